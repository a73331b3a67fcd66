/*
 * Describes one raised exception as sixteen mutable fields, each bound to a JSON key through
 * Gson's @SerializedName, with plain getters and setters and a toString that prints every field.
 * Every annotation repeats its field's own name, so the JSON keys match the field names, and they
 * stay fixed if a Java field is renamed. Nothing is checked or derived, and a key missing from the
 * JSON leaves its field at the type default.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExceptionListItem {


    /**
     * The annotation, not the field name, sets the key Gson reads and writes. Renaming createdOnDt
     * in Java keeps the JSON key createdOnDt, while editing the string changes the expected JSON.
     * Because the field is a primitive long, an absent key leaves 0 rather than null.
     */
    @SerializedName("createdOnDt")
    private long createdOnDt;
    /**
     * raisedExceptionId and moduleId are ints while orderNo and manifestId are Strings, so when
     * their keys are absent the two numeric ids default to 0 and the two string ids to null.
     */
    @SerializedName("raisedExceptionId")
    private int raisedExceptionId;
    @SerializedName("moduleName")
    private String moduleName;
    @SerializedName("moduleId")
    private int moduleId;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("manifestId")
    private String manifestId;
    @SerializedName("moduleStatus")
    private String moduleStatus;
    @SerializedName("exceptionGroupId")
    private String exceptionGroupId;
    @SerializedName("exceptionCode")
    private String exceptionCode;
    @SerializedName("exceptionName")
    private String exceptionName;
    @SerializedName("exceptionMessage")
    private String exceptionMessage;
    /**
     * exceptionStage is a list, while exceptionStageValue further down is a single String. The two
     * are filled independently, and nothing here keeps them consistent.
     */
    @SerializedName("exceptionStage")
    private List<String> exceptionStage;
    @SerializedName("exceptionType")
    private String exceptionType;
    @SerializedName("exceptionStatus")
    private String exceptionStatus;
    @SerializedName("createdByUserName")
    private String createdByUserName;
    @SerializedName("exceptionStageValue")
    private String exceptionStageValue;

    public String getExceptionStageValue() {
        return exceptionStageValue;
    }

    public void setExceptionStageValue(String exceptionStageValue) {
        this.exceptionStageValue = exceptionStageValue;
    }

    public long getCreatedOnDt() {
        return createdOnDt;
    }

    public void setCreatedOnDt(long createdOnDt) {
        this.createdOnDt = createdOnDt;
    }

    public int getRaisedExceptionId() {
        return raisedExceptionId;
    }

    public void setRaisedExceptionId(int raisedExceptionId) {
        this.raisedExceptionId = raisedExceptionId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getModuleStatus() {
        return moduleStatus;
    }

    public void setModuleStatus(String moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public String getExceptionGroupId() {
        return exceptionGroupId;
    }

    public void setExceptionGroupId(String exceptionGroupId) {
        this.exceptionGroupId = exceptionGroupId;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * Returns the stored list itself, so changes through the result alter this item; it is null
     * when the key was absent.
     */
    public List<String> getExceptionStage() {
        return exceptionStage;
    }

    public void setExceptionStage(List<String> exceptionStage) {
        this.exceptionStage = exceptionStage;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(String exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public String getManifestId() {
        return manifestId;
    }

    public void setManifestId(String manifestId) {
        this.manifestId = manifestId;
    }

    /**
     * Quotes every String field but prints the two ints, the long and the stage list bare. The
     * list prints through its own toString, for example exceptionStage=[A, B], or as null when
     * unset.
     */
    @Override
    public String toString() {
        return "ExceptionListItem{" +
                "createdOnDt=" + createdOnDt +
                ", raisedExceptionId=" + raisedExceptionId +
                ", moduleName='" + moduleName + '\'' +
                ", moduleId=" + moduleId +
                ", orderNo='" + orderNo + '\'' +
                ", manifestId='" + manifestId + '\'' +
                ", moduleStatus='" + moduleStatus + '\'' +
                ", exceptionGroupId='" + exceptionGroupId + '\'' +
                ", exceptionCode='" + exceptionCode + '\'' +
                ", exceptionName='" + exceptionName + '\'' +
                ", exceptionMessage='" + exceptionMessage + '\'' +
                ", exceptionStage=" + exceptionStage +
                ", exceptionType='" + exceptionType + '\'' +
                ", exceptionStatus='" + exceptionStatus + '\'' +
                ", createdByUserName='" + createdByUserName + '\'' +
                ", exceptionStageValue='" + exceptionStageValue + '\'' +
                '}';
    }
}
