/*
 * Shows the exam menu: three cards, each opening a screen in the current dashboard tab, and three
 * bubble views that drift slowly at random. bindViews finds the cards and starts one repeating
 * drift per bubble on the shared Handler. bindListeners then attaches the click handlers and skips
 * any card the layout lacks. onDestroyView clears every pending post from that Handler.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;

public class ExamsMenuFragment extends BaseListFragment {
  private RelativeLayout entranceCardButton;
  private RelativeLayout workbookButton;
  private RelativeLayout evaluationButton;
  /** Runs every bubble's drift, so onDestroyView can stop them all. */
  private final Handler mHandler = new Handler();

  /**
   * Runs at once, then reposts itself every 60000 ms, the same length as the animation, so a new
   * drift begins as each one ends. The Handler uses the looper of the thread that made this
   * fragment.
   */
  private void animateBubble(final View v) {
    mHandler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            // Reposting first keeps the cycle going each minute. Only removeCallbacksAndMessages
            // in onDestroyView stops it.
            mHandler.postDelayed(this, 60000);
            AnimatorSet animSet = new AnimatorSet();

            // Each run picks ten new offsets from 0 to 49 pixels on each axis, between a start and
            // an end of 0, so the bubble is back where it began after each minute. With 12 evenly
            // spaced keyframes, the 60000 ms run has 11 segments of about 5455 ms each.
            Random rnd = new Random();
            ObjectAnimator translationX =
                ObjectAnimator.ofFloat(
                    v,
                    "translationX",
                    0,
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    0);
            ObjectAnimator translationY =
                ObjectAnimator.ofFloat(
                    v,
                    "translationY",
                    0,
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    rnd.nextInt(50),
                    0);

            animSet.playTogether(translationX, translationY);
            animSet.setDuration(60000);
            animSet.start();
          }
        },
        0);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    return inflater.inflate(
        R.layout.fragment_exams_menu, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    titleView.setText(R.string.menu_exam);
  }

  @Override
  public void onDestroyView() {
    // bindViews starts the drifts again when the view is made again.
    mHandler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  protected void bindViews() {

    workbookButton = rootView.findViewById(R.id.workbook);
    entranceCardButton = rootView.findViewById(R.id.entrance_card);
    evaluationButton = rootView.findViewById(R.id.evaluation);

    // The bubbles are not kept in fields. Each view is held only by its own Runnable.
    animateBubble(rootView.findViewById(R.id.workbook_bubble));
    animateBubble(rootView.findViewById(R.id.entrance_card_bubble));
    animateBubble(rootView.findViewById(R.id.evaluation_bubble));
  }

  @Override
  protected void bindListeners() {

    super.bindListeners();

    // Each card gets a listener only if the layout has it.
    if(workbookButton != null){
      workbookButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The host from getContext() must be a DashboardActivity. The current tab is passed so the new
          // screen opens inside it.
          WorkbookFragment f = new WorkbookFragment();

          ((DashboardActivity) getContext()).showFragment(
              ((DashboardActivity) getContext()).getCurrentTab(), f, true, true);
        }
      });
    }

    if(entranceCardButton != null){
      entranceCardButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EntranceCardFragment f = new EntranceCardFragment();

          ((DashboardActivity) getContext()).showFragment(
              ((DashboardActivity) getContext()).getCurrentTab(), f, true, true);
        }
      });
    }

    if(evaluationButton != null){
      evaluationButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Opens EvaluationListFragment, whose submitted flag the form screen sets.
          EvaluationListFragment f = new EvaluationListFragment();

          ((DashboardActivity) getContext()).showFragment(
              ((DashboardActivity) getContext()).getCurrentTab(), f, true, true);
        }
      });
    }
  }
}
