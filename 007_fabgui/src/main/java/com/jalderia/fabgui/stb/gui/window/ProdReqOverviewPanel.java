package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.model.ProdReqTableModel;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * <p/>
 *
 * Panel for showing overview, in card layout together with details panel
 */
public class ProdReqOverviewPanel extends CTransparentPanel implements LotStartPanel {

    /**
     * prefix string of widget ids
     */
    public static final String PANELID = "ProdReqOverviewPanel:";
    /**
     * reference to my controlling window
     */
    private final LotStartMainWindow controlWindow;
    /**
     * main layered pane to control overlaying panels.
     */
    private LayeredPane layeredPane;
    /**
     * filter panel with the filter settings
     */
    private ProdReqOverviewFilterPanel filterPanel;
    /**
     * button panel for select etc.
     */
    private ProdReqOverviewControlPanel controlPanel;
    /**
     * STB table.
     */
    private StbTable<ProdReqTableModel, ProdReqData> reqTable;
    /**
     * serial version id
     */
    private static final long serialVersionUID = -6082866710244615114L;
    private static final Logger LOGGER = Logger.getLogger(ProdReqOverviewPanel.class);

    /**
     * Constructor.
     *
     * @param aControlWindow controlling window
     */
    public ProdReqOverviewPanel(LotStartMainWindow aControlWindow) {
        controlWindow = aControlWindow;
        // The table shares the window's model, so refilling that model in showOverviewPanel
        // updates this table.
        reqTable = new StbTable<ProdReqTableModel, ProdReqData>(aControlWindow.getProdReqTableModel(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        filterPanel = new ProdReqOverviewFilterPanel(controlWindow, reqTable);
        controlPanel = new ProdReqOverviewControlPanel(controlWindow, reqTable);
        // Rows are sorted by release time from the start. The direction code ASCENDING is passed straight
        // to the sorter.
        reqTable.getSorter().setSortingStatus(ProdReqTableModel.TableColumn.RELEASETIME.ordinal(), TableSorter.ASCENDING);        
        guiInit();
        // This must run after the control panel exists, which is why it comes after guiInit().
        reqTable.setStatusLabel(controlPanel.getStatusLabel());        
        // Sets the button state for the initial, empty selection; later changes are handled by the
        // listener added below.
        validateButtonStates();
        addTableEventListeners();
    }

    /**
     * init GUI
     */
    protected final void guiInit() {
        MigLayout layout = new MigLayout("fill, wrap",
                "[fill, grow]", "[pref][fill, grow][pref][pref]");
        setLayout(layout);
        
        add(filterPanel);

        // Adding the table 
        layeredPane = reqTable.initFadePanel(createContentPanel());
        // The table sits inside a fade panel layered pane, which grows vertically with the window.
        add(layeredPane, "growy");
        validateButtonStates();        
    }

    private Panel createContentPanel() {
        Panel p = new Panel();
        p.setLayout(new MigLayout("fill, wrap", "[fill, grow]", "[fill, grow][pref][pref]"));
        p.add(reqTable.getScrollPane());
        p.add(new JSeparator(), "growx");
        p.add(controlPanel, "center");
        return p;
    }

    // Event listeners.
    private void addTableEventListeners() {
        LOGGER.debug(">> addTableEventListeners()");


        // Each selection change updates the select button right away.
        reqTable.getTable().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent p_e) {
                        // Validate the button states.
                        ProdReqOverviewPanel.this.validateButtonStates();
                    }
                });

        LOGGER.debug("<< addTableEventListeners()");
    }

    /**
     * Refresh the table size in layered pane
     */
    public void refreshTableSize() {
        // Called after the window sets this panel's bounds, so the table can pick up the new size.
        layeredPane.setPreferredSize(getSize());
        reqTable.getTable().invalidate();
        reqTable.getTable().setBounds(layeredPane.getBounds());
        reqTable.getTable().validate();
    }

    public StbTable<ProdReqTableModel, ProdReqData> getReqTable() {
        return reqTable;
    }

    /**
     * Enable or disable buttons, depending on the entries in the table.
     */
    @Override
    public final void validateButtonStates() {
        controlPanel.validateButtonStates();
    }

    @Override
    public void install(LotStartMainWindow mainWindowCtrl) {
        // The null checks guard against calls before the sub-panels exist, although the
        // constructor always creates them.
        if (filterPanel != null) {
            filterPanel.install(mainWindowCtrl);
        }

        if (controlPanel != null) {
            controlPanel.install(mainWindowCtrl);
        }
    }

    @Override
    public void uninstall(LotStartMainWindow mainWindowCtrl) {
        if (filterPanel != null) {
            filterPanel.uninstall(mainWindowCtrl);
        }
        if (controlPanel != null) {
            controlPanel.uninstall(mainWindowCtrl);
        }
    }
}
