/*
 * A text label entry that also carries a flag; TWTableRenderer paints such entries light gray when
 * isGrayOutHistory returns true.
 */
package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.webgui.gui.data.LabelEntry;

final class HistoryLabelEntry extends LabelEntry
{
  private static final long serialVersionUID = 1L;

  private final boolean grayOutHistory;

  // << Constructors >>

  public HistoryLabelEntry(String text, boolean indicator)
  {
    super(text);

    this.grayOutHistory = indicator;
  }

  // << Access >>

  public boolean isGrayOutHistory()
  {
    return grayOutHistory;
  }
}
