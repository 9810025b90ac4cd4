package com.jalderia.fabgui.scheduler_new.utility;

import com.jalderia.fabgui.scheduler_new.data.common.CLotReleaseInfo;
import com.jalderia.fabgui.scheduler_new.data.locking.SchedLockIdent;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CBaseMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.window.ISchedulerWindow;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**Provides help methods
 */
public class CUtils {
		
    /**
     * The logger name is read from the current stack frame, which gives this class's fully
     * qualified name without naming it literally.
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    /**
     * One shared formatter is used by all callers, so it is wrapped in CSafeDateFormat rather than
     * being a bare SimpleDateFormat; the pattern yields eight digits, e.g. 20240305.
     */
    private static final CSafeDateFormat DAY_OF_WW_DATE_FORMAT = new CSafeDateFormat(new SimpleDateFormat("yyyyMMdd"));
	
	
	/**
	 * walks up the cause chain of the given throwable to find out,
	 * if there is any CServiceException
	 * 
	 * @param p_Throwable
	 * @return CServiceException, if there is anywhere up in the causing calltree a CServiceException, otherwise null
	 */
	public static CServiceException findServiceException(Throwable p_Throwable) {
		// A null argument throws NullPointerException on the first getCause call, because the loop
		// body runs before the null test.
		Throwable l_CurrentThrowAble = p_Throwable;
		do {
			if(l_CurrentThrowAble instanceof CServiceException) {
				return (CServiceException)l_CurrentThrowAble;
			}
			// The walk stops when getCause returns null; a cause chain that loops back on itself
			// would never end here.
			l_CurrentThrowAble = l_CurrentThrowAble.getCause();
		}while(l_CurrentThrowAble != null);
		return null;
	}

	
	
	/**
	 * calculates the expected SchedulingDate identifier for the given date
	 * @param day on which a planned scheduling period has to be found, or given day of a plan for a whole or part of the day
	 * @return YYYYMMDD identifier
	 */
    public static String getPlannedSchedulingDateIdentifierAsString(Date day) {
        // The identifier follows the default time zone of the JVM, so the same instant can give
        // different days on hosts with different zones.
        return DAY_OF_WW_DATE_FORMAT.format(day); 
    }

    
	/**
	 * calculates the expected SchedulingDate identifier for the given date
	 * @param day on which a planned scheduling period has to be found, or given day of a plan for a whole or part of the day
	 * @return YYYYMMDD identifier as number, or null if it could not be converted
	 */
    public static Integer getPlannedSchedulingDateIdentifier(Date day) {
    	String dateStr = getPlannedSchedulingDateIdentifierAsString(day);
    	Integer dateInt = null;
    	try {
    		// Eight digits always fit in an int, so the parse normally succeeds; the catch only
    		// matters if the pattern changes.
    		dateInt = Integer.parseInt(dateStr);
    	}catch(NumberFormatException e){
    		log.error("could not convert "+dateStr, e);
    	}
    	return dateInt;
    }	

	
	
	/**
     * Generates the identifier string of a startsplan entry for the locking service
     * @param entry - Scheduling Plan Entry to be locked
     * @return unique id of the startsplan entry for the locking service
     */
    public static String getLockIdentifierOfStartsPlanEntry(
			StartsPlanEntry entry) {
		// The id comes only from SchedLockIdent, so two entries that give the same id share one
		// lock.
		return new SchedLockIdent(entry).generateId();
	}
	
    
    /**
     * writes the stack trace to a string for logging or exception or printing of a components cause and stack trace
     * @param p_Throwable a throwable instance to print the stack trace from
     * @return std stack trace as string
     */
    public static String getStringOfStackTrace(Throwable p_Throwable) {
		StringWriter sw = new StringWriter();
		// The PrintWriter is not flushed explicitly; printStackTrace on a PrintWriter writes
		// through to the StringWriter before the result is read.
		p_Throwable.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
    
    
	/**
	 * Berechnet Lots zum Stb.
	 * @param p_StartValue AnfangswVert
	 * @param p_StandardLotQty Default Lot Groesse
	 * @param p_Template Vorlage fuer das zum Stb hinzu zu fuegende Lot
	 * @return Lot Array to Stb
	 */
	public static CLotReleaseInfo[] calculateLots(int p_StartValue, int p_StandardLotQty, CLotReleaseInfo p_Template) {
		Vector<CLotReleaseInfo> l_LotsToSTB = new Vector<CLotReleaseInfo>();
		int l_WaferCount = 0;
		int l_DefaultQuantity = p_StandardLotQty;
		
		// The loop emits full lots while the remaining count is at least one standard lot, e.g. a
		// start value of 55 with a lot size of 25 gives 25, 25 and then a remainder of 5. A
		// standard lot size of zero makes this loop endless when the start value is zero or more.
		for (l_WaferCount = p_StartValue; l_WaferCount >= l_DefaultQuantity; l_WaferCount -= l_DefaultQuantity) {
			CLotReleaseInfo l_LotInfo = createLotReleaseInfo(p_Template, new Integer(l_DefaultQuantity));
			l_LotsToSTB.add(l_LotInfo);
		}
		
		// The remainder becomes one smaller lot, and no lot is created when the count divides
		// evenly. A start value of zero or less with a positive lot size gives an empty array when
		// zero, or a single lot holding the non-positive value when negative.
		if (l_WaferCount != 0) {
			CLotReleaseInfo l_LotInfo = createLotReleaseInfo(p_Template, new Integer(l_WaferCount));
			l_LotsToSTB.add(l_LotInfo);
		}
		
		return l_LotsToSTB.toArray(new CLotReleaseInfo[0]);
	}
	
	
	
	/**
	 * Creats a new lot thats a copy of the template but has the given quantity as new quantity
	 * @param p_Entry Template of the lot
	 * @param p_Qty Quantity of the new lot
	 * @return Created lot with the right quantity
	 */
	private static CLotReleaseInfo createLotReleaseInfo(CLotReleaseInfo p_Entry, Integer p_Qty) {
		// Each lot is built from the template through the copy constructor and then gets its own
		// quantity, so the template itself is never changed.
		CLotReleaseInfo l_LotReleaseInfo = new CLotReleaseInfo(p_Entry);
		l_LotReleaseInfo.setProductQuantity(p_Qty);
				
		return l_LotReleaseInfo;
	}
	
	
	

	/**Fills a combo box with the values of a CDefaultAttribut object
	 * @param p_ComboBox Combo box to be filled
	 * @param p_Parameters Values and default value
	 */
	public static void fillComboBox(ComboBox p_ComboBox, CDefaultAttributValues p_Parameters) {
		// The cast requires the combo box to use a DefaultComboBoxModel, otherwise a
		// ClassCastException is thrown.
		DefaultComboBoxModel l_Model = (DefaultComboBoxModel) p_ComboBox.getModel();
		l_Model.removeAllElements();
		for (int i = 0; i < p_Parameters.getValues().length; i++) {
			l_Model.addElement(p_Parameters.getValues()[i]);
		}
		// The default value is written into the editor, not selected in the model, so it may be
		// text that is not among the listed values.
		p_ComboBox.getEditor().setItem(p_Parameters.getDefaultValue());
	}
	
	
	

	/**Fills a combo box with the values of an object array
	 * @param p_ComboBox Combo box to be filled
	 * @param p_Parameters Values for the combo box
	 * @param p_DefaultValue Default object for the Combo box (Null if no default object)
	 */
	public static void fillComboBox(ComboBox p_ComboBox, Object[] p_Parameters, CDefaultAttributValues p_DefaultValue) {
		DefaultComboBoxModel l_Model = (DefaultComboBoxModel) p_ComboBox.getModel();
		l_Model.removeAllElements();
		// For a null array the model is still cleared, leaving an empty combo box, and only an
		// error is logged.
		if (p_Parameters != null) {
			for (int i = 0; i < p_Parameters.length; i++) {
				l_Model.addElement(p_Parameters[i]);
			}
			// Without a default value the first entry is selected, provided the list is not empty.
			if(p_DefaultValue == null) {
				if(p_ComboBox.getModel().getSize()>0){
					p_ComboBox.setSelectedIndex(0);
				}
			}else{
				p_ComboBox.getEditor().setItem(p_DefaultValue.getDefaultValue());
			}
		} else {
			log.error("Error! Getting empty master data object!");
		}
	}
	


	/**
	 * Looks up the model of the given combo box for the element whose toString() equals the given value
	 * @param p_ComboBox   Combo Box with all Objects in the Model
	 * @param p_ValueToFind String to search for in each Element
	 * @return Object from List that.toString() equals the given String
	 * @throws ItemNotFoundException if the string was not found in one of the values
	 */
	public static Object findElementOnComboBox(JComboBox p_ComboBox, String p_ValueToFind) throws ItemNotFoundException {
		ComboBoxModel model = p_ComboBox.getModel();

		Object elem = null;
		for (int i=0;i<model.getSize();i++) {
			elem = model.getElementAt(i);
			// Null elements, and elements whose toString returns null, are skipped. Only an exact,
			// case-sensitive match counts.
			if (elem != null) {
				String str = elem.toString();
				if (str != null && str.equals(p_ValueToFind)) 
					return elem;
			}
		}
		
		throw new ItemNotFoundException("Item wasn't found <"+p_ValueToFind+">");
	}

	
	/**walks up the tree for any deeper cause|throwable,
	 * unwrapping the exceptions held by UIExceptions
	 * @param p_Throwable
	 * @return the deepest cause or throwable found
	 */
	public static Throwable getDeepestCause (Throwable p_Throwable){
		Throwable l_CurrentThrowAble = p_Throwable;
		do{
			// A UIException holds its wrapped exception in getException instead of getCause, so it
			// is unwrapped separately here.
			if(l_CurrentThrowAble instanceof UIException){
				l_CurrentThrowAble = ((UIException) l_CurrentThrowAble).getException();
			}else if(l_CurrentThrowAble.getCause()!=null){
				l_CurrentThrowAble = l_CurrentThrowAble.getCause();
			}
		}while(l_CurrentThrowAble.getCause()!=null);
		return l_CurrentThrowAble;
	}
	
	
	
	/**the default wildcards used in FabGUI for all database request preparation*/
	private static Hashtable<Character,Character>getWildCardMap(){
		Hashtable<Character,Character> l_Wildcards = new Hashtable<Character,Character>();
		// The asterisk maps to the database's percent wildcard, while question mark and underscore
		// map to themselves.
		l_Wildcards.put('*', '%');
		l_Wildcards.put('?', '?');
		l_Wildcards.put('_', '_');
		return l_Wildcards;
	}
	
	
	
	/**
	 * converts the wildcards from the search criteria textfields to the wildcards used internaly and in db
	 * @param m_StringToConvert string which wildcards should be converted
	 * @return a new string instance with all wildcards converted to internal wildcards
	 */
	public static String convertWildCards(String m_StringToConvert) {
		Hashtable<Character,Character> l_WildCardMap = getWildCardMap();
		for (Character l_FabGUIWildcard : l_WildCardMap.keySet()) {
			// Hashtable key order is not defined, but no replacement produces another key, so the
			// order does not change the result.
			m_StringToConvert = m_StringToConvert.replace(l_FabGUIWildcard, l_WildCardMap.get(l_FabGUIWildcard));
		}
		return m_StringToConvert;
	}
	
	
	/**
	 * checks the searchCriteria wether it is a wildcard definition or not, so that the state could be passed to the backend
	 * @see CUtils#convertWildCards(String)
	 * @param p_StringToCheck the FabGUI single search criteria string to check
	 * @return true if a wildcard char is inside the string
	 */
	public static boolean isWildcardDefined (String p_StringToCheck){
		Hashtable<Character,Character> l_WildCardMap = getWildCardMap();
		for (Character l_FabGUIWildcard : l_WildCardMap.keySet()) {
			// Both the GUI wildcards and their database forms count, so an already converted
			// string such as "AB%" is still seen as a wildcard search.
			if(p_StringToCheck.indexOf(l_FabGUIWildcard)>=0){
				return true;
			}
		}
		for (Character l_DBWildcard : l_WildCardMap.values()) {
			if(p_StringToCheck.indexOf(l_DBWildcard)>=0){
				return true;
			}
		}
		return false;
	}

	
	/**Check and convert the wildcards of the search criterias value.
	 * Wildcard characters '*' and '?' are replaced by backend specific wildcards '%' and '?'.
	 * Multiple wildcard characters are replaced by one backend specific wildcard character.
	 * If the value contains nothing but the wildcards '%' and '?' (or is empty), null is returned.
	 * @param p_Value value of the search criteria that should be converted 
	 * @return String converted value or null
	 */
	public static String checkSearchCriteriaValue(String p_Value) {
		return checkSearchCriteriaValue(p_Value, true);
	}
	
	
	/**Check and convert the wildcards of the search criterias value.
	 * Wildcard characters '*' and '?' are replaced by backend specific wildcards '%' and '?'.
	 * Multiple wildcard characters are replaced by one backend specific wildcard character.
	 * If preventOnlyWildcards is true and the value contains nothing but the wildcards '%' and '?' (or is empty),
	 * null is returned.
	 * @param p_Value value of the search criterias that should be converted
	 * @param preventOnlyWildcards <code>true</code> or <code>false</code>
	 * @return converted value of the search criterias value or null if is has only wildcards and they ar enot allowed to only contains wild char definitions 
	 */
	public static String checkSearchCriteriaValue(String p_Value, boolean preventOnlyWildcards) {
		if (p_Value == null) {
			return null;
		}
		String l_NewValue = convertWildCards(p_Value);
		// The empty string matches this pattern, so with preventOnlyWildcards both "" and "**"
		// give null. An underscore is not in the character class, so "_" alone is still returned.
		if (preventOnlyWildcards && l_NewValue.matches("[\\%\\?]*")) {
			return null;
		}

		Hashtable<Character,Character> l_WildCardMap = getWildCardMap();
		for (Character l_FabGUIWildcard : l_WildCardMap.keySet()) {
			String l_DoubleWildCard = "" + l_FabGUIWildcard + l_FabGUIWildcard;
			// Runs of the same wildcard collapse to one, e.g. "A%%%B" becomes "A%B". Mixed runs
			// such as "%?" stay as they are.
			while (l_NewValue.indexOf(l_DoubleWildCard) >= 0) {
				l_NewValue = l_NewValue.replace(l_DoubleWildCard, "" + l_FabGUIWildcard);
			}
		}
		// After conversion no asterisk remains, so it is this pass over database wildcards that
		// collapses what were "**" runs.
		for (Character l_DBWildcard : l_WildCardMap.values()) {
			String l_DoubleWildCard = "" + l_DBWildcard + l_DBWildcard;
			while (l_NewValue.indexOf(l_DoubleWildCard) >= 0) {
				l_NewValue = l_NewValue.replace(l_DoubleWildCard, "" + l_DBWildcard);
			}
		}
		return l_NewValue;
	}

	
	/**
	 * trys to get the operations for the given route from the lot info change service
	 * @param p_ControlWindow control window instance, as its service manager is used to get the service
	 * @param p_RouteID current route id to use for operation details and list of schedulable operations of that route
	 * @param p_OperataionID current operation id to use for operation details and list of schedulable operations of that route
	 * @param OperationNumber step to use for operation details and list of schedulable operations of that route
	 * @return a list of schedulable operations for the given route
	 */
	public static CFlowOperation[] getOperationList(ISchedulerWindow p_ControlWindow, String p_RouteID, String p_OperataionID, String OperationNumber) {
		CFlowOperation[] l_Result = new CFlowOperation[] {};
		try {
			// The waiting dialog is hidden in the finally block on every path, including
			// exceptions other than UIException, which propagate to the caller.
			p_ControlWindow.getWaitingBarDialog().display(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Message.0031"), p_RouteID));
			ISchedulerLotInfoChangeInterface l_Service = (ISchedulerLotInfoChangeInterface) p_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");
			log.info("Get user infos...");
			log.info("Fetching schedulable operations of route <" +p_RouteID+ "> ...");
			// If the service call fails with a UIException, an empty array is returned after the
			// error dialog has been shown.
			l_Result = l_Service.getOperationList(p_RouteID, p_OperataionID, OperationNumber);
		}

		//Exception handling
		catch (UIException p_Exception) {
			String m_StatusText = LanguageManager2.getString("fabgui.SCHED.Error.0002") + "\nDetails: " ;
			m_StatusText += p_Exception.toString();
			// This hide call repeats the one in the finally block so the dialog is gone before the
			// modal message appears.
			p_ControlWindow.getWaitingBarDialog().hide();			
			OptionPane.showMessageDialog(p_ControlWindow.getLayeredPane(), "Error", "Error", m_StatusText, OptionPane.OPTION_OK);
		}
		
		
		//finaly hide the waiting dialog
		finally {
			p_ControlWindow.getWaitingBarDialog().hide();
		}
		return l_Result;
	}


	/** gets the description of a priority class descfription from the masterdata or creates an entry
	 * with a corresponding description of the priority class if there is no entry for that class
	 * @param p_MasterData master data to search the priority class in
	 * @param p_PriorityClass priority class name as string to find
	 * @return priority class with an valid description (even if the given name was not found)
	 * @throws RemoteException in case of communication problems
	 */
	public static CPriorityClass getPriorityClass (CBaseMasterData p_MasterData, String p_PriorityClass) throws RemoteException{
		CPriorityClass l_priorityClass;
    	try {
    		// A missing class is not an error for the caller; it gets a placeholder whose
    		// description is "Unknown".
    		l_priorityClass = p_MasterData.findPriorityClass(p_PriorityClass);
		} catch (ItemNotFoundException p_Ex) {
			log.error("Error while getting the priority class description. Setting a default entry.", p_Ex);
			l_priorityClass = new CPriorityClass();
			l_priorityClass.setCodeId(p_PriorityClass);
			l_priorityClass.setDescription("Unknown");
		}
    	return l_priorityClass;
	}


	/** Converts the passed date instance to a date string in siview format (see also CUtils#getSiViewDateFormat())
	 * @param p_Date date instance to get the given time in string
	 * @return date string
	 */
	public static String getformatedDate (Date p_Date) {
		return getSiViewDateFormat().format(p_Date);
	}


	/** parses the given date string as siview string format (see also CUtils#getSiViewDateFormat())
	 * allows leading and trailing white spaces
	 * @param p_Date date string to parse
	 * @return date instance representing the same time as defined in the string
	 * @throws ParseException in case of a different date string format
	 */
	public static Date parseSiViewDate (String p_Date) throws ParseException {
		// A null string throws NullPointerException from trim before parsing. The three trailing
		// zeros of the fraction are dropped, since the millisecond field would otherwise consume
		// all six digits.
		String l_Date = p_Date.trim();
		return new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS").parse(
			l_Date.length() > 3 ? l_Date.substring(0, l_Date.length() - 3) : l_Date);
	}

	/** creates a new instance of a correct formating siview (backend) proposal date format
	 * @return date format instance with the correct format (by big endian) siview datetime format 
	 */
	public static DateFormat getSiViewDateFormat() {
		// A new instance is made on each call because SimpleDateFormat is not thread-safe. The
		// trailing "000" is literal padding, so the output shows microseconds while the format
		// only carries milliseconds.
		SimpleDateFormat l_DateFormat = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS000");
		return l_DateFormat;
	}

	/**
	 * Sets the width of the column at <code>vColIndex</code> to the (preferred) width of the
	 * header text and the cell contents, whichever is widest.
	 * Used <code>margin</code> pixels for the left and right margin.
	 * Note: use <code>JTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF )</code> be aware auto re-sizing
	 * would have no effect.
	 *
	 * @param table     table to pack.
	 * @param vColIndex Index of the column to pack.
	 * @param margin    extra width in pixels to add to the column width,
	 *                  i.e. the left and right margin.
	 */
	public static void packColumn(JTable table, int vColIndex, int margin) {
		// The returned model is not used.
		table.getModel();
		// The cast requires the table to use a DefaultTableColumnModel. vColIndex is a view column
		// index.
		DefaultTableColumnModel colModel = (DefaultTableColumnModel) table.getColumnModel();
		Component comp;
		TableColumn col = colModel.getColumn(vColIndex);
		int width;

		// Get width of column header
		TableCellRenderer renderer = col.getHeaderRenderer();

		if( renderer == null ) {
			renderer = table.getTableHeader().getDefaultRenderer();
		}

		comp = renderer.getTableCellRendererComponent(
				table, col.getHeaderValue(),
				false, false, 0, 0
		);

		// The header's preferred width is the lower bound, so the column is never narrower than
		// its header.
		width = comp.getPreferredSize().width;

		// Get maximum width of column data
		for( int r = 0; r < table.getRowCount(); r++ ) {
			// Every row is rendered, so the cost grows with the row count.
			renderer = table.getCellRenderer(r, vColIndex);
			comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
			width = Math.max(width, comp.getPreferredSize().width);
		}

		// Add margin
		width += 2 * margin;

		// Set the width
		col.setPreferredWidth(width);
	}

	/**
	 * Returns true if the input String <code>strToCheck</code> is null, empty or contains only whitespace
	 * @param strToCheck string check
	 * @return <code>true</code> or <code>false</code>
	 */
	public static boolean isEmpty (String strToCheck){
		if (strToCheck == null || strToCheck.trim().length() == 0) {
			return true;
		}
		return false;
	}

}
