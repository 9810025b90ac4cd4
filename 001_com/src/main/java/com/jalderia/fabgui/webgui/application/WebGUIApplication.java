/*
 * Runs the production GUI as a standalone window: the constructor parses command-line arguments
 * into a parameter table, shows an optional splash, installs a security manager unless told not
 * to, and builds a UIDialogAdapter as the content pane. If building fails, showFatalError resizes
 * and centres the window and shows a MessagePanel with an error code instead. The window is made
 * visible before the splash is disposed. dispose, which both destroy and the close listener reach,
 * closes the window and calls done on the adapter when one exists.
 */
package com.jalderia.fabgui.webgui.application;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.exception.NotPermittedException;
import com.jalderia.fabgui.webgui.exception.OutOfVersionException;
import com.jalderia.fabgui.webgui.exception.ServiceVersionException;
import com.jalderia.fabgui.webgui.gui.dialog.SplashScreen;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.plugin.UIDialogAdapter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RMISecurityManager;
import java.util.Hashtable;

import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Web GUI Application.
 */
@SuppressWarnings("serial")
public class WebGUIApplication extends UIDialog implements UIConstants {
    private static final Logger log =
        Logger.getLogger(WebGUIApplication.class);
    /**
     * Null until the adapter is built and again after dispose, so done is only called on a live
     * adapter.
     */
    private UIDialogAdapter m_theMainPanel = null;
    private SplashScreen m_theSplashScreen = null;

    /**
     * Constructor.
     */
    public WebGUIApplication(String[] theArguments) {
        // Link code from JarSigners.
        JarSignersHardLinker.go();

        // Set Defaults.
        setSize(100, 30);
        // Starting size and position; a build failure replaces them in showFatalError.
        setLocation(100, -35);
        setResizable(true);

        // Set Icon image.
        setIconImage(StyleManager.getImage("GUI.Style.Icon.WebGUI", null));

        // Register for close.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The listener calls the overridden dispose below, so the adapter gets done before
        // System.exit(0).
        addWindowListener(new WindowAdapter () {
            public void windowClosing (WindowEvent evt) {
                dispose();
                super.windowClosing(evt);
                System.exit(0);
            }
        });

        // Parse all parameters.
        // -ParamName ParamValue  or  -ParamName=ParamValue
        Hashtable theCmdParams = new Hashtable();
        try {
            int theArgCount = theArguments.length;
            // Same argument grammar as TestApplication: one slot for -Key=Value, two for -Key
            // Value, and names without GUI.Param. or GUI.Init. get the GUI.Param. prefix. Example:
            // {"-Title", "Main", "-Security=N"} yields GUI.Param.Title=Main and
            // GUI.Param.Security=N.
            for (int theIndex = 0; theIndex < theArgCount;) {
                String theKey = theArguments[theIndex++];
                String theValue = "";
                // Basic checks.
                if (theKey.startsWith("-")) theKey = theKey.substring(1);
                int thePos = theKey.indexOf("=");
                if (thePos == -1) {
                    // ParamName ParamValue
                    theValue = theArguments[theIndex++];
                } else {
                    // ParamName=ParamValue
                    theValue = theKey.substring(thePos + 1);
                    theKey = theKey.substring(0, thePos);
                }
                if (!theKey.startsWith("GUI.Param.") &&
                    !theKey.startsWith("GUI.Init.")) {
                    // This is generic param.
                    theKey = "GUI.Param." + theKey;
                }
                log.info("Set [" + theKey + "] to [" + theValue + "]");
                theCmdParams.put(theKey, theValue);
            }

            // Show splash screen.
            String theSplashURL = (String) theCmdParams.get("GUI.Param.SplashImage");
            // The splash URL comes from the arguments just parsed, so it can show before the
            // security manager and adapter are set up; a malformed URL leaves it null.
            if (theSplashURL != null && !theSplashURL.equals("")) {
                try {
                    m_theSplashScreen = new SplashScreen(new URL(theSplashURL), true);
                    m_theSplashScreen.setVisible(true);
                } catch (MalformedURLException npurl) {
                    // Do nothing or write out.
                }
            }

            // Check Security parameter.
            // The default is set to true.
            boolean doSecurity = true;
            Object theSecurity = (String) theCmdParams.get("GUI.Param.Security");
            // Only the exact value "N" turns the manager off; lowercase "n" or any other value
            // keeps it on.
            if (theSecurity != null &&
                theSecurity.toString().equals("N")) {
                doSecurity = false;
            }
            if (doSecurity) {
                // Set security manager.
                System.setSecurityManager(new RMISecurityManager());
                log.debug("SecurityManager set.");
            }

            // Set look&feel of UI.
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception ex) {
                // Ignore this errors.
                log.debug("Error setting look&feel.", ex);
            }

            // Initialize main part.
            try {
                // The adapter gets this dialog and the full table; version failures map to code
                // 0001, a permission failure to 0002, and any other exception reaches the outer
                // catch with code 0003.
                m_theMainPanel = new UIDialogAdapter(this, theCmdParams);
                getContentPane().add(m_theMainPanel);
            } catch (OutOfVersionException npex) {
                log.error("Create out-of-version component");
                showFatalError("fabgui.GUI.Error.0001");
            } catch (ServiceVersionException npex) {
                log.error("Create out-of-version component");
                showFatalError("fabgui.GUI.Error.0001");
            } catch (NotPermittedException npex) {
                log.error("Create no-permission component");
                showFatalError("fabgui.GUI.Error.0002");
            }
        } catch (Exception ex) {
            log.error("Exception: " + ex);
            showFatalError("fabgui.GUI.Error.0003");
        }
        // Runs in every outcome and before the splash is disposed below, so the window is already
        // on screen when the splash goes away.
        setVisible(true);

        // Dispose splash screen.
        if (m_theSplashScreen != null) {
            m_theSplashScreen.dispose();
        }
    }

    /**
     * Destroy method.
     */
    public void destroy() throws UIException {
        dispose();
    }

    /**
     * Dispose current dialog.
     */
    public void dispose() {
        // Dispose main panel.
        super.dispose();
        // super.dispose runs first, then done; the field is cleared afterwards so a repeated
        // dispose does not call done again.
        if (m_theMainPanel != null) {
            m_theMainPanel.done();
        }
        m_theMainPanel = null;
        System.gc();
    }

    /**
     * Show fatal errors.
     */
    private void showFatalError(String theText) {
        // Show fatal error screen.
        setSize(400, 300);

        // Try to center screen.
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension theScreen = tk.getScreenSize();
        // Centres a 400x300 window: on a 1280x1024 screen x = (1280-400)/2 = 440 and y =
        // (1024-300)/2 = 362.
        int theXPos = ((int) theScreen.getWidth() - 400) / 2;
        int theYPos = ((int) theScreen.getHeight() - 300) / 2;
        setLocation(theXPos, theYPos);

        setResizable(false);
        // Added to the content pane as it stands; the constructor makes the window visible
        // afterwards.
        getContentPane().add(new MessagePanel("Error", theText));
    }

    /**
     * Main loader method.
     */
    public static void main(String[] args) {
        new WebGUIApplication(args);
    }
}
