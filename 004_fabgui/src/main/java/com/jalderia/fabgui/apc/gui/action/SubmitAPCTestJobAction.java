package com.jalderia.fabgui.apc.gui.action;

import com.jalderia.fabgui.apc.APCConstants;
import com.jalderia.fabgui.apc.service.APCDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Action that submits an APC test job for the selected entity.<br>
 *
 */
public class SubmitAPCTestJobAction extends UIPlugInAction implements APCConstants {
    private static final Logger log = Logger.getLogger(SubmitAPCTestJobAction.class);

    private String m_Type = "";
    private String m_EntityKey = "";
    /**
     * Set by setSubmitData but never read; the sender plays no part in the payload.
     */
    private String m_SenderKey = "";
    private String m_CustomEntity = "";

    public SubmitAPCTestJobAction(Selector theArguments) {
        m_Type = theArguments.getArgument(0, "");
        m_EntityKey = theArguments.getArgument(1, "");
    }

    /**
     * The argument order here is sender then entity, unlike SubmitAPCJobAction which takes entity
     * then type.
     */
    public void setSubmitData(String sender, String entity) {
        m_SenderKey = sender;
        m_CustomEntity = entity;
    }

    public boolean isEnabled() {
        boolean theFlag = super.isEnabled();

        if (theFlag == false) {
            return false;
        }

        try {
            // With a missing entry the default "" is returned, which counts as not selected unless a
            // custom entity is set; an entry holding a non-String throws and disables the action.
            String theEntity = (String) getUIPlugIn().getData(m_EntityKey, "");

            if (theEntity.equals("") == false || m_CustomEntity.equals("") == false) {
                return true;
            }
        } catch (Exception ex) {
            log.error("Error reading the entity.", ex);
        }
        return false;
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
                //**** Get system parameters

                String theDisplay = (String) thePlugIn.getData("GUI.Key.Display", "");

                String theUser = (String) thePlugIn.getData("GUI.Key.User", "");

                String theEntity = (String) thePlugIn.getData(m_EntityKey, "");

                // The custom entity replaces the selection whenever it is not empty.
                if(!m_CustomEntity.equals(""))
                    theEntity = m_CustomEntity;

                StringBuffer theXMLBuffer = new StringBuffer();

                // The test payload uses the field name "user" instead of "userID", has no
                // originatorID or userClass, and sets a fixed facility.
                theXMLBuffer.append("<item><name>apcActionType</name><value>" + escapeXml(theType) + "</value></item>");
                theXMLBuffer.append("<item><name>sessionID</name><value>" + escapeXml(theDisplay) + "</value></item>");
                theXMLBuffer.append("<item><name>user</name><value>" + escapeXml(theUser) + "</value></item>");
                theXMLBuffer.append("<item><name>equipmentId</name><value>" + escapeXml(theEntity) + "</value></item>");
                theXMLBuffer.append("<item><name>equipmentType</name><value>NA</value></item>");
                theXMLBuffer.append("<item><name>facility</name><value>Fab36</value></item>");

                APCDataInterface theAPCService = (APCDataInterface) thePlugIn.getServiceManager().getLocalService(SERVICE_APC);
                theAPCService.submitAPCJob(theXMLBuffer.toString());
            }
            catch (Exception ex) {
                // Errors are printed and shown to the user; no measurement is taken for test jobs.
                ex.printStackTrace();
                JOptionPane.showMessageDialog(null, "Could not submit the APC test job: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // Escapes XML markup characters in a value; null stays null.
    private static String escapeXml(String value) {
        if (value == null)
            return null;
        // '&' must be replaced first, or the ampersands added by the later replacements would be
        // escaped again.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
