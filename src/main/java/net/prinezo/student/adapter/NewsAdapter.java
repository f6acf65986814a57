/*
 * Feeds the home screen's RecyclerView from three lists that setData sets together.
 * getItemViewType returns 1 for row 0 and 2 otherwise, and onCreateViewHolder maps those types to
 * the home and news layouts. Both layouts are held by a home card.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.model.Announcement;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.Grade;
import net.prinezo.student.view.card.HomeCard;

/**
 * Row 0 is a home card built from the course and announcement lists. The remaining rows show
 * news only, at news index p - 1.
 */
public class NewsAdapter extends RecyclerView.Adapter <HomeCard> {

    private ArrayList<CourseTaken> courses = new ArrayList<>();
    private ArrayList<Announcement> announcements = new ArrayList<>();
    private ArrayList<Grade> news = new ArrayList<>();
    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores all three lists by reference and sends no change notification.
     */
    public void setData(ArrayList<CourseTaken> courses, ArrayList<Announcement> announcements, ArrayList<Grade> news) {
        this.courses = courses;
        this.announcements = announcements;
        this.news = news;
    }

    @Override
    public int getItemCount() {
        // Only news add rows. courses and announcements together fill the single header row.
        return news.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCard holder, int position) {
        // Row 3 binds news index 2; the header row is given the whole course and announcement
        // lists.
        if (position != 0)
            holder.bindNews(news.get(position - 1));
        else holder.bindHome(courses, announcements);
    }

    @NonNull
    @Override
    public HomeCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default branch gives the news layout to any type other than 1 and 2.
        switch (viewType) {
            case 1: // top item
                return new HomeCard(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_home, parent, false));

            case 2: // other items
                return new HomeCard(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_news, parent, false));

            default: // other items
                return new HomeCard(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_news, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        else return 2;
    }
}
