package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.exception.ClassRegistrationException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.servlet.ClassEntry;
import com.jalderia.fabgui.webgui.servlet.LibraryEntry;

import java.rmi.RemoteException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * The ClassRemoteDataManager class handles the registration of Java classes and their libraries.
 */
public class ClassRemoteDataManager extends AbstractRemoteService implements ClassRemoteDataInterface {

    private static final Logger log = Logger.getLogger(ClassRemoteDataManager.class);

    // Registered Java classes. Hashtable<String logicalID, String className
    private Hashtable m_theClassEntries = null;

    // Registered libraries. Hashtable<String packageName, String libraryList>
    private Hashtable m_theLibraryEntries = null;

    // Registered static packages. Hashtable<String pluginID, String packageName>
    private Hashtable m_thePackageEntries = null;

    // Registered plugins. Hashtable<String pluginID, String[] pluginDependecies
    private Hashtable m_thePlugInIDEntries = null;

    /**
     * Create a new remote class data manager.
     * 
     * @exception RemoteException
     *                Could not create remote object.
     */
    public ClassRemoteDataManager() throws RemoteException {
        super();
        m_theClassEntries = new Hashtable();
        m_theLibraryEntries = new Hashtable();
        m_thePackageEntries = new Hashtable();
        m_thePlugInIDEntries = new Hashtable();
    }

    /**
     * Return the service name.
     * 
     * @return The service name.
     * @exception RemoteException
     *                An RMI error occurred.
     */
    public String _getServiceName() throws RemoteException {
        return ("GUI.Service.ClassService");
    }

    /**
     * Return a class descriptor for the given logical class ID
     * 
     * @param theClassID
     *            Logical class ID.
     * @return The class descriptor for the logical class ID.
     * @exception RemoteException
     *                An RMI error occurred.
     * @exception UIException
     *                A UI error occurred.
     */
    public ClassDescriptor _getClassDescriptor(String theClassID) throws RemoteException, UIException {

        log.debug("_getClassDescriptor(" + theClassID + ")");

        // The lookup and the read happen under one lock so a concurrent registration cannot change
        // the entry between the check and the get.
        synchronized (m_theClassEntries) {
            if (!m_theClassEntries.containsKey(theClassID)) {
                log.info("No registration.");
                // An unknown ID is reported to the caller as a registration error instead of
                // returning null.
                throw (new ClassRegistrationException(theClassID));
            }

            String theClassName = (String) m_theClassEntries.get(theClassID);
            // Registered names may use '/' as the package separator; they are turned into dotted
            // form so the library lookup can split them on '.'.
            theClassName = theClassName.replace('/', '.');

            String theLibrary = getLibraryForClass(theClassName);

            return (new ClassDescriptor(theClassName, theLibrary));
        }
    }

    /**
     * Return the plug-in IDs for a given selector
     * 
     * @param thePlugInID
     *            Logical plug-in selector.
     * @return The plug-in IDs for the given selector.
     * @exception RemoteException
     *                An RMI error occurred.
     * @exception UIException
     *                A UI error occurred.
     */
    public String[] _getPlugInIDs(String thePlugInID) throws RemoteException, UIException {

        log.debug("_getPlugInIDs(" + thePlugInID + ")");

        synchronized (m_thePlugInIDEntries) {
            if (m_thePlugInIDEntries.containsKey(thePlugInID)) {
                // The stored array itself is returned, so a caller that writes into it changes the
                // registration.
                return ((String[]) m_thePlugInIDEntries.get(thePlugInID));
            }
        }
        // An unknown selector yields an empty array, never null, so callers can iterate without a
        // check.
        return (new String[0]);
    }

    // getLibraryForClass -----------------------------------------------------

    /**
     * Return the library list for a given class.
     * 
     * @param theClassName
     *            Full qualified class name.
     * @return The library list (comma separated).
     */
    private String getLibraryForClass(String theClassName) {

        log.debug("getLibraryForClass(" + theClassName + ")");

        Tokenizer theTokenizer = new Tokenizer(theClassName, ".");
        int theTokenCount = theTokenizer.getCount();
        // A name with no tokens has no package to look up, so the result is an empty library list
        // rather than an error.
        if (theTokenCount < 1)
            return ("");

        String thePackage = "";
        // Walks the package prefixes from shortest to longest and stops at the first registered
        // one, so a library registered for "a.b" wins over one for "a.b.c". The last token is the
        // class name and is never tried as a package.
        for (int i = 0; i < (theTokenCount - 1); i++) {
            if (i != 0)
                thePackage += ".";
            thePackage += theTokenizer.getToken(i);

            synchronized (m_theLibraryEntries) {
                if (m_theLibraryEntries.containsKey(thePackage)) {
                    String theLibrary = (String) m_theLibraryEntries.get(thePackage);
                    log.debug("Found library for [" + thePackage + "] = [" + theLibrary + "]");
                    return (theLibrary);
                }
            }
        }

        // Reached also when the class has no package; thePackage is then empty and the empty
        // string is returned.
        log.info("getLibraryForClass.nolib [" + thePackage + "]");
        return ("");
    }

    // registerClassEntry -----------------------------------------------------

    /**
     * Register an entry for the class manager.
     * 
     * @param theEntry
     *            Class entry.
     */
    public void registerClassEntry(ClassEntry theEntry) {

        log.debug("registerClassEntry(" + theEntry + ")");

        String theLogicalID = theEntry.getClassID();
        String theClassName = theEntry.getClassDescriptor();
        addClassForLogicalID(theLogicalID, theClassName);
    }

    /**
     * Register an entry for the class manager.
     * 
     * @param theEntry
     *            Library entry.
     * @param theMode
     *            Flag for dynamic registration.
     */
    public void registerLibraryEntry(LibraryEntry theEntry, boolean theMode) {

        log.debug("registerLibraryEntry(" + theEntry + ")");

        String thePlugInID = theEntry.getPlugInID();
        String thePackage = theEntry.getPackage();
        String[] theLibraries = theEntry.getLibraries();
        // The entry only counts as dynamic when both the entry flag and the caller's mode are set.
        boolean theDynFlag = theEntry.isDynamic() & theMode;

        // The package is recorded for the plug-in even when it lists no libraries.
        addPackageForPlugInID(thePlugInID, thePackage);

        StringBuffer theBuffer = new StringBuffer();
        for (int i = 0; i < theLibraries.length; i++) {
            if (i != 0)
                theBuffer.append(",");
            theBuffer.append(theLibraries[i]);
        }
        // Entries with no libraries register no dependencies and no library list. For libraries
        // {"x.jar","y.jar"} the stored list is "x.jar,y.jar".
        if (theBuffer.length() > 0) {
            addPlugInIDDependencies(thePlugInID);

            if (theDynFlag) {
                addLibraryForPackage(thePackage, theBuffer.toString());
            }
        }
    }

    // addClassForLogicalID ---------------------------------------------------

    /**
     * Add a class for a given logical ID.
     * 
     * @param theLogicalID
     *            Logical ID.
     * @param theClassName
     *            Class name.
     */
    private void addClassForLogicalID(String theLogicalID, String theClassName) {

        log.debug("addClassForLogicalID(" + theLogicalID + "," + theClassName + ")");

        synchronized (m_theClassEntries) {
            // A second registration under the same logical ID silently replaces the earlier class.
            m_theClassEntries.put(theLogicalID, theClassName);
        }
    }

    // addLibraryForPackage ---------------------------------------------------

    /**
     * Add a library for a given package.
     * 
     * @param thePackage
     *            Package name.
     * @param theLibrary
     *            Library name.
     */
    private void addLibraryForPackage(String thePackage, String theLibrary) {

        log.debug("addLibraryForPackage(" + thePackage + "," + theLibrary + ")");

        synchronized (m_theLibraryEntries) {
            m_theLibraryEntries.put(thePackage, theLibrary);
        }
    }

    // addPackageForPlugInID --------------------------------------------------

    /**
     * Add a static package for a given plug-in.
     * 
     * @param thePlugInID
     *            Plug-in ID.
     * @param thePackage
     *            Package name.
     */
    private void addPackageForPlugInID(String thePlugInID, String thePackage) {

        log.debug("addPackageForPlugInID(" + thePlugInID + "," + thePackage + ")");

        synchronized (m_thePackageEntries) {
            m_thePackageEntries.put(thePlugInID, thePackage);
        }
    }

    // addPlugInIDDependencies ------------------------------------------------

    /**
     * Add the plug-in dependencies for a plug-in ID string.
     * 
     * @param thePlugInID
     *            Logical plug-in ID.
     */
    private void addPlugInIDDependencies(String thePlugInID) {

        log.debug("addPlugInIDDependencies(" + thePlugInID + ")");

        synchronized (m_thePlugInIDEntries) {
            Selector theSelector = new Selector(thePlugInID);
            int theCount = theSelector.getArgumentCount();
            String[] theIDs = new String[theCount];
            for (int i = 0; i < theCount; i++) {
                theIDs[i] = theSelector.getArgument(i, "");
            }
            // The key is the bare selector and the value its arguments; a later registration of
            // the same selector replaces the earlier argument list.
            m_thePlugInIDEntries.put(theSelector.getSelector(), theIDs);
        }
    }

}
