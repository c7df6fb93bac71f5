/*
 * Holds a document number and document type for a request, with one plain getter and setter per
 * field and no validation or defaults, so unset fields stay null.
 */
package in.dordetor.scorpion.billsubmission.model;

import java.io.Serializable;

public class BillingInformationInputModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String DocumentNo;
    private String DocumentType;

    public String getDocumentNo() {
        return DocumentNo;
    }

    public void setDocumentNo(String documentNo) {
        DocumentNo = documentNo;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }
}
