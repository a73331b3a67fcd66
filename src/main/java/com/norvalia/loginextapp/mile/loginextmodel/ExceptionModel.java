/*
 * Holds one raised exception's fields as a plain bean with no logic of its own. A caller either
 * builds it in one step through the full constructor, or starts from the empty constructor, fills
 * it with setters and reads it back through the getters. No method checks, trims or converts a
 * value, so nulls, empty strings and zeros pass through exactly as given.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

/**
 * One raised exception, as stored in the exception details table.
 */
public class ExceptionModel {

    /**
     * An int, unlike moduleId and createdOnDt, which are longs. A caller holding a wider id must
     * narrow it before setting it here, and that narrowing keeps only the low 32 bits.
     */
    private int raisedExceptionId;
    private String exceptionStageValue;
    private long createdOnDt;
    private String moduleName;
    private long moduleId;
    private String orderNo;
    private String manifestId;
    private String moduleStatus;
    private String exceptionGroupId;
    private String exceptionCode;
    private String exceptionName;
    private String exceptionMessage;
    private String exceptionStatus;
    private String exceptionType;
    private String createdByUserName;
    /**
     * Kept from the constructor only; it is not stored in the table.
     */
    private List<String> exceptionStage;

    /**
     * Leaves every String field and exceptionStage null and every numeric field 0. Only the
     * setters give it content, and the getters return those defaults until then.
     */
    public ExceptionModel() {
    }

    /**
     * Parameters come in a different order from the fields: createdOnDt comes before
     * raisedExceptionId, exceptionStage sits between exceptionMessage and exceptionType,
     * exceptionStatus follows exceptionType, and exceptionStageValue comes last. Many neighbouring
     * parameters are Strings, so swapping two arguments still compiles and silently stores each
     * value in the other's field. Match every argument to its parameter name.
     */
    public ExceptionModel(long createdOnDt,
                          int raisedExceptionId,
                          String moduleName,
                          long moduleId,
                          String orderNo,
                          String manifestId,
                          String moduleStatus,
                          String exceptionGroupId,
                          String exceptionCode,
                          String exceptionName,
                          String exceptionMessage,
                          List<String> exceptionStage,
                          String exceptionType,
                          String exceptionStatus,
                          String createdByUserName,
                          String exceptionStageValue) {
        this.createdOnDt = createdOnDt;
        this.raisedExceptionId = raisedExceptionId;
        this.moduleName = moduleName;
        this.moduleId = moduleId;
        this.orderNo = orderNo;
        this.manifestId = manifestId;
        this.moduleStatus = moduleStatus;
        this.exceptionGroupId = exceptionGroupId;
        this.exceptionCode = exceptionCode;
        this.exceptionName = exceptionName;
        this.exceptionMessage = exceptionMessage;
        // Only the caller's list reference is stored, so later changes the caller makes to that
        // list are seen through this object; no getter or setter reaches this field.
        this.exceptionStage = exceptionStage;
        this.exceptionType = exceptionType;
        this.exceptionStatus = exceptionStatus;
        this.createdByUserName = createdByUserName;
        this.exceptionStageValue = exceptionStageValue;
    }

    public int getRaisedExceptionId() {
        return raisedExceptionId;
    }

    public void setRaisedExceptionId(int raisedExceptionId) {
        this.raisedExceptionId = raisedExceptionId;
    }

    /**
     * A single String kept apart from the exceptionStage list. Neither setter nor constructor
     * derives one from the other, so changing one leaves the other as it was.
     */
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

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getManifestId() {
        return manifestId;
    }

    public void setManifestId(String manifestId) {
        this.manifestId = manifestId;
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

    public String getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(String exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }
}
