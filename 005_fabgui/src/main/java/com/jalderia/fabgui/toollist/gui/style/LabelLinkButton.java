/*
 * Link button that shows the plain label colour unless its action is enabled and isMouse is true.
 * In every other case, update() puts back the foreground that a fresh Label has.
 */
package com.jalderia.fabgui.toollist.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;

import java.awt.Color;

public class LabelLinkButton extends LinkButton implements UIConstants
{
  private Color m_theNormalFg = null;

  public LabelLinkButton(String theText)
  {
    this(theText, null);
  }

  public LabelLinkButton(String theText, UIActionInterface theAction)
  {
    super(theText, theAction);

    // A throwaway Label supplies the default label foreground, which is read once per button.
    m_theNormalFg = new Label().getForeground();
  }

  protected void update(UIActionInterface theAction, boolean isMouse, boolean isFocus)
  {
    super.update(theAction, isMouse, isFocus);

    // A null action counts as disabled.
    boolean isEnabled = (theAction == null) ? false : theAction.isEnabled();

    if (! isEnabled)
    {
      setForeground(m_theNormalFg);
    }
    if (! isMouse)
    {
      setForeground(m_theNormalFg);
    }
  }
}
