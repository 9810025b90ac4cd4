package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxSourceLotInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SourceLot;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answer to the source lot inquiry (tables {@code product_sources}, {@code source_lots},
 * {@code wafers}): the lots of the product's source products that still have wafers, each with its
 * carrier and its wafers not yet started.
 */
public class TxSourceLotInqHandler implements MesTxHandler<TxSourceLotInq>
{
    @Override
    public void handle(TxSourceLotInq tx, MesSeed seed)
    {
        String productId = tx.getProductId() == null ? "" : tx.getProductId().getIdentifier();
        List<SourceLot> result = new ArrayList<SourceLot>();
        for (Map<String, String> source : seed.select("product_sources", "productId", productId))
        {
            for (Map<String, String> lot : seed.select("source_lots", "productId", source.get("sourceProductId")))
            {
                int wafers = seed.select("wafers", "lotId", lot.get("lotId")).size();
                if (wafers == 0)
                {
                    continue;
                }
                SourceLot sourceLot = new SourceLot();
                sourceLot.setLotID(new ObjectIdentifier(lot.get("lotId"), ""));
                sourceLot.setLotType("Vendor");
                sourceLot.setProductID(new ObjectIdentifier(lot.get("productId"), ""));
                sourceLot.setBankID(new ObjectIdentifier(lot.get("bankId"), ""));
                sourceLot.setCassetteID(new ObjectIdentifier(lot.get("carrierId"), ""));
                sourceLot.setVendorID(lot.get("vendorId"));
                sourceLot.setVendorLotID(lot.get("vendorLotId"));
                sourceLot.setWaferCount(wafers);
                sourceLot.setNotAllocCount(wafers);
                result.add(sourceLot);
            }
        }
        tx.setSourceLots(result.toArray(new SourceLot[0]));
    }
}
