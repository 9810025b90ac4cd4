package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.partconversion.data.OverViewActionCol;
import com.jalderia.fabgui.partconversion.data.OverViewRequestCol;
import com.jalderia.fabgui.partconversion.data.PcActionStatusMap;
import com.jalderia.fabgui.partconversion.data.PcCrrqStatusType;
import com.jalderia.fabgui.partconversion.gui.window.PcOverviewWindow;
import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

/**
 * Overview Window: creates the action panel with its link buttons in the
 * cell editor phase
 * 
 * 
 */

public class PcActionColEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 5984342007450863873L;
	private final static Logger LOGGER = Logger.getLogger(PcActionColEditor.class);
	private PcActionColPanel actionColPanel;

	private PcOverviewWindow parentWindow;
	private final UIPlugInInterface pCPlugInIfc;
	private final PartsConversionDataInterface pCPartsConversionDataIfc;

	private OverViewActionCol overViewActionCol = null;

	/**
	 * Constructor
	 * 
	 * 
	 * @param parentWindow
	 * @throws UIException
	 */
	public PcActionColEditor(PcOverviewWindow parentWindow) throws UIException {
		this.parentWindow = parentWindow;
		this.actionColPanel = new PcActionColPanel();
		pCPlugInIfc = parentWindow.getUIPlugIn();
		// The service is looked up once per editor by name; a wrong name or missing service
		// surfaces later as a cast or null failure inside the button handlers.
		pCPartsConversionDataIfc = (PartsConversionDataInterface) pCPlugInIfc.getServiceManager().getLocalService("PC.Service.PartsConversionService");
	}

	/**
	 * This method initializes button listeners
	 * 
	 * @param table
	 * @param actionPanel
	 * @param requestId
	 * @param requestType
	 */
	private void initButtonListeners(final JTable table, final PcActionColPanel actionPanel, final long requestId, final String requestType) {

		actionPanel.getViewButton().addActionListener(new ActionListener() {
			/**
			 * Event handler for the view request action.
			 * 
			 * @param e
			 */
			public void actionPerformed(final ActionEvent e) {

				// Open the target panel first, then end editing so the table shows the renderer
				// again; the same order is kept by every action button.
				parentWindow.showViewRequestPanel(requestId, requestType);
				stopCellEditing();
				table.repaint();
			}
		});

		actionPanel.getEditButton().addActionListener(new EditButtonListener(table, requestId, requestType));

		actionPanel.getApproveButton().addActionListener(new ApproveButtonListener(table, requestId, requestType));

		actionPanel.getManComplButton().addActionListener(new ActionListener() {

			/**
			 * Event handler for the manual complete request action.
			 * 
			 * @param e
			 */
			public void actionPerformed(ActionEvent e) {
				
				parentWindow.showManualCompletePopup(requestId);
				stopCellEditing();
				table.repaint();

			}

		});

		actionPanel.getReqHistButton().addActionListener(new ActionListener() {

			/**
			 * Event handler for the request history action.
			 * 
			 * @param e
			 */
			public void actionPerformed(ActionEvent e) {

				parentWindow.showRequestHistoryPanel(requestId);
				stopCellEditing();
				table.repaint();
			}

		});

		actionPanel.getExeHistButton().addActionListener(new ActionListener() {

			/**
			 * Event handler for the execution history request action.
			 * 
			 * @param e
			 */
			public void actionPerformed(ActionEvent e) {

				parentWindow.showExeHistoryPanel(requestId);
				stopCellEditing();
				table.repaint();
			}

		});

	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		// The stored value comes from model column 3 using the view row index, not from value, so
		// it is what getCellEditorValue hands back on stop; with a sorted or filtered table the
		// two can differ.
		overViewActionCol = (OverViewActionCol) table.getModel().getValueAt(row, 3);

		// value should 'always' be a OverViewActionCol
		if (value instanceof OverViewActionCol) {
			// create a new action panel
			actionColPanel = new PcActionColPanel();

			// the contained PcCrrqStatusType parameter will determine the
			// enable
			// state of each button
			final PcCrrqStatusType reqStatus = ((OverViewActionCol) value).getReqStatus();
			
			// passed on to the view, edit and approve panels
			final String requestType = ((OverViewActionCol) value).getRequestType();
			

			// the request id is needed by the action listeners
			final long requstId = ((OverViewActionCol) value).getReservationID();
			
			// Must run before createGui, which copies this background onto the inner button panel.
			actionColPanel.setBackground(table.getBackground());

			// Set id to the action panel
			actionColPanel.setRequestID(requstId);

			// View
			actionColPanel.setEnableView(PcActionStatusMap.VIEW.containsRequestStatus(reqStatus));

			// Edit
			actionColPanel.setEnableEdit(PcActionStatusMap.EDIT.containsRequestStatus(reqStatus));

			// Approve
			actionColPanel.setEnableApprove(PcActionStatusMap.APPROVE.containsRequestStatus(reqStatus));

			// Manual Complete
			actionColPanel.setEnableManualComplete(PcActionStatusMap.MAN_COMPL.containsRequestStatus(reqStatus));

			// Request History
			actionColPanel.setEnableRequestHist(PcActionStatusMap.REQ_HIST.containsRequestStatus(reqStatus));

			// Execution History
			actionColPanel.setEnableExecutionHist(PcActionStatusMap.EXE_HIST.containsRequestStatus(reqStatus));

			// process the disabling of the each button
			actionColPanel.handleButtonStatus();

			// add action listeners to the buttons
			initButtonListeners(table, actionColPanel, requstId, requestType);

			// Listeners are added before createGui; the buttons are the same objects either way,
			// so the order only matters for the background and enable state copied at build time.
			actionColPanel.createGui();
		}

		// If value is not an OverViewActionCol the panel from the previous edit (or the
		// constructor) is returned unchanged, still wired to that earlier request's listeners.
		return actionColPanel;
	}

	public PcOverviewWindow getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(PcOverviewWindow parentWindow) {
		this.parentWindow = parentWindow;
	}

	/**
	 * @param table
	 */
	private String extractRequestor(JTable table) {
		String requestor = null;

		// convert view index to model
		int row = table.convertRowIndexToModel(table.getEditingRow());
		// convertRowIndexToModel is given -1 when nothing is being edited, and the guard then
		// leaves requestor null, which is passed on to the approve panel.
		if (row > -1) {
			// Column 0 of the model is expected to hold an OverViewRequestCol; any other type
			// throws ClassCastException here.
			OverViewRequestCol reqCol = (OverViewRequestCol) table.getModel().getValueAt(row, 0);
			requestor = reqCol.getRequestor();
		}
		return requestor;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Object getCellEditorValue() {
		return overViewActionCol;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean isCellEditable(EventObject e) {
		// Every event starts editing, so a single click on the cell already builds the live button
		// panel.
		return true;
	}

	/**
	 * send error msg to log4j file
	 * 
	 * @param errMsg
	 */
	private void putLogger(String errMsg) {
		LOGGER.error("Exception: " + errMsg);
	}

	/**
	 * 
	 * Use for edit the record
	 * 
	 * 
	 */
	public class EditButtonListener implements ActionListener {

		/** Current reservation requestId */
		private final long requestId;
		/** Current reservation requestType */
		private final String requestType;
		/** Current table */
		private final JTable table;

		/**
		 * Constructor
		 * 
		 * @param table
		 * @param requestId
		 * @param requestType
		 */

		public EditButtonListener(JTable table, long requestId, String requestType) {
			this.table = table;
			this.requestId = requestId;
			this.requestType = requestType;
		}

		/**
		 * 
		 * {@inheritDoc}
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean state = true; // the editable status
			try {

				// Status is read fresh from the service rather than from the row, since the table
				// copy may be stale.
				String requestStatus = pCPartsConversionDataIfc.getPartConversionRequestStatus(requestId).toString();

				// Cannot edit the request with status CANCELED, APPROVED,
				// SCHEDULED;
				if (PcCrrqStatusType.CANCELED.getDbName().equals(requestStatus)) {
					state = false;
				}
				if (PcCrrqStatusType.APPROVED.getDbName().equals(requestStatus)) {
					state = false;
				}
				if (PcCrrqStatusType.SCHEDULED.getDbName().equals(requestStatus)) {
					state = false;
				}

				String panelHeader = "Edit Reservation Request Confirmation";

				// The three statuses above block editing; anything else reaches the confirmation
				// dialog.
				if (state) {
					// request's status will be changed to DRAFT
					final String user = pCPlugInIfc.getSecurityManager().getUser();
					int result = OptionPane.showMessageDialog(actionColPanel.getEditButton(), panelHeader, "Info",
							" The request's status will be changed to DRAFT." + "Do you really want to edit the request?",
							4102);
					// proceed only when the user confirmed
					if (result == OptionPane.BUTTON_YES) {
						// Status is read a second time after the dialog because it can change
						// while the user decides; only a status still in the editable list moves
						// to DRAFT.
						String latestRequestStatus = pCPartsConversionDataIfc.getPartConversionRequestStatus(requestId).toString();

						if (PcCrrqStatusType.getEditdableStateNameList().contains(latestRequestStatus)) {
							// change Reservation Request status to DRAFT
							pCPartsConversionDataIfc.changeRequestStatusToDraft(requestId, user);

							// Responsible for edit request panel
							parentWindow.showEditRequestPanel(requestId, requestType);

							// to make editable to stop
							fireEditingStopped();
							table.repaint();

						} else {
							OptionPane.showMessageDialog(actionColPanel.getEditButton(), panelHeader, "Info", "Request is in " + latestRequestStatus
									+ " state. You can not EDIT it.", 4097);

						}
					}

				} else {

					OptionPane.showMessageDialog(actionColPanel.getEditButton(), panelHeader, "Info",
							"Request is in " + requestStatus + " state. You can not EDIT it.", 4097);
				}

			} catch (UIException e1) {
				putLogger(e1.getMessage());
				LOGGER.error(e1);

			} catch (RemoteException e1) {
				putLogger(e1.getMessage());
				LOGGER.error(e1);
			}
		}
	}

	/**
	 * 
	 * It is invoked by the ActionListener when the Approve button is clicked.
	 * 
	 * 
	 */
	public class ApproveButtonListener implements ActionListener {

		/** Current reservation requestId */
		private final long requestId;
		/** Current reservation requestType */
		private final String requestType;
		/** Current table */
		private final JTable table;

		/**
		 * Constructor
		 * 
		 * @param table
		 * @param requestId
		 * @param requestType
		 */

		public ApproveButtonListener(JTable table, long requestId,String requestType) {
			this.table = table;
			this.requestId = requestId;
			this.requestType = requestType;
		}

		/**
		 * 
		 * {@inheritDoc}
		 */

		@Override
		public void actionPerformed(ActionEvent e) {

			// extract the requestor id for approver
			final String requestor = extractRequestor(table);
			try {
				String requestStatus = pCPartsConversionDataIfc.getPartConversionRequestStatus(requestId).toString();

				// Only request with the state SUBMITTED can be set to APPROVED
				// or DISAPPROVED
				if (PcCrrqStatusType.SUBMITTED.getDbName().equals(requestStatus)) {

					parentWindow.showApproveRequestPanel(requestId, requestor,requestType);
					stopCellEditing();
					table.repaint();
				} else {
					// The edit button is used as the dialog parent here even for the approve
					// action.
					OptionPane.showMessageDialog(actionColPanel.getEditButton(), "APPROVE/DISAPPROVE", "Info",
							"Request is in " + requestStatus + " state. You can not APPROVE/DISAPPROVE it.", 4097);
				}

			} catch (RemoteException e1) {
				putLogger(e1.getMessage());
				LOGGER.error(e1);
			} catch (UIException e1) {
				putLogger(e1.getMessage());
				LOGGER.error(e1);
			}

		}
	}
}
