/*
 * Holds fixed integer resource identifiers, gathered here so code can refer to them by name rather
 * than by number.
 */
package com.velneza;

public final class ResourceIds {
    public final static int wallpaperLoadingState = 2131099658;
    public final static int wallpaperProgressbarColor = 2131099657;
    public final static int blue = 2131099652;
    public final static int aliceBlue = 2131099648;
    public final static int ALERT_TITLE = 2131034112;
    public final static int ALERT_OK = 2131034113;
}
