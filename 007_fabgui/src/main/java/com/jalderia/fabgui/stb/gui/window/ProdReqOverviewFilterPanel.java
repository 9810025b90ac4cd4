/*
 * Builds the filter box above the overview table: one date filter and seven text filters on a
 * single line, each tied by a listener to one column of the shared table, then a filter status
 * label on a second line. Each listener gets its column as a ProdReqTableModel.TableColumn
 * ordinal, so which column a field filters depends on the order of that enum's constants. install,
 * uninstall and validateButtonStates do nothing.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.model.ProdReqTableModel;
import com.jalderia.fabgui.stb.gui.window.utils.AbstractStbPanel;
import com.jalderia.fabgui.stb.gui.window.utils.StbInputFieldHelper;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Date;

import net.miginfocom.swing.MigLayout;

/**
 * <p/>
 * Filter panel to filter overview panel entries
 */
public class ProdReqOverviewFilterPanel extends AbstractStbPanel<LotStartMainWindow> {

    /**
     * This is the same table the overview panel shows, and every filter listener built in guiInit
     * holds it, so filtering acts on the rows displayed there.
     */
    private final StbTable<ProdReqTableModel, ProdReqData> table;
    /**
     * prefix for component ids
     */
    public static final String PANELID = "OverviewFilterPanel:";
    /**
     * Component ids are this panel's prefix plus a field name. For example, FLTID_LOTID is
     * "OverviewFilterPanel:LotId", which keeps these ids apart from the ids of panels that use
     * other prefixes.
     */
    public static final String FLTID_RELDATE = PANELID + "ReleaseDate";
    public static final String FLTID_LOTID = PANELID + "LotId";
    public static final String FLTID_ORDERNO = PANELID + "OrderNo";
    public static final String FLTID_STARTBANK = PANELID + "StartBank";
    public static final String FLTID_MAINPD = PANELID + "MainPd";
    public static final String FLTID_PRODUCTID = PANELID + "ProductId";
    public static final String FLTID_SLT = PANELID + "SublotType";
    public static final String FLTID_TECH = PANELID + "Tech";
    public static final String FLTID_STATUSLABEL = PANELID + "StatusLabel";

    /**
     * Constructor
     *
     * @param c main window controller
     * @param aTable 
     */
    public ProdReqOverviewFilterPanel(LotStartMainWindow c, StbTable<ProdReqTableModel, ProdReqData> aTable) {
        super(c);
        // Set before guiInit, which passes the table to each filter listener.
        table = aTable;
        guiInit();
    }

    /**
     * Create the panel
     */
    @Override
    protected void guiInit() {
        setStyle(new StyleID("GUI.Style.AppPanel"));
        setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.FILTER_OPTIONS")));
        setOpaque(false);

        // 8 Filter Columns now.
        setLayout(new MigLayout("fill", "[][grow]", "[][][][]"));

        // In MigLayout, the first field's "split 8" makes it and the next seven components share
        // one cell, which keeps all eight filters on the first line; each field gets a minimum
        // width of 50 logical pixels.
        String fldConstraints = "width 50lp:max, split 8";

        // 1. line: the filter elements with a label in front
        add(StbInputFieldHelper.createDateFieldFilter("fabgui.stb.RELEASETIME", FLTID_RELDATE, new Date(),
                new DateFieldTableFilterListener(table, ProdReqTableModel.TableColumn.RELEASETIME.ordinal())),
                fldConstraints);
        // Each text filter starts with "*" as its initial value and is tied to one column through
        // its listener.
        add(StbInputFieldHelper.createComboBoxFilter("fabgui.stb.LOTID", FLTID_LOTID, "*",
                new ComboBoxRegExpTableValueFilterListener(table, ProdReqTableModel.TableColumn.LOTID.ordinal())),
                fldConstraints);
        // Only this field uses the history listener; all the other text filters use the
        // table-value listener.
        add(StbInputFieldHelper.createComboBoxFilter("fabgui.stb.ORDERNO", FLTID_ORDERNO, "*",
                new ComboBoxRegExpHistoryFilterListener(table, ProdReqTableModel.TableColumn.ORDERNO.ordinal())),
                fldConstraints);
        add(StbInputFieldHelper.createComboBoxFilter("fabgui.stb.STARTBANK", FLTID_STARTBANK, "*",
                new ComboBoxRegExpTableValueFilterListener(table, ProdReqTableModel.TableColumn.STARTBANK.ordinal())),
                fldConstraints);
        add(StbInputFieldHelper.createComboBoxFilter("fabgui.stb.ROUTE", FLTID_MAINPD, "*",
                new ComboBoxRegExpTableValueFilterListener(table, ProdReqTableModel.TableColumn.ROUTE.ordinal())),
                fldConstraints);
        add(StbInputFieldHelper.createComboBoxFilter("fabgui.stb.PRODUCTID", FLTID_PRODUCTID, "*",
                new ComboBoxRegExpTableValueFilterListener(table, ProdReqTableModel.TableColumn.PRODUCTID.ordinal())),
                fldConstraints);
        add(StbInputFieldHelper.createComboBoxFilter("fabgui.stb.SLT", FLTID_SLT, "*",
                new ComboBoxRegExpTableValueFilterListener(table, ProdReqTableModel.TableColumn.SLT.ordinal())),
                fldConstraints);
        add(StbInputFieldHelper.createComboBoxFilter("fabgui.stb.TECH", FLTID_TECH, "*",
                new ComboBoxRegExpTableValueFilterListener(table, ProdReqTableModel.TableColumn.TECH.ordinal())),
                fldConstraints);
        // Second line: additional helper fields in front of the buttons
        add(StbInputFieldHelper.createFilterStatusLabel(FLTID_STATUSLABEL, "",
                new FilterStatusLabelListener(table)),
                "newline, alignx left, hidemode 0, growx, bottom, split 2");
    }

    /**
     * Empty: this panel has no buttons whose state depends on the selection.
     */
    @Override
    public void validateButtonStates() {
    }

    /**
     * No registration is needed here, since all filter listeners are attached when guiInit builds
     * the fields.
     */
    @Override
    public void install(LotStartMainWindow mainWindowCtrl) {
    }

    @Override
    public void uninstall(LotStartMainWindow mainWindowCtrl) {
    }
}
