/*
 * Supplies the rows and nine columns of a Swing table that lists operations, one row per
 * operation. The constructor takes an unmodifiable copy of the operations and builds a parallel
 * list of lot-id strings, in the same order, from the PSM split map. Row i of the operations
 * therefore always matches entry i of that lot-id list. Header text and the position column come
 * from localized labels, and the ninth column shows either the lot ids or a flag, depending on the
 * multi-lot setting.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.PsmSplitData;
import com.jalderia.fabgui.common.data.PsmSplitMap;
import com.jalderia.fabgui.common.data.RouteOperation;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

final class OperationTableModel extends AbstractTableModel implements ApprovedLocateConstants
{
	private static final long		serialVersionUID					= 1L;
	/**
	 * Added to the column index to form the header key number.
	 */
	private static final int		LANG_TABLE_HEADER_KEY_INDEX			= 2001;

	private final List<Operation>	operations;
	/**
	 * One entry per operation, in operation order: a comma-joined lot-id string, or an empty
	 * string when the map has no entry for that operation.
	 */
	private final List<Object>		psmRowData;
	/**
	 * When true, the PSM column shows the lot-id text; when false, it shows only whether any lot
	 * ids exist.
	 */
	private final boolean			isMultiLot;

	//--------------------------------------------------------------------------
	public OperationTableModel()
	{
		// With no operations, the model has zero rows and no PSM data.
		this(null, null, false);
	}

	//--------------------------------------------------------------------------
	public OperationTableModel(List<Operation> operations, PsmSplitMap psmSplitMap, boolean isMultiLot)
	{
		// Copying into a new list and wrapping it keeps later changes to the caller's list out of
		// the table.
		this.operations = operations == null ? null : Collections.unmodifiableList(new ArrayList<Operation>(operations));
		// This is built from the same list, so its order matches the copy above.
		this.psmRowData = createPsmRowData(operations, psmSplitMap);
		this.isMultiLot = isMultiLot;
	}

	//--------------------------------------------------------------------------
	@Override
	public int getRowCount()
	{
		return operations == null ? 0 : operations.size();
	}

	//--------------------------------------------------------------------------
	@Override
	public int getColumnCount()
	{
		return 9;
	}

	//--------------------------------------------------------------------------
	@Override
	public String getColumnName(int column)
	{
		// The key number is zero-padded to four digits; for example, column 0 gives 0 + 2001 =
		// 2001, so the key ends in ".2001", and column 8 gives ".2009".
		final String key = "fabgui.APPROVEDLOC.HeaderName." + String.format("%04d", column + LANG_TABLE_HEADER_KEY_INDEX);
		return LanguageManager2.getString(key);
	}

	//--------------------------------------------------------------------------
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Rows are read straight from the list, so rowIndex must be a model index below
		// getRowCount.
		Operation operation = operations.get(rowIndex);

		switch (columnIndex)
		{
			case 0:
				return getPos(operation);
			case 1:
				return operation.getRouteId();
			case 2:
				return operation.getOperationId();
			case 3:
				return operation.getOperationNumber();
			case 4:
				return operation.getOperationName();
			case 5:
				return operation.getMaskLevel();
			case 6:
				return operation.getDepartmentNumber();
			case 7:
				return operation.isMandatoryOperationFlag();
			case 8:
				return getPsm(rowIndex);
			default:
				throw new IllegalArgumentException("Illegal columnIndex: " + columnIndex);
		}
	}

	//--------------------------------------------------------------------------
	private Object getPsm(int rowIndex)
	{
		Object psm = psmRowData.get(rowIndex);
		// In single-lot mode, "L1, L2" becomes Boolean true, and an empty string, from a missing
		// map entry or an empty list, becomes false.
		return isMultiLot ? psm : ((Boolean) (!psm.toString().isEmpty()));
	}

	//--------------------------------------------------------------------------
	private Object getPos(Operation operation)
	{
		// The current flag is checked before the target flag, so an operation marked as both shows
		// the current label.
		if (operation.isCurrent())
		{
			return LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3005");
		}
		else if (operation.isTarget())
		{
			return LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3006");
		}
		else
		{
			return LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3007");
		}
	}

	//--------------------------------------------------------------------------
	int getIndexOf(Operation operation)
	{
		// This returns 0 when there are no operations, and -1 from indexOf when the operation is
		// not in the list.
		return operations == null ? 0 : operations.indexOf(operation);
	}

	//--------------------------------------------------------------------------
	private List<Object> createPsmRowData(List<Operation> operations, PsmSplitMap psmSplitMap)
	{
		if (operations == null)
		{
			return null;
		}

		Map<RouteOperation, List<PsmSplitData>> map = psmSplitMap.getMap();
		List<Object> result = new LinkedList<>();

		for (Operation op : operations)
		{
			// Each operation is looked up under a key made from its route id and operation number.
			RouteOperation routeOp = new RouteOperation(op.getRouteId(), op.getOperationNumber());
			List<PsmSplitData> mapValue = map.get(routeOp);

			if (mapValue == null)
			{
				result.add("");
			}
			else
			{
				result.add(collectLotIds(mapValue));
			}
		}
		return result;
	}

	//--------------------------------------------------------------------------
	private String collectLotIds(List<PsmSplitData> mapValue)
	{
		StringBuilder buf = new StringBuilder();

		for (PsmSplitData psmSplitData : mapValue)
		{
			// A separator goes in before every lot id except the first, so ids A, B give "A, B",
			// and an empty list gives "".
			if (buf.length() > 0)
			{
				buf.append(", ");
			}
			buf.append(psmSplitData.getLotId());
		}
		return buf.toString();
	}
}
