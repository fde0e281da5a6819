/*
 * Runs Orient and then GoTo on its own thread, joining each one before starting the next so they
 * never overlap, and sets complete afterwards.
 */
package edu.elnotra.ardabot.action;

import edu.elnotra.ardabot.world.Vehicle;

public class OrientAndDrive extends Thread implements SerialWork {

    Vehicle vehicle = null;
    boolean complete = false;
    double targetOrientation;
    double distance;

    public OrientAndDrive(double targetOrientation, double distance, Vehicle vehicle) {
        this.distance = distance;
        this.targetOrientation = targetOrientation;
        this.vehicle = vehicle;
    }

    public void execute() {
        start();
    }

    public void run() {
        try {
            Orient o = new Orient(targetOrientation, vehicle);
            o.execute();
            o.join();

            GoTo g = new GoTo(distance, vehicle);
            g.execute();
            g.join();
            // This line is also reached when GoTo returns early on a blocked path, so complete
            // means both steps ended, not that the target was reached.
            complete = true;
            System.out.println("=========DONE============");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public boolean isComplete() {
        return complete;
    }
}
