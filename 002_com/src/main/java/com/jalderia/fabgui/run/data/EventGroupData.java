/*
 * Holds per-group retry state for RunThread: the display and entity that created the group, the
 * next allowed trigger time in milliseconds, and a fail counter. The counter starts at -1, so the
 * first incFailCounter yields 0. A snapshot of the counter, taken by setAccess(false) at the start
 * of a pass, lets isAccess tell whether the group was touched since then.
 */
package com.jalderia.fabgui.run.data;

/** Eine Klasse zur Speicherung von Run-Ausfuehrungsdaten
 * 
 *
 */
public class EventGroupData
{
  private String m_theDisplay = "";
  private String m_theEntity = "";

  private long m_theNextTime = 0;

  private int m_theLastCounter = -1;
  private int m_theFailCounter = -1;
  
  public EventGroupData(String theDisplay,String theEntity)
  {
    m_theDisplay = theDisplay;
    m_theEntity = theEntity;

    m_theNextTime = 0;

    m_theFailCounter = -1;
  }
  
  public String getDisplay()
  {
    return m_theDisplay;
  }
  
  public String getEntity()
  {
    return m_theEntity;
  }

  /**
   * false copies the fail counter into the snapshot, so isAccess stays false until the counter
   * changes. true sets the snapshot to -1, so isAccess is true unless the counter is also -1.
   * Example: with counter 2, setAccess(false) makes isAccess false; incFailCounter raises the
   * counter to 3 and isAccess turns true.
   */
  public void setAccess(boolean theFlag)
  {
    if ( theFlag == true )
    {
      m_theLastCounter = -1;
    }
    else
    {
      m_theLastCounter = m_theFailCounter;
    }
  }
  
  public boolean isAccess()
  {
    return m_theLastCounter != m_theFailCounter;
  }
  
  public void setTime(long theTime)
  {
    m_theNextTime = theTime;    
  }
  
  public long getTime()
  {
    return m_theNextTime;
  }

  /**
   * Zero means no time has been set yet, which RunThread treats as a first call.
   */
  public boolean isValidTime()
  {
    return m_theNextTime != 0;
  }
  
  public void incFailCounter()
  {
    m_theFailCounter++;
  }
  
  public int getFailCounter()
  {
    return m_theFailCounter;
  }
  
  public void resetFailCounter()
  {
    m_theFailCounter = -1;
    m_theLastCounter = -1;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringBuffer theLine = new StringBuffer("EntityData=[");
    theLine.append("Display=");
    theLine.append(m_theDisplay);
    theLine.append("; Entity=");
    theLine.append(m_theEntity);
    theLine.append("; Counter=");
    theLine.append(m_theFailCounter);
    theLine.append("/");
    theLine.append(m_theLastCounter);
    theLine.append("]");

    return theLine.toString();
  }
}
