/*
 * Shows the photos of one delivery full screen in a slider that pages only when swiped: the
 * compressed main photo first, then the extra images stored for the same key. The key and the
 * starting page come from the intent. The database lookup runs on a background thread, and the
 * slider is filled on the UI thread afterwards, then moved to the requested page.
 */
package br.com.dalralio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.model.view.EntregaImagemExtraViewModel;
import br.com.dalralio.ui.slider.SliderAdapter;
import br.com.dalralio.ui.slider.SliderItem;
import br.com.dalralio.utils.Utils;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.File;
import java.util.List;

public class PhotoFullActivity extends AppCompatActivity{
    private SliderAdapter adapter;
    private EntregaImagemExtraViewModel entregaImagemExtraViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_full);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        String chave = intent.getStringExtra("chCTe");
        // Defaults to 0 when the extra is absent, which is the main photo's page.
        int position = intent.getIntExtra("position", 0);

        entregaImagemExtraViewModel = new ViewModelProvider(this).get(EntregaImagemExtraViewModel.class);

        adapter = new SliderAdapter(this, false);
        SliderView sliderView = findViewById(R.id.imageSlider);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Infinite paging and auto-cycling are both off, so the first and last pages are real ends
        // and pages change only on a swipe.
        sliderView.setInfiniteAdapterEnabled(false);
        sliderView.setAutoCycle(false);
        sliderView.stopAutoCycle();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The path is the compressed-images directory plus the key plus ".jpg". The file
                // is added to the slider whether or not it exists, since Uri.fromFile only builds
                // a file URI.
                File file = new File(Utils.getPathImagesCompressed(PhotoFullActivity.this) + chave + ".jpg");
                List<EntregaImagemExtra> imagemExtras = entregaImagemExtraViewModel.findByChave(chave);

                // The adapter and the slider are views' data, so they are changed on the UI thread
                // once the lookup has finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeAll();
                        // main delivery photo goes first, with sequence 0
                        addImageToSlider(file, 0);

                        for (EntregaImagemExtra imagemExtra : imagemExtras) {
                            addImageToSlider(new File(imagemExtra.getPath()), imagemExtra.getId().getSequencia());
                        }

                        // Set only after the items exist. Page 0 is the main photo and pages 1
                        // onward follow the order of the extras list, so for example position 2 is
                        // the second extra image.
                        sliderView.setCurrentPagePosition(position);
                    }
                });
            }
        }).start();

    }

    /**
     * Wraps the file as a file URI together with its sequence number and appends it as the next
     * slider page.
     */
    private void addImageToSlider(final File file, Integer sequencia) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setImageUrl(Uri.fromFile(file));
        sliderItem.setSequencia(sequencia);
        adapter.addItem(sliderItem);
    }
}
