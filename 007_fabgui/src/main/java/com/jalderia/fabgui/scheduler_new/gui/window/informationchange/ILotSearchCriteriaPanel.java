package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;

import java.beans.PropertyChangeListener;

public interface ILotSearchCriteriaPanel {

  /**
   * The name identifies this criteria panel.
   */
  String getName();

  CSearchCriteria getCriteria();

  /**
   * registers listener to a property change event..
   * @param propertyName the property's name that should be observed.  The name for the property that will be delivered to the
   * listener must be specified by implementations and should be standardized.
   * @param listener the listener to notify on changes of the property
   */
  void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

  /**
   * Removes the listener from every property it was registered for, since no property name is
   * passed.
   */
  void removePropertyChangeListener(PropertyChangeListener listener);

  /**
   * Should be true before getCriteria is used to run a search.
   */
  boolean isValidInput();

}
