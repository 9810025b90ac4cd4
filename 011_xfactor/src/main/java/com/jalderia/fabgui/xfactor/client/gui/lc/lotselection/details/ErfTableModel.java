/*
 * Table model listing a lot's ERFs in two columns, the ERF id as an EMS string and the CT adder,
 * with header texts read from the ELM_EN properties. setData replaces the row list and notifies
 * listeners, turning null into an empty list so the row count always has a list to measure.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details;

import com.jalderia.fabgui.xfactor.data.orm.Erf;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class ErfTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 6264308924327263983L;

	private static final Logger log = Logger.getLogger(ErfTableModel.class);

	
	private PropertiesManagerBase propMan;

    /**
     * Positions used when filling columnNames; they must stay in step with the cases 0 and 1 in
     * getValueAt.
     */
    private static final int ERF_ID_IDX = 0;
    private static final String ERF_ID_PROP = "fabgui.XF.LCGUI.Details.Erf.TableHeader.ErfId";
    private static final String ERF_ID_DEFAULT = "ERF ID";

    private static final int CT_ADDER_IDX = 1;
    private static final String CT_ADDER_PROP = "fabgui.XF.LCGUI.Details.Erf.TableHeader.CtAdder";
    private static final String CT_ADDER_DEFAULT = "CT adder";

    public static final String NOT_AVAILABLE = "N/A";
    
    private List<String> columnNames;

    /**
     * Row list; setData stores the caller's list as given rather than a copy.
     */
    List<Erf> data;

    public ErfTableModel(PropertiesManagerBase propertiesManager) {
        this.propMan = propertiesManager;
        initColumns();
        initData();
    }

    private void initData() {
        this.data = new ArrayList<Erf>();
    }

    public List<Erf> getData() {
        return data;
    }

    /**
     * fireTableDataChanged makes any table attached to this model re-read all rows and the row
     * count.
     */
    public void setData(List<Erf> data) {
        if (data == null) {
            initData();
        } else {
            this.data = data;
        }
        fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        return this.columnNames.size();
    }

    @Override
    public int getRowCount() {
        return this.data.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // An out-of-range row, such as row 5 with 3 rows, is logged and yields null instead of
        // throwing.
        if (rowIndex < 0 || rowIndex >= data.size()) {
            log.error(String.format("getValueAt(%s,%s): Invalid row index.", rowIndex, columnIndex));
            return null;
        }

        Erf row = data.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return row.getErfId().toEmsString();
            case 1:
                return row.getCtAdder();
            default:
                log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
                return null;
        }
    }

    @Override
    public String getColumnName(int index) {
        return this.columnNames.get(index);
    }

    private void initColumns() {
        this.columnNames = new ArrayList<String>();
        // Adding at index 0 and then 1 appends in order, giving a column count of 2.
        this.columnNames.add(ERF_ID_IDX, propMan.getProperty("ELM_EN", ERF_ID_PROP, ERF_ID_DEFAULT));
        this.columnNames.add(CT_ADDER_IDX, propMan.getProperty("ELM_EN", CT_ADDER_PROP, CT_ADDER_DEFAULT));
    }
}
