package com.jalderia.fabgui.webgui.gui.util;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import org.apache.log4j.Logger;

// ---------------------------------------------------------------------------
// FakedAppletStub
// ---------------------------------------------------------------------------

public class FakedAppletStub implements AppletStub, UIConstants {
	private static final Logger log = Logger.getLogger(FakedAppletStub.class);

	/** The code of the applet */
	private String m_theCode = "";

	/** The core plug in */
	private UIPlugInInterface m_thePlugIn = null;

	/** The constructor */
	public FakedAppletStub(String theCode, UIPlugInInterface thePlugIn) {
		m_theCode = theCode;
		m_thePlugIn = thePlugIn;
	}

	/** Called when this applet is resized */
	public void appletResize(int theWidth, int theHeight) {
		log.debug("appletResize(" + theWidth + "," + theHeight + ")");
	}

	/** Get the handle to the applet context */
	public AppletContext getAppletContext() {
		log.debug("getAppletContext()");

		// No applet context is provided, so the applet must not rely on one.
		return null;
	}

	/** Get the applet codebase */
	public URL getCodeBase() {
		log.debug("getCodeBase()");

		URL theURL = null;

		// Any failure, such as a missing key or a malformed URL, makes the code base null instead
		// of throwing.
		try {
			// get the code base
			String theCodeBase = (String) m_thePlugIn.getData("GUI.Init.CodeBase");

			// create the url
			theURL = new URL(theCodeBase);
		} catch (Exception ex) {}

		return theURL;
	}

	/** Get the applet document */
	public URL getDocumentBase() {
		log.debug("getDocumentBase()");

		return null;
	}

	/** Get the applet parameter */
	public String getParameter(String theName) {
		String theReturn = null;

		try {
			log.debug("getParameter(" + theName + ")");

			// get the parameter
			String theKey = "GUI.Param.Applet." + m_theCode + "." + theName;

			// "$name" makes this loop read the key "name" next; "$$x" ends it with the value "$x".
			// References that lead back to an earlier key never end the loop.
			while (true) {
				String theValue = (String) m_thePlugIn.getData(theKey);

				log.debug("getParameter(" + theKey + "," + theValue + ")");

				// the property does not exists, return null
				if (theValue == null) {
					theReturn = null;
					break;
				}

				// an escaped dollar sign, stop here
				if (theValue.startsWith("$$")) {
					theReturn = theValue.substring(1);
					break;
				}

				// the property is a reference to something else
				if (theValue.startsWith("$")) {
					theKey = theValue.substring(1);

					// loop again with the referenced key
					continue;
				}

				// return the value
				theReturn = theValue;
				break;
			}
		} catch (Exception ex) {
			// Any failure during the lookup, such as a value that is not a String, is reported as
			// a missing parameter.
			theReturn = null;
		}

		return theReturn;
	}

	/** Get the indication that this applet is active */
	public boolean isActive() {
		log.debug("isActive()");

		return true;
	}
}
