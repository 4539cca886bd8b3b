/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.crud.LitePalSupport), which no registry here
 * serves: the base class of the project's table models, with save, update and delete on the row
 * that the model's own id field (or, without one, the id kept here) names.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class LitePalSupport {

    /** Row id of a model class without its own id field; 0 while not saved. */
    long baseObjId;

    /**
     * Inserts this object, or updates its row when it already has an id whose row exists, and
     * stores the row id in the object. Returns false when the insert fails.
     */
    public boolean save() {
        ModelTable table = ModelTable.of(getClass());
        SQLiteDatabase db = table.open();
        ContentValues values = table.values(this);
        long id = table.getId(this);
        if (id > 0 && db.update(table.getName(), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        long rowId = db.insert(table.getName(), null, values);
        if (rowId == -1) {
            return false;
        }
        table.setId(this, rowId);
        return true;
    }

    /**
     * Writes this object's values (all but the id) into the row with that id; returns the
     * number of rows changed (0 when there is no such row).
     */
    public int update(long id) {
        ModelTable table = ModelTable.of(getClass());
        return table.open().update(table.getName(), table.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Deletes this object's row; afterwards the object counts as not saved. Returns the number
     * of rows deleted.
     */
    public int delete() {
        ModelTable table = ModelTable.of(getClass());
        long id = table.getId(this);
        if (id <= 0) {
            return 0;
        }
        int count = table.open().delete(table.getName(), "id = ?", new String[]{String.valueOf(id)});
        table.setId(this, 0);
        return count;
    }
}
