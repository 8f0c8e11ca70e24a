package com.ur.dashboardserver;

/**
 * Answers one dashboard command, as the dashboard server would
 */
public interface InputProcessor {

    /**
     * BundleTest expects "OK" for "OK" and "could not understand: 'x'" for "x".
     */
    String process(String input);
}
