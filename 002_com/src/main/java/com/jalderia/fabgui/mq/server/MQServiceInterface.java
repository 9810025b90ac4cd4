package com.jalderia.fabgui.mq.server;

import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.service.MQListenerIdentifier;

import java.io.Serializable;

/**
 * Contract for named messaging services looked up through GSCollection. Listeners are registered
 * under an MQListenerIdentifier, and removeMQListener takes that identifier to drop one.
 */
public interface MQServiceInterface extends Serializable {

	public void addMQListener(MQListenerIdentifier p_mqListenerIdent, String[] p_serviceURLs, String[] p_soapExtensionIdent, MQListenerInterface p_mqListener);
	
	public void addMQListener(MQListenerIdentifier p_mqListenerIdent, MQListenerInterface p_mqListener);

	/**
	 * 
	 * @param p_mqListenerIdent
	 * @param p_mqListener
	 * @param p_timeout maximale wartezeit in millisekunden
	 */
	public void addMQListenerAndWait(MQListenerIdentifier p_mqListenerIdent, MQListenerInterface p_mqListener, long p_timeout);
	
	/**
	 * Registers a listener without blocking, in contrast to addMQListenerAndWait.
	 */
	public void addMQReplyListener(MQListenerIdentifier p_mqListenerIdent, MQListenerInterface p_mqListener);

    public void closeConnection();

	public String[] getServiceURLs();

	public String[] getSoapExtensionIdent();

	public void removeMQListener(MQListenerIdentifier p_mqListenerIdent);
        
    /**
     * MQRMIServer always passes false for p_closeConnection and ignores the boolean result, so its
     * failures arrive only as exceptions.
     */
    public boolean sendMessage(String p_queueMgrName, String p_queueName, MQMessageData p_messageData, boolean p_closeConnection) throws Exception;
    
    public void startListening();

}
