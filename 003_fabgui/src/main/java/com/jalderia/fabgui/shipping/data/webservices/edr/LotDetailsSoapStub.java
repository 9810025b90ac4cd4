package com.jalderia.fabgui.shipping.data.webservices.edr;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;

/**
 * Stand-in for the generated SOAP binding stub of the outside eDR lot detail service
 * (lotdetail.asmx). It makes no network call: it answers from the request, reporting each
 * requested lot as shippable with no open decision records. It stands here, beside its port type,
 * because it has to implement it.
 */
public class LotDetailsSoapStub extends Stub implements LotDetailsSoap {

    /**
     * Only keeps the endpoint and the service. Nothing is contacted here.
     */
    public LotDetailsSoapStub(URL endpointURL, Service service) throws AxisFault {
        this.cachedEndpoint = endpointURL;
        this.service = service;
    }

    /** The lot ids of a list separated by commas, semicolons or blanks. */
    private static List<String> lots(String lotList) {
        // E.g. " L1, L2;;L3 L4" gives L1, L2, L3 and L4. The empty check drops the empty first
        // part that a leading separator yields. Null gives an empty list.
        List<String> result = new ArrayList<String>();
        if (lotList != null)
            for (String lot : lotList.split("[,;\\s]+"))
                if (!lot.isEmpty())
                    result.add(lot);
        return result;
    }

    @Override
    public LotInfo[] checkLotsCSV(String lotList, String opt) throws RemoteException {
        List<LotInfo> result = new ArrayList<LotInfo>();
        for (String lot : lots(lotList)) {
            LotInfo info = new LotInfo();
            info.setLotNumber(lot);
            result.add(info);
        }
        return result.toArray(new LotInfo[0]);
    }

    @Override
    public LotShipInfo[] getShippingInfoForLots(String lotlist, String fabId) throws RemoteException {
        List<LotShipInfo> result = new ArrayList<LotShipInfo>();
        for (String lot : lots(lotlist)) {
            LotShipInfo info = new LotShipInfo();
            info.setLotNumber(lot);
            // Every lot answers shippable, with an empty but non-null decision record array.
            info.setShippable("SHIPPABLE");
            info.setDRs(new DrShipInfo[0]);
            result.add(info);
        }
        return result.toArray(new LotShipInfo[0]);
    }

    @Override
    public String[][] checkLots(String lotlist) throws RemoteException {
        List<String> lots = lots(lotlist);
        String[][] result = new String[lots.size()][];
        for (int i = 0; i < result.length; i++)
            result[i] = new String[] { lots.get(i), "SHIPPABLE" };
        return result;
    }

    @Override
    public String[][] checkLots2(String lotIDList) throws RemoteException {
        return checkLots(lotIDList);
    }
}
