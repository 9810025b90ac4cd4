/*
 * Shows lot notes in a sortable single-selection table above a read-only text pane, and selecting
 * a row shows that note's description in the pane. Callers fill the table through
 * getLotNoteTableModel. Because the sorter sits between the model and the table, the listener maps
 * the selected view row back to a model row before looking up the note. An optional button can sit
 * beside the details pane.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.gui.table.CLotNoteTableModel;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.util.Comparator;

import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

public class LotNotePanel extends Panel {
	private final CLotNoteTableModel lotNoteTableModel = new CLotNoteTableModel();
	private final TableSorter tableSorter = new TableSorter(lotNoteTableModel);
	private final Table lotNoteListTable = new Table(tableSorter);


	/**
	 * Same as the one-argument constructor, but with no add button.
	 */
	public LotNotePanel() {
		this(null);
	}

	/**
	* @param p_ButtonAddLotNote optional button placed next to the note details, may be null
	*/
	public LotNotePanel(Button p_ButtonAddLotNote)
	{
		super();

		// Two rows: the table at its preferred height, then the details pane at a 50 logical-pixel
		// minimum and preferred height that may grow up to max.
		MigLayout migLayout = new MigLayout("fill, wrap", "[fill, grow]", "[][50lp:50lp:max]");
		this.setLayout(migLayout);

		lotNoteListTable.setOversizeable(true);
		lotNoteListTable.setShading(true);
		lotNoteListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		tableSorter.setTableHeader(lotNoteListTable.getTableHeader());
		// Sorts date columns by the wrapped date rather than by the sorter's default ordering.
		tableSorter.setColumnComparator(DateLabelEntry.class, new Comparator<DateLabelEntry>() {
			public int compare(DateLabelEntry first, DateLabelEntry second) {
				return first.getDate().compareTo(second.getDate());
			}
		});
		
		JTextPane lotNoteDetailsTextPane = new JTextPane();
		lotNoteDetailsTextPane.setEditable(false);
		this.add(new ScrollPane(lotNoteListTable, true));
		// "split 2" shares the second row between the details pane and the optional button.
		this.add(new ScrollPane(lotNoteDetailsTextPane, true), "split 2, growy");
		if (p_ButtonAddLotNote != null) {
			this.add(p_ButtonAddLotNote, "aligny center, right, growy 0, growx 0");
		}

		lotNoteListTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{

			public void valueChanged(ListSelectionEvent p_e) {
				String lotNoteText;
				if (lotNoteListTable.getSelectedRowCount() > 0) {
					// Sorting reorders view rows, so the view index must be converted before the
					// model is asked for the note.
					int modelRow = tableSorter.getModelRowIndex(lotNoteListTable.getSelectedRow());
					CLotNoteInfo note = lotNoteTableModel.getAt(modelRow);
					lotNoteText = note.getDescription();
				} else {
					// An empty selection clears the pane instead of leaving the last note's text
					// visible.
					lotNoteText = "";
				}
				lotNoteDetailsTextPane.setText(lotNoteText);
				// Moving the caret to 0 scrolls the pane back to the start of each new note.
				lotNoteDetailsTextPane.setCaretPosition(0);
			}
		});

		this.setBorder(new TitledBorder("Lot Notes"));
	}

	public CLotNoteTableModel getLotNoteTableModel() {
		return lotNoteTableModel;
	}
}
