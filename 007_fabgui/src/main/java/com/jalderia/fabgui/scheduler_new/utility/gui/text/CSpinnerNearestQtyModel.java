package com.jalderia.fabgui.scheduler_new.utility.gui.text;

import javax.swing.SpinnerNumberModel;

/**
 * Integer spinner model whose arrows step to the nearest multiple of the step size and stop at
 * the bounds: with step 25, 30 goes up to 50 and down to 25; near the maximum the next value is
 * the maximum itself.
 */
public class CSpinnerNearestQtyModel extends SpinnerNumberModel
{
	private static final long serialVersionUID = -3920442437417406375L;

	public CSpinnerNearestQtyModel(int p_Value, int p_Minimum, int p_Maximum, int p_StepSize)
	{
		super(p_Value, p_Minimum, p_Maximum, p_StepSize);
	}

	@Override
	public Object getNextValue()
	{
		int l_Value = getNumber().intValue();
		int l_Step = getStepSize().intValue();
		int l_Max = ((Number) getMaximum()).intValue();
		int l_Next = Math.floorDiv(l_Value, l_Step) * l_Step + l_Step;
		if (l_Next > l_Max)
			return l_Value < l_Max ? Integer.valueOf(l_Max) : null;
		return Integer.valueOf(l_Next);
	}

	@Override
	public Object getPreviousValue()
	{
		int l_Value = getNumber().intValue();
		int l_Step = getStepSize().intValue();
		int l_Min = ((Number) getMinimum()).intValue();
		int l_Prev = -Math.floorDiv(-l_Value, l_Step) * l_Step - l_Step;
		if (l_Prev < l_Min)
			return l_Value > l_Min ? Integer.valueOf(l_Min) : null;
		return Integer.valueOf(l_Prev);
	}
}
