/*
 * Releases a list of held lots one lot at a time and shows the outcome of each in a progress
 * dialog. The constructor stores the selection and at once executes the inner action. The action
 * fills the shared table model with one pending row per lot, shows the dialog and calls either the
 * bank release or the common release interface for each lot, writing an icon and a result text
 * into that lot's row. A run flag shared with the dialog's button callback lets the user cancel
 * the lots not yet processed. Afterwards the panel unlocks the screen, reruns the selection
 * panel's search, and closes the dialog only if every row reads Ok.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.HoldLotAttributes;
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class LotHoldResultProgressPanel extends LotReleasePanel implements MultiHoldConstants {

    static private Logger log = Logger.getLogger(LotHoldResultProgressPanel.class);
    private LotHoldSelectionPanel m_ControlWindow = null;
    private Vector<Object> m_theReleaseLotList = null;
    private Hashtable<Object, Vector<HoldLotAttributes>> m_theReleaseLots = null;
    /**
     * True while the release loop is running; the loop reads it before each lot and the dialog
     * button callback clears it to cancel.
     */
    private boolean m_theRunFlag = false;
    /** current open dialog */
    private InternalDialog m_theOpenDialog = null;
    private boolean m_isBankHold = false;
    private String m_claimMemo = null;

    /**
     * Backs the result table; each row is one lot, and its columns follow TABLE_HEADER through the
     * COL_ constants.
     */
    final DefaultTableModel m_theProgressModel = new DefaultTableModel();
    /**
     * The three icon entries are built once per run by createIconLabels and shared by every row
     * that shows that state.
     */
    private LabelEntry m_theOKLabelEntry = null;
    private LabelEntry m_theErrorLabelEntry = null;
    private LabelEntry m_theNotDoneLabelEntry = null;

    /** OK string */
    static final String OK = "Ok";

    /** table header */
    static final String[] TABLE_HEADER = { "LotID", "Result", "Details" };

    /** column for LotID */
    static final int COL_LOTID = 0;
    /** column for result icon */
    static final int COL_ICON = 1;
    /** column for result details */
    static final int COL_RESULT = 2;

    /**
     * Language keys for the dialog title and the progress texts.
     */
    static final String TITEL_RESULT_DLG = "fabgui.MH.Label.0004";
    static final String PROCESS_LABEL_1 = "fabgui.MH.Label.0005";
    static final String PROCESS_LABEL_2 = "fabgui.MH.Label.0006";
    static final String PROCESS_LABEL_3 = "fabgui.MH.Label.0007";
    static final String RESULT_IS_EMPTY = "No result received from SiView!";
    static final String ICON_LOCATION = "/com/jalderia/fabgui/multihold/gui/images/";   
    

    
    /**
     * lotList gives the order of processing; for a non-bank release, lotListWithAttrib must hold
     * an entry for each lot in that list, keyed by the same lot ID.
     */
    public LotHoldResultProgressPanel(LotHoldSelectionPanel p_ControlWindow, boolean isBankHold, String claimMemo, Vector<Object> lotList, Hashtable<Object, Vector<HoldLotAttributes>> lotListWithAttrib ) {
        super (p_ControlWindow);
        this.m_ControlWindow = p_ControlWindow;
        this.m_claimMemo = claimMemo;

        m_isBankHold = isBankHold;
        m_theReleaseLotList = lotList;
        m_theReleaseLots = lotListWithAttrib;
        // The release starts from the constructor itself, with this panel as the source of the
        // action.
        CPerformLotReleaseAction theAction = new CPerformLotReleaseAction();
        theAction.execute(this);

    }

    protected class CPerformLotReleaseAction extends UIAction {
        
        protected void onAction(ActionEvent p_theData) throws UIException {
            String theActivity = "MHOR.Activity.DoReleaseLots";
            try {
                // Marks the activity as busy and locks the layered pane; both are undone in the
                // finally block, whether the run succeeds or fails.
                m_ControlWindow.getUIPlugIn().setActive(true, theActivity);
                m_ControlWindow.getLayeredPane().lock();

                // Set before the dialog is shown, so that a first button press is treated as a
                // cancel request and not as a close.
                m_theRunFlag = true;

                // Must run before the rows are filled, because every row starts out pointing at
                // the not-done entry.
                createIconLabels();
                
                
                m_theProgressModel.setColumnIdentifiers(TABLE_HEADER);
                m_theProgressModel.setColumnCount(TABLE_HEADER.length);
                m_theProgressModel.setRowCount(m_theReleaseLotList.size());
                for (int i = 0; i < m_theReleaseLotList.size(); i++) {
                    Object theLotInfo = m_theReleaseLotList.elementAt(i);
                    m_theProgressModel.setValueAt(theLotInfo.toString(), i, COL_LOTID);
                    m_theProgressModel.setValueAt(m_theNotDoneLabelEntry, i, COL_ICON);
                    
                    // An empty string marks a lot with no result yet; resultWasOK counts such a
                    // row as failed.
                    m_theProgressModel.setValueAt( "", i, COL_RESULT);                        
                }

                Panel theProgressPanel = new Panel();
                theProgressPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
                theProgressPanel.setLayout(new BorderLayout(10, 10));

                Panel theProgressBarPanel = new Panel();
                // The maximum is the lot count plus two: one step per lot and two more for the
                // wrap-up. With 3 lots the bar ends the loop at 3, then reaches 4 and finally 5.
                final ProgressBar theProgressBar = new ProgressBar(0, m_theReleaseLotList.size() + 2);
                final String  progressText = LanguageManager2.getString(PROCESS_LABEL_1);
                final Label theProgressLabel = new Label(progressText + " 0 / "
                        + m_theReleaseLotList.size());
                theProgressBarPanel.add(theProgressLabel, BorderLayout.NORTH);
                theProgressBarPanel.add(theProgressBar, BorderLayout.CENTER);
                theProgressPanel.add(theProgressBarPanel, BorderLayout.NORTH);

                Table theProgressTable = new Table(m_theProgressModel);
                theProgressTable.setPreferredScrollableViewportSize(new Dimension(600, 300));
                theProgressTable.setShading(true);
                theProgressTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
                theProgressTable.setEditable(false);
                theProgressTable.setRowSelectionAllowed(false);
                theProgressTable.getColumnModel().getColumn(COL_LOTID).setMinWidth(80);
                theProgressPanel.add(new ScrollPane(theProgressTable, true), BorderLayout.CENTER);

                final InternalDialog theProgressDialog = InternalDialog.createDialog(
                        m_ControlWindow.getLayeredPane(), TITEL_RESULT_DLG, theProgressPanel, new String[] { "fabgui.GUI.Button.0004" });
                // While a run is in progress, a button press disables the dialog, clears the run
                // flag and returns false. Once the run is over it returns true.
                theProgressDialog.show("fabgui.GUI.Button.0004", new DialogCallback() {
                    public boolean onButton(String theID) {
                        if (m_theRunFlag) {
                            theProgressDialog.setEnabled(false);
                            m_theRunFlag = false;
                            return false;
                        } else {
                            return true;
                        }
                    }
                });
                theProgressDialog.setName("LotReleaseProgressBar");

                // Stored so that done() can dispose this dialog later.
                m_theOpenDialog = theProgressDialog;

                for (int i = 0; i < m_theReleaseLotList.size(); i++) {
                    // Once the run flag has been cleared, this lot and every later one go to the
                    // cancel branch without calling any release interface.
                    if(m_theRunFlag){
                        try{

                            Hashtable<String, String> txResults = new Hashtable<String, String>();
                            
                            if(m_isBankHold){
                            
                                String[] releaseLotsArray = new String[1];
                                // List entries are cast to String here, although the table showed
                                // them via toString, so the list must hold lot ID strings. Each
                                // call releases exactly one lot.
                                releaseLotsArray[0] = (String) m_theReleaseLotList.elementAt(i); // only one lot possible
                                
                                // Passes "ALL" and the claim memo given to the constructor; the
                                // returned map is read by evaluateResult.
                                txResults = m_ControlWindow.getReleaseIfc().releaseBankLots(releaseLotsArray, "ALL", m_claimMemo);
                                
                               
                                evaluateResult(txResults, i);

                            } else {
                                String currentLot = (String) m_theReleaseLotList.elementAt(i); // only one lot possible
                                Vector<HoldLotAttributes> currentAttributes = m_theReleaseLots.get(currentLot);
                                // Copies the hold attributes that belong to this lot from the map
                                // into the array form the release call expects.
                                HoldLotAttributes [] attributes = new HoldLotAttributes[currentAttributes.size()];
                                for(int z1 = 0; z1 < currentAttributes.size(); z1 ++){
                                    attributes[z1] = currentAttributes.get(z1);
                                } // for
                               
                                txResults = m_ControlWindow.getLotCtrlCommonReleaseIfc().releaseLots(currentLot, "ALL", attributes);                    
                                
                                evaluateResult(txResults, i);
                                
                            }
                            

                        } catch (UIException e1){

                            // A UIException is only logged. The row keeps the not-done icon and
                            // its empty result, so resultWasOK reports failure.
                            log.error("UIException while releaseLots isBankHold =  "+m_isBankHold, e1);
                            
                        } catch (Throwable ex){

                            // Any other failure shows the error icon and puts the exception's
                            // localized message, wrapped in HTML, into the result column.
                            m_theProgressModel.setValueAt(m_theErrorLabelEntry, i, COL_ICON);
                            LabelEntry l_Entry = new LabelEntry(new Label(), "<html>"+ex.getLocalizedMessage()+"</html>");
                            m_theProgressModel.setValueAt(l_Entry, i, COL_RESULT);
                        }
                    }else{
                        // A lot skipped after a cancel is marked with the error icon and the text
                        // Canceled.
                        m_theProgressModel.setValueAt(m_theErrorLabelEntry, i, COL_ICON);
                        LabelEntry l_Entry = new LabelEntry(new Label(), "Canceled");

                        m_theProgressModel.setValueAt(l_Entry, i, COL_RESULT);

                    }
                    // Progress counts processed lots, canceled ones included. After the second of
                    // four lots the label reads "2 / 4".
                    theProgressBar.setValue(i + 1);
                    theProgressLabel.setText(progressText + " " + (i + 1) + " / "
                            + m_theReleaseLotList.size());
                }

                // Disables the dialog during the five-second wrap-up, so its button cannot be
                // pressed until the new button is set.
                theProgressDialog.setEnabled(false);

                // PROCESS_LABEL_2 is set as text as it stands, while PROCESS_LABEL_1 was looked up
                // through LanguageManager2.
                theProgressLabel.setText(PROCESS_LABEL_2);
                Thread.sleep(5000);
                theProgressBar.setValue(theProgressBar.getValue() + 1);
                theProgressLabel.setText(PROCESS_LABEL_3);
                theProgressBar.setValue(theProgressBar.getValue() + 1);
                // Replaces the button. The run flag is cleared below, so the next press makes the
                // callback return true.
                theProgressDialog
                        .setButtons(new String[] { LanguageManager2
                                .getString("fabgui.LotHoldResultProgressPanel.Button.0001") });
                theProgressDialog.setEnabled(true);

                m_theRunFlag = false;

                log.info("Finished release for [" + m_theReleaseLotList.size() + "] lots.");
            } catch (Throwable ex) {

                
                // Reached if anything outside the per-lot try fails. It reports a generic error,
                // and the finally block still unlocks the screen and refreshes the search.
                log.error("Error release lots: ", ex);
                OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), 
                        "Lot Release", "Error", "Exception occured ", OptionPane.OPTION_OK);
                return;
            } finally {
                m_ControlWindow.getUIPlugIn().setActive(false, theActivity);
                m_ControlWindow.getLayeredPane().unlock();
                // Reruns the search on the selection panel, so the list reflects the lots that
                // were released.
                m_ControlWindow.doPerformSearch(this);
                
                // The dialog closes by itself only when every lot succeeded; otherwise it stays
                // open with the per-lot results.
                if (resultWasOK()){
                    done();
                }
            }
        }        
        
        /**
         * Loads the OK, error and warning icons from the classpath under ICON_LOCATION and wraps
         * each in a LabelEntry with empty text.
         */
        private void createIconLabels() {
            
            // Set "Ok" Image
            Label theOKLabel = new Label();
            theOKLabel.setIcon(new ImageIcon(getClass().getResource(
                    ICON_LOCATION+"OK.gif")));
            m_theOKLabelEntry = new LabelEntry(theOKLabel, "");
            
            // Set Error Image 
            Label theErrorLabel = new Label();
            theErrorLabel.setIcon(new ImageIcon(getClass().getResource(
                    ICON_LOCATION+"error.gif")));
            m_theErrorLabelEntry = new LabelEntry(theErrorLabel, "");
            
            // Set "not done yet" Image
            Label theNotDoneLabel = new Label();
            theNotDoneLabel.setIcon(new ImageIcon(getClass().getResource(
                    ICON_LOCATION+"Warning.gif")));
            m_theNotDoneLabelEntry = new LabelEntry(theNotDoneLabel, "");

        }
        
        
        /**
         * A non-empty result must carry returnCode. "0" gives the OK icon and the text Ok; any
         * other code gives the error icon and the text Error. In both cases msgLine goes into the
         * tooltip. An empty map is shown as an error with RESULT_IS_EMPTY.
         */
        private void evaluateResult( Hashtable<String, String> txResults, int i) {
            if( txResults.size() > 0){
                String returnCode = txResults.get("returnCode");
                String msgLine = txResults.get("msgLine");

                LabelEntry theResultEntry = (returnCode
                        .equals("0")) ? m_theOKLabelEntry
                        : m_theErrorLabelEntry;

                m_theProgressModel.setValueAt(theResultEntry, i, COL_ICON);
                LabelEntry l_Entry = (returnCode
                        .equals("0")) ? new LabelEntry(OK) : new LabelEntry(
                        new Label(), "Error");
                
                l_Entry.setToolTipText("Details: " + msgLine);

                m_theProgressModel.setValueAt(l_Entry, i, COL_RESULT);
            } else {
                m_theProgressModel.setValueAt(m_theErrorLabelEntry, i, COL_ICON);
                LabelEntry l_Entry = new LabelEntry(new Label(), RESULT_IS_EMPTY );
                
                l_Entry.setToolTipText("Details: " + RESULT_IS_EMPTY);

                m_theProgressModel.setValueAt(l_Entry, i, COL_RESULT);
                
            }
        }
        
        /**
         * Returns true only if the result column of every row holds a LabelEntry whose text equals
         * OK. A canceled, failed or unprocessed row makes it false. With no rows at all it returns
         * true.
         */
        private boolean resultWasOK(){
            for (int i = 0; i < m_theProgressModel.getRowCount(); i++){
                // rows without a result still hold the initial empty string
                Object value = m_theProgressModel.getValueAt(i, COL_RESULT);
                if (!(value instanceof LabelEntry) || !((LabelEntry) value).getText().equals(OK)){
                    return false;
                }
            }
            return true;
        }
        

        /**
         * Prints the throwable's stack trace into an in-memory writer and returns the text.
         */
        public String getStringOfStackTrace(Throwable p_Throwable) {
            StringWriter sw = new StringWriter();
            p_Throwable.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        }
    }

    /**
     * Disposes the progress dialog if it has been shown; before that, m_theOpenDialog is still
     * null and nothing happens.
     */
    public void done() {
        if (m_theOpenDialog != null) {

            m_theOpenDialog.dispose();
        }
    }
    
}
