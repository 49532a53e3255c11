package com.bralevo.prefs

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Preferences kept in a SQLite database, so that every process of the app (the lobby and the
 * games) reads the same values.
 */
class MultiProcessPrefsDB(context: Context) : SQLiteOpenHelper(context, "multi_process_prefs.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE prefs (name TEXT PRIMARY KEY, value TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** The preferences view of this database. */
    inner class MultiProcessPreferences
}
