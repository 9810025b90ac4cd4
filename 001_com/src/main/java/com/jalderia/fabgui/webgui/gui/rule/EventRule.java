/*
 * A rule that registers itself with the plug-in's event manager under a group, class and code,
 * bound to a configured action. A done or disconnect update removes the registration. An init or
 * connect update, or a changed configuration, rebuilds it. Each configured string is passed to the
 * plug-in's getData as both the key and the fallback.
 */
package com.jalderia.fabgui.webgui.gui.rule;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import org.apache.log4j.Logger;

public class EventRule
												extends
														UIRule{

		/*************************************************************************
		 * 
		 *  DATA DECLARATIONS
		 * 
		 *************************************************************************/

		private static final Logger log = Logger.getLogger( EventRule.class);

		/**
		 * A private lock per rule, so two updates cannot interleave the remove and set of the
		 * registration.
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

		public EventRule( Selector theSelector){

				super( theSelector);

				m_theSyncObject = new Object();
		}// --EventRule--

		/*************************************************************************
		 * 
		 *  OVERRIDDEN/INHERITED METHODS
		 * 
		 *************************************************************************/

		@Override
		protected void updateData( UIUpdateData theEvent)
																											throws
																												UIException{
				log.debug( "updateData("
									 + theEvent + ")");

				super.updateData( theEvent);

				UIPlugInInterface thePlugIn = getUIPlugIn();

				if( thePlugIn == null){

						return;
				}

				UIEventInterface theEventManager = thePlugIn.getEventManager();

				// Removal happens outside the lock, and the end-of-update log line is skipped on
				// this path.
				if( ( theEvent instanceof DoneUpdateData)
					 || ( theEvent instanceof DisconnectUpdateData)){

						theEventManager.removeEvent( this);
				}// --if--
				else{
						// *** handle data update ***
						synchronized( m_theSyncObject){

								boolean doUpdate = false;

								// Init and connect always rebuild the registration, even if the
								// configuration is unchanged.
								if( ( theEvent instanceof InitUpdateData)
									 || ( theEvent instanceof ConnectUpdateData)){

										doUpdate = true;
								}// --if--

								// This check runs even when doUpdate is already true.
								if( isConfigChanged( true)
																						== true){

										doUpdate = true;
								}// --if--

								if( doUpdate == true){

										ConfigEntry theCfgEntry = getConfig();

										// Missing entries fall back to defaults. For example, with
										// no GROUP the key "UIDEFAULT" is looked up, and
										// "UIDEFAULT" is used if nothing is found.
										String theGroup = theCfgEntry.getString( "GROUP",
																														 "UIDEFAULT");

										String theClass = theCfgEntry.getString( "CLASS",
																														 "WEBGUI_CLIENT");

										String theCode = theCfgEntry.getString( "CODE",
																													 "N/A");

										String theActionID = theCfgEntry.getString( "ACTION",
																																"GUI.Action.NoAction");

										// The cast means the plug-in data for these keys must be
										// Strings. Any other type throws ClassCastException.
										theGroup = (String)thePlugIn.getData( theGroup,
																																					theGroup);

										theClass = (String)thePlugIn.getData( theClass,
																																					theClass);

										theCode = (String)thePlugIn.getData( theCode,
																																 theCode);

										UIAction theAction = ComponentFactory.createUIAction( thePlugIn,
																																					theActionID);

										// Removing first keeps this rule at a single registration
										// when it is rebuilt.
										theEventManager.removeEvent( this);

										// An empty code after the lookup is registered as "N/A",
										// the same as when CODE is missing.
										if( theCode.equals( "")){

												theEventManager.setEvent( this,
																									theGroup,
																									theClass,
																									"N/A",
																									theAction);
										}// --if--
										else{

												theEventManager.setEvent( this,
																									theGroup,
																									theClass,
																									theCode,
																									theAction);
										}// --else--
								}// --if--
						}// --synchronized--

						log.info( "updateDataEnd("
								 + theEvent + ")");
				}
		}// --updateData--

}// --EventRule--
