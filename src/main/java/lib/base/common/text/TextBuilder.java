/*
 * Wraps a StringBuilder seeded with the start string; each append adds the value's string form and
 * returns the same builder, so calls can chain.
 */
package lib.base.common.text;

/**
 * Joins text piece by piece: {@code TextBuilder.start("a").append(1).toString()} gives "a1".
 */
public final class TextBuilder {

    private final StringBuilder text;

    private TextBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static TextBuilder start(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(Object value) {
        text.append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
