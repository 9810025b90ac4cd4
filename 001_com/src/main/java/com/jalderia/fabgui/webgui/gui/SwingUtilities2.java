/*
 * Gives this package a public wrapper around the JDK-internal sun.swing.SwingUtilities2, passing
 * every argument through unchanged.
 */
package com.jalderia.fabgui.webgui.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/*
 * Delegates to the JDK internal sun.swing.SwingUtilities2.
 */
public final class SwingUtilities2 {
   /**
    * Returns the metrics that the internal helper chooses for the component and graphics context.
    */
   static public FontMetrics getFontMetrics(JComponent c, Graphics g) {
      return sun.swing.SwingUtilities2.getFontMetrics(c,g);
   }

   static public void drawStringUnderlineCharAt(JComponent c, Graphics g, String text,  int underlinedIndex, int x, int y) {
      sun.swing.SwingUtilities2.drawStringUnderlineCharAt(c,g,text,underlinedIndex,x,y);
      }
}
