/*
 * Contract for sending an e-mail from one sender to a list of recipients. contentType is meant to
 * take one of the two MIME constants, plain text or HTML.
 */
package com.jalderia.fabgui.mail.api;

import com.jalderia.fabgui.exception.NoDataException;

import java.util.List;

public interface CommonMailService {

	static final String CONTENT_TYPE_TEXT_PLAIN = "text/plain";
	static final String CONTENT_TYPE_TEXT_HTML = "text/html";

	void sendEmail(String from, List<String> recipient, String subject, String message, String contentType)
			throws NoDataException;
}
