package com.jalderia.fabgui.stb.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <CODE>ProductSpecData</CODE> defines which products from which source carriers can be matched to a 
 * specification. This provides details about which incoming lots to search for when searching for
 * a lot/ wafer matches.
 * 
 */
public final class ProductSpecData implements Serializable {
    /** The product id. */
    private final String productId;
    /** Map of source carrier product ids to list of wafer vendors. */
    private final Map<String, Set<String>> sourceLotVendors = new HashMap<String, Set<String>>();
    
    // Values for hash code.
    /** Prime number for hashcode. */
    private static final int PRIME = 53;
    /** Multiplier for hashcode. */
    private static final int MULTIPLIER = 1103;
    
    /**
     * Constructor.
     * 
     * @param productId The product id.
     */
    public ProductSpecData(final String productId) {
        super();
        this.productId = productId;
    }    
    
    /**
     * Add a source carrier product id and associated wafer vendor.
     * 
     * @param carrierProductId The carrier prodct id.
     * @param waferVendor The wafer vendor.
     * @return Reference to this for further changes.
     */
    public ProductSpecData addVendor(final String carrierProductId, final String waferVendor) {
        // Each carrier product id gets its own vendor set on first use, so later calls for the
        // same id add to that set and repeated vendors are stored once.
        Set<String> vendorSet = sourceLotVendors.get(carrierProductId);
        if (vendorSet == null) {
            vendorSet = new HashSet<String>();
            sourceLotVendors.put(carrierProductId, vendorSet);
        }
        vendorSet.add(waferVendor);
        
        // Returning this lets calls be chained, e.g. new ProductSpecData(p).addVendor(a,
        // v1).addVendor(a, v2).
        return this;
    }
    
    /**
     * Getter for the product Id.
     * 
     * @return The product id.
     */
    public String getProductId() {
        return productId;
    }
    
    /**
     * Does this particular carrier/ vendor combination "match"
     * 
     * @param carrierProductId The carrier product id.
     * @param waferVendor The wafer vendor.
     * @return {@code true} if there is a match, false otherwise.
     */
    public boolean allowsVendor(final String carrierProductId, final String waferVendor) {
        // An unknown carrier product id has no set and so never matches, whatever the vendor.
        final Set<String> vendorSet = sourceLotVendors.get(carrierProductId);
        return vendorSet != null && vendorSet.contains(waferVendor);
    }
    
    @Override
    public int hashCode() {
        // Both the product id and the whole carrier-to-vendor map take part, so adding a vendor
        // after the object is placed in a hash set or map changes its hash.
        return new HashCodeBuilder(PRIME, MULTIPLIER).append(productId).append(sourceLotVendors).toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        
        final ProductSpecData other = (ProductSpecData) obj;
        // Equality compares the map contents, so two specs with the same product and the same
        // vendors per carrier are equal regardless of insertion order.
        final EqualsBuilder eqb = new EqualsBuilder().append(productId, other.productId).
                                                      append(sourceLotVendors, other.sourceLotVendors);
        return eqb.isEquals();

    }
}
