/*
 * Shows image files, given as a list of paths, as thumbnails that each carry a remove button.
 * getView decodes the file at the row's position, downsampled toward 300 by 300 pixels. The button
 * opens a confirmation dialog, and its Yes answer hands the position to the FragmentCallback given
 * to the constructor, which does the removal. The list passed in is also the ArrayAdapter's
 * backing list, so pathList and the adapter's items are the same data.
 */
package br.com.dalralio.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import br.com.dalralio.R;
import br.com.dalralio.ui.fragmet.FragmentCallback;
import br.com.dalralio.utils.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

public class EntregaImageAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<String> pathList;
    private FragmentCallback fragmentCallback;

    public EntregaImageAdapter(Context context, List<String> pathList, FragmentCallback fragmentCallback) {
        super(context, 0, pathList);
        this.context = context;
        this.pathList = pathList;
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        String path = pathList.get(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.entrega_image_item, null);
        }

        final ImageView imageView = convertView.findViewById(R.id.img);
        // The file is decoded again on every getView call, recycled rows included; a file that
        // cannot be decoded gives a null bitmap and an empty image.
        Bitmap bitmap = decodeSampledBitmapFromFile(path, 300, 300);
        imageView.setImageBitmap(bitmap);

        Button btnRemove = convertView.findViewById(R.id.btn_remove);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter of this call and the listener is set anew each
                // time, so a recycled row removes its current item.
                showAlert(context, context.getString(R.string.deseja_remover_item),position);
            }
        });


        return convertView;
    }

    /**
     * Decodes in two passes: the first only fills options with the image's width and height, Utils
     * turns those and the requested size into inSampleSize, and the second decodes pixels at that
     * reduced scale.
     */
    public static Bitmap decodeSampledBitmapFromFile(String fileName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// Decode: Não carrega o bitmap mas as suas propriedades como largura altura
        BitmapFactory.decodeFile(fileName, options);
         // Calcular o fator que será aplicado
        options.inSampleSize = Utils.calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset, or the second decodeFile would again read bounds only and return
        // null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(fileName, options);
    }


    private void showAlert(Context context, String message, int position) {
         new Handler(Looper.getMainLooper()).post(() -> {
             new MaterialAlertDialogBuilder(getContext())
                    .setTitle(context.getString(R.string.alerta))
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.sim), (dialog, which) -> {
                        fragmentCallback.removeItem(position);
                    })
                    .setNegativeButton(context.getString(R.string.cancelar), (dialog, which) -> {
                        // Respond to negative button press
                    })
                    .show();
        });
    }
}
