package com.jalderia.fabgui.scheduler_new.gui.action;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.masterdata.ISchedulerMasterDataInterface;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 *
 * This class represents the action taken when the reload master data button is pressed.
 * 
 */
public class CReloadMasterData extends UIAction implements ISchedulerConstants {
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    /**
     * Owner window
     */
    private ASchedulerApplicationWindow mControlWindow;


    /**
     * The 1. Constructor.
     * 
     * @param thePlugIn The plugin as the owner of the action object
     * @param pLotStartWindow The owner window
     */
    public CReloadMasterData(final UIPlugInInterface thePlugIn, ASchedulerApplicationWindow pLotStartWindow) {
        super(thePlugIn);
        // Save owner window
        mControlWindow = pLotStartWindow;
    }


    /**
     * The 2. Constructor.
     * 
     * @param thePlugIn The plugin as the owner of the action object
     */
    public CReloadMasterData(final UIPlugInInterface thePlugIn) {
        // Leaves mControlWindow null; doAction would then throw NullPointerException in its
        // finally block, so this object can only be used if a window is set elsewhere.
        super(thePlugIn);
    }


    /**
     * This method must do the specific work in case of this plugin is incoming with an event.
     * 
     * @param theData EventEvent The coming EventEvent.
     */
    protected void onEvent(EventEvent theData) throws UIException {
        log.debug("onEvent(<Data>)"); //$NON-NLS-1$
        log.debug("Data=<" + theData + ">"); //$NON-NLS-1$ //$NON-NLS-2$
        // Only type 2 events trigger a reload; the parent handler is also skipped for other types.
        if (theData.getEvtType() != EVENT_RECEIVED) {
            return;
        }
        // Get the data.
        doAction(getUIPlugIn());
        // The parent handler runs after the reload, and also after a load error that was already
        // shown to the user.
        super.onEvent(theData);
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
     * This funktion indicates if this action executes an time consuming action.
     * 
     * @return boolean True if execute a time consuming action.
     * @see com.jalderia.fabgui.webgui.plugin.UIAction#isThreadExecuted()
     */
    public boolean isThreadExecuted() {
        // Returning false means the call to the server runs on the calling thread instead of a
        // separate one.
        return false;
    }


    /**
     * This method must do the specific work at this point.
     * 
     * @param thePlugIn The UIPlugInInterface of the scheduler plugin
     */
    private void doAction(UIPlugInInterface thePlugIn) throws UIException {
        try {
            // PFM event object
            PFMEventObject pfmOb = new PFMEventObject("Scheduler", "Get Data", "Load Master Data");
            // Measuring starts before the plugin check, but the result is recorded only when the
            // load succeeds.
            pfmOb.startMeasure();

            if (thePlugIn != null) {
                log.debug("doAction()"); //$NON-NLS-1$

                mControlWindow.getWaitingBarDialog().setText("Get master data from server...");

                // Load updated master data from the BE.
                ISchedulerMasterDataInterface l_Service = (ISchedulerMasterDataInterface) thePlugIn.getServiceManager()
                        .getLocalService("SCHEDNew.Service.MasterData");
                log.info("Reload Master Data complete.");
                // The log line is written before the data is fetched, so "complete" is logged even
                // when getMasterData fails.
                mControlWindow.setMasterData(l_Service.getMasterData());

                // PFM
                pfmOb.endMeasureUI(mControlWindow.getUIPlugIn(), true);
            }
        }
        catch (UIException p_Exception) {
            // Only UIException is caught; other runtime exceptions pass to the caller once finally
            // has hidden the waiting bar.
            String m_StatusText = LanguageManager2.getString("fabgui.SCHED.Error.0002")
                    + "\nDetails: ";
            m_StatusText += p_Exception.toString();
            mControlWindow.getWaitingBarDialog().hide();
            OptionPane.showMessageDialog(mControlWindow.getLayeredPane(), "Error", "Error",
                    m_StatusText, OptionPane.OPTION_OK);
        }
        finally {
            // Hides the waiting bar on every exit path, even when the catch block has already
            // hidden it.
            mControlWindow.getWaitingBarDialog().hide();
        }
    }


    /**
     * This method must do the specific work when the action is used to listen to a user action.
     * 
     * @param p_theData The used action event.
     */
    protected void onAction(ActionEvent p_theData) throws UIException {

        // Button presses use the same reload path as events, without the event type check.
        doAction(getUIPlugIn());
    }
}
