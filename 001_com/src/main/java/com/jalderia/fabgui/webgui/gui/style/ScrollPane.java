package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * ScrollPane的样式扩展,支持«StyleID»引入的样式。
 * 新Class中，注入了样式实现。
 */
public class ScrollPane extends JScrollPane implements UIConstants, Styleable {

	// --- Constructors ------------------------------------------------------
	/**
	 * 构造函数，构造一个ScrollPane.
	 * @param theComponent 被包含的组件.
	 */
	public ScrollPane(Component theComponent) {
		this(theComponent, false);
	}

	/**
	 * 构造函数，构造一个ScrollPane.
	 * @param theComponent 被包含的组件.
	 */
	public ScrollPane(Component theComponent, boolean theViewportBorderFlag) {
		this(theComponent, theViewportBorderFlag, false);
	}

	/**
	 * 构造函数，构造一个ScrollPane.
	 * @param theComponent 被包含的组件.
	 */
	public ScrollPane(Component theComponent, boolean theViewportBorderFlag,
			boolean theBorderFlag) {
		// The borders are toggled before the defaults are loaded, so setStyleDefaults already sees
		// whether each border is painted.
		super(theComponent);
		setViewportBorderPainted(theViewportBorderFlag);
		setBorderPainted(theBorderFlag);
		setStyleDefaults();
		// Defaults first, then the style, so missing style keys fall back to the look-and-feel
		// values.
		setStyle(new StyleID("GUI", "ScrollPane"));
		setOpaque(false);
	}

	// --- Style 属性Section --------------------------------------------------
	/**
	 * 默认样式是否已经被加载。
	 */
	private boolean m_theDefStylesLoaded = false;

	/**
	 * Viewport的边界是否被绘制.
	 */
	private boolean m_theViewportBorderPainted = false;

	/**
	 * ScrollPane的边界是否被绘制.
	 */
	private boolean m_theBorderPainted = false;

	/**
	 * Viewport的背景色
	 */
	private Color m_theViewportBg = null;

	/**
	 * ScrollPane Corner背景色,default null!
	 */
	private Color m_theCornerBg = null;

	/**
	 * 设置样式的默认值.
	 */
	protected void setStyleDefaults() {

		// 防止多次调用
		if (m_theDefStylesLoaded == false) {
			m_theDefStylesLoaded = true;
			setViewportBackground(UIManager.getColor("ScrollPane.background"));
			setBorder(UIManager.getBorder("ScrollPane.border"));
			setViewportBorder(UIManager.getBorder("ScrollPane.viewportBorder"));
		}
	}

	/**
	 * 设置StyleID，该方法可以排除非法值赋值.
	 */
	public void setStyle(StyleID theStyleID) {
		if (theStyleID == null) {
			return;
		}

		// super.getBorder is used as the fallback because the overridden getBorder returns an
		// empty border when painting is off, which would otherwise be stored as the real border.
		setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"),
				super.getBorder()));
		setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),
				getBackground()));
		setViewportBackground(StyleManager.getColor(theStyleID
				.getStyle("Color.VPort.Bg"), getViewportBackground()));
		// This fallback goes through the overridden getViewportBorder, so with the viewport border
		// not painted an empty border can replace the stored one.
		setViewportBorder(StyleManager.getBorder(theStyleID
				.getStyle("Border.VPort"), getViewportBorder()));
	}

	/**
	 * 创建ToolTip.
	 */
	public JToolTip createToolTip() {
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent(this);
		return theToolTip;
	}

	// --- Viewport Border Section -------------------------------------------
	/**
	 * 设置Viewport的边界是否被绘制.
	 */
	public void setViewportBorderPainted(boolean theBorderPainted) {
		if (theBorderPainted != m_theViewportBorderPainted) {
			boolean theOldValue = m_theViewportBorderPainted;
			m_theViewportBorderPainted = theBorderPainted;
			firePropertyChange("viewportBorderPainted", theOldValue,
					theBorderPainted);
			// Revalidate is needed because the border change alters the insets and so the layout.
			revalidate();
			repaint();
		}
	}

	/**
	 * 得到Viewport的边界是否被绘制.
	 */
	public boolean isViewportBorderPainted() {
		return m_theViewportBorderPainted;
	}

	/**
	 * 得到Viewport的边界,如果不被绘制,就是空边界.
	 */
	public Border getViewportBorder() {
		Border theBorder = super.getViewportBorder();
		if (isViewportBorderPainted()) {
			return theBorder;
		}
		// A new empty border is returned on each call instead of null, so callers can always ask
		// it for insets.
		return new EmptyBorder(0, 0, 0, 0);
	}

	// --- Border Section -------------------------------------------

	/**
	 * 设置ScrollPane的边界可否被绘制属性.
	 */
	public void setBorderPainted(boolean theBorderPainted) {
		if (theBorderPainted != m_theBorderPainted) {
			boolean theOldValue = m_theBorderPainted;
			m_theBorderPainted = theBorderPainted;
			firePropertyChange("borderPainted", theOldValue, theBorderPainted);
			revalidate();
			repaint();
		}
	}

	/**
	 * 得到ScrollPane的边界可否被绘制属性.
	 */
	public boolean isBorderPainted() {
		return m_theBorderPainted;
	}

	/**
	 * 得到ScrollPane的边界,如果不被绘制,就是空边界.
	 */
	public Border getBorder() {
		Border theBorder = super.getBorder();
		if (isBorderPainted()) {
			return theBorder;
		}
		return new EmptyBorder(0, 0, 0, 0);
	}

	/**
	 * 得到当前边界的Insets.
	 * @return Insets - 当前边界的Insets。
	 */
	public Insets getInsets() {
		// Insets come only from the effective border, so a hidden border gives zero insets.
		Border theBorder = getBorder();
		if (theBorder == null) {
			return super.getInsets();
		}
		return theBorder.getBorderInsets(this);
	}

	// --- Background Section ------------------------------------------------
	/**
	 * 设置Corner背景色.
	 */
	public void setCornerBackground(Color theColor) {
		Color theOldValue = m_theCornerBg;
		m_theCornerBg = theColor;
		firePropertyChange("cornerBackground", theOldValue, theColor);
		// The corners are looked up by these string keys and cast to JComponent; a missing corner
		// is skipped by setComponentBackground.
		setComponentBackground((JComponent) getCorner("UPPER_LEFT_CORNER"),
				theColor);
		setComponentBackground((JComponent) getCorner("UPPER_RIGHT_CORNER"),
				theColor);
		setComponentBackground((JComponent) getCorner("LOWER_LEFT_CORNER"),
				theColor);
		setComponentBackground((JComponent) getCorner("LOWER_RIGHT_CORNER"),
				theColor);
	}

	/**
	 * 得到Corner背景色.
	 */
	public Color getCornerBackground() {
		return m_theCornerBg;
	}

	/**
	 * 设置Viewport背景色.
	 */
	public void setViewportBackground(Color theColor) {
		Color theOldValue = m_theViewportBg;
		m_theViewportBg = theColor;
		firePropertyChange("viewportBackground", theOldValue, theColor);
		// Headers and viewport share one colour so they look continuous.
		setComponentBackground(getColumnHeader(), theColor);
		setComponentBackground(getRowHeader(), theColor);
		setComponentBackground(getViewport(), theColor);
	}

	/**
	 * 得到Viewport背景色.
	 */
	public Color getViewportBackground() {
		return m_theViewportBg;
	}

	// --- Keep background color property on viewport components set update ----
	/**
	 * Set the new column header. @param theColumnHeader a <code>JViewport</code>, the new column header
	 */
	public void setColumnHeader(JViewport theColumnHeader) {
		// The colour is applied before handing the viewport to the superclass, so a replaced
		// header or viewport keeps the stored background.
		setComponentBackground(theColumnHeader, getViewportBackground());
		super.setColumnHeader(theColumnHeader);
	}

	/**
	 * Set the new row header. @param theRowHeader a <code>JViewport</code> @see JScrollPane#setRowHeader
	 */
	public void setRowHeader(JViewport theRowHeader) {
		setComponentBackground(theRowHeader, getViewportBackground());
		super.setRowHeader(theRowHeader);
	}

	/**
	 * Set the new viewport. @param theViewport a <code>JViewport</code> @see JScrollPane#setViewport
	 */
	public void setViewport(JViewport theViewport) {
		setComponentBackground(theViewport, getViewportBackground());
		super.setViewport(theViewport);
	}

	/**
	 * Creates a new viewport and applies the viewport background to it. @return a new <code>JViewport</code>.
	 *         @see JViewport
	 */
	protected JViewport createViewport() {
		JViewport theViewport = super.createViewport();
		// The base constructor calls createViewport before this class's fields are initialised, so
		// the colour here may still be null and the viewport then becomes non-opaque.
		setComponentBackground(theViewport, getViewportBackground());
		return theViewport;
	}

	// --- Viewport background setting code -----------------------------------
	/**
	 * Viewport background setting method.
	 * @param theComponent component to set viewport background to.
	 */
	private void setComponentBackground(JComponent theComponent, Color theColor) {
		if (theComponent == null) {
			return;
		}
		// A null colour means transparent: the component stops painting its background instead of
		// being given a null colour.
		if (theColor == null) {
			theComponent.setOpaque(false);
		} else {
			theComponent.setOpaque(true);
			theComponent.setBackground(theColor);
		}
	}

	// --- Add recursive enabled property to propagate enabled state -----------
	/**
	 * Specifies whether the enabled state is also passed on to the viewport view. This
	 * property is <code>true</code> by default.
	 * @param isRecursive whether the enabled state is passed on to the viewport view.
	 */
	public void setEnabledRecursive(boolean isRecursive) {
		boolean theOldValue = m_isEnabledRecursive;
		m_isEnabledRecursive = isRecursive;
		firePropertyChange("enabledRecursive", theOldValue, isRecursive);
	}

	/**
	 * 得到enabled状态是否传递给Viewport中的组件.
	 * @return whether the enabled state is passed on to the viewport view.
	 */
	public boolean isEnabledRecursive() {
		return m_isEnabledRecursive;
	}

	/**
	 * Set whether {@link java.awt.Component} is enabled or not, using the enabled recursive property.
	 * @param isEnabled whether {@link java.awt.Component} is enabled or not
	 */
	public void setEnabled(boolean isEnabled) {
		// The one-argument form honours the recursive flag, which defaults to true.
		setEnabled(isEnabled, isEnabledRecursive());
	}

	/**
	 * Set whether {@link java.awt.Component} is enabled or not.
	 * @param isEnabled   whether {@link java.awt.Component} is enabled or not
	 * @param isRecursive whether the viewport view gets the same enabled state
	 */
	public void setEnabled(boolean isEnabled, boolean isRecursive) {
		super.setEnabled(isEnabled);
		if (isRecursive) {
			// Only the direct viewport view is enabled or disabled, not headers or deeper
			// children.
			Component theComponent = getViewport().getView();
			if (theComponent != null) {
				theComponent.setEnabled(isEnabled);
			}
		}
	}

	// --- Recursive enabled property 设置 -----------------------
	/**
	 * Recursive enabled property value.
	 */
	private boolean m_isEnabledRecursive = true;
}
