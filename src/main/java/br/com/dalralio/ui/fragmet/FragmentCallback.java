/*
 * Host callbacks: the current location as text, and removal of an item by list position.
 */
package br.com.dalralio.ui.fragmet;

public interface FragmentCallback {
    String getLocalizacaoAtual();
    void removeItem(int position);
}
