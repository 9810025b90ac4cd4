/*
 * SMTP implementation of MailSender built on JavaMail. Connection settings are fixed at
 * construction, while the sender and recipients accumulate in mutable fields. sendMail checks that
 * every part is present; only then does send build a fresh Session and MimeMessage and pass it to
 * Transport.send. A failed check returns a string starting with "ERROR : " instead of throwing,
 * success returns "success", and transport failures propagate as MessagingException. Recipients
 * are never cleared here, so each send goes to everyone added so far.
 */
package com.jalderia.fabgui.sampling.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

public class MailSenderImpl implements MailSender {

	private final String hostname;
	private final int portnumber;
	private final int socketIOTimeoutMillis;
	private final int socketConnectionTimeoutMillis;
	private final boolean enableAuthetication;
	private final boolean enableTLS;

	private final boolean debug;

	/**
	 * getRecipients returns this same list, so changes made by a caller affect the next send.
	 */
	private final List<InternetAddress> recipients =
	    new ArrayList<InternetAddress>();
	private InternetAddress sender;
	private static final Logger LOG = Logger.getLogger(MailSenderImpl.class);

	public MailSenderImpl(final String hostName, final int portNumber,
	    final int socketIOTimeoutMillis,
	    final int socketConnectionTimeOutMillis,
	    final boolean enableAuthetication, final boolean enableTLS,
	    final boolean debug) {
		this.hostname = hostName;
		this.portnumber = portNumber;
		this.socketIOTimeoutMillis = socketIOTimeoutMillis;
		this.socketConnectionTimeoutMillis = socketConnectionTimeOutMillis;
		this.enableAuthetication = enableAuthetication;
		this.enableTLS = enableTLS;

		this.debug = debug;

	}

	@Override
	public void setSender(final String addr) throws AddressException {
		this.sender = new InternetAddress(addr);
	}

	@Override
	public void addRecipient(final String addr,
	    final boolean isDistibutionList) throws AddressException {
		LOG.info(" Recipients for Sampling Apporval Email Notification  " + addr);
		if (isDistibutionList) {
			// The two-argument constructor with false parses without strict RFC 822 syntax checks,
			// so a distribution-list address that would fail strict parsing can still be added.
			final InternetAddress distAddr = new InternetAddress(addr, false);
			this.recipients.add(distAddr);
		} else {
			// Strict parsing: a malformed address throws AddressException to the caller, and
			// nothing is added.
			final InternetAddress distAddr = new InternetAddress(addr);
			this.recipients.add(distAddr);
		}

	}

	@Override
	public String sendMail(final String subject, final String body)
	    throws MessagingException {

		// The checks run in a fixed order (hostname, sender, recipients, subject, body) and only
		// the first failure is reported; the subject case builds the same "ERROR : missing
		// subject" form by concatenation.
		String response = null;
		final String ret = "ERROR : ";
		// validate fields
		if ((null == this.hostname) || this.hostname.isEmpty()) {
			LOG.error("missing hostname");
			response = "ERROR : missing hostname";
			return response;
		}
		if (null == this.sender) {
			LOG.error("missing sender");
			response = "ERROR : missing sender";
			return response;
		}
		if (this.recipients.isEmpty()) {
			LOG.error("missing recipient");
			response = "ERROR : missing recipient";
			return response;
		}
		if ((null == subject) || subject.isEmpty()) {
			LOG.error("missing subject");
			response = "missing subject";
			return ret + response;
		}
		if ((null == body) || body.isEmpty()) {
			LOG.error("missing body");
			response = "ERROR : missing body";
			return response;
		}

		LOG.info("checks passed");
		// Reached only after every check passes; if send throws, "success" is not returned.
		send(subject, body);
		response = "success";
		return response;
	}

	private void send(final String subject, final String body)
	    throws MessagingException {
		final Properties props = new Properties();

		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", this.hostname);
		props.put("mail.smtp.port", this.portnumber);
		props.put("mail.smtp.timeout", this.socketIOTimeoutMillis);
		props.put("mail.smtp.connectiontimeout",
		    this.socketConnectionTimeoutMillis);
		props.put("mail.smtp.auth", this.enableAuthetication);
		props.put("mail.smtp.starttls.enable", this.enableTLS);
		LOG.info("using settings: " + props.toString());

		// setup mail session
		final Session session = Session.getInstance(props);
		session.setDebug(this.debug);

		// construct message
		final Message message = new MimeMessage(session);
		message.setFrom(this.sender);

		// Every recipient goes in the TO field, so each one sees all the others.
		message.setRecipients(Message.RecipientType.TO,
		    this.recipients.toArray(new InternetAddress[0]));
		message.setSubject(subject);

		// if starts with '<' then set content as 'text/html'; otherwise set content
		// as 'text/plain'
		if (body.startsWith("<")) {
			LOG.info("HTML format detected.");
			message.setContent(body, "text/html");
		} else {
			LOG.info("Send as plaintext.");
			message.setText(body);
		}
		// send message
		LOG.info("sending mail ...");
		Transport.send(message);

		LOG.info("mail sent.");
	}

	@Override
	public List<InternetAddress> getRecipients() {
		return recipients;
	}

}
