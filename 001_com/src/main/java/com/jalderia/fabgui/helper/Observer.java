package com.jalderia.fabgui.helper;

/**
 * Interface for observed components in the context of the
 * observer pattern.
 */
public interface Observer {
   /**
    * This method will be called to update this component.
    */
   void update();
}
