/*
 * A Swing menu item that takes its colours, font and border from the "GUI"/"MenuItem" style and
 * draws its text in its own selection and disabled colours. Each constructor hands its arguments
 * to JMenuItem and then calls init. init first seeds defaults from the current font and the
 * UIManager, then applies the style on top of them, and then installs the inner paint delegate.
 * setStyle passes each current value to StyleManager together with the style entry, so the
 * defaults set earlier are the values it starts from. The delegate reads the colours back through
 * the getters on every paint, so a setter's new colour shows on the next repaint.
 */
package com.jalderia.fabgui.webgui.gui.menu;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.SwingUtilities2;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.ToolTip;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * The item keeps its selection and disabled colours in its own fields, next to the font and border
 * from the style, so the paint delegate has one place to read them from.
 */
public class MenuItem extends JMenuItem
													implements UIConstants,
																		 Styleable{

		/*************************************************************************
		 * 
		 *  INNER CLASSES
		 * 
		 * 
		 *************************************************************************/

		private class InternalMenuItemUI
															extends
																	BasicMenuItemUI{

				/*********************************************************************
				 * 
				 *  DATA DECLARATIONS
				 * 
				 *********************************************************************/

				private MenuItem m_theMenuItem = null;

				/*********************************************************************
				 * 
				 *  PROPERTY CONSTANT DECLARATIONS
				 * 
				 *********************************************************************/

				// -none-

				/*********************************************************************
				 * 
				 *  CONSTRUCTOR(S)
				 * 
				 *********************************************************************/

				public InternalMenuItemUI( MenuItem theMenuItem){

						// The delegate is built per item in init and keeps that item so that paint
						// and paintText can read its colour getters.
						m_theMenuItem = theMenuItem;
				}// --InternalMenuItemUI--

				/*********************************************************************
				 * 
				 *  INHERITED METHODS
				 * 
				 *********************************************************************/

				@Override
				public void paint( Graphics theGraphics,
													 JComponent theComponent){

						// Reuses BasicMenuItemUI.paintMenuItem but passes the item's own selection
						// colours in place of the look-and-feel ones. checkIcon, arrowIcon and
						// defaultTextIconGap are the basic UI's protected fields, filled when the
						// delegate is installed.
						paintMenuItem( theGraphics,
													 theComponent,
													 checkIcon,
													 arrowIcon,
													 m_theMenuItem.getSelectionBackground(),
													 m_theMenuItem.getSelectionForeground(),
													 defaultTextIconGap);
				}// --paint--

				/**
				 * Overrides only the text step of the basic paint so that disabled and highlighted
				 * text use the item's colours.
				 */
				@Override
				protected void paintText( Graphics theGraphics,
																	JMenuItem theMenuItem,
																	Rectangle theTextRect,
																	String theText){

						ButtonModel theModel = theMenuItem.getModel();

						FontMetrics theFontmetrics = SwingUtilities2.getFontMetrics( theMenuItem,
																																				 theGraphics);

						// A negative index means no character is marked for the mnemonic.
						int theMnemonicIndex = theMenuItem.getDisplayedMnemonicIndex();

						// draw string depending on enable/disable or select
						if( !theModel.isEnabled()){
								// *** dim text when disabled ***

								theGraphics.setColor( m_theMenuItem.getDisabledForeground());

								// The y argument is the baseline: the top of the text rectangle
								// plus the font ascent. For example, a rectangle at y=4 with an
								// ascent of 11 draws on y=15.
								SwingUtilities2.drawStringUnderlineCharAt( theMenuItem,
																													 theGraphics,
																													 theText,
																													 theMnemonicIndex,
																													 theTextRect.x,
																													 theTextRect.y
																														 + theFontmetrics.getAscent());
						}// --if--
						else{
								// *** highlighted text when pressed ***
								if( theModel.isArmed()
										|| ( theMenuItem instanceof JMenu)
											 && theModel.isSelected()){

										// Because && binds tighter than ||, the selection colour
										// applies when the item is armed, or when it is a JMenu
										// that is selected. Otherwise no colour is set here, and
										// the text keeps whatever colour the Graphics already
										// holds.
										theGraphics.setColor( m_theMenuItem.getSelectionForeground());
								}// --if--

								SwingUtilities2.drawStringUnderlineCharAt( theMenuItem,
																													 theGraphics,
																													 theText,
																													 theMnemonicIndex,
																													 theTextRect.x,
																													 theTextRect.y
																														 + theFontmetrics.getAscent());
						}
				}// --paintText--
		}// --InternalMenuItemUI--

		/*************************************************************************
		 * 
		 *  DATA DECLARATIONS
		 * 
		 *************************************************************************/

		private boolean m_theDefStylesLoaded = false;

		/**
		 * Returned by getDisabledForeground and used by paintText for disabled text.
		 */
		private Color m_theDisabledForeground = null;
		private Color m_theDisabledBackground = null;

		/**
		 * Both selection colours are read by the delegate on each paint. The background is passed
		 * to paintMenuItem, and the foreground is used for armed text.
		 */
		private Color m_theSelectForeground = null;
		private Color m_theSelectBackground = null;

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

		public MenuItem(){

				super();
				// Every constructor ends in init, so the style, UI, cursor and opacity are the
				// same whichever constructor built the item.
				init();
		}// --MenuItem--

		public MenuItem( Action theAction){

				super( theAction);
				init();
		}// --MenuItem--

		public MenuItem( Icon theIcon){

				super( theIcon);
				init();
		}// --MenuItem--

		public MenuItem( String theText,
										 Icon theIcon){

				super( theText,
							 theIcon);

				init();
		}// --MenuItem--

		public MenuItem( String theText,
										 int theMnemonic){

				super( theText,
							 theMnemonic);

				init();
		}// --MenuItem--

		public MenuItem( String theText){

				super( theText);
				init();
		}// --MenuItem--

		protected void init(){

				// Defaults go first so the style entries can override them. setUI comes last and
				// replaces the delegate that the JMenuItem constructor installed.
				setStyleDefaults();
				setStyle( new StyleID( "GUI",
															 "MenuItem"));

				setUI( new InternalMenuItemUI( this));
				setCursor( new Cursor( Cursor.HAND_CURSOR));
				// When the item is not opaque, BasicMenuItemUI fills the background only while the
				// item is armed (or is a selected JMenu), and then with the selection background.
				setOpaque( false);
		}// --init--

		protected void setStyleDefaults(){

				// The flag makes the defaults load once, so a later call cannot overwrite colours
				// that a style has since set.
				if( m_theDefStylesLoaded == false){

						m_theDefStylesLoaded = true;

						Font theFont = getFont();

						// With no font, the defaults are Arial, plain (style 0) and 12 points.
						String theName = theFont == null
															? "Arial"
															: theFont.getName();

						int theStyle = theFont == null
														 ? 0
														 : theFont.getStyle();

						int theSize = theFont == null
													? 12
													: theFont.getSize();

						// The size is kept at 12 or above. A missing font gives 12, an 11-point
						// font becomes 12, and a 14-point font stays 14.
						setFont( new Font( theName,
															 theStyle,
															 ( theSize > 12
																					 ? theSize
																					 : 12)));

						// UIManager.getColor returns null for a key it has no Color for, which
						// leaves that colour null until a style sets it.
						setSelectionBackground( UIManager.getColor( "MenuItem.pressedBackground"));
						setSelectionForeground( UIManager.getColor( "MenuItem.pressedForeground"));

						setDisabledForeground( UIManager.getColor( "MenuItem.disabledForeground"));
				}
		}// --setStyleDefaults--

		/*************************************************************************
		 * 
		 *  OVERRIDDEN/INHERITED METHODS
		 * 
		 *************************************************************************/

		@Override
		public void setStyle( final StyleID theStyleID){

				// A null style leaves every property unchanged.
				if( theStyleID == null){

						return;
				}

				// Each entry is looked up by key: Color.Bg, Color.Fg, Font, Border,
				// Color.Select.Bg, Color.Select.Fg and Color.Disable.Fg. The value the item
				// currently holds is passed as the second argument.
				setBackground( StyleManager.getColor( theStyleID.getStyle( "Color.Bg"),
																							getBackground()));

				setForeground( StyleManager.getColor( theStyleID.getStyle( "Color.Fg"),
																							getForeground()));

				setFont( StyleManager.getFont( theStyleID.getStyle( "Font"),
																			 getFont()));

				setBorder( StyleManager.getBorder( theStyleID.getStyle( "Border"),
																					 getBorder()));

				setSelectionBackground( StyleManager.getColor( theStyleID.getStyle( "Color.Select.Bg"),
																											 getSelectionBackground()));

				setSelectionForeground( StyleManager.getColor( theStyleID.getStyle( "Color.Select.Fg"),
																											 getSelectionForeground()));

				setDisabledForeground( StyleManager.getColor( theStyleID.getStyle( "Color.Disable.Fg"),
																											getDisabledForeground()));
		}// --setStyle--

		@Override
		public JToolTip createToolTip(){

				// Swing calls this to build the tooltip, so the item shows the project's ToolTip,
				// bound to this component, instead of a plain JToolTip.
				ToolTip theToolTip = new ToolTip();
				theToolTip.setComponent( this);
				return theToolTip;
		}// --createToolTip--

		public void setDisabledForeground( Color theColor){

				Color theOldColor = m_theDisabledForeground;
				m_theDisabledForeground = theColor;

				// Listeners are told only when the old and new values differ. repaint runs either
				// way, so the next paint uses the new colour.
				firePropertyChange( "disabledForeground",
														theOldColor,
														theColor);

				repaint();
		}// --setDisabledForeground--

		public Color getDisabledForeground(){

				return m_theDisabledForeground;
		}// --getDisabledForeground--

		public void setSelectionForeground( Color theColor){

				Color theOldValue = m_theSelectForeground;
				m_theSelectForeground = theColor;

				firePropertyChange( "selectionForeground",
														theOldValue,
														theColor);

				repaint();
		}// --setSelectionForeground--

		public Color getSelectionForeground(){

				return m_theSelectForeground;
		}// --getSelectionForeground--

		public void setSelectionBackground( Color theColor){

				Color theOldValue = m_theSelectBackground;
				m_theSelectBackground = theColor;

				firePropertyChange( "selectionBackground",
														theOldValue,
														theColor);

				repaint();
		}// --setSelectionBackground--

		public Color getSelectionBackground(){

				return m_theSelectBackground;
		}// --getSelectionBackground--

}// --MenuItem--
