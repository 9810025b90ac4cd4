/*
 * Runs the lot notes check for one shipping lot. The run method clears the lot's note list and
 * then, for a valid SiView lot, loads its lot notes through the shipping data manager and adds
 * each one to the lot. The lot-notes check cell is set to completed or failed. Failures also flag
 * the progress dialog and add a line to the lot's error list. Unless the lot was skipped as
 * invalid, its check count then rises by one, and once the lot is finished the progress bar
 * advances and a lot update event fires.
 */
package com.jalderia.fabgui.shipping.gui.action.checks;

import com.jalderia.fabgui.shipping.data.CCheck;
import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

import org.apache.log4j.Logger;

public class CCheckLotNotes<Model extends ATableModel<CShippingLotGUI>>    
extends ACheckAction<Model, CShippingLotGUI>    
{
    /**
     * Logger for this class
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    
    /**
     * Thread identifier
     */
    final static String m_ThreadIdentifier = "CCheckLotNotes";
    
    /**
     * Text base [Perform Lot Notes check for lot ]
     */
    final String m_TextBase = "Perform Lot Notes check for lot ";  
    
    /**
     * Constructor.
     * 
     * @param p_Model Tablemodel
     * @param p_LotList Lot list to check
     * @param p_ProgressDlg Progress dialog
     */
    public CCheckLotNotes(
            Model               p_Model, 
            UIServiceInterface  p_ServiceManager, 
            CShippingLotGUI     p_LotList, 
            CProgressBarDialog  p_ProgressDlg, 
            String              p_User, 
            String              p_Passwd)
    {
        super(p_Model, m_ThreadIdentifier, p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
    }
    
    /**
     * Constructor.
     * 
     * @param p_LotList Lot list to check
     * @param p_ProgressDlg Progress dialog
     */
    public CCheckLotNotes(
            CShippingLotGUI     p_LotList, 
            UIServiceInterface  p_ServiceManager, 
            CProgressBarDialog  p_ProgressDlg, 
            String              p_User, 
            String              p_Passwd)
    {
        super(null, "", p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
    }

    /**
     * Perform Lot Notes check.<br>
     */
    @Override
    public void run()
    {
        CResult<List<CLotNoteInfo>>           l_Result;
        List<CLotNoteInfo>                    l_Data;
        
        String                          l_LotID;
        CCheck                          l_CurrentChecks;
        IShippingDataManager                l_Mgr;
        
        l_LotID = getLotToCheck().getLotID();

        // Clearing comes before the validity test, so an invalid lot ends up with no notes, and a
        // repeated run does not add the same notes twice.
        getLotToCheck().clearLotNoteInfo();
        // Returning here also skips the check count, progress bar and timestamp updates at the
        // end.
        if (getLotToCheck().isValidSiViewLot()==false) {
        	return;
        }
        try
        {
            // get the data manager from the service manager
            l_Mgr = (IShippingDataManager)getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
            
            // load lot note data from backend
            l_Result = l_Mgr.getLotNotes(getLotToCheck().getLotID(), getUserName(), getPassword());
            if ( l_Result != null && l_Result.getResult()==CResult.ProcessingState.PROCESSING_SUCCESS )
            {
                l_Data = l_Result.getResultData();

                // Add the lot note information to the current lot
                for ( CLotNoteInfo l_CurrentNoteInfo : l_Data )
                {
                    getLotToCheck().addLotNoteInfo(l_CurrentNoteInfo);
                }
                
                l_CurrentChecks = getLotToCheck().getCheck();
                if ( l_CurrentChecks != null)
                {
                    l_CurrentChecks.getLotNoteInfos().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                    l_CurrentChecks.getLotNoteInfos().setResultDescription(getTextBasePerLot(l_LotID) + " completed!");
                    // The table model is null when the second constructor is used, so each
                    // notification in this class is guarded.
                    if ( getTableModel() != null )
                        getTableModel().fireCheckUpdate(getLotToCheck());
                }
            }
            else
            {
                // A null result or any state other than success lands here, and the lot stays
                // marked as valid.
                m_ProgressDlg.setErrorOccurred(true);
                m_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_LOTNOTES_CHECK_FAILED"), true);
                
                getLotToCheck().addErrorTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_LOTNOTES_CHECK_FAILED"));
                
                l_CurrentChecks = getLotToCheck().getCheck();
                if ( l_CurrentChecks != null)
                {
                    l_CurrentChecks.getLotNoteInfos().setResult(CResult.ProcessingState.PROCESSING_FAILED);
                    l_CurrentChecks.getLotNoteInfos().setResultDescription(getTextBasePerLot(l_LotID) + " failed!");
                    if ( getTableModel() != null )
                        getTableModel().fireCheckUpdate(getLotToCheck());
                }
            }    
        }
        catch (Exception p_Ex)
        {
            log.error("Error while performing Lot Note Info test!", p_Ex);
                
            m_ProgressDlg.setErrorOccurred(true);
            // The error list gets the exception's toString as detail, while the progress dialog
            // shows only the localized text.
            getLotToCheck().addErrorTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_LOTNOTES_CHECK_FAILED") + " Details: " + p_Ex);
            m_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_LOTNOTES_CHECK_FAILED"), true);
                

            
            l_CurrentChecks = getLotToCheck().getCheck();
            if ( l_CurrentChecks != null)
            {
                l_CurrentChecks.getLotNoteInfos().setResult(CResult.ProcessingState.PROCESSING_FAILED);
                l_CurrentChecks.getLotNoteInfos().setResultDescription(getTextBasePerLot(l_LotID) + " failed!");
                if ( getTableModel() != null )
                    getTableModel().fireCheckUpdate(getLotToCheck());
            }
        }

        // Runs after success, failure or exception alike; only when the lot reports it is finished
        // does the progress bar advance by one and the lot update event fire.
        getLotToCheck().incCheckCount(1);
        if ( getLotToCheck().isFinished() )
        {
            m_ProgressDlg.increaseValue(1);
            fireLotUpdateEvent();
        }
         // The check timestamp is set last, after any lot update event has fired.
         getLotToCheck().setCheckTimestamp(System.currentTimeMillis());
    }
    
    /**
     * Return the Textbase.<br>
     * @return Textbase
     */
    @Override
    public String getTextBase()
    {
        return(m_TextBase);
    } // getTextbase
}
