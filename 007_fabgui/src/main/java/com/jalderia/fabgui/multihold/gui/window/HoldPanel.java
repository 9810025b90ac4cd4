/*
 * Builds the form for an immediate hold. The reason-code list depends on the kind of action passed
 * in, a read-only description follows the chosen code, and a claim memo is entered below. The
 * parent must be a MultiHoldPanel, which supplies the sorted hold or bank codes. After layout,
 * hiding of the progress dialog is queued on the event thread, and callers then read the selection
 * through getSelectedReasonCode and getClaimMemo.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.BankHoldAction;
import com.jalderia.fabgui.multihold.data.HoldAction;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class HoldPanel extends Panel implements MultiHoldConstants {

	private Panel parent;
	private ProgressDialog progressDlg;
	private ComboBox reasonCdCB; // Display available reasonCodes
	private TextArea claimMemo = new TextArea();
	private TextField codeDescTF = new TextField();
	private UIAction action;

	public HoldPanel(ProgressDialog p_progressDlg, Panel parent, UIAction action) throws UIException {
		this.parent = parent;
		progressDlg = p_progressDlg;
		this.action = action;
		createGUI();
	}

	private void createGUI() {
		// Reason codes depend on the kind of hold action
		Object[] rsCodes = null;
		// A HoldAction gets the hold codes and a BankHoldAction the bank codes; both casts require
		// a MultiHoldPanel parent.
		if (action instanceof HoldAction) {
			rsCodes = ((MultiHoldPanel) parent).getSortedHoldCodes().toArray();
		} else if (action instanceof BankHoldAction) {
			rsCodes = ((MultiHoldPanel) parent).getSortedBankCodes().toArray();
		}
		reasonCdCB = new ComboBox(rsCodes);
		reasonCdCB.addActionListener(new RCListener());
		// No initial selection, so getSelectedReasonCode returns null until the user chooses a
		// code.
		reasonCdCB.setSelectedItem(null);
		LabeledInput liRscd = new LabeledInput("fabgui.ListFilterPanel.Label.0003", reasonCdCB);
		LabeledInput liDesc = new LabeledInput("fabgui.MH.FutureHoldPanel.0002", codeDescTF);
		LabeledInput liClaimMemo = new LabeledInput("fabgui.LotHoldSelectionPanel.Label.0007", claimMemo);

		codeDescTF.setEnabled(false);
		codeDescTF.setEditable(false);

		liRscd.setPreferredSize(new Dimension(240, 35));
		liDesc.setPreferredSize(new Dimension(240, 35));
		liClaimMemo.setPreferredSize(new Dimension(480, 70));

		// Two columns with the second filled: the reason combo and description share the first
		// row, and the memo spans the next.
		MigLayout ml = new MigLayout("wrap", "[][fill]", "[][][]");
		setLayout(ml);

		add(liRscd);
		add(liDesc);

		// ---------- Claim Memo ---------//
		add(liClaimMemo, "span 2");

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressDlg.hide();
			}
		});

	}

	/** ---------- Accessors for reason code and claim memo ---------- **/

	public ReasonCodeObject getSelectedReasonCode() {
		// Returns null when nothing is selected or the item is not a ReasonCodeObject.
		if (reasonCdCB.getSelectedItem() instanceof ReasonCodeObject) {
			return (ReasonCodeObject) reasonCdCB.getSelectedItem();
		}

		return null;
	}

	public String getClaimMemo() {
		// The memo is whitespace-trimmed, so a blank entry yields an empty string.
		return claimMemo.getText().trim();
	}

	class RCListener extends UIAction {

		public void onAction(ActionEvent e) {
			// A cleared selection is skipped, so the description keeps its last text.
			if (reasonCdCB.getSelectedItem() instanceof ReasonCodeObject) {
				String desc = ((ReasonCodeObject) reasonCdCB.getSelectedItem()).getDescription();
				codeDescTF.setText(desc);
			}
		}

	}

}
