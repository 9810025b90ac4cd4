/*
 * Reduces a list of PD4Combo to a sorted set of PD ids. An entry is kept only if its id starts
 * with none of the excluded prefixes, its department is among the included ones (or that list is
 * empty) and its type is among the included types. Repeated ids collapse into one entry.
 */
package com.jalderia.fabgui.extpriority.data.extprio;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.jalderia.fabgui.extpriority.EPCtxConstants;

public class PDFilter {

    private String[] excludeNamesBeg = {"e", "MD-"};
    private String[] includeDepartments = new String[]{};
    private String[] includeTypes = new String[]{EPCtxConstants.PDTYPE_PROCESS};  // Process, Measurement, OTHERS, ...(-1, NULL, 0?)
    private boolean productOnly = true;

    public PDFilter(String[] excludeNamesBeg, String[] includeDepartments, String[] includeTypes, boolean productOnly) {
        this.excludeNamesBeg = excludeNamesBeg;
        this.includeDepartments = includeDepartments;
        this.includeTypes = includeTypes;
        this.productOnly = productOnly;
    }

    /**
     * A null list gives an empty set, while any non-null list, even an empty one, gives at least
     * the empty string.
     */
    public Set<String> filterSorted(List<PD4Combo> thePDs) {
        Set<String> filtered = new TreeSet<String>();
        if (thePDs == null) {
            return filtered;
        }
        filter(thePDs, filtered);
        return filtered;
    }

    private void filter(List<PD4Combo> thePDs, Set<String> filtered) {
        // The empty string sorts before every other id in the TreeSet, so it is always the first
        // element.
        filtered.add("");
        for (PD4Combo pd : thePDs) {
            if (isAddPerExcludeName(pd)) {
                if (isAddPerIncludeDept(pd)) {
                    if (isAddPerIncludeTypes(pd)) {
                        filtered.add(pd.getPdid());
                    }
                }
            }
        }
    }

    /**
     * An empty includeTypes keeps nothing, unlike includeDepartments; a null entry here throws
     * NullPointerException, because nulls are not skipped as they are for departments.
     */
    private boolean isAddPerIncludeTypes(PD4Combo pd) {
        boolean add = false;
        for (int i = 0; i < includeTypes.length; i++) {
            add = add || includeTypes[i].equals(pd.getPdtype());
        }
        return add;
    }

    private boolean isAddPerIncludeDept(PD4Combo pd) {
        if (includeDepartments.length == 0) {
            return true;
        }
        boolean add = false;
        for (int i = 0; i < includeDepartments.length; i++) {
            if (includeDepartments[i] != null) {
                add = add || includeDepartments[i].equals(pd.getDepartment());
            }
        }
        return add;
    }

    /**
     * Any single prefix match removes the entry: with {"e","MD-"}, "MD-12" is dropped and "M-12"
     * is kept. An empty prefix would drop every id, because startsWith("") is true.
     */
    private boolean isAddPerExcludeName(PD4Combo pd) {
        boolean add = true;
        for (int i = 0; i < excludeNamesBeg.length; i++) {
            add = add && !pd.isNameStartingWith(excludeNamesBeg[i]);
        }
        return add;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("PDFilter: ");
        sb.append("excludeNamesBeg: " + arrayToString2(excludeNamesBeg, ","));
        sb.append(",  includeTypes: " + arrayToString2(includeTypes, ","));
        sb.append(",  includeDepartments: " + arrayToString2(includeDepartments, ","));
        sb.append("product only: " + this.productOnly);

        return sb.toString();
    }

    /**
     * Joins with the separator, not after the last item: {"a","b"} with "," gives "a,b", and an
     * empty array gives "".
     */
    public static String arrayToString2(String sa[], String separator) {
        StringBuffer result = new StringBuffer();
        if (sa.length > 0) {
            result.append(sa[0]);
            for (int i = 1; i < sa.length; i++) {
                result.append(separator);
                result.append(sa[i]);
            }
        }
        return result.toString();
    }

    public boolean isProductOnly() {
        return productOnly;
    }

}
