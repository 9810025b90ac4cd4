/*
 * A rule that binds a keyboard shortcut in the plug-in to a configured action. The two fields
 * remember the code and mask last registered. A done or disconnect update can then remove that
 * binding, and a rebuild can drop it before binding the new one. A rebuild happens on init, on
 * connect, or when the configuration has changed.
 */
package com.jalderia.fabgui.webgui.gui.rule;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.Event;

import org.apache.log4j.Logger;

public class KeyRule
												extends
														UIRule{

		/*************************************************************************
		 * 
		 *  DATA DECLARATIONS
		 * 
		 *************************************************************************/

		private static final Logger log = Logger.getLogger( KeyRule.class);

		/**
		 * Zero means no key is bound, and the rebuild step then skips the removal. The mask holds
		 * java.awt.Event modifier bits.
		 */
		private int m_theKeyCode = 0;
		private int m_theKeyMask = 0;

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

		public KeyRule( Selector theSelector){

				super( theSelector);
		}// --KeyRule--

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

				if( ( theEvent instanceof DoneUpdateData)
					 || ( theEvent instanceof DisconnectUpdateData)){

						// The binding is removed with the stored values, and the fields keep them.
						// The end-of-update log line is skipped on this path.
						thePlugIn.removeKeyAction( m_theKeyCode,
																			 m_theKeyMask);
				}// --if--
				else{
						// *** handle data update ***
						boolean doUpdate = false;

						// Init and connect always rebuild the binding, even with an unchanged
						// configuration.
						if( ( theEvent instanceof InitUpdateData)
							 || ( theEvent instanceof ConnectUpdateData)){

								doUpdate = true;
						}// --if--

						if( isConfigChanged( true)
																				== true){

								doUpdate = true;
						}// --if--

						if( doUpdate == true){

								if( m_theKeyCode != 0){

										thePlugIn.removeKeyAction( m_theKeyCode,
																							 m_theKeyMask);
								}// --if--

								// Clearing here means an empty CODE leaves the rule with no
								// binding.
								m_theKeyCode = 0;
								m_theKeyMask = 0;

								ConfigEntry theCfgEntry = getConfig();

								String theKeyCode = theCfgEntry.getString( "CODE",
																													 "");

								String theKeyMask = theCfgEntry.getString( "MASK",
																													 "");

								String theActionID = theCfgEntry.getString( "ACTION",
																														"GUI.Action.NoAction");

								// With no CODE, no key is bound and no action is created.
								if( theKeyCode.length() > 0){

										char theChar = theKeyCode.charAt( 0);
										// Only the first character counts, and its char value
										// becomes the key code. For example, "F" gives 70, and
										// "F5" also gives 70.
										m_theKeyCode = (int)theChar;

										m_theKeyMask = 0;

										if( theKeyMask.equals( "") == false){

												// *** configure the key mask ***
												Tokenizer theTokens = new Tokenizer( theKeyMask,
																														 ",");

												// Tokens are compared exactly, and unknown ones are
												// ignored. Because the bits are OR-ed, repeats do no
												// harm. For example, "Ctrl,Shift" gives
												// CTRL_MASK|SHIFT_MASK, which is 2|1 = 3.
												for( int i = 0; i < theTokens.getCount(); i++){

														String theToken = theTokens.getToken( i);

														if( theToken.equals( "Alt")){
															m_theKeyMask |= Event.ALT_MASK;
														}

														if( theToken.equals( "Shift")){
															m_theKeyMask |= Event.SHIFT_MASK;
														}

														if( theToken.equals( "Ctrl")){
															m_theKeyMask |= Event.CTRL_MASK;
														}
												}// --for--
										}// --if-- configure the key mask

										final UIAction theAction = ComponentFactory.createUIAction( thePlugIn,
																																								theActionID);

										// Any existing binding for the same code and mask is
										// dropped before the new action is set.
										thePlugIn.removeKeyAction( m_theKeyCode,
																									m_theKeyMask);

										thePlugIn.setKeyAction( m_theKeyCode,
																						m_theKeyMask,
																						theAction);
								}// --if--
						}// --if--

						// Reached only for updates other than done or disconnect, whether or not a
						// rebuild happened.
						log.info( "updateDataEnd("
								 + theEvent + ")");
				}
		}// --updateData--
		
}// --KeyRule--
