/*
 * Sets up process-wide widget state when the app starts. onCreate copies the configured item list
 * and walks it to attach children to group items. If the application context is an Application, it
 * then registers lifecycle callbacks, builds a disabled widget config anchored at the right
 * center, and loads secondary dex files unless the VM already supports multidex. Next it fills
 * shared singletons: the byte buffer, preferences, status bar height, screen metrics and context
 * holder. The new config is published to WidgetConfig.current only after all of these are set.
 */
package com.u8.ccc;

import lib.base.common.text.TextBuilder;
import lib.data.items.ItemConfig;
import lib.widget.core.Position;
import lib.widget.core.config.WidgetConfig;
import lib.widget.core.item.ItemInfo;
import lib.widget.core.lifecycle.LifecycleCallbacks;
import lib.widget.core.prefs.Prefs;
import lib.widget.core.util.BufferManager;
import lib.widget.core.util.ContextHolder;
import lib.widget.core.util.ScreenInfo;
import lib.widget.core.util.StatusBarInfo;
import lib.widget.core.util.dex.DexInstaller;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        List<ItemInfo> items = new ArrayList<>();
        // Copying into an ArrayList keeps the config's list from writing through to the
        // ItemConfig.items array, though the ItemInfo objects themselves are shared.
        items.addAll(Arrays.asList(ItemConfig.items));
        resolveItemInfo(items);

        Application application = null;
        Context context = getApplicationContext();
        // When the context is not an Application, every setup step below is skipped and
        // WidgetConfig.current is left unchanged.
        if (context instanceof Application) {
            application = (Application) context;
            application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
            WidgetConfig.active = false;
            WidgetConfig config = new WidgetConfig();
            config.items = items;
            config.enabled = false;
            config.position = Position.RIGHT_CENTER;
            WidgetConfig.application = application;

            // Load the secondary dex files
            Log.i("MultiDex", "Installing application");
            // The label lets the case with no ApplicationInfo leave the block through break,
            // skipping both the install and the result log without failing startup.
            installDex: {
                String result;
                if (DexInstaller.vmHasMultidex) {
                    result = "VM has multidex support, MultiDex support library is disabled.";
                } else {
                    try {
                        ApplicationInfo applicationInfo;
                        try {
                            // A RuntimeException here is treated the same as a null result, so a
                            // test context skips dex loading instead of crashing.
                            applicationInfo = application.getApplicationInfo();
                        } catch (RuntimeException e) {
                            Log.w("MultiDex",
                                    "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                                    e);
                            applicationInfo = null;
                        }
                        if (applicationInfo == null) {
                            Log.i("MultiDex",
                                    "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                            break installDex;
                        }
                        DexInstaller.install(application, new File(applicationInfo.sourceDir),
                                new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                        result = "install done";
                    } catch (Exception e) {
                        Log.e("MultiDex", "MultiDex installation failure", e);
                        // Any install failure is rethrown unchecked, which aborts onCreate before
                        // the buffer, preferences, screen data and current config are set.
                        throw new RuntimeException(TextBuilder.start("MultiDex installation failed (")
                                .append(e.getMessage()).append(").").toString());
                    }
                }
                Log.i("MultiDex", result);
            }

            // The shared buffer is replaced with a fresh 1024-byte buffer in little-endian order,
            // and the tag includes this process id (for example "cc:1234"), so it differs per
            // process.
            BufferManager bufferManager = BufferManager.instance;
            BufferManager.tag = TextBuilder.start("cc:").append(android.os.Process.myPid()).toString();
            (bufferManager.buffer = ByteBuffer.allocate(1024)).order(ByteOrder.LITTLE_ENDIAN);

            Prefs store = Prefs.instance;
            store.application = application;
            // The private "FW" preferences file is kept on the Prefs singleton, and a missing
            // "first" key defaults to true, so a fresh install counts as a first launch.
            store.firstLaunch = (store.preferences = application.getSharedPreferences("FW", Context.MODE_PRIVATE)).getBoolean("first", true);

            // Read the system status bar height via reflection
            try {
                // The internal R$dimen field holds a resource id, which is then resolved to
                // pixels; if any step throws, the stack trace is printed and StatusBarInfo.height
                // keeps its previous value.
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                int resId = dimenClass.getField("status_bar_height").getInt(dimen);
                StatusBarInfo.height = application.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ScreenInfo screenInfo = ScreenInfo.instance;
            screenInfo.metrics = new DisplayMetrics();
            ((WindowManager) application.getSystemService("window")).getDefaultDisplay().getMetrics(screenInfo.metrics);
            // Density is the display scale factor, for example 2.0 on a 320 dpi screen.
            screenInfo.density = screenInfo.metrics.density;

            ContextHolder.instance.application = application;
            WidgetConfig.current = config;
        }
    }

    /**
     * Returns on a null or empty list, which also ends the recursion. Each item of type 2 gets its
     * children assigned (null unless the reflective lookup below runs and succeeds), and the
     * method then recurses into that list.
     */
    public final void resolveItemInfo(List<ItemInfo> items) {
        if(null == items || items.isEmpty()) {
            return;
        }

        Iterator<ItemInfo> it = items.iterator();

        while (it.hasNext()) {
            ItemInfo itemInfo = it.next();
            if (itemInfo.type == 2) {
                List<ItemInfo> children = null;
                if (!TextUtils.isEmpty(null)) {
                    try {
                        Class<?> cls = Class.forName(ItemConfig.class.getName());
                        Field f = cls.getField("ITEM_INFO_null");
                        Object obj = cls.newInstance();
                        // Arrays.asList yields a fixed-size list backed by the field's array; if
                        // the lookup throws, children stays null.
                        children = Arrays.asList((ItemInfo[]) f.get(obj));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                itemInfo.children = children;

                resolveItemInfo(children);
            }
        }
    }
}
