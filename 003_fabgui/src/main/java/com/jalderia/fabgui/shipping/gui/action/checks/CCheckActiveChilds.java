/*
 * Asks the shipping data manager service whether a lot has active child lots and records the
 * answer on the lot and its check entry. run() returns at once for lots that fail
 * isValidSiViewLot, with no count, progress or timestamp update. Otherwise it sets the lot's
 * childs-active flag from whether the returned list is empty and marks the active-childs check as
 * passed or failed. Failures are reported both to the progress dialog and to the lot's error text.
 * The common tail then increments the lot's check count, advances the progress bar and repaints
 * the row when the lot is finished, and stamps the check time.
 */
package com.jalderia.fabgui.shipping.gui.action.checks;

import com.jalderia.fabgui.shipping.data.CCheck;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

import org.apache.log4j.Logger;

public class CCheckActiveChilds<Model extends ATableModel<CShippingLotGUI>>
extends ACheckAction<Model,CShippingLotGUI>
{
    /**
     * Takes the logger name from the stack trace of a Throwable created while the class
     * initialises, which yields this class's name.
     */
    private static Logger 	   log 			   = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	static final String 	   m_ThreadIdentifier = "CCheckActiveChilds";
    final String               m_TextBase ="Get Active Childs of lot ";


    public CCheckActiveChilds(Model 		      p_Model,
    		                  UIServiceInterface  p_ServiceManager,
    		                  CShippingLotGUI 	  	  p_LotList,
                              CProgressBarDialog  p_ProgressDlg,
                              String              p_User,
                              String              p_Passwd)
    {
        super(p_Model, m_ThreadIdentifier, p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
    }

    /**
     * The model is null here, so the lot's table row is never repainted; the progress dialog and
     * check entry are still updated.
     */
    public CCheckActiveChilds(CShippingLotGUI 	      p_LotList,
    		                  UIServiceInterface  p_ServiceManager,
                              CProgressBarDialog  p_ProgressDlg,
                              String              p_User,
                              String              p_Passwd)
    {
        super(null, "", p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
    }

    public void run()
    {
        // ---------------------------------------
        // Get Active Childs
        // ---------------------------------------
        String           l_LotID = getLotToCheck().getLotID();

        if(! getLotToCheck().isValidSiViewLot())
        	return;
        
        try
        {
            // The service is looked up by name on every run. Any exception from the lookup or the
            // cast is handled by the catch branch below.
            IShippingDataManager l_Mgr = (IShippingDataManager)getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
            CResult<List<String>> l_Result = l_Mgr.getActiveChildsOfLot(l_LotID,getUserName(),getPassword());

            // A null result counts as a failure, and so does any state other than success.
            if(l_Result != null && l_Result.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS)
            {
            		List<String> l_Data = l_Result.getResultData();
            		
            		// An empty list clears the flag and any entry sets it. A null list would throw
            		// here and end in the catch branch, which marks the check failed.
            		if(l_Data.size() == 0)
            			getLotToCheck().setChildsActive(false);
            		else
            			getLotToCheck().setChildsActive(true);

                    CCheck	   l_CurrentChecks = getLotToCheck().getCheck();

                    // Without a check entry only the flag is updated and no table update is fired.
                    if(l_CurrentChecks != null)
                    {
                        l_CurrentChecks.getActiveChilds().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                        l_CurrentChecks.getActiveChilds().setResultDescription(getTextBasePerLot(l_LotID) + " completed!");
                        getTableModel().fireCheckUpdate(getLotToCheck());
                    }
            }
            else
            {
                // failed
                m_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_ACTIVE_CHILDS_CHECK_FAILED"), true);
                m_ProgressDlg.setErrorOccurred(true);
                CCheck	   l_CurrentChecks = getLotToCheck().getCheck();
                
                if(l_CurrentChecks != null)
                {
                   	// In this branch the error line is added to the lot only when a check entry
                   	// exists.
                   	getLotToCheck().addErrorTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_ACTIVE_CHILDS_CHECK_FAILED"));
                	l_CurrentChecks.getActiveChilds().setResult(CResult.ProcessingState.PROCESSING_FAILED);
                	l_CurrentChecks.getActiveChilds().setResultDescription(getTextBasePerLot(l_LotID) + " failed!");
                	getTableModel().fireCheckUpdate(getLotToCheck());
                }
            }
        }
        catch(Exception p_Ex)
        {
            log.error("Error while performing Active Child test!",p_Ex);
            // The lot's error text gets the exception's toString appended, while the dialog shows
            // only the localized message.
            getLotToCheck().addErrorTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_ACTIVE_CHILDS_CHECK_FAILED") + " Details: " + p_Ex);
            m_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_ACTIVE_CHILDS_CHECK_FAILED"), true);
            m_ProgressDlg.setErrorOccurred(true);
            CCheck	   l_CurrentChecks = getLotToCheck().getCheck();
            
            if(l_CurrentChecks != null)
            {
            	l_CurrentChecks.getActiveChilds().setResult(CResult.ProcessingState.PROCESSING_FAILED);
            	l_CurrentChecks.getActiveChilds().setResultDescription(getTextBasePerLot(l_LotID) + " failed!");
            	getTableModel().fireCheckUpdate(getLotToCheck());
            }
        }

        // Reached after success, a failure result or a caught exception; only the early return for
        // invalid lots skips the increment.
        getLotToCheck().incCheckCount(1);

        // The progress bar moves one step per finished lot rather than once per check.
        if(getLotToCheck().isFinished())
        {
        	m_ProgressDlg.increaseValue(1);
        	fireLotUpdateEvent();
        }

        getLotToCheck().setCheckTimestamp(System.currentTimeMillis());
    }

    public String getTextBase()
    {
    	return m_TextBase;
    }
}
