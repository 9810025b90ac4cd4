package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;

import java.awt.Font;

/**
 * Extended class of the Label component.<BR/>
 * 
 * This class contains features : <BR/>
 * <I> - Use Courier font family : to draw any programming string code </I><BR/>
 * 
 */
public class CodeLabel extends Label implements UIConstants {
	
	/** flag indicated if default styles are loaded */
	private boolean m_theDefStylesLoaded = false;
	
	/**
	 * the default class constructor.<BR/>
	 */
	public CodeLabel() {
		// An empty label is created with the code font and style.
		this("");
	}
	
	/**
	 * class constructor with the label text.<BR/>
	 * 
	 * @param theText the text that will be rendered as the label text.
	 */
	public CodeLabel(String theText) {
		// The Label constructor runs first; the code font is applied on top of whatever it set.
		super(theText);
		
		// define the style default values
		this.setStyleDefaults();
		
		// apply the design style from style manager
		this.setStyle(new StyleID("GUI", "CodeLabel"));
	}
	
	/**
	 * set the style default values for this component.<BR/>
	 */
	protected void setStyleDefaults() {
		// The parent defaults are applied first. Only the font family is then replaced, so the
		// parent's style and size are kept.
		super.setStyleDefaults();
		
		// This flag is separate from the parent's, so each level applies its defaults once.
		if(!m_theDefStylesLoaded) {
			// switch loaded flag to TRUE
			m_theDefStylesLoaded = true;
			
			// define the default font value
			Font theFont = this.getFont();
			int theStyle = theFont == null? Font.PLAIN : theFont.getStyle();
			int theSize = theFont == null? 12 : theFont.getSize();
			
			// set the new font for this component
			this.setFont(new Font("Courier New", theStyle, theSize));
		}
	}
	
	/**
	 * apply the style ID on this component.<BR/>
	 * 
	 * @param theStyleID the style ID 
	 * 
	 * @see com.jalderia.fabgui.webgui.gui.data.Styleable#setStyle(com.jalderia.fabgui.webgui.gui.data.StyleID)
	 */
	public void setStyle(StyleID theStyleID) {
		// validate the style ID existance
		if(theStyleID == null) {
			// A null style ID leaves the component unchanged and is not passed to the parent.
			return;
		}
		
		// The parent applies the style entries. A font from the style replaces the Courier New
		// default.
		super.setStyle(theStyleID);
	}
}
