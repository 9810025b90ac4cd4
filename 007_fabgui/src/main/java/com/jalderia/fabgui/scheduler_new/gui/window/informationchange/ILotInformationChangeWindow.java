/*
 * Contract for the window that hosts the lot information change screens. It answers which change,
 * priority, workflow and requeue rights the user has and reads runtime parameters from the server.
 * It also switches which panel is shown on its switch panel.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.scheduler_new.gui.window.ISchedulerWindow;

import java.awt.Component;

public interface ILotInformationChangeWindow extends ISchedulerWindow {

  Component getCurrentComponentOnSwitchPanel();

  String getRuntimeParameterFromServer(ConfigurationKey configKey);

  boolean hasLotInformationChangeRights();

  boolean hasLotPriorityChangeRights();

  boolean hasWorkflowViewRights();

  boolean hasReQueueRights();

  void showWorkflowPanel();

  void showLotInformationChangePanel();

  void showLotPriorityChangePanel();

  void showLotRequeuePanel();
}
