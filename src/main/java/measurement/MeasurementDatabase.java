/*
 * An SQLiteOpenHelper for measurement.db at version 1. onCreate makes its five tables on first
 * open, and onOpen raises the open flag that checkInitialized requires. serialize turns a
 * parameter bundle into the bytes EventReporter stores in events.parameters. The other methods
 * hand out the runtime's scheduler check, logger and formatter, and the single ParamSerializer.
 */
package measurement;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.internal.measurement.z0_2;

// The SQLite store of measurement data, one row set per app.
public class MeasurementDatabase extends SQLiteOpenHelper {
    public final MeasurementRuntime runtime;
    private final ParamSerializer serializer;
    private boolean open;

    MeasurementDatabase(MeasurementRuntime runtime) {
        // onCreate runs only when the file does not exist yet, and onUpgrade does nothing, so an
        // existing store keeps the tables it was made with.
        super(runtime.context, "measurement.db", null, 1);
        this.runtime = runtime;
        serializer = new ParamSerializer();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE default_event_params (app_id TEXT PRIMARY KEY, parameters BLOB)");
        db.execSQL("CREATE TABLE events (app_id TEXT, name TEXT, origin TEXT, timestamp INTEGER, parameters BLOB)");
        db.execSQL("CREATE TABLE user_attributes (app_id TEXT, name TEXT, value, PRIMARY KEY (app_id, name))");
        db.execSQL("CREATE TABLE conditional_properties (app_id TEXT, name TEXT, value, PRIMARY KEY (app_id, name))");
        // Keying by app_id is what lets EventReporter keep only the first instance id per app.
        db.execSQL("CREATE TABLE app_instance_ids (app_id TEXT PRIMARY KEY, id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this after onCreate on a fresh store too, so the flag is up after
        // any first open; it is never lowered.
        open = true;
    }

    public void checkOnWorkerThread() {
        runtime.scheduler.checkOnWorkerThread();
    }

    // EventReporter.ensureInitialized opens the store.
    public void checkInitialized() {
        if (!open) {
            throw new IllegalStateException("Database not initialized");
        }
    }

    public ParamSerializer getParamSerializer() {
        return serializer;
    }

    public MeasurementLogger getLogger() {
        return runtime.logger;
    }

    public ParamFormatter getFormatter() {
        return runtime.formatter;
    }

    // Event parameters are kept in the same format as default event parameters.
    byte[] serialize(Bundle params) {
        w0_2 builder = x0_2.G();
        for (String key : params.keySet()) {
            z0_2 param = a1_2.K();
            param.h(key);
            serializer.setParamValue(param, params.get(key));
            builder.h(param);
        }
        return ((x0_2) builder.e()).b();
    }
}
