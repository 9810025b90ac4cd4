/*
 * Draws a panel whose background and one-pixel outline are painted by its own border, with rounded
 * corners on all sides or on one chosen side. The constructors chain down to the four-argument
 * one, which supplies the defaults: ROUNDED_TOP, radius 20, the component background as fill and
 * black as line colour. Because the panel is not opaque, the area outside the rounded shape shows
 * whatever lies behind it. Each shape is first filled in the line colour and then filled again in
 * the fill colour, inset by one pixel, which leaves the outline.
 */
package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.AbstractBorder;

public class FilledRoundedPanel 
extends Panel
{
       /**
        * Values for m_Type; any other value matches no branch in paintBorder, so nothing is drawn.
        */
       public static final int ROUNDED_ALL = 0;
       public static final int ROUNDED_TOP = 1;
       public static final int ROUNDED_BOTTOM = 2;
       public static final int ROUNDED_RIGHT = 3;
       public static final int ROUNDED_LEFT = 4;
       
       private Color m_LineColor;
       private Color m_FillColor;
       private int m_Radius;
       private int m_Type;
       
       public FilledRoundedPanel()
       {
           this(ROUNDED_TOP);
       }
       
       public FilledRoundedPanel(int type)
       {
           this(type, 20);
       }
       
       public FilledRoundedPanel(int type, int radius)
       {
           this(type, radius, null, Color.black);    
       }
       
       public FilledRoundedPanel(int type, int radius, Color fillColor, Color lineColor)
       {
           // A null fill is resolved once here, so later background changes do not alter the fill
           // colour.
           if(fillColor == null) fillColor = getBackground();
           m_LineColor = lineColor;
           m_FillColor = fillColor;
           m_Radius = radius;
           m_Type = type;
           // AbstractBorder reports zero insets by default, so this border adds no padding and
           // paints over the whole component area.
           setBorder(new FilledRoundedBorder());
           setOpaque(false);
       }
       
       /** Border that paints the outline and the filled background with the configured rounded corners. */
       public class FilledRoundedBorder extends AbstractBorder
       {
           public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
           {
               // Example: at 100 by 40 the line-coloured round rect covers 100 by 40, and the fill
               // covers 98 by 38 starting at (1,1), leaving a one-pixel ring.
               if(m_Type == ROUNDED_ALL)
               {
                   Graphics2D g2 = (Graphics2D)g;
                   g2.setColor(m_LineColor);
                   g2.fillRoundRect(x, y, width, height, m_Radius, m_Radius);
                   int l_Line = 1;
                   g2.setColor(m_FillColor);
                   g2.fillRoundRect(x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius);
               }
               else if(m_Type == ROUNDED_TOP)
               {
                   Graphics2D g2 = (Graphics2D)g;
                   g2.setColor(m_LineColor);
                   g2.fillRoundRect(x, y, width, height, m_Radius, m_Radius);
                   // Overpaints the lower part as a plain rectangle, squaring off the bottom
                   // corners; with height 40 and radius 20 it covers rows y+20 to y+39.
                   g2.fillRect(x, y + m_Radius, width, height - m_Radius);
                   int l_Line = 1;
                   g2.setColor(m_FillColor);
                   g2.fillRoundRect(x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius);
                   // The inner squaring starts one pixel lower and ends one pixel above the bottom
                   // edge (y+21 to y+38 in the example above), so the bottom outline row stays
                   // visible.
                   g2.fillRect(x + l_Line, y + m_Radius + l_Line, width - l_Line - l_Line, height - m_Radius - l_Line - l_Line);
               }
               else if(m_Type == ROUNDED_BOTTOM)
               {
                   Graphics2D g2 = (Graphics2D)g;
                   g2.setColor(m_LineColor);
                   g2.fillRoundRect(x, y, width, height, m_Radius, m_Radius);
                   // Squares off the top corners by covering everything from y down to height
                   // minus radius.
                   g2.fillRect(x, y, width, height - m_Radius);
                   int l_Line = 1;
                   g2.setColor(m_FillColor);
                   g2.fillRoundRect(x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius);
                   g2.fillRect(x + l_Line, y + l_Line, width - l_Line - l_Line, height - m_Radius - l_Line - l_Line);
               }
               else if(m_Type == ROUNDED_RIGHT)
               {
                   Graphics2D g2 = (Graphics2D)g;
                   g2.setColor(m_LineColor);
                   g2.fillRoundRect(x, y, width, height, m_Radius, m_Radius);
                   // Squares off the left corners, leaving only the right ones rounded.
                   g2.fillRect(x, y, width - m_Radius, height);
                   int l_Line = 1;
                   g2.setColor(m_FillColor);
                   g2.fillRoundRect(x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius);
                   g2.fillRect(x + l_Line, y + l_Line, width - m_Radius - l_Line - l_Line, height - l_Line - l_Line);
               }
               else if(m_Type == ROUNDED_LEFT)
               {
                   Graphics2D g2 = (Graphics2D)g;
                   g2.setColor(m_LineColor);
                   g2.fillRoundRect(x, y, width, height, m_Radius, m_Radius);
                   // Starts at x plus radius and runs to the right edge, squaring off the right
                   // corners.
                   g2.fillRect(x + m_Radius, y, width - m_Radius, height);
                   int l_Line = 1;
                   g2.setColor(m_FillColor);
                   g2.fillRoundRect(x + l_Line, y + l_Line, width - l_Line - l_Line, height - l_Line - l_Line, m_Radius, m_Radius);
                   g2.fillRect(x + m_Radius + l_Line, y + l_Line, width - m_Radius - l_Line - l_Line, height - l_Line - l_Line);
               }
           }
       }
}
