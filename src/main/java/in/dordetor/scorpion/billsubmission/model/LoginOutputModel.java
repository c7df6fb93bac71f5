/*
 * Holds the result of a login: user name and id, employee id and type, branch code and name,
 * device id, login date and coordinates, plus a success flag and an error message. Every value
 * except the flag is a String with plain accessors, and the fixed serialVersionUID keeps
 * Java-serialized instances readable across changes that leave the fields compatible.
 */
package in.dordetor.scorpion.billsubmission.model;

import java.io.Serializable;

public class LoginOutputModel implements Serializable {

    private static final long serialVersionUID = 1L;


    private String BranchCode;
    private String BranchName;
    private String DeviceId;
    private String EmpId;
    private String EmpType;
    /**
     * Coordinates are kept as Strings, so they hold whatever text was set and must be parsed
     * before any numeric use.
     */
    private String Latitude;
    /**
     * The login date is text whose format is neither parsed nor checked here.
     */
    private String LoginDate;
    private String Longitude;
    private String UserName;
    private String UserId;
    private String ErrorMessage;
    /**
     * A primitive, so it reads false until set, and a result whose flag was never set looks like a
     * failed login; it is read through isIsSuccess.
     */
    private boolean IsSuccess;

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getEmpType() {
        return EmpType;
    }

    public void setEmpType(String empType) {
        EmpType = empType;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLoginDate() {
        return LoginDate;
    }

    public void setLoginDate(String loginDate) {
        LoginDate = loginDate;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
