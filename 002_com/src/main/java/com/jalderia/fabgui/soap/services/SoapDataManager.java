/*
 * An RMI remote object that answers, for one user ID, whether open acknowledgements exist. It
 * reads the "AcknowledgementService" runtime string from the servlet, builds a SOAP binding stub
 * from it and forwards the question. Bad configuration and any failure of the call give false
 * rather than an error to the RMI caller.
 */
package com.jalderia.fabgui.soap.services;

import com.jalderia.fabgui.soap.services.setupfc.migration.ws.AcknowledgementServiceInterfaceBindingStub;
import com.jalderia.fabgui.soap.servlet.SoapServiceServlet;

import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

public class SoapDataManager extends UnicastRemoteObject implements SoapDataInterface {
    private static final Logger log = Logger.getLogger(SoapDataManager.class);
    /**
     * Supplies the runtime configuration that is read again on each call, so a change to the
     * setting applies to the next request.
     */
    private SoapServiceServlet m_theServlet = null;

    public SoapDataManager(SoapServiceServlet theServlet) throws RemoteException {
        // The UnicastRemoteObject constructor exports this object for RMI, which is why the
        // constructor can throw RemoteException.
        super();
        m_theServlet = theServlet;
    }

    @Override
    public boolean hasOpenAcknowledgments(String userID) throws RemoteException {
        // Stays false unless the remote call succeeds, so misconfiguration and exceptions both
        // read as "no open acknowledgements".
        boolean openAcks = false;
        try {
            String param = m_theServlet.getRuntimeString("AcknowledgementService");
            if (param != null && param.indexOf(';') != -1 && param.split(";").length == 3) {
                String[] args = param.split(";");
                // A malformed URL in args[0] throws here and is caught below, giving false.
                AcknowledgementServiceInterfaceBindingStub _sub = new AcknowledgementServiceInterfaceBindingStub(new URL(args[0]),
                        null);
                _sub.setUsername(args[1]);
                _sub.setPassword(args[2]);

                openAcks = _sub.hasOpenAcknowlegements(userID);
            } else {
                log.error("Error during executing hasOpenAcknowledgments(" + userID + ") - No right configured Acknowledgement Service");
            }

        } catch (Exception e) {
            log.error("Error during executing hasOpenAcknowledgments(" + userID + ")", e);
        }

        log.info("hasOpenAcknowledgments(" + userID + "): " + openAcks);

        return openAcks;
    }
}
