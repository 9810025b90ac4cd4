/*
 * Gives an object the ID under which it is locked.
 */
package com.jalderia.fabgui.ifabmove.data;

public interface Lockable
{
	public String getLockID();
}
