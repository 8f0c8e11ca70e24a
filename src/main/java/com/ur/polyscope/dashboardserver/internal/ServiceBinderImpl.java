/*
 * Injection hook for the bundle. bind adds EchoAction to the DashBoardAction extension point. load
 * obtains both servers and registers an InputProcessorImpl as an OSGi InputProcessor service, so
 * it needs Activator.start to have stored the bundle context first.
 */
package com.ur.polyscope.dashboardserver.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.InputProcessor;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;

import java.io.IOException;

import org.osgi.framework.BundleContext;

public class ServiceBinderImpl implements ServicesBinder {
    private DashBoardServer dashBoardServer;
    private DashBoardServer readOnlyDashBoardServer;

    @Override
    public void bind(Binder binder) {
        binder.bindToExtensionPoint(DashBoardAction.class, EchoAction.class);
    }

    @Override
    public void load(Builder builder) {
        //Creating the servers starts them
        dashBoardServer = builder.get(DashBoardServer.class);
        readOnlyDashBoardServer = builder.get(ReadOnlyDashBoardServer.class);
        InputProcessor inputProcessor = builder.get(InputProcessorImpl.class);
        BundleContext bundleContext = Activator.getBundleContext();
        bundleContext.registerService(InputProcessor.class, inputProcessor, null);
    }

    /**
     * Called from Activator.stop after the binder service is unregistered. It closes only the two
     * listening sockets; client connection threads keep running.
     */
    void stop() throws IOException {
        if (dashBoardServer != null) {
            dashBoardServer.stop();
            readOnlyDashBoardServer.stop();
        }
    }
}
