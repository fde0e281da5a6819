/*
 * Entry point: it waits, connects a GamebotsClient to localhost on Util.PORT, wraps the client in
 * a Vehicle, optionally sets up an output folder from the arguments, then runs ARDAGoForward on
 * the main thread.
 */
package edu.elnotra.ardabot;

import edu.elnotra.ardabot.action.ARDAGoForward;
import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.Vehicle;
import edu.isi.gamebots.client.GamebotsClient;

import java.io.File;
import java.net.InetAddress;

public class Main {

    public static String SUBDIR = "";

    public static void main(String args[]) throws Exception {

        System.out.println("Starting ... ");
        Util.sleep(3);
        InetAddress ad = InetAddress.getByName("localhost");
        GamebotsClient cli = new GamebotsClient();

        cli.setServerAddress(ad);
        cli.setServerPort(Util.PORT);
        cli.connect();

        Vehicle vehicle = new Vehicle(cli);

        if (args.length > 0) {
            if (args[0].equals("dir")) {
                vehicle.setRangeSensor3DDirName(args[1]);
            }

            // Uses args[1] whatever args[0] is; File.mkdir creates a single folder under c:/temp/
            // and leaves an existing one as it is.
            File dir = new File("c:/temp/" + args[1]);
            System.out.println("RangeUtils.DIR args[1]=c:/temp/" + args[1]);

            dir.mkdir();

            // SUBDIR stays empty when no arguments are given.
            SUBDIR = args[1];


        }

        ARDAGoForward arda = new ARDAGoForward(vehicle);
        arda.execute();
    }
}
