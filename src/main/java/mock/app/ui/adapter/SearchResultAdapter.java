/*
 * Feeds the suggestion list. setSuggestions swaps in new data and redraws. Each row is a bare
 * TextView showing the suggestion's key, and a tap passes that suggestion to SearchItemListener.
 */
package mock.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import java.util.List;

import mock.app.ui.SearchItemListener;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final SearchItemListener listener;
    /**
     * Starts as an empty immutable list, so the count is 0 before any search.
     */
    private List<SuggestionInfo> suggestions = List.of();

    public SearchResultAdapter(Context context, SearchItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSuggestions(List<SuggestionInfo> suggestions) {
        // The given list is held as is and not copied; notifyDataSetChanged rebinds every row.
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; there is only one
        // view type.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuggestionInfo suggestion = suggestions.get(position);
        ((TextView) holder.itemView).setText(suggestion.key);
        // The listener is set again on every bind, so a recycled row reports the suggestion it now
        // shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(suggestion));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
