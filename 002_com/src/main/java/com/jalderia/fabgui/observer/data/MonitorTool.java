package com.jalderia.fabgui.observer.data;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Class MonitorTool.
 */
public class MonitorTool 
   {

	/**
	 * Used only when the logger is created; changing the name later through setlog4jName does not
	 * change the logger.
	 */
	private static String log4jName = "PerformanceMonitoring";	
	private static Logger log 		= Logger.getLogger(log4jName);
	private static boolean m_theLogFlag		= true;
	
	/**
	 * The map contains the ProcessItems.
	 */
	private static HashMap m_theMap = new HashMap();	
	
	private static final String DELIMITER = ";";
	public static final String KEYDELIMITER = "_";

	private static final int LENGTH_APPLICATION = 10;
	private static final int LENGTH_CLASS_NAME 	= 40;
	private static final int LENGTH_METHOD 	 	= 40;
	
	private static final String KEY_NOT_FOUND 	= " - Key not found in HashTable";

	
	 
	/**
	 * Starts a new stopwatch. 
	 * Stores the ProcessItem of this stopwatch in the HashMap.
	 */
	
	public static synchronized void beginMeasurement(final String application,
										 final String object,
										 final String method) 
	{
		long currTime = System.currentTimeMillis();
		
		ProcessItem item = new ProcessItem(0, application, object, method, currTime);
		
		// Plain concatenation can collide, for example "a_b","c","d" and "a","b_c","d" both give
		// "a_b_c_d".
		String key = application + KEYDELIMITER + object + KEYDELIMITER + method;

		ProcessItem item_old = (ProcessItem)m_theMap.get(key);
		if( item_old != null )
			log.warn("beginMeasurement : " + key + " already exists --> overwritten!");
	
		// A second begin with the same key replaces the first start time, so only the latest start
		// is measured.
		m_theMap.put( key, item );

		if( m_theLogFlag )
    	{
    	    log.debug( "beginMeasurement : " + key );
    	}
				
	}
	
	/**
	 * Starts a new stopwatch. 
	 * Stores the ProcessItem of this stopwatch in the HashMap.
	 */
	
	public static synchronized void beginInstanceMeasurement(final int hashcode,
														 final String application,
														 final String object,
														 final String method) 
	{
		long currTime = System.currentTimeMillis();
		
		ProcessItem item = new ProcessItem(hashcode, application, object, method, currTime);
		
		// The hash code goes between object and method so separate instances running the same
		// method get separate stopwatches.
		String key = application + KEYDELIMITER + object + KEYDELIMITER + hashcode + KEYDELIMITER + method;

		ProcessItem item_old = (ProcessItem)m_theMap.get(key);
		if( item_old != null )
			log.warn("beginMeasurement : " + key + " already exists --> overwritten!");
	
		m_theMap.put( key, item );
		
		if( m_theLogFlag )
    	{
    	    log.debug( "beginMeasurement : " + key );
    	}
			
	}
	
	
	/**
	 * Finishes a stopwatch with the start time of the ProcessItem found in the HashMap
	 * Removes the corresponding entry from the HashMap.
	 */
	public static synchronized String endMeasurement(final String application,
										 final String object,
										 final String method) 
	{
		String retValue;

		//------------------------------------------------------------
		// make default value:
		// ------------------------------------------------------------
		retValue = application + DELIMITER +
					 object 	  + DELIMITER +
					 method 	  + DELIMITER + "Start item for performance monitor not found!";			
		
		// Must build exactly the key used in beginMeasurement or the entry is never found.
		String key = application + MonitorTool.KEYDELIMITER + object + MonitorTool.KEYDELIMITER + method;		
		
		ProcessItem item = (ProcessItem)m_theMap.get(key);
		
		if( item != null )
		{
			long currTime = System.currentTimeMillis();
			
			// Each field is padded or cut to its fixed width minus one, giving aligned columns in
			// the log.
			retValue =  getStringFromLength(application, LENGTH_APPLICATION)  + DELIMITER +
					    getStringFromLength(object	, LENGTH_CLASS_NAME)  + DELIMITER +
					    getStringFromLength(method	 , LENGTH_METHOD)  	   + DELIMITER +
					    item.getTimeDiffString( currTime );
			
			// Removing the entry makes each stopwatch single use; a second end reports key not
			// found.
			m_theMap.remove(key);
		}
		else
			retValue = key + KEY_NOT_FOUND;
		
		
		if( m_theLogFlag )
    	{
		    log.info( retValue );
		    log.debug( "endMeasurement : " + key );
    	}
		 	
		return retValue;
	}
	
	/**
	 * Finishes a stopwatch with the start time of the ProcessItem found in the HashMap
	 * Removes the corresponding entry from the HashMap.
	 */
	public static synchronized String endInstanceMeasurement(final int hashcode,
										 final String application,
										 final String object,
										 final String method,
										 final boolean log4jFlag) 
	{
		String retValue;

		//------------------------------------------------------------
		// make default value:
		// ------------------------------------------------------------
		retValue = application + DELIMITER +
					 object 	  + DELIMITER +
					 method 	  + DELIMITER + "Start item for performance monitor not found!";			
		
		String key = application + MonitorTool.KEYDELIMITER + object + KEYDELIMITER + hashcode + MonitorTool.KEYDELIMITER + method;		
		
		ProcessItem item = (ProcessItem)m_theMap.get(key);
		
		if( item != null )
		{
			long currTime = System.currentTimeMillis();
			
			retValue =  getStringFromLength(application, LENGTH_APPLICATION)  + DELIMITER +
					    getStringFromLength(object	  + KEYDELIMITER + hashcode, LENGTH_CLASS_NAME)  	  + DELIMITER +
					    getStringFromLength(method	 , LENGTH_METHOD)  	   + DELIMITER +
					    item.getTimeDiffString( currTime );
			
			m_theMap.remove(key);
		}
		else
			retValue = key + KEY_NOT_FOUND;
		
		
		// The caller's flag and the global flag both have to be true for the result to be logged;
		// it is returned either way.
		if( log4jFlag )
		{
			if( m_theLogFlag )
    		{
				log.info( retValue );
				log.debug( "endMeasurement : " + key );
    		}
		}		
		
		return retValue;
	}	
		
	/**
	 * Finishes a stopwatch with the start time of the ProcessItem found in the HashMap
	 * Removes the corresponding entry from the HashMap.
	 */
	public static synchronized String endInstanceMeasurement(final int hashcode,
										 final String application,
										 final String object,
										 final String method) 
	{
		String retValue;

		//------------------------------------------------------------
		// make default value:
		// ------------------------------------------------------------
		retValue = application + DELIMITER +
					 object 	  + DELIMITER +
					 method 	  + DELIMITER + "Start item for performance monitor not found!";			
		
		String key = application + MonitorTool.KEYDELIMITER + object + MonitorTool.KEYDELIMITER + hashcode + MonitorTool.KEYDELIMITER + method;		
		
		ProcessItem item = (ProcessItem)m_theMap.get(key);
		
		if( item != null )
		{
			long currTime = System.currentTimeMillis();
			
			retValue =  getStringFromLength(application, LENGTH_APPLICATION)  + DELIMITER +
					    getStringFromLength(object	  + KEYDELIMITER + hashcode, LENGTH_CLASS_NAME)  	  + DELIMITER +
					    getStringFromLength(method	 , LENGTH_METHOD)  	   + DELIMITER +
					    item.getTimeDiffString( currTime );
			
			m_theMap.remove(key);
		}
		else
			retValue = key + KEY_NOT_FOUND;
		
		
		if( m_theLogFlag )
    	{
		    log.info( retValue );
		    log.debug( "endMeasurement : " + key );
    	}
		
		return retValue;
	}
	
	/**
	 * Finishes a stopwatch with the start time of the ProcessItem found in the HashMap
	 * Removes the corresponding entry from the HashMap.
	 */
	public static synchronized String endMeasurement(final String application,
										 final String object,
										 final String method,
										 final boolean log4jFlag) 
	{
		String retValue;

		//------------------------------------------------------------
		// make default value:
		// ------------------------------------------------------------
		retValue = application + DELIMITER +
					 object 	  + DELIMITER +
					 method 	  + DELIMITER + "Start item for performance monitor not found!";			
		
		String key = application + MonitorTool.KEYDELIMITER + object + MonitorTool.KEYDELIMITER + method;		
		
		ProcessItem item = (ProcessItem)m_theMap.get(key);
		
		if( item != null )
		{
			long currTime = System.currentTimeMillis();
			
			retValue =  getStringFromLength(application, LENGTH_APPLICATION)  + DELIMITER +
					    getStringFromLength(object	, LENGTH_CLASS_NAME)  + DELIMITER +
					    getStringFromLength(method	 , LENGTH_METHOD)  	   + DELIMITER +
					    item.getTimeDiffString( currTime );
			
			m_theMap.remove(key);
		}
		else
			retValue = key + KEY_NOT_FOUND;
		
		if( log4jFlag )
		{
			if( m_theLogFlag )
    		{
				log.info( retValue );
				log.debug( "endMeasurement : " + key );
    		}
		}
		
		return retValue;
	}	
	

	/**
	 * Remove all ProcessItems older than olderThan.
	 * 
	 * @param olderThan  time in milliseconds
	 * @return Returns the number of removed elements
	 */
	public static synchronized int removeMapEntries( long olderThan )
	{	
		int i=0;
		
		 //Get the Set view of keys
		 Iterator it = m_theMap.keySet().iterator();
		 
		 String  key;
		 
		 // As long as it has a next element
		 while (it.hasNext())
		 {
		 // Fetch the key
		 key = (String)it.next();

		 ProcessItem item = (ProcessItem)m_theMap.get(key);
		 		 
		 // Strictly earlier: an item started exactly at the cut-off time is kept.
		 if( item.getStarttime() <   olderThan  ) 
		 {
			// remove the entry through the iterator
			it.remove();

			i++;
		 }
		 }
		return i;
	}
	
	/**
	 * Remove all ProcessItems.
	 * 
	 * @return Returns the number of removed elements
	 */
	public static synchronized int clearMap()
	{	
		int i = m_theMap.size();
		m_theMap.clear();

		return i;
	}
	
	
	/**
	 * Displays all ProcessItems older than olderThan.
	 * 
	 * @param olderThan  time in milliseconds
	 */

	public static synchronized String displayMapEntries( long olderThan )
	{	
		StringBuffer l_entries = new StringBuffer();
				
		 //Get the Set view of keys
		 Iterator it = m_theMap.keySet().iterator();
		 
		 String  key;
		 
		 // As long as it has a next element
		 while (it.hasNext())
		 {
			 // Fetch the key
			 key = (String)it.next();
	
			 ProcessItem item = (ProcessItem)m_theMap.get(key);
			 		 
			 if( item.getStarttime() <   olderThan  )
			 { 			
				 l_entries.append("\n"+item.toString());
			 }
		 }
		 
		 // The fixed text comes back instead of an empty string when nothing matches.
		 if(l_entries.length() == 0)
		 	l_entries.append("No item found !");
		 
		return l_entries.toString();
	}	

	/**
	 * Get log4J logger Name to use for the messages.
	 */	
	public static String getlog4jName()
	{
		return "log4j LoggerName : " + log4jName;
	}

	/**
	 * Set  log4J logger Name.
	 */	
	public static void setlog4jName( final String theName )
	{
		log4jName = theName;
	}

	
	/**
	 * Set  log4J logging on or off.
	 * 
	 * true = logging on 
	 * 
	 */
		public static void setlog4jFlag( final boolean theFlag )
	{
		m_theLogFlag = theFlag;
	}

	/**
	 * Get  log4J logging flag.
	 * 
	 * true = logging on 
	 * 
	 */
	public static String getlogFlag()
	{
		return "log4j LogFlag : " + m_theLogFlag;
	}
			
	/**
	 * Returns length-1 characters, so a width of 10 yields 9; a null string throws
	 * NullPointerException.
	 */
	private static String getStringFromLength( final String theString, 
											  final int length )
	{

		 StringBuffer sb = new StringBuffer(theString);			

		 // concat with blanks
	     while (sb.length() < length)
            sb.append(" ");

		//restrict length
		 return sb.substring(0, length - 1);
	}
	
}
// end of file
