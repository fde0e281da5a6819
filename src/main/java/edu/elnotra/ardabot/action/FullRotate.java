/*
 * Spins the vehicle in place for a fixed time, then turns it back to the orientation it started
 * with by running Orient, all on its own thread. execute returns at once, and isComplete turns
 * true only after Orient has finished.
 */
package edu.elnotra.ardabot.action;

import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.Vehicle;

public class FullRotate extends Thread implements SerialWork {

    private boolean complete = false;
    final double SLEEP = 30;
    final double SPEED = 0.8;
    Vehicle vehicle;

    public boolean isComplete() {
        return complete;
    }

    public FullRotate(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public void execute() {
        start();
    }

    public void run() {
        try {
            double exOrient = vehicle.getOrientation();
            vehicle.drive(-SPEED, SPEED);
            Util.sleep(SLEEP);
            Orient orient = new Orient(exOrient, vehicle);
            orient.execute();
            orient.join();
            complete = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
