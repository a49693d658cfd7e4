/*
 * Drives ICMPDevice through the factory against the eth0 adapter and checks the effects on the
 * machine itself. Addresses are looked up with NetworkInterface, neighbour entries are read from
 * /proc/net/arp, and reachability is probed with isReachable. Each test stops what it started so
 * no address is left for the next one. Repeated start, stop, power off and power on are all
 * expected to throw IllegalStateException.
 */
package com.peldara.mxstudio.virtualdemo.device.icmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * <p/>
 * Tests of ICMPDevice, run in the network stand-in whose adapter is eth0.
 */
public class ICMPDeviceTest {

    /** System OID of the test devices. */
    private static final String OID = "1.3.6.1.4.1.99999.1";
    /** The factory under test. */
    private final VIRTUAL_DEVICE_FACTORY factory = new ICMPDevice.ICMPDeviceFactory();

    /**
     * Method to check that a started device answers with the MAC it was created with, and that
     * stopping removes it.
     */
    @Test
    public void startAndStopWithGivenMac() throws Exception {
        VIRTUAL_DEVICE_INTERFACE device = factory.createDevice("198.51.100.5", 161, OID, "ICMP", "0A1B2C3D4E5F");
        InetAddress address = InetAddress.getByName("198.51.100.5");
        // (?s) lets .* span the lines of the file. The MAC appears there in lowercase with colons,
        // unlike the bare uppercase form passed in.
        String arpEntry = "(?s).*198\\.51\\.100\\.5 .*0a:1b:2c:3d:4e:5f.*";

        assertTrue(device.startDevice());
        assertEquals("0A1B2C3D4E5F", device.getDeviceMac());
        assertNotNull(NetworkInterface.getByInetAddress(address));
        assertTrue(new String(Files.readAllBytes(Paths.get("/proc/net/arp"))).matches(arpEntry));
        // 2000 is the isReachable timeout in milliseconds.
        assertTrue(address.isReachable(2000));
        assertTrue(device.isStarted());
        try {
            // The return value is ignored because only the exception matters here.
            device.startDevice();
            fail("second start");
        } catch (IllegalStateException expected) {
        }

        device.stopDevice();
        assertNull(NetworkInterface.getByInetAddress(address));
        assertFalse(new String(Files.readAllBytes(Paths.get("/proc/net/arp"))).matches(arpEntry));
        assertFalse(device.isStarted());
        try {
            device.stopDevice();
            fail("second stop");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Method to check that power off removes the address and power on adds it back with the
     * adapter's MAC.
     */
    @Test
    public void powerOffAndOn() throws Exception {
        // The cast exposes hideDevice and unhideDevice, which this test expects to share state
        // with setPowerOff and setPowerOn.
        ICMPDevice device = (ICMPDevice) factory.createDevice("198.51.100.6", 161, OID, "ICMP");
        InetAddress address = InetAddress.getByName("198.51.100.6");
        assertTrue(device.startDevice());

        device.setPowerOff();
        assertNull(NetworkInterface.getByInetAddress(address));
        assertFalse(device.isStarted());
        try {
            // hideDevice after setPowerOff is expected to fail, which shows that both calls act on
            // the same powered-off state.
            device.hideDevice();
            fail("second power off");
        } catch (IllegalStateException expected) {
        }

        device.unhideDevice();
        assertNotNull(NetworkInterface.getByInetAddress(address));
        assertTrue(device.isStarted());
        StringBuilder adapterMac = new StringBuilder();
        // %02X renders each signed byte as two unsigned uppercase hex digits, for example (byte)
        // 0xAB as AB. This matches the bare uppercase form that getDeviceMac is expected to return
        // when no MAC was given.
        for (byte b : NetworkInterface.getByName("eth0").getHardwareAddress()) {
            adapterMac.append(String.format("%02X", b));
        }
        assertEquals(adapterMac.toString(), device.getDeviceMac());
        try {
            device.setPowerOn();
            fail("second power on");
        } catch (IllegalStateException expected) {
        }
        device.stopDevice();
        assertNull(NetworkInterface.getByInetAddress(address));
    }

    /**
     * Method to check that bad arguments are refused, that a start whose address cannot be added
     * returns false, and that a start whose address is powered off before the ARP entry is set
     * returns false.
     */
    @Test
    public void errorPaths() throws Exception {
        // Each row breaks exactly one rule: octet 256, port 0, port 65536 and a null OID. Ports
        // are parsed here, so 0 and 65536 reach the factory as ints.
        String[][] badArguments = {{"198.51.100.256", "161", OID}, {"198.51.100.9", "0", OID},
            {"198.51.100.9", "65536", OID}, {"198.51.100.9", "161", null}};
        for (String[] arguments : badArguments) {
            try {
                factory.createDevice(arguments[0], Integer.parseInt(arguments[1]), arguments[2], "ICMP");
                fail("accepted " + String.join(" ", String.valueOf(arguments[0]), arguments[1], arguments[2]));
            } catch (IllegalArgumentException expected) {
            }
        }

        VIRTUAL_DEVICE_INTERFACE device = factory.createDevice("198.51.100.9", 161, OID, "ICMP");
        assertTrue(device.startDevice());
        try {
            assertFalse(factory.createDevice("198.51.100.9", 161, OID, "ICMP").startDevice());
        } finally {
            device.stopDevice();
        }

        ICMPDevice poweredOff = (ICMPDevice) factory.createDevice("198.51.100.10", 161, OID, "ICMP");
        // An array holds the result because a lambda can capture only effectively final locals. It
        // starts as true, so a false can only come from the thread.
        boolean[] started = {true};
        Thread start = new Thread(() -> started[0] = poweredOff.startDevice());
        start.start();
        // The one-second sleep assumes startDevice has not yet reached its ARP step when power off
        // arrives.
        Thread.sleep(1000);
        poweredOff.setPowerOff();
        // join waits for the start to finish and makes the thread's write to started visible here.
        start.join();
        assertFalse(started[0]);
    }
}
