/*
 * Drives SocketCommAdapter through CommService.register, which enables it and then calls connect.
 * It checks the adapter as a server on port 8548: every client gets an 8-byte CONN-ACK, write
 * reaches all clients, and disconnect stops listening. A second case shows connect leaving the
 * adapter disabled when the port is already bound.
 */
package space.sdk.emulator.socket;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import space.sdk.core.SpaceSDK;
import space.sdk.core.service.CommService;

class SocketCommAdapterTest {

    @Test
    void greetsEveryClientWritesToAllAndClosesOnDisconnect() throws Exception {
        SocketCommAdapter adapter = new SocketCommAdapter();
        SpaceSDK.inject(CommService.class).register(adapter, true);

        try (Socket first = new Socket("localhost", 8548); Socket second = new Socket("localhost", 8548)) {
            first.setSoTimeout(5000);
            second.setSoTimeout(5000);
            DataInputStream[] inputs = {new DataInputStream(first.getInputStream()), new DataInputStream(second.getInputStream())};
            for (DataInputStream in : inputs) {
                assertArrayEquals("CONN-ACK".getBytes(StandardCharsets.UTF_8), in.readNBytes(8));
            }
            Thread sender = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("socket-sender")).findFirst().orElseThrow();
            // With two clients accepted, the socket-sender thread holds one handleAccept frame, so
            // accepting the second client did not nest inside the first.
            assertEquals(1, Arrays.stream(sender.getStackTrace()).filter(f -> f.getMethodName().equals("handleAccept")).count());
            adapter.write(new byte[]{1, 2, 3});
            for (DataInputStream in : inputs) {
                assertArrayEquals(new byte[]{1, 2, 3}, in.readNBytes(3));
            }
        }

        adapter.disconnect();
        // A refused connection shows that disconnect closed the listening socket.
        assertThrows(ConnectException.class, () -> new Socket("localhost", 8548).close());
    }

    @Test
    void staysDisabledWhenThePortIsTaken() throws Exception {
        try (ServerSocket taken = new ServerSocket(8548)) {
            SocketCommAdapter adapter = new SocketCommAdapter();
            SpaceSDK.inject(CommService.class).register(adapter, true);

            // register set the flag to true before connect, so false here means connect cleared it
            // when it could not bind.
            assertFalse(adapter.isEnabled());
            // disconnect runs on an adapter that never bound the port, so it has to cope with that
            // case.
            adapter.disconnect();
        }
    }
}
