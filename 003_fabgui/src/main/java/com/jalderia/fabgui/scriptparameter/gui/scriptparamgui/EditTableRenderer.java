/*
 * Renders each table cell as a combo box or a plain label and colors its background by row. The
 * parameter name is read from the column the panel reports through getParamNameColumn. If the
 * panel's validation map has a list for that name, the cell is a combo box holding only the cell
 * value; otherwise it is a label. Rows not in the given list get the disabled combo-box
 * background, and listed rows copy the background the renderer of the column to the left would
 * give.
 */
package com.jalderia.fabgui.scriptparameter.gui.scriptparamgui;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * For the "EditTablePanel" this class is used to get the background-color for 
 * concatenated columns.
 * 
 */
public class EditTableRenderer implements TableCellRenderer,  ScriptParameterConstants {

    // List that holds the row-numbers that should get the special background-color.
    private ArrayList m_list=new ArrayList();
    private Color m_bgColor;
    private ParamPanelIfc panel = null;

    /**
     * Called once the object is created. Sets the list and background-color
     * of the special background.
     */
    public EditTableRenderer(ArrayList list, ParamPanelIfc panel) {
        m_bgColor = StyleManager.getColor("GUI.Style.ComboBox.Color.Disable.Bg", Color.lightGray);
        m_list = list;
        this.panel=panel;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component comp = null;                

        Hashtable<String, ArrayList<String> > hash = panel.getValidationData();           
        String paramName = table.getValueAt(row, panel.getParamNameColumn()).toString();
        ArrayList<String> list = hash.get(paramName);                                   
               
        if(list != null) {
            comp = new ComboBox();
            if(value != null)
                ((ComboBox)comp).addItem(value.toString());                                
            ((ComboBox)comp).setOpaque(true);
        } else {
            comp = new Label();
            if(value != null)
                ((Label)comp).setText(value.toString());
            ((Label)comp).setOpaque(true);
        }

        
        // The list holds Integer row numbers, and contains compares by equals, so a new Integer
        // for the row matches.
        if(!m_list.contains(new Integer(row))){
            comp.setBackground(m_bgColor);
        } else {
            // Asks the left neighbour's renderer for a component only to copy its background.
            Color bgColor =table.getCellRenderer(row,column-1).getTableCellRendererComponent(
                table,value,isSelected,hasFocus,row,column-1).getBackground();
            comp.setBackground(bgColor);
        } 
        return comp;
    }
    
}
