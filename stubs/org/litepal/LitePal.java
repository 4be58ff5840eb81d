// Stands in for the LitePal ORM library (org.litepal), which is not served: only the call the app
// makes, LitePal.getDatabase(), which opens (creating on first use) the app's SQLite database.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {
    static final String DATABASE_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;

    /** The app's writable database, created on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            // Name and version are fixed and onCreate makes no tables here, unlike LitePal, which
            // takes them and its table mappings from litepal.xml.
            helper = new SQLiteOpenHelper(currentApplication(), DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal needs a running application", e);
        }
    }
}
