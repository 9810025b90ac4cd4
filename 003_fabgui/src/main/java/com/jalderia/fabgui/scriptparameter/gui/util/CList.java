/*
 * Panel showing an optional icon label to the left of a list that fills the remaining width. The
 * list can switch between a stock renderer and a custom one that draws a dot before paragraph
 * entries; both renderers are static, so one instance serves every CList. A result object can be
 * attached but is only stored here, and repaint, revalidate and property-change firing do nothing
 * on the panel.
 */
package com.jalderia.fabgui.scriptparameter.gui.util;

import com.jalderia.fabgui.webgui.gui.list.List;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import net.miginfocom.swing.MigLayout;

public class CList extends Panel
{

	private final Label m_ImageLabel = new Label();
	private final List m_List = new List();

	private CResult m_Result;

	public CList()
	{
		setOpaque(false);
		// No insets; the first column takes the label's natural width, the second fills and grows
		// for the list, and both are vertically centred.
		setLayout(new MigLayout("insets 0, fill", "[][fill,grow]", "[center]"));

		add(m_ImageLabel, "hidemode 2"); // with "hidemode 2" hidden components have no defined size!

		add(m_List);
	}

	public void setListData(java.util.List<?> p_Data)
	{
		getListComponent().setListData(p_Data.toArray());
	}

	public void setListData(Object[] p_Data)
	{
		getListComponent().setListData(p_Data);
	}

	public void setIcon(Icon p_Icon)
	{
		m_ImageLabel.setIcon(p_Icon);
	}

	public List getListComponent()
	{
		return m_List;
	}

	public Label getLabelComponent()
	{
		return m_ImageLabel;
	}

	/**
	 * The instance fields are still null if this runs from the superclass constructor, hence the
	 * checks. Because the custom renderer is shared, its background changes for every CList.
	 */
	public void setBackground(java.awt.Color p_bg)
	{
		super.setBackground(p_bg);

		if (m_List != null)
			m_List.setBackground(p_bg);
		if (m_ImageLabel != null)
			m_ImageLabel.setBackground(p_bg);
		if (m_Renderer != null)
			m_Renderer.setBackground(p_bg);
	}

	public void enableListRendering(boolean p_Flag)
	{
		if (p_Flag)
			m_List.setCellRenderer(m_Renderer);
		else
			m_List.setCellRenderer(m_DefaultRenderer);
	}

	private static final MyJListCellRenderer m_Renderer = new MyJListCellRenderer();

	private static final DefaultListCellRenderer m_DefaultRenderer = new DefaultListCellRenderer();

	public static class MyJListCellRenderer extends Label implements ListCellRenderer
	{
		private final Icon m_ParagraphImage;

		public MyJListCellRenderer()
		{
			// The dot diameter is half the font height, e.g. a 16 px line gives an 8 px dot;
			// without a font 8 is used, giving 4 px. It is painted once, in the foreground colour,
			// at construction.
			int l_PointSize = 8;
			Color l_PointColor = Color.BLACK;
			if (getFont() != null)
			{
				l_PointSize = getFontMetrics(getFont()).getHeight();
				l_PointColor = getForeground();
			}
			l_PointSize = l_PointSize / 2;

			float alpha = 1.0f;
			int type = AlphaComposite.SRC_OVER;
			AlphaComposite composite = AlphaComposite.getInstance(type, alpha);

			BufferedImage im = new BufferedImage(l_PointSize, l_PointSize, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = ((Graphics2D) im.getGraphics());
			g.setComposite(composite);
			g.setPaint(l_PointColor);
			g.fillOval(0, 0, l_PointSize, l_PointSize);

			m_ParagraphImage = new ImageIcon(im);
			this.setOpaque(false);
		}

		public Component getListCellRendererComponent(JList p_list, Object p_value, int p_index, boolean p_isSelected,
				boolean p_cellHasFocus)
		{
			// CListEntry values pick their icon by type and take their own alignment, while any
			// other value shows without an icon; the text always comes from toString, so the value
			// must be non-null.
			if (p_value instanceof CListEntry)
			{
				CListEntry l_Entry = (CListEntry) p_value;

				switch (l_Entry.getEntryType())
				{
					case ParagraphEntry:
						this.setIcon(m_ParagraphImage);
						break;
					case PlainEntry:
						this.setIcon(null);
						break;
				}

				this.setHorizontalAlignment(l_Entry.getAlignment());

			}
			else
				this.setIcon(null);

			this.setText(p_value.toString());
			// The same label is returned for every cell, so all cell state must be set on each
			// call.
			return this;
		}

		/**
		 * As with the stock Swing renderer, layout, repaint and property-change calls are dropped
		 * because the label only serves as a stamp for painting cells.
		 */
		public void invalidate()
		{
		}

		public void validate()
		{
		}

		public void revalidate()
		{
		}

		public void repaint(long tm, int x, int y, int width, int height)
		{
		}

		public void repaint(Rectangle r)
		{
		}

		public void repaint()
		{
		}

		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
		{
		}

		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
		{
		}

	}

	public CResult getResult()
	{
		return m_Result;
	}

	public void setResult(CResult p_result)
	{
		this.m_Result = p_result;
	}

	//	PERFORMANCE: Set all fire methods to an empty implementation
	public void revalidate()
	{
	}

	public void repaint(long tm, int x, int y, int width, int height)
	{
	}

	public void repaint(Rectangle r)
	{
	}

	public void repaint()
	{
	}

	/**
	 * Property listeners on this panel get no events for Object or boolean values.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
	}

	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
	{
	}

}
