/*
 * Base for Gamebots listeners used as sensors; it adds only a directory-name property.
 */
package edu.elnotra.ardabot.world;

import edu.isi.gamebots.client.GamebotsClient;

public abstract class Sensor implements GamebotsClient.Listener{
	
	private String dirName;

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String newDirName) {
		dirName = newDirName;
	}
}
