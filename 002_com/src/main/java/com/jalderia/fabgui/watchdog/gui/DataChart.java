/*
 * Draws line curves over a dashed grid on an AWT canvas, painting into an off-screen image that is
 * then copied to the screen. Callers set the history length, add curves with setData and clear
 * them with resetData. Each curve is rows of [x, y], where x is an index from 0 to history-1 and y
 * is scaled against that curve's own y limit.
 */
package com.jalderia.fabgui.watchdog.gui;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Vector;

//////////////////////////////////////
/** Display of Ping Data
 */
public class DataChart extends Canvas {

	/** Index of the x value in a data point */
	public static final int X = 0;
	/** Index of the y value in a data point */
	public static final int Y = 1;

	class DataSet {
		public long [][] data;
		public long xlimit;
		public long ylimit;
		public Color color;

		DataSet( long [][] data, long xlimit, long ylimit, Color color ) {
			this.data   = data;
			this.xlimit = xlimit;
			this.ylimit = ylimit;
			this.color  = color;
		}
	}
	
	Color GRID      = Color.blue;
	Color FGCOLOR   = Color.black;
	Color BGCOLOR   = Color.lightGray;
	
	/**
	 * Until setHistory is called, no vertical grid lines are drawn.
	 */
	int history = 0;
	int width   = 300;
	int height  = 300;
	
	public DataChart( ) {
		// The default constructor
	}

	/** Constructor of data chart
	 * 
	 * @param grid color of grid lines
	 */
	public DataChart( Color grid ) {
		GRID = grid;
	}
	
	Vector m_theData = new Vector();
	
	////////////////
	/** Setting size of chart
	 */
	public void setSize( int w, int h) {
		// Kept in fields because the off-screen image and every coordinate transform use these
		// values rather than the component's actual size.
		width  = w;
		height = h;
		super.setSize(w,h);
	}

	/** The obligatory paint method
	 * 
	 * @param g Graphical environment
	 */
	public void paint(Graphics g) {
	    g.drawImage(paintOffline(), 0, 0, this);
	}
	
	Image m_theOfflineScreen = null;
	private Image paintOffline() 
	{
		// The image is created once, at the size current on the first paint, and reused
		// afterwards.
		if (m_theOfflineScreen == null)
			m_theOfflineScreen = createImage(width,height);

		Graphics g = m_theOfflineScreen.getGraphics();
		g.setColor(getBackground());
		g.fillRect(0,0,width,height);
        Graphics2D g2d = (Graphics2D) g;

		float [] dash = { 1.0f, 1.0f };     
		g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2.0f, dash, 0.0f));
		g2d.setColor(GRID);
		
		for( int i=0; i< history; i++ ) {
			g2d.drawLine( transX2(i,history),transY(0,height),transX2(i,history), transY(height,height));
		}
		// Five horizontal lines at each fifth of the height: with height 300, i=0 gives y 240 and
		// i=4 gives 0, the top edge.
		for( int i=0; i< 5; i++ ) {
			g2d.drawLine( transX2(0,history),transY(i+1,5),transX2(history-1,history), transY(i+1,5));
		}
		g2d.setStroke(new BasicStroke());

		for( int i=0; i<m_theData.size(); i++ ) {
			DataSet curve = (DataSet)m_theData.get(i);
			paintCurve(g, curve);
		}
		return m_theOfflineScreen;
	}


	private void paintCurve(Graphics g, DataSet curve) 
	{
		int n = curve.data.length;
		g.setColor(curve.color);
		// Joins each point to the one before it, so a curve with fewer than two points draws
		// nothing.
		for ( int i=1; i<n; i++ ) {
			g.drawLine( transX2(curve.data[i-1][X],history),transY(curve.data[i-1][Y],curve.ylimit),transX2(curve.data[i][X],history), transY(curve.data[i][Y],curve.ylimit));
		}  
	}

	public void setHistory(int h) {
		history = h;
	}
	
	public void resetData() {
		m_theData.removeAllElements();
		repaint();
	}
	
	/**
	 * Appends a curve without repainting; curves pile up until resetData clears them.
	 */
	public void setData( long [][] data, long xLimit, long yLimit, Color color) {
		m_theData.add(new DataSet(data, xLimit, yLimit, color));
	}

	private int transX(long x, long maxX) {
		return (int)(((double)width/(double)maxX)*(double)x);
	}

	private int transX2(long x, long maxX) {
		// Maps 0..maxX-1 onto 0..width: with width 300 and maxX 21 each step is 15 pixels, so x=20
		// gives 300, which becomes 299.
		int xn = (int)(((double)width/(double)(maxX-1))*(double)x);
		if ((xn) == width)	// keep a point exactly at the maximum inside the chart
		   xn = xn - 1;
		return xn;
	}

	private int transY(long y, long maxY) {
		// Puts 0 at the bottom: with height 300 and maxY 100, y=25 maps to 300-75=225.
		return height-(int)(((double)height/(double)maxY)*(double)y);
	}

	public Dimension getPreferredSize() {
		return new Dimension(width,height);
	}
}
