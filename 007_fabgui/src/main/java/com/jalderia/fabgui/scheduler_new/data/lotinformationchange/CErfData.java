/*
 * Serializable value of an ERF attached to a lot: the id, name and author are set once by the
 * constructor and only read afterwards, since there are no setters.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;

/**
 * An engineering request form (ERF) that is attached to a lot.
 */
public class CErfData implements Serializable {

	private static final long serialVersionUID = -2203874412509381626L;

	private String erfId;
	private String name;
	private String author;

	public CErfData(String erfId, String name, String author) {
		this.erfId = erfId;
		this.name = name;
		this.author = author;
	}

	public final String getErfId() {
		return erfId;
	}

	public final String getName() {
		return name;
	}

	public final String getAuthor() {
		return author;
	}
}
