package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**<BR><BR><CODE><B>Class <I>CompoundAction</I></B></CODE><BR><CODE>
      This class implements an <CODE>UIAction</CODE> action. It is a
      compound action and run all given actions together in the object
      set by the <CODE>UIPlugInAction</CODE> container. It also
      implements an plugin action and is enabled and highlighted only
      if all contained actions are enabled and highlighted.
      </CODE><BR><CODE>
      => <A HREF="com.jalderia.fabgui.webgui.plugin.UIAction.html">
                              com.jalderia.fabgui.webgui.plugin.UIAction</A>
      => <A HREF="com.jalderia.fabgui.webgui.plugin.UIPlugInAction.html">
                              com.jalderia.fabgui.webgui.plugin.UIPlugInAction</A>
      </CODE><BR>
   **/

public class CompoundAction extends UIPlugInAction 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private static final Logger log          = Logger.getLogger(CompoundAction.class);
   /**
    * The sub-actions, run in array order. It stays null if building the array fails before it is
    * assigned.
    */
   private              UIAction  [ ] m_theActions = null                  ; 



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public CompoundAction(final Selector theArguments)
   {
      // Every argument names a sub-action, and a missing one falls back to "GUI.Action.NoAction".
      // If creating any one fails, construction fails with an unchecked exception.
      try
      {
         int theCount = theArguments.getArgumentCount();
         
         // Creates action
         m_theActions = new UIAction[theCount] ;
         for(int i = 0 ; i <theCount ; i++)
         {
            log.debug("Index" + i + "=[" + theArguments.getArgument(i,"GUI.Action.NoAction") + "]") ;
            m_theActions[i] = ComponentFactory.createUIAction(theArguments.getArgument(i,"GUI.Action.NoAction")) ;
            // This throws if the factory returned null; the catch below then logs it and fails
            // construction.
            log.debug("Index" + i + "=[" + m_theActions[i].getClass().getName() + "]") ;

         } // for
         
      }
      catch (Exception ex)
      {
         log.warn("Error:" + ex) ;
         throw new IllegalArgumentException("Cannot create sub-actions: " + ex, ex) ;
      }
      
   }

   public CompoundAction(final UIPlugInInterface thePlugIn ,
                         final UIAction []       theActions)
   {
      // Call super
      super(thePlugIn);
      m_theActions = theActions;
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIAction
   public boolean isEnabled()
   {
      // The compound itself must be enabled before any sub-action is checked.
      if (!super.isEnabled())
      {
         return(false);
         
      } // if
   
      try
      {
         UIAction              theAction                                 ;
         UIPlugInInterface thePlugIn = getUIPlugIn()                    ;
         int                  theCount  = m_theActions.length           ;
   
         // Check enableness
         for (int i = 0; i < theCount; i++)
         {
            theAction = m_theActions[i];
            // Each sub-action is bound to this plugin before it is asked, so it answers for the
            // current context. This also changes the sub-action's state.
            theAction.setUIPlugIn(thePlugIn);
   
            if (!theAction.isEnabled())
            {
               return(false);
               
            } // if
         } // for
         
         return(true);
         
      }
      catch (UIException uiex)
      {
         // A setup failure counts as disabled and is not passed on.
         return(false);
         
      }
   }
   
   // Protected methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIAction
   protected void onEvent(final EventEvent theData)  
                                                     throws UIException
   {
      log.debug("onEvent(<Data>)") ;
      log.debug("Data=<" + theData + ">") ;
   
      // Only action events (type 2) are handled
      if (theData.getEvtType() != EVENT_RECEIVED)
      {
         return;

      } // if
      
      // Run actions
      doAction(getUIPlugIn(), m_theActions, theData.getEvtSource());
      
   }
   
   // Method UIAction
   public boolean isHighlighted()
   {
      // Highlighting needs the compound to be enabled first. That check also binds the plugin to
      // every sub-action.
      if (!isEnabled())
      {
         return(false);
         
      } // if
   
      // An empty list counts as highlighted. A null slot here would throw.
      for (int i = 0, theCount = m_theActions.length; i < theCount; i++)
      {
         if (!m_theActions[i].isHighlighted())
         {
            return(false);
            
         } // if
      } // for
   
      return(true);
      
   }
   
   // Method UIActionListener
   protected void onAction(final ActionEvent theData) 
                                                      throws UIException
   {
      log.debug("onAction(<Data>)") ;
      log.debug("Data=<" + theData + ">") ;
      
      // Run actions
      doAction(getUIPlugIn(), m_theActions, theData.getSource());
      
   }
   
   // Operational
   protected void doAction(final UIPlugInInterface thePlugIn  ,
                           final UIAction []           theActions,
                           final Object            theSource )
                                                              throws UIException
   {
      if (thePlugIn != null)
      {
         UIAction        theAction                   ;
         // A null array or a null entry throws here.
         int                  theCount  = theActions.length;

         // Set plugins and execute each action
         for (int i = 0; i < theCount; i++)
         {
            theAction = theActions[i];
            // The plugin is set right before each execute. If one sub-action throws, the ones
            // after it do not run.
            theAction.setUIPlugIn(thePlugIn);
            theAction.execute(theSource);

         } // for
      } // if
      
   }
}
