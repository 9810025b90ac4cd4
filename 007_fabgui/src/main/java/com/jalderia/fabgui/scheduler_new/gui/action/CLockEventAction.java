package com.jalderia.fabgui.scheduler_new.gui.action;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.gui.window.productrequest.ILotStartWindow;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import org.apache.log4j.Logger;

/**
 *
 * This class represents the action taken when a lotstart dialog receives a lock event.
 * 
 * @see ILotStartWindow
 * @see com.jalderia.fabgui.webgui.plugin.UIAction
 */
public class CLockEventAction extends UIAction implements ISchedulerConstants {

    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());


    /**
     * Owner window
     */
    ILotStartWindow m_LotStartWindow;


    /**
     * The 1. Constructor.
     * 
     * @param p_LotStartWindow
     * @param thePlugIn The plugin as the owner of the action object
     */
    public CLockEventAction(final UIPlugInInterface thePlugIn, ILotStartWindow p_LotStartWindow) {
        super(thePlugIn);
        // Save owner window
        m_LotStartWindow = p_LotStartWindow;
    }


    /**
     * This method must do the specific work in case of this plugin is incoming with an event.
     * 
     * @param theData EventEvent The coming EventEvent.
     */
    protected void onEvent(EventEvent theData) throws UIException {
        log.debug("onEvent(<Data>)"); //$NON-NLS-1$
        log.debug("Data=<" + theData + ">"); //$NON-NLS-1$ //$NON-NLS-2$
        // Only events of type 2 are handled; every other event type is ignored.
        if (theData.getEvtType() != EVENT_RECEIVED) {
            return;
        }
        doAction(getUIPlugIn(), theData);
    }


    /**
     * This funktion indicates if this action represents a special singular type of action.
     * 
     * @return boolean True if it could be singular.
     * @see com.jalderia.fabgui.webgui.plugin.UIAction#isSingleAction()
     */
    public boolean isSingleAction() {
        return false;
    }


    /**
     * This method must do the specific work at this point.
     * 
     * @param thePlugIn The UIPlugInInterface of the scheduler plugin
     */
    private void doAction(UIPlugInInterface thePlugIn, EventEvent p_EventData) throws UIException {

        // With no plugin the event is dropped and the window's lock state stays as it was.
        if (thePlugIn != null) {
            log.debug("doAction()"); //$NON-NLS-1$

            // Missing keys come back as empty strings, so setLockState is called with "" rather
            // than null.
            String p_LOCKID = p_EventData.getEvtData("SCHEDULER_LOCKKEY", "");
            String p_LOCKOWNER = p_EventData.getEvtData("SCHEDULER_LOCKUSER", "");
            String p_LOCKTIME = p_EventData.getEvtData("SCHEDULER_LOCKTIME", "");

            log.info("LOCKID=<" + p_LOCKID + ">, LOCKOWNER=<" + p_LOCKOWNER + ">, LOCKTIME=<" + p_LOCKTIME + ">");

            // The lock time is handed on as the raw string taken from the event, without parsing.
            m_LotStartWindow.setLockState(p_LOCKID, p_LOCKOWNER, p_LOCKTIME);
        }
    }
}
