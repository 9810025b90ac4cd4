package com.jalderia.fabgui.webgui.gui.style;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import org.apache.log4j.Logger;

/**
 * <code>FlowPanel</code> is an implementation of <code>Panel</code>
 * with some useful options like alignment for the Flow Layout.
 * <p>
 * @see JPanel
 * @see Panel
 *
 */

public class FlowPanel extends Panel
{
    private static final Logger log = Logger.getLogger(FlowPanel.class);

    /**
     * This value indicates that each row of components should be left-justified.
     */
    public final static int LEFT        = 0;
    /**
     * This value indicates that each row of components should be centered.
     */
    public final static int CENTER      = 1;
    /**
     * This value indicates that each row of components should be right-justified.
     */
    public final static int RIGHT       = 2;
    /**
     * This value indicates that each row of components should be justified to the leading
     * edge of the container's orientation,
     * for example, to the left in left-to-right orientations.
     */
    public final static int LEADING     = 3;
    /**
     * This value indicates that each row of components should be justified to the trailing
     * edge of the container's orientation,
     * for example, to the right in left-to-right orientations.
     */
    public final static int TRAILING    = 4;

    /**
     * Creates a new FlowPanel with a center alignment and a default 5-unit horizontal and vertical gap.
     * The horizontal and vertical gaps are the space between the components and between
     * the components and the borders of the Container.
     */
    public FlowPanel()
    {
        super(new FlowLayout());

        init();
    }

    /**
     * Creates a new FlowPanel with the specified alignment and a default 5-unit horizontal and 
     * vertical gap. The value of the alignment argument must be one of FlowPanel.LEFT, FlowPanel.RIGHT,
     * FlowPanel.CENTER, FlowPanel.LEADING, or FlowPanel.TRAILING.
     *
     * @param      theAlign       the alignment value
     */
    public FlowPanel(final int theAlign)
    {
        super(new FlowLayout(theAlign));

        init();
    }

    /**
     * Creates a new FlowPanel with the specified alignment and the specified horizontal and 
     * vertical gaps. The value of the alignment argument must be one of FlowPanel.LEFT, FlowPanel.RIGHT,
     * FlowPanel.CENTER, FlowPanel.LEADING, or FlowPanel.TRAILING.
     *
     * @param      theAlign       the alignment value
     * @param      theHGap        the horizontal gap between components
     * @param      theVGap        the vertical gap between components
     */
    public FlowPanel(final int theAlign, final int theHGap, final int theVGap)
    {
        super(new FlowLayout(theAlign, theHGap, theVGap));

        init();
    }

    /**
     * Setup the listeners. This is an internal function.
     *
     */
    private void init()
    {
        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent theEvent)
            {
                // The source is always this panel, and the layout is assumed to be a FlowLayout,
                // as every constructor sets one.
                Panel thePanel = (Panel)theEvent.getSource();
                FlowLayout theLayout = (FlowLayout)thePanel.getLayout();

                //determine the current size
                int theMaxWidth = (int)thePanel.getSize().getWidth();
                int theMaxHeight = (int)thePanel.getSize().getHeight();

                //determine the gaps between the components and the borders
                int theHGap = theLayout.getHgap();
                int theVGap = theLayout.getVgap();

                //data for the component sizes and number of lines
                int theWidth = 0;
                int theCmpWidth = 0;
                int theLines = 1;

                log.debug("MaxW=" + theMaxWidth + "; MaxH=" + theMaxHeight + "; HGap=" + theHGap);

                //walk trough all components to determine the outline
                int theCount = thePanel.getComponentCount();
                // This simulates the flow wrap to count the rows. A component that overflows
                // starts a new row with its own width plus one gap, and the first component never
                // forces a wrap on its own.
                for (int i = 0; i < theCount; i++)
                {
                    Component theComponent = thePanel.getComponent(i);
                    theCmpWidth = (int)theComponent.getSize().getWidth();
                    theWidth += theHGap;
                    theWidth += theCmpWidth;
                    log.debug("Lines=" + theLines + "; BtnW=" + theCmpWidth + "; W=" + theWidth + "; MaxW=" + theMaxWidth);
                    // A single component wider than the panel still adds a row, so this count can
                    // be higher than the real number of rows.
                    if (theWidth > theMaxWidth)
                    {
                        theLines++;
                        theWidth = theCmpWidth + theHGap;
                    }
                }

                /**
                 * The line height is determined using the preferred layout.
                 * There is however one problem:
                 * This height is calculated using the height of the tallest component.
                 * That will cause problems later on, so we must subtract the vertical gaps twice:<br>
                 * theHeight = theVGap * theLines + (theVGap * 2 + theLineHeight) * theLines;
                 *             theLineHeight
                 */
                int theLineHeight = (int)theLayout.preferredLayoutSize(thePanel).getHeight() - 2 * theVGap;
                //now determom the entire height by adding all line heights with the vertical gap
                int theHeight = theLines * theLineHeight + (theLines + 1) * theVGap;

                log.debug("MaxH=" + theMaxHeight + "; H=" + theHeight);

                //check if the height must be adjusted
                if (theHeight != theMaxHeight)
                {
                    thePanel.setPreferredSize(new Dimension(theMaxWidth, theHeight));
                    thePanel.updateUI();
                }
            }
        });
    }
}
