package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details;

import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTargetCategory;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class TargetTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(TargetTableModel.class);

    // Properties access
    private PropertiesManagerBase propMan;

    // Target categories
    private String targetCategoryManual = IntermediateTargetCategory.MANUAL.toPresentationString();
    private String targetCategoryPrio = IntermediateTargetCategory.PRIO.toPresentationString();
    private String targetCategoryEnd = IntermediateTargetCategory.END.toPresentationString();
    private String targetCategoryFod = IntermediateTargetCategory.FOD.toPresentationString();
    private String targetCategoryUnspecified = IntermediateTargetCategory.UNSPECIFIED.toPresentationString();

    // Table constants
    // --

    private static final int OPE_NO_IDX = 0;
    private static final String OPE_NO_PROP = "fabgui.XF.LCGUI.Details.Target.TableHeader.OpeNo";
    private static final String OPE_NO_DEFAULT = "Ope no";

    private static final int PD_ID_IDX = 1;
    private static final String PD_ID_PROP = "fabgui.XF.LCGUI.Details.Target.TableHeader.PdId";
    private static final String PD_ID_DEFAULT = "PD ID";

    private static final int CATEGORY_IDX = 2;
    private static final String CATEGORY_PROP = "fabgui.XF.LCGUI.Details.Target.TableHeader.Category";
    private static final String CATEGORY_DEFAULT = "Category";

    private static final int REM_CT_IDX = 3;
    public static final String REM_CT_PROP = "fabgui.XF.LCGUI.Details.Target.TableHeader.RemainingCt";
    public static final String REM_CT_DEFAULT = "Rem CT [d]";

    private static final int MIN_ODD_IDX = 4;
    private static final String MIN_ODD_PROP = "fabgui.XF.LCGUI.Details.Target.TableHeader.MinOdd";
    private static final String MIN_ODD_DEFAULT = "Min ODD";

    private static final int COMMIT_ODD_IDX = 5;
    private static final String COMMIT_ODD_PROP = "fabgui.XF.LCGUI.Details.Target.TableHeader.CommitOdd";
    private static final String COMMIT_ODD_DEFAULT = "Commit ODD";

    private static final int AUTHOR_IDX = 6;
    private static final String AUTHOR_PROP = "fabgui.XF.LCGUI.Details.Target.TableHeader.Author";
    private static final String AUTHOR_DEFAULT = "Author";

    public static final int COMMENT_IDX = 7;
    public static final String COMMENT_PROP = "fabgui.XF.LCGUI.Details.Target.TableHeader.Comment";
    public static final String COMMENT_DEFAULT = "Comment";

    public static final String NOT_AVAILABLE = "N/A";

    private List<String> columnNames;      // List of columns
    List<IntermediateTarget> data;         // Actual data
    /**
     * Maps each target to the lot track entry that has the same PD ID and ope no. The map is keyed
     * by the target objects themselves.
     */
    Map<IntermediateTarget, LotTrackEntry> auxData;


    /**
     * Construct using the given PropertiesManager
     * @param propertiesManager 
     */
    public TargetTableModel(PropertiesManagerBase propertiesManager) {
        this.propMan = propertiesManager;
        initColumns();
        initData();
    }


    // Initialize the data
    private void initData() {

        this.data = new ArrayList<IntermediateTarget>();
    }


    // Return the data
    public List<IntermediateTarget> getData() {

        return data;
    }


    /**
     * Set the data
     * 
     * @param data   Targets
     * @param odds   Lot track entries matched against the targets
     */
    public void setData(List<IntermediateTarget> data, List<LotTrackEntry> odds) {

        setData(data);
        // The map is rebuilt on every call, so entries from an earlier data set never carry over,
        // even when odds is null.
        auxData = new HashMap<IntermediateTarget, LotTrackEntry>();
        if (odds == null) {
            // No ODD info available
            fireTableDataChanged();
            return;
        }

        // Every target is compared with every entry, costing targets times entries. When several
        // entries match one target, the last match replaces the earlier ones.
        for (IntermediateTarget iTarget : this.data) {
            for (LotTrackEntry odd : odds) {
                if (odd.getPdId().equals(iTarget.getPdId()) && odd.getOpeNo().equals(iTarget.getOpeNo())) {
                    auxData.put(iTarget, odd);
                }
            }
        }

        // Trigger update
        fireTableDataChanged();
    }


    /**
     * Set the data
     * 
     * @param data Targets
     */
    private void setData(List<IntermediateTarget> data) {

        if (data == null) {
            initData();
        } else {
            this.data = data;
        }
    }


    /**
     * Check whether the target is in the past (operation has already been done).
     * 
     * @param rowIndex Table row index
     * @return true if the matching lot track entry has an actual ODD
     */
    public boolean isPast(int rowIndex) {

        // rowIndex is a model index. An index out of range throws from List.get, unlike
        // getValueAt, which logs and returns null.
        Object row = data.get(rowIndex);
        if (row instanceof IntermediateTarget) {
            IntermediateTarget iTarget = (IntermediateTarget) row;
            LotTrackEntry odd = auxData.get(iTarget);
            // A target counts as past only when its matched entry has an actual ODD. A target with
            // no match is never past.
            if ((odd != null) && odd.getActualOdd() != null) {
                // Past data (operation has been processed)
                return true;
            }
        }
        return false;
    }


    /**
     * Check whether the calculated ODD lies after the committed ODD.
     * Past targets are never late.
     * 
     * @param rowIndex Table row index
     * @return boolean [value = the target is late]
     */
    public boolean isLate(int rowIndex) {

        if (isPast(rowIndex))
            return false;

        Object row = data.get(rowIndex);
        if (row instanceof IntermediateTarget) {
            IntermediateTarget iTarget = (IntermediateTarget) row;
            if ((iTarget != null) && (iTarget.getOddCalculated() != null)) {
                // Add a tolerance of 1 second to the committed ODD
                Date oddCommitWithTol = new Date(iTarget.getOddCommitted().getTime() + TimeUnit.SECONDS.toMillis(1));
                if (iTarget.getOddCalculated().after(oddCommitWithTol)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Check whether the target is due, i.e. it has a minimum ODD and its
     * committed ODD lies before the current time. Past targets are never due.
     * 
     * @param rowIndex Table row index
     * @return boolean [value = the target is due]
     */
    public boolean isDue(int rowIndex) {

        if (isPast(rowIndex))
            return false;

        Object row = data.get(rowIndex);
        if (row instanceof IntermediateTarget) {
            IntermediateTarget iTarget = (IntermediateTarget) row;
            // Due requires a minimum ODD, yet the comparison uses the committed ODD, which must
            // not be null here.
            if ((iTarget != null) && (iTarget.getOddMinimum() != null)
                    && iTarget.getOddCommitted().before(new Date())) {
                // Due if the current time is after the commit ODD
                return true;
            }
        }
        return false;
    }


    @Override
    public int getColumnCount() {

        return columnNames.size();
    }


    @Override
    public int getRowCount() {

        return data.size();
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        if (rowIndex >= 0 && rowIndex < data.size()) {
            // Process valid row index
            IntermediateTarget row = data.get(rowIndex);

            // Return object corresponding to the given column index
            switch (columnIndex) {
                case OPE_NO_IDX:
                    return row.getOpeNo();

                case PD_ID_IDX:
                    return row.getPdId();

                case CATEGORY_IDX:
                    return translateTargetCategory(row.getCategory());

                case REM_CT_IDX:
                    // Remaining CT is shown only when a minimum ODD exists, but it is measured
                    // from the calculated ODD. Without a calculated ODD, no value is shown.
                    if (row.getOddMinimum() != null && row.getOddCalculated() != null) {
                        long diffMillis = row.getOddCalculated().getTime() - Calendar.getInstance().getTime().getTime();
                        // Milliseconds are converted to fractional days. For example, 129,600,000
                        // ms is 1.5 days, and an overdue target gives a negative value.
                        double diffDays = diffMillis / (1000.0d * 60 * 60 * 24);
                        return diffDays;
                    }
                    return null;

                case MIN_ODD_IDX:
                    return row.getOddMinimum();

                case COMMIT_ODD_IDX:
                    return row.getOddCommitted();

                case AUTHOR_IDX:
                    return row.getAuthor();

                case COMMENT_IDX:
                    return row.getComment();

                default:
                    log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
            }

        } else {
            log.error(String.format("getValueAt(%s,%s): Invalid row index.", rowIndex, columnIndex));
        }

        return null;
    }


    @Override
    public String getColumnName(int index) {

        return columnNames.get(index);
    }


    // Initialize the column headers
    private void initColumns() {

        // Header names are stored by the *_IDX constants. TargetCellRenderer finds the comment and
        // Rem CT columns by these header texts, so the properties must stay in step with it.
        columnNames = new ArrayList<String>();
        columnNames.add(OPE_NO_IDX, propMan.getProperty("ELM_EN", OPE_NO_PROP, OPE_NO_DEFAULT));
        columnNames.add(PD_ID_IDX, propMan.getProperty("ELM_EN", PD_ID_PROP, PD_ID_DEFAULT));
        columnNames.add(CATEGORY_IDX, propMan.getProperty("ELM_EN", CATEGORY_PROP, CATEGORY_DEFAULT));
        columnNames.add(REM_CT_IDX, propMan.getProperty("ELM_EN", REM_CT_PROP, REM_CT_DEFAULT));
        columnNames.add(MIN_ODD_IDX, propMan.getProperty("ELM_EN", MIN_ODD_PROP, MIN_ODD_DEFAULT));
        columnNames.add(COMMIT_ODD_IDX, propMan.getProperty("ELM_EN", COMMIT_ODD_PROP, COMMIT_ODD_DEFAULT));
        columnNames.add(AUTHOR_IDX, propMan.getProperty("ELM_EN", AUTHOR_PROP, AUTHOR_DEFAULT));
        columnNames.add(COMMENT_IDX, propMan.getProperty("ELM_EN", COMMENT_PROP, COMMENT_DEFAULT));
    }


    /**
     * Translate target category into GUI name.
     * 
     * @param category Target category
     * @return Presentation name of the category
     */
    private String translateTargetCategory(IntermediateTargetCategory category) {

        // Any category without its own case, such as UNSPECIFIED, falls through to the unspecified
        // label. A null category throws a NullPointerException in the switch.
        switch (category) {
            case MANUAL:
                return targetCategoryManual;
            case PRIO:
                return targetCategoryPrio;
            case FOD:
                return targetCategoryFod;
            case END:
                return targetCategoryEnd;
            default:
                return targetCategoryUnspecified;
        }
    }
}
