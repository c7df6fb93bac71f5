/*
 * Bundles a user name and password with the device id, app version and an encryption flag for a
 * login request; every field stays null until set.
 */
package in.dordetor.scorpion.billsubmission.model;

import java.io.Serializable;

public class LoginInputModel implements Serializable
{
    private String DeviceId;
    private String Password;
    private String UserName;
    private String bbAppVersion;
    /**
     * Boxed, so it is null unless set; its accessors are named getEncrypted and setEncrypted, so
     * bean-based mappers see a property called encrypted, while Gson's default field naming uses
     * IsEncrypted.
     */
    private Boolean IsEncrypted;

    public String getDeviceId() {
        return DeviceId;
    }

    public Boolean getEncrypted() {
        return IsEncrypted;
    }

    public void setEncrypted(Boolean encrypted) {
        IsEncrypted = encrypted;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBbAppVersion() {
        return bbAppVersion;
    }

    public void setBbAppVersion(String bbAppVersion) {
        this.bbAppVersion = bbAppVersion;
    }


}
