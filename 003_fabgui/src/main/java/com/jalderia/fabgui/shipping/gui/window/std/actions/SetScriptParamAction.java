/*
 * Sets one script parameter on every selected shipping lot. onAction shows a modal dialog on the
 * selected lots. On OK, setScriptParams builds one task per lot, each wrapping a Callable from
 * createCallable, and hands the list to the window with a refresh runnable limited to the
 * ScriptParameter check. Each Callable reads the lot's current value and overwrites or appends
 * according to the definition's type. It then saves the result through the shipping data manager
 * service with the window's user credentials. Errors while building the dialog or queuing tasks
 * appear in a message dialog.
 */
package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.scriptparameter.CAppenderScriptParameterDefinition;
import com.jalderia.fabgui.shipping.data.scriptparameter.CScriptParameterDefinition;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CMultipleScriptParameterStd;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.RefreshRunnableStd;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.shipping.gui.window.std.utils.TaskCallableMapping;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class SetScriptParamAction extends UIAction
{
    static final Logger                                                                                LOG     = Logger.getLogger(SetScriptParamAction.class);

    private final StdShipMainCtrlWindow                                                                window;
    private final CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI>                         checkHandler;
    private final StdShippingTable<? extends ATableModel<CShippingLotGUI>, CShippingLotGUI> table;

    public SetScriptParamAction(StdShipMainCtrlWindow aWindow, CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> aCheckHandler, StdShippingTable<? extends ATableModel<CShippingLotGUI>, CShippingLotGUI> aTable)
    {
        window = aWindow;
        checkHandler = aCheckHandler;
        table = aTable;
    }

    protected void onAction(ActionEvent p_theData) throws UIException
    {
        LOG.debug(">> " + SetScriptParamAction.class.getSimpleName() + ":onAction" + "()");

        // This list only fills the dialog; setScriptParams reads the selection again instead of
        // reusing it.
        final List<CShippingLotGUI> entries = table.getSelectedEntries();

        // show dialog
        CMultipleScriptParameterStd dlg;
        try
        {
            dlg = new CMultipleScriptParameterStd(window);
            
            dlg.setLotList(entries);
            
            // Only a result of OPTION_OK from the dialog applies the parameter. Any exception from
            // building or showing the dialog, or from queuing tasks, is logged and shown as an
            // error message.
            if (OptionPane.OPTION_OK == dlg.showDialog(window.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.SCRIPT_PARAMETERS")))
            {
                // Exceptions raised while the tasks are built or queued land in the catch below,
                // like those from the dialog.
                setScriptParams(dlg);
            }
        }
        catch (Exception e)
        {
            LOG.error("Error", e);
            // The message shows the text of the deepest cause found by CUtils.getDeepestCause,
            // formatted into the localized ERROR_FETCHING_DATA string.
            OptionPane.showMessageDialog(
                            this.window.getLayeredPane(),
                            LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                            "Error",
                            MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"),
                    CUtils.getDeepestCause(e).getMessage()),
                    OptionPane.OPTION_OK);
        }

        LOG.debug("<< " + SetScriptParamAction.class.getSimpleName() + ":onAction" + "()");
    }

    private void setScriptParams(CMultipleScriptParameterStd dlg)
    {
        // The lots processed are those selected when OK was pressed; the single definition and
        // value chosen in the dialog apply to all of them.
        final List<CShippingLotGUI> entries = table.getSelectedEntries();
        List<TaskCallableMapping> tasksToDo = new ArrayList<TaskCallableMapping>();
        final CScriptParameterDefinition scriptParamName = dlg.getSelectedScriptParameterDefinition();
        final String scriptParamValue = dlg.getScriptParameterValue();
        for (final CShippingLotGUI lot : entries)
        {
            // Each task is keyed by the lot ID, with a localized label containing that ID, and is
            // paired with the Callable that does the save for that lot.
            CTask task = new CTask(lot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS_LOTID"), lot.getLotID()));
            Callable<Void> callable = createCallable(lot, scriptParamName, scriptParamValue);
            tasksToDo.add(new TaskCallableMapping(task, callable));
        } 

        // performLotAction receives every task plus a RefreshRunnableStd whose check list requests
        // only ScriptParameter for the same entries.
        window.performLotAction(tasksToDo, new RefreshRunnableStd<CShippingLotGUI, CCheckRequest>(window, checkHandler, CCheckRequest.createCheckList(entries, new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.ScriptParameter })));
        LOG.debug("<< CApplyAction:onAction()");
    }

    /**
     * Builds the save job for one lot; the lot, definition and value are captured as final so the
     * job can run after the dialog has closed.
     */
    private Callable<Void> createCallable(final CShippingLotGUI lot, final CScriptParameterDefinition name, final String strValue)
    {
        return new Callable<Void>()
        {
            @Override
            public Void call() throws Exception
            {
                String newValue = null;
                // The data manager is looked up from the plug-in's local services by a fixed key
                // on each call and cast to IShippingDataManager.
                IShippingDataManager l_Mgr = (IShippingDataManager)window.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
                // The code allows this to be null, meaning the lot has no entry for this parameter
                // name yet; both branches below then create a fresh CUserParameterValue.
                CUserParameterValue value = lot.getScriptParameter(name.getName());

                switch (name.m_Type)
                {
                    // OVERWRITE ignores the old content: old value A with input B gives B.
                    case OVERWRITE:
                        if (value == null)
                        {
                            value = new CUserParameterValue();
                        }

                        newValue = strValue;
                        break;

                    // APPEND joins old and new value with the definition's separator: old A, input
                    // B and separator ; give A;B. With no existing value, or when either side is
                    // empty, the input alone is used, so an empty input stores an empty value.
                    case APPEND:
                        if (value == null)
                        {
                            value = new CUserParameterValue();
                            newValue = strValue;
                        }
                        else
                        {
                            // Every APPEND definition must be a
                            // CAppenderScriptParameterDefinition, or this cast throws
                            // ClassCastException.
                            CAppenderScriptParameterDefinition l_Appender = (CAppenderScriptParameterDefinition)name;
                            if (value.getValue().length() == 0 || strValue.length() == 0)
                            {   
                                newValue = strValue;
                            }
                            else
                            {
                                StringBuilder l_Builder = new StringBuilder(value.getValue());
                                l_Builder.append(l_Appender.getSeparator());
                                l_Builder.append(strValue);
                                newValue = l_Builder.toString();
                            }
                        }
                        break;

                    // Any other type leaves newValue null, which the check below logs as an error
                    // without saving anything.
                    default:
                        break;
                }

                if (newValue == null)
                {
                    LOG.error("Ignore ScriptParameter setting, cause something goes wrong here. LotID <" + lot.getLotID() + "> ScriptParameter Name <" + name.getName() + "> Value <" + strValue + ">");
                }
                else
                {
                    LOG.info("Setting ScriptParameter <" + name.getName() + "> for lot <" + lot.getLotID() + "> to value <" + newValue + ">");
                    value.setValue(newValue);
                    // The name is set on every saved value, so freshly created values also carry
                    // the parameter name; the save then sends a one-element array for this lot
                    // with the window's user and password.
                    value.setParameterName(name.getName());
                    l_Mgr.saveScriptParameters(lot.getLotID(), new CUserParameterValue[] { value }, window.getUser(), window.getUserPassword());
                }

                // A skipped update still returns normally, so the caller cannot tell it from a
                // successful save.
                return null;
            }

        };
    }
}
