/*
 * Offers dashboard command handling as an InputProcessor service, so that lines can be processed
 * without a socket. It forwards each line to the shared synchronized processor with its own copy
 * of the injected action set.
 */
package com.ur.polyscope.dashboardserver.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.InputProcessor;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InputProcessorImpl implements InputProcessor {

    private DashboardServerActionInputProcessor dashboardServerActionInputProcessor;
    private Set<DashBoardAction> actions;

    @Inject
    public InputProcessorImpl(
            DashboardServerActionInputProcessor dashboardServerActionInputProcessor, Set<DashBoardAction> actions) {
        this.dashboardServerActionInputProcessor = dashboardServerActionInputProcessor;
        this.actions = new HashSet<>(actions);
    }

    @Override
    public String process(String input) {
        return dashboardServerActionInputProcessor.process(input, actions);
    }
}
