/*
 * Stores collected packages and their individual items in two local SQLite tables, reading and
 * writing through one helper. Before adding or removing a package, it checks for an existing row
 * with that package id, so addPKItem stores each package id at most once. Each successful package
 * change is announced to observers of one fixed content URI. Removing a package also removes its
 * item rows. Items are added one at a time and read back as beans filtered by package id.
 */
package com.taltarex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltarex.entity.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class DataBaseDao {

    private DataBaseHelper mHelper;
    private Context mContext;

    /**
     * Keeps the context so that change notifications can reach its content resolver.
     */
    public DataBaseDao(Context context) {
        mContext = context;

        if (mHelper == null) {
            synchronized (Object.class) {
                mHelper = new DataBaseHelper(context);
            }
        }
    }

    /**
     * Inserts a package row only when no row with this id exists yet. Returns true only if the
     * insert gives a positive row id, so a duplicate or a failed insert returns false. Example:
     * calling twice with pkId 7 returns true and then false.
     */
    public boolean addPKItem(String details, String coverurl, int pkId) {
        boolean isDone = false;

        if (!isCollect(pkId)) {// 没有收藏过
            SQLiteDatabase database = mHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(AppConstant.COVERURL, coverurl);
            contentValues.put(AppConstant.PACKAGEID, pkId);
            contentValues.put(AppConstant.PACKAGENAME, details);
            if (database.insert(AppConstant.TABLEPACKAGE, null, contentValues) > 0) {
                // Observers registered on this URI are told that the package table changed.
                Uri uri = Uri.parse("content://com.taltarex.expressionhouse.database");
                mContext.getContentResolver().notifyChange(uri, null);
                isDone = true;
            }
        }
        return isDone;
    }

    /**
     * Returns true when at least one package row carries this id; only the first row of the result
     * is looked at.
     */
    public boolean isCollect(int pkId) {
        boolean isHaveCollect = false;

        SQLiteDatabase database = mHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + AppConstant.TABLEPACKAGE + " where "
                + AppConstant.PACKAGEID + "=" + pkId, null);

        if (cursor.moveToNext()) {
            isHaveCollect = true;
        }

        cursor.close();

        return isHaveCollect;
    }

    /**
     * Removes the package row or rows with this id when present. Observers are notified, and the
     * package's item rows deleted, only when the delete actually removes at least one row.
     */
    public void deleteItem(int pkId) {
        if (isCollect(pkId)) {
            SQLiteDatabase database = mHelper.getWritableDatabase();
            if (database.delete(AppConstant.TABLEPACKAGE, AppConstant.PACKAGEID + "=?",
                    new String[]{pkId + ""}) > 0) {
                Uri uri = Uri.parse("content://com.taltarex.expressionhouse.database");
                mContext.getContentResolver().notifyChange(uri, null);
                deleteItemFromDetail(pkId);
            }
        }
    }

    /**
     * Reads every collected package into beans holding name, cover url and package id. An empty
     * table gives an empty list.
     */
    public List<BaseBean> getAllPkImte() {

        SQLiteDatabase database = mHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + AppConstant.TABLEPACKAGE, null);

        List<BaseBean> list = new ArrayList<BaseBean>();
        while (cursor.moveToNext()) {
            BaseBean baseBean = new BaseBean();
            baseBean.setEmName(cursor.getString(cursor.getColumnIndex(AppConstant.PACKAGENAME)));
            baseBean.setEmUrl(cursor.getString(cursor.getColumnIndex(AppConstant.COVERURL)));
            baseBean.setPkId(cursor.getInt(cursor.getColumnIndex(AppConstant.PACKAGEID)));
            list.add(baseBean);
        }
        cursor.close();
        return list;
    }

    /**
     * Maps each item row of the given package to a bean that carries every stored item column. A
     * package with no items gives an empty list.
     */
    public List<BaseBean> getItemByPid(int pkid) {
        List<BaseBean> list = new ArrayList<BaseBean>();
        SQLiteDatabase database = mHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + AppConstant.TABLEPKDETAIL + " where "
                + AppConstant.PACKAGEID + "=" + pkid, null);
        while (cursor.moveToNext()) {

            BaseBean baseBean = new BaseBean();
            baseBean.setEmId(cursor.getInt(cursor.getColumnIndex(AppConstant.EXPRESSID)));
            baseBean.setEmUrl(cursor.getString(cursor.getColumnIndex(AppConstant.EXPRESSURL)));
            baseBean.setEmName(cursor.getString(cursor.getColumnIndex(AppConstant.EXPRESSNAME)));
            baseBean.setPkId(cursor.getInt(cursor.getColumnIndex(AppConstant.PACKAGEID)));
            baseBean.setPkName(cursor.getString(cursor.getColumnIndex(AppConstant.PACKAGENAME)));
            baseBean.setEmSize(cursor.getLong(cursor.getColumnIndex(AppConstant.EXSIZE)));
            baseBean.setSendCount(cursor.getInt(cursor.getColumnIndex(AppConstant.SENDCOUNT)));
            list.add(baseBean);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Inserts one item row linked to its package by pkId without checking for an existing row, so
     * repeated calls for the same item store repeated rows. The insert result is not checked.
     */
    public void addAllItemToDetail(int expressid, String expressurl, String expressname, int pkId, String pkname) {
        ContentValues value = new ContentValues();
        value.put(AppConstant.EXPRESSID, expressid);
        value.put(AppConstant.EXPRESSURL, expressurl);
        value.put(AppConstant.EXPRESSNAME, expressname);
        value.put(AppConstant.PACKAGEID, pkId);
        value.put(AppConstant.PACKAGENAME, pkname);

        SQLiteDatabase database = mHelper.getWritableDatabase();
        database.insert(AppConstant.TABLEPKDETAIL, null, value);
    }

    /**
     * Removes every item row of the package id and reports whether any row went away. A package
     * with no items gives false.
     */
    public boolean deleteItemFromDetail(int id) {
        boolean deleted = false;
        SQLiteDatabase database = mHelper.getWritableDatabase();
        if (database.delete(AppConstant.TABLEPKDETAIL, AppConstant.PACKAGEID + "=?",
                new String[]{id + ""}) > 0) {
            deleted = true;
        }
        return deleted;
    }

    // 是否有表情
    private boolean isHaveItem(int id) {
        // True when the BodyBean table has at least one row with this express id. The cursor is
        // closed on both branches.
        boolean isHave = false;

        SQLiteDatabase database = mHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from BodyBean where "
                + AppConstant.EXPRESSID + "=" + id, null);

        if (cursor.getCount() > 0) {
            cursor.close();
            isHave = true;
        } else {
            cursor.close();
        }
        return isHave;
    }
}
