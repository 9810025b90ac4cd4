/*
 * Argument types for lot filter expressions. Each type has a string identifier used by parse and
 * toString, and the Gson type needed to deserialize an argument of that kind.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public enum LotFilterArgumentType {
	STRING("String"),
	STRING_LIST("StringList"),
	WILDCARD("Wildcard"),
	WILDCARD_LIST("WildcardList"),
	INTEGER("Integer"),
	INTEGER_LIST("IntegerList"),
	INTEGER_RANGE("IntegerRange"),
	REAL("Real"),
	REAL_RANGE("RealRange"),
	DATE("Date"),
	DATE_RANGE("DateRange"),
	NULL("Null"),
	UNKNOWN("");

	private String identifier;

	private LotFilterArgumentType(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Matches the identifier exactly and case-sensitively. Null or unknown text gives UNKNOWN, and
	 * parse(t.toString()) returns t for each constant.
	 */
	public static LotFilterArgumentType parse(String identifier) {
		for (LotFilterArgumentType attrType : LotFilterArgumentType.values()) {
			if (attrType.identifier.equals(identifier)) {
				return attrType;
			}
		}

		return UNKNOWN;
	}

	@Override
	public String toString() {
		return identifier;
	}

	/**
	 * Dates are carried as Long and ranges as lists, so a DATE_RANGE argument deserializes as
	 * List<Long>. NULL and UNKNOWN fall through to Object, and a null argType throws
	 * NullPointerException at the switch.
	 */
	public static Type getTypeToken(LotFilterArgumentType argType) {
		switch (argType) {
			case STRING_LIST:
			case WILDCARD_LIST:
				return new TypeToken<List<String>>() {}.getType();
			case STRING:
			case WILDCARD:
				return new TypeToken<String>() {}.getType();
			case INTEGER:
			case DATE:
				return new TypeToken<Long>() {}.getType();
			case INTEGER_LIST:
			case INTEGER_RANGE:
			case DATE_RANGE:
				return new TypeToken<List<Long>>() {}.getType();
			case REAL:
				return new TypeToken<Double>() {}.getType();
			case REAL_RANGE:
				return new TypeToken<List<Double>>() {}.getType();
			default:
				return new TypeToken<Object>() {}.getType();
		}
	}
}
