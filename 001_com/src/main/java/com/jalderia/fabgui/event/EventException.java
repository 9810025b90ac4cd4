/*
 * Checked exception that carries one EXC_ code from EventConstants and an optional cause. The code
 * indexes EXC_STYLES for isWarning, isError and isCritical, and EXC_DESCRIPTIONS for toString. For
 * example, code 19 maps to CRITICAL, so isError and isCritical return true and isWarning returns
 * false.
 */
package com.jalderia.fabgui.event;

public class EventException extends Exception implements EventConstants{


  private int m_theClass;
  private Exception m_theException = null;



  public EventException(int theClass) {
    this(theClass,null);
  }

  /**
   * The code must lie between 0 and 25, the bounds of the tables, or the style checks and toString
   * throw ArrayIndexOutOfBoundsException. The cause is kept in its own field and is not passed to
   * super.
   */
  public EventException(int theClass, Exception theException) {
    super();
    m_theClass = theClass;
    m_theException = theException;
  }



  public int getExceptionClass() {
    return m_theClass;
  }


  public Exception getNestedException() {
    return m_theException;
  }

  public boolean isWarning() {
    return (EXC_STYLES[m_theClass] == EXSTYLE_WARNING);
  }

  public boolean isError() {
    return (EXC_STYLES[m_theClass] == EXSTYLE_ERROR || EXC_STYLES[m_theClass] == EXSTYLE_CRITICAL);
  }

  public boolean isCritical() {
    return (EXC_STYLES[m_theClass] == EXSTYLE_CRITICAL);
  }

  public String toString(){
    if (m_theException == null)
      return "EventException: [style="+EXSTYLE_DESCRIPTIONS[EXC_STYLES[m_theClass]]+"; class="+m_theClass+": "+EXC_DESCRIPTIONS[m_theClass]+"]";
    else
      return "EventException: [style="+EXSTYLE_DESCRIPTIONS[EXC_STYLES[m_theClass]]+"; class="+m_theClass+": "+EXC_DESCRIPTIONS[m_theClass]+"; exception="+m_theException+"]";
  }
}
