/*
 * Builds and runs the lot-entry tab for production lots: it lays out the input form, fills its
 * combo boxes from master data and turns the inputs into CLotReleaseInfo objects whose planned
 * finish time comes from a fab-out-date calculator. Selecting a product sets the route and
 * lot-generation labels and rebuilds the ERP item list, as do changes to sublot type, target or
 * customer. Product, customer, priority and quantity changes also go through one
 * FodUpdateListener, which sets the dpml spinner either from a cycle time fetched per customer and
 * product or from a dpml table loaded once per dataInit. Mask-layer counts are fetched per route
 * on background threads and cached; the add and change validations wait for the newest lookup
 * before reading the label. validateButtonStates recomputes the Add and Change button states from
 * quantity, selection, item ID, sublot type and the input-verifier flag, and is called again on
 * item edits and verifier transitions.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import com.jalderia.fabgui.scheduler_new.data.CMainPD;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.common.SchedAttributesDto;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CCustomer;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CLotType;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.data.productrequest.DpmlConfigKey;
import com.jalderia.fabgui.scheduler_new.data.productrequest.DpmlConfigValue;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.gui.window.utils.SchedAttributesEntry;
import com.jalderia.fabgui.scheduler_new.gui.window.utils.erp.SchedAttributesEntry1ERP;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerLotStartInterface;
import com.jalderia.fabgui.scheduler_new.utility.CDefaultAttributValues;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.ComponentRegExpInputVerifier;
import com.jalderia.fabgui.scheduler_new.utility.IInputVerificationListener;
import com.jalderia.fabgui.scheduler_new.utility.ItemNotFoundException;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComboBoxEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.autocompletion.CAutoCompleteComboBox;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;



/** 
 * This class is used for setting customer/development lots, perform all related
 * operations and hold GUI for the corresponding tab
 * 
 */
public class DevelopmentLotSchedulingPanel extends ASchedulingPanel implements IInputVerificationListener
{
    /** A logger for this class */
    private final static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    
	/**
	 * Holds CProduct items; dataInit puts an empty product with a blank spec ID at index 0 and
	 * selects it, so no real product is chosen after a reset.
	 */
	protected ComboBox 						 	 m_CBProducts;
	protected ComboBox 							 m_CBPriority;
	protected ComboBox 							 m_CBCustomerCode;
	protected ComboBox 							 m_CBCustomerCodeForLotId;
	protected ComboBox 							 m_CBSublotType;
	protected ComboBox 							 m_CBTarget;
	/**
	 * Rebuilt by updateERPItemInputField whenever product, sublot type, customer or target
	 * changes; its item count or typed text decides whether Add and Change may be enabled.
	 */
	protected CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>> 			 m_CBItemId;
	protected CComponentInput<TextField>         m_LIManufactoringOrderNumber;
	protected ComboBox 							 m_CBOwnerInput;
	protected DateField 						 m_SPStartDate;
	/**
	 * Disabled in cycle-time mode, where updateCycleTimeConfig writes a derived value into it;
	 * otherwise updateDpmlConfig sets it from the dpml table and the user may edit it.
	 */
	protected JSpinner 							 m_SPDpml;

	protected Button							 m_AddButton;
	protected Button 							 m_ChangeButton;
	
	protected Label p_StatusLabel;
	protected Label m_LBRoute;				//output field
	protected Label m_LBLotGenMode;			//output field
	protected Label m_LBMaskLayers;			//output field
	protected Label m_LBCycleTime;          // label for cycle time
	protected Label m_LBCycleTimeValue;     // label for cycle time value
	
	/**
	 * Last result reported by the regexp verifiers on the MFG and owner inputs; one flag is shared
	 * by both, and while false both Add and Change stay disabled.
	 */
	private boolean inputValid = true;
	
	/**
	 * True only while dataInit fills the combo boxes, so the item events that filling fires don't
	 * trigger a cycle-time service call for each change.
	 */
	private boolean inDataInit = false;
	
	private final static String N_A = "N/A";
	
	/**
	 * Route ID to mask-layer count, filled from the lookup threads and cleared on each dataInit;
	 * the concurrent map lets those threads write while the GUI thread reads.
	 */
	private Map<String, Integer> m_MaskLayerMap = new ConcurrentHashMap<String, Integer>();
	private Thread m_MaskLayerThread = null;	// the last started mask layer lookup
	
	/**
	 * Loaded by retrieveDpmlConfiguration; maps a technology, customer and priority key to the
	 * ordered list of quantity bands that updateDpmlConfig walks.
	 */
	private Map<DpmlConfigKey, List<DpmlConfigValue>> m_DpmlConfigMap = null;
	/**
	 * Key and quantity last handled by updateDpmlConfig; an unchanged pair skips the lookup, so
	 * the same missing entry is warned about only once.
	 */
	private Map.Entry<DpmlConfigKey, Integer>           m_DpmlConfigKeyAndQty = null;
	
	/**
	 * Constructor
	 * 
	 * @param p_ControlWindow
	 * 
	 */
	public DevelopmentLotSchedulingPanel(ILotStartWindow p_ControlWindow) {
		// Passes the tab's label key to the base panel, which supplies controlWindow, the table
		// and the lot ID inputs used here.
		super(p_ControlWindow, "fabgui.SCHED.Label.0005");
	}
		
	/**
	 * Creates every input, wires the listeners that link them, and places them in an eight-column
	 * grid: two rows of inputs, each ending in a button, then a status line and a bordered
	 * read-only info panel.
	 */
	protected Panel createUpperPanel()
	{
		// Parent frame for the message dialogs the input verifiers show.
		UIDialog	 	 dlgFrame			= controlWindow.getUIParentFrame();
		Panel		 	 l_LotIDPanel		= createLotIDPanel();
		
		m_LILotID = new CComponentInput<Panel>(
				"fabgui.SCHED.ColumnName.0008", 
				l_LotIDPanel, 
				CComponentInput.VerticalAlignment.FILL);

		// One listener instance is shared by product, customer, priority and quantity, so any of
		// them recomputes the dpml or cycle-time value.
		FodUpdateListener fodUpdateListener = new FodUpdateListener();
		
		CComponentInput<ComboBox> l_LICustomerCode = createCustomerCodeInput(); 
		m_CBCustomerCode = l_LICustomerCode.getComponent();
		// Customer code gets two listeners: one rebuilds the ERP items and copies the customer
		// into the lot-ID customer combo, the other updates the fab-out-date values.
		m_CBCustomerCode.addItemListener(createItemListener());
		m_CBCustomerCode.addItemListener(fodUpdateListener);

		CComponentInput<ComboBox> l_LICustomerCodeForLotId = createCustomerCodeInputForLotId(); 
		// No listener here; this combo changes only when the main customer code is picked or when
		// a lot's attributes are loaded.
		m_CBCustomerCodeForLotId = l_LICustomerCodeForLotId.getComponent();

		m_LIManufactoringOrderNumber = createMFGInput();
		// The regexp comes from a server runtime parameter; the verifier reports pass or fail back
		// to this panel through IInputVerificationListener.
		m_LIManufactoringOrderNumber.getComponent().setInputVerifier(
		        new ComponentRegExpInputVerifier(
		                this,
		                dlgFrame,
		                m_LIManufactoringOrderNumber,
		                controlWindow.getRuntimeParameterFromServer(configKeys.SCHEDULER_VERIFYINPUT_MFG)));

		CComponentInput<ComboBox> l_LIPriority = createPriorityInput(); 
		m_CBPriority = l_LIPriority.getComponent();
		m_CBPriority.addItemListener(fodUpdateListener);
		
		CComponentInput<ComboBox> l_LIProducts = createProductIDInput();
		m_CBProducts = l_LIProducts.getComponent();
		m_CBProducts.addItemListener(createProductItemListener());
		m_CBProducts.addItemListener(fodUpdateListener);
		// Mask layers are looked up only when the product editor loses focus, not on every
		// selection event, because each lookup starts a thread and may call the service.
		m_CBProducts.getEditor().getEditorComponent().addFocusListener(createProductItemListener4MaskLayer());
		
		CComponentInput<ComboBox> l_LISublotType = createSublotInput(); 
		m_CBSublotType = l_LISublotType.getComponent();
		m_CBSublotType.addItemListener(createItemListener());
	
		// create owner input
		CComponentInput<ComboBox> l_LIOwnerInput = createOwnerInput(); 
		m_CBOwnerInput = l_LIOwnerInput.getComponent();
		
		// Assumes the owner combo uses a text-field editor; the verifier is put on that editor so
		// typed owners are checked too.
		JTextField editorComponent = (JTextField)m_CBOwnerInput.getEditor().getEditorComponent();
		
		editorComponent.setInputVerifier(
		        new ComponentRegExpInputVerifier(
		                this,
		                dlgFrame,
		                l_LIOwnerInput,
		                controlWindow.getRuntimeParameterFromServer(configKeys.SCHEDULER_VERIFYINPUT_LOTOWNER)));
		
		CComponentInput<DateField> l_LIStartDate = createStartDateField(); 
		m_SPStartDate = l_LIStartDate.getComponent();
		
		CComponentInput<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>> l_LIERPItemAtts;
		String l_Value = controlWindow.getRuntimeParameterFromServer(configKeys.ENABLE_CUSTOM_MATNR_INPUT);
		// With custom material input enabled, typed item text counts as an item ID, so every
		// keystroke in the editor re-evaluates the buttons through the document listener.
		if(l_Value != null && Boolean.parseBoolean(l_Value)){
			l_LIERPItemAtts = createERPItemInput(true);
			m_CBItemId = l_LIERPItemAtts.getComponent();
			((JTextField)m_CBItemId.getEditor().getEditorComponent()).getDocument().addDocumentListener(createERPItemChangeListener());
		}else{
			// Without custom input the item ID can only come from the matched ERP list.
			l_LIERPItemAtts = createERPItemInput(false);
			m_CBItemId = l_LIERPItemAtts.getComponent();
		}
		
		
		CComponentInput<ComboBox> l_LITarget = createTargetInput();
		m_CBTarget = l_LITarget.getComponent();
		m_CBTarget.addItemListener(createItemListener());
	
		
		CComponentInput<Spinner> l_WaferQTY = createWaferQTYInput();
		m_SPLotQty = l_WaferQTY.getComponent();
		// Quantity changes can pick a different dpml band, so the spinner also feeds the
		// fab-out-date listener.
		m_SPLotQty.addChangeListener(fodUpdateListener);

		CComponentInput<Spinner> l_Dpml = createDpmlInput();
		m_SPDpml = l_Dpml.getComponent();
		
		m_AddButton = createAddButton();
		// Add starts disabled and is enabled only by validateButtonStates once its conditions
		// hold.
		m_AddButton.setEnabled(false);
		m_ChangeButton = createChangeButton();

		p_StatusLabel = new Label("");
		
		// Read-only labels for route, mask layers, lot-generation mode and cycle time; they start
		// as N/A and are filled by the listeners and lookups.
		Panel l_InfoPanel = new Panel(false);
		MigLayout l_InfoLayoutMgr = new MigLayout("", "[left][left]", "[][]");
		l_InfoPanel.setLayout(l_InfoLayoutMgr);
		l_InfoPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		l_InfoPanel.add(new Label("fabgui.SCHED.ColumnName.0003"));
		m_LBRoute = new Label(N_A);
		m_LBRoute.setName("L:fabgui.SCHED.ColumnName.0003");
		l_InfoPanel.add(m_LBRoute);

		l_InfoPanel.add(new Label("fabgui.SCHED.ColumnName.0046"), "newline");
		m_LBMaskLayers = new Label(N_A);
		m_LBMaskLayers.setName("Lfabgui.SCHED.ColumnName.0046");
		l_InfoPanel.add(m_LBMaskLayers);
		
		l_InfoPanel.add(new Label("fabgui.SCHED.Label.0006"), "newline");
		m_LBLotGenMode = new Label(N_A); 
		l_InfoPanel.add(m_LBLotGenMode);
		
		// The cycle-time pair is shown or hidden by FodUpdateListener depending on the
		// fab-out-date mode.
		m_LBCycleTime = new Label("fabgui.SCHED.ColumnName.0060");
		l_InfoPanel.add(m_LBCycleTime, "newline");
		m_LBCycleTimeValue = new Label(N_A);
		l_InfoPanel.add(m_LBCycleTimeValue);
		
		// create inner panel
		Panel l_UpperPanel = new Panel();
		// Eight fill columns and three rows: the first row holds seven inputs and Add, the second
		// lot ID to dpml then Change after one skipped cell, the third the status label.
		MigLayout l_LayoutMgr = new MigLayout("fill", "[fill][fill][fill][fill][fill][fill][fill][fill]", "[fill][fill][fill]");
		l_UpperPanel.setLayout(l_LayoutMgr);
		l_UpperPanel.setShaper(new RectangleShaper(15, 3), 7);		
		
		l_UpperPanel.add(l_LIProducts, "width 5lp:100lp");
		l_UpperPanel.add(l_LICustomerCode);
		l_UpperPanel.add(l_LICustomerCodeForLotId);
		l_UpperPanel.add(l_LISublotType);
		l_UpperPanel.add(l_LITarget);
		l_UpperPanel.add(l_LIERPItemAtts);
		l_UpperPanel.add(l_LIOwnerInput);
		l_UpperPanel.add(m_AddButton, "growy 0, bottom, wrap");
		l_UpperPanel.add(m_LILotID);
		l_UpperPanel.add(l_WaferQTY, "height pref+5lp");
		l_UpperPanel.add(m_LIManufactoringOrderNumber);
		l_UpperPanel.add(l_LIPriority);
		l_UpperPanel.add(l_LIStartDate);
		l_UpperPanel.add(l_Dpml);
		l_UpperPanel.add(m_ChangeButton, "growy 0, skip, bottom, wrap");
		l_UpperPanel.add(p_StatusLabel, "spanx 5");
		
		// Places the info panel at column 2, row 2, spanning two columns and four rows.
		l_UpperPanel.add(l_InfoPanel, "cell 2 2 2 4");
	
		return l_UpperPanel;
	}

	/**
	 * Records the lot category for the base panel and then runs the full reset.
	 */
	public void dataInit(ELotCategory p_LotCat, StartsPlanEntry p_Entry , CycleTime cycleTime)
	{
		mLotCategory = p_LotCat;
		this.dataInit();
	}

	/**
	 * Clears the table and mask cache, refills every combo box from master data and sets the
	 * default selections and owners; any exception is logged rather than thrown, and the dpml
	 * table is reloaded afterwards.
	 */
	public void dataInit()
	{
        m_TableModel.clear();
        m_MaskLayerMap.clear();
        
		try {
		    // Must be set before the combo boxes are filled, since filling fires item events that
		    // reach updateCycleTimeConfig.
		    this.inDataInit = true;
			CMasterData l_MasterData = controlWindow.getMasterData();
			// Fill the comboboxes 
			Vector<String> l_CustomerCodes = new Vector<String>();
			CCustomer[]    l_CustomerCodeObject = l_MasterData.getCustomerCodes();
			CDefaultAttributValues l_CustomerAttributeValues;
			
			l_CustomerAttributeValues = new CDefaultAttributValues();
			// Customer IDs are collected once and fed to both customer combos so they always offer
			// the same choices.
			for (int i = 0; i < l_CustomerCodeObject.length; i++)
			    l_CustomerCodes.add(l_CustomerCodeObject[i].getCustomerID());
			l_CustomerAttributeValues.setValues(l_CustomerCodes.toArray(new String[0]));
		
			CUtils.fillComboBox(m_CBCustomerCode, l_CustomerAttributeValues);
			// Starting from an empty selection keeps updateERPItemInputField from querying until a
			// customer is picked.
			m_CBCustomerCode.setSelectedItem("");

			CUtils.fillComboBox(m_CBCustomerCodeForLotId, l_CustomerAttributeValues);
			m_CBCustomerCodeForLotId.setSelectedItem("");

			
			//-----------------------------------------------------------------
			// Fill the combo boxes for priority class
			//-----------------------------------------------------------------
			CPriorityClass[] l_PriorityClasses = l_MasterData.getPriorityClasses();
			CUtils.fillComboBox(m_CBPriority, l_PriorityClasses, null);
			
			//-----------------------------------------------------------------
			// Fill the combo box for TTpe & SubType
			//-----------------------------------------------------------------
			CLotType[] l_LotTypes = l_MasterData.getLotTypes();
		
			String[] l_TargetType = l_MasterData.getTargetTypes();
			
			CUtils.fillComboBox(m_CBTarget, l_TargetType, null);
			m_CBTarget.setSelectedItem("");
		
			//-----------------------------------------------------------------
			// Fill the combo box for Product
			//-----------------------------------------------------------------
			CUtils.fillComboBox(
					m_CBProducts, 
					getAvailableProducts(ELotCategory.Production, true),
					null);
			// A blank product at index 0 lets the tab start with no product; its spec ID is empty,
			// so the ERP lookup returns early.
			CProduct l_emptyProduct = new CProduct();
			l_emptyProduct.setProdSpecId("");
			m_CBProducts.insertItemAt(l_emptyProduct, 0);
			m_CBProducts.setSelectedIndex(0);
		
			// Sublot types come only from the lot type whose ID equals "Production"; without such
			// a type the sublot combo keeps its previous entries.
			for (int i = 0; i < l_LotTypes.length; i++) {
				if (l_LotTypes[i].getLotTypeID().equals("Production")) {
					CUtils.fillComboBox(m_CBSublotType, l_LotTypes[i].getSubLotTypes(), null);
					break;
				}
			}
		
			m_CBSublotType.setSelectedItem("");	//we start with a <None>
			
			// set owner entries to default lot owner and current user
			List<String> ownerEntries = new ArrayList<String>(2);
			
			// default lot owner
			String defaultLotOwner = controlWindow.getRuntimeParameterFromServer(configKeys.DEFAULT_LOT_OWNER);
			// The default owner goes first, then the current user; null or blank values are
			// skipped, so the list has zero to two entries.
			if (defaultLotOwner != null) {
				defaultLotOwner = defaultLotOwner.trim();
				if (defaultLotOwner.length() > 0)
					ownerEntries.add(defaultLotOwner);
			}
			
			// current user
			String ownUser = controlWindow.getUser();
			if (ownUser != null) {
				ownUser = ownUser.trim();
				if (ownUser.length() > 0)
					ownerEntries.add(ownUser);
			}
			
			CUtils.fillComboBox(m_CBOwnerInput, ownerEntries.toArray(new String[0]), null);
			
			((JTextField)m_LIManufactoringOrderNumber.getComponent()).setText("");

			// Default LotGenerationType is set depending from the selected Product

			//-----------------------------------------------------------------
			// Default Priority Class set at manually created Lots
			//-----------------------------------------------------------------
			setDefaultPriorityClass(m_CBPriority);
		}
		catch(Exception p_Ex) {
		    log.error("Exception while setting default init values!", p_Ex);
		}
		finally {
		    // Reset in finally so a failed init doesn't leave cycle-time updates suppressed.
		    this.inDataInit = false;
		}
		
		// retrieveDpmlConfiguration loads only when the map is null or empty, so clearing it
		// forces a fresh load on every init.
		if (this.m_DpmlConfigMap != null) {
		    this.m_DpmlConfigMap.clear();
		}
		
		this.retrieveDpmlConfiguration();
	}
		
	public void cleanUp()
	{
	}
	
	@Override
	protected void validateButtonStates(){
	    Document l_Document = ((JSpinner.NumberEditor) m_SPLotQty.getEditor()).getTextField().getDocument();
	    try {
	        int l_LotQtyValue = 0;
	        if(l_Document.getLength() > 0){
	            // An empty document counts as 0; text that isn't a number throws and goes to the
	            // catch, which enables Change and leaves Add as it was.
	            l_LotQtyValue = Integer.parseInt(l_Document.getText(0, l_Document.getLength()));
	        }
	        String l_SelectedProductText = ((JTextField)m_CBItemId.getEditor().getEditorComponent()).getText();
	        // An item ID exists when the matched list has entries or the editor holds typed text.
	        boolean l_SelectedProductCondition = m_CBItemId.getItemCount() > 0
	                || ((l_SelectedProductText != null) && !l_SelectedProductText.isEmpty());

	        // With the lot-ID checkbox cleared, quantity must be positive and the table's wafer
	        // total below 2000 (1990 passes, 2000 fails); with it selected, quantity must be
	        // positive and at most one row selected.
	        boolean l_AddBtnQtyCondition = (l_LotQtyValue > 0 && (getWaferQuantitySum() < 2000 && !this.m_CBAutomaticLotID.isSelected()))
	                || (l_LotQtyValue > 0 && this.m_CBAutomaticLotID.isSelected() && this.table.getSelectedRowCount() <= 1);

	        // if lot qty input val != 0 and item id != null -> enable add
	        // button

	        if(!l_AddBtnQtyCondition || !l_SelectedProductCondition || !inputValid){
	            // This first result is replaced by the second check below, which also requires a
	            // sublot type.
	            if(m_AddButton.isEnabled()) m_AddButton.setEnabled(false);
	        }else{
	            if(!m_AddButton.isEnabled()) m_AddButton.setEnabled(true);
	        }

	        // This second check sets the final Add state: it needs the quantity rules above, a
	        // non-empty sublot type, an item ID being present and valid input.
	        boolean l_ProductCondition = !m_CBSublotType.getSelectionText().isEmpty();
	        // if sublot type not <empty> and item id given -> enable add button
	        if(l_AddBtnQtyCondition && l_ProductCondition && l_SelectedProductCondition && inputValid){
	            if(!m_AddButton.isEnabled()) m_AddButton.setEnabled(true);		
	        }else{
	            if(m_AddButton.isEnabled()) m_AddButton.setEnabled(false);
	        }

	        // Change needs a quantity from 1 to 25, at least one selected row and all selected
	        // rows schedulable; the checkbox clause accepts both of its states, so it adds no
	        // restriction.
	        boolean l_ChangeBtnCondition = (
	                l_LotQtyValue > 0 
	                && l_LotQtyValue <= 25
	                && this.table.getSelectedRowCount() > 0
	                && areAllSelectedItemsScheduleAble()
	                && (this.m_CBAutomaticLotID.isSelected()
	                        || (!this.m_CBAutomaticLotID.isSelected())
	                )
	        );
	        if((!l_ChangeBtnCondition) || (!l_SelectedProductCondition) || !inputValid){
	            if(this.m_ChangeButton.isEnabled()) this.m_ChangeButton.setEnabled(false);
	        }else{
	            if(!this.m_ChangeButton.isEnabled()) this.m_ChangeButton.setEnabled(true);
	        }

	        // manual Lot-ID input is only possible for at most one selected row

	        if(this.table.getSelectedRowCount() <= 1){
	            this.m_CBAutomaticLotID.setEnabled(true);
	            if(this.m_CBAutomaticLotID.isSelected()){
	                this.m_LotID.setEnabled(true);					
	            }
	        }else if(this.table.getSelectedRowCount() > 1){
	            this.m_CBAutomaticLotID.setEnabled(false);
	            m_LotID.setEnabled(false);
	        }
	    } catch (Exception p_Ex){
	        // Any exception in the checks above lands here, so Change ends up enabled regardless
	        // of its normal conditions.
	        log.error("Exception while getting the text of the lot qty input field! Enabling ChangeButton!", p_Ex);
	        this.m_ChangeButton.setEnabled(true);
	    }
	}

	/**
	 * Clears the table and resets quantity to 25, the start date to now and the MFG number to
	 * empty.
	 */
	public void setToDefaults()
	{
		m_TableModel.clear();
		m_SPLotQty.setValue(new Integer(25));
		m_SPStartDate.setBaseDate(new Date());
		((JTextField)m_LIManufactoringOrderNumber.getComponent()).setText("");
	}
	
	/**
	 * Copies the first selected lot into the inputs; every combo lookup that finds no matching
	 * item leaves that combo's current selection unchanged.
	 */
	protected void setLotAttributesFromEntry(CLotReleaseInfo p_FirstSelectedLot, List<CLotReleaseInfo> p_SelectedLots)
	{
	    
		try
		{
			// Selecting the product fires the product listener, which sets the route label and
			// rebuilds the ERP item list.
			m_CBProducts.setSelectedItem(CUtils.findElementOnComboBox(m_CBProducts, p_FirstSelectedLot.getProductID()));
		}catch(ItemNotFoundException p_Ex){}// ignore and use <none> instead
		
		try
		{
			m_CBCustomerCode.setSelectedItem(CUtils.findElementOnComboBox(m_CBCustomerCode, p_FirstSelectedLot.getCustomerCode()));
		}catch(ItemNotFoundException p_Ex){}// ignore and use <none> instead
		
		try
		{
			// Must follow the customer code, because the customer listener copies the customer
			// into this combo and would overwrite the lot's own lot-ID customer.
			m_CBCustomerCodeForLotId.setSelectedItem(CUtils.findElementOnComboBox(m_CBCustomerCodeForLotId, p_FirstSelectedLot.getCustomerCodeForLotId()));
		}catch(ItemNotFoundException p_Ex){}// ignore and use <none> instead
		
		// Priority and owner are set directly, so a value the combo lacks is not looked up first.
		m_CBPriority.setSelectedItem(p_FirstSelectedLot.getPriorityClass());
		m_CBOwnerInput.setSelectedItem(p_FirstSelectedLot.getLotOwner());
		try{
			m_CBItemId.setSelectedItem(CUtils.findElementOnComboBox(m_CBItemId, p_FirstSelectedLot.getERPItem()));
		}catch(ItemNotFoundException p_Ex){
		}// ignore and use <none> instead
		// Setting the quantity fires the fab-out-date listener, which may recompute the dpml
		// before the stored dpml is set below.
		m_SPLotQty.setValue(p_FirstSelectedLot.getProductQuantity());
		((JTextField)m_LIManufactoringOrderNumber.getComponent()).setText(p_FirstSelectedLot.getManufacturingOrderNumber());
			try {
				m_CBSublotType.setSelectedItem(CUtils.findElementOnComboBox(m_CBSublotType, p_FirstSelectedLot.getSubLotType()));
			}
			catch(ItemNotFoundException p_Ex) { // ignore and use <none> instead
			}
		m_SPStartDate.setValue(p_FirstSelectedLot.getPlanEntry().getPlannedStartTime());
		m_SPDpml.setValue(p_FirstSelectedLot.getDpml());
		// A non-blank stored lot ID selects the checkbox and shows the ID; a null or blank one
		// clears the checkbox.
		if(p_FirstSelectedLot.getLotID() != null && p_FirstSelectedLot.getLotID().trim().length() != 0
		){
			m_CBAutomaticLotID.setSelected(true);
			m_LotID.setText(p_FirstSelectedLot.getLotID());
		}else{
			m_CBAutomaticLotID.setSelected(false);
		}
	}

	/**
	 * Shows the row count and the wafer total, both as strings; for 3 rows with 75 wafers the
	 * message receives "3" and "75".
	 */
	public void updateStatusLabel() 
	{
		int l_LotQty = getWaferQuantitySum();
		
		p_StatusLabel.setText(
				MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0075"),					
						new Object[]{"" + table.getRowCount(), "" + l_LotQty}));
		
	}

	/**
	 * Results are cached per route in m_MaskLayerMap, so only the first request for a route
	 * reaches the service. The lookup runs on a new thread, and the label is written from that
	 * thread. The lock is held only while the thread is started, not while it runs; the add and
	 * change validations wait for the last started thread with awaitMaskLayers.
	 */
	private void retrieveMaskLayers(final String routeId, final Label maskLayerLabel)
	{
		// Holding the label's lock only serializes starting threads; several lookups may still run
		// at once, and the last one to finish writes the label.
		synchronized (maskLayerLabel)
		{				
			Thread thread = new Thread(new Runnable() {
				public void run() {
			        Integer result = null;
					// dialog
					CWaitingBarDialog waitingBarDialog = controlWindow.getWaitingBarDialog();
					try
					{	
						// A cached route skips both the service call and the waiting dialog.
						if (m_MaskLayerMap.containsKey(routeId)) {
							result = m_MaskLayerMap.get(routeId);
						}
						else {							
							waitingBarDialog.display("fabgui.SCHED.Progress.0011");

							// service
							ISchedulerLotStartInterface service = (ISchedulerLotStartInterface)controlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotStart");
							result = service.getMaskLayersFromDB(routeId);				
							m_MaskLayerMap.put(routeId, result);
						}
					}
					catch(UIException e) {
						// Returning inside try still runs finally, which writes N/A because result
						// is still null.
						log.error("unable to retrieve mask layers for " + routeId, e);
						return;
					}
					finally
					{			
						// Runs on both the success and failure paths, so the label never keeps a
						// value from a different product; hide is called even on a cache hit that
						// never displayed the dialog.
						if (result != null) {
							maskLayerLabel.setText(result.toString());
						}
						else {
							maskLayerLabel.setText(N_A);							
						}
						waitingBarDialog.hide();
					}
				}
			});
			// Stored before start so awaitMaskLayers always joins the newest lookup.
			m_MaskLayerThread = thread;
			thread.start();				
		}
	}
	
	/**
	 * Loads the dpml table from the lot-start service only when none is held; a failure is logged
	 * and leaves the map as it was, and updateDpmlConfig skips its lookup while the map is null.
	 */
	private void retrieveDpmlConfiguration()
	{
	    try {
	        if (this.m_DpmlConfigMap == null || this.m_DpmlConfigMap.isEmpty()) {
                // service
                ISchedulerLotStartInterface service = (ISchedulerLotStartInterface)this.controlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotStart");
                this.m_DpmlConfigMap = service.getDpmlConfigData();                 
            }           
	    }
	    catch(Exception p_Ex) {
	        log.error("Exception while retrieving dpml configuration!", p_Ex);
	    }
	}
	
	/**
	 * Only focusLost acts, starting a mask-layer lookup for whatever product the editor ended on.
	 */
	protected FocusListener createProductItemListener4MaskLayer(){
	    return new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) { }

            @Override
            public void focusLost(FocusEvent p_e) {
                updateMaskLayers();
            }
        };
	}
	
	protected ItemListener createProductItemListener() {
		return new ItemListener(){
			public void itemStateChanged(ItemEvent p_e){
				// A selection change fires DESELECTED and then SELECTED; ignoring the first makes
				// one change do the work once.
				if(p_e.getStateChange() == ItemEvent.DESELECTED) return;
				// The index is -1 when nothing is selected or the editor holds text that matches
				// no item.
				if(m_CBProducts.getSelectedIndex() > -1){
				    CProduct l_ProductView = (CProduct)m_CBProducts.getSelectedItem();
					if(l_ProductView.getMainPD() != null && l_ProductView.getMainPD().size() > 0){
						// The route shown is the first MainPD in the order the product's
						// collection yields; the ERP lookup below reads this label, so it must be
						// set first.
						m_LBRoute.setText(
							l_ProductView.getMainPD().toArray(new CMainPD[0])[0].getMainPDID()
						);
					}
					else{ // should be a warning
						log.error(
							"No MainPD definition found, for product <" + l_ProductView.getProdSpecId() + ">"
						);
						m_LBRoute.setText(N_A);
					}
					m_LBLotGenMode.setText(l_ProductView.getLotGenerationType());
				}
				else{
					m_LBRoute.setText(N_A);
				}
	
				String product = null;
				String sublotType = null;
				String customerCode = null;
				String target = null;
				if(m_CBProducts.getSelectedItem() != null) product = m_CBProducts.getSelectedItem().toString();
				if(m_CBSublotType.getSelectedItem() != null) sublotType = m_CBSublotType.getSelectedItem().toString();
				if(m_CBCustomerCode.getSelectedItem() != null) customerCode = m_CBCustomerCode.getSelectedItem().toString();
				if(m_CBTarget.getSelectedItem() != null) target = m_CBTarget.getSelectedItem().toString();
				// Rebuilds the item list from the current four selections; a null selection passes
				// null and makes the lookup return early.
				updateERPItemInputField(product, sublotType, customerCode, target);
			}
		};
	}
	
	
    // updates the fab out date configuration (cycle time or dpml)
	private final class FodUpdateListener implements ItemListener, ChangeListener {
        @Override
        public void itemStateChanged(ItemEvent evt) {
            // Skips the DESELECTED half of a selection change so each change runs one update.
            if (evt.getStateChange() == ItemEvent.DESELECTED) return;            
            update();
        }

        @Override
        public void stateChanged(ChangeEvent evt) {
            update();
        }

        private void update() {
            boolean isCycleTime = DevelopmentLotSchedulingPanel.this.controlWindow.isFodCycleTimeEnabled();
            
            DevelopmentLotSchedulingPanel.this.m_SPDpml.setEnabled(!isCycleTime);
            
            DevelopmentLotSchedulingPanel.this.m_LBCycleTime.setVisible(isCycleTime);
            DevelopmentLotSchedulingPanel.this.m_LBCycleTimeValue.setVisible(isCycleTime);
            
            if (isCycleTime) {                
                DevelopmentLotSchedulingPanel.this.updateCycleTimeConfig();
            }
            else {
                DevelopmentLotSchedulingPanel.this.updateDpmlConfig();
            }
        } 
    } 
	
	/**
	 * Used only with custom material input; any insert, removal or attribute change in the item
	 * editor re-evaluates the buttons.
	 */
	protected DocumentListener createERPItemChangeListener(){
		return new DocumentListener(){
			public void insertUpdate(DocumentEvent e) {
		    	validateButtonStates();
			}

			public void removeUpdate(DocumentEvent e) {
		    	validateButtonStates();
			}

			public void changedUpdate(DocumentEvent e) {
		    	validateButtonStates();
			}
		};
	}

	/**
	 * Shared by customer, sublot type and target; every selection refreshes the ERP item list, and
	 * a customer selection is also copied into the lot-ID customer combo.
	 */
	protected ItemListener createItemListener() {
		return new ItemListener(){
			public void itemStateChanged(ItemEvent p_e){
				if(p_e.getStateChange() == ItemEvent.DESELECTED) return;
				String product = null;
				String sublotType = null;
				String customerCode = null;
				String target = null;
				if(m_CBProducts.getSelectedItem() != null) product = m_CBProducts.getSelectedItem().toString();
				if(m_CBSublotType.getSelectedItem() != null) sublotType = m_CBSublotType.getSelectedItem().toString();
				if(m_CBCustomerCode.getSelectedItem() != null) customerCode = m_CBCustomerCode.getSelectedItem().toString();
				if(p_e.getSource().equals(m_CBCustomerCode)){
				    m_CBCustomerCodeForLotId.setSelectedItem(customerCode);
				}
				if(m_CBTarget.getSelectedItem() != null) target = m_CBTarget.getSelectedItem().toString();
				updateERPItemInputField(product, sublotType, customerCode, target);
			}
		};
	}
	
	/**
	 * Protected factory that wraps each matched DTO for display; overriding it changes how items
	 * are shown in the combo.
	 */
	protected SchedAttributesEntry createERPItemEntry(SchedAttributesDto p_SAD){
	    return(new SchedAttributesEntry1ERP(p_SAD));
	}
	/**
	 * Clears the item list first, so when any of product, sublot type, customer or target is empty
	 * the list stays empty and the method returns before revalidating the buttons.
	 */
	protected void updateERPItemInputField(
	    String prodspecID,
		String sublotType,
		String customerID,
		String target
	){
		m_CBItemId.removeAllItems();
		
		if(CUtils.isEmpty(prodspecID) || CUtils.isEmpty(sublotType) || CUtils.isEmpty(customerID) || CUtils.isEmpty(target)) return;

		// The route passed is the label text, which is N/A when the product has no MainPD.
		List<SchedAttributesDto> l_ItemAttsList = findMatchingErpItems(prodspecID, m_LBRoute.getText(), sublotType, customerID, target, null);
		ArrayList<CComboBoxEntry<SchedAttributesEntry>> l_ComboBoxEntriesList = new ArrayList<CComboBoxEntry<SchedAttributesEntry>>(l_ItemAttsList.size());
		
		for(SchedAttributesDto l_SchedAttributesDto_Holder : l_ItemAttsList){
			CComboBoxEntry<SchedAttributesEntry> l_ComboboxEntry = new CComboBoxEntry<SchedAttributesEntry>();
			l_ComboboxEntry.setReference(createERPItemEntry(l_SchedAttributesDto_Holder));
			// Every matched entry is marked valid; none are filtered out here.
			l_ComboboxEntry.setValid(true);
			l_ComboBoxEntriesList.add(l_ComboboxEntry);
		}

		CUtils.fillComboBox(m_CBItemId, l_ComboBoxEntriesList.toArray(new CComboBoxEntry[0]), null);
		// Re-evaluated after filling because the item count decides whether Add and Change can be
		// enabled.
		validateButtonStates();
	}
	
	/**
	 * Parses the spinner value through its string form; a value that can't be parsed is logged and
	 * gives null, which validateFodCalculation rejects.
	 */
	private Double getDpml() {
	    Double dpml = null;
        try{
        	dpml = Double.valueOf(m_SPDpml.getValue().toString());
        }catch(NumberFormatException e){
        	log.error("createLotReleaseInfo: could not set dpml " + m_SPDpml.getValue() ,e);         
        }
	    return dpml;
	}
	
	/**
	 * Reads the cycle time from its label, so N/A or any non-numeric text gives null after a
	 * logged error.
	 */
	private Long getCycleTime() {
	    String cycleTimeValue = m_LBCycleTimeValue.getText();
	    try {
            Long cycleTime = Long.valueOf(cycleTimeValue);
            return cycleTime;
        } catch (NumberFormatException e) {
            log.error("createLotReleaseInfo: could not set cycle time " + cycleTimeValue, e);         
        }
	    
	    return null;
	}
	
	/**
	 * Parses the mask-layer label; N/A gives null, which both validations reject and
	 * updateCycleTimeConfig treats as 0.
	 */
	private Integer getMaskLayers() {
        Integer maskLayers = null;
        try {
            maskLayers = Integer.valueOf(m_LBMaskLayers.getText().toString());
        } catch (NumberFormatException e) {
            log.error("createLotReleaseInfo: could not set mask layers " + m_LBMaskLayers.getName(), e);
        }
        return maskLayers;
    }

    /** Waits until the last started mask layer lookup has written its label. */
    private void awaitMaskLayers() {
        try {
            // Blocks the calling thread until the newest lookup ends; an interrupt restores the
            // flag and returns without waiting.
            if (m_MaskLayerThread != null) m_MaskLayerThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
	
    /**
     * Builds one release from the current inputs; the lot ID starts from lotToChange, and when
     * more than one row is selected it is left as that value (null when adding).
     */
    public CLotReleaseInfo createLotReleaseInfo(CLotReleaseInfo lotToChange) {
	    CLotReleaseInfo l_LotReleaseInfo = new CLotReleaseInfo();
        if (lotToChange != null) {
        	l_LotReleaseInfo.setLotID(lotToChange.getLotID());
        }
        if (!this.m_CBAutomaticLotID.isSelected()) {            
            // With the checkbox cleared and at most one row selected the ID is blanked, leaving it
            // to automatic generation.
            if (this.table.getSelectedRowCount() <= 1) {
                l_LotReleaseInfo.setLotID("");
            }
        }
        else {
            if (this.table.getSelectedRowCount() <= 1) {
                l_LotReleaseInfo.setLotID(this.m_LotID.getText());
            }           
        }
    
        // Lot type, scheduling mode, ID generation mode and definition mode are fixed values for
        // every lot built here.
        l_LotReleaseInfo.setLotOwner((m_CBOwnerInput.getSelectedItem().toString()));
        l_LotReleaseInfo.setCustomerCode(m_CBCustomerCode.getSelectedItem().toString());
        l_LotReleaseInfo.setCustomerCodeForLotId(m_CBCustomerCodeForLotId.getSelectedItem().toString());
        l_LotReleaseInfo.setManufacturingOrderNumber(m_LIManufactoringOrderNumber.getValue());
        // The spinner value is reparsed from its string form into an Integer.
        l_LotReleaseInfo.setProductQuantity(new Integer(m_SPLotQty.getValue().toString()));
        l_LotReleaseInfo.setProductID(m_CBProducts.getSelectedItem().toString());
        l_LotReleaseInfo.setRouteID(m_LBRoute.getText());
        l_LotReleaseInfo.setERPItem(m_CBItemId.getSelectionText());
        l_LotReleaseInfo.setPriorityClass((CPriorityClass)(m_CBPriority.getSelectedItem()));
        l_LotReleaseInfo.setLotType("Production");
        l_LotReleaseInfo.setSubLotType(m_CBSublotType.getSelectionText());
        l_LotReleaseInfo.setLotGenerationType(m_LBLotGenMode.getText());
        l_LotReleaseInfo.setSchedulingMode("Forward");
        l_LotReleaseInfo.getPlanEntry().setLotIDGenerationMode("Automatic");
        
        // This is the selection criteria - Product Qty / Time Between Lots 
        l_LotReleaseInfo.setProductDefinitionMode("By Product Quantity");
        
        Double dpml = getDpml();
        l_LotReleaseInfo.setDpml(dpml);
        Date startDate = (Date) m_SPStartDate.getValue();
        l_LotReleaseInfo.setPlannedStartTime(startDate);

        // Cycle-time mode uses the start date and the cycle-time label; dpml mode uses the start
        // date, the spinner dpml and the mask-layer label.
        FabOutDateCalculator calculator;
        if (controlWindow.isFodCycleTimeEnabled()) {
            calculator = new FabOutDateCalculatorCycleTime(startDate, getCycleTime());
        }
        else {
            calculator = new FabOutDateCalculatorDpml(startDate, dpml, getMaskLayers());
        }

        l_LotReleaseInfo.setPlannedFinishTime(calculator.getFabOutDate());
        return l_LotReleaseInfo;
	}

    @Override
    protected int getSpinnerWaferQuantity() {
        // Parses the spinner's committed value, unlike validateButtonStates, which reads the
        // editor text.
        return Integer.parseInt(this.m_SPLotQty.getValue().toString());
    }

    @Override
    protected void handlePostAddAction() {
        // Refreshes the row count and wafer total after a lot is added.
        updateStatusLabel();
    }
    
    @Override
    protected void handlePostChangeAction() {
        updateStatusLabel();
    }
        
    /**
     * Starts a lookup for the selected product's first MainPD route, or writes N/A at once when
     * there is no product or no route.
     */
    private void updateMaskLayers() {
        if(m_CBProducts.getSelectedIndex() > -1){
            CProduct l_ProductView = (CProduct)m_CBProducts.getSelectedItem();
            if(l_ProductView.getMainPD() != null && l_ProductView.getMainPD().size() > 0){
                String routeId = l_ProductView.getMainPD().toArray(new CMainPD[0])[0].getMainPDID();
                this.retrieveMaskLayers(routeId, this.m_LBMaskLayers);
            }
            else{ // should be a warning
                log.error(
                        "No MainPD definition found, for product <" + l_ProductView.getProdSpecId() + ">"
                );
                this.m_LBMaskLayers.setText(N_A);
            }
        }
        else{
            this.m_LBMaskLayers.setText(N_A);
        }       
    }
  
    private void updateCycleTimeConfig() {
        // Leaves the previous cycle time and dpml in place while dataInit fills the combo boxes.
        if (this.inDataInit) return; // for performance, data init triggers item state events
        
        if (m_CBProducts.getSelectedIndex() < 0) return;
        if (this.m_CBCustomerCode.getSelectedIndex() < 0) return;
        
        // The customer combo holds plain strings, so the selected item is cast directly.
        String customerId = (String) this.m_CBCustomerCode.getSelectedItem();
        
        CProduct product = (CProduct) this.m_CBProducts.getSelectedItem();
        String prodSpecId = product.getProdSpecId();
        
        CycleTime cycleTime;
        try {
            ISchedulerLotStartInterface service = (ISchedulerLotStartInterface)
                    this.controlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotStart");
            cycleTime = service.getCycleTime(customerId, prodSpecId);       
        } catch(UIException e) {
            // A service failure returns silently, leaving the label and spinner unchanged.
            return;
        }
        
        double dpml;
        // No cycle time for the pair writes N/A and a dpml of 0 and shows a warning that names the
        // customer and product.
        if (cycleTime == null || cycleTime.getCycleTime() == null) {
            dpml = 0d;
            m_LBCycleTimeValue.setText(N_A);
            showWarning("fabgui.SCHED.Error.0043", "fabgui.SCHED.Error.0049", customerId, prodSpecId);
        }
        else {
            Integer maskLayersAsInteger = getMaskLayers();
            // A missing or N/A mask count becomes 0, which yields a dpml of 0 rather than a
            // division by zero.
            long maskLayers = maskLayersAsInteger == null ? 0 : maskLayersAsInteger;
            if (maskLayers == 0) {
                dpml = 0; 
            }
            else {
                // Cycle time 60 with 30 mask layers gives a dpml of 2.0.
                dpml = cycleTime.getCycleTime() / (double) maskLayers;
            }
            
            m_LBCycleTimeValue.setText(cycleTime.getCycleTime().toString());
        }
        
        // The spinner is disabled in this mode but still carries the derived dpml that getDpml
        // later reads.
        this.m_SPDpml.setValue(dpml);
    }
    
    /**
     * Looks up dpml only when product, customer and priority are all selected; the key is the
     * product's technology, the customer and the priority code parsed as an integer.
     */
    private void updateDpmlConfig() {
        if (m_CBProducts.getSelectedIndex() > -1 && m_CBCustomerCode.getSelectedIndex() > -1
                && m_CBPriority.getSelectedIndex() > -1) {
            CProduct product = (CProduct) this.m_CBProducts.getSelectedItem();
            String tech = product == null ? null : product.getTech();
            
            CPriorityClass prioClass = (CPriorityClass) this.m_CBPriority.getSelectedItem();
            String prioStr = prioClass == null ? null : prioClass.getCodeId();
            
            Integer prio = null;
            try {
                // A non-numeric priority code is logged and leaves prio null, which skips the
                // lookup.
                if (prioStr != null) prio = Integer.valueOf(prioStr);
            }
            catch(NumberFormatException e) {
                log.error("could not conver priority code " + prioStr, e);
            }
            
            String custCode = (String) this.m_CBCustomerCode.getSelectedItem();
            
            // Cast assumes the quantity spinner uses an Integer number model.
            Integer qty = this.m_SPLotQty == null ? null : (Integer) this.m_SPLotQty.getValue();
            
            if (tech != null && custCode != null && prio != null && qty != null) {
                DpmlConfigKey key = new DpmlConfigKey(tech, custCode, prio);                
                Map.Entry<DpmlConfigKey, Integer> keyAndQty = 
                        new AbstractMap.SimpleEntry<DpmlConfigKey, Integer>(key, qty);
                
                if (this.m_DpmlConfigMap != null && !keyAndQty.equals(this.m_DpmlConfigKeyAndQty)) {
                    // find fitting values
                    List<DpmlConfigValue> values = this.m_DpmlConfigMap.get(key);
                    
                    DpmlConfigValue value = null;
                    if (values != null) {
                        // Takes the first entry, then keeps advancing while qty is at most the
                        // next entry's qtyMax: for list order 50, 25, 10 and qty 20 it takes the
                        // first, moves to the second (20 ≤ 25) and stops at the third (20 > 10).
                        for (DpmlConfigValue v : values) {
                            if (value != null && qty > v.getQtyMax()) {
                                break;
                            }
                            value = v;
                        }
                    }
                    
                    // The matched band's committed dpml is written to the spinner; a missing list,
                    // band or value instead warns with technology, customer and priority code.
                    if (value != null && value.getDpmlCommit() != null && this.m_SPDpml != null) {
                        this.m_SPDpml.setValue(value.getDpmlCommit().doubleValue());
                    }
                    else {
                        showWarning("fabgui.SCHED.Error.0043", "fabgui.SCHED.Message.0057", tech, custCode, prioStr);
                    }
                    
                    // Stored whether a value was found or not, so repeating the same key and
                    // quantity does not warn again.
                    this.m_DpmlConfigKeyAndQty = keyAndQty;
                }
            }
        }
    }
    
    /**
     * Shows the dialog from a new thread so the listener that calls this returns at once; the
     * title and message are localized, and the message gets params.
     */
    private void showWarning(final String titleKey, final String messageKey, final Object... params) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OptionPane.showMessageDialog(
                        controlWindow.getLayeredPane(), 
                        LanguageManager2.getString(titleKey),
                        "Warning",
                        LanguageManager2.getParamString(messageKey, params),
                        OptionPane.OPTION_OK);
            }
        });
        
        thread.start();
    }
    
    /**
     * In cycle-time mode the cycle time must be at least 1; in dpml mode the dpml must be at least
     * 0.1, so 0.05 fails; a failure shows an error dialog and returns false.
     */
    protected boolean validateFodCalculation() {
        if (this.controlWindow.isFodCycleTimeEnabled()) {            
            Long cycleTimeValue = this.getCycleTime();            
            if (cycleTimeValue == null || cycleTimeValue < 1) {
                String l_WarningString = "fabgui.SCHED.Message.0074";
                
                OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
                        LanguageManager2.getString("fabgui.SCHED.Error.0043"),
                        "Error",
                        l_WarningString,
                        OptionPane.OPTION_OK);
                
                return false;
            }
        }
        else {
            Double dpml = this.getDpml();        
            if (dpml == null || dpml < 0.1) {
                String l_WarningString = "fabgui.SCHED.Message.0056";
                
                OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
                        LanguageManager2.getString("fabgui.SCHED.Error.0043"),
                        "Error",
                        l_WarningString,
                        OptionPane.OPTION_OK);
                
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    protected boolean validateAddAction(){        
        String l_WarningString;

        // The mask layer lookup is started again on a background thread and waited for, so
        // getMaskLayers reads the current product's count. N/A fails to parse and ends in the
        // error dialog.
        updateMaskLayers();
        awaitMaskLayers();
        Integer maskLayers = getMaskLayers();    
        if (maskLayers != null && maskLayers >= 0) {
            if (!validateFodCalculation()) return false;
        }
        else {
            l_WarningString = "fabgui.SCHED.Message.0055";                        
            OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.SCHED.Error.0043"),
                    "Error",
                    l_WarningString,
                    OptionPane.OPTION_OK);

            return false;
        }

        // The owner text is trimmed before checkValidSiViewUser, which shows no dialog here on
        // failure.
        String l_NewValue = m_CBOwnerInput.getSelectedItem().toString().trim();
        if (!controlWindow.checkValidSiViewUser(l_NewValue)){            
            return false;
        }
        
        // With the checkbox selected, the typed ID must not match any table lot ignoring case, so
        // "ab01" clashes with "AB01".
        if (this.m_CBAutomaticLotID.isSelected()){
            String l_LotID = this.m_LotID.getText();
            List<CLotReleaseInfo> l_LotList = this.m_TableModel.getElements();

            for (CLotReleaseInfo l_ReleaseInfo : l_LotList){
                if (l_LotID.equalsIgnoreCase(l_ReleaseInfo.getLotID())){
                    l_WarningString = "fabgui.SCHED.Message.0035";
                    OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
                            LanguageManager2.getString("fabgui.GUI.Warning.0001"),
                            "Error",
                            l_WarningString,
                            OptionPane.OPTION_OK);

                    return false;
                }
            }
        }
        
        return true;
    }
    

    @Override
    protected boolean validateChangeAction(){        
        String l_WarningString;
        Integer maskLayers;

        updateMaskLayers();
        awaitMaskLayers();
        maskLayers = getMaskLayers();

        if (maskLayers != null && maskLayers >= 0) {
            if (!validateFodCalculation()) return false;
        } else {
            l_WarningString = "fabgui.SCHED.Message.0055";
            OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.GUI.Error.0043"),
                    "Error",
                    l_WarningString,
                    OptionPane.OPTION_OK);

            return false;
        }

        String l_NewValue = m_CBOwnerInput.getSelectedItem().toString().trim();
        if (!controlWindow.checkValidSiViewUser(l_NewValue)){            
            return false;
        }

        // The duplicate check runs only for one selected row; getModelRow maps that view row to
        // its model row.
        if (this.m_CBAutomaticLotID.isSelected() && this.table.getSelectedRowCount() <= 1){
            String l_LotID = this.m_LotID.getText();
            CLotReleaseInfo l_CurrentSelectedLot 
            = this.m_TableModel.getAt(this.getModelRow(this.table.getSelectedRow()));

            List<CLotReleaseInfo> l_LotList = this.m_TableModel.getElements();

            for (CLotReleaseInfo l_ReleaseInfo : l_LotList){
                // Identity comparison excludes the lot being changed, so it may keep its own ID.
                if (l_LotID.equalsIgnoreCase(l_ReleaseInfo.getLotID()) && (l_CurrentSelectedLot != l_ReleaseInfo)){
                    l_WarningString = "fabgui.SCHED.Message.0035";
                    OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
                            LanguageManager2.getString("fabgui.GUI.Warning.0001"),
                            "Error",
                            l_WarningString,
                            OptionPane.OPTION_OK);

                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Returns the selected item object, which may be a matched entry or null rather than typed
     * text.
     */
    protected Object getItemId(){
    	return(m_CBItemId.getSelectedItem());
    }

	public void inputVerificationFailed(JComponent c) {
		// Revalidates only when the flag flips, so repeated failures don't rerun the button
		// checks.
		if(inputValid){
			inputValid = false;
			this.validateButtonStates();
		}
	}

	public void inputVerificationPassed(JComponent c) {
		// Any verifier passing sets the shared flag back to true, even if the other input last
		// failed.
		if(!inputValid){
			inputValid = true;
			this.validateButtonStates();
		}
	}
}
