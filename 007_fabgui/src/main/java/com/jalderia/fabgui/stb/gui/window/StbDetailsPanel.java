/*
 * Builds the lot-start detail view: a multi-select table of StbData rows above a lower area with
 * the source lot list, the wafer list and a quantity spinner, script parameter fields and two
 * future-hold tabs, each with Clear and Apply buttons bound to action objects of the main window.
 * Listeners write edits into shared state (selectedFutureHoldData, spTextFields,
 * waferCountSpinnerModel), and package-private getters hand that state to the actions. Table
 * changes and future-hold edits call validateButtonStates, which collapses bursts of calls into
 * one queued pass. That pass builds a SelectionState snapshot and lets each registered
 * SelectionAware wrapper enable or refill its component.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.common.DateUtil;
import com.jalderia.fabgui.common.SyncStringComparator;
import com.jalderia.fabgui.common.client.OperationListRenderer;
import com.jalderia.fabgui.common.client.ReasonCodeListRenderer;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.stb.data.FutureHoldData;
import com.jalderia.fabgui.stb.data.SrcLotData;
import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.data.StbScriptParameter;
import com.jalderia.fabgui.stb.data.StbWaferData;
import com.jalderia.fabgui.stb.gui.window.actions.AddSourceLotAction;
import com.jalderia.fabgui.stb.gui.window.actions.ApplyFutureHoldAction;
import com.jalderia.fabgui.stb.gui.window.actions.ApplyScriptParameterAction;
import com.jalderia.fabgui.stb.gui.window.actions.ApplyWaferAction;
import com.jalderia.fabgui.stb.gui.window.actions.ClearFutureHoldAction;
import com.jalderia.fabgui.stb.gui.window.actions.ClearScriptParameterAction;
import com.jalderia.fabgui.stb.gui.window.actions.ClearStbAction;
import com.jalderia.fabgui.stb.gui.window.actions.SourceLotInqAction;
import com.jalderia.fabgui.stb.gui.window.model.SourceLotTableModel;
import com.jalderia.fabgui.stb.gui.window.model.StbDetailsTableModel;
import com.jalderia.fabgui.stb.gui.window.model.StbValidationTableModel;
import com.jalderia.fabgui.stb.gui.window.model.StbWarningTableModel;
import com.jalderia.fabgui.stb.gui.window.model.WaferTableModel;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.HidePanel;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.style.SplitPane;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Panel with input fields for the LotStart detail data.
 */
public class StbDetailsPanel
	extends CTransparentPanel
	implements LotStartPanel
{

	private static final long serialVersionUID = -6082866710244615114L;

	private static final boolean DEBUG_SELECTION_HANDLING = false;

	private static final Logger log = Logger.getLogger( StbDetailsPanel.class );
	
	public static final String PANELID = "ProdReqDetailsPanel:";

	/**
	 * Main window passed to every action object created here; it also supplies the table models
	 * and the controller.
	 */
	private final LotStartMainWindow controlWindow;
	/**
	 * Fade panel built by detailsTable.initFadePanel around the whole content; it is also the
	 * parent of every dialog opened by showDialog.
	 */
	private LayeredPane layeredPane;

	private final StbDetailsControlPanel controlPanel;

	/**
	 * Reason codes fetched once in the constructor; UpdateReasonCodeOnRouteSelectionChange loads
	 * this same list into each hold-code combo whenever a single route is selected.
	 */
	private final List<ReasonCode> holdCodes;

	/**
	 * Multi-interval selection table over the StbData rows; its selection feeds SelectionState and
	 * the route-dependent inputs.
	 */
	private final StbTable<StbDetailsTableModel, StbData> detailsTable;

	/**
	 * Created inside guiInit rather than in the constructor body, so both are null until guiInit
	 * has run; addTableEventListeners depends on that order.
	 */
	private StbTable<SourceLotTableModel, SrcLotData> sourceLotTable;
	private StbTable<WaferTableModel, StbWaferData> waferTable;
	/**
	 * One entry per future-hold tab, indexed by the tab index handed out in
	 * createFutureHoldTabPanel, so the array length has to match the number of tabs built, here
	 * two. Listeners write the hold code, operation, post flag and claim memo into the entry, and
	 * getFutureHoldData reads it.
	 */
	private final FutureHoldData[] selectedFutureHoldData = {
		new FutureHoldData("", "", false, null),
		new FutureHoldData("", "", false, null),
	};
	/**
	 * Index of the tab currently shown, kept in step by the tabbed pane's change listener;
	 * ValidFutureHoldSelection checks only this tab's entry.
	 */
	private int selectedFutureHoldTab = 0;
	/**
	 * Counter that gives each created tab panel its index: 0 for the first call of
	 * createFutureHoldTabPanel, 1 for the second.
	 */
	private int futureHoldTabCount = 0;
	/**
	 * Read-only field written through setCarrierId and read back by getCarrierId.
	 */
	private TextField selectedCarrierTextField;
	/**
	 * Not added to any panel; the RMA Yes/No radio buttons set it to "Y" or "", so
	 * getScriptParameter(SP_RMA) returns that value like any other script parameter.
	 */
	private final TextField rmaScriptParameterTextField = new TextField();
	/**
	 * Text field per script parameter; only the parameters registered in
	 * createScriptParameterPanel have an entry.
	 */
	private final Map<StbScriptParameter, TextField> spTextFields =
		new EnumMap<>( StbScriptParameter.class);

	/**
	 * Wrappers are handled in registration order on every selection pass, each deciding its
	 * component's state from the same SelectionState snapshot.
	 */
	private final List<SelectionAware> selectionAwareComponents = new LinkedList<>();

	/**
	 * Inputs reset by resetInputComponents; as a HashSet, the order in which they are cleared is
	 * unspecified.
	 */
	private final Set<ClearableComponent> clearableComponents = new HashSet<>();

	/**
	 * Set by validateButtonStates and cleared by the queued task after one pass, so a burst of
	 * calls yields a single pass; volatile so each write is visible across threads.
	 */
	private volatile boolean runSelectionHandling = false;

	/**
	 * Shared by the wafer-count spinner and getWaferQuantityToAdd;
	 * UpdateSpinnerOnSourceLotSelection sets its bounds and value.
	 */
	private final SpinnerNumberModel waferCountSpinnerModel = new SpinnerNumberModel();

	private final DateUtil dateUtil = new DateUtil();
	private Timer timer;

	private int selectionHandlerRunCount;

	/**
	 * Snapshot of the current table selections, built once per selection pass and passed to every
	 * SelectionAware, so all components judge the same state.
	 */
	private final class SelectionState
	{

		private final String selectedRouteId;
		private final SrcLotData selectedSourceLot;
		private final StbData selectedStbData;
		private final boolean singleStbSelection;
		private final boolean multipleStbSelection;
		private final boolean sameRouteStbSelection;
		private final boolean singleSourceLotSelection;


		/**
		 * multipleStbSelection is true for one or more selected rows, so with exactly one row
		 * selected both STB flags are true; selectedStbData is non-null only for exactly one row.
		 */
		public SelectionState()
		{
			selectedStbData = getSingleSelectedStbData();
			singleStbSelection = detailsTable.getSelectedEntries().size() == 1;
			multipleStbSelection = detailsTable.getSelectedEntries().size() >= 1;

			selectedRouteId = getSingleRouteSelection();
			sameRouteStbSelection = selectedRouteId != null;

			selectedSourceLot = getSingleSourceLotSelection();
			singleSourceLotSelection = selectedSourceLot != null;
		}


		/**
		 * Returns the only selected source lot, but only when its carrier id is not blank; a lot
		 * whose carrier id is all spaces counts as no selection, unlike getSelectedSourceLot.
		 */
		private SrcLotData getSingleSourceLotSelection()
		{
			List<SrcLotData> selectedEntries = sourceLotTable.getSelectedEntries();
			if ( selectedEntries.size() == 1 )
			{
				SrcLotData sourceLot = selectedEntries.iterator().next();
				if ( sourceLot.getSrcCarrierId().trim().length() > 0 )
				{
					return sourceLot;
				}
			}
			return null;
		}


		/**
		 * Returns the route shared by all selected rows, or null when none is selected or the
		 * routes differ; for routes A, A, A it returns A, for A, A, B it returns null at the third
		 * row.
		 */
		private String getSingleRouteSelection()
		{
			List<StbData> selectedEntries = detailsTable.getSelectedEntries();
			if ( selectedEntries.isEmpty() )
			{
				return null;
			}

			String currentRouteId = null;

			for ( StbData stbData : selectedEntries )
			{
				if ( currentRouteId == null )
				{
					currentRouteId = stbData.getRouteId();
				}

				if ( !currentRouteId.equals( stbData.getRouteId() ) )
				{
					return null;
				}
			}

			return currentRouteId;
		}

	}

	/**
	 * Input that can be reset to a default; each subclass defines what clearing means for its
	 * component type.
	 */
	private static abstract class ClearableComponent<T extends JComponent>
	{
		private final T component;


		public ClearableComponent( T comp )
		{
			super();
			component = comp;
		}


		public T getComponent()
		{
			return component;
		}


		protected abstract void clear();
	}

	private static class ClearableTextComponent
		extends ClearableComponent<JTextComponent>
	{
		public ClearableTextComponent( JTextComponent comp )
		{
			super( comp );
		}


		@Override
		protected void clear()
		{
			getComponent().setText( "" );
		}
	}

	/**
	 * Clearing sets the selected state given at construction; the RMA No button is registered with
	 * true so it is reselected.
	 */
	private static class ClearableRadioButton
		extends ClearableComponent<RadioButton>
	{
		private final boolean resetState;


		public ClearableRadioButton( RadioButton comp, boolean resetState )
		{
			super( comp );
			this.resetState = resetState;
		}


		@Override
		protected void clear()
		{
			getComponent().setSelected( resetState );
		}
	}

	/**
	 * Base for components whose enabled state follows the selection; handleSelectionChange asks
	 * isEnabled and applies the answer, and subclasses also use isEnabled for side effects such as
	 * refilling a combo or setting a label.
	 */
	private abstract static class SelectionAware<T extends JComponent>
	{
		private final T component;


		public SelectionAware( T comp )
		{
			component = comp;
		}


		public void handleSelectionChange( SelectionState state )
		{
			try
			{
				// A UIException from isEnabled is logged and the component keeps its previous
				// enabled state.
				component.setEnabled( isEnabled( state ) );
			}
			catch ( UIException e )
			{
				log.error( e );
			}
		}


		public final T getComponent()
		{
			return component;
		}


		protected abstract boolean isEnabled( SelectionState state )
			throws UIException;
	}

	/**
	 * Enabled only when exactly one STB row is selected.
	 */
	private final class SingleStbSelection
		extends SelectionAware<JComponent>
	{

		public SingleStbSelection( JComponent comp )
		{
			super( comp );
		}


		@Override
		protected boolean isEnabled( SelectionState state )
		{
			return state.singleStbSelection;
		}
	}

	/**
	 * Enabled when one or more STB rows are selected.
	 */
	private final class MultipleStbSelection
		extends SelectionAware<JComponent>
	{

		public MultipleStbSelection( JComponent comp )
		{
			super( comp );
		}


		@Override
		protected boolean isEnabled( SelectionState state )
		{
			return state.multipleStbSelection;
		}
	}



	/**
	 * Its own handleSelectionChange does nothing, so a component wrapped directly is left
	 * untouched; HoldTypeSelection overrides it to combine the same-route check with a validation
	 * flag.
	 */
	private class SameRouteMultiSelection<T extends JComponent>
		extends SelectionAware<T>
	{
		public SameRouteMultiSelection( T comp )
		{
			super( comp );
		}


		@Override
		public void handleSelectionChange( SelectionState state )
		{}


		@Override
		protected boolean isEnabled( SelectionState state )
		{
			return state.sameRouteStbSelection;
		}
	}

	/**
	 * Enables a pre or post hold radio button only when all selected rows share one route and the
	 * button's ValidationState is valid; choosing the first operation in the operation combo marks
	 * both invalid, which locks the preset post hold.
	 */
	private final class HoldTypeSelection
		extends SameRouteMultiSelection<RadioButton>
	{

		final ValidationState<RadioButton> validation;


		public HoldTypeSelection( ValidationState<RadioButton> v )
		{
			super( v.getComponent() );
			this.validation = v;
		}


		@Override
		public void handleSelectionChange( SelectionState state )
		{
			getComponent().setEnabled( isEnabled( state ) && validation.isValid() );
		}
	}

	/**
	 * Detects route changes between passes: when the comparator reports that the selected route
	 * differs from the last one seen, onRouteSelectionChange refreshes the component; the
	 * component is enabled only for a same-route selection.
	 */
	private abstract class RouteChangeAware<T extends JComponent>
		extends SelectionAware<T>
	{

		private final SyncStringComparator comparator = new SyncStringComparator();
		private String lastRouteId = "";


		public RouteChangeAware( T comp )
		{
			super( comp );
		}


		@Override
		protected boolean isEnabled( SelectionState state )
			throws UIException
		{
			if ( !comparator.equals( lastRouteId, state.selectedRouteId ) )
			{
				// The refresh runs before lastRouteId is updated, so if it throws, the route is
				// not recorded and the next pass retries the refresh.
				onRouteSelectionChange( state.selectedRouteId );
				lastRouteId = state.selectedRouteId;
			}
			return state.sameRouteStbSelection;
		}


		protected abstract void onRouteSelectionChange( String routeId )
			throws UIException;
	}

	/**
	 * Reloads the operation combo from the controller for the new route, or empties it when no
	 * single route is selected, and leaves nothing selected.
	 */
	private final class UpdateOperationListOnRouteSelectionChange
		extends RouteChangeAware<ComboBox>
	{
		public UpdateOperationListOnRouteSelectionChange( ComboBox comboBox )
		{
			super( comboBox );
		}


		@Override
		protected void onRouteSelectionChange( String routeId )
			throws UIException
		{
			List<Operation> operationList;

			if ( routeId != null )
			{
				// A null list from the controller is handled below the same as an empty one.
				operationList = controlWindow.getController().getOperationList( routeId );
			}
			else
			{
				operationList = Collections.emptyList();
			}

			getComponent().removeAllItems();

			if ( operationList != null )
			{
				for ( Operation operation : operationList )
				{
					getComponent().addItem( operation );
				}
			}

			// Index -1 clears the selection, so no operation from the previous route stays chosen.
			getComponent().setSelectedIndex( -1 );

		}

	}

	/**
	 * Loads holdCodes into the hold-code combo when a single route is selected and empties it
	 * otherwise; the codes do not depend on the route, only whether they are offered does.
	 */
	private final class UpdateReasonCodeOnRouteSelectionChange
		extends RouteChangeAware<ComboBox>
	{
		public UpdateReasonCodeOnRouteSelectionChange( ComboBox comboBox )
		{
			super( comboBox );
		}


		@Override
		protected void onRouteSelectionChange( String routeId )
			throws UIException
		{
			List<ReasonCode> reasonCodeList;

			if ( routeId != null )
			{
				reasonCodeList = holdCodes;
			}
			else
			{
				reasonCodeList = Collections.emptyList();
			}

			getComponent().removeAllItems();

			if ( reasonCodeList != null )
			{
				for ( ReasonCode reasonCode : reasonCodeList )
				{
					getComponent().addItem( reasonCode );
				}
			}

			getComponent().setSelectedIndex( -1 );

		}

	}

	/**
	 * Empties the claim memo text whenever the selected route changes; through the area's document
	 * listener this also clears the stored memo of that tab.
	 */
	private final class ClearOnRouteSelectionChange
		extends RouteChangeAware<JTextComponent>
	{

		public ClearOnRouteSelectionChange( JTextComponent comp )
		{
			super( comp );
		}


		@Override
		protected void onRouteSelectionChange( String routeId )
			throws UIException
		{
			getComponent().setText( "" );
		}
	}



	/**
	 * Shows the route in the label: the localized multiple-routes text when rows with different
	 * routes are selected, the shared route id when they agree, and empty text when nothing is
	 * selected.
	 */
	private final class SetRouteIdOnSelection
		extends SelectionAware<Label>
	{

		public SetRouteIdOnSelection( Label comp )
		{
			super( comp );
		}


		@Override
		protected boolean isEnabled( SelectionState state )
			throws UIException
		{
			// Rows selected but no common route means the selected routes differ.
			boolean multiple = state.multipleStbSelection && !state.sameRouteStbSelection;

			String text;
			if ( multiple )
			{
				text = LanguageManager2.getString( "fabgui.stb.MULTIPLE_ROUTES" );
			}
			else if ( state.sameRouteStbSelection )
			{
				text = state.selectedRouteId;
			}
			else
			{
				text = "";
			}

			getComponent().setText( text );
			return state.sameRouteStbSelection;
		}
	}

	/**
	 * Enables future-hold Apply only when the shown tab's entry has a hold code, an operation and
	 * a non-blank claim memo; the selection snapshot itself is not consulted.
	 */
	private final class ValidFutureHoldSelection
		extends SelectionAware<JComponent>
	{

		public ValidFutureHoldSelection( JComponent comp )
		{
			super( comp );
		}


		@Override
		protected boolean isEnabled( SelectionState state )
			throws UIException
		{
			if ( selectedFutureHoldData[selectedFutureHoldTab].getHoldCode() == null )
			{
				return false;
			}

			if ( selectedFutureHoldData[selectedFutureHoldTab].getOperation() == null )
			{
				return false;
			}

			String claimMemo = selectedFutureHoldData[selectedFutureHoldTab].getClaimMemo();

			if ( claimMemo == null || claimMemo.trim().isEmpty() )
			{
				return false;
			}

			return true;
		}
	}

	/**
	 * Enables wafer Apply only when the wafer model holds exactly 25 entries and at least one of
	 * them is selected and not locked; with 25 entries of which 3 are selected but all 3 locked,
	 * the button stays disabled.
	 */
	private final class ValidWaferSelection
		extends SelectionAware<JComponent>
	{

		public ValidWaferSelection( JComponent comp )
		{
			super( comp );
		}


		@Override
		protected boolean isEnabled( SelectionState state )
			throws UIException
		{
			List<StbWaferData> entries = controlWindow.getWaferTableModel().getElements();
			if ( entries.size() != 25 )
			{
				return false;
			}

			int validWafers = 0;

			for ( StbWaferData waferData : entries )
			{
				if ( waferData.isSelected() && !waferData.isLocked() )
				{
					validWafers++;
				}

			}

			return validWafers > 0;
		}
	}

	/**
	 * Enabled for a single source lot with a non-blank carrier id that is spec-conform and whose
	 * carrier validation is null.
	 */
	private class SingleSpecConformSourceLotSelection<T extends JComponent>
		extends SelectionAware<T>
	{

		public SingleSpecConformSourceLotSelection( T comp )
		{
			super( comp );
		}


		@Override
		protected boolean isEnabled( SelectionState state )
		{
			return state.singleSourceLotSelection && state.selectedSourceLot.isSpecConform()
					&& state.selectedSourceLot.getCarrierValidation() == null;
		}
	}

	/**
	 * Same enablement rule as its parent, plus resetting the wafer-count spinner whenever the
	 * chosen source lot changes.
	 */
	private final class UpdateSpinnerOnSourceLotSelection
		extends SingleSpecConformSourceLotSelection<Spinner>
	{

		private SrcLotData lastSrcLotData = null;


		public UpdateSpinnerOnSourceLotSelection( Spinner comp )
		{
			super( comp );
		}


		/**
		 * Reports whether the selection differs from the last one seen, and in the finally block
		 * always records the new value: null then null gives false, null then a lot gives true,
		 * and a lot then null gives true, since equals with null is false by contract.
		 */
		private boolean isSourceLotChanged( SrcLotData selectedSourceLot )
		{
			try
			{
				if ( lastSrcLotData == null && selectedSourceLot == null )
				{
					return false;
				}

				if ( lastSrcLotData == null )
				{
					return true;
				}

				return !lastSrcLotData.equals( selectedSourceLot );
			}
			finally
			{
				lastSrcLotData = selectedSourceLot;
			}
		}


		@Override
		protected boolean isEnabled( SelectionState state )
		{
			boolean enabled = super.isEnabled( state );

			// The spinner wrapped here is built on waferCountSpinnerModel, so this cast reaches
			// that shared model.
			SpinnerNumberModel model = (SpinnerNumberModel)getComponent().getModel();

			if ( enabled )
			{
				if ( isSourceLotChanged( state.selectedSourceLot ) )
				{
					// Example: an STB lot of 10 wafers and a source lot with 7 adjusted wafers
					// give the range 0..7 with 7 preset; user edits survive later passes as long
					// as the same lot stays selected.
					int stbLotWaferQty = state.selectedStbData.getQty().intValue();
					int sourceLotWaferQty = state.selectedSourceLot.getAdjustedWaferQty();
					int qty = Math.min( stbLotWaferQty, sourceLotWaferQty );

					model.setMinimum( 0 );
					model.setMaximum( qty );
					model.setValue( qty );
				}
			}
			else
			{
				// Resetting lastSrcLotData makes a later reselection of the same lot count as a
				// change, so the bounds and value are set again.
				model.setValue( 0 );
				lastSrcLotData = null;
			}

			return enabled;
		}
	}


	/**
	 * Mutable flag paired with a component, starting valid; the operation combo listener writes it
	 * and HoldTypeSelection reads it.
	 */
	private final class ValidationState<T extends JComponent>
	{
		private boolean valid = true;

		private final T component;


		public ValidationState( T aComponent )
		{
			super();
			component = aComponent;
		}


		public final T getComponent()
		{
			return component;
		}


		public void setValid( boolean valid )
		{
			this.valid = valid;
		}


		public boolean isValid()
		{
			return valid;
		}
	}

	/**
	 * Constructor.
	 * @param aControlWindow Parent controller.
	 */
	public StbDetailsPanel( LotStartMainWindow aControlWindow )
		throws UIException
	{
		controlWindow = aControlWindow;
		detailsTable = new StbTable<>(
			aControlWindow.getStbDetailsTableModel(),
			ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		// Built after detailsTable because the control panel is given that table.
		controlPanel = new StbDetailsControlPanel( controlWindow, detailsTable );

		// STB rows start sorted by release time, ascending.
		detailsTable.getSorter().setSortingStatus(
			StbDetailsTableModel.TableColumn.RELEASETIME.ordinal(), TableSorter.ASCENDING );
		detailsTable.getTable().setCellRenderer( new StbDetailsTableCellRenderer() );
		TableColumnModel columnModel = detailsTable.getTable().getColumnModel();
		columnModel.getColumn( WaferTableModel.TableColumn.STATE.ordinal() ).setMaxWidth( 28 );

		// guiInit creates the source lot and wafer tables, so it must come before
		// addTableEventListeners; its call to validateButtonStates only queues the selection pass
		// through invokeLater.
		guiInit();

		// Initialize style
		setBorder( new EmptyBorder( 0, 0, 0, 0 ));
		// Initialize data
		holdCodes = controlWindow.getController().getHoldCodes();
		// The STB table reports its status text into the control panel's label.
		detailsTable.setStatusLabel( controlPanel.getStatusLabel() );
		addTableEventListeners();
	}


	protected final void guiInit()
		throws UIException
	{

		MigLayout layout = new MigLayout(
			"fill, wrap, ins 2",
			"[fill, grow]",
			"[fill, grow][pref][pref]" );

		setLayout( layout );

		// The content panel is built first and then wrapped by the table's fade panel, which is
		// the only child added to this panel.
		layeredPane = detailsTable.initFadePanel( createContentPanel() );

		add( layeredPane, "growy" );

		validateButtonStates();
	}


	private Panel createContentPanel()
	{
		Panel p = new Panel();
		p.setLayout( new MigLayout( "fill, wrap, ins 0", "[fill, grow]", "[fill, grow][pref][pref]" ) );

		// 0: vertical split
		SplitPane splitPane = new SplitPane(
			0,
			detailsTable.getScrollPane(),
			createLowerPanel() );

		// Resize weight 0.5 shares extra space evenly between the STB table and the lower panel.
		splitPane.setResizeWeight( 0.5 );
		splitPane.setOneTouchExpandable( false );

		splitPane.setContinuousLayout( true );

		p.add( splitPane );
		p.add( new JSeparator(), "growx" );
		p.add( controlPanel, "center" );

		return p;
	}

	private Panel createLowerPanel()
	{

		Panel p = new Panel();
		p.setLayout( new MigLayout( "fill, wrap, ins 0", "[fill, grow]", "[fill, grow][pref][pref]" ) );

		JComponent srcLotComponent = createSrcLotComponent();
		JComponent postStbComponent = createPostStbComponent();

		p.add( srcLotComponent );
		p.add( new JSeparator(), "growx" );
		p.add( new HidePanel(
			postStbComponent,
			"/com/jalderia/fabgui/stb/gui/images/icon_up_more.gif",
			"/com/jalderia/fabgui/stb/gui/images/icon_up_less.gif" ) );

		return p;

	}


	private JComponent createSrcLotComponent()
	{

		Panel sourceLotListPanel = createSourceLotListPanel();
		Panel waferListPanel = createWaferListPanel();

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout( new MigLayout(
			"fill, wrap, gapy 12",
			"[fill]",
			"[grow, align bottom][grow, align top]" ) );

		// The spinner shares waferCountSpinnerModel, so getWaferQuantityToAdd reads the value set
		// here.
		Spinner spinner = new Spinner( waferCountSpinnerModel );
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor)spinner.getEditor();
		editor.getTextField().setHorizontalAlignment( SwingConstants.RIGHT );

		selectionAwareComponents.add( new UpdateSpinnerOnSourceLotSelection( spinner ));
		buttonPanel.add( spinner, "wmin 60" );

		Button addSourceLotButton = new Button(
			"fabgui.stb.IN",
			new AddSourceLotAction( controlWindow ));
		// The add button follows the same rule as the spinner, without the spinner's reset side
		// effect.
		selectionAwareComponents.add( new SingleSpecConformSourceLotSelection( addSourceLotButton ));

		buttonPanel.add( addSourceLotButton );

		Panel panel = new Panel();
		panel.setLayout( new MigLayout( "fill, ins 0", "[fill, grow][pref][fill, grow]", "[fill, grow]" ));

		panel.add( sourceLotListPanel );
		panel.add( buttonPanel );
		panel.add( waferListPanel );

		return panel;
	}

	private Panel createSourceLotListPanel()
	{

		Panel sourceLotListPanel = new Panel();
		sourceLotListPanel.setBorder( new TitledBorder(
			LanguageManager2.getString( "fabgui.stb.SOURCELOTLISTPANELTITLE" )) );
		sourceLotListPanel.setLayout( new MigLayout(
			"fill, wrap, ins 0, gapx 12",
			"[grow, align leading]",
			"[pref][fill, grow]" ) );

		Button sourceLotInqButton = new Button(
			"fabgui.stb.SOURCE_LOT_INQ",
			new SourceLotInqAction( controlWindow ));
		sourceLotListPanel.add( sourceLotInqButton );
		// Source lot inquiry needs exactly one STB row selected.
		selectionAwareComponents.add( new SingleStbSelection( sourceLotInqButton ));

		// Single selection keeps at most one source lot chosen, in line with the single-lot checks
		// in SelectionState.
		sourceLotTable = new StbTable<>(
			controlWindow.getSourceLotTableModel(),
			ListSelectionModel.SINGLE_SELECTION );
		sourceLotTable.getSorter().setSortingStatus(
			SourceLotTableModel.TableColumn.LOT_ID.ordinal(), TableSorter.ASCENDING );
		sourceLotTable.getTable().setCellRenderer( new SourceLotTableCellRenderer() );

		sourceLotListPanel.add(
			sourceLotTable.getScrollPane(),
			"grow, spanx 2" );

		TableColumnModel columnModel = sourceLotTable.getTable().getColumnModel();
		columnModel.getColumn( WaferTableModel.TableColumn.STATE.ordinal() ).setMaxWidth( 28 );

		return sourceLotListPanel;
	}

	private Panel createWaferListPanel()
	{
		Panel waferListPanel = new Panel();
		waferListPanel.setBorder( new TitledBorder(
			LanguageManager2.getString( "fabgui.stb.WAFERLISTPANELTITLE" )) );
		waferListPanel.setLayout( new MigLayout(
			"fill, wrap, ins 0, gapx 12",
			"[fill][fill][grow, align trailing][fill]",
			"[pref][fill, grow]" ) );

		waferListPanel.add( new Label( "fabgui.stb.CARRIER_ID" ) );

		selectedCarrierTextField = new TextField();
		selectedCarrierTextField.setEditable( false );
		waferListPanel.add( selectedCarrierTextField, "wmin 80" );

		Button sourceLotClearButton = new Button(
			"fabgui.stb.CLEAR",
			new ClearStbAction( controlWindow ));
		selectionAwareComponents.add( new MultipleStbSelection( sourceLotClearButton ));
		waferListPanel.add( sourceLotClearButton );

		Button waferApplyButton = new Button(
			"fabgui.stb.APPLY",
			new ApplyWaferAction( controlWindow ));
		waferListPanel.add( waferApplyButton );
		selectionAwareComponents.add( new ValidWaferSelection( waferApplyButton ));

		waferTable = new StbTable<>(
			controlWindow.getWaferTableModel(),
			ListSelectionModel.SINGLE_SELECTION );
		waferTable.getSorter().setSortingStatus(
			WaferTableModel.TableColumn.SLOT.ordinal(), TableSorter.ASCENDING );
		waferTable.getTable().setCellRenderer( new WaferTableCellRenderer() );

		waferListPanel.add(
			waferTable.getScrollPane(),
			"grow, spanx 4" );

		TableColumnModel columnModel = waferTable.getTable().getColumnModel();
		columnModel.getColumn( WaferTableModel.TableColumn.STATE.ordinal() ).setMaxWidth( 28 );
		columnModel.getColumn( WaferTableModel.TableColumn.CHECKBOX.ordinal() ).setMaxWidth( 28 );
		columnModel.getColumn( WaferTableModel.TableColumn.SLOT.ordinal() ).setMaxWidth( 54 );


		return waferListPanel;
	}

	private JComponent createPostStbComponent()
	{

		Panel scriptParameterPanel = createScriptParameterPanel();

		Panel futureHoldPanel = createFutureHoldPanel();

		// 1: horizontal split
		SplitPane splitPane = new SplitPane(
			1,
			scriptParameterPanel,
			futureHoldPanel );

		splitPane.setResizeWeight( 0.5 );
		splitPane.setOneTouchExpandable( false );

		splitPane.setContinuousLayout( true );

		return splitPane;
	}


	private Panel createFutureHoldPanel()
	{
		Panel futureHoldInputPanel = new Panel();
		futureHoldInputPanel.setBorder( new TitledBorder(
			LanguageManager2.getString( "fabgui.stb.FUTUREHOLDPANELTITLE" )) );

		final TabbedPane tabbedPane = new TabbedPane();
		// Tab order fixes the indices: the first createFutureHoldTabPanel call becomes tab 0 and
		// writes selectedFutureHoldData[0], the second becomes tab 1.
		tabbedPane.add(
			LanguageManager2.getString( "fabgui.stb.FIRST_FUTURE_HOLD" ),
			createFutureHoldTabPanel() );
		tabbedPane.add(
			LanguageManager2.getString( "fabgui.stb.SECOND_FUTURE_HOLD" ),
			createFutureHoldTabPanel() );
		tabbedPane.addChangeListener( new ChangeListener()
		{
			@Override
			public void stateChanged( ChangeEvent e )
			{
				// Revalidating after a tab switch lets the Apply button reflect the data of the
				// newly shown tab.
				selectedFutureHoldTab = tabbedPane.getSelectedIndex();
				validateButtonStates();
			}
		} );
		futureHoldInputPanel.add( tabbedPane );

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout( new MigLayout(
			"fill, wrap, gapy 12",
			"[fill]",
			"[grow, align bottom][pref]" ) );

		Button futureHoldClearButton = new Button(
			"fabgui.stb.CLEAR",
			new ClearFutureHoldAction( controlWindow ));
		selectionAwareComponents.add( new MultipleStbSelection( futureHoldClearButton ));
		buttonPanel.add( futureHoldClearButton );

		Button futureHoldApplyButton = new Button(
			"fabgui.stb.APPLY",
			new ApplyFutureHoldAction( controlWindow ));
		selectionAwareComponents.add( new ValidFutureHoldSelection( futureHoldApplyButton ));
		buttonPanel.add( futureHoldApplyButton );

		Panel futureHoldPanel = new Panel();
		futureHoldPanel.add( futureHoldInputPanel, "Center" );
		futureHoldPanel.add( buttonPanel, "East" );

		return futureHoldPanel;
	}


	private Panel createFutureHoldTabPanel()
	{
		// Captured per panel, so each listener below writes only into its own tab's entry.
		final int tabIndex = futureHoldTabCount++;
		Panel futureHoldTabPanel = new Panel();
		futureHoldTabPanel.setLayout( new MigLayout(
			"fill, wrap, gap 20 6",
			"[pref][pref][fill, grow, align leading]",
			"[pref, align top][pref, align top][fill, grow]" ) );

		final ComboBox holdCodeComboBox = new ComboBox();
		holdCodeComboBox.setRenderer( new ReasonCodeListRenderer() );
		holdCodeComboBox.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				ReasonCode holdCode = (ReasonCode)holdCodeComboBox.getSelectedItem();
				if ( holdCode != null )
				{
					// Edits always go into the data of the tab this panel belongs to; both tab panels
					// share selectedFutureHoldData indexed by their own tab index.
					selectedFutureHoldData[tabIndex].setHoldCode( holdCode.getReasonCode() );
					holdCodeComboBox.setToolTipText( holdCode.getDescription() );
				}
				else
				{
					selectedFutureHoldData[tabIndex].setHoldCode( null );
					holdCodeComboBox.setToolTipText( null );
				}
				validateButtonStates();
			}
		} );
		// Each tab's combo has its own wrapper, and each wrapper tracks the last route separately,
		// so both tabs are refilled on a route change.
		selectionAwareComponents.add( new UpdateReasonCodeOnRouteSelectionChange( holdCodeComboBox ));

		JComponent componentLabel = new LabeledInput(
			"fabgui.stb.HOLD_CODE",
			holdCodeComboBox );
		futureHoldTabPanel.add( componentLabel );

		Label routeIdLabel = new Label();
		selectionAwareComponents.add( new SetRouteIdOnSelection( routeIdLabel ));
		futureHoldTabPanel.add( new LabeledInput(
			"fabgui.stb.ROUTE_ID",
			routeIdLabel ));

		final ComboBox pdComboBox = new ComboBox();
		// Pre and post hold share one ButtonGroup, so only one is selected, and each gets a
		// ValidationState written by the operation combo listener.
		RadioButton preHoldRadioButton = new RadioButton( LanguageManager2.getString( "fabgui.stb.PRE_HOLD" ) );
		ValidationState<RadioButton> preHoldValidationButton = new ValidationState<>( preHoldRadioButton );
		RadioButton postHoldRadioButton = new RadioButton( LanguageManager2.getString( "fabgui.stb.POST_HOLD" ) );
		ValidationState<RadioButton> postHoldValidationButton = new ValidationState<>( postHoldRadioButton );
		ButtonGroup holdRadioButtonGroup = new ButtonGroup();
		holdRadioButtonGroup.add( preHoldRadioButton );
		holdRadioButtonGroup.add( postHoldRadioButton );

		pdComboBox.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				Operation op = (Operation)pdComboBox.getSelectedItem();
				// the first operation only allows a post hold; otherwise pre hold is preset
				if ( pdComboBox.getSelectedIndex() == 0 )
				{
					selectedFutureHoldData[tabIndex].setPostFlag( true );
					postHoldRadioButton.setSelected( true );
					// Marking both buttons invalid makes HoldTypeSelection disable them on the
					// next pass, so the post hold cannot be switched for the first operation.
					preHoldValidationButton.setValid( false );
					postHoldValidationButton.setValid( false );
				}
				else
				{
					selectedFutureHoldData[tabIndex].setPostFlag( false );
					preHoldRadioButton.setSelected( true );
					preHoldValidationButton.setValid( true );
					postHoldValidationButton.setValid( true );
				}
				// When nothing is selected (index -1) the else branch runs and a null operation is
				// stored, which keeps future-hold Apply disabled.
				selectedFutureHoldData[tabIndex].setOperation( op );
				pdComboBox.setToolTipText( op == null ? null : op.getOperationName() );
				validateButtonStates();
			}
		} );
		pdComboBox.setRenderer( new OperationListRenderer() );
		
		selectionAwareComponents.add( new UpdateOperationListOnRouteSelectionChange( pdComboBox ));

		componentLabel = new LabeledInput(
			"fabgui.stb.FUTURE_HOLD_PD",
			pdComboBox );
		futureHoldTabPanel.add( componentLabel );

		preHoldRadioButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				selectedFutureHoldData[tabIndex].setPostFlag( false );
				validateButtonStates();
			}
		} );
		selectionAwareComponents.add( new HoldTypeSelection( preHoldValidationButton ));

		postHoldRadioButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				selectedFutureHoldData[tabIndex].setPostFlag( true );
				validateButtonStates();
			}
		} );
		selectionAwareComponents.add( new HoldTypeSelection( postHoldValidationButton ));
		postHoldRadioButton.setSelected( true );

		futureHoldTabPanel.add( preHoldRadioButton );
		futureHoldTabPanel.add( postHoldRadioButton, "spanx 2" );

		final CodeTextArea claimMemoTextArea = new CodeTextArea();
		// Every kind of document event copies the full text into the tab's entry, so the stored
		// memo always matches the text area.
		claimMemoTextArea.getDocument().addDocumentListener( new DocumentListener()
		{
			@Override
			public void insertUpdate( DocumentEvent e )
			{
				update();
			}


			@Override
			public void removeUpdate( DocumentEvent e )
			{
				update();
			}


			@Override
			public void changedUpdate( DocumentEvent e )
			{
				update();
			}


			private void update()
			{
				selectedFutureHoldData[tabIndex].setClaimMemo( claimMemoTextArea.getText() );
				validateButtonStates();
			}
		} );
		selectionAwareComponents.add( new ClearOnRouteSelectionChange( claimMemoTextArea ));

		componentLabel = new LabeledInput(
			"fabgui.stb.CLAIM_MEMO",
			new ScrollPane( claimMemoTextArea ) );
		futureHoldTabPanel.add( componentLabel, "grow, hmin 60, spanx 3" );

		return futureHoldTabPanel;
	}

	private LabeledInput createRmaPanel()
	{

		RadioButton rmaYesRadioButton =
			new RadioButton( LanguageManager2.getString( "fabgui.stb.RMA_YES" ) );
		rmaYesRadioButton.setBorder( new EmptyBorder( 1, 4, 1, 4 ) );
		RadioButton rmaNoRadioButton =
			new RadioButton( LanguageManager2.getString( "fabgui.stb.RMA_NO" ) );
		rmaNoRadioButton.setBorder( new EmptyBorder( 1, 4, 1, 4 ) );
		ButtonGroup rmaRadioButtonGroup = new ButtonGroup();
		rmaRadioButtonGroup.add( rmaYesRadioButton );
		rmaRadioButtonGroup.add( rmaNoRadioButton );

		// No is the default and resetInputComponents reselects it; the hidden RMA text field is
		// registered separately and is cleared to "" alongside it.
		rmaNoRadioButton.setSelected( true );
		clearableComponents.add( new ClearableRadioButton( rmaNoRadioButton, true ));
		// Both RMA choices are enabled only while at least one STB row is selected.
		selectionAwareComponents.add( new MultipleStbSelection( rmaYesRadioButton ));
		selectionAwareComponents.add( new MultipleStbSelection( rmaNoRadioButton ));
		rmaYesRadioButton.addActionListener( new ActionListener()
		{

			@Override
			public void actionPerformed( ActionEvent e )
			{
				rmaScriptParameterTextField.setText( "Y" );
			}
		} );

		rmaNoRadioButton.addActionListener( new ActionListener()
		{

			@Override
			public void actionPerformed( ActionEvent e )
			{
				rmaScriptParameterTextField.setText( "" );
			}
		} );

		Panel rmaPanel = new Panel();
		rmaPanel.setLayout( new BorderLayout() );
		rmaPanel.add( rmaYesRadioButton, BorderLayout.WEST );
		rmaPanel.add( rmaNoRadioButton, BorderLayout.CENTER );

		LabeledInput labeledInput =
			new LabeledInput( "fabgui.stb.RMA", rmaPanel );
		return labeledInput;
	}

	private Panel createScriptParameterPanel()
	{
		Panel scriptParameterInputPanel = new Panel();
		scriptParameterInputPanel.setBorder( new TitledBorder(
			LanguageManager2.getString( "fabgui.stb.SCRIPTPARAMETERPANELTITLE" )) );
		scriptParameterInputPanel.setLayout( new MigLayout(
			"fill, wrap",
			"[fill, grow] [fill, grow]",
			"[pref][pref][pref]" ) );

		// Each call registers its field in spTextFields, clearableComponents and
		// selectionAwareComponents; with two column specs, the wrap layout places the inputs in
		// pairs.
		scriptParameterInputPanel.add( createScriptParameterInput( StbScriptParameter.SP_PURPOSE ));
		scriptParameterInputPanel.add( createScriptParameterInput( StbScriptParameter.SP_DEVPROJECTID ));
		scriptParameterInputPanel.add( createScriptParameterInput( StbScriptParameter.SP_SECONDPURPOSE ));

		scriptParameterInputPanel.add( createScriptParameterInput( StbScriptParameter.SP_SKIPLISTSAMPLING ));
		scriptParameterInputPanel.add( createScriptParameterInput( StbScriptParameter.SP_ERFID ));
		scriptParameterInputPanel.add( createScriptParameterInput( StbScriptParameter.SP_SKIPFASTPROD ));
		scriptParameterInputPanel.add( createScriptParameterInput( StbScriptParameter.SP_PROGRAMID ));

		// SP_RMA is mapped to the hidden field instead of a visible input; the radio panel added
		// below sets its value.
		spTextFields.put( StbScriptParameter.SP_RMA, rmaScriptParameterTextField );
		clearableComponents.add( new ClearableTextComponent( rmaScriptParameterTextField ));
		scriptParameterInputPanel.add( createRmaPanel() );

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout( new MigLayout(
			"fill, wrap, gapy 12",
			"[fill]",
			"[grow, align bottom][pref]" ) );

		Button scriptParameterClearButton = new Button(
			"fabgui.stb.CLEAR",
			new ClearScriptParameterAction( controlWindow ));
		buttonPanel.add( scriptParameterClearButton );
		selectionAwareComponents.add( new MultipleStbSelection( scriptParameterClearButton ));

		Button scriptParameterApplyButton = new Button(
			"fabgui.stb.APPLY",
			new ApplyScriptParameterAction( controlWindow ));
		buttonPanel.add( scriptParameterApplyButton );
		selectionAwareComponents.add( new MultipleStbSelection( scriptParameterApplyButton ));

		Panel scriptParameterPanel = new Panel();
		scriptParameterPanel.add( scriptParameterInputPanel, "Center" );
		scriptParameterPanel.add( buttonPanel, "East" );

		return scriptParameterPanel;
	}

	private JComponent createScriptParameterInput( StbScriptParameter scriptParameter )
	{
		TextField textField = new TextField();

		LabeledInput labeledInput =
			new LabeledInput( scriptParameter.getDisplayName(), textField );

		spTextFields.put( scriptParameter, textField );
		clearableComponents.add( new ClearableTextComponent( textField ));
		selectionAwareComponents.add( new MultipleStbSelection( textField ));

		return labeledInput;
	}

	/**
	 * Selected rows minus those already executed; with three rows selected, one of them executed,
	 * two are returned.
	 */
	List<StbData> getSelectedStbData()
	{
		List<StbData> entries = detailsTable.getSelectedEntries();

		List<StbData> filteredEntries = new LinkedList<>();
		for ( StbData stbData : entries )
		{
			if ( stbData.isExecuted() )
			{
				continue;
			}
			filteredEntries.add( stbData );
		}

		return filteredEntries;
	}

	/**
	 * Null unless exactly one row is selected; unlike getSelectedStbData, this does not skip
	 * executed rows.
	 */
	StbData getSingleSelectedStbData()
	{
		List<StbData> selectedEntries = detailsTable.getSelectedEntries();

		if ( selectedEntries.isEmpty() || selectedEntries.size() > 1 )
		{
			return null;
		}
		return selectedEntries.iterator().next();
	}


	/**
	 * No carrier-id check here, unlike SelectionState.getSingleSourceLotSelection.
	 */
	SrcLotData getSelectedSourceLot()
	{
		List<SrcLotData> selectedEntries = sourceLotTable.getSelectedEntries();
		if ( selectedEntries.size() == 1 )
		{
			return selectedEntries.get( 0 );
		}
		return null;
	}

	int getWaferQuantityToAdd()
	{
		// Value of the shared spinner model; it is 0 after any pass in which the spinner's
		// enablement rule failed, because UpdateSpinnerOnSourceLotSelection resets it then.
		return waferCountSpinnerModel.getNumber().intValue();
	}

	String getScriptParameter( StbScriptParameter scriptParameter )
	{
		return spTextFields.get( scriptParameter ).getText();
	}

	public int getSelectedFutureHoldTab()
	{
		return selectedFutureHoldTab;
	}

	FutureHoldData getFutureHoldData( int idx )
	{
		// Returns a new FutureHoldData built from the stored entry of tab idx, which must be 0 or
		// 1.
		return new FutureHoldData( selectedFutureHoldData[idx] );
	}

	String getCarrierId()
	{
		return selectedCarrierTextField.getText();
	}

	void setCarrierId( String carrierId )
	{
		selectedCarrierTextField.setText( carrierId );

	}
	/**
	 * All selected wafers in model order, locked ones included; ValidWaferSelection counts only
	 * unlocked ones.
	 */
	List<StbWaferData> getWafersToStb()
	{
		List<StbWaferData> entries = controlWindow.getWaferTableModel().getElements();

		List<StbWaferData> result = new LinkedList<>();

		for ( StbWaferData waferData : entries )
		{
			if ( waferData.isSelected() )
			{
				result.add( waferData );
			}
		}
		return result;
	}


	private void addTableEventListeners()
	{
		log.debug( ">> addTableEventListeners()" );

		detailsTable.getTable().getSelectionModel().addListSelectionListener( new ListSelectionListener()
		{

			@Override
			public void valueChanged( ListSelectionEvent e )
			{
				// Events that are still adjusting are skipped, so a drag selection triggers one
				// controller callback once it settles.
				if ( !e.getValueIsAdjusting() )
				{
					onStbDataSelectionChanged();
				}

			}
		} );

		// Changes to row data also revalidate, because enablement depends on row contents such as
		// route ids.
		detailsTable.getTable().getModel().addTableModelListener( new TableModelListener()
		{

			@Override
			public void tableChanged( TableModelEvent e )
			{
				validateButtonStates();
			}
		} );

		sourceLotTable.getTable().getSelectionModel().addListSelectionListener( new ListSelectionListener()
		{

			@Override
			public void valueChanged( ListSelectionEvent e )
			{
				if ( !e.getValueIsAdjusting() )
				{
					validateButtonStates();
				}

			}
		} );

		// The wafer model feeds the wafer Apply button, so edits to wafer selection must trigger
		// revalidation.
		waferTable.getTable().getModel().addTableModelListener( new TableModelListener()
		{

			@Override
			public void tableChanged( TableModelEvent e )
			{
				validateButtonStates();
			}
		} );

		log.debug( "<< addTableEventListeners()" );
	}

	private void onStbDataSelectionChanged()
	{
		Controller dataManager = controlWindow.getController();
		// The controller is notified first; the button pass queued afterwards runs later on the
		// event queue.
		dataManager.onStbDataSelectionChanged();
		validateButtonStates();
	}

	private int showDialog( String title, JComponent comp )
	{
		// Short form with no text above the component, OK and Cancel buttons, and Cancel as the
		// default.
		int result = showDialog( title, "", comp, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL );
		return result;
	}

	private int showDialog( String title, String text, JComponent comp, int options )
	{
		// Puts the text label above the component in a panel styled as a message dialog, opens it
		// over layeredPane and returns the raw result code.
		Panel panel = new Panel();
		panel.setBorder( new EmptyBorder( 6, 6, 6, 6 ) );
		panel.setStyle( new StyleID( "GUI.Style.MsgDialog" ) );
		panel.add( new Label( text ), BorderLayout.NORTH );
		panel.add( comp, BorderLayout.CENTER );

		int result = OptionPane.showDialog( layeredPane, title, panel, options );
		return result;
	}

	String getClaimMemo()
	{
		// A fresh text area on each call, so no earlier memo is prefilled.
		CodeTextArea textArea = new CodeTextArea();
		ScrollPane scrollPane = new ScrollPane( textArea );
		int result = showDialog( "fabgui.stb.CLAIM_MEMO", scrollPane );
		// A result of OPTION_CANCEL is taken as cancel and yields null, telling it apart from an empty memo,
		// which comes back as "".
		if ( result == OptionPane.OPTION_CANCEL )
		{
			return null;
		}
		return textArea.getText().trim();
	}

	boolean showWarning( List<StbData> warnStbData )
	{
		// Lists the given rows in a warning table sorted by lot id before asking the user.
		StbWarningTableModel model = new StbWarningTableModel();
		model.add( warnStbData );
		StbTable warnTable = new StbTable<>( model, ListSelectionModel.SINGLE_SELECTION );

		warnTable.getSorter().setSortingStatus(
			StbWarningTableModel.TableColumn.LOTID.ordinal(), TableSorter.ASCENDING );

		int result = showDialog(
			"fabgui.stb.WARN_MISSING_VALUES",
			warnTable.getScrollPane() );

		// Returns true only when the dialog result is OPTION_CANCEL, the same code getClaimMemo treats as
		// cancel.
		return result == OptionPane.OPTION_CANCEL;
	}

	boolean showValidationResult( List<StbData> warnStbData )
	{
		// Lists the given rows in a validation table sorted by lot id, shown with a Yes/No choice.
		StbValidationTableModel model = new StbValidationTableModel();
		model.add( warnStbData );
		StbTable warnTable = new StbTable<>( model, ListSelectionModel.SINGLE_SELECTION );

		warnTable.getSorter().setSortingStatus(
			StbValidationTableModel.TableColumn.LOTID.ordinal(), TableSorter.ASCENDING );

		int result = showDialog(
			"fabgui.stb.WARN_STB_VALIDATION",
			"fabgui.stb.WARN_STB_VALIDATION_TEXT",
			warnTable.getScrollPane(),
			OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO );

		// Returns true only for result code BUTTON_YES of the dialog shown with option set OPTION_YES_NO | DEFAULT_NO.
		return result == OptionPane.BUTTON_YES;
	}

	void clearStbDetailSelection()
	{
		detailsTable.clearSelection();
	}


	void resetInputComponents()
	{
		// Text fields go back to "" and the RMA No button is reselected.
		for ( ClearableComponent<?> comp : clearableComponents )
		{
			comp.clear();
		}
	}


	@Override
	public final void validateButtonStates()
	{
		// The control panel is updated right away, while the per-component pass is deferred: three
		// calls in one event queue three tasks, the first runs the pass and clears the flag, and
		// the other two find it false and return.
		controlPanel.validateButtonStates();

		runSelectionHandling = true;

		SwingUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run()
			{
				if ( runSelectionHandling )
				{
					try
					{
						selectionHandlerRunCount++;
						// One snapshot serves all wrappers; the finally block clears the flag even
						// if a wrapper throws.
						SelectionState selectionState = new SelectionState();
						for ( SelectionAware selectionAware : selectionAwareComponents )
						{
							selectionAware.handleSelectionChange( selectionState );
						}
					}
					finally
					{
						runSelectionHandling = false;
					}
				}
			}
		} );
	}

	@Override
	public void install( LotStartMainWindow mainWindowCtrl )
	{
		// Forwarded to the control panel, and skipped when it is null.
		if ( controlPanel != null )
		{
			controlPanel.install( mainWindowCtrl );
		}
	}

	@Override
	public void uninstall( LotStartMainWindow mainWindowCtrl )
	{
		if ( controlPanel != null )
		{
			controlPanel.uninstall( mainWindowCtrl );
		}
	}

	@SuppressWarnings("unused")
	private void debugSelectionHandling( boolean showOnlyFirstApplicationStackFrames )
	{
		if ( timer != null )
		{
			timer.stop();
		}

		timer = new Timer( 1000, new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				if ( selectionHandlerRunCount > 1 )
				{
					log.warn( "Selection handler run count is " + selectionHandlerRunCount );
					selectionHandlerRunCount = 0;
				}

				log.warn( "\n--- " + dateUtil.toIsoDateTimeString( new Date() ) + "\n\n" );
			}
		} );
		timer.setRepeats( false );
		timer.start();

		Throwable t = new Throwable();
		log.warn( "- runSelectionHandling = " + runSelectionHandling + " - " + Thread.currentThread() );
		for ( StackTraceElement e : t.getStackTrace() )
		{
			log.warn( "  " + e );
			if ( showOnlyFirstApplicationStackFrames && !e.toString().startsWith( "com.jalderia.fabgui." ) )
			{
				break;
			}
		}
	}

	public final Set<String> getAllSourceLotIds()
	{
		// Ids of every source lot in the model, not just the selected one; duplicate ids collapse
		// in the set.
		Set<String> result = new HashSet<>();

		for ( SrcLotData srcLot : sourceLotTable.getModel().getElements() )
		{
			result.add( srcLot.getSrcLotId() );
		}
		return result;
	}
}
