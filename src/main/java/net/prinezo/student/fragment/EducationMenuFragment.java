/*
 * Shows the education menu: two tiles, each opening its screen in the dashboard's current tab, and
 * a bubble view for each that drifts on a random path. bindViews finds the tiles and starts one
 * animation loop per bubble on the shared handler, bindListeners wires the taps, and onDestroyView
 * clears the handler so that no loop is scheduled after the view is gone.
 */
package net.prinezo.student.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Random;

import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;

public class EducationMenuFragment extends BaseListFragment {

    private RelativeLayout timetableLayout;
    private RelativeLayout courseUnitLayout;
    // Runs every bubble's cycles, so onDestroyView can stop them all.
    private final Handler handler = new Handler();

    // Lets the view drift along random offsets, restarting every minute.
    private void animateBubble(final View bubble) {
        // Each bubble gets its own random path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next cycle is posted before this one's animation starts. It is set 60 s
                // ahead to match the animation's duration, so cycles run back to back until
                // onDestroyView removes them.
                handler.postDelayed(this, 60000);
                AnimatorSet animatorSet = new AnimatorSet();
                Random random = new Random();
                // Each axis gets twelve keyframes: 0, then ten random offsets from 0 to 49 pixels,
                // then 0 again, spread over 60 s. Every cycle therefore ends where the next begins
                // and the view never jumps, for example along the path 0, 12, 47, …, 0.
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(bubble, "translationX", 0, random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), 0),
                        ObjectAnimator.ofFloat(bubble, "translationY", 0, random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), random.nextInt(50), 0));
                animatorSet.setDuration(60000);
                animatorSet.start();
            }
        }, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.menu_education);
    }

    @Override
    public void onDestroyView() {
        // bindViews starts the cycles again when the view is made again.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected void bindViews() {
        timetableLayout = (RelativeLayout) rootView.findViewById(R.id.timetable);
        courseUnitLayout = (RelativeLayout) rootView.findViewById(R.id.course_unit);
        animateBubble(rootView.findViewById(R.id.timetable_bubble));
        animateBubble(rootView.findViewById(R.id.course_unit_bubble));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Both tiles assume the hosting activity is a DashboardActivity; under any other host the
        // cast fails when a tile is tapped.
        timetableLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TimetableFragment fragment = new TimetableFragment();
                ((DashboardActivity) EducationMenuFragment.this.getActivity()).showFragment(((DashboardActivity) EducationMenuFragment.this.getActivity()).getCurrentTab(), fragment, true, true);
            }
        });

        courseUnitLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PresentedCourseFragment fragment = new PresentedCourseFragment();
                ((DashboardActivity) EducationMenuFragment.this.getActivity()).showFragment(((DashboardActivity) EducationMenuFragment.this.getActivity()).getCurrentTab(), fragment, true, true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_education_menu, container, false);
    }

}
