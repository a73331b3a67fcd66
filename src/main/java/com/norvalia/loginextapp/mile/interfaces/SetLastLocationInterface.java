/*
 * Four methods, each taking a last-updated string, for the driver, the vehicle, the trip and the
 * tracker.
 */
package com.norvalia.loginextapp.mile.interfaces;

public interface SetLastLocationInterface
{
    void setLastLocationDriver(String lastUpdated);
    void setLastLocationVehicle(String lastUpdated);
    void setLastLocationTrip(String lastUpdated);
    void setLastLocationTracker(String lastUpdated);

}
