package com.jalderia.fabgui.mq.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Remote view of MQRMIServer. Each method throws RemoteException for transport failures. Most
 * implementations log their own errors and return a default ("" or null) instead of throwing.
 */
public interface MQRMIServerInterface extends Remote {

    /**
     * @param queue
     * @param user
     * @param sessionId
     
     * @throws RemoteException
     */
    public abstract void sendEIMQMessage(String queue, String user,
                                                String sessionId) throws RemoteException;

    /**
     * Method sendEIMQMessage.
     * 
     * @param queue
     * @param message
     * 
     * @throws RemoteException
     */
    public abstract void sendEIMQMessage(String queue, String message)
            throws RemoteException;

    /**
     * Method addMQSoapRequestListener.
     * 
     * @param soapURL
     * @param serviceExtIdents
     * 
     * @throws RemoteException
     */
    public abstract void addMQSoapRequestListener(String[] soapURL,
            String[] serviceExtIdents) throws RemoteException;

    /**
     * Method addMQWaitListener.
     * 
     * @param messageID
     * @param timeout
     * 
     * @return String
     * 
     * @throws RemoteException
     */
    public abstract String addMQWaitListener(byte[] messageID, int timeout)
            throws RemoteException;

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
     * @throws RemoteException
     */
    public abstract Hashtable[] sendMessageAndWait(String queueMgr,
            String queue, Hashtable msgParams, int timeout)
            throws RemoteException;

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
    public abstract String sendTextMessageAndWaitForReply(String pQueueManager,
            String pQueueName, String pMessageText, int pTimeOutInMillisSeconds)
            throws MQException, RemoteException;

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
     * @throws RemoteException
     */
    public abstract Hashtable[] sendMessageAndWaitForReply(String queueMgr,
            String queue, Hashtable msgParams, int timeout)
            throws RemoteException;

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
    public abstract byte[] sendMessageNoWait(String queue, String queueMgr,
            String message) throws RemoteException;
}
