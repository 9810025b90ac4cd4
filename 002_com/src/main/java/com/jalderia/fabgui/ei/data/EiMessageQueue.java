/*
 * Timed queue used by DatabaseWriter: interruptible poll and offer with a timeout, plus the
 * current size.
 */
package com.jalderia.fabgui.ei.data;

import java.util.concurrent.TimeUnit;

public interface EiMessageQueue<E> {

    E poll(long theTimeout, TimeUnit unit) throws InterruptedException;
    
    boolean offer(E element, long theTimeout, TimeUnit unit) throws InterruptedException;
    
    int size();
}
