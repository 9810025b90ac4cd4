package com.jalderia.fabgui.mq;

import java.io.Serializable;

/**
 * Shared names and defaults for the MQ layer. Fields in an interface are implicitly public static
 * final.
 */
public interface MQConstants
                extends   Serializable
{
   static final String MQ_SRP_SERVICE    = "MQService";

   static final String MQ_REQUEST_SERVICE  = "MQRequestService";
   static final String MQ_REPLY_SERVICE    = "MQReplyService";

   static final String DEFAULT_REQUEST_LSNR = "FGU.REQUEST.Listener";
   static final String DEFAULT_REPLY_LSNR   = "FGU.REPLY.Listener";


   /**
    * Wait and reconnect intervals of 3000 and an expiry of 1800000 mirror the initial values in
    * MQConfig.
    */
   static final int    DEFAULT_WAIT_INTERVAL = 3000;
   static final int    DEFAULT_RECONN_INTERVAL = 3000;
   static final int    DEFAULT_MSG_EXPIRATION = 1800000;
   static final String DEFAULT_HOST      = "mqhost1.example";
   /**
    * Kept as a string because MQConfig.getPort parses it as the fallback port. It must stay a
    * valid integer or that fallback throws.
    */
   static final String DEFAULT_PORT      = "1414";
   static final String DEFAULT_QUEUE_MANGER = "RHSHRD3";
   static final String DEFAULT_CHANNEL = "FGU.TO.RHSHRD3";
   static final String DEFAULT_QUEUE = "FGU.REQUEST01";
   static final String DEFAULT_REPLYQUEUE = "FGU.REPLY01";
   static final String DEFAULT_USERID = "FABGUI Admin";
   static final int DEFAULT_APPTYPE = 28;
   static final String DEFAULT_APPNAME = "FAB GUI";
   static final String DEFAULT_APPIDDATA = "FAB GUI MQ-Interface";

   // Date format for long output like "01/22/2005-10:00:00,000"
   static final String DATE_FORMAT_LONG = "MM/dd/yyyy-HH:mm:ss,SSS";

   // Format for diff-dates. like "10 minutes and 00 seconds"
   static final String DATE_FORMAT_DIFF = "mm 'minutes and 'ss,S 'seconds'";

   /**
    * Modes for choosing which messages the server forwards to a client. DEFAULT_APP_IDENT selects
    * the reply-queue mode.
    */
   static final int APP_IDENT_APPNAME = 0; // Server sends all messages of given appName to Client
   static final int APP_IDENT_REPLY_QUEUE = 1; // Server send User-Messages as Flattern-Objects to Client
   static final int APP_IDENT_GETALL      = 2; // Server send ALL msg-Objects to Client
   static final String APP_IDENT_TEST     = "FABGUI INTERNAL TEST MESSAGE";

   // default Application-Name
   static final String DEFAULT_APP_ALL      = "ALL";
   static final int DEFAULT_APP_IDENT = APP_IDENT_REPLY_QUEUE;

   //MQ_SRP_SERVICE-Parameters, as written in properties-file of the service
   public static final String MQ_SRP_LOGLEVEL      = "LogLevel";
   /**
    * Key names used in the service's properties file. Renaming one breaks lookups against existing
    * files.
    */
   public static final String MQ_SRP_WAITINTVL     = "PollIntervall";
   public static final String MQ_SRP_RECONNINTVLL  = "ReconnectIntervall";
   public static final String MQ_SRP_NOTIFIC_ADDR  = "NotificationAddress";
   public static final String MQ_SRP_MSG_EXPIRATION  = "MsgExpirationTime";
   public static final String MQ_SRP_MQHOST        = "MQHost";
   public static final String MQ_SRP_MQPORT        = "MQPort";
   public static final String MQ_SRP_MQMANAGER     = "MQManager";
   public static final String MQ_SRP_MQCHANNEL     = "MQChannel";
   public static final String MQ_SRP_MQQUEUE       = "MQRequestQueue";
   public static final String MQ_SRP_REPQUEUE      = "MQReplyQueue";
   public static final String MQ_SRP_AUDIT_REGISTRY = "AuditRegistry";
   public static final String MQ_SRP_RMI_REGISTRY = "RMIService";
   public static final String MQ_SRP_SOAP_SERVICE = "SOAPService";
   public static final String MQ_SRP_SOAP_SERVICE_EXT = "SOAPServiceExtIdents";

   // Servers Threadgroup if messages are send by External Listener
   public static final String MQ_THREADGRP   = "FABGUI MQInterface";

   // NoAnswerRequest. service should not give an answer
   public static final String NO_ANSWER_REQ = "@NO_ANSWER_REQ@";
}
