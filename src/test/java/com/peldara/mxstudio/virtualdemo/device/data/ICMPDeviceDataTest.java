/*
 * Checks that per-port status, counters and speed written through ICMPDeviceData come back from
 * the same port index and do not leak into the other port.
 */
package com.peldara.mxstudio.virtualdemo.device.data;

import static org.junit.Assert.assertEquals;

import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

import org.junit.Test;

/**
 * <p/>
 * Tests of ICMPDeviceData.
 */
public class ICMPDeviceDataTest {

    /**
     * Method to check that each port reads back its own values.
     */
    @Test
    public void keepsEachPortsData() {
        ICMPDeviceData data = new ICMPDeviceData("1.3.6.1.4.1.99999.1", 2);
        data.setPortUp(0);
        data.setPortUp(1);
        // Port 0 goes up and then down, so the later call must win.
        data.setPortDown(0);
        data.setPortInCounter(1, 500);
        data.setPortOutCounter(1, 700);
        data.setPortSpeed(1, 100000000);
        // Speeds are set in reverse order with different values, so a shared or swapped slot would
        // fail the asserts.
        data.setPortSpeed(0, 10000000);
        assertEquals(PORT_OPER_STATUS.DOWN, data.getPortStatus(0));
        assertEquals(PORT_OPER_STATUS.UP, data.getPortStatus(1));
        // Port 0's counters were never written, so the test expects them to start at 0.
        assertEquals(0, data.getPortInCounter(0));
        assertEquals(500, data.getPortInCounter(1));
        assertEquals(0, data.getPortOutCounter(0));
        assertEquals(700, data.getPortOutCounter(1));
        assertEquals(10000000, data.getPortSpeed(0));
        assertEquals(100000000, data.getPortSpeed(1));
    }
}
