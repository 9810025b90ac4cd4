package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.FormPanel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * The action for debug-mode switching. <br>
 * <br>
 * Arguments: <br>
 *  arg0: Debug (Off*,On) <br>
 *  arg1: Stack-Trace (Off*,On) <br>
 */
public class DebugModeAction extends UIAction
{

	/**
	 * Log4j logger.
	 */
	private static final Logger       log                 = Logger.getLogger(DebugModeAction.class);

	private boolean                   m_theDebug          = false;
	private boolean                   m_theStackTrace     = false;

	/**
	 * Creates the DebugModeAction.
	 *
	 * @param thePlugIn the plugin-interface.
	 */
	public DebugModeAction(UIPlugInInterface thePlugIn)
	{
		super(thePlugIn);
		m_theDebug = false;
		m_theStackTrace = false;
	}

	/**
	 * Creates the DebugModeAction.
	 *
	 * @param theArguments the argument Selector. <br>
	 *  arg0: Debug (Off*,On) <br>
	 *  arg1: Stack-Trace (Off*,On) <br>
	 */
	public DebugModeAction(Selector theArguments)
	{
		// Without a plug-in, only the value "On" (case-sensitive) enables a flag; any other value
		// or a missing argument leaves it off.
		m_theDebug = theArguments.getArgument(0,"Off").equals("On");
		m_theStackTrace = theArguments.getArgument(1,"Off").equals("On");
	}

	/**
	 * Creates the DebugModeAction.
	 *
	 * @param thePlugIn the plugin-interface.
	 * @param theDebug the curent debug-mode setting.
	 * @param theStackTrace the curent stack-trace-mode setting.
	 */
	public DebugModeAction(UIPlugInInterface thePlugIn,
	                       boolean           theDebug,
	                       boolean           theStackTrace)
	{
		super(thePlugIn);
		m_theDebug = theDebug;
		m_theStackTrace = theStackTrace;
	}

	/**
	 * Listener method called if the event has been fired. <br>
	 * <br>
	 * The EventEvent data may contain: <br>
	 *  Debug:      Switch debug-mode (Off*,On) <br>
	 *  StackTrace: Switch stack-trace-mode (Off*,On) <br>
	 * <br>
	 *
	 * @param theData Data with event specific information needed to perform the reaction.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void onEvent(EventEvent theData) throws UIException
	{
		log.debug("onEvent(<Data>)");
		log.debug("Data=<"+theData+">");
		if (theData.getEvtType() != EVENT_RECEIVED) { return; }

		boolean theDebug = theData.getEvtData("Debug","Off").equals("On");
		boolean theStackTrace = theData.getEvtData("StackTrace","Off").equals("On");
		// Event-driven calls never show the dialog, so the flags from the event data are applied
		// directly.
		this.doAction(this.getUIPlugIn(),false,theDebug,theStackTrace);
	}

	/**
	 * Listener method called if the action has been fired. <br>
	 *
	 * @param theData Data with action specific information needed to perform the reaction.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void onAction(ActionEvent theData) throws UIException
	{
		log.debug("onAction(<Data>)");
		log.debug("Data=<"+theData+">");
		// Passes the stored flags so the dialog check boxes start from the last applied state.
		this.doAction(this.getUIPlugIn(),true,m_theDebug,m_theStackTrace);
	}

	/**
	 * Sets the debug-mode, optionally after asking the user in a dialog.
	 *
	 * @param thePlugIn the plugin-interface.
	 * @param theDlgFlag the flag indicating to show the config-dialog.
	 * @param theDebug the curent debug-mode setting.
	 * @param theStackTrace the curent stack-trace-mode setting.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void doAction(UIPlugInInterface thePlugIn, boolean theDlgFlag, boolean theDebug, boolean theStackTrace) throws UIException
	{
		// Starts at 1 (accepted) so that without a dialog the values are applied directly; a
		// dialog answer other than 1 discards them.
		int theResult = OptionPane.OPTION_OK;

		// The dialog needs a Swing parent, so a plug-in that is not a JComponent skips it even
		// when the dialog flag is set.
		if (theDlgFlag && (thePlugIn instanceof JComponent))
		{
			// Relation value:
			int theRelation = StyleManager.getInteger("GUI.Style.Dlg.Debug.Relation",80);
			// Horizontal inset:
			int theHInset = StyleManager.getInteger("GUI.Style.Dlg.Debug.HInset",60);

			// Input form:
			FormPanel theMaskPanel = new FormPanel(theRelation,theHInset);
			theMaskPanel.add(0,"",new CheckBox(" Debug-Mode",m_theDebug));
			theMaskPanel.add(1,"",new CheckBox(" Stack-Trace",m_theStackTrace));

			// Show Dialog:
			JComponent theComponent = (JComponent)thePlugIn;
			// Title:
			String theTitle = StyleManager.getString("GUI.Style.Dlg.Debug.Title","  Debug  ");
			// Show Dialog:
			theResult =
				OptionPane.showDialog(theComponent,theTitle,theMaskPanel,
				                      OptionPane.OPTION_OK_CANCEL);
			// Get Data:
			if (theResult == OptionPane.OPTION_OK)
			{
				// Indexes 0 and 1 must match the order in which the check boxes were added above.
				theDebug = ((CheckBox)theMaskPanel.get(0)).isSelected();
				theStackTrace = ((CheckBox)theMaskPanel.get(1)).isSelected();
			}
		}

		if (theResult == OptionPane.OPTION_OK)
		{
			// Set Data:
			log.debug("Debug mode is set to ["+theDebug+"], Stack trace is set to: ["+theStackTrace+"]");

			log.debug("DebugMode now set to: <"+theDebug+">");
			// Only the debug mode is handed to the plug-in; the stack-trace flag is only
			// remembered in this action.
			thePlugIn.setDebug(theDebug);
			log.debug("DebugMode has been set to: <"+theDebug+">");
			// The fields are updated only after a successful apply, so a cancelled dialog keeps
			// the previous state for the next call.
			m_theDebug = theDebug;
			m_theStackTrace = theStackTrace;
		}
	}

}
