/*
 * Stand-in for LitePal's FluentQuery (org.litepal.FluentQuery), which no registry here serves:
 * the query that LitePal.where / LitePal.order start, run by find(Class).
 */
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.ModelTable;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    String[] mConditions;
    String mOrderBy;

    FluentQuery() {
    }

    /**
     * SQL ORDER BY text, e.g. "timestamp desc".
     */
    public FluentQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        ModelTable table = ModelTable.of(modelClass);
        Cursor cursor = table.open().query(table.getName(), null, selection(mConditions),
                selectionArgs(mConditions), null, null, mOrderBy);
        try {
            return table.read(cursor, modelClass);
        } finally {
            cursor.close();
        }
    }

    static String selection(String[] conditionAndArgs) {
        return conditionAndArgs == null || conditionAndArgs.length == 0 ? null : conditionAndArgs[0];
    }

    static String[] selectionArgs(String[] conditionAndArgs) {
        if (conditionAndArgs == null || conditionAndArgs.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditionAndArgs, 1, conditionAndArgs.length);
    }
}
