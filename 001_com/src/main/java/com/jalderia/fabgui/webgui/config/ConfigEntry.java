/*
 * Declares one configuration record holding typed values looked up by a string key, where each
 * getter takes a default supplied by the caller. Some value types also have setters. Handlers
 * store and serve these records under a ConfigKey. isDefinite decides whether a handler's
 * getEntries lists the record.
 */
package com.jalderia.fabgui.webgui.config;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.shaper.Shaper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.border.Border;

public interface ConfigEntry
  extends Serializable
{
  public String getCfgID();

  public ConfigKey getCfgKey();

  /**
   * Overloads rather than overrides Object.equals, so Hashtable and other collections that call
   * equals(Object) never use this method.
   */
  public boolean equals(ConfigEntry theEntry);

  /**
   * ConfigHandlerBase.getEntries copies only entries for which this returns true; other entries
   * stay reachable through getEntry.
   */
  public boolean isDefinite();

  public int getInteger(String theKey, int theDefault);

  public void setInteger(String theKey, int theValue);

  public long getLong(String theKey, long theDefault);

  public void setLong(String theKey, long theValue);

  public double getDouble(String theKey, double theDefault);

  public void setDouble(String theKey, double theValue);

  public boolean getBoolean(String theKey, boolean theDefault);

  public void setBoolean(String theKey, boolean theValue);

  public String getString(String theKey, String theDefault);

  public void setString(String theKey, String theValue);

  public Color getColor(String theKey, Color theDefault);

  public void setColor(String theKey, Color theValue);

  public Font getFont(String theKey, Font theDefault);

  public void setFont(String theKey, Font theValue);

  /**
   * Border, Shaper, Image, Icon, Dimension and StyleID values have getters only, so this interface
   * offers no way to write them.
   */
  public Border getBorder(String theKey, Border theDefault);

  public Shaper getShaper(String theKey, Shaper theDefault);

  public Image getImage(String theKey, Image theDefault);

  public Icon getIcon(String theKey, Icon theDefault);

  public Dimension getDimension(String theKey, Dimension theDefault);

  public StyleID getStyle(String theKey, StyleID theDefault);

  public String[] getArray(String theKey, String[] theDefault);

  public void setArray(String theKey, String[] theValue);
}
