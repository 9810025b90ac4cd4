/*
 * Exception for the run module that pairs an integer class code with an optional nested exception.
 * The class code picks a severity style from EXC_STYLES. The class code and that style then index
 * the description tables that toString uses.
 */
package com.jalderia.fabgui.run;

public class RUNException extends Exception
{
  private static final int EXC_STYLE_CONTROL = 0;
  private static final int EXC_STYLE_WARNING = 1;
  private static final int EXC_STYLE_ERROR = 2;
  private static final int EXC_STYLE_CRITICAL = 3;

  private String[] EXC_STYLE_DESCRIPTIONS =
    { "CONTROL", "WARNING", "ERROR", "CRITICAL" };

  public static final int RUNEX_NONE = 0;
  public static final int RUNEX_EXECUTION_ERROR = 1;

  /**
   * Indexed by the class code, like EXC_DESCRIPTIONS: RUNEX_NONE maps to CONTROL and
   * RUNEX_EXECUTION_ERROR to CRITICAL. Any code other than 0 or 1 throws
   * ArrayIndexOutOfBoundsException in the style checks and in toString.
   */
  private int[] EXC_STYLES =
    {
      EXC_STYLE_CONTROL,
      EXC_STYLE_CRITICAL
    };

  private String[] EXC_DESCRIPTIONS =
    {
      "Undefined",
      "Error while executing the run thread"
    };

  private int m_theClass;
  private Exception m_theException = null;

  public RUNException(int theClass)
  {
    this(theClass,null);
  }

  public RUNException(int theClass,Exception theException)
  {
    m_theClass = theClass;
    m_theException = theException;
  }

  /**
   * Takes over the class code and nested exception, so the copy reports the same style and text.
   */
  public RUNException(RUNException theException)
  {
    m_theClass = theException.getExceptionClass();
    m_theException = theException.getNestedException();
  }

  public int getExceptionClass()
  {
    return m_theClass;
  }

  public Exception getNestedException()
  {
    return m_theException;
  }

  public boolean isWarning()
  {
    return EXC_STYLES[m_theClass] == EXC_STYLE_WARNING;
  }

  /**
   * Class 1 counts as both error and critical; class 0 counts as neither error nor warning.
   */
  public boolean isError()
  {
    return EXC_STYLES[m_theClass] == EXC_STYLE_ERROR ||
      EXC_STYLES[m_theClass] == EXC_STYLE_CRITICAL;
  }

  public boolean isCritical()
  {
    return EXC_STYLES[m_theClass] == EXC_STYLE_CRITICAL;
  }

  public String toString()
  {
    if ( m_theException == null )
    {
      return "OIException: [" +
        "style=" + EXC_STYLE_DESCRIPTIONS[EXC_STYLES[m_theClass]] + "; " +
        "class=" + m_theClass +
        ": " + EXC_DESCRIPTIONS[m_theClass] +
        "]";
    }

    return "OIException: [" +
      "style=" + EXC_STYLE_DESCRIPTIONS[EXC_STYLES[m_theClass]] + "; " +
      "class=" + m_theClass +
      ": " + EXC_DESCRIPTIONS[m_theClass] +
      "; exception=" + m_theException +
      "]";
  }
}
