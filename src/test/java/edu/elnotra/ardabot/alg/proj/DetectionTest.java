/*
 * Loads a stored range image, checks that it is 31 rows by 51 columns, and runs k-means on it;
 * passing shows only that process finished without throwing.
 */
package edu.elnotra.ardabot.alg.proj;

import edu.elnotra.ardabot.util.RangeUtils;

import java.io.InputStream;

import net.ixdara.util.ResourceMgr;

import org.testng.annotations.Test;

public class DetectionTest {

    @Test
    public void testCluster() {
        InputStream in = ResourceMgr.openResource("Range1179182451324.txt");
        double[][] ranges = RangeUtils.readFromFile(in);

        assert (51 == ranges[0].length);
        assert (31 == ranges.length);
        
        DetectionKMeans imp = new DetectionKMeans();
        imp.process(ranges);
    }
}
