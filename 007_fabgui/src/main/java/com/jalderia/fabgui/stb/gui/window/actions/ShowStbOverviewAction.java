package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.gui.window.MainWindow;

import java.awt.event.ActionEvent;

/**
 * Opens up the Overview Panel in the given MainWindow.
 * 
 *
 * @param <E> The type of the underlying table entry
 * @param <C> The type of the underlying main controller
 */
public class ShowStbOverviewAction<E, C>
        extends AbstractNonThreadedStbAction<E, C> {

    public ShowStbOverviewAction(MainWindow<E, C> aControlWindow) {
        super(aControlWindow);

    }

    @Override
    protected void onAction(ActionEvent event) {
        // Does not throw UIException, unlike the other actions.
        getMainWindow().showOverviewPanel();
    }

}
