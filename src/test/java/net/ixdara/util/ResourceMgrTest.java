/*
 * Covers ResourceMgr's lookup of a classpath name, a plain file path and a missing name, what its
 * retrievers give for missing names, and MetaJarResources reading one entry from a jar written on
 * the fly.
 */
package net.ixdara.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.expectThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.testng.annotations.Test;

public class ResourceMgrTest {

	@Test
	public void openResourceFindsClasspathAndFileAndGivesNullForMissing() throws Exception {
		assertNotNull(ResourceMgr.openResource("edu/elnotra/ardabot/world/sensor.properties"));
		File file = File.createTempFile("resource", ".txt");
		Files.writeString(file.toPath(), "on disk");
		// A path on disk is found as well as a classpath name.
		assertEquals(new String(ResourceMgr.openResource(file.getPath()).readAllBytes()), "on disk");
		assertNull(ResourceMgr.openResource("no/such/resource.txt"));
	}

	@Test
	public void retrieversAnswerAMissingResourceWithoutANullPointer() {
		assertNull(ResourceMgr.retrieveImageIcon("no/such/image.png"));
		// A missing file gives an empty string rather than null, while a missing class throws.
		assertEquals(ResourceMgr.retrieveFile("no/such/file.txt"), "");
		expectThrows(ClassNotFoundException.class, () -> ResourceMgr.retrieveClass("no.such.Missing"));
	}

	@Test
	public void metaJarResourcesReadsAnEntryAndGivesNullForMissing() throws Exception {
		File jar = File.createTempFile("resources", ".jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("in/jar.txt"));
			out.write("in jar".getBytes());
		}
		// Closing the JarOutputStream finishes the jar before it is read here.
		assertEquals(new String(new MetaJarResources(jar.getPath()).getBytes("in/jar.txt")), "in jar");
		assertNull(new MetaJarResources(jar.getPath()).getBytes("in/other.txt"));
		// Opening a jar that doesn't exist throws IOException, which getBytes turns into null.
		assertNull(new MetaJarResources("no-such.jar").getBytes("in/jar.txt"));
	}
}
