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

    private static final int CLAIM_MEMO_TOOLTIP_MIN = 80;

    private final LabelEntry[] memoLabels;
    private final LabelEntry iconLabelError;

    /**
     * Create a new table model.
     *
     * @param rows table data.
     */
    protected MainTableModel(final List<ApprovalDataRow> rows) {
        // Passes 24 and 1 to the base class; their meaning is defined there, though 24 matches the
        // columns 0 to 23 handled in getValueAt.
        super(rows, 24, 1);

        // Memo labels are built once, indexed like rows, so column 18 reads memoLabels[rowIndex]
        // and assumes the row list keeps its size and order after construction.
        this.memoLabels = new LabelEntry[rows.size()];
        for (int rowIndex = 0; rowIndex < rows.size(); ++rowIndex) {
            ApprovalDataRow row = rows.get(rowIndex);
            String memo = row.getClaimMemo();
            // Memos shorter than 80 characters are shown whole; a memo of 80 or more is cut to its
            // first 80 characters plus "...", and the full text moves to the tooltip together with
            // the lot ids.
            if (memo.length() < CLAIM_MEMO_TOOLTIP_MIN) {
                memoLabels[rowIndex] = new LabelEntry(memo);
            } else {
                memoLabels[rowIndex] = new LabelEntry(memo.substring(0, CLAIM_MEMO_TOOLTIP_MIN) + "...");
                String toolTip = LanguageManager2.getParamString("fabgui.APPROVEDLOC.Label.3001",
                                new Object[]{row.formatLotIdList(), memo});
                memoLabels[rowIndex].setToolTipText(toolTip);
            }
        }

        // One shared error icon label is returned for every row that has an error message.
        iconLabelError = initLabelEntryWithIcon("/com/jalderia/fabgui/approvedloc/gui/images/error.gif");

    }

    /**
     * Create label populated with icon.
     *
     * @param theIconPath the resource path for the icon.
     */
    private LabelEntry initLabelEntryWithIcon(final String theIconPath) {
        // getResource resolves the absolute path against the class loader; the icon file must be
        // on the classpath.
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
        case 0:
            // Rows without an error message show an empty string instead of the icon.
            return row.getErrorMessage() == null ? "" : this.iconLabelError;
        case 1:
            return row.getLotIdOrCount();
        case 2:
            return getForwardText(row);
        case 3:
            return row.getCurrentRouteId();
        case 4:
            return row.getCurrentOperationId();
        case 5:
            return row.getCurrentOperationNumber();
        case 6:
            return row.getCurrentOperationName();
        case 7:
            return row.getCurrentMaskLevel();
        case 8:
            return row.getCurrentDepartment();
        case 9:
            return row.isCurrentMandatoryFlag();
        case 10:
            return row.getTargetRouteId();
        case 11:
            return row.getTargetOperationId();
        case 12:
            return row.getTargetOperationNumber();
        case 13:
            return row.getTargetOperationName();
        case 14:
            return row.getTargetMaskLevel();
        case 15:
            return row.getTargetDepartment();
        case 16:
            return row.isTargetMandatoryFlag();
        case 17:
            return row.getClaimUser();
        case 18:
            return memoLabels[rowIndex];
        case 19:
            {
                Date claimTime = row.getClaimTime();
                return formatDate(claimTime);
            }
        case 20:
            return row.getTargetHoldCode();
        case 21:
            return row.getTargetHoldClaimMemo();
        case 22:
            return row.formatLotIdList();
        case 23:
            return row.getErrorMessage();
        default:
            // Any column outside 0 to 23 is rejected rather than shown blank.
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
        // A null direction gets its own label, so the Boolean is only unboxed after this check.
        if (row.isForward() == null) {
            return LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3002");
        }
        return LanguageManager2.getString("fabgui.APPROVEDLOC.Label." + (row.isForward() ?
                "3003"
                : "3004"));
    }
}
