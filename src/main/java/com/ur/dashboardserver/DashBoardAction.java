package com.ur.dashboardserver;

/**
 * A command of the dashboard server. Actions are bound to this extension point.
 */
public interface DashBoardAction {

    boolean canHandleMessage(String input);

    String execute(String input);

    /**
     * Handles every input that starts with its command, ignoring case
     */
    abstract class Base implements DashBoardAction {

        private final String command;

        protected Base(String command) {
            this.command = command;
        }

        @Override
        public boolean canHandleMessage(String input) {
            // A prefix test ignoring case, so "Power On now" also matches "power on"; input
            // shorter than the command gives false, not an exception.
            return input.regionMatches(true, 0, command, 0, command.length());
        }
    }
}
