/*
 * Lets a user load carriers and their lots from the IM.Service.InterFabMove service into a table,
 * edit each lot's target facility, blocking flag and duration, and submit the edits with a memo. A
 * carrier or lot ID typed into the field goes through addItem, which asks the service for the
 * carrier's lots and queues one row per lot on the Swing event thread. m_theFoupList holds the
 * carrier IDs shown and is the lock for list and table scans. A model listener keeps the blocking
 * and duration columns in step with the target facility and re-evaluates the buttons. write
 * re-reads each carrier, copies the edited rows into its lot data, submits everything, commits the
 * table and reloads through refresh.
 */
package com.jalderia.fabgui.ifabmove.gui.window;

import com.jalderia.fabgui.ifabmove.IMConstants;
import com.jalderia.fabgui.ifabmove.data.CarrierData;
import com.jalderia.fabgui.ifabmove.data.LotData;
import com.jalderia.fabgui.ifabmove.service.IMDataInterface;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.ModelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.FlowPanel;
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
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

public
class EditWindow extends UIWindow implements IMConstants {
    private static final Logger log = Logger.getLogger(EditWindow.class);

    //-------------- GUIs
    private LayeredPane m_theLayeredPane = null;

    //-------------- Results
    private Table m_theFoupTable = null;

    //-------------- Buttons
    private TextField m_theFoupField = null;
    private Button m_theAddBtn = null;
    private Button m_theRemoveBtn = null;
    private Button m_theRefreshBtn = null;
    private Button m_theWriteBtn = null;

    //-------------- Memo
    private TextArea m_theMemoArea = null;

    //-------------- additional Components
    private CodeLabel m_theLeftSideLabel = null;

    /**
     * Carrier IDs in the order they were added, one entry per carrier however many lot rows it
     * has; addItem uses it to reject duplicates, removeFoup and refresh drain it, and every method
     * that scans the table synchronizes on it.
     */
    private Vector m_theFoupList = null;

    // Constructor

    public
    EditWindow(Selector theSelector) {
        super(theSelector);

        //-----------------------------------------------
        m_theFoupList = new Vector();

        Panel theMainPanel = new Panel();
        theMainPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

        //-----------------------------------------------
        TextField theFoupField = new TextField("");
        theFoupField.setColumns(10);
        // Pressing Enter in the field runs the add button, so the field's text goes through the
        // same addItem path as a click.
        theFoupField.addActionListener(new UIAction() {
                protected
                void onAction(ActionEvent theEvent) {
                    EditWindow.this.m_theAddBtn.doClick();
                }
            });
        // Re-evaluates the add button's isEnabled on each key release, so the button greys out as
        // soon as the field is emptied.
        theFoupField.addKeyListener(new KeyAdapter() {
                public
                void keyReleased(KeyEvent theEvent) {
                    EditWindow.this.m_theAddBtn.doUpdate();
                }
            });

        //-----------------------------------------------
        m_theFoupField = theFoupField;

        //-----------------------------------------------
        Panel theQueryPanel = new FlowPanel(0);
        theQueryPanel.setOpaque(false);
        theQueryPanel.add(new LabeledInput("fabgui.EP.Label.0001", theFoupField));
        // Adds the typed ID interactively, so a lookup failure is reported in a dialog rather than
        // silently dropped.
        theQueryPanel.add(m_theAddBtn =
                          new Button("fabgui.EP.Lan.Button.0004",
                                     new UIAction() {
                            protected
                            void onAction(ActionEvent theData)
                                    throws UIException {
                                EditWindow.this.addItem(EditWindow.this.m_theFoupField.getText(),
                                                        true, true);
                            }

                            public
                            boolean isEnabled() {
                                // Enabled only while the field holds some text; an empty string
                                // keeps the button disabled, matching addItem's own early return
                                // on empty input.
                                String theFoup = EditWindow.this.m_theFoupField.
                                                 getText();

                                return super.isEnabled() && !theFoup.equals("");
                            }
                        }));
        theMainPanel.add(theQueryPanel, "North");

        //-----------------------------------------------
        Table theFoupTable = new Table(createFoupModel());
        theFoupTable.setSelectionOnTop(false);
        theFoupTable.setShading(true);
        theFoupTable.setEditMarking(true);
        // Single selection matters because the remove action reads only one selected row and
        // removes that row's whole carrier.
        theFoupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        theFoupTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code",
                                                  theFoupTable.getFont()));

        //-----------------------------------------------
        m_theFoupTable = theFoupTable;

        // Passed to every NumberLabelEntry that the model listener builds for the Duration column.
        m_theLeftSideLabel = new CodeLabel();

        Panel theFoupPanel = new Panel(false);
        theFoupPanel.add(new ScrollPane(theFoupTable), "Center");

        //-----------------------------------------------
        TextArea theMemoArea = new CodeTextArea("fabgui.EP.Lan.TextArea.0001");
        theMemoArea.setRows(2);
        // Stays disabled until the model listener finds an edited facility or blocking cell, so a
        // memo can only be typed once there is something to write.
        theMemoArea.setEnabled(false);

        //-----------------------------------------------
        m_theMemoArea = theMemoArea;

        Panel theMemoPanel = new Panel(false);
        theMemoPanel.setBorder(new EmptyBorder(5, 2, 5, 2));
        theMemoPanel.add(new LabeledInput("fabgui.EP.Label.0002",
                                          new ScrollPane(theMemoArea, true)),
                         "Center");

        Panel theTableMemoPanel = new Panel(false);
        theTableMemoPanel.add(new ScrollPane(theFoupPanel), "Center");
        theTableMemoPanel.add(theMemoPanel, "South");
        theMainPanel.add(theTableMemoPanel, "Center");

        //-----------------------------------------------
        Button theRemoveBtn = new Button("fabgui.EP.Button.0005",
                                         new UIAction() {
                // Removes every row of the selected row's carrier, not only the selected lot row.
                protected
                void onAction(ActionEvent theData)
                        throws UIException {
                    int theIndex =
                            EditWindow.this.m_theFoupTable.getSelectedRow();

                    // getSelectedRow returns -1 when nothing is selected, so there is nothing to
                    // remove.
                    if (theIndex == -1) {
                        return;
                    }

                    try {
                        // Column 0 holds the carrier ID as a LabelEntry; a UIException from
                        // removeFoup is swallowed and leaves the table as it was.
                        EditWindow.this.removeFoup(((LabelEntry) ((DefaultTableModel) EditWindow.this.m_theFoupTable.getModel()).getValueAt(theIndex,
                                                                                                                                             0)).
                                                   getText());
                    } catch (UIException ex) {
                    }
                }

                public
                boolean isEnabled() {
                    // Enabled only while a row is selected.
                    return super.isEnabled() &&
                           !EditWindow.this.m_theFoupTable.getSelectionModel().
                           isSelectionEmpty();
                }
            });

        //-----------------------------------------------
        m_theRemoveBtn = theRemoveBtn;

        Panel theWestBtnPanel = new FlowPanel(2);
        theWestBtnPanel.setOpaque(false);
        theWestBtnPanel.add(theRemoveBtn);

        //-----------------------------------------------
        Button theRefreshBtn = new Button("fabgui.EP.Button.0006",
                                          new UIAction() {
                protected
                void onAction(ActionEvent theData)
                        throws UIException {
                    EditWindow.this.refresh();
                }

                public
                boolean isEnabled() {
                    // Enabled once at least one carrier has been added, since refresh only reloads
                    // the carriers already listed.
                    return super.isEnabled() &&
                           !EditWindow.this.m_theFoupList.isEmpty();
                }
            });

        //-----------------------------------------------
        m_theRefreshBtn = theRefreshBtn;

        Button theWriteBtn = new Button("fabgui.EP.Button.0007",
                                        new UIAction() {
	            protected
	            void onAction(ActionEvent theData)
	                    throws UIException {
	                EditWindow.this.write();
	            }
	
	            public
	            boolean isEnabled() {
	                // Enabled only while hasFoupChanged finds a modified facility or blocking
	                // cell, so write is never reached with nothing edited.
	                return super.isEnabled() &&
	                       EditWindow.this.hasFoupChanged();
	            }
	        });

        //-----------------------------------------------
        m_theWriteBtn = theWriteBtn;

        Panel theEastBtnPanel = new FlowPanel(2);
        theEastBtnPanel.setOpaque(false);
        theEastBtnPanel.add(theRefreshBtn);
        theEastBtnPanel.add(theWriteBtn);

        // The remove button sits on the left and refresh and write on the right; the field is
        // North, and the table with the memo below it is Center.
        Panel theSouthPanel = new Panel();
        theSouthPanel.add(theWestBtnPanel, "West");
        theSouthPanel.add(theEastBtnPanel, "East");
        theMainPanel.add(theSouthPanel, "South");

        //-----------------------------------------------
        setWorkPlace(m_theLayeredPane =
                     new LayeredPane(theMainPanel), false);
    }

    // Local Functions
    // Create the model for the table

    protected
    TableModel createFoupModel() {
        //-----------------------------------------------
        String[] theFoupHeader = {
            "Carrier", "Lot", "Move y/n",
            "From Facility", "To Facility",
            "Blocking", "Duration", "PD", "Main PD", "Priority",
            "Quantity", "OperNumber", "OperName"
        };

        //-----------------------------------------------
        DefaultTableModel theFoupModel = new DefaultTableModel(theFoupHeader, 0);
        // Every change to the model comes through here, including cells the listener sets itself:
        // setting column 5 or 6 fires a further event for that column. Rows added with addRow fire
        // an event whose column is not 4 or 6, so only the button updates at the end run.
        theFoupModel.addTableModelListener(new TableModelListener() {
                public
                void tableChanged(TableModelEvent theEvent) {
                    int theFirstRow = theEvent.getFirstRow();
                    int theLastRow = theEvent.getLastRow();
                    DefaultTableModel theFoupModel =
                            (DefaultTableModel) EditWindow.this.
                            m_theFoupTable.getModel();

                    // Walks each row the event covers; for a single-cell edit the first and last
                    // row are the same.
                    for (int theRow = theFirstRow; theRow <= theLastRow;
                            theRow++) {
                        //-----------------------------------------------
                        if (theEvent.getColumn() == 4) {
                            // Column 4 is To Facility; whether its combo reports a modification
                            // drives both the Blocking and Duration columns of the same row.
                            ComboBoxEntry theBoxEntry =
                                    (ComboBoxEntry) theFoupModel.getValueAt(theRow,
                                                                            4);
                            boolean isFacModified = theBoxEntry.isModified();
                            CheckBoxEntry theCheckEntry =
                                    (CheckBoxEntry) theFoupModel.getValueAt(theRow,
                                                                            5);
                            // Blocking follows the facility change: a changed target facility
                            // ticks Blocking, and reverting it clears Blocking again.
                            theCheckEntry.setState(new Boolean(isFacModified));
                            theFoupModel.setValueAt(theCheckEntry, theRow, 5);

                            if (isFacModified) {
                                // A changed target facility gets an editable duration with a
                                // default of 24; setting it fires a column 6 event, which leaves
                                // 24 unchanged.
                                NumberLabelEntry theDurationEntry =
                                        new NumberLabelEntry(EditWindow.this.
                                                             m_theLeftSideLabel,
                                                             new Integer(24));
                                theFoupModel.setValueAt(theDurationEntry,
                                                        theRow, 6);
                            } else {
                                // Without a facility change the duration goes back to a read-only
                                // "-" label, which write skips because it is not a
                                // NumberLabelEntry.
                                LabelEntry theNAEntry = new LabelEntry("-");
                                theNAEntry.setEditable(false);
                                theFoupModel.setValueAt(theNAEntry, theRow, 6);
                            }
                        }
                        
                        else //-----------------------------------------------
                        if (theEvent.getColumn() == 6) {
                            ModelEntry theDurationEntry =
                                    (ModelEntry) theFoupModel.getValueAt(theRow,
                                                                         6);

                            // Only numeric durations are checked; the "-" placeholder is a plain
                            // LabelEntry.
                            if (theDurationEntry instanceof NumberLabelEntry) {
                                int theDuration =
                                        ((NumberLabelEntry) theDurationEntry).
                                        getNumber().intValue();

                                // A duration of 0 is raised to 1, so write never sends 0; other
                                // values, negatives included, pass unchanged.
                                if (theDuration == 0) {
                                    ((NumberLabelEntry) theDurationEntry).
                                    setNumber(new Integer(1));
                                }
                            }
                        }
                    }

                    // Buttons and memo are re-evaluated after every model change, because their
                    // enabled states depend on table content rather than on focus.
                    EditWindow.this.m_theAddBtn.doUpdate();
                    EditWindow.this.m_theRefreshBtn.doUpdate();
                    EditWindow.this.m_theWriteBtn.doUpdate();
                    EditWindow.this.m_theMemoArea.setEnabled(EditWindow.this.hasFoupChanged());
                }
            });

        // refresh calls this again to swap in a fresh empty model, so each model carries its own
        // listener.
        return theFoupModel;
    }

    protected
    void updateData(UIUpdateData theEvent)
            throws UIException {
        // Logs the event before and after handling, so each update shows up as a pair in the log.
        log.info("updateData(" + theEvent + ")");
        super.updateData(theEvent);

        //-----------------------------------------------
        boolean doUpdate = false;

        //-----------------------------------------------
        UIPlugInInterface thePlugIn = getUIPlugIn();
        // Without a plug-in there is no service or security manager, so nothing beyond the base
        // update happens.
        if (thePlugIn == null) return;

        if (theEvent instanceof InitUpdateData) {
        	// On the initial update the window claims the service that addItem, refresh and write
        	// later fetch with getLocalService.
        	thePlugIn.getServiceManager().grabService(this, "IM.Service.InterFabMove");
        	
            //-----------------------------------------------
        	boolean canEdit = thePlugIn.getSecurityManager().hasRight("IM.Right.Edit");
        	// Missing the edit right only shows an error; the window stays usable, and addItem
        	// later makes the facility and blocking cells read-only for such users.
        	if (!canEdit) {
        		OptionPane.showMessageDialog(m_theLayeredPane,
        				"fabgui.EP.Titel.0001",
        				"Error",
        				"fabgui.EP.Error.0002",
        				OptionPane.OPTION_OK);        		
        	}
        	
        }

        //-----------------------------------------------
        log.info("updateDataEnd(" + theEvent + ")");
    }

    /**
     * Returns true on the first row whose To Facility combo or Blocking checkbox reports a
     * modification; an empty table returns false.
     */
    protected
    boolean hasFoupChanged() {
        // Holds the list's lock while reading the model, so no other thread can change
        // m_theFoupList during the scan.
        synchronized (m_theFoupList) {
            TableModel theModel = m_theFoupTable.getModel();

            for (int theIndex = 0; theIndex < theModel.getRowCount();
                    theIndex++) {
                //-----------------------------------------------
                ComponentEntry theBoxEntry =
                        (ComponentEntry) theModel.getValueAt(theIndex, 4);
                ComponentEntry theCheckEntry =
                        (ComponentEntry) theModel.getValueAt(theIndex, 5);

                //-----------------------------------------------
                if (theBoxEntry.isModified()) {
                    // Column 4 is checked before column 5, but either one marks the table as
                    // changed.
                    return true;
                }

                if (theCheckEntry.isModified()) {
                    return true;
                }
            }

            return false;
        }
    }

    // adds the lots of a carrier (or of the carrier holding the given lot) to the table.

    private
    void addItem(String theInputValue, boolean doInteractive, boolean doSelect)
            throws UIException {
        // Stays null until the progress dialog is built; the finally block disposes it on every
        // return path after that, early returns included.
        OverlayDialog theWaitDialog = null;
        // Starts as the raw input and is replaced by the resolved carrier when the input is a lot
        // ID, so the catch block removes whichever ID was registered.
        String carrierID = theInputValue;

        try {
            log.info("[" + Thread.currentThread().getName() + "] addItem(" +
                     theInputValue + ")");

            //-----------------------------------------------
            if (theInputValue == null) return;
            // An empty ID is ignored without showing the wait dialog or calling the service.
            if (theInputValue.equals("")) return;

            //-----------------------------------------------
            theWaitDialog =
                    OverlayDialog.createProgressDialog(m_theLayeredPane,
                                                       "fabgui.EP.Progress.0001");
            theWaitDialog.show("", null); //$NON-NLS-1$

            //-----------------------------------------------
            UIPlugInInterface thePlugIn = getUIPlugIn();
            // Returning here still runs the finally block, which closes the wait dialog just
            // shown.
            if (thePlugIn == null) return;

            // Read once and applied to every row's facility combo and blocking checkbox below.
            boolean canEdit = thePlugIn.getSecurityManager().hasRight("IM.Right.Edit");

            //-----------------------------------------------
            IMDataInterface theService = (IMDataInterface) thePlugIn.getServiceManager().getLocalService("IM.Service.InterFabMove"); //$NON-NLS-1$
            // A TreeSet keeps the facilities sorted, so first() below is the alphabetically lowest
            // facility.
            TreeSet theFacilities = new TreeSet();
            theFacilities.addAll(theService.getFacilites());

            CarrierData theCarrierData = null;
            boolean isLotID = false;

            // an input containing a dot is a lot ID; resolve its carrier
            if (theInputValue.indexOf('.') != -1) {
                // From here on carrierID is the carrier holding that lot, while theInputValue
                // still holds the lot ID used to pick the lot below.
                carrierID = theService.getCarrierForLot(carrierID);
                isLotID = true;
            }

            //-----------------------------------------------
            synchronized (m_theFoupList) {
                // A carrier already listed is skipped without a dialog, whether it was typed
                // directly or reached through one of its lots.
                if (m_theFoupList.contains(carrierID)) {
                    return;
                }

                // The carrier is registered before its data is fetched, so a second request for it
                // is rejected while this one is still loading.
                m_theFoupList.add(carrierID);
            }

            //-----------------------------------------------
            UISecurityInterface theSecurity = thePlugIn.getSecurityManager();
            String theUser = theSecurity.getUser();
            String thePassword = ""; //$NON-NLS-1$

            // Only a PortalUserObject supplies a password; for any other security manager the
            // service gets an empty one.
            if (theSecurity instanceof PortalUserObject) {
                thePassword = ((PortalUserObject) theSecurity).getPassword();
            }

            // Fresh carrier data from the service, with the lots that become this carrier's rows.
            theCarrierData = theService.getCarrierData(theUser, thePassword,
                                                       carrierID);

            LotData[] theLotList = theCarrierData.getLotList();

            for (int i = 0; i < theLotList.length; i++) {
                LotData theLotData = theLotList[i];
                String theLotID = theLotData.getLotID();

                // only the requested lot stays selected
                if (isLotID && !theLotID.equals(theInputValue)) {
                    // For a lot-ID input each other lot is deselected, so only the entered lot can
                    // keep its Move tick; for a carrier-ID input every lot keeps the selection the
                    // service returned.
                    theLotData.setSelected(false);
                }

                String thePDID = theLotData.getPDID();
                String theMainPDID = theLotData.getMainPDID();
                int thePriority = theLotData.getPriority();
                int theQuantity = theLotData.getQuantity();
                String theOperNr = theLotData.getOperNumber();
                String theOperName = theLotData.getOperName();
                // When the lot has no facility and facilities exist, replaceAll with an empty
                // pattern on an empty string matches once and yields the replacement, so the lot
                // is shown at the first sorted facility; with no facilities the empty value stays.
                String theFacility = (theLotData.getFacility().equals("") &&
                                      !theFacilities.isEmpty())
                                     ? theLotData.getFacility().replaceAll("",
                                                                           (String) theFacilities.first())
                                     : theLotData.getFacility();
                boolean isBlocked = theLotData.isBlocked();

                //-----------------------------------------------
                LabelEntry lblCastID = new LabelEntry(carrierID);
                lblCastID.setEditable(false);

                LabelEntry lblLotID = new LabelEntry(theLotID);
                lblLotID.setEditable(false);

                // Move y/n starts from the lot's selected flag, which the lot-ID rule above may
                // have cleared.
                CheckBoxEntry lblSelect = new CheckBoxEntry(new Boolean(theLotData.isSelected()));

                LabelEntry lblFromFac = new LabelEntry(theFacility);
                lblFromFac.setEditable(false);

                // The combo offers all sorted facilities with the current facility preselected; it
                // and the blocking box are editable only with the edit right.
                ComboBoxEntry lblToFac = new ComboBoxEntry(theFacilities, theFacility);
                lblToFac.setEditable(canEdit);

                CheckBoxEntry lblblocked = new CheckBoxEntry(new Boolean(isBlocked));
                lblblocked.setEditable(canEdit);

                // Duration starts as the read-only "-" placeholder; the model listener turns it
                // into a number only after the target facility changes.
                LabelEntry lblDur = new LabelEntry("-");
                lblDur.setEditable(false);

                LabelEntry lblPDID = new LabelEntry(thePDID);
                lblPDID.setEditable(false);

                LabelEntry lblMainPDID = new LabelEntry(theMainPDID);
                lblMainPDID.setEditable(false);

                LabelEntry lblPrio = new LabelEntry("" + thePriority);
                lblPrio.setEditable(false);

                LabelEntry lblQty = new LabelEntry("" + theQuantity);
                lblQty.setEditable(false);

                LabelEntry lblOpID = new LabelEntry(theOperNr);
                lblOpID.setEditable(false);

                LabelEntry lblOpName = new LabelEntry(theOperName);
                lblOpName.setEditable(false);

                //-----------------------------------------------
                SwingUtilities.invokeLater(new Runnable() {
                        public
                        void run() {
                            // Rows are added on the Swing event thread, so they may appear after
                            // addItem has returned; each Runnable captures its own row's entries.
                            DefaultTableModel theFoupModel =
                                    (DefaultTableModel) EditWindow.this.
                                    m_theFoupTable.getModel();
                            // Cell order must match the header in createFoupModel, because the
                            // listener, hasFoupChanged, removeFoup and write read cells by column
                            // index.
                            theFoupModel.addRow(new Object[] {
                                lblCastID, lblLotID, lblSelect, lblFromFac,
                                lblToFac, lblblocked, lblDur, lblPDID,
                                lblMainPDID, lblPrio, lblQty, lblOpID, lblOpName
                            });
                        }
                    });
            }

            // Returning here lets the finally block close the wait dialog once every row has been
            // queued.
            return;
        } catch (Exception ex) {
            // Any failure, including a failed lot-to-carrier lookup or carrier fetch, closes the
            // dialog and unregisters the carrier so it can be requested again.
            theWaitDialog.dispose();
            theWaitDialog = null;

            synchronized (m_theFoupList) {
                // Rows queued for lots handled before the failure stay queued and are not rolled
                // back here.
                m_theFoupList.remove(carrierID);
            }

            // Reloads from refresh pass false, so one failing carrier there is skipped without a
            // dialog.
            if (doInteractive) {
                OptionPane.showMessageDialog(m_theLayeredPane,
                                             "fabgui.EP.Titel.0002", //$NON-NLS-1$
                                             "Error", //$NON-NLS-1$
                                             "fabgui.EP.Error.0003", //$NON-NLS-1$
                                             OptionPane.OPTION_OK);
            }

            return;
        } finally {
            // theWaitDialog is only non-null here when the catch block has not already disposed
            // it.
            if (theWaitDialog != null) {
                theWaitDialog.dispose();
            }
        }
    }

    // removes a item from the table, if found.

    protected
    void removeFoup(String theFoupID)
            throws UIException {
        // Removes every row whose carrier column equals the given ID; an ID that is not listed
        // leaves the table untouched.
        log.info("[" + Thread.currentThread().getName() + "] removeFoup(" +
                 theFoupID + ")");

	    //-----------------------------------------------
	    if (theFoupID == null) return;
	    // Null and empty IDs are ignored before anything is queued.
	    if (theFoupID.equals("")) return;
	
	    // List and table are both changed on the event thread, after any rows that addItem already
	    // queued there.
	    SwingUtilities.invokeLater(
	    	new Runnable()
	    	{
	            public void
	            run()
	            {
	                DefaultTableModel theFoupModel =
	                    (DefaultTableModel)m_theFoupTable.getModel();
			
			    int theIndex = -1;
			    synchronized(m_theFoupList)
			    {
	                // The contains check and the removal sit under the list's lock, so a
	                // concurrent refresh or addItem never sees the carrier half removed.
	                if (m_theFoupList.contains(theFoupID) == false) return;
			        theIndex = m_theFoupList.indexOf(theFoupID);
	                m_theFoupList.remove(theFoupID);
			    }
			    if (theIndex == -1) return;
		
			    // Walks from the last row down, so removing a row never shifts the rows still to
			    // be checked.
			    for (int i=theFoupModel.getRowCount()-1; i>=0; i--)
			    {
					// Column 0 holds the carrier ID of each lot row, so all lots of the carrier
					// match.
					String object = ((LabelEntry)((DefaultTableModel) m_theFoupTable.getModel()).getValueAt(i, 0)).getText();
					if (object.equals(theFoupID))
					{
						theFoupModel.removeRow(i);
					}
			    }
	        }
	    });
    }

    /**
     * Reloads every listed carrier from the service into a new, empty model, discarding unsaved
     * edits once the user confirms.
     */
    protected
    void refresh() {
        log.info("[" + Thread.currentThread().getName() + "] refresh()");

        //-----------------------------------------------
        if (hasFoupChanged()) {
            // Only asks when edits exist; a table without modified facility or blocking cells is
            // reloaded without a prompt.
            int theReturn = OptionPane.showMessageDialog(m_theLayeredPane,
                                                         "fabgui.EP.Titel.0001", //$NON-NLS-1$
                                                         "Warning", //$NON-NLS-1$
                                                         "fabgui.EP.Message.0001", //$NON-NLS-1$
                                                         OptionPane.OPTION_OK_CANCEL);

            //-----------------------------------------------
            if (theReturn == OptionPane.BUTTON_CANCEL) {
                // Cancel leaves the table, the list and the edits untouched.
                return;
            }
        }

        //-----------------------------------------------
        int theFoupRow = m_theFoupTable.getSelectedRow();
        // The selected row and its carrier cell are read only for the log line below.
        Object theFoupObject = (theFoupRow == -1)
                               ? null
                               : m_theFoupTable.getModel().getValueAt(theFoupRow,
                                                                      0);

        log.info("FoupRow = [" + theFoupRow + "], [" + theFoupObject + "]");

        //-----------------------------------------------
        try {
            // invokeAndWait ensures the old model, and its edits, is gone before the carriers are
            // re-added; an interrupt or failure here is ignored.
            SwingUtilities.invokeAndWait(new Runnable() {
                    public
                    void run() {
                        EditWindow.this.m_theFoupTable.setModel(EditWindow.this.
                                                                createFoupModel());
                    }
                });
        } catch (Exception ex) {
            // Nothing
        }

        //-----------------------------------------------
        OverlayDialog theWaitDialog = null;

        // The same wait dialog as in addItem covers the whole reload.
        try {
            //-----------------------------------------------
            theWaitDialog =
                    OverlayDialog.createProgressDialog(m_theLayeredPane,
                                                       "fabgui.EP.Progress.0001");
            theWaitDialog.show("", null); //$NON-NLS-1$

            //-----------------------------------------------
            UIPlugInInterface thePlugIn = getUIPlugIn();
            if (thePlugIn == null) return;

            //-----------------------------------------------
            IMDataInterface theService = (IMDataInterface) thePlugIn.getServiceManager().getLocalService("IM.Service.InterFabMove"); //$NON-NLS-1$
            // The cache is reset before any carrier is re-fetched, so addItem reads current data.
            theService.resetCarrierCache();

            //-----------------------------------------------
            Vector theFoupList = null;
            synchronized (m_theFoupList) {
                // The list is copied and cleared in one locked step, so each addItem below
                // registers its carrier again instead of rejecting it as a duplicate.
                theFoupList = (Vector) m_theFoupList.clone();
                m_theFoupList.clear();
            }

            // clone of a Vector never returns null, so the loop below always runs, once per
            // carrier.
            if (theFoupList == null) {
                return;
            }

            //-----------------------------------------------
            for (int i = 0; i < theFoupList.size(); i++) {
                // Passes false for interactive, so a carrier that fails to reload is dropped from
                // the list and table without a dialog.
                addItem((String) theFoupList.get(i), false, i == theFoupRow);
            }

            //-----------------------------------------------
            try {
                // Keeps the wait dialog open half a second longer while rows queued through
                // invokeLater by addItem may still be landing in the table.
                Thread.sleep(500);
            } catch (Exception ex) {
            }

            //-----------------------------------------------
        } catch (Exception e) {
            // A failure outside addItem, such as a missing service, shows one error dialog after
            // closing the wait dialog.
            theWaitDialog.dispose();
            theWaitDialog = null;
            OptionPane.showMessageDialog(m_theLayeredPane,
                                         "fabgui.EP.Titel.0002", //$NON-NLS-1$
                                         "Error", //$NON-NLS-1$
                                         "fabgui.EP.Error.0003", //$NON-NLS-1$
                                         OptionPane.OPTION_OK);

            return;
        } finally {
            // Reached on every return, including the early one when there is no plug-in.
            if (theWaitDialog != null) {
                theWaitDialog.dispose();
            }
        }
    }

    // writes changed entries back to the modell and commits

    protected
    void write()
            throws UIException {
        // Sends every listed carrier to setFacilityMove, with edited lots carrying their new
        // values and all others deselected; on success the table is committed and reloaded.
        log.info("[" + Thread.currentThread().getName() + "] write()");

        //-----------------------------------------------
        String theClaimMemo = m_theMemoArea.getText();

        // A memo that is empty or still equals the localized placeholder text blocks the write
        // with an error dialog, before any service call.
        if (theClaimMemo.equals("") ||
                theClaimMemo.equals(LanguageManager2.getString("fabgui.EP.Lan.TextArea.0001"))) {
            OptionPane.showMessageDialog(this,
                                         "fabgui.EP.Titel.0001", //$NON-NLS-1$
                                         "Error", //$NON-NLS-1$
                                         "fabgui.EP.Error.0001", //$NON-NLS-1$
                                         OptionPane.OPTION_OK);

            return;
        }

        //-----------------------------------------------
        UIPlugInInterface thePlugIn = getUIPlugIn();
        // Without a plug-in the write stops silently, before the service is fetched.
        if (thePlugIn == null) return;

        //-----------------------------------------------
        IMDataInterface theService = (IMDataInterface) thePlugIn.getServiceManager().getLocalService("IM.Service.InterFabMove"); //$NON-NLS-1$
        //------------------------------------------------
        UISecurityInterface theSecurity = thePlugIn.getSecurityManager();
        String theUser = theSecurity.getUser();
        String thePassword = ""; //$NON-NLS-1$

        // Same credential rule as addItem: only a PortalUserObject supplies a password.
        if (theSecurity instanceof PortalUserObject) {
            thePassword = ((PortalUserObject) theSecurity).getPassword();
        }

        // Every listed carrier is re-read from the service and its lots are matched to table rows
        // by carrier and lot ID, so values not shown in the table come from the fresh data.
        TableModel theFoupModel = m_theFoupTable.getModel();
        CarrierData[] theCarrierArray = null;

        Vector theCarrierList = new Vector();
        OverlayDialog theWaitDialog;

        // Holding the lock keeps addItem, removeFoup and refresh from changing the list while
        // carriers are collected.
        synchronized (m_theFoupList) {
            for (int j = 0; j < m_theFoupList.size(); j++) {
                String carrierID = m_theFoupList.get(j).toString();
                // Each carrier is fetched again here; a lot the service returns without a matching
                // row keeps the fresh values and is sent as fetched.
                CarrierData theCarrierData = theService.getCarrierData(theUser,
                                                                       thePassword,
                                                                       carrierID);
                LotData[] lotList = theCarrierData.getLotList();

                for (int k = 0; k < lotList.length; k++) {
                    LotData lotData = lotList[k];

                    // Linear search for the row with this carrier in column 0 and this lot in
                    // column 1; at most the first match is used.
                    for (int i = 0; i < theFoupModel.getRowCount(); i++) {
                        // A row whose carrier or lot does not match is skipped.
                        if ((!((LabelEntry) theFoupModel.getValueAt(i, 0)).getText().equals(carrierID)) ||
                                (!((LabelEntry) theFoupModel.getValueAt(i, 1)).getText().equals(lotData.getLotID()))) {
                            continue;
                        }

                        //-----------------------------------------------
                        CheckBoxEntry theDoitEntry = (CheckBoxEntry) theFoupModel.getValueAt(i,
                                                                                             2);
                        ComboBoxEntry theBoxEntry = (ComboBoxEntry) theFoupModel.getValueAt(i,
                                                                                            4);
                        CheckBoxEntry theCheckEntry = (CheckBoxEntry) theFoupModel.getValueAt(i,
                                                                                              5);

                        //-----------------------------------------------
                        if (theBoxEntry.isModified() ||
                                theCheckEntry.isModified()) {
                            // Only a row with a changed facility or blocking cell sends its Move,
                            // facility and blocking values; the Move tick alone does not mark a
                            // row as edited.
                            lotData.setSelected(theDoitEntry.getState());

                            String theValue = theBoxEntry.getValue();
                            // getValue is the facility now chosen in the combo, whether or not it
                            // differs from the current facility.
                            lotData.setFacility(theValue);

                            boolean isBlocked = theCheckEntry.getState();
                            lotData.setBlocked(isBlocked);

                            ModelEntry theDurationEntry = (ModelEntry) theFoupModel.getValueAt(i,
                                                                                               6);

                            // The duration is set only when column 6 holds a number, which the
                            // model listener ensures whenever the facility was changed.
                            if (theDurationEntry instanceof NumberLabelEntry) {
                                int theDuration = ((NumberLabelEntry) theDurationEntry).
                                                  getNumber().intValue();
                                lotData.setDuration(theDuration);
                            }
                        } else {
                            // Unedited lots are sent deselected, whatever their Move checkbox
                            // shows.
                            lotData.setSelected(false);
                        }

                        // Stops at the first matching row, so each lot takes its values from one
                        // row only.
                        break;
                    }
                }

                //-----------------------------------------------
                theCarrierList.add(theCarrierData);
            }

            // All carriers go to the service in a single call, in list order.
            theCarrierArray = new CarrierData[theCarrierList.size()];
            theCarrierList.toArray(theCarrierArray);
            theWaitDialog = null;
        }

        //-----------------------------------------------
        try {
            //-----------------------------------------------
            theWaitDialog =
                    OverlayDialog.createProgressDialog(m_theLayeredPane,
                                                       "fabgui.EP.Progress.0002"); //$NON-NLS-1$
            theWaitDialog.show("", null); //$NON-NLS-1$

            // The memo is read again here; the submitted text is what the area holds at this
            // moment.
            theService.setFacilityMove(theUser, thePassword, theCarrierArray,
                                       m_theMemoArea.getText(), false);
            // After a successful submit the memo area gets the resource key text back; the check
            // at the top compares against the localized string instead.
            m_theMemoArea.setText("fabgui.EP.Lan.TextArea.0001");
        } catch (ServiceExecutionException ex) {
            theWaitDialog.dispose();
            theWaitDialog = null;

            // The wrapped cause decides which message is shown.
            Throwable th = ex.getException();
            log.info("ServiceExecutionException...[" + th + "]");

            // An SQLException whose text contains that Oracle error code gets its own message;
            // other service failures show the service's reason appended to a localized prefix.
            if ((th instanceof SQLException) &&
                    (th.toString().indexOf("ORA-00054") != -1)) {
                OptionPane.showMessageDialog(this,
                                             "fabgui.EP.Error.0004", //$NON-NLS-1$
                                             "Error", //$NON-NLS-1$
                                             "fabgui.EP.Message.0002", //$NON-NLS-1$
                                             OptionPane.OPTION_OK);

                return;
            } else {
                // Returning from the catch block skips the commit and refresh, so the edits stay
                // in the table for another attempt.
                String tmp =                                        LanguageManager2.getString("fabgui.EP.Message.0003");
                OptionPane.showMessageDialog(this,
                                             "fabgui.EP.Error.0004", //$NON-NLS-1$
                                             "Error", //$NON-NLS-1$
                                             tmp + " " + ex.getReason(), //$NON-NLS-1$
                                             OptionPane.OPTION_OK);

                return;
            }
        } catch (Throwable ex) {
            // Any other failure shows the exception's text and also keeps the edits in the table.
            theWaitDialog.dispose();
            theWaitDialog = null;

            String tmp =                                        LanguageManager2.getString("fabgui.EP.Message.0003");
            log.info("Exception...");
            OptionPane.showMessageDialog(this,
                                         "fabgui.EP.Error.0004", //$NON-NLS-1$
                                         "Error", //$NON-NLS-1$
                                         tmp + " " + ex, //$NON-NLS-1$
                                         OptionPane.OPTION_OK);

            return;
        } finally {
            if (theWaitDialog != null) {
                theWaitDialog.dispose();
            }
        }

        //-----------------------------------------------
        try {
            // Reached only after a successful submit; the commit runs on the event thread and any
            // failure is ignored, then refresh reloads every carrier, prompting first only if
            // hasFoupChanged still finds edits.
            SwingUtilities.invokeAndWait(new Runnable() {
                    public
                    void run() {
                        EditWindow.this.m_theFoupTable.commit();
                    }
                });
        } catch (Exception ex) {
            // Nothing
        }

        //-----------------------------------------------
        refresh();
    }
}
