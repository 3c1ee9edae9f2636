/*
 * Shows a full-screen list of four phone brand names under a scrolling ticker. Choosing the first
 * entry opens an AccessHelpList. Choosing any other entry shows that brand's permission steps in
 * one shared BackTextBox, and Skip shows a new SplashCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public final class PhoneBrandList extends List implements CommandListener {
    public PhoneBrandList() {
        // In IMPLICIT mode, choosing an entry fires the select command straight away.
        super("", List.IMPLICIT);       
         this.setTicker(new Ticker("Please Note Application Settings For Your"));

        // The field initialisers below run before this constructor body, so brands already holds
        // its names here.
        for (byte i = 0; i < brands.length; i++) {
            append(brands[i], null);
        }
        // A single text box is built once and then refilled for each brand.
        instructionBox = new BackTextBox();
        selectCommand = new Command("Select", Command.ITEM, 1);
        skipCommand = new Command("Skip", Command.BACK, 2);
        // Replaces the list's default select command, so commandAction can tell a choice apart
        // from Skip.
        setSelectCommand(selectCommand);
        addCommand(skipCommand);
        setCommandListener(this);
    }

    /**
     * Indexed like brands. Entry 0 is empty because the first brand goes to AccessHelpList and not
     * to the text box.
     */
    private String[] instructions = { "",
            "Select Menu->File Manager->Applications -> Highlight over the 'Application Name'! \n 1.Select 'More' -> 'Permissions'-> 'Read user data'. Set the settings to 'Never Ask'!\n2. Select 'More' -> 'Permissions'. Select 'Write user Data'.  Set the settings to 'Never Ask'!\nSelect 'More' -> 'Internet Access'. Set the settings to 'Never Ask'! ",
            "Go to Menu -> Installed Applications -> Application Manager. Select the desired Application \n Select 'Options' ->  'Open/Suite Settings'!\n" +
             "1.Select 'Read user data'. Set the settings to 'Always  allowed'! \n 2.Select 'Edit user data'. Set the settings to 'Always   allowed'! \n Select 'Network Access'. Set the settings to 'Always   allowed'! \n  \n ",
            "Go to Menu -> Multimedia -> Games & Apps. - > Games/Apps-> Select the desired Application \n Select 'Option' ->  'Settings'!\n" +
                 "Select 'Network Access'. Set the settings to 'Allow'! \n  \n 2.Select 'Read user data'. Set the settings to 'Allow'! \n 3.Select 'Edit user data'. Set the settings to 'Allow'! \n "
    };
    private String[] brands = { "Nokia", "Sony Ericsson",
            "Samsung", "LG" };
    private Command selectCommand;
    private Command skipCommand;
    private BackTextBox instructionBox;

    public final void commandAction(Command command, Displayable displayable) {
        if (command == selectCommand) {
            final int selectedIndex;
            switch (selectedIndex = getSelectedIndex()) {
                case 0:
                    AccessHelpList helpList = new AccessHelpList(this, instructionBox);
                    AppConfig.display.setCurrent(helpList);
                    break;
                case 1:
                case 2:
                case 3:
                    instructionBox.setTitle(brands[selectedIndex]);
                    // The maximum size is set before the text, because a TextBox rejects a string
                    // longer than its current maximum. A longer earlier text would otherwise leave
                    // a shorter limit in place.
                    instructionBox.setMaxSize(instructions[selectedIndex].length());
                    instructionBox.setString(instructions[selectedIndex]);
                    instructionBox.setReturnScreen(this);
                    AppConfig.display.setCurrent(instructionBox);
            }
        } else if (command == skipCommand) {
            // Skip leaves the list with nothing else changed.
            SplashCanvas skip = new SplashCanvas();
            AppConfig.display.setCurrent(skip);
        }
    }
}
