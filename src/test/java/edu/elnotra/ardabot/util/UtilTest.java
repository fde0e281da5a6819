/*
 * Checks that Util.sleep waits the full fractional time and that RangeUtils.writeToFile drops a
 * scan written within INTERVAL of the last one, while the scan it keeps reads back unchanged.
 */
package edu.elnotra.ardabot.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.testng.annotations.Test;

public class UtilTest {

	@Test
	public void sleepKeepsTheFraction() {
		long start = System.currentTimeMillis();
		// 0.5 s must take at least 500 ms, so the fraction can't be truncated to zero seconds.
		Util.sleep(0.5);
		assertTrue(System.currentTimeMillis() - start >= 500);
	}

	@Test
	public void scanIsWrittenOncePerIntervalAndReadBack() throws Exception {
		new File(RangeUtils.DIR).mkdirs();
		Path dir = Files.createTempDirectory(Path.of(RangeUtils.DIR), "scans");
		double[][] ranges = new double[31][51];
		ranges[0][0] = 1.25;
		ranges[30][50] = 7.5;
		// prevWrite is static and shared with other tests; zeroing it lets the first write through
		// whatever was written before.
		RangeUtils.prevWrite = 0;
		RangeUtils.writeToFile(ranges, dir.getFileName().toString());
		// within INTERVAL of the first write: dropped
		RangeUtils.writeToFile(new double[31][51], dir.getFileName().toString());

		File[] files = dir.toFile().listFiles();
		assertEquals(files.length, 1);
		double[][] read = RangeUtils.readFromFile(new FileInputStream(files[0]));
		assertEquals(read[0][0], 1.25);
		assertEquals(read[30][50], 7.5);
	}
}
