/*
 * Serializable holder for one entity's LightTower state: name, area, E10 values and a map of
 * PortData keyed by port name. A new object is invalid until enable() is called, and until then
 * the area and E10 getters answer "N/A" whatever was set. Port entries keep insertion order, and
 * every access to the map is synchronized on the map itself.
 */
package com.jalderia.fabgui.lighttower.data;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 *
 * <p>Title: LightTowerData</p>
 *
 * <p>Description: Class holding LightTower data for entity</p>
 * 
 */

public class LightTowerData implements Serializable
  {
  private String       m_theName       = "";
  private String       m_theArea   = "";
  private boolean      m_theOnOffFlag    = false;
  private String       m_theE10   = "";
  private String       m_theE10ID   = "";
  private LinkedHashMap<String,PortData> m_thePortData = null;
  private Date         m_theCreateDate  = null;

  /**
   * Stores the entity name, stamps the creation time and starts with an empty port map; the on/off
   * flag stays false.
   */
  public LightTowerData(String theEntity)
    {
    m_theName = theEntity;
    m_theCreateDate = new Date();
    m_thePortData   = new LinkedHashMap<String,PortData>();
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

  public void setArea( String theArea)
    {
    m_theArea = theArea;
    }

  public String  getArea()
    {
    return((isValid()) ? m_theArea : "N/A");
    }

  public void setE10( String theE10)
    {
    m_theE10 = theE10;
    }

  public String  getE10()
    {
    return((isValid()) ? m_theE10 : "N/A");
    }

  public void setE10ID( String theE10ID)
    {
    m_theE10ID = theE10ID;
    }

  public String  getE10ID()
    {
    return((isValid()) ? m_theE10ID : "N/A");
    }

  public String  getE10andE10ID()
    {
    // Joins the two values with a dot, e.g. E10 "PRD" and ID "01" give "PRD.01"; an invalid object
    // gives a single "N/A".
    return((isValid()) ? getE10()+"."+getE10ID() : "N/A");
    }

  public void addPortData( String theName, PortData theData)
    {
    synchronized(m_thePortData)
      {
      // A second put under an existing name replaces the old PortData but keeps its original place
      // in the order.
      m_thePortData.put(theName,theData);
      }
    }

  public PortData getPortData(String theName)
    {
    synchronized(m_thePortData)
      {
      if(m_thePortData.containsKey(theName))
        return(m_thePortData.get(theName));
      }
    // An unknown name yields a fresh, unenabled PortData that is not added to the map, so its
    // getters answer "N/A".
    return(new PortData(theName));
    }

  public PortData[] getPortData()
    {
    synchronized(m_thePortData)
      {
      // An empty map gives an empty array, never null; otherwise the ports come back in insertion
      // order.
      if(m_thePortData.size()==0)
        return(new PortData[0]);
      PortData[] theData = new PortData[m_thePortData.size()];
      m_thePortData.values().toArray(theData);
      return(theData);
      }
    }


  @Override
  public String toString()
    {
    StringBuffer    theBuffer = new StringBuffer("LightTowerData=[");

    theBuffer.append("Valid=");
    theBuffer.append(isValid());
    theBuffer.append("; Name=");
    theBuffer.append(getName());
    theBuffer.append("; Area=");
    theBuffer.append(getArea());
    theBuffer.append("; E10=");
    theBuffer.append(getE10());
    theBuffer.append("; E10ID=");
    theBuffer.append(getE10ID());

    synchronized(m_thePortData)
      {
      theBuffer.append("; PortCount=");
      theBuffer.append(m_thePortData.size());

      Iterator<PortData> theElems = m_thePortData.values().iterator();
      int i = 0;
      while(theElems.hasNext())
        {
        theBuffer.append("; Port["+i+"]=");
        theBuffer.append(theElems.next());
        ++i;
        }
      }

    theBuffer.append("]");
    return(new String(theBuffer));
    }
  }
