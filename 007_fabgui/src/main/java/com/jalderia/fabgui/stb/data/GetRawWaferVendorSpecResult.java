package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Result of a raw wafer vendor spec query. Unlike the sibling results, it defines equality over
 * the spec list only, so status and error code take no part in it.
 */
public final class GetRawWaferVendorSpecResult
    extends ResultBase<StbErrorCode> {
  private final List<ProductSpecData> productSpecDatas;
  /**
   * Seed and multiplier for HashCodeBuilder, which requires both to be odd and non-zero.
   */
  private static final int PRIME = 53;
  private static final int MULTIPLIER = 1103;


  public GetRawWaferVendorSpecResult(List<ProductSpecData> productSpecDatas) {
    super(Status.OK, StbErrorCode.SUCCESS, new Object[0]);

    this.productSpecDatas = productSpecDatas;
  }

  public GetRawWaferVendorSpecResult(StbErrorCode errorCode, String message) {
    super(Status.ERROR, errorCode, new Object[] {message});

    this.productSpecDatas = null;
  }

  /**
   * Exceptions without a message fall back to toString, so the error text is never a null message.
   */
  public GetRawWaferVendorSpecResult(StbErrorCode errorCode, Exception e) {
    this(errorCode, e.getMessage() == null ? e.toString() : e.getMessage());
  }


  public List<ProductSpecData> getProductSpecDatas() {
    return productSpecDatas;
  }

  /**
   * Overrides {@link Object#hashCode()} to deliver a new generated hash code value.
   *
   * @return the hash code value according specified parameters
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder(PRIME, MULTIPLIER).append(productSpecDatas).toHashCode();
  }

  /**
   * Overrides {@link Object#equals(Object)} to compare this object with a specified object.
   *
   * @param obj the object to compare with
   * @return true if both objects are equal, otherwise false
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final GetRawWaferVendorSpecResult other = (GetRawWaferVendorSpecResult) obj;

    // A null list equals only another null list, so two error results compare equal regardless of
    // their codes.
    final EqualsBuilder eqb = new EqualsBuilder().append(this.productSpecDatas, other.productSpecDatas);

    return eqb.isEquals();
  }
}
