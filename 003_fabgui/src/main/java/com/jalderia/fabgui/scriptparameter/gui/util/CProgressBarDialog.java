package com.jalderia.fabgui.scriptparameter.gui.util;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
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
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: CProgressBarDialog
 * </p>
 * <p>
 * This panel is shown during an asynchronous task, to inform
 * the user how much work is done.
 * </p>
 */
public class CProgressBarDialog extends Panel implements ScriptParameterConstants {

	/**
	 * the official Logger
	 */
	private static final Logger LOG = Logger.getLogger(CProgressBarDialog.class);

	/**
	 * the panel, which will display all others components
	 */
	private Panel m_ProgressPanel;
	
	/**
	 * the progress bar in the dialog
	 */
	private final ProgressBar m_ProgressBar;

	/**
	 * the label, which will be placed on the left top
	 */
	private Label m_ProgressLabel;
	
	/**
	 * Shows "Remaining: calculating..." until updateEstimatedTime has an elapsed time above zero,
	 * then the remaining time as HH:mm:ss.
	 */
	private Label m_EstimatedTimeLeft;

	/**
	 * the start text of the label
	 */
	private String m_LabelStartText;

	/**
	 * true, if the cancel button was clicked
	 */
	private boolean m_CancelPressed;

	/**
	 * the cancel button
	 */
	private final Button m_BTNCancel;

	/**
	 * the OK button
	 */
	private final Button m_BTNOK;
	
	/**
	 * Extra button whose action runs the force callback; its caption is "OK" with the determinate
	 * constructor and "Force" with the indeterminate one.
	 */
	private final Button m_BTNForce;
	
	private Table m_Table;

	private TableModel m_TableModel;
	
	private JTextPane m_TextField;
	
	/**
	 * Zero means no sample yet; the first updateEstimatedTime call stores its own time here as the
	 * start.
	 */
	private long m_TimeStart = 0;

	/**
	 * the dialog, which should be closed, when one of the buttons was clicked
	 */
	private InternalDialog m_Dialog = null;

	/**
	 * the callback, which will be executed when the OK button is pressed
	 */
	private Runnable m_OKCallBack;
	
	private Runnable m_ForceCallBack;

	/**
	 * the callback, which will be executed when the Cancel button is pressed
	 */
	private Runnable m_CancelCallBack;	
	
	/**
	 * Run on every setErrorOccurred call, whether the flag is set to true or false.
	 */
	private Runnable m_ErrorOccured;

	private UIAction m_CancelUIAction;
	private UIAction m_OKUIAction;
	private UIAction m_ForceUIAction;
	
	/**
	 * Formats a duration, not a time of day, which is why updateEstimatedTime sets GMT first; a
	 * duration of 24 hours or more wraps to 00:mm:ss.
	 */
	private final SimpleDateFormat m_EstimatedTimeFormat = new SimpleDateFormat("HH:mm:ss");
		
	private boolean m_ErrorOccurred;
	
	/**
	 * the prefered size of the drawn component
	 */
	private static final Dimension m_DlgPrefSize = new Dimension(800, 400);

	/**
	 * constructor for a determinate progress bar
	 * 
	 * @param p_LabelStartText
	 *            the start text of the label
	 * @param p_ProgressMinValue
	 *            the minimal value of the underlying progress bar
	 * @param p_ProgressMaxValue
	 *            the maximal value of the underlying progress bar
	 */
	public CProgressBarDialog(final String p_LabelStartText, final int p_ProgressMinValue, final int p_ProgressMaxValue)
	{
		m_CancelPressed = false;
		m_LabelStartText = p_LabelStartText;
		// The range is fixed here; the "value+1 / max" label text assumes values run from 0 to
		// max-1.
		m_ProgressBar = new ProgressBar(p_ProgressMinValue, p_ProgressMaxValue);

		// Must run before the buttons are built, because each button takes its action at
		// construction.
		initActions();

		m_BTNCancel = new Button("Cancel", m_CancelUIAction);
		m_BTNOK = new Button("OK", m_OKUIAction);
		m_BTNForce = new Button("OK" , m_ForceUIAction);
		
		// The button order here fixes the on-screen order: Cancel, Force, OK.
		AbstractButton[] l_Buttons = new AbstractButton[] {m_BTNCancel , m_BTNForce, m_BTNOK };

		ButtonPanel l_ButtonPanel = new ButtonPanel(l_Buttons);

		guiInit(l_ButtonPanel);
		
		// This keeps the bar determinate; the other constructor sets it indeterminate instead.
		setIntermediateMode(false);
	}

	public CProgressBarDialog(final String p_LabelStartText)
	{
		m_CancelPressed = false;
		m_LabelStartText = p_LabelStartText;
		m_ProgressBar = new ProgressBar();
		m_ProgressBar.setIndeterminate(true);

		initActions();

		m_BTNCancel = new Button("Cancel", m_CancelUIAction);
		m_BTNOK = new Button("OK", m_OKUIAction);
		m_BTNForce = new Button("Force" , m_ForceUIAction);
		
		AbstractButton[] l_Buttons = new AbstractButton[] {m_BTNCancel, m_BTNForce, m_BTNOK };

		ButtonPanel l_ButtonPanel = new ButtonPanel(l_Buttons);

		guiInit(l_ButtonPanel);
		
		setIntermediateMode(true);
	}

	protected void initActions()
	{
		m_CancelUIAction = new UIAction()
		{

			@Override
			public void onAction(ActionEvent p_theEvent) throws UIException
			{
				// The flag is set first, so a worker polling isCancelPressed sees it even if the
				// callback throws.
				m_CancelPressed = true;
				m_BTNCancel.setEnabled(false);

				// The dialog is disposed before the callback runs, so a callback that opens
				// another dialog is not hidden behind this one.
				if (m_Dialog != null)
					m_Dialog.dispose();
				if (getCancelCallBack() != null)
					getCancelCallBack().run();

			}
		};

		m_OKUIAction = new UIAction()
		{

			@Override
			public void onAction(ActionEvent p_theEvent) throws UIException
			{
				if (m_Dialog != null)
					m_Dialog.dispose();
				if (getOKCallBack() != null)
					getOKCallBack().run();
			}
		};
		
		m_ForceUIAction = new UIAction()
		{

			@Override
			public void onAction(ActionEvent p_theEvent) throws UIException
			{
				if (m_Dialog != null)
					m_Dialog.dispose();
				if (getForceCallBack() != null)
					getForceCallBack().run();
			}
		};
	}

	protected void guiInit()
	{
		m_ProgressPanel = new Panel();
		m_ProgressPanel.setLayout(new BorderLayout());

		Border l_OutBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		// The empty title keeps the titled frame line with no caption.
		Border l_InnerBorder = new TitledBorder("");
		m_ProgressPanel.setBorder(BorderFactory.createCompoundBorder(l_OutBorder, l_InnerBorder));
		
		
		
		m_TextField = new JTextPane();
		m_TextField.setEditable(false);
		
		StyledDocument l_Document = m_TextField.getStyledDocument();
		Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		// Registered by name so addTextLine can look it up; the name must match "ERROR" there.
		Style errorStyle = l_Document.addStyle("ERROR", defaultStyle);
		StyleConstants.setForeground(errorStyle, Color.RED);
		
		m_TableModel = new CTaskTableModel();

		m_Table = new Table(m_TableModel);
		m_Table.setCellRenderer(new CTableRenderer());
		m_Table.setShading(true);
		m_Table.setOversizeable(true);
		ScrollPane l_TableScrollPane = new ScrollPane(m_Table,true);
		l_TableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		l_TableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		ScrollPane l_TextScrollPane = new ScrollPane(m_TextField,true);
		l_TextScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		l_TextScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		// The label and the bar must both exist before this line, since generateStatusString reads
		// the bar.
		m_ProgressLabel = new Label(m_LabelStartText + " " + generateStatusString());
		m_EstimatedTimeLeft = new Label("Remaining: calculating...");
		m_EstimatedTimeLeft.setHorizontalAlignment(SwingConstants.RIGHT);
		
		MigLayout l_Layout;
		// Rows, in order: the label line (two labels split into one cell), the bar, the table
		// (takes spare height), and the text log (25%).
		l_Layout = new MigLayout("fill, wrap", "[fill, grow]", "[][][fill, grow][25%]");
		m_ProgressPanel.setLayout(l_Layout);
		
		m_ProgressPanel.add(m_ProgressLabel, "left, split 2");
		m_ProgressPanel.add(m_EstimatedTimeLeft, "right");
		m_ProgressPanel.add(m_ProgressBar, "grow");
		m_ProgressPanel.add(l_TableScrollPane, "grow");
		m_ProgressPanel.add(l_TextScrollPane, "grow");

		setLayout(new BorderLayout());
		add(m_ProgressPanel, BorderLayout.CENTER);

	}
	
	/**
	 * Despite the name, this toggles the bar's indeterminate (no known end) mode.
	 */
	public void setIntermediateMode(boolean p_Flag)
	{
		m_ProgressBar.setIndeterminate(p_Flag);		
	}

	private String generateStatusString()
	{
		if(m_ProgressBar.isIndeterminate())
		{
			return "";
		}
		
		String l_Result = "";
		// Shown one-based: a value of 4 with maximum 10 reads "5 / 10".
		l_Result += m_ProgressBar.getValue()+1;
		l_Result += " / ";
		l_Result += m_ProgressBar.getMaximum();

		return l_Result;
	}

	protected void guiInit(final Panel p_ButtonPanel)
	{

		// Must run first: it creates m_ProgressPanel, whose background is read next.
		guiInit();
		p_ButtonPanel.setBackground(m_ProgressPanel.getBackground());
		add(p_ButtonPanel, BorderLayout.SOUTH);
		setPreferredSize(m_DlgPrefSize);
		
		// Delegate property changes
		m_ProgressBar.addPropertyChangeListener("indeterminate", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent p_Event)
			{
				CProgressBarDialog.this.firePropertyChange("indeterminate", p_Event.getOldValue(), p_Event.getNewValue());
			}
		});
	}

	/**
	 * sets the current value of the underlying progress bar
	 * 
	 * @param p_Value
	 *            the new current value
	 */
	public void setCurrentValue(int p_Value)
	{
		synchronized (m_ProgressBar)
		{
			m_ProgressBar.setValue(p_Value);

			// At or past the maximum the label keeps its last text, so it never shows something
			// like "11 / 10".
			if (p_Value < m_ProgressBar.getMaximum())
				m_ProgressLabel.setText(m_LabelStartText + " " + generateStatusString());

		}
	}
	
	public void increaseValue(int p_StepSize)
	{
		synchronized (m_ProgressBar)
		{
			// Runs under the bar lock, so two concurrent calls cannot both read the same old value
			// and lose a step.
			setCurrentValue(getCurrentValue()+p_StepSize);
			// Should follow the value update, since the estimate reads the new bar value.
			updateEstimatedTime();
		}
	}

	/**
	 * 
	 * @return the current value of the underlying progress bar
	 */
	public int getCurrentValue()
	{

		synchronized (m_ProgressBar)
		{
			return m_ProgressBar.getValue();
		}

	}

	/**
	 * 
	 * @return the minimum value of the underlying progress bar
	 */
	public int getMinimumValue()
	{

		synchronized (m_ProgressBar)
		{
			return m_ProgressBar.getMinimum();
		}

	}

	/**
	 * 
	 * @return the maximum value of the underlying progress bar
	 */
	public int getMaximumValue()
	{

		synchronized (m_ProgressBar)
		{
			return m_ProgressBar.getMaximum();
		}

	}

	/**
	 * sets the minimum value of the progress bar
	 * 
	 * @param p_Min
	 *            the new minimum value
	 */
	public void setMinimumValue(int p_Min)
	{

		synchronized (m_ProgressBar)
		{
			m_ProgressBar.setMinimum(p_Min);
		}

	}

	/**
	 * sets the maximum value of the progress bar
	 * 
	 * @param p_Max
	 *            the new maximum value
	 */
	public void setMaximumValue(int p_Max)
	{

		synchronized (m_ProgressBar)
		{
			m_ProgressBar.setMaximum(p_Max);
		}

	}

	/**
	 * enables or disables the Cancel button; enabling it also resets the
	 * cancel state
	 * 
	 * @param p_Enabled
	 *            the new state of the button
	 */
	public void setCancelButtonEnabled(boolean p_Enabled)
	{

		m_BTNCancel.setEnabled(p_Enabled);
		
		// Enabling also clears the cancel state, so the next run starts uncancelled; disabling
		// leaves the flag as it is.
		if(p_Enabled) m_CancelPressed = false;
	}

	/**
	 * 
	 * @return true, if the cancel button was pressed
	 */
	public boolean isCancelPressed()
	{

		return m_CancelPressed;

	}

	/**
	 * use this method, if the cancel button should be used to close the
	 * dialogue, too
	 * 
	 * @param p_Dlg
	 *            the dialogue, which should be disposed on clicking Cancel
	 */
	public void setParentDialog(InternalDialog p_Dlg)
	{

		m_Dialog = p_Dlg;

	}
	
	/**
	 * turns the Cancel button into an OK button, which closes the given dialogue
	 * 
	 * @param p_Dlg
	 *            the dialogue, which should be disposed on clicking OK
	 */
	public void changeToCloseBehaviour(InternalDialog p_Dlg)
	{
		m_Dialog = p_Dlg;

		m_BTNCancel.setText("OK");
		// The cancel action is replaced by the OK action, so a click no longer sets the cancel
		// flag or runs the cancel callback.
		m_BTNCancel.removeActionListener(m_CancelUIAction);
		m_BTNCancel.setActionListener(m_OKUIAction);
		m_BTNCancel.setEnabled(true);
		
		m_BTNCancel.doUpdate();
	}

	public void enableCancelButton(boolean p_Mode)
	{
		m_BTNCancel.setEnabled(p_Mode);
	}
	
	public void enableOKButton(boolean p_Mode)
	{
		m_BTNOK.setEnabled(p_Mode);
	}
	
	public void enableForceButton(boolean p_Mode)
	{
		m_BTNForce.setEnabled(p_Mode);
	}
	
	
	
	/**
	 * sets the location of the dialogue relative to the given JComponent
	 * 
	 * @param p_Parent
	 *            the parent, which will define the new position of the dialog
	 */
	public void setLocationRelativeTo(JComponent p_Parent)
	{
		// Uses the parent's own size but not its position, so the result is a center inside the
		// parent's coordinate space.
		Point l_ParentCenter = new Point(p_Parent.getSize().width / 2, p_Parent.getSize().height / 2);

		Point l_DlgCenter = new Point(this.getSize().width / 2, this.getSize().height / 2);

		Point l_NewStartPoint = new Point(l_ParentCenter.x - l_DlgCenter.x, l_ParentCenter.y - l_DlgCenter.y);

		setBounds(new Rectangle(l_NewStartPoint.x, l_NewStartPoint.y, getSize().width, getSize().height));
	}

	public void addTextLine(String p_TextLine, boolean p_ErrorStyle)
	{
		StyledDocument l_Document = m_TextField.getStyledDocument();
		// Locks the document so lines from several threads are appended whole and in order.
		synchronized (l_Document)
		{
			try
			{
				Style l_Style;
				if(p_ErrorStyle)
				{
					l_Style = l_Document.getStyle("ERROR");
				}
				else
					l_Style = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
				
				// Appends at the end; every line gets its own newline.
				l_Document.insertString(l_Document.getLength(),p_TextLine + "\n", l_Style);
			}
			catch (BadLocationException p_Ex)
			{
				LOG.error("Error while inserting a string into the document.", p_Ex);
			}
		}
	}

	public void clearText()
	{
		StyledDocument l_Document = m_TextField.getStyledDocument();
		try
		{
			l_Document.remove(0,l_Document.getLength());
		}
		catch (BadLocationException p_Ex)
		{
			LOG.error("Error while clearing the document.", p_Ex);
		}
	}
	
	protected class CTextLine
	{
		private String m_Text = "";
		
		private boolean m_ErrorStyle = false;

		public CTextLine(String p_Text, boolean p_ErrorStyle)
		{
			super();
			m_Text = p_Text;
			m_ErrorStyle = p_ErrorStyle;
		}

		public boolean isErrorStyle()
		{
			return m_ErrorStyle;
		}

		public void setErrorStyle(boolean p_errorStyle)
		{
			m_ErrorStyle = p_errorStyle;
		}

		public String getText()
		{
			return m_Text;
		}

		public void setText(String p_text)
		{
			m_Text = p_text;
		}
	}

	public boolean isErrorOccurred()
	{
		return m_ErrorOccurred;
	}

	public void setErrorOccurred(boolean p_errorOccurred)
	{
		m_ErrorOccurred = p_errorOccurred;
		if(m_ErrorOccured != null)
		{
			m_ErrorOccured.run();
		}
	}

	public TableModel getTableModel()
	{
		return m_TableModel;
	}

	public void setLabelStartText(String p_labelStartText)
	{
		m_LabelStartText = p_labelStartText;
		// Unlike setCurrentValue, this drops the "n / max" suffix until the next value change.
		m_ProgressLabel.setText(m_LabelStartText);
	}

	public void updateEstimatedTime()
	{
		synchronized (m_EstimatedTimeLeft)
		{

		long timeCurrent = System.currentTimeMillis();


		// The first call only sets the start time; since the elapsed time is then zero, the label
		// is left alone.
		if(m_TimeStart<=0)
			m_TimeStart = timeCurrent;

		double timeElapsed = timeCurrent-m_TimeStart;

		int nPos = m_ProgressBar.getValue();
		// Example: value 25 of maximum 100 gives 0.25; after 30 s elapsed the total is 120 s and
		// 90 s remain, shown as 00:01:30.
		double dPercent = ((double)nPos) / ((double)m_ProgressBar.getMaximum());

		double dEstTotalTime = timeElapsed / dPercent;
		double m_timeRemaining = dEstTotalTime - timeElapsed;

		m_EstimatedTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		if(timeElapsed>0)
			m_EstimatedTimeLeft.setText("Remaining: "+m_EstimatedTimeFormat.format(new Date(Math.round(m_timeRemaining))));
		}

	}

	public void setTableModel(TableModel p_tableModel)
	{
		m_TableModel = p_tableModel;
		// Replaces the model the table shows, and also what getTableModel returns.
		m_Table.setModel(m_TableModel);
	}

	/**
	 * 
	 * @return returns the OK callback.
	 */
	public Runnable getOKCallBack()
	{
		return m_OKCallBack;
	}
	
	public void setForceCallBack(Runnable p_ForceCallBack)
	{
		m_ForceCallBack = p_ForceCallBack;
	}
	
	public Runnable getForceCallBack()
	{
		return m_ForceCallBack;
	}

	/**
	 * Sets the OK callback
	 * @param p_okCallBack the OK callback runnable.
	 */
	public void setOKCallBack(Runnable p_okCallBack)
	{
		m_OKCallBack = p_okCallBack;
	}

	/**
	 * 
	 * @return returns the cancel callback.
	 */
	public Runnable getCancelCallBack()
	{
		return m_CancelCallBack;
	}

	/**
	 * Sets the Cancel callback.
	 * @param p_cancelCallBack the cancel callback runnable.
	 */
	public void setCancelCallBack(Runnable p_cancelCallBack)
	{
		m_CancelCallBack = p_cancelCallBack;
	}
	
	public void addChangeListener(ChangeListener p_Listener)
	{
		m_ProgressBar.addChangeListener(p_Listener);
	}
	
	public void removeChangeListener(ChangeListener p_Listener)
	{
		m_ProgressBar.removeChangeListener(p_Listener);
	}
	
	public void setErrorOccuredCallback(Runnable p_errorOccured)
	{
		m_ErrorOccured = p_errorOccured;
	}


	public static void main(String[] p_Args)
	{

		JFrame l_Frame = new JFrame();
		l_Frame.getContentPane().add(new CProgressBarDialog("StartText"));
		l_Frame.setSize(300, 500);

		l_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		l_Frame.setVisible(true);
	}
}
