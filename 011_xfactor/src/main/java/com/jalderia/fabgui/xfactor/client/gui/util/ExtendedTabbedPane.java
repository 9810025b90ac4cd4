/*
 * Tabbed pane with a right-click menu for closing this tab, the other tabs or all tabs, plus
 * caller-added menu entries, and a set of protected components whose tabs every removal method
 * here skips. The mouse listener maps the click to a tab index and showMenu builds a new popup
 * each time, so caption changes and added entries take effect on the next right click. Closable
 * tabs get a ButtonTabComponent as their tab header.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.menu.MenuItem;
import com.jalderia.fabgui.webgui.gui.menu.PopupMenu;
import com.jalderia.fabgui.webgui.gui.style.Separator;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;

public class ExtendedTabbedPane extends TabbedPane {

    /**
     * Only components already in the pane are added here by protectComponent.
     */
    private Set<Component> protectedComponents = new HashSet<Component>();
    /**
     * A blank or null caption leaves that item out of the menu; if all three are blank, no menu
     * appears at all, extension entries included.
     */
    private String closeThisTabCaption = "Close this tab";
    private String closeOtherTabsCaption = "Close other tabs";
    private String closeAllTabsCaption = "Close all tabs";

    /**
     * Extra entries appended after the close items; every access is synchronized on the list
     * itself.
     */
    private final List<JComponent> contextMenuExtension = new ArrayList<JComponent>();

    public ExtendedTabbedPane() {
        final JTabbedPane thisPane = this;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    // tabForCoordinate gives -1 when the click is not on a tab; the menu still
                    // opens, but then only closing all tabs acts.
                    int tabNr = getUI().tabForCoordinate(thisPane, e.getX(), e.getY());
                    showMenu(tabNr, e.getX(), e.getY());
                }
            }
        });
        // This static setting makes popup menus created afterwards anywhere in the JVM
        // heavyweight, not just this pane's.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        setFocusable(false);
    }

    private void showMenu(final int index, int xPos, int yPos) {
        boolean closeThisTabEnabled = StringUtils.isNotBlank(closeThisTabCaption);
        boolean closeOtherTabsEnabled = StringUtils.isNotBlank(closeOtherTabsCaption);
        boolean closeAllTabsEnabled = StringUtils.isNotBlank(closeAllTabsCaption);
        if (!closeThisTabEnabled && !closeOtherTabsEnabled && !closeAllTabsEnabled) {
            return;
        }
        // The item listeners capture the clicked index, so they act on the tab under the click.
        PopupMenu menu = new PopupMenu();
        if (closeThisTabEnabled) {
            MenuItem item = new MenuItem(closeThisTabCaption);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (index >= 0) {
                        remove(index);
                    }
                }
            });
            menu.add(item);
        }
        if (closeOtherTabsEnabled) {
            MenuItem item = new MenuItem(closeOtherTabsCaption);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (index >= 0) {
                        removeAllBut(index);
                    }
                }
            });
            menu.add(item);
        }
        if (closeAllTabsEnabled) {
            MenuItem item = new MenuItem(closeAllTabsCaption);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    removeAll();
                }
            });
            menu.add(item);
        }
        synchronized (contextMenuExtension) {
            for (JComponent c: contextMenuExtension) {
                // Adding an extension component here moves it out of any earlier popup, since a
                // Swing component has one parent.
                menu.add(c);
            }

        }
        menu.show(this, xPos, yPos);
    }


    public void addContextMenuItem (MenuItem menuItem) {
        if (menuItem != null) {
            synchronized (contextMenuExtension) {
                contextMenuExtension.add(menuItem);
            }
        }
    }

    public Separator addContextMenuSeparator() {
        Separator separator = new Separator();
        synchronized (contextMenuExtension) {
            contextMenuExtension.add(separator);
        }
        return separator;
    }

    public void removeContextMenuItem (JComponent item) {
        if (item != null) {
            synchronized (contextMenuExtension) {
                contextMenuExtension.remove(item);
            }
        }
    }

    public void removeAllContextMenuItems() {
        synchronized (contextMenuExtension) {
            contextMenuExtension.clear();
        }
    }

    public String getCloseAllTabsCaption() {
        return closeAllTabsCaption;
    }

    public void setCloseAllTabsCaption(String closeAllTabsCaption) {
        this.closeAllTabsCaption = closeAllTabsCaption;
    }

    public String getCloseOtherTabsCaption() {
        return closeOtherTabsCaption;
    }

    public void setCloseOtherTabsCaption(String closeOtherTabsCaption) {
        this.closeOtherTabsCaption = closeOtherTabsCaption;
    }

    public String getCloseThisTabCaption() {
        return closeThisTabCaption;
    }

    public void setCloseThisTabCaption(String closeThisTabCaption) {
        this.closeThisTabCaption = closeThisTabCaption;
    }

    /**
     * Adds and protects the tab and returns its index, or -1 if indexOfComponent cannot find it.
     */
    public int addProtectedTab(String name, Component component) {
        add(name, component);
        protectComponent(component, true);
        return indexOfComponent(component);
    }

    /**
     * Installs a ButtonTabComponent carrying the close caption as the tab header; if the component
     * is not found after adding, no header is set and -1 is returned.
     */
    public int addClosableTab (String name, Component component) {
        add(name, component);
        int index = indexOfComponent(component);
        if (index >= 0) {
            setTabComponentAt(index, new ButtonTabComponent(this, closeThisTabCaption));
        }
        return index;
    }

    public void removeAllBut (int index) {
        removeAllBut(getComponentAt(index));
    }

    /**
     * Walks from the last tab down so removals never shift tabs still to visit, and looks up the
     * kept component's index afresh each pass. With tabs A, B, C keeping B: C goes, B is skipped,
     * A goes. Protected tabs stay too, since remove(int) skips them.
     */
    public void removeAllBut (Component component) {
        for (int idx = getTabCount()-1; idx >= 0; idx--) {
            if (idx != indexOfComponent(component)) {
                remove(idx);
            }
        }
    }

    /**
     * Null is ignored; protecting a component that is not a child of this pane does nothing, while
     * unprotecting always drops it from the set.
     */
    public void protectComponent(Component component, boolean protect) {
        if (component==null) return;
        if (protect && Arrays.asList(getComponents()).contains(component))
            protectedComponents.add (component);
        else
            protectedComponents.remove(component);
    }

    /**
     * Read-only view of the live set, so it reflects later protect and unprotect calls.
     */
    public Set<Component> getProtectedComponents() {
        return Collections.unmodifiableSet(protectedComponents);
    }

    public boolean isProtected(int index) {
        Component c = getComponentAt(index);
        return protectedComponents.contains(c);
    }

    private int getFirstUnprotectedIndex() {
        for (int idx = 0; idx < getTabCount(); idx++) {
            Component c = getComponentAt(idx);
            if (!protectedComponents.contains(c)) {
                return idx;
            }
        }
        return -1;
    }

    public void removeAllTabs() {
        // Searches again from the start after each removal because indices shift; stops when -1
        // comes back, leaving only protected tabs.
        for (int idx = getFirstUnprotectedIndex(); idx>= 0; idx = getFirstUnprotectedIndex()) {
            removeTabAt(idx);
        }
    }

    @Override
    public void removeTab(Component theComponent) {
        if (!protectedComponents.contains(theComponent)) {
            super.removeTab (theComponent);
        }
    }

    @Override
    public void removeTab (int theIndex) {
        if (!isProtected(theIndex)) {
            super.removeTab (theIndex);
        }
    }

    @Override
    public void remove (Component component) {
        if (!protectedComponents.contains(component)) {
            super.remove (component);
        }
    }

    @Override
    public void remove (int index) {
        if (!isProtected(index)) {
            super.remove (index);
        }
    }

    @Override
    public void removeAll() {
        removeAllTabs();
    }

    @Override
    public void removeTabAt(int index) {
        if (!isProtected(index)) {
            super.removeTabAt (index);
        }
    }

    @Override
    public void setForegroundAt(int index, Color foreground) {
        super.setForegroundAt(index, foreground);
        firePropertyChange("titleTextColor", index, foreground);
    }
}
