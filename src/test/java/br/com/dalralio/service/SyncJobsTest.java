/*
 * Runs the sync service through whole passes against the CarrierServer opened by startSession,
 * then checks the local database, what the server recorded and the posted notifications. start
 * builds the service while it holds the lock of the shared OkHttp dispatcher, then swaps the
 * service's workSync executor for one whose schedule only queues the pass in passes. pass takes
 * one queued pass and runs it on a new thread kept in running, so each test decides when the next
 * pass happens. fix hands a location straight to the service's locationCallback field. After each
 * test, settle waits for pass threads and HTTP calls to end, drains queued writes and mutes the
 * service's broadcasts.
 */
package br.com.dalralio.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.view.View;

import br.com.dalralio.AppTestBase;
import br.com.dalralio.R;
import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.ColetaSituacaoType;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.entities.EntregaImagemPK;
import br.com.dalralio.entities.Gps;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.model.repository.EntregaRepository;
import br.com.dalralio.ui.EntregaActivity;
import br.com.dalralio.ui.JornadaFimActivity;
import br.com.dalralio.ui.MainActivity;
import br.com.dalralio.utils.OkHttpClientUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.CarrierServer;

/**
 * TService, started as MainActivity starts it, doing each of its jobs against the carrier-server
 * stand-in. The service schedules each further pass 60 s after the last one: the test takes those
 * passes and runs each when it wants; the location fix comes from the host, so the test hands it to
 * the callback the service registered.
 */
public class SyncJobsTest extends AppTestBase {

    /**
     * Used as the delivery and CTe key and as the prefix of the image file names, KEY.jpg and
     * KEY-1.jpg, that the server records.
     */
    private static final String KEY = "35240612345678000195570010000012341000086381";

    /**
     * Set by login; tests change its maps (pickups, deliveries, tokens, occurrences) to shape the
     * replies, and read them to see what the service posted.
     */
    private CarrierServer server;
    /**
     * Set by start; it stays null in a test that never starts the service, which makes settle
     * return at once.
     */
    private TService service;
    /**
     * Unbounded, so the replaced schedule never blocks the pass that calls it; pass takes from it
     * in order.
     */
    private final BlockingQueue<Runnable> passes = new LinkedBlockingQueue<>();
    /**
     * Every thread pass has started in this test; it only grows, and settle and some tests wait
     * until none is alive.
     */
    private final List<Thread> running = new ArrayList<>();
    /**
     * Dispatcher of the shared OkHttp client, read in start; settle waits until it has no running
     * or queued call.
     */
    private Dispatcher requests;

    @Test
    public void startShowsTheForegroundNotificationThenTheTimeOfTheUpdate() throws Exception {
        login();
        start(new Intent(app(), TService.class));

        // Id 1 first carries the searching text; the same id is later reposted with the update
        // time, which text(1) reads from the NotificationManager.
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals(service.getString(R.string.buscando_informacoes), foreground.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        // Polled, because the pass runs on its own thread and the text changes only when it ends.
        waitFor(() -> text(1) != null && text(1).startsWith(service.getString(R.string.dados_atualizados_em) + " "));
    }

    @Test
    public void aPassThatFailsOnTheDatabaseIsTriedAgainAndTheNextOneSendsTheDelivery() throws Exception {
        login();
        start(new Intent(app(), TService.class));
        // A queued pass means the first pass has ended and rescheduled, so the repository is
        // swapped between passes and not during one.
        waitFor(() -> !passes.isEmpty());
        // db takes a value-returning block, so a write-only block returns null.
        db(() -> { database().entregaDao().insert(entrega(image(KEY + ".jpg", new byte[]{1}))); return null; });
        // The next pass finds the database failing as it lists the deliveries.
        boolean[] failed = {false};
        // The private field is replaced by reflection, so the service's next pass lists deliveries
        // through this subclass.
        Field entregas = TService.class.getDeclaredField("entregaRepository");
        entregas.setAccessible(true);
        entregas.set(service, new EntregaRepository(app()) {
            @Override
            public List<Entrega> getAll() {
                if (!failed[0]) {
                    failed[0] = true;
                    throw new SQLiteException("disk I/O error");
                }
                return super.getAll();
            }
        });
        // The failing pass must still schedule its follower, or the second pass() fails on its 20
        // s poll; that second pass then sends the delivery.
        pass();
        pass();
        waitFor(() -> query(() -> database().entregaDao().findById(KEY)).isEnviada());
    }

    @Test
    public void destroyStopsTheBroadcastsThePassesAndTheLocationThread() throws Exception {
        login();
        // Counted before start, so the end of the test can check that onDestroy brings the count
        // of LocationHandler threads back to it.
        long threads = locationThreads();
        start(new Intent(app(), TService.class));
        pass();
        // Waits until the pass thread has ended and queued its follower, so onDestroy lands
        // between passes.
        waitFor(() -> running.stream().noneMatch(Thread::isAlive) && !passes.isEmpty());

        service.onDestroy();
        // The short sleep lets broadcasts already under way land before they are cleared; the 1100
        // ms after covers two periods of the 500 ms broadcast, so a timer still running would have
        // sent again.
        Thread.sleep(100);
        shadowOf(app()).clearBroadcastIntents();
        Thread.sleep(1100);
        String action = service.getString(R.string.broadcast_location_updates);
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().noneMatch(intent -> action.equals(intent.getAction())));
        // The executor read back is the one start installed; onDestroy must have shut it down.
        assertTrue(((ExecutorService) field(service, "workSync")).isShutdown());
        waitFor(() -> locationThreads() == threads);
    }

    @Test
    public void occurrencesAreStoredAndTheirETagMakesTheNextDownloadA304() throws Exception {
        login();
        start(new Intent(app(), TService.class));
        // The first pass stores the server's five occurrences and an ETag row with a description
        // and an update time.
        waitFor(() -> query(() -> database().ocorrenciaDao().getAll().size()) == 5 && eTag() != null && eTag().getLastUpdate() != null);
        assertFalse(eTag().getDesc().isEmpty());
        // Kept to tell when a later pass has touched the ETag row.
        Long first = eTag().getLastUpdate();
        // A local mark that only a new download would undo.
        Ocorrencia local = query(() -> database().ocorrenciaDao().findById("2"));
        local.setDescricao("marcada");
        db(() -> { database().ocorrenciaDao().update(local); return null; });

        // With the ETag unchanged the update time advances while row 2 keeps its local mark, so no
        // download replaced the table.
        pass();
        waitFor(() -> eTag().getLastUpdate() > first);
        assertEquals("marcada", query(() -> database().ocorrenciaDao().findById("2")).getDescricao());

        // Removing one occurrence changes the server's list; the next pass downloads it, leaving 4
        // rows and row 2's description back to the server's text.
        server.occurrences.remove(4);
        pass();
        waitFor(() -> query(() -> database().ocorrenciaDao().getAll().size()) == 4);
        assertEquals("DESTINATÁRIO AUSENTE", query(() -> database().ocorrenciaDao().findById("2")).getDescricao());
    }

    @Test
    public void aTableWipedUnderAStoredETagClearsItSoTheNextPassDownloadsAgain() throws Exception {
        login();
        start(new Intent(app(), TService.class));
        waitFor(() -> eTag() != null && !eTag().getDesc().isEmpty() && eTag().getLastUpdate() != null);
        // As the wipe after a lost session leaves it: no occurrences, the ETag still stored.
        db(() -> { database().ocorrenciaDao().deleteAll(); return null; });

        // The first pass only clears the ETag description on finding the table empty; the download
        // of all five comes in the pass after, so both passes are needed.
        pass();
        waitFor(() -> eTag().getDesc().isEmpty());
        pass();
        waitFor(() -> query(() -> database().ocorrenciaDao().getAll().size()) == 5);
    }

    @Test
    public void pickupsAreStoredAWaitingOneIsAnnouncedAndA401EndsTheSession() throws Exception {
        login();
        start(new Intent(app(), TService.class));
        // Three pickups stored and a notification with id 2 posted for the waiting one.
        waitFor(() -> query(() -> database().coletaDao().getAll().size()) == 3 && text(2) != null);
        assertEquals(service.getString(R.string.novas_coletas), text(2));
        assertEquals(ColetaSituacaoType.ACEITO, query(() -> database().coletaDao().findById("7002")).getSituacao());
        // The pickup ETag row must have its time before the tokens go, so the 401 comes on a later
        // pass.
        waitFor(() -> query(() -> database().configDao().findById("coletaETag")).getLastUpdate() != null);

        // With no token left on the server the next pass gets a 401 and blanks the stored token to
        // an empty description, keeping the row.
        server.tokens.clear();
        pass();
        waitFor(() -> "".equals(query(() -> database().configDao().findById("token")).getDesc()));

        // The pass after that, with no token, reports the login failure on notification 1, wipes
        // pickups and occurrences and schedules nothing, so passes stays empty.
        pass();
        waitFor(() -> text(1).startsWith(service.getString(R.string.falha_login)) && running.stream().noneMatch(Thread::isAlive));
        // Writes the pass queued are flushed before the tables are read.
        drain();
        assertTrue(query(() -> database().coletaDao().getAll()).isEmpty());
        assertTrue(query(() -> database().ocorrenciaDao().getAll()).isEmpty());
        assertTrue(passes.isEmpty());
    }

    @Test
    public void finishedPickupsGoToTheirCallsAndAreMarkedSentBeforeAnyDownload() throws Exception {
        login();
        // A copy of 7002 under id 7004 gives the server a fourth pickup to take the not-collected
        // result.
        ObjectNode extra = server.pickups.get("7002").deepCopy().put("id", "7004");
        server.pickups.put("7004", extra);
        // All four come from coleta, so each is finalized and unsent, with the situation and
        // message to post.
        db(() -> {
            database().coletaDao().insert(coleta("7001", ColetaSituacaoType.ACEITO, null));
            database().coletaDao().insert(coleta("7002", ColetaSituacaoType.COLETADO, null));
            database().coletaDao().insert(coleta("7003", ColetaSituacaoType.REJEITADO, "Cliente cancelou"));
            database().coletaDao().insert(coleta("7004", ColetaSituacaoType.NAO_COLETADO, "Portão fechado"));
            return null;
        });
        start(new Intent(app(), TService.class));

        // Waits until every finalized, unsent pickup has been sent.
        waitFor(() -> query(() -> database().coletaDao().findByFinalizadaAndEnviada(true, false)).isEmpty());
        // Even the accepted 7001 is posted, since coleta marks it finalized.
        assertEquals("ACEITO", server.pickups.get("7001").path("situacao").asText());
        assertEquals("COLETADO", server.pickups.get("7002").path("situacao").asText());
        assertEquals("REJEITADO", server.pickups.get("7003").path("situacao").asText());
        assertEquals("Cliente cancelou", server.pickups.get("7003").path("mensagem").asText());
        assertEquals("NAO_COLETADO", server.pickups.get("7004").path("situacao").asText());
        assertEquals("Portão fechado", server.pickups.get("7004").path("mensagem").asText());
        // While they were unsent the pickups were not downloaded; the next pass does it, and only
        // the accepted one is still to be done.
        assertNull(query(() -> database().coletaDao().findById("7001")).getRemetentenome());
        // This pass downloads; only 7001 comes back as a row, no longer finalized, because the
        // download replaced the local rows.
        pass();
        waitFor(() -> query(() -> database().coletaDao().getAll()).stream().anyMatch(coleta -> coleta.getRemetentenome() != null));
        assertEquals(1, query(() -> database().coletaDao().getAll()).size());
        assertFalse(query(() -> database().coletaDao().findById("7001")).isFinalizada());

        // Once it is collected and sent, none is left and the journey end gets past the pickups.
        db(() -> {
            // 7001 is made collected and finalized again, and a journey with a manifest and no
            // break is stored so the journey end passes its break check.
            database().coletaDao().update(coleta("7001", ColetaSituacaoType.COLETADO, null));
            Jornada jornada = new Jornada(CPF);
            jornada.setManifesto(1001L);
            jornada.setSemIntervalo(true);
            database().jornadaDao().insert(jornada);
            return null;
        });
        // One pass posts 7001 and marks it sent; the next pass's download leaves no pickup, and
        // only then does logout reach JornadaFimActivity.
        pass();
        waitFor(() -> "COLETADO".equals(server.pickups.get("7001").path("situacao").asText())
                && query(() -> database().coletaDao().findByFinalizadaAndEnviada(true, false)).isEmpty());
        pass();
        waitFor(() -> query(() -> database().coletaDao().getAll()).isEmpty());
        logout(main(), R.string.deseja_finalizar_jornada);
        assertEquals(JornadaFimActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFinishedDeliveryIsPostedThenItsPhotoThenEachExtraImage() throws Exception {
        login();
        // The bytes include 13, 10 and 0, so the array comparison below fails if the upload
        // changes line endings or stops at a zero byte.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 13, 10, 0, (byte) 0xFF, (byte) 0xD9};
        File main = image(KEY + ".jpg", photo);
        File second = image(KEY + "-1.jpg", new byte[]{1, 2, 3});
        db(() -> {
            database().entregaDao().insert(entrega(main));
            EntregaImagemExtra extra = new EntregaImagemExtra();
            EntregaImagemPK id = new EntregaImagemPK();
            id.setChave(KEY);
            id.setSequencia(1);
            extra.setId(id);
            extra.setPath(second.getPath());
            database().entregaImagemExtraDao().insert(extra);
            return null;
        });
        start(new Intent(app(), TService.class));

        // The first pass posts the delivery JSON and the CTe's situation; images wait for later
        // passes.
        waitFor(() -> query(() -> database().entregaDao().findById(KEY)).isEnviada());
        JsonNode sent = server.deliveries.get(KEY);
        assertEquals("ENTREGUE", sent.path("entregaSituacao").asText());
        assertEquals(1001, sent.path("manifesto").asLong());
        assertEquals(1, sent.path("ocorrencia").path("id").asLong());
        assertEquals(-22.9, sent.path("latitude").asDouble(), 0);
        assertEquals("Maria", sent.path("nomeRecebedor").asText());
        assertEquals("ENTREGUE", server.ctes.get(0).path("entregaCteSituacao").asText());
        assertTrue(server.images.isEmpty());

        // Each image upload is followed by the pass's pause, which skipPause cuts; the file is
        // deleted once the server has it.
        pass();
        skipPause();
        waitFor(() -> query(() -> database().entregaDao().findById(KEY)).isImgEnviada() && !main.exists());
        assertArrayEquals(photo, server.images.get(KEY + ".jpg"));

        pass();
        skipPause();
        // Waits until getAll(true) returns the single extra row and its file is gone.
        waitFor(() -> query(() -> database().entregaImagemExtraDao().getAll(true)).size() == 1 && !second.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, server.images.get(KEY + "-1.jpg"));
    }

    @Test
    public void aDeliveryTheServerAlreadyHasIsMarkedSent() throws Exception {
        login();
        // The server already holds this object for KEY; after the pass it is still equal to it, so
        // the service marked the delivery sent without replacing it.
        ObjectNode earlier = JsonNodeFactory.instance.objectNode().put("chCTe", KEY);
        server.deliveries.put(KEY, earlier);
        db(() -> { database().entregaDao().insert(entrega(image(KEY + ".jpg", new byte[]{1}))); return null; });
        start(new Intent(app(), TService.class));

        waitFor(() -> query(() -> database().entregaDao().findById(KEY)).isEnviada());
        assertEquals(earlier, server.deliveries.get(KEY));
    }

    @Test
    public void aSentDeliveryWhosePhotoIsGoneIsDroppedAndItsCteWaitsAgain() throws Exception {
        login();
        db(() -> {
            // The path names a file that is never written.
            Entrega entrega = entrega(new File(app().getFilesDir(), "nenhuma.jpg"));
            // Already sent, so only the image step is left; the missing photo makes the pass
            // delete the delivery and set its CTe back to AGUARDANDO without uploading.
            entrega.setEnviada(true);
            database().entregaDao().insert(entrega);
            EntregaCte cte = new EntregaCte();
            cte.setId(1L);
            cte.setChave(KEY);
            cte.setEntregaCteSituacao(EntregaCteSituacaoType.ENTREGUE);
            database().entregaCteDao().insert(cte);
            return null;
        });
        start(new Intent(app(), TService.class));

        skipPause();
        waitFor(() -> query(() -> database().entregaDao().findById(KEY)) == null
                && query(() -> database().entregaCteDao().findByCte(KEY)).getEntregaCteSituacao() == EntregaCteSituacaoType.AGUARDANDO);
        assertTrue(server.images.isEmpty());
    }

    @Test
    public void aFixIsStoredWhileLoggedInThenPostedInTheNextPassAndMarkedSent() throws Exception {
        login();
        start(new Intent(app(), TService.class));
        // Waits for the first pass to end, so the fix is not posted in that same pass.
        waitFor(() -> !passes.isEmpty());

        fix(-23.55, -46.63, 12.5f);
        waitFor(() -> query(() -> database().gpsDao().findByNaoEnviado()).size() == 1);
        Gps stored = query(() -> database().gpsDao().findByNaoEnviado()).get(0);
        assertEquals(CPF, stored.getCpfMotorista());
        assertEquals(-23.55, stored.getLatitude(), 0);
        assertTrue(server.gps.isEmpty());

        // The next pass posts the stored point, data as the stored calendar's milliseconds, and
        // marks it sent.
        pass();
        waitFor(() -> server.gps.size() == 1 && query(() -> database().gpsDao().findByNaoEnviado()).isEmpty());
        JsonNode point = server.gps.get(0);
        assertEquals(CPF, point.path("cpfMotorista").asText());
        assertEquals(-46.63, point.path("longitude").asDouble(), 0);
        assertEquals(12.5, point.path("velocidade").asDouble(), 0);
        assertEquals(stored.getData().getTimeInMillis(), point.path("data").asLong());
    }

    @Test
    public void positionAndConnectionReachTheMainAndDeliveryScreens() throws Exception {
        login();
        // Only created: MainActivity starts the service, and the test captures that intent and
        // starts the service itself with it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent[] started = new Intent[1];
        // The intent is kept through a one-element array, since the lambda cannot assign a local.
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(TService.class.getName(), started[0].getComponent().getClassName());
        // EntregaActivity exists before the service starts, so its receiver is registered when the
        // position broadcasts begin.
        EntregaActivity entrega = Robolectric.buildActivity(EntregaActivity.class,
                new Intent(app(), EntregaActivity.class).putExtra("chCTe", KEY)).create().get();
        start(started[0]);
        View semConexao = main.findViewById(R.id.txt_sem_conexao);

        fix(-22.9, -47.06, 8.0f);
        // MainActivity keeps the position for its About dialog, EntregaActivity for the delivery.
        waitFor(() -> "-22.9,-47.06,8.0".equals(field(entrega, "localizacaoAtual"))
                && field(entrega, "latitude").equals(-22.9) && field(entrega, "longitude").equals(-47.06)
                && field(main, "latitude").equals(-22.9) && field(main, "longitude").equals(-47.06)
                && semConexao.getVisibility() == View.GONE);

        // No server: the next download fails to connect and the screens show it.
        server.stop();
        pass();
        waitFor(() -> semConexao.getVisibility() == View.VISIBLE);
        assertEquals(service.getString(R.string.falha_ao_buscar_informacoes), text(1));
    }

    /**
     * Lets the passes and the replies under way end before the database closes, and keeps the
     * service's 500 ms broadcast (its Timer runs until onDestroy) from the screens of later tests.
     */
    @After
    public void settle() throws Exception {
        // Tests that never started the service have nothing to wait for.
        if (service == null) {
            return;
        }
        // Waits until no pass thread is alive, at least one pass was queued or run, so the
        // onCreate pass is over, and OkHttp has no call running or queued.
        waitFor(() -> running.stream().noneMatch(Thread::isAlive) && (!passes.isEmpty() || !running.isEmpty())
                && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // A reply's writes can queue further writes, two deep.
        for (int i = 0; i < 3; i++) {
            drain();
        }
        // The service's base context is replaced by reflection with a wrapper whose sendBroadcast
        // does nothing, so its timer keeps running but reaches no receiver.
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(service, new ContextWrapper((Context) base.get(service)) {
            @Override
            public void sendBroadcast(Intent intent) {
            }
        });
    }

    /** The session the login screen leaves, and a location permission the driver granted. */
    private void login() throws Exception {
        server = startSession();
    }

    /**
     * Creates and starts the service with MainActivity's intent. Its first pass starts in onCreate:
     * holding OkHttp's dispatcher stops it at its first request until the test has taken over the
     * scheduler of the later passes.
     */
    private void start(Intent intent) throws Exception {
        // The client is a static field, so it is read with a null target.
        Field client = OkHttpClientUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        requests = ((OkHttpClient) client.get(null)).dispatcher();
        // With the dispatcher's lock held, the onCreate pass waits at its first request, so it
        // cannot schedule its follower on the real executor, 60 s later and out of the test's
        // reach, before workSync is swapped.
        synchronized (requests) {
            // create runs onCreate, then startCommand delivers the intent with flags 0 and start
            // id 1.
            service = Robolectric.buildService(TService.class, intent).create().startCommand(0, 1).get();
            Field workSync = TService.class.getDeclaredField("workSync");
            workSync.setAccessible(true);
            // Only this schedule overload is replaced: the pass is queued and null returned
            // instead of a future.
            workSync.set(service, new ScheduledThreadPoolExecutor(1) {
                @Override
                public ScheduledFuture<?> schedule(Runnable pass, long delay, TimeUnit unit) {
                    passes.add(pass);
                    return null;
                }
            });
        }
    }

    /** Waits for the running pass to end, then runs the one it scheduled at once. */
    private void pass() throws InterruptedException {
        // Fails with the message when the previous pass queued nothing within 20 s.
        Runnable next = passes.poll(20, TimeUnit.SECONDS);
        assertNotNull("no pass scheduled", next);
        // A thread per pass leaves the test thread free to poll; running keeps it so waits can
        // check it has ended.
        Thread thread = new Thread(next);
        running.add(thread);
        thread.start();
    }

    /** Cuts short the 20 s pause a pass takes after an image (the service catches the interrupt). */
    private void skipPause() throws InterruptedException {
        // Scans every live thread for one in TIMED_WAITING with syncEntregas on its stack and
        // interrupts the first found; waitFor repeats until one is there.
        waitFor(() -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getState() == Thread.State.TIMED_WAITING && Arrays.stream(thread.getStackTrace())
                        .anyMatch(frame -> frame.getMethodName().equals("syncEntregas"))) {
                    thread.interrupt();
                    return true;
                }
            }
            return false;
        });
    }

    /** A fix from the host's location provider, handed to the callback the service registered. */
    private void fix(double latitude, double longitude, float speed) throws Exception {
        // Latitude, longitude and speed are the only values the tests then look for, in the
        // database row, the posted point and the screens.
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        ((LocationCallback) field(service, "locationCallback")).onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /**
     * A finalized pickup with the given situation and message and no sent mark, as a driver leaves
     * it for the pass to post.
     */
    private Coleta coleta(String id, ColetaSituacaoType situacao, String mensagem) {
        Coleta coleta = new Coleta();
        coleta.setId(id);
        coleta.setSituacao(situacao);
        coleta.setMensagem(mensagem);
        coleta.setFinalizada(true);
        return coleta;
    }

    /** A delivery as EntregaActivity finishes it, with its main photo. */
    private Entrega entrega(File photo) {
        // Manifest 1001, latitude -22.9 and receiver name Maria are the values
        // aFinishedDeliveryIsPosted reads back from the server.
        Entrega entrega = new Entrega(KEY, System.currentTimeMillis());
        entrega.setFinalizada(true);
        entrega.setEntregaSituacao(EntregaCteSituacaoType.ENTREGUE);
        entrega.setManifesto(1001L);
        entrega.setLatitude(-22.9);
        entrega.setLongitude(-47.06);
        entrega.setNomeRecebedor("Maria");
        entrega.setDocumentoRecebedor("123");
        entrega.setImgPath(photo.getPath());
        return entrega;
    }

    private File image(String name, byte[] bytes) throws Exception {
        // Under the app's files directory in images/; mkdirs makes the folder and Files.write
        // replaces any earlier file of that name.
        File file = new File(app().getFilesDir(), "images/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static long locationThreads() {
        // Counts threads named LocationHandler across the whole process, not only the service's.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("LocationHandler")).count();
    }

    private Config eTag() {
        // The occurrences ETag row: its description holds the tag and its last update the time of
        // the last pass that touched it.
        return query(() -> database().configDao().findById("occurrencesETag"));
    }

    private String text(int id) {
        // Null when no notification with that id has been posted, so callers check for null before
        // reading the text.
        Notification notification = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(id);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }
}
