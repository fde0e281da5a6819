/*
 * Turns slope-scan obstacle marks into cells of a 300 by 300 occupancy grid and answers whether a
 * straight ray crosses a marked cell. calculateOccupancyProbs reshapes membership[0] to
 * column-by-row order. It then projects the marked points in rows Y_UP to Y_DOWN - 1 from the
 * vehicle pose, sets their cells to 1 and notifies listeners. crossesObstacle reads the same grid,
 * which is never cleared, so it sees marks from every earlier call.
 */
package edu.elnotra.ardabot.alg.proj;

import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.RangeSensor3D;
import edu.elnotra.ardabot.world.Vehicle;

import java.util.Vector;

public class GridMapSlopeScan {

    public static final int X_OFFSET = 100;
    public static final int Y_OFFSET = 200;
    public static final int GRID_X_DIM = 300;
    public static final int GRID_Y_DIM = 300;
    private double grid[][] = new double[GRID_X_DIM][GRID_Y_DIM];
    /**
     * Indexed column first, then row, the reverse of the flat membership order.
     */
    private int[][] membership2d = new int[RangeSensor3D.RANGE_DATA_X_DIM][RangeSensor3D.RANGE_DATA_Y_DIM];
    protected Vector gridMapListeners = new Vector();

    public void addGridMapListener(GridMapListener l) {
        gridMapListeners.addElement(l);
    }

    public void removeGridMapListener(GridMapListener l) {
        gridMapListeners.removeElement(l);
    }

    public void calculateOccupancyProbs(int[][] membership, double[][] ranges, Vehicle vehicle) {
        Util.nullify(membership2d);

        int k = 0;
        for (int j = 0; j < RangeSensor3D.RANGE_DATA_Y_DIM; j++) {
            for (int i = 0; i < RangeSensor3D.RANGE_DATA_X_DIM; i++) {
                // Reads RANGE_DATA_Y_DIM * RANGE_DATA_X_DIM entries in row-major order, so
                // membership[0] must be at least that long.
                membership2d[i][j] = membership[0][k++];
            }
        }

        double[] angles = vehicle.getBeamAngles();

        for (int j = DetectionSlopeScan.Y_UP; j < DetectionSlopeScan.Y_DOWN; j++) {
            for (int i = 0; i < RangeSensor3D.RANGE_DATA_X_DIM; i++) {
                if (membership2d[i][j] == 1) {
                    // Here x uses sine and y uses cosine, so orientation is measured from the y
                    // axis, unlike in GridMapKmeans.
                    int x = (int) (vehicle.getPositionX() + ranges[j][i] * Math.sin(vehicle.getOrientation() + angles[i]));
                    int y = (int) (vehicle.getPositionY() + ranges[j][i] * Math.cos(vehicle.getOrientation() + angles[i]));
                    int newX = x + X_OFFSET;
                    int newY = y + Y_OFFSET;
                    if (newX < GRID_X_DIM && newX > 0 && newY < GRID_Y_DIM && newY > 0) {
                        // Indexed [x][y], matching the lookup in crossesObstacle.
                        grid[newX][newY] = 1;
                    }
                }
            }
        }

        for (int i = 0; i < gridMapListeners.size(); i++) {
            GridMapListener gl = (GridMapListener) gridMapListeners.get(i);
            // Listeners receive the live grid array, not a copy.
            gl.receiveData(grid);
        }
    }

    public int[][] getMembership() {
        return membership2d;
    }

    public boolean crossesObstacle(double startX, double startY, double orientation, double length) {
        // Samples every 0.1 along the ray, from 0.1 up to just below length. Cells outside the grid
        // hold no obstacle.
        for (double currLength = 0.1; currLength < length; currLength += 0.1) {
            double[] tp = Util.calculateTargetPoint(startX, startY, orientation, currLength);
            // Uses the same offsets as calculateOccupancyProbs, so a ray point and a projected
            // point map to the same cell.
            int newX = (int) tp[0] + X_OFFSET;
            int newY = (int) tp[1] + Y_OFFSET;
            if (newX >= 0 && newX < GRID_X_DIM && newY >= 0 && newY < GRID_Y_DIM && grid[newX][newY] == 1) {
                System.out.println("obstacle found");
                System.out.println("Pos X=" + tp[0]);
                System.out.println("Pos Y=" + tp[1]);
                return true;
            }
        }
        return false;
    }
}
