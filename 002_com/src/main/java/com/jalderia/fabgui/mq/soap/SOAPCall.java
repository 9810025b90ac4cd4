/*
 * Sends one XML message as a SOAP request to a configured endpoint and returns the reply as text,
 * and offers static builders that produce sample request envelopes. Callers set the message with
 * setQueueMessage and the target with setEndpointURL before calling makeSOAPCall. Both values live
 * in the instance, so one instance serves one call at a time. All instances share one lazily
 * created SOAPConnectionFactory in a static field, guarded by synchronized static methods. Any
 * exception during a call or during its cleanup drops that factory, so the next call builds a new
 * one. initializeSOAP blocks until a factory can create a connection.
 */
package com.jalderia.fabgui.mq.soap;

import com.jalderia.fabgui.soap.wrapper.SOAPEncoder;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.Charset;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.apache.log4j.Logger;

/**
 * Per-call state sits in instance fields, while the connection factory is shared statically across
 * every instance and thread.
 */
public class SOAPCall {

	//--------------------------------------------------------------------------
	// INSTANCE VARIABLES
	//--------------------------------------------------------------------------

	/** Logger instance for logging messages **/
	private final static Logger LOG = Logger.getLogger(SOAPCall.class);

	/** The message as a XML String **/
	private String m_queueContent = null;

	/** Endpoint Address for calling the SOAP service **/
	private String endpointAdress = null;

	/** Shared SOAP connection factory **/
	private static SOAPConnectionFactory soapConnFactory = null;

	//--------------------------------------------------------------------------
	// PRIVATE METHODS
	//--------------------------------------------------------------------------

	/**
	 * Create a {@link SOAPConnectionFactory} if non existing and return created instance.
	 * @return created factory by first call of this method
	 * @throws SOAPException if SOAPConnectionFactory is not supported
	 */
	private static synchronized SOAPConnectionFactory getConnectionFactory() throws SOAPException {
		// Log the thread bus instance
		Bus threadDefaultBus = BusFactory.getThreadDefaultBus(false);
		// Passing false asks CXF for the thread's default bus without creating one, so the log
		// shows null when the thread has none. Only the bus hash code is logged, which is enough
		// to tell bus instances apart across threads.
		LOG.info("Using Thread '" + Thread.currentThread().getName() + "' and ThreadBus instance " + (threadDefaultBus == null ? null : threadDefaultBus.hashCode()));
		// Create factory if needed and return instance
		if (soapConnFactory == null) {
			// Runs only on the first call or after resetConnectionFactory cleared the field. The
			// synchronized modifier keeps two threads from creating factories at the same time.
			soapConnFactory = SOAPConnectionFactory.newInstance();
			LOG.info("Using SOAPConnectionFactory: " + soapConnFactory.getClass().getName());
		}
		return soapConnFactory;
	}
	
	/**
	 * Remove current existing factory for creating a new SOAP factory by calling {@link #getConnectionFactory()} again.
	 */
	private static synchronized void resetConnectionFactory() {
		// Holds the same class lock as getConnectionFactory, so a reset cannot interleave with a
		// lazy creation. The method only clears the field; connections already created from the
		// old factory are not touched here.
		soapConnFactory = null;
	}	

	//--------------------------------------------------------------------------
	// PUBLIC METHODS
	//--------------------------------------------------------------------------

	public void setQueueMessage(String content) {
		m_queueContent = content;
	}

	public void setEndpointURL(String url) {
		endpointAdress = url;
	}

	/**
	 * Returns the reply envelope decoded as UTF-8. It returns null when the content is null or the
	 * empty string. When building, sending or serialising fails, the exception is only logged, so
	 * the caller gets the empty string or whatever bytes were written before the failure. A
	 * missing endpoint fails inside the try like any other error.
	 */
	public String makeSOAPCall() {

		// Created before the try so that both the finally block and the final decoding can use it;
		// a ByteArrayOutputStream still returns its bytes after close.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if ((m_queueContent != null) && (!m_queueContent.equals(""))) {
			SOAPConnection con = null;
			try {
				// Each call opens its own connection from the shared factory and closes it again
				// in the finally block.
				con = getConnectionFactory().createConnection();
				LOG.info("Using SOAPConnection: " + con.getClass().getName());
				// SOAPEncoder turns the stored XML text into a SOAPMessage, and call blocks until
				// the endpoint replies. The reply is then serialised into the in-memory buffer.
				SOAPMessage respons = con.call(new SOAPEncoder(m_queueContent).toSOAPMessage(),new URL(endpointAdress));
				respons.writeTo(out);
			} catch (Exception ex) {
				LOG.error("Exception on calling SOAP", ex);
				// Remove current factory so the next call of getConnectionFactory() creates a new one
				resetConnectionFactory();
			} finally {
				// Each cleanup step has its own try, so a failure closing the buffer still lets
				// the connection close. A failure in either step also drops the shared factory.
				try {
					// close output stream
					out.flush();
					out.close();
					LOG.debug("Close SOAP OutPutStream");
				} catch (Exception ex) {
					resetConnectionFactory();
				}
				try {
					// close SOAP connection
					if (con != null) con.close();
					LOG.debug("Close SOAP Connection");
				} catch (Exception ex) {
					resetConnectionFactory();
				}
			}
			// The reply is decoded as UTF-8, so non-ASCII content does not depend on the JVM
			// settings.
			return new String(out.toByteArray(), Charset.forName("UTF-8"));
		} else {
			// Both null and the empty string take this path, so the caller receives null instead
			// of an empty reply.
			LOG.error("Message content is empty");
			return null;
		}
	}

	// This Method is only for Test!
	public static String getSampleSOAPGenericQuery(String display, String entity) {

		// Builds an RPC-encoded viewGenericQuery envelope as one line with no newlines. Body
		// elements point to multiRef blocks through href="#idN". Those blocks are matched by id,
		// so their order (id3, id2, id1, id0, id4, id5) does not matter. The arrayType counts 3
		// and 2 match the number of item elements listed under editFields and button.
		StringBuffer msg = new StringBuffer();

		msg.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		msg.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
		msg.append("<soapenv:Body>");
		msg.append("<viewGenericQuery soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		msg.append("<connDescr href=\"#id0\"/>");
		msg.append("<message xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">Das ist eine Testmessage</message>");
		msg.append("<editFields xsi:type=\"soapenc:Array\" soapenc:arrayType=\"ns1:EditField[3]\" xmlns:ns1=\"com.telnotix.soap.data\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		msg.append("<item href=\"#id1\"/>");
		msg.append("<item href=\"#id2\"/>");
		msg.append("<item href=\"#id3\"/>");
		msg.append("</editFields>");
		msg.append("<button xsi:type=\"soapenc:Array\" soapenc:arrayType=\"ns2:Button[2]\" xmlns:ns2=\"com.telnotix.soap.data\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		msg.append("<item href=\"#id4\"/>");
		msg.append("<item href=\"#id5\"/>");
		msg.append("</button>");
		msg.append("</viewGenericQuery>");
		msg.append("<multiRef id=\"id3\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns3:EditField\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns3=\"com.telnotix.soap.data\">");
		msg.append("<label xsi:type=\"xsd:string\">label3</label>");
		msg.append("<unit xsi:type=\"xsd:string\">unit3</unit>");
		msg.append("<value xsi:type=\"xsd:string\">value3</value>");
		msg.append("</multiRef>");
		msg.append("<multiRef id=\"id2\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns4:EditField\" xmlns:ns4=\"com.telnotix.soap.data\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		msg.append("<label xsi:type=\"xsd:string\">label2</label>");
		msg.append("<unit xsi:type=\"xsd:string\">unit2</unit>");
		msg.append("<value xsi:type=\"xsd:string\">value2</value>");
		msg.append("</multiRef>");
		msg.append("<multiRef id=\"id1\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns5:EditField\" xmlns:ns5=\"com.telnotix.soap.data\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		msg.append("<label xsi:type=\"xsd:string\">label1</label>");
		msg.append("<unit xsi:type=\"xsd:string\">unit1</unit>");
		msg.append("<value xsi:type=\"xsd:string\">value1</value>");
		msg.append("</multiRef>");
		msg.append("<multiRef id=\"id0\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns6:ConnectionDescriptor\" xmlns:ns6=\"com.telnotix.soap.data\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		msg.append("<displayGroup xsi:type=\"xsd:string\"></displayGroup>");
		msg.append("<originatorID xsi:type=\"xsd:string\">APC</originatorID>");
		// display becomes the sessionID and entity becomes the toolID of the connection descriptor
		// id0. Both are placed between the tags exactly as passed.
		msg.append("<sessionID xsi:type=\"xsd:string\">" + display + "</sessionID>"); // jetzt wird hier das Displayxyz eingetragen
		msg.append("<timeout xsi:type=\"xsd:int\">20000</timeout>");
		msg.append("<toolID xsi:type=\"xsd:string\">" + entity + "</toolID>");
		msg.append("</multiRef>");
		msg.append("<multiRef id=\"id4\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns7:Button\" xmlns:ns7=\"com.telnotix.soap.data\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		msg.append("<default xsi:type=\"xsd:boolean\">false</default>");
		msg.append("<label xsi:type=\"xsd:string\">button1</label>");
		msg.append("</multiRef>");
		msg.append("<multiRef id=\"id5\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns8:Button\" xmlns:ns8=\"com.telnotix.soap.data\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		msg.append("<default xsi:type=\"xsd:boolean\">true</default>");
		msg.append("<label xsi:type=\"xsd:string\">button2</label>");
		msg.append("</multiRef>");
		msg.append("</soapenv:Body>");
		msg.append("</soapenv:Envelope>");

		return msg.toString();
	}

	// This Method is only for Test!
	public static String getSampleSOAPSimpleQuery(String display, String entity)  {

		// Carries the same connection descriptor as the generic query but has no edit fields or
		// buttons, and ends each element with a newline. Only the operation element sets it apart
		// from getSampleSOAPNotify.
		StringBuffer msg = new StringBuffer();
		msg.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		msg.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/" + "envelope/\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
		msg.append("<soapenv:Body>\n");
		msg.append("<viewSimpleQuery soapenv:encodingStyle=\"http://schemas.xmlsoap.org/" + "soap/encoding/\">\n");
		msg.append("<connDescr href=\"#id0\"/>\n");
		msg.append("<message xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas." + "xmlsoap.org/soap/encoding/\">"
				+ "Das ist eine Testmessage</message>\n");
		msg.append("</viewSimpleQuery>\n");
		msg.append("<multiRef id=\"id0\" soapenc:root=\"0\" "
				+ "soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "
				+ "xsi:type=\"ns1:ConnectionDescriptor\" " + "xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" "
				+ "xmlns:ns1=\"com.amd.soap.data\">\n");
		msg.append("<displayGroup xsi:type=\"xsd:string\"></displayGroup>\n");
		msg.append("<originatorID xsi:type=\"xsd:string\">APC</originatorID>\n");
		msg.append("<sessionID xsi:type=\"xsd:string\">" + display + "</sessionID>\n"); // jetzt wird hier der String einxyz eingetragen
		msg.append("<timeout xsi:type=\"xsd:int\">20000</timeout>\n");
		msg.append("<toolID xsi:type=\"xsd:string\">" + entity + "</toolID>\n");
		msg.append("</multiRef>\n");
		msg.append("</soapenv:Body>\n");
		msg.append("</soapenv:Envelope>\n");

		return msg.toString();
	}

	// This Method is only for Test!
	public static String getSampleSOAPNotify(String display, String entity)  {

		// Identical to getSampleSOAPSimpleQuery except that the body element is viewNotification,
		// so the same display and entity arguments fill sessionID and toolID.
		StringBuffer msg = new StringBuffer();
		msg.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		msg.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/" + "envelope/\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
		msg.append("<soapenv:Body>\n");
		msg.append("<viewNotification soapenv:encodingStyle=\"http://schemas.xmlsoap.org/" + "soap/encoding/\">\n");
		msg.append("<connDescr href=\"#id0\"/>\n");
		msg.append("<message xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas." + "xmlsoap.org/soap/encoding/\">"
				+ "Das ist eine Testmessage</message>\n");
		msg.append("</viewNotification>\n");
		msg.append("<multiRef id=\"id0\" soapenc:root=\"0\" "
				+ "soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "
				+ "xsi:type=\"ns1:ConnectionDescriptor\" " + "xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" "
				+ "xmlns:ns1=\"com.amd.soap.data\">\n");
		msg.append("<displayGroup xsi:type=\"xsd:string\"></displayGroup>\n");
		msg.append("<originatorID xsi:type=\"xsd:string\">APC</originatorID>\n");
		msg.append("<sessionID xsi:type=\"xsd:string\">" + display + "</sessionID>\n"); // jetzt wird hier der String einxyz eingetragen
		msg.append("<timeout xsi:type=\"xsd:int\">20000</timeout>\n");
		msg.append("<toolID xsi:type=\"xsd:string\">" + entity + "</toolID>\n");
		msg.append("</multiRef>\n");
		msg.append("</soapenv:Body>\n");
		msg.append("</soapenv:Envelope>\n");

		return msg.toString();
	}

	// This Method is only for Test!
	public static String getSampleSOAPUserMessage(String sender, String receiver, String subject, String message,
			int timeout) {
		// Sends no connection descriptor; all five arguments become direct child elements of
		// sendUserMessage. The int timeout is written in decimal through string concatenation, so
		// 30 becomes >30< in the timeout element.
		StringBuffer msg = new StringBuffer();
		msg.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		msg.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/"
				+ "envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
		msg.append("<soapenv:Body>\n");
		msg.append("<sendUserMessage soapenv:encodingStyle=\"http://schemas.xmlsoap.org/" + "soap/encoding/\">\n");
		msg.append("<sender xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas." + "xmlsoap.org/soap/encoding/\">" + sender
				+ "</sender>\n");
		msg.append("<receiver xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas" + ".xmlsoap.org/soap/encoding/\">" + receiver
				+ "</receiver>\n");
		msg.append("<subject xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas." + "xmlsoap.org/soap/encoding/\">" + subject
				+ "</subject>\n");
		msg.append("<text xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas." + "xmlsoap.org/soap/encoding/\">" + message
				+ "</text>\n");
		msg.append("<timeout xsi:type=\"soapenc:integer\" xmlns:soapenc=\"http://schemas" + ".xmlsoap.org/soap/encoding/\">" + timeout
				+ "</timeout>\t\n");
		msg.append("</sendUserMessage>\n");
		msg.append("</soapenv:Body>\n");
		msg.append("</soapenv:Envelope>\n");

		return msg.toString();
	}
	
	/**
	 * Initialization for creating a {@link SOAPConnectionFactory} and a connection,
	 * retried until it succeeds.
	 */
	public static void initializeSOAP() {
		
		// Starts false and is set again on every attempt. The loop repeats with no pause until one
		// attempt both obtains a factory and creates a connection, so the method does not return
		// while either step keeps failing.
		boolean errorOnSOAPConEstablish = false;
		LOG.debug("initializeSOAP start()");
		do {  // loop until a connection can be established
			try {
				// Uses a fresh factory on each attempt, separate from the cached soapConnFactory,
				// which stays unchanged. The connection is opened only to prove that one can be
				// created.
				SOAPConnectionFactory conFactory = SOAPConnectionFactory.newInstance();		
				conFactory.createConnection();	
				errorOnSOAPConEstablish = false;
			}	catch(Exception soapEx) {
				// Any exception, including a missing factory implementation, counts as not ready
				// yet and leads straight to another attempt.
				errorOnSOAPConEstablish = true;
				LOG.warn("Waiting for Soap service SOAPConnectionFactory classLoader ...");
			}
		} while (errorOnSOAPConEstablish);
		LOG.debug("initializeSOAP end()");		
	}
}
