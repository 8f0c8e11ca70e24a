/*
 * Accept loop for one listening socket: each accepted client gets a new DashBoardConnectionThread
 * that shares the processor and a copy of the action set. The loop runs until the server socket is
 * closed. stopThread closes it, which makes a blocked accept throw a closed-socket SocketException
 * that is expected and not logged.
 */
package com.ur.polyscope.dashboardserver.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.util.logging.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents a connection thread to the Dashboard Server. This will spawn a new thread to process input
 */
public final class DashboardServerConnectionCreatorThread extends Thread {

    public static final String DASHBOARD_SERVER_THREAD = "DashboardServerConnectionCreatorThread";
    private final ServerSocket serverSocket;
    private final DashboardServerActionInputProcessor processor;
    private final Set<DashBoardAction> actions;

    DashboardServerConnectionCreatorThread(ServerSocket serverSocket, DashboardServerActionInputProcessor processor, Set<DashBoardAction> actions) {
        super(DASHBOARD_SERVER_THREAD);
        this.processor = processor;
        this.serverSocket = serverSocket;
        // Copied once here, and each connection thread copies it again.
        this.actions = new HashSet<>(actions);
    }

    @Override
    public void run() {
        // Any other exception is logged and the loop goes on accepting, because only a closed
        // socket ends it.
        while(serverSocket != null && !serverSocket.isClosed()){
            try{
                new DashBoardConnectionThread(serverSocket.accept(), processor, actions).start();
            }catch (SocketException se){
                if(se.getMessage().contains("Socket is closed") || se.getMessage().contains("Socket closed")){
                    //Expected when the server socket has been closed
                } else {
                    Log.error("DashBoardServer connection problem: ", se);
                }
            }catch (Exception e){
                Log.error("DashBoardServer connection thread creation problem: ", e);
            }
        }
    }

    /**
     * Closing the socket is what ends the loop through the isClosed check. Connections that are
     * already open are not touched.
     */
    void stopThread() throws IOException {
        if(serverSocket != null){
            serverSocket.close();
        }
        Log.info("Interrupting " + this.getName());
        this.interrupt();
        Log.info("Shutting down thread " + this.getName());
    }

}
