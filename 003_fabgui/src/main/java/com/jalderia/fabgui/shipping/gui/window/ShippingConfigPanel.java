/*
 * Shows the configuration entries of one selected category in a sortable, partly editable table
 * and keeps them in step with the shipping data service. The constructor builds a toolbar and the
 * table, then getConfigData() loads the current category's entries into a fresh model that
 * replaces the sorter's model. Add Item writes a new entry at once, Remove deletes the selected
 * rows through the service, and Save sends only rows whose cells report isModified(). Refresh,
 * Save and Add Item reload through refresh(), which asks before discarding pending edits, while a
 * category change calls getConfigData() directly.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.ConfigData;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.shipping.util.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import javax.swing.DefaultListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Panel holding the category filter toolbar on top and the entry table below; all data access goes
 * through the parent window's plug-in and its local service "SHIPP1ERP.Service.DataManager".
 */
public class ShippingConfigPanel extends Panel implements IShippingConstants
{
    /**
     * The logger name is the class name read from the first stack frame of a Throwable created
     * during static initialisation, which is this class.
     */
    private static Logger log =  Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    public static CSimpleProgressBarPanel                 l_Starter=null;
    protected LayeredPane    m_LayeredPane;
    protected UISecurityInterface secIfc;
    /**
     * Wraps the table model; getConfigData() swaps a new DefaultTableModel into it on each load,
     * so code must fetch the model through it rather than keep an old reference.
     */
    private TableSorter m_TableSorter;
    /**
     * Table shown to the user; its getModel() is the sorter, so row indices read through it are
     * view (sorted) indices.
     */
    private Table       opnTable;
    /**
     * Kept as a field so removeSelectedRows() can disable and re-enable it.
     */
    private Button      m_theRemoveBtn;
    /**
     * Its selected item is the category used for loading, for the duplicate check and for new
     * entries.
     */
    private ComboBox    categoryBox = null;
    
    /**
     * Supplies the layered pane for dialogs, the current user, property values and the plug-in
     * that gives access to the data service.
     */
    private ShippingConfigWindow m_parent;
    
    public ShippingConfigPanel (ShippingConfigWindow parent)
    {
        m_parent = parent;
        
        // guiInit() must run first because getConfigData() reads categoryBox and m_TableSorter,
        // which are both created while building the panels.
        guiInit ();
        getConfigData();
    }
    /**
     * Toolbar goes in the north slot and the table fills the center; any failure while building is
     * reported in a dialog and printed, leaving the panel partly built.
     */
    protected void guiInit ()
    {
        try
        {
            setLayout (new BorderLayout ());
            add (createFilterPanel (), BorderLayout.NORTH);
            add (createLotNotePanel (), BorderLayout.CENTER);
            
            setBorder (new TitledBorder ("Configuration"));
        }
        catch (Exception e)
        {
            OptionPane.showMessageDialog (
                  m_parent.getLayeredPane (), "Error", 
                  "Error", "Could not read configuration data !", 
                  OptionPane.OPTION_OK);
            
            e.printStackTrace ();
        }
    }
    protected Panel createFilterPanel ()
    {
        Panel       l_FilterPanel   = new Panel ();

        // Six cells for the combo box, text field and four buttons in add order, with a 50-pixel
        // gap before the sixth cell, which holds the Refresh button.
        String      l_Columns       = 
                       "[][][][][]50[]";
        String      l_Rows          =
                       "[]";
        MigLayout   l_MigLayout =
                        new MigLayout ("", l_Columns, l_Rows);
                        l_FilterPanel.setLayout (l_MigLayout);
                        l_FilterPanel.setOpaque (false);
        
        // The two choices come from the parent's properties SHIP_CONFIG_CATEGORY1 and
        // SHIP_CONFIG_CATEGORY2.
        categoryBox = new ComboBox(
                new String[]{
                       m_parent.getPropValue("SHIP_CONFIG_CATEGORY1"),
                       m_parent.getPropValue("SHIP_CONFIG_CATEGORY2") 
                });
        // Only the SELECTED half of a selection change triggers a reload, so switching category
        // loads once instead of also on the DESELECTED event; the reload does not ask about
        // pending edits.
        categoryBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    getConfigData();
                }
            }
        });
        
        l_FilterPanel.add(categoryBox);
        categoryBox.setSelectedIndex(0); 
        
        // Final so the Add Item listener can read and clear it; its text becomes the key of the
        // new entry.
        final TextField l_details = new TextField (); 
        
        Button l_BTNAddNote = new Button ("Add Item", -1);
        // Adds one entry: checks for a duplicate, writes it to the service, appends a row and
        // reloads.
        l_BTNAddNote.setActionListener(new CSimpleUIAction<CAddLotNotePanel, Void>()
        {
            @Override
            public void actionPerformed(ActionEvent p_e)
            {
                // Blank or whitespace-only input does nothing; the duplicate check and the stored
                // key use the untrimmed text, so " a" and "a" count as different keys.
                if (l_details.getText().trim().length() > 0)
                {
                    // Check for duplications
                    DefaultTableModel theModel = (DefaultTableModel)m_TableSorter.getTableModel();
                    // Scans every row of the underlying model, not the sorted view, comparing
                    // column 1 with the typed key and column 0 with the selected category; for
                    // example key "A" already present under the first category is rejected with
                    // the SAME_DATA message only while that category is selected.
                    for (int i=0; i<theModel.getRowCount(); i++)
                    {
                        String cat = theModel.getValueAt(i, 0).toString();
                        String key = theModel.getValueAt(i, 1).toString();
                        if (l_details.getText().equals(key) && 
                            categoryBox.getSelectedItem().equals(cat))
                        {
                            OptionPane.showMessageDialog (
                                    m_parent.getLayeredPane (),
                                                  "fabgui.shipping.ERROR",
                                                  "Error",
                                                  "fabgui.shipping.SAME_DATA",
                                                  OptionPane.OPTION_OK);
                            
                            return;
                        }
                    }
                    
                    // The new entry starts with an empty value, the current user as claim user and
                    // the current time as claim time.
                    ConfigData opnData = new ConfigData();
                    opnData.setCategory(categoryBox.getSelectedItem().toString());
                    opnData.setKeyEntry(l_details.getText());
                    opnData.setValueEntry("");
                    opnData.setClaimUser (m_parent.getUser());
                    opnData.setClaimTime (new Date(System.currentTimeMillis ()));
                    
                    // Row cells for display; the key cell shows "n.a." and the user cell is empty,
                    // and refresh() afterwards replaces these cells with the reloaded data.
                    LabelEntry category = new LabelEntry(opnData.getCategory());
                    LabelEntry keyEntry = new LabelEntry("n.a.");
                    LabelEntry valueEntry = new LabelEntry(opnData.getValueEntry());
                    LabelEntry claimMemo = new LabelEntry(opnData.getClaimMemo());
                    LabelEntry claimUser = new LabelEntry("");
                    LabelEntry claimTime = new LabelEntry(opnData.getClaimTime() + "");
                    
                    try
                    {
                        // The entry is stored through the service before touching the table; if
                        // the write throws, the row is not added, the text stays in the field and
                        // the exception is only printed.
                        IShippingDataManager theService = (IShippingDataManager) m_parent.getUIPlugIn().
                                getServiceManager ().getLocalService ("SHIPP1ERP.Service.DataManager");
                        
                        ArrayList<ConfigData> dataList = new ArrayList<ConfigData>();
                        dataList.add(opnData);
                        
                        // The entry is stored first; the row is added only if the write succeeds.
                        // On failure the text is kept and only a stack trace is printed.
                        theService.writeConfigData (dataList);
                        
                        theModel.addRow (new Object[]{
                                                  category, 
                                                  keyEntry,
                                                  valueEntry,
                                                  claimMemo,
                                                  claimUser,
                                                  claimTime});
                        
                        // Reloads from the service; if other cells hold unsaved edits the user is
                        // asked first and may cancel, keeping the locally added row.
                        refresh();
                        
                        l_details.setText("");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace ();
                    }
                }
            }
        });
        
        m_theRemoveBtn = new Button ("Remove", -1);
        // UIException from removeSelectedRows() is only printed; the method itself catches and
        // prints other exceptions.
        m_theRemoveBtn.setActionListener(new CSimpleUIAction<CAddLotNotePanel, Void>()
        {
            @Override
            public void actionPerformed(ActionEvent p_e)
            {
                try
                {
                    removeSelectedRows();
                }
                catch (UIException e)
                {
                    e.printStackTrace ();
                }
            }
        });
        
        // Save sends modified rows and reloads the table on success.
        Button l_BTNSave = new Button ("Save", -1);
        l_BTNSave.setActionListener(new CSimpleUIAction<CAddLotNotePanel, Void> ()
        {
           @Override
           public void actionPerformed(ActionEvent p_e)
           {
               write();
           }
        });
        
        // Manual reload, asking first when edits are pending.
        Button l_BTNRefresh = new Button ("Refresh", -1);
        l_BTNRefresh.setActionListener(new CSimpleUIAction<CAddLotNotePanel, Void> ()
        {
            @Override
            public void actionPerformed (ActionEvent p_e)
            {
                refresh();
            }
        });

        // The text field is at least 20 high and 200 wide; the category box was added earlier and
        // takes the first cell.
        l_FilterPanel.add (l_details, " h 20::, w 200::");
        l_FilterPanel.add (l_BTNAddNote, "");
        l_FilterPanel.add (m_theRemoveBtn, "");
        l_FilterPanel.add (l_BTNSave, "");
        l_FilterPanel.add (l_BTNRefresh, "");
        
        return (l_FilterPanel);
    }
    protected CTransparentPanel createLotNotePanel ()
    {
        CTransparentPanel l_LotNotePanel 
                = new CTransparentPanel ();
        // The first column fills and grows so the table takes the free width; the second row is
        // fixed at 70 logical pixels minimum and preferred, growing up to max.
        String      l_Columns       = "[fill, grow][][][]20[]";
        String      l_Rows          = "[][70lp:70lp:max]";
        MigLayout   l_MigLayout     = new MigLayout ("", l_Columns, l_Rows);
                    l_LotNotePanel.setLayout (l_MigLayout);
        
        // The sorter starts with an empty model carrying the headers; getConfigData() later
        // replaces that model.
        m_TableSorter = new TableSorter (createTableModel ());
        opnTable =
            new Table (m_TableSorter);
            opnTable.setOversizeable (true);
            opnTable.setShading (true);
            opnTable.getTableHeader ().setReorderingAllowed (false);
            // Multiple ranges of rows may be selected, and removeSelectedRows() handles each
            // selected row.
            opnTable.setSelectionMode (DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_TableSorter.setTableHeader (opnTable.getTableHeader ());
        // Cells of type DateLabelEntry are ordered by their getDate() values.
        m_TableSorter.setColumnComparator (
              DateLabelEntry.class,
              new Comparator<DateLabelEntry>()
              {
                  public int compare (DateLabelEntry arg0, DateLabelEntry arg1)
                  {
                      return (arg0.getDate ().compareTo (arg1.getDate ()));
                  }
              });
        // Spans every layout column so the scroll pane covers the full width.
        l_LotNotePanel.add (new ScrollPane (opnTable, true), "span x, wrap");
        return (l_LotNotePanel);
    }
    
    /**
     * Loads the entries of the selected category into a new model and hands it to the sorter; any
     * exception, including a missing service, is printed and the old model stays.
     */
    public void getConfigData()
    {
        try
        {
            final DefaultTableModel theModel = createTableModel ();
            ArrayList<ConfigData> opnDataList = ((IShippingDataManager) m_parent.getUIPlugIn().
                    getServiceManager ().getLocalService ("SHIPP1ERP.Service.DataManager")).
                        getConfigData (categoryBox.getSelectedItem().toString());
            
            // A null list from the service shows an empty table with headers, set directly on the
            // current thread.
            if (opnDataList == null)
            {
                m_TableSorter.setTableModel (theModel);                
                return;
            }
            
            for (ConfigData opnData : opnDataList)
            {
                LabelEntry entry00   = new LabelEntry (opnData.getCategory());                
                LabelEntry entry01   = new LabelEntry (opnData.getKeyEntry());
                
                // Value and memo cells start empty; setText followed by commit() records the
                // loaded text on the entry, and write() and hasDataChanged() later test entries
                // with isModified(). The memo is trimmed, the value is not.
                LabelEntry entry02   = new LabelEntry ("");
                if (opnData.getValueEntry () != null)
                {
                    entry02.setText (opnData.getValueEntry());
                    entry02.commit ();
                }
                
                LabelEntry entry03   = new LabelEntry ("");
                if (opnData.getClaimMemo () != null)
                {
                    entry03.setText (opnData.getClaimMemo ().trim());
                    entry03.commit ();
                }
                
                LabelEntry entry04   = new LabelEntry (opnData.getClaimUser ());
                // String concatenation turns a null claim time into the text "null" rather than
                // failing.
                LabelEntry entry05   = new LabelEntry (opnData.getClaimTime () + "");
                
                theModel.addRow (new Object[]{
                      entry00, 
                      entry01, 
                      entry02, 
                      entry03, 
                      entry04, 
                      entry05});
            }
            // The filled model replaces the sorter's model later on the event dispatch thread,
            // which drops any unsaved edits in the previous model.
            SwingUtilities.invokeLater (new Runnable ()
            {
                public void run ()
                {
                    m_TableSorter.setTableModel (theModel);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }
    
    /**
     * Reloads the table. If edits are pending, the user is asked first; the answer OPTION_CANCEL cancels.
     */
    protected void refresh()
    {
        log.info ("[" + Thread.currentThread ().getName () + "] refresh()");
        
        // Only changes that ComponentEntry cells report as modified cause the question; an
        // unchanged table reloads without asking.
        if (hasDataChanged ())
        {
            int theReturn = OptionPane.showMessageDialog (
                    m_parent.getLayeredPane (), "fabgui.shipping.WARNING",
                    "Warning","fabgui.shipping.DISCARD_CHANGES", 
                    OptionPane.OPTION_OK_CANCEL);
            
            if (theReturn == OptionPane.OPTION_CANCEL)
            {
                return;
            }
        }
        
        // The progress dialog is disposed in the finally block on every path, including the early
        // return when the plug-in is missing.
        OverlayDialog theWaitDialog = null;
        try
        {
            theWaitDialog = OverlayDialog.createProgressDialog (
                    m_parent.getLayeredPane (), "fabgui.shipping.DATA_FETCHING");
            theWaitDialog.show ("", null);
            
            UIPlugInInterface thePlugIn = m_parent.getUIPlugIn ();
            if (thePlugIn == null)
            {
                return;
            }
               
            getConfigData(); 
        }
        catch (Exception e)
        {
            // The reference is set to null after disposing so the finally block does not dispose
            // the dialog a second time.
            if (theWaitDialog != null)
            {
                theWaitDialog.dispose ();
                theWaitDialog = null;
            }
            
            // The localized error text gets the message of the innermost cause of the exception as
            // its parameter.
            OptionPane.showMessageDialog (m_parent.getLayeredPane (),
                                         "fabgui.shipping.ERROR", 
                                         "Error", 
                                         CLanguageLoader.getParamString (LanguageManager2.getString ("fabgui.shipping.ERROR_REFRESH_DATA"), 
                                         CUtils.getDeepestCause (e).getMessage ()),
                                                 OptionPane.OPTION_OK);
            e.printStackTrace ();
        }
        finally
        {
            if (theWaitDialog != null)
            {
                theWaitDialog.dispose ();
            }
        }
    }

    /**
     * Sends every modified row to the service, then commits the table and reloads; without changes
     * it returns before showing any dialog.
     */
    protected void write ()
    {
        log.info ("[" + Thread.currentThread ().getName () + "] write()");
        
        OverlayDialog theWaitDialog = null;

        try
        {
            // Reading through the sorter means row index i is a view index, matching what
            // hasRowChanges(i) checks.
            TableSorter theModel = (TableSorter) opnTable.getModel ();

            UIPlugInInterface thePlugIn = m_parent.getUIPlugIn ();
            if (thePlugIn == null)
            {
                return;
            }

            ArrayList<ConfigData> dataList = new ArrayList<ConfigData> ();

            for (int i = 0; i < theModel.getRowCount (); i++)
            {
                // A row is sent when any of its cells reports isModified(); edits in columns 4 or
                // 5 also count, but the user and time sent are always the current user and clock,
                // not the edited cells.
                if (hasRowChanges (i))
                {
                    ConfigData opnData = new ConfigData();
                    opnData.setCategory(theModel.getValueAt (i, 0).toString());
                    opnData.setKeyEntry(theModel.getValueAt (i, 1).toString());
                    opnData.setValueEntry(theModel.getValueAt (i, 2).toString());
                    opnData.setClaimMemo(theModel.getValueAt (i, 3).toString());
                    opnData.setClaimUser (m_parent.getUser ());
                    opnData.setClaimTime (new Date(System.currentTimeMillis ()));

                    dataList.add (opnData);
                }
            }

            // An empty list ends the method, so no wait dialog is shown and no reload happens.
            if (dataList.isEmpty ())
            {
                return;
            }
            
            // Write to database here.
            IShippingDataManager theService = (IShippingDataManager) m_parent.getUIPlugIn().
                    getServiceManager ().getLocalService ("SHIPP1ERP.Service.DataManager");
            // The wait dialog is created only now, once there is something to write.
            theWaitDialog = OverlayDialog.createProgressDialog (
                  m_parent.getLayeredPane (), "fabgui.VamosCtrl.Progress.0002");
            theWaitDialog.show ("", null);

            theService.writeConfigData (dataList);
            opnTable.commit ();
        }
        catch (ServiceExecutionException ex)
        {
            if (theWaitDialog != null)
            {
                theWaitDialog.dispose ();
            }
            theWaitDialog = null;
            
            Throwable th = ex.getException ();            
            log.info ("ServiceExecutionException...[" + th + "]");
            // An SQLException whose text contains ORA-00054 gets its own message; other service
            // failures show the service's reason. Both return, so the table is neither committed
            // nor reloaded and the edits stay on screen.
            if (th instanceof SQLException && th.toString ().indexOf (
                  "ORA-00054") != -1)
            {
                OptionPane.showMessageDialog (this,
                      "fabgui.VamosCtrl.Error.0004", "Error",
                      "fabgui.VamosCtrl.Message.0002",
                      OptionPane.OPTION_OK);

                return;
            }

            String tmp = LanguageManager2
                  .getString ("fabgui.VamosCtrl.Message.0003");
            OptionPane.showMessageDialog (this, "fabgui.VamosCtrl.Error.0004",
                  "Error", tmp + " " + ex.getReason (),
                  OptionPane.OPTION_OK);

            return;
        }
        catch (Throwable ex) 
        {
            // Covers any other failure, including errors; the dialog is disposed and the reference
            // cleared so the finally block skips it.
            if (theWaitDialog != null)
            {
                theWaitDialog.dispose ();
            }
            theWaitDialog = null;

            String tmp = LanguageManager2
                  .getString ("fabgui.VamosCtrl.Message.0003");
            log.info ("Exception...");
            OptionPane.showMessageDialog (this, "fabgui.VamosCtrl.Error.0004",
                  "Error", tmp + " " + ex, OptionPane.OPTION_OK);

            ex.printStackTrace ();

            return;
        }
        finally
        {
            if (theWaitDialog != null)
            {
                theWaitDialog.dispose ();
            }
        }
        
        // Reached only after a successful write: the table is committed again on the event
        // dispatch thread and then reloaded.
        try
        {
            SwingUtilities.invokeLater (new Runnable ()
            {
                public void run ()
                {
                    opnTable.commit ();
                }
            });
        }
        catch (Exception ex)
        {
        }
        // refresh() asks about discarding edits only if hasDataChanged() still finds modified
        // cells at this point.
        refresh();
    }
    
    /**
     * Deletes the selected rows from the table and through the service after a confirmation; the
     * answer OPTION_CANCEL cancels.
     */
    protected void removeSelectedRows () throws UIException
    {
        log.info ("[" + Thread.currentThread ().getName () + "] removeDisplay()");
        
        // Selected indices are view indices; nothing selected means nothing to do and no question
        // is asked.
        final int[] theIndex = opnTable.getSelectedRows ();
        if (theIndex == null || theIndex.length == 0)
        {
            return;
        }
        
        try
        {
            int theReturn = OptionPane.showMessageDialog (
                m_parent.getLayeredPane (),
                "fabgui.shipping.WARNING",
                "Warning",
                "fabgui.shipping.DELETE_ROWS",
                OptionPane.OPTION_OK_CANCEL);
  
            if (theReturn == OptionPane.OPTION_CANCEL)
            {
                return;
            }
            
            // The button is disabled while the deletion is queued; the finally block below
            // re-enables it once the task has been posted, which can be before the task runs.
            m_theRemoveBtn.setEnabled (false);
            // The actual deletion runs later on the event dispatch thread using the captured
            // selection.
            SwingUtilities.invokeLater (new Runnable ()
            {
                public void run ()
                {
                    OverlayDialog theWaitDialog = null;
                    
                    ArrayList<ConfigData> dataList = new ArrayList<ConfigData> ();
                    // Walks the selection from last to first; each view index is mapped to a model
                    // row before its values are read and the row is removed.
                    for (int i = theIndex.length - 1; i >= 0; i--)
                    {
                        int           l_ViewRowIndex  = m_TableSorter.getModelRowIndex (theIndex[i]);
                        TableSorter   tableSorter     = (TableSorter)opnTable.getModel ();
                        DefaultTableModel  tableModel  = (DefaultTableModel)tableSorter.getTableModel ();
                        
                        ConfigData data = new ConfigData();
                        // The deleted entry is identified by category, key, value and memo taken
                        // from the cells' text, with the current user and time added.
                        data.setCategory(tableModel.getValueAt (l_ViewRowIndex, 0).toString());
                        data.setKeyEntry(tableModel.getValueAt (l_ViewRowIndex, 1).toString());
                        data.setValueEntry(tableModel.getValueAt (l_ViewRowIndex, 2).toString());
                        data.setClaimMemo(tableModel.getValueAt (l_ViewRowIndex, 3).toString());
                        data.setClaimUser (m_parent.getUser ());
                        data.setClaimTime (new Date(System.currentTimeMillis ()));
                        
                        dataList.add(data);
                        
                        // The row leaves the model before the service call, so the table no longer
                        // shows it even if the delete below fails or the plug-in is missing.
                        tableModel.removeRow (l_ViewRowIndex);
                    }
                    
                    try
                    {
                        UIPlugInInterface thePlugIn = m_parent.getUIPlugIn ();
                        if (thePlugIn == null)
                        {
                            return;
                        }
                        IShippingDataManager theService = 
                                (IShippingDataManager) m_parent.getUIPlugIn().
                                    getServiceManager ().getLocalService ("SHIPP1ERP.Service.DataManager");
                        theWaitDialog = OverlayDialog.createProgressDialog (
                           m_parent.getLayeredPane (), "fabgui.VamosCtrl.Progress.0002");
                        theWaitDialog.show ("", null);
                        
                        // All selected entries are deleted through the service in one call; a
                        // failure is only printed and the table is not reloaded.
                        theService.deleteConfigData (dataList);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace ();
                    }
                    finally
                    {
                        if (theWaitDialog != null)
                        {
                            theWaitDialog.dispose ();
                        }
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
        finally
        {
            m_theRemoveBtn.setEnabled (true);
        }
    }
    
    /**
     * Checks one row of the sorted view, returning true at the first cell that is a ComponentEntry
     * reporting isModified(); cells of other types never count.
     */
    private boolean hasRowChanges (int p_RowIndex)
    {
        TableSorter theModel = (TableSorter) opnTable.getModel ();
        for (int i = 0; i < theModel.getColumnCount (); i++)
        {
            Object o = theModel.getValueAt (p_RowIndex, i);
            if (o != null && (o instanceof ComponentEntry) && ((ComponentEntry) o).isModified ())
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Checks every cell of the underlying model, so a hidden or sorted row counts the same; an
     * empty table reports no change.
     */
    protected boolean hasDataChanged ()
    {
        // Detect if edits have been performed on the interface.
        TableModel theModel = m_TableSorter.getTableModel ();
        for (int theIndex = 0; theIndex < theModel.getRowCount (); theIndex++)
        {
            for (int colIndx = 0; colIndx < theModel.getColumnCount (); colIndx++)
            {
                Object o = theModel.getValueAt (theIndex, colIndx);
                if (o instanceof ComponentEntry)
                {
                    if (((ComponentEntry) o).isModified ())
                    {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    /**
     * Builds an empty model with six localized headers: category, key, value, memo, claim user and
     * claim time, in that order, which the rest of the class reads by index.
     */
    protected DefaultTableModel createTableModel ()
    {
        String[]  theHistHeader =
            {
               LanguageManager2.getString ("Category"),
               LanguageManager2.getString ("Key Entry"),
               LanguageManager2.getString ("Value Entry"),
               LanguageManager2.getString ("Claim Memo"),
               LanguageManager2.getString ("Claim User"),
               LanguageManager2.getString ("Claim Time")
            };
        final DefaultTableModel theFoupModel =
                        new DefaultTableModel (theHistHeader, 0)
        {
            // With two or more rows the column class is that of the row-0 cell, so the sorter's
            // DateLabelEntry comparator applies when that cell is a DateLabelEntry; with zero or
            // one row the default class of DefaultTableModel is returned.
            public Class getColumnClass (int theColumn)
            {
                if (getRowCount () > 1)
                {
                    return (getValueAt (0, theColumn).getClass ());
                }
                return (super.getColumnClass (theColumn));
            }
            // Category and key identify an entry and are locked; value, memo, user and time can be
            // edited.
            public boolean isCellEditable (int row, int column)
            {
                if (column == 0 || column == 1)
                {
                    return (false);
                }
                else
                {
                    return (true);
                }
            }
        };
        return (theFoupModel);
    }
}
