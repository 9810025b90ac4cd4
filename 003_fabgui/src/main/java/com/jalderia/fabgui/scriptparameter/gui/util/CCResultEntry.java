/*
 * Component entry that only displays its component and carries no value: commit and rollback do
 * nothing, it never reports a modification, and it returns an empty string as its entry while
 * ignoring setEntry.
 */
package com.jalderia.fabgui.scriptparameter.gui.util;

import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;

import javax.swing.JComponent;

public class CCResultEntry extends ComponentEntry
{

	private JComponent m_Component;

	public CCResultEntry(JComponent p_JComponent)
	{
		super(p_JComponent);
		m_Component = p_JComponent;
	}

	public void commit()
	{
	}

	@Override
	public boolean isModified()
	{
		return false;
	}

	public void rollback()
	{
	}

	public JComponent getPrototype()
	{
		return getPrototype(m_Component);

	}

	@Override
	public Object getEntry()
	{
		return "";
	}

	public void setEntry(Object p_theValue)
	{
		// NOTHING to set

	}

}
