/*
 * Serves one accepted dashboard client on its own thread. It sends a greeting line, then reads
 * lines, trims each one, passes it with the action set to the shared processor, and writes the
 * reply back. The loop ends when the client closes its side or when the reply is "Disconnected",
 * which the processor returns for "quit". In that case the socket is closed after the reply is
 * sent.
 */
package com.ur.polyscope.dashboardserver.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.util.logging.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents a connection thread to the Dashboard Server
 */
public class DashBoardConnectionThread extends Thread {

    public static final String DASHBOARD_CONNECTION_THREAD = "DashboardServerConnectionThread_";

    private final Socket socket;
    private final DashboardServerActionInputProcessor processor;
    private final Set<DashBoardAction> actions;

    DashBoardConnectionThread(Socket socket, DashboardServerActionInputProcessor processor, Set<DashBoardAction> actions) {
        // The name carries the creation time in milliseconds, so threads created in the same
        // millisecond share a name.
        super(DASHBOARD_CONNECTION_THREAD + System.currentTimeMillis());
        this.socket = socket;
        this.processor = processor;
        // Copied, so later changes to the caller's set do not reach this connection.
        this.actions = new HashSet<>(actions);
    }

    @Override
    public void run() {
        try (socket) {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            String outputLine = "Connected: Universal Robots Dashboard Server";
            out.println(outputLine);
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                outputLine = processor.process(inputLine.trim(), actions);
                // Checked after processing because an action may have closed the socket, and then
                // no reply is written.
                if (socket.isClosed()) {
                    break;
                }
                out.println(outputLine);
                out.flush();
                if ("Disconnected".equals(outputLine)) {
                    socket.close();
                    break;
                }
            }
            in.close();
            out.close();
        } catch (SocketException e) {
            // A client dropping the connection is logged at info level, and any other socket error
            // is logged as an error.
            if(e.getMessage().contains("Connection reset")) {
                Log.info("Socket has been reset for DashBoardServer");
            } else {
                Log.error("Socket failed", e);
            }
        } catch (Exception e) {
            Log.error("Failed to process request ", e);
        }
    }
}
