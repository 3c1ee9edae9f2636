/*
 * Shows five personal details as a scrollable full-screen list and lets the user edit and store
 * them. The constructor lays out the list and fills values and savedValues from records 1 to 5 of
 * the "MyDetailsRecord" store. Enter or 5 rebuilds one shared Form for the focused row, and its
 * Done command checks the entry in commandAction and writes it into values. The left soft key
 * saves, and the right one goes back, first through a yes/no dialog (mode 1) when values differ
 * from savedValues. A message box, kept in showMessage and messageIndex, is set by saving or by
 * the dialog and closed by the next key.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public final class PersonalDetailsCanvas extends Canvas implements CommandListener {

    /**
     * Labels and values are index-aligned: indexes 0 to 4 are name, age, gender, height and
     * weight, and selected, messageIndex (below 5) and the record id minus one use the same
     * numbering.
     */
    private String[] labels = {"Name : ", "Age : ", "Gender : ",
        "Height : ", "Weight : "};

    /**
     * Current text of each row, as drawn by paint and written by saveRecords; commandAction
     * updates it, and an empty string marks a row that makes the save refuse.
     */
    private String[] values = {"", "", "", "", ""};
    // stores values as loaded from the record store.
    private String[] savedValues = {"", "", "", "", ""};
    /**
     * Layout values set by computeLayout: visibleItems is how many rows fit, scrollRange is
     * labels.length minus that (positive only when a scrollbar is needed), and firstVisible is the
     * index drawn in the top row.
     */
    private int marginX;
    private int listTop;
    private int listHeight;
    private byte visibleItems;
    private byte scrollRange;
    private byte firstVisible;
    /**
     * 0 while browsing the list and 1 while the save-before-leaving dialog is open; keyPressed and
     * paint both branch on it.
     */
    private byte mode;
    /**
     * Highlighted dialog button: 0 is Yes, the starting value, and 1 is No.
     */
    private byte confirmChoice;
    /**
     * Index of the focused row; it is also the row that commandAction writes when Done is pressed.
     */
    private byte selected;
    /**
     * One Form is reused for every edit: keyPressed empties it and appends the widgets for the
     * focused row.
     */
    private Form form = new Form("Blood Pressure Tracker");
    /**
     * Replaced by keyPressed with a widget sized for the row being edited; commandAction reads
     * whichever instance is current.
     */
    private TextField field = new TextField("", "", 50, TextField.ANY);
    /**
     * Only the height editor uses it, beside field, which then holds the feet.
     */
    private TextField inchesField = new TextField("", "", 2, TextField.NUMERIC);
    private Command doneCommand = new Command("Done", Command.OK, 1);
    /**
     * Values 0 to 4 name the first empty row found when saving, 5 means saved and 6 means not
     * saved.
     */
    private byte messageIndex;
    private boolean showMessage;
    /**
     * Stays null until the gender or weight editor is built; commandAction reads it only for those
     * two rows, which are the rows that create it first.
     */
    private ChoiceGroup unitChoice;
    /**
     * Screen shown again by returnToPrevious.
     */
    private Canvas previousScreen;

    /**
     * Takes over the value entered in the edit form of the selected item.
     * @param command
     * @param displayable
     */
    public final void commandAction(final Command command,
            final Displayable displayable) {

        // Only Done is handled; the whole switch sits in the try, so a non-numeric entry shows the
        // alert and keeps the form open.
        if (command == this.doneCommand) {
            try {
            switch (this.selected) {
                case 0:
                    // The name is taken as typed, an empty one included.
                    this.values[this.selected] = this.field.getString();
                    AppConfig.display.setCurrent(this);
                    break;
                case 1: // Age
                    this.values[this.selected] = this.field.getString();
                    if (!this.values[this.selected].equalsIgnoreCase("")) {
                        // Ages above 130 are refused; an empty age goes straight back to the list.
                        if (Integer.parseInt(this.values[this.selected]) > 130) {
                            Alert an =
                                    new Alert("Note", "Incorrect value",
                                    null, AlertType.ERROR);
                            // The two-argument setCurrent shows the alert and then returns to the
                            // form, so the user can correct the entry.
                            AppConfig.display.setCurrent(an, this.form);
                        } else {
                            // values are only stored when the details are saved.
                            AppConfig.display.setCurrent(this);
                        }
                    } else {
                        AppConfig.display.setCurrent(this);
                    }
                    break;
                case 2: // Gender
                    // Stores the chosen item's text, "Male" or "Female".
                    this.values[this.selected] =
                            this.unitChoice.getString(
                            this.unitChoice.getSelectedIndex());
                    AppConfig.display.setCurrent(this);
                    break;
                case 3: // Height
                    System.out.println("Coming in case 3 when clicked.");
                    boolean error = false;
                    // An empty feet entry leaves the stored height untouched, whatever the inches
                    // field holds.
                    if (!this.field.getString().equalsIgnoreCase("")) {
                        // Feet above 10 or inches above 12 are errors; for example "5" and "7"
                        // become "5 Feet 7 Inches", and "5" with no inches becomes "5 Feet 0
                        // Inches".
                        if (Integer.parseInt(this.field.getString()) > 10) {
                            error = true;
                        } else {
                            // check the inches
                            if (!this.inchesField.getString().equalsIgnoreCase(
                                    "")) {
                                if (
                                        Integer.parseInt(this.inchesField.getString()
                                        ) > 12) {
                                    error = true;
                                } else {
                                    this.values[this.selected] = this.field
                                            .getString() + " Feet " + this
                                            .inchesField.getString() + " Inches";
                                }
                            } else {
                                // only feet assigned
                                this.values[this.selected] = this.field
                                        .getString() + " Feet 0 Inches";
                            }
                        }
                    }

                    if (error) {
                        Alert an = new Alert("Note", "Incorrect value",
                                null, AlertType.ERROR);
                        AppConfig.display.setCurrent(an, this.form);
                        // On error the row goes back to the value last loaded from the store.
                        this.values[this.selected] =
                                this.savedValues[this.selected];
                    } else {
                        AppConfig.display.setCurrent(this);
                    }
                    break;
                case 4:// weight
                    if (!this.field.getString().equalsIgnoreCase("")) {
                        // The field is DECIMAL, so the weight may have a fraction, such as
                        // "70.5". The limit check compares kilograms.
                        double kgWeight = Double.parseDouble(this.field.getString());
                        if (this.unitChoice.getSelectedIndex() == 0) {
                            // Index 0 is "lbs": 300 lbs becomes 136 kg and passes the 250 check.
                            kgWeight = kgWeight / 2.20;
                        }
                        // A kg entry is compared as typed, so 260 kg fails, and 600 lbs is about
                        // 272.7 kg and fails too.
                        if (kgWeight > 250) {
                            System.out.println("Wt more than 250..");
                            Alert an =
                                    new Alert("Note", "Incorrect value",
                                    null, AlertType.ERROR);
                            AppConfig.display.setCurrent(an, this.form);
                        } else {
                            // Stored as number, space and unit, such as "70.5 kg"; keyPressed
                            // splits at the first space to prefill the weight editor.
                            this.values[this.selected] = this.field.getString()
                                    + " " + this.unitChoice.getString(
                                    this.unitChoice.getSelectedIndex());
                            AppConfig.display.setCurrent(this);
                        }
                    } else {
                        // An empty weight leaves the value unchanged.
                        AppConfig.display.setCurrent(this);
                    }
                    break;
                default:
            }
            } catch (NumberFormatException e) {
                // A lone "-" (or "." in the weight) is no number: it is refused like a value out
                // of range.
                AppConfig.display.setCurrent(new Alert("Note", "Incorrect value", null, AlertType.ERROR), this.form);
            }
            // Repaints after every Done, including the error paths.
            repaint();
        }
    }

    /**
     * Keeps the screen to go back to when this one is left.
     */
    public PersonalDetailsCanvas(final Canvas currentCanvas) {
        this.previousScreen = currentCanvas;
        setFullScreenMode(true);
        // Done is added to the form here, and this canvas listens for it.
        this.form.addCommand(this.doneCommand);
        this.form.setCommandListener(this);

        // Layout needs the canvas height; loadRecords then fills values and savedValues.
        computeLayout();

        loadRecords();
    }

    /**
     * Opens or creates the store; a new store gets five empty records so saveRecords can later
     * call setRecord on ids 1 to 5.
     */
    private void loadRecords() {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("MyDetailsRecord", true);
            int recordCount = rs.getNumRecords();
            if (recordCount == 0) {
                // Each new record holds zero bytes, which is read back later as an empty value.
                String str = "";
                byte[] rec = str.getBytes();

                // creates 5 empty records..
                for (byte i = 0; i < 5; i++) {
                    // Record ids in a new store start at 1, so these become records 1 to 5.
                    rs.addRecord(rec, 0, rec.length);
                }


            } else {
                for (byte i = 0; i < 5; i++) {
                    // getRecord returns null for a record with no data, which is how an empty
                    // value is stored, so null is read back as "".
                    byte[] array = rs.getRecord(i + 1);
                    String str = null;
                    if (array == null) {
                        str = "";
                    } else {
                        // Decoded with the platform default encoding, the same one getBytes uses
                        // in saveRecords.
                        str = new String(array);
                    }
                    this.values[i] = str;
                    this.savedValues[i] = str;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a store with fewer than five records, is only printed; rows
            // read before it keep their values and the rest stay empty.
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    // Errors on closing are swallowed.
                    rs.closeRecordStore();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Method to compute the layout.
     */
    private void computeLayout() {
        // Example: with a 320-pixel screen, headerHeight 20 and lineHeight 15, listTop is 30,
        // listHeight is 320 - (30 + 40) = 250 and visibleItems is 250 / 22 = 11, so scrollRange is
        // 5 - 11 = -6 and no scrollbar is drawn.
        this.marginX = 3;
        this.listTop = AppConfig.headerHeight + 10;
        // Leaves two text lines plus 10 pixels below the list out of the row area.
        this.listHeight =
                this.getHeight() - (
                this.listTop + ((2 * AppConfig.lineHeight) + 10));
        // calculate number of lines which can be accomodated
        this.visibleItems =
                (byte) (
                this.listHeight / (
                AppConfig.lineHeight + 7));
        System.out.println("no. of vertical items: " + this.visibleItems);
        this.scrollRange = (byte) (
                this.labels.length - this.visibleItems);
        // Scrolling resets to the top; sizeChanged then moves it so the focused row stays visible.
        this.firstVisible = 0;

    }

    /**
     * sizeChanged method is called after the screen size has changed.
     */
    public final void sizeChanged(int w, int h) {
        // Compares the width with the one kept in LayoutState; paint reads widthChanged to place
        // the Save and Back labels.
        if (LayoutState.lastWidth != this.getWidth()) {
            LayoutState.widthChanged = true;
        } else {
            LayoutState.widthChanged = false;
        }

        computeLayout();
        // Keeps the focused row on screen: with selected 4 and three visible rows, firstVisible
        // becomes 2, so rows 2 to 4 are drawn.
        if (this.selected >= this.visibleItems) {
            this.firstVisible =
                    (byte) (
                    this.selected - this.visibleItems + 1);
        }
        if (this.firstVisible < 0) {
            this.firstVisible = 0;
        }

        // repaint the screen.
        repaint();
    }

    /**
     * Refuses to save while any row is empty, pointing messageIndex at the first such row;
     * otherwise overwrites records 1 to 5 and reports success (5) or failure (6) through the
     * message box.
     */
    private void saveRecords() {
        // check if any empty value exists
        for (byte i = 0; i < this.values.length; i++) {
            // The first empty row wins: with the name filled and age and weight empty,
            // messageIndex is 1.
            if (this.values[i].length() <= 0) {
                this.showMessage = true;
                this.messageIndex = i;
                return;
            }
        }

        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("MyDetailsRecord", true);
            for (byte i = 0; i < 5; i++) {
                byte[] rec = this.values[i].getBytes();
                // setRecord needs records 1 to 5 to exist, which loadRecords ensures for a new
                // store.
                rs.setRecord(i + 1, rec, 0, rec.length);
            }

            this.showMessage = true;
            this.messageIndex = 5; // succesfully saved.
        } catch (Exception e) {
            e.printStackTrace();
            // A failed save says so.
            this.showMessage = true;
            this.messageIndex = 6; // not saved.
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a hint to the VM to collect garbage.
        System.gc();
    }

    /**
     * Paints the details screen.
     */
    public final void paint(final Graphics g) {
        // Runs on each repaint and asks again for full-screen mode.
        setFullScreenMode(true);
        int w = this.getWidth();

        // white background
        g.setGrayScale(255);
        g.fillRect(0, 0, w, this.getHeight());

        // title bar background
        g.setColor(255, 235, 235);
        // The header band is headerHeight + 1 high, with a two-pixel red rule just below it.
        g.fillRect(0, 0, this.getWidth(), AppConfig.headerHeight + 1);
        // draw the bottom border
        g.setColor(232, 0, 0);
        g.drawLine(0, AppConfig.headerHeight + 1,
                this.getWidth(), AppConfig.headerHeight + 1);
        g.drawLine(0, AppConfig.headerHeight + 2,
                this.getWidth(), AppConfig.headerHeight + 2);
        // paint the icon
        g.drawImage(AppConfig.logo, 1, 0, Graphics.TOP | Graphics.LEFT);

        g.setColor(176, 0, 0);
        g.setFont(AppConfig.font);
        g.drawString(AppConfig.appTitle, AppConfig.logo.getWidth() + 3, 2, Graphics.TOP | Graphics.LEFT);

        AdManager.paintTopAd(g);

        // this method shows the Static Ads.
        AdManager.showStaticAds(240, 320, AppConfig.headerHeight + 5, this.getHeight() - 18);

        // sets the specific font required.
        g.setFont(AppConfig.font);

        // the y offset, borrow from height for subtitle and margin
        int y = this.listTop + 18;
        // paint the subtitle
        g.setColor(191, 0, 0);
        g.setFont(AppConfig.font);
        g.drawString("My Details ", this.marginX - 2, y + 15,
                Graphics.TOP | Graphics.LEFT);
        y += AppConfig.lineHeight + 7 + 15; // 15 pixels for margin

        // No more rows than labels are drawn, even when more would fit.
        int visibleCount =
                Math.min(this
                .visibleItems, this.labels
                .length);
        int startIndex = this.firstVisible;
        int listItem = 0;

        // We may display a scroll bar
        byte margin = 0;

        // The track is visibleItems row pitches tall, split into scrollRange + 1 steps; the
        // remainder of the division is added to the thumb so the last step ends at the track
        // bottom. Example: a 67-pixel track with scrollRange 2 gives step 22 and excess 1, so at
        // firstVisible 2 the thumb spans y + 44 to y + 67.
        if (this.scrollRange > 0) {
            // margin also narrows the row highlights so they do not overlap the bar.
            margin = 4; // scrollbar width
            int scrollSpan =
                    this.visibleItems * (AppConfig.lineHeight + 7);
            int scrollStep = scrollSpan / (this.scrollRange + 1);
            // the remaining pixels are added to the scroll element
            int scrollExcess = scrollSpan % (this.scrollRange + 1);

            // scrollbox area
            g.setColor(255, 255, 255);
            g.fillRect(
                    this.getWidth() - margin - 4,
                    y, margin, scrollSpan);
            g.setColor(210, 210, 210);
            g.drawRect(
                    this.getWidth() - margin - 4,
                    y, margin, scrollSpan);

            // scroll element
            g.setColor(122, 122, 254);
            g.fillRect(
                    this.getWidth() - margin - 4,
                    y + this.firstVisible * scrollStep,
                    margin,
                    scrollStep + scrollExcess);
        }

        // draw the labels.
        while (listItem < visibleCount) {
            String icon = "";

            // The focused row gets a pale pink pill and two red outlines; its text is then drawn
            // in the red still set by the last outline.
            if (this.selected == startIndex) {
                // pale pink background
                g.setColor(255, 236, 236);
                g.fillRoundRect(this.marginX - 2,
                        y, w - ((2 * this.marginX) - 4) - margin,
                        (AppConfig.lineHeight + 6), 6, 6);
                // pink border
                g.setColor(255, 183, 183);
                g.drawRoundRect(this.marginX - 2,
                        y, w - ((2 * this.marginX) - 4) - margin,
                        (AppConfig.lineHeight + 6), 6, 6);

                // red border
                g.setColor(232, 0, 0);
                g.drawRoundRect(this.marginX, y - 2,
                        w - (2 * this.marginX) - margin,
                        (AppConfig.lineHeight + 10), 8, 8);
                // draw another border to make it thicker
                g.drawRoundRect(this.marginX - 1, y - 1,
                        w - ((2 * this.marginX) - 2) - margin,
                        (AppConfig.lineHeight + 8), 10, 10);
            } else {
                // if not focused, draw the text in a lighter shade of black
                g.setColor(50, 50, 50);
            }
            // Each row reads label plus value, such as "Age : 42"; icon is always empty.
            g.drawString((this.labels[startIndex] + this.values[startIndex] + icon), this.marginX + 2,
                    y + 2, Graphics.LEFT | Graphics.TOP);
            // Same row pitch as computeLayout uses to count visible rows.
            y += AppConfig.lineHeight + 7;

            startIndex++;
            listItem++;
        }
        // repaint the static bottom ad
        AdManager.paintBottomAd(g);

        // The bottom bar is lineHeight + 2 high with a two-pixel red top stripe; the labels after
        // it are drawn in that red.
        g.setColor(255, 235, 235);
        g.fillRect(0,
                this.getHeight() - AppConfig.lineHeight - 2,
                this.getWidth(), AppConfig.lineHeight + 2);
        g.setColor(212, 0, 0);
        g.fillRect(0,
                this.getHeight() - AppConfig.lineHeight - 2,
                this.getWidth(), 2);

        g.setFont(AppConfig.font);

        // width changed: "Back" goes to the top right corner.
        if (LayoutState.widthChanged) {
            // Save belongs to the left soft key (-6) and Back to the right one (-7) in keyPressed.
            g.drawString("Save", (this.getWidth()) - 1, this.getHeight() - 1,
                    Graphics.BOTTOM | Graphics.RIGHT);
            g.drawString("Back", (this.getWidth()) - 1, 0,
                    Graphics.TOP | Graphics.RIGHT);

        } else {
            g.drawString("Save", 1, this.getHeight() - 1,
                    Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Back", (this.getWidth()) - 1, this.getHeight() - 1,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }

        // Draw the message box when there is a message to show
        if (this.showMessage) {

            String text = "";
            byte message = this.messageIndex;
            int normalHeight = AppConfig.smallLineHeight + 2;
            // Centred for a box three small lines tall, the height drawn below.
            int startY = (this.getHeight() - (normalHeight * 3)) / 2;

            boolean absent = false;

            switch (message) {
                case 0:
                    absent = true;
                    text = "Please Enter Name ";
                    break;
                case 1:
                    absent = true;
                    text = "Please Enter Age ";
                    break;
                case 2:
                    absent = true;
                    text = "Please Enter Gender ";
                    break;
                case 3:
                    absent = true;
                    text = "Please Enter Height ";
                    break;
                case 4:
                    absent = true;
                    text = "Please Enter Weight ";
                    break;
                case 5:
                    text = "Details Saved ! ";
                    break;
                case 6:
                    text = "Details Not Saved !";
                    break;
                default:
                    break;
            }

            // For a missing field, focus jumps to that row and the list scrolls so it is visible;
            // this happens while painting, so it follows the first repaint after the refused save.
            if (absent) {
                // set focus to the element
                // so that when we hit a key back on the screen we get it
                this.selected = message;
                if (this.selected >= this.visibleItems) {
                    this.firstVisible =
                            (byte) (
                            this.selected - this.visibleItems + 1);
                } else {
                    this.firstVisible = 0;
                }
            }

            // shadow box like arrangement.
            g.setFont(AppConfig.smallFont);

            // The box width follows the message text, padded 6 pixels on each side.
            int boxWidth = AppConfig.smallFont.stringWidth(text);
            int startX = (this.getWidth() - boxWidth) / 2;
            g.setColor(255, 210, 210);

            g.fillRoundRect(startX - 6, startY - 5,
                    boxWidth + 12,
                    (AppConfig.smallLineHeight + 2) * 3,
                    14, 14);
            g.setColor(176, 0, 0);
            g.drawRoundRect(startX - 6, startY - 5,
                    boxWidth + 12,
                    (AppConfig.smallLineHeight + 2) * 3,
                    14, 14);


            g.setColor(0, 0, 0);
            g.drawString(text, startX, startY, Graphics.LEFT | Graphics.TOP);

            // The OK pill is only drawn; any key closes the box in keyPressed.
            startY += normalHeight + 2;
            // now draw the OK button string.
            String buttonString = "   OK   ";
            int stringWidth = AppConfig.smallFont.stringWidth(buttonString);
            int actualWidth = stringWidth + (4) + (4);
            g.setColor(176, 0, 0);
            g.fillRoundRect(((this.getWidth() - actualWidth) / 2) - 2,
                    startY, stringWidth + 4,
                    AppConfig.smallLineHeight + 3, 5, 7);

            g.setColor(255, 255, 255);
            g.drawString("   Ok   ", (this.getWidth() - actualWidth) / 2,
                    startY, Graphics.LEFT | Graphics.TOP);
        }

        // confirmation dialog for unsaved changes
        if (this.mode == 1) {


            g.setFont(AppConfig.smallFont);

            int normalHeight = AppConfig.smallLineHeight + 2;
            // Centred as if six small lines tall, while the box drawn is four lines tall.
            int startY = (this.getHeight() - (normalHeight * 6)) / 2;

            // let us draw a shaded box in a different color.
            g.setColor(255, 210, 210);

            String message = "Do you want to save";
            String message2 = "the Record?";
            // shadow box like arrangement.
            g.setFont(AppConfig.smallFont);

            int boxWidth = AppConfig.smallFont.stringWidth(message);
            int startX = (this.getWidth() - boxWidth) / 2;

            // "<< 2" multiplies the line height by four.
            g.fillRoundRect(startX - 6, startY - 5,
                    boxWidth + 12,
                    (AppConfig.smallLineHeight + 2) << 2,
                    14, 14);
            g.setColor(176, 0, 0);
            g.drawRoundRect(startX - 6, startY - 5,
                    boxWidth + 12,
                    (AppConfig.smallLineHeight + 2) << 2,
                    14, 14);


            g.setGrayScale(0);
            g.drawString(message, startX, startY, Graphics.LEFT |
                    Graphics.TOP);
            g.drawString(message2, startX,
                    startY + AppConfig.smallLineHeight + 1, Graphics.LEFT | Graphics.TOP);

            // display Yes and No prompts
            g.setFont(AppConfig.font);

            // The buttons start below the two message lines.
            startY += (AppConfig.smallLineHeight + 1 + AppConfig.smallLineHeight + 4);
            String yesString = "Yes";
            String noString = " No";

            int yesWidth = AppConfig.font.stringWidth(yesString);
            // Both buttons use the width of "Yes"; actualWidth is two such buttons plus a 5-pixel
            // gap and centres the pair.
            int noWidth = yesWidth + (4) + (4);

            int actualWidth = ((noWidth) << 1) + (5);

            // The chosen button is a red pill with white text and the other a pale box with black
            // text; 0 highlights Yes and 1 highlights No.
            switch (this.confirmChoice) {
                case 0:
                    g.setColor(176, 0, 0);
                    g.fillRoundRect(((this.getWidth() - actualWidth) / 2) - 2,
                            startY, yesWidth + 4,
                            AppConfig.lineHeight + 3, 5, 7);

                    g.setColor(255, 255, 255);
                    g.drawString(yesString, (this.getWidth() - actualWidth) / 2,
                            startY, Graphics.LEFT | Graphics.TOP);

                    g.setColor(255, 210, 210);
                    g.fillRect(((this.getWidth() - actualWidth) / 2) - 2 + yesWidth + 4
                            + 5, startY, yesWidth + 4,
                            AppConfig.lineHeight + 3);

                    g.setColor(0);
                    g.drawString(noString, (this.getWidth() - actualWidth) / 2
                            + yesWidth + 4 + 5,
                            startY, Graphics.LEFT | Graphics.TOP);
                    break;
                case 1:
                    g.setColor(255, 210, 210);
                    g.fillRect(((this.getWidth() - actualWidth) / 2) - 2,
                            startY, yesWidth + 4,
                            AppConfig.lineHeight + 3);

                    g.setColor(0);
                    g.drawString(yesString, (this.getWidth() - actualWidth) / 2,
                            startY, Graphics.LEFT | Graphics.TOP);

                    g.setColor(176, 0, 0);
                    g.fillRoundRect(((this.getWidth() - actualWidth) / 2) - 2 + yesWidth + 4
                            + 5, startY, yesWidth + 4,
                            AppConfig.lineHeight + 3, 5, 7);

                    g.setColor(255, 255, 255);
                    g.drawString(noString, (this.getWidth() - actualWidth) / 2
                            + yesWidth + 4 + 5,
                            startY, Graphics.LEFT | Graphics.TOP);
                    break;
                default:
            }
        }
    }

    /**
     * Helper method to determine whether any changes have occured.
     * @return boolean.
     */
    private boolean hasChanges() {
        // Compares without regard to case, so changing "john" to "John" counts as no change; the
        // loop stops at the first differing row.
        boolean changes = false;
        for (byte i = 0; i < this.values.length; i++) {
            if (!this.values[i].equalsIgnoreCase(this.savedValues[i])) {
                changes = true;
                break;
            }
        }
        return changes;
    }

    /**
     * Keys go first to an open message box, then by mode to list navigation (0) or to the save
     * dialog (1); every key ends with a repaint.
     */
    @Override
    public final void keyPressed(final int keyCode) {
        // any key closes the message box; after a final message go back
        if (this.showMessage) {
            this.showMessage = false;
            // After "Details Saved" or "Details Not Saved" the next key leaves this screen; after
            // a missing-field message it stays, with that row focused.
            if (this.messageIndex >= 5) {
                returnToPrevious();
            }
        } else {
            switch (this.mode) {
                case 0:
                    // Any key other than select or 5 hides both ads; Up and Down can show one
                    // again at the ends of the list.
                    if ((keyCode != -5) && (keyCode != Canvas.KEY_NUM5)) {
                        AdManager.setTopAdVisible(false);
                        AdManager.setBottomAdVisible(false);
                    }
                    switch (keyCode) {
                        case -7: // right soft key
                            // Leaves at once when nothing differs from savedValues; otherwise the
                            // dialog opens with the last confirmChoice highlighted.
                            if (this.hasChanges()) {
                                this.mode = 1;
                            } else {
                                this.returnToPrevious();
                            }
                            break;
                        case -6: // left soft key
                            // save
                            this.saveRecords();
                            break;
                        case -5: // enter
                            // No break follows: select first clicks any visible ad and then falls
                            // through to open the editor, as key 5 does.
                            if (AdManager.topAdVisible) {
                                AdManager.clickTopAd();
                            }
                            if (AdManager.bottomAdVisible) {
                                AdManager.clickBottomAd();
                            }
                        case Canvas.KEY_NUM5: // 5
                            // The form is emptied so only the widgets for the focused row remain.
                            this.form.deleteAll();
                            // so we can have two different layout and textfield mechanisms
                            switch (this.selected) {
                                case 0: // Name
                                    this.field = new TextField("Name : ",
                                            this.values[this.selected], 25, TextField.ANY);
                                    this.form.append(this.field);
                                    break;
                                case 1: // age
                                    this.field = new TextField("Age : ",
                                            this.values[this.selected], 3, TextField.NUMERIC);
                                    this.form.append(this.field);
                                    break;
                                case 2: // gender
                                    // The choice is not preset from the stored value, so pressing
                                    // Done without a change stores "Male".
                                    this.unitChoice = new ChoiceGroup("Gender: ", Choice.EXCLUSIVE);
                                    this.unitChoice.append("Male", null);
                                    this.unitChoice.append("Female", null);
                                    this.form.append(this.unitChoice);
                                    break;
                                case 3: // height
                                    // Feet and inches start empty; pressing Done with the feet
                                    // still empty keeps the stored height.
                                    this.field = new TextField("Feet : ", "", 2, TextField.NUMERIC);
                                    this.inchesField = new TextField("Inches : ", "", 2, TextField.NUMERIC);
                                    this.form.append(this.field);
                                    this.form.append(this.inchesField);
                                    break;
                                case 4: // weight
                                    this.field = new TextField("Weight : ", "", 4, TextField.DECIMAL);
                                    this.unitChoice = new ChoiceGroup("Unit: ", Choice.EXCLUSIVE);
                                    this.unitChoice.append("lbs", null);
                                    this.unitChoice.append("kg", null);
                                    // kg is the unit shown when no weight is stored yet.
                                    this.unitChoice.setSelectedIndex(1, true);
                                    //in case there is something present, let us set that.
                                    if (!this.values[this.selected].equalsIgnoreCase("")) {
                                        // Splits a stored value such as "70.5 kg" at its first
                                        // space into "70.5" and the unit; any unit other than
                                        // "lbs" selects kg.
                                        int spaceIndex = this.values[this.selected].indexOf(" ");
                                        String weight = this.values[this.selected].substring(0, spaceIndex);
                                        this.field.setString(weight);
                                        String unit = this.values[this.selected].substring(spaceIndex + 1);
                                        byte unitIndex = unit.equalsIgnoreCase("lbs") ? (byte) 0 : (byte) 1;
                                        this.unitChoice.setSelectedIndex(unitIndex, true);
                                    }
                                    this.form.append(this.field);
                                    this.form.append(this.unitChoice);
                                    break;
                                default:
                            }
                            // The form stays current until commandAction handles Done.
                            AppConfig.display.setCurrent(this.form);
                            break;
                        case -1: //UP arrow
                            // Up at the first row reveals the top ad instead of moving.
                            if (this.selected == 0) {
                                AdManager.setTopAdVisible(true);
                            } else {
                                // move the selected pointer
                                this.selected--;
                                // if the selected index is below the first visible,
                                // then we have to scroll
                                if (this.selected < this.firstVisible) {
                                    // Scrolls one row when the focus moves above the top visible
                                    // row.
                                    this.firstVisible--;
                                }
                            }
                            break;
                        case -2: //DOWN arrow
                            if (this.selected == this.labels.length - 1) {
                                AdManager.setBottomAdVisible(true);
                            } else {
                                // same function goes here
                                this.selected++;
                                // Example: with three visible rows and firstVisible 0, moving from
                                // row 2 to row 3 makes firstVisible 1.
                                if (this.selected >= (this.firstVisible + this.visibleItems)) {
                                    this.firstVisible++;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    System.out.println("Into handle confirmation");
                    switch (keyCode) {
                        // Left and right arrows only move the highlight; keys other than these and
                        // select are ignored.
                        case -4: // right arrow
                            this.confirmChoice = 1; // NO option.
                            break;
                        case -5: // Enter
                            switch (this.confirmChoice) {
                                case 0: // yes
                                    // Yes saves and closes the dialog; a refused save shows the
                                    // missing-field message and keeps this screen.
                                    this.saveRecords();
                                    this.mode = 0;
                                    break;
                                case 1: // no
                                    this.mode = 0;
                                    // No writes nothing, reports not saved, and the next key
                                    // leaves this screen.
                                    this.showMessage = true;
                                    this.messageIndex = 6; // not saved indicator
                                    break;
                                default:
                            }
                            break;
                        case -3: // left arrow
                            this.confirmChoice = 0; // YES option.
                            break;
                        default:
                    }
                    break;
                default:
            }
        }

        repaint();
    }

    /**
     * Helper method to shift to the previous screen.
     */
    private void returnToPrevious() {
        // Shows the canvas given to the constructor; values and any edits stay in this object.
        AppConfig.display.setCurrent(previousScreen);
    }
}
