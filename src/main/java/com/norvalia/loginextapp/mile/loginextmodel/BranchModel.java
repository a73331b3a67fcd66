/*
 * Mutable holder for a branch record with ten fields, each exposed through a plain getter and
 * setter, plus a toString that prints all ten. The long fields start at 0 and the strings at null
 * until they are set, and no setter checks or converts its input.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class BranchModel
{
    /**
     * branchId, id and clientNodeId are three separate longs; nothing here links or copies one to
     * another, so each must be set on its own.
     */
    private long branchId;
    private String name;
    private long id;
    private long clientNodeId;
    private long timezoneId;
    private String canonicalId;
    private String branchDescription;
    /**
     * dst and gmtoffset are kept as raw strings; this class does no parsing or range checking on
     * them.
     */
    private String dst;
    private String gmtoffset;
    private String movementType;

    public long getBranchId() {
        return branchId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getClientNodeId() {
        return clientNodeId;
    }

    public void setClientNodeId(long clientNodeId) {
        this.clientNodeId = clientNodeId;
    }

    public long getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(long timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getCanonicalId() {
        return canonicalId;
    }

    public void setCanonicalId(String canonicalId) {
        this.canonicalId = canonicalId;
    }

    public String getBranchDescription() {
        return branchDescription;
    }

    public void setBranchDescription(String branchDescription) {
        this.branchDescription = branchDescription;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public String getGmtoffset() {
        return gmtoffset;
    }

    public void setGmtoffset(String gmtoffset) {
        this.gmtoffset = gmtoffset;
    }

    @Override
    public String toString()
    {
        // String concatenation prints an unset string as null inside the quotes, so a fresh
        // instance prints as BranchModel{branchId=0, name='null', id=0, clientNodeId=0,
        // timezoneId=0, ... movementType='null'}.
        return "BranchModel{" +
                "branchId=" + branchId +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", clientNodeId=" + clientNodeId +
                ", timezoneId=" + timezoneId +
                ", canonicalId='" + canonicalId + '\'' +
                ", branchDescription='" + branchDescription + '\'' +
                ", dst='" + dst + '\'' +
                ", gmtoffset='" + gmtoffset + '\'' +
                ", movementType='" + movementType + '\'' +
                '}';
    }

    /**
     * movementType is declared with the other fields but its accessors sit after toString; it
     * behaves like every other field.
     */
    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }
}
