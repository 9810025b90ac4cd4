package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxUI;

import org.apache.log4j.Logger;

/**
 * Extended class of the JComboBox component.<BR/>
 * 
 * This class contains features : <BR/>
 * <I> - Tooltip enabled : uses the custom ToolTip component </I><BR/>
 * 
 */
public class ComboBox extends JComboBox implements UIConstants, Styleable {
	/**
	 * This logger is used only for debug output from the item renderer.
	 */
	private static final Logger log = Logger.getLogger(ComboBox.class);
	/** flag indicated if default styles are loaded */
	private boolean m_theDefStylesLoaded = false;
	
	/** foreground color during the disabled mode */
	private Color m_theDisabledForeground = null;
	
	/** background color during the disabled mode */
	private Color m_theDisabledBackground = null;
	
	/** foreground color of the selected item on the editable combo box */
	private Color m_theSelectForeground = null;
	
	/** background color of the selected item on the editable combo box */
	private Color m_theSelectBackground = null;
	
	/** the combo box font */
	private Font m_theFont = null;
	
	/** the item renderer for this combo box */
	private Label m_thePrototype = null;
	
	
	/*********************************************************************************************************************************
	 * The internal class instance to replace the default combo box UI.<BR/>
	 * This class will assist the drawing of disabled mode of the combo box component.<BR/>
	 * 
	 */
	private class InternalComboBoxUI extends BasicComboBoxUI {
		
		/** the combo box owner */
		private ComboBox m_theComboBox = null;
		
		/**
		 * default class constructor.<BR/>
		 * 
		 * @param theComboBox the ComboBox instance where this UI will be assigned
		 */
		public InternalComboBoxUI(ComboBox theComboBox) {
			// The owner is kept so painting can read its disabled and selection colors.
			m_theComboBox = theComboBox;
		}
		
		/**
		 * The overriden paintCurrentValue method.<BR/>
		 * 
		 * @param theGraphics the java graphics context
		 * @param theBounds the bound area to be painted
		 * @param hasFocus the focused status
		 * 
		 * @see javax.swing.plaf.basic.BasicComboBoxUI#paintCurrentValue(Graphics, Rectangle, boolean)
		 */
		public void paintCurrentValue(Graphics theGraphics, Rectangle theBounds, boolean hasFocus) {
			// variable declaration
			ListCellRenderer theRenderer = m_theComboBox.getRenderer();
			Component theComponent = null;
			
			// The focused highlight is shown only while the popup is closed. With the popup open,
			// the current value paints in its normal colors.
			if(hasFocus && !isPopupVisible(m_theComboBox)) {
				theComponent = theRenderer.getListCellRendererComponent(listBox, m_theComboBox.getSelectedItem(), -1, true, false);
				
			} else {
				theComponent = theRenderer.getListCellRendererComponent(listBox, m_theComboBox.getSelectedItem(), -1, false, false);
			}
			
			// The renderer component is shared, so the combo box font is set again on every paint.
			theComponent.setFont(m_theComboBox.getFont());
			
			if(hasFocus && !isPopupVisible(m_theComboBox)) {
				theComponent.setForeground(listBox.getSelectionForeground());
				theComponent.setBackground(listBox.getSelectionBackground());
				
			} else {
				// When not highlighted, disabled mode swaps in the disabled colors. Otherwise the
				// combo box's own colors are used.
				if(comboBox.isEnabled()) {
					theComponent.setForeground(m_theComboBox.getForeground());
					theComponent.setBackground(m_theComboBox.getBackground());
					
				} else {
					theComponent.setForeground(m_theComboBox.getDisabledForeground());
					theComponent.setBackground(m_theComboBox.getDisabledBackground());
				}
			}
			
			boolean shouldValidate = false;
			
			// A panel renderer needs validation so its children are laid out before painting.
			if(theComponent instanceof JPanel) {
				shouldValidate = true;
			}
			
			// The shared cell component is drawn into the value area without being added to the
			// hierarchy.
			currentValuePane.paintComponent(theGraphics, theComponent, m_theComboBox,
					theBounds.x, theBounds.y, theBounds.width, theBounds.height, shouldValidate);
		}
	}
	
	
	/**
	 * The default combo box constructor.<BR/>
	 * 
	 * @see javax.swing.JComboBox#JComboBox()
	 */
	public ComboBox() {
		// The default constructor creates an empty model and then applies the same setup as the
		// other constructors.
		this.init();
	}
	
	/**
	 * Creates a JComboBox that contains the elements in the specified array. By default the first item in the array (and therefore the data model) 
	 * becomes selected.<BR/>
	 * 
	 * @param theData the array of items
	 * 
	 * @see javax.swing.JComboBox#JComboBox(Object[])
	 */
	public ComboBox(Object[] theData) {
		super(theData);
		
		this.init();
	}
	
	/**
	 * Creates a JComboBox that contains the elements in the specified Vector.
	 * By default the first item in the vector and therefore the data model)
	 * becomes selected. <p>
	 *
	 * @param theData  a Vector containing the items
	 * @see javax.swing.JComboBox#JComboBox(Vector)
	 */
	public ComboBox(Vector theData) {
		super(theData);
		
		this.init();
	}
	
	/**
	 * Creates a JComboBox that takes its items from an existing ComboBoxModel.  
	 * Since the ComboBoxModel is provided, a combo box created using this 
	 * constructor does not create a default combo box model and may impact how 
	 * the insert, remove and add methods behave.
	 * 
	 * @param theModel the model for the combo box
	 * 
	 * @see javax.swing.JComboBox#JComboBox(ComboBoxModel) 
	 */
	public ComboBox(ComboBoxModel theModel) {
		super(theModel);
		
		this.init();
	}
	
	/**
	 * initialize some features from this combo box component.<BR/>
	 */
	private void init() {
		// define the style default values
		this.setStyleDefaults();
		
		// apply the design style from style manager
		this.setStyle(new StyleID("GUI", "ComboBox"));
		
		// define the renderer of this combo box
		m_thePrototype = new Label();
		// The label must be opaque, or the selection background would not be painted.
		m_thePrototype.setOpaque(true);
		// The font is copied only once here. Later font changes reach the displayed value through
		// paintCurrentValue, not through this label.
		m_thePrototype.setFont(this.getFont());
		
		// define the combo box UI of this component
		this.setUI(new InternalComboBoxUI(this));
		
		// update the item renderer of this combo box
		this.updateRenderer();
	}
	
	/**
	 * set the style default values for this component.<BR/>
	 */
	protected void setStyleDefaults() {
		// The defaults are applied once. Later calls do nothing.
		if(!m_theDefStylesLoaded) {
			// switch loaded flag to TRUE
			m_theDefStylesLoaded = true;
			
			// define the default font value
			Font theFont = this.getFont();
			// When no font is set, this falls back to Arial, plain style, size 12. The size is
			// raised to at least 12, so 10 becomes 12.
			String theName = theFont == null? "Arial" : theFont.getName();
			int theStyle = theFont == null? Font.PLAIN : theFont.getStyle();
			int theSize = theFont == null? 12 : theFont.getSize();
			
			// set the new font for this component
			this.setFont(new Font(theName, theStyle, theSize > 12? theSize : 12));
			// Missing look-and-feel keys leave these colors null until a style sets them.
			this.setSelectionBackground(UIManager.getColor("ComboBox.selectionBackground"));
			this.setSelectionForeground(UIManager.getColor("ComboBox.selectionForeground"));
			this.setDisabledBackground(UIManager.getColor("ComboBox.disabledBackground"));
			this.setDisabledForeground(UIManager.getColor("ComboBox.disabledForeground"));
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
			return;
		}
		
		// apply the style data
		this.setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"), this.getBackground()));
		this.setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"), this.getForeground()));
		this.setFont(StyleManager.getFont(theStyleID.getStyle("Font"), this.getFont()));
		this.setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"), this.getBorder()));
		this.setSelectionBackground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"), this.getSelectionBackground()));
		this.setSelectionForeground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"), this.getSelectionForeground()));
		this.setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"), this.getDisabledBackground()));
		this.setDisabledForeground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"), this.getDisabledForeground()));
	}
	
	/**
	 * the overridden createToolTip method.<BR/>
	 * 
	 * @return JToolTip this component's own custom tooltip instance.
	 * 
	 * @see javax.swing.JComponent#createToolTip()
	 */
	public JToolTip createToolTip() {
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent(this);
		return theToolTip;
	}
	
	/**
	 * the overriden setEditable method.<BR/>
	 * 
	 * @param isEditable the editable status of this combo box
	 * 
	 * @see javax.swing.JComboBox#setEditable(boolean) 
	 */
	public void setEditable(boolean isEditable) {
		// The editor is styled again after switching, so an editor created by this switch gets the
		// current colors.
		super.setEditable(isEditable);
		
		// initialize some feature of editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * the overriden setEnabled method.<BR/>
	 * 
	 * @param isEnabled the enable status of this combo box
	 * 
	 * @see javax.swing.JComboBox#setEnabled(boolean) 
	 */
	public void setEnabled(boolean isEnabled) {
		// Enabling or disabling re-styles the editor, switching between the normal and disabled
		// colors.
		super.setEnabled(isEnabled);
		
		// initialize some feature of editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * set the foreground color during the disabled mode.<BR/>
	 * 
	 * @param theColor the new foreground color for this component during the disabled mode.
	 */
	public void setDisabledForeground(Color theColor) {
		// keep the old color
		Color theOldColor = m_theDisabledForeground;
		
		// set the new color
		m_theDisabledForeground = theColor;
		
		// fire the color property changing
		this.firePropertyChange("disabledForeground", theOldColor, theColor);
		
		// initialize some feature of editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * return the button-like foreground color of this component during the disabled state.<BR/>
	 * 
	 * @return Color the foreground color value.
	 */
	public Color getDisabledForeground() {
		return m_theDisabledForeground;
	}
	
	/**
	 * set the background color during the disabled mode.<BR/>
	 * 
	 * @param theColor the new background color for this component during the disabled mode.
	 */
	public void setDisabledBackground(Color theColor) {
		// keep the old color
		Color theOldColor = m_theDisabledBackground;
		
		// set the new color
		m_theDisabledBackground = theColor;
		
		// fire the color property changing
		this.firePropertyChange("disabledBackground", theOldColor, theColor);
		
		// initialize some feature of editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * return the button-like background color of this component during the disabled state.<BR/>
	 * 
	 * @return Color the background color value.
	 */
	public Color getDisabledBackground() {
		return m_theDisabledBackground;
	}
	
	/**
	 * return the combo box selected text.<BR/>
	 * 
	 * @return the combo box selected text
	 */
	public String getSelectionText() {
		// A null selection yields an empty string, never null.
		Object theSelection = super.getSelectedItem();
		
		if(theSelection == null) {
			return "";
		}
		
		return theSelection.toString();
	}
	
	/**
	 * the overriden setForeground method.<BR/>
	 * 
	 * @param theColor the color to set
	 * 
	 * @see java.awt.Component#setForeground(Color)
	 */
	public void setForeground(Color theColor) {
		super.setForeground(theColor);
		
		// style the editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * the overriden setBackground method.<BR/>
	 * 
	 * @param theColor the color to set
	 * 
	 * @see java.awt.Component#setBackground(Color)
	 */
	public void setBackground(Color theColor) {
		super.setBackground(theColor);
		
		// style the editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * set the editor foreground color when selection.<BR/>
	 * 
	 * @param theColor the foreground color.
	 */
	public void setSelectionForeground(Color theColor) {
		// keep the old value
		Color theOldValue = m_theSelectForeground;
		
		// set the new value
		m_theSelectForeground = theColor;
		
		// fire the property change
		this.firePropertyChange("selectionForeground", theOldValue, theColor);
		
		// style the editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * return the editor foreground color when selection.<BR/>
	 * 
	 * @return Color the foreground color.
	 */
	public Color getSelectionForeground() {
		return m_theSelectForeground;
	}
	
	/**
	 * set the editor background color when selection.<BR/>
	 * 
	 * @param theColor the background color.
	 */
	public void setSelectionBackground(Color theColor) {
		// keep the old value
		Color theOldValue = m_theSelectBackground;
		
		// set the new value
		m_theSelectBackground = theColor;
		
		// fire the property change
		this.firePropertyChange("selectionBackground", theOldValue, theColor);
		
		// style the editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * return the editor background color when selection.<BR/>
	 * 
	 * @return Color the background color.
	 */
	public Color getSelectionBackground() {
		return m_theSelectBackground;
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// PROTECTED METHODS
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * the preset items must have their own renderer.<BR/>
	 */
	protected void updateRenderer() {
		// One renderer returns the single shared label for every cell, so each call must set all
		// of the label's properties.
		ListCellRenderer listCellRenderer = new ListCellRenderer() {
			
			/**
			 * the overridden getListCellRendererComponent method.<BR/>
			 * 
			 * This method is implicitly called by listbox UI delegate.
			 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(JList, Object, int, boolean, boolean)
			 */
			public Component getListCellRendererComponent(JList theList, Object theValue,
					int theIndex, boolean theSelectFlag, boolean theFocusFlag) {
				
				// define the list selection style
				theList.setSelectionBackground(getSelectionBackground());
				// The list colors are reset on every call, so changes to the combo box colors
				// reach the popup list.
				theList.setSelectionForeground(getSelectionForeground());
				theList.setBackground(getBackground());
				theList.setForeground(getForeground());
				
				// set the prototype value out of any string returned by value null object
				String theString = theValue == null? "" : theValue.toString();
				
				// set the new label string to the prototype
				m_thePrototype.setText("".equals(theString)? " " : theString);
				
				// define the prototype background and foreground color when selected
				m_thePrototype.setForeground(theSelectFlag? getSelectionForeground() : getForeground());
				// The selection colors are used only for selected cells. All other cells use the
				// combo box colors.
				m_thePrototype.setBackground(theSelectFlag? getSelectionBackground() : getBackground());
				
				// The guard avoids building the debug string on every render when debug logging is
				// off.
				if(log.isDebugEnabled()) {
					log.debug("request index [" + theIndex + "] selected [" + theSelectFlag + "]");
				}
				
				// return the prototype of this combo box renderer
				return m_thePrototype;
			}
		};
		
		// set the list cell renderer of this combo box
		this.setRenderer(listCellRenderer);
		
		// style the editor of this combo box
		this.styleEditor();
	}
	
	/**
	 * initialize some features from this component editor.<BR/>
	 * editor is used in case of field editable is set to true.<BR/>
	 */
	protected void styleEditor() {
		// style the editor of this combo box
		ComboBoxEditor theEditor = this.getEditor();
		
		// make sure editor is not null
		if(theEditor == null) {
			// The editor can be null during construction, before the UI installs one. Styling is
			// skipped in that case.
			return;
		}
		
		// change the editor foreground color
		((JTextField)theEditor.getEditorComponent()).setSelectionColor(this.getSelectionBackground());
		((JTextField)theEditor.getEditorComponent()).setSelectedTextColor(this.getSelectionForeground());
		// The editor follows the enabled state, using the disabled colors when the combo box is
		// disabled.
		theEditor.getEditorComponent().setBackground(this.isEnabled()? this.getBackground() : this.getDisabledBackground());
		theEditor.getEditorComponent().setForeground(this.isEnabled()? this.getForeground() : this.getDisabledForeground());
		
		// ask for repaint
		this.repaint();
		
		// close the popup
		if(this.isPopupVisible()) {
			// Any restyling closes an open popup, including every color setter and the editable
			// and enabled changes.
			this.setPopupVisible(false);
		}
	}
}
