/*
 * Runs one refresh pass over a fixed list of check requests while a waiting dialog is shown. The
 * check handler processes a copy of the list, then the doAdditionalTasks hook runs. Any exception
 * hides the dialog and reports the deepest cause's message in an error dialog.
 */
package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.LinkedList;
import java.util.List;

public class RefreshRunnableStd<TableEntry,CheckRequest> implements Runnable
{
    private final StdShipMainCtrlWindow m_ControlWindow;
    CheckTableProgressBarHandler<CheckRequest, TableEntry> m_CheckHandler;
    private final List<CheckRequest> m_CheckRequests;

    public RefreshRunnableStd(StdShipMainCtrlWindow p_controlWindow, CheckTableProgressBarHandler<CheckRequest, TableEntry> p_checkHandler, List<CheckRequest> p_checkRequests)
    {
    	m_ControlWindow = p_controlWindow;
        m_CheckHandler  = p_checkHandler;
        m_CheckRequests = p_checkRequests;
    }

    public void run()
    {
        try
        {
            // The waiting dialog's priority is one less than the priority of the overview check
            // handler's dialog.
            m_ControlWindow.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.REFRESH_LOT_DATA"), m_ControlWindow.getOverviewCheckHandler().getDialog().getDlgPriority()-1);
            // The handler gets a new LinkedList holding the same requests, not the list stored in
            // this runnable.
            m_CheckHandler.performChecks(new LinkedList<CheckRequest>(m_CheckRequests));
            // Runs only after performChecks returns normally. An exception thrown here goes to the
            // same error dialog.
            doAdditionalTasks();
        }
        catch (Exception p_Ex)
        {
            m_ControlWindow.getWaitingBarDialog().hide();
            OptionPane.showMessageDialog(
                    m_ControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.ERROR"),
                    "Error",
                    CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_REFRESH_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()),
                    OptionPane.OPTION_OK);
            // The finally block below still runs after this return, so the dialog is hidden on the
            // error path as well as the normal one.
            return;
        }
        finally
        {
            m_ControlWindow.getWaitingBarDialog().hide();
        }
    }

    /**
     * Empty hook that a subclass can override to do more work after the checks, inside the same
     * try block.
     */
    public void doAdditionalTasks() throws Exception
    {
    }
}
