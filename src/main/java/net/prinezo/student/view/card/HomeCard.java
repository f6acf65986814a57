/*
 * Serves two card layouts from one holder. bindNews shows a Grade item with its subject, body,
 * date and owner icon, and a click opens a NewsDialog. bindHome fills the home card with a
 * blinking online indicator, the timetable of one day, exams due within five days and a banner
 * image. It reads the current time from a PersianCalendar set to the Asia/Tehran zone, using the
 * day of week to pick the timetable day and the millisecond time to filter exams. The blink loop
 * is kept in a field, so each bindHome call replaces the previous loop rather than stacking
 * another.
 */
package net.prinezo.student.view.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

import app.persiancalendar.PersianCalendar;
import app.util.datetime.DateFormatter;

import com.bumptech.glide.Glide;

import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.model.Announcement;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.Grade;
import net.prinezo.student.model.TimeEntity;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.NewsDialog;
import net.prinezo.student.view.row.EntranceCardView;
import net.prinezo.student.view.row.TimetableProfessorTimeRow;

public class HomeCard extends BaseViewHolder {
    private BaseTextView subjectText;
    private BaseTextView dateText;
    private BaseTextView bodyText;
    private CircleImageView ownerIcon;
    /**
     * Item bound by bindNews and passed to NewsDialog on a card click, so it is null until a news
     * item is bound.
     */
    private Grade news;
    /**
     * The current blink Runnable, kept so that the next blink call can remove it from the view's
     * queue.
     */
    private Runnable blinking;

    public HomeCard(Context context, View itemView) {
        super(context, itemView);
    }

    // fades the view out and in again every two seconds
    private void blink(final View status) {
        // Must run on the main thread. The loop of an earlier bind is removed first, and the view
        // holds the next tick while it is detached, so the loop rests with the card gone and goes
        // on when it is attached again.
        status.removeCallbacks(blinking);
        status.postDelayed(blinking = new Runnable() {
            @Override
            public void run() {
                // Reposting comes first, and the animation lasts the same 2000 ms as the period,
                // so fades run back to back.
                status.postDelayed(this, 2000);
                int timeToBlink = 2000;    // in milliseconds
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator obAnimator = ObjectAnimator.ofFloat(status, "alpha", 1f, 0f, 1f);
                animatorSet.playTogether(obAnimator);
                animatorSet.setDuration(timeToBlink);
                animatorSet.start();
            }
        }, 0);
    }

    /**
     * Sorts the caller's list in place, then rebuilds ll with one EntranceCardView per exam dated
     * from now up to five days ahead. Returns whether any row was added.
     */
    private boolean showExams(LinearLayout ll, ArrayList<Announcement> announcements, long nowTimeInMillis) {
        Collections.sort(announcements, new Comparator<Announcement>() {
            @Override
            public int compare(Announcement o1, Announcement o2) {
                return ("" + o1.getExamDate()).compareTo("" + o2.getExamDate());
            }
        });
        int count = 0;
        // Cleared first so the layout holds only the rows from this call.
        ll.removeAllViews();
        for (int i = 0; i < announcements.size(); i++) {
            Announcement announcement = announcements.get(i);
            // Milliseconds until the exam. For example, 3 days gives 259,200,000, which is within
            // the 432,000,000 limit (5 × 24 × 3600 × 1000, still within int range) checked next. A
            // past exam gives a negative value and is skipped.
            long examTimeRemained = announcement.getExamDate() - nowTimeInMillis;
            // only exams within the next five days
            if (!(examTimeRemained >= 0 && examTimeRemained - 3600 * 1000 * 24 * 5 <= 0))
                continue;
            count++;
            ll.addView(new EntranceCardView(context, announcement));
        }
        return count > 0;
    }

    /**
     * Rebuilds ll with one TimetableProfessorTimeRow for each time entry of any course that falls
     * on the given day. Returns how many rows were added, which is 0 when the day has none.
     */
    private int showTimetableDay(LinearLayout ll, ArrayList<CourseTaken> courses, int day) {
        ll.removeAllViews();
        int count = 0;
        for (int i = 0; i < courses.size(); i++) {
            CourseTaken course = courses.get(i);
            for (int j = 0; j < course.getTimeEntities().size(); j++) {
                TimeEntity timeEntity = course.getTimeEntities().get(j);
                if (timeEntity.getDay() != day)
                    continue;
                count++;
                TimetableProfessorTimeRow timeRow = new TimetableProfessorTimeRow(context, course.getCourseEntity(), timeEntity.getProfessorEntity(), timeEntity);
                ll.addView(timeRow);
            }
        }
        return count;
    }

    @Override
    public void findViews(View itemView) {
        cardView = this.itemView.findViewById(R.id.card_view);
        subjectText = this.itemView.findViewById(R.id.subject);
        bodyText = this.itemView.findViewById(R.id.body);
        dateText = this.itemView.findViewById(R.id.date);
        ownerIcon = this.itemView.findViewById(R.id.news_icon);
    }

    @Override
    public void setListeners(View itemView) {
        // Only attached when the layout has a card_view. The click reads news at that moment.
        if (cardView != null)
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsDialog dialog = new NewsDialog(context, news);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            });
    }

    public void bindNews(Object object) {
        if (!(object instanceof Grade)) return;
        news = (Grade) object;
        subjectText.setText(news.getSubject());
        bodyText.setText(news.getBody());
        dateText.setText(DateFormatter.formatDateTime(news.getDate()));
        // Glide loads the owner icon asynchronously into the circular image view.
        Glide.with(context)
                .load(news.getOwnerIcon())
                .into(ownerIcon);
    }

    public void bindHome(ArrayList<CourseTaken> courses, ArrayList<Announcement> announcements) {
        // Restarts the blink loop on the status view on every bind; blink removes the previous
        // loop first.
        blink(itemView.findViewById(R.id.online_status));

        final BaseImageView banner = itemView.findViewById(R.id.banner);
        final TextView currentDayTextView = itemView.findViewById(R.id.current_day);
        LinearLayout timetableLayout = itemView.findViewById(R.id.timetable_layout);
        LinearLayout timetable = itemView.findViewById(R.id.timetable);
        LinearLayout examsLayout = itemView.findViewById(R.id.exam_layout);
        LinearLayout exams = itemView.findViewById(R.id.exam);

        PersianCalendar persianCalendar = new PersianCalendar();
        persianCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        // A day-of-week value v is shown as day v % 7 + 1, so 7 maps to 1 and 1 maps to 2. The
        // timetable loop below uses the same mapping.
        currentDayTextView.setText(new DateFormatter(context).getDayName(persianCalendar.get(Calendar.DAY_OF_WEEK) % 7 + 1));
        int currentDay = persianCalendar.get(Calendar.DAY_OF_WEEK);

        // Hidden by default and shown only once a day with rows is found.
        timetableLayout.setVisibility(View.GONE);
        // Tries today's mapped day first, then each following day, wrapping after 7. For example,
        // currentDay 6 tests days 7, 1, 2, 3, 4, 5, 6. The loop stops at the first day that has
        // rows, and those rows stay in timetable. If no day has any, the last call leaves
        // timetable empty and the section stays hidden.
        for (int i = currentDay; i < currentDay + 7; i++) {
            if (showTimetableDay(timetable, courses, i % 7 + 1) > 0) {
                timetableLayout.setVisibility(View.VISIBLE);
                break;
            }
        }

        examsLayout.setVisibility(View.GONE);
        // Exam dates are compared against the calendar's current time in milliseconds, which does
        // not depend on the zone set above.
        if (showExams(exams, announcements, persianCalendar.getTimeInMillis()))
            examsLayout.setVisibility(View.VISIBLE);

        // Loaded with the application-wide Main.context rather than the card's own context.
        Glide.with(Main.context).load("http://media.example/img/banner.png").into(banner);
    }
}
