/*
 * Runs slope-scan detection on a stored range image and projects the marks onto a grid using a
 * Vehicle built with no client. There are no assertions, so the test passes unless something
 * throws.
 */
package edu.elnotra.ardabot.alg.proj;

import edu.elnotra.ardabot.util.RangeUtils;
import edu.elnotra.ardabot.world.Vehicle;

import java.io.InputStream;

import net.ixdara.util.ResourceMgr;

import org.testng.annotations.Test;

public class GridMapTest {

    @Test
    public void testGridMap() {
        InputStream in = ResourceMgr.openResource("Range1179182451324.txt");
        double[][] ranges = RangeUtils.readFromFile(in);

        DetectionSlopeScan imp = new DetectionSlopeScan();
        imp.process(ranges);

        Vehicle vehicle = new Vehicle();

        GridMapSlopeScan gridMap = new GridMapSlopeScan();
        gridMap.calculateOccupancyProbs(imp.getMembership(), ranges, vehicle);
    }
}
