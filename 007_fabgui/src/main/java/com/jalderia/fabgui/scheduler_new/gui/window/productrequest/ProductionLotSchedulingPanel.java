/*
 * Builds and drives the production-lot scheduling form for one starts plan entry. createUpperPanel
 * lays out the inputs, buttons and an info box. dataInit(category, entry, cycleTime) fills the
 * combos from master data and copies the entry's figures into labels, and createLotReleaseInfo
 * turns the current inputs into a CLotReleaseInfo whose finish time comes from the cycle time or
 * the DPML. Wafers-left figures are parsed from the target, started and scheduled labels minus the
 * table's wafer sum, so those labels are shared state that CStartsPlanListener rewrites on server
 * updates. createUpperPanel must run before dataInit, which writes into the components it creates.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CCustomer;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.utility.CDefaultAttributValues;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.ComponentRegExpInputVerifier;
import com.jalderia.fabgui.scheduler_new.utility.IInputVerificationListener;
import com.jalderia.fabgui.scheduler_new.utility.IStartsplanUpdatedListener;
import com.jalderia.fabgui.scheduler_new.utility.ItemNotFoundException;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

public class ProductionLotSchedulingPanel extends ASchedulingPanel implements IInputVerificationListener {

  /**
   * The logger name comes from the top stack frame of the static initializer, which belongs to
   * this class, so it equals this class's fully qualified name.
   */
  private static final Logger log = org.apache.log4j.Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

  protected ComboBox                              m_CBPriority;
  protected ComboBox                              m_CBCustomerCode;
  protected CComponentInput<TextField>            m_LIManufactoringOrderNumber;
  protected ComboBox                              m_CBOwnerInput;
  protected DateField                             m_SPStartDate;

  protected Button                                m_AddButton;
  protected Button                                m_ChangeButton;

  protected Label                                 p_StatusLabel;

  protected Label                                 m_LBProduct;
  protected Label                                 m_CurrentWorkWeek;
  protected Label                                 m_SublotType;
  /**
   * The target, scheduled and started labels double as data: getWafersLeftCount and
   * refreshWafersLeftLabel parse their text as integers, and CStartsPlanListener rewrites them, so
   * they must hold plain integer text.
   */
  protected Label                                 m_Target;
  protected Label                                 m_WaferScheduled;
  protected Label                                 m_WafersStarted;
  protected Label                                 m_FabScope;
  protected Label                                 m_RouteStatus;
  /**
   * Set by dataInit(category, entry, cycleTime). It may be null, which hides the cycle-time row,
   * and it is passed on unchanged to FabOutDateCalculatorCycleTime.
   */
  protected CycleTime                             cycleTime;
  /**
   * Entry this panel schedules against. Its DPML, mask layers and order number feed
   * createLotReleaseInfo and validateAction, which both treat a null entry as missing data.
   */
  protected StartsPlanEntry                       m_StartsPlanEntry;

  protected CComponentInput<Label>                m_WafersLeft;

  /**
   * Holds the listener registered by the latest dataInit(category, entry, cycleTime). cleanUp
   * removes only this one, so each such dataInit call should be paired with one cleanUp.
   */
  protected IStartsplanUpdatedListener            m_Listener;

  protected Label                                 m_LBRoute;
  protected Label                                 m_LBLotGenMode;
  protected Label                                 m_LBDpml;
  protected Label                                 m_LBMaskLayers;

  protected Label                                 m_LBCycleTime;
  protected Label                                 m_LBCycleTimeValue;

  /**
   * Result of the last MFG input verification. It starts true so the buttons can be enabled before
   * any verification has run, and both button conditions in validateButtonStates are ANDed with
   * it.
   */
  private boolean                                 m_InputValid = true;

  /**
   * Constructor.
   *
   * @param p_ControlWindow
   */
  public ProductionLotSchedulingPanel(ILotStartWindow p_ControlWindow) {
    super(p_ControlWindow, "fabgui.SCHED.Label.0012");
  }

  @Override
  public Panel createUpperPanel() {
    UIDialog dlgFrame = controlWindow.getUIParentFrame();
    Panel lotIDPanel = createLotIDPanel();
    // FILL alignment lets the lot ID panel stretch to the full height of its row.
    m_LILotID = new CComponentInput<>("fabgui.SCHED.ColumnName.0008", lotIDPanel, CComponentInput.VerticalAlignment.FILL);

    mLBItemId = new Label("");
    // Each value label gets a name made of its caption key with an L prefix. Its text starts empty
    // and is filled by dataInit.
    mLBItemId.setName("Lfabgui.SCHEDNew.ColumnName.0033");

    m_LBProduct = new Label("");
    m_LBProduct.setName("Lfabgui.SCHED.ColumnName.0002");

    m_CurrentWorkWeek = new Label("");

    m_SublotType = new Label("");
    m_SublotType.setName("Lfabgui.SCHED.ColumnName.0004");

    m_Target = new Label("");
    m_Target.setName("Lfabgui.SCHED.Label.0014");
    m_WaferScheduled = new Label("");
    m_WaferScheduled.setName("Lfabgui.SCHED.Label.0015");

    // Route, fab scope, route status, DPML and mask layers show "N/A" until dataInit replaces
    // them.
    m_LBRoute = new Label("N/A");
    m_LBRoute.setName("Lfabgui.SCHED.ColumnName.0003");
    m_WafersStarted = new Label("");

    m_FabScope = new Label("N/A");
    m_FabScope.setName("Lfabgui.SCHED.Label.0020");
    m_RouteStatus = new Label("N/A");
    m_RouteStatus.setName("Lfabgui.SCHED.Label.0021");

    CComponentInput<ComboBox> l_LICustomerCode = createCustomerCodeInput();
    m_CBCustomerCode = l_LICustomerCode.getComponent();

    // the customer code selection can't be changed
    m_CBCustomerCode.setEnabled(false);

    m_LIManufactoringOrderNumber = createMFGInput();
    m_LIManufactoringOrderNumber.setVerticalComponentAlignment(CComponentInput.VerticalAlignment.BOTTOM);
    // The MFG field is checked against a pattern read from the server's runtime parameters. The
    // verifier reports back through inputVerificationFailed and inputVerificationPassed on this
    // panel, which gate both buttons.
    m_LIManufactoringOrderNumber.getComponent().setInputVerifier(new ComponentRegExpInputVerifier(this, dlgFrame, m_LIManufactoringOrderNumber, controlWindow.getRuntimeParameterFromServer(configKeys.SCHEDULER_VERIFYINPUT_MFG)));

    CComponentInput<ComboBox> l_LIPriority = createPriorityInput();
    m_CBPriority = l_LIPriority.getComponent();

    CComponentInput<ComboBox> l_LIOwnerInput = createOwnerInput();
    m_CBOwnerInput = l_LIOwnerInput.getComponent();

    CComponentInput<DateField> l_LIStartDate = createStartDateField();
    m_SPStartDate = l_LIStartDate.getComponent();

    CComponentInput<Spinner> l_WaferQTY = createWaferQTYInput();
    // m_SPLotQty is inherited. It is assigned here so validateButtonStates and
    // refreshWafersLeftLabel can read the text in its NumberEditor.
    m_SPLotQty = l_WaferQTY.getComponent();
    l_WaferQTY.setVerticalComponentAlignment(CComponentInput.VerticalAlignment.BOTTOM);

    // The wafers-left label starts at "0", is centered, and is rewritten by
    // refreshWafersLeftLabel.
    Label l_TFWafersLeft = new Label("0");
    l_TFWafersLeft.setName("Lfabgui.SCHED.Label.0016");
    l_TFWafersLeft.setHorizontalAlignment(SwingConstants.CENTER);
    Font l_CurrentTextFieldFont = l_TFWafersLeft.getFont();
    m_WafersLeft = new CComponentInput<Label>("fabgui.SCHED.Label.0016", l_TFWafersLeft);
    // The bold font is derived from the label's own font, so its family and size stay unchanged.
    l_TFWafersLeft.setFont(l_CurrentTextFieldFont.deriveFont(Font.BOLD));

    m_LBDpml = new Label("N/A");
    m_LBDpml.setName("Lfabgui.SCHED.ColumnName.0045");
    m_LBMaskLayers = new Label("N/A");
    m_LBMaskLayers.setName("Lfabgui.SCHED.ColumnName.0046");
    m_LBCycleTimeValue = new Label("N/A");
    m_LBCycleTimeValue.setName("Lfabgui.SCHED.ColumnName.0060");
    // The cycle-time value stays hidden until dataInit receives a non-null CycleTime.
    m_LBCycleTimeValue.setVisible(false);

    m_AddButton = createAddButton();
    m_ChangeButton = createChangeButton();

    p_StatusLabel = new Label("");

    Panel l_InfoPanel = new Panel(false);
    // "wrap" with four column constraints breaks the info panel after every fourth component,
    // giving two caption/value pairs per row with a 50lp gap between the pairs.
    MigLayout l_InfoLayoutMgr = new MigLayout("wrap", "[left][left]50lp[left][left]", "");
    l_InfoPanel.setLayout(l_InfoLayoutMgr);
    l_InfoPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

    l_InfoPanel.add(new Label("fabgui.SCHEDNew.ColumnName.0033"));
    l_InfoPanel.add(mLBItemId);

    l_InfoPanel.add(new Label("fabgui.SCHED.Label.0014"));
    l_InfoPanel.add(m_Target);

    l_InfoPanel.add(new Label("fabgui.SCHED.ColumnName.0002"));
    l_InfoPanel.add(m_LBProduct);

    l_InfoPanel.add(new Label("fabgui.SCHED.Label.0015"));
    l_InfoPanel.add(m_WaferScheduled);

    l_InfoPanel.add(new Label("fabgui.SCHED.ColumnName.0003"));
    l_InfoPanel.add(m_LBRoute);

    l_InfoPanel.add(new Label("fabgui.SCHED.Label.0016"));
    l_InfoPanel.add(m_WafersStarted);

    l_InfoPanel.add(new Label("fabgui.SCHED.ColumnName.0004"));
    l_InfoPanel.add(m_SublotType);

    l_InfoPanel.add(new Label("fabgui.SCHED.Label.0021"));
    l_InfoPanel.add(m_RouteStatus);

    l_InfoPanel.add(new Label("fabgui.SCHED.Label.0006"));
    m_LBLotGenMode = new Label("N/A");
    l_InfoPanel.add(m_LBLotGenMode);

    l_InfoPanel.add(new Label("fabgui.SCHED.ColumnName.0045"));
    l_InfoPanel.add(m_LBDpml);
    l_InfoPanel.add(new Label("fabgui.SCHED.ColumnName.0046"));
    l_InfoPanel.add(m_LBMaskLayers);

    // Unlike the other captions, this one is kept in a field so dataInit can hide it together with
    // its value.
    m_LBCycleTime = new Label("fabgui.SCHED.ColumnName.0060");
    l_InfoPanel.add(m_LBCycleTime);
    l_InfoPanel.add(m_LBCycleTimeValue);

    Panel l_UpperPanel = new Panel();
    // The five input columns share size group a1 so they get equal widths. The sixth column, with
    // growprio 110, takes extra width ahead of them.
    MigLayout l_LayoutMgr = new MigLayout("fill",
        "[sizegroup a1, fill][sizegroup a1, fill][sizegroup a1, fill][sizegroup a1, fill][sizegroup a1, fill] [fill, growprio 110]",
        "[top, fill][top, fill]20lp[][]");
    l_UpperPanel.setLayout(l_LayoutMgr);

    l_UpperPanel.setShaper(new RectangleShaper(15, 3), 7);

    l_UpperPanel.add(l_LICustomerCode, "width 5lp:100lp");
    l_UpperPanel.add(l_LIPriority);
    l_UpperPanel.add(l_LIOwnerInput);
    l_UpperPanel.add(m_LILotID);
    l_UpperPanel.add(m_AddButton, "growy 0, bottom");

    l_UpperPanel.add(l_WaferQTY, "newline, height pref+5lp");
    l_UpperPanel.add(l_LIStartDate);
    l_UpperPanel.add(m_LIManufactoringOrderNumber);
    l_UpperPanel.add(m_WafersLeft);
    l_UpperPanel.add(m_ChangeButton, "growy 0, bottom");

    // An empty label spans five columns and grows vertically, pushing the status label down to the
    // last row.
    l_UpperPanel.add(new Label(""), "newline, spanx 5, growy");

    l_UpperPanel.add(p_StatusLabel, "newline, spanx 5, bottom");
    // The info panel goes to column 6, row 0, spanning two columns and four rows, so it sits
    // beside both input rows, the filler and the status line.
    l_UpperPanel.add(l_InfoPanel, "cell 6 0 2 4, width 0:pref+10%, grow 0, center");

    return l_UpperPanel;
  }

  @Override
  public void dataInit(ELotCategory p_LotCat, StartsPlanEntry p_Entry, CycleTime cycleTime) {
    this.mLotCategory = p_LotCat;

    // dataInit() runs first because it clears the table and zeroes the spinner. The spinner is
    // then set again at the end, to the wafers-left value.
    dataInit();
    this.cycleTime = cycleTime;

    m_StartsPlanEntry = p_Entry;

    // Each call registers a new listener and overwrites m_Listener.
    m_LotStartControlWindow.addStartsplanUpdatedListener(m_Listener = new CStartsPlanListener(p_Entry));

    mLBItemId.setText(p_Entry.getERPItem());
    m_LBProduct.setText(p_Entry.getProductID());
    m_LBRoute.setText(p_Entry.getRouteID());
    m_CurrentWorkWeek.setText(p_Entry.getWorkWeek().toString());
    m_SublotType.setText(p_Entry.getSubLotType());
    m_Target.setText(p_Entry.getPlannedQuantity());
    m_WaferScheduled.setText(p_Entry.getAlreadyScheduledQuantity().toString());
    m_WafersStarted.setText(p_Entry.getAlreadyStartedQuantity().toString());
    m_LBLotGenMode.setText(p_Entry.getLotGenerationType());
    m_FabScope.setText(p_Entry.getFabScope());
    m_CBCustomerCode.setSelectedItem(p_Entry.getCustomerID());
    m_RouteStatus.setText(p_Entry.getRouteStatus());

    // calculate the wafers left at the m_Target label
    int l_WafersLeft = Integer.parseInt(p_Entry.getPlannedQuantity()) - p_Entry.getAlreadyScheduledQuantity().intValue()
                       - p_Entry.getAlreadyStartedQuantity().intValue();
    // Example: planned "25", scheduled 10 and started 20 give 25 - 10 - 20 = -5, which is clamped
    // to 0 so the spinner never starts negative.
    if (l_WafersLeft < 0) {
      l_WafersLeft = 0;
    }

    String dpml = "";
    // Only a positive DPML is shown, formatted with DPML_FORMAT. A null or 0.0 DPML leaves the
    // label empty.
    if (m_StartsPlanEntry != null && m_StartsPlanEntry.getDpml() != null && m_StartsPlanEntry.getDpml() > 0.0) {
      dpml = DPML_FORMAT.format(m_StartsPlanEntry.getDpml());
    }
    m_LBDpml.setText(dpml);

    boolean cycleTimeVisible = (cycleTime != null);
    m_LBCycleTime.setVisible(cycleTimeVisible);
    m_LBCycleTimeValue.setVisible(cycleTimeVisible);

    // A CycleTime without a value shows "-". A null CycleTime hides both the caption and the
    // value.
    if (cycleTimeVisible) {
      Long cycleTimeValue = cycleTime.getCycleTime();
      m_LBCycleTimeValue.setText(cycleTimeValue == null ? "-" : cycleTimeValue.toString());
    }

    String maskLayers = "";
    // Zero mask layers shows "0". A null or negative count leaves the label empty, which is the
    // same case validateAction rejects.
    if (m_StartsPlanEntry != null && m_StartsPlanEntry.getNumMaskLayers() != null && m_StartsPlanEntry.getNumMaskLayers().intValue() >= 0) {
      maskLayers = m_StartsPlanEntry.getNumMaskLayers().toString();
    }
    m_LBMaskLayers.setText(maskLayers);

    //update spinner default value
    m_SPLotQty.setValue(new Integer(l_WafersLeft));
  }
  
  /**
   * The getter and setter synchronize on this panel. The other methods read m_StartsPlanEntry
   * directly.
   */
  public synchronized StartsPlanEntry getStartsPlanEntry() {
    return m_StartsPlanEntry;
  }

  public synchronized void setStartsPlanEntry(StartsPlanEntry startsPlanEntry) {
    m_StartsPlanEntry = startsPlanEntry;
  }

  /**
   * Clears the lot table, refills the customer, priority and owner combos, then resets the MFG
   * text, the quantity and the priority. Any exception is logged and the remaining steps are
   * skipped, so a failure partway through can leave the combos partly filled.
   */
  public void dataInit() {
    try {
      m_TableModel.clear();

      CMasterData l_MasterData = controlWindow.getMasterData();

      Vector<String> l_CustomerCodes = new Vector<String>();
      CCustomer[] l_CustomerCodeObject = l_MasterData.getCustomerCodes();
      CDefaultAttributValues l_CustomerAttributeValues = new CDefaultAttributValues();

      // Customer IDs are copied in master-data order into a CDefaultAttributValues for
      // CUtils.fillComboBox.
      for (int i = 0; i < l_CustomerCodeObject.length; i++) {
        l_CustomerCodes.add(l_CustomerCodeObject[i].getCustomerID());
      }
      l_CustomerAttributeValues.setValues(l_CustomerCodes.toArray(new String[0]));
      CUtils.fillComboBox(m_CBCustomerCode, l_CustomerAttributeValues);

      CUtils.fillComboBox(m_CBPriority, l_MasterData.getPriorityClasses(), null);

      // The server's default lot owner comes first, then the current user. Each is trimmed and
      // dropped when null or blank, so the list holds zero, one or two entries, and two equal
      // values are both kept.
      List<String> ownerEntries = new ArrayList<String>(2);
      String defaultLotOwner = controlWindow.getRuntimeParameterFromServer(configKeys.DEFAULT_LOT_OWNER);
      if(defaultLotOwner != null) {
        defaultLotOwner = defaultLotOwner.trim();
        if(defaultLotOwner.length()>0) {
          ownerEntries.add(defaultLotOwner);
        }
      }
      String ownUser = controlWindow.getUser();
      if(ownUser != null) {
        ownUser = ownUser.trim();
        if(ownUser.length()>0) {
          ownerEntries.add(ownUser);
        }
      }
      CUtils.fillComboBox(m_CBOwnerInput, ownerEntries.toArray(new String[0]), null);

      // remove old text !!
      ((JTextField) m_LIManufactoringOrderNumber.getComponent()).setText(controlWindow.getParameter("MFG").getDefaultValue());


      // Zero clears any quantity left from a previous entry. With 0 in the spinner,
      // validateButtonStates disables both buttons.
      m_SPLotQty.setValue(new Integer(0));

      setDefaultPriorityClass(m_CBPriority);
    }
    catch (Exception p_Ex) {
      log.error(p_Ex);
    }
  }

  @Override
  public void cleanUp() {
    // stop listening for starts plan updates
    m_LotStartControlWindow.removeStartsplanUpdateListener(m_Listener);
  }

  @Override
  protected void setLotAttributesFromEntry(CLotReleaseInfo p_FirstSelectedLot, List<CLotReleaseInfo> p_SelectedLots) {

    try {
      m_CBCustomerCode.setSelectedItem(CUtils.findElementOnComboBox(m_CBCustomerCode, p_FirstSelectedLot.getCustomerCode()));
    }
    catch (ItemNotFoundException p_Ex) {
      // do not change the current value
    }
    m_CBPriority.setSelectedItem(p_FirstSelectedLot.getPriorityClass());
    m_CBOwnerInput.setSelectedItem(p_FirstSelectedLot.getLotOwner());
    m_SPStartDate.setValue(p_FirstSelectedLot.getPlanEntry().getPlannedStartTime());
    m_SPLotQty.setValue(p_FirstSelectedLot.getProductQuantity());
    ((JTextField) m_LIManufactoringOrderNumber.getComponent()).setText(p_FirstSelectedLot.getManufacturingOrderNumber());

    // A non-blank lot ID selects m_CBAutomaticLotID and shows the ID in m_LotID. A null or blank
    // ID unselects the box and leaves m_LotID's text as it was.
    if (p_FirstSelectedLot.getLotID() != null && p_FirstSelectedLot.getLotID().trim().length() != 0) {
      m_CBAutomaticLotID.setSelected(true);
      m_LotID.setText(p_FirstSelectedLot.getLotID());
    }
    else {
      m_CBAutomaticLotID.setSelected(false);
    }
  }

  @Override
  public void setToDefaults() {
    m_SPStartDate.setBaseDate(new Date());
  }

  @Override
  public void updateStatusLabel() {
    int l_WaferQTY = getWaferQuantitySum();
    int l_LotCount = table.getRowCount();
    int l_WafersLeft = getWafersLeftCount(false);
    p_StatusLabel.setText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Label.0017"),
        "" + l_LotCount, "" + l_WaferQTY, "" + l_WafersLeft));
  }

  /**
   * Computes target minus started minus scheduled minus the table's wafer sum, and also subtracts
   * the spinner quantity when p_Forecast is true. Example: target 25, started 5, scheduled 3 and
   * table sum 10 give 7; with forecast and a spinner of 4 the result is 3. The result may be
   * negative, and any parse failure returns 0.
   */
  public int getWafersLeftCount(boolean p_Forecast) {
    int l_WafersLeft = 0;

    try {
      int l_WaferQTY = super.getWaferQuantitySum();
      if (p_Forecast)
        l_WaferQTY += getSpinnerWaferQuantity();

      l_WafersLeft = Integer.parseInt(m_Target.getText()) - Integer.parseInt(m_WafersStarted.getText())
                     - Integer.parseInt(m_WaferScheduled.getText()) - l_WaferQTY;
    }
    catch (Exception p_Ex) {
      l_WafersLeft = 0;
    }
    return l_WafersLeft;
  }

  @Override
  public CLotReleaseInfo createLotReleaseInfo(CLotReleaseInfo lotToChange) {
    CLotReleaseInfo l_LotReleaseInfo = new CLotReleaseInfo();

    // With one or no selected rows, an unselected m_CBAutomaticLotID gives "" and a selected one
    // gives m_LotID's text. With several selected rows, lotToChange's ID is kept, or no ID is set
    // if lotToChange is null. lotToChange contributes nothing else.
    if (lotToChange != null) {
      l_LotReleaseInfo.setLotID(lotToChange.getLotID());
    }

    if (!m_CBAutomaticLotID.isSelected()) {
      if (table.getSelectedRowCount() <= 1) {
        l_LotReleaseInfo.setLotID("");
      }
    }
    else if (table.getSelectedRowCount() <= 1) {
      l_LotReleaseInfo.setLotID(m_LotID.getText());
    }
    Double dpml = null;
    Integer maskLayers = null;
    if (m_StartsPlanEntry != null) {
      dpml = m_StartsPlanEntry.getDpml();
      maskLayers = m_StartsPlanEntry.getNumMaskLayers();
    }

    // These toString calls need a selected item in both the owner and customer combos.
    l_LotReleaseInfo.setLotOwner(m_CBOwnerInput.getSelectedItem().toString());
    l_LotReleaseInfo.setCustomerCode(m_CBCustomerCode.getSelectedItem().toString());
    l_LotReleaseInfo.setCustomerCodeForLotId(m_CBCustomerCode.getSelectedItem().toString());
    l_LotReleaseInfo.setManufacturingOrderNumber(m_LIManufactoringOrderNumber.getValue());
    // The quantity is rebuilt from the text of the spinner value into a new Integer.
    l_LotReleaseInfo.setProductQuantity(new Integer(m_SPLotQty.getValue().toString()));
    l_LotReleaseInfo.setProductID(m_LBProduct.getText());
    l_LotReleaseInfo.setERPItem(mLBItemId.getText());
    l_LotReleaseInfo.setRouteID(m_LBRoute.getText());
    l_LotReleaseInfo.setPriorityClass((CPriorityClass) m_CBPriority.getSelectedItem());

    // Lot type, scheduling mode, ID generation mode and product definition mode are fixed values
    // for this panel.
    l_LotReleaseInfo.setLotType("Production");
    l_LotReleaseInfo.setSubLotType(m_SublotType.getText());
    l_LotReleaseInfo.setLotGenerationType(m_LBLotGenMode.getText());
    l_LotReleaseInfo.setSchedulingMode("Forward");

    l_LotReleaseInfo.getPlanEntry().setLotIDGenerationMode("Automatic");
    l_LotReleaseInfo.setProductDefinitionMode("By Product Quantity");

    if (m_StartsPlanEntry != null) {
      l_LotReleaseInfo.getPlanEntry().setOrderNumber(m_StartsPlanEntry.getOrderNumber());
    }

    // The start date is the date field's value cast to Date, and the fab-out date below is derived
    // from it.
    Date l_StartDate = (Date) m_SPStartDate.getValue();
    l_LotReleaseInfo.setPlannedStartTime(l_StartDate);
    l_LotReleaseInfo.setDpml(dpml);
    // fill the fab-out date using either the cycle time or the DPML
    FabOutDateCalculator calculator;
    // In cycle-time mode the CycleTime given to dataInit is used, and it may be null. Otherwise
    // the entry's DPML and mask layers are used, and each of those may be null.
    if (controlWindow.isFodCycleTimeEnabled()) {
      calculator = new FabOutDateCalculatorCycleTime(l_StartDate, cycleTime);
    }
    else {
      calculator = new FabOutDateCalculatorDpml(l_StartDate, dpml, maskLayers);
    }
    l_LotReleaseInfo.setPlannedFinishTime(calculator.getFabOutDate());

    return l_LotReleaseInfo;
  }

  @Override
  protected int getSpinnerWaferQuantity() {
    return ((Integer) m_SPLotQty.getValue()).intValue();
  }

  /**
   * Asks for confirmation only when adding the spinner quantity to the table would overbook the
   * target. Example: target 25, started 5, scheduled 3, table 10 and spinner 10 give -3, so a
   * Yes/No warning quoting the target appears with No preselected. Any answer other than Yes
   * returns false.
   */
  protected boolean validateSchedulingProcess() {
    int l_WafersLeft = getWafersLeftCount(true);
    int l_Result = OptionPane.BUTTON_YES;

    if (l_WafersLeft < 0) {
      String l_WarningString = LanguageManager2.getString("fabgui.SCHED.Warning.0001");
      l_WarningString += " " + m_Target.getText() + ".";
      l_WarningString += '\n';
      l_WarningString += LanguageManager2.getString("fabgui.SCHED.Question.0001");

      controlWindow.lockSwitchPanel(false);
      l_Result = OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
          LanguageManager2.getString("fabgui.GUI.Warning.0001"), "Warning", l_WarningString,
          OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
    }

    // BUTTON_YES is the value the dialog returns for accepting; it is also the default, so without
    // overbooking scheduling goes on without a prompt.
    if (l_Result == OptionPane.BUTTON_YES)
      return true;
    else
      return false;
  }

  @Override
  protected void validateButtonStates() {
    Document l_LotQtyDocument = ((JSpinner.NumberEditor) (m_SPLotQty.getEditor())).getTextField().getDocument();
    try {
      boolean lotQtyAddCondition;
      boolean lotQtyChgCondition;
      
      int currLotQtyValue = 0;
      // An empty editor counts as 0, which disables both buttons. Non-numeric text throws into the
      // catch below.
      if (l_LotQtyDocument.getLength() > 0) {
        currLotQtyValue = Integer.parseInt(l_LotQtyDocument.getText(0, l_LotQtyDocument.getLength()));
      }

      // the scheduled wafer sum must stay below 2000 unless the lot ID check box is selected
      lotQtyAddCondition = ((currLotQtyValue > 0) && (getWaferQuantitySum() < 2000) && !m_CBAutomaticLotID.isSelected())
          || ((currLotQtyValue > 0) && m_CBAutomaticLotID.isSelected() && (table.getSelectedRowCount() <= 1));
      // Example: a quantity of 5 with the box unselected enables Add at a table sum of 1999 but
      // not at 2000. With the box selected the sum is ignored, but more than one selected row
      // disables Add.
      if(lotQtyAddCondition && m_InputValid) {
        if(!m_AddButton.isEnabled()) {
          m_AddButton.setEnabled(true);
        }
      }
      else {
        if(m_AddButton.isEnabled()) {
          m_AddButton.setEnabled(false);
        }
      }

      // Change needs a typed quantity from 1 to 25, at least one selected row, and every selected
      // row accepted by areAllSelectedItemsScheduleAble. The lot-ID box does not affect it.
      lotQtyChgCondition = (currLotQtyValue > 0) && (currLotQtyValue <= 25) && (table.getSelectedRowCount() > 0)
          && areAllSelectedItemsScheduleAble() && (m_CBAutomaticLotID.isSelected() || !m_CBAutomaticLotID.isSelected());
      if(lotQtyChgCondition && m_InputValid) {
        if(!m_ChangeButton.isEnabled()) {
          m_ChangeButton.setEnabled(true);
        }
      }
      else {
        if(m_ChangeButton.isEnabled()) {
          m_ChangeButton.setEnabled(false);
        }
      }

      // With one or no selected rows the lot-ID box is enabled, and m_LotID is enabled when the
      // box is selected. With several selected rows both are disabled, matching
      // createLotReleaseInfo, which then keeps the existing lot ID.
      if (table.getSelectedRowCount() <= 1) {
        m_CBAutomaticLotID.setEnabled(true);
        if (m_CBAutomaticLotID.isSelected()) {
          m_LotID.setEnabled(true);
        }
      }
      else {
        if (table.getSelectedRowCount() > 1) {
          m_CBAutomaticLotID.setEnabled(false);
          m_LotID.setEnabled(false);
        }
      }
    }
    catch (Exception p_Ex) {
      // On any failure, such as non-numeric text, the error is logged and the change button is
      // enabled as the message states. refreshWafersLeftLabel still runs afterward.
      log.error("Exception while getting the text of the lot qty input field! Enabling ChangeButton!", p_Ex);
      m_ChangeButton.setEnabled(true);
    }
    refreshWafersLeftLabel();
  }

  @Override
  protected void handlePostAddAction() {
    int l_WafersLeft = getWafersLeftCount(false);
    if (l_WafersLeft < 0) {
      l_WafersLeft = 0;
    }
    m_SPLotQty.setValue(new Integer(l_WafersLeft));
    updateStatusLabel();
  }

  @Override
  protected void handlePostChangeAction() {
    updateStatusLabel();
  }

  /**
   * Shared checks for add and change, in this order: the owner must pass controlWindow's user
   * check, mask layers must be present and not negative, DPML must be at least 0.1 unless
   * cycle-time mode is on, and the start date must not be before today. The first failing check
   * returns false, and each check after the owner check shows its own dialog.
   */
  private boolean validateAction() {

    String l_NewValue = m_CBOwnerInput.getSelectedItem().toString().trim();

    if (!controlWindow.checkValidSiViewUser(l_NewValue)) {
      return false;
    }
    
    Integer maskLayers = (m_StartsPlanEntry == null ? null : m_StartsPlanEntry.getNumMaskLayers());
    if (maskLayers == null || maskLayers.intValue() < 0) {
      String l_WarningString = "fabgui.SCHED.Message.0055";
      OptionPane.showMessageDialog(controlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.GUI.Error.0043"), "Error",
          l_WarningString, OptionPane.OPTION_OK);
      return false;
    }
    
    if (!controlWindow.isFodCycleTimeEnabled()) {
      Double dpml = (m_StartsPlanEntry == null ? null : m_StartsPlanEntry.getDpml());
      // Example: a DPML of 0.05 fails and 0.1 passes; null also fails.
      if (dpml == null || dpml < 0.1) {
        String l_WarningString = "fabgui.SCHED.Message.0056";
        OptionPane.showMessageDialog(controlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.SCHED.Error.0043"), "Error",
            l_WarningString, OptionPane.OPTION_OK);
        return false;
      }
    }
    // reject start dates before the beginning of today
    Calendar calToday = Calendar.getInstance(); // current date
    // Setting the hour, minute, second and millisecond to their minimums gives midnight at the
    // start of today, so any time today passes: yesterday 23:59 fails and today 00:00 passes.
    calToday.set(Calendar.HOUR_OF_DAY, calToday.getMinimum(Calendar.HOUR_OF_DAY));
    calToday.set(Calendar.MINUTE, calToday.getMinimum(Calendar.MINUTE));
    calToday.set(Calendar.SECOND, calToday.getMinimum(Calendar.SECOND));
    calToday.set(Calendar.MILLISECOND, calToday.getMinimum(Calendar.MILLISECOND));

    Calendar calStart = Calendar.getInstance();
    calStart.setTime((Date) m_SPStartDate.getValue());

    if (calStart.compareTo(calToday) < 0) {
      controlWindow.lockSwitchPanel(false);
      // The error names the rejected date, formatted with the date field's own format.
      OptionPane.showMessageDialog(controlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.SCHED.Error.0043"), "Error",
          LanguageManager2.getParamString("fabgui.SCHED.Error.0042", new Object[] { m_SPStartDate.getDateFormat().format(m_SPStartDate.getValue()) }), OptionPane.OPTION_OK);
      return false;
    }
    return true;
  }

  /**
   * The message argument is a key string passed to the dialog unresolved, as in validateAction's
   * mask-layer and DPML dialogs.
   */
  private void warnLotInUse() {
    String l_WarningString = "fabgui.SCHED.Message.0035";
    OptionPane.showMessageDialog(controlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.GUI.Warning.0001"), "Error",
        l_WarningString, OptionPane.OPTION_OK);
  }

  @Override
  protected boolean validateAddAction() {
    if (!validateAction()) {
      return false;
    }

    // check for the same lot names
    if (m_CBAutomaticLotID.isSelected()) {
      String l_LotID = m_LotID.getText();
      List<CLotReleaseInfo> l_LotList = m_TableModel.getElements();
      for (CLotReleaseInfo l_ReleaseInfo : l_LotList) {
        if (l_LotID.equalsIgnoreCase(l_ReleaseInfo.getLotID())) {
          warnLotInUse();
          return false;
        }
      }
    }
    return true;
  }

  @Override
  protected boolean validateChangeAction() {
    if (!validateAction()) {
      return false;
    }
    // check for the same lot names
    if (m_CBAutomaticLotID.isSelected() && table.getSelectedRowCount() <= 1) {
      String l_LotID = m_LotID.getText();

      CLotReleaseInfo l_CurrentSelectedLot = m_TableModel.getAt(getModelRow(table.getSelectedRow()));
      List<CLotReleaseInfo> l_LotList = m_TableModel.getElements();
      for (CLotReleaseInfo l_ReleaseInfo : l_LotList) {
        if (l_LotID.equalsIgnoreCase(l_ReleaseInfo.getLotID()) && (l_CurrentSelectedLot != l_ReleaseInfo)) {
          warnLotInUse();
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Shows target minus started minus scheduled minus table sum minus the typed spinner text, so
   * the label previews the remainder as the user types. Example: 25 - 5 - 3 - 10 - 4 = 3, and the
   * value may go negative. Empty editor text leaves the label unchanged, a label parse failure
   * shows "0", and non-numeric editor text is logged.
   */
  protected void refreshWafersLeftLabel() {
    Document l_LotQtyDocument = ((JSpinner.NumberEditor) (m_SPLotQty.getEditor())).getTextField().getDocument();
    try {
      if (l_LotQtyDocument.getLength() > 0) {
        int l_CurrValue = Integer.parseInt(l_LotQtyDocument.getText(0, l_LotQtyDocument.getLength()));
        Label comp = m_WafersLeft.getComponent();
        try {
          int l_WaferQTY = getWaferQuantitySum();
          int l_WafersLeft = Integer.parseInt(m_Target.getText()) - Integer.parseInt(m_WafersStarted.getText())
                             - Integer.parseInt(m_WaferScheduled.getText()) - l_WaferQTY - l_CurrValue;
          comp.setText(l_WafersLeft + "");
        }
        catch (Exception p_Ex) {
          comp.setText("0");
        }
      }
    }
    catch (Exception p_Ex) {
      log.error(p_Ex);
    }
  }

  /**
   * Updates the quantity labels when the referenced starts plan entry has been changed on the server.
   */
  protected class CStartsPlanListener implements IStartsplanUpdatedListener {
    /**
     * Lock identifier computed once from the entry given at construction. Incoming entries are
     * matched against it rather than by reference.
     */
    private final String entryId;

    public CStartsPlanListener(StartsPlanEntry p_ReferenceEntry) {
      entryId = CUtils.getLockIdentifierOfStartsPlanEntry(p_ReferenceEntry);
    }

    @Override
    @SuppressWarnings("nls")
    public void handleUpdateEvent(StartsPlanEntry[] p_StartsplanEntries) {
      log.debug(">> CStartsPlanListener.handleUpdateEvent()");
      // Only the first entry with the same identifier is applied, and a null identifier never
      // matches. Each label is null-checked before it is written.
      for (int i = 0; i < p_StartsplanEntries.length; i++) {
        StartsPlanEntry curEntry = p_StartsplanEntries[i];
        String curEntryId = CUtils.getLockIdentifierOfStartsPlanEntry(curEntry);
        if (curEntryId != null && curEntryId.equals(entryId)) {
          if (m_WaferScheduled != null) {
            m_WaferScheduled.setText(curEntry.getAlreadyScheduledQuantity().toString());
          }

          if (m_WafersStarted != null) {
            m_WafersStarted.setText(curEntry.getAlreadyStartedQuantity().toString());
          }

          if (m_Target != null) {
            m_Target.setText(curEntry.getPlannedQuantity().toString());
          }
          break;
        }
      }
      log.debug("<< CStartsPlanListener.handleUpdateEvent()");
    }
  }

  @Override
  protected Object getItemId() {
    return mLBItemId.getText();
  }

  @Override
  public void inputVerificationFailed(JComponent c) {
    if(m_InputValid) {
      m_InputValid = false;
      validateButtonStates();
    }
  }

  @Override
  public void inputVerificationPassed(JComponent c) {
    if(!m_InputValid) {
      m_InputValid = true;
      validateButtonStates();
    }
  }

}
