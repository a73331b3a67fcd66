/*
 * Holds one courier entry: an active flag, a long id and a name. The flag has two accessor pairs,
 * isIsActiveFl/setIsActiveFl and isActiveFl/setActiveFl. Both pairs read and write the same field,
 * so a change made through one pair is seen through the other.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class CourierListModel
{
    private boolean isActiveFl;
    private long clientCoLoaderId;
    private String name;

    public boolean isIsActiveFl() {
        return isActiveFl;
    }

    public void setIsActiveFl(boolean isActiveFl) {
        this.isActiveFl = isActiveFl;
    }

    public long getClientCoLoaderId() {
        return clientCoLoaderId;
    }

    public void setClientCoLoaderId(long clientCoLoaderId) {
        this.clientCoLoaderId = clientCoLoaderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActiveFl() {
        return isActiveFl;
    }

    public void setActiveFl(boolean activeFl) {
        isActiveFl = activeFl;
    }

    @Override
    public String toString() {
        // A fresh instance prints CourierListModel{isActiveFl=false, clientCoLoaderId=0,
        // name='null'}.
        return "CourierListModel{" +
                "isActiveFl=" + isActiveFl +
                ", clientCoLoaderId=" + clientCoLoaderId +
                ", name='" + name + '\'' +
                '}';
    }
}
