/*
 * Base for per-lot check tasks that run on worker threads. call() runs the subclass's run() and
 * returns the current thread's name followed by " Finished", so the result names the thread that
 * did the work. Subclasses read the lot, credentials and service manager through the getters and
 * write check results into the progress dialog's table model. They call fireLotUpdateEvent once a
 * lot is finished; it finds the lot's row in the optional model and queues the row repaint on the
 * Swing event thread.
 */
package com.jalderia.fabgui.shipping.gui.action.checks;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.ICheckTableModel;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

public abstract class ACheckAction <Model extends ATableModel<ModelEntry>,ModelEntry>
implements IShippingConstants,
           Callable<String>
{
	final String               m_UserName;
    final String               m_Passwd;
    final CProgressBarDialog   m_ProgressDlg;
    final UIServiceInterface   m_ServiceManager;
    final ModelEntry           m_LotToCheck;
    final Model                m_Model;

    public ACheckAction(Model               p_Model,
    		            String              p_ThreadIdentifier,
    		            UIServiceInterface  p_ServiceManager,
    		            ModelEntry          p_LotToCheck,
                        CProgressBarDialog  p_ProgressDlg,
                        String              p_User,
                        String              p_Passwd)
    {
        m_UserName        = p_User;
        m_Passwd          = p_Passwd;
        m_ProgressDlg     = p_ProgressDlg;
        m_LotToCheck      = p_LotToCheck;
        m_ServiceManager  = p_ServiceManager;
        m_Model           = p_Model;
    }

    /**
     * Passes a null model and an empty thread identifier, so fireLotUpdateEvent never repaints a
     * row for actions built this way.
     */
    public ACheckAction(ModelEntry          p_LotToCheck,
                        UIServiceInterface  p_ServiceManager,
                        CProgressBarDialog  p_ProgressDlg,
                        String              p_User,
                        String              p_Passwd)
    {
        this(null, "", p_ServiceManager, p_LotToCheck, p_ProgressDlg, p_User, p_Passwd);
    }

    public ModelEntry getLotToCheck() {
		return m_LotToCheck;
	}

	public String getUserName() {
		return m_UserName;
	}

	public String getPassword() {
		return m_Passwd;
	}

	/**
	 * 
	 * @return the m_ServiceManager
	 */
	public UIServiceInterface getServiceManager() {
		return m_ServiceManager;
	}

	public CProgressBarDialog getProgressBarDlg() {
		return m_ProgressDlg;
	}

	/**
	 * Plain concatenation with no separator added: a text base of "Get Active Childs of lot " and
	 * lot "L1" give "Get Active Childs of lot L1".
	 */
	public String getTextBasePerLot(String p_LotID) {
		return getTextBase() + p_LotID;
	}

	public abstract String  getTextBase();
	
	public abstract void run();

	/**
	 * Unchecked cast: it assumes the dialog's table model holds entries of type ModelEntry, and
	 * nothing here verifies that.
	 */
	@SuppressWarnings("unchecked")
	public ICheckTableModel<ModelEntry> getTableModel()
	{
		return (ICheckTableModel<ModelEntry>)m_ProgressDlg.getTableModel();
	}

	public void fireLotUpdateEvent()
	{
		if(m_Model != null)
		{
			final int l_RowIndex = m_Model.indexOf(getLotToCheck());
			
			// A lot that is not in the model, so indexOf gives a negative index, fires no event.
			if(l_RowIndex < 0)
                return;
			
            // Swing table models must notify listeners on the event thread. The row index is
            // computed on the calling thread and captured as a final local before the repaint is
            // posted.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                	m_Model.fireTableRowsUpdated(l_RowIndex,l_RowIndex);
                }
            });
		}
	}

    public String call() throws Exception
    {
    	run();
    	return Thread.currentThread().getName() + " Finished";
    }
}
