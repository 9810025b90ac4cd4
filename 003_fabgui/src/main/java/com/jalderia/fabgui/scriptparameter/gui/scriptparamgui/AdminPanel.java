/*
 * Lets an admin view and edit the allowed validation values of one script parameter in a
 * five-column table: object type, object name, current value, new value and a delete flag. getData
 * loads the data type and the validation map for the criteria, sizes the per-row edit state and
 * rebuilds the GUI, and the inner table model reads and writes that shared state directly. The
 * save action calls getDataToSave, asks for confirmation, passes the result to saveData and then
 * reloads through getData. The back action returns to the previous window and refreshes validation
 * data in the window handle if a save was attempted.
 */
package com.jalderia.fabgui.scriptparameter.gui.scriptparamgui;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataInterface;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * AdminPanel for admin user.
 * 
 */
public class AdminPanel extends Panel implements ParamPanelIfc, ScriptParameterConstants {

    // The Adapter to the db.
    private ScriptParameterDataInterface m_ScriptParameterDataIfc;

    // To get and save the data and provide extended information to the user.
    private String m_DataType;
    // Table showing the validation data of this panel.
    private Table m_ValidationTable;
    // Saves the number of rows for the table.
    private int m_RowCount = 0;

    /**
     * Holds one Boolean delete flag per loaded row, indexed like the validation list, and is sent
     * as the third element of the save data.
     */
    private Vector<Object> m_DeleteData = new Vector<Object>();
    // The background color of the panel.
    private Color m_bgColor;

    /**
     * The back and save actions use this to reach the script-parameter window and its save button,
     * and the save action uses it as the parent of its confirmation dialog.
     */
    private SelectionPanel m_parent;

    public Label m_MessageLabel = new Label(" ");
    /**
     * Set by the save action and checked by the back action, which then asks the window handle to
     * update validation data before clearing the flag.
     */
    boolean m_SavePressed = false;
    /**
     * Validation values keyed by object name and loaded for the criteria's object type; the list
     * for the current object name fills column 2 and decides which rows may be flagged for
     * deletion.
     */
    private Hashtable<String, ArrayList<String> > m_validationData = null;
    // contains the changed datas by the user
    private Vector<Object> m_NewValidationData = null;
    
    /**
     * Criteria from the last getData call; every table-model method and the save path read its
     * object type and name, so getData must run before the table has rows.
     */
    CriteriaObject criteria = null;
    /**
     * Called once the object is created. Constructs the content of the
     * JPanelClass.
     * 
     * @exception DatabaseException
     */
    public AdminPanel(ScriptParameterDataInterface ifc, SelectionPanel parent) throws DatabaseException {
        super();
        m_bgColor = StyleManager.getColor("SCPA.Style.General.Color.Bg", Color.GREEN);
        m_ScriptParameterDataIfc = ifc;
        m_parent = parent;
        // Builds the panel with no rows; criteria and data type are set only once getData is
        // called.
        createGUI();
    }

    /**
     * Always returns 0. A UIException from the data interface is printed and swallowed, while
     * SiViewException and DatabaseException reach the caller.
     */
    public int getData(CriteriaObject criteria, PFMEventObject pfmObject) throws SiViewException, DatabaseException {
        try {
        	this.criteria=criteria;
            m_DataType = m_ScriptParameterDataIfc.getDataType(criteria.getObjectType(), criteria.getObjectName());
            m_validationData = m_ScriptParameterDataIfc.getValidationData(criteria.getObjectType());
            // Reset before reloading. m_DeleteData is replaced so that it holds one flag per
            // loaded row.
            m_RowCount=0;
            m_DeleteData = new Vector<Object>();
            m_NewValidationData = new Vector<Object>(m_RowCount);
            // Object names without validation values give zero rows. Example: a list of three
            // values gives m_RowCount 3, three false delete flags and three empty new-value
            // strings, so rows 0 to 2 line up across all three structures.
            if (m_validationData.get(criteria.getObjectName()) != null) {
            	m_RowCount=m_validationData.get(criteria.getObjectName()).size();                                
                for (int i = 0; i < m_RowCount; i++) {
                	m_DeleteData.add(new Boolean(false));
                	m_NewValidationData.add("");
                }
            }
            // Rebuilds the whole panel so the table and the data type label show the reloaded
            // state.
            createGUI();
        } catch (UIException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void createGUI() {
        // remove all components and create them again.
        removeAll();
        setBackground(m_bgColor);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        Panel messagePanel = new Panel();
        m_MessageLabel.setForeground(StyleManager.getColor("SCPA.Style.Message.Error.Color", Color.red));
        m_MessageLabel.setVerticalAlignment(Label.TOP);
        messagePanel.add(m_MessageLabel);
        // Create the label which shows the data type of the parameter.
        Panel labelPanel = new Panel();
        labelPanel.add(new Label(LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0001") + ": " + m_DataType));
        
        // A fresh model is created on each rebuild; it keeps no data of its own and reads the
        // outer panel's fields.
        m_ValidationTable = new Table(new ValidationTableModel());        
        // Commits a pending cell edit when the table loses focus, so clicking Save picks up a
        // value that is still being typed.
        m_ValidationTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        m_ValidationTable.setBackground(StyleManager.getColor("SCPA.Style.Field.Color.Bg", Color.WHITE));
        
        ScrollPane scrollTablePane = new ScrollPane(m_ValidationTable);
        // Create the content panel and put the scrollpane into it.
        Panel tablePanel = new Panel();
        tablePanel.add(scrollTablePane);
        
        // now bottom
        Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        Button addButton = new Button(LanguageManager2.getString("fabgui.global.0020"), 80);
        addButton.setActionListener(new AddAction());
        buttonPanel.add(addButton);
        Button backButton = new Button(LanguageManager2.getString("fabgui.global.0021"), 80);
        backButton.setActionListener(new BackAction());
        buttonPanel.add(backButton);
        Button saveButton = new Button(LanguageManager2.getString("fabgui.global.0018"), 80);
        saveButton.setActionListener(new AdminSaveAction());
        buttonPanel.add(saveButton);
        add(messagePanel);
        add(labelPanel);
        add(tablePanel);
        add(buttonPanel);
        // Refreshes the panel after removeAll so the rebuilt children are shown.
        updateUI();
        doLayout();
    }

    /**
     * Has no effect for this panel.
     */
    public void setValueModeFilter(String valueMode) {
    }    
    
    /**
     * Returns an empty vector when there is no new-value slot, which the save action reports as
     * nothing to save. Otherwise it returns three vectors: update pairs, inserts and delete flags.
     */
    public Vector getDataToSave() {
    	Vector result = new Vector();    	
    	if(m_NewValidationData.size() > 0) {    		    		
    		Vector updateData = new Vector();
    		Vector insertData = new Vector();
    		ArrayList<String> validationList = m_validationData.get(criteria.getObjectName());
    		int size = 0;
    		if(validationList != null) {
    			size = validationList.size();
    			// Example: existing values A, B and new values "", C, D give update pairs [A, ""]
    			// and [B, C] and the insert list [D]; an existing row left unedited pairs with an
    			// empty string.
    			for(int i = 0; i < size; i++) {
    				Vector v = new Vector();
    				v.add(validationList.get(i));
    				v.add(m_NewValidationData.get(i));
    				updateData.add(v);
    			}
    		} 
			// Slots past the existing list come from rows added with the add button; null slots
			// left by setSize are passed on as they are.
			for(int z = size; z < m_NewValidationData.size(); z++) {
				insertData.add(m_NewValidationData.get(z));
			}
    		result.add(updateData);
			result.add(insertData);
			result.add(m_DeleteData);
        }   
    	return result;
    }
    
    
    /**
     * Passes the three vectors to the data interface in the order update, insert, delete; a
     * UIException is rethrown unchecked with its message.
     */
    public void saveData(ScriptParameterDataInterface scriptParameterDataIfc, Vector data) throws DatabaseException {
        try {
            scriptParameterDataIfc.setValidationData(criteria.getObjectType(), criteria.getObjectName(), (Vector)data.get(0), (Vector)data.get(1), (Vector)data.get(2));
            
            // Replaces the edit state with empty vectors; the save action then calls getData,
            // which refills them row by row.
            m_NewValidationData=new Vector(m_NewValidationData.size());
            m_DeleteData=new Vector(m_DeleteData.size());
            
        } catch (UIException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Table model over the panel's shared fields. The row count comes from m_RowCount, so a row
     * added with the add button exists before it has any slot in m_NewValidationData.
     */
    class ValidationTableModel extends AbstractTableModel {

        public int getRowCount() {
            return m_RowCount;
        }

        public int getColumnCount() {
            return VALIDATION_TABLE_COLUMN_NAMES.length;
        }

        public Class getColumnClass(int c) {
            // Column 4 is the delete flag, so it is typed Boolean and shows as a check box.
            if(c == 4) {
                return Boolean.class;
            }
            return String.class;           
        }

        public Object getValueAt(int row, int col) {
            // Any cell not covered below, such as the current value of an added row, shows an
            // empty string.
            Object result = "";
            try {
                if(col == 0) {
                    result = criteria.getObjectType();
                } else if(col == 1) {
                    result = criteria.getObjectName();                    
                } else if(col == 2 && m_validationData.get(criteria.getObjectName()) != null && row < m_validationData.get(criteria.getObjectName()).size()) {
                	result = m_validationData.get(criteria.getObjectName()).get(row);                                        
                } else if(col == 3 && row < m_NewValidationData.size()) {
                    result = m_NewValidationData.get(row);                    
                } else if(col == 4) {
                    // Added rows have no delete flag and return null here.
                    if(row < m_DeleteData.size()) {
                        result = m_DeleteData.get(row);
                    } else {    
                        result = null; 
                    }
                }

            }catch(Exception e){
            	// An exception while reading a cell is printed, and the cell keeps the value it
            	// had reached.
            	e.printStackTrace();
            }

            return result;
        }

        public void setValueAt(Object value, int row, int col){            
            if(col == 3) {
                // A value already among the existing values, or already entered as a new value, is
                // rejected with an error dialog and not stored.
                if(m_validationData.get(criteria.getObjectName()) != null && m_validationData.get(criteria.getObjectName()).contains(value)|| m_NewValidationData.contains(value)) {
                    JOptionPane optionPane = new JOptionPane(LanguageManager2.getString("fabgui.SCPA.OptionPane.0001"), JOptionPane.ERROR_MESSAGE);
                    JDialog dialog = optionPane.createDialog(AdminPanel.this, "*******");
                    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                    dialog.show();
                } else if(m_DataType.equals("INTEGER") && col == 3) {
                    try {
                        Integer.parseInt((String)value);
                        // Grows the vector with null slots when needed. Example: editing row 4 of
                        // a vector of size 2 sets the size to 5 and leaves slots 2 and 3 null.
                        if(m_NewValidationData.size() <= row)
                            m_NewValidationData.setSize(row+1);
                        m_NewValidationData.setElementAt(value,row);
                        fireTableCellUpdated(row,col);
                    } catch(NumberFormatException nfe) {
                        JOptionPane optionPane = new JOptionPane(LanguageManager2.getString("fabgui.SCPA.OptionPane.0002"), JOptionPane.ERROR_MESSAGE);
                        JDialog dialog = optionPane.createDialog(AdminPanel.this, "*******");
                        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                        dialog.show();
                    }
                } else {                    
                    if(m_NewValidationData.size() <= row)
                        m_NewValidationData.setSize(row+1);
                    m_NewValidationData.setElementAt(value,row);
                    fireTableCellUpdated(row,col);
                }
            }
            // Only existing rows get here, because isCellEditable allows column 4 only below the
            // size of the existing list, so set stays within m_DeleteData.
            if(col == 4) {
                m_DeleteData.set(row, value);
                if(m_NewValidationData.size() <= row)
                    m_NewValidationData.setSize(row+1);
                // Also writes the row's current column 3 value into its slot, so a row flagged for
                // deletion has a new-value entry for getDataToSave.
                m_NewValidationData.setElementAt(m_ValidationTable.getValueAt(row,3),row);
            }
        }   

        /**
         * New values can be edited on every row; delete flags only on rows backed by an existing
         * value.
         */
        public boolean isCellEditable(int row, int column) {
            if(column == 3) {
                return true;
            } else if(column == 4 && m_validationData.get(criteria.getObjectName()) != null && row < m_validationData.get(criteria.getObjectName()).size() ) {
                return true;
            }
            return false;
        }  

        public String getColumnName(int col) {
            // Column headers come from the shared constant array, indexed the same way as
            // getValueAt.
            return VALIDATION_TABLE_COLUMN_NAMES[col].toString();
        }
    }
    
    class AddAction extends UIAction {

        public void onAction(ActionEvent e) {
            // Adds a row to the count only; its storage slot is created when the user first edits
            // its new value.
            m_RowCount++;
            ((ValidationTableModel)m_ValidationTable.getModel()).fireTableDataChanged();
        }
    }    
    
    class BackAction extends UIAction {
		
		public void onAction(ActionEvent e) {
			try {
				m_parent.getScriptParamWindow().showPreviousWindow();
				// The window handle's validation data is refreshed only if Save was pressed since
				// the last back action; the flag is then reset and the parent's save button shown
				// again.
				if(m_SavePressed) {
				    m_parent.getScriptParamWindow().getWindowHandle().updateValidationData();
				}
				m_SavePressed=false;  
				m_parent.m_SaveButton.setVisible(true);
			} catch (RuntimeException e1) {
				// A runtime exception while navigating is printed and not shown to the user.
				e1.printStackTrace();
			}
		}
    }
    
    /**
     * Label painted opaque in the panel background, using the general style font with the current
     * font as fallback.
     */
    class MyLabel extends Label {
        public MyLabel(String text) {
          super(text);
          setBackground(m_bgColor);
          setOpaque(true);
          setFont(StyleManager.getFont("SCPA.Style.General.Font", getFont()));
        }
    }
    
	/**
	 * Set the text to be display in the info area.
	 * 
	 * @param message
	 *            The String that should be displayed.
	 * 
	 * @param isError
	 *            Indicates if the message is an error message or not.
	 */
	public void setMessageText(String message, boolean isError) {
		// Error messages use the styled error color, and other messages use black.
		if (isError) {
			m_MessageLabel.setForeground(StyleManager.getColor("SCPA.Style.Message.Error.Color", Color.red));
		} else {
			m_MessageLabel.setForeground(Color.black);
		}
		m_MessageLabel.setText(message);
	}
    
    class AdminSaveAction extends UIAction{
    	public void onAction(ActionEvent ae) {
    		try {
    			// Set before the save data is checked, so an empty or cancelled save still makes
    			// the back action refresh validation data.
    			m_SavePressed=true;
    			Vector saveData = getDataToSave();
    			if(saveData.size() > 0) {
    				JOptionPane optionPane = new JOptionPane(LanguageManager2.getString("fabgui.SCPA.OptionPane.0003"), JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
    				JDialog dialog = optionPane.createDialog(m_parent, "Save?");
    				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
//    				The dialog is shown and the user is allowed to select something (this is a modal dialog).
    				dialog.show();
    				Object selectedValue = optionPane.getValue();
    				// The value is an Integer only when a button was chosen; closing the dialog
    				// without a choice saves nothing.
    				if (selectedValue instanceof Integer) {
    					if (((Integer) selectedValue).intValue() == JOptionPane.OK_OPTION) {
    						try {
    							// The working flag is set around the save and reload and is
    							// cleared in the finally block.
    							m_parent.getScriptParamWindow().setApplicationWorking(true);
    							saveData(m_ScriptParameterDataIfc, saveData);
    							// Reloading after the save resets the edit state and rebuilds the
    							// table from the stored values.
    							getData(criteria, null);
    						} catch (DatabaseException e) {
    							// A database message containing this error code is replaced by a
    							// localized text, and any other message is shown as it is.
    							if(e.getMessage() != null && e.getMessage().indexOf("ORA-01652") != -1) {
    								setMessageText(LanguageManager2.getString("fabgui.global.0016"),true);
    							} else {
    								setMessageText(e.getMessage(),true);
    							}
    						} catch (Exception e){
    							setMessageText(e.getMessage(),true);
    							e.printStackTrace();
    						} finally {
    							m_parent.getScriptParamWindow().setApplicationWorking(false);
    						}
    					}
    				}    
    			
    			} else {
    				// Nothing was edited, so an error message is shown instead of a dialog.
    				setMessageText(LanguageManager2.getString("fabgui.SCPA.LPanel.0001"),true);
    			}	
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    /**
     * Reloads the map for the criteria's object type only and leaves the edit vectors and row
     * count unchanged. Database errors go to the message label, and a UIException is printed.
     */
    public void updateValidationData() {
        try {                        
            // Fetches by object type, the same as getData.
            m_validationData = m_ScriptParameterDataIfc.getValidationData(criteria.getObjectType());        
        } catch (UIException e3) {
            e3.printStackTrace();
        } catch (DatabaseException e1) {
            if(e1.getMessage() != null && e1.getMessage().indexOf("ORA-01652") != -1) {
                setMessageText(LanguageManager2.getString("fabgui.global.0016"),true);
            } else {
                setMessageText(e1.getMessage(),true);
            }
        }            
    }
    /**
     * Never returns null; before any data has loaded it returns an empty table, so callers such as
     * EditTableRenderer can look names up directly.
     */
    public Hashtable<String, ArrayList<String> > getValidationData() {
        if(m_validationData != null) {
            return m_validationData;
        }
        return new Hashtable<String, ArrayList<String> >();
    }
    
    public String getIdentifikator() {
        return "Admin";
    }
    
    /**
     * Includes rows added with the add button that have not been saved.
     */
    public int getRowNum() {
    	return m_RowCount;
    }
    
    /**
     * EditTableRenderer reads the cell in this column and uses it as the key into
     * getValidationData.
     */
    public int getParamNameColumn() {
        return 0;
    }
    /**
     * Always reports that loading has finished.
     */
    public boolean hasDataLoadingFinished() {
        return true;
    }
}
