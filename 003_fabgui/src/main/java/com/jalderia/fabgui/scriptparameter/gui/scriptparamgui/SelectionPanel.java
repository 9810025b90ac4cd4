/*
 * Builds the selection area of the script-parameter window: type, name and object-ID inputs, a
 * grid of lot and wafer filter fields, and the show, admin and upload actions. Every action first
 * copies the current field values into the shared CriteriaObject through refreshCriterias. It then
 * asks the parent window to show the matching parameter panel ("Lot", "Wafer", "Common" or
 * "Admin") and hands that panel the criteria to load. Lookup lists come from the script-parameter
 * service: the filter boxes are filled on a background thread, and the operation box is reloaded
 * whenever the route changes. The save button belongs to the parent window and is rewired to a new
 * SaveAction bound to whichever panel the last show or upload displayed.
 */
package com.jalderia.fabgui.scriptparameter.gui.scriptparamgui;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.gui.table.ComboBoxCellRenderer;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataInterface;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * <h3>SelectionPanel</h3> <hr>
 * The Class SelectionPanel can be integrated into a FabGUI Plug-In panel.
 *
 */

public class SelectionPanel extends Panel implements ScriptParameterConstants
{
    /**
     * Service that supplies parameter types, names, lookup lists and carrier-to-lot lookups. It
     * stays null if the constructor's lookup of the plug-in or the service throws a UIException.
     */
    private ScriptParameterDataInterface            m_ScriptParameterDataIfc;
    private static final Logger                     LOG                   = Logger.getLogger(SelectionPanel.class); // Logger instance.
    /**
     * Owning window, which supplies the shared save and upload buttons, the busy flag, the message
     * area and showPanel.
     */
    private ScriptParameterWindow                   m_ParentWindow;

    /**
     * The interface for standard communication with the framework.
     */
    public UIPlugInInterface                        m_PlugInIfc;
    private ComboBox                                m_TypeComboBox;
    private ComboBox                                m_NameComboBox;
    private TextField                               m_ObjectIDTextField;

    private Button                                  m_ShowButton;
    /**
     * Taken from the parent window rather than created here. ShowAction and UploadAction replace
     * its listener each time they show a panel.
     */
    public Button                                   m_SaveButton;
    public Button                                   m_UploadButton;
    private Button                                  m_AdminButton;

    /**
     * Kept as a field so that the Enter key in the ID field and reloadData run the same show logic
     * as the button.
     */
    private ShowAction                              m_ShowAction;
    private AdminAction                             m_AdminAction;
    private PortalUserObject                        m_PortalUser          = null;
    /**
     * Read once in the constructor. It decides whether the admin button is added to the layout at
     * all, and whether name reloads re-enable it.
     */
    private boolean                                 m_isAdmin             = false;

    private LabeledInput                            m_TypeInput;
    private LabeledInput                            m_NameInput;
    private LabeledInput                            m_IDInput;
    private ComboBox                                m_SubLotTypeBox;
    private TextField                               m_ProductField;
    private ComboBox                                m_RouteBox;
    private ComboBox                                m_OpNoBox;
    private ComboBox                                m_CustomerCodeBox;
    private ComboBox                                m_BankIDBox;
    private ComboBox                                m_TechBox;
	
    private ComboBox                                m_ShippedStateBox;
    private TextField                               m_OrderNumberField;

    private ComboBox                                m_PriorityClassBox;
    private ComboBox                                m_ValueModeBox;
    private ComboBox                                m_HoldStateBox;
    private ComboBox                                m_WaferCountBox;
    private CheckBox                                m_ToolTipBox;
    
    /**
     * One criteria object shared by every listener and action. refreshCriterias overwrites its
     * field values before each use. Name lists and object-ID lists set on it stay in place until
     * they are replaced or set back to null.
     */
    private CriteriaObject                          crit                  = new CriteriaObject();

    /**
     * The SaveAction currently attached to the shared save button. It is kept so that the next
     * show or upload can remove it before attaching a new one.
     */
    SaveAction saveAction = null;
    /**
     * Class constructor for panel. Creates the panel, sets the main component
     * position and adds it. Sets layout manager, creates, positions and adds
     * all subcomponents, adds eventhandlers for specific components. As the
     * last step, it populates the components and enables them accordingly.
     * 
     * @param parent
     *            the parent
     */
    public SelectionPanel(ScriptParameterWindow parent)
    {

        // The parent must already hold its save and upload buttons, because they are read here.
        // The upload listener is attached once, at construction.
        m_ParentWindow = parent;
        
        m_SaveButton = m_ParentWindow.m_SaveButton;
        m_UploadButton = m_ParentWindow.m_UploadButton;
        m_UploadButton.setActionListener(new UploadAction());

        // Created empty first, so that createGUI still has a type box when the service lookup
        // below throws before the populated box is built.
        m_TypeComboBox = new ComboBox();

        // check rights
        try
        {
            m_PlugInIfc = parent.getUIPlugIn();
            m_ScriptParameterDataIfc = (ScriptParameterDataInterface) m_PlugInIfc.getServiceManager().getLocalService("SCPA.Service.ScriptParameterService");
            // The security manager is cast directly to PortalUserObject. A null result leaves
            // m_PortalUser null, and later code checks for that and logs instead of loading names.
            m_PortalUser = ((PortalUserObject) m_PlugInIfc.getSecurityManager());
            if (m_PortalUser != null)
            {
                m_isAdmin = m_PortalUser.hasRight("SCPA.Right.Admin");
            }
            else
            {
                LOG.error("PortalUserObject is null");
            }
            // Replaces the empty placeholder with a box holding the parameter types from the
            // service. This runs only if every earlier step in the try succeeded.
            m_TypeComboBox = new ComboBox(m_ScriptParameterDataIfc.getParamTypes());
        }
        catch (UIException e)
        {
            LOG.error("UIException - SelectionPanel: ", e);
        }

        // The order matters. createGUI builds the components the later calls fill.
        // refreshCriterias must run before updateNameComboBox, because the name list is requested
        // for crit's object type.
        createGUI();
        refreshCriterias();
        updateNameComboBox();
        // Runs asynchronously, so the constructor returns before the filter lists are filled.
        updateComboBoxes();

    }

    /**
     * Creates the gui.
     */
    private void createGUI()
    {
        // Creates the Gui for the Main Panel.

        double border = 5.0;
        // Column widths and row heights in pixels. Columns 1, 3 and 5 hold the type, name and ID
        // inputs, and column 8 holds the button subpanel. Rows 2 to 5 are spanned by the filter
        // panel.
        double size[][] =
        { { border, 120.0, 20.0, 200.0, 20.0, 120.0, 530.0, 10.0, 100.0 }, { 34.0, 20.0, 20.0, 20.0, 20.0, 20.0, 15.0 } };

        //define new layout
        setLayout(new TableLayout(size));

        m_TypeComboBox.setRenderer(new ComboBoxCellRenderer());
        m_TypeComboBox.addActionListener(new ComboBoxListener());
        // All three listened boxes share the ComboBoxListener class. The action command ("TYPE",
        // "NAME", "ROUTE") is what tells onAction which box fired.
        m_TypeComboBox.setActionCommand("TYPE");

        m_ObjectIDTextField = new TextField("");
        TextFieldListener textFieldListener = new TextFieldListener();
        // Re-evaluates which filter fields are enabled after every key, and triggers a show on
        // Enter.
        m_ObjectIDTextField.addKeyListener(textFieldListener);

        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK, false);
        PasteObjectListAction l_PasteAction = new PasteObjectListAction();
        // Binds Ctrl+V, while the ID field has focus, to PasteObjectListAction, which turns a
        // pasted column of IDs into one comma-separated line.
        m_ObjectIDTextField.registerKeyboardAction(l_PasteAction, "Paste", paste, JComponent.WHEN_FOCUSED);
        
        m_NameComboBox = new ComboBox();
        m_NameComboBox.setRenderer(new ComboBoxCellRenderer());
        m_NameComboBox.addActionListener(new ComboBoxListener());
        m_NameComboBox.setActionCommand("NAME");
        
        m_ToolTipBox = new CheckBox(LanguageManager2.getString("fabgui.SelectionPanel.0501"), false);

        m_TypeInput = new LabeledInput("Type:", m_TypeComboBox);
        m_TypeInput.setOpaque(false);

        m_NameInput = new LabeledInput("Name:", m_NameComboBox);
        m_NameInput.setOpaque(false);

        // The first label is derived from the type selected when the GUI is built.
        // getSelectionText must not be null here, because getIDLabel calls equals on it.
        m_IDInput = new LabeledInput(getIDLabel(m_TypeComboBox.getSelectionText()), m_ObjectIDTextField);
        m_IDInput.setOpaque(false);

        // Creates the the headline for the selection options

        Label headline = new Label(LanguageManager2.getString("fabgui.SelectionPanel.0001"));
        headline.setForeground(StyleManager.getColor("GUI.Style.Color.DarkerBg.Fg", Color.BLACK));

        // Creates the Subpanel including the input fields for the selection
        // criteria

        Panel filterPanel = new Panel();
        // Odd columns hold the inputs and even columns are gaps of about 15 pixels. Two rows of 34
        // pixels hold the fourteen cells placed below.
        double filterLayoutSize[][] =
        { { border, 125.0, 15, 125.0, 15.0, 165.0, 15, 120.0, 15.0, 100.0, 15, 100.0, 15.0, 100.0, 15.0 }, { 34.0, 34.0 } };
        filterPanel.setLayout(new TableLayout(filterLayoutSize));
        m_SubLotTypeBox = new ComboBox();
        m_SubLotTypeBox.setRenderer(new ComboBoxCellRenderer());
        m_ProductField = new TextField("");

        m_RouteBox = new ComboBox();
        m_RouteBox.setRenderer(new ComboBoxCellRenderer());
        m_RouteBox.addActionListener(new ComboBoxListener());
        // Only the route box gets a listener among the filter boxes, because choosing a route
        // reloads the operation list.
        m_RouteBox.setActionCommand("ROUTE");

        m_OpNoBox = new ComboBox();
        m_OpNoBox.setRenderer(new ComboBoxCellRenderer());
        m_CustomerCodeBox = new ComboBox();
        m_CustomerCodeBox.setRenderer(new ComboBoxCellRenderer());
        m_BankIDBox = new ComboBox();
        m_BankIDBox.setRenderer(new ComboBoxCellRenderer());
        m_TechBox = new ComboBox();
        m_TechBox.setRenderer(new ComboBoxCellRenderer());
        
        // Fixed choice lists start with an empty entry. resetCriteriaFields selects by index, so
        // changing the order of these entries changes what a reset selects.
        m_ShippedStateBox = new ComboBox(new String[] { "", "Not Shipped", "Shipped" });
        m_ShippedStateBox.setRenderer(new ComboBoxCellRenderer());
        m_ShippedStateBox.setEditable(false);

        m_OrderNumberField = new TextField("");

        m_PriorityClassBox = new ComboBox();
        m_PriorityClassBox.setRenderer(new ComboBoxCellRenderer());
        m_ValueModeBox = new ComboBox(new String[] { "", "Empty", "Filled", "Not Set" });
        m_ValueModeBox.setRenderer(new ComboBoxCellRenderer());
        m_ValueModeBox.setEditable(true);
        
        m_HoldStateBox = new ComboBox(new String[] { "", "ONHOLD", "NOTONHOLD" });
        m_HoldStateBox.setRenderer(new ComboBoxCellRenderer());
        
        m_WaferCountBox = new ComboBox(new String[]{"", "greater 0", "0"}); 
        m_WaferCountBox.setRenderer(new ComboBoxCellRenderer());


        // Starts disabled. This also calls resetCriteriaFields while the lookup boxes are still
        // empty, which is why that method checks each item count before selecting.
        setInputFieldsEnabled(false);

        LabeledInput sublotTypeInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0002"), m_SubLotTypeBox);
        LabeledInput productInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0003"), m_ProductField);
        LabeledInput routeInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0004"), m_RouteBox);
        LabeledInput operationInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0005"), m_OpNoBox);
        LabeledInput customerCodeInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0006"), m_CustomerCodeBox);
        LabeledInput bankIDInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0007"), m_BankIDBox);
        LabeledInput techIDInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0008"), m_TechBox);
        LabeledInput valueModeInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0009"), m_ValueModeBox);
        LabeledInput holdStateInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0010"), m_HoldStateBox);
        LabeledInput shippedStateInbox = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0011"), m_ShippedStateBox);
        LabeledInput orderNumberInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0012"), m_OrderNumberField);
        LabeledInput priorityClassInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0014"), m_PriorityClassBox);
        LabeledInput waferCountInput = new LabeledInput(LanguageManager2.getString("fabgui.SelectionPanel.0015"), m_WaferCountBox);

        filterPanel.add(sublotTypeInput, "1,0");
        filterPanel.add(productInput, "3,0");
        filterPanel.add(routeInput, "5,0");
        filterPanel.add(operationInput, "7,0");
        filterPanel.add(customerCodeInput, "9,0");
        filterPanel.add(holdStateInput, "11,0");
        filterPanel.add(waferCountInput, "13,0");
        filterPanel.add(orderNumberInput, "1,1");
        filterPanel.add(valueModeInput, "3,1");
        filterPanel.add(bankIDInput, "5,1");
        filterPanel.add(shippedStateInbox, "7,1");
        filterPanel.add(techIDInput, "9,1");
        filterPanel.add(priorityClassInput, "11,1");
        filterPanel.add(m_ToolTipBox, "13,1");
        
       
        // init Show Button
        m_ShowAction = new ShowAction();
        
        // The show button is 110 pixels wide and runs the shared ShowAction.
        m_ShowButton = new Button("fabgui.SCPA.Button.0002",110,m_ShowAction);
        m_ShowButton.setActionCommand("show");
        
        // init Admin Button
        m_AdminAction = new AdminAction();
        // Created for every user, so that later setEnabled calls need no null check. It is placed
        // on screen only for admins.
        m_AdminButton = new Button("fabgui.SCPA.Button.0003",110,m_AdminAction);  
        
        // placing of all subcomponents
        add(m_TypeInput, "1,0");
        add(m_NameInput, "3,0");
        add(m_IDInput, "5,0");
        // A TableLayout constraint with two cells spans from the first to the second. For example,
        // "1,2, 6,5" covers columns 1 to 6 and rows 2 to 5.
        add(headline, "1,1, 5,1");
        add(filterPanel, "1,2, 6,5");

        //subpanel for show and admin button only
        Panel panel = new Panel();
        double[][] size2 =
        { { 100.0 }, { 23.0, 7.0, 23.0 } };
        // One column of 100 pixels: show button on top, a 7-pixel gap, then the admin button.
        panel.setLayout(new TableLayout(size2));
        panel.setOpaque(false);
        
        panel.add(m_ShowButton, "0,0");
        if (m_isAdmin) panel.add(m_AdminButton, "0,2");
        
        add(panel, "8,2, 8,5");
        
        
        
        
    }

    /**
     * Update combo boxes.
     */
    public void updateComboBoxes()
    {
        // Fills the lookup boxes one after another on a worker thread. Each box gets an empty
        // first entry followed by the service values. An exception from any service call stops
        // filling all the boxes after it, and the error is only printed.
        Thread t = new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    // Populates combo box for user selection: Sublot Type
                    Vector<String> vec = m_ScriptParameterDataIfc.getSublotTypes();
                    m_SubLotTypeBox.addItem("");
                    for (String s : vec)
                    {
                        m_SubLotTypeBox.addItem(s);
                    }
 
                    // Populates combo box for user selection: Route
                    vec = m_ScriptParameterDataIfc.getRoutes();
                    m_RouteBox.addItem("");
                    for (String s : vec)
                    {
                        m_RouteBox.addItem(s);
                    }

                    // Populates combo box for user selection: CustomerID
                    ArrayList<String> list = m_ScriptParameterDataIfc.getCustomerIDs();
                    m_CustomerCodeBox.addItem("");
                    for (String s : list)
                    {
                        m_CustomerCodeBox.addItem(s);
                    }

                    // Populates combo box for user selection: TechID
                    list = m_ScriptParameterDataIfc.getTechnologies();
                    m_TechBox.addItem("");
                    for (String s : list)
                    {
                        m_TechBox.addItem(s);
                    }

                    // Populates combo box for user selection: Product Priority
                    vec = m_ScriptParameterDataIfc.getPriorities();
                    m_PriorityClassBox.addItem("");
                    for (String s : vec)
                    {
                        m_PriorityClassBox.addItem(s);
                    }

                    // populates the bank list
                    ArrayList<String> banks = m_ScriptParameterDataIfc.getAllBankIDs();
                    m_BankIDBox.addItem("");
                    for (String s : banks)
                    {
                        m_BankIDBox.addItem(s);
                    }
                }
                catch (UIException e)
                {
                    e.printStackTrace();
                }
                catch (DatabaseException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The thread name makes this worker easy to identify in thread dumps.
        t.setName("SelectionPanel.setComboBoxes");
        t.start();
    }

    /**
     * Update name combo box.
     */
    private void updateNameComboBox()
    {
    	
        // The busy flag is set here and cleared at the end of this method and in each catch
        // branch. The ID field, show button and admin button are re-enabled first, so that a
        // previous empty-list state does not persist.
        m_ParentWindow.setApplicationWorking(true);
        m_NameComboBox.removeAllItems();
        m_ObjectIDTextField.setEnabled(true);
        m_ShowButton.setEnabled(true);
        if (m_isAdmin) m_AdminButton.setEnabled(true);
       
        // Populates combo box for user selection: parameter names
        if (m_PortalUser != null)
        {
            try
            {

                // The ignore list is a semicolon-separated plug-in parameter. Its entries,
                // together with the user's rights, decide which names crit keeps for the current
                // type.
                String param = m_ParentWindow.getUIPlugIn().getData("GUI.Param.SCPA.IgnoreList", "").toString();
                String ignoreList[] = param.split(";");

                crit.setAllObjNamesForType(m_ScriptParameterDataIfc.getParamNamesRequest(crit.getObjectType()), ignoreList, m_PortalUser.getRights());

                String[] names = crit.getAllObjNames();

                // With no allowed names, a single placeholder is shown, and the ID field, show
                // button and admin button are disabled until another type is chosen.
                if (names.length < 1)
                {

                    m_NameComboBox.addItem("<empty>");
                    m_ObjectIDTextField.setEnabled(false);
                    m_ShowButton.setEnabled(false);
                    if (m_isAdmin) m_AdminButton.setEnabled(false);
                    setMessageText(LanguageManager2.getString("fabgui.SelectionPanel.0301"), true);
                }
                else
                {
                    // "*" is offered before the real names. The listener and ShowAction keep the
                    // value-mode box disabled while it is selected, unless the type is Lot or
                    // Wafer.
                    m_NameComboBox.addItem("*");
                    for (int i = 0; i < names.length; i++)
                    {
                        m_NameComboBox.addItem(names[i]);
                    }
                }

            }
            catch (UIException e)
            {
                m_ParentWindow.setApplicationWorking(false);
                e.printStackTrace();
            }
            catch (DatabaseException e)
            {
                m_ParentWindow.setApplicationWorking(false);
                // A database error whose message contains ORA-01652 is shown as the localized text
                // fabgui.global.0016. Any other database error shows its raw message.
                if (e.getMessage() != null && e.getMessage().indexOf("ORA-01652") != -1)
                {
                    setMessageText(LanguageManager2.getString("fabgui.global.0016"), true);
                }
                else
                {
                    setMessageText(e.getMessage(), true);
                }

            }

        }
        else
        {
            LOG.error("PortalUserObject is null");
        }

        m_ParentWindow.setApplicationWorking(false);

    }

    /**
     * Gets the id label.
     *
     * @return the id label
     */
    private String getIDLabel(String type)
    {

        // Example: "Lot" or "Wafer" gives "LotID/CarrierID:", and "Product" gives "ProductID:".
        // Both branches replace the initial value, and a null type throws.
        String result = "ID: ";

        if (type.equals("Wafer") || type.equals("Lot"))
        {
            result = "LotID/CarrierID:";
        }
        else result = type + "ID:";

        return result;
    }

    /**
     * Sets the input fields enabled.
     * 
     * @param enabled
     *            the new input fields enabled
     */
    public void setInputFieldsEnabled(boolean enabled)
    {
        m_SubLotTypeBox.setEnabled(enabled);
        m_ProductField.setEnabled(enabled);
        m_RouteBox.setEnabled(enabled);
        m_OpNoBox.setEnabled(enabled);
        m_CustomerCodeBox.setEnabled(enabled);
        m_BankIDBox.setEnabled(enabled);
        m_TechBox.setEnabled(enabled);
        m_HoldStateBox.setEnabled(enabled);
        m_ShippedStateBox.setEnabled(enabled);
        m_OrderNumberField.setEnabled(enabled);
        m_PriorityClassBox.setEnabled(enabled);
        m_ValueModeBox.setEnabled(enabled);
        m_WaferCountBox.setEnabled(enabled);
        // Disabling also clears the filter values, so that criteria hidden from the user are not
        // sent with the next show.
        if (!enabled) resetCriteriaFields();
    }

    public void setMessageText(String message, boolean isError)
    {

        // Messages are dropped silently while the parent has no window handle.
        if (m_ParentWindow.getWindowHandle() != null)
        {
            m_ParentWindow.getWindowHandle().setMessageText(message, isError);
        }
    }

    /**
     * Key listener for the object ID text field.
     */
    class TextFieldListener implements KeyListener
    {

        @Override
        public void keyTyped(KeyEvent e)
        {
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
        }

        @Override
        public void keyReleased(KeyEvent e)
        {
            // Filters stay usable only for Lot or Wafer with a blank ID. Typing any ID disables
            // them, and through setInputFieldsEnabled also resets their values.
            if (m_ObjectIDTextField.getText().trim().equals("") && crit.isLotOrWafer())
            {
                setInputFieldsEnabled(true);
            }
            else
            {
                setInputFieldsEnabled(false);
            }

            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                m_ParentWindow.setApplicationWorking(true);
                // Runs the show logic directly on the event thread. The busy flag set just before
                // is cleared by ShowAction's finally block.
                m_ShowAction.onAction(new ActionEvent(this, 0, ""));
                // A concrete name enables the value-mode box. "*" disables it for non-Lot and
                // non-Wafer types, and otherwise leaves its state unchanged.
                if (m_NameComboBox.getSelectedItem() != null && !crit.getObjectName().equals("*"))
                {
                    m_ValueModeBox.setEnabled(true);
                }
                else if (!crit.isLotOrWafer())
                {
                    m_ValueModeBox.setEnabled(false);
                }
            }
        }
    }

    /**
     * Handles selection changes of the type, name and route combo boxes.
     */
    class ComboBoxListener extends UIAction
    {

        ParamPanelIfc i_ParamPanel;
        /**
         * Held per listener instance. Since each box has its own ComboBoxListener, only the route
         * box's listener ever uses this value.
         */
        String        oldRoute = "";

        public ComboBoxListener()
        {

        }

        public ComboBoxListener(ParamPanelIfc paramPanel)
        {
            i_ParamPanel = paramPanel;
        }

        public void onAction(ActionEvent e)
        {
            try
            {
                // Refreshed first so that crit reflects the selection that triggered this event
                // before any check reads it.
                refreshCriterias();

                if (e.getActionCommand().equals("NAME"))
                {
                    setMessageText("", false);

                    // With "*" (all names) selected, the admin button is disabled. Any other
                    // selection enables it, whether or not the user is an admin.
                    if (m_NameComboBox.getSelectedItem() != null && crit.isAllObjectsNames())
                    {
                        m_AdminButton.setEnabled(false);
                    }
                    else
                    {
                        m_AdminButton.setEnabled(true);
                    }

                    if (m_NameComboBox.getSelectedItem() != null && !crit.getObjectName().equals("*"))
                    {
                        m_ValueModeBox.setEnabled(true);
                    }
                    else if (!crit.isLotOrWafer())
                    {
                        m_ValueModeBox.setEnabled(false);
                    }
                }

                else if (e.getActionCommand().equals("TYPE"))
                {
                    // A type change clears the message, reloads the names for the new type and
                    // relabels the ID field.
                    setMessageText("", false);
                    m_AdminButton.setEnabled(true);
                    updateNameComboBox();
                    m_IDInput.setLabel(getIDLabel(crit.getObjectType()));
                    if (crit.getObjectType().equals("Lot") || crit.getObjectType().equals("Wafer"))
                    {
                        // For Lot and Wafer, the filters are enabled only while the ID field is
                        // blank. With an ID present they keep their current state.
                        if (getObjID().equals("")) setInputFieldsEnabled(true);
                    }
                    else
                    {
                        setInputFieldsEnabled(false);
                    }
                }
                else if (e.getActionCommand().equals("ROUTE"))
                {

                    // Operations are reloaded only when the route text really changed. For
                    // example, re-selecting "R1" while oldRoute is "R1" does nothing.
                    if (!oldRoute.equals(getRoute()))
                    {
                        Thread t = new Thread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                // Remembered so that the finally block can restore both boxes to
                                // the route box's original state, whatever the outcome of the
                                // load.
                                boolean routeEnabled = m_RouteBox.isEnabled();
                                try
                                {
                                    m_RouteBox.setEnabled(false);
                                    m_OpNoBox.removeAllItems();
                                    m_OpNoBox.setEnabled(false);
                                    Vector<String> vec = m_ScriptParameterDataIfc.getOperationForRoute(getRoute());

                                    // The empty first entry mirrors the other filter boxes, so
                                    // index 0 is the blank choice that resetCriteriaFields
                                    // selects.
                                    m_OpNoBox.addItem("");
                                    for (String s : vec)
                                    {
                                        m_OpNoBox.addItem(s);
                                    }
                                    m_OpNoBox.setEnabled(m_RouteBox.isEnabled());
                                }
                                catch (UIException e)
                                {
                                    e.printStackTrace();
                                }
                                catch (DatabaseException e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    m_RouteBox.setEnabled(routeEnabled);
                                    m_OpNoBox.setEnabled(routeEnabled);
                                }

                            }

                        });

                        t.setName("ComboBoxListener.onAction.ROUTE");
                        t.start();
                        // Updated right after the thread starts, not after it finishes, so a quick
                        // second event with the same route starts no second load.
                        oldRoute = getRoute();
                    }

                }
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }

        /**
         * Returns false for every call.
         */
        public boolean isThreadExecuted()
        {
            return false;
        }
    }

    /**
     * Saves the rows changed in one shown parameter panel. It is created per show or upload and
     * bound to that panel.
     */
    class SaveAction extends UIAction
    {

        ParamPanelIfc paramPanel;
        UIAction      action;
        ActionEvent   actionEvent;

        public SaveAction(ParamPanelIfc panel, ActionEvent ae)
        {
            this.paramPanel = panel;
            this.actionEvent = ae;
        }

        @Override
        public void onAction(ActionEvent ae)
        {
            try
            {
                PFMEventObject pfmObject = new PFMEventObject("ScriptParameter", "SelectionPanel", "save script parameter");
                pfmObject.startMeasure();

                setMessageText("", false);
                // The panel decides which rows have changed. An empty result produces an error
                // message instead of a dialog.
                Vector saveData = paramPanel.getDataToSave();

                if (saveData.size() > 0)
                {
                    try
                    {
                        JOptionPane optionPane = new JOptionPane(LanguageManager2.getString("fabgui.SCPA.OptionPane.0003"), JOptionPane.QUESTION_MESSAGE,
                                JOptionPane.OK_CANCEL_OPTION);
                        // Blocks on a modal confirmation. optionPane.getValue then holds the
                        // pressed button, or a non-Integer value if the dialog was closed.
                        JDialog dialog = optionPane.createDialog(SelectionPanel.this, "Save?");
                        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                        dialog.show();
                        Object selectedValue = optionPane.getValue();

                        // Zero is JOptionPane.OK_OPTION, so Cancel or closing the dialog skips the
                        // save.
                        if (selectedValue instanceof Integer && ((Integer) selectedValue) == 0)
                        {
                            m_ParentWindow.setApplicationWorking(true);
                            paramPanel.saveData(m_ScriptParameterDataIfc, saveData);
                        }
                    }
                    catch (DatabaseException e)
                    {
                        // The same ORA-01652 mapping as the name loading. SiView errors show their
                        // raw message.
                        if (e.getMessage() != null && e.getMessage().indexOf("ORA-01652") != -1)
                        {
                            setMessageText(LanguageManager2.getString("fabgui.global.0016"), true);
                        }
                        else
                        {
                            setMessageText(e.getMessage(), true);                            
                        }
                    }
                    catch (SiViewException e)
                    {
                        setMessageText(e.getMessage(), true);
                    }
                }
                else
                {
                    setMessageText("fabgui.SCPA.Message.0005", true);
                }

                // Cleared whether the save was confirmed, declined or failed with a database or
                // SiView error. The performance measurement is then closed.
                m_ParentWindow.setApplicationWorking(false);
                pfmObject.endMeasureUI(m_PlugInIfc, true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the parameter panel matching the selected type and loads its data
     * for the current criteria.
     */
    class ShowAction extends UIAction
    {
        /**
         * Explicit object IDs for the next show. With the default constructor it stays null, and
         * it is nulled after every run.
         */
        ArrayList<String> m_list;

        public ShowAction()
        {

        }

        public ShowAction(ArrayList<String> list)
        {
            m_list = list;
        }

        public void onAction(ActionEvent e)
        {
            try
            {
                refreshCriterias();

                crit.setObjIDlist(m_list);
           

                
                PFMEventObject pfmObject = new PFMEventObject("ScriptParameter", "SelectionPanel", "show script parameter");
                pfmObject.startMeasure();
                setMessageText("", false);

                // Lot and Wafer have their own views, and every other type uses the "Common"
                // panel.
                String view = "Common";

                if (crit.getObjectType().equals("Lot"))
                {
                    view = "Lot";
                }
                else if (crit.getObjectType().equals("Wafer"))
                {
                    view = "Wafer";
                }

                if (m_PortalUser != null)
                {
                    // Both early returns leave busy-flag cleanup to the finally block below.
                    if (crit.isDataMissed())
                    {
                        setMessageText("fabgui.SCPA.LPanel.0001", true);
                        return;
                    }
                    if (crit.areCriteriasInValid())
                    {
                        setMessageText("fabgui.SCPA.Message.0005", true);
                        m_ParentWindow.setApplicationWorking(false);
                        return;
                    }
                    
                    m_ParentWindow.setApplicationWorking(true);

                    PortalRights rights = m_PortalUser.getRights();

                    // The rights function is the type repeated. For example, type "Lot" gives
                    // "LOT.LOT".
                    String function = crit.getObjectType().toUpperCase() + "." + crit.getObjectType().toUpperCase();

                    boolean edit = true;

                    // Editing is allowed by default. Only when the FABGUI function exists does it
                    // require the "Read&Write" right.
                    if (rights.existsFunction("FABGUI", function))
                    {
                        edit = rights.containsRight("FABGUI", function, "Read&Write");
                    }

                    if (edit)
                    {
                        m_SaveButton.setEnabled(true);
                    }
                    else
                    {
                        m_SaveButton.setEnabled(false);
                    }
                    m_SaveButton.setVisible(true);
                    // Switches the window to the chosen view and returns the panel that will load
                    // and save the data.
                    ParamPanelIfc paramPanel = m_ParentWindow.showPanel(view);

                    // Carrier IDs, comma lists or single IDs in the text field are turned into the
                    // ID array the panel will query.
                    crit.setParsedObjectIDs(parseObjectIDs(crit.getObjectID()));

                    setMessageText("", false);

                    
                    // Detaches the previous SaveAction before attaching a new one, so that a
                    // single save press saves only the currently shown panel.
                    if (m_SaveButton.getActionListeners().length > 0)
                    {

                        m_SaveButton.removeActionListener(saveAction);
                    }
                    saveAction = new SaveAction(paramPanel, e);
                    m_SaveButton.setActionListener(saveAction);

                    // Loads the data for the criteria. The panel receives pfmObject for its own
                    // measurement steps.
                    paramPanel.getData(crit, pfmObject);
                    m_ParentWindow.setApplicationWorking(false);
                    pfmObject.endMeasureUI(m_PlugInIfc, true);
                }
                else
                {
                    LOG.error("PortalUserObject is null");
                }
                
                
                // The explicit ID list is cleared here and again in finally, so that a later show
                // without a list does not reuse it.
                m_list = null;
                crit.setObjIDlist(null);
                
                
            }catch  (Throwable  e3){ 
            	// Any Throwable, including errors, ends in a localized generic message instead of
            	// propagating to the framework.
            	setMessageText(LanguageManager2.getString("fabgui.SelectionPanel.0406"), true);
            	e3.printStackTrace();
            }
            finally
            {
                // Runs on every path, including the early returns above, so the busy indicator
                // never stays on after a show.
                m_ParentWindow.setApplicationWorking(false);
                
                m_list = null;
                crit.setObjIDlist(null);
                
            }
        }
    }

    /**
     * The Class AdminAction.
     */
    class AdminAction extends UIAction
    {

        @Override
        public void onAction(ActionEvent e)
        {

            try
            {

                // The admin panel has no save step of its own here, so the shared save button is
                // hidden while it is shown.
                m_SaveButton.setVisible(false);

                ParamPanelIfc panel = m_ParentWindow.showPanel("Admin");
                // Loads with the current crit as it stands and no performance measurement. Unlike
                // ShowAction, crit is not refreshed first.
                panel.getData(crit, null);
            }
            catch (DatabaseException e1)
            {
                if (e1.getMessage() != null && e1.getMessage().indexOf("ORA-01652") != -1)
                {
                    setMessageText(LanguageManager2.getString("fabgui.global.0016"), true);
                }
                else
                {
                    setMessageText(e1.getMessage(), true);
                }

            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }

        }

    }

    protected class PasteObjectListAction implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent p_Ex)
        {

            try
            {

                // Reads the system clipboard as plain text. Non-text contents raise
                // UnsupportedFlavorException, which is only printed.
                String trstring = ((String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor));

                // Text that already contains commas is used as it is. Otherwise each newline
                // becomes ", ". For example "A\nB\nC" becomes "A, B, C", and a stray "\r" is later
                // removed by the trimming in parseObjectIDs.
                if (trstring.contains(","))
                {
                    m_ObjectIDTextField.setText(trstring);
                }
                else
                {
                    m_ObjectIDTextField.setText(trstring.replace("\n", ", "));
                }

            }
            catch (HeadlessException e)
            {

                e.printStackTrace();
            }
            catch (UnsupportedFlavorException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads a delimited text file of object ID, parameter name and value rows, loads the matching
     * parameters into a panel, and reports loaded and skipped counts.
     */
    protected class UploadAction extends UIAction
    {

        @Override
        public void onAction(ActionEvent e)
        {

            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            int retVal = fc.showOpenDialog(m_ParentWindow);

            BufferedReader buf = null;

            // Runs only for an approved choice of an existing path. Directories are selectable,
            // but opening one for reading fails inside the try.
            if (retVal == JFileChooser.APPROVE_OPTION && fc.getSelectedFile().exists())
            {
                m_ParentWindow.setApplicationWorking(true);
                try
                {
                    buf = new BufferedReader(new FileReader(fc.getSelectedFile()));

                    ArrayList<String> list = new ArrayList<String>();
                    ArrayList<String> valueList = new ArrayList<String>();
                    ArrayList<String> namesList = new ArrayList<String>();
                    String line = null;
                    // Never changed below, so after an upload the name box always selects "*".
                    String objName = "*";
                    String objType = "";
                    int cnt = 0;
                    int skippedRows = 0;
                    int successRows = 0;

                    while ((line = buf.readLine()) != null)
                    {
                        String item = line.trim();
                        String delim = null;
                        String[] items = null;
                        
                        
                        // A semicolon takes precedence over a comma. "Lot;L1,L2;P" splits on ";"
                        // into three fields, and a line with neither delimiter is counted as
                        // skipped.
                        if (item.indexOf(";") != -1)
                        {
                            delim = ";";
                        }
                        else if (item.indexOf(",") != -1)
                        {
                            delim = ",";
                        }
                        else
                        {
                        	skippedRows++;
                        	continue;
                        }
                        
                        items = item.split(delim);

                        // Rows need at least type, ID and name. split drops trailing empty fields,
                        // so "Lot;L1;P;" has three fields and an empty value.
                        if (delim != null && items != null && items.length >= 3)
                        {
                            // cnt counts every delimited row, so only the first delimited row
                            // fixes objType and loads that type's allowed names into crit.
                            if (cnt == 0)
                            {
                                objType = items[0];
                                String param = m_ParentWindow.getUIPlugIn().getData("GUI.Param.SCPA.IgnoreList", "").toString();
                                String ignoreList[] = param.split(";");
                                crit.setAllObjNamesForType(m_ScriptParameterDataIfc.getParamNamesRequest(objType), ignoreList,
                                        m_PortalUser.getRights());
                            }

                            // A row is accepted only if its type matches the first row's type and
                            // its name is among the allowed names for that type.
                            if (items[0].equals(objType) && crit.containsObjName(items[2]))
                            {

                                list.add(items[1]);

                                // An optional fourth field is the value. For example, "Lot;L1;P;5"
                                // adds ID "L1", name "P" and value "5", and a three-field row adds
                                // an empty value.
                                if (items.length == 3)
                                    valueList.add("");
                                else valueList.add(items[3]);

                                namesList.add(items[2]);
                                successRows++;
                                cnt++;
                                
                            }
                            else
                            {
                                skippedRows++;
                                cnt++;
                            }
                        }
                        else
                        {
                            skippedRows++;
                            cnt++;
                        }

                    }
                   
                    // Pushes the detected type and "*" into the combo boxes, so that
                    // refreshCriterias reads them as the selection.
                    if (!objType.equals("")) m_TypeComboBox.setSelectedItem(objType);
                    if (!objName.equals("")) m_NameComboBox.setSelectedItem(objName);

                    refreshCriterias();

                    // Three parallel lists in which index i of each describes the same accepted
                    // row.
                    crit.setObjIDlist(list);
                    crit.setObjNameslist(namesList);
                    crit.setObjValuelist(valueList);

                    PFMEventObject pfmObject = new PFMEventObject("ScriptParameter", "SelectionPanel", "show script parameter");
                    pfmObject.startMeasure();
                    setMessageText("", false);

                    String view = "Common";

                    if (crit.getObjectType().equals("Lot"))
                    {
                        view = "Lot";
                    }
                    else if (crit.getObjectType().equals("Wafer"))
                    {
                    	
                    	// Wafer uploads are refused with a dialog that reports every accepted row
                    	// as skipped, and the method returns before any panel is shown.
                    	String infoMessage = "<html>Upload of Wafer ScriptParameters not supported !<br>Skipped: " + list.size()+"</html>";
                    	OptionPane.showMessageDialog( m_ParentWindow.m_LayeredMain, "Error", "Error", infoMessage, OptionPane.OPTION_OK);
                    	
                        m_ParentWindow.setApplicationWorking(false);
                        return;
                    }

                    if (m_PortalUser != null)
                    {
                        if (crit.isDataMissed())
                        {
                            setMessageText("fabgui.SCPA.LPanel.0001", true);
                            m_ParentWindow.setApplicationWorking(false);
                            return;
                        }
                        if (crit.areCriteriasInValid())
                        {
                            setMessageText("fabgui.SCPA.Message.0005", true);
                            m_ParentWindow.setApplicationWorking(false);
                            return;
                        }
                        
                        m_ParentWindow.setApplicationWorking(true);

                        PortalRights rights = m_PortalUser.getRights();

                        // Same rights rule as ShowAction: for example "LOT.LOT", with editing
                        // allowed unless the function exists without "Read&Write".
                        String function = crit.getObjectType().toUpperCase() + "." + crit.getObjectType().toUpperCase();

                        boolean edit = true;

                        if (rights.existsFunction("FABGUI", function))
                        {
                            edit = rights.containsRight("FABGUI", function, "Read&Write");
                        }

                        if (edit)
                        {
                            m_SaveButton.setEnabled(true);
                        }
                        else
                        {
                            m_SaveButton.setEnabled(false);
                        }
                        m_SaveButton.setVisible(true);
                        ParamPanelIfc paramPanel = m_ParentWindow.showPanel(view);

                        // Still parses the ID text field. The uploaded IDs reach the panel through
                        // the list set on crit above.
                        crit.setParsedObjectIDs(parseObjectIDs(crit.getObjectID()));

                        setMessageText("", false);

                        // Rewires the shared save button to this panel, as ShowAction does, so
                        // that a later save stores the uploaded values.
                        if (m_SaveButton.getActionListeners().length > 0)
                        {

                            m_SaveButton.removeActionListener(saveAction);
                        }
                        saveAction = new SaveAction(paramPanel, e);
                        m_SaveButton.setActionListener(saveAction);

                        // The panel reports how many uploaded rows it could not load. Example: 10
                        // accepted and 2 rejected rows, with 3 not loadable, give 7 loaded and 5
                        // skipped.
                        int skipped = paramPanel.getData(crit, pfmObject);
                        skippedRows += skipped;
                        successRows -= skipped;                        
                        
                        m_ParentWindow.setApplicationWorking(false);
                        
                        String infoMessage = "<html>Sucessful loaded: " + successRows + "<br>Skipped: " + skippedRows+"</html>";
                        
                        OptionPane.showMessageDialog( m_ParentWindow.m_LayeredMain, "Info", "Info", infoMessage, OptionPane.OPTION_OK);

                        pfmObject.endMeasureUI(m_PlugInIfc, true);
                    }
                    else
                    {
                        LOG.error("PortalUserObject is null");
                    }

                    // Cleared so that the uploaded IDs are not reused by a later show.
                    crit.setObjIDlist(null);
                }
                catch (FileNotFoundException e1)
                {
                    // Only a missing file gets a localized error dialog. Other failures are just
                    // printed.
                    JOptionPane.showMessageDialog(null, LanguageManager2.getString("fabgui.SelectionPanel.0407"), LanguageManager2.getString("fabgui.SelectionPanel.0408"), JOptionPane.ERROR_MESSAGE);
                    e1.printStackTrace();
                    m_ParentWindow.setApplicationWorking(false);
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }

            }

            // Cleared on every path, including a cancelled file dialog and a failure caught as a
            // general Exception.
            m_ParentWindow.setApplicationWorking(false);

        }

    }

    public ScriptParameterDataInterface getDataInterface()
    {
        return m_ScriptParameterDataIfc;
    }

    /**
     * Checks for write rights for a given function.
     * 
     * @param name
     * @param type
     * @return true, if successful
     */
    public boolean hasWritePermission(String name, String type)
    {

        // The function is type and name in upper case. For example, ("p1", "lot") gives "LOT.P1".
        // A function unknown to the rights grants write access.
        PortalRights rights = m_PortalUser.getRights();
        String function = type.toUpperCase() + "." + name.toUpperCase();
        if (rights.existsFunction("FABGUI", function))
        {
            return rights.containsRight("FABGUI", function, "Read&Write");
        }
        else
        {
            return true;
        }

    }

    /**
     * Reloads the data
     */
    public void reloadData()
    {
        // Reruns the shared ShowAction with a fresh event. With no explicit ID list, the current
        // field values decide what is reloaded.
        m_ShowAction.onAction(new ActionEvent(this, 0, ""));
    }

    /**
     * Returns the selected text trimmed, or null when the box reports no selection. The other
     * combo-box getters below follow the same rule.
     */
    public String getObjType()
    {
        if(m_TypeComboBox.getSelectionText() != null)
            return m_TypeComboBox.getSelectionText().trim();
        else
            return null;
    }

    public String getObjName()
    {
        if(m_NameComboBox.getSelectionText() != null)    
            return m_NameComboBox.getSelectionText().trim();
        else
            return null;
    }

    /**
     * Text fields are trimmed but never mapped to null. An empty field yields "".
     */
    public String getObjID()
    {
        return m_ObjectIDTextField.getText().trim();
    }

    public String getSubLotType()
    {
        if(m_SubLotTypeBox.getSelectionText() != null)
            return m_SubLotTypeBox.getSelectionText().trim();
        else
            return null;
    }

    public String getProduct()
    {
        return m_ProductField.getText().trim();
    }

    public String getRoute()
    {
        if(m_RouteBox.getSelectionText() != null)
            return m_RouteBox.getSelectionText().trim();
        else
        	return null;
    }

    public String getOpNo()
    {
        if(m_OpNoBox.getSelectionText() != null)
            return m_OpNoBox.getSelectionText().trim();
        else
        	return null;
    }

    public String getCustCode()
    {
        if(m_CustomerCodeBox.getSelectionText() != null)
            return m_CustomerCodeBox.getSelectionText().trim();
        else
        	return null;
    }

    public String getBankID()
    {
        if(m_BankIDBox.getSelectionText() != null)
            return m_BankIDBox.getSelectionText().trim();
        else
        	return null;
    }

    public String getTech()
    {
        if(m_TechBox.getSelectionText() != null)
            return m_TechBox.getSelectionText().trim();
        else
        	return null;
    }

    public String getShippingState()
    {
        if(m_ShippedStateBox.getSelectionText() != null)
            return m_ShippedStateBox.getSelectionText().trim();
        else
        	return null;
    }

    public String getOrderNr()
    {
        return m_OrderNumberField.getText().trim();
    }

    public String getPrioClass()
    {
        if(m_PriorityClassBox.getSelectionText() != null)
            return m_PriorityClassBox.getSelectionText().trim();
        else
        	return null;
    }

    public String getValue()
    {
    	if(m_ValueModeBox.getSelectionText() != null)
            return m_ValueModeBox.getSelectionText().trim();
        else
        	return null;
    }

    public String getHoldState()
    {
    	if(m_HoldStateBox.getSelectionText() != null)
            return m_HoldStateBox.getSelectionText().trim();
        else
        	return null;
    }
    
    /**
     * Reports whether the check box labelled by fabgui.SelectionPanel.0501 is ticked.
     * refreshCriterias passes its state on as a boolean.
     */
    public boolean getPDInfo()
    {
        return m_ToolTipBox.isSelected();
    }

    public String getWaferCount()
    {
        if(m_WaferCountBox.getSelectionText() != null)
            return m_WaferCountBox.getSelectionText().trim();
        else
            return null;
    }


    /**
     * Turns the ID field text into object IDs. The result is an empty array for "", or when the
     * carrier lookup fails or has no service.
     */
    public String[] parseObjectIDs(String objectID)
    {

        String[] obIDs = new String[] {};

        // For Lot or Wafer, any 1 to 4 character entry is treated as a carrier ID and resolved to
        // its lot IDs. This check comes first, so "A,B" is looked up as a carrier.
        if (objectID.length() <= 4 && objectID.length() > 0 && (crit.getObjectType().equals("Lot") || crit.getObjectType().equals("Wafer")))
        {
            try
            {
                if (m_ScriptParameterDataIfc != null) obIDs = m_ScriptParameterDataIfc.getLotIDsForCarrierID(objectID.trim());

            }
            catch (UIException e2)
            {
                e2.printStackTrace();
            }
            catch (SiViewException e2)
            {
                setMessageText(e2.getMessage(), true);
                m_ParentWindow.setApplicationWorking(false);
            }
        }
        else if (objectID.contains(","))
        {
            // Comma lists are split and each entry trimmed. For example, "L1, L2 ,L3" gives ["L1",
            // "L2", "L3"].
            obIDs = objectID.split(",");
            for (int i = 0; i < obIDs.length; i++)
            {
                obIDs[i] = obIDs[i].trim();
            }
        }
        else if (!objectID.equals(""))
        {
            obIDs = new String[] { objectID.trim() };
        }

        return obIDs;
    }

    public void refreshCriterias()
    {
        // Copies all seventeen current field values into crit in the order refreshData expects.
        // Every listener and action calls this before reading crit.
        crit.refreshData(getObjType(), getObjName(), getObjID(), getSubLotType(), getProduct(), getRoute(), getOpNo(), getCustCode(), getBankID(),
                getTech(), getValue(), getOrderNr(), getPrioClass(), getHoldState(), getShippingState(), getPDInfo(), getWaferCount());
        try
        {
            
            // The user is attached on every refresh. A UIException here leaves the previous user
            // on crit and is only printed.
            crit.setUser(m_ParentWindow.getUIPlugIn().getSecurityManager().getUser());
        }
        catch (UIException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Selects the blank entry of each filter box where one exists, and clears the text fields and
     * the check box.
     */
    public void resetCriteriaFields(){
        //reset values
        m_ProductField.setText("");
        m_OrderNumberField.setText("");      
        m_ToolTipBox.setSelected(false);        
        m_OrderNumberField.setText("");
        
        try {
    
        if (m_SubLotTypeBox.getItemCount() > 0)m_SubLotTypeBox.setSelectedIndex(0);      
        if (m_RouteBox.getItemCount() > 0)m_RouteBox.setSelectedIndex(0);
        if (m_OpNoBox.getItemCount() > 0)m_OpNoBox.setSelectedIndex(0);
        if (m_CustomerCodeBox.getItemCount() > 0)m_CustomerCodeBox.setSelectedIndex(0);
        if (m_BankIDBox.getItemCount() > 0)m_BankIDBox.setSelectedIndex(0);
        if (m_TechBox.getItemCount() > 0)m_TechBox.setSelectedIndex(0);
        if (m_HoldStateBox.getItemCount() > 0)m_HoldStateBox.setSelectedIndex(0);
        // These two boxes reset to their second entry, not their blank one: shipped state to "Not
        // Shipped" and wafer count to "greater 0".
        if (m_ShippedStateBox.getItemCount() > 0)m_ShippedStateBox.setSelectedIndex(1);
        if (m_PriorityClassBox.getItemCount() > 0)m_PriorityClassBox.setSelectedIndex(0);
        if (m_ValueModeBox.getItemCount() > 0)m_ValueModeBox.setSelectedIndex(0);
        if (m_WaferCountBox.getItemCount() > 0)m_WaferCountBox.setSelectedIndex(1);
        } catch (Exception x){
            //do nothing
        }
        
    }
    
    public ScriptParameterWindow getScriptParamWindow()
    {
        return m_ParentWindow;
    }


}
