/*
 * Full-screen canvas that lists records from AppConfig.recordManager as two-line rows (date;
 * systolic, diastolic, pulse) with a selection highlight, top and bottom ad slots and an options
 * menu. loadRecords fills records and calls computeLayout, which sets how many rows fit. paint
 * draws rows from firstVisible, and handleKey moves selected and firstVisible together so the
 * selection stays in that window. Menu actions show details, a graph or delete records and then
 * reload. Back, or any key when there is no data, cancels the repaint timer and returns to the
 * previous canvas.
 */
package unnamed;

import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordListScreen extends Canvas {

    /**
     * Each entry is an '@'-separated string whose first field is a millisecond time for Date,
     * followed by systolic, diastolic, pulse and a note.
     */
    private String[] records;  // Raw data loaded from DB

    private int leftX; // left x coordinate
    /**
     * Top y of the list area, headerHeight + 10, set in computeLayout.
     */
    private int listTop;

    private int listHeight; // height of the area to draw items
    /**
     * Held in a byte, so the count assumes fewer than 128 records on screen.
     */
    private byte visibleCount; // No. items to draw in vertical dimension
    /**
     * handleKey and sizeChanged keep firstVisible <= selected < firstVisible + visibleCount.
     */
    private int firstVisible; // index of the first element of records[] that
    // is currently at the top of rendering area
    private int selected; // index of record that is currently selected

    /**
     * Set to 1 by the left soft key while the menu is hidden, and back to 0 by the right soft key
     * while it is shown; handleKey only acts on 0 and 1.
     */
    private byte menuState; // 0- options, 1- menu shown
    /**
     * Set only by loadRecords when readAllRecords returns null; while true, paint shows a message
     * and any key leaves the screen.
     */
    private boolean noData; // are there No records

    /**
     * Screen restored when this one is left.
     */
    private Canvas previous;

    /**
     * Order must match the cases of menu.getSelected() in handleKey: 0 details, 1 graph, 2 delete,
     * 3 delete all.
     */
    private String menuItems[] = {"View Details", "View Graph", "Delete", "Delete All"};

    private OptionBar menu;
    /**
     * Changed to "Select" and "Cancel" while the menu is open, and restored when it closes.
     */
    private String leftLabel = "Options";
    private String rightLabel = "Back";

    /**
     * Created in loadRecords only when records exist, and reused for every details view.
     */
    private TextViewer detailScreen;
    private Timer timer;

    /**
     * Requests full-screen mode before loadRecords so the layout is computed from the canvas
     * height after that request.
     */
    public RecordListScreen(Canvas previous) {

        this.previous = previous;

        setFullScreenMode(true);
        loadRecords();

        // Initiate menu with full screen width
        menu = new OptionBar(0, getHeight() - AppConfig.lineHeight - 3, menuItems, AppConfig.font, this);

        // The timer field is always null here, so every new instance starts its own 600 ms repaint
        // timer; it is cancelled when the screen is left for the previous one.
        if (timer == null) {
            timer = new Timer();
            // First run after 600 ms, then every 600 ms until cancelled in handleKey or when a
            // no-data screen is left.
            timer.schedule(new RepaintTask(this, this), 600, 600);
        }

        AdManager.startBackgroundTask();
	}

    /**
     * Also called after deletions; it resets selected to 0, resets firstVisible through
     * computeLayout and replaces detailScreen. With null records it leaves the previous layout
     * untouched.
     */
    private void loadRecords() {
        records = AppConfig.recordManager.readAllRecords();
        if (records == null) {
            noData = true;
            return;
        }
        selected = 0;
        // Called before the detail screen is built; firstVisible is reset here as well.
        computeLayout();
        detailScreen = new TextViewer(this);
    }

    /** computeLayout computes the layout for composing the screen
     **/
    private void computeLayout() {
        // Left margin of row text; the counter line is drawn at leftX - 2.
        this.leftX = 2;
        listTop = AppConfig.headerHeight + 10;

        //listHeight: Height of the area listing items
        listHeight = getHeight() - (listTop + 2
                + AppConfig.lineHeight + 3
                + AppConfig.smallLineHeight + 3);

        // each item takes two text lines plus margins and a separator line
        visibleCount = (byte) (listHeight / ((2 * AppConfig.smallLineHeight) + 7));

        // Each row needs 2 * smallLineHeight + 7 pixels; for example a listHeight of 210 with
        // smallLineHeight 14 gives 210 / 35 = 6 rows.
        System.out.println("no. of vertical items: " + visibleCount);
        // Scrolling restarts at the top; sizeChanged moves it afterwards so the selection is still
        // visible.
        firstVisible = 0;

    }

    /**
     * LayoutState.lastWidth is only read here; it is written by PleaseWaitCanvas. A differing
     * width sets the flag that moves the soft-key labels in paint.
     */
    public final void sizeChanged(int w, int h) {

        if (LayoutState.lastWidth != getWidth()) {
            LayoutState.widthChanged = true;
        } else {
            LayoutState.widthChanged = false;
        }
        // Without records there is no layout to recompute.
        if (!noData) {
            computeLayout();

            // adjust selection
            if (selected >= visibleCount) {
                // Makes the selection the bottom visible row; for example, selected 8 with
                // visibleCount 6 gives firstVisible 3, showing rows 3 to 8.
                firstVisible = selected - visibleCount + 1;
            }
            if (firstVisible < 0) {
                firstVisible = 0;
            }
        }
        repaint();
    }

    /** paint (Graphics g) -  default paint function
    @param g Graphics for drawing
     **/
    public final void paint(Graphics g) {


        int width = getWidth();
        /****************Paint the background******************************************/
        g.setGrayScale(255);
        // Clears the whole canvas to white before anything else is drawn.
        g.fillRect(0, 0, width, getHeight());
        /******************************************************************************
         * Paint the top bar
         ******************************************************************************/

        g.setColor(0xffebeb);
        // Header band; the two red lines below it at headerHeight + 1 and + 2 separate it from the
        // list.
        g.fillRect(0, 0, getWidth(), AppConfig.headerHeight + 1);

        g.setColor(0xe80000);
        g.drawLine(0, AppConfig.headerHeight + 1, getWidth(), AppConfig.headerHeight + 1);
        g.drawLine(0, AppConfig.headerHeight + 2, getWidth(), AppConfig.headerHeight + 2);

        // The title starts 3 pixels right of the logo's width.
        g.drawImage(AppConfig.logo, 1, 0, Graphics.LEFT | Graphics.TOP);

        g.setColor(0xb00000);
        g.setFont(AppConfig.font);
        g.drawString(AppConfig.appTitle, AppConfig.logo.getWidth() + 2 + 1, 2, Graphics.LEFT | Graphics.TOP);

        // Drawn after the header so the ad sits over it.
        AdManager.paintTopAd(g);


        /******************************************************************************
         * Print static ads
         ******************************************************************************/

        AdManager.showStaticAds(240, 320,
                AppConfig.headerHeight + 2 + 3, getHeight() - (18));

        /******************************************************************************
         * Paint the records area
         ******************************************************************************/
        int y = listTop + 25;

        // records is non-null here because noData is set whenever loadRecords gets null.
        if (!noData) {

            g.setGrayScale(5);
            g.setFont(AppConfig.font);
            g.drawString("Total Logs: " + records.length, leftX - 2, y, Graphics.LEFT | Graphics.TOP);
            // Shown 1-based, so selected 0 prints "Log: 1".
            g.drawString("Log: " + (selected + 1), width, y, Graphics.RIGHT | Graphics.TOP);


            // Rows start one text line plus 3 pixels below the counter line.
            y += AppConfig.lineHeight + 3;

            //Print a list of visible items

            g.setFont(AppConfig.smallFont);

            //Find visible items according to number of contents available
            int renderCount = Math.min(visibleCount, records.length);
            // One extra row is drawn when not all records fit; for example, visibleCount 5 with 12
            // records draws 6 rows, the last partly covered by the bottom bar.
            if (renderCount != records.length) {
                renderCount++;
            }

            int i; //loop variable
            // Rows are drawn from the top of the scroll window, not from record 0.
            int index = firstVisible;

            g.setGrayScale(220);
            // Separator above the first row.
            g.drawLine(0, y, width, y);

            for (i = 0; i < renderCount; i++) {

                // Each record is parsed again on every paint, and the 600 ms timer repaints
                // constantly.
                String tokens[] = parseRecord(index);

                // The selected row gets a filled pink box with two red frames; other rows only get
                // a grey separator along their bottom edge.
                if (selected == index) {

                    g.setColor(255, 236, 236);
                    g.fillRect(2, y + 1, width - 4, (2 * AppConfig.smallLineHeight) + 2);

                    g.setColor(255, 183, 183);
                    g.drawRect(2, y + 1, width - 4, (2 * AppConfig.smallLineHeight) + 2);

                    g.setColor(0xe80000);
                    g.drawRect(0, y - 1, width, (2 * AppConfig.smallLineHeight) + 6);
                    g.drawRect(1, y, width - 2, (2 * AppConfig.smallLineHeight) + 4);

                } else {
                    g.setGrayScale(220);
                    // The row height 2 * smallLineHeight + 7 is used here, in the advance below
                    // and in computeLayout's divisor; changing one means changing all three.
                    g.drawLine(0, y + (2 * AppConfig.smallLineHeight) + 7, width, y + (2 * AppConfig.smallLineHeight) + 7);
                }

                g.setColor(10, 10, 10);
                // A first field that is not a number throws NumberFormatException out of paint.
                long date = Long.parseLong(tokens[0]);
                g.drawString(new Date(date).toString(), leftX, y + 1, Graphics.LEFT | Graphics.TOP);
                // Token 1 is systolic, token 2 diastolic and token 3 pulse, the same mapping
                // formatRecord uses.
                g.drawString("Dia.: " + tokens[2], width / 2, (y + 1 + (AppConfig.smallLineHeight + 2)), Graphics.HCENTER | Graphics.TOP);
                g.drawString("Sys.: " + tokens[1], leftX, (y + 1 + (AppConfig.smallLineHeight + 2)), Graphics.LEFT | Graphics.TOP);
                g.drawString("Pulse: " + tokens[3], width - 4, (y + 1 + (AppConfig.smallLineHeight + 2)), Graphics.RIGHT | Graphics.TOP);

                y += (2 * AppConfig.smallLineHeight) + 7;

                index++;
                // Stops at the last record even if renderCount allows more; for example, 12
                // records, renderCount 6 and firstVisible 7 draw rows 7 to 11.
                if (index == records.length) {
                    break;
                }
            }

        } else {
            // Drawn when readAllRecords returned null.
            g.setColor(0xb00000);
            g.setFont(AppConfig.font);
            g.drawString("No Data Available", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Press any key..", getWidth() / 2, (getHeight() / 2) + AppConfig.lineHeight, Graphics.HCENTER | Graphics.TOP);
        }

        // Right align the menu text when the screen width has changed
        if (LayoutState.widthChanged) {
            // Follows the same width flag that moves the soft-key labels below.
            menu.rightAligned = true;
        } else {
            menu.rightAligned = false;
        }

        // Show menu if we're in menu state
        if (menu.done) {
            // menu.done is set by the left soft key in handleKey; the menu is drawn over the list
            // but under the bottom ad and the options bar.
            menu.paint(g);
        }

        AdManager.paintBottomAd(g);

        /******************************************************************************
         * Print the options bar
         ******************************************************************************/

        g.setColor(0xffebeb);
        // Options bar background, with a 2-pixel red strip along its top edge.
        g.fillRect(0, getHeight() - AppConfig.lineHeight - 2, getWidth(), AppConfig.lineHeight + 2);

        g.setColor(0xd40000);
        g.fillRect(0, getHeight() - AppConfig.lineHeight - 2, getWidth(), 2);

        g.setFont(AppConfig.font);

        // After a width change the left label goes to the bottom-right corner and the right label
        // to the top-right; otherwise they sit in the two bottom corners.
        if (LayoutState.widthChanged) {
            g.drawString(leftLabel, getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
            g.drawString(rightLabel, getWidth() - 1, 0, Graphics.TOP | Graphics.RIGHT);
        } else {
            g.drawString(leftLabel, 1, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(rightLabel, getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /** parseRecord (String): Splits the string element in records at each '@'
    and returns up to 5 tokens.
    @param record index into records
    @return String tokens[]
     **/
    private String[] parseRecord(int record) {

        // Only the text before each '@' becomes a token and anything after the last '@' is
        // dropped, so "t@120@80@72@n@" gives t, 120, 80, 72, n.
        String tokens[] = new String[5];
        byte i = 0;
        int marker1;	// holds index of start of next token

        String SRecord = records[record];

        System.out.println("SRecord: " + records[record]);

        marker1 = SRecord.indexOf('@');

        // Each pass cuts one token off the front and searches the remainder.
        while (marker1 != -1) {
            tokens[i++] = SRecord.substring(0, marker1);
            SRecord = SRecord.substring(marker1 + 1);
            marker1 = SRecord.indexOf('@');
        }

        return tokens;
    }

    /** handleKey (int):
    @param keyCode keyCode for this function
     **/
    private void handleKey(int keyCode) {
        // Runs once for most keys; after a menu action keyCode becomes -7 and the loop runs again
        // to close the menu.
        while (true) {

            // any key other than fire or 5 hides the ad highlights
            if (keyCode != -5
                    && keyCode != Canvas.KEY_NUM5) {
                AdManager.setTopAdVisible(false);
                AdManager.setBottomAdVisible(false);
            }

            switch (menuState) {
                case 0: //Menu Hidden
                    switch (keyCode) {
                        // A highlighted bottom ad takes the click and returns; otherwise the
                        // selected record's details open, including after a top-ad click.
                        case -5: // fire
                            if (AdManager.topAdVisible) {
                                AdManager.clickTopAd();
                            }
                            if (AdManager.bottomAdVisible) {
                                AdManager.clickBottomAd();
                                return;
                            }

                            String tokens[] = parseRecord(selected);
                            detailScreen.setText(formatRecord(tokens));
                            AppConfig.display.setCurrent(detailScreen);
                            return;

                        case -6: // left soft key: MENU
                            // Opens the menu only if it is not already flagged as shown.
                            if (!menu.done) {
                                menu.start(true);
                                menu.done = true;
                                menuState = 1;
                                rightLabel = "Cancel";
                                leftLabel = "Select";
                            }
                            return;
                        case -1: // move cursor up
                            // At the first record, up highlights the top ad instead of moving.
                            if (selected == 0) {
                                AdManager.setTopAdVisible(true);
                                return;
                            }
                            selected -= 1;
                            // Scrolls one row when the selection moves above the window; for
                            // example, firstVisible 3 and selected 3 become 2 and 2.
                            if (selected < firstVisible) {
                                firstVisible -= 1;
                            }
                            return;
                        case -2: // Move cursor down
                            // At the last record, down highlights the bottom ad instead of moving.
                            if (selected == records.length - 1) {
                                AdManager.setBottomAdVisible(true);
                                return;
                            }
                            selected += 1;
                            // Scrolls one row when the selection passes the window; for example,
                            // firstVisible 0 with visibleCount 5 and selected moving to 5 sets
                            // firstVisible to 1.
                            if (selected >= firstVisible + visibleCount) {
                                firstVisible += 1;
                            }
                            return;
                        case -7: // right soft key: back
                            // Stops the timer started in the constructor before handing the
                            // display back.
                            timer.cancel();
                            AppConfig.display.setCurrent(previous);
                            return;
                        default:
                    }
                    return;

                case 1: //Menu Shown

                    // Every key goes to the menu first; only the right soft key, left soft key and
                    // fire go on to act below.
                    menu.keyPressed(keyCode);

                    switch (keyCode) {
                        // Closes the menu state and restores the normal labels.
                        case -7: // right soft key: close the menu
                            menuState = 0;
                            rightLabel = "Back";
                            leftLabel = "Options";
                            return;
                        // Falls through to perform the highlighted menu item.
                        case -6: // left soft key: select
                            break;
                        // Ad clicks happen first, then the highlighted menu item is still
                        // performed.
                        case -5: // fire
                            if (AdManager.topAdVisible) {
                                AdManager.clickTopAd();
                            }
                            if (AdManager.bottomAdVisible) {
                                AdManager.clickBottomAd();
                            }
                            break;
                        default:
                            return;
                    }

                    // Indexes follow the order of menuItems.
                    switch (menu.getSelected()) {
                        case 0:
                            String tokens[] = parseRecord(selected);
                            detailScreen.setText(formatRecord(tokens));
                            AppConfig.display.setCurrent(detailScreen);
                            break;
                        case 1:
                            // A new graph screen is created on every choice and given this screen
                            // as its parent.
                            BloodPressureGraph graph = new BloodPressureGraph(this);
                            AppConfig.display.setCurrent(graph);
                            break;
                        case 2:
                            /** Delete selected record **/
                            System.out.println("Into delete record ");
                            // Passes the list index; loadRecords then resets the selection to the
                            // first record.
                            AppConfig.recordManager.deleteRecord(selected);
                            loadRecords();
                            break;

                        case 3: {
                            // The store is closed before deleting it, because
                            // RecordStore.deleteRecordStore throws RecordStoreException while the
                            // store is open in this MIDlet; listRecordStores returns null when the
                            // suite has no stores.
                            RecordManager recordManager = AppConfig.recordManager;
                            System.out.println("Delete All Records");
                            try {
                                if (RecordStore.listRecordStores() != null) {
                                    recordManager.recordEnum = null;
                                    if (recordManager.recordStore != null) {
                                        recordManager.recordStore.closeRecordStore();
                                    }
                                    RecordStore.deleteRecordStore("dataBaseName");
                                    System.out.println("All Records deleted SuccessFully !!");
                                }
                            } catch (RecordStoreException e) {
                                e.printStackTrace();
                            }
                            // Runs whether or not the deletion succeeded, because the exception is
                            // only printed.
                            AppConfig.resetStore();
                            loadRecords();
                            break;
                        }
                        default:
                    }
                    // close the menu as if the right soft key was pressed
                    keyCode = -7;
                    // On the second pass -7 clears the ad highlights, is forwarded to the menu and
                    // then resets menuState and the labels.
                    continue;
                default:
            }
            // Reached only when menuState is neither 0 nor 1.
            break;
        }
    }

    /**
     * Needs at least five tokens; token 0 is parsed as the millisecond time for Date, so a
     * non-number throws NumberFormatException.
     */
    static private String formatRecord(String tokens[]) {

        String details = "";
        long datee = Long.parseLong(tokens[0]);
        Date date = new Date(datee);

        details += "Date: " + date.toString() + " \n \n ";

        details += "Readings: \n ";
        details += "Systolic: " + tokens[1] + " mmHg \n ";
        details += "Diastolic: " + tokens[2] + " mmHg \n ";

        details += "Pulse Rate: " + tokens[3] + " \n ";

        details += " \n Note: " + tokens[4] + " \n \n";

        return details;

    }

    /**
     * Handle key
     * @param  keyCode key
     */
    public final void keyPressed(int keyCode) {
        // With no data, any key stops the timer and returns to the previous screen.
        if (!noData) {
            handleKey(keyCode);
        } else {
            timer.cancel();
            AppConfig.display.setCurrent(previous);
        }
        repaint();

    }

    /**
     * Handle key
     * @param  keyCode key
     */
    public final void keyRepeated(int keyCode) {
        // Held keys go through the same handling, so holding down moves one row per repeat event.
        if (!noData) {
            handleKey(keyCode);
        } else {
            timer.cancel();
            AppConfig.display.setCurrent(previous);
        }
        repaint();
    }
}
