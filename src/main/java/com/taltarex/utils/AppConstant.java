/*
 * Shared names for the two SQLite tables and their columns. The helper uses them when it creates
 * the schema, and the DAO uses them when it builds inserts, deletes and queries against that
 * schema.
 */
package com.taltarex.utils;

public interface AppConstant {

    public static final String TABLEPACKAGE = "pkExpress";
    public static final String TABLEPKDETAIL = "pkDetail";
    public static final String COVERURL = "coverurl";
    public static final String PACKAGEID = "packageId";
    public static final String PACKAGENAME = "packageName";
    public static final String EXPRESSNAME = "exName";
    public static final String EXPRESSID = "expressId";
    public static final String EXPRESSURL = "exUrl";
    public static final String SENDCOUNT = "sendCount";
    public static final String EXSIZE = "exSize";

    public static final String PRIMARYID = "_id";

}
