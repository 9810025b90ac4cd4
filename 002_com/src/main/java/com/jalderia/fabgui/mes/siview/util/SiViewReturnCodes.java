/*
 * Gives names to numeric return codes as short constants, so a caller can compare a returned code
 * against a name instead of a bare literal. There are no methods and no state. Interface fields
 * are implicitly public static final, so a class reads them through the interface name or by
 * implementing the interface. The values form three sets: a few general statuses at the top, an
 * RC_ set laid out in hundred-wide blocks headed by a letter base constant, and an AMD_RC_ set
 * placed 10000 above those bases. Several names share a value, and similar names often carry
 * different values. Every field is a compile-time constant, which Java copies into the classes
 * that use it, so a changed value takes effect in a caller only after that caller is recompiled.
 */
package com.jalderia.fabgui.mes.siview.util;

/**
 * <p>Interface containing constants related to SiView return codes</p>
 */
public interface SiViewReturnCodes {

    /**
     * Both negative values sit below every other code declared here, since all the others are zero
     * or above. A caller can therefore tell them apart from any RC_ or AMD_RC_ code with a sign
     * test such as code < 0.
     */
    public static final short CAN_NOT_GET_A_RESULT = -1;

    /**
     * Kept distinct from -1, so a caller comparing against each name can tell a failed connection
     * apart from a missing result. A test of code < 0 alone would treat the two the same.
     */
    public static final short CAN_NOT_CONNECT_TO_CORBA_SERVER = -2;
    /**
     * Holds the same value as RC_OK. A returned 0 equals both names, so either one can be used in
     * a success test with the same outcome.
     */
    public static final short SUCCESS = 0;

    /**
     * Each named status below repeats the value of an RC_ constant. 402 is RC_DATE_NOT_DEFINED,
     * 945 is RC_INVALID_PASSWORD, 1403 is RC_NOT_AUTH_FUNC, 1462 is RC_NOT_FOUND_OBJECT, 1466 is
     * RC_NOT_FOUND_PERSON, 1507 is RC_NOT_FOUND_USER and 2037 is RC_SYSTEM_ERROR. A code matches
     * the short name exactly when it matches that RC_ name.
     */
    public static final short NO_DATE_INFORMATION_DEFINED = 402;

    /**
     * Because 945 also belongs to RC_INVALID_PASSWORD, a check against either name behaves the
     * same. RC_PASSWORD_EXPIRED (1701) and RC_CANNOT_CHANGE_PASSWORD (351) are separate values
     * that this name does not cover.
     */
    public static final short INVALID_PASSWORD = 945;

    /**
     * Matches only the 1403 code (RC_NOT_AUTH_FUNC). The neighbouring RC_NOT_AUTH_EQP 1402,
     * RC_NOT_AUTH_MENU 1404 and RC_NOT_AUTH_STOCKER 1405 do not match it. Neither do
     * RC_NOT_AUTH_PRODUCT through RC_NOT_AUTH_MACHINE_RECIPE (2849 to 2852) or
     * AMD_RC_NOT_AUTH_FUNC (11405). Each of those needs its own comparison.
     */
    public static final short NOT_AUTHORIZED = 1403;

    /**
     * Equal to RC_NOT_FOUND_OBJECT. The many specific not-found codes in the N block, for example
     * RC_NOT_FOUND_LOT 1450 or RC_NOT_FOUND_EQP 1439, are different numbers and are not caught by
     * a test on this name.
     */
    public static final short OBJECT_NOT_FOUND = 1462;

    /**
     * Shares 1466 with RC_NOT_FOUND_PERSON and is a different value from USER_NOT_FOUND (1507),
     * RC_USERID_UNMATCH (2209) and AMD_RC_USERINFO_NOT_FOUND (12201). A caller that wants to catch
     * every user-related failure has to compare against each of these.
     */
    public static final short INVALID_USER = 1466;

    public static final short USER_NOT_FOUND = 1507;

    /**
     * Equal to RC_SYSTEM_ERROR in the S block (2001 to 2054). RC_SQL_ERROR (2041) and
     * RC_SPCCHECK_SQL_ERROR (2038) sit nearby but are separate values, so a test on SYSTEM_ERROR
     * does not cover them.
     */
    public static final short SYSTEM_ERROR = 2037;

    /** Constants to be used when SiView returnCodes are relevant **/

    public static final short RC_OK = 0;

    /**
     * Each single-letter constant such as this one is the base of its block. Specific codes in the
     * block count up from base plus one: RC_ALLCASTINV_DATA_ERROR is 100 + 1 and
     * RC_ADDTOQUEUE_FAIL is 100 + 27. No specific RC_ code reuses a base value.
     */
    public static final short RC_A = 100;
    /**
     * Several ALL codes here have a SOME counterpart in the S block with its own value. 101 pairs
     * with RC_SOMECASTINV_DATA_ERROR 2010, 102 with 2011, 103 with RC_SOMECST_FAILED 2013 and 104
     * with RC_SOMERTCLINV_DATA_ERROR 2029. A test for one member of a pair misses the other.
     */
    public static final short RC_ALLCASTINV_DATA_ERROR = 101;
    public static final short RC_ALLCASTXFER_VERIFY_ERROR = 102;
    public static final short RC_ALLCST_FAILED = 103;
    public static final short RC_ALLRTCLINV_DATA_ERROR = 104;
    public static final short RC_ALL_DATAVAL_ASTERISK = 105;
    /**
     * Has a S-block counterpart, RC_SOME_DATAVAL_BLANK at 2031. There is no SOME counterpart to
     * RC_ALL_DATAVAL_ASTERISK (105).
     */
    public static final short RC_ALL_DATAVAL_BLANK = 106;
    public static final short RC_ALL_SCRAPPED = 107;
    public static final short RC_ALREADY_EXIST_EQP_ALARM = 108;
    public static final short RC_ALREADY_EXIST_LOTNOTE = 109;
    public static final short RC_ALREADY_EXIST_MACHINENOTE = 110;
    public static final short RC_ALREADY_EXIST_OPENOTE = 111;
    public static final short RC_ALREADY_PROCESSED = 112;
    public static final short RC_ALREADY_RESERVED_CST = 113;
    public static final short RC_ALREADY_RESERVED_LOT = 114;
    /**
     * Values inside a block rise by one per declared constant and do not follow alphabetical
     * order. This one, at 115, falls between two ALREADY_RESERVED codes (114 and 116), so the
     * value of a code cannot be inferred from where its name would sort.
     */
    public static final short RC_ALREADY_EXIST_MONITORGROUP = 115;
    public static final short RC_ALREADY_DISPATCH_RESVED_CST = 116;
    public static final short RC_ALREADY_RESERVED_PORTGRP = 117;
    public static final short RC_ALREADY_PILOT_SPLIT = 118;
    public static final short RC_ALL_WAFER_NOT_SELECTED = 119;
    public static final short RC_ALREADY_RESERVED_LOADPORT = 120;
    public static final short RC_ALREADY_RESERVED_UNLOADPORT = 121;
    public static final short RC_ACTIONCODE_UNMATCH = 122;
    public static final short RC_ALL_REQUEST_FAIL = 123;
    public static final short RC_ALREADY_XFER_RESERVED_CST = 124;
    public static final short RC_ALREADY_EXIST_SCHCHGRSV = 125;
    public static final short RC_ALREADY_EXIST_BKUPDATA = 126;
    public static final short RC_ADDTOQUEUE_FAIL = 127;

    /**
     * The B block has only five codes (201 to 205), so a value from 206 to 299 has no name in this
     * interface. A lookup from value to name finds nothing for such a number.
     */
    public static final short RC_B = 200;
    public static final short RC_BANKIN_OPERATION = 201;
    public static final short RC_BANK_ID_ERROR = 202;
    public static final short RC_BINSUM_SQL_ERROR = 203;
    public static final short RC_BINCNT_SQL_ERROR = 204;
    /**
     * Server bind failures are spread over blocks by the first letter of the server name. They are
     * RC_DCS_SERVER_BIND_FAIL 421, RC_EXT_SERVER_BIND_FAIL 545, RC_RTD_SERVER_BIND_FAIL 1923,
     * RC_SPC_SERVER_BIND_FAIL 2050, RC_TCS_SERVER_BIND_FAIL 2109, RC_XMS_SERVER_BIND_FAIL 2501 and
     * AMD_RC_SAPPM_SERVER_BIND_FAIL 12001. A caller that handles them all the same has to test
     * each value.
     */
    public static final short RC_BRS_SERVER_BIND_FAIL = 205;

    /**
     * The C block runs from 301 to 362. No name here holds 313 or 325, so the offset from 300 is
     * not a count of the constants declared before it; for example, RC_COUNT_MISMATCH is 314
     * although it is the thirteenth C code.
     */
    public static final short RC_C = 300;
    public static final short RC_CANNOT_MERGE_FUTUREHOLD = 301;
    public static final short RC_CANNOT_PASS_OPERATION = 302;
    public static final short RC_CANNOT_SPLIT_HELDLOT = 303;
    public static final short RC_CASSETTE_CATEGORY_MISMATCH = 304;
    public static final short RC_CASTLOT_ID_BLANK = 305;
    public static final short RC_CAST_EXCHG_NOT_REQD = 306;
    public static final short RC_CAST_EXCHG_REQD = 307;
    public static final short RC_CAST_HAS_ANY_LOTS = 308;
    public static final short RC_CAST_IS_EMPTY = 309;
    public static final short RC_CAST_NOT_EMPTY = 310;
    /**
     * The blank and filled conditions for one field get adjacent but separate values, as here with
     * 311 and 312. The same holds for 328 and 329, 522 and 523, 610 and 611, and 1208 and 1209. A
     * check for either condition must compare against both values.
     */
    public static final short RC_CAST_PROCGRPID_BLANK = 311;
    public static final short RC_CAST_PROCGRPID_FILLED = 312;
    public static final short RC_COUNT_MISMATCH = 314;
    public static final short RC_COUNT_UNDER_ZERO = 315;
    public static final short RC_CST_ALREADY_LOADED = 316;
    public static final short RC_CST_NOT_IN_LOADER = 317;
    public static final short RC_CST_NOT_IN_PROCESSING = 318;
    public static final short RC_CST_NOT_IN_UNLOADER = 319;
    public static final short RC_CURRENTOPERATION_EARLY = 320;
    public static final short RC_CURRENTOPERATION_LATE = 321;
    public static final short RC_CURRENTOPERATION_SAME = 322;
    public static final short RC_CURRSTATE_SAME = 323;
    public static final short RC_CANNOT_LOCK_OBJECT = 324;
    /**
     * Shares 323 with RC_CURRSTATE_SAME, so the two spellings name one code. Java rejects two case
     * labels with the same constant value in one switch, so only one of the pair can appear there.
     * A map from value back to name also keeps just one of them.
     */
    public static final short RC_CURSTATE_SAME = 323;
    public static final short RC_CANNOT_MERGE_HELDLOT_INBANK = 326;
    public static final short RC_CANNOT_RECEIVE_VENDLOT_INBANK = 327;
    public static final short RC_CAST_CTRLJOBID_BLANK = 328;
    public static final short RC_CAST_CTRLJOBID_FILLED = 329;
    public static final short RC_CAST_CTRLJOB_MIX = 330;
    public static final short RC_CAST_EQP_CONDITION_ERROR = 331;
    public static final short RC_CAST_PORT_CTRLJOB_COUNT_UNMATCH = 332;
    public static final short RC_CAST_PORT_CTRLJOB_UNMATCH = 333;
    public static final short RC_CASSETTE_DIFFERENT_FOR_MERGE = 334;
    public static final short RC_CAST_NOTSAME = 335;
    public static final short RC_CASSETTE_SLOT_NOT_BLANK = 336;
    public static final short RC_CAST_LOT_RELATION_WRONG = 337;
    public static final short RC_CASSETTE_EXIST = 338;
    public static final short RC_CASSETTE_EQP_DIFFERENT = 339;
    public static final short RC_CASSETTE_NOT_ON_EQP = 340;
    public static final short RC_CANNOT_VENDORLOT_RETURN = 341;
    public static final short RC_CANNOT_GET_STARTINFO = 342;
    public static final short RC_CAST_RESVED_FOR_ANOTHER_EQP = 343;
    public static final short RC_CANNOT_HOLD_WITH_NPBH = 344;
    public static final short RC_CANNOT_HOLDRELEASE_WITH_NPBH = 345;
    public static final short RC_CANNOT_HOLDRELEASE_WITH_NPBR = 346;
    public static final short RC_CANNOT_SET_LC_SKIP_TO_LAST_OPE = 347;
    public static final short RC_CANNOT_EDIT_FR_RETURN_AND_EXIT = 348;
    public static final short RC_CATEGORY_INCONSISTENCY = 349;
    public static final short RC_CASSETTE_NOT_UNLOAD_RESERVED = 350;
    public static final short RC_CANNOT_CHANGE_PASSWORD = 351;
    public static final short RC_CASSETTE_NOT_AVAILABLE = 352;
    public static final short RC_CANNOT_SELECT_WILDCARD = 353;
    public static final short RC_CANNOT_HOLDRELEASE_WITH_BOHL = 354;
    public static final short RC_CANNOT_HOLDRELEASE_WITH_BOHR = 355;
    public static final short RC_CANNOT_NONPROBANKOUT_WITH_BOHR = 356;
    public static final short RC_CANNOT_HOLD_WITH_BOHL = 357;
    public static final short RC_CANNOT_HOLD_WITH_BOHR = 358;
    public static final short RC_CANNOT_BKUPRETURN = 359;
    public static final short RC_CANNOT_BKUPRECEIVE = 360;
    public static final short RC_CTRLJOB_LOT_UNMATCH = 361;
    public static final short RC_CANNOT_MERGE_DIFFERENT_PRODUCT = 362;
    /**
     * The D block runs from 401 to 421. The date code at 402 also appears at the top of the
     * interface as NO_DATE_INFORMATION_DEFINED, so either name matches it.
     */
    public static final short RC_D = 400;
    public static final short RC_DATAVAL_CANNOT_CONV_TO_INT = 401;
    public static final short RC_DATE_NOT_DEFINED = 402;
    public static final short RC_DISPATCHED_TO_RESV_EQP = 403;
    public static final short RC_DUPLICATE_BANK_HOLD = 404;
    public static final short RC_DUPLICATE_FTHOLD_ENTRY = 405;
    /**
     * RC_DUPLICATE_LOT (406), RC_DUPLICATE_LOTID (412) and RC_LOTID_DUPLICATE (1202, in the L
     * block) are three distinct values. A duplicate-lot check that compares against only one of
     * them misses the other two.
     */
    public static final short RC_DUPLICATE_LOT = 406;
    public static final short RC_DUPLICATE_LOT_IN_FLOWBATCH = 407;
    public static final short RC_DUPLICATE_PRHOLD_ENTRY = 408;
    public static final short RC_DUPLICATE_SLOTNO = 409;
    public static final short RC_DUPLICATE_WAFER = 410;
    public static final short RC_DUPLICATE_RECIPEFILENAME = 411;
    public static final short RC_DUPLICATE_LOTID = 412;
    public static final short RC_DO_EXCHANGE_BY_LOT_UNIT = 413;
    public static final short RC_DUPLICATE_INHIBIT = 414;
    public static final short RC_DUPLICATE_LOCATION = 415;
    public static final short RC_DUPLICATE_CARRIER = 416;
    public static final short RC_DIFFERENT_CARRIER_IN_PORT = 417;
    public static final short RC_DUPLICATION_OF_SCHEDULE = 418;
    public static final short RC_DUPLICATE_BKUPDATA = 419;
    public static final short RC_DUPLICATE_BKUPDEF = 420;
    public static final short RC_DCS_SERVER_BIND_FAIL = 421;

    /**
     * The E block covers 501 to 554 with no gaps. Adding a new E code at 555 keeps it below RC_F
     * (600), so a range test over 500 to 599 still holds.
     */
    public static final short RC_E = 500;
    public static final short RC_EQP_ALREADY_RESERVED = 501;
    public static final short RC_EQP_BUSY = 502;
    public static final short RC_EQP_CAST_UNMATCH = 503;
    public static final short RC_EQP_FLOWBATCH_NOT_REQD = 504;
    public static final short RC_EQP_FLOWBATCH_REQD = 505;
    public static final short RC_EQP_HAS_LOTS = 506;
    public static final short RC_EQP_INVENTORY_IN_PROCESS = 507;
    public static final short RC_EQP_INVENTORY_NOT_IN_PROCESS = 508;
    public static final short RC_EQP_NEED_START_LOTS_RESV = 509;
    public static final short RC_EQP_NOT_REQUIRED_RETICLE = 510;
    public static final short RC_EQP_NOT_RESVED_FOR_BATCH = 511;
    public static final short RC_EQP_NOT_RESVED_FOR_PROCGRP = 512;
    public static final short RC_EQP_OFFLINE = 513;
    public static final short RC_EQP_PROCBATCH_NOT_REQD = 514;
    public static final short RC_EQP_PROCBATCH_REQD = 515;
    public static final short RC_EQP_PROCDRBL_FIXT_REQD = 516;
    public static final short RC_EQP_PROCDRBL_NOT_REQD = 517;
    public static final short RC_EQP_PROCDRBL_REQD = 518;
    public static final short RC_EQP_PROCDRBL_RTCL_REQD = 519;
    public static final short RC_EQP_RESVED_FOR_ANOTHER_PROCGRP = 520;
    public static final short RC_EQP_RESVED_FOR_OTHER_BATCH = 521;
    public static final short RC_EQP_RESV_BATCH_ID_BLANK = 522;
    public static final short RC_EQP_RESV_BATCH_ID_FILLED = 523;
    public static final short RC_EQP_RESV_BATCH_ID_NOT_SAME = 524;
    public static final short RC_EQP_STATUS_CHANGED = 525;
    public static final short RC_EXIST_GARBAGE_HOLD = 526;
    public static final short RC_EXIST_PRODUCTREQUEST = 527;
    public static final short RC_EXIST_SAME_HOLD = 528;
    public static final short RC_EQP_NOT_REQUIRED_FIXTURE = 529;
    public static final short RC_EQP_SPCTRL_NOT_PILOT = 530;
    public static final short RC_EQP_RCPFLAG_OFF = 531;
    public static final short RC_EQP_NOT_AVAILSTAT_FOR_LOT = 532;
    public static final short RC_EQPMODE_SAME = 533;
    public static final short RC_EQP_NOT_AVAILSTAT = 534;
    public static final short RC_EMPTYCAST_NONEED = 535;
    public static final short RC_EMPTYCAST_REQUIRED = 536;
    public static final short RC_EQP_NOT_RESVED_FOR_CONTROLJOB = 537;
    public static final short RC_EQP_RESVED_FOR_OTHER_FLOWBATCH = 538;
    public static final short RC_EQP_NOT_RESVED_FOR_FLOW_BATCH = 539;
    public static final short RC_EQP_RESV_FLOW_BATCH_ID_FILLED = 540;
    public static final short RC_EQP_RESV_FLOW_BATCH_ID_BLANK = 541;
    public static final short RC_EQP_RESV_FLOW_BATCH_ID_NOT_SAME = 542;
    public static final short RC_EQP_OF_CASSETTE_NOT_SAME = 543;
    public static final short RC_EQP_CTRLJOB_INCONSISTENT = 544;
    /**
     * The EXT server has three codes: 545, 546 and 547. Handling every bind problem for that
     * server means comparing against both 545 and 547, not just this one.
     */
    public static final short RC_EXT_SERVER_BIND_FAIL = 545;
    public static final short RC_EXT_SERVER_NIL_OBJ = 546;
    public static final short RC_EXT_SERVER_BIND_FAIL_ETC = 547;
    public static final short RC_EQP_CATEGORY_TXID_MISMATCH = 548;
    public static final short RC_EQUIPMENT_UNMATCH = 549;
    public static final short RC_EQP_TYPE_NOT_EARLY_CAST_OUT = 550;
    public static final short RC_EQP_PORT_RESERVED_FOR_ANOTHER_CAST = 551;
    public static final short RC_EXECUTED_ACTION_AFTER_WAFERIDREAD = 552;
    public static final short RC_EXPLOT_MODIFYTIME_NO_MATCH = 553;
    public static final short RC_EXPLOT_ALREADY_DONE = 554;

    public static final short RC_F = 600;
    public static final short RC_FAIL_MAKE_LTNTHS = 601;
    public static final short RC_FAIL_OPEN_FILE = 602;
    public static final short RC_FAIL_READ_FILE = 603;
    public static final short RC_FIXTURE_NOT_IN_THE_EQP = 604;
    public static final short RC_FLOWBATCH_LOTS_MISSING = 605;
    public static final short RC_FLOWBATCH_NOT_RESVED_FOR_EQP = 606;
    public static final short RC_FLOWBATCH_NOT_TARGET_OPER = 607;
    public static final short RC_FLOWBATCH_REMOVED = 608;
    public static final short RC_FLOWBATCH_RESVED_FOR_OTHER_EQP = 609;
    public static final short RC_FLOWBATCH_RESV_EQP_ID_BLANK = 610;
    public static final short RC_FLOWBATCH_RESV_EQP_ID_FILLED = 611;
    public static final short RC_FLOWBATCH_RESV_EQP_ID_NOT_SAME = 612;
    public static final short RC_FLOWBATCH_TARGET_OPER = 613;
    public static final short RC_FULL_OF_WAFERS = 614;
    public static final short RC_FUTUREHOLDREQ = 615;
    public static final short RC_FUTUREHOLD_IN_BRANCH = 616;
    public static final short RC_FUTUREHOLD_IN_LOCATE = 617;
    public static final short RC_FUTUREHOLD_ON_BRANCH = 618;
    public static final short RC_FUTUREHOLD_IN_SPLIT = 619;
    public static final short RC_FUTUREHOLD_RESERVED_UNTIL_JOINTPOINT = 620;
    public static final short RC_FUTUREHOLD_EXIST_ON_SUBROUTE = 621;
    public static final short RC_FOUND_SLOTMAP = 622;
    public static final short RC_FOUND_SCRAP = 623;
    public static final short RC_FAIL_TO_RESET_RESERVED_UNLOAD_PORT = 623;
    public static final short RC_FAIL_MAKE_HISTORY = 624;
    public static final short RC_FLOW_BATCH_LIMITATION = 625;
    public static final short RC_FLOW_BATCH_RSVEQP_NOT_TARGET_EQP = 626;
    public static final short RC_FUTUREHOLD_IN_BACKUPOPERATION = 627;

    /**
     * RC_Gxxx carries that odd name and has no codes after it, and the H block holds only 801. The
     * base values still take up their own hundreds, so each letter keeps a fixed range even when
     * it has few or no codes.
     */
    public static final short RC_Gxxx = 700;
    public static final short RC_H = 800;
    public static final short RC_HOLDREQ = 801;
    public static final short RC_I = 900;
    public static final short RC_INVALID_BANK_DATA = 901;
    public static final short RC_INVALID_BANK_TYPE = 902;
    public static final short RC_INVALID_CAST_POSITION = 903;
    public static final short RC_INVALID_CAST_STAT = 904;
    public static final short RC_INVALID_CAST_XFERSTAT = 905;
    public static final short RC_INVALID_COLLECT_DATA = 906;
    public static final short RC_INVALID_DATA_COMBINATION = 907;
    public static final short RC_INVALID_DATA_CONTENTS = 908;
    public static final short RC_INVALID_DATA_TYPE = 909;
    public static final short RC_INVALID_EMPTY_COUNT = 910;
    public static final short RC_INVALID_EQP_MODE = 911;
    public static final short RC_INVALID_EQP_STAT = 912;
    public static final short RC_INVALID_EVENTRECORD_TYPE = 913;
    public static final short RC_INVALID_FINISHED_STAT = 914;
    public static final short RC_INVALID_FIXTURE_STAT = 915;
    public static final short RC_INVALID_FIXTURE_XFER_STAT = 916;
    public static final short RC_INVALID_FROM_EQP_MODE = 917;
    public static final short RC_INVALID_FROM_STOCKER_STAT = 918;
    public static final short RC_INVALID_FROM_STOCK_MODE_INTER_OUT = 919;
    public static final short RC_INVALID_FROM_STOCK_MODE_INTRA_OUT = 920;
    public static final short RC_INVALID_FTHOLD_TYPE = 921;
    public static final short RC_INVALID_INPUT_LOT_COUNT = 922;
    public static final short RC_INVALID_INPUT_PARM = 923;
    public static final short RC_INVALID_INV_STAT = 924;
    public static final short RC_INVALID_LOADING_PORT = 925;
    public static final short RC_INVALID_LOADING_SEQ = 926;
    public static final short RC_INVALID_LOT_CNTLUSESTAT = 927;
    public static final short RC_INVALID_LOT_CONTENTS = 928;
    public static final short RC_INVALID_LOT_DISPSTAT = 929;
    public static final short RC_INVALID_LOT_FINISHSTAT = 930;
    public static final short RC_INVALID_LOT_HOLDSTAT = 931;
    public static final short RC_INVALID_LOT_INVENTORYSTAT = 932;
    public static final short RC_INVALID_LOT_PROCSTAT = 933;
    public static final short RC_INVALID_LOT_PRODSTAT = 934;
    public static final short RC_INVALID_LOT_SITUATION = 935;
    public static final short RC_INVALID_LOT_STAT = 936;
    public static final short RC_INVALID_LOT_TYPE = 937;
    public static final short RC_INVALID_LOT_XFERSTAT = 938;
    /**
     * RC_INVALID_LOT_XFERSTAT (938) and RC_INVALID_LOT_XFER_STAT (939) differ only by an
     * underscore but are separate values. Likewise RC_INVALID_STATE_TRANS (961) differs from
     * RC_INVALID_STATE_TRANSITION (962), so near-identical names cannot be treated as aliases.
     */
    public static final short RC_INVALID_LOT_XFER_STAT = 939;
    public static final short RC_INVALID_MERGE_HOLDTYPE = 940;
    public static final short RC_INVALID_MODE_TRANSITION = 941;
    public static final short RC_INVALID_MOVE_BANK = 942;
    public static final short RC_INVALID_NEWCST = 943;
    public static final short RC_INVALID_NUMBER_OF_EMPTYCAST = 944;
    /**
     * Equal to INVALID_PASSWORD at the top of the interface. It stands apart from
     * RC_PASSWORD_EXPIRED at 1701 in the P block.
     */
    public static final short RC_INVALID_PASSWORD = 945;
    public static final short RC_INVALID_PORT_STATE = 946;
    public static final short RC_INVALID_PORT_USAGE = 947;
    public static final short RC_INVALID_PORT_USAGETYPE = 948;
    public static final short RC_INVALID_PRHOLD_TYPE = 949;
    public static final short RC_INVALID_PRODID = 950;
    public static final short RC_INVALID_PRODSTATE_TRANS = 951;
    public static final short RC_INVALID_PRRQ_PRODSTAT = 952;
    public static final short RC_INVALID_PURPOSE_FOR_OPERATE = 953;
    public static final short RC_INVALID_PURPOSE_TYPE = 954;
    public static final short RC_INVALID_REQPARM = 955;
    public static final short RC_INVALID_REQUEST_TYPE = 956;
    public static final short RC_INVALID_RETICLE_STAT = 957;
    public static final short RC_INVALID_RETICLE_XFER_STAT = 958;
    public static final short RC_INVALID_SCHEDULE_DATA = 959;
    public static final short RC_INVALID_SHIPREQ_STAT = 960;
    public static final short RC_INVALID_STATE_TRANS = 961;
    public static final short RC_INVALID_STATE_TRANSITION = 962;
    public static final short RC_INVALID_STB_CASSETTE = 963;
    public static final short RC_INVALID_STOCKER_TYPE = 964;
    public static final short RC_INVALID_TO_EQP_MODE = 965;
    public static final short RC_INVALID_TO_STOCKER_STAT = 966;
    public static final short RC_INVALID_TO_STOCK_MODE_INTER_IN = 967;
    public static final short RC_INVALID_TO_STOCK_MODE_INTRA_IN = 968;
    public static final short RC_INVALID_TRANSFER_REQ = 969;
    public static final short RC_INVALID_TRANSSTATE = 970;
    public static final short RC_INVALID_WAFER_POSITION = 971;
    public static final short RC_INVALID_WAFER_SIZE = 972;
    public static final short RC_INVALID_WAFER_STATE = 973;
    public static final short RC_INVALID_CASSETTE_COUNT_FOR_BATCH = 974;
    public static final short RC_INVALID_CAST_DISPATCH_STAT = 975;
    public static final short RC_INVALID_REMAINING_LOT_COUNT = 976;
    public static final short RC_INHIBIT_NO_CREATE = 977;
    public static final short RC_INHIBIT_NO_CLASS = 978;
    public static final short RC_INHIBIT_LOT = 979;
    public static final short RC_INHIBIT_ENTITY = 980;
    public static final short RC_INIFILE_OPEN_ERR = 981;
    public static final short RC_INVALID_BANK_STB = 982;
    public static final short RC_INVALID_FORCE_MODE_CHANGE = 983;
    public static final short RC_INVALID_MODE_TRANSITION_INPROLOT = 984;
    public static final short RC_INVALID_RECOVERSTATE_TYPE = 985;
    public static final short RC_INVALID_REQ_FOR_STOCKER = 986;
    public static final short RC_INVALID_RECIPEFILENAME = 987;
    /**
     * The value here jumps from 987 to 2900, above RC_Z's 2700 and above the overflow N codes that
     * start at 2800. Numbering then continues upward from 2900 while the names still begin with I.
     */
    public static final short RC_INVALID_CAST_PORT_COMBINATION = 2900;
    public static final short RC_INVALID_INPUT_CAST_COUNT = 2901;
    public static final short RC_INVALID_INPUT_WAFER_COUNT = 2902;
    public static final short RC_INVALID_MODECHANGE_PORT_CONBINATION = 2903;
    public static final short RC_INVALID_MODECHANGE_TYPE = 2904;
    public static final short RC_INVALID_PORT_CARRIER_COMBINATION = 2905;
    public static final short RC_INVALID_PORT_COMBINATION = 2906;
    public static final short RC_INVALID_PORT_LOADMODE = 2907;
    public static final short RC_INVALID_PORT_MODE_COMBINATION = 2908;
    public static final short RC_INVALID_PROCSTATE_FOR_MONITORGRPING = 2909;
    /**
     * RC_INVALID_SOUCELOT_PRODUCT (2910) and RC_INVALID_SOURCELOT_PRODUCT (2912) are spelled
     * differently and hold different values. A test on one does not catch the other.
     */
    public static final short RC_INVALID_SOUCELOT_PRODUCT = 2910;
    public static final short RC_INVALID_SOURCELOT_COMBINATION = 2911;
    public static final short RC_INVALID_SOURCELOT_PRODUCT = 2912;
    public static final short RC_INVALID_PROCMONITOR_COUNT = 2913;
    public static final short RC_INVALID_ORG_WAFER_POSITION = 2914;
    public static final short RC_INVALID_DEST_WAFER_POSITION = 2915;
    public static final short RC_INVALID_CASSETTE_LOT_RELATION = 2916;
    public static final short RC_INVALID_SORTER_OPERATION = 2917;
    public static final short RC_INVALID_MACHINEID = 2918;
    /**
     * The value skips from 2918 to 2929, and later from 2933 to 2939, so 2919 to 2928 and 2934 to
     * 2938 have no name here.
     */
    public static final short RC_INVALID_RECIPE_CONDITION_FOR_EQP = 2929;
    public static final short RC_INVALID_LOTTYPE_FOR_PREPARE = 2930;
    public static final short RC_INVALID_RPARM_CHANGETYPE = 2931;
    public static final short RC_INVALID_WAFER_CNT = 2932;
    public static final short RC_INVALID_RETICLE_POD_POSITION = 2933;
    /**
     * RC_INVALID_ROUTEID (2939) and RC_INVALID_ROUTE_ID (2982) are distinct values despite their
     * matching meaning by name. RC_INVALID_BRANCH_ROUTEID (2947) is a third, separate value.
     */
    public static final short RC_INVALID_ROUTEID = 2939;
    public static final short RC_INVALID_RETICLEPOD_STAT = 2940;
    public static final short RC_INVALID_RETICLEPOD_XFER_STAT = 2941;
    public static final short RC_INVALID_LC_DATA = 2942;
    public static final short RC_INVALID_PARAMETER_VALUE_RANGE = 2943;
    public static final short RC_INVALID_OPE_TO_FRLOT = 2944;
    public static final short RC_INVALID_OPE_TO_FRSUBROUTE = 2945;
    public static final short RC_INVALID_PARAMETERVALUE_MUST_BE_NULL = 2946;
    public static final short RC_INVALID_BRANCH_ROUTEID = 2947;
    public static final short RC_INTERNAL_BUFFER_ALREADY_RESERVED = 2948;
    public static final short RC_INVALID_CATEGORY_CHECK = 2949;
    public static final short RC_INVALID_CATEGORY_UPDATE = 2950;
    public static final short RC_INVALID_ACTION_CODE = 2951;
    public static final short RC_INVALID_CASSETTEID_FOR_WAFERIDREAD = 2952;
    public static final short RC_INVALID_CASSETTEID_FOR_WAFERIDMINIREAD = 2953;
    public static final short RC_INVALID_PORTID_FOR_WAFERIDREAD = 2954;
    public static final short RC_INVALID_PORTID_FOR_WAFERIDMINIREAD = 2955;
    public static final short RC_INVALID_SLOTNUMBER_FOR_WAFERIDMINIREAD = 2956;
    public static final short RC_INVALID_SIVIEWFLAG_FOR_WAFERIDPOSCHANGE = 2957;
    public static final short RC_INVALID_SIVIEWFLAG_FOR_JUSTIN = 2958;
    public static final short RC_INVALID_SIVIEWFLAG_FOR_JUSTOUT = 2959;
    public static final short RC_INVALID_SIVIEWFLAG_FOR_SCRAPOUT = 2960;
    public static final short RC_INVALID_SEQLEN_FOR_END = 2961;
    public static final short RC_INVALID_PARAMETER = 2962;
    public static final short RC_INVALID_DIRECTION = 2963;
    public static final short RC_INVALID_SORTERSTATUS = 2964;
    public static final short RC_INVALID_PORT_LOADPURPOSE_FOR_NPW_XFER = 2965;
    public static final short RC_INVALID_LOADPURPOSE = 2966;
    public static final short RC_INVALID_MM_RESULT = 2967;
    public static final short RC_INVALID_TCS_RESULT = 2968;
    public static final short RC_INVALID_UNREGISTERED_CARRIER = 2969;
    public static final short RC_INVALID_REGISTERED_CARRIER = 2970;
    public static final short RC_INVALID_PROCESS_BATCH_COUNT = 2971;
    public static final short RC_INVALID_WAFER_ID_READ_RESULT_FOR_VLRP = 2972;
    public static final short RC_INVALID_EXPERIMENTAL_LOT_MERGE_POINT = 2973;
    public static final short RC_INVALID_CURRENT_ROUTE = 2974;
    public static final short RC_INVALID_CURRENT_OPERATION = 2975;
    public static final short RC_INVALID_CURRENT_PRODUCT = 2976;
    public static final short RC_INVALID_REWORK_OPERATION = 2977;
    public static final short RC_INVALID_FLOW_BATCH_MINWAFER_CNT = 2978;
    public static final short RC_INVALID_USE_WILDCARD = 2979;
    public static final short RC_INVALID_REASON_CODE_FROM_CLIENT = 2980;
    public static final short RC_INVALID_ROUTE_TYPE = 2981;
    public static final short RC_INVALID_ROUTE_ID = 2982;
    public static final short RC_INVALID_PRODUCT_STAT = 2983;
    public static final short RC_INVALID_CAST_DISP_ATTR = 2984;
    public static final short RC_INVALID_LOT_BACKUPSTAT = 2985;
    public static final short RC_INVALID_INPUT_WAFER = 2986;
    public static final short RC_INVALID_BKUPREQUEST = 2987;
    public static final short RC_INVALID_BKUPREQ_SERVER = 2988;
    public static final short RC_INVALID_BKUPDEST_SERVER = 2989;
    public static final short RC_INVALID_FLOW_TYPE = 2990;
    public static final short RC_INVALID_PRODUCTGROUPID = 2991;
    public static final short RC_INVALID_LOT_BKUPDATA = 2992;
    public static final short RC_INVALID_PDLEVEL = 2993;
    public static final short RC_INVALID_PDTYPE = 2994;
    public static final short RC_INVALID_LOT_HOLDREASON = 2995;
    public static final short RC_LOT_BACKUP_ON_BACKUPSITE = 2996;
    public static final short RC_LOT_NOT_BACKUP_ON_BACKUPSITE = 2997;
    public static final short RC_LOT_EXIST_ON_BACKUPSITE = 2998;
    public static final short RC_LOT_NOT_EXIST_ON_BACKUPSITE = 2999;
    public static final short RC_LOT_TRANSFER_ON_BACKUPSITE = 3000;
    public static final short RC_LOT_NOT_TRANSFER_ON_BACKUPSITE = 3001;
    public static final short RC_LOT_BACKUP_ON_SRCSITE = 3002;
    public static final short RC_LOT_NOT_BACKUP_ON_SRCSITE = 3003;
    public static final short RC_LOT_EXIST_ON_SRCSITE = 3004;
    public static final short RC_LOT_NOT_EXIST_ON_SRCSITE = 3005;
    public static final short RC_LOT_TRANSFER_ON_SRCSITE = 3006;
    public static final short RC_LOT_NOT_TRANSFER_ON_SRCSITE = 3007;
    public static final short RC_LOT_HAS_MONITORGRP = 3008;
    public static final short RC_INVALID_RETICLE_POD_POSITION_SPECIFIED = 3009;
    public static final short RC_INVALID_ROUTE_OPERATION_SPECIFIED = 3010;
    public static final short RC_INVALID_FLOWBATCH_OPERATIONCOUNT = 3011;
    public static final short RC_INVALID_WILDCARD_POSITION = 3012;

    /**
     * The J and K blocks hold no codes. L codes run from 1201 to 1249 without gaps.
     */
    public static final short RC_J = 1000;
    public static final short RC_K = 1100;
    public static final short RC_L = 1200;
    public static final short RC_LOCKED_BY_ANOTHER = 1201;
    public static final short RC_LOTID_DUPLICATE = 1202;
    public static final short RC_LOTS_NOT_SAME_FAMILY = 1203;
    public static final short RC_LOT_ALREADY_HELD = 1204;
    public static final short RC_LOT_ALREADY_MONITORING = 1205;
    public static final short RC_LOT_ALREADY_RELEASED = 1206;
    public static final short RC_LOT_ALREADY_STB = 1207;
    public static final short RC_LOT_BATCH_ID_BLANK = 1208;
    public static final short RC_LOT_BATCH_ID_FILLED = 1209;
    public static final short RC_LOT_BATCH_ID_NOT_BLANK = 1210;
    public static final short RC_LOT_CAST_UNMATCH = 1211;
    public static final short RC_LOT_FLOWBATCH_MISMATCH = 1212;
    public static final short RC_LOT_NOT_HELD = 1213;
    public static final short RC_LOT_NOT_IN_BANK = 1214;
    public static final short RC_LOT_NOT_MONITORING = 1215;
    public static final short RC_LOT_PROCESSED_IN_BRANCH = 1216;
    public static final short RC_LOT_PROCGRPID_BLANK = 1217;
    public static final short RC_LOT_PROCGRPID_FILLED = 1218;
    public static final short RC_LOT_STAT_NOT_LOADED = 1219;
    public static final short RC_LOAD_PURPOSE_UNMATCH = 1220;
    public static final short RC_LOT_REMOVE_FROM_BATCH = 1221;
    public static final short RC_LOT_ALREADY_IN_PILOT_PROCESS = 1222;
    public static final short RC_LOT_CURRENT_OPERATION_NOT_PILOT_START = 1223;
    public static final short RC_LOT_HAS_MULTI_HOLD = 1224;
    public static final short RC_LOT_NOT_ON_PILOT_END_OPER = 1225;
    public static final short RC_LOT_NOT_IN_PILOT_SECTION = 1226;
    public static final short RC_LOT_ONROUTE = 1227;
    public static final short RC_LOT_CTLJOBID_BLANK = 1228;
    public static final short RC_LOT_CTLJOBID_FILLED = 1229;
    public static final short RC_LOT_FLOWBATCH_ID_BLANK = 1230;
    public static final short RC_LOT_PORT_CTRLJOB_UNMATCH = 1231;
    public static final short RC_LOT_PRODUCTQUANTITY_FULL = 1232;
    public static final short RC_LOT_TYPE_NOT_SUPPORTED = 1233;
    public static final short RC_LOT_CTRLJOB_MIX = 1234;
    public static final short RC_LOT_FLOW_BATCH_ID_FILLED = 1235;
    public static final short RC_LOT_FLOW_BATCH_ID_BLANK = 1236;
    public static final short RC_LOT_BANK_DIFFERENT = 1237;
    public static final short RC_LOT_MULTICASSETTE = 1238;
    public static final short RC_LOT_LOTFMLY_DATA_INVALID = 1239;
    public static final short RC_LOT_MOVE = 1240;
    public static final short RC_LOT_STATUS_PROCESSING = 1241;
    public static final short RC_LOT_CASSETTE_ON_PORT = 1242;
    public static final short RC_LOT_START_CAST_UNMATCH = 1243;
    public static final short RC_LOT_IN_CASSETTE = 1244;
    public static final short RC_LOT_ON_BACKUP_OPERATION = 1245;
    public static final short RC_LOT_IN_BACKUPOPERATION = 1246;
    public static final short RC_LOT_IN_OTHERSITE = 1247;
    public static final short RC_LOT_WAFER_UNMATCH = 1248;
    public static final short RC_LOTID_ASSIGN_FAIL = 1249;

    /**
     * The M block covers 1301 to 1312. RC_MATERIAL_LOCATION_NOT_FOUND (1311) and
     * RC_NOT_FOUND_MATERIAL_LOCATION (2854) are separate values, so a material-location lookup
     * failure needs both tests.
     */
    public static final short RC_M = 1300;
    public static final short RC_MATERIAL_LOCATION_NOT_AVAILABLE = 1301;
    public static final short RC_MERGED_BEFORE_MERGEPOINT = 1302;
    public static final short RC_MERGEOPERATION_EARLY = 1303;
    public static final short RC_MONITOR_CREAT_NOT_REQD = 1304;
    public static final short RC_MONITOR_CREAT_REQD = 1305;
    public static final short RC_MAX_PILOT_PROCESS_COUNT_OVER = 1306;
    public static final short RC_MODECHANGE_DURING_EQP_HAS_CONTROLJOB = 1307;
    public static final short RC_MONITORBANK_STARTBANK_COMBINATION_ERROR = 1308;
    public static final short RC_MACHINE_TYPE_NOT_SORTER = 1309;
    public static final short RC_MACHINE_TYPE_NOT_EXCHANGE = 1310;
    public static final short RC_MATERIAL_LOCATION_NOT_FOUND = 1311;
    public static final short RC_MISSING_CASSETTE_OF_CONTROLJOB = 1312;

    /**
     * The N block takes two hundreds, 1401 to 1599, which is why RC_O is 1600 rather than 1500.
     * N-named codes also continue from 2800 to 2889. Within 1401 to 1599 the values 1484 and 1502
     * have no name.
     */
    public static final short RC_N = 1400;
    public static final short RC_NEED_TO_ASSIGN_PROCGRPID = 1401;
    public static final short RC_NOT_AUTH_EQP = 1402;
    public static final short RC_NOT_AUTH_FUNC = 1403;
    public static final short RC_NOT_AUTH_MENU = 1404;
    public static final short RC_NOT_AUTH_STOCKER = 1405;
    public static final short RC_NOT_AUTO_STOCKER = 1406;
    public static final short RC_NOT_AVAILABLE_FIXTURE = 1407;
    public static final short RC_NOT_AVAILABLE_RETICLE = 1408;
    public static final short RC_NOT_BANKIN_OPERATION = 1409;
    public static final short RC_NOT_BATCHED_LOT = 1410;
    public static final short RC_NOT_CAPABLE_EQP = 1411;
    public static final short RC_NOT_CNTLWFRBANK = 1412;
    public static final short RC_NOT_CORRECT_EQP_FOR_OPESTART = 1413;
    public static final short RC_NOT_DIRECTPARENT = 1414;
    public static final short RC_NOT_ENOUGH_LOT_FOR_BATCH = 1415;
    public static final short RC_NOT_ENTRY_POINT_OF_BATCH = 1416;
    public static final short RC_NOT_EXIST_HOLD = 1417;
    public static final short RC_NOT_FILLED_FUNC = 1418;
    public static final short RC_NOT_FOUND_ALMHS = 1419;
    public static final short RC_NOT_FOUND_AREA = 1420;
    public static final short RC_NOT_FOUND_AVAIL_STK = 1421;
    public static final short RC_NOT_FOUND_BANK = 1422;
    public static final short RC_NOT_FOUND_BATCH_CAND_LOT = 1423;
    public static final short RC_NOT_FOUND_CASSETTE = 1424;
    public static final short RC_NOT_FOUND_CATEGORY = 1425;
    public static final short RC_NOT_FOUND_CHAMBER = 1426;
    public static final short RC_NOT_FOUND_CODE = 1427;
    public static final short RC_NOT_FOUND_CORRPO = 1428;
    public static final short RC_NOT_FOUND_CST = 1429;
    public static final short RC_NOT_FOUND_CST_IN_EQP = 1430;
    public static final short RC_NOT_FOUND_CUSTOMER = 1431;
    public static final short RC_NOT_FOUND_DCDEF = 1432;
    public static final short RC_NOT_FOUND_DCSPEC = 1433;
    public static final short RC_NOT_FOUND_DELTAPO = 1434;
    public static final short RC_NOT_FOUND_DESTINATION = 1435;
    public static final short RC_NOT_FOUND_DURABLE = 1436;
    public static final short RC_NOT_FOUND_ENTRY = 1437;
    public static final short RC_NOT_FOUND_ENTRY_W = 1438;
    /**
     * RC_NOT_FOUND_EQP (1439) and RC_NOT_FOUND_EQUIPMENT (1442) are distinct. The same holds for
     * RC_NOT_FOUND_CST (1429) and RC_NOT_FOUND_CASSETTE (1424), so a check for a missing item of
     * one kind may need several values.
     */
    public static final short RC_NOT_FOUND_EQP = 1439;
    public static final short RC_NOT_FOUND_EQPGRP = 1440;
    public static final short RC_NOT_FOUND_EQP_ALARM = 1441;
    public static final short RC_NOT_FOUND_EQUIPMENT = 1442;
    public static final short RC_NOT_FOUND_FIXTURE = 1443;
    public static final short RC_NOT_FOUND_FLOWBATCH = 1444;
    public static final short RC_NOT_FOUND_FTHOLD_ENTRY = 1445;
    public static final short RC_NOT_FOUND_FTHOLD_ENT_W = 1446;
    public static final short RC_NOT_FOUND_JUDGERESULT = 1447;
    public static final short RC_NOT_FOUND_JUDGE_ENTRY = 1448;
    public static final short RC_NOT_FOUND_LCRECIPE = 1449;
    public static final short RC_NOT_FOUND_LOT = 1450;
    public static final short RC_NOT_FOUND_LOTOWNER = 1451;
    public static final short RC_NOT_FOUND_LOT_IN_FLOWBATCH = 1452;
    public static final short RC_NOT_FOUND_MACHINE = 1453;
    public static final short RC_NOT_FOUND_MAINROUTE = 1454;
    public static final short RC_NOT_FOUND_MATERIAL = 1455;
    public static final short RC_NOT_FOUND_MAXREWORKCOUNT = 1456;
    public static final short RC_NOT_FOUND_MCRECIPE = 1457;
    public static final short RC_NOT_FOUND_MONITORGROUP = 1458;
    public static final short RC_NOT_FOUND_MSGDEF = 1459;
    public static final short RC_NOT_FOUND_MSRHS = 1460;
    public static final short RC_NOT_FOUND_NEWCST = 1461;
    public static final short RC_NOT_FOUND_OBJECT = 1462;
    public static final short RC_NOT_FOUND_OLDCST = 1463;
    public static final short RC_NOT_FOUND_OPERATION = 1464;
    public static final short RC_NOT_FOUND_PD = 1465;
    public static final short RC_NOT_FOUND_PERSON = 1466;
    public static final short RC_NOT_FOUND_PFX = 1467;
    public static final short RC_NOT_FOUND_PO = 1468;
    public static final short RC_NOT_FOUND_PORT = 1469;
    public static final short RC_NOT_FOUND_POS = 1470;
    public static final short RC_NOT_FOUND_PREVDCDEF = 1471;
    public static final short RC_NOT_FOUND_PREVPD = 1472;
    public static final short RC_NOT_FOUND_PREVPO = 1473;
    public static final short RC_NOT_FOUND_PRHOLD_ENTRY = 1474;
    public static final short RC_NOT_FOUND_PRHOLD_ENT_W = 1475;
    public static final short RC_NOT_FOUND_PROCGRP = 1476;
    public static final short RC_NOT_FOUND_PRODCAT = 1477;
    public static final short RC_NOT_FOUND_PRODUCT = 1478;
    public static final short RC_NOT_FOUND_PRODUCTGROUP = 1479;
    public static final short RC_NOT_FOUND_PRODUCTREQUEST = 1480;
    public static final short RC_NOT_FOUND_PRODUCTSPEC = 1481;
    public static final short RC_NOT_FOUND_PROHS = 1482;
    public static final short RC_NOT_FOUND_QTIME = 1483;
    /**
     * The value jumps from 1483 to 1485, so 1484 is unnamed and a lookup from number to name
     * returns nothing for it.
     */
    public static final short RC_NOT_FOUND_REQD_ENTRY = 1485;
    public static final short RC_NOT_FOUND_REQD_OPEHIS = 1486;
    public static final short RC_NOT_FOUND_REQ_CHAMBER = 1487;
    public static final short RC_NOT_FOUND_RETICLE = 1488;
    public static final short RC_NOT_FOUND_RETICLE_GRP = 1489;
    public static final short RC_NOT_FOUND_ROUTE = 1490;
    public static final short RC_NOT_FOUND_RPARM = 1491;
    public static final short RC_NOT_FOUND_RTCL = 1492;
    public static final short RC_NOT_FOUND_SCRHS = 1493;
    public static final short RC_NOT_FOUND_SCRIPT = 1494;
    public static final short RC_NOT_FOUND_SCR_LIST = 1495;
    public static final short RC_NOT_FOUND_STAGE = 1496;
    public static final short RC_NOT_FOUND_STAGEGROUP = 1497;
    public static final short RC_NOT_FOUND_STK_TYPE = 1498;
    public static final short RC_NOT_FOUND_STOCKER = 1499;
    public static final short RC_NOT_FOUND_SUBROUTE = 1500;
    public static final short RC_NOT_FOUND_SYSMSGDEF = 1501;
    /**
     * The value jumps from 1501 to 1503, so 1502 has no name here.
     */
    public static final short RC_NOT_FOUND_TCS = 1503;
    public static final short RC_NOT_FOUND_TECHNOLOGY = 1504;
    public static final short RC_NOT_FOUND_TEMPDATA = 1505;
    public static final short RC_NOT_FOUND_USAGECOUNT = 1506;
    public static final short RC_NOT_FOUND_USER = 1507;
    public static final short RC_NOT_FOUND_WAFER = 1508;
    public static final short RC_NOT_FOUND_WORKAREA = 1509;
    public static final short RC_NOT_IN_ALL_SAME_STATE = 1510;
    public static final short RC_NOT_IN_SAME_BANK = 1511;
    public static final short RC_NOT_IN_SUBROUTE = 1512;
    public static final short RC_NOT_MATCH_STARTBANK = 1513;
    public static final short RC_NOT_NONPROBANK = 1514;
    public static final short RC_NOT_PLANNED_MERGELOT = 1515;
    public static final short RC_NOT_RECYCLEBANK = 1516;
    public static final short RC_NOT_RESERVED_CST = 1517;
    public static final short RC_NOT_RESERVED_LOT = 1518;
    public static final short RC_NOT_RESVED_BATCH_ID = 1519;
    public static final short RC_NOT_RETICLE_STOCKER = 1520;
    public static final short RC_NOT_SAME_FLOWBATCH_AND_STARTLOT = 1521;
    public static final short RC_NOT_SAME_FLOW_CNT_OF_BATCH = 1522;
    public static final short RC_NOT_SAME_LOAD_PURPOSE = 1523;
    public static final short RC_NOT_SAME_LOGICAL_RECIPE = 1524;
    public static final short RC_NOT_SAME_MERGE_HOLDTYPE = 1525;
    public static final short RC_NOT_SAME_OPERATION = 1526;
    public static final short RC_NOT_SAME_OPER_OF_BATCH = 1527;
    public static final short RC_NOT_SAME_PROCGROUP = 1528;
    public static final short RC_NOT_SAME_PROCGRPID = 1529;
    public static final short RC_NOT_SAME_PROCSTAT = 1530;
    public static final short RC_NOT_SAME_RECIPE = 1531;
    public static final short RC_NOT_SAME_RECIPE_IN_FLOW_BATCH = 1532;
    public static final short RC_NOT_SAME_RECIPE_IN_TARGET_OPER = 1533;
    public static final short RC_NOT_SAME_ROUTE = 1534;
    public static final short RC_NOT_SAME_RPARM_DEFAULTVALUE = 1535;
    public static final short RC_NOT_SAME_TARGET_OPER_OF_BATCH = 1536;
    public static final short RC_NOT_SPLIT_LOT = 1537;
    public static final short RC_NO_EQPNOTE = 1538;
    public static final short RC_NO_MATCHED_LOT = 1539;
    public static final short RC_NO_NEED_ECAST = 1540;
    public static final short RC_NO_NEED_PROCDRBL = 1541;
    public static final short RC_NO_NEED_START_LOTS_RESV = 1542;
    public static final short RC_NO_NEED_TO_DATA_COLLECT = 1543;
    public static final short RC_NO_NEED_TO_SPCCHECK = 1544;
    public static final short RC_NO_PRODUCTREQUEST = 1545;
    public static final short RC_NO_RESPONSE_TCS = 1546;
    public static final short RC_NO_RESPONSE_XMS = 1547;
    public static final short RC_NO_SOURCE_LOT = 1548;
    public static final short RC_NO_VENDOR_INFO = 1549;
    public static final short RC_NO_WIP_LOT = 1550;
    public static final short RC_NO_NEED_RETICLE = 1551;
    public static final short RC_NOT_FOUND_EMPTYCAST = 1552;
    public static final short RC_NOT_FOUND_FILLEDCAST = 1553;
    public static final short RC_NOT_FOUND_TARGET_PORT = 1554;
    public static final short RC_NOT_ENOUGH_PROCESS_LOT = 1555;
    public static final short RC_NOT_ENOUGH_EMPTYCAST = 1556;
    /**
     * RC_NOT_FOUND_PARTNER_LOT (1557) and RC_NOT_FOUND_PARTNERLOT (1564) hold different values.
     * RC_NOT_ENOUGH_PROCESS_LOT (1555) and RC_NO_ENOUGH_PROCESS_LOT (1569) are another such pair.
     */
    public static final short RC_NOT_FOUND_PARTNER_LOT = 1557;
    public static final short RC_NOT_FOUND_UNLOADREQ = 1558;
    public static final short RC_NOT_FOUND_LOADREQ = 1559;
    public static final short RC_NO_LOADLOT = 1560;
    public static final short RC_NO_UNLOADLOT = 1561;
    public static final short RC_NOT_DISPATCH_RESVED_CST = 1562;
    public static final short RC_NO_EQUIPMENT = 1563;
    public static final short RC_NOT_FOUND_PARTNERLOT = 1564;
    public static final short RC_NO_RESPONSE_RXM = 1565;
    public static final short RC_NOT_FOUND_MSGQUE = 1566;
    /**
     * The name begins with CASSETTE, but the value 1567 sits in the N range, so a C-range test
     * over 300 to 399 does not catch it.
     */
    public static final short RC_CASSETTE_COUNT_UNMATCH = 1567;
    public static final short RC_NO_LOT_ASSINED_FOR_PORTGRP = 1568;
    public static final short RC_NO_ENOUGH_PROCESS_LOT = 1569;
    public static final short RC_NOT_LOCATETO_BATCHOPE = 1570;
    public static final short RC_NOT_LOCATETO_OVERTARGET = 1571;
    public static final short RC_NOT_FOUND_LOTFAMILY = 1572;
    public static final short RC_NOT_ALLOWED_DELETE = 1573;
    public static final short RC_NOT_FOUND_HOLD_RECORD = 1574;
    public static final short RC_NOT_FOUND_PO_FOR_LOT = 1575;
    public static final short RC_NOT_FOUND_WAFER_IN_LOT = 1576;
    public static final short RC_NO_HOLD_RECORD = 1577;
    public static final short RC_NO_WAFER_TO_PILOT = 1578;
    public static final short RC_NOT_FOUND_SOURCE_LOT = 1579;
    public static final short RC_NOT_MATCH_SOURCE_PRODUCT = 1580;
    public static final short RC_NOT_ENOUGH_WAFER_PRODREQ = 1581;
    public static final short RC_NOT_FOUND_SUBLOTTYPE = 1582;
    public static final short RC_NOT_ASSIGN_WAFERID = 1583;
    public static final short RC_NOT_FOUND_ENTITYINHIBIT = 1584;
    public static final short RC_NOT_FOUND_EQPSTAT = 1585;
    public static final short RC_NOT_FOUND_PF = 1586;
    public static final short RC_NOT_FOUND_SYSTEMOBJ = 1587;
    public static final short RC_NOT_FOUND_FACTORYNOTE = 1588;
    public static final short RC_NOT_FOUND_MACHINENOTE = 1589;
    public static final short RC_NOT_FOUND_E10STATE = 1590;
    public static final short RC_NOT_FOUND_PORTRESOURCE = 1591;
    public static final short RC_NOT_FOUND_LOTCOMMENT = 1592;
    public static final short RC_NOT_FOUND_LOTOPESCH = 1593;
    public static final short RC_NOT_FOUND_LOTSCHEDULE = 1594;
    public static final short RC_NOT_FOUND_LOTNOTE = 1595;
    public static final short RC_NOT_FOUND_LOTTYPE = 1596;
    public static final short RC_NOT_FOUND_LOTOPENOTE = 1597;
    public static final short RC_NOT_FOUND_MONITORLOT = 1598;
    public static final short RC_NEED_TO_ASSIGN_CTRLJOBID = 1599;
    /**
     * N codes continue here at 2800 after the first run ended at 1599. RC_NOT_FOUND_CONTROLJOB
     * (2801) and RC_NOT_FOUND_CTRLJOB (2802) are separate values.
     */
    public static final short RC_NOT_CANDIDATE_LOT_FOR_OPE_START = 2800;
    public static final short RC_NOT_FOUND_CONTROLJOB = 2801;
    public static final short RC_NOT_FOUND_CTRLJOB = 2802;
    public static final short RC_NOT_FOUND_DEFAULT_MACHINESTATE = 2803;
    public static final short RC_NOT_FOUND_LOT_FOR_OPE_COMP = 2804;
    public static final short RC_NOT_FOUND_LOT_IN_PROCESSLOT = 2805;
    public static final short RC_NOT_FOUND_MACHINEOPEMODE = 2806;
    public static final short RC_NOT_RESVED_EQP_FOR_CONTROLJOB = 2807;
    public static final short RC_NOT_RESVED_PORTGRP = 2808;
    public static final short RC_NOT_SAME_CTLJOBID = 2809;
    public static final short RC_NOT_SAME_CTRLJOBID_FOR_MONITORGRPING = 2810;
    public static final short RC_NO_PORT_INPUT = 2811;
    public static final short RC_NO_CASSETTE_ON_PORT = 2812;
    public static final short RC_NOT_ENOUGH_LOT_FOR_FLOW_BATCH = 2813;
    public static final short RC_NOT_FOUND_FLOWBATCH_CAND_LOT = 2814;
    public static final short RC_NOT_FOUND_INPROCESSING_LOT = 2815;
    public static final short RC_NO_NEED_SPEC_CHECK = 2816;
    public static final short RC_NEWLOTID_BLANK = 2817;
    public static final short RC_NOT_FOUND_EQP_FROM_CTRLJOB = 2818;
    public static final short RC_NEED_TO_SPECIFY_ALL_LOT_IN_CAST = 2819;
    public static final short RC_NO_SOURCE_LOT_FOR_STB = 2820;
    public static final short RC_NOT_SAME_RPARM_INFO = 2821;
    public static final short RC_NOT_EMPTY_RETICLE_POD_POSITION = 2822;
    public static final short RC_NOT_FOUND_RETICLE_POD = 2823;
    /**
     * The value skips from 2823 to 2830, so 2824 to 2829 have no name.
     */
    public static final short RC_NO_RESPONSE_RTD = 2830;
    public static final short RC_NOT_EXIST_RPARM_RTD = 2831;
    public static final short RC_NOT_FOUND_RTD = 2832;
    public static final short RC_NOT_FOUND_ASSIGN_PORT = 2833;
    public static final short RC_NOT_FOUND_TESTSPEC = 2834;
    public static final short RC_NOT_FOUND_TESTTYPE = 2835;
    public static final short RC_NO_NEED_FIXTURE = 2836;
    public static final short RC_NOT_FOUND_FIXTURE_GRP = 2837;
    public static final short RC_NOT_FOUND_FIXTURE_CAT = 2838;
    public static final short RC_NOT_FOUND_BINDEF = 2839;
    public static final short RC_NOT_FOUND_BINSUM = 2840;
    public static final short RC_NOT_FOUND_BINNO = 2841;
    public static final short RC_NOT_FOUND_BINSPEC = 2842;
    public static final short RC_NEST_SCRIPT_PRE1_FAIL = 2843;
    public static final short RC_NOT_SAME_DEFAULT_PRRAMETER_VALUE = 2844;
    public static final short RC_NOT_FOUND_CDATA = 2845;
    public static final short RC_NOT_FOUND_RETURN_OPERATION = 2846;
    public static final short RC_NOT_FOUND_CODE_ENTRY = 2847;
    public static final short RC_NO_RESPONSE_APC = 2848;
    public static final short RC_NOT_AUTH_PRODUCT = 2849;
    public static final short RC_NOT_AUTH_ROUTE = 2850;
    public static final short RC_NOT_AUTH_LOT = 2851;
    public static final short RC_NOT_AUTH_MACHINE_RECIPE = 2852;
    public static final short RC_NOT_FOUND_BUFFER_RESOURCE = 2853;
    public static final short RC_NOT_FOUND_MATERIAL_LOCATION = 2854;
    public static final short RC_NOT_SPACE_EQP_SELF = 2855;
    public static final short RC_NOT_FOUND_PHYSICAL_RECIPE = 2856;
    public static final short RC_NOT_VALID_ACT = 2857;
    public static final short RC_NOT_FOUND_PORTGROUP = 2858;
    public static final short RC_NOT_FOUND_SLOT = 2859;
    public static final short RC_NOT_FOUND_SCRAP = 2860;
    public static final short RC_NOT_FOUND_SLOTMAP_RECORD = 2861;
    public static final short RC_NOT_FOUND_RTCLSET = 2862;
    public static final short RC_NOT_CLEARED_CONTROLJOB = 2863;
    public static final short RC_NOT_FOUND_CASSETTE_IN_BUFFER = 2864;
    public static final short RC_NOT_QUERY_TRX = 2865;
    public static final short RC_NOT_PROCESSED_BY_OTHER_LOT_ERROR = 2866;
    public static final short RC_NOT_FOUND_WAFERIDREAD = 2867;
    public static final short RC_NO_MORE_BACKWARD_OPERATION = 2868;
    public static final short RC_NO_MORE_FORWARD_OPERATION = 2869;
    public static final short RC_NOT_FOUND_MODULENO = 2870;
    public static final short RC_NOT_FOUND_EXPLOT = 2871;
    public static final short RC_NOT_FOUND_EXPERIMENTAL_LOT_OBJ = 2872;
    public static final short RC_NOT_FOUND_EXPERIMENTAL_LOT_DATA = 2873;
    public static final short RC_NOT_FOUND_EXPERIMENTAL_LOT_SUBROUTE = 2874;
    public static final short RC_NOT_SELECT_ALL_FLOWBATCH_LOTS = 2875;
    public static final short RC_NOT_DYNAMIC_ROUTE = 2876;
    public static final short RC_NOT_FOUND_MODULE = 2877;
    public static final short RC_NOT_FOUND_BKUPDATA = 2878;
    public static final short RC_NOT_FOUND_BKUPDEF = 2879;
    public static final short RC_NOT_FOUND_ROUTE_OPE = 2880;
    public static final short RC_NOT_FOUND_PRODUCTID = 2881;
    public static final short RC_NOT_FOUND_BKUPHOLD = 2882;
    public static final short RC_NOT_RECEIVED_BKUPRETURN = 2883;
    public static final short RC_NOT_EXIST_BKUPDEF = 2884;
    public static final short RC_NOT_FOUND_RETURNOPE = 2885;
    public static final short RC_NOT_FOUND_NEXT_OPERATION = 2886;
    public static final short RC_NOT_FOUND_EQP_DISPATCHER = 2887;
    public static final short RC_NOT_CASSETTE_ON_PORT = 2888;
    /**
     * No-response codes are spread over several blocks. They are RC_NO_RESPONSE_TCS 1546,
     * RC_NO_RESPONSE_XMS 1547, RC_NO_RESPONSE_RXM 1565, RC_NO_RESPONSE_RTD 2830,
     * RC_NO_RESPONSE_APC 2848, this one at 2889, RC_TCS_NO_RESPONSE 2104 and
     * AMD_RC_SAPPM_NO_RESPONSE 12002. A catch-all timeout check must test each of them.
     */
    public static final short RC_NO_RESPONSE_DCS = 2889;
    /**
     * The O block holds only 1601, and the P block runs from 1701 to 1733 with no gaps.
     */
    public static final short RC_O = 1600;
    public static final short RC_ORIGLOT_CANNOT_BE_CHILD = 1601;
    public static final short RC_P = 1700;
    public static final short RC_PASSWORD_EXPIRED = 1701;
    public static final short RC_PERSON_MENUGRP_INCORRECT = 1702;
    public static final short RC_PORT_GROUP_MIXED = 1703;
    public static final short RC_POSITION_NOT_AVAILABLE = 1704;
    public static final short RC_POS_FLOWBATCH_NAME_BLANK = 1705;
    public static final short RC_POS_FLOWBATCH_NAME_FILLED = 1706;
    public static final short RC_PROCHOLD_NOT_REGD = 1707;
    public static final short RC_PROCHOLD_REGD = 1708;
    public static final short RC_PRODUCTSPEC_UNMATCH = 1709;
    public static final short RC_PRODUCT_COUNT_ZERO = 1710;
    public static final short RC_PROD_ID_ERROR = 1711;
    public static final short RC_PROD_TYPE_ERROR = 1712;
    public static final short RC_PILOT_LOT_WAFER_MISMATCH = 1713;
    public static final short RC_PILOT_PROC_TYPE_NOT_SUPPORTED = 1714;
    public static final short RC_PILOT_WAFER_ID_BLANK = 1715;
    public static final short RC_PREPILOT_WAFER_NOT_SPLIT = 1716;
    public static final short RC_PILOT_WAFER_ID_NOT_BLANK = 1717;
    public static final short RC_PILOT_PROCESS_NO_START = 1718;
    public static final short RC_PRE1_HOLD_FAIL = 1719;
    public static final short RC_PRE1_FAIL = 1720;
    public static final short RC_PORT_HAS_LOADED_CAST = 1721;
    public static final short RC_PORT_GROUP_HAS_LOADED_CAST = 1722;
    public static final short RC_PLOT_EMPTY_SPLIT = 1723;
    public static final short RC_PORT_PORTGROUP_UNMATCH = 1724;
    public static final short RC_PORTGROUP_UNMATCH = 1725;
    public static final short RC_PRODREQ_ALREADY_EXIST_IN_BACKUPSITE = 1726;
    public static final short RC_PROCESS_IN_BATCHSECTION = 1727;
    public static final short RC_PRE1_HOLD_FAIL_FOR_PARENT_LOT = 1728;
    public static final short RC_PRE1_HOLD_FAIL_FOR_CHILD_LOT = 1729;
    public static final short RC_PRE1_FAIL_FOR_PARENT_LOT = 1730;
    public static final short RC_PRE1_FAIL_CHILD_LOT = 1731;
    /**
     * These two PSM codes (1732 and 1733) are separate from AMD_RC_PSM_ALREADY_EXECUTED (11701)
     * and AMD_RC_PSM_CHECK_FAILED (11702). A check over every PSM outcome needs all four values.
     */
    public static final short RC_PSM_EXECUTION_FAIL = 1732;
    public static final short RC_PSM_EXECUTION_HOLD_FAIL = 1733;
    /**
     * The Q block has no codes. The R block runs from 1901 to 1925, and 1909 and 1910 have no name
     * because RC_RTD_AVAILABLE at 1908 is followed directly by 1911.
     */
    public static final short RC_Q = 1800;
    public static final short RC_R = 1900;
    public static final short RC_REACH_MAX_REWORK = 1901;
    public static final short RC_REJECT_INVENTORY_REQ = 1902;
    public static final short RC_REJECT_STK_MODESTAT_CHANGE_REQ = 1903;
    public static final short RC_REJECT_STOCKER_INQ = 1904;
    public static final short RC_REJECT_TRANSFER_REQ = 1905;
    public static final short RC_RETICLE_NOT_IN_THE_EQP = 1906;
    public static final short RC_RECIPE_UNMATCH = 1907;
    public static final short RC_RTD_AVAILABLE = 1908;
    public static final short RC_RTD_INTERFACE_TIMEOUT = 1911;
    public static final short RC_RTD_INTERFACE_SWITCH_OFF = 1912;
    public static final short RC_RTD_TIMEOVER_HEALTH_CHECK = 1913;
    public static final short RC_RTD_ALREADY_EXIST_INFO = 1914;
    public static final short RC_RETICLE_ID_POD = 1915;
    public static final short RC_RETICLEPOD_SLOT_NOT_BLANK = 1916;
    public static final short RC_RTD_INTERFACE_NOT_FOUND_ITEM = 1917;
    public static final short RC_RETICLEPOD_NOT_IN_THE_EQP = 1918;
    public static final short RC_RTD_ERROR = 1919;
    public static final short RC_RTD_RETURNED_SOME_ERROR = 1920;
    public static final short RC_ROLLED_BACK_BY_OTHER_LOT_ERROR = 1921;
    public static final short RC_RESERVED_BY_DELETION_PROGRAM = 1922;
    public static final short RC_RTD_SERVER_BIND_FAIL = 1923;
    public static final short RC_REACHED_MAX_SPLIT_COUNT = 1924;
    public static final short RC_RETICLE_IS_IN_RETICLEPOD = 1925;
    /**
     * The S block covers 2001 to 2054. 2007 is unnamed because RC_SET_NOT_ALLOWED at 2006 is
     * followed by RC_SLOTNO_OVERRANGE at 2008.
     */
    public static final short RC_S = 2000;
    public static final short RC_SAME_CAST_STAT = 2001;
    public static final short RC_SAME_OPERATION_LOCATE = 2002;
    public static final short RC_SAME_PRE_OPERATION = 2003;
    public static final short RC_SAME_RETICLE_STAT = 2004;
    public static final short RC_SCRIPT_EXEC_FAIL = 2005;
    public static final short RC_SET_NOT_ALLOWED = 2006;
    public static final short RC_SLOTNO_OVERRANGE = 2008;
    public static final short RC_SOMEBANK_DATA_ERROR = 2009;
    public static final short RC_SOMECASTINV_DATA_ERROR = 2010;
    public static final short RC_SOMECASTXFER_VERIFY_ERROR = 2011;
    public static final short RC_SOMECODE_DATA_ERROR = 2012;
    public static final short RC_SOMECST_FAILED = 2013;
    public static final short RC_SOMEEQPNOTE_DATA_ERROR = 2014;
    public static final short RC_SOMEEQP_DATA_ERROR = 2015;
    public static final short RC_SOMEFCTNOTE_DATA_ERROR = 2016;
    public static final short RC_SOMEFTRHOLD_DATA_ERROR = 2017;
    public static final short RC_SOMELOTCOMT_DATA_ERROR = 2018;
    public static final short RC_SOMELOTID_DATA_ERROR = 2019;
    public static final short RC_SOMELOTNOTE_DATA_ERROR = 2020;
    public static final short RC_SOMEOPEHIS_DATA_ERROR = 2021;
    public static final short RC_SOMEOPELIST_DATA_ERROR = 2022;
    public static final short RC_SOMEOPENOTE_DATA_ERROR = 2023;
    public static final short RC_SOMEOPGUIDE_DATA_ERROR = 2024;
    public static final short RC_SOMEPRCHOLD_DATA_ERROR = 2025;
    public static final short RC_SOMEPRODSP_DATA_ERROR = 2026;
    public static final short RC_SOMEQREST_DATA_ERROR = 2027;
    public static final short RC_SOMEROUTE_DATA_ERROR = 2028;
    public static final short RC_SOMERTCLINV_DATA_ERROR = 2029;
    public static final short RC_SOMESTATE_DATA_ERROR = 2030;
    public static final short RC_SOME_DATAVAL_BLANK = 2031;
    public static final short RC_SOURCEPRODUCT_UNMATCH = 2032;
    public static final short RC_STOCKER_BUSY = 2033;
    public static final short RC_STOCKER_INVENTORY_IN_PROCESS = 2034;
    public static final short RC_STOCKER_INVENTORY_NOT_IN_PROCESS = 2035;
    public static final short RC_STOCKER_OFFLINE = 2036;
    public static final short RC_SYSTEM_ERROR = 2037;
    public static final short RC_SPCCHECK_SQL_ERROR = 2038;
    public static final short RC_SPCCHECK_ERROR = 2039;
    public static final short RC_SAME_FIXTURE_STAT = 2040;
    public static final short RC_SQL_ERROR = 2041;
    public static final short RC_START_LOT_RESERVATION_FAIL = 2042;
    public static final short RC_SOURCEWAFER_OBJREF_BLANK = 2043;
    public static final short RC_STB_WAFERCOUNT_NOT_ENOUGH = 2044;
    public static final short RC_STB_CASSETTE_HAS_CTRLJOB = 2045;
    public static final short RC_STBLOT_ROUTE_TYPE_MISMATCH = 2046;
    public static final short RC_SAME_RETICLEPOD_STAT = 2047;
    public static final short RC_SLOTMAP_RULE_ERROR = 2048;
    public static final short RC_SOMELOT_FAILED = 2049;
    public static final short RC_SPC_SERVER_BIND_FAIL = 2050;
    public static final short RC_SCHDRESV_EXISTED_FUTURE_OPERATION = 2051;
    public static final short RC_SCHDRESV_UNMATCH = 2052;
    public static final short RC_SOMETECHNOLOGY_DATA_ERROR = 2053;
    public static final short RC_SOMEPRODGRP_DATA_ERROR = 2054;
    /**
     * The T block runs from 2101 to 2109 and leaves 2107 unnamed. RC_TCSWAFERSORT_ERROR (2108)
     * differs from RC_WAFERSORT_ERROR (2408) in the W block.
     */
    public static final short RC_T = 2100;
    public static final short RC_TCS_FAIL_MODE_CHANGE = 2101;
    public static final short RC_TCS_FAIL_STATE_CHANGE = 2102;
    public static final short RC_TCS_MODECHG_ERROR = 2103;
    public static final short RC_TCS_NO_RESPONSE = 2104;
    public static final short RC_TCS_STATCHG_ERROR = 2105;
    public static final short RC_TX_TIMEOUT = 2106;
    public static final short RC_TCSWAFERSORT_ERROR = 2108;
    public static final short RC_TCS_SERVER_BIND_FAIL = 2109;
    /**
     * The U block covers 2201 to 2211, and the V block that follows holds no codes.
     */
    public static final short RC_U = 2200;
    public static final short RC_UNDEFINED_CUR_EQP_MODE = 2201;
    public static final short RC_UNDEFINED_PORT_STATE = 2202;
    public static final short RC_UNDEFINED_STOCKER_MODE = 2203;
    public static final short RC_UNDEFINED_STOCKER_STATE = 2204;
    public static final short RC_UNDEFINED_STOCKER_TYPE = 2205;
    public static final short RC_UNEXPECTED_NIL_OBJECT = 2206;
    public static final short RC_UPDATED_BY_ANOTHER = 2207;
    public static final short RC_UNLOADER_RESERVED_BY_ANOTHER = 2208;
    public static final short RC_USERID_UNMATCH = 2209;
    public static final short RC_UNMATCH_CASSETTE_COMBINATION = 2210;
    public static final short RC_UNMATCH_CONTROLJOB_EQP_VS_CAST = 2211;
    public static final short RC_V = 2300;
    public static final short RC_W = 2400;
    public static final short RC_WAFER_ALLOCATED = 2401;
    public static final short RC_WAFER_LOT_CONNECTION_ERROR = 2402;
    public static final short RC_WAFERID_ASSIGN_REQUIRED = 2403;
    public static final short RC_WAFER_NOT_PREPARED = 2404;
    public static final short RC_WAFER_IN_DIFFERENT_CAST = 2405;
    public static final short RC_WAFER_NOT_IN_EQP = 2406;
    public static final short RC_WAFER_ID_BLANK = 2407;
    public static final short RC_WAFERSORT_ERROR = 2408;
    public static final short RC_WAFERSORT_ALREADY_RUNNING = 2409;
    public static final short RC_WAFERSORT_PREVIOUSJOB_NOTFOUND = 2410;
    public static final short RC_WAFERSORTER_SLOTMAP_COMPARE_ERROR = 2411;
    public static final short RC_WAFER_ALREADY_EXIST_IN_BACKUPSITE = 2412;
    public static final short RC_WAFER_IS_NOT_IN_CASSETTE = 2413;
    public static final short RC_X = 2500;
    public static final short RC_XMS_SERVER_BIND_FAIL = 2501;
    public static final short RC_Y = 2600;
    public static final short RC_Z = 2700;

    /**
     * Each AMD_RC_ value equals 10000 plus the RC_ base for the first letter of the rest of its
     * name, plus an offset. For example, 10400 is 10000 + RC_D + 0 and AMD_RC_FOUP_WAFER_FULL is
     * 10000 + RC_F + 3. Unlike the RC_ set, some AMD codes use the base value itself, as with
     * 10400, 10500 and 11700.
     */
    public static final short AMD_RC_DATA_TABLE_LOOKUP_ERROR = 10400;
    public static final short AMD_RC_DB2_CURSOR_OPEN_ERROR = 10401;
    public static final short AMD_RC_DUPLICATE_RTD_COLUMN = 10402;

    /**
     * Uses 10000 + RC_E with no offset, so it equals the E base shifted up rather than starting at
     * base plus one.
     */
    public static final short AMD_RC_EMPTY_PARAMETER_LIST = 10500;
    public static final short AMD_RC_FOUP_WAFER_FULL = 10603;
    public static final short AMD_RC_INVALID_LOT_ID_FORMAT = 10901;
    public static final short AMD_RC_INVALID_CLASS_NAME = 10902;

    public static final short AMD_RC_IN_SPEC_TX_LIST = 10903;


    /**
     * The lot-id codes take 10000 + RC_L + 1 through + 4, that is 11201 to 11204. They are
     * distinct from RC_LOTID_ASSIGN_FAIL at 1249 in the L block.
     */
    public static final short AMD_RC_LOT_ID_INVALID_CHAR = 11201;
    public static final short AMD_RC_LOT_ID_OVERFLOW = 11202;
    public static final short AMD_RC_LOT_ID_SEQ_NOT_REGISTERED = 11203;
    public static final short AMD_RC_LOT_ID_NOT_CREATED = 11204;

    public static final short AMD_RC_NOT_FOUND_ENV_VALUE = 11401;
    public static final short AMD_RC_NOT_FOUND_UDATA = 11402;
    public static final short AMD_RC_NOT_FOUND_PRIVINFO = 11403;
    public static final short AMD_RC_NOT_FOUND_IORPATH = 11404;
    /**
     * 11405 is its own value. It does not equal RC_NOT_AUTH_FUNC or NOT_AUTHORIZED, which are both
     * 1403, so a test on those names does not match it.
     */
    public static final short AMD_RC_NOT_AUTH_FUNC = 11405;
    public static final short AMD_RC_NO_AUTH_UD_REASONCODE = 11406;

    /**
     * The P codes here start at the base, 10000 + RC_P = 11700, and run to 11702.
     */
    public static final short AMD_RC_PREPARE_SQL_FETCH_ERROR = 11700;
    public static final short AMD_RC_PSM_ALREADY_EXECUTED = 11701;
    public static final short AMD_RC_PSM_CHECK_FAILED = 11702;

    /**
     * Both codes follow the S base, 10000 + 2000 = 12000, with offsets 1 and 2.
     */
    public static final short AMD_RC_SAPPM_SERVER_BIND_FAIL = 12001;
    public static final short AMD_RC_SAPPM_NO_RESPONSE = 12002;
    /**
     * At 12201 this is the largest value in the interface. A short holds at most 32767, so every
     * value fits. Java rejects an int literal outside that range in a short constant unless it is
     * cast, which narrows it to a different number.
     */
    public static final short AMD_RC_USERINFO_NOT_FOUND = 12201;
}
