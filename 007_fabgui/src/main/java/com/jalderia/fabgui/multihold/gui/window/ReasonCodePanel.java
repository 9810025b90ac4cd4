/*
 * Builds a form for choosing a hold reason code, plus a release reason code when type is 1, along
 * with line-hold inputs: an LHR number, a second text field, month, day and year fields, and a
 * memo area. The hold combo's listener clears those inputs on every selection. It enables the five
 * text fields only for a non-empty reason. An inner DocumentFilter restricts the number and date
 * fields to digits up to a fixed length. getClaimMemo returns a composed line-hold memo when an
 * LHR number is entered and the plain memo text otherwise.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import net.miginfocom.swing.MigLayout;

public class ReasonCodePanel extends Panel implements MultiHoldConstants
{

	private TextField m_fldLhrNumber;
	private TextField field02;
	private TextField m_fldDay;
	private TextField m_fldMonth;
	private TextField m_fldYear;
	private TextArea textArea;
	private ComboBox cbHoldReasonCode;
	private ComboBox cbReleaseReasonCode;

	public ReasonCodePanel(int type, String[] holdReasons, String[] releaseReasons)
	{
		m_fldLhrNumber = null;
		field02 = null;
		m_fldDay = null;
		m_fldMonth = null;
		m_fldYear = null;
		textArea = null;
		cbHoldReasonCode = null;
		cbReleaseReasonCode = null;
		// The base layout has no release row, so type 1 swaps in a layout with extra rows for the
		// release combo and its note label.
		setLayout(new MigLayout("wrap", "[][left,grow]", "[]20[][][][]"));
		if (type == 1)
		{
			setLayout(new MigLayout("wrap", "[][left,grow]", "[]20[]20[][][][][]"));
			add(new Label(LanguageManager2.getString("fabgui.ReasonCodePanel.Label.0001")));
			cbReleaseReasonCode = new ComboBox(releaseReasons);
			cbReleaseReasonCode.setPreferredSize(new Dimension(100, cbReleaseReasonCode.getHeight()));
			// An empty item is put first and selected so no release reason is chosen at start, and
			// getReleaseReasonCode then returns an empty string.
			cbReleaseReasonCode.insertItemAt("", 0);
			cbReleaseReasonCode.setSelectedIndex(0);
			add(cbReleaseReasonCode);
			add(new Label(LanguageManager2.getString("fabgui.ReasonCodePanel.Label.0002")), "span");
		}

		add(new Label(LanguageManager2.getString("fabgui.ReasonCodePanel.Label.0003")));
		cbHoldReasonCode = new ComboBox(holdReasons);
		cbHoldReasonCode.insertItemAt("", 0);
		cbHoldReasonCode.setSelectedIndex(0);
		cbHoldReasonCode.setPreferredSize(new Dimension(100, cbHoldReasonCode.getHeight()));
		// Picking any item clears all line-hold inputs and the memo. It then enables the five text
		// fields only for a non-empty choice, so choosing the blank first item disables them
		// again.
		cbHoldReasonCode.addActionListener(new UIAction()
		{
			public void onAction(ActionEvent e)
			{
				// The listener is attached before the text fields are created, so events fired
				// while they are still null are ignored.
				if (m_fldLhrNumber == null || field02 == null || m_fldDay == null)
				{
					return;
				}
				else
				{
					ComboBox cbx = (ComboBox) e.getSource();
					Object obj = cbx.getSelectedItem();
					String text = obj.toString();
					boolean enabled = text != null && !text.isEmpty();
					m_fldLhrNumber.setEnabled(enabled);
					m_fldLhrNumber.setText("");
					field02.setEnabled(enabled);
					field02.setText("");
					m_fldDay.setEnabled(enabled);
					m_fldDay.setText("");
					m_fldMonth.setEnabled(enabled);
					m_fldMonth.setText("");
					m_fldYear.setEnabled(enabled);
					m_fldYear.setText("");
					textArea.setText("");
					return;
				}
			}

		});
		add(cbHoldReasonCode);

		Label label01 = new Label("LHR# (mandatory for LH)");
		add(label01);
		m_fldLhrNumber = new TextField("");
		AbstractDocument l_Document = (AbstractDocument) m_fldLhrNumber.getDocument();
		//Apply the custom document filter
		CUppercaseDocumentFilter l_DocumentFilter = new CUppercaseDocumentFilter(m_fldLhrNumber, "0123456789", 6, false);
		l_Document.setDocumentFilter(l_DocumentFilter);
		m_fldLhrNumber.setColumns(10);
		// Stays disabled until a non-empty hold reason enables it through the combo listener.
		m_fldLhrNumber.setEnabled(false);
		add(m_fldLhrNumber);

		Label label02 = new Label(LanguageManager2.getString("fabgui.ReasonCodePanel.Label.0004"));
		add(label02);
		field02 = new TextField("");
		field02.setColumns(10);
		field02.setEnabled(false);
		add(field02);

		Label label03 = new Label("Duration (mm/dd/yyyy)");
		add(label03);
		Panel datePanel = new Panel();
		datePanel.setLayout(new MigLayout("insets 10 00 10 10,fill", "[left,grow][grow][grow]", "[grow]"));
		m_fldDay = new TextField("");
		AbstractDocument l_Document2 = (AbstractDocument) m_fldDay.getDocument();
		l_Document2.setDocumentFilter(new CUppercaseDocumentFilter(m_fldDay, "0123456789", 2, false));
		m_fldDay.setColumns(3);
		m_fldDay.setEnabled(false);
		m_fldMonth = new TextField("");
		AbstractDocument l_Document3 = (AbstractDocument) m_fldMonth.getDocument();
		l_Document3.setDocumentFilter(new CUppercaseDocumentFilter(m_fldMonth, "0123456789", 2, false));
		m_fldMonth.setColumns(3);
		m_fldMonth.setEnabled(false);
		m_fldYear = new TextField("");
		AbstractDocument l_Document4 = (AbstractDocument) m_fldYear.getDocument();
		l_Document4.setDocumentFilter(new CUppercaseDocumentFilter(m_fldYear, "0123456789", 4, false));
		m_fldYear.setColumns(3);
		m_fldYear.setEnabled(false);
		// Month is added before day to match the mm/dd/yyyy order of the label and of
		// getLineHoldMemo.
		datePanel.add(m_fldMonth);
		datePanel.add(m_fldDay);
		datePanel.add(m_fldYear);
		add(datePanel);

		add(new Label(LanguageManager2.getString("fabgui.ReasonCodePanel.Label.0005")));
		textArea = new TextArea();
		textArea.setWrapStyleWord(false);
		textArea.setBorder(new LineBorder(Color.gray));
		textArea.setColumns(20);
		textArea.setRows(3);
		ScrollPane scroll = new ScrollPane(textArea);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		add(scroll);
	}

	public String getHoldReasonCode()
	{
		return cbHoldReasonCode.getSelectedItem().toString();
	}

	/**
	 * cbReleaseReasonCode is only created when the constructor got type 1, and with any other type
	 * it is null here.
	 */
	public String getReleaseReasonCode()
	{
		return cbReleaseReasonCode.getSelectedItem().toString();
	}

	/**
	 * A non-blank LHR number selects the composed line-hold memo, otherwise only the trimmed free
	 * text is returned.
	 */
	public String getClaimMemo()
	{
		if (isLHRNotEmpty())
		{
			return getLineHoldMemo();
		}
		else
		{
			return textArea.getText().trim();
		}
	}

	/**
	 * Concatenates the trimmed fields with fixed labels and no checks. For LHR 42, second field
	 * qa, month 1, day 5, year 7 and memo test, it yields LHR42 Requestor:qa Duration:1/5/7
	 * Reason:test.
	 */
	public String getLineHoldMemo()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("LHR");
		sb.append(m_fldLhrNumber.getText().trim());
		sb.append(" Requestor:");
		sb.append(field02.getText().trim());
		sb.append(" Duration:");
		sb.append(m_fldMonth.getText().trim());
		sb.append("/");
		sb.append(m_fldDay.getText().trim());
		sb.append("/");
		sb.append(m_fldYear.getText().trim());
		sb.append(" Reason:");
		sb.append(textArea.getText().trim());
		return sb.toString();
	}

	public boolean isLHRNotEmpty()
	{
		return m_fldLhrNumber.getText() != null && !m_fldLhrNumber.getText().trim().isEmpty();
	}

	/**
	 * Rejects any insert or replace whose text holds a character outside m_ValidChars or would
	 * push the field past m_MaxLength. Rejected edits are dropped silently, with no partial
	 * insert. Length is measured on the whole current text of m_textField.
	 */
	class CUppercaseDocumentFilter extends DocumentFilter
	{

		String m_ValidChars = "";

		int m_MaxLength = 0;

		boolean m_forceUpperCase = false;

		TextField m_textField;

		//Constructor
		public CUppercaseDocumentFilter(TextField tf, String p_ValidChars, int p_MaxLength, boolean forceUpperCase)
		{
			m_ValidChars = p_ValidChars;
			m_MaxLength = p_MaxLength;
			m_forceUpperCase = forceUpperCase;
			m_textField = tf;
		}

		public void insertString(DocumentFilter.FilterBypass p_fb, int p_offset, String p_string, AttributeSet p_attr)
		    throws BadLocationException
		{

			// Pasting 67 into an LHR field holding 12345 gives 5 + 2 = 7, which is more than 6, so
			// nothing is inserted.
			if (isValid(p_string) && m_textField.getText().length() + p_string.length() <= m_MaxLength)
			{
				// Each filter built in this panel passes false, so text is never upper-cased here.
				if (m_forceUpperCase == true)
				{
					p_string = p_string.toUpperCase();
				}
				super.insertString(p_fb, p_offset, p_string, p_attr);
			}
		}

		/**
		 * For a day field holding 12 with both digits selected, typing 3 gives 2 - 2 + 1 = 1,
		 * which is within the limit of 2, so it is accepted.
		 */
		public void replace(DocumentFilter.FilterBypass p_fb, int p_offset, int p_length, String p_text,
		    AttributeSet p_attrs) throws BadLocationException
		{

			// the replaced range is removed, so it does not count towards the maximum length
			if (isValid(p_text) && m_textField.getText().length() - p_length + p_text.length() <= m_MaxLength)
			{
				if (m_forceUpperCase == true)
				{
					p_text = p_text.toUpperCase();
				}
				super.replace(p_fb, p_offset, p_length, p_text, p_attrs);
			}
		}

		/**
		 * True only if every character is found in m_ValidChars, so an empty string passes.
		 */
		protected boolean isValid(String p_String)
		{

			boolean l_Valid = true;

			for (int i = 0; i < p_String.length(); i++)
			{
				char l_CurrentChar = p_String.charAt(i);
				boolean l_CharWasValid = false;
				for (int j = 0; j < m_ValidChars.length(); j++)
				{
					if (m_ValidChars.charAt(j) == l_CurrentChar)
					{
						l_CharWasValid = true;
						break;
					}
				}
				if (!l_CharWasValid)
				{
					l_Valid = false;
					break;
				}
			}
			return l_Valid;
		}
	}

}
