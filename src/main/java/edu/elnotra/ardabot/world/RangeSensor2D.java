/*
 * Sensor that parses the comma-separated Range property of async messages into RANGE_DATA_DIM
 * values. It passes each scan whose first value is nonzero to RangeUtils.writeToFile, whose
 * interval check decides whether the scan reaches disk.
 */
package edu.elnotra.ardabot.world;

import edu.elnotra.ardabot.util.RangeUtils;
import edu.isi.gamebots.client.Message;
import edu.isi.gamebots.client.MessageBlock;

public class RangeSensor2D extends Sensor {
	public static final int QUEUE_LIMIT = 20;
	public static final int RANGE_DATA_DIM = 30;
	public int unprocessedMessages = 0;

	/**
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#connected()
	 */
	public void connected() {
	}

	/**
	 * @see edu.isi.gamebots.client.GamebotsClient.Listener#receivedAsyncMessage(edu.isi.gamebots.client.Message)
	 */
	public void receivedAsyncMessage(Message message) {
		String s = message.getProperty("Range");
		System.out.println("System.currentTimeMillis()="+System.currentTimeMillis());
		double[] ranges = new double[RANGE_DATA_DIM];
		
		char c;
		
		String tmp="";
		
		int k=0;
		// Without Range the array stays all zero and the check below returns.
		if(s!=null){
		for(int i=0;i<RANGE_DATA_DIM;i++){
			// Collects characters up to the next comma or the end of the string; fewer than
			// RANGE_DATA_DIM values makes charAt throw past the end.
			for(; k!=s.length() && (c = s.charAt(k))!=','; k++){
				tmp=tmp+c;
			}
			ranges[i] = Double.valueOf(tmp);
			k++;
			tmp="";
		}
		}
		// A first reading of 0 is treated as an empty scan and not saved.
		if(ranges[0]==0d){	
			return;
		}
		
		RangeUtils.writeToFile(ranges);
		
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
}
