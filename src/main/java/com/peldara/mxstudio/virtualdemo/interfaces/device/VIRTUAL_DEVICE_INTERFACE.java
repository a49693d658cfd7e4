package com.peldara.mxstudio.virtualdemo.interfaces.device;

/**
 * <p/>
 * Represent the virtual device interface i.e. a simulated network device.
 */
public interface VIRTUAL_DEVICE_INTERFACE {

    /**
     * Method to get IP of the device.
     *
     * @return IP Address.
     */
    public String getDeviceIP();

    /**
     * Return the device MAC address.
     *
     * @return Device MAC address.
     */
    public String getDeviceMac();

    /**
     * Method to get the OID of the device.
     *
     * @return OID value.
     */
    public String getSystemOID();

    /**
     * Method to set the value the device data specified by the oid.
     *
     * @param oid OID of the value that will be set.
     * @param type OID Variable type.
     * @param value New value.
     *
     * @return true if the value is set successfully, false otherwise.
     */
    public boolean setOIDValue(String oid, int type, String value);

    /**
     * Method to get the value of the device data identified by the oid.
     *
     * @param oid OID of the requested value.
     *
     * @return The value.
     */
    public String getOIDValue(String oid);

    /**
     * Start the device simulation process.
     *
     * @return true if the device successfully started, false otherwise.
     */
    public boolean startDevice();

    /**
     * Stop the device simulation process.
     */
    public void stopDevice();

    /**
     * Method to power off the device.
     */
    public void setPowerOff();

    /**
     * Method to power on the device.
     */
    public void setPowerOn();

    /**
     * Set port status as Up.
     *
     * @param portIndex Corresponding port index.
     */
    public void setPortUp(int portIndex);

    /**
     * Set port status as Down.
     *
     * @param portIndex Corresponding port index.
     */
    public void setPortDown(int portIndex);

    /**
     * Set port usage.
     *
     * @param portIndex Corresponding port index.
     * @param usage New value.
     */
    public void setPortUsage(int portIndex, double usage);

    /**
     * Method to connect a local port to the port of a remote device.
     *
     * @param localPort Local port index.
     * @param remoteMac Remote device MAC address.
     * @param remotePort Remote port index.
     */
    public void connectTo(int localPort, String remoteMac, int remotePort);

    /**
     * Method to disconnect a local port from the port of a remote device.
     *
     * @param localPort Local port index.
     * @param remoteMac Remote device MAC address.
     * @param remotePort Remote port index.
     */
    public void disconnectFrom(int localPort, String remoteMac, int remotePort);

    /**
     * Method to check whether the device is started or not.
     *
     * @return true if started, false otherwise.
     */
    public boolean isStarted();

    /**
     * Method to check whether the device is the redundant ring master or not.
     *
     * @return true if master, false otherwise.
     */
    public boolean isRedundantMaster();

    /**
     * Method to set the device as redundant ring master.
     *
     * @param isMaster true to make it master, false otherwise.
     */
    public void setRedundantMaster(boolean isMaster);

    /**
     * Method to set the redundant ring health.
     *
     * @param isHealthy true if the ring is healthy, false otherwise.
     */
    public void setRingHealth(boolean isHealthy);

    /**
     * Method to compute the redundant ring health status.
     *
     * @return true if the ring is healthy, false otherwise.
     */
    public boolean computeRingHealthStatus();
}
