/*
 * Implicit list of four platform names that shows the matching network-access help text in a
 * shared BackTextBox. Choosing an item loads that platform's text and title into the text box,
 * points the box back at this list and makes it current. Back returns to the PhoneBrandList passed
 * in. platformNames and helpTexts are parallel arrays, so entry i of each must describe the same
 * platform.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class AccessHelpList extends List implements CommandListener {

    private String platformNames[] = {"Series 40", "S60 1st Edition", "S60 3rd Edition", "S60 5th Edition"};

    private Command selectCommand;
    private Command backCommand;

    private PhoneBrandList parent;

    private String helpSeries40 = "Go to Menu -> Apps/Applications -> Games/Collections -> Highlight over the 'Application Name'! \n OR Go to Menu -> Gallery-> Highlight over the 'Application Name'! " + "\nSelect 'Options' -> 'Application access'. Select 'Communication' -> Select 'Network Access'. \n Set the settings to 'Always  allowed'! \n \n ";
    private String helpS60Third = "*Go to Applications/Installed Applications -> Application Manager. Select the desired Application \n Select 'Options' ->  'Open/Suite Settings'!" + "\nSelect 'Network Access'. Set the settings to 'Always   allowed'! \n  \n ";
    private String helpS60Fifth = "*Go to Settings -> Application Manager -> Installed Apps -> Select the desired Application \n Select 'Options' ->  'Suite Settings/Open'!" + "\nSelect 'Network Access'. Set the settings to 'Always   allowed'! \n  \n ";
    private String helpS60First = "*Go to Menu -> Tools -> Manager. Select the desired Application \n Select 'Options' ->  'Suite Settings'!" + "\nSelect 'Network Access'. Set the settings to 'Always   allowed'! \n  \n ";

    /**
     * Instance fields initialize in declaration order, so this array must stay below the four help
     * strings or it would hold nulls; its order follows platformNames, not the order the strings
     * are declared in.
     */
    private String helpTexts[] = {helpSeries40, helpS60First, helpS60Third, helpS60Fifth};

    private BackTextBox textBox;

    AccessHelpList(PhoneBrandList parent, BackTextBox textBox) {
        super("Application Access For Nokia", List.IMPLICIT);
        this.parent = parent;
        this.textBox = textBox;

        for (byte i = 0; i < platformNames.length; i++) {
            this.append(platformNames[i], null);
        }

        selectCommand = new Command("Select", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 2);

        // On an IMPLICIT list, setSelectCommand makes choosing an item fire selectCommand instead
        // of List.SELECT_COMMAND, which is the command commandAction tests for.
        this.setSelectCommand(selectCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);

    }

    public final void commandAction(Command c, Displayable d) {
        if (c == selectCommand) {
            int index = this.getSelectedIndex();
            // Only indexes 0 to 3 act; getSelectedIndex returns -1 when nothing is selected, and
            // that falls through doing nothing.
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 3:
                    System.out.println(helpTexts[index]);

                    textBox.setReturnScreen(this);
                    // Set to the text length before setString, because a TextBox rejects text
                    // longer than its maximum size with IllegalArgumentException.
                    textBox.setMaxSize(helpTexts[index].length());
                    textBox.setTitle(platformNames[index]);
                    textBox.setString(helpTexts[index]);
                    AppConfig.display.setCurrent(textBox);
            }
        } else if (c == backCommand) {
            AppConfig.display.setCurrent(parent);
        }
    }
}
