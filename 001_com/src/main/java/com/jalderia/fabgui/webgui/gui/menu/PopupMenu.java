/*
 * A popup menu styled from the "GUI"/"PopupMenu" style (background and border). Items added by
 * text and separators are built as the project's own MenuItem and Separator. setEnabled(boolean)
 * goes through setEnabled(boolean, boolean) using the recursive flag, so by default enabling or
 * disabling the menu does the same to each of its direct children.
 */
package com.jalderia.fabgui.webgui.gui.menu;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.ToolTip;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;

public class PopupMenu extends JPopupMenu
												implements UIConstants, Styleable{

		/*************************************************************************
		 * 
		 *  DATA DECLARATIONS
		 * 
		 *************************************************************************/

		private boolean m_theDefStylesLoaded = false;

		/**
		 * Defaults to true, so a plain setEnabled call reaches the children unless this is
		 * switched off.
		 */
		private boolean m_isEnabledRecursive = true;

		/*************************************************************************
		 * 
		 *  CONSTRUCTOR(S)
		 * 
		 *************************************************************************/

		public PopupMenu(){

				super();
				init();
		}// --PopupMenu--

		public PopupMenu( String theTitle){

				super( theTitle);
				init();
		}// --PopupMenu--

		protected void init(){

				setStyleDefaults();
				setStyle( new StyleID( "GUI",
															 "PopupMenu"));
		}// --init--

		protected void setStyleDefaults(){

				if( m_theDefStylesLoaded == false){

						m_theDefStylesLoaded = true;
				}
		}// --setStyleDefaults--

		/*************************************************************************
		 * 
		 *  OVERRIDDEN/INHERITED METHODS
		 * 
		 *************************************************************************/

		@Override
		public void setStyle( final StyleID theStyleID){

				// A null style leaves the background and border unchanged. Only these two entries
				// are read for a popup.
				if( theStyleID == null){

						return;
				}

				setBackground( StyleManager.getColor( theStyleID.getStyle( "Color.Bg"),
																							getBackground()));

				setBorder( StyleManager.getBorder( theStyleID.getStyle( "Border"),
																					 getBorder()));
		}// --setStyle--

		@Override
		public JToolTip createToolTip(){

				// Gives the popup the project's ToolTip, bound to this menu, in place of a plain
				// JToolTip.
				ToolTip theToolTip = new ToolTip();
				theToolTip.setComponent( this);
				return theToolTip;
		}// --createToolTip--

		/**
		 * Wrapping the text in MenuItem gives items added by text the menu item styling. The
		 * styled item is what gets returned.
		 */
		@Override
		public JMenuItem add( String theText){return add( new MenuItem( theText));}

		// fully qualified, since the inherited JPopupMenu.Separator would shadow it
		@Override
		public void addSeparator(){add( new com.jalderia.fabgui.webgui.gui.style.Separator());}

		/**
		 * Changing the flag does not touch the children now. It only affects the next setEnabled
		 * call.
		 */
		public void setEnabledRecursive( boolean isRecursive){

				boolean theOldValue = m_isEnabledRecursive;
				m_isEnabledRecursive = isRecursive;

				firePropertyChange( "enabledRecursive",
														theOldValue,
														isRecursive);
		}// --setEnableRecursive--

		public boolean isEnabledRecursive(){

				return m_isEnabledRecursive;
		}// --isEnabledRecursive--

		@Override
		public void setEnabled( boolean isEnabled){

				setEnabled( isEnabled,
										isEnabledRecursive());
		}// --setEnabled--

		public void setEnabled( boolean isEnabled,
														boolean isRecursive){

				// The popup's own state is set before the children are changed.
				super.setEnabled( isEnabled);

				if( isRecursive == true){

						// getComponents returns the direct children only, separators included.
						// Whether a change goes deeper is up to each child's own setEnabled.
						Component[] theComponents = getComponents();

						for( int i = 0; i < theComponents.length; i++){

								theComponents[i].setEnabled( isEnabled);
						}
				}
		}// --setEnabled--

}// --PopupMenu--
