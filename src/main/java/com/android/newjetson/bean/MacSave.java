/*
 * Pairs a device MAC address with a vehicle type string, both set at construction and replaceable
 * through setters, with no checking of either value.
 */
package com.android.newjetson.bean;

public class MacSave {

    public MacSave(String mac, String vehicle_type) {
        this.mac = mac;
        this.vehicle_type = vehicle_type;
    }

    private String mac;
    private String vehicle_type;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }
}
