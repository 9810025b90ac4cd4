/*
 * Holds a stocker name and its port names, keeps the ports sorted, prints them as the stocker
 * followed by a comma-separated port list in parentheses, and orders items by that printed text.
 * For example, stocker S1 with ports {B, A} stores {A, B} and prints "S1 (A,B)".
 */
package com.jalderia.fabgui.sdplugin.data;

import java.io.Serializable;
import java.util.Arrays;

public class StockerItem implements Serializable, Comparable
{
    private static final long serialVersionUID = 4846475148822308140L;
    private String m_stocker;
    private String[] m_ports;

    public StockerItem(String stocker, String[] ports)
    {
        m_stocker = stocker;
        // Sorts the caller's array in place and then keeps that same array, so the caller also
        // sees the sorted order.
        Arrays.sort(ports);
        m_ports = ports;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        String ports = "";
        int m_portSize = m_ports.length;
        for (int i = 0; i < m_portSize; i++)
        {
            ports += m_ports[i];
            if (i < m_portSize - 1)
            {
                ports += ",";
            }
        }
        // With no ports this yields "S1 ()".
        return m_stocker + " (" + ports + ")";
    }

    public String getStocker()
    {
        return m_stocker;
    }

    public String[] getPorts()
    {
        return m_ports;
    }

    /**
     * Add a port.
     * 
     * @param newPort the new port
     */
    public void addPort(String newPort)
    {
        String[] newPorts = new String[m_ports.length + 1];
        for (int i = 0; i < m_ports.length; i++)
        {
            newPorts[i] = m_ports[i];
        }
        // Duplicates are kept: adding B to {A, C} gives {A, C, B}, which becomes {A, B, C} after
        // sorting.
        newPorts[newPorts.length - 1] = newPort;
        Arrays.sort(newPorts);
        m_ports = newPorts;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object otherItem)
    {
        if (otherItem instanceof StockerItem)
        {
            // Items are compared on their printed text, so the stocker name decides first; an
            // object of any other type compares as equal.
            return toString().compareTo(otherItem.toString());
        }
        else
        {
            return 0;
        }
    }
}
