/*
 * Holds the settings of one run configuration, which RunThread reads on each pass: identifiers, a
 * retry limit and five delays in milliseconds. Setters exist for the retry limit and three of the
 * delays; the other values are fixed after construction.
 */
package com.jalderia.fabgui.run.data;

/**
 * Description of a run configuration
 *
 */
public class RunEntry
{
  private String m_theID = "";
  /**
   * RunThread derives the event group from the call's display and entity for "$DisplayEntity",
   * "$Display" and "$Entity"; it uses any other value as the group name as is.
   */
  private String m_theGroup = "";
  /**
   * A leading "!" inverts the result of RunThread's listener lookup, and an empty name skips the
   * lookup.
   */
  private String m_theEvent = "";
  /**
   * Compared against a group's fail counter; 0 disables the limit.
   */
  private int m_theMaxRetry = 0;
  /**
   * Slept after each execute call and summed per pass, and RunThread shortens the repeat delay by
   * that sum. Example: with a repeat delay of 2000 and a start delay of 200, three calls give 600,
   * so the loop sleeps 1400 ms.
   */
  private int m_theStartDelay = 200;
  private int m_theRepeatDelay = 2000;
  /**
   * Slept once before the first pass.
   */
  private int m_theInitDelay = 120000;
  /**
   * Added to the current time to set the next allowed trigger after the executers run.
   */
  private int m_theExecDelay = 10000;
  /**
   * Added to the current time when the event check fails, which delays the next attempt.
   */
  private int m_theOKDelay = 30000;
  private String m_theLimitation = "Default";

  public RunEntry(String theID,String theGroup,String theEvent,int theMaxRetry,
    int theStartDelay,int theRepeatDelay,int theInitDelay,int theExecDelay,int theOKDelay,String theLimitation)
  {
    m_theID = theID;
    m_theGroup = theGroup;
    m_theEvent = theEvent;
    m_theMaxRetry = theMaxRetry;
    m_theStartDelay = theStartDelay;
    m_theRepeatDelay = theRepeatDelay;
    m_theInitDelay = theInitDelay;
    m_theExecDelay = theExecDelay;
    m_theOKDelay = theOKDelay;
    m_theLimitation = theLimitation;
  }

  /**
   * Copies every field value one by one from the given entry.
   */
  public RunEntry(RunEntry theRunData)
  {
    m_theID = theRunData.getID();
    m_theGroup = theRunData.getGroup();
    m_theEvent = theRunData.getEvent();
    m_theMaxRetry = theRunData.getMaxRetry();
    m_theStartDelay = theRunData.getStartDelay();
    m_theRepeatDelay = theRunData.getRepeatDelay();
    m_theInitDelay = theRunData.getInitDelay();
    m_theExecDelay = theRunData.getExecDelay();
    m_theOKDelay = theRunData.getOKDelay();
    m_theLimitation = theRunData.getLimitation();
  }

  public String getID()
  {
    return m_theID;
  }

  public String getEvent()
  {
    return m_theEvent;
  }

  public String getGroup()
  {
    return m_theGroup;
  }
  
  public void setMaxRetry(int theCount)
  {
    m_theMaxRetry = theCount;
  }
  
  public int getMaxRetry()
  {
    return m_theMaxRetry;
  }

  public int getStartDelay()
  {
    return m_theStartDelay;
  }

  public void setRepeatDelay(int theDelay)
  {
    m_theRepeatDelay = theDelay;
  }

  public int getRepeatDelay()
  {
    return m_theRepeatDelay;
  }

  public int getInitDelay()
  {
    return m_theInitDelay;
  }

  public void setExecDelay(int theDelay)
  {
    m_theExecDelay = theDelay;
  }

  public int getExecDelay()
  {
    return m_theExecDelay;
  }

  public void setOKDelay(int theDelay)
  {
    m_theOKDelay = theDelay;
  }

  public int getOKDelay()
  {
    return m_theOKDelay;
  }

  public String getLimitation()
  {
    return m_theLimitation;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringBuffer theLine = new StringBuffer("RunEntry=[");
    theLine.append("ID=");
    theLine.append(getID());
    theLine.append("; Group=");
    theLine.append(getGroup());
    theLine.append("; Event=");
    theLine.append(getEvent());
    theLine.append("; MaxRetry=");
    theLine.append(getMaxRetry());
    theLine.append("; StartDelay=");
    theLine.append(getStartDelay());
    theLine.append(" ms");
    theLine.append("; RepeatDelay=");
    theLine.append(getRepeatDelay());
    theLine.append(" ms");
    theLine.append("; InitDelay=");
    theLine.append(getInitDelay());
    theLine.append(" ms");
    theLine.append("; ExecDelay=");
    theLine.append(getExecDelay());
    theLine.append(" ms");
    theLine.append("; OKDelay=");
    theLine.append(getOKDelay());
    theLine.append(" ms");
    theLine.append("; Limitation=");
    theLine.append(getLimitation());
    theLine.append("]");

    return theLine.toString();
  }
}
