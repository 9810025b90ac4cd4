/*
 * A rule that, when its configuration has changed, stores the configured KEY and VALUE pair in the
 * plug-in's data. The base updateData runs first. Without a plug-in, nothing more is done. The
 * change check and the write then run together while holding the rule's own lock.
 */
package com.jalderia.fabgui.webgui.gui.rule;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import org.apache.log4j.Logger;

public class DataKeyRule
												extends
														UIRule{

		/*************************************************************************
		 * 
		 *  DATA DECLARATIONS
		 * 
		 *************************************************************************/

		private static final Logger log = Logger.getLogger( DataKeyRule.class);

		/**
		 * A private lock per rule, so the config check and the write in updateData run as one step
		 * for each instance.
		 */
		private Object m_theSyncObject = null;

		/*************************************************************************
		 * 
		 *  PROPERTY CONSTANT DECLARATIONS
		 * 
		 *************************************************************************/

		// -none-

		/*************************************************************************
		 * 
		 *  CONSTRUCTOR(S)
		 * 
		 *************************************************************************/

		public DataKeyRule( Selector theSelector){

				super( theSelector);

				m_theSyncObject = new Object();
		}// --DataKeyRule--

		/*************************************************************************
		 * 
		 *  OVERRIDDEN/INHERITED METHODS
		 * 
		 *************************************************************************/

		@Override
		protected void updateData( UIUpdateData theEvent)
																											throws
																												UIException{
				log.warn( "updateData("
									+ theEvent + ")");

				super.updateData( theEvent);

				UIPlugInInterface thePlugIn = getUIPlugIn();

				// Without a plug-in there is nothing to write to, and the end-of-update log line
				// is skipped.
				if( thePlugIn == null){

						return;
				}

				synchronized( m_theSyncObject){

						if( isConfigChanged( true)
																				== true){

								ConfigEntry theCfgEntry = getConfig();

								String theKey = theCfgEntry.getString( "KEY",
																											 "");

								String theValue = theCfgEntry.getString( "VALUE",
																												 "");

								// A missing or empty KEY writes nothing. The return inside the
								// synchronized block releases the lock and skips the end log.
								if( theKey.equals( "")){
									return;
								}

								// A missing VALUE is stored as an empty string.
								thePlugIn.setData( theKey, theValue);
						}// --if--
				}

				log.info( "updateDataEnd("
									+ theEvent + ")");
		}// --updateData--

}// --DataKeyRule--
