/*
 * A tabbed pane that paints a tiled, semi-transparent background image over its normal look. It
 * selects tabs by component only. The image path and alpha come from two parameters of the owning
 * LotStartWindow. The image is pre-blended once in the constructor into a TexturePaint that
 * paintComponent fills over the whole pane. setSelectedIndex is overridden to do nothing, so tab
 * changes go through setSelectedComponent, which calls the superclass index setter directly.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.gui.window.productrequest.LotStartWindow;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class CTabbedPane extends TabbedPane implements ISchedulerConstants
{
    private static Logger        log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    private final TexturePaint   tp;
    private final LotStartWindow m_ControlWindow;
    /**
     * Alpha used to blend the background image; 0 makes it invisible and 1 opaque.
     */
    private final float          p_Transparency;

    public CTabbedPane(final LotStartWindow p_ControlWindow)
    {
        m_ControlWindow = p_ControlWindow;

        final String l_URLString = m_ControlWindow.getParameter("BACKGROUND").getDefaultValue();
        // Parsed outside the try block, so a non-numeric value throws from the constructor.
        p_Transparency = Float.parseFloat(m_ControlWindow.getParameter("BACKGROUND_TRANSPARENCY").getDefaultValue());
        final URL theURL = this.getClass().getResource(l_URLString);
        TexturePaint tp2 = null;

        if (theURL == null)
        {
            log.warn("No background image found!");
        }
        else
        {
            try
            {
                // Any failure in this block, including an alpha outside 0 to 1 rejected by
                // AlphaComposite, leaves the texture null and only logs a warning.
                final BufferedImage l_Buf = ImageIO.read(theURL);
                final BufferedImage dest = new BufferedImage(l_Buf.getWidth(), l_Buf.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
                final Graphics2D g2 = dest.createGraphics();
                final int rule = AlphaComposite.SRC_OVER;
                // SRC_OVER at this alpha scales each pixel's alpha; with 0.3 an opaque pixel is
                // stored at 30% opacity.
                final AlphaComposite ac = AlphaComposite.getInstance(rule, p_Transparency);
                g2.setComposite(ac);
                g2.drawImage(l_Buf, null, 0, 0);
                g2.dispose();

                // The anchor rectangle at the origin, sized to the image, makes the texture tile
                // from the pane's top-left corner.
                final Rectangle2D tr = new Rectangle2D.Double(0, 0, dest.getWidth(), dest.getHeight());
                tp2 = new TexturePaint(dest, tr);
            }
            catch (Exception p_Ex)
            {
                log.warn("No background image found!");
            }
        }

        // Set once from the local so the final field is assigned on every path, null when no image
        // was loaded.
        tp = tp2;
    }

    @Override
    public void paintComponent(final Graphics p_g)
    {
        super.paintComponent(p_g);

        if (tp != null)
        {
            super.paintComponent(p_g);
            ((Graphics2D)p_g).setPaint(tp);
            ((Graphics2D)p_g).fill(new Rectangle2D.Double(0, 0, getWidth(), getHeight()));
        }
    }

    @Override
    public void setSelectedComponent(final Component p_Component)
    {
        int index = indexOfComponent(p_Component);
        if (index != -1)
        {
            // Uses the superclass setter because this class's setSelectedIndex does nothing.
            super.setSelectedIndex(index);
        }
        else
        {
            throw new IllegalArgumentException("component not found in tabbed pane");
        }
    }

    @Override
    public void setSelectedIndex(int p_index)
    {
        // tabs are only switched through setSelectedComponent
    }

}
