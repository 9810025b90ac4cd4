package com.jalderia.fabgui.inhibit.util;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.DatabaseException;
import com.jalderia.fabgui.inhibit.data.SerializableSiViewUpdateResult;
import com.jalderia.fabgui.inhibit.data.SiViewException;
import com.jalderia.fabgui.inhibit.gui.window.panel.IInhibitPanel;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableSiViewReturn;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.DialogCallback;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * This panel offers a counting progressbar and a table with details about the created or canceled inhibits.
 * The details column shows the returncode or messageline as tooltip.
 */
public class ResultProgressPanel extends Panel implements InhibitConstants {
	/** log4j reference */
    private static final Logger LOG = Logger.getLogger(ResultProgressPanel.class);

    /** Reference to the inhibit gui control window */
    private IInhibitPanel mControlWindow = null;
    
    /** Reference to the list of inhibits */
    private List<SerializableInhibit> mTheInhibitList = null;
    
    /** The runflag is used for the close dialog. If the cancel button was pressed only
     * the active creat or cancel transaction was be finished. If there inhibit in creation
     * or cancellation they will be skipped.
     */
    private boolean mTheRunFlag = false;
    
    /** The big progressbar dialog */
    private InternalDialog mTheOpenDialog = null;
    
    /** Should the inhibit create or cancel */
    private boolean mIsCancel = false;
    
    /** The Claimmemo */
    private String mClaimMemo = null;
    /**
     * Keeps the progress window of the create dialog flow information.
     */
    final DefaultTableModel mTheProgressModel = new DefaultTableModel();
    
    /** the green ok label icon */
    private LabelEntry mTheOKLabelEntry = null;

    /** the error ok label icon */
    private LabelEntry mTheErrorLabelEntry = null;
    
    /** the not done ok label icon - the yellow ! */
    private LabelEntry mTheNotDoneLabelEntry = null;

    /** Contains the String of "ok" */
    static final String OK = "Ok";
    
	/** Contains the strings of the table header */
	static final String[] TABLE_HEADER = { "Inhibit", "Result", "Details"};
	
	/** constant for column 0 dicenhibit */
	static final int COL_DNHIBIT = 0;
	/** constant for column 1 icon */
	static final int COL_ICON = 1;
	/** costnat for column 2 result */
	static final int COL_RESULT = 2;

	/** Reference to the pfm object */
	PFMEventObject pfmObject = null;
    /**
     * Constructor.
     * @param p_ControlWindow inhibit control window
     * @param claimMemo Claim memo
     * @param InhList Inhibit list
     * @param bcancel flag to determine weather function is cancel or create
     */
	public ResultProgressPanel(IInhibitPanel p_ControlWindow, String claimMemo, 
			List<SerializableInhibit> InhList, boolean bcancel) {
		
		mIsCancel = bcancel;
		mControlWindow = p_ControlWindow;
		mClaimMemo = claimMemo;
		mTheInhibitList = InhList;
		
		// Measurement starts here, before the action runs, so the time includes the whole dialog
		// flow.
		if (mIsCancel) {
			pfmObject = new PFMEventObject(
				"Inhibit", 
				mControlWindow.getParentWindow().getClass().getName(),
				"Cancel Inhibits");
			pfmObject.startMeasure();
		} else {
			pfmObject = new PFMEventObject(
				"Inhibit", 
				mControlWindow.getParentWindow().getClass().getName(),
				"Create Inhibits");
			pfmObject.startMeasure();
		}
		
		// The action starts from the constructor, so creating this panel at once runs all
		// transactions.
		final CPerformInhibitAction theAction = new CPerformInhibitAction();
		theAction.execute(this);
		
	}
	
	/**
	 * This action creates or cancels the inhibits and shows the progress
	 * 
	 */
    protected class CPerformInhibitAction extends UIAction {
        protected void onAction(ActionEvent p_theData) throws UIException {
        	
        	String theActivity = (mIsCancel ? "INHB.Activity.Cancel Inhibits" : "INHB.Activity.Create Inhibits");
        	Label theProgressLabel = new Label("");
        	
        	try {
                // Lock
        		mControlWindow.getPlugInIfc().setActive(true, theActivity);
        		mControlWindow.getLayeredPane().lock();
                mTheRunFlag = true;
                
                // Initialize objects
                createIconLabels();
                mTheProgressModel.setColumnIdentifiers(TABLE_HEADER);
                mTheProgressModel.setColumnCount(TABLE_HEADER.length);
                // One table row per inhibit, in list order; the row index is used as the list
                // index below.
                mTheProgressModel.setRowCount(mTheInhibitList.size());

                // Initialize the rows of the table
                synchronized (mTheInhibitList) {
	                for (int i = 0; i < mTheInhibitList.size(); i++) {
	                	SerializableInhibit inh = mTheInhibitList .get(i);
	                	mTheProgressModel.setValueAt(inh.getInhName(), i, COL_DNHIBIT);
	                	mTheProgressModel.setValueAt(mTheNotDoneLabelEntry, i, COL_ICON);
	                	mTheProgressModel.setValueAt("", i, COL_RESULT);
	                }
                }
                
                // Create progressbar and dialog panels
    			final Panel theProgressPanel = new Panel();
    			theProgressPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    			theProgressPanel.setLayout(new BorderLayout(10, 10));
    			
    			final Panel theProgressBarPanel = new Panel();
    			// The maximum is the row count plus three extra steps for the final stages; with 5
    			// inhibits the bar runs 0..8, reaching 5 after the loop.
    			final ProgressBar theProgressBar = new ProgressBar(0, mTheInhibitList.size() + 3);
    			// Dialog text for cancel or create dialog
    			final String label = (mIsCancel ? LanguageManager2
    					.getString("fabgui.INHB.Label.0007") : LanguageManager2
    					.getString("fabgui.INHB.Label.0008"));
    			theProgressLabel.setText(label + " 0 / " + mTheInhibitList.size());
    			
    			theProgressBarPanel.add(theProgressLabel, BorderLayout.NORTH);
    			theProgressBarPanel.add(theProgressBar, BorderLayout.CENTER);
    			theProgressPanel.add(theProgressBarPanel, BorderLayout.NORTH);
    			
    			// Create table with injected model
    			final Table theProgressTable = createProgressTable();
    			
    			// Add progress table to progress panel
    			theProgressPanel.add(new ScrollPane(theProgressTable, true), BorderLayout.CENTER);

    			final String title = (mIsCancel ? "fabgui.INHB.Dialog.0005"
    					: "fabgui.INHB.Dialog.0004");
    			final InternalDialog theProgressDialog = InternalDialog
    					.createDialog(mControlWindow.getLayeredPane(), title, theProgressPanel, new String[] { "fabgui.GUI.Button.0004" });
    			theProgressDialog.show(title, new DialogCallback() {
    				// While the action runs, the first press only clears the run flag and keeps
    				// the dialog open by returning false; the loop then marks every later row as
    				// canceled. Once the run flag is false, the same button closes the dialog.
    				public boolean onButton(String theID) {
                        // Stop the running action
                        if (mTheRunFlag) {
                        	theProgressDialog.setEnabled(false);
                            mTheRunFlag = false;
                            return false;
                        }
    					return true;
    				}
    			});

    			// set a name to the progress dialog
    			theProgressDialog.setName("ProgressBar");
                
    			// Save the dialog
                mTheOpenDialog = theProgressDialog;

                // Some important variables for update of inhibits
        		String lastInhId = ""; 
                List<SerializableInhibit> successfulInhibits = new ArrayList<SerializableInhibit>();
                
                // Create synchronized block for the creation or cancellation of inhibits 
                //  - over the complete list
                synchronized (mTheInhibitList) {

	    			for (int row = 0; row < mTheInhibitList.size(); row++) {
	    				
	    				// Execute creation or cancellation of inhibit
	    				lastInhId = executeCreateCancelTransaction(successfulInhibits, row);
	    				
	                	// Increase progressbar
	    				theProgressBar.setValue(row + 1);
	    				theProgressLabel.setText(label + (row + 1) + " / " + mTheInhibitList.size());
	                }
    			}
    			
    			/////////////////////////////////////////////////////////////////////////////////////////
    			// synchronize
    			/////////////////////////////////////////////////////////////////////////////////////////
    			theProgressLabel.setText("fabgui.INHB.Progress.0005");
    			// The wait uses the id of the last processed row; the loop overwrites it on every
    			// row, so a skipped or failed last row passes null here.
    			if  (mIsCancel) {
    				// wait for synchronization after cancellation
        			mControlWindow.getInhibitIfc().waitForSynchronizeAfterCancel(lastInhId);
    			} else {
    				// wait for synchronization after creation
        			mControlWindow.getInhibitIfc().waitForSynchronizeAfterCreate(lastInhId);
    			}
    			
    			// Check if update is necessary - after synchronization has finished
    			updateInhibits(theProgressLabel, theProgressBar, successfulInhibits);
    			
    			// Synchronization done
    			theProgressBar.setValue(theProgressBar.getValue() + 1);
    			theProgressLabel.setText("fabgui.INHB.Progress.0006");
    			
	            theProgressBar.setValue(theProgressBar.getValue() + 1);
	            // The button is swapped to Close after the work is done, so pressing it no longer
	            // touches the run flag logic of a running action.
	            theProgressDialog.setButtons(new String[] { "Close" });
	            
	            // Enable progress dialog
	            theProgressDialog.setEnabled(true);

	            // Finished
	            LOG.info("Finished Inhibit Action for [" + mTheInhibitList.size() + "] Inhibits.");
	            
	        } catch (UIException ex) {
                final String sb = theActivity + " : " + ex.getMessage();
                LOG.error("UIException: " + sb, ex);
        		OptionPane.showMessageDialog(mControlWindow.getLayeredPane(),
        				"Inhibit", "Error", "Exception occured: " + sb, OptionPane.OPTION_OK);

				
			} catch (DatabaseException ex) {
                final String sb = theActivity + " : " + ex.getMessage(); 
                LOG.error("DatabaseException: " + sb, ex);
        		OptionPane.showMessageDialog(mControlWindow.getLayeredPane(),
        				"Inhibit", "Error", "DatabaseException occured " + sb,
        				OptionPane.OPTION_OK);
			} catch (InterruptedException ex) {
                LOG.error("InterruptedException: " + theActivity + " : " + ex.getMessage(), ex);
        		OptionPane.showMessageDialog(mControlWindow.getLayeredPane(),
        				"Inhibit", "Error", "InterruptedException occured ",
        				OptionPane.OPTION_OK);
			} finally {
				// Unlock
				mTheRunFlag = false;
				// Force Refresh of search result
				mControlWindow.doPerformSearch(false); 
				theProgressLabel.setText("fabgui.INHB.Progress.0007");
				// Release
				mControlWindow.getPlugInIfc().setActive(false,	theActivity);
				mControlWindow.getLayeredPane().unlock();

				// Close dialog and update gui control window
				if (resultWasOK()) {
					done();
				}
				
				// The performance measure started in the constructor is ended here whether the
				// action succeeded or threw.
				pfmObject.endMeasureUI(mControlWindow.getPlugInIfc(), true);
				
				// Reset GUI state
				if (mIsCancel) {
					GuiState.setState("CANCELINHIBIT");
				} else {
					GuiState.setState("CREATEINHIBIT");
				}
	        } 
        }

		/**
		 * Updates the inhibits
		 * @param theProgressBar progressbar reference
		 * @param theProgressLabel progress label reference
		 * @param successfulInhibits list of successfully created inhibis
		 * @throws UIException ui exception - after inhib ifc
		 * @throws DatabaseException database exception
		 * @throws InterruptedException  interrupted exception
		 */
		private void updateInhibits(Label theProgressLabel, ProgressBar theProgressBar,
				List<SerializableInhibit> successfulInhibits) throws UIException,
				DatabaseException, InterruptedException {
			
			SerializableSiViewUpdateResult txResults;
			String lastOwner = null;
			String lastReleaseTime = null;
			String lastupdatedInhId = null;
			String lastupdatedClaimMemo = null;
			LabelEntry lEntry = new LabelEntry(new Label(), "Exception occured!");
			
			// Update every successfully created inhibit that has an update object
			for (int row = 0; row < successfulInhibits.size(); row++) {
				int tableRow = tableRowOf(successfulInhibits.get(row));
				try {
					txResults = null;
					SerializableInhibit inh = successfulInhibits.get(row);
					// Get update object for inhibit
					String inhObj = mControlWindow.getInhibitIfc().getInhibitObjectByInhibitId(inh.getInhibitId());
					// Inhibits without an update object are skipped, leaving their create result
					// in the table.
					if (inhObj != null && inhObj.length() > 0) {
						inh.setInhibitObj(inhObj);
						// Execute the update info
						txResults = mControlWindow.getInhibitIfc().updateInhibit(inh);
						// remember for sync
						lastupdatedInhId = inh.getInhibitId();
						lastupdatedClaimMemo = inh.getClaimmemo();
						lastOwner = inh.getInhibitOwner();
						lastReleaseTime = inh.getEstimatedReleaseTime();
						
						// Evaluate return
						evaluateUpdateResult(txResults, tableRow);
					} 
				} catch (UIException e1) {
					LOG.error("UI Exception occured while updating inhibit: "
							+ e1.getMessage(), e1);
					// The table row is the position of the inhibit in the full list.
					mTheProgressModel.setValueAt(mTheErrorLabelEntry, tableRow, COL_ICON);
					// One entry object is shared by every failed update, so the last tooltip set
					// is shown for all of them.
					lEntry.setToolTipText("Details: " + getStringOfStackTrace(e1));
					mTheProgressModel.setValueAt(lEntry, tableRow, COL_RESULT);
				} catch (DatabaseException ex) {
					LOG.error("Database Exception occured while updating inhibit: "
							+ ex.getMessage(), ex);
					mTheProgressModel.setValueAt(mTheErrorLabelEntry, tableRow, COL_ICON);
					lEntry.setToolTipText("Details: " + getStringOfStackTrace(ex));
					mTheProgressModel.setValueAt(lEntry, tableRow, COL_RESULT);
				} catch (MesCallFailedException e) {
					LOG.error("MES Call failed while updating inhibit: "
							+ e.getMessage(), e);
					mTheProgressModel.setValueAt(mTheErrorLabelEntry, tableRow, COL_ICON);
					lEntry.setToolTipText("Details: " + getStringOfStackTrace(e));
					mTheProgressModel.setValueAt(lEntry, tableRow, COL_RESULT);
				} catch (MesSystemException e) {
					LOG.error("MES system exception occured while updating inhibit: "
							+ e.getMessage(), e);
					mTheProgressModel.setValueAt(mTheErrorLabelEntry, tableRow, COL_ICON);
					lEntry.setToolTipText("Details: " + getStringOfStackTrace(e));
					mTheProgressModel.setValueAt(lEntry, tableRow, COL_RESULT);
				}

				// Increase progressbar
				theProgressBar.setValue(row + 1);
				theProgressLabel.setText(LanguageManager2.getString("fabgui.INHB.Label.0025") + (row + 1) + " / "
						+ mTheInhibitList.size());
			}
			
			// Synchronization uses the values of the last updated inhibit only; lastupdatedInhId
			// may still be null if no inhibit had an update object.
			if (!successfulInhibits.isEmpty()) {
				theProgressLabel.setText("fabgui.INHB.Progress.0005");
				// wait for synchronization after update was done.
				boolean syncSuccess =  mControlWindow.getInhibitIfc().waitForSynchronizeAfterUpdate(lastupdatedInhId, lastupdatedClaimMemo, lastOwner, lastReleaseTime);
				// A failed synchronization only changes the label text; the action still finishes
				// normally.
				if (!syncSuccess) {
					theProgressLabel.setText("fabgui.INHB.Progress.0008");
				}
			}
		}

		/**
		 * Returns the table row of the given inhibit in the full list.
		 * @param inh inhibit
		 * @return row index
		 */
		private int tableRowOf(SerializableInhibit inh) {
			for (int i = 0; i < mTheInhibitList.size(); i++) {
				if (mTheInhibitList.get(i) == inh) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Executes the creation or cancellation of an inhibit
		 * @param successfulInhibits Successfully creates inhibits
		 * @param row current row
		 * @return Last inhibit id created or canceled
		 */
		private String executeCreateCancelTransaction(List<SerializableInhibit> successfulInhibits, int row) {
			String lastInhId = null;
			// The run flag is checked per row, so a press on the dialog button lets the running
			// transaction finish and skips only the rows after it.
			if (mTheRunFlag) {
				try {
					SerializableSiViewReturn txResults = null;
					SerializableInhibit inh = mTheInhibitList.get(row);
					
					if (mIsCancel) { 
						txResults = mControlWindow.getInhibitIfc().cancelInhibit(inh, "ALL", mClaimMemo);
							// Evaluate return of cancel
						evaluateResult(txResults, row);
						// On cancel the id is remembered even if the return code is not "0".
						lastInhId = inh.getInhibitId();
					} else {
						txResults = mControlWindow.getInhibitIfc().createInhibit(inh);
						// Evaluate return of create
						if (evaluateResult(txResults, row)) {
							inh.setInhibitId(txResults.getInhId());
							lastInhId = txResults.getInhId();
							successfulInhibits.add(inh);
						}
					}
						
				} catch (UIException e1) {
					LOG.error("UIException occured: " + e1.getMessage(), e1);
					mTheProgressModel.setValueAt(mTheErrorLabelEntry, row, COL_ICON);
					LabelEntry lEntry = new LabelEntry(new Label(), "Exception occured!");
					lEntry.setToolTipText("Details: " + getStringOfStackTrace(e1));
					mTheProgressModel.setValueAt(lEntry, row, COL_RESULT);
					
				} catch (SiViewException ex) {
					LOG.error("SiView Exception occured: " + ex.getMessage(), ex);
					mTheProgressModel.setValueAt(mTheErrorLabelEntry, row, COL_ICON);
					LabelEntry lEntry = new LabelEntry(new Label(), "Exception occured!");
					lEntry.setToolTipText("Details: " + getStringOfStackTrace(ex));
					mTheProgressModel.setValueAt(lEntry, row, COL_RESULT);

				}
			} else {
				// Canceled by user during while loop or before creation
				mTheProgressModel.setValueAt(mTheErrorLabelEntry, row, COL_ICON);
				mTheProgressModel.setValueAt(new LabelEntry(new Label(),
						"Canceled"), row, COL_RESULT);
			}
			return lastInhId;
		}

		/**
		 * Create progress table
		 * @return table reference
		 */
		private Table createProgressTable() {
			final Table theProgressTable = new Table(mTheProgressModel);
			theProgressTable.setPreferredScrollableViewportSize(new Dimension(600, 300));
			theProgressTable.setShading(true);
			theProgressTable.setFont(StyleManager.getFont(
					"GUI.Style.Font.Text.Code", null));
			theProgressTable.setEditable(false);
			theProgressTable.setRowSelectionAllowed(false);
			return theProgressTable;
		}

		/**
		 * Create ok, error and not done icons for visualizing
		 */
		private void createIconLabels() {
			final Label theOKLabel = new Label();
            theOKLabel.setIcon(new ImageIcon(getClass().getResource("/com/jalderia/fabgui/inhibit/gui/images/OK.gif")));
			mTheOKLabelEntry = new LabelEntry(theOKLabel, ""); 
			final Label theErrorLabel = new Label();
            theErrorLabel.setIcon(new ImageIcon(getClass().getResource("/com/jalderia/fabgui/inhibit/gui/images/error.gif")));
			mTheErrorLabelEntry = new LabelEntry(theErrorLabel, ""); 
			final Label theNotDoneLabel = new Label();
            theNotDoneLabel.setIcon(new ImageIcon(getClass().getResource("/com/jalderia/fabgui/inhibit/gui/images/Warning.gif")));
			mTheNotDoneLabelEntry = new LabelEntry(theNotDoneLabel, ""); 
		}
		
		/**
		 * Evaluate the result of the transaction.
		 * @param txResults transaction return
		 * @param i row of the progress table
		 * @return true if result was ok
		 */
		private boolean evaluateResult(SerializableSiViewReturn txResults, int i) {
			if (txResults != null) {
    			String returnCode = txResults.getRetCode();
    			String msgLine = txResults.getMsgLine();
    			
    			// Only return code "0" counts as success; any other value, including null, is
    			// shown as an error.
    			final LabelEntry theResultEntry = ("0".equals(returnCode) ? mTheOKLabelEntry
    					: mTheErrorLabelEntry);

				mTheProgressModel.setValueAt(theResultEntry, i, COL_ICON);

				LabelEntry l_Entry = "0".equals(returnCode) ? new LabelEntry("Ok")
						: new LabelEntry(new Label(), "Error");
				// The message line is shown as a tooltip on the result cell for both outcomes.
				l_Entry.setToolTipText("Details: " + msgLine);
				
				mTheProgressModel.setValueAt(l_Entry, i, COL_RESULT);

				return  "0".equals(returnCode);
			} else {
				// Error from call
				mTheProgressModel.setValueAt(mTheErrorLabelEntry, i, COL_ICON);
				LabelEntry lEntry = new LabelEntry(new Label(), "Exception occured!");
				lEntry.setToolTipText("Details: fabgui.INHB.Label.0009");
				mTheProgressModel.setValueAt(lEntry, i, COL_RESULT);
			}
			return false;
		}
		
		/**
		 * Evaluate the result of the update transaction.
		 * @param txResults transaction return
		 * @param row row of the progress table
		 * @return true if result was ok
		 */
		private boolean evaluateUpdateResult(SerializableSiViewUpdateResult txResults, int row) {
			if (txResults != null) {
				// The numeric error code is turned into a string so the same "0" check as for
				// create and cancel applies.
				String returnCode = String.valueOf(txResults.getErrorCode().getErrorCode());
    			String msgLine = txResults.getErrorText();
    			
    			final LabelEntry theResultEntry = ("0".equals(returnCode) ? mTheOKLabelEntry
    					: mTheErrorLabelEntry);

    			mTheProgressModel.setValueAt(theResultEntry, row, COL_ICON);

				LabelEntry labelEntry = "0".equals(returnCode) ? new LabelEntry("Ok")
						: new LabelEntry(new Label(), "Error");
				labelEntry.setToolTipText("Details: " + msgLine);

				mTheProgressModel.setValueAt(labelEntry, row, COL_RESULT);

				return  "0".equals(returnCode);
			} else {
				// Error from call
				mTheProgressModel.setValueAt(mTheErrorLabelEntry, row, COL_ICON);
				LabelEntry lEntry = new LabelEntry(new Label(), "Exception occured!");
				lEntry.setToolTipText("Details: fabgui.INHB.Label.0009");
				mTheProgressModel.setValueAt(lEntry, row, COL_RESULT);
			}
			return false;
		}

		/**
		 * Returns true if after the action all transaction were ok.
		 * @return true if ok
		 */
		private boolean resultWasOK() {
			
			// go though the table and inspect the result
			for (int i = 0; i < mTheProgressModel.getRowCount(); i++) {
				LabelEntry entry = (LabelEntry) mTheProgressModel.getValueAt(i, COL_RESULT);
				if (! (entry == null)) {
					// A row passes only when its result entry text is exactly "Ok"; rows with no
					// entry are ignored, so an empty list counts as success and the dialog is
					// closed.
					if (! entry.getText().equals(OK)) {
						return false;
					}
				}
			}
			return true;
		}
		
        /**
         * Get String Representation of Stack trace
         * @param pThrowable the throwable containing the stack trace
         * @return The String representation of the stack trace
         */
        public String getStringOfStackTrace(Throwable pThrowable) {
            StringWriter sw = new StringWriter();
            pThrowable.printStackTrace(new PrintWriter(sw));
            return sw.toString();

        }

    }
	
	/**
	 * Closes the progress dialog and resets the inputs after a creation
	 */
	public void done() {
		// A dialog exists only if the action got past dialog creation.
		if (mTheOpenDialog != null) {
			mTheOpenDialog.dispose();
		}
		// with cancellation we keep all created fields.
		if (!mIsCancel) {
			// reset claim memo and memo field and other fields
			mControlWindow.resetInputsAfterCreate();
		}
	}
}
