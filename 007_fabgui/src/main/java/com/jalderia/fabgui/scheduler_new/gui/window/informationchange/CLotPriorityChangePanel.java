/*
 * Lets a user change the priority class, test priority, customer priority and purpose of a list of
 * lots, then sends the changes lot by lot to the lot-info-change service. dataInit wraps each lot
 * in a group of three objects: the original data, a working copy, and a user change element that
 * records only the fields the user edited. The four input fields write their differences into the
 * user change element of every selected group. Selecting rows pushes the merged values back into
 * the fields, and the m_BypassAttributeSetting flag stops those programmatic writes from being fed
 * back as edits. The execute action filters out lots that have no pending edits, asks for ERF
 * confirmation and a claim memo, calls the service for each lot, and then reloads each lot from
 * the service.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.CSchedulerStrings;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CGroupElement;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResultBase;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CCustomer;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.CUserChangeElement;
import com.jalderia.fabgui.scheduler_new.gui.table.IUserChange;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotInfoChangeWIPResultTableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotPriorityChangeTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.CDefaultAttributValues;
import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.scheduler_new.utility.ItemNotFoundException;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.CTextField;
import com.jalderia.fabgui.scheduler_new.utility.gui.CValidStateComponent;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.CGroupListSelectionModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.CGroupTable;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Panel over a grouped table with one group per lot. Each group is built from a CLotData passed to
 * dataInit.
 */
public class CLotPriorityChangePanel extends ABasicAttributePanel<CGroupElement<CLotInformationChangeData, CUserChangeElement>, List<CLotData>>
{
  /**
   * The logger is named after this class. The name is read from the stack trace of a Throwable
   * created when the class is initialised.
   */
  private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
  
  // Components
  protected Button m_BTNExecute;
  protected Button m_BTNRefresh;
  protected Button m_BTNRemove;
  protected Button m_BTNReset;
  protected Button m_BTNGoBack;
  
  /**
   * Combo box for the priority class. Its action listener writes the selected CPriorityClass into
   * the user change element of each selected lot.
   */
  private CComponentInput<CValidStateComponent<ComboBox, TextField>> m_CBPriority;
  /**
   * Free-text purpose input. Its listener compares the text against the original purpose of each
   * selected lot.
   */
  private CComponentInput<CValidStateComponent<CTextField, TextField>> m_LILotPurposeInput;
  /**
   * Combo box for the customer priority. Both the script-parameter right and the lot category
   * decide whether it is enabled.
   */
  private CComponentInput<CValidStateComponent<ComboBox, TextField>> m_CBCustPriority;
  
  // Status
  private Label p_StatusLabel;
  
  /**
   * Combo box for the test priority. dataInit enables it only for the Production lot category.
   */
  private CComponentInput<CValidStateComponent<ComboBox, TextField>> m_CBTSTPriority;
  
  /**
   * Created lazily by getTableModel. Every listener and action in this class reads the field
   * directly.
   */
  private CLotPriorityChangeTableModel m_TableModel;
  
  /**
   * While true, all four input listeners return at once. It is set during dataInit and
   * setLotAttributesFromEntry so that programmatic combo and text updates are not recorded as user
   * edits on the selected lots.
   */
  private boolean m_BypassAttributeSetting = false;
  
  /**
   * Passes no control window and a fixed title to the base panel.
   */
  public CLotPriorityChangePanel()
  {
    super(null, "Lot Priority");
    
  }
  
  public CLotPriorityChangePanel(ASchedulerApplicationWindow p_controlWindow, String p_WindowTitle)
  {
    super(p_controlWindow, p_WindowTitle);
  }
  
   /* (non-Javadoc)
   * @see com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel#createLowerPanel()
   */
  @Override
  protected Panel createLowerPanel()
  {
    // m_TableModel is used directly below, so getTableModel must already have created the model
    // before this method runs.
    LinkedList<Button> l_List = new LinkedList<Button>();
    
    MigLayout l_Layout = new MigLayout("fill", "", "[pref]");
    
    Panel l_Panel = new Panel();
    l_Panel.setStyle(new StyleID("GUI", "ButtonPanel"));
    l_Panel.setLayout(l_Layout);
    
    m_BTNGoBack = new Button();
    // Installs the default go-back action, which returns to the main panel. setGoBackButton can
    // replace it later.
    resetGoBackButton();
    
    m_BTNRefresh = new Button("fabgui.SCHED.Button.0002", -1, new CRefreshLotList());
    m_BTNExecute = new Button("fabgui.SCHED.Button.0003", -1, new CPerformLotPriorityChange());
    m_BTNExecute.setName("LPCDetailPanel:BTN:Execute");
    m_BTNRemove = new Button("fabgui.SCHED.Button.0004", -1, new CRemoveSelectedLots());
    m_BTNReset = new Button("fabgui.SCHED.Button.0005", -1, new CResetSelectedLots());
    
    
    // Add TableModel-Listener to dynamically enable or disable
    // the remove Button
    m_TableModel.addTableModelListener(new TableModelListener() {
      @Override
      public void tableChanged(TableModelEvent p_E)
      {
        // Enables the remove button only while more than one group remains. With 1 lot in the
        // table it is disabled, so the last group can never be removed through this button.
        if (m_TableModel.getGroupCount() <= 1)
        {
          m_BTNRemove.setEnabled(false);
        }
        else
        {
          m_BTNRemove.setEnabled(true);
        }
      }
    });
    
    l_List.add(m_BTNRefresh);
    l_List.add(m_BTNExecute);
    l_List.add(m_BTNReset);
    l_List.add(m_BTNRemove);
    
    // The four action buttons sit centred in one button panel, in the order refresh, execute,
    // reset, remove. The go-back button is placed on the right edge.
    l_Panel.add(new CButtonPanel(l_List.toArray(new AbstractButton[]{})), "pos 0.5al 0.5al");
    l_Panel.add(m_BTNGoBack, "right");
    
    return l_Panel;
  }
  
  /**
   * Restores the go-back button to its default label and to an action that only shows the main
   * panel.
   */
  public void resetGoBackButton()
  {
    m_BTNGoBack.setText("Lot Selection", -1);
    m_BTNGoBack.setActionListener(new UIAction()
    {
      @Override
      protected void onAction(ActionEvent p_theData) throws UIException
      { 
        controlWindow.showMainPanel();
      }
    });
  }
  
  /**
   * Replaces the go-back action. The caller's action runs first, and then the main panel is shown.
   */
  public void setGoBackButton(String p_Text, final UIAction p_Action)
  {
    m_BTNGoBack.setText(p_Text, -1);
    
    UIAction l_CompoundUIAction = 
      new UIAction()
      {
        @Override
        public boolean isThreadExecuted()
        {
          return false;
        };
        
        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
          // The caller's action is executed before switching panels, so it still sees this panel's
          // state when it runs.
          p_Action.execute(this);
          controlWindow.showMainPanel();
        }
      };
      
    m_BTNGoBack.setActionListener(l_CompoundUIAction); 
  }

  @Override
  protected boolean isSortingEnabled()
  {
    return false;
  }
  
  @Override
  protected Panel createUpperPanel()
  {
    table.setChangeTracking(true);
    
    // With auto-resize off, columns keep their own widths and the table scrolls horizontally
    // instead of squeezing columns.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    
    // The input fields must exist before the layout below adds them and before
    // handleRightManagement enables or disables them.
    createPriorityInputField();
    createLotPurposeInputField();
    createLotCustomerPriorityInputField();
    createTSTPriorityInputField();
    
   // Status
    p_StatusLabel = new Label("");

    Panel l_UpperPanel = new Panel();
    // The first column never shrinks. The third and fourth columns share size group a1, so they
    // are always the same width. The row uses size group a1 as well.
    MigLayout l_LayoutMgr = new MigLayout("fill", "[shrinkprio 0, shrink 0, fill, grow][sizegroup a2, fill, grow][sizegroup a1, fill, grow][sizegroup a1, fill, grow]", "[sizegroup a1]");
    l_UpperPanel.setLayout(l_LayoutMgr);
    
    l_UpperPanel.setShaper(new RectangleShaper(15, 3), 7);
    
    l_UpperPanel.add(m_CBPriority);
    l_UpperPanel.add(m_CBCustPriority);
    l_UpperPanel.add(m_LILotPurposeInput);
    l_UpperPanel.add(m_CBTSTPriority);
    // The status label starts on a new row under the four inputs.
    l_UpperPanel.add(p_StatusLabel, "newline, spanx 1");
    
    // Applies the user's rights to the freshly created inputs before the panel is returned.
    handleRightManagement();
    
    return l_UpperPanel;
  }
   
  /**
   * Loads a new set of lots and clears whatever the table held before. It then fills the combo
   * boxes from master data, reapplies rights, and selects the first row.
   */
  @Override
  public void dataInit(ELotCategory p_LotCat, List<CLotData> p_Entries, CycleTime cycleTime)
  {
    // Kept so that refreshLotData can add the lot category to its search criteria.
    mLotCategory=p_LotCat;
    
    getTableModel ().clear ();
    
    // Panel switching stays locked while the table and combos are filled. The finally block below
    // always unlocks it, even when filling fails.
    controlWindow.lockSwitchPanel(true);
    
    // Create model object for this entry.
    for (int i = 0; i < p_Entries.size(); i++)
    {
      // Create two copies of that entry.
      // One will be temporary modified and the other
      // is a backup entry.
      CLotInformationChangeData l_OriginalElement = new CLotInformationChangeData(p_Entries.get(i));
      // The deep clone becomes the working copy that refreshes replace. The original stays the
      // baseline that the input listeners compare against.
      CLotInformationChangeData l_CurrentElement = l_OriginalElement.deepClone();
      // The user change element is built from the original element, so edits are tracked relative
      // to the loaded values.
      CUserChangeElement l_UserChangeElement = new CUserChangeElement(l_OriginalElement);
      l_UserChangeElement.setLotType(l_OriginalElement.getLotType());
      // NOSTATE marks the lot as never processed. The execute action picks up lots in NOSTATE,
      // FAILED or WARNING state, but only if they are modified.
      l_UserChangeElement.getProcessState().setResult(CResult.ProcessingState.PROCESSING_NOSTATE);
      // Create the group element.
      CGroupElement<CLotInformationChangeData, CUserChangeElement> l_NewGroupElement = new CGroupElement<CLotInformationChangeData, CUserChangeElement>(l_OriginalElement, l_CurrentElement, l_UserChangeElement);
      // Add that group to the table model.
      getTableModel().add(l_NewGroupElement);
    }
    
    // Fill default values 
    // e.g. customers, ....
    try
    {
      // Filling a combo box can select an item and fire its action listener. The flag makes those
      // listeners return, so the default selection is not written into the selected lots.
      m_BypassAttributeSetting = true;
      CMasterData l_MasterData = controlWindow.getMasterData();
      
      List<String> l_CustomerCodes = new LinkedList<String>();
      CCustomer[] l_CustomerCodeObject = l_MasterData.getCustomerCodes();
      CDefaultAttributValues l_CustomerAttributeValues = new CDefaultAttributValues();
      
      // Collects the customer ID of each master-data customer, in master-data order.
      for (int i = 0; i < l_CustomerCodeObject.length; i++)
      {
        l_CustomerCodes.add(l_CustomerCodeObject[i].getCustomerID());
      }
      
      l_CustomerAttributeValues.setValues(l_CustomerCodes.toArray(new String[]{}));
      
      
      
      // The three combos are filled from master data with the priority classes, the test priority
      // classes and the customer priorities respectively.
      CUtils.fillComboBox(m_CBPriority.
          getComponent().getValidComponent(), l_MasterData.getPriorityClasses(), null); //$NON-NLS-1$
      CUtils.fillComboBox(m_CBTSTPriority.
          getComponent().getValidComponent(), l_MasterData.getTestPriorityClasses(), null); //$NON-NLS-1$
      CUtils.fillComboBox(m_CBCustPriority.
          getComponent().getValidComponent(), l_MasterData.getCustPriorities(), null); //$NON-NLS-
      
      ((JTextField)((CValidStateComponent)m_LILotPurposeInput.getComponent()).getValidComponent()).setText(""); //$NON-NLS-
    }
    catch(Exception p_Ex)
    {
      // Any failure while filling defaults is only logged. The lots already added to the table
      // stay there.
      log.error("Exception while setting default init values!", p_Ex); //$NON-NLS-1$
    }
    finally
    {
      // Reset in finally, so the input listeners are active again even after an exception.
      m_BypassAttributeSetting = false;
      controlWindow.lockSwitchPanel(false);
    }
    
    // Called again here because the rights are evaluated after the combos have been refilled.
    handleRightManagement();
    
    if (table.getRowCount() > 0)
    {
      // Only the first entry's lot type is checked. If that lot is BankIn, the priority combo is
      // disabled for the whole table.
      if (p_Entries.get(0).getLotType() == CLotData.ELotType.BankIn)
      {
        enablePrioInputFields(false);
      }
      
      // Selects the first table row, so the inputs show that lot's values.
      table.addRowSelectionInterval(0, 0);
    }
    
    boolean isProduction = ELotCategory.Production.equals(p_LotCat);
    
    // The customer priority combo is only ever turned off here, never turned on. Production keeps
    // whatever enabled state the rights gave it, and any other category disables it.
    if(m_CBCustPriority.isEnabled())
    {  
      m_CBCustPriority.setEnabled(isProduction);    
    }  
    // The test priority combo follows the lot category alone. It is enabled only for
    // ELotCategory.Production.
    m_CBTSTPriority.setEnabled(isProduction);
  }

  /**
   * Builds the purpose input. Its action listener applies the entered text to every selected lot
   * group.
   */
  private void createLotPurposeInputField()
  {
    m_LILotPurposeInput = this.createValidPurposeInput();
    m_LILotPurposeInput.getComponent().getValidComponent().addActionListener(new ActionListener ()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent p_e)
      {
        // The return skips programmatic updates made while the flag is set.
        if (m_BypassAttributeSetting) { return; }
        
        try
        {
          // The layered pane is locked while rows are updated. The finally block unlocks it again.
          controlWindow.getLayeredPane().lock();
          
          // One model row per selected group, sorted ascending. See getSelectedRows.
          Integer[] selectedRows = getSelectedRows();
          
          for (int l_ModelRow : selectedRows)
          {
            String l_NewValue = ((CTextField)((CValidStateComponent)m_LILotPurposeInput.getComponent()).
              getValidComponent()).getText();
            // If the new text equals the lot's original purpose, the purpose field is cleared
            // instead of set. For example, original "A" and new "A" gives clearPurpose, while new
            // "B" gives setPurpose("B").
            String l_OrgValue = m_TableModel.getAt(l_ModelRow).getOriginalElement().getPurpose();
            
            // Set original, if there is no difference in old and new else set the new one.
            if (!l_OrgValue.equals(l_NewValue))
            {
              m_TableModel.getAt(l_ModelRow).getUserChangedElement().setPurpose(l_NewValue);
            }
            else
            {
              // Clearing, rather than storing the unchanged value, means the purpose no longer
              // counts as modified for this lot.
              m_TableModel.getAt(l_ModelRow).getUserChangedElement().clearPurpose();
            }
            
            // Any edit resets the processing state, so a lot that was already processed becomes
            // eligible to be sent again.
            m_TableModel.getAt(l_ModelRow).getUserChangedElement().resetProcessState();
            // Only the group's first model row is reported as updated.
            m_TableModel.fireTableRowsUpdated(l_ModelRow, l_ModelRow);
          }
        }
        finally
        {
          controlWindow.getLayeredPane().unlock();
        }
      }
    });
  }
  
  /**
   * Same flow as the purpose input. The value is the combo's selected item cast to String and
   * compared with the original customer priority.
   */
  private void createLotCustomerPriorityInputField()
  {
    m_CBCustPriority = this.createValidCustomerPriorityInput();
    m_CBCustPriority.getComponent().
      getValidComponent().addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent p_e)
        {
          // Returns at once while the flag is set, so programmatic selections are ignored.
          if (m_BypassAttributeSetting) { return; }
          {              
            try
            {
              controlWindow.getLayeredPane().lock();
              
              Integer[] selectedRows = getSelectedRows();
              
              for (int l_ModelRow : selectedRows)
              {
                  String l_NewValue = (String)((ComboBox)((CValidStateComponent)m_CBCustPriority.getComponent()).
                    getValidComponent()).getSelectedItem();
                  String l_OrgValue = m_TableModel.getAt(l_ModelRow).getOriginalElement().getCustomerPriority();
                  
                  if (!l_OrgValue.equals(l_NewValue))
                  {
                    m_TableModel.getAt(l_ModelRow).getUserChangedElement().setCustomerPriority(l_NewValue);
                  }
                  else
                  {
                    m_TableModel.getAt(l_ModelRow).getUserChangedElement().clearCustomerPriority();
                  }
                  
                  m_TableModel.getAt(l_ModelRow).getUserChangedElement().resetProcessState();
                  m_TableModel.fireTableRowsUpdated(l_ModelRow, l_ModelRow);
              }
            }
            finally
            {
              controlWindow.getLayeredPane().unlock();
            }
          }
        }
      });
  }
  
  /**
   * Same flow as the purpose input. The value is the selected CPriorityClass, and the priority
   * class change is what the execute action sends as a schedule-change transaction.
   */
  private void createPriorityInputField()
  {
    m_CBPriority = this.createValidPriorityInput();
    m_CBPriority.getComponent().getValidComponent().
        addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(java.awt.event.ActionEvent p_e)
          {
            if (m_BypassAttributeSetting) { return; }
            {              
              try
              {
                controlWindow.getLayeredPane().lock();
                
                Integer[] selectedRows = getSelectedRows();
                
                for (int l_ModelRow : selectedRows)
                {
                    // The selected item is cast to CPriorityClass, so the combo must only hold
                    // CPriorityClass entries.
                    CPriorityClass l_NewValue = (CPriorityClass)((ComboBox)((CValidStateComponent)m_CBPriority.getComponent()).
                        getValidComponent()).getSelectedItem();
                    CPriorityClass l_OrgValue = m_TableModel.getAt(l_ModelRow).getOriginalElement().getPriorityClass();
                    
                    if (!l_OrgValue.equals(l_NewValue))
                    {
                      m_TableModel.getAt(l_ModelRow).getUserChangedElement().setPriorityClass(l_NewValue);
                    }
                    else
                    {
                      m_TableModel.getAt(l_ModelRow).getUserChangedElement().clearPriorityClass();
                    }
                    
                    m_TableModel.getAt(l_ModelRow).getUserChangedElement().resetProcessState();
                    m_TableModel.fireTableRowsUpdated(l_ModelRow, l_ModelRow);
                }
              }
              finally
              {
                controlWindow.getLayeredPane().unlock();
              }
            }
          }
        });
  }
  
  /**
   * Same flow for the test priority class, compared with the original element's test priority
   * class.
   */
  private void createTSTPriorityInputField()
  {
    m_CBTSTPriority = this.createValidTSTPriorityInput();
    m_CBTSTPriority.getComponent().
      getValidComponent().addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent p_e)
        {
          if (m_BypassAttributeSetting) { return; }
          {              
            try
            {
              controlWindow.getLayeredPane().lock();
              
              Integer[] selectedRows = getSelectedRows();
              
              for (int l_ModelRow : selectedRows)
              {
                  CPriorityClass l_NewValue = (CPriorityClass)((ComboBox)((CValidStateComponent)m_CBTSTPriority.getComponent()).
                      getValidComponent()).getSelectedItem();
                  CPriorityClass l_OrgValue = m_TableModel.getAt(l_ModelRow).getOriginalElement().getTestPriorityClass();
                  
                  if (!l_OrgValue.equals(l_NewValue))
                  {
                    m_TableModel.getAt(l_ModelRow).getUserChangedElement().setTestPriorityClass(l_NewValue);
                  }
                  else
                  {
                    m_TableModel.getAt(l_ModelRow).getUserChangedElement().clearTestPriorityClass();
                  }
       
                  m_TableModel.getAt(l_ModelRow).getUserChangedElement().resetProcessState();
                  m_TableModel.fireTableRowsUpdated(l_ModelRow, l_ModelRow);
              }
            }
            finally
            {
              controlWindow.getLayeredPane().unlock();
            }
          }
        }
      });
  }
     
  /**
   * Only the priority combo is affected. The test priority combo is not touched here.
   */
  private void enablePrioInputFields(boolean p_Flag)
  {
    m_CBPriority.setEnabled(p_Flag);
  }
  
  /**
   * The script-parameter right covers the customer priority combo and the purpose text, but not
   * the test priority combo.
   */
  private void enableScriptParamInputFields(boolean p_Flag)
  {
    m_CBCustPriority.setEnabled(p_Flag);
    m_LILotPurposeInput.setEnabled(p_Flag);
  }
  
  /**
   * Enables the inputs according to two rights: ScheduleChange for the priority combo, and
   * ScriptParameterChange for customer priority and purpose.
   */
  private void handleRightManagement()
  {
    try
    {
      boolean l_PrioRight = controlWindow.hasRight("SCHEDNew.Right.ScheduleChange"); //$NON-NLS-1$
      if (l_PrioRight)
      {
        log.info("User has the right to change the priority because " + //$NON-NLS-1$
        "he does not have the right to execute TxLotSchdlChangeReq."); //$NON-NLS-1$
      }
      else
      {
        log.warn("User has not the right to change the priority."); //$NON-NLS-1$
      }
      
      // Without the right, the priority combo is disabled, so the user cannot record priority
      // edits.
      enablePrioInputFields(l_PrioRight);
      
      boolean l_ScriptParamRight = controlWindow.hasRight("SCHEDNew.Right.ScriptParameterChange"); //$NON-NLS-1$
      if (l_ScriptParamRight)
      {
        log.info("User has the right to change the script parameters."); //$NON-NLS-1$
      }
      else
      {
        log.warn("User has not the right to change the script parameters."); //$NON-NLS-1$
      }
      
      enableScriptParamInputFields(l_ScriptParamRight);
    }
    catch (UIException p_Ex)
    {
      // On a rights lookup failure the waiting bar is hidden and an error dialog is shown. Inputs
      // not yet handled keep their previous enabled state.
      controlWindow.getWaitingBarDialog().hide();
      
      log.error("Error while setting up the right management.", p_Ex); //$NON-NLS-1$
      OptionPane.showMessageDialog(controlWindow.getLayeredPane(), "Error while Rights Management", //$NON-NLS-1$
          "Error", "Error while setting up the rights management.", //$NON-NLS-1$ //$NON-NLS-2$
          OptionPane.OPTION_OK);
    }
  }

  /* (non-Javadoc)
   * @see com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel#setToDefaults()
   */
  @Override
  public void setToDefaults()
  {
  }

  /* (non-Javadoc)
   * @see com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel#updateStatusLabel()
   */
  @Override
  public void updateStatusLabel()
  {
  }

  @Override
  protected void validateButtonStates()
  {
  }
  
  /**
   * Strategy that checkValidation uses for one input field. It reads a comparable value from a
   * lot, writes a lot's value into the field, and exposes the field's validation component.
   */
  public interface setIrgendwas
  {
    public Object getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Lot);
    /**
     * May throw ItemNotFoundException when the value cannot be matched to a combo entry.
     * checkValidation catches and logs it.
     */
    public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Lot) throws ItemNotFoundException;
    public CValidStateComponent<?, ?> getValidationStateComponent();
  }
  
  /**
   * Compares one field across all selected lots, then shows that field's valid component and loads
   * the value of p_FirstSelectedLot into it.
   */
  public static void checkValidation(
    setIrgendwas p_ControlElement,
    CGroupElement<CLotInformationChangeData, CUserChangeElement> p_FirstSelectedLot,
    List<CGroupElement<CLotInformationChangeData, CUserChangeElement>> p_SelectedLots)
  {
    // Holds the first lot of p_SelectedLots, which every later lot is compared against. It is
    // separate from the p_FirstSelectedLot parameter.
    CGroupElement<CLotInformationChangeData, CUserChangeElement> l_FirstSelectedLot = null;
  // Check whether the multiselection contains different values
    boolean l_DifferentValues = false;
    for(CGroupElement<CLotInformationChangeData, CUserChangeElement> l_Lot : p_SelectedLots)
    {
      if(l_FirstSelectedLot == null)
      {
        l_FirstSelectedLot = l_Lot;
      }
      else
      {
        Object l_LotValue = p_ControlElement.getValueToCompare(l_Lot);
        Object l_LastCheckedLotValue = p_ControlElement.getValueToCompare(l_FirstSelectedLot);
        // A null value on one side and a non-null value on the other counts as different. For
        // values A, A, null, the third lot differs from the first and the loop stops there.
        if((l_LotValue != null && l_LastCheckedLotValue == null) ||
            (l_LotValue == null  && l_LastCheckedLotValue != null))
        {
          l_DifferentValues = true;
          break;
        }
        else if((l_LotValue != null && l_LastCheckedLotValue != null) && !l_LotValue.equals(l_LastCheckedLotValue))
        {
          l_DifferentValues = true;
          break;
        }
      }
    }
    
  try
  {
    // The focus adapter is removed before the value is set, so setting the value does not go
    // through that adapter.
    p_ControlElement.getValidationStateComponent().removeFocusAdapter();
    p_ControlElement.getValidationStateComponent().showValidComponent();
    // The field always shows the value of p_FirstSelectedLot, whether or not the selected lots
    // agree.
    p_ControlElement.setValueOnComponent(p_FirstSelectedLot);
  }
  catch(ItemNotFoundException p_Ex) 
  {
    log.error("Error while find a element inside a AutoCompletionCombobox.", p_Ex);
  }
  }
  
  
  @Override
  protected void setLotAttributesFromEntry(final CGroupElement<CLotInformationChangeData, CUserChangeElement> p_FirstSelectedLot, 
      final List<CGroupElement<CLotInformationChangeData, CUserChangeElement>> p_SelectedLots)
  {
    // Guards all four field updates. Without it, each combo selection would fire its listener and
    // overwrite the edits of every selected lot.
    m_BypassAttributeSetting = true;
    
    try
    {
      // Priority class
      checkValidation(
          new setIrgendwas(){              
            @Override
            public CPriorityClass getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Data) 
            { 
              // The merged element lays the user's pending edits over the current element, so the
              // field shows what would be sent.
              return p_Data.getUserChangedElement().getMergedElement(p_Data.getCurrentElement()).getPriorityClass(); 
            }
            @Override
            public CValidStateComponent<?, ?> getValidationStateComponent() {return m_CBPriority.getComponent();}
            @Override
            public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Lot) throws ItemNotFoundException
            {
              // First looks up the combo entry whose text matches the priority class's toString.
              // If none matches, the priority class object itself is selected.
              try
              {
                ((ComboBox)((CValidStateComponent)m_CBPriority.getComponent()).getValidComponent()).setSelectedItem(
                  CUtils.findElementOnComboBox(
                    m_CBPriority.getComponent().getValidComponent(),
                    p_Lot.getUserChangedElement().getMergedElement(p_Lot.getCurrentElement()).getPriorityClass().toString()));
              }
              catch(ItemNotFoundException p_Ex)
              {
                ((ComboBox)((CValidStateComponent)m_CBPriority.getComponent()).getValidComponent()).setSelectedItem(
                    p_Lot.getUserChangedElement().getMergedElement(p_Lot.getCurrentElement()).getPriorityClass());
              }
            }
          },
          p_FirstSelectedLot, p_SelectedLots);
          
      // Test Priority class
      checkValidation(
          new setIrgendwas(){              
            @Override
            public CPriorityClass getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Data) 
            { 
              return p_Data.getUserChangedElement().getMergedElement(p_Data.getCurrentElement()).getTestPriorityClass(); 
            }
            @Override
            public CValidStateComponent<?, ?> getValidationStateComponent() {return m_CBTSTPriority.getComponent();}
            @Override
            public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Lot) throws ItemNotFoundException
            {
              // The test priority is not set on the component here.
            }
          }, 
          p_FirstSelectedLot, p_SelectedLots);
          
      // Purpose
      checkValidation(
          new setIrgendwas(){              
            @Override
            public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Data) 
            { 
              // A null purpose is compared as "", so a null purpose and an empty purpose count as
              // equal across the selection.
              if(p_Data.getUserChangedElement().getMergedElement(p_Data.getCurrentElement()).getPurpose() == null)
              {
                return "";
              }
              return p_Data.getUserChangedElement().getMergedElement(p_Data.getCurrentElement()).getPurpose(); 
            }
            @Override
            public CValidStateComponent<?, ?> getValidationStateComponent() {return m_LILotPurposeInput.getComponent();}
            @Override
            public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Lot) throws ItemNotFoundException
            {
              ((CTextField)((CValidStateComponent)m_LILotPurposeInput.getComponent()).getValidComponent()).setText(
                  p_Lot.getUserChangedElement().getMergedElement(p_Lot.getCurrentElement()).getPurpose());
            }
          }, 
          p_FirstSelectedLot, p_SelectedLots);
          
      // CustomerPriority
      checkValidation(
          new setIrgendwas(){              
            @Override
            public String getValueToCompare(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Data) 
            { 
              // A null customer priority is compared as "", in the same way as the purpose.
              if(p_Data.getUserChangedElement().getMergedElement(p_Data.getCurrentElement()).getCustomerPriority() == null)
              {
                return "";
              }
              return p_Data.getUserChangedElement().getMergedElement(p_Data.getCurrentElement()).getCustomerPriority(); 
            }
            @Override
            public CValidStateComponent<?, ?> getValidationStateComponent() {return m_CBCustPriority.getComponent();}
            @Override
            public void setValueOnComponent(CGroupElement<CLotInformationChangeData, CUserChangeElement> p_Lot) throws ItemNotFoundException
            {
              // Prefers the matching combo entry. If none is found, the raw customer priority
              // string is selected instead.
              ComboBox component = ((ComboBox)((CValidStateComponent)m_CBCustPriority.getComponent()).getValidComponent());
              String mergedElem = p_Lot.getUserChangedElement().getMergedElement(p_Lot.getCurrentElement()).getCustomerPriority();
              try
              {
                component.setSelectedItem(CUtils.findElementOnComboBox(component, mergedElem));
              }
              catch(ItemNotFoundException p_Ex)
              {
                component.setSelectedItem(mergedElem);
              }
            }
          }, 
          p_FirstSelectedLot, p_SelectedLots);
    }
    finally
    {
      // Cleared in finally, so the input listeners work again even if loading a field throws.
      m_BypassAttributeSetting = false;
    }
  }
  
  
  /**
   * Allows to create a custom Table Prototype.
   * 
   * @return Table The preferred table.
   */
  @Override
  public Table getTablePrototype()
  {
    // The group table allows several separate row ranges to be selected at once.
    return new CGroupTable(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }
  
  /**
   * Returns a custom TableModel
   * 
   * @return com.jalderia.fabgui.scheduler_new.gui.table.ATableModel
   */
  @Override
  public ATableModel<CGroupElement<CLotInformationChangeData, CUserChangeElement>> getTableModel()
  {
    // Lazily creates the model on first call, and every later call returns the same instance.
    if(m_TableModel == null)
    {
      m_TableModel = new CLotPriorityChangeTableModel();
    }
    return m_TableModel;
  }
  
  @Override
  public ListSelectionModel getListSelectionModel()
  {
    // Each call returns a new selection model that allows multiple intervals.
    return new CGroupListSelectionModel(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }
  
  /**
   * Removes every group that has at least one row selected.
   */
  public class CRemoveSelectedLots extends UIAction
  {
    protected void onAction(ActionEvent p_theData) throws UIException
    {
      int[] l_SelectedRows = table.getSelectedRows();
      // A set is used so that a group with several selected rows is removed only once.
      Set<CGroupElement<CLotInformationChangeData, CUserChangeElement>> l_SelectedLots = new HashSet<CGroupElement<CLotInformationChangeData, CUserChangeElement>>();
      
      for (int i = 0; i < l_SelectedRows.length; i++)
      {
        l_SelectedLots.add(m_TableModel.getAt(l_SelectedRows[i]));
      }
      
      // All groups are collected before any removal, so removing a group cannot shift the rows
      // still being looked up.
      for (CGroupElement<CLotInformationChangeData, CUserChangeElement>l_ElementToRemove : l_SelectedLots)
      {
        m_TableModel.remove(l_ElementToRemove);
      }
    }
  }

  /**
   * Drops the user's edits on every selected group, then restores the selection.
   */
  public class CResetSelectedLots extends UIAction
  {
    protected void onAction(ActionEvent p_theData) throws UIException
    {
      Integer[] l_SelectedRows = getSelectedRows();
      
      // Reset modified states.
      for (Integer l_RowIdx : l_SelectedRows)
      {
        m_TableModel.getAt(l_RowIdx).getUserChangedElement().resetModifiedStates();
        // fireTableDataChanged makes a JTable clear its selection, which is why the rows are
        // selected again below.
        m_TableModel.fireTableDataChanged();
      }
      for (Integer l_RowIdx : l_SelectedRows)
      {
        // The model row is mapped back to its view row. A negative result means the row is not
        // visible, and it is skipped.
        int l_RowToSelect = getViewRow(l_RowIdx);
        if (l_RowToSelect >= 0)
        {
          table.getSelectionModel().addSelectionInterval(l_RowToSelect, l_RowToSelect);
        }
      }
	}
  }
  
  /**
   * Reloads every lot in the table from the service and keeps the user's pending edits.
   */
  public class CRefreshLotList extends UIAction
  {
    protected void onAction(ActionEvent p_theData) throws UIException
    {
      // Show waiting bar dialog.
      try
      {
        // The bar runs from 0 to the group count. With 3 groups it shows 0, 1, 2 inside the loop
        // and then 3 after it.
        controlWindow.getWaitingBarDialog().enableDeterminateMode(0, m_TableModel.getGroupCount());
        controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Message.0021"); 
        
        int i = 0;
        // Iterate over all elements and update them.
        for (CGroupElement<CLotInformationChangeData, CUserChangeElement> l_Element : m_TableModel.getElements())
        {
          controlWindow.getWaitingBarDialog().setValue(i++);
          try
          {
            // false keeps each original element as the comparison baseline, so edits still count
            // as modifications after the refresh.
            refreshLotData(l_Element, false);
          }
          catch (Exception p_Ex)
          {
            // A failure on one lot hides the bar and shows an error, but the loop goes on with the
            // next lot.
            controlWindow.getWaitingBarDialog().hide();
            
            OptionPane.showMessageDialog(controlWindow.getLayeredPane(), "Error", "Error", //$NON-NLS-1$
                "fabgui.SCHED.Error.0007", OptionPane.OPTION_OK); //$NON-NLS-1$
            
            log.error("Error while refreshing the lot data for lot <" + l_Element.getCurrentElement().getLotId() + ">", p_Ex); //$NON-NLS-1$ //$NON-NLS-2$
          }
        }
        // Moves the bar to its maximum once every lot has been processed.
        controlWindow.getWaitingBarDialog().setValue(i++);
        
        // The short pause keeps the full bar visible before the finally block hides it.
        Thread.sleep(500);
      }
      catch (InterruptedException p_Ex)
      {
        // Interruption ends the refresh. The finally block still resets and hides the bar.
        return;
      }
      finally
      {
        // Hide waiting bar dialog.
        controlWindow.getWaitingBarDialog().enableIndeterminateMode();
        // The bar is switched back to indeterminate mode before hiding, so its next user does not
        // inherit this range.
        controlWindow.getWaitingBarDialog().hide();
      }
    }
  }
  
   /**
    * Sends the pending changes of each eligible lot to the lot-info-change service and reports
    * progress per lot. When the progress dialog closes, a release-hold dialog is shown with the
    * collected results.
    */
   public class CPerformLotPriorityChange extends UIAction 
   {
     protected void onAction(ActionEvent p_theData) throws UIException
     {
        // Lock the layered-Pane.
        controlWindow.getLayeredPane().lock();
        
        try 
        {
          // Get modified data from the tables.
          List<CGroupElement<CLotInformationChangeData, CUserChangeElement>> l_UserChangedElements = m_TableModel.getElements();
          
          InternalDialog dialog = null;
          
          // Omit all data which do not have any information to be processed.
          List<CGroupElement<CLotInformationChangeData, CUserChangeElement>> l_LotsToProcess = new LinkedList<CGroupElement<CLotInformationChangeData, CUserChangeElement>>();
          // A lot is processed only if it is modified and its state is FAILED, WARNING or NOSTATE.
          // A modified lot that already succeeded, or an unmodified failed lot, is skipped.
          for (CGroupElement<CLotInformationChangeData, CUserChangeElement> l_CurrentLot : l_UserChangedElements)
          {
            if (((l_CurrentLot.getUserChangedElement().getProcessState().getResult() == 
                  CResult.ProcessingState.PROCESSING_FAILED) ||
                 (l_CurrentLot.getUserChangedElement().getProcessState().getResult() == 
                  CResult.ProcessingState.PROCESSING_WARNING) ||
                 (l_CurrentLot.getUserChangedElement().getProcessState().getResult() ==
                  CResult.ProcessingState.PROCESSING_NOSTATE)) 
                  &&
                l_CurrentLot.getUserChangedElement().isModified())
            {
              l_LotsToProcess.add(l_CurrentLot);
            }
          }
          
          // With nothing to send, an error is shown and the action returns. The finally block
          // still unlocks the pane and sets the GUI state.
          if (l_LotsToProcess.isEmpty())
          {
            controlWindow.getWaitingBarDialog().hide();
            
            OptionPane.showMessageDialog(controlWindow.getLayeredPane(), "Error", "Error", //$NON-NLS-1$
                "fabgui.SCHED.Error.0008", OptionPane.OPTION_OK); //$NON-NLS-1$
            
            return;
          }
          
          // Keyed by lot ID, so a second lot with the same ID replaces the earlier entry.
          HashMap<String, CResult<List<CListEntry>>> l_ERFs = new HashMap<String, CResult<List<CListEntry>>>();
          
          for (CGroupElement<CLotInformationChangeData, CUserChangeElement> l_CurrentLot : l_LotsToProcess)
          {
            CUserChangeElement l_ChangeElement =  l_CurrentLot.getUserChangedElement();
            if (! l_ChangeElement.getErfList().isEmpty())
            {
              // Only lots whose ERF list is non-empty contribute an entry to the ERF dialog.
              l_ERFs.put(l_ChangeElement.getLotId(), l_ChangeElement.getERFResult(true));
            }
            
          }
          
          if (l_ERFs.isEmpty() == false)
          {
            // The ERF dialog is shown only when at least one lot has ERF entries, and cancelling
            // it aborts the whole run.
            CCERFViewPanel l_ERFPanel = new CCERFViewPanel(l_ERFs);
            l_ERFPanel.setPreferredSize(new Dimension(600, 400));
            int l_Result = OptionPane.showDialog(controlWindow.getLayeredPane(),
                "fabgui.SCHED.Message.0022",  //$NON-NLS-1$
                l_ERFPanel,
                OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
            
            // Result OPTION_CANCEL is treated as cancel, as in the claim memo dialog below; the whole run is
            // aborted before anything is sent.
            if (l_Result == OptionPane.OPTION_CANCEL)
            {
              return;
            }
          }
          
          
          // A single claim memo is asked for once and applied to every lot in this run.
          CodeTextArea l_TextArea = new CodeTextArea();
          CComponentInput<ScrollPane> l_ClaimMemoPanel = new CComponentInput<ScrollPane>(
            "fabgui.SCHED.Message.0023", new ScrollPane(l_TextArea, true),  //$NON-NLS-1$
            CComponentInput.VerticalAlignment.FILL, true);
          l_ClaimMemoPanel.getComponent().setName("LICDetailPanel:ClaimMemoPanel:"); //$NON-NLS-1$
          
          int l_Result = OptionPane.showDialog(controlWindow.getLayeredPane(),
              "fabgui.SCHED.ColumnName.0017",  //$NON-NLS-1$
              l_ClaimMemoPanel,
              OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
          
          // Cancel was pressed.
          if (l_Result == OptionPane.OPTION_CANCEL)
          {
            // Returning from here still runs the finally block, so the pane is unlocked even when
            // the user cancels.
            return;
          }
          
          // Setup a CProgressBarDialog.
          CProgressBarDialog progressDialog = null;
	  // The progress range is 0 to the number of lots to process.
	  progressDialog = new CProgressBarDialog(LanguageManager2.getString("fabgui.SCHED.Message.0024"), 0, l_LotsToProcess.size());
          
          progressDialog.setTableModel(new CLotInfoChangeWIPResultTableModel());
          
          // The memo is trimmed, so text made only of whitespace becomes "".
          String l_ClaimMemoForAllLots = l_TextArea.getText().trim();
          
          progressDialog.setLegendValues(m_TableModel.getIconLegend());
          progressDialog.enableLegendPanel(true);
          // The progress dialog is placed inside an internal dialog on the layered pane.
          // changeToCloseBehaviour later reuses that same dialog.
          dialog = new InternalDialog(controlWindow.getLayeredPane(), "fabgui.SCHED.Message.0025", progressDialog, null); //$NON-NLS-1$

          dialog.show("", null); //$NON-NLS-1$

          int idx = 0;
          List<CLotInfoChangeResultBase<?>> results = new LinkedList<CLotInfoChangeResultBase<?>>();
          
          // Do the processing now...
          // Process only those elements which are not in success state and have been modified.
          ISchedulerLotInfoChangeInterface service = (ISchedulerLotInfoChangeInterface) controlWindow.getUIPlugIn(). 
          getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange"); //$NON-NLS-1$
          // Each lot is handled independently. A service error on one lot is reported, and the
          // loop moves on to the next lot.
          for (CGroupElement<CLotInformationChangeData, CUserChangeElement> currentLot : l_LotsToProcess)
          {
            CUserChangeElement userChgElem = currentLot.getUserChangedElement();
            
            CLotInfoChangeResult changeResult = null;
            
            try
            {
              // The value is advanced before the cancel check. After a cancel, the lots that
              // follow are neither sent nor refreshed.
              progressDialog.setCurrentValue(idx++);
              
              if (progressDialog.isCancelPressed())
              {
                break;
              }
              
              // merged holds the state to send, and current holds the lot as last loaded from the
              // service. The two are compared to pick the change modes.
              CLotInformationChangeData mergedLotData = userChgElem.getMergedElement(currentLot.getCurrentElement());
              CLotInformationChangeData currentLotData = currentLot.getCurrentElement();
              
              // Collects the kinds of change needed for this lot. It is empty when no compared
              // field differs or the user lacks the rights.
              HashSet<ISchedulerLotInfoChangeInterface.LotInformationChangeMode> lotInformationChangeMode = new 
                  HashSet<ISchedulerLotInfoChangeInterface.LotInformationChangeMode>();
              
              // Each script-parameter change needs the ScriptParameterChange right and a real
              // difference between the current value and the merged value.
              if (controlWindow.hasRight("SCHEDNew.Right.ScriptParameterChange") && 
                  preparePurposeChange(currentLotData, mergedLotData))
              {  
                log.info("ScriptParameter Change activated for lot <" + mergedLotData.getLotId() + ">");
                lotInformationChangeMode.add(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.PurposeChange);
                
                // Marks the schedule-change check as not available. For WIP and BankIn lots,
                // setProcessingStates sets this check again below.
                currentLot.getUserChangedElement().getProcessState().setResult(
                    CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
              }
  
              if (controlWindow.hasRight("SCHEDNew.Right.ScriptParameterChange") &&
                  prepareCustomerPriorityChange(currentLotData, mergedLotData))
              {
                log.info("ScriptParameter Change activated for lot <" + mergedLotData.getLotId() + ">");
                lotInformationChangeMode.add(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.CustomerPriorityChange);
              
                currentLot.getUserChangedElement().getProcessState().setResult(
                    CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
              }
              
              if (controlWindow.hasRight("SCHEDNew.Right.ScriptParameterChange") && 
                  prepareTestPriorityChange(currentLotData, mergedLotData))
              {
                log.info("ScriptParameter Change activated for lot <" + mergedLotData.getLotId() + ">");
                lotInformationChangeMode.add(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TestPriorityChange);
               
                currentLot.getUserChangedElement().getProcessState().setResult(
                    CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
              }
              
              
              // The priority class change is sent as a schedule-change transaction, and only with
              // the ScheduleChange right.
              if (controlWindow.hasRight("SCHEDNew.Right.ScheduleChange") && 
                    prepareSchedlTransaction(currentLotData, mergedLotData))
              {
                log.info("Schedule Change activated for lot <" + mergedLotData.getLotId() + ">");
                lotInformationChangeMode.add(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TxLotSchdlChangeReq);
              }
              
              // The user change element is passed as the lot. The check states therefore go into
              // the same process state that the progress table shows and that
              // updateProcessingStates fills later.
              setProcessingStates(currentLot.getUserChangedElement(), lotInformationChangeMode);
              
              ((CLotInfoChangeWIPResultTableModel)progressDialog.getTableModel()).add(currentLot.getUserChangedElement().getProcessState());
              
              // Tells the service whether the priority was the only edited field of this lot.
              mergedLotData.setPriorityChangeOnly(currentLot.getUserChangedElement().isOnlyPriorityChanged());
              mergedLotData.setClaimMemo(l_ClaimMemoForAllLots);
              
              log.info("Perform lot information change for lot <" + mergedLotData.getLotId() + ">..."); //$NON-NLS-1$ //$NON-NLS-2$
              progressDialog.addTextLine("Perform lot information change for lot <" + mergedLotData.getLotId() + ">...", false); //$NON-NLS-1$ //$NON-NLS-2$
              Map<IUserChange.Field, Boolean> changeMap = currentLot.getUserChangedElement().getChangeMap();
              
              mergedLotData.setChangeLocation(CLotData.EChangeLocation.PriorityChangeScreen);
              
              // The service receives the change map, the current data, the merged data and the set
              // of change modes.
              changeResult = service.performLotInformationChange(
                changeMap, currentLotData, mergedLotData, lotInformationChangeMode,
                controlWindow.getUser(), controlWindow.getUserPassword());
            } 
            catch (UIException p_Exception)
            {
              // The status line names the lot and the deepest cause of the exception. changeResult
              // stays null, so the finally block records nothing for this lot.
              String l_StatusText = CSchedulerStrings.getParamString("fabgui.SCHED.Error.0010", //$NON-NLS-1$
                currentLot.getUserChangedElement().getLotId(), CUtils.getDeepestCause(p_Exception).getLocalizedMessage());
              progressDialog.addTextLine(l_StatusText, true);
              log.error("Error while changing lot information.", p_Exception); //$NON-NLS-1$
            }
            finally
            {
              // Only lots that returned a result are collected for the release-hold dialog and
              // have their states updated.
              if (changeResult != null)
              {
                results.add(changeResult);
                userChgElem.getProcessState().updateProcessingStates(changeResult);
                // For any outcome other than success, the process state's result data is written
                // to the log pane as an error line.
                if (currentLot.getUserChangedElement().getProcessState().getResult() != CResult.ProcessingState.PROCESSING_SUCCESS)
                {
                  progressDialog.addTextLine(currentLot.getUserChangedElement().getProcessState().getResultData(), true);
                }
                else
                {
                  progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0026"), false); //$NON-NLS-1$
                }
                progressDialog.getTableModel().fireTableDataChanged();
              }
            }
            
            // After success, the lot is reloaded and its original element is replaced, which makes
            // the new data the baseline and clears the edits. Otherwise only the current element
            // is refreshed.
            try
            {
              // Refresh data.
              if ((changeResult != null) &&
                  (changeResult.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS))
              {
                refreshLotData(currentLot, true);
              }
              else
              {
                refreshLotData(currentLot, false);
              }
            }
            catch (Exception p_Ex)
            {
              // A failed refresh shows a warning and a log line, but does not stop the remaining
              // lots.
              controlWindow.getWaitingBarDialog().hide();
              
              OptionPane.showMessageDialog(controlWindow.getLayeredPane(), "Warning", "Warning", //$NON-NLS-1$
                  "fabgui.SCHED.Error.0007", OptionPane.OPTION_OK); //$NON-NLS-1$
              progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Error.0007"), true);
              log.error("Error while refreshing the lot data for lot <" + currentLot.getUserChangedElement().getLotId() + ">", p_Ex); //$NON-NLS-1$ //$NON-NLS-2$
            }
          }
          
          // If the run was not cancelled, this moves the bar to its maximum. With 3 lots the
          // values are 0, 1, 2 and then 3.
          progressDialog.setCurrentValue(idx++);
          progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0027"), false); //$NON-NLS-1$
          
          try
          {
            // The short pause lets the final progress state show before the dialog switches to
            // close mode.
            Thread.sleep(500);
          }
          catch (InterruptedException p_Ex)
          { ; }
          
          // The release-hold dialog opens only after the progress dialog has been closed. It
          // receives every result collected in this run.
          progressDialog.setClosedCallBack(
              new Runnable(){
                 public void run ()
                 {
                   log.info("Show release hold dialog...");
                   ReleaseHoldDialog releaseHoldDialog = new ReleaseHoldDialog(controlWindow);
                   releaseHoldDialog.show(results);
                 }
              }
           );
          
          progressDialog.changeToCloseBehaviour(dialog);
        }
        finally
        {
          // Unlock the layered pane.
          controlWindow.getLayeredPane().unlock();
          // This state is set on every exit from the action, including early returns and cancels.
          GuiState.setState(ISchedulerConstants.ETestStates.LOT_INFORMATIONCHANGE_DONE);
        }
      }
   }
   
   /**
    * Reloads one lot from the service and installs it as the group's current element.
    */
   private void refreshLotData(CGroupElement<CLotInformationChangeData, CUserChangeElement> l_CurrentLot,
       boolean p_ReplaceOriginalElement) throws Exception
   {
     ISchedulerLotInfoChangeInterface l_Service = (ISchedulerLotInfoChangeInterface) controlWindow.getUIPlugIn(). 
         getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange"); //$NON-NLS-1$
     
     log.info("Get user infos..."); //$NON-NLS-1$
     CSearchCriteria l_Criteria = new CSearchCriteria();

     // The lot is looked up by the ID and lot type kept in its user change element.
     l_Criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotID, l_CurrentLot.getUserChangedElement().getLotId());
     l_Criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, l_CurrentLot.getUserChangedElement().getLotType());
     // The category filter is added only once dataInit has stored a category.
     if(mLotCategory!=null)
     {
       l_Criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, mLotCategory);
     }
     
     CFetchCriteria l_FetchCriteria = new CFetchCriteria();
     l_FetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);
     
     // Only the first returned lot is used. An empty result throws, and both callers catch that.
     CLotData l_NewLotData =
     l_Service.getLotList(l_Criteria, 
                          l_FetchCriteria,
                          null, controlWindow.getUser(), controlWindow.getUserPassword())[0]; 
    
     CLotInformationChangeData l_NewData = new CLotInformationChangeData(l_NewLotData);
     // Carries the lot's processing result over to the new data, so the row keeps its status after
     // the reload.
     l_NewData.getProcessState().setResult(l_CurrentLot.getUserChangedElement().getProcessState().getResult());
     l_CurrentLot.setCurrentElement(l_NewData);
     
     // When true, the fresh data also becomes the original baseline and the user's modified flags
     // are cleared, so the lot no longer counts as edited.
     if (p_ReplaceOriginalElement)
     {
       l_CurrentLot.setOriginalElement(l_NewData);
       l_CurrentLot.getUserChangedElement().resetModifiedStates();
     }
     // Redraws only the rows of this group.
     m_TableModel.fireTableDataUpdated(l_CurrentLot);
   }
   
   /**
    * Sets the initial state of each check before a lot is sent. Checks the lot will run become
    * NOTDONE, and checks it will not run become NOTAVAILABLE.
    */
   private void setProcessingStates(CLotInformationChangeData p_CurrentLot, 
     HashSet<ISchedulerLotInfoChangeInterface.LotInformationChangeMode> p_LotInformationChangeMode)
   {
     // Pre-check and post-check are marked NOTDONE for every lot type.
     p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PreCheck, CResult.ProcessingState.PROCESSING_NOTDONE, "");
     
     p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PostCheck, CResult.ProcessingState.PROCESSING_NOTDONE, "");
     
     // For WIP lots, each of the four checks is NOTDONE when the mode set holds ALL or the
     // matching mode. For example, the set {PurposeChange} leaves only PurposeChange as NOTDONE
     // and marks the other three NOTAVAILABLE.
     if(p_CurrentLot.getLotType() == CLotData.ELotType.WIP)
     {
       if (p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
           || p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TxLotSchdlChangeReq))
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
       }
       else
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange, 
             CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
       }
       
       if (p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
           || p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.PurposeChange))
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PurposeChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
       }
       else
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PurposeChange, 
             CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
         
       }
       
       if (p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
           || p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.CustomerPriorityChange))
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.CustomerPriority, CResult.ProcessingState.PROCESSING_NOTDONE, "");
       }
       else
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.CustomerPriority,
             CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
       }
       
       if (p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
           || p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TestPriorityChange))
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TestPriority, CResult.ProcessingState.PROCESSING_NOTDONE, "");
       }
       else
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TestPriority,
             CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
       }
       
     }
     else if(p_CurrentLot.getLotType() == CLotData.ELotType.BankIn)
     {
       // Bank-in lots never get a schedule change, so that check is always NOTAVAILABLE for them.
       p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange,
           CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
       
       // For bank-in lots the three script-parameter checks are set together. They become NOTDONE
       // only for ALL or TXScriptParameterChange, and otherwise NOTAVAILABLE. Lots that are
       // neither WIP nor BankIn get only the pre-check and post-check states.
       if (p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.ALL)
           || p_LotInformationChangeMode.contains(ISchedulerLotInfoChangeInterface.LotInformationChangeMode.TXScriptParameterChange))
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PurposeChange, CResult.ProcessingState.PROCESSING_NOTDONE, "");
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.CustomerPriority, CResult.ProcessingState.PROCESSING_NOTDONE, "");
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TestPriority, CResult.ProcessingState.PROCESSING_NOTDONE, "");
       }
       else
       {
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.PurposeChange,
             CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.CustomerPriority,
             CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
         p_CurrentLot.getProcessState().setResult(CLotInfoChangeResult.ECheckTypes.TestPriority,
             CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
       }
     }
   }

  /**
   * True when the merged purpose differs from the current one. The current purpose must be
   * non-null, because equals is called on it.
   */
  public boolean preparePurposeChange(CLotData currentLotData, CLotInformationChangeData modifiedLotData)
  {
      return !currentLotData.getPurpose().equals(modifiedLotData.getPurpose());
  }


  /**
   * True when the customer priority differs. The current value must be non-null.
   */
  public boolean prepareCustomerPriorityChange(CLotData currentLotData, CLotInformationChangeData modifiedLotData)
  {
      return !currentLotData.getCustomerPriority().equals(modifiedLotData.getCustomerPriority());
  }


  /**
   * True when the test priority class differs. The current value must be non-null.
   */
  public boolean prepareTestPriorityChange(CLotData currentLotData, CLotInformationChangeData modifiedLotData)
  {
      return !currentLotData.getTestPriorityClass().equals(modifiedLotData.getTestPriorityClass());
  }

  /**
   * True when the priority class differs, which triggers the schedule-change transaction. The
   * current value must be non-null.
   */
  public boolean prepareSchedlTransaction(CLotData currentLotData, CLotInformationChangeData modifiedLotData)
  {
    return !currentLotData.getPriorityClass().equals(modifiedLotData.getPriorityClass());
  }
  
  /**
   * Maps the selected view rows to model rows, keeps one row per group, and returns the rows in
   * ascending order.
   */
  protected Integer[] getSelectedRows()
  {
    HashMap<CGroupElement<CLotInformationChangeData, CUserChangeElement>, Integer> l_FilteredRows = new HashMap<CGroupElement<CLotInformationChangeData, CUserChangeElement>, Integer>();
    
    for (int l_RowIdx : table.getSelectedRows())
    {
      int l_RealModelRow = getModelRow(l_RowIdx);
      // The first selected row of a group wins. For example, view rows 0 and 1 of group A plus row
      // 2 of group B give {A: 0, B: 2}, and the result is [0, 2].
      if (!l_FilteredRows.containsKey(m_TableModel.getAt(l_RealModelRow)))
      {
        l_FilteredRows.put(m_TableModel.getAt(l_RealModelRow), new Integer(l_RealModelRow));
      }
    }
    
    List<Integer> l_ReturnList = new ArrayList<Integer>(l_FilteredRows.values());
    // HashMap values come back in no fixed order, so the sort makes callers walk the rows top to
    // bottom.
    Collections.sort(l_ReturnList);
    return l_ReturnList.toArray(new Integer[]{});
  }
}
