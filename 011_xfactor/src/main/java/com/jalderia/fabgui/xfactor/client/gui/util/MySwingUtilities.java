package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Static helpers for sizing Swing components, finding ancestors and showing long messages in a
 * scrolling dialog.
 */
public class MySwingUtilities  {
  
  
  /**
   * Specifies which mode to use to equalize components.
   * SIZE   -> width and height will be set
   * WIDTH  -> only the width of all given components will be set to the maximum value
   * HEIGHT -> only the height of all given components will be set to the maximum value
   */
  public enum EqualizationMode {
    SIZE, WIDTH, HEIGHT 
  }
  
  /**
   * 
   * Determines the maximum width and height among the given {@link Component}s and sets them as their preferred sizes, 
   * so that all components have the same preferred size.
   * 
   * @param components Array of components. 
   */
  public static void equalizeComponentSizes(Component[] components) {
    // A null or empty array is ignored, so Arrays.asList is never given an empty input.
    if (!(components == null || components.length <= 0))
      equalizeComponentSizes(Arrays.asList(components));
  }
  
  /**
   * 
   * Determines the maximum width and height among the given {@link Component}s and sets them as their preferred sizes, 
   * so that all components have the same preferred size.
   * 
   * @param mode {@link EqualizationMode} for the Components
   * @param components Array of components. 
   */
  public static void equalizeComponentSizes(EqualizationMode mode, Component[] components) {
    if (!(components == null || components.length <= 0))
      equalizeComponentSizes(mode, Arrays.asList(components));
  }
  

  /**
   * 
   * Determines the maximum width and height among the given {@link Component}s and sets them as their preferred sizes, 
   * so that all components have the same preferred size.
   * 
   * @param components List of components. 
   */
  public static void equalizeComponentSizes(List<Component> components) {
    equalizeComponentSizes(EqualizationMode.SIZE, components);
  }

  
  /**
   * 
   * Determines the maximum width and height among the given {@link Component}s and sets them as their preferred sizes, 
   * so that all components have the same preferred size.
   * 
   * @param mode {@link EqualizationMode} for the Components
   * @param components List of components. 
   */
  public static void equalizeComponentSizes(EqualizationMode mode, List<Component> components) {
    // Both maxima start at 0, so with at least one component every component ends with a
    // non-negative preferred size.
    if (components == null || components.size() < 1) {
      return;
    }
    
    double maxWidth = 0;
    double maxHeight = 0;
    
    /* determine max width and height */
    for (Component c : components) {
      // Both passes read preferred sizes; once setPreferredSize runs, later calls return the fixed
      // value, so running this again changes nothing.
      maxWidth = Math.max(maxWidth, c.getPreferredSize().getWidth());
      maxHeight = Math.max(maxHeight, c.getPreferredSize().getHeight());
    }
    
    /* set the new preferred size */
    for (Component c : components) {
      Dimension pSize = new Dimension();
      
      // A null mode makes this switch throw a NullPointerException.
      switch(mode) {
        case SIZE:
          pSize.setSize(maxWidth, maxHeight);
          break;
        case WIDTH:
          // The other dimension keeps each component's own preferred value. For example, with
          // widths 80 and 120 in WIDTH mode, both become 120 wide and keep their own heights.
          pSize.setSize(maxWidth, c.getPreferredSize().getHeight());
          break;
        case HEIGHT:
          pSize.setSize(c.getPreferredSize().getWidth(), maxHeight);
          break;
      }
      
      c.setPreferredSize(pSize);
    }
  }
  
  /**
   * Determines the most inner parent component of the specified class begining from the component
   * itself.
   * 
   * @param component the component to start from
   * @param type the {@link Class} of the parent component to find
   * 
   * @return the parent component or null if it could not be determined.
   */
  public static <T extends Component> T findParentComponent(Component component, Class<T> type) {
    if (component == null) {
      return null;
    }
    
    // The start component itself is checked first, so it is returned when it already has the
    // requested type.
    if (type.isInstance(component))
      return type.cast(component);
    
    // Walks up one parent per call and returns null after passing the top-level component.
    return findParentComponent(component.getParent(), type);
  }
  
  /**
   * 
   * Same as JOptionPane.showMessageDialog(), but shows a large text
   */
  public static void showLargeTextMessageDialog(Component parentComponent, String message, String title, int messageType, Icon icon) {
    // The messageType and icon arguments are not used; the last argument to showDialog is always
    // 1. Any parent that is not a LayeredPane must be a JComponent, or the cast throws.
    if (parentComponent instanceof LayeredPane) {
      OptionPane.showDialog((LayeredPane) parentComponent, title, createScrollTextArea(message, 400, 200), OptionPane.OPTION_OK);
    } else {
      OptionPane.showDialog((JComponent) parentComponent, title, createScrollTextArea(message, 400, 200), OptionPane.OPTION_OK);
    }
  }
  
  public static void showLargeTextMessageDialog(Component parentComponent, String message, String title, int messageType, Icon icon, int width, int height) {
    if (parentComponent instanceof LayeredPane) {
      OptionPane.showDialog((LayeredPane) parentComponent, title, createScrollTextArea(message, width, height), OptionPane.OPTION_OK);
    } else {
      OptionPane.showDialog((JComponent) parentComponent, title, createScrollTextArea(message, width, height), OptionPane.OPTION_OK);
    }
  }
  
  /**
   * The messageType and icon arguments are not used. optionType is passed through, and the result
   * of showDialog is returned unchanged.
   */
  public static int showLargeTextConfirmDialog(Component parentComponent, String message, String title, int optionType, int messageType, Icon icon) {
    if (parentComponent instanceof LayeredPane) {
      return OptionPane.showDialog((LayeredPane) parentComponent, title, createScrollTextArea(message, 400, 200), optionType);
    }
    
    return OptionPane.showDialog((JComponent) parentComponent, title, createScrollTextArea(message, 400, 200), optionType);
  }
  
  public static int showLargeTextConfirmDialog(Component parentComponent, String message, String title, int optionType, int messageType, Icon icon, int width, int height) {
    if (parentComponent instanceof LayeredPane) {
      return OptionPane.showDialog((LayeredPane) parentComponent, title, createScrollTextArea(message, width, height), optionType);
    }
    
    return OptionPane.showDialog((JComponent) parentComponent, title, createScrollTextArea(message, width, height), optionType);
  }
  
  /**
   * The text wraps at word boundaries and cannot be edited, so a long message scrolls vertically
   * inside the given width and height.
   */
  private static JComponent createScrollTextArea(String message, int width, int height){
    TextArea textArea = new TextArea(message);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setMargin(new Insets(5, 5, 5, 5));
    textArea.setEditable(false);
    ScrollPane sPane = new ScrollPane(textArea);
    sPane.setPreferredSize(new Dimension(width,height));    
    return sPane;
  }

}
