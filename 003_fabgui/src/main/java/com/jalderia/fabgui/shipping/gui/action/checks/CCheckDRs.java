/*
 * Fetches decision-record data for a lot from the shipping data manager, stores it on the lot, and
 * marks the lot's EDR check as passed or failed. Lots that fail isValidSiViewLot return at once,
 * with no count or timestamp update. On a failure result, the localized error text is filled in
 * with the service's description when a result came back. That text is shown in the dialog, added
 * to the lot's errors, and used as the check's description and tooltip. The common tail then
 * increments the check count, advances the bar and repaints the row when the lot is finished, and
 * stamps the check time.
 */
package com.jalderia.fabgui.shipping.gui.action.checks;

import com.jalderia.fabgui.shipping.data.CCheck;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * This check collects all needed data to call the EDR check in the dialog.
 */
public class CCheckDRs<Model extends ATableModel<CShippingLotGUI>>
extends ACheckAction<Model,CShippingLotGUI>
{
    private static Logger 	   log 			   = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	/**
	 * Handed to the super constructor as the thread identifier.
	 */
	static final String 	   m_ThreadIdentifier = "CCheckDRs";
    final String               m_TextBase ="Perform EDR check for lot ";

	public CCheckDRs(Model 				 p_Model,
			         UIServiceInterface  p_ServiceManager,
    		         CShippingLotGUI 	 p_LotList,
                     CProgressBarDialog  p_ProgressDlg,
                     String              p_User,
                     String              p_Passwd)
    {
        super(p_Model, m_ThreadIdentifier, p_ServiceManager, p_LotList, p_ProgressDlg, p_User, p_Passwd);
    }

    /**
     * With a null model no row repaint happens; only the dialog's table model gets check updates.
     */
    public CCheckDRs(CShippingLotGUI 	 p_LotList,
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
        // Perform Decision Records check
        // -------------------------------------------------

        if(! getLotToCheck().isValidSiViewLot())
        	return;

        String           l_LotID = getLotToCheck().getLotID();

        try
        {
            IShippingDataManager      l_Mgr    = (IShippingDataManager)getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
            CResult<EDRShipmentData> l_Result = l_Mgr.getDecisionRecords(l_LotID, getUserName(), getPassword());

            // A null result, or any state other than success, takes the failure branch.
            if((l_Result != null) &&
               (l_Result.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS))
            {
                // passed
        		EDRShipmentData    l_Data = l_Result.getResultData();

        		getLotToCheck().setEDRData(l_Data);

                CCheck	   l_CurrentChecks = getLotToCheck().getCheck();

                if(l_CurrentChecks != null)
                {
                	l_CurrentChecks.getEDR().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                	l_CurrentChecks.getEDR().setResultDescription(getTextBasePerLot(l_LotID) + " completed!");
                	getTableModel().fireCheckUpdate(getLotToCheck());
                }
            }
            else
            {
                // failed
                m_ProgressDlg.setErrorOccurred(true);
                // This unformatted text is used only when the service returned null. Otherwise
                // MessageFormat puts the result description into the pattern's {0} placeholder,
                // and a single quote in the pattern quotes the text after it.
                String l_ErrorText = LanguageManager2.getString("fabgui.shipping.ERROR_EDR_CHECK_FAILED");

                if(l_Result != null) {
                	l_ErrorText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_EDR_CHECK_FAILED"), l_Result.getResultDescription());
                }
                m_ProgressDlg.addTextLine(l_ErrorText, true);
               	getLotToCheck().addErrorTextLine(l_ErrorText);
               	// Writes the failure into the lot's existing EDR data object. If the lot has none,
               	// the call throws and the catch branch reports the failure.
               	getLotToCheck().getEDRData().setDataFetchingResult(CResult.ProcessingState.PROCESSING_FAILED);

            	CCheck	   l_CurrentChecks = getLotToCheck().getCheck();

                if(l_CurrentChecks != null)
                {
                    l_CurrentChecks.getEDR().setResult(CResult.ProcessingState.PROCESSING_FAILED);
                    l_CurrentChecks.getEDR().setResultDescription(l_ErrorText);
                    l_CurrentChecks.getEDR().setResultToolTip(l_ErrorText);
                	getTableModel().fireCheckUpdate(getLotToCheck());
                }
            }

    		// Runs after both a success and a failure result, but is skipped when an exception
    		// jumps to the catch branch.
    		getLotToCheck().getEDRData().updateResult();
        }
        catch(Exception e)
        {
            log.error("Error while performing EDR test!",e);
            // Falls back to toString when the exception carries no message, so the error text
            // always contains something about the cause.
            String exceptionMessage = e.getMessage() == null ? e.toString() : e.getMessage();
            String errorMsg = LanguageManager2.getParamString("fabgui.shipping.ERROR_EDR_CHECK_FAILED", new Object[] {exceptionMessage});
            // The extra info line goes only to the dialog, not into the lot's error text.
            String infoMsg = LanguageManager2.getString("fabgui.shipping.ERROR_EDR_CHECK_FAILED_INFO");
            getLotToCheck().addErrorTextLine(errorMsg);
            m_ProgressDlg.addTextLine(errorMsg, true);
            m_ProgressDlg.addTextLine(infoMsg, true);
            m_ProgressDlg.setErrorOccurred(true);
            CCheck	   l_CurrentChecks = getLotToCheck().getCheck();

            if(l_CurrentChecks != null)
            {
            	l_CurrentChecks.getEDR().setResult(CResult.ProcessingState.PROCESSING_FAILED);
            	l_CurrentChecks.getEDR().setResultDescription(getTextBasePerLot(l_LotID) + " failed!");
            	getTableModel().fireCheckUpdate(getLotToCheck());
            }
        }

        // Every path past the validity check reaches this, so the lot's count grows by one per EDR
        // run.
        getLotToCheck().incCheckCount(1);

        // The progress bar advances and the row repaints only when this increment leaves the lot
        // finished.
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
