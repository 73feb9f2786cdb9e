/*
 * Each test writes through a repository, calls drain so that every queued write has run, then
 * reads back with db on the same write executor. Reading before drain could miss writes that are
 * still queued, which is why this order is repeated in every test. The tests cover rows replaced
 * by key for config, journey, GPS fixes and pickups, situation lookups reached from the spinner
 * texts, extra images ordered by sequence, and a new LiveData emission after a write. Small
 * builders at the end set only the fields the checks use.
 */
package br.com.dalralio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import br.com.dalralio.AppTestBase;
import br.com.dalralio.R;
import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.ColetaSituacaoType;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.entities.EntregaImagemPK;
import br.com.dalralio.entities.Gps;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.model.repository.ColetaRepository;
import br.com.dalralio.model.repository.ConfigRepository;
import br.com.dalralio.model.repository.EntregaCteRepository;
import br.com.dalralio.model.repository.EntregaImagemExtraRepository;
import br.com.dalralio.model.repository.GpsRepository;
import br.com.dalralio.model.repository.JornadaRepository;
import br.com.dalralio.model.view.ColetaViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** The local-database rules the screens and the sync service rest on, through the repositories. */
public class DataRulesTest extends AppTestBase {

    @Test
    public void configKeyWrittenAgainKeepsLastValueAndAbsentKeyReadsNull() throws Exception {
        ConfigRepository configs = new ConfigRepository(app());
        configs.insert(new Config("coletaETag", "v1"));
        Config again = new Config("coletaETag", "v2");
        again.setLastUpdate(1700000000000L);
        // A second insert with the same key replaces the first row rather than adding one: one row
        // remains, holding v2 and the lastUpdate set on it.
        configs.insert(again);
        drain();

        Config stored = db(() -> configs.findById("coletaETag"));
        assertEquals("v2", stored.getDesc());
        assertEquals(Long.valueOf(1700000000000L), stored.getLastUpdate());
        assertEquals(1, (int) db(() -> configs.getAll().size()));
        // A key that was never written reads as null, not as an empty Config.
        assertNull(db(() -> configs.findById("token")));
    }

    @Test
    public void syncReplacesPickupsInQueueOrderAndScreensFilterThem() throws Exception {
        ColetaRepository coletas = new ColetaRepository(app());
        coletas.insertAll(Arrays.asList(coleta("old", ColetaSituacaoType.AGUARDANDO, false, false)));
        // TService queues deleteAll then insertAll; the single writer keeps that order.
        coletas.deleteAll();
        // The row old is inserted first and must be gone afterwards, which holds only if deleteAll
        // ran after its insert and before this batch.
        coletas.insertAll(Arrays.asList(
                coleta("1", ColetaSituacaoType.AGUARDANDO, false, false),
                coleta("2", ColetaSituacaoType.ACEITO, true, false),
                coleta("3", ColetaSituacaoType.ACEITO, true, true)));
        drain();

        // Three rows: old was removed and the batch of three was added.
        assertEquals(3, (int) db(() -> coletas.getAll().size()));
        assertNull(db(() -> coletas.findById("old")));
        // ColetasFragment: spinner text -> valueOf -> getDesc()
        String[] spinner = app().getResources().getStringArray(R.array.coleta_type_array);
        // valueOf needs spinner[1] to match an enum constant name exactly, and getDesc turns it
        // into the stored situation text; two of the three rows are ACEITO.
        List<Coleta> aceitos = db(() -> coletas.findBySituacao(ColetaSituacaoType.valueOf(spinner[1]).getDesc()));
        assertEquals(2, aceitos.size());
        assertEquals(ColetaSituacaoType.ACEITO, aceitos.get(0).getSituacao());
        // 4.5 comes from the coleta builder; a delta of 0 demands that the double survives the
        // round trip unchanged.
        assertEquals(4.5, aceitos.get(0).getLatitude(), 0);
        // TService: finished but not yet sent
        List<Coleta> pendentes = db(() -> coletas.findByFinalizadaAndEnviada(true, false));
        assertEquals(1, pendentes.size());
        assertEquals("2", pendentes.get(0).getId());
    }

    @Test
    public void cteKeepsItsOccurrenceAndBothScreensFindItBySituation() throws Exception {
        EntregaCteRepository ctes = new EntregaCteRepository(app());
        // A 2x2 red bitmap lets the test check that the image stored with the occurrence comes
        // back with the same pixel colour.
        Bitmap foto = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        foto.eraseColor(Color.RED);
        Ocorrencia ausente = new Ocorrencia();
        ausente.setId(3L);
        ausente.setDescricao("Destinatario ausente");
        ausente.setImagem(foto);
        EntregaCte aguardando = cte(1L, "K1", EntregaCteSituacaoType.AGUARDANDO);
        aguardando.setOcorrencia(ausente);
        ctes.insert(aguardando);
        ctes.insert(cte(2L, "K2", EntregaCteSituacaoType.ENTREGUE));
        drain();

        // EntregasFragment: spinner text -> findByDesc -> name(); MainActivity: getDesc()
        String[] spinner = app().getResources().getStringArray(R.array.entrega_type_array);
        // The loop below runs the lookup with the enum name reached from the first spinner text
        // and with the AGUARDANDO description, and each must find exactly the one AGUARDANDO row.
        String listText = EntregaCteSituacaoType.findByDesc(spinner[0]).name();
        for (String text : new String[]{listText, EntregaCteSituacaoType.AGUARDANDO.getDesc()}) {
            List<EntregaCte> found = db(() -> ctes.findBySituacao(text));
            assertEquals(1, found.size());
            Ocorrencia back = found.get(0).getOcorrencia();
            assertEquals(Long.valueOf(3L), back.getId());
            assertEquals("Destinatario ausente", back.getDescricao());
            // Pixel (1,1) lies inside the 2x2 bitmap; red there means the image survived storage.
            assertEquals(Color.RED, back.getImagem().getPixel(1, 1));
        }
        // findByDesc returns null for text that matches no description.
        assertNull(EntregaCteSituacaoType.findByDesc("ENTREGUES"));
        // The ENTREGUE row was inserted without an occurrence and reads back with none.
        assertNull(db(() -> ctes.findByCte("K2")).getOcorrencia());
    }

    @Test
    public void journeyIsOneRowPerDriver() throws Exception {
        JornadaRepository jornadas = new JornadaRepository(app());
        jornadas.insert(jornada("111", 10L));
        // The CPF is the key: this insert replaces the row for 111, so 20 is read back, while 222
        // keeps its own row and 333, never written, reads null.
        jornadas.insert(jornada("111", 20L));
        jornadas.insert(jornada("222", 30L));
        drain();

        assertEquals(Long.valueOf(20L), db(() -> jornadas.findByMotoristaCpf("111")).getKmSaida());
        assertEquals(Long.valueOf(30L), db(() -> jornadas.findByMotoristaCpf("222")).getKmSaida());
        assertNull(db(() -> jornadas.findByMotoristaCpf("333")));
    }

    @Test
    public void extraImagesComeBackOrderedBySequence() throws Exception {
        EntregaImagemExtraRepository extras = new EntregaImagemExtraRepository(app());
        // Inserted out of order, 2 before 1, so an ascending result shows that the query sorts by
        // sequence rather than by insertion order.
        extras.insert(extra("K1", 2));
        extras.insert(extra("K1", 1));
        extras.insert(extra("K9", 1));
        drain();

        // K9 also has sequence 1 yet is left out, so rows are told apart by key and sequence
        // together.
        List<EntregaImagemExtra> list = db(() -> extras.findByChave("K1"));
        assertEquals(2, list.size());
        assertEquals(Integer.valueOf(1), list.get(0).getId().getSequencia());
        assertEquals(Integer.valueOf(2), list.get(1).getId().getSequencia());
        // The builder derives the path from key and sequence: K1 with 2 gives /img/K1-2.jpg.
        assertEquals("/img/K1-2.jpg", db(() -> extras.findByChaveAndSequencia("K1", 2)).getPath());
    }

    @Test
    public void gpsFixMarkedSentByReinsertLeavesThePendingList() throws Exception {
        GpsRepository gpsRepository = new GpsRepository(app());
        Calendar when = Calendar.getInstance();
        // A fixed millisecond value lets this fix be picked out from the second one, which takes
        // the current time.
        when.setTimeInMillis(1700000000123L);
        Gps fix = new Gps(when);
        fix.setLatitude(-23.5);
        gpsRepository.insert(fix);
        gpsRepository.insert(new Gps(Calendar.getInstance()));
        drain();

        List<Gps> pending = db(gpsRepository::findByNaoEnviado);
        assertEquals(2, pending.size());
        // The test does not rely on the order of the list; it picks this fix by its time.
        Gps back = pending.get(0).getData().getTimeInMillis() == 1700000000123L ? pending.get(0) : pending.get(1);
        assertEquals(-23.5, back.getLatitude(), 0);
        // TService.syncGps marks a sent fix by inserting it again (keyed by its time)
        back.setEnviado(true);
        // The insert replaces the stored row with the same time instead of adding a third, so only
        // the other fix stays pending.
        gpsRepository.insert(back);
        drain();
        assertEquals(1, db(gpsRepository::findByNaoEnviado).size());
    }

    @Test
    public void pickupListReEmitsAfterAWrite() throws Exception {
        ColetaViewModel viewModel = new ColetaViewModel(app());
        List<List<Coleta>> emitted = new ArrayList<>();
        // observeForever needs no lifecycle owner; every emission is kept so the test can look at
        // the latest list.
        viewModel.getAllLiveData().observeForever(emitted::add);
        waitFor(() -> !emitted.isEmpty());
        // The first emission is the empty table, before any insert.
        assertTrue(emitted.get(0).isEmpty());

        viewModel.insert(coleta("7", ColetaSituacaoType.AGUARDANDO, false, false));
        // Polls until the newest emission holds the single inserted row; earlier emissions stay in
        // the list.
        waitFor(() -> emitted.get(emitted.size() - 1).size() == 1);
        assertEquals("7", emitted.get(emitted.size() - 1).get(0).getId());
    }

    /**
     * Every pickup built here gets latitude 4.5, which the situation test checks after the round
     * trip.
     */
    private static Coleta coleta(String id, ColetaSituacaoType situacao, boolean finalizada, boolean enviada) {
        Coleta coleta = new Coleta();
        coleta.setId(id);
        coleta.setSituacao(situacao);
        coleta.setFinalizada(finalizada);
        coleta.setEnviada(enviada);
        coleta.setLatitude(4.5);
        return coleta;
    }

    /**
     * Sets id, key, situation and manifesto 50; the occurrence stays null unless the test sets
     * one.
     */
    private static EntregaCte cte(Long id, String chave, EntregaCteSituacaoType situacao) {
        EntregaCte cte = new EntregaCte();
        cte.setId(id);
        cte.setChave(chave);
        cte.setManifesto(50L);
        cte.setEntregaCteSituacao(situacao);
        return cte;
    }

    private static Jornada jornada(String cpf, Long km) {
        Jornada jornada = new Jornada(cpf);
        jornada.setKmSaida(km);
        return jornada;
    }

    private static EntregaImagemExtra extra(String chave, int sequencia) {
        EntregaImagemPK pk = new EntregaImagemPK();
        pk.setChave(chave);
        pk.setSequencia(sequencia);
        EntregaImagemExtra extra = new EntregaImagemExtra();
        extra.setId(pk);
        extra.setPath("/img/" + chave + "-" + sequencia + ".jpg");
        return extra;
    }
}
