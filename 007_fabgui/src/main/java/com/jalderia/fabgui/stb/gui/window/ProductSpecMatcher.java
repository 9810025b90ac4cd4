package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.ProductSpecData;
import com.jalderia.fabgui.stb.data.SrcLotData;
import com.jalderia.fabgui.stb.data.StbData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves product spec data for a product id by longest-prefix match and decides whether a source
 * lot's wafer vendor may be used for a lot start.
 */
public class ProductSpecMatcher {

  private final Map<String, ProductSpecData> specMap = new HashMap<String, ProductSpecData>();
  private final String defaultProductSuffix;

  public ProductSpecMatcher(List<ProductSpecData> productSpecDatas, String defaultProductSuffix) {
    if (productSpecDatas == null)
      throw new IllegalArgumentException("Parameter productSpecDatas must not be null.");
    if (defaultProductSuffix == null)
      throw new IllegalArgumentException("Parameter defaultProductSuffix must not be null.");

    // A later entry with the same product id replaces an earlier one in the map.
    for (ProductSpecData productSpecData : productSpecDatas) {
      specMap.put(productSpecData.getProductId(), productSpecData);
    }
    this.defaultProductSuffix = defaultProductSuffix;
  }

  /**
   * Returns the spec whose id is the longest prefix of productId, or null if none matches. For
   * example, "ABC12" tries "ABC12", "ABC1", "ABC", "AB", then "A".
   */
  public ProductSpecData getProductSpecData(String productId) {
    if (productId == null)
      throw new IllegalArgumentException("Parameter productId must not be null");

    String matchId = productId;
    // The empty string is never looked up, so an empty productId always yields null.
    while (!matchId.isEmpty()) {
      ProductSpecData productSpecData = specMap.get(matchId);
      if (productSpecData != null)
        return productSpecData;
      matchId = matchId.substring(0, matchId.length() - 1);
    }
    return null;
  }

  /**
   * Lots that are not for production are always selectable; production lots need a matching spec
   * that allows the vendor.
   */
  public boolean isValidSourceLotVendor(StbData stbData, SrcLotData srcLotData) {
    if (!stbData.isForProductionLot())
      return true;

    // Step 1:
    // Get relevant product spec data. If there is no matching spec, then
    // the source lot shouldn't be selectable, simply return false.
    String productId = stbData.getProductId();
    ProductSpecData productSpecData = getProductSpecData(productId);
    if (productSpecData == null)
      return false;

    // Step 2:
    // Check if the source lot product has a mapping to the target lot product.
    // If so, then grant selectability.
    String srcProductId = srcLotData.getSrcProductId();
    if (productSpecData.allowsVendor(srcProductId, srcLotData.getWaferVendor()))
      return true;

    // Step 3:
    // If not, and the source lot product is default annotated, try to find a
    // mapping by striping the default annotation. Grant selectability if it
    // exists.
    if (srcProductId.endsWith(defaultProductSuffix)) {
      // For example, with suffix "-D", "XY-D" is retried as "XY".
      int suffixLength = defaultProductSuffix.length();
      String part = srcProductId.substring(0, srcProductId.length() - suffixLength);
      return productSpecData.allowsVendor(part, srcLotData.getWaferVendor());
    } else {
      return false;
    }
  }

}
