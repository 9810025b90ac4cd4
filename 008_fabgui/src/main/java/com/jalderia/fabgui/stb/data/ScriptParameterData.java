/*
 * Serializable description of one script parameter: its value type, its local name, its remote
 * name, the value it started with and a current value that can change. The constructor seeds the
 * current value from the original one, and only setValue changes it afterwards, so comparing
 * getValue with getOriginalValue shows whether it was edited. buildString and toString print all
 * five fields.
 */
package com.jalderia.fabgui.stb.data;

import java.io.Serializable;

public class ScriptParameterData implements Serializable {
    private static final long serialVersionUID = -1L;

    /**
     * Names the kind of value; the value itself is always held as a String, and nothing in this
     * class converts it or checks it against this type.
     */
    public enum Type {
        UNKNOWN,
        INTEGER,
        REAL,
        STRING;
    }
    
    private final Type type;
    private final String name;
    private final String remoteName;
    private final String originalValue;
    private String value;
    
    public ScriptParameterData(final Type type, 
                               final String name,
                               final String remoteName,
                               final String originalValue) {
        this.type = type;
        this.name = name;
        this.remoteName = remoteName;
        this.originalValue = originalValue;
        
        // Both start equal; for example, an original "5" gives value "5" until setValue("7") is
        // called, while originalValue stays "5".
        this.value = originalValue;
    }
    
    public Type getType() {
        return this.type;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getRemoteName() {
        return this.remoteName;
    }

    public String getOriginalValue() {
        return this.originalValue;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public void setValue(final String value) {
        // No check against type is made; any string, including null, is accepted.
        this.value = value;
    }
    
    /**
     * Protected and returning the same builder so a subclass can append its own fields before
     * toString closes the bracket.
     */
    protected StringBuilder buildString(final StringBuilder result) {
        result.append("type=").append(this.type)
              .append(", name=").append(this.name)
              .append(", remoteName=").append(this.remoteName)
              .append(", originalValue=").append(this.originalValue)
              .append(", value=").append(this.value);

        return result;
    }
    
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder("ScriptParameterData [");
        return this.buildString(result).append("]").toString();
    }
    
}
