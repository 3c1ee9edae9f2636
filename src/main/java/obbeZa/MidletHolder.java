package obbeZa;

import javax.microedition.midlet.MIDlet;

/**
 * The running MIDlet, set when it starts.
 */
public final class MidletHolder {

    /**
     * Set at the top of startApp; each new start replaces it.
     */
    public static MIDlet midlet;
}
