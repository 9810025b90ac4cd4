/*
 * A tree node that shows a string label while carrying a separate payload object, which getObject
 * returns.
 */
package com.jalderia.fabgui.history.gui.model;

import javax.swing.tree.DefaultMutableTreeNode;

public class ExtendedTreeNode
extends DefaultMutableTreeNode
{
	Object m_Object = null;

	public ExtendedTreeNode( String p_Label, Object p_Object)
	{
		super( p_Label);
		
		m_Object = p_Object;	
	}
	
	public Object getObject()
	{
		return m_Object;
	}
}
