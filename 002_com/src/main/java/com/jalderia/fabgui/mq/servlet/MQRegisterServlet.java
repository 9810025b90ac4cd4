/*
 * Reads MQ settings from servlet init parameters into one MQConfig during init, falling back to
 * built-in defaults. It then registers a request service and a reply service in GSCollection. When
 * a SOAP service address is configured, it installs the SOAP request and reply listeners through
 * MQRMIServer. It sets up the audit interface when AuditRegistry is given, then binds the RMI
 * server. Each listener registration has its own catch, so a failure for one queue does not stop
 * the other. doGet only returns a fixed confirmation page.
 */
package com.jalderia.fabgui.mq.servlet;

import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQUtils;
import com.jalderia.fabgui.mq.audit.MQAudit;
import com.jalderia.fabgui.mq.server.MQRMIServer;
import com.jalderia.fabgui.mq.service.MQConnectionService;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * MQRegisterServlet - registers the MQ listener services and the RMI interface
 */
public class MQRegisterServlet extends ExtHttpServlet {
  private static final Logger LOG = Logger.getLogger(MQRegisterServlet.class);
  private static final String CONTENT_TYPE = "text/html";
  // fields
  private MQConnectionService[] mqService = null;
  /**
   * Appended to the queue name to form the listener name; for example, queue FGU.REQUEST01 gives
   * FGU.REQUEST01_LISTENER.
   */
  private static final String LSNR_SUFFIX = "_LISTENER"; 

  public MQRegisterServlet() {
  }
  
  /**
   * Initialize the servlet
   * 
   * @see javax.servlet.Servlet#init(javax.servlet.ServletConfig)
   */
  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    int level = 2; // default log level
    String logLevel = getInitParameter("LogLevel");
    if(!MQUtils.isEmpty(logLevel)) {
      try {level = Integer.parseInt(logLevel); } catch(Exception e) {}
    }
    MQConfig mqconfig = new MQConfig();
    
    int waitIntervall = 3000; // waitIntervall default 3000 msec
    String intervall = getInitParameter("PollIntervall");
    if(!MQUtils.isEmpty(intervall)) {
      // A non-numeric value is ignored and the default kept; the other numeric parameters below
      // follow the same pattern.
      try {waitIntervall = Integer.parseInt(intervall); } catch(Exception e) {}
    }
    mqconfig.setWaitIntervall(waitIntervall);
    
    String notificationAddress = getInitParameter("NotificationAddress");
    mqconfig.setNotificationRMIAdress(notificationAddress);

    int reconnIntervall = 3000; // reconnIntervall default 3000 msec
    intervall = getInitParameter("ReconnectIntervall");
    if(!MQUtils.isEmpty(intervall)) {
      try {reconnIntervall = Integer.parseInt(intervall); } catch(Exception e) {}
    }
    mqconfig.setReconnIntervall(reconnIntervall);

    // 1000 * 60 * 30 = 1800000 milliseconds; a MsgExpirationTime parameter replaces it as a raw
    // number in the same unit.
    int msgExpiration = 1000 * 60 * 30; // default 30 minutes
    intervall = getInitParameter("MsgExpirationTime");
    if(!MQUtils.isEmpty(intervall)) {
      try {msgExpiration = Integer.parseInt(intervall); } catch(Exception e) {}
    }
    mqconfig.setMsgExpiration(msgExpiration);

    // The request and reply service names become the keys under which registerListener stores the
    // two services in GSCollection.
    String requestService = getInitParameter("MQRequestService");
    if(MQUtils.isEmpty(requestService)) {
        requestService = "FGU.REQUEST.Listener"; // default service name
    }
    mqconfig.setRequestListener(requestService);
    
    String replyService = getInitParameter("MQReplyService");
    if(MQUtils.isEmpty(replyService)) {
        replyService = "FGU.REPLY.Listener"; // default service name
    }
    mqconfig.setReplyListener(replyService);
    
    String host = getInitParameter("MQHost");
    if(MQUtils.isEmpty(host)) {
      host = "mqhost.example"; // default
    }
    mqconfig.setHostname(host);


    String port = getInitParameter("MQPort");
    if(MQUtils.isEmpty(port)) {
      port = "1414"; // default
    }
    mqconfig.setPort(port);
 
    String channel = getInitParameter("MQChannel");
    if(MQUtils.isEmpty(channel)) {
      channel = "FGU.TO.RHSHRD3"; // default
    }
    mqconfig.setChannelName(channel);
 
    String qmgr = getInitParameter("MQManager");
    if(MQUtils.isEmpty(qmgr)) {
        qmgr = "RHSHRD3"; // default
    }
    mqconfig.setQmgrName(qmgr);
 
    String queue = getInitParameter("MQRequestQueue");
    if(MQUtils.isEmpty(queue)) {
        queue = "FGU.REQUEST01"; // default
    }
    mqconfig.setQueueName(queue);
 
    String repqueue = getInitParameter("MQReplyQueue");
    if(MQUtils.isEmpty(repqueue)) {
        repqueue = "FGU.REPLY01"; // default
    }
    mqconfig.setReplyQueueName(repqueue);
    
    try { 
        // registerListener already catches exceptions itself, so this catch only sees errors; the
        // reply queue is still registered afterwards.
        registerListener(requestService, mqconfig, qmgr, queue);
    } catch(Throwable t) {
        LOG.error(t);
    }
    try { 
        registerListener(replyService, mqconfig, qmgr, repqueue);
    } catch(Throwable t) {
        LOG.error(t);
    }
    
    String[] serviveExtArray = new String[0];
    String serviceExts = getInitParameter("SOAPServiceExtIdents");
    // Comma separated; an absent parameter leaves an empty array.
    if(serviceExts != null) {
        serviveExtArray = serviceExts.split(",");
    }
    
    String[] serviveArray = new String[2];
    String services = getInitParameter("SOAPService");
    // Comma separated; when the parameter is absent the two-element array keeps null entries, and
    // an empty parameter yields a single empty entry.
    if(services != null) { 
        serviveArray = services.split(",");
    }

    // Only the first address decides; both SOAP listeners are skipped when it is empty, and each
    // is installed through its own MQRMIServer built from the same config.
    if(MQUtils.isEmpty(serviveArray[0])) {
        LOG.error("MQSoapRequestListener not started. Soap service address not found.");
    } else {
        try {
            new MQRMIServer(mqconfig).addMQSoapRequestListener(serviveArray, serviveExtArray);
        } catch (RemoteException e1) {
            LOG.error("MQSoapRequestListener not started. Error calling addMQSoapRequestListener");
        }
        try {
            new MQRMIServer(mqconfig).installMQReplyListener();
        } catch (RemoteException e1) {
            LOG.error("MQSoapReplyListener not started. Error calling installMQReplyListener");
        }
    }
    
    LOG.debug(mqconfig.toString());
    
    // install the audit interface
    try {
      String audit = getInitParameter("AuditRegistry");
      // Without AuditRegistry no audit interface is created; the catch below covers failures while
      // constructing MQAudit with this servlet.
      if(!MQUtils.isEmpty(audit)) {
          LOG.info("Install audit interface.");
          new MQAudit(audit, this);
      } else {
          LOG.error("No MQ Audit Parameter set !");
      }
    } catch (Exception e) {
      LOG.error("ERROR connecting to MQ Server. Check connection parameters.", e);
    }
    
    // setup RMI interface callback
    registerRMI(mqconfig);
    
  } /* end of Init() */
 
  private void registerListener(String service, MQConfig mqconfig, String qmgr, String queue) {
      try {
          // The service instance is named queue + LSNR_SUFFIX, while GSCollection stores it under
          // the service name, so the log below shows both names.
          MQConnectionService srv = new MQConnectionService(queue + LSNR_SUFFIX, mqconfig, qmgr, queue);
          GSCollection.registerService(service, srv);
          LOG.info("\n"+ // check interface is ready now
                  "============================================================\n" +
                  " ListenerName: " + service + " ,\n" +
                  "\tRegisterName: " + queue + LSNR_SUFFIX + "\n" +
                  " MQ interface initialized at " + MQUtils.getTodayFormated() + ".\n" +
                  " Ready to poll for messages now at queue " + queue + ".\n" +
                  "============================================================\n");
      } catch (Exception e) {
          LOG.error("Exception registerListener:", e);
      }
      
  }
  
  /**
   * Splits param at any character in delim and skips empty tokens; for example, "a,,b" with ","
   * gives {"a", "b"}.
   */
  private String[] getArrayParamters(String param, String delim) {
    String[] rc = new String[0];
    StringTokenizer st = new StringTokenizer(param, delim);
    int len = st.countTokens();
    rc = new String[len];
    for(int i=0; i < len; i++) {
      rc[i] = st.nextToken();
    }
    return rc;
  }
  
  /**
   * doGet method
   */
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response)
                    throws ServletException, IOException {
    // Writes a fixed page that does not reflect whether init registered anything.
    response.setContentType(CONTENT_TYPE);
    PrintWriter out = response.getWriter();
    out.println("<html>\n");
    out.println("<head>\n<title>MQServlet</title>\n</head>\n");
    out.println("<body>\n");
    out.println("MQ Service registered.\n");
    out.println("</body>\n</html>\n");
  }

  public void destroy(){
  }
  
  /**
   * Does nothing while mqService is null; an exception from one service ends the loop and is
   * logged.
   */
  public void closeAllConnections() {
      try {
          if(mqService != null) {
              for(int i=0; i< mqService.length; i++) {
                  mqService[i].closeConnection(); 
              }
          }
      } catch(Exception ex) {
          LOG.error("Exception closeAllConnections", ex);
      }
  }
  
  public void registerRMI(MQConfig config) {
      // The RMIService parameter is passed as is to _bindToPort; a false result and a
      // RemoteException both lead to the same error log.
      String theRegistryID = getInitParameter("RMIService");

      // register RMI callback
     MQRMIServer remSrv = null;
      try {
         remSrv = new MQRMIServer(config);
         boolean success = remSrv._bindToPort(theRegistryID);
         if (!success) {
           LOG.error("ERROR creating RMI server object.");
         } else {
             LOG.info("RMI server object successfully created.");
         }
      } catch (RemoteException e) {
          LOG.error("ERROR creating RMI server object.");
      }
  }
  

}
