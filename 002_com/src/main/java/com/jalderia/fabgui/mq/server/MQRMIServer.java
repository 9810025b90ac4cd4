/*
 * Exposes message-queue sending and reply waiting over RMI. For each remote call it builds an
 * MQMessageData with a generated ID, the configured reply queue and a message type. It then hands
 * that message to a messaging service looked up by name in GSCollection. Request/reply calls then
 * block in addMQWaitListener until a reply matching the sent message ID arrives or the timeout
 * ends. The MQConfig passed to the constructor is the only shared state and supplies queue and
 * service names. Most methods log failures and return empty or null results rather than throwing.
 */
package com.jalderia.fabgui.mq.server;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.gsc.exception.ServiceNotFoundException;
import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQConstants;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.service.MQListenerIdentifier;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.soap.services.SoapMessageCreator;
import com.jalderia.fabgui.soap.services.SoapMessageHandler;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * As a UnicastRemoteObject, each instance is exported for RMI when constructed, so RMI can
 * dispatch several remote calls into it at the same time.
 */
public class MQRMIServer extends UnicastRemoteObject implements
        MQRMIServerInterface, MQConstants {

    private static final Logger LOG = Logger.getLogger(MQRMIServer.class);

    /**
     * Set once by the constructor. Every send and listener method reads queue and service names
     * from it, so a null config makes each of them fail inside its try block.
     */
    MQConfig m_mqconfig = null;

    /**
     * Constructor for MQRMIServer.
     * 
     * @param mqconfig
     * 
     * @throws RemoteException
     */
    public MQRMIServer(MQConfig mqconfig) throws RemoteException {
        // Exporting happens here, and a failure to export surfaces as the declared
        // RemoteException.
        super();
        m_mqconfig = mqconfig;
    }

    /**
     * Binds the servant (this) to the rmi registry
     * 
     * @param p_rmiAddress
     * 
     * @return boolean true if port succesfully bound otherwise false
     */
    public boolean _bindToPort(String p_rmiAddress) {
        LOG.debug("entering _bindToPort(" + p_rmiAddress + ")");
        boolean l_success = false;
        // Any exception from the registry call, not only RemoteException, is caught and reported
        // as false, so callers must check the return value.
        try {
            LOG.debug("try to rebind to " + p_rmiAddress);
            RMIBinding.rebind(p_rmiAddress, this);
            l_success = true;
            LOG.debug("successfully rebound to " + p_rmiAddress);
        } catch (Exception e) {
            LOG.error("rebind failed to " + p_rmiAddress + "\n" + e);
        }
        return l_success;
    }

    /**
     * @param queue
     * @param userid
     * @param sessionid
     * @see
     * com.jalderia.fabgui.mq.server.MQRMIServerInterface#sendEIMQMessage(java.lang.String,
     *      java.lang.String, java.lang.String)
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void sendEIMQMessage(String queue, String userid, String sessionid)
            throws RemoteException {
        try {
            // create new start and endMeasure object
            PFMEventObject eventObject = new PFMEventObject(
                    "MQ", "MQRMIServer", "sendEIMQMessage");

            eventObject.startMeasure();
            MQMessageData data = new MQMessageData();
            // The generated ID string is also converted to bytes below and set as the message ID.
            String id = data.setGeneratedSendMessageID();

            // These three entries are the whole input to SoapMessageCreator. The method name is
            // fixed here, while the user and session IDs come from the caller.
            Hashtable hash = new Hashtable();
            hash.put("methodName", "invokeAdvancedEIServices");
            hash.put("userID", userid);
            hash.put("sessionID", sessionid);

            String msgText = new SoapMessageCreator(hash).getSoapMessage();

            LOG.info("sendEIMQMessage sent Message:\n" + msgText);
            data.setMessageText(msgText);

            data.setReplyQueue(m_mqconfig.getReplyQueueName());
            data.setMessageID(id.getBytes());
            // Type 8 is also what sendMessageAndWait uses, but this method never waits for a
            // reply.
            data.setMessageType(8);

            // Sending here goes through the request-listener service, while the waiting paths send
            // through the reply-listener service.
            MQServiceInterface service1 = (MQServiceInterface) GSCollection
                    .getService(m_mqconfig.getRequestListener());

            // send message and don't wait for reply
            service1.sendMessage(m_mqconfig.getQmgrName(), queue, data, false);

            // Reached only when the send completes without exception, so failed sends record no
            // end measure.
            eventObject.endMeasureServer(true);
        } catch (ServiceNotFoundException e) {
            LOG.error("ServiceNotFoundException in sendEIMQMessage", e);
        } catch (Exception e) {
            LOG.error("Exception in sendEIMQMessage", e);
        }
    }

    /**
     * Method sendEIMQMessage.
     * 
     * @param p_queue
     * @param p_messageToSend
     * 
     * @throws RemoteException
     * 
     * @see com.jalderia.fabgui.mq.server.MQRMIServerInterface#sendEIMQMessage(String,
     *      String)
     */
    public void sendEIMQMessage(String p_queue, String p_messageToSend)
            throws RemoteException {
        // Same flow as the three-argument overload, but the caller supplies the finished message
        // text, so no SOAP envelope is built. The queue manager still comes from the config.
        try {
            // create new start and endMeasure object
            PFMEventObject thePFMObject = new PFMEventObject(
                    "MQ", "MQRMIServer", "sendEIMQMessage");

            thePFMObject.startMeasure();
            MQMessageData theMQMsgData = new MQMessageData();
            String theMsgID = theMQMsgData.setGeneratedSendMessageID();
            LOG.info("sendEIMQMessage sent Message [" + p_messageToSend + "]");

            theMQMsgData.setMessageText(p_messageToSend);
            theMQMsgData.setReplyQueue(m_mqconfig.getReplyQueueName());
            theMQMsgData.setMessageID(theMsgID.getBytes());
            theMQMsgData.setMessageType(8);

            MQServiceInterface theMQService = (MQServiceInterface) GSCollection
                    .getService(m_mqconfig.getRequestListener());

            // send message and don't wait for reply
            theMQService.sendMessage(m_mqconfig.getQmgrName(), p_queue,
                    theMQMsgData, false);

            thePFMObject.endMeasureServer(true);
        } catch (ServiceNotFoundException ex) {
            LOG.error("ServiceNotFoundException in sendEIMQMessage", ex);
        } catch (Exception ex) {
            LOG.error("Exception in sendEIMQMessage", ex);
        }
    }

    /**
     * @param soapURL
     * @param serviceExtIdents
     * 
     * @exception RemoteException
     * 
     * @see com.jalderia.fabgui.mq.server.MQRMIServerInterface#addMQSoapRequestListener(java.lang.String[],
     *      java.lang.String[])
     */
    public void addMQSoapRequestListener(String[] soapURL,
            String[] serviceExtIdents) throws RemoteException {
        try {
            // Each call registers another SOAP-RPC listener with the request-listener service. The
            // MQRequestListenerImpl it adds answers incoming requests through SOAPResponder.
            MQServiceInterface service1 = (MQServiceInterface) GSCollection
                    .getService(m_mqconfig.getRequestListener());

            MQListenerIdentifier ident = new MQListenerIdentifier(MQListenerIdentifier.MODE_LISTEN_FOR_SOAP_RPC);

            service1.addMQListener(ident, soapURL, serviceExtIdents,
                    new MQRequestListenerImpl());

        } catch (ServiceNotFoundException e) {
            LOG.error("ServiceNotFoundException in addMQRequestListener", e);
        } catch (Exception e) {
            LOG.error("Exception in addMQRequestListener", e);
        }
    }

    /**
     * Method addMQWaitListener.
     * 
     * @param p_messageID
     * @param timeout
     * 
     * @return String
     * 
     * @exception RemoteException
     * 
     * @see com.jalderia.fabgui.mq.server.MQRMIServerInterface#addMQWaitListener(byte[],
     *      int)
     */
    public String addMQWaitListener(byte[] p_messageID, int timeout)
            throws RemoteException {

        // Stays empty when the listener received no data, when the reply has no text, or when any
        // exception is caught, so callers cannot tell these cases apart.
        String replyMsg = "";
        Object msgText;

        try {

            // Correlation-ID mode keyed by the sent message's ID, so the reply is matched to the
            // request that carried this ID.
            MQListenerIdentifier ident = new MQListenerIdentifier(MQListenerIdentifier.MODE_LISTEN_FOR_CORRID);
            ident.setSendMessageID(p_messageID);
            MQServiceInterface service1 = (MQServiceInterface) GSCollection
                    .getService(m_mqconfig.getReplyListener());
            MQReplyListenerImpl mqListener = new MQReplyListenerImpl();
            // Blocks the calling thread for up to timeout milliseconds, with the int widened to
            // the interface's long. Afterwards the listener holds whatever message, if any, it
            // received.
            service1.addMQListenerAndWait(ident, mqListener, timeout);

            MQMessageData msgData = mqListener.getMessageData();
            if (msgData != null) {
                msgText = msgData.getMessageText();
                if (msgText != null)
                    replyMsg = msgText.toString();
            }

        } catch (ServiceNotFoundException e) {
            LOG.error("ServiceNotFoundException in addMQWaitListener", e);
        } catch (Exception e) {
            LOG.error("Exception in addMQWaitListener", e);
        }

        return replyMsg;
    }

    /**
     * Method installMQReplyListener.
     * 
     * @return String
     * 
     * @throws RemoteException
     */
    public String installMQReplyListener() throws RemoteException {
        // Returned unchanged, so this method yields an empty string in every case.
        String replyMsg = "";

        try {

            MQListenerIdentifier ident = new MQListenerIdentifier(MQListenerIdentifier.MODE_LISTEN_FOR_CORRID);
            MQServiceInterface service1 = (MQServiceInterface) GSCollection
                    .getService(m_mqconfig.getReplyListener());
            MQReplyListenerImpl mqListener = new MQReplyListenerImpl();
            // Registers without waiting, unlike addMQWaitListener. The listener is held only in a
            // local variable, so its received data cannot be read back through this class.
            service1.addMQReplyListener(ident, mqListener);

            LOG.debug("installMQReplyListener");

        } catch (ServiceNotFoundException e) {
            LOG.error("ServiceNotFoundException in addMQWaitListener", e);
        } catch (Exception e) {
            LOG.error("Exception in addMQWaitListener", e);
        }

        return replyMsg;
    }

    /**
     * Method sendMessageAndWaitForReply.
     * 
     * @param queueMgr
     * @param queue
     * @param msgParams
     * @param timeout
     * 
     * @return Hashtable[]
     * 
     * @exception RemoteException
     * 
     * @see com.jalderia.fabgui.mq.server.MQRMIServerInterface#sendMessageAndWaitForReply(java.lang.String,
     *      java.lang.String, java.util.Hashtable, int)
     */
    public Hashtable[] sendMessageAndWaitForReply(String queueMgr,
            String queue, Hashtable msgParams, int timeout)
            throws RemoteException {
        // Message type 1 is the only difference from sendMessageAndWait, which passes 8. Both
        // build a SOAP request from msgParams and parse the SOAP reply.
        return processSending(queueMgr, queue, msgParams, timeout, 1);
    }

    /**
     * 
     * @param pQueueManager
     * @param pQueueName
     * @param pMessageText
     * @param pTimeOutInMillisSeconds
     * @return String
     * @throws MQException
     * @throws RemoteException
     */
    public String sendTextMessageAndWaitForReply(String pQueueManager,
            String pQueueName, String pMessageText, int pTimeOutInMillisSeconds)
            throws MQException, RemoteException {
        PFMEventObject pfm = new PFMEventObject("MQ",
                "MQRMIServer", "sendTextMessageAndWaitForReply");
        pfm.startMeasure();
        // Unlike the Hashtable variants, the text is sent as given and the raw reply string is
        // returned. Any failure, including a missing service, is wrapped in MQException and thrown
        // to the caller.
        try {
            MQMessageData data = this.createMessage(1, pMessageText);
            String retMsg = this.processSending(pQueueManager, pQueueName,
                    pTimeOutInMillisSeconds, data);
            pfm.endMeasureServer(true);
            return retMsg;
        } catch (Exception e) {
            String errorMsg = "Exception in addMQWaitListener";
            LOG.error(errorMsg, e);
            throw new MQException(errorMsg, e);
        }
    }

    /**
     * Method sendMessageAndWait.
     * 
     * @param queueMgr
     * @param queue
     * @param msgParams
     * @param timeout
     * 
     * @return Hashtable[]
     * 
     * @exception RemoteException
     * 
     * @see com.jalderia.fabgui.mq.server.MQRMIServerInterface#sendMessageAndWait(java.lang.String,
     *      java.lang.String, java.util.Hashtable, int)
     */
    public Hashtable[] sendMessageAndWait(String queueMgr, String queue,
            Hashtable msgParams, int timeout) throws RemoteException {
        return processSending(queueMgr, queue, msgParams, timeout,
                8);
    }

    /**
     * 
     * @param queueMgr
     * @param queue
     * @param msgParams
     * @param timeoutMillis
     * @param messageType
     * @return Hashtable[]
     * @throws RemoteException
     */
    @SuppressWarnings("unchecked")
    private Hashtable[] processSending(String queueMgr,
                                        String queue,
                                        Hashtable msgParams,
                                        int timeoutMillis,
                                        int messageType) 
                                                throws RemoteException {
        
        // Both public Hashtable callers are measured under the name sendMessageAndWait, whatever
        // message type they pass.
        PFMEventObject pfm = new PFMEventObject("MQ",
                "MQRMIServer", "sendMessageAndWait");
        pfm.startMeasure();

        try {
            // msgParams must contain methodName: it shapes the SOAP request and tells
            // SoapMessageHandler how to parse the reply. Without it, get returns null, and the
            // resulting exception makes this method return null.
            SoapMessageCreator sCreator = new SoapMessageCreator(msgParams);
            String msgText = sCreator.getSoapMessage();
            MQMessageData data = this.createMessage(messageType, msgText);
            String retMsg = this.processSending(queueMgr, queue, timeoutMillis, data);
            SoapMessageHandler sHandler = new SoapMessageHandler(msgParams
                    .get("methodName").toString(), retMsg);
            Hashtable hash[] = sHandler.getParsedData();
            
            // The outgoing SOAP text is copied into the first result table under "message", so
            // callers see the request next to the parsed reply. If the reply parses into two
            // tables, only hash[0] gets the entry. A null or empty result is only logged and
            // returned as is.
            if (hash != null && hash.length > 0 && hash[0] != null && msgText != null) {
                hash[0].put("message", msgText);
            } else {
                LOG.info("no valid content in result for message " + data.getMessageIDAsString());
            }
            
            pfm.endMeasureServer(true);
            return hash;
        } catch (Exception e) {
            LOG.error("Exception in addMQWaitListener", e);
        }
        // Reached only after an exception was logged, not for empty results.
        return null;
    }

    /**
     * Used by both waiting paths. processSending later reads the ID back with getMessageID to
     * register the reply wait.
     */
    private MQMessageData createMessage(int pMessageType, String pMsgText) {
        MQMessageData data = new MQMessageData();
        data.setMessageText(pMsgText);
        data.setGeneratedSendMessageID();
        data.setReplyQueue(this.m_mqconfig.getReplyQueueName());
        data.setMessageType(pMessageType);
        return data;
    }

    private String processSending(String queueMgr,
                                    String queue,
                                    int timeoutMillis,
                                    MQMessageData data) 
                                    throws Exception {
        // Sends through the reply-listener service, the same service addMQWaitListener registers
        // its wait with.
        MQServiceInterface service = (MQServiceInterface) GSCollection
                .getService(m_mqconfig.getReplyListener());
        service.sendMessage(queueMgr, queue, data, false);
        // Called as a local method, not over RMI, so it blocks this thread for up to
        // timeoutMillis. An empty or blank result only triggers the log line below and is returned
        // unchanged.
        String result = this
                .addMQWaitListener(data.getMessageID(), timeoutMillis);

        if (result == null || result.trim().length() == 0) {
            LOG.info("no result for message " + data.getMessageIDAsString());
        }

        return result;
    }

    /**
     * Method sendMessageNoWait.
     * 
     * @param queue
     * @param queueMgr
     * @param message
     * 
     * @return byte[]
     * 
     * @throws RemoteException
     */
    public byte[] sendMessageNoWait(String queue, String queueMgr,
            String message) throws RemoteException {
        // The queue manager comes from the caller here, unlike sendEIMQMessage, which uses the
        // configured one.
        try {
            // create new start and endMeasure object
            PFMEventObject eventObject = new PFMEventObject(
                    "MQ", "MQRMIServer",
                    "sendMessageNoWait");

            // start measure time
            eventObject.startMeasure();

            MQMessageData data = new MQMessageData();

            data.setMessageText(message);
            data.setReplyQueue(m_mqconfig.getReplyQueueName());
            data.setMessageType(1);
            // The generated ID is stored as the message ID bytes and returned. This is the byte[]
            // that addMQWaitListener takes, so a caller can wait for the reply in a separate call.
            data.setMessageID(data.setGeneratedSendMessageID().getBytes());

            MQServiceInterface service1 = (MQServiceInterface) GSCollection
                    .getService(m_mqconfig.getRequestListener());

            // send message and don't wait for reply
            service1.sendMessage(queueMgr, queue, data, false);

            LOG.debug("sendMessageNoWait sent Message:\n" + message);

            // end measure time
            eventObject.endMeasureServer(true);

            return data.getMessageID();
        } catch (Exception e) {
            LOG.error("Exception in sendMessageNoWait", e);
        }

        // Null is returned only when an exception was logged.
        return null;
    }
}
