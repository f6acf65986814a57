/*
 * Shows a two-page introduction pager with a button that leaves for AddCollegeActivity and closes
 * this screen. initViews looks up the views, onCreate builds the pager after setContentView, and
 * onViewsReady attaches the click handler. setupPager uses the viewPager field, so initViews must
 * have run before it. While the pager scrolls, the indicator dots follow the current page. The
 * button background follows the page too, and on Lollipop and later so does the status bar colour.
 */
package net.prinezo.student.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import net.prinezo.student.R;
import net.prinezo.student.adapter.FragmentTabAdapter;
import net.prinezo.student.fragment.IntroduceFragment;
import net.prinezo.student.view.BaseButton;

public class IntroduceActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout pageIndicator;
    private BaseButton rejectButton;

    /**
     * Both pages use IntroduceFragment and differ only by image. The indicator layout needs one
     * child view per page for the dots to match.
     */
    private void setupPager() {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        IntroduceFragment fragment1 = new IntroduceFragment();
        IntroduceFragment fragment2 = new IntroduceFragment();
        fragment1.setImageResId(R.drawable.ic_intro1);
        adapter.addFragment(fragment1);
        fragment2.setImageResId(R.drawable.ic_intro2);
        adapter.addFragment(fragment2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback with position, the leftmost page visible. So,
                // mid-swipe from page 0 to 1, the styling stays on page 0 until page 1 fully
                // settles.
                updatePageIndicator(position);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    // The translucent flag is cleared and system-bar background drawing enabled so
                    // that setStatusBarColor takes effect.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // Page 0 pairs the dark primary status bar with the second-colour button, and
                    // page 1 uses the reverse; other positions change nothing.
                    switch (position) {
                        case 0:
                            window.setStatusBarColor(ContextCompat.getColor(IntroduceActivity.this, R.color.colorPrimaryDark));
                            rejectButton.setBackgroundDrawable(ContextCompat.getDrawable(IntroduceActivity.this, R.drawable.shape_rectangle_cornered4x_solid_second));
                            break;
                        case 1:
                            window.setStatusBarColor(ContextCompat.getColor(IntroduceActivity.this, R.color.colorSecond));
                            rejectButton.setBackgroundDrawable(ContextCompat.getDrawable(IntroduceActivity.this, R.drawable.shape_rectangle_cornered4x_solid_primary_dark));
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            rejectButton.setBackgroundDrawable(ContextCompat.getDrawable(IntroduceActivity.this, R.drawable.shape_rectangle_cornered4x_solid_second));
                            break;
                        case 1:
                            rejectButton.setBackgroundDrawable(ContextCompat.getDrawable(IntroduceActivity.this, R.drawable.shape_rectangle_cornered4x_solid_primary_dark));
                            break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updatePageIndicator(int position) {
        // Filled circle for the child at position, outlined circles for all others. A position
        // past the child count leaves every dot outlined.
        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
            View view = pageIndicator.getChildAt(i);
            if (i == position) {
                view.setBackgroundResource(R.drawable.shape_circle_solid_grey2);
            } else {
                view.setBackgroundResource(R.drawable.shape_circle_stroke_grey2);
            }
        }
    }

    @Override
    protected void onViewsReady() {
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means back from AddCollegeActivity does not return to the
                // introduction.
                Intent addCollegeIntent = new Intent(IntroduceActivity.this, AddCollegeActivity.class);
                startActivity(addCollegeIntent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);

        setupPager();
    }

    @Override
    protected void initViews() {
        rejectButton = findViewById(R.id.activity_introduce_reject);
        viewPager = findViewById(R.id.activity_introduce_view_pager);
        pageIndicator = findViewById(R.id.pages);
    }
}
