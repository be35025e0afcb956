/*
 * Data model of a user that Gson fills from JSON. Each field is bound to a JSON key by
 * @SerializedName. The accessors only read or replace fields, apart from areForcheEnabled, which
 * derives a flag from the integer. Fields absent from the JSON keep their Java defaults: null for
 * objects and 0 for the int.
 */
package it.galrivex.mobile.ecommerce.component;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    /**
     * JSON keys differ from the field names by the m prefix. Renaming a field leaves parsing
     * unchanged, but changing a SerializedName value stops that key from being read.
     */
    @SerializedName("auId")
    private String mAuId;
    /**
     * Null when the key is missing, not an empty list.
     */
    @SerializedName("cardList")
    private List<String> mCardList;
    @SerializedName("email")
    private String mEmail;
    /**
     * Primitive, so a missing or null key leaves 0 and areForcheEnabled returns false.
     */
    @SerializedName("forcheFlag")
    private int mForcheFlag;
    @SerializedName("forcheUrl")
    private String mForcheUrl;
    @SerializedName("homeCity")
    private String mHomeCity;
    /**
     * Typed as Object, so Gson stores whatever the JSON holds: a String, a Double for numbers, a
     * Boolean, a List or a Map.
     */
    @SerializedName("homeCountryCode")
    private Object mHomeCountryCode;
    @SerializedName("homeProvince")
    private String mHomeProvince;
    @SerializedName("homeStaircase")
    private Object mHomeStaircase;
    @SerializedName("homeStreet")
    private String mHomeStreet;
    @SerializedName("homeStreetNumber")
    private String mHomeStreetNumber;
    @SerializedName("homeZipCode")
    private String mHomeZipCode;
    @SerializedName("mobileNumber")
    private String mMobileNumber;
    /**
     * Boxed, so unlike the int it can be null when the key is missing, which is distinct from
     * false.
     */
    @SerializedName("mobilePhoneVerified")
    private Boolean mMobilePhoneVerified;
    @SerializedName("name")
    private String mName;
    @SerializedName("preferredCard")
    private String mPreferredCard;
    @SerializedName("preferredStore")
    private Object mPreferredStore;
    /**
     * Elements are untyped and follow the same Gson rules as the Object fields.
     */
    @SerializedName("preferredStoreHistory")
    private List<Object> mPreferredStoreHistory;
    @SerializedName("ssoId")
    private String mSsoId;
    @SerializedName("surname")
    private String mSurname;
    /**
     * Held as plain text in memory and written out as-is if this object is serialized back to
     * JSON.
     */
    @SerializedName("token")
    private String mToken;
    @SerializedName("username")
    private String mUsername;

    public String getAuId() {
        return mAuId;
    }

    public List<String> getCardList() {
        // Returns the stored list itself, so changes made by a caller alter this user.
        return mCardList;
    }

    public String getEmail() {
        return mEmail;
    }

    public int getForcheFlag() {
        return mForcheFlag;
    }

    /**
     * Only exactly 1 counts as enabled; 0, 2 and -1 all give false.
     */
    public boolean areForcheEnabled() {
        return getForcheFlag() == 1;
    }

    public String getForcheUrl() {
        return mForcheUrl;
    }

    public String getHomeCity() {
        return mHomeCity;
    }

    public Object getHomeCountryCode() {
        return mHomeCountryCode;
    }

    public String getHomeProvince() {
        return mHomeProvince;
    }

    public Object getHomeStaircase() {
        return mHomeStaircase;
    }

    public String getHomeStreet() {
        return mHomeStreet;
    }

    public String getHomeStreetNumber() {
        return mHomeStreetNumber;
    }

    public String getHomeZipCode() {
        return mHomeZipCode;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    /**
     * May return null, and unboxing it directly into a boolean then throws NullPointerException.
     */
    public Boolean getMobilePhoneVerified() {
        return mMobilePhoneVerified;
    }

    public String getName() {
        return mName;
    }

    public String getPreferredCard() {
        return mPreferredCard;
    }

    public Object getPreferredStore() {
        return mPreferredStore;
    }

    public List<Object> getPreferredStoreHistory() {
        return mPreferredStoreHistory;
    }

    public String getSsoId() {
        return mSsoId;
    }

    public String getSurname() {
        return mSurname;
    }

    public String getToken() {
        return mToken;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAuId(String auId) {
        this.mAuId = auId;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setCardList(List<String> cardList) {
        this.mCardList = cardList;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    /**
     * Any int is accepted; only 1 later reads as enabled.
     */
    public void setForcheFlag(int forcheFlag) {
        this.mForcheFlag = forcheFlag;
    }

    public void setForcheUrl(String forcheUrl) {
        this.mForcheUrl = forcheUrl;
    }

    public void setHomeCity(String homeCity) {
        this.mHomeCity = homeCity;
    }

    public void setHomeCountryCode(Object homeCountryCode) {
        this.mHomeCountryCode = homeCountryCode;
    }

    public void setHomeProvince(String homeProvince) {
        this.mHomeProvince = homeProvince;
    }

    public void setHomeStaircase(Object homeStaircase) {
        this.mHomeStaircase = homeStaircase;
    }

    public void setHomeStreet(String homeStreet) {
        this.mHomeStreet = homeStreet;
    }

    public void setHomeStreetNumber(String homeStreetNumber) {
        this.mHomeStreetNumber = homeStreetNumber;
    }

    public void setHomeZipCode(String homeZipCode) {
        this.mHomeZipCode = homeZipCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mMobileNumber = mobileNumber;
    }

    public void setMobilePhoneVerified(Boolean mobilePhoneVerified) {
        this.mMobilePhoneVerified = mobilePhoneVerified;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPreferredCard(String preferredCard) {
        this.mPreferredCard = preferredCard;
    }

    public void setPreferredStore(Object preferredStore) {
        this.mPreferredStore = preferredStore;
    }

    public void setPreferredStoreHistory(List<Object> preferredStoreHistory) {
        this.mPreferredStoreHistory = preferredStoreHistory;
    }

    public void setSsoId(String ssoId) {
        this.mSsoId = ssoId;
    }

    public void setSurname(String surname) {
        this.mSurname = surname;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }
}
