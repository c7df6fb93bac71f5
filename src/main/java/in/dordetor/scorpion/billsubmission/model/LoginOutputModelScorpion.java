/*
 * Holds a login result made of a driver name, location code and name, a success flag and an error
 * message, each exposed through a plain getter and setter.
 */
package in.dordetor.scorpion.billsubmission.model;

import java.io.Serializable;

public class LoginOutputModelScorpion implements Serializable
{
    private static final long    serialVersionUID = 1L;

    private String DriverName;
    private String ErrorMessage;
    /**
     * Primitive, so it stays false until setIsSuccessful is called; an object built but never
     * filled reports failure.
     */
    private boolean IsSuccessful;
    private String LocationCode;
    private String LocationName;

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public boolean isIsSuccessful() {
        return IsSuccessful;
    }

    public void setIsSuccessful(boolean isSuccessful) {
        IsSuccessful = isSuccessful;
    }

    /**
     * Static accessor returning the constant serialization id; it reads no instance state and
     * needs no object to call.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
