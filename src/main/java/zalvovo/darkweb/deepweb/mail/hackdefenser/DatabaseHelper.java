/*
 * Defines the single table that stores each breach check (email, response text, check time) and
 * creates it when the database file is first made. The column names are public so DBManager and
 * the history list refer to columns through the same constants.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "BREACHES";
    /**
     * Cursor adapters require a column named _id, which lets the history list bind this table's
     * cursor directly.
     */
    public static final String _ID = "_id";
    public static final String BEMAIL = "bemail";
    public static final String BDATA = "bdata";
    public static final String INTIME = "intime";

    // Database Information
    static final String DB_NAME = "HackDefenser.DB";

    // database version
    static final int DB_VERSION = 1;

    // Creating table query
    private static final String CREATE_TABLE = "create table " + TABLE_NAME + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " + BEMAIL
            + " VARCHAR(255) NOT NULL, " + BDATA + " TEXT, "
            + INTIME + " TEXT);";

    public DatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any version change drops the table, and with it every saved check, before recreating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
