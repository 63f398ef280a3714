package space.sdk.emulator.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

import space.sdk.core.SpaceSDK;
import space.sdk.core.entities.comm.CommAdapter;
import space.sdk.core.service.ThreadService;

public class SocketCommAdapter extends CommAdapter {

    private ServerSocket server;
    /**
     * A concurrent queue lets write() iterate while the accept thread adds clients, without
     * locking.
     */
    private ConcurrentLinkedQueue<Socket> clients = new ConcurrentLinkedQueue<>();

    @Override
    public void connect() {
        try {
            server = new ServerSocket(8548);
            SpaceSDK.inject(ThreadService.class).runDedicatedThread("socket-sender", this::handleAccept);
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing listens on the port, so the adapter does not stay enabled.
            setEnabled(false);
        }
    }

    @Override
    public void disconnect() {
        SpaceSDK.inject(ThreadService.class).killThread("socket-sender");

        try {
            // Closing the server makes a blocked accept() throw, releasing the accept thread. The
            // server is null when connect() failed to open the port.
            if (server != null) {
                server.close();
            }
            for (Socket c : clients) {
                c.close();
            }
            clients.clear();
            setEnabled(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void read() {

    }

    @Override
    public void write(byte[] bytes) {

        // A failing client is printed, dropped and closed; the others still receive the bytes.
        for(Socket c : clients) {
            try {
                c.getOutputStream().write(bytes);
                c.getOutputStream().flush();
            } catch (IOException e) {
                e.printStackTrace();
                clients.remove(c);
                try {
                    c.close();
                } catch (IOException closeFailure) {
                    closeFailure.printStackTrace();
                }
            }
        }
    }

    private void handleAccept(){

        // Accepts again while enabled, whether the last accept failed or not; only
        // setEnabled(false) ends it.
        do {
            try {
                Socket socket = server.accept();
                clients.add(socket);
                socket.getOutputStream().write("CONN-ACK".getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
                System.out.println("New Client connected to emulator");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } while(isEnabled());
    }
}
