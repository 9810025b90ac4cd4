package com.jalderia.fabgui.helper;

/**
 * WTA-GUI Watchdog concept.
 */
public abstract class WatchDog implements Runnable, Observable {
    /**
     * Adds an observer.
     *
     * @param observer the <code>Observer</code> object.
     * @see Observable#add(Observer)
     */
    @Override
    public abstract void add(Observer observer);

    /**
     * Deletes an observer.
     *
     * @param observer the <code>Observer</code> object.
     * @see Observable#del(Observer)
     */
    @Override
    public abstract void del(Observer observer);

    /**
     * Notifies all observers that this observer is called.
     */
    protected abstract void updateAllObservers();

    /**
     * Starts this watchdog thread.
     */
    public abstract void start();

    /**
     * Stops this watchdog thread.
     */
    public abstract void stop();

    /**
     * Runs the thread of this Watchdog.
     */
    @Override
    public abstract void run();
}
