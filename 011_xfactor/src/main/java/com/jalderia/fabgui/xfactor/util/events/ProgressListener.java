/*
 * Receives progress updates from AbstractReportingTask: a message, an extra detail line, and a
 * percentage as a Double.
 */
package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventListener;

public interface ProgressListener extends EventListener {
  public void setMessage(GenericEvent<String> e);
  public void addDetailedLine(GenericEvent<String> e);
  public void setPercentage(GenericEvent<Double> e);	
}
