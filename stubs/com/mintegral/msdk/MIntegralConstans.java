// Stand-in for the Mintegral ad SDK (not served by any registry): its debug switch.
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean DEBUG = false;
}
