/*
 * Pairs a list of bill strings for a cover page with a success flag read through isIsSuccess; the
 * list stays null until set and the flag defaults to false.
 */
package in.dordetor.scorpion.billsubmission.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CoverPageNumberAndBillsModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<String> CoverPageBillList;
    private boolean IsSuccess;

    public ArrayList<String> getCoverPageBillList() {
        return CoverPageBillList;
    }

    public void setCoverPageBillList(ArrayList<String> coverPageBillList) {
        CoverPageBillList = coverPageBillList;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }
}
