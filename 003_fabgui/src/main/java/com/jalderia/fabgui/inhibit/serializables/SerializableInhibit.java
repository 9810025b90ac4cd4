/*
 * Holds one inhibit record as a serializable bean: plain string fields for its identity, times,
 * reason, memo and cancel or update data, plus two synchronized lists, sublots and the
 * SerializableInhibitEntity list. Nearly every query method walks the entity list while holding
 * its monitor and compares each entry's classname with a fixed label such as "Equipment",
 * "Chamber" or "Machine Recipe". The isFor methods also feed the caller's argument to an
 * ExpressionMatcher and test it against an entity id or attribute. Several helpers build " /
 * "-joined summaries, and getInhName combines three of them. Equality and hashing use the same
 * nine fields, so the two stay consistent.
 */
package com.jalderia.fabgui.inhibit.serializables;

import com.jalderia.fabgui.inhibit.util.ExpressionMatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SerializableInhibit implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String			  inhibitId = null;
	private String			  inhibitObj = null;
	private String			  owner = null;
	private String			  starttime = null;
	private String  		  endtime = null;
	private String            changetime = null;
	private String            reasoncode = null;
	private String			  claimmemo = null;
	private boolean cancel = false;
	private String			  cancelRC = null;
	private String			  cancelClaimmemo = null;
	private String			  cancelTimestamp = null;
	private String			  cancelUser = null;
	/**
	 * Defaults to 0 rather than null, so getInhPerTool returns a usable Integer until a setter
	 * stores null.
	 */
	private Integer 		  inhPerTool = 0;
	
	/**
	 * Wrapped with Collections.synchronizedList so single calls are thread-safe; iteration still
	 * needs a synchronized block on the list, as the entity loops below do for entities.
	 */
	private List<String>	  sublots = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Every query in this class reads this list; each loop locks on the list object stored here at
	 * the time of the call, and entries are expected to carry a non-null classname because equals
	 * is called on it directly.
	 */
	private List<SerializableInhibitEntity> entities = Collections.synchronizedList(new ArrayList<SerializableInhibitEntity>());
	/**
	 * Starts as an empty string, unlike the other string fields, which start as null.
	 */
	private String 			  inhibitOwner = "";
	private String 			  estimatedReleaseTime = null;
	private boolean 		  update = false;
	private String			  updatedClaimmemo = null;

	/**
	 * @return the changetime
	 */
	public String getChangetime() {
		return changetime;
	}
	/**
	 * @param changetime the changetime to set
	 */
	public void setChangetime(String changetime) {
		this.changetime = changetime;
	}
	
	/**
	 * @return the claimmemo
	 */
	public String getClaimmemo() {
		return claimmemo;
	}
	/**
	 * @param claimmemo the claimmemo to set
	 */
	public void setClaimmemo(String claimmemo) {
		this.claimmemo = claimmemo;
	}
	
	/**
	 * @return the endtime
	 */
	public String getEndtime() {
		return endtime;
	}
	/**
	 * @param endtime the endtime to set
	 */
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	/**
	 * @return the inhibitId
	 */
	public String getInhibitId() {
		return inhibitId;
	}
	/**
	 * @param inhibitId the inhibitId to set
	 */
	public void setInhibitId(String inhibitId) {
		this.inhibitId = inhibitId;
	}
	
	/**
	 * @return the inhibitObj
	 */
	public String getInhibitObj() {
		return inhibitObj;
	}
	/**
	 * @param inhibitObj the inhibitObj to set
	 */
	public void setInhibitObj(String inhibitObj) {
		this.inhibitObj = inhibitObj;
	}
	
	/**
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}
	/**
	 * @param owner the owner to set
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	/**
	 * @return the reasoncode
	 */
	public String getReasoncode() {
		return reasoncode;
	}
	/**
	 * @param reasoncode the reasoncode to set
	 */
	public void setReasoncode(String reasoncode) {
		this.reasoncode = reasoncode;
	}
	
	/**
	 * @return the cancelRC
	 */
	public String getCancelRC() {
		return cancelRC;
	}
	/**
	 * @param cancelRC the cancelRC to set
	 */
	public void setCancelRC(String cancelRC) {
		this.cancelRC = cancelRC;
	}
	
	/**
	 * @return the cancelClaimmemo
	 */
	public String getCancelClaimmemo() {
		return cancelClaimmemo;
	}
	/**
	 * @param cancelClaimmemo the cancelClaimmemo to set
	 */
	public void setCancelClaimmemo(String cancelClaimmemo) {
		this.cancelClaimmemo = cancelClaimmemo;
	}
	
	/**
	 * @return the cancelTimestamp
	 */
	public String getCancelTimestamp() {
		return cancelTimestamp;
	}
	/**
	 * @param cancelTimestamp the cancelTimestamp to set
	 */
	public void setCancelTimestamp(String cancelTimestamp) {
		this.cancelTimestamp = cancelTimestamp;
	}
	
	/**
	 * @return the cancelUser
	 */
	public String getCancelUser() {
		return cancelUser;
	}
	/**
	 * @param cancelUser the cancelUser to set
	 */
	public void setCancelUser(String cancelUser) {
		this.cancelUser = cancelUser;
	}
	
	/**
	 * @return the starttime
	 */
	public String getStarttime() {
		return starttime;
	}
	/**
	 * @param starttime the starttime to set
	 */
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	
	/**
	 * @return the sublots
	 */
	public List<String> getSublots() {
		// Returns the stored list itself, not a copy, so changes made by the caller are seen by
		// this object and by equals and hashCode.
		return sublots;
	}
	/**
	 * @param sublots the sublots to set
	 */
	public void setSublots(List<String> sublots) {
		// Stores the caller's instance as is; no synchronized wrapper is applied here.
		this.sublots = sublots;
	}
	
	/**
	 * @return the entities
	 */
	public List<SerializableInhibitEntity> getEntities() {
		// Returns the live list; a caller iterating it should synchronize on the returned object,
		// as the methods of this class do.
		return entities;
	}
	
	/**
	 * @param entities the entities to set
	 */
	public void setEntities(List<SerializableInhibitEntity> entities) {
		// Stores the caller's list as is; later loops then lock on that instance, and every query
		// and summary method reflects its contents.
		this.entities = entities;
	}
	
	/**
	 * @return the cancel
	 */
	public boolean isCancel() {
		return cancel;
	}
	/**
	 * @param cancel the cancel to set
	 */
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
	
	/**
	 * @return the inhPerTool
	 */
	public Integer getInhPerTool() {
		return inhPerTool;
	}
	
	/**
	 * @return the inhibitOwner
	 */
	public String getInhibitOwner() {
		return inhibitOwner;
	}
	/**
	 * @param inhibitOwner the inhibitOwner to set
	 */
	public void setInhibitOwner(String inhibitOwner) {
		this.inhibitOwner = inhibitOwner;
	}
	
	/**
	 * @return the estimatedReleaseTime
	 */
	public String getEstimatedReleaseTime() {
		return estimatedReleaseTime;
	}
	/**
	 * @param estimatedReleaseTime the estimatedReleaseTime to set
	 */
	public void setEstimatedReleaseTime(String estimatedReleaseTime) {
		this.estimatedReleaseTime = estimatedReleaseTime;
	}
	
	/**
	 * @return the updatedClaimmemo
	 */
	public String getUpdatedClaimmemo() {
		return updatedClaimmemo;
	}
	/**
	 * @param updatedClaimmemo the updatedClaimmemo to set
	 */
	public void setUpdatedClaimmemo(String updatedClaimmemo) {
		this.updatedClaimmemo = updatedClaimmemo;
	}
	
	/**
	 * @param inhPerTool the inhPerTool to set
	 */
	public void setInhPerTool(Integer inhPerTool) {
		this.inhPerTool = inhPerTool;
	}
	/**
	 * @return the update
	 */
	public boolean isUpdate() {
		return update;
	}
	/**
	 * @param update the update to set
	 */
	public void setUpdate(boolean update) {
		this.update = update;
	}
	/**
	 * Returns true as soon as any entity has classname "Equipment"; an empty list gives false. The
	 * other is...Specific methods follow the same scan with a different label.
	 */
	public boolean isEqpSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Equipment")){
					return true;
				}
			}
		}
		
		return false;
	}
	public boolean isChamberSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Chamber")){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isModulePDSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Module Process Definition")){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isPDSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Process Definition")){
					return true;
				}
			}
		}
		
		return false;
	}
	public boolean isRecipeSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Machine Recipe")){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the entity id of the first "Machine Recipe" entry in list order, or null when there
	 * is none, unlike getEqipment, which returns an empty string.
	 */
	public String getRecipe(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Machine Recipe")){
					return ent.getEntityId();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * The argument becomes the pattern of an ExpressionMatcher, built once before the lock is
	 * taken and then tested against the id of each "Machine Recipe" entity; the first match ends
	 * the scan.
	 */
	public boolean isForRecipe(String rec){
		ExpressionMatcher re = new ExpressionMatcher(rec);
		
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Machine Recipe") && re.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isForReticle(String reticle){
		ExpressionMatcher re = new ExpressionMatcher(reticle);
		
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Reticle") && re.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Gives the same answer as the other isFor methods but keeps scanning after a match, so the
	 * whole list is walked every time.
	 */
	public boolean isForPD(String pd){
		boolean result = false;
		ExpressionMatcher re = new ExpressionMatcher(pd);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Process Definition") && re.matches(ent.getEntityId())){
					 result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Tests the pattern against the entity attribute, not the id, of "Chamber" entries.
	 */
	public boolean isForSubTool(String chamber){
		ExpressionMatcher re = new ExpressionMatcher(chamber);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Chamber") && re.matches(ent.getEntityattrib())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isOperationSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Route / Operation")){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isProductSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Product Specification")){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isRouteSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Route")){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isReticleSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Reticle")){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isReticleGroupSpecific(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Reticle Group")){
					return true;
				}
			}
		}
		
		return false;
	}
	/**
	 * A "Chamber" entry counts as well as an "Equipment" one, matching getEqipment and
	 * isForSubToolOfMainTool, which also read the tool from a Chamber's entity id.
	 */
	public boolean isForMainTool(String eqp){
		ExpressionMatcher re = new ExpressionMatcher(eqp);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if((ent.getClassname().equals("Equipment") || ent.getClassname().equals("Chamber")) && re.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Only "Chamber" entries qualify: the main tool goes through ExpressionMatcher against the
	 * entity id, while the sub tool must equal the attribute exactly, with no pattern applied to
	 * it.
	 */
	public boolean isForSubToolOfMainTool(String maintool,String subtool){
		ExpressionMatcher re = new ExpressionMatcher(maintool);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if((ent.getClassname().equals("Chamber")) && re.matches(ent.getEntityId()) && ent.getEntityattrib().equals(subtool)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isForFixture(String fix){
		ExpressionMatcher re = new ExpressionMatcher(fix);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if((ent.getClassname().equals("Fixture")) && re.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isForFixtureGroup(String fixGrp){
		ExpressionMatcher re = new ExpressionMatcher(fixGrp);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if((ent.getClassname().equals("Fixture Group")) && re.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isForProductGroup(String prodGrp){
		ExpressionMatcher re = new ExpressionMatcher(prodGrp);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if((ent.getClassname().equals("Product Group")) && re.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Returns one value for the first entity, in list order, that its branch below accepts;
	 * entities of any other classname, such as "Fixture" or "Reticle Group", are skipped, and an
	 * empty string comes back when nothing qualifies.
	 */
	public String getModuleSpecEntity(){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				// The nested is...Specific calls lock the same list again, which the reentrant
				// monitor allows. A Chamber is accepted only if no Product Specification or
				// Machine Recipe entity exists; an Equipment also needs no Process Definition.
				// Example: entries Equipment E1 then Process Definition P1 skip E1 and return P1.
				if(ent.getClassname().equals("Chamber") && !isProductSpecific() && !isRecipeSpecific()){
					return ent.getEntityId();
				}
				else if(ent.getClassname().equals("Equipment") && !isPDSpecific() && !isProductSpecific() && !isRecipeSpecific()){
					return ent.getEntityId();
				}
				else if(ent.getClassname().equals("Process Definition")){
					return ent.getEntityId();
				}
				else if(ent.getClassname().equals("Reticle")){
					return ent.getEntityId();
				}
				else if(ent.getClassname().equals("Machine Recipe")){
					return ent.getEntityId();
				}
				else if(ent.getClassname().equals("Route / Operation")){
					// For route/operation entries the attribute, not the id, is returned.
					return ent.getEntityattrib();
				}
				else if(ent.getClassname().equals("Module Process Definition")){
					return ent.getEntityId();
				}
				else if(ent.getClassname().equals("Product Specification")){
					return ent.getEntityId();
				}
				else if(ent.getClassname().equals("Route")){
					return ent.getEntityId();
				}
			}
		}
		return "";
	}
	
	/**
	 * True when no entity is an Equipment, Chamber or Machine Recipe, which includes the case of
	 * an empty list.
	 */
	public boolean isMatrixSpecific() {
		List<String> contexts = Arrays.asList(new String[] {"Equipment", "Chamber", "Machine Recipe"});
		synchronized (entities) {
			for(SerializableInhibitEntity ent : entities) {
				if (contexts.contains(ent.getClassname())) {
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Builds a new list in entity order; as long as the entity list is not changed between calls,
	 * index i here and in getEntClassList and getEntAttribList refers to the same entity.
	 */
	public List<String> getEntIdList(){
		List<String> entIds = new ArrayList<>();
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				entIds.add(ent.getEntityId());
			}
		}
		return entIds;
	}
	
	public List<String> getEntClassList(){
		List<String> entclasses = new ArrayList<>();
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				entclasses.add(ent.getClassname());
			}
		}
		return entclasses;
	}
	
	public List<String> getEntAttribList(){
		List<String> entattr = new ArrayList<>();
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				entattr.add(ent.getEntityattrib());
			}
		}
		return entattr;
	}
	
	
	/**
	 * Joins distinct, non-blank classnames with " / " in first-seen order. The duplicate test is a
	 * substring search on the text built so far, so a classname contained in an earlier one is
	 * left out: after "Route / Operation", a plain "Route" is not added.
	 */
	public String getEntityClasses(){
		String classes = "";
		
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(classes.indexOf(ent.getClassname()) == -1 && ent.getClassname().trim().length() > 0){
					classes = classes.length() > 0 ? classes + " / " + ent.getClassname() : ent.getClassname();
				}
			}
		}
		
		return classes;
	}
	
	/**
	 * Joins getEqipment, getEntityIds and getEntityAttribs with "/", skipping empty parts, then
	 * drops the trailing slash. Example: Equipment E1 with an empty attribute plus Chamber E1 with
	 * attribute C2 give "E1", "" and "C2", so the name is "E1/C2".
	 */
	public String getInhName(){
		String name = "";
		if(getEqipment().length() > 0){
			name += getEqipment()+"/";
		}
		// getEntityIds returns Object, so concatenating "" turns it into a String before its
		// length is read.
		if((getEntityIds()+"").length() > 0){
			name += getEntityIds()+"/";
		}
		if(getEntityAttribs().length() > 0){
			name += getEntityAttribs()+"/";
		}
		// The isEmpty check keeps substring from being called with an end of -1 when no part was
		// added.
		return name.isEmpty() ? name : name.substring(0,name.length() - 1);
	}
	
	public Object getEntityIds(){
	
		String entIds = "";
		
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				// getEqipment is called again for every entity, re-entering the same lock; ids
				// equal to that equipment id are left out since getInhName prints it first.
				// Duplicates are filtered by substring search, as in getEntityClasses.
				if(!ent.getEntityId().equals(getEqipment()) && entIds.indexOf(ent.getEntityId()) == -1 && ent.getEntityId().trim().length() > 0){
					entIds = entIds.length() > 0 ? entIds + " / " + ent.getEntityId() : ent.getEntityId();
				}
			}
		}
		
		return entIds;
	}
	
	public String getEntityAttribs(){
		String attribs = "";
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				// The attribute's length is read directly, so each entity is expected to return a
				// non-null attribute; blank ones and ones already contained in the text are
				// skipped.
				if(ent.getEntityattrib().length() > 0 && attribs.indexOf(ent.getEntityattrib()) == -1 && ent.getEntityattrib().trim().length() > 0){
					attribs = attribs.length() > 0 ? attribs + " / " + ent.getEntityattrib() : ent.getEntityattrib();
				}
			}
		}
		
		return attribs;
	}
	
	/**
	 * Collects the attributes of "Chamber" entries, joined by " / "; the separator is appended
	 * before the duplicate and blank check decides whether the attribute itself is added.
	 */
	public String getChambers(){
		StringBuilder buf=new StringBuilder();
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Chamber"))
				{
					if(buf.length()>0)
					{
						buf.append(" / ");
					}
					if(buf.indexOf(ent.getEntityattrib()) < 0 && ent.getEntityattrib().trim().length() > 0)
					{
						buf.append(ent.getEntityattrib());
					}
				}
			}
		}
		return buf.toString();
	}
	
	/**
	 * Collects "Route / Operation" entries as the attribute followed by the pd id in parentheses,
	 * joined by " / ".
	 */
	public String getOperations(){
		StringBuilder buf=new StringBuilder();
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Route / Operation"))
				{
					if(buf.length()>0)
					{
						buf.append(" / ");
					}
					if(buf.indexOf(ent.getEntityattrib()) < 0 && ent.getEntityattrib().trim().length() > 0)
					{
						// Duplicates are checked against the attribute alone, so a second entry
						// with the same attribute but another pd id is not shown.
						buf.append(ent.getEntityattrib()+"("+ent.getPdId()+")");
					}
				}
			}
		}
		return buf.toString();
	}
	
	/**
	 * Returns the id of the first Equipment or Chamber entry, or an empty string; the break keeps
	 * the first one even when later entries would also qualify.
	 */
	public String getEqipment(){
		String eqp = "";
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Equipment") || ent.getClassname().equals("Chamber")){
					eqp = ent.getEntityId();
					break;
				}
			}
		}
		
		return eqp;
	}
	
	/**
	 * Relies on SerializableInhibitEntity.equals, so what counts as the same entity is decided
	 * there.
	 */
	public boolean containsEntity(SerializableInhibitEntity entity){
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.equals(entity)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isForProduct(String product){
		ExpressionMatcher expMatcher=new ExpressionMatcher(product);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Product Specification") && expMatcher.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isForRoute(String route){
		ExpressionMatcher expMatcher=new ExpressionMatcher(route);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Route") && expMatcher.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Matches route/operation entries on either the attribute or the id, so one pattern can hit
	 * either field.
	 */
	public boolean isForOperationNumber(String operationNumber){
		ExpressionMatcher expMatcher=new ExpressionMatcher(operationNumber);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Route / Operation") && (expMatcher.matches(ent.getEntityattrib()) || expMatcher.matches(ent.getEntityId())) ){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isForReticalGroup(String reticalGroup){
		ExpressionMatcher expMatcher=new ExpressionMatcher(reticalGroup);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Reticle Group") && expMatcher.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isForTechnology(String technology){
		ExpressionMatcher expMatcher=new ExpressionMatcher(technology);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Technology") && expMatcher.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Same scan as the other isFor methods, applied to "Logical Recipe" entries.
	 */
	public boolean isForLogicalRecipe(String reticalGroup){
		ExpressionMatcher expMatcher=new ExpressionMatcher(reticalGroup);
		synchronized (entities) {
			for (SerializableInhibitEntity ent : entities){
				if(ent.getClassname().equals("Logical Recipe") && expMatcher.matches(ent.getEntityId())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Compares nine fields; inhibitObj, inhibitOwner, the cancel and update data, inhPerTool and
	 * estimatedReleaseTime do not affect equality. The two lists compare element by element in
	 * order.
	 */
	@Override
	public boolean equals(Object obj) {
		// The instanceof test also returns false for null, before the cast below.
		if(!(obj instanceof SerializableInhibit))
			return false;
		if(this == obj)
			return true;
		
		SerializableInhibit otherObject = (SerializableInhibit) obj;
		
		return new EqualsBuilder().
				append(changetime, otherObject.changetime).
				append(claimmemo, otherObject.claimmemo).
				append(endtime, otherObject.endtime).
				append(inhibitId,otherObject.inhibitId).
				append(owner,otherObject.owner).
				append(reasoncode,otherObject.reasoncode).
				append(starttime,otherObject.starttime).
				append(sublots,otherObject.sublots).
				append(entities,otherObject.entities).
	            isEquals();
	}

	/**
	 * Appends the same nine fields as equals, so equal objects get equal hash codes; because the
	 * mutable lists are included, changing them while the object is a hash key changes its hash.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().
				append(changetime).
				append(claimmemo).
				append(endtime).
				append(inhibitId).
				append(owner).
				append(reasoncode).
				append(starttime).
				append(sublots).
				append(entities).
				toHashCode();
	}

	/**
	 * Prints the fields used by equals plus cancelRC, cancelClaimmemo, cancelUser and
	 * cancelTimestamp; the remaining fields are not shown.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).
				append("changetime", changetime).
				append("starttime", starttime).
				append("endtime", endtime).
				append("claimmemo", claimmemo).
				append("owner", owner).
				append("reasoncode", reasoncode).
				append("inhibitId", inhibitId).
				append("cancelRC", cancelRC).
				append("cancelClaimmemo", cancelClaimmemo).
				append("cancelUser", cancelUser).
				append("cancelTimestamp", cancelTimestamp).
				append("sublots", sublots).
				append("entities", entities).
				toString();
	}
}
