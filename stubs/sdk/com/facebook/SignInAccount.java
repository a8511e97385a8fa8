// Part of the sign-in stand-ins (Facebook and Google): the account to sign in is given by settings, the
// system properties signin.id, signin.name and signin.email; with no signin.id set, a sign-in is cancelled.
package com.facebook;

public class SignInAccount {
    public static boolean isSet() {
        return !id().isEmpty();
    }

    public static String id() {
        return System.getProperty("signin.id", "");
    }

    public static String name() {
        return System.getProperty("signin.name", "");
    }

    public static String email() {
        return System.getProperty("signin.email", "");
    }
}
