/*
 * Builds the dynamic branch window on the first initialisation event that arrives while the
 * plug-in is available. It fetches the local dynamic branch service and hands it, with the GUI
 * builder, to a MainDataManager. It then builds the layout and installs it as the work place. Two
 * view rights are checked before the data manager may load any data.
 */
package com.jalderia.fabgui.dynamicbranch.gui;

import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.dynamicbranch.service.DynamicBranchDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import org.apache.log4j.Logger;

/**
 * The dynamic branch window (DYNAMICBRANCH.Window.DynamicBranchMainWindow): search a lot, choose a
 * dynamic route of the user's department and branch the lot onto it.
 */
public final class DynamicBranchMainWindow extends UIWindow implements DynamicBranchConstants {

    private static final Logger LOGGER = Logger.getLogger(DynamicBranchMainWindow.class);

    /**
     * The builder also serves as the lock for updateData, so two initialisation events cannot both
     * build the window.
     */
    private final MainGUIBuilder builder = new MainGUIBuilder();

    private MainDataManager dataManager = null;

    public DynamicBranchMainWindow(final Selector theSelector) {
        super(theSelector);
    }

    @Override
    public void updateData(final UIUpdateData theEvent) throws UIException {
        LOGGER.debug("updateData(" + theEvent + ")");
        super.updateData(theEvent);
        UIPlugInInterface plugin = getUIPlugIn();
        if (plugin == null) {
            return;
        }
        synchronized (builder) {
            // dataManager is assigned before the rights checks. A later InitUpdateData therefore
            // skips this block even when a check failed, and the warning stays shown.
            if (theEvent instanceof InitUpdateData && dataManager == null) {
                DynamicBranchDataInterface service = (DynamicBranchDataInterface) plugin.getServiceManager()
                        .getLocalService(this, SERVICE_DYNAMICBRANCH);
                dataManager = new MainDataManager(service, builder);
                builder.build(plugin, dataManager);
                setWorkPlace(builder.getLayeredPane(), false);
                if (!builder.hasUserRightView()) {
                    setError("Warning", "fabgui.DYNAMICBRANCH.Label.0019");
                    return;
                }
                // The warning text gets the user's department and the enabled departments as its
                // two parameters.
                if (!builder.hasViewRight()) {
                    setError("Warning", LanguageManager2.getParamString("fabgui.DYNAMICBRANCH.Label.0020",
                            new Object[] { builder.getUserDepartment(), builder.getEnabledDepartments() }));
                    return;
                }
                dataManager.init();
            }
        }
    }
}
