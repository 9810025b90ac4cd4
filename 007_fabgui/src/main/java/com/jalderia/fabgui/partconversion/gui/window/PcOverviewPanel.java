/*
 * Provides a Swing search screen for parts-conversion requests, with filter inputs in the north
 * area and a scrollable result table in the center. The top area stacks four rows: search-mode
 * radio buttons, request fields, a context filter sub-panel, and status and date filters with the
 * search and reset buttons. A search reads every filter, converts text through
 * PcUtils.transformWildcard and status labels to their database names, and calls the
 * parts-conversion service together with the selected radio button text. Whatever the outcome, the
 * table is then refreshed. Three of the radio buttons disable the manual filters and run a preset
 * query at once, and the first one resets and re-enables them.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.partconversion.data.PcCrrqStatusType;
import com.jalderia.fabgui.partconversion.data.PcExeStatusType;
import com.jalderia.fabgui.partconversion.data.PcRequestDTO;
import com.jalderia.fabgui.partconversion.data.PcTableColumnType;
import com.jalderia.fabgui.partconversion.gui.window.table.PartsConversionTable;
import com.jalderia.fabgui.partconversion.gui.window.table.TableHelper;
import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.partconversion.utils.PcUtils;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.stb.util.CUtils;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

public class PcOverviewPanel extends Panel {

  private static final long serialVersionUID = 5426381586963437203L;
  
  private static final Logger LOGGER = Logger.getLogger(PcOverviewPanel.class);
  /**
   * Owning window; supplies the plug-in, the layered pane used for locking and dialogs, and the
   * target for table updates and error message panels.
   */
  private final PcOverviewWindow pCParentWindow;
  private UIPlugInInterface pCPlugInIfc;
  /**
   * Looked up by service name in the constructor; both the request history query and the clean-up
   * query go through it, and the setter can swap it later.
   */
  private PartsConversionDataInterface pCPartsConversionDataIfc;
  /**
   * Starts true and changes only through switchActiveMode: false while a preset radio mode is
   * selected, true in the free search mode.
   */
  private boolean searchFieldsActive = true;
  /**
   * Created in the constructor and hidden through hideProgress; it is still null if construction
   * failed before it was made.
   */
  private ProgressDialog pCProgrDlg;
  /**
   * Created in getRButtonPanel, so it stays null until the search panel is built;
   * getSelectedRButton depends on it.
   */
  private ButtonGroup searchMode;
  
  // Request section for  search
  private CComponentInput<TextField> lotId;
  private CComponentInput<TextField> requestor;
  private CComponentInput<TextField> requestId;
  private CComponentInput<ComboBox> sublotType;
  private PcContextFilterPanel contextFilter;

  // ****************************************************
  // *******************Status section********************
  // ****************************************************

  private CComponentInput<ComboBox> reqStatus;
  private CComponentInput<ComboBox> exeStatus;
  /**
   * Each check box decides whether its date applies; search passes both flags to the history query
   * next to the trimmed dates.
   */
  private CheckBox checkStatusStart = new CheckBox();
  private DateField statusStart = new DateField();
  private CheckBox checkStatusEnd = new CheckBox();
  private DateField statusEnd = new DateField();

  /**
   * switchActiveMode disables the search button in preset modes but never touches the reset
   * button, which stays enabled.
   */
  private final Button searchButton = new Button("fabgui.PcOverViewPanel.Label.0012", 120);
  private final Button resetButton = new Button("fabgui.PcOverViewPanel.Label.0013", 120);
  private PartsConversionTable pcOverviewTable;
  /**
   * Login name read once from the security manager; it becomes the requestor for the disapproved
   * preset and the only criterion of the clean-up query.
   */
  private String user;
  
  /**
   * The service and progress dialog are set up before createGUI, because the context filter built
   * there needs the service. The finally block hides the progress dialog even when a lookup or GUI
   * step throws.
   */
  public PcOverviewPanel(PcOverviewWindow parent) throws UIException, RemoteException {
    this.pCParentWindow=parent;
    try {
      pCPlugInIfc=parent.getUIPlugIn();
      pCPartsConversionDataIfc=(PartsConversionDataInterface)this.pCPlugInIfc.getServiceManager().getLocalService("PC.Service.PartsConversionService");
      pCProgrDlg = new ProgressDialog(pCPlugInIfc,pCParentWindow.getLayeredPane());
      this.user =pCPlugInIfc.getSecurityManager().getUser();
      createGUI();  
      
    }finally{
      hideProgress();
    }
  }

  private final void createGUI() throws UIException, RemoteException{
    // Must run before getMiddlePanel, which wraps pcOverviewTable in its scroll pane; reversing
    // the calls would hand a null table to the scroll pane.
    createTable();
    add(getSearchPanel(), BorderLayout.NORTH);
    add(getMiddlePanel(), BorderLayout.CENTER);
    // A preferred size of 10 by 10 pixels asks for almost no space, so the panel takes what the
    // parent layout gives it.
    this.setPreferredSize(new Dimension(10, 10));
  }

  public void displayProgress(String text) {
    pCProgrDlg.display(text);
  }

  public void setProgressText(String text) {
    pCProgrDlg.setProgressLabel(text);
  }

  public final void hideProgress() {
    // The hide is queued on the Swing event thread with invokeLater, so it runs after the current
    // event or constructor has finished, not at once.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        // Guards the case where the constructor threw before the dialog was created.
        if (pCProgrDlg != null) {
          pCProgrDlg.hide();
        }
      }
    });
  }

  private final void createTable() throws UIException {
    // The table is built from PcOverViewColHeads.values(), so it gets four columns in declaration
    // order.
    pcOverviewTable = TableHelper.createOverViewTable(PcOverViewColHeads.values(),this.pCParentWindow);
    pcOverviewTable.setName("Overview Table");
  }

  public final Panel getMiddlePanel() {

    Panel pMiddle = new Panel(false);
    ScrollPane pcOverViewSP = new ScrollPane(pcOverviewTable);
    pcOverViewSP.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    pMiddle.add(pcOverViewSP, BorderLayout.CENTER);
    return pMiddle;
  }

  public final Panel getSearchPanel() {
    // Request id starts empty, while requestor and lot id start with "*"; resetInputFields
    // restores exactly these defaults.
    requestId = new CComponentInput<TextField>("fabgui.PcOverViewPanel.Label.0001", new TextField());
    requestor = new CComponentInput<TextField>("fabgui.PcOverViewPanel.Label.0002", new TextField("*"));
    lotId = new CComponentInput<TextField>("fabgui.PcOverViewPanel.Label.0003", new TextField("*"));
    final ComboBox combobox = new ComboBox();
    final String allSublottype = LanguageManager2.getString("fabgui.PcAll_SUBLOTTYPES.Tooltip.0003");
    final String prodSublottype=LanguageManager2.getString("fabgui.PcPRODUCTION_SUBLOTTYPES.Tooltip.0001");
    final String devSublottype=LanguageManager2.getString("fabgui.PcDEVELOPMENT_SUBLOTTYPES.Tooltip.0002");
    // The renderer receives three tooltip strings in the order all, production, development; the
    // combo box itself holds four items, the first being the "--Select-" placeholder.
    combobox.setRenderer(new ComboBoxToolTipRenderer(Arrays.asList(allSublottype,prodSublottype,devSublottype))); 
    sublotType=new CComponentInput<ComboBox>("fabgui.PcOverViewPanel.Label.0004",combobox);
    reqStatus = new CComponentInput<ComboBox>("fabgui.PcOverViewPanel.Label.0005",new ComboBox()); 
    reqStatus.setPreferredSize(new Dimension(125, 10));
    exeStatus = new CComponentInput<ComboBox>("fabgui.PcOverViewPanel.Label.0006",new ComboBox());
    exeStatus.setPreferredSize(new Dimension(125, 10));
    searchButton.setActionListener(new UIAction() {  
      public void onAction(ActionEvent e) { 
        // Any UIException is caught inside doPerformSearch, so nothing propagates back to the
        // action framework.
        doPerformSearch(true); 
      }
    });
    resetButton.setActionListener(new UIAction() {  
      @Override
      public void onAction(final ActionEvent e) throws UIException {
        // Clears the filters and the table, but leaves the selected radio mode and the enabled
        // state of the fields unchanged.
        resetInputFields();
        TableHelper.updateOverViewTable(pcOverviewTable, new ArrayList<>(), pCParentWindow);
      }
    });
     // Index 0 of every combo box is the "--Select-" placeholder; resetInputFields selects index 0
     // to clear a choice, so real items must come after it.
     sublotType.getComponent().addItem("--Select-");
     sublotType.getComponent().addItem(LanguageManager2.getString("fabgui.GenericPCSelectionPanel.SubLotType.0001"));
     sublotType.getComponent().addItem(LanguageManager2.getString("fabgui.GenericPCSelectionPanel.SubLotType.0002"));
     sublotType.getComponent().addItem(LanguageManager2.getString("fabgui.GenericPCSelectionPanel.SubLotType.0003"));
    reqStatus.getComponent().addItem("--Select-");
    
    // Labels go in the order getEnumsAsList returns them; search maps the chosen label back with
    // getDbNameForLabel.
    for (PcCrrqStatusType status : PcCrrqStatusType.getEnumsAsList()) {
      //don't look up 'not confirmed' status
      if (status.equals(PcCrrqStatusType.NOT_CONFIRMED)) {
        continue;
      }
      reqStatus.getComponent().addItem(status.getLabel());
    }
    exeStatus.getComponent().addItem("--Select-");
    for (PcExeStatusType event : PcExeStatusType.getEnumsAsList()) {
      exeStatus.getComponent().addItem(event.getLabel());
    }
    
    final Panel searchPanel = new Panel(false);
    final MigLayout mlSearchPanel = new MigLayout("wrap", "[]", "[][][][]");
    searchPanel.setLayout(mlSearchPanel);
 
    final Panel reqFilter=new Panel();
    final MigLayout mlRequest = new MigLayout("wrap", "[][][][]", "[]");
    reqFilter.setLayout(mlRequest);
    reqFilter.add(requestId, "w 150!");
    reqFilter.add(requestor, "w 150!");
    reqFilter.add(lotId, "w 150!");
    reqFilter.add(sublotType,"w 150!");
    
    // The radio panel is built before contextFilter exists. This works because the default
    // selection is made before any listener is attached, so no handler reaches contextFilter
    // during construction.
    final Panel rButtonPanel=getRButtonPanel(); 
    
    // Must exist before any search or reset runs, since both read the context filter.
    this.contextFilter=new PcContextFilterPanel(pCPlugInIfc, pCPartsConversionDataIfc);
   
    final MigLayout statusLayout = new MigLayout("wrap", "[][][][][][]", "[]");  
    final Panel  statusFilter = new Panel(statusLayout);  
    
    final MigLayout timeLayout1 = new MigLayout("wrap", "[][]", "[][]");  
    final Panel timeFrom = new Panel(timeLayout1);
    final JLabel timeFromLabel = new JLabel("Status began on / after");
    timeFrom.add(timeFromLabel,"span");
           
    final MigLayout timeLayout2 = new MigLayout("", "[][]", "[][]");    
    final Panel timeTo = new Panel(timeLayout2);
    final JLabel timeToLabel = new JLabel("Status ended before / on");
    timeTo.add(timeToLabel,"span");
    
    timeFrom.add(checkStatusStart);
    timeFrom.add(statusStart, "w 100");
     
    timeTo.add(checkStatusEnd);
    timeTo.add(statusEnd, "w 100");    
    
    statusFilter.add(reqStatus, "w 150!");
    statusFilter.add(exeStatus, "w 150!");
    statusFilter.add(timeFrom, "w 150!");
    statusFilter.add(timeTo,  "w 150!");    
    statusFilter.add(searchButton, "");
    statusFilter.add(resetButton, "");
 
    // Rows from top to bottom: search modes, request fields, context filter, then status filters
    // with the buttons.
    searchPanel.add(rButtonPanel);
    searchPanel.add(reqFilter);
    searchPanel.add(contextFilter.getContextFilter());
    searchPanel.add(statusFilter);   
    
    final Button testButton = new Button("Trigger PcExecution", 100);
    testButton.setActionListener(new UIAction() {
      
      @Override
      public void onAction(ActionEvent e) {
        try 
        {
          LOGGER.info("Trigger a Partsconversion manually..."); 
          pCPartsConversionDataIfc.executePartsconversion();
        }
        catch (RemoteException e1) 
        { 
          LOGGER.error("Exception: ", e1);
        }
        catch (UIException e1) 
        { 
          LOGGER.error("Exception: ", e1);
        }
         
      }
    });
    
    return searchPanel;
  }  

  /**
   * The flag is only logged. A UIException from search replaces the window's workplace with an
   * error message panel, while a RemoteException is handled inside search itself.
   */
  protected void doPerformSearch(boolean userInitiated) {
    try 
    {
      LOGGER.info("value in doPerformSearch b :" + userInitiated);
      search();
    } 
    catch (UIException e) 
    {
      LOGGER.error("Exception: ", e);
      pCParentWindow.setWorkPlace(new MessagePanel("Error", "Error Ocured while search"), true);
    }

  }

  /**
   * All filter values are read first. Only then is the layered pane locked, the waiting dialog
   * shown and the service queried. The finally block refreshes the table with whatever was
   * collected. On a RemoteException the list stays empty, so the table is cleared and an error
   * dialog shows the deepest cause message.
   */
  protected void search() throws UIException {
    List<PcRequestDTO> queryResult = new ArrayList<PcRequestDTO>();
    LayeredPane layeredPane = pCParentWindow.getLayeredPane();
    CWaitingBarDialog waitingDialog = new CWaitingBarDialog(pCParentWindow.getUIPlugIn(), layeredPane);
    final PFMEventObject pfmObject =
        new PFMEventObject("PartConversion", ((Object) this).getClass().getName(), "OverviewSearch");
    pfmObject.startMeasure();
    
    try {
      // All twelve text and context filters pass through transformWildcard, so user input is
      // converted the same way before it reaches the query.
      String pRequestId = PcUtils.transformWildcard(requestId.getValue());
      String pRequestUser = PcUtils.transformWildcard(requestor.getValue());
      String pLotId =PcUtils.transformWildcard(lotId.getValue());
      String pSublotType = PcUtils.transformWildcard(sublotType.getValue());
      String pTransProd = PcUtils.transformWildcard(this.contextFilter.getSelectedTransProd());
      String pTransRoute = PcUtils.transformWildcard(this.contextFilter.getSelectedTransRoute());
      String pTransOp=  PcUtils.transformWildcard(this.contextFilter.getSelectedTransOpId());
      String pTransOpNo= PcUtils.transformWildcard(this.contextFilter.getSelectedTransOpNo());
      String pTgtProd = PcUtils.transformWildcard(this.contextFilter.getSelectedTgtProd());
      String pTgtRoute = PcUtils.transformWildcard(this.contextFilter.getSelectedTgtRoute());
      String pTgtOp=  PcUtils.transformWildcard(this.contextFilter.getSelectedTgtOpId());
      String pTgtOpNo= PcUtils.transformWildcard(this.contextFilter.getSelectedTgtOpNo());
      
      // The status combo boxes hold display labels; the enums turn the chosen label into the name
      // the query expects.
      String pRequestStatus=PcCrrqStatusType.getDbNameForLabel(reqStatus.getValue());
      String pExeStatus = PcExeStatusType.getDbNameForLabel(exeStatus.getValue());
      // Start dates are trimmed with false and end dates with true. Both dates are passed even
      // when their check box is off, and the two check flags travel alongside them.
      Date tempStartDate = Util.trimDate((Date) statusStart.getValue(), false);
      Date tempEndDate = Util.trimDate((Date) statusEnd.getValue(), true);
      boolean pCheckStartTime=checkStatusStart.isSelected();
      boolean pCheckEndTime=checkStatusEnd.isSelected();

      // Locking happens only after every field value has been read.
      if (layeredPane != null)  
      {
        layeredPane.lock();
      }

        if (waitingDialog != null) 
        {
          waitingDialog.display("fabgui.PcOverView.Message.0003");
        }
        
        // Because preset modes also call doPerformSearch, this text is the first button's in free
        // search or the preset button's that triggered the search.
        final String pSearchType = getSelectedRButton();
        LOGGER.info("Selected Button: " + pSearchType);
          
        waitingDialog.setText("fabgui.PcOverView.Message.0004");
        // Results are appended to the list created at the top, so the finally block sees either
        // the full result or an empty list.
        queryResult.addAll(pCPartsConversionDataIfc.getRequestHistory(pRequestId,pRequestUser,pLotId,pSublotType,pTransProd,pTransRoute,pTransOp,
                                                                           pTransOpNo,pTgtProd,pTgtRoute,pTgtOp,pTgtOpNo,pRequestStatus,pExeStatus,pCheckStartTime,
                                                                           tempStartDate,pCheckEndTime,tempEndDate, pSearchType));
        
        waitingDialog.setText("fabgui.PcOverView.Message.0005");
    } 
    catch (RemoteException e) 
    {
      LOGGER.error("RemoteException by calling search in OverviewSearch  "+ CUtils.geetDeepestCauseMessage(e));
     showErrorDialog(e);
    } 
    finally 
    {
      // Runs on success and failure alike; with an empty list the previous rows are replaced by
      // none.
      TableHelper.updateOverViewTable(this.pcOverviewTable, queryResult, this.pCParentWindow);
      if (pfmObject != null) 
      {
        pfmObject.endMeasureUI(pCPlugInIfc, true);
      }
      waitingDialog.setText("fabgui.PcOverView.Message.0006");
      waitingDialog.hide();
      if (layeredPane != null) 
      {
        layeredPane.unlock();
      }
    }
  }


  /**
   * @return the lotId
   */
  public CComponentInput<TextField> getLotId() {
    return lotId;
  }


  /**
   * @param lotId the lotId to set
   */
  public void setLotId(CComponentInput<TextField> lotId) {
    // As with every setter here, only the field is replaced. The component already added to the
    // layout stays on screen, while search, reset and switchActiveMode use the new object.
    this.lotId = lotId;
  }


  /**
   * @return the requestor
   */
  public CComponentInput<TextField> getRequestor() {
    return requestor;
  }


  /**
   * @param requestor the requestor to set
   */
  public void setRequestor(CComponentInput<TextField> requestor) {
    this.requestor = requestor;
  }


  /**
   * @return the requestId
   */
  public CComponentInput<TextField> getRequestId() {
    return requestId;
  }


  /**
   * @param requestId the requestId to set
   */
  public void setRequestId(CComponentInput<TextField> requestId) {
    this.requestId = requestId;
  }


  /**
   * @return the sublotType
   */
  public CComponentInput<ComboBox> getSublotType() {
    return sublotType;
  }


  /**
   * @param sublotType the sublotType to set
   */
  public void setSublotType(CComponentInput<ComboBox> sublotType) {
    this.sublotType = sublotType;
  }

  /**
   * @return the reqStatus
   */
  public CComponentInput<ComboBox> getReqStatus() {
    return reqStatus;
  }


  /**
   * @param reqStatus the reqStatus to set
   */
  public void setReqStatus(CComponentInput<ComboBox> reqStatus) {
    this.reqStatus = reqStatus;
  }


  /**
   * @return the exeStatus
   */
  public CComponentInput<ComboBox> getExeStatus() {
    return exeStatus;
  }


  /**
   * @param exeStatus the exeStatus to set
   */
  public void setExeStatus(CComponentInput<ComboBox> exeStatus) {
    this.exeStatus = exeStatus;
  }


  /**
   * @return the checkStatusStart
   */
  public CheckBox getCheckStatusStart() {
    return checkStatusStart;
  }


  /**
   * @param checkStatusStart the checkStatusStart to set
   */
  public void setCheckStatusStart(CheckBox checkStatusStart) {
    this.checkStatusStart = checkStatusStart;
  }


  /**
   * @return the statusStart
   */
  public DateField getStatusStart() {
    return statusStart;
  }


  /**
   * @param statusStart the statusStart to set
   */
  public void setStatusStart(DateField statusStart) {
    this.statusStart = statusStart;
  }


  /**
   * @return the checkStatusEnd
   */
  public CheckBox getCheckStatusEnd() {
    return checkStatusEnd;
  }


  /**
   * @param checkStatusEnd the checkStatusEnd to set
   */
  public void setCheckStatusEnd(CheckBox checkStatusEnd) {
    this.checkStatusEnd = checkStatusEnd;
  }


  /**
   * @return the statusEnd
   */
  public DateField getStatusEnd() {
    return statusEnd;
  }


  /**
   * @param statusEnd the statusEnd to set
   */
  public void setStatusEnd(DateField statusEnd) {
    this.statusEnd = statusEnd;
  }
  
  
  /**
   * Declaration order is column order: displayNames, intValues and at all index values(), and the
   * table is built from values().
   */
  public enum PcOverViewColHeads implements PcTableColumnType
  {// Column header keys and widths
    /**
     * The four values 140, 280, 280 and 240 add up to 940.
     */
    COL1("fabgui.PcOverViewPanel.Col.0001", 140),
    COL2("fabgui.PcOverViewPanel.Col.0002", 280),
    COL3("fabgui.PcOverViewPanel.Col.0003", 280),
    COL4("fabgui.PcOverViewPanel.Col.0004", 240);
    
    private final String displyName;
    private final int intVal;
    
    private PcOverViewColHeads(String lookupName,int intVal){
      // The text is looked up once, when the enum class initializes, so later language changes do
      // not reach these names.
      this.displyName=LanguageManager2.getString(lookupName);
      this.intVal=intVal;
    }
    
    @Override
    public int getValue(){
      return intVal;
    }
    
    @Override
    public String displayName(){
      return displyName;
    }

    /**
     * Returns a new array on each call; element 0 is COL1's text and element 3 is COL4's.
     */
    public static String[]  displayNames(){
      PcOverViewColHeads[] values=values();
      String[] names=new String[values.length];
      for (int i = 0; i < values.length; i++) {
        names[i]=values[i].displyName;
      }
      return names;
    }
    
    /**
     * Returns a new array, here {140, 280, 280, 240}.
     */
    public static int[]  intValues(){
      PcOverViewColHeads[] values=values();
      int[] intValues=new int[values.length];
      for (int i = 0; i < values.length; i++) {
        intValues[i]=values[i].getValue();
      }
      return intValues;
    }

    /**
     * Returns null for positions at or past the number of constants, so at(3) gives COL4 and at(4)
     * gives null. A negative position reaches the array access and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static PcOverViewColHeads at(int position){
      PcOverViewColHeads result=null;
      PcOverViewColHeads[] values=values();
      if(values!=null&&position<values.length){
        result=values[position];
      }
      return result;
    }
   
  }
  
  /**
   * Walks every button of the group and keeps the text of a selected one. ButtonGroup allows at
   * most one selection, so the result is that text, or null when nothing is selected.
   */
  public String getSelectedRButton(){
    String buttonText=null;
    Enumeration<AbstractButton> buttons=searchMode.getElements();
    while(buttons.hasMoreElements()){
      AbstractButton button=buttons.nextElement();
      if(button.isSelected()){
        buttonText=button.getText();
      }
    }
    return buttonText;
  }


  /**
   * Builds four radio buttons in one group. The first is free search and re-enables the filters;
   * each of the other three disables them and runs its preset query as soon as it becomes
   * selected.
   */
  private Panel getRButtonPanel() {
    searchMode = new ButtonGroup();
    final JRadioButton pcReqSearch = new RadioButton("fabgui.PcOverViewPanel.Label.0007");   
    // Set before the listeners are added, so this default choice triggers no reset or search while
    // the panel is still being built.
    pcReqSearch.setSelected(true);
    final JRadioButton myDisappr = new RadioButton("fabgui.PcOverViewPanel.Label.0009");
    final JRadioButton myCleanUp = new RadioButton("fabgui.PcOverViewPanel.Label.0010");
    final JRadioButton readyToApp = new RadioButton("fabgui.PcOverViewPanel.Label.0011");

    searchMode.add(pcReqSearch);
    searchMode.add(myDisappr);
    searchMode.add(myCleanUp);
    searchMode.add(readyToApp);

    // put the Radio buttons on a panel
    final MigLayout buttonLayout = new MigLayout("wrap", "[][][][]", "[]");
    final Panel buttonPanel = new Panel(buttonLayout);
    buttonPanel.setBackground(Color.lightGray);
    buttonPanel.add(pcReqSearch, "w 220!");
    buttonPanel.add(myDisappr, "w 150!");
    buttonPanel.add(myCleanUp, "w 150!");
    buttonPanel.add(readyToApp, "w 150!");

    pcReqSearch.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent event) {
        // ItemListener fires on both selection and deselection; acting only on SELECTED keeps the
        // previously chosen mode's handler from running on a switch.
        if (event.getStateChange() == ItemEvent.SELECTED) {
          // Resetting before enabling makes free search start from the defaults rather than the
          // values a preset filled in.
          resetInputFields();
          switchActiveMode(true);
        }
      }
    });
    
    myDisappr.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
          // Disables the fields first; the preset then fills the now-disabled fields and searches
          // with them.
          switchActiveMode(false);
          searchMyDisapproved();
        }
      }
    });
    
    myCleanUp.addItemListener(new ItemListener() {

      @Override
      public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
          switchActiveMode(false);
          searchMyCleanUp();
        }
      }
    });
    
    readyToApp.addItemListener(new ItemListener() {

      @Override
      public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
          switchActiveMode(false);
          searchReadyToApprove();
        }
      }
    });
    return buttonPanel;
  }

  /**
   * Toggles every manual filter, the context filter and the search button together; the reset
   * button and radio buttons are left as they are.
   */
  private void switchActiveMode(boolean switchEnabled) {
    setSearchFieldsActive(switchEnabled);
    this.contextFilter.switchActiveMode(switchEnabled);
    //swith components on panel for requests
    requestId.setEnabled(switchEnabled);
    requestor.setEnabled(switchEnabled);
    lotId.setEnabled(switchEnabled);
    sublotType.setEnabled(switchEnabled);
    //swith components on panel for request status
    reqStatus.setEnabled(switchEnabled);
    exeStatus.setEnabled(switchEnabled);
    checkStatusStart.setEnabled(switchEnabled);
    statusStart.setEnabled(switchEnabled);
    checkStatusEnd.setEnabled(switchEnabled);
    statusEnd.setEnabled(switchEnabled);
    searchButton.setEnabled(switchEnabled);
  }
  
  /**
   * Clears the context filter and the table first; if either throws, the error is only logged and
   * the local fields below are still reset. Both dates become the current time with their check
   * boxes cleared.
   */
  private void resetInputFields(){
    try {
       contextFilter.resetInput();
      TableHelper.updateOverViewTable(pcOverviewTable, new ArrayList<>(), this.pCParentWindow);
    } catch (ServiceConnectionException e) {
      LOGGER.error("ServiceConnectionException in resetInputFields  ",e);
    } catch (UIException e) {
      LOGGER.error("UIException in resetInputFields  ",e);
    }
    // The fields below get their defaults.
    requestId.getComponent().setText("");
    requestor.getComponent().setText("*");
    lotId.getComponent().setText("*");
    sublotType.getComponent().setSelectedIndex(0);
    reqStatus.getComponent().setSelectedIndex(0);
    exeStatus.getComponent().setSelectedIndex(0);
    checkStatusStart.setSelected(false);
    statusStart.setValue(Calendar.getInstance().getTime());
    checkStatusEnd.setSelected(false);
    statusEnd.setValue(Calendar.getInstance().getTime());
  }

  /**
   * @return the searchFieldsActive
   */
  public boolean isSearchFieldsActive() {
    return searchFieldsActive;
  }

  /**
   * @param searchFieldsActive the searchFieldsActive to set
   */
  public void setSearchFieldsActive(boolean searchFieldsActive) {
    this.searchFieldsActive = searchFieldsActive;
  }
  
  /**
   * Resets, then sets the logged-in user as requestor and the DISAPPROVED label as request status
   * before running the normal search. The service thus also receives this mode's button text as
   * search type.
   */
  private void searchMyDisapproved() {
    resetInputFields();
    requestor.getComponent().setText(this.user);
    reqStatus.getComponent().setSelectedItem(PcCrrqStatusType.DISAPPROVED.getLabel());
    doPerformSearch(true);
  }
  
  /**
   * Unlike the other presets this bypasses search and asks the service for the logged-in user's
   * clean-up history only, ignoring every filter. A UIException is logged and shown in an error
   * dialog.
   */
  protected void searchMyCleanUp() {
    final String loggedInUser=this.user;
    resetInputFields();
    try {
     doPerformCleanUp(loggedInUser);
   } catch (UIException e) {
     LOGGER.error("UIException in searchMyCleanUp  ",e);
     this.showErrorDialog(e);
   }
  }
  /**
   * Searches the requests in submitted status.
   */
  private void searchReadyToApprove() {
    // Resetting first leaves only the SUBMITTED status and the default wildcards as filters.
    resetInputFields();
    reqStatus.getComponent().setSelectedItem(PcCrrqStatusType.SUBMITTED.getLabel());
    doPerformSearch(true);
      }

  /**
   * @return the pcPartsConversionDataIfc
   */
  public PartsConversionDataInterface getPcPartsConversionDataIfc() {
    return pCPartsConversionDataIfc;
  }

  /**
   * @param pcPartsConversionDataIfc the pcPartsConversionDataIfc to set
   */
  public void setPcPartsConversionDataIfc(final PartsConversionDataInterface pcPartsConversionDataIfc) {
    this.pCPartsConversionDataIfc = pcPartsConversionDataIfc;
  }

  /**
   * Queries by user alone. The table is refreshed in the finally block in every case: with the
   * service result on success, or with an empty list on a RemoteException, which is only logged,
   * with no dialog. A UIException is logged and rethrown after the finally block has run.
   */
  private void doPerformCleanUp(final String loggedInUser) throws UIException {
    List<PcRequestDTO> queryResult = new ArrayList<PcRequestDTO>();
    CWaitingBarDialog waitingDialog = null;
    PFMEventObject pfmObject = null;
    final LayeredPane layeredPane = this.pCParentWindow.getLayeredPane();    
    try 
    {        
      waitingDialog = new CWaitingBarDialog(pCParentWindow.getUIPlugIn(), layeredPane);
                
      pfmObject = new PFMEventObject("PartConversion",((Object) this) .getClass().getName(), "OverviewSearch");
      pfmObject.startMeasure();
      if (waitingDialog != null) 
      {
        waitingDialog.display("fabgui.PcOverView.Message.0003");
      }
        
      getSelectedRButton();
      waitingDialog.setText("fabgui.PcOverView.Message.0004");
      // The list is replaced by the returned one rather than filled, so the table shows exactly
      // what the service returned.
      queryResult = pCPartsConversionDataIfc.getRequestCleanUptHistory(loggedInUser);  
      waitingDialog.setText("fabgui.PcOverView.Message.0005");
    } 
    catch (UIException e) 
    {
      LOGGER.error("UIException in doPerformCleanUp in OverviewSearch\n"
                      + CUtils.geetDeepestCauseMessage(e));
      throw e;
    }  
    catch (RemoteException e) 
    {        
      LOGGER.error("RemoteException in doPerformCleanUp in OverviewSearch\n"
                      + CUtils.geetDeepestCauseMessage(e));
    }
    finally 
    {
      TableHelper.updateOverViewTable(this.pcOverviewTable, queryResult, this.pCParentWindow);
      if (pfmObject != null) 
      {
        pfmObject.endMeasureUI(pCPlugInIfc, true);
      }
      if (waitingDialog != null) 
      {
        waitingDialog.setText("fabgui.PcOverView.Message.0006");
        waitingDialog.hide();
      }
      layeredPane.unlock();
    }
  }
  
    /**
     * Shows the exception's deepest cause message in an OK-only dialog on the window's layered
     * pane; search uses it for a RemoteException and the clean-up preset for a UIException.
     */
    private void showErrorDialog(final Exception e) {
       OptionPane.showMessageDialog(this.pCParentWindow.getLayeredPane(),
                                    "Error", "Error",CUtils.geetDeepestCauseMessage(e), OptionPane.OPTION_OK);
       }
  
}
