/*
 * Shortens port status strings for display. translatePortMode matches leading prefixes and passes
 * the value, the matched prefix and its short form to the inherited replace; unmatched values
 * yield "ERR". translatePortE87 matches whole values exactly and yields "UNK" for anything it does
 * not know.
 */
package com.jalderia.fabgui.lighttower.service;

/*****************************************************************
** The Utilities.                                               **
*****************************************************************/
public class Utilities extends com.jalderia.fabgui.webgui.service.Utilities {
  /**************************************************************
  ** Translates the value of the Port-Mode.                    **
  **                                                           **
  ** Arguments: theValue (Port-Mode or other string)           **
  ** Result  = abbreviated value/ERR                           **
  ** Exceptions: none                                          **
  **************************************************************/
  public static String translatePortMode(String theValue) {
    // Order matters because the first matching prefix wins. "Manual-Comp-" is tested before
    // "Manual-", and "Semi-Comp-" and "Semi-Start-" before "Semi-". Otherwise "Manual-Comp-2"
    // would take the "Manual-" branch with "M" instead of "MC".
    if(theValue.startsWith("Off-Line-"))
      return replace(theValue,"Off-Line-","O");
    else
    if(theValue.startsWith("Manual-Comp-"))
      return replace(theValue,"Manual-Comp-","MC");
    else
    if(theValue.startsWith("Manual-"))
      return replace(theValue,"Manual-","M");
    else
    if(theValue.startsWith("Semi-Comp-"))
      return replace(theValue,"Semi-Comp-","SC");
    else
    if(theValue.startsWith("Semi-Start-"))
      return replace(theValue,"Semi-Start-","AS");
    else
    if(theValue.startsWith("Semi-"))
      return replace(theValue,"Semi-","S");
    else
    if(theValue.startsWith("Auto-"))
      return replace(theValue,"Auto-","A");
    else
    if(theValue.startsWith("Default"))
      return replace(theValue,"Default","DEF");
    else
      return "ERR";
  }

  /**************************************************************
  ** Translates the value of the Port-E87.                     **
  **                                                           **
  ** Arguments: theValue (Port-E87 or other string)            **
  ** Result  = abbreviated value/UNK                           **
  ** Exceptions: none                                          **
  **************************************************************/
  public static String translatePortE87(String theValue) {
    // Uses equals, so "Down" maps to "DWN" but "Down2" gives "UNK". The single dash is returned
    // unchanged rather than abbreviated.
    if(theValue.equals("Down"))
      return replace(theValue,"Down","DWN");
    else
    if(theValue.equals("LoadComp"))
      return replace(theValue,"LoadComp","LC");
    else
    if(theValue.equals("LoadReq"))
      return replace(theValue,"LoadReq","LR");
    else
    if(theValue.equals("UnloadReq"))
      return replace(theValue,"UnloadReq","UR");
    else
    if(theValue.equals("UnloadComp"))
      return replace(theValue,"UnloadComp","UC");
    else
    if(theValue.equals("-"))
      return "-";
    else
      return "UNK";
  }
}
