package com.jalderia.fabgui.scheduler_new.gui.action;

import com.jalderia.fabgui.scheduler.ICallBack;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.locking.ISchedulerLockInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.MessageFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 *
 * This class implements a remote callback to create a bi-directional communication for a shared resource.
 */
public class CLockCallBack extends UnicastRemoteObject implements ICallBack, ISchedulerConstants, Serializable {

    /**
     * Takes the logger name from the class of the current stack frame, which here is this class.
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6693037618441342448L;

    /**
     * The enclosing administration window for the configuration mode
     */
    private ASchedulerApplicationWindow m_ControlWindow;

    /**
     * The name of the locking user of this callback.
     */
    private final String m_LockUserName;

    /**
     * The key of the lock
     */
    private String m_LockKey = "";

    /**
     * The type of the lock
     */
    private String m_LockType = "";

    /**
     * Indicate if the unlock action is active, if the lock of this callback was lost, the unlock function is only
     * allowed to perform if this flag is <b>true</b>!
     */
    private boolean m_UnlockActionActive = true;

    /**
     * Indicate if the unlock action is currently active
     */
    private boolean m_UnlockActionIsRunning = false;

    /**
     * Field m_Locked.
     */
    private boolean m_Locked = false;

    /**
     * Object to sync access to the lock state fields of this class
     */
    private final Object m_LockObject = new Object();


    /**
     * Get method for m_Locked
     * 
     * @return boolean
     */
    public boolean isLocked() {
        return m_Locked;
    }


    /**
     * Set method for m_Locked
     * 
     * @param p_locked
     */
    public void setLocked(boolean p_locked) {
        m_Locked = p_locked;
    }


    /**
     * Constructor
     * 
     * @param p_ControlWindow The enclosing scheduler administration window which was displayed if a client was locked
     *            by this callback.
     * 
     * @throws RemoteException
     */
    public CLockCallBack(ASchedulerApplicationWindow p_ControlWindow, String p_LockUserName) throws RemoteException {
        m_ControlWindow = p_ControlWindow;
        m_LockUserName = p_LockUserName;
    }


    /**
     * Constructor
     * 
     * @param p_LockUserName The user name of the locking client of this callback object
     * 
     * @throws RemoteException
     */
    public CLockCallBack(String p_LockUserName) throws RemoteException {
        // Leaves the control window null, so every method that uses the window throws
        // NullPointerException on an object built this way.
        m_LockUserName = p_LockUserName;
    }


    /**
     * Asks the user whether the lock requested by another client may be granted.
     * 
     * @param p_RequestText
     * @return
     */
    public boolean requestLock(String p_RequestText) {

        // Unlock is in progress, the other lock should been rejected...
        synchronized (m_LockObject) {
            // While this client is releasing its own lock, any other request is refused without
            // asking the user.
            if (m_UnlockActionIsRunning) {
                return false;
            }
        }

        // Only logs; the question is still shown even when this client holds no lock.
        if (!isLocked()) {
            log.info("Client is not locked, confirm the lock request anyway."); //$NON-NLS-1$
            log.debug("<< confirmLockRequest()"); //$NON-NLS-1$
        }

        // Throws NumberFormatException if the timeout parameter is not a number; the cast to int
        // below truncates values above Integer.MAX_VALUE.
        long l_WaitTime = Long.parseLong(m_ControlWindow.getParameter("LOCK_USER_TIMEOUT")
                .getDefaultValue());
        String l_AskingString = LanguageManager2.getParamString("fabgui.SCHEDNew.Message.0050",
                new Object[] { p_RequestText });

        InternalDialog theDialog = InternalDialog.createMessageDialog(m_ControlWindow.getLayeredPane(),
                "Lock Question", "Question", l_AskingString, OptionPane.getButtonIDs(OptionPane.OPTION_YES_NO));
        // Raised priority keeps the question in front of other dialogs on the layered pane.
        theDialog.setPriority(theDialog.getPriority() + 1);
        // If the dialog times out, BUTTON_YES is taken as the answer, so the lock is granted when
        // nobody replies.
        String l_Result = theDialog.showAndWait(OptionPane.getButtonID(OptionPane.BUTTON_YES), (int) l_WaitTime);

        if (l_Result.equals(OptionPane.getButtonID(OptionPane.BUTTON_YES))) {
            return true;
        }
        return false;
    }


    /**
     * The client user name of the locking client of this callback object
     */
    public String getUserID() throws RemoteException {
        return m_LockUserName;
    }


    /**
     * 
     * Try to notify the client on the UI, that resource is no longer locked, in doing so trying to set the GUI in a
     * state to accept more inputs.
     */
    public synchronized void lostLock(String p_LostLockText) throws RemoteException {
        // Not guarded by m_LockObject, unlike ping, so ping may not see this write at once.
        m_Locked = false;
        m_ControlWindow.showMainPanel();
    }


    /**
     * Perform a ping of this callback object.
     * 
     */
    public boolean ping() throws RemoteException {
        // Reports the local lock state so the server can tell whether this client still holds the
        // lock.
        synchronized (m_LockObject) {
            return m_Locked;
        }
    }


    /**
     * Ask the client (if the client is able to answer) to confirm the lock request.<br>
     * Return as result 0 to confirm or 1 to reject
     * 
     * @return
     */
    public int confirmLockRequest(String p_ConfirmText, String p_LockOwner, Date p_LockedSince) {

        // BUTTON_NOBUTTON is the starting result, so an exception before the dialog leads to a rejection
        // (1).
        String l_Result = OptionPane.getButtonID(OptionPane.BUTTON_NOBUTTON);
        try {
            log.debug(">> confirmLockRequest()"); //$NON-NLS-1$

            // Unlock is in progress, the other lock should been rejected...
            synchronized (m_LockObject) {
                // Rejecting here skips the rest of the try block, but the finally block still
                // hides the waiting bar.
                if (m_UnlockActionIsRunning) {
                    return 1;
                }
            }

            String l_FormattedTime = LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", //$NON-NLS-1$
                    p_LockedSince.getTime());
            String l_MessageText = LanguageManager2.getParamString("fabgui.SCHEDNew.Message.0051", new Object[] {
                    p_LockOwner, l_FormattedTime });
            long l_WaitTime = Long.parseLong(m_ControlWindow.getParameter(
                    "LOCK_USER_TIMEOUT").getDefaultValue());

            // Avoid that the switch panel buttons interrupt the modal dialog
            m_ControlWindow.lockSwitchPanel(false);

            InternalDialog theDialog = InternalDialog.createMessageDialog(m_ControlWindow.getLayeredPane(),
                    "IDV already locked", "Question", l_MessageText, OptionPane.getButtonIDs(OptionPane.OPTION_YES_NO));
            theDialog.setPriority(theDialog.getPriority() + 1);
            // On timeout, BUTTON_NO is the default answer, which is not BUTTON_YES, so the request is
            // rejected.
            l_Result = theDialog.showAndWait(OptionPane.getButtonID(OptionPane.BUTTON_NO), (int) l_WaitTime);

        }
        finally {
            // Runs on every exit path, including the early rejection, so the waiting bar and
            // switch panel are always reset.
            m_ControlWindow.getWaitingBarDialog().hide();
            m_ControlWindow.lockSwitchPanel(false);
        }
        if (l_Result.equals(OptionPane.getButtonID(OptionPane.BUTTON_YES))) {
            log.debug("<< confirmLockRequest():0"); //$NON-NLS-1$
            String l_StatusText = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0007"),
                    p_LockOwner);
            // After confirming, the waiting bar stays on screen showing the lock owner until
            // another step hides it.
            m_ControlWindow.getWaitingBarDialog().display(l_StatusText);
            return 0;
        }

        log.debug("<< confirmLockRequest()1"); //$NON-NLS-1$
        m_ControlWindow.getWaitingBarDialog().hide();
        // Reject the lock request
        return 1;
    }


    /**
     * Notify the client to display a message dialog to inform the user about a message from the server.
     * 
     * @param p_InfoMessage The message to display
     */
    public void sendMessage(String p_InfoMessage) {

        String l_MessageText = "";
        String l_Title = "";
        // "LOCK_REJECTED" is mapped to a language key; any other text is shown unchanged as the
        // message.
        if (p_InfoMessage.equals("LOCK_REJECTED")) {
            l_MessageText = "fabgui.SCHED.Message.0052";
            l_Title = "fabgui.SCHED.Titel.0001";
        }
        else {
            l_MessageText = p_InfoMessage;
            l_Title = "Info";
        }
        // Avoid that the switch panel buttons interrupt the modal dialog
        m_ControlWindow.lockSwitchPanel(false);
        OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), l_Title, "Info", l_MessageText,
                OptionPane.OPTION_OK);
    }


    /**
     * Called when the client releases this callback; nothing to clean up here.
     */
    public boolean performUnlockAction() {
        log.debug(">>performUnlockAction()"); //$NON-NLS-1$

        // Do nothing

        log.debug("<<performUnlockAction()"); //$NON-NLS-1$
        return true;
    }


    /**
     * Start the unlock action for the current IDV entry
     */
    public void unlockCurrentIDVEntry(boolean p_UnlockActionActive) {
        synchronized (m_LockObject) {
            // Set before the server call so that requestLock and confirmLockRequest refuse other
            // requests while the unlock is in progress.
            m_UnlockActionIsRunning = true;
        }
        try {
            CLockCallBack lockObj = m_ControlWindow.getLockCallBack();

            if (lockObj != null) {
                lockObj.setUnlockActionActive(p_UnlockActionActive);
                log.info("Try to unlock entry <" + lockObj.getKey() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
                // Block view with the waiting bar dialog.
                m_ControlWindow.getWaitingBarDialog().display("fabgui.SCHED.Message.0002"); //$NON-NLS-1$

                // Unlock IDV now
                ISchedulerLockInterface l_LockService = (ISchedulerLockInterface) m_ControlWindow.getUIPlugIn()
                        .getServiceManager().getLocalService("SCHEDNew.Service.LockMgr"); //$NON-NLS-1$
                // Passes the window's current callback again, not the lockObj local variable read
                // earlier.
                l_LockService.unlockIDV(m_ControlWindow.getLockCallBack(), lockObj.getKey(), lockObj.getType());
            }
        }
        catch (Exception pException) {
            String l_StatusText = pException.getMessage();
            if (pException instanceof UIException) {
                CServiceException lCServiceException = CUtils.findServiceException(pException);
                if (lCServiceException != null) {
                    // A lock held by another callback is only logged; clearing the text stops the
                    // error dialog from opening.
                    if (lCServiceException.getType().equals("DIFFERENT_LOCK_CALLBACK")) {
                        l_StatusText = "";
                        log.error("Another client has locked the IDV!", pException);
                    }
                    else {
                        l_StatusText = lCServiceException.getDescription();
                    }
                }
            }
            // A null or empty message means no dialog is shown; other errors are shown to the user
            // and logged.
            if (l_StatusText != null && l_StatusText.length() > 0) {
                m_ControlWindow.getWaitingBarDialog().hide();
                // Avoid that the switch panel buttons interrupt the modal dialog
                m_ControlWindow.lockSwitchPanel(false);
                OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), "Error", "Error",
                        l_StatusText, OptionPane.OPTION_OK);
                log.error("Error while unlock the client!", pException);
            }
        }
        finally {
            m_ControlWindow.getWaitingBarDialog().hide();
            // Avoid that the switch panel buttons interrupt the modal dialog
            m_ControlWindow.lockSwitchPanel(false);
            synchronized (m_LockObject) {
                // Reset in finally so a failed unlock never leaves future lock requests refused
                // for good.
                m_UnlockActionIsRunning = false;
            }
        }
    }


    /**
     * Get method for m_LockKey
     * 
     * @return String
     * @throws RemoteException
     */
    public String getKey() throws RemoteException {
        return m_LockKey;
    }


    /**
     * Get method for m_LockType
     * 
     * @return String
     * @throws RemoteException
     */
    public String getType() throws RemoteException {
        return m_LockType;
    }


    /**
     * Set method for m_LockKey
     * 
     * @param p_LockKey
     */
    public void setLockKey(String p_LockKey) {
        m_LockKey = p_LockKey;
    }


    /**
     * Set method for m_LockType
     * 
     * @param p_LockType
     */
    public void setLockType(String p_LockType) {
        m_LockType = p_LockType;
    }


    /**
     * Get method for m_UnlockActionActive
     * 
     * @return boolean
     */
    public boolean isUnlockActionActive() {
        return m_UnlockActionActive;
    }


    /**
     * Set method for m_UnlockActionActive
     * 
     * @param p_UnlockActionActive
     */
    public void setUnlockActionActive(boolean p_UnlockActionActive) {
        m_UnlockActionActive = p_UnlockActionActive;
    }


    /**
     * Get method for m_UnlockActionIsRunning
     * 
     * @return boolean
     */
    public boolean isUnlockActionIsRunning() {
        synchronized (m_LockObject) {
            return m_UnlockActionIsRunning;
        }
    }


    /**
     * Set method for m_UnlockActionIsRunning
     * 
     * @param p_unlockActionIsRunning
     */
    public void setUnlockActionIsRunning(boolean p_unlockActionIsRunning) {
        synchronized (m_LockObject) {
            this.m_UnlockActionIsRunning = p_unlockActionIsRunning;
        }
    }
}
