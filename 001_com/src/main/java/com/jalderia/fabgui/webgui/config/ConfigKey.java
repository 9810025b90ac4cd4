/*
 * Three-part lookup key made of group, value and ID. Handler tables index entries by the joined
 * string, not by the object.
 */
package com.jalderia.fabgui.webgui.config;

import com.jalderia.fabgui.webgui.UIConstants;

import java.io.Serializable;

public class ConfigKey
	implements UIConstants, Serializable
{
  private String m_theGroup = "";
  private String m_theValue = "";
  private String m_theCfgID = "";
  private String m_theCfgKey = "";

  /**
   * The single-argument form places the ID under group DEFAULT and value DEFAULT, the last
   * fallback level that getEntry tries.
   */
  public ConfigKey(String theCfgID)
  {
    this("DEFAULT", "DEFAULT", theCfgID);
  }

  public ConfigKey(String theGroup, String theValue, String theCfgID)
  {
    m_theGroup = theGroup;
    m_theValue = theValue;
    m_theCfgID = theCfgID;

    // Example: group BTN, value RED and ID FONT give BTN_RED_FONT. Handler tables match keys on
    // this string alone.
    m_theCfgKey = m_theGroup + "_" + m_theValue + "_" + m_theCfgID;
  }

  public ConfigKey(ConfigKey theKey)
  {
    this(theKey.getGroup(), theKey.getValue(), theKey.getCfgID());
  }

  public String getGroup()
  {
    return m_theGroup;
  }

  public String getValue()
  {
    return m_theValue;
  }

  public String getCfgID()
  {
    return m_theCfgID;
  }

  public String getCfgKey()
  {
    return m_theCfgKey;
  }

  public String toString()
  {
    StringBuffer theLine = new StringBuffer("ConfigKey=[");
    theLine.append("Group="         + getGroup());
    theLine.append("; Value="       + getValue());
    theLine.append("; CfgID="       + getCfgID());
    theLine.append("]");

    return theLine.toString();
  }
}
