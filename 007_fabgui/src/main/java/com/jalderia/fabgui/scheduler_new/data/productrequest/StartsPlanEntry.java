/*
 * Holds one starts-plan entry as a serializable value object: product, route, planned times,
 * quantities, lot settings, lock state and DPML figures. The copy constructor fills a new entry
 * from an existing one, keeping this object's field defaults wherever the source holds null, and
 * it builds fresh Date and CLockState objects rather than reusing the source's references.
 * getColumnNames and getERPValueAt work as a pair for a table, where column i's header matches
 * case i of the switch. Setters store whatever they are given, null included, so a getter can
 * return null even though most fields start non-null.
 */
package com.jalderia.fabgui.scheduler_new.data.productrequest;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.gui.table.CLockState;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.util.Date;

/**
 * This data object contains all neccessary data from a StartsPlanEntry
 * 
 */
public class StartsPlanEntry
	implements Serializable, ISchedulerConstants
{

	/**
	 * Fixed serialization id; changing it makes streams written with the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = -3340772149092544112L;

	/**
	 * String fields start as "" so their getters return non-null until a setter stores null; the
	 * copy constructor relies on these defaults when the source field is null.
	 */
	private String m_ProductID               = "";
	private String m_RouteID                 = "";
	private String m_LotGenerationType       = "";
	private String m_SchedulingMode          = "";
	private String m_ProductDefinitionMode   = "";
	/**
	 * Start and finish times default to the moment the object is constructed, not to null.
	 */
	private Date m_PlannedStartTime          = new Date();
	private Date m_PlannedFinishTime         = new Date();
	private String m_ERPItem                 = "";
	/**
	 * Starts at -1 rather than null, so a fresh or copied entry always has a numeric value here
	 * unless a setter stores null.
	 */
	private Integer m_WorkWeek               = -1;
	/**
	 * getERPValueAt calls toString on this and on m_AlreadyStartedQuantity, so both must stay
	 * non-null while the entry is shown in the table.
	 */
	private Integer m_AlreadyScheduledQuantity= 0;
	private Integer m_AlreadyStartedQuantity  = 0;
	/**
	 * Planned quantity and wafers-left count are kept as Strings, while the other quantities are
	 * Integers.
	 */
	private String m_PlannedQuantity          = "";
	private Integer m_StartQuantity           = 0;
	private String m_WafersLeftCount          = "";
	/**
	 * Each entry gets its own CLockState instance by default; getERPValueAt returns this object
	 * itself for column 11.
	 */
	private CLockState m_LockState           = new CLockState();
	private boolean m_isValid                = true;
	private boolean m_isProdLot              = true;
	private String m_LotIDGenerationMode     = ""; 
	private String m_SublotType              = "";
	private String m_CustomerID	             = "";
	private String m_RouteStatus	     	 = "";
	private String m_FabScope                = "";
	/**
	 * Unlike the start and finish times, the planned scheduling date starts as null.
	 */
	private Date m_PlannedSchedulingDate     = null;
	private String m_OrderNumber = "";
	/**
	 * Has no initializer, so it is null until setDpml is called, whereas m_StartsPlanDpml starts
	 * at -1.0.
	 */
	private Double m_Dpml;
	private Double m_StartsPlanDpml = -1.0;
	private Integer m_NumMaskLayers = -1;
	/**
	 * The copy constructor does not carry this field over, so a copied entry has null here.
	 */
	private Date reportRuntime = null;
	
	/**
	 * copy constructor
	 * 
	 * @param p_ToClone
	 */
	public StartsPlanEntry(StartsPlanEntry p_ToClone)
	{
		// Each reference field is copied only when the source value is non-null; otherwise the
		// copy keeps its initializer. For example, a source with a null route ID yields a copy
		// whose getRouteID returns "". Strings and boxed numbers are immutable, so sharing them
		// between the source and the copy cannot let one change the other.
		if  (p_ToClone.m_ProductID != null)
			m_ProductID                 =  p_ToClone.m_ProductID;
		if  (p_ToClone.m_RouteID != null)
			m_RouteID                   =  p_ToClone.m_RouteID;
		if  (p_ToClone.m_LotGenerationType != null)
			m_LotGenerationType         =  p_ToClone.m_LotGenerationType;
		if  (p_ToClone.m_SchedulingMode != null)
			m_SchedulingMode            =  p_ToClone.m_SchedulingMode;
		if  (p_ToClone.m_ProductDefinitionMode != null)
			m_ProductDefinitionMode     =  p_ToClone.m_ProductDefinitionMode;
		// Dates are mutable, so the copy gets a new Date with the same millisecond value; calling
		// setTime on one entry's date leaves the other entry unchanged.
		if  (p_ToClone.m_PlannedStartTime != null)
			m_PlannedStartTime          =  new Date(p_ToClone.m_PlannedStartTime.getTime());
		if  (p_ToClone.m_PlannedFinishTime != null)
			m_PlannedFinishTime         =  new Date(p_ToClone.m_PlannedFinishTime.getTime());
		if  (p_ToClone.m_ERPItem != null)
			m_ERPItem                   =  p_ToClone.m_ERPItem;
		if  (p_ToClone.m_WorkWeek != null)
			m_WorkWeek                  =   p_ToClone.m_WorkWeek;
		if  (p_ToClone.m_AlreadyScheduledQuantity != null)
			m_AlreadyScheduledQuantity   =  p_ToClone.m_AlreadyScheduledQuantity;
		if  (p_ToClone.m_AlreadyStartedQuantity != null)
			m_AlreadyStartedQuantity     =  p_ToClone.m_AlreadyStartedQuantity;
		if  (p_ToClone.m_PlannedQuantity != null)
			m_PlannedQuantity            =  p_ToClone.m_PlannedQuantity;
		if  (p_ToClone.m_StartQuantity != null)
			m_StartQuantity              =  p_ToClone.m_StartQuantity;
		if  (p_ToClone.m_WafersLeftCount != null)
			m_WafersLeftCount            =  p_ToClone.m_WafersLeftCount;
		// A new CLockState is constructed from the source's lock state instead of sharing the
		// reference.
		if (p_ToClone.m_LockState != null)
		    m_LockState = new CLockState(p_ToClone.m_LockState);
		// Primitive flags cannot be null, so they are copied without a check.
		m_isValid                    =  p_ToClone.m_isValid;
		m_isProdLot                  =  p_ToClone.m_isProdLot;
		if  (p_ToClone.m_LotIDGenerationMode != null)
			m_LotIDGenerationMode        =  p_ToClone.m_LotIDGenerationMode;
		if  (p_ToClone.m_SublotType != null)
			m_SublotType                 =  p_ToClone.m_SublotType;
		if (p_ToClone.m_CustomerID != null)
			m_CustomerID				 = p_ToClone.m_CustomerID;
		if (p_ToClone.m_RouteStatus != null)
			m_RouteStatus = p_ToClone.m_RouteStatus;
		
		if(p_ToClone.m_FabScope != null)
			m_FabScope = p_ToClone.m_FabScope;
		
		if(p_ToClone.m_PlannedSchedulingDate != null)
			m_PlannedSchedulingDate = new Date(p_ToClone.m_PlannedSchedulingDate.getTime());
		
		// The null check reads the field while the copy goes through getOrderNumber; both yield
		// the same value because the getter returns the field directly.
		if(p_ToClone.m_OrderNumber != null)
			m_OrderNumber = p_ToClone.getOrderNumber();
		
		if(p_ToClone.m_Dpml != null)
			m_Dpml = p_ToClone.m_Dpml;
		
		if(p_ToClone.m_StartsPlanDpml != null)
			m_StartsPlanDpml = p_ToClone.getStartsPlanDpml();
		
		if(p_ToClone.m_NumMaskLayers != null)
			m_NumMaskLayers = p_ToClone.getNumMaskLayers();
	}
	
	/**
	 * All fields keep their declared initializers, so a new entry has empty strings, -1 and 0
	 * numbers, and current-time start and finish dates.
	 */
	public StartsPlanEntry()
	{
		super();
	}
	
	/**
	 * @return the productID
	 */
	public String getProductID()
	{
		return m_ProductID;
	}
	
	/**
	 * @param p_productID the productID to set
	 */
	public void setProductID(String p_productID)
	{
		m_ProductID = p_productID;
	}
	
	/**
	 * @return the routeID
	 */
	public String getRouteID()
	{
		return m_RouteID;
	}
	
	/**
	 * @param p_routeID the routeID to set
	 */
	public void setRouteID(String p_routeID)
	{
		m_RouteID = p_routeID;
	}
	/**
	 * @return the lotGenerationType
	 */
	public String getLotGenerationType()
	{
		return m_LotGenerationType;
	}
	
	/**
	 * @param p_lotGenerationType the lotGenerationType to set
	 */
	public void setLotGenerationType(String p_lotGenerationType)
	{
		m_LotGenerationType = p_lotGenerationType;
	}
	
	/**
	 * @return the schedulingMode
	 */
	public String getSchedulingMode()
	{
		return m_SchedulingMode;
	}
	
	/**
	 * @param p_schedulingMode the schedulingMode to set
	 */
	public void setSchedulingMode(String p_schedulingMode)
	{
		m_SchedulingMode = p_schedulingMode;
	}
	
	/**
	 * @return the productDefinitionMode
	 */
	public String getProductDefinitionMode()
	{
		return m_ProductDefinitionMode;
	}
	
	/**
	 * @param p_productDefinitionMode the productDefinitionMode to set
	 */
	public void setProductDefinitionMode(String p_productDefinitionMode)
	{
		m_ProductDefinitionMode = p_productDefinitionMode;
	}
	/**
	 * @return the plannedStartTime
	 */
	public Date getPlannedStartTime()
	{
		// Returns the internal Date itself, so a caller who mutates it changes this entry.
		return m_PlannedStartTime;
	}
	
	/**
	 * @param p_plannedStartTime the plannedStartTime to set
	 */
	public void setPlannedStartTime(Date p_plannedStartTime)
	{
		// Stores the caller's Date reference without copying it, unlike the copy constructor;
		// later changes to that Date show up in this entry.
		m_PlannedStartTime = p_plannedStartTime;
	}
	
	/**
	 * @return the PlannedFinishTime
	 */
	public Date getPlannedFinishTime()
	{
		return m_PlannedFinishTime;
	}
	
	/**
	 * @param p_plannedFinishTime the plannedFinishTime to set
	 */
	public void setPlannedFinishTime(Date p_plannedFinishTime)
	{
		m_PlannedFinishTime = p_plannedFinishTime;
	}
	
	/**
	 * @return the ERPItem
	 */
	public String getERPItem()
	{
		return m_ERPItem;
	}
	
	/**
	 * @param p_ERPItem the ERPItem to set
	 */
	public void setERPItem(String p_ERPItem)
	{
		m_ERPItem = p_ERPItem;
	}
	
	/**
	 * @return week
	 */
	public Integer getWorkWeek()
	{
		return m_WorkWeek;
	}
	
	/**
	 * @param p_week the week to set
	 */
	public void setWorkWeek(Integer p_week)
	{
		m_WorkWeek = p_week;
	}
	
	/**
	 * @return alreadyScheduledQuantity
	 */
	public Integer getAlreadyScheduledQuantity()
	{
		return m_AlreadyScheduledQuantity;
	}
	
	/**
	 * @return PlannedQuantity
	 */
	public String getPlannedQuantity()
	{
		return m_PlannedQuantity;
	}
	
	/**
	* @return CustomerID
	*/
	public String getCustomerID()
	{
		return m_CustomerID;
	}
	
	/**
	 * @param mCustomerID
	 */
	public void setCustomerID(String mCustomerID) 
	{
	m_CustomerID = mCustomerID;
	}
	
	/**
	 * @return RouteStatus
	 */
	public String getRouteStatus()
	{
		return m_RouteStatus;
	}
	
	/**
	 * @param mRouteStatus
	 */
	public void setRouteStatus(String mRouteStatus) 
	{
		m_RouteStatus = mRouteStatus;
	}
	
	/**
	 * @param p_PlannedQuantity the PlannedQuantity to set
	 */
	
	public void setPlannedQuantity(String p_PlannedQuantity)
	{
		m_PlannedQuantity = p_PlannedQuantity;
	}
	
	/**
	 * @return WafersLeftCount
	 */
	public String getWafersLeftCount()
	{
		return m_WafersLeftCount;
	}
	
	/**
	 * @param p_WafersLeftCount the WafersLeftCount to set
	 */
	
	public void setWafersLeftCount(String p_WafersLeftCount)
	{
		m_WafersLeftCount = p_WafersLeftCount;
	}
	
	/**
	 * @return startQuantity
	 */
	public Integer getStartQuantity()
	{
		return m_StartQuantity;
	}
	
	/**
	 * @param p_StartQuantity the StartQuantity to set
	 */
	public void setStartQuantity(Integer p_StartQuantity)
	{
		m_StartQuantity = p_StartQuantity;
	}
	/**
	 * @return alreadyStartedQuantity
	 */
	public Integer getAlreadyStartedQuantity()
	{
		return m_AlreadyStartedQuantity;
	}	
	
	/**
	 * @param p_alreadyStartedQuantity the alreadyStartedQuantity to set
	 */
	public void setAlreadyStartedQuantity(Integer p_alreadyStartedQuantity)
	{
		m_AlreadyStartedQuantity = p_alreadyStartedQuantity;
	}	
	
	/**
	 * @param p_alreadyScheduledQuantity the alreadyScheduledQuantity to set
	 */
	
	public void setAlreadyScheduledQuantity(Integer p_alreadyScheduledQuantity)
	{
		m_AlreadyScheduledQuantity = p_alreadyScheduledQuantity;
	}
	/**
	 * @return the lock state of the starts plan entry
	 */
	public CLockState getLockState()
	{
	   // Returns the internal lock state object, not a copy.
	   return m_LockState;
	}
	
	/**
	 * Sets the new lock state
	 * 
	 * @param p_lockState
	 */
	public void setLockState(CLockState p_lockState)
	{
	    m_LockState = p_lockState;
	}
	
	/**
	 * @return the reportRuntime
	 */
	public Date getReportRuntime() {
		return reportRuntime;
	}

	/**
	 * @param reportRuntime the reportRuntime to set
	 */
	public void setReportRuntime(Date reportRuntime) {
		this.reportRuntime = reportRuntime;
	}

	
/** *****************************************************************************/
	
    /**
     * Column headers, in the same order as the indices of getERPValueAt().
     * 
     * @return the column names
     */
    public static String[] getColumnNames()
    {
        // Builds a new array on each call and resolves the localized labels at call time. The 12
        // headers map to indices 0 to 11 of getERPValueAt, so adding or moving a column means
        // changing both methods in the same order. The last two headers are literal text and are
        // not translated.
        return new String[] {
            LanguageManager2.getString("fabgui.SCHEDNew.ColumnName.0033"),
            LanguageManager2.getString("fabgui.SCHEDNew.ColumnName.0044"),
            LanguageManager2.getString("fabgui.SCHED.ColumnName.0004"),
            LanguageManager2.getString("fabgui.SCHED.ColumnName.0002"),
            LanguageManager2.getString("fabgui.SCHED.ColumnName.0003"),
            LanguageManager2.getString("fabgui.SCHEDNew.ColumnName.0045"),
            LanguageManager2.getString("fabgui.SCHED.ColumnName.0042"),
            LanguageManager2.getString("fabgui.SCHED.ColumnName.0041"),
            LanguageManager2.getString("fabgui.SCHED.Label.0015"),
            LanguageManager2.getString("fabgui.SCHED.ColumnName.0043"),
            "Order Number",
            "Locked"
        };
    }

	/**
	 * Returns the value shown in the given table column.
	 * 
	 * @param p_ColumnIndex
	 * @return the data object
	 */
	public Object getERPValueAt(int p_ColumnIndex)
	{
	    // Maps a column index to a cell value. For example, index 7 with 25 already-started units
	    // returns "25", index 11 returns the CLockState object rather than a String, and any index
	    // outside 0 to 11, including a negative one, falls to default and returns "".
	    switch (p_ColumnIndex)
		{
			//ERP_ITEM,
			case 0:
				// The string data columns are passed through LanguageManager2.getString before
				// display, the same way the header keys are resolved.
				return LanguageManager2.getString(getERPItem());
			//CUSTOMERID
			case 1:
				return LanguageManager2.getString(getCustomerID());
			//LOTTYPE
			case 2:
				return LanguageManager2.getString(getSubLotType());
			//PRODUCTID,
			case 3:
				return LanguageManager2.getString(getProductID());
			//ROUTEID,
			case 4:
				return LanguageManager2.getString(getRouteID());
			//ROUTESTATUS
			case 5:
				return LanguageManager2.getString(getRouteStatus());
			//PLANNEDQUANTITY
			case 6:
				return LanguageManager2.getString(getPlannedQuantity());
			//ALREADYSTARTEDQUANTITY
			case 7:
				// Columns 7 and 8 skip LanguageManager2 and call toString directly, which needs a
				// non-null Integer.
				return getAlreadyStartedQuantity().toString();
			//ALREADYSCHEDULEDQUANTITY,
			case 8:
				return getAlreadyScheduledQuantity().toString();
			//WAFERSLEFTCOUNT
			case 9:
				return LanguageManager2.getString(getWafersLeftCount());
			//Order Number
			case 10:
				return LanguageManager2.getString(getOrderNumber());
			// LOCKSTATE
			case 11:
				// The lock state goes to the table as an object, so the code that renders this
				// column must handle a CLockState value.
				return m_LockState;
			default:
				return "";
		}

	}

	/**
	 * @return the is Valid
	 */
	public boolean isValid()
	{
		return m_isValid;
	}

	/**
	 * @param p_isValid
	 *            the isValid to set
	 */
	public void setValid(boolean p_isValid)
	{
		m_isValid = p_isValid;
	}

	/**
	 * @return isProdLot
	 */
	public boolean isProdLot()
	{
		return m_isProdLot;
	}

	/**
	 * @param p_isProdLot
	 *            the isProdLot to set
	 */
	public void setProdLot(boolean p_isProdLot)
	{
		m_isProdLot = p_isProdLot;
	}

	/**
	 * @return the fabScope
	 */
	public synchronized String getFabScope() {
		return m_FabScope;
	}

	/**
	 * @param fabScope the fabScope to set
	 */
	public synchronized void setFabScope(String fabScope) {
		this.m_FabScope = fabScope;
	}

	/*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
	{
		// TAB holds a newline, so each field is printed on its own line.
		final String TAB = "\n";

		// super.toString is Object's version, which gives the class name and identity hash code,
		// so two entries with equal fields still print different first lines. The
		// m_LotGenerationType value appears under the label "m_LotGenerationMode".
		String retValue = "StartsPlanEntry ( " + super.toString() + TAB
				+ "m_ProductID = " + this.m_ProductID + TAB + "m_RouteID = "
				+ this.m_RouteID + TAB + "m_LotGenerationMode = "
				+ this.m_LotGenerationType + TAB + "m_SchedulingMode = "
				+ this.m_SchedulingMode + TAB + "m_ProductDefinitionMode = "
				+ this.m_ProductDefinitionMode + TAB + "m_PlannedStartTime = "
				+ this.m_PlannedStartTime + TAB + "m_PlannedFinishTime = "
				+ this.m_PlannedFinishTime + TAB + "m_ERPItem = "
				+ this.m_ERPItem + TAB + "m_WorkWeek = " + this.m_WorkWeek
				+ TAB + "m_AlreadyScheduledQuantity = "
				+ this.m_AlreadyScheduledQuantity + TAB
				+ "m_AlreadyStartedQuantity = " + this.m_AlreadyStartedQuantity
				+ TAB + "m_PlannedQuantity = " + this.m_PlannedQuantity + TAB
				+ "m_StartQuantity = " + this.m_StartQuantity + TAB
				+ "m_WafersLeftCount = " + this.m_WafersLeftCount	
				+ TAB + "m_LockState = " + this.m_LockState + TAB
				+ "m_isValid = " + this.m_isValid + TAB + "m_isProdLot = "
				+ this.m_isProdLot + TAB + "m_FabScope = "
				+ this.m_FabScope + TAB + "m_FabScope = "
				+ this.m_FabScope + TAB + "m_PlannedSchedulingDate = "
				+ this.m_PlannedSchedulingDate + TAB + "m_OrderNumber = " + m_OrderNumber + TAB +
				"m_Dpml = " + m_Dpml + TAB + "m_StartsPlanDpml = " + m_StartsPlanDpml + TAB +
				"m_NumMaskLayers = " + m_NumMaskLayers + TAB + " )";

		return retValue;
	}

    /**
     * @return the lotIDGenerationMode
     */
    public String getLotIDGenerationMode() {
        return m_LotIDGenerationMode;
    }

    /**
     * @param p_lotIDGenerationMode the lotIDGenerationMode to set
     */
    public void setLotIDGenerationMode(String p_lotIDGenerationMode) {
        this.m_LotIDGenerationMode = p_lotIDGenerationMode;
    }

    /**
     * @return the m_SublotType
     */
    public String getSubLotType() {
        // Supplies table column 2 in getERPValueAt.
        return m_SublotType;
    }

    /**
     * @param p_sublotType the sublotType to set
     */
    public void setSubLotType(String p_sublotType) {
        this.m_SublotType = p_sublotType;
    }

	/**
	 * @return the plannedSchedulingDate
	 */
	public final Date getPlannedSchedulingDate() {
		// Final, like the other planned-date, order-number, DPML and mask-layer accessors, so
		// subclasses cannot override it; it returns null until a date is set.
		return m_PlannedSchedulingDate;
	}

	/**
	 * @param aPlannedSchedulingDate the plannedSchedulingDate to set
	 */
	public final void setPlannedSchedulingDate(Date aPlannedSchedulingDate) {
		m_PlannedSchedulingDate = aPlannedSchedulingDate;
	}

	/**
	 * Used by the copy constructor and by table column 10.
	 */
	public final String getOrderNumber() {
		return m_OrderNumber;
	}

	/**
	 * Returns null for a new entry or for a copy of an entry whose value was never set.
	 */
	public Double getDpml() {
		return m_Dpml;
	}

	public void setDpml(Double dpml) {
		this.m_Dpml = dpml;
	}

	public final void setOrderNumber(String anOrderNumber) {
		m_OrderNumber = anOrderNumber;
	}

	/**
	 * @return the startsPlanDpml
	 */
	public final Double getStartsPlanDpml() {
		// Returns -1.0 until a value is set, and the copy constructor carries any non-null source
		// value over.
		return m_StartsPlanDpml;
	}

	/**
	 * @param aDpml the startsPlanDpml to set
	 */
	public final void setStartsPlanDpml(Double aDpml) {
		this.m_StartsPlanDpml = aDpml;
	}

	/**
	 * Returns -1 for a new entry until setNumMaskLayers stores another value.
	 */
	public final Integer getNumMaskLayers() {
		return m_NumMaskLayers;
	}

	public final void setNumMaskLayers(Integer aNumMaskLayers) {
		this.m_NumMaskLayers = aNumMaskLayers;
	}
}
