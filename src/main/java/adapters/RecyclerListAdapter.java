package adapters;

import app.resources.DimenResources;

import app.siren.recycler.SirenListAdapter;
import app.siren.recycler.SirenViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Exposes a RecyclerView-style SirenListAdapter through the BaseAdapter API, so widgets that expect
 * a plain adapter can show its items.
 */
public class RecyclerListAdapter extends BaseAdapter implements Filterable {
    private SirenListAdapter dataSource;
    private final int padding;
    private int position;

    public RecyclerListAdapter(Context context, SirenListAdapter dataSource) {
        this.dataSource = dataSource;
        this.position = 0;
        padding = context.getResources()
                .getDimensionPixelSize(DimenResources.listItemPadding);
    }

    public SirenListAdapter getDataSource() {
        return dataSource;
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        SirenViewHolder holder;
        // A new holder is created when nothing is recycled or the recycled holder has another view
        // type. It is stored as the view's tag, so a later convertView leads back to its holder.
        int viewType = dataSource.getItemViewType(position);
        holder = convertView == null ? null : (SirenViewHolder) convertView.getTag();
        if (holder == null || holder.getItemViewType() != viewType) {
            holder = dataSource
                    .createViewHolder(parent, viewType);
            holder.itemView.setTag(holder);
        }
        dataSource.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getCount() {
        return dataSource.getItemCount();
    }

    @Override
    public View getDropDownView(int index, View convertView, ViewGroup parent) {
        View view = getItemView(index, convertView, parent);
        // Drop-down rows get the same padding on all four sides. The value is resolved once in the
        // constructor.
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    // Filtering is not supported: every query yields an empty result.
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                FilterResults results = new FilterResults();
                results.values = Collections.emptyList();
                results.count = 0;
                return results;
            }

            @Override
            protected void publishResults(CharSequence sequence, FilterResults results) {}
        };
    }

    @Override
    public Object getItem(int position) {
        // Positions index straight into the source's list, so an out-of-range position throws from
        // List.get.
        return dataSource.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        return getItemView(index, convertView, parent);
    }
}
