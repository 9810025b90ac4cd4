/*
 * Adapts a list of approval rows to the main window's table, turning each row into one value per
 * column in getValueAt. The claim memo cell is built once per row in the constructor: short memos
 * are shown whole, and long ones are cut and carry the full text in a tooltip. getValueAt then
 * returns these prepared entries by row index. A single error icon entry, loaded from a classpath
 * image, is shared by every row whose error message is set. Direction text comes from three
 * language keys: one for unknown, one for forward and one for backward.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * Table model for the main window.
 */
final class MainTableModel extends TableModel<ApprovalDataRow> {

    private static final long serialVersionUID = 1L;

    /**
     * Memo length at which the cell shows a shortened memo plus "..." and a tooltip; shorter memos
     * are shown whole, without a tooltip.
     */
    private static final int CLAIM_MEMO_TOOLTIP_MIN = 80;

    /**
     * One entry per row, indexed like the rows passed to the constructor, so it matches the table
     * only while that row list keeps the same order and size.
     */
    private final LabelEntry[] memoLabels;
    /**
     * Shared by all rows with an error, so any change made to it shows in every such cell.
     */
    private final LabelEntry iconLabelError;

    /**
     * Create a new table model.
     *
     * @param rows table data.
     */
    protected MainTableModel(final List<ApprovalDataRow> rows) {
        super(rows, APPROVAL_TABLE_COLUMNS, 1);

        this.memoLabels = new LabelEntry[rows.size()];
        for (int rowIndex = 0; rowIndex < rows.size(); ++rowIndex) {
            ApprovalDataRow row = rows.get(rowIndex);
            String memo = row.getClaimMemo();
            // Example: a 50 character memo is shown whole. A 120 character memo becomes its first
            // 80 characters plus "...". So does an 80 character memo, because the test is strictly
            // less than.
            if (memo.length() < CLAIM_MEMO_TOOLTIP_MIN) {
                memoLabels[rowIndex] = new LabelEntry(memo);
            } else {
                memoLabels[rowIndex] = new LabelEntry(memo.substring(0, CLAIM_MEMO_TOOLTIP_MIN) + "...");
                // The tooltip gets two parameters in this order: the formatted lot ID list, then
                // the full memo.
                String toolTip = LanguageManager2.getParamString("fabgui.APPROVEDLOC.Label.3001",
                                new Object[]{row.formatLotIdList(), memo});
                memoLabels[rowIndex].setToolTipText(toolTip);
            }
        }

        iconLabelError = initLabelEntryWithIcon("/com/jalderia/fabgui/approvedloc/gui/images/error.gif");

    }

    /**
     * Create label populated with icon.
     *
     * @param theIconPath the resource path for the icon.
     */
    private LabelEntry initLabelEntryWithIcon(final String theIconPath) {
        // The path is absolute, so it is resolved from the classpath root, not from this class's
        // package.
        URL theURL = getClass().getResource(theIconPath);
        Label label = new Label();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setIcon(new ImageIcon(theURL));
        LabelEntry labelEntry = new LabelEntry(label, "");
        return labelEntry;
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        ApprovalDataRow row = getRow(rowIndex);

       switch (columnIndex) {
        case APPROVAL_TABLE_ICON_COLUMN:
            // Rows without an error message get an empty string rather than a blank icon, so this
            // column holds two different value types.
            return row.getErrorMessage() == null ? "" : this.iconLabelError;
        case APPROVAL_TABLE_LOT_ID_COLUMN:
            return row.getLotIdOrCount();
        case APPROVAL_TABLE_FORWARD_COLUMN:
            return getForwardText(row);
        case APPROVAL_TABLE_CURRENT_ROUTE_ID_COLUMN:
            return row.getCurrentRouteId();
        case APPROVAL_TABLE_CURRENT_OPERATION_ID_COLUMN:
            return row.getCurrentOperationId();
        case APPROVAL_TABLE_CURRENT_OPERATION_NUMBER_COLUMN:
            return row.getCurrentOperationNumber();
        case APPROVAL_TABLE_CURRENT_OPERATION_NAME_COLUMN:
            return row.getCurrentOperationName();
        case APPROVAL_TABLE_CURRENT_MASK_LEVEL_COLUMN:
            return row.getCurrentMaskLevel();
        case APPROVAL_TABLE_CURRENT_DEPARTMENT_COLUMN:
            return row.getCurrentDepartment();
        case APPROVAL_TABLE_CURRENT_MANDATORY_COLUMN:
            return row.isCurrentMandatoryFlag();
        case APPROVAL_TABLE_TARGET_ROUTE_ID_COLUMN:
            return row.getTargetRouteId();
        case APPROVAL_TABLE_TARGET_OPERATION_ID_COLUMN:
            return row.getTargetOperationId();
        case APPROVAL_TABLE_TARGET_OPERATION_NUMBER_COLUMN:
            return row.getTargetOperationNumber();
        case APPROVAL_TABLE_TARGET_OPERATION_NAME_COLUMN:
            return row.getTargetOperationName();
        case APPROVAL_TABLE_TARGET_MASK_LEVEL_COLUMN:
            return row.getTargetMaskLevel();
        case APPROVAL_TABLE_TARGET_DEPARTMENT_COLUMN:
            return row.getTargetDepartment();
        case APPROVAL_TABLE_TARGET_MANDATORY_COLUMN:
            return row.isTargetMandatoryFlag();
        case APPROVAL_TABLE_CLAIM_USER_COLUMN:
            return row.getClaimUser();
        case APPROVAL_TABLE_CLAIM_MEMO_COLUMN:
            // Returns the label prepared in the constructor instead of the raw memo, so long memos
            // keep their truncation and tooltip.
            return memoLabels[rowIndex];
        case APPROVAL_TABLE_CLAIM_TIME_COLUMN:
            {
                Date claimTime = row.getClaimTime();
                // The date is formatted by the inherited formatDate.
                return formatDate(claimTime);
            }
        case APPROVAL_TABLE_TARGET_HOLD_CODE_COLUMN:
            return row.getTargetHoldCode();
        case APPROVAL_TABLE_TARGET_HOLD_MEMO_COLUMN:
            return row.getTargetHoldClaimMemo();
        case APPROVAL_TABLE_LOT_LIST_COLUMN:
            return row.formatLotIdList();
        case APPROVAL_TABLE_ERROR_MESSAGE_COLUMN:
            return row.getErrorMessage();
        default:
            // Any column index without a case, such as one past the last constant, fails at once
            // instead of showing an empty cell.
            throw new IllegalArgumentException("column index out of range: " + columnIndex);
        }
    }

    /**
     * Get forward text for data row.
     *
     * @param row the data row.
     * @return the direction text.
     */
    private String getForwardText(final ApprovalDataRow row) {
        // A null direction maps to the neutral text. This check comes first because the ternary
        // below unboxes the Boolean, which would throw on null.
        if (row.isForward() == null) {
            return LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3002");
        }
        // True selects suffix 3003 and false selects 3004, each appended to the shared key prefix.
        return LanguageManager2.getString("fabgui.APPROVEDLOC.Label." + (row.isForward() ?
                "3003"
                : "3004"));
    }
}
