package com.peldara.mxstudio.virtualdemo.device.data;

import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

import java.util.Arrays;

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
    /** Status of each port. */
    private final PORT_OPER_STATUS[] portStatus;
    /** Receive packet counter of each port. */
    private final long[] portInCounter;
    /** Transmit packet counter of each port. */
    private final long[] portOutCounter;
    /** Speed of each port in bps. */
    private final long[] portSpeed;

    /**
     * Constructor.
     *
     * @param deviceOID System OID.
     * @param portCount Number of switch ports.
     */
    public ICMPDeviceData(String deviceOID, int portCount) {
        // Validation runs before any field is assigned, so a bad argument leaves no partly built
        // object. Ports start DOWN with 0 values.
        checkConstructorInputParameters(deviceOID, portCount);
        this.deviceOID = deviceOID;
        this.portStatus = new PORT_OPER_STATUS[portCount];
        Arrays.fill(portStatus, PORT_OPER_STATUS.DOWN);
        this.portInCounter = new long[portCount];
        this.portOutCounter = new long[portCount];
        this.portSpeed = new long[portCount];
    }

    /**
     * Method to verify constructor parameters.
     *
     * @param deviceOID System OID.
     * @param portCount Number of switch ports.
     */
    private void checkConstructorInputParameters(String deviceOID, int portCount)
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
        portStatus[portIndex] = PORT_OPER_STATUS.UP;
    }

    /**
     * Set port status as Down.
     *
     * @param portIndex Corresponding port index.
     */
    public void setPortDown(
            int portIndex) {
        portStatus[portIndex] = PORT_OPER_STATUS.DOWN;
    }

    /**
     * Set port receive packet counter.
     *
     * @param portIndex Corresponding port index.
     * @param counter New value.
     */
    public void setPortInCounter(
            int portIndex, long counter) {
        portInCounter[portIndex] = counter;
    }

    /**
     * Set port transmit packet counter.
     *
     * @param portIndex Corresponding port index.
     * @param counter New value.
     */
    public void setPortOutCounter(
            int portIndex, long counter) {
        portOutCounter[portIndex] = counter;
    }

    /**
     * Set port speed in bps.
     *
     * @param portIndex Corresponding port index.
     * @param portSpeed New value.
     */
    public void setPortSpeed(
            int portIndex, long portSpeed) {
        this.portSpeed[portIndex] = portSpeed;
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
       return portStatus[portIndex];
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
        return portInCounter[portIndex];
    }

    /**
     * Get corresponding port transmit packet counter.
     * @param portIndex Corresponding port index.
     * @return Transmit packet counter.
     */
    public long getPortOutCounter(
            int portIndex) {
        return portOutCounter[portIndex];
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
        return portSpeed[portIndex];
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
