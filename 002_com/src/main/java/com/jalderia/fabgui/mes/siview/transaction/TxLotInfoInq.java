package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.LotInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListInCassetteInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.WaferMapInCassetteInfo;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Returns the information of the lot list specified by in parameters.
 * The user specifies in the transaction what kind of information is required.
 */
public class TxLotInfoInq extends RMTSiView implements Serializable {

	/**
	 * The logger is static, so Java serialization skips it and a deserialized instance still logs
	 * through the same class logger.
	 */
	private static Logger log = Logger.getLogger(TxLotInfoInq.class);

	/**
	 * The name is read from the stack frame of the static initializer, so it always names this
	 * class, even when the code is copied into another class. It is handed to the RMTSiView
	 * constructor by every constructor here.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();
	/**
	 * Status of basic Information flag.
	 */
	private boolean m_lotBasicInfoFlag = false;

	/**
	 * Status of lot control use Information flag.
	 */
	private boolean m_lotControlUseInfoFlag = false;
	/**
	 * Status of lot flow and Batch  Information flag.
	 */
	private boolean m_lotFlowBatchInfoFlag = false;
	/**
	 * Status of lot Note flag Information flag.
	 */
	private boolean m_lotNoteFlagInfoFlag = false;

	/**
	 * Status of lot Operation Information flag.
	 */
	private boolean m_lotOperationInfoFlag = false;

	/**
	 * Status of lot order Information flag.
	 */
	private boolean m_lotOrderInfoFlag = false;

	/**
	 * Status of lot control Job Information flag.
	 */
	private boolean m_lotControlJobInfoFlag = false;
	/**
	 * Status of lot product Information flag.
	 */
	private boolean m_lotProductInfoFlag = false;

	/**
	 * Status of lot recipe Information flag.
	 */
	private boolean m_lotRecipeInfoFlag = false;

	/**
	 * Status of lot Location Information flag.
	 */
	private boolean m_lotLocationInfoFlag = false;

	/**
	 * Status of lot WIP operation Information flag.
	 */
	private boolean m_lotWipOperationInfoFlag = false;

	/**
	 * Status of lot wafer attributes information flag.
	 */
	private boolean m_lotWaferAttributesFlag = false;

	/**
	 * Status of lot List in cassette information flag.
	 */
	private boolean m_lotListInCassetteInfoFlag = false;

	/**
	 * Status of wafer Map in cassette information flag.
	 */
	private boolean m_waferMapInCassetteInfoFlag = false;
	/**
	 * Status of lot backup information flag.
	 */
	private boolean m_lotBackupInfoFlag = false;

	/**
	 * List of lot IDs whose information is requested.
	 */
	private String[] m_LotIDs;

	/**
	 * Information of wafer map in cassette.
	 */
	WaferMapInCassetteInfo[] m_WaferMapInCassetteInfo;

	/**
	 * Information of the lots.
	 */
	LotInfo[] m_LotInfo;

	/**
	 * Information of list of lots in cassette.
	 */

	LotListInCassetteInfo m_LotListInCassetteInfo;

	/**
	 * Constructor for TxLotInfoInq.
	 * All information values are set to false.
	 * @param theUser
	 */

	public TxLotInfoInq(SiViewUser theUser) {
		// The lot ID array stays null here until setLotIDs is called, so code that reads getLotIDs
		// must handle null.
		super(theUser, m_ClassName);
		// The assignments below only repeat the Java default of false for boolean fields. They
		// keep the "all flags false" contract visible if a field initializer is ever changed.
		log.debug("TxLotInfoInq Constructor called - all Flags are false.");
		this.m_lotBasicInfoFlag = false;
		this.m_lotControlUseInfoFlag = false;
		this.m_lotFlowBatchInfoFlag = false;
		this.m_lotNoteFlagInfoFlag = false;
		this.m_lotOperationInfoFlag = false;
		this.m_lotOrderInfoFlag = false;
		this.m_lotControlJobInfoFlag = false;
		this.m_lotProductInfoFlag = false;
		this.m_lotRecipeInfoFlag = false;
		this.m_lotLocationInfoFlag = false;
		this.m_lotWipOperationInfoFlag = false;
		this.m_lotWaferAttributesFlag = false;
		this.m_lotListInCassetteInfoFlag = false;
		this.m_waferMapInCassetteInfoFlag = false;
		this.m_lotBackupInfoFlag = false;
	}

	/**
	 * Constructor for TxLotInfoInq.
	 * This constructor set all Flags to true or false depending on the setAllFlagsTrue parameter.
	 * @param theUser
	 * @param lotIDs
     * @param setAllFlagsTrue
	 */
	public TxLotInfoInq(SiViewUser theUser, String[] lotIDs, boolean setAllFlagsTrue) {
		// The lotIDs array is stored by reference, so a change the caller makes to it afterwards
		// is seen by this transaction.
		super(theUser, m_ClassName);
		log.debug("TxLotInfoInq Constructor called - setAllFlagsTrue was " + String.valueOf(setAllFlagsTrue));
		this.m_LotIDs = lotIDs;
		// A false argument assigns nothing and leaves every flag at its field initializer of
		// false, the same result as the one-argument constructor.
		if (setAllFlagsTrue) {
			// These are the same fifteen flags the detailed constructor takes. A new flag must be
			// added here, in the other two constructors and in its own accessor pair.
			this.m_lotBasicInfoFlag = true;
			this.m_lotControlUseInfoFlag = true;
			this.m_lotFlowBatchInfoFlag = true;
			this.m_lotNoteFlagInfoFlag = true;
			this.m_lotOperationInfoFlag = true;
			this.m_lotOrderInfoFlag = true;
			this.m_lotControlJobInfoFlag = true;
			this.m_lotProductInfoFlag = true;
			this.m_lotRecipeInfoFlag = true;
			this.m_lotLocationInfoFlag = true;
			this.m_lotWipOperationInfoFlag = true;
			this.m_lotWaferAttributesFlag = true;
			this.m_lotListInCassetteInfoFlag = true;
			this.m_waferMapInCassetteInfoFlag = true;
			this.m_lotBackupInfoFlag = true;
		}
	}

	/**
	 *  Constructor for TxLotInfoInq.
	 * @param user
	 * @param lotIDs
	 * @param lotBasicInfoFlag
	 * @param lotControlUseInfoFlag
	 * @param lotFlowBatchInfoFlag
	 * @param lotNoteFlagInfoFlag
	 * @param lotOperationInfoFlag
	 * @param lotOrderInfoFlag
	 * @param lotControlJobInfoFlag
	 * @param lotProductInfoFlag
	 * @param lotRecipeInfoFlag
	 * @param lotLocationInfoFlag
	 * @param lotWipOperationInfoFlag
	 * @param lotWaferAttributesFlag
	 * @param lotListInCassetteInfoFlag
	 * @param waferMapInCassetteInfoFlag
	 * @param lotBackupInfoFlag
	 */

	public TxLotInfoInq(SiViewUser user, String[] lotIDs, boolean lotBasicInfoFlag, boolean lotControlUseInfoFlag,
			boolean lotFlowBatchInfoFlag, boolean lotNoteFlagInfoFlag, boolean lotOperationInfoFlag,
			boolean lotOrderInfoFlag, boolean lotControlJobInfoFlag, boolean lotProductInfoFlag,
			boolean lotRecipeInfoFlag, boolean lotLocationInfoFlag, boolean lotWipOperationInfoFlag,
			boolean lotWaferAttributesFlag, boolean lotListInCassetteInfoFlag, boolean waferMapInCassetteInfoFlag,
			boolean lotBackupInfoFlag) {
		// The fifteen boolean parameters all have the same type, so the compiler cannot catch two
		// arguments swapped at a call site. Callers must keep the exact order of the parameter
		// list.
		super(user, m_ClassName);
		log.debug("TxLotInfoInq Constructor called");
		this.m_lotBasicInfoFlag = lotBasicInfoFlag;
		this.m_lotControlUseInfoFlag = lotControlUseInfoFlag;
		this.m_lotFlowBatchInfoFlag = lotFlowBatchInfoFlag;
		this.m_lotNoteFlagInfoFlag = lotNoteFlagInfoFlag;
		this.m_lotOperationInfoFlag = lotOperationInfoFlag;
		this.m_lotOrderInfoFlag = lotOrderInfoFlag;
		this.m_lotControlJobInfoFlag = lotControlJobInfoFlag;
		this.m_lotProductInfoFlag = lotProductInfoFlag;
		this.m_lotRecipeInfoFlag = lotRecipeInfoFlag;
		this.m_lotLocationInfoFlag = lotLocationInfoFlag;
		this.m_lotWipOperationInfoFlag = lotWipOperationInfoFlag;
		this.m_lotWaferAttributesFlag = lotWaferAttributesFlag;
		this.m_lotListInCassetteInfoFlag = lotListInCassetteInfoFlag;
		this.m_waferMapInCassetteInfoFlag = waferMapInCassetteInfoFlag;
		this.m_lotBackupInfoFlag = lotBackupInfoFlag;
		this.m_LotIDs = lotIDs;

	}

	/**
	 * Set Lot Basic Information flag.
	 * @param lotBasicInfoFlag
	 */
	public void setLotBasicInfoFlag(boolean lotBasicInfoFlag) {
		// Only this setter writes a debug line, so log output alone does not show which other
		// flags were set.
		log.debug("setLotBasicInfoFlag");
		this.m_lotBasicInfoFlag = lotBasicInfoFlag;
	}

	/**
	 * set Lot control use Information flag.
	 * @param lotControlUseInfoFlag
	 */
	public void setLotControlUseInfoFlag(boolean lotControlUseInfoFlag) {
		this.m_lotControlUseInfoFlag = lotControlUseInfoFlag;
	}

	/**
	 * Set Lot FlowBatch Information flag.
	 * @param lotFlowBatchInfoFlag
	 */
	public void setLotFlowBatchInfoFlag(boolean lotFlowBatchInfoFlag) {
		this.m_lotFlowBatchInfoFlag = lotFlowBatchInfoFlag;
	}

	/**
	 * Set Lot Note flag Information flag.
	 * @param lotNoteFlagInfoFlag
	 */
	public void setLotNoteFlagInfoFlag(boolean lotNoteFlagInfoFlag) {
		this.m_lotNoteFlagInfoFlag = lotNoteFlagInfoFlag;
	}

	/**
	 * Set Lot Operation Information flag.
	 * @param lotOperationInfoFlag
	 */
	public void setLotOperationInfoFlag(boolean lotOperationInfoFlag) {
		this.m_lotOperationInfoFlag = lotOperationInfoFlag;
	}

	/**
	 * Set Lot order Information flag.
	 * @param lotOrderInfoFlag
	 */
	public void setLotOrderInfoFlag(boolean lotOrderInfoFlag) {
		this.m_lotOrderInfoFlag = lotOrderInfoFlag;
	}

	/**
	 * Set Lot control job flag Information flag.
	 * @param lotControlJobInfoFlag
	 */
	public void setLotControlJobInfoFlag(boolean lotControlJobInfoFlag) {
		this.m_lotControlJobInfoFlag = lotControlJobInfoFlag;
	}

	/**
	 * Set Lot product Information flag.
	 * @param lotProductInfoFlag
	 */
	public void setLotProductInfoFlag(boolean lotProductInfoFlag) {
		this.m_lotProductInfoFlag = lotProductInfoFlag;
	}

	/**
	 * Set lot recipe information flag.
	 * @param lotRecipeInfoFlag
	 */
	public void setLotRecipeInfoFlagFlag(boolean lotRecipeInfoFlag) {
		// This does the same thing as setLotRecipeInfoFlag further down. Both write the same
		// field, so a change to one must be made to the other too.
		this.m_lotRecipeInfoFlag = lotRecipeInfoFlag;
	}

	/**
	 * Set Lot location flag Information flag.
	 * @param lotLocationInfoFlag
	 */
	public void setLotLocationInfoFlag(boolean lotLocationInfoFlag) {
		this.m_lotLocationInfoFlag = lotLocationInfoFlag;
	}

	/**
	 * Set Lot WIP operation flag Information flag.
	 * @param lotWipOperationInfoFlag
	 */
	public void setLotWipOperationInfoFlag(boolean lotWipOperationInfoFlag) {
		this.m_lotWipOperationInfoFlag = lotWipOperationInfoFlag;
	}

	/**
	 * Set Lot attributes of Wafer flag Information flag.
	 * @param lotWaferAttributesFlag
	 */
	public void setLotWaferAttributesFlag(boolean lotWaferAttributesFlag) {
		this.m_lotWaferAttributesFlag = lotWaferAttributesFlag;
	}

	/**
	 * Set Lotlist in cassette flag Information flag.
	 * @param lotListInCassetteInfoFlag
	 */
	public void setLotListInCassetteInfoFlag(boolean lotListInCassetteInfoFlag) {
		this.m_lotListInCassetteInfoFlag = lotListInCassetteInfoFlag;
	}

	/**
	 * Set Wafer map in cassette flag Information flag.
	 * @param waferMapInCassetteInfoFlag
	 */
	public void setWaferMapInCassetteInfoFlag(boolean waferMapInCassetteInfoFlag) {
		this.m_waferMapInCassetteInfoFlag = waferMapInCassetteInfoFlag;
	}

	/**
	 * Set Lot backup information flag.
	 * @param lotBackupInfoFlag
	 */
	public void setLotBackupInfoFlag(boolean lotBackupInfoFlag) {
		this.m_lotBackupInfoFlag = lotBackupInfoFlag;
	}

	/**
	 * Get Lot basic information Flag.
	 * @return Boolean m_lotBasicInfoFlag
	 */
	public boolean getLotBasicInfoFlag() {
		return m_lotBasicInfoFlag;
	}

	/**
	 * Get Lot control use information Flag.
	 * @return Boolean m_lotControlUseInfoFlag
	 */
	public boolean getLotControlUseInfoFlag() {
		return m_lotControlUseInfoFlag;
	}

	/**
	 * Get lot flow batch information flag.
	 * @return Boolean m_lotFlowBatchInfoFlag
	 */
	public boolean getLotFlowBatchInfoFlag() {
		return m_lotFlowBatchInfoFlag;
	}

	/**
	 * Get lot operation information Flag.
	 * @return Boolean m_lotOperationInfoFlag
	 */
	public boolean getLotOperationInfoFlag() {
		return m_lotOperationInfoFlag;
	}

	/**
	 * Get lot note flag information Flag.
	 * @return Boolean m_lotNoteFlagInfoFlag
	 */
	public boolean getLotNoteFlagInfoFlag() {
		return m_lotNoteFlagInfoFlag;
	}

	/**
	 * Get lot order information flag.
	 * @return Boolean m_lotOrderInfoFlag
	 */
	public boolean getLotOrderInfoFlag() {
		return m_lotOrderInfoFlag;
	}

	/**
	 * Get lot control job information Flag.
	 * @return Boolean m_lotControlJobInfoFlag
	 */
	public boolean getLotControlJobInfoFlag() {
		return m_lotControlJobInfoFlag;
	}

	/**
	 * Get lot product information flag.
	 * @return Boolean m_lotProductInfoFlag
	 */
	public boolean getLotProductInfoFlag() {
		return m_lotProductInfoFlag;
	}

	/**
	 * Get lot recipe information Flag.
	 * @return Boolean m_lotRecipeInfoFlag
	 */
	public boolean getLotRecipeInfoFlag() {
		return m_lotRecipeInfoFlag;
	}

	/**
	 * Get lot location information flag.
	 * @return Boolean m_lotLocationInfoFlag
	 */
	public boolean getLotLocationInfoFlag() {
		return m_lotLocationInfoFlag;
	}

	/**
	 * Get lot WIP operation information Flag.
	 * @return Boolean m_lotWipOperationInfoFlag
	 */
	public boolean getLotWipOperationInfoFlag() {
		return m_lotWipOperationInfoFlag;
	}

	/**
	 * Get lot wafer attributes information flag.
	 * @return Boolean m_lotWaferAttributesFlag
	 */
	public boolean getLotWaferAttributesFlag() {
		return m_lotWaferAttributesFlag;
	}

	/**
	 * Get lot-list in cassette information Flag.
	 * @return Boolean m_lotListInCassetteInfoFlag
	 */
	public boolean getLotListInCassetteInfoFlag() {
		return m_lotListInCassetteInfoFlag;
	}

	/**
	 * Get lot wafer map in cassette information flag.
	 * @return Boolean m_waferMapInCassetteInfoFlag
	 */
	public boolean getWaferMapInCassetteInfoFlag() {
		return m_waferMapInCassetteInfoFlag;
	}

	/**
	 * Get lot backup flag information.
	 * @return Boolean m_lotBackupInfoFlag
	 */
	public boolean getLotBackupInfoFlag() {
		return m_lotBackupInfoFlag;
	}

	/**
	 * Returns the lot IDs whose information is requested.
	 * @return  m_LotIDs
	 */
	public String[] getLotIDs() {
		// The stored array itself is returned, so a caller that changes it changes this request's
		// lot ID list.
		return m_LotIDs;
	}

	/**
	 * Set the value of LotIDs
	 * @param lotIDs
	 */
	public void setLotIDs(String[] lotIDs) {
		this.m_LotIDs = lotIDs;
	}

	/**
	 * Get lot information.
	 * @return LotInfo[]
	 */
	public LotInfo[] getLotInfo() {
		// This is null until a caller stores a result with setLotInfo. Nothing in this class fills
		// it.
		return m_LotInfo;
	}

	/**
	 * set the lot information.
	 *  @param lotInfo
	 */
	public void setLotInfo(LotInfo[] lotInfo) {
		this.m_LotInfo = lotInfo;
	}

	/**
	 * Get lot-list in cassette information.
	 * @return LotListInCassetteInfo.
	 */
	public LotListInCassetteInfo getLotListInCassetteInfo() {
		// This holds a single object, while the wafer map field holds an array.
		return m_LotListInCassetteInfo;
	}

	/**
	 * Set lot-list in cassette information.
	 * @param lotListInCassetteInfo
	 */
	public void setLotListInCassetteInfo(LotListInCassetteInfo lotListInCassetteInfo) {
		this.m_LotListInCassetteInfo = lotListInCassetteInfo;
	}

	/**
	 * Get wafer-map in cassette information map.
	 * @return WaferMapInCassetteInfo[].
	 */
	public WaferMapInCassetteInfo[] getWaferMapInCassetteInfo() {
		return m_WaferMapInCassetteInfo;
	}

	/**
	 * Set wafer-map in cassette information map.
	 * @param waferMapInCassetteInfo
	 */
	public void setWaferMapInCassetteInfo(WaferMapInCassetteInfo[] waferMapInCassetteInfo) {
		this.m_WaferMapInCassetteInfo = waferMapInCassetteInfo;
	}

	/**
	 * Set lot recipe information flag.
	 * @param lotRecipeInfoFlag
	 */
	public void setLotRecipeInfoFlag(boolean lotRecipeInfoFlag) {

		// This does the same thing as setLotRecipeInfoFlagFlag above. Both must keep writing
		// m_lotRecipeInfoFlag.
		this.m_lotRecipeInfoFlag = lotRecipeInfoFlag;
	}

}
