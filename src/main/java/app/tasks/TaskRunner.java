/*
 * Dispatches one Runnable body across unrelated jobs chosen by an integer opcode. The jobs include
 * channel picker updates, saving default event parameters to SQLite, reading the install referrer
 * over a binder, forwarding events and properties to a measurement manager, fetching an app
 * instance id, header scroll animation, in-app message binding with image loading, and stream
 * creation and close callbacks. Callers build an instance with an opcode and three untyped
 * arguments, and run() casts each argument to the type its case expects, so a mismatched pairing
 * fails with ClassCastException only when run. Opcode 2 hands its result to opcode 1 by posting a
 * new instance to a Handler, and opcode 16 reposts itself until its scroll ends.
 */
package app.tasks;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.b1_2;
import androidx.fragment.app.i_2;
import androidx.fragment.app.j_2;

import com.barwaleducation.app.constitutionofindia.R;
import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.ga;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.t2_2;
import com.google.android.gms.internal.measurement.u6_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.inappmessaging.model.MessageType;

import shared.BaseCallback;
import shared.Holder;

import callbacks.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import imaging.CacheEntry;
import imaging.ImageDrawable;
import imaging.ImageLoader;
import imaging.ImageRequest;
import imaging.ImageRequestBuilder;
import imaging.ImageStats;
import imaging.ImageUtils;
import imaging.ImageViewAction;
import imaging.LoadedFrom;
import imaging.RequestData;

import measurement.AppMetadata;
import measurement.ConditionalProperty;
import measurement.Event;
import measurement.EventLogger;
import measurement.EventParams;
import measurement.EventReporter;
import measurement.FeatureFlags;
import measurement.InstallReferrerReader;
import measurement.JobCallback;
import measurement.MeasurementDatabase;
import measurement.MeasurementLogger;
import measurement.MeasurementPreferences;
import measurement.MeasurementRuntime;
import measurement.MeasurementServiceInterface;
import measurement.MeasurementUtils;
import measurement.ParamFormatter;
import measurement.ParamSerializer;
import measurement.ReferrerRequest;
import measurement.ServiceClient;
import measurement.ServiceStub;
import measurement.UserProperty;
import measurement.WorkerScheduler;

import support.CallContext;
import support.CallStatus;
import support.ConnectivityState;
import support.Preconditions;
import support.ScheduledTask;
import support.SerialContext;
import support.Trailers;

import transport.CallInfo;
import transport.ListenerHolder;
import transport.LoadBalancerHelper;
import transport.ManagedChannel;
import transport.PendingStream;
import transport.Stream;
import transport.StreamFactory;
import transport.StreamListener;

import connection.ConnectionManager;
import jobs.JobTask;
import behavior.HeaderScrollBehavior;
import inappdisplay.ActionClickListener;
import inappdisplay.InAppMessageDisplay;
import model.Action;
import model.BannerMessage;
import model.CardMessage;
import model.ImageData;
import model.ImageOnlyMessage;
import model.InAppMessage;
import model.ModalMessage;
import bindings.BindingWrapper;
import listeners.MessageClickListener;
import loading.ImageLoadCallback;
import logging.Logging;

// Runs one of several small tasks; the opcode picks the task and how the three arguments are read.
public final class TaskRunner implements Runnable {
    /**
     * Selects the case in run() and in toString(). Any value without its own case, including
     * negative ones, falls to the default branch, the picker update.
     */
    public final int opcode;
    /**
     * The meaning and type of the three argument fields depend entirely on the opcode. For
     * example, in case 1 second is the callback and third is the result, while in case 2 first is
     * the Handler.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the arguments in their natural order: first, second, third, then opcode.
     */
    public TaskRunner(Object first, Object second, Object third, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        // Wraps the whole switch so that anything thrown by a case, checked or not, reaches
        // sneakyRethrow and leaves run() unchanged.
        try {
            switch (opcode) {
                // The channel applies a new picker only when the helper that produced it is still
                // the channel's active helper. An update from a helper that has since been
                // replaced is dropped silently, without logging or a state change.
                default: {
                    LoadBalancerHelper helper = (LoadBalancerHelper) first;
                    ManagedChannel channel = helper.channel;
                    // This is an identity comparison, not equals, so only the exact current helper
                    // instance passes.
                    if (helper == channel.activeHelper) {
                        BaseCallback picker = (BaseCallback) second;
                        channel.picker = picker;
                        // Pending work in the delayed transport is reprocessed with the new picker
                        // before the state change is published.
                        channel.delayedTransport.reprocess(picker);
                        ConnectivityState state = (ConnectivityState) third;
                        // A SHUTDOWN state still installs the picker and reprocesses with it, but
                        // it is neither logged nor passed to the state manager from here.
                        if (state != ConnectivityState.SHUTDOWN) {
                            helper.channel.channelLogger.log(Log.VERBOSE, "Entering {0} state with picker: {1}", state, picker);
                            helper.channel.stateManager.gotoState(state);
                        }
                    }
                    return;
                }
                // Stores default event parameters for one app. It copies the bundle, drops entries
                // with a null name or a rejected value, serializes the rest, and writes them with
                // the appId as one row of default_event_params.
                case 6: {
                    ServiceStub stub = (ServiceStub) second;
                    AppMetadata metadata = (AppMetadata) third;
                    Bundle parameters = (Bundle) first;
                    MeasurementDatabase database = stub.manager.getDatabase();
                    String appId = metadata.appId;
                    // Both checks run before any parameter work, so a call from the wrong thread
                    // or before setup fails before anything is written.
                    database.checkOnWorkerThread();
                    database.checkInitialized();
                    MeasurementRuntime runtime = database.runtime;
                    // An empty or null appId is rejected here, before it is used as the row's
                    // app_id.
                    Preconditions.checkNotEmpty(appId);
                    EventParams eventParams;
                    // A null or empty bundle still produces a row, holding a parameter set with no
                    // entries, rather than skipping the write.
                    if (parameters != null && !parameters.isEmpty()) {
                        // The parameters are copied so that the iterator removals below change
                        // only the copy and never the caller's bundle.
                        Bundle bundle = new Bundle(parameters);
                        Iterator<String> iterator = bundle.keySet().iterator();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            if (name == null) {
                                MeasurementLogger nameLogger = runtime.logger;
                                MeasurementRuntime.checkComponent(nameLogger);
                                nameLogger.error.log("Param name can't be null");
                            } else {
                                MeasurementUtils utils = runtime.utils;
                                MeasurementRuntime.checkInitialized(utils);
                                // The sanitizer returns null for a value it rejects. A non-null
                                // result is written back under the same name, and continue skips
                                // the removal at the bottom of the loop.
                                Object value = utils.sanitizeParamValue(bundle.get(name), name);
                                if (value != null) {
                                    MeasurementUtils putUtils = runtime.utils;
                                    MeasurementRuntime.checkInitialized(putUtils);
                                    putUtils.putParam(bundle, name, value);
                                    continue;
                                }
                                MeasurementLogger valueLogger = runtime.logger;
                                MeasurementRuntime.checkComponent(valueLogger);
                                ParamFormatter formatter = runtime.formatter;
                                MeasurementRuntime.checkInitialized(formatter);
                                String formattedName = formatter.formatParamName(name);
                                // The warning uses the formatted name, while the raw name is what
                                // gets removed.
                                valueLogger.warning.logArg(formattedName, "Param value can't be null");
                            }
                            // Reached only for a null name or a rejected value. Removing through
                            // the key set's iterator deletes the entry from the copied bundle. For
                            // example, with {"a"→1, "b"→rejected}, only "a" survives and is
                            // serialized.
                            iterator.remove();
                        }
                        eventParams = new EventParams(bundle);
                    } else {
                        eventParams = new EventParams(new Bundle());
                    }
                    ParamSerializer serializer = database.getParamSerializer();
                    w0_2 builder = x0_2.G();
                    if (builder.i) {
                        builder.c();
                        builder.i = false;
                    }
                    x0_2.y(0L, (x0_2) builder.h);
                    // Each surviving key becomes one entry whose value is set by the serializer,
                    // so the stored byte array reflects the filtered bundle only.
                    for (String key : eventParams.bundle.keySet()) {
                        z0_2 param = a1_2.K();
                        param.h(key);
                        serializer.setParamValue(param, eventParams.bundle.get(key));
                        builder.h(param);
                    }
                    byte[] serialized = ((x0_2) builder.e()).b();
                    MeasurementLogger logger = database.getLogger();
                    String formattedAppId = database.getFormatter().formatAppId(appId);
                    // Only the size of the serialized data is logged, not its contents.
                    logger.verbose.logArgs(formattedAppId, serialized.length, "Saving default event parameters, appId, data size");
                    // The row holds the appId and the serialized bytes as a blob in the parameters
                    // column.
                    ContentValues values = new ContentValues();
                    values.put("app_id", appId);
                    values.put("parameters", serialized);
                    try {
                        // A row that conflicts on a constraint is replaced instead of the insert
                        // failing. A -1 result and a SQLiteException are both logged, and neither
                        // is rethrown.
                        if (database.getWritableDatabase().insertWithOnConflict("default_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                            database.getLogger().error.logArg(MeasurementLogger.wrapAppId(appId), "Failed to insert default event parameters (got -1). appId");
                        }
                    } catch (SQLiteException e) {
                        database.getLogger().error.logArgs(MeasurementLogger.wrapAppId(appId), e, "Error storing default event parameters. appId");
                    }
                    return;
                }
                // Asks the install referrer service for this package through a binder transaction.
                // On a worker thread, it turns a usable response into a "_cmp" campaign event, and
                // then unbinds the connection on every path that gets this far.
                case 5: {
                    ReferrerRequest request = (ReferrerRequest) first;
                    InstallReferrerReader reader = request.reader;
                    String packageName = request.packageName;
                    a2_2 referrerService = (a2_2) second;
                    ServiceConnection connection = (ServiceConnection) third;
                    MeasurementRuntime runtime = reader.runtime;
                    WorkerScheduler scheduler = runtime.scheduler;
                    MeasurementRuntime.checkComponent(scheduler);
                    scheduler.checkOnWorkerThread();
                    MeasurementLogger logger = runtime.logger;
                    Bundle response;
                    // When the service is missing, the response is treated as null. The campaign
                    // block is then skipped, but the unbind below still runs.
                    if (referrerService == null) {
                        MeasurementRuntime.checkComponent(logger);
                        logger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
                        response = null;
                    } else {
                        Bundle requestBundle = new Bundle();
                        requestBundle.putString("package_name", packageName);
                        // Any exception during the transaction or while reading the reply is
                        // logged by its message, and the response is treated as null.
                        try {
                            t2_2 proxy = (t2_2) referrerService;
                            Parcel data = proxy.u();
                            q_2.c(data, requestBundle);
                            Parcel reply = proxy.v(data, 1);
                            response = q_2.a(reply, Bundle.CREATOR);
                            reply.recycle();
                            if (response == null) {
                                MeasurementRuntime.checkComponent(logger);
                                logger.error.log("Install Referrer Service returned a null response");
                            }
                        } catch (Exception e) {
                            MeasurementRuntime.checkComponent(logger);
                            logger.error.logArg(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                            response = null;
                        }
                    }
                    MeasurementRuntime currentRuntime = reader.runtime;
                    WorkerScheduler workerScheduler = currentRuntime.scheduler;
                    MeasurementRuntime.checkComponent(workerScheduler);
                    workerScheduler.checkOnWorkerThread();
                    // This labeled block lets the missing-click-timestamp path leave campaign
                    // handling with break while still reaching the unbind that follows it.
                    campaign:
                    {
                        if (response != null) {
                            // The service reports seconds and this code works in milliseconds, so
                            // 5 becomes 5000. A missing key reads as 0, which stays 0 and is
                            // treated as a missing install timestamp.
                            long installBeginMillis = response.getLong("install_begin_timestamp_seconds", 0L) * 1000L;
                            if (installBeginMillis == 0L) {
                                MeasurementLogger timestampLogger = currentRuntime.logger;
                                MeasurementRuntime.checkComponent(timestampLogger);
                                timestampLogger.warning.log("Service response is missing Install Referrer install timestamp");
                            } else {
                                String referrer = response.getString("install_referrer");
                                if (referrer != null && !referrer.isEmpty()) {
                                    MeasurementLogger resultLogger = currentRuntime.logger;
                                    MeasurementRuntime.checkComponent(resultLogger);
                                    resultLogger.verbose.logArg(referrer, "InstallReferrer API result");
                                    MeasurementUtils utils = currentRuntime.utils;
                                    MeasurementRuntime.checkInitialized(utils);
                                    // The referrer string is a bare query string. Prefixing "?"
                                    // makes Uri.parse treat all of it as the query, so "a=1&b=2"
                                    // is parsed from "?a=1&b=2".
                                    Bundle campaignParams = utils.parseCampaignParams(Uri.parse("?" + referrer));
                                    if (campaignParams != null) {
                                        String medium = campaignParams.getString("medium");
                                        // Only a present medium that is neither "(not set)" nor
                                        // "organic", compared case-insensitively, requires a click
                                        // timestamp. An organic or missing medium skips this check
                                        // and goes straight to the duplicate test.
                                        if (medium != null
                                                && !"(not set)".equalsIgnoreCase(medium)
                                                && !"organic".equalsIgnoreCase(medium)) {
                                            long clickMillis = response.getLong("referrer_click_timestamp_seconds", 0L) * 1000L;
                                            if (clickMillis == 0L) {
                                                MeasurementLogger clickLogger = currentRuntime.logger;
                                                MeasurementRuntime.checkComponent(clickLogger);
                                                clickLogger.error.log("Install Referrer is missing click timestamp for ad campaign");
                                                // A paid-looking campaign without a click time is
                                                // dropped entirely. Nothing is stored, so the same
                                                // install timestamp can be processed again on a
                                                // later run.
                                                break campaign;
                                            }
                                            campaignParams.putLong("click_timestamp", clickMillis);
                                        }
                                        MeasurementPreferences preferences = currentRuntime.preferences;
                                        MeasurementRuntime.checkInitialized(preferences);
                                        // Duplicates are detected by the install-begin timestamp
                                        // saved after a successful log. A response with the same
                                        // timestamp is logged as already handled and sends no
                                        // event, so each distinct install timestamp yields at most
                                        // one campaign event.
                                        if (installBeginMillis == preferences.installReferrerTimestamp.get()) {
                                            MeasurementLogger loggedLogger = currentRuntime.logger;
                                            MeasurementRuntime.checkComponent(loggedLogger);
                                            loggedLogger.verbose.log("Install Referrer campaign has already been logged");
                                        } else {
                                            Objects.requireNonNull((k7_2) h7_2.h.a());
                                            // When the consent-check flag is off, the campaign is
                                            // always logged. When the flag is on, it is logged
                                            // only if analytics is enabled. Otherwise nothing is
                                            // saved, so a later run can still log it.
                                            if (!currentRuntime.config.isFlagEnabled(null, FeatureFlags.checkReferrerConsent) || currentRuntime.isAnalyticsEnabled()) {
                                                MeasurementPreferences timestampPreferences = currentRuntime.preferences;
                                                MeasurementRuntime.checkInitialized(timestampPreferences);
                                                // The timestamp is saved before the event is logged,
                                                // so the duplicate check above blocks a second
                                                // attempt even if logging fails afterwards.
                                                timestampPreferences.installReferrerTimestamp.set(installBeginMillis);
                                                MeasurementLogger sdkLogger = currentRuntime.logger;
                                                MeasurementRuntime.checkComponent(sdkLogger);
                                                sdkLogger.verbose.logArg("referrer API", "Logging Install Referrer campaign from sdk with ");
                                                // The "_cis" value marks where the campaign came
                                                // from. Case 8 looks for exactly this value and
                                                // renames such "_cmp" events to "_cmpx".
                                                campaignParams.putString("_cis", "referrer API");
                                                EventLogger eventApi = currentRuntime.eventApi;
                                                MeasurementRuntime.checkApi(eventApi);
                                                eventApi.logEvent("auto", "_cmp", campaignParams);
                                            }
                                        }
                                    } else {
                                        MeasurementLogger paramsLogger = currentRuntime.logger;
                                        MeasurementRuntime.checkComponent(paramsLogger);
                                        paramsLogger.error.log("No campaign params defined in Install Referrer result");
                                    }
                                } else {
                                    MeasurementLogger referrerLogger = currentRuntime.logger;
                                    MeasurementRuntime.checkComponent(referrerLogger);
                                    referrerLogger.error.log("No referrer defined in Install Referrer response");
                                }
                            }
                        }
                    }
                    // Reached after every outcome above, including the break. The connection is
                    // skipped only when it is null.
                    if (connection != null) {
                        ConnectionManager.getInstance().unbind(currentRuntime.context, connection);
                    }
                    return;
                }
                case 4: {
                    ((i_2) second).b();
                    // The message is built only when verbose logging is enabled for that tag.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "Transition for operation " + third + "has completed");
                    }
                    return;
                }
                // The operation is removed only if it is still in the list, so a second run, or a
                // run after something else has removed it, does nothing.
                case 3: {
                    List operations = (List) second;
                    b1_2 operation = (b1_2) third;
                    if (operations.contains(operation)) {
                        operations.remove(operation);
                        // The first argument is only null-checked here and is not used otherwise.
                        Objects.requireNonNull((j_2) first);
                        View view = operation.c.L;
                        androidx.activity.b_2.a(operation.a, view);
                    }
                    return;
                }
                // Runs the Callable on the current thread, then posts an opcode 1 runner to the
                // Handler, so the callback runs on that Handler's thread instead.
                case 2: {
                    Object result = null;
                    // Only Exception is caught. An Error thrown by call() goes to the outer catch
                    // and is rethrown, and then no callback is posted at all.
                    try {
                        result = ((Callable) second).call();
                    } catch (Exception e) {
                        // a failed call hands null to the callback
                    }
                    // The new runner is built with this instance as first, the callback as second
                    // and the result as third, which is the layout case 1 reads.
                    ResultCallback callback = (ResultCallback) third;
                    ((Handler) first).post(new TaskRunner(this, callback, result, 1));
                    return;
                }
                // Hands the third argument, which may be null after a failed Callable, to the
                // callback in second. The first argument is not read.
                case 1: {
                    ResultCallback callback = (ResultCallback) second;
                    Object result = third;
                    callback.deliver(result);
                    return;
                }
                // If the holder's target is null, the typeface is dropped without any callback or
                // log.
                case 0: {
                    Holder holder = (Holder) second;
                    Typeface typeface = (Typeface) third;
                    BaseCallback callback = (BaseCallback) holder.target;
                    if (callback != null) {
                        callback.onTypefaceRetrieved(typeface);
                    }
                    return;
                }
                // The manager is initialized before use. A conditional property whose user
                // property value is null is cleared, and any other value is set, both for the app
                // in third.
                case 7: {
                    ServiceStub stub = (ServiceStub) first;
                    stub.manager.ensureInitialized();
                    ConditionalProperty property = (ConditionalProperty) second;
                    Object value = property.userProperty.getValue();
                    if (value == null) {
                        stub.manager.clearConditionalProperty(property, (AppMetadata) third);
                    } else {
                        stub.manager.setConditionalProperty(property, (AppMetadata) third);
                    }
                    return;
                }
                // A "_cmp" event whose "_cis" marker says it came from the referrer broadcast or
                // the referrer API is renamed to "_cmpx" before processing. Its params, origin and
                // timestamp are kept, and every other event passes through unchanged.
                case 8: {
                    ServiceStub stub = (ServiceStub) first;
                    Event event = (Event) second;
                    Objects.requireNonNull(stub);
                    if ("_cmp".equals(event.name)) {
                        EventParams params = event.params;
                        if (params != null) {
                            Bundle bundle = params.bundle;
                            // An empty bundle cannot carry the marker, so such an event keeps its
                            // name.
                            if (bundle.size() != 0) {
                                String source = bundle.getString("_cis");
                                if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                    stub.manager.getLogger().debug.logArg(event.toString(), "Event has been filtered ");
                                    event = new Event("_cmpx", event.params, event.origin, event.timestamp);
                                }
                            }
                        }
                    }
                    stub.manager.ensureInitialized();
                    stub.manager.processEvent(event, (AppMetadata) third);
                    return;
                }
                // Unlike cases 8 and 10, the event is processed for an app named by the string in
                // third rather than by app metadata.
                case 9: {
                    ServiceStub stub = (ServiceStub) first;
                    stub.manager.ensureInitialized();
                    stub.manager.processEventForApp((Event) second, (String) third);
                    return;
                }
                // As in case 7, a null value deletes the user property and a non-null value sets
                // it, after the manager is initialized.
                case 10: {
                    ServiceStub stub = (ServiceStub) first;
                    stub.manager.ensureInitialized();
                    UserProperty property = (UserProperty) second;
                    Object value = property.getValue();
                    if (value == null) {
                        stub.manager.deleteUserProperty(property, (AppMetadata) third);
                    } else {
                        stub.manager.setUserProperty(property, (AppMetadata) third);
                    }
                    return;
                }
                // Fetches the app instance id from the bound service when consent allows it, and
                // stores a non-null id in identity and preferences. The finally block always
                // answers the receiver in third, which gets null when no id was read.
                case 11: {
                    ServiceClient client = (ServiceClient) first;
                    String appInstanceId = null;
                    try {
                        u6_2.b();
                        // When the consent-check flag is off, or analytics storage is granted, the
                        // service is asked. Otherwise the stored id is cleared in both places and
                        // the service is not called.
                        if (!client.getConfig().isFlagEnabled(null, FeatureFlags.checkAppInstanceIdConsent) || client.getPreferences().getConsent().isAnalyticsStorageGranted()) {
                            MeasurementServiceInterface service = client.service;
                            if (service == null) {
                                client.getLogger().error.log("Failed to get app instance id");
                                // Returning inside the try still runs the finally block, so a
                                // missing service answers the receiver with null.
                                return;
                            }
                            appInstanceId = service.getAppInstanceId((AppMetadata) second);
                            // A null id from the service leaves the stored id untouched, but
                            // onServiceReady still runs.
                            if (appInstanceId != null) {
                                client.getIdentity().setAppInstanceId(appInstanceId);
                                client.getPreferences().appInstanceId.set(appInstanceId);
                            }
                            client.onServiceReady();
                        } else {
                            client.getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                            client.getIdentity().setAppInstanceId(null);
                            client.getPreferences().appInstanceId.set(null);
                        }
                    } catch (RemoteException e) {
                        // The remote call threw before assigning, so the receiver gets null.
                        client.getLogger().error.logArg(e, "Failed to get app instance id");
                    } finally {
                        // the receiver always gets an answer, null when no id was read
                        client.getUtils().returnString(appInstanceId, (ga) third);
                    }
                    return;
                }
                // Follows the same flow as case 11, but it writes the id into a shared
                // AtomicReference and notifies a thread waiting on that reference. Holding its
                // monitor is required for notify(); without it, notify throws
                // IllegalMonitorStateException.
                case 12: {
                    AtomicReference result = (AtomicReference) second;
                    synchronized (result) {
                        ServiceClient client = (ServiceClient) first;
                        try {
                            u6_2.b();
                            if (!client.getConfig().isFlagEnabled(null, FeatureFlags.checkAppInstanceIdConsent) || client.getPreferences().getConsent().isAnalyticsStorageGranted()) {
                                MeasurementServiceInterface service = client.service;
                                if (service == null) {
                                    // On this path and on a RemoteException, the reference is not
                                    // set and keeps whatever value it held before.
                                    client.getLogger().error.log("Failed to get app instance id");
                                } else {
                                    result.set(service.getAppInstanceId((AppMetadata) third));
                                    String appInstanceId = (String) result.get();
                                    if (appInstanceId != null) {
                                        client.getIdentity().setAppInstanceId(appInstanceId);
                                        client.getPreferences().appInstanceId.set(appInstanceId);
                                    }
                                    client.onServiceReady();
                                }
                            } else {
                                client.getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                                client.getIdentity().setAppInstanceId(null);
                                client.getPreferences().appInstanceId.set(null);
                                // When consent is denied, the waiter sees null explicitly rather
                                // than an earlier value.
                                result.set(null);
                            }
                        } catch (RemoteException e) {
                            client.getLogger().error.logArg(e, "Failed to get app instance id");
                        } finally {
                            // wakes the thread waiting for the id
                            result.notify();
                        }
                    }
                    return;
                }
                // Forwards the raw bundle to the bound service. If no service is bound, or the
                // call fails remotely, the failure is logged and the parameters are not retried
                // here.
                case 13: {
                    ServiceClient client = (ServiceClient) first;
                    MeasurementServiceInterface service = client.service;
                    if (service == null) {
                        client.getLogger().error.log("Failed to send default event parameters to service");
                    } else {
                        try {
                            service.setDefaultEventParameters((Bundle) second, (AppMetadata) third);
                        } catch (RemoteException e) {
                            client.getLogger().error.logArg(e, "Failed to send default event parameters to service");
                        }
                    }
                    return;
                }
                // Logs that the last upload request was processed, then reports the job parameters
                // as finished through the task's callback. A null task fails the null check before
                // anything is logged.
                case 14: {
                    JobTask jobTask = (JobTask) second;
                    MeasurementLogger logger = (MeasurementLogger) third;
                    JobParameters parameters = (JobParameters) first;
                    Objects.requireNonNull(jobTask);
                    logger.verbose.log("AppMeasurementJobService processed last upload request.");
                    ((JobCallback) jobTask.callback).onJobFinished(parameters);
                    return;
                }
                // Runs one frame of a header fling. While the scroller still has an offset, the
                // header moves to the scroller's current Y, passing the full int range as bounds,
                // and the same runner is posted for the next animation frame.
                case 16: {
                    View child = (View) third;
                    if (child != null) {
                        HeaderScrollBehavior behavior = (HeaderScrollBehavior) first;
                        OverScroller scroller = behavior.scroller;
                        if (scroller != null) {
                            if (scroller.computeScrollOffset()) {
                                behavior.offsetHeader((CoordinatorLayout) second, child, behavior.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                                // Reposting this instance keeps the animation going frame by
                                // frame. A null child or scroller, or a finished scroll, ends the
                                // loop because nothing is posted.
                                child.postOnAnimation(this);
                            } else {
                                // Runs once, when computeScrollOffset reports the scroll has
                                // ended.
                                CoordinatorLayout layout = (CoordinatorLayout) second;
                                AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                                AppBarLayout appBar = (AppBarLayout) child;
                                baseBehavior.z(layout, appBar);
                                if (appBar.p) {
                                    appBar.d(appBar.e(AppBarLayout.BaseBehavior.x(layout)));
                                }
                            }
                        }
                    }
                    return;
                }
                // Builds an "_err" event with origin "auto" for the given app and parameters,
                // stamps it with the current wall-clock time, and reports it through the holder's
                // target.
                case 15: {
                    Holder holder = (Holder) first;
                    MeasurementUtils utils = ((EventReporter) holder.target).runtime.utils;
                    MeasurementRuntime.checkInitialized(utils);
                    String appId = (String) second;
                    Bundle params = (Bundle) third;
                    // The runtime clock is only null-checked. The timestamp comes from
                    // System.currentTimeMillis directly.
                    Objects.requireNonNull(((EventReporter) holder.target).runtime.clock);
                    Event event = utils.createEvent(System.currentTimeMillis(), params, appId, "_err", "auto", false, false);
                    ((EventReporter) holder.target).report(event, appId);
                    return;
                }
                // Applies the layout params in third to the view in second.
                case 17: {
                    ((View) second).setLayoutParams((ViewGroup.LayoutParams) third);
                    return;
                }
                // Binds an in-app message. It maps each action to a click listener, inflates the
                // binding, picks the image to show, and then either completes at once or loads the
                // image into the binding's ImageView, with a placeholder until it is ready.
                case 18: {
                    InAppMessageDisplay display = (InAppMessageDisplay) first;
                    Activity activity = (Activity) second;
                    BindingWrapper bindingWrapper = (BindingWrapper) third;
                    Objects.requireNonNull(display);
                    // A single dismiss listener is shared by the inflated view and by every action
                    // that has no URL.
                    MessageClickListener dismissListener = new MessageClickListener(2, display, activity);
                    HashMap<Action, View.OnClickListener> map = new HashMap<>();
                    InAppMessage message = display.message;
                    ArrayList<Action> list = new ArrayList<>();
                    // A card contributes two actions, the other known types contribute one, and
                    // any other type gets one empty Action, which ends up as a dismiss.
                    switch (message.type) {
                        case MODAL: list.add(((ModalMessage) message).action); break;
                        case IMAGE_ONLY: list.add(((ImageOnlyMessage) message).action); break;
                        case CARD: list.add(((CardMessage) message).primaryAction); list.add(((CardMessage) message).secondaryAction); break;
                        case BANNER: list.add(((BannerMessage) message).action); break;
                        default: list.add(new Action(null, null)); break;
                    }
                    for (Action action : list) {
                        View.OnClickListener clickListener;
                        // A null action or an empty URL falls back to dismissing. A null action
                        // becomes a null key, which HashMap accepts.
                        if (action != null && !TextUtils.isEmpty(action.actionUrl)) {
                            clickListener = new ActionClickListener(display, action, activity);
                        } else {
                            Logging.logDebug("No action url found for action. Treating as dismiss.");
                            clickListener = dismissListener;
                        }
                        map.put(action, clickListener);
                    }
                    // When inflate returns a layout listener, it is attached to the image view's
                    // tree observer and also handed to the load callback below.
                    ViewTreeObserver.OnGlobalLayoutListener layoutListener = bindingWrapper.inflate(map, dismissListener);
                    if (layoutListener != null) {
                        bindingWrapper.getImageView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    }
                    InAppMessage currentMessage = display.message;
                    ImageData imageData;
                    if (currentMessage.type == MessageType.CARD) {
                        CardMessage card = (CardMessage) currentMessage;
                        int orientation = display.application.getResources().getConfiguration().orientation;
                        imageData = card.portraitImageData;
                        ImageData landscapeImageData = card.landscapeImageData;
                        // In portrait the portrait image is used unless it is missing or has an
                        // empty URL, and then the landscape image is used. In any other
                        // orientation the landscape image is used when it has a URL, otherwise
                        // the portrait one.
                        if (orientation == Configuration.ORIENTATION_PORTRAIT ? imageData == null || TextUtils.isEmpty(imageData.imageUrl) : landscapeImageData != null && !TextUtils.isEmpty(landscapeImageData.imageUrl)) {
                            // For example, on a landscape device whose landscape image URL is
                            // empty, the portrait image is kept, even if it too has no URL.
                            imageData = landscapeImageData;
                        }
                    } else {
                        imageData = currentMessage.getImageData();
                    }
                    ImageLoadCallback callback = new ImageLoadCallback();
                    callback.display = display;
                    callback.bindingWrapper = bindingWrapper;
                    callback.activity = activity;
                    callback.layoutListener = layoutListener;
                    // With no image or an empty URL, the callback succeeds immediately and no load
                    // is started.
                    if (imageData == null || TextUtils.isEmpty(imageData.imageUrl)) {
                        callback.onSuccess();
                        return;
                    }
                    String imageUrl = imageData.imageUrl;
                    ImageLoader loader = display.imageLoader.loader;
                    Objects.requireNonNull(loader);
                    ImageRequestBuilder requestBuilder;
                    if (imageUrl == null) {
                        requestBuilder = new ImageRequestBuilder(loader, null);
                    } else {
                        // A URL made only of whitespace, such as "  ", passes the isEmpty check
                        // above but throws here.
                        if (imageUrl.trim().length() == 0) {
                            throw new IllegalArgumentException("Path must not be empty.");
                        }
                        Uri uri = Uri.parse(imageUrl);
                        requestBuilder = new ImageRequestBuilder(loader, uri);
                    }
                    Class activityClass = activity.getClass();
                    if (requestBuilder.tag != null) {
                        throw new IllegalStateException("Tag already set.");
                    }
                    // The activity class becomes the request tag and is later passed into the
                    // ImageViewAction.
                    requestBuilder.tag = activityClass;
                    requestBuilder.placeholderResId = R.drawable.image_placeholder;
                    ImageView view = bindingWrapper.getImageView();
                    // The start time is taken before the request exists and is stored on it as
                    // startedNanos.
                    long nanoTime = System.nanoTime();
                    ImageUtils.checkMain();
                    if (view == null) {
                        throw new IllegalArgumentException("Target must not be null.");
                    }
                    RequestData data = requestBuilder.data;
                    // With neither a URI nor a resource id, any pending request for the view is
                    // cancelled and only the placeholder is shown. The load callback is not called
                    // on this path.
                    if (data.uri == null && data.resourceId == 0) {
                        requestBuilder.loader.cancelRequest(view);
                        int placeholder = requestBuilder.placeholderResId;
                        Drawable placeholderDrawable = placeholder != 0 ? requestBuilder.loader.context.getDrawable(placeholder) : null;
                        view.setImageDrawable(placeholderDrawable);
                        if (view.getDrawable() instanceof Animatable) {
                            ((Animatable) view.getDrawable()).start();
                        }
                    } else {
                        int requestId = ImageRequestBuilder.nextId.getAndIncrement();
                        RequestData requestData = requestBuilder.data;
                        // A priority left at 0 defaults to 2 before the request is built.
                        if (requestData.priority == 0) {
                            requestData.priority = 2;
                        }
                        Uri uri = requestData.uri;
                        int resourceId = requestData.resourceId;
                        ImageRequest request = new ImageRequest(uri, resourceId, 0, 0, requestData.config, requestData.priority);
                        request.id = requestId;
                        request.startedNanos = nanoTime;
                        if (requestBuilder.loader.loggingEnabled) {
                            ImageUtils.log("Main", "created", request.logId(), request.toString());
                        }
                        Objects.requireNonNull(requestBuilder.loader.requestTransformer);
                        // builds the memory cache key for the request
                        StringBuilder keyBuilder = ImageUtils.keyBuilder;
                        // The key is the URI text, or the resource id when there is no URI,
                        // followed by a newline. For example, resource 42 gives "42\n".
                        if (uri != null) {
                            String uriText = uri.toString();
                            keyBuilder.ensureCapacity(uriText.length() + 50);
                            keyBuilder.append(uriText);
                        } else {
                            keyBuilder.ensureCapacity(50);
                            keyBuilder.append(resourceId);
                        }
                        keyBuilder.append('\n');
                        if (request.hasSize()) {
                            keyBuilder.append("resize:");
                            keyBuilder.append(0);
                            keyBuilder.append('x');
                            keyBuilder.append(0);
                            keyBuilder.append('\n');
                        }
                        String key = keyBuilder.toString();
                        // The builder is a shared static, so it is cleared after each key to start
                        // the next one empty.
                        keyBuilder.setLength(0);
                        ImageLoader imageLoader = requestBuilder.loader;
                        CacheEntry entry = imageLoader.cache.lruCache.get(key);
                        Bitmap bitmap;
                        if (entry != null) {
                            bitmap = entry.bitmap;
                        } else {
                            bitmap = null;
                        }
                        ImageStats stats = imageLoader.stats;
                        // The stats handler receives one message code for a cache hit and another
                        // for a miss.
                        if (bitmap != null) {
                            stats.handler.sendEmptyMessage(0);
                        } else {
                            stats.handler.sendEmptyMessage(1);
                        }
                        // On a cache hit, any pending request for the view is cancelled, a running
                        // animation on the old drawable is stopped, the bitmap is shown as loaded
                        // from memory, and the callback succeeds synchronously.
                        if (bitmap != null) {
                            requestBuilder.loader.cancelRequest(view);
                            ImageLoader cachedLoader = requestBuilder.loader;
                            Context context = cachedLoader.context;
                            LoadedFrom loadedFrom = LoadedFrom.MEMORY;
                            boolean indicatorsEnabled = cachedLoader.indicatorsEnabled;
                            Drawable previous = view.getDrawable();
                            if (previous instanceof Animatable) {
                                ((Animatable) previous).stop();
                            }
                            view.setImageDrawable(new ImageDrawable(context, bitmap, previous, loadedFrom, false, indicatorsEnabled));
                            if (requestBuilder.loader.loggingEnabled) {
                                ImageUtils.log("Main", "completed", request.logId(), "from " + loadedFrom);
                            }
                            callback.onSuccess();
                        } else {
                            // On a cache miss, the placeholder is shown and its animation started,
                            // and the callback is handed to the enqueued action instead of being
                            // called here.
                            int placeholder = requestBuilder.placeholderResId;
                            Drawable placeholderDrawable = placeholder != 0 ? requestBuilder.loader.context.getDrawable(placeholder) : null;
                            view.setImageDrawable(placeholderDrawable);
                            if (view.getDrawable() instanceof Animatable) {
                                ((Animatable) view.getDrawable()).start();
                            }
                            ImageViewAction viewAction = new ImageViewAction(requestBuilder.loader, view, request, key, requestBuilder.tag, callback);
                            requestBuilder.loader.enqueue(viewAction);
                        }
                    }
                    return;
                }
                case 19: {
                    androidx.activity.b_2.s(second);
                    throw null;
                }
                case 20: {
                    androidx.activity.b_2.s(second);
                    throw null;
                }
                // The first argument is the serial context and the second is the task it executes.
                case 21: {
                    ((SerialContext) first).execute((ScheduledTask) second);
                    return;
                }
                // Creates the real stream with the pending call's context attached, then hands the
                // stream to the pending stream.
                case 22: {
                    PendingStream pending = (PendingStream) second;
                    StreamFactory factory = (StreamFactory) third;
                    CallContext context = pending.context;
                    // attach() returns the context that was current before, and detach in the
                    // finally block restores it even if stream creation throws.
                    CallContext previous = context.attach();
                    Stream stream;
                    try {
                        CallInfo callInfo = pending.callInfo;
                        stream = factory.newStream(callInfo.method, callInfo.headers, callInfo.callOptions);
                    } finally {
                        context.detach(previous);
                    }
                    // Runs after the context is detached, so setStream does not see the call's
                    // context as current.
                    pending.setStream(stream);
                    return;
                }
                // Delivers the close status and trailers to the listener held by the first
                // argument.
                case 23: {
                    StreamListener listener = ((ListenerHolder) first).listener;
                    Trailers trailers = (Trailers) second;
                    listener.onClosed((CallStatus) third, trailers);
                    return;
                }
            }
        } catch (Throwable throwable) {
            // The throwable is rethrown as-is. The throw keyword only satisfies the compiler,
            // since sneakyRethrow never returns normally.
            throw sneakyRethrow(throwable);
        }
    }

    @Override
    public String toString() {
        // Only opcode 21 gets a custom description, built from its third argument's toString. A
        // null third argument there throws NullPointerException. Every other opcode uses Object's
        // default.
        switch (opcode) {
            case 21:
                return this.third.toString() + "(scheduled in SynchronizationContext)";
            default:
                return super.toString();
        }
    }

    /**
     * Takes the arguments in the order second, third, first. The extra int only gives this
     * constructor a distinct signature and is never stored.
     */
    public TaskRunner(Object second, Object third, Object first, int opcode, int ignored) {
        this.opcode = opcode;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so it never fails. Because T is inferred at the
        // call site, checked throwables pass through without being declared or wrapped.
        throw (T) thrown;
    }
}
