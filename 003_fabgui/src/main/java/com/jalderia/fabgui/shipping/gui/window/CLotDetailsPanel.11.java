package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import java.awt.Component;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class CLotDetailsPanel extends Panel implements IShippingConstants, IShippingPanel {
	private static Logger log = org.apache.log4j.Logger.getLogger(CLotDetailsPanel.class);
	
	/**
	 * Holds the script parameters sent to the backend for one kind of shipment.
	 */
	public class CScriptParameterPanel extends CTransparentPanel {
		private CUserParameterValue m_UPCustomerNCSLPrintFlag;
		private CUserParameterValue m_UPCustomerQualityCode;
		private CUserParameterValue m_UPCustomerLotGrade;
		private CUserParameterValue m_UPShipLabelNote;
		private CUserParameterValue m_UPShipPaidBy;


		/**
		 * @param mPCustomerNCSLPrintFlag the m_UPCustomerNCSLPrintFlag to set
		 */
		public void setUPCustomerNCSLPrintFlag(CUserParameterValue mPCustomerNCSLPrintFlag) {
			m_UPCustomerNCSLPrintFlag = mPCustomerNCSLPrintFlag;
		}
		/**
		 * @param mPCustomerQualityCode the m_UPCustomerQualityCode to set
		 */
		public void setUPCustomerQualityCode(CUserParameterValue mPCustomerQualityCode) {
			m_UPCustomerQualityCode = mPCustomerQualityCode;
		}
		/**
		 * @param mPCustomerLotGrade the m_UPCustomerLotGrade to set
		 */
		public void setUPCustomerLotGrade(CUserParameterValue mPCustomerLotGrade) {
			m_UPCustomerLotGrade = mPCustomerLotGrade;
		}
		/**
		 * @param mPShipLabelNote the m_UPShipLabelNote to set
		 */
		public void setUPShipLabelNote(CUserParameterValue mPShipLabelNote) {
			m_UPShipLabelNote = mPShipLabelNote;
		}
		/**
		 * @param mPShipPaidBy the m_UPShipPaidBy to set
		 */
		public void setUPShipPaidBy(CUserParameterValue mPShipPaidBy) {
			m_UPShipPaidBy = mPShipPaidBy;
		}
	}

	/**
	 * The reference to the main shipping window.
	 */
	private final CShippingMainWindow m_ControlWindow;

	private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();
	/**
	 * Script parameter panel for standard shipments
	 */
	private CScriptParameterPanel m_StdSCPPanel;
	/**
	 * Script parameter panel for non standard shipments
	 */
	private CScriptParameterPanel m_NonStdSCPPanel;
	/**
	 * Script parameter panel for subcon shipments
	 */
	private CScriptParameterPanel m_subconSCPPanel;
	/**
	 * The current lot.
	 */
	private CShippingLotGUI m_CurrentLot;
	
	/**
	 * Sets the column's preferred width to fit its header and cells, plus the margin on each side.
	 */
	public void packColumn(Table table, int vColIndex, int margin) {
		// The returned model is not used; the width comes from the column model and renderers
		// alone.
		table.getModel();
		TableColumnModel colModel = table.getColumnModel();

		TableColumn col = colModel.getColumn(vColIndex);
		int width = 0;
		TableCellRenderer renderer = col.getHeaderRenderer();
		if (renderer == null) {
			renderer = table.getTableHeader().getDefaultRenderer();
		}
		// The header is measured first so a column whose cells are all narrower than its title is
		// still wide enough for the title.
		Component comp = renderer.getTableCellRendererComponent(table, col.getHeaderValue(),false, false, 0, 0);
		width = comp.getPreferredSize().width;

		
		for (int r=0; r<table.getRowCount(); r++) {
			renderer = table.getCellRenderer(r, vColIndex);
			comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
			width = Math.max(width, comp.getPreferredSize().width);
		}
		// Margin is added on both sides, e.g. widest content 80 with margin 3 gives a preferred
		// width of 86.
		width +=  2*margin;
		col.setPreferredWidth(width);
	}

	public void sendData(String shippingType, List<CShippingWaferData> newWaferList ,
			String defaultWaferType, boolean subConShipment) throws Exception {
		try{
			IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
			// Types matching neither the standard nor the subcon property fall through to the
			// non-standard panel, so an unknown type is read from that panel.
			CScriptParameterPanel scpPanel = getCurrentScpPanel(shippingType);
			CShippingLotData lotData = scpPanel.getLotData();
			boolean stdShipment = true;
			
			// Any type other than the configured non-standard value, including subcon, is sent as
			// a standard shipment; only the exact non-standard property value clears the flag.
			if(shippingType.equals(m_ControlWindow.getPropValue("1ERP_XML_NONSTDSHIPMNT"))){
				stdShipment = false;
			}

			lotData.setScriptParameter("ERPItem", scpPanel.m_UP1ERPMatNr.getValue());
			lotData.setScriptParameter("ShipLabelNote", CUtils.replaceChars(scpPanel.m_UPShipLabelNote.getValue()));
			lotData.setScriptParameter("ERPSalesOrder", CUtils.replaceChars(scpPanel.m_UP1ERPSalesOrderInfo.getValue()));
			lotData.setScriptParameter("CustomerNCSLInformation", CUtils.replaceChars(scpPanel.m_UPCustomerNCSLInfo.getValue()));
			lotData.setScriptParameter("CustomerNCSLPrintFlag", scpPanel.m_UPCustomerNCSLPrintFlag.getValue());

			lotData.setScriptParameter("CustomerQualityCode", scpPanel.m_UPCustomerQualityCode.getValue());
			lotData.setScriptParameter("CustomerLotGrade", scpPanel.m_UPCustomerLotGrade.getValue());

			lotData.setScriptParameter("TurnkeySubconIDBump", scpPanel.m_UPSubConIDBump.getValue());
			lotData.setScriptParameter("TurnkeySubconIDSort", scpPanel.m_UPSubConIDSort.getValue());
			lotData.setScriptParameter("PurchaseOrder", CUtils.replaceChars(scpPanel.m_UPPurchaseOrder.getValue()));
			lotData.setScriptParameter("ShipToFirm", scpPanel.m_UPShipToFirm.getValue());
			lotData.setScriptParameter("ShipToEngineer", scpPanel.m_UPShipToEng.getValue());
			lotData.setScriptParameter("ShipFromEngineer", scpPanel.m_UPShipFromEng.getValue());
			lotData.setScriptParameter("ShipPaidBy", scpPanel.m_UPShipPaidBy.getValue());
			// The original paid-by value is passed as stored, while the edited value beside it
			// comes from the field's current value.
			lotData.setScriptParameter("ShipPaidByOrig", scpPanel.m_UPShipPaidByOrig);
			lotData.setScriptParameter("ShipToLocation", scpPanel.m_TFShip1ERPCode.getText());
			lotData.setScriptParameter("CostCenter", scpPanel.m_TFCostCenter.getText());

			// Customer initials are only added for non-standard shipments whose ship-to firm
			// selector exists and has a selection; otherwise no initials parameter is set by this
			// method.
			if(shippingType.equals(m_ControlWindow.getPropValue("1ERP_XML_NONSTDSHIPMNT")) && scpPanel.m_TFShipToFirm != null) {
				CERPEntry l_CurrentSelectedEntry = (CERPEntry) scpPanel.m_TFShipToFirm.getSelectedItem();
				if(l_CurrentSelectedEntry != null) {
					lotData.setScriptParameter("CustomerInitials", l_CurrentSelectedEntry.getInitials());
				}		
			}

			lotData.setB2bInterface(scpPanel.b2bCheckBox.isSelected());
			lotData.setCustomerItem(scpPanel.m_TFCustItem.getText());
			String request = l_Mgr.sendERPRequest(lotData, newWaferList, stdShipment,subConShipment,defaultWaferType,m_ControlWindow.getUser(),m_ControlWindow.getUserPassword());
			System.out.println(request);
		}catch(Exception e){
			log.error("Error occurred in sending shipment:: " +CUtils.geetDeepestCauseMessage(e) );
			throw e;
		}
	}
	
	/**
	 * @return the script parameter panel for the given shipping type
	 */
	public CScriptParameterPanel getCurrentScpPanel(String shippingType) {
		// The shipping type is compared with equals on the caller's string, so a null type throws
		// before any property lookup.
		if(shippingType.equals(m_ControlWindow.getPropValue("1ERP_XML_STDSHIPMNT"))) {
			return m_StdSCPPanel;
		}
		else if(shippingType.equals(m_ControlWindow.getPropValue("1ERP_XML_SUBCONSHIPMNT"))) {
			return m_subconSCPPanel;
		}
		else {
			return m_NonStdSCPPanel;
		}
	}

	/**
	 * Returns true when the customer code is configured for B2B and the ship-to
	 * is not in the configured exception list.
	 */
	public boolean determineB2BFlag(String customerCode, String shipTo) throws UIException {
		Configuration config = m_ControlWindow.getConfigurationValues();
		// The exception list is read only after the customer code matches, so a customer outside
		// the B2B list never needs that key.
		String[] customerCodes = config.getMandatoryStringArray(configKeys.NONSTD_SHIPPING_B2B_CustomerCodes, 0, Integer.MAX_VALUE);
		// A set gives exact, case-sensitive membership; duplicates in the configured array make no
		// difference.
		Set<String> customerCodeSet = new HashSet<>(Arrays.asList(customerCodes));
		if (!customerCodeSet.contains(customerCode)) {
			return false;
		}
		
		String[] shipToExceptions = config.getMandatoryStringArray(configKeys.NONSTD_SHIPPING_B2B_ShipToExceptionList, 0, Integer.MAX_VALUE);
		// A ship-to found here vetoes B2B even for a listed customer, e.g. codes {A, B} with
		// exceptions {X}: (A, Y) is true, (A, X) is false, (C, Y) is false.
		Set<String> shipTopExceptionSet = new HashSet<>(Arrays.asList(shipToExceptions));
		if (shipTopExceptionSet.contains(shipTo)) {
			return false;
		}
		
		return true;
	}

	public void determineLabelNote() {
		try {

			UIPlugInInterface uiPlugIn = this.m_ControlWindow.getUIPlugIn();
			UIServiceInterface serviceManager = uiPlugIn.getServiceManager();
			IShippingDataManager l_Mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
			final String category = m_ControlWindow.getPropValue("SHIP_CONFIG_CATEGORY1");
			final String rfb =	m_CurrentLot.getScriptParameter("RFB").getValue();
			String text = m_CurrentLot.getScriptParameter("ShipLabelNote").getValue();
			text = (text != null)?text : "";
			// The RFB value is appended once, after a space, only when it is non-blank and not
			// already in the note, so repeated calls do not stack it.
			if (rfb != null && rfb.trim().length() > 0 && text.indexOf(rfb) == -1) {
				text = text + " "+ rfb;
			}
			String value = l_Mgr.getConfigDataValueEntry(category, m_CurrentLot.getProductID());
			// No config entry for this product leaves the field unchanged, even when an RFB value
			// would have been appended.
			if(value!=null) {
				// The duplicate check looks at the non-standard panel's current text, but the new
				// text is built from the lot's stored note, so any manual edits in the field are
				// replaced.
				if (m_NonStdSCPPanel.m_TFShipLabelNote.getText().indexOf(value) == -1) {
					// With a stored note "N", RFB "R" and config value "V", the field becomes "N R
					// V"; with no stored note it becomes " R V", keeping the leading space.
					m_NonStdSCPPanel.m_TFShipLabelNote.setText(text + " " + value);
				}
			}
		} catch (UIException e) {
			e.printStackTrace();
		}
	}

}
