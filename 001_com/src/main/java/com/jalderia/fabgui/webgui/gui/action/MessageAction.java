/*
 * Shows a timestamped message dialog for a service, using either the configured type, title and
 * message or values carried in an event. At most one dialog per action instance is kept. Each
 * request first disposes the previous one under a private lock, and a request with all three texts
 * empty only closes it. The new dialog is shown and waited on after the lock is released, so
 * another call can dispose it while the first is still waiting.
 */
package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.dialog.Dialog;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

public class MessageAction extends UIAction {

	private final static Logger log = Logger.getLogger(MessageAction.class);

	private String m_theService = "";
	private String m_theType = "";
	private String m_theTitle = "";
	private String m_theMessage = "";
	/**
	 * Lock guarding m_theDialog. Every constructor creates it, since showMessage synchronizes on
	 * it.
	 */
	private Object m_theSyncDialog = null;
	private Dialog m_theDialog = null;

	public MessageAction(UIPlugInInterface thePlugIn) {
		this(thePlugIn, "", "", "", "");
	}

	public MessageAction(Selector theArguments) {
		super();
		m_theService = theArguments.getArgument(0, "");
		// The type defaults to Info when built from arguments, but to an empty string through the
		// plug-in-only constructor.
		m_theType = theArguments.getArgument(1, "Info");
		m_theTitle = theArguments.getArgument(2, "");
		m_theMessage = theArguments.getArgument(3, "");
		m_theSyncDialog = new Object();
	}

	public MessageAction(UIPlugInInterface thePlugIn, String theService, String theType, String theTitle,
			String theMessage) {
		super(thePlugIn);
		m_theService = theService;
		m_theType = theType;
		m_theTitle = theTitle;
		m_theMessage = theMessage;
		m_theSyncDialog = new Object();
	}

	@Override
	public boolean isSingleAction() {
		return (false);
	}

	@Override
	protected void onEvent(EventEvent theData) throws UIException {
		log.debug("onEvent(<Data>)");
		log.debug("Data=<" + theData + ">");

		if (theData.getEvtType() != EVENT_RECEIVED)
			return;
		// Each event field replaces the configured value only when the event carries it.
		String theService = theData.getEvtData("Service", m_theService);
		String theType = theData.getEvtData("Type", m_theType);
		String theTitle = theData.getEvtData("Title", m_theTitle);
		String theMessage = theData.getEvtData("Message", m_theMessage);
		doAction(getUIPlugIn(), theService, theType, theTitle, theMessage);
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException {
		log.debug("onAction(<Data>)");
		log.debug("Data=<" + theData + ">");

		doAction(getUIPlugIn(), m_theService, m_theType, m_theTitle, m_theMessage);
	}

	private void doAction(UIPlugInInterface thePlugIn, String theService, String theType, String theTitle,
			String theMessage) throws UIException {
		if (thePlugIn != null) {
			// A message is shown when the service manager knows the service, or when the service
			// is empty or All. The plug-in must also be a JComponent to parent the dialog.
			if ((thePlugIn.getServiceManager().isService(theService) || theService.equals("")
					|| theService.equals("All"))
					&& (thePlugIn instanceof JComponent)) {
				showMessage((JComponent) thePlugIn, theType, theTitle, theMessage);
			}
		}
	}

	protected void showMessage(JComponent theParent, String theType, String theTitle, String theMessage)
			throws UIException {
		/*
		 * Save and close existing dialog instances
		 */
		synchronized (m_theSyncDialog) {
			/*
			 * Close the dialog from before
			 */
			if (m_theDialog != null) {
				m_theDialog.dispose();
				m_theDialog = null;
			}
		}
		/*
		 * Check for empty values
		 */
		if (theType.equals("") && theTitle.equals("") && theMessage.equals("")) {
			// Reached when type, title and message are all empty, so such a request only closes
			// the earlier dialog.
			return;
		}
		Dialog theDialog = null;
		synchronized (m_theSyncDialog) {
			// The title is the localized text for fabgui.GUI.Dialog.0001, followed by the current
			// time formatted with fabgui.GUI.DateTimeFormat.
			String theDateTime = LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", System.currentTimeMillis());
			theDialog = Dialog.createMessageDialog(theParent,
					LanguageManager2.getString("fabgui.GUI.Dialog.0001") + " - " + theDateTime, theType, theTitle,
					theMessage, new String[] { "fabgui.GUI.Dialog.0002" });
			// Stored before showing, so a later call can dispose this dialog.
			m_theDialog = theDialog;
		}
		// Called outside the lock so a concurrent showMessage can take the lock and dispose this
		// dialog while it waits. The key passed matches the dialog's single button.
		theDialog.showAndWait("fabgui.GUI.Dialog.0002");

	}
}
