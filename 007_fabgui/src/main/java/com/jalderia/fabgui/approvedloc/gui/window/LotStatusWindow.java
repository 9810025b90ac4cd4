package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

/**
 * LotStatusWindow which shows the status of a lot or many lots.
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
final class LotStatusWindow extends InternalDialog implements ApprovedLocateConstants
{
	private static final long serialVersionUID = 1L;
	private final String okButtonId = LanguageManager2.getString("fabgui.APPROVEDLOC.Button.0013");

	/**
	 * Creates the window. A Table is used to show the lot status information.<br>
	 *
	 * @param dataManager
	 *            handles opening the fab view on double click.
	 * @param layeredPane
	 *            the surface of this window.
	 * @param tableModel
	 *            the model holding the lot results.
	 */
	protected LotStatusWindow(final MainDataManager dataManager, final LayeredPane layeredPane, final LotStatusTableModel tableModel)
	{
		super(layeredPane);

		setLayout(new BorderLayout());

		Table lotStatusTable = new Table(tableModel);
		lotStatusTable.setShading(true);
		// Mode 2 is JTable's multiple-interval selection.
		lotStatusTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		lotStatusTable.setOversizeable(true);
		lotStatusTable.setRowHeight(lotStatusTable.getRowHeight() + 2);
		// Column 0 holds the status icon, so it is held to 22 pixels.
		lotStatusTable.getColumnModel().getColumn(0).setMaxWidth(22);
		lotStatusTable.getColumnModel().getColumn(0).setPreferredWidth(22);
		lotStatusTable.addMouseListener(new LotStatusTableDoubleClickListener(dataManager, lotStatusTable));

		ScrollPane scrollPane = new ScrollPane(lotStatusTable, true);
		scrollPane.setPreferredSize(new Dimension(800, 350));

		final String windowTitle = LanguageManager2.getString("fabgui.APPROVEDLOC.Label.0021");
		initDialog(windowTitle, scrollPane, new String[] { okButtonId });
	}

	private class LotStatusTableDoubleClickListener extends MouseAdapter
	{
		private final MainDataManager dataManager;
		private final Table table;

		public LotStatusTableDoubleClickListener(MainDataManager dataManager, Table table)
		{
			this.dataManager = dataManager;
			this.table = table;
		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
			if (e.getClickCount() != 2)
				return;

			// A double-click below the last row gives -1 here, and it is ignored.
			int tableRow = this.table.rowAtPoint(e.getPoint());
			if (tableRow < 0)
				return;
			// Column 1 is LOT_ID; this index must follow the order of TableColumn.
			Object value = this.table.getValueAt(tableRow, 1);
			// String.valueOf turns a null cell into the text "null" rather than failing.
			final String lotId = String.valueOf(value);

			this.dataManager.onOpenFabView(table, lotId);
		}
	}
}
