/*
 * Opens a document URL through the host plugin when a service check passes. The settings come
 * either from a Selector (service, type, target and URL by position) or from the host constructor.
 * onAction uses the stored values, while onEvent lets data in the event override each one. Both
 * paths end in doAction, which needs a host plugin and turns any failure, including malformed URL
 * text, into a BrowserException.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.exception.BrowserException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;
import java.net.URL;

import org.apache.log4j.Logger;

/**<BR><BR><CODE><B>Class <I>BrowserAction</I></B></CODE><BR><CODE>
      This class implements an <CODE>UIAction</CODE> action. It will
      show the document with the given URL. The action will be performed
      if the selected service is registered, is empty or is "All".
      </CODE><BR><CODE>
      => <A HREF="com.jalderia.fabgui.webgui.plugin.UIAction.html">
                              com.jalderia.fabgui.webgui.plugin.UIAction</A>
      </CODE><BR>
   **/

public class BrowserAction extends UIAction 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private static final Logger log         = Logger.getLogger(BrowserAction.class);
   /**
    * Service that gates the action; an empty value or "All" lets it run even when no service of
    * that name is registered.
    */
   private              String m_theService = ""                                  ;
   private              String m_theType    = ""                                  ;
   private              String m_theTarget  = ""                                  ;
   /**
    * Kept as text and turned into a java.net.URL only when the action runs, so bad text fails at
    * run time rather than at construction.
    */
   private              String m_theURL     = ""                                  ;


 
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public BrowserAction(final UIPlugInInterface thePlugIn)
   {
      // Empty service, type, target and URL; the empty service passes the check, but an empty URL
      // makes doAction fail with a BrowserException unless an event supplies a URL.
      this(thePlugIn, "", "", "", "");
      
   }

   /**
    * Sets no host plugin; until one is set later, for example through setUIPlugIn as
    * CompoundAction does, doAction skips the null host and does nothing.
    */
   public BrowserAction(final Selector theArguments)
   {
      // Creates action
      m_theService = theArguments.getArgument(0, "");
      // Missing positions become empty strings, except the type, which becomes "Dialog"; for
      // example a Selector holding only "All" gives service "All", type "Dialog", and empty target
      // and URL.
      m_theType    = theArguments.getArgument(1, "Dialog");
      m_theTarget  = theArguments.getArgument(2, "");
      m_theURL     = theArguments.getArgument(3, "");
      
   }

   public BrowserAction(final UIPlugInInterface theHost   ,
                        final String            theService,
                        final String            theType   ,
                        final String            theTarget ,
                        final String            theURL    )
   {
      // Call super
      super(theHost);
      m_theService = theService;
      m_theType    = theType;
      m_theTarget  = theTarget;
      m_theURL     = theURL;
      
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
         // Events of any other type are ignored without error.
         return;
         
      } // if
      
      // Event data may override the configured values
      String theService = theData.getEvtData ("Service", m_theService);
      // Each key missing from the event falls back to the configured field, so an event carrying
      // only "URL" keeps the configured service, type and target.
      String theType    = theData.getEvtData ("Type"   , m_theType   );
      String theTarget  = theData.getEvtData ("Target" , m_theTarget );
      String theURL     = theData.getEvtData ("URL"    , m_theURL    );
      
      // Performes action
      doAction(getUIPlugIn(), theService, theType, theTarget, theURL);
      
   }
   
   // Method UIActionListener
   protected void onAction(final ActionEvent theData) 
                                                      throws UIException
   {
      // Prints parametersmessage
      log.debug("onAction(<Data>)") ;
      log.debug("Data=<" + theData + ">") ;
      
      // Performes action
      doAction(getUIPlugIn(), m_theService, m_theType, m_theTarget, m_theURL);
      
   }
   
   // Operational
   protected void doAction(final UIPlugInInterface thePlugIn ,
                           final String            theService,
                           final String            theType   ,
                           final String            theTarget ,
                           final String            theURL    )
                                                             throws UIException
   {
      try
      {
         if (thePlugIn != null)
         {
            // The registry is asked first, and the literal checks apply only when it answers
            // false; for example an unregistered "X" skips the action silently, while an
            // unregistered "All" still shows the document.
            if (       thePlugIn.getServiceManager().isService(theService) ||
                                 theService.equals("") || theService.equals("All") )
            {
               // An empty or protocol-less URL string makes the URL constructor throw
               // MalformedURLException, which the catch below turns into a BrowserException.
               thePlugIn.showDocument(theType, theTarget, new URL(theURL));

            } // if
         } // if
      }
      catch (Exception ex)
      {
         // Catches every Exception, so failures from the service manager or from showDocument are
         // wrapped as well, and the exception records the values actually used, which in onEvent
         // may be the overridden ones.
         throw(new BrowserException(theType, theTarget, theURL, ex));
      }
   }
}
