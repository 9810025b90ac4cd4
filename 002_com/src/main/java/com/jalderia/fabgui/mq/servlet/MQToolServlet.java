/*
 * Serves an HTML page for sending text messages to an IBM MQ queue, listing the messages on it and
 * deleting one of them by its position in that list. Each request copies the host, channel, queue
 * manager and queue parameters into instance fields. initializeMQ then fills in defaults and
 * builds the manager object. A requested delete or send follows, and the page is rendered from a
 * fresh browse of the queue. The helper methods read these shared fields rather than taking
 * arguments, so the request handling is serialized. getHost separately derives a short client host
 * name from the request.
 */
package com.jalderia.fabgui.mq.servlet;

import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQUtils;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * This Servlet Class implements a simple MQ message center
 */
public class MQToolServlet extends ExtHttpServlet {

	private static final Logger LOG = Logger
			.getLogger(MQToolServlet.class);

	/**
	 * Rebuilt by initializeMQ on every request and used by the send, browse and delete helpers.
	 */
	private MQManagerObject mqm = null;

	private static final int SEND = 1;

	/** Open mode passed to the queue manager when browsing a queue. */
	private static final int BROWSE = 2;

	private static final int DELETE = 3;

	/**
	 * Holds the most recent browse result; a delete index and the rendered rows both refer to
	 * positions in it.
	 */
	private ArrayList list = null;

	private String m_host = null;

	private String m_queue = null;

	private String m_qmgr = null;

	private String m_channel = null;

	private static final String COMMAND_DELETE = "del";

	private static final String COMMAND_MESSAGE = "msg";

	public MQToolServlet() {
		super();
	}

	public void init() {

		/* Do nothing - nothing to initialize */
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		this.doGet(request, response);
	}

	/**
	 * Synchronized because the connection fields and mqm are per-servlet instance state; two
	 * concurrent requests would otherwise overwrite each other's queue and manager between
	 * initializeMQ and the MQ calls.
	 */
	public synchronized void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		response.setContentType("text/html");

		PrintWriter out = response.getWriter();

		String delId = request.getParameter(COMMAND_DELETE);
		String message = request.getParameter(COMMAND_MESSAGE);

		m_queue = request.getParameter("queue");
		m_channel = request.getParameter("channel");
		m_qmgr = request.getParameter("qmgr");
		m_host = request.getParameter("host");

		// Must run before the encoding below: it replaces empty parameters with defaults, so
		// m_queue and m_qmgr are never null when passed to URLEncoder.encode.
		initializeMQ();
		// the queue and queue manager this page acts on, carried by its delete links
		String shown = "queue=" + URLEncoder.encode(m_queue, "UTF-8") + "&qmgr=" + URLEncoder.encode(m_qmgr, "UTF-8");

		// The del value is a row position from an earlier page, so the queue is browsed again and
		// the message and correlation ids at that position select the message. A non-numeric or
		// out-of-range value throws, is printed, and the page is still rendered.
		if (delId != null && !delId.trim().equals("")) {
			try {
				int id = Integer.parseInt(delId);
				list = browseMsg();
				deleteMsg(((MQMessageObject) list.get(id)).getMessageID(),
						((MQMessageObject) list.get(id)).getCorrelationID());
				response.sendRedirect("MQTool?" + shown);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The send happens before the browse below, so a message just sent is listed on the
		// returned page.
		if (message != null && !message.trim().equals("")) {
			sendMsg(message);
		}

		out.println("<html>\n");
		out.println("<head>\n");

		String title = "MQ Tool";

		out.println("<title>" + title + "</title>\n");
		out.println("<meta http-equiv=\"expires\" content=\"0\">\n");

		out.println("<style type=\"text/css\">\n");
		out.println("BODY {FONT-SIZE: 12px; FONT-FAMILY: Verdana, Arial, sans-serif}\n");
		out.println("TD {FONT-SIZE: 12px; FONT-FAMILY: Verdana, Arial,  sans-serif}\n");
		out
				.println("TH {FONT-SIZE: 20px; FONT-FAMILY: Verdana, Arial,  sans-serif; FONT-WEIGHT: normal}\n");
		out
				.println("center {FONT-SIZE: 22px; FONT-FAMILY: Verdana, Arial,  sans-serif; FONT-WEIGHT: normal}\n");
		out.println("</style>\n");

		out.println("</head>\n");

		out.println("<body bgcolor=\"white\" >\n");
		out.println("<form name=\"theForm\" action=\"MQTool\" method=post>\n");

		out.println("<center>FAB GUI - MQ message center<br><br><center>\n");

		out
				.println("<TABLE align=center border=0 cellspacing=3 cellpadding=3>\n");

		out.println("<TR>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("<TD align=left>Host:</TD>\n");
		out
				.println("<TD align=left><select name=host><option><b>apphost.example</b></option></select></TD>\n");
		out.println("<TD width=20>&nbsp;</TD>\n");
		out.println("</TR>\n");

		out.println("<TR>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("<TD align=left>Queue Mgr:</TD>\n");
		out
				.println("<TD align=left><select name=qmgr><option><b>RHSHRT3</b></option></select></TD>\n");
		out.println("<TD width=20>&nbsp;</TD>\n");
		out.println("</TR>\n");

		out.println("<TR>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("<TD align=left>Channel:</TD>\n");
		out
				.println("<TD align=left><select name=channel><option><b>FGU.TO.RHSHRT3</b></option></select></TD>\n");
		out.println("<TD width=20>&nbsp;</TD>\n");
		out.println("</TR>\n");

		out.println("<TR>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("<TD align=left>Queue:</TD>\n");
		out
				.println("<TD align=left><select name=queue><option><b>FGU.REQUEST01</b></option></select></TD>\n");
		out.println("<TD width=20>&nbsp;</TD>\n");
		out.println("</TR>\n");

		out.println("<TR>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("<TD colspan=2><u>send a new message:</u></TD>\n");
		out.println("<TD width=20>&nbsp;</TD>\n");
		out.println("</TR>\n");

		out.println("<TR>\n");
		out.println("<TD> &nbsp; </TD>\n");
		out
				.println("<TD colspan=2 height=100 width=300><textarea name=\"msg\" style=\"HEIGHT:100%; WIDTH: 100%;border-width:1px; border-color:gray;border-style:ridge; padding:1px;\"></textarea> </TD>\n");
		out.println("<TD>&nbsp; </TD>\n");

		out.println("<TR>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("<TD colspan=2><input type=submit value=\"send\"></TD>\n");
		out.println("<TD width=20>&nbsp;</TD>\n");
		out.println("</TR>\n");

		list = browseMsg();

		int len = list.size();

		out.println("<TR>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("<TD colspan=2><br><br><u>" + len
				+ " message(s) in the queue:</u></TD>\n");
		out.println("<TD width=20>&nbsp;</TD>\n");
		out.println("</TR>\n");

		// Entries with no content are skipped, but i still counts them, so each delete link keeps
		// the entry's real position in list.
		for (int i = 0; i < len; i++) {
			MQMessageObject msgObj = (MQMessageObject) list.get(i);
			if (msgObj != null && msgObj.getMessageContent() != null) {

				String strTime = "TODO";

				String strMsg = msgObj.getMessageContent().toString();

				out.println("<TR>\n");
				out.println("<TD>&nbsp;</TD>\n");
				out.println("<TD colspan=2>" + strTime + "["
						+ escapeHtml(String.valueOf(msgObj.getApplicationID()))
						+ "]: " + escapeHtml(strMsg) + "</TD>\n");
				// The link carries the row index plus the encoded queue and manager, so the delete
				// request acts on the same queue that was listed.
				out.println("<TD width=20>&nbsp;<a href=\"MQTool?del=" + i
						+ "&" + shown + "\"><u>delete</u></a></TD>\n");
				out.println("</TR>\n");

			}
		}

		out.println("<TR>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("<TD colspan=2>&nbsp;</TD>\n");
		out.println("<TD>&nbsp;</TD>\n");
		out.println("</TR>\n");

		out.println("</TABLE>\n");

		out.println("</form>\n");
		out.println("</body>\n");
		out.println("</html>\n");

		out.close();
	}

	/** Escapes text so queue content cannot inject markup into the page. */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		// Ampersands are replaced first so the entities added afterwards are not escaped again;
		// for example "<a&b>" becomes "&lt;a&amp;b&gt;". A null input is returned as null.
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void initializeMQ() {
		MQConfig mqconfig = new MQConfig();

		// The port is fixed; only host, channel and queue manager come from the request or the
		// defaults below.
		mqconfig.setPort("1414");

		if (MQUtils.isEmpty(m_host))
			m_host = "mqhost.example";
		mqconfig.setHostname(m_host);

		if (MQUtils.isEmpty(m_channel))
			m_channel = "FGU.TO.RHSHRD3";
		mqconfig.setChannelName(m_channel);

		if (MQUtils.isEmpty(m_qmgr))
			m_qmgr = "RHSHRD3";
		mqconfig.setQmgrName(m_qmgr);

		// The queue name is not part of the connection config; it is only used when sending,
		// browsing and deleting.
		if (MQUtils.isEmpty(m_queue))
			m_queue = "FGU.REQUEST01";

		try {
			mqm = new MQManagerObject(m_qmgr, mqconfig);
			LOG.info("MQ interface initialized.");
			LOG.debug(mqconfig.toString());
		} catch (Exception e) {
			LOG
					.error("ERROR connecting to MQ Server. Check connection parameters.");
		}
	}

	private void sendMsg(String messageText) {

		MQMessageData data = new MQMessageData();
		data.setMessageText(messageText);
		data.setSendingApp("MQTool Servlet");

		try {
			// The sending application label set above travels with the message text.
			mqm.sendMessage(m_queue, data, false);
		} catch (MQException e) {
			e.printStackTrace();
		}
	}

	private ArrayList browseMsg() {
		MQQueue queue = null;
		ArrayList messageList = new ArrayList();

		try {
			// The manager is connected and the queue opened for each browse. The finally block
			// closes and disconnects again, even when browsing fails.
			mqm.connectQManager();
			queue = mqm.openQueue(m_queue, BROWSE, true);

			// browse without taking the messages off the queue, so that a listed message can be deleted
			messageList = mqm.browseMessages(queue, 3000, true);
		} catch (Exception e) {
			// On failure the empty list created above is returned, and the page then reports zero
			// messages.
			e.printStackTrace();
		} finally {
			try {
				mqm.closeQueue(queue);
				mqm.disconnectQManager();
			} catch (Exception e) {
				LOG.error("MQException " + e.getLocalizedMessage());
			}
		}
		return messageList;
	}

	private boolean deleteMsg(byte[] msgid, byte[] corrid) {
		// Matches the message by both message id and correlation id on the current queue. The
		// boolean result is ignored by doGet.
		return mqm.deleteMessages(m_queue, msgid, corrid);
	}

	public String getHost(HttpServletRequest theRequest) {
		String theHost = theRequest.getRemoteHost();
		String theIPAddr = theRequest.getRemoteAddr();

		// If we have not been able to reverse resolve IP-address
		// then we must try again
		if (theHost.equals("")) {
			// lookup host name
			String remoteAddress = theRequest.getRemoteAddr();
			try {

				InetAddress address = InetAddress.getByName(remoteAddress);
				theHost = address.getHostName();

				LOG.debug("clientDisplay=" + theHost + "|");

			} catch (UnknownHostException uhex) {

				LOG.error("remoteAddr not known:" + remoteAddress);

				return theHost;
			}
		}

		int lastIndex = theHost.indexOf('.');

		if (lastIndex != -1 && !theHost.equals(theIPAddr)) {
			theHost = theHost.substring(0, lastIndex);
		}
		LOG.debug("remoteHost:" + theHost);

		return theHost;
	}

}
