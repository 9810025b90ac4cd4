/*
 * Adapts a list of CLotReleaseInfo rows to a table, turning each lot release into display values
 * column by column. The window title given at construction picks one of two column layouts: the
 * title key fabgui.SCHED.Label.0012 selects the 15-column set without the customer-code-for-lot
 * column, and any other title selects the 16-column set that includes it. getColumnNames and
 * getValueAt test the same title, so headers and cell values stay aligned.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.productrequest;

import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * This class is model of table (JTable) that is used to show list of product requests. It contains
 * methods for displaying all information of product requests in GUI.
 * 
 */
public class CSummaryTableModel extends ATableModel<CLotReleaseInfo> {
	/**
	 * Formats dpml with exactly one decimal place, so 12.34 becomes "12.3" and 3 becomes "3.0".
	 */
	private static final NumberFormat DPML_FORMAT = new DecimalFormat("0.0");

	/**
	 * Header keys for the 16-column layout, used when the title is not fabgui.SCHED.Label.0012.
	 * Position 9 is the customer-code-for-lot column that the other layout leaves out, so every
	 * later column sits one index further right.
	 */
	private final String[] m_ColumnNames1ERP_Dev = { "fabgui.SCHED.ColumnName.0033", // "Count"
			"fabgui.SCHED.ColumnName.0008", // "LotID"
			"fabgui.SCHED.ColumnName.0001", // "LotQty"
			"fabgui.SCHEDNew.ColumnName.0033", // "Item"
			"fabgui.SCHED.ColumnName.0002", // "Product"
			"fabgui.SCHED.ColumnName.0031", // "PriorityClass"
			"fabgui.SCHED.ColumnName.0003", // "Route"
			"fabgui.SCHED.ColumnName.0004",
			"fabgui.SCHED.ColumnName.0005", // "CustomerCode"
			"fabgui.SCHED.ColumnName.0061", // "CustomerCodeForLot"
			"fabgui.SCHED.ColumnName.0007", // "manufacturing order"
			"fabgui.SCHED.ColumnName.0012",
			"fabgui.SCHED.ColumnName.0045", // "dpml"
			"fabgui.SCHED.ColumnName.0015", // "PlannedStartTime"
			"fabgui.SCHED.ColumnName.0047", // "plannedFinishTime"
			"fabgui.SCHED.ColumnName.0029" }; // "Status"

	/**
	 * Header keys for the 15-column layout. The order must match the first switch in getValueAt,
	 * where index 9 is the manufacturing order number and status ends at 14.
	 */
	private final String[] m_ColumnNames1ERP_Prod = { "fabgui.SCHED.ColumnName.0033", // "Count"
			"fabgui.SCHED.ColumnName.0008", // "LotID"
			"fabgui.SCHED.ColumnName.0001", // "LotQty"
			"fabgui.SCHEDNew.ColumnName.0033", // "Item"
			"fabgui.SCHED.ColumnName.0002", // "Product"
			"fabgui.SCHED.ColumnName.0031", // "PriorityClass"
			"fabgui.SCHED.ColumnName.0003", // "Route"
			"fabgui.SCHED.ColumnName.0004",
			"fabgui.SCHED.ColumnName.0005", // "CustomerCode"
			"fabgui.SCHED.ColumnName.0007", // "manufacturing order"
			"fabgui.SCHED.ColumnName.0012",
			"fabgui.SCHED.ColumnName.0045", // "dpml"
			"fabgui.SCHED.ColumnName.0015", // "PlannedStartTime"
			"fabgui.SCHED.ColumnName.0047", // "plannedFinishTime"
			"fabgui.SCHED.ColumnName.0029" }; // "Status"

	/**
	 * Set once in the constructor and compared case-insensitively on every call; it must be
	 * non-null because equalsIgnoreCase is called on it.
	 */
	private String windowTitle;

	public CSummaryTableModel(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	/**
	 * Returns the value shown in the given cell. The column layout depends on the window title.
	 * 
	 * @return the cell value
	 */
	@Override
	public Object getValueAt(int p_rowIndex,
	    int p_columnIndex) {
		// Row element from the inherited list; the row index comes from the table and must lie
		// inside that list.
		CLotReleaseInfo l_ReturnValue = m_Objects.get(p_rowIndex);

		// Same test as in getColumnNames; changing one without the other would put values under
		// the wrong headers.
		if (windowTitle.equalsIgnoreCase("fabgui.SCHED.Label.0012")) {
			switch (p_columnIndex) {
			case 0:
				// The count column is one-based, so row 0 shows "1".
				return Integer.toString(p_rowIndex + 1);
			case 1:
				// if LotId string is null than display
				// fabgui.SCHED.Message.0010 key identifier else
				// return the real LotID
				if (l_ReturnValue.getLotID() == null || l_ReturnValue.getLotID().trim().length() == 0) {
					return "fabgui.SCHED.Message.0010";
				} else {
					return l_ReturnValue.getLotID();
				}
			case 2:
				return l_ReturnValue.getProductQuantity();
			case 3:
				return l_ReturnValue.getERPItem().toString();
			case 4:
				return l_ReturnValue.getProductID().toString();
			case 5:
				return l_ReturnValue.getPriorityClass().toString();
			case 6:
				return l_ReturnValue.getRouteID().toString();
			case 7:
				return l_ReturnValue.getSubLotType().toString();
			case 8:
				return l_ReturnValue.getCustomerCode().toString();
			case 9:
				return l_ReturnValue.getManufacturingOrderNumber().toString();
			case 10:
				return l_ReturnValue.getLotOwner().toString();
			case 11:
				// A missing or negative dpml gives an empty cell instead of a number; zero is
				// still shown, as "0.0".
				if (l_ReturnValue.getDpml() == null || l_ReturnValue.getDpml() < 0) {
					return "";
				} else {
					return DPML_FORMAT.format(l_ReturnValue.getDpml());
				}
			case 12:
				// No null check is made on the planned start or finish time here, so each row must
				// carry both for these columns to render.
				return LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_ReturnValue.getPlannedStartTime().getTime());
			case 13:
				return LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_ReturnValue.getPlannedFinishTime().getTime());
			case 14:
				return getStatus(l_ReturnValue.getProcessState());
			// Any column index outside the layout yields an empty string rather than an exception.
			default:
				return "";
			}

		}
		else {
			// Layout for every other title. It matches the first layout up to index 8, then
			// inserts the customer code for the lot at index 9 and moves the remaining columns up
			// by one, ending with status at 15.
			switch (p_columnIndex) {
			case 0:
				return Integer.toString(p_rowIndex + 1);
			case 1:
				// if LotId string is null than display
				// fabgui.SCHED.Message.0010 key identifier else
				// return the real LotID
				if (l_ReturnValue.getLotID() == null || l_ReturnValue.getLotID().trim().length() == 0) {
					return "fabgui.SCHED.Message.0010";
				} else {
					return l_ReturnValue.getLotID();
				}
			case 2:
				return l_ReturnValue.getProductQuantity();
			case 3:
				return l_ReturnValue.getERPItem().toString();
			case 4:
				return l_ReturnValue.getProductID().toString();
			case 5:
				return l_ReturnValue.getPriorityClass().toString();
			case 6:
				return l_ReturnValue.getRouteID().toString();
			case 7:
				return l_ReturnValue.getSubLotType().toString();
			case 8:
				return l_ReturnValue.getCustomerCode().toString();
			case 9:
				return l_ReturnValue.getCustomerCodeForLotId().toString();
			case 10:
				return l_ReturnValue.getManufacturingOrderNumber().toString();
			case 11:
				return l_ReturnValue.getLotOwner().toString();
			case 12:
				if (l_ReturnValue.getDpml() == null || l_ReturnValue.getDpml() < 0) {
					return "";
				} else {
					return DPML_FORMAT.format(l_ReturnValue.getDpml());
				}
			case 13:
				return LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_ReturnValue.getPlannedStartTime().getTime());
			case 14:
				return LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", l_ReturnValue.getPlannedFinishTime().getTime());
			case 15:
				return getStatus(l_ReturnValue.getProcessState());
			default:
				return "";
			}
		}
	}

	@Override
	public String[] getColumnNames() {
		// Returns the array field itself; the chosen array must have as many entries as the
		// matching switch in getValueAt has cases.
		if (windowTitle.equalsIgnoreCase("fabgui.SCHED.Label.0012")) {
			return m_ColumnNames1ERP_Prod;
		} else {
			return m_ColumnNames1ERP_Dev;
		}

	}

}
