/*
 * Builds the "Edit Request" subscreen. The two-argument constructor shows only the title. The
 * other shows the request ID and type and embeds an editor in "EDIT" mode: the generic request
 * panel for type "GENERIC" and the lot-based panel for any other type. Both editors receive the
 * window, its layered pane, the request ID and this subscreen. A failure while building the editor
 * is logged, and the subscreen keeps just the two labels.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class PcEditRequestPanel extends PcOverViewSubScreen
{

  private static final long serialVersionUID = -5442329945186550379L;
  private static final String SCREEN_TITLE = "Edit Request";
  private static final Logger LOGGER = Logger.getLogger(PcEditRequestPanel.class); 

  public PcEditRequestPanel(PcOverviewWindow pcOverEditWindow) throws UIException
  {
    super(SCREEN_TITLE, pcOverEditWindow);
  }

  public PcEditRequestPanel(PcOverviewWindow pcOverEditWindow, long requestId, String requestType)
      throws UIException
  {
    super(SCREEN_TITLE, pcOverEditWindow);
    Label ld = new Label("Request ID : " + requestId);
    Label type = new Label("Request Type : " + requestType );
    getContent().add(ld);
    getContent().add(type);
   
   try {
	   LOGGER.info("Request Id in PcEditRequestpanel is "+ requestId +" and the RequestType is "+ requestType);
	   	// The comparison is made on the literal, so a null type does not throw; it goes to the
	   	// lot-based panel like any other value that is not "GENERIC".
	   	if("GENERIC".equalsIgnoreCase(requestType))
	   	{
		    GenericPartsConversionRequestPanel panel = new GenericPartsConversionRequestPanel(pcOverEditWindow, pcOverEditWindow.getLayeredPane(),requestId, "EDIT", this);
		    panel.setStyle(new StyleID("GUI.Style.AppPanel"));
		    getContent().add(panel);
	   	} else{
	   		LotBasedPCRequestPanel panel=new LotBasedPCRequestPanel(pcOverEditWindow, pcOverEditWindow.getLayeredPane(), requestId, "EDIT", this);
	   		panel.setStyle(new StyleID("GUI.Style.AppPanel"));
		    getContent().add(panel);  
	   		
	   	} 
	} catch (RemoteException e) {
		// The labels are already added, so after this error the screen shows the ID and type with
		// no editor.
		LOGGER.error("Remote Exception occure in editing generic/lotbased Request : ", e);
	} catch (UIException e) {
		LOGGER.error("UI Exception occure in editing generic/lotbased Request: ", e);
	}
  }

}
