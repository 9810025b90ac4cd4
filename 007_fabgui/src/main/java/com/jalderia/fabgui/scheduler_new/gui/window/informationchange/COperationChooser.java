package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.COperationTableModel;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Rectangle;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

/**
 * Type: OperationChooser
 * <p/>
 * Description: Dialog to pick the next Operation.
 */
public class COperationChooser extends InternalDialog implements ISchedulerConstants
{

	// control elements
	private Table m_Table;
	private COperationTableModel m_TableModel;
	
	private Label m_AdditionalText;
	private Label m_LRouteID;
    private Label m_LLotID;
  
	/**
	 * Default constructor
     * 
     * @param p_TheOwner The layered Pane we belong to
     * @param p_Title The Title
     */
	public COperationChooser(LayeredPane p_TheOwner, String p_Title)
	{
		super(p_TheOwner);
		guiInit(p_Title);
		this.setName("LICOperationChooser:");
	}

	
    /**
     * Initializes the gui.
     * @param p_Title The Title
     */
	protected void guiInit(String p_Title)
	{
		Panel l_MainPanel = new Panel();
		
		m_LRouteID = new Label();
		m_LLotID = new Label();
		m_AdditionalText = new Label();
		
		m_TableModel = new COperationTableModel();
		m_Table = new Table(m_TableModel);
		m_Table.setName("LICOperationChooser:TBL:OperationList");
		m_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_Table.setShading(true);
		
		l_MainPanel.setLayout(new MigLayout("fill", "[fill, grow]", "[][][][fill, grow]"));
		l_MainPanel.add(m_AdditionalText, "wrap");
		l_MainPanel.add(m_LLotID, "split 2, align left");
		l_MainPanel.add(m_LRouteID, "align right, wrap");
		l_MainPanel.add(new ScrollPane(m_Table),"cell 0 3");
		
		// The dialog is built with button set OPTION_OK_CANCEL; the OK button looked up next belongs to that set
		// and must exist before its listener is attached.
		initDialog(p_Title, l_MainPanel, OptionPane.getButtonIDs(OptionPane.OPTION_OK_CANCEL));
        
        // OK button
        final Button l_OKButton = getButton(OptionPane.getButtonID(OptionPane.OPTION_OK));
		
		l_OKButton.setName("LICOperationChooser:BTN:OK");
		l_OKButton.setEnabled(false);
		
		// Ties the OK button to the selection state, so getSelectedOperation is only reached with
		// a row selected through OK.
		m_Table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
            public void valueChanged(ListSelectionEvent p_e)
			{	
				if(m_Table.getSelectedRowCount()>0)
				{
					if(!l_OKButton.isEnabled())
						l_OKButton.setEnabled(true);
				}
				else
				{
					if(l_OKButton.isEnabled())
						l_OKButton.setEnabled(false);
				}
				
			}
		});
	}
	
	protected void guiInit(String p_Title,String p_LotID, String p_RouteID)
	{
		
	}
    
    /**
     * This method adds the data to the table model.
     * 
     * @param p_CurrentOperationID The Operation which should be selected and pointed out
     * @param p_Operations The Operations
     */
    public void setData(String p_CurrentOperationID, List<CFlowOperation> p_Operations)
    {
        m_TableModel.clear();
        m_TableModel.add(p_Operations);
        setSelectedOperation(p_CurrentOperationID);
    }
    
    /**
     * This method adds the data to the table model.
     * 
     * @param p_CurrentOperationID The Operation which should be selected and pointed out
     * @param p_RouteID The Route ID of the Lot
     * @param p_LotID The Lot ID
     * @param p_Operations The Operations
     */
    public void setData(String p_CurrentOperationID, String p_RouteID, String p_LotID, List<CFlowOperation> p_Operations)
    {		
    	m_LRouteID.setText(LanguageManager2.getString("fabgui.SCHED.ColumnName.0011")+": "+p_RouteID);
    	m_LLotID.setText(LanguageManager2.getString("fabgui.SCHED.ColumnName.0008")+": "+p_LotID);
    	
        m_TableModel.clear();
        m_TableModel.add(p_Operations);
        setSelectedOperation(p_CurrentOperationID);
    }
    
    /**
     * Selects the given Operation and scrolls it into view.
     * @param p_OperationID The Operation to select
     */
    public void setSelectedOperation(String p_OperationID)
    {
        List<CFlowOperation> l_OperationList = m_TableModel.getElements();
        int i = 0;
        for (CFlowOperation l_Operation : l_OperationList)
        {
            if (p_OperationID.equals(l_Operation.getOperationID()))
            {
                m_Table.getSelectionModel().clearSelection();
                // The loop counter equals the table row only while the table is unsorted, because
                // the row index is taken from the model order.
                m_Table.setRowSelectionInterval(i, i);
                Rectangle rect = m_Table.getCellRect(i, 0, true);
                m_Table.scrollRectToVisible(rect);
                break;
            }
            i++;
        }
    }
    
    /**
     * Returns the selected operation.
     */
    public CFlowOperation getSelectedOperation()
    {
        return m_TableModel.getAt(m_Table.getSelectedRow());
    }
    
    public void setAdditionalText(String p_Text)
    {
    	m_AdditionalText.setText(p_Text);
    }
    
}
