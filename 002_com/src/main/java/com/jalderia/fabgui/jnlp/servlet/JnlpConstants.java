package com.jalderia.fabgui.jnlp.servlet;

/**
 * Constants shared by the JNLP download servlet.
 */
public interface JnlpConstants {
  /* -------------------------------------------------- */
  /* ----------------  VALUES  -------------------------*/
  /** The version of this software.
    * The format is based on [major-revision.minor-revision] [version date-string].
    */
  public static final String VERSION = "1.0 [2006/10/13]";

  /** Placeholder for versioning information (string) */
  public static final String JNLP_VERSION_TAG = "_";

  /** Name of the file used for versioning */
  public static final String XML_VERSION_FILENAME = "version.xml";
}
