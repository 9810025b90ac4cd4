package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Represents a record entry in T_SCHED_LOCK table in FABGUI schema
 * 
 */
@Entity
@Table( name = "T_SCHED_LOCK" )
public class TSchedLock implements Serializable
{	
	// Primary key
	@Id
	@Column( name = "LOCK_ID", length = 256 )
	private String lockId;
	
	// Attributes
	@Column( name = "LOCK_TYPE", length = 32, nullable = false)
	private String lockType;
	
	/**
	 * Stored as a large object of raw bytes; the array is held as given, so callers changing it
	 * also change this entity.
	 */
	@Lob
	@Column( name = "CALLBACK_REF")
	private byte[] callbackRef;
	
	/**
	 * Lock owner, locked-since and last ping are NOT NULL; the four-argument constructor leaves
	 * lastPing null, so set it before insert.
	 */
	@Column( name = "LOCK_OWNER", length = 32, nullable = false)
	private String lockOwner;
	
	/**
	 * Locked-since marks when the lock was taken, while last ping is a separate timestamp
	 * refreshed independently.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column( name = "LOCKED_SINCE", nullable = false)
	private Date lockedSince;
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column( name = "LAST_PING", nullable = false)
	private Date lastPing;
	
	/**
	 * Default constructor for TSchedLock.
	 */
	public TSchedLock() { }
	
	/**
	 * Constructor for TSchedLock that takes in the parameters lock ID, lock type, lock owner and lock time.
	 * 
	 * @param lockId
	 * @param lockType
	 * @param lockOwner
	 * @param lockedSince
	 */
	public TSchedLock(String lockId, String lockType, String lockOwner, Date lockedSince) 
	{
		this.lockId = lockId;
		this.lockType = lockType;
		this.lockOwner = lockOwner;
		this.lockedSince = lockedSince;
	}
	
	/**
	 * Getter for Lock ID
	 */
	public String getLockId() {
		return this.lockId;
	}
	
	/**
	 * Setter for Lock ID
	 * 
	 * @param lockId
	 */
	public void setLockId(String lockId) {
		this.lockId = lockId;
	}
	
	/**
	 * Getter for Lock Type
	 */
	public String getLockType() {
		return this.lockType;
	}
	
	/**
	 * Setter for Lock Type
	 * 
	 * @param lockType
	 */
	public void setLockType(String lockType) {
		this.lockType = lockType;
	}
	
	/**
	 * Getter for Callback ref
	 */
	public byte[] getCallbackRef() {
		return this.callbackRef;
	}
	
	/**
	 * Setter for Callback Ref
	 * 
	 * @param callbackRef
	 */
	public void setCallbackRef(byte[] callbackRef) {
		this.callbackRef = callbackRef;
	}
	
	/**
	 * Getter for lock owner
	 */
	public String getLockOwner() {
		return this.lockOwner;
	}
	
	/**
	 * Setter for lock owner
	 * 
	 * @param lockOwner
	 */
	public void setLockOwner(String lockOwner) {
		this.lockOwner = lockOwner;
	}
	
	/**
	 * Getter for lock time
	 */
	public Date getLockedSince() {
		return this.lockedSince;
	}
	
	/**
	 * Setter for lock time
	 * 
	 * @param lockedSince
	 */
	public void setLockedSince(Date lockedSince) {
		this.lockedSince = lockedSince;
	}
	
	/**
	 * Getter for last ping
	 */
	public Date getLastPing() {
		return this.lastPing;
	}
	
	/**
	 * Setter for last ping
	 * 
	 * @param lastPing
	 */
	public void setLastPing(Date lastPing) {
		this.lastPing = lastPing;
	}
}
