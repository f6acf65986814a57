/*
 * Shows the subscription plans a user can buy. setContentView in onCreate runs the base setup
 * chain, which finds the views, wires the list with its empty and loading views, attaches the
 * adapter and calls loadContent, which shows the loading view before falling through to loadData
 * or the offline state. loadData fetches the plans, keeps the response in subscriptionResponse and
 * renders it through showPlans as an error, empty or filled list. The PURCHASE_FORCED intent
 * extra, set from the remaining subscription, decides whether back may close the screen, and the
 * static visible flag tracks whether an instance is started.
 */
package net.prinezo.student.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.network.ServiceFactory;
import app.network.model.response.PlanListResponse;
import app.model.ErrorType;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.R;
import net.prinezo.student.adapter.PurchaseAdapter;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseRecyclerView;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.ItemCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseActivity extends BaseActivity {
    /**
     * Read by onBackPressed and written by showPlans; a caller may also set it when starting the
     * screen, and showPlans overwrites it once plans arrive.
     */
    public static String PURCHASE_FORCED_EXTRA = "PURCHASE_FORCED";

    /**
     * Static, so every instance shares it: set in onStart and cleared in onStop.
     */
    public static boolean visible = false;
    private BaseRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BaseTextView titleView;
    private PurchaseAdapter adapter;
    private View errorView;
    private BaseImageView errorImageView;
    private BaseTextView errorTextView;
    private View progressView;
    private BaseButton actionButton;
    private PlanListResponse subscriptionResponse;

    public static boolean isVisible() {
        return visible;
    }

    @Override
    protected void initAdapter() {
        // The refresh callback fetches plans directly, skipping the network check in loadContent.
        adapter = new PurchaseAdapter(this, new ItemCallback() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Relies on recyclerView found by initViews, which the base chain runs before initAdapter.
        recyclerView.setAdapter(adapter);
    }

    protected void showPlans() {
        // Loading is hidden in every outcome before choosing between the error, empty and filled
        // states.
        recyclerView.onLoadingFinished();
        recyclerView.setLoadingAndEmptyViewVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        // A missing response or a missing plan list counts as an error; the button shown here
        // keeps the click listener set last, which after loadContent closes the screen.
        if (subscriptionResponse == null || subscriptionResponse.getPlanResponses() == null) {
            errorTextView.setText(R.string.error);
            Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.ic_about)).into(errorImageView);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);

            actionButton.setVisibility(View.VISIBLE);
        } else if (subscriptionResponse.getPlanResponses().isEmpty()) {
            errorTextView.setText(R.string.empty);
            Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.ic_about)).into(errorImageView);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);

            actionButton.setVisibility(View.VISIBLE);
        } else {
            // Without remaining subscription the user may not leave this screen with back.
            getIntent().putExtra(PURCHASE_FORCED_EXTRA, subscriptionResponse.getRemained() <= 0);
            // The adapter receives the remaining count along with the list, and
            // notifyDataSetChanged redraws every row.
            adapter.setData(subscriptionResponse.getRemained(), subscriptionResponse.getPlanResponses());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // When the extra is absent, the default false lets back behave as usual.
        if (!getIntent().getBooleanExtra(PURCHASE_FORCED_EXTRA, false)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_subscribe);

        // titleView is already set here because setContentView ran initViews.
        titleView.setText(R.string.purchase_subscribe);
    }

    @Override
    public void onStart() {
        super.onStart();

        visible = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        visible = false;
    }

    @Override
    protected void loadContent() {
        // Loading view and close button appear before the network check, so the offline path below
        // can replace them.
        recyclerView.setLoadingViewVisibility(View.VISIBLE);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The base call either fetches plans or shows the offline state.
        super.loadContent();
    }

    @Override
    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(errorView);
        recyclerView.setLoadingView(progressView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void showOfflineState() {
        super.showOfflineState();

        errorTextView.setText(R.string.internet_connection_failed);
        Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.ic_load_offline)).into(errorImageView);
        recyclerView.setEmptyViewVisibility(View.VISIBLE);

        // The button changes from closing the screen to opening Wi-Fi settings; loadContent sets
        // the close listener again when content reloads.
        actionButton.setText(R.string.internet_setting);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                // Targets the system Wi-Fi settings screen directly by package and class name.
                intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                // A device without that settings screen leaves the tap without effect.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        ServiceFactory.createService(ApiService.class).getPlans()
                .enqueue(new Callback<PlanListResponse>() {
                    @Override
                    public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                        // The response can arrive after the screen is destroyed; touching its
                        // views is skipped then.
                        if (isDestroyed())
                            return;
                        subscriptionResponse = response.body();
                        // A null body shows an error dialog and still goes through showPlans,
                        // which then draws the error state.
                        if (subscriptionResponse == null) {
                            DialogUtil.showErrorDialog(PurchaseActivity.this, ErrorType.NULL_POINTER);
                        }
                        showPlans();
                    }

                    @Override
                    public void onFailure(Call<PlanListResponse> call, Throwable t) {
                        // On failure the list views are left as they are; only the mapper may show
                        // a message.
                        if (!isDestroyed())
                            ApiEntityMapper.showFailureIfNeeded(PurchaseActivity.this, t);
                    }
                });
    }

    @Override
    protected void initViews() {
        // Each view is looked up once; the base chain calls this before every other setup hook.
        titleView = findViewById(R.id.title_action_bar);

        recyclerView = findViewById(R.id.recycler_view);
        errorView = findViewById(R.id.error_view_layout);
        errorImageView = findViewById(R.id.error_view_image_view);
        errorTextView = findViewById(R.id.error_view_text_view);
        progressView = findViewById(R.id.progress_wheel_layout);

        actionButton = findViewById(R.id.button);
    }
}
