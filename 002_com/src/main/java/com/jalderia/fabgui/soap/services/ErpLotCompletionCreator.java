/*
 * Turns one lot's shipping data into a request object for one of two separate lot-complete SOAP
 * services, one for standard shipments and one for non-standard ones. A single shared instance
 * from getInstance implements LotCompletionCreator. Its create method branches on
 * isStandardShipment and fills a lot-data object field by field. It then builds one wafer entry
 * per input wafer, attaches the wafers to the lot data and the lot data to the request. Each
 * service has its own types package, so the two branches use different wafer-data classes that
 * have the same setters. The class has no instance fields, so create keeps no state between calls.
 */
package com.jalderia.fabgui.soap.services;

import com.jalderia.fabgui.shipping.data.erp.OneERPShippingData;
import com.jalderia.fabgui.shipping.data.erp.OneERPWaferData;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteNonStdServiceTypes.OneErpMesLotCompleteLotDataNonStd;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteNonStdService_pkg.OneErpMesLotCompleteNonStdRequest;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteStdServiceTypes.OneErpMesLotCompleteLotDataStd;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteStdServiceTypes.OneErpMesLotCompleteWaferData;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteStdServiceTypes.OneErpTurnkeyProcess;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteStdService_pkg.OneErpMesLotCompleteStdRequest;

/**
 * Builds lot completion requests for the separate standard and non standard
 * lot complete services from the shipping data.
 *
 * @see LotCompletionCreator
 */
public class ErpLotCompletionCreator implements LotCompletionCreator {

    /** Singleton-constant for the instance of this class. */
    private static final LotCompletionCreator INSTANCE =
            new ErpLotCompletionCreator();

    
    /**
     * Construct an instance of this class. Note that this constructor is
     * private so creating more than one instance of this class is not possible.
     */
    private ErpLotCompletionCreator() {

    }


    /**
     * Gets the one and only instance of this class. Note, that this method
     * always refers to the same one and only instance.
     *
     * @return The singleton instance of this class.
     */
    public static LotCompletionCreator getInstance() {

        // The instance is built once when the class is initialized, so all callers share it and no
        // synchronization is needed.
        return INSTANCE;

    }


    /**
     * Creates a standard or non standard lot completion request, depending
     * on the kind of shipment.
     * 
     * @param shipData the shipping data of the lot
     * @return the request object
     */
    @Override
    public final Object create(final OneERPShippingData shipData) {

        // This check chooses the target service. The result is returned as Object, so a caller
        // gets either OneErpMesLotCompleteStdRequest or OneErpMesLotCompleteNonStdRequest and must
        // check which one it has. A null shipData throws NullPointerException here.
        if(shipData.isStandardShipment()) {

            final OneErpMesLotCompleteStdRequest request =
                    new OneErpMesLotCompleteStdRequest();
            final OneErpMesLotCompleteLotDataStd soapShipData =
                    new OneErpMesLotCompleteLotDataStd();

            // Fields are copied as they are, so a null getter result ends up as a null field in
            // the request.
            soapShipData.setCustLotId(shipData.getCustLotId());
            soapShipData.setCustName(shipData.getCustName());
            soapShipData.setLotNumber(shipData.getLotNumber());
            soapShipData.setLocation(shipData.getLocation());
            soapShipData.setMesCarrierId(shipData.getMesCarrierId());
            soapShipData.setPartName(shipData.getPartName());
            soapShipData.setShipLabelNote(shipData.getShipLabelNote());
            soapShipData.setStageId(shipData.getStageId());
            soapShipData.setTransactionDate(shipData.getTransactionDate());
            soapShipData.setWfrQuantity(shipData.getWfrQuantity());
            soapShipData.setCustomerNCSLInformation(
                    shipData.getCustomerNCSLInformation());
            soapShipData.setCustomerNCSLPrintFlag(
                    shipData.getCustomerNCSLPrintFlag());
            soapShipData.setDieFlag(shipData.getDieFlag());
            soapShipData.setDieQuantity(shipData.getDieQuantity());
            soapShipData.setLotGrade(shipData.getLotGrade());
            soapShipData.setLotType(shipData.getLotType());
            soapShipData.setQualityCode(shipData.getQualityCode());
            soapShipData.setSalesOrderTagging(shipData.getSalesOrderTagging());
            soapShipData.setStorageUnitId(shipData.getStorageUnitId());
            soapShipData.setLotStartDate(shipData.getLotStartDate());
            soapShipData.setSubconId(shipData.getSubconId());
            soapShipData.setCountryOfOrigin(shipData.getCountryOfOrigin());

            // Mask layers and raw wafer type are sent in both branches here, unlike in
            // AsmLotCompletionCreator.
            soapShipData.setMaskLayersRun(shipData.getMaskLayersRun());
            soapShipData.setRawWaferType(shipData.getRawWaferType());

            soapShipData.setCurrentFabCode(shipData.getCurrentFabCode());
            soapShipData.setSrcFabCode(shipData.getSourceFabCode());
            // The turnkey process list is always sent as an empty array rather than left unset,
            // and nothing from shipData feeds it.
            soapShipData.setTurnkeyProcessInfo(new OneErpTurnkeyProcess[0]);

            // The output array gets the same length as the input, so getWaferData must not return
            // null. Zero wafers yield an empty array, and input wafer i becomes output entry i.
            final OneERPWaferData[] waferData = shipData.getWaferData();
            final OneErpMesLotCompleteWaferData[] erpWaferData =
                    new OneErpMesLotCompleteWaferData[waferData.length];

            for(int i = 0; i < erpWaferData.length; i++) {

                // A new object array holds nulls, so each entry is created before its setters are
                // called.
                erpWaferData[i] = new OneErpMesLotCompleteWaferData();
                erpWaferData[i].setDieQuantity(
                        waferData[i].getDieQuantity());
                erpWaferData[i].setSubLotId(
                        waferData[i].getSublotID());
                erpWaferData[i].setWaferVendorScribe(
                        waferData[i].getWaferScribe());
                erpWaferData[i].setCustWaferId(
                        waferData[i].getCustWaferId());

            }

            // The wafers go onto the lot data and the lot data onto the request, which is
            // everything the returned request carries from this method.
            soapShipData.setWaferData(erpWaferData);
            request.setLotData(soapShipData);
            return request;

        } else {

            final OneErpMesLotCompleteNonStdRequest request =
                    new OneErpMesLotCompleteNonStdRequest();
            // The non-standard lot data comes from the non-standard service's own types package.
            // It receives, besides the shared header fields, the shipping-party, origin, fab-code,
            // cost and order fields.
            final OneErpMesLotCompleteLotDataNonStd soapShipData =
                    new OneErpMesLotCompleteLotDataNonStd();

            soapShipData.setCustLotId(shipData.getCustLotId());
            soapShipData.setCustName(shipData.getCustName());
            soapShipData.setCustItem(shipData.getCustItem());
            soapShipData.setLotNumber(shipData.getLotNumber());
            soapShipData.setLocation(shipData.getLocation());
            soapShipData.setMesCarrierId(shipData.getMesCarrierId());
            soapShipData.setPartName(shipData.getPartName());
            soapShipData.setShipLabelNote(shipData.getShipLabelNote());
            soapShipData.setStageId(shipData.getStageId());
            soapShipData.setTransactionDate(shipData.getTransactionDate());
            soapShipData.setWfrQuantity(shipData.getWfrQuantity());
            soapShipData.setProductDescription(
                    shipData.getProductDescription());
            soapShipData.setShipFromContact(shipData.getShipFromContact());
            soapShipData.setShipPaidBy(shipData.getShipPaidBy());
            soapShipData.setShipToContact(shipData.getShipToContact());
            soapShipData.setShipToLocation(shipData.getShipToLocation());
            soapShipData.setShipToLocationId(shipData.getShipToLocationId());
            soapShipData.setLotStartDate(shipData.getLotStartDate());

            soapShipData.setCountryOfOrigin(shipData.getCountryOfOrigin());
            soapShipData.setCurrentFabCode(shipData.getCurrentFabCode());
            soapShipData.setSrcFabCode(shipData.getSourceFabCode());

            soapShipData.setMaskLayersRun(shipData.getMaskLayersRun());
            soapShipData.setRawWaferType(shipData.getRawWaferType());

            // Source and target names differ here: the B2B flag comes from the boolean
            // isB2bInterface, and the purchase order number comes from getPurchaseOrder.
            soapShipData.setCostCenter(shipData.getCostCenter());
            soapShipData.setWrrNumber(shipData.getWrrNumber());
            soapShipData.setB2BFlag(shipData.isB2bInterface());
            soapShipData.setCustItem(shipData.getCustItem());
            soapShipData.setPurchaseOrderNo(shipData.getPurchaseOrder());

            final OneERPWaferData[] waferData = shipData.getWaferData();
            // The full package name is written out because the imported
            // OneErpMesLotCompleteWaferData is the standard service's type. Using the short name
            // here would build the wrong class for this request.
            final com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteNonStdServiceTypes.
                    OneErpMesLotCompleteWaferData[] erpWaferData =
                    new com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteNonStdServiceTypes.
                    OneErpMesLotCompleteWaferData[waferData.length];

            // The one-to-one wafer mapping is the same as in the standard branch, only into the
            // non-standard wafer type.
            for(int i = 0; i < erpWaferData.length; i++) {

                erpWaferData[i] = new com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteNonStdServiceTypes.
                        OneErpMesLotCompleteWaferData();
                erpWaferData[i].setDieQuantity(
                        waferData[i].getDieQuantity());
                erpWaferData[i].setSubLotId(
                        waferData[i].getSublotID());
                erpWaferData[i].setWaferVendorScribe(
                        waferData[i].getWaferScribe());
                erpWaferData[i].setCustWaferId(
                        waferData[i].getCustWaferId());

            }

            soapShipData.setWaferData(erpWaferData);
            request.setLotData(soapShipData);
            return request;

        }

    }

}
