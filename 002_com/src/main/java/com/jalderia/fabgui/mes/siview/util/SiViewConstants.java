/*
 * Holds fixed String and int values for lots, wafers, carriers, equipment, holds and related
 * records: state and category labels, short reason and status codes, key strings that repeat their
 * own names, table and column labels, and a few numeric limits and defaults. It has no methods and
 * no state, and every field of an interface is implicitly public, static and final, so callers
 * read the values through the interface name or by implementing it. Each value is a compile-time
 * constant that javac copies into every class using it, so a changed value reaches only classes
 * recompiled afterwards. Many texts recur across groups, so a value alone does not always identify
 * its group.
 */
package com.jalderia.fabgui.mes.siview.util;

/**
 * Implementing the interface brings every constant into the implementing class unqualified, and a
 * field of the same name declared in that class hides the one here. The explicit final on each
 * field repeats what the interface already implies and changes nothing.
 */
public interface SiViewConstants {
  
  /**
   * The value is the constant's own name as text, a pattern many constants below share, so such a
   * string reads as a key rather than as a state or code value. The TCS-specific form of this key
   * and its int default appear further down.
   */
  final String  SP_BIND_RETRY_COUNT = "SP_BIND_RETRY_COUNT";
  
  // SP_TRANSSTATE_ constants
  final String  SP_TRANSSTATE_STATIONIN = "SI";
  final String  SP_TRANSSTATE_STATIONOUT = "SO";
  final String  SP_TRANSSTATE_BAYIN = "BI";
  final String  SP_TRANSSTATE_BAYOUT = "BO";
  final String  SP_TRANSSTATE_MANUALIN = "MI";
  final String  SP_TRANSSTATE_MANUALOUT = "MO";
  final String  SP_TRANSSTATE_EQUIPMENTIN = "EI";
  final String  SP_TRANSSTATE_EQUIPMENTOUT = "EO";
  final String  SP_TRANSSTATE_SHELFIN = "HI";
  final String  SP_TRANSSTATE_SHELFOUT = "HO";
  final String  SP_TRANSSTATE_INTERMEDIATEIN = "II";
  final String  SP_TRANSSTATE_INTERMEDIATEOUT = "IO";
  final String  SP_TRANSSTATE_ABNORMALIN = "AI";
  final String  SP_TRANSSTATE_ABNORMALOUT = "AO";
  
  // SP_DURABLECAT_ constants
  final String  SP_DURABLECAT_CASSETTE = "Cassette";
  /**
   * Category labels match by exact, case-sensitive text. The same texts reappear in the
   * SP_DURABLE_CATEGORY_ group further down, and the reticle pod category is declared apart from
   * this block, so a list built from this block alone omits it.
   */
  final String  SP_DURABLECAT_CARRIER = "Carrier";
  final String  SP_DURABLECAT_RETICLE = "Reticle";
  final String  SP_DURABLECAT_FIXTURE = "Fixture";
  /**
   * Lot type labels may contain spaces. The constant named for production monitor lots holds
   * Process Monitor, the same text as the process monitor entries among wafer types, control lot
   * categories, main process definition types and product categories, so equals() against any of
   * those also returns true.
   */
  final String  SP_LOT_TYPE_PRODUCTIONLOT = "Production";
  final String  SP_LOT_TYPE_ENGINEERINGLOT = "Engineering";
  final String  SP_LOT_TYPE_PRODUCTIONMONITORLOT = "Process Monitor";
  final String  SP_LOT_TYPE_EQUIPMENTMONITORLOT = "Equipment Monitor";
  final String  SP_LOT_TYPE_DUMMYLOT = "Dummy";
  final String  SP_LOT_TYPE_VENDORLOT = "Vendor";
  final String  SP_LOT_TYPE_RECYCLELOT = "Recycle";
  final String  SP_LOT_TYPE_CORRELATIONLOT = "Correlation";
  
  // SP_LOT_PROCSTATE_ constants
  final String  SP_LOT_PROCSTATE_WAITING = "Waiting";
  /**
   * The same Processing text is held by SP_MC_LOT_PROCESSING further down, so a lot process state
   * and a machine-lot state compare equal when both read Processing.
   */
  final String  SP_LOT_PROCSTATE_PROCESSING = "Processing";
  final String  SP_LOT_PROCSTATE_PROCESSED = "Processed";
  
  // SP_LOT_INVENTORYSTATE_ constants
  final String  SP_LOT_INVENTORYSTATE_ONFLOOR = "OnFloor";
  final String  SP_LOT_INVENTORYSTATE_INBANK = "InBank";
  final String  SP_LOT_INVENTORYSTATE_NONPROBANK = "NonProBank";
  
  // SP_HOLDTYPE_ constants
  final String  SP_HOLDTYPE_LOTHOLD = "LotHold";
  /**
   * Hold type texts mostly spell the constant name in CamelCase, but not always: the
   * waiting-monitor-result constant holds WaitingMonitorHold, without Result. More hold types, for
   * Q-time over, planned split and merge, and add-to-queue errors, are declared much further down
   * rather than in this block.
   */
  final String  SP_HOLDTYPE_BANKHOLD = "BankHold";
  final String  SP_HOLDTYPE_FUTUREHOLD = "FutureHold";
  final String  SP_HOLDTYPE_MERGEHOLD = "MergeHold";
  final String  SP_HOLDTYPE_MONITORSPCHOLD = "MonitorSPCHold";
  final String  SP_HOLDTYPE_MONITORSPECHOLD = "MonitorSpecHold";
  final String  SP_HOLDTYPE_REWORKHOLD = "ReworkHold";
  final String  SP_HOLDTYPE_SPCOUTOFRANGEHOLD = "SPCOutOfRangeHold";
  final String  SP_HOLDTYPE_SPECOVERHOLD = "SpecOverHold";
  final String  SP_HOLDTYPE_WAITINGMONITORRESULTHOLD = "WaitingMonitorHold";
  final String  SP_HOLDTYPE_PROCESSHOLD = "ProcessHold";
  final String  SP_HOLDTYPE_RECIPEHOLD = "RecipeHold";
  final String  SP_HOLDTYPE_RUNNINGHOLD = "RunningHold";
  final String  SP_HOLDTYPE_FORCECOMPHOLD = "ForceCompHold";
  
  // SP_POSLOT_SEPARATOR_CHAR constants
  final String  SP_POSLOT_SEPARATOR_CHAR = ".";
  
  // SP_PRODTYPE_ constants
  final String  SP_PRODTYPE_WAFER = "Wafer";
  /**
   * Wafer here is also the text of SP_DCDEF_MEAS_WAFER and SP_SCRIPTPARM_CLASS_WAFER, so those
   * constants compare equal even though they belong to different groups.
   */
  final String  SP_PRODTYPE_DIE = "Die";
  final String  SP_PRODTYPE_CHIP = "Chip";
  final String  SP_PRODTYPE_PACKAGE = "Package";
  
  // SP_PPRSP_ constants
  final String  SP_PPRSP_VOLUME = "By Volume";
  /**
   * Values are display-style phrases with spaces, and the safety stock level one is shortened to
   * By SSL, so the text cannot be rebuilt from the constant name.
   */
  final String  SP_PPRSP_SOURCELOT = "By Source Lot";
  final String  SP_PPRSP_SAFETYSTOCKLEVEL = "By SSL";
  
  // SP_PD_FLOWLEVEL_ constants
  final String  SP_PD_FLOWLEVEL_MAIN = "Main";
  /**
   * Three of these five values begin with Main, so startsWith("Main") treats Main, Main_Ope and
   * Main_Mod alike; telling the main level from its operation and module variants needs equals().
   */
  final String  SP_PD_FLOWLEVEL_MAIN_FOR_OPERATION = "Main_Ope";
  final String  SP_PD_FLOWLEVEL_MAIN_FOR_MODULE = "Main_Mod";
  final String  SP_PD_FLOWLEVEL_MODULE = "Module";
  final String  SP_PD_FLOWLEVEL_OPERATION = "Operation";
  
  // SP_PD_ constants
  final String  SP_PD_ACTIVE = "Active";
  final String  SP_PD_INACTIVE = "Inactive";
  /**
   * Flags here are one-character Strings, so they compare with equals() against other Strings, not
   * with a char literal such as 'Y'. SP_PD_BLANK is a single space: isEmpty() returns false for it
   * while trim() removes it, so code that trims input before comparing never matches it.
   */
  final String  SP_PD_ON = "Y";
  final String  SP_PD_OFF = "N";
  final String  SP_PD_BLANK = " ";
  
  // SP_DCDEF_COLLECTION_ constants
  final String  SP_DCDEF_COLLECTION_PROCESS = "Process";
  /**
   * Process and Measurement are also the texts of SP_RECIPE_PROCESS and SP_RECIPE_MEASUREMENT, and
   * PM is also SP_SUBSYSTEMID_PM, so equality alone does not show which group a value came from.
   */
  final String  SP_DCDEF_COLLECTION_MEASUREMENT = "Measurement";
  final String  SP_DCDEF_COLLECTION_TRACKING = "Tracking";
  final String  SP_DCDEF_COLLECTION_PM = "PM";
  
  // SP_DCDEF_VAL_ constants
  final String  SP_DCDEF_VAL_INTEGER = "Integer";
  /**
   * Value-type labels held as text; nothing in this interface links them to the Java classes that
   * happen to share these names.
   */
  final String  SP_DCDEF_VAL_FLOAT = "Float";
  final String  SP_DCDEF_VAL_STRING = "String";
  
  // SP_DCDEF_ITEM_ constants
  final String  SP_DCDEF_ITEM_RAW = "Raw";
  final String  SP_DCDEF_ITEM_DERIVED = "Derived";
  /**
   * User Func holds a space and an abbreviation, unlike the two single-word item kinds. Derived is
   * shared with SP_DCDEF_MODE_DERIVED, so an item kind and a collection mode with that text are
   * equal.
   */
  final String  SP_DCDEF_ITEM_USERFUNCTION = "User Func";
  
  // SP_DCDEF_MODE_ constants
  final String  SP_DCDEF_MODE_MANUAL = "Manual";
  final String  SP_DCDEF_MODE_AUTO = "Auto";
  final String  SP_DCDEF_MODE_DERIVED = "Derived";
  
  // SP_DCDEF_MEAS_ constants
  final String  SP_DCDEF_MEAS_PROCESSGROUP = "ProcessGroup";
  /**
   * Control Job alone contains a space among the measurement levels. Lot and Wafer here are the
   * same texts as the lot and wafer script parameter classes near the end.
   */
  final String  SP_DCDEF_MEAS_CONTROLJOB = "Control Job";
  final String  SP_DCDEF_MEAS_LOT = "Lot";
  final String  SP_DCDEF_MEAS_WAFER = "Wafer";
  final String  SP_DCDEF_MEAS_SITE = "Site";
  
  // SP_DCDEF_CALC_ constants
  final String  SP_DCDEF_CALC_RAW = "Raw";
  final String  SP_DCDEF_CALC_DELTA = "Delta";
  final String  SP_DCDEF_CALC_MEAN = "Mean";
  /**
   * The standard deviation value is spelled out in two words while the other calculation types are
   * single words. Raw also equals SP_DCDEF_ITEM_RAW and SP_PRODUCTCATEGORY_RAW.
   */
  final String  SP_DCDEF_CALC_STDDEV = "Standard Deviation";
  final String  SP_DCDEF_CALC_RANGE = "Range";
  final String  SP_DCDEF_CALC_MIN = "Min";
  final String  SP_DCDEF_CALC_MAX = "Max";
  final String  SP_DCDEF_CALC_UNIFORMITY = "Uniformity";
  
  // SP_POSPROCESSDEFINITION_SEPARATOR_CHAR constants
  final String  SP_POSPROCESSDEFINITION_SEPARATOR_CHAR = ".";
  
  // SP_POSPROCESSOPERATIONSPECIFICATION_SEPARATOR_CHAR constants
  final String  SP_POSPROCESSOPERATIONSPECIFICATION_SEPARATOR_CHAR = ".";
  
  // SP_POSPROCESSFLOWCONTEXT_SEPARATOR_CHAR constants
  final String  SP_POSPROCESSFLOWCONTEXT_SEPARATOR_CHAR = ".";
  
  // SP_POSPROCESSOPERATION_SEPARATOR_CHAR constants
  final String  SP_POSPROCESSOPERATION_SEPARATOR_CHAR = ".";
  
  // SP_BRM_ constants
  final String  SP_BRM_R = "R";
  /**
   * R, W and X are single-letter texts; W and X are also the values of SP_MM_PERMISSION_ACCESS and
   * SP_MM_PERMISSION_NOACCESS, so a value from either group equals the other group's constant.
   */
  final String  SP_BRM_W = "W";
  final String  SP_BRM_X = "X";
  
  // SP_MC_ constants
  final String  SP_MC_MANUSMIFOFF = "ManuSmifOff";
  /**
   * Mode names are case-sensitive CamelCase: contains("Smif") matches six of the ten values and
   * contains("Cast") the other four, while contains("SMIF") matches none.
   */
  final String  SP_MC_MANUSMIFON = "ManuSmifOn";
  final String  SP_MC_SEMISMIFON = "SemiSmifOn";
  final String  SP_MC_SEMISMIFTR = "SemiSmifTr";
  final String  SP_MC_FUL2SMIF = "Ful2Smif";
  final String  SP_MC_FUL1SMIF = "Ful1Smif";
  final String  SP_MC_MANUCAST = "ManuCast";
  final String  SP_MC_SEMICAST = "SemiCast";
  final String  SP_MC_FUL2CAST = "Ful2Cast";
  final String  SP_MC_FUL1CAST = "Ful1Cast";
  
  // SP_STOCKER_TYPE_ constants
  final String  SP_STOCKER_TYPE_AUTO = "Auto";
  final String  SP_STOCKER_TYPE_INTERM = "Interm";
  final String  SP_STOCKER_TYPE_SHELF = "Shelf";
  final String  SP_STOCKER_TYPE_RETICLE = "Reticle";
  final String  SP_STOCKER_TYPE_FIXTURE = "Fixture";
  /**
   * Inter Bay holds a space while Interm does not, and both start with Inter, so
   * startsWith("Inter") cannot tell these stocker types apart; equals() can.
   */
  final String  SP_STOCKER_TYPE_INTERBAY = "Inter Bay";
  final String  SP_STOCKER_TYPE_RETICLESHELF = "ReticleShelf";
  final String  SP_STOCKER_TYPE_RETICLEPOD = "ReticlePod";
  final String  SP_STOCKER_TYPE_BARERETICLE = "BareReticle";
  
  // SP_PORTRSC_ constants
  final String  SP_PORTRSC_PORTSTATE_LOADAVAIL = "LoadAvail";
  final String  SP_PORTRSC_PORTSTATE_LOADREQ = "LoadReq";
  final String  SP_PORTRSC_PORTSTATE_LOADCOMP = "LoadComp";
  final String  SP_PORTRSC_PORTSTATE_UNLOADREQ = "UnloadReq";
  final String  SP_PORTRSC_PORTSTATE_UNLOADCOMP = "UnloadComp";
  final String  SP_PORTRSC_PORTSTATE_UNLOADAVAIL = "UnloadAvail";
  /**
   * The unknown port state has two texts here, a single dash and the word Unknown for TCS, so a
   * check against one does not match the other. The dash is also the text of
   * SP_BACKUPSTATE_UNDEFINED.
   */
  final String  SP_PORTRSC_PORTSTATE_UNKNOWN = "-";
  final String  SP_PORTRSC_PORTSTATE_UNKNOWNFORTCS = "Unknown";
  final String  SP_PORTRSC_PORTSTATE_DOWN = "Down";
  /**
   * Manual recurs in many groups, including the port claim, transfer and lot selection modes and
   * the equipment access, dispatch, start and completion modes. Because equal String constants
   * make duplicate case labels, two of these cannot both label cases in one switch over String;
   * javac rejects it.
   */
  final String  SP_PORTRSC_USAGETYPE_MANUAL = "Manual";
  final String  SP_PORTRSC_USAGETYPE_AGV = "AGV";
  final String  SP_PORTRSC_USAGETYPE_COMMON = "Common";
  /**
   * FIFO and LIFO are upper case while Random is mixed case, so equals() against a lower-cased
   * input matches none of the three unload rules.
   */
  final String  SP_PORTRSC_UNLOADRULE_FIFO = "FIFO";
  final String  SP_PORTRSC_UNLOADRULE_LIFO = "LIFO";
  final String  SP_PORTRSC_UNLOADRULE_RANDOM = "Random";
  
  // SP_TRNSRSC_ constants
  final String  SP_TRNSRSC_PODON = "Pod On";
  /**
   * Both pod states contain a space between the two words.
   */
  final String  SP_TRNSRSC_PODOFF = "Pod Off";
  
  // SP_RECIPE_ constants
  final String  SP_RECIPE_PROCESS = "Process";
  /**
   * Test also equals SP_MC_CATEGORY_TEST, so a recipe kind and a machine category with that text
   * compare equal.
   */
  final String  SP_RECIPE_MEASUREMENT = "Measurement";
  final String  SP_RECIPE_TEST = "Test";
  
  // SP_POSMACHINE_SEPARATOR_CHAR constants
  final String  SP_POSMACHINE_SEPARATOR_CHAR = ".";
  
  // SP_POSMACHINERECIPE_SEPARATOR_CHAR constants
  final String  SP_POSMACHINERECIPE_SEPARATOR_CHAR = ".";
  
  // SP_POSNOTE_ constants
  final String  SP_POSNOTE_TYPESTRING = "STRING";
  /**
   * Note content types are upper case; STRING also equals SP_SCRIPTPARM_DATATYPE_STRING.
   */
  final String  SP_POSNOTE_TYPEFILE = "FILE";
  
  // SP_MSGDF_ constants
  final String  SP_MSGDF_MSGDISTYP_EMAIL = "E-Mail";
  /**
   * Distribution and message type labels keep their hyphen and spaces, so E-Mail does not equal
   * Email or EMail.
   */
  final String  SP_MSGDF_MSGDISTYP_PAGER = "Pager";
  final String  SP_MSGDF_MSGTYPE_FILETRANSFER = "File Transfer";
  final String  SP_MSGDF_MSGTYPE_TEMPLATE = "Template";
  /**
   * Loaded is also the text of SP_BIBSTATUS_LOADED, so a lot-on-machine state and a BIB status
   * compare equal when both read Loaded.
   */
  final String  SP_MC_LOT_PROCESSING = "Processing";
  final String  SP_MC_LOT_LOADED = "Loaded";
  final String  SP_MC_LOT_UNLOADABLE = "Unloadable";
  
  // SP_RETICLE_ constants
  final String  SP_RETICLE_AVAIL_IN = "AVAIL_IN";
  /**
   * Reticle availability values use upper case with underscores, unlike most labels here. The
   * group sequence default beneath is an int, not a String, so it is compared with == rather than
   * equals().
   */
  final String  SP_RETICLE_AVAIL_OUT = "AVAIL_OUT";
  final String  SP_RETICLE_NOT_AVAIL = "NOT_AVAIL";
  final int    SP_RETICLE_DEFAULTGROUPSEQUENCENUMBER = 0;
  
  // SP_POSDATACOLLECTION_STRING_ constants
  final String  SP_POSDATACOLLECTION_STRING_SEPERATOR_CHAR = ",";
  
  // SP_PROPERTYID_ constants
  final String  SP_PROPERTYID_MACHINERECIPE = "$MachineRecipe";
  /**
   * Property IDs start with a dollar sign. In a regular expression $ marks line end, and in a
   * replacement passed to String.replaceAll a $ followed by a letter throws
   * IllegalArgumentException, so wrap these with Pattern.quote or Matcher.quoteReplacement when
   * they appear in either place.
   */
  final String  SP_PROPERTYID_PROCESSCAPABILITY = "$ProcessCapability";
  final String  SP_PROPERTYID_RECIPEPARAMETER = "$RecipeParameter";
  
  //Define primary status code
  final int SQL_RC_OK       = 0;
  
  /**
   * Like the other separators in this interface this is a one-character String, not a char.
   * String.split takes a regular expression in which a dot matches any character, so
   * "A.B".split(".") returns an empty array: every character is a delimiter and trailing empty
   * strings are dropped. Split on it through Pattern.quote or locate it with indexOf.
   */
  final String  SP_SPCMG_STRING_SEPARATOR_CHAR = ".";
  
  /**
   * The done marker is the String "1", not the int 1, so it matches only a String holding that one
   * digit, compared with equals().
   */
  final String  SP_ACTION_DONE = "1";
  
  // SP_ACTIONCODE_ constants
  final String  SP_ACTIONCODE_LOTHOLD = "LotHold";
  /**
   * Eight of the thirteen action codes in this block start with Inhibit-, so
   * startsWith("Inhibit-") separates inhibits from LotHold, Mail, ReworkBranch, MailSend and
   * BankMove. Prefix tests on a fuller code overlap, though: Inhibit-Equipment also starts
   * Inhibit-Equipment and Recipe, and Inhibit-Process starts Inhibit-Process and Equipment, so
   * single codes need equals().
   */
  final String  SP_ACTIONCODE_PROCESSHOLD = "Inhibit-Process";
  final String  SP_ACTIONCODE_MAIL = "Mail";
  final String  SP_ACTIONCODE_EQUIPMENTHOLD = "Inhibit-Equipment";
  final String  SP_ACTIONCODE_RECIPEHOLD = "Inhibit-Recipe";
  final String  SP_ACTIONCODE_ROUTEHOLD = "Inhibit-Route";
  final String  SP_ACTIONCODE_REWORKBRANCH = "ReworkBranch";
  final String  SP_ACTIONCODE_MAILSEND = "MailSend";
  final String  SP_ACTIONCODE_BANKMOVE = "BankMove";
  final String  SP_ACTIONCODE_EQUIPMENT_AND_RECIPEHOLD = "Inhibit-Equipment and Recipe";
  final String  SP_ACTIONCODE_PROCESS_AND_EQUIPMENTHOLD = "Inhibit-Process and Equipment";
  final String  SP_ACTIONCODE_CHAMBERHOLD = "Inhibit-Chamber";
  final String  SP_ACTIONCODE_CHAMBERANDRECIPEHOLD = "Inhibit-Chamber and Recipe";
  
  // SP_ENTRYTYPE_ constants
  final String  SP_ENTRYTYPE_CANCEL = "Cancel";
  final String  SP_ENTRYTYPE_ENTRY = "Entry";
  final String  SP_ENTRYTYPE_REMOVE = "Remove";
  
  // SP_HOLDLIST_ constants
  final String  SP_HOLDLIST_HOLDMARK = "Hold";
  /**
   * Release also equals SP_OPERATIONCATEGORY_RELEASE, so a hold list mark and an operation
   * category with that text compare equal.
   */
  final String  SP_HOLDLIST_RELEASEMARK = "Release";
  
  // SP_MODETRANSITION_ constants
  final String  SP_MODETRANSITION_ALLOWABLE = "ModeChange OK";
  /**
   * ModeChange OK is a prefix of ModeChange OK WithCondition, so startsWith("ModeChange OK")
   * accepts both; equals() is needed to tell a plain allowance from a conditional one.
   */
  final String  SP_MODETRANSITION_ALLOWABLEWITHCONDITION = "ModeChange OK WithCondition";
  final String  SP_MODETRANSITION_NOTALLOWED = "ModeChange NG";
  
  // SP_MOVEMENTTYPE_ constants
  final String  SP_MOVEMENTTYPE_END = "End";
  /**
   * End and STB are short tokens among the CamelCase movement phrases; STB also equals
   * SP_OPERATIONCATEGORY_STB.
   */
  final String  SP_MOVEMENTTYPE_MOVEBACKWARDOPERATION = "BackwardOperation";
  final String  SP_MOVEMENTTYPE_MOVEBACKWARDSTAGE = "BackwardStage";
  final String  SP_MOVEMENTTYPE_MOVEFORWARDOPERATION = "ForwardOperation";
  final String  SP_MOVEMENTTYPE_MOVEFORWARDSTAGE = "ForwardStage";
  final String  SP_MOVEMENTTYPE_MOVENONPRODBANK = "MoveNonProBank";
  final String  SP_MOVEMENTTYPE_MOVEWIPAREA = "MoveWIPArea";
  final String  SP_MOVEMENTTYPE_NONMOVE = "NonMove";
  final String  SP_MOVEMENTTYPE_STB = "STB";
  
  /**
   * Operation categories compare by exact text, and several share it with other groups: LotHold is
   * held by SP_HOLDTYPE_LOTHOLD, SP_ACTIONCODE_LOTHOLD, this group and SP_REASONCAT_LOTHOLD, so a
   * value matching one matches all four. Two more categories, for vendor lot preparation and
   * vendor wafer out, are declared much further down.
   */
  final String  SP_OPERATIONCATEGORY_ADJUSTCHIP = "AdjustChip";
  final String  SP_OPERATIONCATEGORY_BANKHOLD = "BankHold";
  final String  SP_OPERATIONCATEGORY_BANKHOLDRELEASE = "BankHoldRelease";
  final String  SP_OPERATIONCATEGORY_BANKIN = "BankIn";
  final String  SP_OPERATIONCATEGORY_BANKINCANCEL = "BankInCancel";
  final String  SP_OPERATIONCATEGORY_CASSETTECHANGE = "CassetteChange";
  final String  SP_OPERATIONCATEGORY_CHIPSCRAP = "ChipScrap";
  final String  SP_OPERATIONCATEGORY_CHIPSCRAPCANCEL = "ChipScrapCancel";
  final String  SP_OPERATIONCATEGORY_CORRELATIONUSE = "CorrelationUse";
  final String  SP_OPERATIONCATEGORY_CORRELATIONUSECANCEL = "CorrelationUseCancel";
  final String  SP_OPERATIONCATEGORY_DEFECTDIE = "DefectDie";
  final String  SP_OPERATIONCATEGORY_DIEADJUST = "DieAdjust";
  final String  SP_OPERATIONCATEGORY_GATEPASS = "GatePass";
  final String  SP_OPERATIONCATEGORY_LOCATEBACKWARD = "LocateBackward";
  final String  SP_OPERATIONCATEGORY_LOCATEFORWARD = "LocateForward";
  final String  SP_OPERATIONCATEGORY_LOTHOLD = "LotHold";
  final String  SP_OPERATIONCATEGORY_LOTHOLDRELEASE = "LotHoldRelease";
  final String  SP_OPERATIONCATEGORY_MERGE = "Merge";
  final String  SP_OPERATIONCATEGORY_MONITORIN = "MonitorIn";
  final String  SP_OPERATIONCATEGORY_MONITOROUT = "MonitorOut";
  final String  SP_OPERATIONCATEGORY_MOVEBANK = "MoveBank";
  final String  SP_OPERATIONCATEGORY_NONPRODBANKIN = "NonProBankIn";
  final String  SP_OPERATIONCATEGORY_NONPRODBANKOUT = "NonProBankOut";
  final String  SP_OPERATIONCATEGORY_MOVETOSPLIT = "MoveToSplit";
  final String  SP_OPERATIONCATEGORY_MOVETOSPLITCANCEL = "MoveToSplitCancel";
  final String  SP_OPERATIONCATEGORY_OPERATIONCOMPLETE = "OperationComplete";
  final String  SP_OPERATIONCATEGORY_OPERATIONSTART = "OperationStart";
  final String  SP_OPERATIONCATEGORY_OPERATIONSTARTCANCEL = "OperationStartCancel";
  final String  SP_OPERATIONCATEGORY_ORDERCHANGE = "OrderChange";
  final String  SP_OPERATIONCATEGORY_PILOTSPLIT = "PilotSplit";
  final String  SP_OPERATIONCATEGORY_PILOTMERGE = "PilotMerge";
  final String  SP_OPERATIONCATEGORY_PROCESSSTART = "ProcessStart";
  final String  SP_OPERATIONCATEGORY_PROCESSEND = "ProcessEnd";
  final String  SP_OPERATIONCATEGORY_RELEASE = "Release";
  final String  SP_OPERATIONCATEGORY_RELEASECANCEL = "ReleaseCancel";
  final String  SP_OPERATIONCATEGORY_REQUEUE = "ReQueue";
  final String  SP_OPERATIONCATEGORY_REWORK = "Rework";
  final String  SP_OPERATIONCATEGORY_REWORKCANCEL = "ReworkCancel";
  final String  SP_OPERATIONCATEGORY_SCHEDULECHANGE = "ScheduleChange";
  final String  SP_OPERATIONCATEGORY_SHIP = "Ship";
  /**
   * The ship-cancel category holds Unship, not a text built from the constant name, so searching
   * the code for ShipCancel will not find where this value is produced.
   */
  final String  SP_OPERATIONCATEGORY_SHIPCANCEL = "Unship";
  final String  SP_OPERATIONCATEGORY_SPLIT = "Split";
  final String  SP_OPERATIONCATEGORY_STB = "STB";
  final String  SP_OPERATIONCATEGORY_STBUSED = "STBUsed";
  final String  SP_OPERATIONCATEGORY_VENDORLOTRECEIVE = "VendorLotReceive";
  final String  SP_OPERATIONCATEGORY_VENDORLOTRETURN = "VendorLotReturn";
  final String  SP_OPERATIONCATEGORY_WAFERSCRAP = "WaferScrap";
  final String  SP_OPERATIONCATEGORY_WAFERSCRAPCANCEL = "WaferScrapCancel";
  final String  SP_OPERATIONCATEGORY_WAFERSORT = "WaferSort";
  final String  SP_OPERATIONCATEGORY_BRANCH = "Branch";
  final String  SP_OPERATIONCATEGORY_BRANCHCANCEL = "BranchCancel";
  final String  SP_OPERATIONCATEGORY_RUNNINGHOLD = "RunningHold";
  final String  SP_OPERATIONCATEGORY_FORCECOMP = "ForceComp";
  
  // SP_REASON_ constants
  
  final String  SP_REASON_MERGE = "MERG";
  
  /**
   * Every SP_REASON_ code in the interface, here and further down, is exactly four characters.
   * Codes cannot be rebuilt reliably from the constant names, and several hold and release pairs
   * differ only in the last character, such as MGHL and MGHR, so comparisons must cover the whole
   * code.
   */
  final String  SP_REASON_MERGEHOLD = "MGHL";
  
  final String  SP_REASON_MERGEHOLDRELEASE = "MGHR";
  
  final String  SP_REASON_REWORKCANCEL = "RWKC";
  
  final String  SP_REASON_REWORKHOLD = "REHL";
  
  final String  SP_REASON_SPCOUTOFRANGEHOLD = "SOOR";
  
  final String  SP_REASON_SPECOVERHOLD = "SOHL";
  
  final String  SP_REASON_WAITINGMONITORRESULTHOLD = "WMRH";
  
  final String  SP_REASON_QTIMEOVERHOLD = "QTHL";
  
  final String  SP_REASON_PILOTMERGEHOLD = "PLMG";
  
  final String  SP_REASON_WAFERCOUNTUNMATCH = "WFUM";
  
  final String  SP_REASON_PRE1SCRIPTFAILHOLD = "PR1E";
  
  final String  SP_REASON_FORCECOMPHOLD = "FCHL";
  
  final String  SP_REASON_RUNNINGHOLDRELEASE = "RNHR";
  
  final String  SP_REASON_RUNNINGHOLD = "RNHL";
  
  /**
   * This code is the same text as SP_REASON_SPCOUTOFRANGEHOLD, so a reason code alone does not
   * tell the out-of-range inhibit from the out-of-range hold.
   */
  final String  SP_REASON_SPCOUTOFRANGEINHIBIT = "SOOR";
  
  /**
   * The spec-over inhibit code is SPEC while the spec-over hold above uses SOHL, so the two stay
   * distinct despite their parallel names.
   */
  final String  SP_REASON_SPECOVERINHIBIT = "SPEC";
  
  final String  SP_REASON_GATEPASS = "GTPS";
  
  final String  SP_REASON_NONPROBANKHOLD = "NPBH";
  
  final String  SP_REASON_NONPROBANKHOLDRELEASE = "NPBR";
  
  final String  SP_REASON_PROCESSLAGTIMEHOLD = "PLTH";
  
  final String  SP_REASON_PROCESSLAGTIMEHOLDRELEASE = "PLTR";
  
  final String  SP_REASON_RSRV = "RSRV";
  
  final String  SP_REASON_PROCESSHOLDCANCEL = "PHLC";
  
  /**
   * Six spec-over hold codes, one per limit kind, parallel the six non-OK results of
   * SP_SPECCHECKRESULT_: the upper spec limit result, code 3, matches this group's UPPERSPEC
   * constant by name, whose code is SHUS. The pairing exists only in the names; nothing here maps
   * one to the other.
   */
  final String  SP_REASON_SPECOVERHOLD_UPPERCONTROL = "SHUC";
  
  final String  SP_REASON_SPECOVERHOLD_LOWERCONTROL = "SHLC";
  
  final String  SP_REASON_SPECOVERHOLD_UPPERSPEC = "SHUS";
  
  final String  SP_REASON_SPECOVERHOLD_LOWERSPEC = "SHLS";
  
  final String  SP_REASON_SPECOVERHOLD_UPPERSCREEN = "SHUR";
  
  final String  SP_REASON_SPECOVERHOLD_LOWERSCREEN = "SHLR";
  
  final String  SP_REASON_SPECOVERINHIBIT_UPPERCONTROL = "SIUC";
  
  final String  SP_REASON_SPECOVERINHIBIT_LOWERCONTROL = "SILC";
  
  final String  SP_REASON_SPECOVERINHIBIT_UPPERSPEC = "SIUS";
  
  final String  SP_REASON_SPECOVERINHIBIT_LOWERSPEC = "SILS";
  
  final String  SP_REASON_SPECOVERINHIBIT_UPPERSCREEN = "SIUR";
  
  final String  SP_REASON_SPECOVERINHIBIT_LOWERSCREEN = "SILR";
  
  
  // SP_AREACATEGORY_ constants
  final String  SP_AREACATEGORY_LOCATION = "Location";
  final String  SP_AREACATEGORY_WORKAREA = "WorkArea";
  
  // SP_CATEGORY_ constants
  final String  SP_CATEGORY_ACTIONCODE = "Action Code";
  /**
   * Category labels are display phrases, mostly with spaces, so they match only with the same
   * spacing and case; BRM Menu and OPI Menu keep their upper-case first words.
   */
  final String  SP_CATEGORY_BRMMENU = "BRM Menu";
  final String  SP_CATEGORY_BRMOWNERGROUP = "BRM Owner Group";
  final String  SP_CATEGORY_CALCULATIONTYPE = "Calculation Type";
  final String  SP_CATEGORY_CASSETTECATEGORY = "Cassette Category";
  final String  SP_CATEGORY_CARRIERCATEGORY = "Carrier Category";
  /**
   * The three cassette exchange cases are phrases that must be matched exactly as written,
   * including each hyphen and space.
   */
  final String  SP_CATEGORY_CSTEXCHANGE_JUSTIN = "In-comming Case";
  final String  SP_CATEGORY_CSTEXCHANGE_JUSTOUT = "Out-going Case";
  final String  SP_CATEGORY_CSTEXCHANGE_NORMAL = "Normal Case";
  final String  SP_CATEGORY_DEPARTMENT = "Department";
  final String  SP_CATEGORY_DURABLESTATE = "Durable State";
  final String  SP_CATEGORY_EMPTYCASSETTELOADINGMODE = "Empty Cassette Load Mode";
  final String  SP_CATEGORY_EQUIPMENTCATEGORY = "Equipment Category";
  final String  SP_CATEGORY_EQUIPMENTSTATUS = "Equipment Status";
  final String  SP_CATEGORY_EQUIPMENTTYPE = "Equipment Type";
  final String  SP_CATEGORY_FIXTURECATEGORY = "Fixture Category";
  final String  SP_CATEGORY_FUTUREHOLDTYPE = "Future Hold Type";
  final String  SP_CATEGORY_IFTHENACTION = "If Then Action";
  final String  SP_CATEGORY_INSPECTIONTYPE = "Inspection Type";
  final String  SP_CATEGORY_LOADPURPOSETYPE = "Load Purpose Type";
  final String  SP_CATEGORY_LOTCONTROLUSESTATE = "Lot Control Use State";
  final String  SP_CATEGORY_LOTTYPE = "Lot Type";
  final String  SP_CATEGORY_MAINPROCESSDEFINITIONTYPE = "Main Process Definition Type";
  final String  SP_CATEGORY_MESSAGEDISTRIBUTIONTYPE = "Message Distribution Type";
  final String  SP_CATEGORY_MESSAGEMEDIA = "Message Media";
  final String  SP_CATEGORY_MFGLAYER = "Mfg Layer";
  final String  SP_CATEGORY_OPERATIONMODE = "Operation Mode";
  final String  SP_CATEGORY_OPIMENU = "OPI Menu";
  final String  SP_CATEGORY_PHOTOLAYER = "Photo Layer";
  final String  SP_CATEGORY_PRIORITYCLASSTYPE = "Priority Class Type";
  final String  SP_CATEGORY_PROCESSHOLDTYPE = "Process Hold Type";
  final String  SP_CATEGORY_PRODUCTTYPE = "Product Type";
  final String  SP_CATEGORY_SCHEDULERMENU = "Scheduler Menu";
  final String  SP_CATEGORY_STOCKERCATEGORY = "Stocker Category";
  final String  SP_CATEGORY_TESTTYPE = "Test Type";
  final String  SP_CATEGORY_WHATSNEXT = "Whats Next";
  final String  SP_CATEGORY_WHERENEXT = "Where Next";
  final String  SP_CATEGORY_WORKGROUP = "Work Group";
  
  // SP_REASONCAT_ constants
  final String  SP_REASONCAT_ADJUSTCHIP = "AdjustChip";
  /**
   * Reason categories share texts with operation categories: AdjustChip, BankHold, ChipScrap,
   * LotHold, Rework, RunningHold, WaferScrap and several of their cancel or release forms recur
   * there, so equality does not reveal which group a value came from.
   */
  final String  SP_REASONCAT_ADJUSTDIE = "AdjustDie";
  final String  SP_REASONCAT_BANKHOLD = "BankHold";
  final String  SP_REASONCAT_BANKHOLDRELEASE = "BankHoldRelease";
  final String  SP_REASONCAT_CHIPSCRAP = "ChipScrap";
  final String  SP_REASONCAT_CHIPSCRAPCANCEL = "ChipScrapCancel";
  final String  SP_REASONCAT_FUTUREHOLD = "FutureHold";
  final String  SP_REASONCAT_FUTUREHOLDCANCEL = "FutureHoldCancel";
  final String  SP_REASONCAT_LOTHOLD = "LotHold";
  final String  SP_REASONCAT_LOTHOLDRELEASE = "LotHoldRelease";
  final String  SP_REASONCAT_PROCESSHOLD = "ProcessHold";
  final String  SP_REASONCAT_PROCESSHOLDCANCEL = "ProcessHoldCancel";
  final String  SP_REASONCAT_PROCESSPENDING = "ProcessPending";
  final String  SP_REASONCAT_PROCESSRESUME = "ProcessResume";
  final String  SP_REASONCAT_REWORK = "Rework";
  final String  SP_REASONCAT_REWORKCANCEL = "ReworkCancel";
  final String  SP_REASONCAT_RUNNINGHOLD = "RunningHold";
  final String  SP_REASONCAT_WAFERSCRAP = "WaferScrap";
  final String  SP_REASONCAT_WAFERSCRAPCANCEL = "WaferScrapCancel";
  final String  SP_REASONCAT_ENTITYINHIBIT = "EntityInhibit";
  final String  SP_REASONCAT_ENTITYINHIBITCANCEL = "EntityInhibitCancel";
  
  /**
   * Both component-manager constants, and the document revision, durable and factory undefined
   * constants below, hold UNDEFINED in upper case. The person and user-data undefined constants
   * hold Undefined, so equals() between the two spellings is false and only equalsIgnoreCase()
   * matches them.
   */
  final String CIMFW_COMPONENTMANAGER_UNDEFINED = "UNDEFINED";
  final String CIMFW_COMPONENTMANAGER_REGISTRATIONUNDEFINED = "UNDEFINED";
  
  // SP_DP_CONTROLLOTCAT_ constants
  final String  SP_DP_CONTROLLOTCAT_ALL = "All";
  /**
   * All here is mixed case while SP_PRODUCTCATEGORY_ALL is ALL, so the two do not compare equal.
   * The other control lot categories repeat lot type labels, such as Process Monitor.
   */
  final String  SP_DP_CONTROLLOTCAT_DUMMY = "Dummy";
  final String  SP_DP_CONTROLLOTCAT_EQUIPMENTMONITOR = "Equipment Monitor";
  final String  SP_DP_CONTROLLOTCAT_PROCESSMONITOR = "Process Monitor";
  final String  SP_DP_CONTROLLOTCAT_PRODUCTION = "Production";
  final String  SP_DP_CONTROLLOTCAT_RECYCLE = "Recycle";
  
  // SP_DP_SELECTCRITERIA_ constants
  final String  SP_DP_SELECTCRITERIA_ALL = "SALL";
  final String  SP_DP_SELECTCRITERIA_CANBEPROCESSED = "SAVL";
  /**
   * Auto3 is the only selection criterion that is not a four-letter upper-case code starting with
   * S, so a length or prefix check written for the other three would reject it.
   */
  final String  SP_DP_SELECTCRITERIA_AUTO3 = "Auto3";
  final String  SP_DP_SELECTCRITERIA_HOLD = "SHLD";
  
  final String CIMFW_DOCUMENTREVISION_UNDEFINED = "UNDEFINED";
  final String CIMFW_DURABLE_UNDEFINED = "UNDEFINED";
  
  // SP_XFERPRTY_ constants
  //*******************************************************************
  final String  SP_XFERPRTY_HOT = "Hot";
  /**
   * Transfer priorities as text. The int priority classes further down give HOT as 2, RUSH as 3
   * and NORMAL as 4; nothing here converts between the text and the number.
   */
  final String  SP_XFERPRTY_NORMAL = "Normal";
  final String  SP_XFERPRTY_RUSH = "Rush";
  
  // Counting constants
  //*******************************************************************
  final String  SP_ENVNAME_MAXIMUMWAFERSINALOT = "SP_MAX_WAFER_IN_LOT";
  /**
   * A count as an int, unlike the key string on the line above; an array sized by it holds indices
   * 0 through 24. The key above holds the same text as SP_MAX_WAFER_IN_LOT further down, so either
   * constant yields the same key.
   */
  final int    SP_LOT_MAXIMUMWAFERSINALOT = 25;
  final int    SP_DURABLE_MAXCOUNTINGROUP = 100;
  
  /**
   * Batch size units are three-letter upper-case codes, LOT and WFR, not the mixed-case words the
   * lot and wafer labels use elsewhere.
   */
  final String CIMFW_MACHINE_BATCHSIZEUNIT_LOT = "LOT";
  final String CIMFW_MACHINE_BATCHSIZEUNIT_WAFER = "WFR";
  
  
  // SP_LOADPURPOSETYPE_ constants
  final String  SP_LOADPURPOSETYPE_EMPTYCASSETTE = "Empty Cassette";
  /**
   * The filler dummy, side dummy and waiting monitor lot labels are repeated word for word by the
   * SP_CONTROLLOTTYPE_ constants further down, and Empty Cassette equals
   * SP_XMS_CARRIERSTATE_EMPTYCAST, so values from these groups compare equal.
   */
  final String  SP_LOADPURPOSETYPE_FILLERDUMMY = "Filler Dummy Lot";
  final String  SP_LOADPURPOSETYPE_PROCESSLOT = "Process Lot";
  final String  SP_LOADPURPOSETYPE_PROCESSMONITORLOT = "Process Monitor Lot";
  final String  SP_LOADPURPOSETYPE_SIDEDUMMYLOT = "Side Dummy Lot";
  final String  SP_LOADPURPOSETYPE_WAITINGMONITORLOT = "Waiting Monitor Lot";
  final String  SP_LOADPURPOSETYPE_ANY = "Any Purpose";
  final String  SP_LOADPURPOSETYPE_OTHER = "Other";
  final String  SP_LOADPURPOSETYPE_INTERNALBUFFER = "Internal Buffer Eqp";
  
  // CIMFramework Component Template Inheritance Codes
  //****************************************************************************
  
  final String CIMFW_MCRSC_STOPPED = "STOPPED";
  
  // Additional Machine state constants
  final String CIMFW_MALOC_INSERVICE = "IN_SERVICE";
  final String CIMFW_MALOC_OUTOFSERVICE = "OUT_OF_SERVICE";
  
  
  // Factory constant
  final String CIMFW_FACTORY_UNDEFINED = "UNDEFINED";
  
  // SP_MSGDF_MSGDISTYPE_ constants
  //****************************************************************************
  
  final String  SP_MSGDF_MSGDISTYPE_LOTOWNER = "Lot Owner";
  /**
   * Each base recipient text is a prefix of its User form: Lot Owner starts Lot Owner User, and
   * the same holds for Equipment Owner, Route Owner and Operator. A startsWith test on a base text
   * therefore also matches its User form, so tell them apart with equals().
   */
  final String  SP_MSGDF_MSGDISTYPE_EQPOWNER = "Equipment Owner";
  final String  SP_MSGDF_MSGDISTYPE_ROUTEOWNER = "Route Owner";
  final String  SP_MSGDF_MSGDISTYPE_OPERATOR = "Operator";
  final String  SP_MSGDF_MSGDISTYPE_USER = "User";
  final String  SP_MSGDF_MSGDISTYPE_NOBODY = "Nobody";
  final String  SP_MSGDF_MSGDISTYPE_LOTOWNERUSER = "Lot Owner User";
  final String  SP_MSGDF_MSGDISTYPE_EQPOWNERUSER = "Equipment Owner User";
  final String  SP_MSGDF_MSGDISTYPE_ROUTEOWNERUSER = "Route Owner User";
  final String  SP_MSGDF_MSGDISTYPE_OPERATORUSER = "Operator User";
  
  // Person state constants
  //****************************************************************************
  final String CIMFW_PERSON_JOBASSIGNCAPACITYSTATE_AVAILABLEFORMOREJOBASSIGNMENTS = "AVAILABLE_FOR_MORE_JOB_ASSIGNMENTS";
  /**
   * Person state texts use upper case with underscores and do not always repeat the constant name
   * word for word; the machine-assignment-exceeded constant holds a text with CAPABILITY, and the
   * assigned-to-machines constants hold the singular MACHINE. Compare against the constants, not
   * against text derived from their names.
   */
  final String CIMFW_PERSON_JOBASSIGNCAPACITYSTATE_JOBASSIGNMENTATCAPACITYEXCEEEDED = "JOB_ASSIGNMENT_AT_CAPACITY_EXCEEDED";
  final String CIMFW_PERSON_JOBASSIGNOCCUPIEDSTATE_BUSYWITHJOB = "BUSY_WITH_JOB";
  final String CIMFW_PERSON_JOBASSIGNOCCUPIEDSTATE_IDLEWITHJOB = "IDLE_WITH_JOB";
  final String CIMFW_PERSON_JOBASSIGNSTATE_ASSIGNEDTOJOBS = "ASSIGNED_TO_JOBS";
  final String CIMFW_PERSON_JOBASSIGNSTATE_UNASSIGNEDTOJOBS = "UNASSIGNED_TO_JOBS";
  final String CIMFW_PERSON_ASSIGNAVAILSTATE_AVAILABLEFORMOREMACHINEASSIGNMENTS = "AVAILABLE_FOR_MORE_MACHINE_ASSIGNMENTS";
  final String CIMFW_PERSON_ASSIGNAVAILSTATE_MACHINEASSIGNMENTATCAPACITYEXCEEDED = "MACHINE_ASSIGNMENT_CAPABILITY_EXCEEDED";
  final String CIMFW_PERSON_ASSIGNSTATE_ASSIGNEDTOMACHINES = "ASSIGNED_TO_MACHINE";
  final String CIMFW_PERSON_ASSIGNSTATE_UNASSIGNEDTOMACHINES = "UNASSIGNED_TO_MACHINE";
  final String CIMFW_PERSON_AVAILABLEFORWORK = "AVAILABLE_FOR_WORK";
  final String CIMFW_PERSON_NOTAVAILABLEFORWORK = "NOT_AVAILABLE_FOR_WORK";
  final String CIMFW_PERSON_OFFSHIFT = "OFFSHIFT";
  final String CIMFW_PERSON_ONSHIFT = "ONSHIFT";
  final String CIMFW_PERSON_UNDEFINED = "Undefined";
  
  /**
   * Fixed person IDs for system components. TCS, XMS and SPC here are the same texts as the
   * matching SP_SUBSYSTEMID_ values, so a person ID and a subsystem ID with the same text compare
   * equal.
   */
  final String  SP_PPTSVCMGR_PERSON = "PPTSvcMgr";
  final String  SP_QTIMEWATCHDOG_PERSON = "QTimeWatcher";
  final String  SP_TCS_PERSON = "TCS";
  final String  SP_XMS_PERSON = "XMS";
  final String  SP_RXM_PERSON = "RXM";
  final String  SP_RTD_PERSON = "RTD";
  final String  SP_SPC_PERSON = "SPC";
  
  // SP_FLOWTYPE_ constants
  //****************************************************************************
  final String  SP_FLOWTYPE_MAIN = "Main";
  /**
   * Main is also the text of SP_PD_FLOWLEVEL_MAIN, so a flow type and a flow level with that text
   * compare equal.
   */
  final String  SP_FLOWTYPE_SUB = "Sub";
  
  
  // SP_MAINPDTYPE_ constants
  final String  SP_MAINPDTYPE_BRANCH = "Branch";
  /**
   * Production, Dummy, Engineering, Recycle and the two monitor labels repeat lot type texts,
   * while Branch, Rework and Backup are not lot types.
   */
  final String  SP_MAINPDTYPE_DUMMY = "Dummy";
  final String  SP_MAINPDTYPE_ENGINEERING = "Engineering";
  final String  SP_MAINPDTYPE_EQUIPMENTMONITOR = "Equipment Monitor";
  final String  SP_MAINPDTYPE_PROCESSMONITOR = "Process Monitor";
  final String  SP_MAINPDTYPE_PRODUCTION = "Production";
  final String  SP_MAINPDTYPE_REWORK = "Rework";
  final String  SP_MAINPDTYPE_RECYCLE = "Recycle";
  final String  SP_MAINPDTYPE_BACKUP = "Backup";
  
  // SP_OPEPDTYPE_ constants
  final String  SP_OPEPDTYPE_MEASUREMENT = "Measurement";
  /**
   * Both texts equal the matching SP_RECIPE_, SP_DCDEF_COLLECTION_ and SP_MC_CATEGORY_ values, so
   * Process and Measurement cannot identify their group on their own.
   */
  final String  SP_OPEPDTYPE_PROCESS = "Process";
  
  // SP_PRODUCTCATEGORY_ constants
  //****************************************************************************
  final String  SP_PRODUCTCATEGORY_DUMMY = "Dummy";
  final String  SP_PRODUCTCATEGORY_EQUIPMENTMONITOR = "Equipment Monitor";
  final String  SP_PRODUCTCATEGORY_PROCESSMONITOR = "Process Monitor";
  final String  SP_PRODUCTCATEGORY_PRODUCTION = "Production";
  final String  SP_PRODUCTCATEGORY_RAW = "Raw";
  final String  SP_PRODUCTCATEGORY_RECYCLE = "Recycle";
  final String  SP_PRODUCTCATEGORY_ALL = "ALL";
  
  /**
   * Wafer types repeat the eight lot type texts one for one, including Process Monitor under a
   * production-monitor name, so a lot type value equals the matching wafer type constant.
   */
  final String  SP_WAFER_TYPE_PRODUCTIONMONITOR = "Process Monitor";
  final String  SP_WAFER_TYPE_CORRELATION = "Correlation";
  final String  SP_WAFER_TYPE_DUMMY = "Dummy";
  final String  SP_WAFER_TYPE_ENGINEERING = "Engineering";
  final String  SP_WAFER_TYPE_EQUIPMENTMONITOR = "Equipment Monitor";
  final String  SP_WAFER_TYPE_PRODUCTION = "Production";
  final String  SP_WAFER_TYPE_RECYCLE = "Recycle";
  final String  SP_WAFER_TYPE_VENDOR = "Vendor";
  /**
   * Switch values as ints, not booleans: ON is 1 and OFF is 0, so they are compared with ==
   * against int fields and cannot stand where a boolean is expected.
   */
  final int ON = 1;
  final int OFF = 0;
  
  /**
   * Priority classes run from 1 for SUPERHOT to 5 for SLOWING in steps of one with no gaps, so
   * sorting ascending by number lists them in the declared order.
   */
  final int SP_PRIORITYCLASS_SUPERHOT = 1;
  final int SP_PRIORITYCLASS_HOT = 2;
  final int SP_PRIORITYCLASS_RUSH = 3;
  final int SP_PRIORITYCLASS_NORMAL = 4;
  final int SP_PRIORITYCLASS_SLOWING = 5;
  
  // SP_SPCCHECK_ constants
  final String  SP_SPCCHECK_OK = "O";
  /**
   * SPC check results are single letters; OK is the letter O, which differs from the digit 0 held
   * by SP_SPECCHECKRESULT_OK, so the two OK results never compare equal.
   */
  final String  SP_SPCCHECK_WARNINGLIMITOFF = "W";
  /**
   * The two asterisk defaults interrupt the SPC check group. A lone asterisk is not a valid
   * regular expression, so passing it to String.split or replaceAll throws PatternSyntaxException;
   * quote it with Pattern.quote or compare it with equals().
   */
  final String  SP_POSMACHINERECIPE_DEFAULT_CHAR = "*";
  final String  SP_DEFAULT_CHAR = "*";
  final String  SP_SPCCHECK_HOLDLIMITOFF = "H";
  
  /**
   * Active also equals SP_PD_ACTIVE and SP_BACKUPDEFINITIONSTATE_ACTIVE, so a scrap state with
   * that text matches those constants too.
   */
  final String  SP_SCRAPSTATE_ACTIVE = "Active";
  final String  SP_SCRAPSTATE_SCRAP = "Scrap";
  final String  SP_SCRAPSTATE_GARBAGE = "Garbage";
  
  // SP_RESPONSIBLEOPERATION_ constants
  final String  SP_RESPONSIBLEOPERATION_CURRENT = "C";
  /**
   * The responsible operation is a single letter, C or P. The Q-time over hold type on the next
   * line pairs by name with the hold types above, and its reason code QTHL sits in the SP_REASON_
   * block.
   */
  final String  SP_RESPONSIBLEOPERATION_PREVIOUS = "P";
  final String  SP_HOLDTYPE_QTIMEOVERHOLD = "QTimeOverHold";
  
  // SP_PARVAL_ constants
  //****************************************************************************
  final int SP_PARVAL_NOCHANGE = 0;
  /**
   * Change codes as ints with a String twin per code: 0 NoChange, 1 Add, 2 Update, 3 Delete.
   * Nothing here converts between them, so code that receives 2 and needs the text has to map it
   * to SP_PARVAL_CHANGETYPE_UPDATE itself.
   */
  final int SP_PARVAL_ADD = 1;
  final int SP_PARVAL_UPDATE = 2;
  final int SP_PARVAL_DELETE = 3;
  
  /**
   * Add, Update and Delete recur as texts in SP_RTD_CONFIGINFO_ and SP_BACKUPCHANNEL_, so the
   * value alone does not show which group it came from.
   */
  final String  SP_PARVAL_CHANGETYPE_NOCHANGE = "NoChange";
  final String  SP_PARVAL_CHANGETYPE_ADD = "Add";
  final String  SP_PARVAL_CHANGETYPE_UPDATE = "Update";
  final String  SP_PARVAL_CHANGETYPE_DELETE = "Delete";
  
 // SP_EQPALMINQTYPE_ constants
  final String  SP_EQPALMINQTYPE_EQP = "EqpAlarm";
  /**
   * Alarm inquiry types share the Alarm suffix and differ by their Eqp, Stk and AGV prefixes, with
   * AGV in upper case.
   */
  final String  SP_EQPALMINQTYPE_STK = "StkAlarm";
  final String  SP_EQPALMINQTYPE_AGV = "AGVAlarm";
  
  // SP_EQPALARMCAT_ constants
  final String  SP_EQPALARMCAT_OPEN = "Open";
  final String  SP_EQPALARMCAT_CLOSE = "Close";
  
  // SP_TCSRECOVERYACTION_ constants
  final String  SP_TCSRECOVERYACTION_ALLCLEAR = "A";
  /**
   * Recovery actions are one letter each, and the letter is not always the name's initial: force
   * completion uses C. Compare against the constants, not the first letter of a name.
   */
  final String  SP_TCSRECOVERYACTION_LOTDELETE = "L";
  final String  SP_TCSRECOVERYACTION_RETRY = "R";
  final String  SP_TCSRECOVERYACTION_FORCECOMP = "C";
  
  final String  SP_LOT_CONTROLUSESTATE_WAITUSE = "WaitUse";
  final String  SP_LOT_CONTROLUSESTATE_INUSE = "InUse";
  final String  SP_LOT_CONTROLUSESTATE_WAITRECYCLE = "WaitRecycle";
  final String  SP_LOT_CONTROLUSESTATE_INRECYCLE = "InRecycle";
  
  // SP_OPERATIONCATEGORY_ constants
  final String  SP_OPERATIONCATEGORY_VENDORLOTPREPARATION = "VendorLotPreparation";
  /**
   * These two categories extend the operation category list above, so a check over all operation
   * categories has to include them. The reason WMRL on the next line differs from
   * SP_REASON_WAITINGMONITORRESULTHOLD only in its last letter.
   */
  final String  SP_OPERATIONCATEGORY_VENDORWAFEROUT = "VendorWaferOut";
  final String  SP_REASON_WAITINGMONITORHOLDRELEASE = "WMRL";
  
  // SP_TRANSJOBSTATE_ constants
  final String  SP_TRANSJOBSTATE_COMPLETION = "CP";
  /**
   * Transport job states are two upper-case letters. SP_XMS_TRANSJOBSTATE_ further down repeats
   * CP, XF and IN but has no ER entry, and calls IN INVENTORY rather than INVENTORIED.
   */
  final String  SP_TRANSJOBSTATE_TRANSFERRING = "XF";
  final String  SP_TRANSJOBSTATE_INVENTORIED = "IN";
  final String  SP_TRANSJOBSTATE_ERRORREPORTED = "ER";
  
  /**
   * The operation-complete reason is another four-character reason code, declared outside the main
   * SP_REASON_ block.
   */
  final String  SP_REASON_OPERATIONCOMPLETE = "LHRC";
  final String  SP_MESSAGEID_SPCCHECKWARNING = "SPCWARN";
  final String  SP_MESSAGEID_SPCCHECKOVER = "SPCOVER";
  final String  SP_MESSAGEID_SPCCHARTOVER = "SPCCHART";
  final String  SP_MESSAGEID_SPECCHECKOVER = "SPECOVER";
  
  /**
   * Machine online modes are Offline and Online with no hyphen, while SP_EQP_ONLINEMODE_ further
   * down uses Off-Line, On-Line Local and On-Line Remote, so values from the two groups never
   * compare equal.
   */
  final String  SP_MC_ONLINEMODE_OFFLINE = "Offline";
  final String  SP_MC_ONLINEMODE_ONLINE = "Online";
  
  final String  SP_PORTRSC_CLAIMMODE_MANUAL = "Manual";
  final String  SP_PORTRSC_CLAIMMODE_TCS = "TCS";
  final String  SP_PORTRSC_TRANSMODE_MANUAL = "Manual";
  final String  SP_PORTRSC_TRANSMODE_AGV = "AGV";
  final String  SP_PORTRSC_LOTSELECTIONMODE_MANUAL = "Manual";
  final String  SP_PORTRSC_LOTSELECTIONMODE_AUTO = "Auto";
  final String  SP_PORTRSC_QUEUINGMODE_DISABLE = "Disable";
  final String  SP_PORTRSC_QUEUINGMODE_ENABLE = "Enable";
  /**
   * NotDispatched is one CamelCase word, so a search for the phrase with a space between the words
   * will not find it.
   */
  final String  SP_PORTRSC_DISPATCHSTATE_REQUIRED = "Required";
  final String  SP_PORTRSC_DISPATCHSTATE_DISPATCHED = "Dispatched";
  final String  SP_PORTRSC_DISPATCHSTATE_NOTDISPATCHED = "NotDispatched";
  final String  SP_PORTRSC_DISPATCHSTATE_ERROR = "Error";
  
  /**
   * Default is also the text of SP_ZONE_DEFAULT, so an operation mode and a zone with that text
   * compare equal.
   */
  final String  SP_PORTRSC_DEFAULTMACHINEOPERATIONMODE = "Default";
  
  /**
   * Event kinds as ints 1 through 12, one per constant with no gaps or repeats. As compile-time
   * constants they can serve as case labels in an int switch, and a new kind needs a number not
   * yet taken, such as 13.
   */
  final int SP_WD_EQUIPMENTMODECHANGED = 1;
  final int SP_WD_EQUIPMENTSTATECHANGED = 2;
  final int SP_WD_LOTPROCESSSTATECHANGED = 3;
  final int SP_WD_LOTHOLDSTATECHANGED = 4;
  final int SP_WD_CASSETTETRANSFERSTATECHANGED = 5;
  final int SP_WD_CASSETTETRANSFERRESERVECHANGED = 6;
  final int SP_WD_CASSETTEDISPATCHSTATECHANGED = 7;
  final int SP_WD_DURABLETRANSPORTSTATECHANGED = 8;
  final int SP_WD_LOTIDONLY = 9;
  final int SP_WD_EQUIPMENTIDONLY = 10;
  final int SP_WD_CASSETTEIDONLY = 11;
  final int SP_WD_DURABLEIDONLY = 12;
  
  /**
   * Unlike most key strings here, this value does not repeat the constant name: the constant ends
   * in NEED_STRING while the text ends in NEED_FLG, so search by constant rather than by text.
   */
  final String  SP_MESSAGEQUEUENEED_STRING = "SP_MESSAGEQUEUE_NEED_FLG";
  
  /**
   * Subsystem IDs are short upper-case tokens. MM and SM equal SP_USERDATA_ORIG_MM and
   * SP_USERDATA_ORIG_SM, and PM equals SP_DCDEF_COLLECTION_PM, so those values compare equal to
   * these IDs.
   */
  final String  SP_SUBSYSTEMID_MM = "MM";
  final String  SP_SUBSYSTEMID_SM = "SM";
  final String  SP_SUBSYSTEMID_AM = "AM";
  final String  SP_SUBSYSTEMID_PM = "PM";
  final String  SP_SUBSYSTEMID_SPC = "SPC";
  final String  SP_SUBSYSTEMID_XMS = "XMS";
  final String  SP_SUBSYSTEMID_TCS = "TCS";
  final String  SP_SUBSYSTEMID_CFM = "CFM";
  final String  SP_SUBSYSTEMID_SCH = "SCH";
  final String  SP_SUBSYSTEMID_RPT = "RPT";
  
  final String  SP_MM_PERMISSION_ACCESS = "W";
  final String  SP_MM_PERMISSION_NOACCESS = "X";
  
  // SP_SYSTEMMSGCODE_ constants
  //****************************************************************************
  final String  SP_SYSTEMMSGCODE_WHATNEXTERROR = "WTNXTERR";
  /**
   * System message codes are upper-case tokens of seven or eight characters with no single
   * pattern, so compare the whole code.
   */
  final String  SP_SYSTEMMSGCODE_EQPUSAGELIMITOVER = "EQPOVER";
  final String  SP_SYSTEMMSGCODE_CASTUSAGELIMITOVER = "CASTOVER";
  final String  SP_SYSTEMMSGCODE_RTCLUSAGELIMITOVER = "RTCLOVER";
  final String  SP_SYSTEMMSGCODE_FIXTUSAGELIMITOVER = "FIXTOVER";
  final String  SP_SYSTEMMSGCODE_DELIVERYERROR = "DLVRYERR";
  final String  SP_SYSTEMMSGCODE_RTDERROR = "RTDIFERR";
  final String  SP_SYSTEMMSGCODE_WHERENEXTERROR = "WENXTERR";
  final String  SP_SYSTEMMSGCODE_FBNOTICE = "FBNOTICE";
  final String  SP_SYSTEMMSGCODE_FBREMIND = "FBREMIND";
  final String  SP_SYSTEMMSGCODE_PSMEXEC = "PSMEXEC";
  
  final String  SP_MC_SPECIALEQUIPMENTCONTROL_FURNACE = "Furnace";
  final String  SP_MC_SPECIALEQUIPMENTCONTROL_INLINEPILOT = "Inline Pilot";
  final String  SP_MC_SPECIALEQUIPMENTCONTROL_AUTOFLOWBATCHING = "Auto Flow Batching";
  
  final String  SP_CLASSNAME_POSLOT = "PosLot";
  final String  SP_CLASSNAME_POSCASSETTE = "PosCassette";
  final String  SP_CLASSNAME_POSMACHINE = "PosMachine";
  final String  SP_CLASSNAME_POSSTORAGEMACHINE = "PosStorageMachine";
  final String  SP_CLASSNAME_POSPROCESSRESOURCE = "PosProcessResource";
  final String  SP_CLASSNAME_POSPORTRESOURCE = "PosPortResource";
  
  /**
   * Host and server keys hold the constant name without its SP_ prefix, for example
   * SP_XMS_HOST_NAME holds XMS_HOST_NAME, so a text search for the key must leave out SP_.
   */
  final String  SP_XMS_HOST_NAME = "XMS_HOST_NAME";
  final String  SP_RXM_HOST_NAME = "RXM_HOST_NAME";
  final String  SP_SPC_HOST_NAME = "SPC_HOST_NAME";
  final String  SP_RTD_HOST_NAME = "RTD_HOST_NAME";
  final String  SP_APC_HOST_NAME = "APC_HOST_NAME";
  final String  SP_WSPC_HOST_NAME = "WSPC_HOST_NAME";
  final String  SP_DCS_HOST_NAME = "DCS_HOST_NAME";
  final String  SP_XMS_SERVER_NAME = "XMS_SERVER_NAME";
  final String  SP_XMS_SERVER_NAME_XMJOBDEL = "XMS_SERVER_NAME_XMJOBDEL";
  final String  SP_XMS_SERVER_NAME_XMJOBINQ = "XMS_SERVER_NAME_XMJOBINQ";
  final String  SP_XMS_SERVER_NAME_XMXFERRQ = "XMS_SERVER_NAME_XMXFERRQ";
  final String  SP_XMS_SERVER_NAME_XMSTINFO = "XMS_SERVER_NAME_XMSTINFO";
  final String  SP_XMS_SERVER_NAME_XMINVENT = "XMS_SERVER_NAME_XMINVENT";
  final String  SP_XMS_SERVER_NAME_XMMODCHG = "XMS_SERVER_NAME_XMMODCHG";
  final String  SP_RXM_SERVER_NAME_RXMINVENT = "RXM_SERVER_NAME_RXMINVENT";
  final String  SP_RXM_SERVER_NAME_RXMSTINFO = "RXM_SERVER_NAME_RXMSTINFO";
  final String  SP_RXM_SERVER_NAME_RXMMODCHG = "RXM_SERVER_NAME_RXMMODCHG";
  final String  SP_RXM_SERVER_NAME_RXMSTOUT = "RXM_SERVER_NAME_RXMSTOUT";
  final String  SP_SPC_SERVER_NAME = "SPC_SERVER_NAME";
  final String  SP_TCS_SERVER_NAME = "TCS_SERVER_NAME";
  final String  SP_RTD_SERVER_NAME = "RTD_SERVER_NAME";
  final String  SP_APC_SERVER_NAME = "APC_SERVER_NAME";
  final String  SP_WSPC_SERVER_NAME = "WSPC_SERVER_NAME";
  final String  SP_DCS_SERVER_NAME = "DCS_SERVER_NAME";
  /**
   * The bind-everytime keys keep the SP_ prefix but switch to mixed case, as in
   * SP_BindEverytime_TCS, so equals() with the upper-case constant name fails; the timeout keys
   * below match their constant names exactly.
   */
  final String  SP_BINDEVERYTIME_TCS = "SP_BindEverytime_TCS";
  final String  SP_BINDEVERYTIME_SPC = "SP_BindEverytime_SPC";
  final String  SP_BINDEVERYTIME_XMS = "SP_BindEverytime_XMS";
  final String  SP_BINDEVERYTIME_CSS = "SP_BindEverytime_CSS";
  final String  SP_BINDEVERYTIME_RTD = "SP_BindEverytime_RTD";
  final String  SP_BINDEVERYTIME_APC = "SP_BindEverytime_APC";
  final String  SP_BINDEVERYTIME_DCS = "SP_BindEverytime_DCS";
  final String  SP_SENDTOTCS_IN_OFFLINE = "SP_SEND_TO_TCS_IN_OFFLINE";
  final String  SP_TX_TIMEOUT_TCS = "SP_TX_TIMEOUT_TCS";
  final String  SP_TX_TIMEOUT_SPC = "SP_TX_TIMEOUT_SPC";
  final String  SP_TX_TIMEOUT_XMS = "SP_TX_TIMEOUT_XMS";
  final String  SP_TX_TIMEOUT_CSS = "SP_TX_TIMEOUT_CSS";
  final String  SP_TX_TIMEOUT_RTD = "SP_TX_TIMEOUT_RTD";
  final String  SP_TX_TIMEOUT_APC = "SP_TX_TIMEOUT_APC";
  final String  SP_TX_TIMEOUT_DCS = "SP_TX_TIMEOUT_DCS";
  
  // SP_MC_CATEGORY_ constants
  final String  SP_MC_CATEGORY_DUMMY = "Dummy";
  /**
   * Several machine categories contain spaces, and Test, Measurement and Process equal the recipe
   * kind constants of the same names.
   */
  final String  SP_MC_CATEGORY_WAFERSORTER = "Wafer Sorter";
  final String  SP_MC_CATEGORY_ASSEMBLYVENDOR = "Assembly Vendor";
  final String  SP_MC_CATEGORY_INSPECTION = "Inspection";
  final String  SP_MC_CATEGORY_TEST = "Test";
  final String  SP_MC_CATEGORY_MEASUREMENT = "Measurement";
  final String  SP_MC_CATEGORY_PROCESS = "Process";
  final String  SP_MC_CATEGORY_CIRCUITPROBE = "Circuit Probe";
  final String  SP_MC_CATEGORY_INTERNALBUFFER = "Internal Buffer";
  
  /**
   * Tester interface keys use mixed case after the SP_ prefix, so each text differs from its
   * constant name in case.
   */
  final String  SP_TESTERIF_INTERVALTIME = "SP_TesterIF_IntervalTime";
  final String  SP_TESTERIF_RETRYCOUNT = "SP_TesterIF_RetryCount";
  final String  SP_TESTERIF_TARGETDIRECTORY = "SP_TesterIF_TargetDirectory";
  final String  SP_TESTERIF_ERRORDIRECTORY = "SP_TesterIF_ErrorDirectory";
  
  /**
   * The repair criterion holds Repairable rather than a form of its name, and No Good contains a
   * space.
   */
  final String  SP_PASSCRITERIA_GOOD = "Good";
  final String  SP_PASSCRITERIA_NOGOOD = "No Good";
  final String  SP_PASSCRITERIA_REPAIR = "Repairable";
  
  /**
   * E10 states are three-letter upper-case codes, one per state; each is an abbreviation, not the
   * full word in the constant name.
   */
  final String  SP_E10STATE_DOWNTIME = "DWT";
  final String  SP_E10STATE_NONSCHEDULEDTIME = "NST";
  final String  SP_E10STATE_UNSCHEDULEDDOWNTIME = "UDT";
  final String  SP_E10STATE_SCHEDULEDDOWNTIME = "SDT";
  final String  SP_E10STATE_ENGINEERING = "ENG";
  final String  SP_E10STATE_STANDBY = "SBY";
  final String  SP_E10STATE_PRODUCTIVE = "PRD";
  
  final String  SP_USERDATA_ORIG_SM = "SM";
  final String  SP_USERDATA_ORIG_MM = "MM";
  
  final String  SP_PILOT_PROCESS_FIRSTPILOT = "FirstPilot";
  final String  SP_PILOT_PROCESS_REPILOT = "RePilot";
  final String  SP_PILOT_PROCESS_GO = "Go";
  
  /**
   * Spec check results are digit Strings, not ints: OK is "0" and the limits run "1" to "6". The
   * SP_SPECCHECKRESULT_0 to _6 constants below hold the matching names, so code n has its name in
   * the constant ending in n; UPPERSPECLIMIT holds "3" and SP_SPECCHECKRESULT_3 holds
   * UpperSpecLimit.
   */
  final String  SP_SPECCHECKRESULT_OK = "0";
  final String  SP_SPECCHECKRESULT_UPPERCONTROLLIMIT = "1";
  final String  SP_SPECCHECKRESULT_LOWERCONTROLLIMIT = "2";
  final String  SP_SPECCHECKRESULT_UPPERSPECLIMIT = "3";
  final String  SP_SPECCHECKRESULT_LOWERSPECLIMIT = "4";
  final String  SP_SPECCHECKRESULT_UPPERSCREENLIMIT = "5";
  final String  SP_SPECCHECKRESULT_LOWERSCREENLIMIT = "6";
  
  /**
   * Java cannot pick a field by a computed suffix, so turning "3" into UpperSpecLimit needs a
   * switch or map built from these seven constants.
   */
  final String  SP_SPECCHECKRESULT_0 = "OK";
  final String  SP_SPECCHECKRESULT_1 = "UpperControlLimit";
  final String  SP_SPECCHECKRESULT_2 = "LowerControlLimit";
  final String  SP_SPECCHECKRESULT_3 = "UpperSpecLimit";
  final String  SP_SPECCHECKRESULT_4 = "LowerSpecLimit";
  final String  SP_SPECCHECKRESULT_5 = "UpperScreenLimit";
  final String  SP_SPECCHECKRESULT_6 = "LowerScreenLimit";
  
  /**
   * Two recipe management actions end in Delete, so endsWith("Delete") matches both Recipe Delete
   * and File Delete.
   */
  final String  SP_RCPMANAGEACTION_UPLOAD = "Upload";
  final String  SP_RCPMANAGEACTION_DOWNLOAD = "Download";
  final String  SP_RCPMANAGEACTION_RECIPEDELETE = "Recipe Delete";
  final String  SP_RCPMANAGEACTION_FILEDELETE = "File Delete";
  /**
   * ProcessStart and ProcessEnd here equal the operation category and chamber process action
   * constants of the same names. The two asterisk constants that follow hold the same text as
   * SP_DEFAULT_CHAR, so an all-operations or all-sublot-types value cannot be told from a default
   * by value.
   */
  final String  SP_PCSTACTIONCODE_PROCESSSTART = "ProcessStart";
  final String  SP_PCSTACTIONCODE_PROCESSEND = "ProcessEnd";
  final String  SP_INHIBITALLOPERATIONS = "*";
  final String  SP_INHIBITALLSUBLOTTYPES = "*";
  
  /**
   * Inhibit class IDs are display phrases; Reticle and Fixture also equal durable category texts
   * and Operation equals SP_PD_FLOWLEVEL_OPERATION, so equality does not show the group.
   */
  final String  SP_INHIBITCLASSID_PRODUCT = "Product Specification";
  final String  SP_INHIBITCLASSID_ROUTE = "Route";
  final String  SP_INHIBITCLASSID_OPERATION = "Operation";
  final String  SP_INHIBITCLASSID_PROCESS = "Process Definition";
  final String  SP_INHIBITCLASSID_MACHINERECIPE = "Machine Recipe";
  final String  SP_INHIBITCLASSID_EQUIPMENT = "Equipment";
  final String  SP_INHIBITCLASSID_RETICLE = "Reticle";
  final String  SP_INHIBITCLASSID_RETICLEGROUP = "Reticle Group";
  final String  SP_INHIBITCLASSID_FIXTURE = "Fixture";
  final String  SP_INHIBITCLASSID_FIXTUREGROUP = "Fixture Group";
  final String  SP_INHIBITCLASSID_PRODUCTGROUP = "Product Group";
  final String  SP_INHIBITCLASSID_STAGE = "Stage";
  final String  SP_INHIBITCLASSID_MODULEPD = "Module Process Definition";
  final String  SP_INHIBITCLASSID_CHAMBER = "Chamber";
  final String  SP_INHIBITCLASSID_TECHNOLOGY = "Technology";
  final String  SP_INHIBITCLASSID_LOGICALRECIPE = "Logical Recipe";
  
  final String  SP_BIBSTATUS_LOADED = "Loaded";
  final String  SP_BIBSTATUS_UNLOADED = "Unloaded";
  
  /**
   * Not Available contains a space while MaintenanceWarning does not, so touch count states must
   * be matched exactly as written.
   */
  final String  SP_BIBTOUCHCOUNTSTATE_AVAILABLE = "Available";
  final String  SP_BIBTOUCHCOUNTSTATE_NOTAVAILABLE = "Not Available";
  final String  SP_BIBTOUCHCOUNTSTATE_MAINTENANCEWARNING = "MaintenanceWarning";
  
  // Marker constants
  //****************************************************************************
  final String  SP_FACTORYOBJECTFACTORY_MARKER = "";
  /**
   * Every marker constant in this block holds the same value, so equals() and == between any two
   * of them are true and none can be told from another by value; two of them also cannot both
   * label cases in one switch over String.
   */
  final String  SP_AREAOBJECTFACTORY_MARKER = "";
  final String  SP_CALENDARDATEOBJECTFACTORY_MARKER = "";
  final String  SP_BANKOBJECTFACTORY_MARKER = "";
  final String  SP_STAGEOBJECTFACTORY_MARKER = "";
  final String  SP_STAGEGROUPOBJECTFACTORY_MARKER = "";
  final String  SP_FACTORYNOTEOBJECTFACTORY_MARKER = "";
  final String  SP_CODEMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_MACHINESTATEOBJECTFACTORY_MARKER = "";
  final String  SP_CODEOBJECTFACTORY_MARKER = "";
  final String  SP_CATEGORYOBJECTFACTORY_MARKER = "";
  final String  SP_SCRIPTOBJECTFACTORY_MARKER = "";
  final String  SP_SYSTEMMESSAGECODEOBJECTFACTORY_MARKER = "";
  final String  SP_RAWMACHINESTATESETOBJECTFACTORY_MARKER = "";
  final String  SP_E10STATEOBJECTFACTORY_MARKER = "";
  final String  SP_MACHINEOPERATIONMODEOBJECTFACTORY_MARKER = "";
  final String  SP_DATACOLLECTIONMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_DATACOLLECTIONDEFINITIONOBJECTFACTORY_MARKER = "";
  final String  SP_DATACOLLECTIONSPECIFICATIONOBJECTFACTORY_MARKER = "";
  final String  SP_DOCUMENTMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_DOCUMENTSPECIFICATIONOBJECTFACTORY_MARKER = "";
  final String  SP_DOCUMENTREVISIONOBJECTFACTORY_MARKER = "";
  final String  SP_DISPATCHINGMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_FLOWBATCHOBJECTFACTORY_MARKER = "";
  final String  SP_FLOWBATCHDISPATCHEROBJECTFACTORY_MARKER = "";
  final String  SP_DURABLEMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_CASSETTEOBJECTFACTORY_MARKER = "";
  final String  SP_PROCESSDURABLECAPABILITYOBJECTFACTORY_MARKER = "";
  final String  SP_PROCESSDURABLEOBJECTFACTORY_MARKER = "";
  final String  SP_RETICLEPODOBJECTFACTORY_MARKER = "";
  final String  SP_RETICLESETOBJECTFACTORY_MARKER = "";
  final String  SP_MACHINEMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_DISPATCHEROBJECTFACTORY_MARKER = "";
  final String  SP_MACHINENOTEOBJECTFACTORY_MARKER = "";
  final String  SP_MACHINEOPERATIONPROCEDUREOBJECTFACTORY_MARKER = "";
  final String  SP_MACHINEOBJECTFACTORY_MARKER = "";
  final String  SP_STORAGEMACHINEOBJECTFACTORY_MARKER = "";
  final String  SP_MESSAGEDISTRIBUTIONMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_MESSAGEDEFINITIONOBJECTFACTORY_MARKER = "";
  final String  SP_PROCESSDEFINITIONMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_PROCESSOPERATIONOBJECTFACTORY_MARKER = "";
  final String  SP_PROCESSDEFINITIONOBJECTFACTORY_MARKER = "";
  final String  SP_PROCESSOPERATIONSPECIFICATIONOBJECTFACTORY_MARKER = "";
  final String  SP_QTIMERESTRICTIONMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_QTIMERESTRICTIONOBJECTFACTORY_MARKER = "";
  final String  SP_PLANMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_LOTOPERATIONSCHEDULEOBJECTFACTORY_MARKER = "";
  final String  SP_LOTSCHEDULEOBJECTFACTORY_MARKER = "";
  final String  SP_PRODUCTREQUESTOBJECTFACTORY_MARKER = "";
  final String  SP_PRODUCTMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_LOTCOMMENTOBJECTFACTORY_MARKER = "";
  final String  SP_LOTNOTEOBJECTFACTORY_MARKER = "";
  final String  SP_LOTOPERATIONOBJECTFACTORY_MARKER = "";
  final String  SP_LOTTYPEOBJECTFACTORY_MARKER = "";
  final String  SP_MONITORGROUPOBJECTFACTORY_MARKER = "";
  final String  SP_WAFEROBJECTFACTORY_MARKER = "";
  final String  SP_CONTROLJOBOBJECTFACTORY_MARKER = "";
  final String  SP_PLANNEDSPLITJOBOBJECTFACTORY_MARKER = "";
  final String  SP_PERSONMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_AREAGROUPOBJECTFACTORY_MARKER = "";
  final String  SP_PERSONOBJECTFACTORY_MARKER = "";
  final String  SP_PRIVILEGEGROUPOBJECTFACTORY_MARKER = "";
  final String  SP_PRODUCTSPECIFICATIONMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_CUSTOMERPRODUCTOBJECTFACTORY_MARKER = "";
  final String  SP_SAMPLINGCRITERIAOBJECTFACTORY_MARKER = "";
  final String  SP_BINDEFINITIONOBJECTFACTORY_MARKER = "";
  final String  SP_CUSTOMEROBJECTFACTORY_MARKER = "";
  final String  SP_PRODUCTCATEGORYOBJECTFACTORY_MARKER = "";
  final String  SP_PRODUCTGROUPOBJECTFACTORY_MARKER = "";
  final String  SP_PRODUCTSPECIFICATIONOBJECTFACTORY_MARKER = "";
  final String  SP_TECHNOLOGYOBJECTFACTORY_MARKER = "";
  final String  SP_TESTSPECIFICATIONOBJECTFACTORY_MARKER = "";
  final String  SP_BINSPECIFICATIONOBJECTFACTORY_MARKER = "";
  final String  SP_TESTTYPEOBJECTFACTORY_MARKER = "";
  final String  SP_SAMPLESPECIFICATIONOBJECTFACTORY_MARKER = "";
  final String  SP_RECIPEMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_LOGICALRECIPEOBJECTFACTORY_MARKER = "";
  final String  SP_MACHINERECIPEOBJECTFACTORY_MARKER = "";
  final String  SP_SETUPOBJECTFACTORY_MARKER = "";
  final String  SP_ENTITYINHIBITMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_ENTITYINHIBITOBJECTFACTORY_MARKER = "";
  final String  SP_PARTSMANAGEROBJECTFACTORY_MARKER = "";
  final String  SP_PARTSOBJECTFACTORY_MARKER = "";
  final String  SP_BOMFACTORY_MARKER = "";
  final String  SP_PROPERTYSETOBJECTFACTORY_MARKER = "";
  final String  SP_EVENTMANAGEROBJECTFACTORY_MARKER = "";
  
  // Operation type constants
  //****************************************************************************
  final String  SP_OPERATION_STARTRESERVATION = "StartReservation";
  /**
   * Normal also equals SP_XFERPRTY_NORMAL. Several operation types share the prefix FlowBatch, so
   * startsWith("FlowBatch") catches FlowBatching, FlowBatchingAuto and the reserve and remove
   * forms but not ReFlowBatching.
   */
  final String  SP_OPERATION_FLOWBATCHING = "FlowBatching";
  final String  SP_OPERATION_FLOWBATCHINGAUTO = "FlowBatchingAuto";
  final String  SP_OPERATION_FLOWBATCH_EQPRESERVE = "FlowBatchEqpReserve";
  final String  SP_OPERATION_FLOWBATCH_EQPRESERVECANCEL = "FlowBatchEqpReserveCancel";
  final String  SP_OPERATION_FLOWBATCH_LOTREMOVE = "FlowBatchLotRemove";
  final String  SP_OPERATION_OPESTART = "OpeStart";
  final String  SP_OPERATION_NPWCARRIERXFER = "NPWCarrierXfer";
  final String  SP_OPERATION_NORMAL = "Normal";
  final String  SP_OPERATION_INTERNALBUFFER = "InternalBuffer";
  final String  SP_OPERATION_CASSETTEDELIVERY = "CassetteDelivery";
  final String  SP_OPERATION_FLOWBATCH_REBATCH = "ReFlowBatching";
  
  // Constants for multi recipe control for chamber
  //****************************************************************************
  final String  SP_EQP_MULTIRECIPECAPABILITY_MULTIPLERECIPE = "Multiple Recipe";
  final String  SP_EQP_MULTIRECIPECAPABILITY_SINGLERECIPE = "Single Recipe";
  final String  SP_EQP_MULTIRECIPECAPABILITY_BATCH = "Batch";
  
  /**
   * Cassette multi-lot types are hyphenated codes, and a hyphen is not special in a regular
   * expression outside brackets, so "ML-SR".split("-") gives ML and SR.
   */
  final String  SP_CAS_MULTILOTTYPE_SINGLELOTSINGLERECIPE = "SL-SR";
  final String  SP_CAS_MULTILOTTYPE_MULTILOTSINGLERECIPE = "ML-SR";
  final String  SP_CAS_MULTILOTTYPE_MULTILOTMULTIRECIPE = "ML-MR";
  
  // Constants for access mode of equipment
  //****************************************************************************
  final String  SP_EQP_ONLINEMODE_OFFLINE = "Off-Line";
  /**
   * On-Line Local and On-Line Remote share the prefix On-Line, so startsWith("On-Line") covers
   * both online modes and excludes Off-Line.
   */
  final String  SP_EQP_ONLINEMODE_ONLINELOCAL = "On-Line Local";
  final String  SP_EQP_ONLINEMODE_ONLINEREMOTE = "On-Line Remote";
  
  /**
   * Access, dispatch, start and completion modes all use the same two texts, Manual and Auto, so a
   * stored mode value says nothing about which of the four modes it came from.
   */
  final String  SP_EQP_ACCESSMODE_MANUAL = "Manual";
  final String  SP_EQP_ACCESSMODE_AUTO = "Auto";
  
  final String  SP_EQP_DISPATCHMODE_MANUAL = "Manual";
  final String  SP_EQP_DISPATCHMODE_AUTO = "Auto";
  
  final String  SP_EQP_STARTMODE_MANUAL = "Manual";
  final String  SP_EQP_STARTMODE_AUTO = "Auto";
  
  final String  SP_EQP_COMPMODE_MANUAL = "Manual";
  final String  SP_EQP_COMPMODE_AUTO = "Auto";
  
  // Equipment mode change operations
  //****************************************************************************
  
  final String  SP_EQP_OPERATION_ONLINEMODE_CHANGE = "OnlineModeChange";
  /**
   * Each mode change operation is one CamelCase word ending in ModeChange, so
   * endsWith("ModeChange") matches all three.
   */
  final String  SP_EQP_OPERATION_ACCESSMODE_CHANGE = "AccessModeChange";
  final String  SP_EQP_OPERATION_OTHERMODE_CHANGE = "OtherModeChange";
  
  // Constants for durable category
  //****************************************************************************
  
  final String  SP_DURABLE_CATEGORY_CASSETTE = "Cassette";
  /**
   * These durable categories hold the same texts as SP_DURABLECAT_CASSETTE, FIXTURE and RETICLE,
   * so either set compares equal to the same values; this set lacks the Carrier and reticle pod
   * texts of the other group.
   */
  final String  SP_DURABLE_CATEGORY_FIXTURE = "Fixture";
  final String  SP_DURABLE_CATEGORY_RETICLE = "Reticle";
  
  final String  SP_RPARM_CHANGETYPE_BYLOT = "RecipeParmChangeByLot";
  final String  SP_RPARM_CHANGETYPE_BYWAFER = "RecipeParmChangeByWafer";
  
  // Constants for lot state category
  //****************************************************************************
  
  final String  SP_LOTSTATECAT_STATE = "Lot State";
  /**
   * Every lot state category label begins with Lot and a space, so startsWith("Lot ") matches all
   * seven.
   */
  final String  SP_LOTSTATECAT_PRODUCTIONSTATE = "Lot Production State";
  final String  SP_LOTSTATECAT_HOLDSTATE = "Lot Hold State";
  final String  SP_LOTSTATECAT_FINISHEDSTATE = "Lot Finished State";
  final String  SP_LOTSTATECAT_PROCSTATE = "Lot Process State";
  final String  SP_LOTSTATECAT_TRANSSTATE = "Lot Transfer State";
  final String  SP_LOTSTATECAT_INVENTORYSTATE = "Lot Inventory State";
  
  // Constants for flag IMode(Action code I/O mode) of flag class
  //****************************************************************************
  
  final String  SP_IOMODE_APPROVAL = "Approval";
  final String  SP_IOMODE_INHIBIT = "Inhibit";
  
  // Constants for flag Script(Action code Script types) of flag class
  //****************************************************************************
  
  final String  SP_BRSCRIPT_PRE1 = "Pre1";
  /**
   * The SP_BRSCRIPT_USER_ constants further down hold the same three texts, Pre1, Pre2 and Post,
   * so a script type read from data matches both sets.
   */
  final String  SP_BRSCRIPT_PRE2 = "Pre2";
  final String  SP_BRSCRIPT_POST = "Post";
  
  final String SP_EQPSTATUSRECOVERTYPE_MANUFACTURING = "MANU";    //!< error status was recovered from manufacturing step
  final String SP_EQPSTATUSRECOVERTYPE_PREVIOUSE10 = "PE10";  //!< error status was recovered from previous e10 state
  // Constants for stocker mode which is determined by client.
  //****************************************************************************
  
  final String  SP_STOCKERMODE_INTERINON = "InterInOn";
  /**
   * Stocker modes each end in On and combine Inter or Intra with In or Out, as in InterOutOn;
   * startsWith("Inter") does not match the Intra values, nor the reverse.
   */
  final String  SP_STOCKERMODE_INTEROUTON = "InterOutOn";
  final String  SP_STOCKERMODE_INTRAINON = "IntraInOn";
  final String  SP_STOCKERMODE_INTRAOUTON = "IntraOutOn";
  
  /**
   * The null-object timestamp is kept as text, with a dash between the date and time parts, dots
   * inside the time part and six fractional digits, so compare it as a String;
   * java.sql.Timestamp.valueOf expects a space and colons there and throws
   * IllegalArgumentException on this layout.
   */
  final String  SP_TIMESTAMP_NIL_OBJECT_STRING = "1901-01-01-00.00.00.000000";
  
  final String  SP_RTD_AVAILABLE = "SP_RTD_AVAILABLE";
  final String  SP_RTD_HEALTH_RPT_INTERVAL = "SP_RTD_HEALTH_RPT_INTERVAL";
  final String  SP_RTD_HEALTH_RPT_ENFORCE = "SP_RTD_HEALTH_RPT_ENFORCE";
  
  /**
   * Column headers are display phrases with spaces and capitals and match only exactly, so Lot ID
   * does not equal LotID or lot id.
   */
  final String  SP_RTD_COLUMNHEADER_EQPID = "Equipment ID";
  final String  SP_RTD_COLUMNHEADER_CASTID = "Carrier ID";
  final String  SP_RTD_COLUMNHEADER_LOTID = "Lot ID";
  final String  SP_RTD_COLUMNHEADER_ROUTEID = "Route ID";
  final String  SP_RTD_COLUMNHEADER_OPERNO = "Oper No";
  final String  SP_RTD_COLUMNHEADER_STATIONID = "Station ID";
  final String  SP_RTD_COLUMNHEADER_CASTXFERSTAT = "Carrier Xfer Status";
  final String  SP_RTD_COLUMNHEADER_CASTEQPID = "Carrier Eqp ID";
  final String  SP_RTD_COLUMNHEADER_CASTSTKID = "Carrier Station ID";
  final String  SP_RTD_COLUMNHEADER_LRECIPEID = "Logical Recipe ID";
  final String  SP_RTD_COLUMNHEADER_MRECIPEID = "Machine Recipe ID";
  final String  SP_RTD_COLUMNHEADER_PRECIPEID = "Physical Recipe ID";
  final String  SP_RTD_COLUMNHEADER_RETICLEGROUPID = "Reticle Group ID";
  final String  SP_RTD_COLUMNHEADER_BATCHNO = "Batch No";
  final String  SP_RTD_COLUMNHEADER_PROCESSRUNSIZEMAXIMUM = "Process RunSize Maximum";
  
  /**
   * The what's-next function code is the same text as SP_TX_WHATNEXTLOTLISTINQ near the end, so
   * both constants name one value.
   */
  final String  SP_RTD_FUNCTION_CODE_WHATNEXT = "WhatNextLotList";
  final String  SP_RTD_FUNCTION_CODE_WHERENEXT = "WhereNextInterBay";
  
  final String  SP_RTD_DISPATCHLOGIC_SIVIEW = "SiView";
  
  /**
   * Update and Delete are shared with other groups, while New appears only here among the config
   * actions.
   */
  final String  SP_RTD_CONFIGINFO_NEW = "New";
  final String  SP_RTD_CONFIGINFO_UPDATE = "Update";
  final String  SP_RTD_CONFIGINFO_DELETE = "Delete";
  
  /**
   * The dummy operation number is the String "0.0", not a number; Double.parseDouble reads it as
   * 0.0, and split(Pattern.quote(".")) gives two parts, both "0".
   */
  final String  SP_LOTCUSTOMIZE_DUMMY_OPERATIONNUMBER = "0.0";
  
  /**
   * Move directions are hyphenated, Just-In and Just-Out, whereas SP_SORTER_JUSTIN and
   * SP_SORTER_JUSTOUT hold JustIn and JustOut without the hyphen, so the two sets do not compare
   * equal.
   */
  final String  SP_MOVEDIRECTION_JUSTIN = "Just-In";
  final String  SP_MOVEDIRECTION_JUSTOUT = "Just-Out";
  
  // (max) number of script for execution.
  final String  SP_MAX_SCRIPT_EXECUTION = "SP_MAX_SCRIPT_EXECUTION";
  
  /**
   * These sequence-length constants are key strings that repeat their own names; none of them
   * holds a number.
   */
  final String  SP_RETICLE_SEQLEN_FOR_OPEHIS_INQ = "SP_RETICLE_SEQLEN_FOR_OPEHIS_INQ";
  final String  SP_FIXTURE_SEQLEN_FOR_OPEHIS_INQ = "SP_FIXTURE_SEQLEN_FOR_OPEHIS_INQ";
  final String  SP_RCPPARM_SEQLEN_FOR_OPEHIS_INQ = "SP_RCPPARM_SEQLEN_FOR_OPEHIS_INQ";
  final String  SP_PD_EQP_SEQLEN_FOR_OPELIST_INQ = "SP_PD_EQP_SEQLEN_FOR_OPELIST_INQ";
  final String  SP_PORT_SEQLEN_FOR_EQPINFO_INQ = "SP_PORT_SEQLEN_FOR_EQPINFO_INQ";
  final String  SP_LOT_ON_PORT_SEQLEN_FOR_EQPINFO_INQ = "SP_LOT_ON_PORT_SEQLEN_FOR_EQPINFO_INQ";
  /**
   * The active version marker is two hash characters and the version separator a dot, so splitting
   * a version text on the separator needs Pattern.quote like the other dot separators.
   */
  final String  SP_ACTIVE_VERSION = "##";
  final String  SP_VERSION_SEPARATOR = ".";
  
  /**
   * Keys for event, host and server settings; each value repeats its constant name, and none
   * carries the SP_ prefix.
   */
  final String  EVENT_IPCKEY_MM = "EVENT_IPCKEY_MM";
  final String  BRS_HOST_NAME = "BRS_HOST_NAME";
  final String  BRS_SERVER_NAME = "BRS_SERVER_NAME";
  
  final String  SP_DELIVERY_REQ_EXIST = "SP_DELIVERY_REQ_EXIST";
  final String  SP_E10PRIORITY_FILE = "SP_E10PRIORITY_FILE";
  
  final String  SP_NOSCHEDULE_FOR_CHILDLOT = "SP_NOSCHEDULE_FOR_CHILDLOT";
  
  final String  SP_ZONE_TYPE_FLAG = "SP_ZONE_TYPE_FLAG";
  final String  SP_ZONE_TYPE_INI = "SP_ZONE_TYPE_INI";
  
  final String  SP_PD_SEQLEN_FOR_OPELIST_INQ = "SP_PD_SEQLEN_FOR_OPELIST_INQ";
  
  final String  SP_TRANSACTION_TIMEOUT = "SP_TRANSACTION_TIMEOUT";
  
  final String  SP_LOCK_TIMEOUT = "SP_LOCK_TIMEOUT";
  final String  MM_CATALOG_FILE = "MM_CATALOG_FILE";
  final String  PPT_TRACE_INCOMING = "PPT_TRACE_INCOMING";
  
  final String  SP_TRANSACTION_LOGGING = "SP_TRANSACTION_LOGGING";
  final String  SP_ORBIX_DAEMON_PORT = "SP_ORBIX_DAEMON_PORT";
  
  final String  SP_MULTIPLESERVER = "SP_MULTIPLESERVER";
  
  /**
   * The list limit is the int 9999; SP_SORTER_IGNORE holds the same number, so a value of 9999
   * alone does not show which constant it came from.
   */
  final int SP_MAXLIMITCOUNT_FOR_LISTINQ = 9999;
  
  // constants for sorter
  //*******************************************************************
  // opecategory
  final String  SP_SORTER_READ = "WaferIDRead";
  /**
   * The ID read and mini read categories share the prefix WaferID, so startsWith("WaferID")
   * matches both.
   */
  final String  SP_SORTER_MINIREAD = "WaferIDMiniRead";
  final String  SP_SORTER_POSITIONCHANGE = "PositionChange";
  final String  SP_SORTER_JUSTIN = "JustIn";
  final String  SP_SORTER_JUSTOUT = "JustOut";
  final String  SP_SORTER_SCRAP = "ScrapWafer";
  // lottype
  final String  SP_SORTER_VENDLOT_R_AND_P = "SP_Sorter_VendLot_R_And_P";
  // messsage
  final String  SP_SORTER_REQUESTED = "SP_Sorter_Requested";
  /**
   * Sorter message keys are mixed case after SP_, while the direction and result values that
   * follow are short upper-case tokens; MM and TCS also equal the subsystem IDs of those names.
   */
  final String  SP_SORTER_END = "SP_Sorter_End";
  final String  SP_SORTER_SUCCEEDED = "SP_Sorter_Succeeded";
  final String  SP_SORTER_ERRORED = "SP_Sorter_Errored";
  final String  SP_SORTER_ALLDELETE = "SP_Sorter_AllDelete";
  final String  SP_SORTER_DIRECTION_MM = "MM";
  final String  SP_SORTER_DIRECTION_TCS = "TCS";
  final String  SP_SORTER_OK = "OK";
  final String  SP_SORTER_ERROR = "ERROR";
  // slotmap
  final String  SP_SORTER_SLOTMAP_ALLDATA = "SP_Sorter_SlotMap_AllData";
  /**
   * Unknown also equals SP_PORTRSC_PORTSTATE_UNKNOWNFORTCS, so a slot map result and a port state
   * with that text compare equal.
   */
  final String  SP_SORTER_SLOTMAP_LATESTDATA = "SP_Sorter_SlotMap_LatestData";
  final String  SP_SORTER_SLOTMAP_MATCH = "Match";
  final String  SP_SORTER_SLOTMAP_UNMATCH = "UnMatch";
  final String  SP_SORTER_SLOTMAP_UNKNOWN = "Unknown";
  /**
   * The sorter ignore value is an int sharing 9999 with the list limit above, while the Search and
   * Ignore flags below are Strings, so the int and the Ignore text are separate values.
   */
  final int    SP_SORTER_IGNORE = 9999;
  final String  SP_SORTER_SEARCH_SIVIEWFLAG = "Search";
  final String  SP_SORTER_IGNORE_SIVIEWFLAG = "Ignore";
  
  /**
   * The adjust keys are long mixed-case texts, different in form from the short AdjustToMM and
   * AdjustToSorter values below, and the adjust-to-sorter value says Sorter where its key says
   * WaferSorter.
   */
  final String  SP_SORTER_LOCATION_CHECKBY_MM = "SP_Sorter_Location_CheckBy_MM";
  final String  SP_SORTER_LOCATION_CHECKBY_SLOTMAP = "SP_Sorter_Location_CheckBy_SlotMap";
  final String  SP_SORTER_ADJUST_TO_WAFERSORTER = "SP_Sorter_Adjust_To_WaferSorter";
  final String  SP_SORTER_ADJUST_TO_MM = "SP_Sorter_Adjust_To_MM";
  final String  SP_SORTER_ADJUSTTOMM = "AdjustToMM";
  final String  SP_SORTER_ADJUSTTOSORTER = "AdjustToSorter";
  
  // constants
  //*******************************************************************
  final String  SP_CONTROLLOTTYPE_FILLERDUMMY = "Filler Dummy Lot";
  final String  SP_CONTROLLOTTYPE_SIDEDUMMYLOT = "Side Dummy Lot";
  final String  SP_CONTROLLOTTYPE_WAITINGMONITORLOT = "Waiting Monitor Lot";
  
  // (max) bind try count.
  final String  SP_BIND_RETRY_COUNT_TCS = "SP_BIND_RETRY_COUNT_TCS";
  /**
   * The int defaults below pair with these keys by name only: a retry count of 5 and a sleep time
   * of 1, in a unit nothing here states.
   */
  final String  SP_BIND_SLEEP_TIME_TCS = "SP_BIND_SLEEP_TIME_TCS";
  
  final int  SP_DEFAULT_RETRY_COUNT_TCS = 5;
  final int  SP_DEFAULT_SLEEP_TIME_TCS = 1;
  
  final String  SP_SMARTTCS_AVAILABLE = "SP_SMARTTCS_AVAILABLE";
  final String  SP_EBROKERTCS_AVAILABLE = "SP_EBROKERTCS_AVAILABLE";
  
  final String  SP_BANK_SEQLEN_FOR_BANKLIST_INQ = "SP_BANK_SEQLEN_FOR_BANKLIST_INQ";
  final String  SP_NEXTBANK_SEQLEN_FOR_BANKLIST_INQ = "SP_NEXTBANK_SEQLEN_FOR_BANKLIST_INQ";
  
  final String  SP_DCDEF_SEQLEN_FOR_CDHIS_INQ = "SP_DCDEF_SEQLEN_FOR_CDHIS_INQ";
  final String  SP_DCITEM_SEQLEN_FOR_CDHIS_INQ = "SP_DCITEM_SEQLEN_FOR_CDHIS_INQ";
  
  final String  SP_PRODUCT_SEQLEN_FOR_PRDLST_INQ = "SP_PRODUCT_SEQLEN_FOR_PRDLST_INQ";
  final String  SP_SRCPRODUCT_SEQLEN_FOR_PRDLST_INQ = "SP_SRCPRODUCT_SEQLEN_FOR_PRDLST_INQ";
  
  final String  SP_QRESTLOT_SEQLEN_FOR_QRESTLOT_INQ = "SP_QRESTLOT_SEQLEN_FOR_QRESTLOT_INQ";
  final String  SP_LOTQTIME_SEQLEN_FOR_QRESTLOT_INQ = "SP_LOTQTIME_SEQLEN_FOR_QRESTLOT_INQ";
  
  final String  SP_RETICLEPOD_SEQLEN_FOR_RTCLSTK_INQ = "SP_RETICLEPOD_SEQLEN_FOR_RTCLSTK_INQ";
  final String  SP_RETICLE_SEQLEN_FOR_RTCLSTK_INQ = "SP_RETICLE_SEQLEN_FOR_RTCLSTK_INQ";
  
  final String  SP_OPEHIS_SEQLEN_FOR_OPEHIS_INQ_WITH_PINPOINT = "SP_OPEHIS_SEQLEN_FOR_OPEHIS_INQ_WITH_PINPOINT";
  final String  SP_OPEHIS_SEQLEN_FOR_OPEHIS_INQ = "SP_OPEHIS_SEQLEN_FOR_OPEHIS_INQ";
  
  final String  SP_ACTIONLIST_SEQLEN_FOR_WAFERSORTER_INQ = "SP_ACTIONLIST_SEQLEN_FOR_WAFERSORTER_INQ";
  
  final String  SP_PORT_CATEGORY_CAPABILITY_LEN = "SP_PORT_CATEGORY_CAPABILITY_LEN";
  
  // constants for apc
  final String  SP_APC_AVAILABLE = "APC_AVAILABLE";
  /**
   * Unlike its neighbour, whose text is APC_AVAILABLE without the SP_ prefix, the not-available
   * constant holds the one-character String "0", which compares equal only to a String, not to the
   * int 0.
   */
  final String  SP_APC_NOTAVAILABLE = "0";
  
  final String  SP_CTRLLOT_PRTYCLASS = "SP_CTRLLOT_PRTYCLASS";
  
  // MM default server
  final String  SP_MM_QUERY_SERVER = "SP_MM_QUERY_SERVER";
  
  final String  SP_LOT_CASSETTE_ON_PORT_CHECK_FLAG = "SP_LOT_CASSETTE_ON_PORT_CHECK_FLAG";
  
  final String  SP_LOT_DELETION_RESERVE_PERIOD = "SP_LOT_DELETION_RESERVE_PERIOD";
  
  /**
   * Complete is spelled out here, while the schedule change and process job statuses use Comp, so
   * the two forms never compare equal.
   */
  final String  SP_PRODUCTSPECIFICATION_STATE_OBSOLETE = "Obsolete";
  final String  SP_PRODUCTSPECIFICATION_STATE_DRAFT = "Draft";
  final String  SP_PRODUCTSPECIFICATION_STATE_COMPLETE = "Complete";
  
  final String  SP_ENTITY_INHIBIT_USE_WILDCARD = "SP_ENTITY_INHIBIT_USE_WILDCARD";
  /**
   * The wildcard key holds its own name, not a wildcard; the asterisk itself is held by
   * SP_DEFAULT_CHAR and the inhibit-all constants.
   */
  final String  SP_WILDCARD_CHAR = "SP_WILDCARD_CHAR";
  
  final String  SP_PROCESSLAGTIME_ACTION_SET = "SP_PROCESSLAGTIME_ACTION_SET";
  final String  SP_PROCESSLAGTIME_ACTION_CLEAR = "SP_PROCESSLAGTIME_ACTION_CLEAR";
  
  final String  SP_STOCKER_PORTTYPE_INPUT = "Input";
  final String  SP_STOCKER_PORTTYPE_OUTPUT = "Output";
  final String  SP_STOCKER_PORTTYPE_COMMON = "Common";
  /**
   * The stocker port state Avail is shortened, unlike the Available of
   * SP_BIBTOUCHCOUNTSTATE_AVAILABLE; Down equals SP_PORTRSC_PORTSTATE_DOWN and Common equals
   * SP_PORTRSC_USAGETYPE_COMMON.
   */
  final String  SP_STOCKER_PORTSTATE_AVAILABLE = "Avail";
  final String  SP_STOCKER_PORTSTATE_DOWN = "Down";
  
  // XMS carrier and transfer job states
  final String  SP_XMS_CARRIERSTATE_EMPTYCAST = "Empty Cassette";
  final String  SP_XMS_CARRIERSTATE_PRODLOT = "Production Lot";
  
  final String  SP_XMS_TRANSJOBSTATE_COMPLETION = "CP";
  final String  SP_XMS_TRANSJOBSTATE_TRANSFERRING = "XF";
  final String  SP_XMS_TRANSJOBSTATE_INVENTORY = "IN";
  
  /**
   * The Empty attribute and SP_ZONE_EMPTY below hold the same text, while the category constant
   * holds a key. LotStatusAll and LotStatusOne differ only in their last word, as do the lot type
   * pair.
   */
  final String  SP_ZONE_ATTR_EMPTY = "Empty";
  final String  SP_ZONE_ATTR_CATEGORY = "SP_ZONE_ATTR_CATEGORY";
  
  final String  SP_ZONE_ATTR_CARRIER_STATE = "CarrierStatus";
  final String  SP_ZONE_ATTR_PRIORITY_CLASS = "LotPriorityClass";
  final String  SP_ZONE_ATTR_NEXT_EQUIPMENT = "NextEquipment";
  final String  SP_ZONE_ATTR_NEXT_EQUIPMENT_TYPE = "NextEquipmentType";
  final String  SP_ZONE_ATTR_LOT_STATUS_ALL = "LotStatusAll";
  final String  SP_ZONE_ATTR_LOT_TYPE_ALL = "LotTypeAll";
  final String  SP_ZONE_ATTR_LOT_STATUS_ONE = "LotStatusOne";
  final String  SP_ZONE_ATTR_LOT_TYPE_ONE = "LotTypeOne";
  
  final String  SP_ZONE_DEFAULT = "Default";
  final String  SP_ZONE_EMPTY = "Empty";
  final String  SP_ZONE_OCUPIED = "Ocupied";
  
  /**
   * SQL status numbers as ints; with SQL_RC_OK at 0 they are three distinct values, positive for
   * not found and negative for busy, so a test such as rc < 0 catches busy but not not-found.
   */
  final int SP_SQL_NOT_FOUND = 100;
  final int SP_SQL_BUSY = -913;
  
  // SP_DURABLECAT_ constants
  final String  SP_DURABLECAT_RETICLEPOD = "ReticlePod";
  
  // SP_DURABLEEVENT_ constants
  final String  SP_DURABLEEVENT_ACTION_XFERSTATECHANGE = "XFERSTATCHG";
  /**
   * XFERSTATCHG ends with STATCHG, so endsWith("STATCHG") matches both state change actions.
   */
  final String  SP_DURABLEEVENT_ACTION_STATECHANGE = "STATCHG";
  final String  SP_DURABLEEVENT_ACTION_PMRESET = "PMRESET";
  
  final String  SP_CASETTE_XFER_HISTORY = "SP_CASETTE_XFER_HISTORY";
  final String  SP_RETICLEPOD_XFER_HISTORY = "SP_RETICLEPOD_XFER_HISTORY";
  final String  SP_RETICLE_XFER_HISTORY = "SP_RETICLE_XFER_HISTORY";
  final String  SP_FIXTURE_XFER_HISTORY = "SP_FIXTURE_XFER_HISTORY";
  
  final String  SP_EWR_ACTION_DELETE = "SP_EWR_ACTION_DELETE";
  final String  SP_EWR_ACTION_EMAIL = "SP_EWR_ACTION_EMAIL";
  final String  SP_EWR_ACTION_UPDATE = "SP_EWR_ACTION_UPDATE";
  final String  SP_EWR_ACTION_SPLIT = "SP_EWR_ACTION_SPLIT";
  final String  SP_EWR_ACTION_BRANCH = "SP_EWR_ACTION_BRANCH";
  
  /**
   * The planned split and merge hold has a hold type text and two reasons, PSMH and PSMR, which
   * differ only in their last letter; the execution-failure reason PSME further down shares the
   * first three letters.
   */
  final String  SP_HOLDTYPE_PSM_HOLD = "PlannedSplitAndMergeHold";
  final String  SP_REASON_PSM_HOLD = "PSMH";
  final String  SP_REASON_PSM_HOLDRELEASE = "PSMR";
  
  // future hold constants
  final String  SP_FUTUREHOLD_PRE = "PRE";
  /**
   * Future hold values are upper-case words; ALL here matches SP_PRODUCTCATEGORY_ALL but not the
   * mixed-case All of SP_DP_CONTROLLOTCAT_ALL.
   */
  final String  SP_FUTUREHOLD_POST = "POST";
  final String  SP_FUTUREHOLD_ALL = "ALL";
  final String  SP_FUTUREHOLD_SINGLE = "SINGLE";
  final String  SP_FUTUREHOLD_MULTIPLE = "MULTIPLE";
  
  // schedule change constants
  final String  SP_SCHDL_CHG_STATUS_WAITING = "Waiting";
  /**
   * Waiting equals SP_LOT_PROCSTATE_WAITING, Comp equals SP_PROCESSJOBSTATUS_COMP, and OnGoing has
   * a capital G, so each must be matched exactly.
   */
  final String  SP_SCHDL_CHG_STATUS_ONGOING = "OnGoing";
  final String  SP_SCHDL_CHG_STATUS_COMP = "Comp";
  
  //added for Schedule Change
  final String  SP_ACTION_CODE_SCHEDULE_CHANGE = "ScheduleChange";
  /**
   * The main and module process definition object types hold MainPD and ModulePD; Lot and Product
   * equal texts in other groups.
   */
  final String  SP_SCHDL_CHG_OBJTYPE_LOT = "Lot";
  final String  SP_SCHDL_CHG_OBJTYPE_PRD = "Product";
  final String  SP_SCHDL_CHG_OBJTYPE_MPD = "MainPD";
  final String  SP_SCHDL_CHG_OBJTYPE_MDP = "ModulePD";
  
  // TCS bind timeout
  final int SP_DEFAULT_BIND_TIMEOUT_TCS = 120;
  /**
   * Key for the TCS bind timeout; its int default on the line above is 120, in a unit nothing here
   * states.
   */
  final String  SP_BIND_TIMEOUT_TCS = "SP_BIND_TIMEOUT_TCS";
  
  // max len for env
  final int SP_ENV_MAX_LEN = 256;
  
  //constatns for POList By Route SQL;
  final int SP_FETCH_COUNT_FORPOLISTINROUTE = 10;
  
  // SP_ALARMLIST_SEQLEN_FOR_EQP_ALARM_HISTORY_INQ constatns for equpment alarm history return number
  final String  SP_ALARMLIST_SEQLEN_FOR_EQP_ALARM_HISTORY_INQ = "SP_ALARMLIST_SEQLEN_FOR_EQP_ALARM_HISTORY_INQ";
  /**
   * Alarm history length keys come as a plain key and a default key here, with a max key further
   * down; each holds its own name, not a number.
   */
  final String  SP_ALARMLIST_SEQLEN_DEFAULT_FOR_EQP_ALARM_HISTORY_INQ = "SP_ALARMLIST_SEQLEN_DEFAULT_FOR_EQP_ALARM_HISTORY_INQ";
  
  // SP_LOTLIST_SEQLEN_FOR_LOT_LIST_INQ constatns for lot list history return number
  final String  SP_LOTLIST_SEQLEN_FOR_LOT_LIST_INQ = "SP_LOTLIST_SEQLEN_FOR_LOT_LIST_INQ";
  /**
   * Lot list length keys follow the same plain and default pattern, with their max key declared
   * separately further down.
   */
  final String  SP_LOTLIST_SEQLEN_DEFAULT_FOR_LOT_LIST_INQ = "SP_LOTLIST_SEQLEN_DEFAULT_FOR_LOT_LIST_INQ";
  
  final String  SP_LOT_SCHDCHANGE_RESERVE = "SP_LOT_SCHDCHANGE_RESERVE";
  final String  SP_BRSCRIPT_USER_PRE1 = "Pre1";
  final String  SP_BRSCRIPT_USER_PRE2 = "Pre2";
  final String  SP_BRSCRIPT_USER_POST = "Post";
  
  // Back Up Lot Constants
  
  final String  SP_BACKUPREQUEST_SEND = "Send";
  /**
   * Send and Return also equal SP_BACKUPSTATE_SEND and SP_BACKUPSTATE_RETURN, so a backup request
   * and a backup state with those texts compare equal.
   */
  final String  SP_BACKUPREQUEST_SENDCANCEL = "SendCancel";
  final String  SP_BACKUPREQUEST_RETURN = "Return";
  final String  SP_BACKUPREQUEST_RETURNCANCEL = "ReturnCancel";
  final String  SP_BACKUPREQUEST_RECEIVEFORSEND = "ReceiveForSend";
  final String  SP_BACKUPREQUEST_RECEIVEFORRETURN = "ReceiveForReturn";
  final String  SP_BACKUPREQUEST_RECEIVECANCELFORSEND = "ReceiveCancelForSend";
  final String  SP_BACKUPREQUEST_RECEIVECANCELFORRETURN = "ReceiveCancelForReturn";
  
  final String  SP_BACKUPSTATE_UNDEFINED = "-";
  final String  SP_BACKUPSTATE_SEND = "Send";
  final String  SP_BACKUPSTATE_RECEIVE = "Receive";
  final String  SP_BACKUPSTATE_RETURN = "Return";
  
  final String  SP_BACKUPDEFINITIONSTATE_ACTIVE = "Active";
  final String  SP_BACKUPDEFINITIONSTATE_INACTIVE = "Inactive";
  
  /**
   * ProductGroup is one word here, while the inhibit class ID for product groups reads Product
   * Group with a space.
   */
  final String  SP_BACKUPDEFINITIONCATEGORY_PRODUCT = "Product";
  final String  SP_BACKUPDEFINITIONCATEGORY_PRODUCTGROUP = "ProductGroup";
  final String  SP_BACKUPDEFINITIONCATEGORY_TECHNOLOGY = "Technology";
  
  final String  SP_BACKUPCHANNEL_REGISTER = "Register";
  final String  SP_BACKUPCHANNEL_DELETE = "Delete";
  final String  SP_BACKUPCHANNEL_ADD = "Add";
  final String  SP_BACKUPCHANNEL_UPDATE = "Update";
  
  // MM host for ORB access
  final String  SP_MM_HOST_NAME = "MM_HOST_NAME";
  final String  SP_MM_SERVER_NAME = "MM_SERVER_NAME";
  final String  SP_MM_ITDAEMON_PORT = "MM_ITDAEMON_PORT";
  
  final String  SP_MM_SVCMGR_SERVER_NAME = "MM_SVCMGR_SERVER_NAME";
  final String  SP_REASON_BACKUPOPERATION_HOLD = "BOHL";
  final String  SP_REASON_BACKUPOPERATION_HOLDRELEASE = "BOHR";
  final String  SP_PREDEFINITIONID_FOR_BKUP_OWNER = "BKUP-OWNER";
  final String  SP_PREDEFINITIONID_FOR_BKUP_CUSTOMER = "BO-Customer";
  
  final String  SP_MAX_WAFER_IN_LOT = "SP_MAX_WAFER_IN_LOT";
  
  // SP_LOTLIST_MAX_SEQLEN_FOR_LOT_LIST_INQ
  final String  SP_LOTLIST_MAX_SEQLEN_FOR_LOT_LIST_INQ = "SP_LOTLIST_MAX_SEQLEN_FOR_LOT_LIST_INQ";
  
  final String  SP_DATAVALUE_ASTERISK_SAVEFLAG = "SP_DATAVALUE_ASTERISK_SAVEFLAG";
  
  final String  SP_ZONETYPE_NEED_FLAG_IN_CASTLIST = "SP_ZONETYPE_NEED_FLAG_IN_CASTLIST";
  
  final String  SP_TAKEOUT_XFER_IN_NOTAVAILABLE_STATE = "SP_TAKEOUT_XFER_IN_NOTAVAILABLE_STATE";
  
  final String  SP_OPEHIS_MAX_SEQLEN_FOR_OPEHIS_INQ = "SP_OPEHIS_MAX_SEQLEN_FOR_OPEHIS_INQ";
  
  /**
   * Cassette list length keys come in three forms, default, plain and max, and the reticle list
   * keys below follow the same three.
   */
  final String  SP_CASSETTELIST_SEQLEN_DEFAULT_FOR_CASSETTE_LIST_INQ = "SP_CASSETTELIST_SEQLEN_DEFAULT_FOR_CASSETTE_LIST_INQ";
  final String  SP_CASSETTELIST_SEQLEN_FOR_CASSETTE_LIST_INQ = "SP_CASSETTELIST_SEQLEN_FOR_CASSETTE_LIST_INQ";
  
  final String  SP_CASSETTELIST_SEQLEN_MAX_FOR_CASSETTE_LIST_INQ = "SP_CASSETTELIST_SEQLEN_MAX_FOR_CASSETTE_LIST_INQ";
  
  final String  SP_RETICLELIST_SEQLEN_DEFAULT_FOR_RETICLE_LIST_INQ = "SP_RETICLELIST_SEQLEN_DEFAULT_FOR_RETICLE_LIST_INQ";
  final String  SP_RETICLELIST_SEQLEN_FOR_RETICLE_LIST_INQ = "SP_RETICLELIST_SEQLEN_FOR_RETICLE_LIST_INQ";
  final String  SP_RETICLELIST_SEQLEN_MAX_FOR_RETICLE_LIST_INQ = "SP_RETICLELIST_SEQLEN_MAX_FOR_RETICLE_LIST_INQ";
  
  final String  SP_ALARMLIST_SEQLEN_MAX_FOR_EQP_ALARM_HISTORY_INQ = "SP_ALARMLIST_SEQLEN_MAX_FOR_EQP_ALARM_HISTORY_INQ";
  
  // process job status
  final String  SP_PROCESSJOBSTATUS_COMP = "Comp";
  /**
   * Process job statuses are four letters each, including Inpr for the in-process constant; Comp
   * also equals SP_SCHDL_CHG_STATUS_COMP.
   */
  final String  SP_PROCESSJOBSTATUS_INPROCESS = "Inpr";
  final String  SP_PROCESSJOBSTATUS_WAIT = "Wait";
  final String  SP_PROCESSJOBSTATUS_FAIL = "Fail";
  final String  SP_SCREENLIMITOVER_NOTCALCULATE_FLAG = "SP_SCREENLIMITOVER_NOTCALCULATE_FLAG";
  
  /**
   * Table marker texts join a class name and member names with underscores, as in
   * PosFlowBatchDispatcher_Lots, so compare them whole: splitting on underscore gives a varying
   * number of parts.
   */
  final String  SP_PD_SPECEQP_EQP_TABLEMARKER = "PosProcessDefinition_SpecificMachines_machines";
  final String  SP_PD_SPECEQPPGRP_EQP_TABLEMARKER = "PosProcessDefinition_SpecificMachinesByProductGroup_machines";
  final String  SP_PD_SPECEQPTECH_EQP_TABLEMARKER = "PosProcessDefinition_SpecificMachinesByTechnology_machines";
  final String  SP_FLWDP_LOT_TABLEMARKER = "PosFlowBatchDispatcher_Lots";
  
  /**
   * The in-rework production state is upper case, unlike the CamelCase state texts elsewhere.
   */
  final String  SP_LOT_PRODCTN_STATE_INREWORK = "INREWORK";
  
  final String  SP_MM_FULL_DOMAIN_HOST_NAME = "MM_FULL_DOMAIN_HOST_NAME";
  
  /**
   * This key text differs in case from its constant name, with PrivilegeCheck in mixed case, while
   * the lot info key on the next line matches its name exactly.
   */
  final String  SP_PRIVILEGECHECK_BY_DR_FLAG = "SP_PrivilegeCheck_BY_DR_FLAG";
  final String  SP_LOTINFO_BY_SQL = "SP_LOTINFO_BY_SQL";
  
  /**
   * These table markers use the same class and member form; each begins with PosLogicalRecipe or
   * PosReticleSet.
   */
  final String  SP_LRCP_DSET_PRST_TABLEMARKER = "PosLogicalRecipe_DefaultRecipeSettings_processResourceStates";
  final String  SP_RTCLSET_DF_RGRP_TABLEMARKER = "PosReticleSet_DefaultReticleGroupData_reticleGroups";
  final String  SP_LRCP_DSET_RPARM_TABLEMARKER = "PosLogicalRecipe_DefaultRecipeSettings_recipeParameters";
  final String  SP_LRCP_DSET_FXTR_TABLEMARKER = "PosLogicalRecipe_DefaultRecipeSettings_fixtureGroups";
  final String  SP_REROUTE_XFER_FLAG = "SP_REROUTE_XFER_FLAG";
  
  final String  SP_CHAMBERPROCACTIONCODE_PROCESSSTART = "ProcessStart";
  final String  SP_CHAMBERPROCACTIONCODE_PROCESSEND = "ProcessEnd";
  
  final String  SP_PROHIBIT_CHARACTER = "SP_PROHIBIT_CHARACTER";
  
  final String  SP_HOLDTYPE_ADDTOQUEUEERRHOLD = "AddToQueueErrHold";
  final String  SP_REASON_ADDTOQUEUEERRHOLD = "AEHL";
  
  /**
   * The lot comment null string is one space, the same text as SP_PD_BLANK, and isEmpty() returns
   * false for it.
   */
  final String  SP_LOTCOMMENT_CONTENTS_NULLSTRING = " ";
  
  // script parameter constants
  //SIDATATYPE STRING
  final String SP_SCRIPTPARM_DATATYPE_STRING = "STRING";
  //SIDATATYPE INTEGER
  final String SP_SCRIPTPARM_DATATYPE_INT = "INTEGER";
  //SIDATATYPE REAL
  final String SP_SCRIPTPARM_DATATYPE_REAL = "REAL";
  //SIDATATYPE TABLESI
  final String SP_SCRIPTPARM_DATATYPE_SI = "TABLESI";
  //SIDATATYPE TABLESS
  final String SP_SCRIPTPARM_DATATYPE_SS = "TABLESS";
  //SIDATATYPE TABLESR
  final String SP_SCRIPTPARM_DATATYPE_SR = "TABLESR";
  //SIPARAMETERCLASS EQP
  final String SP_SCRIPTPARM_CLASS_EQP = "Eqp";
  //SIPARAMETERCLASS Lot
  final String SP_SCRIPTPARM_CLASS_LOT = "Lot";
  //SIPARAMETERCLASS LogicalRecipe
  final String SP_SCRIPTPARM_CLASS_LOGICALRECIPE = "LogicalRecipe";
  //SIPARAMETERCLASS Recipe
  final String SP_SCRIPTPARM_CLASS_RECIPE = "Recipe";
  //SIPARAMETERCLASS Reticle
  final String SP_SCRIPTPARM_CLASS_RETICLE = "Reticle";
  //SIPARAMETERCLASS Fixture
  final String SP_SCRIPTPARM_CLASS_FIXTURE = "Fixture";
  //SIPARAMETERCLASS Route
  final String SP_SCRIPTPARM_CLASS_ROUTE = "Route";
  //SIPARAMETERCLASS Process
  final String SP_SCRIPTPARM_CLASS_PROCEESS = "Process";
  //SIPARAMETERCLASS Product
  final String SP_SCRIPTPARM_CLASS_PRODUCT = "Product";
  //SIPARAMETERCLASS Tech
  final String SP_SCRIPTPARM_CLASS_TECH = "Tech";
  //SIPARAMETERCLASS User
  final String SP_SCRIPTPARM_CLASS_USER = "User";
  //SIPARAMETERCLASS Factory
  final String SP_SCRIPTPARM_CLASS_FACTORY = "Factory";
  //SIPARAMETERCLASS Wafer
  final String SP_SCRIPTPARM_CLASS_WAFER = "Wafer";
  
  final String SP_ORBIX_DEFAULT_TIMEOUT = "SP_ORBIX_DEFAULT_TIMEOUT";
  
  // Reason code for PSM execution failure
  final String SP_REASON_PSMEXECUTIONFAILHOLD= "PSME";
  
  final String SP_STAYONPORT_WITH_NO_DESTINATION = "SP_STAYONPORT_WITH_NO_DESTINATION";
  
  /**
   * The object reference suffix is appended with no separator, so a base name X becomes XMMObjRef.
   */
  final String SP_MMOBJREF_SUFFIX_FOR_STCS = "MMObjRef";
  
  final String SP_SOOR_INHIBIT_CANCEL_BY_ACK="SP_SOOR_INHIBIT_CANCEL_BY_ACK";
  
  final String SP_PAST_PO_CHECK="SP_PAST_PO_CHECK";
  
  final String SP_DCS_AVAILABLE = "SP_DCS_AVAILABLE";
  final String SP_DCS_IGNORE_OPESTART_RESULT="SP_DCS_IGNORE_OPESTART_RESULT";
  final String SP_DCS_IGNORE_OPESTARTCANCEL_RESULT="SP_DCS_IGNORE_OPESTARTCANCEL_RESULT";
  final String SP_DCS_IGNORE_OPECOMP_RESULT="SP_DCS_IGNORE_OPECOMP_RESULT";
  
  final String SP_INHIBIT_CHECK_IN_DELIVERY="SP_INHIBIT_CHECK_IN_DELIVERY";
  
  /**
   * The key and its int default of 10 on the next line pair by name only.
   */
  final String SP_CHECK_MSG_MAX_COUNT="SP_CHECK_MSG_MAX_COUNT";
  final int SP_CHECK_MSG_DEFAULT_MAX_COUNT=10;
  
  
  // max chamber length
  final int SP_MAX_CHAMBER_LEN = 20;
  
  final String SP_PROCESS_EQP_LIST_INQ_FLAG ="SP_PROCESS_EQP_LIST_INQ_FLAG";
  
  //  AMD SPECIFIC CONSTANTS
  
  final String  AMD_MM_CATALOG_FILE                         = "AMD_MM_CATALOG_FILE";
  final String  AMD_MM_SYSTEM_NAME                          = "AMD_MM_SYSTEM_NAME";
  
  //SAPPM related variables
  final String  AMD_SP_SAPPM_FUNC_ENABLED                   = "AMD_SP_SAPPM_FUNC_ENABLED";
  final String  AMD_SP_SAPPM_HOST_NAME                      = "AMD_SP_SAPPM_HOST_NAME";
  final String  AMD_SP_SAPPM_SERVER_NAME                    = "AMD_SP_SAPPM_SERVER_NAME";
  /**
   * The bind and timeout keys in this block use mixed case, BindEverytime and TX_Timeout, so they
   * differ in case from the SP_BINDEVERYTIME_ and SP_TX_TIMEOUT_ texts of other subsystems.
   */
  final String  AMD_SP_BINDEVERYTIME_SAPPM                  = "AMD_SP_BindEverytime_SAPPM";
  final String  AMD_SP_TX_TIMEOUT_SAPPM                     = "AMD_SP_TX_Timeout_SAPPM";
  final String  AMD_SP_FAB_NO                               = "AMD_SP_FAB_NO";
  final String  AMD_SP_SAPPM_IORFILEPATH                    = "AMD_SP_SAPPM_IORFILEPATH";
  final String  AMD_SP_SAPPM_IORFILENAME                    = "AMD_SP_SAPPM_IORFILENAME";
  
  final String  AMD_INHIBIT_CHARACTORS                      = "INHIBIT_CHARACTORS";
  
  /**
   * Location values share the LOCATION_ prefix, so startsWith("LOCATION_") matches all three.
   */
  final String  AMD_LOCATION_PRODUCTION                     = "LOCATION_PRODUCTION";
  final String  AMD_LOCATION_VENDOR                         = "LOCATION_VENDOR";
  final String  AMD_LOCATION_OTHER                          = "LOCATION_OTHER";
  
  
  final String  AMD_END_OF_ENVIRONMENT_VARIABLE_NULL_TERMINATION = "";
  final String  AMD_EQPINFO_SORTER_BUFFER_AVAILABLE         = "SORTER_BUFFER_AVAILABLE";
  
  /**
   * Lot user-data names are upper case with underscores and drop the prefix their constant names
   * carry; LOT_PRODUCT_T is shorter than its constant name suggests, so search by constant.
   */
  final String  AMD_LOT_ASSET_OWNER                         = "ASSET_OWNER";
  final String  AMD_LOT_EDGE_PUBLISH_FLAG                   = "EDGE_PUBLISH_FLAG";
  final String  AMD_LOT_INLINE_TEST_CODE                    = "INLINE_TEST_CODE";
  final String  AMD_LOT_EXP_SPLITS                          = "EXP_SPLITS";
  final String  AMD_LOT_JOB_CLASS                           = "JOB_CLASS";
  final String  AMD_LOT_LINE_CODE                           = "LINE_CODE";
  final String  AMD_LOT_LOT_GRADE                           = "LOT_GRADE";
  final String  AMD_LOT_POI                                 = "POI";
  final String  AMD_LOT_PROFIT_ASSET_FLAG                   = "PROFIT_ASSET_FLAG";
  final String  AMD_LOT_QUALITY_CODE                        = "QUALITY_CODE";
  final String  AMD_LOT_LOT_PRODUCT_TYPE                    = "LOT_PRODUCT_T";
  final String  AMD_LOT_SUPPLIER_LOCATION                   = "SUPPLIER_LOCATION";
  final String  AMD_LOT_ORDER_NUMBER                        = "ORDER_NUMBER";
  final String  AMD_LOT_PEND_SHIP_FLAG                      = "PEND_SHIP_FLAG";
  final String  AMD_LOT_DISB_COMP_STATE                     = "DISB_COMP_STATE";
  final String  AMD_LOT_EXPERIMENT_NAME                     = "EXPERIMENT_NAME";
  final String  AMD_LOT_YEAR                                = "YEAR";
  final String  AMD_LOT_WEEK                                = "WEEK";
  final String  AMD_LOT_DEMAND_CLASS                        = "DEMAND_CLASS";
  final String  AMD_LOT_WAF_FIN_DUE_DATE                    = "WAF_FIN_DUE_DATE";
  final String  AMD_LOT_DIE_STK_DUE_DATE                    = "DIE_STK_DUE_DATE";
  final String  AMD_LOT_FINANCE_UPDATE_FLAG                 = "FINANCE_UPDATE_FLAG";
  final String  AMD_LOT_FEATURE_CODE                        = "FEATURE_CODE";
  final String  AMD_LOT_DATE_OF_MFG                         = "DATE_OF_MFG";
  final String  AMD_LOT_EXPEDITE_FLAG                       = "EXPEDITE_FLAG";
  final String  AMD_LOT_WC_DATE_IN                          = "WC_DATE_IN";
  final String  AMD_LOT_WC_MODULE                           = "WC_MODULE";
  
  /**
   * Undefined here is mixed case, the same text as CIMFW_PERSON_UNDEFINED, so the two compare
   * equal.
   */
  final String	AMD_USERDATA_UNDEFINED												      = "Undefined";
  
  final String  AMD_LOT_LOT_LABEL                           = "LOT_LABEL";
  
  /**
   * The temporary cassette ID prefix ends in an underscore, so concatenating an ID gives FOSB_
   * followed by that ID, and startsWith with this constant recognises such IDs.
   */
  final String  AMD_TEMP_FOSB_CASSETTE_ID                   = "FOSB_";
  //sort job type
  final String SJM_SORTJOBTYPE_COMBINE="Combine";
  /**
   * Sort job types are single CamelCase words; Manual again equals many mode constants, so compare
   * only within this group's constants.
   */
  final String SJM_SORTJOBTYPE_SEPARATE="Separate";
  final String SJM_SORTJOBTYPE_EXCHANGE="Exchange";
  final String SJM_SORTJOBTYPE_SORT="Sort";
  final String SJM_SORTJOBTYPE_REPAIR="Repair";
  final String SJM_SORTJOBTYPE_MANUAL="Manual";
  
  
  //EQP UDATA CLASSNAME
  final String AMD_EQP_UDATA_CLASSNAME = "EQP";
  //EQP CONTROLLER
  final String AMD_EQP_CONTROLLER_SIVIEW = "SIVIEW";
  final String AMD_EQP_CONTROLLER_ABD = "ABD";
  
  //UDATA NAME
  final String AMD_PORT_CONTROLLER_UDATA_NAME = "PORT_CONTROLLER";
  /**
   * The udata names mix styles, PORT_CONTROLLER and PORT_ABDMODE in upper case with underscores
   * and EquipmentController in CamelCase, so each must be matched as written.
   */
  final String AMD_PORT_ABDMODE_UDATA_NAME = "PORT_ABDMODE";
  final String AMD_EQP_CONTROLLER_UDATA_NAME = "EquipmentController";
  
  //SPTX
  final String SP_TX_WHATNEXTLOTLISTINQ = "WhatNextLotList";
  /**
   * The lot list prefix already ends with the equals sign, so appending a list gives text such as
   * lotlist=L1 with nothing in between; adding another = would double the sign.
   */
  final String SP_TX_LOTLISTEQUALSSTRING = "lotlist=";
  
  //bankListInq parameter
  final String SP_TXBANKLISTINQ_INQBANK_ALLBANKS = "B";
  /**
   * Bank list selectors are single upper-case letters, B, N and P; they are Strings, so compare
   * them with equals() rather than against char literals.
   */
  final String SP_TXBANKLISTINQ_INQBANK_NONPRODUCTIONBANK = "N";
  final String SP_TXBANKLISTINQ_INQBANK_PRODUCTIONBANK = "P";
  
}
