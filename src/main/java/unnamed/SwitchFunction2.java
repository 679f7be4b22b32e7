/*
 * Packs about two dozen unrelated two-argument operations into one Function2 whose only state is
 * the opcode chosen at construction. invoke switches on that opcode and casts both arguments to
 * the types the chosen case needs. The cases are fold steps over coroutine context elements
 * (joining them as text, adding them with interceptor ordering, counting them, saving thread-local
 * state), a file copy, typed lookups in a ReadableMap, predicates over a string id and a long
 * size, a comparison of two LongHolder values, applying window insets as view margins, opening an
 * SSH/SFTP or SMB session, and a session cache lookup. The connection case releases what it opened
 * before it throws. Every throwable from any case leaves invoke through sneakyThrow unchanged, so
 * checked exceptions escape a method that declares none.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReadableMap;

import java.io.IOException;
import java.io.InterruptedIOException;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.hierynomus.mserref.NtStatus;
import com.hierynomus.mssmb2.SMB2Dialect;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.security.bc.BCSecurityProvider;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.Share;

import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.sftp.SFTPClient;
import net.schmizz.sshj.userauth.UserAuthException;
import net.schmizz.sshj.userauth.keyprovider.KeyProvider;
import net.schmizz.sshj.userauth.method.AuthKeyboardInteractive;
import net.schmizz.sshj.userauth.method.AuthPassword;
import net.schmizz.sshj.userauth.method.AuthPublickey;
import net.schmizz.sshj.userauth.method.PasswordResponseProvider;
import net.schmizz.sshj.userauth.password.PasswordFinder;
import net.schmizz.sshj.userauth.password.PasswordUtils;

/**
 * Each instance is bound to one operation for its whole life, since opcode is final and is the
 * only field invoke reads from the instance.
 */
public final class SwitchFunction2 implements Function2 {
    /**
     * Values 0 through 24 have their own case; any other value, negative ones included, reaches
     * the default branch.
     */
    public final int opcode;

    public SwitchFunction2(int i2) {
        this.opcode = i2;
    }

    /**
     * Arguments are cast to the types the selected case needs, so passing the wrong types throws
     * ClassCastException rather than returning a fallback value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Wrapping the whole switch lets checked exceptions, such as an IOException from
        // Files.copy or from the connection code, pass through sneakyThrow.
        try {
            switch (this.opcode) {
                case 0: {
                    // Fold step that joins context elements with ", ": starting from an empty
                    // string, elements A then B give "A" and then "A, B", with no leading
                    // separator.
                    String str = (String) obj;
                    CoroutineContext.Element wo = (CoroutineContext.Element) obj2;
                    // These getClass calls serve as null checks: a null accumulator or element
                    // throws NullPointerException here, before any work is done, and the same
                    // pattern recurs in later cases.
                    str.getClass();
                    wo.getClass();
                    if (str.length() == 0) {
                        return wo.toString();
                    }
                    return str + ", " + wo;
                }
                case 1: {
                    // Adds an element to a context, keeping the interceptor as the outermost element.
                    CoroutineContext yo = (CoroutineContext) obj;
                    CoroutineContext.Element wo2 = (CoroutineContext.Element) obj2;
                    // result starts as the element itself and is replaced only when other entries
                    // remain.
                    CoroutineContext result = wo2;
                    yo.getClass();
                    result.getClass();
                    // Removing the element's key first makes the element replace any entry with
                    // the same key rather than appear twice.
                    CoroutineContext yo2 = yo.minusKey(wo2.getKey());
                    EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                    // When nothing is left after the removal, the element alone is returned, since
                    // result still holds it.
                    if (yo2 != emptyContext) {
                        ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                        ContinuationInterceptor interceptor = (ContinuationInterceptor) yo2.get(interceptorKey);
                        if (interceptor == null) {
                            // With no interceptor present, the element is simply appended after
                            // what remains.
                            result = new CombinedContext(yo2, wo2);
                        } else {
                            CoroutineContext rest = yo2.minusKey(interceptorKey);
                            // With only the interceptor left, the result is (element,
                            // interceptor); with other entries R left it is ((R, element),
                            // interceptor). For example, {R, I} plus E gives ((R, E), I), so the
                            // interceptor always ends up as the last, outermost entry.
                            if (rest == emptyContext) {
                                result = new CombinedContext(result, interceptor);
                            } else {
                                CombinedContext combined = new CombinedContext(rest, wo2);
                                result = new CombinedContext(combined, interceptor);
                            }
                        }
                    }
                    return result;
                }
                case 2: {
                    // Returns the Boolean accumulator as it came; the element is cast but has no
                    // effect on the result, and booleanValue only throws on a null accumulator.
                    Boolean bl = (Boolean) obj;
                    bl.booleanValue();
                    CoroutineContext.Element wo = (CoroutineContext.Element) obj2;
                    return bl;
                }
                case 3: {
                    // Cases 3 and 4 are identical: both add the element through
                    // CoroutineContext.plus.
                    return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
                }
                case 4: {
                    return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
                }
                case 5: {
                    // Copies the contents of source onto target and returns Unit, so callers get
                    // no value back; a missing source or an unwritable target throws an
                    // IOException through sneakyThrow.
                    java.io.File source = (java.io.File) obj;
                    java.io.File target = (java.io.File) obj2;
                    source.getClass();
                    target.getClass();
                    // toPath throws InvalidPathException if the file's path can't be turned into a
                    // Path.
                    Path path = source.toPath();
                    path.getClass();
                    Path path2 = target.toPath();
                    path2.getClass();
                    // An existing target file is overwritten. Both entries must be java.io.File,
                    // or the casts throw.
                    Files.copy(path, path2, new CopyOption[]{StandardCopyOption.REPLACE_EXISTING});
                    return Unit.INSTANCE;
                }
                case 6:
                    // Cases 6 to 13 read the key obj2 from the ReadableMap obj with the getter for
                    // one type; boolean, double and int results come back boxed.
                    return ((ReadableMap) obj).getBoolean((String) obj2);
                case 7:
                    return ((ReadableMap) obj).getType((String) obj2);
                case 8:
                    return ((ReadableMap) obj).getDouble((String) obj2);
                case 9:
                    return ((ReadableMap) obj).getString((String) obj2);
                case 10:
                    return ((ReadableMap) obj).getInt((String) obj2);
                case 11:
                    return ((ReadableMap) obj).getMap((String) obj2);
                case 12:
                    return ((ReadableMap) obj).getArray((String) obj2);
                case 13:
                    return ((ReadableMap) obj).isNull((String) obj2);
                case 14: {
                    String str = (String) obj;
                    // Unboxing means a null size throws NullPointerException.
                    long l2 = (Long) obj2;
                    str.getClass();
                    // Accepts only the exact, case-sensitive id "CHAP" with a size no larger than
                    // 1048576. For example, ("CHAP", 1048576) gives true, while ("CHAP", 1048577)
                    // and ("chap", 10) give false.
                    return str.equals("CHAP") && l2 <= 1048576L;
                }
                case 15: {
                    String str = (String) obj;
                    ((Long) obj2).longValue();
                    str.getClass();
                    // Accepts any non-null id, whatever the size; the longValue call only fails on
                    // a null size.
                    return Boolean.TRUE;
                }
                case 16: {
                    String str = (String) obj;
                    long l2 = (Long) obj2;
                    str.getClass();
                    // The id must be in AudioMetadataParser.id3TextFrameIds and the size must lie
                    // within 2 to 4096 inclusive, so a size of 1 or 4097 is refused even for a
                    // listed id.
                    return AudioMetadataParser.id3TextFrameIds.contains(str) && 2L <= l2 && l2 < 4097L;
                }
                case 17:
                    // Gives -1, 0 or 1 from the sign of the difference, ordering LongHolder
                    // objects by value; for example, values 5 and 3 give 1, and 3 and 5 give -1.
                    return Long.signum(((LongHolder) obj).value - ((LongHolder) obj2).value);
                case 18: {
                    View view = (View) obj;
                    WindowInsetsCompat layoutHolder = (WindowInsetsCompat) obj2;
                    view.getClass();
                    layoutHolder.getClass();
                    // The insets are taken for the type mask 647.
                    Insets layoutPart = layoutHolder.getInsets(647);
                    layoutPart.getClass();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // A view with no layout params fails here with NullPointerException.
                    layoutParams.getClass();
                    ((FrameLayout.LayoutParams) layoutParams).setMargins(layoutPart.left, layoutPart.top, layoutPart.right, layoutPart.bottom);
                    // Returns consumed insets, so none of these insets is left in the result for
                    // whatever receives it next.
                    return WindowInsetsCompat.CONSUMED;
                }
                case 19: {
                    // Opens a remote session. Any scheme other than "smb" takes the SSH branch and
                    // yields an SshSession, while "smb" yields a DiskConnection. Both branches
                    // collect a single failure, release what they opened and then throw it.
                    NetError denied = NetError.DENIED;
                    NetError unreachable = NetError.UNREACHABLE;
                    NetError loginRefused = NetError.LOGIN;
                    NetError notFound = NetError.NOT_FOUND;
                    NetAddress address = (NetAddress) obj;
                    NetLogin netLogin = (NetLogin) obj2;
                    address.getClass();
                    netLogin.getClass();
                    // The comparison is exact and case-sensitive, so "SMB" would be handled as
                    // SSH.
                    if (!address.scheme.equals("smb")) {
                        // SSH connection
                        IOException authFailure = null;
                        String hostKey = netLogin.hostKey;
                        // A missing or blank stored host key is refused before any network
                        // traffic, with its own NetError.
                        if (hostKey == null || CharUtils.isBlank(hostKey)) {
                            throw new RemoteFileException(NetError.HOST_KEY_UNKNOWN, "The server\u2019s host key is not trusted yet.");
                        }
                        // The verifier is built from the stored key and registered before
                        // connecting; it is also passed to SshSession.toFailure when failures are
                        // mapped.
                        HostKeyVerifier verifier = new HostKeyVerifier(netLogin.hostKey);
                        SSHClient sshClient = new SSHClient();
                        sshClient.addHostKeyVerifier(verifier);
                        Exception failure;
                        // Each step that fails stores its exception in failure and breaks out of
                        // this block to the cleanup below; only a successful path returns from
                        // inside it.
                        attempt: {
                            String username;
                            String keyPath;
                            try {
                                // Connecting includes the host key check, so a server key the
                                // verifier refuses surfaces here as an exception and goes to
                                // failure unchanged.
                                sshClient.connect(address.host, address.port);
                                username = netLogin.username;
                                keyPath = netLogin.privateKey;
                            } catch (Exception exception) {
                                failure = exception;
                                break attempt;
                            }
                            // Key authentication is attempted only when netLogin.privateKey is
                            // non-null; its value is the path passed to loadKeys.
                            if (keyPath != null) {
                                KeyProvider keyHolder;
                                try {
                                    String passphrase = netLogin.passphrase;
                                    PasswordFinder keyPassword;
                                    // Without a passphrase, the key is loaded with a null
                                    // PasswordFinder.
                                    if (passphrase != null) {
                                        char[] passphraseChars = passphrase.toCharArray();
                                        passphraseChars.getClass();
                                        keyPassword = PasswordUtils.createOneOff(passphraseChars);
                                    } else {
                                        keyPassword = null;
                                    }
                                    keyHolder = sshClient.loadKeys(keyPath, keyPassword);
                                    // The key is read here, so that a key that can't be read is
                                    // reported as a key problem.
                                    keyHolder.getPrivate();
                                } catch (Exception exception) {
                                    failure = new RemoteFileException(NetError.PRIVATE_KEY,
                                            "The private key can\u2019t be read. Check its passphrase.", exception);
                                    break attempt;
                                }
                                // A rejected key is kept in authFailure rather than thrown, so
                                // password authentication can still follow; any other exception
                                // ends the attempt.
                                try {
                                    try {
                                        sshClient.auth(username, new AuthPublickey(keyHolder));
                                        authFailure = null;
                                    } catch (UserAuthException exception) {
                                        authFailure = exception;
                                    }
                                } catch (Exception exception) {
                                    failure = exception;
                                    break attempt;
                                }
                            }
                            String password;
                            boolean authenticated;
                            try {
                                password = netLogin.password;
                                authenticated = sshClient.isAuthenticated();
                            } catch (Exception exception) {
                                failure = exception;
                                break attempt;
                            }
                            passwordAuth: {
                                // Password authentication runs only when key authentication didn't
                                // already succeed and a password was supplied.
                                if (!authenticated && password != null) {
                                    UserAuthException passwordFailure;
                                    try {
                                        try {
                                            char[] passwordChars = password.toCharArray();
                                            passwordChars.getClass();
                                            PasswordFinder charPassword = PasswordUtils.createOneOff(passwordChars);
                                            sshClient.auth(username, new AuthPassword(charPassword));
                                            // Success leaves the block and skips the
                                            // keyboard-interactive fallback.
                                            break passwordAuth;
                                        } catch (UserAuthException exception) {
                                            passwordFailure = exception;
                                        }
                                    } catch (Exception exception) {
                                        failure = exception;
                                        break attempt;
                                    }
                                    // Fall back to keyboard-interactive when the server offers it instead of password.
                                    try {
                                        // The allowed methods are those the server reported during
                                        // the last authentication exchange.
                                        Collection methods = Collections.unmodifiableCollection(sshClient.getUserAuth().getAllowedMethods());
                                        // Rethrows the password rejection when the server allows
                                        // password anyway or offers no keyboard-interactive
                                        // method.
                                        if (methods.contains("password") || !methods.contains("keyboard-interactive")) {
                                            throw passwordFailure;
                                        }
                                        char[] passwordChars = password.toCharArray();
                                        passwordChars.getClass();
                                        PasswordFinder charPassword = PasswordUtils.createOneOff(passwordChars);
                                        // The keyboard-interactive method answers the server's
                                        // prompts with the same password.
                                        PasswordResponseProvider keyboardInteractive = new PasswordResponseProvider(charPassword);
                                        sshClient.auth(username, new AuthKeyboardInteractive(keyboardInteractive));
                                    } catch (Exception exception) {
                                        failure = exception;
                                        break attempt;
                                    }
                                }
                            }
                            try {
                                if (!sshClient.isAuthenticated()) {
                                    // Reached only when no method succeeded. A rejected key is
                                    // rethrown as authFailure, and when no credential was tried at
                                    // all, the login error asks for one. A rejected password has
                                    // already left through break attempt.
                                    throw authFailure == null
                                            ? new RemoteFileException(loginRefused, "Enter a password or a private key.")
                                            : authFailure;
                                }
                                // sftp's client checks authentication again before it opens.
                                SFTPClient fileClient = sshClient.newSFTPClient();
                                // The SSH client and its SFTP channel pass to SshSession together
                                // and are not closed on this path.
                                return new SshSession(sshClient, fileClient);
                            } catch (Exception exception) {
                                failure = exception;
                            }
                        }
                        // Errors while disconnecting are dropped, so the failure from the attempt
                        // is the one that gets thrown.
                        try {
                            sshClient.disconnect();
                        } catch (Throwable ignored) {
                        }
                        try {
                            sshClient.disconnect();
                        } catch (Throwable ignored) {
                        }
                        // A RemoteFileException already carries a NetError and is thrown as is. Any
                        // other failure is converted by SshSession.toFailure, which also
                        // receives the host key verifier.
                        throw !(failure instanceof RemoteFileException) ? SshSession.toFailure(failure, verifier) : failure;
                    }
                    // SMB connection
                    String shareName = address.share;
                    // smbj's defaults (a random client GUID, signing enabled, read, write and
                    // transact buffers of 1048576 bytes, which is 1 MiB, its authenticators) with
                    // this list of dialects, which replaces its own.
                    SmbConfig.Builder configBuilder = SmbConfig.builder()
                            .withDialects(Arrays.asList(new SMB2Dialect[]{SMB2Dialect.SMB_3_1_1, SMB2Dialect.SMB_3_0_2,
                                    SMB2Dialect.SMB_3_0, SMB2Dialect.SMB_2_1, SMB2Dialect.SMB_2_0_2}));
                    // signingRequired follows ErrorUtils.isEncrypted, while signingEnabled
                    // keeps the default true.
                    boolean signingRequired = ErrorUtils.isEncrypted(netLogin);
                    configBuilder.withSigningRequired(signingRequired);
                    // These 30-second timeouts replace smbj's 60-second ones.
                    configBuilder.withTimeout(30L, TimeUnit.SECONDS);
                    // BCSecurityProvider makes smbj use Bouncy Castle for its cryptography.
                    configBuilder.withSecurityProvider(new BCSecurityProvider());
                    // An empty dialect set, required but disabled signing, and disabled
                    // signing with an SMB3 dialect are all refused by build.
                    SmbConfig finalConfig = configBuilder.build();
                    // The client, connection and session are tracked separately, so the cleanup
                    // after the attempt releases only what was opened before a failure.
                    SMBClient messageHandler = new SMBClient(finalConfig);
                    Connection connection = null;
                    Session session = null;
                    Exception failure;
                    attempt: {
                        try {
                            connection = messageHandler.connect(address.host, address.port);
                        } catch (Exception exception) {
                            // All three phases map exceptions the same way. A
                            // RemoteFileException passes unchanged. An SMBApiException is
                            // mapped by its NT status to login refused, denied or not
                            // found; any other status becomes unreachable, with the
                            // status in the message. All remaining exceptions go
                            // through ErrorUtils.wrap.
                            if (exception instanceof RemoteFileException) {
                                failure = exception;
                            } else if (exception instanceof SMBApiException) {
                                SMBApiException smbException = (SMBApiException) exception;
                                try {
                                    NtStatus status = smbException.getStatus();
                                    int index;
                                    // A status that StatusMapping does not list
                                    // gets index -1, which falls to the default branch.
                                    if (status == null) {
                                        index = -1;
                                    } else {
                                        index = StatusMapping.forStatus(status);
                                    }
                                    RemoteFileException mapped;
                                    // Only the NetError and message depend on the index; every
                                    // branch keeps the same SMBApiException as the cause.
                                    switch (index) {
                                        case 1:
                                        case 2:
                                        case 3:
                                            mapped = new RemoteFileException(loginRefused, "The server refused the login.", smbException);
                                            break;
                                        case 4:
                                            mapped = new RemoteFileException(denied, "This login may not read it.", smbException);
                                            break;
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                            mapped = new RemoteFileException(notFound, "The share or folder is not on the server.", smbException);
                                            break;
                                        default:
                                            mapped = new RemoteFileException(unreachable,
                                                    "The server answered " + smbException.getStatus() + ".", smbException);
                                            break;
                                    }
                                    // The mapped exception is thrown and caught at once, so it
                                    // lands in failure like every other outcome of this phase.
                                    throw mapped;
                                } catch (Exception mappedException) {
                                    failure = mappedException;
                                }
                            } else {
                                try {
                                    // An interruption, direct or as the cause, becomes an
                                    // InterruptedIOException with the original exception as its
                                    // cause.
                                    if (exception instanceof InterruptedException || exception.getCause() instanceof InterruptedException) {
                                        InterruptedIOException interrupted = new InterruptedIOException();
                                        interrupted.initCause(exception);
                                        throw interrupted;
                                    }
                                    // Whatever ErrorUtils.wrap returns is thrown and caught back
                                    // into failure.
                                    throw ErrorUtils.wrap(exception);
                                } catch (Exception wrapped) {
                                    failure = wrapped;
                                }
                            }
                            break attempt;
                        }
                        AuthenticationContext smbCredentials;
                        try {
                            // The user name decides between three logins. With no text before the
                            // backslash, as CharUtils.substringBefore splits it, anonymous
                            // credentials with an empty name and password are sent. With a name,
                            // the typed credentials are used only when ErrorUtils.isEncrypted is
                            // true, and a Guest login is used otherwise.
                            if (CharUtils.substringBefore(netLogin.username, '\\').length() != 0) {
                                if (ErrorUtils.isEncrypted(netLogin)) {
                                    String user = CharUtils.substringBefore(netLogin.username, '\\');
                                    String password = netLogin.password;
                                    // A null password is sent as an empty one.
                                    char[] passwordChars = (password == null ? "" : password).toCharArray();
                                    passwordChars.getClass();
                                    // The text after the backslash is the domain; when there is
                                    // none, the domain is passed as null.
                                    String domain = CharUtils.substringAfter(netLogin.username, '\\', "");
                                    String domainOrNull = domain.length() == 0 ? null : domain;
                                    smbCredentials = new AuthenticationContext(user, passwordChars, domainOrNull);
                                } else {
                                    // Guest is sent with an empty password and no domain.
                                    smbCredentials = new AuthenticationContext("Guest", new char[0], null);
                                }
                            } else {
                                smbCredentials = new AuthenticationContext("", new char[0], null);
                            }
                        } catch (Exception exception) {
                            failure = exception;
                            break attempt;
                        }
                        try {
                            // Failures in the login phase and the share phase are mapped exactly
                            // like connection failures above.
                            session = connection.authenticate(smbCredentials);
                        } catch (Exception exception) {
                            if (exception instanceof RemoteFileException) {
                                failure = exception;
                            } else if (exception instanceof SMBApiException) {
                                SMBApiException smbException = (SMBApiException) exception;
                                try {
                                    NtStatus status = smbException.getStatus();
                                    int index;
                                    if (status == null) {
                                        index = -1;
                                    } else {
                                        index = StatusMapping.forStatus(status);
                                    }
                                    RemoteFileException mapped;
                                    switch (index) {
                                        case 1:
                                        case 2:
                                        case 3:
                                            mapped = new RemoteFileException(loginRefused, "The server refused the login.", smbException);
                                            break;
                                        case 4:
                                            mapped = new RemoteFileException(denied, "This login may not read it.", smbException);
                                            break;
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                            mapped = new RemoteFileException(notFound, "The share or folder is not on the server.", smbException);
                                            break;
                                        default:
                                            mapped = new RemoteFileException(unreachable,
                                                    "The server answered " + smbException.getStatus() + ".", smbException);
                                            break;
                                    }
                                    throw mapped;
                                } catch (Exception mappedException) {
                                    failure = mappedException;
                                }
                            } else {
                                try {
                                    if (exception instanceof InterruptedException || exception.getCause() instanceof InterruptedException) {
                                        InterruptedIOException interrupted = new InterruptedIOException();
                                        interrupted.initCause(exception);
                                        throw interrupted;
                                    }
                                    throw ErrorUtils.wrap(exception);
                                } catch (Exception wrapped) {
                                    failure = wrapped;
                                }
                            }
                            break attempt;
                        }
                        Share share;
                        try {
                            // The share is opened by the name taken from address.share.
                            share = session.connectShare(shareName);
                        } catch (Exception exception) {
                            if (exception instanceof RemoteFileException) {
                                failure = exception;
                            } else if (exception instanceof SMBApiException) {
                                SMBApiException smbException = (SMBApiException) exception;
                                try {
                                    NtStatus status = smbException.getStatus();
                                    int index;
                                    if (status == null) {
                                        index = -1;
                                    } else {
                                        index = StatusMapping.forStatus(status);
                                    }
                                    RemoteFileException mapped;
                                    switch (index) {
                                        case 1:
                                        case 2:
                                        case 3:
                                            mapped = new RemoteFileException(loginRefused, "The server refused the login.", smbException);
                                            break;
                                        case 4:
                                            mapped = new RemoteFileException(denied, "This login may not read it.", smbException);
                                            break;
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                            mapped = new RemoteFileException(notFound, "The share or folder is not on the server.", smbException);
                                            break;
                                        default:
                                            mapped = new RemoteFileException(unreachable,
                                                    "The server answered " + smbException.getStatus() + ".", smbException);
                                            break;
                                    }
                                    throw mapped;
                                } catch (Exception mappedException) {
                                    failure = mappedException;
                                }
                            } else {
                                try {
                                    if (exception instanceof InterruptedException || exception.getCause() instanceof InterruptedException) {
                                        InterruptedIOException interrupted = new InterruptedIOException();
                                        interrupted.initCause(exception);
                                        throw interrupted;
                                    }
                                    throw ErrorUtils.wrap(exception);
                                } catch (Exception wrapped) {
                                    failure = wrapped;
                                }
                            }
                            break attempt;
                        }
                        try {
                            DiskShare diskShare;
                            // A share that isn't a DiskShare, such as a printer or pipe share, is
                            // refused as not found.
                            if (share instanceof DiskShare) {
                                diskShare = (DiskShare) share;
                            } else {
                                diskShare = null;
                            }
                            if (diskShare == null) {
                                throw new RemoteFileException(notFound, shareName + " is not a folder share.");
                            }
                            // On success, the client, connection, session and share are handed to
                            // DiskConnection, and none of them is closed here.
                            return new DiskConnection(messageHandler, connection, session, diskShare);
                        } catch (Exception exception) {
                            failure = exception;
                        }
                    }
                    // Cleanup runs innermost first: session logoff, then the connection, then the
                    // client. Each error is dropped so that failure is what gets thrown.
                    if (session != null) {
                        try {
                            session.logoff();
                        } catch (Throwable ignored) {
                        }
                    }
                    if (connection != null) {
                        try {
                            // false asks for a non-forced close.
                            connection.close(false);
                        } catch (Throwable ignored) {
                        }
                    }
                    try {
                        messageHandler.close();
                    } catch (Throwable ignored) {
                    }
                    // failure is set on every path that reaches here, since each break from the
                    // attempt block assigns it first.
                    throw failure;
                }
                case 20: {
                    NetAddress address = (NetAddress) obj;
                    NetLogin netLogin2 = (NetLogin) obj2;
                    address.getClass();
                    netLogin2.getClass();
                    // The same address and login pair goes to RemoteFileLoader.clientCache, and
                    // its result is cast to NetSession; whether a session is reused or newly
                    // opened is up to that cache.
                    return (NetSession) RemoteFileLoader.clientCache.invoke(address, netLogin2);
                }
                case 21: {
                    int n4 = (Integer) obj;
                    CoroutineContext.Element wo = (CoroutineContext.Element) obj2;
                    // Fold step that counts elements: starting from 0, a context of three elements
                    // gives 3, and the element itself is not inspected.
                    return n4 + 1;
                }
                case 22: {
                    CoroutineContext.Element wo = (CoroutineContext.Element) obj2;
                    Object result = obj;
                    // Only ThreadContextElement entries change the accumulator. A non-Integer
                    // accumulator counts as 1 and so becomes 2, and an accumulator of 0 is
                    // replaced by the element itself.
                    if (wo instanceof ThreadContextElement) {
                        // Worked example from 0 with two ThreadContextElement entries A and B: A
                        // turns 0 into A itself. A is not an Integer, so it counts as 1, and B
                        // then gives 2.
                        Integer count = obj instanceof Integer ? (Integer) obj : null;
                        int n5 = count != null ? count : 1;
                        result = n5 == 0 ? wo : Integer.valueOf(n5 + 1);
                    }
                    return result;
                }
                case 23: {
                    // current is null until the first ThreadContextElement is seen.
                    ThreadContextElement current = (ThreadContextElement) obj;
                    CoroutineContext.Element wo = (CoroutineContext.Element) obj2;
                    // Keeps the first ThreadContextElement found; later ones never replace it.
                    return current != null ? current : wo instanceof ThreadContextElement ? (ThreadContextElement) wo : null;
                }
                case 24: {
                    // Stores the previous thread-local value and installs the element's value.
                    ThreadState state = (ThreadState) obj;
                    CoroutineContext.Element wo = (CoroutineContext.Element) obj2;
                    // Other elements leave state untouched, so index counts only thread context
                    // elements.
                    if (wo instanceof ThreadContextElement) {
                        ThreadContextElement element = (ThreadContextElement) wo;
                        // Each ThreadContextElement fills the next slot: values gets what
                        // updateThreadContext returned, elements gets the element, and index moves
                        // on by one. For example, index 0 and two such elements fill slots 0 and 1
                        // and leave index at 2.
                        CoroutineContext context = state.context;
                        Object previous = element.updateThreadContext(context);
                        Object[] values = state.values;
                        int n4 = state.index;
                        // Both arrays need a slot for every ThreadContextElement folded in, or
                        // this write throws ArrayIndexOutOfBoundsException.
                        values[n4] = previous;
                        ThreadContextElement[] elements = state.elements;
                        state.index = n4 + 1;
                        elements[n4] = element;
                    }
                    return state;
                }
                default:
                    // Any opcode without a case of its own passes a ViewGroup and a MotionEvent to
                    // TouchHoverCoordinator.a and returns its result.
                    return TouchHoverCoordinator.a((ViewGroup) obj, (MotionEvent) obj2);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw before the call lets the compiler see that
            // this path ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates with its own
        // type and stack trace.
        throw (T) thrown;
    }
}
