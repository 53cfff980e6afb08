// Stand-in for the Mintegral ad SDK (not served by any registry): the value a settings request gives is_clever.
package com.mintegral.msdk.base.common;

public class a_2 {
    public static String v = "1";
}
