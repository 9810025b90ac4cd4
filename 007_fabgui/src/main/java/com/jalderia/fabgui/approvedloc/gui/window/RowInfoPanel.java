/*
 * Shows the details of one approval row in read-only fields: lot id, direction, current and target
 * positions, a scrollable claim memo, and a lot-id list. The constructor lays out a three-column
 * grid, and setData, reached through the base class's setRowInfo, fills every field each time.
 * Position and info text come from the base class helpers. The lot-id list row is shown only when
 * the row has more than one lot id.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.common.DateUtil;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

final class RowInfoPanel extends RowInfoPanelBase<ApprovalDataRow>
{
	/**
	 * This holds the claim user and time on the first line, with the memo below.
	 */
	private final TextArea		textAreaClaimMemo;
	private final TextField		textFieldCurrentPosition;
	private final TextField		textFieldDirection;
	private final TextField		textFieldLotId;
	private final TextField		textFieldTargetPosition;
	private final TextField		textFieldLotIdList;
	private final LabeledInput	labeledInputLotList;

	//--------------------------------------------------------------------------
	RowInfoPanel()
	{
		textFieldLotId = createTextField();
		textFieldDirection = createTextField();
		textFieldCurrentPosition = createTextField();
		textFieldTargetPosition = createTextField();

		// The area starts with a single space instead of being empty.
		textAreaClaimMemo = new CodeTextArea(" ");
		textAreaClaimMemo.setColumns(40);
		textAreaClaimMemo.setEditable(false);

		textFieldLotIdList = createTextField();

		final ScrollPane scrollPane = new ScrollPane(textAreaClaimMemo);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A vertical scrollbar is always shown, so the memo's width does not shift as its length
		// changes.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// The grid is lot id or direction, then current or target position, with the memo in the
		// third column.
		final MigLayout layout = new MigLayout("insets 0", "[fill] [fill, grow] [fill]", "[align bottom]");
		setLayout(layout);

		// The width constraint sets minimum, preferred and maximum widths of 60, 120 and 160
		// pixels.
		add(new LabeledInput("fabgui.APPROVEDLOC.Label.1007", textFieldLotId), "width 60:120:160");
		add(new LabeledInput("Current", textFieldCurrentPosition));
		// Spanning two rows lets the memo sit beside both the current and target rows.
		add(scrollPane, "grow, span 1 2");

		add(new LabeledInput("fabgui.APPROVEDLOC.Label.1024", textFieldDirection), "newline, width 60:120:160");
		add(new LabeledInput("Target", textFieldTargetPosition));

		labeledInputLotList = new LabeledInput("Lot Id List", textFieldLotIdList);
		// With hidemode 2, the hidden row takes zero size and no gaps, so it leaves no empty
		// space.
		add(labeledInputLotList, "newline, spanx 3, hidemode 2");
		labeledInputLotList.setVisible(false);
	}

	//--------------------------------------------------------------------------
	@Override
	protected void setData(ApprovalDataRow row)
	{
		// A null row clears every field and hides the lot list, because the buffers below stay
		// empty.
		setText(textFieldLotId, row == null ? "" : row.getLotIdOrCount());
		setText(textFieldDirection, getDirectionText(row));

		final StringBuilder currentBuf = new StringBuilder();
		final StringBuilder targetBuf = new StringBuilder();
		final StringBuilder claimMemoBuf = new StringBuilder();
		final StringBuilder lotListBuf = new StringBuilder();

		if (row != null)
		{
			{
				// Current position text and info text are concatenated into one line.
				currentBuf.append(getPosText(row.getCurrentRouteId(), row.getCurrentOperationId(), row.getCurrentOperationNumber(), row
						.getCurrentOperationName()));
				currentBuf.append(getInfoText(row.getCurrentMaskLevel(), row.getCurrentDepartment(), row.isCurrentMandatoryFlag()));
			}
			{
				targetBuf.append(getPosText(row.getTargetRouteId(), row.getTargetOperationId(), row.getTargetOperationNumber(), row.getTargetOperationName()));
				targetBuf.append(getInfoText(row.getTargetMaskLevel(), row.getTargetDepartment(), row.isTargetMandatoryFlag()));
			}
			{
				final String claimTime = new DateUtil().toIsoDateTimeString(row.getClaimTime());
				// The format is "<user> / <ISO time>", a newline, and then the memo text.
				claimMemoBuf.append(row.getClaimUser()).append(" / ").append(claimTime).append("\n");
				claimMemoBuf.append(row.getClaimMemo());
			}
			{
				lotListBuf.append(row.formatLotIdList());
			}
		}
		setText(textFieldCurrentPosition, currentBuf.toString());
		setText(textFieldTargetPosition, targetBuf.toString());
		setText(textAreaClaimMemo, claimMemoBuf.toString());
		setText(textFieldLotIdList, lotListBuf.toString());

		// One lot id or none keeps the list row hidden; for example, two ids show it.
		labeledInputLotList.setVisible(row != null && row.getLotIds() != null && row.getLotIds().size() > 1);
	}

	//--------------------------------------------------------------------------
	private String getDirectionText(ApprovalDataRow row)
	{
		// A null direction flag renders as an empty field, not as either direction label.
		if (row == null || row.isForward() == null)
		{
			return "";
		}
		return LanguageManager2.getString("fabgui.APPROVEDLOC.Label." + (row.isForward().booleanValue() ? "3003" : "3004"));
	}
}
