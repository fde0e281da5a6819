/*
 * Connects to localhost on its own PORT, sends an INIT that spawns a P2AT robot, waits three
 * seconds, then attaches a TestLaserListener to print later messages.
 */
package edu.elnotra.ardabot.test;

import edu.isi.gamebots.client.GamebotsClient;

import java.net.InetAddress;

public class TestSen {
	public static int PORT = 3000;
	public static String DRIVE1="DRIVE {Left 10.0}{Right 10.0}{Speed 2}";

	public static void main(String[] args) throws Exception{
		InetAddress ad = InetAddress.getByName("localhost");
		GamebotsClient cli = new GamebotsClient();
		cli.setServerAddress(ad);
		cli.setServerPort(PORT);
		cli.connect();
		cli.sendMessage("INIT {ClassName USARBot.P2AT}{Location 0.748, -7.282, -0.446}");

		// Thread.sleep is static, so this pauses the main thread for 3000 ms.
		Thread.currentThread().sleep(3000);
		
		TestLaserListener lis = new TestLaserListener();

		// Messages arriving before this line are not seen by the listener.
		cli.addListener(lis);

	}


}
