/*
 * Grants and releases scheduler locks, kept as rows of T_SCHED_LOCK with one row per lock
 * identifier, each holding the owner's user id, the lock time and the owner's serialized callback.
 * _lockIDV reads the current row and, when another user holds the lock, asks mayTakeOver outside
 * the monitor. It then re-reads the row under the monitor and replaces it only if sameLock finds
 * it unchanged. _unlockIDV deletes only a row owned by the calling user. Both report their success
 * through announce, which fires a client event carrying the lock key, the user and the time.
 */
package com.jalderia.fabgui.scheduler_new.server;

import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.scheduler.ICallBack;
import com.jalderia.fabgui.scheduler_new.service.locking.ISchedulerRemoteLockInterface;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * Server side of the scheduler's lock service: locks of starts plan entries (IDVs) in T_SCHED_LOCK
 * with the owner's callback. A lock held by another client is taken over when that client is gone
 * (its callback does not answer) or, after the requesting user confirmed, when the owner agrees;
 * otherwise the request fails. Every lock and unlock is announced to the scheduler clients as the
 * event SCHEDULER_LOCK or SCHEDULER_UNLOCK.
 */
public class SchedulerLockRemoteManager extends AbstractRemoteService implements ISchedulerRemoteLockInterface {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(SchedulerLockRemoteManager.class);

    /**
     * Group and class that announce passes to fireEvent for both lock events; clients that listen
     * for SCHEDULER_LOCK or SCHEDULER_UNLOCK must use the same pair.
     */
    static final String EVENT_GROUP = "WEBGUI_SCHEDULER_CLIENT";
    static final String EVENT_CLASS = "WEBGUI_CLIENT";

    public SchedulerLockRemoteManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return "SCHEDNew.Service.LockMgr";
    }

    /**
     * Returns SUCCESS when the caller holds the lock afterwards, and FAILED otherwise. If the
     * caller already holds the lock, mayTakeOver is skipped and the row is simply rewritten with a
     * fresh time and the new callback.
     */
    @Override
    public String _lockIDV(ICallBack p_CallBack, String p_LockIdentifier, String p_LockType) throws RemoteException {
        String user = p_CallBack.getUserID();
        LockRow current;
        // The first read holds the monitor, but the monitor is released before mayTakeOver. That
        // call makes remote callback calls that may wait on clients, and holding the monitor
        // through them would block every other lock and unlock on this instance.
        synchronized (this) {
            try (Connection connection = PlugInSupport.connection(getRuntime())) {
                current = read(connection, p_LockIdentifier);
            } catch (SQLException e) {
                log.error("lock " + p_LockIdentifier, e);
                return FAILED;
            }
        }
        // Only a lock held by another user needs a takeover; a free identifier or the caller's own
        // lock goes straight on to the write below.
        if (current != null && !current.owner.equals(user) && !mayTakeOver(current, p_CallBack, p_LockIdentifier)) {
            p_CallBack.sendMessage("LOCK_REJECTED");
            return FAILED;
        }
        synchronized (this) {
        try (Connection connection = PlugInSupport.connection(getRuntime())) {
            // The monitor was released in between, so another call may have locked, unlocked or
            // taken over the row meanwhile. Comparing owner and lock time with the first read
            // applies the takeover decision only to the row it was made for. Example: A held the
            // lock, B was asked, and C took it meanwhile; the row now names C, so B fails instead
            // of overwriting C.
            if (!sameLock(current, read(connection, p_LockIdentifier))) {
                log.warn("lock " + p_LockIdentifier + " changed while requested");
                return FAILED;
            }
            Date now = new Date();
            // Delete followed by insert replaces any existing row, whether the caller's own or one
            // taken over. Both run on one connection while the monitor is held, so no other lock
            // or unlock call on this instance sees the gap.
            try (PreparedStatement delete = connection.prepareStatement("DELETE FROM T_SCHED_LOCK WHERE LOCK_ID = ?")) {
                delete.setString(1, p_LockIdentifier);
                delete.executeUpdate();
            }
            try (PreparedStatement insert = connection.prepareStatement(
                    "INSERT INTO T_SCHED_LOCK (LOCK_ID, LOCK_TYPE, CALLBACK_REF, LOCK_OWNER, LOCKED_SINCE, LAST_PING) VALUES (?, ?, ?, ?, ?, ?)")) {
                insert.setString(1, p_LockIdentifier);
                insert.setString(2, p_LockType);
                // The callback is stored serialized so a later request can read it back, ping the
                // owner and ask it to give the lock up.
                insert.setBytes(3, serialize(p_CallBack));
                insert.setString(4, user);
                // LOCKED_SINCE and LAST_PING get the same instant; this lock time is part of what
                // sameLock compares on the next request.
                insert.setTimestamp(5, new Timestamp(now.getTime()));
                insert.setTimestamp(6, new Timestamp(now.getTime()));
                insert.executeUpdate();
            }
            // The event carries the same milliseconds that were stored as LOCKED_SINCE.
            announce("SCHEDULER_LOCK", p_LockIdentifier, user, String.valueOf(now.getTime()));
            return SUCCESS;
        } catch (SQLException | IOException e) {
            log.error("lock " + p_LockIdentifier, e);
            return FAILED;
        }
        }
    }

    /**
     * Two reads describe the same lock when both are absent, or when both have equal owner and
     * lock time; the callback is not compared. Example: null against a row gives false, so a lock
     * that appeared between the two reads makes the request fail.
     */
    private static boolean sameLock(LockRow a, LockRow b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Objects.equals(a.owner, b.owner) && Objects.equals(a.since, b.since);
    }

    /**
     * The owner is gone, or the requesting user wants to ask and the owner gives the lock up (and
     * is told that he lost it).
     */
    private boolean mayTakeOver(LockRow current, ICallBack requester, String lockId) throws RemoteException {
        ICallBack owner = current.callback;
        boolean ownerAlive;
        try {
            // A missing or unreadable callback, a ping answering false, or a RemoteException all
            // count as a dead owner, whose lock is taken without asking anybody.
            ownerAlive = owner != null && owner.ping();
        } catch (RemoteException e) {
            ownerAlive = false;
        }
        if (!ownerAlive) {
            return true;
        }
        // Any answer other than 0 from the requester refuses the takeover and leaves the owner
        // undisturbed. A RemoteException from the requester is not caught and leaves through
        // _lockIDV's throws clause.
        if (requester.confirmLockRequest(lockId, current.owner, current.since) != 0) {
            return false;
        }
        try {
            if (!owner.requestLock(requester.getUserID())) {
                return false;
            }
            // The owner is told it lost the lock only after it agreed to give it up.
            owner.lostLock(lockId);
        } catch (RemoteException e) {
            // If the owner fails during requestLock or lostLock, the exception is only logged and
            // the takeover still goes ahead.
            log.warn("lock owner of " + lockId + " went away while asked", e);
        }
        return true;
    }

    /**
     * The whole method holds the monitor, so it cannot run between _lockIDV's re-read and its
     * write. The delete matches both the identifier and the owner. No row, or a row of another
     * user, gives FAILED and no event.
     */
    @Override
    public synchronized String _unlockIDV(ICallBack p_CallBack, String p_LockIdentifier, String p_LockType) throws RemoteException {
        String user = p_CallBack.getUserID();
        try (Connection connection = PlugInSupport.connection(getRuntime());
                PreparedStatement delete = connection.prepareStatement("DELETE FROM T_SCHED_LOCK WHERE LOCK_ID = ? AND LOCK_OWNER = ?")) {
            delete.setString(1, p_LockIdentifier);
            delete.setString(2, user);
            if (delete.executeUpdate() == 0) {
                return FAILED;
            }
            announce("SCHEDULER_UNLOCK", p_LockIdentifier, user, String.valueOf(System.currentTimeMillis()));
            return SUCCESS;
        } catch (SQLException e) {
            log.error("unlock " + p_LockIdentifier, e);
            return FAILED;
        }
    }

    /**
     * A failed event send is logged and swallowed, so lock and unlock still report SUCCESS once
     * the row has changed.
     */
    private void announce(String code, String lockId, String user, String time) {
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("SCHEDULER_LOCKKEY", lockId);
        data.put("SCHEDULER_LOCKUSER", user);
        data.put("SCHEDULER_LOCKTIME", time);
        try {
            fireEvent(EVENT_GROUP, EVENT_CLASS, code, data);
        } catch (UIException e) {
            log.warn("event " + code + " of " + lockId + " not sent", e);
        }
    }

    /**
     * One T_SCHED_LOCK row as read. The callback is null when the stored bytes are missing or
     * can't be read back.
     */
    private static final class LockRow {
        String owner;
        Date since;
        ICallBack callback;
    }

    /**
     * Returns null when no row exists for the identifier; only the first row of the result is
     * read.
     */
    private static LockRow read(Connection connection, String lockId) throws SQLException {
        try (PreparedStatement select = connection.prepareStatement("SELECT LOCK_OWNER, LOCKED_SINCE, CALLBACK_REF FROM T_SCHED_LOCK WHERE LOCK_ID = ?")) {
            select.setString(1, lockId);
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                LockRow row = new LockRow();
                row.owner = rs.getString(1);
                row.since = rs.getTimestamp(2);
                row.callback = deserialize(rs.getBytes(3));
                return row;
            }
        }
    }

    /**
     * Plain Java serialization. A callback whose runtime class isn't Serializable makes
     * writeObject throw an IOException, which _lockIDV turns into FAILED.
     */
    private static byte[] serialize(ICallBack callback) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(callback);
        }
        return bytes.toByteArray();
    }

    /**
     * Null or unreadable bytes yield null rather than an exception, and mayTakeOver treats a null
     * callback as a dead owner.
     */
    private static ICallBack deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (ICallBack) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            log.warn("callback of a lock can't be read: " + e);
            return null;
        }
    }
}
