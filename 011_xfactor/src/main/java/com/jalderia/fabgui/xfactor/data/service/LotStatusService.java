/*
 * Finds LotStatus rows that match a list of filter expressions by building a JPA Criteria query,
 * and also looks lots up by id through named queries. findLots runs compileLotStatusQuery inside a
 * transaction. That method splits the expressions by the "ScriptParam." prefix on their attribute.
 * Plain expressions become predicates on LotStatus attributes through parseExp, while prefixed
 * ones go through evalScriptParamExpression and become predicates over the lot's script
 * parameters. All predicates are ANDed and the rows are sorted by lotId. parseExp decodes each
 * JSON argument with Gson into a type chosen by the argument type, then maps the operator to a
 * Criteria predicate.
 */
package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.orm.LotFilterArgumentType;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterOperator;
import com.jalderia.fabgui.xfactor.data.orm.LotScriptParam;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.apache.commons.lang3.StringUtils;

public class LotStatusService {
	
	/**
	 * Prefix that marks an attribute as a script parameter; the rest is the parameter name, so
	 * "ScriptParam.temp" targets the parameter named "temp".
	 */
	private static String SP_PATH = "ScriptParam.";
	
	private EntityManager entityManager;
	private GenericService<LotStatus> genericService;
	
	public LotStatusService(EntityManager entityManager) {
		this.entityManager = entityManager;
		genericService = new GenericServiceImpl<LotStatus>(entityManager);
	}
	
	/**
	 * Begins its own transaction, so no other transaction may be active on this entity manager,
	 * since JPA's begin throws IllegalStateException when one is. An empty list gives a query with
	 * no where clause, which returns every lot. On a runtime failure it rolls back any active
	 * transaction, clears the persistence context (detaching every managed entity) and rethrows.
	 */
	public List<LotStatus> findLots(List<LotFilterExpression> filterExpressions) {
		 EntityTransaction trans = entityManager.getTransaction();
		 
		 List<LotStatus> result = new ArrayList<LotStatus>();
		 
		 try {
			 trans.begin();
			 TypedQuery<LotStatus> query = compileLotStatusQuery(filterExpressions);
			 result = query.getResultList();
			 trans.commit();
		 } catch (RuntimeException rtex) {
			 if (trans.isActive()) {
				trans.rollback(); 
			 }
			 entityManager.clear();
			 throw rtex;
		 }  
		return result; 
	}
	
	public List<LotStatus> findByLotIds(List<String> lotIds) {
		List<LotStatus> result = new ArrayList<LotStatus>();
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The whole list is bound as one parameter; the named query's text decides how it is
		// matched.
		parameters.put("lotIds", lotIds);
		result = genericService.findByNamedQueryAndParameters("LotStatus.findByLotIds", parameters);
		return result;
	}
	
	public LotStatus findByLotId(String lotId) {
		List<LotStatus> resultList = new ArrayList<LotStatus>();
		LotStatus result = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lotId", lotId);
		resultList = genericService.findByNamedQueryAndParameters("LotStatus.findByLotId", parameters);
		// With no match the result stays null; if several rows come back, only the first is
		// returned.
		if (!resultList.isEmpty()) {
			result = resultList.get(0);
		}
		return result;
	}
	
	/**
	 * Assembles the query without running it; findLots supplies the transaction around execution.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private final TypedQuery<LotStatus> compileLotStatusQuery(List<LotFilterExpression> filterExpressions) {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<LotStatus> cq = cb.createQuery(LotStatus.class);
		Root<LotStatus> lsRoot = cq.from(LotStatus.class);
		cq.select(lsRoot);
	
		List<Predicate> predicates = new ArrayList<Predicate>();
		List<LotFilterExpression> lotStatusExpressions = this.extractLotStatusExpressions(filterExpressions);
		List<LotFilterExpression> lotScriptParamExpressions = this.extractScriptParamExpressions(filterExpressions);
		
		// Each plain expression reads its attribute straight off the LotStatus root. A null
		// predicate, from an operator and type pair that parseExp has no case for, is skipped
		// rather than failing.
		for (LotFilterExpression fexpr : lotStatusExpressions) {
			Predicate predicate = this.parseExp((Path) lsRoot, cb, fexpr);
			if (predicate != null) {
				predicates.add(predicate);
			}
		}
		
		for (LotFilterExpression fexpr : lotScriptParamExpressions) {
			Predicate spPredicate = this.evalScriptParamExpression(cb, cq, lsRoot, fexpr);
			if (spPredicate != null) {
				predicates.add(spPredicate);
			}
		}
		
		// Zero predicates leave the query unfiltered; one is used as is; two or more are combined
		// with AND.
		if (predicates.size() > 0) {
			if (predicates.size() == 1) {
				cq.where(predicates.get(0));
			} else 
				cq.where(cb.and(predicates.toArray(predicates.toArray(new Predicate[predicates.size()]))));
		}
		
		// Sorting by lotId gives callers a stable order.
		cq.orderBy(cb.asc(lsRoot.get("lotId")));
		
		TypedQuery<LotStatus> tq = entityManager.createQuery(cq);
		
		return tq;
	}
	
	/**
	 * For any operator but NULL, this joins the lot's scriptParams and requires a joined row whose
	 * scriptParamName equals the attribute without the prefix and whose typed value column
	 * satisfies the operator. Both conditions apply to the same joined row.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Predicate evalScriptParamExpression(CriteriaBuilder cb, CriteriaQuery<LotStatus> cq, Root<LotStatus> lsRoot, LotFilterExpression fexpr) {
		
		if (!fexpr.getOperator().equals(LotFilterOperator.NULL)) {

			 // A new join is made on every call, so two script-param filters each pick their own
			 // row and can match different parameters.
			 Path<Object> spJoin = lsRoot.join("scriptParams");
			
			// get a matching predicate against script param name
			LotFilterExpression spNameExpr = new LotFilterExpression();
			// For example, "ScriptParam.temp" becomes the name argument "temp", compared with
			// EQUAL as a STRING.
			spNameExpr.setArgument(StringUtils.removeStart(fexpr.getLotAttribute(), SP_PATH));
			spNameExpr.setOperator(LotFilterOperator.EQUAL);				
			spNameExpr.setArgumentType(LotFilterArgumentType.STRING);
			spNameExpr.setLotAttribute("scriptParamName");
			Predicate spNamePredicate = this.parseExp(spJoin, cb, spNameExpr);
			
			//get a matching predicate aganist the scriptparam value
			LotFilterExpression spValueExpr = createSpValueExprFrom(fexpr);
			Predicate spValuePredicate = this.parseExp(spJoin, cb, spValueExpr);
			
			//and the predicate and the spNamePredicates
			Predicate spPredicate = cb.and(spNamePredicate, spValuePredicate);
			return spPredicate;
		} else {
			// look for lots that have no script param history for the named
			// attribute
			Subquery<LotStatus> subQuery = cq.subquery(LotStatus.class);
			Root<LotStatus> lsSub = subQuery.from(LotStatus.class);
			Root<LotScriptParam> lspSub = subQuery.from(LotScriptParam.class);

			subQuery.select(lsSub.get("lotId"));
			// The two roots form a cross product, and this equality ties each script-param row to
			// its own lot.
			Predicate implicitJoin = cb.equal(lsSub.get("lotId"),
					lspSub.get("lotId")); // implicit join

			LotFilterExpression spValueExpr = this
					.createSpValueExprFrom(fexpr);
			Predicate spValuePredicate = cb.not(this.parseExp((Path) lspSub, cb,
					spValueExpr));
			Predicate excludeSpName = cb.equal(lspSub.get("scriptParamName"),
					StringUtils.removeStart(fexpr.getLotAttribute(), SP_PATH));

			subQuery.where(
					cb.and(implicitJoin,
							cb.and(excludeSpName, spValuePredicate)));

			Predicate spPredicate = cb.not(lsRoot.in(subQuery));
			return spPredicate;
		}
	}
		
	/**
	 * Picks the value column from the argument type: STRING gives stringValue, REAL gives
	 * doubleValue, INTEGER gives longValue, and any other type falls back to stringValue.
	 */
	private LotFilterExpression createSpValueExprFrom(LotFilterExpression fexpr) {
		LotFilterExpression spValueExpr = new LotFilterExpression();
		
		switch (fexpr.getArgumentType()) {
		case STRING:
			spValueExpr.setLotAttribute("stringValue");
			break;
		case REAL:
			spValueExpr.setLotAttribute("doubleValue");
			break;
		case INTEGER:
			spValueExpr.setLotAttribute("longValue");
			break;
		default:
			spValueExpr.setLotAttribute("stringValue");
		}
		
		// Operator, argument and type are copied unchanged, so parseExp decodes the argument
		// exactly as for the original expression.
		spValueExpr.setOperator(fexpr.getOperator());
		spValueExpr.setArgument(fexpr.getArgument());
		spValueExpr.setArgumentType(fexpr.getArgumentType());
		
		return spValueExpr;
	}
	
	/**
	 * Builds one predicate comparing path.attribute with the decoded argument. It returns null
	 * when the operator and type pair has no case; for example, GE with a STRING type.
	 */
	@SuppressWarnings("unchecked")
	Predicate parseExp(Path<Object> lsRoot, CriteriaBuilder cb, LotFilterExpression fexpr) {
        Expression<Object> expr = lsRoot.get(fexpr.getLotAttribute()); // e.g. (qtime)
        Predicate predicate=null;
		
		//Here we need to handle the arguments for IN and BETWEEN. 
		//They need to be deserialized into collections using the proper type.
        Gson gson = new com.google.gson.Gson();
		// The argument is JSON text, and the Java type it becomes depends on the argument type.
		// The cases below cast it. For example, with INTEGER_RANGE, "[5,10]" is read as a list
		// whose items 0 and 1 are the bounds 5 and 10.
		Object argument=gson.fromJson(fexpr.getArgument(), LotFilterArgumentType.getTypeToken(fexpr.getArgumentType()));
		
		switch (fexpr.getOperator()) {

		// Bounds come from indexes 0 and 1 and are inclusive, as in SQL BETWEEN. Extra items are
		// ignored, and fewer than two throws IndexOutOfBoundsException.
		case BETWEEN: {
			// Coerce the arguments in the list and generate the between
			switch (fexpr.getArgumentType()) {

			case DATE_RANGE: {
				List<Long> timestampArgs = (List<Long>) argument;
				// Date bounds are epoch millisecond timestamps turned into Date objects.
				Date startDateArg = new Date(timestampArgs.get(0));
				Date endDateArg = new Date(timestampArgs.get(1));
				predicate = cb.between(
						lsRoot.<Date> get(fexpr.getLotAttribute()),
						startDateArg, endDateArg);
				break;
			}
			case INTEGER_RANGE: {
				List<Long> intArgs = (List<Long>) argument;
				predicate = cb.between(expr.as(Long.class), intArgs.get(0),
						intArgs.get(1));
				break;
			}
			case REAL_RANGE: {
				List<Double> realArgs = (List<Double>) argument;
				predicate = cb.between(expr.as(Double.class), realArgs.get(0),
						realArgs.get(1));
				break;
			}
			}// end of switch for arg type
		}
			break; // END BETWEEN
			
		case EQUAL:
			// The decoded argument is compared as is, with no cast to the column type.
			predicate = cb.equal(expr, argument);
			break;
			
		case FALSE:
			predicate = cb.isFalse(expr.as(Boolean.class));
			break;
		case GE: {
			switch (fexpr.getArgumentType()) {
			case REAL:
				predicate = cb.ge(expr.as(Double.class), (Double) argument);
				break;
			case INTEGER:
				predicate = cb.ge(expr.as(Long.class), (Long) argument);
				break;
			// A DATE argument is a single epoch millisecond timestamp.
			case DATE: {
				Long dateArg = (Long) argument;
				Date date = new Date(dateArg);
				predicate = cb.greaterThanOrEqualTo(
						lsRoot.<Date> get(fexpr.getLotAttribute()), date);
				break;
			}
			}
		}
			break; // End of GE
			
		case GT: {
			switch (fexpr.getArgumentType()) {
			case REAL:
				predicate = cb.gt(expr.as(Double.class), (Double) argument);
				break;
			case INTEGER:
				predicate = cb.gt(expr.as(Long.class), (Long) argument);
				break;
			case DATE: {
				Long dateArg = (Long) argument;
				Date date = new Date(dateArg);
				predicate = cb.greaterThan(
						lsRoot.<Date> get(fexpr.getLotAttribute()), date);
				break;
			}
			}
		}
			break; // End of GT
			
		case IN: {
			
			// Each string is a LIKE pattern, and the patterns are ORed: ["A%","B%"] matches "A12"
			// and "B7".
			if (fexpr.getArgumentType() == LotFilterArgumentType.WILDCARD_LIST) {		
				List<String> wildcardArgs = (List<String>)argument;
				List<Predicate> likePredicates = new ArrayList<Predicate>();
				for (String wildcard : wildcardArgs) {
					likePredicates.add(cb.like(expr.as(String.class), wildcard));	
				}					
				predicate = cb.or(likePredicates.toArray(new Predicate[likePredicates.size()]));					
			} else {
				// Other list types become a plain SQL IN over the decoded items.
				predicate = (expr.in(((Collection<?>) argument).toArray()));
			}
		}
			break; // End of IN
			
		case LE: {
			switch (fexpr.getArgumentType()) {
			case REAL:
				predicate = cb.le(expr.as(Double.class), (Double) argument);
				break;
			case INTEGER:
				predicate = cb.le(expr.as(Long.class), (Long) argument);
				break;
			case DATE: {
				Long dateArg = (Long) argument;
				Date date = new Date(dateArg);
				predicate = cb
						.lessThanOrEqualTo(
								lsRoot.<Date> get(fexpr.getLotAttribute()),
								date);
				break;
			}
			}
		}
			break; // End of LE
		
		case LT: {
			switch (fexpr.getArgumentType()) {
			case REAL:
				predicate = cb.lt(expr.as(Double.class), (Double) argument);
				break;
			case INTEGER:
				predicate = cb.lt(expr.as(Long.class), (Long) argument);
				break;
			case DATE: {
				Long dateArg = (Long) argument;
				Date date = new Date(dateArg);
				predicate = cb.lessThan(
						lsRoot.<Date> get(fexpr.getLotAttribute()), date);
				break;
			}
			}
		}
			break; // END LT
		
		case NULL:{
			// Tests the attribute alone; the argument was still decoded above.
			predicate=expr.isNull();
			break;
		}
		
		case TRUE:
			predicate = cb.isTrue(expr.as(Boolean.class));
			break;
		case LIKE: {
			
			predicate = cb.like(expr.as(String.class), (String) argument);
			
		}
		// Written as "below start OR above end", the exact complement of the inclusive BETWEEN.
		// For [5,10], 4 and 11 match, while 5 and 10 do not.
		case NOT_BETWEEN: {
			// Coerce the arguments in the list and generate the between
			switch (fexpr.getArgumentType()) {

			case DATE_RANGE: {
				List<Long> timestampArgs = (List<Long>) argument;
				Date startDateArg = new Date(timestampArgs.get(0));
				Date endDateArg = new Date(timestampArgs.get(1));
				Expression<Date> dateExpr = lsRoot.<Date> get(fexpr
						.getLotAttribute());
				Predicate predicateLT = cb.lessThan(dateExpr, startDateArg);
				Predicate predicateGT = cb.greaterThan(dateExpr, endDateArg);
				predicate = cb.or(predicateLT, predicateGT);
				break;
			}
			case INTEGER_RANGE: {
				List<Long> intArgs = (List<Long>) argument;
				predicate = cb
						.or(cb.lt(expr.as(Long.class), intArgs.get(0)),
								cb.gt(expr.as(Long.class), intArgs.get(1)));
				break;
			}

			case REAL_RANGE: {
				List<Double> realArgs = (List<Double>) argument;
				predicate = cb.or(cb.lt(expr.as(Double.class), realArgs.get(0)), cb.gt(expr.as(Double.class),
						realArgs.get(1)));
				break;
			}
			}
			// end of switch for arg type
		}
			break; // END NOT BETWEEN
			
		case NOT_EQUAL:
			predicate = cb.notEqual(expr, argument);
			break;
		
		// The negation of the wildcard IN: every pattern must fail to match, so ["A%","B%"]
		// rejects "A12" and keeps "C3".
		case NOT_IN: {
			if (fexpr.getArgumentType() == LotFilterArgumentType.WILDCARD_LIST) {		
				List<String> wildcardArgs = (List<String>)argument;
				List<Predicate> likePredicates = new ArrayList<Predicate>();
				for (String wildcard : wildcardArgs) {
					likePredicates.add(cb.not(cb.like(expr.as(String.class), wildcard)));	
				}					
				predicate = cb.and(likePredicates.toArray(new Predicate[likePredicates.size()]));					
			} else {
				predicate = cb.not(expr.in(((Collection<?>) argument).toArray()));
			}
		}
			break;
		case NOT_LIKE:{
			predicate=cb.not(cb.like(expr.as(String.class), (String) argument));
			break;
		}
		case NOT_NULL:{
			predicate=expr.isNotNull();
			break;
		}
		}
		return predicate;
	}
	
	/**
	 * Keeps expressions whose attribute lacks the prefix, in their original order. A null
	 * attribute throws NullPointerException here. Together with the method below, every expression
	 * ends up in exactly one of the two lists.
	 */
	private List<LotFilterExpression> extractLotStatusExpressions(List<LotFilterExpression> filterExpressions) {
		
		List<LotFilterExpression> result = new ArrayList<LotFilterExpression>();
		for (LotFilterExpression expr : filterExpressions) {
			if (!expr.getLotAttribute().startsWith(SP_PATH)) {
				result.add(expr);
			}
		}	
		return result;
	}
	
	private List<LotFilterExpression> extractScriptParamExpressions(List<LotFilterExpression> filterExpressions) {
		List<LotFilterExpression> result = new ArrayList<LotFilterExpression>();
		for (LotFilterExpression expr : filterExpressions) {
			if (expr.getLotAttribute().startsWith(SP_PATH)) {
				result.add(expr);
			}
		}	
		return result;
	}
}
