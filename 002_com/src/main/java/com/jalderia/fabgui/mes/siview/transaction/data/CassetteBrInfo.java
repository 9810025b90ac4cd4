/*
 * Holds one cassette's descriptive settings as a serializable value object: a description, a
 * category, a usage-check flag, a capacity, a nominal size and a contents string, each with a
 * plain getter and setter.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class CassetteBrInfo  implements Serializable {
    private boolean usageCheckFlag;
    private long capacity;
    private long nominalSize;
    /**
     * The three String fields start as "", so an object made with the no-argument constructor
     * never returns null from their getters. The two numbers start at 0 and the flag at false.
     */
    private String description       = "";
    private String cassetteCategory= "";
    private String contents = "";
    public CassetteBrInfo() {
    }
    /**
     * Arguments are stored as given with no checks, so passing null here replaces the "" defaults.
     * The argument order differs from the field order: description and category come before the
     * flag and the two numbers.
     */
    public CassetteBrInfo(String description,
                          String cassetteCategory,
                          boolean usageCheckFlag,
                          long capacity,
                          long nominalSize,
                          String contents) {
        this.description =description;
        this.cassetteCategory=cassetteCategory;
        this.usageCheckFlag=usageCheckFlag;
        this.capacity=capacity;
        this.nominalSize = nominalSize;
        this.contents = contents;
    }
    public boolean isUsageCheckFlag() {
        return usageCheckFlag;
    }
    
    public void setUsageCheckFlag(boolean usageCheckFlag){
    	this.usageCheckFlag = usageCheckFlag;
    }
    
    public long getCapacity() {
        return capacity;
    }
    
    public void setCapacity(long capacity){
    	this.capacity = capacity;
    }
    
    public long getNominalSize() {
        return nominalSize;
    }
    
    public void setNominalSize(long nominalSize){
    	this.nominalSize = nominalSize;
    }
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description){
    	this.description = description;
    }
    
    public String getCassetteCategory() {
        return cassetteCategory;
    }
    
    public void setCassetteCategory(String cassetteCategory){
    	this.cassetteCategory = cassetteCategory;
    }
    
    public String getContents() {
        return contents;
    }
    
    public void setContents(String contents){
    	this.contents = contents;
    }

}
