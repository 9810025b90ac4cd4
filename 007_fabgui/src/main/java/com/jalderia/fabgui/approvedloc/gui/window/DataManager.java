/*
 * Holds a shared data service and a builder of type T for subclasses, and gives them a helper that
 * replaces one column's filter on a table filterer with a wildcard text filter.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.service.ApprovedLocateDataInterface;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;

abstract class DataManager<T> implements ApprovedLocateConstants
{
	private final ApprovedLocateDataInterface service;
	private final T builder;

	DataManager(ApprovedLocateDataInterface service, T builder)
	{
		this.service = service;
		this.builder = builder;
	}

	protected final ApprovedLocateDataInterface getService()
	{
		return this.service;
	}
	
	protected final T getBuilder()
	{
		return this.builder;
	}

	protected final void addFilter(TableFilterer filterer, int column, String text)
	{
		/* Replace any existing filters on this column */
		filterer.removeFilters(column);
		
		// Text must not be null; a lone "*" or empty text leaves the column unfiltered after the
		// removal above.
		if (!text.equals("*") && !text.equals("")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			// Each "*" becomes ".*", so "AB*" is passed on as "AB.*".
			filterer.addFilter(column, new StringFilter(text.replace("*", ".*"), 2)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

}
