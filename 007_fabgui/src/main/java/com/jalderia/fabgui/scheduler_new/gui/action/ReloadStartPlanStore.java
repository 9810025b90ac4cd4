/*
 * Reloads starts-plan data from the lot-start service into the lot-start window, either on a
 * received event or through the action path. While it loads, it shows a waiting bar, stores the
 * returned transfer object in the window, and sets the window's FOD cycle-time flag from the
 * server configuration. It also records a performance measurement. A UIException is reported in a
 * message dialog, and the waiting bar is hidden on every path.
 */
package com.jalderia.fabgui.scheduler_new.gui.action;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.SchedulerConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanTransferObject;
import com.jalderia.fabgui.scheduler_new.gui.window.productrequest.ILotStartWindow;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerLotStartInterface;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * Reloads the actual StartPlan Store from the backend
 */
public class ReloadStartPlanStore extends UIAction implements ISchedulerConstants
{
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    /**
     * Supplies the key used to read the FOD cycle-time flag from the server configuration.
     */
    private final SchedulerConfigurationKeys configKeys = new SchedulerConfigurationKeys();
    /** Store the Control Window.
     */
    private final ILotStartWindow m_ControlWindow;

    /** Creates a new instance of ReloadStartPlanStore */
    public ReloadStartPlanStore(UIPlugInInterface thePlugIn, ILotStartWindow p_LotStartWindow)
    {
        super(thePlugIn);

        m_ControlWindow = p_LotStartWindow;
    }

    @Override
    protected void onEvent(EventEvent theData) throws UIException
    {
        log.debug("onEvent(<Data>)");
        log.debug("Data=<" + theData + ">");

        // Only EVENT_RECEIVED triggers a reload; other event types are ignored.
        if (theData.getEvtType() != EVENT_RECEIVED)
        {
            return;
        }

        doAction(getUIPlugIn());
    }

    public boolean isSingleAction()
    {
        return false;
    }

    private void doAction(UIPlugInInterface thePlugIn) throws UIException
    {
        try
        {
            PFMEventObject pfmOb = new PFMEventObject("Scheduler", "Get Data", "Load StartsPlan Data");
            // The measurement ends only when every step succeeds. A missing plug-in or a failure
            // leaves it unended.
            pfmOb.startMeasure();
            if (thePlugIn == null)
            {
                return;
            }

            log.debug("doAction()");

            // Shown before the service lookup, so the user sees progress during both the lookup
            // and the data fetch; the text changes before the fetch.
            m_ControlWindow.getWaitingBarDialog().display("fabgui.SCHED.Message.0053");

            ISchedulerLotStartInterface l_Service = (ISchedulerLotStartInterface) thePlugIn.getServiceManager().getLocalService(
                    "SCHEDNew.Service.LotStart");

            m_ControlWindow.getWaitingBarDialog().setText("fabgui.SCHED.Message.0054");

            //Get the list of StartsPlan entries.
            StartsPlanTransferObject l_TransferObj = l_Service.getStartsPlanData();

            //Store the list of entries in the store.
            m_ControlWindow.setStartsEntries(l_TransferObj);

            // Read after the entries are stored, so a failure here leaves the new entries in the
            // window without updating the flag.
            Configuration config = l_Service.getServerConfig();
            m_ControlWindow.setFodCycleTime(config.getMandatoryBoolean(configKeys.ENABLE_FOD_CYCLE_TIME));

            log.info("Reload StartsPlan Data complete.");
            pfmOb.endMeasureUI(m_ControlWindow.getUIPlugIn(), true);
        }
        catch (UIException p_Exception)
        {
            // The message combines localized error text with the exception's toString after a
            // "Details:" label.
            String m_StatusText = LanguageManager2.getString("fabgui.SCHED.Error.0002") + "\nDetails: ";

            m_StatusText += p_Exception.toString();

            // Hidden before the message dialog opens; the finally block hides the waiting bar
            // again.
            m_ControlWindow.getWaitingBarDialog().hide();

            OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),"Error", "Error", m_StatusText, OptionPane.OPTION_OK);
        }
        catch (Exception p_Exception2)
        {
            // Other exceptions are only printed to standard error; no dialog appears, but the
            // finally block still hides the waiting bar.
            p_Exception2.printStackTrace();
        }
        finally
        {
            m_ControlWindow.getWaitingBarDialog().hide();
        }
    }

    /**
     * Runs the same reload as the event path, without any event-type check.
     */
    protected void onAction(ActionEvent p_theData) throws UIException
    {
        doAction(getUIPlugIn());
    }
}
