/*
 * Looks up hold records for lots through named queries, each entity type using its own
 * GenericServiceImpl on one shared EntityManager. Each finder puts its arguments in a map under
 * the query's parameter names and delegates to findByNamedQueryAndParameters. The lookup by lot
 * status builds the route list from the status and then reuses the product-and-routes finder.
 */
package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.orm.LotFutureHold;
import com.jalderia.fabgui.xfactor.data.orm.LotHold;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ProcessHold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public final class HoldService {
    private GenericService<LotHold> lotHoldService;
    private GenericService<LotFutureHold> lotFutureHoldService;
    private GenericService<ProcessHold> processHoldService;
    
    public HoldService(EntityManager entityManager) {
        this.lotHoldService = new GenericServiceImpl<>(entityManager);
        this.lotFutureHoldService = new GenericServiceImpl<>(entityManager);
        this.processHoldService = new GenericServiceImpl<>(entityManager);
    }
    
    public List<LotHold> findLotHoldsByLotId(String lotId) {
        // This empty list is only a placeholder; the query result replaces it.
        List<LotHold> lotHolds = new ArrayList<>();
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("lotId", lotId);
        
        lotHolds = lotHoldService.findByNamedQueryAndParameters("LotHold.findByLotId", parameters);
        return lotHolds;
    }
    
    public List<LotFutureHold> findLotFutureHoldsByLotId(String lotId) {
    	List<LotFutureHold> futureHolds = new ArrayList<>();
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("lotId", lotId);
        
        futureHolds = lotFutureHoldService.findByNamedQueryAndParameters("LotFutureHold.findByLotId", parameters);
        return futureHolds;
    }
    
    public List<ProcessHold> findProcessHoldsByProdAndRoutes(String prodSpecId, List<String> routes) {
    	List<ProcessHold> processHolds = new ArrayList<>();
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("prodSpecId", prodSpecId);
        // The whole route list is bound as a single parameter value.
        parameters.put("routes", routes);
        
        processHolds = processHoldService.findByNamedQueryAndParameters("ProcessHold.findByProductAndRoutes", parameters);
        return processHolds;
    }
    
    /**
     * Searches the current route first, then the main route if it differs. For example, current R2
     * and main R1 give [R2, R1], while R1 for both gives [R1]; a null lotStatus throws
     * NullPointerException.
     */
    public List<ProcessHold> findProcessHoldsByLotStatus(LotStatus lotStatus) {
    	List<String> routes = new ArrayList<>();
    	routes.add(lotStatus.getCurrentRoute());
    	// The contains check keeps the main route from being added twice when it is also the
    	// current route.
    	if(!routes.contains(lotStatus.getMainRoute())) routes.add(lotStatus.getMainRoute());
    	
    	return findProcessHoldsByProdAndRoutes(lotStatus.getProduct(), routes);
    }
}
