/*
 * Starts a batch of lot releases one at a time through the lot-start service and shows progress in
 * an internal dialog on the control window. Entries already marked successful are dropped first,
 * so calling again after a partial failure retries only the rest. Each lot is started without
 * waiting for synchronization. After the loop, if any lot succeeded, the code waits once for
 * synchronization on the last successful lot and can then run the RTD report. The window's lock
 * callback is flagged as running an unlock action for the whole call and cleared in the finally
 * block.
 */
package com.jalderia.fabgui.scheduler_new.gui.action;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerLotStartInterface;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CProgressBarDialog2;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.rmi.ServerException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class CScheduleLotAction implements ISchedulerConstants
{
    /**
     * Logger named after the declaring class, whose name is read from the stack trace of a fresh
     * Throwable.
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    
    /**
     * Returns false only when a per-lot error occurred, cancel was pressed, or no plug-in is
     * present. Warning-only runs return true. An exception caught by the outer handler does not by
     * itself change the result. The event processor, if not null, runs after each successfully
     * started lot.
     */
    public boolean scheduleLots(CLotReleaseInfo[] p_ReleaseInfo,ASchedulerApplicationWindow p_ControlWindow,Runnable p_EventProcessor,boolean p_RunRTDReport)
    {
        CProgressBarDialog2    l_ProgressDlg                = null;
        boolean                               l_ErrorOccurred                = false;
        boolean                               l_CancelPressed                = false;
        boolean                               l_WarningOccurred                = false;
        int                                     l_ProcessedWaferCount = 0;
        InternalDialog                          l_Dlg = null;
        
        // Set UnLock Flag!
        CLockCallBack l_LockCallback = p_ControlWindow.getLockCallBack();
        // The flag is set before the try, so the finally block clears it on every exit path,
        // including the early return below.
        l_LockCallback.setUnlockActionIsRunning(true);
        
        try
        {
            if (p_ControlWindow.getUIPlugIn() == null)
            {
                // This return still passes through the finally block, which clears the unlock flag
                // and hides the waiting bar; no dialog exists yet to dispose.
                return false;
            }
            
            log.debug("doAction()");
        
            ISchedulerLotStartInterface     l_Service                 = (ISchedulerLotStartInterface)p_ControlWindow.getUIPlugIn().getServiceManager().getLocalService ( "SCHEDNew.Service.LotStart" );
            
            log.info("Processing lot starts.");
            
            String l_Username = p_ControlWindow.getUser();
            String l_Password = p_ControlWindow.getUserPassword();
            
            Vector<CLotReleaseInfo> l_UnProcessedElements = new Vector<CLotReleaseInfo>();
            // Keeps every entry whose state is not PROCESSING_SUCCESS, so failed and warning
            // entries are retried. For example, five entries of which two already succeeded leave
            // three to process.
            for (int i = 0; i < p_ReleaseInfo.length; i++)
            {
                CResult l_tmpResult = p_ReleaseInfo[i].getProcessState();
                if (l_tmpResult.getResult() != CResult.ProcessingState.PROCESSING_SUCCESS)
                {
                    l_UnProcessedElements.add(p_ReleaseInfo[i]);
                }
            }
            
            // The parameter is reassigned, so the progress range and every index below refer to
            // the filtered array, not the caller's.
            p_ReleaseInfo = l_UnProcessedElements.toArray(new CLotReleaseInfo[0]);
            
            // Show Dialog
            l_ProgressDlg = new CProgressBarDialog2(LanguageManager2.getString("fabgui.SCHED.Progress.0001"), 0, p_ReleaseInfo.length );
            l_Dlg = new InternalDialog(p_ControlWindow.getLayeredPane(),LanguageManager2.getString( "fabgui.SCHED.Message.0001" ),l_ProgressDlg,null); //$NON-NLS-2$
            
            //Hide the waiting dialog before the internal dialog gets opened
            p_ControlWindow.getWaitingBarDialog().hide();
            // Shown only after the waiting dialog is hidden, so the two do not overlap on the
            // layered pane.
            l_Dlg.show("",null);
            CLotReleaseInfo l_CurrentReleaseInfo = null;
            CLotReleaseInfo l_LastScheduledReleaseInfo = null;
            for (int i = 0; i < p_ReleaseInfo.length; i++)
            {
                try
                {
                    // The bar shows i finished lots before lot i starts. Cancel is checked only
                    // between lots, so a lot that has started is always carried through.
                    l_ProgressDlg.setCurrentValue(i);
                    if (l_ProgressDlg.isCancelPressed())
                    {
                        l_CancelPressed = true;
                        break;
                    }
                    
                    // Kept outside the try so the catch block can mark the lot that failed.
                    l_CurrentReleaseInfo = p_ReleaseInfo[i];

                    long l_StartTime = System.currentTimeMillis();
                    log.info("PreSTB <"+i+"> lot.");
                    
                    boolean l_WaitSync = false; //do not wait for synchronization here
                    // A one-element array is sent per call, so each lot gets its own result and
                    // error handling; element 0 is the new lot ID.
                    String l_LotID = l_Service.processLotStarts(new CLotReleaseInfo[]
                    { l_CurrentReleaseInfo }, l_WaitSync, l_Username, l_Password)[0];
                    long l_Duration = System.currentTimeMillis() - l_StartTime;
                    l_CurrentReleaseInfo.setLotID(l_LotID);
                    
                    log.info("PreSTB <"+i+"> lot sucessfull in <"+l_Duration+"> ms.");
                    // Only lots that started successfully add their product quantity to the wafer
                    // count.
                    l_ProcessedWaferCount += l_CurrentReleaseInfo.getProductQuantity().intValue();
                    // Setting success on the caller's object is what lets a later call skip this
                    // lot in the filter above.
                    l_CurrentReleaseInfo.setProcessState(new CResult(CResult.ProcessingState.PROCESSING_SUCCESS, l_LotID));
                    l_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.SCHED.Progress.0002")+(i+1) + ":" + LanguageManager2.getString("fabgui.SCHED.Message.0003")+"<"+l_LotID+">",false);
                    if (p_EventProcessor != null)
                    {
                        p_EventProcessor.run();
                    }
                    // Remembered so that synchronization after the loop waits on the last lot that
                    // started successfully.
                    l_LastScheduledReleaseInfo = l_CurrentReleaseInfo;
                }
                catch (UIException p_Exception)
                {
                    // The lot is treated as an error unless the nested cause turns out to be the
                    // replication-check warning.
                    boolean l_LocalError = true;
                    // Failure is recorded first; only the warning branch below overwrites it.
                    l_CurrentReleaseInfo.setProcessState(new CResult<String>(CResult.ProcessingState.PROCESSING_FAILED, "Error"));
                    String l_StatusText = "";
                    // Only a ServerException inside the UIException adds a status line to the
                    // dialog. Any other UIException marks the lot failed without a message line.
                    if (p_Exception.getException() != null && //
                            p_Exception.getException() instanceof ServerException)
                    {
                        Throwable l_NestedTh = ((ServerException)p_Exception.getException()).getCause();
                        
                        if (l_NestedTh != null)
                        {
                            if (l_NestedTh instanceof CServiceException)
                            {
                                CServiceException l_CServiceException = (CServiceException)l_NestedTh;
                                l_StatusText = LanguageManager2.getString(l_CServiceException.getDescription());
                                // A service exception of type MDS_REPLIC_CHECK, compared ignoring
                                // case, downgrades the lot to a warning: it does not count as an
                                // error, and its state carries the description in angle brackets
                                // when the description is not empty. No lot ID is set in this
                                // case.
                                if (l_CServiceException.getType().equalsIgnoreCase("MDS_REPLIC_CHECK"))
                                {
                                    l_WarningOccurred = true;
                                    l_LocalError = false;
                                    
                                    if (l_CServiceException.getDescription().length() != 0)
                                    {
                                        l_CurrentReleaseInfo.setProcessState(new CResult<String>(CResult.ProcessingState.PROCESSING_WARNING, "<" + l_CServiceException.getDescription() + "> Warning"));
                                    }
                                    else
                                    {
                                        l_CurrentReleaseInfo.setProcessState(new CResult<String>(CResult.ProcessingState.PROCESSING_WARNING, "Warning"));
                                    }
                                }
                            }
                            else if (l_NestedTh.getMessage() != null)
                            {
                                l_StatusText = l_NestedTh.getMessage();
                            }
                        }
                        else
                        {
                            // With no nested cause, the UIException's own description becomes the
                            // status text.
                            l_StatusText = p_Exception.getDescription();
                        }
                        
                        l_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.SCHED.Progress.0002")+(i+1) + ":" + LanguageManager2.getString("fabgui.SCHED.Message.0004")+"\n" + l_StatusText,true);
                    }
                    
                    if (l_LocalError)
                    {
                        l_ErrorOccurred = true;
                    }
                }
                
                l_ProgressDlg.setCurrentValue(i);
            }
            
            // Runs only if at least one lot succeeded in this call, including when the loop
            // stopped on cancel.
            if (l_LastScheduledReleaseInfo != null)
            {
                l_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0005"), false);
                
                // Synchronization runs once, for the last scheduled lot, not for every lot.
                l_Service.waitForLotReleaseSynchronizing(l_LastScheduledReleaseInfo,l_Username,l_Password);
                
                if (p_RunRTDReport)
                {
                    l_ProgressDlg.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0006"), false);
                    l_Service.runRTDReport();
                }
            }
            
            // On a clean run the button is disabled and the dialog stays visible for one second
            // before the finally block disposes it.
            if ((! l_ErrorOccurred) && (! l_WarningOccurred))
            {
                l_ProgressDlg.enableButton(false);
                try
                {
                    Thread.sleep(1000);
                } catch (InterruptedException p_Ex)
                {
                }
            }
            else
            {
                //	    	 Morph dialog into a pure information dialog
                l_ProgressDlg.changeToCloseBehaviour(l_Dlg);
            }
        }
        catch (UIException p_Exception)
        {
            // Reached for UIExceptions from the service lookup, dialog setup, or the
            // synchronization and report calls after the loop.
            p_ControlWindow.getWaitingBarDialog().hide();
            
            String m_StatusText = p_Exception.getDescription();
            
            OptionPane.showMessageDialog(p_ControlWindow.getLayeredPane(),"Error", "Error", m_StatusText, OptionPane.OPTION_OK);
            log.error("Exception while lot processing! ",p_Exception);
        }
        finally
        {
            // Processing finished so reset flag
            l_LockCallback.setUnlockActionIsRunning(false);
            
            if (l_ProgressDlg != null)
            {
                // The dialog is left open after errors so the user can close it after reading the
                // failure lines.
                if (! l_ErrorOccurred)
                {
                    l_Dlg.dispose();
                }
            }
            
            //Switch off the waiting-cursor in the layered pane
            p_ControlWindow.getWaitingBarDialog().hide();
            // Clears any waiting cursor left on the layered pane by earlier processing.
            if(p_ControlWindow.getLayeredPane().getCursor() != null)
                p_ControlWindow.getLayeredPane().setCursor(null);
        }
        
        if (l_ErrorOccurred || l_CancelPressed)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}
