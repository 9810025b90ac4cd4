/*
 * Shows one lot's details as a configurable grid of read-only captioned labels and refreshes their
 * text when new data arrives. The constructor reads the date pattern, placeholder text, column
 * count and ordered field ids from the properties manager. It then maps each field id to a
 * captioned wrapper around a Label that is created once, and adds the configured subset to a
 * MigLayout grid in the configured order. setData stores a lot plus its track entries and rewrites
 * every label, shown or not; a null lot fills all of them with the placeholder. The mask layer
 * field is derived by finding the lot's current PD id among the track entries and passing the list
 * prefix up to it, and the whole list, to OddCalc.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.util.OddCalc;

import java.awt.Component;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;

/**
 * A panel displaying lot status information.
 * <p>
 * This panel uses the layout specified in the {@code ELM_CFG.LCGUI.Details.LotStatusFields} property. The number of columns can be
 * set in the {@code ELM_CFG.LCGUI.Details.LotStatusLayoutColumns} property.
 *
 * @see LotStatus
 */
public class IntegralInfoPanel extends XFPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Placeholder used when the EmptyField property is absent; it stands in for null strings, null
     * dates and, when no lot is set, every field.
     */
    private static final String EMPTY_FIELD_DEFAULT = "---";
    /**
     * Fallback pattern, used both when the date format property is absent and when
     * SimpleDateFormat rejects the configured one.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Fallback column count; with the 16 default ids it gives five full rows of three and a sixth
     * row holding only the mask layer field.
     */
    private static final int DEFAULT_LAYOUT_COLUMNS = 3;
    /**
     * Array order is placement order, since MigLayout fills each row left to right. Used only when
     * the configured list is null or empty; every id here is a key of componentMap, so all 16 are
     * shown.
     */
    private static final String[] DEFAULT_COMPONENT_IDS = {
        "LotId",
        "PriorityClass",
        "ProductMainPd",
        "Customer",
        "LotType",
        "MainPdId",
        "TechId",
        "SubLotType",
        "OpeNo",
        "ProductId",
        "LotStatus",
        "PdId",
        "LotOwner",
        "OpeEnterTime",
        "LastCalcTime",
        "MaskLayerInfo" };

    /** what should we display in case of an empty value? */
    private String emptyField;
    /** the date formatter */
    private SimpleDateFormat dateFormatter;
    /** the number of columns to place the components into */
    private int layoutColumns;
    /** the list of component IDs to place on this panel */
    private List<String> componentIds;

    /** our properties manager */
    private PropertiesManagerClient propMan;

    /** the specific components, keyed by component ID */
    private Map<String, Component> componentMap = new HashMap<>();

    // internal components for data rendering - instantiated once and are not recreated
    private Label lotId = new Label();
    private Label lotFamily = new Label();
    private Label lotOwner = new Label();
    private Label lotStatus = new Label();
    private Label lotType = new Label();
    private Label subLotType = new Label();
    private Label subLotTypeGroup = new Label();
    private Label techId = new Label();
    private Label productId = new Label();
    private Label productRoute = new Label();
    private Label priorityClass = new Label();
    private Label customerId = new Label();
    private Label quantity = new Label();
    private Label fabStartDate = new Label();
    private Label sodInit = new Label();
    private Label sodCommit = new Label();
    private Label sodMin = new Label();
    private Label sodCalc = new Label();
    private Label fodInit = new Label();
    private Label fodMin = new Label();
    private Label fodCommit = new Label();
    private Label lastCalcTime = new Label();
    private Label currentMainPd = new Label();
    private Label currentPdId = new Label();
    private Label currentOpeNo = new Label();
    private Label opeEnterTime = new Label();
    private Label opePassCount = new Label();
    private Label bankId = new Label();
    private Label lotState = new Label();
    private Label lotProcessState = new Label();
    private Label lotHoldState = new Label();
    private Label lotInventoryState = new Label();
    private Label lotFinishedState = new Label();
    private Label currentLocFlag = new Label();
    private Label createdTime = new Label();
    private Label insertedTime = new Label();
    private Label archiveTime = new Label();

    /**
     * Its text is composed by formatMaskLayerInfo from both the lot and the track entries rather
     * than copied from a single getter.
     */
    private Label maskLayerInfo = new Label();

    /**
     * Lot last passed to setData; null makes every label show the placeholder. The mask layer
     * helpers read its current PD id.
     */
    private LotStatus lot = null;
    /**
     * Track entries last passed to setData, kept in the given order, which getLotFlowUp2CurrentPd
     * treats as flow order when it cuts a prefix. setData may replace it with null, which
     * formatMaskLayerInfo checks for.
     */
    private List<LotTrackEntry> odds = new ArrayList<>();

    public IntegralInfoPanel(GUIServiceIF service) {
        super(service);

        // Must be assigned before the three init calls, because each of them reads properties
        // through it.
        propMan = service.getPropertiesManager();
        // Order matters: init needs layoutColumns and componentIds from initProperties and looks
        // components up in the map built by initComponentMap. The Label fields already exist here,
        // since field initializers run as soon as super returns.
        initProperties();
        initComponentMap();
        init();
    }

    private void initProperties() {
        try {
            // SimpleDateFormat throws IllegalArgumentException for a malformed pattern; the catch
            // below falls back to the default pattern so a bad property does not stop the panel
            // from being built.
            dateFormatter = new SimpleDateFormat(
                propMan.getProperty("ELM_CFG", "LCGUI.Table.DateFormat", DEFAULT_DATE_FORMAT));
        } catch (IllegalArgumentException ex) {
            dateFormatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        }

        // Read once at construction; later property changes do not affect an existing panel.
        emptyField = propMan.getProperty("ELM_CFG", "LCGUI.Details.EmptyField", EMPTY_FIELD_DEFAULT);

        // Drives both the number of column constraints and where MigLayout wraps rows in init.
        layoutColumns = propMan.getPropertyInteger("ELM_CFG", "LCGUI.Details.LotStatusLayoutColumns",
                DEFAULT_LAYOUT_COLUMNS);

        // A missing or empty list falls back to the defaults; a non-empty list is used unchanged,
        // so unknown ids in it are only dropped later in init.
        componentIds = propMan.getPropertyList("ELM_CFG", "LCGUI.Details.LotStatusFields", String.class);
        if (componentIds == null || componentIds.isEmpty()) {
            componentIds = Arrays.asList(DEFAULT_COMPONENT_IDS);
        }
    }

    /**
     * Initialize component map.
     * <p>
     * Matrix of keys vs. components:
     * <ul>
     * <li>LotId - lotId GUI component</li>
     * <li>LotFamily - lotFamily GUI component</li>
     * <li>LotOwner - lotOwner GUI component</li>
     * <li>LotStatus - lotStatus GUI component</li>
     * <li>LotType - lotType GUI component</li>
     * <li>SubLotType - subLotType GUI component</li>
     * <li>SubLotTypeGroup - subLotTypeGroup GUI component</li>
     * <li>TechId - techId GUI component</li>
     * <li>ProductId - productId GUI component</li>
     * <li>ProductMainPd - productRoute GUI component</li>
     * <li>PriorityClass - priorityClass GUI component</li>
     * <li>Customer - customerId GUI component</li>
     * <li>Quantity - quantity GUI component</li>
     * <li>FabStartDate - fabStartDate GUI component</li>
     * <li>SodInit - sodInit GUI component</li>
     * <li>SodCommit - sodCommit GUI component</li>
     * <li>SodMin - sodMin GUI component</li>
     * <li>SodCalc - sodCalc GUI component</li>
     * <li>FodInit - fodInit GUI component</li>
     * <li>FodMin - fodMin GUI component</li>
     * <li>FodCommit - fodCommit GUI component</li>
     * <li>LastCalcTime- lastCalcTime GUI component</li>
     * <li>MainPdId - currentMainPd GUI component</li>
     * <li>PdId - currentPdId GUI component</li>
     * <li>OpeNo - currentOpeNo GUI component</li>
     * <li>OpeEnterTime - opeEnterTime GUI component</li>
     * <li>OpePassCount - opePassCount GUI component</li>
     * <li>BankId - bankId GUI component</li>
     * <li>LotState - lotState GUI component</li>
     * <li>LotProcessState - lotProcessState GUI component</li>
     * <li>LotHoldState - lotHoldState GUI component</li>
     * <li>LotInventoryState - inventory state GUI component</li>
     * <li>LotFinishedState - finished state GUI component</li>
     * <li>CurrentLocFlag - currentLocFlag GUI component</li>
     * <li>CreatedTime - createdTime GUI component</li>
     * <li>InsertTime - insertedTime GUI component</li>
     * <li>ArchiveTime - archiveTime GUI component</li>
     * <li>MaskLayerInfo - maskLayerInfo GUI component</li>
     * </ul>
     */
    private void initComponentMap() {
        componentMap.clear();
        // Each entry pairs a caption from the ELM_EN properties, with English text as fallback,
        // with one Label field; captions are fixed here and are not re-read when data changes.
        componentMap.put("LotId", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotId", "Lot ID"), lotId));
        componentMap.put("LotFamily", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotFamily", "Lot family"), lotFamily));
        componentMap.put("LotOwner", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotOwner", "Lot owner"), lotOwner));
        componentMap.put("LotStatus", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotStatus", "Lot status"), lotStatus));
        componentMap.put("LotType", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotType", "Lot type"), lotType));
        componentMap.put("SubLotType", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.SubLotType", "Sub lot type"), subLotType));
        componentMap.put("SubLotTypeGroup", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.SubLotTypeGroup", "Sub lot type group"),
            subLotTypeGroup));
        componentMap.put("TechId", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.TechId", "Tech group"), techId));
        componentMap.put("ProductId", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.ProductId", "Product ID"), productId));
        componentMap.put("ProductMainPd", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.ProductMainPd", "Main route"), productRoute));
        componentMap.put("PriorityClass", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.PriorityClass", "Prio class"), priorityClass));
        componentMap.put("Customer", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.Customer", "Customer"), customerId));
        componentMap.put("Quantity", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.Quantity", "Quantity"), quantity));
        componentMap.put("FabStartDate", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.FabStartDate", "FSD"), fabStartDate));
        componentMap.put("SodInit", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.SodInit", "SOD init"), sodInit));
        componentMap.put("SodCommit", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.SodCommit", "SOD commit"), sodCommit));
        componentMap.put("SodMin", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.SodMin", "SOD min"), sodMin));
        componentMap.put("SodCalc", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.SodCalc", "SOD calc"), sodCalc));
        componentMap.put("FodInit", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.FodInit", "FOD init"), fodInit));
        componentMap.put("FodMin", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.FodMin", "FOD min"), fodMin));
        componentMap.put("FodCommit", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.FodCommit", "FOD commit"), fodCommit));
        componentMap.put("LastCalcTime", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LastCalcTime", "Last calc time"),
            lastCalcTime));
        componentMap.put("MainPdId", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.MainPdId", "Current route"), currentMainPd));
        componentMap.put("PdId", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.PdId", "Current PD ID"), currentPdId));
        componentMap.put("OpeNo", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.OpeNo", "Operation no"), currentOpeNo));
        componentMap.put("OpeEnterTime", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.OpeEnterTime", "Operation enter"),
            opeEnterTime));
        componentMap.put("OpePassCount", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.OpePassCount", "Operation pass count"), opePassCount));
        componentMap.put("BankId", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.BankId", "Bank ID"), bankId));
        componentMap.put("LotState", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotState", "Lot state"), lotState));
        componentMap.put("LotProcessState", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotProcessState", "Lot process state"),
            lotProcessState));
        componentMap.put("LotHoldState", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotHoldState", "Lot hold state"), lotHoldState));
        componentMap.put("LotInventoryState", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotInventoryState", "Inventory state"), lotInventoryState));
        componentMap.put("LotFinishedState", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.LotFinishedState", "Finished state"),
            lotFinishedState));
        componentMap.put("CurrentLocFlag", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.CurrentLocFlag", "Current loc flag"),
            currentLocFlag));
        componentMap.put("CreatedTime", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.CreatedTime", "Created time"), createdTime));
        // This key differs from its field name insertedTime; configuration must use the key,
        // because init looks ids up exactly and case-sensitively.
        componentMap.put("InsertTime", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.InsertTime", "Insert time"), insertedTime));
        componentMap.put("ArchiveTime", new LabeledInput(
            propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.FilterLabel.ArchiveTime", "Archive time"), archiveTime));

        // Unlike the other captions, this one is read from the Details.LotStatus namespace rather
        // than FilterLabel.
        componentMap.put("MaskLayerInfo", new LabeledInput(propMan.getProperty("ELM_EN",
            "fabgui.XF.LCGUI.Details.LotStatus.Label.MaskLayer", "Mask layer"), maskLayerInfo));
    }

    /**
     * Builds the grid from the settings read in initProperties: one identical constraint per
     * column, then the configured components in order.
     */
    private void init() {
        // generate the layout parameters string
        StringBuilder columnConstraintBuilder = new StringBuilder();
        // With layoutColumns 3 this appends three copies of the constraint; zero or less leaves
        // the builder empty.
        for (int i = 0; i < layoutColumns; i++) {
            // Each column has minimum width 100 and preferred width 150, and sharing size group
            // sg1 keeps all columns equally wide.
            columnConstraintBuilder.append("[100:150, sizegroup sg1]");
        }

        // "wrap" without a count wraps after as many cells as there are column constraints, so
        // each row holds layoutColumns fields; the empty row constraint leaves rows at MigLayout
        // defaults.
        setLayout(new MigLayout("fill, wrap", columnConstraintBuilder.toString(), ""));

        // and now add the components specified in the property
        for (String componentId : componentIds) {
            // Ids not in the map, such as a misspelling or different case, are skipped silently. A
            // repeated id adds the same component again; Swing removes it from its earlier slot
            // first, so it appears once, at the later position.
            Component c = componentMap.get(componentId);
            if (c != null) {
                add(c, "");
            }
        }
    }

    /**
     * Replaces the displayed lot and entries and refreshes all labels at once. A null lot clears
     * the panel; null or empty entries make the mask layer field show the placeholder. The list
     * reference is stored as given.
     */
    public void setData(LotStatus lot, List<LotTrackEntry> entries) {
        this.lot = lot;
        odds = entries;
        object2gui();
    }

    /**
     * Populate the GUI components with object data.
     */
    private void object2gui() {
        // set the GUI fields - blank fields if there is no lot
        if (lot != null) {
            // defaultString replaces only null, so an empty string from the lot shows as a blank
            // label rather than the placeholder.
            lotId.setText(StringUtils.defaultString(lot.getLotId(), emptyField));
            lotFamily.setText(StringUtils.defaultString(lot.getLotFamilyId(), emptyField));
            lotOwner.setText(StringUtils.defaultString(lot.getLotOwner(), emptyField));
            lotStatus.setText(StringUtils.defaultString(lot.getLotStatus(), emptyField));
            lotType.setText(StringUtils.defaultString(lot.getLotType(), emptyField));
            subLotType.setText(StringUtils.defaultString(lot.getSubLotType(), emptyField));
            subLotTypeGroup.setText(StringUtils.defaultString(lot.getSubLotTypeGroup(), emptyField));
            techId.setText(StringUtils.defaultString(lot.getTechnology(), emptyField));
            productId.setText(StringUtils.defaultString(lot.getProduct(), emptyField));
            productRoute.setText(StringUtils.defaultString(lot.getMainRoute(), emptyField));
            // Numeric values go through %d and have no placeholder branch, unlike the string and
            // date fields.
            priorityClass.setText(String.format("%d", lot.getPrioClass()));
            customerId.setText(StringUtils.defaultString(lot.getCustomer(), emptyField));
            quantity.setText(String.format("%d", lot.getWaferQuantity()));

            // Each date uses the shared formatter and null becomes the placeholder; with the
            // default pattern a date shows year, month, day, hour and minute.
            fabStartDate.setText(lot.getFabStartDate() != null
                ? dateFormatter.format(lot.getFabStartDate())
                : emptyField);
            sodInit.setText(lot.getSodInit() != null ? dateFormatter.format(lot.getSodInit()) : emptyField);
            sodCommit.setText(lot.getSodCommit() != null ? dateFormatter.format(lot.getSodCommit()) : emptyField);
            sodMin.setText(lot.getSodMin() != null ? dateFormatter.format(lot.getSodMin()) : emptyField);
            sodCalc.setText(lot.getSodCalc() != null ? dateFormatter.format(lot.getSodCalc()) : emptyField);
            fodInit.setText(lot.getFodInit() != null ? dateFormatter.format(lot.getFodInit()) : emptyField);
            fodMin.setText(lot.getFodMin() != null ? dateFormatter.format(lot.getFodMin()) : emptyField);
            fodCommit.setText(lot.getFodCommit() != null ? dateFormatter.format(lot.getFodCommit()) : emptyField);
            lastCalcTime
                .setText(lot.getLastCalcTime() != null ? dateFormatter.format(lot.getLastCalcTime()) : emptyField);

            currentMainPd.setText(StringUtils.defaultString(lot.getCurrentRoute(), emptyField));
            currentPdId.setText(StringUtils.defaultString(lot.getCurrentPdId(), emptyField));
            currentOpeNo.setText(StringUtils.defaultString(lot.getCurrentOpeNo(), emptyField));
            opeEnterTime.setText(lot.getCurrentPdEnterTime() != null
                ? dateFormatter.format(lot.getCurrentPdEnterTime())
                : emptyField);
            opePassCount.setText(String.format("%d", lot.getOpePassCount()));

            bankId.setText(StringUtils.defaultString(lot.getBankId(), emptyField));
            lotState.setText(StringUtils.defaultString(lot.getLotState(), emptyField));
            lotProcessState.setText(StringUtils.defaultString(lot.getLotProcessState(), emptyField));
            lotHoldState.setText(StringUtils.defaultString(lot.getLotHoldState(), emptyField));
            lotInventoryState.setText(StringUtils.defaultString(lot.getLotInvState(), emptyField));
            lotFinishedState.setText(StringUtils.defaultString(lot.getLotFinishedState(), emptyField));
            currentLocFlag.setText(String.format("%d", lot.getCurrentLocFlag()));

            createdTime
                .setText(lot.getCreatedTime() != null ? dateFormatter.format(lot.getCreatedTime()) : emptyField);
            insertedTime.setText(lot.getInsertTime() != null ? dateFormatter.format(lot.getInsertTime()) : emptyField);
            archiveTime
                .setText(lot.getArchiveTime() != null ? dateFormatter.format(lot.getArchiveTime()) : emptyField);

            // Needs lot already set, because formatMaskLayerInfo and its helpers read the lot's
            // current PD id.
            maskLayerInfo.setText(formatMaskLayerInfo());
        } else {
            // Without a lot every label, numeric ones included, gets the placeholder, so no text
            // from a previously shown lot remains.
            lotId.setText(emptyField);
            lotFamily.setText(emptyField);
            lotOwner.setText(emptyField);
            lotStatus.setText(emptyField);
            lotType.setText(emptyField);
            subLotType.setText(emptyField);
            subLotTypeGroup.setText(emptyField);
            techId.setText(emptyField);
            productId.setText(emptyField);
            productRoute.setText(emptyField);
            priorityClass.setText(emptyField);
            customerId.setText(emptyField);
            quantity.setText(emptyField);
            fabStartDate.setText(emptyField);
            sodInit.setText(emptyField);
            sodCommit.setText(emptyField);
            sodMin.setText(emptyField);
            sodCalc.setText(emptyField);
            fodInit.setText(emptyField);
            fodMin.setText(emptyField);
            fodCommit.setText(emptyField);
            lastCalcTime.setText(emptyField);
            currentMainPd.setText(emptyField);
            currentPdId.setText(emptyField);
            currentOpeNo.setText(emptyField);
            opeEnterTime.setText(emptyField);
            opePassCount.setText(emptyField);
            bankId.setText(emptyField);
            lotState.setText(emptyField);
            lotProcessState.setText(emptyField);
            lotHoldState.setText(emptyField);
            lotInventoryState.setText(emptyField);
            lotFinishedState.setText(emptyField);
            currentLocFlag.setText(emptyField);
            createdTime.setText(emptyField);
            insertedTime.setText(emptyField);
            archiveTime.setText(emptyField);

            maskLayerInfo.setText(emptyField);
        }
    }

    /**
     * Returns the mask layer of the first entry whose PD id equals the lot's current PD id. It is
     * only reached after isPdPartOfFlow returned true, so that id is non-null and a match exists.
     * If the first match has a null mask layer the loop has already stopped, so the placeholder is
     * returned even when a later entry with the same PD id has a layer.
     */
    private String getCurrentMaskLayer() {
        String result = null;
        String currentPd = lot.getCurrentPdId();

        for (LotTrackEntry entry : odds) {
            if (currentPd.equals(entry.getPdId())) {
                result = entry.getMaskLayer();
                break;
            }
        }
        // Covers a null mask layer on the matching entry as well as no match at all.
        if (result == null) {
            result = emptyField;
        }

        return result;
    }

    /**
     * Returns the placeholder for null or empty entries, the current layer with partial and total
     * counts when the current PD is found, and otherwise only the total count.
     */
    private String formatMaskLayerInfo() {
        if (odds != null && !odds.isEmpty()) {
            // if the current PD is part of the flow, show the current mask layer with the counts up to it and in total
            if (isPdPartOfFlow(lot.getCurrentPdId())) {
                // The pattern comes from properties, so it may reorder or omit the three
                // arguments; MessageFormat fills placeholders by index.
                return MessageFormat.format(
                    propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.LotStatus.MaskLayerInfo", "{0} ({1}/{2})"),
                    getCurrentMaskLayer(), OddCalc.calculateMaskLayerCount(getLotFlowUp2CurrentPd()),
                    OddCalc.calculateMaskLayerCount(odds));
            } else {
                // Reached when the lot's current PD id is null or matches no entry, so only the
                // count over all entries is shown.
                return MessageFormat.format(
                    propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Details.LotStatus.MaskLayerTotal", "{0} total"),
                    OddCalc.calculateMaskLayerCount(odds));
            }
        } else {
            // Shown both when setData received null entries and when it received an empty list.
            return emptyField;
        }
    }

    /**
     * @return the part of the lot flow or empty list if current PD is not part of odds.
     */
    private List<LotTrackEntry> getLotFlowUp2CurrentPd() {
        // Assumes a non-null current PD id; the only caller invokes this after isPdPartOfFlow
        // confirmed a match.
        String currentPd = lot.getCurrentPdId();

        // Scans in list order and stops at the first match, so if the PD id repeats, the prefix
        // ends at its first occurrence.
        for (int idx = 0; idx < odds.size(); idx++) {
            if (currentPd.equals(odds.get(idx).getPdId())) {
                // subList's end is exclusive, so idx + 1 keeps the matching entry: a match at
                // index 1 gives entries 0 and 1. The result is a view backed by odds.
                return odds.subList(0, idx + 1);
            }
        }

        // return empty list if the current PD is not part of the lot flow
        return new ArrayList<>();
    }

    /**
     * Compares each entry's PD id with the lot's current PD id read from lot; a null current PD id
     * gives false, which keeps the two helpers above from dereferencing null.
     */
    private boolean isPdPartOfFlow(String pdId) {
        String currentPd = lot.getCurrentPdId();
        for (LotTrackEntry entry : odds) {
            if (currentPd != null && currentPd.equals(entry.getPdId())) {
                return true;
            }
        }

        // Reached when no entry matches or the lot has no current PD id.
        return false;
    }

}
