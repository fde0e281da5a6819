/*
 * Blocks the caller while it pauses, drives with equal values on both sides at speed 20 for a
 * fixed time, then stops.
 */
package edu.elnotra.ardabot.action;

import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.Vehicle;

public class ARDAGoForward implements SerialWork {

    Vehicle vehicle;

    public ARDAGoForward(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public void execute() {

        Util.sleep(3);
        vehicle.setSpeed(20);
        vehicle.drive(10.0, 10.0);
        Util.sleep(210);
        vehicle.stop();

    }
}
