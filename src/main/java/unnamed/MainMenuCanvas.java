/*
 * Draws a full-screen menu of nine entries with a header, top and bottom ads, an optional
 * scrollbar and a soft key bar. Key presses become moves, ad highlights or a switch to another
 * screen. initLayout decides how many rows fit, and scrollOffset with selectedIndex keeps the
 * selected row inside that window; sizeChanged reruns the layout. Moving up from the first entry
 * or down from the last highlights the AdManager top or bottom ad, which the select keys then
 * open.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import obbeZa.EngineContext;
import obbeZa.EngineMidlet;
import obbeZa.MidletHolder;
import obbeZa.ScreenType;
import obbeZa.VservManager;

public final class MainMenuCanvas extends Canvas {

    /**
     * keyPressed maps selectedIndex 0 to 8 to these entries by position, so their order matters.
     */
    private String[] menuItems = {"History","Log Entry", "Graph","Symptoms", "Useful Tips", "My Details", "App Power !", "About", "Help"};
    private int leftMargin;
    private int listTop,listHeight;
    private byte selectedIndex;         // index of currently selected item

    /** number of visible items on the screen */
    private byte visibleItems;
    /** maximum vertical scroll value, i.e., index of the last item that can appear on top */
    private byte maxScrollOffset;
    /** current vertical scroll value */
    private byte scrollOffset;  // index of first visible item
    /**
     * One viewer is reused for the Symptoms, Useful Tips and Help texts, and each selection
     * replaces its text.
     */
    private TextViewer textScreen;
    private Timer refreshTimer;

    public MainMenuCanvas() {
        setFullScreenMode(true);
        initLayout();
        textScreen = new TextViewer(this);

    // The timer is scheduled only once: the task first runs after 600 ms, then every 300 ms.
    if (null == refreshTimer)
      	{
     		refreshTimer = new Timer();
     		refreshTimer.schedule(new RepaintTask(this,this), 600, 300);
    	}
	AdManager.startBackgroundTask();
    }

    /**
     * Works out how many rows fit below the header, the 31 pixels above the first row that paint
     * leaves for the top ad, and above the soft key bar. Each row is lineHeight+5 pixels tall.
     */
    private void initLayout() {
        leftMargin = 8;
        listTop = AppConfig.headerHeight + 10;
        listHeight = getHeight()-(listTop+3+28+AppConfig.lineHeight+5);
        // Example: with a 320 pixel screen, headerHeight 30 and lineHeight 15, listTop is 40,
        // listHeight is 320-91 = 229 and visibleItems is 229/20 = 11.
        visibleItems =  (byte) (listHeight / (AppConfig.lineHeight+5));
        System.out.println("no. of vertical items: " + visibleItems);
        // This can be zero or negative when all nine entries fit; for example, 9-11 = -2. paint
        // then draws no scrollbar.
        maxScrollOffset = (byte) (menuItems.length - visibleItems);
        scrollOffset = 0;
    }

    public final void paint(Graphics g) {
        setFullScreenMode(true);
    	int canvasWidth = getWidth();
	//main canvas setup
        g.setColor(255,255,255);
        g.fillRect(0, 0, canvasWidth, getHeight());

        g.setColor(255,235,235);
        g.fillRect(0, 0, getWidth(), AppConfig.headerHeight+1);
        g.setColor(232, 0, 0);
        g.drawLine(0, AppConfig.headerHeight+1, getWidth(), AppConfig.headerHeight+1);
        g.drawLine(0, AppConfig.headerHeight+2, getWidth(), AppConfig.headerHeight+2);
        g.drawImage(AppConfig.logo, 1, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(176, 0, 0);
        g.setFont(AppConfig.font);
        g.drawString(AppConfig.appTitle, AppConfig.logo.getWidth()+3, 2, Graphics.TOP | Graphics.LEFT);

	  	// Top ad
            AdManager.paintTopAd(g);
            // This runs after paintTopAd, so on the very first paint no static image is loaded yet
            // and the top ad appears from the next paint on. topY is 5 pixels below the header,
            // and bottomY is 18 pixels above the screen bottom.
            AdManager.showStaticAds(240,320,AppConfig.headerHeight + 5,getHeight()-18);

    g.setFont( AppConfig.font );
        // Rows start 31 pixels below listTop, which leaves room for the top ad.
        int top = listTop + 3 + 28;
        int right = 0; // space taken by the scrollbar

        // Caps the rows drawn so index never runs past menuItems when more rows fit than there are
        // entries.
        int limit = Math.min(visibleItems, menuItems.length);
        int index = scrollOffset;
        g.setColor(0x000000);

        // draw the scrollbar only if needed; top is the y of the first line 

        if (maxScrollOffset > 0) {
            int SCROLL_WIDTH = 4;
            // The selected-row rectangles below shift left by this width to clear the scrollbar;
            // the text is not shifted.
            right = SCROLL_WIDTH;
	    	int totalBarHeight = (AppConfig.lineHeight+5) * visibleItems;

        // The track is split into maxScrollOffset+1 steps, and the remainder is added to the thumb
        // so it reaches the track end at the last offset. A 103 pixel track with maxScrollOffset 4
        // gives a 20 pixel step and a 23 pixel thumb, which at offset 4 spans 80 to 103.
        int barHeight = totalBarHeight / (maxScrollOffset + 1);
        int heightRemains = totalBarHeight % (maxScrollOffset + 1);

	    // border
            g.setColor(255, 255, 255);
            g.fillRect(getWidth() - SCROLL_WIDTH - 2, top-1, SCROLL_WIDTH, totalBarHeight);
            g.setColor(210, 210, 210);
            g.drawRect(getWidth() - SCROLL_WIDTH - 2, top-1, SCROLL_WIDTH, totalBarHeight);
	        // inner bar
            g.setColor(255,132,132);
            g.fillRect(getWidth() - SCROLL_WIDTH - 2, top - 1 + (scrollOffset*barHeight),
		  SCROLL_WIDTH+1, barHeight+heightRemains);

		}

        while (limit-- > 0) {

            if (selectedIndex == index) {
                g.setColor(255, 236, 236);
        // A pale fill and a pink border come first, then two red rounded rectangles, each one
        // pixel further out, form the selection frame.
        g.fillRoundRect(leftMargin-1-right, top, canvasWidth-(leftMargin*2-2)-right, AppConfig.lineHeight + 4, 6, 6);
                g.setColor(255, 187, 187);
        g.drawRoundRect(leftMargin-1-right, top, canvasWidth-(leftMargin*2-2)-right, AppConfig.lineHeight + 4, 6, 6);
        g.setColor(232, 0, 0);
        g.drawRoundRect(leftMargin-2-right, top-2, canvasWidth-((2*leftMargin)-4)-right, AppConfig.lineHeight+8, 8, 8);

                g.drawRoundRect(leftMargin-3-right, top-1, canvasWidth-((2*leftMargin)-6)-right, AppConfig.lineHeight+6, 10, 10);
                g.drawString(menuItems[index], leftMargin + 5, top + 2, Graphics.TOP | Graphics.LEFT);
            }
            else {
		g.setColor(50,50,50);
		g.drawString(menuItems[index], leftMargin + 5, top + 2, Graphics.TOP | Graphics.LEFT);
            }
            top = top + AppConfig.lineHeight + 5;
            index++;
        }

	  // Bottom ad
	  AdManager.paintBottomAd(g);

	// Soft key bar

	g.setColor(255, 235, 235);
	g.fillRect(0, getHeight() - AppConfig.lineHeight - 2, getWidth(), AppConfig.lineHeight + 2);
    g.setColor(212,0,0);
	g.fillRect(0, getHeight()- AppConfig.lineHeight - 2, getWidth(), 2);
        g.setFont(AppConfig.font);
	// widthChanged is set by sizeChanged. When it is set, Select goes bottom-right and Exit
	// top-right; otherwise Select goes bottom-left and Exit bottom-right.
	if (LayoutState.widthChanged) {
	    g.drawString("Select", getWidth()-1, getHeight()-1, Graphics.BOTTOM | Graphics.RIGHT);
	    g.drawString("Exit", getWidth()-1, 0, Graphics.TOP | Graphics.RIGHT);
	}
	else {
            g.drawString("Select", 1, getHeight()-1, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Exit", getWidth()-1, getHeight()-1, Graphics.BOTTOM | Graphics.RIGHT);
	}
    }


    public final void keyPressed(int keyCode) {

	// Every key except -5 and KEY_NUM5 first clears both ad highlights, so -6 selects a menu entry
	// but never opens an ad.
	if((keyCode != -5) && (keyCode != Canvas.KEY_NUM5)) {
	    AdManager.setTopAdVisible(false);
	    AdManager.setBottomAdVisible(false);
	}
        switch (keyCode) {

            case -1:  // up
                // Up on the first entry highlights the top ad instead of moving. Otherwise the
                // window scrolls up once the selection leaves its top row.
                if (selectedIndex == 0) {
					AdManager.setTopAdVisible(true);
					break;
	    		}
                selectedIndex--;
                if (selectedIndex < scrollOffset) {
                    scrollOffset--;
                }
                break;
            case -2:  // down
                // Down on the last entry highlights the bottom ad. Otherwise the window scrolls
                // once the selection passes its last visible row.
                if (selectedIndex == menuItems.length - 1) {
					AdManager.setBottomAdVisible(true);
					break;
	    		}
                selectedIndex++;
                if (selectedIndex >= scrollOffset + visibleItems) {
                    scrollOffset++;
                }
                break;

	      	case -7: // right soft key: show the end ad
		// This key uses the class's own guard and config table, apart from AdManager.showVservAd,
		// so its end ad is requested at most once; the early returns also skip repaint.
		vservMidlet = MidletHolder.midlet;

		if (isEndInstanceRunning) {
		    return;
		}

		isEndInstanceRunning = true;

		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");

		VservManager vservManager = new VservManager(vservMidlet, configHashTable);
		vservManager.showAtEnd();
		return;
            case -6:
            case -5:
            case Canvas.KEY_NUM5:

		// A highlighted ad is opened; after a bottom-ad click, the menu action is skipped.
		if (AdManager.topAdVisible) {
		    AdManager.clickTopAd();
		}

		if (AdManager.bottomAdVisible) {
		    AdManager.clickBottomAd();
		    break;
		}
		
		// selectedIndex is the absolute entry index, not the row on screen.
		switch (selectedIndex) {
                    case(0):
		    RecordListScreen historyScreen = new RecordListScreen(this);
                    AppConfig.display.setCurrent(historyScreen);
                    System.gc();
                    break;


                    case(1):

					BloodPressureCanvas bloodPressureCanvas = new BloodPressureCanvas(this);
                    AppConfig.display.setCurrent(bloodPressureCanvas);
                    System.gc();
                    break;

                    case(2):
                    BloodPressureGraph graph = new BloodPressureGraph(this);
                    AppConfig.display.setCurrent(graph);
                    System.gc();
                    break;

                    case(3):
				        //Symptoms
				        textScreen.setText(" SYMPTOMS OF HIGH BLOOD PRESSURE  \n \n High blood pressure typically has no symptoms, that is why it is called as Silent killer.  \n Although there are many coincidental symptoms that are widely believed to be associated with high blood pressure. \n These are: \n Headaches, especially pulsating headaches behind the eyes that occur early in the morning, Visual disturbances, Nausea, Irregular Heartbeat and Pounding in Chest/Ears/Neck and Difficulty in Breathing. \n \n SYMPTOMS OF LOW BLOOD PRESSURE \n Symptoms of Low blood pressure may include :  \n Dizziness,  Fainting,  Changes in the state of the mind such as confusion, anxiety, difficulty in concentrating, Nausea, Sudden feeling of cold and clammy feet and hands, Everything suddenly goes dark, Irritation towards noise. \n \n NOTE: \n Anyone can get high blood pressure. But, some people have a greater chance of having it because of things they can\u2019t change. These are: \n 1. Age: The chance of having high blood pressure increases as you get older. \n 2. Gender: Before age 55, men have a greater chance of having high blood pressure. Women are more likely to have high blood pressure after menopause. \n 3. Family history: High blood pressure tends to run in some families. \n 4. Race: African-Americans are at increased risk for high blood pressure. \n \n \n \n ");
				
               		 AppConfig.display.setCurrent(textScreen);
             	 	 break;

         case(4):
				//Useful Tips
                textScreen.setText("USEFUL TIPS  \n \n 1. Know your blood pressure: Have it checked regularly. \n \n 2. Know what your weight should be: Use BMI tool (Body Mass Index) to calculate what body weight you should have according to your age. Check with your doctor for more details. \n \n 3. Don't use too much salt in cooking or at meals. Avoid salty foods. \n \n 4. Limit alcohol intake: Consumption of alcohol increases chances of high blood pressure. \n \n 5. Add fresh vegetables, fruits, nuts, grains and low-fat dairy food in your diet. Your doctor should help you in preparing diet plan. Follow diet plan to reduce high blood pressure. \n \n 6. Take your medicine exactly as prescribed. Don't run out of pills even for a single day. \n \n 7. Follow your doctor's advice about physical activity. \n \n 8. Quit smoking. \n \n 9. Note your BP readings and share with your Doctor. \n \n 10.Manage stress: People react to stress in different ways. For some, stress can cause their blood pressure to go up. Talk to your doctor about how you can lower stress. Exercise and getting a good night\u2019s sleep can help. \n \n \n \n ");
				
               		 AppConfig.display.setCurrent(textScreen);
			break;

		case(5):
				PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
				AppConfig.display.setCurrent(detailsCanvas);
			break;

			case(6):
				EngineContext.engineActive = false;
				// With launchMode 1 the App Power screen is shown. Otherwise the display returns
				// to the stored lastScreen, which is read before this canvas is stored in its
				// place.
				if (EngineContext.launchMode == 1) {
					EngineMidlet.showAppPower(this);
				} else {
					AppConfig.display.setCurrent(ScreenType.lastScreen);
				}
				ScreenType.lastScreen = this;
					break;

		case(7):
				EngineMidlet.showAbout(this);
			break;

		
        case(8):
				//Help
				textScreen.setText("Log Entries: Record your daily Systolic and Diastolic pressures along with the pulse rates. \n \n History: Track your Blood Pressure log entries. \n \n Graph: View the graphical representation of your Systolic and Diastolic pressures . \n \n Symptoms: Displays Common symptoms for High Blood pressure and Low Blood pressure . \n \n Useful tips: Displays Useful tips to keep your blood pressure in control. \n \n My Details: Allows you to Edit your personal details. \n \n App Power ! : Allows you to do various things like finding Updated & Upgraded Applications, Downloading more/free Applications, Sharing of Applications with friends, Writing Reviews, Rating, Reporting a bug, giving feedback and Suggestions to improve the Applications.. \n \n About : \n About Product : Allows you to know details of the products \n About Us : Allows you to know details of the company \n \n \n \n ");
				                
				AppConfig.display.setCurrent(textScreen);
			break;
            }
            break;
        }
        // Every key that reaches this point repaints, including codes not handled above.
        repaint();

    }

    public final void sizeChanged(int w, int h) {
	// Record whether the canvas width differs from the stored width
        if (LayoutState.lastWidth != getWidth()) 
	  	LayoutState.widthChanged = true;
	else 
	    LayoutState.widthChanged = false;
        initLayout();

        // initLayout has just reset scrollOffset to 0, so the window is moved to keep the
        // selection visible. For example, selectedIndex 8 with 5 visible rows gives scrollOffset
        // 8-5+1 = 4, making the selection the last row.
        if (selectedIndex >= visibleItems) {
            scrollOffset = (byte) (selectedIndex - visibleItems + 1);
        }
        if (scrollOffset < 0)
            scrollOffset = 0;
    	repaint();
    }

    /**
     * State for the -7 end ad, kept apart from AdManager's fields of the same names.
     */
    static Hashtable configHashTable;
	static MIDlet vservMidlet;
    static boolean isEndInstanceRunning;
}
