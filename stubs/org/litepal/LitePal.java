/*
 * Stand-in for LitePal (org.litepal.LitePal), which no registry here serves. Written for this
 * project from its callers: one SQLite file "litepal.db" opened through the framework, a table
 * per model class (see crud.ModelTable), queries with their values passed as parameters.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.ModelTable;

public class LitePal {

    private static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /**
     * Keeps the application context; the database is opened on first use. A new call (a new
     * application) closes the database opened for the previous one.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            sDatabase = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made per model class on first use.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return sDatabase;
    }

    /**
     * conditionAndArgs[0] is the WHERE clause with ? placeholders, the rest are its values.
     */
    public static FluentQuery where(String... conditionAndArgs) {
        FluentQuery query = new FluentQuery();
        query.mConditions = conditionAndArgs;
        return query;
    }

    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.mOrderBy = column;
        return query;
    }

    /**
     * Deletes the rows matching the condition (all rows when none is given); returns how many.
     */
    public static int deleteAll(Class<?> modelClass, String... conditionAndArgs) {
        ModelTable table = ModelTable.of(modelClass);
        return table.open().delete(table.getName(), FluentQuery.selection(conditionAndArgs),
                FluentQuery.selectionArgs(conditionAndArgs));
    }
}
