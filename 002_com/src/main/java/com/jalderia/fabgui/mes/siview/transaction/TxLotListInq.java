package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Holds the lot list search inputs, with the LotListAttributes result alongside them. The two
 * constructors take the same sixteen inputs and differ only in how the user is given to RMTSiView.
 */
public class TxLotListInq extends RMTSiView implements Serializable {

	private static Logger log = Logger.getLogger(TxLotListInq.class);

	/**
	 * The class name is read from the static initializer's stack frame, so it names this class and
	 * is passed to RMTSiView. The field is public and not final.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	/**
	 * Attributes of lot information.
	 */
	private LotListAttributes[] m_LotListAttributes;

	/**
	 * Input parameter; Bank ID.
	 */
	private ObjectIdentifier m_bankID;

	/**
	 * Lot status parameter.
	 */
	private String m_lotStatus;

	/**
	 * Lot type parameter.
	 */
	private String m_lotType;

	/**
	 * Product ID parameter.
	 */
	private ObjectIdentifier m_ProductID;

	/**
	 * Order parameter.
	 */
	private String m_OrderNumber;

	/**
	 * Customer code parameter.
	 */
	private String m_CustomerCode;

	/**
	 * Manufacturing layer identifier.
	 */
	private ObjectIdentifier m_manufacturingLayerID;

	/**
	 * route identifier.
	 */
	private ObjectIdentifier m_routeID;

	/**
	 * operation number.
	 */
	private String m_operationNumber;

	/**
	 * Bank in Required flag parameter.
	 */
	private boolean m_bankInRequiredFlag;

	/**
	 * Lot ID parameter.
	 */
	private ObjectIdentifier m_LotID;
	/**
	 * Required cassette category.
	 */
	private String m_requiredCassetteCategory;
	/**
	 * Backup processing flag.
	 */
	private boolean m_backupProcessingFlag;
	/**
	 * Sub-lot type.
	 */
	private String m_subLotType;
	/**
	 * Delete lot flag.
	 */
	private boolean m_deleteLotFlag;

	/**
	 * Constructor for TxLotListInq.
	 * @param p_user
	 * @param p_password
	 * @param p_bankID
	 * @param p_lotStatus
	 * @param p_lotType
	 * @param p_productID
	 * @param p_orderNumber
	 * @param p_customerCode
	 * @param p_manufacturingLayerID
	 * @param p_routeID
	 * @param p_operationNumber
	 * @param p_bankInRequiredFlag
	 * @param p_lotID
	 * @param p_requiredCassetteCategory
	 * @param p_backupProcessingFlag
	 * @param p_subLotType
	 * @param p_deleteLotFlag
	 */
	public TxLotListInq(String p_user, String p_password, ObjectIdentifier p_bankID, String p_lotStatus, String p_lotType,
			ObjectIdentifier p_productID, String p_orderNumber, String p_customerCode,
			ObjectIdentifier p_manufacturingLayerID, ObjectIdentifier p_routeID, String p_operationNumber,
			boolean p_bankInRequiredFlag, ObjectIdentifier p_lotID, String p_requiredCassetteCategory,
			boolean p_backupProcessingFlag, String p_subLotType, boolean p_deleteLotFlag) {
		// Every input is stored as given, with no null or format checks, so leaving a filter empty
		// means passing null or an empty value as the caller decides.
		super(p_user, p_password, m_ClassName);
		this.m_bankID = p_bankID;
		this.m_lotStatus = p_lotStatus;
		this.m_lotType = p_lotType;
		this.m_ProductID = p_productID;
		this.m_OrderNumber = p_orderNumber;
		this.m_CustomerCode = p_customerCode;
		this.m_manufacturingLayerID = p_manufacturingLayerID;
		this.m_routeID = p_routeID;
		this.m_operationNumber = p_operationNumber;
		this.m_bankInRequiredFlag = p_bankInRequiredFlag;
		this.m_LotID = p_lotID;
		this.m_requiredCassetteCategory = p_requiredCassetteCategory;
		this.m_backupProcessingFlag = p_backupProcessingFlag;
		this.m_subLotType = p_subLotType;
		this.m_deleteLotFlag = p_deleteLotFlag;
	}

	/**
	 * Constructor for TxLotListInq.
	 * @param p_user
	 * @param p_bankID
	 * @param p_lotStatus
	 * @param p_lotType
	 * @param p_productID
	 * @param p_orderNumber
	 * @param p_customerCode
	 * @param p_manufacturingLayerID
	 * @param p_routeID
	 * @param p_operationNumber
	 * @param p_bankInRequiredFlag
	 * @param p_lotID
	 * @param p_requiredCassetteCategory
	 * @param p_backupProcessingFlag
	 * @param p_subLotType
	 * @param p_deleteLotFlag
	 */
	public TxLotListInq(SiViewUser p_user, ObjectIdentifier p_bankID, String p_lotStatus, String p_lotType,
			ObjectIdentifier p_productID, String p_orderNumber, String p_customerCode,
			ObjectIdentifier p_manufacturingLayerID, ObjectIdentifier p_routeID, String p_operationNumber,
			boolean p_bankInRequiredFlag, ObjectIdentifier p_lotID, String p_requiredCassetteCategory,
			boolean p_backupProcessingFlag, String p_subLotType, boolean p_deleteLotFlag) {
		// The assignments below must stay the same as in the other constructor, because both fill
		// the same sixteen inputs.
		super(p_user, m_ClassName);

		// Several inputs share the type ObjectIdentifier, and others share String or boolean.
		// Swapped arguments of the same type compile cleanly, so callers must follow the parameter
		// order.
		this.m_bankID = p_bankID;
		this.m_lotStatus = p_lotStatus;
		this.m_lotType = p_lotType;
		this.m_ProductID = p_productID;
		this.m_OrderNumber = p_orderNumber;
		this.m_CustomerCode = p_customerCode;
		this.m_manufacturingLayerID = p_manufacturingLayerID;
		this.m_routeID = p_routeID;
		this.m_operationNumber = p_operationNumber;
		this.m_bankInRequiredFlag = p_bankInRequiredFlag;
		this.m_LotID = p_lotID;
		this.m_requiredCassetteCategory = p_requiredCassetteCategory;
		this.m_backupProcessingFlag = p_backupProcessingFlag;
		this.m_subLotType = p_subLotType;
		this.m_deleteLotFlag = p_deleteLotFlag;

	}

	/**
	 * Gets lot list attributes.
	 * @return LotListAttributes[]
	 */
	public LotListAttributes[] getLotListAttributes() {
		// This is null until setLotListAttributes stores a result. The stored array is returned
		// itself, not a copy.
		return m_LotListAttributes;
	}

	/**
	 * Sets the lot attributes.
	 * @param p_lotListAttributes
	 */
	public void setLotListAttributes(LotListAttributes[] p_lotListAttributes) {
		this.m_LotListAttributes = p_lotListAttributes;
	}

	/**
	 * Gets the bankID
	 * @return ObjectIdentifier bankID
	 */
	public ObjectIdentifier getBankID() {
		return m_bankID;
	}

	/**
	 * Sets the bankID
	 * @param p_bankID
	 */
	public void setBankID(ObjectIdentifier p_bankID) {
		this.m_bankID = p_bankID;
	}

	/**
	 * Gets the lotStatus
	 * @return String lotStatus
	 */
	public String getLotStatus() {
		return m_lotStatus;
	}

	/**
	 * Sets the LotStatus
	 * @param p_lotStatus
	 */
	public void setLotStatus(String p_lotStatus) {
		this.m_lotStatus = p_lotStatus;
	}

	/**
	 * Gets the lotType
	 * @return String lotType
	 */
	public String getLotType() {
		return m_lotType;
	}

	/**
	 * Sets the lotType
	 * @param p_lotType
	 */
	public void setLotType(String p_lotType) {
		this.m_lotType = p_lotType;
	}

	/**
	 * Gets the ProductID
	 * @return ObjectIdentifier ProductID
	 */
	public ObjectIdentifier getProductID() {
		return m_ProductID;
	}

	/**
	 * Sets the ProductID
	 * @param p_productID
	 */
	public void setProductID(ObjectIdentifier p_productID) {
		this.m_ProductID = p_productID;
	}

	/**
	 * Gets the orderNumber.
	 * @return String OrderNumber
	 */
	public String getOrderNumber() {
		return m_OrderNumber;
	}

	/**
	 * Sets the orderNumber.
	 * @param p_orderNumber
	 */
	public void setOrderNumber(String p_orderNumber) {
		this.m_OrderNumber = p_orderNumber;
	}

	/**
	 * Gets the customerCode.
	 * @return String customerCode.
	 */
	public String getCustomerCode() {
		return m_CustomerCode;
	}

	/**
	 * Sets the CustomerCode.
	 * @param p_customerCode
	 */
	public void setCustomerCode(String p_customerCode) {
		this.m_CustomerCode = p_customerCode;
	}

	/**
	 * Gets the ManufacturinglayerID.
	 * @return ObjectIdentifier ManufacturinglayerID.
	 */
	public ObjectIdentifier getManufacturingLayerID() {
		return m_manufacturingLayerID;
	}

	/**
	 * Sets the ManufacturingLayerID
	 * @param p_manufacturingLayerID
	 */
	public void setManufacturingLayerID(ObjectIdentifier p_manufacturingLayerID) {
		this.m_manufacturingLayerID = p_manufacturingLayerID;
	}

	/**
	 * Gets RouteID.
	 * @return RouteID
	 */
	public ObjectIdentifier getRouteID() {
		return m_routeID;
	}

	/**
	 * Sets RouteID.
	 * @param p_routeID
	 */
	public void setRouteID(ObjectIdentifier p_routeID) {
		this.m_routeID = p_routeID;
	}

	/**
	 * Gets the operationnumber.
	 * @return String operation number.
	 */
	public String getOperationNumber() {
		return m_operationNumber;
	}

	/**
	 * Sets the operationNumber
	 * @param p_operationNumber
	 */
	public void setOperationNumber(String p_operationNumber) {
		this.m_operationNumber = p_operationNumber;
	}

	/**
	 * Gets the bank in required flag.
	 * @return boolean bank in required flag.
	 */
	public boolean isBankInRequiredFlag() {
		// The boolean inputs use "is" getters in this class, while TxLotInfoInq uses "get" for its
		// flags. Reflection- or bean-based callers must use the names as written.
		return m_bankInRequiredFlag;
	}

	/**
	 * Sets the bank in required flag.
	 * @param p_bankInRequiredFlag
	 */
	public void setBankInRequiredFlag(boolean p_bankInRequiredFlag) {
		this.m_bankInRequiredFlag = p_bankInRequiredFlag;
	}

	/**
	 * Gets Lot ID.
	 * @return LotID.
	 */
	public ObjectIdentifier getLotID() {
		return m_LotID;
	}

	/**
	 * Sets LotID.
	 * @param p_lotID
	 */
	public void setLotID(ObjectIdentifier p_lotID) {
		this.m_LotID = p_lotID;
	}

	/**
	 * Gets the required cassette category.
	 * @return String required cassette category.
	 */
	public String getRequiredCassetteCategory() {
		return m_requiredCassetteCategory;
	}

	/**
	 * Sets required cassette category.
	 * @param p_requiredCassetteCategory
	 */
	public void setRequiredCassetteCategory(String p_requiredCassetteCategory) {
		this.m_requiredCassetteCategory = p_requiredCassetteCategory;
	}

	/**
	 * Gets the backupProcessing flag.
	 * @return boolean backupProcessing flag.
	 */
	public boolean isBackupProcessingFlag() {
		return m_backupProcessingFlag;
	}

	/**
	 * Sets backupProcessing flag.
	 * @param p_backupProcessingFlag
	 */
	public void setBackupProcessingFlag(boolean p_backupProcessingFlag) {
		this.m_backupProcessingFlag = p_backupProcessingFlag;
	}

	/**
	 * Gets subLotType.
	 * @return String subLotType.
	 */
	public String getSubLotType() {
		return m_subLotType;
	}

	/**
	 * Sets subLotType.
	 * @param p_subLotType
	 */
	public void setSubLotType(String p_subLotType) {
		this.m_subLotType = p_subLotType;
	}

	/**
	 * gets delete Lot Flag.
	 * @return boolean deleteLotFlag.
	 */
	public boolean isDeleteLotFlag() {
		return m_deleteLotFlag;
	}

	/**
	 * Sets delete Lot Flag.
	 * @param p_deleteLotFlag
	 */
	public void setDeleteLotFlag(boolean p_deleteLotFlag) {
		this.m_deleteLotFlag = p_deleteLotFlag;
	}

}
