/*
 * Checked exception whose four constructors pass any message and cause straight to Exception,
 * adding no fields or behaviour.
 */
package com.jalderia.fabgui.inhibit.data;

import java.io.Serializable;

public class SiViewException
    extends
        Exception
    implements
        Serializable
{
    public SiViewException() {
        super();
    }

    public SiViewException( String message ) {
        super( message );
    }

    public SiViewException( String message, Throwable cause ) {
        super( message, cause );
    }

    public SiViewException( Throwable cause ) {
        super( cause );
    }
}
