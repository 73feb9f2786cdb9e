/*
 * A list adapter for pickup requests. Each row shows sender and recipient data, a tappable address
 * that opens a route or a map search, a tappable phone number that opens the dialer, and two
 * buttons whose meaning depends on the pickup's situacao. Confirming a button hides the buttons,
 * shows a progress bar, and on a background thread sets the new situacao and the finalizada flag,
 * then saves the pickup through the view model. Rejecting a pickup or marking it not collected
 * also requires a typed reason. The jornada and config that the constructor loads gate every
 * button, and the context must be a ViewModelStoreOwner.
 */
package br.com.dalralio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import br.com.dalralio.R;
import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.ColetaSituacaoType;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.SimNaoType;
import br.com.dalralio.model.view.ColetaViewModel;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.utils.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class ColetaAdapter extends ArrayAdapter<Coleta> {
    private final Context context;
    private final List<Coleta> coletaList;
    /**
     * Used from the save threads that both dialogs start.
     */
    final ColetaViewModel coletaViewModel;
    /**
     * Written by the loader thread and read by the click handlers on the UI thread. Both stay null
     * until loading finishes, and while null the break check lets actions through.
     */
    private Jornada jornada;
    private Config configJornada;


    public ColetaAdapter(Context context, List<Coleta> values) {
        super(context, 0, values);
        this.context = context;
        this.coletaList = values;
        // The cast requires the context to be a ViewModelStoreOwner such as an activity. Otherwise
        // the constructor throws a ClassCastException.
        this.coletaViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ColetaViewModel.class);
        JornadaViewModel jornadaViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(JornadaViewModel.class);
        ConfigViewModel configViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ConfigViewModel.class);
        // Loads the driver's jornada and the "jornada" config off the main thread. The button
        // handlers read both fields; until they are loaded, no open break is known.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "cpf" config entry's desc is the key used to look up the jornada; without
                // the entry there is none.
                Config cpf = configViewModel.findById("cpf");
                jornada = cpf == null ? null : jornadaViewModel.findByMotoristaCpf(cpf.getDesc());
                // The break check applies only when this entry's desc equals the SIM desc.
                configJornada = configViewModel.findById("jornada");
            }
        }).start();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Indexes the same list that was handed to the superclass.
        Coleta coleta = coletaList.get(position);

        // A recycled view is reused as it is, so every field and listener below is set again for
        // this row.
        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.coleta_item, null);
        }

        ((TextView) v.findViewById(R.id.id)).setText(coleta.getId());
        ((TextView) v.findViewById(R.id.txt_remetente_nome)).setText(String.format("Rem: %s", coleta.getRemetentenome()));
        ((TextView) v.findViewById(R.id.txt_destinatario_nome)).setText(String.format("Dest: %s", coleta.getDestinatarionome()));
        TextView endereco = v.findViewById(R.id.endereco);
        String s = coleta.getRemetenteendereco();
        endereco.setPaintFlags(endereco.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        endereco.setText(s);
        endereco.setOnClickListener(v1 -> {
            Intent intent;
            // A route needs both coordinates. If either is missing, the address is searched
            // instead.
            if (coleta.getLatitude() != null && coleta.getLongitude() != null) {
                intent = new Intent("com.mapswithme.maps.pro.action.BUILD_ROUTE");
                intent.setPackage("com.mapswithme.maps.pro");
                // Checks whether any activity in that package handles the route action before the
                // intent is sent.
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfos == null || resolveInfos.size() == 0) {
                    // routing app not installed: open its store page
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.mapswithme.maps.pro"));
                } else {
                    // Only the destination coordinates are passed here; no start coordinates are
                    // given.
                    intent.putExtra("saddr", "Inicio");
                    intent.putExtra("lat_to", coleta.getLatitude());
                    intent.putExtra("lon_to", coleta.getLongitude());
                    intent.putExtra("daddr", "Fim");
                    intent.putExtra("router", "vehicle");
                }
            } else {
                // The address is URL-encoded into the query, so for example "Rua A, 10" becomes
                // "Rua%20A%2C%2010".
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(coleta.getRemetenteendereco())));
            }
            this.context.startActivity(intent);
        });
        TextView telefone = v.findViewById(R.id.telefone);
        s = coleta.getRemetentetelefone();
        telefone.setPaintFlags(telefone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        telefone.setText(s);
        // The lambda needs an effectively final copy because s is reassigned above.
        String finalS = s;
        telefone.setOnClickListener(v1 -> {
            // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalS));
            this.context.startActivity(intent);
        });

        ((TextView) v.findViewById(R.id.contato)).setText(coleta.getContato());
        ((TextView) v.findViewById(R.id.data_hora)).setText(String.format("%s %s", coleta.getDatacoleta(), coleta.getHoracoleta()));
        ((TextView) v.findViewById(R.id.quantidade)).setText(String.format("Quantidade: %s, Peso: %s, Volume: %s", coleta.getQuantidade(), coleta.getPeso(), coleta.getVolume()));
        ((TextView) v.findViewById(R.id.observacao)).setText(coleta.getObservacao());
        ProgressBar progressBar = v.findViewById(R.id.progressBar);
        final Button aceitar_ok = v.findViewById(R.id.ok);
        final Button rejeitar_cancelar = v.findViewById(R.id.cancelar);
        // In AGUARDANDO this confirms acceptance, and in ACEITO it confirms collection. In any
        // other state it does nothing, and the button is hidden then anyway.
        aceitar_ok.setOnClickListener(v1 -> {
            // no actions allowed while the driver's break is still open
            if (configJornada != null && configJornada.getDesc().equals(SimNaoType.SIM.getDesc())
                    && jornada != null && jornada.getIntervaloIni() != null
                    && jornada.getIntervaloFim() == null) {
                Utils.showAlert(context, context.getString(R.string.erro_fim_intervalo), false);
            } else if (coleta.getSituacao().equals(ColetaSituacaoType.AGUARDANDO)) {
                // The url string does not reach the network here. It only selects the new situacao
                // in the save thread.
                showAlert(coleta, this.context.getText(R.string.aceitar_coleta).toString(), "gather/accept/", progressBar, aceitar_ok, rejeitar_cancelar);
            } else if (coleta.getSituacao().equals(ColetaSituacaoType.ACEITO)) {
                showAlert(coleta, this.context.getText(R.string.coletar).toString(), "gather/done/", progressBar, aceitar_ok, rejeitar_cancelar);
            }
        });
        // Both outcomes of this button, rejecting a pickup or marking it not collected, go through
        // the dialog that demands a reason.
        rejeitar_cancelar.setOnClickListener(v1 -> {
            if (configJornada != null && configJornada.getDesc().equals(SimNaoType.SIM.getDesc())
                    && jornada != null && jornada.getIntervaloIni() != null
                    && jornada.getIntervaloFim() == null) {
                Utils.showAlert(context, context.getString(R.string.erro_fim_intervalo), false);
            } else if (coleta.getSituacao().equals(ColetaSituacaoType.AGUARDANDO)) {
                showAlertCustom(coleta, "gather/reject/", progressBar, aceitar_ok, rejeitar_cancelar);
            } else if (coleta.getSituacao().equals(ColetaSituacaoType.ACEITO)) {
                showAlertCustom(coleta, "gather/not/done/", progressBar, aceitar_ok, rejeitar_cancelar);
            }
        });


        // Button labels follow the same two states the click handlers check. Any other situacao
        // hides both buttons, so both are shown first: a row view may come from such a pickup.
        aceitar_ok.setVisibility(View.VISIBLE);
        rejeitar_cancelar.setVisibility(View.VISIBLE);
        if (coleta.getSituacao().equals(ColetaSituacaoType.AGUARDANDO)) {
            aceitar_ok.setText(context.getString(R.string.aceitar));
            rejeitar_cancelar.setText(context.getString(R.string.rejeitar));
        } else if (coleta.getSituacao().equals(ColetaSituacaoType.ACEITO)) {
            aceitar_ok.setText(context.getString(R.string.coletado));
            rejeitar_cancelar.setText(context.getString(R.string.nao_coletado));
        } else {
            aceitar_ok.setVisibility(View.GONE);
            rejeitar_cancelar.setVisibility(View.GONE);
        }


        return v;
    }

    /**
     * Asks for a reason in a text field. The negative button does nothing, and
     * setCancelable(false) keeps a back press or an outside tap from closing the dialog. On
     * confirmation the buttons give way to the progress bar, and the pickup is updated with the
     * new situacao, finalizada set to true and the typed message.
     */
    private void showAlertCustom(final Coleta coleta, final String url, ProgressBar progressBar, Button aceitar_ok, Button rejeitar_cancelar){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.alert_custom, null, false);
        final TextInputEditText mensagem = v.findViewById(R.id.mensagem);
        TextInputLayout textInputLayout = v.findViewById(R.id.layout_mensagem);
        textInputLayout.setVisibility(View.VISIBLE);

        builder.setView(v).setPositiveButton(context.getString(R.string.sim), (dialogInterface, i)->{
            // a reason of at least 10 characters is required, otherwise ask again
            if(mensagem.getText().toString().trim().equals("") || mensagem.getText().toString().trim().length() < 10 ) {
                // Each retry inflates a fresh layout, so the text typed before is not kept. For
                // example, "faltou" (6 characters) opens a new, empty dialog.
                showAlertCustom(coleta, url, progressBar, aceitar_ok, rejeitar_cancelar);
            } else {
                try {
                    // habilitar posts to the main looper, so the buttons are hidden after this
                    // click callback returns, not during it.
                    habilitar(true, progressBar, aceitar_ok, rejeitar_cancelar);
                    new Thread() {
                        @Override
                        public void run() {
                            coleta.setFinalizada(true);
                            // Maps the url to a situacao, for example "gather/reject/" to
                            // REJEITADO. A url not listed leaves situacao unchanged, but
                            // finalizada is still set to true.
                            if (url.equals("gather/accept/")) {
                                coleta.setSituacao(ColetaSituacaoType.ACEITO);
                            } else if (url.equals("gather/reject/")) {
                                coleta.setSituacao(ColetaSituacaoType.REJEITADO);
                            } else if (url.equals("gather/done/")) {
                                coleta.setSituacao(ColetaSituacaoType.COLETADO);
                            } else if (url.equals("gather/not/done/")) {
                                coleta.setSituacao(ColetaSituacaoType.NAO_COLETADO);
                            }
                            // Stored untrimmed, exactly as typed, even though only the trimmed
                            // length was checked.
                            coleta.setMensagem(mensagem.getText().toString());
                            coletaViewModel.update(coleta);
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(context.getString(R.string.cancelar), (dialogInterface, i)->{

        }).setCancelable(false).show();
    }

    /**
     * A plain yes/no confirmation that shows the given question. It saves the same way as the
     * reason dialog but sets no message.
     */
    private void showAlert(final Coleta coleta, String question, final String url, ProgressBar progressBar, Button aceitar_ok, Button rejeitar_cancelar) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(context.getString(R.string.alerta)).setMessage(question);
        builder.setPositiveButton(context.getString(R.string.sim), (dialogInterface, i) -> {
            try {
                habilitar(true, progressBar, aceitar_ok, rejeitar_cancelar);
                new Thread() {
                    @Override
                    public void run() {
                        coleta.setFinalizada(true);
                        if (url.equals("gather/accept/")) {
                            coleta.setSituacao(ColetaSituacaoType.ACEITO);
                        } else if (url.equals("gather/reject/")) {
                            coleta.setSituacao(ColetaSituacaoType.REJEITADO);
                        } else if (url.equals("gather/done/")) {
                            coleta.setSituacao(ColetaSituacaoType.COLETADO);
                        } else if (url.equals("gather/not/done/")) {
                            coleta.setSituacao(ColetaSituacaoType.NAO_COLETADO);
                        }
                        coletaViewModel.update(coleta);
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).setNegativeButton(context.getString(R.string.cancelar), (dialogInterface, i) -> {
        }).setCancelable(false).show();
    }


    /**
     * With enviando true, shows the progress bar and hides both buttons; with false, does the
     * reverse. Posting to the main looper lets this be called from any thread.
     */
    public void habilitar(boolean enviando, ProgressBar progressBar, Button aceitar_ok, Button rejeitar_cancelar) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (enviando) {
                progressBar.setVisibility(View.VISIBLE);
                aceitar_ok.setVisibility(View.GONE);
                rejeitar_cancelar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                aceitar_ok.setVisibility(View.VISIBLE);
                rejeitar_cancelar.setVisibility(View.VISIBLE);
            }
        });
    }

}
