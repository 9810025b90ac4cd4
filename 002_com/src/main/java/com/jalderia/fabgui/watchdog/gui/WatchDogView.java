/*
 * Builds a Swing panel with one tab per reachable RMI registry location, each tab holding a
 * sortable status table, above a text area that shows the selected row's details. Both
 * constructors copy the location, title and mode arrays, build the GUI and then start a background
 * poll thread. createGUI looks up each remote manager once and sizes each table from its watcher
 * count. The poll thread looks up every manager again on each cycle, turns each watched
 * application's statistics into a row array and hands the row to the Swing event thread with
 * invokeLater, then restores the row selection. A double click opens a detail view, either as an
 * applet document or as a plugin dialog, and stopPolling only clears the loop flag.
 */
package com.jalderia.fabgui.watchdog.gui;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.gui.table.ColoredTableCellRenderer;
import com.jalderia.fabgui.watchdog.gui.table.StatusTable;
import com.jalderia.fabgui.watchdog.gui.table.StatusTableModel;
import com.jalderia.fabgui.watchdog.gui.table.TableSorter;
import com.jalderia.fabgui.watchdog.rmi.IWatchDogRMIMgr;
import com.jalderia.fabgui.watchdog.util.PingStatistic;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Class WatchDogView implements the graphical interface to display
 * the statistics of WatchAndDog instances.
 */
public final class WatchDogView extends Panel implements Constants
{
    /** Logger for this class */
    private final static Logger LOG = Logger.getLogger(WatchDogView.class);
    
    /** List of RMI registry locations */
    String[] m_theWatchDogRegistry = null;
    
    /** List of environment titles */
    String[] m_theEnvironTitel = null;
      
    /** List of environment modes */
    String[] m_theMode = null;

    /** Number of columns */
    int m_theColCount = 0;  
    
    /** Instance counter */
    int m_theControlZonesCnt= 0;
    
    /** A Threads which polls the data */
    PollRunnable m_thePoll = null;
        
    /**
     * Private inner class for polling and refresh data
     */
    private final class PollRunnable implements Runnable
    {
        /**
         * Pause in milliseconds passed to Thread.sleep after each update cycle.
         */
        private final long refresh;
        /**
         * Volatile so that a halt() call from another thread is seen by the poll loop. The flag is
         * checked only once per cycle, so a halt takes effect after the current update and sleep
         * finish.
         */
        private volatile boolean loop = false;
        
        public PollRunnable(long refresh)
        {
            this.refresh = refresh;
        }
        
        public void run()
        {
            // Each cycle runs updateData on this background thread; updateData defers its table
            // changes to the event thread itself.
            while (loop)
            {
                updateData();
                // An interrupt ends the loop rather than starting another cycle.
                try{Thread.sleep(refresh);}catch (InterruptedException ie)
                {
                    LOG.warn("PollThread was interrupted but will be finished immediately.");
                    loop = false;
                }
            }
        }    
        
        public void go()
        {
            // The flag is set before the thread starts; otherwise run() could test a false flag
            // and return at once.
            loop = true;
            new Thread(this).start();
        }

        /**
         * Does not interrupt the thread, so the loop can still run one more update after the
         * current sleep ends.
         */
        public void halt()
        {
            loop = false;
        }
    }
    
    /** Connection to the remote side */    
    IWatchDogRMIMgr m_theWatchDog[] = null;
    
    /** Table which displays the data */    
    StatusTable m_theTable[] = null;

    /** Text area which display the details */  
    JTextArea m_theTextArea = null;
    
    /** Background color */
    Color m_theColor = null;
    
    /** reference to applet */
    WatchDogViewApplet m_theApplet = null;
    
    /** reference to plugin */
    UIPlugInInterface m_thePlugin = null;
    
    /** Panel to display the data*/
    JSplitPane m_SplitPane = null;
    
    /**
     * Class Constructor 
     * <p>
     * @param applet the applet if viewer starts by a client
     * @param rmiSrvLoc the RMI location
     * @param Environ the environments
     * @param Mode Production/Development/Staging
     * @param refresh the refresh interval
     */
    public WatchDogView(WatchDogViewApplet applet, String[] rmiSrvLoc, String[] Environ, String[] Mode, long refresh)
    {		
       	// Environ and Mode must have at least as many entries as rmiSrvLoc, or the copy loop
       	// throws ArrayIndexOutOfBoundsException.
       	m_theControlZonesCnt = rmiSrvLoc.length;
       	m_theWatchDogRegistry = new String[m_theControlZonesCnt];
       	m_theEnvironTitel = new String[m_theControlZonesCnt];
       	m_theMode = new String[m_theControlZonesCnt];

       	// copy the input parameters
       	for (int i=0; i<m_theControlZonesCnt; i++)
       	{
       	    // The values are copied into arrays owned by this view, so replacing entries in the
       	    // caller's arrays afterwards does not change the view.
       	    m_theWatchDogRegistry[i] =  rmiSrvLoc[i];
       	    m_theEnvironTitel[i] = Environ[i];
       	    m_theMode[i] = Mode[i];
        }
    	
        // keep the applet instance
        m_theApplet = applet;

        // createGUI must run before startPolling, because updateData reads the m_theTable and
        // m_theWatchDog arrays that createGUI allocates.
        createGUI();
        
    	startPolling(refresh);
    }
    
    /**
     * Class Constructor 
     * <p>
     * @param plugin the plugin hosting the viewer
     * @param rmiSrvLoc the RMI location
     * @param Environ the environments
     * @param Mode Production/Development/Staging
     * @param refresh the refresh interval
     */
    public WatchDogView(UIPlugInInterface plugin, String[] rmiSrvLoc, String[] Environ, String[] Mode, long refresh)
    {		
       	// Same set-up as the applet constructor, but m_theApplet stays null, which makes goToURL
       	// take the plugin branch.
       	m_theControlZonesCnt = rmiSrvLoc.length;
       	m_theWatchDogRegistry = new String[m_theControlZonesCnt];
       	m_theEnvironTitel = new String[m_theControlZonesCnt];
       	m_theMode = new String[m_theControlZonesCnt];

       	// copy the input parameters
       	for (int i=0; i<m_theControlZonesCnt; i++)
       	{
       	    m_theWatchDogRegistry[i] =  rmiSrvLoc[i];
       	    m_theEnvironTitel[i] = Environ[i];
       	    m_theMode[i] = Mode[i];
        }
    	
        // keep the plugin instance
        m_thePlugin = plugin;

        createGUI();
        
    	startPolling(refresh);
    }

    /**
     * Returns the UI component for this viewer
     * <p>
     * @return A panel
     */    
    public Panel getView()
    {
        return this;
    }

    /**
     * Creates the GUI instance
     */
    private void createGUI()   
    {          
        // set the required Size
        setSize(1,2);
    	// One slot per zone; a slot stays null when the registry lookup fails.
    	m_theWatchDog = new IWatchDogRMIMgr[m_theControlZonesCnt];    
        m_theTable = new StatusTable[m_theControlZonesCnt];
        m_SplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        m_SplitPane.setOpaque(false);
        m_SplitPane.setBorder(new EmptyBorder(0,0,0,0));
        setLayout(new BorderLayout());
                       
        // create tablecolumn model
        m_theColCount = COLHEADS.length;        
        // A single column model is shared by every zone's table, and column i is bound to model
        // column i.
        DefaultTableColumnModel cm = new DefaultTableColumnModel();
        for (int i=0;  i<COLHEADS.length; i++)
        {    
            TableColumn col = new TableColumn(i);
            col.setHeaderValue(COLHEADS[i]);            
            cm.addColumn(col);          
        }

        TabbedPane m_theTabbedPane = new TabbedPane();
        m_theTabbedPane.setMinimumSize (new Dimension (200, 170));  
        m_theTextArea = new JTextArea();
        m_theTextArea.setForeground(TITLEFG);

        // create a tab for each instance        
        for (int i=0; i<m_theControlZonesCnt; i++)
        {
            // A failed lookup returns null, so that zone gets no tab and no table. updateData then
            // skips it on every cycle, even if the registry becomes reachable later.
            m_theWatchDog[i] = getWatchDogMgr(m_theWatchDogRegistry[i]);
            if (m_theWatchDog[i] != null)
            {  
                int k = 0;
                // The background is set once per reachable zone, so the text area ends up with the
                // color for the mode of the last reachable zone.
                m_theColor = getColor(m_theMode[i]);
                m_theTextArea.setBackground(m_theColor);
                
                try {
                    // If this call fails, k stays 0 and that value is passed to the table model.
                    k = m_theWatchDog[i].getWatcherCount();
                }catch(RemoteException re)
                {
                    LOG.error("RMI-Error: Unable to getWatcherCount " + m_theWatchDogRegistry[i]);
                    LOG.error(re.getMessage());                    
                }
                
                // The sorter wraps the model, so view rows can differ from model rows; this is why
                // updateData converts indices with getIndexForRow and getSortedRowIndex.
                TableSorter l_tabmod = new TableSorter(new StatusTableModel(k, COLHEADS.length-1));
                m_theTable[i] = new StatusTable(l_tabmod, cm);
                m_theTable[i].setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                m_theTable[i].setRowSelectionAllowed(true);
                m_theTable[i].setEnabled(true);               
                m_theTable[i].setDefaultRenderer(Object.class, new ColoredTableCellRenderer(COLHEADS));
                l_tabmod.addMouseListenerToHeaderInTable(m_theTable[i]);
                
                ListSelectionModel rowSM = m_theTable[i].getSelectionModel();
                // Final copy of the loop index, captured by the two listeners below.
                final int idx = i;
                rowSM.addListSelectionListener(new ListSelectionListener() 
                {
                    public void valueChanged(ListSelectionEvent e) 
                    {
                        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                        // Events that clear the selection are ignored; otherwise refreshTextArea
                        // would read row -1.
                        if (!lsm.isSelectionEmpty()) 
                        {
                            refreshTextArea(m_theTable[idx]);
                        }
                    }
                });
                m_theTable[i].addMouseListener(new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent me)
                    {
                        if( me.getClickCount() >= 2 )
                        {
                            int row;
                            row = m_theTable[idx].rowAtPoint(me.getPoint()); 
                            goToURL(idx,row);
                        }         
                    }
                });

                ScrollPane scrollPane1 = new ScrollPane(m_theTable[i]);
                
                m_theTabbedPane.addTab (m_theEnvironTitel[i], scrollPane1);
                // Selecting each new tab leaves the last reachable zone's tab showing once the
                // loop ends.
                m_theTabbedPane.setSelectedIndex(m_theTabbedPane.getTabCount() - 1);
            }
         }
        
        setLayout(new BorderLayout());
        ScrollPane scrollPane2 = new ScrollPane(m_theTextArea, true);
   
        
        m_SplitPane.setTopComponent(m_theTabbedPane);
        m_SplitPane.setBottomComponent (scrollPane2);        
        m_SplitPane.setOneTouchExpandable(true);
        m_SplitPane.setAutoscrolls(true);
        m_SplitPane.setDividerLocation(0.5);

        add(m_SplitPane, BorderLayout.CENTER);
    }

    /**
     * Create a formated output for detailed information
     * of the selected row 
     * <p>
     * @param lTable the table and the sel. row
     */
    public void refreshTextArea(JTable lTable)
    {            
        // getSelectedRow and JTable.getValueAt both use view coordinates, so the details match the
        // visible, sorted row. The loop stops one short, so the column under the last header is
        // left out.
        int l_row = lTable.getSelectedRow();
        m_theTextArea.setText("");
        
        for (int j = 0; j < COLHEADS.length-1; j++)
        {
            m_theTextArea.append(COLHEADS[j] + "\t" + lTable.getValueAt(l_row,j) + "\n");
        }
    }
    
    /**
     *  opens the detail view for the given row, as document in the
     *  applet context or as dialog in the plugin
     */
    private void goToURL(int idx, int row)
    {
        StatusTable table = m_theTable[idx];
        // row comes from rowAtPoint and is a view index; setURL in updateData stores each URL at
        // the sorted position, so getURL(row) finds the entry for the clicked row.
        TableSorter l_tabmod = (TableSorter)table.getModel();
        URL url = null;
        
        try
        {
            if( m_theApplet != null )
            {
                // Applet handling
                url  = new URL(m_theApplet.getDocumentBase(), l_tabmod.getURL(row));
                LOG.debug("Try to go to URL: " + url.toString());
                m_theApplet.getAppletContext().showDocument(url, l_tabmod.getURL(row));
            }
            else
            {
                // handle plugin ..
                String zoneName =(String)table.getValueAt(row, 0);
                // Builds the label from the first column and the tab index; for example, an
                // application "Billing" in the third zone gives "Billing (2)".
                String zone = zoneName + " (" + String.valueOf(idx) + ")";
                m_thePlugin.setData("WD.Data.Zone", zone);
                m_thePlugin.setData("WD.Data.ZoneName", zoneName);
                m_thePlugin.setData("WD.Data.Instance", idx);
                m_thePlugin.showDialog("WD.Dialog.WatchDog", zone, "$Parent");
            }
        }
        catch (MalformedURLException mex) {
            // In the plugin branch url is still null, so this message then logs "null".
            LOG.error("MalformedURLException: URL= " + url + "   " + mex.getMessage());
        } catch (UIException e) {
            LOG.error("UIException: URL= " + url + "   " + e.getMessage());
        }
    }
    /**
     * Runs a polling mechanismn to get changed data
     * @param refresh the refresh time for polling
     */ 
    public void startPolling(long refresh)   
    {
    	// An existing runnable is reused, so the refresh value of a later call is ignored.
    	if(m_thePoll == null)
        {
            m_thePoll = new PollRunnable(refresh);
        }
    	// Each call starts another thread running the same runnable.
    	m_thePoll.go();
    }
    
    /**
     * Stopps the polling mechanismn to get changed data 
     */ 
    public void stopPolling()   
    {
    	if( m_thePoll != null )
    	{
            m_thePoll.halt();
    	}
    }
    
    /**
     * get new data from remote side
     */
    private void updateData()
    {        
    	// Runs on the poll thread, so the remote calls for every zone stay off the event thread.
    	for(int k=0; k < m_theControlZonesCnt; k++)
    	{         
            try
            {
                boolean wasSelected = false;
                int rowInModel = -1;
                // A zone whose table was never built is skipped.
                if (m_theTable[k] == null)
                {
                    continue;
                }
                final TableSorter l_tableModel = (TableSorter)m_theTable[k].getModel();
                
                // row selected
                if(m_theTable[k].getSelectedRow() > -1)
                {
                    wasSelected=true;
                    rowInModel = l_tableModel.getIndexForRow(m_theTable[k].getSelectedRow());
                }
                
                // The manager is looked up again on each cycle, so a restarted remote side is
                // picked up. On failure the slot becomes null and only this cycle is skipped; the
                // table is kept.
                m_theWatchDog[k] = getWatchDogMgr(m_theWatchDogRegistry[k]);
                if (m_theWatchDog[k] != null)
                { 
                    Object[] values;	                    
                    int l_cnt = m_theWatchDog[k].getWatcherCount();  
                    
                    for(int i=0; i<l_cnt; i++)
                    {   
                        String l_url = "";
                        // A new array is needed for each row because it is handed to a deferred
                        // Runnable; reusing one array would let later rows overwrite earlier ones
                        // before they are shown.
                        values = new String[COLHEADS.length];
                        String m_theWatchedApp =  m_theWatchDog[k].getWatcherApplication(i);
                        values[0] = m_theWatchedApp;
                        l_url = m_theWatchDog[k].getServletName(m_theWatchedApp);  
                        // Both branches fill the statistics columns; the zone-down branch then
                        // overwrites column 3.
                        if (!m_theWatchDog[k].isZoneDown(m_theWatchedApp))
                        {
                            setValuesFromStatistic(m_theWatchedApp, k, i, values);
                        } 
                        else {
                            setValuesForZoneDown(m_theWatchedApp, k, i, values);
                        }                     

                        // Final copies so that the event-thread Runnable sees this row's values.
                        final Object[] l_values = values;
                        final String l_rowUrl = l_url;
                        final int l_row = i;
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                l_tableModel.getModel().setRowAt(l_values, l_row);
                                // The URL is stored at the sorted position of model row l_row,
                                // which is the view index goToURL later receives.
                                l_tableModel.setURL(l_rowUrl, l_tableModel.getSortedRowIndex(l_row));
                            }
                        });
                    }
                    // refresh selected row
                    if (wasSelected)
                    {
                        final StatusTable l_table = m_theTable[k];
                        final int l_rowInModel = rowInModel;
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                // invokeLater runs tasks in order, so this selection restore runs
                                // after all of this cycle's row updates for the zone.
                                l_tableModel.selectRowAt(l_table, l_rowInModel, 13);
                            }
                        });
                    }
                }
            }catch(RemoteException re)
            {
                // A RemoteException drops the rest of this zone's rows for this cycle; the loop
                // carries on with the next zone.
                LOG.error("RMI-Error during getWatcherCount " + m_theWatchDogRegistry[k]);
                LOG.error(re.getMessage());                 
            }
    	}
    }
    
    /**
     * returns a double formated string
     * @param value
     * @param format
     * @return a double formated string
     */
	public static String formatDbl(double value, String format)
	{
	    // A new DecimalFormat is built on each call; for example, the pattern "0.00" turns 3.14159
	    // into "3.14".
	    DecimalFormat df = new DecimalFormat(format);
	    return df.format(value);  
	} 
	
    /**
     * Fills a row from the last entry of the statistics array and the latest warnings. If the
     * array is empty, only column 0 and column 4 are set and the other columns stay null.
     */
    private void setValuesFromStatistic(String app, int nuTab, int nuWAD, Object[] values)
    {
        try
        {
            PingStatistic[] ps = m_theWatchDog[nuTab].getStatistic ( app );
            
            // Set warnings string
            values[4] = m_theWatchDog[nuTab].getLastWarnings(app);        
            if(ps.length > 0)
            {
                // The last array element is taken as the current sample.
                PingStatistic p = ps[ps.length - 1];
                values[1] = p.startZone();
                values[2] = p.estimatedPingAsString();
                values[3] = p.realPingAsString();                        
                values[5] = String.valueOf(p.threads());
                values[6] = String.valueOf(ps[ps.length - 1].maxThreads());
                // Thread usage as a percent in the default locale; for example, 30 of 120 threads
                // gives 0.25, shown as "25%". Because the division is in double, a zero maximum
                // gives infinity or NaN rather than an exception.
                values[7] = NumberFormat.getPercentInstance().format((double) p.threads() / (double) p.maxThreads());
                values[8] = String.valueOf(p.usedMemory());
                values[9] = String.valueOf(p.freeMemory());
                values[10] = String.valueOf(p.totalMemory());
                values[11] = String.valueOf(m_theWatchDog[nuTab].getPingMemoryWarning(app));
                // Used memory relative to the memory-warning threshold; for example, 600 used
                // against a threshold of 800 gives 0.75, shown as "75%".
                values[12] = NumberFormat.getPercentInstance().format( (double)p.usedMemory() / m_theWatchDog[nuTab].getPingMemoryWarning(app) );
                values[13] = p.toString();                  
            }
        }catch(RemoteException re)
        {
            // When a later call fails, the columns already filled keep their values.
            LOG.error("RMI-Error: Unable to getStatistics " + app);
            LOG.error(re.getMessage()); 
        }
    }
    
    private void setValuesForZoneDown(String app, int nuTab, int nuWAD, Object[] values) throws RemoteException
    {
        setValuesFromStatistic(app, nuTab, nuWAD, values);
        // Runs after the statistics fill, so column 3, which otherwise holds the real ping, shows
        // the marker instead.
        values[3] = "ZONE DOWN";
    }
    

    /**
     * Returns a reference to the remote side
     * @param registry
     */ 
    private IWatchDogRMIMgr getWatchDogMgr(String registry)
    {
    	IWatchDogRMIMgr l_watchdog = null;
    	try {
	    	l_watchdog = (IWatchDogRMIMgr)RMIBinding.lookup(registry);
	    }catch(RemoteException re)
	    {
	         LOG.error("RMI-Error: Unable to find " + registry);
	         LOG.error(re.getMessage());	         
	    }
	    catch(MalformedURLException me)
	    {
	        LOG.error("RMI-Error: " + registry + " is not a valid RMI location");
	        LOG.error(me.getMessage());	        
	    }
	    catch(NotBoundException nbe)
	    {
	    	LOG.error("RMI-Error: " + registry + " is not bound");
	    	LOG.error(nbe.getMessage());
	    }
	    // Null after any of the three caught failures; every caller checks for null before using
	    // the result.
	    return l_watchdog;
    }
    
    /**
     * Returns the color for the environment
     * @param mode
     * @return the color for the environment
     */
    private Color getColor(String mode)
    {
        // mode must not be null, or equals throws NullPointerException; any value other than the
        // three known modes gets the development color.
        if (mode.equals("Production"))
        {
            return COLOR_PRODUCTION;
        }
        else if (mode.equals("Development"))
        {
            return COLOR_DEVELOPMENT;
        }
        else if (mode.equals("Staging"))
        {
            return COLOR_STAGING;
        }
        else
        {
            return COLOR_DEVELOPMENT;
        }
    }
}
