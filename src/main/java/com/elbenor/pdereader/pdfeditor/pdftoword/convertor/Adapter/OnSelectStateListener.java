package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter;

/**
 * Reports selection changes for items of type T.
 */
public interface OnSelectStateListener<T> {
    /**
     * Callback when an item's selection state changes
     *
     * @param state selected state
     * @param item  current selecting item
     */
    void OnSelectStateChanged(boolean state, T item);
}
