/*
 * Holds one user's device and registration values as plain mutable fields, with no checks and no
 * derived state; the default constructor leaves every field null.
 */
package com.OBVARO.khoutaRassoulAllah;

public class User {
    /**
     * Each field except the user id is a String, kept exactly as given; no setter trims, validates
     * or converts.
     */
    private String _activationStatus;
    private String _udid;
    private String _deviceToken;
    private String _appVersion;
    private String _deviceInfo;
    private String _deviceLang;
    private String _countryCodeIso;
    /**
     * A boxed Integer, so an unset id is null rather than 0, and unboxing it while null throws
     * NullPointerException.
     */
    private Integer _userId;

    public User() {
// Default constructor
    }

    public String get_activationStatus() {
        return _activationStatus;
    }

    public void set_activationStatus(String _activationStatus) {
        this._activationStatus = _activationStatus;
    }

    public String get_udid() {
        return _udid;
    }

    public void set_udid(String _udid) {
        this._udid = _udid;
    }

    public String get_deviceToken() {
        return _deviceToken;
    }

    public void set_deviceToken(String _deviceToken) {
        this._deviceToken = _deviceToken;
    }

    public String get_appVersion() {
        return _appVersion;
    }

    public void set_appVersion(String _appVersion) {
        this._appVersion = _appVersion;
    }

    public String get_deviceInfo() {
        return _deviceInfo;
    }

    public void set_deviceInfo(String _deviceInfo) {
        this._deviceInfo = _deviceInfo;
    }

    public String get_deviceLang() {
        return _deviceLang;
    }

    public void set_deviceLang(String _deviceLang) {
        this._deviceLang = _deviceLang;
    }

    public String get_countryCodeIso() {
        return _countryCodeIso;
    }

    public void set_countryCodeIso(String _countryCodeIso) {
        this._countryCodeIso = _countryCodeIso;
    }

    public Integer get_userId() {
        return _userId;
    }

    public void set_userId(Integer _userId) {
        this._userId = _userId;
    }

}
