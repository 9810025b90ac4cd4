/*
 * Adds no fields; it differs from its siblings only by type.
 */
package com.jalderia.fabgui.scheduler_new.data.history;

import java.io.Serializable;

public class CSchedHistProductRequestCancel extends ASchedHistCommonProperties implements Serializable {

  private static final long serialVersionUID = 1L;
  
  
}
