/*
 * Swing table model that adds a no-argument listener removal and calls announcing data changes and
 * per-entry check updates.
 */
package com.jalderia.fabgui.shipping.util.gui.layer;

import javax.swing.table.TableModel;

public interface ICheckTableModel<DataModelEntry> extends TableModel {
    public void removeTableModelListener();
    public void fireTableDataChanged();
    public void fireCheckUpdate(DataModelEntry p_TransportObject);
}
