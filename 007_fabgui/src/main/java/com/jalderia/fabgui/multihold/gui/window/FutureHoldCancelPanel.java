/*
 * Builds a Swing screen for finding future holds on lots and cancelling the chosen ones. The
 * constructor fetches two services from the plug-in's service manager. createGUI then loads the
 * FutureHold and FutureHoldCancel reason codes into two combo boxes and lays out a search area, a
 * result table and a cancel area. SearchButtonAction checks the search fields, asks the common
 * service for matching FHoldCancelDataRow objects and swaps them into the table's base model,
 * which sits under a sorter and a filterer. Selection changes and cancel-reason changes decide
 * again whether the cancel button is enabled, and the cancel action gets this panel and reads the
 * selection, reason and memo through the public getters.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.FHoldCancelDataRow;
import com.jalderia.fabgui.multihold.data.FHoldCancelTableModel;
import com.jalderia.fabgui.multihold.data.FutureCancelButtonAction;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.multihold.service.MultiHoldDataInterface;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.HidePane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Panel to search future holds of lots by user, lot ID or logical recipe and reason code, and to cancel the selected
 * future holds with a cancel reason code and a claim memo.
 */
@SuppressWarnings("serial")
public final class FutureHoldCancelPanel extends Panel implements MultiHoldConstants {

    private static Logger log = Logger.getLogger(LotHoldSelectionPanel.class);

    /**
     * Hosting window. It is also cast to FutureHoldCancelWindow to read its DEBUG flag when the
     * user lacks the set-future-hold right.
     */
    private UIWindow parentWindow;
    private UIPlugInInterface m_PlugInIfc;
    /**
     * Only handed out through getReleaseIfc; the reason codes and the future-hold search go
     * through lotCtrlCommonDataIfc instead.
     */
    private MultiHoldDataInterface m_MultiHoldReleaseDataIfc;
    private LotCtrlCommonDataInterface lotCtrlCommonDataIfc;

    private ProgressDialog m_ProgrDlg;

    private LayeredPane layeredPane;

    //input field
    private TextField userField = new TextField("*");
    /**
     * Both text search fields start as "*", so with the "*" reason code a search is refused until
     * the user narrows at least one of them.
     */
    private TextField valueField = new TextField("*");
    private TextField reasonCodeDescField = new TextField("");
    private TextField cancelRCDescField = new TextField("");
    private TextArea claimMemo = new TextArea();

    private ComboBox cancelReasonCodeSelect = new ComboBox();
    private ComboBox filterSelect = new ComboBox(new String[] { "Lot ID", "Logical Recipe" });
    private ComboBox reasonCodeSelect = new ComboBox();

    private Button searchButton = new Button("fabgui.ProcessHoldSelectionPanel.Button.0001", 110);

    private Button futureHoldCancelButton;

    private SearchButtonAction searchAction = null;
    private FutureCancelButtonAction futureHoldCancelAction = null;

    private Table table = null;
    private FilterHeader filterHeader;

    private Label message = new Label("");

    /**
     * Reason codes for the search combo and for the cancel combo, sorted by code. loadReasonCodes
     * fills them once, before createGUI adds them to the combos.
     */
    private List<ReasonCodeObject> sortedFutureHRCodes = null;
    private List<ReasonCodeObject> sortedFutureHCRCodes = null;

    /**
     * Constructor of this class. It construct the GUI component of this class.
     * 
     * @param parent
     *            the hosting UIWindow of this class.
     * @throws UIException
     *             if any error occurs while constructing objects
     */
    public FutureHoldCancelPanel(UIWindow parent) throws UIException {
        // The services are looked up before createGUI because loadReasonCodes reads
        // lotCtrlCommonDataIfc. The layered pane is installed as the window's work place before
        // the progress dialog is created on it.
        parentWindow = parent;

        try {
            m_PlugInIfc = parent.getUIPlugIn();
            m_MultiHoldReleaseDataIfc = (MultiHoldDataInterface) m_PlugInIfc.getServiceManager().getLocalService("MH.Service.MultiHoldService");
            lotCtrlCommonDataIfc = (LotCtrlCommonDataInterface) m_PlugInIfc.getServiceManager().getLocalService("LCOMM.Service.LotCtrlCommonService");

            layeredPane = new LayeredPane(this);
            parentWindow.setWorkPlace(layeredPane, false);
            m_ProgrDlg = new ProgressDialog(m_PlugInIfc, layeredPane);

            displayProgress(LanguageManager2.getString("fabgui.MH.Progress.0002"));
            createGUI();

        } finally {
            // Runs even when construction throws, which is why hideProgress accepts a null dialog.
            hideProgress();
        }
    }

    private void createGUI() {
        // hold reason codes combobox
        loadReasonCodes();

        // Index 0 of each combo is a placeholder. "*" lets the search match any reason code, and
        // the empty cancel entry keeps the cancel button disabled, since
        // isFutureCancelButtonEnabled requires an index other than 0.
        reasonCodeSelect.addItem(new ReasonCodeObject("*", "", ""));
        cancelReasonCodeSelect.addItem(new ReasonCodeObject("", "", ""));

        for (ReasonCodeObject r : sortedFutureHRCodes) {
            reasonCodeSelect.addItem(r);
        }

        for (ReasonCodeObject cr : sortedFutureHCRCodes) {
            cancelReasonCodeSelect.addItem(cr);
        }
        // Each combo gets its own RCListener, which tells the two apart by event source.
        reasonCodeSelect.addActionListener(new RCListener());
        cancelReasonCodeSelect.addActionListener(new RCListener());

        LabeledInput liUser = new LabeledInput("fabgui.MH.FHCANCELPANEL.0008", userField);
        LabeledInput liFilter = new LabeledInput("fabgui.MH.FHCANCELPANEL.0001", filterSelect);
        LabeledInput liValue = new LabeledInput("fabgui.MH.Label.0011", valueField);

        LabeledInput liRC = new LabeledInput("fabgui.MH.FHCANCELPANEL.0002", reasonCodeSelect);
        LabeledInput liRCDesc = new LabeledInput("fabgui.MH.FHCANCELPANEL.0003", reasonCodeDescField);
        reasonCodeDescField.setEditable(false);
        reasonCodeDescField.setEnabled(false);
        cancelRCDescField.setEditable(false);
        cancelRCDescField.setEnabled(false);

        LabeledInput liCancelRC = new LabeledInput("fabgui.MH.FHCANCELPANEL.0004", cancelReasonCodeSelect);
        LabeledInput liCancelRCDesc = new LabeledInput("fabgui.MH.FHCANCELPANEL.0003", cancelRCDescField);
        LabeledInput liCancelClaimMemo = new LabeledInput("fabgui.MH.FHCANCELPANEL.0009", claimMemo);

        liUser.setPreferredSize(new Dimension(120, 35));
        liValue.setPreferredSize(new Dimension(120, 35));
        liFilter.setPreferredSize(new Dimension(120, 35));
        liRC.setPreferredSize(new Dimension(120, 35));
        liRCDesc.setPreferredSize(new Dimension(360, 35));

        liCancelRC.setPreferredSize(new Dimension(120, 35));
        liCancelRCDesc.setPreferredSize(new Dimension(240, 35));
        liCancelClaimMemo.setPreferredSize(new Dimension(360, 70));

        //create actions
        createButtonActions();

        //add search action
        valueField.addKeyListener(new SearchTextFieldListener(searchAction));

        Panel filter = new Panel();

        // Four columns with wrap: the first row holds user, filter, value and the search button.
        // The second row holds the reason code and its description spanning three columns, and the
        // message label spans all four on a third row.
        MigLayout mlfilter = new MigLayout("wrap", // layout constraints
                "[][][][]", // column constraints
                "[][]"); // row constraints
        filter.setLayout(mlfilter);
        filter.add(liUser);
        filter.add(liFilter);
        filter.add(liValue);
        filter.add(searchButton);

        filter.add(liRC);
        filter.add(liRCDesc, "span 3");
        filter.add(message, "span 4");

        Panel pNorth = new Panel(false); // dont show border
        MigLayout ml = new MigLayout("wrap", // layout constraints
                "[]", // column constraints
                "[]"); // row constraints
        pNorth.setLayout(ml);
        pNorth.add(filter);

        // Ctrl+V in the value field goes to ListCopyPasteAction along with searchAction.
        // createButtonActions above must already have created that action, or these listeners
        // would receive null.
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false);
        valueField.registerKeyboardAction(new ListCopyPasteAction(valueField, searchAction), "Paste", paste, JComponent.WHEN_FOCUSED);

        Panel cancelPanel = new Panel(false); // don't show border
        // The first row holds the cancel reason, its description over two columns and then the
        // cancel button; the second row holds the claim memo spanning three columns.
        MigLayout mlSouth = new MigLayout("wrap, center", // layout constraints
                "[][][][]", // column constraints
                "[][]"); // row constraints
        cancelPanel.setLayout(mlSouth);

        cancelPanel.add(liCancelRC);
        cancelPanel.add(liCancelRCDesc, "span 2");
        cancelPanel.add(futureHoldCancelButton);
        cancelPanel.add(liCancelClaimMemo, "span 3");

        Panel pSouth = new Panel(false); // dont show border
        MigLayout mls = new MigLayout("wrap", // layout constraints
                "[]", // column constraints
                "[]"); // row constraints
        pSouth.setLayout(mls);
        pSouth.add(cancelPanel);

        HidePane pUpperHide = new HidePane(pNorth);
        HidePane pLowerHide = new HidePane(pSouth);

        Panel center = new Panel(false);

        // The chain is Table over TableSorter over TableFilterer. The filterer's base model starts
        // as an empty FHoldCancelTableModel until the first search replaces it.
        setListTable();
        TableSorter ts = (TableSorter) table.getModel();
        TableFilterer tf = (TableFilterer) ts.getTableModel();
        tf.setTableModel(new FHoldCancelTableModel(new LinkedList()));

        center.add(new ScrollPane(table));

        add(pUpperHide, "North"); // add North
        add(center, "Center"); // add resize component in center
        add(pLowerHide, "South"); // add South
    }

    /**
     * Turns a map from code to strings into ReasonCodeObjects ordered by code, for example keys
     * "B2" and "A1" give A1 then B2. Each map value needs at least two entries for the indexing
     * below, and an empty map yields an empty list.
     */
    private List<ReasonCodeObject> getSortedCodes(Map<String, String[]> codes) {

        List<ReasonCodeObject> sikeys = new LinkedList<ReasonCodeObject>();
        String[] set = codes.keySet().toArray(new String[codes.size()]);
        Arrays.sort(set); // alphabetical order by reason code
        for (String s : set) {
            String[] descs = codes.get(s);
            sikeys.add(new ReasonCodeObject(s, descs[0].toString(), descs[1].toString()));
        }

        return sikeys;
    }

    /**
     * Gives the filter header, the sorter and the filterer the same table header, so header clicks
     * and filter input act on the shown rows. Multiple-interval selection lets several holds be
     * cancelled at once.
     */
    private void setListTable() {
        TableFilterer tableFilterer = new TableFilterer();
        filterHeader = new FilterHeader(tableFilterer);

        TableSorter tableSorter = new TableSorter(tableFilterer);

        // if any Integer obj load in the table use this comparator for sorting
        tableSorter.setColumnComparator(Object.class, new TableIntegerComparator());
        table = new Table(tableSorter);
        table.setTableHeader(filterHeader);
        tableFilterer.setTableHeader(table.getTableHeader());
        tableSorter.setTableHeader(table.getTableHeader());
        table.setShading(true);
        table.setEditable(false);
        table.setOversizeable(true);
        table.setSelectionOnTop(false);
        table.setMultiRowEditable(false);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // add ListSelect listener
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener());
        // add right click Filter action
        TableFilterMouseListener filterMouseListener = new TableFilterMouseListener(table);

        table.addMouseListener(filterMouseListener);
        tableSorter.setTableHeader(table.getTableHeader());
    }

    /**
     * The cancel button starts disabled and is only enabled later through
     * isFutureCancelButtonEnabled. Its action gets this panel so it can read the rows, the reason
     * and the memo.
     */
    private void createButtonActions() {
        searchAction = new SearchButtonAction();
        searchButton.setActionListener(searchAction);
        searchButton.setActionCommand("view");

        futureHoldCancelButton = new Button("fabgui.MH.FHCANCELPANEL.0005", 200);
        futureHoldCancelAction = new FutureCancelButtonAction(this);
        futureHoldCancelButton.setActionListener(futureHoldCancelAction);
        futureHoldCancelButton.setEnabled(false);
    }

    /**
     * If a service call throws, the error is only logged, and any list not yet assigned keeps its
     * previous value, null on the first call.
     */
    private void loadReasonCodes() {
        try {
            Map<String, String[]> futureReasonCodes = lotCtrlCommonDataIfc.getReasonCodes("FutureHold");
            sortedFutureHRCodes = getSortedCodes(futureReasonCodes);

            Map<String, String[]> futureCancelReasonCodes = lotCtrlCommonDataIfc.getReasonCodes("FutureHoldCancel");
            sortedFutureHCRCodes = getSortedCodes(futureCancelReasonCodes);

        } catch (Exception ex) {
            log.error("loadReasonCodes", ex);
        }
    }

    /**
     * action when user click the search button. This searches the future holds matching the lot ID or logical recipe,
     * reason code and user.
     */
    public class SearchButtonAction extends UIAction {

        /**
         * One-shot ID set by the constructor or setLotIds. The next search uses it instead of the
         * value field and then clears it.
         */
        private String lotId = null;

        public SearchButtonAction() {
            super();
        }

        public SearchButtonAction(String lotId) {
            super();
            this.lotId = lotId;
        }

        public void setLotIds(String pLotId) {
            this.lotId = pLotId;
        }

        /**
         * Counts the characters left after removing '*', '?' and spaces: "A*B ?" gives 2, and null
         * gives 0.
         */
        private int getNonWildCardChars(String text) {
            if (text == null)
                return 0;

            String nonWildCards = text.replaceAll("[*? ]", "");

            return nonWildCards.length();
        }

        /**
         * A search needs at least one real character across reason code, user and value. With user
         * "*", value "*" and reason "*" the total is 0 and the search is refused.
         */
        private boolean isValidSearchSelection() {
            int nonWildCardChars = 0;

            nonWildCardChars += getNonWildCardChars(reasonCodeSelect.getSelectionText());
            nonWildCardChars += getNonWildCardChars(userField.getText());
            nonWildCardChars += getNonWildCardChars(valueField.getText());

            return nonWildCardChars > 0;
        }

        public void onAction(ActionEvent e) {
            PFMEventObject pfmObject = new PFMEventObject("FutureHoldCancel", "FutureHoldCancelPanel", "show multiple future holds");
            pfmObject.startMeasure();

            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // On refusal the cursor is reset here, because the finally block below is never
            // reached on this path.
            if (!isValidSearchSelection()) {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                setErrorMessage(LanguageManager2.getString("fabgui.MH.FHCANCELPANEL.0007"));
                return;
            }

            String recipeIn = "";
            String id;

            if (lotId == null) {
                // The whole text is used; the service searches each '|'-separated ID. For example,
                // "LOT1|ABC" searches "LOT1" and "ABC".
                id = valueField.getText();
            } else {
                // The override is cleared so the following search reads the value field again.
                id = lotId;
                lotId = null;
            }

            try {
                displayProgress(LanguageManager2.getString("fabgui.MH.Progress.0001"));
                // For a logical recipe only the first '|'-separated part is sent as the recipe, so
                // "R1|R2" gives "R1", while id still carries the whole text.
                if (filterSelect.getSelectedItem().equals("Logical Recipe")) {
                    recipeIn = valueField.getText().split("\\|")[0];
                }

                TableSorter ts = (TableSorter) table.getModel();
                TableFilterer tf = (TableFilterer) ts.getTableModel();

                // The reason combo's selection text and the raw user text are passed on as they
                // are, wildcards included.
                List<FHoldCancelDataRow> fHolds = lotCtrlCommonDataIfc.getFutureHoldLots(id, recipeIn, reasonCodeSelect.getSelectionText(), userField.getText());
                setMessage(fHolds.size() + " " + LanguageManager2.getString("fabgui.MH.FHCANCELPANEL.0006"));

                // The table is hidden while the new base model replaces the old one under the
                // sorter and filterer, then shown again.
                table.setVisible(false);
                tf.setTableModel(new FHoldCancelTableModel(fHolds));
                table.setVisible(true);               

            } catch (Exception ex) {
                // On failure the exception message is shown in red and the table keeps the
                // previous results.
                setErrorMessage(ex.getMessage());
                log.error(ex);

            } finally {
                // Runs after success or failure: it restores the cursor, closes the performance
                // measure started above and hides the progress dialog.
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                pfmObject.endMeasureUI(m_PlugInIfc, true);
                hideProgress();
            }
        }
    }

    public class TableSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Skips intermediate events while a selection is still changing, and decides the
            // cancel button's state only once the selection settles.
            if (e.getValueIsAdjusting())
                return;

            futureHoldCancelButton.setEnabled(isFutureCancelButtonEnabled());
        }
    }

    /**
     * True only when all of these hold: a table and model exist, the user has MH.Right.SetFH or
     * the parent's DEBUG flag is set, at least one row is selected, and a cancel reason other than
     * the empty placeholder at index 0 is chosen.
     */
    private boolean isFutureCancelButtonEnabled() {

        if ((table == null) || (table.getModel() == null)) {
            return false;
        }
        // check User Right
        if (!RightsCheck.getUserRight(m_PlugInIfc, "MH.Right.SetFH") && !((FutureHoldCancelWindow)parentWindow).DEBUG ) {
            return false;
        }
        if (table.getSelectedRowCount() > 0 && table.getRowCount() > 0 && cancelReasonCodeSelect.getSelectedIndex() != 0)
            return true;
        else
            return false;
    }

    public void displayProgress(final String text) {
        m_ProgrDlg.display(text);
    }

    public void hideProgress() {
        // The dialog is hidden later on the event thread. The null check covers the constructor's
        // finally block running before the dialog was created.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (m_ProgrDlg != null)
                    m_ProgrDlg.hide();
            }

        });

    }

    public LayeredPane getLayeredPane() {
        return layeredPane;
    }

    public UIPlugInInterface getUIPlugIn() {
        return m_PlugInIfc;
    }

    public MultiHoldDataInterface getReleaseIfc() {
        return m_MultiHoldReleaseDataIfc;
    }

    public LotCtrlCommonDataInterface getLotCtrlCommonReleaseIfc() {
        return lotCtrlCommonDataIfc;
    }

    public Table getTable() {
        return table;
    }

    public ReasonCodeObject getSelectedCancelReason() {
        return (ReasonCodeObject) cancelReasonCodeSelect.getSelectedItem();
    }

    public String getCancelMemo() {
        return claimMemo.getText();
    }

    public void setMessage(String msg) {
        message.setForeground(Color.black);
        message.setText(msg);
    }

    public void setErrorMessage(String error) {
        message.setForeground(Color.red);
        message.setText(error);
    }

    /**
     * View indices are mapped through the sorter and then the filterer to base-model rows, so
     * sorting or filtering never picks the wrong hold. The list follows the order returned by
     * table.getSelectedRows.
     */
    public List<FHoldCancelDataRow> getSelectedRows() {
        List<FHoldCancelDataRow> selRows = new ArrayList<FHoldCancelDataRow>();
        TableSorter ts = (TableSorter) table.getModel();
        TableFilterer tf = (TableFilterer) ts.getTableModel();
        FHoldCancelTableModel tm = (FHoldCancelTableModel) tf.getTableModel();
        for (int i : table.getSelectedRows()) {
            selRows.add(tm.getRow(tf.getModelRowIndex(ts.getModelRowIndex(i))));
        }
        return selRows;
    }

    /**
     * Removes the row from the base model that lies beneath both sorter and filterer.
     */
    public void removeRow(FHoldCancelDataRow row) {
        TableSorter ts = (TableSorter) table.getModel();
        TableFilterer tf = (TableFilterer) ts.getTableModel();
        FHoldCancelTableModel tm = (FHoldCancelTableModel) tf.getTableModel();
        tm.removeRow(row);
    }

    /**
     * Runs a new action with no lot ID override, so the search reads the current field values.
     */
    public void doPerformSearch(Object theSource) {
        new SearchButtonAction().execute(theSource);
    }

    /**
     * Serves both combos: each selection copies the reason's description into the matching
     * read-only field and its tooltip, and the cancel combo also decides the cancel button's state
     * again. The instanceof checks skip selected items that are not ReasonCodeObjects, null
     * included.
     */
    private class RCListener extends UIAction {

        public void onAction(ActionEvent e) {
            if (e.getSource().equals(reasonCodeSelect)) {
                if (reasonCodeSelect.getSelectedItem() instanceof ReasonCodeObject) {
                    String desc = ((ReasonCodeObject) reasonCodeSelect.getSelectedItem()).getDescription();
                    reasonCodeDescField.setText(desc);
                    reasonCodeDescField.setToolTipText(desc);
                }
            } else if (e.getSource().equals(cancelReasonCodeSelect)) {
                if (cancelReasonCodeSelect.getSelectedItem() instanceof ReasonCodeObject) {
                    String desc = ((ReasonCodeObject) cancelReasonCodeSelect.getSelectedItem()).getDescription();
                    cancelRCDescField.setText(desc);
                    cancelRCDescField.setToolTipText(desc);
                    futureHoldCancelButton.setEnabled(isFutureCancelButtonEnabled());
                }
            }
        }
    }

}
