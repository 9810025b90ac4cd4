/*
 * Builds the form for placing a future hold. It offers a reason-code combo filled from the
 * parent's sorted future codes, a read-only description that follows the chosen code, and an
 * operation combo over the given PDs. It also has pre/post timing and multiple/single trigger
 * radio groups, plus a claim memo. The constructor stores its arguments before building, so the
 * parent must already be a MultiHoldPanel that can supply future codes. Selections are only read
 * back through the public accessors, and hiding of the progress dialog is queued on the event
 * thread once the layout is built.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class FutureHoldPanel extends Panel implements MultiHoldConstants {

	private Panel parent;

	private ProgressDialog progressDlg;

	/**
	 * Items offered in the operation combo; getOperationNr casts the selected one to Operation.
	 */
	private Object[] PDs;

	private ComboBox reasonCdCB = new ComboBox(); // Display available reasonCodes

	private ComboBox selectPdField = null;

	private TextField codeDescTF = new TextField();

	private TextArea claimMemo = new TextArea();

	private RadioButton preRB = new RadioButton("fabgui.MH.FutureHoldPanel.0004");

	private RadioButton postRB = new RadioButton("fabgui.MH.FutureHoldPanel.0005");

	private Panel holdTriggerPanel; // Future Hold separately/Multiple times

	private RadioButton multiRB = new RadioButton("fabgui.MH.FutureHoldPanel.0007");

	private RadioButton singleRB = new RadioButton("fabgui.MH.FutureHoldPanel.0008");

	public FutureHoldPanel(ProgressDialog p_progrDlg, Panel parent, Object[] PDs) throws UIException {

		progressDlg = p_progrDlg;
		this.parent = parent;
		this.PDs = PDs;

		createGUI();
	}

	private void createGUI() {
		// The cast throws ClassCastException unless the parent is a MultiHoldPanel.
		reasonCdCB = new ComboBox(((MultiHoldPanel) parent).getSortedFutureCodes().toArray());
		reasonCdCB.addActionListener(new RCListener());
		// Starting with no selection leaves the description empty and makes getSelectedReasonCode
		// return null until the user picks a code.
		reasonCdCB.setSelectedItem(null);
		selectPdField = new ComboBox(PDs);
		LabeledInput liSelPD = new LabeledInput("fabgui.MH.FutureHoldPanel.0001", selectPdField);
		LabeledInput liReasonCB = new LabeledInput("fabgui.ListFilterPanel.Label.0003", reasonCdCB);
		LabeledInput liDesc = new LabeledInput("fabgui.MH.FutureHoldPanel.0002", codeDescTF);
		LabeledInput liClaimMemo = new LabeledInput("fabgui.LotHoldSelectionPanel.Label.0007", claimMemo);
		// The description only displays the chosen code's text; RCListener is the only code here
		// that writes it.
		codeDescTF.setEnabled(false);
		codeDescTF.setEditable(false);

		liSelPD.setPreferredSize(new Dimension(360, 35));
		liReasonCB.setPreferredSize(new Dimension(120, 35));
		liClaimMemo.setPreferredSize(new Dimension(360, 70));
		liDesc.setPreferredSize(new Dimension(240, 35));

		MigLayout ml = new MigLayout("wrap", "[][]", "[][]");
		setLayout(ml);

		// ------- HoldTimingPanel ----------//
		MigLayout rbMl = new MigLayout("wrap", "[left]", "[]20[]");
		Panel holdTimingPanel = new Panel(true);

		// Mnemonics 1 to 4 serve as identifiers that RadioBtnListener compares; only preRB and
		// postRB get that listener, so toggling the trigger buttons runs no listener here.
		preRB.setMnemonic(1);
		// Defaults are pre timing and multiple trigger.
		preRB.setSelected(true); // Default
		preRB.setOpaque(false);
		preRB.addItemListener(new RadioBtnListener());

		postRB.setMnemonic(2);
		postRB.setOpaque(false);
		postRB.addItemListener(new RadioBtnListener());

		holdTimingPanel.setLayout(rbMl);

		holdTimingPanel.setPreferredSize(new Dimension(100, 100));

		holdTimingPanel.setStyle(new StyleID("GUI.Style.AreaPanel"));

		holdTimingPanel.setBorder(new TitledBorder(holdTimingPanel.getBorder(), "fabgui.MH.FutureHoldPanel.0003"));

		holdTimingPanel.add(preRB);
		holdTimingPanel.add(postRB);

		// The group makes pre and post mutually exclusive, so isPost reflects exactly one choice.
		ButtonGroup holdTimingGroup = new ButtonGroup();
		holdTimingGroup.add(preRB);
		holdTimingGroup.add(postRB);

		// ------- HoldTriggerPanel ----------//
		holdTriggerPanel = new Panel(true);

		multiRB.setMnemonic(3);
		multiRB.setOpaque(false);
		multiRB.setSelected(true); // Default

		singleRB.setMnemonic(4);
		singleRB.setOpaque(false);

		holdTriggerPanel.setLayout(rbMl);

		holdTriggerPanel.setPreferredSize(new Dimension(100, 100));

		holdTriggerPanel.setStyle(new StyleID("GUI.Style.AreaPanel"));

		holdTriggerPanel.setBorder(new TitledBorder(holdTriggerPanel.getBorder(), "fabgui.MH.FutureHoldPanel.0006"));

		holdTriggerPanel.add(multiRB);
		holdTriggerPanel.add(singleRB);

		ButtonGroup holdTriggerGroup = new ButtonGroup();
		holdTriggerGroup.add(multiRB);
		holdTriggerGroup.add(singleRB);

		// -------- HoldTrigger and HoldTiming Panels --------//
		Panel pdPanel = new Panel();
		MigLayout pdlb = new MigLayout("wrap", "[][]", "[][]");
		pdPanel.setLayout(pdlb);
		pdPanel.add(holdTimingPanel);
		pdPanel.add(holdTriggerPanel);

		// --------- Adding components ----------//
		add(new Label("fabgui.MH.FutureHoldPanel.0000"), "span 2");
		add(liReasonCB);
		add(liDesc);
		add(liSelPD, "span 2");
		add(pdPanel, "span 2");
		add(liClaimMemo, "span 2");

		// Deferred to the event queue, so the dialog is hidden after the current construction work
		// has finished rather than in the middle of it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressDlg.hide();
			}
		});

	}

	/** ---------- Accessors for the user's selections ---------- **/

	public ReasonCodeObject getSelectedReasonCode() {
		// Returns null when nothing is selected or when the item is not a ReasonCodeObject.
		if (reasonCdCB.getSelectedItem() instanceof ReasonCodeObject) {
			return (ReasonCodeObject) reasonCdCB.getSelectedItem();
		}

		return null;
	}

	public String getClaimMemo() {
		return claimMemo.getText().trim();
	}

	public String getOperationNr() {
		// Precondition: an item is selected and it is an Operation; otherwise the cast or the call
		// throws.
		return ((Operation) selectPdField.getSelectedItem()).getOperationNumber();
	}

	public boolean isPost() {
		return postRB.isSelected();
	}

	public boolean isSingle() {
		return singleRB.isSelected();
	}

	private class RCListener extends UIAction {

		public void onAction(ActionEvent e) {
			// A cleared selection is skipped, so the description keeps its previous text.
			if (reasonCdCB.getSelectedItem() instanceof ReasonCodeObject) {
				String desc = ((ReasonCodeObject) reasonCdCB.getSelectedItem()).getDescription();
				codeDescTF.setText(desc);
			}
		}

	}

	/** ------- ItemListener for RadioButton ------- **/

	private class RadioBtnListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {

			// Only the newly selected button is handled; the deselect event of the other button in
			// the group is ignored.
			if (e.getItemSelectable() instanceof RadioButton && ((RadioButton) e.getItemSelectable()).isSelected()) {
				RadioButton btn = (RadioButton) e.getItemSelectable();
				if (btn.getMnemonic() == 1) {

					// Choosing pre resets the trigger to single but keeps both trigger buttons
					// usable.
					singleRB.setSelected(true);

					multiRB.setEnabled(true);
					singleRB.setEnabled(true);

				} else if (btn.getMnemonic() == 2) {

					// Choosing post forces single and disables both trigger buttons, so the user
					// cannot pick multiple for a post hold.
					singleRB.setSelected(true);

					multiRB.setEnabled(false);
					singleRB.setEnabled(false);
				}

			}
		}
	}

}
