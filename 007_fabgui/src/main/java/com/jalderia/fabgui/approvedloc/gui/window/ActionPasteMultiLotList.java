/*
 * Reads text from the system clipboard and splits it into lot ids, dropping duplicates. The data
 * manager validates the ids, and only if they pass are they added while a wait overlay is shown.
 * Afterwards the lot text field is rebuilt through the base class's updateLotIdTextField, whether
 * or not validation passed.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

final class ActionPasteMultiLotList extends MultiLotListActionBase
{

	private static final Logger log = Logger.getLogger(ActionPasteMultiLotList.class);

	public ActionPasteMultiLotList(UIPlugInInterface plugIn, MainGUIBuilder builder, MainDataManager dataManager) {
		super(plugIn, builder, dataManager);
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException {

		OverlayDialog waitDialog = OverlayDialog.createProgressDialog(getBuilder().getLayeredPane(), "Waiting...");
		try {

			// Get data from the clipboard
			String pasteString = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
				.getContents(this).getTransferData(DataFlavor.stringFlavor);
			// An empty or blank clipboard returns early; the finally block still disposes the
			// overlay.
			if (pasteString == null || pasteString.trim().isEmpty())
				return;

			// Separate the strings
			String[] lotIds = pasteString.trim().split("[ ,;\n\r\t]+");

			// Worked case: "A1, B2;\nA1" splits into [A1, B2, A1], and the HashSet leaves {A1,
			// B2}. The HashSet also drops the pasted order.
			List<String> lotIdList = new LinkedList<String>(new HashSet<String>(Arrays.asList(lotIds))); // remove duplicates
			if (lotIdList.isEmpty())
				return;

			// Try to add all entries
			if (getDataManager().onValidateAddMultiLotList(lotIdList)) {
				waitDialog.show("", null);
				getDataManager().onAddMultiLotList(lotIdList);
			}

			// Rebuild lot id list in lot text field.
			updateLotIdTextField(lotIdList);

		} catch (UnsupportedFlavorException ex) {
			log.error(ex);
		} catch (IOException ex) {
			log.error(ex);
		} finally {
			waitDialog.dispose();
		}

	}

}
