/*
 * Builds a Swing panel for writing lot notes for one lot or for several lots at once, and turns
 * the result into save tasks that it hands to the main control window. A template combo box,
 * filled from the LOT_NOTE_TITLES property values, chooses the title and loads that template's
 * text. A card layout swaps between a free text pane and a structured downgrade form when the
 * title is DOWNGRADE. In multiple-lot mode the user collects notes in a table with add, change and
 * remove buttons, and every lot later receives every collected note; in single-lot mode the
 * editor's title and description are saved directly. The constructors set the lot list before
 * building the GUI, because the downgrade form reads the first lot, and they load template and
 * reason code data last.
 */
package com.jalderia.fabgui.shipping.gui.window.std.dialogs;

import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.gui.table.CAffectedLotsTableModel;
import com.jalderia.fabgui.shipping.gui.table.CMultipleLotNotesLotsTableModel;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.utils.TaskCallableMapping;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CDefaultAttributValues;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * class to create a panel to add lot notes for one or multiple selected lots.
 */
public class CAddLotNotePanelStd extends Panel {
  /**
   * Logger.
   */
  private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
  // IDs of the input masks
  private static final String sm_TextPaneID = "TextPane";
  /**
   * Both IDs are the card names given to the CardLayout, and they are the only values stored in
   * m_LastVisibleInputField.
   */
  private static final String sm_DowngradeMaskPanelID = "DowngradeMaskPanel";

  /**
   * Holds CLotNoteElement items, and each item keeps its own edited text, so switching templates
   * does not lose what was typed.
   */
  private ComboBox m_CBLotNoteTemplates;
  private JTextPane m_TextPane;
  private final StdShipMainCtrlWindow m_ControlWindow;
  private CDowngradeMaskPanel m_DowngradeMaskPanel;
  private List<CShippingLotGUI> m_LotList;
  /**
   * Card container holding the downgrade form and the text pane; setInputFieldMask chooses which
   * card is shown.
   */
  private CardLayout l_CardLayout;
  private Panel l_Panel;

  /**
   * True for the list constructor. It enables the notes table and buttons, leaves out the
   * DOWNGRADE template, and makes saveLotNotes write the table's notes to every lot.
   */
  private boolean m_MultipleLotNotesEnabled;
  /**
   * These table and button fields are created only in multiple-lot mode and stay null otherwise,
   * so code that touches them, such as installChangeListener, needs that mode.
   */
  private Table m_LotNotesTable;
  private CMultipleLotNotesLotsTableModel m_LotNoteModel;
  private Button m_BTNAddLotNote;
  private Button m_BTNChgLotNote;
  private Button m_BTNDelLotNote;
  
  /**
   * Card ID of the input mask last switched to. It decides where getLotNoteDescription reads from,
   * whether setLotNoteDescription writes at all, and whether saveLotNotes adds the downgrade task.
   */
  private String m_LastVisibleInputField;


  private static final long serialVersionUID = 1651631817940013063L;

  //////////////////////////////////////////////////////////////////////
  // Constructors
  //

  /**
   * constructor for a single lot to set the lot note.
   * 
   * @param p_ControlWindow ControlWindow
   * @param p_Lot CShippingLotGUI
   */
  public CAddLotNotePanelStd(StdShipMainCtrlWindow p_ControlWindow, CShippingLotGUI p_Lot) {
    // The list must exist before guiInit, since the downgrade form built there reads the first
    // lot's operation number.
    this.m_ControlWindow = p_ControlWindow;
    this.m_LotList = new LinkedList<CShippingLotGUI>();
    this.m_LotList.add(p_Lot);
    // guiInit runs before dataInit because dataInit fills the combo box and the downgrade form
    // that guiInit creates.
    guiInit(false);
    dataInit();
  }

  /**
   * constructor for multiple lots to set the lot note.
   * 
   * @param p_controlWindow ControlWindow
   * @param p_lotList List<CShippingLotGUI>
   */
  public CAddLotNotePanelStd(StdShipMainCtrlWindow p_controlWindow, List<CShippingLotGUI> p_lotList) {
    m_ControlWindow = p_controlWindow;
    // The list is stored as given. It must hold at least one lot, because the downgrade form calls
    // get(0), which throws IndexOutOfBoundsException on an empty list.
    m_LotList = p_lotList;
    guiInit(true);
    dataInit();
  }

  //////////////////////////////////////////////////////////////////////
  // Init
  //

  /**
   * initialize the main panel.
   * 
   * @param p_MultipleLotNotesEnabled boolean
   */
  protected void guiInit(boolean p_MultipleLotNotesEnabled) {
    m_MultipleLotNotesEnabled = p_MultipleLotNotesEnabled;

    m_CBLotNoteTemplates = new ComboBox();
    m_CBLotNoteTemplates.setEditable(false);

    m_TextPane = new JTextPane();
    m_DowngradeMaskPanel = new CDowngradeMaskPanel();


    /* Labels */
    Label l_TitleLabel = new Label("Title");

    // The text pane sits inside a scroll pane, so the scroll pane, not the text pane itself, is
    // the card.
    ScrollPane l_TextScrollPane = new ScrollPane(m_TextPane, true);


    l_Panel = new Panel();
    l_CardLayout = new CardLayout();
    l_Panel.setLayout(l_CardLayout);
    // Both cards are registered under the string IDs that setInputFieldMask later passes to
    // CardLayout.show.
    l_Panel.add(m_DowngradeMaskPanel, sm_DowngradeMaskPanelID);
    l_Panel.add(l_TextScrollPane, sm_TextPaneID);
    // The text mask is recorded as the starting input field, so descriptions are read from the
    // text pane until a DOWNGRADE title switches the mask.
    m_LastVisibleInputField = sm_TextPaneID;
    // Two columns (fixed label, growing field) and three rows; the card panel takes the growing
    // middle row across both columns.
    this.setLayout(new MigLayout("fill", "[pref!][grow,fill]", "[pref!][grow, fill][]"));

    this.add(l_TitleLabel);
    this.add(m_CBLotNoteTemplates);
    this.add(l_Panel, "newline, grow, span");
    if (m_MultipleLotNotesEnabled) {
      m_BTNAddLotNote = new Button(LanguageManager2.getString("fabgui.shipping.ADD"), new CAddAction());
      m_BTNDelLotNote = new Button(LanguageManager2.getString("fabgui.shipping.REMOVE"), new CRemoveAction());
      m_BTNChgLotNote = new Button(LanguageManager2.getString("fabgui.shipping.CHANGE"), new CChangeAction());
      // The notes table goes on top, the action buttons in the middle and the affected lots below;
      // both tables are capped at 100lp height.
      this.add(new ScrollPane(createLotNotesTable(), true), "newline, grow, span, hmax 100lp");
      this.add(new CButtonPanel(new AbstractButton[] {m_BTNAddLotNote, m_BTNChgLotNote, m_BTNDelLotNote}), "newline, spanx, alignx center, growx");
      this.add(new ScrollPane(createAffectedLotsTable(), true), "newline, grow, span, hmax 100lp");
      // Selecting a stored note loads it back into the editor. setPreferredEntry switches the
      // template, which may fire the item listener below, and then the note's description
      // overwrites the text that the template switch loaded.
      m_LotNotesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent p_e) {
          int l_SelectedIdx = m_LotNotesTable.getSelectedRow();
          // A value of -1 means no row is selected, for example when the selection is cleared, and
          // nothing is loaded then.
          if (l_SelectedIdx >= 0) {
            CLotNoteInfo l_LotNote = m_LotNoteModel.getAt(l_SelectedIdx);
            setPreferredEntry(l_LotNote.getTitle());
            setLotNoteDescription(l_LotNote.getDescription());
          }
        }
      });

    }
    l_Panel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.DESCRIPTION")));
    this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));


    // Keeps edits per template. On DESELECTED the text pane's text is stored into the element
    // being left; on SELECTED the new element's stored text is shown and the matching mask is
    // chosen. Example: choose template A, type x, pick B, then pick A again; the pane shows x,
    // since A's current value became x.
    m_CBLotNoteTemplates.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent p_Event) {
        CLotNoteElement l_LotNoteElement = (CLotNoteElement) p_Event.getItem();
        if (p_Event.getStateChange() == ItemEvent.DESELECTED)
          l_LotNoteElement.setLotNoteCurrentValue(m_TextPane.getText());
        else if (p_Event.getStateChange() == ItemEvent.SELECTED) {
          m_TextPane.setText(l_LotNoteElement.getLotNoteCurrentValue());
          setInputFieldMask(l_LotNoteElement.getLotNoteTitle());
        }
      }
    });

  }

  /**
   * The notes table allows only one selected row, which the change and remove actions and the
   * selection listener rely on.
   */
  private Table createLotNotesTable() {
    m_LotNoteModel = new CMultipleLotNotesLotsTableModel();
    m_LotNotesTable = new Table(m_LotNoteModel);
    m_LotNotesTable.setCellRenderer(new CTableRenderer());
    m_LotNotesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return m_LotNotesTable;
  }

  /**
   * Lists the lots the notes will be written to; the model is local and is filled once from
   * m_LotList.
   */
  private Table createAffectedLotsTable() {
    CAffectedLotsTableModel l_Model = new CAffectedLotsTableModel();
    Table l_AffectedLotsTable = new Table(l_Model);
    l_AffectedLotsTable.setCellRenderer(new CTableRenderer());
    l_Model.add(m_LotList);
    return l_AffectedLotsTable;
  }


  protected void dataInit() {
    // Each property value has the form Title=Default. Example: NOTE=check edge gives title NOTE
    // and default text check edge; NOTE alone gives an empty default; with A=b=c only b is kept. A
    // null property array leaves the combo box empty.
    String[] l_Parameters = m_ControlWindow.getPropValues("LOT_NOTE_TITLES");
    if (l_Parameters != null) {
      for (String l_Parameter : l_Parameters) {
        String[] l_ParameterValues = l_Parameter.split("=");
        String l_Title = l_ParameterValues[0];
        String l_Value = "";
        if (l_ParameterValues.length >= 2 && l_ParameterValues[1] != null)
          l_Value = l_ParameterValues[1];
        // the downgrade mask is not offered when notes are set for multiple lots
        if (!(m_MultipleLotNotesEnabled && l_Title.equals("DOWNGRADE")))
          m_CBLotNoteTemplates.addItem(new CLotNoteElement(l_Title, l_Value));
      }
    }

    // Reason codes are loaded after the templates, still inside the constructor, so the downgrade
    // form's code list is filled before the panel is shown.
    getReasonCodesFromSiView();


  }

  protected void getReasonCodesFromSiView()
  {
    // The layered pane is locked and the wait cursor is set for the service call. The finally
    // block undoes both on every path, including the early returns in the catch blocks.
    m_ControlWindow.getLayeredPane().lock();
    m_ControlWindow.setWaitCursor();
    try 
    {
      // Looks up the shipping data manager by its local service name, then asks for the WaferScrap
      // reason codes using the window's user credentials.
      IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn()
                                                                         .getServiceManager()
                                                                         .getLocalService("SHIPP1ERP.Service.DataManager");

      List<String> l_List = l_Mgr.getReasonCodes("WaferScrap", m_ControlWindow.getUser(), m_ControlWindow.getUserPassword()).getResultData();

      setReasonCodes(l_List);
    }
    catch (ServiceConnectionException p_Ex) 
    {
      // The pane is unlocked before the message dialog so the dialog on the layered pane can be
      // answered; the finally block unlocks it again afterwards.
      m_ControlWindow.getLayeredPane().unlock();
      CAddLotNotePanelStd.log.error("Error while getting the reason codes from SiView!", p_Ex);
      // The detail text prefers the message of the wrapped exception's cause and falls back to the
      // wrapped exception's own message.
      OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                                   LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                                   "Error",
                                   (LanguageManager2.getString("fabgui.shipping.ERROR_GET_REASON_CODES")) + "Details:" + (p_Ex.getException().getCause() != null ? p_Ex.getException().getCause().getMessage() : p_Ex.getException().getMessage()),
                                   OptionPane.OPTION_OK);
      return;
    }
    catch (Exception p_Ex) 
    {
      // Any other failure reports its own message. In both failure cases setReasonCodes is
      // skipped, so the code list keeps its earlier contents.
      m_ControlWindow.getLayeredPane().unlock();
      CAddLotNotePanelStd.log.error("Error while getting the reason codes from SiView!", p_Ex);
      OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                                   LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                                   "Error",
                                   (LanguageManager2.getString("fabgui.shipping.ERROR_GET_REASON_CODES")) + "Details:" + p_Ex.getMessage(),
                                   OptionPane.OPTION_OK);
      return;
    }
    finally 
    {
      m_ControlWindow.getLayeredPane().unlock();
      m_ControlWindow.setDefaultCursor();
    }
    
    
  }

  /**
   * shows the input mask matching the given title.
   * 
   * @param p_TitelText String
   */
  protected void setInputFieldMask(String p_TitelText)
  {
    // Only the exact title DOWNGRADE selects the downgrade form; every other title, including an
    // empty one, selects the text pane, and a null title throws. Each switch is guarded by a
    // visibility check, and m_LastVisibleInputField changes only when the guarded switch runs.
    if (p_TitelText.equals("DOWNGRADE"))
    {
      if (m_TextPane.isVisible())
      {
        l_CardLayout.show(l_Panel, sm_DowngradeMaskPanelID);
        m_LastVisibleInputField = sm_DowngradeMaskPanelID;
      }
    }
    else
    {
      if (m_DowngradeMaskPanel.isVisible())
      {
        l_CardLayout.show(l_Panel, sm_TextPaneID);
        m_LastVisibleInputField = sm_TextPaneID;
      }
    }
  }

  /**
   * Loads the data into the given ComboBox.
   * 
   * @param p_ComboBox ComboBox
   * @param p_Parameters CDefaultAttributValues
   */
  private void fillComboBox(ComboBox p_ComboBox, CDefaultAttributValues p_Parameters)
  {
    // Replaces all entries with the values of p_Parameters and puts its default value into the
    // editor. The cast requires the combo box to use a DefaultComboBoxModel, otherwise it throws
    // ClassCastException.
    DefaultComboBoxModel l_Model = (DefaultComboBoxModel) p_ComboBox.getModel();
    l_Model.removeAllElements();
    for (int i = 0; i < p_Parameters.getValues().length; ++i)
      l_Model.addElement(p_Parameters.getValues()[i]);
    p_ComboBox.getEditor().setItem(p_Parameters.getDefaultValue());
  }

  ////////////////////////////////////////////////
  // Getter und Setter
  //

  /**
   * get the title of the note.
   * 
   * @return String
   */
  public String getLotNoteTitle() {
    // A null selection makes this throw NullPointerException, so a template must be selected; with
    // no LOT_NOTE_TITLES values the combo box has no items to select.
    return ((CLotNoteElement) m_CBLotNoteTemplates.getSelectedItem()).getLotNoteTitle();
  }

  /**
   * set the description of the note.
   * 
   * @param p_Text String
   */
  public void setLotNoteDescription(String p_Text) {
    // While the downgrade form is active the text is dropped, because that form builds its
    // description from its own fields.
    if (m_LastVisibleInputField.equalsIgnoreCase(sm_TextPaneID))
      m_TextPane.setText(p_Text);
  }

  /**
   * get the lot note description.
   * 
   * @return String
   * @throws Exception thrown
   */
  public String getLotNoteDescription() throws Exception {
    // Reads from the active mask: either the text pane's raw text or the downgrade form's composed
    // string.
    if (m_LastVisibleInputField.equalsIgnoreCase(sm_TextPaneID))
      return m_TextPane.getText();
    else if (m_LastVisibleInputField.equalsIgnoreCase(sm_DowngradeMaskPanelID))
      return m_DowngradeMaskPanel.getText();
    else
      throw new Exception("No matching Inputmask found!");
  }

  /**
   * set the preferred title entry of the comboBox.
   * 
   * @param p_PreferredLotNoteTitle String
   */
  public void setPreferredEntry(String p_PreferredLotNoteTitle) {
    if (m_CBLotNoteTemplates != null && p_PreferredLotNoteTitle != null) {

      // Searches linearly for the first template whose title equals the given one. If none
      // matches, the selection and the mask stay unchanged.
      for (int i = 0; i < m_CBLotNoteTemplates.getItemCount(); i++) {
        if (((CLotNoteElement) m_CBLotNoteTemplates.getItemAt(i)).getLotNoteTitle().equals(p_PreferredLotNoteTitle)) {
          m_CBLotNoteTemplates.setSelectedIndex(i);
          // The mask is also set explicitly, because selecting the index that is already selected
          // fires no item event.
          setInputFieldMask(p_PreferredLotNoteTitle);
          return;
        }
      }

    }
  }
  
  public void setReasonCodes(List<String> p_CodeList)
  {
    // Forwards to the downgrade form, which replaces its codes; the list must not be null, since
    // the loop iterates over it.
    m_DowngradeMaskPanel.setReasonCodes(p_CodeList);
  }

  
  /**
   * An inner, non-static class: it reads the outer m_LotList, so it can only be built after that
   * list is set.
   */
  protected class CDowngradeMaskPanel extends Panel
  {
    private CAutoCompleteComboBox<String> m_CodeComboBox;
    private TextField m_TFClaimOP;
    private TextField m_TFReasonOP;
    private TextField m_TFComments;
    private static final long serialVersionUID = 3570818823138402746L;
    
    public CDowngradeMaskPanel()
    {
      init();
    }
    
    public void init()
    {

      String l_LayoutCol = "[pref!][grow,fill,sizegroup]";
      // With wrap after two columns, each label lands in the fixed first column and its field in
      // the growing second column, one pair per row; the separator spans both columns.
      setLayout(new MigLayout("fill, wrap", l_LayoutCol, null));

      add(new JSeparator(), "span 2, grow, wrap");


      // The combo box is editable, so a code that is not in the loaded list can also be typed.
      m_CodeComboBox = new CAutoCompleteComboBox<String>(true);
      m_CodeComboBox.setMarkChanges(false);
      m_CodeComboBox.setEditable(true);
      add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_CODE")));
      add(m_CodeComboBox);

      // The claim operation defaults to the first lot's operation number; setClaimOP can overwrite
      // it.
      m_TFClaimOP = new TextField(m_LotList.get(0).getOperationNr());
      add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_CLAIM_OP")));
      add(m_TFClaimOP);

      m_TFReasonOP = new TextField();
      add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_REASON_OP")));
      add(m_TFReasonOP);

      m_TFComments = new TextField();
      add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_COMMENTS")));
      add(m_TFComments);
    }
    
    /**
     * Joins the fields into one line, trimming each value. Example: code A1, claim 1200, empty
     * reason and comment bad give "DOWNGRADE Code:A1 Claim-Oper:1200 Reason-Oper: bad " with a
     * trailing space. If no code is selected, toString on the null item throws
     * NullPointerException.
     */
    protected String getText()
    {
      StringBuffer l_SBuf = new StringBuffer();
      l_SBuf.append("DOWNGRADE");
      l_SBuf.append(" ");
      l_SBuf.append("Code");
      l_SBuf.append(":");
      l_SBuf.append(m_CodeComboBox.getSelectedItem().toString().trim());
      l_SBuf.append(" ");
      l_SBuf.append("Claim-Oper");
      l_SBuf.append(":");
      l_SBuf.append(m_TFClaimOP.getText().trim());
      l_SBuf.append(" ");
      l_SBuf.append("Reason-Oper");
      l_SBuf.append(":");
      l_SBuf.append(m_TFReasonOP.getText().trim());
      l_SBuf.append(" ");
      l_SBuf.append(m_TFComments.getText().trim());
      l_SBuf.append(" ");
      return l_SBuf.toString();
    }
    
    public void setClaimOP(String p_OperationNumber)
    {
      m_TFClaimOP.setText(p_OperationNumber);
    }
    
    public void setReasonCodes(List<String> p_CodeList)
    {
      // Existing items are cleared first, so repeated calls replace the list rather than append to
      // it.
      m_CodeComboBox.removeAllItems();
      for (String l_Code: p_CodeList)
      {
        m_CodeComboBox.addItem(l_Code);
      }
    }
  }
  
  /**
   * Class to store lot note values for multiple selected combo box entries
   */

  public static class CLotNoteElement {
    /**
     * The title is also the combo box display text through toString, and it is compared against
     * DOWNGRADE and against preferred titles.
     */
    private String m_LotNoteTitle;
    private String m_LotNoteDefaultValue;
    /**
     * The current value starts equal to the default and is overwritten with the text pane contents
     * each time this entry is deselected.
     */
    private String m_LotNoteCurrentValue;

    /**
     * constructor to setup the title and the default value.
     * 
     * @param p_lotNoteTitle LotNote title
     * @param p_lotNoteDefaultValue LotNote default value
     */
    public CLotNoteElement(String p_lotNoteTitle, String p_lotNoteDefaultValue) {
      // Starts the current value at the default, so a template that has not been edited shows its
      // default text.
      this(p_lotNoteTitle, p_lotNoteDefaultValue, p_lotNoteDefaultValue);
    }

    /**
     * constructor to setup the title, the default value and the current value.
     * 
     * @param p_lotNoteTitle LotNote title
     * @param p_lotNoteDefaultValue LotNote default value
     * @param p_lotNoteCurrentValue Current Lot note value of the comboBox entry.
     */
    public CLotNoteElement(String p_lotNoteTitle, String p_lotNoteDefaultValue, String p_lotNoteCurrentValue) {
      this.m_LotNoteTitle = p_lotNoteTitle;
      this.m_LotNoteDefaultValue = p_lotNoteDefaultValue;
      this.m_LotNoteCurrentValue = p_lotNoteCurrentValue;
    }

    /**
     * return current title.
     * 
     * @return Lot note title
     */
    public String getLotNoteTitle() {
      return m_LotNoteTitle;
    }

    /**
     * Set the title of this ComboBoxEntry.
     * 
     * @param p_lotNoteTitle Lot note title
     */
    public void setLotNoteTitle(String p_lotNoteTitle) {
      this.m_LotNoteTitle = p_lotNoteTitle;
    }

    /**
     * return default description.
     * 
     * @return Lot note description
     */
    public String getLotNoteDefaultValue() {
      return m_LotNoteDefaultValue;
    }

    /**
     * Set the defualt description of this ComboBoxEntry.
     * 
     * @param p_lotNoteDefaultValue Default value of the note
     */
    public void setLotNoteDefaultValue(String p_lotNoteDefaultValue) {
      this.m_LotNoteDefaultValue = p_lotNoteDefaultValue;
    }

    /**
     * Returns the current description of the note.
     * 
     * @return Current lot note value of the comboBox entry
     */
    public String getLotNoteCurrentValue() {
      return m_LotNoteCurrentValue;
    }

    /**
     * Sets the CurrentValue of this ComboBoxEntry.
     * 
     * @param p_lotNoteCurrentValue Current description of the lot
     */
    public void setLotNoteCurrentValue(String p_lotNoteCurrentValue) {
      this.m_LotNoteCurrentValue = p_lotNoteCurrentValue;
    }

    /**
     * returns the title to display.
     * 
     * @return String
     */
    @Override
    public String toString() {
      return getLotNoteTitle();
    }
  }

  
/**
 * Add the note.
 */
  private class CAddAction extends CSimpleUIAction<Void,Void> {
    /**
     * Appends a note built from the selected title and the active mask's description to the table
     * model; the model change then updates the OK button through installChangeListener.
     */
    public void done() {
      try {
        CLotNoteInfo l_NewLotNote = new CLotNoteInfo();
        l_NewLotNote.setTitle(getLotNoteTitle());
        l_NewLotNote.setDescription(getLotNoteDescription());
        m_LotNoteModel.add(l_NewLotNote);
      }
      catch (Exception p_Ex) {
        CAddLotNotePanelStd.log.error("Error while adding a lot note!", p_Ex);
        // On failure the waiting bar is hidden and the message of the deepest cause is shown.
        CAddLotNotePanelStd.this.m_ControlWindow.getWaitingBarDialog().hide();
        OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                                     "Error", LanguageManager2.getString("fabgui.shipping.ERROR") + " " + CUtils.getDeepestCause(p_Ex).getMessage(),
                                     OptionPane.OPTION_OK);
      }
    }
  }
  /**
   * Remove the note.
   */
  private class CRemoveAction extends CSimpleUIAction<Void, Void> {
    public void done() {
      // With no row selected, getSelectedRow returns -1 and nothing is removed.
      int l_SelectedIdx = m_LotNotesTable.getSelectedRow();
      if (l_SelectedIdx >= 0) {
        m_LotNoteModel.removeAt(l_SelectedIdx);
      }
    }
  }
/**
 * Change the Note.
 */
  private class CChangeAction extends CSimpleUIAction<Void, Void> {
    public void done() {
      int l_SelectedIdx = m_LotNotesTable.getSelectedRow();
      if (l_SelectedIdx >= 0) {
        try {
          // Edits the selected note in place with the current title and description, then notifies
          // the model so the row is redrawn. Failures are only logged and no message is shown.
          CLotNoteInfo l_LotNote = m_LotNoteModel.getAt(l_SelectedIdx);
          l_LotNote.setTitle(getLotNoteTitle());
          l_LotNote.setDescription(getLotNoteDescription());
          m_LotNoteModel.fireTableDataUpdated(l_LotNote);
        }
        catch (Exception p_Ex) {
          CAddLotNotePanelStd.log.error("Error while setting the lot note data!", p_Ex);
        }
      }
    }
  }
  ///////////////////////////////////////////////////////////////////
  // Working method
  //

  /**
   * saves the LotNotes.
   * 
   * @param p_RefreshRunnable runnable
   */
  public void saveLotNotes(final Runnable p_RefreshRunnable) {
    ArrayList<TaskCallableMapping> l_TasksToDo = new ArrayList<TaskCallableMapping>();
    // In multiple mode one task is built per lot, and each task writes every note in the table to
    // that lot. Example: 3 lots and 2 notes give 3 tasks and 6 addLotNote calls.
    if (m_MultipleLotNotesEnabled) {
      for (final CShippingLotGUI l_Lot : m_LotList) {
          CTask l_LotNoteSaveTask = new CTask(l_Lot.getLotID(),
                                              MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ADD_LOT_NOTE"), l_Lot.getLotID()));
          Callable<Void> l_LotNoteSaveCallable = new Callable<Void>() {
            public Void call() throws Exception {
              IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn()
                                                                                 .getServiceManager()
                                                                                 .getLocalService("SHIPP1ERP.Service.DataManager");

              // The table is read when the callable runs, not when the task is built, so it sees
              // the notes as they are at execution time.
              for (CLotNoteInfo l_LotNote : m_LotNoteModel.getElements()) {
                l_Mgr.addLotNote(l_Lot.getLotID(), l_LotNote.getTitle(), l_LotNote.getDescription(), m_ControlWindow.getUser(),
                                 m_ControlWindow.getUserPassword());
              }
              return null;
            }
          };
          l_TasksToDo.add(new TaskCallableMapping(l_LotNoteSaveTask, l_LotNoteSaveCallable));
      }
    }
    else {
      // In single mode only the first lot is used, and the title and description are read from the
      // editor when the callable runs.
      final CShippingLotGUI l_Lot = m_LotList.get(0);
      CTask l_LotNoteSaveTask = new CTask(l_Lot.getLotID(),
                                          MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ADD_LOT_NOTE"), l_Lot.getLotID()));
      Callable<Void> l_LotNoteSaveCallable = new Callable<Void>() 
      {
        public Void call() throws Exception {
          IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn()
                                                                             .getServiceManager()
                                                                             .getLocalService("SHIPP1ERP.Service.DataManager");
          l_Mgr.addLotNote(l_Lot.getLotID(), getLotNoteTitle(), getLotNoteDescription(), m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
          return null;
        }
      };
      l_TasksToDo.add(new TaskCallableMapping(l_LotNoteSaveTask, l_LotNoteSaveCallable));
      
      // With the downgrade form active, a second task for the same lot is queued after the note
      // task.
      if (m_LastVisibleInputField.equalsIgnoreCase(sm_DowngradeMaskPanelID))
      {
        CTask l_SaveScriptParameterTask = new CTask(l_Lot.getLotID(),
                                                    MessageFormat.format(LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS_LOTID"), l_Lot.getLotID()));
        // only looks up the service, no script parameters are saved
        Callable<Void> l_SaveScriptParameterCallable = new Callable<Void>() 
        {
          public Void call() throws Exception {
            IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn()
                                                                               .getServiceManager()
                                                                               .getLocalService("SHIPP1ERP.Service.DataManager");

            return null;
          }
        };
        l_TasksToDo.add(new TaskCallableMapping(l_SaveScriptParameterTask, l_SaveScriptParameterCallable));
      }
    }

    // The window runs the collected tasks in list order, and p_RefreshRunnable is passed along
    // with them.
    m_ControlWindow.performLotAction(l_TasksToDo, p_RefreshRunnable);
  }

  public int showDialog(LayeredPane theOwner, String theTitle) {
    // This is a combined button mask. OptionPane.getButtonID(OptionPane.OPTION_OK) below picks out the confirming
    // button from it.
    final int l_Buttons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
    // The dialog shows this panel with OK and Cancel buttons, with Cancel as the default.
    final InternalDialog theDialog = new InternalDialog(theOwner, theTitle, this,OptionPane.getButtonIDs(l_Buttons));
    if (m_MultipleLotNotesEnabled) {
      // In multiple-lot mode the OK button stays disabled until the notes table has at least one
      // row.
      installChangeListener(theDialog.getButton(OptionPane.getButtonID(OptionPane.OPTION_OK)));
    }
    String theResult = theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));
    // Maps the result of the pressed button back to an OptionPane option value for the caller.
    return OptionPane.getOption(theResult);
  }



/**
 * Needs the notes table model, so it works only in multiple-lot mode. The button starts disabled
 * and, after each table model change, is enabled exactly when the table has rows, so removing the
 * last note disables it again.
 */
public void installChangeListener(final Button p_OKButton)
  {
    p_OKButton.setEnabled(false);
    m_LotNoteModel.addTableModelListener(new TableModelListener() 
      {
        public void tableChanged(TableModelEvent p_e) 
        {
          if (m_LotNoteModel.getRowCount() > 0) 
          {
            p_OKButton.setEnabled(true);
          }
          else 
          {
            p_OKButton.setEnabled(false);
          }
        }
    });
  }
}
