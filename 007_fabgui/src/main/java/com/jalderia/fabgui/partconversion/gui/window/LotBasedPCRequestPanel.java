/*
 * Builds and drives a Swing panel for creating, editing or viewing a lot-based change reservation
 * request, which moves a set of lots from a transfer product, route and operation to a target
 * product, route and operation, with a target ERP item per lot. One constructor starts from
 * selected lots; the other loads a saved request by id for EDIT or VIEW. Both look up the services
 * and call createGUI, which fills the combo boxes and table and wires cascading selection
 * listeners. Save and Submit run the same chain of resetValues, collectUserSelection,
 * validateRequest and populateLotPartConversionBean over shared fields before calling the service,
 * and Submit may add a criteria check round with a result dialog. The actionType string, the bean
 * lbpcBean and lotErpAttribbuteList are the state shared across these steps.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.partconversion.data.CritCheckDTO;
import com.jalderia.fabgui.partconversion.data.CritCheckResultType;
import com.jalderia.fabgui.partconversion.data.LotErpAttribute;
import com.jalderia.fabgui.partconversion.data.LotPartConversionRequestBean;
import com.jalderia.fabgui.partconversion.data.PcCrrqActionPerformedType;
import com.jalderia.fabgui.partconversion.data.PcCrrqProcesEventType;
import com.jalderia.fabgui.partconversion.data.PcCrrqStatusType;
import com.jalderia.fabgui.partconversion.data.PcTableColumnType;
import com.jalderia.fabgui.partconversion.gui.window.table.PartsConversionTable;
import com.jalderia.fabgui.partconversion.gui.window.table.TableHelper;
import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.sampling.data.DocumentSizeFilter;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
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

import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * The trimmed actionType fixed at construction selects the mode. "EDIT" and "VIEW" load a saved
 * request, "INSERT" builds a new bean on each save or submit, and "VIEW" gets no buttons. Every
 * combo box uses the literal "--Select-" as its "nothing chosen" entry, and validation and
 * checkInputString compare against that exact text.
 */
public final class LotBasedPCRequestPanel extends Panel {

	/** Change Reservation Request Panel Serial Id. */
	private static final long serialVersionUID = 1L;

	/**
	 * Id of the first selected lot. populateTransferRouteList uses it alone to look up the
	 * transfer product and route, so the transfer combos show that one lot's values for the whole
	 * selection. Only the lot-selection constructor sets it.
	 */
	private String lotid;

	/** The lotids. */
	private List<CLotData> lotids;

	/** UI Application logging object reference. */
	private static final Logger LOGGER = Logger.getLogger(LotBasedPCRequestPanel.class);
	/** The parent window reference. */
	private final UIWindow pCParentWindow;

	/** The parent Window for back button */
	private AbstractALotBasedPCWindow pCParentWindowForBackButton;

	/** The layered pane for showing Progress Dialog. */
	private final LayeredPane mLayeredPane;

	/** The UI Plug-in reference. */
	private UIPlugInInterface pCPlugInIfc;

	/** The parts conversion service. */
	private PartsConversionDataInterface pCPartsConversionDataIfc;
	
	/** The lot Control common service. */
	private LotCtrlCommonDataInterface lotCtrlCommonDataIfc;	

	/** The progress dialog reference. */
	private ProgressDialog pCProgrDlg;

	/**
	 * Labelled combo boxes for the request fields. Operation combos hold entries of the form
	 * "number id" separated by one space, which collectUserSelection splits back into its two
	 * parts.
	 */
	private CComponentInput<ComboBox> pCLbTransferProduct;
	private CComponentInput<ComboBox> pCLbTargetProduct;
	private CComponentInput<ComboBox> pCLbTransferRoute;
	private CComponentInput<ComboBox> pCLbTargetRoute;
	private CComponentInput<ComboBox> pCLbTransferOpeId;
	private CComponentInput<ComboBox> pCLbTargetOpeId;
	private CComponentInput<ComboBox> pCLbNotificationList;

	/** The parts conversion table. */
	private PartsConversionTable pCThePartsConversionTable;

	/**
	 * Buttons labelled by language keys. Their listeners are attached in createGUI, and none of
	 * them are added to the panel in VIEW mode.
	 */
	private final Button pCLbSaveAsDraftButton = new Button("fabgui.GenericPCSelectionPanel.Button.0001", 120);
	private final Button pCLbSubmitButton = new Button("fabgui.GenericPCSelectionPanel.Button.0002", 120);
	private final Button pCLbCancelRequestButton = new Button("fabgui.GenericPCSelectionPanel.Button.0003", 120);

	/** The Parts Conversion Bean */
	private LotPartConversionRequestBean lbpcBean = null;
	
	/** The lot ERP attribute list */
	private List<LotErpAttribute> lotErpAttribbuteList = null;

	/** lot Reason/Comment text area component. */
	private final CodeTextArea lbReasonCommentTextArea = new CodeTextArea();

	/**
	 * Passed as the action to validateRequest, which runs its mandatory checks only for the
	 * literal "SUBMIT". It also goes to populateLotPartConversionBean, which treats anything other
	 * than the SAVE event name as a submit.
	 */
	private final String actionTypeSubmit = "SUBMIT";
	private final String defaultErrorDialogHeader = "Change Reservation Request Error";
	/**
	 * Request id last returned by the service; 0 means nothing has been saved from this panel
	 * since the last resetInput. In INSERT mode populateLotPartConversionBean copies it into the
	 * fresh bean, so a second save after a first one carries the earlier id.
	 */
	private long changeReservationReqId;
	/**
	 * Values read from the combos and text area by collectUserSelection and cleared by resetValues
	 * before each save or submit. The IdNo fields hold the combined combo text. The Id and No
	 * fields hold its two parts and stay null when the placeholder is selected.
	 */
	private String transferProduct;
	private String transferRoute;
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
	/**
	 * Rebuilt on every validateRequest call and read by showValidationDialog, so it holds only the
	 * messages of the latest validation.
	 */
	private List<String> valMsg = null;

	/**
	 * Returns to the parent lot-selection panel. It is not added in EDIT mode and is enabled after
	 * a save that returns a nonzero id.
	 */
	Button mBTNGoBack = new Button("Lot Selection", 120);

	private final String actionType;

	/**
	 * Set by showCriteriaCheckResultPanel from the button the user presses and read by the submit
	 * listener. That listener treats the SUBMITTED name as a final submit and anything else as a
	 * draft save. A dialog that returns an unhandled button leaves the earlier value in place.
	 */
	private String actionPerformed;
	/**
	 * Replaced in createGUI by the service's mail list before any combo is filled from it.
	 */
	private List<String> mailNotificationList = new ArrayList<String>();	

	/**
	 * Builds the panel for lots picked on the lot selection screen. The list must hold at least
	 * one lot, because its first entry is read before the try block. Errors during service lookup
	 * or GUI building are logged and swallowed, so the constructor returns normally even when the
	 * panel is incomplete.
	 */
	public LotBasedPCRequestPanel(final AbstractALotBasedPCWindow parent, final List<CLotData> selectedElements, final String actionType)
			throws UIException, RemoteException {
		this.actionType = actionType.trim();
		this.pCParentWindow = parent;
		// The same parent is kept twice: as a UIWindow for showOverviewPanel, and as
		// AbstractALotBasedPCWindow for the back button and resetlotSelectionPanel.
		this.pCParentWindowForBackButton = parent;

		mLayeredPane = parent.getLayeredPane();
		lotids = selectedElements;

		lotid = lotids.get(0).getLotId();

		try {
			pCPlugInIfc = parent.getUIPlugIn();
			pCPartsConversionDataIfc = (PartsConversionDataInterface) pCPlugInIfc.getServiceManager().getLocalService(
					"PC.Service.PartsConversionService");
			lotCtrlCommonDataIfc = (LotCtrlCommonDataInterface) pCPlugInIfc.getServiceManager().getLocalService(
			"LCOMM.Service.LotCtrlCommonService");
			pCProgrDlg = new ProgressDialog(pCPlugInIfc, mLayeredPane);
			// createGUI must run after both services and the progress dialog are set, since it
			// fetches lists from the services and updates the progress label.
			createGUI();
		} catch (Exception e1) {

			LOGGER.error("Exception inside LotBasedPCRequestPanel : ", e1);
		}
	}

	/**
	 * Builds the panel from an overview screen for a saved request id. Here lotids, lotid and the
	 * back-button parent stay null, and parentPanel is only logged.
	 */
	public LotBasedPCRequestPanel(final UIWindow parent, final LayeredPane pctheLayeredPane, final Long reservationId,
			final String actionType, final PcOverViewSubScreen parentPanel) throws UIException, RemoteException {
		this.actionType = actionType.trim();
		this.pCParentWindow = parent;
		this.mLayeredPane = pctheLayeredPane;
		try {
			pCPlugInIfc = parent.getUIPlugIn();
			pCPartsConversionDataIfc = (PartsConversionDataInterface) pCPlugInIfc.getServiceManager().getLocalService(
					"PC.Service.PartsConversionService");
			lotCtrlCommonDataIfc = (LotCtrlCommonDataInterface) pCPlugInIfc.getServiceManager().getLocalService(
			"LCOMM.Service.LotCtrlCommonService");
			pCProgrDlg = new ProgressDialog(pCPlugInIfc, mLayeredPane);

			LOGGER.info("parentPanel :" + parentPanel);
			// The saved bean is loaded before createGUI so loadDataForEditMode can read it. For
			// other action types lbpcBean stays null and createGUI takes the resetInput and
			// loadData path.
			if (actionType.equals("EDIT") || actionType.equals("VIEW")) {
				lbpcBean = pCPartsConversionDataIfc.loadChangeReservationDataForLotBased(reservationId);
			}

			this.pCProgrDlg = new ProgressDialog(pCPlugInIfc, pctheLayeredPane);
			// The progress dialog stays up while createGUI talks to the services. The finally
			// block hides it whether building succeeded or failed.
			displayProgress(LanguageManager2.getString("fabgui.PC.Progress.0002"));
			createGUI();
		} catch (Exception e1) {
			LOGGER.error("Error ", e1);
		} finally {
			hideProgress();
		}
	}

	/**
	 * Refills every combo from the saved bean: the single transfer product and route, the
	 * operations for that route, and the target product list with the saved one selected. It then
	 * loads the route versions for that product and the operations for the saved route. Next it
	 * fetches fresh ERP rows for the saved lots and target product, carries the saved check flags
	 * over, and registers edit-mode listeners only after the initial selections are made.
	 */
	private void loadDataForEditMode() throws RemoteException, UIException {				
		List<String> lots=new ArrayList<String>();
		// The lots come from the saved request's ERP rows, since this path has no selected lots.
		for(int i=0;i< lbpcBean.getLotErpAttributeList().size();i++) {
			lots.add(lbpcBean.getLotErpAttributeList().get(i).getLotId());
		}
		String transferProdID = lbpcBean.getTransferProduct();
		String transfrRoute = lbpcBean.getTransferRoute();
		String transferOpertionId = lbpcBean.getTransferOperationId();
		String transferOpertionNo = lbpcBean.getTransferOpeNum();
		// Rebuilds the "number id" text the operation combos show, so it can be matched against
		// the service list and selected. For example, number "10" and id "A" give "10 A".
		String transferOpertionIdNo=transferOpertionNo+" "+transferOpertionId;

		String targetProdID = lbpcBean.getTargetProduct();
		String targetRute = lbpcBean.getTargetRoute();
		String targetOpertionId = lbpcBean.getTargetOperationId();
		String targetOpertionNo = lbpcBean.getTargetOpeNum();
		String targetOprationeIdNo = targetOpertionNo + " " + targetOpertionId;		

		final String resonComment = lbpcBean.getReasoncomment();
		final String notificationEmail = lbpcBean.getNotificationList();

		// Clearing every combo first keeps items from piling up if the combos already hold
		// entries.
		pCLbTransferProduct.getComponent().removeAllItems();
		pCLbTransferRoute.getComponent().removeAllItems();
		pCLbTransferOpeId.getComponent().removeAllItems();
		pCLbTargetProduct.getComponent().removeAllItems();
		pCLbTargetRoute.getComponent().removeAllItems();
		pCLbTargetOpeId.getComponent().removeAllItems();
		pCLbNotificationList.getComponent().removeAllItems();	


		pCLbTransferProduct.getComponent().addItem(transferProdID);
		pCLbTransferRoute.getComponent().addItem(transfrRoute);	
		// The table is emptied before any new rows are drawn.
		TableHelper.clearTableData(pCThePartsConversionTable);

		try
		{
			String[] transferOperationArray = pCPartsConversionDataIfc.getOpertionIDs(transfrRoute);
			pCLbTransferOpeId.getComponent().addItem("--Select-");
			if (transferOperationArray != null && transferOperationArray.length > 0) {
				for (int i = 0; i < transferOperationArray.length; i++) {
					pCLbTransferOpeId.getComponent().addItem(transferOperationArray[i]);
				}
				List<String> transferOperationList = Arrays.asList(transferOperationArray);

				// The saved transfer operation is selected only when the route still offers it;
				// otherwise the combo keeps its default selection.
				if (transferOperationList.contains(transferOpertionIdNo)) {
					pCLbTransferOpeId.getComponent().setSelectedItem(transferOpertionIdNo);
				}
			}	
			String[] targetProductArray = pCPartsConversionDataIfc.getTargetProdIDForLotBased();
			List<String> targetProductList = Arrays.asList(targetProductArray);
			pCLbTargetProduct.getComponent().addItem("--Select-");		
			for (int i = 0; i < targetProductList.size(); i++) {
				pCLbTargetProduct.getComponent().addItem(targetProductList.get(i));
			}
			// Route versions are loaded only when the saved target product is still in the offered
			// list; otherwise the route combo keeps only what was added before.
			if (targetProductList.contains(targetProdID)){
				pCLbTargetProduct.getComponent().setSelectedItem(targetProdID);
				String[] targetroutes=lotCtrlCommonDataIfc.getAllRouteVersionsForProduct(targetProdID);
				if(targetroutes!=null && targetroutes.length>0){
					pCLbTargetRoute.getComponent().removeAllItems();
					pCLbTargetRoute.getComponent().addItem("--Select-");
					for (int i = 0; i < targetroutes.length; i++) {
						pCLbTargetRoute.getComponent().addItem(targetroutes[i]);
					}
				}
			}
			if (lbpcBean.getTargetRoute() == null) {
				pCLbTargetRoute.getComponent().addItem("--Select-");
				pCLbTargetRoute.getComponent().setSelectedItem("--Select-");
			}
			else {				
				pCLbTargetRoute.getComponent().setSelectedItem(lbpcBean.getTargetRoute());
			}

			// Flags are copied by position, so the i-th fetched row takes the i-th saved row's
			// check state. The saved list must be at least as long as the fetched list, or get(i)
			// throws.
			lotErpAttribbuteList = pCPartsConversionDataIfc.getErpItemAttributes(lots, targetProdID);
			final List<LotErpAttribute> savedErpAttributes = lbpcBean.getLotErpAttributeList();
			List<String> selectedTargetErpItems=new ArrayList<String>();
			// Collects the first target ERP item of each saved row, skipping rows whose list is
			// null, empty or starts with null. TableHelper receives these as the preselected
			// target items.
			for(int k=0;k< savedErpAttributes.size();k++){
				if(null !=savedErpAttributes.get(k) && null != savedErpAttributes.get(k).getTargetErpList()){
					if(savedErpAttributes.get(k).getTargetErpList().size() > 0 && null != savedErpAttributes.get(k).getTargetErpList().get(0)){
						selectedTargetErpItems.add(savedErpAttributes.get(k).getTargetErpList().get(0));
					}
				}
			}
			for (int i = 0; i < lotErpAttribbuteList.size(); i++) {
				lotErpAttribbuteList.get(i).setFlag(savedErpAttributes.get(i).getFlag());
			}		
			
			TableHelper.updateModelDataLotBased(pCThePartsConversionTable, lotErpAttribbuteList, selectedTargetErpItems, this.actionType);
			// The table shows the freshly fetched rows, but the field is then set to the saved
			// rows. validateRequest and populateLotPartConversionBean therefore start from the
			// saved rows combined with the table's current cell values.
			setLotErpAttribbuteList(lbpcBean.getLotErpAttributeList());
			String[] operationtList = pCPartsConversionDataIfc.getTargetOpeIDOpeNumForLotBased(targetRute);		
			pCLbTargetOpeId.getComponent().removeAllItems();
			pCLbTargetOpeId.getComponent().addItem("--Select-");
			if ((operationtList != null) && (operationtList.length > 0)) {
				for (int i = 0; i < operationtList.length; i++) {					
					pCLbTargetOpeId.getComponent().addItem(operationtList[i]);
				}				
				// The saved target operation is picked from the list loaded for the saved target
				// route, with the placeholder staying first at index 0.
				pCLbTargetOpeId.getComponent().setSelectedItem(targetOprationeIdNo);
			}

			// Edit-mode target product listener. The placeholder clears routes, operations and
			// table. Any other product reloads its routes, reselects the saved route, refetches
			// ERP rows for the new product, checks every row and redraws the table with the saved
			// target ERP picks.
			pCLbTargetProduct.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					if (event.getStateChange() == ItemEvent.SELECTED) {
						Object item = event.getItem();

						String prodID = item.toString();
						if (prodID.equals("--Select-")) {
							pCLbTargetRoute.getComponent().removeAllItems();
							pCLbTargetRoute.getComponent().addItem("--Select-");
							pCLbTargetOpeId.getComponent().removeAllItems();
							pCLbTargetOpeId.getComponent().addItem("--Select-");
							TableHelper.clearTableData(pCThePartsConversionTable);
						} else {
							try {
								String[] targetroutes=lotCtrlCommonDataIfc.getAllRouteVersionsForProduct(prodID);
								if(targetroutes!=null && targetroutes.length>0){
									pCLbTargetRoute.getComponent().removeAllItems();
									pCLbTargetRoute.getComponent().addItem("--Select-");
									for (int i = 0; i < targetroutes.length; i++) {
										pCLbTargetRoute.getComponent().addItem(targetroutes[i]);
									}
									pCLbTargetRoute.getComponent().setSelectedItem(lbpcBean.getTargetRoute());
								}

								// If the service call throws, the previous lotErpAttribbuteList is
								// kept and redrawn below.
								lotErpAttribbuteList = pCPartsConversionDataIfc.getErpItemAttributes(lots, prodID);
							} catch (RemoteException e) {
								LOGGER.error("RemoteException  in  EDIT/View  targetproduct itemListener ",e);
							} catch (UIException e) {
								LOGGER.error("UIException  in  EDIT/View targetproduct itemListener  ", e);
							}
							List<LotErpAttribute> savedErpAttributes = lbpcBean.getLotErpAttributeList();
							List<String> selectedTargetErpItems=new ArrayList<String>();
							for(int k=0;k< savedErpAttributes.size();k++){
								if(null !=savedErpAttributes.get(k) && null != savedErpAttributes.get(k).getTargetErpList()){
									if(savedErpAttributes.get(k).getTargetErpList().size() > 0 && null != savedErpAttributes.get(k).getTargetErpList().get(0)){
										selectedTargetErpItems.add(savedErpAttributes.get(k).getTargetErpList().get(0));
									}
								}
							}
							// Unlike the initial load, a product change marks every row as checked
							// instead of copying the saved flags.
							for (int i = 0; i < lotErpAttribbuteList.size(); i++) {
								lotErpAttribbuteList.get(i).setFlag(new CheckBoxEntry(Boolean.valueOf(true)));
							}

							setLotErpAttribbuteList(lotErpAttribbuteList);
							TableHelper.updateModelDataLotBased(pCThePartsConversionTable, lotErpAttribbuteList, selectedTargetErpItems, LotBasedPCRequestPanel.this.actionType);
						}
					}
				}
			});

			// Edit-mode target route listener. It reloads the operations for the chosen route and
			// tries to reselect the operation captured from the saved bean when the panel was
			// loaded.
			pCLbTargetRoute.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					if (event.getStateChange() == ItemEvent.SELECTED) {
						Object item = event.getItem();

						String mainpdId = item.toString();
						String[] operationtList = null;
						try {
							if (mainpdId.equals("--Select-")) {
								pCLbTargetOpeId.getComponent().removeAllItems();
								pCLbTargetOpeId.getComponent().addItem("--Select-");
							} else {
								operationtList = pCPartsConversionDataIfc.getTargetOpeIDOpeNumForLotBased(mainpdId);
								pCLbTargetOpeId.getComponent().removeAllItems();
								pCLbTargetOpeId.getComponent().addItem("--Select-");
								if (operationtList != null && operationtList.length > 0) {
									for (int i = 0; i < operationtList.length; i++) {
										pCLbTargetOpeId.getComponent().addItem(operationtList[i]);
									}
									pCLbTargetOpeId.getComponent().setSelectedItem(targetOprationeIdNo);
								}
							}
						} catch (ServiceConnectionException e) {
							LOGGER.error("ServiceConnectionException  in getTargetOpeIDOpeNumForLotBased : ", e);
						} catch (UIException e) {
							LOGGER.error("UIException  in getTargetOpeIDOpeNumForLotBased : ", e);
						}
					}
				}

			});			
			// The notification combo gets the placeholder followed by the mail list. The saved
			// address is selected, or a further placeholder is added when none was saved.
			pCLbNotificationList.getComponent().addItem("--Select-");
			for (String mailid : mailNotificationList) {
				pCLbNotificationList.getComponent().addItem(mailid);
			}
			if (notificationEmail == null) {
				pCLbNotificationList.getComponent().addItem("--Select-");
			} else {
				pCLbNotificationList.getComponent().setSelectedItem(notificationEmail);
			}
			lbReasonCommentTextArea.setText(resonComment);
		} catch (UIException e) {
			// Only UIException is handled here. A RemoteException from the services goes up
			// through createGUI to the constructor, which logs it.
			LOGGER.error("Exception inside itemStateChanged : ", e);
		}
	}

	/**
	 * This method is used to create GUI for Change Reservation Request screen.
	 * 
	 * @throws UIException
	 *             the UI exception
	 * @throws RemoteException
	 *             the remote exception
	 */

	private void createGUI() throws UIException, RemoteException {
		// The combos must exist before createTable and the mode-specific loading below, since both
		// loading paths write into them.
		pCLbTransferProduct = new CComponentInput<ComboBox>("fabgui.GenericPCSelectionPanel.Label.0001", new ComboBox());

		pCLbTargetProduct = new CComponentInput<ComboBox>("fabgui.GenericPCSelectionPanel.Label.0002", new ComboBox());

		pCLbTransferRoute = new CComponentInput<ComboBox>("fabgui.GenericPCSelectionPanel.Label.0003", new ComboBox());
		pCLbTargetRoute = new CComponentInput<ComboBox>("fabgui.GenericPCSelectionPanel.Label.0004", new ComboBox());
		// Updates the label of the progress dialog that the constructor may already be showing.
		setProgressText(LanguageManager2.getString("fabgui.PC.Progress.0002"));
		pCLbTransferOpeId = new CComponentInput<ComboBox>("fabgui.GenericPCSelectionPanel.Label.0005", new ComboBox());
		pCLbTargetOpeId = new CComponentInput<ComboBox>("fabgui.GenericPCSelectionPanel.Label.0006", new ComboBox());
		pCLbNotificationList = new CComponentInput<ComboBox>("fabgui.GenericPCSelectionPanel.Label.0008", new ComboBox());
		// Fetched before either loading path, because both fill the notification combo from this
		// list.
		mailNotificationList = pCPartsConversionDataIfc.getMailNotifcationList();

		createTable();
		if (this.actionType.equals("EDIT") || this.actionType.equals("VIEW"))
			loadDataForEditMode();
		else {

			// For new requests, resetInput fills the transfer fields from the first lot and puts
			// placeholders and target products into the target combos. loadData then fills the
			// table and registers the cascading listeners.
			resetInput();
			loadData();
		}

		// Creates Reason/Comment's Label.
		Label lbReasonComment = new Label();
		lbReasonComment.setText(LanguageManager2.getString("fabgui.GenericPCSelectionPanel.Label.0009"));

		// Creates Reason/Comment's Panel.
		Panel pCReasonPanel = new Panel(true);
		pCReasonPanel.setLayout(new MigLayout("wrap", "[][]", ""));
		pCReasonPanel.add(lbReasonComment, "w 130!");

		// Creates Reason Comment TextArea.
		lbReasonCommentTextArea.setLineWrap(true);

		AbstractDocument abstractDocument = (AbstractDocument) lbReasonCommentTextArea.getDocument();
		// Installs a DocumentSizeFilter built with 200 on the reason text. The cast needs the text
		// area's document to be an AbstractDocument.
		abstractDocument.setDocumentFilter(new DocumentSizeFilter(200));

		ScrollPane pCReasonCommentScrollPane = new ScrollPane(lbReasonCommentTextArea, true);
		pCReasonCommentScrollPane.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		pCReasonCommentScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pCReasonPanel.add(pCReasonCommentScrollPane, "w 855!");
		lbReasonComment.setPreferredSize(new Dimension(120, 45));
		pCReasonCommentScrollPane.setPreferredSize(new Dimension(120, 45));
		

		// Form the North Panel.
		Panel pNorth = new Panel(false);
		MigLayout ml = new MigLayout("wrap", "[]", "[][]");
		pNorth.setLayout(ml);
		Panel filter = new Panel();
		// Four columns with wrap. The first four components added fill row one (transfer product,
		// route, operation, notification list), and the fifth, the target product, starts row two.
		MigLayout mlfilter = new MigLayout("wrap", "[][][][]", "[][][]");
		filter.setLayout(mlfilter);

		filter.add(pCLbTransferProduct, "w 200!");
		filter.add(pCLbTransferRoute, "w 200!");
		filter.add(pCLbTransferOpeId, "w 350!");
		filter.add(pCLbNotificationList, "w 300!");

		filter.add(pCLbTargetProduct, "w 200!");
		filter.add(pCLbTargetRoute, "w 200!");
		filter.add(pCLbTargetOpeId, "w 350!");

		pNorth.add(filter);
		pNorth.add(pCReasonPanel, "wrap");
		add(pNorth, "North");

		// Form the Center Panel.
		Panel pcMiddlePanel = getMiddlePanel();

		add(pcMiddlePanel, "Center");

		// Form the South Panel.
		Panel pbottomPanel = new Panel();

		MigLayout mll = new MigLayout("wrap", "[][][][]", "");
		pbottomPanel.setLayout(mll);

		// VIEW mode disables the top and table panels and adds none of the buttons, so the request
		// cannot be saved, submitted or cancelled from here.
		if (this.actionType.equalsIgnoreCase("VIEW")) {
			pNorth.setEnabled(false);
			pcMiddlePanel.setEnabled(false);
		} else {

			pCLbSaveAsDraftButton.setActionListener(new UIAction() {
				/*
				 * (non-Javadoc)
				 * 
				 * @see
				 * com.jalderia.fabgui.webgui.plugin.UIAction#onAction
				 * (java.awt.event.ActionEvent)
				 */
				public void onAction(final ActionEvent e) {
					// Save flow: clear the collected values, read the screen, and validate with
					// the SAVE event name, so only the per-row ERP number check applies. It then
					// fills the bean as DRAFT with event SAVE and creates or updates it on the
					// server. A nonzero id is written back to the bean and re-enables the lot
					// selection button; an id of 0 shows nothing.
					LOGGER.info("SAVE REQUEST START");
					resetValues();
					collectUserSelection();
					if (validateRequest(PcCrrqProcesEventType.SAVE.getDbName())) {
						populateLotPartConversionBean(PcCrrqProcesEventType.SAVE.getDbName());
						try {
							LotBasedPCRequestPanel.this.displayProgress("Saving Request.....");

							changeReservationReqId = pCPartsConversionDataIfc.createOrUpdatePartConversionRequest(lbpcBean);

							if (changeReservationReqId != 0) {
								lbpcBean.setRequestId(changeReservationReqId);
								String confMsg = "Change Reservation Request " + changeReservationReqId + " has been saved successfully.";
								hideProgress();
								showConfimationDialog(confMsg);
								handleLotSelectionButtonState(true);
							}
						} catch (RemoteException e1) {
							// RemoteException is caught before the general Exception. Each path
							// hides the progress and shows the cause's message. The finally block
							// hides again, which only queues another null-checked hide.
							hideProgress();
							LOGGER.error("Matching Context exists. Request can not be saved.", e1);
							showErrorDialog(e1, defaultErrorDialogHeader);
						} catch (Exception e2) {
							hideProgress();
							LOGGER.error("Error while ssaving Change Reservation request.", e2);
							showErrorDialog(e2, defaultErrorDialogHeader);
						} finally {
							hideProgress();
						}
						LOGGER.info("SAVE REQUEST START");
					} else
						showValidationDialog();
				}
			});

			pCLbSubmitButton.setActionListener(new UIAction() {

				/*
				 * (non-Javadoc)
				 * 
				 * @see
				 * com.jalderia.fabgui.webgui.plugin.UIAction#onAction
				 * (java.awt.event.ActionEvent)
				 */
				public void onAction(final ActionEvent e) {
					// Submit flow: validate with "SUBMIT", build the bean and store it on the
					// server. Then either run criteria checks and let the user decide from the
					// result dialog, or, when checks are switched off, submit directly with an
					// empty result list.
					LOGGER.info("SUBMIT REQUEST START");

					resetValues();

					collectUserSelection();

					// Perform Validations.
					if (validateRequest(actionTypeSubmit)) {
						populateLotPartConversionBean(actionTypeSubmit);

						try {
							LotBasedPCRequestPanel.this
									.displayProgress(LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0007"));
							// Overrides the SUBMITTED status and CRIT_CHECK_1_PASS event that
							// populateLotPartConversionBean set for a submit, so the first server
							// call stores the request as a draft. The final status comes from
							// submitRequestWithCriteriaChecks.
							lbpcBean.setStatus(PcCrrqStatusType.DRAFT.getDbName());
							lbpcBean.setEvent(PcCrrqProcesEventType.SAVE.getDbName());
							changeReservationReqId = pCPartsConversionDataIfc.submitPartConversionRequest(lbpcBean);

							if (changeReservationReqId != 0) {
								lbpcBean.setRequestId(changeReservationReqId);
							}

							// The check switch is read from the language resources; only the text
							// "Yes", in any letter case, runs the checks.
							final String criteriaToggle = LanguageManager2.getString("fabgui.PcCriteria.Toggle.Label.0001");
							String check="Yes";
							if (check.equalsIgnoreCase(criteriaToggle)) {
								List<CritCheckDTO> checkResultListAll = null;
								List<CritCheckDTO> checkResultList;
								try {
									checkResultListAll = pCPartsConversionDataIfc.performCriteriaChecks(changeReservationReqId, "CC1");
								} catch (Exception e1) {
									LOGGER.error("Error while performing Lot based Critria Checks..", e1);
									throw e1;
								}
								// Only the filtered list is shown to the user, while the full
								// result list is what gets sent back to the server.
								checkResultList = filteredVal(checkResultListAll);
								// Progress is hidden before the result dialog appears and shown
								// again while the user's choice is sent.
								hideProgress();

								showCriteriaCheckResultPanel(checkResultList);
								LotBasedPCRequestPanel.this.displayProgress(LanguageManager2.getString(
										"fabgui.partsconversion.ccPanel.Message.0008"));

								// The results are sent only when the check returned something and
								// the request has an id. Otherwise changeReservationReqId keeps
								// the value from the first submit call.
								if (null != checkResultListAll && !checkResultListAll.isEmpty() && changeReservationReqId != 0) {
									changeReservationReqId = pCPartsConversionDataIfc.submitRequestWithCriteriaChecks(
											checkResultListAll, actionPerformed, lbpcBean);

								}
								if (changeReservationReqId != 0) {
									String confMsg = "";
									// A SUBMITTED choice resets this panel and the lot selection
									// panel. Any other choice leaves the request as a draft and
									// only switches to the overview.
									if (PcCrrqActionPerformedType.SUBMITTED.getDbName().equals(actionPerformed)) {
										confMsg = "Change Reservation Request " + changeReservationReqId + " has been submitted successfully.";
										hideProgress();
										showConfimationDialog(confMsg);
										showOverviewPanel();
										resetInput();
										resetlotSelectionPanel();
									} else {
										confMsg = "Change Reservation Request " + changeReservationReqId
												+ " has been saved successfully with status Draft.";
										hideProgress();
										showConfimationDialog(confMsg);
										showOverviewPanel();
									}
								}
							} else {
								changeReservationReqId = pCPartsConversionDataIfc.submitRequestWithCriteriaChecks(
										new ArrayList<CritCheckDTO>(), PcCrrqStatusType.SUBMITTED.getDbName(), lbpcBean);
								String confMsg = "Change Reservation Request " + changeReservationReqId
										+ " has been submitted successfully[CriteriaCheck is disabled].";
								hideProgress();
								showConfimationDialog(confMsg);
								showOverviewPanel();
								resetInput();
								resetlotSelectionPanel();
							}
						} catch (UIException e1) {
							// UIException is reported under an email notification header and
							// RemoteException under the default header. Every path hides progress
							// before showing the dialog.
							hideProgress();
							LOGGER.error("Error while sending Email notification.", e1);
							showErrorDialog(e1, "Email Notification Error");

						} catch (RemoteException e2) {
							hideProgress();
							LOGGER.error("Matching Context exists. Request can not be submitted.", e2);
							showErrorDialog(e2, defaultErrorDialogHeader);

						} catch (Exception e3) {
							hideProgress();
							LOGGER.error("Error while submitting the Change reservation request.", e3);
							showErrorDialog(e3, defaultErrorDialogHeader);
						} finally {
							hideProgress();
						}
					} else {
						showValidationDialog();
					}
				}
			});

			pCLbCancelRequestButton.setActionListener(new UIAction() {

				// Cancel flow. With no saved request the inputs are just cleared. With one, the
				// server's current status is fetched, and only a DRAFT request can be cancelled,
				// after the user confirms with YES in a dialog shown with option value 4102. Any
				// other status does nothing.
				public void onAction(ActionEvent e) throws UIException {

					if ((lbpcBean != null) && (lbpcBean.getRequestId() != 0)) {
						try {
							String requestStatus = pCPartsConversionDataIfc.getPartConversionRequestStatus(lbpcBean.getRequestId());

							if (PcCrrqStatusType.DRAFT.getDbName().equals(requestStatus)) {
								int result = OptionPane.showMessageDialog(mLayeredPane, "Change Reservation Request Confirmation", "Info",
										("Do you really want to cancel the request?"), 4102);

								// Proceeds only when the confirmation dialog returns BUTTON_YES.
								if (result == OptionPane.BUTTON_YES) {
									// Inputs are cleared before the cancel call, so they stay
									// cleared even if the server call fails.
									resetInput();

									String user = pCPlugInIfc.getSecurityManager().getUser();

									try {
										// The id shown in the message is the one the service
										// returns.
										long requestId = pCPartsConversionDataIfc.cancelPartsConversionRequest("GENERIC",
												lbpcBean.getRequestId(), user);
										String confMsg = "Change Reservation Request " + requestId + " has been cancelled successfully.";
										showConfimationDialog(confMsg);	
										showOverviewPanel();
									} catch (RemoteException e1) {
										LOGGER.error("Exception in onAction: ", e1);
										showErrorDialog(e1, defaultErrorDialogHeader);
									}
								}
							}
						} catch (RemoteException e1) {
							LOGGER.error("Exception in onAction: ", e1);
						}
					} else {
						resetInput();
					}
				}
			});

			mBTNGoBack.setActionListener(new UIAction() {

				@Override
				protected void onAction(ActionEvent ptheData) throws UIException {
					// Goes straight back to the parent's main panel without clearing this panel.
					pCParentWindowForBackButton.showMainPanel();

				}
			});

			pbottomPanel.add(pCLbSaveAsDraftButton);
			pbottomPanel.add(pCLbSubmitButton);
			pbottomPanel.add(pCLbCancelRequestButton);

			// The lot selection button is not offered in edit mode.
			if (!this.actionType.equalsIgnoreCase("EDIT"))
				pbottomPanel.add(mBTNGoBack);

			Panel pcBottomPanel = new Panel();
			pcBottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			pcBottomPanel.add(pbottomPanel, "South");
			add(pcBottomPanel, "South");
		}

	}

	/**
	 * The the selected erp attributes.
	 * 
	 * @param erpAttribbuteList
	 *            the erp attribute list
	 * 
	 * @return List<LotErpAttribute>
	 */
	public List<LotErpAttribute> getSelectedErpAttributes(final List<LotErpAttribute> erpAttribbuteList) {
		// Rebuilds each row as a new LotErpAttribute. Lot, customer, ERP number, flag, target,
		// turnkey type and sub lot type come from the given list. The target ERP item, current
		// product and current route come from table model columns 7, 2 and 3 of the same row
		// index, which are the ColHeadsLB entries "Target ERP Item", "Current Product" and
		// "Current Route". The list must follow table row order and be no longer than the row
		// count. A null list returns null.
		List<LotErpAttribute> selectedErps = null;
		if (erpAttribbuteList != null) {
			selectedErps = new ArrayList<LotErpAttribute>(erpAttribbuteList.size());

			for (int i = 0; i < erpAttribbuteList.size(); i++) {
				final List<String> currRowtargetErpList = new ArrayList<String>();
				final Object selectedTargetErp = pCThePartsConversionTable.getModel().getValueAt(i, 7);

				// String.valueOf turns a null cell into the text "null", so every rebuilt row gets
				// exactly one target ERP entry.
				currRowtargetErpList.add(String.valueOf(selectedTargetErp));

				LOGGER.debug(" for " + i + (1) + "th  row , Selected Target ERP Item :: " + selectedTargetErp);

				final LotErpAttribute currentRow = new LotErpAttribute();
				currentRow.setLotId(erpAttribbuteList.get(i).getLotId());
				currentRow.setCustomer(erpAttribbuteList.get(i).getCustomer());
				currentRow.setErpItemNumber(erpAttribbuteList.get(i).getErpItemNumber());
				currentRow.setFlag(erpAttribbuteList.get(i).getFlag());
				currentRow.setTarget(erpAttribbuteList.get(i).getTarget());
				currentRow.setTurnkeyType(erpAttribbuteList.get(i).getTurnkeyType());
				currentRow.setTargetErpList(currRowtargetErpList);
				currentRow.setSubLotType(erpAttribbuteList.get(i).getSubLotType());
				currentRow.setLotcurrentProdSpecId(String.valueOf(pCThePartsConversionTable.getModel()
						.getValueAt(i, 2)));
				currentRow.setLotcurrentRoute(String.valueOf(pCThePartsConversionTable.getModel()
						.getValueAt(i, 3)));
				selectedErps.add(currentRow);
			}

			LOGGER.debug(" Got selected ERPinfo rows.  Total records selected = " + selectedErps.size());
		}

		return selectedErps;
	}

	/**
	 * Create the table component.
	 */
	private void createTable() {
		// Columns come from ColHeadsLB in declaration order, which is the order the column indexes
		// in getSelectedErpAttributes rely on.
		pCThePartsConversionTable = TableHelper.createTable(ColHeadsLB.values());
	}

	/**
	 * This method is used to create Middle Panel.
	 * 
	 * @return Panel
	 */

	public Panel getMiddlePanel() {
		Panel pMiddle = new Panel(false);
		ScrollPane pCTableScrollPane = new ScrollPane(pCThePartsConversionTable);
		pCTableScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// Add dummy panel on UPPER RIGHT scroller corner.
		final Panel cornerPanel = new Panel();
		// Fills the corner above the vertical scrollbar with an empty panel.
		pCTableScrollPane.setCorner(ScrollPane.UPPER_RIGHT_CORNER, cornerPanel);

		pMiddle.add(pCTableScrollPane, "Center");
		return pMiddle;
	}

	/**
	 * Loads the lot item table and the target product list and registers the
	 * listeners for the transfer route, target product and target route
	 * selections.
	 */

	public void loadData() {
		// Fills the table for the currently selected target product, appends the target product
		// list and registers the new-request listeners. Service errors in the first part are
		// logged, and the listeners are still registered.
		try{
			populateLotItemTable();
			String[] targetProductList = pCPartsConversionDataIfc.getTargetProdIDForLotBased();

			for (int i = 0; i < targetProductList.length; i++) {
				pCLbTargetProduct.getComponent().addItem(targetProductList[i]);
			}
		}
		catch (UIException e) {
			LOGGER.error("UIException in LoadData : ",e);
		}catch(RemoteException e){
			LOGGER.error("Remote Exception in loaddata: ", e);
		}
		// Transfer route listener. Every event, including deselection, resets the operation combo
		// to the placeholder. A selected non-placeholder route then reloads its operations, which
		// needs a non-null array from the service.
		pCLbTransferRoute.getComponent().addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent event) {
				pCLbTransferOpeId.getComponent().removeAllItems();
				pCLbTransferOpeId.getComponent().addItem("--Select-");
				if (event.getStateChange() == ItemEvent.SELECTED) {
					Object item = event.getItem();

					String[] operationtList = null;
					String pdId = item.toString();
					try {

						if (!pdId.equals("--Select-")) {
							operationtList = pCPartsConversionDataIfc.getOpertionIDs(pdId);
							pCLbTransferOpeId.getComponent().removeAllItems();
							pCLbTransferOpeId.getComponent().addItem("--Select-");
							for (int i = 0; i < operationtList.length; i++) {
								pCLbTransferOpeId.getComponent().addItem(operationtList[i]);
							}
						}
					} catch (ServiceConnectionException e) {
						LOGGER.error("ServiceConnection Exception in itemStateChanged :  ",e);
					} catch (UIException e) {
						LOGGER.error("UI Exception in itemStateChanged : ",e);
					}

				}
			}
		});

		// Target product listener. The placeholder clears routes, operations and table. Another
		// product loads its route versions and selects item 0, which is the placeholder just
		// added. It then refreshes the table through populateLotItemTable, which reads this
		// combo's new selection.
		pCLbTargetProduct.getComponent().addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent event) {
				pCLbTargetOpeId.getComponent().removeAllItems();
				pCLbTargetOpeId.getComponent().addItem("--Select-");
				if (event.getStateChange() == ItemEvent.SELECTED) {
					Object item = event.getItem();
					
					String prodID = item.toString();
					try {
						if (prodID.equals("--Select-")) {
							pCLbTargetRoute.getComponent().removeAllItems();
							pCLbTargetRoute.getComponent().addItem("--Select-");
							pCLbTargetOpeId.getComponent().removeAllItems();
							pCLbTargetOpeId.getComponent().addItem("--Select-");
							TableHelper.clearTableData(pCThePartsConversionTable);
						} else {
							String[] targetroutes = lotCtrlCommonDataIfc.getAllRouteVersionsForProduct(prodID);
							
							if (targetroutes != null && targetroutes.length > 0) {
								pCLbTargetRoute.getComponent().removeAllItems();
								pCLbTargetRoute.getComponent().addItem("--Select-");
								for (int i = 0; i < targetroutes.length; i++) {
									pCLbTargetRoute.getComponent().addItem(targetroutes[i]);
								}
								String tempRoute=(String) pCLbTargetRoute.getComponent().getItemAt(0);
								pCLbTargetRoute.getComponent().setSelectedItem(tempRoute);
							}
							LOGGER.debug("populating LotItem Table:");
							populateLotItemTable();
						}
					} catch (ServiceConnectionException e) {
						LOGGER.error("ServiceConnectionException in itemStateChanged: ",e);
					} catch (UIException e) {
						LOGGER.error("UIException in itemStateChanged : ",e);
					} catch (RemoteException e) {
						LOGGER.error("RemoteException in itemStateChanged : ",e);
					}
				}
			}
		});

		// Target route listener for new requests. A non-placeholder route reloads its operations;
		// choosing the placeholder leaves the operation list as it is.
		pCLbTargetRoute.getComponent().addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent event) {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					Object item = event.getItem();
					
					String mainpdId = item.toString();
					String[] operationtList = null;
					try {
						if (!mainpdId.equals("--Select-")) {
							operationtList = pCPartsConversionDataIfc.getTargetOpeIDOpeNumForLotBased(mainpdId);
							pCLbTargetOpeId.getComponent().removeAllItems();
							pCLbTargetOpeId.getComponent().addItem("--Select-");
							for (int i = 0; i < operationtList.length; i++) {
								pCLbTargetOpeId.getComponent().addItem(operationtList[i]);
							}
						}
					} catch (ServiceConnectionException e) {
						LOGGER.error("ServiceConnectionException in itemStateChanged: ", e);
					} catch (UIException e) {
						LOGGER.error("UI Exception in ItemState Changed : ",e);
					}
				}
			}
		});
	}


	/**
	 * Adds the transfer product and route for the first selected lot. In EDIT or VIEW it first
	 * adds the bean's product, and adds the bean's route only when the transferProduct field holds
	 * a collected non-placeholder value. The lot's route is fetched only when the lot's product is
	 * neither null nor the placeholder, and the route combo then holds that single route.
	 */
	private void populateTransferRouteList() throws UIException, RemoteException {
		if (this.actionType.equals("EDIT") || this.actionType.equals("VIEW")) {

			pCLbTransferProduct.getComponent().addItem(lbpcBean.getTransferProduct());

			if ((transferProduct != null) && !transferProduct.equals("--Select-")) {
				pCLbTransferRoute.getComponent().removeAllItems();
				pCLbTransferRoute.getComponent().addItem(lbpcBean.getTransferRoute());
			}

		}
		String transfrProduct = pCPartsConversionDataIfc.getProdIDsForLotBased(lotid);
		pCLbTransferProduct.getComponent().addItem(transfrProduct);

		if ((transfrProduct != null) && !transfrProduct.equals("--Select-")) {
			String route = pCPartsConversionDataIfc.getTransferRouteFotLot(lotid);
			pCLbTransferRoute.getComponent().removeAllItems();
			pCLbTransferRoute.getComponent().addItem(route);
		}
	}

	/**
	 * Puts the placeholder in. When the selected transfer route is not the placeholder, it
	 * rebuilds the list as the placeholder plus that route's operations.
	 */
	private void populateTransferOperationIdNoList() throws UIException, RemoteException {

		pCLbTransferOpeId.getComponent().addItem("--Select-");
		String[] operationtList = null;
		String transferRouteId = pCLbTransferRoute.getComponent().getSelectionText();

		if (!transferRouteId.equals("--Select-")) {
			operationtList = pCPartsConversionDataIfc.getOpertionIDs(transferRouteId);
			pCLbTransferOpeId.getComponent().removeAllItems();
			pCLbTransferOpeId.getComponent().addItem("--Select-");
			for (int i = 0; i < operationtList.length; i++) {
				pCLbTransferOpeId.getComponent().addItem(operationtList[i]);
			}
		}
	}

	/**
	 * Fetches ERP rows for all selected lots against the selected target product, marks each row
	 * checked, stores the list and draws it with no preselected target items. A null result leaves
	 * both the table and the field unchanged.
	 */
	private void populateLotItemTable() throws UIException, RemoteException {
		//method populate the Lot item table.
		String targetprodID = pCLbTargetProduct.getComponent().getSelectionText();
		final List<String> lots = new ArrayList<String>();
		for (final CLotData data : lotids) {
			lots.add(data.getLotId());
		}

		lotErpAttribbuteList = pCPartsConversionDataIfc.getErpItemAttributes(lots, targetprodID);
		
		if (lotErpAttribbuteList != null) {
			for (int i = 0; i < lotErpAttribbuteList.size(); i++) {
				lotErpAttribbuteList.get(i).setFlag(new CheckBoxEntry(Boolean.valueOf(true)));
			}

			setLotErpAttribbuteList(lotErpAttribbuteList);
			
			TableHelper.updateModelDataLotBased(pCThePartsConversionTable, lotErpAttribbuteList, null, actionType);	
			
		}
	}
	/**
	 * Reset input fields.
	 * 
	 * @throws UIException
	 */

	public void resetInput() throws UIException {

		// Resetting the id to 0 makes the next INSERT save create a new request rather than carry
		// the old id.
		changeReservationReqId = 0;
		lbReasonCommentTextArea.setText("");

		pCLbTransferProduct.getComponent().removeAllItems();
		pCLbTransferRoute.getComponent().removeAllItems();
		pCLbTransferOpeId.getComponent().removeAllItems();
		try {
			// Transfer lists are rebuilt first because populateTransferOperationIdNoList reads the
			// route chosen by populateTransferRouteList.
			populateTransferRouteList();
			populateTransferOperationIdNoList();
		} catch (RemoteException e) {
			LOGGER.error("Exception in resetInput : ", e);
		}

		pCLbTargetProduct.getComponent().removeAllItems();
		pCLbTargetRoute.getComponent().removeAllItems();
		pCLbTargetOpeId.getComponent().removeAllItems();
		pCLbNotificationList.getComponent().removeAllItems();

		

		TableHelper.clearTableData(pCThePartsConversionTable);

		pCLbTargetProduct.getComponent().addItem("--Select-");
		pCLbTargetRoute.getComponent().addItem("--Select-");
		pCLbTargetOpeId.getComponent().addItem("--Select-");
		String[] targetProductList = pCPartsConversionDataIfc.getTargetProdIDForLotBased();

		for (int i = 0; i < targetProductList.length; i++) {
			pCLbTargetProduct.getComponent().addItem(targetProductList[i]);
		}
		pCLbNotificationList.getComponent().addItem("--Select-");
		for (String mailid : mailNotificationList) {
			pCLbNotificationList.getComponent().addItem(mailid);
		}		
	}

	/**
	 * Splits the resource value for key on commas. StringTokenizer drops empty tokens and keeps
	 * surrounding spaces, so "p,,q" gives ["p", "q"] and "p, q" gives ["p", " q"].
	 */
	public List<String> getNotificationMailids(String key) {
		String value = LanguageManager2.getString(key);
		StringTokenizer st = new StringTokenizer(value, ",");
		List<String> mailids = new ArrayList<String>();
		while (st.hasMoreTokens()) {

			mailids.add(st.nextToken());

		}
		return mailids;
	}

	/**
	 * This method is used to get key data.
	 * 
	 * @param data
	 *            the data
	 * @param key
	 *            the key
	 * @param firstItem
	 *            the first item
	 * @return the key data
	 */
	public String[] getKeyData(final Map<String, ArrayList<String>> data, final String key, final String firstItem) {
		// Returns the list for key as an array, or a one-element array holding firstItem when the
		// map has no list for key.
		List<String> list = data.get(key);
		if (list == null) {
			return new String[] { firstItem };
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Displays progress.
	 * 
	 * @param text
	 *            the text
	 */
	public void displayProgress(final String text) {
		pCProgrDlg.display(text);
	}

	/**
	 * Set progress text.
	 * 
	 * @param text
	 *            the text
	 */

	public void setProgressText(final String text) {
		pCProgrDlg.setProgressLabel(text);
	}

	/*
	 * Hides progress
	 */
	public void hideProgress() {
		// The hide is queued on the Swing event thread, so it runs after the current event
		// finishes. The null check covers a dialog that was never created.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (pCProgrDlg != null) {
					pCProgrDlg.hide();
				}
			}
		});
	}

	/**
	 * Checks <code>selText</code> values in <code>box</code>.
	 * 
	 * @param box
	 *            given combo Box
	 * @return true, if contains selected text else false
	 */
	public boolean containsSelectedText(final ComboBox box) {
		// Treats "*" in the selected text as a wildcard by turning it into ".*" and matching each
		// item as a whole, so "AB*" matches "ABC" but not "XABC". Other regex characters in the
		// selection keep their regex meaning.
		boolean contains = false;
		String selText = box.getSelectionText();
		for (int x = 0; x < box.getItemCount(); x++) {
			if (box.getItemAt(x).toString().matches(selText.replace("*", ".*"))) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public UIPlugInInterface getUIPlugIn() {
		return pCPlugInIfc;
	}

	public List<LotErpAttribute> getLotErpAttribbuteList() {
		return lotErpAttribbuteList;
	}

	public void setLotErpAttribbuteList(List<LotErpAttribute> lotErpAttribbuteList) {
		this.lotErpAttribbuteList = lotErpAttribbuteList;
	}

	/**
	 * Resets all fields
	 */
	private void resetValues() {
		// In INSERT mode the bean is dropped too, so populateLotPartConversionBean builds a new
		// one. In EDIT the loaded bean is kept and updated.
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

		if (this.actionType.equals("INSERT"))
			lbpcBean = null;

	}

	/**
	 * Collects user selections.
	 */
	private void collectUserSelection() {
	

		// Casting to String needs each combo's selected item to be a String. The notification
		// combo must have a selection, because toString is called on it.
		transferProduct = (String) pCLbTransferProduct.getComponent().getSelectedItem();
		transferRoute = (String) pCLbTransferRoute.getComponent().getSelectedItem();
		transferOperationIdNo = (String) pCLbTransferOpeId.getComponent().getSelectedItem();
	
		if (null != transferOperationIdNo && !transferOperationIdNo.isEmpty() && !transferOperationIdNo.equalsIgnoreCase("--Select-")) {
			String[] transferOperationIdNoArray = splitOperationIdNo(transferOperationIdNo);

			// Index 0 is the operation number and index 1 the id, matching the "number id" order
			// built in loadDataForEditMode.
			transferOperationNo = transferOperationIdNoArray[0];
			transferOperationId = transferOperationIdNoArray[1];
		}
		targetProduct = (String) pCLbTargetProduct.getComponent().getSelectedItem();
		targetRoute = (String) pCLbTargetRoute.getComponent().getSelectedItem();

		targetOperationIdNo = (String) pCLbTargetOpeId.getComponent().getSelectedItem();
		
		if (null != targetOperationIdNo && !targetOperationIdNo.isEmpty() && !targetOperationIdNo.equalsIgnoreCase("--Select-")) {
			final String[] targetOperationIdNoArray = splitOperationIdNo(targetOperationIdNo);
			targetOperationNo = targetOperationIdNoArray[0];
			targetOperationId = targetOperationIdNoArray[1];
		}
	
	
		notificationList = pCLbNotificationList.getComponent().getSelectedItem().toString();
		reasonComment = lbReasonCommentTextArea.getText().trim();
	}

	/**
	 * Validates all the mandatory fields.
	 * 
	 * @param actionType
	 *            the action type
	 * @return true, if successful
	 */
	private boolean validateRequest(final String actionType) {
		// Runs the mandatory field, ERP selection and notification checks only for "SUBMIT". For
		// every action it replaces lotErpAttribbuteList with rows rebuilt from the table. It stops
		// at the first row with no current ERP number or, under SUBMIT, a checked row with no
		// target ERP item. Returns false if any message was added.
		boolean erpInfoChecked = false;
		boolean isValidInput = true;
		valMsg = new ArrayList<String>();

		if (actionType.equals("SUBMIT")) {
			// collectUserSelection must run first, since these fields are dereferenced and a null
			// here throws.
			if (transferProduct.equals("--Select-") || transferRoute.equals("--Select-")
					|| transferOperationIdNo.equals("--Select-")
					|| targetProduct.equals("--Select-") || targetRoute.equals("--Select-")
					|| targetOperationIdNo.equals("--Select-") || reasonComment.isEmpty()
					|| reasonComment.trim().isEmpty()) {
				valMsg.add("Mandatory fields can not be blank.");
				isValidInput = false;
			}
		}
		if (actionType.equals("SUBMIT")) {
			if ((lotErpAttribbuteList != null) && (lotErpAttribbuteList.size() > 0)) {
				for (LotErpAttribute erpAttribute : lotErpAttribbuteList) {
					if (erpAttribute.getFlag().getState()) {
						erpInfoChecked = true;
						break;
					}
				}
				if (!erpInfoChecked) {
					isValidInput = false;
					valMsg.add("Please select at least one ERP item from the list.");
				}
			} else {
				isValidInput = false;
				valMsg.add(LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0009"));

			}
		}
		// This side effect runs on every validation, so afterwards the field holds table-backed
		// copies whatever the result.
		setLotErpAttribbuteList(getSelectedErpAttributes(lotErpAttribbuteList));

		/*
		 * To prevent submitting request with blank erp item number.
		 */
		for (LotErpAttribute lotErpList : lotErpAttribbuteList != null ? lotErpAttribbuteList : new ArrayList<LotErpAttribute>()) {
			// Rows from getSelectedErpAttributes carry one target entry each, so the placeholder
			// comparison below is the check that applies: a checked row whose target cell reads
			// "--Select-" fails.
			final List<String> targetErpItems = lotErpList.getTargetErpList();
			final String currentERPItem = lotErpList.getErpItemNumber();
			if (null == currentERPItem || currentERPItem.isEmpty()) {
				valMsg.add(LanguageManager2.getString("fabgui.partsconversion.lotbasedPanel.Message.0001"));
				isValidInput = false;
				break;
			} else if (lotErpList.getFlag().getState() && actionType.equals("SUBMIT") &&
					(targetErpItems.isEmpty() || targetErpItems.get(0).equalsIgnoreCase("--Select-"))) {
				valMsg.add("Target Erp Item number should not be empty.");
				isValidInput = false;
				break;
			}
		}

		if (actionType.equals("SUBMIT")) {
			if (notificationList.equals("--Select-")) {
				valMsg.add("Please select notification email id.");
				isValidInput = false;
			}
		}
		return isValidInput;
	}

	/**
	 * This method sets the Parts Conversion Bean.
	 * 
	 * @param event
	 *            When SAVE request is clicked event is 'SAVE'. Any other value
	 *            sets the status SUBMITTED and the event CRIT_CHECK_1_PASS.
	 */
	private void populateLotPartConversionBean(final String event) {
		// INSERT gets a new bean seeded with changeReservationReqId. EDIT keeps the loaded bean
		// and overwrites its fields.
		if (this.actionType.equals("INSERT")) {
			lbpcBean = new LotPartConversionRequestBean();
			lbpcBean.setRequestId(changeReservationReqId);
		}

		if (event.equalsIgnoreCase(PcCrrqProcesEventType.SAVE.getDbName())) {
			lbpcBean.setStatus(PcCrrqStatusType.DRAFT.getDbName());
			lbpcBean.setEvent(PcCrrqProcesEventType.SAVE.getDbName());
		} else {
			lbpcBean.setStatus(PcCrrqStatusType.SUBMITTED.getDbName());
			lbpcBean.setEvent(PcCrrqProcesEventType.CRIT_CHECK_1_PASS.getDbName());
		}

		// checkInputString turns a placeholder selection into an empty string before it reaches
		// the bean.
		lbpcBean.setTransferProduct(checkInputString(transferProduct));
		lbpcBean.setTransferRoute(checkInputString(transferRoute));
		// Operation id and number are written only when an operation was picked; otherwise the
		// bean keeps its earlier values.
		if (transferOperationIdNo != null && !transferOperationIdNo.equals("--Select-")) {
			lbpcBean.setTransferOperationId(checkInputString(transferOperationId));
			lbpcBean.setTransferOpeNum(checkInputString(transferOperationNo));
		}
		lbpcBean.setTargetProduct(checkInputString(targetProduct));
		lbpcBean.setTargetRoute(checkInputString(targetRoute));
		if (targetOperationIdNo != null && !targetOperationIdNo.equals("--Select-")) {
			lbpcBean.setTargetOperationId(checkInputString(targetOperationId));
			lbpcBean.setTargetOpeNum(checkInputString(targetOperationNo));
		}

		lbpcBean.setNotificationList(checkInputString(notificationList));
		lbpcBean.setReasoncomment(reasonComment);
		String user = "";
		try {
			// The requestor falls back to the empty string when the user lookup fails.
			user = pCPlugInIfc.getSecurityManager().getUser();
		} catch (UIException e) {
			LOGGER.error("Could not get logged in username.", e);
		}
		lbpcBean.setRequestor(user);

		// Reads the table again over the rows validateRequest already rebuilt. An empty or null
		// result leaves the bean's existing ERP list in place.
		List<LotErpAttribute> seletedErps = getSelectedErpAttributes(getLotErpAttribbuteList());
		if (null != seletedErps && seletedErps.size() > 0) {
			lbpcBean.setLotErpAttributeList(seletedErps);
		}

	}

	/**
	 * Acts only when the parent is a PcOverviewWindow; from the lot selection window it does
	 * nothing.
	 */
	private void showOverviewPanel() throws RemoteException, UIException {
		boolean isCalledFromOerview = pCParentWindow instanceof PcOverviewWindow;
		if (isCalledFromOerview) {
			((PcOverviewWindow) pCParentWindow).showMainPanel(true);
		}
	}

	/**
	 * @param state enabled state of the lot selection button
	 */
	private void handleLotSelectionButtonState(final boolean state) {
		mBTNGoBack.setEnabled(state);
	}

	/**
	 * Trims only for the comparison, so " --Select- " becomes "" while "X " is returned unchanged.
	 * A null input throws.
	 */
	public String checkInputString(final String inputValue) {
		String input;
		if ("--Select-".equals(inputValue.trim())) {
			input = "";
		} else {
			input = inputValue;
		}
		return input;
	}

	/**
	 * Displays validation error messages.
	 */
	private void showValidationDialog() {
		// Joins all messages from the latest validation, one per line, into a single dialog.
		final StringBuilder errString = new StringBuilder();
		for (String err : valMsg) {
			errString.append(err);
			errString.append('\n');
		}

		OptionPane.showMessageDialog(mLayeredPane, "Validation Messages", "Info", errString.toString(), OptionPane.OPTION_OK);
	}

	/**
	 * Displays error message.
	 * 
	 * @param e
	 *            the exception for which error message has to be shown.
	 */
	private void showErrorDialog(final Exception e, final String errDialogHeader) {
		// Shows the cause's message when there is one, so a wrapped exception shows the inner
		// exception's text.
		final Throwable cause = e.getCause() != null ? e.getCause() : e;
		OptionPane.showMessageDialog(mLayeredPane, errDialogHeader, "Error", cause.getMessage(), OptionPane.OPTION_OK);
	}

	/**
	 * Displays confirmation message.
	 * 
	 * @param dispConfMessage
	 *            the confirmation message that has to be shown.
	 */
	private void showConfimationDialog(final String dispConfMessage) {
		OptionPane.showMessageDialog(mLayeredPane, "Change Reservation Request Confirmation", "Info", dispConfMessage,
				OptionPane.OPTION_OK);

	}

	/**
	 * Splits on spaces into a fixed two-slot array. "10 A" gives ["10", "A"], and a single token
	 * leaves slot 1 null. Null or the placeholder gives two nulls, and three or more tokens throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] splitOperationIdNo(final String operationIdNo) {
		String[] operationIdNoArray = new String[2];

		if (null != operationIdNo && !operationIdNo.equals("--Select-")) {
			StringTokenizer operations = new StringTokenizer(operationIdNo, " ");
			int i = 0;
			while (operations.hasMoreTokens()) {
				operationIdNoArray[i] = operations.nextToken();
				i++;
			}
		}
		return operationIdNoArray;
	}
	
	/**
	 * Picks the header from the first FAIL or WARNING status met in the loop. A list from
	 * filteredVal puts FAIL rows ahead of its appended PASS row, so a failing list gets the
	 * failure header. The result table is added only for a non-empty list.
	 */
	private Panel createCheckPaenl(List<CritCheckDTO> critCheckDTOs) {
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
		final MigLayout approveDialogMl = new MigLayout("wrap", "[grow,fill]", "[][]");
		final Panel wrapperPanel = new Panel(approveDialogMl);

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
			scrollableTable.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollableTable.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			wrapperPanel.add(scrollableTable);
		}
		return wrapperPanel;
	}

	/**
	 * Classifies the results as createCheckPaenl does and shows a fail dialog, a warning dialog or
	 * a plain message. RETURN or OK on the fail dialog sets FAIL. On the warning dialog, RETURN or
	 * OK sets WARNING and CONFIRM sets SUBMITTED. OK on the plain message sets SUBMITTED. The
	 * numeric arguments go to showDialog as they stand.
	 */
	private void showCriteriaCheckResultPanel(final List<CritCheckDTO> critCheckDTOs) throws RemoteException, SiViewException,
			UIException {
		final String dialogHeader = LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0001");

		int checkPaneRes;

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
			final Panel criteriaCheckFailPanel = createCheckPaenl(critCheckDTOs);
			checkPaneRes = OptionPane.showDialog(mLayeredPane, dialogHeader, criteriaCheckFailPanel, 2304);

			if (checkPaneRes == OptionPane.BUTTON_RETURN || checkPaneRes == OptionPane.BUTTON_OK) {
				actionPerformed = CritCheckResultType.FAIL.getDisplayName();
			}
		} else if (checkWarning) {
			final Panel criteriaWarningPanel = createCheckPaenl(critCheckDTOs);
			checkPaneRes = OptionPane
					.showDialog(mLayeredPane, dialogHeader, criteriaWarningPanel, 2432);
			if (checkPaneRes == OptionPane.BUTTON_RETURN || checkPaneRes == OptionPane.BUTTON_OK) {
				actionPerformed = CritCheckResultType.WARNING.getDisplayName();
			} else if (checkPaneRes == OptionPane.BUTTON_CONFIRM) {
				actionPerformed = PcCrrqActionPerformedType.SUBMITTED.getDbName();
			}
		} else {
			int retValue = OptionPane.showMessageDialog(mLayeredPane, LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0001"),
					"Info", (LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0004")), OptionPane.OPTION_OK);
			if (retValue == OptionPane.BUTTON_OK) {
				actionPerformed = PcCrrqActionPerformedType.SUBMITTED.getDbName();
			}
		}
	}

	private ScrollPane createCritCheckTable(final List<CritCheckDTO> critChecks) {
		PartsConversionTable critCheckTable = TableHelper.createCriteriaCheckTable();
		critCheckTable.setName("Criteria Check Table");
		// The criteria table is filled from the given results, with null passed as TableHelper's
		// third argument.
		TableHelper.updateCritCheckTable(critCheckTable, critChecks,null );
		ScrollPane sp = new ScrollPane(critCheckTable);
		return sp;
	}
	
	/**
	 * An empty or null result becomes a single FAIL row. Otherwise all FAIL rows are kept, and
	 * WARNING rows are kept only when there are none. A PASS row with blank fields is appended
	 * whenever no WARNING row was kept. For example, [FAIL, WARNING] gives [FAIL, PASS], [WARNING,
	 * PASS] gives [WARNING], and [PASS] gives one blank PASS row.
	 */
	private List<CritCheckDTO> filteredVal(List<CritCheckDTO> checkResultListAll) {
		List<CritCheckDTO> checkResultList = new ArrayList<CritCheckDTO>();
		if (null != checkResultListAll && !checkResultListAll.isEmpty()) {
			Iterator<CritCheckDTO> itrFail = checkResultListAll.iterator();
			boolean fail = false;
			boolean warning = false;
			while (itrFail.hasNext()) {
				CritCheckDTO cDTO = itrFail.next();
				if (CritCheckResultType.FAIL.getDisplayName().equalsIgnoreCase(cDTO.getStatus())) {
					checkResultList.add(cDTO);
					fail = true;
				}
			}

			Iterator<CritCheckDTO> itrWarning = checkResultListAll.iterator();
			if (!fail) {
				while (itrWarning.hasNext()) {
					CritCheckDTO cDTO = itrWarning.next();
					if (CritCheckResultType.WARNING.getDisplayName().equalsIgnoreCase(cDTO.getStatus())) {
						checkResultList.add(cDTO);
						warning = true;
					}
				}
			}
			if (!warning) {
				CritCheckDTO cDTO = new CritCheckDTO("", CritCheckResultType.PASS.getDisplayName(),
						"");
				checkResultList.add(cDTO);

			}
			return checkResultList;
		} else {
			CritCheckDTO cDTO = new CritCheckDTO("Criteria Checks execution result", CritCheckResultType.FAIL.getDisplayName(),
					"Fail to retrive Criteria Checks info");
			checkResultList.add(cDTO);
			return checkResultList;
		}
	}
	
	/**
	 * Acts only when the lot-selection constructor set the parent, and the cast requires that
	 * parent to be a LotBasedPartsConversionWindow.
	 */
	private void resetlotSelectionPanel() {
		if(pCParentWindowForBackButton!=null){
			((LotBasedPartsConversionWindow)pCParentWindowForBackButton).resetInput();
			pCParentWindowForBackButton.showMainPanel();
		}
	}
		

	/**
	 * Columns of the lot table, each with a header and an integer returned by getValue.
	 * Declaration order is the column order, so positions 2, 3 and 7 are the current product,
	 * current route and target ERP item.
	 */
	public enum ColHeadsLB implements PcTableColumnType {
		COL1("Select", 20),COL2("Lot Id", 20), COL3("Current Product", 50), COL4("Current Route", 50), COL5("Current Operation ID/Operation No", 50),COL6("Sub Lot Type",30),COL7("Current ERP Item", 25), COL8("Target ERP Item", 30), COL9("Customer", 50), COL10("Turnkey Type", 30), COL11("Target", 30),COL12("Execution Status",30);

		private final String displayName;
		private final int intVal;

		private ColHeadsLB(final String lookupName, final int intVal) {
			this.displayName = lookupName;
			this.intVal = intVal;

		}

		@Override
		public int getValue() {
			return this.intVal;
		}

		@Override
		public String displayName() {
			return this.displayName;
		}

		/**
		 * Header names in declaration order, index-aligned with intValues.
		 */
		public static String[] displayNames() {
			final ColHeadsLB[] values = ColHeadsLB.values();
			final String[] names = new String[values.length];

			for (int i = 0; i < values.length; i++) {
				names[i] = values[i].displayName;
			}

			return names;
		}

		/**
		 * Integer values in declaration order, index-aligned with displayNames.
		 */
		public static int[] intValues() {
			final ColHeadsLB[] values = ColHeadsLB.values();
			final int[] intValues = new int[values.length];

			for (int i = 0; i < values.length; i++) {
				intValues[i] = values[i].getValue();
			}

			return intValues;
		}

		/**
		 * Returns the entry at position, or null when position is at or past the end. A negative
		 * position throws ArrayIndexOutOfBoundsException.
		 */
		public static ColHeadsLB at(final int position) {
			ColHeadsLB result = null;

			final ColHeadsLB[] values = ColHeadsLB.values();

			if ((values != null) && (position < values.length)) {
				result = values[position];
			}

			return result;
		}
	}
}
