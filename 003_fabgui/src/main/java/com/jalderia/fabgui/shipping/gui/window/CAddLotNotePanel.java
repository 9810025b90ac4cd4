/*
 * Builds the panel in which a user picks a lot note title from a combo box, types its text or
 * fills a structured downgrade mask, and then queues tasks that add those notes to shipping lots.
 * Titles and default texts come from the control window's LOT_NOTE_TITLES property values, and
 * reason codes for the mask are fetched from the data manager service while the panel is built. A
 * card layout swaps between a free text pane and the downgrade mask, and m_LastVisibleInputField
 * records which card is active so reads and writes of the description go to the right card. In
 * multi-lot mode notes are collected in a table through Add, Change and Remove buttons and each
 * lot gets every collected note; in single-lot mode one note, the current title and description,
 * goes to the one lot. saveLotNotes hands the built tasks and the caller's refresh runnable to the
 * control window's performLotAction.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.gui.table.CAffectedLotsTableModel;
import com.jalderia.fabgui.shipping.gui.table.CMultipleLotNotesLotsTableModel;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CDefaultAttributValues;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * The single-lot constructor turns multi-lot mode off and the list constructor turns it on; the
 * mode then decides which widgets exist and how saveLotNotes builds its tasks.
 */
public class CAddLotNotePanel extends Panel implements IShippingConstants
{
    /**
     * Takes the class name from the first stack frame of a Throwable created during static
     * initialization, which is this class.
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    /**
     * Card names used when the cards are added, when they are shown and when
     * m_LastVisibleInputField is compared, so all of these must use the same constants.
     */
    private static final String sm_TextPaneID = "TextPane";
    private static final String sm_DowngradeMaskPanelID = "DowngradeMaskPanel";
    /**
     * Holds CLotNoteElement items; its item listener saves the pane text into the element being
     * left and loads the text of the element being entered, so each title keeps its own draft.
     */
    private ComboBox m_CBLotNoteTemplates;
    private JTextPane m_TextPane;
    private final CShippingMainWindow m_ControlWindow;
    private CDowngradeMaskPanel m_DowngradeMaskPanel;
    /**
     * The downgrade mask reads element 0 for its claim operation while guiInit runs, so this list
     * must be set and non-empty before guiInit is called.
     */
    private List<CShippingLotGUI> m_LotList;
    /**
     * Container of the two input cards and its card layout; setInputFieldMask is the only place
     * that switches the shown card.
     */
    private CardLayout l_CardLayout;
    private Panel l_Panel;
    // if this is true, then the multiple lot notes table is displayed
    // and the selected lot notes will be added to every selected lot
    private boolean m_MultipleLotNotesEnabled;
    /**
     * The notes table, its model and the three buttons are created only in multi-lot mode and stay
     * null otherwise.
     */
    private Table m_LotNotesTable;
    private CMultipleLotNotesLotsTableModel m_LotNoteModel;
    private Button m_BTNAddLotNote;
    private Button m_BTNChgLotNote;
    private Button m_BTNDelLotNote;
    /**
     * Starts as the text pane ID and changes only when setInputFieldMask actually switches the
     * card.
     */
    private String m_LastVisibleInputField;

    public CAddLotNotePanel(CShippingMainWindow p_ControlWindow, CShippingLotGUI p_Lot)
    {
        // Both fields are assigned before guiInit because the downgrade mask reads the first lot
        // and dataInit reads the control window.
        m_ControlWindow = p_ControlWindow;
        m_LotList = new LinkedList<CShippingLotGUI>();
        m_LotList.add(p_Lot);
        guiInit(false);
        dataInit();
    }

    public CAddLotNotePanel(CShippingMainWindow p_controlWindow, List<CShippingLotGUI> p_lotList)
    {
        m_ControlWindow = p_controlWindow;
        // The caller's list is kept by reference, not copied.
        m_LotList = p_lotList;
        guiInit(true);
        dataInit();
    }

    protected void guiInit(boolean p_MultipleLotNotesEnabled)
    {
        // Set first because the rest of guiInit and dataInit branch on this flag.
        m_MultipleLotNotesEnabled = p_MultipleLotNotesEnabled;
        m_CBLotNoteTemplates = new ComboBox();
        m_CBLotNoteTemplates.setEditable(false);
        m_TextPane = new JTextPane();
        m_DowngradeMaskPanel = new CDowngradeMaskPanel();
        Label l_TitleLabel = new Label("Title");
        ScrollPane l_TextScrollPane = new ScrollPane(m_TextPane, true);

        l_Panel = new Panel();
        l_CardLayout = new CardLayout();
        l_Panel.setLayout(l_CardLayout);

        l_Panel.add(m_DowngradeMaskPanel, sm_DowngradeMaskPanelID);
        l_Panel.add(l_TextScrollPane, sm_TextPaneID);
        m_LastVisibleInputField = sm_TextPaneID;

        // Two columns, a fixed-width label and a growing field; three rows, a fixed title row, a
        // growing card row and a last row for the rest.
        setLayout(new MigLayout("fill", "[pref!][grow,fill]", "[pref!][grow, fill][]"));
        add(l_TitleLabel);
        add(m_CBLotNoteTemplates);
        add(l_Panel, "newline, grow, span");
        if (m_MultipleLotNotesEnabled)
        {
            m_BTNAddLotNote = new Button(LanguageManager2.getString("fabgui.shipping.ADD"), new CAddAction());
            m_BTNDelLotNote = new Button(LanguageManager2.getString("fabgui.shipping.REMOVE"), new CRemoveAction());
            m_BTNChgLotNote = new Button(LanguageManager2.getString("fabgui.shipping.CHANGE"), new CChangeAction());
            // In multi-lot mode three extra rows follow: the notes table capped at 100lp high, the
            // button row, and the affected lots table, also capped.
            add(new ScrollPane(createLotNotesTable(), true), "newline, grow, span, hmax 100lp");
            add(new CButtonPanel(new AbstractButton[]{m_BTNAddLotNote, m_BTNChgLotNote, m_BTNDelLotNote}), "newline, spanx, alignx center, growx");
            add(new ScrollPane(createAffectedLotsTable(), true), "newline, grow, span, hmax 100lp");
            m_LotNotesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent p_e)
                {
                    // A value of -1 means no row is selected, in which case the inputs are left
                    // unchanged.
                    int l_SelectedIdx = m_LotNotesTable.getSelectedRow();
                    if (l_SelectedIdx >= 0)
                    {
                        CLotNoteInfo l_LotNote = m_LotNoteModel.getAt(l_SelectedIdx);
                        // Title first, then description: selecting the title fires the combo
                        // listener, which loads that element's stored text into the pane, and the
                        // row's description must overwrite it afterwards. In multi-lot mode the
                        // text card stays active, since no DOWNGRADE title can be selected, so
                        // setLotNoteDescription always writes here.
                        setPreferredEntry(l_LotNote.getTitle());
                        setLotNoteDescription(l_LotNote.getDescription());
                    }
                }
            });
        }
        l_Panel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.DESCRIPTION")));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_CBLotNoteTemplates.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                // On a selection change the combo fires DESELECTED for the old item before
                // SELECTED for the new one, so the old text is stored before the pane is
                // overwritten. Example: typing "abc" under title A and then picking B stores "abc"
                // in A and shows B's value; picking A again shows "abc".
                CLotNoteElement l_LotNoteElement = (CLotNoteElement) p_Event.getItem();
                // if the user selects a new lot note to be displayed,
                // then save the old value first
                if (p_Event.getStateChange() == ItemEvent.DESELECTED)
                {
                    // Stores the text pane contents even when the element is DOWNGRADE; the mask's
                    // own fields are not saved here.
                    l_LotNoteElement.setLotNoteCurrentValue(m_TextPane.getText());
                }
                else if (p_Event.getStateChange() == ItemEvent.SELECTED)
                {
                    m_TextPane.setText(l_LotNoteElement.getLotNoteCurrentValue());
                    setInputFieldMask(l_LotNoteElement.getLotNoteTitle());
                }
            }
        });
    }

    /**
     * Create a table and a table model to display lot notes.
     *
     * @return A table that displays lot notes.
     */
    private Table createLotNotesTable()
    {
        m_LotNoteModel = new CMultipleLotNotesLotsTableModel();
        m_LotNotesTable = new Table(m_LotNoteModel);
        m_LotNotesTable.setCellRenderer(new CTableRenderer());
        // Single selection so getSelectedRow names the one note that Change and Remove act on.
        m_LotNotesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return m_LotNotesTable;
    }

    /**
     * Create a table and a table model to display the affected lots.
     *
     * @return A table that displays the affected lots.
     */
    private Table createAffectedLotsTable()
    {
        CAffectedLotsTableModel l_Model = new CAffectedLotsTableModel();
        Table l_AffectedLotsTable = new Table(l_Model);
        l_AffectedLotsTable.setCellRenderer(new CTableRenderer());
        // Filled once from m_LotList; later changes to the caller's list are not shown.
        l_Model.add(m_LotList);
        return l_AffectedLotsTable;
    }

    protected void dataInit()
    {
        // Each value has the form Title=Default. Example: "A=b" gives title A with default "b";
        // "A" and "A=" give an empty default, since split drops trailing empty strings; "A=b=c"
        // keeps only "b". A null array leaves the combo empty.
        String[] l_Parameters = m_ControlWindow.getPropValues("LOT_NOTE_TITLES");
        if (l_Parameters != null)
        {
            for (String l_Parameter : l_Parameters)
            {
                String[] l_ParameterValues = l_Parameter.split("=");
                String l_Title = l_ParameterValues[0];
                String l_Value = "";
                if ((l_ParameterValues.length >= 2) && (l_ParameterValues[1] != null))
                {
                    l_Value = l_ParameterValues[1];
                }
                // Do not add 'DOWNGRADE' to the list if
                // the dialog is in multiple lot note enabled mode.
                if (!(m_MultipleLotNotesEnabled && l_Title.equals("DOWNGRADE")))
                {
                    m_CBLotNoteTemplates.addItem(new CLotNoteElement(l_Title, l_Value));
                }
            }
        }
        // Runs after the combo is filled, so a service failure still leaves the titles usable.
        getReasonCodesFromSiView();
    }

    protected void getReasonCodesFromSiView()
    {
        // Locks the layered pane and shows the wait cursor for the duration of the service call;
        // the finally block undoes both on every path, including after the returns in the catch
        // blocks.
        m_ControlWindow.getLayeredPane().lock();
        m_ControlWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try
        {
            IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().
                    getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
            // Requests the codes for "WaferScrap" with the user's credentials and hands the result
            // list straight to the downgrade mask's combo.
            List<String> l_List = l_Mgr.getReasonCodes("WaferScrap",
                    m_ControlWindow.getUser(), m_ControlWindow.getUserPassword()).getResultData();
            setReasonCodes(l_List);
        }
        catch (ServiceConnectionException p_Ex)
        {
            // The pane is unlocked before the message dialog is shown on it; finally unlocks again
            // and resets the cursor.
            m_ControlWindow.getLayeredPane().unlock();
            log.error("Error while getting the reason codes from SiView!", p_Ex);
            OptionPane.showMessageDialog(
                    m_ControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                    "Error",
                    LanguageManager2.getString("fabgui.shipping.ERROR_GET_REASON_CODES") + "Details:" + (p_Ex.getException().getCause() != null ? p_Ex.getException().getCause().getMessage() : p_Ex.getException().getMessage()),
                    OptionPane.OPTION_OK);
            return;
        }
        catch (Exception p_Ex)
        {
            m_ControlWindow.getLayeredPane().unlock();
            log.error("Error while getting the reason codes from SiView!", p_Ex);
            OptionPane.showMessageDialog(
                    m_ControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                    "Error",
                    LanguageManager2.getString("fabgui.shipping.ERROR_GET_REASON_CODES") + "Details:" + p_Ex.getMessage(),
                    OptionPane.OPTION_OK);
            return;
        }
        finally
        {
            m_ControlWindow.getLayeredPane().unlock();
            m_ControlWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Requires a non-null title. "DOWNGRADE" shows the mask, any other title shows the text pane;
     * the switch and the update of m_LastVisibleInputField happen only when the other input is
     * currently visible, so repeated calls with the same kind of title change nothing.
     */
    protected void setInputFieldMask(String p_TitelText)
    {
        if (p_TitelText.equals("DOWNGRADE"))
        {
            if (m_TextPane.isVisible())
            {
                l_CardLayout.show(l_Panel, sm_DowngradeMaskPanelID);
                m_LastVisibleInputField = sm_DowngradeMaskPanelID;
            }
        }
        else
        {
            if (m_DowngradeMaskPanel.isVisible())
            {
                l_CardLayout.show(l_Panel, sm_TextPaneID);
                m_LastVisibleInputField = sm_TextPaneID;
            }
        }
    }

    private void fillComboBox(ComboBox p_ComboBox, CDefaultAttributValues p_Parameters)
    {
        DefaultComboBoxModel l_Model = (DefaultComboBoxModel) p_ComboBox.getModel();
        l_Model.removeAllElements();
        for (int i = 0; i < p_Parameters.getValues().length; i++)
        {
            l_Model.addElement(p_Parameters.getValues()[i]);
        }
        p_ComboBox.getEditor().setItem(p_Parameters.getDefaultValue());
    }

    /**
     * Requires a selected item: with no configured titles the selection is null and the cast
     * result cannot be dereferenced.
     */
    public String getLotNoteTitle()
    {
        return ((CLotNoteElement) m_CBLotNoteTemplates.getSelectedItem()).getLotNoteTitle();
    }

    /**
     * Ignored while the mask card is active, so a description cannot overwrite the mask fields.
     */
    public void setLotNoteDescription(String p_Text)
    {
        if (m_LastVisibleInputField.equalsIgnoreCase(sm_TextPaneID))
        {
            m_TextPane.setText(p_Text);
        }
    }

    /**
     * Reads from whichever card is active; for the mask this is the single line built by its
     * getText. Both IDs ever assigned are matched here, and any other value raises the exception.
     */
    public String getLotNoteDescription() throws Exception
    {
        if (m_LastVisibleInputField.equalsIgnoreCase(sm_TextPaneID))
        {
            return m_TextPane.getText();
        }
        else if (m_LastVisibleInputField.equalsIgnoreCase(sm_DowngradeMaskPanelID))
        {
            return m_DowngradeMaskPanel.getText();
        }
        else
        {
            throw new Exception("No matching Inputmask found!");
        }
    }

    public void setPreferredEntry(String p_PreferredLotNoteTitle)
    {
        // A null title or combo leaves the selection as it is.
        if ((m_CBLotNoteTemplates == null) || (p_PreferredLotNoteTitle == null))
        {
            return;
        }

        // Exact, case-sensitive search; the first matching title is selected, which fires the
        // combo listener, and a title not in the list changes nothing.
        for (int i = 0; i < m_CBLotNoteTemplates.getItemCount(); i++)
        {
            if (((CLotNoteElement) m_CBLotNoteTemplates.getItemAt(i)).getLotNoteTitle().equals(p_PreferredLotNoteTitle))
            {
                m_CBLotNoteTemplates.setSelectedIndex(i);
                setInputFieldMask(p_PreferredLotNoteTitle);
                return;
            }
        }
    }

    public void setReasonCodes(List<String> p_CodeList)
    {
        m_DowngradeMaskPanel.setReasonCodes(p_CodeList);
    }

    public void saveLotNotes(Runnable p_RefreshRunnable)
    {
        // save the selected lot note template
        ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<CShippingMainWindow.CTaskCallableMapping>();

        // add the lot notes for every selected lot
        if (m_MultipleLotNotesEnabled)
        {
            // One task per lot. Each callable reads the model's elements when it runs, not when it
            // is queued. Example: three lots and two notes give three tasks making two addLotNote
            // calls each, six in total.
            for (final CShippingLotGUI l_Lot : m_LotList)
            {
                CTask l_LotNoteSaveTask = new CTask(l_Lot.getLotID(),
                        MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ADD_LOT_NOTE"), l_Lot.getLotID()));
                Callable<Void> l_LotNoteSaveCallable = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().
                                getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
                        for (CLotNoteInfo l_LotNote : m_LotNoteModel.getElements())
                        {
                            l_Mgr.addLotNote(l_Lot.getLotID(), l_LotNote.getTitle(), l_LotNote.getDescription(),
                                    m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                        }
                        return null;
                    }
                };
                l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_LotNoteSaveTask, l_LotNoteSaveCallable));
            }
        } // if only one lot is selected, then only one lot note has to be added
        else
        {
            // This branch runs only for the single-lot constructor, whose list holds exactly one
            // lot.
            final CShippingLotGUI l_Lot = m_LotList.get(0);
            CTask l_LotNoteSaveTask = new CTask(l_Lot.getLotID(),
                    MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ADD_LOT_NOTE"), l_Lot.getLotID()));
            Callable<Void> l_LotNoteSaveCallable = new Callable<Void>()
            {
                @Override
                public Void call() throws Exception
                {
                    IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().
                            getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
                    // Title and description are read from the combo and the active card when the
                    // task runs, not when it is queued.
                    l_Mgr.addLotNote(l_Lot.getLotID(), getLotNoteTitle(), getLotNoteDescription(),
                            m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                    return null;
                }
            };
            l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_LotNoteSaveTask, l_LotNoteSaveCallable));

            // the downgrade mask adds a script parameter task, which saves nothing yet
            if (m_LastVisibleInputField.equalsIgnoreCase(sm_DowngradeMaskPanelID))
            {
                CTask l_SaveScriptParameterTask = new CTask(l_Lot.getLotID(),
                        MessageFormat.format(LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS_LOTID"), l_Lot.getLotID()));
                Callable<Void> l_SaveScriptParameterCallable = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().
                                getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
                        return null;
                    }
                };
                l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_SaveScriptParameterTask, l_SaveScriptParameterCallable));
            }
        }
        m_ControlWindow.performLotAction(l_TasksToDo, p_RefreshRunnable);
    }

    public int showDialog(LayeredPane theOwner, String theTitle)
    {
        // OK and Cancel buttons, with Cancel as the default.
        int l_Buttons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
        InternalDialog theDialog = new InternalDialog(theOwner, theTitle, this, OptionPane.getButtonIDs(l_Buttons));
        if (m_MultipleLotNotesEnabled)
        {
            // In multi-lot mode OK stays disabled until at least one note is in the table.
            installChangeListener(theDialog.getButton(OptionPane.getButtonID(OptionPane.OPTION_OK)));
        }
        String theResult = theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));

        // Converts the ID of the pressed button back into an OptionPane option value.
        return OptionPane.getOption(theResult);
    }

    /**
     * Install a change listener on the lot note model.
     * Only if there's at least one entry in the lot note model then the
     * OK button should be enabled, otherwise not.
     *
     * @param p_OKButton the OK button of the dialog
     */
    public void installChangeListener(final Button p_OKButton)
    {
        // Disabled at first because the model is new and empty when the dialog opens; each model
        // change then sets the state again. Example: adding one note enables OK, and removing it
        // brings the count to zero and disables OK.
        p_OKButton.setEnabled(false);
        m_LotNoteModel.addTableModelListener(new TableModelListener()
        {
            @Override
            public void tableChanged(TableModelEvent p_e)
            {
                if (m_LotNoteModel.getRowCount() > 0)
                {
                    p_OKButton.setEnabled(true);
                }
                else
                {
                    p_OKButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Appends the current title and description as a new table row; nothing checks for duplicates,
     * so the same note can be added twice.
     */
    private class CAddAction extends CSimpleUIAction<Void, Void>
    {
        @Override
        public void done()
        {
            try
            {
                CLotNoteInfo l_NewLotNote = new CLotNoteInfo();
                l_NewLotNote.setTitle(getLotNoteTitle());
                l_NewLotNote.setDescription(getLotNoteDescription());
                m_LotNoteModel.add(l_NewLotNote);
            }
            catch (Exception p_Ex)
            {
                // On failure the waiting bar is hidden and the deepest cause's message is shown to
                // the user.
                log.error("Error while adding a lot note!", p_Ex);
                m_ControlWindow.getWaitingBarDialog().hide();
                OptionPane.showMessageDialog(
                        m_ControlWindow.getLayeredPane(),
                        LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                        "Error",
                        LanguageManager2.getString("fabgui.shipping.ERROR") + " " + CUtils.getDeepestCause(p_Ex).getMessage(),
                        OptionPane.OPTION_OK);
            }
        }
    }

    /**
     * Does nothing when no row is selected.
     */
    private class CRemoveAction extends CSimpleUIAction<Void, Void>
    {
        @Override
        public void done()
        {
            int l_SelectedIdx = m_LotNotesTable.getSelectedRow();
            if (l_SelectedIdx >= 0)
            {
                m_LotNoteModel.removeAt(l_SelectedIdx);
            }
        }
    }

    /**
     * Edits the selected note in place and fires an update so the table repaints and the OK button
     * listener runs again; failures are only logged.
     */
    private class CChangeAction extends CSimpleUIAction<Void, Void>
    {
        @Override
        public void done()
        {
            int l_SelectedIdx = m_LotNotesTable.getSelectedRow();
            if (l_SelectedIdx >= 0)
            {
                try
                {
                    CLotNoteInfo l_LotNote = m_LotNoteModel.getAt(l_SelectedIdx);
                    l_LotNote.setTitle(getLotNoteTitle());
                    l_LotNote.setDescription(getLotNoteDescription());
                    m_LotNoteModel.fireTableDataUpdated(l_LotNote);
                }
                catch (Exception p_Ex)
                {
                    log.error("Error while setting the lot note data!", p_Ex);
                }
            }
        }
    }

    /**
     * Structured input for a downgrade note; the claim operation field is prefilled from the first
     * lot's operation number.
     */
    protected class CDowngradeMaskPanel extends Panel
    {
        private CAutoCompleteComboBox<String> m_CodeComboBox;
        private TextField m_TFClaimOP;
        private TextField m_TFReasonOP;
        private TextField m_TFComments;

        public CDowngradeMaskPanel()
        {
            init();
        }

        public void init()
        {
            // Two columns with wrap, so each label and its field form one row; sizegroup gives all
            // field cells the same size.
            String l_LayoutCol = "[pref!][grow,fill,sizegroup]";
            setLayout(new MigLayout("fill, wrap", l_LayoutCol, null));
            // The separator spans both columns and ends its own row.
            add(new JSeparator(), "span 2, grow, wrap");
            m_CodeComboBox = new CAutoCompleteComboBox<String>(true);
            m_CodeComboBox.setMarkChanges(false);
            // Editable so a code that is not in the fetched list can still be typed.
            m_CodeComboBox.setEditable(true);
            add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_CODE")));
            add(m_CodeComboBox);

            m_TFClaimOP = new TextField(m_LotList.get(0).getOperationNr());
            add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_CLAIM_OP")));
            add(m_TFClaimOP);

            m_TFReasonOP = new TextField();
            add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_REASON_OP")));
            add(m_TFReasonOP);

            m_TFComments = new TextField();
            add(new Label(LanguageManager2.getString("fabgui.shipping.DOWNGRADE_COMMENTS")));
            add(m_TFComments);
        }

        /**
         * Requires a non-null selected code. Example: code "X1", claim "100", reason "200" and
         * comment "bad" give "DOWNGRADE Code:X1 Claim-Oper:100 Reason-Oper:200 bad " with a
         * trailing space; every field is trimmed first.
         */
        protected String getText()
        {
            StringBuffer l_SBuf = new StringBuffer();
            l_SBuf.append("DOWNGRADE");
            l_SBuf.append(" ");
            l_SBuf.append("Code");
            l_SBuf.append(":");
            l_SBuf.append(m_CodeComboBox.getSelectedItem().toString().trim());
            l_SBuf.append(" ");
            l_SBuf.append("Claim-Oper");
            l_SBuf.append(":");
            l_SBuf.append(m_TFClaimOP.getText().trim());
            l_SBuf.append(" ");
            l_SBuf.append("Reason-Oper");
            l_SBuf.append(":");
            l_SBuf.append(m_TFReasonOP.getText().trim());
            l_SBuf.append(" ");
            l_SBuf.append(m_TFComments.getText().trim());
            l_SBuf.append(" ");

            return l_SBuf.toString();
        }

        public void setClaimOP(String p_OperationNumber)
        {
            m_TFClaimOP.setText(p_OperationNumber);
        }

        /**
         * Replaces all existing codes with the given ones; the list must not be null.
         */
        public void setReasonCodes(List<String> p_CodeList)
        {
            m_CodeComboBox.removeAllItems();
            for (String l_Code : p_CodeList)
            {
                m_CodeComboBox.addItem(l_Code);
            }
        }
    }

    /**
     * toString returns the title, which is what the combo box displays for each element.
     */
    public static class CLotNoteElement
    {
        private String m_LotNoteTitle;
        private String m_LotNoteDefaultValue;
        // this contains the text which the user entered and which
        // has to be saved as lot note
        private String m_LotNoteCurrentValue;

        public CLotNoteElement(String p_lotNoteTitle, String p_lotNoteDefaultValue)
        {
            // The default text is also used as the first current value, so a title shows its
            // configured default until the user edits it.
            this(p_lotNoteTitle, p_lotNoteDefaultValue, p_lotNoteDefaultValue);
        }

        public CLotNoteElement(String p_lotNoteTitle, String p_lotNoteDefaultValue, String p_lotNoteCurrentValue)
        {
            m_LotNoteTitle = p_lotNoteTitle;
            m_LotNoteDefaultValue = p_lotNoteDefaultValue;
            m_LotNoteCurrentValue = p_lotNoteCurrentValue;
        }

        public String getLotNoteTitle()
        {
            return m_LotNoteTitle;
        }

        public void setLotNoteTitle(String p_lotNoteTitle)
        {
            m_LotNoteTitle = p_lotNoteTitle;
        }

        public String getLotNoteDefaultValue()
        {
            return m_LotNoteDefaultValue;
        }

        public void setLotNoteDefaultValue(String p_lotNoteDefaultValue)
        {
            m_LotNoteDefaultValue = p_lotNoteDefaultValue;
        }

        public String getLotNoteCurrentValue()
        {
            return m_LotNoteCurrentValue;
        }

        public void setLotNoteCurrentValue(String p_lotNoteCurrentValue)
        {
            m_LotNoteCurrentValue = p_lotNoteCurrentValue;
        }

        @Override
        public String toString()
        {
            return getLotNoteTitle();
        }
    }
}
