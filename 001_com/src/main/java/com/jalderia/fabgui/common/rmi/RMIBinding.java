/*
 * Wraps the five java.rmi.Naming registry operations so that each call is logged through log4j
 * under a nested diagnostic context naming the operation and its URL. Every public method pushes
 * that context first and pops it in a finally block. Each one logs any checked exception and
 * rethrows it unchanged, so callers get exactly the exceptions Naming throws. Binding, rebinding
 * and unbinding also log a short trace of the calling code from getTrace, and lookup, bind and
 * rebind describe the remote object through getRemote.
 */
package com.jalderia.fabgui.common.rmi;

import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

public final class RMIBinding
{
    private final static Logger log     = Logger.getLogger(RMIBinding.class);
    /**
     * Compared against each stack frame's class name in getTrace so this class's own frames are
     * skipped.
     */
    private final static String selfClassName = RMIBinding.class.getName();

    static public Remote lookup(String name)
            throws RemoteException, MalformedURLException, NotBoundException
    {
        // Every log line of this call carries this tag. Popping it in finally keeps the NDC stack
        // balanced even when Naming throws; otherwise later log lines on the same thread would
        // carry a stale tag.
        NDC.push("lookup(" + name + ")");
        try {
            Remote remote = Naming.lookup(name);
            // Logged only after a successful lookup, so a failed lookup leaves just the error
            // entry.
            log.info(getRemote(remote));
            return remote;
        } catch (RemoteException e) {
            log.error(e);
            throw e;
        } catch (MalformedURLException e) {
            log.error(e);
            throw e;
        } catch (NotBoundException e) {
            log.error(e);
            throw e;
        } finally {
            NDC.pop();
        }
    }

    static public void bind(final String name, final Remote remote)
            throws RemoteException, MalformedURLException, AlreadyBoundException
    {
        NDC.push("bind(" + name + ")");
        // Logged before the bind is attempted, so the attempt and its caller reach the log even
        // when binding fails, for example with AlreadyBoundException when the name is taken.
        log.info(getRemote(remote) + " - " + getTrace());
        try {
            Naming.bind(name, remote);
        } catch (RemoteException e) {
            log.error(e);
            throw e;
        } catch (AlreadyBoundException e) {
            log.error(e);
            throw e;
        } catch (MalformedURLException e) {
            log.error(e);
            throw e;
        } finally {
            NDC.pop();
        }
    }

    static public void rebind(final String name, final Remote remote)
            throws RemoteException, MalformedURLException
    {
        NDC.push("rebind(" + name + ")");
        log.info(getRemote(remote) + " - " + getTrace());
        try {
            // Naming.rebind replaces any existing binding, so unlike bind there is no
            // AlreadyBoundException path.
            Naming.rebind(name, remote);
        } catch (RemoteException e) {
            log.error(e);
            throw e;
        } catch (MalformedURLException e) {
            log.error(e);
            throw e;
        } finally {
            NDC.pop();
        }
    }

    static public void unbind(final String name)
            throws RemoteException, MalformedURLException, NotBoundException
    {
        NDC.push("unbind(" + name + ")");
        log.info(getTrace());
        try {
            Naming.unbind(name);
        } catch (RemoteException e) {
            log.error(e);
            throw e;
        } catch (MalformedURLException e) {
            log.error(e);
            throw e;
        } catch (NotBoundException e) {
            log.error(e);
            throw e;
        } finally {
            NDC.pop();
        }
    }
    
    static public String[] list(final String name)
            throws RemoteException, MalformedURLException
    {
        NDC.push("list(" + name + ")");
        // The empty message still emits a line tagged with the pushed list context.
        log.info("");
        try {
            return Naming.list(name);
        } catch (RemoteException e) {
            log.error(e);
            throw e;
        } catch (MalformedURLException e) {
            log.error(e);
            throw e;
        } finally {
            NDC.pop();
        }
    }
    
    private static String getTrace()
    {
        // Created only to capture the current call stack; it is never thrown.
        Exception e = new Exception();
        StackTraceElement[] stackTrace = e.getStackTrace();
        if (stackTrace == null)
        {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        // Caps the trace at three kept frames.
        int count = 3;
        for (StackTraceElement element : stackTrace)
        {
            String className = element.getClassName();
            if (!className.equals(selfClassName))
            {
                // Only frames of classes under the two listed package prefixes are kept, and count
                // drops only for kept frames. For example, frames P (platform), B, C, D and E (all
                // matching) yield "B / C / D".
                if (className.startsWith("com.telnotix")
                || className.startsWith("com.jalderia"))
                {
                    if (buf.length() > 0)
                    {
                        buf.append(" / ");
                    }
                    buf.append(element);
                    --count;
                }
                if (count == 0)
                {
                    break;
                }
            }
        }
        return buf.toString();
    }
    
    private static String getRemote(Remote remote)
    {
        try {
            // Turning remote into text calls its toString, which may throw; the catch then falls
            // back to the class name alone.
            return "remote = '" + remote + "' (" + remote.getClass().getName() + ")";
        } catch (Throwable t) {
            return "remoteClass = " + remote.getClass().getName();
        }
    }
}
