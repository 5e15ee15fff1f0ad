/*
 * Builds and shows the app's pop-up dialogs, and holds small helpers that fetch account data and
 * load ads into them. Each show method follows the same path: create a Dialog with a style,
 * inflate a layout with no parent, fill its views from the arguments, and wire the buttons. A
 * confirm button calls the caller's listener, and every exit calls dismiss; then the content is
 * set and the dialog is shown. Callers hear back only through OnButtonChooseListner (confirm only)
 * or OnButtonChooseListnerT (confirm and cancel). luckDrawDialog chains the most steps: it
 * requests account data, builds a reward dialog from the reply, loads a feed ad into it, and loads
 * an interstitial ad once the dialog is closed. These methods create views, Dialogs and Handlers,
 * so they are called on a thread with a Looper, in practice the main thread.
 */
package base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.scheme.SchemeProxy;

import com.blankj.utilcode.util.SpanUtils;
import com.fenrelix.project.GroMoreAdManager;
import com.fenrelix.project.listener.OnAccountlListener;
import com.fenrelix.project.manager.PackageInstalledReceiver;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.step.util.TimeUtil;
import com.fenrelix.project.util.AndroidUtil;
import com.fenrelix.project.util.VerticalTextview;
import com.bytedance.msdk.api.AdError;
import com.example.gromore.AdPosition;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.zhuanzhuan.EarnManager;
import com.example.zhuanzhuan.util.CommonUtis;
import com.example.zhuanzhuan.util.TaskCountDownManagerT;
import com.wlj.aijibu.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so nothing is remembered between calls here. The only
 * shared state touched is in other classes: the install fields on PackageInstalledReceiver and the
 * TaskCountDownManagerT instance.
 */
public class DialogUtil {

    //显示单个button的dialog
    public static void showSingleButtonDialog(Activity context, String title, String content, String buttonText, final DialogUtil.OnButtonChooseListner listner) {
        // MyDialog is the theme most dialogs in this class use. The layout is inflated with a null
        // parent, so the XML layout params on its root are not applied, and the dialog window's
        // own sizing decides the final width and height.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.single_button_dialog, null);
        TextView titleTv = layout.findViewById(R.id.title);
        titleTv.setText(title);
        TextView contentTv = layout.findViewById(R.id.content);
        contentTv.setText(content);
        TextView btn = layout.findViewById(R.id.btn);
        btn.setText(buttonText);

        // The listener runs before dismiss and with no null check. A null listner therefore throws
        // on the tap, and the dialog stays open.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    //开启任务dialog
    public static void showStartTaskDialog(Activity context, String jb_txq_num, String txq_num, final OnButtonChooseListner listner) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        //填充dialog的布局
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_money_task_start, null);
        TextView tv_jb = layout.findViewById(R.id.tv_gold);
        // Both amounts are shown exactly as given, each with a "+" prefix, so "50" appears as
        // "+50". No parsing or number formatting is done, and a null string shows as "+null".
        tv_jb.setText("+" + jb_txq_num);
        TextView tv_txq = layout.findViewById(R.id.tv_withdrawnum);
        tv_txq.setText("+" + txq_num);
        TextView btnOk = layout.findViewById(R.id.btnOk);
        // Only the OK button reports back to the caller. An outside tap closes the dialog without
        // any callback, so a caller cannot tell an outside tap from the user ignoring the dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void showOpenAppDialog(Activity context, String appname, final OnButtonChooseListner listner) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        //填充dialog的布局
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_money_task_step2, null);
        LinearLayout line_top = layout.findViewById(R.id.line_top);
        TextView btnOk = layout.findViewById(R.id.btnOk);
        TextView tv_fq = layout.findViewById(R.id.tv_fq);
        TextView tv_appname = layout.findViewById(R.id.tv_appname);

        // The top block is sized from the screen rather than from XML. It is set to screen width
        // minus 96 dp in pixels. For example, if dip2px(96) returns 288 on a 1080-pixel-wide
        // screen, the block becomes 792 px wide.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line_top.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(context) - DeviceUtils.dip2px(96);
        line_top.setLayoutParams(layoutParams);

        // The app name is placed between quote marks before being set, so an empty name still
        // shows the two quote characters.
        tv_appname.setText("“" + appname + "“");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });

        // The give-up link only dismisses. The dismiss listener below still fires, so the install
        // fields are cleared on this path too.
        tv_fq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);

        // This runs on every kind of dismissal: OK, give-up and an outside tap. It blanks the
        // static package name and app name that PackageInstalledReceiver keeps. After that,
        // anything reading those fields sees empty strings until they are set again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PackageInstalledReceiver.adInstallPackageName = "";
                PackageInstalledReceiver.adInstallAppName = "";
                Log.e("PackageInstalled","弹窗消失，清空安装的包名");
            }
        });
        // The dialog is fully built first and only shown after a 200 ms delay. new Handler() binds
        // to the calling thread's Looper, so this method must be called on a thread that has one.
        // The Runnable keeps references to the dialog and the Activity until it runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.show();
            }
        }, 200);



    }

    /**
     * Works like showOpenAppDialog with a different layout. Unlike that method, it sets no dismiss
     * listener, so the PackageInstalledReceiver fields are left untouched here.
     */
    public static void showInstallAppDialog(Activity context, String appname, final DialogUtil.OnButtonChooseListner listner) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        //填充dialog的布局
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_money_task_step3, null);
        LinearLayout line_top = layout.findViewById(R.id.line_top);
        TextView btnOk = layout.findViewById(R.id.btnOk);
        TextView tv_fq = layout.findViewById(R.id.tv_fq);
        TextView tv_appname = layout.findViewById(R.id.tv_appname);

        // Same sizing rule as in showOpenAppDialog: the screen width minus the pixel value of 96
        // dp becomes the top block's width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line_top.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(context) - DeviceUtils.dip2px(96);
        line_top.setLayoutParams(layoutParams);

        tv_appname.setText("“" + appname + "“");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });

        tv_fq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.show();
            }
        }, 200);
    }

    //申请权限
    public static void showApplyPermissionDialog(Activity context, final DialogUtil.OnButtonChooseListner listner) {
        // Asks the user to go grant a permission. It offers three exits (OK, cancel and a close
        // icon) plus an outside tap, and only OK reaches the listener.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        //填充dialog的布局
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_apply_permission, null);
        LinearLayout line_top = layout.findViewById(R.id.line_top);

        TextView btnOk = layout.findViewById(R.id.btnOk);
        TextView btnCancel = layout.findViewById(R.id.btnCancel);
        TextView tv_step2 = layout.findViewById(R.id.tv_step2);
        ImageView img_close = layout.findViewById(R.id.img_close);
        // Html.fromHtml turns the inline markup into styled text, so only the middle phrase is
        // drawn bold and in the given color. The rest keeps the TextView's own style.
        tv_step2.setText(Html.fromHtml("2、开启<b><font color=#212121 >允许查看使用情况</font></b>访问权限"));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line_top.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(context) - DeviceUtils.dip2px(96);
        line_top.setLayoutParams(layoutParams);

        // This is the only exit that calls onOk, and it calls it before dismiss. The cancel
        // button, the close icon and an outside tap all close the dialog silently.
        btnOk.setOnClickListener(v -> {
            listner.onOk();
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        img_close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(layout);

        // The show is delayed by 200 ms, as in the install dialogs. The same Looper requirement
        // applies, because the Handler binds to the calling thread.
        new Handler().postDelayed(() -> {
            dialog.show();
        }, 200);
    }

    public static void showKkzDialog(Activity context, final DialogUtil.OnButtonChooseListner listner) {
        // Neither an outside tap nor the back key closes this dialog, so tv_cancel and tv_back are
        // the only ways out. Only tv_back calls onOk.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.kkz_alite_msg_btn_2_dialog, null);

        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_back = layout.findViewById(R.id.tv_back);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);

        dialog.show();
    }

    //幸运转盘使用说明
    public static void showRotaryRuleDialog(Activity context, String title, String content, String buttonText) {
        // Shows information only and takes no listener. The button and an outside tap both just
        // dismiss.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.rotary_rule_dialog, null);
        TextView btn = layout.findViewById(R.id.btn);
        TextView titleTv = layout.findViewById(R.id.title);
        TextView contentTv = layout.findViewById(R.id.content);
        titleTv.setText(title);
        contentTv.setText(content);
        btn.setText(buttonText);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    //首页初次签到引导
    public static void showInitSignHintDialog(Activity context, int initSignDay, String initSignAwardMoney, final DialogUtil.OnButtonChooseListner listner) {
        // This dialog can close through the close icon, the main button or an outside tap. Only
        // the main button notifies the caller.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.init_sign_hint_dialog, null);
        TextView btn = layout.findViewById(R.id.btn);
        TextView contentTv = layout.findViewById(R.id.content);
        ImageView btnClose = layout.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The three pieces are colored one by one. Each setForegroundColor applies to the piece
        // appended just before it. For example, initSignDay 7 and initSignAwardMoney "0.3" give
        // "连续签到7天，必得0.3元现金红包", with "0.3" in color_FB2828 and the rest in color_212121.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("连续签到" + initSignDay + "天，必得")
                .setForegroundColor(context.getResources().getColor(R.color.color_212121))
                .append(initSignAwardMoney)
                .setForegroundColor(context.getResources().getColor(R.color.color_FB2828))
                .append("元现金红包")
                .setForegroundColor(context.getResources().getColor(R.color.color_212121));
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setHighlightColor(Color.TRANSPARENT);
        contentTv.setText(spanUtils.create());

        // Here dismiss comes before onOk, the reverse of most other methods in this class. The
        // listener therefore runs after the dialog is already closed.
        btn.setOnClickListener(v -> {
            dialog.dismiss();
            listner.onOk();

        });
        dialog.setContentView(layout);
        dialog.show();
    }

    //幸运转盘使用说明可关闭
    public static void showRotaryRuleDialogCanClose(Activity context, String title, String content, String buttonText, final DialogUtil.OnButtonChooseListner listner) {
        // Same content as showRotaryRuleDialog, but from a different layout. It adds a close icon
        // and calls the listener from the main button.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.rotary_rule_dialog_close, null);
        TextView btn = layout.findViewById(R.id.btn);
        TextView titleTv = layout.findViewById(R.id.title);
        TextView contentTv = layout.findViewById(R.id.content);

        ImageView btnClose = layout.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        titleTv.setText(title);
        contentTv.setText(content);
        btn.setText(buttonText);

        // Only the main button notifies the caller. The close icon and an outside tap both dismiss
        // without a callback.
        btn.setOnClickListener(v -> {
            listner.onOk();
            dialog.dismiss();
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    //登录前协议隐私对话框
    public static void showLoginTipsDialog(Activity activity, View.OnClickListener listener) {

        // Uses the DialogStyleCenter theme instead of MyDialog, and it can be closed by an outside
        // tap or the back key. Either way, the listener is not called.
        final Dialog dialog = new Dialog(activity, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The window is prepared before any content is set. It gets a transparent background,
        // takes the full screen width, uses a height that wraps its content, and is centered. The
        // null check skips this sizing if the dialog has no window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attributes);

        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.login_tips_dialog, null);
        // The dialog is dismissed first, then the caller's click listener is called with the
        // tapped view. The caller receives the real button view, not a dialog reference.
        contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        TextView tv_content= contentView.findViewById(R.id.tv_content);
        // In SpanUtils, each setForegroundColor or setClickSpan applies to the segment appended
        // just before it. Only the two document names are tappable and drawn in color_5D88FF, and
        // the surrounding text is drawn in color_9E9E9E.
        SpanUtils utils = new SpanUtils();
        utils.append("已阅读并同意《")
                .setForegroundColor(activity.getResources().getColor(R.color.color_9E9E9E))
                .append("用户协议")
                .setForegroundColor(activity.getResources().getColor(R.color.color_5D88FF))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // A second tap that comes too quickly is ignored. This keeps a double tap
                        // from opening the agreement page twice.
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        SchemeProxy.openScheme(activity, AndroidUtil.userUrl);
                    }

                    // Overriding updateDrawState keeps the span's color but turns off the
                    // underline that a ClickableSpan draws by default.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .append("》以及《")
                .setForegroundColor(activity.getResources().getColor(R.color.color_9E9E9E))
                .append("隐私政策")
                .setForegroundColor(activity.getResources().getColor(R.color.color_5D88FF))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        SchemeProxy.openScheme(activity, AndroidUtil.privacyUrl);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .append("》，我们将严格保护你的个人信息安全。")
                .setForegroundColor(activity.getResources().getColor(R.color.color_9E9E9E));
        // A TextView only sends taps to ClickableSpans when it has LinkMovementMethod. The
        // transparent highlight stops the tapped link from flashing a background color.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setText(utils.create());
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * A confirm-only callback. Dialogs that use it have no way to report a cancel, so their close
     * buttons dismiss silently.
     */
    public interface OnButtonChooseListner {
        void onOk();
    }

    //显示两个button的dialog
    public static void showTwoButtonDialog(final Activity context, final OnButtonChooseListnerT listner) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyleCenter);
        // Only outside taps are disabled here; setCancelable is left at its default. The back key
        // can therefore still close the dialog, and in that case neither onOk nor onCancel is
        // called.
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.two_button_dialog, null);
        TextView btnOk = layout.findViewById(R.id.btn_ok);
        TextView btnCancel = layout.findViewById(R.id.btn_cancel);

        // The window is read without a null check. It is moved to the center before the content is
        // set.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;    //设置位置
        dialogWindow.setAttributes(p);

        // Cancel reports onCancel before dismissing, which mirrors the OK button's order.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onCancel();
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void splashPermissionsDialog(final Activity context, int item_a_type, int item_b_type, int showType, final OnButtonChooseListnerT listner) {
        // Fully modal: no outside tap and no back key. The only exits are the OK button, which
        // calls onOk, and the close icon, which calls onCancel.
        final Dialog dialog = new Dialog(context, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.splash_permissions_dialog, null);
        // Each pair of rows is shown only when its type is exactly 1. For example, item_a_type 1
        // shows a_1 and a_2, while 0 or 2 hides both.
        layout.findViewById(R.id.a_1).setVisibility(item_a_type == 1 ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.a_2).setVisibility(item_a_type == 1 ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.b_1).setVisibility(item_b_type == 1 ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.b_2).setVisibility(item_b_type == 1 ? View.VISIBLE : View.GONE);
        TextView btnOk = layout.findViewById(R.id.btn_ok);
        ImageView btnClose = layout.findViewById(R.id.btn_close);


        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;    //设置位置
        dialogWindow.setAttributes(p);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onCancel();
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    public interface OnButtonChooseListnerT {
        void onOk();

        void onCancel();

    }

    public static void RotaryCommonDialog(final Activity context, final String title, final int type, final int amount, final int amount_T,
                                          final String desc, final DialogUtil.OnButtonChooseListner listner
    ) {
        // Shows a reward result whose close icon only appears after a countdown. The dialog cannot
        // be cancelled by an outside tap or the back key, so that icon is the only exit.
        final Dialog dialog = new Dialog(context, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.rotart_common_dialog, null);
        // The close icon starts hidden. It is the only place listner is null-checked in this
        // class, so this method accepts a null listener.
        ImageView dlg_close_iv = layout.findViewById(R.id.dlg_close_iv);
        dlg_close_iv.setVisibility(View.GONE);
        dlg_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listner != null) {
                    listner.onOk();
                }
                dialog.dismiss();
            }
        });
        ImageView dlg_top_id = layout.findViewById(R.id.dlg_top_id);
        TextView dlg_title = layout.findViewById(R.id.dlg_title);
        TextView dlg_num = layout.findViewById(R.id.dlg_num);
        TextView dlg_num_t = layout.findViewById(R.id.dlg_num_t);
        TextView dlg_unit = layout.findViewById(R.id.dlg_unit);
        TextView dlg_unit_t = layout.findViewById(R.id.dlg_unit_t);
        TextView dlg_tv_1 = layout.findViewById(R.id.dlg_tv_1);
        ImageView dlg_iv = layout.findViewById(R.id.dlg_iv);
        TextView dlg_tv_2 = layout.findViewById(R.id.dlg_tv_2);
        TextView tv_djs = layout.findViewById(R.id.tv_djs);

        // type picks the reward style, and the title argument is used only for type 1; the other
        // types set a fixed title. A type outside 1 to 4 matches no branch, so the layout's
        // default texts and images stay as they are.
        if (type == 1) {//金币
            dlg_top_id.setImageResource(R.mipmap.dialog_jinbi_iv);
            dlg_title.setText(title);
            dlg_num.setText(amount + "");
            dlg_unit.setText("金币");
            dlg_tv_1.setVisibility(View.VISIBLE);
            dlg_iv.setVisibility(View.VISIBLE);
            dlg_tv_2.setVisibility(View.VISIBLE);
            dlg_tv_1.setText("我的金币");
            dlg_tv_2.setText(desc);
            dlg_iv.setImageResource(R.mipmap.dlg_jinbi_iv);

        } else if (type == 2) {//碎片
            dlg_top_id.setImageResource(R.mipmap.dialog_suipian_iv);
            dlg_title.setText("领取成功");
            dlg_num.setText(amount + "");
            dlg_unit.setText("碎片");
            dlg_tv_1.setVisibility(View.VISIBLE);
            dlg_iv.setVisibility(View.GONE);
            dlg_tv_2.setVisibility(View.GONE);
            // For fragments, amount_T is the number needed to collect. For example, amount 2 and
            // amount_T 30 show "2 碎片" with "集齐30枚手机碎片可兑换手机".
            dlg_tv_1.setText("集齐" + amount_T + "枚手机碎片可兑换手机");
        } else if (type == 3) {//提现券
            dlg_top_id.setImageResource(R.mipmap.dialog_quan_iv);
            dlg_title.setText("恭喜获得");
            // Type 3 shows amount_T in the main number field, not amount.
            dlg_num.setText(amount_T + "");
            dlg_unit.setText("提现券");
            dlg_tv_1.setVisibility(View.VISIBLE);
            dlg_iv.setVisibility(View.VISIBLE);
            dlg_tv_2.setVisibility(View.VISIBLE);
            dlg_tv_1.setText("我的提现券");
            dlg_tv_2.setText(desc);
            dlg_iv.setImageResource(R.mipmap.dlg_quan_iv);
        } else if (type == 4) {//金币 提现券
            // Type 4 is the only branch that fills the second number and unit and makes them
            // visible. It shows amount in the first field and amount_T in the second.
            dlg_top_id.setImageResource(R.mipmap.home_red_pack_award_top_iv);
            dlg_title.setText("恭喜获得");
            dlg_num.setText(amount + "");
            dlg_unit.setText("我的金币");
            dlg_num_t.setText(amount_T + "");
            dlg_unit_t.setText("提现券");
            dlg_tv_1.setVisibility(View.VISIBLE);
            dlg_iv.setVisibility(View.VISIBLE);
            dlg_tv_2.setVisibility(View.VISIBLE);
            dlg_num_t.setVisibility(View.VISIBLE);
            dlg_unit_t.setVisibility(View.VISIBLE);
            dlg_tv_1.setText("我的金币");
            dlg_tv_2.setText(desc);
            dlg_iv.setImageResource(R.mipmap.dlg_jinbi_iv);
        }

        // A feed ad with a fixed slot id is loaded into the layout's ad container. All four
        // callbacks are empty, so a load error leaves the container as it is and does not affect
        // the dialog.
        ViewGroup adFl = layout.findViewById(R.id.ad_container_layout);
        GroMoreAdManager.loadFeedAd(
                AdPosition.DIALOGBOTTOM,
                context,
                "102220420",
                adFl,
                new IAdLoadCallBack() {
                    @Override
                    public void adError(AdError adError) {

                    }

                    @Override
                    public void adShow() {
                    }

                    @Override
                    public void adClick() {
                    }

                    @Override
                    public void adClose() {
                    }
                }
        );

        //3秒倒计时后显示关闭按钮
        final int[] secondsLeft = {3};
        // The counter is kept in a one-element array because the anonymous Runnables may only
        // capture effectively final locals. Each Runnable changes the array cell instead.
        tv_djs.setText(secondsLeft[0] + "");
        // Three nested one-second posts count down on tv_djs: 3, then 2, then 1. At about 3 s the
        // count reaches 0, the label is hidden and the close icon is shown. The posts are queued
        // on tv_djs before the layout is attached to the dialog.
        tv_djs.postDelayed(new Runnable() {
            @Override
            public void run() {
                secondsLeft[0]--;
                tv_djs.setText(secondsLeft[0] + "");
                tv_djs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondsLeft[0]--;
                        tv_djs.setText(secondsLeft[0] + "");
                        tv_djs.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                secondsLeft[0]--;
                                tv_djs.setText(secondsLeft[0] + "");
                                tv_djs.setVisibility(View.GONE);
                                dlg_close_iv.setVisibility(View.VISIBLE);

                            }
                        }, 1000);
                    }
                }, 1000);
            }
        }, 1000);
        dialog.setContentView(layout);
        dialog.show();

    }

    public static void RotaryAllDialog(final Activity context, final int jb_num, final int txq_num, final int sp_num,
                                       final String desc
    ) {
        // Shows a combined spin result for up to three reward kinds. It takes no listener, and the
        // close icon that appears after the countdown only dismisses.
        final Dialog dialog = new Dialog(context, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.rotart_all_dialog, null);
        ImageView dlg_close_iv = layout.findViewById(R.id.dlg_close_iv);
        dlg_close_iv.setVisibility(View.GONE);
        dlg_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView dlg_top_id = layout.findViewById(R.id.dlg_top_id);
        LinearLayout ll_jb = layout.findViewById(R.id.ll_jb);
        LinearLayout ll_txq = layout.findViewById(R.id.ll_txq);
        LinearLayout ll_sp = layout.findViewById(R.id.ll_sp);


        // Each reward row is shown only when its count is positive, so a count of 0 or below hides
        // that row.
        ll_jb.setVisibility(jb_num > 0 ? View.VISIBLE : View.GONE);
        ll_txq.setVisibility(txq_num > 0 ? View.VISIBLE : View.GONE);
        ll_sp.setVisibility(sp_num > 0 ? View.VISIBLE : View.GONE);

        TextView dlg_num = layout.findViewById(R.id.dlg_num);
        TextView dlg_num_t = layout.findViewById(R.id.dlg_num_t);
        TextView dlg_num_tt = layout.findViewById(R.id.dlg_num_tt);
        TextView dlg_tv_2 = layout.findViewById(R.id.dlg_tv_2);
        TextView tv_djs = layout.findViewById(R.id.tv_djs);

        // The header image depends on which counts are positive. For example, jb_num 100, txq_num
        // 0 and sp_num 2 choose jinbi_suipian_iv. Cases with only one positive count, or with
        // none, match no branch and keep the layout's default image.
        if (jb_num > 0 && txq_num > 0 && sp_num == 0){
            dlg_top_id.setImageResource(R.mipmap.home_red_pack_award_top_iv);
        } else if (jb_num > 0 && txq_num == 0 && sp_num > 0){
            dlg_top_id.setImageResource(R.mipmap.jinbi_suipian_iv);
        }
        else if (jb_num == 0 && txq_num > 0 && sp_num > 0){
            dlg_top_id.setImageResource(R.mipmap.quan_suipian_iv);
        }
        else if (jb_num > 0 && txq_num > 0 && sp_num > 0){
            dlg_top_id.setImageResource(R.mipmap.all_jiangli_iv);
        }
        // All three numbers are written even when their rows are hidden, so a hidden row still
        // holds its value, such as "0".
        dlg_num.setText(jb_num + "");
        dlg_num_t.setText(txq_num + "");
        dlg_num_tt.setText(sp_num + "");

        dlg_tv_2.setText(desc);

        ViewGroup adFl = layout.findViewById(R.id.ad_container_layout);
        GroMoreAdManager.loadFeedAd(
                AdPosition.DIALOGBOTTOM,
                context,
                "102220420",
                adFl,
                new IAdLoadCallBack() {
                    @Override
                    public void adError(AdError adError) {

                    }

                    @Override
                    public void adShow() {
                    }

                    @Override
                    public void adClick() {
                    }

                    @Override
                    public void adClose() {
                    }
                }
        );

        //3秒倒计时后显示关闭按钮
        final int[] secondsLeft = {3};
        // Same three-step countdown as RotaryCommonDialog. The close icon appears after about 3 s
        // and is the only way out.
        tv_djs.setText(secondsLeft[0] + "");
        tv_djs.postDelayed(new Runnable() {
            @Override
            public void run() {
                secondsLeft[0]--;
                tv_djs.setText(secondsLeft[0] + "");
                tv_djs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondsLeft[0]--;
                        tv_djs.setText(secondsLeft[0] + "");
                        tv_djs.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                secondsLeft[0]--;
                                tv_djs.setText(secondsLeft[0] + "");
                                tv_djs.setVisibility(View.GONE);
                                dlg_close_iv.setVisibility(View.VISIBLE);

                            }
                        }, 1000);
                    }
                }, 1000);
            }
        }, 1000);
        dialog.setContentView(layout);
        dialog.show();

    }

    //首页签到领取红包
    public static void showSignRedDialog(Activity context, boolean isCanOpen, String money, String days) {

        // Cannot be dismissed by an outside tap or the back key. The close icon is the only exit,
        // and no listener is involved.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sign_red_dialog, null);
        LinearLayout top = layout.findViewById(R.id.top);
        TextView sign_title = layout.findViewById(R.id.sign_title);
        TextView sign_days = layout.findViewById(R.id.sign_days);
        ImageView btn_close = layout.findViewById(R.id.btn_close);
        ImageView top_btn_iv = layout.findViewById(R.id.top_btn_iv);

        // isCanOpen switches two things together: the open button's visibility and the background
        // image. true shows the button on hongbao_bg_open, and false hides it on
        // hongbao_bg_unopen.
        top_btn_iv.setVisibility(isCanOpen ? View.VISIBLE : View.GONE);
        top.setBackground(context.getResources().getDrawable(isCanOpen ? R.mipmap.hongbao_bg_open : R.mipmap.hongbao_bg_unopen));
        sign_title.setText(money);
        // days is inserted as given. For example, "3" produces "还需要连续签到3天".
        sign_days.setText("还需要连续签到" + days + "天");
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void showYQRedDialog(Activity context, String days, String award_money) {

        // Same shape as showSignRedDialog but with a fixed layout state. Only the amount and the
        // remaining days are filled in, and the close icon is the only exit.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sign_yq_red_dialog, null);
        TextView sign_days = layout.findViewById(R.id.sign_days);
        TextView sign_title = layout.findViewById(R.id.sign_title);
        ImageView btn_close = layout.findViewById(R.id.btn_close);
        sign_title.setText(award_money);
        sign_days.setText("还需要连续签到" + days + "天");
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void showDaKuanDialog(Activity context, String money, final DialogUtil.OnButtonChooseListner listner) {

        // Modal. to_see_news_tv calls onOk and then dismisses, while btn_close dismisses with no
        // callback.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sign_da_kuan_dialog, null);
        TextView red_money = layout.findViewById(R.id.red_money);
        TextView to_see_news_tv = layout.findViewById(R.id.to_see_news_tv);
        ImageView btn_close = layout.findViewById(R.id.btn_close);
        red_money.setText(money);
        to_see_news_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    //新客弹窗
    public static void newCustomerDialog(Activity context, final DialogUtil.OnButtonChooseListner listner) {

        // Modal with two exits. The top image calls onOk, and the close icon only dismisses,
        // because the listener type has no cancel method.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.new_customer_dialog, null);

        ImageView top_btn_iv = layout.findViewById(R.id.top_btn_iv);
        ImageView btn_close = layout.findViewById(R.id.btn_close);

        top_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    public static void homeReceiveCommomDialog(Activity context, String titleMoney, String msg, final DialogUtil.OnButtonChooseListner listner) {

        // Same exits as newCustomerDialog. The title and message are filled from the arguments
        // before the dialog is shown.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_receive_commom_dialog, null);

        ImageView top_btn_iv = layout.findViewById(R.id.top_btn_iv);
        ImageView btn_close = layout.findViewById(R.id.btn_close);

        TextView title = layout.findViewById(R.id.title);
        TextView content = layout.findViewById(R.id.content);

        title.setText(titleMoney);
        content.setText(msg);

        top_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    //新客专享dialog
    public static void newCustomerDetailsDialog(Activity context, int listStatus, String money, final DialogUtil.OnButtonChooseListnerT listner) {

        // Modal. Both exits report back: to_cash_tv calls onOk and btn_close calls onCancel.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.new_customer_jb_dialog, null);

        TextView title = layout.findViewById(R.id.title);
        TextView red_money = layout.findViewById(R.id.red_money);
        TextView red_unit = layout.findViewById(R.id.red_unit);
        TextView red_hint = layout.findViewById(R.id.red_hint);
        // Only a listStatus of exactly 1 shows the amount as gold coins. Any other value,
        // including 0 or 2, shows the same money string with the "元" unit and a different title
        // and hint.
        if (listStatus == 1) {
            title.setText("恭喜获得新用户专属红包");
            red_money.setText(money);
            red_unit.setText("金币");
            red_hint.setText("已存入金币钱包中");
        } else {
            title.setText("恭喜获得新人红包");
            red_money.setText(money);
            red_unit.setText("元");
            red_hint.setText("已转换成金币存入你的钱包中");
        }
        TextView to_cash_tv = layout.findViewById(R.id.to_cash_tv);
        ImageView btn_close = layout.findViewById(R.id.btn_close);

        to_cash_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCancel();
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();

    }

    //首页签到提示
    public static void homeSignHintDialog(Activity context, final DialogUtil.OnButtonChooseListnerT listner) {

        // Modal. Its two buttons are the only exits, and each calls one side of the two-callback
        // listener.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_sign_hint_dialog, null);

        TextView to_sign_tv = layout.findViewById(R.id.to_sign_tv);
        ImageView btn_close = layout.findViewById(R.id.btn_close);

        VerticalTextview vtv_dlg = layout.findViewById(R.id.vtv_dlg);
        // The ticker text is a fixed list of ten entries built here on every call. No caller input
        // changes it.
        ArrayList<String> list = new ArrayList<>();
        list.add("爱***蓉成功到账1000元");
        list.add("Y***1成功到账1000元");
        list.add("啦***咖成功到账1000元");
        list.add("微***妞成功到账1000元");
        list.add("宝***海成功到账1000元");
        list.add("东***哥成功到账1000元");
        list.add("鄂***琪成功到账1000元");
        list.add("语***贝成功到账1000元");
        list.add("B***y成功到账1000元");
        list.add("王***多成功到账1000元");
        vtv_dlg.setTextList(list);
        // Each entry stays on screen for 3000 ms and then animates to the next over 400 ms.
        // Scrolling starts at once, before the dialog is shown.
        vtv_dlg.setTextStillTime(3000);
        vtv_dlg.setAnimTime(400);
//开始滚动
        vtv_dlg.startAutoScroll();

        // Both exits stop the scrolling after dismissing. The dialog cannot be cancelled any other
        // way, so scrolling is stopped on every close.
        to_sign_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
                vtv_dlg.stopAutoScroll();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCancel();
                dialog.dismiss();
                vtv_dlg.stopAutoScroll();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    //首页领取红包
    public static void homeRedPackDialog(Activity context, int itemTime, int counts, final DialogUtil.OnButtonChooseListnerT listner) {

        // Modal. A tap anywhere on the top block calls onOk, and the close icon calls onCancel.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_red_pack_dialog, null);
        LinearLayout top = layout.findViewById(R.id.top);
        TextView red_pack_top_tv = layout.findViewById(R.id.red_pack_top_tv);
        TextView red_pack_num_tv = layout.findViewById(R.id.red_pack_num_tv);

        // itemTime is divided by 60 using integer division, so any remainder is dropped. For
        // example, 300 gives "每5分钟一轮", and 90 gives "每1分钟一轮".
        red_pack_top_tv.setText("每" + itemTime / 60 + "分钟一轮");
        red_pack_num_tv.setText("今日还剩" + counts + "个红包");

        ImageView btn_close = layout.findViewById(R.id.btn_close);

        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCancel();
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    //红包奖励弹窗
    public static void redPackAwardDialog(Activity context, String jb_num, String txq_num, int second, int counts, final DialogUtil.OnButtonChooseListner listner) {

        // Shows a reward result that either counts down to the next claim or says today's claims
        // are used up. Which one depends on counts.
        final Dialog dialog = new Dialog(context, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);

        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.red_pack_award_dialog, null);
        TextView dlg_jb_num = layout.findViewById(R.id.dlg_jb_num);
        TextView dlg_txq_num_tv = layout.findViewById(R.id.dlg_txq_num_tv);
        dlg_jb_num.setText(jb_num);
        dlg_txq_num_tv.setText(txq_num);


        TextView dlg_tv_2 = layout.findViewById(R.id.dlg_tv_2);
        TextView dlg_tost = layout.findViewById(R.id.dlg_tost);
        ImageView dlg_iv = layout.findViewById(R.id.dlg_iv);

        // The close icon is available from the start and only dismisses. It sends no callback,
        // whether or not a countdown is running.
        ImageView dlg_close_iv = layout.findViewById(R.id.dlg_close_iv);
        dlg_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (counts > 0) {
            // With claims left, a countdown is configured on the shared TaskCountDownManagerT
            // instance and then started. Its start time is now, its interval is `second`, and its
            // Consumer receives each text update.
            TaskCountDownManagerT.getInstance()
                    .setLastCompleteTime(System.currentTimeMillis())
                    .setIntervalSecond(second)
                    .setConsumer(new Consumer<String>() {
                        @Override
                        public void accept(String countdownText) throws Exception {
                            Log.e("777", "=================" + countdownText);
                            // The finish is signalled by the exact text "COUNTDOWN_FINISH_T",
                            // which every other update is checked against. Until it arrives,
                            // dlg_tost has no click listener, so it cannot be used to claim early.
                            if ("COUNTDOWN_FINISH_T".equals(countdownText)) {
                                dlg_iv.setVisibility(View.GONE);
                                dlg_tv_2.setVisibility(View.GONE);
                                if (counts > 0) {
                                    dlg_tost.setText("去领取");
                                    dlg_tost.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            listner.onOk();  //去领取
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    dlg_tost.setText("今日已领完，明日再来");
                                }
                            } else {
                                // Every update other than the finish text is shown directly in
                                // dlg_tv_2 as the remaining time.
                                dlg_tv_2.setText(countdownText);
                            }
                        }
                    })
                    .startCountDown();
        } else {
            // With no claims left (counts 0 or below), the countdown views are hidden and the
            // sold-out text is shown at once. A tap on that text still calls onOk and then
            // dismisses.
            dlg_iv.setVisibility(View.GONE);
            dlg_tv_2.setVisibility(View.GONE);
            dlg_tost.setText("今日已领完，明日再来");
            dlg_tost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listner.onOk();
                    dialog.dismiss();
                }
            });
        }

        dialog.setContentView(layout);
        dialog.show();
    }

    //首页金币翻倍弹窗
    public static void homeJBDoubleDialog(Activity context, int counts, int gold, final DialogUtil.OnButtonChooseListnerT listner) {

        // Modal. dlg_double_ll calls onOk and dlg_close_iv calls onCancel. A feed ad is also
        // loaded into the layout's container.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_jb_double_dialog, null);
        LinearLayout dlg_double_ll = layout.findViewById(R.id.dlg_double_ll);
        TextView dlg_jb_num = layout.findViewById(R.id.dlg_jb_num);
        dlg_jb_num.setText(gold + "");
        View left_iv = layout.findViewById(R.id.left_iv);
        // counts decides the wording of the action. Exactly 1 shows the left icon and "金币翻倍*2",
        // and any other value, such as 2, hides the icon and shows "立即领取".
        left_iv.setVisibility(counts == 1 ? View.VISIBLE : View.GONE);
        TextView right_tv = layout.findViewById(R.id.right_tv);
        right_tv.setText(counts == 1 ? "金币翻倍*2" : "立即领取");
        ImageView dlg_close_iv = layout.findViewById(R.id.dlg_close_iv);

        dlg_double_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        dlg_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onCancel();
                dialog.dismiss();
            }
        });

        // Same feed-ad slot and empty callbacks as the spin dialogs. An ad that fails to load
        // leaves the dialog unchanged.
        ViewGroup adFl = layout.findViewById(R.id.ad_container_layout);
        GroMoreAdManager.loadFeedAd(
                AdPosition.DIALOGBOTTOM,
                context,
                "102220420",
                adFl,
                new IAdLoadCallBack() {
                    @Override
                    public void adError(AdError adError) {

                    }

                    @Override
                    public void adShow() {
                    }

                    @Override
                    public void adClick() {
                    }

                    @Override
                    public void adClose() {
                    }
                }
        );

        dialog.setContentView(layout);
        dialog.show();
    }

    //首页宝箱弹窗
    public static void homeBoxDialog(Activity context, Integer times, final DialogUtil.OnButtonChooseListner listner) {

        // Modal. dlg_double_ll calls onOk, and the close icon only dismisses.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);//点击外面不消失
        dialog.setCancelable(false);
        //填充dialog的布局
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_box_dialog, null);
        LinearLayout dlg_double_ll = layout.findViewById(R.id.dlg_double_ll);
        ImageView dlg_close_iv = layout.findViewById(R.id.dlg_close_iv);
        TextView dlg_jb_num = layout.findViewById(R.id.dlg_jb_num);

        // The text is built from times minus the value returned by
        // EarnManager.getNewsReadMinutesHome(), cast to int and formatted by
        // TimeUtil.changeTimeFormat. For example, times 30 and a returned value of 12 pass 18 to
        // the formatter. times is unboxed here, so a null Integer throws.
        dlg_jb_num.setText(TimeUtil.changeTimeFormat((int) (times - EarnManager.getNewsReadMinutesHome())));
        dlg_double_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onOk();
                dialog.dismiss();
            }
        });
        dlg_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    //注销确认dialog
    public static void unRegisterDialog(Activity context, final DialogUtil.OnButtonChooseListner listner) {

        // Can be closed by an outside tap. Only btn_t reports back; btn and btn_close dismiss
        // without a callback.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);//点击外面消失

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.unregister_dialog, null);
        TextView btn = layout.findViewById(R.id.btn);

        btn.setOnClickListener(view -> {
            dialog.dismiss();
        });

        TextView btn_t = layout.findViewById(R.id.btn_t);

        ImageView btn_close = layout.findViewById(R.id.btn_close);

        btn_close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        btn_t.setOnClickListener(view -> {
            listner.onOk();
            dialog.dismiss();
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Fetches account data asynchronously and passes it to the listener only on success. Nothing
     * is returned, and the call itself does not block.
     */
    public static void getAccountInfo(OnAccountlListener listener) {
        // The request runs on the io scheduler, and results arrive on the Android main thread.
        // This lets the listener update views directly.
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {

                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> res) {
                        // onLoad is called only when all of these hold: the listener is non-null,
                        // the response is non-null, its code is 200 and its data is non-null. Any
                        // other reply is dropped without a callback.
                        if (listener != null) {
                            if (res != null) {
                                if (res.code == 200 && res.data != null) {
                                    listener.onLoad(res.data);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    // Errors are ignored, so a failed request never reaches the listener. Callers
                    // that wait for onLoad simply never proceed.
                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    /**
     * The same feed-ad load that several dialogs do inline, here as a method. It uses the same
     * fixed slot id and empty callbacks, and the caller supplies the container to fill.
     */
    public static void loadDialogFeedAd(Activity activity, ViewGroup adFl) {
        GroMoreAdManager.loadFeedAd(
                AdPosition.DIALOGBOTTOM,
                activity,
                "102220420",
                adFl,
                new IAdLoadCallBack() {
                    @Override
                    public void adError(AdError adError) {

                    }

                    @Override
                    public void adShow() {
                    }

                    @Override
                    public void adClick() {
                    }

                    @Override
                    public void adClose() {
                    }
                }
        );
    }

    /**
     * Loads an interstitial ad with its own fixed slot id. Its outcome is ignored, so a failed
     * load has no visible effect on the caller.
     */
    public static void loadDialogIntersAd(Activity activity) {
        GroMoreAdManager.loadIntersAd(
                activity,
                "102220105",
                new IAdLoadCallBack() {
                    @Override
                    public void adError(AdError adError) {

                    }

                    @Override
                    public void adShow() {
                    }

                    @Override
                    public void adClick() {
                    }

                    @Override
                    public void adClose() {
                    }
                }
        );
    }

    //幸运转盘领取奖励success
    public static void luckDrawDialog(Activity context, String target_score, int prize_id, GetGlobalOSBean globalBean) {
       // The dialog is built only inside the account callback, so it appears after the request
       // returns. If the request fails, or returns a code other than 200 or no data, or the screen
       // has closed meanwhile, no dialog is shown at all.
       getAccountInfo(accountData -> {
           // Showing a dialog on an Activity that is finishing or destroyed fails when the window
           // is added. This check keeps the late callback from trying it.
           if (context.isFinishing() || context.isDestroyed()) {
               return;
           }

           final Dialog dialog = new Dialog(context, R.style.DialogStyleCenter);
           dialog.setCanceledOnTouchOutside(false);//点击外面不消失
           dialog.setCancelable(false);

           //填充dialog的布局
           RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.rotart_common_dialog, null);
           ImageView dlg_close_iv = layout.findViewById(R.id.dlg_close_iv);
           dlg_close_iv.setVisibility(View.GONE);
           // Closing shows no callback to the caller. The dialog is dismissed first, and an
           // interstitial ad is then requested on the same Activity.
           dlg_close_iv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   dialog.dismiss();
                   loadDialogIntersAd(context);
               }
           });
           ImageView dlg_top_id = layout.findViewById(R.id.dlg_top_id);
           TextView dlg_title = layout.findViewById(R.id.dlg_title);
           TextView dlg_num = layout.findViewById(R.id.dlg_num);
           TextView dlg_num_t = layout.findViewById(R.id.dlg_num_t);
           TextView dlg_unit = layout.findViewById(R.id.dlg_unit);
           TextView dlg_unit_t = layout.findViewById(R.id.dlg_unit_t);
           TextView dlg_tv_1 = layout.findViewById(R.id.dlg_tv_1);
           ImageView dlg_iv = layout.findViewById(R.id.dlg_iv);
           TextView dlg_tv_2 = layout.findViewById(R.id.dlg_tv_2);
           TextView tv_djs = layout.findViewById(R.id.tv_djs);
           // The feed ad is requested into the container before the content view is set, so the ad
           // may load while the rest of the dialog is still being filled.
           FrameLayout adFl = layout.findViewById(R.id.ad_container_layout);
           loadDialogFeedAd(context, adFl);
           // prize_id uses its own numbering: 1 is gold, 2 is withdrawal coupons and 3 is
           // fragments. In RotaryCommonDialog, type 2 and type 3 are the other way round. Any
           // other prize_id leaves the layout defaults in place.
           if (prize_id == 1) {//金币
               dlg_top_id.setImageResource(R.mipmap.dialog_jinbi_iv);
               dlg_title.setText("恭喜获得");
               dlg_num.setText(target_score + "");
               dlg_unit.setText("金币");
               dlg_tv_1.setVisibility(View.VISIBLE);
               dlg_iv.setVisibility(View.VISIBLE);
               dlg_tv_2.setVisibility(View.VISIBLE);
               dlg_tv_1.setText("我的金币");
               // The balance is cast to double before dividing, so the division is floating-point
               // and keeps the fraction. For example, coinAmount 25000 with goldCoinRate 10000
               // gives 2.5 before CommonUtis.round, and shows as "25000金币≈…元". A zero rate yields
               // Infinity or NaN rather than an exception.
               dlg_tv_2.setText(accountData.coinAmount + "金币≈" + CommonUtis.round((double) accountData.coinAmount / globalBean.goldCoinRate) + "元");
               dlg_iv.setImageResource(R.mipmap.dlg_jinbi_iv);
           } else if (prize_id == 2) {//提现券
               dlg_top_id.setImageResource(R.mipmap.dialog_quan_iv);
               dlg_title.setText("恭喜获得");
               dlg_num.setText(target_score + "");
               dlg_unit.setText("提现券");
               dlg_tv_1.setVisibility(View.VISIBLE);
               dlg_iv.setVisibility(View.VISIBLE);
               dlg_tv_2.setVisibility(View.VISIBLE);
               dlg_tv_1.setText("我的提现券");
               // For coupons, the second line shows the account's current withdrawalAmount, not
               // the amount just won. target_score is shown separately in dlg_num.
               dlg_tv_2.setText(accountData.withdrawalAmount + "提现券");
               dlg_iv.setImageResource(R.mipmap.dlg_quan_iv);
           } else if (prize_id == 3) {//碎片
               dlg_top_id.setImageResource(R.mipmap.dialog_suipian_iv);
               dlg_title.setText("领取成功");
               dlg_num.setText(target_score + "");
               dlg_unit.setText("碎片");
               dlg_tv_1.setVisibility(View.VISIBLE);
               dlg_iv.setVisibility(View.GONE);
               dlg_tv_2.setVisibility(View.GONE);
               // For fragments, the number needed to collect comes from globalBean.phonePatchRate,
               // and the image and second line are hidden.
               dlg_tv_1.setText("集齐" + globalBean.phonePatchRate + "枚手机碎片可兑换手机");
           }
           //3秒倒计时后显示关闭按钮
           final int[] secondsLeft = {3};
           // Same three-step countdown as the other reward dialogs. The close icon appears after
           // about 3 s and is the only exit, because the dialog cannot be cancelled.
           tv_djs.setText(secondsLeft[0] + "");
           tv_djs.postDelayed(new Runnable() {
               @Override
               public void run() {
                   secondsLeft[0]--;
                   tv_djs.setText(secondsLeft[0] + "");
                   tv_djs.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           secondsLeft[0]--;
                           tv_djs.setText(secondsLeft[0] + "");
                           tv_djs.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   secondsLeft[0]--;
                                   tv_djs.setText(secondsLeft[0] + "");
                                   tv_djs.setVisibility(View.GONE);
                                   dlg_close_iv.setVisibility(View.VISIBLE);

                               }
                           }, 1000);
                       }
                   }, 1000);
               }
           }, 1000);
           dialog.setContentView(layout);
           dialog.show();
       });
    }

}
