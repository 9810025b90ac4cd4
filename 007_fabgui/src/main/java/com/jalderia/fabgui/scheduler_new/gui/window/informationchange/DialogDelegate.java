package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

/**
 * If the panels and dialogs of application need to communicate with each other, they can use a delegate.
 * The delegate is set after creation of the instance. With the delegate
 * one panel can send "ok" or "cancel" messages.
 */
public interface DialogDelegate {

  /**
   * Sent when the panel finishes with a confirming result.
   */
  void ok();

  /**
   * Sent when the user abandons the panel.
   */
  void cancel();
}
