/*
 * Parses a port, an OID and a list of addresses from the command line, builds one ICMP device per
 * address through the factory, starts each one and prints its address, MAC and OID. It then blocks
 * on standard input and stops every device that started. Only devices whose start returned true
 * are kept in the list, so neither shutdown nor the error path stops a device that never started.
 */
package com.peldara.mxstudio.virtualdemo;

import com.peldara.mxstudio.virtualdemo.device.icmp.ICMPDevice;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * The class starts ICMP virtual devices from the command line and stops them
 * on Enter.
 */
public final class VirtualDemo {

    /**
     * Constructor.
     */
    private VirtualDemo() {
    }

    /**
     * Method to start one ICMP device for each IP address, wait for Enter and stop them.
     *
     * @param args Port, oid and one or more IP addresses.
     *
     * @throws IOException if standard input cannot be read.
     */
    public static void main(String[] args) throws IOException {
        // With fewer than three arguments there is no address to serve, so the program exits with
        // status 1 before anything is created.
        if (args.length < 3) {
            System.err.println("Usage: VirtualDemo <port> <oid> <ip> [<ip> ...]");
            System.exit(1);
        }
        VIRTUAL_DEVICE_FACTORY factory = new ICMPDevice.ICMPDeviceFactory();
        List<VIRTUAL_DEVICE_INTERFACE> devices = new ArrayList<>();
        try {
            // A non-numeric port throws NumberFormatException, which is a subclass of
            // IllegalArgumentException, so it lands in the catch below while the device list is
            // still empty.
            int port = Integer.parseInt(args[0]);
            for (int i = 2; i < args.length; i++) {
                VIRTUAL_DEVICE_INTERFACE device = factory.createDevice(args[i], port, args[1], "ICMP");
                if (device.startDevice()) {
                    devices.add(device);
                    System.out.println(device.getDeviceIP() + " " + device.getDeviceMac() + " " + device.getSystemOID());
                }
            }
        } catch (IllegalArgumentException ex) {
            System.err.println(ex.getMessage());
            // Devices started before the failing address are stopped first, so their addresses do
            // not stay on the adapter after exit.
            stopDevices(devices);
            System.exit(1);
        }
        System.out.println("Press Enter to stop.");
        // Reads a single byte, so Enter or end of input releases the wait.
        System.in.read();
        stopDevices(devices);
    }

    /**
     * Method to stop the devices.
     *
     * @param devices Started devices.
     */
    private static void stopDevices(List<VIRTUAL_DEVICE_INTERFACE> devices) {
        for (VIRTUAL_DEVICE_INTERFACE device : devices) {
            device.stopDevice();
        }
    }
}
