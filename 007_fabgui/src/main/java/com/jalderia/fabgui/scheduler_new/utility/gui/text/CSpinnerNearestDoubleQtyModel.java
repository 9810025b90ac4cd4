package com.jalderia.fabgui.scheduler_new.utility.gui.text;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.SpinnerNumberModel;

/**
 * Decimal spinner model whose arrows step to the nearest multiple of the step size and stop at
 * the bounds, like CSpinnerNearestQtyModel; steps are computed in decimal so 0.1 steps stay exact.
 */
public class CSpinnerNearestDoubleQtyModel extends SpinnerNumberModel
{
	private static final long serialVersionUID = 6287510874395626374L;

	public CSpinnerNearestDoubleQtyModel(double p_Value, double p_Minimum, double p_Maximum, double p_StepSize)
	{
		super(p_Value, p_Minimum, p_Maximum, p_StepSize);
	}

	private BigDecimal value(Object p_Number)
	{
		return BigDecimal.valueOf(((Number) p_Number).doubleValue());
	}

	@Override
	public Object getNextValue()
	{
		BigDecimal l_Value = value(getNumber());
		BigDecimal l_Step = value(getStepSize());
		BigDecimal l_Max = value(getMaximum());
		BigDecimal l_Next = l_Value.divide(l_Step, 0, RoundingMode.FLOOR).add(BigDecimal.ONE).multiply(l_Step);
		if (l_Next.compareTo(l_Max) > 0)
			return l_Value.compareTo(l_Max) < 0 ? Double.valueOf(l_Max.doubleValue()) : null;
		return Double.valueOf(l_Next.doubleValue());
	}

	@Override
	public Object getPreviousValue()
	{
		BigDecimal l_Value = value(getNumber());
		BigDecimal l_Step = value(getStepSize());
		BigDecimal l_Min = value(getMinimum());
		BigDecimal l_Prev = l_Value.divide(l_Step, 0, RoundingMode.CEILING).subtract(BigDecimal.ONE).multiply(l_Step);
		if (l_Prev.compareTo(l_Min) < 0)
			return l_Value.compareTo(l_Min) > 0 ? Double.valueOf(l_Min.doubleValue()) : null;
		return Double.valueOf(l_Prev.doubleValue());
	}
}
