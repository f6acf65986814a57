/*
 * Shows four feature cards, each of which opens a coming-soon dialog. The class reuses
 * BaseListFragment's setup but binds no list, refresh or button views, so those base fields stay
 * null and the base skips them. onActivityCreated still reaches loadContent, whose fetchRemote and
 * onNoNetwork do nothing here.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import net.prinezo.student.util.DialogUtil;

public class CourseFeatureFragment extends BaseListFragment {

    private CardView professorChatCard;
    private CardView classmatesChatCard;
    private CardView attendanceCard;
    private CardView gradeCard;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(net.prinezo.student.R.string.course_feature);
    }

    @Override
    protected void bindViews() {
        // These casts assume the layout holds CardViews with these ids. A missing id leaves the
        // field null, and bindListeners then throws on it.
        professorChatCard = (CardView) rootView.findViewById(net.prinezo.student.R.id.professor_chat);
        classmatesChatCard = (CardView) rootView.findViewById(net.prinezo.student.R.id.classmates_chat);
        attendanceCard = (CardView) rootView.findViewById(net.prinezo.student.R.id.attendance_view);
        gradeCard = (CardView) rootView.findViewById(net.prinezo.student.R.id.class_grade_view);
    }

    @Override
    protected void bindListeners() {
        // super attaches the title's scroll-to-top listener, which does nothing here because
        // recyclerView is null.
        super.bindListeners();

        professorChatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show coming soon
                DialogUtil.showDialogWithResource(getActivity(), net.prinezo.student.R.string.coming_soon);
            }
        });

        classmatesChatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDialogWithResource(getActivity(), net.prinezo.student.R.string.coming_soon);
            }
        });

        attendanceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDialogWithResource(getActivity(), net.prinezo.student.R.string.coming_soon);
            }
        });

        gradeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDialogWithResource(getActivity(), net.prinezo.student.R.string.coming_soon);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout holding the four cards and the title view that the base looks up.
        return inflater.inflate(net.prinezo.student.R.layout.fragment_course_features, container, false);
    }
}
