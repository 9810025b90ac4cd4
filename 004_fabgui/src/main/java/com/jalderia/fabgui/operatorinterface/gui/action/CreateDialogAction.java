/*
 * Abstract action that stores an entity name and an arbitrary object at construction. On each
 * action event it passes both to the subclass's three-argument onAction.
 */
package com.jalderia.fabgui.operatorinterface.gui.action;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public abstract class CreateDialogAction extends UIAction {

	private static Logger log = Logger.getLogger(CreateDialogAction.class);

	// Attributes
	private String m_theEntity = "";
	private Object m_theObject = null;

	// Construction
	public CreateDialogAction(String theEntity, Object theObject) {
		m_theEntity = theEntity;
		m_theObject = theObject;
	}

	// ActionListener Interface
	protected void onAction(ActionEvent theData) throws UIException {
		log.debug("onAction(<Data>), Data=<"+theData+">");
		onAction(theData,m_theEntity,m_theObject);
	}

	/**
	 * Subclasses do the dialog work here; the entity and object are the constructor values,
	 * unchanged from one event to the next.
	 */
	protected abstract void onAction(ActionEvent theData, String theEntity, Object theObject) throws UIException;
}
