/*
 * Opens a listening socket and starts a creator thread that accepts clients on it, each served
 * with the given actions and processor. The injected singleton listens on the fixed port 29999.
 * The test factory passes 0 so that the system picks a free port, which getTestSocketPort reports.
 * stop closes the listening socket through the creator thread.
 */
package com.ur.polyscope.dashboardserver.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.util.logging.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dashboard server implementation. This server manages and contains some logic
 */
@Singleton
public class DashBoardServer {

    public static final int RW_SOCKET_PORT = 29999;

    //The port will be randomly chosen when creating it
    private static final int SELF_DEFINED_SOCKET_PORT = 0;
    private ServerSocket serverSocket;
    private DashboardServerConnectionCreatorThread connectionCreatorThread;

    @Inject
    private DashBoardServer(Set<DashBoardAction> actions, DashboardServerActionInputProcessor processor) {
        this(RW_SOCKET_PORT, actions, processor);
    }

    //Used for tests
    public static DashBoardServer createDashBoardServerForTest(Set<DashBoardAction> actions) {
        return new DashBoardServer(SELF_DEFINED_SOCKET_PORT, actions, new DashboardServerActionInputProcessor());
    }

    /**
     * Construction also starts the accept thread. If the socket cannot be opened, the failure is
     * only logged and both fields stay null, so stop then does nothing. A port already in use is
     * logged as a warning and not as an error.
     */
    protected DashBoardServer(int port, Set<DashBoardAction> actions, DashboardServerActionInputProcessor processor) {
        try {
            serverSocket = new ServerSocket(port);
            connectionCreatorThread = new DashboardServerConnectionCreatorThread(serverSocket, processor, actions);
            connectionCreatorThread.start();
        } catch (Exception e) {
            if(e.getMessage().contains("Address already in use")) {
                Log.warning("Address is already in use = " + port + ": ");
            } else {
                Log.error("Could not instantiate ServerSocket on port = " + port + ": ", e);
            }
        }
    }

    public int getTestSocketPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        if (connectionCreatorThread != null) {
            connectionCreatorThread.stopThread();
        }
    }

}
