package com.jalderia.fabgui.scheduler_new.utility.gui.layer;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * This component holds a progress bar and a text area. It is normally used to provide a status during an asynchronous call. 
 */
public class CProgressBarDialog2 extends Panel implements ISchedulerConstants{


	
	
	private static final Logger log = Logger.getLogger(CProgressBarDialog2.class);


	private final JProgressBar m_ProgressBar;
	
	private Label              m_ProgressLabel;
	
	private final String       m_LabelStartText;
	
	private boolean            m_CancelPressed = false;
	
	private Button             m_BTNCancel;
	
	private final JTextPane    m_TextField;
	
	private final Label        m_LHintLabel;
	
	private UIAction           m_CancelUIAction;
	private UIAction           m_CloseUIAction;
	
	private InternalDialog	   m_Dlg;
	
	/**
	 * The standard constructor.
	 * @param p_LabelStartText the text which is shown befor we have a determinate count
	 * @param p_ProgressMinValue the minimum value of the progress bar
	 * @param p_ProgressMaxValue the maximum value of the progress bar
	 */
	public CProgressBarDialog2(final String p_LabelStartText, final int p_ProgressMinValue, final int p_ProgressMaxValue){
		m_LabelStartText = p_LabelStartText;
		
		m_TextField = new JTextPane();
		m_ProgressBar = new JProgressBar(p_ProgressMinValue, p_ProgressMaxValue);
		m_LHintLabel = new Label();
					
		m_CancelUIAction = new UIAction() {
			@Override
			public void actionRun(final ActionEvent p_theEvent) throws UIException {
				// The flag is only set here and never cleared, so the caller must poll
				// isCancelPressed to stop the work; the button stays disabled and the hint label
				// becomes visible through enableButton.
				m_CancelPressed = true;
				enableButton(false);
			}
		};
		m_CloseUIAction = new UIAction() {
			@Override
			public void actionRun(final ActionEvent p_theEvent) throws UIException {
				// m_Dlg stays null until changeToCloseBehaviour supplies a dialog, so a close
				// click before that does nothing.
				if (m_Dlg!=null)
					m_Dlg.dispose();
			}
			
		};
		// The text is passed as a key to Button; changeToCloseBehaviour swaps in a different key
		// and listener on this same button.
		m_BTNCancel = new Button("fabgui.GUI.Button.0007", m_CancelUIAction);

		final AbstractButton[] l_Buttons = {m_BTNCancel};
		final ButtonPanel  l_ButtonPanel = new ButtonPanel(l_Buttons);
		guiInit(l_ButtonPanel);
	}
	
	/**
	 * Constructor with indeterminate progress bar.
	 * @param p_LabelStartText The text which is shown above the progress bar. 
	 */
	public CProgressBarDialog2(final String p_LabelStartText){
		m_LabelStartText = p_LabelStartText;
		m_TextField = new JTextPane();
		m_ProgressBar = new JProgressBar();
		m_LHintLabel = new Label();
		m_ProgressBar.setIndeterminate(true);
		// This constructor builds no cancel button and leaves m_BTNCancel, both UI actions and
		// m_Dlg null, so only label, bar and text methods are usable on an instance made here.
		final ButtonPanel  l_ButtonPanel = new ButtonPanel(new AbstractButton[]{});
		guiInit(l_ButtonPanel);
	}
	
	/**
	 * Base gui initialization with protect access.
	 */
	protected void guiInit()
	{
		final Border l_OutBorder = BorderFactory.createEmptyBorder(10,10,10,10);
		final Border l_InnerBorder = new TitledBorder("");
		setBorder(BorderFactory.createCompoundBorder(l_OutBorder,l_InnerBorder));
		
		
		m_TextField.setEditable(false);
		
		final StyledDocument   l_Document  = m_TextField.getStyledDocument();
		final Style            l_DefaultStyle  = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		final Style 		   l_ErrorStyle    = l_Document.addStyle("ERROR",l_DefaultStyle);
		StyleConstants.setForeground(l_ErrorStyle, Color.RED);
		
		final ScrollPane l_tmpScrollPane  = new ScrollPane(m_TextField, true);
		l_tmpScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		l_tmpScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		
		// Runs after the bar exists, so an indeterminate bar yields the start text plus a trailing
		// space.
		m_ProgressLabel = new Label(m_LabelStartText+" "+generateStatusString());
		
		// The five row constraints match the five add calls in order: label, bar, growing text
		// pane, button panel, hint label.
		setLayout(new  MigLayout("fill, wrap", "[fill,grow]", "[][][fill,grow][pref][pref]"));
		add(m_ProgressLabel,"left");
		add(m_ProgressBar,"growx");
		add(l_tmpScrollPane,"grow");
		setPreferredSize(new Dimension(500,400));
	
			
	}
	/**
	 * Creates a status string which is used to show the number of processed units compared to the full number
	 * @return the description string
	 */
	private String generateStatusString(){
		if (m_ProgressBar.isIndeterminate())
			return "";
		
		String l_Result = "";
		
		// The shown count is one past the bar value, so min 0, max 10 and value 3 give "4 / 10", a
		// 1-based position out of the maximum.
		l_Result = l_Result + (m_ProgressBar.getValue()+1);
		l_Result = l_Result + " / ";
		l_Result = l_Result + m_ProgressBar.getMaximum();
		
		return l_Result;
	}
	/**
	 * Gui initialization with protected access. The given button panel is added last. 
	 * @param p_ButtonPanel button panel which was added in the last row
	 */
	protected void guiInit(final Panel p_ButtonPanel)
	{
		
		// Must run first so the button panel and hint label land in the last two rows of the
		// MigLayout.
		this.guiInit();
		
		p_ButtonPanel.setBackground(this.getBackground());
		add(p_ButtonPanel,"growx");
		
		// hidemode 2 lets the hidden hint label take no space; enableButton shows it again when
		// the button is disabled.
		add(m_LHintLabel,"growx, hidemode 2");
		m_LHintLabel.setVisible(false);
	}
	
	/**
	 * Sets the current value of the progress bar
	 * @param p_Value the value
	 */
	public void setCurrentValue(final int p_Value){
		
		m_ProgressBar.setValue(p_Value);
		// The label is only updated below the maximum, so with max 10 it stops at "10 / 10" for
		// value 9 and is not rewritten for value 10.
		if (p_Value < m_ProgressBar.getMaximum()){
			m_ProgressLabel.setText(m_LabelStartText+" "+generateStatusString());
		}
	}
	
	
	/**
	 * @return the progress bars current value
	 */
	public int getCurrentValue(){
		return m_ProgressBar.getValue();
	}
	
	/**
	 *@return the progress bars minimum value
	 */
	public int getMinimumValue(){
		return m_ProgressBar.getMinimum();
	}
	
	/**
	 * @return the progress bars maximum value
	 */
	public int getMaximumValue(){
		return m_ProgressBar.getMaximum();
	}
	
	/**
	 * Sets the hint label text 
	 * @param p_Text the new text
	 */
	public void setHintLabel(final String p_Text){
		m_LHintLabel.setText(p_Text);
	}
	/**
	 * Clears the current displayed text. 
	 */
	public void clearText(){
		
		final StyledDocument  l_Document = m_TextField.getStyledDocument();
		
		try {
			// Removing from 0 to getLength always stays in range, so the catch is reached only if
			// the document rejects the edit.
			l_Document.remove(0,l_Document.getLength());
		} catch (final BadLocationException p_Ex) {
			log.error("Error while clearing the document.", p_Ex);
		}
		
	}
	/**
	 * Enables or disables the cancel button
	 */
	public void setCancelButtonEnabled(final boolean p_Enabled){
	
		enableButton(p_Enabled);
		
	}
	
	/**
	 * Adds the line, terminated by a line break, to the current document.
	 * @param p_TextLine the line which should be added
	 * @param p_ErrorStyle whether the line is shown in error style
	 */
	public void addTextLine(final String p_TextLine, final boolean p_ErrorStyle){
		addTextLine(p_TextLine, p_ErrorStyle, true);
	}
	
	public void addTextLine(String p_TextLine, final boolean p_ErrorStyle, final boolean p_WrapLine)
	{
		final StyledDocument  l_Document  = m_TextField.getStyledDocument();
						
		try {
			Style l_Style;
			
			if (p_ErrorStyle){
				// "ERROR" is the style registered in guiInit; every other line uses the shared
				// default style.
				l_Style = l_Document.getStyle("ERROR");
			}
			else{
				l_Style = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
			}
			
			if (p_WrapLine)
				p_TextLine = p_TextLine + "\n";
			
			// Appending at getLength keeps lines in call order; with p_WrapLine false the next
			// call continues on the same line.
			l_Document.insertString(l_Document.getLength(),p_TextLine, l_Style);
		}
		catch (final BadLocationException p_Ex) {
			log.error("Error while inserting a string into the document.", p_Ex);
		}
		
	}
	/**
	 * @return whether the cancel button has been pressed
	 */
	public boolean isCancelPressed(){
		return m_CancelPressed;
	}
	

	/**
	 * Changes the behaviour the button to act as a close button.
	 */
	public void changeToCloseBehaviour(final InternalDialog l_Dlg){
		m_BTNCancel.setText("fabgui.SCHED.Button.0007");
		
		// The cancel action is removed before the close action is set, so a click no longer sets
		// m_CancelPressed.
		m_BTNCancel.removeActionListener(m_CancelUIAction);
		m_BTNCancel.setActionListener(m_CloseUIAction);
		
		enableButton(true);		
		m_BTNCancel.doUpdate();
		
		// The dialog is stored last, so a close click before this assignment finds m_Dlg still
		// null and disposes nothing.
		m_Dlg = l_Dlg;
	}
	
	public void enableButton(final boolean p_Mode){
		m_BTNCancel.setEnabled(p_Mode);
		// The hint label is shown exactly while the button is disabled.
		if (p_Mode)
			m_LHintLabel.setVisible(false);
		else
			m_LHintLabel.setVisible(true);
	}
	
	/**
	 * Locate relative center parent
	 * 
	 * @param p_Parent
	 *            Parent-component
	 */
	public void setLocationRelativeTo(final JComponent p_Parent) {

		// The position is computed within the parent's own coordinates; a panel larger than the
		// parent gets negative x or y, e.g. parent width 400 and panel width 500 give x = -50.
		final Point l_ParentCenter = new Point(p_Parent.getSize().width / 2,
				p_Parent.getSize().height / 2);

		final Point l_DlgCenter = new Point(getSize().width / 2, getSize().height / 2);

		final Point l_NewStartPoint = new Point(l_ParentCenter.x - l_DlgCenter.x, l_ParentCenter.y
				- l_DlgCenter.y);

		setBounds(new Rectangle(l_NewStartPoint.x, l_NewStartPoint.y, getSize().width, getSize().height));
	}

	
}
