/*
 * Adds no fields; all data comes from ASchedHistCommonProperties.
 */
package com.jalderia.fabgui.scheduler_new.data.history;

import java.io.Serializable;

public class CSchedHistLotRequeue extends ASchedHistCommonProperties implements Serializable {

  private static final long serialVersionUID = 1L;
  
  
  
  
  
  
  
  
}
