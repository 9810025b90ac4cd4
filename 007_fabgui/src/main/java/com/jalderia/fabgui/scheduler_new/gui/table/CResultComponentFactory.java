/*
 * Turns a processing result into a component that a table cell can paint, built around one list
 * component shared by all callers. getRessourcePrototype loads the result data, tooltip, status
 * icon and the result itself into that component under the class lock, so each call overwrites the
 * previous setup. getIcon maps the result state to an image from the classpath and keeps it in an
 * enum-keyed cache for later lookups of the same state.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import com.jalderia.fabgui.scheduler_new.utility.CList;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult.ProcessingState;

import java.net.URL;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public final class CResultComponentFactory
{
    /**
     * Filled lazily by getIcon; states without an icon are never stored.
     */
    private static final Map<ProcessingState, Icon> sm_IconCache = new EnumMap<ProcessingState, Icon>(ProcessingState.class);

    private static CCResultEntry sm_ListComponentEntry;

    private CResultComponentFactory()
    {
    }

    protected static synchronized JComponent getRessourcePrototype(CResult<?> p_CResult)
    {
        // The shared entry and its list are created on first use and reused for every later
        // result.
        if (sm_ListComponentEntry == null)
        {
            sm_ListComponentEntry = new CCResultEntry(new CList());
        }

        CList sm_ListComponent = (CList) sm_ListComponentEntry.getPrototype();
        // List data is shown row by row with list rendering on; any other value, including null,
        // is wrapped in a one-element array with list rendering off.
        if (p_CResult.getResultData() instanceof List)
        {
            sm_ListComponent.enableListRendering(true);
            sm_ListComponent.setListData((List) p_CResult.getResultData());
        } else
        {
            sm_ListComponent.enableListRendering(false);
            sm_ListComponent.setListData(new Object[]
            {p_CResult.getResultData()});
        }

        // A tooltip of only whitespace becomes null so no tooltip shows ("  " clears it); a null
        // or non-blank tooltip passes through unchanged.
        if ((p_CResult.getResultToolTip() != null) && (p_CResult.getResultToolTip().trim().length() == 0))
        {
            sm_ListComponent.setToolTipText(null);
        } else
        {
            sm_ListComponent.setToolTipText(p_CResult.getResultToolTip());
        }

        Icon l_Icon = getIcon(p_CResult);
        sm_ListComponent.setIcon(l_Icon);
        sm_ListComponent.setResult(p_CResult);

        return sm_ListComponent;
    }


    /**
     * Gets the correct icon for the processing result
     * @param p_CResult
     * @return An icon or null if approriate
     */
    protected static Icon getIcon(CResult<?> p_CResult)
    {

        //Icon seems not be stored, so get it now
        if (!sm_IconCache.containsKey(p_CResult.getResult()))
        {
            URL theURL;

            // A no-state result, or any state not listed here, returns null without caching and is
            // checked again on every call.
            if (p_CResult.getResult() == ProcessingState.PROCESSING_FAILED)
            {
                theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/scheduler_new/gui/images/error.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_NOSTATE)
            {
                return null;
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_NOTAVAILABLE)
            {
                theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/scheduler_new/gui/images/kreis07.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_NEEDS_APPROVAL)
            {
                theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/scheduler_new/gui/images/Approval.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_NOTDONE)
            {
                theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/scheduler_new/gui/images/kreis_uhr4.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_SUCCESS)
            {
                theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/scheduler_new/gui/images/OK.gif");
            } else if (p_CResult.getResult() == ProcessingState.PROCESSING_WARNING)
            {
                theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/scheduler_new/gui/images/Warning.gif");
            } else
            {
                return null;
            }

            // Stored under the result's state, so the next result in that state skips the resource
            // lookup.
            sm_IconCache.put(p_CResult.getResult(), new ImageIcon(theURL));
        }

        return sm_IconCache.get(p_CResult.getResult());
    }
}
