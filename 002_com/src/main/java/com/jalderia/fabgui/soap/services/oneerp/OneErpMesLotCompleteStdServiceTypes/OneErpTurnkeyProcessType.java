/*
 * Provides a closed set of turnkey process codes as shared constant objects that Axis can map to
 * and from XML enumeration values. Each constant registers itself in a static table when it is
 * created, and string lookups go through that table. Code that obtains a constant by name or
 * through fromValue therefore gets the registered instance, which is what the identity-based
 * equals depends on.
 */
package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteStdServiceTypes;

public class OneErpTurnkeyProcessType implements java.io.Serializable {
		
	private String _value_;

	/**
	 * Declared before the constants so it already exists when their constructors register them;
	 * Java initialises static fields in textual order.
	 */
	private static java.util.HashMap _table_ = new java.util.HashMap();

	// Constructor
	protected OneErpTurnkeyProcessType(String value) {
		_value_ = value;
		_table_.put(_value_,this);
	}
	
	public static final String _BUMP = "BUMP";
	public static final String _SORT = "SORT";
	public static final String _BUMP2 = "BUMP2";
	public static final String _SORT2 = "SORT2";
	public static final String _ASSY = "ASSY";
	public static final String _TEST = "TEST";
	
	public static final OneErpTurnkeyProcessType BUMP = new OneErpTurnkeyProcessType(_BUMP);
	public static final OneErpTurnkeyProcessType SORT = new OneErpTurnkeyProcessType(_SORT);
	public static final OneErpTurnkeyProcessType BUMP2 = new OneErpTurnkeyProcessType(_BUMP2);
	public static final OneErpTurnkeyProcessType SORT2 = new OneErpTurnkeyProcessType(_SORT2);
	public static final OneErpTurnkeyProcessType ASSY = new OneErpTurnkeyProcessType(_ASSY);
	public static final OneErpTurnkeyProcessType TEST = new OneErpTurnkeyProcessType(_TEST);
	
	public String getValue() { return _value_;}
	
	/**
	 * Lookup is exact and case-sensitive: "ASSY" returns ASSY, while "assy", an unknown code or
	 * null throws IllegalArgumentException.
	 */
	public static OneErpTurnkeyProcessType fromValue(String value)
		throws IllegalArgumentException {
		OneErpTurnkeyProcessType enumeration = (OneErpTurnkeyProcessType)
		_table_.get(value);
       if (enumeration==null) throw new IllegalArgumentException();
       return enumeration;
	}

	public static OneErpTurnkeyProcessType fromString(String value)
		throws IllegalArgumentException {
		return fromValue(value);
	}

	/**
	 * Equality is by identity, so two objects are equal only when they are the same registered
	 * instance.
	 */
	public boolean equals(Object obj) {return (obj == this);}
	public int hashCode() { return toString().hashCode();}
	public String toString() { return _value_;}
	/**
	 * Replaces a deserialized copy with the registered instance, so identity equality still holds
	 * after Java serialization.
	 */
	public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
	/**
	 * Gives Axis its stock enum serializer and deserializer for this class and XML type; the
	 * mechanism-type argument is not used.
	 */
	public static org.apache.axis.encoding.Serializer getSerializer(
		 String mechType, 
		 Class _javaType,  
		 javax.xml.namespace.QName _xmlType) {
		return new org.apache.axis.encoding.ser.EnumSerializer(
			_javaType, _xmlType);
	}
	public static org.apache.axis.encoding.Deserializer getDeserializer(
		 String mechType, 
		 Class _javaType,  
		 javax.xml.namespace.QName _xmlType) {
		return new org.apache.axis.encoding.ser.EnumDeserializer(
			_javaType, _xmlType);
	}

	// Type metadata
	private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OneErpTurnkeyProcessType.class);

	static {
		// Sets the XML schema type name for this class on the metadata that getTypeDesc returns.
		typeDesc.setXmlType(new javax.xml.namespace.QName("urn:OneErpMesLotCompleteStdServiceTypes", "OneErpTurnkeyProcessType"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
    }		
}
