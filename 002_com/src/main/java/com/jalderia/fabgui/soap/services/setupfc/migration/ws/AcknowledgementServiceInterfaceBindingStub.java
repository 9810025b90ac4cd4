package com.jalderia.fabgui.soap.services.setupfc.migration.ws;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the generated client of the outside acknowledgement service (it can't be had). It
 * answers without network from the users listed in the class path resource
 * {@value #OPEN_ACKNOWLEDGEMENTS} (one user id a line): those have open acknowledgements.
 */
public class AcknowledgementServiceInterfaceBindingStub extends org.apache.axis.client.Stub {

    /**
     * Class path resource name, read through the class loader of this class, so it must sit at
     * this path in the deployed class path.
     */
    public static final String OPEN_ACKNOWLEDGEMENTS = "soap-standins/open-acknowledgements.txt";

    public AcknowledgementServiceInterfaceBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    /**
     * The resource is read again on every call, so edits to the list show without a restart where
     * the class path allows it.
     */
    public boolean hasOpenAcknowlegements(String userID) throws java.rmi.RemoteException {
        try (InputStream in = AcknowledgementServiceInterfaceBindingStub.class.getClassLoader().getResourceAsStream(OPEN_ACKNOWLEDGEMENTS)) {
            // A missing resource means no user has open acknowledgements, not an error.
            if (in == null) {
                return false;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines beginning with '#' in the first column are skipped; a line like " #x"
                // is trimmed and compared as the user id "#x". The match ignores case, and a null
                // userID never matches.
                if (!line.startsWith("#") && line.trim().equalsIgnoreCase(userID)) {
                    return true;
                }
            }
            return false;
        }
        catch (IOException e) {
            // Read failures surface as RemoteException, the same type a network call would throw,
            // so callers need no extra catch.
            throw new java.rmi.RemoteException("can't read " + OPEN_ACKNOWLEDGEMENTS, e);
        }
    }
}
