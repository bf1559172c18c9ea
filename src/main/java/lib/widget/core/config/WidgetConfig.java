/*
 * Static fields hold process-wide state: the application, the active flag and the published
 * config. Each instance carries an item list, an enabled flag and a position.
 */
package lib.widget.core.config;

import android.app.Application;

import lib.widget.core.Position;
import lib.widget.core.item.ItemInfo;

import java.util.List;

/**
 * The widget's settings; {@link #current} is the one published at startup.
 */
public class WidgetConfig {

    /** True while one of the app's activities is resumed. */
    public static boolean active;

    public static Application application;

    public static WidgetConfig current;

    public List<ItemInfo> items;

    public boolean enabled;

    public Position position;
}
