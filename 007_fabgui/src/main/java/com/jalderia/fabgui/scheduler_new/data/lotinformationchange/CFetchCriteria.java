package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * This class is being used to specify the details which should be fetched
 * for a lot.
 * 
 */
public class CFetchCriteria implements Serializable
{
    /** Enumeration specifying all possible fetch options */
    public enum EFetchOption
    {
        /** Fetch option placeholder for all available options */
        All,

        /** Fetch option for the basic lot data */
        Basic,

        /** Fetch option for the lot comment */
        LotComment,

        /** Fetch option for ERP Item */
        ERPItem,

        /** Fetch option for the loaded erf data */
        ERF,

        /** Fetch option for the lot hold */
        HoldInformation,

        /** Fetch option for pd data */
        PDInformation,

        /** Fetch option for the active child lots */
        ActiveChilds,

        /** Fetch option for the carrier status */
        CarrierStatus,

        /** Fetch option for the route status */
        RouteState
    }

    /**
     * The set is public and is also returned as is by getFetchOptions, so callers can change it
     * directly. All is stored as its own entry and is not expanded into the other options.
     */
    public HashSet<EFetchOption> m_FetchOptions = new HashSet<EFetchOption>();

    private static final long serialVersionUID = 1541413289339371599L;

    /**
     * Extend the set of fetch options
     * 
     * @param p_Option
     */
    public void addFetchOption(final EFetchOption p_Option)
    {
        // Adding an option that is already present has no effect, since the set holds no
        // duplicates.
        m_FetchOptions.add(p_Option);
    }

    /**
     * Return true if a specific fetch option is enabled
     * 
     * @param p_Option
     * @return if the fetch option has been defined
     */
    public boolean isFetchOptionEnabled(final EFetchOption p_Option)
    {
        // Tests for exactly this option, so a set holding only All does not report Basic as
        // enabled.
        return m_FetchOptions.contains(p_Option);
    }

    /**
     * Return the set of active fetch options
     * 
     * @return m_FetchOptions
     */
    public Set<EFetchOption> getFetchOptions()
    {
        return m_FetchOptions;
    }

    @Override
    public String toString()
    {
        final StringWriter l_Writer = new StringWriter();
        // The order follows HashSet iteration, which is not fixed, and every entry carries a
        // trailing "> | ". An empty set gives "".
        for (final EFetchOption l_Option : m_FetchOptions)
        {
            l_Writer.append("<");
            l_Writer.append(l_Option.toString());
            l_Writer.append("> | ");
        }
        return l_Writer.toString();
    }
}
