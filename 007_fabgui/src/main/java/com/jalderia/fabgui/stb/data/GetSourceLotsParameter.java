/*
 * Request parameter for fetching source lots, narrowed by a product id and a production-request id
 * alongside the user. None of the three values is checked, and getParameterInfo prints each one
 * quoted, even when it is null.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public final class GetSourceLotsParameter
    extends UserParameterBase {
  private final String productId;
  private final String productRequestId;

  public GetSourceLotsParameter(UserInfo userInfo, String productId, String productRequestId) {
    super(userInfo);

    this.productId = productId;
    this.productRequestId = productRequestId;
  }

  public String getProductId() {
    return productId;
  }

  public String getProductRequestId() {
    return productRequestId;
  }

  @Override
  public String getParameterInfo() {
    // Produces text such as GetSourceLotsParameter[user = '...', productId = '...',
    // productRequestId = '...'] for logging.
    return getClass().getSimpleName()
        + "[" + "user = '" + getUserInfo() + "'"
        + ", productId = '" + getProductId() + "'"
        + ", productRequestId = '" + getProductRequestId() + "'"
        + "]";
  }
}
