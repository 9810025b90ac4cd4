package com.jalderia.fabgui.scheduler_new.utility.gui.layer;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.CTableRenderer;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * A panel showing a progress bar, an item table, a styled message log and an optional legend, with
 * one button that starts as Cancel and can be switched to Close. Value changes are guarded by the
 * progress bar's own monitor so that worker threads and the GUI see consistent values.
 */
public class CProgressBarDialog extends Panel implements ISchedulerConstants {

  private static final Logger               log                  = Logger.getLogger(CProgressBarDialog.class);

  private Panel                             m_ProgressPanel;

  private final ProgressBar                 m_ProgressBar;

  private Label                             m_ProgressLabel;

  private Label                             m_EstimatedTimeLeft;

  private String                            m_LabelStartText;

  private boolean                           m_CancelPressed      = false;

  private final Button                      m_BTNCancel;

  // used to hold a table component to display a list of items
  private Table                             m_Table;

  private ATableModel<?>                    m_TableModel;

  private JTextPane                         m_TextField;

  private long                              m_TimeStart          = 0;

  private InternalDialog                    m_Dialog             = null;

  private Runnable                          m_ClosedCallBack;

  private Runnable                          m_CancelCallBack;

  private Runnable                          m_ErrorOccured;

  private UIAction                          m_CancelUIAction;

  private UIAction                          m_CloseUIAction;

  // formatter to convert time values to string for estimated time left
  private final SimpleDateFormat            m_EstimatedTimeFormat= new SimpleDateFormat("HH:mm:ss");
  private boolean                           m_ErrorOccurred;
  private static final Dimension      m_DlgPrefSize        = new Dimension(800, 600);
  private final Panel                       m_LegendPanel;

  /**
   * Standard ctor. Creates a progress dialog with the specified label and an
   * labled ProgressBar with its startvalue and finalvalue.
   * 
   * @param p_LabelStartText - the progress label start text.
   * @param p_ProgressMinValue - start value for the progressbar
   * @param p_ProgressMaxValue - final value for the progressbar
   */
  public CProgressBarDialog(String p_LabelStartText, int p_ProgressMinValue, int p_ProgressMaxValue) {
    // The label text is used as given here, while the single-argument constructor first looks it
    // up through LanguageManager2. Callers must pass already resolved text to this one.
    super();
    m_LabelStartText = p_LabelStartText;

    m_ProgressBar = new ProgressBar(p_ProgressMinValue, p_ProgressMaxValue);
    m_LegendPanel = new Panel();
    // initActions must run before the button is created, because the button is wired to
    // m_CancelUIAction, which would still be null otherwise.
    initActions();

    m_BTNCancel = new Button("fabgui.SCHED.Button.0006", m_CancelUIAction);

    AbstractButton[] l_Buttons = {m_BTNCancel};
    ButtonPanel l_ButtonPanel = new ButtonPanel(l_Buttons);

    guiInit(l_ButtonPanel);
  }

  /**
   * Ctor. Creates a progress dialog with the specified label and an
   * unlabled ProgressBar without startvalue and finalvalue. The
   * used ProgressBar will be set to intermidiate state. 
   * 
   * @param p_LabelStartText - the progress label start text.
   */
  public CProgressBarDialog(String p_LabelStartText) {
    super();
    m_LabelStartText = LanguageManager2.getString(p_LabelStartText);

    // This creates an indeterminate bar, so generateStatusString returns "" and the label starts
    // as the start text plus a trailing space.
    m_ProgressBar = new ProgressBar();
    m_ProgressBar.setIndeterminate(true);
    m_LegendPanel = new Panel();

    initActions();
    // the cancel button
    m_BTNCancel = new Button("fabgui.SCHED.Button.0006", m_CancelUIAction);

    // a JPanel for the cancel button aligned as the progressPanel
    AbstractButton[] l_Buttons = {m_BTNCancel};
    ButtonPanel l_ButtonPanel = new ButtonPanel(l_Buttons);

    guiInit(l_ButtonPanel);
  }

  /**
   * Init the ActionCommands.
   * 
   */
  protected void initActions() {

    m_CancelUIAction = new UIAction() {
      public void onAction(ActionEvent p_theEvent) throws UIException {
        // The flag is set before the callback runs, so a callback that polls isCancelPressed
        // already sees true. The button is disabled so a second press cannot fire the callback
        // again.
        m_CancelPressed = true;
        m_BTNCancel.setEnabled(false);
        if (getCancelCallBack() != null) {
          getCancelCallBack().run();
        }
      }
    };

    m_CloseUIAction = new UIAction() {
      public void onAction(ActionEvent p_theEvent) throws UIException {
        // This disposes the dialog only if one was handed over through setParentDialog or
        // changeToCloseBehaviour. The closed callback runs either way.
        if (m_Dialog != null) m_Dialog.dispose();

        if (getClosedCallBack() != null) {
          getClosedCallBack().run();
        }
      }
    };
  }

  /**
   * Init the Gui of the progressbar dialog.
   * 
   */
  protected void guiInit() {
    this.setName("ProgressPanel:");

    // The progress bars dialog panel
    m_ProgressPanel = new Panel();
    m_ProgressPanel.setLayout(new BorderLayout());

    // set the border
    Border l_OutBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    Border l_InnerBorder = new TitledBorder("");
    m_ProgressPanel.setBorder(BorderFactory.createCompoundBorder(l_OutBorder, l_InnerBorder));

    // the text
    m_TextField = new JTextPane();
    m_TextField.setEditable(false);
    StyledDocument l_Document = m_TextField.getStyledDocument();
    Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
    // This registers the "ERROR" style that addTextLine looks up by name. Both places must use the
    // same name, otherwise getStyle returns null and error lines lose their red colour.
    Style s = l_Document.addStyle("ERROR", def);
    StyleConstants.setForeground(s, Color.RED);

    // the table
    m_Table = new Table();
    m_Table.setName("ProgressPanel:TBL:Progress");
    m_Table.setShading(true);
    m_Table.setOversizeable(true);
    m_Table.setColumnAdjustable(false);

    m_Table.setCellRenderer(new CTableRenderer());

    ScrollPane l_TableScrollPane = new ScrollPane(m_Table, true);
    l_TableScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    l_TableScrollPane.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    ScrollPane l_TextScrollPane = new ScrollPane(m_TextField, true);
    l_TextScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    l_TextScrollPane.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

    // The legend Panel with a two column layout

    m_LegendPanel.setLayout(new MigLayout("wrap","[fill, grow][fill, grow]"));
    m_LegendPanel.setBorder(new TitledBorder("fabgui.SCHED.Titel.0008"));
    // The legend starts hidden; "hidemode 2" below makes it take no space until
    // enableLegendPanel(true) is called.
    m_LegendPanel.setVisible(false);

    // this is used to display the current progress bar state
    m_ProgressLabel = new Label(m_LabelStartText + " " + generateStatusString());
    m_EstimatedTimeLeft = new Label("Remaining: calculating...");
    m_EstimatedTimeLeft.setHorizontalAlignment(Label.RIGHT);

    // progress bar panel layout
    MigLayout l_Layout= new MigLayout("fill, wrap","[fill, grow]","[][][fill, grow, shrinkprio 150][25%][]");
    m_ProgressPanel.setLayout(l_Layout);

    m_ProgressPanel.add(m_ProgressLabel, "left, split 2");
    m_ProgressPanel.add(m_EstimatedTimeLeft,"right");
    m_ProgressPanel.add(m_ProgressBar,"grow");
    m_ProgressPanel.add(l_TableScrollPane,"grow");
    m_ProgressPanel.add(l_TextScrollPane,"grow");
    m_ProgressPanel.add(m_LegendPanel,"grow, hidemode 2");
    
    // layout for this panel -> place the progressPanel in the center
    this.setLayout(new BorderLayout());
    this.add(m_ProgressPanel, BorderLayout.CENTER);
  }

  /**
   * This switches the ability to display a legend panel for the progress
   * panel in sake of it.
   * <br>Defensive handling means, if you dont want a legend place this
   * argument to false it will hide the legend panel.
   * 
   * @param p_Flag True to place the legend panel at the progress bar dialog.
   */
  public void enableLegendPanel(boolean p_Flag) {
    if (p_Flag) {
      m_LegendPanel.setVisible(true);
    }
    else {
      m_LegendPanel.setVisible(false);
    }
  }

  /**
   * Sets the mode of the CProgressBar to intermediate or to handled with
   * setValue() and getValue().
   * 
   * @param p_Flag The mode to set the CProgressBar.
   */
  public void setIntermediateMode(boolean p_Flag) {
    m_ProgressBar.setIndeterminate(p_Flag);
  }

  /**
   * Generates the string for the progress bar status label.
   * 
   * @return a <code>String</code> value with the format
   *         'current value + 1' / 'maximum value', or an empty string
   *         if the progress bar is indeterminate
   */
  private String generateStatusString() {
    if (m_ProgressBar.isIndeterminate()) {
      return "";
    }

    String l_Result = "";

    // The shown position is one based. With value 4 and maximum 10 the label reads "5 / 10", and
    // at value 9 it reads "10 / 10".
    l_Result += m_ProgressBar.getValue() + 1;
    l_Result += " / ";
    l_Result += m_ProgressBar.getMaximum();

    return (l_Result);
  }

  /**
   * This method layouts the components and places the informational panel
   * into the panels center.
   * @param p_ButtonPanel A component holding additional button(s) to place
   * to the progress dialog.
   */
  protected void guiInit(Panel p_ButtonPanel) {
    guiInit();

    // This overload is what both constructors call. It builds the main layout first and then adds
    // the button panel below it.
    p_ButtonPanel.setBackground(m_ProgressPanel.getBackground());
    this.add(p_ButtonPanel, BorderLayout.SOUTH);

    // dest panel will sit within internal dialog
    this.setPreferredSize(m_DlgPrefSize);

    // forward indeterminate changes of the progressbar to listeners of this panel
    m_ProgressBar.addPropertyChangeListener("indeterminate", new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent p_Event) {
        // This re-fires the bar's indeterminate changes as this panel's own property, so listeners
        // can watch the panel without reaching into the bar.
        firePropertyChange("indeterminate", p_Event.getOldValue(), p_Event.getNewValue());
      }

    });
  }

  /**
   * Set new entries to the legend panel. They wil be displayed as label -
   * icon pairs.
   * 
   * @param p_EntryList A list of entries to appear in the legend panel.
   */
  public void setLegendValues(List<CLegendEntry> p_EntryList) {
    // remove old stuff
    m_LegendPanel.removeAll();
    // An empty list leaves the legend empty but keeps its visibility unchanged. No revalidate
    // happens here, so new labels may only appear on the next layout pass.
    for (final CLegendEntry l_Entry : p_EntryList) {
      Label l_LegendLabel = new Label(l_Entry.getLabel());
      l_LegendLabel.setIcon(l_Entry.getIcon());
      m_LegendPanel.add(l_LegendLabel);
    }
  }

  /**
   * This sets the current value of the progress bar.<br>
   * If actual value is equal or greater than the maximum value the status
   * label is not updated.
   * 
   * @param p_Value the current value of the progress.
   */
  public void setCurrentValue(int p_Value) {
    synchronized (m_ProgressBar) {

      // The text is only refreshed while the value is below the maximum, because
      // generateStatusString adds one. At the maximum the label therefore keeps showing "max /
      // max" from the previous step instead of "max+1 / max".
      m_ProgressBar.setValue(p_Value);
      if (p_Value < m_ProgressBar.getMaximum())
          m_ProgressLabel.setText(m_LabelStartText + " " + generateStatusString());
    }
  }

  /**
   * This sets the current value of the progress bar plus the specified
   * stepsize.<br>
   * 
   * @param p_StepSize The size for increase value of the progress
   *            bar.
   */
  public void increaseValue(int p_StepSize) {
    synchronized (m_ProgressBar) {
      // This runs inside the same lock, so the read, the increment and the write happen as one
      // step; setCurrentValue re-enters the monitor.
      setCurrentValue(getCurrentValue() + p_StepSize);
      updateEstimatedTime();
    }
  }

  /**
   * Gets the current value of the progress bar.
   * 
   * @return The actual value of the progress bar.
   */
  public int getCurrentValue() {
    synchronized (m_ProgressBar) {
      return (m_ProgressBar.getValue());
    }
  }

  /**
   * Gets the minimum value of the progress bar.
   * 
   * @return The minimum value of the progress bar.
   */
  public int getMinimumValue() {
    synchronized (m_ProgressBar) {
      return (m_ProgressBar.getMinimum());
    }
  }

  /**
   * Gets the maximum value of the progress bar.
   * 
   * @return The maximum value of the progress bar.
   */
  public int getMaximumValue() {
    synchronized (m_ProgressBar) {
      return (m_ProgressBar.getMaximum());
    }
  }

  /**
   * Sets the minimum value of the progress bar.
   * 
   * @param p_Min the minimum of the progress bar.
   */
  public void setMinimumValue(int p_Min) {
    synchronized (m_ProgressBar) {
      m_ProgressBar.setMinimum(p_Min);
    }
  }

  /**
   * Sets the maximum value of the progress bar.
   * 
   * @param p_Max the maximum of the progress bar.
   */
  public void setMaximumValue(int p_Max) {
    synchronized (m_ProgressBar) {
      m_ProgressBar.setMaximum(p_Max);
    }
  }

  /**
   * Sets the enable state of the cancel button.
   * 
   * @param p_Enabled The cancel button enabled state.
   */
  public void setCancelButtonEnabled(boolean p_Enabled) {
    // Re-enabling the button also clears the cancel flag, so a reused dialog does not report an
    // earlier cancel.
    m_BTNCancel.setEnabled(p_Enabled);
    if (p_Enabled) {
      m_CancelPressed = false;
    }
  }

  /**
   * Gets the state if cancel button was pressed.
   * 
   * @return True if the cancel button was pressed, else false.
   */
  public boolean isCancelPressed() {
    return m_CancelPressed;
  }

  /**
   * Sets the parent dialog.
   * 
   * @param p_Dlg The parent dialog.
   */
  public void setParentDialog(InternalDialog p_Dlg) {
    m_Dialog = p_Dlg;
  }

  /**
   * This reinits the cancel button to act like a close button. It's intended
   * to use at the end of the worker process. For receiving the action when
   * the user pressed the close button set a closed callback.
   * 
   * @param p_Dlg The dialog which will be closed.
   */
  public void changeToCloseBehaviour(InternalDialog p_Dlg) {
    m_Dialog = p_Dlg;
    m_BTNCancel.setText("fabgui.SCHED.Button.0007");
    m_BTNCancel.setName("ProgressPanel:BTN:CancelClose");

    // The cancel action is removed first so that a press after the switch closes the dialog
    // without also firing the cancel callback.
    m_BTNCancel.removeActionListener(m_CancelUIAction);
    m_BTNCancel.setActionListener(m_CloseUIAction);
    m_BTNCancel.setEnabled(true);
    m_BTNCancel.doUpdate();
  }

  /**
   * Enable or disable the button.
   * @param p_Mode True to enable, false to dislable. 
   */
  public void enableButton(boolean p_Mode) {
    m_BTNCancel.setEnabled(p_Mode);
  }

  /**
   * Centers this panel relative to the given parent component.
   * @param p_Parent The component to center this panel on.
   */
  public void setLocationRelativeTo(JComponent p_Parent) {
    // The result is relative to the parent's own origin, not its screen position, and becomes
    // negative when this panel is larger than the parent.
    Point l_ParentCenter = new Point(p_Parent.getSize().width / 2, p_Parent.getSize().height / 2);
    Point l_DlgCenter = new Point(getSize().width / 2, getSize().height / 2);
    Point l_NewStartPoint = new Point(l_ParentCenter.x - l_DlgCenter.x, l_ParentCenter.y - l_DlgCenter.y);

    this.setBounds(new Rectangle(l_NewStartPoint.x, l_NewStartPoint.y, this.getSize().width, this.getSize().height));
  }

  /**
   * Adds a text line to the text panel.
   * @param p_TextLine The text line.
   * @param p_ErrorStyle Add the string in an error case style. 
   */
  public void addTextLine(String p_TextLine, boolean p_ErrorStyle) {
    StyledDocument l_Document = m_TextField.getStyledDocument();

    // Appends are serialized on the document so that concurrent calls cannot interleave text and
    // style. The text is translated through LanguageManager2 and always ends with a newline.
    synchronized (l_Document) {
      try {
        Style l_Style;
        if (p_ErrorStyle) {
          l_Style = l_Document.getStyle("ERROR");
        }
        else l_Style = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

        l_Document.insertString(l_Document.getLength(), LanguageManager2.getString(p_TextLine) + "\n", l_Style);
      }
      catch (BadLocationException p_Ex) {
        log.error("Error while inserting a string into the document.", p_Ex);
      }
    }
  }

  /**
   * Removes all text lines of the text panel.
   */
  public void clearText() {
    StyledDocument l_Document = m_TextField.getStyledDocument();

    try {
      // Unlike addTextLine, this does not lock the document.
      l_Document.remove(0, l_Document.getLength());
    }
    catch (BadLocationException p_Ex) {
      log.error("Error while clearing the document.", p_Ex);
    }
  }

  /**
   * Small helping class to hold pattern information for adding text lines.
   * @see CProgressBarDialog#addTextLine
   */
  protected class CTextLine {
    private String  m_Text        = "";
    private boolean m_ErrorStyle  = false;

    public CTextLine(String p_Text, boolean p_ErrorStyle) {
      super();
      m_Text = p_Text;
      m_ErrorStyle = p_ErrorStyle;
    }

    /**
     * @return the errorStyle
     */
    public boolean isErrorStyle() {
      return m_ErrorStyle;
    }

    /**
     * @param p_errorStyle the errorStyle to set
     */
    public void setErrorStyle(boolean p_errorStyle) {
      m_ErrorStyle = p_errorStyle;
    }

    /**
     * @return the text
     */
    public String getText() {
      return m_Text;
    }

    /**
     * @param p_text the text to set
     */
    public void setText(String p_text) {
      m_Text = p_text;
    }
  }

  /**
   * @return the errorOccurred
   */
  public boolean isErrorOccurred() {
    return m_ErrorOccurred;
  }

 /**
   * @param p_errorOccurred the errorOccurred to set
   */
  public void setErrorOccurred(boolean p_errorOccurred) {
    m_ErrorOccurred = p_errorOccurred;
    // The callback runs on every call, even when the flag is set to false or does not change.
    if (m_ErrorOccured != null) m_ErrorOccured.run();
  }

  /**
   * Gets the table model which references to the underlying data model.
   * @return the tableModel
   */
  public ATableModel<?> getTableModel() {
    return m_TableModel;
  }

  /**
   * Sets the label start text of the progress bar.
   * @param p_labelStartText the labelStartText to set
   */
  public void setLabelStartText(String p_labelStartText) {
    m_LabelStartText = p_labelStartText;
    // This replaces the whole label, so the "n / max" part disappears until the next
    // setCurrentValue.
    m_ProgressLabel.setText(m_LabelStartText);
  }

  /**
   * Estimates the remaining time to achieve is step where it was started.
   * (This is computed against the count of actual values). 
   */
  public void updateEstimatedTime() {
    synchronized (m_EstimatedTimeLeft) {
      long timeCurrent = System.currentTimeMillis();
      // The clock starts on the first call, not when the dialog is created. On that first call the
      // elapsed time is 0, so the text stays "calculating...".
      if (m_TimeStart <= 0) m_TimeStart = timeCurrent;
      double timeElapsed = timeCurrent - m_TimeStart;
      int nPos = m_ProgressBar.getValue();

      // The value is not offset by the minimum. Example: value 25 of maximum 100 after 30 s gives
      // 25%, an estimated total of 120 s and 90 s remaining, shown as 00:01:30. At value 0 the
      // division yields Infinity and Math.round caps it at Long.MAX_VALUE.
      double dPercent = ((double) nPos) / m_ProgressBar.getMaximum();
      double dEstTotalTime = timeElapsed / dPercent;
      double m_timeRemaining = dEstTotalTime - timeElapsed;
      // GMT keeps the duration from being shifted by the local offset when it is formatted as a
      // time of day. Remaining times of 24 hours or more wrap around.
      m_EstimatedTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      if (timeElapsed > 0)
          m_EstimatedTimeLeft.setText("Remaining: " + m_EstimatedTimeFormat.format(new Date(Math.round(m_timeRemaining))));
    }
  }

  /**
   * Sets the table model which offers the data for displaying.
   * @param p_tableModel the tableModel to set
   */
  public void setTableModel(ATableModel<?> p_tableModel) {
    m_TableModel = p_tableModel;
    // The model is stored before it is applied, so getTableModel returns the same instance the
    // table shows.
    m_Table.setModel(m_TableModel);
  }

  /**
   * @return the closedCallBack
   */
  public Runnable getClosedCallBack() {
    return m_ClosedCallBack;
  }

  /**
   * @param p_closedCallBack the closedCallBack to set
   */
  public void setClosedCallBack(Runnable p_closedCallBack) {
    this.m_ClosedCallBack = p_closedCallBack;
  }

  /**
   * @return the cancelCallBack
   */
  public Runnable getCancelCallBack() {
    return m_CancelCallBack;
  }

  /**
   * @param p_cancelCallBack the cancelCallBack to set
   */
  public void setCancelCallBack(Runnable p_cancelCallBack) {
    this.m_CancelCallBack = p_cancelCallBack;
  }

  /**
   * Adds a change listener to the progress bar.
   * @param p_Listener The listener to add.
   */
  public void addChangeListener(ChangeListener p_Listener) {
    m_ProgressBar.addChangeListener(p_Listener);
  }

  /**
   * Removes a change listener from the progress bar.
   * @param p_Listener The listener to remove.
   */
  public void removeChangeListener(ChangeListener p_Listener) {
    m_ProgressBar.removeChangeListener(p_Listener);
  }

  /**
   * Sets a runnable callback which will be called as notifier whenever
   * the error occurred state is set.
   * @param p_errorOccured The runnable callback to set.
   */
  public void setErrorOccuredCallback(Runnable p_errorOccured) {
    m_ErrorOccured = p_errorOccured;
  }

  public static void main(String[] args) {
    JFrame l_Frame = new JFrame();
    l_Frame.getContentPane().add(new CProgressBarDialog("StartText"));
    l_Frame.setSize(300, 500);
    l_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    l_Frame.setVisible(true);
  }
}
