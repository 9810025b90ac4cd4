package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Implements a shading scheme using an aggregated cell renderer
 *
 */
public class TableShader implements TableCellRenderer, Serializable {

    /**
     * Aggregated renderer.
     */
    private TableCellRenderer m_theRenderer = null;
    
    /**
     * Default label to inject as default cell if the renderer is not setup.
     */
    private LabelEntry m_theDefaultLabel = null;
    
    /**
     * Shading flag.
     */
    private boolean m_theShaderFlag = false;
    
    /**
     * Component shaded by the last call, and the background it had before shading.
     */
    private transient JComponent m_theShadedComponent = null;
    
    private transient Color m_theSavedBackground = null;
    
    /**
     * This creates and instance of this class.
     */
    public TableShader () {
        
        this (null);
        
        return;
        
    }
     
    /**
     * This creates an instance of this object and assign the delegated renderer
     * using the passed table renderer.
     * 
     * @param theRenderer The aggregated renderer.
     */
    public TableShader (TableCellRenderer theRenderer) {
        
        setShading (true);
        
        setCellRenderer (theRenderer);
        
        m_theDefaultLabel = new LabelEntry (new Label (), "");
        
        return;
        
    }
    
    /**
     * Enables or disables the shading.
     * 
     * @param theFlag The new attribute.
     */
    public void setShading (boolean theFlag) {
        
        m_theShaderFlag = theFlag;
        
        return;
        
    }
    
    /**
     * Returns the shading attribute state.
     * 
     * @return The shading attribute state.
     */
    public boolean isShading () {
        
        return m_theShaderFlag;
        
    }
    
    /**
     * Assigns the aggregated cell renderer.
     * 
     * @param theRenderer The new cell renderer.
     */
    public void setCellRenderer (TableCellRenderer theRenderer) {
        
        m_theRenderer = theRenderer;
        
        return;
        
    }
    
    /**
     * Returns the aggregated cell renderer or null if not setup.
     * 
     * @return The aggregated cell renderer.
     */
    public TableCellRenderer getCellRenderer () {
        
        return m_theRenderer;
        
    }
    /** 
     * Gets a rendering component from the aggregated renderer, or the default
     * label if no renderer is set, and shades the background of odd rows when
     * shading is enabled.
     * 
     * @param theTable The table where the current renderer is rendering on.
     * @return The component prototype to use.
     * @param theValue The value to inject in the component.
     * @param isSelected The selection flag.
     * @param hasFocus The focus flag.
     * @param theRow The row position.
     * @param theColumn The column position.
     */
    @Override
    public Component getTableCellRendererComponent (JTable theTable, Object theValue, 
        boolean isSelected, boolean hasFocus, int theRow, int theColumn) {
        
        JComponent theComponent = null;
        
        restoreShadedComponent ();
        
        // Without a delegate, the default label prototype is returned as is, so its content is
        // whatever was last set on it.
        if (m_theRenderer == null) {
            
            theComponent = m_theDefaultLabel.getPrototype ();
            
        }else {
            
            // The cast requires the delegate to return a JComponent; any other Component type
            // throws ClassCastException.
            theComponent = (JComponent) m_theRenderer.getTableCellRendererComponent (theTable, theValue, isSelected, hasFocus, theRow, theColumn);
 
        }
        
        /*Check shading*/
        if (!m_theShaderFlag || (theRow % 2 == 0 )) {
            
            return theComponent;
            
        }
        
        /*Shade defined color*/
        {
            
            Color theBgColor = theComponent.getBackground ();
            
            // A transparent component's own background is not what the user sees, so the table
            // background is shaded instead.
            if ((theBgColor == null) || (!theComponent.isOpaque ())) {
                
                theBgColor = theTable.getBackground ();
                
            }
            
            if (theBgColor != null) {
                
                m_theShadedComponent = theComponent;
                m_theSavedBackground = (isSelected || !theComponent.isBackgroundSet ()) ? null : theComponent.getBackground ();
                
                // The shade is applied after the delegate has set selection or change colours, so
                // those colours are darkened too on odd rows.
                theComponent.setBackground (doShadeColor (theBgColor));
                // Making the component opaque is required for the shaded background to be painted
                // at all.
                theComponent.setOpaque (true);
                
            }
            
        }
        
        return theComponent;
        
    }
    /**
     * Puts back the background of the component shaded by the last call.
     */
    private void restoreShadedComponent () {
        
        if (m_theShadedComponent != null) {
            
            m_theShadedComponent.setBackground (m_theSavedBackground);
            m_theShadedComponent = null;
            
        }
        
    }
    
    /**
     * Returns the shaded color from the passed color.
     * 
     * @param theColor The color to shade.
     * @return The shaded color.
     */
    protected Color doShadeColor (Color theColor) {
        
        return Utilities.doDarken (theColor);
        
    }
    
}
