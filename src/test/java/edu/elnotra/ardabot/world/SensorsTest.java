/*
 * Feeds the sensors hand-built Gamebots messages and a stored scan, checking what reaches their
 * listeners, what they keep and what RangeSensor2D saves under RangeUtils.DIR.
 */
package edu.elnotra.ardabot.world;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import edu.elnotra.ardabot.util.RangeUtils;
import edu.isi.gamebots.client.Message;

import java.io.File;
import java.io.FileInputStream;
import java.util.StringJoiner;

import net.ixdara.util.ResourceMgr;

import org.testng.annotations.Test;

public class SensorsTest {

	@Test
	public void vehicleMapsTheWallOfAScanAndSeesItsPathBlocked() {
		Vehicle vehicle = new Vehicle();
		// Before any scan the map holds no obstacle; the shipped scan's wall lies 3 ahead, within
		// LOOK_AHEAD.
		assertFalse(vehicle.isStraightPathBlocked());
		vehicle.receiveData(RangeUtils.readFromFile(ResourceMgr.openResource("Range1179182451324.txt")));
		assertTrue(vehicle.isStraightPathBlocked());
	}

	@Test
	public void rangeMessageReachesTheListenersWithItsRowsReversed() {
		StringJoiner values = new StringJoiner(",");
		// Values 0 to 1580 in order, so each value equals its position in the message.
		for (int i = 0; i < 31 * 51; i++) {
			values.add("" + i);
		}
		double[][][] received = new double[1][][];
		RangeSensor3D sensor = new RangeSensor3D();
		sensor.addSensorListener(ranges -> received[0] = ranges);
		sensor.receivedAsyncMessage(new Message("SEN {Type RangeScanner3D}{Range " + values + "}"));

		// Value i lands in row 30 - i / 51, column i % 51: 52 goes to row 29, column 1, and 1580 =
		// 30·51 + 50 goes to row 0, column 50. SimulatorStandIn sends a file's last line first, so
		// a stored scan arrives in its file order.
		assertEquals(received[0][30][0], 0.0);
		assertEquals(received[0][29][1], 52.0);
		assertEquals(received[0][0][50], 1580.0);
	}

	@Test
	public void locationSensorKeepsThePoseAndTakesALocationAlone() {
		LocationSensor sensor = new LocationSensor();
		sensor.receivedAsyncMessage(new Message("SEN {Type INS}{Location 1.5,-2.25,0.3}{Orientation 0,0,1.2}"));
		assertEquals(sensor.getLocation(), new double[] {1.5, -2.25, 0.3});
		assertEquals(sensor.getOrientation()[2], 1.2);

		// A location without an Orientation field leaves the stored yaw as it was.
		sensor.receivedAsyncMessage(new Message("SEN {Type INS}{Location 4,5,6}"));
		assertEquals(sensor.getLocation()[0], 4.0);
		assertEquals(sensor.getOrientation()[2], 1.2);
	}

	@Test
	public void rangeSensor2DSavesALineScanAndSkipsOneStartingAtZero() throws Exception {
		File dir = new File(RangeUtils.DIR);
		dir.mkdirs();
		// Clears earlier scans so the counts below see only this test's files.
		for (File f : dir.listFiles(File::isFile)) {
			f.delete();
		}
		// INTERVAL is static; 0 lets every scan through, and it is set to 2000 once the second
		// message has been handled.
		RangeUtils.INTERVAL = 0;
		RangeSensor2D sensor = new RangeSensor2D();
		sensor.receivedAsyncMessage(new Message("SEN {Range 0,1,2,3,4,5,6,7,8,9,0,1,2,3,4,5,6,7,8,9,0,1,2,3,4,5,6,7,8,9}"));
		// A scan whose first value is 0 is not saved.
		assertEquals(dir.listFiles(File::isFile).length, 0);

		sensor.receivedAsyncMessage(new Message("SEN {Range 9,1,2,3,4,5,6,7,8,9,0,1,2,3,4,5,6,7,8,9,0,1,2,3,4,5,6,7,8,9.5}"));
		RangeUtils.INTERVAL = 2000;
		File[] files = dir.listFiles(File::isFile);
		assertEquals(files.length, 1);
		double[][] read = RangeUtils.readFromFile(new FileInputStream(files[0]));
		// The 30 values form row 0, so columns 0 and 29 hold the first and last values.
		assertEquals(read[0][0], 9.0);
		assertEquals(read[0][29], 9.5);
	}
}
