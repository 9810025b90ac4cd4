package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.common.client.OperationListRenderer;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;
import com.jalderia.fabgui.toolwish.service.ToolWishDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Main panel for the tool wish window
 * 
 * 
 */
public class ToolWishMainWindow extends UIWindow 
{

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(ComponentFactory.class);
	
	// Synchronization object
	final private Object m_theSyncObject = new Object();
	
	// instance variables
	private LayeredPane layeredPane = null;
	private UIPlugInInterface m_PlugInIfc = null;	// UI plugin interface
	private ToolWishDataInterface m_ToolWishDataIfc = null;
	/**
	 * User input: lot id field
	 */
	private TextField m_lotID = null;
	
	/**
	 * User selection: process definition with photolayer and operation id<br>
	 * May be also a {@link String} (operation id)<br>
	 * Use {@link Operation#getMaskLevel} or 
	 * {@link Operation#getOperationId()} directly 
	 */
	private final ComboBox m_PD = new ComboBox();
	private Button m_theQueryButton = null;
	private LabeledInput m_wishTableInput = null;	// tool, chamber, and wish values
	private TableSorter m_theSorter = null;
	private AbstractToolWishData m_theToolWishData = null;
	private Table m_wishTable = null;	// tool wish table
	private Button m_theApplyButton = null;
	private Button m_getPDButton = null;
	private CheckBox chamberWishCheckBox = null;
	private final ItemListener chamberWishItemListener = new ChamberWishItemListener();
	private TableColumn chamberWishTableColumn = null;
	private boolean siview_right_submit = false;
	private String siview_username = "";
	private String siview_password = "";
	private TextField m_commentArea;
	private final Label warningLabel = new Label("fabgui.TOOLWISH.Message.0004");
	
	private List<Operation> m_theOperationList = new ArrayList<Operation>();
	
	private class WishTableModelListener implements TableModelListener {
		
		public void tableChanged(TableModelEvent e) {
			m_theApplyButton.doUpdate();
			// Once any chamber wish is edited the check box is disabled so the edited column
			// cannot be removed.
			enableChamberWishCheckBox(!hasChamberWishChanged());
		}
		
	}
	
	private class ChamberWishItemListener implements ItemListener {

		/**
		 * Adds or removes the chamber wish column
		 */
		public void itemStateChanged(final ItemEvent e) {
			if (chamberWishCheckBox.isSelected()) {
				// Column 1 in the model is the equipment wish column; the chamber wish column is
				// placed right after it in the view.
				final TableColumn wishColumn = m_wishTable.getColumn(1);
				// the column index as seen by the user
				int wishColumnViewIdx = m_wishTable.convertColumnIndexToView(wishColumn.getModelIndex());
				
				addColumn(chamberWishTableColumn, 2, wishColumnViewIdx+1);
				// add all choices for the chamber wish reset combo box
				m_resetWish.removeAllItems();
				m_resetWish.addItem(RESET_ALL_WISH_NOT_SET);
				m_resetWish.addItem(RESET_ALL_EQUIPMENT_WISH_NOT_SET);
				m_resetWish.addItem(RESET_ALL_CHAMBER_WISH_NOT_SET);
				m_resetWish.addItem(ALL_TO_NEVER);
				m_resetWish.addItem(ALL_EQUIPMENT_WISH_NEVER);
				m_resetWish.addItem(ALL_CHAMBER_WISH_NEVER);
			} else {
				m_wishTable.removeColumn(chamberWishTableColumn);
				// only add equipment wish options for the chamber wish reset combo box
				m_resetWish.removeAllItems();
				m_resetWish.addItem(RESET_ALL_EQUIPMENT_WISH_NOT_SET);
				m_resetWish.addItem(ALL_EQUIPMENT_WISH_NEVER);
			}
			
			// Mark the table as invalid, then reset the row height
			// to have it laid out again.
			m_wishTable.invalidate();
			
			// Resetting the row height forces the table to lay out again after the column change.
			clearRowModel();
		}
		
		private void addColumn(final TableColumn column, final int columnIdentifier, final int viewIdx) {
			m_wishTable.addColumn(column);
			// Identifier 2 is restored after adding so lookups by identifier still find the
			// chamber wish column.
			column.setIdentifier(columnIdentifier);
			final int columnViewIdx = m_wishTable.convertColumnIndexToView(column.getModelIndex());
			m_wishTable.moveColumn(columnViewIdx, viewIdx);
		}
		
	}
	
	/**
	 * Support class to get notifications of a lot ID field change
	 */
	private class LotIdChangedListener implements DocumentListener {

		public void insertUpdate(DocumentEvent e) {
			update(e);
		}

		public void removeUpdate(DocumentEvent e) {
			update(e);
		}

		public void changedUpdate(DocumentEvent e) {
			update(e);
		}

		public void update(DocumentEvent e) {
			// Any edit to the lot id discards the loaded table and PD list, since they belong to
			// the previous lot.
			clearTable();
			// Get PD is available only for a non-blank lot id.
			m_getPDButton.setEnabled(m_lotID.getText().trim().length() > 0);
		}
		
	}
	
	private ComboBox m_resetWish = null;
	
	/**
	 * Language-dependent labels of the reset wish combo box.
	 */
	private final String RESET_ALL_WISH_NOT_SET = LanguageManager2.getString("fabgui.TOOLWISH.ComboBox.Label.0001");
	private final String RESET_ALL_EQUIPMENT_WISH_NOT_SET = LanguageManager2.getString("fabgui.TOOLWISH.ComboBox.Label.0002");
	private final String RESET_ALL_CHAMBER_WISH_NOT_SET = LanguageManager2.getString("fabgui.TOOLWISH.ComboBox.Label.0003");
	private final String ALL_TO_NEVER = LanguageManager2.getString("fabgui.TOOLWISH.ComboBox.Label.0004");
	private final String ALL_EQUIPMENT_WISH_NEVER = LanguageManager2.getString("fabgui.TOOLWISH.ComboBox.Label.0005");
	private final String ALL_CHAMBER_WISH_NEVER = LanguageManager2.getString("fabgui.TOOLWISH.ComboBox.Label.0006");
	
	private final String[] wishes = {RESET_ALL_WISH_NOT_SET, RESET_ALL_EQUIPMENT_WISH_NOT_SET, 
			RESET_ALL_CHAMBER_WISH_NOT_SET, ALL_TO_NEVER, ALL_EQUIPMENT_WISH_NEVER, ALL_CHAMBER_WISH_NEVER};
	
	
	/**
	 * Construction with a {@link Selector selector object}.
	 * 
	 * @param theSelector the selector object
	 */
	public ToolWishMainWindow(Selector theSelector) {
		super(theSelector);
	}

	/**
	 * The checkbox for editing chamber wishes is only enabled if chamber
	 * wishes are enabled for the current data.
	 * 
	 * @param enabled may be set to <code>false</code> if a chamber wish
	 * column is currently available in the table and should be hidden
	 * @return <code>true</code> if the check box has been enabled
	 */
	public boolean enableChamberWishCheckBox(boolean enabled) {
		// Plain ToolWishData never offers chamber wishes, so the box is hidden for it regardless
		// of the data flag.
		final boolean isToolWish = m_theToolWishData instanceof ToolWishData;
		final boolean enableChamberWish = m_theToolWishData != null && m_theToolWishData.isEnableChamberWish();
		// only enable the check box if chamber wishes are enabled for the data
		final boolean enableCheckBox = !isToolWish && enableChamberWish && enabled;
		chamberWishCheckBox.setEnabled(enableCheckBox);
		// only show the check box if it is relevant
		final boolean showCheckBox = !isToolWish && enableChamberWish;
		chamberWishCheckBox.setVisible(showCheckBox);
		return enableCheckBox;
	}

	/**
	 * handle update event.
	 *
	 * @param theEvent InitUpdateData on startup.
	 */
	public void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");
		
		super.updateData(theEvent);
		
		UIPlugInInterface thePlugIn = getUIPlugIn();
		
		m_PlugInIfc = thePlugIn;
		// Without a plugin no service or security data is available, so nothing is set up.
		if (thePlugIn == null) {
			return;
		}
		
		try {
			m_ToolWishDataIfc = (ToolWishDataInterface) thePlugIn
					.getServiceManager().getLocalService(this,
							"TOOLWISH.Service.ToolWish");

			
			synchronized (m_theSyncObject) {
				// The GUI is built only on the initial update; later updates just refresh the
				// plugin and service references.
				if (theEvent instanceof InitUpdateData) {
					init();
				}
			}
		} catch (UIException e) {
			log.error("UIException - MainPanel: " + e, e);
		}
		
	}

	/**
	 * Reads the user's security data, builds the GUI and sets it as work place.
	 * 
	 * @throws UIException UIException
	 */
	private void init() throws UIException {

		final UISecurityInterface theSecurity = m_PlugInIfc.getSecurityManager();
		siview_username = theSecurity.getUser();
		if (theSecurity instanceof PortalUserObject) {
			siview_password = ((PortalUserObject) theSecurity).getPassword();
		}
		// Submit right decides whether the table is editable and whether the save panel is filled;
		// it must be read before createGUIPanel.
		if (theSecurity.hasRight("TOOLWISH.Right.Submit")) {
			this.siview_right_submit = true;
		}
		Panel thisPanel = createGUIPanel();

		thisPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		layeredPane = new LayeredPane(thisPanel);

		// Called after the GUI is built because it touches the table, buttons and comment field
		// created there.
		clearTable();

		setWorkPlace(layeredPane, false);

	}
	
	private Panel createGUIPanel() {
		
		// Long dismiss delay keeps long cell tooltips readable; reshow delay equals initial delay.
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		ToolTipManager.sharedInstance().setReshowDelay(ToolTipManager.sharedInstance().getInitialDelay());
		
		Panel theWorkPanel = new Panel();
		
		m_wishTable = new Table();
		theWorkPanel.setLayout(new BorderLayout());

		m_wishTable.setShading(true);

		m_theSorter = new TableSorter();
		m_theSorter.setTableHeader(m_wishTable.getTableHeader());
		// Table starts sorted on the first column.
		m_theSorter.setSortingStatus(0, TableSorter.ASCENDING);
		
		m_wishTable.setModel(m_theSorter);
		// set a special cell renderer for each cell
		m_wishTable.setCellRenderer(new TWTableRenderer());
		m_wishTable.setEditor(new ToolWishTableEditor());
		m_wishTable.setChangeTracking(true);
		m_wishTable.setEditMarking(true);
		m_wishTable.setSelectionOnTop(false);
		m_wishTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", m_wishTable.getFont()));
		m_wishTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_wishTable.setEditable(this.siview_right_submit);

		ScrollPane wishTableScrollPane = new ScrollPane(m_wishTable, true);
		m_wishTableInput = new LabeledInput("fabgui.TOOLWISH.Label.0001",
	    		wishTableScrollPane);
		m_wishTableInput.setOpaque(false);
		theWorkPanel.add(m_wishTableInput, BorderLayout.CENTER);

		Panel theRequestPanel = new Panel();
		final MigLayout layout = new MigLayout("", "[][]5lp[][]5lp[][][]", "");
		theRequestPanel.setLayout(layout);
		
		m_theQueryButton = new Button(
				"fabgui.TOOLWISH.Button.0002",
				new UIAction(m_PlugInIfc) {
					
					public void onAction(ActionEvent theEvent) {
						onRetrieveToolWish();
					}

					@Override
					public boolean isEnabled() {
						return super.isEnabled() && m_PD.isEnabled();
					}
			
		});
	
		m_getPDButton = new Button("fabgui.TOOLWISH.Button.0001", new UIAction(m_PlugInIfc) {
			
			public void onAction(ActionEvent theEvent) {
				onGetPd();	
			
			}
		});
		
		// lot id text field / user input
		m_lotID = new TextField();
		LabeledInput lotIDInput = new LabeledInput("fabgui.TOOLWISH.Label.0002", m_lotID);
		lotIDInput.setOpaque(false);
		// if the return key is pressed within the lot ID field, then invoke as
		// if the "Get PD" button is pressed
		m_lotID.addActionListener(new ButtonClickActionListener(m_getPDButton));
		m_lotID.getDocument().addDocumentListener(new LotIdChangedListener());
		
		// process definition selection combo box
		m_PD.setRenderer(new OperationListRenderer());
		m_PD.setEditable(true);
		m_PD.setEnabled(false);
		LabeledInput pdInput = new LabeledInput("Process Definition ID: ", m_PD);
		pdInput.setOpaque(false);
		
		chamberWishCheckBox = new CheckBox("ChamberWish", true);
		chamberWishCheckBox.setSelected(false);
		// The check box starts hidden because no data is loaded yet.
		enableChamberWishCheckBox(false);
		
		// combo box with the reset wish options
		m_resetWish = new ComboBox(wishes);
		// "Set" button
		Button setButton = new Button("fabgui.TOOLWISH.Button.0004", new UIAction(m_PlugInIfc) {
			
			public void onAction(ActionEvent theEvent) {
				resetToolWishValues();	
			
			}
			
			@Override
			public boolean isEnabled() {
				return super.isEnabled();	
			}
		});
		
		theRequestPanel.add(lotIDInput, "width 80!");
		theRequestPanel.add(m_getPDButton);
		theRequestPanel.add(pdInput, "width 260!");
		theRequestPanel.add(m_theQueryButton);
		theRequestPanel.add(this.chamberWishCheckBox);
		theRequestPanel.add(m_resetWish, "width 200!");
		theRequestPanel.add(setButton);

		Panel theSavePanel = new Panel();
		MigLayout savePanelLayout = new MigLayout("wrap, fill", "[left][fill, grow][right]", "[]");
		theSavePanel.setLayout(savePanelLayout);

		warningLabel.setVisible(false);
		warningLabel.setBorder(new EmptyBorder(8,8,8,8));
		warningLabel.setBackground(StyleManager.getColor("GUI.Style.Color.Light.Yellow", Color.WHITE));
		warningLabel.setOpaque(true);
		
		final Label commentLabel = new Label("fabgui.TOOLWISH.Label.0004");
		m_commentArea = new TextField();
		m_theApplyButton = new Button("fabgui.TOOLWISH.Button.0003", new UIAction(m_PlugInIfc) {
			
			public void onAction(ActionEvent theEvent) {
				onSubmit();
			}
			
			@Override
			public boolean isEnabled() {
				// The warning label is shown exactly while unapplied changes exist, since
				// visibility is updated on each enabled check.
				boolean enabled = super.isEnabled() && hasDataChanged();
				warningLabel.setVisible(enabled);
				return enabled;
			}
		});
		
		// Without submit right the save panel stays empty, so no comment or apply control is
		// shown.
		if(this.siview_right_submit) {
			theSavePanel.add(warningLabel, "spanx 3, growx, hidemode 2");
			theSavePanel.add(commentLabel, "growy");
			theSavePanel.add(m_commentArea, "growx,growy");
			theSavePanel.add(m_theApplyButton);
		}
		Panel thisPanel = new Panel();
		thisPanel.setLayout(new BorderLayout());
		thisPanel.add(theRequestPanel, BorderLayout.NORTH);
		thisPanel.add(theWorkPanel, BorderLayout.CENTER);
		thisPanel.add(theSavePanel, BorderLayout.SOUTH);

		return thisPanel;
	}

	protected void resetToolWishValues() {
		// nothing to reset as long as no tool wish data is loaded
		if (this.m_theToolWishData == null) {
			return;
		}
		final String wish = (String) m_resetWish.getSelectedItem();
		if(RESET_ALL_WISH_NOT_SET.equals(wish)) {
			final List<ToolWishEntry> toolWishEntries = this.m_theToolWishData.getToolWishEntries();
			for (final ToolWishEntry toolWishEntry : toolWishEntries) {
				// "not set" is the same marker hasChamberWishes treats as no wish.
				toolWishEntry.setToolWish("not set");
				final List<ToolWishEntry.ChamberWish> chamberWishEntries = toolWishEntry.getChamberWishes();
				for (final ToolWishEntry.ChamberWish chamberWish : chamberWishEntries) {
					chamberWish.setValue("not set");
				}
				// The table is rebuilt once per entry in this loop; the final state is the same as
				// a single refill after it.
				this.fillTable(this.m_theToolWishData);
			}
		} else if (RESET_ALL_EQUIPMENT_WISH_NOT_SET.equals(wish)) {
			final List<ToolWishEntry> toolWishEntries = this.m_theToolWishData.getToolWishEntries();
			for (final ToolWishEntry toolWishEntry : toolWishEntries) {
				toolWishEntry.setToolWish("not set");
			}
			this.fillTable(this.m_theToolWishData);
		} else if (RESET_ALL_CHAMBER_WISH_NOT_SET.equals(wish)) {
			final List<ToolWishEntry> toolWishEntries = this.m_theToolWishData.getToolWishEntries();
			for (final ToolWishEntry toolWishEntry : toolWishEntries) {
				final List<ToolWishEntry.ChamberWish> chamberWishEntries = toolWishEntry.getChamberWishes();
				for (final ToolWishEntry.ChamberWish chamberWish : chamberWishEntries) {
					chamberWish.setValue("not set");
				}
				this.fillTable(this.m_theToolWishData);
			}
		} else if (ALL_TO_NEVER.equals(wish)) {
			final List<ToolWishEntry> toolWishEntries = this.m_theToolWishData.getToolWishEntries();
			for (final ToolWishEntry toolWishEntry : toolWishEntries) {
				toolWishEntry.setToolWish("NEVER");
				final List<ToolWishEntry.ChamberWish> chamberWishEntries = toolWishEntry.getChamberWishes();
				for (final ToolWishEntry.ChamberWish chamberWish : chamberWishEntries) {
					chamberWish.setValue("NEVER");
				}
				this.fillTable(this.m_theToolWishData);
			}
		} else if (ALL_EQUIPMENT_WISH_NEVER.equals(wish)) {
			final List<ToolWishEntry> toolWishEntries = this.m_theToolWishData.getToolWishEntries();
			for (final ToolWishEntry toolWishEntry : toolWishEntries) {
				toolWishEntry.setToolWish("NEVER");
			}
			this.fillTable(this.m_theToolWishData);
		} else if (ALL_CHAMBER_WISH_NEVER.equals(wish)) {
			final List<ToolWishEntry> toolWishEntries = this.m_theToolWishData.getToolWishEntries();
			for (final ToolWishEntry toolWishEntry : toolWishEntries) {
				final List<ToolWishEntry.ChamberWish> chamberWishEntries = toolWishEntry.getChamberWishes();
				for (final ToolWishEntry.ChamberWish chamberWish : chamberWishEntries) {
					chamberWish.setValue("NEVER");
				}
				this.fillTable(this.m_theToolWishData);
			}
		}
	}	

	/**
	 * Resets the table model to an empty model.
	 */
	private void clearTableModel() {
		// Clearing the data also makes enableChamberWishCheckBox hide the check box on its next
		// call.
		m_theToolWishData = null;
		m_theSorter.setTableModel(new DefaultTableModel());
		m_wishTableInput.setLabel("");
	}
	
	/**
	 * Empties the table and the PD selection and resets the controls.
	 */
	private void clearTable() {
		clearTableModel();
		m_PD.removeAllItems(); 
		m_PD.setEnabled(false);
		m_theApplyButton.doUpdate();
		m_theQueryButton.doUpdate();
		// Comment input is allowed only while there is something to apply.
		this.m_commentArea.setEnabled(this.m_theApplyButton.isEnabled());
		chamberWishCheckBox.setSelected(false);
		this.enableChamberWishCheckBox(false);
	}
	
	/**
	 * Fill table depending of the tool wish response
	 * 
	 * @param toolWishData response data
	 */
	private void fillTable(final AbstractToolWishData toolWishData) {
		// Computed on the calling thread before the deferred update, from the data passed in
		// rather than from the field.
		final boolean hasChamberWishes = hasChamberWishes(toolWishData);
		// All model and column changes run on the event thread; m_theToolWishData is only assigned
		// there, so code running right after fillTable may still see the old data.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				m_theToolWishData  = toolWishData;
				
				AbstractTableModel theModel = generateWishTableModel(toolWishData);
	            theModel.addTableModelListener(new WishTableModelListener());
	            // avoid the chamber wish item listener being invoked when adding/removing components
	            ToolWishMainWindow.this.chamberWishCheckBox.removeItemListener(chamberWishItemListener);
	            ToolWishMainWindow.this.m_theSorter.setTableModel(theModel);

	            m_theApplyButton.doUpdate();
	            m_commentArea.setText("");
	            m_commentArea.setEnabled(m_theApplyButton.isEnabled());
	            m_wishTableInput.setLabel("LotID: " + toolWishData.getLotID() + " / PD: " + toolWishData.getPD() + " / ML: " + toolWishData.getPL() + " / PT: " + toolWishData.getPT());
	            
	            // set unique column identifiers on each **view** column to support fast
	            // lookup of columns
	            // this is important to find the column with identifier 2 for the "chamber" 
	            // wish representation later on; the fixed view column "Chambers" may be hidden,
	            // and the model column index may be still 2, so lookup would access the wrong
	            // column
	            int columnId = 0;
	            // Identifiers are numbered in view order, so the chamber wish column always keeps
	            // identifier 2 even after it is removed and added again by the check box listener.
	            final Enumeration<TableColumn> e = m_wishTable.getColumnModel().getColumns();
	            while (e.hasMoreElements()) {
					final TableColumn column = e.nextElement();
					column.setIdentifier(columnId++); 
				}
	            
	            // keep the chamber wish table column for later
	            ToolWishMainWindow.this.chamberWishTableColumn = 
	            		m_wishTable.getColumnModel().getColumn(2);
	            // Taken before any column is removed, so index 3 still refers to the tool score
	            // column when it is dropped further down.
	            final TableColumn toolScoreTableColumn = 
	            		m_wishTable.getColumnModel().getColumn(3);
	            // set a special cell renderer and editor for column 4
	            m_wishTable.getColumnModel().getColumn(4).setCellRenderer(new TWTableRenderer());
				m_wishTable.getColumnModel().getColumn(4).setCellEditor(new ToolWishTableEditor());
	            
	            // enable/disable checkbox and select it if there are "real" chamber wishes available and the
	            // data was enabled for it
	            final boolean chamberWishCheckBoxEnabled = enableChamberWishCheckBox(true);
	            final boolean chamberWishesVisible = hasChamberWishes && chamberWishCheckBoxEnabled;
	            ToolWishMainWindow.this.chamberWishCheckBox.setSelected(chamberWishesVisible);
	            
	            ToolWishMainWindow.this.chamberWishCheckBox.addItemListener(chamberWishItemListener);
	            
	            // remove the chamber wish column from the table if it is not to be shown
	            if (! chamberWishesVisible) { // fake a chamberWishCheckBox state change
	            	// Passing null is safe because the listener reads only the check box state,
	            	// never the event; with the box deselected this removes the chamber wish
	            	// column and trims the reset options to equipment-only choices.
	            	chamberWishItemListener.itemStateChanged(null);
	            }
	            
	            if (! toolWishData.isEnableToolScore()) {
	            	m_wishTable.removeColumn(toolScoreTableColumn);
	            }

	            clearRowModel();
			}
		});
	}
			
	/**
	 * Checks if any chamber wish is set
	 * 
	 * @return <code>true</code> if there is at least one chamber wish,
	 * <code>false</code> else.
	 */
	private boolean hasChamberWishes(final AbstractToolWishData toolWishData) {
		boolean hasChamberWishes = false;
		for (final ToolWishEntry toolWishEntry : toolWishData.getToolWishEntries()) {
			for (final ToolWishEntry.ChamberWish chamberWish : toolWishEntry.getChamberWishes()) {
				// Any value other than "not set", including "NEVER", counts as a chamber wish;
				// break leaves only the inner loop.
				if (!"not set".equals(chamberWish.getValue())) {
					hasChamberWishes = true;
					break;
				}
			}
		}
		return hasChamberWishes;
	}
	
	
	/**
	 * Resets the table row height
	 */
	private void clearRowModel() {
		// Fixed height of 16 pixels brings back uniform rows after column changes.
		m_wishTable.setRowHeight(16);
	}
	
	/**
	 * Retrieves the operation list of the lot
	 * 
	 */
	private void onGetPd() {
		final PFMEventObject pfmObject = new PFMEventObject("ToolWish", "UIAction", "PD.Get");
		pfmObject.startMeasure();

		clearTable();
		
		// show progress dialog
		OverlayDialog theWaitDialog = OverlayDialog.createProgressDialog(
				layeredPane, "fabgui.TOOLWISH.Progress.0001");
		theWaitDialog.show("", null);
		
		try {			
			// The wait dialog is closed even if the lookup throws; a null or empty result leaves
			// the PD box empty and disabled.
			m_theOperationList = m_ToolWishDataIfc.getOperationList(m_lotID.getText(), siview_username, siview_password);
		} finally {
			theWaitDialog.dispose();
		}
		// On this early return the measurement is never ended.
		if ((m_theOperationList == null) || m_theOperationList.isEmpty()) {
			OptionPane.showMessageDialog(layeredPane, "Warning", "Warning", "fabgui.TOOLWISH.Dialog.0001", OptionPane.OPTION_OK);
			return;
		} 
		
		updateComboBox(null);
		m_PD.setEnabled(true);
        m_theQueryButton.doUpdate();
        pfmObject.endMeasureUI(m_PlugInIfc, true);
	}

	/**
	 * Retrieve the tool wish data for a PD entered by a user
	 */
	private void onRetrieveToolWish() {
		try {
			
			// Does nothing while the PD field is empty or blank.
			if (m_PD.getSelectionText().trim().equals("")) {
				return;
			}

			if (hasDataChanged()) {
				// Changes not yet applied
				int theReturn = OptionPane.showMessageDialog(
					layeredPane,
					"fabgui.TOOLWISH.Message.0001",
					"Warning",
					"fabgui.TOOLWISH.Message.0002",
					OptionPane.OPTION_OK_CANCEL);
				// BUTTON_CANCEL is taken as the user declining to discard unapplied changes; the
				// table is then left untouched.
				if (theReturn == OptionPane.BUTTON_CANCEL) {
					return;
				}
			}
			// empty wish table
			clearTableModel();
			
			AbstractToolWishData toolWishData = null;
			
			final OverlayDialog theWaitDialog = OverlayDialog.createProgressDialog(
					layeredPane, "fabgui.TOOLWISH.Dialog.0002");
			theWaitDialog.show("", null);
			final PFMEventObject pfmObject = new PFMEventObject("ToolWish", "UIAction", "ToolWish.Retrieve");
			
			try {				

				pfmObject.startMeasure();
				// May return null after showing its own warning or on a cancelled choice; the
				// finally block still closes the wait dialog and ends the measurement.
				Operation searchOp = getOperationFromFetchedRoute(theWaitDialog);
				if (searchOp == null) {
					return;
				}
				
				// get tool information
				toolWishData = m_ToolWishDataIfc.getToolWishTable(
						m_lotID.getText(),
						searchOp.getOperationId(),
						siview_username,
						siview_password,
						searchOp.getMaskLevel());	// ml
			} finally {
				pfmObject.endMeasureUI(m_PlugInIfc, true);
				theWaitDialog.dispose();
			}
			
			// A null result and a bad status are handled alike; "?" stands in for code and text
			// when no data came back.
			if ((toolWishData == null) || (!toolWishData.isStatusOk())) {
				clearTable();
				final String toolWishStatusCode = (toolWishData==null)?"?":toolWishData.getToolWishStatusCode();
				final String toolWishStatusText = (toolWishData==null)?"?":toolWishData.getToolWishStatusText();
				OptionPane.showMessageDialog(layeredPane, "fabgui.TOOLWISH.Label.0003", "Warning", 
						MessageFormat.format(LanguageManager2.getString("fabgui.TOOLWISH.Error.0002"),
								toolWishStatusCode, toolWishStatusText), 
						OptionPane.OPTION_OK);
			} else {
				fillTable(toolWishData);
			}
		} catch (Exception e) {
			log.error(e.toString(), e);
		}
	}
	
	/**
	 * Submit tool wish data
	 */
	private void onSubmit() {
		try {

			if (!hasDataChanged()) {
				showWarning("fabgui.TOOLWISH.Message.0003");
				return;				
				
			}
			
			final PFMEventObject pfmObject = new PFMEventObject("ToolWish", "UIAction", "ToolWish.Submit");
			pfmObject.startMeasure();

			final ToolWishTableModel model = (ToolWishTableModel) m_theSorter.getTableModel();
			
			List<ToolWishEntry> modifiedEntries = model.commitToEntries(this.m_commentArea.getText());
			
			// The submitted data is a copy holding only the modified entries, so the loaded data
			// stays intact for the diff against the server answer.
			final AbstractToolWishData submitToolWishData = this.m_theToolWishData.createCopy(modifiedEntries);
			
			// put the mask level of the loaded tool wish data into the submitted data 
			final String photoLayer = this.m_theToolWishData.getPL();
			submitToolWishData.setPL(photoLayer);
												
			// show progress dialog
			final OverlayDialog theWaitDialog = OverlayDialog.createProgressDialog(
					layeredPane, "fabgui.TOOLWISH.Dialog.0003");
			theWaitDialog.show("", null);
			
			final AbstractToolWishData theNewToolWishes;
			
			try {
				// store wishes
				theNewToolWishes = m_ToolWishDataIfc.submitToolWishTable(
					siview_username,
					submitToolWishData);
			} finally {
				pfmObject.endMeasureUI(m_PlugInIfc, true);
				theWaitDialog.dispose();
			}
			if (!theNewToolWishes.isStatusOk()) {
				clearTableModel();
				showWarning("fabgui.TOOLWISH.Error.0002",
		    			theNewToolWishes.getToolWishStatusCode(),
		    			theNewToolWishes.getToolWishStatusText());
				// reload the tool wish table
				onRetrieveToolWish();
				return;
			} else {

				// Compares the data as loaded against the server's answer, so any value the
				// backend changed from what was submitted is reported to the user.
				final ToolWishDataDiff diff = new ToolWishDataDiff(m_theToolWishData, theNewToolWishes);
				if (!diff.generateReport()) {
					showWarning("fabgui.TOOLWISH.Error.0007");
				} else if (diff.showDiff()) {

					showWarning("{0}", diff.getReport());
				}
				this.fillTable(theNewToolWishes);
			}
		} catch (RemoteException e) {
			log.error(e.toString(), e);
			showWarning("fabgui.TOOLWISH.Error.0002", "?", e.getMessage());
		}
	}
	
	/**
	 * Looks for the correct entry for the operation entered
	 * 
	 * @param theWaitDialog should a dialog appear, the waitDialog
	 * 	has to be disposed before starting the choose dialog and has 
	 * 	to be restarted afterwards
	 * @return the operation object fetched for this PD id if fetched
	 * 	data exists, else null if still no operation object found
	 */
	private Operation getOperationFromFetchedRoute(OverlayDialog theWaitDialog) {
		
		List<Operation> foundOps = new LinkedList<Operation>();
		Operation searchOp = null;
		// if an operation has been selected, no need to search
		if (m_PD.getSelectedItem() instanceof Operation
			&& m_PD.getSelectedItem() != null) {
			
			searchOp = (Operation) m_PD.getSelectedItem();
		} else if (m_PD.getSelectedItem() instanceof String) {
			for (final Operation op : m_theOperationList) {
				// Matches the typed text, trimmed, against operation ids exactly; several
				// operations may share an id and are then offered in a chooser.
				if (op.getOperationId().equals(((String)m_PD.getSelectedItem()).trim())) {
					foundOps.add(op);
				}
			}
			searchOp = showOpChooseDialog(foundOps, theWaitDialog);
			if (searchOp != null) {
				updateComboBox(searchOp);
			}
		} else {
			log.error("No operation for maskLevel found!");
			showWarning("fabgui.TOOLWISH.Error.0008", "");
		}
		return searchOp;
	}
	
	/**
	 * Show the operation chooser dialog if more than one operation
	 * has been found matching the input entered
	 * 
	 * @param foundOps operations found
	 * @param theWaitDialog waitDialog to disable the gui (it has
	 * 	to be disposed to show the choose dialog window)
	 * @return the operation chosen or null if nothing selected (cancel)
	 * 	or automatically the operation if only one operation found
	 */
	private Operation showOpChooseDialog(
		final List<Operation> foundOps, 
		final OverlayDialog theWaitDialog) {
		
		// The wait dialog is closed before the chooser opens and reshown afterwards so the
		// caller's finally block can still dispose it.
		if (foundOps.size() > 1) {
			theWaitDialog.dispose();								
			final OperationChooseWindow window = new OperationChooseWindow(layeredPane, foundOps);
			final Operation result = window.showInDialog();
			theWaitDialog.show("", null);
			return result;
		} else if (foundOps.isEmpty()) {
			theWaitDialog.dispose();
			showWarning("fabgui.TOOLWISH.Error.0009", "");
			return null;
		} else {
			return foundOps.get(0);
		}
	}

	/**
	 * updates the combobox by adding the operations to the combox.
	 * @param addOp operation that must be added if it was missed
	 */
	private void updateComboBox(Operation addOp) { 
		m_PD.removeAllItems();
		Operation curOp = null;
		boolean add = true;
		// The list is reversed so that inserting each entry at index 0 leaves the combo box in the
		// original list order; the second reverse below restores the list for indexOf lookups in
		// onSubmit.
		Collections.reverse(m_theOperationList);
		int i = 0;
		for (final Operation obj : m_theOperationList) {
			// The current operation is always listed and becomes the default selection when no
			// addOp is given.
			if (obj.isCurrent()) {
				m_PD.insertItemAt(obj, 0);
				curOp = obj;
				continue;
			}
			// Entries after the current operation are counted; once two follow it, adding stops,
			// except for addOp, which is always inserted. Example: for ops A,B,C(current),D,E,F
			// the box shows A..E, plus F only if it is addOp.
			if (add || (addOp != null && addOp.equals(obj))) {
				m_PD.insertItemAt(obj, 0);
				if (curOp != null) {
					i++;
				}				
				if (i >= 2) {
					add = false;
				}
			}
		}
		Collections.reverse(m_theOperationList);
		if (addOp != null) {
			m_PD.setSelectedItem(addOp);
		} else {
			m_PD.setSelectedItem(curOp);
		}
	}
	
	/**
	 * Shows a warning popup window with a resource bundle entry.
	 * @param langKey resource bundle key
	 * @param params parameters for string format
	 */
	private void showWarning(String langKey, Object... params) {
		final String text = LanguageManager2.getParamString(langKey, params);
		Panel panel = new Panel();
		Label label = new Label(text);
		panel.add(label, BorderLayout.CENTER);
		ScrollPane scrollPane = new ScrollPane(panel);
		// Caps the message area at 600 by 400 pixels; longer texts such as diff reports scroll.
		panel.setMaximumSize(new Dimension(600, 400));
		OptionPane.showDialog(layeredPane, "fabgui.TOOLWISH.Label.0003", scrollPane, OptionPane.OPTION_OK);
	}
	
	private AbstractTableModel generateWishTableModel(final AbstractToolWishData twdata) {
		final AbstractTableModel model = new ToolWishTableModel(this.m_wishTable, twdata);
		model.addTableModelListener(new TableModelListener(){
			public void tableChanged(TableModelEvent event) {
				if (m_theApplyButton != null) {
					m_theApplyButton.doUpdate();
					m_commentArea.setEnabled(m_theApplyButton.isEnabled());
				}
			}
    	});

		return model;
	}
	
	private boolean hasDataChanged() {
		final TableModel model = m_theSorter.getTableModel();
		// Only a ToolWishTableModel tracks changes; the empty DefaultTableModel used while cleared
		// never counts as modified.
		return ((model != null) && (model instanceof ToolWishTableModel)
				&& ((ToolWishTableModel)model).isModified());
	}
	
	private boolean hasChamberWishChanged() {
		final TableModel model = m_theSorter.getTableModel();
		return ((model != null) && (model instanceof ToolWishTableModel)
				&& ((ToolWishTableModel)model).isChamberWishModified());
	}
}
