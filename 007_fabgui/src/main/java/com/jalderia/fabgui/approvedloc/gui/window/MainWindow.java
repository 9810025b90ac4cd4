/*
 * Hosts the approved-locate screen. On the initial update event it looks up the approved-locate
 * service, wires a data manager to the GUI builder, installs the built panel and loads the first
 * data. Other update events only go through the superclass. Initialization runs under a private
 * lock and stops early if the plugin is missing or the user lacks the view right.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.service.ApprovedLocateDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

/**
 * The main window.
 */
public final class MainWindow extends UIWindow implements ApprovedLocateConstants {

    private static final Logger LOGGER = Logger.getLogger(MainWindow.class);

    /**
     * Lock that serializes event handling, so two updates cannot run initialization at the same
     * time.
     */
    private final Object syncObject = new Object();

    /** Builder for GUI components. */
    private final MainGUIBuilder panelBuilder = new MainGUIBuilder();

    /** Reference to UI Part. */
    private UIPlugInInterface pluginInterface = null;

    /** Manager for data. */
    private MainDataManager dataManager = null;

    /**
     * Create a new main window.
     *
     * @param theSelector selector to use for this main window.
     */
    public MainWindow(final Selector theSelector) {
        super(theSelector);
    }

    @Override
    public void updateData(final UIUpdateData theEvent) throws UIException {
        LOGGER.debug("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        // Fetched again on every event. A null plugin means nothing can be built yet, so the event
        // is dropped once the superclass has seen it.
        pluginInterface = getUIPlugIn();

        if (pluginInterface == null) {
            return;
        }

        synchronized (syncObject) {
            if (theEvent instanceof InitUpdateData) {
                handleInitEvent();
            }
        }
    }

    /**
     * Handle UI initialization event.
     * @throws UIException if UI or application initialization fails.
     */
    private void handleInitEvent() throws UIException {

        try {
            final ApprovedLocateDataInterface service = (ApprovedLocateDataInterface) pluginInterface.getServiceManager()
                                      .getLocalService(this, "APPROVEDLOC.Service.ApprovedLocate");

            // The data manager must exist before build, because the builder receives it and wires
            // its components to it.
            this.dataManager = new MainDataManager(service, this.panelBuilder);
            this.panelBuilder.build(this.pluginInterface, this.dataManager);

            // place the main panel into the window
            setWorkPlace(this.panelBuilder.getLayeredPane(), false);

            // The panel is placed before this rights check, so the warning appears in a window
            // that already holds the layout. Without the view right, the tables are never
            // initialized.
            if (!this.panelBuilder.hasUserRightView()) {
                setError("Warning", "fabgui.APPROVEDLOC.Label.0013");
                return;
            }

            this.dataManager.initTables();

            // initialize data
            this.dataManager.onLotIdChanged();
            this.dataManager.onTableSelection("", -1);

        } catch (UIException e) {
            // UI exceptions go on to the caller. Any other exception is only logged, which leaves
            // the window in whatever state it had reached.
            throw e;
        } catch (Exception e) {
            LOGGER.error(getClass().getName(), e);
        }
    }

}
