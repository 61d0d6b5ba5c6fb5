/*
 * Runs measurement tasks against a real MeasurementRuntime under Robolectric and reads the results
 * back from its SQLite tables, its preferences and its log. Work that must happen on the worker
 * thread goes through onWorker, which waits on the runtime's single-thread scheduler; other tasks
 * run on the test thread. rows flattens a table to text, decoding stored parameter blobs into
 * sorted maps, so each check compares one string. The tests cover default event parameters,
 * properties, campaign and error events, install referrers, the app instance id and upload jobs.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.app.job.JobParameters;
import android.content.*;
import android.database.Cursor;
import android.os.Bundle;
import com.google.android.gms.internal.measurement.ga;
import com.google.protobuf.CodedInputStream;
import installreferrer.InstallReferrerServiceStandIn;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import jobs.JobTask;
import measurement.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import shared.Holder;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh runtime; stub and prefs
     * are taken from it.
     */
    private final MeasurementRuntime runtime = new MeasurementRuntime(RuntimeEnvironment.getApplication());
    private final ServiceStub stub = runtime.serviceStub;
    private final AppMetadata app = new AppMetadata("app");
    private final SharedPreferences prefs = runtime.preferences.settings;

    // Also waits for what the task posted.
    private void onWorker(Runnable task) throws Exception {
        // The scheduler runs its tasks one at a time in order, so the empty task's future
        // completes only after anything queued before it.
        runtime.scheduler.run(task).get();
        runtime.scheduler.run(() -> { }).get();
    }

    private static void logged(String message) {
        // Matches a substring of all log items under the logger's tag, and puts the wanted text in
        // the failure message.
        assertTrue(message, ShadowLog.getLogsForTag(MeasurementLogger.TAG).toString().contains(message));
    }

    // Reads a stored parameter list (x0_2) back: each field 1 holds a name, then a value.
    private static Map<String, Object> decode(byte[] bytes) throws Exception {
        Map<String, Object> params = new TreeMap<>();
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        // Tag 10 is field 1 with the length-delimited wire type, one per parameter; the loop ends
        // at any other tag, or at end of input, where readTag returns 0.
        while (in.readTag() == 10) {
            CodedInputStream param = CodedInputStream.newInstance(in.readByteArray());
            // Skips the name's tag; a value tag of 18 (field 2, length-delimited) is read as a
            // string, and any other as an int64.
            param.readTag();
            String name = param.readString();
            params.put(name, param.readTag() == 18 ? param.readString() : (Object) param.readInt64());
        }
        return params;
    }

    private String rows(String table) throws Exception {
        StringBuilder rows = new StringBuilder();
        // Reads through the manager's database helper; try-with-resources closes the cursor.
        try (Cursor c = stub.manager.getDatabase().getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // A blob column becomes its decoded map, which prints with sorted keys because
                    // it is a TreeMap; other columns print as strings, each followed by a space.
                    rows.append(c.getType(i) == Cursor.FIELD_TYPE_BLOB ? decode(c.getBlob(i)) : c.getString(i)).append(' ');
                }
                rows.append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    public void defaultEventParameters() throws Exception {
        // The manager is set up first, as ServiceStub.setDefaultEventParameters does before it
        // queues the same task.
        stub.manager.ensureInitialized();
        Bundle given = new Bundle();
        // n is an int, and it is stored as 3; the null key and the int array are each dropped with
        // a log line.
        given.putInt("n", 3);
        given.putString(null, "k");
        given.putIntArray("bad", new int[1]);
        onWorker(new TaskRunner(given, stub, app, 6));
        assertEquals("app {n=3} \n", rows("default_event_params"));
        // The caller's bundle still holds all three entries, so the dropped ones are not removed
        // from it.
        assertEquals(3, given.size());
        logged("name can't be null");
        logged("can't be null: bad");
        // A later call for app replaces its row, and a null bundle stores an empty row for b.
        onWorker(new TaskRunner(new Bundle(), stub, app, 6));
        onWorker(new TaskRunner(null, stub, new AppMetadata("b"), 6));
        assertEquals("app {} \nb {} \n", rows("default_event_params"));
        // Run on the test thread instead of the worker, the same task must throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaskRunner(given, stub, app, 6).run());
    }

    @Test
    public void properties() throws Exception {
        // Properties are set directly on the test thread, and each lands in its own table under
        // app.
        new TaskRunner(stub, new ConditionalProperty(new UserProperty("c", "on")), app, 7).run();
        new TaskRunner(stub, new UserProperty("u", 5L), app, 10).run();
        assertEquals("app c on \napp u 5 \n", rows("conditional_properties") + rows("user_attributes"));
        // A null value removes the stored row instead of storing null.
        new TaskRunner(stub, new ConditionalProperty(new UserProperty("c", null)), app, 7).run();
        new TaskRunner(stub, new UserProperty("u", null), app, 10).run();
        assertEquals("", rows("conditional_properties") + rows("user_attributes"));
    }

    @Test
    public void referrerCampaignEvent() throws Exception {
        // Only the two referrer _cis values turn _cmp into _cmpx; any other value keeps the name.
        for (String cis : new String[] {"referrer API", "referrer broadcast", "other"}) {
            Bundle params = new Bundle();
            params.putString("_cis", cis);
            new TaskRunner(stub, new Event("_cmp", new EventParams(params), "auto", 1L), app, 8).run();
        }
        assertEquals("app _cmpx auto 1 {_cis=referrer API} \napp _cmpx auto 1 {_cis=referrer broadcast} \n"
                + "app _cmp auto 1 {_cis=other} \n", rows("events"));
    }

    @Test
    public void eventForApp() throws Exception {
        // Here the app id is given as a plain string, and the event is stored under it.
        new TaskRunner(stub, new Event("e", new EventParams(new Bundle()), "o", 1L), "other", 9).run();
        assertEquals("other e o 1 {} \n", rows("events"));
    }

    @Test
    public void errorEvent() throws Exception {
        Holder holder = new Holder();
        holder.target = stub.manager;
        // An _err event with origin auto is stored for app; the rest of the row varies, so only
        // its start is compared.
        new TaskRunner(holder, "app", new Bundle(), 15).run();
        assertTrue(rows("events").startsWith("app _err auto "));
    }

    // Hands the reader's connection the stand-in (null for a negative install time).
    private void referrer(String referrer, long click, long install) throws Exception {
        InstallReferrerServiceStandIn store = new InstallReferrerServiceStandIn();
        store.record("p", referrer, click, install);
        new InstallReferrerReader(runtime).connectionFor("p").onServiceConnected(null, install < 0 ? null : store);
        onWorker(() -> { });
    }

    @Test
    public void installReferrer() throws Exception {
        referrer("utm_source=s&utm_medium=cpc", 5, 1234);
        // Click time 5 becomes click_timestamp 5000 and install time 1234 becomes 1234000, both
        // multiplied by 1000, and the utm_ prefixes are dropped from the keys.
        assertTrue(rows("events").matches(".* _cmpx auto \\d+ \\{_cis=referrer API, click_timestamp=5000, medium=cpc, source=s} \n"));
        assertEquals(1234000L, runtime.preferences.installReferrerTimestamp.get());
        // After handling the answer, the reader has unbound exactly one connection.
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        // Each of the following failing cases logs its reason and adds no event, as the two-line
        // match below confirms.
        referrer(null, 0, -1);
        logged("not initialized");
        referrer("utm_medium=cpc", 5, 0);
        logged("missing Install Referrer install");
        referrer(null, 5, 10);
        logged("No referrer defined");
        referrer("a=b", 5, 10);
        logged("No campaign params");
        referrer("utm_medium=cpc", 0, 10);
        logged("missing click timestamp");
        // An organic medium needs no click time, so this one is stored without click_timestamp.
        referrer("utm_medium=organic", 0, 10);
        String events = rows("events");
        assertTrue(events.matches("[^\n]* source=s} \n[^\n]* \\{_cis=referrer API, medium=organic} \n"));
        // The same install time, 10, a second time is treated as already logged.
        referrer("utm_medium=organic", 0, 10);
        logged("already been logged");
        // With referrer consent checking on and analytics disabled, a new install time adds no
        // event, and the stored timestamp stays at 10000, from install time 10.
        prefs.edit().putBoolean(FeatureFlags.checkReferrerConsent.name, true).putBoolean("analytics_enabled", false).commit();
        referrer("utm_medium=organic", 0, 20);
        assertEquals(events, rows("events"));
        assertEquals(10000L, runtime.preferences.installReferrerTimestamp.get());
    }

    @Test
    public void appInstanceId() throws Exception {
        ServiceClient client = new ServiceClient(runtime);
        List<Bundle> answers = new ArrayList<>();
        // Every answer bundle is kept, so its r value can be read afterwards.
        ga receiver = answers::add;
        // With no id yet, the request creates one, answers it under r and saves it in the
        // preferences.
        new TaskRunner(client, app, receiver, 11).run();
        String id = runtime.eventApi.appInstanceId;
        assertNotNull(id);
        assertEquals(id, answers.get(0).getString("r"));
        assertEquals(id, prefs.getString("app_instance_id", null));
        AtomicReference<String> result = new AtomicReference<>();
        // Because result's monitor is held while the task is queued, the worker can enter it only
        // once wait releases it; wait gives up after 5000 ms.
        synchronized (result) {
            runtime.scheduler.run(new TaskRunner(client, result, app, 12));
            result.wait(5000);
        }
        assertEquals(id, result.get());
        // With no service, the request logs its failure and still answers, with a null r.
        client.service = null;
        new TaskRunner(client, app, receiver, 11).run();
        logged("Failed to get app instance id");
        assertNull(answers.get(1).getString("r"));
        // With consent checking on and analytics storage denied, the request clears the id both in
        // memory and in the preferences.
        prefs.edit().putBoolean(FeatureFlags.checkAppInstanceIdConsent.name, true).putString("analytics_storage", "denied").commit();
        new TaskRunner(client, app, receiver, 11).run();
        assertNull(runtime.eventApi.appInstanceId);
        assertFalse(prefs.contains("app_instance_id"));
    }

    @Test
    public void defaultParametersToService() throws Exception {
        ServiceClient client = new ServiceClient(runtime);
        Bundle params = new Bundle();
        params.putString("k", "v");
        // With service set to the runtime's stub, the store is queued on the worker, so onWorker
        // must run before the table is read.
        new TaskRunner(client, params, app, 13).run();
        onWorker(() -> { });
        assertEquals("app {k=v} \n", rows("default_event_params"));
        client.service = null;
        new TaskRunner(client, params, app, 13).run();
        logged("Failed to send default");
    }

    @Test
    public void uploadJobDone() {
        List<JobParameters> finished = new ArrayList<>();
        // The job reports as finished exactly once to the callback and logs the time of the last
        // upload request.
        new TaskRunner(null, new JobTask((JobCallback) finished::add), runtime.logger, 14).run();
        assertEquals(1, finished.size());
        logged("last upload request");
    }
}
