/*
 * Runs static initializers for plug-ins in dependency order, using a service manager and command
 * parameter table held in static fields. setServiceManager must be called before
 * doInitializeForPlugInID, because it creates the done set that method locks on. For each plug-in
 * ID, the parents reported by the class service are initialized first. Then the class registered
 * as "<ID>.Class.Initializer" is fetched, and its public static initialize method is called by
 * reflection. The done set stops repeats, and an ID whose initializer fails is removed again so
 * that a later call retries it.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class Initializer implements UIConstants {

    private static final Logger log = Logger.getLogger(Initializer.class);
    private static UIServiceInterface m_theServiceManager = null;
    private static Hashtable m_theCmdParams = null;
    private static HashSet m_theDoneList = null;

    public static void setServiceManager(
            UIServiceInterface theServiceManager, Hashtable theCmdParams) {

        log.debug("setServiceManager(<ServiceManager>," + theCmdParams + ")");
        m_theServiceManager = theServiceManager;
        m_theCmdParams = theCmdParams;
        m_theDoneList = new HashSet();
        // GUI is marked done up front, so requests for it are skipped and its own setup is only
        // the initialize call below.
        m_theDoneList.add("GUI");

        initialize(theCmdParams);
    }

    public static void doInitializeForPlugInID(String thePlugInID) {

        log.debug("doInitializeForPlugInID(" + thePlugInID + ")");

        // Check if done.
        synchronized (m_theDoneList) {
            if (m_theDoneList.contains(thePlugInID)) {
                log.debug("skip(" + thePlugInID + ")");
                return;
            }
            // The ID is marked before recursing into its parents, so a cycle among plug-in parents
            // stops at the skip above instead of recursing without end.
            m_theDoneList.add(thePlugInID);
        }

        // Check parents.
        try {
            ClassDataInterface theService =
                    (ClassDataInterface) m_theServiceManager.getLocalService("GUI.Service.ClassService");

            String[] theIDs = theService.getPlugInIDs(thePlugInID);
            for (int i = 0; i < theIDs.length; i++) {
                doInitializeForPlugInID(theIDs[i]);
            }

            // Initialize plugin.
            boolean isOK = initializeForPlugInID(thePlugInID);

            // Remove on failure so it can be retried.
            synchronized (m_theDoneList) {
                if (isOK == false) {
                    m_theDoneList.remove(thePlugInID);
                }
            }
        } catch (Exception ex) {
            log.warn("Exception: " + ex);
        }
    }

    private static boolean initializeForPlugInID(String thePlugInID) {

        log.debug("initializeForPlugInID(" + thePlugInID + ")");

        try {
            // For example, plug-in ID "Foo" looks up class ID "Foo.Class.Initializer". A missing
            // class counts as failure, so the ID can be retried later.
            String theClassID = thePlugInID + ".Class.Initializer";

            ClassDataInterface theService =
                    (ClassDataInterface) m_theServiceManager.getLocalService("GUI.Service.ClassService");
            Class theClass = theService.getClassForID(theClassID);
            if (theClass == null) {
                return false;
            }

            boolean isOK = true;

            // Try 1: initialize(Hashtable).
            isOK = initializeForClass(theClass);
            if (isOK == false) {
                // Try 2: initialize(String, Hashtable).
                isOK = initializeForClass(thePlugInID, theClass);
            }

            log.info("done(" + theClassID + "," + isOK + ")");

            return isOK;

        } catch (Exception ex) {
            log.debug("Exception: " + ex);
            return false;
        }
    }

    private static boolean initializeForClass(Class theClass) {

        log.debug("initializeForClass(" + theClass.getName() + ")");

        try {
            // getMethod matches parameter types exactly, so the target must declare the runtime
            // class of the parameter table (Hashtable when a plain Hashtable was passed). Invoking
            // with a null receiver works only for a static method. Any reflection failure, or an
            // exception from the target, yields false.
            Class[] theArgs = new Class[]{m_theCmdParams.getClass()};
            Method theMethod = theClass.getMethod("initialize", theArgs);

            Object[] theParams = new Object[]{m_theCmdParams};
            theMethod.invoke(null, theParams);

            return true;

        } catch (Exception ex) {
            log.warn("Exception: " + ex);
            if (ex instanceof InvocationTargetException) {
                InvocationTargetException itex = (InvocationTargetException) ex;
                log.warn("Target: " + itex.getTargetException());
            }
            return false;
        }
    }

    private static boolean initializeForClass(
            String thePlugInID, Class theClass) {

        log.debug("initializeForClass(" + theClass.getName() + ")");

        try {
            // Exact type matching applies here as well. This form is also tried when the
            // one-argument method exists but threw.
            Class[] theArgs = new Class[]{
                thePlugInID.getClass(),
                m_theCmdParams.getClass()
            };
            Method theMethod = theClass.getMethod("initialize", theArgs);

            Object[] theParams = new Object[]{thePlugInID, m_theCmdParams};
            theMethod.invoke(null, theParams);

            return true;

        } catch (Exception ex) {
            log.warn("Exception: " + ex);
            if (ex instanceof InvocationTargetException) {
                InvocationTargetException itex = (InvocationTargetException) ex;
                log.warn("Target: " + itex.getTargetException());
            }
            return false;
        }
    }

    private static void initialize(Hashtable theCmdParams) {

        log.debug("initialize(GUI)");
    }
}
