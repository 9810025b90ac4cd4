/*
 * Runs one batch of facility-move requests as a Callable. call first keys up to maxSize request
 * entries by lot ID. It then asks the remote IM service for each lot's carrier and loads each
 * distinct carrier once. Lots named in the request get the requested blocking, target facility,
 * duration, batch ID, memo and reset flag, while other lots on the same carriers are deselected.
 * Finally every carrier goes to the service in one _setFacilityMove call with the stored user,
 * password and claim memo. A UIException is logged with the request data and rethrown, and the
 * result is always null.
 */
package com.jalderia.fabgui.ifabmove.data;

import com.jalderia.fabgui.extpriority.data.LotListReqData;
import com.jalderia.fabgui.ifabmove.IMConstants;
import com.jalderia.fabgui.ifabmove.service.IMRemoteDataInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.RemoteServiceManager;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class InterFabMoveRequest implements Callable<Void>{
    private static final Logger log = Logger.getLogger(InterFabMoveRequest.class);

    private LotListReqData[] listData = null;

    private String claimMemo = "";

    private String mesUSer = "";

    private String mesPWD =  "";

    private int maxSize = 0;

    /**
     * Constructor - send BATCH update of state of lots
     */
    public InterFabMoveRequest (LotListReqData[] listData,
                                String claimMemo,
                                String mesUSer,
                                String mesPWD,
                                int maxSize)
    {
        this.listData = listData;
        this.claimMemo = claimMemo;
        this.mesUSer = mesUSer;
        this.mesPWD = mesPWD;
        this.maxSize = maxSize;
    }
    
    
    /**
     * @return the listData
     */
    public LotListReqData[] getListData() {
        return listData;
    }


    /**
     * @param listData the listData to set
     */
    public void setListData(LotListReqData[] listData) {
        this.listData = listData;
    }


    /**
     * @return the claimMemo
     */
    public String getClaimMemo() {
        return claimMemo;
    }


    /**
     * @param claimMemo the claimMemo to set
     */
    public void setClaimMemo(String claimMemo) {
        this.claimMemo = claimMemo;
    }


    /**
     * @return the mesUSer
     */
    public String getMesUSer() {
        return mesUSer;
    }


    /**
     * @param mesUSer the mesUSer to set
     */
    public void setMesUSer(String mesUSer) {
        this.mesUSer = mesUSer;
    }


    /**
     * @return the mesPWD
     */
    public String getMesPWD() {
        return mesPWD;
    }


    /**
     * @param mesPWD the mesPWD to set
     */
    public void setMesPWD(String mesPWD) {
        this.mesPWD = mesPWD;
    }


    /**
     * @return the maxSize
     */
    public int getMaxSize() {
        return maxSize;
    }


    /**
     * @param maxSize the maxSize to set
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }


    @Override
    public Void call() throws Exception {
        // listData must be non-null, because its length is read here before any try block.
        log.info("setFacilityMove invoked [" + listData.length + "]," + claimMemo + ") with details:");

        // step#1: create lots list
        Hashtable<String,LotListReqData> blockLots = new Hashtable<String,LotListReqData>();
        for (int i = 0; i < listData.length; i++)
        {
            log.info("setFacilityMove invoked [" + listData[i].getLotID() + "," + listData[i].getTargetFacility() + "," + listData[i].getBlocking() + "," +
                                                   listData[i].getDuration() + "," + claimMemo + "," + listData[i].isReset() + "]");

            // Only indices below maxSize are kept. With maxSize 2 and five entries, entries 0 and
            // 1 are used and the rest are dropped. With maxSize 0, no lot is kept and an empty
            // carrier array is sent.
            if(i >= maxSize){
            break;
            }
            // Changes the caller's entry: a duration of 0 or -3 becomes 1.
            if(listData[i].getDuration() <= 0){
                listData[i].setDuration(1);
                }
            // A later entry with the same lot ID replaces the earlier one, and a null lot ID makes
            // Hashtable throw.
            blockLots.put(listData[i].getLotID(), listData[i]);

        }

        // step#2: do block for all lots regarding table
        try
        {
            IMRemoteDataInterface theService = (IMRemoteDataInterface) RemoteServiceManager.getInstance()._getRemoteService(IMConstants.SERVICE_IM);
            Enumeration<String> lotIds = blockLots.keys();
            // now load all the LotData and carrier data's
            // now sort into unique carrier list's
            Vector<CarrierData> theCarrierList = new Vector<CarrierData>();
            HashSet<String> set = new HashSet<String>();
            // The Hashtable gives its keys in no defined order, so the carrier order in the final
            // array is not the request order.
            while (lotIds.hasMoreElements()){
                String carrierID = theService._getCarrierForLot( lotIds.nextElement());
                // Two requested lots on the same carrier lead to one _getCarrierData call and one
                // CarrierData entry.
                if(!set.contains(carrierID)){
                    CarrierData theCarrier = theService._getCarrierData(this.mesUSer, this.mesPWD, carrierID);
                    set.add(carrierID);
                    theCarrierList.add(theCarrier);
                }
            }
            for (int i = 0; i < theCarrierList.size(); i++)
            {
                   CarrierData carrierData = theCarrierList.get(i);
                   LotData[] lotData = carrierData.getLotList();

                   for (int j = 0; j < lotData.length; j++)
                   {
                    final String lotId = lotData[j].getLotID();
                    log.debug("lotId: [" + lotId + "] vs. " + blockLots.keySet());
                    // A loaded carrier may list lots that were not requested. Those take the else
                    // branch and are only deselected.
                    if (blockLots.containsKey(lotId))
                    {
                        LotListReqData data = blockLots.get(lotId);
                        int theBlocking = data.getBlocking();
                        int theDuration = data.getDuration();
                        String theTargetFacility = data.getTargetFacility();
                        boolean doReset = data.isReset();
                        
                        // A blocking of 0 clears the block and 1 sets it. Any other value, such as
                        // -1, leaves the blocked state as loaded.
                        if (theBlocking >= 0 && theBlocking <= 1)
                        {
                            //if blocking status has to be set
                            lotData[j].setBlocked(theBlocking == 1);
                            log.debug("_setFacilityMove(LotListReqData[" + lotId + "]:" + carrierData + "}->Blocking to [" + (theBlocking == 1) +
                                "]");
                        }
                        // map old facility names to the current ones
                        if(theTargetFacility.equalsIgnoreCase(IMConstants.EP_FACILITY_OLD_01) || theTargetFacility.equalsIgnoreCase(IMConstants.EP_FACILITY_OLD_01b)){
                            theTargetFacility = IMConstants.EP_FACILITY_01;
                            }
                          else if(theTargetFacility.equalsIgnoreCase(IMConstants.EP_FACILITY_OLD_02) || theTargetFacility.equalsIgnoreCase(IMConstants.EP_FACILITY_OLD_02b)){
                              theTargetFacility = IMConstants.EP_FACILITY_02;
                            }
                        lotData[j].setFacility(theTargetFacility);
                        // duration in facility
                        lotData[j].setDuration(theDuration);
                        log.debug("_setFacilityMove(LotListReqData[" + lotId + "])->Facility to [" + theTargetFacility + "] in [" + theDuration +
                            "] hours");
                        // Batch ID and memo come from each request entry, while the claimMemo
                        // field goes to the service call as a separate argument.
                        lotData[j].setBatchID(data.getBatchID());
                        lotData[j].setClaimMemo(data.getClaimMemo());
                        lotData[j].setDoReset(doReset);
                    } else
                    {
                        // do not select other lots of the carrier
                        lotData[j].setSelected(false);
                    }
                   }
            }
               CarrierData theCarrierArray[] = new CarrierData [theCarrierList.size()];
               theCarrierList.toArray(theCarrierArray);
               log.info("_setFacilityMove(" + mesUSer + ",******,theCarrierList{" + theCarrierArray.length + "}");
               // Sends all carriers together, including the deselected lots they carry.
               theService._setFacilityMove(this.mesUSer, this.mesPWD, theCarrierArray,this.claimMemo,false);
               // Compares the full request size with the limit. For example, 5 requested with
               // maxSize 2 logs that 3 lots were skipped.
               if(listData.length > maxSize){
                   log.warn("Requested for ["+ listData.length+"] lots but only done for configured limit of [" + maxSize + "]. [" + (listData.length - this.maxSize) +"] lots were skipped." );
               }
        } catch (UIException ex)
        {
            String listDataStr = "null";
            if (listData != null) listDataStr = Arrays.toString(listData);
            log.error("_setFacilityMove(" + listDataStr + ") failed: " + ex, ex.getException());
            throw ex;
        }

        return null;
    }
}
