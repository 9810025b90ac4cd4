package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.multihold.service.MultiHoldDataInterface;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.HidePane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/****************************************************************************************************
 * This class provide GUI to view all hold lots by given query
 ***************************************************************************************************
 */

public class LotHoldSelectionPanel extends Panel implements MultiHoldConstants
{
	private static Logger log = Logger.getLogger(LotHoldSelectionPanel.class);
	
	/** major parts of the plugin **/
	private UIWindow m_ParentWindow; //pointer to the parent window
	private UIPlugInInterface m_PlugInIfc; //uGMS application plugin
	/** used interfaces **/
	private MultiHoldDataInterface m_MultiHoldReleaseDataIfc; //data interface
	private LotCtrlCommonDataInterface lotCtrlCommonDataIfc; //data interface
	/** gui elements **/
	private ProgressDialog m_ProgrDlg; //progress bar
	private LayeredPane m_theLayeredPane; //holds all other panels so they can be swapped
	/** GUI strings **/
	private String[] m_SelectMode = { "Lot/Carrier ID", "Logical Recipe" };
	private TextField m_UserIDTextField = new TextField(); //contains the hold user filter
	private TextField m_txtLotRecipe = new TextField(); //contains the identifier value (Lot ID, Carr ID or Repcipe)
	private Button m_SearchButton = new Button(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Button.0001"), 110); //click to perform search
	private Label m_MessageLabel = new Label(); // Message
	private ComboBox m_cmbHoldType = new ComboBox(new String[] { "Other", "BankHold" }); // hold type
	private ComboBox m_cmbIdRecipeSel = new ComboBox(m_SelectMode); // Combobox filled by m_SelectMode
	private TextArea m_ClaimMemo = new TextArea("", true); //contains reson for hold release
	private Button m_ReleaseButton = new Button(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Button.0002"), 80); //click this button to release all items by selection
	private ComboBox m_cmbReasonCd = new ComboBox(); //combobox filled with resonCodes for specific type
	private TextField m_txtReasonDesc = new TextField(""); //Field to take reason descs and show with combobox  
	
	/** other helper vars **/
	private SearchButtonAction m_SearchAction = null; //button listener action
	private ReleaseAction m_ReleaseAction = null; //button listener action
	private LotReleasePanel m_ReleasePanel = null; //contains lots in specified state
	private Map<String, String[]> m_OtherCodes = new HashMap<String, String[]>(); //other hold reason codes
	private Map<String, String[]> m_BankCodes = new HashMap<String, String[]>(); //bank hold reason codes
	private String[] m_sortedBankCodes = new String[] {}; // the  codes sorted and transferred to the combobox
	private String[] m_sortedOtherCodes = new String[] {}; // the  codes sorted and transferred to the combobox
	

	/**
	 * Constructor **/

	public LotHoldSelectionPanel(UIWindow theWindow) throws UIException
	{
		m_ParentWindow = theWindow;
		try {
			/** create interfaces **/
			m_PlugInIfc = theWindow.getUIPlugIn(); //have the plug-in interface
			m_MultiHoldReleaseDataIfc =
					(MultiHoldDataInterface) m_PlugInIfc.getServiceManager().getLocalService(
							"MH.Service.MultiHoldService");//access service methods
			lotCtrlCommonDataIfc =
					(LotCtrlCommonDataInterface) m_PlugInIfc.getServiceManager().getLocalService(
							"LCOMM.Service.LotCtrlCommonService");//access service methods
		
			// create pane that contains child panels
			m_theLayeredPane = new LayeredPane(this);

			// add this panel as starting point to the dialog window
			m_ParentWindow.setWorkPlace(m_theLayeredPane, false);
			// //add work progress to the window
			m_ProgrDlg = new ProgressDialog(m_PlugInIfc, m_theLayeredPane);

			// The progress box is opened before the reason codes load and is closed in the finally
			// block, so it also closes when the service lookup or GUI build throws.
			displayProgress(LanguageManager2.getString("fabgui.MH.Progress.0002")); //infobox
			// first load all reason codes
			getReasonCodes();
			createGUI();
		} finally {
			hideProgress();
		} // finally
	} //method

	/** Creates the actual GUI panel **/

	private void createGUI()
	{
		// The combobox starts with the "Other" codes, matching the first hold type entry; the hold
		// type listener swaps the list when the type changes.
		m_cmbReasonCd = new ComboBox(m_sortedOtherCodes);
		// "*" is always at index 0 and selected by default; the search treats "*" as no reason
		// code filter, and setReasonDesc shows an empty description for it.
		m_cmbReasonCd.insertItemAt("*", 0);
		m_cmbReasonCd.setSelectedIndex(0);

		LabeledInput liUser = new LabeledInput(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Label.0001"), m_UserIDTextField);
		
		LabeledInput liResonCd = new LabeledInput(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Label.0002"), m_cmbReasonCd);
		LabeledInput liResonDesc = new LabeledInput(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Label.0003"), m_txtReasonDesc);
		LabeledInput liHoldT = new LabeledInput(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Label.0004"), m_cmbHoldType);

		LabeledInput liIDRec = new LabeledInput(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Label.0005"), m_cmbIdRecipeSel);
		LabeledInput liValue = new LabeledInput(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Label.0006"), m_txtLotRecipe);
		LabeledInput liMemo = new LabeledInput(LanguageManager2.getString("fabgui.LotHoldSelectionPanel.Label.0007"), new ScrollPane(m_ClaimMemo));
		liUser.setPreferredSize(new Dimension(120, 35));
		liHoldT.setPreferredSize(new Dimension(120, 35));
		liIDRec.setPreferredSize(new Dimension(120, 35));
		liValue.setPreferredSize(new Dimension(120, 35));
		liMemo.setPreferredSize(new Dimension(500, 100));
		liResonDesc.setPreferredSize(new Dimension(370, 35));
		liResonCd.setPreferredSize(new Dimension(120, 35));
		// The description field is filled from the selected reason code, so it is display only.
		liResonDesc.setEnabled(false);
		Panel pNorth = new Panel(false);
		MigLayout ml = new MigLayout("wrap", "[][]", "[][]");
		pNorth.setLayout(ml);

		//message panel
		Panel messagePanel = new Panel(false);
		m_MessageLabel.setForeground(StyleManager.getColor("MH.Style.Message.Error.Color", Color.red));
		messagePanel.add(m_MessageLabel);
		m_UserIDTextField.setText("*");
		// add listeners
		m_UserIDTextField.addKeyListener(new SearchFieldsListener());
		m_txtLotRecipe.addKeyListener(new TextFieldListener());
		m_cmbIdRecipeSel.addActionListener(new ComboBoxListener());
		m_cmbHoldType.addActionListener(new ComboBoxListener());
		m_cmbReasonCd.addActionListener(new ComboBoxListener());

		Panel buttonPanel = new Panel(false);
		buttonPanel.setLayout(new MigLayout("wrap", "", "[][]"));
		// search button
		m_SearchAction = new SearchButtonAction(true);
		m_SearchButton.setActionListener(m_SearchAction);
		m_SearchButton.setActionCommand("view");
		buttonPanel.add(m_SearchButton);

		Panel filter = new Panel();
		MigLayout mlfilter = new MigLayout("wrap", "[][][][]", "[][]");
		filter.setLayout(mlfilter);
		filter.add(liUser);
		filter.add(liHoldT);
		filter.add(liIDRec);
		filter.add(liValue);
		filter.add(liResonCd);
		filter.add(liResonDesc, "span 3");

		// Release button
		m_ReleaseAction = new ReleaseAction();
		m_ReleaseButton.setActionListener(m_ReleaseAction);
		// Release stays disabled until a search has run; the search enables it in its finally
		// block, even when the search fails.
		m_ReleaseButton.setEnabled(false);

		Panel pSouth = new Panel(false);
		MigLayout mlSouth = new MigLayout("wrap", "[][]", "");
		pSouth.setLayout(mlSouth);
		pSouth.add(liMemo);
		pSouth.add(m_ReleaseButton, "gapleft 10");

		pNorth.add(filter);
		pNorth.add(buttonPanel, "wrap");
		pNorth.add(messagePanel);

		HidePane pUpperHide = new HidePane(pNorth);
		HidePane pLowerHide = new HidePane(pSouth);

		this.add(pUpperHide, BorderLayout.NORTH);
		// main panel with lot release panel
		m_ReleasePanel = new LotReleasePanel(this);
		this.add(m_ReleasePanel, BorderLayout.CENTER);
		// add memo and release button
		this.add(pLowerHide, BorderLayout.SOUTH);
	} //createGUI

	/** Loads the bank hold and other hold reason codes.**/

	private void getReasonCodes()
	{
		try
		{
			//get displaying list from the service
			m_BankCodes = lotCtrlCommonDataIfc.getReasonCodes("BankHold");
			m_sortedBankCodes = getSortedCodes(m_BankCodes);
			Map<String, String[]> lotCodes = lotCtrlCommonDataIfc.getReasonCodes("LotHold");
			// m_OtherCodes is the same map the service returned for "LotHold", and the future and
			// process hold codes are merged into it. A code found in more than one category keeps
			// the description that was merged last.
			m_OtherCodes = lotCodes;
			Map<String, String[]> futureCodes = lotCtrlCommonDataIfc.getReasonCodes("FutureHold");
			m_OtherCodes.putAll(futureCodes);
			Map<String, String[]> processHoldcodes =
					lotCtrlCommonDataIfc.getReasonCodes("ProcessHold");
			m_OtherCodes.putAll(processHoldcodes);
		} //try
		catch (UIException e1) {
			log.error("UIException - getReasonCodes: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		} //catch
		catch (SiViewException e) {
			m_MessageLabel.setText(e.getMessage());
			log.error("SiViewException - getReasonCodes: ", e);
		} //catch
		finally {
			//sort for GUI
			m_sortedOtherCodes = getSortedCodes(m_OtherCodes);
		}
	} //getReasonCodes	

	/** Returns a sorted string array from a map. **/

	private String[] getSortedCodes(Map<String, String[]> codes)
	{
		int i = 0;
		// The array size is taken from the map size, so an empty map gives an empty array and the
		// combobox shows only "*".
		String[] sikeys = new String[codes.size()];
		for (Iterator<String> it = codes.keySet().iterator(); it.hasNext();) {
			sikeys[i] = it.next();
			i++;
		} //for
		Arrays.sort(sikeys);
		return sikeys;
	} //getSortedCodes

	/**Listens for the Enter key in the lot/recipe text field.**/
	class TextFieldListener implements KeyListener
	{
		public void keyTyped(KeyEvent e)
		{
		} //keytyped

		public void keyPressed(KeyEvent e)
		{
		} //keypressed

		public void keyReleased(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				// execute comes from UIAction, which is expected to end in onAction of the search
				// action.
				m_SearchAction.execute(e.getSource());
			} //if
		} //keyReleased

	} //class TextFieldListener

	/** does nothing; the search is done by SearchButtonAction **/

	public void performSearch(boolean i_askForSize)
	{
	}

	/** executes the search for hold lots **/

	class SearchButtonAction extends UIAction
	{
		private boolean m_askForSize = false;

		public SearchButtonAction(boolean i_askForSize)
		{
			this.m_askForSize = i_askForSize;
		} //SearchButtonAction	

		public void onAction(ActionEvent e)
		{
			m_MessageLabel.setText(""); //reset any previous message
			PFMEventObject pfmObject =
					new PFMEventObject("MultiLotHoldRelease", "SelectionPanel", "show hold lots");
			pfmObject.startMeasure();
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The user filter is trimmed, but the lot/recipe value from getLotID and getRecipe is
			// not.
			String holdUser = m_UserIDTextField.getText().trim();
			String reasonCode = (String) m_cmbReasonCd.getSelectedItem();
			String holdType = (String) m_cmbHoldType.getSelectedItem();
			String lotID = getLotID();
			String recipe = getRecipe();

			try {
				if (m_askForSize) {
					// Returning here skips displayProgress, but the finally block still enables
					// Release, restores the cursor, ends the measurement and hides the progress
					// box.
					if (!checkSearchAll(lotID, recipe, holdUser, reasonCode)) return;
				} //if
				displayProgress(LanguageManager2.getString("fabgui.MH.Progress.0001")); //info msg
				// trigger windows to do what it is asked for ;)
				m_ReleasePanel.refreshGUI(m_MultiHoldReleaseDataIfc, lotCtrlCommonDataIfc, lotID, recipe,
						reasonCode, holdUser, holdType, this);
			} catch (SiViewException e2) {
				m_MessageLabel.setText(e2.getMessage());
			} catch (DatabaseException dbe) {
				m_MessageLabel.setText(dbe.getMessage());
			} finally {
				m_ReleaseButton.setEnabled(true);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				pfmObject.endMeasureUI(m_PlugInIfc, true);
				hideProgress();
			} //finally
		} //onAction

		/**alert to user when no specific input was made **/

		private boolean checkSearchAll(String lotID, String recipe, String holdUser, String reasonCode)
		{
			// Counts as "search all" only when lot and recipe are empty, the user is empty or "*",
			// and the reason code is "*". For example user "*", reason "*", lot "" asks the user
			// first.
			if (lotID.equals("") && recipe.equals("") && (holdUser.equals("") || holdUser.equals("*")) && reasonCode.equals("*")) {
				int l_Result = OptionPane.showMessageDialog(m_ParentWindow, "Question", "Question",
						LanguageManager2.getString("fabgui.MH.Message.0001"),
						OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
				// Only a dialog result of BUTTON_YES lets the search go on; any other answer, including
				// closing the dialog, cancels it.
				if (l_Result != OptionPane.BUTTON_YES) return false;
			} //if
			return true;
		} //checkSearchAll

		/** identifies the lot id for DB query **/

		private String getLotID()
		{
			// Only one of lotID and recipe is ever filled; the other is "", chosen by the text of
			// the selected mode entry.
			return m_cmbIdRecipeSel.getSelectedItem().equals(m_SelectMode[0]) ? m_txtLotRecipe.getText()
					: "";
		} //getLotID

		/** identifies the recipe id for DB query **/

		private String getRecipe()
		{
			return m_cmbIdRecipeSel.getSelectedItem().equals(m_SelectMode[1]) ? m_txtLotRecipe.getText()
					: "";
		} //getRecipe

	} //class SearchButtonAction

	/**Listens for clicks on the ReleaseButton.**/

	class ReleaseAction extends UIAction
	{
		public void onAction(ActionEvent e)
		{
			PFMEventObject pfmObject =
					new PFMEventObject("MultiLotHoldRelease", "SelectionPanel", "release hold lots");
			// check claim memo 
			if (!checkClaimMemo()) return;
			pfmObject.startMeasure();
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				// The memo is passed trimmed. Release failures are logged and shown in the
				// message label.
				m_ReleasePanel.releaseLots(m_ClaimMemo.getText().trim(), isBankHold());
			} //try
			catch (SiViewException e1) {
				log.error("SiViewException - ReleaseAction: ", e1);
				m_MessageLabel.setText(e1.getMessage());
			} //catch
			catch (DatabaseException e1) {
				log.error("DatabaseException - ReleaseAction: ", e1);
				m_MessageLabel.setText(e1.getMessage());
			} //catch
			finally {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				pfmObject.endMeasureUI(m_PlugInIfc, true);
			} //finally
		} //onAction

		/** checks whether the bank hold type is selected **/

		private boolean isBankHold()
		{
			return m_cmbHoldType.getSelectedItem().toString().equals("BankHold") ? true : false;
		} //isBankHold

		/** Check the input for the claim memo. **/

		private boolean checkClaimMemo()
		{
			boolean ret = true; //return value
			// A memo of only whitespace counts as empty.
			if (m_ClaimMemo.getText().trim().length() == 0) { //if text==empty
				OptionPane.showMessageDialog(m_ParentWindow, "Info", "Error",
						LanguageManager2.getString(" fabgui.MH.Dialog.0001"),
						OptionPane.OPTION_OK); //message
				m_ClaimMemo.requestFocus(); //set focus to memo field
				ret = false; // return false
			} //if
			return ret; //return final return value
		} //checkClaimMemo

	} //class ReleaseAction

	/**Listens for the Enter key in the search fields.**/
	class SearchFieldsListener implements KeyListener
	{
		public void keyTyped(KeyEvent e)
		{
		} //keytyped

		public void keyPressed(KeyEvent e)
		{
		} // keyPressed

		public void keyReleased(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				m_SearchAction.execute(e.getSource());
			} //		
		} //keyReleased

	} //class SearchFieldsListener

	/**Listens for clicks on the ComboBox.**/
	class ComboBoxListener extends UIAction
	{
		public void onAction(ActionEvent e)
		{
			ComboBox source = (ComboBox) e.getSource();
			// Changing the hold type rebuilds the reason list; changing the reason code updates
			// the description. The lot/recipe mode combobox has this listener too but starts no
			// action.
			if (source.equals(m_cmbHoldType)) {
				setReasonCodes((String) source.getSelectedItem());
			} else if (source.equals(m_cmbReasonCd)) {
				setReasonDesc((String) source.getSelectedItem());
			} //if
		} //onAction

	} //class ComboBoxListener

	/** Loads the appropriate field 4 reason descriptions **/

	private void setReasonDesc(String reasonCode)
	{
		String desc = "";
		// removeAllItems and the rebuild in setReasonCodes can fire this listener with no selected
		// item, which gives null here; the description is then cleared.
		if (reasonCode == null) {
			m_txtReasonDesc.setText(desc);
			return;
		} //if
		// The description is the first entry of the code's array, taken from the map of the
		// selected hold type. A code missing from that map would throw here.
		if (!reasonCode.equals("*") && m_cmbHoldType.getSelectedItem().toString().equals("Other")) {
			//take first (0) element of the codes
			desc = m_OtherCodes.get(reasonCode)[0].toString();
		} else if (!reasonCode.equals("*") && m_cmbHoldType.getSelectedItem().toString().equals("BankHold")) //else
		{
			//take first (0) element of the codes
			desc = m_BankCodes.get(reasonCode)[0].toString();
		} //elseif
		m_txtReasonDesc.setText(desc);
	} //setReasonDesc

	/** Loads the appropriate reason codes into this object. BankHold and Other are distinguished **/

	private void setReasonCodes(String selectedItem)
	{
		// Clearing and adding "*" first keeps "*" at index 0 and selected, as in createGUI.
		m_cmbReasonCd.removeAllItems();
		m_cmbReasonCd.insertItemAt("*", 0);
		m_cmbReasonCd.setSelectedIndex(0);

		if (selectedItem.equals("Other")) {
			for (int i = 0; i < m_sortedOtherCodes.length; i++) {
				m_cmbReasonCd.addItem(m_sortedOtherCodes[i]);
			} //for
		} //if
		else if (selectedItem.equals("BankHold")) //elseif
		{
			for (int i = 0; i < m_sortedBankCodes.length; i++) {
				m_cmbReasonCd.addItem(m_sortedBankCodes[i]);
			} //for
		} //elseif
	} //setReasonCodes

	/** displays progress indicator **/

	public void displayProgress(final String text)
	{
		m_ProgrDlg.display(text);
	} //displayProgress

	/** hides progress indicator **/

	public void hideProgress() {
		// Hiding is put on the event thread, which lets it be called from the constructor or a
		// finally block on any thread. The null check covers a call before the dialog exists.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (m_ProgrDlg != null) m_ProgrDlg.hide();
			} //run
		});
	} //hideProgress

	/** Get the layered pane that manages this panel **/

	public LayeredPane getLayeredPane()
	{
		return m_theLayeredPane;
	} //getLayeredPane

	/** Get the plugin interface. **/
	public UIPlugInInterface getUIPlugIn() {
		return m_PlugInIfc;
	}
	
	/** Get the data interface. **/
	public MultiHoldDataInterface getReleaseIfc() {
		return m_MultiHoldReleaseDataIfc;
	}

	/** Get the common data interface. **/
	public LotCtrlCommonDataInterface getLotCtrlCommonReleaseIfc()
	{
		return lotCtrlCommonDataIfc;
	}

	/** performs search for all actual data **/
	public void doPerformSearch(Object theSource)
	{
		// Runs a fresh search without the confirmation dialog, for callers that refresh the
		// current results.
		new SearchButtonAction(false).execute(theSource);
	}
}
