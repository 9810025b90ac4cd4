/*
 * Handles "Set Reason Codes" for the selected rows of the preview table. It opens a
 * ReasonCodePanel with the parent panel's hold and release reasons. On OK it writes each non-empty
 * value into the row's RouteEntry, which it finds by the id in column 0, and into that row's
 * LabelEntry cell, then fires an update for the row. m_type chooses which fields are written and
 * in which columns. Exceptions are only printed, and the progress display is hidden in finally.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.gui.window.ProcessHoldPanelInterface;
import com.jalderia.fabgui.multihold.gui.window.ReasonCodePanel;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Class: ReasonCodeAction <br>
 * Description: reason code action, corresponds with "Set Reason Codes" button <br>
 */
public class ReasonCodeAction extends UIAction implements MultiHoldConstants {
	private ProcessHoldPanelInterface m_ifcPanel = null;
	/**
	 * Types 1 and 2 enable the release reason and move the hold reason to column 5 and the memo to
	 * column 8.
	 */
	private int m_type = 0;
	
	public ReasonCodeAction(ProcessHoldPanelInterface panel, int type) {
		m_type = type;
		m_ifcPanel = panel;
	}

	public void onAction(ActionEvent e) {
		try {
			// based on selection
			int [] selRows = m_ifcPanel.getPreviewTable().getSelectedRows();
			// An empty selection returns before any progress is shown.
			if (selRows.length == 0)
				return;

			// Progress covers building the panel and is hidden before the modal dialog opens.
			m_ifcPanel.getParentPanel().displayProgress(LanguageManager2.getString("Request data..."));

			// clear other lot attributes
			String claimMemo = "";
			// An empty string means "not set": each value below is applied only if it is
			// non-empty.
			String releaseReasonCode = "";
			String holdReasonCode = "";
			String lineHoldMemo = "";

			// show view
			ReasonCodePanel panel = new ReasonCodePanel(m_type,
					m_ifcPanel.getParentPanel().getHoldReasons(),
					m_ifcPanel.getParentPanel().getReleaseReasons());
			
			m_ifcPanel.getParentPanel().hideProgress();

			// display reason code panel
			int l_PressedButtonID = MultiHoldUtils.showDialog(panel,m_ifcPanel.getParentPanel().getLayeredPane(),"Set Reason Codes",OptionPane.OPTION_OK_CANCEL, 400, 275);

			// Any button other than OPTION_OK cancels and leaves all rows unchanged.
			if (l_PressedButtonID != OptionPane.OPTION_OK)
				return;

			// assign entries accordingly
			claimMemo = panel.getClaimMemo();
			
			// For other types the release code stays "", so the release branch is skipped.
			if (m_type == 1 || m_type == 2 )
				releaseReasonCode = panel.getReleaseReasonCode();
			
			holdReasonCode = panel.getHoldReasonCode();
			lineHoldMemo = panel.getLineHoldMemo();

			TableModel model = m_ifcPanel.getPreviewTable().getModel();
			
			// Selected indices are passed unchanged to the model's getValueAt.
			for (int i=selRows.length-1; i >= 0; i--) {
				int row = selRows[i];
				
				// Column 0 holds the key into getPreViewEntries. An unknown id gives a null entry,
				// the exception ends the loop, and rows already handled keep their changes.
				String id = ( ( model.getValueAt(row, 0) ).toString() );
				
				System.out.println("ReasonCodeAction: " + id);
				
				RouteEntry entry = m_ifcPanel.getPreViewEntries().get(id);

				// release reason code
				if ((m_type == 1 || m_type == 2) && (!releaseReasonCode.equals(""))) {
					// backend
					entry.setReleaseReason(releaseReasonCode);
					entry.setReleaseReasonObj(m_ifcPanel.getParentPanel().getReleaseReasonObject(releaseReasonCode));
					
					// frontend
					((LabelEntry)model.getValueAt(row, 6)).setText(releaseReasonCode);
				}

				// claimmemo
				if (!claimMemo.equals("")) {
					// The claim memo goes to column 7 for type 0 and column 8 for any other type.
					int col = 8;
					if (m_type == 0)
						col = 7;

					// backend

					if (m_type == 1 || m_type == 2) {
						entry.setHoldClaimMemoNew(claimMemo);
					} else {
						entry.setHoldClaimMemo(claimMemo);
						entry.setHoldClaimMemoNew(claimMemo);
					}
					
					// frontend
					((LabelEntry)model.getValueAt(row, col)).setText(claimMemo);
				}
					
				// holdreason
				if (!holdReasonCode.equals("")){
					// backend
					entry.setHoldReasonNew(holdReasonCode);
					entry.setHoldReasonNewObj(m_ifcPanel.getParentPanel().getHoldReasonObject(holdReasonCode));
					
					// frontend
					
					int col = 6;
					// The hold reason goes to column 6, or column 5 for types 1 and 2.
					if (m_type == 1 || m_type == 2)
						col = 5;
					
					((LabelEntry)model.getValueAt(row, col)).setText(holdReasonCode);
					
					// LineHoldMemo
					if (panel.isLHRNotEmpty()){
						
						// Applied only when a hold reason is set. For types 0, 1 and 2 this is the
						// claim memo's column, so the line hold memo overwrites the claim memo.
						col = 7;

						if (m_type == 1 || m_type == 2) {
							col = 8;
							entry.setHoldClaimMemoNew(lineHoldMemo);
						} else {
							entry.setHoldClaimMemo(lineHoldMemo);
							entry.setHoldClaimMemoNew(lineHoldMemo);
						}
						((LabelEntry)model.getValueAt(row, col)).setText(lineHoldMemo);
					}
				}
				
				// fire that data has been changed to refresh view
				m_ifcPanel.getPreviewTable().tableChanged(new TableModelEvent(model, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
			}
		} catch (Exception ex) {
			// Errors are printed only; the user sees no message.
			ex.printStackTrace();
		}finally{
			m_ifcPanel.getParentPanel().hideProgress();
		}

	}
}
