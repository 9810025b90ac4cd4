package com.jalderia.fabgui.gsc;

/**
 * Base class of the services kept in the GSCollection; subclasses name themselves.
 */
public abstract class ServiceAdapter implements IGenericService
{
    /**
     * With these empty defaults, toString gives the name and a trailing blank, e.g. "Portal ".
     */
    public String getVersion()
    {
        return "";
    }

    public String getComment()
    {
        return "";
    }

    public void onRegister()
    {
    }

    public String toString()
    {
        return getName() + " " + getVersion();
    }
}
