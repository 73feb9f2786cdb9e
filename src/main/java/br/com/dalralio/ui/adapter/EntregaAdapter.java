/*
 * A list adapter for CT-e deliveries. Each row shows the manifest with the CT-e number and series
 * taken from the key, the recipient, a tappable phone number and address, and two buttons that
 * lead to the delivered flow or to the not-delivered screen. A broadcast receiver registered in
 * the constructor keeps the latest device position to use as the route start, and the owner calls
 * unregisterReceiver when done. A jornada and a config loaded on a background thread block both
 * buttons while a break is open. Rows no longer AGUARDANDO hide the buttons and may show their
 * occurrence.
 */
package br.com.dalralio.ui.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.SimNaoType;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.ui.NaoEntregaActivity;
import br.com.dalralio.utils.Utils;

import java.util.List;

public class EntregaAdapter extends ArrayAdapter<EntregaCte> {
    private final Context context;
    private final List<EntregaCte> entregaList;
    /**
     * Both stay 0 until the first location broadcast arrives, so until then 0,0 is sent as the
     * route start.
     */
    private double latitude = 0, longitude = 0;
    private Jornada jornada;
    private Config configJornada;
    private final ConfigViewModel configViewModel;
    /**
     * Kept so unregisterReceiver can remove it, and set to null afterwards so a second call is
     * skipped.
     */
    private BroadcastReceiver receiver;

    public EntregaAdapter(Context context, List<EntregaCte> values) {
        super(context, 0, values);
        this.context = context;
        this.entregaList = values;
        final JornadaViewModel jornadaViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(JornadaViewModel.class);
        configViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ConfigViewModel.class);

        // keeps the current position, used as route start
        context.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // The extra names are resource strings, and a missing extra reads as 0. Here
                    // context is the receiver's parameter, which shadows the field.
                    latitude = intent.getDoubleExtra(context.getString(R.string.latitude), 0);
                    longitude = intent.getDoubleExtra(context.getString(R.string.longitude), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new IntentFilter(context.getString(R.string.broadcast_location_updates)));

        new Thread(new Runnable() {
            @Override
            public void run() {
                Config cpf = configViewModel.findById("cpf");
                // Looks up the jornada by the desc of the "cpf" config entry; without that entry
                // there is no jornada, and the break check then passes.
                jornada = cpf == null ? null : jornadaViewModel.findByMotoristaCpf(cpf.getDesc());
                configJornada = configViewModel.findById("jornada");
            }
        }).start();
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        EntregaCte entregaCte = entregaList.get(position);

        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.entrega_item, null);
        }

        ((TextView) v.findViewById(R.id.manifesto)).setText(String.format("MN - %s     %s/%s", entregaCte.getManifesto().toString(), Utils.chCTeToNumero(entregaCte.getChave()), Utils.chCTeToSerie(entregaCte.getChave())));
        ((TextView) v.findViewById(R.id.destinatario)).setText(String.format("Dest: %s", entregaCte.getDestinatario()));
        TextView desttelefone = v.findViewById(R.id.desttelefone);
        desttelefone.setText(entregaCte.getDesttelefone());
        desttelefone.setPaintFlags(desttelefone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        desttelefone.setText(entregaCte.getDesttelefone());
        desttelefone.setOnClickListener(v1 -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entregaCte.getDesttelefone()));
            this.context.startActivity(intent);
        });

        TextView destendereco = v.findViewById(R.id.destendereco);
        destendereco.setText(entregaCte.getDestendereco());
        destendereco.setPaintFlags(destendereco.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        destendereco.setText(entregaCte.getDestendereco());
        destendereco.setOnClickListener(v1 -> {
            Intent intent;
            // A route needs both coordinates. Otherwise the address is searched in any map app
            // that handles geo URIs.
            if (entregaCte.getLatitude() != null && entregaCte.getLongitude() != null) {
                intent = new Intent("com.mapswithme.maps.pro.action.BUILD_ROUTE");
                intent.setPackage("com.mapswithme.maps.pro");
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfos == null || resolveInfos.size() == 0) {
                    // routing app not installed: open its store page
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.mapswithme.maps.pro"));
                } else {
                    // The start point is the last position received by the broadcast receiver.
                    intent.putExtra("lat_from", latitude);
                    intent.putExtra("lon_from", longitude);
                    intent.putExtra("saddr", "Inicio");
                    intent.putExtra("lat_to", entregaCte.getLatitude());
                    intent.putExtra("lon_to", entregaCte.getLongitude());
                    intent.putExtra("daddr", "Fim");
                    intent.putExtra("router", "vehicle");
                }
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(entregaCte.getDestendereco())));
            }
            this.context.startActivity(intent);
        });

        Button btn_nao_entregue = v.findViewById(R.id.btn_nao_entregue);
        btn_nao_entregue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // no actions allowed while the driver's break is still open
                if (configJornada != null && configJornada.getDesc().equals(SimNaoType.SIM.getDesc())
                            && jornada != null && jornada.getIntervaloIni() != null
                            && jornada.getIntervaloFim() == null) {
                    Utils.showAlert(context, context.getString(R.string.erro_fim_intervalo), false);
                } else {
                    // Opens the not-delivered screen for this CT-e key.
                    goNaoEntregaActivity(entregaCte.getChave());
                }
            }
        });

        Button btn_entregue = v.findViewById(R.id.btn_entregue);
        btn_entregue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (configJornada != null && configJornada.getDesc().equals(SimNaoType.SIM.getDesc())
                        && jornada != null && jornada.getIntervaloIni() != null
                        && jornada.getIntervaloFim() == null) {
                    Utils.showAlert(context, context.getString(R.string.erro_fim_intervalo), false);
                } else {
                    // Stamps the new delivery with the current time in milliseconds and copies the
                    // manifest before handing it to the delivery flow.
                    Entrega entrega = new Entrega(entregaCte.getChave(), System.currentTimeMillis());
                    entrega.setManifesto(entregaCte.getManifesto());
                    Utils.goEntregaActivity(getContext(), entrega);
                }
            }

        });

        // Rows past AGUARDANDO lose both actions. Their occurrence description is shown only when
        // one is set. A row view reused from such a row is reset first.
        btn_entregue.setVisibility(View.VISIBLE);
        btn_nao_entregue.setVisibility(View.VISIBLE);
        // Hidden by default so a recycled view does not keep another row's occurrence.
        v.findViewById(R.id.linear_ocorrencia).setVisibility(View.GONE);
        if (!entregaCte.getEntregaCteSituacao().equals(EntregaCteSituacaoType.AGUARDANDO)) {
            btn_entregue.setVisibility(View.GONE);
            btn_nao_entregue.setVisibility(View.GONE);
            if (entregaCte.getOcorrencia() != null) {
                LinearLayout linearLayout = v.findViewById(R.id.linear_ocorrencia);
                TextView ocorrencia = v.findViewById(R.id.ocorrencia);
                linearLayout.setVisibility(View.VISIBLE);
                // Shows the description of the occurrence recorded for this delivery.
                ocorrencia.setText(entregaCte.getOcorrencia().getDescricao());
            }
        }

        return v;
    }

    /**
     * Ends the location updates the constructor registered for, once the list lets go of this
     * adapter. A second call, e.g. from a list reload that ends after the view is gone, does nothing.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * The key is passed as the "chCTe" extra, which is the extra name the receiving screen reads.
     */
    private void goNaoEntregaActivity(String chCTe) {
        Intent intent = new Intent(context, NaoEntregaActivity.class);
        intent.putExtra("chCTe", chCTe);
        context.startActivity(intent);
    }
}
