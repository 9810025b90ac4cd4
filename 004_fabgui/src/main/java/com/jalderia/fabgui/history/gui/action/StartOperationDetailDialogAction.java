/*
 * Opens an operation detail dialog through the inherited StartDialogAction. Before delegating, it
 * stores the reference id under "HIST.<key>.OPE.RefID". For example, key "E1" and ref "7" set
 * "HIST.E1.OPE.RefID" to "7". The write comes before super.onAction, so the value is present when
 * the inherited action runs.
 */
package com.jalderia.fabgui.history.gui.action;

import com.jalderia.fabgui.webgui.gui.action.StartDialogAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

public class StartOperationDetailDialogAction
extends StartDialogAction
{
	String m_theKey = null;
	String m_theRefID = null;
	UIPlugInInterface m_thePlugIn = null;

	public StartOperationDetailDialogAction(	UIPlugInInterface thePlugIn, 
												String theType, 
												String theKey, 
												String theParent,
												String theRefID)
	throws UIException
	{
		super( thePlugIn, theType, theKey, theParent);

		m_theKey = theKey;
		m_theRefID = theRefID;
		m_thePlugIn = thePlugIn;
	}

	protected void onAction( ActionEvent theData)
	throws UIException
	{
		m_thePlugIn.setData( "HIST."+m_theKey+".OPE.RefID", m_theRefID);
		super.onAction( theData);
    }
}
