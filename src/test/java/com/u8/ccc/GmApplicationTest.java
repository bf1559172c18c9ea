/*
 * Robolectric tests check what the application's startup fills in: shared singletons and statics,
 * the item list published as WidgetConfig.current, the first-launch flag, and MultiDex's install
 * path when the VM flag is forced off. These statics persist between tests, so restore resets
 * them.
 */
package com.u8.ccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.alrero.ktbremaster.BuildConfig;

import androidx.multidex.MultiDex;

import lib.data.items.ItemConfig;
import lib.widget.core.Position;
import lib.widget.core.config.WidgetConfig;
import lib.widget.core.item.ItemInfo;
import lib.widget.core.prefs.Prefs;
import lib.widget.core.util.BufferManager;
import lib.widget.core.util.ContextHolder;
import lib.widget.core.util.ScreenInfo;
import lib.widget.core.util.StatusBarInfo;
import lib.widget.core.util.dex.DexInstaller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The app as its host starts it: created from the manifest, with onCreate called. */
@RunWith(RobolectricTestRunner.class)
public class GmApplicationTest {

    private final GmApplication app = (GmApplication) RuntimeEnvironment.getApplication();

    /**
     * Kept so that restore can put back the flag that some tests overwrite.
     */
    private final boolean vmHasMultidex = DexInstaller.vmHasMultidex;

    /** MultiDex's own set of the APKs it has installed from. */
    @SuppressWarnings("unchecked")
    private static Set<File> installedApks() throws ReflectiveOperationException {
        // Reads MultiDex's private static set so the tests can see which APKs an install recorded.
        Field field = MultiDex.class.getDeclaredField("installedApk");
        field.setAccessible(true);
        return (Set<File>) field.get(null);
    }

    @After
    public void restore() throws ReflectiveOperationException {
        // The flag, MultiDex's record and the item array outlive a test. Without this reset, a
        // later test would start without VM multidex or with stale entries.
        DexInstaller.vmHasMultidex = vmHasMultidex;
        installedApks().clear();
        ItemConfig.items = new ItemInfo[0];
    }

    @Test
    public void start() throws ReflectiveOperationException {
        assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
        assertEquals("Program", app.getString(app.getApplicationInfo().labelRes));
        assertSame(app, WidgetConfig.application);
        assertSame(app, ContextHolder.instance.application);
        // With the VM reporting multidex, startup leaves MultiDex's set empty.
        assertTrue(DexInstaller.vmHasMultidex);
        assertTrue(installedApks().isEmpty());
        // The tag joins a fixed prefix with the process id, for example cc:1234 for pid 1234.
        assertEquals("cc:" + Process.myPid(), BufferManager.tag);
        assertEquals(1024, BufferManager.instance.buffer.capacity());
        assertEquals(ByteOrder.LITTLE_ENDIAN, BufferManager.instance.buffer.order());
        assertTrue(StatusBarInfo.height > 0);
        assertEquals(ScreenInfo.instance.metrics.density, ScreenInfo.instance.density, 0f);
        // A fresh test has no stored first flag, so this launch counts as the first.
        assertTrue(Prefs.instance.firstLaunch);

        ItemInfo item = new ItemInfo();
        ItemInfo group = new ItemInfo();
        group.type = 2;
        // Items set before the second onCreate appear in the published config as a list, in the
        // same order.
        ItemConfig.items = new ItemInfo[] {item, group};
        app.onCreate();
        WidgetConfig config = WidgetConfig.current;
        assertEquals(Arrays.asList(item, group), config.items);
        assertFalse(config.enabled);
        assertEquals(Position.RIGHT_CENTER, config.position);
        assertFalse(WidgetConfig.active);
    }

    @Test
    public void storedFirstFlagEndsFirstLaunch() {
        // commit writes synchronously, so the stored false is in place before onCreate reads it.
        app.getSharedPreferences("FW", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        app.onCreate();
        assertFalse(Prefs.instance.firstLaunch);
    }

    @Test
    public void resolveItemInfoReplacesChildrenOfTypeTwoOnly() {
        // Null and an empty list must pass without throwing.
        app.resolveItemInfo(null);
        app.resolveItemInfo(Collections.emptyList());
        List<ItemInfo> children = Collections.singletonList(new ItemInfo());
        ItemInfo group = new ItemInfo();
        group.type = 2;
        group.children = children;
        ItemInfo item = new ItemInfo();
        item.type = 1;
        item.children = children;
        // Both entries share one children list. Only the type 2 entry loses it, set to null, while
        // the type 1 entry keeps it.
        app.resolveItemInfo(Arrays.asList(group, item));
        assertNull(group.children);
        assertSame(children, item.children);
    }

    @Test
    public void withoutVmMultidexInstallsFromTheAppApk() throws ReflectiveOperationException {
        DexInstaller.vmHasMultidex = false;
        app.onCreate();
        assertTrue(installedApks().contains(new File(app.getApplicationInfo().sourceDir)));
    }

    @Test
    public void failedInstallStopsTheStart() {
        DexInstaller.vmHasMultidex = false;
        // A null source path makes the install fail, and the failure surfaces from onCreate as a
        // RuntimeException with this message prefix.
        app.getApplicationInfo().sourceDir = null;
        try {
            app.onCreate();
            // Thrown as an AssertionError rather than a RuntimeException, so the catch below
            // cannot swallow it.
            throw new AssertionError("onCreate went on");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("MultiDex installation failed ("));
        }
    }

    @Test
    public void resumedActivitySetsActive() {
        // setup takes the activity through create, start and resume, so the registered callbacks
        // set active; pause then clears it.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(WidgetConfig.active);
        controller.pause();
        assertFalse(WidgetConfig.active);
    }
}
