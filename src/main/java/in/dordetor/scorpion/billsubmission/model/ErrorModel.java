/*
 * Collects the details of an error for reporting: app version, connection type, device id, network
 * operator, error type and description, the input and output data involved, and a time stamp.
 * Every field is a String with a plain getter and setter, and none is validated.
 */
package in.dordetor.scorpion.billsubmission.model;

public class ErrorModel {

    private String appVersionName;
    private String connectionType;
    private String deviceId;
    private String errorDesc;
    private String errorType;
    /**
     * Input and output data are kept as text, so any structured payload must be turned into a
     * String by the caller before it is stored here.
     */
    private String inputData;
    private String networkOperatorName;
    private String outPutData;
    /**
     * The time stamp is a String, so its format is whatever the caller writes; nothing here parses
     * or checks it.
     */
    private String timeStamp;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getInputData() {
        return inputData;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public String getOutPutData() {
        return outPutData;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setInputData(String inputData) {
        this.inputData = inputData;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public void setOutPutData(String outPutData) {
        this.outPutData = outPutData;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
