/*
 * Runs the GUI as a standalone test window: the constructor parses command-line arguments into a
 * parameter table, then applies the optional security manager, log level, title and style
 * configurations from it. It then adds whatever createGUI returns and shows the window. Any
 * exception during setup replaces the GUI with a MessagePanel holding the exception text, and the
 * window is made visible either way. Subclasses can override createGUI to build their own
 * component from the same table; closing the window disposes it and exits the JVM.
 */
package com.jalderia.fabgui.webgui.application;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.config.FileConfigHandler;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.rmi.RMISecurityManager;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Test WebGUI Application.
 */
@SuppressWarnings("serial")
public class TestApplication extends UIDialog implements UIConstants {
    private static final Logger log =
        Logger.getLogger(TestApplication.class);

    /**
     * Constructor.
     */
    public TestApplication(String[] theArguments) {
        // Set Defaults.
        setSize(640, 480);
        setLocation(100, 100);
        setResizable(true);

        // Set Icon image.
        URL theURL = new Utilities().getClass().getResource("/com/jalderia/fabgui/webgui/gui/webgui.gif");
        setIconImage(Toolkit.getDefaultToolkit().getImage(theURL));

        // Register for close.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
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
            // The index advances inside the body: one slot for a key=value argument, two for a key
            // followed by its value. Example: {"-Title", "Demo", "-LogLevel=DEBUG"} gives
            // GUI.Param.Title=Demo and GUI.Param.LogLevel=DEBUG. A final key with no value reads
            // past the array, and the outer catch shows that exception.
            for (int theIndex = 0; theIndex < theArgCount;) {
                String theKey = theArguments[theIndex++];
                String theValue = "";
                // Basic checks.
                if (theKey.startsWith("-")) theKey = theKey.substring(1);
                // Splits at the first '=', so the value may itself contain '='; only one leading
                // '-' is removed.
                int thePos = theKey.indexOf("=");
                if (thePos == -1) {
                    // ParamName ParamValue
                    theValue = theArguments[theIndex++];
                } else {
                    // ParamName=ParamValue
                    theValue = theKey.substring(thePos + 1);
                    theKey = theKey.substring(0, thePos);
                }
                // Keys already carrying GUI.Param. or GUI.Init. keep their name, so
                // GUI.Init.Zone=A stays GUI.Init.Zone.
                if (!theKey.startsWith("GUI.Param.") &&
                    !theKey.startsWith("GUI.Init.")) {
                    // This is generic param.
                    theKey = "GUI.Param." + theKey;
                }
                log.info("Set [" + theKey + "] to [" + theValue + "]");
                theCmdParams.put(theKey, theValue);
            }

            // Check Security parameter.
            boolean doSecurity = false;
            Object theSecurity = (String) theCmdParams.get("GUI.Param.Security");
            // Only the exact value "Y" installs the manager here; it is off by default, the
            // reverse of WebGUIApplication.
            if (theSecurity != null &&
                theSecurity.toString().equals("Y")) {
                doSecurity = true;
            }
            if (doSecurity) {
                // Set security manager.
                System.setSecurityManager(new RMISecurityManager());
                log.error("SecurityManager set.");
            }

            // Set look&feel of UI.
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception ex) {
                // Ignore this errors.
                log.error("Error setting look&feel.", ex);
            }

            // Check logging parameters.
            String theLogLevel = (String) theCmdParams.get("GUI.Param.LogLevel");
            if (theLogLevel == null) theLogLevel = "5";
            // toLevel matches level names such as DEBUG; the default "5" is not one, so it falls
            // back to INFO. The level is set on the logger named after the package of UIConstants,
            // which log4j applies to the loggers below it.
            Level level = Level.toLevel(theLogLevel, Level.INFO);
            Logger.getLogger(UIConstants.class.getPackage().getName()).setLevel(level);

            // Set window title.
            String theTitle = (String) theCmdParams.get("GUI.Param.Title");
            if (theTitle == null) theTitle = "WebGUI Test Application";
            setTitle(theTitle);

            // Create all styles.
            String theStyle = (String) theCmdParams.get("GUI.Param.Style");
            if (theStyle == null) theStyle = "";
            // Each comma-separated entry becomes a FileConfigHandler numbered by its position and
            // named Cfg0, Cfg1 and so on, registered with the shared ConfigManager before
            // createGUI runs.
            Tokenizer theStyles = new Tokenizer(theStyle, ",");
            for (int i = 0; i < theStyles.getCount(); i++) {
                // Create and add config style.
                FileConfigHandler theCfgHandler = new FileConfigHandler(i, "Cfg" + i,
                                                                        theStyles.getToken(i));
                ConfigManager.getInstance().addConfigHandler(theCfgHandler);
            }

            // Create the GUI.
            getContentPane().add(createGUI(theCmdParams));
        } catch (Exception ex) {
            // Errors from parsing, style setup or createGUI all end here, so the window still
            // opens, showing the exception text.
            getContentPane().add(new MessagePanel("Error", "Error",
                                                  ex.toString()));
        }
        setVisible(true);
    }

    /**
     * Default method for creating GUI.
     */
    protected JComponent createGUI(Hashtable theCmdParams) {
        // Default component; the code string is passed to MessagePanel unchanged.
        return new MessagePanel("Info", "fabgui.GUI.Panel.0001");
    }

    /**
     * Main method.
     */
    public static void main(String[] theArgs) {
        new TestApplication(theArgs);
    }
}
