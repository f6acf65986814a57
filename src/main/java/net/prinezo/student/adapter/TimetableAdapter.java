/*
 * Shows the timetable's courses one row each, from a filtered copy of the list set in setCourses.
 * Courses flagged deleted never appear, so row p is the p-th remaining course.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.view.card.CourseHolder;

public class TimetableAdapter extends RecyclerView.Adapter <CourseHolder> {

    private CourseTakenList courses = new CourseTakenList(new ArrayList<CourseTaken>());
    private Context context;

    public TimetableAdapter(Context context) {
        this.context = context;
    }

    public TimetableAdapter setCourses(CourseTakenList courses) {
        // A new list holds only courses not flagged deleted, in their original order; for 5
        // courses with 2 deleted, the count becomes 3. The caller's list object is not changed.
        ArrayList<CourseTaken> c = new ArrayList<>();
        for (int i = 0; i < courses.getCourseTakenEntities().size(); i++) {
            CourseTaken course = courses.getCourseTakenEntities().get(i);
            if (!course.isDeleted()) c.add(course);
        }
        this.courses = new CourseTakenList(c);
        return this;
    }

    @Override
    public int getItemCount() {
        return courses.getCourseTakenEntities().size();
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
        holder.bindData(courses.getCourseTakenEntities().get(position));
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_holder_timetable, parent, false));
    }
}
