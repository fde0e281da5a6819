/*
 * Drives the vehicle a given distance along its current heading in timed legs, on its own thread.
 * run fixes the target point once from the starting pose. Before each leg it stops and returns if
 * the straight path is blocked. Otherwise it drives for a time proportional to the remaining
 * distance, stops, pauses and measures again. It ends once the vehicle is within 4 of the target.
 */
package edu.elnotra.ardabot.action;

import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.Vehicle;

public class GoTo extends Thread implements SerialWork {

    final double SLEEP = 1.70;
    final double FACTOR = 2.0;
    final double DIFF = 4.0;
    final double SPEED = 80;

    double distance;
    Vehicle vehicle;

    public GoTo(double distance, Vehicle vehicle) {
        this.vehicle = vehicle;
        this.distance = distance;
        System.out.println("-------- GoTo Created--------------------");
        System.out.println("distance=" + distance);
    }

    public void execute() {
        start();
    }

    public void run() {

        System.out.println("-------- GoTo Started--------------------");
        double[] tp = Util.calculateTargetPoint(vehicle.getPositionX(), vehicle.getPositionY(),
                vehicle.getOrientation(), distance);
        double targetPositionX = tp[0];
        double targetPositionY = tp[1];

        System.out.println("targetPositionX=" + targetPositionX);
        System.out.println("targetPositionY=" + targetPositionY);


        // Straight-line distance from the current position to the fixed target, measured again
        // after every leg.
        double newDist =
                Math.sqrt(
                Math.pow(vehicle.getPositionX() - targetPositionX, 2)
                + Math.pow(vehicle.getPositionY() - targetPositionY, 2));

        System.out.println("newDist=" + newDist);

        do {

            if( vehicle.isStraightPathBlocked() )
            {
            vehicle.stop();
            System.out.println("-------- Path Is Blocked --------------------");
            return ;
           
            }
            
                vehicle.setSpeed(SPEED);
                vehicle.drive(FACTOR, FACTOR);
            // The length of each leg scales with the remaining distance: for example, 10 units
            // left gives Util.sleep(17).
            Util.sleep(SLEEP * newDist);
            vehicle.stop();

            Util.sleep(SLEEP);

            newDist =
                    Math.sqrt(
                    Math.pow(vehicle.getPositionX() - targetPositionX, 2)
                    + Math.pow(vehicle.getPositionY() - targetPositionY, 2));

            System.out.println("newDist=" + newDist);
        } while (!(newDist < DIFF));

        System.out.println("-------- GoTo Done --------------------");
    }
}
