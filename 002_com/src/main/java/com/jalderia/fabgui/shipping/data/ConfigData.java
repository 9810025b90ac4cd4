/*
 * A serializable bean for one configuration entry: a category, a key, a value and claim details
 * (memo, user, time). It has plain getters and setters with no validation, and every field starts
 * as null.
 */
package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;
import java.util.Date;

public class ConfigData implements Serializable
{
    
    private String category;
    private String keyEntry;
    private String valueEntry;
    private String claimMemo;
    private String claimUser;
    /**
     * The getter and setter share this mutable Date reference, so a change to the returned Date
     * changes this entry.
     */
    private Date claimTime;
    
    public String getCategory()
    {
        return category;
    }
    
    public void setCategory (String p_category)
    {
        category=p_category;
    }
    
    public String getKeyEntry()
    {
        return keyEntry;
    }
    
    public void setKeyEntry (String p_keyEntry)
    {
        keyEntry=p_keyEntry;
    }
    
    public String getValueEntry()
    {
        return valueEntry;
    }
    
    public void setValueEntry (String p_valueEntry)
    {
        valueEntry=p_valueEntry;
    }

    public String getClaimMemo()
    {
        return claimMemo;
    }
    
    public void setClaimMemo (String p_claimMemo)
    {
        claimMemo = p_claimMemo;
    }
    
    public String getClaimUser()
    {
        return claimUser;
    }
    
    public void setClaimUser (String p_claimUser)
    {
        claimUser = p_claimUser;
    }
    
    public Date getClaimTime() {
        return claimTime;
    }
    
    public void setClaimTime (Date p_claimTime) {
        claimTime = p_claimTime;
    }
   
}
