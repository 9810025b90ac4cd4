/*
 * Writes ConfigData as a fixed-width plain-text table. The output is a blank line, a header line,
 * a dash underline line, another blank line, and then one line per data row, each ended with CRLF.
 * The constructor works out each column's width once, and getDataRow pads every cell to that
 * width. Columns whose header is listed in Constants.NoExportColumns are skipped in every line.
 * writeTo always closes the writer it is given.
 */
package com.jalderia.fabgui.eiconfig.service;

import com.jalderia.fabgui.eiconfig.Constants;
import com.jalderia.fabgui.eiconfig.data.ConfigData;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class FileGenerator {

	//===========================
	// STATIC
	//===========================

	private static final Logger log = Logger.getLogger(FileGenerator.class);

	/**
	 * Line ends are Windows-style whatever platform the code runs on.
	 */
	private static final String CRLF = "\r\n";

	/**
	 * Matching is on the exact header text, so excluded columns still get a width computed but are
	 * never written.
	 */
	private static final Set<String> NO_EXPORTS_COLUMNS = Collections
			.unmodifiableSet(new HashSet<String>(Arrays.asList(Constants.NoExportColumns)));

	//===========================
	// CLASS VARIABLES
	//===========================

	private final ConfigData configData;
	/**
	 * Indexed by column, with each value being the larger of the header length and the longest
	 * sanitised cell.
	 */
	private final int[] columnWidth;


	//===========================
	// CONSTRUCTORS
	//===========================

	public FileGenerator(final ConfigData configData) {
		this.configData = configData;
		this.columnWidth = new int[configData.getColumnCount()];

		for (int columnIndex = 0; columnIndex < columnWidth.length; columnIndex++) {
			// Headers are measured as they are, without trimming, while cells are measured after
			// getSafeValue.
			int headerWidth = configData.getColumnHeader(columnIndex).length();
			int dataWidth = 0;

			for (ConfigData.Row row : configData.getRows()) {
				final String safeValue = getSafeValue(row.getValue(columnIndex));
				if (dataWidth < safeValue.length()) dataWidth = safeValue.length();
			}

			columnWidth[columnIndex] = Math.max(headerWidth, dataWidth);
		}
	}

	//===========================
	// PRIVATE METHODS
	//===========================

	private String getSafeValue(String columnValue) {

		// Null, empty or all-blank values become "NA", so a cell is never written empty.
		if (columnValue == null || columnValue.trim().length() == 0) {
			return "NA";
		} else {
			// Only plain spaces are replaced, so "  a b " becomes "a_b", which keeps each value as
			// one token.
			return columnValue.trim().replaceAll(" ", "_");
		}
	}

	private String getDataRow(final DataSource dataSource) {

		StringBuilder buf = new StringBuilder();
		for (int columnIndex = 0; columnIndex < configData.getColumnCount(); columnIndex++) {

			// check, if column exports are prohibited
			if (NO_EXPORTS_COLUMNS.contains(configData.getColumnHeader(columnIndex))) continue;

			final String columnValue = dataSource.getColumnValue(columnIndex);
			final String safeValue = getSafeValue(columnValue);
			// Values are padded but never cut, so "ab" at width 5 becomes "ab   ".
			final String text = expandString(safeValue, ' ', columnWidth[columnIndex]);
			// A space follows every column, including the last one, so each line ends with a
			// space.
			buf.append(text).append(' ');
		}

		return buf.toString();
	}

	private String expandString(String text, char fillChar, int len) {

		StringBuilder buf = new StringBuilder(text);

		// When the text is already len or longer, the loop does not run and the text comes back
		// unchanged.
		for (int index = text.length(); index < len; index++) {
			buf.append(fillChar);
		}

		return buf.toString();
	}

	//===========================
	// STANDARD METHODS
	//===========================

	public void writeTo(Writer writer) throws IOException {

		try {
			writer.write(CRLF);

			final String headerText = getDataRow(new DataSource() {
				public String getColumnValue(int columnIndex) {
					return configData.getColumnHeader(columnIndex);
				}
			});
			writer.write(headerText);
			writer.write(CRLF);

			final String underlinesText = getDataRow(new DataSource() {
				public String getColumnValue(int columnIndex) {
					// The underline for each column is as wide as that column, so it lines up with
					// the header above it.
					return expandString("", '-', columnWidth[columnIndex]);
				}
			});
			writer.write(underlinesText);
			writer.write(CRLF);

			writer.write(CRLF);

			for (final ConfigData.Row row : configData.getRows()) {

				final String rowText = getDataRow(new DataSource() {
					public String getColumnValue(int columnIndex) {
						return row.getValue(columnIndex);
					}
				});
				writer.write(rowText);
				writer.write(CRLF);
			}

			writer.flush();

		} finally {
			try {
				// Closing in finally releases the writer even if a write fails; an error while
				// closing is only logged, so the original write exception is still the one thrown.
				writer.close();
			} catch ( IOException e ) {
				log.error("Exception while closing the writer", e);
			}
		}
	}

	//===========================
	// NESTED CLASSES
	//===========================

	private static interface DataSource {
		String getColumnValue(int column);
	}
}
