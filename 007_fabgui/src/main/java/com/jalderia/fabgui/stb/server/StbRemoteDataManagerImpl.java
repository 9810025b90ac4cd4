package com.jalderia.fabgui.stb.server;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxAliasWaferNameSetReq;
import com.jalderia.fabgui.mes.siview.transaction.TxCassetteStatusInq;
import com.jalderia.fabgui.mes.siview.transaction.TxEnhancedFutureHoldReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotListInCassetteInq;
import com.jalderia.fabgui.mes.siview.transaction.TxReasonListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxReleasedLotListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxSTBReleasedLotReq;
import com.jalderia.fabgui.mes.siview.transaction.TxSourceLotInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AliasWaferName;
import com.jalderia.fabgui.mes.siview.transaction.data.CassettePmInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.NewWaferAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProdReqListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ReasonCodeAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SourceLot;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.mes.siview.transaction.data.WaferMapInCassetteInfo;
import com.jalderia.fabgui.scheduler_new.server.MesRequest;
import com.jalderia.fabgui.services.api.BackupOperationReceivingService;
import com.jalderia.fabgui.stb.LotStartConfigurationKeys;
import com.jalderia.fabgui.stb.StbConstants;
import com.jalderia.fabgui.stb.data.BackupOperationReceiveParameter;
import com.jalderia.fabgui.stb.data.BackupOperationReceiveResult;
import com.jalderia.fabgui.stb.data.ExecuteLotStbParameter;
import com.jalderia.fabgui.stb.data.FutureHoldData;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataParameter;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataResult;
import com.jalderia.fabgui.stb.data.GetBackupOperationLotsParameter;
import com.jalderia.fabgui.stb.data.GetBackupOperationLotsResult;
import com.jalderia.fabgui.stb.data.GetOperationListParameter;
import com.jalderia.fabgui.stb.data.GetOperationListResult;
import com.jalderia.fabgui.stb.data.GetProdRequestsParameter;
import com.jalderia.fabgui.stb.data.GetProdRequestsResult;
import com.jalderia.fabgui.stb.data.GetRawWaferVendorSpecParameter;
import com.jalderia.fabgui.stb.data.GetRawWaferVendorSpecResult;
import com.jalderia.fabgui.stb.data.GetReasonCodesParameter;
import com.jalderia.fabgui.stb.data.GetReasonCodesResult;
import com.jalderia.fabgui.stb.data.GetSourceLotsParameter;
import com.jalderia.fabgui.stb.data.GetSourceLotsResult;
import com.jalderia.fabgui.stb.data.GetWaferListParameter;
import com.jalderia.fabgui.stb.data.GetWaferListResult;
import com.jalderia.fabgui.stb.data.LotStbResult;
import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.data.ProductSpecData;
import com.jalderia.fabgui.stb.data.SrcLotData;
import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.data.StbErrorCode;
import com.jalderia.fabgui.stb.data.StbScriptParameter;
import com.jalderia.fabgui.stb.data.StbWaferData;
import com.jalderia.fabgui.stb.data.ValidateLotStbParameter;
import com.jalderia.fabgui.stb.service.StbRemoteDataManager;
import com.jalderia.fabgui.stb.service.StbValidationException;
import com.jalderia.fabgui.stb.service.VendorParser;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webservices.pcms.data.PcmsTableData;
import com.jalderia.fabgui.webservices.pcms.utils.PcmsHelper;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Server side of the lot start (STB) service: product requests are SiView's released lots (with
 * the technology of their product from stb_product), source lots, carriers' wafers, hold codes and
 * the STB itself go through the MES manager, the raw wafer vendor spec comes from PCMS, and the
 * backup operations are received through the backup-operation receiving service.
 */
public class StbRemoteDataManagerImpl extends AbstractRemoteService implements StbRemoteDataManager {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(StbRemoteDataManagerImpl.class);

    /** SiView's time stamp format. */
    static final String SIVIEW_TIMESTAMP = "yyyy-MM-dd-HH.mm.ss";

    /** Reason code category of the future holds. */
    static final String FUTURE_HOLD_CATEGORY = "FutureHold";

    /** SiView's status of a carrier that may be used. */
    static final String CARRIER_AVAILABLE = "AVAILABLE";

    private static final String SELECT_TECH = "SELECT product_id, tech_id FROM stb_product";

    private static final String[][] SPEC_SOURCES = {
        { StbConstants.SPEC_KEY_SOURCE1, StbConstants.SPEC_KEY_SOURCE1_VENDOR1, StbConstants.SPEC_KEY_SOURCE1_VENDOR2,
            StbConstants.SPEC_KEY_SOURCE1_VENDOR3, StbConstants.SPEC_KEY_SOURCE1_VENDOR4, StbConstants.SPEC_KEY_SOURCE1_VENDOR5,
            StbConstants.SPEC_KEY_SOURCE1_VENDOR6 },
        { StbConstants.SPEC_KEY_SOURCE2, StbConstants.SPEC_KEY_SOURCE2_VENDOR1, StbConstants.SPEC_KEY_SOURCE2_VENDOR2,
            StbConstants.SPEC_KEY_SOURCE2_VENDOR3 } };

    private final AbstractPlugInServlet servlet;
    private final LotStartConfigurationKeys keys = new LotStartConfigurationKeys();
    private final BackupOperationReceivingService backupOperationService;

    public StbRemoteDataManagerImpl(AbstractPlugInServlet servlet) throws RemoteException {
        super(servlet);
        this.servlet = servlet;
        this.backupOperationService = new BackupOperationReceivingServiceImpl(servlet);
    }

    public String _getServiceName() throws RemoteException {
        return StbConstants.SERVICE_STB_DATAMGR;
    }

    @Override
    public ConfigurationValues _getConfigurationValues() throws RemoteException {
        return PlugInSupport.values(servlet, keys);
    }

    private ConfigurationValues config() {
        return PlugInSupport.values(servlet, keys);
    }

    @Override
    public GetRawWaferVendorSpecResult _getPcmsTable(GetRawWaferVendorSpecParameter param) throws RemoteException {
        ConfigurationValues config = config();
        String specId = config.getString(keys.RAW_WAFER_SPEC_ID);
        String tableId = config.getString(keys.RAW_WAFER_SPEC_TABLE_ID);
        try {
            UserInfo user = param.getUserInfo();
            Document doc = PcmsHelper.getPcmsDocumentV2(servlet, specId, user.getSiViewUsername(), user.getSiViewPassword());
            PcmsTableData table = doc == null ? null : PcmsHelper.parseTable(doc, config.getString(keys.PCMS_INFOPATH_XMLNS),
                    config.getString(keys.PCMS_INFOPATH_TABLE_XPATH), config.getString(keys.PCMS_INFOPATH_COLDEF_XPATH),
                    config.getString(keys.PCMS_INFOPATH_ROWS_XPATH), tableId);
            if (table == null) {
                return new GetRawWaferVendorSpecResult(StbErrorCode.NO_DATA, "no table " + tableId + " in spec " + specId);
            }
            VendorParser vendors = new VendorParser(String.join(";", config.getStringArray(keys.RAW_WAFER_VENDOR_LIST)));
            List<ProductSpecData> specs = new ArrayList<ProductSpecData>();
            for (Map<String, String> row : table.getData()) {
                String productId = trim(row.get(StbConstants.SPEC_KEY_PRODUCT_ID));
                if (productId.isEmpty()) {
                    continue;
                }
                ProductSpecData spec = new ProductSpecData(productId);
                for (String[] source : SPEC_SOURCES) {
                    String sourceProduct = trim(row.get(source[0]));
                    for (int i = 1; i < source.length && !sourceProduct.isEmpty(); i++) {
                        String vendor = vendors.getVendor(row.get(source[i]));
                        if (vendor != null) {
                            spec.addVendor(sourceProduct, vendor);
                        }
                    }
                }
                specs.add(spec);
            }
            return new GetRawWaferVendorSpecResult(specs);
        } catch (Exception e) {
            log.error(param.getParameterInfo(), e);
            return new GetRawWaferVendorSpecResult(StbErrorCode.EXCEPTION, e);
        }
    }

    @Override
    public GetProdRequestsResult _getProdRequests(GetProdRequestsParameter param) throws RemoteException {
        try {
            Map<String, String> techs = readTechs();
            MesRequest mes = new MesRequest(servlet, param.getUserInfo());
            TxReleasedLotListInq tx = mes.run(new TxReleasedLotListInq(mes.getUser(), new ObjectIdentifier("")), "");
            List<ProdReqData> requests = new ArrayList<ProdReqData>();
            ProdReqListAttributes[] attributes = tx.getStrProdReqListAttributes();
            for (ProdReqListAttributes attribute : attributes == null ? new ProdReqListAttributes[0] : attributes) {
                ProdReqData request = new ProdReqData();
                request.setLotId(attribute.getLotID().getIdentifier());
                request.setReleaseTime(parseTime(attribute.getReleaseTimeStamp()));
                request.setOrderNo(attribute.getManufacturingOrderNumber());
                request.setQty(attribute.getProductCount());
                request.setProductId(attribute.getProductID().getIdentifier());
                request.setStartBank(attribute.getStartBankID() == null ? "" : attribute.getStartBankID().getIdentifier());
                request.setRouteId(attribute.getRouteID().getIdentifier());
                request.setSubLotType(attribute.getLotType());
                request.setPrioClass(parseLong(attribute.getPriorityClass()));
                request.setCustCode(attribute.getCustomerCode());
                request.setTechId(techs.get(request.getProductId()));
                request.setForProductionLot("Production".equalsIgnoreCase(attribute.getLotType()));
                requests.add(request);
            }
            return new GetProdRequestsResult(requests);
        } catch (SQLException e) {
            log.error(param.getParameterInfo(), e);
            return new GetProdRequestsResult(StbErrorCode.EXCEPTION, e.getMessage());
        } catch (ServiceExecutionException e) {
            log.error(param.getParameterInfo(), e);
            return new GetProdRequestsResult(StbErrorCode.EXCEPTION, e.getReason());
        }
    }

    @Override
    public GetSourceLotsResult _getSourceLots(GetSourceLotsParameter param) throws RemoteException, ServiceExecutionException {
        MesRequest mes = new MesRequest(servlet, param.getUserInfo());
        TxSourceLotInq tx = mes.run(new TxSourceLotInq(mes.getUser(), new ObjectIdentifier(param.getProductId()),
                new ObjectIdentifier(param.getProductRequestId())), param.getProductId());
        String[] vendorList = config().getStringArray(keys.RAW_WAFER_VENDOR_LIST);
        VendorParser vendors = vendorList == null || vendorList.length == 0 ? null : new VendorParser(String.join(";", vendorList));
        List<SrcLotData> lots = new ArrayList<SrcLotData>();
        for (SourceLot sourceLot : tx.getSourceLots() == null ? new SourceLot[0] : tx.getSourceLots()) {
            String lotId = sourceLot.getLotID().getIdentifier();
            String vendor = vendors == null ? sourceLot.getVendorID() : vendors.getVendor(sourceLot.getVendorID());
            String carrierId = sourceLot.getCassetteID() == null ? "" : sourceLot.getCassetteID().getIdentifier();
            SrcLotData lot = new SrcLotData(lotId, carrierId, sourceLot.getProductID().getIdentifier(), vendor);
            lot.setWaferQty((int) sourceLot.getNotAllocCount());
            checkCarrier(mes, lot);
            lots.add(lot);
        }
        return new GetSourceLotsResult(lots);
    }

    /** The carrier's last PM: its time stamp, else as long ago as the days passed since. */
    private static Date lastPm(CassettePmInfo pm) {
        try {
            return new SimpleDateFormat(SIVIEW_TIMESTAMP).parse(pm.getLastMaintenanceTimeStamp());
        } catch (ParseException | RuntimeException e) {
            return new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(pm.getPassageTimeFromLastPM()));
        }
    }

    /**
     * Gives the source lot its carrier's operation start count and last PM from SiView; a carrier
     * that cannot be asked, is not available, has reached its maximum of operation starts or is
     * past its PM interval gets the reason as its carrier validation (its wafers can't be taken).
     */
    private void checkCarrier(MesRequest mes, SrcLotData lot) {
        String carrierId = lot.getSrcCarrierId();
        try {
            TxCassetteStatusInq tx = mes.run(new TxCassetteStatusInq(mes.getUser(), new ObjectIdentifier(carrierId)), carrierId);
            CassettePmInfo pm = tx.getCassettePMInfo();
            lot.setSrcCarrierStartCount(pm.getOperationStartCount());
            lot.setSrcCarrierLastPM(lastPm(pm));
            String status = tx.getCassetteStatusInfo() == null ? null : tx.getCassetteStatusInfo().getCassetteStatus();
            if (status != null && !CARRIER_AVAILABLE.equals(status)) {
                lot.setCarrierValidation("Carrier " + carrierId + " is " + status);
            } else if (pm.getMaximumOperationStartCount() > 0 && pm.getOperationStartCount() >= pm.getMaximumOperationStartCount()) {
                lot.setCarrierValidation("Carrier " + carrierId + " has " + pm.getOperationStartCount() + " operation starts (maximum "
                        + pm.getMaximumOperationStartCount() + ")");
            } else if (pm.getIntervalBetweenPM() > 0 && pm.getPassageTimeFromLastPM() >= pm.getIntervalBetweenPM()) {
                lot.setCarrierValidation("Carrier " + carrierId + " had its last PM " + pm.getPassageTimeFromLastPM() + " days ago (interval "
                        + pm.getIntervalBetweenPM() + " days)");
            }
        } catch (ServiceExecutionException e) {
            log.warn("carrier " + carrierId, e);
            lot.setSrcCarrierLastPM(new Date());
            lot.setCarrierValidation("Carrier " + carrierId + ": " + e.getReason());
        }
    }

    @Override
    public GetWaferListResult _getWaferList(GetWaferListParameter param) throws RemoteException, ServiceExecutionException {
        MesRequest mes = new MesRequest(servlet, param.getUserInfo());
        return new GetWaferListResult(readWafers(mes, param.getCarrierId()));
    }

    private List<StbWaferData> readWafers(MesRequest mes, String carrierId) throws ServiceExecutionException {
        TxLotListInCassetteInq tx = mes.run(new TxLotListInCassetteInq(mes.getUser(), new ObjectIdentifier(carrierId)), carrierId);
        List<StbWaferData> wafers = new ArrayList<StbWaferData>();
        WaferMapInCassetteInfo[] map = tx.getWaferMapInCassetteInfo();
        for (WaferMapInCassetteInfo info : map == null ? new WaferMapInCassetteInfo[0] : map) {
            StbWaferData wafer = new StbWaferData(info.getLotID().getIdentifier(), info.getWaferID().getIdentifier(), info.getSlotNumber());
            wafer.setWaferAlias(info.getAliasWaferName());
            wafers.add(wafer);
        }
        return wafers;
    }

    @Override
    public GetOperationListResult _getOperationList(GetOperationListParameter param) throws RemoteException, ServiceExecutionException {
        List<Operation> operations = new MesRequest(servlet, param.getUserInfo()).getOperationList(param.getRouteId());
        if (operations == null) {
            return new GetOperationListResult(StbErrorCode.NO_DATA, param.getRouteId());
        }
        return new GetOperationListResult(operations);
    }

    @Override
    public GetReasonCodesResult _getHoldCodes(GetReasonCodesParameter param) throws RemoteException, ServiceExecutionException {
        MesRequest mes = new MesRequest(servlet, param.getUserInfo());
        TxReasonListInq tx = mes.run(new TxReasonListInq(mes.getUser(), FUTURE_HOLD_CATEGORY), FUTURE_HOLD_CATEGORY);
        List<ReasonCode> codes = new ArrayList<ReasonCode>();
        ReasonCodeAttributes[] attributes = tx.getReasonCodeAttributes();
        for (ReasonCodeAttributes attribute : attributes == null ? new ReasonCodeAttributes[0] : attributes) {
            codes.add(new ReasonCode(attribute.getReasonCodeID().getIdentifier(), FUTURE_HOLD_CATEGORY, attribute.getCodeDescription(), false));
        }
        return new GetReasonCodesResult(codes);
    }

    /**
     * Checks each lot's wafers against the carriers: every wafer must still sit in the carrier at
     * its slot and belong to its source lot; for lots that are no RMA (if the check is enabled) a
     * wafer must not have been started before (it has an alias name then).
     */
    @Override
    public LotStbResult _validateLotStb(ValidateLotStbParameter param) throws RemoteException, ServiceExecutionException {
        List<StbData> lots = param.getLotStbData();
        try {
            MesRequest mes = new MesRequest(servlet, param.getUserInfo());
            boolean checkNonRma = !"false".equalsIgnoreCase(config().getString(keys.ENABLE_CHECK_FOR_NON_RMA));
            Map<String, Map<String, StbWaferData>> carriers = new HashMap<String, Map<String, StbWaferData>>();
            boolean warn = false;
            for (StbData lot : lots) {
                List<ServiceExecutionException> errors = new ArrayList<ServiceExecutionException>();
                if (lot.getSrcWaferList() == null || lot.getSrcWaferList().size() != lot.getQty().longValue()) {
                    errors.add(new StbValidationException("fabgui.stb.VALIDATION_WAFER_QTY", "", lot.getLotId(), String.valueOf(lot.getQty())));
                } else {
                    Map<String, StbWaferData> carrier = carriers.get(lot.getSrcWaferList().getCarrierId());
                    if (carrier == null) {
                        carrier = new HashMap<String, StbWaferData>();
                        for (StbWaferData wafer : readWafers(mes, lot.getSrcWaferList().getCarrierId())) {
                            carrier.put(wafer.getSrcWaferId(), wafer);
                        }
                        carriers.put(lot.getSrcWaferList().getCarrierId(), carrier);
                    }
                    for (StbWaferData wafer : lot.getSrcWaferList()) {
                        StbWaferData current = carrier.get(wafer.getSrcWaferId());
                        if (current == null || !current.getSlot().equals(wafer.getSlot())) {
                            errors.add(new StbValidationException("fabgui.stb.VALIDATION_WAFER_NOT_IN_CARRIER", wafer.getSrcWaferId(),
                                    lot.getLotId(), lot.getSrcWaferList().getCarrierId()));
                        } else if (!current.getSrcLotId().equals(wafer.getSrcLotId())) {
                            errors.add(new StbValidationException("fabgui.stb.VALIDATION_WAFER_IN_OTHER_LOT", wafer.getSrcWaferId(),
                                    lot.getLotId(), current.getSrcLotId()));
                        } else if (checkNonRma && !lot.isRma() && current.getWaferAlias() != null && !current.getWaferAlias().isEmpty()) {
                            errors.add(new StbValidationException("fabgui.stb.VALIDATION_WAFER_STARTED_BEFORE", wafer.getSrcWaferId(),
                                    lot.getLotId(), current.getWaferAlias()));
                        }
                    }
                }
                lot.setResult(errors);
                lot.setResultCode(errors.isEmpty() ? StbErrorCode.SUCCESS : StbErrorCode.WARNING);
                warn |= !errors.isEmpty();
            }
            return warn ? new LotStbResult(StbErrorCode.WARNING, lots) : new LotStbResult(lots);
        } catch (ServiceExecutionException e) {
            log.error(param.getParameterInfo(), e);
            return new LotStbResult(StbErrorCode.EXCEPTION, e, lots);
        }
    }

    /**
     * Starts each lot from its product request with the chosen wafers, names the wafers after the
     * new lot, then sets its script parameters and future holds; a lot whose STB failed gets no
     * further transactions, the others go on.
     */
    @Override
    public LotStbResult _lotStb(ExecuteLotStbParameter param) throws RemoteException, ServiceExecutionException {
        List<StbData> lots = param.getLotStbData();
        String claimMemo = StbConstants.CLAIM_MEMO_PREFIX + (param.getClaimMemo() == null ? "" : param.getClaimMemo());
        MesRequest mes = new MesRequest(servlet, param.getUserInfo());
        boolean failed = false;
        for (StbData lot : lots) {
            List<ServiceExecutionException> errors = new ArrayList<ServiceExecutionException>();
            try {
                startLot(mes, lot, claimMemo);
                setScriptParameters(mes, lot, claimMemo, errors);
                setFutureHold(mes, lot, lot.getFhData1(), claimMemo, errors);
                setFutureHold(mes, lot, lot.getFhData2(), claimMemo, errors);
            } catch (ServiceExecutionException e) {
                log.error("STB of " + lot.getLotId() + " failed", e);
                errors.add(e);
            }
            lot.setExecuted(true);
            lot.setResult(errors);
            lot.setResultCode(errors.isEmpty() ? StbErrorCode.SUCCESS : StbErrorCode.ERROR);
            failed |= !errors.isEmpty();
        }
        return failed ? new LotStbResult(StbErrorCode.ERROR, lots) : new LotStbResult(lots);
    }

    private void startLot(MesRequest mes, StbData lot, String claimMemo) throws ServiceExecutionException {
        String lotId = lot.getLotId();
        List<NewWaferAttributes> newWafers = new ArrayList<NewWaferAttributes>();
        List<AliasWaferName> aliases = new ArrayList<AliasWaferName>();
        int index = 1;
        for (StbWaferData wafer : lot.getSrcWaferList()) {
            NewWaferAttributes newWafer = new NewWaferAttributes();
            newWafer.setNewLotID(new ObjectIdentifier(lotId));
            newWafer.setNewWaferID(new ObjectIdentifier(wafer.getSrcWaferId()));
            newWafer.setSlot(wafer.getSlot());
            newWafer.setSourceLotID(new ObjectIdentifier(wafer.getSrcLotId()));
            newWafer.setSourceWaferID(new ObjectIdentifier(wafer.getSrcWaferId()));
            newWafers.add(newWafer);
            wafer.setWaferAlias(aliasName(lotId, index++));
            aliases.add(new AliasWaferName(new ObjectIdentifier(wafer.getSrcWaferId()), wafer.getWaferAlias()));
        }
        mes.run(new TxSTBReleasedLotReq(mes.getUser(), new ObjectIdentifier(lotId), new ObjectIdentifier(lot.getSrcWaferList().getCarrierId()),
                newWafers.toArray(new NewWaferAttributes[0]), claimMemo), lotId);
        mes.run(new TxAliasWaferNameSetReq(mes.getUser(), new ObjectIdentifier(lotId), aliases.toArray(new AliasWaferName[0]), claimMemo), lotId);
    }

    /** The wafer's alias: the lot id without its family suffix, and the wafer's number in the lot, e.g. LOT0100-03. */
    static String aliasName(String lotId, int number) {
        int dot = lotId.indexOf('.');
        return (dot > 0 ? lotId.substring(0, dot) : lotId) + String.format("-%02d", number);
    }

    private void setScriptParameters(MesRequest mes, StbData lot, String claimMemo, List<ServiceExecutionException> errors) {
        List<UserParameterValue> values = new ArrayList<UserParameterValue>();
        for (StbScriptParameter parameter : StbScriptParameter.values()) {
            String value = lot.getScriptParameterValue(parameter);
            if (!value.isEmpty()) {
                values.add(new UserParameterValue(2, parameter.getParameterType(), claimMemo, "", value, true, parameter.getParameterName()));
            }
        }
        if (values.isEmpty()) {
            return;
        }
        try {
            mes.run(new AMD_TxUserParameterValueChangeReq(mes.getUser(), "Lot", lot.getLotId(), values.toArray(new UserParameterValue[0])),
                    lot.getLotId());
        } catch (ServiceExecutionException e) {
            errors.add(e);
        }
    }

    private void setFutureHold(MesRequest mes, StbData lot, FutureHoldData hold, String claimMemo, List<ServiceExecutionException> errors) {
        if (hold == null) {
            return;
        }
        String memo = hold.getClaimMemo() == null || hold.getClaimMemo().isEmpty() ? claimMemo : hold.getClaimMemo();
        try {
            mes.run(new TxEnhancedFutureHoldReq(mes.getUser(), "FutureHold", new ObjectIdentifier(lot.getLotId()),
                    new ObjectIdentifier(hold.getOperation().getRouteId()), hold.getOperation().getOperationNumber(),
                    new ObjectIdentifier(hold.getHoldCode()), new ObjectIdentifier(""), hold.isPostFlag(), false, memo), lot.getLotId());
        } catch (ServiceExecutionException e) {
            errors.add(e);
        }
    }

    @Override
    public GetBackupOperationLotsResult _getBackupOperationLots(GetBackupOperationLotsParameter param) throws RemoteException,
            ServiceExecutionException {
        try {
            return backupOperationService.getBackupOperationLots(param);
        } catch (MesCallFailedException | MesSystemException e) {
            log.error(param.getParameterInfo(), e);
            return new GetBackupOperationLotsResult(StbErrorCode.EXCEPTION, e.getMessage());
        }
    }

    @Override
    public GetBackupOperationDetailDataResult _getBackupOperationDetailData(GetBackupOperationDetailDataParameter param)
            throws RemoteException, ServiceExecutionException {
        try {
            return backupOperationService.getBackupOperationDetailData(param);
        } catch (MesCallFailedException | MesSystemException e) {
            log.error(param.getParameterInfo(), e);
            return new GetBackupOperationDetailDataResult(StbErrorCode.EXCEPTION, e.getMessage());
        }
    }

    @Override
    public BackupOperationReceiveResult _backupOperationReceive(BackupOperationReceiveParameter param) throws RemoteException,
            ServiceExecutionException {
        try {
            return backupOperationService.backupOperationReceive(param);
        } catch (MesCallFailedException | MesSystemException e) {
            log.error(param.getParameterInfo(), e);
            return new BackupOperationReceiveResult(StbErrorCode.ERROR, e.getMessage());
        }
    }

    private Map<String, String> readTechs() throws SQLException {
        Map<String, String> techs = new HashMap<String, String>();
        try (Connection connection = PlugInSupport.connection(servlet);
                PreparedStatement statement = connection.prepareStatement(SELECT_TECH);
                ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                techs.put(rs.getString(1), rs.getString(2));
            }
        }
        return techs;
    }

    static Date parseTime(String timeStamp) {
        if (timeStamp == null || timeStamp.trim().isEmpty()) {
            return new Date(0);
        }
        try {
            return new SimpleDateFormat(SIVIEW_TIMESTAMP).parse(timeStamp.trim());
        } catch (ParseException e) {
            log.warn("bad time stamp " + timeStamp);
            return new Date(0);
        }
    }

    private static Long parseLong(String value) {
        try {
            return Long.valueOf(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
