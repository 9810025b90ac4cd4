/*
 * Builds the filter panel that inhibit list, history and overview screens use to collect search
 * criteria: text inputs, combos for module, work area, reason code, timeframe and history days,
 * and date/time pickers. The constructor loads the module list and reason codes through
 * IInhibitDataInterface, then builds the GUI from them, then reads a toolgroup parameter. If that
 * toolgroup has tools, their ids are joined with "|" into the equipment field and a search is
 * started on the event thread. Owning panels read the criteria through the getters and use the two
 * oneAttribIsSpecified checks to decide whether enough is filled in. Load errors are logged and
 * shown through the parent's setMessageText.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.DatabaseException;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.inhibit.util.MyLabelInput;
import com.jalderia.fabgui.utils.CommonUtilities;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

public class ListFilterPanel extends Panel implements InhibitConstants {

	
	private static final Logger LOG = Logger.getLogger (ListFilterPanel.class);
	
	/**
	 * Receives error messages and search requests; its runtime type also picks the name prefix and
	 * whether the timeframe combo is shown. Stays null when the no-argument constructor is used.
	 */
	private IInhibitPanel m_ParentPanel = null;
	private ComboBox m_cmbWorkArea = new ComboBox();
	private ComboBox m_cmbModules = new ComboBox();
	private ComboBox m_cmbInhReasonCodes = new ComboBox();
	private ComboBox m_cmbHistDays = new ComboBox();
	private ComboBox m_cmbTimeframe = new ComboBox();
	private TextField m_txtInhReasonDesc = new TextField("");
	/**
	 * Maps reason code to description; keys fill the reason-code combo and values feed the
	 * description field. Set to an empty map if loading fails.
	 */
	private Map<String, String> m_ReasonCodes = null;

	private MyLabelInput m_liEntity = new MyLabelInput("fabgui.INHB.Label.0004", "*");
	private MyLabelInput m_liModule = new MyLabelInput("fabgui.global.Label.0024", m_cmbModules);
	private MyLabelInput m_liPDId = new MyLabelInput("fabgui.ListFilterPanel.Label.0001", "*");
	private MyLabelInput m_liChamber = new MyLabelInput("fabgui.INHB.Label.0005", "*");
	private MyLabelInput m_liReticle = new MyLabelInput("fabgui.ListFilterPanel.Label.0002", "*");
	private MyLabelInput m_liRecipe = new MyLabelInput("fabgui.global.Label.0025", "*");
	private MyLabelInput m_liUser = new MyLabelInput("fabgui.INHB.Label.0006", "*");
	private MyLabelInput m_liInhReCode = new MyLabelInput("fabgui.ListFilterPanel.Label.0003",	m_cmbInhReasonCodes);
	private MyLabelInput m_liInhReDesc = new MyLabelInput("fabgui.ListFilterPanel.Label.0004", m_txtInhReasonDesc);
	private MyLabelInput m_liWorkArea = new MyLabelInput("fabgui.RecipeMatrixFilterPanel.Label.0002", m_cmbWorkArea);
	private MyLabelInput m_liHistDays = new MyLabelInput("fabgui.ListFilterPanel.Label.0006", m_cmbHistDays);
	private MyLabelInput m_liTimeframe= new MyLabelInput("Timeframe", m_cmbTimeframe);
	/**
	 * The four time wrappers are created only in getTimePanel and stay null until it runs; the
	 * timestamp getters read their dates from them.
	 */
	private MyLabelInput m_liTimeFromActive = null;
	private MyLabelInput m_liTimeToActive = null;
	private MyLabelInput m_liTimeFrom = null;
	private MyLabelInput m_liTimeTo = null;
	
	private MyLabelInput m_liProdGroup = new MyLabelInput("fabgui.ListFilterPanel.Label.0007", "*");
	private MyLabelInput m_liFixtureGroup = new MyLabelInput("fabgui.ListFilterPanel.Label.0008", "*");
	private MyLabelInput m_liFixture = new MyLabelInput("fabgui.ListFilterPanel.Label.0009", "*");
	
	/**
	 * Each checkbox decides whether its matching timestamp getter returns a formatted date or an
	 * empty string.
	 */
	private CheckBox m_chckFromActive = new CheckBox();
	private CheckBox m_chckToActive = new CheckBox();
	private CheckBox m_chckFrom = new CheckBox ();
	private CheckBox m_chckTo = new CheckBox ();
	private DateField m_DateFromActive = new DateField ();
	private DateField m_DateToActive = new DateField ();
	private DateField m_DateFrom = new DateField ();
	private DateField m_DateTo = new DateField ();
	/**
	 * Date-model spinners whose editors are switched to an HH:mm:ss pattern in createGUI, so they
	 * show only the time of day.
	 */
	private Spinner m_TimeFromActive = new Spinner (new SpinnerDateModel());
	private Spinner m_TimeToActive = new Spinner (new SpinnerDateModel());
	private Spinner m_TimeFrom = new Spinner (new SpinnerDateModel());
	private Spinner m_TimeTo = new Spinner (new SpinnerDateModel());
	
	/**
	 * After a successful load this field holds whatever list the interface returned, not this
	 * wrapper; the wrapper stays only when loading fails.
	 */
	private List<String> m_vecModuleList = Collections.synchronizedList(new ArrayList()); 
	/**
	 * Prefix for component names; switched to "INHHIST_" for a HistoryPanel parent, and
	 * getTimePanel fills the time row only for that prefix.
	 */
	private String m_domain = "INHLIST_";
	private IInhibitDataInterface m_InhibitIfc;
	/**
	 * True until setToolgroup runs; the constructor is the only caller of setToolgroup, so the
	 * check there always passes.
	 */
	private boolean initial = true;
	/**
	 * Joins tool ids in setToolgroup and splits them in getEquipments; the split escapes it
	 * because "|" means alternation in a regular expression.
	 */
	private static String TOOL_SEPERATOR = "|";
	
	/**
	 * Timeframe choices; index 0, the "*" entry, is selected in createGUI.
	 */
	private String[] frames = {"*", "30 min", "1 h", "2 h", "6 h", "12 h", "24 h"};

	private final MyLabelInput mLiProduct = new MyLabelInput("fabgui.ListFilterPanel.Label.0010", "*");
	private final MyLabelInput mLiRoute = new MyLabelInput("fabgui.ListFilterPanel.Label.0011", "*");
	private final MyLabelInput mLiOperationNumber = new MyLabelInput("fabgui.ListFilterPanel.Label.0012", "*");
	private final MyLabelInput mLiReticleGroup = new MyLabelInput("fabgui.ListFilterPanel.Label.0013", "*");
	private final MyLabelInput mLiTechnology = new MyLabelInput("fabgui.ListFilterPanel.Label.0014", "*");
	private final MyLabelInput mLiLogicalRecipe = new MyLabelInput("fabgui.ListFilterPanel.Label.0015", "*");

    // Begin of constructor

    public ListFilterPanel(IInhibitPanel parent, IInhibitDataInterface inhibitifc, Button searchButton) {
        // The parent is stored first because getModuleListFromDB and getReasonCodes report
        // failures through m_ParentPanel.
        m_ParentPanel=parent;
        if (parent instanceof HistoryPanel) m_domain="INHHIST_";
        m_InhibitIfc=inhibitifc;
        // The module list and the reason codes have to be loaded before createGUI, which fills the
        // combos from m_vecModuleList and m_ReasonCodes. If getReasonCodes fails, m_ReasonCodes
        // is left empty, so the reason-code combo only holds "*".
        getModuleListFromDB();
        getReasonCodes();
        createGUI(searchButton);

        // Runs after createGUI because it writes into the equipment field and can trigger a search
        // that reads the finished filter.
        if (initial) setToolgroup(parent);

        }


    // End of constructor
	
	public ListFilterPanel() {
		
	}

	/**
	 * Names and sizes every input, fills the timeframe, reason-code, module, history-days and
	 * work-area combos, lays the inputs out in an eight-column grid and makes Enter in any text
	 * filter start the search.
	 */
	private void createGUI(Button searchButton) {
		

		// Sets the component names
		Utilities.decorateComponent(this.m_DateFromActive);
		Utilities.decorateComponent(this.m_DateToActive);
		Utilities.decorateComponent(this.m_DateFrom);
		Utilities.decorateComponent(this.m_DateTo);
		this.m_liEntity.getComponent().setName(m_domain + "TFEquipment");
		this.m_liRecipe.getComponent().setName(m_domain + "TFRecipe");
		this.m_liChamber.getComponent().setName(m_domain + "TFChamber");
		this.m_liReticle.getComponent().setName(m_domain + "TFReticle");
		this.m_liPDId.getComponent().setName(m_domain + "TFProcessDef");
		this.m_liUser.getComponent().setName(m_domain + "TFUser");
		this.m_liModule.getComponent().setName(m_domain + "CBOModule");
		this.m_liWorkArea.getComponent().setName(m_domain + "CBOFacility");
		this.m_liInhReCode.getComponent().setName(m_domain + "CBOReasonCode");
		this.m_liHistDays.getComponent().setName(m_domain + "CBOHistoryDays");
		// The timeframe combo is given the same name suffix as the history-days combo.
		this.m_liTimeframe.getComponent().setName(m_domain + "CBOHistoryDays");
		this.m_chckFromActive.setName("MATRIX_CheckStartTimeActive");
		this.m_DateFromActive.setPreferredSize(new Dimension(90, 20));
		this.m_TimeFromActive.setPreferredSize(new Dimension(90, 20));
		this.m_DateToActive.setPreferredSize(new Dimension(90, 20));
		this.m_TimeToActive.setPreferredSize(new Dimension(90, 20));
		this.m_TimeToActive.setEditor(new JSpinner.DateEditor(m_TimeToActive, "HH:mm:ss"));
		this.m_TimeFromActive.setEditor(new JSpinner.DateEditor(m_TimeFromActive, "HH:mm:ss"));
		this.m_TimeFromActive.setName("MATRIX_StartTimeSpinActive");
		this.m_chckFrom.setName("MATRIX_CheckStartTime");
		this.m_DateFrom.setPreferredSize(new Dimension(90, 20));
		this.m_TimeFrom.setPreferredSize(new Dimension(90, 20));
		this.m_DateTo.setPreferredSize(new Dimension(90, 20));
		this.m_TimeTo.setPreferredSize(new Dimension(90, 20));
		this.m_TimeTo.setEditor(new JSpinner.DateEditor(m_TimeTo, "HH:mm:ss"));
		this.m_TimeFrom.setEditor(new JSpinner.DateEditor(m_TimeFrom, "HH:mm:ss"));
		this.m_TimeFrom.setName("MATRIX_StartTimeSpin");
		this.m_liEntity.setPreferredSize(new Dimension(120, 35));
		this.m_liModule.setPreferredSize(new Dimension(120, 35));
		this.m_liPDId.setPreferredSize(new Dimension(120, 35));
		this.m_liChamber.setPreferredSize(new Dimension(120, 35));
		this.m_liReticle.setPreferredSize(new Dimension(120, 35));
		this.m_liRecipe.setPreferredSize(new Dimension(120, 35));
		this.m_liUser.setPreferredSize(new Dimension(120, 35));
		this.m_liInhReCode.setPreferredSize(new Dimension(120, 35));
		this.m_liInhReDesc.setPreferredSize(new Dimension(240, 35));
		this.m_liWorkArea.setPreferredSize(new Dimension(120, 35));
		this.m_liHistDays.setPreferredSize(new Dimension(80, 35));
		this.m_liTimeframe.setPreferredSize(new Dimension(120, 35));
		this.m_liProdGroup.setPreferredSize(new Dimension(120, 35));
		this.m_liFixtureGroup.setPreferredSize(new Dimension(120, 35));
		this.m_liFixture.setPreferredSize(new Dimension(120, 35));
		// The description is display only; setReasonDescription fills it whenever the reason-code
		// selection changes.
		this.m_liInhReDesc.setEditable(false);
		this.m_liInhReDesc.setEnabled(false);
		
		this.mLiProduct.getComponent().setName(m_domain + "TFEquipment");
		this.mLiRoute.getComponent().setName(m_domain + "TFRecipe");
		this.mLiOperationNumber.getComponent().setName(m_domain + "TFChamber");
		this.mLiReticleGroup.getComponent().setName(m_domain + "TFReticle");
		this.mLiTechnology.getComponent().setName(m_domain + "TFProcessDef");
		this.mLiLogicalRecipe.getComponent().setName(m_domain + "TFUser");
		this.mLiProduct.setPreferredSize(new Dimension(120, 35));
		this.mLiRoute.setPreferredSize(new Dimension(120, 35));
		this.mLiOperationNumber.setPreferredSize(new Dimension(120, 35));
		this.mLiReticleGroup.setPreferredSize(new Dimension(120, 35));
		this.mLiTechnology.setPreferredSize(new Dimension(120, 35));
		this.mLiLogicalRecipe.setPreferredSize(new Dimension(120, 35));
				

		for (String s : this.frames) {
			m_cmbTimeframe.addItem(s);
		}
		m_cmbTimeframe.setSelectedIndex(0);
		
		// ReasonCodes
		m_cmbInhReasonCodes.addItem("*");
		// Codes are added after "*" and sorted ascending, so the wildcard always stays the first
		// entry.
		String[] codes= getSortedReasonCodes();
		for (int i=0; i<codes.length; i++)
			m_cmbInhReasonCodes.addItem(codes[i]);
		// Shows the description for the current selection, which is "*" at this point and has a
		// description only if the map holds that key.
		setReasonDescription();
		m_cmbInhReasonCodes.addActionListener(new UIAction () {
			public void onAction (ActionEvent e) {
				setReasonDescription();
			}
		});
		
		// Module
		m_cmbModules.addItem("*");
		// Holds the list's lock for the whole loop so size and get stay consistent while items are
		// copied into the combo.
		synchronized (m_vecModuleList) {
			for (int i=0;i<m_vecModuleList.size(); i++)
				m_cmbModules.addItem(m_vecModuleList.get(i));
		}
		
		// Historydays
		String[] tmp = { "30", "60", "100", "Full" };
		for (int i=0; i<tmp.length; i++)
			m_cmbHistDays.addItem(tmp[i]);
		// Index 2 selects "100" from the four history-day choices.
		m_cmbHistDays.setSelectedIndex(2);
		
		// Fills the work-area combo from the interface; on failure it holds only "*".
		setLocation();
		
		// Build the dialog
		MigLayout ml = new MigLayout ("wrap", "[][][][][][][][]","");
		setLayout (ml);
		setStyle(new StyleID("GUI.Style.AreaPanel"));
		
		add (m_liEntity);
		add (m_liChamber);
		add (m_liWorkArea);
		add (mLiTechnology);
		add (m_liProdGroup);
		add (mLiProduct);
		add (mLiReticleGroup);
		add (m_liReticle);
		add (mLiRoute);
		add (m_liPDId);
		add (mLiOperationNumber);
		add (m_liRecipe);
		add(mLiLogicalRecipe);
		add(m_liFixtureGroup);
		// For other parents the fixture input ends row two with an explicit wrap, leaving the
		// eighth cell empty.
		if(m_ParentPanel instanceof OverviewPanel){
			add(m_liFixture);
			add(m_liTimeframe,"wrap");
		}else{
			add(m_liFixture,"wrap");
		}
		add (m_liUser);
		add (m_liInhReCode);
		// The description spans two cells because it is twice as wide as the other inputs, and the
		// wrap ends the row after three inputs.
		add (m_liInhReDesc,"wrap, span 2");
		// The time panel spans all eight columns; it is empty unless the prefix is "INHHIST_".
		add(getTimePanel(), "span 8");

		// Only the text inputs are registered; addActionListener ignores any input whose component
		// is not a JTextField, such as the combo-based ones.
		this.addActionListener(m_liEntity,searchButton);
		this.addActionListener(m_liChamber,searchButton);
		this.addActionListener(m_liPDId,searchButton);
		this.addActionListener(m_liReticle,searchButton);
		this.addActionListener(m_liRecipe,searchButton);
		this.addActionListener(m_liUser,searchButton);
		this.addActionListener(m_liProdGroup,searchButton);
		this.addActionListener(m_liFixtureGroup,searchButton);
		this.addActionListener(m_liFixture,searchButton);
		this.addActionListener(mLiProduct,searchButton);
		this.addActionListener(mLiRoute,searchButton);
		this.addActionListener(mLiOperationNumber,searchButton);
		this.addActionListener(mLiReticleGroup,searchButton);
		this.addActionListener(mLiTechnology,searchButton);
		this.addActionListener(mLiLogicalRecipe,searchButton);
	}
	
	/**
	 * Registers a listener that, on an action event from the text field, calls
	 * searchButton.doClick, which runs the button's own action just as a mouse click would.
	 */
	private void addActionListener(LabeledInput labeledInput, final Button searchButton) {
		// Pressing Enter in a text field triggers the search
		if (!(labeledInput.getComponent() instanceof JTextField)) {
			// Non-text components are skipped so the cast below cannot fail.
			return;
		}

		JTextField textField = (JTextField) labeledInput.getComponent();
		textField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				searchButton.doClick();
			}
		});
	}

	
	/**
	 * Builds four sub-panels, each holding a checkbox, a date field and a time spinner, wraps them
	 * in labeled inputs stored in the m_liTime fields and presets both start dates. Calling it
	 * again replaces those four fields with new wrappers.
	 */
	public Panel getTimePanel () {
		Panel pTime = new Panel(false);
		Panel pFromActive = new Panel(false);
		Panel pToActive = new Panel(false);
		Panel pFrom = new Panel (false);
		Panel pTo = new Panel (false);
		// Each of the four sub-panels gets its own MigLayout instance with the same constraints.
		MigLayout mltime1 = new MigLayout ("wrap, insets 2 2 2 2", "[][][]","");
		
		// Example: run on some day, both start-date fields show the same calendar day one year
		// earlier; the end dates and all spinners keep their own initial values.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// This subtracts one year from the current date.
		cal.add(Calendar.YEAR, -1);
		m_DateFromActive.setValue(cal.getTime());
		m_DateFrom.setValue(cal.getTime());
		
		pFromActive.setLayout (mltime1);
		pFromActive.add (m_chckFromActive);
		pFromActive.add (m_DateFromActive);
		pFromActive.add (m_TimeFromActive);
		m_liTimeFromActive = new MyLabelInput ("fabgui.CreateInhibitPanel.Label.0004", pFromActive);

		pToActive.setLayout (new MigLayout ("wrap, insets 2 2 2 2", "[][][]",""));
		pToActive.add(m_chckToActive);
		pToActive.add (m_DateToActive);
		pToActive.add (m_TimeToActive);
		m_liTimeToActive = new MyLabelInput ("fabgui.CreateInhibitPanel.Label.0007", pToActive);

		
		pFrom.setLayout (new MigLayout ("wrap, insets 2 2 2 2", "[][][]",""));
		pFrom.add (m_chckFrom);
		pFrom.add (m_DateFrom);
		pFrom.add (m_TimeFrom);
		m_liTimeFrom = new MyLabelInput ("fabgui.CreateInhibitPanel.Label.0005", pFrom);
		
		pTo.setLayout (new MigLayout ("wrap, insets 2 2 2 2", "[][][]",""));
		pTo.add (m_chckTo);
		pTo.add (m_DateTo);
		pTo.add (m_TimeTo);
		m_liTimeTo = new MyLabelInput ("fabgui.CreateInhibitPanel.Label.0006", pTo);
		
		// Five columns with gaps of 5 within each from/to pair and 25 between groups, so the
		// active pair, the plain pair and history days form three visual groups; "wrap" closes the
		// row after exactly those five cells.
		pTime.setLayout (new MigLayout ("wrap", "0[]5[]25[]5[]25[]", ""));
		
		// For the list prefix nothing is added, so the dates and history days are never shown
		// there.
		if (m_domain.equals("INHHIST_")) {
			pTime.add (m_liTimeFromActive);
			pTime.add (m_liTimeToActive);
			pTime.add (m_liTimeFrom);
			pTime.add (m_liTimeTo);
			pTime.add (m_liHistDays);
		}
		
		return pTime;
	
		
	}
	
	/**
	 * Sets the location filter combobox content
	 */
	private void setLocation() {
		// Cleared first so a repeated call does not duplicate entries; "*" is re-added as the
		// first choice.
		m_cmbWorkArea.removeAllItems();
		m_cmbWorkArea.addItem("*");
		try {
			// Results are copied into an array and sorted ascending before being added after "*".
			// A null result makes the for-each throw, which the catch below turns into a logged
			// error and a message.
			List<String> locations= m_InhibitIfc.getLocationsOfModuleAndFac("*", "ALL");
			List<String> tmp = Collections.synchronizedList (new ArrayList());									
			for (String  l_loc : locations) tmp.add (l_loc);
			 String[] arr = tmp.toArray(new String[tmp.size ()]);
			 Arrays.sort(arr);
			 for (int i=0; i<arr.length; i++)
				 m_cmbWorkArea.addItem(arr[i]);
				
		} catch (Exception e) {
			// Logs and shows the innermost cause so the user sees the underlying error text rather
			// than a wrapper exception.
			LOG.error("Error by calling Location Service", CommonUtilities.getDeepestCause (e));
			this.m_ParentPanel.setMessageText(LanguageManager2.getString("fabgui.global.0026") +
					CommonUtilities.getDeepestCause(e).getMessage());		
		}
	}
	
	
	
	/**
	 * Returns true if at least one filter is specific enough for a list search: any short text
	 * filter without "*", a fixture or product-group filter of three or more characters, or a
	 * chosen reason code.
	 */
	protected boolean oneAttribIsSpecified() {
		boolean enableSelectAllCheckBox = false;
		if(  inhibitSearchWithMinOneCharacters() ||
			    inhibitSearchWithMinThreeCharacters() ||
			       inhibitSearchWithoutWildCard()){
			enableSelectAllCheckBox = true;
		}
		return enableSelectAllCheckBox;
	}
	
	private boolean inhibitSearchWithoutWildCard(){
		boolean flag = false;
	    
		// Any selection other than "*" counts as a concrete reason code.
		if(!m_cmbInhReasonCodes.getSelectedItem().equals("*")){
			flag = true;
		}
		return flag;
	}
	
	private boolean inhibitSearchWithMinThreeCharacters(){
		boolean flag = false;
		// Each of the three fields needs no "*" and more than two characters after trimming; " ABC
		// " passes while "AB" and "AB*X" fail.
		if ( m_liFixture.getText().indexOf("*") == -1 &&  m_liFixture.getText().trim().length() > 2 ) {
			flag=true;
		}
		if ( m_liFixtureGroup.getText().indexOf("*") == -1 &&  m_liFixtureGroup.getText().trim().length() > 2 ) {
			flag=true;
		}
		if ( m_liProdGroup.getText().indexOf("*") == -1 &&  m_liProdGroup.getText().trim().length() > 2 ) {
			flag=true;
		}
				
		return flag;
	}
	
	private boolean inhibitSearchWithMinOneCharacters(){
		boolean flag = false;
				    
		// Length is checked untrimmed, so a single space without "*" already counts; work area and
		// module are not considered.
		if ( m_liEntity.getText().indexOf("*") == -1 && m_liEntity.getText().length()>0 ) flag=true;
		if ( m_liPDId.getText().indexOf("*") == -1 && m_liPDId.getText().length()>0 ) flag=true;
		if ( m_liRecipe.getText().indexOf("*") == -1 && m_liRecipe.getText().length()>0 ) flag=true;
		if ( m_liReticle.getText().indexOf("*") == -1 && m_liReticle.getText().length()>0 ) flag=true;
		if ( m_liUser.getText().indexOf("*") == -1 && m_liUser.getText().length()>0 ) flag=true;
		if ( m_liChamber.getText().indexOf("*") == -1 && m_liChamber.getText().length()>0 ) flag=true;
		if ( mLiProduct.getText().indexOf("*") == -1 && mLiProduct.getText().length()>0 ) flag=true;
		if ( mLiRoute.getText().indexOf("*") == -1 && mLiRoute.getText().length()>0 ) flag=true;
		if ( mLiOperationNumber.getText().indexOf("*") == -1 && mLiOperationNumber.getText().length()>0 ) flag=true;
		if ( mLiReticleGroup.getText().indexOf("*") == -1 && mLiReticleGroup.getText().length()>0 ) flag=true;
		if ( mLiTechnology.getText().indexOf("*") == -1 && mLiTechnology.getText().length()>0 ) flag=true;
		if ( mLiLogicalRecipe.getText().indexOf("*") == -1 && mLiLogicalRecipe.getText().length()>0 ) flag=true;
		return flag;
	}
	
	/**
	 * Stricter check for history searches: longer text filters, a chamber of three or more
	 * characters, or the fixture/product-group rule; unlike the list check, a chosen reason code
	 * does not count here.
	 */
	protected boolean oneAttribIsSpecifiedForHistory() {
		boolean historySearchPerform = false;
		if (inhibitSearchWithMinFourCharacters() || inhibitHistSearchForChamberWithoutWildCard() || inhibitSearchWithMinThreeCharacters()) {
			historySearchPerform = true;
		}
		return historySearchPerform;
	}
	
	private boolean inhibitHistSearchForChamberWithoutWildCard(){
		boolean flag = false;
		// Example: chamber "CH1" passes, "CH" and "CH*" fail.
		if ( m_liChamber.getText().indexOf("*") == -1 &&  m_liChamber.getText().trim().length() > 2 ) {
			flag=true;
		}
		return flag;
	}
	
	private boolean inhibitSearchWithMinFourCharacters() {
		boolean flag = false;
		// Equipment may contain "*" as long as the first one is at position 3 or later: "ABC*"
		// passes (index 3, length 4), "AB*CD" fails (index 2), "*ABCD" fails.
		if ( m_liEntity.getText().trim().length() > 3 &&
				(m_liEntity.getText().indexOf("*") == -1 || m_liEntity.getText().indexOf("*") >= 3 )) {
			flag=true;
		}
		
		// The next four fields need more than three trimmed characters and no "*"; the remaining
		// ones below check length without trimming.
		if ( m_liPDId.getText().indexOf("*") == -1 && m_liPDId.getText().trim().length() > 3) {
			flag=true;
		}
		
		if ( m_liRecipe.getText().indexOf("*") == -1 && m_liRecipe.getText().trim().length() > 3) {
			flag=true;
		}
		
		if ( m_liReticle.getText().indexOf("*") == -1 && m_liReticle.getText().trim().length() > 3) {
			flag=true;
		}
		
		if ( m_liUser.getText().indexOf("*") == -1 && m_liUser.getText().trim().length() > 3) {
			flag=true;
		}
		
		if ( mLiProduct.getText().indexOf("*") == -1 && mLiProduct.getText().length()>3 ) {
			flag=true;
		}
		
		if ( mLiRoute.getText().indexOf("*") == -1 && mLiRoute.getText().length()>3 ) {
			flag=true;
		}
		
		if ( mLiOperationNumber.getText().indexOf("*") == -1 && mLiOperationNumber.getText().length()>3 ) {
			flag=true;
		}
		
		if ( mLiReticleGroup.getText().indexOf("*") == -1 && mLiReticleGroup.getText().length()>3 ) {
			flag=true;
		}
		if ( mLiTechnology.getText().indexOf("*") == -1 && mLiTechnology.getText().length()>3 ) {
			flag=true;
		}
		if ( mLiLogicalRecipe.getText().indexOf("*") == -1 && mLiLogicalRecipe.getText().length()>3 ) {
			flag=true;
		}
		
			
		return flag;
	}

	private void getReasonCodes() {
        try {
            m_ReasonCodes=m_InhibitIfc.getReasonCodes();
        } catch (Exception e) {
            // The empty map keeps getSortedReasonCodes and setReasonDescription working after a
            // failed load; it cannot be added to.
            m_ReasonCodes = Collections.emptyMap();
            LOG.error("Exception while getSortedReasonCodes ", CommonUtilities.getDeepestCause (e));
            m_ParentPanel.setMessageText("Exception: " + CommonUtilities.getDeepestCause (e).getMessage());
        }
    }

    /**
     * Copies the keys into an array sized to the map and sorts them in natural String order; an
     * empty map yields an empty array.
     */
    public String[] getSortedReasonCodes() {
        String[] sikeys;
        int i = 0;
        
        sikeys = new String[m_ReasonCodes.size ()];
        
        Iterator<String> it = (Iterator) m_ReasonCodes.keySet ().iterator ();
        
        while (it.hasNext ()) {
            sikeys[i] = it.next ();
            ++i;
        }
        
        java.util.Arrays.sort(sikeys);
        return sikeys;
        
    }
    
    private void setReasonDescription() {
    	// Returns null when the selected code is not a key, for example "*" in a map without that
    	// entry.
    	String desc= m_ReasonCodes.get ((String) m_cmbInhReasonCodes.getSelectedItem());
        m_txtInhReasonDesc.setText(desc);
    }
    
    private void getModuleListFromDB() {
        // Starts with an empty list so a failed load leaves createGUI with only the "*" module
        // choice.
        m_vecModuleList = Collections.synchronizedList (new ArrayList());
        
        try {
            m_vecModuleList=m_InhibitIfc.getModuleList();
        } catch (UIException ue) {
            LOG.error("Error by calling MDS Request", ue);
            m_ParentPanel.setMessageText("UIException: " + ue.getMessage());
        } catch (DatabaseException e) {
            LOG.error("Error by calling MDS Request", e);
            m_ParentPanel.setMessageText("DatabaseException: " + e.getMessage());
        }
    }
	
    /**
     * Returns the field itself, so callers see the same list object the panel uses.
     */
    public List<String> getModuleList () {
        return m_vecModuleList;
    }

    // Getters
    
    public String getReasonDesc(String reasoncode) {
    	return m_liInhReCode.getText();
    }

    public String getModule(){
    	return 	m_liModule.getText();
    }
    
    public String getPDId(){
    	return 	m_liPDId.getText();
    }
    
    public String getChamber(){
    	return 	m_liChamber.getText();
    }
    
    public String getUser(){
    	return 	m_liUser.getText();
    }
    
    public String getRecipe(){
    	return 	m_liRecipe.getText();
    }
    
    public String getReticle(){
    	return 	m_liReticle.getText();
    }
    
    public String getEquipment(){
    	return 	m_liEntity.getText();
    }
    
    public String[] getEquipments(){
    	// Example: "T1|T2" gives {"T1","T2"}, "*" gives {"*"}; String.split drops trailing empty
    	// strings, so "T1|" gives {"T1"}.
    	return 	m_liEntity.getText().split("\\" + TOOL_SEPERATOR);
    }
    
    public String getReasonCode(){
    	return 	m_cmbInhReasonCodes.getSelectedItem().toString();
    }
    public String getWorkArea(){
    	return 	m_liWorkArea.getText();
    }
    
    public String getHistDays(){
    	return 	m_liHistDays.getText();
    }
    
    private String formatDate (Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the time part uses
        // dots, so 2:05:09 pm becomes "14.05.09".
        SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH.mm.ss");
        return df.format (date);
    }
    
    public String getTimeframe(){
    	return 	m_liTimeframe.getText();
    }
    
    public String getProdGroup(){
    	return 	m_liProdGroup.getText();
    }
    
    public String getFixtureGroup(){
    	return 	m_liFixtureGroup.getText();
    }
    
    public String getFixture(){
    	return 	m_liFixture.getText();
    }

    /**
     * Returns an empty string when the box is unchecked; otherwise it needs getTimePanel to have
     * created the wrapper first.
     */
    public String getActiveEndTimeStamp () {
        if  (m_chckToActive.isSelected ())
            return formatDate (this.m_liTimeToActive.getDate ());
        return "";
    }
    
    public String getActiveStartTimeStamp () {
        if (m_chckFromActive.isSelected ())
            return formatDate (this.m_liTimeFromActive.getDate ());
        return "";
    }
    
    public String getEndTimeStamp () {
        if (m_chckTo.isSelected ())
            return formatDate (this.m_liTimeTo.getDate ());
        return "";
    }
    
    public String getStartTimeStamp () {
        if (m_chckFrom.isSelected ())
            return formatDate (this.m_liTimeFrom.getDate ());
        return "";
    }
    
    /**
     * A chosen reason code is enough; otherwise only a reticle filter starting with "*" returns
     * false, since indexOf <= 0 and != -1 means index 0. "*ABC" gives false, "AB*" and "ABC" give
     * true.
     */
    public boolean filterSetOptimalForHistory(){
    	if (!m_cmbInhReasonCodes.getSelectedItem().equals("*")) {
            return true;
        }
        else if (m_liReticle.getText().indexOf("*") <= 0 && m_liReticle.getText().indexOf("*") != -1) {
            return false;
        }
        else {
            return true;
        }
    }
    
    public String getProduct(){
		return this.mLiProduct.getText();
	}
	
	public String getRoute(){
		return this.mLiRoute.getText();
	}
	
	public String getOperationNumber(){
		return this.mLiOperationNumber.getText();
	}
	
	public String getReticleGroup(){
		return this.mLiReticleGroup.getText();
	}
	
	public String getTechnology(){
		return this.mLiTechnology.getText();
	}
	
	public String getLogicalRecipe(){
		return this.mLiLogicalRecipe.getText();
	}
    
    // Setters
    
    public void setChamber(String chamber) {
    	m_liChamber.setText(chamber);
    }

    public void setRecipe(String recipe) {
    	m_liRecipe.setText(recipe);
    }

    public void setEquipment(String equipment) {
    	m_liEntity.setText(equipment);
    }
    
    public void setReasoncode (String rsc) {
        m_liInhReCode.setText(rsc);
    }
    
    public void setProduct(String product) {
		this.mLiProduct.setText(product);
	}

	public void setRoute(String route) {
		this.mLiRoute.setText(route);
	}

	public void setOperationNumber(String operationNumber) {
		this.mLiOperationNumber.setText(operationNumber);
	}

	public void setReticalGroup(String reticalGroup) {
		this.mLiReticleGroup.setText(reticalGroup);
	}
	
	public void setTechnology(String technology) {
		this.mLiTechnology.setText(technology);
	}

	public void setLogicalRecipe(String logicalRecipe) {
		this.mLiLogicalRecipe.setText(logicalRecipe);
	}
	
    //Reset filter settings to default
    
    public void resetFilter () {
    	m_liEntity.setText("*");
    	m_liChamber.setText("*");
    	m_liRecipe.setText("*");
    	m_liReticle.setText("*");
    	m_liInhReCode.setText("*");
    	m_liFixture.setText("*");
    	m_liFixtureGroup.setText("*");
    	m_liProdGroup.setText("*");
    	m_liWorkArea.setText("*");
    	m_liModule.setText("*");
    	m_liUser.setText("*");
    	m_liPDId.setText("*");
    	mLiProduct.setText("*");
    	mLiRoute.setText("*");
    	mLiOperationNumber.setText("*");
    	mLiReticleGroup.setText("*");
    	mLiTechnology.setText("*");
    	mLiLogicalRecipe.setText("*");
    	
    	
    	
    }

    
    /**
     * Reads the toolgroup parameter from the parent's plug-in interface; on UIException it reports
     * the innermost cause and returns null, so setToolgroup does nothing.
     */
    private String getToolgroup(IInhibitPanel parent) {
        try {
            return (String)parent.getPlugInIfc().getData("GUI.Param.Toolgroup", null);
        } catch (UIException ex) {
            LOG.error("Exception while getToolgroup", CommonUtilities.getDeepestCause (ex));
            m_ParentPanel.setMessageText("Exception: " + CommonUtilities.getDeepestCause (ex).getMessage());
            return null;
        }
    }
    
    
    private void setToolgroup(IInhibitPanel parent) {
        String toolgroup = getToolgroup(parent);
        // Cleared before the lookup, so the toolgroup is read at most once per panel even if the
        // lookup fails.
        initial = false;
        if (toolgroup != null) {
            try {
                final List<String> tools = this.m_InhibitIfc.getToolsFromUDATA(toolgroup);
                if (tools != null) {
                	// Final so the Runnable below can capture it; tools {"T1","T2","T3"} give
                	// "T1|T2|T3".
                	final StringBuilder toolIds = new StringBuilder("");
                	for (String t : tools) {
                		if(toolIds.length() > 0) {
                			toolIds.append(TOOL_SEPERATOR);
                		}
						toolIds.append(t);
					}
                	// An empty tool list sets no text and starts no search.
                	if (!tools.isEmpty()) {
                		// Queued on the event dispatch thread, so the text change and search run
                		// after the current event handling, including this constructor when it
                		// runs on that thread.
                		SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
                				m_liEntity.setText(toolIds.toString());
                				m_ParentPanel.doPerformSearch(true);
							}

                		});
                    }
                }
            } catch (UIException ex) {
                LOG.error("Exception while getToolsFromUDATA for "+toolgroup, CommonUtilities.getDeepestCause (ex));
                m_ParentPanel.setMessageText("Exception: " + CommonUtilities.getDeepestCause (ex).getMessage());
            }
        }
    }
}
