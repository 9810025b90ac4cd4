/*
 * Pastes a list of lot IDs from the system clipboard into a search field and runs the search
 * action it was built with. Runs of spaces, commas, semicolons, tabs and line breaks separate the
 * IDs, and each ID gets a trailing "|". A FutureHoldCancelPanel search receives that joined text
 * and a MultiHoldPanel search the split array; any other action only gets the field filled.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class ListCopyPasteAction extends UIAction
{
	private static Logger log = Logger.getLogger(ListCopyPasteAction.class);
	private TextField valueField;
	private UIAction search;

	public ListCopyPasteAction(TextField tf, UIAction action)
	{
		this.valueField = tf;
		this.search = action;
	}

	@Override
	protected void onAction(ActionEvent p_theData) throws UIException
	{
		try
		{
			log.debug("Paste Lotlist");

			// Throws if the clipboard holds no text; the catch below logs it and leaves the field
			// unchanged.
			String pasteString = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
					.getContents(this).getTransferData(DataFlavor.stringFlavor);

			if (pasteString == null || pasteString.length() == 0)
				return;

			// For example, "A1, B2\nC3" splits into A1, B2 and C3 and becomes "A1|B2|C3|";
			// whitespace-only text gives one empty token and "|".
			String[] lotIds = pasteString.trim().split("[ ,;\n\r\t]+");
			String val = "";

			// Convert to logical ORed search
			for (String s : lotIds)
				val = val.concat(s + "|");

			valueField.setText(val);

			if (search instanceof FutureHoldCancelPanel.SearchButtonAction)
			{
				FutureHoldCancelPanel.SearchButtonAction searchButtonAction = (FutureHoldCancelPanel.SearchButtonAction) search;
				// The future-hold-cancel search receives the ORed IDs as one pattern, while the
				// multi-hold search below receives them as a list.
				searchButtonAction.setLotIds(val);
				searchButtonAction.execute(this);
			}
			else if (search instanceof MultiHoldPanel.SearchButtonAction)
			{
				MultiHoldPanel.SearchButtonAction searchButtonAction = (MultiHoldPanel.SearchButtonAction) search;
				searchButtonAction.setIds(lotIds);
				searchButtonAction.execute(this);
			}
		}
		catch (Exception ex)
		{
			// Failures are only logged, never rethrown, so onAction itself does not throw.
			log.error(ex);
		}

	}

}
