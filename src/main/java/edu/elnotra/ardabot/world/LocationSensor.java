/*
 * Sensor that keeps the last Location and Orientation triples parsed from async Gamebots messages
 * in two three-element arrays. The getters return those arrays themselves, so callers see later
 * updates. A message without Location leaves both arrays unchanged, and one with Location but no
 * Orientation updates only location.
 */
package edu.elnotra.ardabot.world;

import edu.isi.gamebots.client.Message;
import edu.isi.gamebots.client.MessageBlock;

public class LocationSensor extends Sensor {
	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#connected()
	 */
	public void connected() {
	}
	double[] location = new double[3];
	double[] orientation = new double[3];
	
	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedAsyncMessage(edu.isi.gamebots.client.Message)
	 */
	public void receivedAsyncMessage(Message message) {
		// Parse failures are printed and rethrown unchecked to the client that delivered the
		// message.
		try{
			String sl = message.getProperty("Location");
			if(sl ==null)
				return ;
			
			parseString(sl,location);
			
			String so = message.getProperty("Orientation");
			if(so ==null)
				return ;

			parseString(so,orientation);
		}
		catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	// parses three comma separated values into result
	void parseString(String s, double[] result){
		// Copies characters up to each comma or the end of the string, e.g. "1.5,-2,0.3" fills
		// 1.5, -2.0 and 0.3; fewer than three values makes charAt throw
		// StringIndexOutOfBoundsException.
		char c;
		int k=0;
		String tmp="";
		for(int i=0;i<3;i++){
			while(true){
				c = s.charAt(k);
				if(c==',') break;
				tmp=tmp+c;
				k++;
				// Stops at the end so that the last value, which has no comma after it, is still
				// read.
				if(k==s.length())
					break;
			}
			result[i] = Double.valueOf(tmp);
			k++;
			tmp="";
		}
	}

	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedSyncMessage(edu.isi.gamebots.client.MessageBlock)
	 */
	public void receivedSyncMessage(MessageBlock message) {
		System.out.println("receivedSyncMessage");

	}

	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedError(java.lang.Throwable)
	 */
	public void receivedError(Throwable error) {
		System.out.println("receivedError"+error);
	}

	/* (non-Javadoc)
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#disconnected()
	 */
	public void disconnected() {

	}

	public double[] getLocation() {
		return location;
	}

	public double[] getOrientation() {
		return orientation;
	}

	/**
	 * Replaces the array, so references taken earlier from getLocation no longer follow updates.
	 */
	void setLocation(double[] loc) {
		location=loc;
	}

}
