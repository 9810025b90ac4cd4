/*
 * Keeps identifier-to-callback pairs in insertion order, with every list access under one private
 * monitor so MQListener's polling and worker threads can share it. Lookups compare identifiers
 * with equals; add allows duplicates, a lookup returns the first pair, and remove drops all of
 * them.
 */
package com.jalderia.fabgui.mq.server;

import com.jalderia.fabgui.mq.service.MQListenerIdentifier;

import java.io.Serializable;
import java.util.ArrayList;

public class MQListenerRegistration implements Serializable {

  private static final long serialVersionUID = 1L;

  private ArrayList<MQListenerObjectItem> list = new ArrayList<>();
  /**
   * Single monitor for every list read and write.
   */
  private final Object sync = new Object();

  public void add(final MQListenerIdentifier ident,
      final MQListenerInterface lIntface) {
    synchronized (sync) {
      list.add(new MQListenerObjectItem(ident, lIntface));
    }
  }

  public void remove(final MQListenerIdentifier ident) {
    synchronized (sync) {
      for (int i = list.size() - 1; i >= 0; i--) {
        final MQListenerObjectItem item = list.get(i);
        if ((item.getIdentifier()).equals(ident)) {
          // Walking backward keeps the slots of unvisited entries stable, so every duplicate is
          // removed.
          list.remove(item);
        }
      }
    }
  }

  public int size() {
    int size;
    synchronized (sync) {
      size = list.size();
    }
    return size;
  }

  /**
   * Returns the callback of the first equal identifier, or null when none matches.
   */
  public MQListenerInterface getListenerIfc(final MQListenerIdentifier ident) {
    synchronized (sync) {
      for (int i = 0; i < list.size(); i++) {
        final MQListenerObjectItem item = list.get(i);
        if ((item.getIdentifier()).equals(ident)) {
          return item.getListInterface();
        }
      }
      return null;
    }
  }

  /**
   * Returns a snapshot copy, so callers can loop over it while other threads add or remove; it
   * reflects the list at the moment of the call.
   */
  public MQListenerIdentifier[] getIdentifiers() {
    MQListenerIdentifier[] retList;
    synchronized (sync) {
      retList = new MQListenerIdentifier[(list.size())];
      for (int i = 0; i < list.size(); i++) {
        final MQListenerObjectItem item = list.get(i);
        retList[i] = item.getIdentifier();
      }
    }
    return retList;
  }

  /**
   * An index outside the list throws IndexOutOfBoundsException from ArrayList.
   */
  public MQListenerObjectItem getRegistrationItem(final int i) {
    MQListenerObjectItem item;
    synchronized (sync) {
      item = list.get(i);
    }
    return item;
  }

  @Override
  public String toString() {
    final StringBuffer buf = new StringBuffer();

    // getRegistrationItem locks sync again; Java monitors are reentrant, so this nested lock does
    // not block.
    synchronized (sync) {
      final int cnt = list.size();
      if (cnt > 0) {
        buf.append("Registrated Items: " + cnt + "\n");
        for (int i = 0; i < cnt; i++) {
          buf.append("Item"
              + i
              + ": ["
              + getRegistrationItem(i).getIdentifier().getIdentMode()
              + ","
              + getRegistrationItem(i).getIdentifier().getSendMessageIDString()
              + "]\n");
        }
      } else {
        buf.append("No Regstrations.\n");
      }
    }
    return buf.toString();
  }

  /**
   * Pairs one identifier with its callback; the class is non-static, so each item holds a
   * reference to its registration.
   */
  class MQListenerObjectItem {

    MQListenerIdentifier m_identifier = null;
    MQListenerInterface m_listInterface = null;

    public MQListenerObjectItem(final MQListenerIdentifier identifier,
        final MQListenerInterface listInterface) {
      m_identifier = identifier;
      m_listInterface = listInterface;
    }

    public MQListenerIdentifier getIdentifier() {
      return m_identifier;
    }

    public void setIdentifier(final MQListenerIdentifier m_identifier) {
      this.m_identifier = m_identifier;
    }

    public MQListenerInterface getListInterface() {
      return m_listInterface;
    }

    public void setListInterface(final MQListenerInterface interface1) {
      m_listInterface = interface1;
    }
  }
}
