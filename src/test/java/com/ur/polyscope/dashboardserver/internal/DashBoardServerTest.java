/*
 * Drives the dashboard server over a real local socket. Each test builds a server from a set of
 * actions, connects, reads the greeting line, then sends one command per line and compares each
 * one-line reply. The read-write test covers padded lower-case input, unknown input, a throwing
 * action, QUIT and refusal after stop. The read-only test checks that an action without the
 * ReadOnlyDashboardAction marker is refused unless RunningInDevelopmentMode was set when the
 * server was created.
 */
package com.ur.polyscope.dashboardserver.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ur.dashboardserver.DashBoardAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Set;

import org.junit.Test;

public class DashBoardServerTest {

    private static final String SAFETY_MESSAGE = "Command is not allowed due to safety reasons, please switch robot to Remote Control mode and reconnect to port 29999";

    /**
     * Matches any line starting with fail, ignoring case, and throws with the whole input as its
     * message.
     */
    private static final DashBoardAction FAILING = new DashBoardAction.Base("fail") {
        @Override
        public String execute(String input) {
            throw new IllegalStateException(input);
        }
    };

    /**
     * Carries no ReadOnlyDashboardAction annotation, so the read-only server is expected to refuse
     * it.
     */
    private static final DashBoardAction UNMARKED = new DashBoardAction.Base("power on") {
        @Override
        public String execute(String input) {
            return "Powering on";
        }
    };

    private BufferedReader in;
    private PrintWriter out;

    private void connect(DashBoardServer server) throws IOException {
        Socket socket = new Socket("localhost", server.getTestSocketPort());
        in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        out = new PrintWriter(socket.getOutputStream(), true);
        assertEquals("Connected: Universal Robots Dashboard Server", in.readLine());
    }

    private String send(String line) throws IOException {
        out.println(line);
        return in.readLine();
    }

    @Test
    public void readWriteServerAnswersEachLineAndStops() throws Exception {
        DashBoardServer server = DashBoardServer.createDashBoardServerForTest(Set.of(new EchoAction(), FAILING));
        connect(server);
        assertEquals("OK", send("OK"));
        assertEquals("OK", send(" ok "));
        assertEquals("could not understand: 'x'", send("x"));
        // The failure reply ends with the exception message, which FAILING sets to the input line.
        assertEquals("Failed to perform execution: fail now", send("fail now"));
        assertEquals("Disconnected", send("QUIT"));
        // After Disconnected the server closes the connection, so the next read sees end of stream
        // and returns null.
        assertNull(in.readLine());
        server.stop();
        Thread.sleep(200); // an accept that was under way may still take a client that comes at once
        try {
            new Socket("localhost", server.getTestSocketPort()).close();
            fail("a stopped server accepted a client");
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void readOnlyServerRunsOnlyMarkedActionsOutsideDevelopmentMode() throws IOException {
        DashBoardServer server = ReadOnlyDashBoardServer.createReadOnlyServerForTest(Set.of(new EchoAction(), UNMARKED));
        connect(server);
        assertEquals("OK", send("OK"));
        assertEquals(SAFETY_MESSAGE, send("power on"));
        server.stop();

        // Creation happens while the property is set, and connecting happens after it is cleared,
        // so the action running shows the mode is fixed at creation.
        System.setProperty("RunningInDevelopmentMode", "true");
        try {
            server = ReadOnlyDashBoardServer.createReadOnlyServerForTest(Set.of(new EchoAction(), UNMARKED));
        } finally {
            System.clearProperty("RunningInDevelopmentMode");
        }
        connect(server);
        assertEquals("Powering on", send("power on"));
        server.stop();
    }
}
