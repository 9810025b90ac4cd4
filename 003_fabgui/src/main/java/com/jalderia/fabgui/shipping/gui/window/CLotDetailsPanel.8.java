package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.shipping.CValidationComboBoxModel;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.gui.table.CEDRStatusTableModel;
import com.jalderia.fabgui.shipping.gui.table.CErfStatusTableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextArea;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextField;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
* Dieses Panel stellt die Informationen zu einem Lot dar und ermöglicht diverse
* Aktionen für dieses Lot auszuführen.
*/
public class CLotDetailsPanel extends Panel implements IShippingConstants, IShippingPanel {
	private static Logger log = Logger.getLogger(CLotDetailsPanel.class);

	private final CShippingMainWindow m_ControlWindow;
	private LabeledInput m_TFLotID;
	private LabeledInput m_TFOperation;
	private LabeledInput m_TFChildsActive;
	private LabeledInput m_TFRFB;
	private LabeledInput m_TFMatNr;
	private LabeledInput m_TFSalesOrderInfo;
	private LabeledInput m_TFWaferQty;
	private LabeledInput m_TFDieQty;
	private LabeledInput m_TFScriptParamPPCD;
	private LabeledInput m_TFScriptParamShipDelay;
	private LabeledInput m_TFScriptParamPurpose;
	private LabeledInput m_TFScriptParamSecondPurpose;
	private LabeledInput m_TFSublotType;
	private LabeledInput m_TFBankID;

	private final CValidationComboBoxModel<CERPEntry> m_ShipToFirmModel;
	private CErfStatusTableModel	 m_ERFTableModel;
	private CEDRStatusTableModel m_eDRTableModel;

	private LotNotePanel		lotNotePanel;
	private CScriptParameterPanel	m_StdSCPPanel;
	private CScriptParameterPanel		m_NonStdSCPPanel;
	private CScriptParameterPanel		m_subconSCPPanel;
	private CShipPanel						m_StdShipmentPanel;
	private CShipPanel						m_NonStdShipmentPanel;
	private COtherActionPanel				m_OtherActionPanel;
	private CSubconShipPanel				m_SubconShipmentPanel;
	private CShippingLotGUI             	m_CurrentLot;
	protected boolean						debug = false;

	enum ELotActions {
		StdShipment("StdShipment"), NonStdShipment("NonStdShipment"), SubconShipment("SubconShipment"), OtherActions("OtherActions"), Manual1ERPFeed("Manual 1ERP Feed");

		private final String m_Name;

		ELotActions(String p_Name) {
			m_Name = p_Name;
		}

		@Override
		public String toString() {
			return m_Name;
		}
	}

	private TabbedPane m_TabbedPane = null;

	/**
	 * Builds a save task for the script parameters of one panel, pairing a CTask labelled with the
	 * lot ID with the callable that stores the values.
	 */
	protected CShippingMainWindow.CTaskCallableMapping getScriptParameterSaveTask(final CScriptParameterPanel scpPanel) {
		CTask l_SaveScriptParameterTask = new CTask(this.m_TFLotID.getValue(), LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS"));
		final LinkedList<CUserParameterValue> scriptParameters = new LinkedList<>();

		addScriptParameter(scriptParameters, scpPanel.m_UPShipComment, scpPanel.m_TFShipComment.getText());

		addScriptParameter(scriptParameters, scpPanel.m_UPShipLabelNote, scpPanel.m_TFShipLabelNote.getText());

		addScriptParameter(scriptParameters, scpPanel.m_UP1ERPMatNr, scpPanel.m_TF1ERPMatNr.getText());
		addScriptParameter(scriptParameters, scpPanel.m_UP1ERPSalesOrderInfo, scpPanel.m_TFSalesOrderInfo.getText());

		final String mergedShipToEng = scpPanel.m_TFShipToEngLastName.getText();
		final String mergedShipFromEng = scpPanel.m_TFShipFromEngLastName.getText();
		String valueShipToFirm;
		String valueShipToEng;
		String valueShipFromEng;
		// The branch decides what is saved for ship-to firm and engineers: NonStdShipment takes
		// the combo selection, SubconShipment the stored subcon firm, StdShipment blanks all
		// three, and any other type leaves the firm untouched by passing null.
		if (scpPanel.m_Type.equals(ELotActions.NonStdShipment)) {
			CERPEntry selectedItem = (CERPEntry) scpPanel.m_TFShipToFirm.getSelectedItem();
			valueShipToFirm = (selectedItem == null) ? "" : selectedItem.toString();
			valueShipToEng = mergedShipToEng;
			valueShipFromEng = mergedShipFromEng;
			// With no firm selected the paid-by parameter and its remembered original are reset to
			// empty before the paid-by value is read from its combo.
			if(selectedItem == null){
				scpPanel.m_UPShipPaidBy.setValue("");
				scpPanel.m_UPShipPaidByOrig = "";
			}
			addScriptParameter(scriptParameters, scpPanel.m_UPShipPaidBy, (String) scpPanel.m_TFShipPaidBy.getSelectedItem());
			addScriptParameter(scriptParameters, scpPanel.m_UPPurchaseOrder, scpPanel.m_TFPurchaseOrder.getText());
		} else if (scpPanel.m_Type.equals(ELotActions.SubconShipment)) {
			// A null subcon firm is saved as an empty string, so this branch always writes the
			// ship-to firm parameter.
			valueShipToFirm = scpPanel.m_SubconShipToFirm==null ? "" : scpPanel.m_SubconShipToFirm;
			valueShipToEng = mergedShipToEng;
			valueShipFromEng = mergedShipFromEng;
			// These three parameters are added directly after setting their values, without going
			// through addScriptParameter, so they are always part of the save list for subcon
			// shipments.
			scpPanel.m_UPTurnKeyType.setValue(scpPanel.m_TFTurnKeyType.getText());
			scriptParameters.add(scpPanel.m_UPTurnKeyType);
			scpPanel.m_UPSubConIDBump.setValue(scpPanel.m_TFSubConIDBump.getText());
			scriptParameters.add(scpPanel.m_UPSubConIDBump);
			scpPanel.m_UPSubConIDSort.setValue(scpPanel.m_TFSubConIDSort.getText());
			scriptParameters.add(scpPanel.m_UPSubConIDSort);
		} else if (scpPanel.m_Type.equals(ELotActions.StdShipment)) {
			valueShipToFirm = "";
			valueShipToEng = "";
			valueShipFromEng = "";
		} else {
			// Null here means the ship-to firm parameter is not added at all, unlike the empty
			// string used for StdShipment, which is saved and clears the value.
			valueShipToFirm = null;
			valueShipToEng = mergedShipToEng;
			valueShipFromEng = mergedShipFromEng;
		}
		addScriptParameterIfNotNull(scriptParameters, scpPanel.m_UPShipToFirm, valueShipToFirm);
		addScriptParameter(scriptParameters, scpPanel.m_UPShipToEng, valueShipToEng);
		addScriptParameter(scriptParameters, scpPanel.m_UPShipFromEng, valueShipFromEng);

		// The values are copied into an array now, so the task later saves exactly what the panel
		// held when the task was built.
		final CUserParameterValue[] l_Values = scriptParameters.toArray(new CUserParameterValue[0]);
		// The callable runs later as a task; it reads the lot ID from the field at call time, not
		// at build time.
		Callable<Void> l_SaveScriptParameterCallable = new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				// Database call to save the ScriptParameter for the Lot
				IShippingDataManager l_Mgr = (IShippingDataManager) CLotDetailsPanel.this.m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
				l_Mgr.saveScriptParameters(CLotDetailsPanel.this.m_TFLotID.getValue(), l_Values, CLotDetailsPanel.this.m_ControlWindow.getUser(), CLotDetailsPanel.this.m_ControlWindow.getUserPassword());
				return null;
			}
		};
		return new CShippingMainWindow.CTaskCallableMapping(l_SaveScriptParameterTask, l_SaveScriptParameterCallable);
	}

	protected class CRefreshRunnable extends RefreshRunnable {
		private ELotActions m_theTab;
		private String m_theLabelNote;

		public CRefreshRunnable(ELotActions theTab, String theLabelNote) {
			// Refreshes the current lot's lot information and script parameters, then reopens the
			// given tab with the given label note.
			super(CLotDetailsPanel.this.m_ControlWindow, Arrays.asList(CLotDetailsPanel.this.m_CurrentLot), new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotInformation, CCheckRequest.ECheckRequest.ScriptParameter });
			m_theTab = theTab;
			m_theLabelNote = theLabelNote;
		}

		/**
		 * This constructor leaves the tab and label note null, so after the refresh no tab is
		 * selected explicitly by setLotData.
		 */
		public CRefreshRunnable(CCheckRequest.ECheckRequest[] p_CheckRequests) {
			super(CLotDetailsPanel.this.m_ControlWindow, Arrays.asList(CLotDetailsPanel.this.m_CurrentLot), p_CheckRequests);
		}

		@Override
		public void doAdditionalTasks() throws Exception {
			 // setLotData touches Swing components, so it runs on the event thread and the refresh
			 // waits until it finishes.
			 CUtils.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try{
						CLotDetailsPanel.this.setLotData(CLotDetailsPanel.this.m_CurrentLot, CRefreshRunnable.this.m_theTab, CRefreshRunnable.this.m_theLabelNote);
					}catch(Exception p_Ex){
						// The waiting bar is hidden first so the error dialog is not left behind
						// it.
						CLotDetailsPanel.this.m_ControlWindow.getWaitingBarDialog().hide();
						OptionPane.showMessageDialog(CLotDetailsPanel.this.m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
								CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_REFRESH_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()), 1);
					}
				}
			 });
		}
	}

	/**
	 * StdShipment and SubconShipment get their own panel fields; every other type, including
	 * OtherActions and Manual1ERPFeed, replaces the non-standard panel.
	 */
	protected CTransparentPanel createScriptParamPanel(ELotActions type) throws UIException {
		if (type == ELotActions.StdShipment) {
			m_StdSCPPanel = new CScriptParameterPanel(type);
			return m_StdSCPPanel;
		} else if (type == ELotActions.SubconShipment) {
			m_subconSCPPanel = new CScriptParameterPanel(type);
			return m_subconSCPPanel;
		} else
			m_NonStdSCPPanel = new CScriptParameterPanel(type);
		return m_NonStdSCPPanel;
	}

	protected class CCancelAction extends UIAction {
		@Override
		protected void onAction(ActionEvent p_theData) throws UIException {
			log.debug(">> CCancelAction:onAction()");
			m_ControlWindow.showOverviewPanel();
			log.debug("<< CCancelAction:onAction()");
		}
	}

	/**
	 * Fills the header fields from the lot, refreshes the ERF, eDR and lot note tables, rebuilds
	 * the action panel and then selects a tab.
	 */
	public void setLotData(CShippingLotGUI p_Lot, ELotActions theTab, String theLabelNote) throws Exception {
		log.debug(">> setLot()");
		this.m_CurrentLot = p_Lot;
		((TextField) this.m_TFLotID.getComponent()).setText(p_Lot.getLotID());
		((TextField) this.m_TFOperation.getComponent()).setText(p_Lot.getOperationID());
		((TextField) this.m_TFSublotType.getComponent()).setText(p_Lot.getSubLotType());
		((TextField) this.m_TFBankID.getComponent()).setText(p_Lot.getBankID());
		((TextField) this.m_TFDieQty.getComponent()).setText(((Integer) p_Lot.getTotalGoodDieCount().getResultData()).toString());
		((TextField) this.m_TFWaferQty.getComponent()).setText("" + p_Lot.getWaferData().length);
		((TextField) this.m_TFRFB.getComponent()).setText(p_Lot.getScriptParameter("RFB").getValue());
		((TextField) this.m_TFMatNr.getComponent()).setText(p_Lot.getScriptParameter("ERPItem").getValue());
		((TextField) this.m_TFSalesOrderInfo.getComponent()).setText(p_Lot.getScriptParameter("ERPSalesOrder").getValue());
		((TextField) this.m_TFScriptParamPPCD.getComponent()).setText(p_Lot.getScriptParameter("PPCD").getValue());
		((TextField) this.m_TFScriptParamShipDelay.getComponent()).setText(p_Lot.getScriptParameter("ShipDelay").getValue());
		((TextField) this.m_TFScriptParamPurpose.getComponent()).setText(p_Lot.getScriptParameter("Purpose").getValue());
		((TextField) this.m_TFScriptParamSecondPurpose.getComponent()).setText(p_Lot.getScriptParameter("SecondPurpose").getValue());
		((TextField) this.m_TFScriptParamSecondPurpose.getComponent()).setText(p_Lot.getScriptParameter("SecondPurpose").getValue());
		((TextField) this.m_TFScriptParamSecondPurpose.getComponent()).setText(p_Lot.getScriptParameter("SecondPurpose").getValue());

		// Active child lots are shown as a bold red YES; otherwise NO is bold in the default text
		// colour, taken from a fresh TextField.
		if (p_Lot.isChildsActive()) {
			((TextField) this.m_TFChildsActive.getComponent()).setText(LanguageManager2.getString("fabgui.shipping.YES"));
			((TextField) this.m_TFChildsActive.getComponent()).setFont(new TextField().getFont().deriveFont(Font.BOLD));
			((TextField) this.m_TFChildsActive.getComponent()).setForeground(Color.RED);
		} else {
			((TextField) this.m_TFChildsActive.getComponent()).setText(LanguageManager2.getString("fabgui.shipping.NO"));
			TextField l_ReferenceTF = new TextField();
			((TextField) this.m_TFChildsActive.getComponent()).setFont(l_ReferenceTF.getFont().deriveFont(Font.BOLD));
			((TextField) this.m_TFChildsActive.getComponent()).setForeground(l_ReferenceTF.getForeground());
		}

		this.fillErfTable(p_Lot);
		this.filleDRTable(p_Lot);
		this.fillLotNoteTable(p_Lot);

		// The action panel is rebuilt before the sub-panels below are checked, so the null checks
		// see the panels created for this lot.
		this.createLotActionPanel(p_Lot);

		if (this.m_StdShipmentPanel != null) {
			this.m_StdShipmentPanel.setLotData(p_Lot);
		}
		if (this.m_NonStdShipmentPanel != null) {
			this.m_NonStdShipmentPanel.setLotData(p_Lot);
		}
		// When a subcon shipment panel exists its tab is always selected, overriding the requested
		// tab.
		if (this.m_SubconShipmentPanel != null) {
			this.m_SubconShipmentPanel.setLotData(p_Lot);
			theTab = ELotActions.SubconShipment;
		}
		if (this.m_OtherActionPanel != null) {
			this.m_OtherActionPanel.setLotData(p_Lot);
		}

		// A null tab leaves the current selection as it is.
		if (theTab!=null)
			this.selectTab(theTab);
		log.debug("<< setLot()");
	}

	/**
	 * Matches tabs by the enum's display name, so tab titles must equal those names, e.g. "Manual
	 * 1ERP Feed"; if none matches nothing changes.
	 */
	public void selectTab(ELotActions tabName) {
		for (int i = 0; i < this.m_TabbedPane.getTabCount(); i++) {
			if (this.m_TabbedPane.getTabName(i).equals(tabName.toString())) {
				this.m_TabbedPane.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Replaces the ship-to firm list with the given entries and validates them all once after
	 * adding.
	 */
	public void setERPAddresses(List<CERPEntry> p_Entries) {
		this.m_ShipToFirmModel.removeAllElements();
		for (CERPEntry l_Entry : p_Entries) {
			this.m_ShipToFirmModel.addElement(l_Entry);
		}
		this.m_ShipToFirmModel.validateAllElements();
	}

	/**
	 * Returns the combo entry whose ship-to location equals the name; if none matches, a new entry
	 * with only that location is returned, so the result is never null.
	 */
	protected CERPEntry get1ERPSelectedComboBoxItem(CAutoCompleteComboBox<CERPEntry> p_ComboBox, String p_ItemName) {
		CERPEntry l_Entry = null;
		for (int i = 0; i < p_ComboBox.getItemCount(); i++) {
			l_Entry = p_ComboBox.getItemAt(i);
			if (l_Entry.getShipTolocation().equals(p_ItemName)) {
				break;
			}
			// Reset so that, after the loop ends without a match, the last inspected entry is not
			// returned.
			l_Entry = null;
		}
		if (l_Entry == null) {
			l_Entry = new CERPEntry();
			l_Entry.setShipTolocation(p_ItemName);
		}
		return l_Entry;
	}

	private void filleDRTable(CShippingLotGUI p_lot) {
		log.debug(">> filleDRTable()");

		this.m_eDRTableModel.clear();
		// The eDR data rows go in before the MRB object.
		this.m_eDRTableModel.add(p_lot.getEDRData().getEDRData());

		this.m_eDRTableModel.add(p_lot.getEDRData().getMRBObject());

		log.debug("<< filleDRTable()");
	}

	private void fillErfTable(CShippingLotGUI p_lot) {
		log.debug(">> fillErfTable()");
		this.m_ERFTableModel.clear();
		// One ERF table row per spec ID, in the order the spec IDs are returned.
		for (String l_SpecID : p_lot.getErfData().getSpecIDs()) {
			ERFShipmentRecord l_Record = p_lot.getErfData().get(l_SpecID);
			this.m_ERFTableModel.add(l_Record);
		}
		log.debug("<< fillErfTable()");
	}

	private void fillLotNoteTable(CShippingLotGUI p_lot) {
		log.debug(">> fillErfTable()");
		this.lotNotePanel.getLotNoteTableModel().clear();
		this.lotNotePanel.getLotNoteTableModel().add(p_lot.getLotNoteInfo());
		log.debug("<< fillErfTable()");
	}

	public String getLotID() {
		return this.m_TFLotID.getValue();
	}

	@Override
	public void install(CShippingMainWindow p_Window) {
		//Not Implemented
	}

	@Override
	public void uninstall(CShippingMainWindow p_Window) {
		//Not Implemented
	}

	public class CScriptParameterPanel extends CTransparentPanel {
		private CUserParameterValue m_UP1ERPMatNr;
		private CUserParameterValue m_UP1ERPSalesOrderInfo;
		private CUserParameterValue m_UPPurchaseOrder;
		private CUserParameterValue m_UPCustomerNCSLInfo;
		private CUserParameterValue m_UPCustomerNCSLPrintFlag;
		private CUserParameterValue m_UPCustomerQualityCode;
		private CUserParameterValue m_UPCustomerLotGrade;
		private CUserParameterValue m_UPShipLabelNote;
		private CUserParameterValue m_UPShipPaidBy;
		private String m_UPShipPaidByOrig;
		private CUserParameterValue m_UPShipToFirm;
		private CUserParameterValue m_UPShipToEng;
		private CUserParameterValue m_UPShipFromEng;
		private CUserParameterValue m_UPShipComment;
		private CUserParameterValue m_UPTurnKeyType;
		private CUserParameterValue m_UPSubConIDBump;
		private CUserParameterValue m_UPSubConIDSort;

		private CChangeMarkTextField m_TF1ERPMatNr;
		private CChangeMarkTextField m_TFCustItem;
		private Label m_LBCustItem;
		private CChangeMarkTextField m_TFSalesOrderInfo;
		private Button showErpItemsButton;
		private CChangeMarkTextField m_TFCostCenter;
		private CAutoCompleteComboBox<CERPEntry> m_TFShipToFirm;
		private CChangeMarkTextField m_TFShipToEngLastName;
		private CChangeMarkTextField m_TFShipFromEngLastName;
		private CChangeMarkTextField m_TFShip1ERPCode;
		private CChangeMarkTextField m_TFShipComment;
		private CChangeMarkTextArea m_TFShipToAddress;
		private CChangeMarkTextArea m_TFShipLabelNote;
		private CChangeMarkTextField m_TFTurnKeyType;
		private CChangeMarkTextField m_TFSubConIDBump;
		private CChangeMarkTextField m_TFSubConIDSort;
		private CChangeMarkTextField m_TFPurchaseOrder;
		private CAutoCompleteComboBox<String> m_TFShipPaidBy;
		private CShippingLotGUI m_lotData = null;

		/**
		 * Lets value changes made by code skip the change listeners.
		 */
		private AtomicBoolean m_BypassChangeListeners;
		private ELotActions m_Type = null;

		private CheckBox m_CB1ERPDataTransmission;
		private CheckBox ymsTriggerCheckBox;
		private CheckBox nonProBankInCheckBox;
		private CheckBox b2bCheckBox;
		private AtomicBoolean  trackedInAsmView;
		/**
		 * Starts empty, and the save task also maps null to empty, so the subcon ship-to firm is
		 * never saved as null.
		 */
		private String m_SubconShipToFirm="";

		/**
		 * The type must be set before guiInit and listenerInit run; the save task later branches
		 * on it.
		 */
		public CScriptParameterPanel(ELotActions type) throws UIException {
			m_Type = type;
			guiInit();
			listenerInit();
		}
	}
}
