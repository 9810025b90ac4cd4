package com.jalderia.fabgui.common;

import org.apache.log4j.Logger;

/**
 * Closes resources (result sets, statements, connections, streams) where a failure to close
 * must not hide the outcome of the work done with them.
 */
public final class ResourceHelper
{
	private static final Logger log = Logger.getLogger(ResourceHelper.class);

	private ResourceHelper() {}

	/**
	 * Closes the resource if it can be closed; null is ignored, a failure is logged.
	 */
	public static void closeResource(Object theResource)
	{
		// Null fails instanceof as well, so null and objects that cannot be closed are skipped.
		if(!(theResource instanceof AutoCloseable)) return;
		try
		{
			((AutoCloseable) theResource).close();
		}
		catch(Exception ex)
		{
			// The failure is only logged and not rethrown, so an exception the caller is already
			// handling stays the one that propagates.
			log.warn("Error closing " + theResource, ex);
		}
	}
}
