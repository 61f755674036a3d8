/*
 * Shows a list of themes by name and marks the selected row with a visible indicator. A row click
 * tells the listener, stores that position as the selected one and rebinds every row so only that
 * row keeps the indicator. Focus changes update two shared fields. updateFocusPositions records
 * positions, and on focus loss it keeps the holder that lost focus. startFocusAnimation then
 * clears that holder's background and paints the newly focused row.
 */
package com.cz.StarPlay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cz.StarPlay.Model.ThemeResponse;
import com.cz.StarPlay.R;

import java.util.List;

public class ThemeAdapter
       extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    Context context;
    List<ThemeResponse.Theme> arrayList;
    OnClickListener listener;
    /**
     * Holder whose row last lost focus; the next row to gain focus clears its background.
     */
    private ViewHolder previousFocusedViewHolder = null;
    /**
     * Position that had focus before the current one; it is only written and logged.
     */
    private int previouslyFocusedPos = 0;
    private int currentlyFocusedPos = 0;

    /**
     * Index of the row showing the indicator; starts from the constructor value and changes on
     * each click.
     */
    int selectedItem;

    public ThemeAdapter(Context context, List<ThemeResponse.Theme> arrayList,int selectItem) {
        this.context = context;
        this.arrayList = arrayList;
        this.selectedItem = selectItem;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_theme, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ThemeResponse.Theme theme = arrayList.get(position);
        holder.txtCategory.setText(theme.getName());
        // Only the selected row is made focusable and asks for focus, so the list opens with focus
        // on the current theme.
        if(selectedItem == position) {
            holder.lyCategory.setSelected(true);
            holder.lyCategory.setFocusable(true);
            holder.lyCategory.requestFocus();
            holder.tvSelected.setVisibility(View.VISIBLE);

        } else {
            holder.lyCategory.setSelected(false);
            holder.tvSelected.setVisibility(View.GONE);
        }

        // The click handler uses the position captured at bind time. It calls listener directly,
        // so setOnClickListener must run before the first click.
        holder.lyCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, arrayList.get(position),true);
                selectedItem = position;
                // Rebinding every row moves the indicator: the old row takes the else branch and
                // hides it.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                Log.d("TAG", "onFocusChange: " + hasFocus);
                // Positions are updated before the highlight runs, so on a focus gain the stored
                // holder is the last one that lost focus.
                updateFocusPositions (holder, hasFocus, position);
                startFocusAnimation(holder, hasFocus, position);
            }
        });
    }

    private void startFocusAnimation (ViewHolder holder, boolean hasFocus, int position) {
        Log.d("TAG","startFocusAnimation hasFocus:"+hasFocus+", currentlyFocusedPos: "+currentlyFocusedPos+", previouslyFocusedPos: "+previouslyFocusedPos);
        if (hasFocus) {
            // The old row's background is cleared only when a row gains focus, not when focus
            // leaves; it is null until some row has lost focus once.
            if (previousFocusedViewHolder != null) {
                previousFocusedViewHolder.lyCategory.setBackground(null);
                previousFocusedViewHolder.txtCategory.setTextColor(Color.parseColor("#ffffff"));
            }
            holder.lyCategory.setBackgroundColor(Color.parseColor("#e8004d"));
            holder.txtCategory.setTextColor(Color.parseColor("#ffffff"));
        }
        // This runs for both gain and loss, so the selected row keeps its indicator whatever its
        // focus state.
        if(selectedItem == position){
            holder.tvSelected.setVisibility(View.VISIBLE);
        }
    }

    private void updateFocusPositions (ViewHolder holder, boolean hasFocus, int position) {
        if (hasFocus) {
            previouslyFocusedPos = currentlyFocusedPos;
            currentlyFocusedPos = position;
        } else {
            // Only focus loss stores the holder, which then becomes the row to clear on the next
            // gain.
            previousFocusedViewHolder = holder;
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return i;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lyCategory;
        TextView txtCategory;
        private final View tvSelected;
        ViewHolder(View itemView) {
            super(itemView);
            lyCategory = itemView.findViewById(R.id.lyCategory);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            tvSelected = itemView.findViewById(R.id.tvSelected);
        }

    }

    /**
     * isAdded is passed as true by this adapter's click handler.
     */
    public interface OnClickListener{
        void onClick (int position, ThemeResponse.Theme theme, boolean isAdded);
    }

}
