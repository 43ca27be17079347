/*
 * Opens the app's SQLite database and, on first creation, builds its two fixed tables. It also
 * offers a reflection-based mapping in which a class's declared fields become table columns.
 * createTable derives column names and SQL types from those fields. getListByClass reads rows back
 * by turning each row into a map, then into JSON, then into an object through Gson. The order of
 * the reflected fields decides both the column order at creation and the cursor index used when
 * reading, so both steps must see the same fields.
 */
package com.taltarex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.uq.utils.tools.ULog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可以创建和查询数据库表
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes onUpgrade run on existing
     * databases, and that hook only prints a line.
     */
    private static final int VERSION = 1;

    /**
     * Opens a database with the given file name instead of the default one.
     */
    public DataBaseHelper(Context context, String name) {

        super(context, name, null, VERSION);
    }

    public DataBaseHelper(Context context) {
        super(context, "51House.db", null, VERSION);
    }

    /**
     * Describes one column. When building tables it holds an SQL type and a field name; when read
     * from an object's getters it holds a type and a text value.
     */
    public static class AttrsEntity {
        private String mType;
        private String mName;
        private String mValue;

        public AttrsEntity() {
        }

        public void setType(String type) {
            this.mType = type;
        }

        public void setName(String name) {
            this.mName = name;
        }


        public AttrsEntity(String type, String name) {
            this.mType = type;
            this.mName = name;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            this.mValue = value;
        }

        public String getType() {
            return mType;
        }

        public String getName() {
            return mName;
        }
    }

    public void creatAllTable(Class types) {
        SQLiteDatabase database = getWritableDatabase();
    }

    /**
     * Creates a table named after the class's simple name, with an autoincrement id first and then
     * one column per declared field in reflection order. Example: a class Foo with fields name
     * (String) and count (int) gives CREATE TABLE IF NOT EXISTS Foo(id integer primary key
     * autoincrement,name TEXT,count INT). Does nothing when the table already exists.
     */
    public void createTable(Class type) {

        SQLiteDatabase database = getWritableDatabase();
        if (!isTableExist(getDatabaseName(), type.getSimpleName())) {
            List<AttrsEntity> list = getAttrList(type);

            String sql = "CREATE TABLE IF NOT EXISTS %s(%s)";
            String values = "id integer primary key autoincrement,";
            for (AttrsEntity entity : list) {
                values += entity.getName() + " " + entity.getType() + ",";
            }
            // Drops the trailing comma left by the loop. The id column means values always has
            // text to trim.
            values = values.substring(0, values.length() - 1);
            sql = String.format(sql, type.getSimpleName(), values);
            // Any exception from execSQL is caught and dropped, so a failed creation leaves no
            // table and reports nothing. The database is closed either way.
            try {
                database.execSQL(sql);
            } catch (Exception e) {
            } finally {
                database.close();
            }
        }
    }

    /**
     * Returns up to number rows of the class's table, ordered by id ascending or descending, after
     * skipping the first from rows (SQLite LIMIT offset,count). Example: asc false, from 0, number
     * 20 gives the 20 rows with the highest ids. On an exception the stack trace is printed and
     * the rows built so far are returned.
     */
    public <T> List<T> getListByClass(Class type, boolean asc, int from, int number) {
        SQLiteDatabase database = getReadableDatabase();
        List<T> list = new ArrayList();
        Cursor cursor = null;
        try {
            String sql = "select * from " + type.getSimpleName() + " order by id " + (asc ? "asc" : "desc") + " limit " + from + "," + number;
            cursor = database.rawQuery(sql, null);
            // One map is reused for every row. Each row overwrites every field key, so no value
            // carries over from the previous row.
            Map<Object, Object> map = new HashMap<Object, Object>();
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                List<AttrsEntity> attrs = getAttrList(type);

                for (int j = 0; j < attrs.size(); j++) {
                    AttrsEntity entity = attrs.get(j);
                    // Uses column j + 1 because column 0 is the id added by createTable and field
                    // j sits right after it. A field whose Java type maps to an empty type string
                    // gets a null value.
                    Object value = getObjectFromCursor(cursor, j + 1, entity.getType());
                    map.put(entity.getName(), value);
                }
                // Turns the map into an object by serialising it to JSON and letting Gson fill the
                // class's fields by name, so the map keys must match the field names.
                String json = new Gson().toJson(map);
                list.add((T) new Gson().fromJson(json, type));
                cursor.moveToNext();
            }


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
        return list;
    }

    /**
     * Returns false for a null name or when the query throws. The table is looked up in this
     * helper's own database (sqlite_master); the database argument is not used.
     */
    public boolean isTableExist(String database, String tableName) {
        boolean exists = false;
        if (tableName != null) {
            try {

                SQLiteDatabase dbase = getReadableDatabase();
                String sql = "select count(*) as c from sqlite_master"
                        + " where type ='table' and name =?";
                // The trimmed name is bound as a query argument, so a name with surrounding spaces
                // still matches.
                Cursor cursor = dbase.rawQuery(sql, new String[]{tableName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        exists = true;
                    }

                }
                cursor.close();

            } catch (Exception e) {

            }
        }
        return exists;
    }

    /**
     * Describes each declared field of the class, private and static ones included, as a pair of
     * SQL type and field name, in reflection order.
     */
    private List<AttrsEntity> getAttrList(Class type) {

        List<AttrsEntity> result = new ArrayList<AttrsEntity>();
        Field[] fields = type.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String fieldName = field.getName();
            result.add(new AttrsEntity(getType(field.getType()), fieldName));
        }

        return result;
    }

    /**
     * Maps String to TEXT, int or Integer to INT, boolean or Boolean to BOOLEAN, and long or Long
     * to BIGINT. Any other type gives an empty string, which createTable writes as a column with
     * no declared type.
     */
    private String getType(Class type) {

        String result = "";
        if (type == String.class) {
            result = "TEXT";
        }
        if (type == int.class || type == Integer.class) {
            result = "INT";
        }
        if (type == boolean.class || type == Boolean.class) {
            result = "BOOLEAN";
        }
        if (type == long.class || type == Long.class) {
            result = "BIGINT";
        }
        return result;
    }

    /**
     * Picks the cursor getter that matches the SQL type name. BOOLEAN columns are read as
     * integers, and any nonzero value becomes true. An unknown type returns null.
     */
    private Object getObjectFromCursor(Cursor cursor, int indexKey, String type) {
        Object value = null;

        if (type.equals("TEXT")) {
            value = cursor.getString(indexKey);
        }
        if (type.equals("INT")) {
            value = cursor.getInt(indexKey);
        }
        if (type.equals("BOOLEAN")) {
            value = (cursor.getInt(indexKey) == 0) ? false : true;
        }
        if (type.equals("BIGINT")) {
            value = cursor.getLong(indexKey);
        }

        return value;
    }

    /**
     * For each declared field, finds the first public method named get or is plus the capitalised
     * field name, then records the field's SQL type and the method's result as text. Fields
     * without such a method are left out. A null result becomes the text "null". If invoke throws,
     * the entry is still added, with its value unset.
     */
    private List<AttrsEntity> getAttrValueList(Object entity) {

        List<AttrsEntity> result = new ArrayList<AttrsEntity>();
        Field[] fields = entity.getClass().getDeclaredFields();
        Method[] methods = entity.getClass().getMethods();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String varName = field.getName();
            for (int j = 0; j < methods.length; j++) {
                Method method = methods[j];
                if (method.getName().equals("get" + captureName(varName))
                        || method.getName().equals("is" + captureName(varName))) {
                    AttrsEntity attrEntity = new AttrsEntity();
                    try {
                        attrEntity.setType(getType(field.getType()));
                        attrEntity.setValue("" + method.invoke(entity));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    result.add(attrEntity);
                    break;
                }
            }

        }
        ULog.e(result);
        return result;
    }

    /**
     * Upper-cases the first character by subtracting 32, the ASCII gap between lower-case and
     * upper-case letters; for example, count becomes Count.
     */
    private String captureName(String name) {
        char[] cs = name.toCharArray();
        cs[0] -= 32;
        return String.valueOf(cs);

    }


    /**
     * Runs when the database file is first created. It builds the package table and the item
     * table, each with its own autoincrement _id; the packageId column links item rows to their
     * package.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table " + AppConstant.TABLEPACKAGE + "(" + AppConstant.PRIMARYID + " integer primary key autoincrement," + AppConstant.PACKAGENAME + " text," + AppConstant.COVERURL + " text," + AppConstant.PACKAGEID + " integer)";
        db.execSQL(sql);
        String sql2 = "create table " + AppConstant.TABLEPKDETAIL + "(" + AppConstant.PRIMARYID + " integer primary key autoincrement," + AppConstant.EXPRESSID + " integer," + AppConstant.PACKAGENAME + " text," + AppConstant.EXPRESSNAME + " text," + AppConstant.EXSIZE + " integer," + AppConstant.SENDCOUNT + " integer," + AppConstant.EXPRESSURL + " text," + AppConstant.PACKAGEID + " integer)";
        db.execSQL(sql2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update a database");
    }
}
