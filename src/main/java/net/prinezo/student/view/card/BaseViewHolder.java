/*
 * Base for the card holders: the constructor stores the context, then calls findViews before
 * setListeners, so listeners can attach to views already found.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import net.prinezo.student.Main;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;
    protected CardView cardView;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        findViews(itemView);
        setListeners(itemView);
    }

    public String getString(int id) {
        // Strings come from Main.context, not the holder's own context.
        return Main.context.getString(id);
    }

    public abstract void findViews(View view);

    public abstract void setListeners(View view);

}
