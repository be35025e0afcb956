/*
 * Holds a row's root view and hands it to the adapter through getItemView for binding and
 * unbinding.
 */
package app.siren.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SirenViewHolder extends RecyclerView.ViewHolder {
    private final View view;

    public SirenViewHolder(View view2) {
        super(view2);
        this.view = view2;
    }

    public View getItemView() {
        return this.view;
    }
}
