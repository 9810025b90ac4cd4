/*
 * Shows one lot row in a compact panel with two read-only fields: lot id and current position. It
 * uses the same base helpers and layout widths as the single-row panel, but has no direction,
 * target, memo or lot-list fields. A null row clears both fields.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.LotDataRow;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import net.miginfocom.swing.MigLayout;

final class RowInfoPanelMultiLot extends RowInfoPanelBase<LotDataRow>
{

	private final TextField	textFieldLotId;
	private final TextField	textFieldCurrentPosition;

	//--------------------------------------------------------------------------
	RowInfoPanelMultiLot()
	{
		textFieldLotId = createTextField();
		textFieldCurrentPosition = createTextField();

		// The two columns hold the lot id and the current position; only the position column
		// grows.
		final MigLayout layout = new MigLayout("insets 0", "[fill] [fill, grow]", "[align bottom]");
		setLayout(layout);

		add(new LabeledInput("fabgui.APPROVEDLOC.Label.1007", textFieldLotId), "width 60:120:160");
		add(new LabeledInput("Current", textFieldCurrentPosition));
	}

	//--------------------------------------------------------------------------
	@Override
	protected void setData(LotDataRow row)
	{
		setText(textFieldLotId, row == null ? "" : row.getLotId());

		final StringBuilder currentBuf = new StringBuilder();

		if (row != null)
		{
			{
				// As in the single-row panel, the position text and the info text are joined into
				// one line.
				currentBuf.append(getPosText(row.getCurrentRouteId(), row.getCurrentOperationId(), row.getCurrentOperationNumber(), row
						.getCurrentOperationName()));
				currentBuf.append(getInfoText(row.getCurrentMaskLevel(), row.getCurrentDepartment(), row.isCurrentMandatoryFlag()));
			}
		}
		setText(textFieldCurrentPosition, currentBuf.toString());
	}
}
