/*
 * Static helper that turns a CResult into a list component ready to paint and picks the status
 * icon for its processing state. getRessourcePrototype lazily creates one shared CCResultEntry
 * around a CTableList. On each call it reconfigures the component taken from that entry's
 * prototype with the result's data, tooltip, icon and the result itself. Icons are loaded from
 * class-path images and cached per state.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.util.CList;
import com.jalderia.fabgui.shipping.util.CTableList;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;

import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CResultComponentFactory
{
  /**
   * Loaded icons keyed by processing state; states without an icon are never stored.
   */
  protected final static Hashtable<CResult.ProcessingState, Icon> sm_IconCache = new Hashtable<CResult.ProcessingState, Icon>();

  protected static CCResultEntry sm_ListComponentEntry;

  private CResultComponentFactory()
  {
  }

  public static synchronized final CList getRessourcePrototype(CResult<?> p_CResult)
  {
    return (getRessourcePrototype(p_CResult, true));
  }

  public static synchronized final CList getRessourcePrototype(CResult<?> p_CResult,
                                                               boolean p_TableMode)
  {
    // Created on first use. Both overloads are synchronized on the class, so concurrent first
    // calls cannot create two entries.
    if (sm_ListComponentEntry == null)
    {
      sm_ListComponentEntry = new CCResultEntry(new CTableList());
    }

    CList sm_ListComponent;

    // Table mode casts the prototype to CTableList, otherwise to CList.
    if (p_TableMode)
    {
      sm_ListComponent = (CTableList)sm_ListComponentEntry.getPrototype();
    }
    else
    {
      sm_ListComponent = (CList)sm_ListComponentEntry.getPrototype();
    }

    // List data is shown entry by entry with list rendering on. Any other data, including null, is
    // wrapped as a one-element array with list rendering off.
    if (p_CResult.getResultData() instanceof List)
    {
      sm_ListComponent.enableListRendering(true);
      sm_ListComponent.setListData((List<CListEntry>)p_CResult.getResultData());
    }
    else
    {
      sm_ListComponent.enableListRendering(false);
      sm_ListComponent.setListData(new Object[] {p_CResult.getResultData()});
    }

    // An empty tooltip deactivates the tooltip, otherwise it is set as given
    if (p_CResult.getResultToolTip() != null && p_CResult.getResultToolTip().trim().length() == 0)
    {
      sm_ListComponent.setToolTipText(null);
    }
    else
    {
      // A null tooltip also reaches this branch and is passed on as null; text of only spaces went
      // to the branch above because of the trim.
      sm_ListComponent.setToolTipText(p_CResult.getResultToolTip());
    }

    Icon l_Icon = getIcon(p_CResult);
    sm_ListComponent.setIcon(l_Icon);

    sm_ListComponent.setResult(p_CResult);

    return (sm_ListComponent);
  }

  public static final Icon getIcon(CResult<?> p_CResult)
  {
    // For NOSTATE or an unlisted state the method returns null before caching, so the chain is
    // walked again on every call with that state.
    if (!sm_IconCache.containsKey(p_CResult.getResult()))
    {
      URL theURL;

      // FAILED maps to error.gif, NOTAVAILABLE to kreis07.gif, NOTDONE to kreis_uhr4.gif, SUCCESS
      // to OK.gif and WARNING to Warning.gif.
      if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_FAILED)
      {
        theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/shipping/gui/images/error.gif");
      }
      else
      {

        if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_NOSTATE)
        {
          return null;
        }
        else
        {
          if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_NOTAVAILABLE)
          {
            theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/shipping/gui/images/kreis07.gif");
          }
          else
          {
            if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_NOTDONE)
            {
              theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/shipping/gui/images/kreis_uhr4.gif");
            }
            else
            {
              if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS)
              {
                theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/shipping/gui/images/OK.gif");
              }
              else
              {

                if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_WARNING)
                {
                  theURL = CResultComponentFactory.class.getResource("/com/jalderia/fabgui/shipping/gui/images/Warning.gif");
                }
                else
                {
                  return (null);
                }
              }
            }
          }
        }
      }

      sm_IconCache.put(p_CResult.getResult(), new ImageIcon(theURL));
    }

    return (sm_IconCache.get(p_CResult.getResult()));
  }
}
