/*
 * Pairs an int delivery medium id with its name, using plain accessors and a toString for logging.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class DAListModel
{
    /**
     * Unlike the long ids in the other models here, this id is an int, so it cannot hold values
     * above 2147483647.
     */
    private int deliveryMediumId;
    private String deliveryMediumName;

    public int getDeliveryMediumId() {
        return deliveryMediumId;
    }
    public String getDeliveryMediumName() {
        return deliveryMediumName;
    }
    public void setDeliveryMediumId(int deliveryMediumId) {
        this.deliveryMediumId = deliveryMediumId;
    }
    public void setDeliveryMediumName(String deliveryMediumName) {
        this.deliveryMediumName = deliveryMediumName;
    }

    @Override
    public String toString() {
        // Unset fields print as deliveryMediumId=0 and deliveryMediumName='null'.
        return "DAListModel{" +
                "deliveryMediumId=" + deliveryMediumId +
                ", deliveryMediumName='" + deliveryMediumName + '\'' +
                '}';
    }
}
