/*
 * Finds the sampling skip list that applies to a lot on a route and caches the lists of each spec
 * in memory. getSkipList(lotId) looks up the lot's main route and hands over to getSkipList(lotId,
 * routeId), which reads the lot's SkipListSampling script parameter as "spec,project" to build a
 * (spec, project, route) key. The key leads through skipListReferences to a SkipListId and then
 * through skipListCache to the list itself. On a miss or a stale entry, the whole spec is fetched
 * from PCMS again: its relation table is turned into key-to-id references and each listed table
 * into a PD-to-sampling map. Lists that could not be reloaded are marked failed, or dropped once
 * too old. init must run first, and both public lookups are synchronized because they share the
 * two HashMaps and one entity manager.
 */
package com.jalderia.fabgui.xfactor.service.skiplist;

import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webservices.pcms.PcmsException;
import com.jalderia.fabgui.webservices.pcms.data.PcmsTableData;
import com.jalderia.fabgui.webservices.pcms.utils.PcmsHelper;
import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.data.dto.SkipListDto;
import com.jalderia.fabgui.xfactor.data.dto.SkipListId;
import com.jalderia.fabgui.xfactor.data.orm.LotScriptParam;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ProdSpec;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.service.db.JPAUtil;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.SkipListHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class SkipListService implements SkipListProvider {
    private static final Logger Log = Logger.getLogger(SkipListService.class);

    /** This is the helper that simply provide common functions */
    private final SkipListHelper skipListHelper = new SkipListHelper();

    /**
     * The singleton instance of this class
     */
    private static final SkipListService instance = new SkipListService();

    /**
     * Access to the skip list service.
     *
     * @return the singleton instance of this class.
     */
    public static synchronized SkipListService getInstance() {
        return instance;
    }

    /**
     * Private so that getInstance is the only access; servlet and the entity manager stay null
     * until init is called.
     */
    private SkipListService() {
    }

    /** The servlet needed to access the runtime property */
    private AbstractPlugInServlet servlet = null;

    /** This map holds the id of the skip list for a triple (spec id, project id, route id) */
    private Map<SkipListKey, SkipListId> skipListReferences = new HashMap<SkipListKey, SkipListId>();

    /** This map holds the skip lists itself given a skip list id */
    private Map<SkipListId, SkipListDto> skipListCache = new HashMap<SkipListId, SkipListDto>();

    /** This is the entity manager (needed to retrieve lot data and script parameters from the MDS database) */
    private EntityManager mdsEntityManager;

    /** This can retrieve spec ids */
    private GenericService<ProdSpec> prodSpecService = null;

    /** This can retrieve the main route of a lot */
    private GenericService<LotStatus> lotInfoService = null;

    /**
     * This can retrieve the required script parameters
     */
    private GenericService<LotScriptParam> lotScriptParamService;

    /**
     * Initializes the skip list service.
     *
     * @param servlet
     *            A reference to the servlet containing this service
     */
    public void init(AbstractPlugInServlet servlet) {
        // Precondition: isInitialized only checks the servlet, so a null servlet must be rejected
        // here.
        if (servlet == null) {
            throw new IllegalArgumentException("The skip list service needs a servlet to work!");
        }
        this.servlet = servlet;
        // This one entity manager is shared by the script-parameter service created next and by
        // the lot and spec services that getSkipList creates lazily.
        this.mdsEntityManager = JPAUtil.getMdsEntityManagerFactory().createEntityManager();
        this.lotScriptParamService = new GenericServiceImpl<LotScriptParam>(this.mdsEntityManager);
    }

    /**
     * @return a reference to the servlet containing this service
     */
    public AbstractPlugInServlet getServlet() {
        return servlet;
    }

    /**
     * Checks if the skip list service is initialized.
     *
     * @return <code>true</code> if a servlet has been set
     */
    public boolean isInitialized() {
        return servlet != null;
    }

    /** Returns the ids of all cached skip lists belonging to the given spec. */
    protected Set<SkipListId> getSkipListIds(String specId) {
        // Linear scan over the cached ids, not the references; ids whose spec is null are skipped,
        // so a null argument matches nothing.
        Set<SkipListId> result = new HashSet<>();

        for (SkipListId id : skipListCache.keySet()) {
            if (id.getSpecId() != null && id.getSpecId().equals(specId)) {
                result.add(id);
            }
        }

        return result;
    }

    /**
     * Resolves the route from the lot's status and delegates; returns null when the lot has no
     * status row, and throws if init was not called.
     */
    public synchronized SkipListDto getSkipList(String lotId) {
        if (!isInitialized()) {
            throw new IllegalStateException("Skip list service needs to be initialized properly!");
        }

        // The lot and spec services are created on first use with the entity manager that init set
        // up.
        if (lotInfoService == null) {
            lotInfoService = new GenericServiceImpl<LotStatus>(this.mdsEntityManager);
        }
        if (prodSpecService == null) {
            prodSpecService = new GenericServiceImpl<ProdSpec>(this.mdsEntityManager);
        }

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("lotId", lotId);
        List<LotStatus> lotStatusList = lotInfoService.findByNamedQueryAndParameters("LotStatus.findByLotId", parameters);

        // No status row gives null rather than an exception; with several rows only the first
        // one's main route is used.
        if (lotStatusList.size() == 0) {
            Log.warn(String.format("Can't find LotStatus for lot ID '%s'!", lotId));
            return null;
        }

        // The two-argument overload is also synchronized; Java monitors are reentrant, so this
        // nested call does not block on the lock already held.
        return getSkipList(lotId, lotStatusList.get(0).getMainRoute());
    }

    @Override
    public synchronized SkipListDto getSkipList(String lotId, String routeId) {
        if (!isInitialized()) {
            throw new IllegalStateException("Skip list service needs to be initialized properly!");
        }

        // Clearing detaches all managed entities, so the script-parameter query below reads
        // current database rows instead of entities kept from earlier calls.
        mdsEntityManager.clear();

        // Both limits are read on every call, so a changed runtime property applies to the next
        // lookup.
        int maxAgeInSeconds = servlet.getRuntimeNumber("SkipListMaxAgeInSeconds");
        int afterErrorWaitTimeInSeconds = servlet.getRuntimeNumber("SkipListAfterErrorWaitTimeInSeconds");
        // A null key means the lot has no usable SkipListSampling parameter, and the method
        // returns null.
        SkipListKey key = createKeyFromScriptParam(lotId, routeId);
        if (key != null) {
            SkipListId id = skipListReferences.get(key);
            SkipListDto skipList = id != null ? skipListCache.get(id) : null;

            // Reload when the key is unknown, when its id has no cached list (for example after
            // eviction), or when the cached list reports it needs refreshing; the reload always
            // covers every list of the spec.
            if (id == null || skipList == null ||
                skipList.hasToBeRefreshed(maxAgeInSeconds, afterErrorWaitTimeInSeconds)) {
                // In this case, we have to reload the whole thing or update a dirty entry!
                loadAndParseSpec(key.specId);
                // Read again after the reload: this can still be null if the spec has no row for
                // this project and route or its table failed to parse, while a stale list that
                // failed to refresh but was not evicted is still returned.
                id = skipListReferences.get(key);
                skipList = id != null ? skipListCache.get(id) : null;
            }
            return skipList;
        } else {
            return null;
        }
    }

    /**
     * Creates the {@link SkipListKey} needed to lookup the sampling data identified by this key.
     * 
     * @return Returns the key for the lot specified by <code>lotId</code> and the route specified by
     *         <code>routeId</code>. If no valid <code>SkipListSampling</code> script parameter for the lot referenced
     *         by <code>lotId</code> could be found, <code>null</code> will be returned.
     */
    private SkipListKey createKeyFromScriptParam(String lotId, String routeId) {
        // Looks up the lot's script parameter named SkipListSampling.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("lotId", lotId);
        parameters.put("scriptParamName", "SkipListSampling");
        List<LotScriptParam> res = lotScriptParamService.findByNamedQueryAndParameters(
            "LotScriptParam.findByLotIdAndName", parameters);
        // A missing or blank value means the lot is not sampled through a skip list.
        if (res.size() == 0 || StringUtils.isBlank(res.get(0).getStringValue())) {
            Log.debug(String.format("No %s script param for lot '%s' -> no skip list.", "SkipListSampling",
                lotId));
            return null;
        }
        // Example: "S1, P7" splits into spec "S1" and project "P7" after trimming. "S1" or
        // "S1,P7,X" are rejected, and so is "S1," because split drops trailing empty strings and
        // leaves one element.
        String[] spArray = res.get(0).getStringValue().split(",");
        if (spArray.length != 2) {
            Log.warn(String.format("No valid script parameter %s for lot %s: %s", "SkipListSampling", lotId,
                res.get(0)));
            return null;
        }
        return new SkipListKey(spArray[0].trim(), spArray[1].trim(), routeId);
    }

    /**
     * Fetches the spec document once and rebuilds every skip list it references; it ends by
     * invalidating cached lists of the spec that were not reloaded.
     */
    private void loadAndParseSpec(String specId) {
        String user = servlet.getRuntimeString("SiViewUser");
        String password = servlet.getRuntimeString("SiViewPwd");
        String xmlns = servlet.getRuntimeString("PCMS_INFOPATH_XMLNS");
        String tableExpr = servlet.getRuntimeString("PCMS_INFOPATH_TABLE_XPATH");
        String colExpr = servlet.getRuntimeString("PCMS_INFOPATH_COLDEF_XPATH");
        String rowExpr = servlet.getRuntimeString("PCMS_INFOPATH_ROWS_XPATH");

        // Declared outside the try so that both catch blocks can name the table that was being
        // parsed when the error occurred.
        String tableId = null;

        // Ids refreshed in this pass; they are spared when invalidateEntriesFromCache runs at the
        // end.
        Set<SkipListId> successfullyLoaded = new HashSet<>();

        try {
            Document specDoc = PcmsHelper.getPcmsDocumentV2(servlet, specId, user, password);
            if (specDoc != null) {
                // First get relation table
                tableId = skipListHelper.retrieveRelationTableId(specId, specDoc);
                PcmsTableData relationTable = PcmsHelper.parseTable(specDoc, xmlns, tableExpr, colExpr, rowExpr, tableId);
                Map<SkipListKey, SkipListId> skipListIdsOfSpec = findAllSkipLists(specId, relationTable);
                // Returning here also skips the final invalidation, so lists already cached for
                // this spec are left as they were.
                if (skipListIdsOfSpec.size() == 0) {
                    Log.warn(String.format("Relation/reference table of spec '%s' is empty. No skip lists in it!",
                        specId));
                    return;
                }
                // Adds or overwrites references; keys from an earlier load that are absent now
                // stay until their list is evicted.
                this.skipListReferences.putAll(skipListIdsOfSpec);

                // Now parse all skip lists of this spec
                Set<SkipListId> skipListsToParse = new HashSet<>();
                // Initially, we assume all skip lists have to be updated
                skipListsToParse.addAll(skipListIdsOfSpec.values());

                // Each table has its own try, so one unparsable list does not stop the rest; a
                // failed list is absent from successfullyLoaded and is handled by the invalidation
                // below.
                for (SkipListId id : skipListsToParse) {
                    try {
                        tableId = id.getSpecInternalListId();
                        PcmsTableData skipListTable = PcmsHelper.parseTable(specDoc, xmlns, tableExpr, colExpr, rowExpr,
                            tableId);
                        SkipListDto skipList = parseSkipList(skipListTable, id);
                        // The new list is marked as successfully refreshed before it replaces any
                        // cached one for this id.
                        skipList.setRefreshSucceeded();
                        skipListCache.put(id, skipList);
                        successfullyLoaded.add(id);
                    } catch (XPathExpressionException e) {
                        Log.error(String.format("Error while parsing PCMS table '%s' from spec '%s': %s", tableId,
                            specId, e.getMessage()));
                        Log.debug(Helper.getStackTraceInformations(e));
                    }
                }
            } else {
                // Without a spec document, every reference and cached list of this spec is
                // removed, so later lookups for it return null until a reload succeeds.
                Log.warn(String.format("No PCMS spec found for spec ID '%s'!", specId));
                removeEntriesFromCache(specId);
            }
        } catch (XPathExpressionException e) {
            Log.error(String.format("Error while parsing PCMS table '%s' from spec '%s': %s", tableId, specId,
                e.getMessage()));
            Log.debug(Helper.getStackTraceInformations(e));
        } catch (PcmsException e) {
            Log.error(String.format("Error while retrieving spec '%s' from PCMS: %s", specId, e.getMessage()));
            Log.debug(Helper.getStackTraceInformations(e));
        }

        invalidateEntriesFromCache(specId, successfullyLoaded);
    }

    /**
     * Example: a row {RouteID=R1, ProjectID=P1, ListID=L2} maps key (spec, P1, R1) to id (spec,
     * L2). Rows missing any of the three columns are skipped, a repeated project and route keeps
     * the last row, and several keys may share one id.
     */
    private Map<SkipListKey, SkipListId> findAllSkipLists(String specId, PcmsTableData relationTable) {
        Map<SkipListKey, SkipListId> newReferences = new HashMap<>();
        String route;
        String proj;
        String listId;

        for (Map<String, String> row : relationTable.getData()) {
            route = row.get("RouteID");
            if (route != null) {
                proj = row.get("ProjectID");
                if (proj != null) {
                    listId = row.get("ListID");
                    if (listId != null) {
                        newReferences.put(new SkipListKey(specId, proj, route), new SkipListId(specId, listId));
                    }
                }
            }
        }

        return newReferences;
    }

    /**
     * Builds a PD-to-sampling map; rows without PD or Sampling are skipped, a repeated PD keeps
     * the last row, and unknown sampling text is converted by SMPLValue.valueOfOrDefault.
     */
    private SkipListDto parseSkipList(PcmsTableData skipListTable, SkipListId id) {
        SkipListDto result = new SkipListDto();
        String pdId;
        String smpl;

        for (Map<String, String> row : skipListTable.getData()) {
            pdId = row.get("PD");
            if (pdId != null) {
                smpl = row.get("Sampling");
                if (smpl != null) {
                    result.getSkipList().put(pdId, SMPLValue.valueOfOrDefault(smpl));
                }
            }
        }

        return result;
    }

    /**
     * For each cached list of the spec not in except: lists older than the maximum age are
     * removed, and the rest are kept but marked as failed to refresh.
     */
    private void invalidateEntriesFromCache(String specId, Collection<SkipListId> except) {
        int maxAgeInSeconds = servlet.getRuntimeNumber("SkipListMaxAgeInSeconds");

        Set<SkipListId> idsToRemove = new HashSet<SkipListId>();

        for (Map.Entry<SkipListId, SkipListDto> entry : skipListCache.entrySet()) {
            if (entry.getKey().getSpecId().equals(specId)) {
                if (except == null || !except.contains(entry.getKey())) {
                    if (entry.getValue().isEvicted(maxAgeInSeconds)) {
                        idsToRemove.add(entry.getKey());
                    } else {
                        entry.getValue().setRefreshFailed();
                    }
                }
            }
        }

        // Removing through the values view drops every reference pointing to an evicted id,
        // including keys that share one list.
        skipListReferences.values().removeAll(idsToRemove);
        skipListCache.keySet().removeAll(idsToRemove);
    }

    /**
     * Drops all references whose key has this spec and all cached lists whose id has this spec.
     */
    private void removeEntriesFromCache(String specId) {
        Set<SkipListKey> keysToRemove = new HashSet<SkipListKey>();

        for (SkipListKey key : skipListReferences.keySet()) {
            if (key.specId != null && key.specId.equals(specId)) {
                keysToRemove.add(key);
            }
        }

        skipListReferences.keySet().removeAll(keysToRemove);

        Set<SkipListId> idsToRemove = new HashSet<SkipListId>();

        for (SkipListId id : skipListCache.keySet()) {
            if (id.getSpecId().equals(specId)) {
                idsToRemove.add(id);
            }
        }

        skipListCache.keySet().removeAll(idsToRemove);
    }

    /**
     * Map key for a lot's spec, project and route; equals and hashCode both use all three fields
     * and accept nulls, as HashMap lookups in skipListReferences require.
     */
    private class SkipListKey {
        private String specId;
        private String projectId;
        private String routeId;

        SkipListKey(String specId, String projectId, String routeId) {
            this.specId = specId;
            this.projectId = projectId;
            this.routeId = routeId;
        }

        @Override
        public int hashCode() {
            final int prime = 31;

            // Seeding with the class name keeps the hash consistent with equals, which only
            // matches objects of the same class.
            int result = this.getClass().getName().hashCode();
            result = prime * result + ((specId == null) ? 0 : specId.hashCode());
            result = prime * result + ((projectId == null) ? 0 : projectId.hashCode());
            result = prime * result + ((routeId == null) ? 0 : routeId.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            // Comparing classes exactly, instead of using instanceof, keeps equals symmetric.
            if (this.getClass() != obj.getClass()) {
                return false;
            }

            SkipListKey other = (SkipListKey) obj;

            // @formatter:off
		    if (specId == null) {
		    	if (other.specId != null) {
		    	    return false;
		    	}
		    } else if (!specId.equals(other.specId)) {
		    	return false;
		    }
		    if (projectId == null) {
		    	if (other.projectId != null) {
		    	    return false;
		    	}
		    } else if (!projectId.equals(other.projectId)) {
		    	return false;
		    }
		    if (routeId == null) {
		    	if (other.routeId != null) {
		    	    return false;
		    	}
		    } else if (!routeId.equals(other.routeId)) {
		    	return false;
		    }
			// @formatter:on

            return true;
        }

        @Override
        public String toString() {
            return String.format("SkipListId [specId=%s, projectId=%s, routeId=%s]", specId, projectId, routeId);
        }
    }
}
