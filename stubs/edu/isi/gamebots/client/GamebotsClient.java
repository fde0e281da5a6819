/*
 * Stand-in for the Gamebots client library, which can't be had here: a small client written from
 * what this project calls. It talks the Gamebots text protocol over TCP, one message a line.
 */
package edu.isi.gamebots.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class GamebotsClient {

    /**
     * Told of the connection and of every message the server sends.
     */
    public interface Listener {
        void connected();

        void receivedAsyncMessage(Message message);

        void receivedSyncMessage(MessageBlock message);

        void receivedError(Throwable error);

        void disconnected();
    }

    private InetAddress serverAddress;
    private int serverPort;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private PrintWriter out;

    public void setServerAddress(InetAddress serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Opens the connection and starts the thread that reads the server's lines.
     */
    public void connect() throws IOException {
        Socket socket = new Socket(serverAddress, serverPort);
        out = new PrintWriter(socket.getOutputStream(), false, StandardCharsets.US_ASCII);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        Thread reader = new Thread(() -> read(in), "gamebots-reader");
        reader.start();
    }

    public synchronized void sendMessage(String message) {
        out.print(message + "\r\n");
        out.flush();
    }

    private void read(BufferedReader in) {
        for (Listener l : listeners) {
            l.connected();
        }
        try {
            List<Message> block = null;
            String line;
            while ((line = in.readLine()) != null) {
                Message message = new Message(line);
                if (message.getType().equals("BEG")) {
                    block = new ArrayList<>();
                }
                if (block == null) {
                    deliver(l -> l.receivedAsyncMessage(message));
                } else {
                    block.add(message);
                    if (message.getType().equals("END")) {
                        MessageBlock done = new MessageBlock(block);
                        deliver(l -> l.receivedSyncMessage(done));
                        block = null;
                    }
                }
            }
        } catch (IOException e) {
            for (Listener l : listeners) {
                l.receivedError(e);
            }
        }
        for (Listener l : listeners) {
            l.disconnected();
        }
    }

    /**
     * A listener's exception goes to every listener's receivedError; the others still get the call.
     */
    private void deliver(Consumer<Listener> call) {
        for (Listener l : listeners) {
            try {
                call.accept(l);
            } catch (RuntimeException e) {
                for (Listener other : listeners) {
                    other.receivedError(e);
                }
            }
        }
    }
}
