/*
 * Dialog panel for choosing the columns of the basic and extended table views. UserSettingsAction
 * fills its input values under the public keys. createTableRows turns those values into
 * TableConfigTableRow objects, which are shown through TableConfigTableModel. onOkay turns the
 * edited rows back into two id lists and stores them under the same basic and extended keys.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.options;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

/**
 * GUI dialog table to change user settings
 * 
 */
public class UserSettingsGui extends AbstractActionGui {

	private static final long serialVersionUID = 1L;

	/**
	 * Keys shared with UserSettingsAction: the map gives display names by column id, and the lists
	 * hold column ids.
	 */
	public static final String AVAILABLE_COLUMN_MAP_KEY = "AVAILABLE_COLUMN_MAP_KEY";
	public static final String MANDATORY_COLUMN_IDS_KEY = "MANDATORY_COLUMN_IDS_KEY";
	public static final String AVAILABLE_COLUMN_IDS_KEY = "AVAILABLE_COLUMN_IDS_KEY";
	public static final String BASIC_VIEW_COLUMN_IDS_KEY = "BASIC_VIEW_COLUMN_IDS_KEY";
	public static final String EXTENDED_VIEW_COLUMN_IDS_KEY = "EXTENDED_VIEW_COLUMN_IDS_KEY";
	
	private PropertiesManagerBase propMan;
	
	private String title;
	private String infoMessage;
	
	private Label infoText;
	private Table configTable;
	private TableConfigTableModel configTableModel;
	private JScrollPane configTableScroll;
	
	public UserSettingsGui(GUIServiceIF service) {
		super(service);
		this.propMan = service.getPropertiesManager();
		initProperties();
	}
	
	private void initProperties() {
		
		title = propMan.getProperty("ELM_EN",
		        "fabgui.XF.LCGUI.Actions.ChangeUserSettings.Gui.Title",
		        "User settings");
		
		infoMessage = propMan.getProperty("ELM_EN",
				"fabgui.XF.LCGUI.Actions.ChangeUserSettings.Gui.Info",
				"Select visible columns");
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected void initComponents() throws Exception {
		
		infoText = new Label(infoMessage);
		configTableModel = new TableConfigTableModel(propMan);
		// setData runs before the table is built, so the preset models already exist when row 0 is
		// first rendered.
		configTableModel.setData(createTableRows());
		
		configTable = new Table(configTableModel);
		configTable.setChangeTracking(false);
		configTable.setRowSelectionAllowed(false);
		configTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		configTableScroll = new JScrollPane(configTable,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		// One column laid out top to bottom: the info label, an unrelated gap, then the table,
		// which grows horizontally.
		setLayout(new MigLayout("fill, flowy", "[]", "[]unrel[]"));
		add(infoText, "align left");
		add(configTableScroll, "growx");
	}

	@Override
	protected boolean onOkay() {
		
		List<String> basic = new ArrayList<String>();
		List<String> extended = new ArrayList<String>();
		
		for (TableConfigTableRow row : configTableModel.getData()) {
			
			// Mandatory columns go into both lists whatever their check boxes say; a mandatory
			// column with both boxes cleared still lands in basic and extended.
			if (row.isMandatory() || row.isPartOfBasicView()) {
				basic.add(row.getId());
			}
			
			if (row.isMandatory() || row.isPartOfExtendedView()) {
				extended.add(row.getId());
			}
		}
		
		setValue(BASIC_VIEW_COLUMN_IDS_KEY, basic);
		setValue(EXTENDED_VIEW_COLUMN_IDS_KEY, extended);
		
		// Always returns true, so no selection is rejected, even one with no optional column
		// chosen.
		return true;
	}

	@Override
	protected void onCancel() {

	}

	private List<TableConfigTableRow> createTableRows() {
		
		@SuppressWarnings("unchecked")
		Map<String, String> availableColumnMap = (Map<String, String>) getValue(AVAILABLE_COLUMN_MAP_KEY);
		@SuppressWarnings("unchecked")
		List<String> availableIds = (List<String>) getValue(AVAILABLE_COLUMN_IDS_KEY);
		@SuppressWarnings("unchecked")
		List<String> mandatoryIds = (List<String>) getValue(MANDATORY_COLUMN_IDS_KEY);
		@SuppressWarnings("unchecked")
		List<String> basicIds = (List<String>) getValue(BASIC_VIEW_COLUMN_IDS_KEY);
		@SuppressWarnings("unchecked")
		List<String> extendedIds = (List<String>) getValue(EXTENDED_VIEW_COLUMN_IDS_KEY);
		
		// All five values must be set before this runs. Rows follow the order of the available
		// ids, and an id missing from the map gets a null name.
		List<TableConfigTableRow> rows = new ArrayList<TableConfigTableRow>(availableIds.size());
		
		for (String id : availableIds) {
			
			TableConfigTableRow row = new TableConfigTableRow(id, availableColumnMap.get(id));
			
			row.setMandatory(mandatoryIds.contains(id));
			row.setPartOfBasicView(basicIds.contains(id));
			row.setPartOfExtendedView(extendedIds.contains(id));
			// commit is called once the loaded states are set and before the rows reach the table
			// model.
			row.commit();
			
			rows.add(row);
		}
		
		return rows;
	}
}
