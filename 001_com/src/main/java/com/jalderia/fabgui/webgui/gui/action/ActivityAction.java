package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIDialogComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;
import java.util.HashSet;

import org.apache.log4j.Logger;

/**<BR><BR><CODE><B>Class <I>ActivityAction</I></B></CODE><BR><CODE>
      This class implements an <CODE>UIAction</CODE> action. It will
      dump the activity list of the dialog component and log the
      threads of the application. If the creation function contain a
      flag with value "True" it will also clear the active component
      list of the plugin.
      </CODE><BR><CODE>
      => <A HREF="com.jalderia.fabgui.webgui.plugin.UIAction.html">
                              com.jalderia.fabgui.webgui.plugin.UIAction</A>
      </CODE><BR>
   **/

public class ActivityAction extends UIAction  
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private static final Logger log           = Logger.getLogger(ActivityAction.class);
   /**
    * Names of thread groups already listed in the current dump, so each group's threads are logged
    * only once per run.
    */
   private              HashSet  m_theThreadNames = null  ; 
   private              boolean  m_theFlag        = false ;


   
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ActivityAction(final UIPlugInInterface thePlugIn)
   {
      this(thePlugIn, false);
      
   }

   /**
    * Only the exact text "True" sets the flag. Any other value, or a missing first argument,
    * leaves it false. No plugin is set here.
    */
   public ActivityAction(final Selector theArguments)
   {
      // Creates action
      m_theFlag = theArguments.getArgument(0, "False").equals("True");
      
   }

   public ActivityAction(final UIPlugInInterface theHost,
                         final boolean           theFlag)
   {
      // Call super
      super(theHost);
      m_theFlag = theFlag;
      
   }



   // Protected methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIAction
   protected void onEvent(final EventEvent theData) 
                                                    throws UIException
   {
      // Diagnostic only; no state changes before the event type check.
      log.debug("onEvent(<Data>)");
      log.debug("Data=<" + theData + ">");

      // Only action events (type 2) are handled
      if (theData.getEvtType() != EVENT_RECEIVED)
      {
         // Done
         return;
         
      } // if
      
      // Event data may override the configured flag
      boolean theFlag = theData.getEvtData("Flag", 
                                           m_theFlag ? "True" : "False").equals("True");
   
      // Perform action
      doAction(getUIPlugIn(), theFlag);
      
   }
   
   // Method UIActionListener
   protected void onAction(final ActionEvent theData) 
                                                      throws UIException
   {
      log.debug("onAction(<Data>)") ;
      log.debug("Data=<" + theData + ">") ;
   
      // Perform action
      doAction(getUIPlugIn(), m_theFlag);
      
   }
   
   // Operational
   protected void doAction(final UIPlugInInterface thePlugIn, 
                           final boolean           theFlag)
                                                           throws UIException
   {
      // With no plugin nothing happens, not even the thread dump.
      if (thePlugIn != null)
      {
         if (thePlugIn instanceof UIDialogComponent)
         {
            UIDialogComponent theDialogComponent = (UIDialogComponent)thePlugIn;
            theDialogComponent.dumpActivityList();
            
         } // if
         
         // The set is emptied at the start of each run so a repeated dump lists every group again.
         if (m_theThreadNames == null)
         {
            m_theThreadNames = new HashSet();
            
         }
         else
         {
            m_theThreadNames.clear();
            
         } // if
         
         dumpThreadGroup(getRootThread());
         
         // Clearing the active list comes last, so the activity dump above still shows the entries
         // before they are removed.
         if (theFlag)
         {
            thePlugIn.clearActive();
         } // if
      } // if
      
   }
   
   /**
    * Climbs parent links to the topmost thread group. If a security check stops the climb, the
    * highest group reached so far is returned.
    */
   private ThreadGroup getRootThread()
   {
      ThreadGroup theGroup  = Thread.currentThread().getThreadGroup();
      ThreadGroup theParent = null                                   ;
   
      try
      {
         while ((theParent = theGroup.getParent()) != null)
         {
            theGroup = theParent;
         } // while
         
      }
      catch (Exception ex)
      {
         log.info("Exception: " + ex);
      }
      
      return(theGroup);
      
   }
   

   /**
    * Walks the group tree depth first. It logs child group names, then the threads of this group
    * whose class is in the application package.
    */
   private void dumpThreadGroup(final ThreadGroup theGroup)
   {
      ThreadGroup [ ]    theChilds    ;
      int                theCount     ;
      String             theThreadName;
   
      // Read child groups
      try
      {
         log.debug("Current thread: " + theGroup.getName());
   
         // Put all elements to array
         theCount  = theGroup.activeGroupCount();
         // The active count is only an estimate. Threads or groups that appear after counting are
         // left out, and the array may have empty slots.
         theChilds = new ThreadGroup[theCount];          
         theGroup.enumerate(theChilds);
   
         // Display all threadgroup names
         for (int i = 0; i < theChilds.length; i++)
         {
            log.debug("Child thread:   " + theChilds[i].getName());
            dumpThreadGroup(theChilds[i]);
            
         } // for
         
      }
      catch (Exception ex)
      {
         log.warn("Exception: " + ex);
      }
   
      log.debug("Current count:  " + theGroup.activeCount());
   
      // Checks if the are already output
      theThreadName = theGroup.getName();
      // A group name already seen is skipped, so two groups with the same name show only the first
      // one's threads.
      if (!m_theThreadNames.contains(theThreadName))
      {
         // Store threadname
         m_theThreadNames.add(theThreadName);
   
         // Read Threads
         // Put all elements to array
         Thread [ ] theThreadList = new Thread[theGroup.activeCount()];
           
         // enumerate all threads
         theGroup.enumerate(theThreadList, false);
   
         for (int i = 0; i < theThreadList.length; i++)
         {
            Thread theThread = theThreadList[i];

            // Null slots stay when fewer threads exist than were counted.
            if (theThread != null)
            {
               String theClass = theThread.getClass().getName();

               // Library and JDK threads are left out to keep the log short.
               if (theClass.startsWith("com.jalderia.fabgui"))
               {
                  log.debug("Name= "         + theThread.getName        () + 
                            "; Object= "     + theThread.toString       () +
                            "; Alive=  "     + theThread.isAlive        () + 
                            "; Interrupted= "+ theThread.isInterrupted  ()) ;
                  
               }
            }
         } // for
      } // if
      
   }
}
