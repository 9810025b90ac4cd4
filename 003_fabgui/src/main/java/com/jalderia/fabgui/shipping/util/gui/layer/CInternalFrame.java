/*
 * An InternalDialog whose constructors pass straight to the parent and whose startLock and
 * stopLock only add synchronization on the frame, so lock calls from different threads run one at
 * a time.
 */
package com.jalderia.fabgui.shipping.util.gui.layer;

import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;

import javax.swing.JComponent;

public class CInternalFrame extends InternalDialog
{

	public CInternalFrame(LayeredPane p_theOwner, String p_theTitle,
			JComponent p_theComponent, String[] p_theButtonIDs)
	{
		super(p_theOwner, p_theTitle, p_theComponent, p_theButtonIDs);

	}

	public CInternalFrame(LayeredPane p_theOwner)
	{
		super(p_theOwner);
	}

    @Override
    public synchronized void startLock()
    {
        super.startLock();
    }

    @Override
    public synchronized void stopLock()
	{
		super.stopLock();
	}


	
}
