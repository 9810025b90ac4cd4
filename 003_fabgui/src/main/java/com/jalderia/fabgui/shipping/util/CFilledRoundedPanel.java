/*
 * Draws a panel's outline and background as a rounded shape through its own border, rounding all
 * corners or only one side as chosen by a type constant. The constructors chain down to the
 * four-argument one, which defaults to top rounding, a radius of 20, a lightened gray fill and a
 * black line. The panel is set non-opaque so that only the painted shape shows.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.AbstractBorder;

public class CFilledRoundedPanel extends Panel
{

	public static final int	ROUNDED_ALL		= 0;

	public static final int	ROUNDED_TOP		= 1;

	public static final int	ROUNDED_BOTTOM	= 2;

	public static final int	ROUNDED_RIGHT	= 3;

	public static final int	ROUNDED_LEFT	= 4;

	private Color			m_LineColor;

	private Color			m_FillColor;

	private int				m_Radius;

	private int				m_Type;

	public CFilledRoundedPanel()
	{
		this( ROUNDED_TOP );
	}

	public CFilledRoundedPanel( int p_Type )
	{
		this( p_Type, 20 );
	}

	public CFilledRoundedPanel( int p_Type, int p_Radius )
	{
		this( p_Type, p_Radius, Color.GRAY.brighter(), Color.black );
	}

	public CFilledRoundedPanel( int p_Type, int p_Radius, Color p_FillColor, Color p_LineColor )
	{
		m_LineColor = p_LineColor;
		m_FillColor = p_FillColor;
		m_Radius = p_Radius;
		m_Type = p_Type;
		// The inner border reads the type, radius and colors from this panel each time it paints.
		setBorder( new FilledRoundedBorder() );
		setOpaque( false );
	}

	public class FilledRoundedBorder extends AbstractBorder
	{
		@Override
		public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
		{
			// Each branch fills the whole shape in the line color, then fills it again in the fill
			// color inset by one pixel on every side, leaving a one-pixel outline. A type matching
			// no constant paints nothing. fillRoundRect takes m_Radius as the arc width and
			// height, which are diameters, so each corner curves over half of that value.
			if ( m_Type == ROUNDED_ALL )
			{
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor( m_LineColor );
				g2.fillRoundRect( x, y, width, height, m_Radius, m_Radius );
				int l_Line = 1;
				g2.setColor( m_FillColor );
				g2.fillRoundRect( x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius );
			}
			else if ( m_Type == ROUNDED_TOP )
			{
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor( m_LineColor );
				g2.fillRoundRect( x, y, width, height, m_Radius, m_Radius );
				// This rectangle squares off the bottom corners: with radius 20 and height 50 it
				// covers y+20 to y+50.
				g2.fillRect( x, y + m_Radius, width, height - m_Radius );
				int l_Line = 1;
				g2.setColor( m_FillColor );
				g2.fillRoundRect( x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius );
				g2.fillRect( x + l_Line, y + m_Radius + l_Line, width - l_Line - l_Line, height - m_Radius - l_Line - l_Line );
			}
			else if ( m_Type == ROUNDED_BOTTOM )
			{
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor( m_LineColor );
				g2.fillRoundRect( x, y, width, height, m_Radius, m_Radius );
				// Covering from the top down to height minus radius squares the top corners and
				// leaves only the bottom ones rounded.
				g2.fillRect( x, y, width, height - m_Radius );
				int l_Line = 1;
				g2.setColor( m_FillColor );
				g2.fillRoundRect( x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius );
				g2.fillRect( x + l_Line, y + l_Line, width - l_Line - l_Line, height - m_Radius - l_Line - l_Line );
			}
			else if ( m_Type == ROUNDED_RIGHT )
			{
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor( m_LineColor );
				g2.fillRoundRect( x, y, width, height, m_Radius, m_Radius );
				// Covering all but the rightmost radius pixels squares the left corners.
				g2.fillRect( x, y, width - m_Radius, height );
				int l_Line = 1;
				g2.setColor( m_FillColor );
				g2.fillRoundRect( x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius );
				g2.fillRect( x + l_Line, y + l_Line, width - m_Radius - l_Line - l_Line, height - l_Line - l_Line );
			}
			else if ( m_Type == ROUNDED_LEFT )
			{
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor( m_LineColor );
				g2.fillRoundRect( x, y, width, height, m_Radius, m_Radius );
				// Starting at x plus radius squares the right corners and leaves the left ones
				// rounded.
				g2.fillRect( x + m_Radius, y, width - m_Radius, height );
				int l_Line = 1;
				g2.setColor( m_FillColor );
				g2.fillRoundRect( x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius );
				g2.fillRect( x + m_Radius + l_Line, y + l_Line, width - m_Radius - l_Line - l_Line, height - l_Line - l_Line );
			}
		}
	}

}
