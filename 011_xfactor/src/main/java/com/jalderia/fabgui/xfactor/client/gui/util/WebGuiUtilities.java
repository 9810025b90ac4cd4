package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WebGuiUtilities {

  /**
   * Fill all fonts and colors of this component and its sub-components.<br>
   * Panels, labels and text fields are decorated using {@link Utilities#decorateComponent(JComponent)}, <br>
   * all other components get an approximation taken from a button.<br>
   * <br>
   * <b>This uses an ugly approximation that may not be the desired result!</b>
   * <p>
   * This decorates the component that was passed in!
   * 
   * @param component The component to decorate
   * @return The component that was given to decorate.
   */
  public static JComponent decorateComponent(JComponent component) {
    // Panels, labels and text fields go to the shared decorator and their children are not visited
    // here, so only other components get the button approximation recursively.
    if (component instanceof JPanel || component instanceof JLabel || component instanceof JTextField) {
      return Utilities.decorateComponent(component);
    }
    else {
      decorateApprox(component);
      int theCount = component.getComponentCount();
      for (int i = 0; i < theCount; i++) {
        Component theSubComponent = component.getComponent(i);
        // Every child is cast to JComponent; a plain AWT child would throw ClassCastException
        // here.
        decorateComponent((JComponent) theSubComponent);
      }
    }
    return component;
  }

  private static JComponent decorateApprox(JComponent component) {
    // One throwaway button per decorated component supplies the colors, font and border; the
    // listener below keeps a reference to it for the component's lifetime.
    final Button dummyButton = new Button();

    component.setForeground(dummyButton.getForeground());
    component.setBackground(dummyButton.getBackground());
    component.setFont(dummyButton.getFont());
    component.setBorder(dummyButton.getBorder());

    // Switch the foreground between the button's enabled and disabled colors.
    component.addPropertyChangeListener("enabled", new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Only Boolean values switch the color; any other new value leaves the foreground
        // unchanged.
        Object newValue = evt.getNewValue();
        if (newValue instanceof Boolean) {
          ((JComponent) evt.getSource()).setForeground(((Boolean) newValue).booleanValue() ? dummyButton.getForeground() : dummyButton
              .getDisabledForeground());
        }
      }
    });
    return component;
  }

  /**
   * <p>
   * Shows a dialog with the given parameters.
   * 
   * @see OptionPane#getButtonIDs(int)
   * @see OptionPane#getOption(Object)
   * @return the option chosen in the dialog, as returned by {@link OptionPane#getOption(Object)}
   */
  public static int showDialog(LayeredPane owner, JComponent comp, String title, int buttons, int width, int height) {
    InternalDialog dialog = new InternalDialog(owner, title, comp, OptionPane.getButtonIDs(buttons));
    dialog.setSize(width, height);
    // The value passed to showAndWait comes from OPTION_CANCEL of the OptionPane, and the chosen
    // button is mapped back to an option number.
    return OptionPane.getOption(dialog.showAndWait(OptionPane.getButtonID(OptionPane.OPTION_CANCEL)));
  }

  /**
   * <p>
   * Shows a dialog with the given parameters.
   * 
   * @see OptionPane#getButtonIDs(int)
   * @see OptionPane#getOption(Object)
   * @return the option chosen in the dialog, as returned by {@link OptionPane#getOption(Object)}
   */
  public static int showDialog(int priority, LayeredPane owner, JComponent comp, String title, int buttons, int width, int height) {
    InternalDialog dialog = new InternalDialog(owner, title, comp, OptionPane.getButtonIDs(buttons));
    dialog.setSize(width, height);
    // Priority is set before showAndWait, because showAndWait blocks until the dialog closes.
    dialog.setPriority(priority);
    return OptionPane.getOption(dialog.showAndWait(OptionPane.getButtonID(OptionPane.OPTION_CANCEL)));
  }

}
