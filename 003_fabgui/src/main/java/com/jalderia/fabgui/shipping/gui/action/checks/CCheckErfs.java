/*
 * Runs the ERF check for one shipping lot. The run method loads the lot's ERF data through the
 * shipping data manager service and stores it on the lot. On success it marks the lot's ERF check
 * cell as completed and notifies the table model. A failed result goes through updateResult, which
 * writes the message to the progress dialog, the lot's error list, the ERF fetch result and the
 * check cell. Unless the lot is skipped as invalid, the lot's check count then rises by one, and
 * once the lot is finished the progress bar advances and a lot update event fires.
 */
package com.jalderia.fabgui.shipping.gui.action.checks;

import com.jalderia.fabgui.shipping.data.CCheck;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.ERFShipmentData;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * Model is bound to table models whose rows are CShippingLotGUI, so fireCheckUpdate can be handed
 * the checked lot directly.
 */
public class CCheckErfs<Model extends ATableModel<CShippingLotGUI>> 
extends ACheckAction<Model, CShippingLotGUI>	
{
	/**
	 * Logger for this class
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
	/**
	 * Thread identifier
	 */
	final static String m_ThreadIdentifier = "CCheckErfs";
	
	/**
     * Text base [Perform ERF check for lot ]
     */
	final String m_TextBase = "Perform ERF check for lot ";  
	
	/**
	 * Constructor.
	 * 
	 * @param p_Model Tablemodel
	 * @param p_LotList Lot list to check
	 * @param p_ProgressDlg Progress dialog
	 */
	public CCheckErfs(
		Model 				p_Model, 
		UIServiceInterface			p_ServiceManager, 
		CShippingLotGUI		p_LotList, 
		CProgressBarDialog 	p_ProgressDlg, 
		String 				p_User, 
		String				p_Passwd)
	{
		super(p_Model, m_ThreadIdentifier, p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param p_LotList Lot list to check
	 * @param p_ProgressDlg Progress dialog
	 */
	public CCheckErfs(
		CShippingLotGUI		p_LotList, 
		UIServiceInterface			p_ServiceManager, 
		CProgressBarDialog 	p_ProgressDlg, 
		String 				p_User, 
		String				p_Passwd)
	{
		super(null, "", p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
	}

	/**
	 * Perform ERF check.<br>
	 */
	@Override
	public void run()
	{
		CResult<ERFShipmentData> l_Result;
		ERFShipmentData          l_Data;
		
		String          l_LotID;
		CCheck          l_CurrentChecks;
		IShippingDataManager l_Mgr;
		
		l_LotID = getLotToCheck().getLotID();
		// A lot that is not a valid SiView lot is skipped outright: the method returns before the
		// check count, progress bar and check timestamp are touched.
		if (getLotToCheck().isValidSiViewLot()==false) {
			return;
		}
		// The check holder is read once before the backend call and may be null, in which case
		// only the lot's ERF data is updated on success.
		l_CurrentChecks = getLotToCheck().getCheck();
		
		try
		{
			// get the data manager from the service manager
			l_Mgr = (IShippingDataManager)getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
			
			// load erf data from backend
			l_Result = l_Mgr.getERFs(l_LotID, getUserName(), getPassword());
			// A null result and any state other than PROCESSING_SUCCESS both take the failure
			// branch.
			if ( l_Result != null && l_Result.getResult()==CResult.ProcessingState.PROCESSING_SUCCESS )
			{
				l_Data = l_Result.getResultData();
				getLotToCheck().setErfData(l_Data);

				if ( l_CurrentChecks!=null )
				{
					l_CurrentChecks.getERF().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
					l_CurrentChecks.getERF().setResultDescription(getTextBasePerLot(l_LotID) + " completed!");
					getTableModel().fireCheckUpdate(getLotToCheck());
				}
			}
			else
			{
				// Without a result the plain localized text is used; with one, the same text
				// serves as a MessageFormat pattern filled with the backend's result description.
				String l_ErrorText = LanguageManager2.getString("fabgui.shipping.ERROR_ERF_CHECK_FAILED");
				if ( l_Result != null ) {
					l_ErrorText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_ERF_CHECK_FAILED"), l_Result.getResultDescription());
			    }
				// The failure is stored in the fetch result held by the lot's ERF data, and
				// passing true sets the error flag on the progress dialog.
				updateResult(getLotToCheck().getErfData().getERFDataFetchingResult(),
    			             CResult.ProcessingState.PROCESSING_FAILED,
    			             l_ErrorText,
    			             true
				            );
			}	
		}
		catch (Exception p_Ex)
		{
			// Exceptions are only logged here; the check cell and progress text keep their earlier
			// state, but the bookkeeping below still runs.
			log.error("Error while performing ERF test!", p_Ex);
		}

		// Each check action adds one to the lot's check count; only when the lot then reports it
		// is finished does the progress bar advance by one and the lot update event fire.
		getLotToCheck().incCheckCount(1);
		if ( getLotToCheck().isFinished() )
		{
			m_ProgressDlg.increaseValue(1);
			fireLotUpdateEvent();
		}
		getLotToCheck().setCheckTimestamp(System.currentTimeMillis());
	}
	
	/**
     * Update the progress bar message and the table.<br> 
     * @param p_ResultToUpdate
     * @param p_ProcessingState
     * @param l_ResultDescription
     * @param p_Error
     */
    protected void updateResult(CResult<?> p_ResultToUpdate, CResult.ProcessingState p_ProcessingState, String l_ResultDescription, boolean p_Error)
    {
        // Uses one state for both the stored result and the ERF check cell.
        updateResult(p_ResultToUpdate, p_ProcessingState, p_ProcessingState, l_ResultDescription, p_Error);
    } // updateResult

    /**
     * Update the progress bar message and the table.<br> 
     * @param p_ResultToUpdate
     * @param p_ProcessingState
     * @param p_ProgressBarProcessingState
     * @param l_ResultDescription
     * @param p_Error
     */
    protected void updateResult(CResult<?> p_ResultToUpdate, 
                                CResult.ProcessingState p_ProcessingState, 
                                CResult.ProcessingState p_ProgressBarProcessingState, 
                                String l_ResultDescription,
                                boolean p_Error)
    {
        // Writes one description to four places in turn: the progress dialog text, the lot's error
        // list, the given result, and, when the lot has a check holder, the ERF check cell with
        // its tooltip, after which the table model is notified.
        CCheck l_CurrentChecks = getLotToCheck().getCheck();

        // progress dialog
        m_ProgressDlg.addTextLine(l_ResultDescription, true);

        // error list
        getLotToCheck().addErrorTextLine(l_ResultDescription);

        p_ResultToUpdate.setResult(p_ProcessingState);
        p_ResultToUpdate.setResultDescription(l_ResultDescription);
        
        // checkbox tab
        if ( l_CurrentChecks != null )
        {
            l_CurrentChecks.getERF().setResult(p_ProgressBarProcessingState);
            l_CurrentChecks.getERF().setResultDescription(l_ResultDescription);
            l_CurrentChecks.getERF().setResultToolTip(l_ResultDescription);
            getTableModel().fireCheckUpdate(getLotToCheck());
        }
        // set flag that error occured
        if (p_Error) {
            // Only calls that pass p_Error as true flag the progress dialog; the single caller in
            // this class passes true.
            m_ProgressDlg.setErrorOccurred(true);
        }
    }  // updateResult

	/**
     * Return the Textbase.<br>
     * @return Textbase
     */
    @Override
    public String getTextBase()
    {
        return(m_TextBase);
    } // getTextbase
} // CCheckErfs
