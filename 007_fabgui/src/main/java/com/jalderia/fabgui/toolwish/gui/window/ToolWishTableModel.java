/*
 * Builds the tool wish table from the entries of one AbstractToolWishData. The constructor turns
 * each entry into a Row that holds editable cell objects for the wish, the score, a nested chamber
 * wish table and a history link. Columns 0 to 4 show the entity ID, wish, chamber table, score and
 * history, and only columns 1 to 3 are editable. Edits stay inside the cell objects until
 * commitToEntries copies each modified row back into its ToolWishEntry and returns those entries.
 * isModified and isChamberWishModified can be asked before committing.
 */
package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.EmbeddedTableEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableEditor;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

final class ToolWishTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 1L;
	private final AbstractToolWishData data;
	private final List<Row> rows = new ArrayList<Row>();
	
	/**
	 * Editor for a nested chamber wish table; it ends the outer table's editing together with its
	 * own, so the outer cell does not stay in edit mode once a chamber value is stopped or
	 * cancelled.
	 */
	private final class ChamberWishTableEditor extends TableEditor {

		private static final long serialVersionUID = 1L;
		
		private final Table outerTable;
		private final Table innerTable;
		private int row;
		private int column;
		
		public ChamberWishTableEditor(Table outerTable, Table innerTable) {
			this.outerTable = outerTable;
			this.innerTable = innerTable;
		}
		
		@Override
		public Component getTableCellEditorComponent(final JTable theTable, final Object theValue, final boolean isSelected, final int row, final int column) {
			// Remembered for the update event that stopCellEditing fires.
			this.row = row;
			this.column = column;
			return super.getTableCellEditorComponent(theTable, theValue, isSelected, row, column);
		}
		
		@Override
		public boolean stopCellEditing() {
			boolean val = super.stopCellEditing();
			this.outerTable.removeEditor();
			this.innerTable.getSelectionModel().clearSelection();
			ToolWishTableModel.this.fireTableCellUpdated(this.row, this.column);
			return val;
		}
		
		@Override
		public void cancelCellEditing() {
			// No update event is fired here, unlike in stopCellEditing.
			super.cancelCellEditing();
			this.outerTable.removeEditor();
			this.innerTable.getSelectionModel().clearSelection();
		}
		
	}

    /**
     * One table line: the entry that commitToEntries writes into, plus the cell objects the
     * editors change; the history link does not count towards isModified.
     */
    public static final class Row {

    	private ToolWishEntry entry;
		private final ComboBoxEntry wishEntry;
		private final ComboBoxEntry scoreEntry;
		private final EmbeddedTableEntry chamberWishEntry;
		private final ChamberWishTableModel chamberWishModel;
		private final LinkButton historyEntry;
		
		public Row(final ToolWishEntry entry, final ComboBoxEntry wishEntry, final ComboBoxEntry scoreEntry, final ChamberWishTableModel chamberWishModel, final EmbeddedTableEntry chamberWishEntry, final LinkButton historyEntry) {
			this.entry = entry;
			this.wishEntry = wishEntry;
			this.scoreEntry = scoreEntry;
			this.chamberWishModel = chamberWishModel;
			this.chamberWishEntry = chamberWishEntry;
			this.historyEntry = historyEntry;
		}
		
		public boolean isModified() {
			return  this.wishEntry.isModified() || this.scoreEntry.isModified() || this.chamberWishModel.isModified();
		}
		
    }
    
    public ToolWishTableModel(final Table table, final AbstractToolWishData data) {
    	this.data = data;
    	
    	for (final ToolWishEntry entry : data.getToolWishEntries()) {
    		
    		final LabelEntry entryEntityId = new LabelEntry(entry.getEntityID());
    		entryEntityId.setEditable(false);
    		
    		// The wish box always offers "NEVER", "MUST" and "not set", and starts from the
    		// entry's current wish.
    		Set<String> states = new HashSet<String>();
    		states.add("NEVER"); //$NON-NLS-1$
    		states.add("MUST"); //$NON-NLS-1$
    		states.add("not set"); //$NON-NLS-1$
    		final ComboBoxEntry entryWish = new ComboBoxEntry(states, entry.getToolWish());
    		
    		// The score is edited in an editable combo box holding the current value and the (not set) option;
    		// the (not set) option can be used to reset an old value to not set.
    		Set<String> scoreSet = getScoreSet(entry.getToolScore());
    		// getScoreSet adds the current score before "not set", so the box starts on the
    		// current score; for an empty or "not set" score the only element is that same value.
    		final ComboBoxEntry entryScore = new ComboBoxEntry(scoreSet, scoreSet.iterator().next());
    		// Editable so a score can be typed; ToolWishTableEditor gives model column 3, this
    		// score column, a ToolScoreComboBoxEditor that accepts only -100 to 100, "-" or "not
    		// set".
    		entryScore.setBoxEditable(true);
    		
			final ChamberWishTableModel chamberWishModel = new ChamberWishTableModel(entry);
			final Table embeddedTable = new Table(chamberWishModel);
			embeddedTable.setEditable(true);
			embeddedTable.setSelectionOnTop(false);
			embeddedTable.setShading(true);
			// The outer table is passed in so that finishing a chamber edit also removes the outer
			// cell's editor.
			embeddedTable.setEditor(new ChamberWishTableEditor(table, embeddedTable));
			embeddedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    		// This contains the nested table as value
        	final EmbeddedTableEntry entryChamberWish = new EmbeddedTableEntry(embeddedTable);
        	entryChamberWish.setEditable(true);

        	final LinkButton entryHistory = getHistoryLinkEntry(entry);

        	final Row row = new Row(entry, entryWish, entryScore, chamberWishModel, entryChamberWish, entryHistory);
    		this.rows.add(row);
    	}
    	
    }

    /**
     * Looks only at the nested chamber tables and ignores wish and score edits.
     */
    public final boolean isChamberWishModified() {
		for (final Row row : this.rows) {
			if (row.chamberWishModel.isModified()) {
				return true;
			}
		}
		return false;
	}
    
    public final boolean isModified() {
		for (final Row row : this.rows) {
			if (row.isModified()) {
				return true;
			}
		}
		return false;
	}
    
	/**
	 * Writes the current cell values of each modified row into its own ToolWishEntry, so the
	 * entries of data change in place. Unmodified rows are left out and get no comment. With three
	 * rows of which only the second was edited, the list holds that one entry.
	 */
	public final List<ToolWishEntry> commitToEntries(final String comment) {
		final List<ToolWishEntry> modifiedEntries = new LinkedList<ToolWishEntry>();
		for (final Row row : this.rows) {
			if (row.isModified()) {
				row.entry.setEntityID(row.entry.getEntityID());
				row.entry.setToolWish(row.wishEntry.getValue());
				row.entry.setToolScore(row.scoreEntry.getValue());
				// The chamber model's committed list replaces the entry's chamber wishes.
				row.entry.setChamberWishes(row.chamberWishModel.commitToEntries());
				row.entry.setComment(comment);
				modifiedEntries.add(row.entry);
			}
		}
		return modifiedEntries;
	}
    
	// Creates a ListSet containing a set of selectable values for the score dropdown.
	// The initial value must always be selectable
	private Set<String> getScoreSet(String toolScore) {
		Set<String> scoreSet = new ListSet<String>();
		
		// An empty score gives a set holding only the empty string, so that box offers no "not
		// set" option.
		if ("".equals(toolScore)) { //$NON-NLS-1$
			scoreSet.add(""); //$NON-NLS-1$
			return scoreSet; 
		}
		
		// Skipping a "not set" score keeps that value from appearing twice: "not set" gives only
		// "not set", while "15" gives "15" and "not set".
		if (!"not set".equals(toolScore)) { //$NON-NLS-1$
			scoreSet.add(toolScore); 
		}
		// The (not set) option may also be used to reset an old value to not set
		scoreSet.add("not set"); //$NON-NLS-1$
		
		return scoreSet;
	}

    
	@Override
	public int getRowCount() {
		// Counts the data's entries rather than rows; the two match because the constructor built
		// one row per entry, as long as the data list is not changed afterwards.
		return this.data.getToolWishEntries().size();
	}

    @Override
    public int getColumnCount() {
           return 5;
    }
    
	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		switch (columnIndex) {
		case 1:
		case 2:
		case 3:
			return true;
		}
		return false;
	}
	
	@Override
	public String getColumnName(final int column) {
		// Returns a message key, not text: column 0 gives "fabgui.TOOLWISH.HeaderName.0001" and
		// column 4 gives "fabgui.TOOLWISH.HeaderName.0005".
		return "fabgui.TOOLWISH.HeaderName." + String.format("%04d", Integer.valueOf(column + 1)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final Row row = getRow(rowIndex);
		// Columns 1 to 4 return the cell objects themselves, so editors change those objects
		// directly; only column 0 is a plain string.
		switch (columnIndex) {
		case 0:
			return row.entry.getEntityID();
		case 1:
			return row.wishEntry;
		case 2:
			return row.chamberWishEntry;
		case 3:
			return row.scoreEntry;
		case 4:
			return row.historyEntry;
		}
		throw new IllegalArgumentException("parameter columnIndex is out of range: " + columnIndex); //$NON-NLS-1$
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// AbstractTableModel.setValueAt stores nothing; the edited value already lives in the
		// Row's cell object, so this call only fires the update that repaints the cell.
		super.setValueAt(aValue, rowIndex, columnIndex);
		fireTableCellUpdated(rowIndex, columnIndex);
	}
    
	public Row getRow(final int rowIndex) {
		return this.rows.get(rowIndex);
	}
    
	/**
	 * Creates the history link. Its tool tip shows at most the last 5 history entries;
	 * the full history is displayed in the full history popup.
	 */
	private LinkButton getHistoryLinkEntry(ToolWishEntry twEntry) {
		// Without history the link is blank and gets no action.
		if (twEntry.getHistory().isEmpty())
			return new LinkButton(""); //$NON-NLS-1$
		
		final String showFullHistory = LanguageManager2.getString("fabgui.TOOLWISH.Label.0013");
		final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //$NON-NLS-1$
		final StringBuilder toolTip = new StringBuilder("<html>"); //$NON-NLS-1$
		
		int entryCount = 0;
		LinkButton historyLink = null;
		historyLink = new LinkButton(showFullHistory,new UIAction(){
			@Override
			public boolean isThreadExecuted() {
				return false;
			}
			@Override
			protected void onAction(ActionEvent theData) throws UIException {
				openFullHistory(twEntry.getHistory(), twEntry.getEntityID());
			}
		});
		
		for (ToolWishEntry.HistoryEntry historyEntry : twEntry.getHistory()) {
			// Shows only the last 5 history entries.
			if (entryCount == 5) break;

			String time = df.format(historyEntry.getDate());
			
			// Title only available if there is text
			if (entryCount == 0) {
				String header = LanguageManager2.getString("fabgui.TOOLWISH.HeaderName.0005");
				toolTip.append("<h3>").append(header).append(' ').append(twEntry.getEntityID()).append("</h3>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// Puts each "Comment:" part of the history text on its own line in the HTML tip.
			String text = historyEntry.getText().replace("Comment:", "<br>Comment:"); //$NON-NLS-1$ //$NON-NLS-2$
			toolTip.append(time).append("<br>").append(text).append("<br><br>"); //$NON-NLS-1$ //$NON-NLS-2$
			
			entryCount += 1;

		}

		toolTip.append("</html>"); //$NON-NLS-1$
		historyLink.setToolTipText(toolTip.toString());

		return historyLink;
	}

	private void openFullHistory(List<ToolWishEntry.HistoryEntry> historyText, String entityId) {
		final HistoryPanel historyPanel = new HistoryPanel(historyText, entityId);
		OptionPane.showDialog(historyPanel, "Full History", historyPanel, 2049); //$NON-NLS-1$
	}

}
