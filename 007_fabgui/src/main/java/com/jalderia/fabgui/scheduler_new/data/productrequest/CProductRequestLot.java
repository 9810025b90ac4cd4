/*
 * Describes one requested lot in a product request: identifiers, due and release timestamps,
 * priority, customer and order data, several mode strings, a product count, and a CResult that
 * carries a String outcome. The class also acts as a table row. getColumnNames gives seven
 * localized headers, and getValueAt returns the field for a column index. Index n in getValueAt
 * fills the column named by header n, so the two must change together. Unlike the master data
 * classes, no accessor here is synchronized.
 */
package com.jalderia.fabgui.scheduler_new.data.productrequest;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.util.Date;

public class CProductRequestLot implements ISchedulerConstants, Serializable
{

    /**
     * This fixed serialVersionUID must stay the same for already serialized instances of this
     * class to be read back.
     */
    private static final long serialVersionUID = 1990992448342929645L;
    private String lotID;
	private String lotType;
	private String subLotType;
	private String productID;
        private Date    dueTimeStamp;
	private CPriorityClass priorityClass;
	private String externalPriority;
	private String manufacturingOrderNumber;
	private String customerCode;
	private Date   releaseTimeStamp;
	private String routeID;
	private String startBankID;
	private String lotOwner;
	private String lotComment;
	private String scheduleMode;
	private String productDefinitionMode;
	private String LotIDGenerationMode;
	private String LotGenType;
	private long productCount;

	
	/**
	 * Starts as a new CResult, so getResult returns a holder even before setResult has been
	 * called.
	 */
	private CResult<String> m_Result = new CResult< String >( );
	
	public String getLotID( )
	{
		return lotID;
	}

	public void setLotID( String p_lotID )
	{
		lotID = p_lotID;
	}

	public String getLotType( )
	{
		return lotType;
	}

	public void setLotType( String p_lotType )
	{
		lotType = p_lotType;
	}

	
	public String getProductID( )
	{
		return productID;
	}
	
	public void setProductID( String p_productID )
	{
		productID = p_productID;
	}
        
        public Date getDueTimeStamp( )
	{
		return dueTimeStamp;
	}

	public void setDueTimeStamp( Date p_dueTimeStamp )
	{
		dueTimeStamp = p_dueTimeStamp;
	}

	public CPriorityClass getPriorityClass( )
	{
		return priorityClass;
	}

	public void setPriorityClass( CPriorityClass p_priorityClass )
	{
		priorityClass = p_priorityClass;
	}

	public String getExternalPriority( )
	{
		return externalPriority;
	}

	public void setExternalPriority( String p_externalPriority )
	{
		externalPriority = p_externalPriority;
	}

	public String getManufacturingOrderNumber( )
	{
		return manufacturingOrderNumber;
	}

	public void setManufacturingOrderNumber( String p_manufacturingOrderNumber )
	{
		manufacturingOrderNumber = p_manufacturingOrderNumber;
	}

	public String getCustomerCode( )
	{
		return customerCode;
	}

	public void setCustomerCode( String p_customerCode )
	{
		customerCode = p_customerCode;
	}

	public Date getReleaseTimeStamp( )
	{
		return releaseTimeStamp;
	}

	public void setReleaseTimeStamp( Date p_releaseTimeStamp )
	{
		releaseTimeStamp = p_releaseTimeStamp;
	}

	public String getRouteID( )
	{
		return routeID;
	}

	public void setRouteID( String p_routeID )
	{
		routeID = p_routeID;
	}

	public long getProductCount( )
	{
		return productCount;
	}
	
	public void setProductCount( long p_productCount )
	{
		productCount = p_productCount;
	}

	public String getStartBankID( )
	{
		return startBankID;
	}

	public void setStartBankID( String p_startBankID )
	{
		startBankID = p_startBankID;
	}
	
	//Build Column names
	public static String[] getColumnNames()
	{
		// The headers are looked up from LanguageManager2 by key on every call rather than cached.
		// Their order defines the column indexes that getValueAt uses.
		return new String[ ] { LanguageManager2.getString("fabgui.SCHED.ColumnName.0001"),
				   				LanguageManager2.getString("fabgui.SCHED.ColumnName.0002"),
				   				LanguageManager2.getString("fabgui.SCHED.ColumnName.0003"),
				   				LanguageManager2.getString("fabgui.SCHED.ColumnName.0004"),
				   				LanguageManager2.getString("fabgui.SCHED.ColumnName.0005"),
				   				LanguageManager2.getString("fabgui.SCHED.ColumnName.0006"),
				   				LanguageManager2.getString("fabgui.SCHED.ColumnName.0007") };
	}
	
	/**
	 * Valid indexes are 0 to 6. Any other index yields an empty string instead of an exception.
	 */
	public Object getValueAt( int p_ColumnIndex )
	{
		// BUILD THE VALUE OF THE ROW
		switch( p_ColumnIndex )
		{
		   // The count becomes text by concatenation, so 25 gives "25".
		   case 0: return "" + getProductCount(); 
		   // Columns 1 to 4 call toString on the field, so product, route, sublot type and comment
		   // must be non-null before a row is shown. Columns 5 and 6 return the raw field, which
		   // may be null.
		   case 1: return getProductID( ).toString( );
		   case 2: return getRouteID( ).toString( );
		   case 3: return getSubLotType( ).toString( );
		   case 4: return getLotComment( ).toString( );
		   case 5: return getCustomerCode( );
		   case 6: return getManufacturingOrderNumber( );
		   default: return "";
		}
	}
	
	/**
	 * Returns the held CResult itself, so changes the caller makes to it are seen by this lot.
	 */
	public CResult< String > getResult( )
	{
		return m_Result;
	}

	public void setResult( CResult< String > p_result )
	{
		m_Result = p_result;
	}

	public String getSubLotType( )
	{
		return subLotType;
	}

	public void setSubLotType( String p_subLotType )
	{
		subLotType = p_subLotType;
	}

	public String getLotComment( )
	{
		return lotComment;
	}

	public void setLotComment( String p_lotComment )
	{
		lotComment = p_lotComment;
	}

	public String getLotOwner( )
	{
		return lotOwner;
	}

	public void setLotOwner( String p_lotOwner )
	{
		lotOwner = p_lotOwner;
	}

	/**
	 * The getter name differs from setScheduleMode, but both read and write the scheduleMode
	 * field.
	 */
	public String getSchedulingMode( )
	{
		return scheduleMode;
	}

	public void setScheduleMode( String p_scheduleMode )
	{
		scheduleMode = p_scheduleMode;
	}

	public String getProductDefinitionMode( )
	{
		return productDefinitionMode;
	}

	public void setProductDefinitionMode( String p_productDefinitionMode )
	{
		productDefinitionMode = p_productDefinitionMode;
	}

	public String getLotIDGenerationMode( )
	{
		return LotIDGenerationMode;
	}

	public void setLotIDGenerationMode( String p_lotIDGenerationMode )
	{
		LotIDGenerationMode = p_lotIDGenerationMode;
	}

	public String getLotGenType( )
	{
		return LotGenType;
	}

	public void setLotGenType( String p_lotGenType )
	{
		LotGenType = p_lotGenType;
	}
}
