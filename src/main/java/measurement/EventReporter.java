/*
 * Every write goes through the helper's writable database, which opens the store on first use.
 * Events are appended with their bundle serialized to bytes. User and conditional properties are
 * replaced or deleted by their (app_id, name) key. App instance ids are inserted if absent and
 * then read back.
 */
package measurement;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

// Writes events, properties and app instance ids to the store, per app.
public class EventReporter {
    public final MeasurementRuntime runtime;
    private final MeasurementDatabase database;

    EventReporter(MeasurementRuntime runtime) {
        this.runtime = runtime;
        // Only builds the helper; nothing is opened until a writable database is first asked for.
        database = new MeasurementDatabase(runtime);
    }

    public MeasurementDatabase getDatabase() {
        return database;
    }

    public MeasurementLogger getLogger() {
        return runtime.logger;
    }

    // Opening the store creates its tables the first time.
    public void ensureInitialized() {
        database.getWritableDatabase();
    }

    public void processEvent(Event event, AppMetadata metadata) {
        // processEvent and report both end in processEventForApp; they differ only in whether the
        // app id comes inside AppMetadata or on its own.
        processEventForApp(event, metadata.appId);
    }

    public void processEventForApp(Event event, String appId) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", event.name);
        values.put("origin", event.origin);
        values.put("timestamp", event.timestamp);
        // The events table has no key, so logging the same event twice stores two rows.
        values.put("parameters", database.serialize(event.params.bundle));
        database.getWritableDatabase().insert("events", null, values);
    }

    public void report(Event event, String appId) {
        processEventForApp(event, appId);
    }

    public void setUserProperty(UserProperty property, AppMetadata metadata) {
        put("user_attributes", property, metadata);
    }

    public void deleteUserProperty(UserProperty property, AppMetadata metadata) {
        delete("user_attributes", property, metadata);
    }

    public void setConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        put("conditional_properties", property.userProperty, metadata);
    }

    public void clearConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        delete("conditional_properties", property.userProperty, metadata);
    }

    // Only the first id made for an app is kept; later ones are ignored.
    String getAppInstanceId(String appId) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("id", UUID.randomUUID().toString());
        db.insertWithOnConflict("app_instance_ids", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // Whether the insert above won or was ignored, this query returns the stored id, so every
        // call for app A yields the same string.
        return DatabaseUtils.stringForQuery(db, "SELECT id FROM app_instance_ids WHERE app_id = ?", new String[] {appId});
    }

    private void put(String table, UserProperty property, AppMetadata metadata) {
        ContentValues values = new ContentValues();
        values.put("app_id", metadata.appId);
        values.put("name", property.name);
        // The value column has no declared type, so SQLite keeps whatever type putObject stores: a
        // Long stays an integer and a String stays text.
        values.putObject("value", property.getValue());
        // REPLACE on the (app_id, name) key overwrites an existing property instead of failing.
        database.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void delete(String table, UserProperty property, AppMetadata metadata) {
        database.getWritableDatabase().delete(table, "app_id = ? AND name = ?", new String[] {metadata.appId, property.name});
    }
}
