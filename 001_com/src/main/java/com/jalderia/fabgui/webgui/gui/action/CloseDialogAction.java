package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**<BR><BR><CODE><B>Class <I>CloseDialogAction</I></B></CODE><BR><CODE>
      This class implements an <CODE>UIAction</CODE> action. It will
      close the dialog component registered.
      </CODE><BR><CODE>
      => <A HREF="com.jalderia.fabgui.webgui.plugin.UIAction.html">
                              com.jalderia.fabgui.webgui.plugin.UIAction</A>
      </CODE><BR>
   **/

public class CloseDialogAction extends UIAction 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private static final Logger log      = Logger.getLogger(CloseDialogAction.class);



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public CloseDialogAction(final UIPlugInInterface thePlugIn)
   {
      super(thePlugIn);
      
   }

   /**
    * This form sets no plugin, so it does nothing until one is assigned; the arguments are
    * ignored.
    */
   public CloseDialogAction(final Selector theArguments)
   {
      // Creates action
      
   }



   // Protected methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIAction
   protected void onEvent(final EventEvent theData) 
                                                    throws UIException
   {
      // Prints parametersmessage
      log.debug("onEvent(<Data>)") ;
      log.debug("Data=<" + theData + ">") ;
   
      // Only action events (type 2) are handled
      if (theData.getEvtType() != EVENT_RECEIVED)
      {
         // Events that are not action events are ignored.
         return;
         
      } // if
      
      // Performes action
      doAction(getUIPlugIn());
      
   }
   
   // Method UIActionListener
   protected void onAction(final ActionEvent theData) 
                                                      throws UIException
   {
      // Prints parametersmessage
      log.debug("onAction(<Data>)") ;
      log.debug("Data=<" + theData + ">") ;
      
      // Performes action
      doAction(getUIPlugIn());
      
   }
   
   // Operational
   protected void doAction(final UIPlugInInterface thePlugIn) 
                                                              throws UIException
   {
      if (thePlugIn != null)
      {
         // Only the parent dialog is hidden. With no parent the action does nothing.
         UIDialog theDialog = thePlugIn.getDlgParent();
         
         if (theDialog != null)
         {
            // Hides the dialog without disposing it, so it can be shown again.
            theDialog.hide();
            
         } // if
      } // if
      
   }
}
