package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.ErpItemInfo;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckFactory;
import com.jalderia.fabgui.shipping.gui.window.CShippingMainWindow.CTaskCallableMapping;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class CLotDetailsPanel extends Panel implements IShippingConstants,IShippingPanel
{
    private static Logger log = Logger.getLogger( CLotDetailsPanel.class );

    private final CShippingMainWindow m_ControlWindow;

    private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();

    private CShippingLotGUI m_CurrentLot;

    
    private CScriptParameterPanel m_NonStdSCPPanel;

	protected boolean debug = false;

	
	/**
	 * The toString value is the display name. Manual1ERPFeed differs from its constant name.
	 */
	enum ELotActions {
		StdShipment("StdShipment"),
		NonStdShipment("NonStdShipment"),
		SubconShipment("SubconShipment"),
		OtherActions("OtherActions") ,
		Manual1ERPFeed("Manual 1ERP Feed");
        private final String m_Name;

	    ELotActions(String p_Name) {
	    	m_Name = p_Name;
	    }

	    public String toString() {
	    	return m_Name;
	    }
	}

	/**
	 * The sub-panel for a non-standard shipment. Its apply action checks the lot, asks for
	 * confirmation where needed, and queues the move and transfer tasks.
	 */
	protected class CNonStdShipPanel extends CShipPanel {
	    public final CheckBox m_CBNonStdMoveToBank;
		public final TextField m_TFNonStdClaimMemo;
		public final CAutoCompleteComboBox<String> m_TBAvailableNonProBanks;
		public final CAutoCompleteComboBox<String> m_CBBankToBankMove;
		
		final RadioButton l_RBLotWillComeBack = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_RETURNS"));
		final RadioButton l_RBLotWillNotComeBack = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS"));

		
		protected class CApplyAction extends UIAction {

			protected void onAction(ActionEvent p_theData) throws UIException {

				log.debug(">> CApplyAction:onAction()");
				try {

					// A one-element array, so the pre-checks can store a wafer type that the 1ERP
					// transfer callable reads later. A plain local would have to be effectively
					// final and could not be reassigned.
					String[] defaultWaferType = new String[]{null};
					List<PreCheck<CShippingLotGUI>> checkList = PreCheckFactory.createNonStdShippingChecks(m_ControlWindow,null);
					// A true result ends the action before any task is queued, so nothing has been
					// changed at that point.
					if (handlePreChecksAndCheckForAbort(checkList, defaultWaferType)) return;
					
					// The tasks run in the order they are added. Saving the script parameters
					// comes first, then the bank moves, then the 1ERP transfer and the YMS
					// trigger.
					ArrayList<CTaskCallableMapping> l_TasksToDo = new ArrayList<CTaskCallableMapping>();

					// First save the SCriptparameter Settings for this lot
					l_TasksToDo.add(getScriptParameterSaveTask(m_NonStdSCPPanel));

					final String l_ClaimMemo = m_TFNonStdClaimMemo.getText();
					final String l_LotID = m_CurrentLot.getLotID();
					
					// Special Handling of some sub lot types not intended for NonStdShipment
					if(CUtils.contains(m_ControlWindow.getPropValues("SUBLOTTYPES_WARN_NONSTDSHIPMENT"), m_CurrentLot.getSubLotType(), true) == false)
					{
						// the lot seems to be okay
					}
					else
					{
						// The SubLotType is not OK for a NonStandardShipment
						int[] l_Result = new int[1];
	                    // The dialog is shown through invokeAndWait so the answer is written into
	                    // l_Result before it is read below. The one-element array lets the
	                    // Runnable return that value.
	                    CUtils.invokeAndWait(new Runnable(){
	                          public void run(){
		                		String title = LanguageManager2.getString("fabgui.shipping.WARNING");
		                		String text = MessageFormat.format(CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.WARNING_SUBLOTTYPE2")), m_CurrentLot.getSubLotType()); 	                		
	                            
		                        l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, title,  "Warning",text, 1030);
	                          }
	                        });
		                	// A dialog result of 4 ends the action with no task queued. Any other
		                	// result goes on with the shipment despite the warning.
		                	if (l_Result[0] == 4) {
		                		return;
		                	}
					}

					if (m_NonStdSCPPanel.b2bCheckBox.isSelected())
					{
						// Special handling if the lot is B2B allowed
						final Configuration config = m_ControlWindow.getConfigurationValues();
						// Verify purchase order
						if (!isValidPurchaseOrder(config, m_NonStdSCPPanel.m_TFPurchaseOrder.getText())) {
							int[] l_Result = new int[1];
		                    CUtils.invokeAndWait(new Runnable() {
		                    	@Override
		                    	public void run() {
			                		String title = LanguageManager2.getString("fabgui.shipping.WARNING");
			                		String text = LanguageManager2.getString("fabgui.shipping.WARNING_PURCHASE_ORDER");

			                        l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, title, "Warning", text, 1030);
		                    	}
		                    });
			                // On any result other than 4, the B2B option is cleared and the code
			                // goes on. It still runs the ERP item lookup below, because this block
			                // was entered on the earlier selection.
			                if (l_Result[0] == 4) {
			                	return;	// Pressed Cancel
			                } else {
			        			// Do not allow option b2b shipment without issuing a valid purchase order
			                	m_NonStdSCPPanel.b2bCheckBox.setSelected(false);
			                }
						}
			           // Lookup the CustItem from 1ERP which could be used to specify a B2B shipment
	                	final String currentErpItem = m_NonStdSCPPanel.m_TF1ERPMatNr.getText();
	                	// The same configured list is read again inside fullErpItemLookup. Here it
	                	// is used to remove entries from the lookup result.
	                	final String[] filteredErpItems = config.getMandatoryStringArray(configKeys.NONSTD_SHIPPING_LOOKUP_ERP_ITEMS,
		                    0, Integer.MAX_VALUE);

	                	Map<String, ErpItemInfo> erpItems = lookupErpItems(config, currentErpItem, filteredErpItems);
						if (erpItems.isEmpty()) {
							String title = LanguageManager2.getString("fabgui.shipping.WARNING");
							String text = LanguageManager2.getString("fabgui.shipping.WARNING_NO_ERP_ITEM_FOUND");

							// Unlike the dialogs above, this one is called directly rather than
							// through invokeAndWait. Its result is ignored, and the action always
							// stops here.
							OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, title, "Warning", text, 257);
							return;
						}

	                	Map.Entry<String, String> selectedErpItem = findSingleErpItem(erpItems);
	                	if (selectedErpItem == null) {
	                		// Used when there is not exactly one ERP item with exactly one
	                		// customer item. A null choice means the selection was cancelled.
	                		selectedErpItem = m_NonStdSCPPanel.showAndSelectErpItems();
	                		if (selectedErpItem == null) {
	                			return; // User canceled or closed the selection dialog
	                		}
	                	}
	                	// The chosen customer item is written back into the panel field.
	                	m_NonStdSCPPanel.m_TFCustItem.setText(selectedErpItem.getValue());
					}

					// When the lot will come back, it goes to the chosen non-productive bank. A
					// lot already on a bank gets a bank-to-bank move; any other lot gets a
					// non-productive bank-in.
					if (l_RBLotWillComeBack.isSelected())
					{
						// Lot will come back
						final String l_BankID = m_TBAvailableNonProBanks.getSelectionText();
						
						// Move the lot to a non productive bank
						if (m_CurrentLot.isLotOnBank())
						{
							// Perform B2B move
							log.info("Perform a BankToBank Move, cause the Lot is already located on a bank <" + m_CurrentLot.getBankID() + ">");
							final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
							// The data manager service is looked up inside call(), so the lookup
							// happens when the task runs, not when it is queued. The lot ID, bank
							// and memo are captured as final values at click time.
							Callable<Void> l_BankToBankCallable = new Callable<Void>() {
								public Void call() throws Exception {
									IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									l_Mgr.performBankToBankMove(Arrays.asList(new String[] {l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
									return null;
								}
							};
							l_TasksToDo.add(new CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));
							
						}
						else
						{
							// The lot is not on a bank, so perform only a NonProductive Bankin
							log.info("Perform a NonProBankIn, cause the Lot is not located on a bank.");

							final CTask l_NonProBankInTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_RETURNS_NONPROBANK"));
							Callable<Void> l_NonProBankInCallable = new Callable<Void>() {
								public Void call() throws Exception {
									IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									l_Mgr.performNonProBankIn(Arrays.asList(new String[] {l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
									return null;
								}
							};
							l_TasksToDo.add(new CTaskCallableMapping(l_NonProBankInTask, l_NonProBankInCallable));
						}
						
					}
					else if(m_CBNonStdMoveToBank.isSelected() && l_RBLotWillNotComeBack.isSelected()) {
							final String selectedBankId = m_CBBankToBankMove.getSelectedItem();
							if (m_CurrentLot.isLotOnBank())
							{
								log.info("Perform a BankToBank Move to <"+ selectedBankId +"> cause the Lot is already located on a bank <" + m_CurrentLot.getBankID() + ">");
								final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
								Callable<Void> l_BankToBankCallable = new Callable<Void>() {
									public Void call() throws Exception {
										IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
										l_Mgr.performBankToBankMove(Arrays.asList(new String[] {l_LotID}), selectedBankId, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
										return null;
									}
								};
								l_TasksToDo.add(new CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));
								// At the end of the operation the Lot is located on the selected Bank now
							}
							else
							{
								// A lot that is not on a bank takes two tasks: first a locate
								// forward into a bank, then a bank-to-bank move to the selected
								// bank. The second task depends on the first having placed the lot
								// on a bank.
								log.info("Perform a Locate Forward to <"+ selectedBankId +"> cause the Lot is not located on a bank. After that a BankIn will be forced.");

								final CTask l_MoveToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));
								Callable<Void> l_MoveToBankCallable = new Callable<Void>() {
									public Void call() throws Exception {
										IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
										l_Mgr.moveLotsToBank(l_LotID, l_ClaimMemo, null, m_ControlWindow.getUser(),m_ControlWindow.getUserPassword());	
										return null;
									}
								};
								l_TasksToDo.add(new CTaskCallableMapping(l_MoveToBankTask, l_MoveToBankCallable));
								
								// getBankID() is read here while the tasks are being queued,
								// before the locate forward has run. This log line therefore shows
								// the bank the lot holds now.
								log.info("Perform a BankToBank Move from bank <"+ m_CurrentLot.getBankID() +"> to <"+ selectedBankId +">");
								
								final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
								Callable<Void> l_BankToBankCallable = new Callable<Void>() {
									public Void call() throws Exception {
										IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
										l_Mgr.performBankToBankMove(Arrays.asList(new String[] {l_LotID}), selectedBankId, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
										return null;
									}
								};
								l_TasksToDo.add(new CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));
							}

						
					}
					else
					{
						// no move to bank!
						// Do not add any selected bank to the tasks to do...
					}					
					
					// In case of Transfer to 1ERP is wanted, we might transfer the data using a callable!
					if (m_NonStdSCPPanel.m_CB1ERPDataTransmission.isSelected())
					{
						final CTask l_sendTo1ERPTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
						Callable<Void> l_sendTo1ERPTaskCallable = new Callable<Void>() {
							public Void call() throws Exception {
								// defaultWaferType[0] is read when the task runs. It holds
								// whatever the pre-checks left there, which may be null.
								sendData(m_ControlWindow.getPropValue("1ERP_XML_NONSTDSHIPMNT"),null, defaultWaferType[0], false);
								return null;
							}
						};
						l_TasksToDo.add(new CTaskCallableMapping(l_sendTo1ERPTask, l_sendTo1ERPTaskCallable));
					}
					
					if(m_NonStdSCPPanel.ymsTriggerCheckBox.isSelected()) {
						l_TasksToDo.add(createYmsTriggerTaskCallableMapping());
					}

					// Perform all BankTasks and later the shipping!
					m_ControlWindow.performLotAction(l_TasksToDo, new CRefreshRunnable(ELotActions.NonStdShipment, m_NonStdSCPPanel.m_TFShipLabelNote.getText()));
				} catch(Exception e) {
					// Failures are only logged, and no dialog is shown from this method. A task
					// list that was partly built is not performed.
					log.error("Error occurred in Non standard shipment: " + CUtils.geetDeepestCauseMessage(e));
				}
							
				log.debug("<< CApplyAction:onAction()");
			}

			/**
			 * A null or blank purchase order is always invalid. Otherwise the trimmed text must
			 * match the whole configured regular expression, since String.matches is anchored at
			 * both ends.
			 */
			private boolean isValidPurchaseOrder(Configuration config, String text) throws UIException {
				if (text == null || text.trim().isEmpty()) {
					return false;
				}
				final String purchaseOrderRegExp = config.getMandatoryString(configKeys.NONSTD_SHIPPING_PURCHASE_ORDER_VALIDATION);
				return text.trim().matches(purchaseOrderRegExp);
			}


			/**
			 * Returns an entry only when there is exactly one ERP item and it has exactly one
			 * customer item. For example, one item with two customer items gives null, so the user
			 * must pick one in the selection dialog.
			 */
			private Map.Entry<String, String> findSingleErpItem(Map<String, ErpItemInfo> erpItems) {
				if (erpItems.size() != 1) {
					return null;
				}
                ErpItemInfo info = erpItems.values().iterator().next();
				if (info.getCustItems().size() != 1) {
					return null;
				}
				return new AbstractMap.SimpleImmutableEntry<String, String>(info.getErpItem(), info.getCustItems().iterator().next());
			}

			/**
			 * Returns true when every looked-up item should be kept: the material is null or
			 * blank, or it appears in the configured lookup list. Any other non-blank material
			 * narrows the result to that one item.
			 */
			private boolean fullErpItemLookup(Configuration config, String currentErpItem) {
				if (currentErpItem == null || currentErpItem.trim().isEmpty()) {
					// no MaterialName set
					return true;
				}
				
				final String[] lookupErpItems = config.getMandatoryStringArray(configKeys.NONSTD_SHIPPING_LOOKUP_ERP_ITEMS,
					    0, Integer.MAX_VALUE);

				Set<String> lookupErpItemSet = new HashSet<>(Arrays.asList(lookupErpItems));
				return lookupErpItemSet.contains(currentErpItem);
			}
			
			/**
			 * Builds the candidate ERP items for a B2B shipment. Entries whose key is in
			 * filteredErpItems are always removed first. If the current item is empty or is itself
			 * in that configured list, every remaining entry is returned. Otherwise at most the
			 * current item's entry is returned, and only if it survived the removal. The result
			 * may be empty, and the caller stops the action in that case.
			 */
			private Map<String, ErpItemInfo> lookupErpItems(Configuration config, String currentErpItem,
					String[] filteredErpItems) throws UIException {
				final Map<String, ErpItemInfo> itemInfos = m_NonStdSCPPanel.lookupErpItems();
				for (String filteredErpItem : filteredErpItems) {
					itemInfos.remove(filteredErpItem);
				}

				if (fullErpItemLookup(config, currentErpItem)) {
					return itemInfos;
				}
				Map<String, ErpItemInfo> filteredInfos = new HashMap<>();
				if (itemInfos.containsKey(currentErpItem)) {
					filteredInfos.put(currentErpItem, itemInfos.get(currentErpItem));
				}
				return filteredInfos;
			}
		}
	}	
}
