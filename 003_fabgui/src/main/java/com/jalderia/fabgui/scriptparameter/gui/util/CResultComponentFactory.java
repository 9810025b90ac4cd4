package com.jalderia.fabgui.scriptparameter.gui.util;

import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * <p>
 * Title: CResultComponentFactory
 * </p>
 * <p>
 * Generates Gui components from a CResult
 * </p>
 */
public class CResultComponentFactory
{
	/**
	 * icon cache for result states... (performance msure)
	 */
	protected final static Hashtable<CResult.ProcessingState, Icon> sm_IconCache = new Hashtable<CResult.ProcessingState, Icon>();

	/**
	 * the internal list component;
	 */
	protected static CCResultEntry sm_ListComponentEntry = null;

	/**
	 * Private constructor. no instances of this class are allowed.
	 */
	private CResultComponentFactory()
	{

	}

	/**
	 * generates a list component from the given result.
	 * 
	 * @param p_CResult
	 *            the result to generate a component from.
	 * @return a list component from the given result.
	 */
	protected final static synchronized JComponent getRessourcePrototype(final CResult<?> p_CResult)
	{
		// One shared component, created on first use, serves as the renderer for every cell; the
		// method is synchronized because of this shared state.
		if (sm_ListComponentEntry == null)
		{
			sm_ListComponentEntry = new CCResultEntry(new CList());
		}

		CList sm_ListComponent = (CList) sm_ListComponentEntry.getPrototype();

		// List data is shown item by item; anything else, null included, is shown as one entry.
		if (p_CResult.getResultData() instanceof List)
		{
			sm_ListComponent.enableListRendering(true);
			sm_ListComponent.setListData((List) p_CResult.getResultData());
		}
		else
		{
			sm_ListComponent.enableListRendering(false);
			sm_ListComponent.setListData(new Object[] { p_CResult.getResultData() });
		}
		// A blank tooltip is turned into null so no empty tooltip pops up; a null tooltip also
		// ends up as null.
		if (p_CResult.getResultToolTip() != null && p_CResult.getResultToolTip().trim().length() == 0)
		{
			sm_ListComponent.setToolTipText(null);
		}
		else
		{
			sm_ListComponent.setToolTipText(p_CResult.getResultToolTip());
		}

		Icon l_Icon = getIcon(p_CResult);

		sm_ListComponent.setIcon(l_Icon);
		// The component returned is the same shared one every time, so the caller must use it
		// before the next call overwrites it.
		sm_ListComponent.setResult(p_CResult);
		return sm_ListComponent;
	}

	/**
	 * returns an icon for the given result state.
	 * 
	 * @param p_CResult
	 *            the result to get an icon for.
	 * @return an icon for the given result state.
	 */
	protected final static Icon getIcon(final CResult<?> p_CResult)
	{
		// NOSTATE and unknown states return before anything is cached, so they are looked up again
		// on each call and always give null.
		if (!sm_IconCache.containsKey(p_CResult.getResult()))
		{
			URL theURL;
			if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_FAILED)
			{
				theURL = CResultComponentFactory.class
						.getResource("/com/jalderia/fabgui/scriptparameter/gui/images/error.gif");
			}
			else if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_NOSTATE)
				return null;
			else if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_NOTAVAILABLE)
			{
				theURL = CResultComponentFactory.class
						.getResource("/com/jalderia/fabgui/scriptparameter/gui/images/kreis07.gif");
			}
			else if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_NOTDONE)
			{
				theURL = CResultComponentFactory.class
						.getResource("/com/jalderia/fabgui/scriptparameter/gui/images/kreis_uhr4.gif");
			}
			else if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS)
			{
				theURL = CResultComponentFactory.class
						.getResource("/com/jalderia/fabgui/scriptparameter/gui/images/OK.gif");
			}
			else if (p_CResult.getResult() == CResult.ProcessingState.PROCESSING_WARNING)
			{
				theURL = CResultComponentFactory.class
						.getResource("/com/jalderia/fabgui/scriptparameter/gui/images/Warning.gif");
			}
			else
			{
				return null;
			}
			// Each state's icon is loaded once and then reused; the Hashtable makes concurrent put
			// and get safe.
			sm_IconCache.put(p_CResult.getResult(), new ImageIcon(theURL));
		}
		return sm_IconCache.get(p_CResult.getResult());
	}
}
