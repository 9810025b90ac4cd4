/*
 * Caches each route's operation list, fetched through the data manager and keyed by route id, so
 * repeated lookups within the timeout skip the service call. Every getOperationList call first
 * drops entries older than the timeout, then either answers from the map or fetches and stores the
 * result. A failed result returns null and is not cached, so the next call tries the service
 * again. The method is synchronized, so cleanup, lookup and insertion never interleave between
 * threads.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.stb.data.GetOperationListResult;
import com.jalderia.fabgui.stb.service.StbDataManager;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class to cache route information.
 */
class RouteCache {

  private static final class RouteCacheEntry {

    private final Long creationTime = System.currentTimeMillis();

    private final List<Operation> operationList;

    public RouteCacheEntry(List<Operation> operationList) {
      this.operationList = operationList;
    }

  }

  private Map<String, RouteCacheEntry> map = new HashMap<String, RouteCacheEntry>();

  private final StbDataManager localService;

  private final long cacheTimeoutMillis;

  private void cleanup() {
    Iterator<Map.Entry<String, RouteCacheEntry>> it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, RouteCacheEntry> entry = it.next();
      // Age is measured from when the entry was created, not from its last use. With a timeout of
      // 60000, an entry created 60001 ms ago is removed, while one exactly 60000 ms old is kept.
      long timeDiff = System.currentTimeMillis() - entry.getValue().creationTime;
      if (timeDiff > cacheTimeoutMillis) {
        it.remove();
      }
    }
  }

  RouteCache(StbDataManager localService, long cacheTimeoutMillis) {
    this.localService = localService;
    this.cacheTimeoutMillis = cacheTimeoutMillis;
  }

  synchronized List<Operation> getOperationList(String routeId) throws UIException {
    cleanup();
    RouteCacheEntry entry = map.get(routeId);
    if (entry != null)
      return entry.operationList;

    GetOperationListResult result = localService.getOperationList(routeId);
    if (result.isOk()) {
      List<Operation> operationList = result.getOperationList();
      map.put(routeId, new RouteCacheEntry(operationList));
      return operationList;
    }
    return null;
  }

}
