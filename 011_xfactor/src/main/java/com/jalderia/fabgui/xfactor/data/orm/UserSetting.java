/*
 * A writable per-user setting stored as text under a key of user ID and setting ID. Both key
 * columns are non-nullable, and the value holds up to 32000 characters. The nested Key class
 * mirrors the two key fields as the IdClass. The named query loads every setting of one user.
 * Entity and Key both use these two fields for equality and hashing, so a setting is identified
 * the same way as its key.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * One setting of one user (e.g. the LC GUI's table view), keyed by user and setting ID.
 */
@Entity
@Table(name = "T_XF_USER_SETTING")
@IdClass(UserSetting.Key.class)
@NamedQueries({
		// Returns every setting stored for :userId, in no defined order; a user with none gives an
		// empty list.
		@NamedQuery(name = "UserSetting.findByUser", query = "select us from UserSetting us where us.userId = :userId") })
public class UserSetting implements Serializable {
	private static final long serialVersionUID = 1L;

	// Paired with the IdClass Key, whose userId and settingId fields carry the same names and
	// types as these two key fields.
	@Id
	@Column(name = "USER_ID", length = 64, nullable = false)
	private String userId;

	@Id
	@Column(name = "SETTING_ID", length = 256, nullable = false)
	private String settingId;

	// Not part of the key and may be null; writing a new value never changes the setting's
	// identity.
	@Column(name = "SETTING_VALUE", length = 32000)
	private String value;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSettingId() {
		return settingId;
	}

	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int hashCode() {
		// Hashes only the key fields, the same pair that equals compares.
		return Objects.hash(userId, settingId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UserSetting)) {
			return false;
		}
		UserSetting other = (UserSetting) obj;
		return Objects.equals(userId, other.userId) && Objects.equals(settingId, other.settingId);
	}

	/** Key of a user setting: the user and the setting ID (merge needs it apart from the entity). */
	public static class Key implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Only the persistence provider fills these fields; the class has no constructor or setter
		 * that sets them.
		 */
		private String userId;
		private String settingId;

		@Override
		public int hashCode() {
			return Objects.hash(userId, settingId);
		}

		@Override
		public boolean equals(Object obj) {
			// A single instanceof check also rejects null, after which both key fields are
			// compared with null-safe Objects.equals.
			return obj instanceof Key && Objects.equals(userId, ((Key) obj).userId)
					&& Objects.equals(settingId, ((Key) obj).settingId);
		}
	}
}
