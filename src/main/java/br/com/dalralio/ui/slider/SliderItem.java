package br.com.dalralio.ui.slider;

import android.net.Uri;

/**
 * One slider page: the image file, its sequence (0 for the main photo, 1 and up for extra images)
 * and the CT-e key it belongs to.
 */
public class SliderItem {

    private Uri imageUrl;

    private Integer sequencia;

    private String chave;

    public Uri getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }
}
