/*
 * Builds Swing buttons from icon resources on the classpath. Both button factories call
 * getImageIcon, which turns a file name into an icon or null. createButton falls back to a text
 * label when the icon is missing, while createSimpleImageButton refuses to build without an icon.
 */
package com.jalderia.fabgui.xfactor.client.resources;

import com.jalderia.fabgui.xfactor.client.gui.util.SimpleImageButton;

import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.apache.commons.lang3.StringUtils;

public class XFResources {
   public static ImageIcon getImageIcon(String iconFileName) {
      // parameter check
      if (StringUtils.isBlank(iconFileName)) {
         // A null, empty or whitespace-only name gives null, the same result as a resource that
         // cannot be found.
         return null;
      }

      // Class.getResource resolves a name without a leading slash relative to this class's
      // package, and a name with one from the classpath root; a missing resource gives null, not
      // an exception.
      URL myurl = XFResources.class.getResource(iconFileName);

      if (myurl != null) {
         ImageIcon imgIcon = new ImageIcon(myurl);
         return imgIcon;
      }
      return null;
   }

   public static JButton createButton(String icoName, String altTitle, boolean textAndIcon,
         ActionListener listener, String toolTip) {
      JButton btn = new JButton();

      // icon
      ImageIcon icon = getImageIcon(icoName);
      if (icon != null) {
         btn.setIcon(icon);
      }

      // label
      if (altTitle != null && (icon == null || textAndIcon)) {
         // Text is set when no icon was found, so the button is not left blank, or when
         // textAndIcon asks for both; a null altTitle leaves the text unset even then.
         btn.setText(altTitle);
      }

      // click listener
      if (listener != null) {
         btn.addActionListener(listener);
      }

      // tool tip
      btn.setToolTipText(toolTip);

      return btn;
   }

   public static JButton createSimpleImageButton(String icoName, ActionListener listener,
         String toolTip) {
      // icon
      ImageIcon icon = getImageIcon(icoName);
      if (icon == null) {
         // This factory has no text fallback, so a blank or unresolvable name stops here.
         throw new IllegalArgumentException("Unknown icon file name!");
      }

      SimpleImageButton button = new SimpleImageButton(icon);

      // click listener
      if (listener != null) {
         button.addActionListener(listener);
      }

      // tool tip
      button.setToolTipText(toolTip);

      return button;
   }
}
