/*
 * Extends the Swing radio button so that it takes its font and colors from a StyleID and shows its
 * text through LanguageManager2. The constructor works in a fixed order: setStyleDefaults seeds a
 * font of at least size 12 and the icon and disabled colors from UIManager. setStyle then overlays
 * the "GUI"/"RadioButton" style, and the constructor installs the private text-painting UI and the
 * round icon. Both painters read the four color fields at every paint. That is why each color
 * setter fires a property change and repaints instead of rebuilding anything.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.SwingUtilities2;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * RadioButton的样式扩展,支持«StyleID»引入的样式。
 * 新Class中，注入了样式实现。
 * 新Class中，所有的Text文字支持国际化。
 */
public class RadioButton extends JRadioButton implements UIConstants, Styleable {

	/**
	 * 内部类, 初步用于 支持InternalRadioButtonUI.
	 *
	 */
	private class InternalRadioButtonUI extends BasicRadioButtonUI {
		/**
		 * 绘制文字,禁用状态下使用Disabled前景色。
		 */
		protected void paintText(Graphics theGraphics,
				JComponent theComponent, Rectangle theTextRect, String theText) {
			// The cast relies on this UI being installed on a RadioButton, as the constructor
			// does; on any other component it throws ClassCastException.
			RadioButton theButton = (RadioButton) theComponent;
			FontMetrics theFontMetrics = SwingUtilities2.getFontMetrics(
					theComponent, theGraphics);
			int theMnemonicIndex = theButton.getDisplayedMnemonicIndex();
			// Switches the text color to the disabled foreground when the button is disabled,
			// since the plain foreground would otherwise be used in both states.
			theGraphics.setColor(theButton.isEnabled() ? theButton
					.getForeground() : theButton.getDisabledForeground());
			// The baseline is the text rectangle's top plus the font ascent, and
			// getTextShiftOffset moves the text by the same amount on both axes.
			SwingUtilities2.drawStringUnderlineCharAt(theComponent,
					theGraphics, theText, theMnemonicIndex, theTextRect.x
							+ getTextShiftOffset(), theTextRect.y
							+ theFontMetrics.getAscent() + getTextShiftOffset());
		}
	}

	/**
	 * 创建前景色和背景色不同的Icon.
	 */
	private static class RadioButtonIcon implements Icon {

		/**
		 * RadioButton对象
		 */
		private RadioButton m_theRadioButton = null;

		/**
		 * 构造函数.
		 *
		 * @param theRadioButton 对应的RadioButton.
		 */
		public RadioButtonIcon(RadioButton theRadioButton) {
			// The icon keeps its own button reference and reads enabled, selected and colors from
			// it at paint time, not from the component passed to paintIcon.
			m_theRadioButton = theRadioButton;
		}

		public void paintIcon(Component theComponent, Graphics theGraphics,
				int theX, int theY) {
			boolean isEnabled = m_theRadioButton.isEnabled();
			boolean isSelected = m_theRadioButton.isSelected();
			int theWidth = getIconWidth();
			int theHeight = getIconHeight();
			// Enabled picks the icon colors, disabled picks the disabled colors; for example a
			// disabled, selected button draws its ring and dot in the disabled foreground.
			Color theShapeBackground = isEnabled ? m_theRadioButton
					.getIconBackground()
					: m_theRadioButton.getDisabledBackground();
			Color theShapeForeground = isEnabled ? m_theRadioButton
					.getIconForeground()
					: m_theRadioButton.getDisabledForeground();

			// Draws concentric ovals: a full 12x12 circle in the foreground, then a 10x10 circle
			// at (1,1) in the background, leaving a 1-pixel ring. When selected, a 6x6 dot at
			// (3,3) is added in the foreground.
			theGraphics.setColor(theShapeForeground);
			// Translating lets the ovals use icon-local coordinates; the matching translate back
			// at the end keeps later painting on this Graphics from being offset.
			theGraphics.translate(theX, theY);
			theGraphics.fillOval(0, 0, theWidth, theHeight);
			theGraphics.setColor(theShapeBackground);
			theGraphics.fillOval(1, 1, theWidth - 2, theHeight - 2);
			if (isSelected) {
				theGraphics.setColor(theShapeForeground);
				theGraphics.fillOval(3, 3, theWidth - 6, theHeight - 6);
			}
			theGraphics.translate(-theX, -theY);
		}

		/**
		 * Fixed size; height returns the width, so the icon is square and the ovals stay circular.
		 */
		public int getIconWidth() {
			return 12;
		}

		public int getIconHeight() {
			return getIconWidth();
		}
	}

	// --- Constructors ------------------------------------------------------
	/**
	 * 构造函数，构造一个RadioButton.
	 */
	public RadioButton() {
		this("");
	}

	/**
	 * 构造函数，构造一个RadioButton.
	 *
	 * @param theText RadioButton上的文字.
	 */
	public RadioButton(String theText) {
		this(theText, false);
	}

	/**
	 * 构造函数，构造一个RadioButton.
	 *
	 * @param theText RadioButton上的文字.
	 * @param theIsSelected 是否被选中.
	 */
	public RadioButton(String theText, boolean theIsSelected) {

		super("", theIsSelected);
		// Defaults must come before setStyle, because setStyle passes each property's current
		// value to StyleManager alongside the style entry.
		setStyleDefaults();
		setStyle(new StyleID("GUI", "RadioButton"));
		setText(theText);
		// Non-opaque, so the parent's background shows behind the button.
		setOpaque(false);
		setUI(new InternalRadioButtonUI());
		// Replaces the look-and-feel radio icon with the colored circle drawn by RadioButtonIcon.
		setIcon(createIcon());
	}

	// --- Style 属性Section ---------------------------------------------------
	/**
	 * 默认样式是否已经被加载。
	 */
	private boolean m_theDefStylesLoaded = false;

	/**
	 * Disabled前景色。
	 */
	private Color m_theDisabledForeground = null;

	/**
	 * Disabled背景色。
	 */
	private Color m_theDisabledBackground = null;

	/**
	 * Icon前景色。
	 */
	private Color m_theIconForeground = null;

	/**
	 * Icon背景色。
	 */
	private Color m_theIconBackground = null;

	/**
	 * 设置样式的默认值.
	 */
	protected void setStyleDefaults() {
		
		// 防止多次调用
		if(m_theDefStylesLoaded == false){
			// The flag is set first, so the block runs at most once per instance.
			m_theDefStylesLoaded = true;			
			Font theFont = getFont();
			// Without a font this falls back to Arial, plain, size 12. With one, only the size is
			// raised to at least 12: 10 becomes 12, while 14 stays 14.
			String theName = (theFont == null) ? "Arial" : theFont.getName();
			int theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle();
			int theSize = (theFont == null) ? 12 : theFont.getSize();
			// 字号至少为12
			setFont(new Font(theName, theStyle, theSize > 12 ? theSize : 12));

			// The radio button borrows the ComboBox color keys from UIManager; if the look and
			// feel lacks a key, the field is set to null.
			setIconBackground(UIManager.getColor("ComboBox.background"));
			setIconForeground(UIManager.getColor("ComboBox.foreground"));
			setDisabledBackground(UIManager.getColor("ComboBox.disabledBackground"));
			setDisabledForeground(UIManager.getColor("ComboBox.disabledForeground"));
		}
	}

	/**
	 * 设置StyleID，该方法可以排除非法值赋值.
	 */
	public void setStyle(StyleID theStyleID) {
		// A null StyleID leaves every property unchanged.
		if (theStyleID == null) {
			return;
		}

		setFont(StyleManager.getFont(theStyleID.getStyle("Font"), getFont()));
		setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"),
				getForeground()));
		setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),
				getBackground()));
		setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"),
				getBorder()));
		// The icon and disabled colors set here are not used by Swing itself; only RadioButtonIcon
		// and paintText read them.
		setIconBackground(StyleManager.getColor(theStyleID
				.getStyle("Color.Icon.Bg"), getIconBackground()));
		setIconForeground(StyleManager.getColor(theStyleID
				.getStyle("Color.Icon.Fg"), getIconForeground()));
		setDisabledBackground(StyleManager.getColor(theStyleID
				.getStyle("Color.Disable.Bg"), getDisabledBackground()));
		setDisabledForeground(StyleManager.getColor(theStyleID
				.getStyle("Color.Disable.Fg"), getDisabledForeground()));
	}

	/**
	 * 创建ToolTip.
	 */
	public JToolTip createToolTip() {
		// Returns the styled ToolTip bound to this button instead of the default JToolTip.
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent(this);
		return theToolTip;
	}

	/**
	 * 设置文字，并转换成当前语言文字.
	 */
	public void setText(String theText) {
		// The argument is looked up through LanguageManager2 before storing, so getText returns
		// the looked-up string rather than the key passed in.
		super.setText(LanguageManager2.getString(theText));
	}

	// --- Foreground/Background --------------------------------------------
	/**
	 * 设置按键"禁用"状态下的前景色 当按键"禁用"状态时 setForeground(Color theColor);
	 * 无效，于是在此处,增加了getDisabledForeground,setDisabledForeground.
	 */
	public void setDisabledForeground(Color theColor) {
		// The old value is captured before overwriting so listeners get both values; repaint is
		// needed because the new color only appears on the next paint.
		Color theOldColor = m_theDisabledForeground;
		m_theDisabledForeground = theColor;
		firePropertyChange("disabledForeground", theOldColor, theColor);
		repaint();
	}

	/**
	 * 得到按键"禁用"状态下的前景色.
	 *
	 * @return Color, 按键"禁用"状态下的前景色
	 */
	public Color getDisabledForeground() {
		return m_theDisabledForeground;
	}

	/**
	 * 设置按键"禁用"状态下的背景色 当按键"禁用"状态时 setBackground(Color theColor);
	 * 无效，于是在此处,增加了getDisabledBackground,setDisabledBackground.
	 */
	public void setDisabledBackground(Color theColor) {
		Color theOldColor = m_theDisabledBackground;
		m_theDisabledBackground = theColor;
		firePropertyChange("disabledBackground", theOldColor, theColor);
		repaint();
	}

	/**
	 * 得到按键"禁用"状态下的背景色.
	 *
	 * @return Color, 按键"禁用"状态下的背景色
	 */
	public Color getDisabledBackground() {
		return m_theDisabledBackground;
	}

	// --- Icon Foreground/Background 设置 -------------------------------------
	/**
	 * 更改Icon的前景色.
	 */
	public void setIconForeground(Color theColor) {
		Color theOldValue = m_theIconForeground;
		m_theIconForeground = theColor;
		firePropertyChange("iconForeground", theOldValue, theColor);
		repaint();
	}

	/**
	 * 得到Icon的前景色.
	 */
	public Color getIconForeground() {
		return m_theIconForeground;
	}

	/**
	 * 更改Icon背景色.
	 */
	public void setIconBackground(Color theColor) {
		Color theOldValue = m_theIconBackground;
		m_theIconBackground = theColor;
		firePropertyChange("iconBackground", theOldValue, theColor);
		repaint();
	}

	/**
	 * 得到Icon的背景色.
	 */
	public Color getIconBackground() {
		return m_theIconBackground;
	}

	// --- Icon 内部函数 --------------------------------------------
	/**
	 * 创建Icon.
	 */
	protected Icon createIcon() {
		// Each call creates a new icon bound to this button; the constructor calls it once, and
		// subclasses can override it to supply another icon.
		return new RadioButtonIcon(this);
	}
}
