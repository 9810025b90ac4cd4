/*
 * When the action fires, it runs the command line given as the first constructor argument.
 * doAction first resolves environment placeholders in the command through the local configuration
 * service, then starts it as a separate process. Any failure prints the stack trace and shows a
 * modal error dialog naming the command.
 */
package com.jalderia.fabgui.apc.gui.action;

import com.jalderia.fabgui.apc.APCConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Action that executes a configured command line after resolving its environment variables.<br>
 *
 */
public class ExcecuteLinkAction extends UIPlugInAction implements APCConstants {

    /* Private Logging */
    private static final Logger log = Logger.getLogger(ExcecuteLinkAction.class);

    /* Command arguments */

    private String m_Type = "";

    private String m_EntityKey = "";

    private String m_link = "";

    public ExcecuteLinkAction(Selector theArguments) {
        m_link = theArguments.getArgument(0, "");
    }

    /**
     * Do the action. This method is called when the action occurs.
     *
     * @param theData ActionEvent.
     */

    protected void onAction(ActionEvent theData) throws UIException {
        log.debug("onAction(<Data>), Data=<" + theData + ">");
        doAction(getUIPlugIn(), m_Type);
    }

    private void doAction(UIPlugInInterface thePlugIn, String theType) throws UIException {
        if (thePlugIn != null)
        {
            try {
                CfgDataInterface theCFGService = (CfgDataInterface) getUIPlugIn().getServiceManager().getLocalService("GUI.Service.ConfigService");
                // The resolved text overwrites m_link, so a later invocation resolves the already
                // resolved string, not the configured one.
                m_link = theCFGService.getEnvironment(m_link);
                // exec(String, null, null) splits the command on whitespace and inherits this
                // process's environment and working directory. It returns without waiting for the
                // child process.
                Runtime.getRuntime().exec(m_link, null, null);

            }
            catch (Exception ex) {
               ex.printStackTrace();
               showErrorDialog("Could not execute: " + m_link);
            }

        }

    }

    private void showErrorDialog(String message) {
        // If the style has no error icon, an empty ImageIcon is passed to the dialog.
        Image img = StyleManager.getImage("GUI.Style.Icon.Msg.Error", null);
        ImageIcon theImage = new ImageIcon();
        if(img != null)
            theImage.setImage(img);
        String title = "Error";
        // With a null parent, the dialog is centred on the screen and blocks until the user closes
        // it.
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE, theImage);
    }
}
