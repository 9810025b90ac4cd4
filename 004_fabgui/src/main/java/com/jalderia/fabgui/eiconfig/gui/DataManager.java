package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.eiconfig.data.BasicData;
import com.jalderia.fabgui.eiconfig.data.ConfigData;
import com.jalderia.fabgui.eiconfig.service.EiConfigDataInterface;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Manages data of the table model populated by the EiConfig service interface
 *
 */
final class DataManager implements EiConfigConstants
{

	/** the logger */
	private static final Logger log = Logger.getLogger(DataManager.class);

	/** needed to synchronize on configData and tableModel */
	private final Object lockObject = new Object();

	/** the builder for the GUI components */
	private final GUIBuilder builder;

	/** the service interface */
	private final EiConfigDataInterface service;

	/** the populated data container */
	private ConfigData configData = null;

	/** the table model */
	private ConfigTableModel tableModel = null;

	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Creates a new DataManager.
	 *
	 * @param service the service interface (not null)
	 * @param builder the GUI builder (not null)
	 */
	public DataManager(final EiConfigDataInterface service, final GUIBuilder builder)
	{
		this.service = service;
		this.builder = builder;
	}

	/**
	 * Updates all the data.<p>
	 * The new model is installed later on the Swing EDT.
	 *
	 * @param data the data to display
	 */
	private void updateData(final ConfigData data) throws UIException
	{
		final BasicData basicData = service.getBasicData();
		final ConfigTableModel model = new ConfigTableModel(basicData, data);

		// The model is built on the calling thread, but fields and the table are swapped on the
		// EDT so readers under lockObject never see a new model paired with old data.
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				synchronized (lockObject)
				{
					tableModel = model;
					configData = data;

					// now change the model
					builder.setTableModel(tableModel);
					// Runs after the new model is installed so button states and the row count
					// reflect it; selection is reported as empty because the new model starts
					// unselected.
					onStatusChanged(false);
				}
			}
		});
	}

	/**
	 * Retrieves and displays the data.<p>
	 * Errors are logged only.
	 */
	public void onRefresh()
	{
		try
		{
			// Any failure while loading or building the model leaves the current table untouched.
			final ConfigData data = service.getConfigData();

			updateData(data);
		}
		catch (final Exception e)
		{
			log.error(e);
		}
	}

	/**
	 * ACTION METHOD
	 * Adds a new row to the table
	 */
	public void addRow()
	{
		// prevent problems with sorting and filtering before adding the new row
		this.builder.removeFilterAndSorting();

		// calculate the row to scroll into view
		final int nextRowIndex = this.tableModel.getRowCount();

		// add the new row
		this.builder.getTableModel().addRow();

		// scroll the table to display the new row(s)
		this.scrollToRow(nextRowIndex);
	}

	/**
	 * Copies the selected row(s).
	 */
	void copyRows(final List<Integer> modelRowIndices)
	{
		// calculate the next row to scroll into view
		final int nextRowIndex = this.tableModel.getRowCount();

		// copies the rows in the tableModel
		this.builder.getTableModel().copyRows(modelRowIndices);

		// calculate the next visible row to scroll into view
		int rowIndex = Integer.MAX_VALUE;
		// New copies occupy model rows from the old row count on; the smallest view index among
		// them is the first one visible after sorting, and it stays Integer.MAX_VALUE if none was
		// added.
		for (int row = nextRowIndex; row < this.tableModel.getRowCount(); row++)
		{
			if (this.builder.getViewRowIndex(row) < rowIndex)
			{
				rowIndex = this.builder.getViewRowIndex(row);
			}
		}
		this.scrollToRow(rowIndex);
	}

	/* ------------------------------------------------------------------------------------------------- *\
	 * helper to scroll into view after adding a row
	\* ------------------------------------------------------------------------------------------------- */
	private void scrollToRow(final int rowIndex)
	{
		// scroll the table to display the new row(s)
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				final Table table = DataManager.this.builder.getTable();
				// Without a scroll pane parent there is nothing to scroll.
				if (!(table.getParent() instanceof JViewport))
				{
					return;
				}
				final JViewport viewport = (JViewport) table.getParent();
				// The cell rectangle is in table coordinates; subtracting the view position makes
				// it relative to the viewport, as scrollRectToVisible expects. For example, a row
				// at y=400 with the view at y=300 gives y=100.
				final Rectangle rectangle = table.getCellRect(rowIndex, 0, true);
				final Point point = viewport.getViewPosition();
				rectangle.x -= point.x;
				rectangle.y -= point.y;
				viewport.scrollRectToVisible(rectangle);
			}
		});
	}

	/**
	 * ACTION METHOD
	 * Saves visual order of columns
	 */
	public void onSaveColumnOrder() throws UIException
	{
		final List<String> columns = new LinkedList<String>();
		final Enumeration<TableColumn> e = this.builder.getTable().getColumnModel().getColumns();
		while (e.hasMoreElements())
		{
			final TableColumn column = e.nextElement();
			// Header texts are collected in current visual order, which can differ from model
			// order after the user drags columns.
			columns.add(column.getHeaderValue().toString());
		}
		this.service.saveColumnOrder(columns);
	}

	/**
	 * ACTION METHOD
	 * Saves the edited data and displays the data returned by the service.
	 */
	public void onSave() throws UIException
	{
		synchronized (lockObject)
		{
			final String text = builder.getClaimMemoTextArea().getText().trim();

			// an empty memo is committed as a single space
			tableModel.commitToConfigData(text.length() == 0 ? " " : text);

			// Saves configData, which commitToConfigData just updated from the table model, so the
			// commit must come first.
			final ConfigData data = service.saveConfigData(configData);

			// Called while holding lockObject; updateData only queues the swap, so the EDT task
			// waits for this lock rather than deadlocking.
			updateData(data);
		}
	}

	/**
	 * ACTION METHOD
	 * Applies the current cell value as filter on its column.<p>
	 * Null values are ignored.<p>
	 * Note that spaces around value will be trimmed.
	 *
	 * @param rowIndex the row index of cell under filter
	 * @param columnIndex the column index of cell under filter
	 */
	void onTableFilter(final int rowIndex, final int columnIndex)
	{
		final Object value = builder.getTable().getValueAt(rowIndex, columnIndex);

		if (value == null) return;

		final String text = value.toString().trim();

		builder.setFilter(columnIndex, text);
	}

	/**
	 * Enables/disables all buttons according to the states in the table model
	 *
	 * @param hasSelection true if one or more rows are selected, false otherwise
	 */
	void onStatusChanged(final boolean hasSelection)
	{
		final boolean isModified = tableModel.isModified();
		final boolean isValid = tableModel.isValid();
		final boolean saveEnabled = isModified && isValid;
		// While the data is valid, a disabled save means nothing was modified; otherwise the
		// invalid-data tooltip is shown.
		final String saveKey = isValid ? "fabgui.EICONFIG.ToolTip.0003" : "fabgui.EICONFIG.ToolTip.0004";

		setButtonEnabled(builder.getButtonNew(), builder.hasUserRightEdit(), true, "fabgui.EICONFIG.ToolTip.0001");
		setButtonEnabled(builder.getButtonNewByTemplate(), builder.hasUserRightEdit(), hasSelection, "fabgui.EICONFIG.ToolTip.0002");

		setButtonEnabled(builder.getButtonDelete(), builder.hasUserRightEdit(), hasSelection, "fabgui.EICONFIG.ToolTip.0002");

		setButtonEnabled(builder.getButtonSave(), builder.hasUserRightEdit(), saveEnabled, saveKey);
		setButtonEnabled(builder.getButtonSaveColumnOrder(), builder.hasUserRightAdmin(), true, "fabgui.EICONFIG.ToolTip.0001");

		final int rowCount = builder.getTable().getModel().getRowCount();
		builder.getRowCountTextField().setText(Integer.toString(rowCount));

		builder.getLastExportTextField().setText(getLastExportTime());
	}

	/**
	 * Returns the formatted last export time.
	 * @return last export time, "-" if there is none or it could not be retrieved
	 */
	private String getLastExportTime()
	{
		String noDate = "-";

		// dateFormat is shared and SimpleDateFormat is not thread-safe, so formatting is
		// serialized on it.
		synchronized (dateFormat)
		{
			try
			{
				final Date lastExportTime = service.getLastExportTime();
				return lastExportTime == null ? noDate : dateFormat.format(lastExportTime);
			}
			catch (Throwable t)
			{
				log.error(t);
			}
		}
		return noDate;
	}

	/**
	 * Sets button enabled and if disabled, a tool tip as well.
	 *
	 * @param button not null
	 * @param accessRight whether we have access rights
	 * @param enabled whether button is enabled
	 * @param langKey language key for disabled tool tip
	 */
	private void setButtonEnabled(final Button button, final boolean accessRight, final boolean enabled, final String langKey)
	{
		// Without the access right, the no-rights tooltip replaces the caller's key regardless of
		// state.
		final String key = accessRight ? langKey : "fabgui.EICONFIG.ToolTip.0001";
		final boolean buttonEnabled = accessRight && enabled;
		button.setEnabled(buttonEnabled);
		// A null tooltip is set on enabled buttons so that only disabled ones explain why.
		button.setToolTipText(buttonEnabled ? null : LanguageManager2.getString(key));
	}
}
