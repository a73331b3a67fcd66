/*
 * Holds one exception code definition in nine mutable fields. They are filled either by the
 * no-argument constructor followed by setters, or all at once by the nine-argument constructor,
 * and toString prints them field by field.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class ExceptionCodeListOrderModel {

    private String exceptionType;
    private String exceptionGroupId;
    private String isActiveFl;
    private String exceptionMode;
    /**
     * exceptionStage and exceptionAppliesTo are typed Object, so a List<String> such as those in
     * ExceptionCodeListOrderResponse.DataItem can be stored without conversion, but reading it
     * back as a list needs a cast.
     */
    private Object exceptionStage;
    private Object exceptionAppliesTo;
    private String exceptionCode;
    private String exceptionMessage;
    private String exceptionName;

    /**
     * Leaves every field null, so each value has to be supplied through its setter.
     */
    public ExceptionCodeListOrderModel() {

    }

    /**
     * Assigns its arguments in declaration order. Seven of the nine are Strings, so swapping two
     * of them, for example exceptionCode and exceptionName, still compiles and silently stores
     * each value in the wrong field.
     */
    public ExceptionCodeListOrderModel(String exceptionType, String exceptionGroupId, String isActiveFl, String exceptionMode, Object exceptionStage, Object exceptionAppliesTo, String exceptionCode, String exceptionMessage, String exceptionName) {
        this.exceptionType = exceptionType;
        this.exceptionGroupId = exceptionGroupId;
        this.isActiveFl = isActiveFl;
        this.exceptionMode = exceptionMode;
        this.exceptionStage = exceptionStage;
        this.exceptionAppliesTo = exceptionAppliesTo;
        this.exceptionCode = exceptionCode;
        this.exceptionMessage = exceptionMessage;
        this.exceptionName = exceptionName;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionGroupId(String exceptionGroupId) {
        this.exceptionGroupId = exceptionGroupId;
    }

    public String getExceptionGroupId() {
        return exceptionGroupId;
    }

    public void setExceptionMode(String exceptionMode) {
        this.exceptionMode = exceptionMode;
    }

    public String getExceptionMode() {
        return exceptionMode;
    }

    public void setExceptionStage(Object exceptionStage) {
        this.exceptionStage = exceptionStage;
    }

    public Object getExceptionStage() {
        return exceptionStage;
    }

    public void setExceptionAppliesTo(Object exceptionAppliesTo) {
        this.exceptionAppliesTo = exceptionAppliesTo;
    }

    public Object getExceptionAppliesTo() {
        return exceptionAppliesTo;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public String getIsActiveFl() {
        return isActiveFl;
    }

    public void setIsActiveFl(String isActiveFl) {
        this.isActiveFl = isActiveFl;
    }

    /**
     * Quotes the String fields except isActiveFl, while the two Object fields print through their
     * own toString, so a list stage appears as [A, B] and an unset one as null.
     */
    @Override
    public String toString() {
        return "ExceptionListOrderModel{" +
                "exceptionType='" + exceptionType + '\'' +
                ", exceptionGroupId='" + exceptionGroupId + '\'' +
                ", isActiveFl=" + isActiveFl +
                ", exceptionMode='" + exceptionMode + '\'' +
                ", exceptionStage=" + exceptionStage +
                ", exceptionAppliesTo=" + exceptionAppliesTo +
                ", exceptionCode='" + exceptionCode + '\'' +
                ", exceptionMessage='" + exceptionMessage + '\'' +
                ", exceptionName='" + exceptionName + '\'' +
                '}';
    }
}
