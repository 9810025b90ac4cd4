/*
 * Filter bar above the lot table. It adds one combo-box filter each for lot ID, product, route,
 * sublot type, priority class and customer code. Each filter gets a
 * ComboBoxRegExpTableValueFilterListener bound to the shared table and to that column's ordinal,
 * and a status label bound to the same table follows. The constructor stores the table before
 * guiInit, because every listener needs it.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.BackupOperationLotData;
import com.jalderia.fabgui.stb.gui.window.model.BackupOperationLotTableModel;
import com.jalderia.fabgui.stb.gui.window.utils.AbstractStbPanel;
import com.jalderia.fabgui.stb.gui.window.utils.StbInputFieldHelper;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import net.miginfocom.swing.MigLayout;

public class BackupOperationOverviewFilterPanel extends AbstractStbPanel<BackupOperationMainWindow> {

    /**
     * Same table instance as in the overview panel, so filters act directly on the visible rows.
     */
    private final StbTable<BackupOperationLotTableModel, BackupOperationLotData> table;

    /**
     * Prefix shared by all filter IDs, e.g. FLTID_LOTID becomes "OverviewFilterPanel:LotId".
     */
    public final static String PANELID = "OverviewFilterPanel:";
    public final static String FLTID_LOTID = PANELID + "LotId";
    public final static String FLTID_PRODUCTID = PANELID + "ProductId";
    public final static String FLTID_MAINPD = PANELID + "MainPd";
    public final static String FLTID_PRIOCLASS = PANELID + "PrioClass";
    public final static String FLTID_CUSTOMERCODE = PANELID + "CustomerCode";
    public final static String FLTID_SLT = PANELID + "SublotType";
    public final static String FLTID_STATUSLABEL = PANELID + "StatusLabel";

    public BackupOperationOverviewFilterPanel(BackupOperationMainWindow c, StbTable<BackupOperationLotTableModel, BackupOperationLotData> aTable) {
        super(c);
        table = aTable;
        // Runs after the table is assigned; calling it earlier would hand null to every listener.
        guiInit();
    }

    @Override
    protected final void guiInit() {
        // general properties
        setStyle(new StyleID("GUI.Style.AppPanel"));
        setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.FILTER_OPTIONS")));
        setOpaque(false);
        // Fills the panel with two columns, the second growing, and four rows.
        setLayout(new MigLayout("fill", "[][grow]", "[][][][]"));

        // Each field is at least 50 logical pixels wide; split 8 lets the first field's cell hold
        // it and up to seven following components in one row.
        String fldConstraints = "width 50lp:max, split 8";

        // Starts at "*"; the column is picked by enum ordinal, so the enum order must match the
        // model's column order.
        this.add(StbInputFieldHelper
                .createComboBoxFilter("fabgui.stb.LOTID", FLTID_LOTID, "*", new ComboBoxRegExpTableValueFilterListener(table,
                        BackupOperationLotTableModel.TableColumn.LOTID.ordinal()))
                , fldConstraints);

        this.add(StbInputFieldHelper
                .createComboBoxFilter("fabgui.stb.PRODUCTID", FLTID_PRODUCTID, "*", new ComboBoxRegExpTableValueFilterListener(table,
                        BackupOperationLotTableModel.TableColumn.PRODUCTID.ordinal()))
                , fldConstraints);

        this.add(StbInputFieldHelper
                .createComboBoxFilter("fabgui.stb.ROUTE", FLTID_MAINPD, "*", new ComboBoxRegExpTableValueFilterListener(table,
                        BackupOperationLotTableModel.TableColumn.ROUTE.ordinal()))
                , fldConstraints);

        this.add(StbInputFieldHelper
                .createComboBoxFilter("fabgui.stb.SLT", FLTID_SLT, "*", new ComboBoxRegExpTableValueFilterListener(table,
                        BackupOperationLotTableModel.TableColumn.SLT.ordinal()))
                , fldConstraints);

        this.add(StbInputFieldHelper
                .createComboBoxFilter("fabgui.stb.PRIOCLASS", FLTID_PRIOCLASS, "*", new ComboBoxRegExpTableValueFilterListener(table,
                        BackupOperationLotTableModel.TableColumn.PRIOCLASS.ordinal()))
                , fldConstraints);

        this.add(StbInputFieldHelper
                .createComboBoxFilter("fabgui.stb.CUSTCODE", FLTID_CUSTOMERCODE, "*", new ComboBoxRegExpTableValueFilterListener(table,
                        BackupOperationLotTableModel.TableColumn.CUSTCODE.ordinal()))
                , fldConstraints);

        // newline puts the status label on its own row under the filters, aligned left and growing
        // across the width.
        this.add(StbInputFieldHelper.createFilterStatusLabel(FLTID_STATUSLABEL, "", new FilterStatusLabelListener(table)), "newline, alignx left, hidemode 0, growx, bottom, split 2");

    }

    @Override
    public void validateButtonStates() {
    }

    @Override
    public void install(BackupOperationMainWindow mainWindowCtrl) {
    }

    @Override
    public void uninstall(BackupOperationMainWindow mainWindowCtrl) {
    }

}
