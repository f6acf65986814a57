/*
 * Checks that BaseRecyclerView, once given an empty view and a loading view, keeps exactly one of
 * the three visible through its visibility setters, and that it lays out an adapter's rows and
 * drops one after notifyItemsReplaced. setUp builds a fresh Robolectric activity and list before
 * each test. The row test must also attach the list to a window and set a layout manager before
 * rowTexts measures it.
 */
package net.prinezo.student.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewTest {

    private Activity activity;
    private BaseRecyclerView list;
    private View emptyView;
    private View loadingView;

    /**
     * Three fixed rows whose text the row test reads back. items is mutable so a test can remove
     * an entry and then tell the list.
     */
    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the plain
            // TextView that each row shows.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new BaseRecyclerView(activity, null);
        emptyView = new View(activity);
        loadingView = new View(activity);
        list.setEmptyView(emptyView);
        list.setLoadingView(loadingView);
    }

    /**
     * Passes only if the given view is VISIBLE and the other two are GONE. INVISIBLE on any of
     * them fails the check.
     */
    private void assertShown(View shown) {
        for (View view : new View[]{list, emptyView, loadingView})
            assertEquals(view == shown ? View.VISIBLE : View.GONE, view.getVisibility());
    }

    private List<String> rowTexts() {
        // A fixed 480 by 800 pixel pass makes the layout manager bind the rows as children now, so
        // getChildAt can read their text. Three short TextViews all fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void onlyOneOfLoadingEmptyAndListIsShown() {
        // The steps follow the order a screen goes through: loading first, then empty or error,
        // then data.
        list.setLoadingViewVisibility(View.VISIBLE);
        assertShown(loadingView);

        // nothing found, or an error
        list.setEmptyViewVisibility(View.VISIBLE);
        assertShown(emptyView);

        // data arrived
        list.setLoadingAndEmptyViewVisibility(View.GONE);
        assertShown(list);
    }

    @Test
    public void showsTheAdaptersRowsAndDropsARemovedOne() {
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(list);
        // With no item animator, a removed row leaves at once instead of staying as a disappearing
        // child that rowTexts would still count.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter();
        list.setAdapter(adapter);

        // callers get their own adapter back, and no load-more footer is added
        assertSame(adapter, list.getAdapter());
        assertEquals(Arrays.asList("a", "b", "c"), rowTexts());

        // Removing "b" at index 1 from the adapter's own list before the call means the list
        // already reports a count of 2 when it is told.
        adapter.items.remove(1);
        list.notifyItemsReplaced(adapter.items, 1);
        assertEquals(Arrays.asList("a", "c"), rowTexts());
    }
}
