package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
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

/**
 * CList, combines the following components:
 * <ul>
 * <li>An icon setter.</li>
 * <li>A Label for additional Text</li>
 * <li>A generic List, that could be used to visualize a List of Objects (Object Array,List of Objects)</li>
 * </ul>
 * 
 * @param <T> The type of the Objects, which are insert into the List
 */
public class CList< T > extends Panel
{

	/**
	 * The Renderer which could be used to Render our List.
	 */
	protected final MyJListCellRenderer	m_Renderer = new MyJListCellRenderer();

	/**
	 * This is the Renderer, that is using by default (without enabling to use our Renderer).
	 */
	private static final DefaultListCellRenderer	m_DefaultRenderer = new DefaultListCellRenderer();

	/**
	 * This is a Label for the Icon.
	 */
	private final Label							m_ImageLabel;
	
	/**
	 * This is the User Component of this Panel: <i>the List</i>
	 */
	private final List							m_List = new List();
	
	/**
	 * This is a Result of the Shipping Process, which containg information about the status of the process.
	 */
	private CResult								m_Result;
	
	/**
	 * Creates a new CList Panel and initialize it..
	 */
	public CList()
	{
		super();
		m_ImageLabel = new Label();

		setOpaque( false );
		// Two columns: the icon at its natural size, then the list filling the rest.
		setLayout( new MigLayout("insets 0, fill", "[][fill,grow]", "[center]") );

		// Hidemode 2 gives the label zero size while it is invisible, so the list can take the
		// full width.
		add( m_ImageLabel, "hidemode 2" );
		add( m_List );
	}

	/**
	 * Query the List component of the Panel to add the list of elements to it! This list came from other source and are
	 * converted to an array.
	 * 
	 * @param p_Data
	 *            The list with the elements itself.
	 */
	public void setListData( java.util.List< ? > p_Data )
	{
		getListComponent().setListData( p_Data.toArray() );
	}

	/**
	 * Add the given list of elements to the List componente of the Panel.
	 * 
	 * @param p_Data
	 *            The array with the elements.
	 */
	public void setListData( Object[] p_Data )
	{
		getListComponent().setListData( p_Data );
	}

	/**
	 * Set the Icon for the Label which contains the Image.
	 * 
	 * @param p_Icon
	 */
	public void setIcon( Icon p_Icon )
	{
		m_ImageLabel.setIcon( p_Icon );
	}

	/**
	 * Return the <b>JList</b> Component of the Panel.
	 * 
	 * @return a <b>JList</b> Reference.
	 */
	public List getListComponent()
	{
		return m_List;
	}

	/**
	 * Returns the <b>JLabel</b> Component of the Panel.
	 * 
	 * @return a <b>JLabel</b> Reference.
	 */
	public Label getLabelComponent()
	{
		return m_ImageLabel;
	}

	@Override
	public void setBackground( Color p_bg )
	{
		super.setBackground( p_bg );

		if ( m_List != null )
			m_List.setBackground( p_bg );

		if ( m_ImageLabel != null )
			m_ImageLabel.setBackground( p_bg );
		
		// The renderer paints every cell, so it must follow the panel background.
		if ( m_Renderer != null )
			m_Renderer.setBackground( p_bg );
	}

	/**
	 * Flag to enable or disable our Customized Renderer of this Component.
	 */
	public void enableListRendering( boolean p_Flag )
	{
		if ( p_Flag )
		{
			m_List.setCellRenderer( m_Renderer );
		}
		else
			m_List.setCellRenderer( m_DefaultRenderer );
	}

	/**
	 * Returns the result of the Shipping Process.
	 * @return a <b>CResult<b> Reference.
	 */
	public CResult getResult()
	{
		return m_Result;
	}

	/**
	 * Set the result of the Shipping Process.
	 * @param p_result
	 */
	public void setResult( CResult p_result )
	{
		m_Result = p_result;
	}

	/**
	 * Returns the customized Renderer of this Component!
	 * @return The <b>MyJListCellRenderer</b> Reference.
	 */
	protected ListCellRenderer getRenderer()
	{
		return m_Renderer;
	}

	/**
	 * Cut down this operation to avoid updates of the List.
	 * 
	 */
	@Override
	public void revalidate()
	{
	}

	/**
	 * Avoid that this component is repainting itself, disable que <code>repaint(.)</code> method for this component!
	 */
	@Override
	public void repaint( long tm, int x, int y, int width, int height )
	{
	}

	/**
	 * Avoid that this component is repainting itself, disable que <code>repaint(.)</code> method for this component!
	 */
	@Override
	public void repaint( Rectangle r )
	{
	}

	/**
	 * Avoid that this component is repainting itself, disable que <code>repaint(.)</code> method for this component!
	 */
	@Override
	public void repaint()
	{
	}

	/**
	 * Avoid that we send too many <b>PropertyChangeEvent's<b> to thsi method!
	 */
	@Override
	protected void firePropertyChange( java.lang.String propertyName, java.lang.Object oldValue, java.lang.Object newValue )
	{
	}

	/**
	 * Avoid that we send too many <b>PropertyChangeEvent's<b> to thsi method!
	 */
	@Override
	public void firePropertyChange( String propertyName, boolean oldValue, boolean newValue )
	{
	}

	/**
	 * This component is implements my <b>ListCellRenderer</b>, that marks paragraph entries with a point icon.
	 * 
	 */
	public static class MyJListCellRenderer extends Label implements ListCellRenderer
	{

		private final Icon	m_ParagraphImage;

		/**
		 * Create a new Renderer for a List.
		 */
		public MyJListCellRenderer()
		{
			super();
			int l_PointSize = 8;
			Color l_PointColor = Color.BLACK;
			if ( getFont() != null )
			{
				// The dot is half the font height, or 4 pixels when there is no font, e.g. font
				// height 16 gives an 8-pixel dot.
				l_PointSize = getFontMetrics( getFont() ).getHeight();
				l_PointColor = getForeground();
			}
			l_PointSize = l_PointSize / 2;

			// Create an own (simple) Icon that will be used to mark entries as paragraph.
			float alpha = 1.0f;
			int type = AlphaComposite.SRC_OVER;
			AlphaComposite composite;
			composite = AlphaComposite.getInstance(type, alpha);

			BufferedImage im = new BufferedImage( l_PointSize, l_PointSize, BufferedImage.TYPE_INT_ARGB );
			Graphics2D g = (Graphics2D) im.getGraphics();
			g.setComposite(composite);
			g.setPaint( l_PointColor );
			g.fillOval( 0, 0, l_PointSize, l_PointSize );
			// Built once per renderer and shared by all paragraph cells.
			m_ParagraphImage = new ImageIcon( im );

			super.setOpaque( false );
		}

		@Override
		public Component getListCellRendererComponent( JList p_list, Object p_value, int p_index, boolean p_isSelected, boolean p_cellHasFocus )
		{
			if ( p_value instanceof CListEntry )
			{
				CListEntry l_Entry = (CListEntry) p_value;
				// Entry types other than the two below keep the icon of the cell painted before.
				switch ( l_Entry.getEntryType() )
				{
					case ParagraphEntry:
						setIcon( m_ParagraphImage );
						break;

					case PlainEntry:
						setIcon( null );
						break;

					default:
						break;
				}
				setHorizontalAlignment( l_Entry.getAlignment() );

			}
			else
				setIcon( null );

			// A null list value throws here.
			setText( p_value.toString() );

			// One renderer instance is reused for every cell, so each call must set all shown
			// properties again.
			return this;
		}

		// The renderer is only used for painting cells, so validation and repaint requests are suppressed.

		@Override
		public void invalidate()
		{
		}

		@Override
		public void validate()
		{
		}

		@Override
		public void revalidate()
		{
		}

		@Override
		public void repaint( long tm, int x, int y, int width, int height )
		{
		}

		@Override
		public void repaint( Rectangle r )
		{
		}

		@Override
		public void repaint()
		{
		}

		@Override
		protected void firePropertyChange( java.lang.String propertyName, java.lang.Object oldValue, java.lang.Object newValue )
		{
		}

		@Override
		public void firePropertyChange( String propertyName, boolean oldValue, boolean newValue )
		{
		}
	}
}
