package com.jalderia.fabgui.scheduler_new.gui.table;

/**
 * Generic contract for classes that can return an independent deep copy of type T.
 */
public interface ICloneable<T> {
    /**
     * Creates a deep clone of this instance
     * @return the deep clone
     */
    public T deepClone();
}
