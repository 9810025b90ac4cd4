package com.jalderia.fabgui.jnlp.jardiff;

/**
 * Names shared by the JARDIFF writer and patcher; both sides must use the same values.
 */
public interface JarDiffConstants {
  /** The header string for JARDIFF files.
   */
  public static final String VERSION_HEADER = "version 1.0";

  /** The filename for the INDEX.JD file within a JARDIFF archive.
   */
  public static final String INDEX_NAME = "META-INF/INDEX.JD";

  /**
   * Command words written to INDEX.JD, one command per entry.
   */
  public static final String REMOVE_COMMAND = "remove";
  public static final String MOVE_COMMAND = "move";
}
