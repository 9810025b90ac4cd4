/*
 * Draws a separator as a band of one-pixel lines in the foreground color, centered across the
 * component, with a thickness that styles can change. Each constructor calls init, which applies
 * defaults (thickness 1, minimum 1x1), overlays the "GUI"/"Separator" style, then installs the
 * private UI. That UI reads thickness and minimum size from the separator at every paint and size
 * query.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * Separator的样式扩展,支持«StyleID»引入的样式。
 * 新Class中，注入了样式实现。
 */
public class Separator extends JSeparator implements UIConstants, Styleable {

	/**
	 * 内部类, 初步用于 支持InternalSeparatorUI.
	 *
	 */
	private class InternalSeparatorUI extends BasicSeparatorUI {

		/**
		 * 内部Separator对象
		 */
		private Separator m_theSeparator = null;

		/**
		 * 构造函数.
		 *
		 * @param theSeparator Separator.
		 */
		public InternalSeparatorUI(Separator theSeparator) {
			// The UI keeps the separator to read its thickness and minimum size, while size and
			// orientation come from the component argument.
			m_theSeparator = theSeparator;
		}

		public void paint(Graphics theGraphics, JComponent theComponent) {
			// The offset centers the band: width 10 and thickness 3 give offset 3, so lines are
			// drawn at x=3, 4 and 5.
			int theThickness = getThickness();
			Dimension theSize = theComponent.getSize();
			theGraphics.setColor(theComponent.getForeground());
			if (((JSeparator) theComponent).getOrientation() == VERTICAL) {
				int theWidth = theSize.width;
				int theOffset = (theWidth - theThickness) / 2;
				// One line per unit of thickness; a thickness of zero or less draws nothing.
				for (int i = 0; i < m_theSeparator.getThickness(); i++) {
					theGraphics.drawLine(i + theOffset, 0, i + theOffset,
							theSize.height);
				}
			} else {
				int theHeight = theSize.height;
				int theOffset = (theHeight - theThickness) / 2;
				for (int i = 0; i < m_theSeparator.getThickness(); i++) {
					theGraphics.drawLine(0, i + theOffset, theSize.width, i
							+ theOffset);
				}
			}
		}

		/**
		 * Across the line, the preferred size is the larger of the minimum size and the thickness;
		 * along it, the size is 0 so the layout decides the length. Example: vertical, minimum
		 * 1x1, thickness 3 gives 3x0.
		 */
		public Dimension getPreferredSize(JComponent theComponent) {
			Dimension theMinSize = m_theSeparator.getMinimumSize();
			int theThickness = m_theSeparator.getThickness();
			if (((JSeparator) theComponent).getOrientation() == VERTICAL) {
				int theWidth = (theMinSize.width < theThickness) ? theThickness
						: theMinSize.width;
				return new Dimension(theWidth, 0);
			} else {
				int theHeight = (theMinSize.height < theThickness) ? theThickness
						: theMinSize.height;
				return new Dimension(0, theHeight);
			}
		}
	}

	// --- Constructors ------------------------------------------------------
	/**
	 * 构造函数，构造一个horizontal Separator.
	 */
	public Separator() {
		super();
		// init runs after the superclass constructor, so the default UI is replaced only once the
		// JSeparator is fully built.
		init();
	}

	/**
	 * 构造函数，构造一个orientation 的 Separator.
	 *
	 * @param theOrientation HORIZONTAL 或 VERTICAL
	 */
	public Separator(int theOrientation) {
		super(theOrientation);
		init();
	}

	/**
	 * Separator 初始化函数.
	 */
	protected void init() {
		// Defaults first, so setStyle has thickness 1 and a 1x1 minimum to pass to StyleManager
		// when the style lacks an entry.
		setStyleDefaults();
		setStyle(new StyleID("GUI", "Separator"));
		setUI(new InternalSeparatorUI(this));
	}

	// --- Style 属性Section -------------------------------------------------
	/**
	 * 默认样式是否已经被加载。
	 */
	private boolean m_theDefStylesLoaded = false;

	/**
	 * Separator厚度,默认为1
	 */
	private int m_theThickness = 1;

	/**
	 * 最小尺寸
	 */
	private Dimension m_theMinimumSize = null;

	/**
	 * 设置样式的默认值.
	 */
	protected void setStyleDefaults() {

		// 防止多次调用
		if (m_theDefStylesLoaded == false) {
			m_theDefStylesLoaded = true;
			setThickness(1);
			setMinimumSize(new Dimension(1, 1));
		}
	}

	/**
	 * 设置StyleID，该方法可以排除非法值赋值.
	 */
	public void setStyle(StyleID theStyleID) {
		if (theStyleID == null) {
			return;
		}

		setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"), getForeground()));
		setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"), getBackground()));
		// Thickness and minimum size from the style feed both paint and getPreferredSize.
		setThickness(StyleManager.getInteger(theStyleID.getStyle("Thickness"), getThickness()));
		setMinimumSize(StyleManager.getDimension(theStyleID.getStyle("Dimension.Size.Min"), getMinimumSize()));
	}

	/**
	 * 创建ToolTip.
	 */
	public JToolTip createToolTip() {
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent(this);
		return theToolTip;
	}

	/**
	 * 设置Separator厚度.
	 */
	public void setThickness(int theThickness) {
		int theOldValue = m_theThickness;
		m_theThickness = theThickness;
		// Fires thickness changes and repaints, since paint reads the thickness on each pass.
		firePropertyChange("thickness", theOldValue, theThickness);
		repaint();
	}

	/**
	 * 得到Separator厚度.
	 */
	public int getThickness() {
		return m_theThickness;
	}
	// --- End of Method Section ----------------------------------------------
}
