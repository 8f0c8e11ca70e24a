/*
 * Starts an embedded Apache Felix framework, starts the bundle's Activator by hand against its
 * context, and runs the host's injection pass. It then checks two things: that the registered
 * InputProcessor answers a known and an unknown command, and that stopping the activator leaves no
 * ServicesBinder registered.
 */
package com.ur.polyscope.dashboardserver.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ur.dashboardserver.InputProcessor;
import com.ur.injection.BundleHost;
import com.ur.injection.ServicesBinder;

import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class BundleTest {

    @Test
    public void hostLoadsTheBundleAndItsInputProcessorAnswers() throws Exception {
        // The cache is cleaned on first init, so bundle state left in the storage directory by an
        // earlier run is not reused.
        Framework framework = new FrameworkFactory().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, "target/felix-cache-test",
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            Activator activator = new Activator();
            // The activator must start before inject, because inject binds only the ServicesBinder
            // services registered when it runs.
            activator.start(context);
            BundleHost.inject(context);

            InputProcessor processor = context.getService(context.getServiceReference(InputProcessor.class));
            assertEquals("OK", processor.process("OK"));
            assertEquals("could not understand: 'x'", processor.process("x"));

            activator.stop(context);
            assertNull(context.getServiceReference(ServicesBinder.class));
        } finally {
            // This runs in finally so the framework stops even when an assertion fails;
            // waitForStop(0) waits with no timeout.
            framework.stop();
            framework.waitForStop(0);
        }
    }
}
