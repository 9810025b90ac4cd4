/*
 * A rule that adds only logging around the base updateData: a warn line on entry and an info line
 * on exit.
 */
package com.jalderia.fabgui.webgui.gui.rule;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import org.apache.log4j.Logger;

public class DefaultRule
												extends
														UIRule{

		/*************************************************************************
		 * 
		 *  DATA DECLARATIONS
		 * 
		 *************************************************************************/

		private static final Logger log = Logger.getLogger( DefaultRule.class);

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

		public DefaultRule( Selector theSelector){

				// All state and handling come from UIRule. This class passes the selector on
				// unchanged.
				super( theSelector);
		}// --DefaultRule--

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

				// If the base method throws UIException, the exception passes through and the exit
				// line is not logged.
				super.updateData( theEvent);

				log.info( "updateDataEnd("
									+ theEvent + ")");
		}// --updateData--
		
}// --DefaultRule--
