/*
 * Groups a horizontal band of range-sensor rows into Detection.CLUSTERS clusters with
 * one-dimensional k-means, keeping the result in a cluster-by-point table of 0/1 memberships. The
 * constructor seeds the memberships at random and counts the points per cluster. process flattens
 * and weights the band, then alternates computing means and reassigning points until the centers
 * settle. colorClusters paints one cluster's points into a row-major pixel buffer. membership and
 * pointsInCluster persist between calls, so each process starts from the previous result.
 */
package edu.elnotra.ardabot.alg.proj;

import edu.elnotra.ardabot.alg.Detection;
import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.RangeSensor3D;

import java.util.Random;

public class DetectionKMeans implements Detection {

    public static int Y_UP_DIVIDER = 14;
    public static int Y_DOWN_DIVIDER = 24;
    /**
     * Computed once when the class loads, so later changes to the dividers do not resize it or the
     * arrays below; with 51 columns it is 10 * 51 = 510.
     */
    public static int KMEANS_POINTS = (Y_DOWN_DIVIDER - Y_UP_DIVIDER) * RangeSensor3D.RANGE_DATA_X_DIM;
    int[][] membership = new int[CLUSTERS][KMEANS_POINTS];
    int[] pointsInCluster = new int[CLUSTERS];

    public DetectionKMeans() {

        Random random = new Random();

        for (int i = 0; i < KMEANS_POINTS; i++) {
            // Each point lands in exactly one cluster; with CLUSTERS at 1, every point goes to
            // cluster 0.
            int cluster = random.nextInt(CLUSTERS);
            membership[cluster][i] = 1;
        }

        countPointsInCluster();
    }

    public void process(double[][] ranges, int[] pixData, int color, int colorCluster) {
        process(ranges);
        if ((colorCluster != -1) && (pixData != null)) {
            colorClusters(pixData, colorCluster, color);
        }
    }

    public void process(double[][] ranges) {
        double[] m = new double[CLUSTERS];
        double[] mPrev = new double[CLUSTERS];
        double[] sum = new double[CLUSTERS];

        double[] data = convertDataXyify(ranges);

        double diff = Double.MAX_VALUE;
        Util.nullify(mPrev);

        // Stops once the summed absolute movement of all centers between passes is 5 or less.
        // mPrev starts at zero, so with one cluster the first pass moves by the mean itself and
        // the second pass moves by 0.
        while (diff > 5) {

            Util.nullify(sum);
            for (int k = 0; k < CLUSTERS; k++) {
                for (int i = 0; i < KMEANS_POINTS; i++) {
                    sum[k] += membership[k][i] * data[i];
                }
            }


            for (int k = 0; k < CLUSTERS; k++) {
                m[k] = sum[k] / pointsInCluster[k];
            }

            diff = 0;
            for (int k = 0; k < CLUSTERS; k++) {
                diff += Math.abs(m[k] - mPrev[k]);
            }

            // Copies rather than aliases, because m is overwritten on the next pass and an alias
            // would make diff always 0.
            mPrev = m.clone();
            
            Util.nullify(membership);
            // Each point is reassigned to its nearest center, so each point index again has
            // exactly one 1 across the clusters.
            for (int i = 0; i < KMEANS_POINTS; i++) {
                int c = closestCenter(data[i], m);
                membership[c][i] = 1;
            }

            countPointsInCluster();
        }
    }

    public void countPointsInCluster() {
        Util.nullify(pointsInCluster);
        for (int i = 0; i < KMEANS_POINTS; i++) {
            for (int c = 0; c < CLUSTERS; c++) {
                pointsInCluster[c] += membership[c][i];
            }
        }
    }

    public double[] convertDataXyify(double[][] ranges) {
        double[] data = new double[KMEANS_POINTS];
        int k = 0;
        for (int j = Y_UP_DIVIDER; j < Y_DOWN_DIVIDER; j++) {
            for (int i = 0; i < RangeSensor3D.RANGE_DATA_X_DIM; i++) {
                // Weights each range by its column and row index: a range of 5 at row 14, column 3
                // gives 5 * 3 * 14 / 10 = 21. The double operand keeps the division fractional,
                // and column 0 always maps to 0.
                data[k] = ranges[j][i] * i * j / 10;
                k++;
            }
        }
        return data;
    }

    /**
     * Same band and order as convertDataXyify but without weights; GridMapKmeans uses this so that
     * its averages stay in range units.
     */
    public double[] convertData(double[][] ranges) {
        double[] data = new double[KMEANS_POINTS];
        int k = 0;

        for (int j = Y_UP_DIVIDER; j < Y_DOWN_DIVIDER; j++) {
            for (int i = 0; i < RangeSensor3D.RANGE_DATA_X_DIM; i++) {
                data[k] = ranges[j][i];
                k++;
            }
        }
        return data;
    }

    /**
     * The strict comparison sends ties to the lowest index; the result is -1 only if no distance
     * is below Double.MAX_VALUE, as with NaN centers.
     */
    public int closestCenter(double point, double[] m) {
        int center = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int c = 0; c < CLUSTERS; c++) {
            double distance = Math.abs(m[c] - point);
            if (distance < bestDistance) {
                bestDistance = distance;
                center = c;
            }
        }

        return center;
    }

    public void colorClusters(int[] pixData, int cluster, int color) {
        int p = 0;

        for (int i = 0; i < RangeSensor3D.RANGE_DATA_Y_DIM; i++) {
            for (int j = 0; j < RangeSensor3D.RANGE_DATA_X_DIM; j++) {

                if ((i >= Y_UP_DIVIDER) && (i < Y_DOWN_DIVIDER)) {
                    // Rows Y_UP_DIVIDER to Y_DOWN_DIVIDER - 1, all KMEANS_POINTS, are written in
                    // order from row Y_UP_DIVIDER onward in pixData.
                    int idx = Y_UP_DIVIDER * RangeSensor3D.RANGE_DATA_X_DIM + p;

                    if (membership[cluster][p] == 1) {
                        pixData[idx] = color;
                    }
                    p++;
                }
            }
        }
    }

    public int[][] getMembership() {
        return membership;
    }

    /**
     * Prints only the point count of each cluster, not the membership table.
     */
    public void printMembership() {
        for (int k = 0; k < CLUSTERS; k++) {
            System.out.println("pointsInCluster[k]=" + pointsInCluster[k]);
        }
    }
}
