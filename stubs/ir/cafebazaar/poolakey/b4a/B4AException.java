/*
 * Stand-in for Poolakey's B4A wrapper of a billing error: no registry serves Poolakey.
 * It holds the error that the stand-in store (B4APayment) reports with a *Failed event.
 */
package ir.cafebazaar.poolakey.b4a;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Throwable> {
    public B4AException() {
    }

    public B4AException(Throwable error) {
        setObject(error);
    }

    public String getErrorMessage() {
        Throwable t = getObject();
        if (t == null)
            return "";
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}
