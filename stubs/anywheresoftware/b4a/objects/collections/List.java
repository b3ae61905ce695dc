/* Stand-in for the B4A library type List (a wrapper of a java.util.List), written from the project's callers. */
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    /** A new list holding the items of other (copied, so it can grow). */
    public void Initialize2(List other) {
        // This stub copies the items of other, unlike B4A, where the new list shares the passed
        // list itself.
        setObject(new ArrayList<Object>(other.getObject()));
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List other) {
        getObject().addAll(other.getObject());
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void InsertAt(int index, Object item) {
        getObject().add(index, item);
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void Clear() {
        getObject().clear();
    }

    /** Sorts numbers by value and anything else by its string. */
    public void Sort(boolean ascending) {
        Comparator<Object> c = new Comparator<Object>() {
            public int compare(Object a, Object b) {
                if (a instanceof Number && b instanceof Number)
                    return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                return String.valueOf(a).compareTo(String.valueOf(b));
            }
        };
        Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
    }
}
