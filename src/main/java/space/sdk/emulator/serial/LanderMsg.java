/*
 * Splits a raw lander message into its first byte, the type, and all remaining bytes as data.
 */
package space.sdk.emulator.serial;

import java.nio.ByteBuffer;

import space.sdk.core.utils.BufferUtil;

public class LanderMsg {

    private byte type;
    private byte[] data;

    public LanderMsg(byte[] buffer) {

        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

        // An empty buffer throws here, before data is read.
        type = byteBuffer.get();

        data = BufferUtil.getNextPart(byteBuffer, buffer.length - 1);
    }

    public byte getType() {
        return type;
    }

    public byte[] getData() {
        return data;

    }
}
