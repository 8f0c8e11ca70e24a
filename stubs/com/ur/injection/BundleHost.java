// Stand-in for the host program that loads the bundle: runs Apache Felix, starts the bundle jars
// named on the command line, and does the injection layer's part for every registered ServicesBinder.
package com.ur.injection;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

public final class BundleHost {

    private BundleHost() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "com.ur.injection, com.ur.util.logging, javax.inject");
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        for (String jar : args) {
            context.installBundle(new File(jar).toURI().toString()).start();
        }
        inject(context);
        framework.waitForStop(0);
    }

    /**
     * Binds every registered ServicesBinder in one injector, then loads each of them
     */
    public static void inject(BundleContext context) throws Exception {
        List<ServicesBinder> binders = new ArrayList<>();
        for (ServiceReference<ServicesBinder> reference : context.getServiceReferences(ServicesBinder.class, null)) {
            binders.add(context.getService(reference));
        }
        Injector injector = Guice.createInjector(binder -> binders.forEach(each -> each.bind(new Binder(binder))));
        Builder builder = new Builder(injector);
        binders.forEach(each -> each.load(builder));
    }
}
