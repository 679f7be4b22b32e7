/*
 * Runs one of several queued actions chosen by kind, carrying its arguments in the five generic
 * slots source, target, label, extra and payload. Each constructor fixes which argument goes into
 * which slot, and run casts the slots back by the same mapping for that kind, so a constructor and
 * its case must stay in step. Kind 0 turns a polled status into a resolve or reject, and kinds 3
 * to 5 serve browser requests for custom commands, children and search. Kinds 1, 2 and 6 hand the
 * slots to static methods, and any other kind runs a thunk with optional tracing and reports
 * success or failure.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Trace;

import com.facebook.react.modules.devloading.DevLoadingModule;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.session.MediaLibraryService.LibraryParams;
import androidx.media3.session.SessionCommand;
import androidx.work.Operation;

import com.google.common.util.concurrent.MoreExecutors;

import io.github.expo.modules.v2.async.AsyncContext;
import io.github.expo.modules.v2.events.Event;
import io.github.expo.modules.v2.types.TypeDescriptor;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;

public final class TaskRunnable implements Runnable{
    public final int kind;
    public final Object source, target, label, extra, payload;
    /**
     * Generic form: the caller picks the kind, and each slot must hold the type that the matching
     * case of run casts it to.
     */
    public TaskRunnable(Object source, String label, Object target, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.source = source;this.label = label;this.target = target;this.extra=extra;this.payload=payload;
    }
    /**
     * Always kind 4; label takes the string and payload the bundle, which is where case 4 reads
     * them.
     */
    public TaskRunnable(BrowserServiceStub stub, CallerInfo caller, BrowseResult callback, Bundle bundle, String s) {
        kind = 4;
        this.source = stub;
        this.target = caller;
        this.extra = callback;
        this.payload = bundle;
        this.label = s;
    }
    /**
     * Same slot layout as the kind 4 constructor, but with the kind passed in; cases 3 and 5 both
     * read this layout.
     */
    public TaskRunnable(BrowserServiceStub labelsms,CallerInfo mediaidsms, BrowseResult callbacksms,String parentIdms, Bundle optionssms, int kindms) {
        this.kind = kindms;
        this.source = labelsms;
        this.target = mediaidsms;
        this.extra = callbacksms;
        this.label = parentIdms;
        this.payload = optionssms;
    }
    /**
     * Kind 6 puts the stub in label and the caller in source, the reverse of the browser
     * constructors, to match the argument order case 6 reads.
     */
    public TaskRunnable(BrowserServiceStub rri,CallerInfo uri0,Bundle opt,AtomicReference callback,ConditionVariable mediaSessionImplApi31) {
        this.kind=6;
        this.label=rri;this.source=uri0;this.target=opt;this.extra=callback;this.payload=mediaSessionImplApi31;
    }
    /**
     * Kind 0: candidateId goes into source and later becomes the first argument to reject.
     */
    public TaskRunnable(PollingController controller, String uploadId, Thunk retry, PermissionType eventName, String candidateId, ObservableFuture listenableFuture) {
        this.kind = 0;
        this.label = uploadId;
        this.target = retry;
        this.extra = eventName;
        this.source = candidateId;
        this.payload = listenableFuture;
    }
    public TaskRunnable(AsyncContext record, Event serviceName, String tag, TypeDescriptor uri, Object message) {
        this.kind = 2;
        this.source = record;
        this.target = serviceName;
        this.label = tag;
        this.extra = uri;
        this.payload = message;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String str = (String) this.label;
                Thunk producer = (Thunk)this.target;
                PermissionType permissionType = (PermissionType)this.extra;
                String userMessage = (String)this.source;
                Future future = (ObservableFuture)this.payload;
                Object outcome;
                // get() blocks until the future completes; any throwable, interruption included,
                // becomes a Result.Failure instead of escaping run().
                try {
                    outcome = (StatusResponse) future.get();
                } catch (Throwable e) {
                    outcome = new Result.Failure(e);
                }
                // A failed or interrupted wait leaves statusResponse null, so num stays null and
                // the rejection uses the default message from label.
                StatusResponse statusResponse = (StatusResponse) (outcome instanceof Result.Failure ? null : outcome);
                Integer num = null;
                if (statusResponse != null) {
                    num = statusResponse.code;
                }
                String string = null;
                StatusDetail response;
                if (statusResponse != null && (response = statusResponse.detail) != null) {
                    string = response.message;
                }
                // Throws NullPointerException here if no default message was given.
                str.getClass();
                // Code 0 is the only success; any other code, or none, leads to a reject. Example:
                // code 3 with the message "Quota exceeded" rejects with that text, while code 3
                // with a blank or missing message rejects with the label text.
                if (num != null && num == 0) {
                    str = null;
                } else {
                    if (string != null) {
                        // a blank message keeps the default one
                        if (CharUtils.isBlank(string)) {
                            string = null;
                        }
                        if (string != null) {
                            str = string;
                        }
                    }
                }
                if (str == null) {
                    // The thunk runs before resolve, so its effects come before the caller hears
                    // of success; if it throws, resolve is not reached and the exception leaves
                    // run.
                    producer.invoke();
                    permissionType.resolve(null);
                } else {
                    permissionType.reject(userMessage, str,null);
                }
                break;
            }
            case 1: {
                DevLoadingModule.a((DevLoadingModule)this.source, (String)this.label, (Double)this.target, (Double)this.extra, (Boolean)this.payload);
                break;
            }
            case 2: {
                Event.a((AsyncContext) this.source, (Event)this.target, (String)this.label, (TypeDescriptor)this.extra, this.payload);
                break;
            }
            case 3: {
                final BrowserServiceStub stub = (BrowserServiceStub) this.source;
                final CallerInfo caller = (CallerInfo) this.target;
                final PendingBrowseResult result = (PendingBrowseResult) this.extra;
                String extras = (String)this.label;
                Bundle options = (Bundle)this.payload;
                // Each failed check answers with sendError and stops, so only a known controller
                // that may send a command with this action name reaches the session.
                ControllerRegistry registry = stub.controllers;
                final ConnectedController controller = registry.getController(caller);
                if ((controller == null )) {
                    result.sendError();
                    break;
                }
                // The command's action is the string from label, with empty extras; the caller's
                // bundle goes to onCustomCommand separately.
                final SessionCommand command = new SessionCommand(extras, Bundle.EMPTY);
                if (!registry.isCommandAvailable(controller, command)) {
                    result.sendError();
                    break;
                }
                ObservableFuture future = stub.librarySession.onCustomCommand(controller, command, options);
                // The relay runs on the direct executor, in whichever thread completes the future.
                future.addListener(new CommandResultRelay(future, 1, result), MoreExecutors.directExecutor());
                break;
            }
            case 4: {
                Executor noOp = MoreExecutors.directExecutor();
                BrowserServiceStub stub =(BrowserServiceStub)this.source;
                CallerInfo caller = (CallerInfo)this.target;
                BrowseResult result = (BrowseResult)this.extra;
                Bundle options = (Bundle)this.payload;
                String extras = (String)this.label;
                LibrarySessionCore s =stub.librarySession;
                ControllerRegistry registry = stub.controllers;
                ConnectedController controller;
                handled: {
                    controller = registry.getController(caller);
                    if (controller != null) {
                        // Command code 50003 gates the children request; a caller with no
                        // controller or no permission gets a null result.
                        boolean allowed = registry.isCommandCodeAvailable(controller,50003);
                        if (allowed) {
                            LibraryParams params = null;
                            if (options!=null) {
                                // The session context's class loader is set on the bundle before
                                // any value is read, so parcelled values in the extras can be
                                // unpacked.
                                options.setClassLoader(s.context.getClassLoader());
                                try {
                                    // A missing key reads as 0, so a bundle without paging extras
                                    // has pageSize 0 and falls through to the unpaged request.
                                    // Example: page 2 with size 20 requests page 2 of 20 items,
                                    // while page -1 or size 0 asks for page 0 of Integer.MAX_VALUE
                                    // items.
                                    int page = options.getInt("android.media.browse.extra.PAGE");
                                    int pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE");
                                    params = BrowseParamsParser.fromBundle(s.context,options);
                                    if (page >= 0 && pageSize > 0) {
                                        TransformedFuture resultFuture = MediaUtil.transformAsync(stub.librarySession.onGetChildren(controller, extras, page, pageSize,params),new StubFunction(stub,1));
                                        resultFuture.addListener(new ChildrenResultRelay(resultFuture, result,1), noOp);
                                        break handled;
                                    }
                                } catch (BadParcelableException ex) {
                                    // unreadable paging extras fall back to an unpaged request
                                }
                            }

                            // params stays null when options is null or when reading the bundle
                            // threw before fromBundle finished.
                            TransformedFuture resultFuture = MediaUtil.transformAsync(stub.librarySession.onGetChildren(controller, extras, 0, Integer.MAX_VALUE,params),new StubFunction(stub,1));
                            resultFuture.addListener(new ChildrenResultRelay(resultFuture, result,1), noOp);
                            // Leaving the labelled block here skips the null result below, which
                            // is sent only when no request was started.
                            break handled;
                        }
                    }

                    result.sendResult(null);
                }
                break;
            }
            case 5: {
                BrowserServiceStub stub = (BrowserServiceStub)this.source;
                CallerInfo caller = (CallerInfo)this.target;
                PendingBrowseResult result = (PendingBrowseResult)this.extra;
                String extras = (String)this.label;
                Bundle options = (Bundle)this.payload;
                ConnectedController controller = stub.controllers.getController(caller);
                // All three rejection paths answer with a null result rather than an error, unlike
                // case 3.
                if (controller == null) {
                    result.sendResult(null);
                } else if (!(controller.callback instanceof LegacyBrowserCallback)) {
                    result.sendResult(null);
                } else if (!stub.controllers.isCommandCodeAvailable(controller,50005)) {
                    result.sendResult(null);
                } else {
                    ControllerCallback browser = controller.callback;
                    LegacyBrowserCallback legacyCallback = (LegacyBrowserCallback) browser;
                    // The pending search is added to the callback's list under its lock before
                    // onSearch runs; the result object is not answered here but is kept with that
                    // entry.
                    synchronized(legacyCallback.lock) {
                        legacyCallback.searches.add(new PendingSearch(controller, controller.userInfo, extras, options, result));
                    }
                    LibraryParams s =BrowseParamsParser.fromBundle(stub.librarySession.context,options);
                    stub.librarySession.onSearch(controller, extras,s);
                    String extras2 = MediaUtil.LABEL;
                }
                break;
            }
            case 6: {
                BrowserServiceStub.handleCommand((BrowserServiceStub) this.label, (CallerInfo) this.source, (Bundle) this.target, (AtomicReference) this.extra, (ConditionVariable) this.payload);
                break;
            }
            default:
                ActionDispatcher dispatcher = (ActionDispatcher)this.source;
                String labels = (String)this.label;
                Thunk task = (Thunk)this.target;
                ActionCallback actionCallback = (ActionCallback)this.extra;
                CompletionTask completion = (CompletionTask)this.payload;

                dispatcher.getClass();
                // One flag guards both beginSection and endSection, so the two calls stay paired.
                boolean shouldTrace = Tracing.isEnabled();
                String section;
                try {
                    if(shouldTrace) {
                        section = Tracing.sectionName(labels);
                        Trace.beginSection(section);}
                    // Any throwable from the task, errors included, becomes a FAILURE outcome and
                    // fails the completion instead of leaving run.
                    try {
                        task.invoke();
                        Operation.State.SUCCESS success = Operation.SUCCESS;
                        // Success goes to the callback before the completion; if onOutcome or
                        // complete throws, the catch below reports a failure instead.
                        actionCallback.onOutcome(success);
                        completion.complete(success);
                    } catch (Throwable error) {
                        actionCallback.onOutcome(new Operation.State.FAILURE(error));
                        completion.fail(error);
                    }

                } finally {
                    if(shouldTrace) Trace.endSection();
                }
        }
    }
}
