package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.service.SubConLogic;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CComboBoxEntry;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Tab panel that displays the lot details. Also the shipment panel is
 * included here.
 */
public class CLotDetailsPanel extends Panel implements IShippingConstants,IShippingPanel
{
// Class attributes -----------------------------------------------------------------------------
	private static Logger					log							= Logger.getLogger(CLotDetailsPanel.class);
	private final CShippingMainWindow		                m_ControlWindow;
	private CScriptParameterPanel			                m_NonStdSCPPanel;
    private CShippingLotGUI					                m_CurrentLot;

	/**
	 * Supplies the subcon logic with the script parameters stored on the lot data itself.
	 */
	private static class NonStdTabSubConLogicDelegate implements SubConLogic.SubConLogicDelegate
	{
		@Override
		public List<CUserParameterValue> getScriptParameters(CShippingLotData lotData) {
			return lotData.getScriptParameters();
		}
	}

	protected class CNonStdShipPanel extends CShipPanel 
	{
	// Class attributes -----------------------------------------------------------------------------  
		public final CheckBox				            m_CBNonStdLocateForward;
		public final CheckBox				            m_CBNonStdMoveToBank;
		public final TextField				            m_TFNonStdClaimMemo;
		public final CAutoCompleteComboBox<String> m_TBAvailableNonProBanks; // Panel for available
																								// nonpro
																								// banks
		public final CAutoCompleteComboBox<String> m_CBBankToBankMove;
		public final Label					            m_LBLotWillComeBackActionText;
		final RadioButton						            l_RBLotWillComeBack   = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_RETURNS"));
		final RadioButton						            l_RBLotWillNotComeBack   = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS"));
		final Button							            m_BTNNonStdApply;

	// Constructors ---------------------------------------------------------------------------------
		/**
		 * C'tor
		 * @throws Exception 
		 */
		public CNonStdShipPanel() throws Exception {
			super(new MigLayout("fill", "[fill,grow][][fill,grow]", "[][][grow]"));
			final String l_CheckBoxText;
			String[] l_BankIDs;

			ButtonGroup l_ButtonGroup = new ButtonGroup();

			l_ButtonGroup.add(l_RBLotWillComeBack);
			l_ButtonGroup.add(l_RBLotWillNotComeBack);

			Panel l_PNLLotWillComeBack = new Panel(new MigLayout("fill", "[]", "[]"));
			m_TBAvailableNonProBanks = new CAutoCompleteComboBox<String>(true);
			m_LBLotWillComeBackActionText = new Label("");

			// A missing NONPROBANK list aborts construction. An empty list is accepted and leaves
			// the combo box without entries.
			l_BankIDs = m_ControlWindow.getPropValues("NONSTD_NONPROBANK_IDS");
			if (l_BankIDs == null) {
				log.error("Error while getting NONPROBANK IDs.");
				throw new Exception("Configuration error! Definition of <NONSTD_NONPROBANK_IDS> not found!");
			}

			m_TBAvailableNonProBanks.removeAllItems();
			for (String l_BankID : l_BankIDs) {
				m_TBAvailableNonProBanks.addItem(new CComboBoxEntry<String>(l_BankID, true));
			}

			l_PNLLotWillComeBack.add(m_LBLotWillComeBackActionText, "wrap");
			l_PNLLotWillComeBack.add(m_TBAvailableNonProBanks);

			Panel l_PNLLotWillNotComeBack = new Panel(new MigLayout("fill", "[][]", "[][]"));

			m_CBNonStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD2"));

			String[] l_NonStdShipmentBankIDs = m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK");

			// Unlike the NONPROBANK list, an empty destination-bank list is also rejected. The
			// "lot will not come back" handler selects index 0 of this combo and needs at least
			// one entry.
			if (l_NonStdShipmentBankIDs == null || l_NonStdShipmentBankIDs.length == 0) {
				log.error("Error while getting PARAM_NONSTD_SHIPMENT_DESTINATION_BANK.");
				throw new Exception("Configuration error! Definition of <NONSTD_SHIPMENT_DESTINATION_BANK> not found or empty!");
			}

			l_CheckBoxText = LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS_BANK_TO_BANK");

			m_CBNonStdMoveToBank = new CheckBox(l_CheckBoxText);
			// Never enabled by the user. It is only checked or unchecked by the radio-button
			// listener.
			m_CBNonStdMoveToBank.setEnabled(false);

			m_CBBankToBankMove = new CAutoCompleteComboBox<>(true);

			m_CBBankToBankMove.removeAllItems();
			for (String l_NonStdShipmentBankID : l_NonStdShipmentBankIDs) {
				m_CBBankToBankMove.addItem(new CComboBoxEntry<String>(l_NonStdShipmentBankID, true));

			}

			l_PNLLotWillNotComeBack.add(m_CBNonStdLocateForward, "span 2, wrap");
			l_PNLLotWillNotComeBack.add(m_CBNonStdMoveToBank);
			l_PNLLotWillNotComeBack.add(m_CBBankToBankMove);

			m_TFNonStdClaimMemo = new TextField();

			final Label m_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));

			m_BTNNonStdApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), -1, new CApplyAction());

			l_RBLotWillComeBack.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.SELECTED) {
						l_PNLLotWillComeBack.setEnabled(true);
						m_LBClaimMemo.setEnabled(true);
						m_TFNonStdClaimMemo.setEnabled(true);

						// Choosing "lot returns" always turns ERP data transmission back on,
						// whatever the constructor or setLotData chose before.
						m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
					}
					else {
						l_PNLLotWillComeBack.setEnabled(false);
					}
				}
			});

			l_RBLotWillNotComeBack.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.SELECTED) {
						l_PNLLotWillNotComeBack.setEnabled(true);
						m_LBClaimMemo.setEnabled(true);
						m_TFNonStdClaimMemo.setEnabled(true);
						// The locate-forward box is disabled here and set only through the
						// move-to-bank listener. The whole not-returning subpanel is disabled
						// again right after it was enabled. Only the bank combo is re-enabled
						// afterwards.
						m_CBNonStdLocateForward.setEnabled(false);
						l_PNLLotWillNotComeBack.setEnabled(false);
						// Selecting this fires the change listener on m_CBNonStdMoveToBank, which
						// sets locate-forward from the current lot's bank state. m_CurrentLot must
						// therefore be non-null by the time the user picks this option.
						m_CBNonStdMoveToBank.setSelected(true);
						m_CBBankToBankMove.setEnabled(true);
						// Index 0 always exists because the constructor throws when
						// NONSTD_SHIPMENT_DESTINATION_BANK is missing or empty.
						m_CBBankToBankMove.setSelectedIndex(0);

						m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
					}
					else {
						m_CBNonStdMoveToBank.setSelected(false);
						m_CBBankToBankMove.setEnabled(false);
					}
				}
			});
			// Keeps locate-forward tied to move-to-bank. With move-to-bank on, locate-forward is
			// set only when the lot is not already on a bank. With move-to-bank off,
			// locate-forward is always cleared.
			m_CBNonStdMoveToBank.addChangeListener(new ChangeListener()
			{
				
				@Override
				public void stateChanged(ChangeEvent p_e) {
					if(m_CBNonStdMoveToBank.isSelected()) {
						if(m_CurrentLot.isLotOnBank()) {
							m_CBNonStdLocateForward.setSelected(false);
						}
						else {
							m_CBNonStdLocateForward.setSelected(true);
						}
					}
					else {
						m_CBNonStdLocateForward.setSelected(false);
					}
				}
			});
			// Everything below the radio buttons starts disabled, because neither button is
			// selected yet. The claim memo is enabled by choosing either option and is never
			// disabled again by the listeners.
			l_PNLLotWillComeBack.setEnabled(false);
			l_PNLLotWillNotComeBack.setEnabled(false);
			m_LBClaimMemo.setEnabled(false);
			m_TFNonStdClaimMemo.setEnabled(false);

			add(l_RBLotWillComeBack);
			add(l_RBLotWillNotComeBack, "skip 1, wrap");
			add(l_PNLLotWillComeBack);
			add(new JSeparator(JSeparator.VERTICAL), "growy");
			add(l_PNLLotWillNotComeBack, "wrap");
			add(m_LBClaimMemo, "spanx, split 2");
			add(m_TFNonStdClaimMemo, "growx, wrap");
      
			CButtonPanel cButtonPanel = new CButtonPanel(new Button[]{m_BTNNonStdApply});
			cButtonPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
			cButtonPanel.setOpaque(false);
			
			add(cButtonPanel, "alignx center, spanx");
		
			// Runs at the end of construction and reads m_CurrentLot and m_NonStdSCPPanel, so both
			// must already be set on the outer panel before this inner panel is built. If either
			// is null, construction ends with a NullPointerException.
			String bank = m_CurrentLot.getBankID();
			// ERP transmission starts enabled only for a lot on a configured non-standard
			// destination bank (either list) that is not yet in state SHIPPED. In every other case
			// it starts disabled. The bank lookup is case-insensitive, and the state check ignores
			// case.
			if(CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK"), bank, true)
					|| CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK2"), bank, true)) {
				if(m_CurrentLot.getLotState().getText().equalsIgnoreCase("SHIPPED"))
					m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
				else
					m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
			}
			else {
				m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
			}
		}

	// Method setLotaData --------------------------------------------------------------------------
		/**
		 * Fills the panel with the data of the given lot.
		 * @throws UIException 
		 */
		@Override
		public void setLotData(final CShippingLotGUI p_Lot)  throws UIException {
			// The script parameter panel is filled first, because the subcon checkboxes passed on
			// below belong to it.
			m_NonStdSCPPanel.setLotData(p_Lot);
      
			// Any claim memo from the previously shown lot is cleared.
			m_TFNonStdClaimMemo.setText("");

			// The hint over the NONPROBANK combo depends on where the lot is now: bank-to-bank for
			// a lot on a bank, otherwise a return to a NONPROBANK.
			if (p_Lot.isLotOnBank()) {
				m_LBLotWillComeBackActionText.setText(LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
			}
			else {
				m_LBLotWillComeBackActionText.setText(LanguageManager2.getString("fabgui.shipping.LOT_RETURNS_NONPROBANK"));
			}
			
			NonStdTabSubConLogicDelegate delegate = new NonStdTabSubConLogicDelegate();
			initSubConCheckBoxes(m_NonStdSCPPanel.ymsTriggerCheckBox, m_NonStdSCPPanel.nonProBankInCheckBox, p_Lot, delegate);
		}

		// Method setButtonEnable ----------------------------------------------------------------------
		/**
		 * Enables or disables the apply button.
		 */
		@Override
		public void setApplyButtonEnabled(boolean p_Enable) {
			m_BTNNonStdApply.setEnabled(p_Enable);
		}
	}
}
