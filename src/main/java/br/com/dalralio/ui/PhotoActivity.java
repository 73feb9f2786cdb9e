package br.com.dalralio.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.entities.EntregaImagemPK;
import br.com.dalralio.entities.SimNaoType;
import br.com.dalralio.model.database.TriEntregaDatabase;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.EntregaImagemExtraViewModel;
import br.com.dalralio.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * Takes one photo for the CT-e key in the "chCTe" extra with the camera app. The first photo of a
 * key is the main photo "<chCTe>.jpg" in the compressed-images folder. Once it exists and extra
 * images are enabled, each further photo is an extra image "<chCTe>-<n>.jpg" with its
 * EntregaImagemExtra row; otherwise a new photo replaces the main one.
 */
public class PhotoActivity extends AppCompatActivity {
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private Context context;
    private EntregaImagemExtraViewModel entregaImagemExtraViewModel;
    private String chCTe;
    private Integer sequencia;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        chCTe = getIntent().getStringExtra("chCTe");
        ConfigViewModel configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        entregaImagemExtraViewModel = new ViewModelProvider(this).get(EntregaImagemExtraViewModel.class);
        new Thread() {
            @Override
            public void run() {
                File principal = new File(Utils.getPathImagesCompressed(context) + chCTe + ".jpg");
                Config configImagemExtra = configViewModel.findById("imagemExtra");
                if (principal.exists() && configImagemExtra != null
                        && configImagemExtra.getDesc().equals(SimNaoType.SIM.getDesc())) {
                    // Next sequence after the highest stored one; the list is ordered by sequence.
                    List<EntregaImagemExtra> extras = entregaImagemExtraViewModel.findByChave(chCTe);
                    sequencia = extras.isEmpty() ? 1 : extras.get(extras.size() - 1).getId().getSequencia() + 1;
                }
                imageUri = Utils.configPhoto(context, chCTe, sequencia);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            try {
                String imgPath = Utils.compressImage(getFilesDir() + imageUri.getPath(), context, imageUri.getLastPathSegment());
                if (sequencia != null) {
                    EntregaImagemPK id = new EntregaImagemPK();
                    id.setChave(chCTe);
                    id.setSequencia(sequencia);
                    EntregaImagemExtra imagemExtra = new EntregaImagemExtra();
                    imagemExtra.setId(id);
                    imagemExtra.setPath(imgPath);
                    imagemExtra.setEnviada(false);
                    entregaImagemExtraViewModel.insert(imagemExtra);
                    // Finishes only after the queued insert, so EntregaActivity.onResume lists it.
                    TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> runOnUiThread(this::finish));
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        finish();
    }
}
