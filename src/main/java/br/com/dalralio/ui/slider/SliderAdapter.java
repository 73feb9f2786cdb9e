/*
 * Holds an in-memory list of photo pages for an auto image slider. Each add, delete or clear calls
 * notifyDataSetChanged, so the slider rebinds every page. Binding decodes the item's file path
 * into a bitmap sampled for a 1000 by 1000 target, on the thread that binds the page.
 */
package br.com.dalralio.ui.slider;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.dalralio.R;
import br.com.dalralio.ui.PhotoFullActivity;
import br.com.dalralio.utils.Utils;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of delivery photos. With abrirFoto true a tap opens PhotoFullActivity on the tapped page;
 * with false a tap does nothing.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private final Context context;
    private final boolean abrirFoto;
    /**
     * The list order is the page order; the index of an item is the position passed to
     * PhotoFullActivity.
     */
    private final List<SliderItem> items = new ArrayList<>();

    public SliderAdapter(Context context, boolean abrirFoto) {
        this.context = context;
        this.abrirFoto = abrirFoto;
    }

    public void addItem(SliderItem sliderItem) {
        items.add(sliderItem);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Unlike getItem, a position outside the list throws IndexOutOfBoundsException here.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Null when no page has that position.
     */
    public SliderItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        SliderItem sliderItem = items.get(position);
        // The path of the item's URI is read as a local file path for decoding.
        viewHolder.imageView.setImageBitmap(Utils.decodeSampledBitmapFromFile(sliderItem.getImageUrl().getPath(), 1000, 1000));
        if (abrirFoto) {
            // The listener captures this page's key and position for the full-screen viewer.
            viewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, PhotoFullActivity.class);
                intent.putExtra("chCTe", sliderItem.getChave());
                intent.putExtra("position", position);
                context.startActivity(intent);
            });
        }
    }

    /**
     * Holds the page's image view, found once for each inflated view.
     */
    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        final ImageView imageView;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_slider);
        }
    }
}
