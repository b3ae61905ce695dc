/* Stand-in for the B4A library type Exception (a wrapper of a java.lang.Exception), written from the project's callers. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    /** The exception's message, or its description when it has none. */
    public String getMessage() {
        Exception e = getObject();
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
