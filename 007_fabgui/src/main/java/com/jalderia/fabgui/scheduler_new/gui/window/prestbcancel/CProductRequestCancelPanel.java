/*
 * Lists product request lots from the lot start service in a sortable table and lets the user
 * cancel selected lots one at a time. refreshList fetches the lots, fills the table model and
 * keeps the same array in m_theLotList. The cancel action maps selected view rows through the
 * sorter back to that array and asks for confirmation with a memo and a preview. It then calls
 * performLotReleaseCancel per lot while updating a progress dialog, waits for synchronizing on the
 * last lot tried, runs the report and refreshes the list. m_theRunFlag is shared between the
 * cancel loop and the progress dialog's button, and m_theOpenDialog lets done() dispose that
 * dialog later.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.prestbcancel;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CProductRequestLot;
import com.jalderia.fabgui.scheduler_new.gui.window.productrequest.ILotStartWindow;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerLotStartInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.DialogCallback;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ButtonPanel;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Lives inside an ILotStartWindow, which supplies the layered pane, the waiting bar, the plug-in,
 * the user and the password; the back button returns to that window through showMainPanel.
 */
public class CProductRequestCancelPanel extends Panel implements ISchedulerConstants
{
  //
  // Implement GUI for cancel on IDV lots
  //
  private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

  /**
   * Every dialog parent, service lookup and credential is taken from this window, so it must be
   * non-null before any button is used.
   */
  private ILotStartWindow m_ControlWindow = null;
  // Definition of IDV lot list
  private DefaultTableModel m_theTableModel = null;
  /**
   * The table is built on this sorter, not on the model, so header clicks reorder the view; view
   * row indexes must be mapped back with getModelRowIndex before indexing the model or
   * m_theLotList.
   */
  private TableSorter m_theTableSorter = null;
  private Table m_theTable = null;
  /**
   * Replaced only after a refresh succeeds, so element i is the lot shown in model row i; a failed
   * refresh empties the model but leaves the previous array in place.
   */
  private CProductRequestLot[] m_theLotList = null;
  /**
   * True while the cancel loop runs; the progress dialog's button clears it, and the loop checks
   * it before each lot, so a stop takes effect after the current service call returns.
   */
  private boolean m_theRunFlag = false;
  /**
   * Holds the most recent progress dialog so the error path can re-enable it and done() can
   * dispose it.
   */
  private InternalDialog m_theOpenDialog = null;

  private CPerformProductRequestCancelAction m_ProductReqCancelAction;

  /**
   * Only builds the components; the table stays empty until refreshList is called.
   */
  public CProductRequestCancelPanel(ILotStartWindow p_ControlWindow)
  {
    m_ControlWindow = p_ControlWindow;
    guiInit();
  }

  private void guiInit()
  {
    // A single growing column and row make the scroll pane fill the panel, while the button bar is
    // docked below it.
    setLayout(new MigLayout("fill", "[fill, grow]", "[fill,grow]"));
    setBorder(new TitledBorder("fabgui.SCHED.Titel.0022"));

    // Create the table
    m_theTableModel = new DefaultTableModel();
    m_theTableSorter = new TableSorter(m_theTableModel);

    // Ten column keys; their order must match the order in which refreshList fills columns 0 to 9
    // through its incrementing column counter.
    m_theTableModel.setColumnIdentifiers(new String[] {
      "fabgui.SCHED.ColumnName.0008", "fabgui.SCHED.ColumnName.0006",
      "fabgui.SCHED.ColumnName.0011", "fabgui.SCHED.ColumnName.0002",
      "fabgui.SCHED.ColumnName.0014", "fabgui.SCHED.ColumnName.0004",
      "fabgui.SCHED.ColumnName.0013", "fabgui.SCHED.ColumnName.0047",
      "fabgui.SCHED.ColumnName.0039", "fabgui.SCHED.ColumnName.0040" });

    m_theTable = new Table( m_theTableSorter );
    m_theTable.setShading( true );
    m_theTable.setFont( StyleManager.getFont( "GUI.Style.Font.Text.Code", null ) );
    m_theTable.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
    m_theTable.setEditable( false );
    m_theTable.setOversizeable( true );

    //Take the sorted header information
    m_theTableSorter.setTableHeader( m_theTable.getTableHeader() );

    // Create the panel and add the table
    add(new ScrollPane(m_theTable, true));

    add(createButtonBar(), "dock south");
  }

  /**
   *  Creates and returns the button bar
   */
  protected Panel createButtonBar()
  {
    // The left button group is centred with "pos 0.5al 0.5al" and the back button is pushed to the
    // right edge.
    Panel l_Panel = new Panel();
    l_Panel.setStyle( new StyleID( "GUI", "ButtonPanel" ) );
    l_Panel.setLayout( new MigLayout( "fill" ) );

    // Left button row:
    LinkedList<Button> l_List = new LinkedList<Button>();
    // Each call to createButtonBar creates a fresh cancel action instance for this button.
    l_List.add( new Button( "fabgui.SCHED.Titel.0022", -1, new CPerformProductRequestCancelAction() ) );
    l_List.add( new Button( "fabgui.SCHED.Titel.0012", -1, new UIAction()
      {
        @Override
        protected void onAction( ActionEvent p_theData ) throws UIException
        {
          refreshList();
        }
      } ) );

    // Single right button:
    Button l_BackToIDVList = new Button( "fabgui.SCHED.Button.0011", -1, new UIAction()
      {
        @Override
        protected void onAction( ActionEvent p_theData ) throws UIException
        {
          m_ControlWindow.showMainPanel();
        }
      } );

    l_Panel.add( new ButtonPanel( l_List.toArray( new Button[ 0 ] ) ), "pos 0.5al 0.5al" );
    l_Panel.add( l_BackToIDVList, "right" );

    return l_Panel;
  }

  /**
   * Refreshes the lotlist
   */
  public void refreshList()
  {
    // The pane is checked once, so the waiting bar is shown and hidden under the same condition;
    // hide runs after the try block and is reached on both success and failure.
    LayeredPane thelayeredPane = m_ControlWindow.getLayeredPane();
    if ( thelayeredPane != null )
    {
      m_ControlWindow.getWaitingBarDialog().display( "fabgui.SCHED.Progress.0010" );
    }
    // Any Throwable from the service lookup, the fetch or the row filling ends up in the catch
    // below, which empties the table and shows an error dialog.
    try
    {
      if ( m_theTable != null )
      {
        // The selection is cleared before the row count changes, so selected indexes cannot point
        // at rows that now hold different lots.
        m_theTable.clearSelection();
      }

      // Get service references
      UIPlugInInterface theUIPlugIn = m_ControlWindow.getUIPlugIn();

      // The service is looked up by name on every refresh; a missing or mismatched service throws
      // into the catch.
      ISchedulerLotStartInterface theLotStartService = (ISchedulerLotStartInterface)
        theUIPlugIn.getServiceManager().getLocalService( "SCHEDNew.Service.LotStart" );

      String theUser = m_ControlWindow.getUser();
      String thePassword = m_ControlWindow.getUserPassword();

      String theActivity = "SCHED.Acivity.LotCancel";
      m_ControlWindow.getUIPlugIn().setActive( true, theActivity );

      //create search criteria
      CSearchCriteria l_SearchCriteria = new CSearchCriteria();

      CProductRequestLot[] theLotList = theLotStartService.getProductRequestLotList( l_SearchCriteria, theUser, thePassword );

      m_ControlWindow.getUIPlugIn().setActive( false, theActivity );

      // setRowCount grows or shrinks the model to fit, for example 5 rows down to 3 after a
      // refresh returning three lots; an empty array leaves an empty table.
      m_theTableModel.setRowCount( theLotList.length );

      for ( int i= 0; i < theLotList.length; i++ )
      {
        CProductRequestLot theLotInfo = theLotList[ i ];
        int theCol = 0;
        m_theTableModel.setValueAt( theLotInfo.getLotID(), i, theCol++ );  // LOT
        m_theTableModel.setValueAt( theLotInfo.getLotComment(), i, theCol++ );  // IDV_COMMENT
        m_theTableModel.setValueAt( theLotInfo.getRouteID(), i, theCol++ );  // IDV_PLAN_RTSPEC
        m_theTableModel.setValueAt( theLotInfo.getProductID(), i, theCol++ );  // IDV_PLAN_PRSPEC
        // The product count is stored as text, so 25 becomes the cell value "25".
        m_theTableModel.setValueAt( Long.toString( theLotInfo.getProductCount() ), i, theCol++ );  // IDV_PAR_PRODC
        m_theTableModel.setValueAt( theLotInfo.getSubLotType(), i, theCol++ );  // IDV_PAR_SUBLOTTYPE
        m_theTableModel.setValueAt( theLotInfo.getPriorityClass(), i, theCol++ );  // IDV_DATA_PRIORITYCLASS
        m_theTableModel.setValueAt( theLotInfo.getDueTimeStamp(), i, theCol++ );  // IDV_SCMA_DUETIME
        m_theTableModel.setValueAt( theLotInfo.getReleaseTimeStamp(), i, theCol++ );  // IDV_SCMA_RELEASERET
        m_theTableModel.setValueAt( theLotInfo.getManufacturingOrderNumber(), i, theCol++ );  // IDV_DATA_MFG_ORDER
      }
      // Stored only after every row is filled, which keeps the array and the model rows aligned
      // index for index.
      m_theLotList = theLotList;

    }
    catch ( Throwable th )
    {
      m_theTableModel.setRowCount( 0 );
      log.error( "Error refreshing the list: " + th );
      OptionPane.showMessageDialog( m_ControlWindow.getLayeredPane(), "fabgui.SCHED.Titel.0022", "Error", "fabgui.SCHED.Error.0033", OptionPane.OPTION_OK );
    }

    if ( thelayeredPane != null )
    {
      m_ControlWindow.getWaitingBarDialog().hide();
    }
  }

  /**
   * Returns the same title key that is used for the border and the cancel button.
   */
  public String getTitle()
  {
    return "fabgui.SCHED.Titel.0022";
  }

  /**
   * Has no dialogs to close and does nothing.
   */
  public void closeConfirmDialogs()
  {
  }

  /**
   * Handles the cancel button; as an inner class it reads the table, the sorter, m_theLotList and
   * the control window of the enclosing panel.
   */
  protected class CPerformProductRequestCancelAction extends UIAction
  {
    /**
     * Only stored and returned by the accessors below; onAction does not read it.
     */
    boolean m_isHighlighted = false;

    public void setHighlighted( boolean p_HighlightButton )
    {
      m_isHighlighted = p_HighlightButton;
    }

    public boolean isHighlighted()
    {
      return m_isHighlighted;
    }

    @Override
    protected void onAction( ActionEvent p_theData ) throws UIException
    {
      // Check for a selection
      int theCount = m_theTable.getSelectedRowCount();
      // With nothing selected, an info message is shown and no service call is made.
      if ( theCount == 0 )
      {
        OptionPane.showMessageDialog( m_ControlWindow.getLayeredPane(), "fabgui.SCHED.Titel.0022", "Info", "fabgui.SCHED.Error.0034", OptionPane.OPTION_OK );
        return;
      }

      Panel theMemoPanel = new Panel();

      theMemoPanel.add( new Label( "fabgui.SCHED.ColumnName.0017" ), BorderLayout.NORTH );

      // The memo starts empty, so selecting 0 to 0 just puts the caret at the start.
      String theMemoText = "";

      CodeTextArea theMemoArea = new CodeTextArea( theMemoText, false );
      theMemoArea.setEditable( true );
      theMemoArea.setSelectionStart( 0 );
      theMemoArea.setSelectionEnd( theMemoText.length() );
      // A preferred size of 600 by 75 keeps the memo area small above the preview table.
      theMemoPanel.setPreferredSize( new Dimension( 600, 75 ) );

      theMemoPanel.add( new ScrollPane( theMemoArea, true ), BorderLayout.CENTER );
      // Get the selected rows:
      int[] theRows = m_theTable.getSelectedRows();
      CProductRequestLot[] theCancelList = new CProductRequestLot[ theRows.length ];
      for ( int i= 0; i < theRows.length; i++ )
      {
        int theViewIndex = theRows[ i ];
        // Example: with the table sorted by lot, view row 0 may be model row 4, which selects
        // m_theLotList[4]; this relies on refreshList having filled both from the same array.
        int theModelIndex = m_theTableSorter.getModelRowIndex( theViewIndex );
        theCancelList[ i ] = m_theLotList[ theModelIndex ];
        log.info( "Lot=[" + theCancelList[ i ].getLotID() + "]" );
      }
      log.info( "Perform canelling for [" + theCancelList.length + "] lots." );

      //First show a confirmation dialog..
      // Create a scrollpane as a table..
      DefaultTableModel thePreviewModel = new DefaultTableModel();
      // Four preview columns, filled below in this order: lot, lot type, product and route.
      thePreviewModel.setColumnIdentifiers( new String[] {
        "fabgui.SCHED.ColumnName.0008", "fabgui.SCHED.ComboBox.0001",
        "fabgui.SCHED.ColumnName.0002", "fabgui.SCHED.ColumnName.0011" } );

      thePreviewModel.setRowCount( theCancelList.length );
      for ( int i = 0; i < theCancelList.length; i++ )
      {
        CProductRequestLot theLotInfo = theCancelList[ i ];
        theLotInfo.getResult();

        // Fill the row
        int theCol = 0;
        thePreviewModel.setValueAt( theLotInfo.getLotID(), i, theCol++ );  // LOT
        thePreviewModel.setValueAt( theLotInfo.getLotType(), i, theCol++ );  // LOT TYPE
        thePreviewModel.setValueAt( theLotInfo.getProductID(), i, theCol++ );  // PRODUCT
        thePreviewModel.setValueAt( theLotInfo.getRouteID(), i, theCol++ );  // ROUTE
      }

      TableSorter thePreviewSorter = new TableSorter( thePreviewModel );
      Table thePreviewTable = new Table( thePreviewSorter );

      thePreviewSorter.setTableHeader( thePreviewTable.getTableHeader() );

      thePreviewTable.setPreferredScrollableViewportSize( new Dimension( 200, 150 ) );
      thePreviewTable.setShading( true );
      thePreviewTable.setFont( StyleManager.getFont( "GUI.Style.Font.Text.Code", null ) );
      thePreviewTable.setEditable( false );
      // The preview is read-only and cannot be selected, because it only shows what will be
      // cancelled.
      thePreviewTable.setRowSelectionAllowed( false );


      Panel theDlgPanel = new Panel();
      theDlgPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
      theDlgPanel.setLayout( new BorderLayout( 10, 10 ) );
      theDlgPanel.add( theMemoPanel, BorderLayout.NORTH );
      theDlgPanel.add( new ScrollPane( thePreviewTable, true ), BorderLayout.CENTER );

      // The dialog blocks until the user answers. Only a result of OPTION_OK starts the cancel; any other
      // answer just clears the selection.
      int theResult = OptionPane.showDialog( m_ControlWindow.getLayeredPane(), "fabgui.SCHED.Titel.0022", theDlgPanel, 4105 );

      if ( theResult == OptionPane.OPTION_OK )
      {
        // Declared final and used both to mark the activity active here and to clear it in the
        // finally block.
        final String theActivity = "SCHED.Activity.DoCancelLots";
        try
        {
          ////////////////////////////////////////////////////////////////////////
          // Perform the change
          ////////////////////////////////////////////////////////////////////////
          m_ControlWindow.getUIPlugIn().setActive( true, theActivity );
          // The pane stays locked for the whole run; the finally block unlocks it on success and
          // on failure.
          m_ControlWindow.getLayeredPane().lock();

          // Show a progress dialog..
          m_theRunFlag = true;
          Label theOKLabel = new Label();
          theOKLabel.setIcon( new ImageIcon( getClass().getResource( "/com/jalderia/fabgui/scheduler_new/gui/images/OK.gif" ) ) );
          // One label entry per state, OK, error and not done, shared by every row that is in that
          // state.
          final LabelEntry theOKLabelEntry = new LabelEntry( theOKLabel, "" );

          Label theErrorLabel = new Label();
          theErrorLabel.setIcon( new ImageIcon( getClass().getResource( "/com/jalderia/fabgui/scheduler_new/gui/images/error.gif" ) ) );
          final LabelEntry theErrorLabelEntry = new LabelEntry( theErrorLabel, "" );

          Label theNotDoneLabel = new Label();
          theNotDoneLabel.setIcon( new ImageIcon( getClass().getResource( "/com/jalderia/fabgui/scheduler_new/gui/images/Warning.gif" ) ) );
          final LabelEntry theNotDoneLabelEntry = new LabelEntry( theNotDoneLabel, "" );

          final DefaultTableModel theProgressModel = new DefaultTableModel();

          theProgressModel.setColumnIdentifiers( new String[] {
            "fabgui.SCHED.ColumnName.0008", "fabgui.SCHED.Label.0001", "fabgui.SCHED.Label.0002" } );
          theProgressModel.setColumnCount( 3 );
          theProgressModel.setRowCount( theCancelList.length );
          for ( int i= 0; i < theCancelList.length; i++ )
          {
            CProductRequestLot theLotInfo = theCancelList[ i ];
            CResult theLotResult = theLotInfo.getResult();

            //Create the table
            int theCol = 0;
            theProgressModel.setValueAt( theLotInfo.getLotID(), i, theCol++ );  // LOT
            theLotResult.getResult();
            // Every row starts with the not-done warning icon and an empty text; the loop replaces
            // both when it reaches that row.
            theProgressModel.setValueAt( theNotDoneLabelEntry, i, theCol++ );  // Result label
            theProgressModel.setValueAt( "", i, theCol++ );  // Result text
          }

          // Then the progressbar:
          Panel theProgressPanel = new Panel();
          theProgressPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
          theProgressPanel.setLayout( new BorderLayout( 10, 10 ) );

          Panel theProgressBarPanel = new Panel();
          // Ranges from 0 to the number of lots and is set to i + 1 after each lot, so with 4 lots
          // it moves 1, 2, 3, 4 and is full once the loop ends.
          final ProgressBar theProgressBar = new ProgressBar( 0, theCancelList.length );
          final Label theProgressLabel = new Label( "fabgui.SCHED.Progress.0001)" + 0 + " / " + theCancelList.length );
          theProgressBarPanel.add( theProgressLabel, BorderLayout.NORTH );
          theProgressBarPanel.add( theProgressBar, BorderLayout.CENTER );
          theProgressPanel.add( theProgressBarPanel, BorderLayout.NORTH );

          Table theProgressTable = new Table( theProgressModel );
          theProgressTable.setPreferredScrollableViewportSize( new Dimension( 600, 300 ) );
          theProgressTable.setShading( true );
          theProgressTable.setFont( StyleManager.getFont( "GUI.Style.Font.Text.Code", null ) );
          theProgressTable.setEditable( false );
          theProgressTable.setRowSelectionAllowed( false );
          theProgressPanel.add( new ScrollPane( theProgressTable, true ), BorderLayout.CENTER );

          final InternalDialog theProgressDialog = InternalDialog.createDialog(
            m_ControlWindow.getLayeredPane(), "fabgui.SCHED.Titel.0022", theProgressPanel,
            new String[] {"fabgui.GUI.Button.0004"} );

          theProgressDialog.show( "fabgui.GUI.Button.0004", new DialogCallback()
            {
              // While the run flag is set, a press disables the dialog, clears the flag and
              // returns false to keep the dialog open; once the run has ended it returns true and
              // the dialog may close.
              public boolean onButton( String theID )
              {
                if ( m_theRunFlag )
                {
                  theProgressDialog.setEnabled( false );
                  m_theRunFlag = false;
                  return false;
                }
                return true;
              }
            } );
          
          theProgressDialog.setName("IF:ProductCancelProgressBar"); 

          // Stored so the outer catch can re-enable it and done() can dispose it.
          m_theOpenDialog = theProgressDialog;

          UIPlugInInterface theUIPlugIn = m_ControlWindow.getUIPlugIn();
          ISchedulerLotStartInterface theLotStartService = (ISchedulerLotStartInterface)
            theUIPlugIn.getServiceManager().getLocalService( "SCHEDNew.Service.LotStart" );

          String theUser = m_ControlWindow.getUser();
          String thePassword = m_ControlWindow.getUserPassword();
          String theMemo = theMemoArea.getText();
          // After the loop this holds the last lot for which a cancel was attempted; it stays null
          // if the run was stopped before the first lot, and then the sync wait and the report are
          // skipped.
          CProductRequestLot l_CurrentLot = null;

          // First pass: Execute the cancel jobs
          for ( int i= 0; i < theCancelList.length; i++ )
          {
            if ( m_theRunFlag )
            {
              // False is passed for each lot; the only wait is the single
              // waitForLotCancelSynchronizing call after the loop.
              boolean l_WaitSync = false;
              try
              {
                l_CurrentLot = theCancelList[ i ]; // only necessary for last lot

                // Each lot is sent alone in a one-element array, so every lot gets its own result
                // and its own progress step.
                CProductRequestLot[] theSingleLot = new CProductRequestLot[ 1 ];
                theSingleLot[ 0 ] = l_CurrentLot;

                CProductRequestLot[] theResultList = theLotStartService.performLotReleaseCancel( theSingleLot,
                  l_WaitSync, theMemo, theUser, thePassword );

                // Short pause between the cancel calls
                Thread.sleep( 200 );

                // Only the first result is read, matching the single lot that was sent.
                CResult theLotResult = theResultList[ 0 ].getResult();

                CResult.ProcessingState theErrCode = theLotResult.getResult();
                // Only PROCESSING_SUCCESS gets the OK icon; any other state gets the error icon,
                // and the text key in column 2 is the same either way.
                LabelEntry theResultEntry = ( theErrCode == CResult.ProcessingState.PROCESSING_SUCCESS ) ? theOKLabelEntry : theErrorLabelEntry;
                theProgressModel.setValueAt( theResultEntry, i, 1 );
                theProgressModel.setValueAt( "fabgui.SCHED.Button.0012", i, 2 );
              }
              catch ( Throwable ex )
              {
                // A failure on one lot marks only that row and the loop moves on; the full stack
                // trace is kept in the tooltip.
                theProgressModel.setValueAt( theErrorLabelEntry, i, 1 );
                LabelEntry l_Entry = new LabelEntry( new Label(), "fabgui.SCHED.Label.0018" );
                l_Entry.setToolTipText( "Details: " + CUtils.getStringOfStackTrace( ex ) );
                theProgressModel.setValueAt( l_Entry, i, 2 );
                // The pause is kept on the failure path too, so every attempted lot takes at least
                // 200 ms.
                Thread.sleep( 200 );
              }
            }
            else
            {
              // Lots reached after a stop request are marked with the error icon and their own
              // label without being sent.
              theProgressModel.setValueAt( theErrorLabelEntry, i, 1 );
              theProgressModel.setValueAt( "fabgui.SCHED.Label.0019", i, 2 );
            }
            // Progress advances for every lot, including the ones skipped after a stop request.
            theProgressBar.setValue( i + 1 );
            theProgressLabel.setText( LanguageManager2.getString( "fabgui.SCHED.Progress.0001" ) + ( i + 1 ) + " / " + theCancelList.length );
          }

          // Wait for synchronizing an run rtd report. Just execute on last cancel job.
          if ( l_CurrentLot != null )
          {
            theProgressLabel.setText( "fabgui.SCHED.Message.0005" );
            // Runs once, for the last attempted lot only, and is followed by a single report run.
            theLotStartService.waitForLotCancelSynchronizing( l_CurrentLot, theUser, thePassword );
            theProgressLabel.setText( "fabgui.SCHED.Message.0006" );
            theLotStartService.runRTDReport();
          }

          // Allow closing of the dialog and finish
          theProgressDialog.setButtons( new String[] {"fabgui.SCHED.Button.0007"} );
          theProgressDialog.setEnabled( true );
          m_theRunFlag = false;

          log.info( "Finished canelling for [" + theCancelList.length + "] lots." );
        }
        catch ( Throwable ex )
        {
          // Reached for failures outside the per-lot handling, such as the service lookup, the
          // sync wait, the report run or an interrupted sleep.
          log.error( "Error cancelling lots: " + ex );
          m_theRunFlag = false;
          if ( m_theOpenDialog != null )
          {
            m_theOpenDialog.setEnabled( true );
          }
          OptionPane.showMessageDialog( m_ControlWindow.getLayeredPane(), "fabgui.SCHED.Titel.0022", "Error", "fabgui.SCHED.Label.0018", OptionPane.OPTION_OK );
        }
        finally
        {
          // On every path the activity is cleared, the pane unlocked and the list reloaded, so the
          // table shows the lots as they are after the run.
          m_ControlWindow.getUIPlugIn().setActive( false, theActivity );
          m_ControlWindow.getLayeredPane().unlock();
          refreshList();
        }
      }
      else
      {
        // The user declined the confirmation, so nothing is sent and the selection is cleared.
        m_theTable.clearSelection();
      }
    }
  }

  /**
   * Disposes the most recent progress dialog, if one was ever opened.
   */
  public void done()
  {
    if ( m_theOpenDialog != null )
    {
      m_theOpenDialog.dispose();
    }
  }
}
