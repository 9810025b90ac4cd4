/*
 * Base class for panels that show the details of one row of type T in read-only text fields.
 * Callers pass a row to setRowInfo, which hands it to the subclass's setData. The helpers build a
 * position string and an info string from localized labels, skipping any null parts.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import javax.swing.text.JTextComponent;

abstract class RowInfoPanelBase<T> extends Panel implements ApprovedLocateConstants
{

	//--------------------------------------------------------------------------
	public RowInfoPanelBase()
	{
	}

	//--------------------------------------------------------------------------
	public final void setRowInfo(T t)
	{
		// This is final, so every subclass is driven through setData.
		setData(t);
	}

	//--------------------------------------------------------------------------
	protected abstract void setData(T row);

	//--------------------------------------------------------------------------
	protected void appendInfoText(StringBuilder buf, String langKey, String sep, String text)
	{
		if (text != null)
		{
			// Each item starts with ", ", so the info text begins with a comma when appended after
			// the position text.
			buf.append(", ").append(LanguageManager2.getString(langKey)).append(sep).append(text);
		}
	}

	//--------------------------------------------------------------------------
	protected void appendPosText(StringBuilder buf, String prefix, String text, String suffix)
	{
		// A null part is dropped together with its prefix and suffix.
		if (text == null)
		{
			return;
		}
		buf.append(prefix).append(text).append(suffix);
	}

	//--------------------------------------------------------------------------
	protected TextField createTextField()
	{
		final TextField textField = new TextField();
		// Fields are read-only and 10 columns wide.
		textField.setEditable(false);
		textField.setColumns(10);
		return textField;
	}

	//--------------------------------------------------------------------------
	protected String getInfoText(String maskLevel, String department, Boolean mandatoryFlag)
	{
		final StringBuilder buf = new StringBuilder();
		appendInfoText(buf, "fabgui.APPROVEDLOC.Label.1017", ": ", maskLevel);
		appendInfoText(buf, "fabgui.APPROVEDLOC.Label.1018", ": ", department);
		if (Boolean.TRUE.equals(mandatoryFlag))
		{
			appendInfoText(buf, "fabgui.APPROVEDLOC.Label.1019", "", "");
		}
		return buf.toString();
	}

	//--------------------------------------------------------------------------
	protected String getPosText(String routeId, String operationId, String operationNumber, String operationName)
	{
		final StringBuilder buf = new StringBuilder();
		appendPosText(buf, "", routeId, " - ");
		appendPosText(buf, "", operationId, "");
		appendPosText(buf, " (", operationNumber, ") ");
		// For example, R1, OP, 100 and Etch give: R1 - OP (100)  "Etch" (with two spaces before
		// the opening quote).
		appendPosText(buf, " \"", operationName, "\" ");
		return buf.toString();
	}

	//--------------------------------------------------------------------------
	protected void setText(JTextComponent textComp, String text)
	{
		// Null text clears the field, and moving the caret to 0 shows the start of long text
		// rather than its end.
		textComp.setText(text == null ? "" : text);
		textComp.setCaretPosition(0);
	}
}
