/*
 * Builds a Swing form for a parts conversion request: the user picks transfer and target product,
 * route and operation, sublot type, a notification address and a reason, and sets per-ERP-item
 * targets in a table, then saves a draft, submits or cancels. The constructors look up two local
 * services, then either register the panel on the layered pane for a new request or load the
 * stored request bean, and createGUI fills the combos and preselects stored values in EDIT or VIEW
 * mode. Item listeners cascade choices: a product change reloads routes and the ERP table, and a
 * route change reloads operations. The save and submit buttons share one sequence: resetValues,
 * collectUserSelection, validateRequest and populateGenericPartConversionBean, then the service
 * calls under a progress dialog. The bean, erpAttribbuteList, changeReservationReqId and
 * actionPerformed are shared across these steps, so their order matters.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.partconversion.data.CritCheckDTO;
import com.jalderia.fabgui.partconversion.data.CritCheckResultType;
import com.jalderia.fabgui.partconversion.data.ErpAttribute;
import com.jalderia.fabgui.partconversion.data.GenericPCRequest;
import com.jalderia.fabgui.partconversion.data.PcCrrqActionPerformedType;
import com.jalderia.fabgui.partconversion.data.PcCrrqProcesEventType;
import com.jalderia.fabgui.partconversion.data.PcCrrqStatusType;
import com.jalderia.fabgui.partconversion.data.PcTableColumnType;
import com.jalderia.fabgui.partconversion.gui.window.table.PartsConversionTable;
import com.jalderia.fabgui.partconversion.gui.window.table.TableHelper;
import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.partconversion.utils.PcUtils;
import com.jalderia.fabgui.sampling.data.DocumentSizeFilter;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * GUI panel for creating, editing and viewing a generic parts conversion request.
 */
public final class GenericPartsConversionRequestPanel extends Panel {

	private static final long serialVersionUID = 1L; // UID for serialization.
	private static final Logger LOGGER = Logger
			.getLogger(GenericPartsConversionRequestPanel.class);
	/**
	 * Set by showCriteriaCheckResultPanel from the button the user pressed, then passed to
	 * submitRequestWithCriteriaChecks, where it also decides between the submitted and draft
	 * messages. A dialog result matching none of the tested buttons leaves the previous value in
	 * place.
	 */
	private String actionPerformed;
	/**
	 * Supplies the plug-in and the work place, and showParentWindow tests whether it is a
	 * PcOverviewWindow.
	 */
	private final UIWindow pcParentWindow;
	private UIPlugInInterface pcPlugInIfc;
	private PartsConversionDataInterface pcPartsConversionDataIfc;
	private LotCtrlCommonDataInterface lotCtrlCommonDataIfc;
	/**
	 * Set only by the five-argument constructor and null otherwise; showConfimationDialog flags it
	 * to reload when it is present.
	 */
	private PcEditRequestPanel parentPanel;
	/**
	 * Created in the constructor only after the services and the request data are loaded, so
	 * hideProgress has to allow for it still being null.
	 */
	private ProgressDialog pcProgrDlg;

	private LayeredPane pctheLayeredPane;

	/**
	 * Each input pairs a label key with a ComboBox reached through getComponent; resetInput and
	 * the listeners refill the boxes, and "--Select-" is the first item in each one.
	 */
	private CComponentInput<ComboBox> pcgTransferProduct;
	private CComponentInput<ComboBox> pcgTargetProduct;
	private CComponentInput<ComboBox> pcgTransferRoute;
	private CComponentInput<ComboBox> pcgTargetRoute;
	private CComponentInput<ComboBox> pcgTransferOpeId;
	private CComponentInput<ComboBox> pcgTargetOpeId;
	private CComponentInput<ComboBox> pcgSublotType;
	private CComponentInput<ComboBox> pcgNotificationList;
	/**
	 * Row i of this table is read back against index i of erpAttribbuteList, and column 2 holds
	 * the ComboBoxEntry with the chosen target ERP item.
	 */
	private PartsConversionTable pcthePartsConversionTable;
	private final Button pcSaveAsDraftButton = new Button(
			"fabgui.GenericPCSelectionPanel.Button.0001", 120);
	private final Button pcSubmitButton = new Button(
			"fabgui.GenericPCSelectionPanel.Button.0002", 120);
	private final Button pcCancelRequestButton = new Button(
			"fabgui.GenericPCSelectionPanel.Button.0003", 120);

	/**
	 * Null for a new insert until a save or submit builds it; in the other modes the constructor
	 * loads it, and loadDataForEditMode and the cancel action read it.
	 */
	private GenericPCRequest genericPartConversionBean = null;
	/**
	 * ERP items for the current transfer and target product pair; the product listeners replace
	 * it, and validateRequest swaps it for copies that carry the table's target choices.
	 */
	private List<ErpAttribute> erpAttribbuteList = new ArrayList<ErpAttribute>();

	/**
	 * Package-private; createGUI wraps it in a scroll pane and installs a DocumentSizeFilter built
	 * with 200.
	 */
	final CodeTextArea gReasonCommentTextArea = new CodeTextArea();

	/**
	 * Request id returned by the last save or submit call; 0 marks that none exists yet, and
	 * resetInput puts it back to 0.
	 */
	private long changeReservationReqId;

	/**
	 * Snapshot of the widget selections: collectUserSelection fills these fields, resetValues sets
	 * them to null, and populateGenericPartConversionBean copies them into the bean.
	 */
	private String transferProduct;
	private String transferRoute;
	/**
	 * Holds the combo text "number id"; the number and id parts are split into the two fields that
	 * follow.
	 */
	private String transferOperationIdNo;
	private String transferOperationId;
	private String transferOperationNo;
	private String targetProduct;
	private String targetRoute;
	private String targetOperationIdNo;
	private String targetOperationId;
	private String targetOperationNo;
	private String notificationList;
	private String reasonComment;
	private String subLotType;
	/**
	 * Passed to validateRequest and populateGenericPartConversionBean as the event, which turns on
	 * the submit-only rules.
	 */
	private final String actionTypeSubmit = "SUBMIT";
	private final String defaultErrorDialogHeader = "Change Reservation Request Error";
	/**
	 * Rebuilt on each validateRequest call and shown line by line by showValidationDialog.
	 */
	private List<String> valMsg = null;
	/**
	 * Panel mode, trimmed: "INSERT", "EDIT" or "VIEW". It is compared case-sensitively everywhere
	 * except the VIEW test in createGUI, which ignores case.
	 */
	private final String actionType;

	/**
	 * Fetched once in initComboBoxes; every resetInput call adds these addresses to the
	 * notification combo again.
	 */
	private List<String> mailNotificationList = new ArrayList<String>();

	/**
	 * Sets up GUI components using the parent UIPlugIn and LayeredPane.
	 * @param parent
	 * @param pCTheLayeredPane
	 * @param reservationId
	 * @param actionType
	 * @throws UIException
	 * @throws RemoteException
	 */

	public GenericPartsConversionRequestPanel(UIWindow parent,
			LayeredPane pCTheLayeredPane, Long reservationId, String actionType)
			throws UIException, RemoteException {
		pcParentWindow = parent;
		this.actionType = actionType.trim();
		try {
			pcPlugInIfc = parent.getUIPlugIn();
			pcPartsConversionDataIfc = (PartsConversionDataInterface) pcPlugInIfc
					.getServiceManager().getLocalService(
							"PC.Service.PartsConversionService");
			lotCtrlCommonDataIfc = (LotCtrlCommonDataInterface) pcPlugInIfc
					.getServiceManager().getLocalService(
							"LCOMM.Service.LotCtrlCommonService");	
			pctheLayeredPane = pCTheLayeredPane;

			// Only a new INSERT without an id puts this panel on the layered pane. Any other call
			// loads the stored request by reservationId, and loadDataForEditMode later reads that
			// bean.
			if (actionType.equals("INSERT") && reservationId == null) {
				pctheLayeredPane.setComponent(this);
			} else {
			    genericPartConversionBean = pcPartsConversionDataIfc.loadChangeReservationData(reservationId);
			}
			// The progress dialog is built after the work place is set and shown before createGUI,
			// so the service calls made while building the form run under it.
			pcParentWindow.setWorkPlace(pCTheLayeredPane, false);
			pcProgrDlg = new ProgressDialog(pcPlugInIfc, pCTheLayeredPane);
			displayProgress(LanguageManager2
					.getString("fabgui.PC.Progress.0002"));
			createGUI();
		} finally {
			// Runs even when a lookup or createGUI throws; the hide is queued on the event thread,
			// so it happens after the constructor has finished.
			hideProgress();
		}
	}

	public GenericPartsConversionRequestPanel(UIWindow parent,
			LayeredPane pctheLayeredPane, Long reservationId,
			String actionType, PcEditRequestPanel parentPanel)
			throws UIException, RemoteException {
		// Same sequence as the four-argument constructor, but it also keeps parentPanel so that
		// confirmations can ask it to reload.
		pcParentWindow = parent;
		this.parentPanel = parentPanel;
		this.actionType = actionType.trim();
		try {
			pcPlugInIfc = parent.getUIPlugIn();
			pcPartsConversionDataIfc = (PartsConversionDataInterface) pcPlugInIfc
					.getServiceManager().getLocalService(
							"PC.Service.PartsConversionService");
			lotCtrlCommonDataIfc = (LotCtrlCommonDataInterface) pcPlugInIfc
					.getServiceManager().getLocalService(
							"LCOMM.Service.LotCtrlCommonService");
			this.pctheLayeredPane = pctheLayeredPane;

			if (actionType.equals("INSERT") && reservationId == null) {
				this.pctheLayeredPane.setComponent(this);
			} else {
				genericPartConversionBean = pcPartsConversionDataIfc
						.loadChangeReservationData(reservationId);
			}
			
			pcParentWindow.setWorkPlace(pctheLayeredPane, false);
			pcProgrDlg = new ProgressDialog(pcPlugInIfc, pctheLayeredPane);
			displayProgress(LanguageManager2
					.getString("fabgui.PC.Progress.0002"));
			createGUI();
		} finally {
			hideProgress();
		}

	}

	private void createGUI() throws UIException, RemoteException {
		// Must come first: loadData attaches listeners to these combos, and loadDataForEditMode
		// fills them.
		initComboBoxes();
		// EDIT attaches the cascading listeners and then preselects stored values. VIEW only
		// preselects, so its combos never react to changes, and INSERT only attaches the
		// listeners.
		if (actionType.equals("EDIT")) {
			loadData();
			loadDataForEditMode();
		} else if (actionType.equals("VIEW")) {
			loadDataForEditMode();
		} else {
			loadData();
		}

		Label gReasonComment = new Label();
		gReasonComment
				.setText(LanguageManager2
						.getString("fabgui.GenericPCSelectionPanel.Label.0009"));

		Panel pcReasonPanel = new Panel(true);
		// Two columns: the fixed-width label, then the reason text area in a scroll pane.
		pcReasonPanel.setLayout(new MigLayout("wrap", "[][]", ""));
		pcReasonPanel.add(gReasonComment, "w 130!");

		gReasonCommentTextArea.setLineWrap(true);
		AbstractDocument abstractDocument = (AbstractDocument) gReasonCommentTextArea
				.getDocument();

		// Caps what can be typed into the reason comment.
		abstractDocument.setDocumentFilter(new DocumentSizeFilter(200));

		ScrollPane pcReasonCommentScrollPane = new ScrollPane(
				gReasonCommentTextArea, true);
		pcReasonCommentScrollPane
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Turning off horizontal scrolling works with setLineWrap(true), so long reasons wrap
		// inside the 855-pixel column.
		pcReasonCommentScrollPane
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		pcReasonPanel.add(pcReasonCommentScrollPane, "w 855!");

		gReasonComment.setPreferredSize(new Dimension(120, 45));
		pcReasonCommentScrollPane.setPreferredSize(new Dimension(120, 45));

		
		Panel pNorth = new Panel(false);
		MigLayout ml = new MigLayout("wrap", "[]", "[][]");
		pNorth.setLayout(ml);

		
		Panel filter = new Panel();
		// Four columns with wrap place the eight inputs in two rows: transfer product, route,
		// operation and notification, then target product, route, operation and sublot type.
		MigLayout mlfilter = new MigLayout("wrap", "[][][][]", "[][][]");
		filter.setLayout(mlfilter);

		filter.add(pcgTransferProduct, "w 200!");
		filter.add(pcgTransferRoute, "w 200!");
		filter.add(pcgTransferOpeId, "w 310!");
		filter.add(pcgNotificationList, "w 280!");
		filter.add(pcgTargetProduct, "w 200!");
		filter.add(pcgTargetRoute, "w 200!");
		filter.add(pcgTargetOpeId, "w 310!");
		filter.add(pcgSublotType, "w 280!");

		
		pNorth.add(filter);
		pNorth.add(pcReasonPanel, "wrap");

		add(pNorth, BorderLayout.NORTH);

		Panel pcMiddlePanel = getMiddlePanel();

		add(pcMiddlePanel, BorderLayout.CENTER);
		// VIEW disables the north and middle panels and adds no button bar, so nothing can be
		// saved, submitted or cancelled from this mode.
		if (actionType.equalsIgnoreCase("VIEW")) {
			pNorth.setEnabled(false);
			pcMiddlePanel.setEnabled(false);
		} else {
			Panel pbottomPanel = new Panel();
			MigLayout mll = new MigLayout("wrap", "[][][]", "");
			pbottomPanel.setLayout(mll);

			// The listeners are attached only in the non-VIEW branch, so the final button fields
			// stay without actions in VIEW mode.
			pcSaveAsDraftButton.setActionListener(new SaveDraftActionListener());
			pcSubmitButton.setActionListener(new SubmitActionListener());
			pcCancelRequestButton.setActionListener(new CancelActionListener());

			pbottomPanel.add(pcSaveAsDraftButton);
			pbottomPanel.add(pcSubmitButton);
			pbottomPanel.add(pcCancelRequestButton);

			Panel pcBottomPanel = new Panel();
			pcBottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			pcBottomPanel.add(pbottomPanel, BorderLayout.SOUTH);

			add(pcBottomPanel, BorderLayout.SOUTH);
		}
	}

	private void initComboBoxes() throws RemoteException, UIException {
		// Builds the eight combo inputs, the sublot tooltip renderer and the ERP table, loads the
		// mail list, and ends in resetInput, which fills every combo.
		pcgTransferProduct = new CComponentInput<ComboBox>(
				"fabgui.GenericPCSelectionPanel.Label.0001", new ComboBox());
		pcgTargetProduct = new CComponentInput<ComboBox>(
				"fabgui.GenericPCSelectionPanel.Label.0002", new ComboBox());

		pcgTransferRoute = new CComponentInput<ComboBox>(
				"fabgui.GenericPCSelectionPanel.Label.0003", new ComboBox());
		pcgTargetRoute = new CComponentInput<ComboBox>(
				"fabgui.GenericPCSelectionPanel.Label.0004", new ComboBox());
		setProgressText(LanguageManager2
				.getString("fabgui.PC.Progress.0002"));
		pcgTransferOpeId = new CComponentInput<ComboBox>(
				"fabgui.GenericPCSelectionPanel.Label.0005", new ComboBox());
		pcgTargetOpeId = new CComponentInput<ComboBox>(
				"fabgui.GenericPCSelectionPanel.Label.0006", new ComboBox());

		List<String> subLotTypesList = pcPartsConversionDataIfc
				.getToopTipForSubLotTypes();
		final ComboBox sublotTypeComboBox = new ComboBox();
		String allSublottype = LanguageManager2
				.getString("fabgui.PcAll_SUBLOTTYPES.Tooltip.0003");
		// The tooltip renderer is installed only when the service returns a list whose first two
		// entries are non-null. Its tooltips are the localized all-sublot-types text, then entry
		// 1, then entry 0.
		if (null != subLotTypesList && (null != subLotTypesList.get(0))
				&& (null != subLotTypesList.get(1))) {
			sublotTypeComboBox
					.setRenderer(new ComboBoxToolTipRenderer(Arrays.asList(
							allSublottype, subLotTypesList.get(1),
							subLotTypesList.get(0))));
		}

		pcgSublotType = new CComponentInput<ComboBox>(
				"fabgui.GenericPCSelectionPanel.Label.0007", sublotTypeComboBox);

		pcgNotificationList = new CComponentInput<ComboBox>(
				"fabgui.GenericPCSelectionPanel.Label.0008", new ComboBox());
		// The table has to exist before resetInput, which clears its data.
		createTable();

		// Loaded before resetInput so that the reset can add each address to the notification
		// combo.
		mailNotificationList = pcPartsConversionDataIfc.getMailNotifcationList();

		resetInput();
	}

	private List<ErpAttribute> getSelectedErpAttributes(
			List<ErpAttribute> erpAttribbuteList) {
		List<ErpAttribute> selectedErps = new ArrayList<ErpAttribute>(
				erpAttribbuteList.size());
		for (int i = 0; i < erpAttribbuteList.size(); i++) {
			List<String> targetErpList = new ArrayList<String>();
			ComboBoxEntry value = (ComboBoxEntry) pcthePartsConversionTable
					.getModel().getValueAt(i, 2);
			targetErpList.add(String.valueOf(value));
			ErpAttribute tempSelectedErps = new ErpAttribute();
			tempSelectedErps.setFlag(erpAttribbuteList.get(i).getFlag());
			tempSelectedErps
					.setCustomer(erpAttribbuteList.get(i).getCustomer());
			tempSelectedErps.setErpItemNumber(erpAttribbuteList.get(i)
					.getErpItemNumber());
			tempSelectedErps.setFlag(erpAttribbuteList.get(i).getFlag());
			tempSelectedErps.setTarget(erpAttribbuteList.get(i).getTarget());
			tempSelectedErps.setTurnkeyType(erpAttribbuteList.get(i)
					.getTurnkeyType());
			tempSelectedErps.setTargetErpItemNumber(targetErpList);
			selectedErps.add(tempSelectedErps);
		}
		return selectedErps;
	}

	private void createTable() {
		// Columns come from ColHeads in declaration order.
		pcthePartsConversionTable = TableHelper.createTable(ColHeads.values());
	}

	public Panel getMiddlePanel() {
		// Places the table in a scroll pane that scrolls horizontally as needed; the empty corner
		// panel fills the upper-right corner beside the header.
		Panel pMiddle = new Panel(false);
		ScrollPane pctableScrollPane = new ScrollPane(pcthePartsConversionTable);
		pctableScrollPane
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		Panel cornerPanel = new Panel();
		pctableScrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, cornerPanel);
		pMiddle.add(pctableScrollPane, BorderLayout.CENTER);
		return pMiddle;
	}

	private void loadDataForEditMode() {
		// Follows the dependency order of the data: transfer routes, then transfer operations,
		// then target routes and the ERP table, then target operations, then the sublot type,
		// notification and reason. A remote or UI error is only logged, so the form stays filled
		// up to the step that failed.
		if (actionType.equals("EDIT") || actionType.equals("VIEW")) {
			try {
				String transferProdID = genericPartConversionBean
						.getTransferProduct();
				List<String> transferRouteList = loadTransferRoutes(transferProdID);
				handleTransOp(transferRouteList);

				// load target product
				List<String> targetRouteList = loadTargetRoutes(transferProdID);
				// Uses the route list returned just above; an empty list leaves the target
				// operation combo as resetInput set it.
				handleTargetOp(targetRouteList);
				handleSecondaryData();
			} catch (RemoteException e) {
				
				LOGGER.error("RemoteException in side loadDataForEditMode : ", e);
			} catch (UIException e) {
				
				LOGGER.error("UI Exception in loadDataForEditMode : ", e);

			}
		}
	}

	private List<String> loadTargetRoutes(String transferProdID)
			throws UIException, RemoteException {
		List<String> targetRouteList = new ArrayList<String>();
		String[] targetProductArray = pcPartsConversionDataIfc
				.getTargetProdIDs();
		List<String> targetProductList = Arrays.asList(targetProductArray);
		String[] targetRrouteArray = null;
		String targetPrdID = genericPartConversionBean.getTargetProduct();
		if (targetProductList.contains(targetPrdID)) {
			pcgTargetProduct.getComponent().setSelectedItem(targetPrdID);
			erpAttribbuteList = pcPartsConversionDataIfc.getErpItemAttributes(
					transferProdID, targetPrdID);
			TableHelper
					.updateModelData(pcthePartsConversionTable,
							genericPartConversionBean.getErpAttributeList(),
							erpAttribbuteList, actionType);
			// From here on the panel works with the stored ERP list rather than the fresh lookup,
			// and that list is what getSelectedErpAttributes pairs with the table rows.
			setErpAttribbuteList(genericPartConversionBean
					.getErpAttributeList());
			pcgTargetRoute.getComponent().removeAllItems();
			targetRrouteArray = lotCtrlCommonDataIfc
					.getAllRouteVersionsForProduct(targetPrdID);
			// With no route versions the combo stays completely empty, without even the
			// "--Select-" item.
			if ((targetRrouteArray != null)
					&& (targetRrouteArray.length >= 1)) {
				pcgTargetRoute.getComponent().addItem("--Select-");
				for (int i = 0; i < targetRrouteArray.length; i++) {
					pcgTargetRoute.getComponent().addItem(
							targetRrouteArray[i]);
				}
				targetRouteList.addAll(Arrays.asList(targetRrouteArray));
			}

		}
		return targetRouteList;
	}

	private List<String> loadTransferRoutes(String transferProdID)
			throws UIException {
		String[] transferProductArray = pcPartsConversionDataIfc
				.getProdIDs();
		List<String> transferProductList = Arrays.asList(transferProductArray);
		String[] transferRrouteArray = null;
		List<String> transferRouteList = new ArrayList<String>();
		if (transferProductList.contains(transferProdID)) {
			pcgTransferProduct.getComponent().setSelectedItem(transferProdID);
			pcgTransferRoute.getComponent().removeAllItems();
			transferRrouteArray = lotCtrlCommonDataIfc
					.getAllRouteVersionsForProduct(transferProdID);
			if ((transferRrouteArray != null)
					&& (transferRrouteArray.length >= 1)) {
				pcgTransferRoute.getComponent().addItem("--Select-");
				for (int i = 0; i < transferRrouteArray.length; i++) {
					pcgTransferRoute.getComponent().addItem(
							transferRrouteArray[i]);
				}
				transferRouteList.addAll(Arrays.asList(transferRrouteArray));
			}
		}
		return transferRouteList;
	}

	

	private void handleSecondaryData() {
		// A null stored sublot type or notification selects the "--Select-" item; any other stored
		// value is handed straight to setSelectedItem.
		String subLoteType = genericPartConversionBean.getSubLotTypes();
		String resonComment = genericPartConversionBean.getReasoncomment();
		String notificationEmail = genericPartConversionBean
				.getNotificationList();
		if (subLoteType == null) {
			pcgSublotType.getComponent().setSelectedItem("--Select-");
		} else {
			pcgSublotType.getComponent().setSelectedItem(subLoteType);
		}
		if (notificationEmail == null) {
			pcgNotificationList.getComponent().setSelectedItem("--Select-");
		} else {
			pcgNotificationList.getComponent().setSelectedItem(notificationEmail);
		}
		gReasonCommentTextArea.setText(resonComment);
	}

	private void handleTargetOp(List<String> targetRouteList)
			throws UIException {
		String[] targetOperationtArray = null;
		String targetRouteVal = genericPartConversionBean.getTargetRoute();
		if ((targetRouteList != null)
				&& (targetRouteList.contains(targetRouteVal))) {
			pcgTargetRoute.getComponent().setSelectedItem(targetRouteVal);
			targetOperationtArray = pcPartsConversionDataIfc
					.getOpertionIDs(targetRouteVal);
			pcgTargetOpeId.getComponent().removeAllItems();
			pcgTargetOpeId.getComponent().addItem("--Select-");
			for (int i = 0; i < targetOperationtArray.length; i++) {
				pcgTargetOpeId.getComponent().addItem(
						targetOperationtArray[i]);
			}

		}

		// A null array means the route was not found, so no operation is preselected.
		if (targetOperationtArray != null) {
			List<String> targetOperationtList = Arrays
					.asList(targetOperationtArray);
			String targetOpertionId = genericPartConversionBean
					.getTargetOperationId();
			String targetOpertionNo = genericPartConversionBean
					.getTargetOpeNum();
			String targetOprationeIdNo = targetOpertionNo + " "
					+ targetOpertionId;
			if (targetOperationtList.contains(targetOprationeIdNo)) {
				pcgTargetOpeId.getComponent().setSelectedItem(
						targetOprationeIdNo);
			}
		}
	}

	private void handleTransOp(List<String> transferRouteList)
			throws UIException {
		String[] transferOperationArray = null;
		String transfrRoute = genericPartConversionBean.getTransferRoute();
		if ((transferRouteList != null)
				&& transferRouteList.contains(transfrRoute)) {
			pcgTransferRoute.getComponent().setSelectedItem(transfrRoute);
			transferOperationArray = pcPartsConversionDataIfc
					.getOpertionIDs(transfrRoute);
			// load transfer operation
			pcgTransferOpeId.getComponent().removeAllItems();
			pcgTransferOpeId.getComponent().addItem("--Select-");
			if ((transferOperationArray != null)
					&& (transferOperationArray.length >= 1)) {
				for (int i = 0; i < transferOperationArray.length; i++) {
					pcgTransferOpeId.getComponent().addItem(
							transferOperationArray[i]);
				}
			}
		}
		if (transferOperationArray != null) {
			List<String> transferOperationList = Arrays
					.asList(transferOperationArray);
			String transferOprtionId = genericPartConversionBean
					.getTransferOperationId();
			String transferOprtionNo = genericPartConversionBean
					.getTransferOpeNum();
			// Uses the same "number id" format that splitOperationIdNo later takes apart.
			String transferOprtionIdNo = transferOprtionNo + " "
					+ transferOprtionId;
			if (transferOperationList.contains(transferOprtionIdNo)) {
				pcgTransferOpeId.getComponent().setSelectedItem(
						transferOprtionIdNo);
			}
		}
	}

	public void loadData() {
		// Adds one listener to each of the four product and route combos. createGUI calls this at
		// most once per panel, and a second call would add a second set.
		pcgTransferProduct.getComponent().addItemListener(
				new TransProdListener());
		pcgTransferRoute.getComponent().addItemListener(
				new TransRouteListener());
		pcgTargetProduct.getComponent().addItemListener(new TgtProdListener());
		pcgTargetRoute.getComponent().addItemListener(new TgtRouteListener());
	}

	public void resetInput() throws UIException {
		// Empties every combo and the table, then refills them. Products come fresh from the
		// service each time, while the mail list is the one fetched at init. Route and operation
		// combos get only "--Select-" until a product or route is chosen. Called at init, after a
		// successful submit and on cancel.
		changeReservationReqId = 0L;
		gReasonCommentTextArea.setText("");
		pcgTransferProduct.getComponent().removeAllItems();
		pcgTargetProduct.getComponent().removeAllItems();
		pcgTransferRoute.getComponent().removeAllItems();
		pcgTargetRoute.getComponent().removeAllItems();
		pcgTransferOpeId.getComponent().removeAllItems();
		pcgTargetOpeId.getComponent().removeAllItems();
		pcgSublotType.getComponent().removeAllItems();
		pcgNotificationList.getComponent().removeAllItems();
		// Clears the table rows only.
		TableHelper.clearTableData(pcthePartsConversionTable);
		String[] productList = pcPartsConversionDataIfc.getProdIDs();
		String[] productListTarget = pcPartsConversionDataIfc.getTargetProdIDs();
		// Every combo receives "--Select-" as its first item, and both the validation and
		// checkInputString test for this exact text.
		pcgTransferProduct.getComponent().addItem("--Select-");
		pcgTargetProduct.getComponent().addItem("--Select-");

		pcgTransferRoute.getComponent().addItem("--Select-");
		pcgTargetRoute.getComponent().addItem("--Select-");

		pcgTransferOpeId.getComponent().addItem("--Select-");
		pcgTargetOpeId.getComponent().addItem("--Select-");
		// The sublot combo holds the placeholder followed by three localized sublot type labels.
		pcgSublotType.getComponent().addItem("--Select-");
		pcgSublotType
				.getComponent()
				.addItem(
						LanguageManager2
								.getString("fabgui.GenericPCSelectionPanel.SubLotType.0001"));
		pcgSublotType
				.getComponent()
				.addItem(
						LanguageManager2
								.getString("fabgui.GenericPCSelectionPanel.SubLotType.0002"));
		pcgSublotType
				.getComponent()
				.addItem(
						LanguageManager2
								.getString("fabgui.GenericPCSelectionPanel.SubLotType.0003"));
		pcgNotificationList.getComponent().addItem("--Select-");
		
		if (null != mailNotificationList) {
			for (String mailid : mailNotificationList) {
				pcgNotificationList.getComponent().addItem(mailid);
			}
		}
		if (null != productList) {
			for (int i = 0; i < productList.length; i++) {
				pcgTransferProduct.getComponent().addItem(productList[i]);
				
			}
		}

		if (null != productListTarget) {
			for (int i = 0; i < productListTarget.length; i++) {
				pcgTargetProduct.getComponent().addItem(productListTarget[i]);
				
			}
		}
	}

	/**
	 * Gets the list stored under a key.
	 * 
	 * @param data
	 *            a Map of lists by key
	 * @param key
	 *            identifier of the list
	 * @param firstItem
	 *            the only item returned if no list exists for the key
	 * @return the items found for the given key, or only firstItem
	 */
	public String[] getKeyData(Map<String, ArrayList<String>> data,
			String key, String firstItem) {
		// data must not be null. A missing key and a key mapped to null both give the one-element
		// fallback array; a key with a list gives a new array of that list's items.
		List<String> list = data.get(key);
		if (list == null) {
			return new String[] { firstItem };
		}
		return list.toArray(new String[list.size()]);
	}

	public void displayProgress(String text) {
		// Needs pcProgrDlg, which exists only once the constructor has built it; the same holds
		// for setProgressText, called from initComboBoxes.
		pcProgrDlg.display(text);
	}

	public void setProgressText(String text) {
		pcProgrDlg.setProgressLabel(text);
	}

	public void hideProgress() {
		// Queued with invokeLater so the hide runs on the event thread after pending events,
		// whichever thread calls it.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Covers construction failing before the dialog was built, since the constructor's
				// finally still calls this method.
				if (pcProgrDlg != null) {
					pcProgrDlg.hide();
				}
			}
		});
	}

	public boolean containsSelectedText(ComboBox box) {
		// The selection text becomes a regular expression in which '*' means any run of
		// characters: "AB*" becomes "AB.*" and matches an item "AB123". String.matches tests the
		// whole item text, and other regex characters in the selection keep their regex meaning.
		String selText = box.getSelectionText();
		for (int x = 0; x < box.getItemCount(); x++) {
			if (box.getItemAt(x).toString().matches(selText.replace("*", ".*"))) {
				return true;
			}
		}
		return false;
	}

	public LayeredPane getLayeredPane() {
		return pctheLayeredPane;
	}

	public UIPlugInInterface getUIPlugIn() {
		return pcPlugInIfc;
	}

	public List<ErpAttribute> getErpAttribbuteList() {
		// The list itself is returned and stored without copying, so callers share it with the
		// panel.
		return erpAttribbuteList;
	}

	public void setErpAttribbuteList(List<ErpAttribute> erpAttribbuteList) {
		this.erpAttribbuteList = erpAttribbuteList;
	}

	private void collectUserSelection() {
		// Reads all combos into the snapshot fields. The notification and sublot combos must hold
		// a selection because toString is called on it, and resetInput's placeholder provides one.
		transferProduct = (String) pcgTransferProduct.getComponent()
				.getSelectedItem();
		transferRoute = (String) pcgTransferRoute.getComponent()
				.getSelectedItem();
		transferOperationIdNo = (String) pcgTransferOpeId.getComponent()
				.getSelectedItem();
		// Splits "number id" into number [0] and id [1]; the placeholder or a null selection
		// leaves both fields null.
		String[] transferOperationIdNoArray = splitOperationIdNo(transferOperationIdNo);
		transferOperationNo = transferOperationIdNoArray[0];
		transferOperationId = transferOperationIdNoArray[1];
		targetProduct = (String) pcgTargetProduct.getComponent()
				.getSelectedItem();
		targetRoute = (String) pcgTargetRoute.getComponent().getSelectedItem();
		targetOperationIdNo = (String) pcgTargetOpeId.getComponent()
				.getSelectedItem();
		String[] targetOperationIdNoArray = splitOperationIdNo(targetOperationIdNo);
		targetOperationNo = targetOperationIdNoArray[0];
		targetOperationId = targetOperationIdNoArray[1];
		notificationList = pcgNotificationList.getComponent().getSelectedItem()
				.toString();
		subLotType = pcgSublotType.getComponent().getSelectedItem().toString();
		reasonComment = gReasonCommentTextArea.getText().trim();
	}

	/**
	 * The argument is the event ("SUBMIT" or the SAVE db name), not the panel mode. Messages
	 * accumulate rather than stopping at the first problem, so a submit with an empty reason and
	 * no sublot type reports two lines.
	 */
	private boolean validateRequest(String actionType) {
		boolean isValidInput = true;
		valMsg = new ArrayList<String>();

		// Submit fails when PcUtils.areAllInputsBlank reports the six inputs or the reason is
		// empty; save uses PcUtils.isOneInputBlank instead.
		if (actionType.equals(actionTypeSubmit)) {
			if (PcUtils.areAllInputsBlank(transferProduct, transferRoute,
					transferOperationIdNo, targetProduct, targetRoute,
					targetOperationIdNo)
					|| reasonComment.isEmpty() || reasonComment.trim().isEmpty()) {
				valMsg.add("Mandatory fields can not be blank.");
				isValidInput = false;
			}
		}
		if (actionType.equals(PcCrrqProcesEventType.SAVE.getDbName())) {
			if (PcUtils.isOneInputBlank(transferProduct, transferRoute,
					transferOperationIdNo, targetProduct, targetRoute,
					targetOperationIdNo)) {
				valMsg.add("Mandatory fields can not be blank.");
				isValidInput = false;
			}
		}
		if (actionType.equals(actionTypeSubmit)) {
			// Only submit demands at least one flagged ERP item.
			isValidInput = checkTransErpSelected(isValidInput);
		}
		// Runs for both events and replaces the panel's ERP list with copies holding the table's
		// target choices, so validation changes state that later steps use.
		setErpAttribbuteList(getSelectedErpAttributes(erpAttribbuteList));
		isValidInput = checkTargetErpSelected(isValidInput);

		if (actionType.equals(actionTypeSubmit)) {
			// For submit, the notification address and the sublot type must be real choices, not
			// the placeholder.
			if (notificationList.equals("--Select-")
					|| subLotType.equals("--Select-")) {
				valMsg.add("Please select notification email id and Sublot Types");
				isValidInput = false;
			}

		}

		return isValidInput;
	}

	private boolean checkTargetErpSelected(boolean isValidInput) {
		// Stops at the first flagged attribute whose target list is empty or starts with
		// "--Select-", so at most one message is added. A null target list passes, and every flag
		// must be non-null.
		boolean retState = isValidInput;
		for (ErpAttribute erpAttribute : getErpAttribbuteList()) {
			List<String> targetErpItems = erpAttribute
					.getTargetErpItemNumber();
			if (erpAttribute.getFlag().getState()
					&& (targetErpItems != null)
					&& (targetErpItems.isEmpty() || targetErpItems.get(0)
							.equalsIgnoreCase("--Select-"))) {
				valMsg.add("Target Erp Item number should not be empty.");
				retState = false;
				break;
			}
		}
		return retState;
	}

	private boolean checkTransErpSelected(boolean isValidInput) {
		boolean erpInfoChecked = false;
		boolean retState = isValidInput;
		// The caller runs this check only for a submit. actionType here is the panel mode
		// (INSERT/EDIT/VIEW), and the check applies in every mode that can submit.
		if (!actionType.equals("VIEW")) { 
			// An empty ERP list fails with the localized message, and a non-empty list fails
			// unless at least one flag is set.
			if (!erpAttribbuteList.isEmpty()) {
				for (ErpAttribute erpAttribute : erpAttribbuteList) {
					if (erpAttribute.getFlag().getState()) {
						erpInfoChecked = true;
						break;
					}
				}
				if (!erpInfoChecked) {
					retState = false;
					valMsg.add("Please select at least one ERP item from the list.");
				}
			} else {
				retState = false;
			    valMsg.add(LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0009"));
			}
		}
		return retState;
	}

	private String[] splitOperationIdNo(String operationIdNo) {
		// Splits on spaces into a two-slot array: "0100 ETCH" gives ["0100", "ETCH"]. A null value
		// or the placeholder gives [null, null], and a single token leaves the id slot null.
		String[] operationIdNoArray = new String[2];
		if ((operationIdNo != null) && !operationIdNo.equals("--Select-")) {
			StringTokenizer operations = new StringTokenizer(operationIdNo, " ");
			int i = 0;
			while (operations.hasMoreTokens()) {
				operationIdNoArray[i] = operations.nextToken();
				i++;
			}
		}

		return operationIdNoArray;
	}

	private void populateGenericPartConversionBean(String event) {
		// INSERT builds a fresh bean on every call and gives it changeReservationReqId, so a
		// second save in the same panel carries the id returned by the first save.
		if (actionType.equals("INSERT")) {
			genericPartConversionBean = new GenericPCRequest();
			genericPartConversionBean.setRequestId((changeReservationReqId));
		}

		// SAVE marks the bean DRAFT with the SAVE event; any other event marks it SUBMITTED with
		// CRIT_CHECK_1_PASS, although the submit listener then sets DRAFT and SAVE again before
		// the first server call.
		if (event.equals(PcCrrqProcesEventType.SAVE.getDbName())) {
			genericPartConversionBean.setSaveButtonStatus(PcCrrqStatusType.DRAFT
					.getDbName());
			genericPartConversionBean
					.setSaveButtonEvent(PcCrrqProcesEventType.SAVE.getDbName());

		} else {
			genericPartConversionBean
					.setSaveButtonStatus(PcCrrqStatusType.SUBMITTED.getDbName());
			genericPartConversionBean
					.setSaveButtonEvent((PcCrrqProcesEventType.CRIT_CHECK_1_PASS
							.getDbName()));
		}
		// Combo values pass through checkInputString so that the placeholder becomes "", while the
		// operation parts are already null for the placeholder.
		genericPartConversionBean
				.setTransferProduct(checkInputString(transferProduct));
		genericPartConversionBean
				.setTransferRoute(checkInputString(transferRoute));
		genericPartConversionBean
				.setTransferOperationId(transferOperationId);
		genericPartConversionBean.setTransferOpeNum(transferOperationNo);
		genericPartConversionBean
				.setTargetProduct(checkInputString(targetProduct));
		genericPartConversionBean
				.setTargetRoute(checkInputString(targetRoute));
		genericPartConversionBean.setTargetOperationId(targetOperationId);
		genericPartConversionBean.setTargetOpeNum(targetOperationNo);
		genericPartConversionBean
				.setNotificationList(checkInputString(notificationList));
		genericPartConversionBean
				.setSubLotTypes(checkInputString(subLotType));
		genericPartConversionBean.setReasoncomment(reasonComment);
		// Stays "" when the security manager lookup fails, and the request is still sent.
		String user = "";
		try {
			user = pcPlugInIfc.getSecurityManager().getUser();
		} catch (UIException e) {
			
			LOGGER.error("Could not get logged in username." , e );
		}
		genericPartConversionBean.setRequestor(user);
		List<ErpAttribute> seletedErps = getSelectedErpAttributes(getErpAttribbuteList());
		// An empty selection leaves the bean's existing ERP list, so an EDIT bean keeps the list
		// it was loaded with.
		if (seletedErps.size() > 0) {
			genericPartConversionBean.setErpAttributeList(seletedErps);
		}
	}

	public String checkInputString(String inputValue) {
		// Maps the placeholder, even with surrounding spaces, to ""; for example, " --Select- "
		// gives "". Any other value is returned untrimmed, and a null input is not handled.
		String input;
		if ("--Select-".equals(inputValue.trim())) {
			input = "";
		} else {
			input = inputValue;
		}
		return input;

	}

	private void resetValues() {
		// Clears the snapshot before collectUserSelection refills it. In INSERT it also drops the
		// bean so that populateGenericPartConversionBean builds a new one, and it enables all
		// three buttons.
		transferProduct = null;
		transferRoute = null;
		transferOperationIdNo = null;
		transferOperationId = null;
		transferOperationNo = null;
		targetProduct = null;
		targetRoute = null;
		targetOperationIdNo = null;
		targetOperationId = null;
		targetOperationNo = null;
		notificationList = null;
		reasonComment = null;
		subLotType = null;
		if (actionType.equals("INSERT")) {
			genericPartConversionBean = null;
		}
		pcSubmitButton.setEnabled(true);
		pcSaveAsDraftButton.setEnabled(true);
		pcCancelRequestButton.setEnabled(true);
	}

	private void showValidationDialog() {
		// One message per line, in the order validateRequest added them.
		StringBuffer errString = new StringBuffer();
		for (String err : valMsg) {
			errString.append(err);
			errString.append('\n');
		}
		OptionPane.showMessageDialog(pctheLayeredPane, "Validation Messages",
				"Info", errString.toString(), OptionPane.OPTION_OK); 
	}

	private void showErrorDialog(Exception e, String errDialogHeader) {
		// Prefers the wrapped cause's message, so a service exception that wraps another shows the
		// inner text.
		Throwable cause = e.getCause() != null ? e.getCause() : e;
		OptionPane.showMessageDialog(pctheLayeredPane,
				errDialogHeader, "Error",
				cause.getMessage(), OptionPane.OPTION_OK);
	}

	private void showConfimationDialog(String dispConfMessage) {
		// Flags the parent to reload before the modal message, so returning to it shows the
		// changed request.
		if (parentPanel != null) {
			parentPanel.setReloadOnBackOp(true);	
		}
		OptionPane.showMessageDialog(pctheLayeredPane,
				"Change Reservation Request Confirmation", "Info",
				dispConfMessage, OptionPane.OPTION_OK);
	}

	private void showParentWindow() {
		// Returns to the main panel only when the parent window is a PcOverviewWindow; otherwise
		// nothing happens.
		boolean isCalledFromOerview = pcParentWindow instanceof PcOverviewWindow;
		if (isCalledFromOerview) {
			((PcOverviewWindow) pcParentWindow).showMainPanel(true);
		}
	}

	private Panel createCheckPanel(List<CritCheckDTO> critCheckDTOs) {
		// The scan stops at the first FAIL or WARNING, so [WARNING, FAIL] gives the warning
		// header. The list built by filteredVal holds only FAILs whenever any exist, so that order
		// does not arise for it. The table is added only for a non-empty list.
		boolean checkFailed = false;
		boolean checkWarning = false;
		for (CritCheckDTO result : critCheckDTOs) {
			if (CritCheckResultType.FAIL.getDisplayName().equalsIgnoreCase(result.getStatus())) {
				checkFailed = true;
				break;
			} else if (!checkFailed && CritCheckResultType.WARNING.getDisplayName().equalsIgnoreCase(result.getStatus())) {
				checkWarning = true;
				break;
			}
		}

		MigLayout approveDialogMl = new MigLayout("wrap", "[grow,fill]",
				"[][]");
		Panel wrapperPanel = new Panel(approveDialogMl);

		Label header = null;

		if (checkFailed) {
			header = new Label("fabgui.partsconversion.ccPanel.Message.0002");
		} else if (checkWarning) {
			header = new Label("fabgui.partsconversion.ccPanel.Message.0003");
		} else {
			header = new Label("fabgui.partsconversion.ccPanel.Message.0004");
		}

		header.setPreferredSize(new Dimension(580, 80));

		wrapperPanel.setPreferredSize(new Dimension(950, 400));
		wrapperPanel.add(header);
		if (critCheckDTOs.size() > 0) {
			ScrollPane scrollableTable = createCritCheckTable(critCheckDTOs);
			scrollableTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollableTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			wrapperPanel.add(scrollableTable);
		}
		return wrapperPanel;
	}

	private void showCriteriaCheckResultPanel(List<CritCheckDTO> critCheckDTOs)
			throws RemoteException, SiViewException, UIException {

		String dialogHeader = LanguageManager2
				.getString("fabgui.partsconversion.ccPanel.Message.0001");

		boolean checkFailed = false;
		boolean checkWarning = false;
		for (CritCheckDTO result : critCheckDTOs) {
			if (CritCheckResultType.FAIL.getDisplayName().equalsIgnoreCase(result.getStatus())) {
				checkFailed = true;
				break;
			} else if (!checkFailed && CritCheckResultType.WARNING.getDisplayName().equalsIgnoreCase(result.getStatus())) {
				checkWarning = true;
				break;
			}
		}

		if (checkFailed) {

			Panel criteriaCheckFailPanel = createCheckPanel(critCheckDTOs);

			int checkPaneRes = OptionPane.showDialog(getLayeredPane(),
					dialogHeader, criteriaCheckFailPanel, 4352);

			if (checkPaneRes == OptionPane.BUTTON_RETURN || checkPaneRes == OptionPane.BUTTON_OK) {
				actionPerformed = PcCrrqActionPerformedType.FAIL.getDbName();
			}

		} else if (checkWarning) {

			Panel criteriaWarningPanel = createCheckPanel(critCheckDTOs);

			int checkPaneRes = OptionPane.showDialog(
					getLayeredPane(),
					dialogHeader,
					criteriaWarningPanel,
					4480);
			if (checkPaneRes == OptionPane.BUTTON_RETURN || checkPaneRes == OptionPane.BUTTON_OK) {
				actionPerformed = PcCrrqActionPerformedType.WARNING.getDbName();
			} else if (checkPaneRes == OptionPane.BUTTON_CONFIRM) {
				actionPerformed = PcCrrqActionPerformedType.SUBMITTED.getDbName();
			}

		} else {
			int retValue = OptionPane.showMessageDialog(pctheLayeredPane,
					LanguageManager2
							.getString("fabgui.partsconversion.ccPanel.Message.0001"),
					"Info", LanguageManager2
							.getString("fabgui.partsconversion.ccPanel.Message.0004"),
					OptionPane.OPTION_OK);
			if (retValue == OptionPane.BUTTON_OK) {
				actionPerformed = PcCrrqActionPerformedType.SUBMITTED.getDbName();
			}
		}
	}

	private ScrollPane createCritCheckTable(List<CritCheckDTO> critChecks) {
		// Builds a separate criteria-check table for the dialog, filled from the given results.
		PartsConversionTable critCheckTable = TableHelper
				.createCriteriaCheckTable();
		critCheckTable.setName("Criteria Check Table");
		TableHelper.updateCritCheckTable(critCheckTable, critChecks, null);
		ScrollPane sp = new ScrollPane(critCheckTable);
		return sp;
	}

	/**
	 * The columns headers.
	 */
	
	public enum ColHeads implements PcTableColumnType {

		/**
		 * The column headers.
		 */
		
		COL1("fabgui.PC.Column.0001", 20), COL2("fabgui.PC.Column.0002", 50), COL3(
				"fabgui.PC.Column.0006", 30), COL4("fabgui.PC.Column.0003", 100), COL5(
				"fabgui.PC.Column.0004", 100), COL6("fabgui.PC.Column.0005", 100);

		/**
		 * Resolved once through LanguageManager2 when the enum is initialised, so later language
		 * changes do not reach these names.
		 */
		private final String displyName;
		private final int intVal;

		ColHeads(String lookupName, int intVal) {
			displyName = LanguageManager2.getString(lookupName);
			this.intVal = intVal;
		}

		/**
		 * {@inheritDoc}
		 */
		
		@Override
		public int getValue() {
			return intVal;
		}

		/**
		 * {@inheritDoc}
		 */
		
		@Override
		public String displayName() {
			return displyName;
		}

		/**
		 * return String array of display names of the enum element.
		 */
		
		public static String[] displayNames() {
			// Names come back in declaration order, matching the table's column order.
			ColHeads[] values = values();
			String[] names = new String[values.length];
			for (int i = 0; i < values.length; i++) {
				names[i] = values[i].displyName;
			}
			return names;
		}

		/**
		 * return int array of values related to enum element.
		 */
		
		public static int[] intValues() {
			ColHeads[] values = values();
			int[] intValues = new int[values.length];
			for (int i = 0; i < values.length; i++) {
				intValues[i] = values[i].getValue();
			}

			return intValues;
		}

		/**
		 * return the column at the given position, or null if out of range.
		 */
		
		public static ColHeads at(int position) {
			// Only the upper bound is checked: position 6 or more returns null, and a negative
			// position indexes the array directly.
			ColHeads result = null;

			ColHeads[] values = values();
			if (values != null && position < values.length) {
				result = values[position];
			}
			return result;
		}

	}

	/**
	 * Every item event, including deselection, first clears the transfer route and operation
	 * combos; only a selection reloads data.
	 */
	public class TransProdListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent event) {
			pcgTransferRoute.getComponent().removeAllItems();
			pcgTransferOpeId.getComponent().removeAllItems();
			pcgTransferOpeId.getComponent().addItem("--Select-");
			// If something was selected
			if (event.getStateChange() == ItemEvent.SELECTED) {
				Object item = event.getItem();
				String prodID = item.toString();
				try {
					// Choosing the placeholder resets the route and operation combos to
					// "--Select-" and empties the ERP table.
					if (prodID.equals("--Select-")) {
						pcgTransferRoute.getComponent()
								.removeAllItems();
						pcgTransferRoute.getComponent()
								.addItem("--Select-");
						pcgTransferOpeId.getComponent()
								.removeAllItems();
						pcgTransferOpeId.getComponent()
								.addItem("--Select-");
						TableHelper.clearTableData(pcthePartsConversionTable);
					} else {
						pcgTransferRoute.getComponent()
								.removeAllItems();
						pcgTransferRoute.getComponent()
								.addItem("--Select-");
						String[] routes = lotCtrlCommonDataIfc
								.getAllRouteVersionsForProduct(prodID);
						if ((routes != null) && (routes.length >= 1)) {
							for (int i = 0; i < routes.length; i++) {
								pcgTransferRoute.getComponent()
										.addItem(routes[i]);
							}
							// Item 0 is the placeholder added first, so no route is picked and
							// TransRouteListener ignores that selection.
							String tempRoute = (String) pcgTransferRoute
									.getComponent().getItemAt(0);
							pcgTransferRoute.getComponent()
									.setSelectedItem(tempRoute);
						}
						// The ERP items depend on both products, so the table is rebuilt only once
						// a target product is chosen as well.
						String targetProdId = (String) pcgTargetProduct
								.getComponent().getSelectedItem();
						if (!targetProdId.equals("--Select-")) {
							erpAttribbuteList = pcPartsConversionDataIfc
									.getErpItemAttributes(prodID, targetProdId);
							// Every fetched row starts flagged, so checkTransErpSelected passes
							// until the user clears flags.
							for (int i = 0; i < erpAttribbuteList.size(); i++) {
								erpAttribbuteList.get(i).setFlag(
										new CheckBoxEntry(Boolean
												.valueOf(true)));
							}
							setErpAttribbuteList(erpAttribbuteList);
							TableHelper.updateModelData(
									pcthePartsConversionTable,
									erpAttribbuteList, null, actionType);
						}
					}
				} catch (ServiceConnectionException e) {
					
					LOGGER.error("ServiException in itemStateChanged: " , e);
				} catch (UIException e) {

					LOGGER.error("UiException in itemStateChanged: : ", e);

				} catch (RemoteException e) {
					
					LOGGER.error("RemoteException in itemStateChanged:: ", e);
				}

			}
		}
	}

	public class TransRouteListener implements ItemListener {
		/**
		 * Only a real route selection refills the operation combo; selecting the placeholder
		 * leaves the operations as they were.
		 */
		@Override
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				Object item = event.getItem();
				String[] operationtList = null;
				String pdId = item.toString();
				try {
					if (!pdId.equals("--Select-")) {
						operationtList = pcPartsConversionDataIfc
								.getOpertionIDs(pdId);
						pcgTransferOpeId.getComponent()
								.removeAllItems();
						pcgTransferOpeId.getComponent()
								.addItem("--Select-");
						for (int i = 0; i < operationtList.length; i++) {
							pcgTransferOpeId.getComponent()
									.addItem(operationtList[i]);
						}
					}
				} catch (ServiceConnectionException e) {
					
					LOGGER.error("Excpetion while itemStateChanged : ", e);
				} catch (UIException e) {
					
					LOGGER.error("UI Exception while itemStatechanged: ", e);
				}
			}
		}
	}

	public class TgtProdListener implements ItemListener {
		/**
		 * The transfer product is read before the target combos are cleared, because the ERP
		 * lookup needs both products.
		 */
		@Override
		public void itemStateChanged(ItemEvent event) {

			String transferProdId = (String) pcgTransferProduct
					.getComponent().getSelectedItem();
			pcgTargetRoute.getComponent().removeAllItems();
			pcgTargetOpeId.getComponent().removeAllItems();
			pcgTargetOpeId.getComponent().addItem("--Select-");

			if (event.getStateChange() == ItemEvent.SELECTED) {
				Object item = event.getItem();
				String prodID = item.toString();
				try {
					if (prodID.equals("--Select-")) {
						pcgTargetRoute.getComponent()
								.removeAllItems();
						pcgTargetRoute.getComponent()
								.addItem("--Select-");
						pcgTargetOpeId.getComponent()
								.removeAllItems();
						pcgTargetOpeId.getComponent()
								.addItem("--Select-");
						TableHelper.clearTableData(pcthePartsConversionTable);
					} else {
						pcgTargetRoute.getComponent()
								.removeAllItems();
						pcgTargetRoute.getComponent()
								.addItem("--Select-");
						String[] routes = lotCtrlCommonDataIfc
								.getAllRouteVersionsForProduct(prodID);
						// Selecting the placeholder at index 0 keeps the target route unselected,
						// so the operation combo keeps only "--Select-".
						if ((routes != null) && (routes.length > 0)) {
							for (int i = 0; i < routes.length; i++) {
								pcgTargetRoute.getComponent()
										.addItem(routes[i]);
							}
							String tempRoute = (String) pcgTargetRoute
									.getComponent().getItemAt(0);
							pcgTargetRoute.getComponent()
									.setSelectedItem(tempRoute);
						}
						if (!transferProdId.equals("--Select-")) {
							erpAttribbuteList = pcPartsConversionDataIfc
									.getErpItemAttributes(transferProdId,
											prodID);
							for (int i = 0; i < erpAttribbuteList.size(); i++) {
								erpAttribbuteList.get(i).setFlag(
										new CheckBoxEntry(Boolean
												.valueOf(true)));
							}
							setErpAttribbuteList(erpAttribbuteList);
							TableHelper.updateModelData(
									pcthePartsConversionTable,
									erpAttribbuteList, null, actionType);
						}
					}
				} catch (ServiceConnectionException e) {
					
					LOGGER.error("Service Exception inside itemStateChanged : ", e);
				} catch (UIException e) {
					LOGGER.error("UI Exception in itemStateChanged: ", e);
				} catch (RemoteException e) {
					
					LOGGER.error("Remnote Exception inside itemStateChanged: ", e);

				}
			}
		}
	}

	public class TgtRouteListener implements ItemListener {
		/**
		 * Mirrors TransRouteListener for the target route and operation combos.
		 */
		@Override
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				Object item = event.getItem();
				String pdId = item.toString();
				String[] operationtList = null;
				try {
					if (!pdId.equals("--Select-")) {
						operationtList = pcPartsConversionDataIfc
								.getOpertionIDs(pdId);
						pcgTargetOpeId.getComponent()
								.removeAllItems();
						pcgTargetOpeId.getComponent()
								.addItem("--Select-");
						for (int i = 0; i < operationtList.length; i++) {
							pcgTargetOpeId.getComponent()
									.addItem(operationtList[i]);
						}
					}
				} catch (ServiceConnectionException e) {
					
					LOGGER.error("szerviceException in ItemStateChanged(ItemEvent): ", e);
				} catch (UIException e) {
					
					LOGGER.error("UIException in ItemStateChanged(ItemEvent): : ", e);
				}
			}
		}
	}

	/**
	 * Submits the request, running the criteria checks when they are enabled.
	 */

	
	public class SubmitActionListener extends UIAction {

		
		/**
		 * A request goes ahead only while its stored status is DRAFT. It is first saved as a draft
		 * so that an id exists, and then checkAndSubmitRequest runs the criteria checks on that
		 * id. Every failure path hides the progress dialog and shows the error.
		 */
		public void onAction(ActionEvent e) {
			LOGGER.info("SUBMIT REQUEST START");
			resetValues();
			collectUserSelection();
			if (validateRequest(actionTypeSubmit)) {
				populateGenericPartConversionBean(actionTypeSubmit);
				try {
					String requestStatus = pcPartsConversionDataIfc
							.getPartConversionRequestStatus(genericPartConversionBean
									.getRequestId());
					LOGGER.info("requestStatus  ==  " + requestStatus);
					if (PcCrrqStatusType.DRAFT.getDbName().equals(
							requestStatus)) {

						displayProgress(LanguageManager2
								.getString("fabgui.partsconversion.ccPanel.Message.0007"));

						// Overrides the SUBMITTED status set by populateGenericPartConversionBean,
						// so this first call stores the request as a draft.
						genericPartConversionBean
								.setSaveButtonStatus(PcCrrqStatusType.DRAFT
										.getDbName());
						genericPartConversionBean
								.setSaveButtonEvent((PcCrrqProcesEventType.SAVE
										.getDbName()));
						
						changeReservationReqId = pcPartsConversionDataIfc
								.submitPartConversionRequest(genericPartConversionBean);

						// Keeps the returned id on a new bean so that later steps and the cancel
						// action refer to the same request.
						if (0 == genericPartConversionBean.getRequestId())
							genericPartConversionBean
									.setRequestId(changeReservationReqId);
						checkAndSubmitRequest();
					}else{
						// Any status other than DRAFT blocks the submit, and the message shows the
						// current status.
						hideProgress();
						requestStatus = pcPartsConversionDataIfc
								.getPartConversionRequestStatus(genericPartConversionBean
										.getRequestId());
						OptionPane
								.showMessageDialog(
										pctheLayeredPane,
										"Submit Reservation Request Confirmation",
										"Info",
										"You can not submit "
												+ requestStatus + " Request",
										OptionPane.OPTION_OK);
					}
				} catch (UIException e1) {
					hideProgress();
					LOGGER.error("Error while sending Email notification." , e1);
					showErrorDialog(e1, "Email Notification Error");

				} catch (RemoteException e2) {
					hideProgress();
					LOGGER.error("Matching Context exists. Request can not be submitted.",e2);
					showErrorDialog(e2, defaultErrorDialogHeader);

				} catch (Exception e3) {
					hideProgress();
					LOGGER.error("Error while submitting the Change reservation request." , e3);
					showErrorDialog(e3, defaultErrorDialogHeader);
				} finally {
					hideProgress();
				}
			} else {
				showValidationDialog();
			}
			LOGGER.info("SUBMIT REQUEST END");

		}

		private void checkAndSubmitRequest() throws RemoteException,
				UIException, SiViewException {

			String criteriaToggle = LanguageManager2
					.getString("fabgui.PcCriteria.Toggle.Label.0001");

			String check = "Yes";

			if (check.equalsIgnoreCase(criteriaToggle)) {

				List<CritCheckDTO> checkResultListAll = pcPartsConversionDataIfc
						.performCriteriaChecks(changeReservationReqId, "CC1");

				// The dialog shows only the filtered results, while the server later receives the
				// full list.
				List<CritCheckDTO> checkResultList = filteredVal(checkResultListAll);

				// Hidden before the modal dialog and shown again afterwards with a new message, so
				// progress never covers the user's choice.
				hideProgress();

				showCriteriaCheckResultPanel(checkResultList);

				displayProgress(LanguageManager2
						.getString("fabgui.partsconversion.ccPanel.Message.0008"));

				// Sends the final decision only when PcUtils.checkList accepts the full results
				// and a request id exists.
				if (PcUtils.checkList(checkResultListAll)
						&& changeReservationReqId != 0L) {
					changeReservationReqId = pcPartsConversionDataIfc
							.submitRequestWithCriteriaChecks(
									checkResultListAll, actionPerformed,
									genericPartConversionBean);
				}

				if (changeReservationReqId != 0L) {
					String confMsg = null;

					// Only a SUBMITTED decision resets the form; FAIL or WARNING report a draft
					// save and keep the entries for correction.
					if (PcCrrqActionPerformedType.SUBMITTED.getDbName().equals(
							actionPerformed)) {
						confMsg = "Change Reservation Request "
								+ changeReservationReqId
								+ " has been submitted successfully.";
						hideProgress();
						showConfimationDialog(confMsg);
						showParentWindow();
						resetInput();
					} else {
						confMsg = "Change Reservation Request "
								+ changeReservationReqId
								+ " has been saved successfully with status Draft.";
						hideProgress();
						showConfimationDialog(confMsg);
						showParentWindow();
					}

				}
			} else {

				// With the checks disabled, SUBMITTED is passed as the action along with an empty
				// result list.
				changeReservationReqId = pcPartsConversionDataIfc
						.submitRequestWithCriteriaChecks(new ArrayList<CritCheckDTO>(),
								PcCrrqStatusType.SUBMITTED.getDbName(),
								genericPartConversionBean);

				String confMsg = "Change Reservation Request "
						+ changeReservationReqId
						+ " has been submitted successfully[CriteriaCheck is disabled].";

				hideProgress();
				showConfimationDialog(confMsg);
				showParentWindow();
				resetInput();
			}

		}

		private List<CritCheckDTO> filteredVal(
				List<CritCheckDTO> checkResultListAll) {
			List<CritCheckDTO> checkResultList = new ArrayList<CritCheckDTO>();
			if ((null != checkResultListAll)
					&& (!checkResultListAll.isEmpty())) {

				boolean fail = false;
				boolean warning = false;
				Iterator<CritCheckDTO> itrFail = checkResultListAll.iterator();
				while (itrFail.hasNext()) {
					CritCheckDTO cDTO = itrFail.next();

					if (CritCheckResultType.FAIL.getDisplayName().equalsIgnoreCase(cDTO.getStatus())) {
						checkResultList.add(cDTO);
						fail = true;

					}
				}
				// Created in every case but read only when no FAIL was found.
				Iterator<CritCheckDTO> itrWarning = checkResultListAll
						.iterator();
				if (!fail) {
					while (itrWarning.hasNext()) {
						CritCheckDTO cDTO = itrWarning.next();

						if (CritCheckResultType.WARNING.getDisplayName().equalsIgnoreCase(
								cDTO.getStatus())) {
							checkResultList.add(cDTO);
							warning = true;
						}
					}

				}
				if (warning == false && fail == false) {
					CritCheckDTO cDTO = new CritCheckDTO(
							"",CritCheckResultType.PASS.getDisplayName(),"");
					checkResultList.add(cDTO);

				}
			} else {
				CritCheckDTO cDTO = new CritCheckDTO(
						"Criteria Checks execution result",
						CritCheckResultType.FAIL.getDisplayName(),
						"FAIL TO RETRIVE Criteria Checks Results");
				checkResultList.add(cDTO);
				return checkResultList;
			}
			return checkResultList;
		}
	}

	public class CancelActionListener extends UIAction {

		/**
		 * resetInput leaves the bean alone, so its request id is still available for the cancel
		 * call after the form is cleared. The "GENERIC" type and the current user go with the
		 * cancel.
		 */
		private void handleCancelAction() throws UIException {
			resetInput();
			String user = pcPlugInIfc.getSecurityManager().getUser();
			try {
				long requestId = pcPartsConversionDataIfc
						.cancelPartsConversionRequest(
								"GENERIC",
								genericPartConversionBean.getRequestId(), user);
				String confMsg = "Change Reservation Request "
						+ requestId + " has been cancelled successfully.";
				showConfimationDialog(confMsg);
				showParentWindow();
			} catch (RemoteException e1) {
				showErrorDialog(e1, defaultErrorDialogHeader);
				LOGGER.error("Remote Exeception while performing Critria Checks..",e1);
			}
		}

		
		public void onAction(ActionEvent e) throws UIException {
			// Only a stored request with a non-zero id goes to the server. A DRAFT request asks
			// for yes/no confirmation, and any other status is refused with a message. Without a
			// stored request the form is just reset, and remote errors are only logged.
			if ((genericPartConversionBean != null)
					&& (genericPartConversionBean.getRequestId() != 0L)) {
				try {
					String requestStatus = pcPartsConversionDataIfc
							.getPartConversionRequestStatus(genericPartConversionBean
									.getRequestId());

					if (PcCrrqStatusType.DRAFT.getDbName().equals(
							requestStatus)) {
						int result = OptionPane
								.showMessageDialog(
										pctheLayeredPane,
										"Change Reservation Request Confirmation",
										"Info",
										"Do you really want to cancel the request?",
										4102);
						if (result == OptionPane.BUTTON_YES) {
							handleCancelAction();
						}
					} else {
						OptionPane
								.showMessageDialog(
										pctheLayeredPane,
										"Change Reservation Request Confirmation",
										"Info",
										"Rquest already in sumbit state. You can not edit it again.",
										OptionPane.OPTION_OK);
					}
				} catch (RemoteException e1) {
					
					LOGGER.error("Error while performing Critria Checks.." , e1);
					
				}
			} else {
				resetInput();
			}
		}
	}

	public class SaveDraftActionListener extends UIAction {

		
		/**
		 * Saves only while the stored status is DRAFT, then reads the status of the returned id
		 * again. Success needs a non-zero id that is not SUBMITTED, and it keeps that id on the
		 * bean so a later save targets the same request.
		 */
		public void onAction(ActionEvent e) {
			LOGGER.info("SAVE REQUEST START");
			resetValues();
			collectUserSelection();
			if (validateRequest(PcCrrqProcesEventType.SAVE.getDbName())) {
				populateGenericPartConversionBean(PcCrrqProcesEventType.SAVE
						.getDbName());

				try {
					String requestStatus = pcPartsConversionDataIfc
							.getPartConversionRequestStatus(genericPartConversionBean
									.getRequestId());
					LOGGER.info("requestStatus  ==  " + requestStatus);

					if (PcCrrqStatusType.DRAFT.getDbName().equals(
							requestStatus)) {
						
						displayProgress("Saving Request....");
						changeReservationReqId = pcPartsConversionDataIfc
								.createOrUpdatePartConversionRequest(genericPartConversionBean);
						requestStatus = pcPartsConversionDataIfc
								.getPartConversionRequestStatus(changeReservationReqId);
						// A zero id, or an id already SUBMITTED, is reported as not saveable, with
						// the status read again for the message.
						if ((changeReservationReqId != 0L)
								&& (!PcCrrqStatusType.SUBMITTED.getDbName().equals(
										requestStatus))) {
							genericPartConversionBean
									.setRequestId(changeReservationReqId);
							String confMsg = "Change Reservation Request "
									+ changeReservationReqId
									+ " has been saved successfully.";
							hideProgress();
							showConfimationDialog(confMsg);

						}else{
							hideProgress();
							requestStatus = pcPartsConversionDataIfc
									.getPartConversionRequestStatus(genericPartConversionBean
											.getRequestId());
							OptionPane
									.showMessageDialog(
											pctheLayeredPane,
											"Save Reservation Request Confirmation",
											"Info",
											"You can not save "
													+ requestStatus
													+ " Request",
											OptionPane.OPTION_OK);
						}

					} else {
						hideProgress();
						requestStatus = pcPartsConversionDataIfc
								.getPartConversionRequestStatus(genericPartConversionBean
										.getRequestId());
						OptionPane.showMessageDialog(pctheLayeredPane,
								"Save Reservation Request Confirmation",
								"Info", "You can not save " + requestStatus
										+ " Request", OptionPane.OPTION_OK);
					}
				} catch (RemoteException e1) {
					// Every failure hides the progress dialog and shows the error under the
					// default header.
					hideProgress();
					LOGGER.error("Matching Context exists. Request can not be saved.",e1);
					showErrorDialog(e1, defaultErrorDialogHeader);
				} catch (Exception e2) {
					hideProgress();
					LOGGER.error("Error while saving Change Reservation request.",e2);
					showErrorDialog(e2, defaultErrorDialogHeader);
				}finally {
					hideProgress();
				}
			} else {
				showValidationDialog();
			}
			LOGGER.info("SAVE REQUEST ENDS");
		}

	}

}
