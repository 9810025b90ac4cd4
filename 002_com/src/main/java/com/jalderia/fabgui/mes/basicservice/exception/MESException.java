/*
 * Checked exception for MES errors, with a fixed default message or one the caller supplies.
 */
package com.jalderia.fabgui.mes.basicservice.exception;

public class MESException extends Exception
{
  public MESException()
  {
    super("AN MES EXCEPTION OCCURED");
  }

  public MESException(String text)
  {
    super(text);
  }
}
