package com.jalderia.fabgui.portal.plugin;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.portal.gui.action.ExternalAppAction;
import com.jalderia.fabgui.portal.gui.action.SubmitMQAction;
import com.jalderia.fabgui.portal.gui.rule.LogoutCounterRule;
import com.jalderia.fabgui.portal.gui.style.PortalLinkWindow;
import com.jalderia.fabgui.portal.gui.window.AdminWindow;
import com.jalderia.fabgui.portal.gui.window.BlankWindow;
import com.jalderia.fabgui.portal.gui.window.CommandBar;
import com.jalderia.fabgui.portal.gui.window.GenericInitWindow;
import com.jalderia.fabgui.portal.gui.window.HelpWindow;
import com.jalderia.fabgui.portal.gui.window.LoginWindow;
import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

/**
 * A PortalComponentFactory instance provides the possibility to create GUI objects and actions.
 **/
public class PortalComponentFactory implements PortalConstants
{
	/**
	 * Logs every requested selector at info level, so each factory call leaves one log line.
	 */
	private static final Logger LOG = Logger.getLogger(PortalComponentFactory.class);

	/**
	 * Constructor
	 **/
	public PortalComponentFactory() 
	{ 
		super();
	} 

	/** Creates components according to the given selector. 
	 * 
	 * @return the UIComponent
	 * @param theSelector is a string representation of the to be created component.
	 * @throws UIException when the creation fails
	 */
	public static UIComponent createUIComponent(String theSelector) throws UIException 
	{
		LOG.info("createUIComponent(" + theSelector + ")");
		// Comparisons use the name returned by Selector, not the raw argument, while the parsed
		// Selector is passed to the new object.
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();
		// Any failure ends in a FactoryCreationException carrying the parsed name, whether the
		// selector is unknown or a constructor throws.
		try
		{
			if(theSelector.equals("Portal.Window.LoginWindow"))
				return new LoginWindow(theData);
			if(theSelector.equals("Portal.Window.PortalInitWindow"))
				return GenericInitWindow.getInstance(theData);
			if(theSelector.equals("Portal.Window.MenuBar"))
				return new MenuBar(theData);
			if(theSelector.equals("Portal.Window.CommandBar"))
				return new CommandBar(theData);
			if(theSelector.equals("Portal.Window.AdminWindow"))
				return new AdminWindow(theData);
			if(theSelector.equals("Portal.Window.BlankWindow"))
				return new BlankWindow(theData);
			if(theSelector.equals("Portal.Window.Link"))
				return new PortalLinkWindow(theData);
			if(theSelector.equals("Portal.Window.HelpWindow"))
				return new HelpWindow(theData);
			throw new FactoryCreationException(theSelector);
		}
		catch(Exception e)
		{
			// The stack trace is printed but the original exception is not attached to the one
			// thrown.
			e.printStackTrace();
			throw new FactoryCreationException(theSelector);
		}
	}
//	____________________________________________________________________________
	
	
	/** Creates actions according to the given selector. The action will not be initilized
	 * with the UIPlugIn. This step is done by the caller.
	 * 
	 * @param theSelector is a string representation of the to be created action.
	 * @return the UIAction to create
	 * @throws UIException when the action creation fails.
	 */
	public static UIAction createUIAction(String theSelector) throws UIException 
	{
		LOG.info("Action=<" + theSelector + ">");
		UIAction theAction = null;
		try {
			// Only selectors starting with "Portal." are parsed. Any other selector, and any
			// unknown Portal action, yields the action created for "GUI.Action.NoAction" instead
			// of an error.
			if(theSelector.startsWith("Portal.")) {
				Selector theData = new Selector(theSelector);
				theSelector = theData.getSelector();
				if(theSelector.equals("Portal.Action.ExternalApp"))
					theAction = new ExternalAppAction(theData);
				else if(theSelector.equals("Portal.Action.SubmitMQMessage"))
					theAction = new SubmitMQAction(theData);
				else
					theAction = com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Action.NoAction");
			}
			else {
				theAction = com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Action.NoAction");
			}
		}
		catch(Exception ex) { 
			LOG.error("PortalComponentFactory, Exception", ex);
			// For a reflective failure the wrapped target exception is logged separately, since it
			// holds the actual cause.
			if(ex instanceof InvocationTargetException) {
				InvocationTargetException itex = (InvocationTargetException) ex;
				LOG.error("PortalComponentFactory, TargetException", new Exception(itex.getTargetException() ));
			}
			theAction = com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction("GUI.Rule.Default");
		}
		return theAction;
	}
//	____________________________________________________________________________
	
	
	/** Creates actions according to the given selector and initialize it with the
	 * given plug-in.
	 * 
	 * @param thePlugIn the plug-in to delegate.
	 * @param theSelector is a string representation of the to be created action.
	 * @return the UIAction to create
	 * @throws UIException when the action creation fails.
	 */
	public static UIAction createUIAction(UIPlugInInterface thePlugIn, String theSelector) throws UIException 
	{
		// With a null plug-in the action is returned without setUIPlugIn, and the caller has to
		// initialize it.
		UIAction theAction = createUIAction(theSelector);
		if(theAction != null && thePlugIn != null) {
			theAction.setUIPlugIn(thePlugIn);
		}
		return theAction;
	}
//	____________________________________________________________________________
	
	
	/**
	 * Create a new rule according to the given selector.
	 * 
	 * @param theSelector string representation of the to be created rule
	 * @return the UIRule to create
	 * @throws UIException when the creation fails.
	 */
	public static UIRule createUIRule(String theSelector) throws UIException
	{
		LOG.debug("Rule=<" + theSelector + ">");
		// There is no fallback here, unlike createUIAction. An unknown rule throws, and exceptions
		// from the rule constructor propagate unchanged.
		Selector theData = new Selector(theSelector);
		theSelector = theData.getSelector();
		if(theSelector.equals("Portal.Rule.LogoutCounter"))
			return new LogoutCounterRule(theData);	
		throw new FactoryCreationException(theSelector);
	}
//	____________________________________________________________________________
	
}
