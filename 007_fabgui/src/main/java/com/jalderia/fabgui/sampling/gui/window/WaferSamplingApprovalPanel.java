/*
 * Shows the sampling requests fetched for the current user in a sortable, multi-select table and
 * lets the user refresh, approve, disapprove or cancel the selected ones with a required comment.
 * dataInit loads the requests from the sampling service into the table model. Each selection
 * change recomputes the enabled buttons from the state, owner and approval rights of the selected
 * rows. Each button runs a SamplingRequestItemAction subclass: onAction checks the comment, marks
 * the panel busy, passes the selected rows to the subclass's handleItems, and then reloads the
 * table and clears the comment. Approval also writes each lot's wafer selections back to the
 * service.
 */
package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.common.DateUtil;
import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.data.AMMOException;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.SamplingLotData;
import com.jalderia.fabgui.sampling.data.SamplingRequestItem;
import com.jalderia.fabgui.sampling.data.StyledLabel;
import com.jalderia.fabgui.sampling.gui.table.SamplingRequestTableModel;
import com.jalderia.fabgui.sampling.service.SamplingDataInterface;
import com.jalderia.fabgui.scheduler_new.gui.table.CTableRenderer;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CTransparentPanel;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * WaferSamplingApprovalPanel
 * 	1)   Initialization of WaferSamplingApprovalPanel
 * 		 A.create the panel which contains the request table, the comment area and the buttons
 *   2)	  handle approval btn action to approve the selected requests and put the selected wafers
 * 	      into the wafer selection
 *   3)   handle disapproval btn action to disapprove the selected requests
 *   4)   handle cancel btn action to cancel the selected requests
 */
public class WaferSamplingApprovalPanel extends CTransparentPanel implements SamplingConstants {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The buttons below are created in createSamplingLowerPanel and must exist before
	 * setApplicationWorking or enableDisableButtons is called, since both use them directly.
	 */
	private static final Logger LOG = Logger.getLogger(WaferSamplingApprovalPanel.class);
	private Button buttonApproveRequest;
	private Button buttonDisapproveRequest;
	private Button buttonCancelRequest;
	private Button buttonRefreshRequests;
	/**
	 * Holds the rows in model order; the table shows them through qSorter, so view rows must be
	 * mapped before indexing this model.
	 */
	private SamplingRequestTableModel tableModel;
	
	/** TableSorter */
	private TableSorter qSorter;	
	
	/** TextArea */
    private TextArea m_commentArea;
	/** SamplingWindow */
    private SamplingWindow controlWindow;
	/**
	 * Looked up by service name in the constructor and looked up again before each action in
	 * onAction.
	 */
	private SamplingDataInterface samplingDataIfc = null;
	// interface for logic in plugin, used to any kind of logic in plugin
    private UIPlugInInterface plugInIfc;
	/**
	 * Current user from the security manager; it is passed to the fetch and to every approve,
	 * disapprove and cancel call, and it decides whether Cancel can be enabled.
	 */
	private String userId;
	/** Label */
	private Label statusLabel;
	private final DateUtil dateUtil = new DateUtil();
	
	private Table m_Table;
	
	/** m_SATable */
	private ScrollPane m_SATable;


	
	
    
    /**
     * Order matters here: both sub-panels must be built before setApplicationWorking, because it
     * enables and disables the buttons and reads the table selection. A UIException is logged and
     * shown in a dialog instead of being thrown, so the panel is still created, holding whatever
     * was built before the failure.
     */
    public WaferSamplingApprovalPanel(SamplingWindow controlWindow) throws UIException {
    	
        super();
        try{
        	this.controlWindow = controlWindow;   
        	plugInIfc = controlWindow.getUIPlugIn();
        	userId = plugInIfc.getSecurityManager().getUser();
        	samplingDataIfc = (SamplingDataInterface) plugInIfc.getServiceManager().getLocalService("SMPL.Service.SamplingService"); 	

            // These settings act on the shared ToolTipManager, so they apply to every tooltip in
            // the application: a tooltip stays up for 60000 ms (60 s), and the reshow delay is set
            // to the current initial delay.
            ToolTipManager.sharedInstance().setDismissDelay(60000);
            ToolTipManager.sharedInstance().setReshowDelay(ToolTipManager.sharedInstance().getInitialDelay());            
            
            // One column that fills the width; the first row (upper panel) takes all spare height,
            // and the second row (lower panel) keeps its preferred height.
            MigLayout qgLayoutManager = new MigLayout("fill, wrap", "[fill, grow]", "[fill, grow][pref]");
            setLayout(qgLayoutManager);
                        
            tableModel = new SamplingRequestTableModel();

			                      
            add(createSamplingUpperPanel());               
            add(createSamplingLowerPanel());              
                   
			// The busy state disables all buttons during the first load; passing false afterwards
			// recomputes them from the (empty) selection.
			setApplicationWorking(true, LanguageManager2.getString("fabgui.SMPL.Progress.0001"));
			dataInit();
			setApplicationWorking(false, "");

        }catch(UIException e){
        	LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0008"), e);
        	OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0008"), OptionPane.OPTION_OK); 
        }
        
    }
    
    //
    // UI methods
    //

	private Panel createSamplingUpperPanel() {
		// Rows are status label, then the table, which grows to take spare height, then a
		// separator at preferred height.
		Panel lContentPanel = new Panel(new MigLayout("fill, wrap", "[fill, grow]", "[][fill, grow][pref]"));
        
		// Text is filled in by enableDisableButtons with the row count and the selection count.
		statusLabel = new Label("");		

        lContentPanel.add(statusLabel, "grow");
               
        m_SATable = new ScrollPane(createTable(), true);
        m_SATable.setBorderPainted(true);
        
        lContentPanel.add(m_SATable, "growx");
        lContentPanel.add(new JSeparator(), "growx");

		return (lContentPanel);

	}
	
	protected Table createTable() {
		// The sorter must be built first, because createJTable sets qSorter as the table model.
		configureTableSorter();
        return(createJTable());
	}
    
    /**
     * Configures the TableSorter
     */
    private void configureTableSorter() {
        // the TableSorter
        qSorter = new TableSorter();
        qSorter.setTableModel(tableModel);
        // Integer columns are sorted numerically by natural order, e.g. 2 before 10, not by their
        // text.
        qSorter.setColumnComparator(Integer.class, new Comparator<Integer>() {
			@Override
			public int compare(Integer pObject1, Integer pObject2) {
				return pObject1.compareTo(pObject2);
			}
        });

    }

	
    /**
     * Creates the JTable used to display the sampling requests shown by this panel.
     */
    protected Table createJTable() {
        // the JTable
        m_Table = new Table();
        m_Table.setShading(true);
        m_Table.setOversizeable(true);
        m_Table.setColumnAdjustable(true);
        m_Table.setCellRenderer(new CTableRenderer());
        // The table's model is the sorter, not tableModel, which is why getModelRowIndex is needed
        // to read selected items.
        m_Table.setModel(qSorter);
        qSorter.setTableHeader(m_Table.getTableHeader());

        // multiple selection mode, buttons enabled based on selection
        m_Table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Each selection change, including clearing the selection, re-evaluates which action
        // buttons may be used.
        m_Table.getSelectionModel()
                .addListSelectionListener(
                        new ListSelectionListener() {
                            public void valueChanged(
                                    ListSelectionEvent pEvent) {
                            	enableDisableButtons();
                            }
                        });

        return m_Table;

    }

	protected Panel createSamplingLowerPanel() {
		//Panel data specific buttons
		MigLayout l_Layout = new MigLayout("", "[][grow][]");
		Panel buttonPanel = new Panel();
		buttonPanel.setStyle(new StyleID("GUI", "ButtonPanel"));
		buttonPanel.setLayout(l_Layout);

		// comment label text area
		Label userCommentLabel = new StyledLabel("fabgui.SMPL.Label.0002");
		m_commentArea = new TextArea();
		m_commentArea.setRows(2);
		// The document limits what can be typed into the comment; the actions still trim the text
		// and check it against COMMENT_LENGTH before sending it.
		m_commentArea.setDocument(new CommentFilterDocument(1024, "|^"));
		ScrollPane userScrollPane = new ScrollPane(m_commentArea, true);
		userScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		userScrollPane.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
	    // Buttons initialization
        buttonRefreshRequests = new Button("fabgui.SMPL.Button.0005", -1,
                new RefreshSamplingRequestsItemsAction());
        buttonApproveRequest = new Button("fabgui.SMPL.Button.0006", -1,
                new ApproveSamplingRequestsItemsAction());
        buttonDisapproveRequest = new Button("fabgui.SMPL.Button.0007", -1,
                new DisapproveSamplingRequestsItemsAction());
        buttonCancelRequest = new Button("fabgui.SMPL.Button.0008", -1,
                new CancelSamplingRequestsItemsAction());
           
		AbstractButton[] buttons = new AbstractButton[] {
				buttonRefreshRequests,
				buttonApproveRequest,
				buttonDisapproveRequest,
				buttonCancelRequest
		};
		
		buttonPanel.add(userCommentLabel);
		buttonPanel.add(userScrollPane, "growx");
		buttonPanel.add(new CButtonPanel(buttons));
		
		return buttonPanel;
	}
	
	/**
	 * Approve and Disapprove need every selected request to be not yet approved and approvable by
	 * the current user; Cancel needs every selected request to be not yet approved and owned by
	 * the current user. For example, with two open requests selected, both approvable but one
	 * created by another user, Approve and Disapprove are enabled and Cancel is not. A single
	 * selected request in any other state disables all three and ends the loop early.
	 */
	private void enableDisableButtons() {
		List<SamplingRequestItem> requestItems = getSelectedSamplingRequests();
		// enable buttons
        boolean enableApproveButton = true;
        boolean enableDisapproveButton = true;
        boolean enableCancelButton = true;
        if((requestItems!=null) && (!requestItems.isEmpty())){
        	// The message gets the total row count and the number selected, e.g. 12 rows with 3
        	// selected gives the parameters {12, 3}.
        	statusLabel.setText(LanguageManager2.getParamString("fabgui.SMPL.Message.00022", new Object[]{tableModel.getRowCount(),requestItems.size()}));
	        for(SamplingRequestItem request:requestItems){
	        	// The state is kept as a string, so the numeric constant is converted with
	        	// String.valueOf before the comparison.
	        	if(!request.getRequestState().equals(String.valueOf(SAMPLING_REQUEST_NOT_APPROVED))){
	        		enableApproveButton=false;
	        		enableDisapproveButton=false;
	        		enableCancelButton=false;
	        		break;
	        	}
	        	if(!userId.equals(request.getUserId())){
	        		enableCancelButton=false;
	            }
	        	
	            if(!request.isHasCurrentUserApprovalRights()){
	            	enableApproveButton=false;
	            	enableDisapproveButton=false;
	            }
	        }//end-for
        }else{
	        // disable all when nothing is selected
        	statusLabel.setText(LanguageManager2.getParamString("fabgui.SMPL.Message.00022", new Object[]{tableModel.getRowCount(),0}));	        	
	        enableApproveButton = false;
	        enableDisapproveButton = false;
	        enableCancelButton = false;
        }
        
        buttonApproveRequest.setEnabled(enableApproveButton);
        buttonDisapproveRequest.setEnabled(enableDisapproveButton);
        buttonCancelRequest.setEnabled(enableCancelButton);
	}
	
	/**
	 * Returns the selected items in view order, mapping each view row through the sorter first.
	 * For example, if sorting puts model row 5 at view row 0, selecting the top row returns
	 * tableModel.getAt(5). An empty selection gives an empty list, never null.
	 */
	protected List<SamplingRequestItem> getSelectedSamplingRequests(){		
		LinkedList<SamplingRequestItem> requests = new LinkedList<SamplingRequestItem>();
    	
    	int[] lSelectedRows = m_Table.getSelectedRows();
        for (int lRow : lSelectedRows) {
        	int lSelectedRow = getModelRowIndex(lRow);
        	requests.add(tableModel.getAt(lSelectedRow));
        }		
		return requests;
	}
	
	/**
	 * Returns every row in the order currently displayed, not in model order, using the same
	 * view-to-model mapping.
	 */
	protected List<SamplingRequestItem> getAllSamplingRequests(){				
		LinkedList<SamplingRequestItem> requests = new LinkedList<SamplingRequestItem>();
        	
        int totalRowCount = m_Table.getRowCount();
        for (int i = 0; i < totalRowCount; i++) {
        	int modelRowIndex = getModelRowIndex(i);
        	requests.add(tableModel.getAt(modelRowIndex));
        }		
		return requests;
	}

    /**
     * Return the row in the model for a row in the view (accounting for the current sort).
     */
    public int getModelRowIndex(int pViewRow) {
        return (qSorter.getModelRowIndex(pViewRow));
    }

	
    //
    // functional methods   
    //    
	/**
     * Groups the actions on the sampling request item table.
     * 
     */
   
    
    private abstract class SamplingRequestItemAction extends UIAction{
    	/**
    	 * Shared flow for all four buttons: check the comment (skipped for Refresh), set the busy
    	 * state, then call handleItems only when at least one row is selected. Errors thrown by
    	 * handleItems are logged and shown by type here; the finally block reloads the table and
    	 * clears the comment in every case, even after a failed comment check.
    	 */
    	protected void onAction(ActionEvent data) throws UIException {
    		try{
    			// check comment
                String userComment = "";
                // Refresh needs no comment, so userComment stays empty for it.
                if(!(this instanceof RefreshSamplingRequestsItemsAction)){
                	userComment = m_commentArea.getText().trim();
			        // The comment is trimmed first, so text made only of whitespace counts as
			        // empty.
			        if(userComment.equals("")) {
			            OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Message.0001"), OptionPane.OPTION_OK);
			            // These early returns happen before the busy state is set, so skipping the
			            // final setApplicationWorking(false) leaves no button disabled; the
			            // finally block still runs.
			            return;
			        }
	                if (userComment.length() > COMMENT_LENGTH) {
	                    OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Message.0002") + COMMENT_LENGTH, OptionPane.OPTION_OK);
	                    return;
	                }
                }
								
                setApplicationWorking(true,LanguageManager2.getString("fabgui.SMPL.Progress.0001"));
                
                List<SamplingRequestItem> requestItems = getSelectedSamplingRequests();
                // check selected items
                if((requestItems!=null) && (!requestItems.isEmpty())){
                	// The service is looked up again and stored in the field, so the field and the
                	// service argument given to handleItems are the same object for this call.
                	samplingDataIfc = (SamplingDataInterface) plugInIfc.getServiceManager().getLocalService("SMPL.Service.SamplingService");
                	handleItems(samplingDataIfc, requestItems, userComment);
                }
            }
            catch (DatabaseException e) {
                LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0009"), e);
                OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0009"), OptionPane.OPTION_OK);
            }
            catch (AMMOException e) {
                LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0011"), e);
                OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0011"), OptionPane.OPTION_OK);
            }   
            catch (Exception e) {
                LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0012"), e);
                OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0012"), OptionPane.OPTION_OK);
            }
            finally{
            	// Runs after success, after every caught error and after the early returns, so the
            	// table always shows fresh server state after any button press.
            	dataInit();
            	m_commentArea.setText("");
            }  
                      	
            // Reached after any caught exception as well, because every exception type is caught
            // above; it ends the busy state and recomputes the buttons from the reloaded table.
            setApplicationWorking(false,"");
    		
    	}
    	
    	/**
    	 * Called only from onAction, and only with a non-empty list of selected requests and a
    	 * trimmed comment (empty for Refresh).
    	 */
    	protected abstract void handleItems( SamplingDataInterface service, List<SamplingRequestItem> pRequestItems, String comment ) throws UIException, DatabaseException, AMMOException ;
    }
    
	
	public class RefreshSamplingRequestsItemsAction extends SamplingRequestItemAction {
        
		/**
		 * Only clears the comment; the reload itself comes from the finally block in onAction,
		 * which also runs when nothing is selected.
		 */
		protected void handleItems( SamplingDataInterface service, List<SamplingRequestItem> pRequestItems, String comment ){            
			m_commentArea.setText("");
		}
        
    }

    
    public class ApproveSamplingRequestsItemsAction extends SamplingRequestItemAction {
        
        /**
         * Sends one approval for all selected IDs, stamped with the current time as an ISO
         * date-time string with zone, and then updates wafer selections lot by lot. The approval
         * is sent before the wafer loop starts, so an exception inside the loop comes after the
         * approval has already gone out. A ServiceConnectionException is handled here; the other
         * declared exceptions reach onAction.
         */
        protected void handleItems( SamplingDataInterface service, List<SamplingRequestItem> pRequestItems, String comment ) throws UIException, DatabaseException, AMMOException           
        {
            List<Long> requestIds = new ArrayList<Long>();
            
            // Approve the active sampling request in MDS server
            for(SamplingRequestItem requestItem : pRequestItems) {
            	requestIds.add(requestItem.getSamplingRequestId());
            }


            try {
            	if(!requestIds.isEmpty()){
            		String formattedDateString = dateUtil.toIsoDateTimeZoneString(new GregorianCalendar().getTime());
            	    service.approveSamplingRequest(requestIds, userId, comment, formattedDateString, LanguageManager2.getString("fabgui.SMPL.Message.00023"),LanguageManager2.getString("fabgui.SMPL.Message.00024"));
            	}
                
                // Collect all the lots and update the wafer selection
                for(SamplingRequestItem requestItem : pRequestItems) {
                	
                	// Corner case: If the selected request item is a wait item then bypass the lot update
                	if (requestItem.isWaitFlag()) {
                		// Wait items are approved with the rest, but their lots' wafer selections
                		// are not touched.
                		continue;
                	}

                	List<SamplingLotData> lots = requestItem.getSamplingLotDataList();
                	if (lots != null) {
                		for (SamplingLotData lot : lots) {
                			Hashtable[] waferSelections = lot.getWaferSelection();
                			if (waferSelections != null) {
                				for (Hashtable waferSelection : waferSelections) {
                					if (waferSelection != null) {
                						// A map without a selectFlag entry is treated as having an
                						// empty flag, so it never matches "?".
                						String selectflag = (waferSelection.get("selectFlag") != null)? (String)waferSelection.get("selectFlag") : "";
                						String processLayer = requestItem.getRequestedProcessLayer();
                						String processType = requestItem.getRequestedProcessType();
                						String key = selectflag; 
                						// For a "?" entry, the wafers listed in it are first
                						// removed from the selection for this request's process
                						// type and layer on the lot. An entry with no waferIDs, or
                						// an empty array, skips the removal.
                						if (key.equals("?")) {
                							String[] waferIdArray = (waferSelection.get("waferIDs") != null)? (String[])waferSelection.get("waferIDs") : 
                								new String[]{};
                							if(waferIdArray.length>0){
                								samplingDataIfc.removeWaferSelectionForContext(waferIdArray, processType, processLayer, "SUPERUSER", lot.getLotId());
                							}                							
                						}
                					}
                				}
                				// Called once per lot with the whole map array, after that lot's
                				// removals, whether or not any entry was flagged "?".
                				samplingDataIfc.setWaferSelectionByMap(waferSelections, lot.getLotId());
                			}
                		}
                	}
                }
                m_commentArea.setText("");
            } catch (ServiceConnectionException e) {
            	LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0013"), e);
                OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0013"), OptionPane.OPTION_OK);
            }
            
        }
    }

    public class DisapproveSamplingRequestsItemsAction extends SamplingRequestItemAction {
        
        /**
         * Unlike approval, this calls the service even without checking the ID list, and it sends
         * no wafer updates. The list is still never empty, because onAction only calls handleItems
         * with a selection.
         */
        protected void handleItems( SamplingDataInterface service, List<SamplingRequestItem> pRequestItems, String comment ) throws UIException, DatabaseException           
        {
            List<Long> requestIds = new ArrayList<Long>();
            for(SamplingRequestItem requestItem : pRequestItems) {
            	requestIds.add(requestItem.getSamplingRequestId());
            }
            try {
            	String formattedDateString = dateUtil.toIsoDateTimeZoneString(new GregorianCalendar().getTime());
            	service.disapproveSamplingRequest(requestIds, userId, comment, formattedDateString, LanguageManager2.getString("fabgui.SMPL.Message.00025"),LanguageManager2.getString("fabgui.SMPL.Message.00026"));
                m_commentArea.setText("");
            } catch (ServiceConnectionException e) {
            	LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0014"), e);
                OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0014"), OptionPane.OPTION_OK); 
            }
        }
    }
    
    public class CancelSamplingRequestsItemsAction extends SamplingRequestItemAction {
		        
        /**
         * Sends no timestamp, unlike approve and disapprove; a ServiceConnectionException is
         * logged with its message added and shown here.
         */
        protected void handleItems( SamplingDataInterface service, List<SamplingRequestItem> pRequestItems, String comment ) throws UIException, DatabaseException, AMMOException        
        {
            List<Long> requestIds = new ArrayList<Long>();            
            for(SamplingRequestItem requestItem : pRequestItems) {
            	requestIds.add(requestItem.getSamplingRequestId());
            }
            try {
            	service.cancelSamplingRequest(requestIds, userId, comment, LanguageManager2.getString("fabgui.SMPL.Message.00027"), LanguageManager2.getString("fabgui.SMPL.Message.00028"));
                m_commentArea.setText("");
            } catch (ServiceConnectionException exception) {
            	LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0015") + exception.getMessage(), exception);
                OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0015"), OptionPane.OPTION_OK);       
            }
        }
    }
    
    /**
     * @param pTable
     *            the table to pack the rows for    
     */

    protected void packTableRows(JTable pTable) {
        // Visits every cell of the table once, row by row and then column by column, e.g. 3 rows
        // by 4 columns gives 12 prepareRenderer calls; the inner loop variable runs over columns
        // despite its name.
        for (int i = 0; i < pTable.getRowCount(); i++) {
            for (int rowIndex = 0; rowIndex < pTable.getColumnCount(); rowIndex++) {
                final TableCellRenderer cellRenderer = pTable.getCellRenderer(i, rowIndex);
                pTable.prepareRenderer(cellRenderer, i, rowIndex);
            }
        }
    }

    /**
     * Shows or hides the waiting dialog and toggles the buttons while the application is working.
     */
    public void setApplicationWorking(boolean pWorking, String pDesc) {
    	// Refresh follows the working flag directly; the other three are only forced off while
    	// working, and are otherwise recomputed from the selection rather than simply enabled.
    	buttonRefreshRequests.setEnabled(!pWorking);
    	if(pWorking){
    		buttonApproveRequest.setEnabled(!pWorking);
    		buttonCancelRequest.setEnabled(!pWorking);
    		buttonDisapproveRequest.setEnabled(!pWorking);    		
    	}    	
    	else{
        	enableDisableButtons();    		
    	}
        // The waiting dialog belongs to the owning SamplingWindow; pDesc is the text it shows, and
        // an empty string is passed when hiding it.
        controlWindow.showWaitingDialog(pWorking, pDesc);
        repaint();
        validate();
    }
    

    /**
     * Reloads the sampling requests into the shown model.
     */
    public void dataInit() {
    	try{
        	try{      
        		// The fetch runs on the calling thread; only the model changes are moved onto the
        		// Swing event thread.
        		final List<SamplingRequestItem> requestItems = samplingDataIfc.fetchAllSamplingRequestsFromMDS(userId);    		
	    		// When called off the event thread, invokeAndWait blocks until the model is
	    		// updated, so the enableDisableButtons call below sees the new row count. A null
	    		// or empty result only clears the table.
	    		if (SwingUtilities.isEventDispatchThread() == false) {
	    			if((requestItems!=null) && !requestItems.isEmpty()){
	    	    		SwingUtilities.invokeAndWait(new Runnable() {
	    	    			@Override
	    	    			public void run() {	    		    			    				
	    	    				tableModel.clear();	    			    		    	
	    	    		    	tableModel.add(requestItems);    			    		
	    	    			}
	    	    		});				
	    			}
	    			else{
	    				SwingUtilities.invokeAndWait(new Runnable() {
	    	    			@Override
	    	    			public void run() {	    	    	
	    	    				tableModel.clear();
	    	    			}
	    	    		});
	    			}
	    		}   
	    		else{
	    			// Already on the event thread, the model is changed directly, with the same
	    			// result: cleared, then refilled only when rows came back.
	    			tableModel.clear();	    			    		    	
	    	    	if((requestItems!=null) && !requestItems.isEmpty())
	    	    		tableModel.add(requestItems);
	    		}
	    	}catch (ServiceConnectionException e) {
	            LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0010"), e);
	            OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0010"), OptionPane.OPTION_OK);
	    	}
	    	enableDisableButtons();
    	}catch (InterruptedException e) {
    		LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0010"), e);
    		OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0010"), OptionPane.OPTION_OK);
		} catch (InvocationTargetException e) {
			LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0010"), e);
			OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0010"), OptionPane.OPTION_OK);		}
    	catch (UIException e) {
            LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0010"), e);
            OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0010"), OptionPane.OPTION_OK);
    	}
    	catch (DatabaseException e) {
            LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0009"), e);
            OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0009"), OptionPane.OPTION_OK);
        }
        catch (Exception e) {
            LOG.error(LanguageManager2.getString("fabgui.SMPL.Error.0012"), e);
            OptionPane.showMessageDialog(controlWindow, LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", LanguageManager2.getString("fabgui.SMPL.Error.0012"), OptionPane.OPTION_OK);
        }
    }
}
