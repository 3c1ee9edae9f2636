/*
 * Draws a line chart of stored blood pressure readings on a full-screen canvas, systolic and
 * diastolic, one page of records at a time. computeLayout derives the grid counts and the Y range
 * from the screen size, then reads the first page. processReadRecord and parseRecord split each
 * record into a date label, a systolic value and a diastolic value, kept in three parallel lists.
 * paint draws the grid and then both series, or a no-data message. Keys page through records by
 * totalXCount - 1, open a history list or return to previousScreen.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class BloodPressureGraph extends Canvas 
{
    // UI Layout
    private byte totalYCount; 
    /**
     * Columns that fit across the screen. Each page plots at most totalXCount - 1 readings.
     */
    private byte totalXCount;
    private byte verticalSpacing;
    private byte horizontalSpacing;
    /**
     * Y pixel of the X axis. Value rows are stacked upward from here, verticalSpacing apart.
     */
    private int graphBottomY;
    private int xAxisOriginX;
    private short minValue;     // Lowest value on the Y axis (20 or 40)
    private short maxValue;     // Highest value on the Y axis
    /**
     * Index of the first record on the current page. The page keys move it by totalXCount - 1.
     */
    private short scrollStartIndex; 
    private Canvas previousScreen;
    private boolean noRecordsAvailable;
    /**
     * Raw record strings for the current page. The three vectors below are rebuilt from it in the
     * same order, so index i in each refers to the same reading.
     */
    private Vector vectortext; 
    private Vector systolicValues; 
    private Vector diastolicValues;
    private Vector date; 
    
    /**
     * Spacing is set before computeLayout because it divides the screen size by these values to
     * count rows and columns.
     */
    BloodPressureGraph(Canvas previousScr) 
    {
        noRecordsAvailable=false;
        verticalSpacing=20;
        horizontalSpacing=30;
        minValue=20; // adjusted in computeLayout
        this.previousScreen = previousScr;
        computeLayout();
    }
    
	private void computeLayout() 
        {
        setFullScreenMode(true);
        
        // Rows fit into the height less four text lines. For example, a height of 320 with
        // lineHeight 20 gives (320 - 80) / 20 = 12 rows.
        totalYCount = (byte) (((getHeight() - (4 * AppConfig.lineHeight))) / verticalSpacing);
        System.out.println("total y ordinates.. " + totalYCount);
        
        // With fewer than 10 rows the scale starts at 40 instead of 20, which lifts the whole
        // range by 20.
        if (totalYCount < 10) 
        {
            minValue = 40; 
        } 
        else 
        {
            minValue = 20; 
        }

        // 25 pixels are held back. For example, a width of 240 gives (240 - 25) / 30 = 7 columns.
        totalXCount = (byte) ((getWidth() - 25) / horizontalSpacing);
        System.out.println("Total xordinates: " + totalXCount);
        System.out.println("total x ordinates.. " + totalXCount);
        
        graphBottomY = getHeight() - (3 * AppConfig.lineHeight) + 5;
        // The Y axis sits right of a three-digit label plus a space, leaving room for the value
        // labels drawn right-aligned against it.
        xAxisOriginX = 0 + AppConfig.smallFont.stringWidth("000 "); 
        

        // Each row stands for 20 mmHg and is 20 pixels tall, so one pixel is one mmHg. For
        // example, minValue 20 with 12 rows gives 20 + 20 * 11 = 240.
        maxValue = (short) (minValue + (20 * (totalYCount - 1)));
        System.out.println("BP End Value: " + maxValue);        

        // A null result leaves the value vectors unbuilt, and paint draws the no-data message
        // instead. The view starts again at the first page.
        scrollStartIndex = 0;
        vectortext = AppConfig.recordManager.readRecordRange(0, totalXCount - 1);
        if (vectortext == null) 
        {
            noRecordsAvailable = true;
            return;
        }
        processReadRecord();
    }

    private void processReadRecord() 
    {
    	
        // New vectors each time, so paging replaces the previous page's values instead of adding
        // to them.
        systolicValues = new Vector(); 
        diastolicValues = new Vector();
        date = new Vector();
        System.gc();

        for (int iCounter2 = 0; iCounter2 < vectortext.size(); iCounter2++) 
        {
            parseRecord((String) vectortext.elementAt(iCounter2));
        }
    }

    // Record format: time@systolic@diastolic@...
    private void parseRecord(String sRecordToDisplay) 
    {
        // Holds up to five fields. Only text followed by an '@' is stored, so anything after the
        // last '@' is dropped.
        String xtemp[] = new String[5];
        byte xi = 0;
        String stemp = sRecordToDisplay;
        System.out.println("SRecord: " + sRecordToDisplay);
        int i = stemp.indexOf('@');

        // Each pass takes the text before the next '@', then cuts it off together with the
        // separator. For example, "5@130@85@" yields 5, 130 and 85.
        while (i != -1) 
        {
            xtemp[xi] = stemp.substring(0, i);
            stemp = stemp.substring(i + 1);
            i = stemp.indexOf('@');
            xi++;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(Long.parseLong(xtemp[0])));
        System.out.println("Month : " + calendar.get(Calendar.MONTH));
        // The label is the day, a backslash, then the month. Calendar months count from 0, hence
        // the + 1.
        String dat = calendar.get(Calendar.DATE) + "\\" + (calendar.get(Calendar.MONTH) + 1);
        date.addElement(dat); 

        // Systolic values above the scale are clipped to maxValue and diastolic values below it
        // are raised to minValue, so both stay inside the grid. The opposite ends are not clamped.
        if (Integer.parseInt(xtemp[1]) > maxValue) 
        {
            xtemp[1] = "" + maxValue;
        }
        systolicValues.addElement(xtemp[1]);

        if (Integer.parseInt(xtemp[2]) < minValue) 
        {
            xtemp[2] = "" + minValue;
        }
        diastolicValues.addElement(xtemp[2]);
    }

	/**
	 * Notes whether the width differs from LayoutState.lastWidth, which paintPlainGraph uses to
	 * place the softkey labels. It then rebuilds the layout, which reloads the first page.
	 */
	public final void sizeChanged(int llWidth, int llHeight)
	{
		if(LayoutState.lastWidth != getWidth())
		{
		 LayoutState.widthChanged = true;	   
		}
		else{
		LayoutState.widthChanged = false;
		}
	   computeLayout();
	   repaint();
	   
	}
	
    public final void paint(Graphics g) 
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        
        if(!noRecordsAvailable) 
        {
        	
            paintPlainGraph(g);
            drawSystolic(g);
            drawDiastolic(g);
        } 
        else 
        {
            // Reached when the first page read returned null. Any key then goes back.
            g.setColor(0xB0, 0, 0);
            g.setFont(AppConfig.font);
            g.drawString("No Data Available", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Press any key..", getWidth() / 2, (getHeight() / 2) + AppConfig.lineHeight, Graphics.HCENTER | Graphics.TOP);
        }
        
    }    

    /**
     * Draws the grid, value labels, warning rows, axes, legends and softkey labels. paint then
     * draws the two series over it.
     */
    private void paintPlainGraph(Graphics g)
        {
    
    	g.setFont(AppConfig.smallFont);
        
        // Draw vertical grid lines
        int counter = xAxisOriginX;
        for(byte b = 0; b < totalXCount; b++) 
        {
            g.setGrayScale(200);
            System.out.println("B, dif" + b + ", " + counter);
            // Each vertical line runs from the top row, totalYCount spacings above the axis, down
            // to graphBottomY.
            g.drawLine(counter, (getHeight()-( (3 * AppConfig.lineHeight) + (totalYCount * verticalSpacing)) + 5), counter, graphBottomY);
            
            counter += horizontalSpacing;
        }
        
        // Draw horizontal grid lines and labels
        g.setGrayScale(200);
        
        int iYStartPos = graphBottomY; 
        System.out.println("to start y with, " + AppConfig.lineHeight);
        
        iYStartPos -= (verticalSpacing); // First grid line sits one spacing above the X axis
        
        // j steps through the scale 20 mmHg at a time, in step with iYStartPos, so each row is
        // labelled with the value it stands for.
        short j = minValue;
        // Rows at exactly 140 or 100 get a solid red line and "High", and rows at 120 or 80 a
        // solid green line and "Ok". Other rows stay dotted grey. Only values reachable in steps
        // of 20 from minValue can match.
        for(byte b = 0; b < totalYCount; b++) 
        {
            g.setGrayScale(200);
            g.setStrokeStyle(Graphics.DOTTED);
            System.out.println("B, dif" + b + ", " + iYStartPos);
            
            // Color coding for warnings
            if (j == 140 || j == 100) 
            {
                // Red warnings for High BP limits
                g.setStrokeStyle(Graphics.SOLID);
                g.setColor(0xFF, 0, 0);
                g.drawString("High", xAxisOriginX + ((totalXCount - 1) * horizontalSpacing), iYStartPos + 2, Graphics.LEFT | Graphics.BASELINE);
            } 
            else if (j == 120 || j == 80) 
            {
                // Green for Ideal
                g.setStrokeStyle(Graphics.SOLID);
                g.setColor(0, 0xa4, 0);
                g.drawString("Ok", xAxisOriginX + ((totalXCount - 1) * horizontalSpacing), iYStartPos + 2, Graphics.LEFT | Graphics.BASELINE);
            }
            
            // Draw horizontal line
            g.drawLine(xAxisOriginX, iYStartPos, xAxisOriginX + ((totalXCount - 1) * horizontalSpacing), iYStartPos);
            
            // Draw Y-Axis labels
            g.setColor(0);
            // Labels are right-aligned to the Y axis, in the margin reserved by xAxisOriginX.
            g.drawString(""+j, xAxisOriginX, iYStartPos + 3, Graphics.RIGHT | Graphics.BASELINE);
            
            j += 20;
            iYStartPos -= verticalSpacing;
        }

        // Draw Axes
        g.setColor(0);
        g.setStrokeStyle(Graphics.SOLID);
        
        // X-Axis
        g.drawLine(xAxisOriginX, (graphBottomY), (getWidth() -20), (graphBottomY));
        
        // Y-Axis
        g.drawLine(xAxisOriginX, (AppConfig.lineHeight - 2), xAxisOriginX, graphBottomY);
        
        // Y-Axis Labels
        g.drawString("mmHg", xAxisOriginX, AppConfig.lineHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);
        
        // Systolic Legend
        g.drawString("Systolic", xAxisOriginX + AppConfig.smallFont.stringWidth("mmHg ")+7, AppConfig.lineHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
        g.setColor(0xf4, 0, 0xf4);
        g.drawLine(xAxisOriginX + AppConfig.smallFont.stringWidth("mmHg ")+7,  AppConfig.lineHeight - 2, xAxisOriginX + AppConfig.smallFont.stringWidth("mmHg ")+7+AppConfig.smallFont.stringWidth("Systolic"), AppConfig.lineHeight - 2);
        
        g.setColor(232, 0, 0);
        
        // When the width changed, Back moves to the top right and the Diastolic legend shifts left
        // of it. Otherwise both softkey labels sit on the bottom row.
        if(LayoutState.widthChanged){
	        // Softkey labels and Diastolic legend
	        g.setFont(AppConfig.font);
	    	g.drawString("History", getWidth() -1, getHeight()-1, Graphics.RIGHT | Graphics.BOTTOM);
	    	g.drawString("Back",getWidth()-2, 0, Graphics.RIGHT | Graphics.TOP);
	    	g.setColor(0);
	        g.drawString("Diastolic", getWidth() -AppConfig.smallFont.stringWidth("Back")-6, AppConfig.lineHeight-2, Graphics.RIGHT | Graphics.BOTTOM);
	        g.setColor(106, 119, 238);
	        g.drawLine((getWidth() -AppConfig.smallFont.stringWidth("Diastolic")-AppConfig.smallFont.stringWidth("Back")-6), (AppConfig.lineHeight - 2), (getWidth() -AppConfig.smallFont.stringWidth("Back")-6), (AppConfig.lineHeight - 2));    	
        
        }else{  
	    	
	        // Softkey labels and Diastolic legend
	        g.setFont(AppConfig.font);
	    	g.drawString("History", 1, getHeight()-1, Graphics.LEFT | Graphics.BOTTOM);
	    	g.drawString("Back",getWidth()-1, getHeight()-1, Graphics.RIGHT | Graphics.BOTTOM);
	    	g.setColor(0);
	        g.drawString("Diastolic", getWidth() -2, AppConfig.lineHeight-2, Graphics.RIGHT | Graphics.BOTTOM);
	        g.setColor(106, 119, 238);
	        g.drawLine((getWidth() -AppConfig.smallFont.stringWidth("Diastolic")-2), (AppConfig.lineHeight - 2), (getWidth() -2), (AppConfig.lineHeight - 2));
        }
        
    	// Softkey images sit one text line above the bottom corners.
    	g.drawImage(AppConfig.leftSoftkeyImage, 0, getHeight()-AppConfig.lineHeight - 5, Graphics.LEFT | Graphics.BOTTOM);
    	g.drawImage(AppConfig.rightSoftkeyImage,getWidth() , getHeight()-AppConfig.lineHeight - 5, Graphics.RIGHT | Graphics.BOTTOM);
        
    }

    /**
     * Plots up to totalXCount - 1 systolic readings left to right, one column apart, joined by
     * magenta segments. Each point is coloured by value: 140 or more dark red, exactly 120 green,
     * anything else black.
     */
    private void drawSystolic(Graphics g) 
    {
        g.setColor(0);
        g.setFont(AppConfig.smallFont);
        
        // iCounter is the number of points. After the first point, the loop draws iCounter - 1
        // segments.
        byte iCounter = (byte) Math.min((totalXCount - 1), systolicValues.size());

        // Y of the minValue row, one spacing above the axis. A reading sits value - minValue
        // pixels above it, so 130 with minValue 20 is 110 pixels up.
        int iStartingY = getHeight()-( (3 * AppConfig.lineHeight) + (verticalSpacing)) + 5;
        int nextX;
        int xPos = xAxisOriginX+ horizontalSpacing;
        int currentX = xPos;
        nextX = currentX; 
        // The first date label goes on the upper row under the first column, before the loop takes
        // over from index 1.
        g.drawString((String) date.elementAt(0), nextX, graphBottomY, Graphics.HCENTER | Graphics.TOP);
        System.out.println("ShStarting index value: " + scrollStartIndex + ", bmin: " + iCounter);
        
        // Draw first point
        short value1 = Short.parseShort((String) systolicValues.elementAt(0));
        int y1 = iStartingY - (value1 - minValue); 
        System.out.println("sy, y1: " + iStartingY + ", " + y1);
        
        // The first point is drawn on its own, since no earlier point exists to join it to.
        if (value1 >= 140) 
        { 
            g.setColor(198, 0, 0); // Dark Red
        } 
        else if (value1 == 120) 
        {
            g.setColor(0, 164, 0); // Green
        } 
        else 
        { 
            g.setColor(0); // Black
        }
        g.fillArc(nextX -3, y1 -3, 6, 6, 0, 360);
        // Draw series
        for (byte iCount = 0; iCount < (iCounter - 1); iCount++) 
        {
            g.setColor(0);
            
            // nextX moves one column per reading. currentX and y1 hold the previous point, so each
            // segment joins it to the new one.
            nextX += horizontalSpacing;
            // Alternate date labels between two rows
            if((iCount+1)%2==0){
            	// Labels at even indices sit just under the axis and odd ones one text line lower,
            	// so neighbouring labels alternate rows.
            	g.drawString((String) date.elementAt(iCount+1), nextX, graphBottomY, Graphics.HCENTER | Graphics.TOP);
            }else{
            	g.drawString((String) date.elementAt(iCount+1), nextX, graphBottomY+AppConfig.lineHeight, Graphics.HCENTER | Graphics.TOP);
            }
            short value2 = Short.parseShort((String) systolicValues.elementAt(iCount + 1));
            int y2 = iStartingY - (value2 - minValue);
            
        	g.setColor(0xf4, 0, 0xf4);
            
            // Draw line segment
            g.drawLine(currentX, y1, nextX, y2);
            
            // Draw point
            if (value2 >= 140) 
            { 
                g.setColor(198, 0, 0);
            } 
            else if (value2 == 120) 
            {
                g.setColor(0, 164, 0);
            } 
            else 
            { 
                g.setColor(0);
            }
                        
            g.fillArc(nextX -3, y2 -3, 6, 6, 0, 360);
           
            // Advance
            currentX = nextX;
            y1 = y2;
            xPos += horizontalSpacing;            
        }
    }

    /**
     * Plots the diastolic list the same way as drawSystolic, with a blue line and thresholds of 90
     * for red and exactly 80 for green. It draws no dates. Its point count comes from
     * systolicValues.size(), which equals the diastolic size because parseRecord adds to both.
     */
    private void drawDiastolic(Graphics g) 
    {
        byte iCounter = (byte) Math.min((totalXCount - 1), systolicValues.size());
        int iStartingY = getHeight()-( (3 * AppConfig.lineHeight) + (verticalSpacing)) + 5;
        int nextX;
        int xPos = xAxisOriginX + horizontalSpacing;
        int currentX = xPos;
        nextX = currentX;
        
        System.out.println("ShStarting index value: " + scrollStartIndex + ", bmin: " + iCounter);
        
        short value1 = Short.parseShort((String) diastolicValues.elementAt(0));
        int y1 = iStartingY - (value1 - minValue);
        System.out.println("sy, y1: " + iStartingY + ", " + y1);

        // Diastolic points turn red at 90.
        if (value1 >= 90) 
        { 
            g.setColor(198, 0, 0); 
        }
        else if (value1 == 80) 
        {
            g.setColor(0, 164, 0); 
        }
        else 
        { 
            g.setColor(0); 
        }
        g.fillArc(nextX -3, y1 -3, 6, 6, 0, 360);
        
        g.setColor(0);

        for (byte iCount = 0; iCount < (iCounter - 1); iCount++) 
        {
            nextX += horizontalSpacing;
            short value2 = Short.parseShort((String) diastolicValues.elementAt(iCount + 1));
            int y2 = iStartingY - (value2 - minValue);
            
            g.setColor(106, 119, 238);
            
        // Draw line segment
            g.drawLine(currentX, y1, nextX, y2);
            
            // Draw point
            if (value2 >= 90) 
            { 
                g.setColor(198, 0, 0); 
            } 
            else if (value2 == 80) 
            {
                g.setColor(0, 164, 0); 
            } 
            else 
            { 
                g.setColor(0); 
            }
            g.fillArc(nextX -3, y2 -3, 6, 6, 0, 360);

            currentX = nextX;
            y1 = y2;
            xPos += horizontalSpacing;
        }
    }

    /**
     * With no data, any key returns to previousScreen. Otherwise handleCommand acts on the key. A
     * repaint follows either way.
     */
    public final void keyPressed(int keyCode)
        {
    	
        if (noRecordsAvailable) 
        {
            AppConfig.display.setCurrent(previousScreen);
        } 
        else 
        {        
            handleCommand(keyCode);
        }
        repaint();
    }

    /**
     * A held key gets the same handling as a press, so holding a page key keeps turning pages.
     */
    public final void keyRepeated(int keyCode)
        {
        if (noRecordsAvailable) 
        {
            AppConfig.display.setCurrent(previousScreen);
        } 
        else 
        {        
            handleCommand(keyCode);
        }
    	repaint();
    }

    private void handleCommand(int keyCode)
    {
	    switch(keyCode) 
	    {
	    case -7: // right softkey: back
	    	{
	                AppConfig.display.setCurrent(previousScreen);
	                return;
	    	}
	    case -6: // left softkey: history
	    	{
	    	// The list screen gets this canvas as the screen to return to.
	    	RecordListScreen monitoringRecords = new RecordListScreen(this);
	    	AppConfig.display.setCurrent(monitoringRecords);
                        System.gc();
	    	break;
	    	}
	    case -4: // next page
	        {
	    	// Moves forward one page. If that range comes back empty, the index steps back so the
	    	// last page with data stays on screen.
	    	scrollStartIndex = (short)(scrollStartIndex + totalXCount - 1);
	    	vectortext = AppConfig.recordManager.readRecordRange(scrollStartIndex, totalXCount - 1);
                    if(!(vectortext.size() == 0)) {
                        System.out.println("in Processing data");
	    	processReadRecord();
                    }
                    else {
                        scrollStartIndex = (short)(scrollStartIndex - totalXCount + 1);
                        System.out.println("not in processing data, "+scrollStartIndex);
                    }
	    	break;
	    	}
	    case -3: // previous page
	    	{
	    	// Moves back one page, clamped at 0. With 7 columns, index 6 goes back to 0 and so
	    	// does index 3.
	    	scrollStartIndex = (short)(scrollStartIndex - (totalXCount - 1));
	    	
	    	if(scrollStartIndex < 0)
	    		{
	    		scrollStartIndex = 0;
	    		}
	    	vectortext = AppConfig.recordManager.readRecordRange(scrollStartIndex, totalXCount - 1);
            // A null range leaves the values from the current page in place.
            if (vectortext != null) {
	    	processReadRecord();
            }
	    	break ;
	    	}        
	    }
    }
}
