package com.jalderia.fabgui.xfactor.data.dto;

import com.jalderia.fabgui.xfactor.data.SMPLValue;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A cached skip list.
 * 
 * This class has the following functions:
 * <ul>
 * <li>storing the last update time of the caches skip list,</li>
 * <li>keeping track of its last failure from retrieving the database, and</li>
 * <li>holding the actual skip list data.</li>
 * </ul>
 * 
 */
public class SkipListDto implements Serializable {

   private static final long serialVersionUID = -3327037393547526230L;

   private Map<String, SMPLValue> skipList = new HashMap<>();
   /**
    * Epoch timestamps make a fresh entry count as evicted and not in error backoff, so its first
    * check asks for a refresh.
    */
   private Date lastSuccessTimestamp = new Date(0);
   private Date lastFailureTimestamp = new Date(0);

   /**
    * Returns the skip list held by this cache entry.
    * 
    * @return The back-end storage of the cache. You are allowed to edit the returned map's contents,
    *         and doing so will make those edits take effect in this cache as well.
    */
   public Map<String, SMPLValue> getSkipList() {
      return skipList;
   }

   public void setRefreshSucceeded() {
      lastSuccessTimestamp = new Date();
   }

   public void setRefreshFailed() {
      lastFailureTimestamp = new Date();
   }

   /**
    * Age is truncated to whole seconds and must strictly exceed the maximum, e.g. with 60, an age
    * of 60.9 s is not evicted yet.
    */
   public boolean isEvicted(long maxAgeInSeconds) {
      long secondsSinceLastSuccess =
            TimeUnit.MILLISECONDS.toSeconds(new Date().getTime() - lastSuccessTimestamp.getTime());
      return secondsSinceLastSuccess > maxAgeInSeconds;
   }

   public boolean hasToBeRefreshed(long maxAgeInSeconds, long afterErrorWaitTimeInSeconds) {
      long secondsSinceLastFailure =
            TimeUnit.MILLISECONDS.toSeconds(new Date().getTime() - lastFailureTimestamp.getTime());
      // A recent failure suppresses refreshing for the wait time even when the data is stale, so a
      // failing database is not retried on every call.
      if (secondsSinceLastFailure < afterErrorWaitTimeInSeconds) {
         return false;
      }
      return isEvicted(maxAgeInSeconds);
   }
}
