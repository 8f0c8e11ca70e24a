/*
 * Read-only action whose execute always returns "OK". Its annotation lets the read-only server use
 * it unwrapped.
 */
package com.ur.polyscope.dashboardserver.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;

@ReadOnlyDashboardAction
public class EchoAction extends DashBoardAction.Base {

    private static final String MESSAGE = "OK";

    public EchoAction() {
        super(MESSAGE);
    }

    @Override
    public String execute(String input) {
        return MESSAGE;
    }
}
