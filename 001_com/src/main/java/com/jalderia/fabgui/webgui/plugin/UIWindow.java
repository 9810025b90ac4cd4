package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TitleLabel;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

public abstract class UIWindow extends UIComponent {
    private static final Logger log = Logger.getLogger(UIWindow.class);
  /**
   * UIWindow contains a title, work-area and status lines.
   */
    public UIWindow(Selector theSelector) {
        super(theSelector);
    }

  /**
   * Set the center part (work area) of the window to this component, optionally wrapped in a scroll pane.
   * @param theComponent The JComponent to be set
   */
    public void setWorkPlace(JComponent theComponent, boolean theScrollFlag) {
        log.debug("setWorkPlace("+theComponent.getClass().getName());
        // The scroll pane's viewport background is set to null so the wrapped content is not
        // covered by a background of its own.
        if (theScrollFlag) {theComponent=new ScrollPane(theComponent);((ScrollPane)theComponent).setViewportBackground(null);}
        setComponent(theComponent, BorderLayout.CENTER);
    }

  public void setTitle(String theTitle) {
    // Wraps the plain text in a TitleLabel with the style "Info".
    setTitle(new TitleLabel("Info",theTitle));
    }

    /**
    * Set the top part of the window to this component.
    * @param theComponent The JComponent to be set
    */
    public void setTitle(JComponent theComponent) {
        log.debug("setTitle("+theComponent.getClass().getName());
        setComponent(theComponent, BorderLayout.NORTH);
    }

  /**
    * Set the status line below the window to this component.
    * @param theComponent The JComponent to be set
    */
    public void setStatus(JComponent theComponent) {
        setComponent(theComponent, BorderLayout.SOUTH);
    }
}
