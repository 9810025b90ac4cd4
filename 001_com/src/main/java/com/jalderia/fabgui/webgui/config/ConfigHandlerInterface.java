/*
 * The contract ConfigManager relies on: a named handler whose priority orders lookups, register
 * and unregister hooks, an event registry setter, and load, save and entry access that may throw
 * UIException.
 */
package com.jalderia.fabgui.webgui.config;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.io.Serializable;
import java.util.Hashtable;

public interface ConfigHandlerInterface
	extends Serializable, UIConstants
{
  public String getName();

  public int getPriority();

  public void onRegister();

  public void onUnregister();

  public void setEventData(String theRegistry);

  public void load()
    throws UIException;

  public void save()
    throws UIException;

  public ConfigEntry getEntry(ConfigKey theCfgKey)
    throws UIException;

  public Hashtable getEntries()
    throws UIException;

  public void setEntry(ConfigKey theCfgKey, ConfigEntry theCfgEntry)
    throws UIException;
}
