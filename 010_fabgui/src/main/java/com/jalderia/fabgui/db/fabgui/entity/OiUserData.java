/*
 * Maps one row of OI_USERDATA per user: the username is the primary key, and each row also holds a
 * numeric tool limit and a favourites text. Bean Validation limits the username to 1–20 characters
 * and the favourites to 1–4000 characters, and requires both. Identity in equals and hashCode
 * rests on the username alone, so two instances with the same username are equal whatever their
 * other fields hold.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Represents a record entry in OI_USERDATA table in FABGUI schema
 */
@Entity
@Table(name = "OI_USERDATA")
public class OiUserData implements Serializable 
{

    private static final long serialVersionUID = 1L;
    
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 20)
    @Column(name = "USERNAME")
    private String username;
    @Basic(optional = false)
    @NotNull
    @Column(name = "TOOLLIMIT")
    private long toolLimit;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4000)
    @Column(name = "FAVOURITES")
    private String favourites;   
    
    /**
     * JPA needs this no-argument constructor to create instances when loading rows.
     */
    public OiUserData()
    {        
    }
    
    
    public long getToolLimit() 
    {return toolLimit;}


    public void setToolLimit(long toolLimit) 
    {this.toolLimit = toolLimit;}


    public String getFavourites() 
    {return favourites;}


    public void setFavourites(String favourites)
    {this.favourites = favourites;}


    public String getUsername() 
    {return username;}


    public void setUsername(String username) 
    {this.username = username;}

    @Override
    public int hashCode() 
    {
        int hash = 0;
        // The hash is the username's hash, or 0 when it is null, so it stays consistent with
        // equals, which also looks only at the username.
        hash += (username != null ? username.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {        
        // instanceof is false for null, which covers the null argument, and it lets subclass
        // instances pass this check.
        if (!(object instanceof OiUserData)) {
            return false;
        }
        OiUserData other = (OiUserData) object;
        // Two null usernames count as equal, so two instances that have no username yet compare
        // equal.
        if ((this.username == null && other.username != null) || (this.username != null && !this.username.equals(other.username))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() 
    {return "com.jalderia.fabgui.db.fabgui.entity.OiUserData[ username=" + username + " ]";}
}
