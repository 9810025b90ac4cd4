/*
 * Builds a panel for assembling a list of lots: ids typed into the text area, or lots picked from
 * a project list, are moved into a selected-lots list, and entries can be removed from it.
 * setSelectedLots fills that list and getSelectedLots reads it back, both through the one shared
 * selected-lots model. The add, remove and set actions queue their model changes with
 * SwingUtilities.invokeLater, so a read made right after them may not see the change yet. The
 * filter, the project list and its two buttons are built but left disabled.
 */
package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.webgui.gui.list.List;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.data.orm.Lot;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;

public class LotSelection extends XFPanel {

  private static final long serialVersionUID = 1L;

  private PropertiesManagerBase propMan;

  private TextArea manualLots;
  private List projectLots;
  private DefaultListModel projectLotsModel;
  private List selectedLots;
  /**
   * Every add, remove and lookup in this class reads or writes this model rather than the list
   * component, so it is the single record of what is selected.
   */
  private DefaultListModel selectedLotsModel;

  private JTextField lotFilter;

  private JButton btnAddManualLots;
  private JButton btnAddLots;
  private JButton btnRemoveLots;
  private JButton btnSelectProject;

  public LotSelection(GUIServiceIF service) {
    super(service);

    this.propMan = service.getPropertiesManager();

    init();
  }

  protected void init() {

    manualLots = new TextArea();
    // Each button's UIAction only forwards to a protected action method, which a subclass can
    // override to change the behaviour.
    UIAction action = new UIAction() {

      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        actionAddManualLots();
      }
    };
    btnAddManualLots = XFResources.createButton("1rightarrow.png", "<html><b>></html>", false, action, null);

    selectedLots = new List();
    selectedLotsModel = new DefaultListModel<>();
    selectedLots.setModel(selectedLotsModel);
    selectedLots.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    selectedLots.setCellRenderer(new LotListCellRenderer(LotListRenderMode.SIMPLE));

    action = new UIAction() {

      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        actionRemoveLots();
      }
    };
    btnRemoveLots = XFResources.createButton("delete.png", "<html><b>x</html>", false, action, null);

    lotFilter = new JTextField();

    projectLots = new List();
    projectLotsModel = new DefaultListModel<>();
    projectLots.setModel(projectLotsModel);
    projectLots.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    projectLots.setCellRenderer(new LotListCellRenderer(LotListRenderMode.SIMPLE));

    action = new UIAction() {

      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        actionAddLots();
      }
    };
    btnAddLots = XFResources.createButton("1rightarrow.png", "<html><b>></html>", false, action, null);

    action = new UIAction() {

      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        actionSelectProject();
      }
    };
    btnSelectProject = new JButton();
    btnSelectProject.addActionListener(action);
    btnSelectProject.setText(propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0006"));
    btnSelectProject.setToolTipText(propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0006.ToolTip"));

    JLabel lblLotInput = new JLabel(propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Label.0022"));
    JLabel lblSelectedLots = new JLabel(propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Label.0023"));

    // Three columns: the input side and the selected side take 45% each, and the narrow centre
    // column holds the arrow and delete buttons.
    setLayout(new MigLayout("fill", "[45%][center][45%]", "[][grow][][]rel[grow]rel[]"));

    add(lblLotInput, "");
    add(lblSelectedLots, "skip 1, wrap");

    add(new ScrollPane(manualLots), "grow");
    add(btnAddManualLots, "center");
    // Spanning five rows keeps the selected list in the right column beside the remove button, the
    // filter, the project list and the project button.
    add(new ScrollPane(selectedLots), "grow, span 1 5, wrap");

    add(btnRemoveLots, "skip 1, center, wrap");
    add(lotFilter, "growx");
    add(btnAddLots, "center, span 1 3, wrap");
    add(new ScrollPane(projectLots), "grow, wrap");
    add(btnSelectProject, "growx");

    // Disable components that are not available yet.
    lotFilter.setEnabled(false);
    projectLots.setEnabled(false);
    btnSelectProject.setEnabled(false);
    btnAddLots.setEnabled(false);

  }

  protected void actionAddManualLots() {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {

        String newLots = manualLots.getText();
        if (newLots != null && newLots.length() > 0) {

          // Each newline, space or comma is a separator on its own, so "A1, B2" yields "A1", ""
          // and "B2"; the empty piece is dropped by the blank check, while a tab or carriage
          // return stays part of the id.
          String[] allNewLots = newLots.split("[\n ,]");
          for (String lotID : allNewLots) {
            // The duplicate check sees lots added earlier in this same loop, so typing "A1 A1"
            // adds A1 once.
            if (StringUtils.isNotBlank(lotID) && !isLotSelected(lotID)) {
              // Only the lot id is set on the new LotStatus; no other lot data is fetched here.
              Lot lot = new LotStatus();
              lot.setLotId(lotID);
              selectedLotsModel.addElement(new FatLot(lot));
            }
          }
        }
        // The text is cleared even when every id was blank or already selected.
        manualLots.setText("");
      }
    });
  }

  protected void actionAddLots() {

    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {

        // Several highlighted project lots are added in index order; any that are not FatLot
        // elements, or whose id is already selected, are skipped.
        for (int idx : projectLots.getSelectedIndices()) {
          Object obj = projectLotsModel.getElementAt(idx);
          if (obj instanceof FatLot) {
            FatLot newLot = (FatLot) obj;
            if (!isLotSelected(newLot.getLotId())) {
              selectedLotsModel.addElement(newLot);
            }
          }
        }
      }
    });
  }

  protected void actionRemoveLots() {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        int[] selectedIdx = selectedLots.getSelectedIndices();
        // Iterate descending
        for (int i = selectedIdx.length - 1; i >= 0; i--) {
          // Removing from the highest index down keeps the lower indices valid; ascending over [1,
          // 3] would delete 1 and then hit the element that had shifted into 3.
          selectedLotsModel.removeElementAt(selectedIdx[i]);
        }
      }
    });
  }

  protected void actionSelectProject() {
    throw new UnsupportedOperationException("Not implemented yet");
  }

  public void setSelectedLots(final java.util.List<FatLot> lots) {
    SwingUtilities.invokeLater(new Runnable() {

      @Override
      public void run() {
        // The list is replaced, not merged, and the ids are not checked here, so duplicates in the
        // argument stay in the model.
        selectedLotsModel.removeAllElements();
        for (FatLot lot : lots) {
          selectedLotsModel.addElement(lot);
        }
      }
    });
  }

  /**
   * Reads the model at once instead of queueing, so it returns the state as it stands when called.
   */
  public java.util.List<FatLot> getSelectedLots() {
    java.util.List<FatLot> result = new LinkedList<>();
    Object currentElement;
    for (int i = 0; i < selectedLotsModel.size(); i++) {
      currentElement = selectedLotsModel.getElementAt(i);
      if (currentElement instanceof Lot) {
        result.add((FatLot) currentElement);
      }
    }
    return result;
  }

  /**
   * Linear scan with an exact, case-sensitive match on the lot id; an empty model returns false.
   */
  public boolean isLotSelected(String lotId) {
    boolean result = false;
    Object currentElement;
    for (int i = 0; i < selectedLotsModel.size(); i++) {
      currentElement = selectedLotsModel.getElementAt(i);
      if (currentElement instanceof Lot && ((Lot) currentElement).getLotId().equals(lotId)) {
        result = true;
        break;
      }
    }
    return result;
  }

}
