package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

/**
 * This class implements a flybutton (a button that highlight itself as the
 * mouse is over it).
 * <P>
 * 
 * The following keys from the StyleManager are used to setup the look:<br>
 * 
 * <br>
 * <b>GUI.Style.MenuButton.Height</b> :
 * <i>(Integer)<i>(Default=<code>25</code>) <br>
 * Height of button (in pixels). <br>
 * <br>
 * <b>GUI.Style.MenuButton.Font</b> :
 * <i>(Font)</i>(Default=Current font) <br>
 * Font in the button. <br>
 * <br>
 * <b>GUI.Style.MenuButton.Color.Bg</b> :
 * <i>(Color)</i>(Default=Color.green) <br>
 * Color of background. <br>
 * <br>
 * <b>GUI.Style.MenuButton.Color.Fg</b> :
 * <i>(Color)</i>(Default=Color.white) <br>
 * Color of text. <br>
 * <br>
 * <b>GUI.Style.MenuButton.Color.Border.Fg</b> :
 * <i>(Color)</i>(Default=Color.white) <br>
 * Color of focus border. <br>
 * <br>
 * <b>GUI.Style.MenuButton.Color.Focus.Bg</b> :
 * <i>(Color)</i>(Default=Color.gray) <br>
 * Focus background color. <br>
 * <br>
 * <b>GUI.Style.MenuButton.Color.Light.Fg</b> :
 * <i>(Color)</i>(Default=Color.blue) <br>
 * Light foreground color. <br>
 * <br>
 * <b>GUI.Style.MenuButton.Color.Passive.Fg</b> :
 * <i>(Color)</i>(Default=Color.gray) <br>
 * Passive foreground color. <br>
 * <br>
 */

public class MenuButton extends AbstractButton implements UIConstants
{
 // private- and protected members:
 private static final Logger log=Logger.getLogger(MenuButton.class);
 private Color  m_theNormalFg=null;
 private Color  m_theNormalBg=null;
 private Color  m_theBorderFg=null;
 private Color  m_theLightFg=null;
 private Color  m_theFocusBg=null;
 private Color  m_thePassiveFg=null;
 private Border m_theEmptyBorder=null;
 private Border m_theFocusBorder=null;
 private Cursor m_theHandCursor=null;

 // --- Constructors ---------------------------------------------------------
 public MenuButton()
 {
  this("");
 }

 public MenuButton(String theText)
 {
  this(theText,null);
 }

 public MenuButton(String theText, UIActionInterface theAction)
 {
  super(theText,theAction);
  // The width of 20 is only a floor; the height comes from the style key and defaults to 25
  // pixels.
  setPreferredSize(new Dimension(20,StyleManager.getInteger("GUI.Style.MenuButton.Height",25)));
  setFont(StyleManager.getFont("GUI.Style.MenuButton.Font",getFont()));
  setFocusPainted(false);
  m_theNormalFg=StyleManager.getColor("GUI.Style.MenuButton.Color.Fg",Color.white);
  m_theNormalBg=StyleManager.getColor("GUI.Style.MenuButton.Color.Bg",Color.green);
  m_theBorderFg=StyleManager.getColor("GUI.Style.MenuButton.Color.Border.Fg",Color.white);
  m_theFocusBg=StyleManager.getColor("GUI.Style.MenuButton.Color.Focus.Bg",Color.gray);
  m_theLightFg=StyleManager.getColor("GUI.Style.MenuButton.Color.Light.Fg",Color.blue);
  m_thePassiveFg=StyleManager.getColor("GUI.Style.MenuButton.Color.Passive.Fg",Color.gray);
  m_theEmptyBorder=new EmptyBorder(1,1,1,1);
  // The focus border is built once from the border colour read above, so it must come after that
  // lookup.
  m_theFocusBorder=new LineBorder(m_theBorderFg,1);
  m_theHandCursor=new Cursor(Cursor.HAND_CURSOR);
 }

 // --- Methods to control UI look -------------------------------------------
 protected void setStyle()
 {
 }

 // --- Methods to update UI look --------------------------------------------
 protected void update(UIActionInterface theAction, boolean isMouse, boolean isFocus)
 {
  // A null action counts as disabled, not running and not highlighted, so the button is drawn
  // passive.
  boolean isEnabled    =(theAction==null)?(  false   ):(theAction.isEnabled());
  boolean isHighlighted=(theAction==null)?(  false   ):(theAction.isHighlighted());
  boolean isRunning    =(theAction==null)?(  false   ):(theAction.isRunning());
  log.debug("update(enabled="+isEnabled+",running="+isRunning+",highlighted="+isHighlighted+",mouse="+isMouse+",focus="+isFocus+")");
  // Only an enabled action that is not running reacts to the mouse and focus; otherwise hover and
  // focus are ignored.
  if (isEnabled && !isRunning)
  {
   // A null cursor falls back to the parent's cursor when the mouse leaves.
   setCursor(isMouse?(m_theHandCursor):null);
   setBackground( isMouse?(m_theFocusBg):(m_theNormalBg));
   // Highlighting changes only the text colour; hover changes only the background.
   setForeground((isHighlighted)?(m_theLightFg):(m_theNormalFg));
   setBorder(isFocus?(m_theFocusBorder):(m_theEmptyBorder));
  }
  else
  {
   // The passive state ignores isMouse and isFocus, so neither the hand cursor nor the focus
   // border can remain.
   setCursor(null);
   setBackground(m_theNormalBg);
   setForeground(m_thePassiveFg);
   setBorder(new EmptyBorder(1,1,1,1));
  }
 }
}
