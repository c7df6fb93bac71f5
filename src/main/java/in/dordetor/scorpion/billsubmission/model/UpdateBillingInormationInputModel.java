/*
 * Assembles the data sent when bills are submitted: scanned bill and signature images with their
 * extensions, the submission date, the bill entries, contact number, cover page number, customer,
 * employee id, coordinates and recipient. Each field carries @SerializedName so Gson writes it
 * under a capitalized key, and @Expose keeps it in the output when Gson is set to skip unexposed
 * fields. Every value except the bill list is a String, and none is checked here.
 */
package in.dordetor.scorpion.billsubmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateBillingInormationInputModel {

    /**
     * Each image is held as a String with its extension in a separate field, so the two are set
     * independently and nothing here checks that they belong together.
     */
    @SerializedName("BillScanImage")
    @Expose
    private String billScanImage;
    @SerializedName("BillScanImageExtension")
    @Expose
    private String billScanImageExtension;
    @SerializedName("BillSignImage")
    @Expose
    private String billSignImage;
    @SerializedName("BillSignImageExtension")
    @Expose
    private String billSignImageExtension;
    @SerializedName("BillSubmissionDate")
    @Expose
    private String billSubmissionDate;
    /**
     * Declared as List, so the ArrayList from BillingInformationOutputModel can be passed in
     * directly; it starts empty, so serializing an object without bill entries writes an empty
     * array instead of dropping the key.
     */
    @SerializedName("BillingInformationModels")
    @Expose
    private List<BillingInformationModel> billingInformationModels = new ArrayList<>();
    @SerializedName("ContactNumber")
    @Expose
    private String contactNumber;
    @SerializedName("CoverPageNumber")
    @Expose
    private String coverPageNumber;
    @SerializedName("Customer")
    @Expose
    private String customer;
    @SerializedName("EmployeeId")
    @Expose
    private String employeeId;
    /**
     * Latitude and longitude are Strings, so numeric coordinates must be formatted by the caller
     * before they are set.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("SubmittedTo")
    @Expose
    private String submittedTo;

    public String getBillScanImage() {
        return billScanImage;
    }

    public void setBillScanImage(String billScanImage) {
        this.billScanImage = billScanImage;
    }

    public String getBillScanImageExtension() {
        return billScanImageExtension;
    }

    public void setBillScanImageExtension(String billScanImageExtension) {
        this.billScanImageExtension = billScanImageExtension;
    }

    public String getBillSignImage() {
        return billSignImage;
    }

    public void setBillSignImage(String billSignImage) {
        this.billSignImage = billSignImage;
    }

    public String getBillSignImageExtension() {
        return billSignImageExtension;
    }

    public void setBillSignImageExtension(String billSignImageExtension) {
        this.billSignImageExtension = billSignImageExtension;
    }

    public String getBillSubmissionDate() {
        return billSubmissionDate;
    }

    public void setBillSubmissionDate(String billSubmissionDate) {
        this.billSubmissionDate = billSubmissionDate;
    }

    /**
     * Returns the held list itself, so adding to it changes this object's bill entries without
     * calling the setter.
     */
    public List<BillingInformationModel> getBillingInformationModels() {
        return billingInformationModels;
    }

    public void setBillingInformationModels(List<BillingInformationModel> billingInformationModels) {
        this.billingInformationModels = billingInformationModels;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getCoverPageNumber() {
        return coverPageNumber;
    }

    public void setCoverPageNumber(String coverPageNumber) {
        this.coverPageNumber = coverPageNumber;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSubmittedTo() {
        return submittedTo;
    }

    public void setSubmittedTo(String submittedTo) {
        this.submittedTo = submittedTo;
    }

}
