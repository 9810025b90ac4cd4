package com.jalderia.fabgui.gsc;

import com.jalderia.fabgui.gsc.exception.ServiceNotFoundException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Generic service collection: the services of one server (JVM) registered by name, so servlets and
 * other services can find each other.
 */
public final class GSCollection
{
    /**
     * LinkedHashMap keeps the registration order, so getServiceNames lists services in that order.
     * Every access locks this map.
     */
    private static final Map<String, IGenericService> SERVICES = new LinkedHashMap<String, IGenericService>();

    private GSCollection()
    {
    }

    /**
     * Registers the service under the name; an earlier service of that name is replaced.
     */
    public static void registerService(String theName, IGenericService theService)
    {
        synchronized (SERVICES)
        {
            SERVICES.put(theName, theService);
        }
        // Called outside the lock, so a slow onRegister does not hold up other threads; a lookup
        // made meanwhile may already find the service.
        theService.onRegister();
    }

    public static void unregisterService(String theName) throws ServiceNotFoundException
    {
        synchronized (SERVICES)
        {
            // An unknown name throws instead of being ignored.
            if (SERVICES.remove(theName) == null)
            {
                throw new ServiceNotFoundException(theName);
            }
        }
    }

    public static IGenericService getService(String theName) throws ServiceNotFoundException
    {
        synchronized (SERVICES)
        {
            IGenericService theService = SERVICES.get(theName);
            if (theService == null)
            {
                throw new ServiceNotFoundException(theName);
            }
            return theService;
        }
    }

    public static String[] getServiceNames()
    {
        synchronized (SERVICES)
        {
            // The array is a copy, so later registrations do not change it.
            return SERVICES.keySet().toArray(new String[0]);
        }
    }
}
