/*
 * Lists the student's evaluations. fetchRemote requests them by student number and handleResponse
 * gates the reply. The DTO list is then mapped item by item, sorted and stored by setItems, and
 * shown by showData through EvaluationAdapter. The public static submitted flag is set by
 * EvaluationFormFragment after an accepted submit. onArgsLoaded checks it and calls loadContent
 * instead of the base behaviour.
 */
package net.prinezo.student.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import academic.records.EvaluationListDto;
import app.network.ApiClient;
import app.model.ValidationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.adapter.EvaluationAdapter;
import net.prinezo.student.model.Evaluation;
import net.prinezo.student.util.ApiEntityMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluationListFragment extends BaseListFragment {
  private EvaluationAdapter adapter;
  /**
   * Starts empty, but setItems may replace it with null when the reply had no data. showData tests
   * for both cases.
   */
  private ArrayList<Evaluation> items = new ArrayList<>();
  /**
   * Static, so every instance shares it and it outlives this fragment. The form fragment sets it
   * to true.
   */
  public static boolean submitted = false;

  /**
   * Maps each DTO in order. A null list gives null rather than an empty list, and showData shows
   * null as an error. For example, three DTOs give three entities, which setItems then sorts.
   */
  private ArrayList<Evaluation> toEvaluationListItems(List<EvaluationListDto> list) {
    if (list == null) {
      return null;
    }
    ArrayList<Evaluation> result = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      result.add(ApiEntityMapper.toEvaluationListItemEntity(list.get(i)));
    }
    return result;
  }

  private void setItems(ArrayList<Evaluation> items) {

    if (items != null) {
      // Items are ordered by their id compared as text
      Collections.sort(
          items,
          new Comparator<Evaluation>() {
            @Override
            public int compare(Evaluation first, Evaluation second) {
              // With ids 9 and 12, "12" sorts before "9" because the first characters 1 and 9 are
              // compared.
              return ("" + first.getId()).compareTo("" + second.getId());
            }
          });
    }
    this.items = items;

    showData();
  }

  @Override
  protected void setupRecyclerView() {

    layoutManager = new LinearLayoutManager(getActivity());

    super.setupRecyclerView();
  }

  @Override
  public void onNoNetwork() {

    super.onNoNetwork();

    showErrorWithAction(
        R.string.internet_connection_failed,
        R.drawable.ic_load_offline,
        R.string.internet_setting,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");

            // A device without that settings screen leaves the tap without effect.
            try {
              getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
          }
        });

    recyclerView.setEmptyViewVisibility(View.VISIBLE);
  }

  @Override
  public void fetchRemote() {

    super.fetchRemote();

    // The query is StudentNumber= followed by the id, for example StudentNumber=123. It is spelled
    // with a capital S here, but the form fragment uses studentNumber.
    request =
        ApiClient.createService(ApiService.class)
            .getEvaluations("StudentNumber=" + Main.dataManager.getStudentId());

    request.enqueue(
        new Callback() {
          @Override
          public void onResponse(Call call, Response response) {

            if (ApiEntityMapper.handleResponse(
                    getActivity(),
                    response,
                    new ApiEntityMapper.MessageCallback() {
                      @Override
                      public void onMessage(String message) {
                        showMessage(message, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                      }
                    })
                != ValidationResult.VALID) return;

            OPSResponse body = (OPSResponse) response.body();
            // After a VALID result, the unchecked cast takes the data as a list of
            // EvaluationListDto.
            ArrayList<Evaluation> items =
                toEvaluationListItems((List<EvaluationListDto>) body.getData());

            setItems(items);
          }

          @Override
          public void onFailure(Call call, Throwable t) {

            // Unlike the form fragment, a failure here does not call onNoNetwork.
            // showFailureIfNeeded is the only report.
            ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
          }
        });
  }

  @Override
  protected void showData() {
    super.showData();

    // Null shows the error text and an empty list shows the empty text. Both show the retry button
    // and leave the adapter as it was.
    if (items == null) {
      showError(R.string.error, R.drawable.ic_about);
      recyclerView.setEmptyViewVisibility(View.VISIBLE);
      actionButton.setVisibility(View.VISIBLE);
      return;
    }

    if (items.isEmpty()) {
      showError(R.string.empty, R.drawable.ic_about);
      recyclerView.setEmptyViewVisibility(View.VISIBLE);
      actionButton.setVisibility(View.VISIBLE);
      return;
    }

    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_evaluation, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    titleView.setText(R.string.evaluation);
  }

  @Override
  public void onArgsLoaded() {
    // After a submit the list is loaded again. Otherwise the base class decides.
    if (submitted) {
      loadContent();
    } else {
      super.onArgsLoaded();
    }
  }

  @Override
  protected void bindViews() {

    recyclerView = rootView.findViewById(R.id.recycler_view);
    // This binds swipeRefresh, which the form fragment leaves unset.
    swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
    loadingView = rootView.findViewById(R.id.progress_wheel_layout);
    emptyView = rootView.findViewById(R.id.error_view_layout);
    errorText = rootView.findViewById(R.id.error_view_text_view);
    errorImage = rootView.findViewById(R.id.error_view_image_view);
    actionButton = rootView.findViewById(R.id.button);
  }

  @Override
  protected void bindListeners() {

    super.bindListeners();
  }

  @Override
  protected void initAdapter() {

    super.initAdapter();

    adapter = new EvaluationAdapter(getActivity());

    recyclerView.setAdapter(adapter);
  }
}
