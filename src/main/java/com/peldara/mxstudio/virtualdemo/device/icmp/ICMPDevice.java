package com.peldara.mxstudio.virtualdemo.device.icmp;

import com.peldara.mxstudio.virtualdemo.device.data.DEVICE_DATA_INTERFACE;
import com.peldara.mxstudio.virtualdemo.device.data.ICMPDeviceData;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;
import com.peldara.mxstudio.virtualdemo.jni.NetworkAdapterTools;
import com.peldara.mxstudio.virtualdemo.tools.IPValidator;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p/>
 * The class represents the ICMP Virtual device for which the IP address is to
 * be added in network interface list which will listen on each ICMP packet.
 */
public class ICMPDevice implements Runnable, VIRTUAL_DEVICE_INTERFACE {

    /** Hold the total number of switch ports. */
    private static final int SWITCH_PORT_COUNT = 2;
   
    /** the ICMP device IP address. */
    private final String ipAddress;
    /** the ICMP device port. */
    private final int port;
    /** the ICMP device oid. */
    private final String oid;
    /** the ICMP device thread. */
    private Thread deviceThread;
    /** the flag the device is started or not. */
    private boolean isStarted = false;
    /** the network interface ID. */
    private int interfaceIndex;    
    /** the ICMP device data. */
    private DEVICE_DATA_INTERFACE data;
    /** the stop flag. */
    private volatile boolean stopFlag = false;   

    /**
     * Constructor.
     *
     * @param host Host IP address.
     * @param port Host port.
     * @param oid Host oid.
     */
    public ICMPDevice(String host, int port, String oid) {
        // Arguments are checked before any field is set. SWITCH_PORT_COUNT (2) satisfies the
        // positive count required by ICMPDeviceData.
        checkConstructorInputParameters(host, port, oid);
        this.ipAddress = host;
        this.port = port;
        this.oid = oid;
        this.data = new ICMPDeviceData(this.oid, SWITCH_PORT_COUNT);
        // The default MAC has the same form as the output of getMacAddress: 12 hex digits with no
        // separators.
        data.setDeviceMac("1234567890AB");
    }

    /**
     * Method to check input parameters.
     *
     * @param host Host IP address.
     * @param port Host UDP port.
     * @param oid Host Oid.
     */
    private void checkConstructorInputParameters(String host, int port, String oid)
            throws IllegalArgumentException {
        if (!IPValidator.validate(host)) {
            throw new IllegalArgumentException("Invalid IP Address. " + host);
        }
        // The accepted range is 1 to 65535 inclusive.
        if (!(port > 0 && port < 65536)) {
            throw new IllegalArgumentException("Invalid port number. " + port);
        }
        if (oid == null) {
            throw new IllegalArgumentException("Invalid oid. " + oid);
        }
    }

    /**
     * Method to get IP of the device.
     *
     * @return IP Address.
     */
    @Override
    public String getDeviceIP() {
        return ipAddress;
    }

    /**
     * Return the device MAC address.
     *
     * @return Device MAC address.
     */
    @Override
    public String getDeviceMac() {
        return data.getDeviceMac();
    }    

    /**
     * Method to get the OID of the device.
     *
     * @return OID value.
     */
    @Override
    public String getSystemOID() {
        return oid;
    }

    /**
     * Method to set the value the device data specified by the oid.
     *
     * @param oid OID of the value that will be set.
     * @param type OID Variable type.
     * @param value New value.
     *
     * @return true if the value is set successfully, false otherwise.
     */
    @Override
    public boolean setOIDValue(String oid, int type, String value) {
        // Always returns false, and nothing is stored.
        return false;
    }

    /**
     * Method to get the value of the device data identified by the oid.
     * Not supported by ICMP devices; always throws.
     *
     * @param oid OID of the requested value.
     */
    @Override
    public String getOIDValue(String oid) {
        throw new UnsupportedOperationException("ICMP device does not support SNMP.");
    }

    /**
     * The device simulation thread.
     */
    @Override
    public void run() {
        /*While stop flag is not set keep waiting.*/
        while (true) {
            try {
                // The flag is checked about once per second because of the 1000 ms sleep, so
                // stopDevice can block for up to about a second. The flag is cleared before the
                // thread exits so that a later startDevice begins with it unset. The ARP entry is
                // removed before the interface.
                if (isStopFlagSet()) {
                    /*Reset the flag*/
                    stopFlag = false;
                    
                    /*Remove arp entry*/
                    NetworkAdapterTools.getInstance().deleteArp(ipAddress);
                    /*We have received stop request hance remove interface.*/
                    NetworkAdapterTools.getInstance().removeNetworkInterface(ipAddress);
                    break;
                }
                else {
                    Thread.sleep(1000);
                }

            } catch (InterruptedException ex) {
                // An interrupt is only logged and the loop goes on, so only the stop flag ends
                // this thread.
                Logger.getLogger(ICMPDevice.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Start the device simulation process. i.e. to create the thread to
     * execute.
     *
     * @return true if the device successfully started, false otherwise.
     */
    @Override
    public boolean startDevice() {
        try {
            // A start is allowed only when no thread exists or the previous one has finished. A
            // second start while running throws IllegalStateException rather than returning false.
            if (deviceThread == null || !deviceThread.isAlive()) {
                if (!registerNetworkInterface()) {
                    return false;
                }
                // registerNetworkInterface has added the IP address. If it is removed again
                // meanwhile, e.g. by setPowerOff, no interface holds it and the start fails.
                NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(ipAddress));
                if (ni == null) {
                    return false;
                }

                /*Add ARP entry*/
                NetworkAdapterTools.getInstance().setArp(ni.getIndex(), ipAddress, data.getDeviceMac());
                // The ARP entry is added before the thread starts. run() deletes it again when it
                // stops.
                deviceThread = new Thread(this);
                deviceThread.start();
                isStarted = true;
            } else {
                System.err.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " This device is already started");
                throw new IllegalStateException("This device is already started.");
            }
        } catch (UnknownHostException e) {
            return false;
        } catch (SocketException e) {
            return false;
        }
        return true;
    }

    /**
     * Method to register and network interface.
     *
     * @return true if success, false otherwise.
     */
    private boolean registerNetworkInterface() {
        // A return of -1 means failure. Any other value is kept as the interface index.
        int ret = NetworkAdapterTools.getInstance().addNetworkInterface(ipAddress);
        if (ret != -1) {
            this.interfaceIndex = ret;
        } else {
            System.err.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " Failed to register network interface");
            return false;
        }
        System.out.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " Registering network interface");
        // After a successful add, the caller is blocked for a fixed 4 seconds before true is
        // returned.
        sleep(4000);

        return true;
    }

    /**
     * Method to make thread sleep.
     *
     * @param msecToSleep Time in milliseconds.
     */
    private void sleep(int msecToSleep) {
        try {
            Thread.sleep(msecToSleep);
        } catch (InterruptedException ex) {
            Logger.getLogger(ICMPDevice.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Method to check whether the stop flag is set or not
     *
     * @return true if set, false otherwise.
     */
    private boolean isStopFlagSet() {
        return stopFlag;
    }
      
    /**
     * Stop the device simulation process. i.e. to remove the corresponding
     * Network interface and set the flag to tell the thread to stop.
     */
    @Override
    public void stopDevice() {
        if (deviceThread != null && deviceThread.isAlive()) {
            System.out.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " Removing network interface");
            // Setting the flag alone does not stop the device. The caller then blocks until run()
            // has removed the ARP entry and the interface and exited.
            stopFlag = true;
            /*Wait until the device thread is stopped.*/
            waitUntilDeviceStop();
            isStarted = false;
        } else {
            System.err.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " This device is not started");
            throw new IllegalStateException("The device is not started.");
        }
    }

    /**
     * Method to check whether the thread is actually stopped or not.
     */
    private void waitUntilDeviceStop() {
        if (deviceThread == null) {
            return;
        }
        // This polls every 100 ms. An interrupt is logged and polling continues, so the wait ends
        // only when the thread has died.
        while (deviceThread.isAlive()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Logger.getLogger(ICMPDevice.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Formats the hardware address of the interface with this index as uppercase hex pairs with no
     * separator. For example, bytes 00 1A 2B 3C 4D 5E give "001A2B3C4D5E". For a negative byte,
     * %02X prints the unsigned value, so (byte) 0xAB gives "AB". On SocketException the error is
     * logged and the device's current MAC is returned.
     */
    private String getMacAddress(int interfaceIndex) {

        StringBuilder sb = new StringBuilder();
        NetworkInterface network;
        try {
            System.out.println("Current ICMP interfaceIndex : " + interfaceIndex);
            network = NetworkInterface.getByIndex(interfaceIndex);
            byte[] mac = network.getHardwareAddress();

            System.out.print("Current ICMP MAC address : ");

            for (int i = 0; i < mac.length; i++) {

                sb.append(String.format("%02X", mac[i]));
            }
        } catch (SocketException ex) {
            Logger.getLogger(ICMPDevice.class.getName()).log(Level.SEVERE, null, ex);
            return data.getDeviceMac();
        }
        // This completes the line begun by the print call above.
        System.out.println(sb.toString());
        return sb.toString();
    }

    @Override
    public void setPowerOff() {
        System.out.println("ICMPDevice setPowerOff");

        // Only the interface is removed. The ARP entry and the simulation thread are left as they
        // are. Any failure is reported as being already powered off.
        if (!NetworkAdapterTools.getInstance().removeNetworkInterface(ipAddress)) {
            throw new IllegalStateException("This device is already powered off.");
        }

        isStarted = false;
    }

    @Override
    public void setPowerOn() {
        System.out.println("ICMPDevice setPowerOn");

        // Any return of -1 is reported as being already powered on. Any other value is treated as
        // the index of the new interface.
        int ret = NetworkAdapterTools.getInstance().addNetworkInterface(ipAddress);
        if (ret == -1) {
            throw new IllegalStateException("This device is already powered on.");
        }
        // This replaces the MAC address with the adapter's hardware address, in the same
        // 12-hex-digit form as the constructor default, or keeps it if that cannot be read.
        data.setDeviceMac(getMacAddress(ret));

        isStarted = true;
    }

    @Override
    public void setPortUp(int portIndex) {
        System.out.println("ICMPDevice setPortUp");
    }

    @Override
    public void setPortDown(int portIndex) {
        System.out.println("ICMPDevice setPortDown");
    }

    @Override
    public void setPortUsage(int portIndex, double usage) {
    }

    @Override
    public void connectTo(int localPort, String remoteMac, int remotePort) {
        System.out.println("ICMPDevice connectTo localPort = " + localPort + " remotePort = " + remotePort + " remoteMac = " + remoteMac);
    }

    @Override
    public void disconnectFrom(int localPort, String remoteMac, int remotePort) {
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public boolean isRedundantMaster() {
        return false;
    }

    @Override
    public void setRedundantMaster(boolean isMaster) {
    }

    @Override
    public void setRingHealth(boolean isHealthy) {
    }

    @Override
    public boolean computeRingHealthStatus() {
        return true;
    }
    
    /**
     * Same as setPowerOn, including its IllegalStateException.
     */
    public void unhideDevice(){
        setPowerOn();
    }
     /**
      * Same as setPowerOff, including its IllegalStateException.
      */
     public void hideDevice(){
        setPowerOff();
    }

    /**
     * Factory class for creating virtual device instances of type
     * ICMPDevice
     */
    public static class ICMPDeviceFactory implements VIRTUAL_DEVICE_FACTORY {

        @Override
        public VIRTUAL_DEVICE_INTERFACE createDevice(String host, int port, String oid, String modelName) {
            // modelName is ignored, so every device starts with the constructor's default MAC.
            return new ICMPDevice(host, port, oid);
        }

        @Override
        public VIRTUAL_DEVICE_INTERFACE createDevice(String host, int port, String oid, String modelName, String mac) {
            // modelName is ignored. The device takes the MAC passed in.
            ICMPDevice device = new ICMPDevice(host, port, oid);
            device.data.setDeviceMac(mac);
            return device;
        }
    }
}
