/*
 * Describes a serializable UI update for a scheduler view: the module to show, the lot type and
 * lot IDs it covers, module options and an optional go-back action.
 */
package com.jalderia.fabgui.events;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.io.Serializable;
import java.util.List;

public interface ISchedulerControlUpdate extends UIUpdateData, Serializable {
    enum Module {
        LotInformationChange, ReQueue, LotHistory
    }

    enum ELotType {
        NonPreSTB, PreSTB, BankIn, WIP
    }

    ELotType getLotType();

    List<String> getLotList();

    Module getModule();

    /**
     * The options are returned as Object, so callers must cast them themselves.
     */
    Object getModuleOptions();

    boolean isGoBackEnabled();

    UIAction getGoBackAction();

    String getGoBackText();

}
