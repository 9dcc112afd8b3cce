/*
 * Wraps the BREACHES table of saved breach checks. open builds the helper and a writable database,
 * the insert, fetch, update and delete methods then use that database, and close releases it. Each
 * method after the constructor needs open to have run first.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

    private DatabaseHelper dbHelper;

    private Context context;

    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public void insert(String bemail, String bdata, String intime) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.BEMAIL, bemail);
        contentValue.put(DatabaseHelper.BDATA, bdata);
        contentValue.put(DatabaseHelper.INTIME, intime);
        database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
    }

    public Cursor fetch() {
        String[] columns = new String[] { DatabaseHelper._ID, DatabaseHelper.BEMAIL, DatabaseHelper.BDATA, DatabaseHelper.INTIME };
        // Rows come newest first because _id autoincrements; the returned cursor is already moved
        // to its first row.
        Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, columns, null, null, null, null, "_ID DESC");
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public int update(long _id, String bemail, String bdata, String intime) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.BEMAIL, bemail);
        contentValues.put(DatabaseHelper.BDATA, bdata);
        contentValues.put(DatabaseHelper.INTIME, intime);
        // Returns the number of rows changed, 0 when no row has that id.
        return database.update(DatabaseHelper.TABLE_NAME, contentValues, DatabaseHelper._ID + " = " + _id, null);
    }

    public void delete(long _id) {
        // Deleting an id that is not in the table changes nothing.
        database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._ID + "=" + _id, null);
    }
}
