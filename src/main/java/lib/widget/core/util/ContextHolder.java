/*
 * One shared instance keeps the application in a public field for code without a context.
 */
package lib.widget.core.util;

import android.app.Application;

/**
 * Holds the application for code that has no context of its own.
 */
public class ContextHolder {

    public static final ContextHolder instance = new ContextHolder();

    public Application application;
}
