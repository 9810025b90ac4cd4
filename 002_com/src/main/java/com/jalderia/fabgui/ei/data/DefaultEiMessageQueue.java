/*
 * A thin wrapper that passes offer, poll and size straight to an unbounded LinkedBlockingQueue, so
 * elements come out in the order they went in.
 */
package com.jalderia.fabgui.ei.data;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plain first-in first-out queue of the database writers; unlike StatusEiMessageQueue it skips
 * nothing.
 */
final class DefaultEiMessageQueue<E> implements EiMessageQueue<E>
{
  /**
   * The queue has no set capacity, so offer adds at once and its timeout does not come into play.
   */
  private final BlockingQueue<E> queue = new LinkedBlockingQueue<>();

  @Override
  public boolean offer( E element, long timeout, TimeUnit unit ) throws InterruptedException
  {
    return queue.offer( element, timeout, unit );
  }

  @Override
  public E poll( long timeout, TimeUnit unit ) throws InterruptedException
  {
    return queue.poll( timeout, unit );
  }

  @Override
  public int size()
  {
    return queue.size();
  }
}
