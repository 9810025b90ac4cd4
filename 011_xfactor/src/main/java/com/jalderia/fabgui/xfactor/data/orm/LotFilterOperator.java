/*
 * Lists the filter operators, each paired with the readable identifier that is stored and shown in
 * place of the constant name.
 */
package com.jalderia.fabgui.xfactor.data.orm;

/**
 * <p>Enumeration for all possible filter operators</p>
 */
public enum LotFilterOperator {
	EQUAL("equals"),
	NOT_EQUAL("not equal"),
	LT("less"),
	LE("less or equal"),
	GT("greater"),
	GE("greater or equal"),
	IN("in"),
	NOT_IN("not in"),
	LIKE("matches"),
	NOT_LIKE("doesn't match"),
	TRUE("is true"),
	FALSE("is false"),
	NULL("is empty"),
	NOT_NULL("is set"),
	BETWEEN("between"),
	NOT_BETWEEN("not between"),
	UNKNOWN("");
	
	private String identifier;
	private LotFilterOperator(String identifier) {this.identifier=identifier;}

	/**
	 * Does a linear search by identifier. Null or unknown text returns UNKNOWN, and so does the
	 * empty string.
	 */
	public static LotFilterOperator parse(String identifier){
		for(LotFilterOperator operator:values())
			if(operator.identifier.equals(identifier))
				return operator;
		return UNKNOWN;
	}
	
	public String toString() {
		return this.identifier;
	}
	
}
