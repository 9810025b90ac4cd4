/*
 * Date label entry that behaves like its webgui base class but tolerates comparison with values of
 * other types.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.text.DateFormat;
import java.util.Date;

public class DateLabelEntry extends com.jalderia.fabgui.webgui.gui.data.DateLabelEntry
{
  private Date m_theDate = null;

  private DateFormat     m_theFormat = null;

  public DateLabelEntry(Date theDate)
  {
    super(theDate);
  }

  public DateLabelEntry(Label thePrototype,
                        Date theDate)
  {
    super(thePrototype, theDate);
  }

  public DateLabelEntry(Label thePrototype,
                        Date theDate,
                        DateFormat theFormat)
  {
    super(thePrototype, theDate, theFormat);
  }

  @Override
  public int compareTo(Object theValue)
  {
    try
    {
      // A ClassCastException from the base comparison yields 1, so a value of another type sorts
      // before this entry instead of aborting the sort.
      return (super.compareTo(theValue));
    }
    catch (ClassCastException ex)
    {
      // Cannot check this
      return (1);
    }
  }
}
