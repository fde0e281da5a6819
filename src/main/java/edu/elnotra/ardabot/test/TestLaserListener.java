/*
 * Listener that prints what a Gamebots client reports: the Orientation and Location properties of
 * async messages, whole sync message blocks, errors, and connect and disconnect events. It keeps
 * no state between calls.
 */
package edu.elnotra.ardabot.test;

import edu.isi.gamebots.client.GamebotsClient;
import edu.isi.gamebots.client.Message;
import edu.isi.gamebots.client.MessageBlock;

public class TestLaserListener implements GamebotsClient.Listener {

	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#connected()
	 */
	public void connected() {
		System.out.println("connected");
	}

	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedAsyncMessage(edu.isi.gamebots.client.Message)
	 */
	public void receivedAsyncMessage(Message message) {
		// Each property is printed only when present, so a message carrying just one of them
		// prints one line.
		String s = message.getProperty("Orientation");
		if(s!=null)
			System.out.println("s="+s);
		String  ss= message.getProperty("Location");
		if( ss!=null )
			System.out.println("ss="+ss);
	}

	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedSyncMessage(edu.isi.gamebots.client.MessageBlock)
	 */
	public void receivedSyncMessage(MessageBlock message) {
		System.out.println("---------- SYNC ------------------");
		System.out.println(message);
	}

	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedError(java.lang.Throwable)
	 */
	public void receivedError(Throwable error) {
		System.out.println(error);
	}

	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#disconnected()
	 */
	public void disconnected() {
		// Prints a fixed marker instead of a message; it only shows that the disconnect callback
		// ran.
		System.out.println("bla");

	}

}
