/*
 * Builds the wafer sampling tab: a split table with one locked column and a scrolling part, both
 * fed by WaferSelectionTableModel through one TableSorter, plus controls that act on that table. A
 * combo box writes a user choice into selected rows, a history PD picker fetches past PD data and
 * fills tool and chamber cells, and check boxes hide or restore comment columns. The panel
 * registers with Cache as a receiver, and its perform() callback reloads the model and refreshes
 * the process context labels. Handlers map view rows to model rows with getModelRowIndex, so edits
 * land on the right wafer after sorting.
 */
package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.data.AMMOException;
import com.jalderia.fabgui.sampling.data.Cache;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.HistoryPDDataObject;
import com.jalderia.fabgui.sampling.data.ReceiverIfc;
import com.jalderia.fabgui.sampling.data.SiViewException;
import com.jalderia.fabgui.sampling.data.StyledLabel;
import com.jalderia.fabgui.sampling.gui.table.ActiveSelectionCellRenderer;
import com.jalderia.fabgui.sampling.gui.table.ComboBoxCellRenderer;
import com.jalderia.fabgui.sampling.gui.table.CommentCellRenderer;
import com.jalderia.fabgui.sampling.gui.table.FixedSlotCellRenderer;
import com.jalderia.fabgui.sampling.gui.table.WaferSelectionTableModel;
import com.jalderia.fabgui.sampling.service.SamplingDataInterface;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumn;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumnModel;
import com.jalderia.fabgui.webgui.gui.table.TableGroupHeader;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * The wafer selection "tab" panel - the bits that let you decide on the wafer sampling.
 */
public class WaferSelectionPanel extends Panel implements SamplingConstants, ReceiverIfc {

	private static final Logger LOG = Logger.getLogger(WaferSelectionPanel.class);

	/**
	 * Stays null if the table model constructor throws inside createGUI, in which case
	 * getEditTableModel returns null.
	 */
	private WaferSelectionTableModel m_EditTableModel;
	UIPlugInInterface m_PlugInIfc;
	/**
	 * Holds the column removed from the scroll table when its comment check box is cleared, so the
	 * same column object can be put back later.
	 */
	TableColumn m_hiddenScrollSamplingColumn;
	TableColumn m_hiddenLockedSamplingColumn;
	/**
	 * Column hidden by the GUIUSER check box, kept for re-adding.
	 */
	TableColumn m_hiddenUserColumn;
	TableColumn m_hiddenSuperUserColumn;
	/**
	 * Column hidden by the selection comment check box, kept for re-adding.
	 */
	TableColumn m_hiddenSelectionColumn;
	SelectionPanel m_SelectionPanel;
	CheckBox samplingCommentCheckBox;
	CheckBox userCommentCheckBox;
	CheckBox selectionCommentCheckBox;
	CheckBox allCommentCheckBox;
	/**
	 * Index 0 is a blank entry and each later index i stands for the cached HistoryPDDataObject at
	 * i-1, an offset HistoryPDAction relies on.
	 */
	ComboBox histPDSelectionBox = null;
	/**
	 * Holds the locked and scroll tables; listeners reach the sorter and model only through it.
	 */
	TableSplitter m_Splitter;

	private Label plLabel = null;
	private Label ptLabel = null;
	private Label pdLabel = null;

	/**
	 * DatabaseException from createGUI propagates to the caller, while SiView and AMMO errors
	 * during table setup only become a message on the selection panel.
	 */
	public WaferSelectionPanel(SelectionPanel selectionPanel, UIPlugInInterface plugInIfc) throws DatabaseException {
		super();
		m_PlugInIfc = plugInIfc;
		m_SelectionPanel = selectionPanel;
		// Registration happens before the GUI exists, so perform() relies on createGUI having set
		// the model and labels.
		Cache.getInstance().addReceiver(this);
		lighten();
		createGUI();
	}

	/**
	 * The superuser right decides which value list the USER editor and the bulk combo box offer.
	 */
	private void createGUI() throws DatabaseException {
		boolean isSuperUser = false;
		if (m_PlugInIfc != null) {
			try {
				// If the security manager can't be obtained, the UIException is logged and the
				// user is treated as a normal user.
				PortalUserObject portalUser = (PortalUserObject) m_PlugInIfc.getSecurityManager();
				if (portalUser.hasRight("Sampling.Right.Superuser")) {
					isSuperUser = true;
				}
			} catch (UIException e) {
				LOG.error("Could not get the PortalUser object!");
			}
		}
		setLayout(new MigLayout("insets 0 10 0 10,gapy 0!", "[][grow][]", "[][grow][]"));
		// With one locked column, a model column ordinal minus 1 gives its index in the scroll
		// table; for example, a model column with ordinal 5 is scroll column 4.
		int lockedColCount = 1;
		try {
			DefaultTableModel grpTableModel = new DefaultTableModel();
			grpTableModel.setColumnIdentifiers(WaferSelectionTableModel.Col.displayNames());
			m_EditTableModel = new WaferSelectionTableModel(m_SelectionPanel, isSuperUser);
			m_Splitter = new TableSplitter(lockedColCount);
			m_Splitter.setShading(true);
			Table scrollTable = (Table) m_Splitter.getScrollTable();
			scrollTable.setMultiRowEditable(true);
			scrollTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			scrollTable.setTableHeader(new TableGroupHeader());
			scrollTable.setColumnModel(new TableGroupColumnModel());
			// The sorter gets both table headers and the edit model and then becomes the
			// splitter's model, so the two tables share one row order.
			TableSorter tableSorter = new TableSorter();
			tableSorter.setTableHeader(scrollTable.getTableHeader(), "Scroll");
			tableSorter.setTableModel(m_EditTableModel);
			tableSorter.setTableHeader(m_Splitter.getLockedTable().getTableHeader(), "Locked");
			m_Splitter.setModel(tableSorter);
			m_Splitter.getLockedTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			TableGroupColumnModel scrollColumnModel = (TableGroupColumnModel) scrollTable.getColumnModel();
			TableColumnModel lockedColumnModel = m_Splitter.getLockedTable().getColumnModel();
			lockedColumnModel.getColumn(WaferSelectionTableModel.Col.SLOT.ordinal()).setCellRenderer(
					new FixedSlotCellRenderer());

			// USER group create and formatting
			TableGroupColumn usergroup = new TableGroupColumn(WaferSelectionTableModel.Col.USER.getDisplayName());
			// Groups the stored and editable USER columns under one header.
			usergroup.add(scrollColumnModel.getColumn(WaferSelectionTableModel.Col.USER_STORED.ordinal() - lockedColCount));
			TableColumn userColumn = scrollColumnModel.getColumn(WaferSelectionTableModel.Col.USER.ordinal()
					- lockedColCount);
			usergroup.add(userColumn);
			// The same value array backs the cell editor and the bulk selection box further down,
			// so both offer identical choices.
			Object[] vals = EDITTABLE_USER_COMBOBOX;
			if (isSuperUser) {
				vals = EDITTABLE_SUPERUSER_COMBOBOX;
			}
			userColumn.setCellEditor(new DefaultCellEditor(new ComboBox(vals)));
			// The renderer is given the USER_STORED model column index as well as the flag.
			userColumn.setCellRenderer(new ComboBoxCellRenderer(true, WaferSelectionTableModel.Col.USER_STORED.ordinal()));
			scrollColumnModel.addColumnGroup(usergroup);

			scrollColumnModel.getColumn(WaferSelectionTableModel.Col.ACTIVE_SELECTION.ordinal() - lockedColCount)
					.setCellRenderer(new ActiveSelectionCellRenderer());
			scrollColumnModel.getColumn(WaferSelectionTableModel.Col.APC_COMMENTS.ordinal() - lockedColCount)
					.setCellRenderer(new CommentCellRenderer());
			scrollColumnModel.getColumn(WaferSelectionTableModel.Col.USER_COMMENTS.ordinal() - lockedColCount)
					.setCellRenderer(new CommentCellRenderer());
			scrollColumnModel.getColumn(WaferSelectionTableModel.Col.ACTIVE_SELECTION.ordinal()).setCellRenderer(
					new CommentCellRenderer());

			Panel checkBoxPanel = new Panel();
			checkBoxPanel.setLayout(new BorderLayout());
			Panel checkBoxInletPanel = new Panel();
			// Each box is created selected and then clicked, which unselects it and runs its
			// listener, so the comment columns start hidden.
			samplingCommentCheckBox = new CheckBox("APCUSER", true);
			samplingCommentCheckBox.addActionListener(new SamplingCommentCheckBoxListener());
			samplingCommentCheckBox.doClick();
			userCommentCheckBox = new CheckBox("GUIUSER", true);
			userCommentCheckBox.addActionListener(new UserCommentCheckBoxListener());
			userCommentCheckBox.doClick();
			selectionCommentCheckBox = new CheckBox(LanguageManager2.getString("fabgui.SMPL.Label.0006"), true);
			selectionCommentCheckBox.addActionListener(new SelectionCommentCheckBoxListener());
			selectionCommentCheckBox.doClick();
			// Clicked last: when its listener runs, the three boxes above are already cleared, so
			// it clicks none of them again and only its own state changes to unselected.
			allCommentCheckBox = new CheckBox(LanguageManager2.getString("fabgui.EditPanel.CheckBox.0001"), true);
			allCommentCheckBox.addActionListener(new AllCommentCheckBoxListener());
			allCommentCheckBox.doClick();
			checkBoxInletPanel.add(new Label("fabgui.SMPL.Label.0005"));
			checkBoxInletPanel.add(samplingCommentCheckBox);
			checkBoxInletPanel.add(userCommentCheckBox);
			checkBoxInletPanel.add(selectionCommentCheckBox);
			checkBoxInletPanel.add(allCommentCheckBox);

			/* combobox panel */
			ComboBox userSelectionBox = new ComboBox(vals);
			userSelectionBox.setOpaque(false);
			userSelectionBox.setActionCommand("userSelectionBox");
			userSelectionBox.setToolTipText(LanguageManager2.getString("fabgui.SMPL.ToolTip.0001"));
			userSelectionBox.addActionListener(new ComboBoxListener());

			/* combobox panel for the History PDs */
			histPDSelectionBox = new ComboBox();
			histPDSelectionBox.setOpaque(false);
			histPDSelectionBox.setActionCommand("histPDSelectionBox");
			histPDSelectionBox.setToolTipText("historical PD IDs");
			histPDSelectionBox.addActionListener(new HistoryPDAction());
			
			// The button and the combo box share one action class, which tells them apart by
			// action command.
			Button histPDButton = new com.jalderia.fabgui.webgui.gui.style.Button("Get", new HistoryPDAction());
			histPDButton.setActionCommand("histPDGetButton");
			
			Panel multiEdit = new Panel();
			multiEdit.setOpaque(false);
			multiEdit.setLayout(new FlowLayout());
			multiEdit.add(new Label(LanguageManager2.getString("fabgui.EditPanel.Label.0001")));
			multiEdit.add(userSelectionBox);
			multiEdit.add(new Label(" History PDs"));
			multiEdit.add(histPDSelectionBox);
			multiEdit.add(histPDButton);
									

			Panel comment = new Panel();
			comment.setOpaque(false);
			comment.setLayout(new FlowLayout());
			// A Swing component has a single parent, so these adds take the check boxes out of
			// checkBoxInletPanel; this row is where they are shown.
			comment.add(new Label("fabgui.SMPL.Label.0005"));
			comment.add(samplingCommentCheckBox);
			comment.add(userCommentCheckBox);
			comment.add(selectionCommentCheckBox);
			comment.add(allCommentCheckBox);

			Panel tabPanel = new Panel();
			tabPanel.setStyle(new StyleID("GUI.Style.TabPanel"));
			Panel cornerPanel = new Panel();
			cornerPanel.setBackground(tabPanel.getBackground());
			// The corner panel takes the tab panel's background so the space above the scroll bar
			// matches.
			m_Splitter.setCorner("UPPER_RIGHT_CORNER", cornerPanel);

			tabPanel.setLayout(new MigLayout("insets 0 10 0 10,gapy 0!"));
			tabPanel.add(multiEdit, "wrap");
			tabPanel.add(comment);

			Panel contextPanel = new Panel();
			contextPanel.setLayout(new FlowLayout());
			contextPanel.lighten();
			contextPanel.add(new StyledLabel(LanguageManager2.getString("fabgui.EditPanel.Label.0003")));
			plLabel = new Label(Cache.getInstance().getProcessLayer() + "  ");
			plLabel.setForeground(Color.DARK_GRAY);
			contextPanel.add(plLabel);
			contextPanel.add(new StyledLabel(LanguageManager2.getString("fabgui.EditPanel.Label.0004")));
			ptLabel = new Label(Cache.getInstance().getProcessType());
			ptLabel.setForeground(Color.DARK_GRAY);
			contextPanel.add(ptLabel);
			contextPanel.add(new StyledLabel(LanguageManager2.getString("fabgui.EditPanel.Label.0005")));
			// When no PD was entered, the label shows the current operation instead; perform()
			// repeats the same rule.
			String pdValue = Cache.getInstance().getEnteredPD();
			if (pdValue.equals(""))
				pdValue = Cache.getInstance().getCurrentOperation();
			pdLabel = new Label(pdValue);
			pdLabel.setForeground(Color.DARK_GRAY);
			contextPanel.add(pdLabel);

			checkBoxPanel.add(checkBoxInletPanel, BorderLayout.EAST);

			// Layout the overall panel
			add(m_SelectionPanel, "North");
			add(contextPanel, "aligny bottom");
			add(tabPanel, "cell 3 0,wrap");
			add(m_Splitter, "span 4 1,grow,wrap");
			add(new SavePanel(m_SelectionPanel, m_PlugInIfc), "span 4 1,growx");
		} catch (SiViewException sve) {
			// The exception message is used as a language key for the text shown, and any
			// components not yet added stay missing from the panel.
			m_SelectionPanel.setMessage(LanguageManager2.getString(sve.getMessage()));
		} catch (AMMOException e) {
			m_SelectionPanel.setMessage(LanguageManager2.getString(e.getMessage()));
		}
	}

	/**
	 * Handles two commands: the Get button loads history PDs for the cached lot, and choosing an
	 * entry copies that PD's per-wafer tools and chambers into the table.
	 */
	class HistoryPDAction extends UIAction {

		@Override
		public void onAction(ActionEvent e) {
			try { 
				
				if (e.getActionCommand().equals("histPDGetButton")) {
					
					((Button)e.getSource()).setEnabled(false);
					
					try {
						// The leading blank item keeps index 0 meaning no choice, so every real
						// entry sits one above its array position.
						histPDSelectionBox.removeAllItems();
						histPDSelectionBox.addItem("");

						// Looks the sampling service up by its registered name from the plug-in's
						// service manager.
						SamplingDataInterface samplingDataIfc = (SamplingDataInterface)m_PlugInIfc.getServiceManager().getLocalService("SMPL.Service.SamplingService");
						HistoryPDDataObject[] objects = samplingDataIfc.getHistoryPDs(Cache.getInstance().getLotID());
						// Stored in Cache so the later selection event can find the object behind
						// the chosen index.
						Cache.getInstance().setHistoryPDDataObjects(objects);
						for (HistoryPDDataObject object : objects)
							histPDSelectionBox.addItem(object.getPd() + " (" + object.getClaimTime() + ")");
						
					} finally {
						((Button)e.getSource()).setEnabled(true);
					}
					
				} else if (e.getActionCommand().equals("histPDSelectionBox")) {
					
					HistoryPDDataObject[] objects = Cache.getInstance().getHistoryPDDataObjects();
					int index = ((ComboBox)e.getSource()).getSelectedIndex();
					
					// Objects are null until Get has run once, and index 0 or -1 means no PD
					// chosen; either case leaves the table unchanged.
					if ((objects != null) && (index > 0)) {
						
						// For example, choosing the third entry (index 2) reads objects[1].
						HistoryPDDataObject ob = objects[index-1];

						Table scrollTable = (Table) m_Splitter.getScrollTable();
						// Walks view rows and converts each through the sorter, so a sorted table
						// still updates the matching wafer in the model.
						int rows = scrollTable.getRowCount();
						TableSorter tableSorter = (TableSorter) m_Splitter.getModel();
						WaferSelectionTableModel editTableModel = (WaferSelectionTableModel) tableSorter.getTableModel();
						for (int i = 0; i < rows; i++) {
							String waferID = editTableModel.getValueAt(tableSorter.getModelRowIndex(i), WaferSelectionTableModel.Col.WAFER_SCRIBE.ordinal()).toString();
							
							// A wafer unknown to this PD gets an empty tool cell, clearing any
							// previous value.
							String tools = ob.getWaferTools(waferID) == null ? "" : ob.getWaferTools(waferID);
							editTableModel.setValueAt(tools, tableSorter.getModelRowIndex(i), WaferSelectionTableModel.Col.TOOL.ordinal());
							
							String chambers = ob.getWaferChambers(waferID) == null ? "" : ob.getWaferChambers(waferID);
							editTableModel.setValueAt(chambers, tableSorter.getModelRowIndex(i), WaferSelectionTableModel.Col.CHAMBER.ordinal());
						}
					}
				}
			} catch (Exception ex) {
				// Any failure, including service lookup or casts, is logged only; the user sees no
				// message.
				LOG.error(" HistoryPDAction: ", ex);
			}
		}
	}
	
	public WaferSelectionTableModel getEditTableModel() {
		return m_EditTableModel;
	}

	/**
	 * Hides or restores the column right after the APCUSER column, depending on the box's new
	 * state.
	 */
	class SamplingCommentCheckBoxListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			TableSorter tableSorter = (TableSorter) m_Splitter.getModel();
			WaferSelectionTableModel editTableModel = (WaferSelectionTableModel) tableSorter.getTableModel();
			Table scrollTable = (Table) m_Splitter.getScrollTable();
			Table lockedTable = (Table) m_Splitter.getLockedTable();
			// getColumnIndex looks up the column by header identifier and throws
			// IllegalArgumentException when none matches.
			int scrollIdx = scrollTable.getColumnModel().getColumnIndex("APCUSER");
			if (!samplingCommentCheckBox.isSelected()) {
				m_hiddenScrollSamplingColumn = scrollTable.getColumnModel().getColumn(scrollIdx + 1);
				scrollTable.removeColumn(m_hiddenScrollSamplingColumn);
				// Turning off auto-creation keeps the structure change fired below from rebuilding
				// all columns from the model and bringing the hidden one back.
				scrollTable.setAutoCreateColumnsFromModel(false);
				lockedTable.setAutoCreateColumnsFromModel(false);
			} else {
				scrollTable.addColumn(m_hiddenScrollSamplingColumn);
				// addColumn appends at the end, so the column is moved back to its old place; with
				// APCUSER at index 3, it returns to index 4.
				scrollTable.moveColumn(scrollTable.getColumnCount() - 1, scrollIdx + 1);
			}
			editTableModel.fireTableStructureChanged();
		}
	}

	/**
	 * Same hide and restore steps as the sampling listener, keyed on the GUIUSER column.
	 */
	class UserCommentCheckBoxListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			TableSorter tableSorter = (TableSorter) m_Splitter.getModel();
			WaferSelectionTableModel editTableModel = (WaferSelectionTableModel) tableSorter.getTableModel();
			Table scrollTable = (Table) m_Splitter.getScrollTable();
			Table lockedTable = (Table) m_Splitter.getLockedTable();
			int index = scrollTable.getColumnModel().getColumnIndex("GUIUSER");
			if (!userCommentCheckBox.isSelected()) {
				m_hiddenUserColumn = scrollTable.getColumnModel().getColumn(index + 1);
				scrollTable.removeColumn(m_hiddenUserColumn);
				scrollTable.setAutoCreateColumnsFromModel(false);
				lockedTable.setAutoCreateColumnsFromModel(false);
			} else if (userCommentCheckBox.isSelected()) {
				scrollTable.addColumn(m_hiddenUserColumn);
				scrollTable.moveColumn(scrollTable.getColumnCount() - 1, index + 1);
			}
			editTableModel.fireTableStructureChanged();
		}
	}

	/**
	 * Same steps again, keyed on the localized selection comment label, which must equal the
	 * header identifier.
	 */
	class SelectionCommentCheckBoxListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			TableSorter tableSorter = (TableSorter) m_Splitter.getModel();
			WaferSelectionTableModel editTableModel = (WaferSelectionTableModel) tableSorter.getTableModel();
			Table scrollTable = (Table) m_Splitter.getScrollTable();
			Table lockedTable = (Table) m_Splitter.getLockedTable();
			int index = scrollTable.getColumnModel().getColumnIndex(LanguageManager2.getString("fabgui.SMPL.Label.0006"));
			if (!selectionCommentCheckBox.isSelected()) {
				m_hiddenSelectionColumn = scrollTable.getColumnModel().getColumn(index + 1);
				scrollTable.removeColumn(m_hiddenSelectionColumn);
				scrollTable.setAutoCreateColumnsFromModel(false);
				lockedTable.setAutoCreateColumnsFromModel(false);
			} else if (selectionCommentCheckBox.isSelected()) {
				scrollTable.addColumn(m_hiddenSelectionColumn);
				scrollTable.moveColumn(scrollTable.getColumnCount() - 1, index + 1);
			}
			editTableModel.fireTableStructureChanged();
		}
	}

	/**
	 * Clicks only the boxes whose state differs from this one, because each click toggles its box
	 * and runs its listener; clicking a box already in the target state would flip it the wrong
	 * way.
	 */
	class AllCommentCheckBoxListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (allCommentCheckBox.isSelected()) {
				if (!samplingCommentCheckBox.isSelected()) {
					samplingCommentCheckBox.doClick();
				}
				if (!userCommentCheckBox.isSelected()) {
					userCommentCheckBox.doClick();
				}
				if (!selectionCommentCheckBox.isSelected()) {
					selectionCommentCheckBox.doClick();
				}
			} else {
				if (samplingCommentCheckBox.isSelected()) {
					samplingCommentCheckBox.doClick();
				}
				if (userCommentCheckBox.isSelected()) {
					userCommentCheckBox.doClick();
				}
				if (selectionCommentCheckBox.isSelected()) {
					selectionCommentCheckBox.doClick();
				}
			}
		}
	}

	/**
	 * Applies the value chosen in the user selection box to all selected rows.
	 */
	class ComboBoxListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Table scrollTable = (Table) m_Splitter.getScrollTable();
			// Rows come from the scroll table's selection as view indices and are converted to
			// model rows before writing.
			int[] selectedRows = scrollTable.getSelectedRows();
			if (selectedRows.length > 0) {
				TableSorter tableSorter = (TableSorter) m_Splitter.getModel();
				WaferSelectionTableModel editTableModel = (WaferSelectionTableModel) tableSorter.getTableModel();
				String actionCmd = e.getActionCommand();
				Object selectedItem = ((ComboBox) e.getSource()).getSelectedItem();
				int col = -1;
				if (actionCmd.equals("userSelectionBox")) {
					// Only the userSelectionBox command is mapped to a column, namely USER.
					col = WaferSelectionTableModel.Col.USER.ordinal();
				}
				for (int i = 0; i < selectedRows.length; i++) {
					editTableModel.setValueAt(selectedItem, tableSorter.getModelRowIndex(selectedRows[i]), col);
				}
			}
		}
	}

	@Override
	public void perform() {
		m_EditTableModel.getData();
		m_EditTableModel.fireTableDataChanged();
		plLabel.setText(Cache.getInstance().getProcessLayer() + "  ");
		ptLabel.setText(Cache.getInstance().getProcessType());
		String pdValue = Cache.getInstance().getEnteredPD();
		if (pdValue.equals(""))
			pdValue = Cache.getInstance().getCurrentOperation();
		pdLabel.setText(pdValue);
	}

}
