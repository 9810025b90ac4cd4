/*
 * Control panel under the STB details table, holding cancel and confirm buttons and a status
 * label. Cancel returns to the STB overview, and confirm runs the confirm action on the
 * controller. Whenever validateButtonStates is called, the confirm button's enabled state is
 * recomputed from the table's current selection, combining the edit right with checks on each
 * selected entry.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.gui.window.actions.ConfirmStbAction;
import com.jalderia.fabgui.stb.gui.window.actions.ShowStbOverviewAction;
import com.jalderia.fabgui.stb.gui.window.model.StbDetailsTableModel;
import com.jalderia.fabgui.stb.gui.window.utils.AbstractStbPanel;
import com.jalderia.fabgui.stb.gui.window.utils.ButtonPanelConfigurator;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.util.List;

import net.miginfocom.swing.MigLayout;

public class StbDetailsControlPanel extends AbstractStbPanel<LotStartMainWindow> {

	public static final String PANELID = "ProdReqDetailsControl:";
	
	private Button cancelButton;
	private Button confirmButton;
	private static final long serialVersionUID = 5425627504343056079L;

    private final StbTable<StbDetailsTableModel,StbData> table;
    private Label statusLabel;
    
    public StbDetailsControlPanel(LotStartMainWindow c,StbTable<StbDetailsTableModel,StbData> aTable) {
      super(c);
      table = aTable;
      guiInit();
    }

	@Override
	protected final void guiInit() {
		setLayout(new MigLayout("center, ins 0", "[center]", "[]"));
		setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", getBackground()));
		setShaper(new RectangleShaper(10, 15));
		// The controller is cast to MainWindow for the overview action, so the panel depends on
		// the LotStartMainWindow controller also being a MainWindow.
		cancelButton = new Button(LanguageManager2.getString("fabgui.stb.CANCEL"), new ShowStbOverviewAction((MainWindow)getController()));
		confirmButton = new Button(LanguageManager2.getString("fabgui.stb.CONFIRM"), new ConfirmStbAction(getController()));
		
        // The buttons sit in one row, and "wrap" places the status label on the next line.
        add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(1).add(
            cancelButton).add(confirmButton).done(), "wrap");
        statusLabel = new Label();
        add(statusLabel,"");
	}
	
    public final Label getStatusLabel() {
      return statusLabel;
    }
    
    /**
     * Confirm needs a non-empty selection in which no entry is already executed and each entry has
     * its source wafer list. For example, two selected entries where one lacks wafers yields
     * false.
     */
    private boolean validateStbData(List<StbData> selectedEntries) {
      for (StbData stbData : selectedEntries) {
        if (stbData.isExecuted())
          return false;
        if (stbData.getSrcWaferList() == null)
          return false; // data incomplete -> cannot save yet
      }
      return !selectedEntries.isEmpty();
    }
    
    private void validateButtonStates(List<StbData> selectedEntries) {
      // Without the edit right, the button is disabled and shows a no-access tooltip. With the
      // right, the tooltip is cleared to null and the enabled state follows the data check.
      boolean hasRight = getController().hasRight("LOTSTART.Right.Edit");
      boolean enabled = hasRight ? validateStbData(selectedEntries) : false;
      String toolTip = hasRight ? null : LanguageManager2.getString("fabgui.stb.NO_ACCESS_RIGHT");
      confirmButton.setEnabled(enabled);
      confirmButton.setToolTipText(toolTip);
    }

    @Override
    public void validateButtonStates() {
      validateButtonStates(table.getSelectedEntries());
    }

    @Override
    public void install(LotStartMainWindow mainWindowCtrl) {
        
    }

    @Override
    public void uninstall(LotStartMainWindow mainWindowCtrl) {
       
    }	


}
