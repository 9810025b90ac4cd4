/*
 * Sets or shifts the committed due dates of intermediate targets for a batch of lots and saves
 * them. Lots are loaded through a lot-id filter and detached. For site-out and fab-out targets,
 * the entry points first group lots by product and pick the target PD from that product's flow,
 * then call the generic applyTargetDate or applyTargetOffset for each group. Missing targets are
 * built from flow parameters at the target PD, fab-out dates must first be accepted by the MES,
 * and the final list is merged in one transaction by the target service.
 */
package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions.CtOffsetBase;
import com.jalderia.fabgui.xfactor.data.orm.FabOutTarget;
import com.jalderia.fabgui.xfactor.data.orm.FlowParam;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterArgumentType;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterOperator;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ManualIntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.OperationDueDate;
import com.jalderia.fabgui.xfactor.data.orm.OperationDueDateId;
import com.jalderia.fabgui.xfactor.data.orm.PrioTarget;
import com.jalderia.fabgui.xfactor.data.orm.SiteOutTarget;
import com.jalderia.fabgui.xfactor.service.mes.XFMESService;
import com.jalderia.fabgui.xfactor.servlet.RuntimeParameterUtil;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class ITargetBatchUpdateService {
        
    private IntermediateTargetService targetService;
    private XFMESService mesService;
    private LotStatusService lotService;
    private OperationDueDateService oddService;
    private GenericService<FlowParam> flowParamService;
    private Logger log;
    private EntityManager entityManager;
    /**
     * Supplies the configured fab-out PD ids that getFabOutFlowParamForProduct reads.
     */
    private RuntimeParameterUtil runtimeParameter;
    
    
    public ITargetBatchUpdateService(IntermediateTargetService targetService, LotStatusService lotService, 
    		OperationDueDateService oddService, EntityManager entityManager, XFactorPlugInServlet servlet) {
    	runtimeParameter = new RuntimeParameterUtil(servlet);
        this.targetService = targetService;
        this.lotService = lotService;
        this.oddService = oddService;
        // Flow parameters are queried through a generic service on the same entity manager that
        // getLotsById detaches lots from.
        this.flowParamService = new GenericServiceImpl<>(entityManager);
        this.mesService = XFMESService.getInstance();
        this.entityManager = entityManager;
    }
    
    
    /**
     * Sets the committed date of the given target type at targetPd to one fixed date for each
     * eligible lot. A target the lot already has there is updated, otherwise one is created, and
     * lots whose target can't be built at that PD are skipped. Returns the merged entities.
     */
    public <T extends IntermediateTarget> List<T> applyTargetDate(Class<T> type, List<String> lotIds, String targetPd, Date date, String userId, String comment) {
        List<LotStatus> lotStatusList = getLotsById(lotIds);
        List<String> eligibleLotIds = null;
        //fab out targets are only eligible if the commit date could be set in the MES
        if (type == FabOutTarget.class) {
        	// Only lots whose fab-out commit the MES accepted continue; a lot the MES rejects gets
        	// no target change.
        	eligibleLotIds = updateFodCommitSp(lotStatusList, date);
        } else {
        	// Other target types take the requested ids unchanged.
        	eligibleLotIds = new ArrayList<>(lotIds);
        }
        
        //if the target is a prio target we remove the mit's at the target PD and all other prio targets
        //in affected lots and overwrite them with the new prio target info
        if (type == PrioTarget.class) {
        	List<ManualIntermediateTarget> mits = targetService.findByLotIdsAndPdId(ManualIntermediateTarget.class, eligibleLotIds, targetPd);
        	targetService.delete(mits);
        	List<PrioTarget> pts = targetService.findByLotIds(PrioTarget.class, eligibleLotIds);
        	targetService.delete(pts);
        }
        
        // For prio targets the deletions above have already committed in their own transactions,
        // so this lookup finds none and every eligible lot falls through to createTargetAtPd.
        List<T> persistedTargets = targetService.findByLotIdsAndPdId(type, eligibleLotIds, targetPd);
        // Keyed by lot id; if a lot has several targets of this type at the PD, the last one
        // returned wins and only that one is updated.
        Map<String, T> lotTargetMap = new HashMap<>();
        for (T target: persistedTargets) {
            lotTargetMap.put(target.getLotId(), target);
        }
        Map<String, LotStatus> lotStatusMap = new HashMap<>();
        for (LotStatus lotStatus: lotStatusList) {
            lotStatusMap.put(lotStatus.getLotId(), lotStatus);
        }
        List<T> newTargets = new ArrayList<>();
        for (String lotId: eligibleLotIds) {
            // The timestamp is taken inside the loop, so targets in one batch can differ by
            // milliseconds.
            Date updatedAt = new Date(System.currentTimeMillis());
            T target = null;
            if (lotTargetMap.containsKey(lotId)) {
                target = lotTargetMap.get(lotId);
            } else {
                target = createTargetAtPd(type, lotStatusMap.get(lotId), targetPd);
                // A lot with no flow element for its route, product and PD gets no target.
                if (target == null) continue;
            }
            target.setAuthor(userId);
            target.setComment(comment);
            target.setUpdatedAt(updatedAt);
            // The fixed date is stored as the committed ODD and replaces any earlier value.
            target.setOddCommitted(date);
            newTargets.add(target); 
        }

        // All new and changed targets are merged in one transaction, so if it fails none of them
        // is saved.
        return targetService.saveOrUpdate(newTargets);
    }
    
    /**
     * Groups lots by product and uses the last flow element returned for each product as its
     * site-out PD. Products with no flow entries are skipped and their lots are left untouched.
     */
    public List<SiteOutTarget> applySiteOutTargetDate(List<String> lotIds, Date date, String userId, String comment) {
    	Map<String, List<String>> prodLotMap = createProductLotMap(lotIds);
    	List<SiteOutTarget> allProdTargets = new ArrayList<>();
        
        for (Map.Entry<String, List<String>> prodLotEntry: prodLotMap.entrySet()) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("prodSpecId", prodLotEntry.getKey());
            List<FlowParam> productFlow = flowParamService.findByNamedQueryAndParameters("FlowParam.findByProduct", parameters);
            if (productFlow.isEmpty()) continue;
            // Example: flow elements [P1, P2, P3] give P3 as the site-out PD.
            FlowParam flowParam = productFlow.get(productFlow.size() - 1);
            allProdTargets.addAll(applyTargetDate(SiteOutTarget.class, prodLotEntry.getValue(), flowParam.getPdId(), date, userId, comment));
        }

        return allProdTargets;
    }
    
    /**
     * Works like applySiteOutTargetDate, but the PD is the configured fab-out PD found in the
     * product's flow, and products without one are skipped.
     */
    public List<FabOutTarget> applyFabOutTargetDate(List<String> lotIds, Date date, String userId, String comment) {
    	Map<String, List<String>> prodLotMap = createProductLotMap(lotIds);
    	List<FabOutTarget> allProdTargets = new ArrayList<>();
        
        for (Map.Entry<String, List<String>> prodLotEntry: prodLotMap.entrySet()) {
        	FlowParam flowParam = getFabOutFlowParamForProduct(prodLotEntry.getKey());
        	if (flowParam != null)
        		allProdTargets.addAll(applyTargetDate(FabOutTarget.class, prodLotEntry.getValue(), flowParam.getPdId(), date, userId, comment));
		}
    	
    	return allProdTargets;
    }
    
    /**
     * Pushes the date to the MES for each lot and returns, in input order, the ids the MES
     * accepted.
     */
    private List<String> updateFodCommitSp(List<LotStatus> lotStatusList, Date date) {
    	List<String> updatedLots = new ArrayList<>();
    	for(LotStatus lot: lotStatusList) {
    		if(mesService.setScriptParamForFod(lot.getLotId(), date)) {
    			updatedLots.add(lot.getLotId());
    		}
    	}
    	return updatedLots;
    }
    
    /**
     * Passes a null base, so the offset is added to each target's current committed date.
     */
    public <T extends IntermediateTarget> List<T> applyTargetOffset(Class<T> type, List<String> lotIds, String targetPd, long offsetInMin, String userId, String comment) {
    	return applyTargetOffset(type, lotIds, targetPd, offsetInMin, null, userId, comment);
    }
    
    /**
     * Shifts the committed dates of the targets at targetPd by offsetInMin minutes. With a null
     * base the shift is from each target's current committed date; otherwise it is from the lot
     * date that base selects. Only lots the lot lookup returns take part. Targets whose new date
     * can't be computed, and fab-out dates the MES rejects, are left out of the saved result.
     */
    public <T extends IntermediateTarget> List<T> applyTargetOffset(Class<T> type, List<String> lotIds, String targetPd, long offsetInMin, CtOffsetBase base, String userId, String comment) {
        // A set, so duplicate ids in the input are processed once.
        Set<String> filteredLotIds = new HashSet<>();
        List<LotStatus> lotStatusList = getLotsById(lotIds);
        Map<String, LotStatus> lotStatusByLotId = new HashMap<>();
        for (LotStatus lotStatus : lotStatusList) {
            filteredLotIds.add(lotStatus.getLotId());
            lotStatusByLotId.put(lotStatus.getLotId(), lotStatus);
        }
        List<T> targets = targetService.findByLotIdsAndPdId(type, new ArrayList<>(filteredLotIds), targetPd);
        
        //site out and fab out targets may not exist yet for a lot, so the missing ones are created here
        if(type == SiteOutTarget.class || type == FabOutTarget.class) {
        	//find all the lots that don't have a target at the target PD yet
        	List<T> missingTargets = new ArrayList<>();
        	Map<String, T> lotTargetMap = new HashMap<>();
        	for(T target: targets) {
        		lotTargetMap.put(target.getLotId(), target);
        	}
        	Map<String, LotStatus> lotStatusMap = new HashMap<>();
            for (LotStatus lotStatus: lotStatusList) {
                lotStatusMap.put(lotStatus.getLotId(), lotStatus);
            }
        	for(String lotId: filteredLotIds) {
        		if(!lotTargetMap.containsKey(lotId)) {
        			T target = createTargetAtPd(type,  lotStatusMap.get(lotId), targetPd);
        			if (target == null) continue;
        			//for default offset we retrieve the existing odd estimate for the target pd
        			//and use that as base, if available.
        			if(base == null) {
        				// Looks up the ODD for the new target's lot, route, PD and operation
        				// number to seed its committed date.
        				OperationDueDate existingOdd = oddService.findOddForCurrentOperation(createOddId(target));
        				// With no ODD and no matching commit date on the lot, the new target is
        				// dropped because there is no date to shift.
        				if(existingOdd == null) {
        					//only SOT and FOT have fixed commits, those take over 
        					if(type == SiteOutTarget.class && lotStatusMap.get(lotId).getSodCommit() != null) {
        						target.setOddCommitted(lotStatusMap.get(lotId).getSodCommit());
        						missingTargets.add(target);
        					}
        					if(type == FabOutTarget.class && lotStatusMap.get(lotId).getFodCommit() != null) {
        						target.setOddCommitted(lotStatusMap.get(lotId).getFodCommit());
        						missingTargets.add(target);
        					}
        				} else {
        					// The estimate becomes the starting date, and the loop below adds the
        					// offset to it.
        					target.setOddCommitted(existingOdd.getEstimateOdd());
        					missingTargets.add(target);
        				}
        			} else {
        				// Computed here only to check that the lot has the base date; the loop
        				// below computes it again for the saved value.
        				Date newCommittedDate = createDateFromBaseAndOffset(lotStatusMap.get(lotId), base, offsetInMin);
        				if(newCommittedDate != null) {
        					target.setOddCommitted(newCommittedDate);
        					missingTargets.add(target);
        				}
        			}
        		} else if(type == FabOutTarget.class) {
        			FabOutTarget fod = (FabOutTarget) lotTargetMap.get(lotId);
        			// An inactive fab-out target is reactivated and moved to the fab-out flow
        			// element currently found for the lot's product, so the new date lands on the
        			// current PD.
        			if(fod.isInactive()) {
        				FlowParam flowParam = getFabOutFlowParamForProduct(lotStatusMap.get(lotId).getProduct());
        				fod.setActive();
        				fod.setPdId(flowParam.getPdId());
        				fod.setOpeNo(flowParam.getOpeNo());
        				fod.setMainPdId(flowParam.getMainPdId());
        			}
        		}
        	}
        	targets.addAll(missingTargets);
        }
        // One timestamp is shared by all targets in this batch.
        Date updatedAt =  new Date(System.currentTimeMillis());
        Set<T> targetsToSkip = new HashSet<>();
        for (T target: targets) {
        	Date newTargetDate = null;
        	if(base == null) {
        		// Example: a committed date of 10:00 with offsetInMin 90 gives 11:30, and negative
        		// offsets move the date earlier.
        		newTargetDate = new Date(target.getOddCommitted().getTime() + TimeUnit.MINUTES.toMillis(offsetInMin));
        	} else {
        		newTargetDate = createDateFromBaseAndOffset(lotStatusByLotId.get(target.getLotId()), base, offsetInMin);
        	}
        	if(newTargetDate == null) {
        		targetsToSkip.add(target);
        		continue;
        	} else if(type == FabOutTarget.class) {
        		// Fab-out dates are sent to the MES before the database save, and only the dates
        		// the MES accepts are kept.
        		if(!mesService.setScriptParamForFod(target.getLotId(), newTargetDate)) {
        			targetsToSkip.add(target);
        			continue;
        		}
        	}
        	target.setAuthor(userId);
        	target.setComment(comment);
        	target.setUpdatedAt(updatedAt);
        	target.setOddCommitted(newTargetDate);
        }
        // Skipped targets are removed after the loop rather than during it, because removing them
        // inside the for-each loop would break the iteration.
        targets.removeAll(targetsToSkip);

        return targetService.saveOrUpdate(targets);
    }
    
    /**
     * Builds the ODD key from the target's lot, main PD, PD and operation number, which are the
     * fields a target from createTargetAtPd carries.
     */
    OperationDueDateId createOddId(IntermediateTarget target) {
    	OperationDueDateId result = new OperationDueDateId();
    	result.setLotId(target.getLotId());
    	result.setMainPdId(target.getMainPdId());
    	result.setPdId(target.getPdId());
    	result.setOpeNo(target.getOpeNo());
    	return result;
    }
    
    /**
     * Uses the same product grouping and PD choice as applySiteOutTargetDate, but for the offset
     * path.
     */
    public List<SiteOutTarget> applySiteOutTargetOffset(List<String> lotIds, long offsetInMin, CtOffsetBase base, String userId, String comment) {
    	Map<String, List<String>> prodLotMap = createProductLotMap(lotIds);
    	List<SiteOutTarget> allProdTargets = new ArrayList<>();
        
        for (Map.Entry<String, List<String>> prodLotEntry: prodLotMap.entrySet()) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("prodSpecId", prodLotEntry.getKey());
            List<FlowParam> productFlow = flowParamService.findByNamedQueryAndParameters("FlowParam.findByProduct", parameters);
            if (productFlow.isEmpty()) continue;
            FlowParam flowParam = productFlow.get(productFlow.size() - 1);
            allProdTargets.addAll(applyTargetOffset(SiteOutTarget.class, prodLotEntry.getValue(), flowParam.getPdId(), offsetInMin, base, userId, comment));
        }

        return allProdTargets;
    }
    
    /**
     * Uses the same product grouping and fab-out PD choice as applyFabOutTargetDate, but for the
     * offset path.
     */
    public List<FabOutTarget> applyFabOutTargetOffset(List<String> lotIds, long offsetInMin, CtOffsetBase base, String userId, String comment) {
    	Map<String, List<String>> prodLotMap = createProductLotMap(lotIds);
    	List<FabOutTarget> allProdTargets = new ArrayList<>();
        
        for (Map.Entry<String, List<String>> prodLotEntry: prodLotMap.entrySet()) {
        	FlowParam flowParam = getFabOutFlowParamForProduct(prodLotEntry.getKey());
        	if (flowParam != null)
        		allProdTargets.addAll(applyTargetOffset(FabOutTarget.class, prodLotEntry.getValue(), flowParam.getPdId(), offsetInMin, base, userId, comment));
		}
    	
    	return allProdTargets;
    }
    
    /**
     * Maps each product to the ids of its lots as the lot lookup returns them, so ids that aren't
     * found appear in no group. The returned map is read-only.
     */
    private Map<String, List<String>> createProductLotMap(List<String> lotIds) {
    	List<LotStatus> lotStatusList = getLotsById(lotIds);
        Map<String, List<String>> prodLotMap = new HashMap<>();
        for (LotStatus lotStatus: lotStatusList) {
            if (!prodLotMap.containsKey(lotStatus.getProduct())) {
                prodLotMap.put(lotStatus.getProduct(), new ArrayList<String>());
            }
            prodLotMap.get(lotStatus.getProduct()).add(lotStatus.getLotId());
        }
        return Collections.unmodifiableMap(prodLotMap);
    }

	/**
	 * Returns the flow element used as the fab-out point for a product. Returns null when no
	 * fab-out PDs are configured or when the product's flow contains none of them.
	 */
	private FlowParam getFabOutFlowParamForProduct(String product) {
		Map<String, Object> parameters = new HashMap<String, Object>();
    	List<String> fabOutPds = runtimeParameter.getFabOutPdIds();
    	
    	//no fab out PDs configured
    	if(fabOutPds.isEmpty()) {
    		return null;
    	}
    	
    	parameters.put("prodSpecId", product);
    	parameters.put("pdIds", fabOutPds);
    	List<FlowParam> productFlow = flowParamService.findByNamedQueryAndParameters("FlowParam.findByProductAndPds", parameters);
    	
    	//only use list if it doesn't have zero elements
    	if(productFlow.isEmpty()) {
    		return null;
    	}
    	
    	//reverse the flow so that for each PD the earliest flow element ends up in the map
    	Collections.reverse(productFlow);
        Map<String, FlowParam> flowElemByPd = getFlowByPd(productFlow);
        FlowParam flowParam = null;
        for (int i = 0; i < productFlow.size(); i++) {
        	String pdId = productFlow.get(i).getPdId();
        	if(fabOutPds.contains(pdId)) {
        		flowParam = flowElemByPd.get(pdId);
        		break;
        	}
        }
        return flowParam;
	}
    
    /**
     * Loads the lot status rows whose ids are in lotIds through the lot service's filter API,
     * passing the id list as a JSON string-list argument.
     */
    private List<LotStatus> getLotsById(List<String> lotIds) {
        // Create a filter expression to filter lots by lot id
        final LotFilterExpression inListExpr = new LotFilterExpression();
        inListExpr.setLotAttribute("lotId");
        inListExpr.setOperator(LotFilterOperator.IN);
        inListExpr.setArgument(new Gson().toJson((lotIds)));
        inListExpr.setArgumentType(LotFilterArgumentType.STRING_LIST);

        List<LotStatus> result = lotService.findLots(new ArrayList<LotFilterExpression>(Arrays.asList(inListExpr)));
        
        for (LotStatus lot : result) {
            // Detached so the lot objects are no longer managed, which means changes to them
            // aren't written when the target transactions commit.
            entityManager.detach(lot);
        }
            
        return result;
    }
    
    /**
     * A later element with the same PD replaces the earlier one in the map.
     */
    private Map<String, FlowParam> getFlowByPd(List<FlowParam> flow) {
        Map<String, FlowParam> result = new HashMap<>();
        for (FlowParam flowElem : flow) {
            result.put(flowElem.getPdId(), flowElem);
        }
        return result;
    }
    
    /**
     * Creates an unsaved target of the given type for the lot, on its main route at targetPd. The
     * type needs an accessible no-argument constructor. Returns null if instantiation fails or if
     * the product's flow on that route has no element at targetPd.
     */
    private <T extends IntermediateTarget> T createTargetAtPd(Class<T> type, LotStatus lotStatus, String targetPd) {
        T target = null; 
        try {
            target = type.newInstance();
        } catch (InstantiationException e) {
           log.error("Internal Error: couldn't instantiate object [type=" + type.toString() + "].");
           return null;
        } catch (IllegalAccessException e) {
            log.error("Internal Error: couldn't access newInstance for object [type=" 
                    + type.toString() + "]."); 
            return null;
         }        

        target.setLotId(lotStatus.getLotId());
        target.setMainPdId(lotStatus.getMainRoute());
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("mainPdId", lotStatus.getMainRoute());
        parameters.put("prodSpecId", lotStatus.getProduct());
        parameters.put("pdId", targetPd);
        List<FlowParam> productFlowElements = flowParamService.findByNamedQueryAndParameters("FlowParam.findByRouteProductAndPd", parameters);
        if (productFlowElements.isEmpty()) return null;
        target.setPdId(targetPd);
        // When several flow elements match, the operation number comes from the first one.
        target.setOpeNo(productFlowElements.get(0).getOpeNo());
        return target;
    }
    
    /**
     * Adds the offset to the lot date that base selects and returns null when that date is
     * missing, so callers can skip the lot. Example: base FSD with a fab start of day 1 00:00 and
     * offsetInMin 2880 gives day 3 00:00.
     */
    private Date createDateFromBaseAndOffset(LotStatus lot, CtOffsetBase base, long offsetInMin) {
    	Date selectedBase = null;
    	long offsetInMillis = TimeUnit.MINUTES.toMillis(offsetInMin);
    	switch(base) {
			case FOD_COMMIT:
				selectedBase = lot.getFodCommit();
				break;			
			case FSD:
				selectedBase = lot.getFabStartDate();
				break;
			case FOD_INIT:
				selectedBase = lot.getFodInit();
				break;
			case FOD_MIN:
				selectedBase = lot.getFodMin();
				break;
			case SOD_COMMIT:
				selectedBase = lot.getSodCommit();
				break;
			case SOD_INIT:
				selectedBase = lot.getSodInit();
				break;
			case SOD_MIN:
				selectedBase = lot.getSodMin();
				break;
    	}
    	if(selectedBase != null) {
    		return new Date(selectedBase.getTime() + offsetInMillis);
    	}
    	return null;
    }
    
}
