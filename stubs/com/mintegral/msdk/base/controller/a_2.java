// Stand-in for the Mintegral ad SDK (not served by any registry): the SDK's controller, which holds the app id
// (j) and app key (k) given when the SDK starts. Nothing starts it here, so both are empty.
package com.mintegral.msdk.base.controller;

public class a_2 {
    private static final a_2 controller = new a_2();

    public static a_2 d() {
        return controller;
    }

    public String j() {
        return "";
    }

    public String k() {
        return "";
    }
}
