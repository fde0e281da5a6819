/*
 * Reads and writes range scans as text, one line per row with values separated by spaces, and
 * prints them to standard output. Both writers share prevWrite, so a call made within INTERVAL
 * milliseconds of the last completed write by either one returns without writing. Files go under
 * DIR and are named by the current time in milliseconds. Failures are printed and rethrown
 * unchecked.
 */
package edu.elnotra.ardabot.util;

import edu.elnotra.ardabot.world.RangeSensor2D;
import edu.elnotra.ardabot.world.RangeSensor3D;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class RangeUtils {
	public static final String DIR = "c:/temp";
	protected static long prevWrite = 0;
	public static int INTERVAL = 2000;
	
	
	/**
	 * Expects at most RANGE_DATA_Y_DIM lines of at most RANGE_DATA_X_DIM numbers, and missing
	 * cells stay 0; the trailing space that writeToFile leaves adds no token, because split drops
	 * trailing empty strings.
	 */
	public static double[][] readFromFile(InputStream fin){
		double[][] ranges = new double[RangeSensor3D.RANGE_DATA_Y_DIM][RangeSensor3D.RANGE_DATA_X_DIM];		
		try{
			BufferedReader in =
                  new BufferedReader(new InputStreamReader(fin));

	          String line;
	          int l=0;
	          while ((line = in.readLine()) != null){
	        	  String[] arr = line.split(" ");
	        	  for(int i=0;i<arr.length;i++){
	        		  ranges[l][i]= new Double(arr[i]);
	        	  }
	        	  l++;
	          }
	          
	          in.close();
	          return ranges;
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static void writeToFile(double[][] ranges,String dirName) {
		 try{
			 long now = System.currentTimeMillis();
			 // With INTERVAL 2000 and a last write at 2000, a call at 3500 returns without writing
			 // and a call at 4000 writes.
			 if( (now-prevWrite) < INTERVAL )
					return ;
	         // The subdirectory must already exist; FileOutputStream does not create directories.
	         String fileName = DIR+"/"+dirName+"/Range"+now+".txt";
	         FileOutputStream fout = new FileOutputStream(fileName);
	         Writer out = new BufferedWriter(new OutputStreamWriter(fout));
	         
	         // Row 0 is written first, so readFromFile restores the same layout.
	         for(int i=0;i<RangeSensor3D.RANGE_DATA_Y_DIM;i++){
	        	 for(int j=0;j<RangeSensor3D.RANGE_DATA_X_DIM;j++){
	        		 out.write(""+ranges[i][j]);
	        		 out.write(" ");
	        	 }
	        	 out.write("\n");
	         }
	         out.close(); 
	         // Set only after the file is closed, so a failed write does not start a new interval.
	         prevWrite = now;
	         
		 }
         catch(Exception e){
        	 e.printStackTrace();
        	 throw new RuntimeException(e);
         }
	}
	
	
	public static void debug(double[][] ranges){

        for(int i=0;i<RangeSensor3D.RANGE_DATA_Y_DIM;i++){
       	 for(int j=0;j<RangeSensor3D.RANGE_DATA_X_DIM;j++){
       		 System.out.print(""+ranges[i][j]);
       		 System.out.print(" ");
       	 }
       	 System.out.print("\n");
        }
       
        
	}

	public static void writeToFile(double[] ranges) {
		 try{
			 long now = System.currentTimeMillis();
			 if( (now-prevWrite) < INTERVAL )
					return ;
			 
	         String fileName = DIR+"/Range"+now+".txt";
	         FileOutputStream fout = new FileOutputStream(fileName);
	         Writer out = new BufferedWriter(new OutputStreamWriter(fout));
	         
	         // All RANGE_DATA_DIM values go on a single line in DIR itself.
	         for(int i=0;i<RangeSensor2D.RANGE_DATA_DIM;i++){
	        	 
	        	 out.write(""+ranges[i]);
	        	 out.write(" ");
	        	 
	         }
	        	 out.write("\n");
	        	         
	         out.close(); 
	         prevWrite = now;
		 }
         catch(Exception e){
        	 e.printStackTrace();
        	 throw new RuntimeException(e);
         }
	}

}
