/*
 * Reaches into MultiDex's private members by reflection. The static initializer reads the
 * library's VM-capability flag once, when the class loads. install calls the library's private
 * doInstallation with the caller's arguments and unwraps whatever that call throws, so the caller
 * sees the library's own exception.
 */
package lib.widget.core.util.dex;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hands the secondary-dex install on to the MultiDex support library.
 */
public final class DexInstaller {

    /** The library's own VM check; not final, so that a test can take the path of a VM without multidex. */
    public static boolean vmHasMultidex = (Boolean) read("IS_VM_MULTIDEX_CAPABLE");

    /**
     * Reads a static field of MultiDex. A missing or inaccessible field becomes an
     * IllegalStateException, which, when thrown during class initialization, makes loading this
     * class fail.
     */
    private static Object read(String name) {
        try {
            Field field = MultiDex.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the library's installation with these arguments and lets its own exception through. */
    public static void install(Context context, File sourceApk, File dataDir, String secondaryFolderName,
            String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) throws Exception {
        // If the method is missing or access is refused, its reflective exception leaves install
        // directly, without wrapping.
        Method doInstallation = MultiDex.class.getDeclaredMethod("doInstallation", Context.class, File.class,
                File.class, String.class, String.class, boolean.class);
        doInstallation.setAccessible(true);
        try {
            doInstallation.invoke(null, context, sourceApk, dataDir, secondaryFolderName, prefsKeyPrefix,
                    reinstallOnPatchRecoverableException);
        } catch (InvocationTargetException e) {
            // invoke wraps whatever the target throws. Rethrowing the cause keeps its type, and a
            // cause that is not an Exception is cast to Error and thrown as one.
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw (Error) e.getCause();
        }
    }
}
