package com.jalderia.fabgui.webgui.gui.style;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Custom StringFilter class.
 */
public class StringFilter implements Filter {

  /**
   * Defines StringFilter as equals filter.
   */
  public static final int FILTER_EQUALS = 0;
  /**
   * Defines StringFilter as equals filter ignore case.
   */
  public static final int FILTER_EQUALS_IGNORE_CASE = 1;
  /**
   * Defines StringFilter as regular expression filter.
   */
  public static final int FILTER_REGULAR_EXPRESSIONS = 2;
  /**
   * Defines StringFilter as less filter.
   */
  public static final int FILTER_LESS = 3;
  /**
   * Defines StringFilter as greater filter.
   */
  public static final int FILTER_GREATER = 4;
  /**
   * Defines StringFilter as lessEquals filter.
   */
  public static final int FILTER_LESS_EQUALS = 5;
  /**
   * Defines StringFilter as greaterEquals filter.
   */
  public static final int FILTER_GREATER_EQUALS = 6;

  /**
   * Defines the optional ID for this StringFilter.
   */
  private String m_theID = null;
  /**
   * Defines the string which is filtered on.
   */
  private String m_theString = null;
  /**
   * Defines the filtermode for this StringFilter.
   */
  private int m_theMode = FILTER_EQUALS;
  /**
   * Defines the numberformat for this StringFilter.
   */
  private NumberFormat m_theNumberFormat = null;
  /**
   * Defines the dateformat for this StringFilter.
   */
  private DateFormat m_theDateFormat = null;

  /**
   * Constructor of StringFilter.
   * Takes the filtermode as FILTER_EQUALS.
   * <BR/>
   * @param theString the String to filter on
   */
  public StringFilter(String theString) {
    // The ID falls back to the filter string until setID is called.
    this(theString, FILTER_EQUALS);
  } //StringFilter

  /**
   * Constructor of StringFilter.
   * <BR/>
   * @param theString the String to filter on
   * @param theMode   the filtermode
   */
  public StringFilter(String theString, int theMode) {
    m_theString = theString;
    m_theMode   = theMode;
  } //StringFilter

  /**
   * Constructor of StringFilter with Number.
   * <BR/>
   * @param theNumber the Number to filter on
   * @param theMode   the filtermode
   */
  private StringFilter(Number theNumber, int theMode) {
    this(theNumber, (NumberFormat)null, theMode);
  } //StringFilter

  /**
   * Constructor of StringFilter with Number and Format.
   * <BR/>
   * @param theNumber the Number to filter on
   * @param theFormat formatter for the Number
   * @param theMode   the filtermode
   */
  private StringFilter(Number theNumber, NumberFormat theFormat, int theMode) {
    // The format is stored so that Number values can be formatted the same way in doFilter and
    // compared with the stored text.
    this((theFormat == null) ? theNumber.toString() : theFormat.format(theNumber), theMode);
    m_theNumberFormat = theFormat;
  } //StringFilter

  /**
   * Constructor of StringFilter with Date.
   * <BR/>
   * @param theDate the Date to filter on
   * @param theMode   the filtermode
   */
  private StringFilter(Date theDate, int theMode) {
    this(theDate, (DateFormat)null, theMode);
  } //StringFilter

  /**
   * Constructor of StringFilter with Date and Format.
   * <BR/>
   * @param theDate the Date to filter on
   * @param theFormat formatter for the Date
   * @param theMode   the filtermode
   */
  private StringFilter(Date theDate, DateFormat theFormat, int theMode) {
    // The format is stored so that Date values can be formatted the same way in doFilter and
    // compared with the stored text.
    this((theFormat == null) ? theDate.toString() : theFormat.format(theDate), theMode);
    m_theDateFormat = theFormat;
  } //StringFilter

  /**
   * Sets the ID of this Filter.
   * <BR/>
   * @param theID this StringFilter's ID.
   */
  public void setID (String theID) {
    m_theID = theID;
  } //setID

  /**
   * Returns the ID of this Filter.
   * <BR/>
   * @return theID this StringFilter's ID.
   */
  public String getID () {
    // A null ID gives the filter string instead.
    return (m_theID == null) ? m_theString : m_theID;
  } //getID

  /**
   * Filters given Value, returns true if Value is filtered.
   * <BR/>
   * @param theValue the Object to filter.
   * @return boolean true if the Object is filtered
   */
  public boolean doFilter (Object theValue) {
    // A null pattern or a null value never matches.
    if (m_theString == null) return false;
    if (theValue == null) return false;
    String theString = theValue.toString();

    // apply numberformat for the input
    if((theValue instanceof Number) && (m_theNumberFormat != null))
      theString = m_theNumberFormat.format((Number)theValue);

    // apply dateformat for the input
    if((theValue instanceof Date) && (m_theDateFormat != null))
      theString = m_theDateFormat.format((Date)theValue);

    // Exceptions, for example from a malformed regular expression, are turned into a non-match.
    try {
      if (m_theMode == FILTER_EQUALS)
        return theString.equals(m_theString);

      if (m_theMode == FILTER_EQUALS_IGNORE_CASE)
        return theString.equalsIgnoreCase(m_theString);

      // The stored string is the left operand, so LESS is true when the value sorts after it: a
      // pattern of "b" with a value of "c" gives true.
      if (m_theMode == FILTER_LESS)
        return (m_theString.compareTo (theString) < 0);

      if (m_theMode == FILTER_GREATER)
        return (m_theString.compareTo (theString) > 0);

      if (m_theMode == FILTER_LESS_EQUALS)
        return (m_theString.compareTo (theString) <= 0);

      if (m_theMode == FILTER_GREATER_EQUALS)
        return (m_theString.compareTo (theString) >= 0);

      // An unknown mode never matches.
      if (m_theMode != FILTER_REGULAR_EXPRESSIONS) return false;
      // matches needs the whole value to match the pattern, not just part of it.
      return theString.matches (m_theString);

    } catch (Exception ex) { //catch errors
      return false;
    }
  } //doFilter
} //StringFilter
