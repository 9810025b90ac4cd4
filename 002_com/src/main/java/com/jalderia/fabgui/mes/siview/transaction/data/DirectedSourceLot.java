/*
 * Pairs a source lot identifier with an array of source products, both stored and returned by
 * reference with no checks and no synchronization; the no-argument constructor leaves both null.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class DirectedSourceLot implements Serializable
{

    private ObjectIdentifier sourceLotID;
    private SourceProduct[] strSourceProduct;
    
    public DirectedSourceLot()
    {
        super();
    }
    
    public DirectedSourceLot(ObjectIdentifier sourceLotID, SourceProduct[] strSourceProduct) 
    {
        super();
        this.sourceLotID = sourceLotID;
        // The array is kept as given, so the caller's later edits appear through
        // getStrSourceProduct.
        this.strSourceProduct= strSourceProduct;
    }

    public ObjectIdentifier getSourceLotID()
    {
        return sourceLotID;
    }

    public void setSourceLotID(ObjectIdentifier sourceLotID)
    {
        this.sourceLotID = sourceLotID;
    }

    public SourceProduct[] getStrSourceProduct()
    {
        return strSourceProduct;
    }

    public void setStrSourceProduct(SourceProduct[] strSourceProduct)
    {
        this.strSourceProduct = strSourceProduct;
    } 
}
