/*
 * Contract for range-image detectors that produce a cluster-by-point table of 0/1 memberships;
 * CLUSTERS fixes the cluster count shared by detectors and grid maps.
 */
package edu.elnotra.ardabot.alg;

public interface Detection {

    int CLUSTERS = 1;

    public void process(double[][] ranges, int[] pixData, int color, int cluster);

    public void process(double[][] ranges);

    public int[][] getMembership();

    public double[] convertData(double[][] ranges);
}
