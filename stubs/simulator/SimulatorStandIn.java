/*
 * Stand-in for the robot simulator, which can't be had here: a plain server that lets the
 * controller run. Each connection gets one skid-steered robot, spawned by INIT and moved by the
 * wheel speeds of DRIVE; it is sent its INS pose every 0.1 s and, every second, the same 3D range
 * scan, read from the file named on the command line.
 *
 * java simulator.SimulatorStandIn SCAN_FILE [PORT]
 */
package simulator;

import edu.elnotra.ardabot.util.RangeUtils;
import edu.isi.gamebots.client.Message;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SimulatorStandIn {

    static final double TICK = 0.1;
    static final int TICKS_PER_SCAN = 10;
    static final double WHEEL_FACTOR = 0.05;
    static final double WHEEL_BASE = 0.25;

    private final ServerSocket server;
    /**
     * The scan's values, comma separated, last line of the file first.
     */
    private final String range;

    public SimulatorStandIn(String scanFile, int port) throws IOException {
        double[][] ranges = RangeUtils.readFromFile(new FileInputStream(scanFile));
        StringJoiner values = new StringJoiner(",");
        for (int i = ranges.length - 1; i >= 0; i--) {
            for (double value : ranges[i]) {
                values.add(String.valueOf(value));
            }
        }
        range = values.toString();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        new SimulatorStandIn(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 3000).serve();
    }

    public void serve() throws IOException {
        System.out.println("Simulator stand-in listening on port " + server.getLocalPort());
        while (true) {
            Socket socket = server.accept();
            new Thread(new Robot(socket)).start();
        }
    }

    private class Robot implements Runnable {

        private final Socket socket;
        private final PrintWriter out;
        private boolean spawned;
        private double x, y, z, heading, left, right;
        private int ticks;

        Robot(Socket socket) throws IOException {
            this.socket = socket;
            out = new PrintWriter(socket.getOutputStream(), false, StandardCharsets.US_ASCII);
        }

        public void run() {
            ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
            long period = (long) (TICK * 1000);
            ticker.scheduleAtFixedRate(this::tick, period, period, TimeUnit.MILLISECONDS);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII))) {
                String line;
                while ((line = in.readLine()) != null) {
                    System.out.println(line);
                    receive(new Message(line));
                }
            } catch (IOException e) {
                System.out.println(e);
            }
            ticker.shutdown();
        }

        private synchronized void receive(Message message) {
            // Only Location is read from INIT, so ClassName is ignored and every robot gets the
            // same skid-steer motion model, unlike the simulator this imitates, which spawns the
            // robot class that ClassName names.
            if (message.getType().equals("INIT")) {
                String[] location = message.getProperty("Location").split("[,\\s]+");
                x = Double.parseDouble(location[0]);
                y = Double.parseDouble(location[1]);
                z = Double.parseDouble(location[2]);
                heading = 0;
                spawned = true;
            } else if (message.getType().equals("DRIVE")) {
                left = Double.parseDouble(message.getProperty("Left"));
                right = Double.parseDouble(message.getProperty("Right"));
            }
        }

        /**
         * Moves the robot one tick along (cos heading, -sin heading), turns it, and reports.
         */
        private synchronized void tick() {
            if (!spawned) {
                return;
            }
            double speed = WHEEL_FACTOR * (left + right) / 2;
            x += speed * Math.cos(heading) * TICK;
            y -= speed * Math.sin(heading) * TICK;
            heading += WHEEL_FACTOR * (right - left) / WHEEL_BASE * TICK;
            if (heading > Math.PI) {
                heading -= 2 * Math.PI;
            } else if (heading <= -Math.PI) {
                heading += 2 * Math.PI;
            }
            out.print("SEN {Type INS}{Location " + x + "," + y + "," + z + "}{Orientation 0,0," + heading + "}\r\n");
            if (++ticks % TICKS_PER_SCAN == 0) {
                out.print("SEN {Type RangeScanner3D}{Range " + range + "}\r\n");
            }
            out.flush();
        }
    }
}
