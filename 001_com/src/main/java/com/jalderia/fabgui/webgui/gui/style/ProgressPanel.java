/*
 * A transparent panel that shows a title label above a progress bar, built from nested panels. The
 * outer indent and the gap between label and bar come from the GUI/ProgressPanel style. Each
 * constructor clears its fields and calls init, which loads defaults (indent 4x4, spacing 4),
 * applies the style, and then builds the panels from the current indent and spacing. setIndent and
 * setSpacing reset the borders of the built panels once they exist. Before then they only store
 * the value.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.border.EmptyBorder;

public class ProgressPanel extends Panel {
    
    // Properties //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    private Label        	m_theProgressLabel;
    private ProgressBar     m_theProgressBar;
    
    private boolean         m_theDefStylesLoaded;
    private Dimension       m_theIndent;
    private int             m_theSpacing;
    
    private Panel           m_theCenterPanel;
    private Panel           m_theProgressPanel;
    
    
    // Constructor //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    public ProgressPanel(String theTitle) {
    	// false makes the panel non-opaque, and the BorderLayout comes from Panel's constructor.
    	super(false);
    	
    	// Panel's constructor has already called this class's overridden setStyleDefaults and
    	// setStyle (with GUI/Panel) on this object. These assignments throw away what those calls
    	// stored, so init starts again from empty values.
    	m_theProgressLabel = null;
        m_theProgressBar = null;
        
        m_theDefStylesLoaded = false;
        m_theIndent = null;
        m_theSpacing = 0;
        
        m_theCenterPanel = null;
        m_theProgressPanel = null;
    	
        init(theTitle,createProgressBar());
    }
    
    public ProgressPanel(String theTitle, ProgressBar theProgressBar) {
    	super(false);
    	
    	m_theProgressLabel = null;
        m_theProgressBar = null;
        
        m_theDefStylesLoaded = false;
        m_theIndent = null;
        m_theSpacing = 0;
        
        m_theCenterPanel = null;
        m_theProgressPanel = null;
    	
    	// A null bar is replaced by the default indeterminate one.
    	if (theProgressBar == null) { theProgressBar = createProgressBar(); }
    	
        init(theTitle,theProgressBar);
    }
    
    protected void init(String theTitle, ProgressBar theProgressBar) {
    	
    	// Defaults //
    	setStyleDefaults();
    		
    	// Style //
    	setStyle(new StyleID("GUI","ProgressPanel"));
    	// The bar is stored only after the style is applied, so getProgressBar is null until this
    	// point.
    	m_theProgressBar = theProgressBar;
    	
        // Panels //
        int theVGap = getSpacing();
        
        m_theProgressPanel = new Panel(false);
        // The gap sits as the top of an empty border around the bar, which setSpacing later
        // replaces.
        m_theProgressPanel.setBorder(new EmptyBorder(theVGap,0,0,0));
        m_theProgressPanel.add(theProgressBar,BorderLayout.CENTER);
        
        Panel theSubPanel = new Panel(false);
            // The label goes NORTH and the bar panel CENTER, and the label reference is kept for
            // getProgressLabel.
            theSubPanel.add(m_theProgressLabel = new Label(theTitle),BorderLayout.NORTH);
            theSubPanel.add(m_theProgressPanel,BorderLayout.CENTER);
            
        GridBagConstraints theGBC = new GridBagConstraints();
            // Horizontal fill with a positive weightx stretches the sub-panel across the full
            // width. With weighty 0 it keeps its preferred height and stays centred vertically.
            theGBC.fill = GridBagConstraints.HORIZONTAL;
            theGBC.anchor = GridBagConstraints.CENTER;
            theGBC.weightx = 100;
            theGBC.weighty = 0;
                
        m_theCenterPanel = new Panel(false);
            m_theCenterPanel.setLayout(new GridBagLayout());
        
            // The indent is turned into insets for the empty border around the centre panel.
            m_theCenterPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
            m_theCenterPanel.add(theSubPanel,theGBC);
        
        add(m_theCenterPanel,BorderLayout.CENTER);
    }
    
    
    // Settings //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    @Override
    protected void setStyleDefaults() { 
    	// Panel's own defaults already ran in its constructor, so this call does nothing and only
    	// this class's guard matters.
    	super.setStyleDefaults();
    	
        if (!m_theDefStylesLoaded) {
                
                // Loaded //
                m_theDefStylesLoaded = true;
                
                // Indent and spacing //
                setIndent(new Dimension(4,4));
                // Default: a 4x4 indent and a 4-pixel gap between label and bar.
                setSpacing(4);
        }
    }
    
    
    // Styleable //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    @Override
    public void setStyle(StyleID theStyleID) { 
        if (theStyleID == null) { return; }
        super.setStyle(theStyleID);
        
        // Sizing //
        setIndent(StyleManager.getDimension(theStyleID.getStyle("Dimension.Indent"),getIndent()));
        setSpacing(StyleManager.getInteger(theStyleID.getStyle("VGap"),getSpacing()));
    }
    
    
    // Configuration //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    protected ProgressBar createProgressBar() { ProgressBar theProgressBar = new ProgressBar(); theProgressBar.setIndeterminate(true); return theProgressBar; } 
    
    public Label getProgressLabel() { return m_theProgressLabel; }
    public ProgressBar getProgressBar() { return m_theProgressBar; }
    
    public void setIndent(Dimension theIndent) {
        Dimension theOldValue = m_theIndent;
        m_theIndent = theIndent;
        firePropertyChange("indent",theOldValue,theIndent);
        
        // The null check covers calls made before init has built the centre panel, such as those
        // from the constructor's defaults.
        if (m_theCenterPanel != null) { m_theCenterPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent()))); }
    }
    public Dimension getIndent() { return m_theIndent; }
    
    public void setSpacing(int theSpacing) {
        int theOldValue = m_theSpacing;
        m_theSpacing = theSpacing;
        firePropertyChange("spacing",theOldValue,theSpacing);
        
        // Same guard: before init the spacing is only stored, and init reads it through
        // getSpacing.
        if (m_theProgressPanel != null) { m_theProgressPanel.setBorder(new EmptyBorder(theSpacing,0,0,0)); }
    }
    public int getSpacing() { return m_theSpacing; }
}
