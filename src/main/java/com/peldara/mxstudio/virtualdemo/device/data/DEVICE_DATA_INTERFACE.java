package com.peldara.mxstudio.virtualdemo.device.data;

import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

/**
 * <p/>
 * Represent the device data interface i.e. SNMP device data readable by SNMP
 * agent.
 */
public interface DEVICE_DATA_INTERFACE {

    /**
     * Set port status as Up.
     * @param portIndex Corresponding port index.
     */
    public void setPortUp(int portIndex);

    /**
     * Set port status as Down.
     * @param portIndex Corresponding port index.
     */
    public void setPortDown(int portIndex);

    /**
     * Set port receive packet counter.
     * @param portIndex Corresponding port index.
     * @param counter New value.
     */
    public void setPortInCounter(int portIndex, long counter);

    /**
     * Set port transmit packet counter.
     * @param portIndex Corresponding port index.
     * @param counter New value.
     */
    public void setPortOutCounter(int portIndex, long counter);

    /**
     * Set port speed in bps.
     * @param portIndex Corresponding port index.
     * @param portSpeed New value.
     */
    public void setPortSpeed(int portIndex, long portSpeed);

    /**
     * Get corresponding port status.
     *
     * @param portIndex Corresponding port index.
     *
     * @return Port status.
     */
    public PORT_OPER_STATUS getPortStatus(int portIndex);

    /**
     * Get corresponding port receive packet counter.
     *
     * @param portIndex Corresponding port index.
     *
     * @return Receive packet counter.
     */
    public long getPortInCounter(int portIndex);

    /**
     * Get corresponding port transmit packet counter.
     * @param portIndex Corresponding port index.
     * @return Transmit packet counter.
     */
    public long getPortOutCounter(int portIndex);

    /**
     * Get corresponding port speed in bps.
     *
     * @param portIndex Corresponding port index.
     *
     * @return  port speed.
     */
    public long getPortSpeed(int portIndex);

    /**
     * Return the corresponding device MAC address.
     * @return  device MAC address.
     */
    public String getDeviceMac();

    /**
     * Set the corresponding device MAC address.
     *
     * @param mac New MAC address.
     */
    public void setDeviceMac(String mac);

}
