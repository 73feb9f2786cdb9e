/*
 * Decides at launch whether a driver is already signed in, and otherwise shows a form that either
 * logs in or registers an account with the server. onCreate reads the stored config on a worker
 * thread, then on the UI thread routes to the journey start screen, the main screen or the form.
 * Only the form path calls startLogin, which clears the local data held by seven view models,
 * wires the two click listeners and checks the app version. A successful login writes the token,
 * CPF and the server's flags into config before routing, and the next launch reads these back.
 * Network callbacks arrive off the UI thread, so view changes are posted with runOnUiThread, and
 * habilitarCampos locks the form while a request is in flight.
 */
package br.com.dalralio.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.CnpjSchema;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.DefaultResponse;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.Login;
import br.com.dalralio.entities.Registro;
import br.com.dalralio.entities.SimNaoType;
import br.com.dalralio.model.view.ColetaViewModel;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.EntregaCteViewModel;
import br.com.dalralio.model.view.EntregaViewModel;
import br.com.dalralio.model.view.GpsViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.model.view.OcorrenciaViewModel;
import br.com.dalralio.service.TService;
import br.com.dalralio.utils.ObjectMapperUtils;
import br.com.dalralio.utils.OkHttpClientUtils;
import br.com.dalralio.utils.PermissionUtils;
import br.com.dalralio.utils.Utils;
import br.com.dalralio.utils.Version;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The form's view fields stay null until startLogin looks them up, so habilitarCampos and
 * limparCampos can only be used once the form has been inflated.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText editCnpj;
    private EditText editCpf;
    private EditText editSenha;
    private EditText editRSenha;
    private TextView textLogin;
    private TextView textVersion;
    private Button btnLogin;
    private ProgressBar progressBar;

    private ConfigViewModel configViewModel;
    private JornadaViewModel jornadaViewModel;
    private Activity activity;
    /**
     * False means login mode. textLogin's listener flips it, and the button listener reads it to
     * choose between the register and login requests.
     */
    private boolean isRegistrar = false;
    Context context;
    /**
     * Written by the worker thread in onCreate and read only inside the runOnUiThread block that
     * the same thread posts afterwards, so the read sees the finished lookup.
     */
    private Jornada jornada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Force light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        jornadaViewModel = new ViewModelProvider(this).get(JornadaViewModel.class);
        context = this;
        activity = this;

        // The five config lookups run off the UI thread. The routing decision is posted back only
        // after all of them have been read.
        new Thread() {
            @Override
            public void run() {
                Config configToken = configViewModel.findById("token");
                Config configCpf = configViewModel.findById("cpf");
                Config confEntrega = configViewModel.findById("entrega");
                Config confColeta = configViewModel.findById("coleta");
                Config confJornada = configViewModel.findById("jornada");
                // The journey record is looked up only when the jornada flag is SIM and a CPF is
                // stored. Otherwise jornada stays null, and the routing below ignores it because
                // the flag is not SIM.
                if (confJornada != null) {
                    if (confJornada.getDesc().equals(SimNaoType.SIM.getDesc())) {
                        if (configCpf != null) {
                            jornada = jornadaViewModel.findByMotoristaCpf(configCpf.getDesc());
                        }
                    }
                }

                runOnUiThread(() -> {
                    // An empty token counts as logged out.
                    // A login stores the token first and the flags after it, so a token without
                    // the "jornada" flag is a login cut short: the form is shown again.
                    if (configToken != null && !configToken.getDesc().equals("") && confJornada != null) {
                        // A null jornada means no record exists for the stored CPF, so the driver
                        // is sent to start one first.
                        if (confJornada.getDesc().equals(SimNaoType.SIM.getDesc()) && jornada == null) {
                            goJornadaActivity();
                        } else {
                            goMainActivity();
                        }
                    } else {
                        // The layout is inflated only on this branch, so the views that startLogin
                        // finds exist only here. The other two routes finish the activity without
                        // ever showing the form.
                        setContentView(R.layout.activity_login);

                        checkInternetPermission();

                        startLogin();
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void startLogin() {
        editCnpj = findViewById(R.id.editCnpj);
        editCpf = findViewById(R.id.editCpf);
        editSenha = findViewById(R.id.editSenha);
        editRSenha = findViewById(R.id.editRSenha);
        textLogin = findViewById(R.id.textLogin);
        textVersion = findViewById(R.id.textVersion);
        btnLogin = findViewById(R.id.btnLogin);
        progressBar = findViewById(R.id.progressBar);

        textVersion.setText(Utils.version);

        ColetaViewModel coletaViewModel = new ViewModelProvider(this).get(ColetaViewModel.class);
        EntregaViewModel entregaViewModel = new ViewModelProvider(this).get(EntregaViewModel.class);
        OcorrenciaViewModel ocorrenciaViewModel = new ViewModelProvider(this).get(OcorrenciaViewModel.class);
        EntregaCteViewModel entregaCteViewModel = new ViewModelProvider(this).get(EntregaCteViewModel.class);
        GpsViewModel gpsViewModel = new ViewModelProvider(this).get(GpsViewModel.class);

        // A running TService is stopped when the form opens, so it is no longer running while the
        // stored data below is cleared.
        if (Utils.isServiceRunning(context, TService.class)) {
            stopService(new Intent(context, TService.class));
        }

        // Each time the form is shown, the stored config (token included) and the six other stores
        // are cleared on a worker thread. A login that was cut short therefore leaves nothing
        // behind for the next attempt.
        new Thread() {
            @Override
            public void run() {
                configViewModel.deleteAll();
                coletaViewModel.deleteAll();

                entregaViewModel.deleteAll();
                ocorrenciaViewModel.deleteAll();
                entregaCteViewModel.deleteAll();
                gpsViewModel.deleteAll();
                jornadaViewModel.deleteAll();
            }
        }.start();

        // CPF and password are each rejected when blank after trimming, e.g. "   " fails. The
        // untrimmed text is what gets sent.
        btnLogin.setOnClickListener(view -> {
                    String cpf = editCpf.getText().toString();
                    String senha = editSenha.getText().toString();
                    if (cpf.trim().equals("")) {
                        showAlert(context, getString(R.string.cpf_nao_valido));
                        return;
                    }
                    if (senha.trim().equals("")) {
                        showAlert(context, getString(R.string.senha_nao_valida));
                        return;
                    }
                    // In register mode the CNPJ must also be non-blank, and the two password
                    // fields must match exactly, with no trimming, before the form is locked and
                    // the request is sent.
                    if (isRegistrar) {
                        String cnpj = editCnpj.getText().toString();
                        String senhaR = editRSenha.getText().toString();
                        if (cnpj.trim().equals("")) {
                            showAlert(context, getString(R.string.cnpj_nao_valido));
                            return;
                        }
                        if (!senha.equals(senhaR)) {
                            showAlert(context, getString(R.string.senha_nao_confere));
                            return;
                        }

                        habilitarCampos(false);

                        Registro registro = new Registro(
                                cpf,
                                senha,
                                new CnpjSchema(cnpj)
                        );
                        try {
                            OkHttpClientUtils.postRegister(registro).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // On a network failure the form is unlocked so the user can
                                    // try again.
                                    runOnUiThread(() -> habilitarCampos(true));
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    // The body is read and closed here, off the UI thread.
                                    DefaultResponse data = ObjectMapperUtils.parseResponse(response);
                                    runOnUiThread(() -> {
                                        habilitarCampos(true);

                                        // A 200 reply means the registration was accepted, and the
                                        // form is cleared. Any other status shows the server's
                                        // message with the code appended, e.g. a 400 reply shows
                                        // the message followed by ": 400".
                                        int responseCode = response.code();

                                        if (responseCode == 200) {
                                            limparCampos();
                                            showAlert(context, getString(R.string.registro_aguardando));
                                        } else {
                                            showAlert(context, data.getMessage() + ": " + responseCode);
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            // Errors thrown while building or enqueuing the request happen on the
                            // UI thread inside the click listener, so the form can be unlocked
                            // directly here.
                            e.printStackTrace();
                            habilitarCampos(true);
                        }
                    } else {
                        habilitarCampos(false);
                        try {
                            // The Android ID identifies the device to the server twice: inside the
                            // Login body and as the last argument to post.
                            String idEquipamento = Utils.getAndroidID(context);
                            Login login = new Login(
                                    cpf,
                                    senha,
                                    idEquipamento,
                                    Utils.getDeviceInfo(context)
                            );

                            OkHttpClientUtils.post("authenticate", login, "", Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(() -> {
                                        showAlert(context, getString(R.string.falha_conexao));
                                        habilitarCampos(true);
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    // The parsed body supplies the token, the flags and the error
                                    // message, and is read here on the callback thread.
                                    DefaultResponse data = ObjectMapperUtils.parseResponse(response);

                                    if (response.code() == 200) {
                                        // Each row is written on this callback thread before the
                                        // route is posted, so the next screen can read them.
                                        // imagemExtra is stored only when the server sends it;
                                        // otherwise no row exists for that key.
                                        configInsert("token", data.getToken());
                                        configInsert("cpf", cpf);
                                        configInsert("entrega", data.getEntrega().getDesc());
                                        configInsert("coleta", data.getColeta().getDesc());
                                        configInsert("jornada", data.getJornada().getDesc());
                                        configInsert("nomeDocumentoRecebedor", data.getNomeDocumentoRecebedor().getDesc());
                                        configInsert("cnpj", data.getCnpj());

                                        if (data.getImagemExtra() != null) {
                                            configInsert("imagemExtra", data.getImagemExtra().getDesc());
                                        }

                                        // The route follows the server's jornada flag: SIM opens
                                        // the journey start screen, and anything else opens the
                                        // main screen. The form is not unlocked because this
                                        // activity finishes.
                                        runOnUiThread(() -> {
                                            if (data.getJornada().getDesc().equals(SimNaoType.SIM.getDesc())) {
                                                goJornadaActivity();
                                            } else {
                                                goMainActivity();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(() -> {
                                            habilitarCampos(true);

                                            // A 401 shows the invalid-user-or-password text. Any
                                            // other status shows the server's message as it came.
                                            showAlert(context, response.code() == 401 ? getString(R.string.usario_senha_invalido) : data.getMessage());
                                        });
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            habilitarCampos(true);
                        }
                    }
                }
        );

        // Switching modes shows or hides the CNPJ and repeat-password fields and swaps the button
        // and link labels. Text already typed is kept.
        textLogin.setOnClickListener(view -> {
                    if (isRegistrar) {
                        editRSenha.setVisibility(View.GONE);
                        editCnpj.setVisibility(View.GONE);
                        btnLogin.setText(R.string.login);
                        textLogin.setText(R.string.registro);
                        isRegistrar = false;
                    } else {
                        editRSenha.setVisibility(View.VISIBLE);
                        editCnpj.setVisibility(View.VISIBLE);
                        btnLogin.setText(R.string.registrar);
                        textLogin.setText(R.string.conta);
                        isRegistrar = true;
                    }
                }
        );

        // Runs last, after the listeners exist. It locks the form until the version reply arrives
        // or fails.
        checkVersion();

    }


    /**
     * Wraps one key and value in a Config row. The keys passed in here are the same ones onCreate
     * reads back with findById.
     */
    private void configInsert(String key, String desc) {
        Config config = new Config(key, desc);
        configViewModel.insert(config);
    }

    /**
     * Fetches the server's current version and shows the update alert when it differs from
     * Utils.version as a plain string comparison. Each callback path ends by unlocking the form.
     */
    public void checkVersion() {
        try {
            habilitarCampos(false);

            String url = "https://www.app-server.example/version";

            OkHttpClientUtils.get(url, "", "", Utils.getAndroidID(getBaseContext())).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(() -> habilitarCampos(true));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ObjectMapper mapper = new ObjectMapper();
                    Version data;
                    try {
                        // Reading the body as a string consumes it, so the reply is parsed exactly
                        // once here.
                        data = mapper.readValue(response.body().string(), Version.class);
                    } catch (IOException e) {
                        // A body that is not the version reply counts as a failure.
                        onFailure(call, e);
                        return;
                    }

                    runOnUiThread(() -> {
                        // A reply without a version, such as an error's, shows no update alert.
                        if (data.getVersion() != null && !(data.getVersion().equals(Utils.version))) {
                            // For example, a local version "1.0" and a server version "1.1" show
                            // the alert with "1.1". Equal strings show nothing.
                            Utils.alertVersion(context, data.getVersion());
                        }
                        habilitarCampos(true);
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on the answer to checkInternetPermission's request, identified by Utils.INTERNET,
     * and only on Android 10 (Q) or newer, where background location is requested separately. The
     * first result in the array must be granted.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request the background location permission after the basic location permission has been granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && requestCode == Utils.INTERNET
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    2);
        }
    }

    /**
     * Requests PermissionUtils' permission set, with Utils.INTERNET as the request code, only when
     * the location check fails. The answer arrives in onRequestPermissionsResult.
     */
    private void checkInternetPermission() {
        if (!PermissionUtils.checkPermissionLocation(context)) {
            ActivityCompat.requestPermissions(
                    this,
                    PermissionUtils.getPermissions(),
                    Utils.INTERNET);
        }
    }

    /**
     * Shows a dialog with a fixed title and an OK button that only dismisses it. Like any dialog
     * it must be shown from the UI thread, which is why callbacks post their calls here through
     * runOnUiThread.
     */
    final void showAlert(Context context, String message) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(getString(R.string.alerta))
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> {
                })
                .show();
    }

    /**
     * Locks or unlocks all six inputs together and shows the progress bar only while they are
     * locked. This keeps a second request from being started while one is pending.
     */
    final void habilitarCampos(boolean habilitar) {
        editCnpj.setEnabled(habilitar);
        editCpf.setEnabled(habilitar);
        editSenha.setEnabled(habilitar);
        editRSenha.setEnabled(habilitar);
        btnLogin.setEnabled(habilitar);
        textLogin.setEnabled(habilitar);

        if (habilitar) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties all four text fields. It is used after a successful registration so the next user
     * starts from a blank form.
     */
    final void limparCampos() {
        editCnpj.setText("");
        editCpf.setText("");
        editSenha.setText("");
        editRSenha.setText("");
    }

    /**
     * finish is called before startActivity, so the login screen is not left on the back stack.
     * The intent is built from the application context.
     */
    private void goMainActivity() {
        Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
        finish();
        startActivity(mainActivityIntent);
    }

    /**
     * Same pattern as goMainActivity, but opens the journey start screen used when the jornada
     * flag is SIM.
     */
    private void goJornadaActivity() {
        Intent jornadaIniActivityIntent = new Intent(getApplicationContext(), JornadaIniActivity.class);
        finish();
        startActivity(jornadaIniActivityIntent);
    }
}
