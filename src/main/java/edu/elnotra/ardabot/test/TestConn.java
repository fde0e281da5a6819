/*
 * Connects a Gamebots client to a server on localhost at Util.PORT and sends one INIT message that
 * spawns a USARBot.P2AT robot at a fixed location.
 */
package edu.elnotra.ardabot.test;

import edu.elnotra.ardabot.util.Util;
import edu.isi.gamebots.client.GamebotsClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class TestConn {

	public static void main(String[] args) throws UnknownHostException,IOException {
		InetAddress ad = InetAddress.getByName("localhost");
		GamebotsClient cli = new GamebotsClient();
		cli.setServerAddress(ad);
		cli.setServerPort(Util.PORT);
		cli.connect();
		cli.sendMessage("INIT {ClassName USARBot.P2AT}{Location 47.17 -55.7 -2.25}");
	}

}
