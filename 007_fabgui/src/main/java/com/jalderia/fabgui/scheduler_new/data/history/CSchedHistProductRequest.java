/*
 * Adds no fields; its data is the inherited common properties.
 */
package com.jalderia.fabgui.scheduler_new.data.history;

import java.io.Serializable;

public class CSchedHistProductRequest extends ASchedHistCommonProperties implements Serializable {

  private static final long serialVersionUID = 1L;
  
}
