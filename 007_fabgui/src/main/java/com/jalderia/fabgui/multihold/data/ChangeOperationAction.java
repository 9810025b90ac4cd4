/*
 * Lets the user choose a new PD for each selected row of a preview table and writes the choice
 * back into that table and into the panel's preview entries. onAction reads columns 0 to 3 of each
 * selected row through the panel's sorter, fetches every PD of the row's main PD from the parent
 * panel, and builds a dialog row of four labels plus a combo box preset to the current PD. After
 * OK in the ChangeOperationPanel dialog, each row whose chosen PD differs from the old one gets an
 * operation number looked up for the new PD. Progress is shown while querying and while setting,
 * and the finally block hides it.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.gui.window.ChangeOperationPanel;
import com.jalderia.fabgui.multihold.gui.window.ProcessHoldPanelInterface;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashSet;

import javax.swing.table.TableModel;

/**
 * This class implements a small gui input mask for changing the operation number in PreviewPanel.
 */
public class ChangeOperationAction extends UIAction implements MultiHoldConstants {

    /**
     * reference to implemented interface
     */
    private ProcessHoldPanelInterface m_ifcPanel = null;

    /**
     * Constructor.
     */
    public ChangeOperationAction(ProcessHoldPanelInterface panel) {
        this.m_ifcPanel = panel;
    }

    /**
     * The actual method to be called by UIAction event handler code
     */
    public void onAction(ActionEvent e) {
        Object[] rowItem = null;
        try {

            // These are view indices of the preview table; an empty selection returns at once, and
            // the finally block still calls hideProgress.
            int[] selRows = m_ifcPanel.getPreviewTable().getSelectedRows();
            if (selRows.length == 0)
                return;

            // Every read maps the view index with getModelRowIndex, so the right model row is read
            // even when the table is sorted.
            TableModel model = m_ifcPanel.getPreviewTableSorter().getTableModel();

            // build list of PDs for each selected MainPD
            // build table model to display in dialog
            m_ifcPanel.getParentPanel().displayProgress(LanguageManager2.getString("Query data..."));
            ArrayList<Object[]> dataVector = new ArrayList<Object[]>();
            for (int i = 0; i < selRows.length; i++) {
                int row = selRows[i];

                // Column 0 holds the id, 1 the main PD, 2 the product, 3 the PD and 4 the
                // operation number; a null cell makes toString throw, which the outer catch
                // handles.
                String mainPDCheck = model.getValueAt(
                        m_ifcPanel.getPreviewTableSorter().getModelRowIndex(row),
                        1).toString();
                String product = model.getValueAt(
                        m_ifcPanel.getPreviewTableSorter().getModelRowIndex(row),
                        2).toString();
                String idCheck = model.getValueAt(
                        m_ifcPanel.getPreviewTableSorter().getModelRowIndex(row),
                        0).toString();
                String pdCheck = model.getValueAt(
                        m_ifcPanel.getPreviewTableSorter().getModelRowIndex(row),
                        3).toString();

                // The combo box offers only PDs of the row's own main PD.
                String[] pdIds = m_ifcPanel.getParentPanel().getAllPDsForRoute(mainPDCheck);

                // The set drops duplicate PD ids but keeps their order, so ids A, B, A, C appear
                // as A, B, C.
                LinkedHashSet set = new LinkedHashSet(Arrays.asList(pdIds));

                // The combo box starts on the row's current PD, so leaving it untouched yields no
                // change later.
                rowItem = new Object[]{
                        new LabelEntry(idCheck),
                        new LabelEntry(mainPDCheck),
                        new LabelEntry(product),
                        new LabelEntry(pdCheck),
                        new ComboBoxEntry(set, pdCheck)


                };
                dataVector.add(rowItem);
            }

            // The dialog gets the panel interface and the built rows.
            ChangeOperationPanel changeOPsPanel = new ChangeOperationPanel(m_ifcPanel, dataVector);
            // display the dialog
            // returns the id of the pressed button
            int l_PressedButtonID = MultiHoldUtils.showDialog(changeOPsPanel, m_ifcPanel.getParentPanel().getLayeredPane(), "Change Operation", OptionPane.OPTION_OK_CANCEL, 500, 350);

            // evaluate the selection
            if (l_PressedButtonID == OptionPane.OPTION_OK) {
                m_ifcPanel.getParentPanel().displayProgress(LanguageManager2.getString("Set data..."));
                // Maps each row id from column 0 to the PD chosen in its combo box; every selected
                // id must be present, otherwise equals below throws and the remaining rows are
                // skipped.
                Hashtable<String, String> theData = changeOPsPanel.getData();
                // Like the read loop, this loop converts each view index through the sorter
                // before reading the model.
                for (int j = selRows.length - 1; j >= 0; j--) {
                    int row = m_ifcPanel.getPreviewTableSorter().getModelRowIndex(selRows[j]);
                    String id = model.getValueAt(row, 0).toString();

                    String newOpCheck = theData.get(id);

                    String mainPDOld = model.getValueAt(row, 1).toString();
                    String pdOld = model.getValueAt(row, 3).toString();

                    // Rows whose PD did not change get no lookup and keep their values.
                    if (!newOpCheck.equals(pdOld)) {
                        // The lookup uses the new PD with the row's old main PD; a null or empty
                        // answer leaves the row unchanged.
                        String[] data = m_ifcPanel.getParentPanel().getOperationIDForPDID(newOpCheck, mainPDOld);

                        if (data != null && data.length > 0) {
                            // Only the first element is used as the new operation number; columns
                            // 3 and 4 hold LabelEntry objects that are updated in place.
                            String newOpNo = data[0];

                            ((LabelEntry) model.getValueAt(row, 3)).setText(newOpCheck);
                            ((LabelEntry) model.getValueAt(row, 4)).setText(newOpNo);

                            // The preview entry with the same id stores the new PD and operation
                            // number as well, so the table and the entries stay in step.
                            RouteEntry entry = m_ifcPanel.getPreViewEntries().get(id);
                            entry.setPdIDNew(newOpCheck);
                            entry.setOperationIDNew(newOpNo);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Errors are only printed to standard error; no dialog is shown.
            ex.printStackTrace();
        } finally {
            // Runs after every path, including the early return on an empty selection.
            m_ifcPanel.getParentPanel().hideProgress();
        }
    }
}// ChangeOperationAction
