/*
 * Drives the launcher routing, the two-step journey start and the main screen as Robolectric
 * activities. Each test first seeds the local database and config through the base class, then
 * builds an activity and checks the intents it starts, its navigation destination, its dialogs and
 * the rows it leaves behind. Step 1 takes a typed or scanned manifest and fetches the driver's
 * CT-es. Step 2 receives that manifest as the "manifesto" navigation argument, stores a Jornada
 * and opens MainActivity, which starts TService. The broadcast helper sends intents shaped like
 * TService's location updates to drive main's connection banner and its about dialog.
 */
package br.com.dalralio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import br.com.dalralio.AppTestBase;
import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.service.TService;

import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.CarrierServer;

/**
 * Jobs 1-5 of the journey start, run as a driver runs them against the carrier-server stand-in:
 * start routing, journey start steps 1 and 2, the main shell and its about dialog.
 */
public class JourneyStartJobsTest extends AppTestBase {
    // The seed's MDF-e 5001 (manifest 1001): cUF, AAMM, CNPJ, model 58, series, number, ...
    private static final String MDFE_KEY = "35" + "2406" + "12345678000195" + "58" + "001" + "000005001" + "1" + "00001234" + "5";

    private CarrierServer server;

    @Before
    public void session() throws Exception {
        // Runs before every test, so each test starts from the session that startSession returns.
        server = startSession();
    }

    @Test
    public void startWithTokenOpensJourneyStartUntilTheDriverHasAJourneyThenMain() throws Exception {
        // The same launch routes differently only because a Jornada for the driver exists on the
        // second call: with none it goes to JornadaIniActivity, and after journey(1001L) it goes
        // to MainActivity.
        assertEquals(JornadaIniActivity.class.getName(), route());
        journey(1001L);
        assertEquals(MainActivity.class.getName(), route());
    }

    @Test
    public void startWithEmptyTokenShowsTheFormWipesLocalDataAndStopsTheService() throws Exception {
        // TService stores "" on a 401: the start treats it as no token.
        setConfig("token", "");
        // The journey is seeded first so the wipe check below can prove that the driver's journey
        // row is removed too.
        journey(1001L);
        db(() -> {
            // An old CT-e, manifest 999 from cte, gives the wipe something to delete.
            database().entregaCteDao().insert(cte(9L, "velha"));
            return null;
        });
        // Registers TService as running in the shadow ActivityManager so that LoginActivity finds
        // a running service to stop; the stop assertion below depends on it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), TService.class);
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.findViewById(R.id.btnLogin) != null);

        // getNextStoppedService returns the intent of a stopService call, which shows that the
        // form's start-up stopped TService.
        assertEquals(TService.class.getName(), shadowOf(login).getNextStoppedService().getComponent().getClassName());
        // The wipe may finish after the form appears, so the test polls until config, CT-es and
        // the driver's journey are all gone together.
        waitFor(() -> query(() -> database().configDao().getAll().isEmpty()
                && database().entregaCteDao().getAll().isEmpty()
                && database().jornadaDao().findByMotoristaCpf(CPF) == null));
        // Unlike the token route in route(), the form stays open here.
        assertFalse(login.isFinishing());
    }

    /** A login cut short stores the token without the flags after it: the start shows the form again. */
    @Test
    public void tokenWithoutTheJourneyFlagShowsTheForm() throws Exception {
        db(() -> {
            // Clearing all config first leaves the token as the only entry, with no cpf or flags
            // after it.
            database().configDao().deleteAll();
            return null;
        });
        setConfig("token", "tk");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.findViewById(R.id.btnLogin) != null);
        assertFalse(login.isFinishing());
    }

    @Test
    public void typedManifestReplacesTheStoredCtesWithTheDriversAndOpensStep2() throws Exception {
        db(() -> {
            // A stale CT-e, key "velha" with manifest 999, that confirming step 1 must replace.
            database().entregaCteDao().insert(cte(9L, "velha"));
            return null;
        });
        JornadaIniActivity activity = journeyStart();
        type(activity, R.id.editManifesto, "1001");
        activity.findViewById(R.id.btnConfirmar).performClick();

        assertEquals("1001", step2(activity));
        List<EntregaCte> ctes = db(() -> database().entregaCteDao().getAll());
        // Two rows mean the stale CT-e was dropped and only the two CT-es of manifest 1001 for
        // this driver were stored.
        assertEquals(2, ctes.size());
        for (EntregaCte cte : ctes) {
            assertEquals(Long.valueOf(1001), cte.getManifesto());
            assertEquals(CPF, cte.getMotoristacpf());
        }
    }

    @Test
    public void scannedMdfeQrCodeFetchesTheCtesByMdfe() throws Exception {
        JornadaIniActivity activity = journeyStart();
        activity.findViewById(R.id.btn_qrcode).performClick();
        // The scanner is launched for a result. receiveResult then hands back an intent whose
        // "result" extra is what the scanner returns.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner app's answer: the MDF-e QR code's URL.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://dfe-portal.example/mdfe/qrcode?chMDFe=" + MDFE_KEY + "&tpAmb=1"));

        assertEquals("1001", step2(activity));
        assertEquals(2, (int) db(() -> database().entregaCteDao().getAll().size()));
    }

    @Test
    public void manifestWithoutCtesForThisDriverIsRefused() throws Exception {
        JornadaIniActivity activity = journeyStart();
        // Manifest 1002 is another driver's.
        type(activity, R.id.editManifesto, "1002");
        activity.findViewById(R.id.btnConfirmar).performClick();

        // Three checks after the refusal: the dialog appears, confirm is enabled again, step 1
        // remains the destination, and no CT-e is stored.
        waitForDialog(activity.getString(R.string.motorista_incorreto));
        waitFor(() -> activity.findViewById(R.id.btnConfirmar).isEnabled());
        assertEquals(R.id.step1Fragment, nav(activity).getCurrentDestination().getId());
        assertTrue(db(() -> database().entregaCteDao().getAll()).isEmpty());
    }

    @Test
    public void voltarDeletesTheTokenAndCloses() throws Exception {
        JornadaIniActivity activity = journeyStart();
        activity.findViewById(R.id.btnVoltar).performClick();

        // Back finishes the screen. drain runs before the lookup so the token deletion is checked
        // after the pending work.
        waitFor(activity::isFinishing);
        drain();
        assertNull(db(() -> database().configDao().findById("token")));
    }

    @Test
    public void step2StoresTheJourneyAndOpensMain() throws Exception {
        JornadaIniActivity activity = toStep2();
        // Km typed with spaces around it is taken.
        type(activity, R.id.editKm, " 120500 ");
        activity.findViewById(R.id.btnConfirmar).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        drain();
        Jornada jornada = db(() -> database().jornadaDao().findByMotoristaCpf(CPF));
        // The helper CPF and the plate come from the CT-es that toStep2 saw offered in step 2.
        assertEquals("98765432100", jornada.getAjudanteCpf());
        assertEquals(Long.valueOf(120500), jornada.getKmSaida());
        assertEquals(Long.valueOf(1001), jornada.getManifesto());
        assertNotNull(jornada.getDataSaida());
    }

    @Test
    public void plateOtherThanTheCtesIsRefused() throws Exception {
        JornadaIniActivity activity = toStep2();
        // The plate is compared exactly: another case does not match.
        type(activity, R.id.editPlaca, "abc1d23");
        type(activity, R.id.editKm, "120500");
        activity.findViewById(R.id.btnConfirmar).performClick();

        waitForDialog(activity.getString(R.string.placa_nao_confere));
        assertFalse(activity.isFinishing());
        drain();
        // Nothing was stored after the refusal: no journey exists for the driver.
        assertNull(db(() -> database().jornadaDao().findByMotoristaCpf(CPF)));
    }

    /** Jobs 2-4 on the pickups-only path: manifest 0, no helper, then the pickups screen. */
    @Test
    public void pickupsOnlyJourneyWithoutHelperOpensMainOnThePickupsScreen() throws Exception {
        JornadaIniActivity activity = journeyStart();
        // With the pickups-only box checked, step 1 passes manifest "0" without one being typed.
        activity.findViewById(R.id.checkBoxSomenteColetas).performClick();
        activity.findViewById(R.id.btnConfirmar).performClick();
        assertEquals("0", step2(activity));

        // Unchecking the helper disables the CPF field, and the journey is then stored with helper
        // "0".
        activity.findViewById(R.id.checkboxCpf).performClick();
        assertFalse(activity.findViewById(R.id.editCpf).isEnabled());
        type(activity, R.id.editPlaca, "XYZ9A87");
        type(activity, R.id.editKm, "800");
        activity.findViewById(R.id.btnConfirmar).performClick();
        // The MainActivity intent is taken before drain and reused to build main, so main opens
        // with whatever step 2 put in it.
        Intent next = nextStarted();
        drain();
        Jornada jornada = db(() -> database().jornadaDao().findByMotoristaCpf(CPF));
        assertEquals("0", jornada.getAjudanteCpf());
        assertEquals(Long.valueOf(0), jornada.getManifesto());

        MainActivity main = main(next);
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        // On a pickups-only journey main lands on nav_coletas, hides deliveries and keeps the
        // interval item.
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.nav_coletas);
        Menu menu = drawer(main);
        assertFalse(menu.findItem(R.id.nav_entregas).isVisible());
        assertTrue(menu.findItem(R.id.nav_coletas).isChecked());
        assertTrue(menu.findItem(R.id.nav_intervalo).isVisible());
    }

    @Test
    public void mainShowsTheDriverStartsTheServiceAndFollowsTheConnectionBroadcast() throws Exception {
        journey(1001L);
        // ANDROID_ID is set before main is built so that the drawer header shows this value.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        MainActivity main = main(new Intent(app(), MainActivity.class));

        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(CPF, ((TextView) header.findViewById(R.id.txt_cpf)).getText().toString());
        assertEquals("a1b2c3d4e5f60718", ((TextView) header.findViewById(R.id.txt_android_id)).getText().toString());
        // With the session's config, all three drawer items are visible and main opens on
        // deliveries.
        for (int item : new int[]{R.id.nav_entregas, R.id.nav_coletas, R.id.nav_intervalo}) {
            assertTrue(drawer(main).findItem(item).isVisible());
        }
        assertEquals(R.id.nav_entregas, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());

        TextView banner = main.findViewById(R.id.txt_sem_conexao);
        // The banner follows only the tem_conexao extra: false shows it and true hides it.
        broadcast(0, 0, false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        broadcast(0, 0, true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void flagsOffHideTheirDrawerItems() throws Exception {
        // Each flag set to "NAO" hides one item, in matching order: entrega hides nav_entregas,
        // coleta hides nav_coletas, jornada hides nav_intervalo.
        for (String flag : new String[]{"entrega", "coleta", "jornada"}) {
            setConfig(flag, "NAO");
        }
        MainActivity main = main(new Intent(app(), MainActivity.class));

        for (int item : new int[]{R.id.nav_entregas, R.id.nav_coletas, R.id.nav_intervalo}) {
            assertFalse(drawer(main).findItem(item).isVisible());
        }
    }

    @Test
    public void aboutShowsVersionLastPositionAndUpdateTimes() throws Exception {
        journey(1001L);
        // The pickups update is 90 000 ms, that is 90 s, after the occurrences one. The dialog
        // prints each of these lastUpdate values under its own label.
        long occurrences = 1718450000000L;
        long pickups = occurrences + 90_000;
        updatedAt("occurrencesETag", occurrences);
        updatedAt("coletaETag", pickups);
        MainActivity main = main(new Intent(app(), MainActivity.class));
        // This broadcast gives main the last position that the about dialog prints.
        broadcast(-22.9056, -47.0608, true);

        shadowOf(main).clickMenuItem(R.id.action_sobre);

        // The pattern builds the expected timestamps the same way the dialog must format them, in
        // the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        waitForDialog("Versão 1.0.46\nLatitude: -22.9056\nLongitude: -47.0608"
                + "\nOcorrência: " + format.format(new Date(occurrences))
                + "\nColeta: " + format.format(new Date(pickups)));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals(main.getString(R.string.sobre), title.getText().toString());
    }

    // Helpers

    /** Starts the app as the launcher does and returns the screen it routes to. */
    private String route() throws Exception {
        // Builds LoginActivity with no form interaction, takes the intent it starts next, and
        // requires the launcher screen to finish itself.
        drain();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String next = nextStarted().getComponent().getClassName();
        assertTrue(login.isFinishing());
        return next;
    }

    private JornadaIniActivity journeyStart() throws Exception {
        drain();
        return Robolectric.buildActivity(JornadaIniActivity.class).setup().get();
    }

    /** Step 1 with manifest 1001, then step 2 once it has offered the CT-es' helper and plate. */
    private JornadaIniActivity toStep2() throws Exception {
        JornadaIniActivity activity = journeyStart();
        type(activity, R.id.editManifesto, "1001");
        activity.findViewById(R.id.btnConfirmar).performClick();
        step2(activity);
        EditText placa = activity.findViewById(R.id.editPlaca);
        // Step 2 fills the plate from the CT-es after it shows, so the test waits for text before
        // reading the fields.
        waitFor(() -> placa.getText().length() > 0);
        assertEquals("ABC1D23", placa.getText().toString());
        assertEquals("98765432100", ((EditText) activity.findViewById(R.id.editCpf)).getText().toString());
        return activity;
    }

    /** Waits for step 2 to show and returns the manifest it was given. */
    private String step2(JornadaIniActivity activity) throws InterruptedException {
        // Step 2 counts as shown once the plate field exists and the manifest field is gone.
        waitFor(() -> activity.findViewById(R.id.editPlaca) != null && activity.findViewById(R.id.editManifesto) == null);
        return nav(activity).getCurrentBackStackEntry().getArguments().getString("manifesto");
    }

    private static NavController nav(JornadaIniActivity activity) {
        // The journey-start screens navigate inside the nav_login_fragment host.
        return Navigation.findNavController(activity, R.id.nav_login_fragment);
    }

    private MainActivity main(Intent intent) throws Exception {
        drain();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Records in mainResumedAt, a field of the base class, when main was built.
        mainResumedAt = System.currentTimeMillis();
        // Starting TService is the last thing MainActivity's start-up thread does.
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        // Runs the work posted to the main looper before the started service is consumed.
        ShadowLooper.idleMainLooper();
        // getNextStartedService removes the entry, so later checks only see starts that happen
        // after this one.
        assertEquals(TService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        return main;
    }

    private static Menu drawer(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /** Sends the location broadcast as TService.sendBroadcastLocation does. */
    private void broadcast(double latitude, double longitude, boolean temConexao) throws InterruptedException {
        // Every key comes from string resources. localizacao_atual joins the values as
        // "lat,lon,0.0", for example "-22.9056,-47.0608,0.0".
        Intent intent = new Intent(app().getString(R.string.broadcast_location_updates));
        intent.putExtra(app().getString(R.string.latitude), latitude);
        intent.putExtra(app().getString(R.string.longitude), longitude);
        intent.putExtra(app().getString(R.string.localizacao_atual), latitude + "," + longitude + ",0.0");
        intent.putExtra(app().getString(R.string.tem_conexao), temConexao);
        app().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to main's receiver before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void journey(Long manifesto) throws Exception {
        // Only the driver CPF and the manifest are set; that is enough for the route and the wipe
        // tests.
        Jornada jornada = new Jornada(CPF);
        jornada.setManifesto(manifesto);
        db(() -> {
            database().jornadaDao().insert(jornada);
            return null;
        });
    }

    private void updatedAt(String key, long when) throws Exception {
        // The value is a quoted ETag. Only lastUpdate matters to the about dialog test.
        Config config = new Config(key, "\"etag\"");
        config.setLastUpdate(when);
        db(() -> {
            database().configDao().insert(config);
            return null;
        });
    }

    private static EntregaCte cte(Long id, String chave) {
        EntregaCte cte = new EntregaCte();
        cte.setId(id);
        cte.setChave(chave);
        // Manifest 999 ties the row to no manifest a test uses, so finding it afterwards would
        // mean it was not replaced.
        cte.setManifesto(999L);
        return cte;
    }
}
