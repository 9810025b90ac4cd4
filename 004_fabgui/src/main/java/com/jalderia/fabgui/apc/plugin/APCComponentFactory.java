/*
 * Turns selector strings into APC plug-in objects: createUIComponent builds the main window, and
 * createUIAction builds the job-submit, test-job-submit and link actions. Each method wraps the
 * string in a Selector, matches the text from getSelector() against fixed literals, and passes the
 * Selector to the new object. A selector with no match ends in FactoryCreationException.
 */
package com.jalderia.fabgui.apc.plugin;

import com.jalderia.fabgui.apc.APCConstants;
import com.jalderia.fabgui.apc.gui.action.ExcecuteLinkAction;
import com.jalderia.fabgui.apc.gui.action.SubmitAPCJobAction;
import com.jalderia.fabgui.apc.gui.action.SubmitAPCTestJobAction;
import com.jalderia.fabgui.apc.window.APCWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

import org.apache.log4j.Logger;

public class APCComponentFactory implements APCConstants
{
  private static final Logger log = Logger.getLogger(APCComponentFactory.class) ;



  // Factory Methodes
  // ----------------

  // Factory Method: "createUIComponent"
  // -----------------------------------
  public static UIComponent createUIComponent(String theSelector) throws UIException
  {
    // Create the Selector
    // -------------------
    Selector theData = new Selector(theSelector) ;
    // The matching below uses the text returned by getSelector(), while the constructors get the
    // whole Selector object.
    theSelector = theData.getSelector() ;

    // Only create specified Components
    // --------------------------------
    try
    {
      if(theSelector.equals("APC.Window.MainWindow"))
      {
        return new APCWindow(theData) ;
      }

      // This throw is caught by the catch below, so an unknown selector also gets a printed stack
      // trace before a new FactoryCreationException is thrown.
      throw new FactoryCreationException(theSelector) ;
    }
    catch(Exception e)
    {
      e.printStackTrace() ;
      // Any failure, including one in the APCWindow constructor, leaves as
      // FactoryCreationException carrying only the selector, so the cause is seen only on stderr.
      throw new FactoryCreationException(theSelector) ;
    }
  }

  // Factory Method: "createUIAction"
  // --------------------------------
  public static UIAction createUIAction(String theSelector) throws UIException
  {
    // Create the Selector
    // -------------------
    Selector theData = new Selector(theSelector) ;
    theSelector = theData.getSelector() ;

    // Only create specified actions
    // --------------------------------
    if(theSelector.equals("APC.Action.SubmitAPCJob"))
    {
      return new SubmitAPCJobAction(theData) ;
    }
    if(theSelector.equals("APC.Action.SubmitAPCTestJob")){
    	return new SubmitAPCTestJobAction(theData) ;
    }
    
    if(theSelector.equals("APC.Action.Link")) {
        return new ExcecuteLinkAction(theData);
    }

    throw new FactoryCreationException(theSelector) ;

  }

}
