/*
 * Every callback is an empty default, so a listener overrides only the events it needs.
 */
package com.obsadex.a.b;

/**
 * Listener of a request: a() when it is sent, a(int) with the status when it fails, a(Object)
 * with the answer.
 */
public abstract class a_2 {
    public void a() {
    }

    public void a(int status) {
    }

    public void a(Object answer) {
    }
}
