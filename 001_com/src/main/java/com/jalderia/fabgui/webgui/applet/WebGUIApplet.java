/*
 * Hosts the GUI as a Swing applet: init reads a fixed set of applet parameters, plus the names
 * listed in GUI.System.Params, into one table. It shows an optional splash image and builds a
 * UIDialogAdapter from that table as the content pane. Any failure while building adds a
 * MessagePanel with an error code instead, and the splash is disposed in every outcome. destroy
 * calls done on the adapter, then polls isUIThread until no live UIUpdateThread remains before
 * releasing the panel; start and stop only log and defer to JApplet.
 */
package com.jalderia.fabgui.webgui.applet;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.exception.NotPermittedException;
import com.jalderia.fabgui.webgui.exception.OutOfVersionException;
import com.jalderia.fabgui.webgui.exception.ServiceVersionException;
import com.jalderia.fabgui.webgui.gui.dialog.SplashScreen;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIDialogAdapter;
import com.jalderia.fabgui.webgui.plugin.UIUpdateThread;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Applet from GUI.
 */
@SuppressWarnings("serial")
public class WebGUIApplet extends JApplet implements UIConstants {
    private static final Logger log = Logger.getLogger(WebGUIApplet.class);
    /**
     * Set only when the adapter constructor succeeds; destroy uses null to skip the shutdown
     * steps.
     */
    private UIDialogAdapter m_theMainPanel = null;
    /**
     * Stays null when no splash parameter is given or its URL is malformed, so the final dispose
     * in init is skipped.
     */
    private SplashScreen m_theSplashScreen = null;

    /**
     * Init method.
     */
    public void init() {
        super.init();

        // Parse the init parameters.
        Hashtable theCmdParams = new Hashtable();
        try {
            // Each of these keys is always put into the table, with an empty string when the page
            // omits it, so later lookups of them never return null.
            String[] theFixParams = {"ARCHIVE",
                "GUI.Init.UIRegistry",
                "GUI.Init.EventRegistry",
                "GUI.Init.EventHostList",
                "GUI.Init.UIInterval",
                "GUI.Init.Zone",
                "GUI.Init.CodeBase"
                                    };
            for (int i = 0; i < theFixParams.length; i++) {
                String theKey = theFixParams[i];
                String theValue = getParameter(theKey);
                if (theValue == null) theValue = "";
                theCmdParams.put(theKey, theValue);
                log.debug("Set key [" + theKey + "] to [" + theValue + "]");
            }
            // Holds a comma-separated list of further parameter names; if the page omits it, the
            // tokenizer below gets null and throws, which the outer catch turns into error 0003.
            String theSysParams = getParameter("GUI.System.Params");

            // Get all parameters.
            StringTokenizer theST = new StringTokenizer(theSysParams, ",");
            while (theST.hasMoreTokens()) {
                String theKey = theST.nextToken();
                // Names get the GUI.Param. prefix before lookup, so "SplashImage,GUI.Param.Title"
                // reads GUI.Param.SplashImage and GUI.Param.Title from the page.
                if (!theKey.startsWith("GUI.Param.")) theKey = "GUI.Param." + theKey;

                String theValue = getParameter(theKey);
                if (theValue == null) theValue = "";
                theCmdParams.put(theKey, theValue);
                log.debug("Set key [" + theKey + "] to [" + theValue + "]");
            }

            // Show splash screen.
            String theSplashURL = (String) theCmdParams.get("GUI.Param.SplashImage");
            // Only a non-empty value can show a splash; a malformed URL is swallowed and init goes
            // on without one.
            if (theSplashURL != null && !theSplashURL.equals("")) {
                try {
                    m_theSplashScreen = new SplashScreen(new URL(theSplashURL), true);
                    m_theSplashScreen.setVisible(true);
                } catch (MalformedURLException npurl) {
                    // Do nothing or write out.
                }
            }

            log.debug("init()");

            // Set look&feel of UI.
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception ex) {
                log.warn("Error setting look&feel.", ex);
            }

            // Initialize main part.
            try {
                // The adapter receives the applet itself and the whole parameter table; each
                // version or permission exception maps to its own error code, while any other
                // exception falls through to the outer catch and code 0003.
                m_theMainPanel = new UIDialogAdapter(this, theCmdParams);
                getContentPane().add(m_theMainPanel);
            } catch (OutOfVersionException npex) {
                log.error("Create out-of-version component");
                showFatalError("fabgui.GUI.Error.0001");
            } catch (ServiceVersionException npex) {
                log.error("Create out-of-version component");
                showFatalError("fabgui.GUI.Error.0001");
            } catch (NotPermittedException npex) {
                log.error("Create no permission component");
                showFatalError("fabgui.GUI.Error.0002");
            }
        } catch (Exception ex) {
            log.error("Exception: " + ex);
            showFatalError("fabgui.GUI.Error.0003");
        }

        // Dispose splash screen.
        if (m_theSplashScreen != null) {
            // Outside the try, so the splash closes whether the panel was built or an error panel
            // was shown.
            m_theSplashScreen.dispose();
        }
    }

    private void showFatalError(String theText) {
        // Adds the panel to whatever is already in the content pane; the text is a code string
        // such as fabgui.GUI.Error.0001, passed through unchanged.
        getContentPane().add(new MessagePanel("Error", theText));
    }

    /**
     * Destroy method.
     */
    public void destroy() {
        log.debug("destroy()");

        // Destroy UI.
        if (m_theMainPanel != null) {
            // done is called first so the update threads can finish; the loop then checks every
            // 100 ms and moves on only once isUIThread reports none alive.
            m_theMainPanel.done();
            // Wait for UI threads.
            while (isUIThread()) {
                log.debug("Wait 100ms for update threads.");
                try {
                    // Give current thread some update time.
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
            }
            m_theMainPanel = null;
        }
        super.destroy();
        System.gc();
    }

    /**
     * Start method.
     */
    public void start() {
        log.debug("start");
        super.start();
    }

    /**
     * Stop method.
     */
    public void stop() {
        log.debug("stop()");
        super.stop();
    }

    /**
     * Check if threads are running.
     */
    public boolean isUIThread() {
        // Get number of threads.
        int theCount = Thread.activeCount();
        // activeCount is only an estimate for the current thread group; enumerate may fill fewer
        // slots, leaving nulls that fail the instanceof test and are skipped.
        Thread[] theThreads = new Thread[theCount];
        Thread.enumerate(theThreads);
        boolean theUIThreadFlag = false;
        for (int i = 0; i < theCount; i++) {
            Thread theThread = theThreads[i];
            if (theThread instanceof UIUpdateThread) {
                log.debug("Update thread: [" + theThread + "]");
                // A thread that has already finished is logged but does not set the flag.
                if (theThread.isAlive()) theUIThreadFlag = true;
            }
        }
        return theUIThreadFlag;
    }
}
