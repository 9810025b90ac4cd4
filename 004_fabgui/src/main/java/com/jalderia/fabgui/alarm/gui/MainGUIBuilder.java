package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.data.AlarmDetailDataRow;
import com.jalderia.fabgui.common.DateHelper;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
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
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/** 
 * builds the required GUI dialogs for alarm GUI 
 */
public final class MainGUIBuilder
    implements AlarmConstants
{
	/** Shares the logging context with outer class: used in inner classes. */
	private static final Logger log = Logger.getLogger(MainGUIBuilder.class);

	/** 30 sec */
	private static final int INFO_LABEL_TIMEOUT = 30000;

	/** The data manager*/
	private MainDataManager dataManager = null;
	
	/**
	 * Created once by build(); a non-null value is what marks the builder as initialised, so
	 * checkInit() and the second-call guard both test this field.
	 */
	private LayeredPane layeredPane = null;

	/**
	 * The card names "List" and "Detail" used with this layout must match the names given to the
	 * panels and the strings passed to switchView().
	 */
	private CardLayout cardLayout = new CardLayout();
	private Panel cards = new Panel(cardLayout);

	/** The JTable for alarm time line and details. */
	private Table table = null;
	/** The sorter of the list table. */
	private TableSorter tableSorter = null;
	/** The Fields for displaying the alarm details */
	private TextField alarmIdTextField = null;
	private TextField toolIdTextField = null;
	private TextField alarmTimeTextField = null;
	private TextArea alarmMemoTextArea = null;
	private TextArea alarmTextArea = null;
	/** The table for showing properties of an alarm*/
	private Table detailTable = null;
	/** The sorter of the detail table. */
	private TableSorter detailTableSorter = null;
	/** Save button */
	private Button buttonSave = null;
	/** Label which presents info to the user. */
	private Label labelInfoText;
	/** Timer for memo info text visibility. */
	private final Timer timer;
	/** Timer for alarm refresh */
	private final Timer refresher;
	/** User rights */
	private boolean userRightView = false;
	private boolean userRightEdit = false;
	
	/** Infos about the current alarm */	 
	private AlarmDetailDataRow shownAlarmInfos = null;
	/** Text-fields for search-criterias */
	private TextField alarmIdFilter = new TextField();
	private TextField alarmTextFilter = new TextField();
	private TextField alarmToolFilter = new TextField();
	private TextField alarmMemoFilter = new TextField();
	/** datefield of last refresh */
	private TextField lastRefresh = new TextField();
	/** Buttons for filter actions */
	private Button filterActionButton = null;
	private Button resetActionButton = null;
	/** CBs for time frame */
	private String[] frames = {"30 min", "1 h", "2 h", "6 h", "12 h", "24 h"}; 
	private ComboBox timeFrameCB = new ComboBox(frames);

	
	/** creates the LayoutBuilder*/
	public MainGUIBuilder()
	{
		/** Autostops itself. */
		timer = new Timer(INFO_LABEL_TIMEOUT, new ActionListener()
		{
			// Runs on the Swing event thread once the info label has been shown for
			// INFO_LABEL_TIMEOUT, and clears and hides it.
			public void actionPerformed(ActionEvent e)
			{
				setInfoText(null);
			}
		});
		// One-shot: setInfoText() restarts it for each new message, so the label hides 30 s after
		// the latest text, not after the first.
		timer.setRepeats(false);
		
		// Fires every 60 000 ms (1 min) until setRefreshTimer() changes the delay. It dereferences
		// dataManager, which is only assigned in build(), so a tick before build() would throw a
		// NullPointerException.
		refresher = new Timer(60000, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					dataManager.onRefresh();
				}
			}
		);
		
		// Repeating, so the alarm list reloads on every tick while the window is visible;
		// MainWindow stops it on hide and restarts it on show.
		refresher.setRepeats(true);

		/** start after init */
		refresher.start();
	}
	
	
	/**
	 * starts/stops auto refresh
	 * @param start - true->start
	 */
	public void enableRefresher(boolean start)
	{
		if (start)
		{
			log.info("start ALARM-GUI refresh");
			// restart() drops any pending tick and waits a full delay, so showing the window again
			// does not trigger an immediate extra refresh.
			refresher.restart();
		}
		else
		{
			log.info("stop ALARM-GUI refresh");
			refresher.stop();
		}
	}
	
	/**
	 * builds this panel and inits it (call only for first time)
	 *
	 * @param pluginInterface  The UI plugin interface. Must not be <code>null</code>.
	 * @param dataManager      The data manager. Must not be <code>null</code>.
	 */
	synchronized void build(UIPlugInInterface pluginInterface, MainDataManager dataManager)
	{
		if (layeredPane != null)
		{
			// The components and listeners are created exactly once; a second build would leave
			// the old panels on screen and attach a new data manager to them.
			throw new IllegalStateException("build() must only be called once!");
		}
		this.dataManager = dataManager;
		layeredPane = createMainPanel(pluginInterface);
		log.info("build finished");
	}

	/**
	 * @return the layeredPane for the all GUI components
	 */
	synchronized LayeredPane getLayeredPane()
	{
		checkInit();
		return layeredPane;
	}

	/**
	 * @param tableModel the data model for the JTables, to perform sorting
	 */
	void setTableModel(TableModel tableModel)
	{
		if(tableModel instanceof ListTableModel)
		{
			// Whichever branch runs, the sorter ends up with the given model, because the
			// unconditional set on the next line repeats this one.
			if(tableSorter.getTableModel() == null) tableSorter.setTableModel(tableModel);
			tableSorter.setTableModel(tableModel);
		}
		if(tableModel instanceof DetailTableModel)
		{
			if(detailTableSorter.getTableModel() == null) detailTableSorter.setTableModel(tableModel);
			detailTableSorter.setTableModel(tableModel);
		}
	}

	/**
	 * Assumes a ListTableModel was set on the list sorter; otherwise the cast fails, and it
	 * returns null before any model was set.
	 */
	ListTableModel getTableModel()
	{
		return ((ListTableModel)tableSorter.getTableModel());
	}
	
	/**
	 * @return <code>true</code> if the user has the right 'ALARM.Right.View'
	 */
	synchronized boolean hasUserRightView()
	{
		checkInit();
		return userRightView;
	}

	/**
	 * @return <code>true</code> if the user has the right 'ALARM.Right.Edit'
	 */
	synchronized boolean hasUserRightEdit()
	{
		checkInit();
		return userRightEdit;
	}
	
	/**
	 * Ensures that {@link #build(UIPlugInInterface, MainDataManager)} was called before the getters of this class are used.
	 */
	private void checkInit()
	{
		if (layeredPane == null)
		{
			throw new IllegalStateException("build() must be called before using getters for components!");
		}
	}

	private LayeredPane createMainPanel(UIPlugInInterface pluginInterface)
	{
		// Rights are read once during build; changes to the user's rights are not seen until a new
		// builder is built.
		userRightView = getUserRight(pluginInterface, "ALARM.Right.View");
		userRightEdit = getUserRight(pluginInterface, "ALARM.Right.Edit");
		
		setListTable();
		// Added after setListTable() because table is created there.
		table.addMouseListener(new SelectMouseListener(dataManager, table, pluginInterface, this));

		setDetailTable();

		//scrollpanes
		Panel listPanel = new Panel();
		ScrollPane listScrollPane = new ScrollPane(table);
		listScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		listPanel.setName("List");
		listPanel.add(listScrollPane, BorderLayout.CENTER);

		Panel detailPanel = new Panel();
		ScrollPane detailScrollPane = new ScrollPane(detailTable);
		detailScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		detailPanel.setName("Detail");
		detailPanel.add(detailScrollPane, BorderLayout.CENTER);

		Panel criteriaPanel = new Panel();
		Panel filterPanel = new Panel();
		// Six filled columns with "wrap": the five labelled inputs and the reset button fill one
		// row.
		MigLayout filterLayout = new MigLayout("wrap", "[fill] [fill] [fill] [fill] [fill] [fill]", "[]");
		criteriaPanel.setLayout(filterLayout);
                criteriaPanel.setStyle(new StyleID("GUI.Style.AreaPanel"));

		criteriaPanel.add(new LabeledInput("fabgui.ALARM.Label.0001", alarmToolFilter));
		alarmToolFilter.setPreferredSize(new Dimension(150, 20));
		
		criteriaPanel.add(new LabeledInput("fabgui.ALARM.Label.0002", alarmIdFilter));
		alarmIdFilter.setPreferredSize(new Dimension(150, 20));
		
		criteriaPanel.add(new LabeledInput("fabgui.ALARM.Label.0005", alarmTextFilter));
		alarmTextFilter.setPreferredSize(new Dimension(150, 20));
		
		criteriaPanel.add(new LabeledInput("fabgui.ALARM.Label.0004", alarmMemoFilter));
		alarmMemoFilter.setPreferredSize(new Dimension(150, 20));
		
		criteriaPanel.add(new LabeledInput("fabgui.ALARM.Label.0011", timeFrameCB));
		timeFrameCB.setPreferredSize(new Dimension(100, 20));
		// The listener is attached before the default selection, so selecting "1 h" already sends
		// a 60-minute timeframe to the data manager.
		timeFrameCB.addActionListener(new TimeframeCBListener());
		timeFrameCB.setSelectedItem("1 h");
		
		resetActionButton = new Button("fabgui.ALARM.Label.0012", new ResetButtonAction());
		criteriaPanel.add(resetActionButton);
		// Only the search button, not the reset button, triggers a query; reset just clears the
		// text fields.
		filterActionButton = new Button("fabgui.ALARM.Label.0013",new ActionSearch(pluginInterface, dataManager));

		filterPanel.setLayout(new MigLayout("fill", "[fill] [center]", "[center]"));
		filterPanel.add(criteriaPanel);
		filterPanel.add(filterActionButton);
		filterPanel.add(new LabeledInput("fabgui.ALARM.Label.0014", lastRefresh));
		lastRefresh.setEditable(false);
		lastRefresh.setEnabled(false);
		lastRefresh.setPreferredSize(new Dimension(160, 20));

		//buttons
		Panel backButtonPanel = new Panel();
		
		MigLayout buttonLayout = new MigLayout("center", "[]", "[align bottom]");
		backButtonPanel.setLayout(buttonLayout);
		Button buttonShowListview = new Button("fabgui.ALARM.Button.0001",new ActionSwitchToView(pluginInterface,this, "List"));

		backButtonPanel.add(buttonShowListview);
		
		detailPanel.add(backButtonPanel, BorderLayout.SOUTH);

		cards.add(listPanel, "List");
		cards.add(detailPanel, "Detail");
		// The list view is the starting card; switchView("List") returns to it.
		cardLayout.show(cards, "List");

		toolIdTextField = new TextField();
		toolIdTextField.setEnabled(false);
		toolIdTextField.setEditable(false);
		toolIdTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		toolIdTextField.setMinimumSize(new Dimension(160,8));
		toolIdTextField.setBorder(new EmptyBorder(1, 4, 1, 4));
		LabeledInput toolIdLabeledInput = new LabeledInput("fabgui.ALARM.Label.0001", toolIdTextField);

		alarmIdTextField = new TextField();
		alarmIdTextField.setEnabled(false);
		alarmIdTextField.setEditable(false);
		alarmIdTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		alarmIdTextField.setBorder(new EmptyBorder(1, 4, 1, 4));
		LabeledInput alarmIdLabeledInput = new LabeledInput("fabgui.ALARM.Label.0002", alarmIdTextField);

		alarmTimeTextField = new TextField();
		alarmTimeTextField.setEnabled(false);
		alarmTimeTextField.setEditable(false);
		alarmTimeTextField.setBorder(new EmptyBorder(1, 4, 1, 4));
		LabeledInput alarmTimeLabeledInput = new LabeledInput("fabgui.ALARM.Label.0003", alarmTimeTextField);

		alarmMemoTextArea = new TextArea();
		// The memo can only be edited by users with the edit right; everyone else gets it
		// read-only.
		alarmMemoTextArea.setEditable(userRightEdit);
		alarmMemoTextArea.setEnabled (userRightEdit);
		ScrollPane alarmMemoScrollPane = new ScrollPane(alarmMemoTextArea);
		alarmMemoScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		LabeledInput alarmMemoLabeledInput = new LabeledInput("fabgui.ALARM.Label.0004", alarmMemoScrollPane);

		alarmTextArea = new TextArea();
		alarmTextArea.setEnabled(false);
          	alarmTextArea.setLineWrap(true);
		ScrollPane alarmTextScrollPane = new ScrollPane(alarmTextArea);
		alarmTextScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		LabeledInput alarmTextLabeledInput = new LabeledInput("fabgui.ALARM.Label.0005", alarmTextScrollPane);

		Panel infoPanel = new Panel();
		MigLayout infoLayout = new MigLayout("wrap",
		                                     "[fill] 20lp [grow, fill]",
		                                     "[align bottom]");
		infoPanel.setLayout(infoLayout);
		infoPanel.add(toolIdLabeledInput);
		infoPanel.add(alarmTextLabeledInput, "grow");
		infoPanel.add(alarmIdLabeledInput);
		// The memo spans two rows of the right-hand column, next to the alarm id and time fields.
		infoPanel.add(alarmMemoLabeledInput, "spany 2, grow");
		infoPanel.add(alarmTimeLabeledInput);

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new MigLayout("center", "[]", "[align bottom]"));
		buttonSave   = new Button("fabgui.ALARM.Button.0002",new ActionSaveMemo(pluginInterface,dataManager));
		
		// Runs while shownAlarmInfos is still null, so the save button starts disabled.
		enableMemoButton();
		buttonPanel.add(buttonSave);

		// The label is only created here, so setInfoText() must not be called before build(). It
		// is shown next to the save button.
		setLabelInfoText();
		buttonPanel.add(labelInfoText);

		Panel mainPanel = new Panel();

		MigLayout mainLayout = new MigLayout("fill, wrap",
			            "[fill, grow]",
			            "[pref][fill, grow][pref][pref]");
		
		mainPanel.setLayout(mainLayout);	
	
		
		// HidePane updates toggle buttons if associated JPanel visibility changes.
		// (JPanel is visible, if at least one component of JPanel it visible.)
		mainPanel.add(new HidePane(filterPanel), "");
		mainPanel.add(cards, "");
		mainPanel.add(infoPanel, "");
		mainPanel.add(buttonPanel, "");
		
		LayeredPane pane = new LayeredPane(mainPanel);
		return pane;
	}

	/**
	 * Displays the given text to the user and initiates a timer, which hides it 
	 *
	 * @param infoText The memo info text to show.
	 */
	void setInfoText(String infoText)
	{
		timer.stop();
		// Null, empty or whitespace-only text hides the label and leaves the timer stopped.
		boolean visible = (infoText == null ? false : infoText.trim().length() > 0);

		// Set label text and visibility state.
		labelInfoText.setText(infoText);
		labelInfoText.setVisible(visible);
		if (visible)
		{
			// Visible, so bring this state to an end after the next time,
			// which will fire the timer's action and iconify the label.
			timer.start();
		}
	}

	/**
	 * Queries the security manager whether the user has the given security right.
	 * 
	 * @return <code>true</code> if the user has the requested right.
	 */
	public boolean getUserRight(UIPlugInInterface pluginInterface, String securityRight)
	{
		try
		{
			// Casts the security manager to PortalUserObject. A UIException makes the right count
			// as not granted; a failing cast is not caught here.
			PortalUserObject portalUser = (PortalUserObject) pluginInterface.getSecurityManager();
			return portalUser.hasRight(securityRight);
		}
		catch (UIException e)
		{
			log.error("Could not get security settings for right '" + securityRight + "'", e);
			return false;
		}
	}
	
	/** creates the JTable including the TableSorter and the click-listener*/
	private void setListTable()
	{
		tableSorter = new TableSorter();
		// Used for every column class Object. Only String pairs are ordered; any other pair
		// compares as equal.
		tableSorter.setColumnComparator(Object.class, new Comparator<Object>() 
		{
			public int compare(Object o1, Object o2) 
			{
				if(o1 instanceof String && o2 instanceof String)
				{
					//compare as integers if possible, otherwise as strings (both in reverse order)
					try
					{
						// Numeric strings are compared by value, for example "10" before "9"
						// (descending). If one side does not parse, both are compared as plain
						// text, also descending.
						Integer i1 = new Integer((String)o1);
						Integer i2 = new Integer((String)o2);
						return i2.compareTo(i1);
					}
					catch(NumberFormatException nfex)
					{
						String s1 = (String)o1;
						String s2 = (String)o2;
						return s2.compareTo(s1);
					}
				}
				return 0;
			}
        });
		
		table = new Table(tableSorter);
		tableSorter.setTableHeader(table.getTableHeader());
		//default sorting status
		tableSorter.setSortingStatus(3, 1);
		
		table.setShading(true);
		table.setEditable(false);
		table.setOversizeable(true);
		table.setSelectionOnTop(false);
		table.setMultiRowEditable(false);
		table.setColumnAdjustable(true);
		//just one row is selectable
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The selection listener is bound to dataManager as it is at this point; build() assigns
		// the field before createMainPanel() runs.
		table.getSelectionModel().addListSelectionListener(new AlarmListSelectionListener(dataManager, table));
		table.setCellRenderer(new AlarmTableCellRenderer());
	}
	
	private void setDetailTable()
	{
		detailTableSorter = new TableSorter();
		//default sorting status
		detailTableSorter.setSortingStatus(3, 1);
		detailTable = new Table(detailTableSorter);
		detailTable.setShading(true);
		detailTable.setEditable(false);
		detailTable.setOversizeable(true);
		detailTable.setSelectionOnTop(false);
		detailTable.setMultiRowEditable(false);
		//just one row is selectable
		detailTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		detailTable.getSelectionModel().addListSelectionListener(new AlarmDetailSelectionListener(dataManager, detailTable));
		// Unlike the list table, the header is linked after the table is set up; either order
		// gives the same header sorting.
		detailTableSorter.setTableHeader(detailTable.getTableHeader());
	}

	private void setLabelInfoText()
	{
		labelInfoText = new Label();
		labelInfoText.setOpaque(true);
		labelInfoText.setVisible(false);
		labelInfoText.setBorder(new EmptyBorder(2, 6, 2, 6));
		labelInfoText.setBackground(StyleManager.getColor("GUI.Style.Color.Light.Red", Color.RED));
	}
	
	/**
	 * switches between the list and the detail pane 
	 * @param view the pane to show
	 */
	void switchView(String view)
	{
        // Any value other than "Detail" or "List" is ignored. A null value throws a
        // NullPointerException.
        if (view.equals("Detail"))
        {
        	cardLayout.show (cards, "Detail");
        	detailTable.clearSelection();
        }
        else if (view.equals("List"))
        {
        	cardLayout.show (cards, "List");
        	table.clearSelection();
        	// Going back to the list clears the detail fields and reloads, so stale alarm data is
        	// not left on the detail view.
        	setAlarmInfos(null);
        	dataManager.onRefresh();
        }
	}
	
	public boolean isViewSelected(String view)
	{
		for(Component comp : cards.getComponents())
		{
			// CardLayout keeps only the shown card visible. Every card must have a name, or
			// getName() returns null here and the call throws a NullPointerException.
			if(comp.isVisible() && comp.getName().equals(view))
				return true;
		}
		
		return false;
	}
	
	/**
	 * sets the alarm information to the detail pane
	 * @param row - info's about the alarm
	 */
	void setAlarmInfos(AlarmDetailDataRow row)
	{
		// A null row clears every field to an empty string. The stored row is what
		// enableMemoButton() and the memo save read.
		shownAlarmInfos = row;
		if(row != null)
		{
			toolIdTextField.setText(row.getToolId());
			alarmTimeTextField.setText(DateHelper.toIsoDateTimeString(row.getTimestamp()));
			alarmIdTextField.setText(row.getAlarmId());
			alarmMemoTextArea.setText(row.getMemo());
			alarmTextArea.setText(row.getDetails());
		}
		else 
		{
			toolIdTextField.setText("");
			alarmTimeTextField.setText("");
			alarmIdTextField.setText("");
			alarmMemoTextArea.setText("");
			alarmTextArea.setText("");
		}
	}
	
	AlarmDetailDataRow getCurrentAlarmInfos()
	{
		return shownAlarmInfos;
	}
	
	String getMemoText()
	{
		return alarmMemoTextArea.getText();
	}
	
	/**
	 * updates refresh rate while runtime
	 * @param minutes
	 */
	public void setRefreshTimer(int minutes)
	{
		log.info("set alarm refresh to: " + minutes + "min");
		// Converts minutes to milliseconds, for example 5 -> 300 000. Values above about 35 791
		// overflow int. Takes effect from the next tick.
		refresher.setDelay(minutes * 60 * 1000);
	}
	
	/**
	 * repaints the tables
	 */
	public void redrawTable()
	{
		detailTable.repaint();
		table.repaint();
	}

	
	/**
	 * Gets the model row index for the selected row in the view
	 *
	 * @param selRow  The selected row index in the view
	 *
	 * @return  The model row index
	 */
	public int getListModelRowIndex(int selRow)
	{
		int modelRowIndex = tableSorter.getModelRowIndex(selRow);
		return modelRowIndex;
	}
	
	public int getDetailModelRowIndex(int selRow)
	{
		int modelRowIndex = detailTableSorter.getModelRowIndex(selRow);
		return modelRowIndex;
	}


	/**
	 * enable save button for all 'real' alarms, disable for pseudo alarms
	 */
	public boolean enableMemoButton() 
	{
		AlarmDetailDataRow addr = getCurrentAlarmInfos();
		// A row without an alarm sequence cannot be saved, so the button stays disabled for it
		// even for users with edit rights.
		if (addr != null && addr.getAlarmSeq() != null)
		{
			buttonSave.setEnabled(userRightEdit);
			return userRightEdit;
		}
		buttonSave.setEnabled(false);
		return false;
	}

	/**
	 * shows the current time as date of the last refresh
	 */
	public void setRefreshDate()
	{
		lastRefresh.setText(DateHelper.toIsoDateTimeString(new Date()));
	}

	/** 
	 * constructs new mouse listener for the time line table
	 * at doubleclick switch to detail view
	 */
	private final class SelectMouseListener extends MouseAdapter
	{

		final Table table;
		final MainDataManager dataManager;
		final UIPlugInInterface plugin;
		final MainGUIBuilder builder;
		/**
		 * constructs the listener
		 * @param dataManager - the data manager
		 * @param table - the list table
		 * @param plugin - the UI plugin interface
		 * @param builder2 - the GUI builder
		 */
		public SelectMouseListener(MainDataManager dataManager, Table table, UIPlugInInterface plugin, MainGUIBuilder builder2)
		{
			this.table = table;
			this.dataManager = dataManager;
			this.builder = builder2;
			this.plugin = plugin;
		}

		public void mouseClicked(MouseEvent e)
		{
            // On a left double-click the view switches to Detail first; the clicked row is then
            // still selected below.
            if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1)
            {
            	ActionSwitchToView action = new ActionSwitchToView(plugin, builder, "Detail");
            	try
                {
	                action.onAction(null);
                } catch (UIException ex)
                {
	                log.error(ex);
                }
            }
            
            /** in every case: select the row, that was clicked */
            Point p = e.getPoint();
            int row = table.rowAtPoint(p);
        	// addSelectionInterval with one row replaces the selection under SINGLE_SELECTION. If
        	// the click is outside the rows, row is -1.
        	table.getSelectionModel().addSelectionInterval(row, row); 

        	// Re-evaluated after the selection, because the selection listener may have changed
        	// the shown alarm.
        	enableMemoButton();
		}
	}
	
	/**
	 * after selection of an time-frame -> filter the table
	 */
	private class TimeframeCBListener extends UIAction
	{
		@Override
		public void onAction(ActionEvent e)
		{
			ComboBox source = (ComboBox)e.getSource();
			String s = source.getSelectionText();
			
			// Turns a combo entry into minutes: "30 min" gives 30, and "6 h" gives 6 × 60 = 360.
			// Entries with neither unit are ignored.
			Integer unit = 1; //min
			Integer i = null;
			
			// The "h" check has to come first; "min" contains no "h", so the two units never
			// collide.
			if(s.contains("h"))
			{
				unit = 60;
				s = s.replace("h", "").trim();
				i = new Integer(s);
			}
			else if(s.contains("min"))
			{
				s = s.replace("min", "").trim();
				i = new Integer(s);
			}
			
			// Only changes the timeframe; it does not trigger a reload here.
			if(i != null) dataManager.setTimeframe(i * unit);
		}
	}
	
	/**
	 * sets initial state of the search-dialog
	 */
	private class ResetButtonAction extends UIAction
	{
		@Override
		public void onAction(ActionEvent e)
		{
			alarmIdFilter.setText("");
			alarmTextFilter.setText("");
			alarmToolFilter.setText("");
			alarmMemoFilter.setText("");
		}
	}
	
	/**
	 * @return the filter-map
	 */
	public Map<String, String> getFilter()
	{
		Map<String, String> filter = new HashMap<String, String>();
		// Alarm id and memo must match exactly; text and tool id are wrapped in % for a substring
		// match.
		setFilterCriteria(filter, "alarmId", alarmIdFilter, false);
		setFilterCriteria(filter, "text", alarmTextFilter, true);
		setFilterCriteria(filter, "toolId", alarmToolFilter, true);
		setFilterCriteria(filter, "memo", alarmMemoFilter, false);
		
		return filter;
	}
	
	private void setFilterCriteria(Map<String, String> filter, String crit, TextField field, boolean likeSearch)
	{
		String val = field.getText().trim();
		// Blank input or a lone "*" leaves the criterion out, so it does not filter at all.
		if(!val.isEmpty() && !val.equals("*"))
		{
			// For example, "pump" becomes "%pump%".
			if(likeSearch) val = "%" + val + "%";
			filter.put(crit, val);
		}
	}
}
