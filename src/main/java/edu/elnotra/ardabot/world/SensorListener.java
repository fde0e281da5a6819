/*
 * Callback that receives each parsed two-dimensional range scan, indexed by row and then by
 * column.
 */
package edu.elnotra.ardabot.world;

public interface SensorListener {
	void receiveData(double[][] ranges);
}
