/*
 * Renders JTable cells by reconfiguring a few shared prototype components on every call: one
 * label, one checkbox wrapped in a panel, and one combo box, or the prototypes carried by the
 * cell's entry objects. Each call unwraps the value through a chain of type checks into text, a
 * Boolean, a combo box or a component. It then layers styling in a fixed order: border,
 * background, edit marking, change tracking and selection, with later steps overriding earlier
 * colours. For a Table, it can also grow the column width or row height to fit the component.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.AbstractLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Implements a use style for this class and all its derived objects.
 *
 */
public class TableRenderer implements TableCellRenderer, Serializable, UIConstants {
    
    /**
     * Theme/Color mode flag.
     */
    private boolean m_theColorMode = false;

    /**
     * Default label entry.
     */
    private LabelEntry m_theDefaultLabel = null;
    
    /**
     * Initial horizontal alignment of the default label.
     */
    private int m_theDefaultAlignment = 0;
    
    /**
     * Default checkbox entry.
     */
    private CheckBoxEntry m_theDefaultCheckBox = null;
    
    /**
     * Default combobox entry.
     */
    private ComboBoxEntry m_theDefaultComboBox = null;
    
    /**
     * Checkbox panel.
     */
    private Panel m_theCheckBoxPanel = null;
    
    /**
     * Creates an instance of this class.
     */
    public TableRenderer () {
        
        CheckBox theCheckBox = null;
        ComboBox theComboBox = null;
        
        /*Create the unique default label entry*/
        m_theDefaultLabel = new LabelEntry (new Label (), "");
        // Records the label's initial alignment so that non-numeric cells can restore it after a
        // numeric cell has set the shared label to right alignment.
        m_theDefaultAlignment = m_theDefaultLabel.getPrototype ().getHorizontalAlignment ();
        
        /*Create the unique default checkbox entry*/
        theCheckBox = new CheckBox ("");
        // Centered so the checkbox sits in the middle of the panel that fills the cell.
        theCheckBox.setHorizontalAlignment ( javax.swing.SwingConstants.CENTER );
                        
        m_theDefaultCheckBox = new CheckBoxEntry (theCheckBox, Boolean.FALSE);
        
        /*Create an empty combobox entry*/
        theComboBox = new ComboBox ();
        
        // Used only when a ComboBoxEntry brings no prototype of its own; its model is replaced on
        // each such call.
        m_theDefaultComboBox = new ComboBoxEntry (theComboBox, null, null);
            
        /*Create the checkbox panel, initialize it as non-opaque*/
        m_theCheckBoxPanel = new Panel ();
        // Stays transparent until a Boolean cell copies the checkbox's background and opacity onto
        // it.
        m_theCheckBoxPanel.setOpaque (false);

        return;
    }
    
    /**
     * Returns the renderer component attached to this <code>JTable</code>
     * rendered using a styling scheme making this component look like
     * a label. The table tooltip are also processed and applied on the layer
     * component.
     *
     * @return The component to render.
     * @param theTable The table to which this renderer is attached to.
     * @param theValue Object to render.
     * @param isSelected The selection flag.
     * @param hasFocus The focus flag.
     * @param theRow The row to which this renderer is attached to.
     * @param theColumn The column to which this renderer is attached to.
     */
    @Override
    public Component getTableCellRendererComponent (JTable theTable, Object theValue, 
        boolean isSelected, boolean hasFocus, int theRow, int theColumn) {
        
        CheckBox theDefaultCheckBox = null;
        ComboBox theDefaultComboBox = null;
        DateFormat theDateFormat = null;
        Label theDefaultLabel = null;
        NumberFormat theNumberFormat = null;
        
        String theTooltipText = null;
        
        // Only the cell that is both selected and focused gets the line border.
        boolean hasBorder = (isSelected && hasFocus);
        
        Color theBorderFg = null;
        
        JComponent theComponent = null;
        
        int theGap = 0;
        
        boolean isEditable = false;
        boolean isModified = false;
        
        /*Style 0: Check border*/
        theBorderFg = (theTable instanceof Table) ? ((Table) theTable).getFocusBorderColor() : Color.red;
        // Added to the component's preferred width when widening a column; a plain JTable
        // contributes no gap.
        theGap = (theTable instanceof Table) ? ((Table) theTable).getCellGap() : 0;
        isEditable = theTable.isCellEditable (theRow, theColumn);
        
        /*Check if cell has changed to apply a change style*/
        isModified = false;
        if (theTable instanceof Table) {

            // Only a Table can report changed cells, so a plain JTable never gets change styling.
            isModified = ((Table) theTable).isCellChanged (theRow, theColumn);

        }

        /*Style 1: Check colors and fonts*/
        theDefaultLabel = m_theDefaultLabel.getPrototype ();
        // Reset on every call because colours from the previous cell, such as selection or edit
        // colours, remain on the shared label.
        theDefaultLabel.setForeground (theTable.getForeground ());
        theDefaultLabel.setFont (theTable.getFont ());
        theDefaultLabel.setOpaque (false);
        
        theDefaultCheckBox = m_theDefaultCheckBox.getPrototype ();
        
        theDefaultComboBox = m_theDefaultComboBox.getPrototype ();
        theDefaultComboBox.setForeground (theTable.getForeground ());
        theDefaultComboBox.setFont (theTable.getFont ());
        
        // Locale defaults, replaced below when a NumberLabelEntry or DateLabelEntry supplies its
        // own format.
        theNumberFormat = NumberFormat.getInstance ();
        theDateFormat = DateFormat.getDateInstance ();
        
        // Numbers are right aligned on the shared label; every other value restores the label's
        // initial alignment.
        theDefaultLabel.setHorizontalAlignment ((theValue instanceof Number) ? javax.swing.SwingConstants.RIGHT : m_theDefaultAlignment);
        
        // An entry may carry its own label prototype; a null prototype falls back to the shared
        // label.
        if (theValue instanceof AbstractLabelEntry) {
            
            Label theLabel = ((AbstractLabelEntry) theValue).getPrototype ();
            
            if (theLabel != null) theDefaultLabel = theLabel;
            
        }
        
        if (theValue instanceof CheckBoxEntry) {
            
            CheckBox theCheckBox = ((CheckBoxEntry) theValue).getPrototype ();
            
            if (theCheckBox != null) theDefaultCheckBox = theCheckBox;
            
        }
        
        // The tooltip is read before later steps replace the entry with its unwrapped value.
        if (theValue instanceof ComponentEntry) {
            
            theTooltipText = ((ComponentEntry) theValue).getToolTipText ();
            
        }
        
        // Each following check tests whatever value the previous steps left behind, so the order
        // of these blocks decides which conversions apply.
        if (theValue instanceof LabelEntry) {
            
            theValue = ((LabelEntry) theValue).getText ();
            
        }
        
        if (theValue instanceof NumberLabelEntry) {
            
            theNumberFormat = ((NumberLabelEntry) theValue).getFormat ();
            theValue = ((NumberLabelEntry) theValue).getNumber ();
            // Formatted here with the entry's own format; a non-Number result is passed on
            // unchanged.
            if (theValue instanceof Number) theValue = theNumberFormat.format (theValue);
            
        }
        
        if (theValue instanceof DateLabelEntry) {
            
            // The format is kept so the Date step below uses it instead of the default date
            // format.
            theDateFormat = ((DateLabelEntry) theValue).getFormat ();
            theValue = ((DateLabelEntry) theValue).getDate ();
            
        }
        
        if (theValue instanceof CheckBoxEntry) {
            
            // The state is then picked up by the Boolean branch below and shown as a checkbox.
            theValue = ((CheckBoxEntry) theValue).getState ();
            
        }
        
        if (theValue instanceof ComboBoxEntry) {
            
            ComboBox theComboBox = ((ComboBoxEntry) theValue).getPrototype ();
            
            if (theComboBox != null) theDefaultComboBox = theComboBox;
            
            // The model is rebuilt from a fresh Vector of the entry's values on each call, so the
            // shared combo box shows only this cell's choices.
            theDefaultComboBox.setModel (new DefaultComboBoxModel (
                    new Vector (((ComboBoxEntry) theValue).getValues ())));
            
            theDefaultComboBox.setSelectedItem (((ComboBoxEntry) theValue).getValue ());
            
            theDefaultComboBox.setOpaque (false);
            
            // As a JComponent, the combo box skips the label step and is styled directly.
            theValue = theDefaultComboBox;
            
        }
        
        if (theValue instanceof Boolean) {
            
            theDefaultCheckBox.setSelected ((theValue != null) && ((Boolean) theValue).booleanValue ());
            
            // The panel takes over the checkbox's background and opacity, and the checkbox is made
            // transparent, so the panel paints the whole cell with the checkbox centered inside
            // it.
            m_theCheckBoxPanel.setBackground (theDefaultCheckBox.getBackground ());
            m_theCheckBoxPanel.setOpaque (theDefaultCheckBox.isOpaque ());

            theDefaultCheckBox.setOpaque (false);
            
            // Cleared first so the panel holds exactly one checkbox, even when this call uses a
            // different prototype than the last one.
            m_theCheckBoxPanel.removeAll ();
            m_theCheckBoxPanel.add (theDefaultCheckBox, java.awt.BorderLayout.CENTER);
            
            theValue = m_theCheckBoxPanel;
            
        }
        
        // Only Float and Double are formatted; with the default instance, 3.14159 becomes "3.142".
        // Integers and other numbers reach the label through toString but are still right aligned.
        if (theValue instanceof Float || theValue instanceof Double) {
            
            theValue = theNumberFormat.format (theValue);
            
        }
        
        if (theValue instanceof Date) {
            
            theValue = theDateFormat.format (theValue);
            
        }
        
        // Any value that is not yet a component, including null, becomes label text; null shows as
        // an empty string.
        if (!(theValue instanceof JComponent)) {
            
            theDefaultLabel.setText ((theValue == null) ? "" : theValue.toString ());
            theValue = theDefaultLabel;
            
        }
        
        theComponent = (JComponent) theValue;
        
        /*Style 2: Process tooltips*/
        theComponent.setToolTipText ((theTooltipText == null) ? null : (theTooltipText.equals ("") ? null : theTooltipText));
        
        /*Style 3: Check for border*/
        if (hasBorder) {

            theComponent.setBorder (new LineBorder (theBorderFg, 1));
        
        }else {
        
            // An empty one-pixel border keeps the same insets as the focus line border, so content
            // does not shift when focus moves.
            theComponent.setBorder (new EmptyBorder (1, 1, 1, 1));
            
        }  
        
        /*Style 4: Inherit background states adjustment*/
        if (!theComponent.isOpaque ()) {
            
            // Made opaque so that the colour steps below actually paint. The shared label is reset
            // to transparent at the start of each call.
            theComponent.setBackground (theTable.getBackground ());
            theComponent.setOpaque (true);
            
        }
        
        /*Style 5: Edit marking*/
        if (isEditable && (theTable instanceof Table) && ((Table) theTable).isEditMarking ()) {

            // Edit colours are applied first, so change-tracking and selection colours override
            // them.
            theComponent.setBackground (((Table) theTable).getEditBackground ());
            theComponent.setForeground (((Table) theTable).getEditForeground ());

        }

        /*Style 6: Change tracking*/
        if (isModified && (theTable instanceof Table) && ((Table) theTable).isChangeTracking()) {

            theComponent.setBackground (((Table) theTable).getChangeBackground ());
            theComponent.setForeground (((Table) theTable).getChangeForeground ());

        }

        /*Style 7: Check selection*/
        if (isSelected) {

            // Applied last, so selection colours win over both edit and change colours.
            theComponent.setBackground (theTable.getSelectionBackground ());
            theComponent.setForeground (theTable.getSelectionForeground ());

        }
        
        /*Process size related adjustment*/
        {
            
            boolean theColumnAdjustFlag = false;
            boolean theRowAdjustFlag = false;
            
            int theColWidth = 0;
            int theCmpWidth = 0;
            
            int theRowHeight = 0;
            int theCmpHeight = 0;
            
            // Auto-sizing is only available when the table is a Table.
            theColumnAdjustFlag = (theTable instanceof Table) ? ((Table) theTable).isColumnAdjustable (theColumn) : false;
            theRowAdjustFlag = (theTable instanceof Table) ? ((Table) theTable).isRowAdjustable () : false;
            
            if (theColumnAdjustFlag) {
                
                theColWidth = theTable.getColumnModel ().getColumn (theColumn).getPreferredWidth ();
                // For example, with a component 80 pixels wide, a gap of 4 and a column of 75, the
                // column becomes 84. Columns only grow and never shrink here.
                theCmpWidth = (int) theComponent.getPreferredSize().getWidth () + theGap;
                
                if (theCmpWidth > theColWidth) {
                    
                    theTable.getColumnModel ().getColumn (theColumn).setPreferredWidth (theCmpWidth);
                    
                }
                
            }
            
            if (theRowAdjustFlag) {
                
                theRowHeight = theTable.getRowHeight (theRow);
                theCmpHeight = (int) theComponent.getPreferredSize().getHeight ();
                
                if (theCmpHeight > theRowHeight) {
                    
                    // Rows only grow to fit the tallest component rendered so far; they never
                    // shrink.
                    theTable.setRowHeight (theRow, theCmpHeight);
                    
                }
                
            }
            
        }
        
        // The returned component is shared, so the next call reconfigures the same instance.
        return theComponent;

    }
    
}
