/*
 * Returns the result of the first action, in the set's iteration order, whose canHandleMessage
 * accepts the line. An exception becomes a "Failed to perform execution" reply. Only unclaimed
 * lines are checked for "quit" in any case, which yields "Disconnected"; anything else gets "could
 * not understand".
 */
package com.ur.polyscope.dashboardserver.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.util.logging.Log;

import java.util.Set;

import javax.inject.Singleton;

@Singleton
public class DashboardServerActionInputProcessor {
    /**
     * Synchronized on the singleton, so commands from all connections and servers run one at a
     * time.
     */
    public synchronized String process(String inputLine, Set<DashBoardAction> actions) {
        for (DashBoardAction each : actions) {
            if(each.canHandleMessage(inputLine)){
                try{
                    return each.execute(inputLine);
                }catch (Exception e){
                    Log.error("Failed to perform execution: " + inputLine, e);
                    return "Failed to perform execution: " + inputLine;
                }

            }
        }
        if (inputLine.equalsIgnoreCase("quit")) {
            return "Disconnected";
        } 
        return "could not understand: '" + inputLine + "'";
    }
}
