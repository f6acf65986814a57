/*
 * Shows one news item in an untitled dialog with a close button. The constructor inflates the
 * layout, finds the views, wires the close button to dismiss, then fills subject, formatted date
 * and body from the given item. Touching outside does not close it.
 */
package net.prinezo.student.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.datetime.DateFormatter;
import net.prinezo.student.R;
import net.prinezo.student.model.Grade;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseTextView;

public class NewsDialog extends BaseDialog {

    private BaseImageView closeButton;
    private BaseTextView subjectView, dateView, bodyView;
    private Grade news;

    public NewsDialog(Context context, Grade news) {
        super(context);

        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_news);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Stored before bindNews, which reads it; initViews must run before both following calls
        // because they use the views it finds.
        this.news = news;

        initViews();
        initListeners();
        bindNews();
    }

    private void bindNews() {
        subjectView.setText(news.getSubject());
        dateView.setText(DateFormatter.formatDate(news.getDate()));
        bodyView.setText(news.getBody());
    }

    private void initViews() {
        closeButton = findViewById(R.id.close);

        subjectView = findViewById(R.id.subject);
        dateView = findViewById(R.id.date);
        bodyView = findViewById(R.id.body);
    }

    private void initListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDialog.this.dismiss();
            }
        });
    }
}
