/*
 * Draws a vertical pop-up menu of strings on a Canvas: a white box with a red frame, the selected
 * row in a red rounded highlight and other rows in grey. Its drawn position is the constructor's
 * top moved up by the menu's height, plus scrollOffset, so scrollOffset slides the menu into or
 * out of view. start and the right soft key each set phase and hand this bar and the canvas to a
 * new AnimationTask on its own Timer, run every 10 ms. keyPressed moves the selection with
 * wrap-around.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class OptionBar {

    private int left;
    private int top;
    private int itemHeight;
    private int fixedLeft = 0;
    /**
     * Added to top when drawing. At totalHeight no row is drawn, and at 0 every row is drawn: with
     * rows 12 px high, 3 options and a given top of 200, totalHeight is 48 and top becomes 152, so
     * offset 0 puts rows at 152, 168 and 184.
     */
    private int scrollOffset;
    private short barWidth;
    private short totalHeight;
    private boolean started;
    private byte selected;    
    /**
     * Set to 0 by start and to 1 by the right soft key, just before a new AnimationTask is
     * scheduled.
     */
    byte phase;
    private Font font;
    private String[] options;
    private Canvas canvas;
    public boolean done, rightAligned;
    
    public OptionBar(int left, int top,
                   String[] options, Font font, Canvas canvas) {
        
        this.left = left;
        this.fixedLeft = left;
        this.top = top;
        
        
        this.canvas = canvas;
        this.options = options;
        // With no options the menu is 0 px high and no row is drawn.
        if (this.options == null) this.options = new String[0];
        

        this.font = font;
        // Without a font, itemHeight and barWidth stay 0.
        if (font != null) itemHeight = font.getHeight();
        // Each row takes its font height plus 4 px of padding.
        totalHeight = (short)((itemHeight + 4) * this.options.length);
        // At scrollOffset 0 the bottom of the menu sits at the top value that was passed in.
        this.top -= totalHeight;
        if (font != null) barWidth = (short)maxOptionWidth();
    }
    
   
     public final int getScrollOffset() { return scrollOffset; }
   
     public final int getSelected() { return selected; }

     final void scrollUp() {
        scrollOffset -= 4;
        if (scrollOffset <= 0) scrollOffset = 0;
    }

      final void scrollDown() {
        scrollOffset += 4;
        // The offset never stops at exactly totalHeight: with totalHeight 48, a step from 44 to 48
        // is set to 50.
        if (scrollOffset >= totalHeight) scrollOffset = totalHeight + 2;
    }

      public final int getTotalHeight() { return totalHeight; }
    
    private int maxOptionWidth() {
        int maxWidth = 0;
        for (int i = 0; i < options.length; i++) {        
           
            int width = font.stringWidth(options[i]);
            if (maxWidth < width) maxWidth = width;
        }
        // The extra 25 px leave room for the highlight inset and padding.
        return maxWidth + 25;
    }
    
    public final void start(boolean down) {
        started = true;
        // started was just set, so this branch runs on every call and opens with the menu fully
        // hidden.
        if (started) {
            scrollOffset = totalHeight;
            phase = 0;
            new Timer().scheduleAtFixedRate(new AnimationTask(this, canvas), 10, 10);
        }
    }
   
    public final void paint(Graphics g) {
        // The right edge is kept 25 px in from the canvas edge.
        if (rightAligned)
            left = canvas.getWidth() - (barWidth + 25);
        else left = fixedLeft;
        
        g.setFont(font);
        g.setColor(0x0);
       
        g.setColor(0xFF, 0xFF, 0xFF);
        // Background runs 2 px past the menu on every side.
        g.fillRect(left - 2, top + scrollOffset - 2, barWidth + 4, totalHeight + 4);
        
        int m = top + scrollOffset;
        int i = 0;
        // Rows that would start at or below the menu's bottom are not drawn, which hides what is
        // scrolled down.
        while (i < options.length && m < top + totalHeight) {

            // Pale fill and two red outlines. The label then uses the last colour set, red.
            if (selected == i) {               
                g.setColor(0xFF, 0xEC, 0xEC);
                g.fillRoundRect(left + 4, m + 4, barWidth - 8, itemHeight, 4, 4);
                g.setColor(0xFF, 0xB7, 0xB7);
                g.drawRoundRect(left + 4, m + 4, barWidth - 8, itemHeight, 4, 4);
                g.setColor(0xD4, 0x0, 0);
                g.drawRoundRect(left + 3, m + 3, barWidth - 6, itemHeight + 2, 6, 6);
                g.drawRoundRect(left + 2, m + 2, barWidth - 4, itemHeight + 4, 8, 8);
            } else {
                g.setGrayScale(0x37);
            }
            g.drawString(options[i], left + 6, m + 4, Graphics.LEFT | Graphics.TOP);
            m += itemHeight + 4;
            
            // Writes the next row's y to standard output on each pass.
            System.out.println("Coming in loop of option bar menu.."+m);
                       
            i++;
        }        
        
        g.setColor(0xDC, 0x0, 0);
        g.drawRect(left - 1, top + scrollOffset - 1, barWidth + 3, totalHeight + 2);   // whole options menu rectangle
        
    }
    
    // raw device key codes: -1 up, -2 down, -7 right soft key
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1:
                if (selected == 0) selected = (byte)(options.length - 1);
                else selected--;
            break;
            case -2:
                if (selected == options.length - 1) selected = 0;
                else selected++;
            break;
            // Before start only done is cleared. After start the close phase is scheduled.
            case -7:
                if (!started) done = false;
                else {
                    phase = 1;
                    new Timer().scheduleAtFixedRate(new AnimationTask(this, canvas), 10, 10);
                }
            break;
        }
    }
}
