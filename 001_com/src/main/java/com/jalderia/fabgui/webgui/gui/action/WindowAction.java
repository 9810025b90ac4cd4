package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.update.WindowUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * Action that stores a window name in a data layer of the plug-in and requests a window update for
 * the relative parent.
 */
public class WindowAction extends RefreshAction
{

  private static final Logger log = Logger.getLogger(WindowAction.class);

  // Private data structures
  private String      m_theWindow       = "";
  private String      m_theLayer        = "";
  private String      m_theParent       = "$Parent";

  /**
   * Creates a new instance
   *
   * @param thePlugIn  the plug-in interface this action is bound to
   */
  public WindowAction(UIPlugInInterface thePlugIn)
  { super (thePlugIn); }

  /**
   * The argument constructor supplies non-empty defaults, unlike the plug-in constructor, which
   * leaves window and layer empty.
   */
  public WindowAction(Selector theArguments)
  {
    super(theArguments);
    m_theWindow = theArguments.getArgument(0, "GUI.Window.Message("
      + "GUI.Window.ComponentDefault)");
    m_theLayer = theArguments.getArgument(1, "GUI.Key.Window");
    m_theParent = theArguments.getArgument(2, "$Parent");
  }

  /**
   * Creates a new instance
   *
   * @param thePlugIn  the plug-in interface this action is bound to
   * @param theWindow  the window to show
   * @param theLayer   the layer of the window to change
   */
  public WindowAction(UIPlugInInterface thePlugIn, String theWindow,
      String theLayer)
  { this (thePlugIn, theWindow, theLayer, "$Parent"); }

  /**
   * Creates a new instance
   *
   * @param thePlugIn  the plug-in interface this action is bound to
   * @param theWindow  the window to show
   * @param theLayer   the layer of the window to change
   * @param theParent  the relative parent to use
   */
  public WindowAction(UIPlugInInterface thePlugIn, String theWindow,
      String theLayer, String theParent)
  {
    super (thePlugIn);
    m_theWindow = theWindow;
    m_theLayer = theLayer;
    m_theParent = theParent;
  }

  /**
   * Returns whether the action is enabled. This uses
   * <CODE>getUIPlugIn</CODE> to get the plug-in interface this action
   * is bound to.
   *
   * @return <CODE>true</CODE> if the action is enabled,
   *         <CODE>false</CODE> otherwise
   */
  public boolean isEnabled()
  {
    if (!super.isEnabled())
    { return false; }
    try
    {
      UIPlugInInterface thePlugIn = getUIPlugIn();
      // A missing plug-in only disables the action when one is required; otherwise the action
      // stays enabled without one.
      if (isPlugInNeeded() && (thePlugIn == null))
      {
        log.warn("No plug-in interface installed, but needed.");
        return false;
      }
      if(thePlugIn == null) return true;
      // Order matters: logged out or obsolete disables before the lock check, and only an unlocked
      // plug-in enables.
      if(!thePlugIn.isLogin()) return false;
      if(thePlugIn.isObsolete()) return false;
      if(!thePlugIn.isLocked()) return true;
    }
    catch(UIException uiex)
    { return false; }
    // Reached only when the plug-in is locked.
    return false;
  }

  // Only events of type 2 change the window
  protected void onEvent(EventEvent theData) throws UIException
  {
    log.debug("onEvent(<Data>)");
    log.debug("Data=<"+theData+">");
    // Any other event type is ignored; event data entries override the configured fields.
    if(theData.getEvtType () != EVENT_RECEIVED) return;
    String theWindow = theData.getEvtData("Window",m_theWindow);
    String theLayer = theData.getEvtData("Layer",m_theLayer);
    String theParent = theData.getEvtData("Parent",m_theParent);
    doAction(getUIPlugIn(),theWindow,theLayer,theParent);
  }

  /**
   * Returns whether the action is highlighted. This method checks the window
   * of the model of the plug-in the action is bound to against the window 
   * action defined for this action.
   *
   * @return <CODE>true</CODE> if the action is highlighted,
   *         <CODE>false</CODE> otherwise
   */
  public boolean isHighlighted()
  {
    try
    {
      if(!isEnabled()) return false;
      UIPlugInInterface thePlugIn = getUIPlugIn();
      if (thePlugIn == null) return false;
      String theLayer = m_theLayer;
      // An empty layer means the default window layer, matching the fallback in doAction, so
      // highlighting reads the same key the action writes.
      if(m_theLayer.equals("")) theLayer = "GUI.Key.Window";
      String theWindow = (String)thePlugIn.getData(theLayer);
      // Highlighted when the layer currently holds exactly this action's window; a null stored
      // value gives false.
      return m_theWindow.equals(theWindow);
    }
    catch(UIException uiex)
    { return false; }
  }

  protected void onAction(ActionEvent theData) throws UIException
  {
    log.debug("onAction(<Data>)");
    log.debug("Data=<"+theData+">");
    doAction(getUIPlugIn(),m_theWindow,m_theLayer,m_theParent);
  }

  /**
   * Executes the actual action: stores the window in the layer and requests
   * the update.
   *
   * @param thePlugIn  the plug-in interface this action is bound to
   * @param theWindow  the window to show
   * @param theLayer   the layer of the window to change
   * @param theParent  the relative parent to use
   */
  protected void doAction(UIPlugInInterface thePlugIn, String theWindow,
      String theLayer, String theParent) throws UIException
  {
    if(thePlugIn != null)
    {
      log.debug("doAction("+theWindow+","+theLayer+")");
      // Empty layer and parent are replaced by the same defaults the argument constructor uses.
      if(theLayer.equals("")) theLayer = "GUI.Key.Window";
      if(theParent.equals("")) theParent = "$Parent";
      log.debug("Window=["+theWindow+"]; Layer=["+theLayer+"]; " +
                "Parent=["+theParent+"]");
      // Set the window layer
      thePlugIn.setData(theLayer, theWindow);
      // Request the update
      thePlugIn.doUpdate(new WindowUpdateData (theWindow, theLayer),
          theParent);
    }
  }

}
