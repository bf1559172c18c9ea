/*
 * One shared instance holds the application, its stored preferences and a first-launch flag, all
 * set by outside code.
 */
package lib.widget.core.prefs;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The app's stored preferences and whether this is its first launch.
 */
public class Prefs {

    public static final Prefs instance = new Prefs();

    public Application application;

    public SharedPreferences preferences;

    public boolean firstLaunch;
}
