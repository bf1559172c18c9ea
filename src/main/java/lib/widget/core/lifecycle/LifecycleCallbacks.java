/*
 * Follows the activity lifecycle to keep the shared WidgetConfig.active flag. A resume from any
 * activity sets the flag, a pause clears it, and the other callbacks do nothing.
 */
package lib.widget.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import lib.widget.core.config.WidgetConfig;

/**
 * Keeps {@link WidgetConfig#active}: true while one of the app's activities is resumed.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        WidgetConfig.active = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The flag is a single boolean, not a count, so it shows only the last resume or pause
        // seen from any activity.
        WidgetConfig.active = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
