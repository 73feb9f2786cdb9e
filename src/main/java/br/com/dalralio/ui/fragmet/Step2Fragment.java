/*
 * Second step of the departure flow: it collects the helper's CPF (or a box meaning none), the
 * vehicle plate and the departure km. The CPF and plate fields are prefilled from the first stored
 * EntregaCte. On confirm, a worker thread builds a Jornada from the driver CPF in the "cpf"
 * config, the helper CPF, the current time, the km and the manifest argument from Step1. It saves
 * the Jornada and opens MainActivity when the plate matches the first stored delivery, or when
 * none are stored and the manifest is 0.
 */
package br.com.dalralio.ui.fragmet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.EntregaCteViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.ui.MainActivity;
import br.com.dalralio.utils.Utils;

import java.util.List;

public class Step2Fragment extends Fragment {
    private Context context;
    private Activity activity;
    private View view;
    private EditText editCpf;
    private EditText editPlaca;
    private EditText editKm;
    private CheckBox checkBoxCpf;
    private ConfigViewModel configViewModel;
    private EntregaCteViewModel entregaCteViewModel;
    private JornadaViewModel jornadaViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        entregaCteViewModel = new ViewModelProvider(this).get(EntregaCteViewModel.class);
        jornadaViewModel = new ViewModelProvider(this).get(JornadaViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.fragment_step2, container, false);

        editCpf = view.findViewById(R.id.editCpf);
        editPlaca = view.findViewById(R.id.editPlaca);
        editKm = view.findViewById(R.id.editKm);
        checkBoxCpf = view.findViewById(R.id.checkboxCpf);
        // Ticking the box only disables the field and keeps its text; checkMotorista stores "0" as
        // the helper CPF instead.
        checkBoxCpf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                editCpf.setEnabled(!isChecked);
            }
        });

        Button btnVoltar = view.findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(view).navigate(R.id.step1Fragment);
            }
        });

        Button btnConfirmar = view.findViewById(R.id.btnConfirmar);
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CPF (unless the box is ticked), plate and km must all be non-blank after
                // trimming; otherwise the click does nothing and shows no message.
                if (checkBoxCpf.isChecked() || !editCpf.getText().toString().trim().equals("")) {
                    if (!editPlaca.getText().toString().trim().equals("") && !editKm.getText().toString().trim().equals("")) {
                        checkMotorista();
                    }
                }
            }
        });

        // The stored rows are read off the main thread, and the fields are filled through a
        // main-looper post.
        Thread threadDbRead = new Thread(new Runnable() {
            @Override
            public void run() {
                List<EntregaCte> entregaCteList = entregaCteViewModel.getAll();
                if (entregaCteList.size() > 0) {
                    EntregaCte entregaCte = entregaCteList.get(0);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        editCpf.setText(entregaCte.getAjudantecpf().trim());
                        editPlaca.setText(entregaCte.getPlaca());
                    });
                }
            }
        });
        threadDbRead.start();

        return view;
    }

    /**
     * Reads widget values from a worker thread and decides whether to save a Jornada and leave,
     * show the plate alert, or do nothing.
     */
    private void checkMotorista() {
        Thread threadCompararInfoEntrega = new Thread(new Runnable() {
            @Override
            public void run() {
                List<EntregaCte> entregaCteList = entregaCteViewModel.getAll();
                Config cpf = configViewModel.findById("cpf");
                // The driver CPF comes from the "cpf" config row rather than from any field on
                // this screen.
                Jornada jornada = new Jornada(cpf.getDesc());

                if (checkBoxCpf.isChecked()) {
                    jornada.setAjudanteCpf("0");
                } else {
                    // Unlike the blank check on confirm, this text is stored untrimmed.
                    jornada.setAjudanteCpf(editCpf.getText().toString());
                }

                // Departure time is stored as epoch milliseconds.
                jornada.setDataSaida(System.currentTimeMillis());
                // Km that is not a whole number does nothing, as an empty one does.
                try {
                    jornada.setKmSaida(Long.parseLong(editKm.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    return;
                }
                // The argument is Step1's manifest string, "0" on the collections-only path.
                jornada.setManifesto(Long.parseLong(getArguments().getString("manifesto")));
                if (entregaCteList.size() > 0) {
                    // The plate must match exactly, with no trimming or case folding, e.g. "
                    // ABC1234" passes the confirm check but fails here.
                    if (entregaCteList.get(0).getPlaca().equals(editPlaca.getText().toString())) {
                        jornadaViewModel.insert(jornada);
                        goMainActivity();
                    } else {
                        showAlert(context.getString(R.string.placa_nao_confere));
                    }
                } else if (jornada.getManifesto() == 0) {
                    jornadaViewModel.insert(jornada);
                    goMainActivity();
                }
            }
        });
        threadCompararInfoEntrega.start();
    }

    private void showAlert(String texto) {
        new Handler(Looper.getMainLooper()).post(() -> Utils.showAlert(context, texto, false));
    }

    /**
     * Posted to the main looper. The current activity is finished and MainActivity is started, so
     * the back button does not return to this flow.
     */
    private void goMainActivity() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(context, MainActivity.class);
            activity.finish();
            startActivity(intent);
        });
    }
}
