/*
 * The screen fills its spinner with occurrences read on a worker thread and keeps the latest
 * position from location broadcasts. When the user confirms, it writes the delivery and the CT-e
 * row on another worker thread. That worker queues the move to the photo screen on the shared
 * write executor, so the move happens after the writes. Three pieces of state are shared between
 * threads: the occurrence list and the two coordinate fields.
 */
package br.com.dalralio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.model.database.TriEntregaDatabase;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.EntregaCteViewModel;
import br.com.dalralio.model.view.EntregaViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.model.view.OcorrenciaViewModel;
import br.com.dalralio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-delivery of the CT-e key in the "chCTe" extra: the driver picks the occurrence and types an
 * observation. The delivery is stored as NAO_ENTREGUE, not yet finalized, and
 * EntregaOcorrenciaActivity then takes the photo and sends it.
 */
public class NaoEntregaActivity extends AppCompatActivity {
    /**
     * Starts empty, so a confirm tapped before the list has loaded is refused. The list is
     * replaced on the UI thread, together with the adapter, so list index n is spinner position n.
     */
    private List<Ocorrencia> ocorrencias = new ArrayList<>();
    /**
     * Stays at 0.0 until the first broadcast arrives, so a confirm tapped before then stores 0.0,
     * 0.0.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nao_entrega);
        final String chCTe = getIntent().getStringExtra("chCTe");
        OcorrenciaViewModel ocorrenciaViewModel = new ViewModelProvider(this).get(OcorrenciaViewModel.class);
        EntregaViewModel entregaViewModel = new ViewModelProvider(this).get(EntregaViewModel.class);
        EntregaCteViewModel entregaCteViewModel = new ViewModelProvider(this).get(EntregaCteViewModel.class);
        ConfigViewModel configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        JornadaViewModel jornadaViewModel = new ViewModelProvider(this).get(JornadaViewModel.class);
        Spinner spinner = findViewById(R.id.spinner_ocorrencia);
        EditText editObservacao = findViewById(R.id.edit_observacao);

        // The occurrences are read on a worker thread, and the adapter is set on the UI thread,
        // because views may only be touched there.
        new Thread() {
            @Override
            public void run() {
                List<Ocorrencia> lista = ocorrenciaViewModel.getAll();
                List<String> descricoes = new ArrayList<>();
                for (Ocorrencia ocorrencia : lista) {
                    descricoes.add(ocorrencia.getDescricao());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ocorrencias = lista;
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(NaoEntregaActivity.this, android.R.layout.simple_spinner_item, descricoes);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                    }
                });
            }
        }.start();

        Button btnConfirmar = findViewById(R.id.btn_confirmar);
        btnConfirmar.setOnClickListener(v -> {
            int posicao = spinner.getSelectedItemPosition();
            // The check rejects -1 (nothing selected) and any position while the list is still
            // empty, for example when no occurrences are stored.
            if (posicao < 0 || posicao >= ocorrencias.size()) {
                Utils.showAlert(this, getString(R.string.ocorrencia_erro), false);
                return;
            }
            Ocorrencia ocorrencia = ocorrencias.get(posicao);
            // The occurrence and the observation are read here on the UI thread, so the worker
            // uses the values as they were at the tap.
            String observacao = editObservacao.getText().toString().trim();
            new Thread() {
                @Override
                public void run() {
                    // An existing delivery keeps its other fields and has the occurrence,
                    // observation, position and status overwritten. If there is none, a new one is
                    // built from the key and System.currentTimeMillis().
                    Entrega entrega = entregaViewModel.findById(chCTe);
                    if (entrega == null) {
                        entrega = new Entrega(chCTe, System.currentTimeMillis());
                    }
                    entrega.setOcorrencia(ocorrencia);
                    entrega.setObservacao(observacao);
                    // Uses the last broadcast position, or 0.0 if no broadcast has arrived yet.
                    entrega.setLatitude(latitude);
                    entrega.setLongitude(longitude);
                    entrega.setEntregaSituacao(EntregaCteSituacaoType.NAO_ENTREGUE);
                    entrega.setFinalizada(false);
                    // The manifest comes from the CT-e row, which also gets the occurrence;
                    // without a row, from the driver's journey.
                    EntregaCte entregaCte = entregaCteViewModel.findByCte(chCTe);
                    if (entregaCte != null) {
                        entrega.setManifesto(entregaCte.getManifesto());
                        entregaCte.setOcorrencia(ocorrencia);
                        entregaCteViewModel.update(entregaCte);
                    } else {
                        // The Config row with id "cpf" holds the driver's CPF in desc. Without
                        // that row, or without a journey for that CPF, setManifesto is not called.
                        Config configCpf = configViewModel.findById("cpf");
                        Jornada jornada = configCpf != null ? jornadaViewModel.findByMotoristaCpf(configCpf.getDesc()) : null;
                        if (jornada != null) {
                            entrega.setManifesto(jornada.getManifesto());
                        }
                    }
                    entregaViewModel.insert(entrega);
                    // Queued behind the writes, so the next screen reads the stored delivery.
                    TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> runOnUiThread(() -> {
                        // finish removes this form, so pressing Back on the photo screen does not
                        // return to it.
                        Intent intent = new Intent(NaoEntregaActivity.this, EntregaOcorrenciaActivity.class);
                        intent.putExtra("chCTe", chCTe);
                        startActivity(intent);
                        finish();
                    }));
                }
            }.start();
        });

        // Keeps the last broadcast position; 0.0 until the first broadcast.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast missing either extra sets that coordinate to 0.0.
                latitude = intent.getDoubleExtra(getString(R.string.latitude), 0.0);
                longitude = intent.getDoubleExtra(getString(R.string.longitude), 0.0);
            }
        };
        // The receiver is registered in onCreate and removed in onDestroy, so updates keep
        // arriving while the activity is stopped but not yet destroyed.
        registerReceiver(receiver, new IntentFilter(getString(R.string.broadcast_location_updates)));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
