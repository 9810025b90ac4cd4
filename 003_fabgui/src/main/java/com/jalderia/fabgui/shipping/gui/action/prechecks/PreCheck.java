package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.webgui.gui.style.MessagePanel;

import java.util.List;

/**
 * Builds a precheck screen based on the specified data set including decisions on a 
 * per-element level.<br>
 * 
 * @param <Element> element to be checked
 */
public interface PreCheck<Element> {

    /**
     * Checks the given element (e.g. lot(s) of an order) on the basis of pre-defined criteria. Adds 
     * all warnings to the given confirmation list.<br>
     * 
     * @param confirmList confirmation list (used for internal comparison as well)
     * @param element elements to be checked
     * @return true if the check fails somehow; otherwise false
     */
    boolean check(List<PreCheckConfirmation<Element>> confirmList, Element element);

    /**
     * Returns the precheck dialog as special component.<br>
     * 
     * @return precheck dialog; null if dialog has to be created by caller
     */
    MessagePanel getDialogComponent();

}
