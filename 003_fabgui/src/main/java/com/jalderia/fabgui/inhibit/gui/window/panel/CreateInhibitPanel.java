/*
 * Builds the panel that collects input for new inhibits: a table of sub lot types with check
 * boxes, optional start and end times, a reason code with its description, and a create button.
 * The constructor reads the logged-in user, loads the reason codes from the parent's inhibit
 * interface, then lays out the components and attaches their listeners. Pressing create runs the
 * checks in a fixed order: parent selection, sub lot rows, reason code, time range, the memo and
 * owner dialog, and a yes/no confirmation. Only after all of them pass does it hand the typed memo
 * and the parent's to-create list to ResultProgressPanel. getInhibitToCreate later assembles a
 * SerializableInhibit from the panel state and from the owner and estimated-release fields that
 * the memo dialog builds.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.DatabaseException;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.data.InhibitUser;
import com.jalderia.fabgui.inhibit.data.SubLotType;
import com.jalderia.fabgui.inhibit.gui.window.table.MyTable;
import com.jalderia.fabgui.inhibit.gui.window.table.StatusTableModel;
import com.jalderia.fabgui.inhibit.gui.window.table.TableHelper;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.util.MyLabelInput;
import com.jalderia.fabgui.inhibit.util.ResultProgressPanel;
import com.jalderia.fabgui.utils.CommonUtilities;
import com.jalderia.fabgui.utils.DateTimeUtils;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JSpinner;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

public class CreateInhibitPanel extends Panel implements InhibitConstants {

	private static final Logger LOG = Logger.getLogger(CreateInhibitPanel.class);
	/**
	 * Memo typed in the most recent memo dialog. checkClaimMemo resets it to "" on every call, and
	 * doPerformCreateInhibits passes it to ResultProgressPanel.
	 */
	private String mClaimMemoCreate = "";
	/**
	 * Set only through setCompleteMemo. getInhibitToCreate uses it as the claim memo, not
	 * mClaimMemoCreate.
	 */
	private String mCompleteMemoCreate = "";
	/**
	 * Replaced as a whole by getSubLotTypes. The table rows are built from it, and
	 * getSelectedSubLotTypes compares the checked rows against it.
	 */
	private List<SubLotType> mvecSubLotList = Collections.synchronizedList(new ArrayList<SubLotType>());	
	private InhibitUser mUser;
	private IInhibitPanel mParentWindow;
	/**
	 * Null until the constructor calls getReasonCodes, which always leaves a map here (empty on
	 * failure).
	 */
	private Map<String, String> mReasonCodes = null;

	private Button mCmdCreateInhButton = new Button("fabgui.INHB.Button.0002", 120);
	private ComboBox mCmbInhReasonCodes = new ComboBox();
	private TextField mTxtInhReasonDesc = new TextField("");
	private MyLabelInput mLiTimeFrom = null;
	private MyLabelInput mLiTimeTo = null;
	private CheckBox mChckAll = new CheckBox("fabgui.CreateInhibitPanel.ChekcBox.0001");
	private CheckBox mChckFrom = new CheckBox();
	/**
	 * Starts selected. createGUI disables and hides it, and resetInputs selects it again, so the
	 * user cannot clear it from this panel.
	 */
	private CheckBox mChckTo = new CheckBox("", true);
	private DateField mDateFrom = new DateField();
	private DateField mDateTo = new DateField();
	private Spinner mTimeFrom = new Spinner(new SpinnerDateModel());
	private Spinner mTimeTo = new Spinner(new SpinnerDateModel());
	private MyTable mtheSubLotTable = null;
	
	/**
	 * When false, toggling mChckAll changes only the box itself and leaves the table rows
	 * untouched (see setSelectEvent).
	 */
	private boolean selectEvent = true;
	
	private final DateField mEstimatedReleaseDate = new DateField();
	private final Spinner mEstimatedReleaseTime = new Spinner(new SpinnerDateModel());
	/**
	 * Recreated by every createJoinPanel call and null until the first memo dialog;
	 * getEstimatedReleaseTime reads it.
	 */
	private MyLabelInput mEstimatedDateAndTime = null;
	private final Button mCmdUpdateInhButton = new Button("fabgui.INHB.Button.0005", 120);
	private String loggedInUser;
	/**
	 * Built by checkClaimMemo and null before the first memo dialog; getInhibitToCreate reads the
	 * owner from it.
	 */
	private ComboBox userList=null;
	

	public CreateInhibitPanel(InhibitUser user, IInhibitPanel parent) {

		this.mParentWindow = parent;

		this.mUser = user;
		
		// If this fails, loggedInUser stays null, and checkClaimMemo later preselects that null in
		// the owner combo.
		try {
			UISecurityInterface securityManager = this.mParentWindow.getPlugInIfc().getSecurityManager();
			loggedInUser = securityManager.getUser();
			
		} catch (UIException e) {
			LOG.error("Exception occured while getting security manager", e);
			mParentWindow.setMessageText("Exception occured while getting security manager: "+CommonUtilities.getDeepestCause(e).getMessage());
		}
		
		// Must run before createGUI: createGUI fills the reason combo through getSortedReasonCodes
		// and calls setReasonDescription, and both read mReasonCodes.
		this.getReasonCodes();

		this.createGUI();
	}

	private void createGUI() {

		Utilities.decorateComponent(this.mDateFrom);
		Utilities.decorateComponent(this.mDateTo);
		Utilities.decorateComponent(this.mEstimatedReleaseDate);

		this.mChckAll.setName("MATRIX_CheckAll");
		this.mChckFrom.setName("MATRIX_CheckStartTime");

		this.mCmdCreateInhButton.setName("MATRIX_CreateButton");

		this.mCmdCreateInhButton.setPreferredSize(new Dimension(120, 25));
		this.mDateFrom.setPreferredSize(new Dimension(90, 20));
		this.mTimeFrom.setPreferredSize(new Dimension(90, 20));
		this.mDateTo.setPreferredSize(new Dimension(90, 20));
		this.mTimeTo.setPreferredSize(new Dimension(90, 20));
		this.mCmbInhReasonCodes.setPreferredSize(new Dimension(80, 20));
		this.mTxtInhReasonDesc.setPreferredSize(new Dimension(300, 20));
		this.mEstimatedReleaseDate.setPreferredSize(new Dimension(90, 20));
		this.mEstimatedReleaseTime.setPreferredSize(new Dimension(90, 20));
		this.mCmdUpdateInhButton.setPreferredSize(new Dimension(120, 25));
		this.mCmdUpdateInhButton.setName("MATRIX_CreateButton");

		
		this.mTxtInhReasonDesc.setEditable(false);
		this.mTxtInhReasonDesc.setEnabled(false);
		this.mChckTo.setEnabled(false);
		
		this.mChckTo.setVisible(false);

		// Each time spinner gets an editor that shows only hours, minutes and seconds; the day
		// comes from the matching DateField.
		this.mTimeTo.setEditor(new JSpinner.DateEditor(mTimeTo, "HH:mm:ss"));
		this.mTimeFrom.setEditor(new JSpinner.DateEditor(mTimeFrom, "HH:mm:ss"));
	
		this.mEstimatedReleaseTime.setEditor(new JSpinner.DateEditor(this.mEstimatedReleaseTime, "HH:mm:ss"));
		
		// The enabled states match the initial check boxes: mChckFrom starts unselected, so From
		// is disabled; mChckTo starts selected, so To is enabled.
		this.mDateFrom.setEnabled(false);
		this.mDateTo.setEnabled(true);

		this.mTimeFrom.setEnabled(false);
		this.mTimeTo.setEnabled(true);
		
		// Moves the default end time to the next full hour, e.g. 14:25:37 becomes 15:00:00.
		rollUpEndTime();
		
		this.mTimeFrom.setName("MATRIX_StartTimeSpin");

		Panel pReasonTime = new Panel(false);
		Panel pReason = new Panel(false);
		Panel pTime = new Panel(false);
		Panel pMemoBtn = new Panel(false);			
		Panel pSubLots = new Panel(false);
		Panel pchckPanel = new Panel();
		Panel pchckPane = new Panel(false);
		Panel pFrom = new Panel(false);
		Panel pTo = new Panel(false);
		
		MigLayout ml = new MigLayout("wrap", "[][][]", "[grow]");
		MigLayout mlreason = new MigLayout("wrap", "[]", "[][]");
		
		MigLayout mltime1 = new MigLayout("wrap", "[][][]", "");
		MigLayout mltime2 = new MigLayout("wrap", "[][][]", "");
		
		
		MigLayout ml2col1 = new MigLayout("wrap", "[][]", "");
		MigLayout ml2col2 = new MigLayout("wrap", "[][]", "");
		MigLayout mlbtnmemo  = new MigLayout("wrap", "", "[]");
		MigLayout mlChkAll = new MigLayout("wrap", "[]", "");

		pFrom.setLayout(mltime1);
		pFrom.add(this.mChckFrom);
		pFrom.add(this.mDateFrom);
		pFrom.add(this.mTimeFrom);
		
		this.mLiTimeFrom = new MyLabelInput("fabgui.CreateInhibitPanel.Label.0001", pFrom);		
				
		pTo.setLayout(mltime2);
		
		// MigLayout's hidemode 1 gives the hidden mChckTo zero size, so the end date and time
		// start at the left edge of the row.
		pTo.add(this.mChckTo, "hidemode 1");
		pTo.add(this.mDateTo);
		pTo.add(this.mTimeTo);
		
		this.mLiTimeTo = new MyLabelInput("fabgui.CreateInhibitPanel.Label.0002", pTo);
		
		pTime.setLayout(ml2col1);
		pTime.add(this.mLiTimeFrom);
		pTime.add(this.mLiTimeTo);
			
		pReason.setLayout(ml2col2);		
		pReason.add(this.mCmbInhReasonCodes);	
		pReason.add(this.mTxtInhReasonDesc);
		MyLabelInput m_liInhReason = new MyLabelInput("fabgui.CreateInhibitPanel.Label.0003", pReason);

		pReasonTime.setLayout(mlreason);		
		pReasonTime.add(pTime);
		pReasonTime.add(m_liInhReason);
		
		pMemoBtn.setLayout(mlbtnmemo);		
		pMemoBtn.add(this.mCmdCreateInhButton);	

		// Column 0 of the table holds each row's check state and column 1 the sub lot type.
		this.mtheSubLotTable = TableHelper.createTable(COLHEADS_SUBLOT, COLWIDTH_SUBLOT, new HashMap<>());
		this.mtheSubLotTable.setName("SubLotTable");
		// Loads the sub lot types from the inhibit interface and fills the table, every row
		// unchecked.
		this.refreshSubLotTable();
		ScrollPane scrollPane = new ScrollPane(this.mtheSubLotTable);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	
		scrollPane.setPreferredSize(new Dimension(300, 70));

		mtheSubLotTable.addMouseListener(new SubLotTableMouseAdapter(this));

		this.mChckAll.setHorizontalAlignment(SwingConstants.CENTER);	


		pchckPanel.setStyle(new StyleID("GUI.Style.TabPanel"));
		pchckPanel.setPreferredSize(new Dimension(90, 20));
		pchckPanel.setLayout(mlChkAll);
		
		pchckPanel.add(this.mChckAll);
		pchckPane.add(pchckPanel, BorderLayout.EAST);
		
		Panel cornerPanel = new Panel();
		cornerPanel.setBackground(pchckPanel.getBackground());

		// set the corner component of scrollPane
		scrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, cornerPanel);
		
		pSubLots.add(pchckPane, BorderLayout.NORTH);
		pSubLots.add(scrollPane, BorderLayout.CENTER);

		this.setLayout(ml);

	
		this.add(pSubLots, "grow");
		this.add(pReasonTime);
		this.add(pMemoBtn, "align center");
		
		this.setStyle(new StyleID("GUI.Style.AreaPanel"));		
		this.setBorder(new TitledBorder(this.getBorder(), "fabgui.INHB.Border.0002"));
		this.setPreferredSize(new Dimension(1000, 200));
		
		// getSortedReasonCodes always returns at least the blank entry, so the combo is never
		// empty and setSelectedIndex(0) in resetInputs has an item to select.
		String[] codes = getSortedReasonCodes();
		for (int i = 0; i < codes.length; i++) {

			this.mCmbInhReasonCodes.addItem(codes[i]);
		}
		
		// The items were added before the action listener below was attached, so the description
		// for the initial selection is set explicitly here.
		this.setReasonDescription();
		
		this.mCmbInhReasonCodes.addActionListener(new UIAction()  {

			@Override
			public void onAction(ActionEvent e) {

				setReasonDescription();
			}
		});
		
		
		
		this.mChckAll.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent arg0) {
				// Skipped when selectEvent is false, so a caller can change mChckAll without
				// overwriting every row.
				if(selectEvent)
					doSelectAll();

			}
		});
		
	
		
		this.mChckFrom.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent arg0) {
				enableTimeFrom(mChckFrom.isSelected());
			}
		});

		this.mChckTo.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent arg0) {
				enableTimeTo(mChckTo.isSelected());
			}
		});

		// Starts disabled; setCreateButtonEnabled is what enables it once the user right and the
		// parent selection allow it.
		this.mCmdCreateInhButton.setEnabled(false);
		this.mCmdCreateInhButton.setActionListener(new UIAction() {

			@Override
			public void onAction(ActionEvent e) {

				doPerformCreateInhibits();
			}
		});
		
		// Runs after the listeners are attached, so the combo reset refreshes the description and
		// clearing mChckAll unchecks every row.
		this.resetInputs();
	}

	private void doSelectAll() {

		this.modifyCheckSubLot(this.mChckAll.isSelected());
	}

	private void enableTimeFrom(boolean b) {

			this.mTimeFrom.setEnabled(b);
			this.mDateFrom.setEnabled(b);

	}

	private void enableTimeTo(boolean b) {

			this.mTimeTo.setEnabled(b);
			this.mDateTo.setEnabled(b);
	}

	/**
	 * Writes the Boolean into column 0 of every view row through the sorter, then fires one
	 * data-changed event so the table repaints.
	 */
	private void modifyCheckSubLot(boolean check) {

		TableSorter l_model = (TableSorter)this.mtheSubLotTable.getModel();

		for (int i = 0; i < this.mtheSubLotTable.getRowCount(); i++) {

			l_model.setValueAt(check, i, 0);
		}

		l_model.fireTableDataChanged();
	}
	
	/**
	 * Parses each row's column 0 text with Boolean.valueOf, so only "true" (any case) counts as
	 * checked. It scans every row without stopping early, and an empty table returns true.
	 */
	public boolean areAllSubLotTypesSelected() {
		
		TableSorter l_model = (TableSorter)this.mtheSubLotTable.getModel();
		boolean all = true;
		for(int i = 0; i < this.mtheSubLotTable.getRowCount(); i++){
			
			if(!Boolean.valueOf(l_model.getValueAt(i,0).toString())){
				all = false;
			}
		}
		
		return all;
	}

	/**
	 * Clears the underlying StatusTableModel and adds one [FALSE, SubLotType] row per entry,
	 * holding the list's lock while it iterates.
	 */
	private void refreshSubLotTable(){

		ArrayList<Object> row = null;
		this.getSubLotTypes();
		TableSorter l_model = (TableSorter)this.mtheSubLotTable.getModel();
		StatusTableModel l_smodel = (StatusTableModel) l_model.getTableModel();
		l_smodel.removeAllRows();
		
		synchronized(this.mvecSubLotList) {

		for (SubLotType sublot : this.mvecSubLotList) {

			row = new ArrayList<Object>(COLHEADS_SUBLOT.length);
			row.add(Boolean.FALSE);
			row.add(sublot);
			l_smodel.addRow(row);
		}
		}
	}

	/**
	 * Call this only after checkClaimMemo has run, because userList and mEstimatedDateAndTime are
	 * created there.
	 */
	public SerializableInhibit getInhibitToCreate () {

		SerializableInhibit inh = new SerializableInhibit();
		inh.setClaimmemo(mCompleteMemoCreate);
		inh.setSublots(this.getSelectedSubLotTypes());
		inh.setStarttime(this.getStartTimeStamp());
		inh.setEndtime(this.getEndTimeStamp());
		inh.setReasoncode((String)(this.mCmbInhReasonCodes.getSelectedItem()));
		
		inh.setInhibitOwner(this.userList.getSelectedItem().toString());
		inh.setEstimatedReleaseTime(getEstimatedReleaseTime());

		return inh;
	}

	/**
	 * Unlike the start and end stamps, this one is always set; there is no check box for it.
	 */
	private String getEstimatedReleaseTime() {

		String ts = "";
		ts = DateTimeUtils.getformatedDate(this.mEstimatedDateAndTime.getDate());
		
		return ts;
	}

	/**
	 * Returns "" when mChckTo is unselected, so an empty string means no end time.
	 */
	private String getEndTimeStamp() {

		String ts = "";
		if(this.mChckTo.isSelected()) {

			ts = DateTimeUtils.getformatedDate(this.mLiTimeTo.getDate());
		}

		return ts;
	}

	/**
	 * Returns "" unless mChckFrom is ticked, so by default no start time is sent.
	 */
	private String getStartTimeStamp() {

		String ts = "";
		if(this.mChckFrom.isSelected()) {

			ts = DateTimeUtils.getformatedDate(this.mLiTimeFrom.getDate());
		}

		return ts;
	}

	/**
	 * Collects the names of the checked rows from column 1. If they cover every entry of
	 * mvecSubLotList, it returns an empty list instead. For example, with types A and B both
	 * checked the result is [], and with only A checked it is [A]. When mvecSubLotList is empty,
	 * the result is always [].
	 */
	private List<String> getSelectedSubLotTypes () {

		List<String> sublottypes = Collections.synchronizedList(new ArrayList<String>());

		TableSorter l_model = (TableSorter)this.mtheSubLotTable.getModel();

		for (int i = 0; i < this.mtheSubLotTable.getRowCount(); i++) {

			CheckBoxEntry entry = (CheckBoxEntry)l_model.getValueAt(i, 0);
			if(entry.getState().equals(Boolean.TRUE)) {

				sublottypes.add(l_model.getValueAt(i, 1).toString());
			}
		}
		
		boolean containsAll = true;
		synchronized(this.mvecSubLotList) {
			
			for (SubLotType slt : this.mvecSubLotList) {
				
				if(!sublottypes.contains(slt.getName())) {
					
					containsAll = false;
					break;
				}
			}	
		}
		
		if(containsAll) {
			
			// all sub lot types selected: return an empty sub lot list
			sublottypes =  Collections.synchronizedList(new ArrayList<String>());
		}

		return sublottypes;
	}

	/**
	 * Both dates are read even when their check boxes are off, and the comparison depends on which
	 * boxes are ticked.
	 */
	private boolean checkStartEndDate() {

		boolean ret = true;

		Date d_from = this.mLiTimeFrom.getDate();
		Date d_to = this.mLiTimeTo.getDate();

		// Both ticked: the start must be strictly earlier, e.g. 10:00 to 15:00 passes and equal
		// times fail.
		if(this.mChckTo.isSelected() && this.mChckFrom.isSelected()) {

			ret = d_from.before(d_to);
		} else if (this.mChckFrom.isSelected()) {

			// Only From ticked: the start must lie after the unused To value.
			ret = d_from.after(d_to);
		} else if (this.mChckTo.isSelected()) {

			// Only To ticked: the end must lie after the current From value. When neither is
			// ticked, ret stays true.
			ret = d_to.after(d_from);
		}

		if(!ret) {

			OptionPane.showMessageDialog(this, LanguageManager2.getString("fabgui.INHB.Error.0001"), "Error",
					LanguageManager2.getString("fabgui.INHB.Error.0006"), OptionPane.OPTION_OK);
			this.mChckFrom.requestFocus();
		}

		return ret;
	}

	/**
	 * Passes as soon as one row's CheckBoxEntry state is true; otherwise it shows the sub lot
	 * error and returns false.
	 */
	private boolean checkSubLotTypes() {

		boolean found = false;
		TableSorter l_model = (TableSorter)this.mtheSubLotTable.getModel();

		for (int i = 0; i < l_model.getRowCount(); i++) {

			Boolean check = ((CheckBoxEntry)l_model.getValueAt(i, 0)).getState();
			if(check) {

				found = true;
				break;
			}
		}

		if(!found) {

			OptionPane.showMessageDialog(this, LanguageManager2.getString("fabgui.INHB.Error.0001"), "Error",
					LanguageManager2.getString("fabgui.INHB.Error.0003"), OptionPane.OPTION_OK);
		}

		return found;
	}

	/**
	 * The blank entry, which sorts first, counts as no reason chosen.
	 */
	private boolean checkReasonCode() {

		if(this.mCmbInhReasonCodes.getSelectedItem().toString().trim().equals("")) {

			OptionPane.showMessageDialog(this, LanguageManager2.getString("fabgui.INHB.Error.0001"), "Error",
					LanguageManager2.getString("fabgui.INHB.Error.0004"), OptionPane.OPTION_OK);
			return false;
		}

		return true;
	}

	/**
	 * On any exception an empty map is stored, so the combo still gets its blank entry and
	 * description lookups return null instead of throwing.
	 */
	private void getReasonCodes() {
		try {
			mReasonCodes = this.mParentWindow.getInhibitIfc().getReasonCodes();
		} catch (Exception e) {

			mReasonCodes = new HashMap<String, String>();
			LOG.error("Exception while getSortedReasonCodes ", CommonUtilities.getDeepestCause(e));
			this.mParentWindow.setMessageText("Exception: "+CommonUtilities.getDeepestCause(e).getMessage());
		}
	}

	/**
	 * Puts "" in slot 0 and the keys in slots 1..n, then sorts; "" stays first because it sorts
	 * before any non-empty string. For example, keys {B7, A1} give ["", "A1", "B7"].
	 */
	public String[] getSortedReasonCodes() {

		String[] sikeys = new String[this.mReasonCodes.size()+1];

		Iterator<String> it = this.mReasonCodes.keySet().iterator();

		sikeys[0] = "";
		int i = 1;
		while (it.hasNext())
		{
			sikeys[i] = it.next();
			i++;
		}

		Arrays.sort(sikeys);

		return sikeys;
	}

	private void setReasonDescription() {

		// For the blank entry this looks up the "" key.
		String desc = this.mReasonCodes.get((String)this.mCmbInhReasonCodes.getSelectedItem());
		this.mTxtInhReasonDesc.setText(desc);
	}

	public void setCreateButtonEnabled() {

		boolean b = false;	
		// Both the user's create right and the parent's selection are required; either one missing
		// disables the button.
		b = this.mUser.hasRightCreate() && this.mParentWindow.isSelectedForCreate();
		this.mCmdCreateInhButton.setEnabled(b);
	}

	/**
	 * The && chain stops at the first failing check, and each check shows its own error. The memo
	 * dialog and the confirmation appear only after the sub lot, reason code and time checks have
	 * passed.
	 */
	private boolean checkCreatePreconditions(boolean inhibitWasSelected) {

		// check if at least one inhibit was selected
		if (!inhibitWasSelected)
		{
			OptionPane.showMessageDialog(this,
					LanguageManager2.getString("fabgui.INHB.Error.0001"), "Error",
					LanguageManager2.getString("fabgui.INHB.Error.0005"), OptionPane.OPTION_OK);
			return false;
		}

		return inhibitWasSelected &&
				this.checkSubLotTypes() &&
				this.checkReasonCode() &&
				this.checkStartEndDate() &&
				this.checkClaimMemo() &&
				this.doYouReallyWantToCreateInhibits();
	}

	private boolean doYouReallyWantToCreateInhibits() {

		int lResult;

		lResult =
				OptionPane.showMessageDialog(
						this,
						LanguageManager2.getString("fabgui.INHB.Dialog.0002"),
						"Question",
						LanguageManager2.getString("fabgui.INHB.Message.0002"),
						OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_CANCEL);
		// Only BUTTON_YES from the question dialog counts as confirmation; any other button or
		// closing the dialog returns false.
		if (lResult == OptionPane.BUTTON_YES)
		{
			return true;
		}
		else return false;
	}

	public void resetInputs() {

		// Clears only the rows that are checked, through the sorter.
		TableSorter l_model = (TableSorter)this.mtheSubLotTable.getModel();

		for (int i = 0; i < l_model.getRowCount(); i++) {

			Boolean check = ((CheckBoxEntry)l_model.getValueAt(i, 0)).getState();
			if(check) {

				l_model.setValueAt(false, i, 0);
			}
		}

		// Index 0 is the blank reason entry.
		this.mCmbInhReasonCodes.setSelectedIndex(0);
		this.mChckAll.setSelected(false);
		this.mChckFrom.setSelected(false);
		this.mChckTo.setSelected(true);
		// The default end date is now plus the configured interval. If the configuration cannot be
		// read, it stays at the current time. mTimeTo is not touched here.
		Calendar cal = Calendar.getInstance();

		try {
			InhibitConfiguration conf = this.mParentWindow.getInhibitIfc().getConfiguration();
			cal.add(conf.getEndDateIntervalType().getCalendarField(), conf.getEndDateIntervalValue());
		} catch (UIException ex) {
			LOG.error("Can't set interval configuration", ex);
			mParentWindow.setMessageText("Can't set interval configuration: "+ CommonUtilities.getDeepestCause(ex).getMessage());
		}

		this.mDateTo.setValue(cal.getTime());
	}

	private boolean checkClaimMemo()
	{
		boolean bret = false;
		// Cleared first, so a cancelled or failed dialog leaves no memo from an earlier attempt.
		this.mClaimMemoCreate = "";

		CodeTextArea lTextArea = new CodeTextArea(this.mClaimMemoCreate);
		lTextArea.setName("MemoTextArea");
		lTextArea.setRows(4);
		
		List<String> allUser = null;
		try {
			allUser = this.mParentWindow.getInhibitIfc().getAllUser();
		} catch (UIException e2) {
			LOG.error("Error while fetching list of users: ",e2);
			OptionPane.showMessageDialog(this.mParentWindow.getLayeredPane(), "Inhibit", "Error", "Exception occured ", OptionPane.OPTION_OK);
		} catch (DatabaseException e2) {
			LOG.error("Error while fetching list of users: ",e2);
			OptionPane.showMessageDialog(this.mParentWindow.getLayeredPane(), "Inhibit", "Error", "Exception occured ", OptionPane.OPTION_OK);
		}
		
		
		// If fetching fails or returns no users, allUser is null or empty, and the combo gets a
		// single blank entry.
		if(allUser!=null && !allUser.isEmpty()){
			userList = new ComboBox(allUser.toArray());
		}else{
			// no users available: offer a single empty entry
			userList= new ComboBox(new String[]{""});
		}
		// The combo is editable, so the owner may be any typed text; checkForValidUser below
		// checks it after OK.
		userList.setEditable(true);
    	userList.getEditor().getEditorComponent().addKeyListener(new ComboBoxKeyAdapter(userList,allUser));
    	userList.setPreferredSize(new Dimension(120, 20));
    	userList.setSelectedItem(loggedInUser);
    	//customized panel containing memo and estimation fields
    	
    	Panel joinPanel=createJoinPanel(lTextArea);
		
		int lResult = OptionPane.showDialog(this, LanguageManager2.getString("fabgui.CancelInhibitPanel.Dialog.0001"),
											joinPanel,
											OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
		
		// OPTION_CANCEL is the dialog result that cancels; the memo stays empty and nothing else is validated.
		if (lResult == OptionPane.OPTION_CANCEL)
		{
			return bret;
		}	
		// Reads the owner before validation. The user check runs even when the memo is empty.
		String owner = userList.getSelectedItem().toString();
		String errorMsg = "";
		
		if (lTextArea.getText().trim().length() > 0)
		{
			this.mClaimMemoCreate = lTextArea.getText().trim();
			bret = true;
		}
		else
			errorMsg = LanguageManager2.getString("fabgui.INHB.Label.0001")+"\n";
		
		
		try {
			boolean success = this.mParentWindow.getInhibitIfc().checkForValidUser(owner);
			if(!success)
				errorMsg = LanguageManager2.getString("fabgui.INHB.Error.0009");
			
		} catch (UIException e) {
			// If validation throws, the owner is not rejected; only a missing memo can still fail
			// the check.
			LOG.error("Exception occured while validating user", e);
			this.mParentWindow.setMessageText("Exception occured while validating user: "+CommonUtilities.getDeepestCause(e).getMessage());
		} catch (DatabaseException e) {
			LOG.error("Exception occured while validating user", e);
			this.mParentWindow.setMessageText("Exception occured while validating user: "+CommonUtilities.getDeepestCause(e).getMessage());
		}
		
		// Any error message forces false, even when a memo was entered.
		if(errorMsg!=null && !errorMsg.isEmpty()) {
			bret = false;
			OptionPane.showMessageDialog(this,LanguageManager2.getString("fabgui.INHB.Error.0001"), "Error", errorMsg, OptionPane.OPTION_OK); 
		}
		
		return bret;
	}

	/**
	 * The estimated release date and time fields are reused on every call, so their values carry
	 * over between dialogs. Swing moves each field into the new panel when it is added.
	 */
	private Panel createJoinPanel(CodeTextArea lTextArea) {
		
		MyLabelInput inhibitOwner= new MyLabelInput("fabgui.CreateInhibitPanel.Label.0008",userList);
		
		MyLabelInput lClaimMemoPanel= new MyLabelInput(LanguageManager2.getString("fabgui.INHB.Label.0001"),
				new ScrollPane(lTextArea,true));
		Panel lOwnerEstimaionDatePanel= new Panel();
		MigLayout migLayout = new MigLayout("wrap", "[][]", "");
		lOwnerEstimaionDatePanel.setLayout(migLayout);
		lOwnerEstimaionDatePanel.add(inhibitOwner);
		
		Panel estimateDateAndTime= new Panel();
		MigLayout mlUpdate = new MigLayout("wrap", "[][]", "");
		estimateDateAndTime.setLayout(mlUpdate);
		estimateDateAndTime.add(this.mEstimatedReleaseDate);
		estimateDateAndTime.add(this.mEstimatedReleaseTime);	
		mEstimatedDateAndTime = new MyLabelInput("fabgui.CreateInhibitPanel.Label.0009",estimateDateAndTime);	
		lOwnerEstimaionDatePanel.add(mEstimatedDateAndTime);
		
		Panel joinPanel = new Panel();
		joinPanel.add(lClaimMemoPanel,BorderLayout.NORTH);
		joinPanel.add(lOwnerEstimaionDatePanel,BorderLayout.SOUTH);
		return joinPanel;
	}

	private void getSubLotTypes() {

		try {
			// On failure the previous list is kept, which starts as an empty list, so
			// refreshSubLotTable then shows the old rows or none.
			this.mvecSubLotList = this.mParentWindow.getInhibitIfc().getSubLotList();
		} catch (Exception e) {

			LOG.error("Error by calling MDS Request", CommonUtilities.getDeepestCause(e));
			this.mParentWindow.setMessageText("Exception: "+CommonUtilities.getDeepestCause(e).getMessage());
		}
	}

	private void doPerformCreateInhibits() {

		// check pre-conditions, e.g.
		// check selected relations... 		
		if(!checkCreatePreconditions(this.mParentWindow.isSelectedForCreate())) {

			return;
		}

		// Reached only after every check and the confirmation have passed. It passes the memo
		// typed in the dialog, not mCompleteMemoCreate.
		new ResultProgressPanel(this.mParentWindow, this.mClaimMemoCreate, this.mParentWindow.getToCreateInhibitList(), false);
	}

	public String getClaimMemo() {
		return mClaimMemoCreate;
	}

	public void setCompleteMemo(String memo) {

		mCompleteMemoCreate = memo;
	}
	
	private void rollUpEndTime() {
		
		SpinnerDateModel sdm=(SpinnerDateModel)this.mTimeTo.getModel();
		
		Calendar enddate=new GregorianCalendar();
		enddate.setTime(sdm.getDate());
		
		
		// roll changes the hour without carrying into the date, e.g. 23:40 becomes 00:00 of the
		// same day. The fields below truncate the time to the full hour.
		enddate.roll(Calendar.HOUR_OF_DAY,true);
		enddate.set(Calendar.MINUTE, 0);
		enddate.set(Calendar.SECOND, 0);
		enddate.set(Calendar.MILLISECOND, 0);
		
		sdm.setValue(enddate.getTime());
	}
	
	public MyTable getSubLotTable(){
		return mtheSubLotTable;
	}
	
	public CheckBox getmChckAll(){
		return mChckAll;
	}
	
	/**
	 * Callers can set this to false while they set mChckAll's state to match the rows, then set it
	 * back to true.
	 */
	public void setSelectEvent(boolean selectEvent){
		this.selectEvent=selectEvent;
	}
}
