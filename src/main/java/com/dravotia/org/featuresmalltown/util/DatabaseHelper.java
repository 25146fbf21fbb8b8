package com.dravotia.org.featuresmalltown.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: firstCome has a row once the guide was seen; person holds the logged-in member.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "featuresmalltown.db";

    public DatabaseHelper(Context context, int version) {
        // onCreate runs only when the database file does not exist yet; with onUpgrade empty,
        // raising the version leaves the tables as they are.
        super(context, NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a key, so the same row can be inserted twice.
        db.execSQL("create table firstCome(ifFirstCome varchar(10))");
        db.execSQL("create table person(personid integer, phone varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
