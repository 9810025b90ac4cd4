/*
 * Requests a lot's die count from the shipping data manager and stores it on the lot as a freshly
 * built CResult, while also marking the lot's die-count check. Any service state other than failed
 * counts as passed: the data is copied, and the stored state becomes NOSTATE, or WARNING with the
 * service description as tooltip. A failed or null result, or an exception, flags the dialog and
 * adds an error line. The common tail bumps the check count, advances the bar and repaints the row
 * when the lot is finished, and stamps the time.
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

import org.apache.log4j.Logger;

public class CCheckDieCount <Model extends ATableModel<CShippingLotGUI>>
extends ACheckAction<Model,CShippingLotGUI>
{
    private static Logger 	   log 			   = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	/**
	 * Handed to the super constructor as the thread identifier; the string is used as it stands.
	 */
	static final String 	   m_ThreadIdentifier = "CCheckLotNotes";
    final String               m_TextBase ="Perform Lot Die Count check for lot ";

    public CCheckDieCount(Model 				 p_Model,
                          UIServiceInterface  p_ServiceManager,
                          CShippingLotGUI 	 p_LotList,
                          CProgressBarDialog  p_ProgressDlg,
                          String              p_User,
                          String              p_Passwd)
    {
        super(p_Model, m_ThreadIdentifier, p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
    }

    public CCheckDieCount(CShippingLotGUI 	 p_LotList,
                          UIServiceInterface  p_ServiceManager,
                          CProgressBarDialog  p_ProgressDlg,
                          String              p_User,
                          String              p_Passwd)
    {
        super(null, "", p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
    }

    public void run()
    {
        // -------------------------------------------------
        // Perform lot die count check
        // -------------------------------------------------
        String           l_LotID = getLotToCheck().getLotID();

        if(! getLotToCheck().isValidSiViewLot())
        	return;

        try
        {
            IShippingDataManager             l_Mgr     = (IShippingDataManager)getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
            // A new result object is built rather than storing the service's own, so the lot
            // receives only the data, state and tooltip chosen below.
            CResult<Integer>                 l_Value   = new CResult<Integer>();
            CResult<Integer> 		         l_Result = l_Mgr.getDieCountOfLot(getLotToCheck().getLotID(),getUserName(),getPassword());

            // Only null or FAILED go to the failure branch. For example, SUCCESS and WARNING both
            // pass, as does any other state.
            if(l_Result != null && l_Result.getResult() != CResult.ProcessingState.PROCESSING_FAILED)
            {
                // passed
            	l_Value.setResultData(l_Result.getResultData());
            	// SUCCESS, or any other passing state that is not WARNING, is stored as NOSTATE.
            	// WARNING keeps its state and carries the service's description as the tooltip.
            	if(l_Result != null && l_Result.getResult() != CResult.ProcessingState.PROCESSING_WARNING)
                {
            		l_Value.setResult(CResult.ProcessingState.PROCESSING_NOSTATE);
                }
                else
                {
            		l_Value.setResult(CResult.ProcessingState.PROCESSING_WARNING);
                	l_Value.setResultToolTip(l_Result.getResultDescription());
                }

                CCheck	   l_CurrentChecks = getLotToCheck().getCheck();

                if(l_CurrentChecks != null)
                {
                    // The check entry is marked success even when the service warned; the warning
                    // shows only through the stored die count's state and tooltip.
                    l_CurrentChecks.getDieCount().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                    l_CurrentChecks.getDieCount().setResultDescription(getTextBasePerLot(l_LotID) + " completed!");
                    getTableModel().fireCheckUpdate(getLotToCheck());
                }
            }
            else
            {
                // failed
                m_ProgressDlg.setErrorOccurred(true);
                // Unlike the EDR check, this failure text does not include the service's result
                // description.
                m_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_LOTDIECOUNT_CHECK_FAILED"), true);
               	getLotToCheck().addErrorTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_LOTDIECOUNT_CHECK_FAILED"));

               	CCheck	   l_CurrentChecks = getLotToCheck().getCheck();

                if(l_CurrentChecks != null)
                {
                    l_CurrentChecks.getDieCount().setResult(CResult.ProcessingState.PROCESSING_FAILED);
                    l_CurrentChecks.getDieCount().setResultDescription(getTextBasePerLot(l_LotID) + " failed!");
                    getTableModel().fireCheckUpdate(getLotToCheck());
                }
            }

            // Reached after both passing and failed results. On a failed result the lot gets the
            // freshly built result with no data or state set here.
            getLotToCheck().setTotalGoodDieCount(l_Value);
        }
        catch(Exception p_Ex)
        {
            // The exception path never calls setTotalGoodDieCount, so the lot keeps whatever die
            // count it already held.
            log.error("Error while performing Lot Die Count test!",p_Ex);
            m_ProgressDlg.setErrorOccurred(true);
            getLotToCheck().addErrorTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_LOTDIECOUNT_CHECK_FAILED") + " Details: " + p_Ex);
            m_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.shipping.ERROR_LOTDIECOUNT_CHECK_FAILED"), true);	
            
            CCheck	   l_CurrentChecks = getLotToCheck().getCheck();

            if(l_CurrentChecks != null)
            {
            	l_CurrentChecks.getDieCount().setResult(CResult.ProcessingState.PROCESSING_FAILED);
            	l_CurrentChecks.getDieCount().setResultDescription(getTextBasePerLot(l_LotID) + " failed!");
            	getTableModel().fireCheckUpdate(getLotToCheck());
            }
        }

        // Counted after success, a failure result or an exception alike; only invalid lots skip
        // it.
        getLotToCheck().incCheckCount(1);

        // The progress bar moves one step per finished lot, and the row repaints then too.
        if(getLotToCheck().isFinished())
        {
        	m_ProgressDlg.increaseValue(1);
        	fireLotUpdateEvent();
        }

        // The timestamp is set last, after any finish handling, in milliseconds since the epoch.
        getLotToCheck().setCheckTimestamp(System.currentTimeMillis());
    }

    public String getTextBase()
    {
    	return m_TextBase;
    }
}
