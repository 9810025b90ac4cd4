/*
 * Contract for one outgoing mail: set a sender, add recipients, then call sendMail with a subject
 * and body to get a status string; getRecipients exposes the recipients collected so far.
 */
package com.jalderia.fabgui.sampling.service;

import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public interface MailSender {

	public void setSender(String addr) throws AddressException;

	public void addRecipient(String addr, boolean isDistibutionList)
	    throws AddressException;

	public String sendMail(String subject, String body)
	    throws MessagingException;

	public List<InternetAddress> getRecipients();
}
