// Stands in for AgentWeb's com.just.agentweb.PermissionInterceptor (AgentWeb is not served by the registry):
// lets the app veto an action that needs permissions.
package com.just.agentweb;

public interface PermissionInterceptor {

    /** True stops the action. */
    boolean intercept(String url, String[] permissions, String action);
}
