package com.jalderia.fabgui.mq.soap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

/**
 * Checker for an available SOAP service at the given URL<br>
 * Checks are committed by using {@link #preloadSoapService(String)}
 * @see #preloadSoapService(String)
 */
public class ServiceChecker {

    /** Logger instance for logging messages **/
    private final static Logger LOG = Logger.getLogger(ServiceChecker.class);

    /** Max number of tries to check the SOAP Service **/
    public static final int RETRIES = 99;

    /** Timeout (polling time) for SOAP-available-check in milli seconds. **/
    public static final int DELAY = 120 * 100;

    /** Size of Buffer for client which connects to SOAP service. <br> 1024 byte = 1 KB **/
    public static final int BUFFER_SIZE = 1024;

    /**
     * This method is for preloading the SOAP Service.<br>
     * that means, this service should be available before the MQ service starts calling it
     * 
     * @param aSoapServiceURL the URL used for connecting to the SOAP server
     * @return true if the service answered, false if it was still down after all retries
     */
    public static boolean preloadSoapService(String aSoapServiceURL) {
        // The loop ends only when the response body is non-empty. A service that answers with an
        // empty body is retried like a connection failure, with the same retry count and delay.
        String sHelp = "";
        int count = 0;
        long startTime = System.currentTimeMillis();
        long endTime = startTime;
        GregorianCalendar gc = new GregorianCalendar();
        while (sHelp.length() == 0) {
            try {
                LOG.debug("Checking SOAP service......");
                byte[] buffer = null;
                InputStream datain = null;

                URL theURL = new URL(aSoapServiceURL);
                HttpURLConnection theConnection;
                theConnection = (HttpURLConnection) theURL.openConnection();
                theConnection.setRequestMethod("GET");

                datain = theConnection.getInputStream();

                // Buffer based reading from an input stream
                buffer = new byte[BUFFER_SIZE];
                while(datain.read(buffer, 0, BUFFER_SIZE) != -1) {
                    // Only the last buffer read is kept. It is decoded as the full 1024 bytes,
                    // including stale bytes beyond the read count. Its only purpose is to mark
                    // that something was received.
                    sHelp = new String(buffer);
                }

                datain.close();
                theConnection.disconnect();
                if (sHelp.length() == 0) {
                    throw new IOException("SOAP service answered with an empty response body");
                }
                // endTime still equals startTime here, so this value is the elapsed milliseconds,
                // for example 2500 when the check succeeds after 2.5 s.
                endTime = System.currentTimeMillis() - endTime;
                // The elapsed time is stored as an epoch offset and then formatted as minutes,
                // seconds and milliseconds. The minutes wrap at 60.
                gc.setTimeInMillis(endTime);
            } catch (MalformedURLException e) {
                LOG.error("MalformedURLException:", e);
                return false;
            } catch (IOException e) {
                count++;
                // Up to 99 retries are allowed after the first failure, 100 attempts in all. Each
                // wait is 12000 ms, about 20 minutes in total.
                if (count > RETRIES) {
                    LOG.error("SOAP service is down. Stopping retrying after " + RETRIES + " attempts.");
                    return false;
                }
                LOG.warn("SOAP service is down - connection retry " + count + "/" + RETRIES + " in " + (DELAY / 1000) + "s");

                try {
                    Thread.sleep(DELAY);
                } catch (InterruptedException ex) {
                    // After an interrupt the retry continues at once, and the thread's interrupt
                    // flag is not restored.
                    LOG.error("InterruptedException:", ex);
                }
            }
        }
        // The format's "mm" field shows minutes of the hour and "S" shows milliseconds unpadded.
        // The output depends on the default time zone only if that zone has a non-whole-hour
        // offset.
        SimpleDateFormat f = new SimpleDateFormat("mm:ss,S");
        LOG.info("Connected to soap service after " + f.format(gc.getTime()));

        // create soap service connection
        SOAPCall.initializeSOAP();

        return true;
    }
}
