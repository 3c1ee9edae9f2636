/*
 * Stand-in for the end-ad SDK that the app calls on exit. The real SDK shows an ad and then closes
 * the MIDlet; this one shows no ad and closes the MIDlet at once.
 */
package obbeZa;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
