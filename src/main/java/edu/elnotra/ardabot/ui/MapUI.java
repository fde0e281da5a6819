/*
 * AWT window that draws an occupancy grid pushed to it through receiveData. Occupied cells, the
 * vehicle position and added target points are written as ARGB values into pixData, one int per
 * grid cell in row-major order with x as the column, and that buffer becomes an image that paint
 * scales to 500 by 500. setVehicle must be called before the first receiveData, which reads the
 * vehicle position.
 */
package edu.elnotra.ardabot.ui;

import edu.elnotra.ardabot.alg.proj.GridMapListener;
import edu.elnotra.ardabot.alg.proj.GridMapSlopeScan;
import edu.elnotra.ardabot.world.Vehicle;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

public class MapUI extends Frame implements GridMapListener{
	private Vehicle vehicle;

    public static final int WINSIZE_X = 500;
	public static final int WINSIZE_Y = 500;
	Image img;
	/**
	 * Indexed as y*GRID_X_DIM+x; receiveData only sets pixels, so earlier marks stay across
	 * updates.
	 */
	int[] pixData = new int[GridMapSlopeScan.GRID_X_DIM*GridMapSlopeScan.GRID_Y_DIM];
	public static int COLOR_BLACK = 0x80808080;
	public static int COLOR_CAR = 0xffff0080;
	public static int COLOR_TARGET = 0xff00ff80;
	Vector targetList = new Vector();

	public MapUI() {
		super("Ardabot Occupancy Map");
		setLocation(50,220);
	}

	public void paint(Graphics g){
	    // The first paint only builds the image and draws nothing; later paints scale it to the
	    // window.
	    if(img==null){
		img = createImage(new MemoryImageSource(GridMapSlopeScan.GRID_X_DIM,GridMapSlopeScan.GRID_Y_DIM,pixData,0,GridMapSlopeScan.GRID_X_DIM));
		return;
	    }
	    g.drawImage(img,0,0,WINSIZE_X,WINSIZE_Y,this);
	}

	public void update(Graphics g){
	    paint(g);
	}
	
	/**
	 * @see edu.elnotra.ardabot.alg.proj.GridMapListener#receiveData(double[][])
	 */
	public void receiveData(double[][] grid) {
		for(int i=0;i<grid.length;i++){
			for(int j=0;j<grid[0].length;j++){
				// Only cells equal to exactly 1 are marked; other values leave the pixel
				// unchanged.
				if(grid[i][j]==1){
					pixData[j*GridMapSlopeScan.GRID_X_DIM+i]=COLOR_BLACK;
				}
			}			
		}
		// World coordinates shift by the grid offset and truncate to a cell index, e.g. position
		// 3.7 plus an offset of 100 gives column 103.
		int x = (int)(vehicle.getPositionX()+GridMapSlopeScan.X_OFFSET);
		int y = (int)(vehicle.getPositionY()+GridMapSlopeScan.Y_OFFSET);
		// Draws a five-pixel plus centred on the vehicle cell.
		pixData[y*GridMapSlopeScan.GRID_X_DIM+x]=COLOR_CAR;
		pixData[(y+1)*GridMapSlopeScan.GRID_X_DIM+x]=COLOR_CAR;
		pixData[(y-1)*GridMapSlopeScan.GRID_X_DIM+x]=COLOR_CAR;
		pixData[y*GridMapSlopeScan.GRID_X_DIM+(x+1)]=COLOR_CAR;
		pixData[y*GridMapSlopeScan.GRID_X_DIM+(x-1)]=COLOR_CAR;

		
		for(int i=0;i<targetList.size();i++){
			double[] tp = (double[])targetList.get(i);
			int xx = (int)(tp[0]+GridMapSlopeScan.X_OFFSET);
			int yy = (int)(tp[1]+GridMapSlopeScan.Y_OFFSET);
			pixData[yy*GridMapSlopeScan.GRID_X_DIM+xx]=COLOR_TARGET;
			pixData[(yy+1)*GridMapSlopeScan.GRID_X_DIM+xx]=COLOR_TARGET;
			pixData[(yy-1)*GridMapSlopeScan.GRID_X_DIM+xx]=COLOR_TARGET;
			pixData[yy*GridMapSlopeScan.GRID_X_DIM+(xx+1)]=COLOR_TARGET;
			pixData[yy*GridMapSlopeScan.GRID_X_DIM+(xx-1)]=COLOR_TARGET;
		}
		// A fresh image is built from the updated buffer before repaint, since paint draws
		// whatever img holds.
		img = createImage(new MemoryImageSource(GridMapSlopeScan.GRID_X_DIM,GridMapSlopeScan.GRID_Y_DIM,pixData,0,GridMapSlopeScan.GRID_X_DIM));
		this.repaint();
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle newVehicle) {
		vehicle = newVehicle;
	}

	public void addTargetPoint(double[] target) {
		targetList.add(target);
	}

	public static void main(String[] args) {
		MapUI instance = new MapUI();
		instance.setSize(WINSIZE_X,WINSIZE_Y);
		instance.show();

	}
}
