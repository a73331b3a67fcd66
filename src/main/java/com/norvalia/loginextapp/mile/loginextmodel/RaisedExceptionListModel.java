/*
 * Holds one raised-exception record as a plain data holder with fifteen fields. The fields can be
 * filled all at once through the full constructor, or one by one through the empty constructor and
 * the setters. They can be read directly, since every field is public, or through the matching
 * getters. No method checks or converts a value, so whatever a caller stores is exactly what later
 * readers see. toString joins all fifteen fields into one line for logging.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class RaisedExceptionListModel {

    /**
     * Public and also exposed by a getter and setter, so a direct field write and setCreatedOnDt
     * have the same effect. Nothing in this class fixes the unit or epoch of this long.
     */
    public long createdOnDt;
    public int raisedExceptionId;
    public String moduleName;
    public int moduleId;
    public String orderNo;
    public String manifestId;
    public String moduleStatus;
    public String exceptionGroupId;
    public String exceptionCode;
    public String exceptionName;
    public String exceptionMessage;
    /**
     * Typed Object, unlike the other exception fields, so a value of any type can be stored here.
     * Readers must check its runtime type before casting it, and toString prints it through its
     * own toString without quotes.
     */
    public Object exceptionStage;
    public String exceptionType;
    public String exceptionStatus;
    public String createdByUserName;

    /**
     * Assigns each argument straight to the field of the same name, with no checks. Several String
     * parameters sit side by side: orderNo, manifestId, moduleStatus, then the exception strings.
     * Passing them in the wrong order still compiles and silently fills the wrong fields, so
     * callers must keep this exact order.
     */
    public RaisedExceptionListModel(long createdOnDt, int raisedExceptionId, String moduleName, int moduleId, String orderNo, String manifestId, String moduleStatus, String exceptionGroupId, String exceptionCode, String exceptionName, String exceptionMessage, Object exceptionStage, String exceptionType, String exceptionStatus, String createdByUserName) {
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
        this.exceptionStage = exceptionStage;
        this.exceptionType = exceptionType;
        this.exceptionStatus = exceptionStatus;
        this.createdByUserName = createdByUserName;
    }

    /**
     * Leaves every String and Object field null and createdOnDt, raisedExceptionId and moduleId at
     * 0. Code that builds the object this way must set each field it later reads.
     */
    public RaisedExceptionListModel() {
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

    public Object getExceptionStage() {
        return exceptionStage;
    }

    public void setExceptionStage(Object exceptionStage) {
        this.exceptionStage = exceptionStage;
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

    public String getManifestId() {
        return manifestId;
    }

    public void setManifestId(String manifestId) {
        this.manifestId = manifestId;
    }

    @Override
    public String toString() {
        // Wraps the String fields in single quotes but leaves the numbers and exceptionStage bare,
        // so a null string prints as 'null' and a null stage as null. For example, moduleId 3 and
        // orderNo ORD1 give moduleId=3, orderNo='ORD1'.
        return "RaisedExceptionListModel{" +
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
                '}';
    }
}
