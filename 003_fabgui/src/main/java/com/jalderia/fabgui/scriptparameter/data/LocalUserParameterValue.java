package com.jalderia.fabgui.scriptparameter.data;

import java.io.Serializable;

/**
 * Class to store the Parameter Data
 *
 */
public class LocalUserParameterValue implements Serializable {
	/**
	 * Every accessor is synchronized on the instance, so single reads and writes from different
	 * threads are ordered; combined updates are not atomic.
	 */
	private int changeTyp;
	private String dataType;
	private String description;
	private String keyValue;
	private String value;
	private boolean valueFlag;
	private String parameterName;

	/**
	 * Text fields start as "" and changeTyp as 0, so getters never return null for an object built
	 * this way.
	 */
	public LocalUserParameterValue(){
		this.dataType = "";
		this.description = "";
		this.keyValue = "";
		this.value = "";
		this.valueFlag = false;
		this.parameterName = "";
	}

	/**
	 * The arguments are stored as given, so null values are possible here, unlike with the default
	 * constructor.
	 */
	public LocalUserParameterValue(final int changeTyp, final String dataType,
			final String description, final String keyValue,
			final String value, final boolean valueFlag, final String parameterName) {
		super();
		this.changeTyp = changeTyp;
		this.dataType = dataType;
		this.description = description;
		this.keyValue = keyValue;
		this.value = value;
		this.valueFlag = valueFlag;
		this.parameterName = parameterName;
	}

	/**
	 * @return the changeTyp
	 */
	public synchronized int getChangeTyp() {
		return changeTyp;
	}


	/**
	 * @param changeTyp the changeTyp to set
	 */
	public synchronized void setChangeTyp(int changeTyp) {
		this.changeTyp = changeTyp;
	}


	/**
	 * @return the dataType
	 */
	public synchronized String getDataType() {
		return dataType;
	}


	/**
	 * @param dataType the dataType to set
	 */
	public synchronized void setDataType(String dataType) {
		this.dataType = dataType;
	}


	/**
	 * @return the description
	 */
	public synchronized String getDescription() {
		return description;
	}


	/**
	 * @param description the description to set
	 */
	public synchronized void setDescription(String description) {
		this.description = description;
	}


	/**
	 * @return the keyValue
	 */
	public synchronized String getKeyValue() {
		return keyValue;
	}


	/**
	 * @param keyValue the keyValue to set
	 */
	public synchronized void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}


	/**
	 * @return the parameterName
	 */
	public synchronized String getParameterName() {
		return parameterName;
	}


	/**
	 * @param parameterName the parameterName to set
	 */
	public synchronized void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}


	/**
	 * @return the value
	 */
	public synchronized String getValue() {
		return value;
	}


	/**
	 * @param value the value to set
	 */
	public synchronized void setValue(String value) {
		this.value = value;
	}


	/**
	 * @return the valueFlag
	 */
	public synchronized boolean isValueFlag() {
		return valueFlag;
	}


	/**
	 * @param valueFlag the valueFlag to set
	 */
	public synchronized void setValueFlag(boolean valueFlag) {
		this.valueFlag = valueFlag;
	}
}
