package com.ur.polyscope.dashboardserver.internal;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {
    private static BundleContext bundleContext;
    private ServiceRegistration registration;

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        Activator.bundleContext = bundleContext;
        registration = bundleContext.registerService(ServicesBinder.class.getName(), new ServiceBinderImpl(), null);
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        registration.unregister();
    }

    public static BundleContext getBundleContext() {
        return bundleContext;
    }

}
