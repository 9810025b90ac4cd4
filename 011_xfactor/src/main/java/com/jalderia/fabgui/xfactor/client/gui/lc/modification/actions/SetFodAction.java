/*
 * Runs a batch action that gives every selected lot the same fab-out target date. When the
 * dialog's reset-delay option is ticked, it also gives each lot a reset-TODD calculation hint. The
 * constructor loads display strings and registers a SetFodGui as the input provider, and onInit
 * passes that dialog the lot count and clears its date. onExecute applies the targets through the
 * intermediate-target service and saves the hints through ResetToddDelayUtils. It gathers into one
 * list the ids of lots whose target or hint did not come back, then reports them as an error, or
 * reports success when the list is empty.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractLotAction;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;
import com.jalderia.fabgui.xfactor.data.orm.FabOutTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.util.events.TaskEventKind;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents the batch action to set Fab Out Targets
 *
 */
public class SetFodAction extends AbstractLotAction
{
    private SetFodGui                gui;
    private PropertiesManagerBase    propManager;

    /**
     * Display strings keyed by their property names, filled once in initProperties and read by
     * getName, getDescription and the messages in onExecute.
     */
    private Map<String, String>      localizedStrings = new HashMap<String, String>();

    private static final String      FAIL_MSG         = "fabgui.XF.LCGUI.Actions.ActionFailMsg";
    private static final String      SUCCESS_MSG      = "fabgui.XF.LCGUI.Actions.ActionSuccessMsg";
    private static final String      PROGRESS_MSG     = "fabgui.XF.LCGUI.Actions.Common.ProgressMessage";
    private static final String      DESCRIPTION      = "fabgui.XF.LCGUI.Actions.SetFod.Description";

    /**
     * Creates the action
     *
     * @param service {@link GUIServiceIF}
     */
    protected SetFodAction(GUIServiceIF service)
    {
        super(service);
        // propManager must be set before initProperties, which reads every string through it.
        this.propManager = service.getPropertiesManager();
        initProperties();

        gui = new SetFodGui(service);
        // Starts the comment empty; SetFodGui.initComponents reads this value as the comment
        // field's initial text.
        gui.setValue(SetFodGui.SET_FOD_COMMENT_KEY, SetFodGui.SET_FOD_COMMENT_DEFAULT);

        // Registers the dialog as the source of this action's input parameters.
        setInputParamProvider(gui);
    }

    private void initProperties()
    {
        // Strings are always read for this fixed language id, each with an English default passed
        // to the lookup.
        String langId = "ELM_EN";
        localizedStrings.put(SetFodGui.ACTION,
            propManager.getProperty(langId, SetFodGui.ACTION, "Set"));
        localizedStrings.put(SetFodGui.TARGET_TYPE,
            propManager.getProperty(langId, SetFodGui.TARGET_TYPE, "FOD"));
        
        // In the failure text, {0} and {1} take the action and target words and {2} the list of
        // failed lot ids.
        localizedStrings.put(FAIL_MSG, 
            propManager.getProperty(langId, FAIL_MSG, "Failed to {0} {1} of {2}"));
        localizedStrings.put(SUCCESS_MSG,
            propManager.getProperty(langId, SUCCESS_MSG, "{0} updated"));

        localizedStrings.put(PROGRESS_MSG,
            propManager.getProperty(langId, PROGRESS_MSG, "Please wait..."));
        localizedStrings.put(DESCRIPTION,
            propManager.getProperty(langId, DESCRIPTION, "Batch create FODs for a single date"));
    }

    @Override
    public int getMinLotAmount()
    {
        return 1;
    }

    @Override
    public int getMaxLotAmount()
    {
        // No practical upper limit on how many lots can be selected.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isEditPermissionNeeded()
    {
        return true;
    }

    @Override
    public String getName()
    {
        // With the default strings this yields "Set FOD to...".
        return localizedStrings.get(SetFodGui.ACTION) + " "
            + localizedStrings.get(SetFodGui.TARGET_TYPE) + " to...";
    }

    @Override
    public String getDescription()
    {
        return localizedStrings.get(DESCRIPTION);
    }

    @Override
    protected void onInit(List<LotStatus> inputLots) throws InitializationException
    {
        // Read back by SetFodGui.initComponents for the "{0} {1} of {2} lot(s)" label, e.g. 5
        // selected lots show "Set FOD of 5 lot(s)".
        gui.setValue(SetFodGui.INPUT_LOT_COUNT_KEY, inputLots.size());
        // Clears any date left from a previous run.
        gui.setValue(SetFodGui.SET_FOD_DATE_KEY, null);
    }

    @Override
    protected void onExecute(Map<String, Object> binding) throws Exception
    {
        fireSetProgressMessage(localizedStrings.get(PROGRESS_MSG));

        @SuppressWarnings("unchecked")
        Map<String, Object> guiValues = (Map<String, Object>) binding.get("ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY");
        @SuppressWarnings("unchecked")
        List<LotStatus> selectedLots = (List<LotStatus>) binding.get("ACTION_BINDING_INPUT_LOTS_KEY");

        // Starts with every selected lot id; ids are removed as targets succeed, so whatever
        // remains at the end is reported as failed.
        List<String> selectedLotIds = new ArrayList<String>(selectedLots.size());
        List<CalculationHint> calculationHints = new ArrayList<>();
        for (LotStatus lot : selectedLots)
        {
            selectedLotIds.add(lot.getLotId());
            // RESET_DELAY_KEY is stored by SetFodGui.onOkay; unboxing would throw
            // NullPointerException if it were absent. Hints are built for all lots or for none.
            if ((boolean) guiValues.get(SetFodGui.RESET_DELAY_KEY))
            {
                // Hints are only built here; they are saved after the targets are applied.
                calculationHints.add(ResetToddDelayUtils.createHintForLot(lot, getService()));
            }
        }

        IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
        // user performing the change
        String userId = getService().getUIPlugIn().getSecurityManager().getUser();
        
        // apply FabOutTargets to the lots
        List<FabOutTarget>fabOutTargets = iTargetService.applyFabOutTargetDate(
            selectedLotIds, 
            (Date)   guiValues.get(SetFodGui.SET_FOD_DATE_KEY),
            userId, 
            (String) guiValues.get(SetFodGui.SET_FOD_COMMENT_KEY));

        // for each returned FOD, remove the lot from the list, since it was successfully updated
        for (FabOutTarget fod : fabOutTargets)
        {
            // Each returned target marks its lot as done; List.remove takes out only the first
            // matching id.
            selectedLotIds.remove(fod.getLotId());
        }
        // Returns an empty list without contacting the service when no hints were built.
        List<CalculationHint> updatedHints = ResetToddDelayUtils.saveCalculationHints(calculationHints, getService());
        // for any that were not updated, add the lot id, so it shows up in the error message
        selectedLotIds.addAll(ResetToddDelayUtils.diffHintsByLotId(calculationHints, updatedHints));

        // Example: lots A, B, C with targets returned for A and B leave [C]; if diffHintsByLotId
        // then reports B, the list is [C, B], and {2} formats through the list's toString as
        // "Failed to Set FOD of [C, B]". A lot that failed both steps is listed twice.
        if (selectedLotIds.size() > 0)
        {
            fireTaskEvent(TaskEventKind.INSTANT_ERROR,
                MessageFormat.format(
                    localizedStrings.get(FAIL_MSG),
                    localizedStrings.get(SetFodGui.ACTION),
                    localizedStrings.get(SetFodGui.TARGET_TYPE),
                    selectedLotIds));
        }
        else
        {
            // Reached only when every lot got a target and no hint was reported missing; the
            // default text is "FOD updated".
            fireTaskEvent(TaskEventKind.INSTANT_MESSAGE,
                MessageFormat.format(
                    localizedStrings.get(SUCCESS_MSG),
                    localizedStrings.get(SetFodGui.TARGET_TYPE)));
        }
    }
}
