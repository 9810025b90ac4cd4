package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.io.Serializable;

public interface CfgCallbackInterface extends Serializable, UIConstants {
    /** Retrive the value of the group field.
        @param thePlugIn The UIPlugIn
        @param theSelector The Selector
        @return String to be set as group-name of this sertting
     */
    public String getGroupValue(UIPlugInInterface thePlugIn, Selector theSelector) throws UIException;
}
