/*
 * Checked exception for login and access failures. The constants are ready-made message texts to
 * pass to the single constructor, which uses its argument as the message.
 */
package com.jalderia.fabgui.mes.mgr.util;

public class LoginException extends Exception
{
  
	public static final String USER_NOT_FOUND = "User not found!";
  public static final String INVALID_PASSWORD = "Invalid password!";
  public static final String MESMGR_NOT_FOUND = "MESManager not found!";
  public static final String NO_RIGHT_DEFINED = "You don't have the permission to use RMI Audit!";
  
  public LoginException(String p_name)
  {
    super(p_name);
  }
}
