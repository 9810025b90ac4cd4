/*
 * Panel listing all virtual lot ids, which it loads from the "XF.Service.VirtualLottracker" local
 * service and sorts case-insensitively, with buttons to add, remove and reload. It does not create
 * or open lots itself. Instead it fires PROPERTY_SELECTED_LOT with the chosen id and
 * PROPERTY_NEW_LOT for an add request, for a containing view to handle. Removing a lot asks for
 * confirmation, deletes it through the service, then reloads the list and selects a neighbouring
 * lot. Each service call runs inside the inherited progress display, which is suspended while an
 * error dialog is open.
 */
package com.jalderia.fabgui.xfactor.client.gui.virtual;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.list.List;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.virtual.VirtualLotLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * A list of the ids of all virtual lots.
 */

public class VirtualLotList extends XFPanel {
  private static final long serialVersionUID = 1L;
  
  private static final Logger Log = Logger.getLogger(VirtualLotList.class);
  
  /**
   * Property names passed to firePropertyChange with a null old value, so every firing reaches
   * listeners, even when the same lot is chosen again.
   */
  public static final String PROPERTY_SELECTED_LOT = "PROPERTY_SELECTED_LOT";
  public static final String PROPERTY_NEW_LOT = "PROPERTY_NEW_LOT";
  
  private PropertiesManagerBase propMan;

  private List lotList;
  private DefaultListModel lotListModel;

  /**
   * Kept in a field so that setSelectedLot can detach and reattach the same listener instance.
   */
  private ListSelectionListener listSelectionListener = null;

  private JButton btnAddLot;
  private JButton btnRemoveLot;
  private JButton btnRefresh;

  public VirtualLotList(GUIServiceIF service) {
    super(service);
    this.propMan = service.getPropertiesManager();
    init();
    // Loads the list right away; with null as the argument, the current selection is kept, and at
    // this point there is none.
    refreshLotList(null);
  }
  
  /**
   * Sets the selected item of the list, if a valid item is given.
   * @param selection the selected item
   * @param doNotFireChangedEvent whether the selection listener should be bypassed for this change
   */
  public void setSelectedLot(String selection, boolean doNotFireChangedEvent) {
    // Does nothing for a lot that is not in the model, or for one that is already the selected
    // value object.
    if (lotListModel.contains(selection) && lotList.getSelectedValue() != selection) {
      // Detaching the listener around setSelectedValue stops PROPERTY_SELECTED_LOT from firing for
      // this programmatic change. The listener is added back afterwards.
      if( doNotFireChangedEvent ){ lotList.removeListSelectionListener(listSelectionListener); }
      lotList.setSelectedValue(selection, true);
      if( doNotFireChangedEvent ){ lotList.addListSelectionListener(listSelectionListener); }
    }
  }

  /**
   * Refills the model for the lot list.
   * @param initialSelection the lot that will be re-selected after refill (if possible)
   */
  public void refreshLotList(final String initialSelection) {
    // Passes false for doNotFireChangedEvent, so restoring a selection fires
    // PROPERTY_SELECTED_LOT.
    new UIAction() {
      protected void onAction(ActionEvent theData) throws UIException {
        actionRefreshLotList(initialSelection, false);
      }
    }.execute(this);
  }

  /**
   * Builds the panel.
   */
  protected void init() {
    UIAction action;
    
    action = new UIAction() {
      protected void onAction(ActionEvent theData) throws UIException {
        actionAddLot();
      }
    };
    btnAddLot = XFResources.createButton("edit_add.png", "<html>Add Lot</html>", false, action, "Add Lot");

    action = new UIAction() {
      protected void onAction(ActionEvent theData) throws UIException {
        actionRemoveLot();
      }
    };
    btnRemoveLot = XFResources.createButton("edit_remove.png", "<html>Remove Lot</html>", false, action, "Remove Lot");

    action = new UIAction() {
      protected void onAction(ActionEvent theData) throws UIException {
        actionRefreshLotList(null, false);
      }
    };
    btnRefresh = XFResources.createButton("undo.png", "<html>Refresh list</html>", false, action, "Refresh list");

    listSelectionListener = new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        selectionChanged(e);
      }
    };
    lotList = new List();
    lotListModel = new DefaultListModel();
    lotList.setModel(lotListModel);
    lotList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    lotList.addListSelectionListener(listSelectionListener);
    ScrollPane lotListScroll = new ScrollPane(lotList);
    
    // Only Add and Remove are registered with the XFPanel edit-allowed switch; Refresh is not.
    addEditAllowedSwitchComponent(this.btnAddLot);
    addEditAllowedSwitchComponent(this.btnRemoveLot);

    // Add and Remove share the top row in two equal columns, the list fills the growing middle
    // row, and Refresh spans both columns at the bottom.
    this.setLayout(new MigLayout("fill",
        "[50%][50%]",                                 // columns
        "[][grow][]"));                               // rows
    this.setBorder(new TitledBorder(new LineBorder(getForeground()),"Lot list"));
    this.add(btnAddLot, "growx");
    this.add(btnRemoveLot, "growx, wrap");
    this.add(lotListScroll, "span 2 1, grow, wrap");
    this.add(btnRefresh, "span 2 1, growx");
    
  }

  /**
   * Will be called if the selection changes in the lot list.
   * @param e - carries necessary information on the kind of change
   */
  protected void selectionChanged(ListSelectionEvent e) {
    // retrieve selected lot id: ( for now we support single selection only!)
    if (e.getValueIsAdjusting() == false && lotList.getSelectedIndex() >= 0) {
      // Only reached when the selection has stopped adjusting and a row is selected. The cast
      // holds because the model is filled only with the String ids from findLotIds.
      String selectedLotId = (String) lotList.getSelectedValue();
      firePropertyChange(PROPERTY_SELECTED_LOT, null, selectedLotId);
    }
  }

  /**
   * Notifies listeners that a new lot should be created.
   */
  private void actionAddLot() {
    // The new value "" differs from the null old value, so the event always fires; the listener
    // decides how to create the lot.
    firePropertyChange(PROPERTY_NEW_LOT, null, "");
  }

  private void actionRemoveLot() {
    String selectedLot = (String) lotList.getSelectedValue();
    int selectedIndex = lotList.getSelectedIndex();
    // With nothing selected, there is neither a confirmation dialog nor a delete.
    if (selectedLot == null) {
      return; // no lot is selected
    }
    // Ask for confirmation
    int res = OptionPane.showMessageDialog(getService().getLayeredPane(), "Delete?", "Question", "Delete virtual lot " + selectedLot + "?",
        OptionPane.OPTION_YES_NO);
    if (res == OptionPane.BUTTON_YES) {
      displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Progress.0008"));
      int result = 0;
      try {
        // deleteByIds returns a count, and only a count above 0 leads to the reload below.
        result = getService().getLocalService("XF.Service.VirtualLottracker", VirtualLotLocalService.class)
            .deleteByIds(Arrays.asList(selectedLot));
      }
      catch (Exception e) {
        // On failure result stays 0, so the list is not reloaded. The progress dialog is hidden
        // while the error dialog is shown.
        Log.error(Helper.getStackTraceInformations(e));
        suspendProgress();
        OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Error while deleting virtual lot: " + selectedLot, OptionPane.OPTION_OK);
        resumeProgress();
        this.hideProgress(1);
      }
      // The model still holds the deleted lot here, so the indices are the old ones. With [A, B,
      // C], deleting B (index 1) selects C; deleting C (index 2) selects B; deleting the only lot
      // selects nothing.
      if (result > 0) {
        // Select the next lot. If removed lot was the last one select the previous. If list is empty, there will be no selection.
        String newSelection = null;
        if (lotListModel.getSize() > selectedIndex + 1) {
          newSelection = (String) lotListModel.getElementAt(selectedIndex + 1);
        }
        else if (selectedIndex > 0) {
          newSelection = (String) lotListModel.getElementAt(selectedIndex - 1);
        }
        // With a null newSelection, the refresh falls back to the current selection, which is the
        // deleted lot. That lot is missing from the reloaded list, so nothing ends up selected.
        actionRefreshLotList(newSelection, false);
      }
      this.hideProgress(1);
    }
  }

  private void actionRefreshLotList(final String initialSelection, boolean doNotFireChangedEvent) {
    displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Progress.0006"));
    String selection = initialSelection;
    // A blank initialSelection keeps the lot selected now. It must be read before clear() drops
    // the selection.
    if (StringUtils.isBlank(selection)) {
      selection = (String) lotList.getSelectedValue();
    }
    lotListModel.clear();

    try {
      java.util.List<String> lots = getService().getLocalService("XF.Service.VirtualLottracker", VirtualLotLocalService.class)
          .findLotIds();
      // Sorts the returned list in place before it fills the model.
      Collections.sort(lots, String.CASE_INSENSITIVE_ORDER);
      for (String lot : lots) {
        lotListModel.addElement(lot);
      }
      // Restores the selection only if that lot still exists after the reload.
      setSelectedLot(selection, doNotFireChangedEvent);
    }
    catch (Exception e) {
      Log.error(Helper.getStackTraceInformations(e));
      // The progress overlay is hidden while the error dialog is open, and shown again after it
      // closes.
      suspendProgress();
      OptionPane.showMessageDialog(getService().getLayeredPane(), "Error", "Error", "Error while loading virtual lot list!", OptionPane.OPTION_OK);
      resumeProgress();
    }
    finally {
      // Runs on both the success path and the error path, matching the displayProgress call above.
      this.hideProgress(1);
    }
  }

}
