package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.locking.SchedLockIdent;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.action.ReloadStartPlanStore;
import com.jalderia.fabgui.scheduler_new.gui.table.CLockState;
import com.jalderia.fabgui.scheduler_new.service.locking.ISchedulerLockInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CInnerTraversalPolicy;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.rmi.ServerException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * This panel is used to display some starts information and select the entry,
 * on which the production scheduling of an amd week can be done.
 */
public class StartsPlanSelectionPanel extends Panel implements ISchedulerConstants {
	/**
	 *  The logging instance.
	 */
	private static final Logger log = Logger
			.getLogger(StartsPlanSelectionPanel.class);

	/**
	 * Window to control
	 */
	private final ILotStartWindow m_ControlWindow;

	private String m_LastReportRunDate;

	/**
	 *  The TabbedPane with one tab per workweek to be displayed.
	 */
	private TabbedPane        m_TabbedPane;

	/**
	 * Button for Lot Creation
	 */
	private final Button      m_BTNGenerateLots;

	/**
	 * Button for Development lot scheduling
	 */
	private final Button      m_BTNDevScheduling;

	/**
	 * Button for Reload DataList
	 */
	private final Button      m_BTNReloadList;

	/**
	 * Button for Product Request Cancel
	 */
	private final Button      m_BTNProductReqCancel;

	private CStartsplanInformationPanel l_InfoPanel;

	/**
	 *  This class can be used to display the information on the panel.
	 * 
	 */
	public class CStartsplanInformationPanel extends LabeledInput {
		/**
		 *  This holds a headline string that should be displayed bold in the first line of this labeled input. 
		 * 
		 */
		private String m_HeadLine;

		/**
		 *  A list of strings that will be displayed under the headline; one item in the list shall render into a single line in this panel.
		 */
		private LinkedList<String> m_Lines;

		/**
		 * The panel component to be used to display the information.
		 */
		private JTextPane m_TextArea;

		/**
		 * @param p_theLabel
		 */
		public CStartsplanInformationPanel(String p_theLabel) {
			super(p_theLabel);

			setOpaque(false);
		}

		/**
		 * The initialisier.
		 * 
		 * @see com.jalderia.fabgui.webgui.gui.style.LabeledInput#init(java.lang.String, javax.swing.JComponent)
		 */
		@Override
		protected void init(String p_theLabel, JComponent p_theComponent) {
			// The fields are initialized here and not in the constructor, because the superclass
			// constructor calls init before this subclass's own constructor body runs.
			m_HeadLine = "";

			m_Lines = new LinkedList<String>();

			m_TextArea = new JTextPane();

			m_TextArea.setBorder(new TitledBorder(""));

			m_TextArea.setEditable(false);

			StyledDocument l_Document = m_TextArea.getStyledDocument();

			Style defStyle = StyleContext.getDefaultStyleContext().getStyle(
					StyleContext.DEFAULT_STYLE);

			// bold font;
			Style headlineStyle = l_Document.addStyle("HEADLINE", defStyle);
			StyleConstants.setBold(headlineStyle, true);

			// The text pane is handed to the superclass as the input component, after its styles
			// are set up.
			super.init(p_theLabel, m_TextArea);
		}

		/**
		 * Rebuilds the text pane from the headline and the lines.
		 */
		public void updateText() {
			// clear the old stuff
			m_TextArea.setText("");

			StyledDocument l_Document = m_TextArea.getStyledDocument();

			try {
				// insert headline string.
				Style l_Style = l_Document.getStyle("HEADLINE");

				// A null or blank headline is skipped, so only the lines are shown.
				if (m_HeadLine != null && m_HeadLine.trim().length() > 0) {
					l_Document.insertString(l_Document.getLength(), m_HeadLine,
							l_Style);
				}

				// insert lines
				l_Style = StyleContext.getDefaultStyleContext().getStyle(
						StyleContext.DEFAULT_STYLE);

				// A newline is appended to every line but the last, so the pane never ends with an
				// empty trailing line.
				Iterator<String> l_Iter = m_Lines.iterator();

				while (l_Iter.hasNext()) {
					String l_CurrentLine = l_Iter.next();

					if (l_Iter.hasNext()) {
						l_CurrentLine += "\n";
					}

					l_Document
							.insertString(l_Document.getLength(),
									l_CurrentLine, l_Style);
				}
			} catch (BadLocationException p_Ex) {
				log.error("Error while inserting a string into the document.",
						p_Ex);
			}
		}

		/**
		 * Sets the content of the headline of this labeled input.
		 * @param p_HeadLine
		 */
		public void setHeadLine(String p_HeadLine) {
			this.m_HeadLine = p_HeadLine;

			updateText();
		}

		/**
		 * Sets the list of strings as lines for this labeled input
		 * @param p_Lines
		 */
		public void setLines(String[] p_Lines) {
			this.m_Lines.clear();

			// A null array throws here before the old lines are redrawn, but after they have been
			// cleared.
			this.m_Lines.addAll(Arrays.asList(p_Lines));

			updateText();
		}

		/**
		 * @see com.jalderia.fabgui.webgui.gui.style.LabeledInput#createLabel()
		 */
		@Override
		protected Label createLabel() {
			return new Label(); // use default label implementation.
		}
	}

	private final Hashtable<Integer, StartPlanTablePane> m_PanelHash;

	/**
	 * This constructor instantiates this panel together with all of its
	 * subcomponents and initialises them.
	 */
	public StartsPlanSelectionPanel(ILotStartWindow p_ParentWindow) {
		m_ControlWindow = p_ParentWindow;

		m_LastReportRunDate = LanguageManager2
				.getString("fabgui.SCHED.Error.0025");

		// Initialisation of the button panel

		m_BTNGenerateLots   = new Button();
		m_BTNReloadList     = new Button();
		m_BTNProductReqCancel = new Button();

		m_BTNDevScheduling    = new Button();			

		// initialisation of the panel hash.
		m_PanelHash = new Hashtable<Integer, StartPlanTablePane>();

		// Initialisation of the overall panel
		guiInit();
	}

	/**
	 * Initializes all fixed parameters of this panel
	 */
	private void guiInit() {
		// choose a meaningful title
		setBorder(new TitledBorder("fabgui.SCHEDNew.Titel.0009"));  

		// generate the tabbed pane
		m_TabbedPane = new TabbedPane();

		// layout: the tabbed pane fills the panel, the info and button row sits at the bottom
		MigLayout l_LayoutMgr = new MigLayout("fill", "[fill]",
				"[fill, grow][pref, bottom]");

		setLayout(l_LayoutMgr);

		// add the tabbed pane to the overall panel
		add(m_TabbedPane);

		// add the labeled input at the last row of the screen to display
		// the report run date.

		l_InfoPanel = new CStartsplanInformationPanel("fabgui.SCHED.Titel.0010");
		// A fixed width of 300lp keeps the info box the same size; the button panel shares the
		// same row and is pushed to the right edge.
		add(l_InfoPanel, "newline, split 2, left, width 300lp:300lp:300lp, grow");

		// create panel for buttons
		Panel l_ButtonPanel = new CButtonPanel(createButtons());
		l_ButtonPanel.setOpaque(false);
		add(l_ButtonPanel, "gapbefore related:inf, grow 0");
	}

	/**
	 * Updates the information field with the last report run date.
	 */
	public void updateInformationField() {
		// let the labeled input update its text field.
		l_InfoPanel
				.setLines(new String[] { MessageFormat.format("{0}: {1}",
						LanguageManager2.getString("fabgui.SCHED.Message.0037"),
						m_LastReportRunDate) });
	}

	public void deregisterKeyListener() {
	}

	public void registerKeyListener() {
	}

	/**
	 * Method createButtons
	 * 
	 * @return AbstractButton[]
	 */
	private AbstractButton[] createButtons() {
		Vector<Button> l_AbstractButtons = new Vector<Button>();

		m_BTNGenerateLots.setText("fabgui.SCHED.Message.0001", 0);
		m_BTNGenerateLots.setName("SelectionPanel:BTN:ProdSchedule");	

		// The tabbed pane's focus state drives the highlight of this button; each focus change
		// calls doUpdate so the highlight is redrawn.
		m_BTNGenerateLots.setActionListener(new UIAction() {
			boolean m_TableHasFocus = false;
			{
				m_TabbedPane.addFocusListener(new FocusAdapter() {

					public void focusGained(FocusEvent e) {
						m_TableHasFocus = true;
						m_BTNGenerateLots.doUpdate();
					}

					public void focusLost(FocusEvent e) {
						m_TableHasFocus = false;
						m_BTNGenerateLots.doUpdate();
					}
				});
			}

			protected void onAction(ActionEvent p_theData) throws UIException {
				showNewAttributesPanel();
			}

			public boolean isHighlighted() {
				if (m_TableHasFocus) {
					return true;
				}
				return false;
			}
		});
		// The button starts disabled and is enabled only by handleSelectionChanged once a visible
		// table has a selection.
		m_BTNGenerateLots.setEnabled(false); // by default the button is not active
		
		// This button is created and configured but is not added to the returned button array, so
		// it never appears in the button panel.
		final Button l_btnLock = new Button("Lock", new UIAction(){
			protected void onAction(ActionEvent p_theData) throws UIException {
				// lock the selected entry
				StartsPlanEntry l_Entry = ((StartPlanTablePane)m_TabbedPane.getSelectedComponent()).getCurrentSelectedEntry();
				
				// The selected tab and its entry are used unchecked; with no selection this line
				// throws.
				log.info("Try to lock entry <"+l_Entry.getERPItem()+">");
				final ISchedulerLockInterface l_LockService = (ISchedulerLockInterface) m_ControlWindow.getUIPlugIn()
																									.getServiceManager()
																									.getLocalService("SCHEDNew.Service.LockMgr");
				l_LockService.lockIDV(m_ControlWindow.createLockCallBack(),CUtils.getLockIdentifierOfStartsPlanEntry(l_Entry),"StartsPlan");
			}
		});
		
		new Button("UnLock", new UIAction(){
			protected void onAction(ActionEvent p_theData) throws UIException {
				final ISchedulerLockInterface l_Service = (ISchedulerLockInterface) m_ControlWindow.getUIPlugIn()
				.getServiceManager().getLocalService("SCHEDNew.Service.LockMgr");
				
				log.info("Reload Starts Data complete.");
				StartsPlanEntry l_Entry = ((StartPlanTablePane)m_TabbedPane.getSelectedComponent()).getCurrentSelectedEntry();
				try{
					l_Service.unlockIDV(m_ControlWindow.getLockCallBack(),CUtils.getLockIdentifierOfStartsPlanEntry(l_Entry),"StartsPlan");
				} catch (UIException p_Exception){
					// Extract error cause exception
					String l_StatusText = p_Exception.getMessage();
					// The dialog shows the most specific message available: a CServiceException
					// description when one is nested in a ServerException, otherwise the nested
					// cause's message, otherwise the UIException message.
					if (p_Exception.getException() != null && p_Exception.getException() instanceof ServerException){
						ServerException l_ServerEx = (ServerException)p_Exception.getException();
						Throwable l_NestedTh = (l_ServerEx).getCause();
						if (l_NestedTh != null){
							if (l_NestedTh instanceof com.jalderia.fabgui.scheduler_new.exception.CServiceException)
							{
								l_StatusText = ((CServiceException)l_NestedTh).getDescription();
							} else {
								l_StatusText = l_NestedTh.getMessage();
							}
						}
					}
					OptionPane.showMessageDialog(
							m_ControlWindow.getLayeredPane(),
							"Error", "Error",
							l_StatusText, OptionPane.OPTION_OK);
				}
			}
		});
		// Product Request Cancel
		m_BTNProductReqCancel.setText("fabgui.SCHED.Titel.0011", -1);
		m_BTNProductReqCancel.setName("SelectionPanel:BTN:LotCancel");
		m_BTNProductReqCancel.setActionListener(new UIAction() {
			protected void onAction(ActionEvent p_theData) throws UIException {
				m_ControlWindow.showProductRequestCancelPanel();
			}
		});

		l_btnLock.setEnabled(true);
		
		l_btnLock.doUpdate();
		
		// A failure while building the reload action is only logged, and the button is still added
		// to the panel.
		try {
			m_BTNReloadList.setText("fabgui.SCHED.Titel.0012",
					0);
			m_BTNReloadList.setName("SelectionPanel:BTN:Reload");
			m_BTNReloadList.setActionListener(new ReloadStartPlanStore(m_ControlWindow.getUIPlugIn(), m_ControlWindow));
		} catch (UIException p_Ex) {
			log.warn("Error while reloading StartsPlan Data.", p_Ex);
		}
		m_BTNDevScheduling.setEnabled(true);
		m_BTNDevScheduling.setName("SelectionPanel:BTN:DevSchedule");		
		m_BTNDevScheduling.setText("Ext. Scheduling",-1);// for development external scheduling tool
		m_BTNDevScheduling.setActionListener(new UIAction() {
			protected void onAction(ActionEvent p_theData) throws UIException {
				m_ControlWindow.showDevelopmentSchedulingPanel();
			}
		});
		// The order of these additions is the order of the buttons in the button panel.
		l_AbstractButtons.add(m_BTNGenerateLots);
		// add button for calling Development Scheduling window
		l_AbstractButtons.add(m_BTNDevScheduling);		
		l_AbstractButtons.add(m_BTNProductReqCancel);
		l_AbstractButtons.add(m_BTNReloadList);
		return l_AbstractButtons.toArray(new AbstractButton[] {});
	}

	/**
	 * Sets the date, when the report has been updated on the information
	 * panel.
	 * @param p_ReportUpdateDate
	 */
	public void setReportRunDate(Date p_ReportUpdateDate) {
		// A zero timestamp, the epoch, is treated as meaning no report run and shows the localized
		// message instead of a date. A null argument throws here.
		if (p_ReportUpdateDate.getTime() == 0) {
			m_LastReportRunDate = LanguageManager2
					.getString("fabgui.SCHED.Error.0025");
		} else {
			m_LastReportRunDate = LanguageManager2.getTimeFor(
					"fabgui.GUI.DateTimeFormat", p_ReportUpdateDate.getTime());
		}
	}
	
	/**
	 * SimpleDateFormat and DateFormat are not thread-safe; these shared instances are only used
	 * from getDailyTabHeaderStr.
	 */
	private static final SimpleDateFormat  DAILY_TAB_WEEKDATE_FORMAT = new SimpleDateFormat(
			"EEE");
	private static final DateFormat        DAILY_TAB_SHORTDATE_FORMAT = DateFormat
			.getDateInstance(DateFormat.SHORT);
	/**
	 * Sets start data for the panel. Creates one tab per work week.
	 * @param p_StartsEntries a hashtable holding linked list of StartPlanEntry objects.
	 */
	public void setStartsData(Hashtable<Integer, LinkedList<StartsPlanEntry>> p_StartsEntries) {
		// The whole refresh runs under the panel-hash lock, so concurrent calls cannot interleave
		// the rebuild of the work-index map with tab removal and insertion.
		synchronized (m_PanelHash) {
			boolean initialDataUpdate = true;
				
			// Only the very first fill of an empty tabbed pane counts as initial; later reloads
			// keep whatever tab the user has selected instead of jumping back to the current work
			// day.
			if( m_TabbedPane.getTabCount() != 0){
				initialDataUpdate = false;
			}
			
			// 1. clear the panel hash!
			m_PanelHash.clear();
			
			StartPlanTablePane l_TablePane = null;
			
			// 2. add all existing tables to the hash once again.
			for (int i = 0; i < m_TabbedPane.getTabCount(); i++) {
				// Every tab is assumed to hold a StartPlanTablePane; any other component added to
				// the tabbed pane would make this cast fail.
				l_TablePane = (StartPlanTablePane) m_TabbedPane.getComponentAt(i);

				m_PanelHash.put(l_TablePane.getWorkIndex(), l_TablePane);
			}

			// 3. remove all work weeks, that are not part of the start definition.
			Integer l_PanelWorkIndex;

			// Removal goes through the tabbed pane only, so the removed panes stay in the hash;
			// step 4 then skips insertion only for indices that are still wanted, and step 5 looks
			// up only wanted indices, so the stale entries are never used.
			for (Enumeration<Integer> l_PanelEnum = m_PanelHash.keys(); l_PanelEnum
					.hasMoreElements();) {
				l_PanelWorkIndex = l_PanelEnum.nextElement();

				// check, if the current workindex still contains entries in the
				// structure.
				if (!p_StartsEntries.containsKey(l_PanelWorkIndex)) {
					// -> the table of this panel needs to be removed from the panel.
					m_TabbedPane.remove(m_PanelHash.get(l_PanelWorkIndex));
				}
			}
			
			Integer l_CurrentWorkIndex;

			// 4. add missing work weeks to the table pane.
			for (Enumeration<Integer> l_WorkEnum = p_StartsEntries.keys(); l_WorkEnum
					.hasMoreElements();) {
				l_CurrentWorkIndex = l_WorkEnum.nextElement();
				
				// An existing tab is reused and only its title refreshed, because the entry count
				// and planned date in the title can change between reloads.
				if( m_PanelHash.containsKey(l_CurrentWorkIndex) ){
					String tabString = getDailyTabHeaderStr(l_CurrentWorkIndex, p_StartsEntries);
					int tabIndex = m_TabbedPane.indexOfComponent(m_PanelHash.get(l_CurrentWorkIndex));
					
					if (tabIndex >= 0) {
						m_TabbedPane.setTitleAt(tabIndex, tabString);
					}
				} else {
					l_TablePane = createTablePane(l_CurrentWorkIndex);

					// get the index, where to insert the new panel
					int l_InsertIndex = 0;
					
					for (int i = 0; i < m_TabbedPane.getTabCount(); i++) {
						int l_WorkIndex = ((StartPlanTablePane) m_TabbedPane.getComponentAt(i))
								.getWorkIndex();

						if (l_WorkIndex > l_TablePane.getWorkIndex()) {
								// -> insert the new panel
								l_InsertIndex = i;
								break;
						} else if (i + 1 >= m_TabbedPane.getTabCount()) {
								// -> append at the end
								l_InsertIndex = i + 1;
								break;
						}
					}
					
					// This value is overwritten on the next line; only the formatted header is
					// used as the title.
					String tabString = l_TablePane.getWorkIndex().toString();
					tabString = getDailyTabHeaderStr(l_CurrentWorkIndex, p_StartsEntries);
					
					// insert the new TablePanel
					m_TabbedPane.insertTab(tabString, // tab title 
							                 l_TablePane,	// the component 
							                 l_InsertIndex, // insert position				                 
							                 false);

					// The new pane must be in the hash before step 5, which looks up every work
					// index from the input and would hit a null pane otherwise.
					m_PanelHash.put(l_TablePane.getWorkIndex(),l_TablePane);
					
					log.info("Inserted Panel for AMD WEEK <"+l_TablePane.getWorkIndex()+">");
				} // else - insert 
			} // add work index
			
			// 5. add the start entries to the corresponding table pane
			Enumeration<Integer> l_WorkIndexEnum = p_StartsEntries.keys();

			while (l_WorkIndexEnum.hasMoreElements()) {
				l_CurrentWorkIndex = l_WorkIndexEnum.nextElement();

				l_TablePane = m_PanelHash.get(l_CurrentWorkIndex);
				log.info("Get Panel for Work Week <"+l_CurrentWorkIndex+"> : <"+l_TablePane+"> ");
				// Every key of the input is present in the hash at this point, because step 4
				// either found or created its pane.
				l_TablePane.setEntries(p_StartsEntries.get(l_CurrentWorkIndex));
			}
			
			// The current work day is selected only if a tab for it exists; otherwise the tabbed
			// pane keeps its default selection.
			if( initialDataUpdate && m_TabbedPane.getTabCount() > 0 ){
				Integer workDayIndex = m_ControlWindow.getCurrentWorkDayIndex();
				
				if( workDayIndex != null && m_PanelHash.get(workDayIndex) != null ){
					m_TabbedPane.setSelectedComponent(m_PanelHash.get(workDayIndex));
				}
			}
		}
	}
	
	/**
	 * Builds a tab title of weekday, short date and entry count, for example "Mon - 3/4/24 (12)".
	 * When no planned date is known for the index, the index itself stands in for the date, for
	 * example "17 (0)"; an index missing from the map counts as zero entries.
	 */
	private String getDailyTabHeaderStr(Integer index, Hashtable<Integer, LinkedList<StartsPlanEntry>> p_StartsEntries)
	{
		String result = index.toString();
		Date d = m_ControlWindow.getPlannedScheduleDate(index);
		if (d != null) {
			result = DAILY_TAB_WEEKDATE_FORMAT.format(d) + " - " + 
				DAILY_TAB_SHORTDATE_FORMAT.format(d);
		}
		int numEntries = 0;
		LinkedList<StartsPlanEntry> entries = p_StartsEntries.get(index);
		if (entries != null) {
			numEntries = entries.size();
		}
		result += " (" + numEntries +")";
		return result;
	}
	
	/**
	 * This method creates a new StartsPlan Table Panel.
	 * @param p_WorkWeek
	 * @return
	 */
	protected StartPlanTablePane createTablePane(Integer p_WorkWeek) {
		StartPlanTablePane.IIDVTableAction l_ActionListener = new StartPlanTablePane.IIDVTableAction() {
			/**
			 * This method is being called, when the user selects a cell in the table.
			 * @param p_Source
			 * @param p_Entry
			 */
			public void handleSelectionAction(StartPlanTablePane p_Source,
					StartsPlanEntry p_Entry) {
				m_ControlWindow.showProductionSchedulingPanel(p_Entry);
			}

			/**
			 * This method is being called, when the selection changes within a table. 
			 * @param p_Source
			 * @param p_selectedEntries
			 */
			public void handleSelectionChanged(StartPlanTablePane p_Source,
					StartsPlanEntry[] p_selectedEntries) {
				// Only the visible table may enable or disable the lot generation button, so
				// selection events from hidden tabs cannot change its state.
				if (p_Source.isVisible()) {
					if (p_selectedEntries.length > 0) {
						m_BTNGenerateLots.setEnabled(true);
					} else {
						m_BTNGenerateLots.setEnabled(false);
					}
				}
			}
		};
		StartPlanTablePane l_TablePane = new StartPlanTablePane();
		l_TablePane.setActionListener(l_ActionListener);
		l_TablePane.setWorkIndex(p_WorkWeek);
		return l_TablePane;
	}

	/**
	 * Set the lock state to the entry's lock state which is concerned about.
	 * 
	 * @param p_LockId identification of involved SchedLockIdent object.
	 * @param p_LockOwner
	 * @param p_LockTime
	 * @param p_Locked
	 */
	public void setLockState(String p_LockId, String p_LockOwner,
			String p_LockTime, boolean p_Locked) {
		log.debug(">> setLockState()");

		// The identifier is parsed once; every table is then checked against its
		// planned-scheduling-date or work-week part.
		SchedLockIdent lockIdent = new SchedLockIdent(p_LockId);

		/* From here, lockId Information is valid, use this to search through all available work weeks. */
		for (int i = 0; i < m_TabbedPane.getTabCount(); i++) {
			StartPlanTablePane l_TablePane = (StartPlanTablePane) m_TabbedPane.getComponentAt(i);
			String workIndexStr = l_TablePane.getWorkIndex().toString();

			// When the lock names a planned scheduling date, a tab matches on either that date or
			// the work week. Without a date, only the work week can match.
			if ((lockIdent.getPlannedSchedulingDateId() != null)
					&& lockIdent.getPlannedSchedulingDateId().length() != 0 ) {
				// planned scheduling date entered.
				if( workIndexStr.equals(lockIdent.getPlannedSchedulingDateId()) ||
						workIndexStr.equals(lockIdent.getWorkWeek()) ){
					StartsPlanEntry[] l_Entries = l_TablePane.getEntries();
								
					for (int j = 0; j < l_Entries.length; j++) {
						StartsPlanEntry l_StartsEntry = l_Entries[j];
						if (lockIdent.matches(l_StartsEntry)) {
							if (p_Locked) {
								// The lock time string must parse as a long, or a
								// NumberFormatException escapes from this method. Unlocking clears
								// the owner and resets the time to zero.
								l_StartsEntry.getLockState().setLockState(
										CLockState.LOCKED, p_LockOwner, new Long(p_LockTime));
							} else {
								l_StartsEntry.getLockState().setLockState(
										CLockState.UNLOCKED, "", new Long(0));
							}
							// Each changed entry is redrawn on its own so the lock column reflects
							// the new state right away.
							l_TablePane.fireTableDataChanged(l_StartsEntry);
						}
					}
				}
			} else  {
				// only search in the current work week
				if( workIndexStr.equals(lockIdent.getWorkWeek())  ){
					StartsPlanEntry[] l_Entries = l_TablePane.getEntries();
					for (int j = 0; j < l_Entries.length; j++) {
						StartsPlanEntry l_StartsEntry = l_Entries[j];
						if( lockIdent.matches(l_StartsEntry) ){
							if( p_Locked ){
								l_StartsEntry.getLockState().setLockState(CLockState.LOCKED, p_LockOwner, new Long(p_LockTime));
							} else {
								l_StartsEntry.getLockState().setLockState(CLockState.UNLOCKED, "", new Long(0));
							}
							l_TablePane.fireTableDataChanged(l_StartsEntry);							
						}
					}
				}
			}			
		}
		log.debug("<< setLockState()");
	}

	/**
	 * This method shows a new attribute entry panel and guides the user
	 * through the generation of new lots/products.
	 */
	private void showNewAttributesPanel() {

		// The selected tab is cast without a check and will throw if no tab is selected. A null
		// selected entry is ignored silently.
		StartsPlanEntry l_Entry = ((StartPlanTablePane)m_TabbedPane.getSelectedComponent()).getCurrentSelectedEntry();
		if (l_Entry != null) {
		    // A route ID equal to this marker text, compared case-insensitively, means no route
		    // exists, so scheduling is refused with an error dialog. A null route ID would throw.
		    if (!l_Entry.getRouteID().equalsIgnoreCase("No Route defined at SiView!")){
		        // The scheduling panel is given a new StartsPlanEntry built from the selected one,
		        // not the entry held by the table.
		        m_ControlWindow.showProductionSchedulingPanel(new StartsPlanEntry(l_Entry));
		    }else{
		        OptionPane.showMessageDialog(
                        m_ControlWindow.getLayeredPane(),
                        "Error", "Error",
                        "No route defined at SiView!", OptionPane.OPTION_OK);
		    }
		}
	}

	/**
	 * @see com.jalderia.fabgui.webgui.gui.style.Panel#getFocusTraversalPolicy()
	 */
	@Override
	public FocusTraversalPolicy getFocusTraversalPolicy() {
		// Only the two function buttons and the tabbed pane take part in focus traversal, in this
		// order.
		ArrayList<JComponent> m_ComponentList = new ArrayList<JComponent>();

		// Function Buttons
		m_ComponentList.add(m_BTNGenerateLots);
		m_ComponentList.add(m_BTNReloadList);

		m_ComponentList.add(m_TabbedPane);

		return new CInnerTraversalPolicy(m_ComponentList
				.toArray(new Component[] {}));
	}
}
