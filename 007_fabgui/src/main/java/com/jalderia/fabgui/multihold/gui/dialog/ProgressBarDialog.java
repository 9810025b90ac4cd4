/*
 * Shows the progress of a batch of table rows inside an internal dialog: a progress bar with an "n
 * / max" counter and a remaining-time estimate, a table whose ProgressResult cells are drawn as
 * state icons, and a status pane where error lines appear in red. The constructor's mode picks the
 * extra controls: none, a claim-memo field with a release checkbox, or hold and release
 * checkboxes. showDialog creates the dialog with Start and Close buttons on its first call, then
 * resets the bar to the range 0..rowCount of the given model. increaseValue then moves the bar,
 * rewrites the counter and refreshes the estimate. All bar reads and writes lock the bar itself,
 * and state icons are cached once per state in a static table that every instance shares.
 */
package com.jalderia.fabgui.multihold.gui.dialog;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressResult.ProcessingState;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class ProgressBarDialog extends Panel implements MultiHoldConstants {
    
    private static Logger log = Logger.getLogger(ProgressBarDialog.class);
    
    /**
     * Applied only by the two-argument guiInit; showDialog sizes the dialog from its own width and
     * height arguments instead.
     */
    private static final Dimension m_DlgPrefSize = new Dimension(800, 400);

    /**
     * Panel to setup components for progress-bar
     */
    private Panel m_ProgressPanel;
    
    /**
     * Progress bar.
     */
    private ProgressBar m_ProgressBar = null;
    
    /**
     * Label "7 / 12 ..."
     */
    private Label m_ProgressLabel;
    
    /**
     * Estimated Time left to end.
     */
    private Label m_EstimatedTimeLeft;
    
    /**
     * Label, which has no counter.
     */
    private String m_LabelStartText;
    
    /**
     * Table, which contains data to process.
     */
    private Table m_Table;
    
    /**
     * Model of the table.
     */
    private TableModel m_TableModel;
    
    /**
     * Text Field, which supports style.
     */
    private JTextPane m_TextField;
    
    /**
     * Start of the timing in milliseconds; zero means unset, and the first updateEstimatedTime
     * call fills it in.
     */
    private long m_TimeStart = 0;

    /**
     * Optional callback that setErrorOccurred runs on every call when it is non-null.
     */
    private Runnable m_ErrorOccured;

    /**
     * Created lazily by showDialog and reused on later calls; while it is null, closeDialog does
     * nothing.
     */
    private InternalDialog m_TheDialog;

    /**
     * Stays null until showDialog takes it from the dialog, so enableCloseButton and initActions
     * need showDialog to have run first.
     */
    private Button m_BTNClose;

    /**
     * Stays null until showDialog, so enableStartButton and getStartButton depend on showDialog as
     * well.
     */
    private Button m_BTNStart;

    /**
     * Formats a duration as clock time; with the GMT zone set in updateEstimatedTime, a span of 24
     * hours or more wraps around to 00.
     */
    private final SimpleDateFormat m_EstimatedTimeFormat = new SimpleDateFormat("HH:mm:ss");

    private boolean m_ErrorOccurred;

	/**
	 * Keyed by processing state and shared by all instances; Hashtable synchronizes each single
	 * call.
	 */
	protected final static Hashtable<ProgressResult.ProcessingState, Icon> sm_IconCache = new Hashtable<ProcessingState, Icon>();
	private TextArea claimMemoFld = null;
	/**
	 * Both checkboxes are created selected in every mode, even when the layout does not show them,
	 * so holdWIPLots returns true in modes 0 and 1 unless code changes the box.
	 */
	private CheckBox m_WIPLotsHold = null;
	private CheckBox m_WIPLotsRelease = null;

    
    /**
     * mode is passed to guiInit unchanged: 0 adds no extras, 1 adds the memo and release box, 2
     * adds the hold and release boxes.
     */
    public ProgressBarDialog(String p_LabelStartText, int mode) {
        m_LabelStartText = p_LabelStartText;
        m_ProgressBar = new ProgressBar();
        // Must come before guiInit, which reads the bar through generateStatusString; while the
        // bar is indeterminate that string is empty.
        m_ProgressBar.setIndeterminate(true);
        /* 
         * paint the gui 
         */
        guiInit(mode);
    }

    /**
     * Only Close gets a listener here; the Start button is reached through getStartButton.
     */
    protected void initActions() {
        m_BTNClose.setActionListener(new UIAction() {

            public void onAction(ActionEvent theData) {
                log.debug("Close Button was pressed.");
                closeDialog();
            }

        });
    }
    
    public void closeDialog() {
        if (m_TheDialog != null) {
            m_TheDialog.dispose();
        }
    }

    public void enableCloseButton(boolean isEnabled) {
        m_BTNClose.setEnabled(isEnabled);
    }
    
    public void enableStartButton(boolean isEnabled) {
        m_BTNStart.setEnabled(isEnabled);
    }
    
    /**
     * Any mode other than 0, 1 or 2 still adds an empty checkbox panel with a default layout.
     */
    protected void guiInit(int type) {
   		
    	m_ProgressPanel = new Panel();
   		m_ProgressPanel.setLayout(new BorderLayout());

		Border l_OutBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		
		Border l_InnerBorder = new TitledBorder("");
		
   		m_ProgressPanel.setBorder(
   			BorderFactory.createCompoundBorder(l_OutBorder, l_InnerBorder)
   		);
   		
        m_TextField = new JTextPane();
        m_TextField.setName("DETAIL_PROGRESSBAR_TF");
        m_TextField.setEditable(false);
        
        claimMemoFld = new TextArea();
        claimMemoFld.setRows(4);
        claimMemoFld.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {
				// ignore
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Start is enabled only while the memo holds non-whitespace text. The check runs
				// in keyReleased, so text changed without a key does not update the button.
				if(claimMemoFld.getText().trim().length() > 0)
					enableStartButton(true);
				else
					enableStartButton(false);
			}

			@Override
			public void keyTyped(KeyEvent e) {}
        });
        
        m_WIPLotsHold = new CheckBox(LanguageManager2.getString("fabgui.ProgressBarDialog.CheckBox.0003"),true);
        m_WIPLotsRelease = new CheckBox(LanguageManager2.getString("fabgui.ProgressBarDialog.CheckBox.0002"), true); 
   		
        // The red "ERROR" style is registered on the document by name, which is how addTextLine
        // finds it later.
        StyledDocument l_Document = m_TextField.getStyledDocument();
        
        Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        Style errorStyle = l_Document.addStyle("ERROR", defaultStyle);
        StyleConstants.setForeground(errorStyle, Color.RED);
        
        // Empty model that setTableModel replaces once the dialog is shown.
        m_TableModel = new DefaultTableModel();
        m_Table = new Table(m_TableModel);
        m_Table.setCellRenderer(new MyTableRenderer());
        m_Table.setName("DETAIL_PROGRESSBAR_TABLE");
        m_Table.setShading(true);
        m_Table.setOversizeable(true);
        
        ScrollPane l_TableScrollPane = new ScrollPane(m_Table, true);
        l_TableScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        l_TableScrollPane.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        
        ScrollPane l_TextScrollPane = new ScrollPane(m_TextField, true);
        l_TextScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        l_TextScrollPane.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        ScrollPane l_TextScrollPane2 = new ScrollPane(claimMemoFld, true);
        l_TextScrollPane2.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        l_TextScrollPane2.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // --- START CREATE PANEL CONTAINING RELEASE REASON
        Panel panel = new Panel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(new TitledBorder(new LineBorder(Color.darkGray), "Release Reason"));
   		panel.add(l_TextScrollPane2,BorderLayout.CENTER);

   		Border l_OutBorder2 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
   		Border l_InnerBorder2 = new TitledBorder("ClaimMemo");
   		
   		// This replaces the border set above, so the memo panel ends up titled "ClaimMemo".
   		panel.setBorder(
   			BorderFactory.createCompoundBorder(l_OutBorder2, l_InnerBorder2)
   		);
        // --- END CREATE PANEL CONTAINING RELEASE REASON
        
   		String rowLayout = "[grow,fill][][][grow,fill][][]";
   		
   		if(type == 1)
   			rowLayout = "[][][grow,fill][][][]";
   		
        // The bar is still indeterminate here, so no counter is appended; the first
        // setCurrentValue swaps this text for m_LabelStartText plus the counter.
        m_ProgressLabel = new Label("Executing process hold actions " + generateStatusString());
        m_EstimatedTimeLeft = new Label(LanguageManager2.getString("fabgui.ProgressBarDialog.CheckBox.0001"));
        m_EstimatedTimeLeft.setHorizontalAlignment(SwingConstants.RIGHT);
        MigLayout l_Layout = new MigLayout("fill, wrap", "[fill, grow]", rowLayout);
        m_ProgressPanel.setLayout(l_Layout);
        
        if(type == 1)
        	m_ProgressPanel.add(panel,"grow");
        
        // "split 2" puts the counter label and the estimate into one cell, pushed to the left and
        // right edges.
        m_ProgressPanel.add(m_ProgressLabel, "left, split 2");
        m_ProgressPanel.add(m_EstimatedTimeLeft, "right");
        m_ProgressPanel.add(m_ProgressBar, "grow");
        // Table area keeps at least 220 pixels of height and takes extra space.
        m_ProgressPanel.add(l_TableScrollPane, "height :220:,grow");
        
        Panel wipPanel = new Panel();
        if(type == 0)
        	wipPanel.setLayout(new MigLayout("", "[]","[]"));
        else if(type == 1){
        	wipPanel.setLayout(new MigLayout("fill, wrap", "[]", "[]"));
        	wipPanel.add(m_WIPLotsRelease);
        }
        else if(type == 2){
        	wipPanel.setLayout(new MigLayout("fill, wrap", "[][]", "[]"));
        	wipPanel.add(m_WIPLotsHold);
        	wipPanel.add(m_WIPLotsRelease);
        }
        
        m_ProgressPanel.add(wipPanel,"grow");
        m_ProgressPanel.add(new Label("status messages"), "grow");
        m_ProgressPanel.add(l_TextScrollPane, "height :80:,grow");


 		setLayout(new BorderLayout());
        add(m_ProgressPanel,BorderLayout.CENTER);
    }

    public String getClaimMemo() {
    	return claimMemoFld.getText();	
    }
    
    public boolean holdWIPLots() {
    	return m_WIPLotsHold.isSelected();
    }
    
    public boolean releaseWIPLots() {
    	return m_WIPLotsRelease.isSelected();
    }
   
    
    /**
     * Null until showDialog has run.
     */
    public Button getStartButton() {
    	return m_BTNStart;
    }
    
    /**
     * When the flag is true, generateStatusString returns an empty counter.
     */
    public void setIntermediateMode(boolean p_Flag) {
        m_ProgressBar.setIndeterminate(p_Flag);
    }

    /**
     * Shows a one-based position: at value 6 with maximum 12 the string is "7 / 12".
     */
    private String generateStatusString() {
        if (m_ProgressBar.isIndeterminate()) {
            return "";
        }
        String l_Result = "";
        l_Result += m_ProgressBar.getValue() + 1;
        l_Result += " / ";
        l_Result += m_ProgressBar.getMaximum();
        return l_Result;
    }
    
    /**
     * Adds an external button row below the content and re-fires the bar's "indeterminate" changes
     * as this panel's own property events.
     */
    protected void guiInit(Panel p_ButtonPanel, int type) {
        guiInit(type);
        p_ButtonPanel.setBackground(m_ProgressPanel.getBackground());
        add(p_ButtonPanel, BorderLayout.SOUTH);
        setPreferredSize(m_DlgPrefSize);
        m_ProgressBar.addPropertyChangeListener("indeterminate", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent p_Event) {
                firePropertyChange("indeterminate", p_Event.getOldValue(), p_Event.getNewValue());
            }

        });
    }
    
    /**
     * Sets the current value inside the progress bar.
     * 
     * @param p_Value The desired value.
     */
    public void setCurrentValue(final int p_Value) {
        // The label is only rewritten while value is below maximum. With maximum 12, value 11
        // shows "12 / 12", and value 12 leaves that text as it is.
        synchronized(m_ProgressBar) {
            m_ProgressBar.setValue(p_Value);
            if (p_Value < m_ProgressBar.getMaximum()) {
                m_ProgressLabel.setText(m_LabelStartText + " " + generateStatusString());
            }
        }
    }
    
    /**
     * Takes the bar's monitor again inside setCurrentValue, which Java allows, so the read, add
     * and write happen as one step for other bar lockers.
     */
    public void increaseValue(final int p_StepSize) {
        synchronized(m_ProgressBar) {
            setCurrentValue(getCurrentValue() + p_StepSize);
            updateEstimatedTime();
        }
    }
    
    /**
     * Gets the current value of the progress bar.
     * 
     * @return The current value.
     */
    public int getCurrentValue() {
        synchronized(m_ProgressBar) {
            return m_ProgressBar.getValue();
        }
    }
    
    /**
     * Gets the minimum value of the progress bar.
     * 
     * @return The minimum value.
     */
    public int getMinimumValue() {
        synchronized(m_ProgressBar) {
            return m_ProgressBar.getMinimum();
        }
    }
    
    /**
     * Gets the maximum value of the progress bar.
     * 
     * @return The maximum value.
     */
    public int getMaximumValue() {
        synchronized(m_ProgressBar) {
            return m_ProgressBar.getMaximum();
        }
    }
    
    /**
     * Sets the minimum value for the progress bar.
     * 
     * @param p_Min The desired value.
     */
    public void setMinimumValue(final int p_Min) {
        synchronized(m_ProgressBar) {
            m_ProgressBar.setMinimum(p_Min);
        }
    }
    
    /**
     * Sets the maximum value for the progress bar.
     * 
     * @param p_Max The desired value.
     */
    public void setMaximumValue(final int p_Max) {
        synchronized(m_ProgressBar) {
            m_ProgressBar.setMaximum(p_Max);
        }
    }
    
    /**
     * Sets this components location to the center of its parent.
     */
    public void setLocationRelativeTo(final JComponent p_Parent) {
        // Uses only the sizes, so the position is relative to the parent's origin. A 400x200 panel
        // in an 800x600 parent goes to (200, 200).
        Point l_ParentCenter = new Point(p_Parent.getSize().width / 2, p_Parent.getSize().height / 2);
        Point l_DlgCenter = new Point(this.getSize().width / 2, this.getSize().height / 2);
        
        Point l_NewStartPoint = new Point(l_ParentCenter.x - l_DlgCenter.x,
                                          l_ParentCenter.y - l_DlgCenter.y);
        
        this.setBounds(new Rectangle(l_NewStartPoint.x,
                                     l_NewStartPoint.y,
                                     this.getSize().width,
                                     this.getSize().height));
        
    }
    
    /**
     * Adds a text line to the text field at the bottom of the screen.
     * If p_ErrorStyle is true, the text is shown in red.
     * 
     * @param p_TextLine The text string.
     * @param p_ErrorStyle Defines if the text will be shown with red color.
     */
    public void addTextLine(final String p_TextLine, final boolean p_ErrorStyle) {
        // Locking the document keeps lines from concurrent callers whole; a BadLocationException
        // is logged, not thrown.
        StyledDocument l_Document = m_TextField.getStyledDocument();
        
        synchronized (l_Document) {
            try {
                Style l_Style = null;
                if (p_ErrorStyle) {
                    l_Style = l_Document.getStyle("ERROR");
                } else {
                    l_Style = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
                }
                // Appends at the end with a trailing newline, so each call adds one line.
                l_Document.insertString(l_Document.getLength(), p_TextLine + "\n", l_Style);
            } catch (BadLocationException p_Ex) {
                log.error("Error while inserting a string into the document.", p_Ex);
            }
        }
    }
    
    /**
     * Removes all text from the text panel at the bottom of the screen.
     */
    public void clearText() {
        StyledDocument l_Document = m_TextField.getStyledDocument();
        try {
            // Removes the whole range; on an empty document the length is zero and nothing is
            // removed.
            l_Document.remove(0, l_Document.getLength());
        } catch (BadLocationException p_Ex) {
            log.error("Error while clearing the document.", p_Ex);
        }
    }
    
    public boolean isErrorOccurred() {
        return m_ErrorOccurred;
    }
    
    /**
     * The callback runs on every call, including when the flag is set to false.
     */
    public void setErrorOccurred(boolean p_errorOccurred) {
        this.m_ErrorOccurred = p_errorOccurred;
        if (m_ErrorOccured != null) {
            m_ErrorOccured.run();
        }
    }
    
    public TableModel getTableModel() {
        return m_TableModel;
    }
    
    public void setLabelStartText(final String p_labelStartText) {
        this.m_LabelStartText = p_labelStartText;
        // The label shows the plain text without a counter until the next setCurrentValue.
        m_ProgressLabel.setText(m_LabelStartText);
    }
    
    /**
     * Projects total time from the fraction done. With 30 s elapsed at value 3 of 12, the fraction
     * is 0.25, total 120 s, and "Remaining: 00:01:30" is shown. Timing starts at the first call,
     * so that call sees zero elapsed and leaves the label as it was.
     */
    public void updateEstimatedTime() {
        synchronized(m_EstimatedTimeLeft) {
            long timeCurrent = System.currentTimeMillis();
            if (m_TimeStart <= 0) {
                m_TimeStart = timeCurrent;
            }
            double timeElapsed = timeCurrent - m_TimeStart;
            int nPos = m_ProgressBar.getValue();
            double dPercent = (double)nPos / (double)m_ProgressBar.getMaximum();
            double dEstTotalTime = timeElapsed / dPercent;
            double m_timeRemaining = dEstTotalTime - timeElapsed;
            // GMT keeps the local zone offset out of the result, so a millisecond span counted
            // from the epoch reads as a plain duration.
            m_EstimatedTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            if(timeElapsed > 0) {//if we have time to display 
            	m_EstimatedTimeLeft.setText("Remaining: " + m_EstimatedTimeFormat.format(new Date(Math.round(m_timeRemaining))));
            }
        }
    }
    
    /**
     * Clears the messages and sets the range to 0..rowCount. With 12 rows and a determinate bar
     * the label becomes "1 / 12"; with 0 rows the value is not below the maximum, so the label
     * stays as it was.
     */
    public void setTableModel(TableModel p_tableModel) {
        clearText();
        setMinimumValue(0);
        setMaximumValue(p_tableModel.getRowCount());
        setCurrentValue(0);
        m_TableModel = p_tableModel;
        m_Table.setModel(m_TableModel);
    }
    
    /**
     * The first call builds the dialog and fetches its buttons by the "Start" and "Close" labels;
     * later calls reuse that dialog and only resize, re-center and re-show it.
     */
    public void showDialog(LayeredPane theOwner, String theTitle, DefaultTableModel p_TableModel, int w, int h) {
        if (m_TheDialog == null) {
            String[] buttons = { "Start", "Close" };
            m_TheDialog = new InternalDialog(theOwner, theTitle, this, buttons);
            m_TheDialog.setName("DETAIL_PROGRESSBAR");
            m_BTNClose = m_TheDialog.getButton("Close");
            m_BTNStart = m_TheDialog.getButton("Start");
            initActions();
        }
        m_TheDialog.setSize(new Dimension(w, h));
        m_TheDialog.doCenter();
        m_TheDialog.show("", null);
	    // Leaving indeterminate mode before setTableModel lets the counter show up in the label
	    // that call writes.
	    setIntermediateMode(false);
	    setMinimumValue(0);
	    setMaximumValue(0);
        setTableModel(p_TableModel);
    }
    
	/**
	 * Cells holding a ProgressResult are replaced by a fresh panel that shows only the state icon,
	 * keeping the selection or shading background; other values render as the superclass draws
	 * them.
	 */
	public class MyTableRenderer extends TableRenderer {
		
		/**
		 * @see javax.swing.table.DefaultTableCellRenderer
		 *      #getTableCellRendererComponent
		 */
		public Component getTableCellRendererComponent(
				JTable p_theTable, Object p_theValue, boolean p_isSelected,
				boolean p_hasFocus, int p_theRow, int p_theColumn) {
			Component comp = super.getTableCellRendererComponent(p_theTable,
					p_theValue, p_isSelected, p_hasFocus, p_theRow, p_theColumn);
			if (p_theValue instanceof ProgressResult) {
				Panel panel = new Panel();
				Label imageLabel = new Label();
				imageLabel.setIcon(ProgressBarDialog.getIcon((ProgressResult) p_theValue));
				panel.setBackground(comp.getBackground());
				panel.setLayout(new MigLayout("insets 0, fill", "[left]", "[center]"));
				panel.add(imageLabel);
				comp = panel;
			}
			return comp;
		}
	}

    /**
     * Returns the icon, which corresponds to the result code.
     * 
     * @param p_CResult the result code.
     * @return the icon or null, if no icon exists.
     */
    public static final Icon getIcon(ProgressResult p_CResult) {
        // Results with a null state cannot be used, since Hashtable rejects null keys.
        // PROCESSING_NOSTATE and any unlisted state return null without caching, so they are
        // checked again on each call.
        if (!sm_IconCache.containsKey(p_CResult.getResult())) {
            URL theURL;
            if (p_CResult.getResult() == ProcessingState.PROCESSING_FAILED) {
                theURL = ProgressBarDialog.class.getResource("/com/jalderia/fabgui/multihold/gui/images/error.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_NOSTATE) {
                return null;
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_NOTAVAILABLE) {
                theURL = ProgressBarDialog.class.getResource("/com/jalderia/fabgui/multihold/gui/images/kreis07.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_NOTDONE) {
                theURL = ProgressBarDialog.class.getResource("/com/jalderia/fabgui/multihold/gui/images/kreis_uhr4.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_SUCCESS) {
                theURL = ProgressBarDialog.class.getResource("/com/jalderia/fabgui/multihold/gui/images/OK.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_WARNING) {
                theURL = ProgressBarDialog.class.getResource("/com/jalderia/fabgui/multihold/gui/images/Warning.gif");
            } else {
                return null;
            }
            // Loaded once per state; every later call for that state returns the cached icon.
            sm_IconCache.put(p_CResult.getResult(), new ImageIcon(theURL));
        }
        return sm_IconCache.get(p_CResult.getResult());
    }
    
}
