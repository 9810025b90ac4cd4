/*
 * Update event that reports whether it is forwarded and whether it is hidden-forwarded.
 */
package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.UIConstants;

public interface UIUpdateData extends UIConstants {
    public boolean isForwarded();
    public boolean isHiddenForwarded();
}
