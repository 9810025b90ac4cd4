package com.jalderia.fabgui.utils;

/**
 * Helper-class regarding strings used in SQL queries.
 * 
 * FabGUI SQL query target fields permit the usage of masks with '*' and '?' to match unspecific strings.</br>
 * These masks require special handling when being part of SQL queries: The * and ? characters are not on the
 * list of parameter-mask characters, so they would be searched explicitly. The characters have to be replaced by
 * '%' and '_' respectively.</br>
 * In case the original does not contain any (legacy) wildcards at all, masking is required for % and _.</br>
 * In any case, the query has to contain an 'ESCAPE [mask]'-clause
 *  
 * 
 *
 */
public final class SqlWildcardReplacer
{
	private static final String maskchar = "\\";

	private final String expr;

	/**
	 * Wildcard-replacer with default masking character '\'
	 * 
	 * @param expr the expression that might contain wildcards
	 */
	public SqlWildcardReplacer(String expr)
	{
		this.expr = expr;
	}

	/**
	 * Get the masked version of this expression where (legacy) wildcards * and ? will be replaced by % and _
	 * resp. and masking will be applied to special characters % and _
	 * 
	 * @return the masked expression
	 */
	public String replace()
	{
		if(expr == null) return null;
		String tmp = expr;
		// The mask character must be doubled first; doing it later would also double the masks
		// added for _ and %.
		tmp = tmp.replace(maskchar, maskchar + maskchar);
		tmp = tmp.replace("_", maskchar + "_");
		tmp = tmp.replace("%", maskchar + "%");
		// ? and * become SQL wildcards only after _ and % are masked, so these new wildcards stay
		// unmasked. Example: "a_b*" becomes "a\_b%".
		tmp = tmp.replace("?", "_");
		tmp = tmp.replace("*", "%");
		return tmp;
	}

	/**
	 * Get the default character for masking. Attention: A change produces a backlog for all products using the same expression!
	 * @return the mask character ('\')
	 */
	public static String getMaskChar()
	{
		return maskchar;
	}

	/**
	 * Get the escape-clause (with default mask '\') to be appended to an SQL query
	 * @return the escape-clause
	 */
	public String getEscapeClause()
	{
		// The query must use the same mask character as replace(), or the masked _ and % would not
		// match literally.
		return " ESCAPE '" + getMaskChar() + "'";
	}

}
