package com.peldara.mxstudio.virtualdemo.interfaces.device.data;

/**
 * <p/>
 * Represent the operational status of a device port.
 */
public enum PORT_OPER_STATUS {

    /** The port is up. */
    UP,
    /** The port is down. */
    DOWN
}
