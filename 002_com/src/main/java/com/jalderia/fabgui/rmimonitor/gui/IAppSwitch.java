package com.jalderia.fabgui.rmimonitor.gui;

/**
 * IAppSwitch interface.
 */
public interface IAppSwitch {

    /**
     * After succsessful login this method will be called.
     * @param user the logged in user id
     * @param rights the array of SiView user rights
     */
    public void startMonitor(String user, String[] rights);

    /**
     * Called to put the login screen back in place of the current content.
     */
    public void startLogin();
}
