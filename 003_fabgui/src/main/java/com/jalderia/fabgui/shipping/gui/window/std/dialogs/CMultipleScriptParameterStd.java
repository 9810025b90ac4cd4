/*
 * Builds a panel for giving one script parameter value to several shipping lots at once. The
 * constructor reads the allowed parameter definitions from the control window's configuration and
 * fills a combo box with them. The lots go into a table through setLotList. showDialog wraps the
 * panel in an OK/Cancel internal dialog whose OK button stays disabled until the value field holds
 * non-blank text. After the dialog closes, callers read the choice through
 * getSelectedScriptParameterDefinition and getScriptParameterValue.
 */
package com.jalderia.fabgui.shipping.gui.window.std.dialogs;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.scriptparameter.CAppenderScriptParameterDefinition;
import com.jalderia.fabgui.shipping.data.scriptparameter.COverwriterScriptParameterDefinition;
import com.jalderia.fabgui.shipping.data.scriptparameter.CScriptParameterDefinition;
import com.jalderia.fabgui.shipping.data.scriptparameter.EScriptParameterType;
import com.jalderia.fabgui.shipping.gui.table.CScriptParameterTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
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

/**
 * Dialog to enter multiple script parameters to several lots
 */
public class CMultipleScriptParameterStd extends Panel
{
	/**
	 * The class name of the top stack frame is this class, so the logger is named after it.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
	private final StdShipMainCtrlWindow m_ControlWindow;
	
	private Table m_Table;
	private CScriptParameterTableModel m_TableModel;
	private CAutoCompleteComboBox<CScriptParameterDefinition> m_CBScriptParameter;
	private TextField m_TFScriptParamValue;
	private Label m_LBDescription;
	private static final long serialVersionUID = -2875233708083775385L;

    public CMultipleScriptParameterStd(StdShipMainCtrlWindow p_ControlWindow) throws Exception
    {
    	// Must be assigned before guiInit, because parseConfig reads the configuration through
    	// this window.
    	m_ControlWindow = p_ControlWindow;
    	guiInit();
	}
    
	/**
	 * Creates the dialog
	 * @throws Exception
	 */
	public void guiInit() throws Exception 
	{
		// A configuration error is thrown from here, so the panel is never built with a partial
		// parameter list.
		List<CScriptParameterDefinition> l_ScriptParameterDefList = parseConfig();
		List<String> l_ScriptParameterNameList = new ArrayList<String>();
		for(CScriptParameterDefinition l_CurrentDef : l_ScriptParameterDefList)
		{
			l_ScriptParameterNameList.add(l_CurrentDef.getName());
		}
		// One growing column and four rows; only the fourth row, which holds the table, fills and
		// grows with the panel.
		setLayout(new MigLayout("fill", "grow", "[][][][fill, grow]"));
		setPreferredSize(new Dimension(400,300));	
		// The table model receives the parameter names in configuration order, one entry per
		// parsed definition.
		m_TableModel = new CScriptParameterTableModel(l_ScriptParameterNameList.toArray(new String[0]));
		m_Table = new Table(m_TableModel);
		m_TFScriptParamValue = new TextField();
		m_LBDescription = new Label();
		m_CBScriptParameter = new CAutoCompleteComboBox<CScriptParameterDefinition>(true);
		// "split 2" puts the combo box and the description label side by side in the same cell.
		add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.SCRIPT_PARAMETER_NAME"), m_CBScriptParameter), "split 2");
		add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.DESCRIPTION"), m_LBDescription), "wrap");
		add(new ComponentInput(LanguageManager2.getString("fabgui.shipping.SCRIPT_PARAMETER_VALUE"), m_TFScriptParamValue), "growx, wrap");
		add(new JSeparator(), "growx, wrap");
		add(new ScrollPane(m_Table, true), "growx, wrap");	
		m_CBScriptParameter.addItemListener(new ItemListener() 
		{
			@Override
			public void itemStateChanged(ItemEvent p_e) 
			{
				// Swing fires a DESELECTED event for the old item and a SELECTED event for the new
				// one, so only the second one updates the label.
				if(p_e.getStateChange() == ItemEvent.SELECTED)
				{
					// Any parameter type other than the two handled cases leaves the previous
					// description text in place.
					switch(m_CBScriptParameter.getSelectedItem().getType())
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
		
		// The items are added after the listener is registered, so any selection event fired while
		// adding them already updates the description.
		m_CBScriptParameter.addAll(l_ScriptParameterDefList);
	}
	
	/** 
	 * Parses the definition of script parameter in the config files
	 * @throws Exception
	 */
	public List<CScriptParameterDefinition> parseConfig() throws Exception
	{
		//Get list of possible Script Parameters
		String l_ScriptParameters[] = m_ControlWindow.getPropValues("SCRIPT_PARAMETER_FOR_MULTIPLE_LOTS");
		// A missing key stops construction here, instead of producing an empty combo box.
		if(l_ScriptParameters == null)
		{
			log.error("Error while getting PARAM_SCRIPT_PARAMETER_FOR_MULTIPLE_LOTS.");
			throw new Exception("Configuration error! Definition of <SCRIPT_PARAMETER_FOR_MULTIPLE_LOTS> not found!");
		}
		List<CScriptParameterDefinition> l_ScriptParameterList = new ArrayList<CScriptParameterDefinition>();
		for(String l_ScriptParameterDefinition : l_ScriptParameters)
		{
			try
			{
				//Each entry has the form Name:TYPE(Attributes)
				String l_Name = l_ScriptParameterDefinition.substring(0, l_ScriptParameterDefinition.indexOf(":"));
				// The name ends at the first colon. For example, "Foo:APPEND(x)" gives name "Foo",
				// attribute "APPEND(x)", type "APPEND" and additional value "x".
				String l_Attribute = l_ScriptParameterDefinition.substring(l_ScriptParameterDefinition.indexOf(":")+1);
				// With no "(" indexOf returns -1 and substring throws. The catch below turns that
				// into the convention error, as it does for an unknown type name rejected by
				// valueOf.
				String l_AttributeType = l_Attribute.substring(0,l_Attribute.indexOf("("));
				String l_AdditionalValue = l_Attribute.substring(l_Attribute.indexOf("(")+1, l_Attribute.indexOf(")"));
				// An APPEND entry keeps the text inside the parentheses, while an OVERWRITE entry
				// uses only its name. Any other constant adds no entry.
				switch(EScriptParameterType.valueOf(l_AttributeType))
				{
					case APPEND:
						l_ScriptParameterList.add(new CAppenderScriptParameterDefinition(l_Name, l_AdditionalValue));
						break;
					case OVERWRITE:
						l_ScriptParameterList.add(new COverwriterScriptParameterDefinition(l_Name));
						break;
				}
			}
			catch (Exception p_Ex) 
			{
				// The first malformed entry aborts parsing of the whole list. Entries after it are
				// not read.
				log.error("Error while parsing parameter <" + l_ScriptParameterDefinition + "> Parameter must follow the convention <Name:TYPE(Attributes)>");
				throw new Exception("Error while parsing parameter <" + l_ScriptParameterDefinition + ">. Parameter must follow the convention <Name:TYPE(Attributes)>");
			}
		}
		
		return l_ScriptParameterList;
	}
	
	/**
	 * Sets the list of lots to assign a script parameter
	 * @param p_Lots
	 */
	public void setLotList(List<CShippingLotGUI> p_Lots)
	{
		// Clearing first makes each call replace the rows instead of appending to them.
		m_TableModel.clear();
		m_TableModel.add(p_Lots);
	}
	
	/**
	 * Gets the selected CScriptParameterDefinition
	 * @return
	 */
	public CScriptParameterDefinition getSelectedScriptParameterDefinition()
	{
		// Returns whatever item the combo box currently holds.
		return m_CBScriptParameter.getSelectedItem();
	}
	
	/**
	 * Get the value of the script parameter
	 * @return
	 */
	public String getScriptParameterValue()
	{
		// The text is returned as typed, with no trimming.
		return m_TFScriptParamValue.getText();
	}
	
	/**
	 * Showing the actual dialog
	 * @param theOwner
	 * @param theTitle
	 * @return
	 */
	public int showDialog(LayeredPane theOwner, String theTitle) 
	{
		// Cancel is the default button, so a default action without an explicit choice cancels
		// instead of confirming.
		int l_Buttons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
		InternalDialog theDialog = new InternalDialog(theOwner, theTitle, this, OptionPane.getButtonIDs(l_Buttons));
		// Only the OK button is gated by the value field; install this before showAndWait blocks.
		installChangeListener(theDialog.getButton(OptionPane.getButtonID(OptionPane.OPTION_OK)));
        String theResult=theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));
        // showAndWait returns the pressed button's ID string, and getOption maps it back to an
        // OptionPane option constant.
        return OptionPane.getOption(theResult);
	}
	
	/**
	 * Adds the change listener to enable/disable the OK button
	 * @param p_OKButton
	 */
	public void installChangeListener(final Button p_OKButton)
	{
		// OK starts disabled, because a value must be typed before it can be confirmed.
		p_OKButton.setEnabled(false);
		m_TFScriptParamValue.getDocument().addDocumentListener(new CDocumentChangeListener(new Runnable()
		{
			@Override
			public void run() 
			{
				// The check runs on every document change, so OK follows the field's content at
				// each edit.
				String l_Text = m_TFScriptParamValue.getText();
				// Whitespace-only text counts as empty, so "   " keeps OK disabled.
				if(l_Text == null || l_Text.trim().length() == 0)
					p_OKButton.setEnabled(false);
				else
					p_OKButton.setEnabled(true);
			}
		}));
	}
}
