package com.jalderia.fabgui.mes.mgr;

import com.jalderia.fabgui.mes.basicservice.MESBasicAdapter;
import com.jalderia.fabgui.mes.basicservice.MESBasicTASettings;

import java.util.Vector;

/**
 * Row-indexed list whose slots hold either the NOSETTING filler, a MESBasicAdapter or a
 * MESBasicTASettings. Raw Vector, so one row can hold either kind.
 */
@SuppressWarnings("rawtypes")
public class SettingBar extends Vector implements IConstants
{
	/**
	 * Creates/Updates a MES Setting object
	 * @param pos Row
	 * @param mes MES adapter to set
	 */
	public void setMESSettings( int pos, MESBasicAdapter mes )
	{
		while( this.size()<=pos ) this.add(NOSETTING);
		
		// Rows skipped while growing stay as the NOSETTING filler. Setting row 3 on an empty bar
		// adds four slots and fills the last one.
		this.set(pos,mes);
	}

	/**
	 * Get the MES Setting object based on Row
	 * @param pos Row
	 * @return Return the MES adapter
	 */
	public MESBasicAdapter getMESSettings( int pos )
	{
		if(pos>=this.size()) return null;
		
		// A filler slot reads as null, just like a row past the end.
		if(this.get(pos) instanceof String) return null;
		
		// The cast fails with ClassCastException if this row holds a TA settings object instead of
		// an adapter.
		return (MESBasicAdapter)this.get(pos);
	}

	/**
	 * Creates/Updates a setting object
	 * @param pos Row
	 * @param setting Setting to set
	 */
	public void setTASettings( int pos, MESBasicTASettings setting )
	{
		while( this.size()<=pos ) this.add(NOSETTING);
		
		// Shares rows with setMESSettings, so writing here replaces any adapter stored at the same
		// position.
		this.set(pos,setting);
	}

	/**
	 * Get the setting based on row 
	 * @param pos Getting the row
	 * @return Return the setting object
	 */
	public MESBasicTASettings getTASetting( int pos )
	{
		if(pos>=this.size()) return null;
		
		if(this.get(pos) instanceof String) return null;
		
		// The cast fails with ClassCastException if this row holds an MES adapter.
		return (MESBasicTASettings)this.get(pos);
	}

}
