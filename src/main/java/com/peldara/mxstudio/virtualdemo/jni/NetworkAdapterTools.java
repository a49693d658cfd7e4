/*
 * Wraps the iproute2 ip command so device code can give this machine extra IPv4 addresses and
 * fixed neighbour entries on one adapter. Every public method builds an argument list and hands it
 * to runIp, which runs the process, echoes its merged output to standard error and turns the exit
 * status into a boolean. Failures are logged and returned, never thrown. The adapter name is read
 * once, when the single instance is built, so changing the property later has no effect.
 */
package com.peldara.mxstudio.virtualdemo.jni;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p/>
 * The class adds and removes addresses and ARP entries on this machine's
 * network adapter, named by the system property virtualdemo.adapter (eth0
 * when unset), by running iproute2's ip command. Needs root on Linux.
 */
public final class NetworkAdapterTools {

    /** The single instance. */
    private static final NetworkAdapterTools INSTANCE = new NetworkAdapterTools();
    /** The name of the network adapter. */
    private final String adapterName = System.getProperty("virtualdemo.adapter", "eth0");

    /**
     * Constructor.
     */
    private NetworkAdapterTools() {
    }

    /**
     * Method to get the single instance.
     *
     * @return The instance.
     */
    public static NetworkAdapterTools getInstance() {
        return INSTANCE;
    }

    /**
     * Method to add the IP address to the network adapter.
     *
     * @param ip IP address.
     *
     * @return The adapter's interface index, -1 if the address could not be added.
     */
    public int addNetworkInterface(String ip) {
        // The /32 prefix adds the address as a single host. If the address is already on the
        // adapter, ip fails and this method returns -1.
        if (!runIp("addr", "add", ip + "/32", "dev", adapterName)) {
            return -1;
        }
        try {
            // The index belongs to the whole adapter, not to the added address, so every address
            // added here yields the same value.
            return NetworkInterface.getByName(adapterName).getIndex();
        } catch (SocketException ex) {
            Logger.getLogger(NetworkAdapterTools.class.getName()).log(Level.SEVERE, null, ex);
            return -1;
        }
    }

    /**
     * Method to remove the IP address from the network adapter.
     *
     * @param ip IP address.
     *
     * @return true if the address is removed, false otherwise.
     */
    public boolean removeNetworkInterface(String ip) {
        // Uses the same /32 form as addNetworkInterface, so the delete names the address exactly
        // as it was added.
        return runIp("addr", "del", ip + "/32", "dev", adapterName);
    }

    /**
     * Method to add a permanent ARP entry.
     *
     * @param interfaceIndex Index of the network interface.
     * @param ip IP address.
     * @param mac MAC address as 12 hex digits with no separators.
     *
     * @return true if the entry is added, false otherwise.
     */
    public boolean setArp(int interfaceIndex, String ip, String mac) {
        try {
            // Inserts a colon after every pair of digits except the last, because ip expects
            // colon-separated bytes: 0A1B2C3D4E5F becomes 0A:1B:2C:3D:4E:5F.
            String lladdr = mac.replaceAll("(..)(?!$)", "$1:");
            // The replace verb adds the entry or overwrites an existing one for the same address,
            // and nud permanent keeps the kernel from expiring it.
            return runIp("neigh", "replace", ip, "lladdr", lladdr, "nud", "permanent",
                    "dev", NetworkInterface.getByIndex(interfaceIndex).getName());
        } catch (SocketException ex) {
            Logger.getLogger(NetworkAdapterTools.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Method to delete the ARP entry of the IP address.
     *
     * @param ip IP address.
     *
     * @return true if the entry is deleted, false otherwise.
     */
    public boolean deleteArp(String ip) {
        // Removes the entry on the configured adapter by name, whereas setArp resolves the device
        // from an index, so the two agree only when that index belongs to this adapter.
        return runIp("neigh", "del", ip, "dev", adapterName);
    }

    /**
     * Method to run the ip command, printing what it prints on System.err.
     *
     * @param arguments Arguments of the ip command.
     *
     * @return true if the command succeeds, false otherwise.
     */
    private boolean runIp(String... arguments) {
        String[] command = new String[arguments.length + 1];
        command[0] = "ip";
        System.arraycopy(arguments, 0, command, 1, arguments.length);
        try {
            // Merging standard error into standard output lets one stream carry all of ip's
            // messages, so no second pipe is left unread.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // The output is drained to end of stream before waitFor, because a child blocked on a
            // full pipe would otherwise never exit.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                System.err.println("[MXSTUDIO_VIRTUAL_DEVICE] " + line);
            }
            // Only exit status 0 counts as success; ip's error text has already been echoed above.
            return process.waitFor() == 0;
        } catch (IOException | InterruptedException ex) {
            Logger.getLogger(NetworkAdapterTools.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
}
