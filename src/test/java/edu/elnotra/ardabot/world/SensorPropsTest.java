/*
 * TestNG tests that load sensor.properties through RangeSensor3D and print its values and the
 * horizontal and vertical beam angles. They assert nothing, so they fail only if loading throws.
 */
package edu.elnotra.ardabot.world;

import org.testng.annotations.Test;

public class SensorPropsTest {

	@Test
	public void testProp(){
		RangeSensor3D s = new RangeSensor3D();
		// Loads the file a second time; the constructor has already read it.
		s.readProperties();
		System.out.println("s.getMaxRange()="+s.getMaxRange());
		System.out.println("s.getPositionX()="+s.getPositionX());
		System.out.println("s.getPositionY()="+s.getPositionY());
		System.out.println("s.getPositionZ()="+s.getPositionZ());
		System.out.println("s.getDirectionX()="+s.getDirectionX());
		System.out.println("s.getDirectionY()="+s.getDirectionY());
		System.out.println("s.getDirectionZ()="+s.getDirectionZ());
	}
	
	@Test
	public void testBeamAngles(){
		RangeSensor3D s = new RangeSensor3D();
		double angles[] = s.beamAngles();
		for(int i=0;i<angles.length;i++){
			System.out.print(" "+angles[i]+" ");
		}
		System.out.println("");
	}

	@Test
	public void testVerticalBeamAngles(){
		System.out.println("Vertical");
		
		RangeSensor3D s = new RangeSensor3D();
		// Printed from index 0, which holds the lowest vertical angle.
		double angles[] = s.verticalBeamAngles();
		for(int i=0;i<angles.length;i++){
			System.out.print(" "+angles[i]+" ");			
		}
		System.out.println("");
	}
}
