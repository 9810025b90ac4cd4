/*
 * Serializable holder for one port's name, mode and E87 value, stamped with its creation time. The
 * mode and E87 getters return "N/A" until enable() has been called, while the name is always
 * returned as given.
 */
package com.jalderia.fabgui.lighttower.data;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * <p>Title: PortData</p>
 *
 * <p>Description: Class holding LightTower data for port</p>
 * 
 */

public class PortData implements Serializable
  {
  private String       m_theName       = "";
  private boolean      m_theOnOffFlag    = false;
  private String       m_theMode   = "";
  private String       m_theE87   = "";
  private Date         m_theCreateDate  = null;

  /**
   * The on/off flag starts false, so a new port reads as invalid until it is enabled.
   */
  public PortData(String theName)
    {
    m_theName   = theName;
    m_theCreateDate = new Date();
    }

  public void   enable()
    {
    m_theOnOffFlag = true;
    }

  public boolean  isValid()
    {
    return(m_theOnOffFlag);
    }

  public Date   getCreationDate()
    {
    return(m_theCreateDate);
    }

  public String  getName()
    {
    return(m_theName);
    }

  public void setMode( String theMode)
    {
    m_theMode = theMode;
    }

  public String  getMode()
    {
    return((isValid()) ? m_theMode : "N/A");
    }

  public void setE87( String theE87)
    {
    m_theE87 = theE87;
    }

  public String  getE87()
    {
    return((isValid()) ? m_theE87 : "N/A");
    }

  @Override
  public String toString()
    {
    // The text uses the gated getters, so an unenabled port prints "N/A" for mode and E87.
    StringBuffer    theBuffer = new StringBuffer("LightTowerData=[");

    theBuffer.append("Valid=");
    theBuffer.append(isValid());
    theBuffer.append("; Name=");
    theBuffer.append(getName());
    theBuffer.append("; Mode=");
    theBuffer.append(getMode());
    theBuffer.append("; E87=");
    theBuffer.append(getE87());

    theBuffer.append("]");
    return(new String(theBuffer));
    }
  }
