/*
 * Pairs a Swing component with a requested width and height and turns those sizes into split
 * weights for a JSplitPane. The constructor replaces SPLITSIZE_PREFERRED with the component's
 * current preferred size. getSize picks the height for a vertical split and the width otherwise.
 * The getWeight methods compare this entry's size with one other entry or a Vector of entries, and
 * calculate produces the weight.
 */
package com.jalderia.fabgui.webgui.gui.data;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class SplitEntry
{
	public final static int SPLITSIZE_UNSIZED = -1;
	public final static int SPLITSIZE_PREFERRED = -2;
    private JComponent m_theComponent = null;
    private int		   m_theWidth = -1;
    private int        m_theHeight = -1;
    
    public SplitEntry(JComponent theComponent, int theWidth, int theHeight)
    {
    	m_theComponent = theComponent;
    	
    	m_theWidth = (theWidth == SPLITSIZE_PREFERRED) ? (int)theComponent.getPreferredSize().getWidth() : theWidth;
    	m_theHeight = (theHeight == SPLITSIZE_PREFERRED) ? (int)theComponent.getPreferredSize().getHeight() : theHeight;
    
    	// The resolved size is written back as the preferred size, so an unsized side of -1 is
    	// stored as -1 there too.
    	theComponent.setPreferredSize(new Dimension(m_theWidth,m_theHeight));
    }
 
    public JComponent getComponent()
    { 
    	return m_theComponent;
    }
    
    public int getWidth()
    { 
    	return m_theWidth;
    }
    
    public int getHeight()
    { 
    	return m_theHeight;
    }
    
    
    public int getSize(int theOrientation)
    {
    	return (theOrientation == JSplitPane.VERTICAL_SPLIT) ? getHeight() : getWidth();
    }
    
    
    public boolean isUnsized(int theOrientation)
    {
    	return getSize(theOrientation) == SplitEntry.SPLITSIZE_UNSIZED;
    }
    
    
    
    public double getWeight(SplitEntry theEntry, int theOrientation) {
    	// A single other entry counts as one foreign entry when unsized entries share the space
    	// equally.
    	return calculate(theEntry.getSize(theOrientation), 1, theOrientation);
    }
    
    public double getWeight(Vector theEntries, int theOrientation) {
    	return calculate(getSize(theEntries, theOrientation), getUnsizedCount(theEntries, theOrientation), theOrientation);
    }
    
    /**
     * The weight is this entry's share against the foreign side. Both sized: 100 against 300 gives
     * 100/400 = 0.25. Both unsized with two unsized foreign entries gives 1/3. Only the foreign
     * side unsized gives 0.0. Only this side unsized gives 1.0.
     */
    private double calculate(int theForeignSize, int theForeignCount, int theOrientation)
    {
    	int theOwnSize = getSize(theOrientation);
    	
    	if (theForeignSize == SPLITSIZE_UNSIZED)
    	{	
    		if (theOwnSize == SPLITSIZE_UNSIZED)
    		{	
    			return 1.0/(double)(theForeignCount+1);
    		}
    		else
    		{
    			return 0.0;
    		}
    	}
    	else
    	{	
    		if (theOwnSize == SPLITSIZE_UNSIZED)
    		{	
    			return 1.0;
    		}
    		else
    		{
    			return (double)theOwnSize/((double)theOwnSize+theForeignSize);
    		}
    	}
    }
    
    
    
    public static int getUnsizedCount(Vector theEntries, int theOrientation)
    {
    	// A null Vector counts as zero entries.
    	if (theEntries == null)
    	{
    		return 0;
    	}
    
    	int theCount = 0;
    	
    	for (int i = 0; i < theEntries.size(); i++)
        {
        	Object theObject = theEntries.get(i);
            
            // Objects that are not SplitEntry instances are skipped and not counted.
            if (theObject instanceof SplitEntry)
            {
            	SplitEntry theEntry = (SplitEntry) theObject;
            	
            	if (theEntry.isUnsized(theOrientation))
            	{
            		theCount++;
            	}
            }
        }
    	
    	return theCount;
    }
    
    
    public static int getSize(Vector theEntries, int theOrientation)
    {
    	if (theEntries == null)
    	{
    		return 0;
    	}
    
    	int theSize = 0;
    	
    	for (int i = 0; i < theEntries.size(); i++)
        {
        	Object theObject = theEntries.get(i);
            
            if (theObject instanceof SplitEntry)
            {
            	SplitEntry theEntry = (SplitEntry) theObject;
            	
            	// One unsized entry makes the whole sum unsized, so the loop returns at once and
            	// later entries are never read.
            	if (theEntry.isUnsized(theOrientation))
            	{
            		return SplitEntry.SPLITSIZE_UNSIZED;
            	}
            	else
            	{
            		theSize += theEntry.getSize(theOrientation);
            	}
            }
        }
    	
    	return theSize;
    }
    
    
 
}
