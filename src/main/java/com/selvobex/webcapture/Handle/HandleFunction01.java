/*
 * Static helpers called from UI code: a feedback dialog that leads into a prefilled email, jumps
 * to a web page, the app store or any activity, opening a URL in a browser, drawing a View or an
 * image file into a Bitmap, and splitting a millisecond duration into clock text. The methods keep
 * no state between calls; they read the application singleton for context, clipboard and screen
 * size.
 */
package com.selvobex.webcapture.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.selvobex.webcapture.R;
import com.selvobex.webcapture.Utils.PhoneUtil;
import com.selvobex.webcapture.WebCaptureApplication;
import com.selvobex.webcapture.WebViewActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

//系统功能操作
public class HandleFunction01 {

    /**问题反馈*/
    public static void feedback(Context context) {
        // Confirming the dialog goes on to sendMail; cancelling only closes it.
        YYSDK.getInstance().showSure(
                context,
                "联系我们",
                "我们的邮箱：feedback@mail.example",
                "取消",
                "现在去发邮件",
                true,
                true,
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        sendMail(context);
                    }
                },
                new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }
        );
    }
    private static void sendMail(Context context){
        try {
            // The address is copied and announced before the mail intent is built, so it stays on
            // the clipboard even when no mail app takes the intent and the catch shows the
            // warning.
            WebCaptureApplication.getInstance().CopyToClipboard("feedback@mail.example");
            ToastUtil.success("邮箱地址复制成功！");

            Intent intent= new Intent(Intent.ACTION_SENDTO);
            String con = "【手机品牌】"+PhoneUtil.getModel() +"\n【手机版本】: "+ "Android"+PhoneUtil.getSystemVersion()+"\n" +
                    WebCaptureApplication.getContext().getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));

            // The subject is the app name wrapped in 《》 by getString below, followed by the device
            // brand.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + PhoneUtil.getBrand());
            intent.putExtra(Intent.EXTRA_TEXT, con);
            // NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("出错了");
            e.printStackTrace();
        }
    }
    private static String getString(int strId){
        return "《" + WebCaptureApplication.getContext().getString(strId) + "》";
    }

    //跳转到网页
    public static void Jump_web(Context context,String title,String url){
        // WebViewActivity receives the title and URL under the extra keys title and url.
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    //前往最新版本
    public static void go_new(Context context){
        // When isXiaoMi reports true the store is searched by app name; otherwise the store page
        // is opened by package id. Both use a market: URI, so a device with no handler for it
        // lands in the catch and shows the error toast.
        if (YYPerUtils.isXiaoMi()){//小米custom
            try {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q="+context.getString(R.string.app_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        }else{

            try {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }

        }
    }

    //跳转通用
    public static <T> void Jump_Common(Context context,Class<T> cl) {
        Intent intent = new Intent(context, cl);

        // Android needs NEW_TASK when an activity is started from a non-Activity context such as
        // the application; an Activity context starts it in its own task.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    //将view转bitmap
    public static Bitmap loadBitmapFromView(View view) {
        // The bitmap takes the size layoutView gives the view: the full app width and the view's
        // measured height, at most 10000 pixels. Both must be above zero, since createBitmap
        // rejects a zero dimension.
        layoutView(view);
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }
    // 指定整个View的大小 参数是左上角 和右下角的坐标
    private static void layoutView(View view) {
        int width = WebCaptureApplication.mWidth;
        int height = WebCaptureApplication.mHeight;

        view.layout(0, 0, width , height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // AT_MOST lets the height follow the content, so a tall view is captured whole up to the
        // cap.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);

        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    //文件路径转bitmap
    public static Bitmap convertBitmapTo(String imgPath){
        // decodeFile returns null when the path is missing or not a decodable image.
        return BitmapFactory.decodeFile(imgPath);
    }

    /**
     * 启动浏览器打开指定的网址。
     */
    public static void openUrlInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app resolves the URI, nothing is started and nothing is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }


    //将时间格式化00:00:00
    public static StringBuilder[] getTimeFormat(long ms) {
        //时间取秒
        int ss = (int) ((ms / 1000) % 60);
        int mi = (int) ((ms / 1000) / 60) % 60;
        int hh = (int) (((ms / 1000) / 60) / 60);
        //时间取毫秒
        int mm = (int) ((ms / 10) % 100);
        // Element 0 gets hh:mm:ss and element 1 the two-digit hundredths. For 3725430 ms: 3725 s
        // gives ss 5, mi 62 % 60 = 2 and hh 1, and 372543 % 100 gives mm 43, so the result is
        // 01:02:05 and 43. Hours are not wrapped, so 100 hours or more gives three digits.
        StringBuilder a1 = new StringBuilder();
        StringBuilder a2 = new StringBuilder();
        StringBuilder[] s = new StringBuilder[]{a1, a2};
        if (hh < 10) {
            s[0].append('0');
            s[0].append(String.valueOf(hh));
        } else {
            s[0].append(String.valueOf(hh));
        }
        s[0].append(':');
        if (mi < 10) {
            s[0].append('0');
            s[0].append(String.valueOf(mi));
        } else {
            s[0].append(String.valueOf(mi));
        }
        s[0].append(':');
        if (ss < 10) {
            s[0].append('0');
            s[0].append(String.valueOf(ss));
        } else {
            s[0].append(String.valueOf(ss));
        }
        if (mm < 10) {
            s[1].append('0');
            s[1].append(mm);
        } else {
            s[1].append(mm);
        }
        return s;
    }

}
