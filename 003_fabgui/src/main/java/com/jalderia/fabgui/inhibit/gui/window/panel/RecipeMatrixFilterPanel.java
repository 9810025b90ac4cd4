package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.inhibit.util.MyLabelInput;
import com.jalderia.fabgui.utils.CommonUtilities;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * The recipe matrix filter panel.
 * <br>
 */
public	final	class RecipeMatrixFilterPanel	extends	Panel	implements	InhibitConstants
{

	private	static final	Logger	LOG	=	Logger.getLogger(RecipeMatrixFilterPanel.class);
	private	RecipeMatrixPanel	m_ParentPanel	=	null;
	private	ComboBox	m_cmbLocation	=	new	ComboBox();
	private	ReentrantLock	m_syncObject	=	new	ReentrantLock();
	private	MyLabelInput	m_liEntity	=	new	MyLabelInput("fabgui.INHB.Label.0004","*");
	private	MyLabelInput	m_liRecipe	=	new	MyLabelInput("fabgui.RecipeMatrixFilterPanel.Label.0005","*");
	private MyLabelInput 	m_liLocation = new MyLabelInput("fabgui.RecipeMatrixFilterPanel.Label.0002", m_cmbLocation);

	private	Button	m_cmdSearchButton	=	null;
	private	IInhibitDataInterface	m_InhibitIfc;
	
	/**
	 * The constructor of the RecipeMatrixFilterPanel class.
	 */
	public	RecipeMatrixFilterPanel(RecipeMatrixPanel parent,IInhibitDataInterface inhibitifc,Button searchbtn){
		m_ParentPanel	=	parent;
		m_InhibitIfc	=	inhibitifc;
		m_cmdSearchButton	=	searchbtn;
		
		createGUI();
	}
	
	private	void	createGUI()	{
		
		m_liEntity.getComponent().setName("MATRIX_TFEquipment");
		m_liRecipe.getComponent().setName("MATRIX_TFRecipe");
		m_liLocation.getComponent().setName("MATRIX_CBOLocation");
		
		m_liEntity.setPreferredSize(new	Dimension(120,35));
		m_liRecipe.setPreferredSize(new	Dimension(240,35));
		m_liLocation.setPreferredSize(new	Dimension(120,35));

		// The equipment field starts with a placeholder containing "*" at index 6, which passes
		// the search check.
		m_liEntity.setText("<EqpId*>");

		MigLayout	ml	=	new	MigLayout("wrap","[][][][]","");
		
		this.setLayout(ml);
		this.setStyle(new	StyleID("GUI.Style.AreaPanel"));
		
		Panel	panel1	=	new	Panel(false);
		
		panel1.setLayout(new	MigLayout("","[][]",""));
		panel1.setBorder(new	LineBorder(Color.lightGray));
		panel1.add(m_liEntity);
		panel1.add(m_liLocation);
		
		// The entity and location panel spans two of the four columns, and the search button ends
		// the first row.
		this.add(panel1,"span 2");
		this.add(m_cmdSearchButton,"wrap");
		
		Panel	panel2	=	new	Panel(false);
		
		panel2.setLayout(new	MigLayout("","[][][]",""));
		panel2.setBorder(new	LineBorder(Color.lightGray));
		panel2.add(m_liRecipe,"span 2");
		
		this.add(panel2,"span 3");		
		
		// The "*" entry is added before the service call so the box is never empty; setLocation
		// clears and adds it again.
		m_cmbLocation.addItem("*");
		setLocation();
		
		// add KeyListener for enable search button
		m_liEntity.getComponent().addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent ke) {
				m_ParentPanel.enableSearchMatrix();
			}
		});
		
		// add an action listener to the search button: trigger when pressing enter by text field
		addActionListener(m_liEntity, m_cmdSearchButton);
		addActionListener(m_liRecipe, m_cmdSearchButton);
		
	}
	
	/**
	 * Add actionListener to the text field
	 * Add an action listener which clicks the search button
	 * @param labeledInput
	 * @param searchButton
	 */
	private void addActionListener(LabeledInput labeledInput, final Button searchButton) {
		// identify JTextField
		if (!(labeledInput.getComponent() instanceof JTextField)) {
			return;
		}
		
		JTextField textField = (JTextField)labeledInput.getComponent();
		
		textField.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// trigger search button
				searchButton.doClick();
			}
		});
	}
	
	private void	setLocation()	{
		// The lock is taken before the combo box is cleared, so a concurrent refill cannot
		// interleave with this one; the finally block always releases it.
		m_syncObject.lock();
		m_cmbLocation.removeAllItems();
		m_cmbLocation.addItem("*");
		try	{
			// Any exception from the location service leaves only the "*" entry in the combo box
			// and reports the deepest cause to the parent panel.
			List<String> locations	=	m_InhibitIfc.getLocationsOfModuleAndFac("*", "ALL");
			
			// Newly created List
			List<String> tmp	=	new	ArrayList<String>();
	        for (String location : locations) {
	            tmp.add(location);
	        }
	        
	        String[] arr = tmp.toArray(new	String[tmp.size()]);

			// The locations are sorted alphabetically, but the "*" entry added first stays at the
			// top.
			Arrays.sort(arr);
			for (int i = 0; i < arr.length; i++) {
				m_cmbLocation.addItem(arr[i]);
			}
		}	catch (Exception e)	{
			LOG.error("Error by calling Location Service", CommonUtilities.getDeepestCause(e));
			m_ParentPanel.setMessageText(LanguageManager2.getString("fabgui.global.0026")+CommonUtilities.getDeepestCause(e).getMessage());
		}	finally	{
			m_syncObject.unlock();
		}
	}
	
	public	IInhibitDataInterface	get_InhibitIfc()	{
		return	m_InhibitIfc;
	}

	public	RecipeMatrixPanel	get_ParentPanel()	{
        return  m_ParentPanel;
    }

	
	/**
	 * Returns the passed locationOfEnt in the textfield.
	 *
	 * @return  locationOfEnt.
	 */
	public String getLocationOfEnt() {
		return (m_liLocation.getText());
	}
	
	/**
	 * Returns the passed recipe in the textfield.
	 *
	 * @return  recipe.
	 */
	public String getRecipe() {
		return (m_liRecipe.getText());
	}

	/**
	 * Returns the passed equipment in the textfield.
	 *
	 * @return  equipment.
	 */
	public String getEquipment() {
		return (m_liEntity.getText());
	}

	/** Returns the splitted (on |) entered equipments.
	 * @return array of entered equipments.
	 */
	public String[] getEquipments() {
		// Splits on a literal pipe; the backslashes are needed because split takes a regex and "|"
		// alone would match the empty string.
		return (m_liEntity.getText().split("\\|"));
	}
	
	/**
	 * Returns a flag which is depending on the length if enabled.
	 *
	 * @return  <code>true</code> if enabled.
	 */
	public	boolean	isSearchEnabled() {
		return (checkSearchEnabled(m_liEntity.getText()));
	}
	
	/**
	 * Returns if the search shall be enabled.
	 * @param	pszFilter	the filter.
	 * @return	<code>true</code> if enabled.
	 */
	private	boolean	checkSearchEnabled(String pszFilter)	{
		// Will return true if the passed filter has at least
		// length six without an "*", or if the passed filter
		// contains an "*" at position three or later
		if(pszFilter.length()	<	6	&&	pszFilter.indexOf("*")	==	-1)	{
			return	false;
		}
		// A "*" at index 0, 1 or 2 disables search, so "AB*" fails while "ABC*" passes; only the
		// first "*" is checked.
		if(pszFilter.indexOf("*")	<	3	&&	pszFilter.indexOf("*")	>	-1)	{
			return	false;
		}
		return	true;
	}

	/**
	 * Returns a flag which is depending on the length if the warn message shall be displayed.
	 *
	 * @return  <code>true</code> if warn message shall be displayed.
	 */
	public	boolean	shouldShowWarnMessage() {
		return (checkWarnMessage(m_liEntity.getText()));
	}

	/**
	 * Returns if the warn message shall be displayed.
	 * @param	pszFilter	the filter.
	 * @return	<code>true</code> if warn message shall be displayed.
	 */
	private	boolean	checkWarnMessage(String pszFilter)	{
		// Will return true if the passed filter has less than four characters
		// in front of the "*" sign
		if(pszFilter.indexOf("*")	<	4	&&	pszFilter.indexOf("*")	>	-1)	{
			return	true;
		}
		return	false;
	}

}
