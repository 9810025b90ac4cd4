/*
 * Decides whether a shipment check result row passes the PCRB selection chosen for a list filter.
 * doFilter casts the value to a CGUIResult and, depending on the option given at construction,
 * accepts every row, only rows whose entries carry the localized no-PCRB text, or only rows whose
 * entries carry other text.
 */
package com.jalderia.fabgui.qualitygate.gui.window;

import com.jalderia.fabgui.shipping.data.ERFShipmentData;
import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.CGUIResult;
import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

public class QualityGatePCRBFilters implements Filter {

    private PCRBFilterOptions mFilterOption;
    private ERFShipmentRecord erfShipmentRecord;

    public QualityGatePCRBFilters(PCRBFilterOptions pFilterOption) {
        mFilterOption = pFilterOption;
    }

    public String getID() {
        return null;
    }

    @Override
    public boolean doFilter(Object ptheValue) {
        // Stays false when the result list is empty, so an empty row is hidden under both PCRB
        // options.
        boolean lResultValue = false;

        if (ptheValue instanceof CGUIResult) {
            // Generic types are not checked at runtime; only the CGUIResult class is tested above.
            CGUIResult<List<CListEntry>, ERFShipmentData> lResult = (CGUIResult<List<CListEntry>, ERFShipmentData>) ptheValue;

            // A null option makes this switch throw a NullPointerException.
            switch (mFilterOption) {
                case All:
                    lResultValue = true;
                    break;
                case NoPCRB:
                    // Each entry overwrites the flag, so only the last entry decides: entries A
                    // then the no-PCRB text give true, the reverse order gives false.
                    for (CListEntry cli : lResult.getResultData()) {
                        if (cli.getData().equals(LanguageManager2.getString("fabgui.shipping.NO_PCRB_FOUND"))) {
                            lResultValue = true;
                        } else {
                            lResultValue = false;
                        }
                    }
                    break;
                case WithPCRB:
                    for (CListEntry cli : lResult.getResultData()) {
                        if (cli.getData().equals(LanguageManager2.getString("fabgui.shipping.NO_PCRB_FOUND"))) {
                            lResultValue = false;
                        } else {
                            lResultValue = true;
                        }
                    }
                    break;

            }
        } else {
            // Any other value type, null included, is rejected rather than filtered out.
            throw new IllegalArgumentException("PPCD Filterer must get a CResult as value.");
        }

        return lResultValue;
    }

    /**
     * <p>This is <code>enum</code> which defines what kind of filter options there are.</p>
     *
     */
    public enum PCRBFilterOptions {
        /**
         * Descriptions are looked up once, when the enum class is first loaded, so a later
         * language switch does not change them.
         */
        All(LanguageManager2.getString("fabgui.shipping.FILTER_ERF_ALL")),
        NoPCRB(LanguageManager2.getString("fabgui.qualitygate.filter.pcrb.notattached")),
        WithPCRB(LanguageManager2.getString("fabgui.qualitygate.filter.pcrb.attached"));

        private String mDescription;

        private PCRBFilterOptions(String pDescription) {
            mDescription = pDescription;
        }

        /**
         * Returns the localized description, so components that render the enum by toString show
         * that text.
         */
        @Override
        public String toString() {
            return getDescription();
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
