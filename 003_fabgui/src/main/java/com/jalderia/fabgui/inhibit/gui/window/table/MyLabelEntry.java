package com.jalderia.fabgui.inhibit.gui.window.table;

import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;

/**
 * 繼承 LabelEntry，並記錄 Inhibit 相關的狀態旗標
 *
 */
public class MyLabelEntry extends LabelEntry {
	/**
	 * Flags record current inhibits plus a pending inhibit or cancel for tool, recipe and
	 * tool-recipe.
	 */
	private String InhibitId = null;
	private String TSMarker = null;
	/**
	 * Defaults to true. The caption-only constructor never changes it.
	 */
	private boolean isRecDefined = true;

    private boolean isToolInhibit = false;
    private boolean isRecipeInhibit = false;
    private boolean isToolRecipeInhibit = false;
    private boolean isFutureInhibitTool = false;
    private boolean isFutureInhibitRecipe = false;
    private boolean isFutureInhibitToolRecipe = false;
    private boolean isFutureCancelTool = false;
    private boolean isFutureCancelRecipe = false;
    private boolean isFutureCancelToolRecipe = false;

	public MyLabelEntry(Label prototype, String caption,boolean isrecdef) {
		super(prototype,caption);
        this.isRecDefined=isrecdef;
	}

	public MyLabelEntry(String caption) {
		super(caption);
		setToolTipText(caption);
	}

	/**
	 * 取得 Inhibit ID
	 * @return String Inhibit ID
	 */
	public String getInhibitId() {
		return InhibitId;
	}
	/**
	 * 設定Inhbit ID
	 * @param inhibitId  Inhibit ID
	 */
	public void setInhibitId(String inhibitId) {
		this.InhibitId = inhibitId;
	}
	/**
	 * 取得TS marker 內容
	 * @return String TS Marker
	 */
	public String getTSMarker() {
		return TSMarker;
	}

	/**
	 * 設定Marker內容
	 * @param marker  String TS Marker
	 */
	public void setTSMarker(String marker) {
		this.TSMarker = marker;
	}

    /**
     * 判別遠端資料庫中是否已備檔
     * @return boolean
     */
    public boolean isRecDefined(){
        return this.isRecDefined;
    }

    /**
     * 判別是否在目前的 Queue Content內容中有機台Inhibit
     * @return boolean
     */
    public boolean isToolInhibit() {
        return isToolInhibit;
    }

	/**
	 * 設定Queue內容中是否有機台Inhibit
	 * @param isToolInhibit   boolean Queue內容中有機台Inhibit
	 */
    public void setToolInhibit(boolean isToolInhibit) {
        this.isToolInhibit = isToolInhibit;
    }

    /**
     * 判別是否在目前的 Queue Content內容中有Recipe Inhibit
     * @return boolean
     */
    public boolean isRecipeInhibit() {
        return isRecipeInhibit;
    }

	/**
	 * 設定Queue內容中是否有Recipe Inhibit
	 * @param isRecipeInhibit   boolean Queue內容中有Recipe Inhibit
	 */

    public void setRecipeInhibit(boolean isRecipeInhibit) {
        this.isRecipeInhibit = isRecipeInhibit;
    }

    /**
     * 判別是否在目前的 Queue Content內容中有機台Recipe的Inhibit
     * @return boolean
     */
    public boolean isToolRecipeInhibit() {
        return isToolRecipeInhibit;
    }

	/**
	 * 設定Queue內容中是否有機台Recipe的Inhibit
	 * @param isToolRecipeInhibit   boolean Queue內容中有機台Recipe的Inhibit
	 */

    public void setToolRecipeInhibit(boolean isToolRecipeInhibit) {
        this.isToolRecipeInhibit = isToolRecipeInhibit;
    }

    private boolean isFutureInhibitTool() {
        return isFutureInhibitTool;
    }

    private void setFutureInhibitTool(boolean isFutureInhibitTool) {
        this.isFutureInhibitTool = isFutureInhibitTool;
    }

    private boolean isFutureInhibitRecipe() {
        return isFutureInhibitRecipe;
    }

    private void setFutureInhibitRecipe(boolean isFutureInhibitRecipe) {
        this.isFutureInhibitRecipe= isFutureInhibitRecipe;
    }

    private boolean isFutureInhibitToolRecipe() {
        return isFutureInhibitToolRecipe;
    }

    private void setFutureInhibitToolRecipe(boolean isFutureInhibitToolRecipe) {
        this.isFutureInhibitToolRecipe = isFutureInhibitToolRecipe;
    }

    private boolean isFutureCancelTool() {
        return isFutureCancelTool;
    }

    private void setFutureCancelTool(boolean isFutureCancelTool) {
        this.isFutureCancelTool = isFutureCancelTool;
    }

    private boolean isFutureCancelRecipe() {
        return isFutureCancelRecipe;
    }

    private void setFutureCancelRecipe(boolean isFutureCancelRecipe) {
        this.isFutureCancelRecipe = isFutureCancelRecipe;
    }

    private boolean isFutureCancelToolRecipe() {
        return isFutureCancelToolRecipe;
    }

    private void setFutureCancelToolRecipe(boolean isFutureCancelToolRecipe) {
        this.isFutureCancelToolRecipe = isFutureCancelToolRecipe;
    }

    /**
     * 設定未來要執行Inhibit的注意事項，因為可以是同時下多個Inhibit，所以用參數的方式傳遞
     * 同時保留已經有Inhibit狀態的旗標設定，但是在決定inhibited時，會優先考量是否要
     * cancel。
     *
     * @param isToolInh boolean 是否要inhibit Tool
     * @param isRecInh boolean 是否要Inhibit Recipe
     * @param isToolRecInh boolean 是否要inhibit Tool, Recipe Combination
     */
    public void setFutureInhibit(boolean isToolInh, boolean isRecInh, boolean isToolRecInh) {
        // Setting pending inhibits clears all pending cancels, so one entry never holds both kinds
        // at once.
        setFutureInhibitTool(isToolInh);
        setFutureInhibitRecipe(isRecInh);
        setFutureInhibitToolRecipe(isToolRecInh);
        setFutureCancelTool(false);
        setFutureCancelRecipe(false);
        setFutureCancelToolRecipe(false);
    }

    /**
     * 設定未來要執行Cancel Inhibit的注意事項，因為可以是同時下多個Inhibit cancel，所以用參數的方式傳遞
     * 同時保留已經有Inhibit狀態的旗標設定，但是在決定inhibited時，會優先考量是否要
     * cancel。
     *
     * @param isToolInh boolean 是否要cancel Tool inhibit
     * @param isRecInh boolean 是否要cancel Recipe inhibit
     * @param isToolRecInh boolean 是否要cancel Tool, Recipe Combination inhibit
     */
    public void setFutureCancel(boolean isToolInh, boolean isRecInh, boolean isToolRecInh){
        // The reverse of setFutureInhibit: pending inhibits are cleared and cancels set.
        setFutureInhibitTool(false);
        setFutureInhibitRecipe(false);
        setFutureInhibitToolRecipe(false);
        setFutureCancelTool(isToolInh);
        setFutureCancelRecipe(isRecInh);
        setFutureCancelToolRecipe(isToolRecInh);
    }

    /**
     * 判別是否未來在設定後會inhibit
     * @return inhibit/cancel
     */
    public boolean isInhibited(){

        // In each category, a pending cancel overrides both the current and the pending inhibit.
        // Any one category left inhibited makes the entry inhibited.
        if((isRecipeInhibit() || isFutureInhibitRecipe()) && !isFutureCancelRecipe())
	        return true;

        if((isToolInhibit() || isFutureInhibitTool()) && !isFutureCancelTool())
	        return true;
	    if((isToolRecipeInhibit() || isFutureInhibitToolRecipe()) && !isFutureCancelToolRecipe())
		    return true;
        return false;
    }
}
