/*
 * Holds the result of a bill upload: a message and a flag that reads false until set. The
 * accessors isUploadSuccessfully and setUploadSuccessfully name a bean property
 * uploadSuccessfully, while the field keeps the is prefix.
 */
package in.dordetor.scorpion.billsubmission.model;

import java.io.Serializable;

public class UpdateBillingInormationOutPutModel implements Serializable {


    private static final long serialVersionUID = 1L;
    private String Message;
    private boolean isUploadSuccessfully;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isUploadSuccessfully() {
        return isUploadSuccessfully;
    }

    public void setUploadSuccessfully(boolean uploadSuccessfully) {
        isUploadSuccessfully = uploadSuccessfully;
    }
}
