package com.jalderia.fabgui.shipping.util.gui.layer;

import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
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
 * Progress panel of the shipping checks and tasks: a progress bar with a "n / max" label, a table
 * of the processed items, a message log (errors in red) and one button that cancels while work
 * runs and closes the dialog afterwards. showDialog places it in an overlay dialog on a layered pane.
 */
public class CProgressBarDialog extends Panel {

	private static final Logger log = Logger.getLogger(CProgressBarDialog.class);

	/** Overlay priority of the dialog; waiting bars are shown just below it. */
	private static final int    DLG_PRIORITY = 10;

	private final ProgressBar m_ProgressBar;
	private final Label       m_ProgressLabel;
	private final Table       m_Table;
	private final JTextPane   m_TextField;
	private final Button      m_Button;
	private final TitledBorder m_TitleBorder;
	private String            m_LabelStartText;
	private TableModel        m_TableModel;
	/**
	 * Set by the cancel button and cleared only when the button is enabled again. The running work
	 * polls it through isCancelPressed.
	 */
	private boolean           m_CancelPressed;
	private boolean           m_ErrorOccurred;
	private Runnable          m_CancelCallBack;
	private Runnable          m_ErrorOccuredCallBack;
	private CDialog           m_Dialog;
	private final UIAction    m_CancelUIAction;
	private final UIAction    m_CloseUIAction;

	/** Overlay dialog whose modal wait may be started from here. */
	private static class CDialog extends OverlayDialog {
		CDialog(LayeredPane p_Owner, Panel p_Content) {
			// No buttons of its own: the panel's single button cancels or closes.
			super(p_Owner, p_Content, new String[0]);
		}

		void waitForClose() {
			startLock();
		}
	}

	/**
	 * @param p_LabelStartText text in front of the "n / max" status
	 * @param p_Indeterminate  whether the bar starts in indeterminate mode
	 */
	public CProgressBarDialog(String p_LabelStartText, boolean p_Indeterminate) {
		m_LabelStartText = p_LabelStartText;
		m_ProgressBar = new ProgressBar();
		m_ProgressBar.setIndeterminate(p_Indeterminate);

		m_CancelUIAction = new UIAction() {
			public void onAction(ActionEvent p_theEvent) throws UIException {
				// The flag is set before the callback so the callback already sees
				// isCancelPressed() true. Disabling the button keeps a second press from running
				// the callback again.
				m_CancelPressed = true;
				m_Button.setEnabled(false);
				if (m_CancelCallBack != null)
					m_CancelCallBack.run();
			}
		};
		m_CloseUIAction = new UIAction() {
			public void onAction(ActionEvent p_theEvent) throws UIException {
				closeDialog();
			}
		};
		// The button starts in cancel behaviour; changeToCloseBehaviour swaps the action once the
		// work is over.
		m_Button = new Button("fabgui.shipping.CANCEL", m_CancelUIAction);
		m_Button.setName("ProgressPanel:BTN:CancelClose");

		setName("ProgressPanel:");
		Panel l_ProgressPanel = new Panel();
		m_TitleBorder = new TitledBorder("");
		l_ProgressPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), m_TitleBorder));

		m_TextField = new JTextPane();
		m_TextField.setEditable(false);
		// The "ERROR" style is based on the default style, so only the colour differs. addTextLine
		// looks it up by this name.
		Style l_Error = m_TextField.getStyledDocument().addStyle("ERROR", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
		StyleConstants.setForeground(l_Error, Color.RED);

		m_Table = new Table();
		m_Table.setName("ProgressPanel:TBL:Progress");
		m_Table.setShading(true);
		m_Table.setOversizeable(true);
		m_Table.setColumnAdjustable(false);
		m_Table.setCellRenderer(new CTableRenderer());

		// Built after the bar's mode is set, so an indeterminate start shows only the start text.
		m_ProgressLabel = new Label(m_LabelStartText + " " + generateStatusString());
		// Rows: label, bar, table and message log. The table takes the spare height and shrinks
		// before the others (shrinkprio 150), while the log keeps 25% of the height.
		l_ProgressPanel.setLayout(new MigLayout("fill, wrap", "[fill, grow]", "[][][fill, grow, shrinkprio 150][25%]"));
		l_ProgressPanel.add(m_ProgressLabel, "left");
		l_ProgressPanel.add(m_ProgressBar, "grow");
		l_ProgressPanel.add(new ScrollPane(m_Table, true), "grow");
		l_ProgressPanel.add(new ScrollPane(m_TextField, true), "grow");

		setLayout(new BorderLayout());
		add(l_ProgressPanel, BorderLayout.CENTER);
		add(new ButtonPanel(new AbstractButton[] { m_Button }), BorderLayout.SOUTH);

		// the mini progress bars mirror the indeterminate state of this one
		m_ProgressBar.addPropertyChangeListener("indeterminate", p_Event -> firePropertyChange("indeterminate", p_Event.getOldValue(), p_Event.getNewValue()));
	}

	/** "value+1 / max", empty while indeterminate. */
	private String generateStatusString() {
		if (m_ProgressBar.isIndeterminate())
			return "";
		// The number is one-based, showing the item being processed: value 0 with maximum 10 shows
		// "1 / 10".
		return (m_ProgressBar.getValue() + 1) + " / " + m_ProgressBar.getMaximum();
	}

	/**
	 * Shows this panel in an overlay dialog on the given pane (not blocking).
	 */
	public void showDialog(LayeredPane p_Owner, String p_Title) {
		m_TitleBorder.setTitle(LanguageManager2.getString(p_Title));
		m_Dialog = new CDialog(p_Owner, this);
		m_Dialog.setPriority(DLG_PRIORITY);
		// The panel may not be laid out yet and report size 0, so the dialog is at least 600 x
		// 400.
		m_Dialog.setSizeAndCenter(Math.max(getWidth(), 600), Math.max(getHeight(), 400));
		m_Dialog.show("", null);
	}

	/** Blocks until the user closes the dialog (on the event thread, events keep flowing). */
	public void startLock() {
		// Without a preceding showDialog, or after closeDialog, this returns at once.
		if (m_Dialog != null)
			m_Dialog.waitForClose();
	}

	/** Removes the dialog from its pane. */
	public void closeDialog() {
		if (m_Dialog != null) {
			m_Dialog.dispose();
			// Cleared so that repeated closes and a later startLock do nothing.
			m_Dialog = null;
		}
	}

	public int getDlgPriority() {
		return DLG_PRIORITY;
	}

	/** The button cancels the running work (the cancel callback runs). */
	public void changeToCancelBehaviour() {
		m_Button.setText("fabgui.shipping.CANCEL");
		m_Button.setActionListener(m_CancelUIAction);
		// Re-enabling also clears an earlier cancel, so new work does not see a stale cancel.
		setCancelButtonEnabled(true);
		m_Button.doUpdate();
	}

	/** The work is over: the button closes the dialog. */
	public void changeToCloseBehaviour() {
		m_Button.setText("fabgui.shipping.CLOSE");
		m_Button.setActionListener(m_CloseUIAction);
		m_Button.setEnabled(true);
		m_Button.doUpdate();
	}

	public void setIntermediateMode(boolean p_Flag) {
		m_ProgressBar.setIndeterminate(p_Flag);
	}

	/** The label is only updated below the maximum (it shows value+1). */
	public void setCurrentValue(int p_Value) {
		synchronized (m_ProgressBar) {
			m_ProgressBar.setValue(p_Value);
			// At the maximum the label would show one past it, e.g. "11 / 10", so it keeps the
			// last text, "10 / 10".
			if (p_Value < m_ProgressBar.getMaximum())
				m_ProgressLabel.setText(m_LabelStartText + " " + generateStatusString());
		}
	}

	public void increaseValue(int p_StepSize) {
		synchronized (m_ProgressBar) {
			// The read and the write run under one lock so concurrent increments are not lost. The
			// nested lock in setCurrentValue is reentrant.
			setCurrentValue(getCurrentValue() + p_StepSize);
		}
	}

	public int getCurrentValue() {
		synchronized (m_ProgressBar) {
			return m_ProgressBar.getValue();
		}
	}

	public int getMinimumValue() {
		synchronized (m_ProgressBar) {
			return m_ProgressBar.getMinimum();
		}
	}

	public int getMaximumValue() {
		synchronized (m_ProgressBar) {
			return m_ProgressBar.getMaximum();
		}
	}

	public void setMinimumValue(int p_Min) {
		synchronized (m_ProgressBar) {
			m_ProgressBar.setMinimum(p_Min);
		}
	}

	public void setMaximumValue(int p_Max) {
		synchronized (m_ProgressBar) {
			m_ProgressBar.setMaximum(p_Max);
		}
	}

	/** Enabling the button again clears an earlier cancel. */
	public void setCancelButtonEnabled(boolean p_Enabled) {
		m_Button.setEnabled(p_Enabled);
		if (p_Enabled)
			m_CancelPressed = false;
	}

	public boolean isCancelPressed() {
		return m_CancelPressed;
	}

	/** Appends a (translated) line to the message log, in red for errors. */
	public void addTextLine(String p_TextLine, boolean p_ErrorStyle) {
		StyledDocument l_Document = m_TextField.getStyledDocument();
		// Appends and clears are serialised on the document itself, since the work may log from
		// several places.
		synchronized (l_Document) {
			try {
				Style l_Style = p_ErrorStyle ? l_Document.getStyle("ERROR") : StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
				// The line is translated first and always ends with a newline, so each call starts
				// a new line.
				l_Document.insertString(l_Document.getLength(), LanguageManager2.getString(p_TextLine) + "\n", l_Style);
			}
			catch (BadLocationException p_Ex) {
				log.error("Error while inserting a string into the document.", p_Ex);
			}
		}
	}

	public void clearText() {
		StyledDocument l_Document = m_TextField.getStyledDocument();
		synchronized (l_Document) {
			try {
				l_Document.remove(0, l_Document.getLength());
			}
			catch (BadLocationException p_Ex) {
				log.error("Error while clearing the document.", p_Ex);
			}
		}
		// Clearing the log also resets the error flag, so the next run starts without error.
		m_ErrorOccurred = false;
	}

	public boolean isErrorOccurred() {
		return m_ErrorOccurred;
	}

	/** Records the error state and tells the error callback (e.g. to bring the dialog up). */
	public void setErrorOccurred(boolean p_ErrorOccurred) {
		m_ErrorOccurred = p_ErrorOccurred;
		// The callback runs on every call, also when the flag is reset to false.
		if (m_ErrorOccuredCallBack != null)
			m_ErrorOccuredCallBack.run();
	}

	public void setErrorOccuredCallback(Runnable p_ErrorOccured) {
		m_ErrorOccuredCallBack = p_ErrorOccured;
	}

	public void setCancelCallBack(Runnable p_CancelCallBack) {
		m_CancelCallBack = p_CancelCallBack;
	}

	public void setLabelStartText(String p_LabelStartText) {
		m_LabelStartText = p_LabelStartText;
		// The "n / max" part disappears until the next setCurrentValue below the maximum.
		m_ProgressLabel.setText(m_LabelStartText);
	}

	public TableModel getTableModel() {
		return m_TableModel;
	}

	public void setTableModel(TableModel p_TableModel) {
		m_TableModel = p_TableModel;
		// The model is kept here as well so getTableModel returns the one passed in.
		m_Table.setModel(p_TableModel);
	}

	public void addChangeListener(ChangeListener p_Listener) {
		m_ProgressBar.addChangeListener(p_Listener);
	}

	public void removeChangeListener(ChangeListener p_Listener) {
		m_ProgressBar.removeChangeListener(p_Listener);
	}
}
