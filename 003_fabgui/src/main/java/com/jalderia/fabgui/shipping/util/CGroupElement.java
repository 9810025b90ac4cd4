/*
 * Declares an empty class with no fields or methods.
 */
package com.jalderia.fabgui.shipping.util;

public class CGroupElement
{
}
