/* Stand-in for the B4A runtime's wrapper base: a wrapper holds one object of the wrapped type. */
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private Object object;

    public void setObject(T object) {
        this.object = object;
    }

    /** The wrapped object; null while the wrapper is not initialized. */
    @SuppressWarnings("unchecked")
    public T getObject() {
        return (T) object;
    }

    @SuppressWarnings("unchecked")
    public T getObjectOrNull() {
        return (T) object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @SuppressWarnings("unchecked")
    public static <W> W ConvertToWrapper(W wrapper, Object object) {
        if (object instanceof AbsObjectWrapper)
            object = ((AbsObjectWrapper<?>) object).getObjectOrNull();
        ((AbsObjectWrapper<Object>) wrapper).setObject(object);
        return wrapper;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper<?>) o).object;
        return object == null ? o == null : object.equals(o);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
