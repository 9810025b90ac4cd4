package com.jalderia.fabgui.inhibit.gui.window.table;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.gui.window.panel.RecipeMatrixPanel;
import com.jalderia.fabgui.inhibit.serializables.SerializableEquipment;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumn;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumnModel;
import com.jalderia.fabgui.webgui.gui.table.TableGroupHeader;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;

public class TableHelper implements InhibitConstants {
	
	private static final Logger log = Logger.getLogger(TableHelper.class);
	
	// Create a table (internal static helper)
	public static MyTable createTable(String[] colheads, int[] colwidth, Map<Integer, Map<String, String>> _linkMap){
		// column models
		StatusTableModel tableModel = new StatusTableModel(0,colheads.length);
		TableSorter tableSorter = new TableSorter();
		tableSorter.setTableModel(tableModel);
		tableSorter.setLockingAllowed(false);

		// Table Column Model
		DefaultTableColumnModel cm = new DefaultTableColumnModel();
		
		for (int i=0; i<colheads.length; ++i){
			TableColumn col = new TableColumn(i);
			col.setHeaderValue(colheads[i]);
			col.setPreferredWidth(colwidth[i]);
			col.setResizable(true);
			cm.addColumn(col);
		}

		// Table
		MyTable theTable = new MyTable();
		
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
		// The sorter is linked to the header only after the table has created it, so header clicks
		// sort through this sorter.
		tableSorter.setTableHeader(theTable.getTableHeader());
		
		// link support for space viewer
		String column = LanguageManager2.getString("fabgui.INHB.Column.0001");
		// getColumn looks up the column by its header value, so the header text must equal the
		// localized string.
		if (_linkMap != null && Arrays.asList(colheads).contains(column)) {
			theTable.getColumn(column).setCellRenderer(new TableCellLinkRenderer(_linkMap));
		}
			
		return theTable;
	}
	


	/**
	 * Update the Table Data related to model
	 * 
	 *@param table
	 *@param inhibitList
	 */
	@SuppressWarnings("unchecked")
	public static void updateModelData(Table table,
									   List<SerializableInhibit> inhibitList,
									   boolean withCancelColumn,
									   InhibitConfiguration config,
									   Map<Integer, Map<String, String>> linkMap) {
		
		// get model
		TableSorter tableSorter = (TableSorter) table.getModel();
		StatusTableModel model = (StatusTableModel) tableSorter
				.getTableModel();

		// remove all existing rows
		model.removeAllRows();

		// The rows are cleared before this check, so a null or empty list leaves an empty table.
		// In that case the sorter is not notified.
		if (inhibitList == null || inhibitList.isEmpty())
			return;

		// The caller's list is locked while it is read, so other code that changes it under the
		// same lock cannot interleave.
		synchronized (inhibitList) {
			for (SerializableInhibit inhibit : inhibitList) {
				ArrayList values = new ArrayList();
				
				//Cancel check box
				if (withCancelColumn) {
					// The cancel flag goes first so the check box lands in column 0. Without it,
					// every later value moves left by one and the values must still match the
					// column headers given to createTable.
					values.add(inhibit.isCancel());
				}
				
				values.add(inhibit.getEqipment());
				values.add(inhibit.getChambers());
				values.add(inhibit.getOperations());
				values.add(inhibit.getEntityClasses());
				values.add(inhibit.getEntityIds());
				values.add(inhibit.getReasoncode());
				if (null == inhibit.getClaimmemo()) 
				{
					values.add("");
				}
				else
				{
					boolean channelIdCheck = inhibit.getClaimmemo().contains("CH_ID");
					boolean ckcIdCheck = inhibit.getClaimmemo().contains("CKC_ID");
					boolean sampleIdCheck = inhibit.getClaimmemo().contains("SAMPLE_ID");
					// The labels are added only when all three id markers appear. The row number
					// is taken before addRow, so it is the index this row will have in the
					// unsorted model.
					values.add(channelIdCheck && ckcIdCheck && sampleIdCheck? 			            
							getClaimMemo(inhibit.getClaimmemo()
									+ " "+
									"SPACE-Chart"+
									" & "+
									"SPACE-MPC-Chart", 
									model.getRowCount(), 
									config,
									linkMap) :
											getClaimMemo(inhibit.getClaimmemo(), 
													model.getRowCount(), 
													config,
													linkMap));
				}
				values.add(inhibit.getChangetime());
				values.add(inhibit.getOwner());
				values.add(inhibit.getStarttime());
				values.add(inhibit.getEndtime());
				values.add(ArrayUtils
						.toString(inhibit.getSublots(), ","));
				values.add(inhibit.getInhibitOwner());
				values.add(inhibit.getEstimatedReleaseTime());
				model.addRow(values);
			}
			
		}
		// Rows are added to the inner model. The sorter is notified once after all of them so its
		// view and sort order are rebuilt.
		tableSorter.fireTableDataChanged();
	}
	public static void updateHistoryModelData(Table table,
			   List<SerializableInhibit> inhibitList,
			   boolean withCancelColumn,
			   InhibitConfiguration config,
			   Map<Integer, Map<String, String>> linkMap) {
		// get model
		TableSorter tableSorter = (TableSorter) table.getModel();
		StatusTableModel model = (StatusTableModel) tableSorter
		.getTableModel();
		
		// remove all existing rows
		model.removeAllRows();
			
			if (inhibitList == null || inhibitList.isEmpty())
			return;
				
			synchronized (inhibitList) {
				for (SerializableInhibit inhibit : inhibitList) {
				ArrayList values = new ArrayList();
				
				//Cancel check box
				if (withCancelColumn) {
					values.add(inhibit.isCancel());
				}
				
				values.add(inhibit.getEqipment());
				values.add(inhibit.getChambers());
				values.add(inhibit.getOperations());
				values.add(inhibit.getEntityClasses());
				values.add(inhibit.getEntityIds());
				values.add(inhibit.getReasoncode());
				// The claim memo and the cancel memo both pass the same row number. If both
				// contain space links, the cancel memo's space links replace the first memo's
				// links in linkMap.
				values.add(getClaimMemo(inhibit.getClaimmemo(), 
				model.getRowCount(), 
				config,
				linkMap));
				values.add(inhibit.getChangetime());
				values.add(inhibit.getOwner());
				values.add(inhibit.getCancelRC());
				values.add(getClaimMemo(inhibit.getCancelClaimmemo(), 
				model.getRowCount(), 
				config,
				linkMap));
				values.add(inhibit.getCancelTimestamp());
				values.add(inhibit.getCancelUser());
				values.add(inhibit.getStarttime());
				values.add(inhibit.getEndtime());
				values.add(ArrayUtils
				.toString(inhibit.getSublots(), ","));
				values.add(inhibit.getInhibitOwner());
				values.add(inhibit.getEstimatedReleaseTime());
				values.add(inhibit.getUpdatedClaimmemo());
				values.add(inhibit.getInhibitId());
				model.addRow(values);
				}
				
				}
				tableSorter.fireTableDataChanged();
	}
	/**
	 * Update the Table Data related to model
	 * 
	 *@param table
	 *@param inhibitList
	 */
	@SuppressWarnings("unchecked")
	public static void updateOverviewModelData(Table table,
									   List<SerializableInhibit> inhibitList,
									   InhibitConfiguration config,
									   Map<Integer, Map<String, String>> linkMap) {
		
		// get model
		TableSorter tableSorter = (TableSorter) table.getModel();
		StatusTableModel model = (StatusTableModel) tableSorter
				.getTableModel();

		// remove all existing rows
		model.removeAllRows();

		if (inhibitList == null || inhibitList.isEmpty())
			return;

		synchronized (inhibitList) {
			for (SerializableInhibit inhibit : inhibitList) {
				ArrayList values = new ArrayList();
			
				values.add(inhibit.getEqipment());
				values.add(inhibit.getInhPerTool());
				values.add(inhibit.getChambers());
				values.add(inhibit.getEntityClasses());
				values.add(inhibit.getEntityIds());
				values.add(inhibit.getReasoncode());
				values.add(getClaimMemo(inhibit.getClaimmemo(), 
							model.getRowCount(), 
							config,
							linkMap));
				values.add(inhibit.getChangetime());
				values.add(inhibit.getInhibitOwner());
				values.add(inhibit.getEstimatedReleaseTime());
				model.addRow(values);
			}
			
		}
		tableSorter.fireTableDataChanged();
	}
		
	
	/**
	 * Parsing the inhibit.claimmemo to find chart id | mpc space chart id
	 */
	private static String getClaimMemo(String memoText, int rowNumber, InhibitConfiguration config, Map<Integer, Map<String, String>> linkMap ) {
		
		// no configuration defined
		if (config == null || memoText == null || memoText.trim().length() <= 0) {
			return memoText;
		}
		
		// parsing Space MPC and Charts
		parseSpaceLinks(config, memoText, linkMap, rowNumber);
		// parsing View Chart Links
		parseChartViewLinks(config, memoText, linkMap, rowNumber);
		
		return memoText;
	}	
	
	
	/**
	 * Parsing space claim memo and find mpc chart id and chart id 
	 * @param config
	 * @param memoText
	 * @param linkMap
	 * @param rowNumber
	 */
	private static void parseSpaceLinks(InhibitConfiguration config, String memoText, Map<Integer, Map<String, String>> linkMap, int rowNumber) {
		
		if (linkMap == null) {
			return;
		}
		
		// Pattern parameter
		String chIdParam     = config.getSpaceViewerParamChId();
		String ckcIdParam    = config.getSpaceViewerParamCkcId();
		String sampleIdParam = config.getSpaceViewerParamSampleId();
		String searchPattern = config.getSpaceViewerSearchPattern();
		
		// check only to simply the code here
		if (isEmptyParam(searchPattern) || 
				isEmptyParam(chIdParam) || 
				isEmptyParam(ckcIdParam) || 
				isEmptyParam(sampleIdParam)) {
			return;
		}
		
		String spaceGotoParam = config.getSpaceGotoparam();
		String mpcShowMpcParam = config.getMpcShowmpcparam();
		String chartShowMpcParam = config.getChartShowmpcparam();
		
		// Both builders are cleared at the start of each match, so each stored URL is the link
		// built from the latest match only.
		StringBuilder spaceChart = new StringBuilder();
		StringBuilder spaceMpcChart = new StringBuilder();
		HashMap<String, String> chartIds = new HashMap<String, String>();

		Pattern p  = Pattern.compile(searchPattern);
		Matcher  m = p.matcher(memoText);
		while(m.find()) {
			int idx = 0;
			String link = m.group();
			spaceChart.setLength(0);
			spaceMpcChart.setLength(0);
			
			StringBuilder buf = new StringBuilder(config.getSpaceViewerBaseUrl());
			Pattern numberPattern = Pattern.compile("([0-9]+)"); // find all numbers
			Matcher numberMatcher = numberPattern.matcher(link);
			
			while (numberMatcher.find()) {
				String val = numberMatcher.group();
				// Numbers are assigned by position within one match: the first becomes the channel
				// id, the second the ckc id, the third the sample id. Any further numbers are only
				// logged and not added to the URL.
				switch (idx++) {
					case 0:
						buf.append(chIdParam.replace("[ID]", val));
						break;
					case 1:
						buf.append(ckcIdParam.replace("[ID]", val));
						break;
					case 2:
						buf.append(sampleIdParam.replace("[ID]", val));
						break;
					default:
						log.warn("Parameter search found more than 3 values in '" + link + "'");
					
				}
			}
			
			// build mpc space link
			spaceMpcChart.append(buf);
			spaceMpcChart.append(spaceGotoParam);
			spaceMpcChart.append(mpcShowMpcParam);
			
			// build space chart link
			spaceChart.append(buf);
			spaceChart.append(spaceGotoParam);
			spaceChart.append(chartShowMpcParam);
		
			//fill map with values if there are enough values for it
			// check if there were at least 2 values found
			if (idx >= 2) {
				// The keys match the label text appended to the memo in updateModelData, so the
				// link renderer can find the URL for each label.
				chartIds.put("SPACE-Chart", spaceChart.toString());
				chartIds.put("SPACE-MPC-Chart", spaceMpcChart.toString());
			}
			
		}

		// adding all field and content to the map
		if (linkMap != null && !chartIds.isEmpty()) {
			// parseChartViewLinks adds its chart links to this entry when it finds any chart
			// number in the same memo.
			linkMap.put(rowNumber,chartIds);					
		}
		
	}



	private static boolean isEmptyParam(String param) {
		return (param == null || param.trim().length() == 0) ? true : false;
	}	

	
	/**
	 * Parsing Chart view link
	 * 
	 * @param config
	 * @param memoText
	 * @param linkMap
	 * @param rowNumber
	 */
	private static void parseChartViewLinks(InhibitConfiguration config,
			String memoText, Map<Integer, Map<String, String>> linkMap, int rowNumber) 
	{
		if (linkMap == null) {
			return;
		}
		
		// get values for field
		String pattern = config.getChartSearchPattern().trim();
		String chartViewUrl = config.getChartViewUrl();
		 
		
	 	// find number in memo text
		ArrayList<String> chartList = getMatching(memoText, pattern);
		Map<String, String> chartIDs = new HashMap<String, String>();
	
		for ( int i=0; i<chartList.size(); i++) {
			String id = chartList.get(i).toString();
			// The id contains only digits, so it is safe to use as a regex replacement string
			// here.
			String url = chartViewUrl.replaceAll("\\[chartid\\]", id); 
			chartIDs.put(id,url);
		}

		// adding all field and content to the map
		if (linkMap != null && chartList.size() > 0) {
			// Keeps any links stored for this row by parseSpaceLinks, since both use the row
			// number as the only key.
			Map<String, String> existing = linkMap.get(rowNumber);
			if (existing != null) {
				chartIDs.putAll(existing);
			}
			linkMap.put(rowNumber,chartIDs);					
		}

	}

	

	public static ArrayList<String> getMatching (String msgText, String pattern) {
		Pattern p  = Pattern.compile(pattern);
		Matcher m = p.matcher(msgText);

		// create a list to return all chart numbers
		ArrayList<String> matches = new ArrayList<String>();
	 
		while (m.find()) {
			// The loop runs from group 0 (the whole match) up to the last capture group, so every
			// group is read.
			for ( int i=0; i<=m.groupCount(); i++) {
				String match = m.group(i);
				if (match != null) {
					try {
						// Only values that parse as an int are kept. Longer digit strings or text
						// with a sign or space throw and are skipped quietly.
						Integer.parseInt(match);
						matches.add(match);
					} 
					catch (Exception e) {
						// not a number, so this chart is not shown
					}
				}
			}
		}

		return matches;
	}

	
	
	
	/**
	 * Create  a MatrixTable to display Recipe info for Creating inhibit
	 * 
	 *@param panel
	 *@param fixedColumns
	 *@param colWidthLockedT
	 *@param colWidthScrollT
	 *@return
	 */
	public static TableSplitter createMatrixTable(RecipeMatrixPanel panel,
												  int fixedColumns,
												  int colWidthLockedT,
												  int colWidthScrollT) {
		// column models
		DefaultTableModel theGrpTableModel = new DefaultTableModel();

		// group header definition (row 1)
		Object[] tableHeader = panel.getSubColumnNames();
		Object[][] dataVector = panel.getMatrixContent();
		
		// The splitter keeps the first fixedColumns columns of the model in the locked table; the
		// scroll table holds the others, found below by their model index.
		TableSplitter theSplitter = new TableSplitter(MyTable.class, null, fixedColumns);

		// Without header names the splitter is returned with no model and no configuration.
		if (tableHeader != null) {
			// load header onto ColumnModel
			theGrpTableModel.setDataVector(dataVector, tableHeader);

			MyTable theScrollTable = (MyTable) theSplitter.getScrollTable();
			theScrollTable.setFont(StyleManager.getFont(
					"GUI.Style.Font.Text.Code", theScrollTable.getFont()));
			MyTableMarker theMarker = new MyTableMarker(theScrollTable
					.getCellRenderer());
			theScrollTable.setCellRenderer(theMarker);

			theScrollTable.setTableHeader(new TableGroupHeader());
			theScrollTable.setColumnModel(new TableGroupColumnModel());
			theScrollTable.setEditable(false);
			theScrollTable.setSelectionOnTop(false);
			theScrollTable.setOversizeable(true);
			theScrollTable.setHeaderToolTipEnabled(true);
			theScrollTable.setName("RecipeScrollTable");
			theScrollTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

			MyTable theLockedTable = (MyTable) theSplitter.getLockedTable();
			MyTableMarker theMarkerL = new MyTableMarker(theLockedTable
					.getCellRenderer());
			theLockedTable.setCellRenderer(theMarkerL);
			theLockedTable.setFont(StyleManager.getFont(
					"GUI.Style.Font.Text.Code", theScrollTable.getFont()));

			theLockedTable.setSelectionOnTop(false);
			theLockedTable.setEditable(false);
			theLockedTable.setName("RecipeLockedTable");
			theLockedTable.getTableHeader().setResizingAllowed(true);

			InhibitFilterer theInhibitFilterer = new InhibitFilterer(
					theGrpTableModel);
			TableSorter theTableSorter = new TableSorter();

			theTableSorter.setLockingAllowed(false);

			// The sorter is attached to both headers, so a sort started in either half reorders
			// the rows of both.
			theTableSorter.setTableHeader(theScrollTable.getTableHeader(),
					"Scroll");
			theTableSorter.setTableModel(theInhibitFilterer);
			theTableSorter.setTableHeader(theSplitter.getLockedTable()
					.getTableHeader(), "Locked");
			theSplitter.setModel(theTableSorter);

			// colIdx is increased before each use, so the first main tool column is at index
			// fixedColumns plus one.
			int colIdx = fixedColumns;

			TableGroupColumnModel theColumnModel = (TableGroupColumnModel) theScrollTable
					.getColumnModel();
			// Model column 2 (the first of the scroll table) is the recipe column. The columns after
			// fixedColumns follow the order of the equipment list: one main tool column, then its
			// sub tool columns. The header data must hold exactly that many columns, otherwise
			// getColumn fails.
			modelColumn(theColumnModel, 2).setPreferredWidth(colWidthScrollT);
			modelColumn(theColumnModel, 2).setIdentifier(COLOR_BG_RECIPE);

			for (SerializableEquipment eqp : panel.getEuipments()) {

				TableGroupColumn groupName = new TableGroupColumn(eqp
						.getMaintool());
				colIdx++;
				modelColumn(theColumnModel, colIdx).setPreferredWidth(
						colWidthScrollT);
				groupName.add(modelColumn(theColumnModel, colIdx));
				modelColumn(theColumnModel, colIdx).setIdentifier(
						COLOR_BG_MAINTOOL_RECIPE);

				for (String sunTool : eqp.getSubtools()) {
					colIdx++;
					modelColumn(theColumnModel, colIdx).setPreferredWidth(
							colWidthScrollT);
					modelColumn(theColumnModel, colIdx).setIdentifier(
							COLOR_BG_CHAMBER_RECIPE);

					groupName.add(modelColumn(theColumnModel, colIdx));
				}

				theColumnModel.addColumnGroup(groupName);
			}
		
			TableColumnModel theColModel = theLockedTable.getColumnModel();
			theColModel.getColumn(0).setPreferredWidth(colWidthLockedT);
			theColModel.getColumn(1).setPreferredWidth(colWidthLockedT);
		}

		return theSplitter;
	}

	/** The column of the model index among the scroll table's columns. */
	private static TableColumn modelColumn(TableColumnModel columns, int modelIndex) {
		for (int i = 0; i < columns.getColumnCount(); i++) {
			if (columns.getColumn(i).getModelIndex() == modelIndex) {
				return columns.getColumn(i);
			}
		}
		throw new IllegalArgumentException("No column for model index " + modelIndex);
	}
}
