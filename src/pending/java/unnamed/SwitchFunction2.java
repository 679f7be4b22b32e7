package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.DynamicFromMap;
import com.facebook.react.bridge.ReadableMap;
import com.swmansion.reanimated.pseudoSelectors.TouchHoverCoordinator;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.CopyOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.engio.mbassy.bus.SyncMessageBus;

/**
 * A single Function2 whose behaviour is fixed at construction by opcode. Each case casts its two
 * arguments to the types it expects, so a mismatched argument fails with ClassCastException.
 */
public final class SwitchFunction2 implements Function2 {
    public final int opcode;

    public SwitchFunction2(int i2) {
        this.opcode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            switch (this.opcode) {
                case 0: {
                    String str = (String) obj;
                    Response wo = (Response) obj2;
                    // getClass() is called only for the NullPointerException it throws on null,
                    // here and in the other cases.
                    str.getClass();
                    wo.getClass();
                    // Joins element strings with ", " and puts no separator before the first one.
                    // "" then A gives "A"; adding B gives "A, B".
                    if (str.length() == 0) {
                        return wo.toString();
                    }
                    return str + ", " + wo;
                }
                case 1: {
                    // Adds an element to a context, keeping the interceptor as the outermost element.
                    Context yo = (Context) obj;
                    Response wo2 = (Response) obj2;
                    Context result = wo2;
                    yo.getClass();
                    result.getClass();
                    // Removing the element's key first makes an existing element with that key be
                    // replaced rather than kept twice. If nothing else remains, the element alone
                    // is the result.
                    Context yo2 = yo.minusKey(wo2.getKey());
                    EmptyContext emptyContext = EmptyContext.INSTANCE;
                    if (yo2 != emptyContext) {
                        NativeMemoryPool interceptorKey = NativeMemoryPool.KEY;
                        Interceptor interceptor = (Interceptor) yo2.get(interceptorKey);
                        if (interceptor == null) {
                            result = new CombinedContext(wo2, yo2);
                        } else {
                            Context rest = yo2.minusKey(interceptorKey);
                            // If the interceptor was the only other element, the result holds just
                            // the interceptor and the new element.
                            if (rest == emptyContext) {
                                result = new CombinedContext(interceptor, result);
                            } else {
                                CombinedContext combined = new CombinedContext(wo2, rest);
                                result = new CombinedContext(interceptor, combined);
                            }
                        }
                    }
                    return result;
                }
                case 2: {
                    Boolean bl = (Boolean) obj;
                    bl.booleanValue();
                    Response wo = (Response) obj2;
                    return bl;
                }
                case 3: {
                    return ((Context) obj).plus((Response) obj2);
                }
                case 4: {
                    return ((Context) obj).plus((Response) obj2);
                }
                case 5: {
                    java.io.File source = (java.io.File) obj;
                    java.io.File target = (java.io.File) obj2;
                    source.getClass();
                    target.getClass();
                    Path path = source.toPath();
                    path.getClass();
                    Path path2 = target.toPath();
                    path2.getClass();
                    // An existing target file is overwritten. Both entries must be java.io.File,
                    // or the casts throw.
                    FileUtils.copy(path, path2, new CopyOption[]{StandardCopyOption.REPLACE_EXISTING});
                    return Unit.INSTANCE;
                }
                case 6:
                    return DynamicFromMap.b((ReadableMap) obj, (String) obj2);
                case 7:
                    return DynamicFromMap.g((ReadableMap) obj, (String) obj2);
                case 8:
                    return DynamicFromMap.c((ReadableMap) obj, (String) obj2);
                case 9:
                    return DynamicFromMap.f((ReadableMap) obj, (String) obj2);
                case 10:
                    return DynamicFromMap.d((ReadableMap) obj, (String) obj2);
                case 11:
                    return DynamicFromMap.e((ReadableMap) obj, (String) obj2);
                case 12:
                    return DynamicFromMap.a((ReadableMap) obj, (String) obj2);
                case 13:
                    return DynamicFromMap.h((ReadableMap) obj, (String) obj2);
                case 14: {
                    String str = (String) obj;
                    long l2 = (Long) obj2;
                    str.getClass();
                    // Only "CHAP" with a size of at most 1048576 (2^20) is accepted.
                    return str.equals("CHAP") && l2 <= 1048576L;
                }
                case 15: {
                    String str = (String) obj;
                    ((Long) obj2).longValue();
                    str.getClass();
                    return Boolean.TRUE;
                }
                case 16: {
                    String str = (String) obj;
                    long l2 = (Long) obj2;
                    str.getClass();
                    // The id must be in id3TextFrameIds, and the size must be from 2 to 4096
                    // inclusive.
                    return AudioMetadataParser.id3TextFrameIds.contains(str) && 2L <= l2 && l2 < 4097L;
                }
                case 17:
                    // Yields -1, 0 or 1 according to which value is larger.
                    return Long.signum(((Timestamped) obj).value - ((Timestamped) obj2).value);
                case 18: {
                    View view = (View) obj;
                    LayoutHolder layoutHolder = (LayoutHolder) obj2;
                    view.getClass();
                    layoutHolder.getClass();
                    LayoutPart layoutPart = layoutHolder.source.resolveDimension(647);
                    layoutPart.getClass();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.getClass();
                    ((FrameLayout.LayoutParams) layoutParams).setMargins(layoutPart.left, layoutPart.top, layoutPart.right, layoutPart.bottom);
                    return LayoutHolder.RESULT;
                }
                case 19: {
                    ErrorCode denied = ErrorCode.DENIED;
                    ErrorCode unreachable = ErrorCode.UNREACHABLE;
                    ErrorCode loginRefused = ErrorCode.LOGIN;
                    ErrorCode notFound = ErrorCode.NOT_FOUND;
                    RemoteAddress address = (RemoteAddress) obj;
                    NetLogin netLogin = (NetLogin) obj2;
                    address.getClass();
                    netLogin.getClass();
                    // Any scheme other than "smb" is handled as SSH.
                    if (!address.scheme.equals("smb")) {
                        // SSH connection
                        IOException authFailure = null;
                        SessionFactory sessionFactory = SshSession.FACTORY;
                        String hostKey = netLogin.hostKey;
                        // Without a stored host key the connection is refused before any network
                        // access. A null or blank token counts as unknown.
                        if (hostKey == null || CharUtils.isBlank(hostKey)) {
                            throw new ModuleException(ErrorCode.HOST_KEY_UNKNOWN, "The server\u2019s host key is not trusted yet.");
                        }
                        HostKeyVerifier verifier = new HostKeyVerifier(netLogin.hostKey);
                        SshClient sshClient = sessionFactory.createClient(verifier);
                        Exception failure;
                        // Each step below either returns the session or stores its exception in
                        // failure and breaks out of this block. The disconnect that follows
                        // therefore runs after connect, key, auth and login failures alike.
                        attempt: {
                            String username;
                            String keyPath;
                            try {
                                sshClient.connect(address.port, address.host);
                                username = netLogin.username;
                                keyPath = netLogin.privateKey;
                            } catch (Exception exception) {
                                failure = exception;
                                break attempt;
                            }
                            // Key authentication is attempted only when netLogin.privateKey is
                            // non-null; its value is the path passed to loadKeys.
                            if (keyPath != null) {
                                KeyHolder keyHolder;
                                try {
                                    String passphrase = netLogin.passphrase;
                                    CharPassword keyPassword;
                                    // A null passphrase loads the key with a null password object.
                                    if (passphrase != null) {
                                        char[] passphraseChars = passphrase.toCharArray();
                                        passphraseChars.getClass();
                                        keyPassword = new CharPassword(passphraseChars);
                                    } else {
                                        keyPassword = null;
                                    }
                                    keyHolder = sshClient.loadKeys(keyPath, keyPassword);
                                    // The key pair is loaded once and cached on the holder. If
                                    // loadKeyPair yields null, the getPrivate call throws, and the
                                    // failure is reported as a key problem.
                                    KeyPair keyPair = keyHolder.keyPair;
                                    if (keyPair == null) {
                                        keyPair = keyHolder.loadKeyPair();
                                        keyHolder.keyPair = keyPair;
                                    }
                                    keyPair.getPrivate();
                                } catch (Exception exception) {
                                    // A key that fails to load or decrypt ends the attempt with a
                                    // PRIVATE_KEY error before any password is tried.
                                    failure = new ModuleException(ErrorCode.PRIVATE_KEY,
                                            "The private key can\u2019t be read. Check its passphrase.", exception);
                                    break attempt;
                                }
                                // A rejected key is only remembered in authFailure and does not
                                // end the attempt, so a password can still be tried. Any other
                                // exception from auth ends it.
                                try {
                                    try {
                                        sshClient.auth(username, new CredentialAuthMethod(keyHolder));
                                        authFailure = null;
                                    } catch (AuthException exception) {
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
                                authenticated = sshClient.authState.authenticated;
                            } catch (Exception exception) {
                                failure = exception;
                                break attempt;
                            }
                            passwordAuth: {
                                // Password authentication runs only when key authentication did
                                // not succeed and a password was given. With neither, the check
                                // after this block reports the missing credentials.
                                if (!authenticated && password != null) {
                                    AuthException passwordFailure;
                                    try {
                                        try {
                                            Object authDefaults = CredentialAuthMethod.INSTANCE;
                                            char[] passwordChars = password.toCharArray();
                                            passwordChars.getClass();
                                            CharPassword charPassword = new CharPassword(passwordChars);
                                            sshClient.auth(username, new CredentialAuthMethod(charPassword));
                                            break passwordAuth;
                                        } catch (AuthException exception) {
                                            passwordFailure = exception;
                                        }
                                    } catch (Exception exception) {
                                        failure = exception;
                                        break attempt;
                                    }
                                    // Fall back to keyboard-interactive when the server offers it instead of password.
                                    try {
                                        Collection methods = Collections.unmodifiableList(sshClient.authOptions.methods);
                                        // If password is among the server's methods, its rejection
                                        // is final and becomes the failure. The same happens when
                                        // keyboard-interactive is not offered.
                                        if (methods.contains("password") || !methods.contains("keyboard-interactive")) {
                                            throw passwordFailure;
                                        }
                                        Object interactiveDefaults = KeyboardInteractive.INSTANCE;
                                        char[] passwordChars = password.toCharArray();
                                        passwordChars.getClass();
                                        CharPassword charPassword = new CharPassword(passwordChars);
                                        KeyboardInteractive keyboardInteractive = new KeyboardInteractive(charPassword);
                                        sshClient.auth(username, new KeyboardAuthMethod(keyboardInteractive));
                                    } catch (Exception exception) {
                                        failure = exception;
                                        break attempt;
                                    }
                                }
                            }
                            try {
                                // When nothing authenticated, a key rejection is reported in
                                // preference to the generic message. For example, a rejected key
                                // file with no password throws the key's AuthException.
                                if (!sshClient.authState.authenticated) {
                                    throw authFailure == null
                                            ? new ModuleException(loginRefused, "Enter a password or a private key.")
                                            : authFailure;
                                }
                                sshClient.finishLogin();
                                // Authentication is checked again after finishLogin; only then is
                                // a file client built and the session returned.
                                if (!sshClient.authState.authenticated) {
                                    throw new IllegalStateException("Not authenticated");
                                }
                                RemoteFileClient fileClient = new RemoteFileClient(sshClient);
                                ((RemoteFileEngine) fileClient.engine).getClass();
                                return new SshSession(sshClient, fileClient);
                            } catch (Exception exception) {
                                failure = exception;
                            }
                        }
                        try {
                            sshClient.disconnect();
                        } catch (Throwable ignored) {
                        }
                        try {
                            sshClient.disconnect();
                        } catch (Throwable ignored) {
                        }
                        // A ModuleException already carries an ErrorCode and is thrown as is. Any
                        // other failure is converted by SessionFactory.toFailure, which also
                        // receives the host key verifier.
                        throw !(failure instanceof ModuleException) ? SessionFactory.toFailure(failure, verifier) : failure;
                    }
                    // SMB connection
                    String shareName = address.share;
                    SocketSource defaultSocketSource = ConnectionConfig.DEFAULT_SOCKET_SOURCE;
                    ConfigBuilder configBuilder = new ConfigBuilder();
                    ConnectionConfig connectionConfig = new ConnectionConfig();
                    configBuilder.config = connectionConfig;
                    Random random = connectionConfig.random;
                    ContextBuilder contextBuilder = new ContextBuilder();
                    MultiTypeHolder2 versionHolder = new MultiTypeHolder2(6, false);
                    contextBuilder.holder = versionHolder;
                    WindowsMajorVersion windowsMajorVersion = WindowsMajorVersion.WINDOWS_MAJOR_VERSION_6;
                    WindowsMinorVersion windowsMinorVersion = WindowsMinorVersion.WINDOWS_MINOR_VERSION_1;
                    WindowsEdition windowsEdition = WindowsEdition.STANDARD;
                    WindowsVersion windowsVersion = new WindowsVersion();
                    windowsVersion.major = windowsMajorVersion;
                    windowsVersion.minor = windowsMinorVersion;
                    windowsVersion.build = 7600;
                    windowsVersion.edition = windowsEdition;
                    versionHolder.payload = windowsVersion;
                    versionHolder.flag = true;
                    random.nextBytes(new byte[32]);
                    configBuilder.contextBuilder = contextBuilder;
                    UUID uUID = UUID.randomUUID();
                    if (uUID != null) {
                        connectionConfig.clientGuid = uUID;
                        connectionConfig.roleHelper = new MultiRoleHelper(14);
                        connectionConfig.randomSource = new RandomSource();
                        connectionConfig.signingRequired = false;
                        connectionConfig.signingEnabled = true;
                        // Read, write and transact buffers are each 1048576 bytes, which is 1 MiB.
                        connectionConfig.readBufferSize = 1048576;
                        connectionConfig.writeBufferSize = 1048576;
                        connectionConfig.transactBufferSize = 1048576;
                        connectionConfig.socketSource = ConnectionConfig.DEFAULT_SOCKET_SOURCE;
                        configBuilder.setTimeoutSeconds(0L);
                        // This list replaces whatever dialects the config already held.
                        Iterable dialects = Arrays.asList(new SmbDialect[]{SmbDialect.SMB_3_1_1, SmbDialect.SMB_3_0_2,
                                SmbDialect.SMB_3_0, SmbDialect.SMB_2_1, SmbDialect.SMB_2_0_2});
                        if (dialects != null) {
                            connectionConfig.dialects.clear();
                            for (SmbDialect dialect : (Iterable<SmbDialect>) dialects) {
                                if (dialect == null) {
                                    Logger3.report("Dialect may not be null");
                                    // A null dialect or authenticator is reported through Logger3
                                    // and ends the call with null rather than an exception.
                                    return null;
                                }
                                connectionConfig.dialects.add(dialect);
                            }
                            ArrayList<AuthFactory> factories = new ArrayList<>();
                            // The default authenticator is built by reflection unless
                            // noDefaultAuthenticator is set, and any reflection failure becomes a
                            // BaseException. FallbackFactory is always added after it, so it is
                            // always last.
                            if (!ConnectionConfig.noDefaultAuthenticator) {
                                try {
                                    factories.add((AuthFactory) DefaultFactory.class.getDeclaredConstructor().newInstance());
                                } catch (InstantiationException | IllegalAccessException | ClassCastException
                                        | NoSuchMethodException | InvocationTargetException exception) {
                                    throw new BaseException(exception);
                                }
                            }
                            factories.add(new FallbackFactory());
                            ConnectionConfig connectionConfig2 = (ConnectionConfig) configBuilder.config;
                            connectionConfig2.authenticators.clear();
                            for (AuthFactory factory : factories) {
                                if (factory != null) {
                                    connectionConfig2.authenticators.add(factory);
                                    continue;
                                }
                                Logger3.report("Authenticator may not be null");
                                return null;
                            }
                            connectionConfig2 = (ConnectionConfig) configBuilder.config;
                            connectionConfig2.readTimeout = 60000L;
                            connectionConfig2.writeTimeout = 60000L;
                            connectionConfig2.timeoutPolicy = new TimeoutPolicy(25);
                            connectionConfig2.transportFlag = true;
                            // signingRequired follows ErrorUtils.isEncrypted, while signingEnabled
                            // keeps the true set above.
                            boolean signingRequired = ErrorUtils.isEncrypted(netLogin);
                            connectionConfig2 = (ConnectionConfig) configBuilder.config;
                            connectionConfig2.signingRequired = signingRequired;
                            // These 30-second timeouts replace the 60-second ones set above; only
                            // the latest values are copied into finalConfig.
                            connectionConfig2.readTimeout = 30000L;
                            connectionConfig2.writeTimeout = 30000L;
                            configBuilder.setTimeoutSeconds(30L);
                            MultiRoleHelper multiRoleHelper = new MultiRoleHelper(14);
                            connectionConfig2 = (ConnectionConfig) configBuilder.config;
                            connectionConfig2.roleHelper = multiRoleHelper;
                            Set dialectSet = connectionConfig2.dialects;
                            // An empty dialect set, required but disabled signing, and disabled
                            // signing with an SMB3 dialect are all reported through ConfigErrors.
                            // Each ends the call with null instead of throwing.
                            if (!dialectSet.isEmpty()) {
                                if (connectionConfig2.signingRequired && !connectionConfig2.signingEnabled) {
                                    ConfigErrors.reject("If signing is required, it should also be enabled");
                                    return null;
                                }
                                if (!connectionConfig2.signingEnabled && SmbDialect.containsSmb3(dialectSet)) {
                                    ConfigErrors.reject("Signing cannot be disabled when using SMB3.x dialects");
                                    return null;
                                }
                                MultiTypeHolder2 sourceHolder = (MultiTypeHolder2) ((ContextBuilder) configBuilder.contextBuilder).holder;
                                MultiTypeHolder2 multiTypeHolder2 = new MultiTypeHolder2(6, false);
                                multiTypeHolder2.payload = (WindowsVersion) sourceHolder.payload;
                                multiTypeHolder2.flag = sourceHolder.flag;
                                connectionConfig2.clientContext = multiTypeHolder2;
                                // finalConfig is a field-by-field copy with its own dialect and
                                // authenticator collections, so the handler's config does not
                                // share those collections with the builder's.
                                ConnectionConfig finalConfig = new ConnectionConfig();
                                finalConfig.dialects.addAll(dialectSet);
                                finalConfig.authenticators.addAll(connectionConfig2.authenticators);
                                finalConfig.randomSource = connectionConfig2.randomSource;
                                finalConfig.random = connectionConfig2.random;
                                finalConfig.clientGuid = connectionConfig2.clientGuid;
                                finalConfig.signingRequired = connectionConfig2.signingRequired;
                                finalConfig.signingEnabled = connectionConfig2.signingEnabled;
                                finalConfig.roleHelper = connectionConfig2.roleHelper;
                                finalConfig.readBufferSize = connectionConfig2.readBufferSize;
                                finalConfig.readTimeout = connectionConfig2.readTimeout;
                                finalConfig.writeBufferSize = connectionConfig2.writeBufferSize;
                                finalConfig.transactBufferSize = connectionConfig2.transactBufferSize;
                                finalConfig.writeTimeout = connectionConfig2.writeTimeout;
                                finalConfig.socketSource = connectionConfig2.socketSource;
                                finalConfig.socketTimeout = connectionConfig2.socketTimeout;
                                finalConfig.timeoutPolicy = connectionConfig2.timeoutPolicy;
                                finalConfig.transportFlag = connectionConfig2.transportFlag;
                                finalConfig.clientContext = connectionConfig2.clientContext;
                                Object handlerDefaults = MessageHandler.DEFAULTS;
                                Object busDefaults = MessageBusHolder.DEFAULT;
                                ErrorHandler errorHandler = new ErrorHandler();
                                SyncMessageBus syncMessageBus = new SyncMessageBus<>(errorHandler);
                                MessageBusHolder messageBusHolder = new MessageBusHolder();
                                messageBusHolder.bus = syncMessageBus;
                                MessageHandler messageHandler = new MessageHandler();
                                messageHandler.sessions = new ConcurrentHashMap<>();
                                MultiTypeHolder lockHolder = new MultiTypeHolder(25, false);
                                lockHolder.primary = new ReentrantLock();
                                lockHolder.secondary = new HashMap<>();
                                messageHandler.lock = lockHolder;
                                messageHandler.config = finalConfig;
                                messageHandler.sink = messageBusHolder;
                                syncMessageBus.subscribe(messageHandler);
                                ServerConnection connection = null;
                                SmbSession session = null;
                                Exception failure;
                                // connect, authenticate and connectShare each store their
                                // exception in failure and break out. The cleanup below then sees
                                // whichever of connection and session were already created.
                                attempt: {
                                    try {
                                        connection = messageHandler.connect(address.port, address.host);
                                    } catch (Exception exception) {
                                        // All three phases map exceptions the same way. A
                                        // ModuleException passes unchanged. An SmbException is
                                        // mapped by its NT status to login refused, denied or not
                                        // found; any other status becomes unreachable, with the
                                        // status in the message. All remaining exceptions go
                                        // through ErrorUtils.wrap.
                                        if (exception instanceof ModuleException) {
                                            failure = exception;
                                        } else if (exception instanceof SmbException) {
                                            SmbException smbException = (SmbException) exception;
                                            try {
                                                NtStatus status = NtStatus.forCode(smbException.status);
                                                int index;
                                                // A status code that NtStatus does not recognize
                                                // gets index -1, which falls to the default branch.
                                                if (status == null) {
                                                    index = -1;
                                                } else {
                                                    index = StatusMapping.$SwitchMap$unnamed$NtStatus[status.ordinal()];
                                                }
                                                ModuleException mapped;
                                                switch (index) {
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                        mapped = new ModuleException(loginRefused, "The server refused the login.", smbException);
                                                        break;
                                                    case 4:
                                                        mapped = new ModuleException(denied, "This login may not read it.", smbException);
                                                        break;
                                                    case 5:
                                                    case 6:
                                                    case 7:
                                                    case 8:
                                                    case 9:
                                                        mapped = new ModuleException(notFound, "The share or folder is not on the server.", smbException);
                                                        break;
                                                    default:
                                                        mapped = new ModuleException(unreachable,
                                                                "The server answered " + NtStatus.forCode(smbException.status) + ".", smbException);
                                                        break;
                                                }
                                                throw mapped;
                                            } catch (Exception mappedException) {
                                                failure = mappedException;
                                            }
                                        } else {
                                            try {
                                                // An interruption is rethrown as
                                                // InterruptedIOException, which is an IOException,
                                                // with the original exception kept as its cause.
                                                if (IoUtils.isInterruption(exception)) {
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
                                    SmbCredentials smbCredentials;
                                    try {
                                        // Credentials depend on the username's part before the
                                        // backslash. If it is empty, anonymous empty credentials
                                        // are used. If ErrorUtils.isEncrypted is false, "Guest" is
                                        // used with an empty password and no domain. Otherwise
                                        // that part becomes the user, the password is used (null
                                        // becomes empty), and the part after the backslash becomes
                                        // the domain, or null when empty. For example,
                                        // "user\\DOMAIN" gives user "user" and domain "DOMAIN".
                                        if (CharUtils.substringBefore(netLogin.username, '\\').length() != 0) {
                                            if (ErrorUtils.isEncrypted(netLogin)) {
                                                Object credentialDefaults = SmbCredentials.ANONYMOUS;
                                                String user = CharUtils.substringBefore(netLogin.username, '\\');
                                                String password = netLogin.password;
                                                char[] passwordChars = (password == null ? "" : password).toCharArray();
                                                passwordChars.getClass();
                                                String domain = CharUtils.substringAfter(netLogin.username, '\\', "");
                                                String domainOrNull = domain.length() == 0 ? null : domain;
                                                smbCredentials = new SmbCredentials(user, passwordChars, domainOrNull);
                                            } else {
                                                Object credentialDefaults = SmbCredentials.ANONYMOUS;
                                                smbCredentials = new SmbCredentials("Guest", new char[0], null);
                                            }
                                        } else {
                                            Object credentialDefaults = SmbCredentials.ANONYMOUS;
                                            smbCredentials = new SmbCredentials("", new char[0], null);
                                        }
                                    } catch (Exception exception) {
                                        failure = exception;
                                        break attempt;
                                    }
                                    try {
                                        session = connection.authenticate(smbCredentials);
                                    } catch (Exception exception) {
                                        if (exception instanceof ModuleException) {
                                            failure = exception;
                                        } else if (exception instanceof SmbException) {
                                            SmbException smbException = (SmbException) exception;
                                            try {
                                                NtStatus status = NtStatus.forCode(smbException.status);
                                                int index;
                                                if (status == null) {
                                                    index = -1;
                                                } else {
                                                    index = StatusMapping.$SwitchMap$unnamed$NtStatus[status.ordinal()];
                                                }
                                                ModuleException mapped;
                                                switch (index) {
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                        mapped = new ModuleException(loginRefused, "The server refused the login.", smbException);
                                                        break;
                                                    case 4:
                                                        mapped = new ModuleException(denied, "This login may not read it.", smbException);
                                                        break;
                                                    case 5:
                                                    case 6:
                                                    case 7:
                                                    case 8:
                                                    case 9:
                                                        mapped = new ModuleException(notFound, "The share or folder is not on the server.", smbException);
                                                        break;
                                                    default:
                                                        mapped = new ModuleException(unreachable,
                                                                "The server answered " + NtStatus.forCode(smbException.status) + ".", smbException);
                                                        break;
                                                }
                                                throw mapped;
                                            } catch (Exception mappedException) {
                                                failure = mappedException;
                                            }
                                        } else {
                                            try {
                                                if (IoUtils.isInterruption(exception)) {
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
                                    ShareHandle share;
                                    try {
                                        share = session.connectShare(shareName);
                                    } catch (Exception exception) {
                                        if (exception instanceof ModuleException) {
                                            failure = exception;
                                        } else if (exception instanceof SmbException) {
                                            SmbException smbException = (SmbException) exception;
                                            try {
                                                NtStatus status = NtStatus.forCode(smbException.status);
                                                int index;
                                                if (status == null) {
                                                    index = -1;
                                                } else {
                                                    index = StatusMapping.$SwitchMap$unnamed$NtStatus[status.ordinal()];
                                                }
                                                ModuleException mapped;
                                                switch (index) {
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                        mapped = new ModuleException(loginRefused, "The server refused the login.", smbException);
                                                        break;
                                                    case 4:
                                                        mapped = new ModuleException(denied, "This login may not read it.", smbException);
                                                        break;
                                                    case 5:
                                                    case 6:
                                                    case 7:
                                                    case 8:
                                                    case 9:
                                                        mapped = new ModuleException(notFound, "The share or folder is not on the server.", smbException);
                                                        break;
                                                    default:
                                                        mapped = new ModuleException(unreachable,
                                                                "The server answered " + NtStatus.forCode(smbException.status) + ".", smbException);
                                                        break;
                                                }
                                                throw mapped;
                                            } catch (Exception mappedException) {
                                                failure = mappedException;
                                            }
                                        } else {
                                            try {
                                                if (IoUtils.isInterruption(exception)) {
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
                                        // Only a disk share is returned; a share of any other kind
                                        // is reported as not found.
                                        if (share instanceof DiskShare) {
                                            diskShare = (DiskShare) share;
                                        } else {
                                            diskShare = null;
                                        }
                                        if (diskShare == null) {
                                            throw new ModuleException(notFound, shareName + " is not a folder share.");
                                        }
                                        return new DiskConnection(messageHandler, connection, session, diskShare);
                                    } catch (Exception exception) {
                                        failure = exception;
                                    }
                                }
                                // Cleanup runs in reverse order of creation: session, then
                                // connection, then handler. It swallows its own errors so that the
                                // stored failure is the one thrown.
                                if (session != null) {
                                    try {
                                        session.logoff();
                                    } catch (Throwable ignored) {
                                    }
                                }
                                if (connection != null) {
                                    try {
                                        connection.disconnect(false);
                                    } catch (Throwable ignored) {
                                    }
                                }
                                try {
                                    messageHandler.close();
                                } catch (Throwable ignored) {
                                }
                                throw failure;
                            }
                            ConfigErrors.reject("At least one SMB dialect should be specified");
                            return null;
                        }
                        Logger3.report("Dialects may not be null");
                    } else {
                        Logger3.report("Client GUID may not be null");
                    }
                    return null;
                }
                case 20: {
                    RemoteAddress address = (RemoteAddress) obj;
                    NetLogin netLogin2 = (NetLogin) obj2;
                    address.getClass();
                    netLogin2.getClass();
                    // Sessions come from clientCache rather than being built here.
                    return (NetSession) RemoteFileLoader.clientCache.invoke(address, netLogin2);
                }
                case 21: {
                    int n4 = (Integer) obj;
                    Response wo = (Response) obj2;
                    // Counts one per element, whatever the element is.
                    return n4 + 1;
                }
                case 22: {
                    Response wo = (Response) obj2;
                    Object result = obj;
                    // Only ThreadLocalElement entries change the accumulator. A non-Integer
                    // accumulator counts as 1 and so becomes 2, and an accumulator of 0 is
                    // replaced by the element itself.
                    if (wo instanceof ThreadLocalElement) {
                        Integer count = obj instanceof Integer ? (Integer) obj : null;
                        int n5 = count != null ? count : 1;
                        result = n5 == 0 ? wo : Integer.valueOf(n5 + 1);
                    }
                    return result;
                }
                case 23: {
                    ThreadLocalElement current = (ThreadLocalElement) obj;
                    Response wo = (Response) obj2;
                    // Keeps the first ThreadLocalElement found; later ones never replace it.
                    return current != null ? current : wo instanceof ThreadLocalElement ? (ThreadLocalElement) wo : null;
                }
                case 24: {
                    // Stores the previous thread-local value and installs the element's value.
                    ThreadState state = (ThreadState) obj;
                    Response wo = (Response) obj2;
                    if (wo instanceof ThreadLocalElement) {
                        ThreadLocalElement element = (ThreadLocalElement) wo;
                        Context context = state.context;
                        ThreadLocal threadLocal = element.host;
                        Object previous = threadLocal.get();
                        // values and elements are written at the same slot before index advances,
                        // so values[i] holds what the thread local held before elements[i] was
                        // installed. Both arrays need a slot for every element, or this throws
                        // ArrayIndexOutOfBoundsException.
                        threadLocal.set(element.index);
                        Object[] values = state.values;
                        int n4 = state.index;
                        values[n4] = previous;
                        ThreadLocalElement[] elements = state.elements;
                        state.index = n4 + 1;
                        elements[n4] = element;
                    }
                    return state;
                }
                default:
                    // Any opcode not listed above, negative ones included, is handled as a
                    // touch-hover event.
                    return TouchHoverCoordinator.a((ViewGroup) obj, (MotionEvent) obj2);
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves invoke unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails. The method always throws; its
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
