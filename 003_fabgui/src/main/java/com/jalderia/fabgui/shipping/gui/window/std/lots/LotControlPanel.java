/*
 * Builds the control panel for a shipping lots table: three rows of buttons wired to lot actions,
 * followed by a status label. The actions that need the selection or the bank IDs configured under
 * LOT_SHIPPING_NONPROBANK_IN_BANKIDS receive Callables. As a result the table selection and the
 * controller property are read when the action runs, not when the panel is built.
 * validateButtonStates enables the buttons from the currently selected lots, judging by selection
 * count, bank assignment and wafer quantity.
 */
package com.jalderia.fabgui.shipping.gui.window.std.lots;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.actions.CNonProBankInActionStd;
import com.jalderia.fabgui.shipping.gui.window.std.actions.CNonProBankOutActionStd;
import com.jalderia.fabgui.shipping.gui.window.std.actions.LotCompleteAction;
import com.jalderia.fabgui.shipping.gui.window.std.actions.RefreshOrderLotsAction;
import com.jalderia.fabgui.shipping.gui.window.std.actions.RemoveFromTableAction;
import com.jalderia.fabgui.shipping.gui.window.std.actions.SetLotNoteAction;
import com.jalderia.fabgui.shipping.gui.window.std.actions.SetScriptParamAction;
import com.jalderia.fabgui.shipping.gui.window.std.actions.ShowLotInfoAction;
import com.jalderia.fabgui.shipping.gui.window.std.actions.ShowOrderOverviewAction;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderLotsTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractStdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.ButtonPanelConfigurator;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class LotControlPanel extends AbstractStdShippingPanel<StdShipMainCtrlWindow> {
	public static final String												PANELID				= "LotControl:";

	private Button														removeButton;
	private Button														stdShipButton;
	private Button														lotDetailsButton;
	private Button														lotNotesButton;
	private Button														scriptParamsButton;
	private Button														nonProBankInButton;
	private Button														nonProBankOutButton;
	private Button														refreshButton;
	private Button														closeButton;

	private static final long											serialVersionUID	= 591319909908015380L;
	/**
	 * Source of the selection for the callables, RemoveFromTableAction and the details, note and
	 * script parameter actions.
	 */
	private final StdShippingTable<OrderLotsTableModel, CShippingLotGUI>	table;

	// panel specific controls
	private Label														statusLabel;

	/**
	 * @param c
	 * @param aTable
	 */
	public LotControlPanel(final StdShipMainCtrlWindow c, final StdShippingTable<OrderLotsTableModel, CShippingLotGUI> aTable) {
		// table is assigned before guiInit because guiInit hands it to the actions it creates.
		super(c);
		table = aTable;
		guiInit();
	}

	/* creates the callable to get the current selected entries */
	private Callable<List<CShippingLotGUI>> createSelectedLotsCallable() {
		// The selection is fetched on each call, so an action built once in guiInit always sees
		// the current selection.
		return new Callable<List<CShippingLotGUI>>() {
			@Override
			public List<CShippingLotGUI> call() throws Exception {
				return table.getSelectedEntries();
			}
		};
	}

	/* create a callable to get control parameters */
	private Callable<List<String>> createParamCallable(final String paramName) {
		return new Callable<List<String>>() {
			@Override
			public List<String> call() throws Exception {
				// Reads the property through the controller on every call; a missing property
				// raises an Exception that names it, while an empty array yields an empty list.
				final String[] values = getController().getPropValues(paramName);

				// property not configured
				if (values == null) {
					throw new Exception("Property " + paramName + " not configured at FabGUI.");
				}

				return Arrays.asList(values);
			}
		};
	}

	@Override
	protected void guiInit() {
		// center the panel internal elements
		setLayout(new MigLayout("center", "[center]", "[]"));

		setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", getBackground()));

		setShaper(new RectangleShaper(10, 15));

		// One selection callable is shared by the ship, bank-in and bank-out actions.
		final Callable<List<CShippingLotGUI>> selectedLotsCallable = createSelectedLotsCallable();
		final Callable<List<String>> configuredNonProBanksCallable = createParamCallable("LOT_SHIPPING_NONPROBANK_IN_BANKIDS");

		stdShipButton = new Button(
			LanguageManager2.getString("fabgui.shipping.STDSHIP"),
			new LotCompleteAction(getController(), getController().getLotCheckHandler(), this, selectedLotsCallable));

		removeButton = new Button(
			LanguageManager2.getString("fabgui.shipping.REMOVELOT"),
			new RemoveFromTableAction(table));

		lotDetailsButton = new Button(
			LanguageManager2.getString("fabgui.shipping.EDRERFDETAILS"),
			new ShowLotInfoAction(getController(), getController().getLotCheckHandler(), table));

		// First row, left-aligned, holds ship, remove and details; the wrap constraint starts the
		// next row below it.
		add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(SwingConstants.LEFT)
			.add(stdShipButton).add(removeButton).add(lotDetailsButton).done(), "wrap");

		lotNotesButton = new Button(
			LanguageManager2.getString("fabgui.shipping.SETQUICKLOTNOTE"),
			new SetLotNoteAction(getController(), getController().getLotCheckHandler(), table));
		scriptParamsButton = new Button(
			LanguageManager2.getString("fabgui.shipping.APPLY_MULTIPLE_SCRIPT_PARAMETER"),
			new SetScriptParamAction(getController(), getController().getLotCheckHandler(), table));

		nonProBankInButton = new Button(
			LanguageManager2.getString("fabgui.shipping.NONPROBANK_IN"),
			new CNonProBankInActionStd(getController(), getController().getLotCheckHandler(), this, selectedLotsCallable,
				configuredNonProBanksCallable));

		nonProBankOutButton = new Button(
			LanguageManager2.getString("fabgui.shipping.NONPROBANK_OUT"),
			new CNonProBankOutActionStd(getController(), getController().getLotCheckHandler(), this, selectedLotsCallable));

		// Second row, centred, holds notes, script parameters, bank in and bank out, and also ends
		// with wrap.
		add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(SwingConstants.CENTER)
			.add(lotNotesButton).add(scriptParamsButton).add(nonProBankInButton).add(nonProBankOutButton).done(), "wrap");

		refreshButton = new Button(
			LanguageManager2.getString("fabgui.shipping.REFRESH"),
			new RefreshOrderLotsAction(getController()));

		closeButton = new Button(
			LanguageManager2.getString("fabgui.shipping.CLOSE"),
			new ShowOrderOverviewAction(getController()));
		
		// The third row has no wrap, so the status label added next sits in the same row after the
		// refresh and close buttons.
		add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(SwingConstants.CENTER)
				.add(refreshButton).add(closeButton).done());

		statusLabel = new Label();
		add(statusLabel, "");
	}

	public final Label getStatusLabel() {
		return statusLabel;
	}

	private void validateButtonStates(final List<CShippingLotGUI> selectedEntries) {
		// Null and empty selections both count as nothing selected, which leaves every button set
		// below disabled.
		final boolean entriesSelected = (selectedEntries != null) && (selectedEntries.size() > 0);

		// collect info for button state determination
		final Set<String> bankSet = new HashSet<String>();
		int numLotsCompleted = 0;
		int numLotsOnBank = 0;
		boolean haveWfrQty = true;

		if (entriesSelected) {
			for (final CShippingLotGUI lot : selectedEntries) {
				if ("COMPLETED".equals(lot.getLotStatus())) {
					numLotsCompleted++;
				}
				// Bank IDs are trimmed, so a null or blank ID counts as not on a bank; distinct
				// non-blank IDs go into bankSet.
				if (lot.getBankID() != null) {
					final String bankId = lot.getBankID().trim();
					if (bankId.length() > 0) {
						numLotsOnBank++;
						bankSet.add(bankId);
					}
				}
				// One lot with a null or zero total wafer count is enough to block shipping for
				// the whole selection.
				if ((lot.getTotalWaferCount() == null) || Integer.valueOf(0).equals(lot.getTotalWaferCount())) {
					haveWfrQty = false;
				}
			}
		}

		// True only if every selected lot has a non-blank bank ID and all share one ID; e.g. two
		// lots with "B1 " and "B1" trim to one ID, so bank-out is enabled while bank-in and ship
		// are disabled.
		final boolean allOnSameBank = entriesSelected && (selectedEntries.size() == numLotsOnBank) && (bankSet.size() == 1);

		// update button states
		removeButton.setEnabled(entriesSelected);
		// Details are shown for exactly one lot.
		lotDetailsButton.setEnabled(entriesSelected && (selectedEntries.size() == 1));
		lotNotesButton.setEnabled(entriesSelected);
		scriptParamsButton.setEnabled(entriesSelected);

		// Bank-in requires that no selected lot is on any bank.
		nonProBankInButton.setEnabled(entriesSelected && (numLotsOnBank == 0));
		nonProBankOutButton.setEnabled(allOnSameBank);

		// Shipping needs a selection where no lot is on a bank and every lot has a non-zero wafer
		// count.
		stdShipButton.setEnabled(entriesSelected && (numLotsOnBank == 0) && haveWfrQty);
	}

	@Override
	public void validateButtonStates() {
		// Public entry point that reads the table's current selection and applies the rules above.
		validateButtonStates(table.getSelectedEntries());
	}

	@Override
	public void install(final StdShipMainCtrlWindow mainWindowCtrl) {
		// NOP - no additional actions needed for installation
	}

	@Override
	public void uninstall(final StdShipMainCtrlWindow mainWindowCtrl) {
		// NOP - no additional actions needed for uninstallation
	}
}
