/*
 * Turns one lot's shipping data into a request object for the combined lot-complete SOAP service.
 * A single shared instance, reached through getInstance, implements LotCompletionCreator. Its
 * create method checks isStandardShipment and fills either a standard or a non-standard request.
 * Each request wraps a lot-data object plus a wafer-data array with one entry per wafer. Both
 * branches use the wafer-data type from the same service types package, so the wafer loop is
 * identical in each. The class has no instance fields, so create keeps no state between calls.
 */
package com.jalderia.fabgui.soap.services;

import com.jalderia.fabgui.shipping.data.erp.OneERPShippingData;
import com.jalderia.fabgui.shipping.data.erp.OneERPWaferData;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataNonStd;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataStd;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteWaferData;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteService_pkg.OneErpMesLotCompleteNonStdRequest;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteService_pkg.OneErpMesLotCompleteStdRequest;

/**
 * Builds lot completion requests for the combined lot complete service
 * from the shipping data.
 *
 * @see LotCompletionCreator
 */
public class AsmLotCompletionCreator implements LotCompletionCreator {

    /** Singleton-constant for the instance of this class. */
    private static final LotCompletionCreator INSTANCE =
            new AsmLotCompletionCreator();

    
    /**
     * Construct an instance of this class. Note that this constructor is
     * private so creating more than one instance of this class is not possible.
     */
    private AsmLotCompletionCreator() {

    }


    /**
     * Gets the one and only instance of this class. Note, that this method
     * always refers to the same one and only instance.
     *
     * @return The singleton instance of this class.
     */
    public static LotCompletionCreator getInstance() {

        // INSTANCE is created during class initialization, which the JVM runs once, so every call
        // returns the same object without any locking.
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

        // The kind of shipment picks the request type, and a null shipData fails here with a
        // NullPointerException. The return type is Object, so callers get either a standard or a
        // non-standard request and have to tell them apart by type.
        if(shipData.isStandardShipment()) {

            final OneErpMesLotCompleteStdRequest request =
                    new OneErpMesLotCompleteStdRequest();
            // The lot data is filled completely and only attached to the request at the end of the
            // branch.
            final OneErpMesLotCompleteLotDataStd soapShipData =
                    new OneErpMesLotCompleteLotDataStd();

            // These first ten fields are copied the same way in both branches, passing values
            // through unchanged with no conversion or null check.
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
            // The getter and setter names differ for the source fab code: it is read with
            // getSourceFabCode and written with setSrcFabCode.
            soapShipData.setCurrentFabCode(shipData.getCurrentFabCode());
            soapShipData.setSrcFabCode(shipData.getSourceFabCode());

            // The length of getWaferData sizes the output array, so it must not return null, and
            // an empty array gives an empty wafer list. Output entry i is built from input wafer
            // i, so order is kept: with 3 wafers, indices 0 to 2 map one to one.
            final OneERPWaferData[] waferData = shipData.getWaferData();
            final OneErpMesLotCompleteWaferData[] erpWaferData =
                    new OneErpMesLotCompleteWaferData[waferData.length];

            for(int i = 0; i < erpWaferData.length; i++) {

                // A new object array starts out holding nulls, so each slot is allocated before
                // its setters are called.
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

            // The wafer array is attached to the lot data, and then the lot data to the request.
            soapShipData.setWaferData(erpWaferData);
            request.setLotData(soapShipData);
            return request;

        } else {

            // The non-standard branch copies the same ten leading fields. After them it copies
            // product and shipping-party fields instead of the quality, die, grade, origin and
            // fab-code fields of the standard branch.
            final OneErpMesLotCompleteNonStdRequest request =
                    new OneErpMesLotCompleteNonStdRequest();
            final OneErpMesLotCompleteLotDataNonStd soapShipData =
                    new OneErpMesLotCompleteLotDataNonStd();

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

            soapShipData.setProductDescription(
                    shipData.getProductDescription());
            soapShipData.setShipFromContact(
                    shipData.getShipFromContact());
            soapShipData.setShipPaidBy(shipData.getShipPaidBy());
            soapShipData.setShipToContact(shipData.getShipToContact());
            soapShipData.setShipToLocationId(shipData.getShipToLocationId());
            soapShipData.setShipToLocation(shipData.getShipToLocation());
            soapShipData.setLotStartDate(shipData.getLotStartDate());

            // The wafer mapping is the same as in the standard branch and uses the same wafer-data
            // class, because the combined service types share it.
            final OneERPWaferData[] waferData = shipData.getWaferData();
            final OneErpMesLotCompleteWaferData[] erpWaferData =
                    new OneErpMesLotCompleteWaferData[waferData.length];

            for(int i = 0; i < erpWaferData.length; i++) {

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

            soapShipData.setWaferData(erpWaferData);
            request.setLotData(soapShipData);
            return request;

        }

    }

}
