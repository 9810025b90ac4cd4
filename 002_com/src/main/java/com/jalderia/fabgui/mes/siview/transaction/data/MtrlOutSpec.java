/*
 * Pairs a source array and a destination array of SLMSlotMap entries in one Serializable object.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class MtrlOutSpec implements Serializable
{
	private SLMSlotMap[] sourceMap;
	
	private SLMSlotMap[] destinationMap;
	
	public MtrlOutSpec()
	{
		
	}
	
	/**
	 * Both arrays are stored by reference. Either may be null, which is also their value after the
	 * no-argument constructor.
	 */
	public MtrlOutSpec(SLMSlotMap[] sourceMap, SLMSlotMap[] destinationMap)
	{
		this.sourceMap = sourceMap;
		this.destinationMap = destinationMap;
	}

	public SLMSlotMap[] getSourceMap()
	{
		return sourceMap;
	}

	public void setSourceMap(SLMSlotMap[] sourceMap)
	{
		this.sourceMap = sourceMap;
	}

	public SLMSlotMap[] getDestinationMap()
	{
		return destinationMap;
	}

	public void setDestinationMap(SLMSlotMap[] destinationMap)
	{
		this.destinationMap = destinationMap;
	}
}
