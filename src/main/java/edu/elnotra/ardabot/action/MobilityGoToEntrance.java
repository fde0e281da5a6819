/*
 * Runs a fixed maneuver on the caller's thread: a slow uneven drive of -1 and 2, then an even
 * drive at speed 10, then a stop.
 */
package edu.elnotra.ardabot.action;

import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.Vehicle;

public class MobilityGoToEntrance implements SerialWork {

    Vehicle vehicle;

    public MobilityGoToEntrance(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public void execute() {
        vehicle.setSpeed(3.0);
        vehicle.drive(-1.0, 2.0);
        Util.sleep(2);
        vehicle.setSpeed(10);
        vehicle.drive(10, 10);
        Util.sleep(5);
        vehicle.stop();
    }
}
