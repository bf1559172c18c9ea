/*
 * Lists the widget's screen positions; right center is the only one.
 */
package lib.widget.core;

/**
 * Where the widget stands on the screen.
 */
public enum Position {
    RIGHT_CENTER
}
