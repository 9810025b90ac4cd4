package com.jalderia.fabgui.operatorinterface.gui.window;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.gui.action.CleanEntityCacheAction;
import com.jalderia.fabgui.operatorinterface.gui.style.BoldLabel;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.EventUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * <code>EntityWindow</code> contains a <code>BoldLabel</code> with the name of the
 * active tool (TOOL.Key.Entity and GUI.Key.Display from UIPlugIn will be requested).
 * The label shows the equipment model as tooltip and the connection state as icon.
 *
 * @see com.jalderia.fabgui.operatorinterface.gui.style.BoldLabel BoldLabel
 * @see Selector Selector
 * @see com.jalderia.fabgui.operatorinterface.gui.action.CleanEntityCacheAction CleanEntityCacheAction
 */
public class EntityWindow extends UIWindow implements OIConstants  {

    /**
     * Log4J Logger object.
     */
    private static Logger log = Logger.getLogger(EntityWindow.class);

    /**
     * Object to synchronize updateData method.
     */
    private Object m_theSyncObject = null;

    /**
     * The entity currently displayed.
     */
    private String m_theEntity = "";

    /**
     * Label showing the entity name.
     */
    private BoldLabel m_theLabel = null;

    /**
     * Constructor of the <code>EntityWindow</code> class.
     *
     * @param theSelector an <code>Selector</code> value
     */
    public EntityWindow(Selector theSelector) {

        super(theSelector);

        // Construction errors are printed rather than rethrown, so the window is still created. In
        // that case the lock object may be null, and updateData would fail when it synchronizes on
        // it.
        try {

            m_theSyncObject = new Object();

            m_theLabel = new BoldLabel(LanguageManager2.getString("fabgui.EntityWindow.Label.0001"));
            setWorkPlace(m_theLabel,false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * This method is called for each update event.
     * On <code>DoneUpdateData</code>, <code>DisconnectUpdateData</code> and
     * <code>LogoutUpdateData</code> the entity is reset and all events of this
     * window are removed. <code>HiddenUpdateData</code> is ignored.
     * The label is refreshed on <code>EventUpdateData</code>, <code>UnlockUpdateData</code>
     * and <code>ResetUpdateData</code>, or when the entity changed.
     *
     * @param theEvent a <code>UIUpdateData</code> value
     * @exception UIException if an error occurs
     * @see EIDataInterface EIDataInterface
     * @see CleanEntityCacheAction CleanEntityCacheAction
     * @see EntityEntry EntityEntry
     * @see com.jalderia.fabgui.webgui.gui.update.DoneUpdateData DoneUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData DisconnectUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData LogoutUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData HiddenUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.EventUpdateData EventUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.ResetUpdateData ResetUpdateData
     * @see com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData UnlockUpdateData
     */
    protected void updateData(UIUpdateData theEvent) throws UIException {

        log.debug("updateData(" + theEvent + ")");

        super.updateData(theEvent);

        boolean doUpdate = false;

        final UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn==null) {
            return;
        }

        UIEventInterface theEventManager = thePlugIn.getEventManager();

        synchronized (m_theSyncObject) {

            if ((theEvent instanceof DoneUpdateData)||(theEvent instanceof DisconnectUpdateData)||
                    (theEvent instanceof LogoutUpdateData)) {
                // Resetting to "" makes the next non-empty entity count as a change, so its events
                // are registered again.
                m_theEntity = "";
                theEventManager.removeEvent(this);
                return;
            }

            if (theEvent instanceof HiddenUpdateData) {
                return;
            }

            // These events force a refresh of the model and the icon even when the entity has not
            // changed.
            if ((theEvent instanceof EventUpdateData)||(theEvent instanceof UnlockUpdateData)||
                    (theEvent instanceof ResetUpdateData)) {
                doUpdate = true;
            }

            String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity","");
            String theDisplay = (String)thePlugIn.getData("GUI.Key.Display","");

            log.info("Entity=<"+theEntity+">");
            log.info("Display=<"+theDisplay+">");

            // With no entity set, the method returns before any event is registered and
            // m_theEntity is kept as it was, so the previous name stays on the label.
            if (theEntity.equals("")) {
                return;
            }

            // Entity changed
            if (!m_theEntity.equals(theEntity)) {
                // Events are re-registered only when the entity changes. The STATE_CHANGED event
                // is bound to the new entity name, and the old entity's event is removed first.
                theEventManager.removeEvent(this);
                theEventManager.setEvent(this,theEntity,"ENTITY","STATE_CHANGED",new CleanEntityCacheAction(thePlugIn));
                m_theEntity = theEntity;
                m_theLabel.setText(theEntity);
                // The icon is cleared until the connection state of the new entity has been read
                // below.
                m_theLabel.setIcon(null);
                doUpdate = true;
            }

            if (doUpdate) {

                EIDataInterface theDataInterface = (EIDataInterface)thePlugIn.
                        getServiceManager().getLocalService(this,"OI.Service.Equipment");
                final EntityEntry theEntry = theDataInterface.getEntity(theEntity,theDisplay);

                String theEqpModel = theEntry.getEqpModel();
                // For the "MANUALDC" model, " [MDC]" is appended to the name. The plain name is
                // set only when the entity changes, so the suffix persists across later refreshes
                // of the same entity.
                if (theEqpModel.equals("MANUALDC")) {
                    m_theLabel.setText(m_theEntity + " [MDC]");
                }
                // An empty model is shown as "N/A", for example "Model:  N/A".
                m_theLabel.setToolTipText("Model:  " + (theEqpModel.equals("")?"N/A":theEqpModel));

                // Connection state: 0 = unknown, 2 = disconnected, otherwise connected
                int theConnState = theEntry.getConnectionState();
                // A failure to load an icon is only logged. The label keeps its text and tooltip,
                // and cleanError still runs.
                try {
                    m_theLabel.setIcon(
                            (theConnState==0) ? new ImageIcon(StyleManager.getImage("OI.Style.Icon.Unknown",null)):
                                    (theConnState==2) ? new ImageIcon(StyleManager.getImage("OI.Style.Icon.Disconnect",null)):
                                            new ImageIcon(StyleManager.getImage("OI.Style.Icon.Connect",null))
                    );
                }
                catch(Exception e) {
                    log.warn(e);
                }
                cleanError();
            }
        }

        log.info("updateDataEnd(" + theEvent + ")");
    }

}
