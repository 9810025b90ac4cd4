package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.list.List;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLot;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.lc.LotStatusLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.lottracker.LottrackerLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.virtual.VirtualLotLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * A panel controlling a set of {@link Lot}s which can be browsed in its channels
 * 
 */
public class LottrackerControl extends XFPanel {

  /**
   * Panel holding the loaded lots; at most maxLotSelectionCount of them may be selected at once,
   * and each selection change is published as PROPERTY_SELECTED_LOTS.
   */
  private static final long serialVersionUID = 6110479510898920551L;

  public static final String PROPERTY_SELECTED_LOTS = "PROPERTY_SELECTED_LOTS";

  private static final Logger Log = Logger.getLogger(LottrackerControl.class);

  private LottrackerLocalService lottrackerService;
  private LotStatusLocalService lotStatusService;
  private IntermediateTargetLocalServiceImpl iTargetService;
  private VirtualLotLocalService virtualLotService;

  private PropertiesManagerClient propMan;

  private List lotList;
  private DefaultListModel lotListModel;
  private ListSelectionListener listSelectionListener;

  /**
   * The last selection that stayed within the limit, restored when a selection goes over it.
   */
  private int[] lastValidLotSelection = new int[0];
  private int maxLotSelectionCount;

  private boolean accessToVirtualLotsAllowed = false;

  private JButton btnSelectAll;
  private JButton btnSelectNone;
  private JButton btnLoadLots;

  public boolean isAccessToVirtualLotsAllowed() {
    return accessToVirtualLotsAllowed;
  }

  public void setAccessToVirtualLotsAllowed(boolean accessToVirtualLotsAllowed) {
    this.accessToVirtualLotsAllowed = accessToVirtualLotsAllowed;
  }

  private boolean enableRouteSequencing;

  public LottrackerControl(GUIServiceIF service) {
    super(service);

    this.propMan = service.getPropertiesManager();
    // Defaults to 10 when the property is not set.
    this.maxLotSelectionCount = propMan.getPropertyInteger("ELM_CFG", "LotTracker.MaxLotsToView", 10);
    this.enableRouteSequencing =
        propMan.getPropertyBoolean("ELM_CFG", "LotTracker.RouteSequencingEnabled", true);

    try {
      this.lottrackerService = getService().getLocalService("XF.Service.Lottracker", LottrackerLocalService.class);
      this.iTargetService = getService().getLocalService("XF.Service.ITarget",
          IntermediateTargetLocalServiceImpl.class);
      this.lotStatusService = getService().getLocalService("XF.Service.LotStatus", LotStatusLocalService.class);
      this.virtualLotService =
          getService().getLocalService("XF.Service.VirtualLottracker", VirtualLotLocalService.class);
    } catch (UIException e) {
      // The panel cannot work without its services, so a failed lookup stops construction; only
      // the message is kept.
      throw new IllegalStateException(e.getMessage());
    }
    init();
  }

  protected void init() {

    this.btnSelectAll = new JButton("All");
    this.btnSelectAll.addActionListener(new AbstractAction() {

      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(ActionEvent e) {
        // On an empty list this becomes setSelectionInterval(0, -1).
        lotList.setSelectionInterval(0, lotListModel.getSize() - 1);
      }
    });
    this.btnSelectNone = new JButton("None");
    this.btnSelectNone.addActionListener(new AbstractAction() {

      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(ActionEvent e) {
        lotList.clearSelection();
      }
    });

    // get the configured list mode
    LotListRenderMode renderMode = propMan.getPropertyEnum("ELM_CFG", "LotTracker.LotListRenderMode",
        LotListRenderMode.class, LotListRenderMode.NAME_AND_MAINPD);

    lotList = new List();
    lotListModel = new DefaultListModel<>();
    lotList.setModel(lotListModel);
    lotList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    lotList.setCellRenderer(new LotListCellRenderer(renderMode));

    this.listSelectionListener = new ListSelectionListener() {

      @Override
      public void valueChanged(ListSelectionEvent e) {
        selectionChanged(e);
      }
    };
    lotList.addListSelectionListener(this.listSelectionListener);

    ScrollPane lotListScroll = new ScrollPane(lotList);

    btnLoadLots = new JButton("Load lots");
    btnLoadLots.addActionListener(new UIAction() {

      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        java.util.List<String> lotIdsToLoad = new ArrayList<>();
        if (actionSelectLots(lotIdsToLoad)) {
          displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Ctx.Progress.0007"));
          // first clear the list model, then load all lots chosen in the dialog
          lotListModel.clear();
          // The list was cleared first, so after loading it holds exactly the lots chosen in the
          // dialog.
          actionLoadData(lotIdsToLoad);
          // Selects the first lot only when loading left nothing selected, so the channels show
          // something.
          if (lotListModel.getSize() > 0 && lotList.getSelectedIndex() < 0) {
            lotList.setSelectedIndex(0);
          }
          hideProgress();
        }
      }
    });

    // Width 250 with height -1; only the width is meant to be fixed here.
    setPreferredSize(new Dimension(250, -1));
    setLayout(new MigLayout("fill", "[50%][50%]", "[][grow][]"));

    setBorder(new TitledBorder(new LineBorder(getForeground()), "Lot list"));
    add(btnSelectAll, "growx");
    add(btnSelectNone, "growx, wrap");
    add(lotListScroll, "span 2 1, grow, wrap");
    add(btnLoadLots, "span 2 1, growx");
  }

  /**
   * Let the user select a set of lots to load.
   * 
   * @param targetList the list of selected lots
   * @return <code>true</code> if the user selected lots to load. <code>false</code> if the user cancelled the
   *         operation
   */
  protected boolean actionSelectLots(java.util.List<String> targetList) {
    String dialogTitle = propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Label.LoadLotsDialogTitle", "Load lots");
    boolean result = false;
    LotSelection panel = new LotSelection(getService());
    panel.setPreferredSize(new Dimension(480, 480));
    panel.setSelectedLots(getLots());
    //Show a modal dialog
    int res = OptionPane.showDialog(getService().getLayeredPane(), dialogTitle, panel, OptionPane.OPTION_OK_CANCEL);
    // A result of BUTTON_OK is treated as confirmation; any other value counts as cancel and leaves
    // targetList unchanged.
    if (res == OptionPane.BUTTON_OK) {
      for (FatLot lot : panel.getSelectedLots()) {
        targetList.add(lot.getLotId());
      }
      result = true;
    }
    return result;
  }

  /**
   * Loads all {@link Lot}s, given by their ids.
   * The loaded lots are added to the {@link #lotList}
   * 
   * @param lotsToLoad the list of lot ids to load
   * @return the lots that were loaded and added
   */
  protected java.util.List<FatLot> actionLoadData(java.util.List<String> lotsToLoad) {
    final String progressMessage = propMan.getProperty("ELM_EN", "fabgui.XF.Ctx.Progress.0007");
    StringBuilder warnings = new StringBuilder();
    java.util.List<FatLot> loadedLots = new ArrayList<>();

    // Remove the lots about to be loaded from the list model
    removeLots(lotsToLoad);

    int counter = 0;
    for (String lotId : lotsToLoad) {
      // The shown count starts at 0, e.g. "(0 of 3)" for the first of three lots.
      changeProgressText(progressMessage + "   (" + (counter++) + " of " + lotsToLoad.size() + ")");

      // Data for an added lot
      FatLot addedLot = null;

      try {
        // Try to load an "Real Lot"
        LotStatus lotStatus = lotStatusService.findByLotId(lotId);
        if (lotStatus != null) {
          // Lot found, construct the UI representation
          addedLot = new FatLot(lotStatus);
          // Load Odds
          if (this.enableRouteSequencing) {
            addedLot.setOdds(lottrackerService.getLotTrackEntries(addedLot.getLotId()));
          } else {
            addedLot.setOdds(lottrackerService.getLotTrackEntries(addedLot.getLotId(), lotStatus.getMainRoute()));
          }
          // Load Intermediate Targets.
          addedLot.setTargets(iTargetService.findByLotId(IntermediateTarget.class, addedLot.getLotId()));
        } else {
          // Try to load a virtual lot
          VirtualLot virtualLot = null;
          virtualLot = virtualLotService.loadVirtualLot(lotId);
          if (virtualLot != null) {
            addedLot = new FatLot(virtualLot);
            addedLot.setOdds(((VirtualLot) addedLot.getMetaData()).getLotTrackEntries());
          }
        }

        // Evaluate results, must at least have odds!
        if (addedLot != null && addedLot.hasOdds()) {
          lotListModel.addElement(addedLot);
          loadedLots.add(addedLot);
          Log.debug("Lot: " + addedLot + " / Idx: " + lotListModel.indexOf(addedLot));
        } else {
          if (addedLot == null) {
            // no data found in any case
            warnings.append(propMan.getProperty("ELM_EN", "fabgui.XF.Ctx.Error.NoLot")).append(lotId)
                .append(Helper.LINEFEED);
          } else {
            // Odds missing for the lot
            warnings.append(propMan.getProperty("ELM_EN", "fabgui.XF.Ctx.Error.0011"));
            warnings.append(addedLot.getLotId()).append(" [MainPD: ").append(addedLot.getMainRoute()).append("]")
                .append(Helper.LINEFEED);
          }
        }
      } catch (Exception e) {
        // error load lot
        warnings.append(propMan.getProperty("ELM_EN", "fabgui.XF.Ctx.Error.0013")).append(e.getMessage())
            .append(Helper.LINEFEED);
      }
    }

    // In case of any warnings display them modally
    if (warnings.length() > 0) {
      // Progress is suspended while the modal warning is shown, then resumed.
      suspendProgress();
      OptionPane.showMessageDialog(getService().getLayeredPane(), "Warning", "Warning", warnings.toString(), OptionPane.OPTION_CLOSE);
      resumeProgress();
    }
    return loadedLots;
  }

  /**
   * Maps lots to their model positions; indexOf gives -1 for a lot no longer in the model.
   */
  private java.util.List<Integer> getModelIndexes(java.util.List<FatLot> lots) {
    java.util.List<Integer> modelIndexes = new ArrayList<>();
    for (FatLot lot : lots) {
      modelIndexes.add(lotListModel.indexOf(lot));
    }
    return modelIndexes;
  }

  /**
   * Not read or written anywhere in this class.
   */
  java.util.List<Integer> addedModelIndexes = new ArrayList<>();

  /**
   * Returns the list of current lots in the given session. The list is empty if no lot has been set yet.
   */
  public java.util.List<FatLot> getLots() {
    java.util.List<FatLot> result = new LinkedList<>();
    Object currentElement;
    for (int i = 0; i < lotListModel.getSize(); i++) {
      currentElement = lotListModel.getElementAt(i);
      if (currentElement instanceof FatLot) {
        result.add((FatLot) currentElement);
      }
    }
    return result;
  }

  /**
   * Loads the given lots, adds them to the lot list and selects the loaded ones. Lots that cannot be loaded are
   * reported in a warning dialog. Nothing happens if the list is <code>null</code> or empty.
   * 
   * @param lots
   *          the lot ids of the lots to add
   */
  public void addLots(java.util.List<String> lots) {
    if (lots == null || lots.size() == 0) {
      return;
    }

    // Loading runs through execute rather than directly; lots must stay unchanged until the action
    // has run.
    new UIAction() {

      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        displayProgress(propMan.getProperty("ELM_EN", "fabgui.XF.Ctx.Progress.0007"));
        java.util.List<Integer> indices = getModelIndexes(actionLoadData(lots));
        if (indices.size() > 0) {
          // Selects exactly the newly loaded lots; this can go over the limit, and
          // selectionChanged then puts back the previous valid selection.
          int[] intIndexes = ArrayUtils.toPrimitive(indices.toArray(new Integer[indices.size()]));
          setLotListSelectedIndices(intIndexes);
        }
        hideProgress();
      }
    }.execute(this);
  }

  /**
   * Removes all lots in the list from the session.
   * 
   * @param lots
   *          the lot ids of the lots to remove
   */
  protected void removeLots(java.util.List<String> lots) {
    if (lots != null) {
      for (String lot : lots) {
        removeLot(lot);
      }
    }
  }

  /**
   * Removes a lot from {@link #lotList} list.
   * 
   * @param lot lot id of the lot to remove
   */
  protected void removeLot(String lot) {
    removeLot(lot, 0);
  }

  /**
   * startIdx is not used; every pass scans from index 0.
   */
  private void removeLot(String lot, int startIdx) {
    if (StringUtils.isBlank(lot)) {
      return;
    }

    int idx = 0;
    FatLot currLot = null;
    // Iterate over the list, until the lot is found or all elements have been checked.
    for (idx = 0; idx < lotListModel.getSize(); idx++) {
      // Every model element must be a FatLot, or this cast fails.
      currLot = (FatLot) lotListModel.getElementAt(idx);
      if (lot.equals(currLot.getLotId())) {
        // lot found
        break;
      }
      currLot = null;
    }

    if (currLot != null) {
      // lot found, remove it.
      lotListModel.removeElement(currLot);
      // Recursion removes further copies of the same id; the index check stops it once the match
      // was the last element.
      if (idx < lotListModel.getSize()) {
        // Recursive call
        removeLot(lot, idx);
      }
    }

  }

  protected void selectionChanged(ListSelectionEvent e) {
    // Ignores intermediate events while a drag selection is in progress, so the limit check and
    // the event run once per change.
    if (!e.getValueIsAdjusting()) {
      selectionChanged();
    }
  }

  protected void selectionChanged() {
    final int[] selectIdx = lotList.getSelectedIndices();
    // A selection over the limit is rejected with a warning and the last valid selection is
    // restored; no property change is fired.
    if (selectIdx.length > this.maxLotSelectionCount) {
      suspendProgress();
      OptionPane.showMessageDialog(getService().getLayeredPane(), "Warning", "Warning",
          MessageFormat.format(propMan.getProperty("ELM_EN", "fabgui.XF.Ctx.Error.0012"), this.maxLotSelectionCount),
          OptionPane.OPTION_CLOSE);
      resumeProgress();
      setLotListSelectedIndices(lastValidLotSelection);
    } else {
      // The array is kept by reference, as returned by getSelectedIndices.
      lastValidLotSelection = selectIdx;
      java.util.List<FatLot> selectedLots = new LinkedList<>();
      for (Object obj : lotList.getSelectedValues()) {
        if (obj instanceof FatLot) {
          selectedLots.add((FatLot) obj);
        }
      }
      // The old value is always null, so the change event fires even when the same lots are
      // selected again.
      firePropertyChange(PROPERTY_SELECTED_LOTS, null, selectedLots);
    }
  }

  /**
   * Selects the given indices in the lot list. The selection listener is disabled temporarily during the operation,
   * afterwards the new selection is processed once.
   * 
   * @param indices the indices of the lot list elements that should be selected
   */
  private void setLotListSelectedIndices(int[] indices) {
    // The listener is detached so setSelectedIndices does not call selectionChanged again while
    // the selection is being set; it is called once afterwards instead.
    lotList.removeListSelectionListener(this.listSelectionListener);
    lotList.setSelectedIndices(indices);
    lotList.addListSelectionListener(this.listSelectionListener);

    selectionChanged();
  }

}
