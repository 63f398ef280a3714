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
        }
    }

    @Override
    public void disconnect() {
        SpaceSDK.inject(ThreadService.class).killThread("socket-sender");

        try {
            // Closing the server makes a blocked accept() throw, releasing the accept thread.
            server.close();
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

        // A failing client is printed and skipped; the others still receive the bytes.
        for(Socket c : clients) {
            try {
                c.getOutputStream().write(bytes);
                c.getOutputStream().flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleAccept(){

        try {
            Socket socket = server.accept();
            clients.add(socket);
            socket.getOutputStream().write("CONN-ACK".getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
            System.out.println("New Client connected to emulator");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Loops by recursion while enabled, so every accept, failed or not, adds a stack frame;
        // only setEnabled(false) ends it.
        if(isEnabled()){
            handleAccept();
        }
    }
}
