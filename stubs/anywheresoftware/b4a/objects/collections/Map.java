/* Stand-in for the B4A library type Map (a wrapper of an insertion-ordered LinkedHashMap), written from the project's callers. */
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {

    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public void Put(Object key, Object value) {
        getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    /** The value of key, or defaultValue when the map has no such key. */
    public Object GetDefault(Object key, Object defaultValue) {
        return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public void Remove(Object key) {
        getObject().remove(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int index) {
        return entryAt(index).getKey();
    }

    public Object GetValueAt(int index) {
        return entryAt(index).getValue();
    }

    private java.util.Map.Entry<Object, Object> entryAt(int index) {
        if (index < 0 || index >= getObject().size())
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + getObject().size());
        Iterator<java.util.Map.Entry<Object, Object>> it = getObject().entrySet().iterator();
        for (int i = 0; i < index; i++)
            it.next();
        return it.next();
    }
}
