/*
 * Turns a selector string into one of the three LightTower windows. The string is wrapped in a
 * Selector, and the value from its getSelector is matched against three fixed names. The matching
 * window is built from the whole Selector. Any other name raises FactoryCreationException, so the
 * method never returns null.
 */
package com.jalderia.fabgui.lighttower.service;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.gui.window.E10StateWindow;
import com.jalderia.fabgui.lighttower.gui.window.FavoriteTabWindow;
import com.jalderia.fabgui.lighttower.gui.window.WorkAreaTabWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

/*****************************************************************
** The ComponentFactory.                                        **
**                                                              **
** Creates the LightTower windows for a Selector.               **
*****************************************************************/
public class ComponentFactory implements LTConstants{
 /**************************************************************
 ** Creates a new UIComponent depending on 'theSelector'.     **
 **                                                           **
 ** Arguments: theSelector                                    **
 ** Result = The UIComponent.                                 **
 ** Exceptions:                                               **
 **  UIException ...    Creation exception                     **
 **************************************************************/
 public static UIComponent createUIComponent(String theSelector) throws UIException {
  Selector  theData;
  UIComponent  theComp;

  /* Split Selector */

  theData = new Selector(theSelector);
  // The parameter is overwritten so the comparisons below use the value parsed out by Selector,
  // not the raw argument. The windows still receive the complete Selector object.
  theSelector=theData.getSelector();

  /* E10StateWindow */
  if(theSelector.equals("LT.Window.E10State")) {
   theComp = new E10StateWindow(theData);
  }
  else
  /* FavoriteWindow */
  if(theSelector.equals("LT.Window.FavoriteTab")) {
   theComp = new FavoriteTabWindow(theData);
  }
  else
  /* WorkAreaWindow */
  if(theSelector.equals("LT.Window.WorkAreaTab")) {
   theComp = new WorkAreaTabWindow(theData);
  }
  else
  /* Unknown component */
  throw new FactoryCreationException(theSelector);

  // Reached only when one of the three names matched, because the final else throws; that is why
  // theComp is always assigned here.
  return theComp;
 }
}
