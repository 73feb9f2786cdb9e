package br.com.dalralio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.entities.Config;
import br.com.dalralio.model.database.TriEntregaDatabase;
import br.com.dalralio.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.CarrierServer;

/**
 * Plays the host's part for the app under Robolectric: a device's runtime always has a default
 * uncaught-exception handler (ACRA needs one), the singletons that hold the last test's
 * application (database, view-model factory, FileProvider roots) are dropped between tests,
 * and the carrier-server stand-in is reached through the dalralio.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        host();
    }

    /** Runs before Robolectric creates the application, so ColetaApplication finds a handler. */
    @BeforeClass
    public static void host() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
    }

    private CarrierServer server;

    /** When a test last started MainActivity: its onResume exits the process a second later if no token is stored. */
    protected long mainResumedAt;

    /** Lets MainActivity's token check run before the token goes away, however late its thread wakes. */
    protected void letMainCheckToken() throws InterruptedException {
        Thread.sleep(Math.max(0, mainResumedAt + 1200 - System.currentTimeMillis()));
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(MainActivity.class.getName() + "$"))));
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the carrier-server stand-in on 127.0.0.1 and points the app at it. */
    protected CarrierServer startServer() throws Exception {
        server = CarrierServer.start(0);
        System.setProperty("dalralio.server", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    protected static final String CPF = "11144477735";

    /**
     * The session a login of the seed's first driver leaves: the stand-in started with the
     * driver's token, the config rows with every flag on, and the location permissions granted.
     */
    protected CarrierServer startSession() throws Exception {
        CarrierServer session = startServer();
        session.tokens.put("tk", CPF);
        setConfig("token", "tk");
        setConfig("cpf", CPF);
        setConfig("cnpj", "12345678000195");
        for (String flag : new String[]{"entrega", "coleta", "jornada", "nomeDocumentoRecebedor", "imagemExtra"}) {
            setConfig(flag, "SIM");
        }
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        return session;
    }

    /** Waits for the next screen started. */
    protected Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = startedScreen()) != null);
        return next[0];
    }

    /** The next screen started, or null; the permission requests (intents without component) are skipped. */
    protected Intent startedScreen() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    /** Reads a private field of the app's code. */
    protected static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected MainActivity main() throws InterruptedException {
        mainResumedAt = System.currentTimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> field(main, "jornadaConfig") != null);
        return main;
    }

    /** Picks the logout menu item and says yes to its question. */
    protected void logout(MainActivity main, int question) throws Exception {
        letMainCheckToken();
        ShadowDialog.reset();
        shadowOf(main).clickMenuItem(R.id.action_logout);
        confirm(app().getString(question));
    }

    protected void confirm(String question) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && question.equals(message()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    protected void waitForDialog(String message) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && message.equals(message()));
    }

    protected static String message() {
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Runs on the database write executor (Room refuses the main thread) and waits for it. */
    protected <T> T db(Callable<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** db for reads inside conditions and expressions: a failure fails the test. */
    protected <T> T query(Callable<T> read) {
        try {
            return db(read);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until every write queued so far has run. */
    protected void drain() throws Exception {
        db(() -> null);
    }

    protected TriEntregaDatabase database() {
        return TriEntregaDatabase.getDatabase(app());
    }

    protected void setConfig(String key, String value) throws Exception {
        db(() -> {
            database().configDao().insert(new Config(key, value));
            return null;
        });
    }

    /** Lets the main looper run until the condition holds; fails after 10 seconds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @After
    public void resetHost() throws Exception {
        letMainCheckToken();
        drain();
        if (server != null) {
            server.stop();
            System.clearProperty("dalralio.server");
        }
        Field instance = TriEntregaDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        TriEntregaDatabase db = (TriEntregaDatabase) instance.get(null);
        if (db != null) {
            db.close();
        }
        instance.set(null, null);
        // lifecycle 2.3.1 keeps the first Application in a static view-model factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // FileProvider keeps its roots statically; each test has a new files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
