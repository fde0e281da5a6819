/*
 * Turns the vehicle in place toward a target orientation on its own thread, using repeated
 * proportional pulses. Each pulse drives the two sides in opposite directions, with a magnitude of
 * 1.6 times Util.diff. It then stops, waits and reads the orientation again. This repeats until
 * the absolute difference is below 0.1, and then complete is set. No setSpeed call is made, so the
 * pulses use whatever speed the vehicle already had.
 */
package edu.elnotra.ardabot.action;

import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.Vehicle;

public class Orient extends Thread implements SerialWork {

    final double SLEEP = 2;
    double FACTOR = 1.6;
    final double DIFF = 0.1;
    double targetOrientation;
    Vehicle vehicle;
    boolean complete = false;

    public Orient(double targetOrientation, Vehicle vehicle) {
        this.vehicle = vehicle;
        this.targetOrientation = targetOrientation;
    }

    public void execute() {
        start();
    }

    public void run() {

        System.out.println("----- Orient Started --------------------");
        double diff = Util.diff(targetOrientation, vehicle.getOrientation());

        System.out.println("targetOrientation=" + targetOrientation);
        System.out.println("vehicle.getOrientation()=" + vehicle.getOrientation());
        System.out.println("diff=" + diff);

        // At least one pulse always runs, even when the vehicle is already aligned.
        do {
            // For example, a diff of 0.5 gives drive(-0.8, 0.8). Smaller errors give smaller
            // pulses, and the sign of diff picks the direction of the turn.
            vehicle.drive(-(FACTOR * diff), FACTOR * diff);
            Util.sleep(SLEEP);
            vehicle.stop();
            Util.sleep(4);
            diff = Util.diff(targetOrientation, vehicle.getOrientation());
            System.out.println("targetOrientation=" + targetOrientation);
            System.out.println("vehicle.getOrientation()=" + vehicle.getOrientation());
            System.out.println("diff=" + diff);

        }    while (!(Math.abs(diff) < DIFF));
        System.out.println("diff=" + diff);
        System.out.println("DIFF=" + DIFF);
        System.out.println("Done");
        System.out.println("----- Orient Done --------------------");
        complete = true;
    }

    public boolean isComplete() {
        return complete;
    }
}
