package app.common;

import java.util.Locale;

/**
 * Constants of this build of the app.
 */
public final class AppConstants {

    /**
     * When this build's bundled configuration (smileys, countries, locations) was released, in
     * milliseconds since the epoch. Stored configuration dated before it is loaded again.
     */
    public static final long RELEASE_TIMESTAMP = 1785542400000L;

    /** The locale the app's texts are written for. */
    public static final Locale germanLocale = Locale.GERMANY;

    private AppConstants() {
    }
}
