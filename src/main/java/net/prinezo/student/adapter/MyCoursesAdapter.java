/*
 * Lists the courses taken this term under a totals row: row 0 shows progress and score, and rows 1
 * onward show courses at list index p - 1. Course rows get this adapter so they can call back into
 * saveCourses and removeCourse. Both methods write the whole list to the current-term repository
 * and then ask the fragment to reload. A start time taken in setCourses lets countdowns resume on
 * attach with the time passed since the data was set, and they are stopped on detach.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import net.prinezo.student.R;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.fragment.MyCoursesFragment;
import net.prinezo.student.db.CurrentTermRepository;
import net.prinezo.student.view.BaseRecyclerView;
import net.prinezo.student.view.card.RegisteredCourseCard;

public class MyCoursesAdapter extends RecyclerView.Adapter <RegisteredCourseCard> {

    private CourseTakenList courses = new CourseTakenList(new ArrayList<CourseTaken>());
    /**
     * Progress and score are shown only by the totals row, through showTotals.
     */
    private int progress = 0;
    private float score = 0;
    private Context context;
    private BaseRecyclerView recyclerView;
    private MyCoursesFragment listener;
    /**
     * Wall-clock milliseconds when setCourses last ran; countdown elapsed time is measured from
     * it.
     */
    private long startTime;

    public MyCoursesAdapter(Context context, BaseRecyclerView recyclerView, MyCoursesFragment listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RegisteredCourseCard holder, int position) {
        if (position != 0)
            holder.bindCourse(courses.getCourseTakenEntities().get(position - 1));
        else holder.showTotals(progress, score);

    }

    @NonNull
    @Override
    public RegisteredCourseCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: // top item
                // The totals row is built with no adapter callback, so only course rows are handed
                // this adapter for saveCourses and removeCourse.
                return new RegisteredCourseCard(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_my_courses_payment, parent, false), null);

            case 2: // other items
                return new RegisteredCourseCard(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_my_courses, parent, false), this);

            default: // other items
                return new RegisteredCourseCard(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_my_courses, parent, false), this);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RegisteredCourseCard holder) {
        super.onViewAttachedToWindow(holder);
        // Only holders with a countdown view are touched. The elapsed time is now minus startTime,
        // so attaching 2,500 ms after setCourses passes 2500.
        if (holder.getCountdownView() != null) {
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            holder.updateCountdown(currentTimestamp - startTime);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RegisteredCourseCard holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getCountdownView() != null) {
            // Stopping on detach pairs with the update on attach, which restarts the countdown
            // from the current elapsed time.
            holder.getCountdownView().stop();
        }
    }

    public MyCoursesAdapter setCourses(CourseTakenList courses, int progress, float score) {
        this.courses = courses;
        this.progress = progress;
        this.score = score;
        // Reset on every data load, so elapsed times count from the newest data.
        startTime = Calendar.getInstance().getTimeInMillis();
        return this;
    }

    @Override
    public int getItemCount() {
        return courses.getCourseTakenEntities().size() + 1;
    }

    public void saveCourses(int position) {
        // The whole current list is saved before the fragment reloads.
        CurrentTermRepository.getInstance().save(courses);
        listener.reloadCourses();
    }

    public void removeCourse(int position) {
        // Row-to-list offset: removing row 1 deletes the first course. Storage is written before
        // the recycler view refreshes from the removed row and before the fragment reloads.
        courses.removeCourseTakenEntity(position - 1);
        CurrentTermRepository.getInstance().save(courses);
        recyclerView.notifyItemsReplaced(courses.getCourseTakenEntities(), position);
        listener.reloadCourses();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        else return 2;
    }
}
