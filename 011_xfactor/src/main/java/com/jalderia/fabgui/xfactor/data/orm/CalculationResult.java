/*
 * Persists the outcome of one lot calculation as a history row, together with a snapshot of the
 * lot's attributes and the computed SOD dates. Ids come from a database sequence. Two named
 * queries return a lot's rows newest first, one of them limited to usable results. The memo grows
 * through appendComment.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;

/**
 * allocationSize = 1 makes each persisted row take its id straight from SEQ_XF_LOT_CALC_HIST, with
 * no block of ids reserved in memory.
 */
@Entity
@Table(name = "T_XF_LOT_CALC_HIST")
@SequenceGenerator(name = "calculation_result_seq", allocationSize = 1,
      sequenceName = "SEQ_XF_LOT_CALC_HIST", initialValue = 1)
@NamedQueries({
      // The second query keeps rows whose stored flag is below 2, which means OK and
      // INCOMPLETE_DATA; this depends on the ordinal storage of calculationSuccess, so reordering
      // the enum constants would change which rows it returns.
      @NamedQuery(name = "CalculationResult.findByLotIdInDescOrder",
            query = "select cr from CalculationResult cr"
                  + " where cr.lotId = :lotId"
                  + " order by calculatedAt desc"),
      @NamedQuery(name = "CalculationResult.findCalculatedByLotIdInDescOrder",
            query = "select cr from CalculationResult cr"
                  + " where cr.lotId = :lotId"
                  + " and cr.calculationSuccess < 2"
                  + " order by calculatedAt desc") })
public class CalculationResult {

   // appendComment places this between entries; each appended part adds its own length plus 2 to
   // the memo, whose column holds at most 1024 characters.
   public static final String COMMENT_SEPARATOR = "; ";

   // Each constant's code equals its ordinal, 0 through 4, and the column is written by ordinal,
   // so code and stored value agree only while the declaration order and the codes stay in step.
   public enum CalculationSuccess {
      OK(0),
      INCOMPLETE_DATA(1),
      NOT_CALCULABLE(2),
      NO_SOD(3),
      INVALID_STATE(4);

      private int successCode;

      public int getSucessCode() {
         return successCode;
      }

      private CalculationSuccess(int successCode) {
         this.successCode = successCode;
      }

      /**
       * Unknown codes map to NOT_CALCULABLE instead of failing; 7 gives NOT_CALCULABLE, and 1
       * gives INCOMPLETE_DATA.
       */
      public static CalculationSuccess getValueFromCode(int successCode) {
         for (CalculationSuccess calcSuccess : CalculationSuccess.values()) {
            if (calcSuccess.successCode == successCode) {
               return calcSuccess;
            }
         }
         return NOT_CALCULABLE;
      }
   }

   // No setter exists; the provider assigns the id from the sequence on persist, so a new instance
   // reports 0 until then.
   @Id
   @Column(name = "SEQ_NO", nullable = false)
   @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "calculation_result_seq")
   private long id;

   @Column(name = "LOT_ID", length = 64, nullable = false)
   private String lotId;

   @Column(name = "CLAIM_TIME", nullable = false)
   @Temporal(TemporalType.TIMESTAMP)
   private Date calculatedAt;

   // Stored and returned as the raw identifier string; this class does no conversion to or from
   // the CalculationReason enum.
   @Column(name = "CALC_REASON_CODE", length = 64, nullable = false)
   private String calculationReason;

   // ORDINAL stores 0 for OK up to 4 for INVALID_STATE, the numbers the
   // findCalculatedByLotIdInDescOrder filter compares against.
   @Column(name = "CALC_RESULT_FLAG")
   @Enumerated(EnumType.ORDINAL)
   private CalculationSuccess calculationSuccess;

   @Column(name = "PRIORITY_CLASS")
   private long prioClass;

   @Column(name = "LOT_TYPE", length = 20)
   private String lotType;

   @Column(name = "SUB_LOT_TYPE", length = 20)
   private String subLotType;

   @Column(name = "CUSTOMER_ID", length = 64)
   private String customer;

   @Column(name = "TECH_ID", length = 64)
   private String technology;

   @Column(name = "PRODSPEC_ID", length = 64)
   private String product;

   @Column(name = "MAINPD_ID", length = 64)
   private String route;

   @Column(name = "PD_ID", length = 64)
   private String pdId;

   @Column(name = "OPE_NO", length = 64)
   private String opeNo;

   // Like prioClass, this primitive column is 0 when it is never set, never null.
   @Column(name = "WAFER_QTY")
   private long waferQuantity;

   @Column(name = "SOD_TARGET_PD_ID", length = 64)
   private String targetPdId;

   @Column(name = "SOD_TARGET_OPE_NO", length = 64)
   private String targetOpeNo;

   @Column(name = "SOD_COMMIT")
   @Temporal(TemporalType.TIMESTAMP)
   private Date sodCommit;

   @Column(name = "SOD_MIN")
   @Temporal(TemporalType.TIMESTAMP)
   private Date sodMin;

   @Column(name = "SOD_CALC")
   @Temporal(TemporalType.TIMESTAMP)
   private Date sodCalc;

   @Column(name = "CLAIM_MEMO", length = 1024)
   private String comment;

   public long getId() {
      return id;
   }

   public String getLotId() {
      return lotId;
   }

   public void setLotId(String lotId) {
      this.lotId = lotId;
   }

   public Date getCalculatedAt() {
      return calculatedAt;
   }

   public void setCalculatedAt(Date calculatedAt) {
      this.calculatedAt = calculatedAt;
   }

   public String getCalculationReason() {
      return calculationReason;
   }

   public void setCalculationReason(String calculationReason) {
      this.calculationReason = calculationReason;
   }

   public CalculationSuccess getCalculationSuccess() {
      return calculationSuccess;
   }

   public void setCalculationSuccess(CalculationSuccess calcSuccessType) {
      this.calculationSuccess = calcSuccessType;
   }

   public long getPrioClass() {
      return prioClass;
   }

   public void setPrioClass(long prioClass) {
      this.prioClass = prioClass;
   }

   public String getLotType() {
      return lotType;
   }

   public void setLotType(String lotType) {
      this.lotType = lotType;
   }

   public String getSubLotType() {
      return subLotType;
   }

   public void setSubLotType(String subLotType) {
      this.subLotType = subLotType;
   }

   public String getCustomer() {
      return customer;
   }

   public void setCustomer(String customer) {
      this.customer = customer;
   }

   public String getTechnology() {
      return technology;
   }

   public void setTechnology(String technology) {
      this.technology = technology;
   }

   public String getProduct() {
      return product;
   }

   public void setProduct(String product) {
      this.product = product;
   }

   public String getRoute() {
      return route;
   }

   public void setRoute(String route) {
      this.route = route;
   }

   public String getPdId() {
      return pdId;
   }

   public void setPdId(String pdId) {
      this.pdId = pdId;
   }

   public String getOpeNo() {
      return opeNo;
   }

   public void setOpeNo(String opeNo) {
      this.opeNo = opeNo;
   }

   public long getWaferQuantity() {
      return waferQuantity;
   }

   public void setWaferQuantity(long waferQuantity) {
      this.waferQuantity = waferQuantity;
   }

   public String getTargetPdId() {
      return targetPdId;
   }

   public void setTargetPdId(String targetPdId) {
      this.targetPdId = targetPdId;
   }

   public String getTargetOpeNo() {
      return targetOpeNo;
   }

   public void setTargetOpeNo(String targetOpeNo) {
      this.targetOpeNo = targetOpeNo;
   }

   public Date getSodCommit() {
      return sodCommit;
   }

   public void setSodCommit(Date sodCommit) {
      this.sodCommit = sodCommit;
   }

   public Date getSodMin() {
      return sodMin;
   }

   public void setSodMin(Date sodMin) {
      this.sodMin = sodMin;
   }

   public Date getSodCalc() {
      return sodCalc;
   }

   public void setSodCalc(Date sodCalc) {
      this.sodCalc = sodCalc;
   }

   public String getComment() {
      return comment;
   }

   public void setComment(String comment) {
      this.comment = comment;
   }

   // Starts the memo with the first text and joins later ones with the separator; appending "a"
   // and then "b" gives "a; b". Appending null to an existing memo adds the text "null".
   public void appendComment(String comment) {
      // isEmpty treats both null and "" as no memo, so the separator never appears at the start of
      // the text.
      if (StringUtils.isEmpty(this.comment)) {
         this.comment = comment;
      } else {
         this.comment += COMMENT_SEPARATOR + comment;
      }
   }
}
