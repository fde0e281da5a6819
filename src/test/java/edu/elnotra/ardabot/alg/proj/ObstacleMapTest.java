/*
 * Runs the shipped scan through the slope-scan and k-means detectors and their grid maps, checking
 * which pixels each detector marks and which cells and straight paths the maps report as occupied.
 */
package edu.elnotra.ardabot.alg.proj;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import edu.elnotra.ardabot.util.RangeUtils;
import edu.elnotra.ardabot.world.Vehicle;

import net.ixdara.util.ResourceMgr;

import org.testng.annotations.Test;

/**
 * The shipped scan: flat ground, with a wall 3 ahead across columns 21 to 29.
 */
public class ObstacleMapTest {

	double[][] ranges = RangeUtils.readFromFile(ResourceMgr.openResource("Range1179182451324.txt"));
	/**
	 * A one-slot holder, because a listener lambda can't assign a local; each map test reads the
	 * grid its listener got last.
	 */
	double[][][] received = new double[1][][];

	@Test
	public void slopeScanMarksOneCellInEachWallColumnAndNoGround() {
		DetectionSlopeScan scan = new DetectionSlopeScan();
		scan.process(ranges);
		int[] marks = new int[51];
		for (int p = 0; p < 31 * 51; p++) {
			// The membership is one flat row-major array of 31 rows by 51 columns, so p % 51 is
			// the column; p = 72 is row 1, column 21.
			marks[p % 51] += scan.getMembership()[0][p];
		}
		for (int i = 0; i < 51; i++) {
			assertEquals(marks[i], i >= 21 && i <= 29 ? 1 : 0, "column " + i);
		}
	}

	@Test
	public void kMeansPaintsEveryRowOfItsCluster() {
		DetectionKMeans kMeans = new DetectionKMeans();
		int[] pixData = new int[31 * 51];
		// The number of pixels equal to 7, the third argument, must be exactly KMEANS_POINTS.
		kMeans.process(ranges, pixData, 7, 0);
		int painted = 0;
		for (int p : pixData) {
			painted += p == 7 ? 1 : 0;
		}
		assertEquals(painted, DetectionKMeans.KMEANS_POINTS);
	}

	@Test
	public void slopeScanMapPutsTheWallAheadAndTellsItsListeners() {
		DetectionSlopeScan scan = new DetectionSlopeScan();
		scan.process(ranges);
		GridMapSlopeScan map = new GridMapSlopeScan();
		map.addGridMapListener(grid -> received[0] = grid);
		map.calculateOccupancyProbs(scan.getMembership(), ranges, new Vehicle());

		// This map is indexed [x][y] with the robot at (X_OFFSET, Y_OFFSET), so the cell 3 ahead
		// on x is the wall.
		assertEquals(received[0][3 + GridMapSlopeScan.X_OFFSET][GridMapSlopeScan.Y_OFFSET], 1.0);
		// From the origin at heading 0, a look of 5 reaches the wall at 3, a look of exactly 3
		// must not count it, and heading π looks away from it.
		assertTrue(map.crossesObstacle(0, 0, 0, 5));
		assertFalse(map.crossesObstacle(0, 0, 0, 3));
		assertFalse(map.crossesObstacle(0, 0, Math.PI, 5));
		// leaves the grid behind the robot
		assertFalse(map.crossesObstacle(0, 0, Math.PI, 150));
	}

	@Test
	public void kMeansMapMarksItsClusterThroughTheVehiclesDetection() {
		Vehicle vehicle = new Vehicle();
		DetectionKMeans kMeans = new DetectionKMeans();
		vehicle.setDetection(kMeans);
		kMeans.process(ranges);
		GridMapKmeans map = new GridMapKmeans();
		map.addGridMapListener(grid -> received[0] = grid);
		map.calculateOccupancyProbs(kMeans.getMembership(), ranges, vehicle);

		// row 14, column 25: the ground 2 ahead, in this map's [y][x] frame
		assertEquals(received[0][2 + GridMapKmeans.Y_OFFSET][GridMapKmeans.X_OFFSET], 1.0);
	}
}
