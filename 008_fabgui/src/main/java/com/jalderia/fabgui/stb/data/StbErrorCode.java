/*
 * Error codes for the backup-operation results, each a numeric code wrapped in a shared constant.
 * getErrorText turns a non-negative code into a language key and looks up its text with the given
 * parameters. Equality and hashing depend only on the number, so two instances with the same code
 * compare equal.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ErrorCodeBase;
import com.jalderia.fabgui.stb.StbLabelConstants;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public final class StbErrorCode extends ErrorCodeBase {
    
    /**
     * The only negative code shown, so getErrorText returns toString for it instead of looking up
     * text.
     */
    public static StbErrorCode UNDEFINED = new StbErrorCode(-1);
    
    public static StbErrorCode SUCCESS = new StbErrorCode(1000);
    public static StbErrorCode EXCEPTION = new StbErrorCode(1001);
    public static StbErrorCode NO_DATA = new StbErrorCode(1002);
    
    public static StbErrorCode ERROR = new StbErrorCode(1003);
    public static StbErrorCode WARNING = new StbErrorCode(1004);
    
    private final long errorCode;

    private StbErrorCode(final long errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorText(final Object[] params) {
        if (this.errorCode < 0) {
            return this.toString();
        }
        
        // Pads the code to at least four digits, e.g. 1002 stays "1002" and 5 would become "0005",
        // then appends it to the error key prefix.
        final String key = StbLabelConstants.LANG_KEY_ERROR + String.format("%04d", this.errorCode);
        
        return LanguageManager2.getParamString(key, params);
    }
    
    @Override
    public int hashCode() {
        int hash = 5;
        // Folds the 64-bit code into an int by XORing its high and low halves, the same mix
        // Long.hashCode uses.
        hash = 61 * hash + (int) (this.errorCode ^ (this.errorCode >>> 32));
        return hash;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact class; since StbErrorCode is final, this means obj is an
        // StbErrorCode.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final StbErrorCode other = (StbErrorCode) obj;
        if (this.errorCode != other.errorCode) {
            return false;
        }
        return true;
    }

}
