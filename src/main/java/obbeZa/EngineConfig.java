package obbeZa;

/**
 * Identifiers the engine passes on: ids[0] is the device id that ad clicks carry.
 */
public final class EngineConfig {

    /**
     * Set in startApp from the microedition.platform property, which may be null.
     */
    public static String[] ids;
}
