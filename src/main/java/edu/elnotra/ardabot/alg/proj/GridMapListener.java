package edu.elnotra.ardabot.alg.proj;

public interface GridMapListener {

    /**
     * Called after each update with the shared grid; cells holding 1 mark detected obstacle
     * points.
     */
    void receiveData(double[][] grid);

}
