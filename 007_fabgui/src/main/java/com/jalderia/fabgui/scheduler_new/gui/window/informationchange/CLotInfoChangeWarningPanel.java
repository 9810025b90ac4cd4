/*
 * A panel showing one warning row per lot, combining ERF, future-hold and operation-list check
 * results in a shaded table inside a labelled scroll pane. The model is kept in a field so callers
 * can read the rows through getTableModel.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeWarningData;
import com.jalderia.fabgui.scheduler_new.gui.table.CTableRenderer;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotInfoChangeWarningTableModel;
import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.miginfocom.swing.MigLayout;

public class CLotInfoChangeWarningPanel extends Panel {

	private static final long serialVersionUID = -6210067096648704430L;
	/**
	 * Assigned before createTable runs, because createTable attaches this same model to the table
	 * and fills it.
	 */
	private final CLotInfoChangeWarningTableModel tableModel;

	public CLotInfoChangeWarningPanel(HashMap<String, CResult<List<CListEntry>>> erfMap,
			HashMap<String, CResult<List<CListEntry>>> futureHoldMap,
			HashMap<String, CResult<List<CListEntry>>> opListChecks) {
		
		setLayout(new MigLayout("wrap", "[fill,grow]", "[]"));
		tableModel = new CLotInfoChangeWarningTableModel();
		final Table table = createTable(erfMap, futureHoldMap, opListChecks);
		final ScrollPane scrollPane = new ScrollPane(table, true);
		CComponentInput<ScrollPane> l_ComponentInput = new CComponentInput<>("fabgui.SCHED.Message.0019", scrollPane);
		add(l_ComponentInput, "grow");
		add(new Label("fabgui.SCHED.Label.0022"), "grow");
	}

	/**
	 * <b>Create erf,future hold and operationListCheck table.</b>
	 * <p>
	 *
	 * @param erfMap
	 *            : ERF results per lot ID
	 * @param futureHoldMap
	 *            : future hold results per lot ID
	 * @param opListChecks
	 *            : operation list check results per lot ID
	 * @return the Table gui component with one row per lot found in any
	 *         of the three maps
	 */
	private Table createTable(HashMap<String, CResult<List<CListEntry>>> erfMap,
			HashMap<String, CResult<List<CListEntry>>> futureHoldMap,
			HashMap<String, CResult<List<CListEntry>>> opListChecks) {
		final Table table = new Table();
		table.setShading(true);
		table.setModel(tableModel);
		table.setCellRenderer(new CTableRenderer());
		table.setOpaque(true);
		table.setEnabled(true);

		// A union of the keys of all three maps, so a lot appearing in any map gets exactly one
		// row. Iteration follows HashSet order, not lot order.
		final Set<String> keySet = new HashSet<>(erfMap.keySet());
		keySet.addAll(futureHoldMap.keySet());
		keySet.addAll(opListChecks.keySet());
		for (String lotId : keySet) {
			// For a lot absent from a map, get returns null, so that result slot of the row is
			// null. For example, a lot with only an ERF entry gets null future-hold and
			// operation-list results.
			tableModel.add(
					new CLotInfoChangeWarningData(lotId, erfMap.get(lotId), futureHoldMap.get(lotId), opListChecks.get(lotId)));
		}

		return table;
	}

	public final CLotInfoChangeWarningTableModel getTableModel() {
		return tableModel;
	}
}
