/* Stand-in for the B4A library type StringBuilder (a wrapper of java.lang.StringBuilder), written from the project's callers. */
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() {
        setObject(new StringBuilder());
    }

    public String ToString() {
        return getObject().toString();
    }
}
