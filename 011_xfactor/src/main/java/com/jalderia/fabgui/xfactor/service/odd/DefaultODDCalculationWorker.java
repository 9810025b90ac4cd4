/*
 * Computes operation due dates (ODDs) for one lot and stores them together with updated
 * intermediate targets and a CalculationResult. calculateLot clears both entity managers and the
 * per-lot fields, then fills a CalcInputDto through the load methods (lot status, intermediate
 * targets, flow, PD udata, ERFs, skip list), lowering CalculationSuccess from OK whenever a
 * required piece is missing so that later stages are skipped. While the result is still OK,
 * createFlowSegments cuts the flow from the start PD into segments that end at an intermediate
 * target or at the SOD commit. calculateOdds then gives each PD its TCT plus a share of the
 * segment's spare time weighted by the square root of that TCT. ERFs come from the EMS entity
 * manager; everything else is read and written through services on the MDS entity manager.
 */
package com.jalderia.fabgui.xfactor.service.odd;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.data.dto.LotCalculationDto;
import com.jalderia.fabgui.xfactor.data.dto.SkipListDto;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHintType;
import com.jalderia.fabgui.xfactor.data.orm.CalculationResult;
import com.jalderia.fabgui.xfactor.data.orm.CalculationResult.CalculationSuccess;
import com.jalderia.fabgui.xfactor.data.orm.Erf;
import com.jalderia.fabgui.xfactor.data.orm.FabOutTarget;
import com.jalderia.fabgui.xfactor.data.orm.FlowParam;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.OperationDueDate;
import com.jalderia.fabgui.xfactor.data.orm.OperationDueDateId;
import com.jalderia.fabgui.xfactor.data.orm.ProcessDefinitionUdata;
import com.jalderia.fabgui.xfactor.data.orm.RerouteEvent;
import com.jalderia.fabgui.xfactor.data.orm.ReturnPosition;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.data.service.LotStatusService;
import com.jalderia.fabgui.xfactor.data.service.OperationDueDateService;
import com.jalderia.fabgui.xfactor.data.service.ReturnPositionService;
import com.jalderia.fabgui.xfactor.service.db.JPAUtil;
import com.jalderia.fabgui.xfactor.service.skiplist.EmptySkipListProvider;
import com.jalderia.fabgui.xfactor.service.skiplist.SkipListProvider;
import com.jalderia.fabgui.xfactor.servlet.RuntimeParameterUtil;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.MonitorTool;
import com.jalderia.fabgui.xfactor.util.OddCalc;
import com.jalderia.fabgui.xfactor.util.VersionedID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class DefaultODDCalculationWorker extends AbstractODDCalculationWorker
{

	private Logger				log	= Logger.getLogger(DefaultODDCalculationWorker.class);

	/**
	 * Never null once a public constructor has run, because a missing provider is replaced by an
	 * EmptySkipListProvider.
	 */
	private SkipListProvider	skipListProvider;

	/**
	 * Shared by every MDS service built in the constructor; calculateLot clears it first so
	 * entities loaded for an earlier lot are neither reused nor flushed again.
	 */
	private EntityManager				mdsEntityManager;

	private LotStatusService			lotStatusService;

	private GenericService<IntermediateTarget>	intermediateTargetService;

	private GenericService<FlowParam>			flowParamService;

	private GenericService<ProcessDefinitionUdata> processDefinitionUdataService;

	private OperationDueDateService				operationDueDateService;

	private GenericService<CalculationResult> calculationResultService;

	private GenericService<RerouteEvent> rerouteEventService;

	private GenericService<CalculationHint> hintService;

	private RuntimeParameterUtil runtimeParameter;

	/**
	 * Backs only erfService.
	 */
	private EntityManager emsEntityManager;

	private GenericService<Erf> erfService;

	/**
	 * Set by loadCurrentPdOdd when the lot has no ODD at its current operation; reset to null at
	 * the start of every calculateLot.
	 */
	private RerouteEvent routeChangeEvent;

	private ReturnPositionService retPosService;

	/**
	 * Memo for findReturnPosition within one calculateLot call; reset at the start of each call. A
	 * null lookup result is not kept, so that query runs again on the next request.
	 */
	private ReturnPosition cachedReturnPosition;

	DefaultODDCalculationWorker()
	{}

	/**
	 * Opens a fresh entity manager from each JPA factory; this worker keeps both for its whole
	 * lifetime.
	 */
	public DefaultODDCalculationWorker(XFactorPlugInServlet servlet, SkipListProvider skipListProvider)
	{
		this(servlet, skipListProvider,
				JPAUtil.getMdsEntityManagerFactory().createEntityManager(),
				JPAUtil.getEmsEntityManagerFactory().createEntityManager());
	}

	public DefaultODDCalculationWorker(XFactorPlugInServlet servlet, SkipListProvider skipListProvider,
			EntityManager mdsEntityManager,
			EntityManager emsEntityManager)
	{
		// The MDS manager is checked and configured before the EMS manager and the servlet, so a
		// null argument further down the list still leaves the MDS flush mode set.
		if ( mdsEntityManager == null )
		{
			throw new IllegalArgumentException("The DefaultODDCalculationWorker needs a MDS entity manager to work!");
		}

		this.mdsEntityManager = mdsEntityManager;
		// With FlushModeType.COMMIT, pending changes are written only when a transaction commits,
		// not automatically before each query.
		this.mdsEntityManager.setFlushMode(FlushModeType.COMMIT);

		if ( emsEntityManager == null )
		{
			throw new IllegalArgumentException("The DefaultODDCalculationWorker needs an EMS entity manager to work!");
		}

		this.emsEntityManager = emsEntityManager;
		this.emsEntityManager.setFlushMode(FlushModeType.COMMIT);

		if ( servlet == null )
		{
			throw new IllegalArgumentException("The DefaultODDCalculationWorker needs a valid plugin servlet to work!");
		}

		// Used by preProcessTargets to read the PD ids that are eligible for fab-out targets.
		this.runtimeParameter = new RuntimeParameterUtil(servlet);

		if ( skipListProvider == null )
		{
			log.warn("Skip list provider is 'null'. Calculation won't consider skip lists.");
			// Lets calculateTctOfPd use the skip list without a null check on the provider.
			this.skipListProvider = new EmptySkipListProvider();
		}
		else
		{
			this.skipListProvider = skipListProvider;
		}

		// MDS services
		this.lotStatusService = new LotStatusService(mdsEntityManager);
		this.intermediateTargetService = new GenericServiceImpl<IntermediateTarget>(mdsEntityManager);
		this.flowParamService = new GenericServiceImpl<FlowParam>(mdsEntityManager);
		this.processDefinitionUdataService = new GenericServiceImpl<ProcessDefinitionUdata>(mdsEntityManager);
		this.operationDueDateService = new OperationDueDateService(mdsEntityManager);
		this.calculationResultService = new GenericServiceImpl<CalculationResult>(mdsEntityManager);
		this.rerouteEventService = new GenericServiceImpl<RerouteEvent>(mdsEntityManager);
		this.hintService = new GenericServiceImpl<CalculationHint>(mdsEntityManager);
		this.retPosService = new ReturnPositionService(mdsEntityManager);

		// EMS services
		this.erfService = new GenericServiceImpl<Erf>(emsEntityManager);

	}

	/**
	 * Returns true when the calculation result is OK and saving succeeded, and also after the
	 * post-merge clean-up of an empty child lot. It returns false when saving throws or when any
	 * check lowered CalculationSuccess.
	 */
	@Override
	boolean calculateLot(LotCalculationDto calcDto)
	{
		PFMEventObject total = MonitorTool.beginMeasurement("ODD", "calculateLot", calcDto.getLotId());

		// Detaching everything makes each lot read current database state instead of entities
		// cached from a previous lot.
		this.mdsEntityManager.clear();
		this.emsEntityManager.clear();

		// These fields hold per-lot state across the load methods, so stale values from the
		// previous lot must not leak into this one.
		this.routeChangeEvent = null;
		this.cachedReturnPosition = null;

		String lotId = calcDto.getLotId();
		log.info(String.format("BEGIN calculateLot '%s' reason: %s", lotId, calcDto.getMainReason().toString()));

		CalcOutputDto output = new CalcOutputDto();
		output.oddsToSave = new LinkedList<OperationDueDate>();
		output.iTargetsToSave = new LinkedList<IntermediateTarget>();
		output.calcResult = new CalculationResult();
		output.calcResult.setLotId(lotId);
		output.calcResult.setCalculationReason(calcDto.getMainReason().toString());
		// Starts as OK; each later check may lower it, and every following stage runs only while
		// it is still OK.
		output.calcResult.setCalculationSuccess(CalculationSuccess.OK);

		// fill data required for calculation
		CalcInputDto input = new CalcInputDto();

		// Check state and route
		input.status = this.loadLotStatus(lotId);
		// Status attributes are copied into the result before any validation, so even a failed
		// calculation records the lot's context.
		if ( input.status != null )
		{
			output.calcResult.setPrioClass(input.status.getPrioClass());
			output.calcResult.setLotType(input.status.getLotType());
			output.calcResult.setSubLotType(input.status.getSubLotType());
			output.calcResult.setCustomer(input.status.getCustomer());
			output.calcResult.setTechnology(input.status.getTechnology());
			output.calcResult.setProduct(input.status.getProduct());
			output.calcResult.setRoute(input.status.getCurrentRoute());
			output.calcResult.setPdId(input.status.getCurrentPdId());
			output.calcResult.setOpeNo(input.status.getCurrentOpeNo());
			output.calcResult.setWaferQuantity(input.status.getWaferQuantity());

			// A null PD id leaves startPdId unset; the sub-route check below still runs and may
			// overwrite it with the return position.
			if ( input.status.getCurrentPdId() == null )
			{
				String errMsg = String.format("PD ID of lot[id=%s] is currently invalid.", lotId);
				log.debug(errMsg + " Skipping ODD calculation.");
				output.calcResult.setCalculationSuccess(CalculationSuccess.INVALID_STATE);
				output.calcResult.appendComment(errMsg);
			}
			else
			{

				input.startPdId = input.status.getCurrentPdId();
			}

			// On a sub-route the calculation starts at the return position on the main route, not
			// at the current PD. For example, a lot on a rework route returning at PD X gets
			// startPdId = X.
			if ( input.status.getRouteType().isSubRoute() )
			{
				ReturnPosition retPos = this.findReturnPosition(input.status);
				if ( retPos == null )
				{
					output.calcResult.setCalculationSuccess(CalculationSuccess.INVALID_STATE);
					String errMsg = String.format("Lot '%s' on route '%s' not on main route '%s'.", lotId,
							input.status.getCurrentRoute(),
							input.status.getMainRoute());
					log.debug(errMsg + " Skipping ODD calculation.");
					output.calcResult.appendComment(errMsg);
				}
				else
				{
					input.startPdId = retPos.getPdId();
				}
			}
		}
		else
		{
			// Without lot status nothing else can be loaded, so every later stage is skipped.
			output.calcResult.setCalculationSuccess(CalculationSuccess.NOT_CALCULABLE);
			output.calcResult.appendComment("Couldn't retrieve LotStatus data.");
		}

		// consider intermediate targets
		Date sod = null;
		if ( output.calcResult.getCalculationSuccess() == CalculationSuccess.OK )
		{
			input.targets = this.loadIntermediateTargets(lotId);
			if ( input.targets == null )
			{
				output.calcResult.appendComment("Error while loading intermediate targets!");
			}

			// The SOD has to be present. If not: don't calculate ODDs
			sod = input.status.getSodCommit();
			if ( sod == null )
			{
				output.calcResult.setCalculationSuccess(CalculationSuccess.NO_SOD);
				output.calcResult.appendComment("Couldn't retrieve SOD_COMMIT.");
				log.warn(String.format("No SOD commit date for lot '%s'!", lotId));
			}
			else
			{
				output.calcResult.setSodCommit(sod);
			}

		}

		if ( output.calcResult.getCalculationSuccess() == CalculationSuccess.OK )
		{
			// load ODD of current PD
			input.currentPdOdd = this.loadCurrentPdOdd(input.status);
			// load ODD of return position where to start
			input.startPdOdd = this.loadStartPdOdd(input.currentPdOdd, input.status);

			// load flow data
			input.flow = this.loadFlow(input.status.getProduct(), input.status.getMainRoute());
			input.processTypeWfrSelection = this.loadPdUdata(input.flow);
			input.erfs = this.loadErfs(lotId);
			input.skipList = this.skipListProvider.getSkipList(lotId, input.status.getMainRoute());

			// merged child lot without wafers: no calculation
			if ( input.status.isChild() && input.status.getWaferQuantity() == 0l && input.currentPdOdd != null )
			{
				// just do post merge clean-up an some deletions
				this.operationDueDateService.updateOddsFromCurrentId(Arrays.asList(input.currentPdOdd));

				// Copied so input.targets stays untouched. Targets whose PD still has an ODD for
				// the lot are removed from the copy, and only the rest are deleted. Example:
				// targets at PDs A and B with remaining ODDs covering A leads to deleting the
				// target at B.
				Map<String, IntermediateTarget> iTargetsPastMergePoint = new HashMap<>(input.targets);
				if ( !iTargetsPastMergePoint.keySet().isEmpty() )
				{
					List<OperationDueDate> remainingOdds = this.operationDueDateService.findByLotId(input.status.getLotId());

					for ( OperationDueDate odd : remainingOdds )
					{
						if ( iTargetsPastMergePoint.keySet().contains(odd.getPdId()) )
						{
							iTargetsPastMergePoint.remove(odd.getPdId());
						}
					}

					this.intermediateTargetService.delete(new ArrayList<>(iTargetsPastMergePoint.values()));
				}

				log.info("END calculateLot[id=" + lotId + "], calculation skipped. Just did a post merge clean-up.");

				return true;
			}

			// May re-key inactive fab-out targets to a new PD id; it must run before
			// createFlowSegments, which looks targets up by PD id.
			preProcessTargets(input.targets, input.flow);

			if ( input.processTypeWfrSelection == null )
			{
				output.calcResult.appendComment("Error while loading PD Udata 'ProcessTypeWfrSelection'!");
			}
			if ( input.erfs == null )
			{
				output.calcResult.appendComment("Error while loading ERF data!");
			}

			// loadFlow returns an empty list on load errors, so those also end here as
			// INCOMPLETE_DATA.
			if ( input.flow.isEmpty() )
			{
				log.warn(String.format("Can't calculate lot '%s' without flow data for [prodSpecId='%s', mainPdId='%s'].",
						lotId, input.status.getProduct(), input.status.getMainRoute()));
				output.calcResult.appendComment("Flow data is missing.");
				output.calcResult.setCalculationSuccess(CalculationSuccess.INCOMPLETE_DATA);
			}
			else if ( input.status.getRouteType().isMainRoute() &&
					this.getFlowParamOfPdId(input.flow, input.status.getCurrentPdId()) == null )
			{
				output.calcResult.setCalculationSuccess(CalculationSuccess.INVALID_STATE);
				String errMsg = String.format("Current PD[id=%s, opeNo=%s] not found on route[id=%s].",
						input.status.getCurrentPdId(), input.status.getCurrentOpeNo(),
						input.status.getCurrentRoute());
				output.calcResult.appendComment(errMsg);
				log.debug(errMsg + " Skipping calculation.");
			}
			else if ( input.status.getRouteType().isSubRoute() && input.startPdOdd == null )
			{
				output.calcResult.setCalculationSuccess(CalculationSuccess.INVALID_STATE);
				String errMsg = String.format("No ODD available at %s.",
						this.findReturnPosition(input.status));
				log.debug(errMsg + " no calculation possible.");
				output.calcResult.appendComment(errMsg);
			}
		}

		// Defaults to an empty list so the delete call in the save step always receives a list;
		// hints are only loaded on the OK path.
		List<CalculationHint> lotCalculationHints = new ArrayList<>();
		if ( output.calcResult.getCalculationSuccess() == CalculationSuccess.OK )
		{
			lotCalculationHints = loadCalculationHints(lotId);

			// RESET_TODD sets the preceding ODD's target to now minus the target gap between it
			// and the start ODD. Example: start target 10:00 and preceding target 08:00 gives a
			// preceding target of now minus 2h. This is saved before the start offsets are
			// determined, which read the preceding ODD's target.
			if ( CalculationHint.containsHintOfType(lotCalculationHints, CalculationHintType.RESET_TODD) )
			{
				// calculate approximate ODD reset date if present

				OperationDueDate prevOdd = this.findPrecedingOdd(input.startPdOdd);
				if ( prevOdd != null )
				{
					prevOdd.setTargetOdd(this.getApproxResetDate(input.startPdOdd, prevOdd));

					List<OperationDueDate> resetOdds = this.operationDueDateService.saveOrUpdateOdds(Arrays.asList(prevOdd));

					if ( resetOdds.isEmpty() )
					{
						output.calcResult.appendComment("Could not process calculation hints correctly.");
					}
				}

			}

			// Only the first segment gets start dates from the offsets; later segments get theirs
			// inside the loop below.
			List<FlowSegmentDto> segments = this.createFlowSegments(input, determineCalculationStartOffset(input));

			// iterate over the segments

			long tctSumOfAllSegmentsInMilliseconds = 0l;

			Date lastEstimateOddOfPreviousSegment = null;
			Date lastTargetOddOfPreviousSegment = null;
			// Segments after the first have null start dates and are chained to the last estimate
			// and target ODD of the segment before them.
			for ( FlowSegmentDto segment : segments )
			{
				// Fill missing segment start dates with last calculated date info from previous segment
				if ( segment.estimateStartDate == null )
				{
					segment.estimateStartDate = lastEstimateOddOfPreviousSegment;
				}
				if ( segment.targetStartDate == null )
				{
					segment.targetStartDate = lastTargetOddOfPreviousSegment;
				}

				// Only the first segment can be empty: it stays empty when startPdId never appears
				// in the flow, because PDs are collected only from the start PD onwards.
				if ( segment.flow.isEmpty() )
				{
					continue;
				}

				SegmentResultDto segmentResult = this.calculateOdds(input, segment);
				// calculateOdds returns fewer ODDs than PDs only after catching an exception. ODDs
				// from earlier segments stay in oddsToSave and are still written in the save step.
				if ( segmentResult.odds.size() < segment.flow.size() )
				{
					output.calcResult.setCalculationSuccess(CalculationSuccess.NOT_CALCULABLE);
					output.calcResult.appendComment("Error while calculating ODDs.");
					break;
				}
				output.oddsToSave.addAll(segmentResult.odds);

				// Takes the last ODD of the segment to seed the next one. Incomplete segment
				// results have already ended the loop above.
				OperationDueDate lastOdd = segmentResult.odds.get(segmentResult.odds.size() - 1);
				lastEstimateOddOfPreviousSegment = lastOdd.getEstimateOdd();
				lastTargetOddOfPreviousSegment = lastOdd.getTargetOdd();

				// Sums pure process time, including per-PD ERF adders but excluding the
				// distributed wait time, for the SOD minimum below.
				tctSumOfAllSegmentsInMilliseconds += Math.round(segmentResult.tctSumInMilliseconds);

				if ( segment.intermediateTarget != null )
				{

					// iTargetODDMin = lot_OddCurrent + TCT_Rest + SumOfErfAddersInDays * SecondsPerDay * 1000;
					long oddMinInMilliseconds = segment.estimateStartDate.getTime() + Math.round(segmentResult.tctSumInMilliseconds +
							segment.getErfAdderSumInMilliseconds());
					segment.intermediateTarget.setOddMinimum(new Date(oddMinInMilliseconds));

					// set odd calculated on last pd of the segment
					// FIXME: Oder über OperationDueDateService holen
					segment.intermediateTarget.setOddCalculated(lastOdd.getEstimateOdd());

					// always update Inttar main_pd_id considering its associated (temp/perm) branch
					segment.intermediateTarget.setMainPdId(input.status.getMainRoute());
					// Every intermediate target that closes a segment is saved, including one on
					// the flow's last PD.
					output.iTargetsToSave.add(segment.intermediateTarget);

				}

			}

			// The flow cannot be empty here, since an empty flow set INCOMPLETE_DATA and skipped
			// this block.
			FlowParam lastPd = input.flow.get(input.flow.size() - 1);
			output.calcResult.setTargetPdId(lastPd.getPdId());
			output.calcResult.setTargetOpeNo(lastPd.getOpeNo());

			// store earliest calculated SOD and calculated SOD

			long sodMinMilliSeconds = segments.get(0).estimateStartDate.getTime()
					+ tctSumOfAllSegmentsInMilliseconds;
			Date sodMin = new Date(sodMinMilliSeconds);
			output.calcResult.setSodMin(sodMin);

			// Falls back to sodMin only when no segment produced an ODD, the result is still OK,
			// and the flow's last PD is the start PD.
			if ( lastEstimateOddOfPreviousSegment == null
					&& output.calcResult.getCalculationSuccess() == CalculationSuccess.OK
					&& input.flow.get(input.flow.size() - 1).getPdId().equals(input.startPdId) )
			{
				lastEstimateOddOfPreviousSegment = sodMin;
			}
			output.calcResult.setSodCalc(lastEstimateOddOfPreviousSegment);
			// Appends the final status name, so the stored comment always ends with the outcome.
			output.calcResult.appendComment(output.calcResult.getCalculationSuccess().toString());
		}

		// Write order: ODDs, then intermediate targets, then consumed hints, then the calculation
		// result. Any RuntimeException turns the whole call into false.
		try
		{
			if ( !output.oddsToSave.isEmpty() )
			{
				this.operationDueDateService.updateOddsFromCurrentId(output.oddsToSave);
			}
			if ( !output.iTargetsToSave.isEmpty() )
			{
				this.intermediateTargetService.saveOrUpdate(output.iTargetsToSave);
			}
			this.hintService.delete(lotCalculationHints);

			// save calculation result
			output.calcResult.setCalculatedAt(new Date(System.currentTimeMillis()));

			List<CalculationResult> resultsToSave = new LinkedList<CalculationResult>();
			resultsToSave.add(output.calcResult);
			this.calculationResultService.saveOrUpdate(resultsToSave);

		}
		catch (RuntimeException e)
		{
			log.error(String.format("Error while saving ODD calculation results of lot '%s': %s", lotId, e.getMessage()));
			log.debug(Helper.getStackTraceInformations(e));
			return false;
		}

		MonitorTool.endMeasurement(total);
		log.info("END calculateLot[id=" + lotId + ", result=" + output.calcResult.getCalculationSuccess() + "].");

		return output.calcResult.getCalculationSuccess() == CalculationSuccess.OK;

	}

	/**
	 * The estimate start comes from the current PD's enter time when the lot starts at its current
	 * PD, otherwise from the preceding ODD's estimate, and defaults to now. It is then moved so
	 * the start PD cannot finish in the past. The target start comes from the preceding ODD's
	 * target, then for child lots from the parent lot's preceding target, and otherwise equals the
	 * unshifted offset.
	 */
	private StartOffset determineCalculationStartOffset(CalcInputDto input)
	{
		StartOffset result = new StartOffset();

		Date currentOffset = new Date();
		if ( input.isStartPdCurrentPd() )
		{
			// start_offset = lotStatus.PDEETR
			Date opeEnterTime = input.status.getCurrentPdEnterTime();
			if ( opeEnterTime != null )
			{
				currentOffset = new Date(opeEnterTime.getTime());
			}
		}
		else if ( input.startPdOdd != null )
		{
			// start offset = estimate ODD of the preceding PD, if already calculated
			OperationDueDate prevPdOdd = this.findPrecedingOdd(input.startPdOdd);
			if ( prevPdOdd != null && prevPdOdd.getEstimateOdd() != null )
			{
				currentOffset = prevPdOdd.getEstimateOdd();
			}
		}

		result.estimation = currentOffset;

		// shift the estimation start so that the start PD doesn't end in the past
		FlowParam currentPdFlowParam = getFlowParamOfPdId(input.flow, input.startPdId);
		if ( currentPdFlowParam != null )
		{
			// The start PD's TCT is taken without any ERF adder for this shift.
			TctResultDto tctOfCurrentPd = calculateTctOfPd(currentPdFlowParam, input, 0l);

			// Example: the lot entered its PD 10h ago and that PD's TCT is 4h, so the estimate
			// start becomes now minus 4h and the first estimate ODD lands at about now.
			if ( currentOffset.getTime() + tctOfCurrentPd.tctMilliseconds < System.currentTimeMillis() )
			{
				result.estimation = new Date(System.currentTimeMillis() - Math.round(tctOfCurrentPd.tctMilliseconds));
			}
		}

		// The target offset is deliberately taken from the unshifted value; only the estimate is
		// moved toward the present.
		result.target = currentOffset;

		// findPrecedingOdd returns null for a null start ODD, which sends child lots to the parent
		// fallback.
		OperationDueDate oddOfPreviousPd = findPrecedingOdd(input.startPdOdd);
		if ( oddOfPreviousPd != null && oddOfPreviousPd.getTargetOdd() != null )
		{
			result.target = oddOfPreviousPd.getTargetOdd();
		}
		else if ( input.status.isChild() )
		{
			// fall back to the target ODD preceding the parent lot's start PD

			OperationDueDate parentLotOdd = this.operationDueDateService
					.findOddForCurrentOperation(extractParentStartOddId(input.status, input.startPdOdd));

			if ( parentLotOdd != null )
			{
				OperationDueDate prevParentLotOdd = this.findPrecedingOdd(parentLotOdd);
				if ( prevParentLotOdd != null && prevParentLotOdd.getTargetOdd() != null )
				{
					result.target = prevParentLotOdd.getTargetOdd();
				}
			}

		}

		return result;

	}

	/**
	 * Builds the key of the lot's current operation. It uses the current route, which may be a
	 * sub-route, rather than the main route as mainPdId.
	 */
	private OperationDueDateId extractOddIdFromStatus(LotStatus status)
	{
		OperationDueDateId oddId = new OperationDueDateId();
		oddId.setLotId(status.getLotId());
		oddId.setMainPdId(status.getCurrentRoute());
		oddId.setOpeNo(status.getCurrentOpeNo());
		oddId.setPdId(status.getCurrentPdId());

		return oddId;
	}

	/**
	 * Same position as the child's start ODD, or its current operation when there is none, but
	 * under the parent lot's id.
	 */
	private OperationDueDateId extractParentStartOddId(LotStatus status, OperationDueDate startPdOdd)
	{
		OperationDueDateId oddId = new OperationDueDateId();
		oddId.setLotId(status.getParentLotId());

		if ( startPdOdd == null )
		{
			oddId.setMainPdId(status.getCurrentRoute());
			oddId.setPdId(status.getCurrentPdId());
			oddId.setOpeNo(status.getCurrentOpeNo());
		}
		else
		{
			oddId.setMainPdId(startPdOdd.getMainPdId());
			oddId.setPdId(startPdOdd.getPdId());
			oddId.setOpeNo(startPdOdd.getOpeNo());
		}

		return oddId;
	}

	/**
	 * Finds the ODD with sequence number one lower for the same lot and returns the first match,
	 * or null. Example: sequence 12 leads to a query for 11.
	 */
	OperationDueDate findPrecedingOdd(OperationDueDate currentOdd)
	{
		OperationDueDate result = null;

		if ( currentOdd == null )
		{
			return result;
		}

		List<OperationDueDate> odds = this.operationDueDateService.findByLotIdAndSeqNo(currentOdd.getLotId(),
				currentOdd.getSeqNo() - 1);

		if ( !odds.isEmpty() )
		{
			result = odds.get(0);
		}

		return result;
	}

	// split flow and erfs into segments by considering intermediate targets
	private List<FlowSegmentDto> createFlowSegments(CalcInputDto input, StartOffset offsets)
	{
		// Walks the whole flow but collects PDs only from startPdId onwards. Each collected PD
		// with an intermediate target closes the current segment, whose end dates become the
		// target's committed ODD, and opens the next segment with continuing sequence numbers; the
		// last segment ends at the SOD commit. Example: flow P1 to P5, start P2, target at P3
		// gives [P2, P3] with sequence s and s+1, then [P4, P5] from s+2.
		List<FlowSegmentDto> result = new ArrayList<FlowSegmentDto>();

		int currentPdIdx = -1;
		List<Erf> currentErfs = new LinkedList<Erf>();
		// Stays empty until a mask layer is found; calculateOdds turns a null into an empty string
		// when storing it.
		String currentMaskLayer = "";
		String currentPhotoLayer;
		ProcessDefinitionUdata pdUdata;

		// Runs over the entire flow, not just from the start PD, and changes the Erf objects
		// shared with input.erfs.
		measureErfDistances(input);

		FlowSegmentDto currentSegment = new FlowSegmentDto();
		currentSegment.estimateStartDate = offsets.estimation;
		currentSegment.targetStartDate = offsets.target;
		// start seq no is taken from the ODD of the start PD
		if ( input.startPdOdd == null )
		{
			currentSegment.startOddSeqNo = 0l;
		}
		else
		{
			currentSegment.startOddSeqNo = input.startPdOdd.getSeqNo();
		}

		result.add(currentSegment);
		for ( int idx = 0; idx < input.flow.size(); idx++ )
		{
			FlowParam flowParam = input.flow.get(idx);
			String pdId = flowParam.getPdId();
			if ( pdId.equals(input.startPdId) )
			{
				currentPdIdx = idx;
			}

			currentPhotoLayer = flowParam.getPhotoLayer();
			// get current mask Layer
			if ( OddCalc.isNextPhotoLayer(currentPhotoLayer, currentMaskLayer) )
			{
				// check is photo layer is mask layer

				pdUdata = input.processTypeWfrSelection.get(flowParam.getPdId());
				if ( pdUdata != null && pdUdata.isMaskLayer() )
				{
					currentMaskLayer = currentPhotoLayer;
				}
			}

			if ( currentPdIdx >= 0 )
			{

				FlowPdDto flowPdDto = new FlowPdDto();

				// handle ERFs
				List<Erf> toRemove = new LinkedList<>();
				for ( Erf erf : currentErfs )
				{
					if ( pdId.equals(erf.getErfEndPdId()) )
					{
						toRemove.add(erf);
					}
				}
				currentErfs.removeAll(toRemove);

				List<Erf> launchingErfs = input.erfs.get(pdId);
				if ( launchingErfs != null )
				{
					currentErfs.addAll(launchingErfs);
				}

				// Copies the active ERFs into the PD's own list so later removals from currentErfs
				// don't change it.
				for ( Erf e : currentErfs )
				{
					flowPdDto.erfs.add(e);
				}

				flowPdDto.flowParam = flowParam;
				flowPdDto.maskLayer = currentMaskLayer;
				currentSegment.flow.add(flowPdDto);

				IntermediateTarget iTarget = input.targets.get(pdId);

				if ( iTarget != null )
				{

					currentSegment.intermediateTarget = iTarget;

					// A target on the flow's last PD stays attached to the segment but opens no
					// new one, so that segment's end dates remain the SOD commit set after the
					// loop.
					if(idx < input.flow.size() - 1)
					{
						currentSegment.intermediateTarget = iTarget;

						currentSegment.estimateEndDate = iTarget.getOddCommitted();
						currentSegment.targetEndDate = iTarget.getOddCommitted();

						// create new segment if not last PD of the flow
						long nextSeqNo = currentSegment.getNextSeqNo();

						currentSegment = new FlowSegmentDto();
						currentSegment.startOddSeqNo = nextSeqNo;
						result.add(currentSegment);
					}

				}

			}
		}

		// Only the last segment gets the SOD commit; earlier segments already received their
		// target's committed ODD.
		currentSegment.estimateEndDate = input.status.getSodCommit();
		currentSegment.targetEndDate = input.status.getSodCommit();

		return result;
	}

	/**
	 * Adds 1 to each ERF's mainRouteDistance for every flow PD on which it is active, using the
	 * same start-inclusive, end-exclusive rule as createFlowSegments. Example: an ERF from P2 to
	 * P5 is active on P2, P3 and P4, so its distance grows by 3.
	 */
	private void measureErfDistances(CalcInputDto input)
	{
		List<Erf> currentErfs = new LinkedList<Erf>();
		String pdId;
		for ( FlowParam fp : input.flow )
		{
			// handle ERFs
			List<Erf> toRemove = new LinkedList<>();
			pdId = fp.getPdId();
			for ( Erf erf : currentErfs )
			{
				if ( pdId.equals(erf.getErfEndPdId()) )
				{
					toRemove.add(erf);
				}
			}
			currentErfs.removeAll(toRemove);

			List<Erf> launchingErfs = input.erfs.get(fp.getPdId());
			if ( launchingErfs != null )
			{
				currentErfs.addAll(launchingErfs);
			}

			for ( Erf e : currentErfs )
			{
				e.setMainRouteDistance(e.getMainRouteDistance() + 1);
			}
		}
	}

	/**
	 * Two passes. The first computes each PD's TCT with its ERF adder and sums both the TCTs and
	 * their square roots. The second sets each ODD to the running offset plus TCT + TCT*k, where k
	 * = wait / (sqrtTCT * sqrtSum). That adds wait time in proportion to sqrt(TCT), and the shares
	 * add up to the whole wait.
	 */
	private SegmentResultDto calculateOdds(CalcInputDto input, FlowSegmentDto segment)
	{
		int segSize = segment.flow.size();
		SegmentResultDto result = new SegmentResultDto();
		result.odds = new ArrayList<>(segSize);

		try
		{
			Map<String, TctResultDto> tctCache = new HashMap<>();
			double tctSqrtSumInMilliseconds = 0.0;
			long erfTctAdderInMillis;
			TctResultDto tctResult;
			for ( FlowPdDto flowPd : segment.flow )
			{
				erfTctAdderInMillis = getErfAdderPerPdInMillis(flowPd);

				tctResult = calculateTctOfPd(flowPd.flowParam, input, erfTctAdderInMillis);
				tctCache.put(flowPd.flowParam.getPdId(), tctResult);
				result.tctSumInMilliseconds += tctResult.tctMilliseconds;
				tctSqrtSumInMilliseconds += tctResult.tctMillisecondsSqrt;
			}
			// Spare time of the segment, never negative. A segment missing a start or end date
			// reports -1, so its wait becomes 0 and ODDs advance by TCT alone.
			double estimateWaitTimeInMillis = Math.max(0.0,
					segment.getSegmentEstimateCtInMilliseconds()
							- segment.getErfAdderSumInMilliseconds() - result.tctSumInMilliseconds);

			double targetWaitTimeInMillis = Math.max(0.0,
					segment.getSegmentTargetCtInMilliseconds()
							- segment.getErfAdderSumInMilliseconds() - result.tctSumInMilliseconds);

			OperationDueDate odd;
			long estimateOffsetInMillis = segment.estimateStartDate != null ? segment.estimateStartDate.getTime()
					: new Date().getTime();
			long targetOffsetInMillis = segment.targetStartDate != null ? segment.targetStartDate.getTime()
					: new Date().getTime();

			long oddSeqNo = segment.startOddSeqNo;
			double estimateK;
			double targetK;
			for ( FlowPdDto flowPd : segment.flow )
			{
				tctResult = tctCache.get(flowPd.flowParam.getPdId());
				odd = new OperationDueDate(input.status.getLotId(), flowPd.flowParam);

				// Example: TCTs of 1h and 4h have square roots in ratio 1:2, so a 3h wait is split
				// into 1h and 2h, giving durations of 2h and 6h. For a PD with zero TCT, k is
				// infinite or NaN; 0*k is NaN and Math.round(NaN) is 0, so that PD adds no time.
				estimateK = estimateWaitTimeInMillis / (tctResult.tctMillisecondsSqrt * tctSqrtSumInMilliseconds);
				targetK = targetWaitTimeInMillis / (tctResult.tctMillisecondsSqrt * tctSqrtSumInMilliseconds);

				estimateOffsetInMillis += Math.round(tctResult.tctMilliseconds
						+ tctResult.tctMilliseconds * estimateK);

				targetOffsetInMillis += Math.round(tctResult.tctMilliseconds
						+ tctResult.tctMilliseconds * targetK);

				odd.setEstimateOdd(new Date(estimateOffsetInMillis));
				odd.setTargetOdd(new Date(targetOffsetInMillis));

				// The sample value is recorded only for PDs without ERFs; otherwise the comment
				// lists the attached ERF ids instead.
				if ( flowPd.erfs.isEmpty() )
				{
					odd.setSampleValue(tctResult.smplValue);
				}
				else
				{
					StringBuilder attachedErfs = new StringBuilder();
					for ( Erf erf : flowPd.erfs )
					{
						if ( attachedErfs.length() > 0 )
						{
							attachedErfs.append(", ");
						}
						attachedErfs.append(erf.getErfId().toEmsString());
					}
					odd.setComment(
							String.format("%s ERF(s) assigned [%s].", flowPd.erfs.size(), attachedErfs.toString()));
				}

				odd.setMaskLayer(StringUtils.defaultString(flowPd.maskLayer));
				// Sequence numbers continue from the segment's startOddSeqNo, one per PD.
				odd.setSeqNo(oddSeqNo);

				result.odds.add(odd);
				oddSeqNo++;
			}
		}
		catch (RuntimeException runtimeException)
		{
			// may occur due to data quality problems - and we don't want to abort the complete calculation
			// because of this

			log.error("internal error when calculating ODD: " + runtimeException.getMessage());
			log.debug(Helper.getStackTraceInformations(runtimeException));
		}

		return result;
	}

	/**
	 * Sums the mean PD adders of the attached ERFs, ignoring negative ones, and converts days to
	 * milliseconds. Example: 0.25 days gives 21,600,000 ms.
	 */
	private long getErfAdderPerPdInMillis(FlowPdDto flowPd)
	{
		double adderPerPdInDays = 0.0;

		for ( Erf erf : flowPd.erfs )
		{
			if ( erf.getMeanPdAdderInDays() < 0.0 )
			{
				log.warn(String.format(
						"Erf[id=%s] assigned to the Pd[id=%s] is not bound to the flow segment and will be ignored.",
						erf.getErfId().toEmsString(),
						flowPd.flowParam.getPdId()));
				continue;
			}
			adderPerPdInDays += erf.getMeanPdAdderInDays();
		}

		return Math.round(adderPerPdInDays * 24.0 * 3600.0 * 1000.0); // (days to seconds) * 1000 (seconds to milliseconds)
	}

	/**
	 * A mandatory flag of 0 makes the PD SMPL unless the skip list, keyed by the unversioned PD
	 * id, names another value; otherwise the PD is STAY. STAY uses full TCT, SMPL scales TCT by
	 * the PD sample rate, and SKIP keeps only lag time and ERF adder; any other value leaves TCT
	 * at 0.
	 */
	private TctResultDto calculateTctOfPd(FlowParam params, CalcInputDto input, long erfAdderInMillis)
	{
		TctResultDto resultDto = new TctResultDto();
		// assume STAY by default
		resultDto.smplValue = SMPLValue.STAY;
		if ( params.getMandatoryFlag() == 0l )
		{
			resultDto.smplValue = SMPLValue.SMPL;

			if ( input.skipList != null && input.skipList.getSkipList().size() > 0 )
			{
				String pdWithoutVersion = new VersionedID(params.getPdId()).getUnversionedId();
				SMPLValue smplValueFromList = input.skipList.getSkipList().get(pdWithoutVersion);

				if ( smplValueFromList != null )
				{
					resultDto.smplValue = smplValueFromList;
				}
			}

		}

		// Wafer count for the TCT lookup. Example: 25 wafers at a wafer sample rate of 0.2 gives
		// 5, rounded before getTct.
		double baseWaferQty = input.status.getWaferQuantity() * params.getWaferSampleRate();

		// Take erf adder different depending on sample/skip value
		switch (resultDto.smplValue) {
			case STAY:
				// Integer division drops sub-second parts of the adder, as toSeconds does in the
				// other branches.
				resultDto.setTctSeconds(params.getTct(Math.round(baseWaferQty)) + params.getLagTime()
						+ erfAdderInMillis / 1000);
				break;
			case SKIP:
				// consider ERF adder even though TCT of skipped Pd is 0
				resultDto.setTctSeconds(TimeUnit.MILLISECONDS.toSeconds(erfAdderInMillis) + params.getLagTime());
				break;
			case SMPL:
                final double tct = params.getTct(Math.round(baseWaferQty));
                resultDto.setTctSeconds(tct * params.getPdSampleRate()
                        + params.getLagTime() + TimeUnit.MILLISECONDS.toSeconds(erfAdderInMillis));
				break;
			default:
				break;
		}

		return resultDto;
	}

	/**
	 * Lookup errors are logged and reported as null, which calculateLot treats as NOT_CALCULABLE.
	 */
	private LotStatus loadLotStatus(String lotId)
	{
		LotStatus lotInfo = null;
		try
		{
			lotInfo = this.lotStatusService.findByLotId(lotId);
		}
		catch (RuntimeException e)
		{
			log.error(String.format("Error while getting LotStatus data of lot '%s': %s", lotId, e.getMessage()));
			log.debug(Helper.getStackTraceInformations(e));
		}

		if ( lotInfo == null )
		{
			log.error(String.format("No LotStatus data for lot '%s'!", lotId));
		}

		return lotInfo;

	}

	/**
	 * Looks up the ODD at the lot's current operation. If none is found, it loads the last reroute
	 * event for the main route; a valid event yields a new, unsaved ODD at the event's current
	 * position. That ODD's sequence number is the ODD at the event's previous position plus one,
	 * and stays unset when no such ODD exists.
	 */
	private OperationDueDate loadCurrentPdOdd(LotStatus status)
	{
		OperationDueDateId id = this.extractOddIdFromStatus(status);
		OperationDueDate odd = null;

		try
		{
			odd = this.operationDueDateService.findOddForCurrentOperation(id);
		}
		catch (RuntimeException e)
		{
			log.error(String.format("Error while loading previous ODD of current PD of lot '%s': %s", status.getLotId(),
					e.getMessage()));
			log.debug(Helper.getStackTraceInformations(e));
		}

		if ( odd == null )
		{
			// load last change event in case ODD of target is not already calced
			// this event might also recommend a different position to start at
			this.routeChangeEvent = this.loadRerouteEvent(status.getMainRoute(), status.getLotId());

			// create new ODD at the change position
			if ( this.routeChangeEvent != null && this.routeChangeEvent.isValid() )
			{
				odd = new OperationDueDate();
				odd.setLotId(status.getLotId());
				odd.setMainPdId(status.getMainRoute());
				odd.setOpeNo(this.routeChangeEvent.getCurOpeNo());
				odd.setPdId(this.routeChangeEvent.getCurPdId());

				OperationDueDateId prevOddId = new OperationDueDateId();
				prevOddId.setLotId(status.getLotId());
				prevOddId.setMainPdId(this.routeChangeEvent.getPrevMainPdId());
				prevOddId.setPdId(this.routeChangeEvent.getPrevPdId());
				prevOddId.setOpeNo(this.routeChangeEvent.getPrevOpeNo());

				// get previous ODD seq no and use seq no of previous ODD +1
				OperationDueDate prevOdd = this.operationDueDateService.findOddForCurrentOperation(prevOddId);
				if ( prevOdd != null )
				{
					odd.setSeqNo(prevOdd.getSeqNo() + 1);
				}

			}
		}

		if ( odd == null )
		{
			log.debug(String.format("No previous ODD for current PD (route=%s, pd=%s, opeNo=%s) of lot '%s'!",
					status.getCurrentRoute(), status.getCurrentPdId(), status.getCurrentOpeNo(), status.getLotId()));
		}

		return odd;
	}

	/**
	 * Returns the current ODD, except on a sub-route without one, where it returns the ODD at the
	 * return position on the main route, which may be null. A child lot whose own return-position
	 * ODD or its target is missing falls back to the parent lot's ODD at the same position.
	 */
	private OperationDueDate loadStartPdOdd(OperationDueDate currentPdOdd, LotStatus lotStatus)
	{
		// In rework case (currentPdOdd == null). We have to set start offsett to ODD of 'virtual return position'

		if ( currentPdOdd == null && lotStatus.getRouteType().isSubRoute() )
		{
			// get ODD of the return position on the main route

			ReturnPosition retPos = this.findReturnPosition(lotStatus);
			if ( retPos != null )
			{
				OperationDueDateId retPosOddId = new OperationDueDateId();
				retPosOddId.setLotId(retPos.getLotId());
				retPosOddId.setMainPdId(retPos.getMainPdId());
				retPosOddId.setPdId(retPos.getPdId());
				retPosOddId.setOpeNo(retPos.getOpeNo());

				OperationDueDate retPosOdd = this.operationDueDateService.findOddForCurrentOperation(retPosOddId);

				if ( (retPosOdd == null || retPosOdd.getTargetOdd() == null) && lotStatus.isChild() )
				{
					// - if no ODD or ODD-Target is calculated the current lot hasn't been branched/merged yet
					// - so the parent lot ODD has to be taken into account

					retPosOddId.setLotId(lotStatus.getParentLotId());
					retPosOdd = this.operationDueDateService.findOddForCurrentOperation(retPosOddId);
				}

				return retPosOdd;

			}

		}

		return currentPdOdd;
	}

	/**
	 * Loaded at most once per calculateLot while the result is non-null; calculateLot may call
	 * this several times for one lot.
	 */
	private ReturnPosition findReturnPosition(LotStatus lotStatus)
	{
		if ( this.cachedReturnPosition == null )
		{
			this.cachedReturnPosition = this.retPosService.findReturnPositionToMainRoute(lotStatus.getLotId());
		}

		return this.cachedReturnPosition;
	}

	/**
	 * Maps targets by PD id, so with duplicate PD ids the last one loaded wins. Returns null on a
	 * load error and an empty map when the lot has no targets.
	 */
	private Map<String, IntermediateTarget> loadIntermediateTargets(String lotId)
	{
		Map<String, IntermediateTarget> result = new HashMap<String, IntermediateTarget>();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lotId", lotId);

		try
		{
			List<IntermediateTarget> targets = this.intermediateTargetService.findByNamedQueryAndParameters(
					"IntermediateTarget.findByLotId", params);

			log.debug(String.format("Retrieved '%s' intermediate targets for lot '%s'.", targets.size(), lotId));
			for ( IntermediateTarget target : targets )
			{
				result.put(target.getPdId(), target);
			}

			return result;
		}
		catch (RuntimeException e)
		{
			log.error(String.format("Error while loading intermediate targets of lot '%s': %s", lotId, e.getMessage()));
			log.debug(Helper.getStackTraceInformations(e));
			return null;
		}

	}

	/**
	 * Load errors give an empty list rather than null, which calculateLot reports as missing flow
	 * data.
	 */
	private List<FlowParam> loadFlow(String prodSpecId, String mainPdId)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("prodSpecId", prodSpecId);
		params.put("mainPdId", mainPdId);

		try
		{
			List<FlowParam> flow = this.flowParamService.findByNamedQueryAndParameters("FlowParam.findByRouteAndProduct",
					params);

			log.debug(String.format("Retrieved '%s' flow param entries for product '%s' and route '%s'.", flow.size(),
					prodSpecId, mainPdId));

			return flow;

		}
		catch (RuntimeException e)
		{
			log.error(String.format("Error while loading flow '%s' of product '%s': %s", mainPdId, prodSpecId,
					e.getMessage()));
			log.debug(Helper.getStackTraceInformations(e));
			return new ArrayList<FlowParam>();
		}
	}

	/**
	 * Queries in chunks of at most 999 PD ids to stay within a WHERE ... IN limit. Example: 2,100
	 * PDs are queried as 999, 999 and 102. Returns null on error and an empty map for an empty
	 * flow.
	 */
	private Map<String, ProcessDefinitionUdata> loadPdUdata(List<FlowParam> flowParams)
	{
		Map<String, ProcessDefinitionUdata> result = new HashMap<String, ProcessDefinitionUdata>();
		Map<String, Object> params = new HashMap<String, Object>();

		if ( flowParams.isEmpty() )
		{
			return result;
		}

		// Consider database limit of 999 parameter/list elements in a WHERE .. IN clause
		int segStart = 0;
		int segSize = 999;

		try
		{
			while (segStart < flowParams.size())
			{
				int segEnd = segStart + segSize > flowParams.size() ? flowParams.size() : segStart + segSize;

				// prepare list of pd ids to get udata for
				List<String> segPds = new ArrayList<>(999);
				for ( int segIdx = segStart; segIdx < segEnd; segIdx++ )
				{
					segPds.add(flowParams.get(segIdx).getPdId());
				}

				params.put("pdIds", segPds);
				List<ProcessDefinitionUdata> udatas = this.processDefinitionUdataService.findByNamedQueryAndParameters(
						"ProcessDefinitionUdata.findProcessTypeWfrSelectionByPdIds", params);

				for ( ProcessDefinitionUdata udata : udatas )
				{
					if ( udata != null )
					{
						result.put(udata.getPdId(), udata);
					}
				}
				segStart += segSize;
			}

			return result;
		}
		catch (RuntimeException e)
		{
			log.error(String.format("Error while loading ProcessDefinitionUdata 'ProcessTypeWfrSelection': %s",
					e.getMessage()));
			log.debug(Helper.getStackTraceInformations(e));
			return null;
		}
	}

	/**
	 * Groups the lot's ERFs by start PD id, matching how createFlowSegments and
	 * measureErfDistances look up launching ERFs. Returns null on error.
	 */
	private Map<String, List<Erf>> loadErfs(String lotId)
	{
		Map<String, List<Erf>> result = new HashMap<>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lotId", lotId);

		try
		{
			List<Erf> erfs = this.erfService.findByNamedQueryAndParameters("Erf.findByLotId", params);
			List<Erf> lst;
			for ( Erf erf : erfs )
			{
				if ( erf != null )
				{
					// group ERFs by their start PD
					lst = result.get(erf.getErfStartPdId());
					if ( lst == null )
					{
						lst = new LinkedList<>();
						result.put(erf.getErfStartPdId(), lst);
					}
					lst.add(erf);
				}
			}

			return result;
		}
		catch (RuntimeException e)
		{
			log.error(String.format("Error while loading ERF report data of lot '%s': %s", lotId, e.getMessage()));
			log.debug(Helper.getStackTraceInformations(e));
			return null;
		}
	}

	/**
	 * Returns the first row of the named query, or null when there is none; exceptions are not
	 * caught here.
	 */
	private RerouteEvent loadRerouteEvent(String mainPdPd, String lotId)
	{
		RerouteEvent event = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lotId", lotId);
		parameters.put("mainPdId", mainPdPd);

		List<RerouteEvent> events = this.rerouteEventService.findByNamedQueryAndParameters(
				"RerouteEvent.findLastChangeFromCurrentByLotId",
				parameters);

		if ( !events.isEmpty() )
		{
			event = events.get(0);
		}

		return event;
	}

	private List<CalculationHint> loadCalculationHints(String lotId)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lotId", lotId);

		List<CalculationHint> lotHints = this.hintService.findByNamedQueryAndParameters(
				"CalculationHint.findByLotId", parameters);

		return lotHints;
	}

	/**
	 * Input gathered once per calculateLot and read by the segmenting, offset and TCT methods.
	 */
	private class CalcInputDto
	{
		private LotStatus						status			= null;
		private OperationDueDate				currentPdOdd	= null;
		private OperationDueDate				startPdOdd;
		private String							startPdId;
		private List<FlowParam>					flow			= null;
		private Map<String, ProcessDefinitionUdata> processTypeWfrSelection	= null;
		private Map<String, IntermediateTarget>	targets			= null;
		private Map<String, List<Erf>>					erfs			= null;
		private SkipListDto						skipList		= null;

		/**
		 * True only when the start PD is the current PD, that is, not when a sub-route lot starts
		 * from its return position.
		 */
		boolean isStartPdCurrentPd()
		{
			if ( this.status.getCurrentPdId().equals(this.startPdId) )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	private class CalcOutputDto
	{
		private List<OperationDueDate>		oddsToSave;
		private List<IntermediateTarget>	iTargetsToSave;
		private CalculationResult			calcResult;
	}

	private class TctResultDto
	{
		private double					tctMilliseconds			= 0.0;
		private double					tctMillisecondsSqrt		= 0.0;
		/**
		 * The default is overwritten with STAY right away by calculateTctOfPd.
		 */
		private SMPLValue	smplValue				= SMPLValue.SMPL;

		/**
		 * Stores milliseconds and their square root together, since calculateOdds weights wait
		 * time by that square root.
		 */
		void setTctSeconds(double tct)
		{
			this.tctMilliseconds = tct * 1000;
			this.tctMillisecondsSqrt = Math.sqrt(tct * 1000);
		}
	}

	private class SegmentResultDto
	{
		private List<OperationDueDate>	odds					= null;
		private double					tctSumInMilliseconds	= 0.0;
	}

	/**
	 * One stretch of the flow between intermediate targets, with its ODD numbering and its start
	 * and end dates.
	 */
	private class FlowSegmentDto
	{
		private List<FlowPdDto>		flow			= new ArrayList<>();
		/**
		 * -1 only until createFlowSegments assigns the real start sequence number.
		 */
		private long				startOddSeqNo	= -1;
		private Date				estimateStartDate, targetStartDate, targetEndDate, estimateEndDate;
		private IntermediateTarget	intermediateTarget	= null;

		/**
		 * Sums every attached ERF's mean adder, negative ones included, converted from days to
		 * milliseconds.
		 */
		double getErfAdderSumInMilliseconds()
		{
			double result = 0.0;
			for ( FlowPdDto pd : this.flow )
			{
				if ( pd.erfs != null )
				{
					for ( Erf e : pd.erfs )
					{
						result += e.getMeanPdAdderInDays();
					}
				}
			}

			return result * 24.0 * 3600.0 * 1000.0;
		}

		/**
		 * Returns -1 when either date is missing, which calculateOdds turns into zero wait.
		 */
		double getSegmentEstimateCtInMilliseconds()
		{
			if ( this.estimateStartDate != null && this.estimateEndDate != null )
			{
				return this.estimateEndDate.getTime() - this.estimateStartDate.getTime();
			}
			else
			{
				return -1.0;
			}
		}

		double getSegmentTargetCtInMilliseconds()
		{
			if ( this.targetStartDate != null && this.targetEndDate != null )
			{
				return this.targetEndDate.getTime() - this.targetStartDate.getTime();
			}
			else
			{
				return -1.0;
			}
		}

		long getNextSeqNo()
		{
			return this.startOddSeqNo + this.flow.size();
		}
	}

	private class FlowPdDto
	{
		private FlowParam flowParam = null;
		private String maskLayer = null;
		private List<Erf> erfs = new LinkedList<Erf>();
	}

	/**
	 * Rebuilds a PD-id map on every call; duplicate PD ids resolve to the last flow entry, and a
	 * missing id gives null.
	 */
	private FlowParam getFlowParamOfPdId(List<FlowParam> flow, String pdId)
	{
		Map<String, FlowParam> flowMap = new HashMap<String, FlowParam>();
		for ( FlowParam flowElem : flow )
		{
			flowMap.put(flowElem.getPdId(), flowElem);
		}

		return flowMap.get(pdId);
	}

	/**
	 * Start dates for the first segment: estimation may be moved toward now, while target is not.
	 */
	private class StartOffset
	{
		private Date estimation;
		private Date target;
	}

	/**
	 * Returns now minus the target gap, or null when either ODD or its target is missing. Example:
	 * targets 6h apart give now minus 6h.
	 */
	private Date getApproxResetDate(OperationDueDate curOdd, OperationDueDate prevOdd)
	{
		// now minus the target distance between both ODDs

		if ( curOdd == null || prevOdd == null || curOdd.getTargetOdd() == null || prevOdd.getTargetOdd() == null )
		{
			return null;
		}

		return new Date(new Date().getTime() - (curOdd.getTargetOdd().getTime() - prevOdd.getTargetOdd().getTime()));
	}

	/**
	 * Moves each inactive fab-out target to the last flow PD whose id is in the runtime fab-out
	 * list, searching the reversed flow, and activates it. An empty eligible list returns at once
	 * and leaves the map unchanged.
	 */
	private void preProcessTargets(Map<String, IntermediateTarget> targetsByPdId,
			List<FlowParam> prodFlow)
	{
		List<FlowParam> prodFlowReverse = new ArrayList<>(prodFlow);
		Collections.reverse(prodFlowReverse);
		Map<String, IntermediateTarget> movedTargets = new HashMap<>();

		for ( Map.Entry<String, IntermediateTarget> entry : targetsByPdId.entrySet() )
		{

			if ( entry.getValue() instanceof FabOutTarget )
			{
				FabOutTarget fod = (FabOutTarget)entry.getValue();

				if ( fod.isInactive() )
				{
					List<String> eligibleFodPds = this.runtimeParameter.getFabOutPdIds();

					if ( eligibleFodPds.isEmpty() )
					{
						return;
					}

					for ( FlowParam flowPd : prodFlowReverse )
					{

						if ( eligibleFodPds.contains(flowPd.getPdId()) )
						{
							fod.setMainPdId(flowPd.getMainPdId());
							fod.setPdId(flowPd.getPdId());
							fod.setOpeNo(flowPd.getOpeNo());

							fod.setActive();
							fod.setAuthor("FOD-MS");
							fod.setComment("automatically inserted FOD");
							movedTargets.put(entry.getKey(), fod);

							break;
						}
					}
				}
			}
		}

		// Re-keying happens after the loop because changing the HashMap while iterating its
		// entrySet would throw ConcurrentModificationException. A moved target replaces any target
		// already keyed at its new PD.
		targetsByPdId.keySet().removeAll(movedTargets.keySet());
		for ( IntermediateTarget moved : movedTargets.values() )
		{
			targetsByPdId.put(moved.getPdId(), moved);
		}
	}
}
