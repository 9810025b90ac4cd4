package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.config.TableConfigListener;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.util.TableColumnHider;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.service.rmi.lc.LotStatusLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.jalderia.fabgui.xfactor.util.events.StatusListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Lot selection panel displays a table of lot status information.
 * 
 * <p>A lot status is loaded via {@link LotStatusLocalService}. <p>Via
 * {@link LotSelectionListener} lot selection and lot data change events can be
 * received.
 */
public class LotSelectionPanel extends XFPanel implements LotSelector {

    private static final long serialVersionUID = 1L;

    /** Selection: log4j logger */
    private final Logger log = Logger
            .getLogger(LotSelectionPanel.class);

    /** Selection: error message on accessing lot status service */
    private String errorLotStatusService = "";

    /** Selection: error message on loading lot status data */
    private String errorLotStatusData = "";

    /** Selection: status string on lot/wafer selection changed */
    private String lotSelectionStatus = "";

    /** Selection: string on loading lot data */
    private String loadingLotDataMessage = "";

    /** Selection: string on data selection mode */
    private String lotSelectionMode;
    
    
    /** Selection: lot status service */
    private LotStatusLocalService lotStatusLocalService = null;

    /** Selection: properties */
    private PropertiesManagerClient propMan;

    /** Selection: lot table */
    private Table lotTable;

    /** Selection: model for the table */
    private LotSelectionTableModel lotTableModel;

    /** Selection: column sorting model for the table */
    private TableSorter sorterModel;

    /** Selection: column hider for lot status table */
    private TableColumnHider columnHider;

    /** Selection: scroll for lot status table */
    private ScrollPane lotTableScroll;

    /** Selection: most recent filter expressions */
    private List<LotFilterExpression> recentFilterExpressions;

    /**
     * Lot selection: listener for lot selection events
     */
    private Collection<LotSelectionListener> lotSelectionListeners = new HashSet<LotSelectionListener>();
    
    /**
     * Status listeners are kept in a set, so adding one twice registers it once.
     */
    private Collection<StatusListener> statusListener = new HashSet<StatusListener>();

    private TableConfigListener tableConfigListener;
    /**
     * Selection Panel: Constructor.
     * 
     * @param service service to deal with webGUI API 
     */
    public LotSelectionPanel(GUIServiceIF service) {
        super(service);
        propMan = service.getPropertiesManager();

        initProperties();

        init();
    }

    /**
     * Selection: initialize properties.
     */
    private void initProperties() {
        this.errorLotStatusService = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.LotSelection.Error.LotStatusService",
                "Error while retrieving LotStatus service!");
        
        this.errorLotStatusData = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.LotSelection.Error.LoadingLotStatus",
                "Error while loading lot status data!");
        
        this.lotSelectionStatus = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.LotSelection.SelectionStatus",
                "{0} of {1} lots selected ({2} of {3} wafers).");
        
        this.loadingLotDataMessage = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.LotSelection.LoadingLotData",
                "Loading lot data...");
        
        this.lotSelectionMode = propMan.getProperty("ELM_EN",
                "fabgui.XF.LCGUI.LotSelection.DataSelectionMode",
                "Data Selection Mode enabled. Press 's' to exit.");
    }
    
    /**
     * Selection: Initialize user interface.
     */
    private void init() {

        lotTableModel = new LotSelectionTableModel(propMan);
        sorterModel = new TableSorter(lotTableModel);
        lotTable = new Table(sorterModel);
        
        // Auto resize is off so the header-based widths set below are kept and the table scrolls
        // horizontally.
        lotTable.setAutoResizeMode(Table.AUTO_RESIZE_OFF);

        initTableColumnSizeByHeader(lotTable);
       
        lotTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Skips intermediate events while a drag selection is adjusting, and keeps
                        // the data-selection-mode message from being replaced while cell selection
                        // is on.
                        if (!e.getValueIsAdjusting()) {
                            fireLotSelectionChanged(getSelectedLotCount());
                            if (!lotTable.getColumnSelectionAllowed()) {
                                fireStatusText(formatSelectionStatusText());
                            }
                        }
                    }
                });
        
        lotTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                    // Only a left-button double click is forwarded to lot selection listeners.
                    fireDoubleClicked();
                }
            }
        });
        
        
        // 's' toggles the data (cell) selection mode
        lotTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent ke) {
                // Typing 's' toggles cell selection; the status bar then shows either the mode
                // hint or the normal lot/wafer counts.
                if (ke.getKeyChar() == 's') {
                    lotTable.setColumnSelectionAllowed(!lotTable
                            .getColumnSelectionAllowed());

                    if (lotTable.getColumnSelectionAllowed()) {
                        fireStatusText(lotSelectionMode);
                    } else {
                        fireStatusText(formatSelectionStatusText());
                    }
                }
            }
        });
        
        
        lotTable.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Leaving the table always ends data selection mode so row selection is back on
                // return.
                lotTable.setColumnSelectionAllowed(false);
                fireStatusText(formatSelectionStatusText());
            }
        });
        
        lotTable.setDefaultRenderer(Object.class, new DateFormatTableRenderer(propMan));
        // The sorter is bound to the header so header clicks sort the view.
        sorterModel.setTableHeader(lotTable.getTableHeader());
        sorterModel.getTableHeader().setReorderingAllowed(true);
        
        columnHider = new TableColumnHider(lotTable);
            
        lotTableScroll = new ScrollPane(lotTable);
        
       
       /* scrolls table, when mouse is at the edge of the table */
        MouseMotionListener doScrollRectToVisible = new MouseMotionAdapter() {
          public void mouseDragged(MouseEvent e) {
              Rectangle rect = new Rectangle(e.getX(), e.getY(), 1, 1);
              // Only drags on the header scroll the table, letting column reordering reach columns
              // outside the visible area.
              if (e.getSource().equals(lotTable.getTableHeader()))
                  lotTable.scrollRectToVisible(rect);
          }
        };

        lotTable.getTableHeader().addMouseMotionListener(doScrollRectToVisible);
        lotTable.getTableHeader().setAutoscrolls(true);
        tableConfigListener = new TableConfigListener() {
            
            @Override
            public void setVisibleTableColumns(GenericEvent<List<String>> event) {
                // Receives the list of visible column names from table configuration and shows
                // only those columns.
                columnHider.arrange(event.getValue());
            }
        };
        setLayout(new BorderLayout());
        add(lotTableScroll, BorderLayout.CENTER);

        validate();
    }

    public TableConfigListener getTableConfigListener(){
        return this.tableConfigListener;
    }
    
    /**
     * Selection: Getter for lot status service.
     * 
     * @return lot status service
     */
    protected LotStatusLocalService getLotService() {
        // The service is looked up once and cached; after a failed lookup the field stays null and
        // the next call tries again.
        if (lotStatusLocalService == null) {
            try {
                lotStatusLocalService = getService()
                        .getLocalService("XF.Service.LotStatus",
                                LotStatusLocalService.class);

            } catch (UIException e) {
                log.error(errorLotStatusService + Helper.LINEFEED
                        + Helper.getStackTraceInformations(e));

                // Progress is suspended so the error dialog is not hidden behind it, then resumed
                // for the ongoing action.
                suspendProgress();
                OptionPane.showMessageDialog(
                        getService().getLayeredPane(), "Error", "Error",
                        errorLotStatusService, OptionPane.OPTION_OK);
                resumeProgress();
            }
        }
        
        return lotStatusLocalService;
    }
    
    /**
     * Selection
     * 
     * <p>Refresh data set.
     */
    public void refreshData() {
        log.debug("refreshData");
        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                // Selection is read and restored on the event dispatch thread.
                int[] selection = lotTable.getSelectedRows();
                actionLoadLots(recentFilterExpressions);
                
                // The indices were taken before reloading; after a reload they refer to view rows
                // of the new data, so the same positions are reselected, not necessarily the same
                // lots. An index past the new row count is not guarded here.
                for (int idx : selection) {
                    lotTable.addRowSelectionInterval(idx, idx);
                }                
            }
            
        }.execute();
        
    }

    /**
     * Selection
     * 
     * <p>Refresh data set with the supplied new data
     * 
     * @param newData new data to refresh the table with
     */
    public void refreshData(List<LotStatus> newData) {
        log.debug("refreshData: newData=" + newData);
        if (newData != null) {
            // A non-null list replaces the table data directly; null falls back to requerying with
            // the last filter expressions.
            lotTableModel.refreshData(newData);
            
            fireStatusText(formatSelectionStatusText());
        } else {
            refreshData();
        }
    }

    /**
     * Selection: return most recent filter expressions (used for
     * table data)
     * 
     * @return filter expressions used for most recent lot query
     */
    public List<LotFilterExpression> getRecentFilterExpressions() {
        // Before the first successful loadLots() the field is null, so this call has nothing to
        // wrap.
        return Collections.unmodifiableList(recentFilterExpressions);
    }

    /**
     * Selection: Load data set as a swing action and bring up a
     * progress dialog.
     * 
     * @param filterExpressions Filter expressions
     */
    public void loadLots(final List<LotFilterExpression> filterExpressions) {
        log.debug("loadLots: filterExpressions=" + filterExpressions);
        
        new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) throws UIException {
                // Filter expressions are remembered only when the load succeeded, so a failed
                // query leaves the previous ones for refreshData().
                if (actionLoadLots(filterExpressions)) {
                    recentFilterExpressions = new ArrayList<LotFilterExpression>(
                            filterExpressions.size());
                    
                    // Each expression is copied field by field so later changes to the caller's
                    // objects do not alter what refreshData() will query again.
                    for (LotFilterExpression exp : filterExpressions) {
                        LotFilterExpression copy = new LotFilterExpression();
                        
                        copy.setLotAttribute(exp.getLotAttribute());
                        copy.setOperator(exp.getOperator());
                        copy.setArgumentType(exp.getArgumentType());
                        copy.setArgument(exp.getArgument());
                        
                        recentFilterExpressions.add(copy);
                    }
                }
            }
        }.execute(this);
    }

    /**
     * Selection: <p>Load data set (as part of a swing action) and
     * fire lot data changed and status text events.
     * 
     * @param filterExpressions Filter expressions
     * 
     * @return true when successful
     */
    protected boolean actionLoadLots(List<LotFilterExpression> filterExpressions) {
        log.debug("actionLoadLots: filterExpressions=" + filterExpressions);
        List<LotStatus> data = null;
        boolean result = false;


        // Progress is hidden in both the success and the RemoteException branch; other exceptions
        // from findLots leave it showing.
        this.displayProgress(loadingLotDataMessage);
        
        try {
            
            LotStatusLocalService service = getLotService();
            if (service != null) {
                data = service.findLots(filterExpressions);
                
                result = true;
            }
            this.hideProgress();
            
        } catch (RemoteException e) {
            log.error(errorLotStatusData + Helper.LINEFEED
                    + Helper.getStackTraceInformations(e));

            this.hideProgress();
            OptionPane.showMessageDialog(
                    getService().getLayeredPane(), "Error", "Error",
                    errorLotStatusData, OptionPane.OPTION_OK);

        }

        // Runs on failure too: data is then null and the table is reset with it, and listeners
        // still get a lot count and a status text.
        lotTableModel.setData(data);

        int lotCount = getLotCount();
        fireLotDataChanged(lotCount);
        fireStatusText(formatSelectionStatusText());
        
        // The caller uses this to decide whether the filter expressions are remembered.
        return result;
    }
    
    /**
     * Selection: return IDs of selected lots (mapped through sorter).
     * 
     * @return selected lot IDs
     */
    public List<String> getSelectedLotIds() {
        List<String> result = new ArrayList<String>(lotTable.getSelectedRowCount());
        List<LotStatus> data = lotTableModel.getData();
        
        for (int idx : lotTable.getSelectedRows()) {
            // Selected rows are view indices; they go through the sorter to reach the model row,
            // otherwise a sorted table would return the wrong lots.
            result.add(data.get(sorterModel.getModelRowIndex(idx)).getLotId());
        }
        
        return result;
    }
    
    /**
     * Selection: return selected lots (mapped through sorter).
     * 
     * @return selected lots
     */
    public List<LotStatus> getSelectedLots() {
        List<LotStatus> result = new ArrayList<LotStatus>(lotTable.getSelectedRowCount());
        List<LotStatus> data = lotTableModel.getData();
        
        for (int idx : lotTable.getSelectedRows()) {
            result.add(data.get(sorterModel.getModelRowIndex(idx)));
        }
        
        return result;
    }
    
    /**
     * Selection: return number of lots in selection panel.
     * @return number of lots in selection panel
     */
    public int getLotCount() {
        return lotTable.getRowCount();
    }
    
    /**
     * Selection: return number of selected lots.
     * @return number of selected lots
     */
    public int getSelectedLotCount() {
        return lotTable.getSelectedRowCount();
    }

    /**
     * Set the context menu of the lot table.
     * @param menu popup menu of the selection panel
     */
    @Override
    public void setContextMenu(JPopupMenu menu) {
    	lotTable.setComponentPopupMenu(menu);
    }
    
    /**
     * Register given listener for lot selection events (listeners are held in a
     * set).
     */
    public void addLotSelectionListener(LotSelectionListener listener) {
        // Held in a set: a duplicate add has no effect and notification order is unspecified.
        lotSelectionListeners.add(listener);
    }

    /**
     * Remove given listener for lot selection events (listeners are held in a
     * set).
     */
    public void removeLotSelectionListener(LotSelectionListener listener) {
        lotSelectionListeners.remove(listener);
    }

    /**
     * Lot selection: fire lot data changed.
     * 
     * @param newLotCount new lot count
     */
    protected void fireLotDataChanged(int newLotCount) {
        log.debug("fireLotDataChanged: newLotCount=" + newLotCount);

        GenericEvent<Integer> event = new GenericEvent<Integer>(
                this, newLotCount);
        
        for (LotSelectionListener l : lotSelectionListeners) {
            l.lotDataChanged(event);
        }
    }

    /**
     * Lot selection: fire lot selection changed.
     * 
     * @param selectedLotCount selected lot count
     */
    protected void fireLotSelectionChanged(int selectedLotCount) {
        log.debug("fireLotSelectionChanged: selectedLotCount=" + selectedLotCount);

        GenericEvent<Integer> event = new GenericEvent<Integer>(
                this, selectedLotCount);
        
        for (LotSelectionListener l : lotSelectionListeners) {
            l.lotSelectionChanged(event);
        }
    }
    
    /**
     * Fires a {@link LotSelectionListener#doubleClicked(java.util.EventObject)}
     * to registered listeners
     *  
     */
    protected void fireDoubleClicked() {
        log.debug("fireDoubleClicked");
        EventObject event = new EventObject(this);
        
        for (LotSelectionListener l : lotSelectionListeners) {
            l.doubleClicked(event);
        }
    }
    
    
    public void addStatusListener(StatusListener listener) {
        statusListener.add(listener);
    }
    
    public void removeStatusListener(StatusListener listener) {
        statusListener.remove(listener);
    }
    
    protected void fireStatusText(String text) {
        log.debug("fireStatusText: text=" + text);

        GenericEvent<String> event = new GenericEvent<String>(
                this, text);
        
        for (StatusListener l : statusListener) {
            l.statusText(event);
        }
    }
    
    /**
     * Format selection status string with currently selected lots/wafers.
     * 
     * @return Selection status string
     */
    private String formatSelectionStatusText() {
        
        List<LotStatus> selectedLots = getSelectedLots();
        
        int totalLotCount = getLotCount();
        int selectedLotCount = selectedLots.size();
        
        // Total wafers are summed over the model data, while the total lot count comes from the
        // table's row count.
        int totalWaferCount = 0;
        for (LotStatus lot : lotTableModel.getData()) {
            totalWaferCount += lot.getWaferQuantity();
        }
        
        int selectedWaferCount = 0;
        for (LotStatus lot : selectedLots) {
            selectedWaferCount += lot.getWaferQuantity();
        }
        // Arguments fill {0} selected lots, {1} total lots, {2} selected wafers, {3} total wafers,
        // e.g. "2 of 10 lots selected (50 of 250 wafers)."
        return MessageFormat.format(lotSelectionStatus, 
                selectedLotCount, totalLotCount,
                selectedWaferCount, totalWaferCount);
    }
    

    /**
     * Selection: Initialize table column sizes according to the 
     * initial column header text.
     *
     * @param lotTable
     */
    private void initTableColumnSizeByHeader(Table lotTable) {
        double headerWidth;
        for (int colIdx = 0; colIdx < lotTable.getColumnCount(); colIdx++) {
            TableColumn col = lotTable.getColumnModel().getColumn(colIdx);
            Component headerComp = null;
            
            if (col.getHeaderRenderer() == null) {
                // Columns without their own header renderer are measured with the header's default
                // renderer.
                headerComp = lotTable.getTableHeader().getDefaultRenderer()
                        .getTableCellRendererComponent(lotTable, col.getHeaderValue(), 
                                false, false, 0, 0);
            } else {
                headerComp = col.getHeaderRenderer()
                        .getTableCellRendererComponent(lotTable, col.getHeaderValue(), 
                        false, false, 0, 0);
            }
            
            headerWidth = headerComp.getPreferredSize().getWidth();	
            // Adds 16 pixels plus 1 to the header text width; a header 83.6 pixels wide rounds to
            // 84 and gets 101.
            col.setPreferredWidth((int)Math.round(headerWidth)+16+1);
        }
    }


}
