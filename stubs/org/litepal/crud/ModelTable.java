/*
 * Part of the LitePal stand-in (replaces LitePal's table management, which no registry here
 * serves): maps one model class to its table. The table is named after the class; its columns
 * are the class's own non-static, non-transient fields of type String, int, long, boolean, float
 * or double (or their boxes); a field named id (int or long) is the key, and every table has an
 * "id INTEGER PRIMARY KEY AUTOINCREMENT" column. Fields are read and written by reflection.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModelTable {

    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();

    private final String mName;
    private final Field mIdField;
    private final List<Field> mColumns = new ArrayList<>();
    private final String mCreateSql;
    /** The database in which the table was last made sure of. */
    private SQLiteDatabase mCreatedIn;

    public static synchronized ModelTable of(Class<?> modelClass) {
        ModelTable table = TABLES.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    private ModelTable(Class<?> modelClass) {
        mName = modelClass.getSimpleName();
        Field idField = null;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mName)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            String sqlType = sqlType(field.getType());
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType == null) {
                continue;
            }
            field.setAccessible(true);
            if (field.getName().equalsIgnoreCase("id") && sqlType.equals("INTEGER")
                    && field.getType() != boolean.class && field.getType() != Boolean.class) {
                idField = field;
                continue;
            }
            mColumns.add(field);
            sql.append(", ").append(field.getName()).append(' ').append(sqlType);
        }
        mIdField = idField;
        mCreateSql = sql.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    public String getName() {
        return mName;
    }

    /**
     * The database, with this table made in it on first use.
     */
    public synchronized SQLiteDatabase open() {
        SQLiteDatabase db = LitePal.getDatabase();
        if (mCreatedIn != db) {
            db.execSQL(mCreateSql);
            mCreatedIn = db;
        }
        return db;
    }

    /**
     * The model's column values, without the id.
     */
    public ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        for (Field field : mColumns) {
            Object value = get(field, model);
            String column = field.getName();
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Long) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, ((Number) value).doubleValue());
            }
        }
        return values;
    }

    /**
     * The model's row id: its own id field if it has one, else the id kept by LitePalSupport.
     */
    public long getId(Object model) {
        if (mIdField != null) {
            Object id = get(mIdField, model);
            return id == null ? 0 : ((Number) id).longValue();
        }
        return model instanceof LitePalSupport ? ((LitePalSupport) model).baseObjId : 0;
    }

    public void setId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        if (mIdField != null) {
            Class<?> type = mIdField.getType();
            set(mIdField, model, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
        }
    }

    /**
     * One model per row, made with the class's no-argument constructor.
     */
    public <T> List<T> read(Cursor cursor, Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        Constructor<T> constructor;
        try {
            constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a no-argument constructor", e);
        }
        int idIndex = cursor.getColumnIndex("id");
        while (cursor.moveToNext()) {
            T model;
            try {
                model = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + modelClass.getName(), e);
            }
            setId(model, cursor.getLong(idIndex));
            for (Field field : mColumns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        set(field, model, null);
                    }
                } else if (type == String.class) {
                    set(field, model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    set(field, model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    set(field, model, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    set(field, model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    set(field, model, cursor.getFloat(index));
                } else {
                    set(field, model, cursor.getDouble(index));
                }
            }
            models.add(model);
        }
        return models;
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
