package com.jalderia.fabgui.shipping.data;

/**
 * Model class for encapsulating fab information and the mask layers number.
 *
 */
public class MaskLayersLotNoteData {

  private final String fab;
  /**
   * A long, with no range check on the count.
   */
  private final long maskLayers;

  /**
   * Constructor.
   *
   * @param fab the fab information
   * @param maskLayers the number of mask layers
   */
  public MaskLayersLotNoteData(final String fab, final long maskLayers) {
    // Neither value is checked, so the fab may be null.
    this.fab = fab;
    this.maskLayers = maskLayers;
  }

  /**
   * @return the fab
   */
  public String getFab() {
    return fab;
  }

  /**
   * @return the maskLayers
   */
  public long getMaskLayers() {
    return maskLayers;
  }
}
