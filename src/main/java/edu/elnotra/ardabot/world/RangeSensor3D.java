/*
 * Sensor for a scanner that delivers a 31 by 51 grid of ranges as one comma-separated Range
 * property. Its geometry (range, fields of view, resolutions, mount position and direction) is
 * loaded from sensor.properties when it is constructed. Each async message is parsed into a new
 * array with its rows reversed, saved through RangeUtils when Main.SUBDIR is non-empty, then
 * handed to each registered SensorListener in the order they were added. beamAngles and
 * verticalBeamAngles turn the loaded geometry into one angle per column and per row.
 */
package edu.elnotra.ardabot.world;

import edu.elnotra.ardabot.Main;
import edu.elnotra.ardabot.util.RangeUtils;
import edu.isi.gamebots.client.Message;
import edu.isi.gamebots.client.MessageBlock;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.ixdara.util.ResourceMgr;

public class RangeSensor3D extends Sensor {
	public static final int RANGE_DATA_X_DIM = 51;
	public static final int RANGE_DATA_Y_DIM = 31;
	/**
	 * 51*31 = 1581 values per message.
	 */
	public static final int RANGE_DATA_SIZE = RANGE_DATA_X_DIM*RANGE_DATA_Y_DIM;
	/**
	 * Holds SensorListener objects; the cast in receivedAsyncMessage fails for any other type.
	 */
	List sensorListenerList = new ArrayList();
	Properties props = new Properties();

	private double maxRange;
	private double scanInterval;
	private double verticalFOV;
	private double verticalResolution;
	private double horizontalFOV;
	private double horizontalResolution;
	private double positionX;
	private double positionY;
	private double positionZ;
	private double directionX;
	private double directionY;
	private double directionZ;

	public RangeSensor3D() {
		// Geometry is loaded here, so a missing or malformed properties file makes construction
		// throw.
		readProperties();
	}

	/**
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#connected()
	 */
	public void connected() {
	}

	/**
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedAsyncMessage(edu.isi.gamebots.client.Message)
	 */
	public void receivedAsyncMessage(Message message) {
		try{
		String s = message.getProperty("Range");
		if(s ==null)
			return ;
		
		double[][] ranges = new double[RANGE_DATA_Y_DIM][RANGE_DATA_X_DIM];
		
		char c;
		
		String tmp="";
		
		int k=0;
		
		// Values arrive row by row, and the first 51 go into the last row, so the last row
		// received ends up at index 0.
		for(int i=0;i<RANGE_DATA_Y_DIM;i++){
			for(int j=0;j<RANGE_DATA_X_DIM;j++){
				while(true){
					c = s.charAt(k);
					if(c==',') break;
					tmp=tmp+c;
					k++;
					// The end of the string ends the last value; fewer than 1581 values makes
					// charAt throw past the end.
					if(k==s.length())
						break;
				}
				ranges[RANGE_DATA_Y_DIM-i-1][j] = Double.valueOf(tmp);
				k++;
				tmp="";
			}
		}
		
		// Saving is skipped for a null or empty SUBDIR and is throttled by RangeUtils otherwise.
		if(Main.SUBDIR!=null && !Main.SUBDIR.equals("")){
			RangeUtils.writeToFile(ranges,Main.SUBDIR);

		}
		
		//inform listeners
		for(int i=0;i<sensorListenerList.size();i++){
			// Every listener gets the same array, so a change made by one listener is seen by the
			// listeners after it.
			SensorListener sl = (SensorListener)sensorListenerList.get(i);
			sl.receiveData(ranges);
		}
		}
		catch(Exception e){
			// Any failure, including an exception from a listener, is printed and rethrown
			// unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedSyncMessage(edu.isi.gamebots.client.MessageBlock)
	 */
	public void receivedSyncMessage(MessageBlock message) {
	}

	/**
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedError(java.lang.Throwable)
	 */
	public void receivedError(Throwable error) {
	}

	/**
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#disconnected()
	 */
	public void disconnected() {
	}

	public void addSensorListener(SensorListener l) {
		sensorListenerList.add(l);
	}
	
	public double[] beamAngles() {
		double[] angles = new double[RANGE_DATA_X_DIM];
		int k=0;
		// Column 0 starts at PI/2 plus half the field of view and each column steps down by one
		// resolution, e.g. FOV PI/2 and resolution PI/100 give 3PI/4 for column 0 and PI/4 for
		// column 50.
		double start = Math.PI/2+(this.getHorizontalFOV()/2);
		for(int i=0;i<RANGE_DATA_X_DIM;i++){
			angles[k]=start -  i*(this.getHorizontalResolution());
			k++;
		}
		return angles;
	}
	

	public double[] verticalBeamAngles() {
		double[] angles = new double[RANGE_DATA_Y_DIM];
		int k=RANGE_DATA_Y_DIM-1;
		// Adds DirectionY as a tilt and fills from the last index backward, so index 30 holds the
		// start angle and index 0 holds start-30*resolution.
		double start = Math.PI/2+this.getDirectionY()+(this.getVerticalFOV()/2);
		for(int i=0;i<RANGE_DATA_Y_DIM;i++){
			angles[k--]=start - i*(this.getVerticalResolution());
		}
		return angles;
	}

	public double getVerticalFOV() {
		return verticalFOV;
	}

	public double getVerticalResolution() {
		return verticalResolution;
	}

	public double getHorizontalFOV() {
		return horizontalFOV;
	}

	public double getHorizontalResolution() {
		return horizontalResolution;
	}

	public double getScanInterval() {
		return scanInterval;
	}

	public double getMaxRange() {
		return maxRange;
	}

	public double getPositionX() {
		return positionX;
	}

	public double getPositionY() {
		return positionY;
	}

	public double getPositionZ() {
		return positionZ;
	}

	public double getDirectionX() {
		return directionX;
	}

	public double getDirectionY() {
		return directionY;
	}

	public double getDirectionZ() {
		return directionZ;
	}

	public void readProperties(){
		try{
			// Every key must be present; a missing one passes null to Double.valueOf, which
			// throws, and the constructor fails.
			InputStream in = ResourceMgr.openResource("edu/elnotra/ardabot/world/sensor.properties");
			props.load(in);
			in.close();
			maxRange = Double.valueOf(props.getProperty("MaxRange"));
			scanInterval = Double.valueOf(props.getProperty("ScanInterval"));
			verticalFOV = Double.valueOf(props.getProperty("VerticalFOV"));
			verticalResolution = Double.valueOf(props.getProperty("VerticalResolution"));
			horizontalFOV = Double.valueOf(props.getProperty("HorizontalFOV"));
			horizontalResolution = Double.valueOf(props.getProperty("HorizontalResolution"));
			positionX = Double.valueOf(props.getProperty("PositionX"));
			positionY = Double.valueOf(props.getProperty("PositionY"));
			positionZ = Double.valueOf(props.getProperty("PositionZ"));
			directionY = Double.valueOf(props.getProperty("DirectionY"));
			directionZ = Double.valueOf(props.getProperty("DirectionZ"));
			directionX = Double.valueOf(props.getProperty("DirectionX"));
		}
		catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}


}
