/*
 * Holds one product's master data as a serializable bean: identifiers, descriptions, manufacturing
 * layer, release size, technology, a lifecycle state and the set of main process definitions
 * linked to the product. Every field is read and written through plain accessors with no checks,
 * so any value, including null, is accepted. The nested enum turns a stored text value into a
 * state, and toString shows the product as its spec ID wherever it is rendered as text.
 */
package com.jalderia.fabgui.scheduler_new.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class CProduct implements Serializable
{

    private String ProdSpecId;
    private String MFGDescription;
    private String ProductType;
    private String LotGenerationType;
    private String ProductDescription;
    private String MFGLayer;
    private String ReleaseSize;
    private String DThesystemkey;
    /**
     * Starts as an empty set, so getMainPD returns a usable set until setMainPD replaces it;
     * CMainPD does not override equals or hashCode, so two entries with the same IDs both stay in
     * the set.
     */
    private Set<CMainPD> MainPD = new HashSet<>();
    /**
     * Stays null until setState is called; no default lifecycle state is assumed.
     */
    private ProductState state;

    public enum ProductState {
        DRAFT("Draft")
        , OBSOLETE("Obsolete")
        , COMPLETE("Complete");

        private final String state;
        private ProductState(final String state) {
            this.state = state;
        }
        /**
         * Matching is exact and case-sensitive on the stored text, so "Complete" gives COMPLETE,
         * while "COMPLETE" or null finds no match and throws IllegalArgumentException.
         */
        public static ProductState getStateForDBString(final String state) throws IllegalArgumentException{
            for(ProductState ps : ProductState.values()) {
                if(ps.state.equals(state)) {
                    return ps;
                }
            }
            throw new IllegalArgumentException("call of illegal ProductState " + state);
        }

    }
    private String tech;

    public String getProdSpecId()
    {
        return this.ProdSpecId;
    }

    public void setProdSpecId(String prodSpecId)
    {
        this.ProdSpecId = prodSpecId;
    }

    public String getMFGDescription()
    {
        return this.MFGDescription;
    }

    public void setMFGDescription(String description)
    {
        this.MFGDescription = description;
    }

    public String getProductType()
    {
        return this.ProductType;
    }

    public void setProductType(String productType)
    {
        this.ProductType = productType;
    }

    public String getLotGenerationType()
    {
        return this.LotGenerationType;
    }

    public void setLotGenerationType(String lotGenerationType)
    {
        this.LotGenerationType = lotGenerationType;
    }

    public String getProductDescription()
    {
        return this.ProductDescription;
    }

    public void setProductDescription(String productDescription)
    {
        this.ProductDescription = productDescription;
    }

    public String getMFGLayer()
    {
        return this.MFGLayer;
    }

    public void setMFGLayer(String layer)
    {
        this.MFGLayer = layer;
    }

    public String getReleaseSize()
    {
        return this.ReleaseSize;
    }

    public void setReleaseSize(String releaseSize)
    {
        this.ReleaseSize = releaseSize;
    }

    @Override
    public String toString()
    {
        // If no spec ID was set this returns null, so callers that print or concatenate the
        // product must allow for that.
        return getProdSpecId();
    }

    /**
     * @return the mainPD
     */
    public Set<CMainPD> getMainPD()
    {
        return this.MainPD;
    }

    /**
     * @param mainPD the mainPD to set
     */
    public void setMainPD(Set<CMainPD> mainPD)
    {
        // The given set is stored by reference, not copied, so later changes by the caller show up
        // here.
        this.MainPD = mainPD;
    }

    public String getDThesystemkey()
    {
        return this.DThesystemkey;
    }

    public void setDThesystemkey(String thesystemkey)
    {
        this.DThesystemkey = thesystemkey;
    }

    /**
     * @return the state
     */
    public ProductState getState() {
        return this.state;
    }

    /**
     * @param state the state to set
     */
    public void setState(ProductState state) {
        this.state = state;
    }

    /**
	 * @return the tech
	 */
	public final String getTech() {
		return tech;
	}

	/**
	 * @param tech the tech to set
	 */
	public final void setTech(String tech) {
		this.tech = tech;
	}

}
