package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.InhibitUser;
import com.jalderia.fabgui.inhibit.gui.window.InhibitCancelConfirmWindow;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.util.ResultProgressPanel;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import net.miginfocom.swing.MigLayout;

/**
 * Panel holding the single cancel button for the inhibit list or the recipe matrix; the parent
 * supplies the selection and the inhibits to cancel.
 */
public final class CancelInhibitPanel extends Panel 
                                  implements InhibitConstants
{
    // -------------------------------------------------------------------------
    // Global Variables
    // -------------------------------------------------------------------------
    private Button         m_cmdCanceInhButton          = new Button("fabgui.INHB.Button.0001", 120);
    private String         m_ClaimMemoCancel            = "";
    /**
     * Prefix for component names; it becomes "MATRIX_" when the parent is a RecipeMatrixPanel, so
     * both hosts get distinct button names.
     */
    private String         m_domain                     = "INHLIST_";
    
    private InhibitUser    m_User;
    private IInhibitPanel  m_ParentWindow;
    
    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------
    public CancelInhibitPanel(InhibitUser user, IInhibitPanel parent)
    {
        super();
        m_ParentWindow = parent;
        m_User = user;
        
        if(parent instanceof RecipeMatrixPanel)
        {
            m_domain = "MATRIX_";
        }
        
        m_cmdCanceInhButton.setPreferredSize(new Dimension(120, 25));
        // Name is built after the domain prefix is decided, so this must stay below the
        // RecipeMatrixPanel check.
        m_cmdCanceInhButton.setName(m_domain + "CancelButton");
        
        MigLayout ml = new MigLayout("wrap",
                                     "[grow]",
                                     "[grow]");

        setLayout(ml);
        add(m_cmdCanceInhButton, "align center");
        setStyle(new StyleID("GUI.Style.AreaPanel"));
        
        setBorder(new TitledBorder(getBorder(), "fabgui.INHB.Border.0001"));
        
        // Starts disabled; setCancelButtonEnabled below turns it on only if the user may cancel
        // and something is selected.
        m_cmdCanceInhButton.setEnabled(false);
        m_cmdCanceInhButton.setActionListener(new UIAction()
        {
            @Override
            public void onAction(ActionEvent e)
            {
                doPerformCancelInhibits();
            }
        });
        
        //enable cancel button only with the right to cancel and selected inhibits
        setCancelButtonEnabled();
    }
    
    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    /**
     * Check for the selected inhibits to cancel and user right to cancel inhibits
     * before enabling the cancel button
     */
    protected void setCancelButtonEnabled()
    {
        // Both conditions are needed: the right to cancel alone does not enable the button while
        // nothing is selected.
        boolean b = m_User.hasRightToCancel() && m_ParentWindow.isSelectedForCancel();
        m_cmdCanceInhButton.setEnabled(b);
    }
    
    /**
     * Perform the inhibits cancellation;
     * Show the inhibit list
     */
    private void doPerformCancelInhibits()
    {
        // Selection is read again at click time, because it may have changed since the button was
        // enabled.
        if(this.checkCancelPreconditions(m_ParentWindow.isSelectedForCancel()) == false)
        {
            return;
        }
        
        // Progress panel receives the claim memo stored by checkInhibitsToCancel, so it must run
        // after the preconditions; the final true is passed as shown.
        ResultProgressPanel l_Progress = new ResultProgressPanel(m_ParentWindow,
                                                                 m_ClaimMemoCancel,
                                                                 m_ParentWindow.getToCancelInhibitList(),
                                                                 true);
    }
    
    /**
     * Return & check whether required info have been filled up
     * before any actions can be performed on or through the
     * selected inhibits
     * @param inhibitWasSelected
     * @return
     */
    private boolean checkCancelPreconditions(boolean inhibitWasSelected)
    {
        // With nothing selected an error dialog is shown and no confirmation window opens.
        if (!inhibitWasSelected) 
        {
            OptionPane.showMessageDialog(this,                                                 //parent
                    LanguageManager2.getString("fabgui.INHB.Error.0001"),                      //message
                    "Error",                                                                   //title bar
                    LanguageManager2.getString("fabgui.INHB.Error.0002"),  //header
                    OptionPane.OPTION_OK);                                                            //option type

            return false;
        }
        else 
        {            
            // Confirmation result decides whether cancellation proceeds; a user cancel in the
            // window returns false.
            return (inhibitWasSelected && this.checkInhibitsToCancel());
        }
    }
    
    
    /**
     * Show the cancel confirmation window for the selected inhibits
     * and keep the entered claim memo
     * @return true if the user confirmed the cancellation
     */
    private boolean checkInhibitsToCancel()
    {
        LayeredPane layeredPane = m_ParentWindow.getLayeredPane();
        List<SerializableInhibit> inhibits = m_ParentWindow.getToCancelInhibitList();
        InhibitCancelConfirmWindow window = new InhibitCancelConfirmWindow(layeredPane, 
                                                                           inhibits,
                                                                           m_ParentWindow.getInhibitIfc());
        
        // Blocks until the user closes the window, so the memo read below is the final entered
        // value.
        boolean result = window.showAndWait(); //this call will stall until user action OK/ Cancel means the window invokes END or CANCEL
        // Memo is stored even when the user declined; it is only used if the result is true.
        m_ClaimMemoCancel = window.getClaimMemo();
        
        return result;
    }
}
