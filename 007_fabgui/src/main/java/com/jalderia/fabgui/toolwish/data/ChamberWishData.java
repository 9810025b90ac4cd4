/*
 * Chamber-wish variant of the tool wish data; createData lets the inherited createCopy produce a
 * ChamberWishData.
 */
package com.jalderia.fabgui.toolwish.data;

public class ChamberWishData extends AbstractToolWishData
{
  private static final long serialVersionUID = 1L;

  @Override
  protected AbstractToolWishData createData()
  {
    return new ChamberWishData();
  }
}
