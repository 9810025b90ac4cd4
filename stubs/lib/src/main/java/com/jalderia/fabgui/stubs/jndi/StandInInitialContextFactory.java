package com.jalderia.fabgui.stubs.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

/**
 * STAND-IN for the application server's JNDI (java:jboss/..., java:global/..., java:app/...): named
 * in jndi.properties, it hands every InitialContext of this class loader the same in-memory naming
 * tree. The programs that host the project's beans bind them there (e.g. the EI servlet binds
 * EiDbServiceBean), as a container would deploy them.
 */
public class StandInInitialContextFactory implements InitialContextFactory
{
    private static final StandInContext ROOT = new StandInContext("", null);

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment)
    {
        // Ignores the environment; every context shares ROOT.
        return new StandInContext("", ROOT);
    }
}
