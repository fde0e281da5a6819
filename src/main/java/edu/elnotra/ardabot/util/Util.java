/*
 * Static helpers: the default server port, sleeping for a time given in seconds, filling arrays
 * with 0 or -1, projecting a point along a heading, and adding or subtracting angles in radians
 * with the result wrapped into [-PI, PI].
 */
package edu.elnotra.ardabot.util;

public class Util {
	public static int PORT = 3000;

	public static void sleep(double seconds){
		try{
		// Fractional seconds truncate to whole milliseconds, e.g. 0.0015 gives 1 ms.
		Thread.sleep((long)(seconds*1000));
		}
		catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static void nullify(double[][] arg) {
		// The inner bound is row 0's length, so the array must be rectangular.
		for(int i=0;i<arg.length;i++)
			for(int j=0;j<arg[0].length;j++){
				arg[i][j]=0;
			}

	}

	public static void minusify(int[][] arg) {
		for(int i=0;i<arg.length;i++)
			for(int j=0;j<arg[0].length;j++){
				arg[i][j]=-1;
			}

	}
	
	public static void nullify(int[][] arg) {
		for(int i=0;i<arg.length;i++)
			for(int j=0;j<arg[0].length;j++){
				arg[i][j]=0;
			}

	}

	public static void nullify(double[] arg){
		for(int i=0;i<arg.length;i++){
			arg[i]=0;
		}
	}

	public static void nullify(int[] arg){
		for(int i=0;i<arg.length;i++){
			arg[i]=0;
		}
	}

	public static double[] calculateTargetPoint(double x, double y, double orientation, double length ){
		double targetPositionX = x+length*Math.cos(orientation);
		// Y is subtracted, so a positive orientation points toward negative y, e.g. orientation
		// PI/2 and length 2 from (0,0) give about (0,-2).
		double targetPositionY = y-length*Math.sin(orientation);
		return new double[]{targetPositionX, targetPositionY};
	}
	
	/**
	 * It is assumed that parameters are radian here.
	 */
	public static double add(double a1, double a2){
		double res = a1+a2;
		// Wraps by one turn, e.g. 3.1+1=4.1 becomes -(2PI-4.1), about -2.18; one turn is enough
		// only when the inputs lie in [-PI, PI].
		if (Math.abs(res) > Math.PI){
			return -Math.signum(res)*(2*Math.PI-Math.abs(res));
		}
		return res;
	}

	public static double sub(double a1, double a2){
		double res = a1-a2;
		if (Math.abs(res) > Math.PI){
			return -Math.signum(res)*(2*Math.PI-Math.abs(res));
		}
		return res;
	}

	/**
	 * Be aware that this is difference of a1 to a2. 
	 */
	public static double diff(double a1, double a2){
		// Same wrap as sub, e.g. -3.1-2.9373=-6.0373 becomes 2PI-6.0373, about 0.246.
		double diff = a1-a2;
		if (Math.abs(diff) > Math.PI){
			return -Math.signum(diff)*(2*Math.PI-Math.abs(diff));
		}
		return diff;
	}
	
}
