/*
 * Provides the cancel and update buttons for the inhibits that the parent panel has selected. Both
 * buttons start disabled, and setCancelButtonEnabled turns them on together only when the user has
 * the cancel right and the parent reports a selection. Cancel opens a confirmation window that
 * collects a claim memo, then hands the memo and the selected list to a ResultProgressPanel.
 * Update asks for memo, owner and estimated release date, checks the owner, updates each inhibit
 * in turn while filling a three-column progress table, then waits for synchronisation. The shared
 * progress model, icon entries, owner combo box and open dialog are rebuilt on each update run,
 * and the run ends with done() only when every evaluated row reads Ok.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.DatabaseException;
import com.jalderia.fabgui.inhibit.data.InhibitUser;
import com.jalderia.fabgui.inhibit.data.SerializableSiViewUpdateResult;
import com.jalderia.fabgui.inhibit.gui.window.InhibitCancelConfirmWindow;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.util.MyLabelInput;
import com.jalderia.fabgui.inhibit.util.ResultProgressPanel;
import com.jalderia.fabgui.utils.CommonUtilities;
import com.jalderia.fabgui.utils.DateTimeUtils;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.DialogCallback;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

/**
 * 
 * Supports functionality for cancelling or updating inhibits.
 */
public final class CancelUpdateInhibitPanel extends Panel implements InhibitConstants {

	private static final Logger LOG = Logger.getLogger(CancelUpdateInhibitPanel.class);
	private final Button cancelInhibitButton = new Button("fabgui.INHB.Button.0001", 120);
	/**
	 * Claim memo from the last cancel confirmation window; it stays empty until
	 * checkInhibitsToCancel has run once and is then passed to ResultProgressPanel.
	 */
	private String claimMemoCancel = "";
	/**
	 * Prefix for the cancel button's component name; the constructor switches it to "MATRIX_" when
	 * the parent is a RecipeMatrixPanel.
	 */
	private String domain = "INHLIST_";
	private final InhibitUser user;
	private final IInhibitPanel parentWindow;
	private static final String FABGUI_INHB_ERROR_0001 = "fabgui.INHB.Error.0001";

	// field for update
	private final Button updateInhibitButton = new Button("fabgui.INHB.Button.0005", 120);
	/**
	 * The date field and the time spinner are kept as fields and re-added to a fresh panel each
	 * time createEstimateDateTimePanel builds the update dialog, so their last values carry over
	 * between dialogs.
	 */
	private final DateField estimatedReleaseDate = new DateField();
	private final Spinner estimatedReleaseTime = new Spinner(new SpinnerDateModel());
	/**
	 * Created by createEstimateDateTimePanel; getEstimatedReleaseTime reads the date from it, so
	 * it stays null until the update dialog has been built once.
	 */
	private MyLabelInput estimateDateTimeLabelInput = null;
	/**
	 * Default owner for the update dialog; it stays null if the security manager lookup in the
	 * constructor throws.
	 */
	private String loggedInUser;

	/**
	 * The three icon entries are recreated by createIconLabels at the start of each update run and
	 * placed into the Result column of the progress table.
	 */
	private LabelEntry okLabelEntry = null;
	private LabelEntry errorLabelEntry = null;
	private LabelEntry notDoneLabelEntry = null;

	/**
	 * Columns of the progress table: inhibit name, result icon, and a details entry whose tooltip
	 * carries the returned text.
	 */
	private static final String[] TABLE_HEADER = new String[] { "Inhibit",
			"Result", "Details" };
	/**
	 * Last progress dialog opened by updateInhibits, kept so that done() can dispose it.
	 */
	private InternalDialog openDialog = null;
	/**
	 * Reused across update runs; its row count is reset to the list size each run, and resultWasOK
	 * reads its Details column afterwards.
	 */
	private final DefaultTableModel progressModel = new DefaultTableModel();
	// field for Update
	private ComboBox userList = null;

	public CancelUpdateInhibitPanel(InhibitUser user, IInhibitPanel parent) {
		this.parentWindow = parent;
		this.user = user;
		// Only the component name of the cancel button depends on this prefix.
		if (parent instanceof RecipeMatrixPanel) {
			domain = "MATRIX_";
		}

		this.cancelInhibitButton.setPreferredSize(new Dimension(120, 25));

		updateInhibitButton.setPreferredSize(new Dimension(120, 25));
		this.cancelInhibitButton.setName(this.domain + "CancelButton");

		// "wrap" puts each added component on its own row, so the two buttons stack vertically.
		MigLayout migLayout = new MigLayout("wrap", "[grow]", "[grow]");
		try {
			// If getting the security manager or the user throws UIException, the rest of this
			// block is skipped, so the panel shows an error and gets no layout, buttons or
			// listeners.
			UISecurityInterface securityManager = this.parentWindow.getPlugInIfc().getSecurityManager();
			this.loggedInUser = securityManager.getUser();
			setLayout(migLayout);
			add(this.cancelInhibitButton);
			add(updateInhibitButton);
			setStyle(new StyleID("GUI.Style.AreaPanel"));
			setBorder(new TitledBorder(getBorder(), "fabgui.INHB.Border.0001"));
	
			
			// Both buttons start disabled; the call to setCancelButtonEnabled at the end of this
			// block applies the real state.
			this.cancelInhibitButton.setEnabled(false);

			updateInhibitButton.setEnabled(false);

			this.cancelInhibitButton.setActionListener(new UIAction() {

				@Override
				public void onAction(ActionEvent event) {
				    doPerformCancelInhibits();
				}
			});

			updateInhibitButton.setActionListener(new UIAction() {

				@Override
				public void onAction(ActionEvent event) {
				    doPerformUpdateInhibits();
				}
			});
			
			// Sets the initial state from the user's right and the parent's current selection.
			setCancelButtonEnabled();

		} catch (UIException ex) {
			LOG.error(
					"Exception occured while creating CancelUpdateInhibitPanel: " + ex.getMessage(), ex);
			OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
					"Inhibit", "Error", "Exception occured: "
							+ CommonUtilities.getDeepestCause(ex).getMessage(),
					OptionPane.OPTION_OK);
		}



	}
	
	/**
	 * method to do the update of the Inhibits after the button Update has been
	 * clicked.
	 * 
	 */
	private void doPerformUpdateInhibits() {

		String selectedClaimMemo = "";
		String selectedUser = "";
		// get(0) requires a non-empty list and throws IndexOutOfBoundsException on an empty one;
		// the button is only enabled while the parent reports a selection.
		List<SerializableInhibit> updateInhibits = this.parentWindow
				.getToCancelInhibitList();

		SerializableInhibit inhibit = updateInhibits.get(0);
		// With several inhibits the memo starts blank and the owner defaults to the logged-in
		// user; with exactly one, its own memo and owner are prefilled. Example: three selected
		// gives a blank memo and the logged-in user as owner.
		if (updateInhibits.size() > 1) {
			selectedClaimMemo = "";
			selectedUser = loggedInUser;
		} else {
			selectedClaimMemo = inhibit.getClaimmemo();
			selectedUser = inhibit.getInhibitOwner();

		}

		CodeTextArea textArea = new CodeTextArea(selectedClaimMemo);

		textArea.setName("MemoTextArea");
		textArea.setRows(4);

		// getAllUser returns null after a failed lookup, in which case the combo box holds a
		// single empty string.
		List<String> allUser = getAllUser();

		if (allUser != null && !allUser.isEmpty()) {
			this.userList = new ComboBox(allUser.toArray());
		} else {
			this.userList = new ComboBox(new String[] { "" });
		}

		this.userList.setPreferredSize(new Dimension(120, 20));
		// The box is editable, and the key listener is given the full user list, which may be null
		// here.
		this.userList.setEditable(true);
		this.userList.getEditor()
				.getEditorComponent()
				.addKeyListener(
						new ComboBoxKeyAdapter(this.userList, allUser));

		// A blank owner on the single inhibit falls back to the logged-in user.
		if (selectedUser.trim().isEmpty()) {
			this.userList.setSelectedItem(loggedInUser);

		} else {
			this.userList.setSelectedItem(selectedUser);

		}

		Panel joinPanel = createEstimateDateTimePanel(textArea);

		// The dialog defaults to Cancel; userList must already exist because
		// createEstimateDateTimePanel wraps it.
		int result = OptionPane.showDialog(this, "Update Inhibit Panel",	joinPanel,
		        OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);

		// Only the dialog result OPTION_OK goes on to the update; any other result drops the input.
		if (result == OptionPane.OPTION_OK) {
			String claimMemo = "";

			// A memo of only whitespace is rejected and nothing is updated; the untrimmed text is
			// what gets stored otherwise.
			if (textArea.getText().trim().length() <= 0) {
				OptionPane.showMessageDialog(this,
						LanguageManager2.getString("fabgui.INHB.Error.0001"),
						"Error",
						LanguageManager2.getString("fabgui.INHB.Label.0001"),
						OptionPane.OPTION_OK);
				return;
			}
			claimMemo = textArea.getText();

			updateInhibits(updateInhibits, claimMemo);

		}

	}

	/**
	 * Builds the update dialog content, with the memo in a scroll pane on top and the owner box
	 * beside the date and time inputs below; it reads this.userList, so it must run after that box
	 * is created.
	 */
	private Panel createEstimateDateTimePanel(CodeTextArea textArea) {
		Panel estimateDateTimePanel = new Panel();

		MigLayout mlUpdate = new MigLayout("wrap", "[][]", "");

		estimateDateTimePanel.setLayout(mlUpdate);

		this.estimatedReleaseDate.setPreferredSize(new Dimension(90, 20));
		this.estimatedReleaseTime.setPreferredSize(new Dimension(90, 20));
		// The spinner holds a Date through its SpinnerDateModel and shows only hours, minutes and
		// seconds.
		this.estimatedReleaseTime.setEditor(new JSpinner.DateEditor(
				this.estimatedReleaseTime, "HH:mm:ss"));
		estimateDateTimePanel.add(this.estimatedReleaseDate);
		estimateDateTimePanel.add(this.estimatedReleaseTime);

		// Kept in a field so getEstimatedReleaseTime can read the chosen date after the dialog
		// closes.
		this.estimateDateTimeLabelInput = new MyLabelInput(
				"fabgui.CreateInhibitPanel.Label.0009", estimateDateTimePanel);

		MyLabelInput inhibitOwner = new MyLabelInput(
				"fabgui.CreateInhibitPanel.Label.0008", this.userList);

		Panel ownerEstimationDatePanel = new Panel();
		MigLayout miggLayout = new MigLayout("wrap", "[][]", "");
		ownerEstimationDatePanel.setLayout(miggLayout);
		ownerEstimationDatePanel.add(inhibitOwner);
		ownerEstimationDatePanel.add(this.estimateDateTimeLabelInput);

		MyLabelInput claimMemoPanel = new MyLabelInput(
				LanguageManager2.getString("fabgui.INHB.Label.0001"),
				new ScrollPane(textArea, true));

		Panel joinPanel = new Panel();

		joinPanel.add(claimMemoPanel, BorderLayout.NORTH);
		joinPanel.add(ownerEstimationDatePanel, BorderLayout.SOUTH);
		return joinPanel;
	}

	/**
	 * updates Inhibit with given parameters
	 * 
	 * @param updateInhibits
	 * @param claimMemo
	 */
	@SuppressWarnings("deprecation")
	private void updateInhibits(List<SerializableInhibit> updateInhibits,
			String claimMemo) {

		// The chosen owner is validated before anything is changed; a false result or an exception
		// returns early, leaving every inhibit untouched and skipping the finally block below.
		try {
			boolean successFlag = this.parentWindow.getInhibitIfc()
					.checkForValidUser(this.userList.getSelectedItem().toString());
			if (!successFlag) {
				OptionPane.showMessageDialog(this,
						LanguageManager2.getString(FABGUI_INHB_ERROR_0001),
						"Error",
						LanguageManager2.getString("fabgui.INHB.Error.0009"),
						OptionPane.OPTION_OK);
				return;
			}

		} catch (UIException e2) {
			LOG.error(
					"UI Exception occured while validating user: " + e2.getMessage(), e2);
			OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
					"Inhibit", "Error", "Exception occured: "
							+ CommonUtilities.getDeepestCause(e2).getMessage(),
					OptionPane.OPTION_OK);
			return;
		} catch (DatabaseException e2) {
			LOG.error(
					"Database Exception occured while validating user: " + e2.getMessage(), e2);
			OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
					"Inhibit", "Error", "Exception occured: "
							+ CommonUtilities.getDeepestCause(e2).getMessage(),
					OptionPane.OPTION_OK);
			return;
		}

		// Declared before the try so the finally block can set its final text.
		Label theProgressLabel = new Label("");

		try {

			// The plug-in is marked active and the layered pane locked; the finally block reverses
			// both whether the run succeeds or fails.
			this.parentWindow.getPlugInIfc().setActive(true,
					LanguageManager2.getString("fabgui.INHB.Label.0026"));
			this.parentWindow.getLayeredPane().lock();
			// Must run before the rows are filled, because each row starts with the not-done
			// entry.
			createIconLabels();
			this.progressModel.setColumnIdentifiers(TABLE_HEADER);
			this.progressModel.setColumnCount(TABLE_HEADER.length);

			// Every row starts as name, not-done icon and an empty detail, so a row that is never
			// evaluated keeps an empty detail.
			this.progressModel.setRowCount(updateInhibits.size());
			// Locks on the list itself, the same lock updateProgressBar takes while it modifies
			// the inhibits.
			synchronized (updateInhibits) {

				for (int i = 0; i < updateInhibits.size(); i++) {
					SerializableInhibit inh = updateInhibits.get(i);

					this.progressModel.setValueAt(inh.getInhName(), i, 0);

					this.progressModel.setValueAt(this.notDoneLabelEntry, i, 1);
					this.progressModel.setValueAt("", i, 2);
				}

			}

			Panel theProgressPanel = new Panel();
			theProgressPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
			theProgressPanel.setLayout(new BorderLayout(10, 10));

			Panel theProgressBarPanel = new Panel();

			// The maximum is the count plus three; the loop sets the value to row plus one, and
			// two more steps follow it. Example: four inhibits give a maximum of 7 and a final
			// value of 6.
			ProgressBar theProgressBar = new ProgressBar(0, updateInhibits.size() + 3);

			String label = LanguageManager2.getString("fabgui.INHB.Label.0025");
			theProgressLabel.setText(label + " " + 0 + " / " + updateInhibits.size());
			theProgressBarPanel.add(theProgressLabel, BorderLayout.NORTH);
			theProgressBarPanel.add(theProgressBar, BorderLayout.CENTER);
			theProgressPanel.add(theProgressBarPanel, BorderLayout.NORTH);


			Table theProgressTable = new Table(this.progressModel);
			theProgressTable.setPreferredScrollableViewportSize(new Dimension(
					600, 300));
			theProgressTable.setShading(true);
			theProgressTable.setFont(StyleManager.getFont(
					"GUI.Style.Font.Text.Code", null));
			theProgressTable.setEditable(false);
			theProgressTable.setRowSelectionAllowed(false);
			theProgressPanel.add(new ScrollPane(theProgressTable, true),
					BorderLayout.CENTER);

			String title = LanguageManager2.getString("fabgui.INHB.Dialog.0006");

			// A single button is offered, and the callback accepts any button press.
			InternalDialog theProgressDialog = InternalDialog.createDialog(
					this.parentWindow.getLayeredPane(), title,
					theProgressPanel, new String[] {
							"fabgui.GUI.Button.0004", }

			);

			theProgressDialog.show(title, new DialogCallback() {

				@Override
				public boolean onButton(String theID) {
					return true;
				}
			});
			theProgressDialog.setName("ProgressBar");
			this.openDialog = theProgressDialog;

			// All updates and the synchronisation wait run on the calling thread while the pane is
			// locked.
			updateProgressBar(updateInhibits, claimMemo, theProgressLabel,
					theProgressBar, label);

			theProgressBar.setValue(theProgressBar.getValue() + 1);
			theProgressLabel.setText("fabgui.INHB.Progress.0006");
			theProgressBar.setValue(theProgressBar.getValue() + 1);

			// The button set is replaced with "Close" once processing has finished.
			theProgressDialog.setButtons(new String[] { "Close" });
			theProgressDialog.setEnabled(true);

			LOG.info("Finished Inhibit Action for [" + updateInhibits.size() + "] Inhibits.");

		} catch (UIException ex) {
			LOG.error("UIException while updating Inhibit: "
					+ ex.getMessage(), ex);
			OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
					"Inhibit", "Error", "Exception occured: "
							+ CommonUtilities.getDeepestCause(ex).getMessage(),
					OptionPane.OPTION_OK);
			return;
		} catch (DatabaseException ex) {
			LOG.error("DatabaseException while updating Inhibit: "
					+ ex.getMessage(), ex);
			OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
					"Inhibit", "Error", "Exception occured: "
							+ CommonUtilities.getDeepestCause(ex).getMessage(),
					OptionPane.OPTION_OK);
			return;
		} catch (InterruptedException ex) {
			LOG.error("InterruptedException while updating Inhibit: "
					+ ex.getMessage(), ex);
			OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
					"Inhibit", "Error", "Exception occured: "
							+ CommonUtilities.getDeepestCause(ex).getMessage(),
					OptionPane.OPTION_OK);
			return;
		} finally {
			// Runs after success and after every caught exception above.
			theProgressLabel.setText("fabgui.INHB.Progress.0007");
			try {
				this.parentWindow.getPlugInIfc().setActive(false,
						LanguageManager2.getString("fabgui.INHB.Label.0026"));
			} catch (UIException e) {
				LOG.error("UI exception occured: " + e.getMessage(), e);
				OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(), "Inhibit", "Error",
						"Exception occured: " + CommonUtilities.getDeepestCause(e).getMessage(),
						OptionPane.OPTION_OK);
			}
			this.parentWindow.getLayeredPane().unlock();
			// The dialog is disposed and the parent inputs reset only when no evaluated row
			// failed; an unprocessed row still holds an empty detail, which keeps the dialog open.
			if (resultWasOK()) {
				done();
			}
		}
	}

	/**
	 * For each inhibit it writes the chosen owner, release time and memo into the inhibit object,
	 * sends the update and records the row result. A UIException or MES exception on one row is
	 * shown and the loop moves to the next row, which keeps its not-done icon. Other declared
	 * exceptions propagate to updateInhibits.
	 */
	private void updateProgressBar(List<SerializableInhibit> updateInhibits,
			String claimMemo, Label theProgressLabel,
			ProgressBar theProgressBar, String label) throws UIException, DatabaseException, InterruptedException {
		String lastInhId = "";
		String owner = "";
		String releaseTime = "";

		SerializableSiViewUpdateResult txResults;

		synchronized (updateInhibits) {

			for (int row = 0; row < updateInhibits.size(); row++) {
				try {
					txResults = null;
					SerializableInhibit inh = updateInhibits.get(row);
					inh.setInhibitOwner(this.userList.getSelectedItem().toString());
					// The release time is read again for every row, but it comes from the same
					// dialog input, so each inhibit gets the same value.
					inh.setEstimatedReleaseTime(getEstimatedReleaseTime());
					inh.setClaimmemo(claimMemo);
					txResults = this.parentWindow.getInhibitIfc().updateInhibit(
							inh);

					evaluateResult(txResults, row);

					// Holds the values of the last row whose update call returned; they drive the
					// synchronisation wait after the loop.
					lastInhId = inh.getInhibitId();
					owner = inh.getInhibitOwner();
					releaseTime = inh.getEstimatedReleaseTime();

					// Row index plus one, so after row 0 of 5 the label reads the prefix followed
					// by 1 / 5.
					theProgressBar.setValue(row + 1);
					theProgressLabel.setText(label + (row + 1) + " / "
							+ updateInhibits.size());

				} catch (UIException ex) {
					LOG.error(
							"UIException while updating Inhibit: " + ex.getMessage(), ex);
					OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
							"Inhibit", "Error", "Exception occured: "
									+ CommonUtilities.getDeepestCause(ex)
											.getMessage(),
							OptionPane.OPTION_OK);

				} catch (MesCallFailedException ex) {
					LOG.error("MES call failed while updating Inhibit: "
							+ ex.getMessage(), ex);
					OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
							"Inhibit", "Error", "Exception occured: "
									+ CommonUtilities.getDeepestCause(ex)
											.getMessage(),
							OptionPane.OPTION_OK);

				} catch (MesSystemException ex) {
					LOG.error(
							"MES system exception occured while updating Inhibit: " + ex.getMessage(), ex);
					OptionPane.showMessageDialog(this.parentWindow.getLayeredPane(),
							"Inhibit", "Error", "Exception occured: "
									+ CommonUtilities.getDeepestCause(ex)
											.getMessage(),
							OptionPane.OPTION_OK);

				}

			}

		}

		// The wait uses only the last successfully sent inhibit; if every row threw, lastInhId is
		// still empty.
		if (updateInhibits.isEmpty() == false) {
			theProgressLabel.setText("fabgui.INHB.Progress.0005");
			boolean syncSuccess = this.parentWindow.getInhibitIfc().waitForSynchronizeAfterUpdate(
					lastInhId, claimMemo, owner, releaseTime);
			if (!syncSuccess) {
				theProgressLabel.setText("fabgui.INHB.Progress.0008");
			}

		}
	}

	/**
	 * @return all User
	 */
	private List<String> getAllUser() {
		// Returns null when the lookup fails, after showing a message; the caller treats null like
		// an empty list.
		List<String> allUser = null;

		try {
			allUser = this.parentWindow.getInhibitIfc().getAllUser();
		} catch (UIException e2) {
			LOG.error("UI Exception occured while fetching list of users: "
					+ e2.getMessage(), e2);
			OptionPane
					.showMessageDialog(
							this.parentWindow.getLayeredPane(),
							"Inhibit",
							"Error",
							"User list will be set to empty. Exception occured: "
									+ CommonUtilities.getDeepestCause(e2)
											.getMessage(),
							1);

		} catch (DatabaseException e2) {
			LOG.error(
					"Database Exception occured while fetching list of users: " + e2.getMessage(), e2);
			OptionPane
					.showMessageDialog(
							this.parentWindow.getLayeredPane(),
							"Inhibit",
							"Error",
							"User list will be set to empty. Exception occured: "
									+ CommonUtilities.getDeepestCause(e2)
											.getMessage(),
							1);

		}
		return allUser;
	}

	/**
	 * Fills the Result and Details cells of one row. A null result gets the error icon and an
	 * exception detail and returns false. Otherwise the error code is turned into text and "0"
	 * counts as success. Example: code 0 gives the OK icon, detail Ok and tooltip "Details: " plus
	 * the error text; any other code gives the error icon and detail Error.
	 */
	private boolean evaluateResult(SerializableSiViewUpdateResult txResults,
			int row) {
		if (txResults == null) {
			this.progressModel.setValueAt(this.errorLabelEntry, row, 1);
			LabelEntry theResultExceptionEntry = new LabelEntry(new Label(),
					"Exception occured!");
			theResultExceptionEntry.setToolTipText("Details: "
					+ "fabgui.INHB.Label.0009");
			this.progressModel.setValueAt(theResultExceptionEntry, row, 2);
			return false;
		}

		String returnCode = String.valueOf(txResults.getErrorCode().getErrorCode());
		String msgLine = txResults.getErrorText();

		LabelEntry theResultEntry;
		String resultString = "";
		if (returnCode.equals("0")) {
			theResultEntry = this.okLabelEntry;
			resultString = "Ok";
		} else {
			theResultEntry = this.errorLabelEntry;
			resultString = "Error";
		}
		this.progressModel.setValueAt(theResultEntry, row, 1);
		LabelEntry theResultExceptionEntry = returnCode.equals("0") ? new LabelEntry(
				resultString) : new LabelEntry(new Label(), resultString);
		theResultExceptionEntry.setToolTipText("Details: " + msgLine);
		this.progressModel.setValueAt(theResultExceptionEntry, row, 2);

		return returnCode.equals("0");
	}

	/**
	 * Scans the Details column, skipping null cells; any other cell whose string form is not "Ok"
	 * makes the result false. An empty model returns true.
	 */
	private boolean resultWasOK() {
		for (int i = 0; i < this.progressModel.getRowCount(); i++) {
			Object valueAt = this.progressModel.getValueAt(i, 2);
			if (valueAt != null && valueAt.toString().equals("Ok") == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * called after update
	 */
	public void done() {
		if (this.openDialog != null) {
			this.openDialog.dispose();

		}
		// The parent resets its inputs after the update.
		this.parentWindow.resetInputsAfterUpdate();
	}

	/**
	 * Loads the three icons from the classpath and builds fresh entries on every call, so rows
	 * already shown in an earlier run keep their old entries.
	 */
	private void createIconLabels() {
		Label theOKLabel = new Label();
		theOKLabel.setIcon(new ImageIcon(getClass().getResource("/com/jalderia/fabgui/inhibit/gui/images/OK.gif")));

		this.okLabelEntry = new LabelEntry(theOKLabel, "");

		Label theErrorLabel = new Label();
		theErrorLabel.setIcon(new ImageIcon(
				getClass().getResource("/com/jalderia/fabgui/inhibit/gui/images/error.gif")));

		this.errorLabelEntry = new LabelEntry(theErrorLabel, "");

		Label theNotDoneLabel = new Label();
		theNotDoneLabel.setIcon(new ImageIcon(getClass().getResource(
				"/com/jalderia/fabgui/inhibit/gui/images/Warning.gif")));

		this.notDoneLabelEntry = new LabelEntry(theNotDoneLabel, "");

	}

	/**
	 * Depends on createEstimateDateTimePanel having run, because the label input it reads is only
	 * created there; the formatting is done by DateTimeUtils.
	 */
	private String getEstimatedReleaseTime() {

		String strDate = "";
		strDate = DateTimeUtils.getformatedDate(this.estimateDateTimeLabelInput.getDate());
		return strDate;
	}

	/**
	 * Enables or disables cancel button
	 */
	protected void setCancelButtonEnabled() {
		// The update button follows exactly the same condition as the cancel button.
		boolean enabled = user.hasRightToCancel()
				&& this.parentWindow.isSelectedForCancel();
		this.cancelInhibitButton.setEnabled(enabled);
		updateInhibitButton.setEnabled(enabled);

	}

	/**
	 * method to do the cancel of the Inhibits after the button Cancel has been
	 * clicked.
	 * 
	 */
	private void doPerformCancelInhibits() {
		// The selection is checked again at click time, because the list may have changed since
		// the button was enabled.
		if (!checkCancelPreconditions(this.parentWindow.isSelectedForCancel())) {
			return;
		}
		// The cancel work is handed to ResultProgressPanel with the memo captured by the confirm
		// window; the created object is not kept here.
		new ResultProgressPanel(this.parentWindow, this.claimMemoCancel,
				this.parentWindow.getToCancelInhibitList(), true);

	}

	/**
	 * Checks if Inhibits were selected sufficient
	 * 
	 * @param inhibitWasSelected
	 */
	private boolean checkCancelPreconditions(boolean inhibitWasSelected) {
		// Without a selection the user gets an error message and the confirmation window is not
		// opened.
		if (!inhibitWasSelected) {
			OptionPane.showMessageDialog(this,
					LanguageManager2.getString("fabgui.INHB.Error.0001"),
					"Error",
					LanguageManager2.getString("fabgui.INHB.Error.0002"),
					OptionPane.OPTION_OK);
			return false;
		}
		return inhibitWasSelected && checkInhibitsToCancel();

	}

	/**
	 * Checks all inhibits in list for cancellation
	 */
	private boolean checkInhibitsToCancel() {

		LayeredPane layeredPane = this.parentWindow.getLayeredPane();
		java.util.List<SerializableInhibit> inhibits = this.parentWindow
				.getToCancelInhibitList();

		InhibitCancelConfirmWindow window = new InhibitCancelConfirmWindow(
				layeredPane, inhibits, this.parentWindow.getInhibitIfc());

		// showAndWait returns only after the user answers, and the memo is stored even when the
		// user declines.
		boolean result = window.showAndWait();
		this.claimMemoCancel = window.getClaimMemo();
		return result;

	}

	/**
	 * disabled buttons
	 */
	public void disableButtons() {
		// Turns both buttons off regardless of the user's right; setCancelButtonEnabled is what
		// turns them back on.
		this.cancelInhibitButton.setEnabled(false);
		this.updateInhibitButton.setEnabled(false);

	}

}
