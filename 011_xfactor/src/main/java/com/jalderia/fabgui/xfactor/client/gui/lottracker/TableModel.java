/*
 * Collects the LotTrackEntry lists of all given lots into allRows. filterModuleEntries then copies
 * the matching entries into rows, and the table methods and both exports read rows. Column names
 * come from properties, with the built-in names as fallback. initWith reloads lots and filters
 * them, while filterModuleEntries only filters again from allRows. getModuleRange reads allRows,
 * so its module list also includes modules whose rows are currently filtered out.
 */
package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.lottracker.LottrackerLocalService;
import com.csvreader.CsvWriter;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * The lot tracker table: one row per operation of the lot flows of the selected lots, optionally
 * only those of one module; exported as CSV or PDF.
 */
public class TableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final Logger Log = Logger.getLogger(TableModel.class);

	/** module filter value that shows all rows */
	public static final String ALL_MODULES = "ALL";

	/**
	 * COLUMN_KEYS, COLUMN_DEFAULTS, COLUMN_WIDTHS and the cases of getValueAt are parallel by
	 * index, 15 columns each. Adding, removing or moving a column means changing all four
	 * together.
	 */
	private static final String[] COLUMN_KEYS = { "LotId", "SeqNo", "Module", "MainPdId", "OpeNo", "PdId", "MaskLayer",
			"Prio", "Product", "Smpl", "TargetOdd", "EstimateOdd", "ActualOdd", "EqpId", "Comment" };
	private static final String[] COLUMN_DEFAULTS = { "Lot ID", "Seq", "Module", "Route", "Ope No", "PD ID",
			"Mask Layer", "Prio", "Product", "SMPL", "Target ODD", "Estimate ODD", "Actual ODD", "Equipment", "Comment" };
	private static final int[] COLUMN_WIDTHS = { 90, 40, 70, 110, 70, 130, 70, 40, 110, 50, 120, 120, 120, 80, 250 };

	/**
	 * Sized from COLUMN_KEYS, so getColumnCount is always 15.
	 */
	private final String[] columnNames = new String[COLUMN_KEYS.length];
	/**
	 * The pattern is read once in the constructor, and every date column, CSV cell and PDF cell
	 * uses it.
	 */
	private final SimpleDateFormat dateFormat;
	private final List<LotTrackEntry> allRows = new ArrayList<>();
	/**
	 * The filtered view of allRows; row indices given to getValueAt refer to this list.
	 */
	private final List<LotTrackEntry> rows = new ArrayList<>();

	public TableModel(PropertiesManagerBase propMan, List<FatLot> lots, LottrackerLocalService lottrackerService) {
		for (int i = 0; i < COLUMN_KEYS.length; i++) {
			// A key missing from the properties falls back to the built-in name, e.g. "Lot ID" for
			// column 0.
			columnNames[i] = propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Table." + COLUMN_KEYS[i], COLUMN_DEFAULTS[i]);
		}
		dateFormat = new SimpleDateFormat(propMan.getProperty("ELM_CFG", "LotTracker.Table.DateFormat", "yyyy-MM-dd HH:mm"));
		// A null module keeps every entry visible at first.
		initWith(lots, null);
	}

	/**
	 * Shows the operations of the given lots, only those of the given module unless it is null or
	 * ALL.
	 */
	public void initWith(List<FatLot> lots, String module) {
		// Cleared first, so calling initWith again replaces the rows instead of appending to them.
		allRows.clear();
		if (lots != null) {
			for (FatLot lot : lots) {
				if (lot.getOdds() != null) {
					allRows.addAll(lot.getOdds());
				}
			}
		}
		// Also fires the table change event, so a new lot selection repaints without a separate
		// call.
		filterModuleEntries(module);
	}

	/**
	 * The modules of the shown lots' operations, sorted.
	 */
	public List<String> getModuleRange() {
		// The TreeSet sorts the modules and removes duplicates: entries with modules "B", "A", "B"
		// and a blank one give [A, B].
		TreeSet<String> modules = new TreeSet<>();
		for (LotTrackEntry entry : allRows) {
			if (StringUtils.isNotBlank(entry.getModule())) {
				modules.add(entry.getModule());
			}
		}
		return new ArrayList<>(modules);
	}

	public void filterModuleEntries(String module) {
		rows.clear();
		for (LotTrackEntry entry : allRows) {
			// A null module or "ALL" keeps every entry. Any other value must match exactly, so
			// entries without a module are then left out.
			if (module == null || ALL_MODULES.equals(module) || module.equals(entry.getModule())) {
				rows.add(entry);
			}
		}
		// Without this event the JTable would keep its old row count and could ask for rows that
		// no longer exist.
		fireTableDataChanged();
	}

	public int getColumnWidth(int column) {
		// Indexed by model column, not by view position. An index of 15 or more throws.
		return COLUMN_WIDTHS[column];
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		LotTrackEntry entry = rows.get(rowIndex);
		// Columns 10 to 12 return formatted text instead of Date objects, so the table, CSV and
		// PDF show the same strings.
		switch (columnIndex) {
			case 0: return entry.getLotId();
			case 1: return entry.getSeqNo();
			case 2: return entry.getModule();
			case 3: return entry.getMainPdId();
			case 4: return entry.getOpeNo();
			case 5: return entry.getPdId();
			case 6: return entry.getMaskLayer();
			case 7: return entry.getPrioClass();
			case 8: return entry.getProdSpecId();
			case 9: return entry.getSampleValue();
			case 10: return format(entry.getTargetOdd());
			case 11: return format(entry.getEstimateOdd());
			case 12: return format(entry.getActualOdd());
			case 13: return entry.getEqpId();
			// Covers column 14 and any index outside 0 to 13.
			default: return entry.getComment();
		}
	}

	private String format(Date date) {
		// A missing ODD is shown as an empty cell, not as "null".
		return date == null ? "" : dateFormat.format(date);
	}

	private String text(int row, int column) {
		Object value = getValueAt(row, column);
		// The exports use this so that null cells become empty fields.
		return value == null ? "" : value.toString();
	}

	/**
	 * Writes the shown rows with the column names as first line to a CSV file.
	 */
	public void exportTable(File file) {
		// The fields are separated by semicolons and encoded as UTF-8.
		CsvWriter writer = new CsvWriter(file.getAbsolutePath(), ';', StandardCharsets.UTF_8);
		try {
			writer.writeRecord(columnNames);
			for (int row = 0; row < getRowCount(); row++) {
				String[] record = new String[getColumnCount()];
				for (int col = 0; col < record.length; col++) {
					record[col] = text(row, col);
				}
				writer.writeRecord(record);
			}
		} catch (IOException e) {
			// A failed write is only logged, so the caller cannot tell whether the file is
			// complete. The finally block still closes the writer.
			Log.error("CSV export to " + file + " failed: " + e.getMessage());
		} finally {
			writer.close();
		}
	}

	/**
	 * Writes the shown rows as a table (landscape A4) to a PDF file.
	 */
	public void exportTablePDF(File file) {
		// A4 in landscape, with a margin of 20 on every side.
		Document document = new Document(PageSize.A4.rotate(), 20, 20, 20, 20);
		try {
			FileOutputStream out = new FileOutputStream(file);
			PdfWriter.getInstance(document, out);
			document.open();
			Font headFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 7);
			Font cellFont = FontFactory.getFont(FontFactory.HELVETICA, 7);
			PdfPTable table = new PdfPTable(getColumnCount());
			table.setWidthPercentage(100);
			// The Swing column widths are reused as relative weights, and the table spans 100% of
			// the page width.
			float[] widths = new float[COLUMN_WIDTHS.length];
			for (int i = 0; i < widths.length; i++) {
				widths[i] = COLUMN_WIDTHS[i];
			}
			table.setWidths(widths);
			// The first row is the header, repeated on every page the table continues onto.
			table.setHeaderRows(1);
			for (String name : columnNames) {
				table.addCell(new Phrase(name, headFont));
			}
			for (int row = 0; row < getRowCount(); row++) {
				for (int col = 0; col < getColumnCount(); col++) {
					table.addCell(new Phrase(text(row, col), cellFont));
				}
			}
			document.add(table);
		} catch (Exception e) {
			Log.error("PDF export to " + file + " failed: " + e.getMessage());
		} finally {
			// If the file or writer could not be opened, the document never opened, so it is only
			// closed when it is open.
			if (document.isOpen()) {
				document.close();
			}
		}
	}
}
