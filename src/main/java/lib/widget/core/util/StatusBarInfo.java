/*
 * Keeps the status bar height in one static int, which is zero until set.
 */
package lib.widget.core.util;

/**
 * The system status bar's height in pixels.
 */
public class StatusBarInfo {

    public static int height;
}
