/*
 * Ends the driver's current journey. onCreate reads the saved "cpf" config on a worker thread,
 * loads that driver's Jornada and posts its manifesto, helper CPF, break times and starting km to
 * the form. Confirm checks the km values, sets the arrival fields and asks for confirmation.
 * sendJornada then posts the journey with the saved token and the Android ID. A 200 reply stops
 * TService, deletes the token and cpf configs and opens LoginActivity after one second. Back and
 * up go to MainActivity. The jornada field links the loader, the confirm handler and the request.
 */
package br.com.dalralio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.service.TService;
import br.com.dalralio.utils.OkHttpClientUtils;
import br.com.dalralio.utils.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JornadaFimActivity extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private JornadaViewModel jornadaViewModel;
    /**
     * Holds the "cpf" and "token" rows. These are read to load and send the journey and deleted
     * after a successful send.
     */
    ConfigViewModel configViewModel;
    /**
     * Assigned on the loading thread. The confirm handler changes this same object, and
     * sendJornada serializes it.
     */
    private Jornada jornada;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jornada_fim);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        jornadaViewModel = new ViewModelProvider(this).get(JornadaViewModel.class);
        configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        activity = this;
        progressBar = findViewById(R.id.progressBar);
        EditText editManifesto = findViewById(R.id.editManifesto);
        EditText editCpf = findViewById(R.id.editCpf);
        EditText editIntervaloIni = findViewById(R.id.editIntervaloIni);
        EditText editIntervaloFim = findViewById(R.id.editIntervaloFim);
        View inputIntervaloIni = findViewById(R.id.inputIntervaloIni);
        View inputIntervaloFim = findViewById(R.id.inputIntervaloFim);
        EditText editKmIni = findViewById(R.id.editKmIni);
        EditText editKmFim = findViewById(R.id.editKmFim);
        Button btnConfirmar = findViewById(R.id.btnConfirmar);

        // An empty final km or CPF, or an initial km not loaded yet with the journey, makes the tap
        // do nothing. Initial and final km must be numeric, otherwise parseLong throws
        // NumberFormatException.
        btnConfirmar.setOnClickListener(v -> {
            if (editKmIni.getText().toString().trim().equals("") || editKmFim.getText().toString().trim().equals("") || editCpf.getText().toString().trim().equals("")) {
                return;
            }
            // Final km must be strictly greater than initial km. With 1000 and 1000, or 1000 and
            // 900, the alert is shown; with 1000 and 1200 the journey proceeds.
            if (Long.parseLong(editKmIni.getText().toString()) >= Long.parseLong(editKmFim.getText().toString())) {
                Utils.showAlert(context,
                        context.getString(R.string.erro_km_final),
                        false);
            } else {
                // The CPF comes from the field, so a user edit replaces the helper CPF that was
                // loaded.
                jornada.setAjudanteCpf(editCpf.getText().toString());
                jornada.setKmChegada(Long.parseLong(editKmFim.getText().toString()));
                // Arrival time in epoch milliseconds, taken when confirm is tapped, not when the
                // server answers.
                jornada.setDataChegada(System.currentTimeMillis());
                fimJornada();
            }
        });

        // Break times are stored as epoch milliseconds and shown as hours:minutes in the device's
        // default time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The saved driver CPF selects which journey is loaded.
                Config cfg = configViewModel.findById("cpf");
                jornada = jornadaViewModel.findByMotoristaCpf(cfg.getDesc());
                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            editManifesto.setText(String.valueOf(jornada.getManifesto()));
                            editCpf.setText(jornada.getAjudanteCpf());
                            // With a break recorded, both times are shown. With semIntervalo, both
                            // inputs are hidden and left empty.
                            if (!jornada.isSemIntervalo()) {
                                editIntervaloIni.setText(timeFormat.format(new Date(jornada.getIntervaloIni())));
                                editIntervaloFim.setText(timeFormat.format(new Date(jornada.getIntervaloFim())));
                            }  else {
                               inputIntervaloIni.setVisibility(View.GONE);
                               inputIntervaloFim.setVisibility(View.GONE);
                            }
                            // Filled last, inside the main-thread post, so a non-empty initial km
                            // field means jornada is already set.
                            editKmIni.setText(String.valueOf(jornada.getKmSaida()));
                        });
            }
        }).start();
    }

    private void fimJornada() {
        // Non-cancelable dialog. Only "sim" sends anything, and cancel simply closes it.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.alerta))
                .setMessage(getString(R.string.deseja_finalizar_jornada))
                .setPositiveButton(getString(R.string.sim), (dialog, which) -> {
                    new Thread() {
                        @Override
                        public void run() {
                            // The token is read off the main thread. The spinner is shown before
                            // the request is queued.
                            Config token = configViewModel.findById("token");
                            setProgressVisibility(true);
                            sendJornada(token.getDesc());
                        }
                    }.start();
                })
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {})
                .setCancelable(false)
                .show();
    }

    /**
     * The call is queued asynchronously. OkHttp runs the callbacks on its own worker threads, so
     * UI changes go through setProgressVisibility and navigation happens on yet another thread.
     */
    final void sendJornada(String token) {
        try {
            OkHttpClientUtils.post("journey",
                    jornada,
                    token,
                    Utils.getAndroidID(getBaseContext()))
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure only hides the spinner. The journey stays in
                            // memory, and confirm can be tapped again.
                            e.printStackTrace();
                            setProgressVisibility(false);
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only HTTP 200 counts as success. Any other status just hides the
                            // spinner and leaves the stored configs in place.
                            if (response.code() == 200) {
                                if (Utils.isServiceRunning(context, TService.class)) {
                                    Intent intentSvc =
                                            new Intent(context, TService.class);
                                    stopService(intentSvc);
                                }
                                // Deleting the token and cpf rows removes the saved session data
                                // that this screen reads.
                                Config token = configViewModel.findById("token");
                                configViewModel.delete(token);
                                Config cpf = configViewModel.findById("cpf");
                                configViewModel.delete(cpf);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Waits one second before opening the login screen. An
                                            // interrupt is only logged, and navigation still
                                            // happens.
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        goLoginActivity();
                                    }
                                }).start();
                            }
                            setProgressVisibility(false);
                            // The response is closed on both the success and non-success paths.
                            response.close();
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back: MainActivity is started and this screen finishes.
            goMainActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goMainActivity();
    }

    final void setProgressVisibility(boolean visible) {
        // Posting to the main looper makes this safe to call from the worker threads and OkHttp
        // callbacks above.
        new Handler(Looper.getMainLooper())
                .post(
                        () -> progressBar.setVisibility(
                                visible ? View.VISIBLE : View.GONE));
    }

    private void goMainActivity() {
        startActivity(
                new Intent(getApplicationContext(),
                        MainActivity.class)
        );
        finish();
    }

    /**
     * finish removes this screen from the back stack, so back from login does not return here.
     */
    private void goLoginActivity() {
        startActivity(
                new Intent(getApplicationContext(),
                        LoginActivity.class)
        );
        finish();
    }
}
