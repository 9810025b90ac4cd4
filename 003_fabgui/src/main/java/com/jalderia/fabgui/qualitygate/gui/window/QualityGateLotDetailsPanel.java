/*
 * Shows one lot's details for the quality gate window: a grid of read-only text fields on top, a
 * center area stacking an EDR status table, eRF and PCRB status tables and a lot note panel, and a
 * single go-back button at the bottom. The constructor builds every component once, reading the
 * EDR and MRB URL prefixes from the main window's runtime parameters. setLotData then stores the
 * lot as the current lot and fills the fields and all four tables from it. The add-note action and
 * the refresh it triggers both read that stored lot, so setLotData has to run before a note can be
 * added. The go-back button gets its text and action only from resetGoBackButton or
 * setGoBackButton, and both variants end by switching the main window back to its quality gate
 * panel.
 */
package com.jalderia.fabgui.qualitygate.gui.window;

import com.jalderia.fabgui.qualitygate.gui.table.QualityGateErfStatusTableModel;
import com.jalderia.fabgui.qualitygate.gui.table.QualityGatePcrbStatusTableModel;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.gui.table.CEDRStatusTableModel;
import com.jalderia.fabgui.shipping.gui.window.LotNotePanel;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Field values are set only in setLotData; nothing in the panel writes user input back to the lot.
 */
public class QualityGateLotDetailsPanel extends Panel implements IShippingConstants
{

	private static final long serialVersionUID = 1L;
	
	/** The LOG4J Logger */
	private static final Logger LOG = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
	/** The Reference to the QualityGateMainWindow */
	private final QualityGateMainWindow qControlWindow;
	
	/** GUI Components */
	private LabeledInput qTFLotID;
	private LabeledInput qTFOperation;
	/**
	 * Shows yes or no from isChildsActive, and setLotData also switches its font and color.
	 */
	private LabeledInput qTFChildsActive;
	private LabeledInput qTFRFB;
	/**
	 * Labeled as the item ID but filled from the script parameter ERPItem.
	 */
	private LabeledInput qTFMatNr;
	/**
	 * Labeled with the HaPegNo text but filled from the script parameter ERPSalesOrder.
	 */
	private LabeledInput qTFSalesOrderInfo;
	private LabeledInput qTFWaferQty;
	private LabeledInput qTFDieQty;
	/**
	 * Labeled as PCRB but filled from the script parameter PPCD.
	 */
	private LabeledInput qTFScriptParamPPCD;
	private LabeledInput qTFScriptParamShipDelay;
	private LabeledInput qTFScriptParamPurpose;
	private LabeledInput qTFScriptParamSecondPurpose;
	private LabeledInput qTFSublotType;
	private LabeledInput qTFBankID;
	private Button qBTNGoBack;
	private Table eDRTable;
	
	private CEDRStatusTableModel qeDRTableModel;
	private QualityGateErfStatusTableModel qeRFTableModel;
	private QualityGatePcrbStatusTableModel qpCRBTableModel;
	
	/**
	 * Null until the first setLotData call; the add-note action and QRefreshRunnable both read it.
	 */
	private CShippingLotGUI qCurrentLot;
	
	/**
	 * Created in createCenterPanel; fillLotNoteTable depends on it being set there.
	 */
	private LotNotePanel qlotNotePanel;
	
	/**
	 * Supplies the keys EDR_CALL and MRB_CALL used to look up the URL prefixes at construction.
	 */
	private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys(); 

	/**
	 * Creates a new instance of QualityGateLotDetailsPanel
	 * @param pControlWindow
	 * @throws Exception
	 */
	public QualityGateLotDetailsPanel(final QualityGateMainWindow pControlWindow) throws Exception
	{
		//initialize the reference to the QualityGateMainWindow
		this.qControlWindow = pControlWindow;
				
		//Create the content of the window
		this.initializeGuiComponents();
		
	}
	
	/**
	 * The order matters: the eRF and PCRB models and the EDR table must exist before
	 * createCenterPanel, because that method wraps them in splitters and a scroll pane and stores
	 * the note panel.
	 */
	protected void initializeGuiComponents() throws UIException
	{
		Panel lLotInfoPanel = new Panel();
		lLotInfoPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		
		// Six columns sharing one size group, so all six get the same width.
		String lLayoutInfoCol = "[sizegroup group1, fill][sizegroup group1, fill]"
				+ "[sizegroup group1, fill][sizegroup group1, fill]"
				+ "[sizegroup group1, fill][sizegroup group1, fill]";
		
		lLotInfoPanel.setLayout(new MigLayout("insets dialog", lLayoutInfoCol, ""));

		this.addLotFields(lLotInfoPanel);
		
		// A missing server parameter becomes an empty string, so the EDR model always receives
		// non-null prefixes.
		String lEdrurlPrefix = this.qControlWindow.getRuntimeParameterFromServer(configKeys.EDR_CALL);
		if(null == lEdrurlPrefix)
			lEdrurlPrefix = "";
		
		String lMrbUrlPrefix = this.qControlWindow.getRuntimeParameterFromServer(configKeys.MRB_CALL);		
		if(null == lMrbUrlPrefix)
			lMrbUrlPrefix = "";

		this.qeRFTableModel = new QualityGateErfStatusTableModel();
		this.qpCRBTableModel = new QualityGatePcrbStatusTableModel();

		this.qeDRTableModel = new CEDRStatusTableModel(qControlWindow, lEdrurlPrefix, lMrbUrlPrefix);
		this.eDRTable = new Table(qeDRTableModel);
	
		this.eDRTable.setName("EdrTable");
		this.eDRTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Only the last column absorbs resizing, which
		// is why the loop below packs every column except the last one.
		this.eDRTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Widths are computed from the rows the model holds right now, with a margin of 2 on each
		// side; setLotData never repacks. For example, with four columns c runs 0, 1 and 2.
		for (int c = 0; c < this.eDRTable.getColumnCount()-1; c++)
		{
		    this.packColumn(this.eDRTable, c, 2);
		}
		
	
		// Has no text or listener until resetGoBackButton or setGoBackButton is called.
		this.qBTNGoBack = new Button();
		this.qBTNGoBack.setName("CloseButton");

		Button[] lButtons = {this.qBTNGoBack};
		CButtonPanel lButtonPanel = new CButtonPanel(lButtons);
		lButtonPanel.setOpaque(false);
		Panel lCenterPanel = this.createCenterPanel();
		
		// Lot info docks to the top, buttons to the bottom, and the center panel takes all
		// remaining space.
		this.setLayout(new MigLayout("fill"));
		this.add(lLotInfoPanel, "dock north");
		this.add(lCenterPanel, "grow");
		this.add(lButtonPanel, "dock south");
	}
	

	/**
	 * Adds the read-only lot info fields to the given panel.
	 * @param lLotInfoPanel
	 */
	private void addLotFields(final Panel lLotInfoPanel)
	{
		// Each field follows the same steps: a new empty TextField wrapped in a localized
		// LabeledInput, made transparent and non-editable. lTextField is reused, so each
		// setEditable call applies to the field just created.
		TextField lTextField = new TextField("");
		this.qTFLotID = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTID"), lTextField);
		this.qTFLotID.setOpaque(false);
		lTextField.setEditable(false);
		
		// Minimum 5lp, preferred size plus 3lp, with no upper bound.
		lLotInfoPanel.add(this.qTFLotID, "width 5lp:pref+3lp:max");
		
		

		lTextField = new TextField("");
		this.qTFSublotType = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"), lTextField);
		this.qTFSublotType.setOpaque(false);
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFSublotType, "width 5lp:pref+3lp:max");
		
		lTextField = new TextField("");	
		this.qTFOperation = new LabeledInput(LanguageManager2.getString("fabgui.shipping.OPERATION"), lTextField);
		this.qTFOperation.setOpaque(false);
		lTextField.setEditable(false);
		
		// Only the operation field also carries grow.
		lLotInfoPanel.add(this.qTFOperation, "grow, width 5lp:pref+3lp:max");
		
		lTextField = new TextField("");
		this.qTFBankID = new LabeledInput(LanguageManager2.getString("fabgui.shipping.BANKID"), lTextField);
		this.qTFBankID.setOpaque(false);
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFBankID, "width 5lp:pref+3lp:max");		
			
			
		lTextField = new TextField("");
		this.qTFDieQty = new LabeledInput(LanguageManager2.getString("fabgui.shipping.DIE_QTY"), lTextField);
		this.qTFDieQty.setOpaque(false);
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFDieQty, "width 5lp:pref+3lp:max");		

		lTextField = new TextField("");
		this.qTFWaferQty = new LabeledInput(LanguageManager2.getString("fabgui.shipping.WAFER_QTY"), lTextField);
		this.qTFWaferQty.setOpaque(false);
		lTextField.setEditable(false);
		
		// The wrap ends the first row after six fields, one per column; the remaining fields
		// follow on the next row.
		lLotInfoPanel.add(this.qTFWaferQty, "width 5lp:pref+3lp:max, wrap");
		

		
		lTextField = new TextField("");
		this.qTFChildsActive = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTFAMILYACTIVE"), lTextField);
		this.qTFChildsActive.setOpaque(false);
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFChildsActive, "width 5lp:pref+3lp:max");		
		
		lTextField = new TextField("");
		this.qTFScriptParamPurpose = new LabeledInput(LanguageManager2.getString("fabgui.shipping.PURPOSE"), lTextField);
		this.qTFScriptParamPurpose.setOpaque(false);
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFScriptParamPurpose, "width 5lp:pref+3lp:max");		

		lTextField = new TextField("");
		this.qTFScriptParamSecondPurpose = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SECONDPURPOSE"), lTextField);
		this.qTFScriptParamSecondPurpose.setOpaque(false);
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFScriptParamSecondPurpose, "width 5lp:pref+3lp:max");
		
		lTextField = new TextField("");
		this.qTFRFB = new LabeledInput(LanguageManager2.getString("fabgui.shipping.RFB"), lTextField);
		this.qTFRFB.setOpaque(false);		
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFRFB, "width 5lp:pref+3lp:max");		

		lTextField = new TextField("");
		this.qTFScriptParamPPCD = new LabeledInput(LanguageManager2.getString("fabgui.shipping.PCRB"), lTextField);
		this.qTFScriptParamPPCD.setOpaque(false);				
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFScriptParamPPCD, "width 5lp:pref+3lp:max");
		
		lTextField = new TextField("");
		this.qTFScriptParamShipDelay = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SCRIPT_SHIP_DELAY"), lTextField);
		lTextField.setEditable(false);
		lLotInfoPanel.add(this.qTFScriptParamShipDelay, "width 5lp:pref+3lp:max");

		lTextField = new TextField("");
		this.qTFMatNr = new LabeledInput(LanguageManager2.getString("fabgui.shipping.ITEMID"), lTextField);
		this.qTFMatNr.setOpaque(false);
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFMatNr, "width 5lp:pref+3lp:max");		
		
		lTextField = new TextField("");
		this.qTFSalesOrderInfo = new LabeledInput(LanguageManager2.getString("fabgui.shipping.HaPegNo"), lTextField);
		this.qTFSalesOrderInfo.setOpaque(false);
		lTextField.setEditable(false);
		
		lLotInfoPanel.add(this.qTFSalesOrderInfo, "width 5lp:pref+3lp:max");		
	}
	
	/**
	 * Builds the two splitters, then stacks EDR, eRF, PCRB and notes vertically in a single
	 * wrapping column, with separators between the tables.
	 */
	private Panel createCenterPanel()
	{
		TableSplitter esplitter = this.createErfTable();
		TableSplitter psplitter = this.createPcrbTable();
		
		// A small 80 by 80 preferred viewport keeps the table from demanding height; combined with
		// hmin 50, the scroll pane can shrink while grow lets it expand.
		this.eDRTable.setPreferredScrollableViewportSize(new Dimension(80, 80) );

		ScrollPane edrScrollPane = new ScrollPane(this.eDRTable, true);
		edrScrollPane.setBorder( new TitledBorder( LanguageManager2.getString("fabgui.shipping.EDR_STATUS") ) );
		
		// Stored in the field because fillLotNoteTable later reaches the table model through it.
		this.qlotNotePanel = this.createLotNotePanel();

		//Now add the containers
		MigLayout migLayout = new MigLayout("fill, wrap", "[]", "[][][][]");
		
		Panel centerPanel = new Panel(migLayout);
		centerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		
		centerPanel.add(edrScrollPane, "hmin 50,grow ");
		
		centerPanel.add(new JSeparator(), "growx");
		centerPanel.add(esplitter, "hmin 50, grow");
		
		centerPanel.add( new JSeparator(), "growx" );
		centerPanel.add(psplitter, "hmin 50, grow");		
		
		// Caps the note panel at 200 pixels of height while letting it grow up to that limit.
		centerPanel.add(this.qlotNotePanel, "height ::200,grow" );

		return centerPanel;
	}
	
	
	/**
	 * Creates Erf details table.
	 * 
	 * @return the splitter holding the eRF status table
	 */
	private TableSplitter createErfTable()
	{
		// Both the scrollable and the locked table of the splitter get names, and the scrollable
		// one is made oversizeable.
		TableSplitter esplitter = new TableSplitter(Table.class, this.qeRFTableModel, 1);
		((Table)esplitter.getScrollTable()).setOversizeable(true);
		((Table)esplitter.getScrollTable()).setName("erf Scrollable Table");
		((Table)esplitter.getLockedTable()).setName("erf Locked Table");
		esplitter.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.ERF_STATUS")));
		
		//Set style for dark/bright shading.
		esplitter.setShading(true);		
		
		// The same 80 by 80 viewport as the EDR table, so the three tables start out with equal
		// size requests.
		esplitter.getScrollTable().setPreferredScrollableViewportSize(new Dimension(80, 80) );
		esplitter.getLockedTable().setPreferredScrollableViewportSize(new Dimension(80, 80) );
		
		return esplitter;		
		
	}	
	
	/**
	 * Creates PCRB table.
	 * 
	 * @return the splitter holding the PCRB status table
	 */
	private TableSplitter createPcrbTable()
	{
		// Built the same way as the eRF splitter, but the title key comes from the QualityGate
		// namespace.
		TableSplitter psplitter = new TableSplitter(Table.class, this.qpCRBTableModel, 1);
		((Table)psplitter.getScrollTable()).setOversizeable(true);
		((Table)psplitter.getScrollTable()).setName("pcrb Scrollable Table");
		((Table)psplitter.getLockedTable()).setName("pcrb Locked Table");
		psplitter.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.QualityGate.PCRB_STATUS")));
		
		//Set style for dark/bright shading.
		psplitter.setShading(true);		
		
		psplitter.getScrollTable().setPreferredScrollableViewportSize(new Dimension(80, 80) );
		psplitter.getLockedTable().setPreferredScrollableViewportSize(new Dimension(80, 80) );
		
		return psplitter;		
		
	}
	
	/**
	 * This method will create an instance of LotNotePanel which will have entries for both Lot Notes and some actions in the form of buttons. 
	 * 
	 * @return the created LotNotePanel
	 */
	protected LotNotePanel createLotNotePanel() 
	{
	    // Clicking builds a QualityGateAddLotNotePanel for the current lot in doInBackground. done
	    // then shows it as a dialog and saves only when the user confirms.
	    Button buttonAddLotNote = new Button( "Add Note", -1 );
	    buttonAddLotNote.setActionListener( new CSimpleUIAction<QualityGateAddLotNotePanel, Void>()
	    {
			@Override
            public QualityGateAddLotNotePanel doInBackground() throws Exception
            {
				
	            return new QualityGateAddLotNotePanel(QualityGateLotDetailsPanel.this.qControlWindow, QualityGateLotDetailsPanel.this.qCurrentLot);
            }

			@Override
            public void done()
            {
				// The dialog title is parameterized with the current lot's ID, so qCurrentLot must
				// already be set.
				String title = LanguageManager2.getParamString("fabgui.shipping.ADD_LOT_NOTE", new Object[] {QualityGateLotDetailsPanel.this.qCurrentLot.getLotID()});
				
				try
                {
					// get() returns the panel built in doInBackground. A result of OPTION_OK is the only
					// case that saves; any other dialog result drops the note.
					int lResult = this.get().showDialog( QualityGateLotDetailsPanel.this.qControlWindow.getLayeredPane(), title );
					
					if ( lResult == OptionPane.OPTION_OK )
					{
						// Saving is passed a refresh that re-checks only the lot notes for the
						// current lot and then redisplays the panel.
						this.get().saveLotNotes(new QRefreshRunnable(new CCheckRequest.ECheckRequest[]{CCheckRequest.ECheckRequest.LotNotes}));
					}
                }
                catch ( Exception e )
                {
                	// Any failure here, including one rethrown by get() from doInBackground, is
                	// logged and reported through the main window's generic error dialog.
                	LOG.error("Error while waiting for the Lot Note Window!", e);
                	QualityGateLotDetailsPanel.this.qControlWindow.showErrorMessageDialog();
                }
            }

	    } );
	    LotNotePanel lotNotePanel = new LotNotePanel( buttonAddLotNote );
	    return lotNotePanel;
	}

	/**
	 * Restores the default state: CLOSE text and an action that only returns to the quality gate
	 * panel.
	 */
	public void resetGoBackButton()
	{
		this.qBTNGoBack.setActionListener(new LotDetailsCLoseAction());
		this.qBTNGoBack.setText(LanguageManager2.getString("fabgui.shipping.CLOSE"), -1);
	}
	
	/**
	 * Replaces the default close behavior with the caller's text and an action that runs the
	 * caller's action first and then closes.
	 */
	public void setGoBackButton(final String pText, final UIAction pAction)
	{
		this.qBTNGoBack.setText(pText, -1);
		
		UIAction lCompoundUIAction = new UIAction()
		{
            // The compound action reports that it is not thread executed.
            public boolean isThreadExecuted()
            {
                return false;
            }

			@Override
            protected void onAction(final ActionEvent ptheData) throws UIException
            {
				// The compound action is passed as the argument; if this call throws, the close
				// step below is never reached.
				pAction.execute(this);
				new LotDetailsCLoseAction().execute(true);
            }
			
		};
		
		this.qBTNGoBack.setActionListener(lCompoundUIAction);
	}
	
	
	/**
	 * Builds a refresh for a single-element list holding the lot that is current when the runnable
	 * is constructed, limited to the given check requests.
	 */
	protected class QRefreshRunnable extends QualityGateRefreshRunnable {

        public QRefreshRunnable(CCheckRequest.ECheckRequest[] pCheckRequests )
        {
            super(QualityGateLotDetailsPanel.this.qControlWindow, Arrays.asList( new CShippingLotGUI[] {QualityGateLotDetailsPanel.this.qCurrentLot}), pCheckRequests );
        }

        @Override
        public void doAdditionalTasks() throws Exception
        {
            // After the base refresh work, setLotData is wrapped in a Runnable and handed to
            // CUtils.invokeAndWait so the fields and tables are rebuilt from qCurrentLot.
            CUtils.invokeAndWait( new Runnable() {
                @Override
                public void run() {
                    try
                    {
                            QualityGateLotDetailsPanel.this.setLotData(QualityGateLotDetailsPanel.this.qCurrentLot);
                    }
                    catch ( Exception pEx )
                    {
                    	// The main window's waiting bar is hidden before the error is shown. The
                    	// message includes the deepest cause's message via CUtils.getDeepestCause.
                    	QualityGateLotDetailsPanel.this.qControlWindow.getWaitingBarDialog().hide();
                    	LOG.error( "Error while Refreshing the data", pEx );
                        OptionPane.showMessageDialog(QualityGateLotDetailsPanel.this.qControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERROR"), "Error", CLanguageLoader.getParamString( LanguageManager2.getString("fabgui.shipping.ERROR_REFRESH_DATA"), CUtils.getDeepestCause( pEx ).getMessage() ), OptionPane.OPTION_OK);
                    }
                } } );
        }

    }
	
	
	/**
	 * Switches the main window back to its quality gate panel.
	 */
	protected class LotDetailsCLoseAction extends UIAction
	{
		protected void onAction(final ActionEvent ptheData) throws UIException
        {
			LOG.debug(">> LotDetailsCLoseAction:onAction()");
			QualityGateLotDetailsPanel.this.qControlWindow.showQualityGatePanel();
			LOG.debug("<< LotDetailsCLoseAction:onAction()");
        }
	}
	
	
	/**
	 * Fill all the fields with the current data of the selected Lot
	 * @param pLot The lot to show
	 * @throws Exception
	 */
	public void setLotData(final CShippingLotGUI pLot) throws Exception
	{
		// Stored first, so a later exception leaves the lot stored with only some fields filled.
		// The die quantity is the string form of getTotalGoodDieCount's result data. The wafer
		// quantity is the length of the wafer data array, so three wafer entries show "3". Script
		// parameters are looked up by name.
		this.qCurrentLot = pLot;
		
		((TextField)this.qTFLotID.getComponent()).setText(pLot.getLotID());
		((TextField)this.qTFOperation.getComponent()).setText(pLot.getOperationID());
		((TextField)this.qTFSublotType.getComponent()).setText(pLot.getSubLotType());	
		((TextField)this.qTFBankID.getComponent()).setText(pLot.getBankID());
		
		((TextField)this.qTFDieQty.getComponent()).setText(pLot.getTotalGoodDieCount().getResultData().toString());
		
		((TextField)this.qTFWaferQty.getComponent()).setText("" + pLot.getWaferData().length);

		((TextField)this.qTFRFB.getComponent()).setText(pLot.getScriptParameter("RFB").getValue());
		((TextField)this.qTFMatNr.getComponent()).setText(pLot.getScriptParameter("ERPItem").getValue());
		((TextField)this.qTFSalesOrderInfo.getComponent()).setText(pLot.getScriptParameter("ERPSalesOrder").getValue());
		
		((TextField)this.qTFScriptParamPPCD.getComponent()).setText(pLot.getScriptParameter("PPCD").getValue());
		
		
		((TextField)this.qTFScriptParamShipDelay.getComponent()).setText(pLot.getScriptParameter("ShipDelay").getValue());		
		((TextField)this.qTFScriptParamPurpose.getComponent()).setText(pLot.getScriptParameter("Purpose").getValue());
		((TextField)this.qTFScriptParamSecondPurpose.getComponent()).setText(pLot.getScriptParameter("SecondPurpose").getValue());
		
		
		// Active children show YES in bold red. Otherwise NO is shown in bold with a default text
		// field's foreground, which clears any red left from a previously shown lot.
		if (pLot.isChildsActive())
		{
			((TextField)this.qTFChildsActive.getComponent()).setText(LanguageManager2.getString("fabgui.shipping.YES"));
			((TextField)this.qTFChildsActive.getComponent()).setFont(new TextField().getFont().deriveFont(Font.BOLD));
			((TextField)this.qTFChildsActive.getComponent()).setForeground(Color.RED);
		}
		else
		{
			
			((TextField)this.qTFChildsActive.getComponent()).setText(LanguageManager2.getString("fabgui.shipping.NO"));
			
			// A fresh TextField serves only as the source of the default font and foreground
			// color.
			final TextField lReferenceTF = new TextField();
			((TextField)this.qTFChildsActive.getComponent()).setFont(lReferenceTF.getFont().deriveFont(Font.BOLD));
			((TextField)this.qTFChildsActive.getComponent()).setForeground(lReferenceTF.getForeground());
			
		}
		
		// The four tables are cleared and refilled from the same lot; the lot note panel comes
		// first.
		fillLotNoteTable(pLot);
		filleDRTable(pLot);
		fillErfTable(pLot);
		fillpCRBTable(pLot);

		LOG.debug("<< setLot()");
	}

	/**
	 * @param plot
	 */
	private void fillpCRBTable(final CShippingLotGUI plot) {
		// Clears first so rows from a previous lot do not remain.
		LOG.debug(">> fillpCRBTable()");
		this.qpCRBTableModel.clear();
		// Rows are the PCRB records that CUtils.getPCRBsAssigned picks from the lot's eRF data,
		// given the PPCD IDs the main window ignores.
		List<ERFShipmentRecord> pcrbsAssigned = CUtils.getPCRBsAssigned(plot.getErfData(),qControlWindow.getPPCDIdsIgnored());
		if (!pcrbsAssigned.isEmpty())
		{
			for(ERFShipmentRecord record: pcrbsAssigned) {
				this.qpCRBTableModel.add(record);
			}
		}
		LOG.debug("<< fillpCRBTable()");
		
	}


	/**
	 * @param plot
	 */
	private void filleDRTable(final CShippingLotGUI plot) 
	{
		LOG.debug(">> filleDRTable()");
		// Cleared before the two entries are added, so the table always holds exactly this lot's
		// pair.
		this.qeDRTableModel.clear();
		// Two entries are always added, the EDR data and the MRB object of the lot's EDR data,
		// even if either of them is empty; a lot without EDR data shows empty EDR data.
		EDRShipmentData lEDRData = plot.getEDRData() == null ? new EDRShipmentData() : plot.getEDRData();
		this.qeDRTableModel.add(lEDRData.getEDRData());
		this.qeDRTableModel.add(lEDRData.getMRBObject());

		LOG.debug("<< filleDRTable()");
	}

	/**
	 * @param plot
	 */
	private void fillErfTable(final CShippingLotGUI plot) {
		LOG.debug(">> fillErfTable()");
		this.qeRFTableModel.clear();
		// Adds one row per spec ID, in the order getSpecIDs returns them.
		for(String lSpecID : plot.getErfData().getSpecIDs()) {
			ERFShipmentRecord lRecord = plot.getErfData().get(lSpecID);
			this.qeRFTableModel.add(lRecord);
		}
		LOG.debug("<< fillErfTable()");
	}

	

	/**
	 * @param plot
	 */
	private void fillLotNoteTable(final CShippingLotGUI plot) {
		LOG.debug(">> LotNoteTable()");
		// The table is cleared and then filled through a single add call with the lot's note info.
		this.qlotNotePanel.getLotNoteTableModel().clear();
		this.qlotNotePanel.getLotNoteTableModel().add(plot.getLotNoteInfo());
		LOG.debug("<< LotNoteTable()");
	}

	/**
	 * Reads the ID back from the displayed field, not from qCurrentLot.
	 */
	public String getLotID() {
		return this.qTFLotID.getValue();
	}
	
	public void install(QualityGateMainWindow qInstance)
	{
	}

	public void uninstall(QualityGateMainWindow pWindow)
	{
	}
	
	/**
	 * Sets the column's preferred width to the widest rendered cell or header, plus the margin on
	 * both sides. For example, a 40-pixel header, cells of 55 and 30 pixels and a margin of 2 give
	 * 55 + 4 = 59.
	 */
	public void packColumn(Table table, int vColIndex, int margin) {
	    TableColumnModel colModel = table.getColumnModel();
	    TableColumn col = colModel.getColumn(vColIndex);
	    int width = 0;

	    // Get width of column header
	    TableCellRenderer renderer = col.getHeaderRenderer();
	    // When the column has no header renderer of its own, the table header's default renderer
	    // is used.
	    if (renderer == null) {
	      renderer = table.getTableHeader().getDefaultRenderer();
	    }
	    Component comp = renderer.getTableCellRendererComponent(
	      table, col.getHeaderValue(), false, false, 0, 0);
	    width = comp.getPreferredSize().width;

	    // Get maximum width of column data
	    for (int r = 0; r < table.getRowCount(); r++) {
	      // Each row uses the renderer the table picks for that cell, so custom renderers are
	      // measured as drawn.
	      renderer = table.getCellRenderer(r, vColIndex);
	      comp = renderer.getTableCellRendererComponent(
	        table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
	      width = Math.max(width, comp.getPreferredSize().width);
	    }

	    // Add margin
	    width += 2 * margin;

	    // Set the width
	    col.setPreferredWidth(width);
	  }
	
	

}
