package com.jalderia.fabgui.config.api;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Logger;

/**
 * Helper class for easier lookup into the EJB Context. Note that the generic type
 * is the interface type, not the bean implementation type.
 *
 * @param <T> the interface type of the bean that we want to retrieve
 */
public final class BeanLookup<T> {
    /**
     * Scope roots for JNDI names; a path is built as prefix followed by "/"-separated segments,
     * e.g. global() then append("app") then bean("Svc") gives "java:global/app/Svc".
     */
    private final String globalPrefix = "java:global";
    private final String appPrefix = "java:app";
    
    private final Logger log = Logger.getLogger(BeanLookup.class);

    private final Class<T> clazz;
    
    /**
     * Mutable builder bound to its enclosing BeanLookup, so lookup and find use that lookup's
     * interface type; each append or bean call extends the same buffer in place.
     */
    public final class JndiPath {
        private final StringBuilder buf;

        private JndiPath(final String prefix) {
            super();
            
            this.buf = new StringBuilder(prefix);
        }
        
        /**
         * Append a segment to the lookup path.
         * 
         * @param path the path segment
         * @return this
         */
        public JndiPath append(final String path) {
            this.buf.append("/").append(path);
            return this;
        }

        /**
         * Append a bean name to the lookup path.
         * 
         * @param beanName the name of the bean
         * @return this
         */
        public JndiPath bean(final String beanName) {
            this.buf.append("/").append(beanName);
            return this;
        }

        /**
         * Perform the JNDI lookup of the exact path.
         * 
         * @return the bean found at this path
         */
        public T lookup() {
            // Looks up the exact accumulated name; bean() and append() add the same separator, so
            // the split between them only documents intent.
            return lookupJndi(clazz, buf.toString());
        }
        
        /**
         * Search below this path for the first object of the bean type.
         * 
         * @return the bean found below this path
         */
        public T find() {
            // Unlike lookup(), this lists the context at this path and returns the first object of
            // the interface type found below it.
            return findInJndi(clazz, buf.toString());
        }
    }

    public BeanLookup(final Class<T> clazz) {
        super();
        
        this.clazz = clazz;
    }

    /**
     * Begin a JNDI lookup in the application scope.
     *
     * @return a new path starting at the application scope
     */
    public JndiPath app() {
        return new JndiPath(appPrefix);
    }
    
    /**
     * Begin a JNDI lookup in the global scope.
     * 
     * @return a new path starting at the global scope
     */
    public JndiPath global() {
        return new JndiPath(globalPrefix);
    }

    /**
     * Opens a fresh InitialContext per call and closes it in finally; the narrow before the cast
     * lets remote (RMI-IIOP) stubs be converted to the interface type.
     */
    private T lookupJndi(Class<T> clazz, String jndiName) {
        Context context = null;
        Object ejbInterface;
        try {
            context = new InitialContext();
            ejbInterface = context.lookup(jndiName);
            return clazz.cast(PortableRemoteObject.narrow(ejbInterface, clazz));
        } catch (NamingException ne) {
            // Only the cause of the NamingException is chained; its own message is kept through
            // string concatenation.
            throw new RuntimeException("Lookup for jndiName = '" + jndiName + "' failed: " + ne, ne.getCause());
        } finally {
            try {
                if (context != null) {
                    context.close();
                }
            } catch (NamingException ne) {
                // An exception thrown here replaces any exception already leaving the try block.
                throw new RuntimeException("Error closing initial context for jndiName = '" + jndiName + "': " + ne, ne.getCause());
            }
        }
    }
    
    // Depth-first search through the sub contexts for the first object of the requested type.
    private T findInJndi(
        final Context context,
        final Class<T> clazz,
        final String jndiName) throws NamingException {
            
        final NamingEnumeration<NameClassPair> e = context.list(jndiName);
        while (e.hasMore()) {
            final NameClassPair pair = e.next();
            final String path = jndiName + "/" + pair.getName();
            final Object object = context.lookup(path);
            // Matches on the runtime class of the bound object, with no narrow, so a remote stub
            // of another class is not recognized here.
            if (clazz.isAssignableFrom(object.getClass())) {
                return clazz.cast(object);
            } else {
                // Only subcontexts are descended into; other non-matching entries are skipped.
                if (object instanceof Context) {
                    final T t = findInJndi(context, clazz, path);
                    if (t != null) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    private T findInJndi(
        final Class<T> clazz,
        final String jndiName) {
            
        try {
            // This context is not closed, unlike in lookupJndi.
            final Context context = new InitialContext();
            final T result = findInJndi(context, clazz, jndiName);
            if (result != null) {
                return result;
            } else {
                // An empty search is turned into the same failure path as a naming error, so
                // callers never receive null.
                throw new NamingException();
            }
        } catch (NamingException e) {
            throw new RuntimeException("Lookup for jndiName = '" + jndiName + "' failed: " + e, e.getCause());
        }
    }
    
    /**
     * Retrieve the name of the application deployed in the container.
     * 
     * @return the name of the application
     */
    public static String getAppName() {
        String appNameJndi = "java:app/AppName"; 
        
        try {
            InitialContext ctx = new InitialContext();
            Object appName = ctx.lookup(appNameJndi);
            // String.valueOf turns a null binding into the text "null" rather than failing.
            return String.valueOf(appName);
        } catch (NamingException e) {
            // The NamingException is not chained, so its cause is lost.
            throw new RuntimeException("Can't lookup " + appNameJndi);
        }
    }
    
    /**
     * Helper to easily look up the configuration service in the global scope
     * of the given application.
     * 
     * @param appName the name of the application
     * @return a reference to the bean
     */
    public static Configuration getConfiguration(final String appName) {
        return new BeanLookup<>(Configuration.class)
                .global()
                .append(appName)
                .find();
    }
    
    public static <S> S getService(
            final Class<S> clazz,
            final String appName) {
        
        return new BeanLookup<>(clazz)
            .global()
            .append(appName)
            .find();
    }
    
    public static <S> S getService(
            final Class<S> clazz) {
        
        // Searches the whole global scope, so with several applications deployed the first match
        // may come from any of them.
        return new BeanLookup<>(clazz)
            .global()
            .find();
    }
}
