/*
 * Lets the user enter a signed time offset as separate days, hours and minutes on three spinners.
 * The spinners are laid out left to right, each labelled with text fetched from the properties
 * manager. getValue sums the three parts into total minutes and converts them to the requested
 * unit. setValueInMinutes splits a minute count back across the same three spinners.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.concurrent.TimeUnit;

import javax.swing.SpinnerNumberModel;

/**
 * 
 * A Panel which allows the user to select an offset with a precision up to minutes.
 *
 */
public class OffsetPicker extends Panel {

  private SpinnerNumberModel daySpinnerModel;
  private SpinnerNumberModel hourSpinnerModel;
  private SpinnerNumberModel minSpinnerModel;
  
  private Spinner daySpinner;
  private Spinner hourSpinner;
  private Spinner minSpinner;
  
  private LabeledInput labeledDaySpinner;
  private LabeledInput labeledHourSpinner;
  private LabeledInput labeledMinSpinner;
  
  public OffsetPicker(PropertiesManagerBase propMan) {
    setLayout(new GridBagLayout());
    GridBagConstraints layoutConstraints = new GridBagConstraints();
    // All three inputs share row 0 and take columns 0, 1 and 2 in turn.
    layoutConstraints.gridy = 0;
    layoutConstraints.fill = 23;
  
    String label;
    
    // Symmetric ranges let every part be negative, so the offset can point backwards.
    daySpinnerModel = new SpinnerNumberModel(0, -365, 365, 1);
    daySpinner = new Spinner(daySpinnerModel);
    label = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.OffsetPicker.Days", "Days");
    labeledDaySpinner  = new LabeledInput(label, daySpinner);
    layoutConstraints.gridx = 0;
    add(labeledDaySpinner, layoutConstraints);
    
    hourSpinnerModel = new SpinnerNumberModel(0, -23, 23, 1);
    hourSpinner = new Spinner(hourSpinnerModel);
    label = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.OffsetPicker.Hours", "Hours");
    labeledHourSpinner  = new LabeledInput(label, hourSpinner);
    layoutConstraints.gridx = 1;
    add(labeledHourSpinner, layoutConstraints);
    
    minSpinnerModel = new SpinnerNumberModel(0, -59, 59, 1);
    minSpinner = new Spinner(minSpinnerModel);
    label = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.OffsetPicker.Mins", "Mins");
    labeledMinSpinner  = new LabeledInput(label, minSpinner);
    layoutConstraints.gridx = 2;
    add(labeledMinSpinner, layoutConstraints);
  }
  
  
  public long getValueInMinutes() {
    return getValue(TimeUnit.MINUTES);
  }
  
  public long getValue(TimeUnit timeUnit){
    // For example, 1 day, 2 hours and 30 minutes give 30 + 120 + 1440 = 1590 minutes.
    // getValue(TimeUnit.HOURS) would then return 26, because convert truncates the result.
    long minutes = minSpinnerModel.getNumber().longValue() + 
        TimeUnit.HOURS.toMinutes(hourSpinnerModel.getNumber().longValue()) +
        TimeUnit.DAYS.toMinutes(daySpinnerModel.getNumber().longValue());
    
    return timeUnit.convert(minutes, TimeUnit.MINUTES);
  }
  
  public void setValueInMinutes(long minutes) {
    // Splitting 1590 gives 1 day, 26 % 24 = 2 hours and 1590 % 60 = 30 minutes. Java's remainder
    // keeps the sign, so -90 yields 0 days, -1 hour and -30 minutes.
    daySpinnerModel.setValue((int) TimeUnit.MINUTES.toDays(minutes));
    hourSpinnerModel.setValue((int) (TimeUnit.MINUTES.toHours(minutes) % TimeUnit.DAYS.toHours(1)));
    minSpinnerModel.setValue((int) (minutes % TimeUnit.HOURS.toMinutes(1)));
  }
  
}
