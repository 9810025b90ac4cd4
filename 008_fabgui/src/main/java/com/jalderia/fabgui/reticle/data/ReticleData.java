/*
 * Mutable holder for one reticle move. The source is a stocker or an equipment, with a flag for
 * the kind of stocker; the rest are the target location, reticle ID and reticle pod. Every string
 * starts null and the flag false until the caller sets them through the paired accessors.
 */
package com.jalderia.fabgui.reticle.data;

import java.io.Serializable;

public class ReticleData implements Serializable
{


	private String srcStocker 	= null;
	private String srcEquipment = null;
	/**
	 * The getter and setter drop the leading "is", so bean tools see the property as
	 * srcABarReticleStocker.
	 */
	private boolean isSrcABarReticleStocker = false;
	
	/**
	 * Only one target field exists, with no split into stocker and equipment as on the source
	 * side.
	 */
	private String tgtLocation 	= null;
	private String reticleID 	= null;
	private String reticlePOD 	= null;
	
	public String getSrcStocker() 
	{
		return this.srcStocker;
	}	

	public void setSrcStocker(String strSrcStocker) 
	{		
		this.srcStocker	=	strSrcStocker;
	}
	
	public String getTgtLocation() 
	{
		return this.tgtLocation;
	}	

	public void setTgtLocation(String strTgtLocation) 
	{		
		this.tgtLocation	=	strTgtLocation;
	}

	public String getReticleID() 
	{
		return this.reticleID;
	}	

	public void setReticleID(String reticleID) 
	{		
		this.reticleID	=	reticleID;
	}
	
	public String getReticlePOD() 
	{
		return this.reticlePOD;
	}	

	public void setReticlePOD(String reticlePOD) 
	{		
		this.reticlePOD	=	reticlePOD;
	}

	public String getSrcEquipment() 
	{
		return this.srcEquipment;
	}
	
	public void setSrcEquipment(String srcEquipment) 
	{		
		this.srcEquipment = srcEquipment;
	}

	public boolean isSrcABarReticleStocker() 
	{
		return this.isSrcABarReticleStocker;
	}
	
	public void setSrcABarReticleStocker(boolean isSrcABarReticleStocker) 
	{
		this.isSrcABarReticleStocker = isSrcABarReticleStocker;
	}

}
