/*
 * Describes a serializable UI update for a shipping view: the module to show, the lot IDs
 * involved, module options and an optional go-back action.
 */
package com.jalderia.fabgui.events;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.io.Serializable;
import java.util.List;

public interface IShippingControlUpdate extends UIUpdateData, Serializable {
    List<String> getLotList();

    Module getModule();

    Object getModuleOptions();

    boolean isGoBackEnabled();

    UIAction getGoBackAction();

    String getGoBackText();

    enum Module {
        OverView, LotDetails
    }

}
