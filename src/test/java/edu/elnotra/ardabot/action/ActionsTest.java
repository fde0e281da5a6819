/*
 * Two SimulatorStandIn servers are started once for the class, one replaying the shipped wall scan
 * and one replaying an open-ground copy of it. Each test then connects a fresh Vehicle to one of
 * them, runs an action and checks the pose or files that result. Every Vehicle opens its own MapUI
 * window, and the servers, windows and static settings stay for the rest of the run.
 */
package edu.elnotra.ardabot.action;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import edu.elnotra.ardabot.Main;
import edu.elnotra.ardabot.ui.MapUI;
import edu.elnotra.ardabot.util.Util;
import edu.elnotra.ardabot.world.Vehicle;
import edu.isi.gamebots.client.GamebotsClient;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import simulator.SimulatorStandIn;

/**
 * Each action drives a robot of the simulator stand-in, through Vehicle(GamebotsClient) as Main
 * joins them. The tests run in target/, where the shipped scan lies under test-classes/.
 */
public class ActionsTest {

	static final String WALL_SCAN = "test-classes/Range1179182451324.txt";
	static final int WALL_PORT = 3301;
	static final int OPEN_PORT = 3302;
	/**
	 * The y of the INIT location that Vehicle(GamebotsClient) sends; SimulatorStandIn spawns the
	 * robot there with heading 0.
	 */
	static final double SPAWN_Y = -7.282;

	@BeforeClass
	public void startSimulators() throws IOException {
		// open ground: every column of the shipped scan made like its first, which sees no wall
		List<String> open = new ArrayList<>();
		for (String line : Files.readAllLines(Path.of(WALL_SCAN))) {
			// Every value gets a trailing space, and each row becomes 51 copies of its first
			// value, so a row starting "2.5 2.4 ..." becomes "2.5 2.5 ... 2.5 ".
			open.add((line.split(" ")[0] + " ").repeat(51));
		}
		Path openScan = Files.write(Files.createTempFile("open", ".txt"), open);
		start(new SimulatorStandIn(WALL_SCAN, WALL_PORT));
		start(new SimulatorStandIn(openScan.toString(), OPEN_PORT));
	}

	static void start(SimulatorStandIn simulator) {
		Thread thread = new Thread(() -> {
			try {
				simulator.serve();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// Daemon, because serve loops on accept forever and would otherwise keep the JVM alive
		// after the tests; an IOException only ends this thread.
		thread.setDaemon(true);
		thread.start();
	}

	static Vehicle vehicle(int port) throws IOException {
		GamebotsClient cli = new GamebotsClient();
		cli.setServerAddress(InetAddress.getByName("localhost"));
		cli.setServerPort(port);
		cli.connect();
		Vehicle vehicle = new Vehicle(cli);
		// the first pose and the first scan
		Util.sleep(1.5);
		return vehicle;
	}

	@Test(timeOut = 300000)
	public void mainGoesForwardAndSavesScansUnderDir() throws Exception {
		// A fresh folder each run, so the file count below sees only this run's scans.
		String name = "run" + System.currentTimeMillis();
		new File("c:/temp").mkdirs();
		// Util.PORT is static, so it stays at WALL_PORT for the rest of the JVM.
		Util.PORT = WALL_PORT;
		Main.main(new String[] {"dir", name});

		assertTrue(new File("c:/temp/" + name).list().length > 0);
		boolean farAhead = false;
		// Frame.getFrames returns every frame created in this JVM, so a MapUI opened by any test's
		// vehicle counts; x above 100 needs a vehicle that drove far along +x, the heading-0
		// direction in SimulatorStandIn.
		for (Frame frame : Frame.getFrames()) {
			farAhead |= frame instanceof MapUI && ((MapUI) frame).getVehicle().getPositionX() > 100;
		}
		assertTrue(farAhead);
	}

	@Test(timeOut = 120000)
	public void orientEndsWithinItsDiffOfTheTarget() throws Exception {
		Vehicle vehicle = vehicle(OPEN_PORT);
		Orient orient = new Orient(1.0, vehicle);
		orient.execute();
		orient.join();
		// Orient runs on its own thread, which join waits for; the final yaw must lie within the
		// action's own DIFF of 1.0 rad.
		assertTrue(Math.abs(Util.diff(1.0, vehicle.getOrientation())) < orient.DIFF);
	}

	@Test(timeOut = 120000)
	public void goToReachesItsTargetOnOpenGround() throws Exception {
		Vehicle vehicle = vehicle(OPEN_PORT);
		// Heading 0 is where SimulatorStandIn points a new robot, and 5 matches GoTo's argument.
		double[] target = Util.calculateTargetPoint(vehicle.getPositionX(), vehicle.getPositionY(), 0, 5);
		GoTo goTo = new GoTo(5, vehicle);
		goTo.execute();
		goTo.join();
		assertTrue(Math.hypot(vehicle.getPositionX() - target[0], vehicle.getPositionY() - target[1]) < goTo.DIFF);
	}

	@Test(timeOut = 30000)
	public void goToStopsAtOnceWithTheWallAhead() throws Exception {
		// This scan's wall lies 3 ahead, inside Vehicle.LOOK_AHEAD of 5, so the path is blocked
		// once the first scan has arrived and the action must end within one second.
		Vehicle vehicle = vehicle(WALL_PORT);
		GoTo goTo = new GoTo(5, vehicle);
		goTo.execute();
		goTo.join(1000);
		assertFalse(goTo.isAlive());
	}

	@Test(timeOut = 180000)
	public void orientAndDriveTurnsThenDrives() throws Exception {
		Vehicle vehicle = vehicle(OPEN_PORT);
		OrientAndDrive orientAndDrive = new OrientAndDrive(0.5, 5, vehicle);
		orientAndDrive.execute();
		orientAndDrive.join();
		assertTrue(orientAndDrive.isComplete());
		assertTrue(Math.abs(Util.diff(0.5, vehicle.getOrientation())) < 0.1);
		// In SimulatorStandIn.tick, y falls by speed times sin(heading), so each unit driven at
		// 0.5 rad lowers y by about 0.48.
		assertTrue(vehicle.getPositionY() < SPAWN_Y - 0.5);
	}

	@Test(timeOut = 180000)
	public void fullRotateEndsAtItsStartHeading() throws Exception {
		Vehicle vehicle = vehicle(OPEN_PORT);
		FullRotate fullRotate = new FullRotate(vehicle);
		fullRotate.execute();
		fullRotate.join();
		assertTrue(fullRotate.isComplete());
		// The spawn heading is 0, so a complete turn must bring the yaw back near 0.
		assertTrue(Math.abs(vehicle.getOrientation()) < 0.1);
	}

	@Test(timeOut = 60000)
	public void mobilityGoToEntranceTurnsLeftThenDrivesOn() throws Exception {
		Vehicle vehicle = vehicle(OPEN_PORT);
		// There is no join, so the checks below hold only if execute itself returns after the
		// moves.
		new MobilityGoToEntrance(vehicle).execute();
		// A yaw above 1 rad means a left, positive turn, and y below SPAWN_Y - 2 means the robot
		// then drove on at that heading.
		assertTrue(vehicle.getOrientation() > 1);
		assertTrue(vehicle.getPositionY() < SPAWN_Y - 2);
	}
}
