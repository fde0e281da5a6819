package edu.elnotra.ardabot.world;

import edu.elnotra.ardabot.alg.Detection;
import edu.elnotra.ardabot.alg.proj.DetectionSlopeScan;
import edu.elnotra.ardabot.alg.proj.GridMapSlopeScan;
import edu.elnotra.ardabot.ui.MapUI;
import edu.isi.gamebots.client.GamebotsClient;

/**
 * The robot: its pose from the LocationSensor, its scans from the RangeSensor3D, the obstacles
 * they show in the grid map, and the DRIVE commands that move it.
 */
public class Vehicle implements SensorListener {

	/**
	 * How far ahead isStraightPathBlocked looks along the heading.
	 */
	public static final double LOOK_AHEAD = 5;

	private GamebotsClient client;
	private LocationSensor locationSensor = new LocationSensor();
	private RangeSensor3D rangeSensor3D = new RangeSensor3D();
	private Detection detection = new DetectionSlopeScan();
	private GridMapSlopeScan gridMap = new GridMapSlopeScan();
	private double speed;

	/**
	 * A vehicle with no client and no window; scans reach it only through receiveData.
	 */
	public Vehicle() {
		rangeSensor3D.addSensorListener(this);
	}

	/**
	 * Listens to the client, spawns the robot and opens the occupancy map.
	 */
	public Vehicle(GamebotsClient client) {
		this();
		this.client = client;
		client.addListener(locationSensor);
		client.addListener(rangeSensor3D);
		client.sendMessage("INIT {ClassName USARBot.P2AT}{Location 0.748, -7.282, -0.446}");

		MapUI map = new MapUI();
		map.setVehicle(this);
		map.setSize(MapUI.WINSIZE_X,MapUI.WINSIZE_Y);
		map.show();
		gridMap.addGridMapListener(map);
	}

	public void receiveData(double[][] ranges) {
		detection.process(ranges);
		gridMap.calculateOccupancyProbs(detection.getMembership(), ranges, this);
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void drive(double left, double right) {
		client.sendMessage("DRIVE {Left "+left+"}{Right "+right+"}{Speed "+speed+"}");
	}

	public void stop() {
		drive(0, 0);
	}

	public double getPositionX() {
		return locationSensor.getLocation()[0];
	}

	public double getPositionY() {
		return locationSensor.getLocation()[1];
	}

	/**
	 * The yaw, in radians.
	 */
	public double getOrientation() {
		return locationSensor.getOrientation()[2];
	}

	public boolean isStraightPathBlocked() {
		return gridMap.crossesObstacle(getPositionX(), getPositionY(), getOrientation(), LOOK_AHEAD);
	}

	public Detection getDetection() {
		return detection;
	}

	public void setDetection(Detection detection) {
		this.detection = detection;
	}

	public double[] getBeamAngles() {
		return rangeSensor3D.beamAngles();
	}

	public void setRangeSensor3DDirName(String name) {
		rangeSensor3D.setDirName(name);
	}
}
