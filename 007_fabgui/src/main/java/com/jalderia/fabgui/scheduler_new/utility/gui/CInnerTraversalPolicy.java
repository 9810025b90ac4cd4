/*
 * A focus traversal policy that walks a fixed array of components in array order, skipping
 * disabled entries and stopping at either end instead of wrapping. A focused component matches an
 * entry when it is that entry or lies anywhere inside it, so focus in a nested panel counts as
 * that panel's position. The lookup methods find that position and then step with getNextComponent
 * or getPreviousComponent, which recurse past disabled entries.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;

public class CInnerTraversalPolicy extends DefaultFocusTraversalPolicy
{
    private final Component[] m_ComponentList;

    public CInnerTraversalPolicy(Component[] p_ComponentList)
    {
        m_ComponentList = p_ComponentList;
    }

    @Override
    public Component getComponentAfter(final Container p_focusCycleRoot, final Component p_Component)
    {
        // Returns the entry after the first one that is or contains the focused component; null if
        // none matches.
        for (int i = 0; i < m_ComponentList.length; i++)
        {
            if (isEquals(m_ComponentList[i], p_Component))
            {
                if (i == m_ComponentList.length + 1)
                {
                    return null;
                }

                return getNextComponent(i);
            }
        }

        return null;
    }

    @Override
    public Component getComponentBefore(final Container p_focusCycleRoot, final Component p_Component)
    {
        for (int i = m_ComponentList.length - 1; i > 0; i--)
        {
            if (isEquals(m_ComponentList[i], p_Component))
            {
                if (i == 0)
                {
                    return null;
                }

                return getPreviousComponent(i);
            }
        }

        return null;
    }

    protected boolean isEquals(final Component p_ComponentA, final Component p_ComponentB)
    {
        // True on identity, or when A is a container holding B at any depth.
        boolean l_Result = true;
        if (p_ComponentA != p_ComponentB)
        {
            l_Result = false;

            if (p_ComponentA instanceof Container)
            {
                l_Result = containsComponent((Container)p_ComponentA, p_ComponentB);
            }
        }

        return l_Result;
    }

    public boolean containsComponent(final Container p_SourceContainer, final Component p_Component)
    {
        final Component[] p_ChildComponents = p_SourceContainer.getComponents();
        boolean l_Result = false;
        // Depth-first search; the loop stops as soon as a nested call finds the component.
        for (int i = 0; i < p_ChildComponents.length && !l_Result; i++)
        {
            if (p_ChildComponents[i] == p_Component)
            {
                l_Result = true;
                break;
            }

            if (p_ChildComponents[i] instanceof Container)
                l_Result = containsComponent((Container)p_ChildComponents[i], p_Component);
        }

        return l_Result;
    }

    public Component getNextComponent(final int p_Idx)
    {
        // At the last index there is no successor, so traversal ends with null.
        if (p_Idx == m_ComponentList.length - 1)
        {
            return null;
        }
        else
        {
            if (m_ComponentList[p_Idx + 1].isEnabled())
            {
                return m_ComponentList[p_Idx + 1];
            }
            else
            {
                // Recurses past disabled entries; for [a disabled, b, c], getNextComponent(-1)
                // checks a, then returns b.
                return getNextComponent(p_Idx + 1);
            }
        }
    }

    public Component getPreviousComponent(final int p_Idx)
    {
        if (p_Idx == 0)
        {
            return null;
        }
        else
        {
            if (m_ComponentList[p_Idx - 1].isEnabled())
            {
                return m_ComponentList[p_Idx - 1];
            }
            else
            {
                // Recurses backwards past disabled entries until index 0, which yields null.
                return getPreviousComponent(p_Idx - 1);
            }
        }
    }

    @Override
    public Component getDefaultComponent(final Container p_focusCycleRoot)
    {
        if (m_ComponentList.length > 0)
        {
            // Starting at -1 makes the search begin with index 0, so the result is the first
            // enabled entry.
            return getNextComponent(-1);
        }
        else
        {
            return null;
        }
    }

    @Override
    public Component getFirstComponent(final Container p_focusCycleRoot)
    {
        return getDefaultComponent(p_focusCycleRoot);
    }

    @Override
    public Component getLastComponent(final Container p_focusCycleRoot)
    {
        if (m_ComponentList.length > 0)
        {
            // Starting one before the end checks only the last entry; with three entries this
            // checks index 2 and returns null if it is disabled.
            return getNextComponent(m_ComponentList.length - 2);
        }
        else
        {
            return null;
        }
    }
}
