package com.jalderia.fabgui.scheduler_new.utility;

import javax.swing.JComponent;

/**
 * A basic listener for components that provides a stable interface to get informed, if an
 * input was or was not correctly set.
 */
public interface IInputVerificationListener {
    
    /** If an input was not correctly set.
     * Normally this means marking the control showing the user that something has gone wrong and
     * that he need to repeat his input.
     * @param aControl component to do the notification with
     */
    void inputVerificationFailed(JComponent aControl);
    
    /** if an input is set correctly by the user.
     * Normally this means informing the user, that his input is okay.
     * @param aControl component to do the notification with
     */
    void inputVerificationPassed(JComponent aControl);
    
}
