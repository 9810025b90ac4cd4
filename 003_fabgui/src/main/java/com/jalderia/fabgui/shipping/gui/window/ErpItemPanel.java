/*
 * Lets the user pick one ERP item row for a lot. The constructor loads every ErpItemInfo from the
 * given map into a table model, wraps it in a sorter, and shows it in a single-selection table
 * below a localized caption naming the lot. A selection listener stores the chosen row's first two
 * columns as an immutable pair, which getSelection returns.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.ErpItemInfo;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.gui.table.ErpItemTableModel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.AbstractMap;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class ErpItemPanel extends Panel implements IShippingConstants{

	private static final Logger log = Logger.getLogger( ErpItemPanel.class );

	private final CShippingMainWindow controlWindow;

	private final Table table;
	
	private final TableSorter sorter;

	private final ErpItemTableModel tableModel;

	/**
	 * Null while no row is selected; each selection change replaces the pair rather than changing
	 * it.
	 */
	private Map.Entry<String, String> selection = null;

	public ErpItemPanel(final CShippingMainWindow controlWindow, String lotId, Map<String, ErpItemInfo> erpItemInfos) {
		super();
		this.controlWindow = controlWindow;
		tableModel = new ErpItemTableModel();
		// The iteration order of the map's values sets the initial row order before any sorting.
		for(ErpItemInfo erpItemInfo: erpItemInfos.values()) {
			tableModel.addErpItemInfo(erpItemInfo);
		}
		// With "wrap" in a single fill-and-grow column, each added component goes on its own row:
		// the caption first, then the table.
		MigLayout layout = new MigLayout("wrap", "[fill, grow]", "[fill, grow][]");
		this.setLayout(layout);
		//Add TableSorter
		sorter =  new TableSorter(tableModel);
		table = new Table(sorter);
		table.setCellRenderer(new CTableRenderer());
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setShading(true);
		sorter.setTableHeader(table.getTableHeader());
		
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener () {

					public void valueChanged(ListSelectionEvent e) {
						// The values are read through the table, which wraps the sorter, so the
						// view row index is used directly and the pair matches the row as
						// displayed after sorting.
						int selectedRow = table.getSelectedRow();
						if ( selectedRow < 0) {
							selection = null;
						} else {
							String erpItem = (String)table.getValueAt(selectedRow, 0);
							String custItem = (String)table.getValueAt(selectedRow, 1);
							selection = new AbstractMap.SimpleImmutableEntry<String, String>(erpItem, custItem);
						}
					}

				}
				);
		// lotId is the only parameter substituted into the localized caption.
		this.add(new Label(LanguageManager2.getParamString("fabgui.shipping.ERPITEMDIALOGTEXT", new Object[]{lotId})));
		this.add(new ScrollPane(table));
	}

	public Map.Entry<String, String> getSelection() {
		return selection;
	}
}
