/*
 * Builds the button strip under the overview table: a select button and a refresh button, each
 * bound to an action built from the window's controller, and a status label below them. The select
 * button's enabled state follows the table's current selection, and the overview panel hands the
 * label to the table.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.gui.window.actions.SelectToStbAction;
import com.jalderia.fabgui.stb.gui.window.actions.ShowStbOverviewAction;
import com.jalderia.fabgui.stb.gui.window.model.ProdReqTableModel;
import com.jalderia.fabgui.stb.gui.window.utils.AbstractStbPanel;
import com.jalderia.fabgui.stb.gui.window.utils.ButtonPanelConfigurator;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.util.List;

import net.miginfocom.swing.MigLayout;

/** 
 * <p/>
 * Button panel with buttons for overview panel
 */
public class ProdReqOverviewControlPanel extends AbstractStbPanel<LotStartMainWindow> {

    /**
     * prefix string of widget id
     */
    public static final String PANELID = "ProdReqOverviewControl:";
    /**
     * select button
     */
    private Button stbButton;
    private Button refreshButton;
    /**
     * serial version Id
     */
    private static final long serialVersionUID = 895782669281307132L;
    /**
     * Same table the overview and filter panels use; the select action and validateButtonStates
     * both read its selection.
     */
    private final StbTable<ProdReqTableModel, ProdReqData> table;
    private Label statusLabel;

    /**
     * Constructor
     * @param c 
     * @param aTable 
     */
    public ProdReqOverviewControlPanel(LotStartMainWindow c, StbTable<ProdReqTableModel, ProdReqData> aTable) {
        super(c);
        // Must be assigned before guiInit, because guiInit creates the select action with this
        // table.
        table = aTable;
        guiInit();
    }

    @Override
    protected final void guiInit() {
        setLayout(new MigLayout("center", "[center]", "[]"));
        setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", getBackground()));
        setShaper(new RectangleShaper(10, 15));

        stbButton = new Button(LanguageManager2.getString("fabgui.stb.SELECTSTB"), new SelectToStbAction(getController(), table));
        refreshButton = new Button(LanguageManager2.getString("fabgui.stb.REFRESH"), new ShowStbOverviewAction(getController()));

        add(new ButtonPanelConfigurator()
                .layout(new MigLayout("insets 0", "[]", "[]"))
                .opaque(false)
                .alignment(1)
                .add(stbButton)
                .add(refreshButton)
                .done(), "wrap");
        // Created empty here; the overview panel passes it to the table through getStatusLabel
        // after construction.
        statusLabel = new Label();
        add(statusLabel, "");
    }

    public final Label getStatusLabel() {
        return statusLabel;
    }

    /**
     * Works only after guiInit, since stbButton is null until then. Example: a null or empty list
     * disables the button, and one selected row enables it.
     */
    private void validateButtonStates(List<ProdReqData> selectedEntries) {
        // The select button is only enabled if a row has been selected
        boolean entriesSelected = (selectedEntries != null && selectedEntries.size() > 0);
        stbButton.setEnabled(entriesSelected);
    }

    @Override
    public void validateButtonStates() {
        validateButtonStates(table.getSelectedEntries());
    }

    /**
     * Does nothing: the buttons get their actions in guiInit, so there is nothing to register
     * here.
     */
    @Override
    public void install(LotStartMainWindow mainWindowCtrl) {
    }

    @Override
    public void uninstall(LotStartMainWindow mainWindowCtrl) {
    }

}
