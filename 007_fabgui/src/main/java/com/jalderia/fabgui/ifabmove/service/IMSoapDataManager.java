/*
 * Remote object that accepts priority and inter-fab move requests and runs them asynchronously on
 * a bounded worker pool, answering the caller at once. Each call reads the MES user and password
 * from the configuration, wraps them with the request data into a task and submits that task to
 * the executor built in the constructor. The returned string reports only whether the task was
 * queued. It is "OK" on submission, or "InterFabMove failed: " followed by the exception when a
 * configuration lookup or the submission throws.
 */
package com.jalderia.fabgui.ifabmove.service;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.extpriority.data.LotListReqData;
import com.jalderia.fabgui.ifabmove.InterFabMoveConfigurationKeys;
import com.jalderia.fabgui.ifabmove.data.InterFabMoveRequest;
import com.jalderia.fabgui.ifabmove.data.PriorityRequest;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IMSoapDataManager extends UnicastRemoteObject implements IMSoapDataInterface {

   private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(IMSoapDataManager.class);

   private final Configuration config;

   private final InterFabMoveConfigurationKeys configKeys = new InterFabMoveConfigurationKeys();

   private ThreadPoolExecutor executor = null;

   /**
    * Constructor
    *
    * @throws RemoteException
    */
   public IMSoapDataManager(Configuration config) throws RemoteException {
      this.config = config;

      int size = config.getMandatoryInteger(configKeys.WORKER_THREADS);

      int maxQueue = config.getMandatoryInteger(configKeys.MAX_REQUEST_QUEUE);

      // Example with WORKER_THREADS 4 and MAX_REQUEST_QUEUE 100: the first 4 tasks get core
      // threads and the next 100 wait in the queue. Only when the queue is full does the pool grow
      // toward 8 threads, and a task beyond that is rejected. With a keep-alive of 0, threads
      // above the core count end as soon as they are idle.
      executor = new ThreadPoolExecutor(size, size * 2, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(maxQueue));
   }

   /**
    * _setPriority
    *
    * @param theLotID
    *           String
    * @param thePriority
    *           int
    * @param theClaimMemo
    *           String
    * @return String
    * @throws RemoteException
    */
   public String _setPriority(String theLotID, int thePriority, String theClaimMemo, boolean doReset) throws RemoteException {
      try {
         String theMesUser = config.getMandatoryString(configKeys.SIVIEW_USER);
         String theMesPassword = config.getMandatoryString(configKeys.SIVIEW_PASSWORD);
         // A RejectedExecutionException from a full pool lands in the catch below and becomes the
         // failure string instead of a RemoteException.
         executor.submit(new PriorityRequest(theLotID, thePriority, theClaimMemo, doReset, theMesUser, theMesPassword));

         log.info("add _setPriority (Queue Size: " + executor.getQueue().size() + ")");
      } catch (Exception ex) {
         log.error("_setPriority(" + theLotID + "} failed: " + ex);

         return "InterFabMove failed: " + ex;
      }

      return "OK";
   }

   /**
    * _setFacilityMove
    *
    * @param listData
    *           :LotListReqData[]
    * @param claimMemo
    *           :String
    * @return String
    * @throws RemoteException
    */
   public String _setFacilityMove(LotListReqData[] listData, String claimMemo) throws RemoteException {
      try {
         int maxLotsNumber = config.getMandatoryInteger(configKeys.MAX_LOTS_IN_ARRAY);
         String theMesUser = config.getMandatoryString(configKeys.SIVIEW_USER);
         String theMesPassword = config.getMandatoryString(configKeys.SIVIEW_PASSWORD);

         executor.submit(new InterFabMoveRequest(listData, claimMemo, theMesUser, theMesPassword, maxLotsNumber));

         log.info("add setFacilityMove[" + listData.length + "] (Queue Size: " + executor.getQueue().size() + ")");

      } catch (Exception ex) {
         String listDataStr = "null";

         // Arrays.toString also accepts null, but the explicit check keeps the log text as "null"
         // for a missing array.
         if (listData != null) {
            listDataStr = Arrays.toString(listData);
         }

         log.error("_setFacilityMove(" + listDataStr + ") failed: " + ex);

         return "InterFabMove failed: " + ex;
      }

      return "OK";
   }
}
