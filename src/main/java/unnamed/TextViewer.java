/*
 * Shows text as wrapped lines on a full-screen canvas, with a header, a footer, a scroll bar and
 * top and bottom ad areas. setText wraps the text to the screen width through TextWrapper, and
 * updateLayout derives the page size and scroll limits. sizeChanged repeats both steps and reuses
 * lineWrapper, so setText must run first. Up and Down move selectedLine and scroll topLine, or
 * show an ad at either end. Fire clicks a visible ad, and the right softkey returns to
 * parentScreen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextViewer extends Canvas
	 {

	private String text;	
	private TextWrapper lineWrapper;

	private int textLeft;

	private int textTop;
	
	/**
	 * Index of the cursor line in wrappedLines. It starts on the last line of the first page.
	 */
	private int selectedLine;
	
	private Vector wrappedLines;
	
	private int lineCount;
	private int linesPerPage;
	/**
	 * Number of lines beyond one page. The scroll bar is drawn only when this is positive.
	 */
	private int maxScroll;
	private int topLine;
	
		private Canvas parentScreen;

	/** Creates a new instance of TextViewer */
	public TextViewer(Canvas parentScreen) {
		textLeft = 3;
		textTop = AppConfig.headerHeight + 10;
		text = "";
		this.parentScreen = parentScreen;
		setFullScreenMode(true);
	}

	private static Font font = AppConfig.smallFont;

	public final void setText(String str) {
		
		this.text = str;

		lineWrapper = new TextWrapper();
		lineWrapper.wrapText(text, getWidth() - 10, font);
		wrappedLines = lineWrapper.getLines();
		updateLayout();
		
	}

	private void updateLayout()
        {
		lineCount = wrappedLines.size();
		textTop = AppConfig.headerHeight + 10;

		// 45 pixels are kept for header and footer. For example, a height of 320 with a 14-pixel
		// font gives 275 / 16 = 17 lines.
		linesPerPage = (getHeight() - 45) / (font.getHeight() + 2);
		// The cursor starts on the last visible line, so the first Down press scrolls by one line.
		selectedLine = linesPerPage - 1;
		maxScroll = lineCount - linesPerPage;
		topLine = 0;
		
	}

	public final void sizeChanged(int llWidth, int llHeight)
	{
	if(LayoutState.lastWidth != getWidth())
	{
	 LayoutState.widthChanged = true;	   
	}
	else{
	LayoutState.widthChanged = false;
	}
	lineWrapper.wrapText(text, getWidth() - 10, font);
	wrappedLines = lineWrapper.getLines();
	updateLayout();
	repaint();   
	}

	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		
	
			// Header painting
	        g.setColor(255, 235, 235);
	        g.fillRect(0, 0, getWidth(), AppConfig.headerHeight + 1);
	        g.setColor(232, 0, 0);
	        g.drawLine(0, AppConfig.headerHeight + 1, getWidth(), AppConfig.headerHeight + 1);
	        g.drawLine(0, AppConfig.headerHeight + 2, getWidth(), AppConfig.headerHeight + 2);
	    	g.drawImage(AppConfig.logo, 1, 0, Graphics.LEFT | Graphics.TOP);
	    	g.setColor(176, 0, 0);
	    	g.setFont(AppConfig.font);
	        g.drawString(AppConfig.appTitle, 3 + AppConfig.logo.getWidth(), 2, Graphics.LEFT | Graphics.TOP);
		
		// Paint Top Half Screen Ad
		AdManager.paintTopAd(g);
		AdManager.showStaticAds(240, 320, AppConfig.headerHeight + 5, getHeight()-18);

		g.setFont(font);
		textLeft = 3;

		// Text starts below the header band whatever updateLayout set, and textTop then moves down
		// one line at a time.
		textTop =  AppConfig.lineHeight + 10 + 28;
		// Paints a full page, or every line when the text is shorter than a page.
		int atlpp = Math.min(linesPerPage, lineCount);
		int linesToPaint = atlpp;
		int counter = topLine;		

		// Scroll bar
		if(maxScroll>0)
		  {

		int totalscrollHeight = linesPerPage * (font.getHeight() + 2);
		// The track height is split into maxScroll + 1 steps, and the remainder is added to the
		// thumb. For example, a 272-pixel track with maxScroll 4 gives 54-pixel steps and a
		// 56-pixel thumb.
		int  yStepScroll = (totalscrollHeight /(maxScroll+1));
		int diff = totalscrollHeight % (maxScroll+1);

		g.setColor(255, 255, 255);
		g.fillRect((getWidth()-4-3), textTop, 4, totalscrollHeight);
		g.setColor(210, 210, 210);
		g.drawRect((getWidth()-4-3), textTop, 4, totalscrollHeight);
		g.setColor(255, 132, 132);
		g.fillRect((getWidth()-4-3),textTop+(counter*yStepScroll), 4, yStepScroll + diff);
		}


		g.setColor(0, 0, 0);
        
	    for(int i = 0; i < linesToPaint; ++i) {
			String line = (String) wrappedLines.elementAt(counter);
		g.drawString(line, textLeft, textTop, Graphics.LEFT|Graphics.TOP);
		
		textTop = textTop + font.getHeight() + 2;
		
		
		counter++;
	    }
	    
		AdManager.paintBottomAd(g);
		
		// Footer
        g.setColor(255, 235, 235);
        g.fillRect(0, getHeight() - AppConfig.lineHeight - 2, getWidth(), AppConfig.lineHeight + 2);
        g.setColor(212, 0, 0);
        g.fillRect(0, getHeight() - AppConfig.lineHeight - 2, getWidth(), 2);
        g.setFont(AppConfig.font);
        
        if(LayoutState.widthChanged) 
        {
        	g.drawString("Back", getWidth() -1, 0, Graphics.RIGHT | Graphics.TOP);
        } 
        else 
        {
        	g.drawString("Back", getWidth() -1, getHeight()-1, Graphics.RIGHT | Graphics.BOTTOM);
        }
	}

	public final void keyRepeated(int keyCode)
        {
	    System.out.println("Appearing in key repeated: ");
	    handleKey(keyCode);
	}

    private void handleKey(int keyCode) {

        // Any key other than fire or 53 hides both ads, so fire can click only an ad shown by the
        // Up or Down press just before it.
        if(keyCode != -5 && keyCode != 53) 
        {
            AdManager.setTopAdVisible(false);
            AdManager.setBottomAdVisible(false);
        }

        switch(keyCode) 
        {
	    case -7:
	    {
        	AppConfig.display.setCurrent(parentScreen);
                        break;

	    }
	    case -5: // FIRE
	    {
	    	if(AdManager.topAdVisible)
	    	{
	    		AdManager.clickTopAd();
	    		System.out.println("Top selected ");
	    	}
	    	if(AdManager.bottomAdVisible)
	    	{
	    		AdManager.clickBottomAd();
	    	}
	    	break;
	    }
	    case -1: //UP
	    {
	         // The cursor stays on the bottom visible line, so each Up scrolls back one line. Once
	         // the first page is reached, Up shows the top ad instead.
	         if(lineCount > linesPerPage)
	         {
	             if(selectedLine == linesPerPage-1) 
	             {
	            	 AdManager.setTopAdVisible(true);
	             } 
	             else 
	             {
	                 selectedLine--;
					
					if(selectedLine < topLine + linesPerPage)
					{
							topLine--;
					}
				}
			}
	    break;
	    }
	    case -2: // DOWN
	    {
	    if(lineCount > linesPerPage) 
	    {
	        // On the last wrapped line, Down shows the bottom ad. Otherwise the cursor moves on,
	        // and topLine follows it as it passes the page.
	        if(selectedLine == lineCount - 1) 
	        {
	        	AdManager.setBottomAdVisible(true);
	        } 
	        else 
	        {
	        selectedLine++;
			
					if(selectedLine >= topLine + linesPerPage) 
					{
						topLine++;
					}
			}
		}
	    break;
	    }
		}
		repaint();
    }

    /**
     * Presses and repeats share handleKey, so holding Up or Down keeps scrolling.
     */
    public final void keyPressed(int keyCode) 
    {
		handleKey(keyCode);
	}



	
}
