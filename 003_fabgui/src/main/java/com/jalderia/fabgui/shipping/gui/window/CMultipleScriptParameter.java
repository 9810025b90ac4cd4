/*
 * Builds a sub panel in which the user picks one configured script parameter, types a value for it
 * and sees the affected lots in a table. guiInit calls parseConfig, which turns each entry of the
 * SCRIPT_PARAMETER_FOR_MULTIPLE_LOTS property into an append or overwrite definition; those
 * definitions fill the combo box, and their names are handed to the table model. setLotList fills
 * the table, and showDialog wraps the panel in a modal OK/Cancel dialog whose OK button stays
 * disabled while the value field is blank. Callers read the chosen definition and the typed value
 * after the dialog returns.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.scriptparameter.CAppenderScriptParameterDefinition;
import com.jalderia.fabgui.shipping.data.scriptparameter.COverwriterScriptParameterDefinition;
import com.jalderia.fabgui.shipping.data.scriptparameter.CScriptParameterDefinition;
import com.jalderia.fabgui.shipping.data.scriptparameter.EScriptParameterType;
import com.jalderia.fabgui.shipping.gui.table.CScriptParameterTableModel;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CDocumentChangeListener;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.input.ComponentInput;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/*******************************************************
 * Container used as sub panel
 *  
 *******************************************************/
public class CMultipleScriptParameter extends Panel
{
    /*******************************************************
     * ClassVariables
     ******************************************************/
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    /*******************************************************
     * Variables
     ******************************************************/
    private final CShippingMainWindow m_ControlWindow;
    private Table m_Table;
    private CScriptParameterTableModel m_TableModel;
    /**
     * Holds the definition objects from parseConfig, so a selection carries its name and its
     * EScriptParameterType.
     */
    private CAutoCompleteComboBox<CScriptParameterDefinition> m_CBScriptParameter;
    private TextField m_TFScriptParamValue;
    /**
     * Shows the localized explanation of the selected parameter's type and is rewritten by the
     * item listener.
     */
    private Label m_LBDescription;

    /*******************************************************
     * CMultipleScriptParameter
     ******************************************************/
    public CMultipleScriptParameter(CShippingMainWindow p_ControlWindow) throws Exception
    {
        m_ControlWindow = p_ControlWindow;
        // guiInit parses the configuration first, so a missing or malformed definition makes the
        // constructor throw before any component exists.
        guiInit();
    }

    /*******************************************************
     * guiInit
     ******************************************************/
    public void guiInit() throws Exception
    {
        // Parsing comes before layout, so a configuration error stops construction before any
        // component is added.
        List<CScriptParameterDefinition> l_ScriptParameterDefList = parseConfig();
        ArrayList<String> l_ScriptParameterNameList = new ArrayList<>();
        for (CScriptParameterDefinition l_CurrentDef : l_ScriptParameterDefList)
        {
            l_ScriptParameterNameList.add(l_CurrentDef.getName());
        }

        // Of the four rows, only the last may grow and fill; it holds the table, while the combo
        // with description, the value field and the separator keep their preferred height.
        setLayout(new MigLayout("fill", "grow", "[][][][fill, grow]"));
        setPreferredSize(new Dimension(400, 300));

        // Table
        m_TableModel = new CScriptParameterTableModel(l_ScriptParameterNameList.toArray(new String[0]));
        m_Table = new Table(m_TableModel);

        // Fields
        m_TFScriptParamValue = new TextField();
        m_LBDescription = new Label();

        m_CBScriptParameter = new CAutoCompleteComboBox<>(true);

        // Add Components
        add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.SCRIPT_PARAMETER_NAME"), m_CBScriptParameter), "split 2");
        // The split 2 on the combo puts the description label in the same row, and its wrap then
        // ends that row.
        add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.DESCRIPTION"), m_LBDescription), "wrap");
        add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.SCRIPT_PARAMETER_VALUE"), m_TFScriptParamValue), "growx, wrap");
        add(new JSeparator(), "growx, wrap");
        add(new ScrollPane(m_Table, true), "growx, wrap");

        // The listener is registered before addAll, so a selection event fired while the combo is
        // being filled already sets the description.
        m_CBScriptParameter.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_e)
            {
                // The description changes only when an item
                // is selected, not when the previous one is deselected.
                if (p_e.getStateChange() == ItemEvent.SELECTED)
                {
                    // A type other than APPEND or OVERWRITE leaves the label's previous text in
                    // place.
                    switch (m_CBScriptParameter.getSelectedItem().getType())
                    {
                        case APPEND:
                            m_LBDescription.setText(LanguageManager2.getString("fabgui.shipping.APPEND_DESCRIPTION"));
                            break;
                        case OVERWRITE:
                            m_LBDescription.setText(LanguageManager2.getString("fabgui.shipping.OVERWRITE_DESCRIPTION"));
                            break;
                    }
                }
            }
        });
        m_CBScriptParameter.addAll(l_ScriptParameterDefList);
    }

    /*******************************************************
     * parseConfig
     ******************************************************/
    public List<CScriptParameterDefinition> parseConfig() throws Exception
    {
        // A null array means the property is absent, which is treated as a fatal configuration
        // error rather than as an empty list.
        String[] l_ScriptParameters = m_ControlWindow.getPropValues("SCRIPT_PARAMETER_FOR_MULTIPLE_LOTS");
        if (l_ScriptParameters == null)
        {
            log.error("Error while getting PARAM_SCRIPT_PARAMETER_FOR_MULTIPLE_LOTS.");
            throw new Exception("Configuration error! Definition of <SCRIPT_PARAMETER_FOR_MULTIPLE_LOTS> not found!");
        }

        List<CScriptParameterDefinition> l_ScriptParameterList = new ArrayList<>();

        for (String l_ScriptParameterDefinition : l_ScriptParameters)
        {
            try
            {
                // Entries must look like Name:TYPE(Attributes); for example "LotNote:APPEND(,)"
                // gives name "LotNote", attribute "APPEND(,)", type "APPEND" and additional value
                // ",".
                String l_Name = l_ScriptParameterDefinition.substring(0, l_ScriptParameterDefinition.indexOf(":"));
                String l_Attribute = l_ScriptParameterDefinition.substring(l_ScriptParameterDefinition.indexOf(":") + 1);
                String l_AttributeType = l_Attribute.substring(0, l_Attribute.indexOf("("));
                // The value ends at the first ')', so with "X:APPEND(a)b)" it is "a"; a missing
                // ':', '(' or ')' makes substring throw, and that exception is caught below.
                String l_AdditionalValue = l_Attribute.substring(l_Attribute.indexOf("(") + 1, l_Attribute.indexOf(")"));

                // valueOf needs the exact constant name, so a misspelled or lowercase type throws
                // IllegalArgumentException and is reported as a parse error.
                switch (EScriptParameterType.valueOf(l_AttributeType))
                {
                    case APPEND:
                        l_ScriptParameterList.add(new CAppenderScriptParameterDefinition(l_Name, l_AdditionalValue));
                        break;
                    case OVERWRITE:
                        // The text in the parentheses is ignored for OVERWRITE, but the
                        // parentheses must still be there for the parsing above to succeed.
                        l_ScriptParameterList.add(new COverwriterScriptParameterDefinition(l_Name));
                        break;
                    // Any other enum constant adds no definition, so that entry is skipped without
                    // an error.
                    default:
                    {
                        break;
                    }
                }
            }
            catch (Exception p_Ex)
            {
                // One bad entry aborts the whole parse, so no partial list is ever returned.
                log.error("Error while parsing parameter <" + l_ScriptParameterDefinition + "> Parameter must follow the convention <Name:TYPE(Attributes)>");
                throw new Exception("Error while parsing parameter <" + l_ScriptParameterDefinition + ">. Parameter must follow the convention <Name:TYPE(Attributes)>");
            }
        }

        return l_ScriptParameterList;
    }

    /*******************************************************
     * setLotList
     ******************************************************/
    public void setLotList(List<CShippingLotGUI> p_Lots)
    {
        // Clearing first makes each call replace the table contents instead of appending to them.
        m_TableModel.clear();
        m_TableModel.add(p_Lots);
    }

    /*******************************************************
     * getSelectedScriptParameterDefinition
     ******************************************************/
    public CScriptParameterDefinition getSelectedScriptParameterDefinition()
    {
        // Returns the whole definition, so callers can tell append from overwrite by its type.
        return m_CBScriptParameter.getSelectedItem();
    }

    /*******************************************************
     * getScriptParameterValue
     ******************************************************/
    public String getScriptParameterValue()
    {
        // Returns the raw text without trimming, even though the OK gate below only tests the
        // trimmed text.
        return m_TFScriptParamValue.getText();
    }

    /*******************************************************
     * showDialog
     ******************************************************/
    public int showDialog(LayeredPane theOwner, String theTitle)
    {
        int l_Buttons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
        InternalDialog theDialog = new InternalDialog(theOwner, theTitle, this, OptionPane.getButtonIDs(l_Buttons));

        // The listener must be installed before showAndWait, which blocks until the dialog is
        // closed.
        installChangeListener(theDialog.getButton(OptionPane.getButtonID(OptionPane.OPTION_OK)));

        String theResult = theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));

        // Turns the button ID string returned by the dialog back into an OptionPane option
        // constant such as OPTION_OK.
        return OptionPane.getOption(theResult);
    }

    /*******************************************************
     * installChangeListener
     ******************************************************/
    public void installChangeListener(final Button p_OKButton)
    {
        // The value field starts empty, so OK starts disabled and the user cannot confirm without
        // a value.
        p_OKButton.setEnabled(false);
        m_TFScriptParamValue.getDocument().addDocumentListener(new CDocumentChangeListener(new Runnable()
        {
            @Override
            public void run()
            {
                String l_Text = m_TFScriptParamValue.getText();
                // Whitespace-only input counts as empty, so a value of "   " (length 3) trims to
                // length 0 and keeps OK disabled.
                if (l_Text == null || l_Text.trim().length() == 0)
                {
                    p_OKButton.setEnabled(false);
                }
                else
                {
                    p_OKButton.setEnabled(true);
                }
            }
        }));
    }
}
