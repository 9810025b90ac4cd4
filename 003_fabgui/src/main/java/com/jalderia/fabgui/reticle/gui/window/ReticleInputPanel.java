/*
 * Builds the reticle transport form for users with the execute right, and a message panel for
 * everyone else. The user enters a reticle or pod ID and presses Check, which asks the reticle
 * service for the current stocker, stores the answer in m_reticleData and refills the destination
 * list. Start then sends a StockOut or Move for that ID together with the stored data. Query lists
 * the pods of a chosen stocker in the table, and clicking a row copies its ID back into the input
 * field. Every service call passes the portal user's name and password. setApplicationWorking
 * disables the controls around each call, and each action then re-enables its own set.
 */
package com.jalderia.fabgui.reticle.gui.window;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.reticle.ReticleConstants;
import com.jalderia.fabgui.reticle.data.ReticleData;
import com.jalderia.fabgui.reticle.service.ReticleDataInterface;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Panel holding the form controls; the inner action classes read and write its fields directly.
 */
class ReticleInputPanel extends Panel implements ReticleConstants {

    // ============================ \\
    // --- STATIC VARIABLES --- \\
    // ============================ \\

    private static final Logger LOG = Logger.getLogger(ReticleInputPanel.class);

    // ======================== \\
    // --- OBJECT VARIABLES --- \\
    // ======================== \\

    private UIPlugInInterface m_PlugInIfc = null;
    /**
     * Looked up by service name in the constructor; it stays null if that lookup throws.
     */
    private ReticleDataInterface m_ReticleDataIfc;

    // Controls
    private TextField m_ReticleField;
    /**
     * Read-only display filled by Check with the stocker name plus " (BRS)" or " (RPS)", or the
     * equipment name plus " (EQP)".
     */
    private TextField m_currStationField;
    /**
     * Status line: red text for failures, black for normal replies.
     */
    private Label m_StateLabel;
    /**
     * updateDestinationBox always puts "Current" as the first entry, ahead of the fetched targets.
     */
    private ComboBox m_DestinationBox;
    private Button m_StartButton;
    private Button m_CheckButton;
    /**
     * The selected text is upper-cased before use, so the service receives "STOCKOUT" or "MOVE".
     */
    private ComboBox m_MethodBox;
    /**
     * Stocker list for Query, filled once in createGUI from a STOCKOUT/STOCKER target request.
     */
    private ComboBox m_RetStockerBox;
    /**
     * Two columns: pod ID and reticle IDs.
     */
    private DefaultTableModel m_TableModel;
    private Button m_QueryButton;
    private Table m_QueryTable;

    /**
     * Set in createGUI from the security manager; its user and password go with every service
     * call.
     */
    private PortalUserObject portalUser = null;

    /**
     * Written by CheckAction and null until then; getTargets and StartAction pass whatever value
     * it holds at call time.
     */
    private ReticleData m_reticleData = null;

    // =========================== \\
    // --- PUBLIC FUNCTIONS --- \\
    // =========================== \\

    public ReticleInputPanel(UIWindow parent) {
        // If getUIPlugIn or the service lookup throws, the fields set so far remain and the rest
        // stay null.
        try {
            m_PlugInIfc = parent.getUIPlugIn();
            m_ReticleDataIfc = (ReticleDataInterface) m_PlugInIfc.getServiceManager().getLocalService("Reticle.Service.ReticleService");
        } catch (UIException e) {
            LOG.error("UIException - ReticleInputPanel: ", e);
        }
        // Runs even when the lookup above failed.
        createGUI();
    }

    public void createGUI() {

        // Stays false if the right is missing or if reading the security manager throws, which
        // selects the message panel below.
        boolean execute = false;

        try {
            // Any exception here, including a failed cast, is only logged.
            portalUser = (PortalUserObject) m_PlugInIfc.getSecurityManager();
            if (portalUser.hasRight("Reticle.Right.Execute")) {
                execute = true;
            }
        } catch (Exception e) {
            LOG.error("Could not get the PortalUser object!");
        }

        try {
            if (execute) {
                // ---------------------------- \\
                // --- ADDED BY MIGLAYOUT --- \\
                // ---------------------------- \\

                Panel mainPanel = new Panel();
                ScrollPane mainScrollPane = new ScrollPane(mainPanel);

                // Six columns separated by 20 pixel gaps with the last one growing, and a growing
                // bottom row for the table.
                mainPanel.setLayout(new MigLayout("insets 10 10 10 10", "[]20[]20[]20[]20[]20[grow]", "[][][][][grow]"));

                // ------- Static Controls ------ \\

                // Row 1: Reticle, Method, Destination
                MyLabel reticleLabel = new MyLabel(LanguageManager2.getString("fabgui.ReticleInputPanel.Label.0002"));
                // Starts as a single space, which trims to empty, so Check stays disabled until
                // the user types.
                m_ReticleField = new TextField(" ");
                m_ReticleField.setColumns(10);
                // Enables Check only while the field holds non-blank text.
                m_ReticleField.addKeyListener(new ReticleFieldKeyListener());

                MyLabel methodLabel = new MyLabel(LanguageManager2.getString("fabgui.ReticleInputPanel.Label.0003"));
                m_MethodBox = new ComboBox(new String[] { "StockOut", "Move", });
                // Fixes the width at 100 and keeps the combo box's own preferred height.
                m_MethodBox.setPreferredSize(new Dimension(100, (int) m_MethodBox.getPreferredSize().getHeight()));
                // Each change of method fetches new targets and enables Start; CheckAction
                // detaches this listener while it resets the selection.
                m_MethodBox.addActionListener(new GetTargetAction());

                MyLabel currStationLabel = new MyLabel(LanguageManager2.getString("fabgui.ReticleInputPanel.Label.0005"));
                m_currStationField = new TextField(" ");
                // Display only; CheckAction and the table click listener set its text.
                m_currStationField.setEnabled(false);
                m_currStationField.setColumns(10);

                MyLabel destinationLabel = new MyLabel(LanguageManager2.getString("fabgui.ReticleInputPanel.Label.0004"));
                m_DestinationBox = new ComboBox();
                // Placeholder until a Check or method change loads the real targets.
                m_DestinationBox.addItem("Current");

                // buttons
                m_CheckButton = new Button(LanguageManager2.getString("fabgui.ReticleInputPanel.Button.0003"), 100);
                m_CheckButton.setActionListener(new CheckAction());
                // Enabled by typing in the reticle field, by a table click or by
                // setApplicationWorking(false) when the field is non-blank.
                m_CheckButton.setEnabled(false);

                m_StartButton = new Button(LanguageManager2.getString("fabgui.ReticleInputPanel.Button.0001"), 100);
                m_StartButton.setActionListener(new StartAction());
                // Enabled after a successful Check, after a method change and after each Start.
                m_StartButton.setEnabled(false);


                // Query
                m_RetStockerBox = new ComboBox();

                m_QueryButton = new Button(LanguageManager2.getString("fabgui.ReticleInputPanel.Button.0002"), 80);
                m_QueryButton.setActionListener(new QueryAction());

                Panel queryPanel = new Panel();
                queryPanel.setLayout(new FlowLayout());
                queryPanel.add(m_RetStockerBox);
                queryPanel.add(m_QueryButton);
                queryPanel.setStyle(new StyleID("GUI.Style.TabPanel"));

                m_QueryTable = new Table();

               // status message line
               m_StateLabel = new Label(" ");

                // the columns
                m_TableModel = new DefaultTableModel(
                        new String[] { "Pod" + " " + "ID", "Reticle" + " " + "ID" }, 0);
                // Rows are added later by QueryAction only.
                m_QueryTable.setModel(m_TableModel);
                m_QueryTable.setEditable(false);
                m_QueryTable.setShading(true);
                m_QueryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                // These widths give the reticle column about twice the space of the pod column.
                m_QueryTable.getColumnModel().getColumn(0).setPreferredWidth(500);
                m_QueryTable.getColumnModel().getColumn(1).setPreferredWidth(1000);
                // A click on a row copies its ID into the reticle field.
                m_QueryTable.addMouseListener(new MyListSelectionListener());
                ScrollPane tableScrollPane = new ScrollPane(m_QueryTable);

                // Grid fill order: the first row holds the labels, with an empty label above the
                // Check button; the second row holds field, station, Check, method, destination
                // and Start; the third holds the status line across five cells with the query
                // controls at the right; the table spans and grows below.
                mainPanel.add(reticleLabel, "");
                mainPanel.add(currStationLabel, "");
                mainPanel.add(new Label(), "");

                mainPanel.add(methodLabel, "");
                mainPanel.add(destinationLabel, "spanx,wrap");

                mainPanel.add(m_ReticleField, "");
                mainPanel.add(m_currStationField, "");
                mainPanel.add(m_CheckButton, "");

                mainPanel.add(m_MethodBox, "");
                mainPanel.add(m_DestinationBox, "");
                mainPanel.add(m_StartButton, "spanx,alignx left, wrap");

                mainPanel.add(m_StateLabel, "alignx left,span 5 1 ");
                mainPanel.add(queryPanel, "alignx right, wrap");

                mainPanel.add(tableScrollPane, "spanx,  grow");

                // ------------------------ \\
                // --- MAIN PANEL SETUP --- \\

                this.add(mainScrollPane);

                // Initialize List Box
                String[] retPods = getTargets("STOCKOUT", "", "STOCKER", "");
                // getTargets returns an empty array when the service fails, so the stocker list
                // then stays empty and the status line turns red.
                if (retPods != null) {
                    // Clears before filling so the box holds only the fetched stockers.
                    m_RetStockerBox.removeAllItems();
                    for (int i = 0; i < retPods.length; i++) { 
                        m_RetStockerBox.addItem(retPods[i]); 
                    }
                } 
            }  else {
                // Shown instead of the form when the execute right is missing.
                MessagePanel errorPanel = new MessagePanel(""
                        + "Error", "fabgui.Reticle.Message.0001");
                this.add(errorPanel);
            }
        } catch (Exception e) {
            // Exceptions while building are only printed, so the panel may be left half built.
            e.printStackTrace();
        }

    }

    // =========================== \\
    // --- PRIVATE FUNCTIONS --- \\
    // =========================== \\

    private void setApplicationWorking(boolean working) {
        // True disables every input and shows the wait cursor while a service call runs.
        if (working) {
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            m_ReticleField.setEnabled(false);
            m_MethodBox.setEnabled(false);
            m_DestinationBox.setEnabled(false);
            m_StartButton.setEnabled(false);
            m_RetStockerBox.setEnabled(false);
            m_QueryButton.setEnabled(false);
            m_CheckButton.setEnabled(false);
        } else {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            m_ReticleField.setEnabled(true);
            // On false only the field, Query controls and, when the field is non-blank, Check are
            // re-enabled; Method, Destination and Start are left to the calling action.
            if (!m_ReticleField.getText().trim().equals(""))
                m_CheckButton.setEnabled(true);

            m_RetStockerBox.setEnabled(true);
            m_QueryButton.setEnabled(true);

        }
    }

    /**
     * Asks the service through transferReticles, reads the pipe-separated "TARGETS" entry, removes
     * duplicates and sorts. For example "B|A|B" gives ["A", "B"]. Returns an empty array on any
     * failure.
     */
    private String[] getTargets(String method, String moveCarrier, String targetMode, String target) {

        String[] targets = new String[0];

        // ----- Call MQ to get possible targets ---- \\
        Hashtable response;
        try {

            // Passes the current m_reticleData, which is null before the first Check.
            response = m_ReticleDataIfc.transferReticles(method, moveCarrier, m_reticleData, targetMode, target, portalUser.getUser(), portalUser.getPassword());

            if (response != null && response.size() > 0) {
                String targetsTMP = (String) response.get("TARGETS");
                if (targetsTMP != null) {
                    // The pipe is escaped because split takes a regular expression.
                    targets = targetsTMP.split("\\|");
                }

            }  else {
                // A null or empty reply also resets the destination box to just "Current".
                m_StateLabel.setForeground(Color.RED);
                m_StateLabel.setText("Could not get data from over MQ.");
                updateDestinationBox(new String[0]);
            }

        } catch (UIException e1) {
            // On a service error the message is shown in red, and the empty array is returned.
            m_StateLabel.setForeground(Color.RED);
            m_StateLabel.setText("ERROR: " + e1.getMessage());
            e1.printStackTrace();
        }
        // Keeps the first copy of each target and then sorts the list alphabetically.
        if (targets != null && targets.length > 0) {
            // remove dups
            List<String> targetList = new ArrayList<String>();
            for (String targetStr : targets) {
                if (!targetList.contains(targetStr)) {
                    targetList.add(targetStr);
                }
            }
            Collections.sort(targetList);
            targets = new String[targetList.size()];
            // toArray fills the array already sized to the list.
            targets = targetList.toArray(targets);
        }
        return targets;
    }

    /**
     * Rebuilds the box with "Current" first and the targets after it in their given order.
     */
    private void updateDestinationBox(String[] targets) {
        // ----- empty and refill Destination Box ------- \\
        m_DestinationBox.removeAllItems();
        m_DestinationBox.addItem("Current");
        for (int i = 0; i < targets.length; i++) { 
            m_DestinationBox.addItem(targets[i]); 
        }  
    }

    /**
     * Scales each channel by factor and clamps it to 0 through 255. For example (200, 100, 0) with
     * factor 1.5 gives (255, 150, 0).
     */
    public Color modifyColor(Color color, double factor) {
        int red = Math.max((int) (color.getRed() * factor), 0);
        if (red > 255) {
            red = 255;
        }
        int green = Math.max((int) (color.getGreen() * factor), 0);
        if (green > 255) {
            green = 255;
        }
        int blue = Math.max((int) (color.getBlue() * factor), 0);
        if (blue > 255) {
            blue = 255;
        }
        return new Color(red, green, blue);
    }

    // ============================== \\
    // --- INNER CLASS ACTIONS ---- \\
    // ============================ \\

    class QueryAction extends UIAction {

        public QueryAction() {
            super();
        }

        /**
         * Lists every pod in the selected stocker with its reticles, putting pods that hold
         * reticles first and empty pods after them.
         */
        public void onAction(ActionEvent e) {
            // Starts a measurement tagged with the module, panel and action names.
            PFMEventObject pfmObject = new PFMEventObject("Reticle", "ReticleInputPanel", "Query");
            pfmObject.startMeasure();

            // Clears the rows through the data vector; the table is only notified later by
            // fireTableDataChanged.
            m_TableModel.getDataVector().removeAllElements();

            setApplicationWorking(true);
            m_StateLabel.setForeground(Color.BLACK);
            m_StateLabel.setText("");

            // An empty ID together with target mode STOCKER asks for all reticles in the stocker.
            String id = ""; // methods, which have to query "all reticles"
            String method = m_MethodBox.getSelectionText().toUpperCase();
            String destination = m_RetStockerBox.getSelectionText();
            Hashtable response;

            try {
                ReticleData data = new ReticleData();
                // A fresh ReticleData describes the source stocker, so the last Check result is
                // not used here.
                boolean isBRs = m_ReticleDataIfc.isBareReticleStocker(destination, portalUser.getUser(), portalUser.getPassword());
                data.setSrcABarReticleStocker(isBRs);
                data.setSrcStocker(destination);

                response = m_ReticleDataIfc.transferReticles(method, id, data, "STOCKER", destination, portalUser.getUser(), portalUser.getPassword());

                // A return code other than "0" shows the reason, or a generic text, in red; a
                // missing code shows any reason in black.
                if (response != null && response.size() > 0) {
                    String returnCode = (String) response.get("RETURNCODE");
                    String reason = (String) response.get("REASON");
                    if (returnCode != null) {
                        if (!returnCode.equals("0")) {
                            m_StateLabel.setForeground(Color.RED);
                            if (reason != null) {
                                // -------- Response from MQ -------- \\
                                m_StateLabel.setText(reason);
                            } else {
                                m_StateLabel.setText(LanguageManager2.getString("fabgui.global.Label.0027"));
                            }
                        } else {
                            m_StateLabel.setForeground(Color.BLACK);
                        }
                    } else {
                        if (reason != null) {
                            m_StateLabel.setForeground(Color.BLACK);
                            m_StateLabel.setText(reason);
                        } else {
                            m_StateLabel.setForeground(Color.BLACK);
                        }
                    }

                    // Only keys containing "_" describe pods; the text after the first underscore
                    // is the pod ID. For example key "X_P01" gives pod "P01".
                    Enumeration retPods = response.keys();
                    ArrayList<String> emptyPods = new ArrayList<String>();
                    ArrayList<String> fullPods = new ArrayList<String>();
                    try {
                        // assemble reticles of one pod togther; sort them; reassemble to one string with "@"-delimited pod ID
                        while (retPods.hasMoreElements()) {
                            String pod = (String) retPods.nextElement();
                            if (pod.indexOf("_") >= 0) {
                                String podId = pod.substring(pod.indexOf("_") + 1);
                                String reticleIds = (String) response.get(pod);
                                // Pipes become commas so that one split on commas separates the
                                // reticle IDs.
                                reticleIds = reticleIds.replace('|', ',');
                                if (reticleIds.trim().equals("")) {
                                    emptyPods.add(podId);
                                } else {
                                    String[] retArray = reticleIds.split(",");
                                    Arrays.sort(retArray);
                                    String str = "";
                                    for (int i = 0; i < retArray.length; i++) {
                                        // Each ID is stripped of brackets and appended with no
                                        // separator. For example "[R2]|[R1]" sorts and joins to
                                        // "R1R2".
                                        str += retArray[i].replace('[', ' ').replace(']', ' ').trim();
                                    }
                                    // Joining as reticles@pod makes the later sort order full pods
                                    // by their reticle string.
                                    fullPods.add(str + "@" + podId);
                                }
                            }

                        }

                        // add pods to table (first nonempty pods, then empty pods)
                        Collections.sort(fullPods);
                        // Empty pods are sorted by pod ID.
                        Collections.sort(emptyPods);
                        for (int i = 0; i < fullPods.size(); i++) {
                            String[] row = fullPods.get(i).split("@");
                            // Splits at "@" and swaps the parts back into pod and reticle column
                            // order.
                            m_TableModel.addRow(new String[] { row[1], row[0] });
                        }
                        for (int i = 0; i < emptyPods.size(); i++) {
                            m_TableModel.addRow(new String[] { emptyPods.get(i), "" });
                        }
                    } catch (Exception e1) {
                        // A parse error is only printed; rows added before it remain in the table.
                        e1.printStackTrace();
                    }
                    // Needed because rows were removed straight from the data vector.
                    m_TableModel.fireTableDataChanged();
                } else {
                    m_StateLabel.setForeground(Color.RED);
                    m_StateLabel.setText("Could not get data from over MQ.");
                }

                // --------------- Error Handling ----------------- \\

            } catch (UIException e1) {
                // The early return still runs the finally block.
                e1.printStackTrace();
                return;
            } finally {
                // ------------ Re-enable static Controls ----------- \\
                m_DestinationBox.setEnabled(m_StartButton.isEnabled());
                m_MethodBox.setEnabled(m_StartButton.isEnabled());
                setApplicationWorking(false);
            }

        }
    }

    class GetTargetAction extends UIAction {

        public GetTargetAction() {
            super();
        }

        /**
         * Runs whenever the method selection changes; it fetches all targets for the new method
         * and enables Start whatever the result.
         */
        public void onAction(ActionEvent e) {
            PFMEventObject pfmObject = new PFMEventObject("Reticle", "ReticleInputPanel", "get Target");
            pfmObject.startMeasure();

            setApplicationWorking(true);
            m_StateLabel.setForeground(Color.BLACK);
            m_StateLabel.setText("");
            // Cleared first so no stale targets remain if the request fails.
            m_DestinationBox.removeAllItems();

            String id = "";
            String selMode = ""; // methods, which have to query "all reticles"
            String method = m_MethodBox.getSelectionText().toUpperCase();
            // Target mode "ALL" with no specific target, using the m_reticleData left by the last
            // Check.
            String[] targets = getTargets(method, id, "ALL", "");
            updateDestinationBox(targets);

            // --------- Re-enable static Controls ----------- \\
            m_StartButton.setEnabled(true);
            // Start, Destination and Method are enabled even when no targets came back.
            m_DestinationBox.setEnabled(true);
            m_MethodBox.setEnabled(true);

            // Runs last, restoring the cursor and the field and Query controls.
            setApplicationWorking(false);
        }
    }

    class CheckAction extends UIAction {

        public CheckAction() {
            super();
        }

        /**
         * Looks up where the entered reticle is, rejects tools and unknown IDs, and otherwise
         * resets the method and loads stock-out targets.
         */
        public void onAction(ActionEvent e) {
            PFMEventObject pfmObject = new PFMEventObject("Reticle", "ReticleInputPanel", "QueryStation");
            pfmObject.startMeasure();

            try {
                setApplicationWorking(true);
                m_StateLabel.setForeground(Color.BLACK);
                m_StateLabel.setText(""); // clear

                String id = m_ReticleField.getText().trim();
                // The result is kept for later Start and target requests, including when it is
                // null.
                m_reticleData = m_ReticleDataIfc.getCurrentReticleStocker(id, portalUser.getUser(), portalUser.getPassword());

                // Each rejection path disables Start, Destination and Method and returns; the
                // finally block still re-enables the input controls.
                if (m_reticleData == null) {
                    m_StateLabel.setForeground(Color.RED);
                    m_StateLabel.setText("Could not determine current reticle stocker. Abort.");

                    m_StartButton.setEnabled(false);
                    m_DestinationBox.setEnabled(false);
                    m_MethodBox.setEnabled(false);

                    return;
                }

                String currentStation = m_reticleData.getSrcStocker();

                // A blank stocker with a set equipment name means the reticle sits in a tool.
                if (m_reticleData.getSrcStocker() == null || m_reticleData.getSrcStocker().trim().length() == 0) {
                    if (m_reticleData.getSrcEquipment() != null && m_reticleData.getSrcEquipment().trim().length() > 0) {
                        currentStation = m_reticleData.getSrcEquipment() + " (EQP)";
                        m_currStationField.setText(currentStation); // "Current Stocker"
                        m_StateLabel.setForeground(Color.RED);
                        m_StateLabel.setText("Current station is a tool. No transport possible.");

                        m_StartButton.setEnabled(false);
                        m_DestinationBox.setEnabled(false);
                        m_MethodBox.setEnabled(false);

                        return;
                    }
                }

                // neither Reticle Stocker nor Equipment are set
                if ((m_reticleData.getSrcStocker() == null || m_reticleData.getSrcStocker().trim().length() == 0)
                       && ( m_reticleData.getSrcEquipment() == null || m_reticleData.getSrcEquipment().trim().length() == 0) ) {
                    // Both blank means the service knows no location for the ID.
                    currentStation = ""; // "Current Stocker"
                    m_currStationField.setText(currentStation); // "Current Stocker"
                    m_StateLabel.setForeground(Color.RED);
                    m_StateLabel.setText("Reticle ID / Pod not found.");

                    m_StartButton.setEnabled(false);
                    m_DestinationBox.setEnabled(false);
                    m_MethodBox.setEnabled(false);

                    return;
                }

                // For example stocker "STK1" shows as "STK1 (BRS)" when the bare reticle flag is
                // set.
                if (m_reticleData.isSrcABarReticleStocker())
                    currentStation += " (BRS)";
                else
                    currentStation += " (RPS)";

                // detach the method listener so that setSelectedIndex does not trigger it; reattached below
                ActionListener[] actionListeners = m_MethodBox.getActionListeners();
                // Only the first listener is removed and restored; any others would still fire.
                ActionListener actionStored = null;
                if (actionListeners != null && actionListeners.length > 0) {
                    actionStored = actionListeners[0];
                    if (actionStored != null) {
                        m_MethodBox.removeActionListener(actionStored);
                    }
                }
                // Resets the method to StockOut so it matches the STOCKOUT target request below.
                m_MethodBox.setSelectedIndex(0);

                m_currStationField.setText(currentStation);
                // Target request made with the m_reticleData just stored.
                String[] retPods = getTargets("STOCKOUT", "", "STOCKER", "");
                updateDestinationBox(retPods);

                m_StartButton.setEnabled(true);
                m_DestinationBox.setEnabled(true);
                m_MethodBox.setEnabled(true);

                if (actionStored != null) {
                    // Restored only on the success path; the early returns and the catch block
                    // exit before reaching it.
                    m_MethodBox.addActionListener(actionStored);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            } finally {
                // Re-enables the field and Query controls on every exit path.
                setApplicationWorking(false);

            }
        }
    }

    class StartAction extends UIAction {

        public StartAction() {
            super();
        }

        /**
         * Sends the stock-out or move of the entered ID to the selected destination, using the
         * data from the last Check.
         */
        public void onAction(ActionEvent e) {
            PFMEventObject pfmObject = new PFMEventObject("Reticle", "ReticleInputPanel", "Stock Out/Move");
            pfmObject.startMeasure();

            setApplicationWorking(true);
            m_StateLabel.setForeground(Color.BLACK);
            m_StateLabel.setText("");

            String id = m_ReticleField.getText().trim();
            String method = m_MethodBox.getSelectionText().toUpperCase();
            // May be the placeholder "Current" if no target was picked.
            String destination = m_DestinationBox.getSelectionText();
            Hashtable response;
            try {
                // ---------- Call MQ to send data to host ----------- \\

                response = m_ReticleDataIfc.transferReticles(method, id, m_reticleData, "STOCKER", destination, portalUser.getUser(), portalUser.getPassword());

                if (response != null && response.size() > 0) {
                    String returnCode = (String) response.get("RETURNCODE");
                    String reason = (String) response.get("REASON");
                    if (returnCode != null) {
                        // Code "0" shows the reason in black, since the colour was reset above.
                        if (returnCode.equals("0")) {
                            // -------- Response from MQ -------- \\
                            // comm done, now visible status message
                            m_StateLabel.setText(reason);
                        } else {
                            m_StateLabel.setForeground(Color.RED);
                            // -------- Response from MQ -------- \\
                            if (reason != null && !reason.equals("")) {
                                m_StateLabel.setText(reason);
                            } else {
                                m_StateLabel.setText(LanguageManager2.getString("fabgui.global.Label.0027"));
                            }
                        }
                    } else {
                        // Without a return code the reason is shown as is, in black.
                        m_StateLabel.setText(reason);
                    }
                } else {
                    m_StateLabel.setForeground(Color.RED);
                    m_StateLabel.setText("Could not get data from over MQ.");
                }

                // --------------- Error Handling ----------------- \\

            } catch (UIException e1) {
                e1.printStackTrace();
                // The finally block still runs after this return.
                return;
            } finally {
                // ----------- Re-enable static Controls ----------- \\
                setApplicationWorking(false);
                // Set after setApplicationWorking(false), which leaves these three controls alone,
                // so another transfer can be sent.
                m_DestinationBox.setEnabled(true);
                m_MethodBox.setEnabled(true);
                m_StartButton.setEnabled(true);
            }

        }
    }

    // ======================= \\
    // --- INNER CLASSES --- \\
    // ======================= \\

    class MyLabel extends Label {
        public MyLabel(String text) {
            super(text);
            // Takes the component title font from the style manager, passing null as the second
            // argument.
            this.setFont(StyleManager.getFont("Reticle.Style.ComponentTitle.Font", null));
        }
    }

    class ReticleFieldKeyListener implements KeyListener {
        public void keyPressed(KeyEvent e) {

        }

        /**
         * Uses keyReleased because the field text already includes the typed key by then.
         */
        public void keyReleased(KeyEvent e) {
            if (m_ReticleField.getText().trim().equals(""))
                m_CheckButton.setEnabled(false);
            else
                m_CheckButton.setEnabled(true);
        }

        public void keyTyped(KeyEvent e) {

        }

    }

    class MyListSelectionListener implements MouseListener {

        public void mouseClicked(MouseEvent e) {
            // Column 0 holds the pod ID; a value beginning with "<" or ending with ">" makes the
            // listener take the reticle column instead.
            int selectedRow = m_QueryTable.rowAtPoint(e.getPoint());
            String podID =  (String) m_QueryTable.getValueAt(selectedRow, 0);
            if (podID.startsWith("<") || podID.endsWith(">")) {
                podID = (String) m_QueryTable.getValueAt(selectedRow, 1);
            }

            // Copies the ID into the field and disables Start with a cleared station, so the new
            // ID must be checked before a transfer.
            if (!podID.equals("")) {
                m_ReticleField.setText(podID);
                m_CheckButton.setEnabled(true);
                m_StartButton.setEnabled(false);
                m_currStationField.setText("");

            }
        }

        public void mouseEntered(MouseEvent e) {

        }

        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {

        }

        public void mouseReleased(MouseEvent e) {
        }

    }

}
