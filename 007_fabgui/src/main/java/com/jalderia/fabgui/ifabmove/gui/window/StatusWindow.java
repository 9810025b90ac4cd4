/*
 * Builds a window that queries status records and shows them in a sortable, read-only table. Three
 * text fields and a filter button sit above the table, and pressing Enter in any field clicks that
 * button, whose action calls readStatus. readStatus fetches ProcessData records from the service
 * named "IM.Service.InterFabMove" behind a progress overlay. It fills a fresh model with one row
 * per record and hands that model to the shared TableSorter on the Swing event thread. updateData
 * grabs the same service when the window receives its initial update.
 */
package com.jalderia.fabgui.ifabmove.gui.window;

import com.jalderia.fabgui.ifabmove.IMConstants;
import com.jalderia.fabgui.ifabmove.data.CarrierData;
import com.jalderia.fabgui.ifabmove.data.HistoryFilter;
import com.jalderia.fabgui.ifabmove.data.LotData;
import com.jalderia.fabgui.ifabmove.data.ProcessData;
import com.jalderia.fabgui.ifabmove.gui.data.DateLabelEntry;
import com.jalderia.fabgui.ifabmove.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.ifabmove.service.IMDataInterface;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.FlowPanel;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableMarker;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

public class StatusWindow
extends UIWindow
implements IMConstants
{
	//-------------------------------------------------------------
	//	Member Variables
	//-------------------------------------------------------------
	
	private static final Logger log	= Logger.getLogger(StatusWindow.class);
	
	private LayeredPane					m_theLayeredPane	= null;
	private TextField						m_theUserField		= null;
	private TextField						m_theFoupField		= null;
	private TextField						m_theLotField			= null;
	private Button							m_theFilterBtn		= null;
	/**
	 * Shared between the constructor and readStatus: each query replaces the sorter's model rather
	 * than the table's, so sorting survives a refresh.
	 */
	private TableSorter					m_theSorter		= null;
	
	//-------------------------------------------------------------
	//	Constructors
	//-------------------------------------------------------------
	
	public StatusWindow(Selector theSelector)
	{
		super(theSelector);

		Panel		theMainPanel	= new Panel();
		theMainPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

		// Routes Enter in every field through the button, so all queries start from the button's
		// action.
		UIAction theFilterAction = new UIAction()
		{
			protected void onAction(ActionEvent theEvent)
			{
				m_theFilterBtn.doClick();
			}
		};

		// Each field starts with "*", and its text goes to the HistoryFilter as typed.
		TextField	theUserField	= new TextField("*");
		theUserField.setColumns(10);
		theUserField.addActionListener(theFilterAction);
		m_theUserField	= theUserField;

		TextField	theFoupField	= new TextField("*");
		theFoupField.setColumns(10);
		theFoupField.addActionListener(theFilterAction);
		m_theFoupField	= theFoupField;

		TextField	theLotField	= new TextField("*");
		theLotField.setColumns(10);
		theLotField.addActionListener(theFilterAction);
		m_theLotField	= theLotField;

		Panel	theQueryPanel	= new FlowPanel(0);
		theQueryPanel.setOpaque(false);
		theQueryPanel.add(new LabeledInput("fabgui.EP.Label.0003", theUserField));
		theQueryPanel.add(new LabeledInput("fabgui.EP.Label.0005", theFoupField));
		theQueryPanel.add(new LabeledInput("fabgui.EP.Label.0004", theLotField));
		theQueryPanel.add(m_theFilterBtn = new Button("fabgui.EP.Button.0009", new UIAction()
		{
			protected void onAction(ActionEvent theData) throws UIException
			{
				readStatus(	m_theUserField.getText(),
							m_theFoupField.getText(),
							m_theLotField.getText() );
			}
		}));
		theMainPanel.add(theQueryPanel, BorderLayout.NORTH);

		//-------------------------------------------------------
		//	History Table
		//-------------------------------------------------------
		m_theSorter	= new TableSorter(createStatusModel());
		
		Table	theHistTable	= new Table(m_theSorter);
		m_theSorter.setTableHeader(theHistTable.getTableHeader());

		// Wraps the table's current renderer, so cells keep their normal rendering plus the
		// marker's colouring.
		TableMarker	theMarker	= new TableMarker(theHistTable.getCellRenderer());
		Filter theFilter = new StringFilter(".*", 2);
		// Columns 1 to 3 (Lot ID, To Facility, Blocking) get the same filter and the same
		// light-green style colour, with Color.green passed as the second argument.
		theMarker.addFilter(1, theFilter, StyleManager.getColor("GUI.Style.Color.Light.Green", Color.green));
		theMarker.addFilter(2, theFilter, StyleManager.getColor("GUI.Style.Color.Light.Green", Color.green));
		theMarker.addFilter(3, theFilter, StyleManager.getColor("GUI.Style.Color.Light.Green", Color.green));
		theHistTable.setCellRenderer(theMarker);
		
		theHistTable.setEditable(false);
		theHistTable.setShading(true);
		theHistTable.setOversizeable(true);
		theHistTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		theHistTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", theHistTable.getFont()));

		Panel	theHistPanel	= new Panel(false);
		theHistPanel.add(new ScrollPane(theHistTable), BorderLayout.CENTER);
		theMainPanel.add(theHistPanel, BorderLayout.CENTER);

		m_theLayeredPane	= new LayeredPane(theMainPanel);
		setWorkPlace(m_theLayeredPane, false);
	}

	/**
	 * Creates the table model for the status
	 * 
	 * @return					the status table model
	 */
	protected final TableModel createStatusModel()
	{
		// The 15 headers must stay in the same order as the row array built in readStatus. Adding
		// or moving a column means changing both places.
		String [] theHistHeader	= {	
									"Due Time",
									"Lot ID",
									"To Facility",
									"Blocking",
									"PD",
									"Priority",
									"Carrier ID",
									"Timestamp",
									"User",
									"Batch ID",
									"Claim Memo",
									"Main PD",
									"Quantity",
									"OperNumber",
									"OperName"
									};
		DefaultTableModel	theHistModel	= new DefaultTableModel(theHistHeader, 0)
		{
			public Class getColumnClass(int theColumn)
			{
				// With two or more rows, the column class is the class of row 0's value. For
				// example, column 5 reports NumberLabelEntry. With zero or one row, it falls back
				// to DefaultTableModel's Object.class. Column 0 can hold a LabelEntry or a
				// DateLabelEntry, so its reported class depends on the first row.
				if	(getRowCount() > 1)
					return getValueAt(0, theColumn).getClass();
				return super.getColumnClass(theColumn);
			}
		};
		return theHistModel;
	}

	/**
	 * Reads and displays the status data.
	 */
	private void readStatus(String user, String carrier, String lot)
	throws UIException
	{
		log.info("["+Thread.currentThread().getName()+"] readStatus()");
		UIPlugInInterface	thePlugIn	= getUIPlugIn();
		// Without a plug-in, the method returns before querying and the table keeps its previous
		// rows.
		if	(thePlugIn == null)
			return;
		
		UISecurityInterface	theSecurity	= thePlugIn.getSecurityManager();
		String				theMesUser	= theSecurity.getUser();
		// The password stays empty unless the security manager is a PortalUserObject.
		String				thePassword	= "";
		if	(theSecurity instanceof PortalUserObject)
			thePassword	= ((PortalUserObject)theSecurity).getPassword();

		// The filter is built from the three text fields directly, not from the method's
		// parameters.
		HistoryFilter	theFilter	= new HistoryFilter();
		theFilter.setUser(m_theUserField.getText());
		theFilter.setCarrierID(m_theFoupField.getText());
		theFilter.setLotID(m_theLotField.getText());

		OverlayDialog	theWaitDialog	= null;
		try
		{
			// The overlay covers the layered pane while the service call runs.
			theWaitDialog	= OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.EP.Progress.0001");
			theWaitDialog.show("", null);
			IMDataInterface	theService	=	(IMDataInterface)thePlugIn
											.getServiceManager()
											.getLocalService("IM.Service.InterFabMove");
			ProcessData[]	theHistoryList	= theService.getStatusData(theMesUser, thePassword, theFilter);
			
			try
			{
				// Pauses 500 ms after the data arrives, before the overlay closes. Any exception
				// from the sleep, including interruption, is ignored.
				Thread.sleep(500);
			}
			catch	(Exception eex) {}
			
			theWaitDialog.dispose();
			// Clearing the reference stops the finally block from disposing the dialog a second
			// time. If the service call throws, the dialog is still open and finally closes it.
			theWaitDialog	= null;
	
			// A new model is filled on the calling thread. Only the swap into the sorter is done
			// on the event thread.
			final DefaultTableModel	theHistoryModel	= (DefaultTableModel)createStatusModel();
			
			// One CodeLabel serves as the prototype for both number columns, Priority and
			// Quantity, in every row.
			CodeLabel theLeftSideNumberLabel = new CodeLabel();
			
			for	(ProcessData theHistoryData : theHistoryList)
			{
				final String		theUser				= theHistoryData.getUser();
				final long			theTimestamp		= theHistoryData.getTimestamp();
				String				theClaimMemo		= theHistoryData.getClaimMemo();
				// Each record must carry carrier and lot data, because both are dereferenced
				// without a null check.
				CarrierData			theCarrierData	= theHistoryData.getCarrierData();
				String				theCarrierID	= theCarrierData.getCarrierID();
				LotData				theLotData		= theHistoryData.getLotData();
				String				theFacility		= theLotData.getFacility();
				// The blocked flag goes through a String and back through Boolean.valueOf below,
				// which yields the same boolean.
				String				isBlocked		= String.valueOf(theLotData.isBlocked());
				long				theDueTime		= theLotData.getDueTime();
				String				theLotID		= theLotData.getLotID();
				String				thePDID		= theLotData.getPDID();
				String				theMainPD		= theLotData.getMainPDID();
				int							thePriority		= theLotData.getPriority();
				int							theQuantity		= theLotData.getQuantity();
				String				theOperNr		= theLotData.getOperNumber();
				String				theOperName		= theLotData.getOperName();
				String				theBatchID		= theLotData.getBatchID();
				
				if(theClaimMemo==null) theClaimMemo="";
				final String	theMemoToolTip	= theClaimMemo;
				int theMemoLength = theClaimMemo.length();
				// Memos longer than 32 characters are cut to 29 characters plus "...", which is 32
				// in total. A 40-character memo shows its first 29 characters, and the tooltip
				// keeps the full text. A memo of exactly 32 characters is shown unchanged.
				if(theMemoLength>32)
				{
					theClaimMemo=
						theClaimMemo.substring(0,29)+"...";
				}
				LabelEntry theClaimEntry = new LabelEntry(theClaimMemo);
				theClaimEntry.setToolTipText(theMemoToolTip);
				Object theRemTime = new LabelEntry("-");
				// A due time of 0 shows "-". Any other value shows as a date in the form
				// dd.MM.yyyy HH:mm:ss.SSS, with no label prototype.
				if(theDueTime!= 0)
				{
					theRemTime = new DateLabelEntry(					
								null,
								new Date(theDueTime),
								new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS"));
				}
				// Element order matches the headers from createStatusModel. A null batch ID
				// becomes an empty string, while other null values go into the row as they are.
				theHistoryModel.addRow(new Object[] {
							theRemTime,
							theLotID,
							theFacility,
							new CheckBoxEntry(Boolean.valueOf(isBlocked)),
							thePDID,
							new NumberLabelEntry(theLeftSideNumberLabel, Integer.valueOf(thePriority)),
							theCarrierID,
							new DateLabelEntry(					
								null,
								new Date(theTimestamp),
								new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS")),
							theUser,
							(theBatchID==null)?"":theBatchID,
							theClaimEntry,
							theMainPD,
							new NumberLabelEntry(theLeftSideNumberLabel,Integer.valueOf(theQuantity)),
							theOperNr,
							theOperName
						});
			}
			
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Replacing the sorter's model on the event thread keeps Swing access to the
					// table on that thread.
					m_theSorter.setTableModel(theHistoryModel);
				}
			});
		}
		finally
		{
			// Reached with a live dialog only when an exception left it open.
			if	(theWaitDialog != null)
			{
				theWaitDialog.dispose();
			}
		}
	}

	@Override
	protected void updateData(UIUpdateData theEvent)
	throws UIException
	{
		log.info("updateData("+theEvent+")");
		// The superclass handles the event first, before the service is grabbed.
		super.updateData(theEvent);
		UIPlugInInterface	thePlugIn	= getUIPlugIn();
		if	(thePlugIn == null)
			return;

		if	(theEvent instanceof InitUpdateData)
		{
			// On the initial update, the window grabs the service under the same name that
			// readStatus later fetches with getLocalService.
			thePlugIn.getServiceManager().grabService(this, "IM.Service.InterFabMove");
		}
		log.info("updateDataEnd("+theEvent+")");
	}
}
