/*
 * Shows the lots chosen for a change in a table with two rows per lot and lets the user confirm
 * releasing the user lot hold on each lot whose release checkbox is ticked. OK asks the
 * lot-info-change service to release each checked lot and writes the result into the row. It then
 * swaps OK and Cancel for a single Close button. Cancel and Close are passed on to the
 * DialogDelegate set from outside, which decides what happens to the surrounding dialog.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.SchedulerConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResultBase;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.ChangeConfirmTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.CGroupListSelectionModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.CGroupTable;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class ChangeConfirmPanel extends Panel implements ISchedulerConstants {

  private static final Logger log = Logger.getLogger(CProgressBarDialog.class);

  private final ASchedulerApplicationWindow controlWindow;

  private ChangeConfirmTableModel tableModel;

  private Table table;
  private Panel buttonPanel;

  private Button okButton;
  private Button cancelButton;
  private Button closeButton;

  private DialogDelegate delegate;

  private final SchedulerConfigurationKeys configKeys = new SchedulerConfigurationKeys();

  public ChangeConfirmPanel(ASchedulerApplicationWindow controlWindow, ChangeConfirmTableModel tableModel) {
    this.controlWindow = controlWindow;

    /* init */
    guiInit(tableModel);
  }

  private void guiInit(ChangeConfirmTableModel tableModel) {

    this.tableModel = tableModel;

    setName("ProgressPanel:");

    Panel panel = new Panel();

    // The table and its selection model both group rows in twos, so selecting one row of a lot
    // selects its whole group.
    final int groupRowCount = 2;
    table = new CGroupTable(groupRowCount);
    table.setModel(this.tableModel);
    table.setShading(true);
    table.setEditMarking(false);
    table.setOversizeable(true);
    table.setChangeTracking(false);
    table.setColumnAdjustable(false);
    table.setMultiRowEditable(true);
    table.setSelectionModel(new CGroupListSelectionModel(groupRowCount));

    // The new renderer wraps the table's current renderer, so it must be installed after the table
    // exists. The icon column is capped at 28 pixels wide.
    table.setCellRenderer(new ChangeConfirmTableCellRenderer(table.getCellRenderer()));
    table.getColumnModel().getColumn(ChangeConfirmTableModel.TableColumn.ICON.ordinal()).setMaxWidth(28);

    ScrollPane tableScrollPane = new ScrollPane(table, true);
    tableScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    tableScrollPane.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    panel.add(tableScrollPane, BorderLayout.CENTER);

    // The hold code comes from the server's runtime configuration. It is filled into both the info
    // label above the table and the OK button text, so the user sees which hold will be released.
    String holdCode = controlWindow.getRuntimeParameterFromServer(configKeys.LOT_INFO_CHANGE_USER_HOLD_CODE);
    String infoText = LanguageManager2.getParamString("fabgui.SCHED.Label.0023", new Object[] { holdCode });

    this.setLayout(new BorderLayout());
    this.add(new Label(infoText), BorderLayout.NORTH);
    this.add(panel, BorderLayout.CENTER);

    buttonPanel = createInitialButtonPanel(holdCode);
    this.add(buttonPanel, BorderLayout.SOUTH);

  }

  private Panel createInitialButtonPanel(String holdCode) {

    final Panel panel = new Panel();
    panel.setStyle(new StyleID("GUI", "ButtonPanel"));
    MigLayout layout = new MigLayout("fill", "", "[pref]");
    panel.setLayout(layout);

    String okButtonText = LanguageManager2.getParamString("fabgui.SCHED.Button.0017", new Object[] { holdCode });
    okButton = new Button(okButtonText, -1, new UIAction() {
      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        okButtonPressed();
      }
    });

    cancelButton = new Button("fabgui.SCHED.Button.0006", -1, new UIAction() {
      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        cancelButtonPressed();
      }
    });

    closeButton = new Button("fabgui.SCHED.Button.0007", -1, new UIAction() {
      @Override
      protected void onAction(ActionEvent theData) throws UIException {
        closeButtonPressed();
      }
    });
    // Close stays disabled and hidden until processing finishes. The "hidemode 3" passed to
    // CButtonPanel below keeps the hidden buttons from leaving a gap.
    closeButton.setEnabled(false);
    closeButton.setVisible(false);

    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Intermediate events while a selection is still being dragged are skipped. OK is enabled
        // only while at least one row is selected, but it starts enabled until the first selection
        // event.
        if (e.getValueIsAdjusting()) {
          return;
        }
        okButton.setEnabled(table.getSelectedRowCount() > 0);
      }
    });

    CButtonPanel buttons = new CButtonPanel(new Button[] { okButton, cancelButton, closeButton }, "hidemode 3");

    panel.add(buttons, "pos 0.5al 0.5al");

    return panel;
  }

  public DialogDelegate getDelegate() {
    return delegate;
  }

  public void setDelegate(DialogDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Both buttons are disabled first so the release cannot be started twice while the service calls
   * run.
   */
  private void okButtonPressed() {
    okButton.setEnabled(Boolean.FALSE);
    cancelButton.setEnabled(Boolean.FALSE);

    // Making the model read-only freezes the checkboxes, so the rows read below cannot change
    // during or after processing.
    tableModel.setReadOnly();

    try {
      // If the service lookup throws UIException, the method returns without releasing anything.
      // The finally block still runs, so the panel always ends with only Close shown.
      ISchedulerLotInfoChangeInterface service = (ISchedulerLotInfoChangeInterface) controlWindow.getUIPlugIn()
          .getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

      // Only the first row of each group is visited. With a group row count of 2 the rows read are
      // 0, 2, 4 and so on, and row 0 carries the lot's checkbox and data.
      for (int row = 0; row < tableModel.getRowCount(); row += tableModel.getGroupRowCount()) {

        CheckBoxEntry checkBoxEntry = (CheckBoxEntry) tableModel
            .getValueAt(row, ChangeConfirmTableModel.TableColumn.RELEASE_LOT_HOLD.ordinal());

        if (checkBoxEntry != null) {
          boolean release = checkBoxEntry.getState();

          if (release) {

            CLotInfoChangeResultBase<?> rowData = (CLotInfoChangeResultBase<?>) tableModel.getAt(row);
            String lotId = rowData.getLotId();

            // Each lot has its own try, so a failure on one lot is recorded in its row and the
            // loop goes on with the next. A null process state marks success, error text marks a
            // refused release, and a thrown exception is stored as it is.
            try {
              ResultBase result = service.releaseUserLotHold(lotId);

              if (result.isOk()) {
                tableModel.setProcessState(row, (String) null);
              } else {
                tableModel.setProcessState(row, result.getErrorText());
              }
            } catch (Exception e) {
              tableModel.setProcessState(row, e);
            }

          }
        }

      }

    } catch (UIException e) {
      return;
    } finally {
      okButton.setVisible(false);
      cancelButton.setVisible(false);
      closeButton.setVisible(true);
      closeButton.setEnabled(true);
    }
  }

  /**
   * If no delegate has been set, Cancel and Close do nothing.
   */
  private void cancelButtonPressed() {
    if (delegate != null) {
      delegate.cancel();
    }
  }

  /**
   * Close reports ok() to the delegate, even when some releases failed.
   */
  private void closeButtonPressed() {
    if (delegate != null) {
      delegate.ok();
    }
  }

}
