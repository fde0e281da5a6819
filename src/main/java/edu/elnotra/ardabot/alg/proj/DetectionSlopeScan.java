/*
 * Marks obstacle points in a range image by walking each column up from the bottom beam and
 * estimating the slope and height of the surface from pairs of ranges. process clears the
 * single-cluster membership table and sets at most one entry per column, at index row * X +
 * column. colorClusters copies the marked entries into a pixel buffer with the same layout.
 */
package edu.elnotra.ardabot.alg.proj;

import edu.elnotra.ardabot.alg.Detection;
import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.RangeSensor3D;

public class DetectionSlopeScan implements Detection {

    public static int Y_UP = 15;
    public static int Y_DOWN = 31;
    private final int Y = 31;
    private final int X = 51;
    private final double RANGE_THRESHOLD = 40;
    int[][] membership = new int[CLUSTERS][X * Y];
    RangeSensor3D sensor = new RangeSensor3D();
    /**
     * Taken once per instance from this instance's own RangeSensor3D, and indexed by the step
     * count k, not by the row.
     */
    double[] beamAngles = sensor.verticalBeamAngles();

    public void process(double[][] ranges, int[] pixData, int color, int colorCluster) {
        process(ranges);
        if ((colorCluster != -1) && (pixData != null)) {
            colorClusters(pixData, colorCluster, color);
        }
    }

    public double[] convertData(double[][] ranges) {
        // Only rows Y_UP to Y_DOWN - 1 are filled, 16 * 51 = 816 entries; the rest of the X * Y
        // array stays zero.
        double[] data = new double[X * Y];

        int k = 0;
        for (int j = Y_UP; j < Y_DOWN; j++) {
            for (int i = 0; i < X; i++) {
                data[k] = ranges[j][i];
                k++;
            }
        }
        return data;
    }

    public int[][] getMembership() {
        return membership;
    }

    public void colorClusters(int[] pixData, int cluster, int color) {
        int p = 0;

        for (int i = 0; i < Y; i++) {
            for (int j = 0; j < X; j++) {

                int idx = i * X + j;
                if (membership[cluster][p] == 1) {
                    pixData[idx] = color;
                }
                p++;
            }
        }
    }

    public void process(double[][] ranges) {
        Util.nullify(membership);

        for (int i = 0; i < X; i++) {
            // start from bottom beams
            // first end-tip
            double r1 = ranges[Y_DOWN - 1][i];

            int k = 0;
            // Compares rows 29 down to 16; because the test is j > Y_UP, row 15 itself is never
            // checked.
            for (int j = (Y_DOWN - 2); j > Y_UP; j--) {
                double r2 = ranges[j][i];

                // angle between the beams of r1 and r2
                double theta = sensor.getVerticalResolution() * (k + 1);

                double t1 = r1 * Math.sin(theta);
                double t2 = r2 - (r1 * Math.cos(theta));

                // Solves the triangle formed by the two beams and the angle theta between them; as
                // t2 nears zero, alpha approaches plus or minus pi/2.
                double alpha = Math.atan(t1 / t2);

                double groundAngle = (2 * Math.PI) - ((alpha + Math.PI) + beamAngles[k]);

                // By the law of sines, r1 sin theta / sin alpha is the gap between the two hit
                // points; cos of groundAngle then takes its component.
                double H = r1 * Math.sin(theta) / Math.sin(alpha) * Math.cos(groundAngle);

                k++;
                // A point needs a groundAngle under 1.8 radians, a component over 0.2 and a range
                // under 40.
                if ((groundAngle < 1.8) && (H > 0.2) && (ranges[j][i] < RANGE_THRESHOLD)) {
                    // mark only the first obstacle point in this column
                    int idx = (X * j) + i;
                    membership[0][idx] = 1;
                    break;
                }
            }
        }
    }
    
}
