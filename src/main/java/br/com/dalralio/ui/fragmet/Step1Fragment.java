/*
 * First step of a two-step departure flow. The user either types a manifest number, scans a QR
 * code whose MDF-e key becomes a number, or ticks the collections-only box to skip the lookup. A
 * number is sent on a worker thread to a server endpoint using the stored "token" config and the
 * device ID. On a 200 reply, the local EntregaCte rows are replaced with the returned list, and
 * the app moves to Step2 with the first entry's manifest. Network callbacks and database calls run
 * off the main thread, so every widget change and navigation is posted to the main looper.
 */
package br.com.dalralio.ui.fragmet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.EntregaCteViewModel;
import br.com.dalralio.ui.ScannerActivity;
import br.com.dalralio.utils.ObjectMapperUtils;
import br.com.dalralio.utils.OkHttpClientUtils;
import br.com.dalralio.utils.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class Step1Fragment extends Fragment {
    /**
     * Captured in onCreate so the worker threads and OkHttp callbacks can use them without calling
     * back into the fragment.
     */
    private Context context;
    private Activity activity;
    /**
     * Kept so the navigate methods can find the NavController after posting to the main looper.
     */
    private View view;
    private EditText editManifesto;
    private ProgressBar progressBar;
    private CheckBox checkBoxSomenteColetas;
    private Button btnVoltar, btnConfirmar;
    private ConfigViewModel configViewModel;
    private EntregaCteViewModel entregaCteViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        // Both view models are scoped to this fragment, so Step2 gets its own instances and shares
        // data only through what they store.
        configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        entregaCteViewModel = new ViewModelProvider(this).get(EntregaCteViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.fragment_step1, container, false);

        editManifesto = view.findViewById(R.id.editManifesto);
        progressBar = view.findViewById(R.id.progressBar);
        checkBoxSomenteColetas = view.findViewById(R.id.checkBoxSomenteColetas);

        btnVoltar = view.findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "token" config is looked up and deleted on its own thread, and the activity
                // is finished from there; nothing is posted to the main looper here.
                Thread threadVoltar = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Config config = configViewModel.findById("token");
                        configViewModel.delete(config);
                        activity.finish();
                    }
                });
                threadVoltar.start();
            }
        });

        btnConfirmar = view.findViewById(R.id.btnConfirmar);
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collections-only skips the server and passes manifest "0", which Step2 accepts
                // only when no EntregaCte rows are stored.
                if (checkBoxSomenteColetas.isChecked()) {
                    navigate();
                } else {
                    String manifesto = editManifesto.getText().toString().trim();
                    // An empty field does nothing, nor does text that is not a whole number.
                    if (!manifesto.equals("")) {
                        // Inputs are locked before parsing, so a parse failure must unlock them
                        // again, e.g. "12a" throws before any thread starts.
                        setEnabled(false);
                        try {
                            // The request path is the prefix plus the number, e.g.
                            // "delivery/cte/manifesto/" and 123 give "delivery/cte/manifesto/123".
                            syncInfoEntregaCte("delivery/cte/manifesto/", Long.parseLong(manifesto));
                        } catch (NumberFormatException e) {
                            setEnabled(true);
                        }
                    }
                }
            }
        });

        Button btnQRCodeScanner = view.findViewById(R.id.btn_qrcode);
        btnQRCodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScannerActivity.class);
                // Request code 1 is the value onActivityResult checks; cancelled scans fail the
                // RESULT_OK test and are ignored.
                startActivityForResult(intent, 1);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode  == Activity.RESULT_OK) {
            try {
                // the scanned QR code is a URL carrying the MDF-e key in its "chMDFe" parameter
                String text = intent.getStringExtra("result");
                Uri uri = Uri.parse(text);
                String chMDFe = uri.getQueryParameter("chMDFe");
                // A URL without the chMDFe parameter does nothing. Any exception while reading it
                // is only printed, and the inputs are unlocked again.
                if (chMDFe != null) {
                    setEnabled(false);
                    // The key goes through Utils.chCTeToNumero before parsing; a result that is
                    // not a whole number throws and lands in the catch below.
                    syncInfoEntregaCte(
                            "delivery/cte/mdfe/",
                            Long.parseLong(Utils.chCTeToNumero(chMDFe))
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
                setEnabled(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts a thread that reads the token config and enqueues an OkHttp call. The callbacks then
     * run on OkHttp's own threads, which is why they touch the UI only through setEnabled,
     * showAlert and navigate.
     */
    public void syncInfoEntregaCte(String url, Long manifestoMdfe) {
        Thread threadHttp = new Thread(new Runnable() {
            @Override
            public void run() {
                Config config = configViewModel.findById("token");
                // Any exception while building or enqueuing the call, such as a missing token
                // config, is only printed here.
                try {
                    OkHttpClientUtils.getBase(
                            url + manifestoMdfe,
                            config.getDesc(),
                            "",
                            Utils.getAndroidID(context)
                    ).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            setEnabled(true);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            int code = response.code();
                            if (code == 200) {
                                // Existing rows are cleared before the reply is parsed, so the
                                // table then holds only this lookup's deliveries.
                                entregaCteViewModel.deleteAll();
                                List<EntregaCte> entregaCteList = ObjectMapperUtils.parseEntregaCteList(response);
                                if (entregaCteList.size() > 0) {
                                    for(EntregaCte entregaCte: entregaCteList) {
                                        // Entries without a chave are not stored. The first list
                                        // entry is still used for navigation whether or not it was
                                        // stored.
                                        if (entregaCte.getChave() != null) {
                                            entregaCteViewModel.insert(entregaCte);
                                        }
                                    }
                                    // Step2 receives the manifest from the server's first entry,
                                    // not the number typed or scanned, so both lookup paths hand
                                    // over the same kind of value.
                                    navigate(entregaCteList.get(0));
                                } else {
                                    // A 200 reply with an empty list shows the motorista_incorreto
                                    // message and leaves the user on this step.
                                    showAlert(context.getString(R.string.motorista_incorreto));
                                    setEnabled(true);
                                }
                            } else {
                                // The body of a non-200 reply is closed unread. The alert is the
                                // error text followed by the code, e.g. ": 401".
                                response.close();
                                showAlert(context.getString(R.string.erro_comunicacao) + ": " + code);
                                setEnabled(true);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        threadHttp.start();
    }

    /**
     * Can be called from any thread. false shows the progress bar and disables the text field and
     * both buttons; the QR button is not touched.
     */
    private void setEnabled(boolean enabled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            progressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
            editManifesto.setEnabled(enabled);
            btnVoltar.setEnabled(enabled);
            btnConfirmar.setEnabled(enabled);
        });
    }

    private void showAlert(String texto) {
        new Handler(Looper.getMainLooper()).post(() -> Utils.showAlert(context, texto, false));
    }

    /**
     * The manifest is passed as a string under "manifesto", the key Step2 reads from its arguments
     * and parses back to a long.
     */
    private void navigate(EntregaCte entregaCte) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("manifesto", entregaCte.getManifesto().toString());
            Navigation.findNavController(view).navigate(R.id.step2Fragment, bundle);
        });
    }

    /**
     * Same navigation with a fixed "0", used when the lookup is skipped.
     */
    private void navigate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("manifesto", "0");
            Navigation.findNavController(view).navigate(R.id.step2Fragment, bundle);
        });
    }
}
