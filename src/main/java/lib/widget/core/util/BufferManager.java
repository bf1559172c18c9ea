/*
 * One shared instance holds a work ByteBuffer, and a static field holds the process tag.
 */
package lib.widget.core.util;

import java.nio.ByteBuffer;

/**
 * The shared work buffer and the process's tag.
 */
public class BufferManager {

    public static final BufferManager instance = new BufferManager();

    public static String tag;

    public ByteBuffer buffer;
}
