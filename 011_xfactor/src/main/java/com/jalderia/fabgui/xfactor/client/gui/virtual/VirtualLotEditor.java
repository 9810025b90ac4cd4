package com.jalderia.fabgui.xfactor.client.gui.virtual;

import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.xfactor.client.gui.common.LoadLotTrackUpdateData;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.util.ExcelClipboardAdapter;
import com.jalderia.fabgui.xfactor.client.gui.util.MySwingUtilities;
import com.jalderia.fabgui.xfactor.client.gui.util.SimpleInputDialog;
import com.jalderia.fabgui.xfactor.client.gui.util.WebGuiUtilities;
import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.data.orm.EntityValidationResult;
import com.jalderia.fabgui.xfactor.data.orm.FlowParam;
import com.jalderia.fabgui.xfactor.data.orm.ProcessDefinitionUdata;
import com.jalderia.fabgui.xfactor.data.orm.ProdMainPd;
import com.jalderia.fabgui.xfactor.data.orm.ProdSpec;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLot;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLotTrack;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.flowparam.FlowParamLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.pdudata.ProcessDefinitionUdataLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.product.ProductLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.skiplist.SkipListLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.virtual.VirtualLotLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.OddCalc;
import com.jalderia.fabgui.xfactor.util.VersionedID;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class is used to display a panel for virtual lots with editing allowed.<br>
 * Any changes made won't be saved to the database unless you clicked on save button.
 */
public class VirtualLotEditor extends XFPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Property fired when a new virtual lot was saved for the first time.
     */
    public static final String PROPERTY_LOT_CREATED = "PROPERTY_LOT_CREATED";

    /**
     * Property fired when a virtual lot was loaded.
     */
    public static final String PROPERTY_LOT_CHANGED = "PROPERTY_LOT_CHANGED";

    /**
     * Property fired when loading a lot was aborted by the user.
     */
    public static final String PROPERTY_LOT_NOT_CHANGED = "PROPERTY_LOT_NOT_CHANGED";

    /**
     * Standard logger for this class.
     */
    private static final Logger Log = Logger.getLogger(VirtualLotEditor.class);

    /**
     * The property manager associated to this editor.
     */
    private PropertiesManagerBase propMan;

    /**
     * hold the displayed virtual lot.
     */
    private VirtualLot lot;

    /**
     * The lot's flow data.
     */
    private List<VirtualLotTrack> lotFlow;

    /**
     * This field holds the flow of the route selected on the gui.
     */
    private List<FlowParam> productFlow = new ArrayList<FlowParam>();

    /**
     * The index is the product Id, and the value the product specification.
     */
    private Map<String, ProdSpec> products = new HashMap<String, ProdSpec>();

    /**
     * Displays the lotID.
     */
    private TextField txtLotID;

    /**
     * Displays the "days past mask layer" value.
     */
    private TextField txtDPML;

    /**
     * Displays all the products
     */
    private ComboBox cmbProduct;

    /**
     * Displays all routes for a specific product
     */
    private ComboBox cmbRoute;

    /**
     * Displays all PDs for a specific route
     */
    private ComboBox cmbStartPD;

    /**
     * Displays all PDs for a specific route
     */
    private ComboBox cmbTargetPD;

    /**
     * Displays the wafer quantity for a lot. Initial content is 0 to the configured maximum wafer quantity.
     */
    private ComboBox cmbQuantity;

    /**
     * Displays the lot priority. Initial content is 0 to 5.
     */
    private ComboBox cmbPriority;

    /**
     * A button group for displaying when a lot should be planned: at its start at beginning of the flow or at its end.
     */
    private ButtonGroup planButtonGroup;

    /**
     * Button to select that the plan date represents the start date.
     */
    private RadioButton rbPlanStart;

    /**
     * Button to select that the plan date represents the end date.
     */
    private RadioButton rbPlanEnd;

    /**
     * The date used for planning a lot.
     */
    private DateField datePlan;

    /**
     * Displays all flow data.
     */
    private FlowTable tblFlow;

    /**
     * Adapter for the tblFLow.
     */
    private ExcelClipboardAdapter tblFlowExcelAdapter;
    
    /**
     * Button to import skip list.
     */
    private JButton btnImport;

    /**
     * Button to reload the lot.
     */
    private JButton btnReload;

    /**
     * Button to save lot changes.
     */
    private JButton btnSave;

    /**
     * Button to save the lot under a new lot ID.
     */
    private JButton btnSaveAs;

    /**
     * Shows the virtual lot in the lot tracker.
     */
    private JButton btnLotTracker;

    /**
     * Avoid user selection actions to happen on gui when changing selection by code
     */
    private boolean maskStateChange;

    /**
     * Default constructor to initialize the component.
     * 
     * @param service the application's service object.
     */
    public VirtualLotEditor(GUIServiceIF service)
    {
        super(service);
        propMan = service.getPropertiesManager();
        init();
        // The editor starts disabled until a lot is created or loaded.
        setEnabled(false, true);
    }

    /**
     * Lays out the initial componentes for this window.
     */
    protected void init()
    {
        LabeledInput txtLotIDLabeled = initLotIdField();
        LabeledInput txtDPMLLabeled = initDpmlField();
        LabeledInput cmbProductLabeled = initProductsBox();
        LabeledInput cmbRouteLabeled = initRoutesBox();
        LabeledInput cmbQuantityLabeled = initQuantityBox();
        LabeledInput cmbPriorityLabeled = initPrioBox();
        LabeledInput cmbStartPDLabeled = initStartPdBox();
        LabeledInput cmbTargetPDLabeled = initTargetPdBox();
        rbPlanStart = new RadioButton(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0007"));
        rbPlanEnd = new RadioButton(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0008"));

        planButtonGroup = new ButtonGroup();
        planButtonGroup.add(rbPlanStart);
        planButtonGroup.add(rbPlanEnd);

        rbPlanStart.setSelected(true);
        LabeledInput datePlanLabeled = initPlanDateField();

        tblFlow = new FlowTable(propMan, null);
        tblFlowExcelAdapter = new ExcelClipboardAdapter();
        // The clipboard adapter has its own read-only state, so setEditAllowed must keep it in
        // step with the editor.
        tblFlowExcelAdapter.setReadOnly(!isEditAllowed());
        tblFlowExcelAdapter.connect(tblFlow);
        JScrollPane tableScroll = new JScrollPane(tblFlow, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        LabeledInput tblFlowLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0012"), tableScroll);

        btnImport = new JButton(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0013"));
        btnImport.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                importSkipList();
            }
        });

        btnReload = new JButton(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0015"));
        btnReload.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                loadLot(txtLotID.getText());
            }
        });

        btnSave = new JButton(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0016"));
        btnSave.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                saveLot();
            }
        });

        btnSaveAs = new JButton(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0022"));
        btnSaveAs.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                saveLotAs();
            }
        });

        btnLotTracker = new JButton(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0017"));
        btnLotTracker.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                showInLotTrack();
            }
        });

        Panel buttonPanel = new Panel(new FlowLayout());
        buttonPanel.add(btnImport);
        buttonPanel.add(btnReload);
        buttonPanel.add(btnSave);
        buttonPanel.add(btnSaveAs);
        buttonPanel.add(btnLotTracker);
        WebGuiUtilities.decorateComponent(buttonPanel);

        MySwingUtilities.equalizeComponentSizes(new Component[] {btnImport, btnReload, btnSave, btnSaveAs, btnLotTracker});

        // components that are only enabled when editing is allowed
        addEditAllowedSwitchComponent(txtLotID);
        addEditAllowedSwitchComponent(cmbRoute);
        addEditAllowedSwitchComponent(txtDPML);
        addEditAllowedSwitchComponent(cmbPriority);
        addEditAllowedSwitchComponent(cmbQuantity);
        addEditAllowedSwitchComponent(cmbProduct);
        addEditAllowedSwitchComponent(cmbStartPD);
        addEditAllowedSwitchComponent(cmbTargetPD);
        addEditAllowedSwitchComponent(rbPlanStart);
        addEditAllowedSwitchComponent(rbPlanEnd);
        addEditAllowedSwitchComponent(datePlan);
        addEditAllowedSwitchComponent(tblFlow);
        addEditAllowedSwitchComponent(btnImport);
        addEditAllowedSwitchComponent(btnSave);
        addEditAllowedSwitchComponent(btnSaveAs);

        // Applies the edit permission to the components registered above, so that they match
        // isEditAllowed from the start.
        setEditAllowedEnabledState();

        // the columns marked with [sizegroup props] share the same width
        setLayout(new MigLayout("fill", "[sizegroup props][][sizegroup props][][][][grow]", "[][][grow][]"));
        setBorder(new TitledBorder(new LineBorder(getForeground()), propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Title.0001")));
        add(txtLotIDLabeled, "growx");
        add(cmbProductLabeled, "growx");
        add(cmbStartPDLabeled, "growx");
        add(cmbQuantityLabeled, "growx");
        add(rbPlanStart, ""); // align can be 'align left', or 'align right'
        // The date field spans two rows so that it sits beside both plan radio buttons.
        add(datePlanLabeled, "span 1 2, growx, wrap");
        add(txtDPMLLabeled, "growx");
        add(cmbRouteLabeled, "growx");
        add(cmbTargetPDLabeled, "growx");
        add(cmbPriorityLabeled, "growx");
        add(rbPlanEnd, "wrap");
        add(tblFlowLabeled, "span 7 1, wrap, grow");
        add(buttonPanel, "span 7 1, align right, wrap");
    }

    /**
     * Initialize plan date field.
     * 
     * @return a LabeledInput for the plan date.
     */
    private LabeledInput initPlanDateField()
    {
        datePlan = CalendarFactory.createDateField();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        datePlan.setDateFormat(dateFormat);
        WebGuiUtilities.decorateComponent(datePlan);
        datePlan.setPreferredSize(new Dimension(120,20));
        datePlan.setMinimumSize(new Dimension(100,18));
        LabeledInput datePlanLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0009"), datePlan);
        return datePlanLabeled;
    }

    /**
     * Initializes the target PD box.
     * 
     * @return the labeled input instance for the target pd.
     */
    private LabeledInput initTargetPdBox()
    {
        cmbTargetPD = new ComboBox();
        cmbTargetPD.setPreferredSize(new Dimension(200,20));
        cmbTargetPD.setMinimumSize(new Dimension(100,20));

        cmbTargetPD.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED && !maskStateChange)
                {
                    // The selected PD must be in productFlow. Otherwise the lookup returns null.
                    // The table is rebuilt at once so that the shown ODDs match the new range.
                    lot.setTargetPdId((String)cmbTargetPD.getSelectedItem());
                    lot.setTargetOpeNo(createMapOfProdFlowByPdId(productFlow).get(lot.getTargetPdId()).getOpeNo());
                    refreshFlowTable(productFlow, lot);
                }
            }
        });

        LabeledInput cmbTargetPDLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0011"), cmbTargetPD);
        return cmbTargetPDLabeled;
    }

    /**
     * Initializes the start PD box.
     * 
     * @return the labeled input instance for the start pd.
     */
    private LabeledInput initStartPdBox()
    {
        cmbStartPD = new ComboBox();
        cmbStartPD.setPreferredSize(new Dimension(200,20));
        cmbStartPD.setMinimumSize(new Dimension(100,20));
        cmbStartPD.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED && !maskStateChange)
                {
                    // Same rule as for the target PD: the table is rebuilt for the new start PD.
                    lot.setCurrentPdId((String)cmbStartPD.getSelectedItem());
                    lot.setCurrentOpeNo(createMapOfProdFlowByPdId(productFlow).get(lot.getCurrentPdId()).getOpeNo());
                    refreshFlowTable(productFlow, lot);
                }
            }
        });
        LabeledInput cmbStartPDLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0010"), cmbStartPD);
        return cmbStartPDLabeled;
    }

    /**
     * Initializes the priority box.
     * 
     * @return the labeled input instance for the priority.
     */
    private LabeledInput initPrioBox()
    {
        cmbPriority = new ComboBox();
        cmbPriority.setMinimumSize(new Dimension(40,20));
        cmbPriority.removeAllItems();
        // Priority classes 0 to 5, stored as Integer items so that guiData2Lot can cast them.
        for (int item = 0; item <= 5; item++)
        {
            cmbPriority.addItem(item);
        }
        LabeledInput cmbPriorityLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0004"), cmbPriority);
        return cmbPriorityLabeled;
    }

    /**
     * Initializes the wafer quantity box.
     * 
     * @return the labeled input instance for the quantity.
     */
    private LabeledInput initQuantityBox()
    {
        cmbQuantity = new ComboBox();
        cmbQuantity.setMinimumSize(new Dimension(40,20));
        cmbQuantity.removeAllItems();
        // Quantities run from 0 to the configured maximum, inclusive, with 25 as the default.
        int maxQuantity = propMan.getPropertyInteger("ELM_CFG", "MES.MaxWaferQuantity", 25);
        for (int quantity = 0; quantity <= maxQuantity; quantity++)
        {
            cmbQuantity.addItem(quantity);
        }
        LabeledInput cmbQuantityLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0005"), cmbQuantity);
        return cmbQuantityLabeled;
    }

    /**
     * Initializes the lot ID field.
     * 
     * @return a LabeledInput where the lot ID will be displayed.
     */
    private LabeledInput initLotIdField()
    {
        txtLotID = new TextField();
        // Read-only until createLot makes it editable for a new lot.
        txtLotID.setEditable(false);
        txtLotID.setPreferredSize(new Dimension(125,20));
        LabeledInput txtLotIDLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0001"), txtLotID);
        return txtLotIDLabeled;
    }

    /**
     * Initializes the DPML field.
     * 
     * @return a LabeledInput where the DPML value will be displayed.
     */
    private LabeledInput initDpmlField()
    {
        txtDPML = new TextField();
        txtDPML.setPreferredSize(new Dimension(125,20));
        LabeledInput txtDPMLLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0006"), txtDPML);
        return txtDPMLLabeled;
    }

    /**
     * Initializes the products combo box.
     * 
     * @return a LabeledInput where the products will be displayed.
     */
    private LabeledInput initProductsBox()
    {
        cmbProduct = new ComboBox();
        cmbProduct.setPreferredSize(new Dimension(250,20));
        cmbProduct.setMinimumSize(new Dimension(100,20));
        // A placeholder is shown until the product list loads. If loading fails, it stays as the
        // only item.
        setProductItems(Arrays.asList(new String[] {propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Misc.0001")}));
        // Loads products right away while the editor is being built, so the combo box is filled
        // before the first lot is loaded.
        actionLoadProducts();
        cmbProduct.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED && !maskStateChange)
                {
                    productSelectionChanged();
                }
            }
        });
        LabeledInput cmbProductLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0002"), cmbProduct);
        return cmbProductLabeled;
    }

    /**
     * Initializes the route combo box.
     * 
     * @return a LabeledInput where the routes will be displayed.
     */
    private LabeledInput initRoutesBox()
    {
        cmbRoute = new ComboBox();
        cmbRoute.setPreferredSize(new Dimension(250,20));
        cmbRoute.setMinimumSize(new Dimension(100,20));
        setRouteItems(Arrays.asList(new String[] {propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Misc.0002")}));
        cmbRoute.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED && !maskStateChange)
                {
                    routeSelectionChanged();
                }
            }
        });
        LabeledInput cmbRouteLabeled = new LabeledInput(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0003"), cmbRoute);
        return cmbRouteLabeled;
    }

    /**
     * Event method that is called when a different product is selected.
     */
    private void productSelectionChanged()
    {
        ProdSpec product = products.get((String)cmbProduct.getSelectedItem());
        if (product != null)
        {
            List<ProdMainPd> mainPds = new ArrayList<ProdMainPd>(product.getProdMainPds());
            List<String> mainPdIds = sortByMainPdDesc(mainPds);
            setRouteItems(mainPdIds);

            String lastMainPdId = product.getMainPdId();

            // If the lot already uses this product, its own main route is kept. Otherwise the
            // highest main PD ID in descending order is chosen, falling back to the product's main
            // PD ID when the list is empty.
            if (product.getProduct().equals(lot.getProduct()))
            {
                lastMainPdId = lot.getMainRoute();
            }
            else
            {
                if (!mainPdIds.isEmpty())
                {
                    lastMainPdId = mainPdIds.get(0);
                }
            }
            selectRouteItem(lastMainPdId);
            // Called directly because selectRouteItem masks the item event, so the route data
            // would not be loaded otherwise.
            routeSelectionChanged();
        }
    }

    /**
     * Event method that is called when a different route is selected.
     */
    private void routeSelectionChanged()
    {
        String selectedRoute = (String)cmbRoute.getSelectedItem();
        ProdSpec product = products.get((String)cmbProduct.getSelectedItem());
        if (product != null)
        {
            loadRouteData(product.getProduct(), selectedRoute);
        }
    }

    @Override
    public void setEditAllowed(boolean editAllowed)
    {
        super.setEditAllowed(editAllowed);
        // Applied after the parent's setting, so that the adapter follows the state the parent has
        // just stored.
        tblFlowExcelAdapter.setReadOnly(!isEditAllowed());
    }

    /**
     * Transfers the data from the virtual lot instance to the GUI. If the virtual lot is null the GUI is reset.
     */
    private void lotData2Gui()
    {
        if (lot != null && !StringUtils.isBlank(lot.getLotId()))
        {
            setLotIdTxtField(lot.getLotId());
            // A DPML of 0 is shown as an empty field, which actionSaveLot then rejects.
            setDpmlTextField(lot.getDpml() != 0 ? String.valueOf(lot.getDpml()) : "");

            // fall back to the first product if the lot's product is not in the list
            if (((DefaultComboBoxModel)cmbProduct.getModel()).getIndexOf(lot.getProduct()) == -1)
            {
                selectProductItem((String)cmbProduct.getItemAt(0));
            }
            selectPrio((int)lot.getPrioClass());
            selectQuantity((int)lot.getWaferQuantity());
            if (lot.getLotStartDate() != null)
            {
                selectRbPlanStart(lot.getLotStartDate());
            }
            else if (lot.getLotEndDate() != null)
            {
                selectRbPlanEnd(lot.getLotEndDate());
            }
            else
            {
                selectRbPlanStart(new Date());
            }
            setEnabled(true, true);
        }
        else
        {
            // Defaults for a blank or missing lot: priority 4 and 25 wafers. If the configured
            // maximum quantity is below 25, that value does not exist in the box.
            selectPrio(4);
            selectQuantity(25);
            selectProductItem((String)cmbProduct.getItemAt(0));

            setLotIdTxtField("");
            setDpmlTextField("");
            selectRbPlanStart(new Date());
            setEnabled(false, true);
        }
    }

    /**
     * Transfers the data from the GUI to the virtual lot instance.
     */
    private void guiData2Lot()
    {
        if (StringUtils.isNotBlank(txtLotID.getText()))
        {
            if (lot == null)
            {
                // The ID given here is replaced by the trimmed ID on the next line.
                lot = new VirtualLot(txtLotID.getText());
            }
            lot.setLotId(txtLotID.getText().trim());
            lot.setProduct((String)cmbProduct.getSelectedItem());
            lot.setMainRoute(cmbRoute.getSelectedItem().toString());

            Double dpml = null;
            try
            {
                // An empty field gives a null DPML. Text that cannot be parsed shows a warning and
                // also stores null instead of stopping the save.
                dpml = StringUtils.isBlank(txtDPML.getText()) ? null : Double.valueOf(Double.parseDouble(txtDPML.getText()));
            }
            catch (Exception ex) // NOSONAR
            {
                suspendProgress();
                OptionPane.showMessageDialog(getService().getLayeredPane(), "Warning", "Warning", //$NON-NLS-1$ //$NON-NLS-2$
                        propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Error.0002"), OptionPane.OPTION_CLOSE); //$NON-NLS-1$
                resumeProgress();
            }
            lot.setDpml(dpml);

            // Both boxes only hold Integer items, so these casts are valid as long as an item is
            // selected. A null selection throws here.
            lot.setPrioClass(((Integer)cmbPriority.getSelectedItem()).intValue());
            lot.setWaferQuantity(((Integer)cmbQuantity.getSelectedItem()).intValue());
            lot.setCurrentPdId((String)cmbStartPD.getSelectedItem());
            // The selected start and target PDs must be in productFlow, or the map lookup returns
            // null and getOpeNo throws.
            lot.setCurrentOpeNo(createMapOfProdFlowByPdId(productFlow).get(lot.getCurrentPdId()).getOpeNo());
            lot.setTargetPdId((String)cmbTargetPD.getSelectedItem());
            lot.setTargetOpeNo(createMapOfProdFlowByPdId(productFlow).get(lot.getTargetPdId()).getOpeNo());
            if (rbPlanStart.isSelected())
            {
                lot.setLotStartDate((Date)datePlan.getValue());
                lot.setLotEndDate(null);
            }
            else
            {
                lot.setLotStartDate(null);
                lot.setLotEndDate((Date)datePlan.getValue());
            }

            // This map is built but never stored on the lot. The table data reaches the lot only
            // through calculateOdds.
            Map<String, List<VirtualLotTrack>> flow = new HashMap<String, List<VirtualLotTrack>>();
            flow.put(lot.getMainRoute(), tblFlow.getData());
        }
        else
        {
            suspendProgress();
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Warning", "Warning", //$NON-NLS-1$ //$NON-NLS-2$
                    propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Error.0001"), OptionPane.OPTION_CLOSE); //$NON-NLS-1$
            resumeProgress();
            // A blank lot ID clears the lot, so getLot returns null and callers must handle that.
            lot = null;
        }
    }

    /**
     * Returns the current lot. This class only handles one lot at a time.
     * 
     * @return the lot displayed by this class, or null if there is no lot.
     */
    public VirtualLot getLot()
    {
        // Every call writes the GUI state into the lot first, so getLot can show warning dialogs
        // and replace the lot.
        guiData2Lot();
        return lot;
    }

    /**
     * Preparation for creating a new lot.
     */
    public void createLot()
    {
        createLot(null);
    }

    /**
     * Preparation for creating a new lot.
     * 
     * @param lotId the lot id of the new lot.
     */
    public void createLot(final String lotId)
    {
        new UIAction()
        {
            protected void onAction(ActionEvent theData) throws UIException
            {
                // The user can save, discard or cancel pending changes first. Cancel leaves the
                // current lot untouched.
                if (actionCheckUnsavedChanges())
                {
                    lot = new VirtualLot(lotId);
                    lotData2Gui();
                    VirtualLotEditor.this.setEnabled(true, true);
                    // Only a new lot gets an editable ID field. Loaded and saved lots keep it
                    // read-only.
                    txtLotID.setEditable(true);
                    txtLotID.requestFocusInWindow();
                }
            }
        }.execute(this);
    }

    /**
     * Loads the specified lot.
     * 
     * @param lotId the lot ID to load.
     */
    public void loadLot(final String lotId)
    {
        new UIAction()
        {
            protected void onAction(ActionEvent theData) throws UIException
            {
                if (actionCheckUnsavedChanges())
                {
                    actionLoadLot(lotId);
                }
                else
                {
                    // if the user pressed cancel and there are changes that are not saved:
                    VirtualLotEditor.this.firePropertyChange(PROPERTY_LOT_NOT_CHANGED, null, txtLotID.getText().trim());
                }
            }
        }.execute(this);
    }

    /**
     * Clears the current lot.
     */
    public void clearLot()
    {
        lot = null;
        lotData2Gui();
        setEnabled(false, true);
    }

    /**
     * Saves the current lot.
     */
    protected void saveLot()
    {
        new UIAction()
        {
            protected void onAction(ActionEvent theData) throws UIException
            {
                actionSaveLot();
            }
        }.execute(this);
    }

    /**
     * Save lot under a new lot ID.
     */
    protected void saveLotAs()
    {
        SimpleInputDialog dialog = new SimpleInputDialog("Save lot as ...", new String[] {"Enter new lot ID"});
        dialog.setPreferredEditWidth(200);

        if (dialog.showDialog(getService().getLayeredPane()))
        {
            final String newLotId = dialog.getValues()[0];

            new UIAction()
            {
                protected void onAction(ActionEvent theData) throws UIException
                {
                    actionSaveLotAs(newLotId);
                }
            }.execute(this);
        }
    }

    /**
     * Shows the current virtual lot ID in the lot tracker.
     */
    protected void showInLotTrack()
    {
        final String lotId = txtLotID.getText();

        if (StringUtils.isNotBlank(lotId))
        {
            try
            {
                // getUIPlugIn may throw. The error is then logged and shown instead of opening the
                // lot tracker.
                final UIPlugInInterface plugin = getService().getUIPlugIn();
                WindowAction theWindowAction = new WindowAction(plugin, "XF.Window.Lottracker", "XF.Layer.Application")
                {
                    protected void onAction(ActionEvent theData) throws UIException
                    {
                        // abort if the user cancels the unsaved changes dialog
                        if (!actionCheckUnsavedChanges())
                        {
                            return;
                        }
                        super.onAction(theData);
                        LoadLotTrackUpdateData loadLotTrackUpdateData = new LoadLotTrackUpdateData();
                        loadLotTrackUpdateData.getLots().add(lotId);
                        plugin.doUpdate(loadLotTrackUpdateData, "$Parent");

                    }
                };
                theWindowAction.execute(this);
            }
            catch (Exception e)
            {
                Log.error(Helper.getStackTraceInformations(e));
                OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Can't display lot in lot tracker:" + Helper.LINEFEED + e.getMessage(), OptionPane.OPTION_OK); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    /**
     * Imports a skip list from a different lot.
     */
    protected void importSkipList()
    {
        SimpleInputDialog dialog = new SimpleInputDialog("Import skip list", new String[] {"Source Lot ID", "Source Main PD ID"});
        dialog.setPreferredEditWidth(300);

        if (dialog.showDialog(getService().getLayeredPane()))
        {
            final String importlotId = dialog.getValues()[0];
            final String importMainPD = dialog.getValues()[1];

            // Both source lot and main PD are required, and nothing is loaded otherwise.
            if (StringUtils.isBlank(importlotId) || StringUtils.isBlank(importMainPD))
            {
                OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "You need to provide a Lot ID and a Main PD ID to import a skip list.", OptionPane.OPTION_OK); //$NON-NLS-1$ //$NON-NLS-2$
                return;
            }

            new UIAction()
            {
                protected void onAction(ActionEvent theData) throws UIException
                {
                    actionImportSkipList(importlotId, importMainPD);
                }
            }.execute(this);
        }
    }

    /**
     * Executes the loading of the route data given the specified product spec ID and main PD ID as UI action.
     * 
     * @param prodSpecId the product spec ID
     * @param mainPdId the main PD ID
     */
    protected void loadRouteData(final String prodSpecId, final String mainPdId)
    {
        new UIAction()
        {
            protected void onAction(ActionEvent theData) throws UIException
            {
                actionLoadRouteData(prodSpecId, mainPdId);
            }
        }.execute(this);
    }

    /**
     * Checks whether there are unsaved changes made, and if yes, ask the user what to do.
     * 
     * @return true if changes were saved or ignored, or false if the user pressed cancel.
     */
    private boolean actionCheckUnsavedChanges()
    {
        if (isUnsavedChanges())
        {
            switch (OptionPane.showMessageDialog(getService().getLayeredPane(), "Save changes?", "Question", "Unsaved changes made to virtual lot " + txtLotID.getText() + "." + Helper.LINEFEED //$NON-NLS-1$
                    + "Do you want to save the changes?", OptionPane.OPTION_YES_NO_CANCEL))
            {
                // Reply codes from OptionPane for option type 14: 2 is yes, 4 is no; anything
                // else, such as cancel, keeps the current state.
                case OptionPane.BUTTON_YES:
                    // Continues with the pending action only if the save succeeds.
                    return actionSaveLot();
                case OptionPane.BUTTON_NO:
                    setUnsavedChanges(false);
                    return true;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Executes the action to load the specified lot and its flow.
     * 
     * @param lotId the lot ID to load.
     */
    private void actionLoadLot(String lotId)
    {
        final String methodName = "actionLoadLot";

        // A blank ID clears the editor but still calls the service with that ID, which normally
        // ends in the "not found" message.
        if (StringUtils.isBlank(lotId))
        {
            clearLot();
        }
        displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Progress.0004"));
        try
        {
            VirtualLot res = getService().getLocalService("XF.Service.VirtualLottracker", VirtualLotLocalService.class).loadVirtualLot(lotId);
            if (res == null)
            {
                suspendProgress();
                OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Virtual lot " + lotId + " not found.", OptionPane.OPTION_OK);
                resumeProgress();
            }
            else
            {
                lot = res;
                // Products are loaded again if the first load at startup failed.
                if (products.isEmpty())
                {
                    actionLoadProducts();
                }

                // The product must be selected before productSelectionChanged reads the box. Route
                // and flow must load before lotData2Gui, so its selections apply to the new lists.
                selectProductItem(lot.getProduct());

                productSelectionChanged();

                lotData2Gui();

                // fire only property when things are finished with all selections set correctly
                firePropertyChange(PROPERTY_LOT_CHANGED, null, lot.getLotId());
            }
        }
        catch (Exception ex)
        {
            Log.error(methodName + ": Error while loading virtual lot:" + Helper.getStackTraceInformations(ex));
            suspendProgress();
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Error while loading virtual lot: " + ex.getMessage(), OptionPane.OPTION_OK);
            resumeProgress();
        }
        finally
        {
            hideProgress(1);
            // Runs even when the load fails, which also discards any edit state from the earlier
            // lot.
            setUnsavedChanges(false);
        }
    }

    /**
     * Executes the action to save the current lot.
     * 
     * @return true if the lot was saved, false if not.
     */
    private boolean actionSaveLot()
    {
        final String methodName = "actionSaveLot";

        // Checks the raw GUI text before guiData2Lot runs. The message mentions product, but the
        // check is on the route combo box.
        if (StringUtils.isBlank(txtLotID.getText()) || StringUtils.isBlank(cmbRoute.getSelectedItem().toString())
                || StringUtils.isBlank(txtDPML.getText()))
        {
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "To save a virtual lot you need to specify lot ID, product and DMPL value.", OptionPane.OPTION_OK);
            return false;
        }
        else // lot id, flow and dmpl ok.
        {
            displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Progress.0005"));
            boolean result = false;
            boolean canceled = false;
            // A lot never saved before has no update time. This flag decides whether
            // PROPERTY_LOT_CREATED is fired after a valid save.
            boolean isNew = lot.getUpdateTime() == null;

            try
            {
                guiData2Lot(); // update lot object
                // ODDs are recalculated from the current product flow on every save, so manual
                // table edits only survive as sample values and CT adders on the ODDs.
                lot.setOdds(calculateOdds(lot, productFlow));
                updateClaimInfo(lot);

                boolean forceOverride = false;
                boolean repeat;
                VirtualLot res;
                do
                {
                    repeat = false;
                    // Clears errors from any earlier attempt, so a repeated save inside the loop
                    // is judged only on its own result.
                    lot.getValidationResult().getErrors().clear();

                    res = getService().getLocalService("XF.Service.VirtualLottracker", VirtualLotLocalService.class).saveVirtualLot(lot);
                    forceOverride = false;
                    // Only an OUTDATED_ENTITY error offers the choices to overwrite, copy or
                    // cancel. Other validation errors fall through to the error message below.
                    if (res != null && res.getValidationResult().getErrors().contains(EntityValidationResult.ErrorType.OUTDATED_ENTITY))
                    {
                        String question = "The virtual lot " + lot.getLotId()
                                + " was changed by another instance. Do you want overwrite these changes? If answered 'No' the current virtual lot will be saved as a copy.";

                        suspendProgress();
                        int option = OptionPane.showMessageDialog(getService().getLayeredPane(), "Concurrent Changes", "Question", question, OptionPane.OPTION_YES_NO_CANCEL);
                        switch (option)
                        {
                            // Overwrite: reloads the server's version so that its newer update
                            // time is used, copies the local data onto it and saves again.
                            case OptionPane.BUTTON_YES:
                                forceOverride = true;
                                VirtualLot updatedLot = getService().getLocalService("XF.Service.VirtualLottracker", VirtualLotLocalService.class).loadVirtualLot(lot.getLotId());
                                // If the lot was deleted meanwhile, loadVirtualLot may return null
                                // and this line throws; the general catch below then shows the
                                // error.
                                lot = updatedLot.copyDataFrom(lot);

                                break;
                            case OptionPane.BUTTON_NO:
                                SimpleInputDialog dialog = new SimpleInputDialog("Create copy of virtual lot", new String[] {"Lot ID"});
                                dialog.setPreferredEditWidth(200);

                                if (dialog.showDialog(getService().getLayeredPane()))
                                {
                                    final String lotID = dialog.getValues()[0];
                                    setLotIdTxtField(lotID);
                                    // Copy: saves the data under the ID entered by the user. If
                                    // the dialog is cancelled, the loop ends and the outdated
                                    // result is reported as an error.
                                    lot = new VirtualLot(lotID).copyDataFrom(lot);
                                    guiData2Lot();
                                    repeat = true;
                                }
                                break;
                            // Cancel: suppresses the error message below, and the method returns
                            // false.
                            case OptionPane.BUTTON_CANCEL:
                                canceled = true;
                                break;
                            default:
                                break;
                        }
                        resumeProgress();
                    }
                }
                while (forceOverride || repeat);

                if (res == null || !res.getValidationResult().isValid())
                {
                    if (!canceled)
                    {
                        String msg = null;
                        if (res == null)
                        {
                            msg = "Failed to save lot " + lot.getLotId() + ".";
                        }
                        else if (res.getValidationResult().getErrors().contains(EntityValidationResult.ErrorType.DUPLICATE_ENTITY))
                        {
                            msg = "The virtual lot " + lot.getLotId() + " already exists. Use a different lot ID.";
                        }
                        else
                        {
                            msg = "An error occurred on saving lot " + lot.getLotId() + ": " + res.getValidationResult().getErrors();
                        }

                        suspendProgress();
                        OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", msg, OptionPane.OPTION_OK);
                        resumeProgress();
                    }
                }
                else // the saved work was valid
                {
                    result = true;
                    // Once saved, the lot ID is locked. A different ID needs "save as". Done on the
                    // event thread and waited for: taking the field's input methods away deadlocks
                    // with painting, and with the progress dialog's removal below, if both run at once.
                    SwingUtilities.invokeAndWait(() -> txtLotID.setEditable(false));

                    // Takes the server's update times, so that the next save of this lot is not
                    // flagged as outdated.
                    updateClaimTimeFrom(lot, res);
                    setUnsavedChanges(false);

                    if (isNew)
                    {
                        firePropertyChange(PROPERTY_LOT_CREATED, null, res.getLotId());
                    }
                }
            }
            catch (Exception ex)
            {
                Log.error(methodName + ": Error while saving lot." + Helper.getStackTraceInformations(ex));
                suspendProgress();
                OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Error while saving lot.", OptionPane.OPTION_OK);
                resumeProgress();
            }
            finally
            {
                hideProgress(1);
            }
            return result;
        }

    }

    /**
     * Updates the lot and its odds with the claim time from the specified updated lot.
     * 
     * @param lot the lot to update the claim time.
     * @param res the updated lot retrieved from the server.
     */
    private void updateClaimTimeFrom(VirtualLot lot, VirtualLot res)
    {
        lot.setUpdateTime(res.getUpdateTime());
        Map<String, VirtualLotTrack> resByPdId = createMapOfLotFlowByPdId(res.getOdds());
        for (VirtualLotTrack odd : lot.getOdds())
        {
            // Every local ODD must have a PD ID that appears in the server's result. Otherwise get
            // returns null and this line throws.
            odd.setUpdatedAt(resByPdId.get(odd.getPdId()).getUpdatedAt());
        }
    }

    /**
     * Sets the current user as claim user of the lot and as update user of its odds.
     * 
     * @param lot the lot to update the user information.
     */
    private void updateClaimInfo(VirtualLot lot)
    {
        String userId = null;
        try
        {
            userId = getService().getUIPlugIn().getSecurityManager().getUser();
        }
        catch (UIException e)
        {
            Log.error("couldn'tt get current user: " + e.getMessage());
            userId = "n/a";
        }

        lot.setClaimUser(userId);
        for (VirtualLotTrack odd : lot.getOdds())
        {
            odd.setUpdateUser(userId);
        }
    }

    /**
     * Saves the current lot under a new lot ID.
     * 
     * @param newLotId the lot ID to use for saving this lot.
     * @return true if the lot was saved correctly.
     */
    private boolean actionSaveLotAs(String newLotId)
    {
        // The selected product must be one of the loaded products. The lot's own route
        // and ID are checked before any data is copied.
        if (StringUtils.isBlank(newLotId) || StringUtils.isBlank(cmbRoute.getSelectedItem().toString()) || !products.containsKey((String)cmbProduct.getSelectedItem()))
        {
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "To save a virtual lot you need at least an ID plus product and flow.", OptionPane.OPTION_OK);
            return false;
        }
        else
        {
            guiData2Lot();
            // Copies the GUI state into a new lot with the new ID. It has no update time, so
            // actionSaveLot treats it as new.
            lot = new VirtualLot(newLotId).copyDataFrom(lot);
            lotData2Gui();
            return actionSaveLot();
        }
    }

    /**
     * Executes the action to import the skip list of the specified lot.
     * 
     * @param importlotId the lot ID to import the skip list.
     * @param importMainPD the main PD to import the skip list.
     */
    private void actionImportSkipList(String importlotId, String importMainPD)
    {
        displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Progress.0009"));
        int counter = 0;
        try
        {
            Map<String, SMPLValue> skipList = getService().getLocalService("XF.Service.SkipList", SkipListLocalService.class).getSkipList(importlotId, importMainPD);

            // transfer the skip list into the flow table but not for mandatory PDs
            List<VirtualLotTrack> pdList = tblFlow.getData();

            for (VirtualLotTrack virtualOdd : pdList)
            {
                // The skip list is keyed by unversioned PD IDs, so every version of a PD matches
                // the same entry.
                SMPLValue value = skipList.get(VersionedID.getUnversionedId(virtualOdd.getPdId()));
                if (value != null)
                {
                    FlowParam matchingFlowElement = createMapOfProdFlowByPdId(productFlow).get(virtualOdd.getPdId());
                    // Mandatory PDs that are found in the flow keep their sample value. The
                    // counter still counts them, so the message reports every matched PD, not only
                    // changed ones.
                    if (matchingFlowElement == null || matchingFlowElement.getMandatoryFlag() == 0)
                    {
                        virtualOdd.setSampleValue(value);
                    }
                    counter++;
                }
            }
            if (counter > 0)
            {
                setTableFlowData(pdList);
            }
        }
        catch (Exception ex)
        {
            Log.error("actionImportSkipList: Error while importing skip list: " + Helper.getStackTraceInformations(ex));
            suspendProgress();
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Error while importing skip list.", OptionPane.OPTION_OK);
            resumeProgress();
        }
        finally
        {
            hideProgress(1);
        }

        // Shown even after an error, in which case it reports only the PDs counted before the
        // failure.
        OptionPane.showMessageDialog(getService().getLayeredPane(), "Import complete", "Info", "Skiplist import complete. " + counter + " PDs were updated.",
                OptionPane.OPTION_CLOSE);
    }

    /**
     * Executes the action to load all the product specifications.
     */
    private void actionLoadProducts()
    {
        displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Progress.0002"));
        // Cleared before loading, so a failed call leaves no products and actionLoadLot tries
        // again next time.
        products.clear();
        try
        {
            List<ProdSpec> productList = getService().getLocalService("XF.Service.Product", ProductLocalService.class).findAllProducts();

            for (ProdSpec prod : productList)
            {
                products.put(prod.getProduct(), prod);
            }
            List<String> prodSpecIds = new ArrayList<String>(products.keySet());
            // Case-insensitive sort for display only. Keys stay as returned, and a product ID
            // appearing twice keeps its last spec.
            Collections.sort(prodSpecIds, String.CASE_INSENSITIVE_ORDER);
            setProductItems(prodSpecIds);
        }
        catch (Exception ex)
        {
            Log.error(Helper.getStackTraceInformations(ex));
            suspendProgress();
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Error while loading product list.", OptionPane.OPTION_OK);
            resumeProgress();
        }
        finally
        {
            hideProgress(1);
        }
    }

    /**
     * Executes the action to load the route data.
     * 
     * @param prodSpecId the product spec ID.
     * @param mainPdId the main pd ID.
     */
    private void actionLoadRouteData(String prodSpecId, String mainPdId)
    {
        displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Progress.0003"));
        try
        {
            // Resets the lot flow before loading, so a failed load does not leave the flow of the
            // previous route.
            lotFlow = null;

            FlowParamLocalService flowService = getService().getLocalService("XF.Service.FlowParam", FlowParamLocalService.class);
            List<FlowParam> flow = flowService.loadFlow(prodSpecId, mainPdId);

            productFlow = flow;
            setPdIdItems(extractPdIdsFromProdFlow(productFlow));
            // Runs after setPdIdItems has set the target to the last PD. If the lot has no target
            // PD in this flow, that default stays selected.
            selectStartPdIdItem(lot.getCurrentPdId());
            selectTargetPdIdItem(lot.getTargetPdId());
            refreshFlowTable(flow, lot);

        }
        catch (Exception ex)
        {
            Log.error(Helper.getStackTraceInformations(ex));
            // Progress is hidden here and again in finally. The second call is harmless.
            hideProgress();
            OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Error while loading lotFlow data for [prodSpecId=" + prodSpecId + ", mainPdId=" + mainPdId + "].",
                    OptionPane.OPTION_OK);
        }
        finally
        {
            hideProgress();
        }
    }

    /**
     * Refreshes the flow table.
     * 
     * @param flow the new flow to set in the table.
     * @param vlot the virtual lot to be used for calculating and refreshing the PDs a lot will go through.
     */
    private void refreshFlowTable(List<FlowParam> flow, VirtualLot vlot)
    {
        // Uses the field lot, not the vlot parameter. Both callers pass lot, so the two are the
        // same today.
        List<FlowParam> effectiveFlow = getEffectiveProductFlow(flow, lot);
        // Keeps the existing sequence numbering. If the first effective PD already has an ODD,
        // numbering continues from its seqNo, so existing ODDs matched by seqNo stay in line with
        // their PDs.
        long startSeqNo = determineStartSeqNo(effectiveFlow, lot);
        lotFlow = mapRouteToOdds(lot, effectiveFlow, startSeqNo);
        setTableFlowData(lotFlow);
    }

    /**
     * Determines the sequence number of the first PD in the current lot flow.
     * 
     * @param effectiveFlow the effective flow to be set to the GUI.
     * @param vlot the virtual lot that holds the current lot flow.
     * @return the sequence ID of the first PD in the current lot flow, or 1 if there are no PDs.
     */
    private long determineStartSeqNo(List<FlowParam> effectiveFlow, VirtualLot vlot)
    {
        long startSeqNo = 1;
        Map<String, VirtualLotTrack> oddsByPdId = createMapOfLotFlowByPdId(vlot.getOdds());
        if (!effectiveFlow.isEmpty())
        {
            // Only the first PD of the effective flow is looked up. If it has no ODD, numbering
            // restarts at 1.
            VirtualLotTrack startPdId = oddsByPdId.get(effectiveFlow.get(0).getPdId());
            if (startPdId != null)
            {
                startSeqNo = startPdId.getSeqNo();
            }
        }
        return startSeqNo;
    }

    /**
     * Transforms the list of ODDs into a map which uses the PD ID as index.
     * 
     * @param odds the list of ODDs to index.
     * @return a map of ODDs, the key being their corresponding PD IDs.
     */
    private Map<String, VirtualLotTrack> createMapOfLotFlowByPdId(List<VirtualLotTrack> odds)
    {
        Map<String, VirtualLotTrack> mapByPdId = new HashMap<String, VirtualLotTrack>();
        for (VirtualLotTrack entry : odds)
        {
            // Duplicate PD IDs keep the last entry.
            mapByPdId.put(entry.getPdId(), entry);
        }
        return mapByPdId;
    }

    /**
     * Transforms the list of flow param elements into a map which uses the PD ID as index.
     * 
     * @param flowParams the list of flow params to index.
     * @return a map of flow params, the key being their corresponding PD IDs.
     */
    private Map<String, FlowParam> createMapOfProdFlowByPdId(List<FlowParam> flowParams)
    {
        Map<String, FlowParam> mapByPdId = new HashMap<String, FlowParam>();
        for (FlowParam entry : flowParams)
        {
            // Duplicate PD IDs keep the last entry. indexOf on that entry then finds its last
            // occurrence.
            mapByPdId.put(entry.getPdId(), entry);
        }
        return mapByPdId;
    }

    /**
     * Transforms the list of flow parameters into a list of their corresponding PD IDs. The PD IDs will live in the same sequence.
     * 
     * @param flowParams the flow parameters.
     * @return a list of PD IDs obtained from flow parameters.
     */
    private List<String> extractPdIdsFromProdFlow(List<FlowParam> flowParams)
    {
        List<String> pdIds = new ArrayList<String>();
        for (FlowParam elem : flowParams)
        {
            pdIds.add(elem.getPdId());
        }
        return pdIds;
    }

    /**
     * Calculates the ODDs for each PD to complete the specified lot in the specified time by the days per mask layer value (DPML).
     * 
     * @param lot the virtual lot that holds the current flow and the planed end date.
     * @param flowParams the flow parameters to use for the calculation.
     * @return the list of ODDs.
     */
    private List<VirtualLotTrack> calculateOdds(VirtualLot lot, List<FlowParam> flowParams)
    {
        List<VirtualLotTrack> finalOdds = new ArrayList<VirtualLotTrack>();

        // index the flow params by PD ID
        Map<String, FlowParam> flowParamsByPdId = new HashMap<String, FlowParam>();
        for (FlowParam flowParam : flowParams)
        {
            flowParamsByPdId.put(flowParam.getPdId(), flowParam);
        }

        // take the start and target IDs into account:
        finalOdds = getEffectiveLotFlow(mapRouteToOdds(lot, flowParams), lot.getStartPdId(), lot.getTargetPdId());

        // isolate the effective flow to calculate the odds:
        List<FlowParam> effectiveFlowParams = getEffectiveProductFlow(flowParams, lot);

        // determine the total cycle time based on the DPML
        long ctInMillis = Math.round(lot.getDpml() * OddCalc.calculateMaskLayerCount(finalOdds) * TimeUnit.DAYS.toMillis(1));

        // The wait time factor is never below 1, so the computed cycle time of a PD is never
        // shorter than its raw TCT.
        double waitTimeFactor = Math.max(1d, OddCalc.calculateWaitTimeFactor(effectiveFlowParams, finalOdds, ctInMillis, lot.getWaferQuantity()));

        // set odds:
        long direction = 1;
        Date movingOdd = lot.getLotStartDate();

        // Only an end date with no start date switches to backward planning. When both dates are
        // null, movingOdd stays null and the loop below fails on the first PD.
        if (lot.getLotStartDate() == null && lot.getLotEndDate() != null)
        {
            direction = -1;
            movingOdd = lot.getLotEndDate();
            // after reversing, calculate in reverse
            Collections.reverse(finalOdds);
        }

        for (VirtualLotTrack odd : finalOdds)
        {
            // Looks up the flow param by PD ID. A PD in finalOdds that is missing from flowParams
            // leads to a null flow param here and in the lag time line below.
            long rawTctInMillis = OddCalc.calculateRawTct(flowParamsByPdId.get(odd.getPdId()), odd.getSampleValue(), lot.getWaferQuantity());

            long ctOfPd = Math.round(waitTimeFactor * rawTctInMillis);

            // Lag time and CT adder are in seconds and are converted to milliseconds before they
            // are added. Example: a lag of 3600 adds 3,600,000 ms.
            ctOfPd += flowParamsByPdId.get(odd.getPdId()).getLagTime() * TimeUnit.SECONDS.toMillis(1);

            /*
             * the user can modify the CTI if a lot has to wait for operator or needs more time somehow...
             */
            ctOfPd += odd.getCtAdder() * TimeUnit.SECONDS.toMillis(1);

            // When going backward, the ODD of a PD is the time before its own cycle time is
            // subtracted, i.e. the moment it must be finished. When going forward, the ODD is set
            // after adding, so it is the PD's finish time as well.
            if (direction == -1)
            {
                odd.setEstimateOdd(movingOdd);
            }

            // calculate next move
            movingOdd = new Date(movingOdd.getTime() + ctOfPd * direction);
            if (direction == 1)
            {
                odd.setEstimateOdd(movingOdd);
            }
        }

        // current calculated values are for a lot starting at X and moves in positive time direction.
        // if the plan end date was given, we have to calculate backwards. Simply, reverse the result
        if (direction == -1)
        {
            // Reverses the list back so that the returned ODDs always run in flow order, whichever
            // direction was used for planning.
            Collections.reverse(finalOdds);
        }

        return finalOdds;
    }

    /**
     * Transforms the specified lot's flow and adds new ODDs if necessary. The mandatory flag is used to
     * determine whether the lot must stay in the PDs (STAY) or can use them (SMPL). The modified list of ODDs is returned.
     * 
     * @param lot the lot that provides the basis for the transformation.
     * @param flowParams the flow parameters to determine if a PD must be used or can be used.
     * 
     * @return the modified list of ODDs.
     */
    private List<VirtualLotTrack> mapRouteToOdds(VirtualLot lot, List<FlowParam> flowParams)
    {
        return mapRouteToOdds(lot, flowParams, 1);
    }

    /**
     * Transforms the specified lot's flow and adds new ODDs if necessary. Existing ODDs are matched by their sequence number. The mandatory flag is used to
     * determine whether the lot must stay in the PDs (STAY) or can use them (SMPL). The modified list of ODDs is returned.
     * 
     * @param lot the lot that provides the basis for the transformation.
     * @param flowParams the flow parameters to determine if a PD must be used or can be used.
     * @param startSeqNo the sequence number to start with
     * 
     * @return the modified list of ODDs.
     */
    private List<VirtualLotTrack> mapRouteToOdds(VirtualLot lot, List<FlowParam> flowParams, long startSeqNo)
    {
        List<VirtualLotTrack> odds = new ArrayList<VirtualLotTrack>();
        Map<Long, VirtualLotTrack> existingOddsBySeqNo = new HashMap<Long, VirtualLotTrack>();
        for (VirtualLotTrack odd : lot.getOdds())
        {
            existingOddsBySeqNo.put(odd.getSeqNo(), odd);
        }

        long seqNo = startSeqNo;
        for (FlowParam flowElem : flowParams)
        {
            VirtualLotTrack odd = null;
            // Existing ODDs are matched by sequence number, not by PD ID. If the flow changes, an
            // existing ODD may be reused for a different PD. Its sample value is kept, while PD,
            // main PD and opeNo are overwritten below.
            if (existingOddsBySeqNo.containsKey(seqNo))
            {
                odd = existingOddsBySeqNo.get(seqNo);
            }
            else
            {
                odd = new VirtualLotTrack(lot);
                // A new ODD for a mandatory PD (flag > 0) gets STAY; any other PD gets SMPL.
                if (flowElem.getMandatoryFlag() > 0)
                {
                    odd.setSampleValue(SMPLValue.STAY);
                }
                else
                {
                    odd.setSampleValue(SMPLValue.SMPL);
                }
            }
            // Sequence numbers are consecutive from startSeqNo, one per flow element. Example:
            // start 5 with 3 elements gives 5, 6 and 7.
            odd.setSeqNo(seqNo++);
            odd.setMainPdId(flowElem.getMainPdId());
            odd.setUpdateUser(lot.getClaimUser());
            odd.setPdId(flowElem.getPdId());
            odd.setOpeNo(flowElem.getOpeNo());
            odds.add(odd);
        }

        // assign a mask layer value:
        odds = assignMaskLayer(odds, flowParams);

        return odds;
    }

    /**
     * Processes the flow params and checks the current photo layer. If this photo layer is the next in the sequence of photo layers and the udata of the flow param's PD
     * marks it as mask layer, the currently found photo layer becomes the mask layer. The mask layer name is assigned to the corresponding lot trace entries in the odds
     * list. Currently the method doesn't check if the referenced lot trace entries are really belonging to the key value of flow params.
     * 
     * @param odds the lot trace entries to assign the mask layer to.
     * @param flowParams current process flow to be checked.
     * @return list of the lot trace entries with mask layer value assigned.
     */
    private List<VirtualLotTrack> assignMaskLayer(List<VirtualLotTrack> odds, List<FlowParam> flowParams)
    {
        Map<String, ProcessDefinitionUdata> processTypeWfrSelection = loadPdUdata(flowParams);

        /* iterate over all process definitions in the given process flow and assign the mask layer name until a new mask layer is found */
        String currentMaskLayer = "";
        // Keyed by PD ID, so a PD that appears twice in a flow maps to its last ODD only. The
        // earlier ODD keeps whatever mask layer it had.
        Map<String, VirtualLotTrack> oddsByPdIds = createMapOfLotFlowByPdId(odds);
        for (int idx = 0; idx < flowParams.size(); idx++)
        {
            FlowParam curFlowParam = flowParams.get(idx);

            /* check if photo layer is the next in the sequence */
            String currentPhotoLayer = curFlowParam.getPhotoLayer();

            // The mask layer only advances when the photo layer is the next in sequence and the
            // PD's udata marks it as a mask layer. Every PD up to the next such PD inherits the
            // last mask layer. PDs before the first one get an empty name.
            if (OddCalc.isNextPhotoLayer(currentPhotoLayer, currentMaskLayer))
            {
                // check whether the PD's udata marks it as mask layer
                ProcessDefinitionUdata pdUdata = processTypeWfrSelection.get(curFlowParam.getPdId());
                // If loading the udata failed, the map is empty, so no mask layer is ever set and
                // all PDs keep an empty name.
                if (pdUdata != null && pdUdata.isMaskLayer())
                {
                    currentMaskLayer = currentPhotoLayer;
                }
            }
            // assign current mask layer to the lot trace entry
            oddsByPdIds.get(curFlowParam.getPdId()).setMaskLayer(currentMaskLayer);
        }
        return odds;
    }

    /**
     * Loads the mask layer udata for the process definitions of the given flow params.
     * 
     * @param flowParams list of process definitions.
     * @return the udata by PD ID, or an empty map if loading failed.
     */
    private Map<String, ProcessDefinitionUdata> loadPdUdata(List<FlowParam> flowParams)
    {
        // Starts as an empty map so that a failed service call gives "no mask layers" instead of
        // null.
        Map<String, ProcessDefinitionUdata> processTypeWfrSelection = new HashMap<String, ProcessDefinitionUdata>();

        try
        {
            processTypeWfrSelection = getService().getLocalService("XF.Service.PdUdata", ProcessDefinitionUdataLocalService.class)
                    .findMaskLayerDataByPdIds(extractPdIdsFromProdFlow(flowParams));
        }
        catch (Exception ex)
        {
            Log.error("Error loading PDUdata from server: " + ex.toString());
        }
        return processTypeWfrSelection;
    }

    /**
     * Returns the part of the product flow that is relevant for the specified lot.
     * 
     * @param productFlow the all over effective flow for the lot's product.
     * @param vlot the virtual lot that holds the current lot flow.
     * @return the effective flow for this lot.
     */
    private List<FlowParam> getEffectiveProductFlow(List<FlowParam> productFlow, VirtualLot vlot)
    {
        Map<String, FlowParam> flowParamsByPdId = createMapOfProdFlowByPdId(productFlow);
        int startIdxIncl = 0;
        int targetIdxExcl = productFlow.size();

        // Reads the PD IDs from the field lot, not from vlot. A start or target PD that is not in
        // the flow leaves that end of the range at the full flow.
        if (flowParamsByPdId.containsKey(lot.getStartPdId()))
        {
            startIdxIncl = productFlow.indexOf(flowParamsByPdId.get(lot.getStartPdId()));
        }
        if (flowParamsByPdId.containsKey(lot.getTargetPdId()))
        {
            // Target index + 1 makes the target PD inclusive. If the target comes before the
            // start, subList throws IllegalArgumentException.
            targetIdxExcl = productFlow.indexOf(flowParamsByPdId.get(lot.getTargetPdId())) + 1;
        }
        // subList returns a view backed by productFlow, not a copy. Structural changes to
        // productFlow invalidate this view while it is still in use.
        List<FlowParam> effectiveFlowParams = productFlow.subList(startIdxIncl, targetIdxExcl);
        return effectiveFlowParams;
    }

    /**
     * Returns the part of the lot flow that is relevant for the specified lot.
     * 
     * @param odds the all over effective flow for the basis.
     * @param startPdId the lot's current PD ID
     * @param endPdId the lot's target PD ID.
     * @return the effective flow for this lot.
     */
    private List<VirtualLotTrack> getEffectiveLotFlow(List<VirtualLotTrack> odds, String startPdId, String endPdId)
    {
        int startIdxIncl = 0;
        int targetIdxExcl = odds.size();
        Map<String, VirtualLotTrack> oddsByPdId = createMapOfLotFlowByPdId(odds);

        if (oddsByPdId.containsKey(startPdId))
        {
            startIdxIncl = odds.indexOf(oddsByPdId.get(startPdId));
        }
        if (oddsByPdId.containsKey(endPdId))
        {
            targetIdxExcl = odds.indexOf(oddsByPdId.get(endPdId)) + 1;
        }

        // Copied into a new ArrayList so that the caller can reverse and reorder it without
        // touching the odds list. The range includes both ends, as with getEffectiveProductFlow.
        return new ArrayList<VirtualLotTrack>(odds.subList(startIdxIncl, targetIdxExcl));
    }

    /**
     * Sorts the specified list by the main PD ID.
     * 
     * @param unsortedList the list to sort.
     * @return the sorted list by main PD ID in descending order.
     */
    private List<String> sortByMainPdDesc(List<ProdMainPd> unsortedList)
    {
        Map<String, ProdMainPd> mappedList = new HashMap<String, ProdMainPd>();
        for (ProdMainPd item : unsortedList)
        {
            mappedList.put(item.getMainPdId(), item);
        }
        List<String> sortedKeys = new ArrayList<String>(mappedList.keySet());
        // Sorts by natural string order, then reverses for descending order. Duplicate main PD IDs
        // collapse into one through the map.
        Collections.sort(sortedKeys);
        Collections.reverse(sortedKeys);

        return sortedKeys;
    }

    /**
     * Sets values in the combo box of route items. Updates the data on the gui, not the business object (i.e. unsaved changes).
     * 
     * @param sortedRoutes the values to set in the combo box.
     */
    private void setRouteItems(List<String> sortedRoutes)
    {
        removeUnsavedChangesListener(cmbRoute);
        // Masks the item listeners while the list is refilled. Otherwise removeAllItems and
        // addItem fire SELECTED events that would reload the route.
        maskStateChange = true;
        cmbRoute.removeAllItems();
        for (String route : sortedRoutes)
        {
            cmbRoute.addItem(route);
        }
        addUnsavedChangesListener(cmbRoute);
        maskStateChange = false;
    }

    /**
     * Selects an item in the route combo box.
     * 
     * @param routeItem the route to select.
     */
    private void selectRouteItem(String routeItem)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(cmbRoute);
        cmbRoute.setSelectedItem(routeItem);
        addUnsavedChangesListener(cmbRoute);
        maskStateChange = false;
    }

    /**
     * Sets the text in the lot ID field.
     * 
     * @param lotId the lot ID to set.
     */
    private void setLotIdTxtField(String lotId)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(txtLotID);
        txtLotID.setText(lotId);
        addUnsavedChangesListener(txtLotID);
        maskStateChange = false;
    }

    /**
     * Sets the text in the DPML text field.
     * 
     * @param dmpl the dpml value to set.
     */
    private void setDpmlTextField(String dmpl)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(txtDPML);
        txtDPML.setText(dmpl);
        addUnsavedChangesListener(txtDPML);
        maskStateChange = false;
    }

    /**
     * Sets values in the combo box of products. Updates the data on the gui, not the business object (i.e. unsaved changes).
     * 
     * @param sortedProducts the products to set in the combo box.
     */
    private void setProductItems(List<String> sortedProducts)
    {
        removeUnsavedChangesListener(cmbProduct);
        maskStateChange = true;
        cmbProduct.removeAllItems();
        for (String product : sortedProducts)
        {
            cmbProduct.addItem(product);
        }
        addUnsavedChangesListener(cmbProduct);
        maskStateChange = false;
    }

    /**
     * Selects an item in the products combo box.
     * 
     * @param product the product to select.
     */
    private void selectProductItem(String product)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(cmbProduct);
        cmbProduct.setSelectedItem(product);
        addUnsavedChangesListener(cmbProduct);
        maskStateChange = false;
    }

    /**
     * Sets values in the combo box of PD IDs. Updates the data on the gui, not the business object (i.e. unsaved changes).
     * 
     * @param pdIdItems the PD IDs to set in the start and target combo boxes.
     */
    private void setPdIdItems(List<String> pdIdItems)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(cmbStartPD);
        removeUnsavedChangesListener(cmbTargetPD);
        cmbStartPD.removeAllItems();
        cmbTargetPD.removeAllItems();
        for (String pdId : pdIdItems)
        {
            cmbStartPD.addItem(pdId);
            cmbTargetPD.addItem(pdId);
        }
        // select the last PD as target
        if (!pdIdItems.isEmpty())
        {
            // Defaults the target to the last PD, i.e. the end of the flow. selectTargetPdIdItem
            // can override this choice afterwards.
            cmbTargetPD.setSelectedIndex(pdIdItems.size() - 1);
        }
        addUnsavedChangesListener(cmbStartPD);
        addUnsavedChangesListener(cmbTargetPD);
        maskStateChange = false;
    }

    /**
     * Selects an item in the start PD ID combo box.
     * 
     * @param pdIdItem the PD ID to select.
     */
    private void selectStartPdIdItem(String pdIdItem)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(cmbStartPD);
        cmbStartPD.setSelectedItem(pdIdItem);
        addUnsavedChangesListener(cmbStartPD);
        maskStateChange = false;
    }

    /**
     * Selects an item in the target PD ID combo box.
     * 
     * @param pdIdItem the PD ID to select.
     */
    private void selectTargetPdIdItem(String pdIdItem)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(cmbTargetPD);
        cmbTargetPD.setSelectedItem(pdIdItem);
        addUnsavedChangesListener(cmbTargetPD);
        maskStateChange = false;
    }

    /**
     * Selects a priority class.
     * 
     * @param prio the priority to select.
     */
    private void selectPrio(int prio)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(cmbPriority);
        cmbPriority.setSelectedItem(prio);
        addUnsavedChangesListener(cmbPriority);
        maskStateChange = false;
    }

    /**
     * Selects a quantity.
     * 
     * @param quantity the wafer quantity to select.
     */
    private void selectQuantity(int quantity)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(cmbQuantity);
        cmbQuantity.setSelectedItem(quantity);
        addUnsavedChangesListener(cmbQuantity);
        maskStateChange = false;
    }

    /**
     * Selects the plan start radio button.
     * 
     * @param date the date to set.
     */
    private void selectRbPlanStart(Date date)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(rbPlanStart);
        removeUnsavedChangesListener(rbPlanEnd);
        rbPlanStart.setSelected(true);
        addUnsavedChangesListener(rbPlanStart);
        addUnsavedChangesListener(rbPlanEnd);
        // setPlanDate sets maskStateChange back to false itself. The trailing reset here keeps the
        // same final state.
        setPlanDate(date);
        maskStateChange = false;
    }

    /**
     * Selects the plan end radio button.
     * 
     * @param date the date to set.
     */
    private void selectRbPlanEnd(Date date)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(rbPlanEnd);
        removeUnsavedChangesListener(rbPlanStart);
        rbPlanEnd.setSelected(true);
        addUnsavedChangesListener(rbPlanEnd);
        addUnsavedChangesListener(rbPlanStart);
        setPlanDate(date);
        maskStateChange = false;
    }

    /**
     * Sets the specified date in the plan date field.
     * 
     * @param date the date to set.
     */
    private void setPlanDate(Date date)
    {
        maskStateChange = true;
        removeUnsavedChangesListener(datePlan);
        datePlan.setValue(date);
        addUnsavedChangesListener(datePlan);
        maskStateChange = false;
    }

    /**
     * Sets values in the flow table.
     * 
     * @param flow the lot flow to display.
     */
    private void setTableFlowData(List<VirtualLotTrack> flow)
    {
        removeUnsavedChangesListener(tblFlow);
        // Unlike the other setters, the listener is taken off before the mask is set. Both are
        // restored before the method returns.
        maskStateChange = true;
        tblFlow.setData(flow);
        addUnsavedChangesListener(tblFlow);
        maskStateChange = false;
    }

}
