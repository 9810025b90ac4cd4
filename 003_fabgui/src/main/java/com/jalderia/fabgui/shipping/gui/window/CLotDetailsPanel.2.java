package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.YmsTriggerData;
import com.jalderia.fabgui.shipping.exception.CServiceException;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckConfirmation;
import com.jalderia.fabgui.shipping.gui.action.prechecks.WaferTypePanel;
import com.jalderia.fabgui.shipping.gui.table.CErfStatusTableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.service.SubConLogic;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CLotDetailsPanel extends Panel implements
    IShippingConstants,
    IShippingPanel
{

  private static Logger log = Logger.getLogger(CLotDetailsPanel.class);

  /**
   * Definition of supported lot actions (shipping panels)
   */
  enum ELotActions
  {
		StdShipment("StdShipment"),
    NonStdShipment("NonStdShipment"),
    SubconShipment("SubconShipment"),
    OtherActions("OtherActions"),
    Manual1ERPFeed("Manual 1ERP Feed");
    
    private final String m_Name;
    
    private ELotActions(String p_type)
    {
      m_Name = p_type;
    }
    
    @Override
    public String toString()
    {
      return m_Name;
    }
  }
  
  private final CShippingMainWindow m_ControlWindow;
 
  private CErfStatusTableModel m_ERFTableModel;
  private Table eDRTable;
  private LotNotePanel lotNotePanel;
  private Button m_BTNGoBack;
  
  private CScriptParameterPanel m_NonStdSCPPanel;
  
  /**
   * shipping panel for standard lots
   */
  private CShipPanel m_StdShipmentPanel;
  
  /**
   * shipping panel for non standard lots
   */
  private CShipPanel m_NonStdShipmentPanel;
  
  /**
   * shipping panel for other actions
   */
  private COtherActionPanel m_OtherActionPanel;
  
  /**
   * shipping panel for sub con lots
   */
  private CSubconShipPanel m_SubconShipmentPanel;
  
  /**
   * panel holding the tabbed pane for specialized panels (std, sub con, non std. etc. if created)
   */
  private Panel m_LotActionPanel;
  private CShippingLotGUI m_CurrentLot;

  private TabbedPane m_TabbedPane = null;
  
  /**
   * Action associated to the go back button
   * 
   */
  protected class CCancelAction extends UIAction 
  {

    @Override
    protected void onAction(ActionEvent p_theData) throws UIException 
    {
      log.debug(">> CCancelAction:onAction()");
      m_ControlWindow.showOverviewPanel();
      log.debug("<< CCancelAction:onAction()");
    }
  }

  /**
   * Create the center panel:
   * 
   * WHICH CONTAINS: EDR STATUS, ERF STATUS, LOT NOTES & LOT ACTIONS
   * 
   * @return the center panel
   */
  private Panel createCenterPanel()
  {

    // The last argument 1 sets how many columns the splitter keeps in the locked table.
    TableSplitter splitter = new TableSplitter(
        Table.class, m_ERFTableModel, 1);
    ((Table)splitter.getScrollTable()).setOversizeable(true);
    ((Table)splitter.getScrollTable()).setName("DetailPanel:TB:ERFScrollTable");
    ((Table)splitter.getLockedTable()).setName("DetailPanel:TB:ERFLockedTable");
    splitter.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.ERF_STATUS")));
    splitter.setShading(true);
    
    // make this table as tiny as possible
    splitter.getScrollTable().setPreferredScrollableViewportSize(new Dimension(80,80));
    splitter.getLockedTable().setPreferredScrollableViewportSize(new Dimension(80,80));
    
    eDRTable.setPreferredScrollableViewportSize(new Dimension(80,80));
    ScrollPane edrScrollPane = new ScrollPane(eDRTable, true);
    edrScrollPane.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.EDR_STATUS")));

    // The note panel is created here and kept in the field so other methods can reach it.
    lotNotePanel = createLotNotePanel();
    ScrollPane lotActionScrollPane = new ScrollPane(m_LotActionPanel);

    // Two columns with wrap: EDR and ERF status share the first row, notes and lot actions the
    // second.
    MigLayout migLayout = new MigLayout(
        "fill, wrap", // main layout constraints
        "[][]",       // layout constraints for columns
        "[][]");      // layout constraints for rows

    Panel centerPanel = new Panel(migLayout);
    centerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

    // The minimum height of 80 matches the preferred viewport size set on the tables above.
    centerPanel.add(edrScrollPane, "hmin 80, grow");
    centerPanel.add(splitter, "hmin 80, grow");
    centerPanel.add(lotNotePanel, "grow");
    centerPanel.add(lotActionScrollPane, "grow");

    return centerPanel;
  }

  /**
   * creates the panel for lot notes
   * @return the lot note panel
   */
  protected LotNotePanel createLotNotePanel()
  {

    // Opens the add-note dialog in a background action; notes are saved only when the dialog
    // returns 1.
    Button buttonAddLotNote = new Button("Add Note", -1);
    buttonAddLotNote.setActionListener(new CSimpleUIAction<CAddLotNotePanel, Void>()
    {

      @Override
      public CAddLotNotePanel doInBackground() throws Exception
      {
        return new CAddLotNotePanel(
            m_ControlWindow, m_CurrentLot);
      }

      @Override
      public void done()
      {
        try
        {
          String title = LanguageManager2.getParamString("fabgui.shipping.ADD_LOT_NOTE",
        		  new Object[]{m_CurrentLot.getLotID()});
          int l_Result = this.get().showDialog(m_ControlWindow.getLayeredPane(), title);

          // save lot notes if the call has returned OK
          if (l_Result == 1)
          {
            // After saving, a refresh of script parameters and lot notes is requested so both
            // views show the new note.
            this.get().saveLotNotes(new CRefreshRunnable(new CCheckRequest.ECheckRequest[]
            {
              CCheckRequest.ECheckRequest.ScriptParameter,
              CCheckRequest.ECheckRequest.LotNotes
            }));
          }
        }
        catch (Exception p_Exception)
        {
          log.error("Error while waiting for the Lot Note Window!");
        }
      }
    });

    LotNotePanel lotNotePanel = new LotNotePanel(buttonAddLotNote);
    return lotNotePanel;
  }

  protected void createLotActionPanel(CShippingLotGUI p_Lot) throws Exception
  {
    // Clears the tabs of the previously shown lot before building the ones for p_Lot.
    m_LotActionPanel.removeAll();

    String[] l_ProductionSubLotTypes = m_ControlWindow.getPropValues(
        "PRODUCTION_SUBLOTTYPES");
    // Without either sub-lot type list the panel is left empty after removeAll, and no tabs are
    // built.
    if (l_ProductionSubLotTypes == null)
    {
      log.error("Config Error. Please set the <PRODUCTION_SUBLOTTYPES> parameter inside client config!");
      OptionPane.showMessageDialog(
          m_ControlWindow.m_LayeredPane,
          LanguageManager2.getString("fabgui.shipping.ERROR"),
          "Error",
          "Configuration error! Definition of <PRODUCTION_SUBLOTTYPES> not found!",
          1);
      return;
    }
    String[] l_DevelopmentSubLotTypes = m_ControlWindow.getPropValues(
        "DEVELOPMENT_SUBLOTTYPES");
    if (l_DevelopmentSubLotTypes == null)
    {
    	log.error("Config Error. Please set the <DEVELOPMENT_SUBLOTTYPES> parameter inside client config!");
      OptionPane.showMessageDialog(
          m_ControlWindow.m_LayeredPane, 
          LanguageManager2.getString("fabgui.shipping.ERROR"),
          "Error",
          "Configuration error! Definition of <DEVELOPMENT_SUBLOTTYPES> not found!",
          1);
      return;
    }

    // Configured sub-lot types are upper-cased in place so later comparisons can ignore the case
    // used in the client config.
    for (int i = 0; i < l_ProductionSubLotTypes.length; i++)
    {
      l_ProductionSubLotTypes[i] = l_ProductionSubLotTypes[i].toUpperCase();
    }

    for (int i = 0; i < l_DevelopmentSubLotTypes.length; i++)
    {
      l_DevelopmentSubLotTypes[i] = l_DevelopmentSubLotTypes[i].toUpperCase();
    }
    
    // Get the correct panels based on the current lot status
    ArrayList<ELotActions> p_Actions=null;
		String[] stdShipOp = m_ControlWindow.getPropValues("STD_SHIPMENT_OPERATION");
		String[] stdEndFgBank = m_ControlWindow.getPropValues("STD_SHIPMENT_ENDFG_BANK");
		String[] tkeyPDs = m_ControlWindow.getPropValues("TKEY_SHIPMENT_PDS");
		boolean std=false;
		
		// The lot counts as standard if either its operation or its bank matches the configured
		// lists; the trailing true is passed the same way for every contains check here.
		if ((CUtils.contains(stdShipOp, p_Lot.getOperationID(), true))
			||(CUtils.contains(stdEndFgBank, p_Lot.getBankID(), true))){ // If the lot is at STD shipment operation, or at STD END FG bank
			p_Actions = new ArrayList<ELotActions>( // 1. Std Shipment, Non Std Shipment, Others, Manual Erp Feed 
					Arrays.asList(
					    ELotActions.StdShipment,
							ELotActions.NonStdShipment,
							ELotActions.OtherActions,
							ELotActions.Manual1ERPFeed
							));
					std=true;
		}else{ // 2. Non Std Shipment, Others, Manual Erp Feed	
			p_Actions = new ArrayList<ELotActions>(
					Arrays.asList(			    
							ELotActions.NonStdShipment,
							ELotActions.OtherActions,
							ELotActions.Manual1ERPFeed));
		}
		
		// SubCon Shipment is inserted after the shipment actions for turnkey operations
		if (CUtils.contains(tkeyPDs, p_Lot.getOperationID(), true)) {
			// SubconShipment goes right after the shipment tabs: index 2 behind Std and NonStd,
			// index 1 behind NonStd only. The std flag must match which list was built, or the tab
			// lands in the wrong slot.
			int index = 2;
			if(!std) index = 1;
			p_Actions.add(index, ELotActions.SubconShipment);
		}

    m_LotActionPanel.setLayout(new MigLayout("fill, wrap, insets 2 2 2 2",
		 																	"[fill]",
		 																	"[][][fill, grow]" ));

    m_LotActionPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.LOT_ACTIONS")));

    // Reset so a lot without the OtherActions tab does not keep the panel of an earlier lot.
    m_OtherActionPanel = null;

    m_TabbedPane = new TabbedPane();
    
    if (p_Actions.contains(ELotActions.StdShipment))
    {
      CTransparentPanel scp = createScriptParamPanel(ELotActions.StdShipment);
      m_StdShipmentPanel = new CStdShipPanel();
      Panel l_ShipmentPanel = new Panel(new MigLayout("fill",
    		  "[][][fill, grow]",
    		  "[][][][fill,grow]"));

      l_ShipmentPanel.add(scp, "spanx, wrap, growx");
      l_ShipmentPanel.add(new JSeparator(), "spanx, growx, wrap");
      l_ShipmentPanel.add(m_StdShipmentPanel, "spanx, growx");

      m_TabbedPane.add(ELotActions.StdShipment.toString(), l_ShipmentPanel);
    }

    if (p_Actions.contains(ELotActions.NonStdShipment))
    {
      CTransparentPanel scp = createScriptParamPanel(ELotActions.NonStdShipment);
      m_NonStdShipmentPanel = new CNonStdShipPanel();
      Panel l_ShipmentPanel = new Panel(new MigLayout("fill, insets 0 0 0 0",
          "[][][fill, grow]",
          "[][][][fill,grow]"));

      l_ShipmentPanel.add(scp, "spanx, wrap, growx");
      l_ShipmentPanel.add(new JSeparator(), "spanx, growx, wrap");
      l_ShipmentPanel.add(m_NonStdShipmentPanel, "spanx, growx");

      m_TabbedPane.add(ELotActions.NonStdShipment.toString(), l_ShipmentPanel);
    }

    if (p_Actions.contains(ELotActions.SubconShipment))
    {
      CTransparentPanel scp = createScriptParamPanel(ELotActions.SubconShipment);
      m_SubconShipmentPanel = new CSubconShipPanel();
      Panel l_ShipmentPanel = new Panel(new MigLayout("fill",
          "[][][fill, grow]",
          "[][][][fill,grow]"));

      l_ShipmentPanel.add(scp, "spanx, wrap, growx");
      l_ShipmentPanel.add(new JSeparator(), "spanx, growx, wrap");
      l_ShipmentPanel.add(m_SubconShipmentPanel, "spanx, growx");

      m_TabbedPane.add(ELotActions.SubconShipment.toString(), l_ShipmentPanel);
    }

    if (p_Actions.contains(ELotActions.OtherActions))
    {
      m_OtherActionPanel = new COtherActionPanel();
      m_TabbedPane.add(ELotActions.OtherActions.toString(), m_OtherActionPanel);
    }

    		
    // A new listener is added on every call, so repeated calls stack listeners on the same field;
    // each one only toggles the current non-standard panel.
    m_NonStdSCPPanel.addShipToFirmItemListener(new ItemListener()
    {

      @Override
      public void itemStateChanged(ItemEvent p_E)
      {
        // disable Apply button for Non Standards Panel while no ship-to firm is selected
        String l_CurrentShipToFirm = m_NonStdSCPPanel.m_TFShipToFirm.getSelectionText();
        // Null, empty and whitespace-only selections all count as no firm chosen.
        if ((l_CurrentShipToFirm == null) || (l_CurrentShipToFirm.trim().equals("")))
        {
          // The non-standard panel may not exist yet, so both branches check for null before
          // toggling Apply.
          if (m_NonStdShipmentPanel != null)
          {
            m_NonStdShipmentPanel.setApplyButtonEnabled(false);
          }
        }
        else
        {
          if (m_NonStdShipmentPanel != null)
          {
            m_NonStdShipmentPanel.setApplyButtonEnabled(true);
          }
        }
      }
    });

    m_LotActionPanel.add(m_TabbedPane);

  }

  public void resetGoBackButton()
  {
  	// Restores the default behaviour: the button closes the details and shows the overview panel.
  	m_BTNGoBack.setActionListener(new CCancelAction());
    m_BTNGoBack.setText(LanguageManager2.getString("fabgui.shipping.CLOSE"), -1);
  }
  
  public void setGoBackButton(String p_Text, final UIAction p_Action)
  {
  	m_BTNGoBack.setText(p_Text, -1);
    
    // create a compound action which executes the desired action and trigger
  	// the "close" behavior of the button then
    UIAction l_CompoundUIAction = new UIAction()
    {

      @Override
      public boolean isThreadExecuted()
      {
        return false;
      }

      @Override
      protected void onAction(ActionEvent p_theData) throws UIException
      {
        p_Action.execute(this);
        (new CCancelAction()).execute(true);
      }
    };
    
  	m_BTNGoBack.setActionListener(l_CompoundUIAction);
  }
  
  private void initSubConCheckBoxes(final CheckBox ymsCheckbox, final CheckBox nonProBankInCheckbox,
      CShippingLotGUI lotData, SubConLogic.SubConLogicDelegate delegate) throws UIException
  {
    // init sub con check boxes:
    SubConLogic logic;
    try
    {
      logic = new SubConLogic(
          m_ControlWindow.getConfigurationValues(), delegate);
      logic.setSubConInformation(lotData);
    }
    catch (CServiceException e)
    {
      // Both service and remote failures are wrapped into the same ServiceExecutionException so
      // callers handle one type.
      throw new ServiceExecutionException(
          "CServiceException", "initYmsTriggerCheckBox", e);
    }
    catch (RemoteException e)
    {
      throw new ServiceExecutionException(
          "CServiceException", "initYmsTriggerCheckBox", e);
    }

    String subConId = lotData.getCurrentSubConId();
    boolean validSubConId = ((subConId != null) && (subConId.trim().length() > 0));
    // The non-production bank-in box is only ticked when the lot has a non-blank sub con id and
    // the box is visible; the user can never change it.
    boolean nonProBankIn = validSubConId && nonProBankInCheckbox.isVisible();
    nonProBankInCheckbox.setEnabled(false); // read only value
    nonProBankInCheckbox.setSelected(nonProBankIn);

    // init yms trigger checkbox, if YMS trigger is supported by the client
    boolean ymsTrigger = validSubConId && ymsCheckbox.isVisible();
    ymsCheckbox.setEnabled(ymsTrigger); // this value controls whether an YMS trigger is created
    ymsCheckbox.setSelected(ymsTrigger);
  }
  
  private CShippingMainWindow.CTaskCallableMapping createYmsTriggerTaskCallableMapping()
  {
    // The lot id is captured now, while the callable reads the rest of the lot data from
    // m_CurrentLot only when it runs.
    final String lotId = m_CurrentLot.getLotID();
    CTask ymsTriggerTask = new CTask(
        lotId,
        LanguageManager2.getString("fabgui.shipping.YmsTrigger"));
    Callable<Void> ymsTriggerCallable = new Callable<Void>()
    {

      @Override
      public Void call() throws Exception
      {
        IShippingDataManager mgr =
          (IShippingDataManager) m_ControlWindow.getUIPlugIn().
            getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

        // Assumes the lot has a TurnkeyType script parameter; without it getValue() fails when the
        // task runs.
        CUserParameterValue turnKeyType = m_CurrentLot.getScriptParameter("TurnkeyType");
        String subConId = m_CurrentLot.getCurrentSubConId();
        YmsTriggerData data = new YmsTriggerData(
            lotId, turnKeyType.getValue(), subConId,
            m_CurrentLot.getSubLotType(), m_CurrentLot.getCustomerCode());

        mgr.createYmsTrigger(data);
        return null;
      }
    };
    CShippingMainWindow.CTaskCallableMapping taskCallableMapping = new CShippingMainWindow.CTaskCallableMapping(
        ymsTriggerTask, ymsTriggerCallable);
    return taskCallableMapping;
  }
  

  /**
   * Base for the shipment tab panels; each subclass loads lot data and controls its own Apply
   * button.
   */
  protected abstract class CShipPanel extends Panel
  {
    public CShipPanel()
    {
      super();
    }

    public CShipPanel(boolean p_isOpaque)
    {
      super(p_isOpaque);
    }

    public CShipPanel(LayoutManager p_theLayout, boolean p_isOpaque)
    {
      super(p_theLayout, p_isOpaque);
    }

    public CShipPanel(LayoutManager p_theLayout)
    {
      super(p_theLayout);
    }
    
    public abstract void setLotData(CShippingLotGUI p_Lot)  throws Exception;
    public abstract void setApplyButtonEnabled(boolean p_Enable);

    /**
     * Displays the specified checkList to the current user and checks if
     * the processing should be aborted (according to the result of the dialog).
     *
     * In addition to that, the first element in defaultWaferType is filled
     * with the selected wafer type, if a wafer type panel was shown.
     *
     * @param checkList the list of checks which have to be handled
     * @param defaultWaferType will be filled with the selected wafer type. The first
     *    element of the array must exist.
     * @return true if the processing should be aborted, false otherwise
     */
    protected final boolean handlePreChecksAndCheckForAbort(
        List<PreCheck<CShippingLotGUI>> checkList,
        final String[] defaultWaferType)
    {
      List<PreCheckConfirmation<CShippingLotGUI>> confirmList
          = new ArrayList<PreCheckConfirmation<CShippingLotGUI>>();

      for (final PreCheck<CShippingLotGUI> check : checkList)
      {
        // The list is reused for every check and cleared first, so each check only sees and fills
        // its own confirmations.
        confirmList.clear();
        check.check(confirmList, m_CurrentLot);

        for (final PreCheckConfirmation<CShippingLotGUI> confirmation : confirmList)
        {
          // A confirmation without an element still gets a message, prefixed by an empty lot id
          // (": msg").
          final String lotId = (confirmation.getElement() != null)
                             ? confirmation.getElement().getLotID()
                             : "";
          final boolean allowContinue = confirmation.isAllowContinue();

          // Allowing confirmations default to option set 1030, blocking ones to 8; a non-zero
          // getOptions() from the confirmation overrides either default.
          final int defaultOptions = allowContinue
                                   ? 1030
                                   : 8;

          // in case the check has not specified custom options
          final int options = (confirmation.getOptions() != 0)
                            ? confirmation.getOptions()
                            : defaultOptions;

          final String label  = allowContinue ? "fabgui.shipping.WARNING" : "fabgui.shipping.ERR_ERROR";
          final String type   = allowContinue ? "Warning" : "Error";
          final String msg    = confirmation.getMsg();

          // One-element array so the anonymous Runnable can hand the dialog result back;
          // invokeAndWait blocks until the dialog returns, so result[0] is set before it is read
          // below.
          final int[] result = new int[1];
          CUtils.invokeAndWait(new Runnable()
          {
            @Override
            public void run()
            {
              MessagePanel custPanel = check.getDialogComponent();
              LayeredPane layeredPane = m_ControlWindow.getLayeredPane();
              String title = LanguageManager2.getString(label);

              if (custPanel == null)
              {
                result[0] = OptionPane.showMessageDialog(
                    layeredPane, title, type, lotId + ": " + msg, options);
              }
              else
              {
                result[0] = OptionPane.showMessageDialog(
                    layeredPane, title, custPanel, options);

                // map the result to the default wafer type if necessary
                if (custPanel instanceof WaferTypePanel)
                {
                  // Only a WaferTypePanel writes the selection back, so defaultWaferType[0] keeps
                  // its prior value when no such panel is shown; the caller must pass an array of
                  // length at least one.
                  defaultWaferType[0] = ((WaferTypePanel)custPanel).getSelectedWaferType();
                }
              }
            }
          });

          // A result of 4 or 8 from any confirmation aborts the whole run at once; remaining
          // confirmations and later checks are never shown. Any other result continues with the
          // next confirmation.
          if ((result[0] == 4) || (result[0] == 8))
          {
            return true;
          }
        }
      }

      return false;
    }
  }

}
