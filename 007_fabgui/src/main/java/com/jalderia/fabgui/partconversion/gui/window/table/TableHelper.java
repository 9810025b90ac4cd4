/*
 * Static helpers that build and refill the Swing tables of the part conversion windows. Each
 * create method wraps a table model in a TableSorter, builds a column model from the header text
 * and width of each PcTableColumnType, and configures a PartsConversionTable. The update and clear
 * methods later cast table.getModel() back to TableSorter and then to one specific inner model, so
 * each must only receive a table made by the matching create method. Every update clears all rows,
 * appends one row per input item and then fires a data change on the sorter. The ERP updates also
 * build, for each row, a ComboBoxEntry of target ERP items headed by a "--Select-" placeholder.
 */
package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.partconversion.data.CritCheckDTO;
import com.jalderia.fabgui.partconversion.data.ErpAttribute;
import com.jalderia.fabgui.partconversion.data.LotErpAttribute;
import com.jalderia.fabgui.partconversion.data.PcRequestDTO;
import com.jalderia.fabgui.partconversion.data.PcTableColumnType;
import com.jalderia.fabgui.partconversion.gui.window.PcOverviewWindow;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Holds no state of its own; all methods are static, and the logger is the only shared field.
 */
public class TableHelper {
	
	
	/**
	 * Used by getMatching to log values that fail to parse and by updateCritCheckTable to log its
	 * window argument.
	 */
	private static final Logger LOGGER =  Logger.getLogger(TableHelper.class);

	

	/**
	 * Builds an empty table for ERP data: the model starts with zero rows and colheads.length
	 * columns, and the order of colheads fixes both the header order and the model column each
	 * header shows.
	 */
	public static PartsConversionTable createTable(PcTableColumnType[] colheads) {

		// set up the table
		ErpInfoTableModel tableModel = new ErpInfoTableModel(0, colheads.length);

		TableSorter tableSorter = new TableSorter();
		tableSorter.setTableModel(tableModel);
		tableSorter.setLockingAllowed(false);

		DefaultTableColumnModel cm = new DefaultTableColumnModel();

		// Column i reads model column i, so for CritColHeads.COL2 this makes TableColumn(1) with
		// header "Status" and preferred width 80.
		for (int i = 0; i < colheads.length; i++) {
			TableColumn col = new TableColumn(i);
			col.setHeaderValue(colheads[i].displayName());
			col.setPreferredWidth(colheads[i].getValue());
			col.setResizable(true);
			cm.addColumn(col);
		}

		PartsConversionTable theTable = new PartsConversionTable();
		theTable.setModel(tableSorter);
		theTable.setColumnModel(cm);
		theTable.setRowSelectionAllowed(true);
		theTable.setHeaderToolTipEnabled(true);
		theTable.setEnabled(true);
		theTable.setShading(true);
		theTable.setOpaque(true);
		theTable.setOversizeable(true);
		theTable.setColumnAdjustable(true);
		theTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		theTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		theTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", theTable.getFont()));
		
		// The header only exists once the table is built, so it is handed to the sorter after
		// setup; the model then gets a back-reference to the sorter.
		tableSorter.setTableHeader(theTable.getTableHeader());
		tableModel.setTableSorter(tableSorter);

		return theTable;

	}


	/**
	 * Each row holds 11 values in this order: flag, lot id, product spec, route, operation number,
	 * sub-lot type, ERP item, target combo, customer, turnkey type, target, which must match the
	 * order of the column heads the table was created with.
	 */
	public static void updateModelDataLotBased(Table table, List<LotErpAttribute> lotErpAttribbuteList, List<String> selectedTargetErpItem, String actionType) {

		TableSorter tableSorter = (TableSorter) table.getModel();
		ErpInfoTableModel tableModel = (ErpInfoTableModel) tableSorter.getTableModel();

		// removing all rows from the table
		tableModel.removeAllRows();

		// Rows were already cleared above, so a null list leaves the table empty.
		if (lotErpAttribbuteList == null || lotErpAttribbuteList.size() < 0)
			return;
		

		ComboBoxEntry targetErpItemNum = null;
		Set<String> targetErpItem = null;

		// add a row for each entry
		for (int i = 0; i < lotErpAttribbuteList.size(); i++) {

			List<Object> row = new ArrayList<Object>();
			row.add(lotErpAttribbuteList.get(i).getFlag());
			row.add(lotErpAttribbuteList.get(i).getLotId());
			
			
			row.add(lotErpAttribbuteList.get(i).getLotcurrentProdSpecId());
			row.add(lotErpAttribbuteList.get(i).getLotcurrentRoute());
			row.add(lotErpAttribbuteList.get(i).getLotcurrentOperationNo());
			row.add(lotErpAttribbuteList.get(i).getSubLotType());
			row.add(lotErpAttribbuteList.get(i).getErpItemNumber());
			
			// targetErpItem and targetErpItemNum live outside the loop, so each branch below sets
			// both for the current lot.
			if(selectedTargetErpItem == null){
				// Without a selection list, each non-null target is appended to the options and,
				// when the flag is set, becomes the selection, so the last non-null entry wins; a
				// null entry resets the selection to the placeholder. For targets ["A", null, "B"]
				// with the flag set, the options are {--Select-, A, B} and B is selected; for
				// ["A", null] the placeholder is selected.
				targetErpItem = new LinkedHashSet<String>();
				targetErpItem.add("--Select-");
				targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
				List<String>targetErpList = lotErpAttribbuteList.get(i).getTargetErpList();
				if (targetErpList != null && !targetErpList.isEmpty()) {
					for (int j = 0; j < targetErpList.size(); j++) {
						String targetErpValue = targetErpList.get(j);
						if (targetErpValue == null) {
							targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
						} else {
							targetErpItem.add(targetErpValue);
							// The flag is read without a null check here, so it must be non-null
							// whenever the target list holds a non-null value.
							if (lotErpAttribbuteList.get(i).getFlag().getState())
								targetErpItemNum = new ComboBoxEntry(targetErpItem, targetErpValue);
							else
								targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
						}
						
					}
				}
				
			} else {
				// With a selection list, options are the placeholder followed by the lot's targets
				// in list order, duplicates dropped by the set.
				targetErpItem = new LinkedHashSet<String>();
				targetErpItem.add("--Select-");

				if (lotErpAttribbuteList.get(i) != null) {

					List<String>targetErpList = lotErpAttribbuteList.get(i).getTargetErpList();
					for (int k = 0; targetErpList != null && k < targetErpList.size(); k++) {
						targetErpItem.add(targetErpList.get(k));
					}
					// selectedTargetErpItem is read by row position i, so it needs at least as
					// many entries as the lot list; the chosen value is used as given, even if it
					// is not among the options.
					if (lotErpAttribbuteList.get(i).getFlag() != null && lotErpAttribbuteList.get(i).getFlag().getState())
						targetErpItemNum = new ComboBoxEntry(targetErpItem, selectedTargetErpItem.get(i));
					else
						targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
				}
			}
			if (targetErpItem != null && !targetErpItem.contains("--Select-")) {
				targetErpItem.add("--Select-");
			}

			// An INSERT action, matched case-insensitively, discards any preselection but keeps
			// the option set; actionType must not be null.
			if(actionType.equalsIgnoreCase("INSERT")){
				targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
			}

			// The combo entry lands in the eighth column, between the ERP item and the customer.
			row.add(targetErpItemNum);

			row.add(lotErpAttribbuteList.get(i).getCustomer());
			row.add(lotErpAttribbuteList.get(i).getTurnkeyType());
			row.add(lotErpAttribbuteList.get(i).getTarget());
			tableModel.addRow(row);
		}
		// The JTable listens to the sorter, since the sorter was set as the table's model, so the
		// change is fired there.
		tableSorter.fireTableDataChanged();

	}
	
	
	/**
	 * This method will update the Erp Details table.
	 */
	public static void updateModelData(Table table, List<ErpAttribute> erpAttribbuteList, List<ErpAttribute>targetErpItemList, String actionType) {

		// Each row holds six values: flag, ERP item, target combo, customer, turnkey type, target.
		TableSorter tableSorter = (TableSorter) table.getModel();
		ErpInfoTableModel model = (ErpInfoTableModel) tableSorter.getTableModel();

		// removing all rows from the table
		model.removeAllRows();

		if (erpAttribbuteList == null || erpAttribbuteList.size() < 0)
			return;

		ComboBoxEntry targetErpItemNum = null;
		Set<String> targetErpItem = null;

		// add a row for each entry
		for (int i = 0; i < erpAttribbuteList.size(); i++) {

			List<Object> row = new ArrayList<Object>();
			row.add(erpAttribbuteList.get(i).getFlag());
			row.add(erpAttribbuteList.get(i).getErpItemNumber());

			// Without a separate target list, options come from each attribute's own target
			// numbers, with the same rules as the lot-based method: a null entry resets the
			// selection, and with the flag set the last non-null value wins.
			if (targetErpItemList == null) {
				targetErpItem = new LinkedHashSet<String>();
				targetErpItem.add("--Select-");
				targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
				if (erpAttribbuteList.get(i).getTargetErpItemNumber() != null && !erpAttribbuteList.get(i).getTargetErpItemNumber().isEmpty()) {
					for (int j = 0; j < erpAttribbuteList.get(i).getTargetErpItemNumber().size(); j++) {
						String targetErpValue = erpAttribbuteList.get(i).getTargetErpItemNumber().get(j);
						if (targetErpValue == null) {
							targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
						} else {
							targetErpItem.add(targetErpValue);
							if(erpAttribbuteList.get(i).getFlag().getState())
								targetErpItemNum = new ComboBoxEntry(targetErpItem, targetErpValue);
							else
								targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
								
						}
					}
				}
			} else {
				// With a target list, options come from the entry whose ERP item number matches
				// this row's number, ignoring case; with no match only the placeholder remains.
				// Each match restarts the option set, so if several entries match, the last one's
				// list supplies the options.
				targetErpItem = new LinkedHashSet<String>();
				targetErpItem.add("--Select-");
				targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");

				for (ErpAttribute erpAttribute : targetErpItemList) {

					// Entries in targetErpItemList must have a non-null ERP item number or this
					// call throws.
					if (erpAttribute.getErpItemNumber().equalsIgnoreCase(erpAttribbuteList.get(i).getErpItemNumber())) {
						targetErpItem = new LinkedHashSet<String>();
						targetErpItem.add("--Select-");

						if (erpAttribute.getTargetErpItemNumber() != null && !erpAttribute.getTargetErpItemNumber().isEmpty()) {
							for (int j = 0; j < erpAttribute.getTargetErpItemNumber().size(); j++) {
								String targetErpValue = erpAttribute.getTargetErpItemNumber().get(j);
								// Null targets are skipped here without resetting the selection,
								// unlike the branch above.
								if (targetErpValue != null) {
									targetErpItem.add(targetErpValue);
									if(erpAttribbuteList.get(i).getFlag().getState())
										targetErpItemNum = new ComboBoxEntry(targetErpItem, targetErpValue);
									else
										targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
								}
							}
						}
					}

				}
			}
			if (targetErpItem != null && !targetErpItem.contains("--Select-")) {
				targetErpItem.add("--Select-");
			}
			
			// Same INSERT override as in the lot-based method.
			if(actionType.equalsIgnoreCase("INSERT")){
				targetErpItemNum = new ComboBoxEntry(targetErpItem, "--Select-");
			}

			// The combo entry is the third value in the row.
			row.add(targetErpItemNum);

			row.add(erpAttribbuteList.get(i).getCustomer());
			row.add(erpAttribbuteList.get(i).getTurnkeyType());
			row.add(erpAttribbuteList.get(i).getTarget());
			model.addRow(row);
		}
		tableSorter.fireTableDataChanged();

	}
	
	
	/**
	 * Collects the numeric groups of all matches of the pattern in the text.
	 */
	public static List<String> getMatching(String msgText, String pattern) {

		// The pattern is compiled on every call, and an invalid expression throws
		// PatternSyntaxException. A pattern with no capture groups yields an empty list.
		Pattern p = Pattern.compile(pattern);
		// create a matcher with an input string
		Matcher m = p.matcher(msgText);

		List<String> matches = new ArrayList<String>();
		while (m.find()) {
			// Indices run from 1 up to groupCount(), so only the capture groups are read. For
			// "(\d+)-(\d+)" this reads both groups.
			for (int i = 1; i <= m.groupCount(); i++) {
				String match = m.group(i);

				if (match != null)
					try {
						// Parsing only checks the value, and the string itself is kept. Text that
						// is not a number, or that lies outside int range such as "99999999999",
						// throws and is logged and dropped. For pattern "(\w+)=(\d+)" on "a=1
						// b=22", "a" and "b" are dropped and the result is ["1", "22"].
						Integer.parseInt(match);
						matches.add(match);

					} catch (Exception e) {
						LOGGER.error("Exception in ", e);
					}

			}
		}

		return matches;

	}

	/**
	 * Same setup as createTable plus a row height of 65 and overview renderers; unlike
	 * createTable, the model gets no back-reference to the sorter.
	 */
	public static PartsConversionTable createOverViewTable(PcTableColumnType[] colheads, PcOverviewWindow parentWindow) throws UIException {
		// set up the table
		OverViewTableModel tableModel = new OverViewTableModel(0, colheads.length);

		TableSorter tableSorter = new TableSorter();
		tableSorter.setTableModel(tableModel);
		tableSorter.setLockingAllowed(false);

		DefaultTableColumnModel cm = new DefaultTableColumnModel();

		for (int i = 0; i < colheads.length; i++) {
			TableColumn col = new TableColumn(i);
			col.setHeaderValue(colheads[i].displayName());
			col.setPreferredWidth(colheads[i].getValue());
			col.setResizable(true);
			cm.addColumn(col);
		}

		PartsConversionTable theTable = new PartsConversionTable();
		theTable.setModel(tableSorter);
		theTable.setColumnModel(cm);
		theTable.setRowSelectionAllowed(true);
		theTable.setHeaderToolTipEnabled(true);
		theTable.setEnabled(true);
		theTable.setShading(true);
		theTable.setOpaque(true);
		theTable.setOversizeable(true);
		theTable.setColumnAdjustable(true);
		theTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		theTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		theTable.setRowHeight(65);
		theTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", theTable.getFont()));

		tableSorter.setTableHeader(theTable.getTableHeader());

		// The default renderer covers every column whose TableColumn has no renderer of its own.
		OverViewTableCellRenderer renderer = new OverViewTableCellRenderer(parentWindow);

		theTable.setDefaultRenderer(Object.class, renderer);

		// Column 3 gets its own renderer and editor, which JTable uses before the default
		// renderer, so colheads needs at least four entries or getColumn(3) throws.
		TableColumn actionColRender = theTable.getColumnModel().getColumn(3);
		actionColRender.setCellRenderer(new PcActionColRenderer());

		TableColumn actionColEdit = theTable.getColumnModel().getColumn(3);
		actionColEdit.setCellEditor(new PcActionColEditor(parentWindow));

		return theTable;
	}

	/**
	 * Each request becomes four values in order: request, transition, target and action, the last
	 * shown by the column-3 renderer and editor. results must not be null.
	 */
	public static void updateOverViewTable(Table table, List<PcRequestDTO> results, PcOverviewWindow parentWindow) throws UIException {

		TableSorter tableSorter = (TableSorter) table.getModel();
		OverViewTableModel model = (OverViewTableModel) tableSorter.getTableModel();

		// removing all rows from the table
		model.removeAllRows();

		// add a row for each entry
		for (PcRequestDTO row : results) {
			List<Object> rowToAdd = new ArrayList<Object>();

			rowToAdd.add(row.getReqCol());
			rowToAdd.add(row.getTransCol());
			rowToAdd.add(row.getTgtCol());
			rowToAdd.add(row.getActionCol());

			model.addRow(rowToAdd);
		}
		// After each refill only column 0 is registered as sortable.
		List<Integer> sortableColumnList = new ArrayList<Integer>();
		sortableColumnList.add(Integer.valueOf(0));
		tableSorter.setSortableColumns(sortableColumnList);

		// The renderers and editor are created anew on every refresh and bound to the given
		// parentWindow.
		OverViewTableCellRenderer renderer = new OverViewTableCellRenderer(parentWindow);

		table.setDefaultRenderer(Object.class, renderer);
		
		TableColumn actionColRender = table.getColumnModel().getColumn(3);
		actionColRender.setCellRenderer(new PcActionColRenderer());

		TableColumn actionColEdit = table.getColumnModel().getColumn(3);
		actionColEdit.setCellEditor(new PcActionColEditor(parentWindow));
		
		tableSorter.fireTableDataChanged();

	}

	/**
	 * The cast assumes a table from createTable; tables from createOverViewTable or
	 * createCriteriaCheckTable hold other models, and the cast throws ClassCastException.
	 */
	public static void clearTableData(Table table) {
		TableSorter tableSorter = (TableSorter) table.getModel();
		ErpInfoTableModel model = (ErpInfoTableModel) tableSorter.getTableModel();

		// removing all rows from the table
		model.removeAllRows();
		tableSorter.fireTableDataChanged();

	}

	
	/**
	 * Takes its layout from CritColHeads, giving three columns of widths 200, 80 and 400 with one
	 * renderer for every cell.
	 */
	public static PartsConversionTable createCriteriaCheckTable() {

		PcTableColumnType[] colheads = CritColHeads.values();
		// set up the table
		CriteriCheckTableModel tableModel = new CriteriCheckTableModel(0, colheads.length);

		TableSorter tableSorter = new TableSorter();
		tableSorter.setTableModel(tableModel);
		tableSorter.setLockingAllowed(false);

		DefaultTableColumnModel cm = new DefaultTableColumnModel();

		for (int i = 0; i < colheads.length; i++) {
			TableColumn col = new TableColumn(i);
			col.setHeaderValue(colheads[i].displayName());
			col.setPreferredWidth(colheads[i].getValue());
			col.setResizable(true);
			cm.addColumn(col);
		}

		PartsConversionTable table = new PartsConversionTable();
		table.setModel(tableSorter);
		table.setColumnModel(cm);
		table.setRowSelectionAllowed(true);
		table.setHeaderToolTipEnabled(true);
		table.setEnabled(true);
		table.setShading(true);
		table.setOpaque(true);
		table.setOversizeable(true);
		table.setColumnAdjustable(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		table.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", table.getFont()));

		tableSorter.setTableHeader(table.getTableHeader());

		CritCheckTableCellRenderer renderer = new CritCheckTableCellRenderer();

		table.setDefaultRenderer(Object.class, renderer);

		return table;

	}

	/**
	 * The rows come from results, which must not be null; parentWindow is only logged.
	 */
	public static void updateCritCheckTable(Table table, List<CritCheckDTO> results, PcOverviewWindow parentWindow) {
		TableSorter tableSorter = (TableSorter) table.getModel();
		CriteriCheckTableModel model = (CriteriCheckTableModel) tableSorter.getTableModel();

		LOGGER.info("parentWindow : " + parentWindow);

		// removing all rows from the table
		model.removeAllRows();

		// add a row for each entry
		for (CritCheckDTO row : results) {
			List<Object> rowToAdd = new ArrayList<Object>();

			rowToAdd.add(row.getName());
			rowToAdd.add(row.getStatus());
			rowToAdd.add(row.getDescription());

			// The row is built first but dropped when the name is null or empty, so such entries
			// never appear.
			if (row.getName() == null || row.getName().isEmpty())
				continue;
			model.addRow(rowToAdd);
		}

		tableSorter.fireTableDataChanged();
	}

	
	/**
	 * Fixed column layout of the criteria-check table, where getValue is the preferred column
	 * width in pixels and displayName the header text.
	 */
	public enum CritColHeads implements PcTableColumnType {
		
		COL1("Criteria Name", 200),
		COL2("Status", 80),
		COL3("Description", 400);

		private final String displyName;
		private final int intVal;

		private CritColHeads(String displayName, int intVal) {
			this.displyName = displayName;
			this.intVal = intVal;

		}

		public int getValue() {
			return this.intVal;
		}

		public String displayName() {
			return this.displyName;
		}

		/**
		 * Returns the headers in declaration order, for example "Criteria Name", "Status",
		 * "Description".
		 */
		public static String[] displayNames() {
			CritColHeads values[] = values();
			String names[] = new String[values.length];

			for (int i = 0; i < values.length; i++) {
				names[i] = values[i].displyName;
			}

			return names;
		}

		/**
		 * Returns the widths in declaration order, here 200, 80 and 400.
		 */
		public static int[] intValues() {
			CritColHeads values[] = values();
			int intValues[] = new int[values.length];

			for (int i = 0; i < values.length; i++) {
				intValues[i] = values[i].getValue();
			}

			return intValues;
		}

		/**
		 * Returns null for a position of three or more; a negative position throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static CritColHeads at(int position) {
			CritColHeads result = null;

			CritColHeads values[] = values();

			if (values != null && position < values.length) {
				result = values[position];
			}

			return result;
		}
	}
	
	
}
