/*
 * Validates and stores batches of CycleTime entities by wrapping a generic CycleTime service and
 * checking keys against Customer and ProdSpec rows. saveOrUpdate first collects entities with an
 * unknown product, technology or customer or a mismatched product/technology pair. It then
 * collects entities repeated in the batch or already stored, drops both groups, and saves the rest
 * in one call. Batch save and batch delete fall back to one-by-one handling only when the failure
 * signals an out-of-date version. Entities that are rejected or still fail come back in the result
 * with errors in their validation result, beside the stored ones.
 */
package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.orm.Customer;
import com.jalderia.fabgui.xfactor.data.orm.CycleTime;
import com.jalderia.fabgui.xfactor.data.orm.EntityValidationResult;
import com.jalderia.fabgui.xfactor.data.orm.ProdSpec;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.exceptions.ExceptionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 *
 * An instance of this class is used to validate cycle time configurations before entering it into
 * the database. Validation criteria applied:
 * <ul>
 * <li>ErrorType.INVALID_FIELD is added to the validation result if the organizational
 * keys customerCode, product, technology have no entry in the filter tables.</li>
 * <li>ErrorType.INVALID_BUSINESS_KEY is added if the product/technology combination doesn't
 * exist.</li>
 * <li>ErrorType.DUPLICATE_ENTITY is added if an equal entity exists in the list or, for new
 * entities, in the database table already.</li>
 * <li>ErrorType.OUTDATED_ENTITY is added to the stored entity if saving or deleting reveals a
 * conflict with a newer version in the database.</li>
 * </ul>
 *
 */
public class CycleTimeValidator implements GenericService<CycleTime>
{
    private Logger log = Logger.getLogger(CycleTimeValidator.class);

    private GenericServiceImpl<CycleTime> cycleTimeService;
    private GenericServiceImpl<Customer> customerService;
    private GenericServiceImpl<ProdSpec> prodSpecService;
    private EntityManager entityManager;

    /**
     * CycleTimeValidator constructor
     * 
     * @param entityManager
     *            EntityManager
     */
    public CycleTimeValidator(EntityManager entityManager)
    {
        this.cycleTimeService = new GenericServiceImpl<CycleTime>(entityManager);
        this.customerService = new GenericServiceImpl<Customer>(entityManager);
        this.prodSpecService = new GenericServiceImpl<ProdSpec>(entityManager);
        this.entityManager = entityManager;
        // Commit flush mode stops the lookups made during validation from flushing pending changes
        // early; a null manager skips this step.
        if (entityManager != null)
        {
            this.entityManager.setFlushMode(FlushModeType.COMMIT);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalderia.fabgui.xfactor.data.service.GenericService#findByNamedQuery(java.lang.
     * String)
     */
    @Override
    public List<CycleTime> findByNamedQuery(String queryName)
    {
        List<CycleTime> result = new ArrayList<CycleTime>();
        try
        {
            // Clearing first makes the query load current rows instead of entities cached in the
            // persistence context, such as copies flagged during an earlier call.
            entityManager.clear();
            result = cycleTimeService.findByNamedQuery(queryName);
        }
        catch (RuntimeException findException)
        {
            // On error, the empty list created above is returned after logging.
            log.error("INTERNAL error when finding CycleTimes by nameQuery: " + queryName);
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalderia.fabgui.xfactor.data.service.GenericService#saveOrUpdate(java.util.List)
     */
    @Override
    public List<CycleTime> saveOrUpdate(List<CycleTime> entities)
    {
        log.debug("Attempting to update batch of " + entities.size() + " CycleTimes.");

        // Identity-based set: an entity flagged by both checks is held once, while distinct but
        // equal instances stay separate entries.
        Set<CycleTime> excludedCycleTimes = Collections.newSetFromMap(new IdentityHashMap<CycleTime, Boolean>());
        // The key check runs first and adds INVALID_FIELD or INVALID_BUSINESS_KEY; the duplicate
        // check then adds DUPLICATE_ENTITY, so one entity can carry errors from both.
        excludedCycleTimes.addAll(findEntitiesWithInvalidBusinessKey(entities));
        excludedCycleTimes.addAll(findDuplicateEntities(entities));

        List<CycleTime> filteredEntities = new ArrayList<CycleTime>(entities);
        for (CycleTime cycleTime : excludedCycleTimes)
        {
            // lastIndexOf matches by equals. For a batch [A1, B, A2] with A1 equal to A2, A2 is
            // flagged as a duplicate and index 2 is removed, leaving [A1, B].
            filteredEntities.remove(filteredEntities.lastIndexOf(cycleTime));
        }

        // Only entities that passed both checks reach the database.
        List<CycleTime> updatedEntities = saveOrUpdateValid(filteredEntities);

        log.debug("updated/saved batch of " + filteredEntities.size() + " CycleTimes.");
        log.debug("Batch save/update skipped for " + excludedCycleTimes.size() + " CycleTimes.");

        // Rejected entities are appended after the stored ones, each with its errors, so the
        // caller sees them in the same result list.
        updatedEntities.addAll(excludedCycleTimes);
        return updatedEntities;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalderia.fabgui.xfactor.data.service.GenericService#delete(java.util.List)
     */
    @Override
    public List<CycleTime> delete(List<CycleTime> entities)
    {
        log.debug("Attempting to delete batch of " + entities.size() + " CycleTimes.");

        List<CycleTime> deletedEntities = new ArrayList<CycleTime>();
        List<CycleTime> excludedEntities = new ArrayList<CycleTime>();

        try
        {
            // The whole list is deleted in one call; the per-entity handling below runs only if
            // this throws.
            deletedEntities = cycleTimeService.delete(entities);
        }
        catch (RuntimeException batchDeleteException)
        {

            // Only a failure that ExceptionUtils.indicatesOutOfDate recognises leads to the
            // one-by-one retry; any other batch error marks the whole list INTERNAL.
            if (ExceptionUtils.indicatesOutOfDate(batchDeleteException))
            {
                log.debug("Conflict detected on batch delete of " + entities.size() + " cycleTimes. Attempt to store one by one.");
                for (CycleTime cycleTime : entities)
                {
                    try
                    {
                        // Deleting each entity in its own call isolates conflicts, so one stale
                        // entity does not stop the rest from being deleted.
                        List<CycleTime> tmp = new ArrayList<CycleTime>(Arrays.asList(cycleTime));
                        deletedEntities.addAll(cycleTimeService.delete(tmp));
                    }
                    catch (RuntimeException entityDeleteException)
                    {
                        if (ExceptionUtils.indicatesOutOfDate(entityDeleteException))
                        {
                            log.debug("deleting CycleTime revealed conflict, OUTDATED_ENTITY: " + cycleTime.toString() + ".");
                            CycleTime updatedCycleTime = null;
                            try
                            {
                                // The row is read again so the caller receives the newer version,
                                // flagged OUTDATED_ENTITY, in place of its stale copy.
                                updatedCycleTime = entityManager.find(CycleTime.class, cycleTime.getId());
                            }
                            catch (RuntimeException entityManagerEx)
                            {
                                log.error("INTERNAL error finding " + cycleTime.toString());
                            }
                            if (updatedCycleTime != null)
                            {
                                updatedCycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.OUTDATED_ENTITY);
                                excludedEntities.add(updatedCycleTime);
                            }
                            else
                            {
                                // This is reached when the row is gone or the lookup itself threw;
                                // the caller's own entity is then flagged INTERNAL.
                                log.error("INTERNAL error: could not delete entity; not found in DB: " + cycleTime.toString());
                                cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INTERNAL);
                                excludedEntities.add(cycleTime);
                            }
                        }
                        else
                        {
                            log.error("INTERNAL error: could not delete " + cycleTime.toString());
                            log.error(entityDeleteException.getMessage());
                            log.debug(Helper.getStackTraceInformations(entityDeleteException));
                            cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INTERNAL);
                            excludedEntities.add(cycleTime);
                        }
                    }
                }
            }
            else
            {
                log.error("INTERNAL error: batch delete failed for " + entities.size() + " cycleTimes.");
                log.error(batchDeleteException.getMessage());
                log.debug(Helper.getStackTraceInformations(batchDeleteException));
                for (CycleTime cycleTime : entities)
                {
                    cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INTERNAL);
                    excludedEntities.add(cycleTime);
                }
            }
        }
        log.debug("deleted batch of " + deletedEntities.size() + " CycleTimes.");
        log.debug("Batch delete skipped for " + excludedEntities.size() + " CycleTimes.");
        // Excluded entities follow the deleted ones in the returned list.
        deletedEntities.addAll(excludedEntities);
        return deletedEntities;
    }

    /**
     * Check if any entity in the list has an invalid organizational key. Invalid organizational key
     * can be either an organizational key (customer, technology) or a business key (Prodspec)
     * without a matching entry in the corresponding filter tables.
     * 
     * @param entities
     *            - List of entities to be checked
     * @return Set of CycleTime entities with invalid organizational key
     */
    private Set<CycleTime> findEntitiesWithInvalidBusinessKey(List<CycleTime> entities)
    {
        Set<CycleTime> invalidEntities = Collections.newSetFromMap(new IdentityHashMap<CycleTime, Boolean>());

        // Reference data is loaded once per call: all ProdSpec and Customer rows are reduced to
        // sets of valid products, technologies and customer ids.
        Set<ProdSpec> prodSpecs = new HashSet<ProdSpec>(prodSpecService.findByNamedQuery("ProdSpec.findAll"));
        Set<String> validProducts = new HashSet<String>();
        Set<String> validTechnologies = new HashSet<String>();
        Map<String, String> validProdTechCombos = new HashMap<String, String>();
        for (ProdSpec prodSpec : prodSpecs)
        {
            validProducts.add(prodSpec.getProduct());
            validTechnologies.add(prodSpec.getTechnology());
            // The map holds one technology per product; when several ProdSpec rows share a
            // product, put keeps whichever comes last in the set's iteration order.
            validProdTechCombos.put(prodSpec.getProduct(), prodSpec.getTechnology());
        }
        Set<Customer> customers = new HashSet<Customer>(customerService.findByNamedQuery("Customer.findAll"));
        Set<String> validCustomers = new HashSet<String>();
        for (Customer customer : customers)
        {
            validCustomers.add(customer.getCustomerId());
        }
        for (CycleTime cycleTime : entities)
        {
            // The checks form an else-if chain, so each entity receives at most one error here,
            // from the first failing check. A blank product pattern skips both product checks, so
            // only technology and customer are tested.
            if (!StringUtils.isBlank(cycleTime.getProductPattern()) && !validProducts.contains(cycleTime.getProductPattern()))
            {
                cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INVALID_FIELD);
                invalidEntities.add(cycleTime);
            }
            else if (!validTechnologies.contains(cycleTime.getTechnology()))
            {
                cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INVALID_FIELD);
                invalidEntities.add(cycleTime);
            }
            else if (!validCustomers.contains(cycleTime.getCustomerCode()))
            {
                cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INVALID_FIELD);
                invalidEntities.add(cycleTime);
            }
            else if (!StringUtils.isBlank(cycleTime.getProductPattern()) && !validProdTechCombos.get(cycleTime.getProductPattern()).equals(cycleTime.getTechnology()))
            {
                // This branch is reached only when the pattern is a known product, so the map
                // lookup finds an entry. Example: product P mapped to technology T1, with a cycle
                // time naming P and T2, gets INVALID_BUSINESS_KEY.
                cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INVALID_BUSINESS_KEY);
                invalidEntities.add(cycleTime);
            }
        }
        return invalidEntities;
    }

    /**
     * Check if any entity in the list already exists in the database or is a duplicate in the list
     * itself. An entity counts as duplicate if an equal entity occurs more than once in the list, or
     * if it is new (id 0) and an equal entity is already stored in the database.
     * 
     * @param entities
     *            - List of entities to be checked
     * @return Set of CycleTime entities which are found to be duplicated in the database or within
     *         the list itself
     */
    private Set<CycleTime> findDuplicateEntities(List<CycleTime> entities)
    {
        Set<CycleTime> invalidEntities = Collections.newSetFromMap(new IdentityHashMap<CycleTime, Boolean>());

        // Equality here follows CycleTime.equals and hashCode, and the set keeps the first
        // instance of each group of equal entities.
        Set<CycleTime> uniqueEntities = new HashSet<CycleTime>(entities);
        List<CycleTime> tmpEntities = new ArrayList<CycleTime>(entities);

        for (CycleTime cycleTime : uniqueEntities)
        {
            // remove drops the first equal element in the list, so tmpEntities ends up holding the
            // second and later occurrences. For [A1, B, A2], only A2 remains and is flagged.
            tmpEntities.remove(cycleTime);
        }
        invalidEntities.addAll(tmpEntities);

        List<CycleTime> storedEntities = cycleTimeService.findByNamedQuery("CycleTime.findAll");
        for (CycleTime entity : uniqueEntities)
        {
            // Only new entities, with id 0, are compared with stored rows; an existing entity
            // naturally equals its own stored row and must not be flagged for that.
            if (entity.getId() == 0L && storedEntities.contains(entity))
            {
                invalidEntities.add(entity);
            }
        }

        for (CycleTime cycleTime : invalidEntities)
        {
            // Every flagged entity, whether repeated in the batch or matching a stored row, gets
            // DUPLICATE_ENTITY.
            cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.DUPLICATE_ENTITY);
        }
        return invalidEntities;
    }

    /**
     * Saves or updates the given entities as a batch; on a conflict they are stored one by one.
     * 
     * @param filteredEntities
     *            - List of validated entities to be stored
     * @return the stored entities and those that failed, marked with their validation errors
     */
    private List<CycleTime> saveOrUpdateValid(List<CycleTime> filteredEntities)
    {
        List<CycleTime> result = new ArrayList<CycleTime>();
        try
        {
            // On success, the result is whatever the generic service returns for the batch.
            result = cycleTimeService.saveOrUpdate(filteredEntities);
        }
        catch (RuntimeException batchUpdateException)
        {
            // Same fallback rule as in delete: only an out-of-date failure is retried entity by
            // entity.
            if (ExceptionUtils.indicatesOutOfDate(batchUpdateException))
            {
                log.debug("Conflict detected on batch update/save of " + filteredEntities.size() + " cycleTimes. Attempt to store one by one.");
                for (CycleTime cycleTime : filteredEntities)
                {
                    try
                    {
                        List<CycleTime> tmp = new ArrayList<CycleTime>(Arrays.asList(cycleTime));
                        result.addAll(cycleTimeService.saveOrUpdate(tmp));
                    }
                    catch (RuntimeException entityUpdateException)
                    {
                        if (ExceptionUtils.indicatesOutOfDate(entityUpdateException))
                        {
                            log.debug("updating CycleTime revealed conflict, OUTDATED_ENTITY: " + cycleTime.toString() + ".");
                            CycleTime updatedCycleTime = null;
                            try
                            {
                                // The stored version is read again so the caller receives it,
                                // flagged OUTDATED_ENTITY, in place of the conflicting copy.
                                updatedCycleTime = entityManager.find(CycleTime.class, cycleTime.getId());
                            }
                            catch (RuntimeException entityManagerEx)
                            {
                                log.error("INTERNAL error finding " + cycleTime.toString());
                            }
                            if (updatedCycleTime != null)
                            {
                                updatedCycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.OUTDATED_ENTITY);
                                result.add(updatedCycleTime);
                            }
                            else
                            {
                                // The lookup found nothing or threw, so the caller's entity is
                                // returned flagged INTERNAL.
                                cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INTERNAL);
                                result.add(cycleTime);
                            }
                        }
                        else
                        {
                            log.error("INTERNAL error: could not update " + cycleTime.toString());
                            log.error(entityUpdateException.getMessage());
                            log.debug(Helper.getStackTraceInformations(entityUpdateException));
                            cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INTERNAL);
                            result.add(cycleTime);
                        }
                    }
                }
            }
            else
            {
                log.error("INTERNAL error: batch save/update failed for " + filteredEntities.size() + " cycleTimes.");
                log.error(batchUpdateException.getMessage());
                log.debug(Helper.getStackTraceInformations(batchUpdateException));
                // Any other failure marks the whole filtered batch INTERNAL and returns it.
                for (CycleTime cycleTime : filteredEntities)
                {
                    cycleTime.getValidationResult().addError(EntityValidationResult.ErrorType.INTERNAL);
                    result.add(cycleTime);
                }
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalderia.fabgui.xfactor.data.service.GenericService#
     * findByNamedQueryAndParameters(java.lang.String, java.util.Map)
     */
    @Override
    public List<CycleTime> findByNamedQueryAndParameters(String queryName, Map<String, Object> parameters)
    {
        // The parameter map is ignored. The query runs through findByNamedQuery, including its
        // clearing of the context and its empty-list result on error.
        log.trace("findByNamedQueryAndParameters not applicable. Call will be routed to findByNamedQuery ignoring the parameter map.");
        return findByNamedQuery(queryName);
    }
}
