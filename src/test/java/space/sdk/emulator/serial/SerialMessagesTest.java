/*
 * Checks the byte layouts of the serial message classes: lengths, markers, counts and checksums at
 * fixed offsets, plus LanderMsg parsing and SerialCommandTable lookups. The RacDiagData cases set
 * fields before calling init() and getArray(), since init() builds the buffer from the fields'
 * values at that moment.
 */
package space.sdk.emulator.serial;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

class SerialMessagesTest {

    @Test
    void landerStateMsgEndsWithTheSumOfItsBytes() throws Exception {
        byte[] bytes = new LanderStateMsg((short) 1, 0x6B2422B9, (byte) 0, (byte) 0).getArray();

        assertEquals(16, bytes.length);
        assertEquals(0x6B2422B9, ByteBuffer.wrap(bytes).getInt(4));
        int sum = 0;
        // Each byte is added signed, so bytes of 0x80 and above lower the sum. The int at offset
        // 12 must equal the sum of bytes 0 to 11.
        for (int i = 0; i < 12; i++) {
            sum += bytes[i];
        }
        assertEquals(sum, ByteBuffer.wrap(bytes).getInt(12));
    }

    @Test
    void racDiagDataStartsWithItsMarkerAndEndsWithMsg() throws Exception {
        RacDiagData data = new RacDiagData();
        // The fill comes before init(), because a later change would not reach the built buffer.
        Arrays.fill(data.msg, (byte) 7);
        data.init();

        byte[] bytes = data.getArray();
        assertEquals(220, bytes.length);
        assertEquals(0x5555, ByteBuffer.wrap(bytes).getShort());
        // msg is the last element, 64 bytes at offset 156, so 156 + 64 = 220.
        assertArrayEquals(data.msg, Arrays.copyOfRange(bytes, 156, 220));
    }

    @Test
    void racDiagFileCountsItsPartsAndEndsWithItsCrc() throws Exception {
        RacDiagData data = new RacDiagData();
        data.init();
        ArrayList<RacDiagData> records = new ArrayList<>(List.of(data));

        // The second list is empty, which is why the int at offset 16 is expected to be 0.
        byte[] bytes = new RacDiagFile(new LanderStateMsg((short) 1, 5, (byte) 0, (byte) 0), new ArrayList<>(), records).getArray();

        // The layout adds up to 252 bytes: a 16-byte lander state, ints at 16 and 20, one 220-byte
        // record and an 8-byte CRC (16 + 8 + 220 + 8).
        assertEquals(252, bytes.length);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        assertEquals(0, buffer.getInt(16));
        assertEquals(1, buffer.getInt(20));
        CRC32 crc = new CRC32();
        crc.update(Arrays.copyOf(bytes, 244));
        // As in the plug-in test, the CRC covers bytes 0 to 243 plus eight zeros in place of its
        // own field.
        crc.update(new byte[8]);
        assertEquals(crc.getValue(), buffer.getLong(244));
    }

    @Test
    void serialCommandCountsItsArgumentsAndChecksumsItsBytes() {
        byte[] bytes = new SerialCommand((byte) 1, (byte) 2, (byte) 0xA1, 7, 8, 9).getArray();

        assertEquals(8, bytes.length);
        assertEquals(3, bytes[3]);
        // 0xA1 counts as the signed byte -95, so the expected sum is 1 + 2 - 95 + 3 = -89. The
        // argument values 7, 8 and 9 are not part of it.
        assertEquals((short) (1 + 2 + (byte) 0xA1 + 3), ByteBuffer.wrap(bytes).getShort(6));
    }

    @Test
    void landerMsgSplitsTypeFromData() {
        LanderMsg msg = new LanderMsg(new byte[]{5, 1, 2});

        assertEquals(5, msg.getType());
        assertArrayEquals(new byte[]{1, 2}, msg.getData());
        // An empty array has no type byte to read, so construction throws
        // BufferUnderflowException.
        assertThrows(BufferUnderflowException.class, () -> new LanderMsg(new byte[0]));
    }

    @Test
    void serialCommandTableLooksUpByIdAndName() {
        assertEquals(SerialCommandTable.REBOOT, SerialCommandTable.getCommandFromShort((byte) 0xA1));
        // The name lookup uses "pwrDown", not the constant's own name.
        assertEquals(SerialCommandTable.POWERCYCLE, SerialCommandTable.getShortFromCommand("pwrDown"));
        assertNull(SerialCommandTable.getCommandFromShort((byte) 0x7F));
        assertNull(SerialCommandTable.getShortFromCommand("launch"));
        // A label is the name followed by the id in hex inside brackets.
        assertEquals("reboot [0xA1]", SerialCommandTable.REBOOT.getLabel());
    }
}
