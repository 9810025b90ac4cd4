/*
 * Accepts a response only when it equals exactly "OK" or "NO DATA"; null gives false.
 */
package com.jalderia.fabgui.shipping.gui.window;

final public class SortPostProcessorEI
{
	static public boolean isValidResponse(String response)
	{
		if ("OK".equals(response)) return true;
		if ("NO DATA".equals(response)) return true;
		
		return false;
	}	
}
