package com.peldara.mxstudio.virtualdemo.device.data;

import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

/**
 * <p/>
 * The class represent the ICMP specific device data.
 */
public class ICMPDeviceData implements DEVICE_DATA_INTERFACE {

    /* final static integer to hold the number of maximum traps servers.*/
    private static final int MAX_TRAP_SERVER_COUNT = 2;
    /** Device unique oid. */
    private final String deviceOID;
    /** Device unique mac address. */
    private String deviceMAC;

    /**
     * Constructor.
     *
     * @param deviceOID System OID.
     * @param portCount Number of switch ports.
     */
    public ICMPDeviceData(String deviceOID, int portCount) {
        // Validation runs before any field is assigned, so a bad argument leaves no partly built
        // object. portCount is only checked here and is not kept.
        CheckContructorInputParameters(deviceOID, portCount);
        this.deviceOID = deviceOID;
    }

    /**
     * Method to verify constructor parameters.
     *
     * @param deviceOID System OID.
     * @param portCount Number of switch ports.
     */
    private void CheckContructorInputParameters(String deviceOID, int portCount)
            throws IllegalArgumentException {
        if (deviceOID == null) {
            throw new IllegalArgumentException("deviceOID cannot be null.");
        }
        // Zero is rejected as well as negative values, so the smallest accepted port count is 1.
        if (portCount <= 0) {
            throw new IllegalArgumentException(
                    "portCount cannot be less than zero.");
        }
    }

    /**
     * Set port status as Up.
     *
     * @param portIndex Corresponding port index.
     */
    public void setPortUp(
            int portIndex) {
    }

    /**
     * Set port status as Down.
     *
     * @param portIndex Corresponding port index.
     */
    public void setPortDown(
            int portIndex) {
    }

    /**
     * Set port receive packet counter.
     *
     * @param portIndex Corresponding port index.
     * @param counter New value.
     */
    public void setPortInCounter(
            int portIndex, long counter) {
    }

    /**
     * Set port transmit packet counter.
     *
     * @param portIndex Corresponding port index.
     * @param counter New value.
     */
    public void setPortOutCounter(
            int portIndex, long counter) {
    }

    /**
     * Set port speed in bps.
     *
     * @param portIndex Corresponding port index.
     * @param portSpeed New value.
     */
    public void setPortSpeed(
            int portIndex, long portSpeed) {
    }

    /**
     * Get corresponding port status.
     *
     * @param portIndex Corresponding port index.
     *
     * @return Port status.
     */
    public PORT_OPER_STATUS getPortStatus(
            int portIndex) {
       // Every port index reads as DOWN. The port setters above keep no state, so calling them
       // never changes what these getters return.
       return PORT_OPER_STATUS.DOWN;
    }

    /**
     * Get corresponding port receive packet counter.
     *
     * @param portIndex Corresponding port index.
     *
     * @return Receive packet counter.
     */
    public long getPortInCounter(
            int portIndex) {
        // Receive, transmit and speed values are always 0 for any index.
        return 0;
    }

    /**
     * Get corresponding port transmit packet counter.
     * @param portIndex Corresponding port index.
     * @return Transmit packet counter.
     */
    public long getPortOutCounter(
            int portIndex) {
        return 0;
    }

    /**
     * Get corresponding port speed in bps.
     *
     * @param portIndex Corresponding port index.
     *
     * @return  port speed.
     */
    public long getPortSpeed(
            int portIndex) {
        return 0;
    }

    /**
     * Return the corresponding device MAC address.
     * @return  device MAC address.
     */
    public String getDeviceMac() {
        return deviceMAC;
    }

    /**
     * Set the corresponding device MAC address.
     *
     * @param mac New MAC address.
     */
    public void setDeviceMac(String mac) {
        // The value is stored as given, with no format check, and null is accepted.
        deviceMAC = mac;
    }
}
