/*
 * Second dashboard server on port 29919. Its action set is rewritten before the base class opens
 * the socket. Unless the RunningInDevelopmentMode system property is true, each action without the
 * ReadOnlyDashboardAction annotation is wrapped so that it still claims its messages but replies
 * only with a fixed refusal text. Keeping the claim matters, because an unclaimed command would
 * otherwise get "could not understand".
 */
package com.ur.polyscope.dashboardserver.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class ReadOnlyDashBoardServer extends DashBoardServer {

    private static final int RO_SOCKET_PORT = 29919;

    //The port will be randomly chosen when creating it
    private static final int SELF_DEFINED_SOCKET_PORT = 0;

    @Inject
    private ReadOnlyDashBoardServer( Set<DashBoardAction> actions, DashboardServerActionInputProcessor processor) {
        this(RO_SOCKET_PORT, actions, processor);
    }

    private ReadOnlyDashBoardServer(int port, Set<DashBoardAction> actions, DashboardServerActionInputProcessor processor) {
        super(port, wrapWriteProtected(actions), processor);
    }

    static ReadOnlyDashBoardServer createReadOnlyServerForTest(Set<DashBoardAction> actions){
        return new ReadOnlyDashBoardServer(SELF_DEFINED_SOCKET_PORT, actions, new DashboardServerActionInputProcessor());
    }

    /**
     * Example: given EchoAction and an unannotated action A, the result holds EchoAction itself
     * and a wrapper around A. In development mode both are kept as they are.
     */
    private static Set<DashBoardAction> wrapWriteProtected(Set<DashBoardAction> actions){
        Set<DashBoardAction> readOnlyActions = new HashSet<>();
        for(DashBoardAction action : actions){
            if(!isRunningInDevelopmentMode() && !action.getClass().isAnnotationPresent(ReadOnlyDashboardAction.class)){
                action = new WriteProtectedDashboardActionWrapper(action);
            }
            readOnlyActions.add(action);
        }
        return readOnlyActions;
    }

    private static boolean isRunningInDevelopmentMode() {
        // Boolean.parseBoolean treats a missing property, or any value other than "true" in any
        // case, as false.
        return Boolean.parseBoolean(System.getProperties().getProperty("RunningInDevelopmentMode"));
    }

    private static class WriteProtectedDashboardActionWrapper implements DashBoardAction{

        private final DashBoardAction action;

        WriteProtectedDashboardActionWrapper(DashBoardAction action) {
            this.action = action;
        }

        @Override
        public boolean canHandleMessage(String input) {
            return action.canHandleMessage(input);
        }
            
        @Override
        public String execute(String input) {
            return "Command is not allowed due to safety reasons, please switch robot to Remote Control mode and reconnect to port 29999";
        }
    }
}
