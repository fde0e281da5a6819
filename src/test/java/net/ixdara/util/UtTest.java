/*
 * Two calls to Ut.readStringFromSTDIN on a replaced System.in must return its two lines in order.
 */
package net.ixdara.util;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.testng.annotations.Test;

public class UtTest {

	@Test
	public void readStringFromSTDINKeepsTheLinesAfterTheFirst() {
		InputStream stdin = System.in;
		System.setIn(new ByteArrayInputStream("first\nsecond\n".getBytes()));
		try {
			assertEquals(Ut.readStringFromSTDIN(), "first");
			assertEquals(Ut.readStringFromSTDIN(), "second");
		} finally {
			// Restored in finally, so later tests get the real stdin even when an assertion fails.
			System.setIn(stdin);
		}
	}
}
