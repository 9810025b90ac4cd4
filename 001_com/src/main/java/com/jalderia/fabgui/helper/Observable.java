package com.jalderia.fabgui.helper;

/**
 * Interface for simple implementation of an observer pattern.
 */
public interface Observable {
    /**
     * Add an observer.
     *
     * @param theObserver the new observer.
     */
    void add(Observer theObserver);

    /**
     * Remove an observer.
     *
     * @param theObserver the observer to be removed.
     */
    void del(Observer theObserver);
}
