/*
 * Declares a plug-in action with no members of its own beyond those inherited.
 */
package com.jalderia.fabgui.portal.gui.action;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;

public class MessageTableEditAction extends UIPlugInAction implements PortalConstants{

}
