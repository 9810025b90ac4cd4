/*
 * Shows control data rows from the script parameter service in an editable, filterable and
 * sortable table, where the user can add, copy, delete and save rows. The table's data sits in a
 * DefaultTableModel wrapped by a TableFilterer and then a TableSorter, so a selected view row must
 * be mapped back through the sorter and then the filterer to reach a model row. refresh loads the
 * list with getControlData and swaps in a freshly built model; write checks the rows, gathers the
 * modified ones and hands them with a memo to saveControlData, and removal passes the deleted rows
 * to deleteControlData. m_origData ties each loaded row, keyed by the hash code of its first cell,
 * to the data it was built from, so write can send a row's loaded display and equipment. The edit
 * right read in updateData on initialization sets m_canEdit, which enables the editing buttons and
 * makes new cells editable.
 */
package com.jalderia.fabgui.scriptparameter.gui.vamosctrl;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.data.VamosCtrlData;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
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
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeSet;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * A plug-in window whose work area is a layered pane that also serves as the parent of every
 * progress and message dialog it opens.
 */
public class VamosCtrlWindow extends UIWindow implements ScriptParameterConstants {

    private static final Logger LOG = Logger.getLogger(VamosCtrlWindow.class);

    private LayeredPane m_theLayeredPane = null;
    private Table m_theDisplayTable = null;
    private TextField m_theDispAddField = null;
    private Button m_theAddBtn = null;
    private Button m_theRemoveBtn = null;
    private Button m_theRefreshBtn = null;
    private Button m_newByTemplateBtn = null;
    private Button m_theWriteBtn = null;
    private TextArea m_theMemoArea = null;
    private Button m_theFilterBtn = null;
    private TextField m_theDisplayField = null;
    private TextField m_theEqpField = null;
    private CodeLabel m_theLeftSideLabel = null;
    /**
     * Wraps the DefaultTableModel; its getTableModel is cast to DefaultTableModel wherever rows
     * are read, added or removed, and refresh replaces that inner model.
     */
    private TableFilterer m_theTableFilterer = null;
    /**
     * Wraps the filterer and maps a table view row to a filterer row; the filterer then maps that
     * to a model row.
     */
    private TableSorter m_theTableSorter = null;

    /**
     * Key is "" plus the hash code of a row's column-0 entry; value is the data that row was
     * loaded from. refresh adds entries, removeSelectedDisplays drops them, and write reads them
     * to fill the original display and equipment.
     */
    private Hashtable<String, VamosCtrlData> m_origData = new Hashtable<String, VamosCtrlData>();

    /**
     * Starts false and is set only in updateData on an InitUpdateData event; it sets whether the
     * add, remove and write buttons are enabled and whether new display, equipment, port and
     * option cells can be edited.
     */
    boolean m_canEdit = false;

    /**
     * Builds the whole window: filter fields, filter button, the new-display field and add button
     * on top; the table over a memo area in the middle; template and refresh buttons at lower left
     * and remove and write buttons at lower right. No data is loaded here; that waits for
     * updateData.
     */
    public VamosCtrlWindow(Selector theSelector) {
        super(theSelector);
        System.out.println("V1.0 Build 101 20.01.2010 12:55");

        Panel theMainPanel = new Panel();
        theMainPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

        TextField theFoupField = new TextField("");
        theFoupField.setColumns(10);
        // Pressing Enter in the new-display field works like clicking the add button.
        theFoupField.addActionListener(
                new UIAction() {
                    protected void onAction(ActionEvent theEvent) {
                        m_theAddBtn.doClick();
                    }
                });
        // After each key release in the new-display field, doUpdate is called on the add button.
        theFoupField.addKeyListener(
                new KeyAdapter() {
                    public void keyReleased(KeyEvent theEvent) {
                        m_theAddBtn.doUpdate();
                    }
                });
        m_theDispAddField = theFoupField;

        // Action for the display filters
        UIAction theFilterAction =
                new UIAction() {
                    protected void onAction(ActionEvent theEvent) {
                        m_theFilterBtn.doClick();
                    }
                };
        // Starts as "*", which the filter action treats the same as an empty field: no filter for
        // that column.
        TextField theDisplayField = new TextField("*");
        theDisplayField.setColumns(10);
        theDisplayField.addActionListener(theFilterAction);
        m_theDisplayField = theDisplayField;

        TextField theEqpField = new TextField("*");
        theEqpField.setColumns(10);
        theEqpField.addActionListener(theFilterAction);
        m_theEqpField = theEqpField;

        Panel theQueryPanel = new FlowPanel(0);
        theQueryPanel.setOpaque(false);

        theQueryPanel.add(new LabeledInput("fabgui.VamosCtrl.Label.0001", theDisplayField));
        theQueryPanel.add(new LabeledInput("fabgui.VamosCtrl.Label.0002", theEqpField));
        theQueryPanel.add(m_theFilterBtn = new Button("fabgui.VamosCtrl.Button.0005", new UIAction() {
            protected void onAction(ActionEvent theData) throws UIException {
                // Old filters on column 0 are removed first so a new filter replaces the old one
                // instead of adding to it. Each "*" becomes the regex ".*", so "DSP*" is passed as
                // "DSP.*"; "*" or "" leaves the column unfiltered.
                m_theTableFilterer.removeFilters(0);
                String theDisplay = m_theDisplayField.getText();
                if (!theDisplay.equals("*") && !theDisplay.equals("")) {
                    m_theTableFilterer.addFilter(0, new StringFilter(theDisplay.replace("*", ".*"),
                            2));
                }
                // Column 1 is handled the same way as column 0, with the text of the equipment
                // filter field.
                m_theTableFilterer.removeFilters(1);
                String theEQPID = m_theEqpField.getText();
                if (!theEQPID.equals("*") && !theEQPID.equals("")) {
                    m_theTableFilterer.addFilter(1, new StringFilter(theEQPID.replace("*", ".*"),
                            2));
                }
            }

        }));

        theQueryPanel.add(new LabeledInput("fabgui.VamosCtrl.Label.0004", theFoupField));
        theQueryPanel.add(m_theAddBtn = new Button("fabgui.VamosCtrl.Button.0001", new UIAction() {
            protected void onAction(ActionEvent theData) throws UIException {
                // Sends the new-display text with interactive error messages on; addItem does
                // nothing when it is empty.
                addItem(m_theDispAddField.getText(), true, true);
            }
        }));

        theMainPanel.add(theQueryPanel, BorderLayout.NORTH);

        // Chain from data to screen: DefaultTableModel, then TableFilterer, then TableSorter, then
        // Table. Both wrappers get the table header, so they can work from header interactions.
        TableFilterer theFilterer = new TableFilterer(createTableModel());
        TableSorter theSorter = new TableSorter(theFilterer);
        Table theTable = new Table(theSorter);
        theSorter.setTableHeader(theTable.getTableHeader());
        theFilterer.setTableHeader(theTable.getTableHeader());
        theTable.setEditable(true);
        theTable.getTableHeader().setReorderingAllowed(false);
        theTable.setShading(true);
        theTable.setOversizeable(true);
        // Several rows can be selected: removal handles all of them, while the template button
        // copies only the first.
        theTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        theTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", theTable.getFont()));
        m_theTableFilterer = theFilterer;
        m_theTableSorter = theSorter;
        m_theDisplayTable = theTable;

        m_theLeftSideLabel = new CodeLabel();
        Panel theTablePanel = new Panel(false);
        theTablePanel.add(new ScrollPane(theTable), BorderLayout.CENTER);

        // Holds the claim memo that write requires and sends with every save; write clears it only
        // after a successful save.
        TextArea theMemoArea = new CodeTextArea("");
        theMemoArea.setRows(2);
        m_theMemoArea = theMemoArea;

        Panel theMemoPanel = new Panel(false);
        theMemoPanel.setBorder(new EmptyBorder(5, 2, 5, 2));
        theMemoPanel.add(new LabeledInput("fabgui.VamosCtrl.Label.0003",
                new ScrollPane(theMemoArea, true)), BorderLayout.CENTER);

        Panel theTableMemoPanel = new Panel(false);
        theTableMemoPanel.add(new ScrollPane(theTablePanel), BorderLayout.CENTER);
        theTableMemoPanel.add(theMemoPanel, BorderLayout.SOUTH);

        theMainPanel.add(theTableMemoPanel, BorderLayout.CENTER);


        Button theRefreshBtn = new Button("fabgui.VamosCtrl.Button.0004", new UIAction() {
            protected void onAction(ActionEvent theData) throws UIException {
                refresh();
            }
        });
        m_theRefreshBtn = theRefreshBtn;

        Button newByTemplateBtn = new Button("fabgui.VamosCtrl.Button.0006", new UIAction() {
            protected void onAction(ActionEvent theData) throws UIException {
                // Copies the first selected row into a new row, with interactive error messages
                // on.
                addItemByTemplate(true, true);
            }
        });
        m_newByTemplateBtn = newByTemplateBtn;

        Panel theWestBtnPanel = new FlowPanel(2);
        theWestBtnPanel.setOpaque(false);
        theWestBtnPanel.add(m_newByTemplateBtn);
        theWestBtnPanel.add(theRefreshBtn);

        Button theRemoveBtn = new Button("fabgui.VamosCtrl.Button.0002", new UIAction() {
            protected void onAction(ActionEvent theData) throws UIException {
                // Any UIException from the removal is dropped here, so none reaches the button's
                // action handling.
                try {
                    removeSelectedDisplays();
                } catch (UIException ex) {
                }
            }
        });
        m_theRemoveBtn = theRemoveBtn;

        Button theWriteBtn = new Button("fabgui.VamosCtrl.Button.0003", new UIAction() {
            protected void onAction(ActionEvent theData) throws UIException {
                // Checks and saves the modified rows, then reloads the table.
                write();
            }
        });
        m_theWriteBtn = theWriteBtn;

        Panel theEastBtnPanel = new FlowPanel((2));
        theEastBtnPanel.setOpaque(false);
        theEastBtnPanel.add(theRemoveBtn);
        theEastBtnPanel.add(theWriteBtn);

        Panel theSouthPanel = new Panel();
        theSouthPanel.add(theWestBtnPanel, BorderLayout.WEST);
        theSouthPanel.add(theEastBtnPanel, BorderLayout.EAST);
        theMainPanel.add(theSouthPanel, BorderLayout.SOUTH);

        // The layered pane built here is kept in m_theLayeredPane and used as the owner of the
        // window's dialogs.
        setWorkPlace(m_theLayeredPane = new LayeredPane(theMainPanel), false);

    }

    /**
     * Create a new table model.
     *
     * @return The new table model.
     */
    protected TableModel createTableModel() {

        // Nine columns. The row arrays built in addItem, addItemByTemplate and refresh fill them
        // in the same order: display, equipment, port list, layout, buttons, log level,
        // orientation, claim user and claim time.
        String[] theHistHeader =
                {
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0001"),
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0002"),
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0003"),
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0004"),
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0005"),
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0006"),
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0007"),
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0008"),
                        LanguageManager2.getString("fabgui.VamosCtrl.Column.0009")
                };

        DefaultTableModel theFoupModel = new DefaultTableModel(theHistHeader, 0) {
            /**
             * Return the class of the given column.
             * <p/>
             * If the model holds more than one row, the class of the value in the
             * first row is returned. It helps the table component to configure cell
             * renderer and -editor appropriately.
             *
             * @param theColumn The column whose class to return.
             */
            public Class getColumnClass(int theColumn) {

                // Needs at least two rows; with zero or one row the DefaultTableModel default,
                // Object.class, is returned. Otherwise it returns the class of row 0's cell, such
                // as LabelEntry or ComboBoxEntry. A null cell in row 0 would throw a
                // NullPointerException.
                if (getRowCount() > 1) {
                    return getValueAt(0, theColumn).getClass();
                } else {
                    return super.getColumnClass(theColumn);
                }
            }
        };
        return theFoupModel;
    }

    /**
     * Update the data of the window.
     *
     * @param theEvent Describes the system event that made to call this method.
     *                 <p/>
     *                 <p>On initialization the script parameter service is grabbed, the
     *                 edit right of the user is checked and the data is loaded.
     * @throws UIException Any exception thrown is presented as error message to the user.
     */
    protected void updateData(UIUpdateData theEvent) throws UIException {
        // Events other than InitUpdateData are passed to super and logged but change nothing here.
        LOG.info("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        boolean doUpdate = false;

        UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn == null)
            return;

        if (theEvent instanceof InitUpdateData) {
            // The service is grabbed before refresh is called, because refresh and the other
            // methods fetch it with getLocalService.
            thePlugIn.getServiceManager().grabService(this, "SCPA.Service.ScriptParameterService");

            m_canEdit = thePlugIn.getSecurityManager().hasRight("SCPA.Right.VAMOSCtrl");

            m_theAddBtn.setEnabled(m_canEdit);
            m_theRemoveBtn.setEnabled(m_canEdit);
            m_theWriteBtn.setEnabled(m_canEdit);

            // A user without the right is told so, but refresh still runs, so the data is shown
            // with the edit buttons disabled and loaded cells not editable.
            if (!m_canEdit)
                OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Titel.0001", "Error", "fabgui.VamosCtrl.Message.0005",
                        OptionPane.OPTION_OK);

            refresh();
        }
        LOG.info("updateDataEnd(" + theEvent + ")");
    }

    /**
     * Scans every cell of the unfiltered model, so rows hidden by a filter count too, and returns
     * true at the first ComponentEntry that reports isModified. An empty table returns false.
     */
    protected boolean hasDataChanged() {

        TableModel theModel = m_theTableFilterer.getTableModel();
        for (int theIndex = 0; theIndex < theModel.getRowCount(); theIndex++) {
            for (int colIndx = 0; colIndx < theModel.getColumnCount(); colIndx++) {
                Object o = theModel.getValueAt(theIndex, colIndx);
                if (o instanceof ComponentEntry) {
                    if (((ComponentEntry) o).isModified())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Add a new row with default values for the given display.
     *
     * @param theInputValue The display of the new row.
     * @param doInteractive <TRUE>, if interactive error messages shall be shown to the
     *                      application's end user too.
     * @param doSelect      Not used.
     * @throws UIException Any application specific exception is thrown to
     *                     announce that the operation was not successful.
     */
    private void addItem(String theInputValue, boolean doInteractive, boolean doSelect) throws UIException {
        // Kept outside the try so the catch and finally blocks can close the progress dialog.
        OverlayDialog theWaitDialog = null;
      String display = theInputValue;
        try {
            LOG.info("[" + Thread.currentThread().getName() + "] addItem(" + theInputValue + ")");

            // Null or empty input returns before any dialog is shown.
            if (theInputValue == null) {
                return;
            }
            if (theInputValue.equals(""))
                return;

            // The progress dialog is closed in the finally block, or in the catch, which clears
            // the reference so finally does not close it again.
            theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.VamosCtrl.Progress.0002");
            theWaitDialog.show("", null);

            UIPlugInInterface thePlugIn = getUIPlugIn();
            if (thePlugIn == null)
                return;

            // Allowed values for the four combo-box columns; TreeSet keeps them sorted. refresh
            // and addItemByTemplate build the same four sets.
            TreeSet theLayout = new TreeSet();
            theLayout.add("horizontal");
            theLayout.add("vertical");

            TreeSet theButtons = new TreeSet();
            theButtons.add("on");
            theButtons.add("off");

            TreeSet theLogLevel = new TreeSet();
            theLogLevel.add("INFO");
            theLogLevel.add("DEBUG");
            theLogLevel.add("ERROR");

            TreeSet theOrientations = new TreeSet();
            theOrientations.add("left|top");
            theOrientations.add("right|bottom");

            ScriptParameterDataInterface theService = (ScriptParameterDataInterface) thePlugIn.getServiceManager().
                    getLocalService("SCPA.Service.ScriptParameterService");

           // The name of the display cell's label prototype is set to this number, taken from the
           // hash code of a new object.
           String theRowID = "" + new Object().hashCode();
           LabelEntry lblDisplay = new LabelEntry(new Label(""), "");
           lblDisplay.setText(display);
           lblDisplay.setEditable(m_canEdit);
           lblDisplay.getPrototype().setName(theRowID);
           LabelEntry lblEquipment = new LabelEntry("");
           lblEquipment.setText("<none>");
           lblEquipment.setEditable(m_canEdit);
           LabelEntry lblPortList = new LabelEntry("");
           lblPortList.setText("<none>");
           lblPortList.setEditable(m_canEdit);
           // Each cell gets one value when created and another through setText or setValue. write
           // saves only rows with a cell whose isModified is true, so a new row is sent only if
           // these entries count as modified.
           ComboBoxEntry lblLayout = new ComboBoxEntry(theLayout, "vertical");
           lblLayout.setValue("horizontal");
           lblLayout.setEditable(m_canEdit);
           ComboBoxEntry lblButtons = new ComboBoxEntry(theButtons, "off");
           lblButtons.setValue("on");
           lblButtons.setEditable(m_canEdit);
           ComboBoxEntry lblLogLevel = new ComboBoxEntry(theLogLevel, "DEBUG");
           lblLogLevel.setValue("INFO");
           lblLogLevel.setEditable(m_canEdit);
           ComboBoxEntry lblOrientation = new ComboBoxEntry(theOrientations, "right|bottom");
           lblOrientation.setValue("left|top");
           lblOrientation.setEditable(m_canEdit);
           // The claim user and claim time cells start blank and are never editable; refresh fills
           // them from the loaded data.
           LabelEntry lblClaimUser = new LabelEntry("");
           lblClaimUser.setText("");
           lblClaimUser.setEditable(false);
           LabelEntry lblClaimTime = new LabelEntry("");
           lblClaimTime.setText("");
           lblClaimTime.setEditable(false);

           // The row is added on the event dispatch thread after this method returns, so the
           // finally block closes the progress dialog before the row appears. The model is reached
           // by unwrapping Table, then TableSorter, then TableFilterer, down to the
           // DefaultTableModel.
           SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // append the new row to the underlying table model
                    TableSorter theFoupModel = (TableSorter) m_theDisplayTable.getModel();

                    ((DefaultTableModel) ((TableFilterer) theFoupModel.getTableModel()).getTableModel()).addRow(
                            new Object[]{lblDisplay, lblEquipment, lblPortList, lblLayout, lblButtons,
                                    lblLogLevel, lblOrientation, lblClaimUser, lblClaimTime});
                }
            });

        } catch (Exception ex) {
              theWaitDialog.dispose();
              theWaitDialog = null;
            // The error message appears only in interactive mode; the stack trace is always
            // printed.
            if (doInteractive)
                OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Titel.0002", "Error",
                        "fabgui.VamosCtrl.Error.0001", OptionPane.OPTION_OK);
            ex.printStackTrace();
            return;
        } finally {
            if (theWaitDialog != null)
                theWaitDialog.dispose();
        }
    }

    /**
     * Add a new row that copies the values of the first selected row.
     *
     * @param doInteractive <TRUE>, if interactive error messages shall be shown to the
     *                      application's end user too.
     * @param doSelect      Not used.
     * @throws UIException Any application specific exception is thrown to
     *                     announce that the operation was not successful.
     */
    private void addItemByTemplate(boolean doInteractive, boolean doSelect) throws UIException {
        // Kept outside the try for the same reason as in addItem.
        OverlayDialog theWaitDialog = null;

        try {
            // Only the first selected view row, theIndex[0], is used as the template; nothing
            // happens if no row is selected.
            int[] theIndex = m_theDisplayTable.getSelectedRows();
            if (theIndex == null || theIndex.length == 0)
                return;

            DefaultTableModel theModel;
            theModel = (DefaultTableModel) m_theTableFilterer.getTableModel();

            // The view index goes through the sorter and then the filterer, so after these two
            // steps l_ViewRowIndex holds a model row. For example, view row 0 might map to
            // filterer row 3 and then to model row 7.
            int l_ViewRowIndex = m_theTableSorter.getModelRowIndex(theIndex[0]);
            l_ViewRowIndex = m_theTableFilterer.getModelRowIndex(l_ViewRowIndex);
            // The template's values are the cells' toString results. Claim user and claim time are
            // not copied.
            String display = theModel.getValueAt(l_ViewRowIndex, 0).toString();
            String equipment = theModel.getValueAt(l_ViewRowIndex, 1).toString();
            String portList = theModel.getValueAt(l_ViewRowIndex, 2).toString();
            String layout = theModel.getValueAt(l_ViewRowIndex, 3).toString();
            String buttons = theModel.getValueAt(l_ViewRowIndex, 4).toString();
            String logLevel = theModel.getValueAt(l_ViewRowIndex, 5).toString();
            String orientation = theModel.getValueAt(l_ViewRowIndex, 6).toString();

            theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.VamosCtrl.Progress.0002");
            theWaitDialog.show("", null);

            UIPlugInInterface thePlugIn = getUIPlugIn();
            if (thePlugIn == null)
                return;

            TreeSet theLayout = new TreeSet();
            theLayout.add("horizontal");
            theLayout.add("vertical");

            TreeSet theButtons = new TreeSet();
            theButtons.add("on");
            theButtons.add("off");

            TreeSet theLogLevel = new TreeSet();
            theLogLevel.add("INFO");
            theLogLevel.add("DEBUG");
            theLogLevel.add("ERROR");

            TreeSet theOrientations = new TreeSet();
            theOrientations.add("left|top");
            theOrientations.add("right|bottom");

            ScriptParameterDataInterface theService = (ScriptParameterDataInterface) thePlugIn.getServiceManager().
                    getLocalService("SCPA.Service.ScriptParameterService");


            LabelEntry lblDisplay = new LabelEntry(new Label(""), "");
            lblDisplay.setText(display);
            lblDisplay.setEditable(m_canEdit);
            LabelEntry lblEquipment = new LabelEntry("");
            lblEquipment.setText(equipment);
            lblEquipment.setEditable(m_canEdit);
            LabelEntry lblPortList = new LabelEntry("");
            lblPortList.setText(portList);
            lblPortList.setEditable(m_canEdit);
            // The layout, buttons and log-level boxes are created with a fixed default and then
            // set to the copied value.
            ComboBoxEntry lblLayout = new ComboBoxEntry(theLayout, "vertical");
            lblLayout.setValue(layout);
            lblLayout.setEditable(m_canEdit);
            ComboBoxEntry lblButtons = new ComboBoxEntry(theButtons, "off");
            lblButtons.setValue(buttons);
            lblButtons.setEditable(m_canEdit);
            ComboBoxEntry lblLogLevel = new ComboBoxEntry(theLogLevel, "DEBUG");
            lblLogLevel.setValue(logLevel);
            lblLogLevel.setEditable(m_canEdit);
            // The orientation is copied. The value "left|top" stays "left|top", and any other
            // value becomes "right|bottom".
            if(orientation.equals("left|top"))
              orientation = "left|top";
            else
                orientation = "right|bottom";
            ComboBoxEntry lblOrientation = new ComboBoxEntry(theOrientations, orientation);
            lblOrientation.setValue(orientation);
            lblOrientation.setEditable(m_canEdit);
            // Claim fields start blank and read-only, as in addItem.
            LabelEntry lblClaimUser = new LabelEntry("");
            lblClaimUser.setText("");
            lblClaimUser.setEditable(false);
            LabelEntry lblClaimTime = new LabelEntry("");
            lblClaimTime.setText("");
            lblClaimTime.setEditable(false);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // append the new row to the underlying table model
                    TableSorter theFoupModel = (TableSorter) m_theDisplayTable.getModel();

                    ((DefaultTableModel) ((TableFilterer) theFoupModel.getTableModel()).getTableModel()).addRow(
                            new Object[]{lblDisplay, lblEquipment, lblPortList, lblLayout, lblButtons,
                                    lblLogLevel, lblOrientation, lblClaimUser, lblClaimTime});
                }
            });
        } catch (Exception ex) {
            theWaitDialog.dispose();
            theWaitDialog = null;
            if (doInteractive)
                OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Titel.0002", "Error",
                        "fabgui.VamosCtrl.Error.0001", OptionPane.OPTION_OK);
            ex.printStackTrace();
            return;
        } finally {
            if (theWaitDialog != null)
                theWaitDialog.dispose();
        }
    }


    /**
     * Asks for confirmation, then on the event thread removes every selected row from the model
     * and passes their data to deleteControlData in one call. If the call fails, an error is shown
     * and refresh reloads the table.
     */
    protected void removeSelectedDisplays() throws UIException {
        LOG.info("[" + Thread.currentThread().getName() + "] removeDisplay()");

        // Final so the Runnable below can read it.
        final int[] theIndex = m_theDisplayTable.getSelectedRows();
        if (theIndex == null || theIndex.length == 0)
            return;

        try {

            int theReturn = OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Titel.0001", "Warning",
                    "fabgui.VamosCtrl.Message.0004", OptionPane.OPTION_OK_CANCEL);
            // A dialog return of OPTION_CANCEL aborts the removal, and nothing is changed.
            if (theReturn == OptionPane.OPTION_CANCEL) {
                return;
            }

            // The remove button is disabled while the removal is scheduled; the finally block
            // enables it again.
            m_theRemoveBtn.setEnabled(false);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    DefaultTableModel theModel = (DefaultTableModel) m_theTableFilterer.getTableModel();

                    ArrayList<VamosCtrlData> dataList = new ArrayList<VamosCtrlData>();
                    // Goes from the highest selected view index down to the lowest, mapping each
                    // one to a model row through the sorter and filterer just before that row is
                    // removed.
                    for (int i = theIndex.length - 1; i >= 0; i--) {
                        int l_ViewRowIndex = m_theTableSorter.getModelRowIndex(theIndex[i]);
                        l_ViewRowIndex = m_theTableFilterer.getModelRowIndex(l_ViewRowIndex);
                        // Built the same way as the keys refresh stores, so the row's entry in
                        // m_origData is dropped. A row added in this window has no entry, and
                        // remove then does nothing.
                        String rowID = "" + ((LabelEntry) theModel.getValueAt(l_ViewRowIndex, 0)).hashCode();
                        m_origData.remove(rowID);

                        // Built from the cells' current values, not from the data in m_origData,
                        // so an edited row is sent with its edited display and equipment.
                        VamosCtrlData data = new VamosCtrlData();
                        data.setDisplay(theModel.getValueAt(l_ViewRowIndex, 0).toString());
                        data.setEquipment(theModel.getValueAt(l_ViewRowIndex, 1).toString());
                        data.setPortList(theModel.getValueAt(l_ViewRowIndex, 2).toString());
                        data.setLayout(theModel.getValueAt(l_ViewRowIndex, 3).toString());
                        data.setButtons(theModel.getValueAt(l_ViewRowIndex, 4).toString());
                        data.setLogLevel(theModel.getValueAt(l_ViewRowIndex, 5).toString());
                        data.setOrientation(theModel.getValueAt(l_ViewRowIndex, 6).toString());
                        dataList.add(data);

                        // Rows are removed from the table before the service call. If the delete
                        // fails, an error is shown and the table is reloaded.
                        theModel.removeRow(l_ViewRowIndex);

                    }
                    // The service is called once, after all selected rows are gone from the model,
                    // with the whole list.
                    try {
                        UIPlugInInterface thePlugIn = getUIPlugIn();
                        if (thePlugIn == null)
                            return;
                        ScriptParameterDataInterface theService = (ScriptParameterDataInterface) thePlugIn.getServiceManager().
                                getLocalService("SCPA.Service.ScriptParameterService");
                        theService.deleteControlData(dataList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The message is the translated Message.0003 text plus the exception.
                        // refresh then reloads the model, first asking about unsaved changes if
                        // there are any.
                        OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Error.0004", "Error",
                                LanguageManager2.getString("fabgui.VamosCtrl.Message.0003") + " " + e, OptionPane.OPTION_OK);
                        refresh();
                    }
                }
            });

        } catch (Exception e) {
            // Errors from the confirmation dialog or from scheduling are only printed.
            e.printStackTrace();
        } finally {
            m_theRemoveBtn.setEnabled(true);
        }
    }

    /**
     * Refresh function for the window.<br/>
     * After a confirmation dialog in case of unsaved changes, the function
     * will make a rebuild of the displayed data.
     */
    protected void refresh() {

        LOG.info("[" + Thread.currentThread().getName() + "] refresh()");
        if (hasDataChanged()) {
            int theReturn = OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Titel.0001", "Warning",
                    "fabgui.VamosCtrl.Message.0001",
                    OptionPane.OPTION_OK_CANCEL);
            // A dialog return of OPTION_CANCEL means keep the edits, so nothing is reloaded.
            if (theReturn == OptionPane.OPTION_CANCEL) {
                return;
            }
        }

        // The selected row and its column-0 value are read from the sorter model and only logged.
        int theDisplayRow = m_theDisplayTable.getSelectedRow();
        Object theDispObject = theDisplayRow == -1 ? null : m_theDisplayTable.getModel().getValueAt(theDisplayRow, 0);
        LOG.info("DisplayRow = [" + theDisplayRow + "], [" + theDispObject + "]");

        OverlayDialog theWaitDialog = null;
        try {
            theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.VamosCtrl.Progress.0001");
            theWaitDialog.show("", null);

            UIPlugInInterface thePlugIn = getUIPlugIn();
            if (thePlugIn == null)
                return;

            ScriptParameterDataInterface theService = (ScriptParameterDataInterface) thePlugIn.getServiceManager().
                    getLocalService("SCPA.Service.ScriptParameterService");

            // Fetched before the model is built; if it fails, the catch shows an error and the
            // current table stays unchanged.
            ArrayList<VamosCtrlData> theCtrlList = theService.getControlData();

            TreeSet theLayout = new TreeSet();
            theLayout.add("horizontal");
            theLayout.add("vertical");

            TreeSet theButtons = new TreeSet();
            theButtons.add("on");
            theButtons.add("off");

            TreeSet theLogLevel = new TreeSet();
            theLogLevel.add("INFO");
            theLogLevel.add("DEBUG");
            theLogLevel.add("ERROR");

            TreeSet theOrientations = new TreeSet();
            theOrientations.add("left|top");
            theOrientations.add("right|bottom");

            // A new model is filled off-screen and then put in place of the old one, so any
            // unsaved edits in the old cells are dropped.
            final DefaultTableModel theTableModel = (DefaultTableModel) createTableModel();

            for (int i = 0; i < theCtrlList.size(); i++) {
                VamosCtrlData ctrlData = theCtrlList.get(i);

                String display = ctrlData.getDisplay();
                String equipment = ctrlData.getEquipment();
                String portList = ctrlData.getPortList();
                String layout = ctrlData.getLayout();
                String buttons = ctrlData.getButtons();
                String logLevel = ctrlData.getLogLevel();
                String orientation = ctrlData.getOrientation();
                String claimMemo = ctrlData.getClaimMemo();
                String claimUser = ctrlData.getClaimUser();
                String claimTime = ctrlData.getClaimTime();

                // Loaded values are passed only to the constructors, with no later setText or
                // setValue as in addItem.
                LabelEntry lblDisplay = new LabelEntry(display);
                lblDisplay.setEditable(m_canEdit);
                LabelEntry lblEquipment = new LabelEntry(new Label(""), equipment);
                lblEquipment.setEditable(m_canEdit);
                LabelEntry lblPortList = new LabelEntry(portList);
                lblPortList.setEditable(m_canEdit);
                ComboBoxEntry lblLayout = new ComboBoxEntry(theLayout, layout);
                lblLayout.setEditable(m_canEdit);
                ComboBoxEntry lblButtons = new ComboBoxEntry(theButtons, buttons);
                lblButtons.setEditable(m_canEdit);
                ComboBoxEntry lblLogLevel = new ComboBoxEntry(theLogLevel, logLevel);
                lblLogLevel.setEditable(m_canEdit);
                ComboBoxEntry lblOrientation = new ComboBoxEntry(theOrientations, orientation);
                lblOrientation.setEditable(m_canEdit);

                // The claim user and claim time cells stay read-only and show the claim memo as
                // their tooltip.
                LabelEntry lblClaimUser = new LabelEntry(claimUser);
                lblClaimUser.setEditable(false);
                lblClaimUser.setToolTipText(claimMemo);
                LabelEntry lblClaimTime = new LabelEntry(claimTime);
                lblClaimTime.setEditable(false);
                lblClaimTime.setToolTipText(claimMemo);

                // A row that fails to be added is only printed, and the loop goes on with the next
                // row.
                try {
                    theTableModel.addRow(
                            new Object[]{lblDisplay, lblEquipment, lblPortList, lblLayout, lblButtons,
                                    lblLogLevel, lblOrientation, lblClaimUser, lblClaimTime});
                    // Stores the loaded data under the display cell's hash code;
                    // removeSelectedDisplays and write look it up with the same key. Entries from
                    // earlier loads are not cleared here.
                    m_origData.put("" + lblDisplay.hashCode(), ctrlData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The new model is put in place on the event dispatch thread. The filters set on the
            // TableFilterer are not touched here.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    m_theTableFilterer.setTableModel(theTableModel);
                }
            });

            // short pause before the progress dialog is closed
            try {
                Thread.sleep(500);
            } catch (Exception ex) {
            }
        } catch (Exception e) {
            // The dialog is closed here and the reference cleared so the finally block does not
            // close it a second time.
            theWaitDialog.dispose();
            theWaitDialog = null;

            OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Titel.0002", "Error",
                    "fabgui.VamosCtrl.Error.0001", OptionPane.OPTION_OK);
            e.printStackTrace();
            return;
        } finally {
            if (theWaitDialog != null)
                theWaitDialog.dispose();

        }

    }

    /**
     * Checks the memo and the uniqueness rules, sends only modified rows to saveControlData with
     * the memo, commits the table and then reloads it. Any failed check or failed save returns
     * early, leaving the edits in the table.
     */
    protected void write() throws UIException {

        LOG.info("[" + Thread.currentThread().getName() + "] write()");

        String theClaimMemo = m_theMemoArea.getText();
        // A memo that is empty or only whitespace stops the save before anything else is checked.
        if (theClaimMemo.trim().equals("")) {
            OptionPane.showMessageDialog(this, "fabgui.VamosCtrl.Titel.0001", "Error",
                    "fabgui.VamosCtrl.Error.0002", OptionPane.OPTION_OK);
            return;
        }

        ArrayList<String> tmpList = new ArrayList<String>();
        HashMap<String, Integer> tmpRowCntList = new HashMap<String, Integer>();
        DefaultTableModel theModel;
        theModel = (DefaultTableModel) m_theTableFilterer.getTableModel();
        // Checks every model row, including rows hidden by a filter. A display and equipment pair
        // may appear once, and a display at most twice. For rows (D1,E1), (D1,E2) and (D1,E3),
        // D1's count reaches 2 at the second row, so the third row gets Message.0006. For rows
        // (D1,E1) and (D1,E1), the second row hits the pair check and gets Message.0007.
        for (int i = 0; i < theModel.getRowCount(); i++) {
            String thedisplay = theModel.getValueAt(i, 0).toString();
            String theEqp = theModel.getValueAt(i, 1).toString();

            if (tmpList.contains(thedisplay + "-" + theEqp)) {
                OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Titel.0001", "Error",
                        "fabgui.VamosCtrl.Message.0007", OptionPane.OPTION_OK);
                return;
            }
            if (tmpRowCntList.containsKey(thedisplay)) {
                Integer cnt = tmpRowCntList.get(thedisplay);
                if (cnt.intValue() >= 2) {
                    OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.VamosCtrl.Titel.0001", "Error",
                            "fabgui.VamosCtrl.Message.0006", OptionPane.OPTION_OK);
                    return;
                } else {
                    tmpRowCntList.put(thedisplay, new Integer(cnt.intValue() + 1));
                }
            } else {
                tmpRowCntList.put(thedisplay, new Integer(1));
            }
            tmpList.add(thedisplay + "-" + theEqp);
        }

        // Without a plug-in, write returns with no message.
        UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn == null)
            return;

        OverlayDialog theWaitDialog = null;
        try {
            ArrayList<VamosCtrlData> dataList = new ArrayList<VamosCtrlData>();

            // This loops over all model rows, so modified rows hidden by a filter are saved too.
            for (int i = 0; i < theModel.getRowCount(); i++) {
                int l_ViewRowIndex = i;
                // hasRowChanges takes a model row, and i is one, so no view mapping is needed
                // here.
                if (hasRowChanges(l_ViewRowIndex)) {
                    String rowID = "" + ((LabelEntry) theModel.getValueAt(l_ViewRowIndex, 0)).hashCode();
                    VamosCtrlData data = new VamosCtrlData();
                    // A row that refresh loaded sends its loaded display and equipment as the
                    // original values, even if the user changed them. A row added in this window
                    // has no entry and sends its current values as both original and new.
                    if (m_origData.containsKey(rowID)) {
                        VamosCtrlData dataOrig = m_origData.get(rowID);
                        data.setOrigDisplay(dataOrig.getDisplay());
                        data.setOrigEquipment(dataOrig.getEquipment());
                    } else {
                        data.setOrigDisplay(theModel.getValueAt(l_ViewRowIndex, 0).toString());
                        data.setOrigEquipment(theModel.getValueAt(l_ViewRowIndex, 1).toString());
                    }
                    data.setDisplay(theModel.getValueAt(l_ViewRowIndex, 0).toString());
                    data.setEquipment(theModel.getValueAt(l_ViewRowIndex, 1).toString());
                    data.setPortList(theModel.getValueAt(l_ViewRowIndex, 2).toString());
                    data.setLayout(theModel.getValueAt(l_ViewRowIndex, 3).toString());
                    data.setButtons(theModel.getValueAt(l_ViewRowIndex, 4).toString());
                    data.setLogLevel(theModel.getValueAt(l_ViewRowIndex, 5).toString());
                    data.setOrientation(theModel.getValueAt(l_ViewRowIndex, 6).toString());
                    dataList.add(data);
                }
            }

            // Nothing is sent when no row is modified. The return skips the commit and the
            // refresh below.
            if (dataList.size() == 0)
                return;

            ScriptParameterDataInterface theService = (ScriptParameterDataInterface) thePlugIn.getServiceManager().
                    getLocalService("SCPA.Service.ScriptParameterService");

            theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.VamosCtrl.Progress.0002");
            theWaitDialog.show("", null);

            // The memo is cleared only when the save does not throw.
            theService.saveControlData(dataList, theClaimMemo);
            m_theMemoArea.setText("");
        } catch (ServiceExecutionException ex) {
            theWaitDialog.dispose();
            theWaitDialog = null;
            Throwable th = ex.getException();
            LOG.info("ServiceExecutionException...[" + th + "]");
            if (th instanceof SQLException && th.toString().indexOf("ORA-00054") != -1) {
                OptionPane.showMessageDialog(this, "fabgui.VamosCtrl.Error.0004", "Error",
                        "fabgui.VamosCtrl.Message.0002", OptionPane.OPTION_OK);
                return;
            }
            String tmp = LanguageManager2.getString("fabgui.VamosCtrl.Message.0003");
            OptionPane.showMessageDialog(this, "fabgui.VamosCtrl.Error.0004", "Error",
                    tmp + " " + ex.getReason(),
                    OptionPane.OPTION_OK);
            return;

        } catch (Throwable ex) {
            theWaitDialog.dispose();
            theWaitDialog = null;
            String tmp = LanguageManager2.getString("fabgui.VamosCtrl.Message.0003");
            LOG.info("Exception...");
            OptionPane.showMessageDialog(this, "fabgui.VamosCtrl.Error.0004", "Error",
                    tmp + " " + ex,
                    OptionPane.OPTION_OK);
            ex.printStackTrace();
            return;

        } finally {
            if (theWaitDialog != null)
                theWaitDialog.dispose();
        }

        try {
            // The table commit is run through invokeAndWait, and any exception from it is ignored
            // before refresh reloads the rows from the service.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    m_theDisplayTable.commit();
                }
            });
        } catch (Exception ex) {
        }
        refresh();
    }

    /**
     * row is a model index into the unfiltered DefaultTableModel, not a view index. The method
     * returns true at the first ComponentEntry cell whose isModified is true; null cells and other
     * objects are skipped.
     */
    public boolean hasRowChanges(int row) {
        DefaultTableModel theModel;
        theModel = (DefaultTableModel) m_theTableFilterer.getTableModel();
        for (int i = 0; i < theModel.getColumnCount(); i++) {
            Object o = theModel.getValueAt(row, i);
            if (o != null) {
                if (o instanceof ComponentEntry) {
                    if (((ComponentEntry) o).isModified()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
