package obbeZa;

import javax.microedition.midlet.MIDlet;

/**
 * The engine's state: whether its screens are in use, how the app was launched, and the licence
 * and stores that the trial check works with.
 */
public final class EngineContext {

    /**
     * Set true in startApp before the trial check runs.
     */
    public static boolean engineActive;
    /** 1 when the engine launched the app, so that App Power ! opens the engine's list. */
    public static int launchMode;

    public final License license = new License();
    public final MIDlet storeOwner;
    /** Marks a registered copy. */
    public final DateStore fileStore;

    EngineContext(MIDlet storeOwner) {
        this.storeOwner = storeOwner;
        // The store is only named here; nothing is opened until it is read or written.
        fileStore = new DateStore(storeOwner, "Engine_files");
    }

    /** The copy's licence: status "0" is an unregistered copy, and nothing registers it. */
    public static final class License {
        public final String status = "0";
    }
}
