/*
 * Declares a subclass of CTableList that adds and overrides nothing.
 */
package com.jalderia.fabgui.shipping.util;

public class CPPCDList extends CTableList
{
}
