/*
 * Main APC window: a column of buttons and an entity field on the left, built once in the
 * constructor, with a text area in the centre. The actions behind the buttons come later, when
 * updateData receives an InitUpdateData: they are created from config through ComponentFactory,
 * and only then are the button listeners attached. ButtonListener routes each click by the
 * button's name, either to one of three link actions or to the job-submit action along with the
 * typed entity.
 */
package com.jalderia.fabgui.apc.window;

import com.jalderia.fabgui.apc.gui.action.ExcecuteLinkAction;
import com.jalderia.fabgui.apc.gui.action.SubmitAPCJobAction;
import com.jalderia.fabgui.utils.layout.SpringUtilities;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

public class APCWindow extends UIComponent{

  /**
   * Backs setHistoryEntry, which casts the model to DefaultListModel, so any model set here must
   * be one.
   */
  private JList list = new JList(new DefaultListModel());
  /**
   * Created at the end of initialize, which the constructor runs, so it exists before any
   * updateData call locks on it.
   */
  private Object m_theSyncObject = null;
  /**
   * Timestamp prefix for history entries, month first with a 24-hour clock.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
  /**
   * The four actions stay null until InitUpdateData; ButtonListener is only attached after they
   * are set.
   */
  private SubmitAPCJobAction theAction1 = null;
  private ExcecuteLinkAction theAction2 = null;
  private ExcecuteLinkAction theAction3 = null;
  private ExcecuteLinkAction theAction4 = null;
  private JComboBox cBox01 = new JComboBox();
  private TextField entityField = new TextField("");
  private JTextArea viewArea = new JTextArea("");
  Button buttonStatus = null;
  private Button buttonConfig = null;
  private Button buttonReset = null;
  private Button buttonInfo = null;
  private Button buttonShell = null;
  private Button buttonPCWB = null;
  private Button buttonRDBTool = null;
  private Panel appPanel = new Panel();

  /**
   * The spacers are 1 by 50 pixels, so each keeps a 50-pixel gap in one direction only.
   */
  private static final int DUMMY_SIZE  =  1;
  private static final int BORDER_WIDTH = 50;

  public APCWindow(Selector theSelector){
    super(theSelector);
    initialize();
  }

  public void initialize() {
    // Each style lookup falls back to this component's own font or background when the key is not
    // set.
    Font font_Title = StyleManager.getFont("APC.Style.Title.Font", this.getFont());
    Font font_Label = StyleManager.getFont("APC.Style.Label.Normal.Font", this.getFont());
    Color bgColor = StyleManager.getColor("APC.Style.Color.Bg", this.getBackground());

    // Layout Border
    // -------------
    JPanel spacerNorth = new JPanel() ;
    spacerNorth.setOpaque(false) ;
    spacerNorth.setPreferredSize(new Dimension(DUMMY_SIZE,BORDER_WIDTH)) ;
    //
    JPanel spacerEast = new JPanel() ;
    spacerEast.setOpaque(false) ;
    spacerEast.setPreferredSize(new Dimension(BORDER_WIDTH, DUMMY_SIZE)) ;
    //
    JPanel spacerWest = new JPanel() ;
    spacerWest.setOpaque(false) ;
    spacerWest.setPreferredSize(new Dimension(BORDER_WIDTH, DUMMY_SIZE)) ;
    //
    JPanel spacerSouth = new JPanel() ;
    spacerSouth.setOpaque(false) ;
    spacerSouth.setPreferredSize(new Dimension(DUMMY_SIZE,BORDER_WIDTH)) ;

    JPanel panel = new JPanel(new BorderLayout());
    panel.setBackground(bgColor);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new SpringLayout());
    buttonPanel.setBackground(bgColor);

    JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
    titlePanel.setBackground(bgColor);
    Label label = new Label("fabgui.APC.Label.0001");
    label.setFont(font_Title);
    titlePanel.add(label);

    Label labelEntity = new Label("fabgui.APC.Label.0002");

    buttonStatus = new Button("fabgui.APC.Button.0001", 50);
    // These names are what ButtonListener matches on, and for the non-link buttons they are sent
    // as the action type, so renaming one changes routing.
    buttonStatus.setName("Status");
    buttonConfig = new Button("fabgui.APC.Button.0002", 50);
    buttonConfig.setName("Config");
    buttonReset = new Button("fabgui.APC.Button.0003", 50);
    buttonReset.setName("Reset");
    buttonInfo = new Button("fabgui.APC.Button.0004", 50);
    buttonInfo.setName("Info");
    buttonShell = new Button("fabgui.APC.Button.0005", 50);
    buttonShell.setName("SHELL");
    buttonPCWB = new Button("fabgui.APC.Button.0006", 50);
    buttonPCWB.setName("PCWB");
    buttonRDBTool = new Button("fabgui.APC.Button.0007", 50);
    buttonRDBTool.setName("RDBTool");

    // Exactly 14 components are added, matching the 14 rows by 1 column given to makeCompactGrid.
    // Adding or removing one needs the row count changed too.
    buttonPanel.add(spacerNorth);
    buttonPanel.add(labelEntity);
    buttonPanel.add(entityField);
    buttonPanel.add(new Label(" "));
    buttonPanel.add(buttonStatus);
    buttonPanel.add(buttonConfig);
    buttonPanel.add(buttonReset);
    buttonPanel.add(new Label(" "));
    buttonPanel.add(buttonInfo);
    buttonPanel.add(new Label(" "));
    buttonPanel.add(buttonShell);
    buttonPanel.add(buttonPCWB);
    buttonPanel.add(buttonRDBTool);
    buttonPanel.add(spacerSouth);

    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 30));
    centerPanel.setBackground(bgColor);
    viewArea.setColumns(100);
    viewArea.setRows(25);
    centerPanel.add(viewArea);

    // Sizes each cell to its row's tallest and its column's widest component; the counts must
    // match the number of children.
    SpringUtilities.makeCompactGrid(buttonPanel,
                                    14, 1, //rows, cols
                                    20, 6,        //initX, initY
                                    10, 10);       //xPad, yPad

    panel.add(buttonPanel, BorderLayout.WEST);
    this.setComponent(panel, BorderLayout.CENTER);
    // Set Sync object
    // ---------------
    m_theSyncObject = new Object() ;
  }

  /**
   * The base class update runs first; without a plug-in, nothing is created and no listener is
   * attached.
   */
  @Override
  public void updateData(UIUpdateData theEvent) throws UIException
  {
    //  Update UiComponent Data
    // ------------------------
    super.updateData(theEvent) ;

    // Get the UIPlugin
    // ----------------
    UIPlugInInterface thePlugIn = getUIPlugIn() ;
    if(thePlugIn == null) return ;

    // Execute the Update
    // ------------------
    synchronized(m_theSyncObject)
    {
      // Only the init event does work here; other update types change nothing in this window.
      if(theEvent instanceof InitUpdateData)
      {
        // Get Config Data
        // ---------------
        ConfigEntry theCfgEntry = getConfig() ;
        // Each config value is a selector string for ComponentFactory, and an empty string is the
        // default when a key is missing. The casts need ACTION to yield a SubmitAPCJobAction and
        // the three link keys to yield ExcecuteLinkAction.
        String theItemData = theCfgEntry.getString("ACTION","");
        theAction1 = (SubmitAPCJobAction) ComponentFactory
                                         .createUIAction(thePlugIn,theItemData);
        //Getting config data for the link buttons
        String theLink1 = theCfgEntry.getString("SHELL", "");
        String theLink2 = theCfgEntry.getString("PCWB", "");
        String theLink3 = theCfgEntry.getString("RDBTool", "");

        theAction2 = (ExcecuteLinkAction) ComponentFactory
                                          .createUIAction(thePlugIn, theLink1);
        theAction3 = (ExcecuteLinkAction) ComponentFactory
                                          .createUIAction(thePlugIn, theLink2);
        theAction4 = (ExcecuteLinkAction) ComponentFactory
                                      .createUIAction(thePlugIn, theLink3);

        // Each button gets its own listener instance, but the listeners keep no state: they read
        // this window's fields at click time.
        buttonStatus.setActionListener(new ButtonListener());
        buttonConfig.setActionListener(new ButtonListener());
        buttonReset.setActionListener(new ButtonListener());
        buttonInfo.setActionListener(new ButtonListener());
        buttonShell.setActionListener(new ButtonListener());
        buttonPCWB.setActionListener(new ButtonListener());
        buttonRDBTool.setActionListener(new ButtonListener());

        appPanel.updateUI();
      }
    }
  }

  /**
   * The model of list must be a DefaultListModel.
   */
  public void setHistoryEntry(String message){
    // Entries read as the formatted time, then ": ", then the message.
    String time = sdf.format(new Date());
    ((DefaultListModel) list.getModel()).addElement(time + ": " + message);
  }

  public String getServer(){
    // The combo box is never filled, so without a selected item the server is empty.
    return cBox01.getSelectedItem() == null ? "" : cBox01.getSelectedItem().toString();
  }

  public String getEntity(){
    // Returns the field text at call time, so it follows what the user last typed.
    return entityField.getText();
  }

  /**
   * Dispatches clicks by button name: SHELL, PCWB and RDBTool go to their link actions, and every
   * other button goes to the submit action.
   */
  class ButtonListener extends UIAction {
    public void onAction(ActionEvent ae) {

      // Read on each click, so the submitted entity is the field's current text.
      String entity = entityField.getText();
      Button eventSrc = (Button) ae.getSource();
      String apcActionType = eventSrc.getName();
      if(eventSrc.getName().equals("SHELL")) {
        theAction2.actionPerformed(ae);
      }
      else if(eventSrc.getName().equals("PCWB")) {
        theAction3.actionPerformed(ae);
      }
      else if(eventSrc.getName().equals("RDBTool")) {
        theAction4.actionPerformed(ae);
      }
      else {
      // Data is set just before running the action, so a click on Reset with entity "A7" calls
      // setSubmitData("A7", "Reset") and then submits.
      theAction1.setSubmitData(entity, apcActionType);
      theAction1.actionPerformed(ae);
      }
    }
  }
}
