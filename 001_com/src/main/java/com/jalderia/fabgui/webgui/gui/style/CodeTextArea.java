package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;

import java.awt.Font;

/**
 * Extended class of the TextArea component.<BR/>
 * 
 * This class contains features : <BR/>
 * <I> - Use Courier font family : to draw any programming string code </I><BR/>
 * 
 */
public class CodeTextArea extends TextArea implements UIConstants {
	
	/** flag indicated if default styles are loaded */
	private boolean m_theDefStylesLoaded = false;
	
	/**
	 * the default class constructor.<BR/>
	 */
	public CodeTextArea() {
		// An empty text area is created without the border flag set.
		this("");
	}
	
	/**
	 * class constructor with the initial text.<BR/>
	 * 
	 * @param theText the text that will be shown in this text area.
	 */
	public CodeTextArea(String theText) {
		this(theText, false);
	}
	
	/**
	 * full class constructor with the initial text and the border flag.<BR/>
	 * 
	 * @param theText the text that will be shown in this text area.
	 *  
	 * @param theBorderFlag the border flag passed to TextArea
	 */
	public CodeTextArea(String theText, boolean theBorderFlag) {
		// The TextArea constructor runs first; the code font is applied on top of its settings.
		super(theText, theBorderFlag);
		
		// define the style default values
		this.setStyleDefaults();
		
		// apply the design style from style manager
		this.setStyle(new StyleID("GUI", "CodeTextArea"));
	}
	
	/**
	 * set the style default values for this component.<BR/>
	 */
	protected void setStyleDefaults() {
		// The parent defaults are applied first. Only the font family is then changed, keeping the
		// parent's style and size.
		super.setStyleDefaults();
		
		// This guard is separate from the parent's flag, so each class level runs its defaults
		// once.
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
			// A null style ID leaves the component unchanged.
			return;
		}
		
		// The parent applies the style entries. A font from the style replaces the Courier New
		// default.
		super.setStyle(theStyleID);
	}
}
