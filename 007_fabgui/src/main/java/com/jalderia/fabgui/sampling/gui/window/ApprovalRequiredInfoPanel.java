/*
 * Builds a fixed-size panel with a caller-supplied message, a wait-flag checkbox and two localized
 * labels, stacked one per row. A listener copies the checkbox state into a field that callers read
 * through getWaitFlag once the user has interacted with the panel.
 */
package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

public class ApprovalRequiredInfoPanel extends Panel 
implements SamplingConstants
{

	private static final long serialVersionUID = 1L;
	
	private Label message = null;
	private CheckBox samplingWaitFlagCheckbox = null;
	private static final String SAMPLING_WAIT_FLAG_LABEL = "Set Sampling Wait Flag";
	/**
	 * Starts false to match the unchecked checkbox and changes only when the checkbox fires an
	 * action event.
	 */
	private boolean waitflag = false;
	private Label waitFlagInfo = null;
	private Label submit = null;
	
	public ApprovalRequiredInfoPanel(String infoMessage)
	{
		// The single-column "wrap" layout puts each added component on its own row, with a
		// 20-pixel gap after every row.
		setLayout(new MigLayout("wrap", "[]", "[]20") );
		message = new Label(infoMessage);
		// The message spans the row with a preferred size of 400 by 100 and may grow.
		add(message, "span, w :400:, h :100:, grow");
		samplingWaitFlagCheckbox = new CheckBox(SAMPLING_WAIT_FLAG_LABEL, false);
		samplingWaitFlagCheckbox.addActionListener(new SamplingWaitFlagCheckBoxListener());	
		add(samplingWaitFlagCheckbox);
		waitFlagInfo = new Label(LanguageManager2.getString("fabgui.SMPL.Message.00021"));
		add(waitFlagInfo);
		submit = new Label(LanguageManager2.getString("fabgui.SMPL.Dialog.0004"));
		add(submit);
		setPreferredSize(new Dimension(370,270));
		
	}
	
	class SamplingWaitFlagCheckBoxListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			if(samplingWaitFlagCheckbox.isSelected())
			{
				waitflag = true;
			}
			else {
				waitflag = false;
			}			
		}		
	}
	
	public boolean getWaitFlag()
	{
		return waitflag;
	}
}
