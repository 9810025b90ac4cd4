/*
 * Adds one public static String, EOF2, to the CLanguageLoader base.
 */
package com.jalderia.fabgui.shipping;

import com.jalderia.fabgui.shipping.util.CLanguageLoader;

public class CShippingStrings extends CLanguageLoader
{
	public static String EOF2;
}
