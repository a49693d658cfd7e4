package com.peldara.mxstudio.virtualdemo.interfaces.device;

/**
 * <p/>
 * Represent the factory that creates virtual devices of one type.
 */
public interface VIRTUAL_DEVICE_FACTORY {

    /**
     * Method to create a virtual device.
     *
     * @param host Host IP address.
     * @param port Host port.
     * @param oid Host oid.
     * @param modelName Device model name.
     *
     * @return The created device.
     */
    public VIRTUAL_DEVICE_INTERFACE createDevice(String host, int port, String oid, String modelName);

    /**
     * Method to create a virtual device with the given MAC address.
     *
     * @param host Host IP address.
     * @param port Host port.
     * @param oid Host oid.
     * @param modelName Device model name.
     * @param mac Device MAC address.
     *
     * @return The created device.
     */
    public VIRTUAL_DEVICE_INTERFACE createDevice(String host, int port, String oid, String modelName, String mac);
}
