/*
 * Checked exception with only a no-argument constructor, so it carries no message or cause.
 */
package com.jalderia.fabgui.fabspecs.data;

public class OperationParseException extends Exception
{
  public OperationParseException()

  {
    super();
  }

}
