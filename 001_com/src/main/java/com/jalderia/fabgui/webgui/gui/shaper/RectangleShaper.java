/*
 * Builds rectangle outlines whose corners can each be rounded or square, and uses them to stroke,
 * fill or clip painting on a Graphics. Corner choice is a bit mask in which a set bit rounds that
 * corner. Each drawing call first scales the stored radius to the available size in getRadius,
 * then builds an Area in createShape from the shared option, radius and insets, and paints through
 * it as a clip. drawShape and fillShape work on a copy from Graphics.create, while clipShape
 * narrows the Graphics it is given.
 */
package com.jalderia.fabgui.webgui.gui.shaper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class RectangleShaper implements Shaper {

    /**
     * Corner bits combine with OR; createShape tests each one, and a corner whose bit is clear
     * gets a square patch over its rounding.
     */
    public static final int EDGE_NONE = 0x00;
    public static final int EDGE_UPPER_LEFT = 0x01;
    public static final int EDGE_UPPER_RIGHT = 0x02;
    public static final int EDGE_LOWER_LEFT = 0x04;
    public static final int EDGE_LOWER_RIGHT = 0x08;

    public static final int ROUNDED_NONE = EDGE_NONE;
    public static final int ROUNDED_ALL = EDGE_UPPER_LEFT | EDGE_UPPER_RIGHT |
            EDGE_LOWER_LEFT | EDGE_LOWER_RIGHT;
    public static final int ROUNDED_TOP = EDGE_UPPER_LEFT | EDGE_UPPER_RIGHT;
    public static final int ROUNDED_BOTTOM = EDGE_LOWER_LEFT | EDGE_LOWER_RIGHT;
    public static final int ROUNDED_LEFT = EDGE_UPPER_LEFT | EDGE_LOWER_LEFT;
    public static final int ROUNDED_RIGHT = EDGE_UPPER_RIGHT | EDGE_LOWER_RIGHT;

    /**
     * Every constructor ends in the three-argument one, which overwrites this value, so the
     * default and Insets-only constructors leave option 0 and radius 0.
     */
    private int m_theOption = ROUNDED_ALL;
    private int m_theRadius = 0;
    /**
     * Must be non-null before drawing, because getRadius, createShape and getShapeInsets read its
     * fields directly.
     */
    private Insets m_theInsets = null;

    public RectangleShaper() {
        this(new Insets(0, 0, 0, 0));
    }

    public RectangleShaper(Insets theInsets) {
        this(0, 0, theInsets);
    }

    public RectangleShaper(int theRadius, int theOption) {
        this(theRadius, theOption, new Insets(0, 0, 0, 0));
    }

    public RectangleShaper(int theRadius, int theOption, Insets theInsets) {
        setOption(theOption);
        setRadius(theRadius);
        setInsets(theInsets);
    }

    protected void setOption(int theOption) {
        m_theOption = theOption;
    }

    public int getOption() {
        return m_theOption;
    }

    protected void setRadius(int theRadius) {
        m_theRadius = theRadius;
    }

    public int getRadius() {
        return m_theRadius;
    }

    /**
     * Scales the radius down by the smaller size ratio when either is below 1. Example: radius 20,
     * thickness 0, inner width 10 and height 40 give ratios 0.5 and 2, so 10 is returned.
     */
    protected int getRadius(int theWidth, int theHeight, int theThickness) {
        int theRadius = getRadius();
        Insets theInsets = getInsets();
        theWidth = theWidth - theInsets.left - theInsets.right;
        theHeight = theHeight - theInsets.top - theInsets.bottom;
        int theNeededWidth = 2*theThickness + theRadius;
        int theNeededHeight = 2*theThickness + theRadius;
        if ( theWidth < (2*theThickness) ) {
            return 0;
        }
        if ( theHeight < (2*theThickness) ) {
            return 0;
        }
        // With radius and thickness both 0 the divisors are 0, giving infinity or NaN; neither
        // compares below 1, so the radius stays 0.
        double theHRelation = (double) theWidth/ (double) theNeededWidth;
        double theVRelation = (double) theHeight/ (double) theNeededHeight;
        if ( ( theHRelation < 1.0d ) || ( theVRelation < 1.0d ) ) {
            double theRelation = theHRelation < theVRelation
                ? theHRelation
                : theVRelation;
            theRadius = (int) (theRadius * theRelation);
        }
        return theRadius;
    }

    protected void setInsets(Insets theInset) {
        m_theInsets = theInset;
    }

    public Insets getInsets() {
        return m_theInsets;
    }

    public void drawShape(Component theComponent, Graphics theGraphics, int theX, int theY, int theWidth, int theHeight, Color theColor, int theThickness) {
        Graphics theClipGraphics = theGraphics.create();
        int theOption = getOption();
        Insets theInsets = getInsets();
        int theRadius = getRadius(theWidth, theHeight, 0);
        // Width and height are widened by 2*theX and 2*theY because createShape takes the offset
        // off both sides; at 0,0 with size 100 by 40 the outer shape is 100 by 40, less insets.
        Shape theOuterShape = createShape(theX, theY, theWidth + 2*theX, theHeight + 2*theY, theOption, theInsets, theRadius);
        // The inner radius shrinks by the thickness so the inner corner follows the outer one; it
        // is clamped at 0.
        theRadius = theRadius-theThickness;
        if ( theRadius < 0 ) {
            theRadius = 0;
        }
        // Same widening, moved in by theThickness, so thickness 2 gives a 96 by 36 shape at 2,2;
        // subtracting it leaves a band of that width.
        Shape theInnerShape = createShape(theX + theThickness, theY + theThickness, theWidth + 2*theX, theHeight + 2*theY, theOption, theInsets, theRadius );
        Area theArea = new Area(theOuterShape);
        theArea.subtract(new Area(theInnerShape));
        // A null clip on the copy is treated as unbounded, as in clipShape.
        Shape theCurrentClip = theClipGraphics.getClip();
        if ( theCurrentClip != null ) {
            theArea.intersect( new Area( theCurrentClip ) );
        }
        theClipGraphics.setClip( theArea );
        theClipGraphics.setColor(theColor);
        // Filling the whole rectangle paints only the band, because the clip masks everything
        // else.
        theClipGraphics.fillRect( theX, theY, theWidth, theHeight );
    }

    public void fillShape(Component theComponent, Graphics theGraphics, int theX, int theY, int theWidth, int theHeight, Color theColor) {
        Graphics theClipGraphics = theGraphics.create();
        clipShape(theComponent, theClipGraphics, theX, theY, theWidth, theHeight);
        theClipGraphics.setColor(theColor);
        theClipGraphics.fillRect( theX, theY, theWidth, theHeight );
    }

    public void clipShape(Component theComponent, Graphics theGraphics, int theX, int theY, int theWidth, int theHeight) {
        int theOption = getOption();
        Insets theInsets = getInsets();
        int theRadius = getRadius(theWidth, theHeight, 0);
        // Built at the origin from width and height only; theX and theY do not move it.
        Shape theRectangleShape = createShape(0, 0, theWidth, theHeight, theOption, theInsets, theRadius);
        Shape theCurrentShape = theGraphics.getClip();
        // A null clip means none is set yet, so the shape alone becomes the clip.
        Area theIntersectArea = theCurrentShape == null ? new Area(theRectangleShape) : new Area(theCurrentShape);
        theIntersectArea.intersect(new Area(theRectangleShape));
        theGraphics.setClip(theIntersectArea);
    }

    /**
     * Unions a rounded rectangle with a radius-sized square at each corner whose bit is clear.
     * Position plus insets is taken off width and height, so callers pass sizes that already
     * include both offsets.
     */
    protected Shape createShape(int theX, int theY, int theWidth, int theHeight, int theOption, Insets theInsets, int theRadius) {
        int theNOffset = theY + theInsets.top;
        int theSOffset = theY + theInsets.bottom;
        int theWOffset = theX + theInsets.left;
        int theEOffset = theX + theInsets.right;
        Area theArea = new Area();

        theArea.add( new Area( new RoundRectangle2D.Double( theWOffset,theNOffset,theWidth-theWOffset-theEOffset, theHeight-theNOffset-theSOffset, theRadius, theRadius ) ) );
        if ( (theOption & EDGE_UPPER_LEFT) == RectangleShaper.EDGE_NONE ) {
            theArea.add( new Area( new Rectangle2D.Double( theWOffset, theNOffset, theRadius, theRadius ) ) );
        }
        if ( (theOption & EDGE_LOWER_LEFT) == RectangleShaper.EDGE_NONE ) {
            theArea.add( new Area( new Rectangle2D.Double( theWOffset, theHeight-theRadius-theSOffset, theRadius, theRadius ) ) );
        }
        if ( (theOption & EDGE_UPPER_RIGHT) == RectangleShaper.EDGE_NONE ) {
            theArea.add( new Area( new Rectangle2D.Double( theWidth-theRadius-theEOffset, theNOffset, theRadius, theRadius ) ) );
        }
        if ( (theOption & EDGE_LOWER_RIGHT) == RectangleShaper.EDGE_NONE ) {
            theArea.add( new Area( new Rectangle2D.Double( theWidth-theRadius-theEOffset, theHeight-theRadius-theSOffset, theRadius, theRadius ) ) );
        }
        return theArea;
    }

    /**
     * Insets of 1 on each side with thickness 2 give 3 on every side.
     */
    public Insets getShapeInsets(Component theComponent, int theThickness) {
        Insets theLineInsets = getInsets();
        return new Insets(theLineInsets.top+theThickness, theLineInsets.left + theThickness, theLineInsets.bottom + theThickness, theLineInsets.right + theThickness);
    }

}
