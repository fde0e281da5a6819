/*
 * TestNG checks of the angle wrapping in Util, written as Java assert statements, which run only
 * when assertions are enabled with -ea.
 */
package edu.elnotra.ardabot.util;

import org.testng.annotations.Test;

public class AngleTest {

	@Test
	public void diff(){
		// -3.1-2.9373 is below -PI, so it wraps to about 0.246.
		double diff = Util.diff(-3.1,2.9373);		
		System.out.println("diff="+diff);
		assert diff<2;
		diff = Util.diff(3.1,-2.9373);		
		System.out.println("diff="+diff);
		assert diff<2;
		System.out.println("Math.PI="+Math.PI);
	}

	@Test
	public void add(){
		System.out.println("------add test----------");
		// 3.1+1=4.1 wraps to about -2.18.
		double x = Util.add(3.1, 1);
		System.out.println("x="+x);
		assert(x>-3.1 && x<-2);
		x = Util.add(1,2);
		System.out.println("x="+x);
		assert( x==3.0);
				
	}

	@Test
	public void sub(){
		double d = Util.sub(-3,1);
		System.out.println("d="+d);
		assert(d>2);
		d = Util.sub(3,1);
		System.out.println("d="+d);
		assert(d==2);
		
	}
}
