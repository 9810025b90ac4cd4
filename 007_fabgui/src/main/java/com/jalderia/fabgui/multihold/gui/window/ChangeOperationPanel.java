/*
 * Shows a header label above a table of pending operation changes, one row per array in
 * dataVector, under the five titles from getChangeOperationHeader. The ID column stays in the
 * model but is hidden from view, and column 4 is the only entry in the edit-column list handed to
 * MyTableSorter. getData later reads each row back through the sorter and maps its ID to the value
 * in column 4. The constructor needs the passed panel's getParentPanel() to be non-null, because
 * it hides the parent's progress display once the table is built.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.MyTableSorter;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ChangeOperationPanel extends Panel implements
        MultiHoldConstants {

    //---------------------------------------------------
    // Privates
    //---------------------------------------------------
    private ProcessHoldPanelInterface m_ifcPanel = null;
    private TextField m_cbMainPD = null;

    
    // data
    private TableSorter m_theSorter = null;

    // swing components for the table
    private Table m_Table;
    private DefaultTableModel m_TableModel;

    public ChangeOperationPanel(ProcessHoldPanelInterface panel,
            ArrayList<Object[]> dataVector) {

        m_ifcPanel = panel;
        setLayout(new BorderLayout());

        //----------------------------------
        // header
        //----------------------------------
        Panel topPanel = new Panel(new FlowLayout(FlowLayout.LEFT,10,10));
        Label label = new Label(LanguageManager2.getString("fabgui.ChangeOperationPanel.Label.0001"));
        topPanel.add(label);

        //----------------------------------
        // Detail Table
        //----------------------------------
        Panel theTablePanel = new Panel();
        theTablePanel.setLayout(new MigLayout("wrap", "[][left]", "[][]"));

        // Each Object[] in dataVector becomes one model row whose cells line up with the five
        // header titles. An empty list yields an empty table, and a null list throws when toArray
        // is called.
        m_TableModel = new DefaultTableModel(dataVector.toArray(new Object[dataVector.size()][]), getChangeOperationHeader());
        ArrayList<Integer> editColumns = new ArrayList<Integer>();
        editColumns.add(new Integer(4));
        // The list holds model index 4, the "New Operation ID" column, as the one column that
        // MyTableSorter receives as editable.
        m_theSorter = new MyTableSorter(m_TableModel, editColumns);
        m_Table = new Table(m_theSorter);
        m_Table.setName("DETAIL_PROGRESSBAR_TABLE");
        m_Table.setShading(true);
        m_Table.setOversizeable(true);
        // Removing the column from the column model only hides it in the view: the model still
        // holds the ID at index 0, which getData relies on.
        m_Table.getColumnModel().removeColumn(
        m_Table.getColumnModel().getColumn(0));
        ScrollPane l_TableScrollPane = new ScrollPane(m_Table, true);
        l_TableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        l_TableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        theTablePanel.add(l_TableScrollPane);

        add(topPanel, BorderLayout.NORTH);
        add(theTablePanel, BorderLayout.CENTER);
        // Called last, so the parent's progress display is hidden only after the panel content has
        // been added.
        m_ifcPanel.getParentPanel().hideProgress();
    }

    public String getRoute() {
        return m_cbMainPD.getText();
    }

    public Hashtable<String, String> getData() {
        Hashtable<String, String> list = new Hashtable<String, String>();
        // The loop walks view rows and maps each one to its model row through the sorter, so the
        // result does not depend on the current sort order. Both cells must be non-null because
        // toString is called on them. If two rows share an ID, the row read later replaces the
        // earlier entry in the table.
        for (int i = 0; i < m_TableModel.getRowCount(); i += 1) {
            String id = m_TableModel.getValueAt(m_theSorter.getModelRowIndex(i), 0).toString();
            String pdNew = m_TableModel.getValueAt(m_theSorter.getModelRowIndex(i), 4).toString();
            list.put(id, pdNew);
        }
        return list;
    }
       
    public String[] getChangeOperationHeader() {
        return new String[] { "ID", "MainPD", "Product", "Operation ID", "New Operation ID" };
    }

}
