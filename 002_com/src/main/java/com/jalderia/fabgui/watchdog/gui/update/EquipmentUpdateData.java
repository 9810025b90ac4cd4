package com.jalderia.fabgui.watchdog.gui.update;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.webgui.gui.update.RefreshUpdateData;

/**
 * Update event data for plug-in communication.
 */
 public class EquipmentUpdateData
    extends RefreshUpdateData
    implements Constants
  {
  }
