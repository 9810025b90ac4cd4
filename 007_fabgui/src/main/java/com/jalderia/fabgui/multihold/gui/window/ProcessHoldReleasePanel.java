/*
 * Shows process-hold route entries in a sortable preview table and releases or changes the holds
 * on the selected rows. addSearchEntries fills both the table model and an ID-keyed map, and every
 * handler keeps the two in step through the hidden ID column 0. ReleaseProcessHoldAction works in
 * two passes. First it checks the selected rows and collects them into a summary table shown in a
 * ProgressBarDialog. Then, when Start is pressed, it sends each row to the data interfaces.
 * Successful rows are then removed from the table or updated in place.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.ChangeOperationAction;
import com.jalderia.fabgui.multihold.data.MultiHoldUtils;
import com.jalderia.fabgui.multihold.data.MyTableSorter;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.ReasonCodeAction;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressBarDialog;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressResult;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressResult.ProcessingState;
import com.jalderia.fabgui.multihold.service.MultiHoldDataInterface;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ProcessHoldReleasePanel extends Panel implements ProcessHoldPanelInterface, MultiHoldConstants {

	private Table m_theTablePreview;
	private DefaultTableModel m_tableModelPreview = null;
	private MyTableSorter m_theSorterPreview = null;
    private ProcessHoldSelectionPanel m_selectPanel; 
    /**
     * Keyed by RouteEntry.getID(), the same value held in model column 0; addSearchEntries
     * replaces this instance rather than clearing it.
     */
    private Hashtable<String,RouteEntry> m_previewEntries = new Hashtable<String,RouteEntry>();
	private ProgressBarDialog m_DetailProgressbarDlg = null;
	ArrayList<RouteEntry> m_progressResults = new ArrayList<RouteEntry>();
	/**
	 * Summary model reused by every ReleaseProcessHoldAction run; setDataVector replaces its rows
	 * and headers each time.
	 */
	DefaultTableModel tableModel = new DefaultTableModel();
	/**
	 * Kept as a field so the release action can trigger it with doClick when a selected row has no
	 * release reason.
	 */
	private Button btnSetRC = null;
	private boolean m_hasRight = false;

   	/**
	 * Create the panel.
	 */
	public ProcessHoldReleasePanel(ProcessHoldSelectionPanel selectionPanel, boolean hasRights) 
	{
		super(false);
		m_selectPanel = selectionPanel;
		m_hasRight = hasRights;
		// Must follow the field assignments, because createPreviewTable reads m_hasRight to enable
		// the release and change buttons.
		createGUI();
	}
	public JPanel createPreviewTable() {
		
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());

		// Starts with zero rows and the columns of getPreviewHeader. Handlers read column 0 (ID)
		// and column 6 (Release Reason) by model index.
		m_tableModelPreview = new DefaultTableModel(getPreviewHeader(),0);
		
		ArrayList<Integer> editColumns = new ArrayList<Integer>();
		m_theSorterPreview = new MyTableSorter(m_tableModelPreview, editColumns);
		m_theTablePreview = new Table(m_theSorterPreview);
		// With the sorter on the header, view row order can differ from model order, which is why
		// every handler converts rows with getModelRowIndex.
		m_theSorterPreview.setTableHeader(m_theTablePreview
				.getTableHeader());
		m_theSorterPreview.getTableHeader().setReorderingAllowed(false);
		m_theTablePreview.setHeaderToolTipEnabled(true);
		m_theTablePreview.setShading(true);
		m_theTablePreview.setOversizeable(true);
		m_theTablePreview.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_theTablePreview.setSelectionOnTop(false);
		m_theTablePreview.setChangeTracking(true);
		// hide the ID column
		m_theTablePreview.getColumnModel()
				.removeColumn(
						m_theTablePreview.getColumnModel().getColumn(0));
		

		// Looked up by header text, so this must match the string in getPreviewHeader exactly.
		m_theTablePreview.getColumn("Claim Memo").setCellRenderer(new TextAreaRenderer(true));
		m_theTablePreview.getColumn("Claim Memo").setPreferredWidth(400);
		
		ScrollPane scrollPane = new ScrollPane(m_theTablePreview);
		tablePanel.add(scrollPane,BorderLayout.CENTER);
		
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new MigLayout("fill","[grow][grow,right]","[]"));
		JPanel pnLeft = new JPanel(new FlowLayout(50,20,0));
		JPanel pnRight = new JPanel(new FlowLayout(50,20,2));

		Button btnDelEntry = new Button(LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Button.0001"),140,new UIAction(){
			@Override
			public void onAction(ActionEvent ae) {
				// Walks the selection from the highest view row down, so each removal leaves lower
				// rows in place. With rows 2 and 5 selected, row 5 goes first and row 2 keeps its
				// index; the other order would shift 5 to 4.
				int[] selRows = m_theTablePreview.getSelectedRows();
				for (int i = (selRows.length - 1); i >= 0; i--){
					int row = selRows[i];
					String id = m_tableModelPreview
							.getValueAt(
									m_theSorterPreview.getModelRowIndex(row),
									0).toString();
					m_tableModelPreview.removeRow(m_theSorterPreview.getModelRowIndex(row));
					// Drops the map entry as well so the map and the table keep the same IDs.
					m_previewEntries.remove(id);
				}
			}
			
		});
		btnDelEntry.setActionCommand("delete");
		pnLeft.add(btnDelEntry);
		
		Button btnChangeOp = new Button(LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Button.0002"),140);
		btnChangeOp.setActionListener  ( new ChangeOperationAction( this ) );
       pnLeft.add(btnChangeOp);
       Button btnSetPH = new Button(LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Button.0003"),170);
       // Release and change share one action class; the action command picks the mode, "release"
       // giving mode 1 and any other command mode 2.
       btnSetPH.setActionCommand("release");
       btnSetPH.setActionListener  ( new ReleaseProcessHoldAction() );
       btnSetPH.setEnabled(m_hasRight);
       pnRight.add (btnSetPH);
       Button btnChangePH = new Button(LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Button.0004"),170);
       btnChangePH.setActionCommand("change");
       btnChangePH.setActionListener  ( new ReleaseProcessHoldAction() );
       btnChangePH.setEnabled(m_hasRight);
       pnRight.add (btnChangePH);
       
       btnSetRC = new Button(LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Button.0005"),new ReasonCodeAction(this, 1) );
       pnLeft.add(btnSetRC);
		bottomPanel.add(pnLeft);
		bottomPanel.add(pnRight);
		centerPanel.add(tablePanel,BorderLayout.CENTER);
		centerPanel.add(bottomPanel,BorderLayout.SOUTH);
		return centerPanel;
	}

	
	/**
	 * Column order must match the rows built by RouteEntry.getPreviewReleaseEntry; index 0 is the
	 * ID and index 6 the release reason read by the handlers.
	 */
	public String[] getPreviewHeader(){
		return new String[] {"ID","MainPD","Product","Operation ID","Operation No.",
			"Hold Reason","Release Reason","User","Claim Memo"};
	}
	
	public String[] getProcessTypeHeader(){
		return new String[] {"MainPD","Flag","Product"};
	}

	
	/**
	 * Columns of the summary table in change mode; they must match the rows from
	 * getProcessHoldModifyEntry.
	 */
	public String[] getProcessHoldModifyHeader() {
		return new String[] {"MainPD","Product","Operation ID","New Operation ID",
							 "New Hold Reason","Status"};
	}
	/**
	 * Columns of the summary table in release mode; they must match the rows from
	 * getProcessHoldReleaseEntry.
	 */
	public String[] getProcessHoldReleaseHeader() {
		return new String[] {"MainPD","Product","Operation ID","Status"};
	}

	private void createGUI() {
		add(createPreviewTable(),BorderLayout.CENTER);
	}
	
	 /**
	  * Replaces all rows and the whole map. An empty array leaves both empty. A duplicate ID adds
	  * two table rows, but the map keeps only the later entry.
	  */
	 public void addSearchEntries(RouteEntry[] searchEntries) {
		m_previewEntries = new Hashtable<String,RouteEntry>(searchEntries.length);
		m_tableModelPreview.getDataVector().removeAllElements();
		 for (int i = 0; i < searchEntries.length; i++) {
           	 RouteEntry routeEntry = searchEntries[i];
           	 m_previewEntries.put(routeEntry.getID(),routeEntry);
           	 m_tableModelPreview.addRow(routeEntry.getPreviewReleaseEntry());
        }
		 // Clears the old selection so that indices selected before the reload do not carry over
		 // to the new rows.
		 m_theTablePreview.clearSelection();
	 }
	
	
	/**
	 * Checks the selected rows, shows a summary dialog and, on its Start button, processes each
	 * row against the backend.
	 */
	class ReleaseProcessHoldAction extends UIAction {
		public void onAction(ActionEvent e) {
			
			try {
				int[] selRows = m_theTablePreview.getSelectedRows();
				String action = e.getActionCommand();
				// With nothing selected it returns at once; the finally below still resets the
				// cursor and hides the progress indicator.
				if (selRows.length == 0) {
					return;
				}
				int mode = 2;
				if (action.equals("release")) mode = 1;
				LinkedHashMap<String, RouteEntry> entryList = new LinkedHashMap<String, RouteEntry>();
				ArrayList<Object[]> objList = new ArrayList<Object[]>();
				// Validation pass. In release mode the first row with a blank release reason opens
				// the reason-code action and aborts. In change mode the first row with no
				// operation, reason or memo change shows an error and aborts.
				for (int i = (selRows.length-1); i >= 0; i--){
					int row = selRows[i];
					String id = m_tableModelPreview.getValueAt(m_theSorterPreview.getModelRowIndex(row), 0).toString();
					String releaseReasonCode = m_tableModelPreview.getValueAt(m_theSorterPreview.getModelRowIndex(row), 6).toString();
					if ((releaseReasonCode == null || releaseReasonCode.trim().length() == 0)
						&& mode == 1) {// ReleaseReason is empty call setReleaseReason
						btnSetRC.doClick();
						return;
					}
					RouteEntry entry = m_previewEntries.get(id);
					// Gives the entry a fresh result holder for this run; the Start handler reads
					// it back through getCheckState and records the outcome in it.
					entry.setCheckState(new ProgressResult());
					// Only entries that passed validation go in here; the Start handler skips any
					// selected ID that is missing.
					entryList.put(id, entry);
					if (mode == 1) {
						objList.add(entry.getProcessHoldReleaseEntry());
					} else {
						objList.add(entry.getProcessHoldModifyEntry());
						if (!(entry.hasOperationChanged() || entry.hasReasonCodeChanged() || entry.hasHoldClaimMemoChanged())) {
							MessagePanel errorPanel = new MessagePanel(
									"Error", LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.MassagePanel.0001"));
							MultiHoldUtils.showDialog(errorPanel,m_selectPanel.getLayeredPane(),LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Dialog.0001"),OptionPane.OPTION_OK, 350, 200);
							return;
						}
					}
				}
				
				m_selectPanel.displayProgress(LanguageManager2.getString(LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Progress.0001")));
				 String title = LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Label.0001");
				 if (mode == 1) {
					 // Fills the shared summary model with the collected rows under the release
					 // headers.
					 tableModel.setDataVector(objList.toArray(new Object[objList.size()][]), getProcessHoldReleaseHeader());
					 title = LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Label.0002");
				 } else {
					 tableModel.setDataVector(objList.toArray(new Object[objList.size()][]), getProcessHoldModifyHeader());
				 }
						 
				m_DetailProgressbarDlg = new ProgressBarDialog(LanguageManager2.getString("fabgui.ProcessHoldReleasePanel.Progress.0002"),mode);


			
				// Change mode gets 700 pixels for its wider six-column summary, release mode 500.
				int width = 700;if (mode == 1) width = 500;
						
				m_DetailProgressbarDlg.showDialog(m_selectPanel.getLayeredPane(), title,
						tableModel, width, 500);
				m_DetailProgressbarDlg.getStartButton()
						.setActionListener(
								new UIAction() {
									@Override
									public void onAction(ActionEvent theData) {
										// Close and Start stay disabled while rows are processed;
										// the per-row finally turns them back on.
										m_DetailProgressbarDlg.enableCloseButton(false);
										m_DetailProgressbarDlg.getStartButton().setEnabled(false);
										MultiHoldDataInterface iface = m_selectPanel.getDataInterface();
										LotCtrlCommonDataInterface lotCtrlCommonIface = m_selectPanel.getLotCtrlCommonDataInterface();
										
										// Read once for all rows; only the release path stores it
										// on the entry.
										String claimMemo = m_DetailProgressbarDlg.getClaimMemo();

										// Uses the selection at the moment Start is pressed, not
										// the one that was validated; unvalidated IDs fall to the
										// log line below.
										int[] selRows = m_theTablePreview.getSelectedRows();
										// Goes from the highest row down again, because a
										// successful release removes its row.
										for (int i = (selRows.length-1); i >= 0; i--){
											int row = selRows[i];
											String id = m_tableModelPreview
													.getValueAt(
															m_theSorterPreview.getModelRowIndex(row),
															0).toString();

											if (entryList.get(id) != null){
												setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
												// The backend call gets a RouteEntry built from the
												// validated entry, carrying this run's WIP
												// hold/release choices from the dialog.
												RouteEntry rentry = new RouteEntry(entryList.get(id));
												ProcessHoldResult result = null;
												ProgressResult pResult = rentry.getCheckState();
												try {
													
													rentry.setHoldWIP(m_DetailProgressbarDlg.holdWIPLots());
													rentry.setReleaseWIP(m_DetailProgressbarDlg.releaseWIPLots());
													if (action.equals("release")) {
														rentry.setReleaseClaimMemo(claimMemo);
														result = lotCtrlCommonIface.releaseProcessHolds( rentry );
													} else {
														// In change mode the reason object looked up under
														// "X-FG" is set as the entry's temporary reason
														// before the call.
														rentry.setTemporaryReasonObj( m_selectPanel.getReleaseReasonObject("X-FG") );
														result = iface.changeProcessHolds(rentry);
													}
							                   	 	// Starts with the error template; a result without
							                   	 	// errors switches to the success text. Both are
							                   	 	// filled with today's date, the identifier and the
							                   	 	// result string.
							                   	 	String msg = "{0} - {1} -  Error:\n{2}";
							                   	 	ProcessingState state = ProcessingState.PROCESSING_FAILED;
													if (!result.hasErrors()) {
														state = ProcessingState.PROCESSING_SUCCESS;
							                   	 		msg = "{0} - {1} - Successfully processed.{2}";	
							                   	 		if (action.equals("release")) {
								                   	 		// A successful release removes the row and its map
								                   	 		// entry, so the same hold cannot be released twice
								                   	 		// from this table.
								                   	 		m_tableModelPreview.removeRow(m_theSorterPreview.getModelRowIndex(row));
															m_previewEntries.remove(id);
														} else {
															m_theTablePreview.commit(row, 2);
															m_theTablePreview.commit(row, 3);
															m_theTablePreview.commit(row, 4);
															m_theTablePreview.commit(row, 7);
															System.out.println("ReasonPanel id:" + id);
															RouteEntry entry = m_previewEntries.get(id);
															entry.applyChanges();
															int modelRow = m_theSorterPreview.getModelRowIndex(row);
															// applyChanges can change the identifier, so column
															// 0 and the map key are both moved to the new ID;
															// the old key is dropped first, so an unchanged ID
															// keeps its entry.
															m_tableModelPreview.setValueAt(entry.getIdentifier(), modelRow, 0);
															// Clears the Release Reason cell after a successful
															// change.
															m_tableModelPreview.setValueAt(new LabelEntry(""), modelRow, 6);
															System.out.println("ReasonPanel entry.getID:" + entry.getID());
															System.out.println("ReasonPanel entry.getIdentifier():" + entry.getIdentifier());
															m_previewEntries.remove(id);
															m_previewEntries.put(entry.getID(), entry);
														}
							                   	 		// Refreshes the summary table shown in the dialog.
							                   	 		tableModel.fireTableDataChanged();
													}
													pResult.setResult(state);
													m_DetailProgressbarDlg
															.addTextLine(
																	MessageFormat
																			.format(msg,
																					MultiHoldUtils
																							.getTodayFormated(),
																					rentry.getIdentifier(),
																					result.getResultString()),
																	result.hasErrors());
													
							                   	 	// The progress bar moves one step only when the call
							                   	 	// returns; a thrown exception skips this.
							                   	 	m_DetailProgressbarDlg.increaseValue(1);
												} catch (Exception ex) {
													ex.printStackTrace();
													// A failure on one row is logged in the dialog and
													// marked failed, and the loop goes on to the next
													// selected row.
													pResult.setResult(ProcessingState.PROCESSING_FAILED);	
							                   	 	m_DetailProgressbarDlg.addTextLine( MessageFormat.format( "{0} - {1} -  Error:\n{2}",
							                   	 															rentry.getID(),
							                   	 															MultiHoldUtils.getStackTrace( ex ) )+"\n", true );
												} finally{
													m_DetailProgressbarDlg.enableCloseButton(true); 
													m_DetailProgressbarDlg.getStartButton().setEnabled(true);
													setCursor(Cursor.getDefaultCursor());
													m_selectPanel.hideProgress();
												}
											} else {
												// Selected rows that were not in the validated set
												// are only logged and left untouched.
												System.out.println(id + " seams already processed");
											}
										
										}
									}
								});

			}catch (Exception ex){
				ex.printStackTrace();
			}
			finally{
				// Runs whenever this handler returns: after an early exit, after a failure, or
				// once the dialog and its Start listener are set up. It does not wait for Start to
				// be pressed.
				if (m_DetailProgressbarDlg != null) m_DetailProgressbarDlg.enableCloseButton(true);
				setCursor(Cursor.getDefaultCursor());
				m_selectPanel.hideProgress();
			}
		}

	}


	/**
	 * Returns the live map, so callers share it; after addSearchEntries a reference fetched
	 * earlier points to the replaced map.
	 */
	@Override
	public Hashtable<String, RouteEntry> getPreViewEntries() {
		return m_previewEntries;
	}


	@Override
	public Table getPreviewTable() {
		return m_theTablePreview;
	}



	@Override
	public ProcessHoldSelectionPanel getParentPanel() {
		return m_selectPanel;
	}


	@Override
	public MyTableSorter getPreviewTableSorter() {
		return m_theSorterPreview;
	}


	
}
