// Stand-in for the Apsalar analytics SDK: records nothing here.
package com.apsalar.sdk;

public class Apsalar {
    public static void event(String name) {
    }
}
