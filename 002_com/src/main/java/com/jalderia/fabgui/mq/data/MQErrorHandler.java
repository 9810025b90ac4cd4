/*
 * Classifies an MQException as a reconnect reason or not, and returns true unless a failed
 * completion carries one of three listed reason codes.
 */
package com.jalderia.fabgui.mq.data;

import com.ibm.mq.MQException;

import org.apache.log4j.Logger;

public class MQErrorHandler
{
	private static final Logger LOG = Logger.getLogger(MQErrorHandler.class);
	
	public static boolean isReconnectReason(Class src, MQException ex)
	{	
		//by default, treat errors as reconnect reason
		boolean reconnect = true;
		
		//completion code 2 = failed
		if (ex.completionCode==2)
		{
			// A failed completion with an unlisted reason code returns true without logging.
			switch(ex.reasonCode)
			{
	  			case 2085:
	  			case 2086:
	  			case 2288:
		  			reconnect = false;
	  				LOG.error("Error in MQErrorHandler (no reconnect reason):\n",ex);
	  				break;
			}
		}
		else
		{
			LOG.error("Error in MQErrorHandler (reconnect reason):\n",ex);
		}
		return reconnect;
	}

}
