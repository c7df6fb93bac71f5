/*
 * Carries a bill lookup result: the bill entries for a cover page, their count, the cover page
 * amount, date and number, the customer, a validity flag and a message. Gson's @SerializedName
 * binds each field to a capitalized JSON key, and @Expose keeps a field included when Gson is
 * built to skip unexposed fields.
 */
package in.dordetor.scorpion.billsubmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BillingInformationOutputModel implements Serializable {
    /**
     * Starts as an empty list, so an object whose list was never set still returns a non-null list
     * from the getter; the setter can replace it with null.
     */
    @SerializedName("BillingInformationModels")
    @Expose
    private ArrayList<BillingInformationModel> billingInformationModels = new ArrayList<>();
    /**
     * The count is held as text rather than a number, so callers must parse it before any
     * arithmetic.
     */
    @SerializedName("CountOfBills")
    @Expose
    private String countOfBills;
    @SerializedName("CoverPageAmount")
    @Expose
    private Double coverPageAmount;
    @SerializedName("CoverPageDate")
    @Expose
    private String coverPageDate;
    @SerializedName("CoverPageNo")
    @Expose
    private String coverPageNo;
    @SerializedName("Customer")
    @Expose
    private String customer;
    /**
     * A boxed Boolean that stays null until set; unboxing it in a condition while null throws
     * NullPointerException.
     */
    @SerializedName("IsBillValid")
    @Expose
    private Boolean isBillValid;
    @SerializedName("Message")
    @Expose
    private String message;

    public ArrayList<BillingInformationModel> getBillingInformationModels() {
        return billingInformationModels;
    }

    public void setBillingInformationModels(ArrayList<BillingInformationModel> billingInformationModels) {
        this.billingInformationModels = billingInformationModels;
    }

    public String getCountOfBills() {
        return countOfBills;
    }

    public void setCountOfBills(String countOfBills) {
        this.countOfBills = countOfBills;
    }

    public Double getCoverPageAmount() {
        return coverPageAmount;
    }

    public void setCoverPageAmount(Double coverPageAmount) {
        this.coverPageAmount = coverPageAmount;
    }

    public String getCoverPageDate() {
        return coverPageDate;
    }

    public void setCoverPageDate(String coverPageDate) {
        this.coverPageDate = coverPageDate;
    }

    public String getCoverPageNo() {
        return coverPageNo;
    }

    public void setCoverPageNo(String coverPageNo) {
        this.coverPageNo = coverPageNo;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Boolean getIsBillValid() {
        return isBillValid;
    }

    public void setIsBillValid(Boolean isBillValid) {
        this.isBillValid = isBillValid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
