/*
 * Resizable panel built on DragSizePane that applies the "GUI"/"SizePanel" style. Every
 * constructor runs the superclass constructor first and then init, which sets defaults before the
 * style.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;

import javax.swing.JComponent;

/**
 * SizePanel的样式扩展,支持«StyleID»引入的样式。
 * 新Class中，注入了样式实现。
 */
public class SizePanel extends DragSizePane {
    // --- Constructors ---------------------------------------------------
    /**
     * 构造函数，构造一个SizePanel.
     */
    public SizePanel() {
        super();
        // Each constructor calls init only after super returns.
        init();
    }

    /**
     * 构造函数，构造一个SizePanel.
     *
     * @param theComponent  被包含面板对象.
     */
    public SizePanel(JComponent theComponent) {
        super(theComponent);
        init();
    }

    /**
     * 构造函数，构造一个SizePanel.
     *
     * @param theComponent  被包含面板对象.
     * @param useRB         传给DragSizePane的标志
     */
    public SizePanel(JComponent theComponent, boolean useRB) {
        super(theComponent, useRB);
        init();
    }

    /**
     * 初始化函数,设置Style默认值和样式.
     */
    protected void init() {
        setStyleDefaults();
        setStyle(new StyleID("GUI", "SizePanel"));
    }

    // --- Style 属性Section ----------------------------------------------
    /**
     * 默认样式是否已经被加载。
     */
    private boolean m_theDefStylesLoaded = false;

    /**
     * 设置样式的默认值.
     */
    protected void setStyleDefaults() {
        // The superclass defaults run on every call; this class's flag guards a block with nothing
        // further to set.
        super.setStyleDefaults();
        // 防止多次调用
        if (m_theDefStylesLoaded == false) {
            m_theDefStylesLoaded = true;
        }
    }

    /**
     * 设置StyleID，该方法可以排除非法值赋值.
     */
    public void setStyle(StyleID theStyleID) {
        // Ignores a null StyleID; otherwise DragSizePane.setStyle applies it.
        if (theStyleID == null) {
            return;
        }
        // 父类的样式
        super.setStyle(theStyleID);
    }
}
