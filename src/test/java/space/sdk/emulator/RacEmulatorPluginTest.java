/*
 * Starts RacEmulatorPlugin through the host's main method and checks the diagnostic file it sends
 * to a client on port 8548. It then tests three of the plug-in's static helpers. The socket test
 * reads in the order the plug-in writes: an 8-byte greeting, then a 24-byte header whose int at
 * offset 20 gives the record count, then the 220-byte records, then an 8-byte CRC.
 */
package space.sdk.emulator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

import space.sdk.core.SpaceSDK;
import space.sdk.emulator.serial.RacDiagData;

class RacEmulatorPluginTest {

    @Test
    void servesDiagFilesOnItsPort() throws Exception {
        // SpaceSDK.main builds the plug-in through the injector and calls onEnable. The connect
        // right after needs a server already listening, or it fails with ConnectException.
        SpaceSDK.main(new String[]{RacEmulatorPlugin.class.getName()});

        try (Socket client = new Socket("localhost", 8548)) {
            // A missing reply makes readFully throw SocketTimeoutException after five seconds
            // instead of hanging the test.
            client.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(client.getInputStream());
            byte[] ack = new byte[8];
            in.readFully(ack);
            assertEquals("CONN-ACK", new String(ack, StandardCharsets.UTF_8));

            byte[] header = new byte[24];
            in.readFully(header);
            int records = ByteBuffer.wrap(header).getInt(20);
            // Bounding the count before it sizes the array keeps a bad header from asking for a
            // huge allocation.
            assertTrue(records >= 1 && records < 20, records + " records");
            // copyOf keeps the header and zero-fills the rest, which readFully then fills from
            // offset 24. With 1 record the array is 24 + 220 + 8 = 252 bytes.
            byte[] file = Arrays.copyOf(header, 24 + records * 220 + 8);
            in.readFully(file, 24, file.length - 24);
            ByteBuffer buffer = ByteBuffer.wrap(file);
            assertEquals(1, file[0]);
            // The count at offset 16 must be zero, so only records lie between the header and the
            // CRC, as the length above assumes.
            assertEquals(0, buffer.getInt(16));
            // The loop stops before the last 8 bytes. Each record starts with the 0x5555 marker,
            // followed by ints expected to be 2 and 3.
            for (int record = 24; record < file.length - 8; record += 220) {
                assertEquals(0x5555, buffer.getShort(record));
                assertEquals(2, buffer.getInt(record + 2));
                assertEquals(3, buffer.getInt(record + 6));
            }
            CRC32 crc = new CRC32();
            crc.update(Arrays.copyOf(file, file.length - 8));
            // Eight zero bytes stand in for the trailing field, so the stored CRC is computed as
            // if that field were zero. With 1 record it covers bytes 0 to 243 plus the zeros.
            crc.update(new byte[8]);
            assertEquals(crc.getValue(), buffer.getLong(file.length - 8));
        }
    }

    @Test
    void addNumbersTakesTheWidestType() {
        // Each expected literal has the type of the wider operand: int with int stays int, int
        // with long gives long, long with float gives float, float with double gives double.
        assertEquals(3, RacEmulatorPlugin.addNumbers(1, 2));
        assertEquals(4L, RacEmulatorPlugin.addNumbers(3, 1L));
        assertEquals(3f, RacEmulatorPlugin.addNumbers(1L, 2f));
        assertEquals(2.0, RacEmulatorPlugin.addNumbers(1f, 1d));
    }

    @Test
    void setFieldValueToNumberNarrowsAndSkipsArrays() throws Exception {
        RacDiagData data = new RacDiagData();
        byte[] msg = data.msg;

        // 300 does not fit in a byte, so narrowing keeps the low 8 bits: 300 - 256 = 44.
        RacEmulatorPlugin.setFieldValueToNumber(data, RacDiagData.class.getField("highPowerMode"), 300);
        RacEmulatorPlugin.setFieldValueToNumber(data, RacDiagData.class.getField("in28_curr"), 7);
        // A byte[] field is left alone, so msg stays the same 64-byte zero array.
        RacEmulatorPlugin.setFieldValueToNumber(data, RacDiagData.class.getField("msg"), 1);

        assertEquals(44, data.highPowerMode);
        assertEquals(7f, data.in28_curr);
        assertArrayEquals(new byte[64], msg);
        // assertEquals on arrays compares references, so this checks the original instance was
        // kept.
        assertEquals(msg, data.msg);
    }

    @Test
    void getSizeOfNativeFieldGivesJavaWidths() {
        assertEquals(1, RacEmulatorPlugin.getSizeOfNativeField(byte.class));
        assertEquals(2, RacEmulatorPlugin.getSizeOfNativeField(short.class));
        assertEquals(4, RacEmulatorPlugin.getSizeOfNativeField(float.class));
        assertEquals(8, RacEmulatorPlugin.getSizeOfNativeField(long.class));
        // double has no size in the helper and gives 0.
        assertEquals(0, RacEmulatorPlugin.getSizeOfNativeField(double.class));
    }
}
