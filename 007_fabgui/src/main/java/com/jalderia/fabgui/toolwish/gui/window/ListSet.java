package com.jalderia.fabgui.toolwish.gui.window;

import java.util.LinkedHashSet;

/**
 * A set that keeps its elements in the order they were first added, as the combo boxes offer the
 * values in that order.
 */
class ListSet<E> extends LinkedHashSet<E> {

    /**
     * All behaviour is LinkedHashSet's: a duplicate add is dropped and the first insertion
     * position kept.
     */
    private static final long serialVersionUID = 1L;
}
