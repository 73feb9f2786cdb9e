/*
 * Describes one delivery occurrence, with an optional picture. The Bitmap is excluded from Jackson
 * in both directions. The static pair turns it into Base64 text of a PNG and back, so it can be
 * kept as a string column.
 */
package br.com.dalralio.entities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.ByteArrayOutputStream;

/**
 * An occurrence (reason) of a delivery; id 1 is "delivered". imagem is kept out of the JSON and
 * stored as Base64 PNG text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ocorrencia {

    private Long id;

    private String descricao;

    @JsonIgnore
    private Bitmap imagem;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @JsonIgnore
    public Bitmap getImagem() {
        return imagem;
    }

    @JsonIgnore
    public void setImagem(Bitmap imagem) {
        this.imagem = imagem;
    }

    public static String imagemToString(final Bitmap imagem) {
        if (imagem == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the round trip keeps the
        // pixels.
        imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 on one line without breaks. stringToImagem decodes with the
        // same flag.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap stringToImagem(final String imagem) {
        if (imagem == null) {
            return null;
        }
        byte[] bytes = Base64.decode(imagem, Base64.NO_WRAP);
        // decodeByteArray returns null when the bytes are not an image it can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
