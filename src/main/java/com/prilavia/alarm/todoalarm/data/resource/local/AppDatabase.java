/*
 * Defines the Room database that exposes TaskDao and keeps a single process-wide instance of it.
 * The static getDatabase delegates to Companion.getDatabase. On the first call, that method builds
 * the database named by DATABASE_NAME while holding LOCK, stores it in INSTANCE and returns it.
 * Later calls skip the lock and return the stored object. The getters and setters around the
 * static fields are the route Companion uses to reach them.
 */
package com.prilavia.alarm.todoalarm.data.resource.local;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AppDatabase extends RoomDatabase {

    private final static String TAG = "AppDatabase";
    private static AppDatabase INSTANCE;
    public static final Companion Companion = new Companion(null);
    public abstract TaskDao getTaskDao();
    /**
     * The monitor that serialises the first build, so at most one database object is created at a
     * time.
     */
    private static final Object LOCK = new Object();
    private static final String DATABASE_NAME = "todolist";

    /**
     * Companion.getDatabase as a static method, the form Kotlin callers use.
     */
    public static AppDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public final static AppDatabase getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Replaces the cached database; getDatabase returns whatever is stored here from then on.
     */
    public final static void setINSTANCE(AppDatabase appDatabase) {
        INSTANCE = appDatabase;
    }

    public final static Object getLOCK() {
        return LOCK;
    }

    public final static String getDATABASE_NAME() {
        return DATABASE_NAME;
    }

    public static final class Companion {


        public final AppDatabase getDatabase(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            if (AppDatabase.getINSTANCE() == null) {
                synchronized (AppDatabase.getLOCK()) {
                    // Using the application context keeps the cached database from holding on to
                    // an Activity. Checked again under the lock, so a thread that waited keeps
                    // the database the first one built.
                    if (AppDatabase.getINSTANCE() == null) {
                        // allowMainThreadQueries lets the blocking DAO calls, such as getTasksIn
                        // and searchTasks, run on the UI thread without Room throwing.
                        AppDatabase.setINSTANCE(Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, AppDatabase.getDATABASE_NAME())
                                .allowMainThreadQueries().build());
                    }
                }
            }
            // The field is read again after the lock is released. throwNpe turns a null here into
            // a NullPointerException rather than returning null.
            AppDatabase database = AppDatabase.getINSTANCE();
            if (database == null) {
                Intrinsics.throwNpe();
            }
            return database;
        }

        private Companion() {
        }

        /**
         * Used only by the static Companion field, which passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
