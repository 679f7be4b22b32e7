/*
 * Packs one deferred action and its three operands into a Thunk; kind chooses which action invoke
 * runs and how the operands are cast. Kinds 0 and 1 act on a cast controller's devices, and 2 and
 * 3 report a lost or started service search to a LocalNetworkDiscovery. Kinds 4 and 5 filter or
 * append lines of a text file and report through a callback. Every other kind stores WorkManager
 * progress. Callers must put objects of the types the chosen kind casts to into first, second and
 * third.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class DispatchTask implements Thunk {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 1: second is the controller, first the action and third the error callback.
     */
    public DispatchTask(CastController castController, Function1 function1, Function1 function12) {
        this.kind = 1;
        this.second = castController;
        this.first = function1;
        this.third = function12;
    }

    @Override
    public final Object invoke() {
        Object match;
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.third;
        switch (i) {
            case 0:
                CastReceiver device = (CastReceiver) this.first;
                CastController castController = (CastController) obj;
                String str2 = (String) obj2;
                // A lost device that is not the leader just leaves the group: the first member
                // whose device is the same object is removed. Nothing happens when there is no
                // group.
                if (device != castController.leader) {
                    SpeakerGroup speakerGroup = castController.castGroup;
                    if (speakerGroup != null) {
                        device.getClass();
                        Iterator it = speakerGroup.members.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                match = null;
                                break;
                            }
                            Object next = it.next();
                            if (((GroupMember) next).device == device) {
                                match = next;
                                break;
                            }
                        }
                        GroupMember groupMember = (GroupMember) match;
                        if (groupMember != null) {
                            speakerGroup.removeMember(groupMember, "lost", true);
                        }
                    }
                } else if (!castController.promoteLeader()) {
                    // The lost device is the leader and no member could be promoted, so the
                    // controller closes with the reason held in third.
                    castController.closeAsync(str2);
                }
                return Unit.INSTANCE;
            case 1:
                CastController castController2 = (CastController) obj;
                Function1 function1 = (Function1) this.first;
                Function1 function12 = (Function1) obj2;
                CastReceiver device2 = castController2.device;
                // The action runs only on a current, open device, and any Exception is turned into
                // a message for the error callback instead of escaping.
                if (device2 != null && !castController2.closed) {
                    try {
                        function1.invoke(device2);
                    } catch (Exception e) {
                        function12.invoke(CastController.errorMessage(e));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                LocalNetworkDiscovery nsdCastDiscovery = (LocalNetworkDiscovery) this.first;
                ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) nsdCastDiscovery.servicesByName;
                String str3 = (String) obj2;
                NsdServiceInfo nsdServiceInfo = (NsdServiceInfo) obj;
                // Kind 2: first is the discovery, second the lost service and third its type;
                // services are keyed as "type:serviceName".
                nsdCastDiscovery.notifyStatus("lost", null, str3);
                String serviceName = nsdServiceInfo.getServiceName();
                serviceName.getClass();
                String key = StringConcat.concat(str3, ":", serviceName);
                ObjectStreamParser objectStreamParser = (ObjectStreamParser) nsdCastDiscovery.resolveTracker;
                objectStreamParser.getClass();
                ((LinkedHashMap) objectStreamParser.entries).remove(key);
                // The key is dropped from both tracker maps, and only a key that had a name leads
                // to removeService.
                if (((HashMap) objectStreamParser.names).remove(key) != null) {
                    nsdCastDiscovery.removeService(key);
                }
                // Listeners are told only when the service was known, and they receive a sorted
                // copy of the remaining services.
                if (concurrentHashMap.remove(key) != null) {
                    Function1 servicesListener = nsdCastDiscovery.onServicesChanged;
                    Collection values = concurrentHashMap.values();
                    values.getClass();
                    servicesListener.invoke(CollectionsKt.sortedWith(values, new ServiceComparator(6)));
                }
                return Unit.INSTANCE;
            case 3:
                // Kind 3 sets the flag in first, then reports started for the type held in third.
                Ref.BooleanRef discoverySession = (Ref.BooleanRef) this.first;
                discoverySession.element = true;
                ((LocalNetworkDiscovery) obj).notifyStatus("started", null, (String) obj2);
                return Unit.INSTANCE;
            case 4:
                // Kind 4 keeps the lines the filter accepts and rewrites the whole file with them
                // in the default charset, joined by newlines with none after the last.
                LineFile lineFile = (LineFile) this.first;
                Function1 lineFilter = (Function1) this.second;
                Function1 function122 = (Function1) obj2;
                try {
                    ArrayList lines = lineFile.lines();
                    ArrayList arrayList = new ArrayList();
                    for (Object obj3 : lines) {
                        if (((Boolean) lineFilter.invoke(obj3)).booleanValue()) {
                            arrayList.add(obj3);
                        }
                    }
                    File file = new File(lineFile.path);
                    String join = String.join("\n", arrayList);
                    Charset defaultCharset = Charset.defaultCharset();
                    defaultCharset.getClass();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        fileOutputStream.write(join.getBytes(defaultCharset));
                    } catch (Throwable th) {
                        // close the stream without losing the write error
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                    // The callback gets null on success, or an Exception wrapping any Throwable,
                    // so read and write failures reach it instead of the caller.
                    function122.invoke(null);
                } catch (Throwable th) {
                    function122.invoke(new Exception(th));
                }
                return Unit.INSTANCE;
            case 5:
                // Kind 5: first is the file, third the text and second the callback.
                LineFile lineFile2 = (LineFile) this.first;
                String str4 = (String) obj2;
                Function1 function13 = (Function1) obj;
                try {
                    // FilesKt.appendText may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    // A non-empty file gets a newline before the text, which matches kind 4's
                    // layout of no trailing newline.
                    if (lineFile2.size() != 0) {
                        str4 = "\n" + str4;
                    }
                    File file2 = new File(lineFile2.path);
                    Charset defaultCharset2 = Charset.defaultCharset();
                    defaultCharset2.getClass();
                    FilesKt.appendText(file2, str4, defaultCharset2);
                    function13.invoke(null);
                } catch (Error e2) {
                    // Errors pass through unchanged and IOExceptions arrive wrapped in an Error;
                    // other exceptions go to the caller.
                    function13.invoke(e2);
                } catch (IOException e3) {
                    function13.invoke(new Error(e3));
                }
                return Unit.INSTANCE;
            default:
                // Stores progress for one work ID inside a transaction on the work database
                // (WorkManager's WorkProgressUpdater, first being its database).
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                UUID uuid = (UUID) obj;
                Data progressData = (Data) obj2;
                // The work ID is looked up and stored in its string form.
                String uuid2 = uuid.toString();
                Logger logger = Logger.get();
                String str5 = Logger.tagWithPrefix("WorkProgressUpdater");
                logger.debug(str5, "Updating progress for " + uuid + " (" + progressData + ")");
                workDatabase.beginTransaction();
                try {
                    WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(uuid2);
                    // A missing spec throws into the catch below, which logs it, ends the
                    // transaction without marking it successful and rethrows.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Only RUNNING writes progress. Any other state just logs the warning, and the
                    // transaction still commits.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        WorkProgress workProgress = new WorkProgress(uuid2, progressData);
                        workDatabase.workProgressDao().insert(workProgress);
                    } else {
                        Logger.get().warning(str5, "Ignoring setProgressAsync(...). WorkSpec (" + uuid2 + ") is not in a RUNNING state.");
                    }
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable th2) {
                    try {
                        Logger.get().error(str5, "Error updating Worker progress", th2);
                        throw th2;
                    } finally {
                        workDatabase.endTransaction();
                    }
                }
                // Reached only when the try completed; the failure path ends the transaction in
                // its own finally.
                workDatabase.endTransaction();
                return null;
        }
    }

    /**
     * Same field layout as the four-object form, for callers whose third operand is a String.
     */
    public DispatchTask(int i, Object obj, Object obj2, String str) {
        this.kind = i;
        this.first = obj;
        this.third = str;
        this.second = obj2;
    }

    /**
     * General form: the operands go to first, second and third in argument order.
     */
    public DispatchTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
