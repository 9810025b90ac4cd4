/*
 * Builds the "Execution history" subscreen, whose content shows only a label with the request ID;
 * a null ID appears as "null" through string concatenation.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Label;

public class PcExecutionHistoryPanel extends PcOverViewSubScreen
{


  private static final long serialVersionUID = 435201304710192779L;

  private static final String SCREEN_TITLE = "Execution history";

  public PcExecutionHistoryPanel(PcOverviewWindow pcOverEditWindow, Long requestId)    throws UIException
  {
    super(SCREEN_TITLE, pcOverEditWindow);
    Label labl = new Label("The request ID: " + requestId);
    getContent().add(labl);
  }

}
