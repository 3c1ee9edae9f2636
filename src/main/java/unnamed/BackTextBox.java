/*
 * Shows fixed, uneditable text with a Back command, which switches the shared display to the
 * screen setReturnScreen last stored.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class BackTextBox extends TextBox implements CommandListener {
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Displayable returnScreen;

    public BackTextBox() {
        super("Text title", "text", 20, TextField.UNEDITABLE);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void setReturnScreen(Displayable screen) {
        this.returnScreen = screen;
    }

    public final void commandAction(Command c, Displayable d) {
        System.out.println("In command action");
		   // Only Back is handled, and returnScreen is passed to setCurrent exactly as stored, so
		   // it must be set beforehand.
		   if (c == backCommand) AppConfig.display.setCurrent(returnScreen);
    }
}
