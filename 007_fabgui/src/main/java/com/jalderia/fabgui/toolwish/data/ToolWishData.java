/*
 * Plain tool wish variant; createData lets the inherited createCopy produce a ToolWishData.
 */
package com.jalderia.fabgui.toolwish.data;

public class ToolWishData extends AbstractToolWishData
{
  private static final long serialVersionUID = 1L;

  @Override
  protected AbstractToolWishData createData()
  {
    return new ToolWishData();
  }

}
