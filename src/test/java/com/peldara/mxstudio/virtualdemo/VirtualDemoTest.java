/*
 * Runs VirtualDemo.main end to end with two addresses. It feeds a newline as standard input so the
 * wait ends at once, and captures standard output to check what each device reported.
 */
package com.peldara.mxstudio.virtualdemo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Test;

/**
 * <p/>
 * Tests of VirtualDemo, run in the network stand-in whose adapter is eth0.
 */
public class VirtualDemoTest {

    /**
     * Method to check that main starts both devices and stops them on Enter.
     */
    @Test
    public void startsAndStopsOnEnter() throws Exception {
        // The real streams are saved and restored in finally, so later tests still see the console
        // even if main throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("\n".getBytes()));
        // Autoflush makes every println reach the buffer before it is read below.
        System.setOut(new PrintStream(printed, true));
        try {
            // The arguments must be valid, because main's error paths call System.exit and would
            // end the test JVM.
            VirtualDemo.main(new String[]{"161", "1.3.6.1.4.1.99999.1", "198.51.100.7", "198.51.100.8"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        for (String ip : new String[]{"198.51.100.7", "198.51.100.8"}) {
            assertTrue(printed.toString().contains(ip + " Registering network interface"));
            assertTrue(printed.toString().contains(ip + " 1234567890AB 1.3.6.1.4.1.99999.1"));
            assertTrue(printed.toString().contains(ip + " Removing network interface"));
            // A null lookup shows that stopping really removed the address from this machine.
            assertNull(NetworkInterface.getByInetAddress(InetAddress.getByName(ip)));
        }
    }
}
