/*
 * Projects the k-means points of the cluster nearest the vehicle onto a fixed 300 by 300 occupancy
 * grid and passes the grid to listeners. calculateOccupancyProbs averages the flattened ranges of
 * each cluster and picks the lowest average. It reshapes that cluster into band rows, converts
 * each marked point to world coordinates from the vehicle pose and the column's beam angle, and
 * sets the matching cell to 1. Cells are never cleared, so marks build up across calls.
 */
package edu.elnotra.ardabot.alg.proj;

import edu.elnotra.ardabot.alg.Detection;
import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.RangeSensor3D;
import edu.elnotra.ardabot.world.Vehicle;

import java.util.Vector;

public class GridMapKmeans {

    public static final int X_WIDTH = 300;
    public static final int Y_WIDTH = 300;
    /**
     * With these offsets, world x from -100 and y from -200 fall inside the grid: x 30 becomes
     * column 130.
     */
    public static final int X_OFFSET = 100;
    public static final int Y_OFFSET = 200;
    public static final int GRID_X_DIM = X_WIDTH;
    public static final int GRID_Y_DIM = Y_WIDTH;
    private double grid[][] = new double[GRID_X_DIM][GRID_Y_DIM];
    private int[][] membership2d = new int[DetectionKMeans.Y_DOWN_DIVIDER - DetectionKMeans.Y_UP_DIVIDER][RangeSensor3D.RANGE_DATA_X_DIM];
    protected Vector gridMapListeners = new Vector();

    public void addGridMapListener(GridMapListener l) {
        gridMapListeners.addElement(l);
    }

    public void removeGridMapListener(GridMapListener l) {
        gridMapListeners.removeElement(l);
    }

    public synchronized void calculateOccupancyProbs(int[][] membership, double[][] ranges, Vehicle vehicle) {

        // The vehicle's detection must flatten in the same band and order as membership, or the
        // sums pair ranges with the wrong points.
        double[] rangesFlat = vehicle.getDetection().convertData(ranges);
        double[] clusterSum = new double[Detection.CLUSTERS];
        double[] clusterAvg = new double[Detection.CLUSTERS];
        double[] count = new double[Detection.CLUSTERS];
        Util.nullify(count);

        for (int i = 0; i < rangesFlat.length; i++) {
            for (int c = 0; c < Detection.CLUSTERS; c++) {
                clusterSum[c] += rangesFlat[i] * membership[c][i];
                count[c] += membership[c][i];
            }
        }

        int closestCluster = -1;
        double distance = Double.MAX_VALUE;

        for (int c = 0; c < Detection.CLUSTERS; c++) {
            clusterAvg[c] = clusterSum[c] / count[c];
            // The smallest average range wins, so the cluster drawn is the nearest one.
            if (clusterAvg[c] < distance) {
                closestCluster = c;
                distance = clusterAvg[c];
            }
        }

        int k = 0;
        for (int j = DetectionKMeans.Y_UP_DIVIDER; j < DetectionKMeans.Y_DOWN_DIVIDER; j++) {
            for (int i = 0; i < RangeSensor3D.RANGE_DATA_X_DIM; i++) {
                int idx = j - DetectionKMeans.Y_UP_DIVIDER;
                membership2d[idx][i] = membership[closestCluster][k++];
            }
        }

        double[] angles = vehicle.getBeamAngles();

        for (int j = DetectionKMeans.Y_UP_DIVIDER; j < DetectionKMeans.Y_DOWN_DIVIDER; j++) {
            for (int i = 0; i < RangeSensor3D.RANGE_DATA_X_DIM; i++) {

                int jj = j - DetectionKMeans.Y_UP_DIVIDER;
                if (membership2d[jj][i] == 1) {
                    // The cast truncates toward zero, so -0.5 and 0.5 both give 0.
                    int x = (int) (vehicle.getPositionX() + ranges[j][i] * Math.cos(vehicle.getOrientation() + angles[i]));
                    int y = (int) (vehicle.getPositionY() + ranges[j][i] * Math.sin(vehicle.getOrientation() + angles[i]));
                    int newX = x + X_OFFSET;
                    int newY = y + Y_OFFSET;
                    // The strict bounds also skip row 0 and column 0.
                    if (newX < GRID_X_DIM && newX > 0 && newY < GRID_Y_DIM && newY > 0) {
                        // Indexed by y first, then x, the reverse of GridMapSlopeScan.
                        grid[newY][newX] = 1;
                    }
                }
            }
        }

        for (int i = 0; i < gridMapListeners.size(); i++) {
            GridMapListener gl = (GridMapListener) gridMapListeners.get(i);
            // Every listener receives the live grid array, so later calls change what it holds.
            gl.receiveData(grid);
        }

    }
}
