/* Stand-in for the B4A library type SQL (an SQLite database), written from the project's callers. */
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName; with createIfNecessary false the file must already exist. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        String path = new java.io.File(dir, fileName).toString();
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(path, null, flags);
    }

    private SQLiteDatabase db() {
        if (db == null)
            throw new RuntimeException("Object should first be initialized (SQL).");
        return db;
    }

    public void ExecNonQuery(String statement) {
        db().execSQL(statement);
    }

    /** Runs a statement with ? placeholders bound to the list's items. */
    public void ExecNonQuery2(String statement, List args) {
        java.util.List<Object> items = args.getObject();
        db().execSQL(statement, items.toArray(new Object[items.size()]));
    }

    public void Close() {
        if (db != null)
            db.close();
    }

    public Cursor ExecQuery(String query) {
        return db().rawQuery(query, null);
    }

    /** The first column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult2(String query, String[] args) {
        Cursor c = db().rawQuery(query, args);
        try {
            return c.moveToFirst() && c.getColumnCount() > 0 ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public int getColumnCount() {
            return getObject().getColumnCount();
        }

        public String GetColumnName(int index) {
            return getObject().getColumnName(index);
        }

        public String GetString(String column) {
            return getObject().getString(getObject().getColumnIndexOrThrow(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(getObject().getColumnIndexOrThrow(column));
        }

        public int GetInt2(int index) {
            return getObject().getInt(index);
        }

        /** The value as a Long, or null when the field is NULL. */
        public Long GetLong(String column) {
            Cursor c = getObject();
            int i = c.getColumnIndexOrThrow(column);
            return c.isNull(i) ? null : Long.valueOf(c.getLong(i));
        }

        public void Close() {
            getObject().close();
        }
    }
}
