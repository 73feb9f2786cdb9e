/*
 * Drives the main screen's delivery and pickup lists, the break screen and the journey end through
 * MainActivity, its navigation fragments, their adapters and JornadaFimActivity, with rows seeded
 * straight into the database. Before each test session opens a new CarrierServer session; helpers
 * insert journeys, CTes and pickups, navigate switches the shown fragment and waits for it, and
 * row builds a list row once its adapter has loaded its journey config. Dialogs are read and
 * answered through confirm, reason, message and ShadowDialog, and writes the screens queue are
 * drained before config reads.
 */
package br.com.dalralio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dalralio.AppTestBase;
import br.com.dalralio.R;
import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.ColetaSituacaoType;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.ui.adapter.ColetaAdapter;
import br.com.dalralio.ui.adapter.EntregaAdapter;
import br.com.dalralio.ui.fragmet.ColetasFragment;
import br.com.dalralio.ui.fragmet.EntregasFragment;
import br.com.dalralio.ui.fragmet.IntervaloFragment;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CarrierServer;

/**
 * Jobs 6-9 of the main screen (deliveries, pickups, break, journey end), driven through
 * MainActivity and its fragments as a driver would, against the carrier-server stand-in.
 */
public class JourneyEndJobsTest extends AppTestBase {
    /**
     * Opened for each test; only the journey-end test reads what it recorded, its journeys list.
     */
    private CarrierServer server;

    @Before
    public void session() throws Exception {
        server = startSession();
    }

    @Test
    public void deliveriesListFiltersBySituationAndOpensBothScreens() throws Exception {
        // A journey with no break times, two waiting CTes and one delivered: filter 0 shows the
        // two, filter 1 the one.
        jornada(null, null);
        cte(1, EntregaCteSituacaoType.AGUARDANDO);
        cte(2, EntregaCteSituacaoType.AGUARDANDO);
        cte(3, EntregaCteSituacaoType.ENTREGUE);
        MainActivity main = main();
        EntregasFragment fragment = fragment(main);
        View view = fragment.requireView();
        waitFor(() -> count(view).equals("Itens: 2"));
        ((Spinner) view.findViewById(R.id.entrega_type)).setSelection(1);
        waitFor(() -> count(view).equals("Itens: 1"));
        ((Spinner) view.findViewById(R.id.entrega_type)).setSelection(0);
        waitFor(() -> count(view).equals("Itens: 2"));
        // Only the adapter on show listens for the position.
        waitFor(() -> locationReceivers() == 1);

        // Position 1 is the CTe inserted with n = 2, so both intents carry key(2), and the
        // delivery one manifest 1001.
        View row = row(view, 1);
        row.findViewById(R.id.btn_entregue).performClick();
        Intent entrega = nextStarted();
        assertEquals(EntregaActivity.class.getName(), entrega.getComponent().getClassName());
        assertEquals(key(2), entrega.getStringExtra("chCTe"));
        assertEquals(1001L, entrega.getLongExtra("manifesto", 0));
        row.findViewById(R.id.btn_nao_entregue).performClick();
        Intent naoEntrega = nextStarted();
        assertEquals(NaoEntregaActivity.class.getName(), naoEntrega.getComponent().getClassName());
        assertEquals(key(2), naoEntrega.getStringExtra("chCTe"));
        navigate(main, R.id.nav_coletas);
        assertEquals(0, locationReceivers());
    }

    /** Without a journey row the add button and the rows' actions still go on. */
    @Test
    public void withoutAJourneyTheListsActionsGoOn() throws Exception {
        cte(1, EntregaCteSituacaoType.AGUARDANDO);
        coleta("7001", ColetaSituacaoType.AGUARDANDO);
        MainActivity main = main();
        EntregasFragment fragment = fragment(main);
        View view = fragment.requireView();
        // The fragment's journey config loads even with no journey row, after which the add button
        // and row actions work.
        waitFor(() -> field(fragment, "configJornada") != null && count(view).equals("Itens: 1"));
        view.findViewById(R.id.fab).performClick();
        assertEquals(EntregaActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(view, 0).findViewById(R.id.btn_nao_entregue).performClick();
        assertEquals(NaoEntregaActivity.class.getName(), nextStarted().getComponent().getClassName());
        View coletas = pickups(main);
        waitFor(() -> count(coletas).equals("Itens: 1"));
        // The ok button of a waiting pickup asks to accept it; confirm says yes and the pickup
        // becomes ACEITO.
        row(coletas, 0).findViewById(R.id.ok).performClick();
        confirm(app().getString(R.string.aceitar_coleta));
        waitFor(() -> stored("7001").getSituacao() == ColetaSituacaoType.ACEITO);
    }

    /** A row view reused from a finished item shows a waiting item's actions and no old occurrence. */
    @Test
    public void rowViewReusedFromAFinishedItemShowsTheWaitingOnesActions() throws Exception {
        jornada(null, null);
        MainActivity main = main();
        ListView list = new ListView(main);
        ColetaAdapter coletas = new ColetaAdapter(main, Arrays.asList(
                coleta("7001", ColetaSituacaoType.COLETADO), coleta("7002", ColetaSituacaoType.AGUARDANDO)));
        // The row built for the collected pickup at 0 is passed as the reused view for the waiting
        // one at 1, so the adapter must set both buttons visible again.
        View row = coletas.getView(1, coletas.getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ok).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancelar).getVisibility());

        cte(1, EntregaCteSituacaoType.NAO_ENTREGUE);
        cte(2, EntregaCteSituacaoType.AGUARDANDO);
        EntregaCte done = query(() -> database().entregaCteDao().findByCte(key(1)));
        // An occurrence on the finished CTe makes its row show the occurrence block, which the
        // reused row must hide.
        done.setOcorrencia(new Ocorrencia());
        EntregaAdapter entregas = new EntregaAdapter(main, Arrays.asList(done,
                query(() -> database().entregaCteDao().findByCte(key(2)))));
        row = entregas.getView(1, entregas.getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_entregue).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_nao_entregue).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.linear_ocorrencia).getVisibility());
    }

    @Test
    public void pickupsListAcceptsMarksDoneAndNotDone() throws Exception {
        jornada(null, null);
        coleta("7001", ColetaSituacaoType.AGUARDANDO);
        coleta("7002", ColetaSituacaoType.ACEITO);
        coleta("7003", ColetaSituacaoType.AGUARDANDO);
        MainActivity main = main();
        View view = pickups(main);
        // The default filter lists the two waiting pickups, 7001 and 7003; the accepted 7002 is
        // not shown.
        waitFor(() -> count(view).equals("Itens: 2"));

        row(view, 0).findViewById(R.id.ok).performClick();
        confirm(app().getString(R.string.aceitar_coleta));
        waitFor(() -> stored("7001").getSituacao() == ColetaSituacaoType.ACEITO);
        assertTrue(stored("7001").isFinalizada());
        waitFor(() -> count(view).equals("Itens: 1"));

        // Set refreshing first, then call the private listener, so the wait shows the fragment's
        // refresh turned it off.
        SwipeRefreshLayout swipe = view.findViewById(R.id.swiperefresh_items);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        waitFor(() -> !swipe.isRefreshing());

        ((Spinner) view.findViewById(R.id.coleta_type)).setSelection(1);
        waitFor(() -> count(view).equals("Itens: 2"));
        View accepted = row(view, 1);
        assertEquals("7002", ((TextView) accepted.findViewById(R.id.id)).getText().toString());
        assertEquals(app().getString(R.string.coletado), ((TextView) accepted.findViewById(R.id.ok)).getText().toString());
        accepted.findViewById(R.id.ok).performClick();
        confirm(app().getString(R.string.coletar));
        waitFor(() -> stored("7002").getSituacao() == ColetaSituacaoType.COLETADO);
        assertTrue(stored("7002").isFinalizada());

        // Cancelling the accepted 7001 asks for a reason and marks it NAO_COLETADO with it, where
        // cancelling a waiting pickup makes it REJEITADO.
        row(view, 0).findViewById(R.id.cancelar).performClick();
        reason("Cliente fechado hoje");
        waitFor(() -> stored("7001").getSituacao() == ColetaSituacaoType.NAO_COLETADO);
        assertEquals("Cliente fechado hoje", stored("7001").getMensagem());
    }

    @Test
    public void breakStartsAndStopsWithConfirmationStampingTheJourney() throws Exception {
        jornada(null, null);
        MainActivity main = main();
        IntervaloFragment fragment = navigate(main, R.id.nav_intervalo);
        View view = fragment.requireView();
        // The fragment loads its journey on its own, so buttons are pressed only once it has one.
        waitFor(() -> field(fragment, "jornada") != null);

        // After the confirmed start the break start is stored, the no-break box hides, the start
        // button is disabled and txtIni shows the time.
        view.findViewById(R.id.btnInicio).performClick();
        confirm(app().getString(R.string.deseja_iniciar_intervalo));
        waitFor(() -> journey().getIntervaloIni() != null);
        waitFor(() -> view.findViewById(R.id.checkBoxSemIntervalo).getVisibility() == View.GONE);
        assertFalse(view.findViewById(R.id.btnInicio).isEnabled());
        assertTrue(((TextView) view.findViewById(R.id.txtIni)).getText().toString().startsWith("Início: "));
        assertNull(journey().getIntervaloFim());

        // The stop follows the same confirm path, storing the end and hiding the chronometer.
        view.findViewById(R.id.btnParar).performClick();
        confirm(app().getString(R.string.deseja_finalizar_intervalo));
        waitFor(() -> journey().getIntervaloFim() != null);
        waitFor(() -> view.findViewById(R.id.chronometer).getVisibility() == View.GONE);
        assertFalse(view.findViewById(R.id.btnParar).isEnabled());
        assertTrue(((TextView) view.findViewById(R.id.txtFim)).getText().toString().startsWith("Fim: "));
    }

    @Test
    public void journeyEndPostsTheJourneyClearsTheSessionAndOpensLogin() throws Exception {
        // A break starting an hour ago and ending 30 min later is closed, so the break check lets
        // the journey end.
        long ini = System.currentTimeMillis() - 3_600_000;
        jornada(ini, ini + 1_800_000);
        MainActivity main = main();
        logout(main, R.string.deseja_finalizar_jornada);
        Intent fim = nextStarted();
        assertEquals(JornadaFimActivity.class.getName(), fim.getComponent().getClassName());
        waitFor(main::isFinishing);

        // setup runs the whole lifecycle; the activity then fills km 1200 and manifest 1001 from
        // the journey jornada stored.
        JornadaFimActivity activity = Robolectric.buildActivity(JornadaFimActivity.class, fim).setup().get();
        EditText kmIni = activity.findViewById(R.id.editKmIni);
        waitFor(() -> kmIni.getText().toString().equals("1200"));
        assertEquals("1001", ((EditText) activity.findViewById(R.id.editManifesto)).getText().toString());
        EditText kmFim = activity.findViewById(R.id.editKmFim);
        // A final km equal to the 1200 start is refused with erro_km_final; 1350 goes on to the
        // confirmation.
        kmFim.setText("1200");
        activity.findViewById(R.id.btnConfirmar).performClick();
        assertEquals(app().getString(R.string.erro_km_final), message());

        kmFim.setText("1350");
        activity.findViewById(R.id.btnConfirmar).performClick();
        confirm(app().getString(R.string.deseja_finalizar_jornada));
        // The posted journey carries the driver, km 1350 and the break start; then login opens and
        // the token and cpf rows are gone.
        waitFor(() -> server.journeys.size() == 1);
        JsonNode sent = server.journeys.get(0);
        assertEquals(CPF, sent.path("motoristaCpf").asText());
        assertEquals(1350, sent.path("kmChegada").asLong());
        assertEquals(ini, sent.path("intervaloIni").asLong());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(config("token"));
        assertNull(config("cpf"));
    }

    /** Each obstacle shows its own message, in the code's order, until none is left. */
    @Test
    public void journeyEndChecksRunInOrderUntilNoneIsLeft() throws Exception {
        // Obstacles, in the order they are reported: a waiting CTe, a waiting pickup, a finalized
        // unsent pickup, a finalized delivery with nothing sent, and a break with no times.
        jornada(null, null);
        cte(1, EntregaCteSituacaoType.AGUARDANDO);
        Coleta open = coleta("7001", ColetaSituacaoType.AGUARDANDO);
        Coleta unsent = coleta("7002", ColetaSituacaoType.COLETADO);
        // 7002 is collected and finalized but not sent, the case of the third message.
        unsent.setFinalizada(true);
        Entrega entrega = new Entrega(key(9), System.currentTimeMillis());
        entrega.setFinalizada(true);
        db(() -> {
            database().coletaDao().update(unsent);
            // A finalized delivery under key(9) with neither the data nor the image sent.
            database().entregaDao().insert(entrega);
            return null;
        });
        MainActivity main = main();

        logout(main, R.string.deseja_finalizar_jornada);
        shows(R.string.fim_jornada_erro_entregas);
        db(() -> {
            database().entregaCteDao().deleteAll();
            return null;
        });
        logout(main, R.string.deseja_finalizar_jornada);
        shows(R.string.fim_jornada_erro_coletas);
        db(() -> {
            database().coletaDao().delete(open);
            return null;
        });
        logout(main, R.string.deseja_finalizar_jornada);
        shows(R.string.fim_jornada_erro_sync_coletas);
        unsent.setEnviada(true);
        db(() -> {
            database().coletaDao().update(unsent);
            return null;
        });
        logout(main, R.string.deseja_finalizar_jornada);
        shows(R.string.fim_jornada_erro_sync_entregas);
        // Both sent flags are set, so the delivery check passes and only the break one is left.
        entrega.setEnviada(true);
        entrega.setImgEnviada(true);
        db(() -> {
            database().entregaDao().update(entrega);
            return null;
        });
        logout(main, R.string.deseja_finalizar_jornada);
        shows(R.string.fim_jornada_erro_intervalo);
        // Each refusal leaves the main screen open; only the last logout finishes it.
        assertFalse(main.isFinishing());
        // A journey for the same driver with both break times set clears the last check.
        jornada(1L, 2L);
        logout(main, R.string.deseja_finalizar_jornada);
        waitFor(main::isFinishing);
        assertEquals(JornadaFimActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Without a journey record there is no journey to end: the driver is logged out. */
    @Test
    public void withoutAJourneyRecordLogoutEndsTheSession() throws Exception {
        // No journey row is stored here.
        MainActivity main = main();
        logout(main, R.string.deseja_finalizar_jornada);
        waitFor(main::isFinishing);
        assertNull(config("token"));
    }

    /** A token stored without the cpf row: the main screen and both lists still load. */
    @Test
    public void withoutTheCpfRowTheMainScreenAndItsListsLoad() throws Exception {
        cte(1, EntregaCteSituacaoType.AGUARDANDO);
        coleta("7001", ColetaSituacaoType.AGUARDANDO);
        db(() -> {
            // Only the cpf row is deleted; the token row the session left stays.
            database().configDao().delete(database().configDao().findById("cpf"));
            return null;
        });
        MainActivity main = main();
        View entregas = ((EntregasFragment) fragment(main)).requireView();
        waitFor(() -> count(entregas).equals("Itens: 1"));
        View coletas = pickups(main);
        waitFor(() -> count(coletas).equals("Itens: 1"));
        // Gives a delayed finish of the screen time to show before the check.
        Thread.sleep(300);
        assertFalse(main.isFinishing());
    }

    /** Confirm tapped before the journey has loaded does nothing; once it has, it asks. */
    @Test
    public void journeyEndConfirmWaitsForTheJourney() throws Exception {
        jornada(1L, 2L);
        // create only: kmFim and cpf are typed while the journey still loads, so the first confirm
        // has no journey and shows no dialog.
        JornadaFimActivity activity = Robolectric.buildActivity(JornadaFimActivity.class).create().get();
        ((EditText) activity.findViewById(R.id.editKmFim)).setText("1350");
        ((EditText) activity.findViewById(R.id.editCpf)).setText("98765432100");
        activity.findViewById(R.id.btnConfirmar).performClick();
        waitFor(() -> ((EditText) activity.findViewById(R.id.editKmIni)).getText().length() > 0);
        activity.findViewById(R.id.btnConfirmar).performClick();
        assertEquals(app().getString(R.string.deseja_finalizar_jornada), message());
    }

    /** "Sem intervalo" clears the times, disables the buttons and satisfies the break check. */
    @Test
    public void noBreakTickedLetsTheJourneyEndWithoutTimes() throws Exception {
        jornada(null, null);
        MainActivity main = main();
        IntervaloFragment fragment = navigate(main, R.id.nav_intervalo);
        View view = fragment.requireView();
        waitFor(() -> field(fragment, "jornada") != null);
        // Ticking the box disables both buttons, hides the chronometer and stores the no-break
        // flag, which alone lets the journey end.
        view.findViewById(R.id.checkBoxSemIntervalo).performClick();
        waitFor(() -> !view.findViewById(R.id.btnInicio).isEnabled());
        assertFalse(view.findViewById(R.id.btnParar).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.chronometer).getVisibility());
        waitFor(() -> journey().isSemIntervalo());

        logout(main, R.string.deseja_finalizar_jornada);
        Intent fim = nextStarted();
        JornadaFimActivity activity = Robolectric.buildActivity(JornadaFimActivity.class, fim).setup().get();
        waitFor(() -> ((EditText) activity.findViewById(R.id.editKmIni)).getText().length() > 0);
        // JornadaFimActivity hides both break time fields for a journey without a break.
        assertEquals(View.GONE, activity.findViewById(R.id.inputIntervaloIni).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.inputIntervaloFim).getVisibility());
    }

    @Test
    public void withJourneysOffLogoutClearsTheSessionAndCloses() throws Exception {
        // With journeys turned off, logout asks deseja_sair and clears the session at once.
        setConfig("jornada", "NAO");
        MainActivity main = main();
        logout(main, R.string.deseja_sair);
        waitFor(main::isFinishing);
        assertNull(config("token"));
        assertNull(config("cpf"));
    }

    /** While a break is open, deliveries' and pickups' row actions are refused. */
    @Test
    public void openBreakRefusesRowActions() throws Exception {
        // A break started now with no end is open.
        jornada(System.currentTimeMillis(), null);
        cte(1, EntregaCteSituacaoType.AGUARDANDO);
        coleta("7001", ColetaSituacaoType.AGUARDANDO);
        MainActivity main = main();
        View entregas = ((Fragment) fragment(main)).requireView();
        waitFor(() -> count(entregas).equals("Itens: 1"));
        View row = row(entregas, 0);
        // Each button shows erro_fim_intervalo; ShadowDialog.reset clears it so the next message
        // is the new one.
        for (int button : new int[]{R.id.btn_entregue, R.id.btn_nao_entregue}) {
            row.findViewById(button).performClick();
            assertEquals(app().getString(R.string.erro_fim_intervalo), message());
            ShadowDialog.reset();
        }
        View coletas = pickups(main);
        waitFor(() -> count(coletas).equals("Itens: 1"));
        row = row(coletas, 0);
        for (int button : new int[]{R.id.ok, R.id.cancelar}) {
            row.findViewById(button).performClick();
            assertEquals(app().getString(R.string.erro_fim_intervalo), message());
            ShadowDialog.reset();
        }
        // No screen was started and the pickup kept its situation.
        assertNull(startedScreen());
        assertEquals(ColetaSituacaoType.AGUARDANDO, stored("7001").getSituacao());
    }

    /** A reason under 10 characters asks again; a longer one rejects the pickup. */
    @Test
    public void rejectionNeedsAReasonOfTenCharacters() throws Exception {
        jornada(null, null);
        coleta("7001", ColetaSituacaoType.AGUARDANDO);
        View view = pickups(main());
        waitFor(() -> count(view).equals("Itens: 1"));
        row(view, 0).findViewById(R.id.cancelar).performClick();
        // Ten characters with the spaces but five once trimmed, so a new reason dialog opens and
        // nothing is stored.
        Dialog first = reason("  curto   ");
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ColetaSituacaoType.AGUARDANDO, stored("7001").getSituacao());
        // 23 characters, so the waiting pickup becomes REJEITADO, finalized, with this message.
        reason("Endereço não encontrado");
        waitFor(() -> stored("7001").getSituacao() == ColetaSituacaoType.REJEITADO);
        assertTrue(stored("7001").isFinalizada());
        assertEquals("Endereço não encontrado", stored("7001").getMensagem());
    }

    private View pickups(MainActivity main) throws InterruptedException {
        ColetasFragment fragment = navigate(main, R.id.nav_coletas);
        return fragment.requireView();
    }

    /**
     * The wait relies on each destination used here differing from EntregasFragment, the start
     * destination.
     */
    private <T extends Fragment> T navigate(MainActivity main, int destination) throws InterruptedException {
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(destination);
        waitFor(() -> fragment(main).getView() != null && fragment(main).getClass() != EntregasFragment.class);
        return fragment(main);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main) {
        // The nav host's primary navigation fragment is the destination on show; the unchecked
        // cast gives the type the caller expects.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void shows(int message) throws InterruptedException {
        waitForDialog(app().getString(message));
    }

    /** Types the reason into the alert_custom dialog and says yes. */
    private Dialog reason(String text) throws InterruptedException {
        // Waits for the alert_custom dialog, the latest one showing with a mensagem field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mensagem) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mensagem)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private long locationReceivers() {
        // Only receivers whose class is nested in EntregaAdapter count, so other location
        // listeners are left out.
        return shadowOf(app()).getReceiversForIntent(new Intent(app().getString(R.string.broadcast_location_updates)))
                .stream().filter(receiver -> receiver.getClass().getEnclosingClass() == EntregaAdapter.class).count();
    }

    private static String count(View list) {
        // The count text, as "Itens: 2".
        return ((TextView) list.findViewById(R.id.txt_count)).getText().toString();
    }

    /** The list row as the adapter builds it, once the adapter has its journey loaded. */
    private View row(View list, int position) throws InterruptedException {
        ListView listView = list.findViewById(R.id.list_view);
        ListAdapter adapter = listView.getAdapter();
        // Waits for the adapter's journey config, then builds a new row with no view to reuse.
        waitFor(() -> field(adapter, "configJornada") != null);
        return adapter.getView(position, null, listView);
    }

    private static String key(int n) {
        // 44 characters, with n zero-padded to nine digits, so key(2) holds 000000002 and each n
        // gives a different key.
        return "352401" + "12345678000195" + "57001" + String.format("%09d", n) + "1" + "00001234" + "5";
    }

    private void jornada(Long ini, Long fim) throws Exception {
        // Manifest 1001 and departure km 1200 are the values JornadaFimActivity shows; the break
        // times may be null, for not yet set.
        Jornada jornada = new Jornada(CPF);
        jornada.setManifesto(1001L);
        jornada.setAjudanteCpf("0");
        jornada.setKmSaida(1200L);
        jornada.setDataSaida(System.currentTimeMillis() - 7_200_000);
        jornada.setIntervaloIni(ini);
        jornada.setIntervaloFim(fim);
        db(() -> {
            database().jornadaDao().insert(jornada);
            return null;
        });
    }

    private Jornada journey() {
        return query(() -> database().jornadaDao().findByMotoristaCpf(CPF));
    }

    private void cte(int n, EntregaCteSituacaoType situacao) throws Exception {
        // Id and order both n with key(n), so the list order follows n.
        EntregaCte cte = new EntregaCte();
        cte.setId((long) n);
        cte.setOrdem(n);
        cte.setChave(key(n));
        cte.setManifesto(1001L);
        cte.setDestinatario("Destinatário " + n);
        cte.setEntregaCteSituacao(situacao);
        db(() -> {
            database().entregaCteDao().insert(cte);
            return null;
        });
    }

    private Coleta coleta(String id, ColetaSituacaoType situacao) throws Exception {
        Coleta coleta = new Coleta();
        coleta.setId(id);
        coleta.setSituacao(situacao);
        db(() -> {
            database().coletaDao().insert(coleta);
            return null;
        });
        // Returned so a test can change the object and then update or delete that row.
        return coleta;
    }

    private Coleta stored(String id) {
        return query(() -> database().coletaDao().findById(id));
    }

    private String config(String key) throws Exception {
        // Drained first, so writes the screens queued land before the row is read; null when the
        // row is missing.
        drain();
        return db(() -> {
            Config config = database().configDao().findById(key);
            return config == null ? null : config.getDesc();
        });
    }
}
