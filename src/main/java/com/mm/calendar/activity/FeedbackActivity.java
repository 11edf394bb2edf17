/*
 * Collects feedback text, a contact and up to five gallery pictures, then posts them as one
 * multipart form. The images list is the model: onViewClick and onActivityResult change it and
 * call showImages to redraw the five slots from it. submit checks the text, reads each picture
 * into the form, shows the progress bar and sends the request off the main thread; done hides the
 * bar, shows the outcome and closes the screen only on success.
 */
package com.mm.calendar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.mm.calendar.R;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.common.util.ApiConfig;
import com.mm.common.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Feedback: the text, a contact and up to five pictures from the gallery, sent to the app's
 * backend as one multipart form; the WeChat and QQ buttons open those apps to reach the team.
 */
public class FeedbackActivity extends FragmentActivity {
    static final String URL = "https://api.calendar.example/api/wnl/feedback";
    EditText feedback_content;
    EditText mContactEt;
    ProgressBar mProgressBar;
    ImageView mImage1, mImage2, mImage3, mImage4, mImage5;
    /**
     * Picked pictures in slot order, at most five; index i belongs to slot i.
     */
    private final List<Uri> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        showImages();
    }

    void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.image1 || id == R.id.image2 || id == R.id.image3 || id == R.id.image4 || id == R.id.image5) {
            // Tapping a filled slot removes its picture, so later pictures shift one slot left;
            // tapping the slot with the add sign opens the gallery with request code 1.
            int index = indexOf(v);
            if (index < images.size()) {
                images.remove(index);
                showImages();
            } else {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        } else if (id == R.id.submit) {
            submit();
        } else if (id == com.mm.test.R.id.back) {
            finish();
        } else if (id == R.id.wxBt) {
            open("weixin://", "打开微信失败");
        } else if (id == R.id.qqBt) {
            open("mqqwpa://im/chat?chat_type=wpa&uin=123456789", "打开QQ失败");
        }
    }

    private ImageView[] slots() {
        return new ImageView[]{mImage1, mImage2, mImage3, mImage4, mImage5};
    }

    private int indexOf(View v) {
        ImageView[] slots = slots();
        for (int i = 0; i < slots.length; i++) if (slots[i] == v) return i;
        return -1;
    }

    /** The chosen pictures fill the first slots, the next slot shows the add sign, the rest hide. */
    private void showImages() {
        ImageView[] slots = slots();
        for (int i = 0; i < slots.length; i++) {
            // With two pictures, slots 0 and 1 show them, slot 2 shows the add sign and slots 3
            // and 4 are gone; with five there is no add slot.
            slots[i].setVisibility(i <= images.size() ? View.VISIBLE : View.GONE);
            if (i < images.size()) slots[i].setImageURI(images.get(i));
            else slots[i].setImageResource(R.drawable.feedback_add);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The limit of five is checked again here, and a cancelled pick or a result without a URI
        // changes nothing.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && images.size() < 5) {
            images.add(data.getData());
            showImages();
        }
    }

    private void open(String uri, String failure) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            ToastUtils.show(failure);
        }
    }

    private void submit() {
        String content = feedback_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("usertoken", String.valueOf(IUserSave.getToken(this)))
                .addFormDataPart("content", content)
                .addFormDataPart("contact", mContactEt.getText().toString().trim());
        try {
            for (int i = 0; i < images.size(); i++) {
                // Each picture is read whole into memory and sent as part image1 to image5,
                // numbered from one in list order.
                try (InputStream in = getContentResolver().openInputStream(images.get(i))) {
                    // A provider that gives no stream yields an empty part rather than a failure.
                    byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
                    form.addFormDataPart("image" + (i + 1), "image" + (i + 1) + ".jpg", RequestBody.create(MediaType.get("image/*"), bytes));
                }
            }
        } catch (IOException e) {
            // One unreadable picture stops the whole submit before anything is sent.
            ToastUtils.show("图片读取失败");
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // A new client per submit carries the host interceptor, so the api.host setting also
        // redirects this upload.
        new OkHttpClient.Builder().addInterceptor(ApiConfig.HOST_INTERCEPTOR).build()
                .newCall(new Request.Builder().url(URL).post(form.build()).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        done(false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Success means an HTTP 2xx status only; the body is not read, and closing
                        // it frees the connection.
                        done(response.isSuccessful());
                        response.close();
                    }
                });
    }

    private void done(boolean ok) {
        // OkHttp calls back on its own thread, so the views are touched on the UI thread.
        runOnUiThread(() -> {
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.show(ok ? "提交成功，感谢您的反馈" : "提交失败，请稍后再试");
            // After a failure the screen stays open with its inputs, so the user can send again.
            if (ok) finish();
        });
    }
}
