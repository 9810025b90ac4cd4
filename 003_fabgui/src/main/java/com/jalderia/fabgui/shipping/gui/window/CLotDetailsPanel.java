package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.shipping.CValidationComboBoxModel;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.events.IShippingControlUpdate;
import com.jalderia.fabgui.shipping.gui.table.CEDRStatusTableModel;
import com.jalderia.fabgui.shipping.gui.table.CErfStatusTableModel;
import com.jalderia.fabgui.shipping.service.SubConLogic;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class CLotDetailsPanel extends Panel implements IShippingConstants, IShippingPanel {

	private static Logger log = Logger.getLogger(CLotDetailsPanel.class);
	private final CShippingMainWindow m_ControlWindow;

	// Lot Info
	private LabeledInput m_TFLotID, m_TFOperation, m_TFChildsActive;
	private LabeledInput m_TFRFB, m_TFMatNr, m_TFSalesOrderInfo;
	private LabeledInput m_TFWaferQty, m_TFDieQty;

	private LabeledInput m_TFScriptParamPPCD, m_TFScriptParamShipDelay;
	private LabeledInput m_TFScriptParamPurpose, m_TFScriptParamSecondPurpose;

	private LabeledInput m_TFSublotType;
	private LabeledInput m_TFBankID;

	// ERF
	private final CValidationComboBoxModel<CERPEntry> m_ShipToFirmModel;
	private CErfStatusTableModel m_ERFTableModel;
	// EDR
	private Table eDRTable;
	private CEDRStatusTableModel m_eDRTableModel;


	private LotNotePanel lotNotePanel;

	/**
	 * Stays null until child wafer data is assigned.
	 */
	ArrayList<CShippingWaferData> m_childdata = null;

	/**
	 * These constants are language resource keys, not the message text itself.
	 */
	final static String MSG_SORTUPDATE_TO_ASMVIEW="fabgui.shipping.SortUpdateToAsmView";
	final static String MSG_TRANSFER_TO_ASMVIEW="fabgui.shipping.TransferToAsmView";
	final static String MSG_GATEPASS_LOT="fabgui.shipping.GATEPASSLOT";;
	final static String MSG_NONPROBANKIN_LOT="fabgui.shipping.NONPROBANKIN";;
	final static String MSG_TRANSFER_TO_ERP= "fabgui.shipping.TransferTo1ERP";
	final static String MSG_YMS_TRIGGER= "fabgui.shipping.YmsTrigger";

	final static String MSG_SUBCON_NONPROBANKIN = "fabgui.shipping.SubCon.NonProBankIn";
	final static String MSG_B2B_TRANSFER = "fabgui.shipping.B2B_TRANSFER";

	private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();

    // Buttons
    private Button m_BTNGoBack;

    // Tabbed Panes
    private CScriptParameterPanel m_StdSCPPanel, m_NonStdSCPPanel, m_subconSCPPanel;
    private CShipPanel m_StdShipmentPanel, m_NonStdShipmentPanel;
    private COtherActionPanel m_OtherActionPanel;
    private CSubconShipPanel m_SubconShipmentPanel;
    private Panel m_LotActionPanel;
    /**
     * The lot shown in the panel; the sub lot type button reads its ID and bank state when it is
     * clicked.
     */
    private CShippingLotGUI m_CurrentLot;

    protected boolean debug;


    /**
     * The text returned by toString is the display name, so Manual1ERPFeed shows as "Manual 1ERP
     * Feed".
     */
    enum ELotActions {
    	StdShipment("StdShipment"),
    	NonStdShipment("NonStdShipment"),
    	SubconShipment("SubconShipment"),
    	OtherActions("OtherActions"),
    	Manual1ERPFeed("Manual 1ERP Feed");

    	private final String m_Name;

    	private ELotActions(String p_Name) {
			m_Name = p_Name;
		}

    	@Override
		public String toString() {
			return m_Name;
		}
    }

    /**
     * Stays null until the tabs are created.
     */
    private TabbedPane m_TabbedPane = null;

	/**
	 * Used for the non-standard tab; it supplies the lot's own script parameters to SubConLogic
	 * without changing them.
	 */
	private static class NonStdTabSubConLogicDelegate implements SubConLogic.SubConLogicDelegate
	{
		@Override
		public List<CUserParameterValue> getScriptParameters(CShippingLotData lotData) {
			return lotData.getScriptParameters();
		}
	}



    /**
     * Builds the panel and then loads the given lot, passing null for the two remaining arguments
     * of setLotData.
     */
    public CLotDetailsPanel(CShippingMainWindow p_ControlWindow, CShippingLotGUI p_Lot) throws Exception {

    	this(p_ControlWindow);

    	setLotData(p_Lot, null, null);
    }
    /**
     * Builds the panel with no lot loaded; the combo box model has to exist before guiInit runs.
     */
    public CLotDetailsPanel(CShippingMainWindow p_ControlWindow) throws Exception {
    	m_ControlWindow = p_ControlWindow;
        m_ShipToFirmModel = new CValidationComboBoxModel<CERPEntry>();
        guiInit();
    }

    protected void guiInit ()throws UIException {
    	try {
	    	// Init the lot panel
	        Panel l_LotInfoPanel = new Panel();
	        l_LotInfoPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
	        // Six columns share one size group, so every lot info field has the same width; the
	        // WAFER_QTY field ends the first row with "wrap".
	        String l_LayoutInfoCol = "[sizegroup group1, fill][sizegroup group1, fill][sizegroup group1, fill]" +
	        						 "[sizegroup group1, fill][sizegroup group1, fill][sizegroup group1, fill]";

	        l_LotInfoPanel.setLayout(new MigLayout("insets dialog", l_LayoutInfoCol, ""));
	        // LOT ID
	        TextField l_TextField = new TextField("");
	        m_TFLotID = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTID"), l_TextField);
	    	m_TFLotID.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFLotID, "width 5lp:pref+3lp:max");
	        // Sublottype
	    	l_TextField = new TextField("");
	        m_TFSublotType = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"), l_TextField);
	        m_TFSublotType.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFSublotType, "width 5lp:pref+3lp:max");
	    	// OPERATION
	        l_TextField = new TextField("");
	        m_TFOperation = new LabeledInput(LanguageManager2.getString("fabgui.shipping.OPERATION"), l_TextField);
	        m_TFOperation.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFOperation, "grow, width 5lp:pref+3lp:max");
	    	// BANK ID
	        l_TextField = new TextField("");
	        m_TFBankID = new LabeledInput(LanguageManager2.getString("fabgui.shipping.BANKID"), l_TextField);
	        m_TFBankID.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFBankID, "width 5lp:pref+3lp:max");
	    	// DIE_QTY
	    	l_TextField = new TextField("");
	        m_TFDieQty = new LabeledInput(LanguageManager2.getString("fabgui.shipping.DIE_QTY"), l_TextField);
	        m_TFDieQty.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFDieQty, "width 5lp:pref+3lp:max");
	    	// WAFER_QTY
	        l_TextField = new TextField("");
	        m_TFWaferQty = new LabeledInput(LanguageManager2.getString("fabgui.shipping.WAFER_QTY"), l_TextField);
	        m_TFWaferQty.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFWaferQty, "width 5lp:pref+3lp:max, wrap");
	        // # ACTIVE
	        l_TextField = new TextField("");
	        m_TFChildsActive = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTFAMILYACTIVE"), l_TextField);
	        m_TFChildsActive.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFChildsActive, "width 5lp:pref+3lp:max");
	    	// Purpose
	        l_TextField = new TextField("");
	        m_TFScriptParamPurpose = new LabeledInput(LanguageManager2.getString("fabgui.shipping.PURPOSE"), l_TextField);
	    	m_TFScriptParamPurpose.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFScriptParamPurpose, "width 5lp:pref+3lp:max");
	    	// Second Purpose
	        l_TextField = new TextField("");
	        m_TFScriptParamSecondPurpose = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SECONDPURPOSE"), l_TextField);
	        m_TFScriptParamSecondPurpose.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFScriptParamSecondPurpose, "width 5lp:pref+3lp:max");
	    	// RFB
	        l_TextField = new TextField("");
	        m_TFRFB = new LabeledInput(LanguageManager2.getString("fabgui.shipping.RFB"), l_TextField);
	        m_TFRFB.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFRFB, "width 5lp:pref+3lp:max");

	        // PCRB
	        l_TextField = new TextField("");
	        m_TFScriptParamPPCD = new LabeledInput(LanguageManager2.getString("fabgui.shipping.PCRB"), l_TextField);
	        m_TFScriptParamPPCD.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFScriptParamPPCD, "width 5lp:pref+3lp:max");

	    	// Shipping delay
	        l_TextField = new TextField("");
	        m_TFScriptParamShipDelay = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SCRIPT_SHIP_DELAY"), l_TextField);
	    	// Unlike the other fields, this one is left at its default opacity.
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFScriptParamShipDelay, "width 5lp:pref+3lp:max");
	        // Mat.Nr
	        l_TextField = new TextField("");
	        m_TFMatNr = new LabeledInput(LanguageManager2.getString("fabgui.shipping.ITEMID"), l_TextField);
	        m_TFMatNr.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFMatNr, "width 5lp:pref+3lp:max");
            // Sales Order info
	        l_TextField = new TextField("");
	        m_TFSalesOrderInfo = new LabeledInput(LanguageManager2.getString("fabgui.shipping.HaPegNo"), l_TextField);
	        m_TFSalesOrderInfo.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFSalesOrderInfo, "width 5lp:pref+3lp:max");

	        m_ERFTableModel = new CErfStatusTableModel();

	        // Both link prefixes are read from the server once, when the panel is built, and are
	        // not refreshed later.
	        String l_EDRURLPrefix = m_ControlWindow.getEnvironmentParameterFromServer("URL_SHOW_EDR_DATA");
	        // A missing EDR link prefix becomes an empty string, so the table model never receives
	        // null.
	        if (l_EDRURLPrefix == null) l_EDRURLPrefix = "";

	        String l_MRBURLPrefix = m_ControlWindow.getEnvironmentParameterFromServer("URL_SHOW_MRB_DATA");
	        // The MRB link prefix gets the same null-to-empty handling as the EDR prefix.
	        if (l_MRBURLPrefix == null) l_MRBURLPrefix = "";

	    	m_eDRTableModel = new CEDRStatusTableModel(m_ControlWindow, l_EDRURLPrefix, l_MRBURLPrefix);
	    	eDRTable = new Table(m_eDRTableModel);
	    	eDRTable.setName("DetailPanel:TB:EDRTable");
	    	eDRTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    	eDRTable.setAutoResizeMode(3);
			// Every column except the last is packed to its content with a margin of 2; the last
			// column is left to take up the remaining width.
			for (int c = 0; c < eDRTable.getColumnCount()-1; c++) {
			    packColumn(eDRTable, c, 2);
			}

			m_BTNGoBack = new Button();
			m_BTNGoBack.setName("DetailPanel:BTN:CloseDetailView");

	        // Button to switch to the lot information change application
	        Button l_BTNShowSubLotPage = new Button(
	        		LanguageManager2.getString("fabgui.shipping.CHANGE_SUB_LOTTYPE"), -1);
	        l_BTNShowSubLotPage.setActionListener(new UIAction() {
	            @Override
	            protected void onAction(ActionEvent p_theData) throws UIException {
	                // With no UI plug-in there is nothing to navigate with, so the click does
	                // nothing.
	                if (m_ControlWindow.getUIPlugIn() != null) {
	                    try {
	                    	WindowAction theWindowAction = new WindowAction(m_ControlWindow.getUIPlugIn()) {
	                    		@Override
	                            protected void onAction(ActionEvent theData) throws UIException {
	                                // The inherited window handling runs first, and only then is
	                                // the lot information change window opened and given the lot.
	                                super.onAction(theData);

	                                // The target window comes from the LOTINFORMATION_WINDOW_PATH
	                                // parameter, so the destination is configured, not coded here.
	                                UIAction l_Action = ComponentFactory.createUIAction(
	    	                                m_ControlWindow.getParameter("LOTINFORMATION_WINDOW_PATH").getDefaultValue());
	                                l_Action.setUIPlugIn(m_ControlWindow.getUIPlugIn());
	                                l_Action.execute(this);

	                                // A one-element list holding the current lot's ID; it is
	                                // captured as final so both the outgoing event and the go-back
	                                // event send the same list.
	                                final List<String> l_LotList = new ArrayList<String>(
	                        				Arrays.asList(new String[]{m_CurrentLot.getLotID()}));
	                                final ISchedulerControlUpdate.ELotType l_LotType;
			                        // A lot counts as BankIn only when it is on a bank that is not
			                        // the non-pro bank; a lot on the non-pro bank, or on no bank,
			                        // is sent as WIP.
			                        if (m_CurrentLot.isLotOnBank() && !m_CurrentLot.isLotOnNonProBank()) {
			                        	l_LotType = ISchedulerControlUpdate.ELotType.BankIn;
			                        }
			                        else {
			                        	l_LotType = ISchedulerControlUpdate.ELotType.WIP;
			                        }

	                            	// This event tells the lot information change application
	                            	// which single lot to open, how to classify it, and how to
	                            	// return here.
	                            	ISchedulerControlUpdate l_Event = new ISchedulerControlUpdate() {
	                                    private static final long serialVersionUID = 1L;
	                                    @Override
	                                	public List<String> getLotList() {
	                                		return l_LotList;
	                                	}
	                                    @Override
	                                	public ISchedulerControlUpdate.ELotType getLotType() {
	                                		return l_LotType;
	                                	}
	                                    @Override
	                                	public ISchedulerControlUpdate.Module getModule() {
	                                		return ISchedulerControlUpdate.Module.LotInformationChange;
	                                	}
	                                    @Override
	                                	public Object getModuleOptions() {
	                                		return null;
	                                	}
	                                    @Override
	                            		public UIAction getGoBackAction() {
	                            			// A new action is created on every call, so each
	                            			// go-back request reads the shipping window path from
	                            			// the parameters afresh.
	                            			return new UIAction() {
	                            				// Returning false makes the return to the shipping
	                            				// window run on the calling thread rather than in a
	                            				// separate one.
	                            				public boolean isThreadExecuted() {
	                            					return false;
	                            				}

	                            				@Override
	                            				protected void onAction(ActionEvent p_theData) throws UIException {
	                            					// Go back to the shipping window
	                            					UIAction l_Action = ComponentFactory.createUIAction(
	                            	        				m_ControlWindow.getParameter("SHIPPING_WINDOW_PATH").getDefaultValue());
	                            					l_Action.setUIPlugIn(m_ControlWindow.getUIPlugIn());
	                            					l_Action.execute(this);

	                        	                    // Built inside the go-back action so it fires only
	                        	                    // when the user leaves the lot information change
	                        	                    // view, not when this panel first switches over.
	                        	                    IShippingControlUpdate l_Event = new IShippingControlUpdate() {
	                        	                        private static final long serialVersionUID = 1L;
	                        	                        @Override
	                        	                    	public List<String> getLotList() {
	                        	                    		return l_LotList;
	                        	                    	}
	                        	                        @Override
	                        	                    	public IShippingControlUpdate.Module getModule() {
	                        	                    		return IShippingControlUpdate.Module.LotDetails;
	                        	                    	}
	                        	                        @Override
	                        	                    	public Object getModuleOptions() {
	                        	                    		return null;
	                        	                    	}
	                        	                        @Override
	                        	                        public boolean isGoBackEnabled() {
	                        	                        	return false;
	                        	                        }
	                        	                        @Override
	                        	                        public String getGoBackText() {
	                        	                        	return null;
	                        	                        }
	                        	                        @Override
	                        	                        public UIAction getGoBackAction() {
	                        	                        	return null;
	                        	                        }
												        public boolean isForwarded() {
												            return true;
												        }
												        public boolean isHiddenForwarded() {
												            return true;
												        }
	                        	                    };
	                            					// Forwarding to "$Parent" hands the lot list back to
	                            					// the shipping window so it reopens on the details
	                            					// view of the same lot the user left from.
	                            					m_ControlWindow.getUIPlugIn().doUpdate(l_Event, "$Parent");
	                            				}
	                            			};
	                            		}
	                                    @Override
	                            		public String getGoBackText() {
	                            			return LanguageManager2.getString("fabgui.shipping.SCHEDULER_GOBACK_TEXT");
	                            		}
	                                    @Override
	                            		public boolean isGoBackEnabled() {
	                            			return true;
	                            		}
								        public boolean isForwarded() {
								            return true;
								        }
								        public boolean isHiddenForwarded() {
								            return true;
								        }

	                                };
	                                m_ControlWindow.getUIPlugIn().doUpdate(l_Event, "$Parent");
	                    		}
	                    	};
	                        theWindowAction.execute(this);

	                    } catch (Exception p_Ex) {
							// Any failure while switching, including a missing window path
							// parameter, ends here: it is logged and shown to the user with the
							// deepest cause message, and the panel stays as it was.
							log.error("Error while switching to the LotInformationChange application.");
							OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
									LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
									MessageFormat.format(
											LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_TO_LOTINFORMATIONCHANGE"),
											CUtils.geetDeepestCauseMessage(p_Ex)
									), 1);
	                    }
	                }
	            }
	        });


	    	m_LotActionPanel = new CTransparentPanel();

	    	// The button order here sets the order in which they appear in the button panel.
	    	Button[] l_Buttons = {l_BTNShowSubLotPage, m_BTNGoBack};

	    	CButtonPanel l_ButtonPanel = new CButtonPanel(l_Buttons);
	    	l_ButtonPanel.setOpaque(false);

	    	// Center panel
	        Panel l_CenterPanel = createCenterPanel();

			// Main layout
			setLayout(new MigLayout("fill"));
			// The lot info panel is docked at the top and the button panel at the bottom; the
			// center panel grows to fill the space between them.
			add(l_LotInfoPanel, "dock north");
		    add(l_CenterPanel, "grow");
			add(l_ButtonPanel, "dock south");    	

    	} catch (Exception e) {
    		// Any exception while building the layout is only printed, so the constructor may
    		// return a partly built panel.
    		e.printStackTrace();
    	}
    }

}
