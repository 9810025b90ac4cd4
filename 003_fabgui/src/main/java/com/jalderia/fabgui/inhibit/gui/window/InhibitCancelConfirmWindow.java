/*
 * Shows a confirmation dialog for cancelling a list of inhibits: a table of those inhibits,
 * optional cancel reason codes as radio buttons, and a free-text memo. The constructor builds the
 * layout, then disables OK and attaches listeners so that every memo edit or radio change
 * re-evaluates whether OK may be enabled. Reason codes come from the configuration returned by the
 * data interface; if none are configured, or reading them fails, only the memo is shown. After
 * showAndWait returns true, getClaimMemo yields the selected code name joined with the trimmed
 * memo.
 */
package com.jalderia.fabgui.inhibit.gui.window;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.gui.window.table.TableHelper;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.inhibit.util.MyLabelInput;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public final class InhibitCancelConfirmWindow extends InternalDialog implements
		InhibitConstants {

	// dialog dimension
	private static final int DIALOG_MINIMUM_WIDTH = 400;
	private static final int DIALOG_MINIMUM_HEIGHT = 300;
	private static final int DIALOG_WIDTH_PERCENTAGE = 75;
	private static final int DIALOG_HEIGHT_PERCENTAGE = 90;

	// button id
	private final String buttonIdOk = OptionPane.getButtonID(OptionPane.OPTION_OK);
	private final String buttonIdCancel =OptionPane.getButtonID(OptionPane.OPTION_CANCEL);

	/**
	 * Table of the inhibits being cancelled, filled once in the constructor with the column set
	 * that omits the cancel column.
	 */
	private final Table table;
	private final List<SerializableInhibit> inhibits;
	private final CodeTextArea claimMemoTextArea;
	/**
	 * Holds the "none" button first, then one button per configured reason code; it stays empty
	 * when no codes are configured, which switches the OK rule to memo-only.
	 */
	private final List<RadioButton> radioBtns = new LinkedList<RadioButton>();
	private IInhibitDataInterface inhibitDataManager;

	private final class ClaimMemoDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			update();
		}
		public void removeUpdate(DocumentEvent e) {
			update();
		}
		public void changedUpdate(DocumentEvent e) {
			update();
		}
		/**
		 * With reason codes present, OK needs a selected button and a non-blank memo; without
		 * them, a non-blank memo alone enables OK.
		 */
		public void update(){
			if (!radioBtns.isEmpty())
				checkRadioBtnAndMemo();
			else {
				int textLength = claimMemoTextArea.getText().trim().length();
				enableOkButton(textLength > 0);
			}
		}
	}
	
	private final class ReasoncodeSelectionListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// If checkRadioBtnAndMemo finds a selection it has already set the button state;
			// otherwise OK is forced off.
			if (checkRadioBtnAndMemo())
				return;
			try{enableOkButton(false);}
			catch(NullPointerException npe){}//ignored
		}
	}

	public InhibitCancelConfirmWindow(LayeredPane owner,
			List<SerializableInhibit> inhibits, IInhibitDataInterface plugin) {
		super(owner);
		setOpaque(true);
		setPreferredSize(calculatePreferredSize(owner));
		this.inhibitDataManager = plugin;
		this.claimMemoTextArea = new CodeTextArea("");
		MyLabelInput claimMemoPanel = new MyLabelInput("fabgui.INHB.Label.0001",new ScrollPane(claimMemoTextArea, true));
		this.table = TableHelper.createTable(COLHEADS_WITHOUTCANCEL,COLWIDTH_WITHOUTCANCEL,null);
		TableHelper.updateModelData(table, inhibits, false, null, null);
		this.inhibits = inhibits;

		// layout of the dialog
		Panel panel = new Panel();
		panel.setStyle(new StyleID("GUI.Style.AppPanel"));
		panel.setOpaque(true);
		
		// Two growing columns with auto-wrap: the table spans both columns in the first row, and
		// the second row holds the reason panel and memo side by side, or the memo alone across
		// both columns.
		MigLayout layout = new MigLayout("wrap", 
										  "[grow, fill] [grow, fill]", 
										  "[fill, grow] []");
		panel.setLayout(layout);

		panel.add(new ScrollPane(table),"grow, span2");
		claimMemoTextArea.setLineWrap(true);
		Panel cancelReasonPanel = getCancelReasonCodes();
		if (cancelReasonPanel!=null){
			panel.add(cancelReasonPanel,"grow");
			panel.add(claimMemoPanel,"grow");
		} else{ // fallback
			panel.add(claimMemoPanel, "span2, height 80");
		}
		String title = LanguageManager2.getString("fabgui.INHB.Label.0002");
		initDialog(title, panel, new String[] { buttonIdOk, buttonIdCancel });

		// Runs after initDialog, which receives the OK and Cancel IDs that getButton later looks
		// up; the dialog therefore opens with OK disabled until the listeners below see valid
		// input.
		enableOkButton(false);
		claimMemoTextArea.getDocument().addDocumentListener(
				new ClaimMemoDocumentListener());
		for (RadioButton r : radioBtns)
			r.addChangeListener(new ReasoncodeSelectionListener());
	}

	public boolean showAndWait() {
		String result = super.showAndWait(buttonIdCancel);
		// True only when the dialog's result string equals the OK button ID; any other result
		// counts as cancel.
		return buttonIdOk.equals(result);
	}

	/**
	 * For a selected code named "RC1" and memo "  fixed  ", returns "RC1 fixed"; when "none" is
	 * selected or there are no buttons, only the trimmed memo is returned.
	 */
	public String getClaimMemo() {
		for (RadioButton rad : radioBtns){
			if (rad.isSelected()){
				if (!rad.getName().equals("none"))
					return rad.getName()+" "+claimMemoTextArea.getText().trim();
			}
		}
		return claimMemoTextArea.getText().trim();
	}
	
	/**
	 * Takes 75% of the owner's width and 90% of its height, with floors of 400 and 300: an owner
	 * of 1000x600 gives 750x540, while 400x200 gives 400x300.
	 */
	private Dimension calculatePreferredSize(LayeredPane owner) {
		Dimension ownerSize = owner.getSize();
		int width = Math.max(DIALOG_MINIMUM_WIDTH, ownerSize.width
				* DIALOG_WIDTH_PERCENTAGE / 100);
		int height = Math.max(DIALOG_MINIMUM_HEIGHT, ownerSize.height
				* DIALOG_HEIGHT_PERCENTAGE / 100);
		Dimension preferredSize = new Dimension(width, height);
		return preferredSize;
	}

	private void enableOkButton(boolean enabled) {
		Button button = getButton(buttonIdOk);
		button.setEnabled(enabled);
		// The tooltip is cleared while OK is enabled and shows the localized hint while it is
		// disabled.
		button.setToolTipText(enabled ? null : LanguageManager2
				.getString("fabgui.INHB.ToolTip.0001"));
	}

	
	/**
	 * Parses the configured reason codes, a semicolon-separated list of "code|label" entries, into
	 * a titled panel of grouped radio buttons; returns null for an empty list or on any exception,
	 * which selects the memo-only layout.
	 */
	private Panel getCancelReasonCodes(){
		
		RadioButton r;
		ButtonGroup radioGrp = new ButtonGroup();
		try{
			InhibitConfiguration conf = inhibitDataManager.getConfiguration();
			String mandatoryRC = conf.getTroubleshootingRCMandatoryFor();
			String codeEntries = conf.getTroubleshootingRC();
			String[] codes = codeEntries.split(";");
			if(codeEntries.isEmpty())
				return null;
			else{
				Panel cancelReasonPanel = new Panel();
				cancelReasonPanel.setStyle(new StyleID("GUI.Style.AreaPanel"));
				cancelReasonPanel.setBorder(new TitledBorder(cancelReasonPanel.getBorder(),
						 "fabgui.INHB.Label.0015"));
				cancelReasonPanel.setLayout(new MigLayout("wrap","[grow]","[grow]"));
				r = new RadioButton("none");
				r.setName("none");
				r.addChangeListener(new ReasoncodeSelectionListener());         
				// When any inhibit carries the mandatory reason code, "none" is disabled and left
				// unselected, so the user must pick a real code before OK can be enabled.
				r.setEnabled(!hasMandatoryRC(mandatoryRC));         
				r.setSelected(!hasMandatoryRC(mandatoryRC));
				cancelReasonPanel.add(r);
				radioGrp.add(r);
				radioBtns.add(r);
				for(String code : codes){
					String[] row = code.split("\\|");
					// The button shows "code label" but is named by the code alone, and that name
					// is what getClaimMemo prefixes to the memo.
					r = new RadioButton(row[0]+" "+row[1]);
					r.setName(row[0]);
					radioGrp.add(r);
					radioBtns.add(r);
					cancelReasonPanel.add(r);
				}
				return cancelReasonPanel;
			}
		} catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Locks the inhibit list and reports whether any inhibit's reason code equals the given
	 * mandatory code.
	 */
	private boolean hasMandatoryRC(String mandatoryRC){
		synchronized (inhibits) {
			for(SerializableInhibit inh: inhibits){
				if(inh.getReasoncode().equals(mandatoryRC))
					return true;
			}
			return false;
		}
		
	}
	
	/**
	 * Returns false when no button is selected, leaving the OK state to the caller; otherwise sets
	 * OK from the memo's trimmed length and returns true.
	 */
	private boolean checkRadioBtnAndMemo(){
		for (RadioButton rad : radioBtns){
			if (rad.isSelected()){
				int textLength = claimMemoTextArea.getText().trim().length();
				enableOkButton(textLength > 0);
				return true;
			}
		}
		return false;
	}
	
}
