/*
 * Serializable read view of one event: its source, server host, group, class, transaction id and
 * string key/value data.
 */
package com.jalderia.fabgui.event;

import java.io.Serializable;
import java.util.Hashtable;

public interface EventDataContainer extends Serializable, EventConstants {

  public Hashtable getAllData();
  
  public long getTAID();
   
  public String getEventClass();

  public String getEventGroup();

  public String getEventServerHost();

  public String getEventSource();
  
  public String getData(String key);  

}
