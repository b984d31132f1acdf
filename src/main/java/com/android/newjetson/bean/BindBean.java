/*
 * Plain data holder for a bind response: a status string, a flag marking the last batch, and a
 * list of vehicle entries, each carrying a BLE name, MAC address and two password strings. Its
 * members only store and return values; nothing here validates or converts them.
 */
package com.android.newjetson.bean;

import java.util.List;

public class BindBean {
    private boolean isLastData;
    private String status;
    private List<VehicleArrBean> vehicleArr;

    @Override
    public String toString() {
        // Vehicle entries are printed through List.toString, and since VehicleArrBean does not
        // override toString, each one shows in its default Object form.
        return "BindBean{" +
                "isLastData=" + isLastData +
                ", status='" + status + '\'' +
                ", vehicleArr=" + vehicleArr +
                '}';
    }

    public boolean isIsLastData() {
        return isLastData;
    }

    public void setIsLastData(boolean isLastData) {
        this.isLastData = isLastData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<VehicleArrBean> getVehicleArr() {
        return vehicleArr;
    }

    public void setVehicleArr(List<VehicleArrBean> vehicleArr) {
        this.vehicleArr = vehicleArr;
    }

    /**
     * One vehicle entry from the list; every field stays null until its setter is called.
     */
    public static class VehicleArrBean {
        private String bleName;
        private String mac;
        private String password;

        private String lockCarPassword;

        public String getLockCarPassword() {
            return lockCarPassword;
        }

        public void setLockCarPassword(String lockCarPassword) {
            this.lockCarPassword = lockCarPassword;
        }

        public String getBleName() {
            return bleName;
        }

        public void setBleName(String bleName) {
            this.bleName = bleName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
