// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.utils;

import java.nio.ByteBuffer;

public class BufferUtil {

    /**
     * Reads the next n bytes of the buffer.
     */
    public static byte[] getNextPart(ByteBuffer buffer, int n) {
        byte[] part = new byte[n];
        buffer.get(part);
        return part;
    }
}
