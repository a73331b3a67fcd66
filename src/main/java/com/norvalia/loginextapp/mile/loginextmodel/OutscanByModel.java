/*
 * Holds one record of reference data as a mutable bean: an id and name, a client id, several
 * clientRefMaster code, type and description values, a delete flag and a sequence number. Fields
 * are set one by one through setters after the no-argument constructor. Nothing in this class
 * validates values or parcels them, and toString prints them all.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class OutscanByModel {

    /**
     * Like the other longs here, sequence defaults to 0, and each String field defaults to null
     * until set.
     */
    private long sequence;

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getClientRefMasterId() {
        return clientRefMasterId;
    }

    public void setClientRefMasterId(long clientRefMasterId) {
        this.clientRefMasterId = clientRefMasterId;
    }

    public String getClientRefMasterType() {
        return clientRefMasterType;
    }

    public void setClientRefMasterType(String clientRefMasterType) {
        this.clientRefMasterType = clientRefMasterType;
    }

    public String getClientRefMasterCd() {
        return clientRefMasterCd;
    }

    public void setClientRefMasterCd(String clientRefMasterCd) {
        this.clientRefMasterCd = clientRefMasterCd;
    }

    public String getClientRefMasterDesc() {
        return clientRefMasterDesc;
    }

    public void setClientRefMasterDesc(String clientRefMasterDesc) {
        this.clientRefMasterDesc = clientRefMasterDesc;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getIsDeleteFl() {
        return isDeleteFl;
    }

    public void setIsDeleteFl(String isDeleteFl) {
        this.isDeleteFl = isDeleteFl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves every field at its default, so a caller has to set each value it needs.
     */
    public OutscanByModel() {
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows because field
     * declaration order inside a class does not affect access from methods.
     */
    private long clientRefMasterId;
    private String clientRefMasterType;
    private String clientRefMasterCd;
    private String clientRefMasterDesc;
    private long clientId;
    private String isDeleteFl;
    private long id;
    private String name;

    @Override
    public String toString() {
        // sequence is printed near the end, not first, so the output order differs from the
        // declaration order; a null String prints as 'null' inside the quotes.
        return "OutscanByModel{" +
                "clientRefMasterId=" + clientRefMasterId +
                ", clientRefMasterType='" + clientRefMasterType + '\'' +
                ", clientRefMasterCd='" + clientRefMasterCd + '\'' +
                ", clientRefMasterDesc='" + clientRefMasterDesc + '\'' +
                ", clientId=" + clientId +
                ", isDeleteFl='" + isDeleteFl + '\'' +
                ", id=" + id +
                ", sequence=" + sequence +
                ", name='" + name + '\'' +
                '}';
    }
}
