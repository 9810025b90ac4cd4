/*
 * Builds a window where the user enters an identifier, loads matching reticle records from a
 * reticle-move service into a table, edits each row's target location through a combo box, and
 * writes the changed locations back. m_theObjList holds the reticle IDs currently shown and is the
 * state the methods share: addItem adds to it, removeFoup and refresh take entries out, and write
 * walks it. It is also the lock for every block that touches it. Rows are appended to the table
 * later on the Swing event thread, so the list can name an ID before its row appears. Each table
 * model built by createFoupModel re-evaluates the Add, Refresh and Write buttons on every model
 * change.
 */
package com.jalderia.fabgui.reticlemove.gui.window;

import com.jalderia.fabgui.reticlemove.ReticleMoveConstants;
import com.jalderia.fabgui.reticlemove.data.ReticleObject;
import com.jalderia.fabgui.reticlemove.service.ReticleMoveDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.FlowPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Window for editing the target location of reticles. Reticles are added to a
 * table by ID, and changed target locations are written back to the service.
 */
public class EditWindow extends UIWindow implements ReticleMoveConstants {
	private static final Logger log = Logger.getLogger(EditWindow.class);

	/**
	 * Parent component for the progress overlays and message dialogs shown by addItem, refresh and
	 * write.
	 */
	private LayeredPane m_theLayeredPane = null;
	private Table m_theTable = null;
	private TextField m_theObjectField = null;
	private Button m_theAddBtn = null;
	private Button m_theRemoveBtn = null;
	private Button m_theRefreshBtn = null;
	private Button m_theWriteBtn = null;
	private TextArea m_theMemoArea = null;
	private Label m_theInfoLabel = null;
	private CodeLabel m_theLeftSideLabel = null;
	
	/**
	 * Raw Vector of reticle ID strings, one per reticle added to the table; addItem skips IDs
	 * already present, so each ID appears at most once.
	 */
	private Vector m_theObjList = null;

	/**
	 * Creates a new reticle edit window.
	 */
	public EditWindow(Selector theSelector) {
		super(theSelector);
		
		m_theObjList = new Vector();
		
		Panel theMainPanel = new Panel(); // Main Panel
		theMainPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

		// Foup Filter Area
		TextField theFoupField = new TextField("");
		theFoupField.setColumns(10);
		// Enter in the field goes through the Add button's action rather than calling addItem
		// directly.
		theFoupField.addActionListener(new UIAction() {
			@Override
			protected void onAction(ActionEvent theEvent) {
				m_theAddBtn.doClick();
			}
		});
		theFoupField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent theEvent) {
				// Re-evaluates the Add button's isEnabled after each keystroke, so the button
				// follows whether the field is empty.
				m_theAddBtn.doUpdate();
			}
		});
		m_theObjectField = theFoupField;
		
		Panel theQueryPanel = new FlowPanel(FlowLayout.LEFT);
		theQueryPanel.setOpaque(false);
		theQueryPanel.add(new LabeledInput("fabgui.ReticleMove.Label.0001", theFoupField));
		// The Add action loads the typed text interactively; its isEnabled also requires the field
		// to be non-empty.
		theQueryPanel.add(	m_theAddBtn = new Button("fabgui.ReticleMove.Lan.Button.0004", new UIAction() {
														@Override
														protected void onAction(ActionEvent theData) throws UIException {
															addItem(m_theObjectField.getText(), true, true);
														}
														@Override
														public boolean isEnabled() {
															String theFoup = m_theObjectField.getText();
															return super.isEnabled() && !theFoup.equals("");
														} }));
		m_theInfoLabel = new Label("");
		theQueryPanel.add(m_theInfoLabel);
		theMainPanel.add(theQueryPanel, BorderLayout.NORTH);

		// Foup Data Table
		Table theFoupTable = new Table(createFoupModel());
		theFoupTable.setSelectionOnTop(false);
		theFoupTable.setShading(true);
		theFoupTable.setEditMarking(true);
		// Single selection means Remove always acts on one row's reticle ID.
		theFoupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		theFoupTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", theFoupTable.getFont()));
		m_theTable  = theFoupTable;
		m_theLeftSideLabel = new CodeLabel();

		// Memo Area
		Panel theFoupPanel = new Panel(false);
		theFoupPanel.add(new ScrollPane(theFoupTable), BorderLayout.CENTER);

		TextArea theMemoArea = new CodeTextArea("fabgui.ReticleMove.Lan.TextArea.0001");
		theMemoArea.setRows(2);
		theMemoArea.setEnabled(false);
		m_theMemoArea = theMemoArea;

		Panel theMemoPanel = new Panel(false);
		theMemoPanel.setBorder(new EmptyBorder(5, 2, 5, 2));
		theMemoPanel.add(new LabeledInput("fabgui.ReticleMove.Label.0002", new ScrollPane(theMemoArea, true)), BorderLayout.CENTER);

		Panel theTableMemoPanel = new Panel(false);
		theTableMemoPanel.add(new ScrollPane(theFoupPanel), BorderLayout.CENTER);
		theMainPanel.add(theTableMemoPanel, BorderLayout.CENTER);

		
		// Buttons
		Button theRemoveBtn = new Button("fabgui.ReticleMove.Button.0005", new UIAction() {
																@Override
																protected void onAction(ActionEvent theData) throws UIException {
																	// Takes the reticle ID from column 1 of the selected
																	// row; removeFoup then drops every row carrying that
																	// ID, not only the selected one.
																	int theIndex =  m_theTable.getSelectedRow();
																	if (theIndex == -1) {
																		return;
																	}
																	try {
																		removeFoup(((LabelEntry)((DefaultTableModel)m_theTable.getModel()).getValueAt(theIndex, 1)).getText());
																	} catch (UIException ex) {
																	}
																}
																@Override
																public boolean isEnabled() {
																	return super.isEnabled() && !m_theTable.getSelectionModel().isSelectionEmpty();
																} });
		m_theRemoveBtn = theRemoveBtn;
		Panel theWestBtnPanel = new FlowPanel(FlowLayout.RIGHT);
		theWestBtnPanel.setOpaque(false);
		theWestBtnPanel.add(theRemoveBtn);

		Button theRefreshBtn = new Button("fabgui.ReticleMove.Button.0006", new UIAction() {
																@Override
																protected void onAction(ActionEvent theData) throws UIException {
																	refresh();
																}
																@Override
																public boolean isEnabled() {
																	// Refresh needs at least one tracked ID, since it
																	// reloads only IDs from m_theObjList.
																	return super.isEnabled() && !m_theObjList.isEmpty();
																} });
		m_theRefreshBtn = theRefreshBtn;

		Button theWriteBtn = new Button("fabgui.ReticleMove.Button.0007", new UIAction() {
																@Override
																protected void onAction(ActionEvent theData) throws UIException {
																	write();
																}
																@Override
																public boolean isEnabled() {
																	// Write is offered only while hasEntryChanged finds
																	// a modified cell.
																	return super.isEnabled() && hasEntryChanged();
																} });
		m_theWriteBtn = theWriteBtn;

		Panel theEastBtnPanel = new FlowPanel(FlowLayout.RIGHT);
		theEastBtnPanel.setOpaque(false);
		theEastBtnPanel.add(theRefreshBtn);
		theEastBtnPanel.add(theWriteBtn);

		Panel theSouthPanel = new Panel();
		theSouthPanel.add(theWestBtnPanel, BorderLayout.WEST);
		theSouthPanel.add(theEastBtnPanel, BorderLayout.EAST);
		theMainPanel.add(theSouthPanel, BorderLayout.SOUTH);

		// Set the main panel as window workplace
		setWorkPlace(m_theLayeredPane = new LayeredPane(theMainPanel), false);
	}

	/**
	 * Generates an Foup model for the main foup table.
	 * 
	 * @return The Foup model object.
	 */

	protected TableModel createFoupModel() {
		// Column order matters elsewhere: write matches rows on column 0 (pod) and column 1
		// (reticle ID) and reads the target location from column 5; Remove and removeFoup read
		// column 1.
		String[] theFoupHeader = new String[] { 
				"Reticle Pod",
				"Reticle ID",
				"Description",
				"Curr. Eqp",
				"Curr Station",
				"TargetLocation",
				"Last Claim User",
				"Last Claim Time", };


		DefaultTableModel theFoupModel = new DefaultTableModel(theFoupHeader, 0);
		// The listener belongs to this model instance; because refresh swaps in a fresh model
		// built here, each new model gets its own listener and button updates keep working.
		theFoupModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent theEvent) {
				m_theAddBtn.doUpdate();
				m_theRefreshBtn.doUpdate();
				m_theWriteBtn.doUpdate();
			}
		});
		return theFoupModel;
	}

	/**
	 * Called on every window update. On the initial update the reticle service
	 * is grabbed and a message is shown if the user lacks the edit right.
	 */
	@Override
	protected void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);
		boolean doUpdate = false;
		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null) {
			return;
		}
		// Only the initial update grabs the service and checks the edit right; later updates just
		// pass to super. A missing right only shows a message, and addItem then builds the target
		// location cells as non-editable.
		if (theEvent instanceof InitUpdateData) { // window open
			thePlugIn.getServiceManager().grabService(this, "RM.Service.ExtPriority");
			boolean canEdit = thePlugIn.getSecurityManager().hasRight("RM.Right.Edit");
			if (!canEdit) {
				OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.ReticleMove.Titel.0001", "Error", "fabgui.ReticleMove.Error.0002", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		log.info("updateDataEnd(" + theEvent + ")");
	}

	// utility methods
	protected boolean hasEntryChanged() {
		// Returns true at the first row whose column 4 or column 5 entry reports a modification,
		// so an empty table yields false.
		synchronized (m_theObjList) {
			TableModel theModel = m_theTable.getModel();
			for (int theIndex = 0; theIndex < theModel.getRowCount(); theIndex++) {
				ComponentEntry theBoxEntry = (ComponentEntry) theModel.getValueAt(theIndex, 4);
				ComponentEntry theCheckEntry = (ComponentEntry) theModel.getValueAt(theIndex, 5);
				if (theBoxEntry.isModified()) {
					return true;
				}
				if (theCheckEntry.isModified()) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Looks up the reticles for the input on the calling thread, skips IDs already tracked, and
	 * queues one table row per new reticle on the event thread. For example, if the input returns
	 * reticles A and B and A is already listed, only B gets a row. doInteractive controls only
	 * whether the error dialog is shown in the catch block.
	 */
	private void addItem(final String theInputValue, boolean doInteractive, boolean doSelect) throws UIException {
		OverlayDialog theWaitDialog = null;
		String reticleInput = theInputValue;
		ReticleObject[] theReticleObject = null;
		
		try {
			log.debug("[" + Thread.currentThread().getName() + "] addItem(" + theInputValue + ")");
			m_theInfoLabel.setText("");

			// Null or empty input returns before any progress dialog is created.
			if (theInputValue == null) {
				return ;
			}

			if (theInputValue.equals("")) {
				return;
			}
			
			// The finally block disposes this dialog unless a branch has already disposed it and
			// cleared the variable.
			theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.ReticleMove.Progress.0001");
			theWaitDialog.show("", null);


		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null) {
			return;
		}
		// The edit right decides whether each row's target location combo box can be changed.
		boolean canEdit = thePlugIn.getSecurityManager().hasRight("RM.Right.Edit");			
		ReticleMoveDataInterface theService = (ReticleMoveDataInterface)thePlugIn.getServiceManager().getLocalService("RM.Service.ExtPriority");
		theReticleObject = theService.getReticleData(reticleInput);
		
		// A null result and an empty array produce different messages; both dispose the dialog and
		// set it to null first, so the finally block does not dispose it again.
		if (theReticleObject == null){
			theWaitDialog.dispose();
			theWaitDialog = null;
			OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.ReticleMove.Titel.0002", "Error", "No Reticle data found.", JOptionPane.INFORMATION_MESSAGE);
			return;
		}else if  (theReticleObject.length == 0) {
			theWaitDialog.dispose();
			theWaitDialog = null;
			OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.ReticleMove.Titel.0002", "Error", "Empty PODs are not supported", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		
		// The allowed target locations are rebuilt on each call; the TreeSet offers them to the
		// combo box in sorted order.
		TreeSet theFacilities = new TreeSet();
		theFacilities.add("NA");
		theFacilities.add("Module1");
		theFacilities.add("Module2");
		theFacilities.add("BTF");
		
		
		for (int i = 0; i < theReticleObject.length ; i++) {
			String pod = theReticleObject[i].getReticlePODID();
			String reticleID = theReticleObject[i].getReticleID();
			String description = theReticleObject[i].getDescription();
			String currEqp = theReticleObject[i].getCurrEquipment();
			String currStation = theReticleObject[i].getCurrStation();
			String tgtLocation = theReticleObject[i].getTargetLocation();
			
			// A reticle with no target location gets the text "Not set" before its cells are
			// built.
			if (tgtLocation == null) {
				tgtLocation = "Not set";
			}

			String claimUser = theReticleObject[i].getClaimUser();
			String claimTime= theReticleObject[i].getClaimTime();


			
		 	
			// The check and the add happen under one lock, so a refresh and an Add running at the
			// same time cannot both insert the same ID; a duplicate is skipped with continue and
			// gets no row.
			synchronized (m_theObjList) {
				if (m_theObjList.contains(reticleID)) {
					continue;
				}
				m_theObjList.add(reticleID);
			}
						
			// Every cell except the target location is read-only, so column 5 is the only one the
			// user edits.
			final LabelEntry lblPod = new LabelEntry(pod);
			lblPod.setEditable(false);
			final LabelEntry lblReticleID = new LabelEntry(reticleID);
			lblReticleID.setEditable(false);
			final LabelEntry lblDescription = new LabelEntry(description);
			lblDescription.setEditable(false);
			final LabelEntry lblCurrEqp = new LabelEntry(currEqp);
			lblCurrEqp.setEditable(false);
			final LabelEntry lblCurrStation = new LabelEntry(currStation);
			lblCurrStation.setEditable(false);
			if (tgtLocation == null){
				tgtLocation = "NA";
			}
			final ComboBoxEntry lblTgtLocation = new ComboBoxEntry(theFacilities,tgtLocation);
			lblTgtLocation.setEditable(canEdit);
			
			
			
			
			final LabelEntry lblClaimUser = new LabelEntry(claimUser);
			lblClaimUser.setEditable(false);
			final LabelEntry lblClaimTime = new LabelEntry(claimTime);
			lblClaimTime.setEditable(false);
			
			// addRow runs later on the event thread; the model listener then re-evaluates the
			// buttons.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DefaultTableModel theFoupModel = (DefaultTableModel)m_theTable.getModel();
					theFoupModel.addRow(new Object[] { lblPod, lblReticleID, lblDescription, lblCurrEqp, lblCurrStation, lblTgtLocation, lblClaimUser, lblClaimTime });
				}
			});
		}
		} catch (Exception ex) {
			// On any failure, the IDs in this lookup result are removed from the tracking list
			// again so a later Add or refresh can retry them.
			ex.printStackTrace();
			theWaitDialog.dispose();
			theWaitDialog = null;
			synchronized (m_theObjList) {
				if (theReticleObject != null) {
					for (int i = 0; i < theReticleObject.length; i++) {
						m_theObjList.remove(theReticleObject[i].getReticleID());
					}
				}				
			}
			if (doInteractive) {
				OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.ReticleMove.Titel.0002", "Error", "fabgui.ReticleMove.Error.0003", JOptionPane.INFORMATION_MESSAGE);
			}
		} finally {
			if (theWaitDialog != null) {
				theWaitDialog.dispose();
			}
		}

	} // end
	
	/**
	 * Validation runs on the calling thread, but the list lookup and the row removal both run
	 * together on the event thread. An ID that is not tracked leaves the table unchanged.
	 */
	protected void removeFoup(final String theFoupID) throws UIException {
		log.debug("[" + Thread.currentThread().getName() + "] removeFoup(" + theFoupID + ")");

		if (theFoupID == null) {
			return;
		}
		if (theFoupID.equals("")) {
			return;
		}
		m_theInfoLabel.setText("");

		SwingUtilities.invokeLater(new Runnable() {
			
			
			
			public void run() {
				DefaultTableModel theFoupModel = (DefaultTableModel)m_theTable.getModel();

				int theIndex = -1;
				synchronized (m_theObjList) {
					if (!m_theObjList.contains(theFoupID)) {
						return;
					} else {
						theIndex = m_theObjList.indexOf(theFoupID);
						m_theObjList.remove(theFoupID);
					}
				}
				// If the Reticle was successfully removed from m_theObjList continue
				
				if ( theIndex == -1) {
					return;
				} 
				
				// Walks from the last row to the first so removeRow does not shift rows still to
				// be visited; every row whose column 1 equals the ID is removed.
				for (int i =(theFoupModel.getRowCount()-1) ; i >= 0; i--) {
					String object = ((LabelEntry)((DefaultTableModel)m_theTable.getModel()).getValueAt(i, 1)).getText();
					if (object.equals(theFoupID)) {
						theFoupModel.removeRow(i);
					}
					
				}
			}
		});
	}

	/**
	 * Reloads every tracked reticle from the service into a new, empty table model, first asking
	 * for confirmation when unsaved edits exist.
	 */
	protected void refresh() {
		log.debug("[" + Thread.currentThread().getName() + "] refresh()");
		m_theInfoLabel.setText("");
		


		if (hasEntryChanged()) {
			// A return of OPTION_CANCEL cancels the refresh.
			int theReturn = OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.ReticleMove.Titel.0001", "Warning", "fabgui.ReticleMove.Message.0001", OptionPane.OPTION_OK_CANCEL);
			if (theReturn == OptionPane.OPTION_CANCEL) {
				return;
			}
		}

		final int theFoupRow = m_theTable.getSelectedRow();
		// The selected row's pod value is only logged.
		Object theFoupObject = theFoupRow == -1 ? null : m_theTable.getModel().getValueAt(theFoupRow, 0);
		log.debug("FoupRow = [" + theFoupRow + "], [" + theFoupObject + "]");
		try {
			// invokeAndWait makes the empty model take effect before any rows are re-queued, so
			// old and new rows do not mix.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					m_theTable.setModel(createFoupModel());
				}
			});
		} catch (Exception ex) {
		}

		OverlayDialog theWaitDialog = null;
		try {
			theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.ReticleMove.Progress.0001");
			theWaitDialog.show("", null);

			UIPlugInInterface thePlugIn = getUIPlugIn();
			if (thePlugIn == null) {
				return;
			}
			ReticleMoveDataInterface theService = (ReticleMoveDataInterface)thePlugIn.getServiceManager().getLocalService("RM.Service.ExtPriority");
			Vector thePODList = null;
			synchronized (m_theObjList) {
				// Snapshotting the list and then clearing it lets addItem re-add each ID;
				// otherwise its duplicate check would skip them all. For example, [A, B] is
				// cloned, the list is emptied, and addItem(A) and addItem(B) refill it.
				thePODList = (Vector)m_theObjList.clone();
				m_theObjList.clear();
			}
			if (thePODList == null) {
				return;
			}
			for (int i = 0; i < thePODList.size(); i++) {
				// Runs non-interactively, so a single failing ID does not pop up a dialog; the
				// third argument compares the list position with the previously selected row
				// index.
				addItem((String)thePODList.get(i), false, i == theFoupRow);
			}
			try {
				// Pauses half a second while the progress overlay is still shown.
				Thread.sleep(500);
			} catch (Exception ex) {
			}
		} catch (Exception e) {
			theWaitDialog.dispose();
			theWaitDialog = null;
			OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.ReticleMove.Titel.0002", "Error", "fabgui.ReticleMove.Error.0003", JOptionPane.INFORMATION_MESSAGE);
			return;
		} finally {
			if (theWaitDialog != null) {
				theWaitDialog.dispose();
			}
		}
	}

	
	/**
	 * For each tracked ID, fetches fresh records from the service, finds the table row with the
	 * same pod and reticle ID, and, if that row's column 5 entry is modified, copies the selected
	 * value into the record. All collected records are then sent in one setTargetLocation call.
	 * For example, with tracked ID R1, a record for pod P1, and a row P1/R1 whose combo now shows
	 * BTF, one record is sent with target BTF.
	 */
	protected void write() throws UIException {
		log.debug("[" + Thread.currentThread().getName() + "] write()");				
		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null) {
			return;
		}
		ReticleMoveDataInterface theService = (ReticleMoveDataInterface)thePlugIn.getServiceManager().getLocalService("RM.Service.ExtPriority");
		OverlayDialog theWaitDialog = null;
		TableModel theFoupModel = m_theTable.getModel();
		ArrayList<ReticleObject> theReticleArray = new ArrayList<ReticleObject>();
		synchronized (m_theObjList) {		
			for (int j = 0; j < m_theObjList.size(); j++) {			
				String reticleID = m_theObjList.get(j).toString();
					ReticleObject[] theReticleObject = theService.getReticleData(reticleID);
					// A null lookup skips that ID, so its rows are not written.
					if (theReticleObject == null) {
						continue;
					}
					for(int k = 0; k < theReticleObject.length;k++){
						for (int i =0 ; i <theFoupModel.getRowCount() ; i++) {
							if(((LabelEntry)theFoupModel.getValueAt(i, 0)).getText().equals(theReticleObject[k].getReticlePODID())){
								if(((LabelEntry)theFoupModel.getValueAt(i, 1)).getText().equals(reticleID)){
									ComponentEntry theBoxEntry = (ComponentEntry)theFoupModel.getValueAt(i, 5);
									if (theBoxEntry != null) {
										if (theBoxEntry.isModified()) {					
											theReticleObject[k].setTargetLocation(theBoxEntry.getEntry().toString());
											theReticleArray.add(theReticleObject[k]);						
										}
									} 
								}
							}
						}
					 }
			}
		} //Synch end
						
		
		try {
			theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.ReticleMove.Progress.0002");
			theWaitDialog.show("", null);
			// With no modified rows the service is not called, but the info message is still set.
			if (theReticleArray != null &&  theReticleArray.size() > 0){
				theService.setTargetLocation(theReticleArray.toArray(new ReticleObject[theReticleArray.size()]));
			}
			
			
			m_theInfoLabel.setText("Data saved but maybe synchronization needs some time. Please Press Reload after some seconds.");
			
			
		}  catch (final ServiceExecutionException ex) {
			theWaitDialog.dispose();
			theWaitDialog = null;
			Throwable th = ex.getException();
			log.info("ServiceExecutionException...["+th+"]");			
			// When the wrapped cause is an SQLException whose text contains that code, a dedicated
			// message is shown instead of the generic one with the reason.
			if(th instanceof SQLException && th.toString().indexOf("ORA-00054") != -1){				
				OptionPane.showMessageDialog(EditWindow.this, "fabgui.ReticleMove.Error.0004", "Error", "fabgui.ReticleMove.Message.0002", JOptionPane.INFORMATION_MESSAGE);		
				return;
			}
			
			String tmp = LanguageManager2.getString("fabgui.ReticleMove.Message.0003");		
			OptionPane.showMessageDialog(EditWindow.this, "fabgui.ReticleMove.Error.0004", "Error", tmp+" "+ex.getReason(), JOptionPane.INFORMATION_MESSAGE);		
			return;
		} catch (final Throwable ex) {
			theWaitDialog.dispose();
			theWaitDialog = null;
			String tmp = LanguageManager2.getString("fabgui.ReticleMove.Message.0003");
			log.info("Exception...");
			OptionPane.showMessageDialog(EditWindow.this, "fabgui.ReticleMove.Error.0004", "Error", tmp+" "+ex, JOptionPane.INFORMATION_MESSAGE);		
			return;
		}  finally {
			if (theWaitDialog != null) {
				theWaitDialog.dispose();
			}
		}

		// Mark the table edits as committed
		try {
			// The commit runs on the event thread, and invokeAndWait waits for it before write
			// returns.
			SwingUtilities.invokeAndWait(new Runnable()  {			
				@Override
				public void run() {
						m_theTable.commit();
				}
			});
		} catch (Exception ex){
		}

		
	} // End Write
	
	
}
