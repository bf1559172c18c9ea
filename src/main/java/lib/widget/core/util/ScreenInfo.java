/*
 * One shared instance keeps the display metrics and their density as a separate float.
 */
package lib.widget.core.util;

import android.util.DisplayMetrics;

/**
 * The default display's metrics.
 */
public class ScreenInfo {

    public static final ScreenInfo instance = new ScreenInfo();

    public DisplayMetrics metrics;

    public float density;
}
