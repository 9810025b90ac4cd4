package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

/**
 * A lot pegged to a shipping order line.
 */
public class CShippingOrderLotData implements Serializable
{
    private static final long serialVersionUID = 2214946377301839214L;
    private String lotId;

    public String getLotId()
    {
        return lotId;
    }

    public void setLotId(String lotId)
    {
        this.lotId = lotId;
    }
}
