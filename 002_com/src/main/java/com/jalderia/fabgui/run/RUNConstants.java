/*
 * Holds the run module's version label as an interface constant.
 */
package com.jalderia.fabgui.run;

public interface RUNConstants
{
  String RUN_VERSION = "V4.02 [01/13/2006]";
}
