/*
 * Callback interface that receives, in a GenericEvent, the list of table column names to show.
 */
package com.jalderia.fabgui.xfactor.client.config;

import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.util.EventListener;
import java.util.List;

public interface TableConfigListener extends EventListener {
    public void setVisibleTableColumns(GenericEvent<List<String>> event);
}
