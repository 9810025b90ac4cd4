package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * Action that opens a dialog through the bound plug-in, given a dialog type, a key and a relative
 * parent key.
 */
public class StartDialogAction extends UIPlugInAction
{

  private static final Logger log = Logger.getLogger(StartDialogAction.class);

  // private data structures
  private String       m_theType   = "GUI.Dialog.Default";
  private String       m_theKey    = "$Default";
  private String       m_theParent = "$Parent";

  public StartDialogAction(UIPlugInInterface thePlugIn)
  {
    this(thePlugIn, "GUI.Dialog.Default", "$Default", "$Parent");
  }

  /**
   * Built from configuration arguments; each missing position falls back to the same default the
   * single-argument constructor uses.
   */
  public StartDialogAction(Selector theArguments)
  {
    m_theType = theArguments.getArgument(0, "GUI.Dialog.Default");
    m_theKey = theArguments.getArgument(1, "$Default");
    m_theParent = theArguments.getArgument(2, "$Parent");
  }

  /**
   * Creates a new instance.
   *
   * @param thePlugIn  the plug-in interface this action is bound to
   * @param theType    the type of the dialog to open
   * @param theKey     the key to open the dialog with
   * @param theParent  a relative key to the parent context (normally $Parent)
   */
  public StartDialogAction(UIPlugInInterface thePlugIn, String theType,
      String theKey, String theParent)
  {
    super (thePlugIn);
    m_theType = theType;
    m_theKey = theKey;
    m_theParent = theParent;
  }

  // Only events of type 2 open the dialog
  protected void onEvent(EventEvent theData) throws UIException
  {
    log.debug("onEvent(<Data>)");
    log.debug("Data=<"+theData+">");
    // Any other event type is ignored without opening a dialog.
    if(theData.getEvtType() != EVENT_RECEIVED) return;
    // Event data overrides the configured values; missing entries fall back to the fields.
    String theType = theData.getEvtData("Adapter",m_theType);
    String theKey = theData.getEvtData("Key",m_theKey);
    String theParent = theData.getEvtData("Parent",m_theParent);
    doAction(getUIPlugIn(),theType,theKey,theParent);
  }

  protected void onAction(ActionEvent theData) throws UIException
  {
    log.debug("onAction(<Data>)");
    log.debug("Data=<"+theData+">");
    doAction(getUIPlugIn(),m_theType,m_theKey,m_theParent);
  }

  /**
   * Executes the actual action
   *
   * @param thePlugIn  the plug-in interface this action is bound to
   * @param theType    the type of the dialog to open
   * @param theKey     the key to open the dialog with
   * @param theParent  a relative key to the parent context (normally $Parent)
   */
  protected void doAction(UIPlugInInterface thePlugIn, String theType,
      String theKey, String theParent) throws UIException
  {
    // check for a valid type
    if (thePlugIn != null)
    {
      // This checks the configured type, not the theType argument, so an event-supplied type
      // cannot bypass an empty configured type.
      if(m_theType.equals("")) return;
      // and now fire the requested action (and create a dialog)
      try
      {
        // "$Default" is passed through unchanged; any other key is looked up in the plug-in data
        // and used as-is if no value is stored under it.
        if (!theKey.equals ("$Default"))
        {
          theKey = (String)getUIPlugIn ().getData (theKey, theKey);
        }
        // Fire the actual open event
        log.info("actionPerformed(" + theType + "," + theKey + "," +
            theParent + ")");
        thePlugIn.showDialog(theType, theKey, theParent);
      }
      catch (Exception uiex)
      {
        // Failures are logged and swallowed, so callers of onEvent and onAction never see them.
        log.error("Error executing the link: ",uiex);
      }
    }
  }

}
