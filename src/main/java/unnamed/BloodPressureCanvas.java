/*
 * Full-screen entry screen for one blood pressure log with five rows: date, systolic, diastolic,
 * pulse and notes. Arrow keys move the selection and scroll a window over the rows. Fire or 5
 * opens a Form holding a DateField or TextField for the selected row, and commandAction checks the
 * result of Done, stores display text in values and storage text in rawValues, and switches back.
 * The left soft key, or Yes in the dialog that Back opens, calls validateEntries, which flags the
 * first missing required row or hands the joined rawValues to AppConfig.recordManager. Results
 * pass through hasError and errorCode: paint draws them as a message box and keyPressed clears
 * them on the next key.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public final class BloodPressureCanvas extends Canvas implements CommandListener {

    /**
     * Row captions drawn left of each value. Their count of five fixes the number of rows used by
     * layout, scrolling and the down-key limit.
     */
    private String[] fieldLabels;
    /**
     * Text shown for each row. The first three must be non-empty before a save, as checked by
     * validateEntries and hasAnyValue.
     */
    private String[] values;
    /**
     * Text written to storage, parallel to values. For the date row it holds epoch milliseconds
     * instead of the displayed date.
     */
    private String[] rawValues;
    private int labelWidth;
    private int marginX;
    private int topY;
    private int listHeight;
    /**
     * Number of rows that fit in the list area, set by computeLayout.
     */
    private byte visibleRows;
    /**
     * Field count minus visibleRows. Zero or less means every row fits and no scroll bar is drawn.
     */
    private byte maxScroll;
    /**
     * Index of the first row drawn. It is kept so that selectedRow stays inside the visible
     * window.
     */
    private byte scrollOffset;
    /**
     * 0 is normal editing. 1 shows the save confirmation dialog, which then takes over key
     * handling.
     */
    private byte mode;
    /**
     * Highlighted button in the confirmation dialog: 0 is Yes and 1 is No.
     */
    private byte confirmChoice;
    private byte selectedRow;
    private Form form;
    /**
     * Current editor for rows 1 to 4. keyPressed replaces it each time a row is opened, and
     * commandAction reads it back.
     */
    private TextField input;
    private Command doneCommand;
    /**
     * Selects the overlay message. Codes 0 to 3 name a missing row and 4 to 6 report a save
     * outcome. With 4 or more, the next key press returns to the parent screen.
     */
    private byte errorCode;
    private boolean hasError;
    private DateField dateField;
    /**
     * Epoch milliseconds as a decimal string. It seeds the date editor and is replaced when a
     * valid date is accepted.
     */
    private String timestamp;
    private Canvas parentCanvas;

    /**
     * Runs when Done is pressed on the edit form, and selectedRow tells which editor the form
     * holds. A rejected entry shows an error Alert whose next screen is the form, so the user can
     * correct it. An accepted or empty entry switches back to this canvas.
     */
    public final void commandAction(Command c, Displayable s) {
        if (c == this.doneCommand) {
            try {
            switch (this.selectedRow) {
                case 0:
                    Date date = this.dateField.getDate();
                    // Dates later than the present moment are refused; both sides of the
                    // comparison are epoch milliseconds.
                    if (date.getTime() > new Date().getTime()) {
                        AppConfig.display.setCurrent(new Alert("Note", "Invalid Date Entered", null, AlertType.ERROR), this.form);
                    } else {
                        this.timestamp = String.valueOf(date.getTime());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Example: day 5, month index 2, 9:07 displays as "5\3\<year> ( 9:7 )".
                        // Calendar.MONTH counts from zero, so one is added, and hours and minutes
                        // are not zero-padded.
                        this.values[this.selectedRow] = new StringBuffer()
                                .append(calendar.get(Calendar.DATE))
                                .append("\\").append(calendar.get(Calendar.MONTH) + 1)
                                .append("\\").append(calendar.get(Calendar.YEAR))
                                .append(" ( ").append(calendar.get(Calendar.HOUR_OF_DAY))
                                .append(":").append(calendar.get(Calendar.MINUTE))
                                .append(" ) ").toString();
                        this.rawValues[this.selectedRow] = this.timestamp;
                        AppConfig.display.setCurrent(this);
                    }
                    break;
                case 1:
                    String systolic = this.input.getString();
                    // An empty field leaves the stored value unchanged and only returns to the
                    // canvas.
                    if (!systolic.equalsIgnoreCase("")) {
                        // Systolic is accepted from 50 to 240 inclusive. The non-short-circuit |
                        // parses the string twice, and any parse failure goes to the
                        // NumberFormatException handler below.
                        if ((Integer.parseInt(systolic) > 240) | (Integer.parseInt(systolic) < 50)) {
                            AppConfig.display.setCurrent(new Alert("Note", "Invalid Value", null, AlertType.ERROR), this.form);
                        } else {
                            this.values[this.selectedRow] = systolic;
                            this.rawValues[this.selectedRow] = systolic;
                            AppConfig.display.setCurrent(this);
                        }
                    } else {
                        AppConfig.display.setCurrent(this);
                    }
                    break;
                case 2:
                    String diastolic = this.input.getString();
                    if (!diastolic.equalsIgnoreCase("")) {
                        // Diastolic is accepted from 35 to 140 inclusive.
                        if ((Integer.parseInt(diastolic) > 140) | (Integer.parseInt(diastolic) < 35)) {
                            AppConfig.display.setCurrent(new Alert("Note", "Invalid Value", null, AlertType.ERROR), this.form);
                        } else {
                            this.values[this.selectedRow] = diastolic;
                            this.rawValues[this.selectedRow] = diastolic;
                            AppConfig.display.setCurrent(this);
                        }
                    } else {
                        AppConfig.display.setCurrent(this);
                    }
                    break;
                case 3:
                    String pulse = this.input.getString();
                    if (!pulse.equalsIgnoreCase("")) {
                        // Pulse is accepted from 40 to 100 inclusive.
                        if ((Integer.parseInt(pulse) > 100) | (Integer.parseInt(pulse) < 40)) {
                            AppConfig.display.setCurrent(new Alert("Note", "Invalid Value", null, AlertType.ERROR), this.form);
                        } else {
                            this.values[this.selectedRow] = pulse;
                            this.rawValues[this.selectedRow] = pulse;
                            AppConfig.display.setCurrent(this);
                        }
                    } else {
                        AppConfig.display.setCurrent(this);
                    }
                    break;
                default:
                    // Row 4, the note, is stored exactly as typed with no checks and may be empty.
                    this.values[this.selectedRow] = this.input.getString();
                    this.rawValues[this.selectedRow] = this.input.getString();
                    AppConfig.display.setCurrent(this);
                    break;
            }
            } catch (NumberFormatException e) {
                // A lone "-" is no number: it is refused like a value out of range.
                AppConfig.display.setCurrent(new Alert("Note", "Invalid Value", null, AlertType.ERROR), this.form);
            }
            // The repaint runs after every Done, including when an Alert is shown.
            this.repaint();
        }
    }

    /**
     * parent is the screen shown again when this one closes. The initial timestamp is the current
     * time, so the date editor starts at now.
     */
    public BloodPressureCanvas(Canvas parent) {
        this.fieldLabels = new String[]{"Date : ", "Systolic : ",
                "Diastolic : ", "Pulse : ", "Notes : "};
        this.values = new String[]{"", "", "", "", ""};
        this.rawValues = new String[]{"", "", "", "", ""};
        this.form = new Form("Blood Pressure Tracker");
        this.input = new TextField("", "", 50, TextField.ANY);
        this.doneCommand = new Command("Done", Command.OK, 1);
        parentCanvas = parent;
        this.timestamp = String.valueOf(new Date().getTime());
        this.setFullScreenMode(true);
        this.labelWidth = AppConfig.font
                .stringWidth("XXXXXXXXXXXX");
        this.form.addCommand(this.doneCommand);
        this.form.setCommandListener(this);
        this.computeLayout();
    }

    /**
     * Derives list geometry from the canvas height: the list area is the height minus topY, two
     * text lines and 10 pixels, cut into rows of lineHeight + 7. Example with height 320,
     * headerHeight 30 and lineHeight 16: topY is 48, the area is 320 − 90 = 230, visibleRows is
     * 230 / 23 = 10, and maxScroll is 5 − 10 = −5, so every row fits.
     */
    private void computeLayout() {
        this.marginX = 2;
        this.topY = AppConfig.headerHeight + 18;
        this.listHeight = this.getHeight()
                - (this.topY + 2 * AppConfig.lineHeight + 10);
        this.visibleRows = (byte) (this.listHeight / (AppConfig.lineHeight + 7));
        System.out.println("no. of vertical items: " + this.visibleRows);
        this.maxScroll = (byte) (this.fieldLabels.length - this.visibleRows);
        this.scrollOffset = 0;
    }

    /**
     * Stores in LayoutState whether the width differs from LayoutState.lastWidth, and paint uses
     * that to place the soft key labels. computeLayout resets the scroll, so the offset is then
     * set again to keep the selected row visible.
     */
    public final void sizeChanged(int width, int height) {
        if (LayoutState.lastWidth != this.getWidth()) {
            LayoutState.widthChanged = true;
        } else {
            LayoutState.widthChanged = false;
        }
        computeLayout();
        // Example: with 3 visible rows and selectedRow 4 the offset becomes 2, so rows 2 to 4 are
        // shown with the selection at the bottom.
        if (selectedRow >= visibleRows) {
            this.scrollOffset = (byte) ((selectedRow - visibleRows) + 1);
        }
        if (scrollOffset < 0) {
            this.scrollOffset = 0;
        }
        this.repaint();
    }

    /**
     * Saves the entry or flags why it can't. The check covers only the first three rows, because
     * length − 2 leaves out pulse and notes, and the first empty one sets errorCode to its index
     * and returns without saving. Every path sets hasError, so paint always shows a message box
     * afterwards.
     */
    private void validateEntries() {
        for (byte i = 0; i < this.values.length - 2; i++) {
            if (this.values[i].length() <= 0) {
                this.hasError = true;
                this.errorCode = i;
                return;
            }
        }
        String str = "";
        // Join the raw values with '@' separators for storage
        for (int i = 0; i < this.rawValues.length; i++) {
            // Example: rawValues of a timestamp, "120", "80", "" and "" become the timestamp
            // followed by "@120@80@@@". Empty rows still add their separator, so the string always
            // has five fields.
            str += this.rawValues[i] + "@";
            System.out.println("str:" + str);
        }
        if (AppConfig.recordManager.addRecord(str)) {
            this.hasError = true;
            this.errorCode = 5;
        } else {
            this.hasError = true;
            this.errorCode = 4;
        }
        System.gc();
    }

    /**
     * Redraws the whole screen in layers, back to front. First come the header with logo and title
     * and the ads, then the "Log New Entry" caption and the visible window of rows with a scroll
     * bar when they overflow. The soft key bar follows, and last any pending message or the save
     * dialog on top.
     */
    public final void paint(Graphics g) {
        this.setFullScreenMode(true);
        int sw = this.getWidth();
        g.setGrayScale(255);
        g.fillRect(0, 0, sw, this.getHeight());

        //painting header
        g.setColor(255, 235, 235);
        g.fillRect(0, 0, this.getWidth(), AppConfig.headerHeight + 1);
        g.setColor(232, 0, 0);
        g.drawLine(0, AppConfig.headerHeight + 1, this.getWidth(),
                AppConfig.headerHeight + 1);
        g.drawLine(0, AppConfig.headerHeight + 2, this.getWidth(),
                AppConfig.headerHeight + 2);
        g.drawImage(AppConfig.logo, 1, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(176, 0, 0);
        g.setFont(AppConfig.font);
        g.drawString(AppConfig.appTitle, AppConfig.logo.getWidth() + 3, 2,
                Graphics.TOP | Graphics.LEFT);

        AdManager.paintTopAd(g);
        AdManager.showStaticAds(240, 320, AppConfig.headerHeight + 5,
                this.getHeight() - 18);
        g.setFont(AppConfig.font);

        //painting list
        int listY = this.topY + 18;
        g.setColor(191, 0, 0);
        g.setFont(AppConfig.font);
        g.drawString("Log New Entry ", this.marginX - 2, listY,
                Graphics.TOP | Graphics.LEFT);
        int rowY = listY + AppConfig.lineHeight + 7;
        // Caps the row count at five when more rows fit than exist.
        int rowCount = Math.min(this.visibleRows, this.fieldLabels.length);
        byte row = this.scrollOffset;
        int scrollBarWidth = 0;
        // The track height is visibleRows × (lineHeight + 7), split into maxScroll + 1 thumb
        // positions. The remainder of the division is added to the thumb, so at the last offset it
        // ends exactly at the track bottom. Example: 3 visible rows, lineHeight 16 and maxScroll 2
        // give a track of 69 and a thumb of 23, and offset 1 places the thumb 23 pixels down.
        if (this.maxScroll > 0) {
            scrollBarWidth = 4;
            int barHeight = this.visibleRows * (AppConfig.lineHeight + 7);
            int thumbHeight = barHeight / (this.maxScroll + 1);
            int thumbExtra = barHeight % (this.maxScroll + 1);
            g.setColor(255, 255, 255);
            g.fillRect(this.getWidth() - 4 - 4, rowY, 4, barHeight);
            g.setColor(210, 210, 210);
            g.drawRect(this.getWidth() - 4 - 4, rowY, 4, barHeight);
            g.setColor(122, 122, 254);
            g.fillRect(this.getWidth() - 4 - 4, rowY + row * thumbHeight, 4,
                    thumbHeight + thumbExtra);
        }
        for (int n = 0; n < rowCount; n++) {
            // labelWidth is measured again for each row, so each value starts right after its own
            // label instead of in a shared column.
            this.labelWidth = AppConfig.font.stringWidth(this.fieldLabels[row]);
            // The selected row gets a filled highlight across the width, plus rounded outlines
            // around its value area.
            if (this.selectedRow == row) {
                g.setColor(255, 236, 236);
                g.fillRoundRect(this.marginX - 2, rowY,
                        sw - (2 * this.marginX - 4) - scrollBarWidth,
                        AppConfig.lineHeight + 6, 6, 6);
                g.setColor(255, 183, 183);
                g.drawRoundRect(this.labelWidth + this.marginX - 2, rowY, sw,
                        AppConfig.lineHeight + 6, 12, 12);
                g.setColor(232, 0, 0);
                g.drawRoundRect(this.labelWidth + this.marginX, rowY - 2, sw,
                        AppConfig.lineHeight + 10, 14, 14);
                g.drawRoundRect(this.labelWidth + this.marginX - 1, rowY - 1, sw,
                        AppConfig.lineHeight + 8, 16, 16);
                g.drawString(this.values[row], this.labelWidth + this.marginX + 1,
                        rowY + 2, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.fieldLabels[row], this.marginX + 1, rowY + 2,
                        Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(55, 55, 55);
                g.drawString(this.values[row], this.labelWidth + this.marginX + 1,
                        rowY + 2, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.fieldLabels[row], this.marginX + 1, rowY + 2,
                        Graphics.TOP | Graphics.LEFT);
            }
            rowY = rowY + AppConfig.lineHeight + 7;
            row++;
        }

        AdManager.paintBottomAd(g);

        //painting soft key bar
        g.setColor(255, 235, 235);
        g.fillRect(0, this.getHeight() - AppConfig.lineHeight - 2,
                this.getWidth(), AppConfig.lineHeight + 2);
        g.setColor(212, 0, 0);
        g.fillRect(0, this.getHeight() - AppConfig.lineHeight - 2,
                this.getWidth(), 2);
        g.setFont(AppConfig.font);
        // When widthChanged is set, Back moves to the top-right and Save to the bottom-right.
        // Otherwise Save sits bottom-left and Back bottom-right, in line with the -6 and -7 soft
        // keys handled in keyPressed.
        if (LayoutState.widthChanged) {
            g.drawString("Save", this.getWidth() - 1, this.getHeight() - 1,
                    Graphics.BOTTOM | Graphics.RIGHT);
            g.drawString("Back", this.getWidth() - 1, 0,
                    Graphics.TOP | Graphics.RIGHT);
        } else {
            g.drawString("Save", 1, this.getHeight() - 1,
                    Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Back", this.getWidth() - 1, this.getHeight() - 1,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }

        if (this.hasError) {
            // The message box is three small lines high and centred vertically.
            int y = (this.getHeight() - (AppConfig.smallLineHeight + 2) * 3) / 2;
            String str = "";
            int errFlag = 0;
            switch (this.errorCode) {
                case 0:
                    str = "Date not Entered ";
                    errFlag = 1;
                    break;
                case 1:
                    str = "Systolic Reading not Entered ";
                    errFlag = 1;
                    break;
                case 2:
                    str = "Diastolic Reading not Entered ";
                    errFlag = 1;
                    break;
                case 3:
                    str = "Note is not Entered ";
                    errFlag = 1;
                    break;
                case 4:
                    str = "Record saved Successfully";
                    break;
                case 5:
                    str = "Database Full, Delete some Logs";
                    break;
                case 6:
                    str = "Record Not Saved !";
                    break;
                default:
                    break;
            }
            // For a missing-row message, errorCode equals the row index, so the selection jumps to
            // that row. The window then scrolls by the same rule as sizeChanged.
            if (errFlag != 0) {
                this.selectedRow = this.errorCode;
                if (this.selectedRow >= this.visibleRows) {
                    this.scrollOffset = (byte) ((this.selectedRow - this.visibleRows) + 1);
                } else {
                    this.scrollOffset = 0;
                }
            }
            g.setFont(AppConfig.smallFont);
            int strWidth = AppConfig.smallFont.stringWidth(str);
            int centerX = (this.getWidth() - strWidth) / 2;

            //painting background for alert msg
            g.setColor(255, 210, 210);
            g.fillRoundRect(centerX - 6, y - 5, strWidth + 12,
                    (AppConfig.smallLineHeight + 2) * 3, 14, 14);
            g.setColor(176, 0, 0);
            g.drawRoundRect(centerX - 6, y - 5, strWidth + 12,
                    (AppConfig.smallLineHeight + 2) * 3, 14, 14);

            //painting text
            g.setGrayScale(0);
            g.drawString(str, centerX, y, Graphics.TOP | Graphics.LEFT);

            y += AppConfig.smallLineHeight + 4;
            strWidth = AppConfig.smallFont.stringWidth("   OK   ");

            int totalWidth = strWidth + 4 + 4;
            g.setColor(176, 0, 0);
            g.fillRoundRect((this.getWidth() - totalWidth) / 2 - 2, y,
                    strWidth + 4, AppConfig.smallLineHeight + 3, 5, 7);

            g.setColor(255, 255, 255);
            g.drawString("   Ok   ", (this.getWidth() - totalWidth) / 2,
                    y, Graphics.TOP | Graphics.LEFT);
        }
        // `AppConfig.smallLineHeight + 2 << 2` means (smallLineHeight + 2) × 4, because + binds
        // tighter than <<.
        if (this.mode == 1) {
            g.setFont(AppConfig.smallFont);
            int y = (this.getHeight() - (AppConfig.smallLineHeight + 2)
                    * 6) / 2;
            g.setColor(255, 210, 210);
            String str = "Do you want to save";
            String epr = "the Record?";
            g.setFont(AppConfig.smallFont);
            int strWidth = AppConfig.smallFont.stringWidth(str);
            int centerX = (this.getWidth() - strWidth) / 2;

            //painting background for alert msg
            g.fillRoundRect(centerX - 6, y - 5, strWidth + 12,
                    AppConfig.smallLineHeight + 2 << 2, 14, 14);
            g.setColor(176, 0, 0);
            g.drawRoundRect(centerX - 6, y - 5, strWidth + 12,
                    AppConfig.smallLineHeight + 2 << 2, 14, 14);

            //painting text
            g.setGrayScale(0);
            g.drawString(str, centerX, y, Graphics.TOP | Graphics.LEFT);

            y += AppConfig.smallLineHeight + 1;
            g.drawString(epr, centerX, y, Graphics.TOP | Graphics.LEFT);
            g.setFont(AppConfig.font);
            y += AppConfig.smallLineHeight + 4;
            strWidth = AppConfig.font.stringWidth("Yes");
            // Two slots of strWidth + 8 plus a 5-pixel gap, centred as a pair. Example: a "Yes"
            // width of 20 gives (28 << 1) + 5 = 61.
            int totalWidth = (strWidth + 4 + 4 << 1) + 5;
            // The chosen button is filled dark red with white text, and the other gets the pale
            // background with black text.
            switch (this.confirmChoice) {
                case 0:
                    g.setColor(176, 0, 0);
                    g.fillRoundRect((this.getWidth() - totalWidth) / 2 - 2,
                            y,
                            strWidth + 4, AppConfig.lineHeight + 3, 5, 7);

                    g.setColor(255, 255, 255);
                    g.drawString("Yes", (this.getWidth() - totalWidth) / 2,
                            y, Graphics.TOP | Graphics.LEFT);

                    g.setColor(255, 210, 210);
                    g.fillRect((this.getWidth() - totalWidth) / 2 - 2
                            + strWidth + 4 + 5, y, strWidth + 4,
                            AppConfig.lineHeight + 3);
                    g.setColor(0);
                    g.drawString(" No",
                            (this.getWidth() - totalWidth) / 2
                                    + strWidth + 4 + 5, y,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:
                    g.setColor(255, 210, 210);
                    g.fillRect((this.getWidth() - totalWidth) / 2 - 2, y,
                            strWidth + 4,
                            AppConfig.lineHeight + 3);

                    g.setColor(0);
                    g.drawString("Yes", (this.getWidth() - totalWidth) / 2,
                            y, Graphics.TOP | Graphics.LEFT);

                    g.setColor(176, 0, 0);
                    g.fillRoundRect((this.getWidth() - totalWidth) / 2 - 2
                            + strWidth + 4 + 5, y, strWidth + 4, AppConfig.lineHeight + 3, 5, 7);
                    g.setColor(255, 255, 255);
                    g.drawString(" No", (this.getWidth() - totalWidth) / 2 + strWidth + 4 + 5, y,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True when any of the first three rows (date, systolic, diastolic) has text; pulse and notes
     * are not looked at. The result decides whether Back asks before leaving.
     */
    private boolean hasAnyValue() {
        boolean result=false;
        for (int i = 0; i < values.length-2; i++) {
            if (!this.values[i].equalsIgnoreCase("")) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * While a message is shown, any key only clears it, and for save outcomes (code 4 or more) it
     * also returns to the parent screen. Otherwise mode 0 handles moving and editing and mode 1
     * handles the confirmation dialog. Every key press ends with a repaint.
     */
    public final void keyPressed(int keyCode) {
        if (this.hasError) {
            this.hasError = false;
            if (this.errorCode >= 4) {
                returnToParent();
            }
        } else {
            switch (this.mode) {
                case 0:
                    // Any key other than fire or 5 hides both ads. An ad therefore stays selected
                    // only until the next key after it was reached at the top or bottom edge.
                    if (keyCode != -5 && keyCode != Canvas.KEY_NUM5) {
                        AdManager.setTopAdVisible(false);
                        AdManager.setBottomAdVisible(false);
                    }
                    switch (keyCode) {
                        case -6: // left soft key
                            this.validateEntries();
                            break;
                        case -7: // right soft key
                            // Back with nothing typed leaves at once; otherwise the save dialog
                            // opens.
                            if(hasAnyValue()){
                                mode = 1;
                            }else{
                                returnToParent();
                            }
                            break;
                        case -1: // up
                            // Up on the first row selects the top ad instead of moving.
                            if (this.selectedRow == 0) {
                                AdManager.setTopAdVisible(true);
                                break;
                            }
                            this.selectedRow--;
                            // Scrolling by one keeps the selection at the top edge of the window.
                            if (this.selectedRow < this.scrollOffset) {
                                this.scrollOffset--;
                            }
                            break;
                        case -2: // down
                            // Down on the last row selects the bottom ad instead of moving.
                            if (this.selectedRow == this.fieldLabels.length - 1) {
                                AdManager.setBottomAdVisible(true);
                                break;
                            }
                            this.selectedRow++;
                            if (this.selectedRow >= this.scrollOffset
                                    + this.visibleRows) {
                                this.scrollOffset++;
                            }
                            break;
                        case -5: // fire
                            // A visible ad is clicked first, and then the code goes on to open the
                            // editor for the selected row.
                            if (AdManager.topAdVisible) {
                                AdManager.clickTopAd();
                            }
                            if (AdManager.bottomAdVisible) {
                                AdManager.clickBottomAd();
                            }
                            // fall through to open the editor
                        case Canvas.KEY_NUM5:
                            // Clearing the form leaves only this row's editor on it, and that is
                            // the editor commandAction reads back on Done.
                            this.form.deleteAll();
                            switch (this.selectedRow) {
                                case 0:
                                    // The date editor starts from timestamp, which is the creation
                                    // time until a date is accepted.
                                    this.dateField = new DateField(
                                            "* Date & Time : ", DateField.DATE_TIME);
                                    long dt = Long
                                            .parseLong(this.timestamp);
                                    this.dateField.setDate(new Date(dt));
                                    this.form.append(this.dateField);
                                    break;
                                case 1:
                                    // The pressure fields allow up to 4 digits and pulse up to 3.
                                    // Each starts from the row's current value.
                                    this.input = new TextField(
                                            "* Enter the Systolic Reading(mm Hg): ",
                                            this.values[this.selectedRow],
                                            4, TextField.NUMERIC);
                                    this.form.append(this.input);
                                    break;
                                case 2:
                                    this.input = new TextField(
                                            "* Enter the Diastolic Reading(mm Hg): ",
                                            this.values[this.selectedRow],
                                            4, TextField.NUMERIC);
                                    this.form.append(this.input);
                                    break;
                                case 3:
                                    this.input = new TextField(
                                            "Enter the Pulse Rate: ",
                                            this.values[this.selectedRow],
                                            3, TextField.NUMERIC);
                                    this.form.append(this.input);
                                    break;
                                case 4:
                                    this.input = new TextField(
                                            "Enter the Note : ",
                                            this.values[this.selectedRow],
                                            50, TextField.ANY);
                                    this.form.append(this.input);
                                    break;
                                default:
                                    break;
                            }
                            // The form replaces this canvas on screen until commandAction switches
                            // back.
                            AppConfig.display.setCurrent(this.form);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    System.out.println("Into handle confirmation");
                    switch (keyCode) {
                        case -3: // left
                            this.confirmChoice = 0;
                            break;
                        case -4: // right
                            this.confirmChoice = 1;
                            break;
                        // Yes tries the save, and its outcome or missing-row message then shows.
                        // No sets code 6, so the next key returns to the parent without saving.
                        // Both return to mode 0.
                        case -5: // fire
                            switch (this.confirmChoice) {
                                case 0:
                                    this.validateEntries();
                                    this.mode = 0;
                                    break;
                                case 1:
                                    this.hasError = true;
                                    this.errorCode = 6;
                                    this.mode = 0;
                                    break;
                                default:
                                    break;
                            }
                        default:
                            break;
                    }
                default:
                    break;
            }
        }
        this.repaint();

    }

    //Shows the screen this one was opened from
    private void returnToParent() {
        AppConfig.display.setCurrent(this.parentCanvas);
    }
}
