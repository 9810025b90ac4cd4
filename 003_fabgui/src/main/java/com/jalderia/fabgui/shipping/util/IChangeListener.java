package com.jalderia.fabgui.shipping.util;

public interface IChangeListener
{
	/**
	 * The valid flag will be set to <i>true</i> if the actual content of the editor is correct.
	 * @param p_Source	Describes the source of the event.			
	 * @param p_ValidFlag  	Will be true if the content of the editor is correct.
	 */
	public void textChanged(Object p_Source, boolean p_ValidFlag);
}
