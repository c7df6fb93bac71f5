package in.dordetor.scorpion.billsubmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bill as the server sends it, alone or as one of a cover page's bills. The dates are text
 * in the form "dd MMM yyyy".
 */
public class BillingInformationModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("BillNumber")
    @Expose
    private String billNumber;

    @SerializedName("Customer")
    @Expose
    private String customer;

    @SerializedName("BillAmount")
    @Expose
    private Double billAmount;

    @SerializedName("BillDate")
    @Expose
    private String billDate;

    @SerializedName("BillDueDate")
    @Expose
    private String billDueDate;

    public String getBillNumber() {
        return billNumber;
    }

    public String getCustomer() {
        return customer;
    }

    public Double getBillAmount() {
        return billAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillDueDate() {
        return billDueDate;
    }
}
