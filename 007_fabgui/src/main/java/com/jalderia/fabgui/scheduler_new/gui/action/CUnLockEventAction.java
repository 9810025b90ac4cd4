/*
 * Handles an incoming event by reading the scheduler lock key from the event data and passing it
 * to the lot-start window to reset its unlock state. Events of any type other than received are
 * ignored.
 */
package com.jalderia.fabgui.scheduler_new.gui.action;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.gui.window.productrequest.ILotStartWindow;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import org.apache.log4j.Logger;

public class CUnLockEventAction extends UIAction implements ISchedulerConstants
{
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    
    ILotStartWindow m_LotStartWindow;
    
    public CUnLockEventAction(UIPlugInInterface thePlugIn, ILotStartWindow p_LotStartWindow)
    {
        super(thePlugIn);
        
        m_LotStartWindow = p_LotStartWindow;
    }
    
    @Override
    protected void onEvent(EventEvent theData) throws UIException
    {
        log.debug("onEvent(<Data>)");
        log.debug("Data=<"+theData+">");
        
        // Only EVENT_RECEIVED events act; any other type returns without touching the window.
        if(theData.getEvtType() != EVENT_RECEIVED)
        {
            return;
        }
        
        doAction(getUIPlugIn(),theData);
    }
    
    public boolean isSingleAction()
    {
        return false;
    }
    
    private void doAction(UIPlugInInterface thePlugIn,EventEvent p_EventData) throws UIException
    {
        // Without a plug-in, the window's unlock state is left unchanged.
        if (thePlugIn == null)
        {
            return;
        }
        
        log.debug("doAction()");
        
        // A missing key gives an empty string, which is still passed to the window.
        String p_LOCKID = p_EventData.getEvtData("SCHEDULER_LOCKKEY","");
        log.info("LOCKID=<"+p_LOCKID+">");
        //reset lock requester
        m_LotStartWindow.setUnlockState(p_LOCKID);
    }
    
}
