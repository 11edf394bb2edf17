/*
 * A reward dialog in three forms built on BaseDialog. Two use the dialog_combo_award layout with a
 * native ad slot; one uses the dialog_exit layout with close and ok buttons. Each constructor
 * inflates through setContentView(int) and then reads its views from contentView. show() sizes the
 * window and, when an ad slot exists, creates a NativeAdManager for it; dismiss() releases that
 * manager.
 */
package com.mm.calendar.news;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mm.base.app.AppContextHolder;
import com.mm.calendar.R;
import com.mm.common.util.DensityUtil;
import com.mm.common.util.DensityUtils;
import com.mm.common.util.NativeAdManager;

public class RewardDialog extends BaseDialog {

    private ViewGroup adContainer;
    private NativeAdManager adManager;
    private Context context;
    private TextView messageView;
    private TextView titleView;
    private Button closeButton;

    /*
     * int num  金币数量
     * boolean isVideo 是否有视频激励
     */
    public RewardDialog(Context context, String title, int num, boolean isVideo, View.OnClickListener onClickListener) {
        // setContentView(int) must come before the lookups, since it is what fills contentView.
        super(context, R.style.custom_dialog);
        this.context = context;

        setContentView(R.layout.dialog_combo_award);
        adContainer = contentView.findViewById(R.id.iv_ad_container_imv);//原生广告


        messageView = contentView.findViewById(R.id.dialog_message_tv);
        titleView = contentView.findViewById(R.id.dialog_message_title);

        titleView.setText(title);

        closeButton = contentView.findViewById(R.id.close);
        closeButton.setOnClickListener(onClickListener);

        // The video form shows a fixed string resource and a watch label. Otherwise num, for
        // example 50, is wrapped in bold red font HTML and substituted into the format string, and
        // Html.fromHtml renders it.
        if (isVideo) {
            Resources resources = contentView.getResources();
            messageView.setText(resources.getString(R.string.dialog_combo_award_tv2));

            closeButton.setText("去观看");

        } else {
            Resources resources = contentView.getResources();
            messageView.setText(Html.fromHtml(String.format(resources.getString(R.string.dialog_combo_award_tv),
                    "<font color='#e12c52'><b>" + num + "</b></font>")));

        }

    }

    public RewardDialog(Context context,
                        String title,
                        String message,
                        String text,
                        View.OnClickListener onClickListener) {
        super(context, R.style.custom_dialog);
        this.context = context;

        setContentView(R.layout.dialog_combo_award);
        adContainer = contentView.findViewById(R.id.iv_ad_container_imv);//原生广告


        titleView = contentView.findViewById(R.id.dialog_message_title);
        messageView = contentView.findViewById(R.id.dialog_message_tv);

        titleView.setText(title);
        // Plain text, shown as given with no HTML parsing.
        messageView.setText(message);

        closeButton = contentView.findViewById(R.id.close);
        closeButton.setText(text);
        closeButton.setOnClickListener(onClickListener);

    }


    public RewardDialog(Context context,
                        String title,
                        String message,
                        String closeText,
                        String okText,
                        View.OnClickListener closeListener,
                        View.OnClickListener okListener) {
        super(context, R.style.custom_dialog);
        this.context = context;

        // dialog_exit is not searched for an ad container, so adContainer stays null and show()
        // builds no ad.
        setContentView(R.layout.dialog_exit);
        titleView = contentView.findViewById(R.id.dialog_message_title);
        messageView = contentView.findViewById(R.id.dialog_message_tv);

        titleView.setText(title);
        messageView.setText(message);

        closeButton = contentView.findViewById(R.id.close);
        closeButton.setText(closeText);
        closeButton.setOnClickListener(closeListener);

        Button okButton = contentView.findViewById(R.id.ok);
        okButton.setText(okText);
        okButton.setOnClickListener(okListener);

    }


    @Override
    public void show() {
        // The ad and window settings are applied after super.show(), each time the dialog is
        // shown.
        super.show();
        if (null != adContainer) {
            // The ad width is the screen width minus 44 dp.
            adManager = new NativeAdManager(context,
                    adContainer,
                    contentView.findViewById(R.id.ad_container_layout),
                    "YOUR_AD_PLACEMENT_ID",
                    (DensityUtil.getScreenWidth() - DensityUtils.dp2px(AppContextHolder.getContext(), 44f)));
        }

        // Centered, full width and content height, with the decor padding removed so the layout
        // reaches the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Releasing and clearing the manager lets the next show() create a fresh one.
        if (adManager != null) {
            adManager.release();
            adManager = null;
        }
        super.dismiss();
    }
}
