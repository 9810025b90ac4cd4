/*
 * Submits an APC job for one entity. By default the job type is the first constructor argument,
 * and the entity is read from plug-in data under the key given as the second. setSubmitData can
 * replace both with a custom entity and type. isEnabled reports true only while the base allows it
 * and a non-empty entity is available. doAction builds a sequence of XML item elements, measures
 * the call with a PFMEventObject and hands the string to the local APC service.
 */
package com.jalderia.fabgui.apc.gui.action;

import com.jalderia.fabgui.apc.APCConstants;
import com.jalderia.fabgui.apc.service.APCDataInterface;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Action that submits an APC job for the selected entity.<br>
 *
 */
public class SubmitAPCJobAction extends UIPlugInAction implements APCConstants {

    /* Private Logging */
    private static final Logger log = Logger.getLogger(SubmitAPCJobAction.class);

    /* Command arguments */

    private String m_Type = "";

    /**
     * Key under which the plug-in data holds the selected entity.
     */
    private String m_EntityKey = "";

    /**
     * When non-empty, this overrides the entity from plug-in data in both isEnabled and doAction.
     */
    private String m_CustomEntity = "";

    public SubmitAPCJobAction(Selector theArguments) {
        m_Type = theArguments.getArgument(0, "");
        m_EntityKey = theArguments.getArgument(1, "");
    }

    /**
     * An empty entity goes back to reading from plug-in data. A null entity makes isEnabled return
     * false and makes doAction fall into the error dialog, because both call equals on it.
     */
    public void setSubmitData(String entity, String apcActionType) {
        m_CustomEntity = entity;
        m_Type = apcActionType;
    }

    public boolean isEnabled() {
        boolean theFlag = super.isEnabled();

        if (theFlag == false) {
            return false;
        }

        try {
            // A missing entry yields an empty entity, which disables the action unless a custom
            // entity is set; an entry holding a non-String throws and disables the action.
            String theEntity = m_CustomEntity.equals("") ? (String) getUIPlugIn().getData(m_EntityKey, "") : m_CustomEntity;

            if (theEntity.equals("") == false) {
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

                // The entry is read even when a custom entity is set, so an entry holding a
                // non-String still fails the cast.
                String theEntity = (String) thePlugIn.getData(m_EntityKey, "");

                if(!m_CustomEntity.equals(""))
                    theEntity = m_CustomEntity;

                StringBuffer theXMLBuffer = new StringBuffer();

                // The items are concatenated without an enclosing root element. User-supplied
                // values are escaped, while ORIGINATOR_ID and the NA placeholders are written as
                // they stand.
                theXMLBuffer.append("<item><name>apcActionType</name><value>" + escapeXml(theType) + "</value></item>");
                // For example, the entity "E<1" is written as "E&lt;1".
                theXMLBuffer.append("<item><name>equipmentId</name><value>" + escapeXml(theEntity) + "</value></item>");
                theXMLBuffer.append("<item><name>equipmentType</name><value>NA</value></item>");
                // The session ID carries the display value.
                theXMLBuffer.append("<item><name>sessionID</name><value>" + escapeXml(theDisplay) + "</value></item>");
                theXMLBuffer.append("<item><name>originatorID</name><value>" + ORIGINATOR_ID + "</value></item>");
                theXMLBuffer.append("<item><name>userID</name><value>" + escapeXml(theUser) + "</value></item>");
                theXMLBuffer.append("<item><name>userClass</name><value>NA</value></item>");

                PFMEventObject pfmOb = new PFMEventObject("APC", "SubmitAPCJobAction", theType);
                // Measurement starts before the service lookup, so it covers both the lookup and
                // the submission.
                pfmOb.startMeasure();
                pfmOb.setAddinfo("theEntity:" + theEntity);

                APCDataInterface theAPCService = (APCDataInterface) thePlugIn.getServiceManager().getLocalService(SERVICE_APC);
                theAPCService.submitAPCJob(theXMLBuffer.toString());
                try {
                    // This runs only when submitAPCJob returns normally. A measurement failure is
                    // only logged here, so no error dialog follows.
                    pfmOb.endMeasureUI(getUIPlugIn(), true);
                } catch (UIException e) {
                    log.error(e);
                }
            }
            catch (Exception ex) {
                // Submission failures are printed and shown to the user as an error dialog.
                ex.printStackTrace();
                // If the exception has no message, the dialog text ends in "null".
                JOptionPane.showMessageDialog(null, "Could not submit the APC job: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // Escapes XML markup characters in a value; null stays null.
    private static String escapeXml(String value) {
        if (value == null)
            return null;
        // "&" is replaced first so the ampersands of the inserted entities are not escaped again;
        // quotes are left as they are. For example, "a<b&c" becomes "a&lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
