package com.jalderia.fabgui.history.data;

import java.util.Vector;

public class TransferDataStorage
extends DataStorage
{
	static final long serialVersionUID = 1L;

	/**
	 * The given Vector is passed straight to DataStorage's constructor.
	 */
	public TransferDataStorage( Vector theDataSets)
	{
		super( theDataSets);
	}

	// Intentionally empty override of the inherited finalize
	public void finalize()
	{
	}
}
