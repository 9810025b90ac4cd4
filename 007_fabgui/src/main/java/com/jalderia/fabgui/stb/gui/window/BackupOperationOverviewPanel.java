/*
 * Overview card listing backup-operation lots. It builds a single-selection StbTable over the main
 * window's shared lot model, sorted by lot ID. It stacks the filter panel, a status label, the
 * table's scroll pane, a separator and a button bar inside the table's fade panel. The receive
 * button runs SelectToStbAction with the table, the refresh button runs ShowStbOverviewAction, and
 * the main window reads the current row through getSelectedLotData.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.BackupOperationLotData;
import com.jalderia.fabgui.stb.gui.window.actions.SelectToStbAction;
import com.jalderia.fabgui.stb.gui.window.actions.ShowStbOverviewAction;
import com.jalderia.fabgui.stb.gui.window.model.BackupOperationLotTableModel;
import com.jalderia.fabgui.stb.gui.window.utils.ButtonPanelConfigurator;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.util.List;

import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class BackupOperationOverviewPanel extends CTransparentPanel {

	private static final long serialVersionUID = -1L;

	private static final Logger log = Logger.getLogger(BackupOperationOverviewPanel.class);

	private final BackupOperationMainWindow controlWindow;

	private LayeredPane layeredPane;

	private Button receiveButton;
	private Button refreshButton;
	private Label statusLabel = new Label();

	/**
	 * Built on the window's lot model, so data loaded by the window appears here without copying.
	 */
	private final StbTable<BackupOperationLotTableModel, BackupOperationLotData> table;

	public BackupOperationOverviewPanel(BackupOperationMainWindow controlWindow) {
		this.controlWindow = controlWindow;
		this.table = new StbTable<BackupOperationLotTableModel, BackupOperationLotData>(controlWindow.getBackupOperationLotTableModel(), ListSelectionModel.SINGLE_SELECTION);

		TableColumnModel columnModel = table.getTable().getColumnModel();
		// The state column is capped at 28 pixels.
		columnModel.getColumn(BackupOperationLotTableModel.TableColumn.STATE.ordinal()).setMaxWidth(28);

		guiInit();
	}

	protected final void guiInit() {
		MigLayout layout = new MigLayout("fill, wrap, insets 0 0 0 0", "[fill, grow]", "[fill, grow]");
		setLayout(layout);

		// Initial sort is ascending by lot ID.
		table.getSorter().setSortingStatus(BackupOperationLotTableModel.TableColumn.LOTID.ordinal(), TableSorter.ASCENDING);

		// The content is wrapped in the table's fade panel, and that layered pane is what this
		// panel shows.
		this.layeredPane = table.initFadePanel(createContentPanel());
		add(layeredPane, "growy");
	}

	private Panel createContentPanel() {
		Panel p = new Panel();
		// Five rows for filter, status, table, separator and buttons; only the table row grows.
		p.setLayout(new MigLayout("fill, wrap, insets 0 0 0 0", "[fill, grow]", "[fill] [fill] [fill, grow] [fill] [fill]"));
		p.add(createFilterPanel());
		p.add(statusLabel, "");
		p.add(table.getScrollPane(), "gap 4 4 0 0");
		p.add(new JSeparator(), "growx");
		p.add(createControlPanel(), "center");
		return p;
	}

	private Panel createFilterPanel() {
		return new BackupOperationOverviewFilterPanel(controlWindow, table);
	}

	private Panel createControlPanel() {
		Panel p = new Panel();
		p.setLayout(new MigLayout("center", "[center]", "[]"));
		// Background comes from the style, falling back to the panel's current background.
		p.setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", getBackground()));
		p.setShaper(new RectangleShaper(10, 15));
		receiveButton = new Button(LanguageManager2.getString("fabgui.stb.RECEIVELOT"), new SelectToStbAction(controlWindow, table));
		refreshButton = new Button(LanguageManager2.getString("fabgui.stb.REFRESH"), new ShowStbOverviewAction(controlWindow));
		p.add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(1)
				.add(receiveButton).add(refreshButton).done(), "wrap");
		return p;
	}

	/**
	 * Returns null when zero or several rows are selected.
	 */
	BackupOperationLotData getSelectedLotData() {
		List<BackupOperationLotData> selectedEntries = table.getSelectedEntries();
		if (selectedEntries.size() == 1) {
			return selectedEntries.get(0);
		}
		return null;
	}
}
