/*
 * Forwards APC jobs from the GUI to a message queue. _submitAPCJob wraps the client's item text in
 * a SOAP envelope that names the configured sender and receiver. It then looks up the MQ RMI
 * server registered under the MQRegistry runtime value and sends the envelope to the configured
 * request queue. Lookup or send failures reach the client as ServiceExecutionException.
 */
package com.jalderia.fabgui.apc.service;

import com.jalderia.fabgui.apc.APCConstants;
import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mq.server.MQRMIServerInterface;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Server side of the APC service: an APC job (the items of the client) goes as a SOAP message from
 * APCSender to APCReceiver onto the APC request queue MQRequestQueue, through the MQ RMI server
 * (002 mq/server) at MQRegistry.
 */
public class APCRemoteDataManager extends AbstractRemoteService implements APCRemoteDataInterface, APCConstants
{
  private static final long serialVersionUID = 1L;
  private static final Logger log = Logger.getLogger(APCRemoteDataManager.class);

  public APCRemoteDataManager(RuntimeParameter theRuntime) throws RemoteException
  {
    super(theRuntime);
  }

  public String _getServiceName() throws RemoteException
  {
    return SERVICE_APC;
  }

  public void _submitAPCJob(String theText) throws RemoteException, UIException
  {
    log.info("_submitAPCJob(" + theText + ")");
    // The item text goes into the items element exactly as given, so it must already be XML
    // content. For example, "<item>A</item>" ends up as <items><item>A</item></items> inside the
    // envelope.
    String theMessage = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
      + "<ns:submitAPCJob xmlns:ns=\"urn:APCCenter\"><sender>" + getRuntime().getRuntimeString(APC_SRP_APC_SENDER)
      + "</sender><receiver>" + getRuntime().getRuntimeString(APC_SRP_APC_RECEIVER) + "</receiver><items>" + theText
      + "</items></ns:submitAPCJob></SOAP-ENV:Body></SOAP-ENV:Envelope>";
    try
    {
      // A failure of either the registry lookup or the send, including a missing registry entry,
      // is logged. It is then raised as a ServiceExecutionException reporting the MQ as not
      // available.
      MQRMIServerInterface theMQServer = (MQRMIServerInterface)RMIBinding.lookup(getRuntime().getRuntimeString("MQRegistry"));
      theMQServer.sendEIMQMessage(getRuntime().getRuntimeString(APC_SRP_MQ_REQUESTQUEUE), theMessage);
    }
    catch (Exception ex)
    {
      log.error("Error sending the APC job", ex);
      throw new ServiceExecutionException(SERVICE_APC, "MQ not available", ex);
    }
  }
}
